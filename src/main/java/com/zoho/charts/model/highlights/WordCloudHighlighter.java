/*
 * Resolves a touch on a word cloud to the word under it. It checks every enabled text shape in the
 * word cloud series for the touch point. Among the words that contain the point, it keeps the one
 * with the smallest bounding-box area, so a small word drawn over a large one stays selectable.
 * The Highlight records the word's x string, its y value, the shape position and the data set
 * index, with data index 0 and the left axis. getEntryForHighlight maps the Highlight back to an
 * entry through that x string.
 */
package com.zoho.charts.model.highlights;

import android.graphics.RectF;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.TextShape;
import com.zoho.charts.shape.WordCloudPlotObject;

import java.util.List;

public class WordCloudHighlighter implements IHighlighter {

    //ZChart Variables
    protected ZChart chart;

    public WordCloudHighlighter(ZChart zChart) {
        this.chart = zChart;
    }

    @Override
    public Highlight getHighlight(float xPosition, float yPosition) {
        WordCloudPlotObject wordCloudPlotObject = (WordCloudPlotObject) chart.getPlotObjects().get(ZChart.ChartType.WORD_CLOUD);
        // A chart without a word cloud plot object has nothing to hit.
        if(wordCloudPlotObject == null){
            return  null;
        }

        Highlight highlight = null;
        // Starting at the largest value means the first containing word is always accepted.
        double area = Double.MAX_VALUE;
        List<IShape> shapeList = wordCloudPlotObject.getWordCloudSeries().getShapeList();
        for (IShape shape : shapeList) {
            if (!shape.isEnabled()) {
                continue;
            }
            TextShape ts = (TextShape) shape;
            if (Utils.contains(ts, xPosition, yPosition)) {
                RectF box = ts.getBound();
                // A strict comparison keeps the earlier shape on ties. If words with areas 200 and
                // 50 both contain the touch, the 50 one is chosen.
                if ((box.height() * box.width()) < area) {
                    area = box.height() * box.width();
                    Entry entry = (Entry) ts.getData();
                    DataSet set = chart.getData().getDataSetForEntry(entry);
                    highlight = new Highlight(entry.getxString(), entry.getY(), ts.getX(), ts.getY(),
                            chart.getData().getIndexOfDataSet(set), 0, YAxis.AxisDependency.LEFT);
                }
            }
        }
        return highlight;
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        List allEntriesForXString = this.chart.getData().getDataSetByIndex(highlight.getDataSetIndex()).getAllEntriesForXString(highlight.getmXString());
        // An index past the matching entries yields null instead of throwing.
        if(highlight.getDataIndex() < allEntriesForXString.size()){
            return (Entry) allEntriesForXString.get(highlight.getDataIndex());
        }
        return null;
    }

}
