// Stand-in for MPAndroidChart (not served): a line chart view; draws each data set as a line, entries spread across the width in x order, values between the data's lowest and highest.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LineData data = getData();
        if (data == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // The y range comes from the entries alone, ignoring the axes' set minimum and maximum,
        // which MPAndroidChart applies.
        float lowest = Float.MAX_VALUE;
        float highest = -Float.MAX_VALUE;
        int lastIndex = data.getXValCount() - 1;
        // The lines keep half the widest line's width from each edge, so they show whole.
        float inset = 0f;
        for (ILineDataSet set : data.getDataSets()) {
            inset = Math.max(inset, ((LineDataSet) set).getLineWidth() * density / 2f);
            for (Entry e : ((LineDataSet) set).getYVals()) {
                lowest = Math.min(lowest, e.getVal());
                highest = Math.max(highest, e.getVal());
                lastIndex = Math.max(lastIndex, e.getXIndex());
            }
        }
        if (lowest > highest) {
            return;
        }
        RectF area = dataArea(inset);
        float range = highest - lowest;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Only the lines are drawn: no axes, grid, circles or value texts, which MPAndroidChart
        // also draws by default.
        for (ILineDataSet dataSet : data.getDataSets()) {
            LineDataSet set = (LineDataSet) dataSet;
            List<Entry> entries = new ArrayList<>(set.getYVals());
            entries.sort(Comparator.comparingInt(Entry::getXIndex));
            Path line = new Path();
            for (Entry e : entries) {
                float x = area.left + (lastIndex > 0 ? area.width() * e.getXIndex() / lastIndex : area.width() / 2f);
                float y = area.top + (range > 0 ? area.height() * (highest - e.getVal()) / range : area.height() / 2f);
                if (e == entries.get(0)) {
                    line.moveTo(x, y);
                }
                line.lineTo(x, y);
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(line, paint);
        }
    }
}
