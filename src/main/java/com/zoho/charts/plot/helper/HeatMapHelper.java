/*
 * Highlights the selected cells of a heat map. Selection first checks whether the first selected
 * entry's x lies strictly inside the visible x range. If it does, shapes are highlighted at once.
 * Otherwise the view scrolls there with touch disabled, and the highlight is applied after a delay
 * longer than the scroll. Highlighting dims every cell not in the list to alpha 50 and restores
 * color and full alpha to the rest; a null list restores all cells.
 */
package com.zoho.charts.plot.helper;

import android.os.Handler;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.shape.BarShape;
import com.zoho.charts.shape.HeatMapPlotObject;
import com.zoho.charts.shape.IShape;

import java.util.List;

public abstract class HeatMapHelper {

    public static void highlightEntries(final ZChart chart, final List selectedEntries) {
        if (selectedEntries !=null && selectedEntries.size() > 0) {
            Entry firstEntry = (Entry) selectedEntries.get(0);
            // The bounds are strict, so an entry exactly at the visible minimum or maximum is
            // treated as off screen and causes a scroll.
            if (firstEntry.getX() < chart.getXAxis().getCurrentAxisMax() && firstEntry.getX() > chart.getXAxis().getCurrentAxisMin()) {
                highlightShapes(selectedEntries, chart);
            } else {
                // Touch stays off for the 300 ms scroll and is restored in the runnable posted for
                // 350 ms, just after the animation should end.
                chart.setTouchEnabled(false);
                DataSet dataSet = chart.getData().getDataSetForEntry(firstEntry);
                int axis = dataSet.getAxisIndex();
                YAxis yAxis = chart.getYAxisList().get(axis);
                chart.moveViewToAnimated(firstEntry.getX(), 0, yAxis.getAxisIndex(), null, 300);
                // Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        chart.setTouchEnabled(true);
                        highlightShapes(selectedEntries, chart);
                    }
                }, 350);

            }
            // The selection is recorded and a redraw requested immediately, even when the shape
            // highlight is still pending.
            chart.selectEntry(selectedEntries);
            chart.invalidate();
        } else if (selectedEntries == null) {
            highlightShapes(null, chart);
            chart.selectEntry(null);
            chart.invalidate();
        }
    }
    public static void highlightShapes(List shapes, ZChart chart) {
        HeatMapPlotObject heatMapPlotObject = (HeatMapPlotObject) chart.getPlotObjects().get(ZChart.ChartType.HEAT_MAP);
        if (heatMapPlotObject != null) {
            if (heatMapPlotObject.getHeatMapSeries() != null && heatMapPlotObject.getHeatMapSeries().getShapeList() != null) {
                // Every shape is cast to BarShape; contains compares entries with equals.
                for (IShape iShape : (List<IShape>) heatMapPlotObject.getHeatMapSeries().getShapeList()) {
                    BarShape shape = (BarShape) iShape;
                    if (shapes != null && !shapes.contains(shape.getData())) {
                        shape.setAlpha(50);
                    } else {
                        // The color is reapplied from the chart so that previously dimmed cells
                        // return to their entry color.
                        shape.setColor(chart.getColor((Entry) shape.getData()));
                        shape.setAlpha(255);
                    }
                }
            }
        }
    }
}
