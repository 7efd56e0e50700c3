// Stand-in for MPAndroidChart (not served): a pie chart view; draws a slice per entry in proportion to its value, in the set's colours in turn, from the rotation angle, with the hole and centre text the code sets.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private CharSequence mCenterText = "";
    private float mCenterTextSize = 12f;
    private int mCenterTextColor = 0xFF000000;
    private Typeface mCenterTextTypeface;
    private float mHoleRadius = 50f;
    private int mHoleColor = 0xFFFFFFFF;
    private boolean mDrawHole = true;
    private boolean mRotationEnabled = true;
    private float mRotationAngle = 270f;
    private boolean mDrawSliceText = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    public void setCenterTextTypeface(Typeface t) {
        mCenterTextTypeface = t;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    /**
     * Stored but never read here, whereas in MPAndroidChart this lets a drag turn the pie.
     */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    /**
     * Stored but never read: this stub draws no slice labels or values, which MPAndroidChart draws
     * by default.
     */
    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieData data = getData();
        if (data == null) {
            return;
        }
        RectF area = dataArea(0f);
        float radius = Math.min(area.width(), area.height()) / 2f;
        float centerX = area.centerX();
        float centerY = area.centerY();
        RectF circle = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Only slices, hole and centre text are drawn; the legend and description that
        // MPAndroidChart draws are left out here.
        for (PieDataSet set : data.getDataSets()) {
            float total = 0f;
            for (Entry e : set.getYVals()) {
                total += Math.max(e.getVal(), 0f);
            }
            if (total <= 0f) {
                continue;
            }
            List<Integer> colors = set.getColors();
            float angle = mRotationAngle;
            for (int i = 0; i < set.getYVals().size(); i++) {
                float sweep = 360f * Math.max(set.getYVals().get(i).getVal(), 0f) / total;
                paint.setColor(colors.get(i % colors.size()));
                canvas.drawArc(circle, angle, sweep, true, paint);
                angle += sweep;
            }
        }
        float inner = mDrawHole ? radius * mHoleRadius / 100f : radius;
        if (mDrawHole) {
            paint.setColor(mHoleColor);
            canvas.drawCircle(centerX, centerY, inner, paint);
        }
        if (mCenterText.length() > 0 && inner > 0f) {
            TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(mCenterTextColor);
            textPaint.setTextSize(mCenterTextSize * getResources().getDisplayMetrics().density);
            textPaint.setTypeface(mCenterTextTypeface);
            int textWidth = (int) (inner * 2f);
            StaticLayout text = StaticLayout.Builder.obtain(mCenterText, 0, mCenterText.length(), textPaint, textWidth)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .build();
            canvas.save();
            canvas.translate(centerX - inner, centerY - text.getHeight() / 2f);
            text.draw(canvas);
            canvas.restore();
        }
    }
}
