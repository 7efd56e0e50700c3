// Stand-in for MPAndroidChart (not served): a bar chart view; draws a bar per entry from zero to its value (a stacked entry's parts one after another), in the set's colours in turn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean mDrawValueAboveBar = true;
    private boolean mDrawBarShadow;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /** Whether the bars lie along the width (HorizontalBarChart) rather than stand up. */
    protected boolean isHorizontal() {
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BarData data = getData();
        if (data == null) {
            return;
        }
        float lowest = 0f;
        float highest = 0f;
        int slots = data.getXValCount();
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getYVals()) {
                lowest = Math.min(lowest, e.getVal());
                highest = Math.max(highest, e.getVal());
                slots = Math.max(slots, e.getXIndex() + 1);
            }
        }
        if (slots == 0 || highest == lowest) {
            return;
        }
        RectF area = dataArea(0f);
        float left = area.left;
        float top = area.top;
        float height = area.height();
        // Along the bars the values run from lowest to highest; across them each x index has a slot.
        float length = isHorizontal() ? area.width() : height;
        float slot = (isHorizontal() ? height : area.width()) / slots;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (BarDataSet set : data.getDataSets()) {
            List<Integer> colors = set.getColors();
            float gap = slot * set.getBarSpacePercent() / 200f;
            for (int i = 0; i < set.getYVals().size(); i++) {
                BarEntry e = set.getYVals().get(i);
                float[] parts = e.getVals() != null ? e.getVals() : new float[] {e.getVal()};
                float from = 0f;
                float across = slot * e.getXIndex();
                for (int k = 0; k < parts.length; k++) {
                    float value = parts[k];
                    // A stack's parts take the colours in turn; single bars take them entry by entry.
                    paint.setColor(colors.get((e.getVals() != null ? k : i) % colors.size()));
                    float start = length * (from - lowest) / (highest - lowest);
                    float end = length * (from + value - lowest) / (highest - lowest);
                    if (isHorizontal()) {
                        canvas.drawRect(left + Math.min(start, end), top + across + gap,
                                left + Math.max(start, end), top + across + slot - gap, paint);
                    } else {
                        canvas.drawRect(left + across + gap, top + height - Math.max(start, end),
                                left + across + slot - gap, top + height - Math.min(start, end), paint);
                    }
                    from += value;
                }
            }
        }
    }
}
