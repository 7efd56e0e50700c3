/*
 * Finds which packed bubble a touch falls in by checking the bounding box of each leaf marker
 * shape in the packed bubble series. getHighlight turns a hit into a highlight that carries the
 * entry's x string and the index of the data set holding it as a child entry. getEntryForHighlight
 * repeats the same box test at the highlight's stored pixel position to return the entry. Both
 * methods share one static rectangle as scratch space, rewritten for every shape tested.
 */
package com.zoho.charts.model.highlights;

import android.graphics.RectF;
import android.util.Log;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.shape.IPlotObject;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.MarkerShape;
import com.zoho.charts.shape.PackedBubblePlotObject;

import java.util.HashMap;
import java.util.List;

public class PackedBubbleHighlighter implements IHighlighter {

    ZChart chart;
    /**
     * A static scratch rectangle shared by every instance; its bounds are overwritten before each
     * contains check, so it carries nothing from one call to the next.
     */
    private static final RectF BOUND = new RectF();

    public PackedBubbleHighlighter(ZChart chart) {
        this.chart = chart;
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        // Any failure, such as a missing packed bubble plot object or series, is logged and ends
        // in a null highlight.
        try {
            MarkerShape markerShape = null;

            if (chart != null) {

                HashMap<ZChart.ChartType, IPlotObject> plotObjectHashMap = (chart.getPlotObjects());

                PackedBubblePlotObject packedBubblePlotObject = (PackedBubblePlotObject) (plotObjectHashMap.get(ZChart.ChartType.PACKED_BUBBLE));

                List<IShape> shapeList = packedBubblePlotObject.getPackedBubbleSeries().getShapeList();
                for (IShape iShape : shapeList) {

                    markerShape = (MarkerShape) iShape;
                    Entry entry = (Entry) markerShape.getData();
                    if (entry != null) {
                        //If the entry has child, it is not added to PackedBubbles Enties. So we don't have to compute the touched for the particular child node
                        if (entry.childEntries.size() == 0) {
                            // The box spans half the bound size each way from the marker centre: a
                            // marker at (200, 300) with bound 40 by 40 covers x 180 to 220 and y
                            // 280 to 320.
                            float left = markerShape.getX() - (markerShape.getBoundSize().width / 2);
                            float right = markerShape.getX() + (markerShape.getBoundSize().width / 2);
                            float top = markerShape.getY() - (markerShape.getBoundSize().height / 2);
                            float bottom = markerShape.getY() + (markerShape.getBoundSize().height / 2);
                            BOUND.left = left;
                            BOUND.right = right;
                            BOUND.top = top;
                            BOUND.bottom = bottom;
                            if (BOUND.contains(x, y)) {
                                // The owning data set comes from getDataSetForChildEntry, and its
                                // index and axis dependency go into the highlight, whose data
                                // index is 0.
                                DataSet set = chart.getData().getDataSetForChildEntry(entry);
                                int dataSetIndex = chart.getData().getIndexOfDataSet(set);
                                // The first containing shape in list order is returned, so list
                                // order decides which bubble wins where boxes overlap.
                                return new Highlight(entry.getxString(), entry.getY(), x, y, dataSetIndex, 0, set.getAxisDependency());
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("pack highlighter", "error in highlight for touch point");
        }
        return null;
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        if (chart != null) {

            Entry entryToReturn = null;
            List<IShape> shapeList = null;
            // The lookup reuses the touch pixel stored in the highlight rather than its x string,
            // so the result depends on where the shapes currently lie.
            float x = highlight.getXPx();
            float y = highlight.getYPx();
            // Without a packed bubble plot object or series, shapeList stays null and the method
            // returns null.
            if ((chart.getPlotObjects()).containsKey(ZChart.ChartType.PACKED_BUBBLE) && ((PackedBubblePlotObject) (chart.getPlotObjects()).get(ZChart.ChartType.PACKED_BUBBLE)).getPackedBubbleSeries() != null) {
                shapeList = ((PackedBubblePlotObject) (chart.getPlotObjects()).get(ZChart.ChartType.PACKED_BUBBLE)).getPackedBubbleSeries().getShapeList();
            }
            MarkerShape markerShape = null;
            if (shapeList != null) {
                for (IShape iShape : shapeList) {
                    markerShape = (MarkerShape) iShape;
                    Entry entry = (Entry) markerShape.getData();
                    if (entry != null) {
                        if (entry.childEntries.size() == 0) {


                            float left = markerShape.getX() - (markerShape.getBoundSize().width / 2);
                            float right = markerShape.getX() + (markerShape.getBoundSize().width / 2);
                            float top = markerShape.getY() - (markerShape.getBoundSize().height / 2);
                            float bottom = markerShape.getY() + (markerShape.getBoundSize().height / 2);
                            BOUND.left = left;
                            BOUND.right = right;
                            BOUND.top = top;
                            BOUND.bottom = bottom;
                            if (BOUND.contains(x, y)) {
                                entryToReturn = entry;
                                // The first containing leaf shape in list order is returned, which
                                // is the same order getHighlight tests them in.
                                break;
                            }

                        }

                    }
                }
            }

            return entryToReturn;
        }
        return null;
    }
}
