// Stand-in for com.zoho.charts.plot.handlers.LineLongPressHandler (chart library class missing from the tree): long press on a line chart: selects the entries at the pressed x.
package com.zoho.charts.plot.handlers;

import android.view.MotionEvent;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.recognizer.EventRecognizer;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class LineLongPressHandler implements ChartEventListener.Handler {
    @Override
    public void execute(MotionEvent ev, IShape shape, ZChart chart, EventRecognizer eventRecognizer) {
        if (ev == null || chart.getData() == null) {
            return;
        }
        float px = chart.isRotated() ? ev.getY() : ev.getX();
        double x = chart.getXTransformer().getValueForPixel(px);
        List<Entry> entries = new ArrayList<>();
        for (Object o : chart.getData().getDataSets()) {
            DataSet set = (DataSet) o;
            if (set.isVisible()) {
                Entry e = set.getEntryForXValue(x, Double.NaN);
                if (e != null) {
                    entries.add(e);
                }
            }
        }
        chart.selectEntry(entries.isEmpty() ? null : entries);
        chart.invalidate();
    }
}
