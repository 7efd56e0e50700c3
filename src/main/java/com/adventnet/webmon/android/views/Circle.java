/*
 * Draws a ring split into an up share and a down share of a percentage. The constructor clamps the
 * percentage and derives the down share, setWidthForDial picks the ring radius and stroke width
 * from device configuration, and onDraw centres a square on the view and draws the up arc
 * clockwise from the top, followed by the down arc. onDraw paints with secondaryUpPaint in
 * colorToPresent and secondaryDownPaint in secondaryColor.
 */
package com.adventnet.webmon.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.util.Site24X7Utility;
import com.adventnet.webmon.android.util.ZGeneralUtils;

/**
 * Utility Class used to render the circle which shows available and unavailable duration on
 * the current time
 */

public class Circle extends View {

    RectF outerRectf;
    RectF innerRectf;
    private float upAngleValue;
    private float downAngleValue;
    private int secondaryColor;
    private int circleInnerWidth;
    private Paint secondaryDownPaint;
    private int colorToPresent;
    private int innerWidth;
    private Paint upPaint;
    private Paint downPaint;
    private Paint intermediatePaint;
    Site24X7Utility site24x7Utility = Site24X7Utility.INSTANCE;
    private int secondaryDownColor;
    private Paint secondaryUpPaint;
    private String type;
    AppDelegate appDelegate = AppDelegate.getInstance();


    /**
     * upAngleValue is a percentage: 75 gives a down share of 25, and a negative value becomes 0 up
     * and 100 down. A value above 100 leaves the down share negative, so onDraw skips the down
     * arc.
     */
    public Circle(Context context, AttributeSet attrs, float upAngleValue, int colorToPresent, int secondaryColor, String view_type) {
        super(context, attrs);
        upPaint = new Paint();
        secondaryUpPaint = new Paint();
        downPaint = new Paint();
        intermediatePaint = new Paint();
        secondaryDownPaint = new Paint();
        this.secondaryDownColor = Color.parseColor("#f32222");
        this.type = "";
        this.secondaryColor = secondaryColor;
        this.colorToPresent = colorToPresent;
        this.upAngleValue = upAngleValue;
        this.type = view_type;
        // The view is not laid out yet, so these edges are all 0; innerRectf is recomputed in
        // onDraw.
        outerRectf = new RectF(getLeft(), getTop(), getRight(), getBottom());
        innerRectf = new RectF(getLeft(), getTop(), getRight(), getBottom());
        if (upAngleValue >= 0) {
            downAngleValue = 100 - upAngleValue;
        } else {
            this.upAngleValue = 0;
            downAngleValue = 100;
        }
        setWidthForDial();
    }

    /**
     * findDevice true: portrait gives a 27dp radius with stroke 6; when isTenInch_port is false,
     * 37dp with stroke 8; otherwise "Non Server" gets 27/6 and any other type 37/8. findDevice
     * false always gives 27/6. type must be non-null when it is checked.
     */
    private void setWidthForDial() {
        if (appDelegate.findDevice()) {
            if (getResources().getBoolean(R.bool.is_port)) {
                innerWidth = ZGeneralUtils.INSTANCE.convertToDp(27,getResources().getDisplayMetrics());
                circleInnerWidth = 6;
            } else if (!getResources().getBoolean(R.bool.isTenInch_port)) {
                innerWidth = ZGeneralUtils.INSTANCE.convertToDp(37,getResources().getDisplayMetrics());
                circleInnerWidth = 8;
            } else {
                if (type.equals("Non Server")) {
                    innerWidth = ZGeneralUtils.INSTANCE.convertToDp(27,getResources().getDisplayMetrics());
                    circleInnerWidth = 6;
                } else {
                    innerWidth = ZGeneralUtils.INSTANCE.convertToDp(37,getResources().getDisplayMetrics());
                    circleInnerWidth = 8;
                }
            }
        } else {
            circleInnerWidth = 6;
            innerWidth = ZGeneralUtils.INSTANCE.convertToDp(27,getResources().getDisplayMetrics());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // up share in whole degrees; the rest of the circle is the down share
        float upSweep = Math.round(convertToDegrees(upAngleValue));
        // Example: 75% gives an up sweep of 270 and a down sweep of 90; 33.3% gives 119.88,
        // rounded to 120, leaving 240.
        float downSweep = 360 - upSweep;
        // Square of half-side innerWidth around the centre, using integer division; the stroke
        // straddles this edge, so half of it lies outside the square.
        innerRectf.set(getWidth() / 2 - innerWidth, getHeight() / 2 - innerWidth, getWidth() / 2 + innerWidth, getHeight() / 2 + innerWidth);
        setSecondaryUpColor(circleInnerWidth);
        // On an Android canvas 0 degrees is three o'clock and sweeps run clockwise, so 270 starts
        // the arc at twelve o'clock.
        canvas.drawArc(innerRectf, 270, upSweep, false, secondaryUpPaint);
        if (downAngleValue > 0) {
            setSecondaryDownColor(circleInnerWidth);
            // Starts where the up arc ended, so the two arcs together close the ring.
            canvas.drawArc(innerRectf, upSweep + 270, downSweep, false, secondaryDownPaint);
        }
    }

    private void setUpColor(int strokeWidth) {
        upPaint.setColor(Color.parseColor("#7CAF00"));
        upPaint.setAntiAlias(true);
        upPaint.setStrokeWidth(ZGeneralUtils.INSTANCE.convertToDp(strokeWidth,getResources().getDisplayMetrics()));
        upPaint.setStyle(Paint.Style.STROKE);
    }

    private void setDownColor(int strokeWidth) {
        // Type "avail" uses the fixed colour set in the constructor; any other type uses the
        // literal colour.
        if (!type.equals("avail"))
            downPaint.setColor(Color.parseColor("#44e4e7e9"));
        else {
            downPaint.setColor(secondaryDownColor);
        }
        downPaint.setAntiAlias(true);
        downPaint.setStrokeWidth(ZGeneralUtils.INSTANCE.convertToDp(strokeWidth,getResources().getDisplayMetrics()));
        downPaint.setStyle(Paint.Style.STROKE);

    }

    /**
     * The stroke width is given in dp and converted to pixels on each draw.
     */
    private void setSecondaryUpColor(int strokeWidth) {
        secondaryUpPaint.setColor(colorToPresent);
        secondaryUpPaint.setAntiAlias(true);
        secondaryUpPaint.setStrokeWidth(ZGeneralUtils.INSTANCE.convertToDp(strokeWidth,getResources().getDisplayMetrics()));
        secondaryUpPaint.setStyle(Paint.Style.STROKE);
    }

    private void setIntermediateColor(int strokeWidth) {
        intermediatePaint.setColor(Color.WHITE);
        intermediatePaint.setAntiAlias(true);
        intermediatePaint.setStrokeWidth(ZGeneralUtils.INSTANCE.convertToDp(strokeWidth,getResources().getDisplayMetrics()));
        intermediatePaint.setStyle(Paint.Style.STROKE);
        requestLayout();

    }

    private void setSecondaryDownColor(int strokeWidth) {
        secondaryDownPaint.setColor(secondaryColor);
        secondaryDownPaint.setAntiAlias(true);
        secondaryDownPaint.setStrokeWidth(ZGeneralUtils.INSTANCE.convertToDp(strokeWidth,getResources().getDisplayMetrics()));
        secondaryDownPaint.setStyle(Paint.Style.STROKE);

    }

    /**
     * Maps a percentage to degrees: 25 becomes 90.
     */
    private float convertToDegrees(float value) {
        return value / 100f * 360f;
    }
}
