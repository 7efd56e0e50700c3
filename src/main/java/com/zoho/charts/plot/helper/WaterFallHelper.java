/*
 * Highlights waterfall chart bars for a list of entries or for a whole data set. Bars not in the
 * list are painted gray and the others get their data set's color for their entry index. If the
 * first entry lies outside the visible x range, the view first scrolls to it and the bars are
 * recolored after a delay, while selection and redraw happen at once.
 */
package com.zoho.charts.plot.helper;

import android.graphics.Color;
import android.os.Handler;


import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.plotdata.WaterFallPlotOptions;
import com.zoho.charts.shape.BarShape;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.WaterFallPlotObject;

import java.util.List;

public abstract class WaterFallHelper {

    public static void highlightEntries(final ZChart chart, final List<Entry> entries) {
        // An empty non-null list does nothing. A null list clears all highlighting and the
        // selection.
        if (entries != null && entries.size() > 0) {
            Entry entry = entries.get(0);
            // Both bounds are strict, so an entry exactly at the current axis minimum or maximum
            // triggers a scroll.
            if (entry.getX() < chart.getXAxis().getCurrentAxisMax() && entry.getX() > chart.getXAxis().getCurrentAxisMin()) {
                highlightShapes(entries, chart);
            } else {
                chart.setTouchEnabled(false);
                int axisIndex = chart.getData().getDataSetForEntry(entry).getAxisIndex();
                // The scroll animates over 300 ms. The 350 ms delay below recolors the bars after
                // it should have finished, and touch stays disabled until then.
                chart.moveViewToAnimated(entry.getX(), 0, chart.getYAxisList().get(axisIndex).getAxisIndex(), null, 300);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chart.setTouchEnabled(true);
                        highlightShapes(entries, chart);
                    }
                }, 350);
            }
            chart.selectEntry(entries);
            chart.invalidate();
        } else if (entries == null) {
            highlightShapes(null, chart);
            chart.selectEntry(null);
            chart.invalidate();
        }
    }

    public static void highlightDataSet(ZChart chart, DataSet dataSet) {
        // A null data set passes a null list, which restores the colors of every bar.
        highlightShapes(dataSet != null ? dataSet.getValues() : null, chart);
        chart.selectDataSet(dataSet);
        chart.invalidate();
    }

    /**
     * Returns quietly when the waterfall plot object, its series or its shape list is missing.
     */
    private static void highlightShapes(List entries, ZChart chart) {
        WaterFallPlotObject plotObject = (WaterFallPlotObject) chart.getPlotObjects().get(ZChart.ChartType.WATERFALL);
        if(plotObject == null || plotObject.getWaterFallSeries() == null || plotObject.getWaterFallSeries().getShapeList() == null) {
            return;
        }
        List<IShape> shapes = plotObject.getWaterFallSeries().getShapeList();
        WaterFallPlotOptions waterFallOptions = (WaterFallPlotOptions) chart.getPlotOptions().get(ZChart.ChartType.WATERFALL);
        for (IShape shape : shapes) {
            BarShape barShape = (BarShape) shape;
            // Membership uses List.contains, so bars are matched by equals on their entry.
            if (entries != null && !entries.contains(barShape.getData())) {
                barShape.setColor(Color.GRAY);
            } else {
                Entry entry = (Entry) barShape.getData();
                DataSet dataSet = chart.getData().getDataSetForEntry(entry);
                // A negative index means no cascade-category slot is used. Otherwise the
                // objectData value at that index must be integer text, or parseInt throws
                // NumberFormatException.
                int catCascIndex = waterFallOptions.cascadeCategoriesDataIndex;
                if(catCascIndex >= 0 && Integer.parseInt(entry.objectData.get(catCascIndex).toString()) != 0){
                    barShape.setColor(dataSet.getColor(dataSet.getEntryIndex(entry)));
                }else if(entry.getY() >= 0) {
                    barShape.setColor(dataSet.getColor(dataSet.getEntryIndex(entry)));
                }else if(entry.getY() < 0){
                    barShape.setColor(dataSet.getColor(dataSet.getEntryIndex(entry)));
                }
            }
        }
    }
}
