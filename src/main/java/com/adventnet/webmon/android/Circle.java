/*
 * Draws a two-ring donut gauge for a percentage. upAngleValue (0–100) becomes a sweep from the
 * top, clockwise: a green outer arc and an inner arc in colorToPresent. The remainder is drawn in
 * the down and secondary colors. Ring radii are fixed once in the constructor from the device
 * type, orientation and gauge type, while paints and arc bounds are set again on every draw.
 */
package com.adventnet.webmon.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

@SuppressLint("DrawAllocation")
public class Circle extends View{
    private int outerWidth,innerWidth;
    RectF outerRectf;
    RectF innerRectf;
    private float upAngleValue;
    private float downAngleValue;
    private Paint upPaint = new Paint();
    private Paint downPaint = new Paint();
    private int colorToPresent,circleOuterWidth,circleInnerWidth;
    private Paint intermediatePaint=new Paint();
    Site24X7Utility site24x7Utility = Site24X7Utility.INSTANCE;
    private Paint secondaryUpPaint=new Paint(),secondaryDownPaint=new Paint();
    private int secondaryDownColor=Color.parseColor("#f32222"),secondaryColor;
    private String type = "";
    AppDelegate appDelegate = AppDelegate.INSTANCE;

    /**
     * A negative percent is clamped to 0, so the gauge is fully "down". For example, 75 gives
     * downAngleValue 25. Values above 100 make downAngleValue negative, and the remainder arcs are
     * skipped. The rects built here use pre-layout bounds and are reset in onDraw.
     */
    public Circle(Context context, AttributeSet attrs,float upAngleValue,int colorToPresent,int secondaryColor,String type) {
        super(context, attrs);
        this.secondaryColor=secondaryColor;
        this.colorToPresent=colorToPresent;
        this.upAngleValue=upAngleValue;
        this.type = type;
        outerRectf = new RectF(getLeft(), getTop(), getRight(), getBottom());
        innerRectf = new RectF(getLeft(), getTop(), getRight(), getBottom());
         if (upAngleValue>=0) {
              downAngleValue = 100 - upAngleValue;
        }else{
             this.upAngleValue=0;
             downAngleValue = 100;
        }
        setWidthForDial();
    }

    /**
     * When findDevice is true there are three cases: portrait, non-ten-inch landscape, and
     * ten-inch, where only "Non Server" gets the largest rings. Radii are converted to pixels
     * here, while stroke widths are converted when the paints are set.
     */
    private void setWidthForDial(){
        if(appDelegate.findDevice()) {
            if (getResources().getBoolean(R.bool.is_port)) {
                outerWidth = site24x7Utility.convertToDp(67, getResources().getDisplayMetrics());
                innerWidth = site24x7Utility.convertToDp(57, getResources().getDisplayMetrics());
                circleOuterWidth = 17;
                circleInnerWidth = 10;
            }else if(!getResources().getBoolean(R.bool.isTenInch_port)){
                outerWidth = site24x7Utility.convertToDp(77, getResources().getDisplayMetrics());
                innerWidth = site24x7Utility.convertToDp(67, getResources().getDisplayMetrics());
                circleOuterWidth = 20;
                circleInnerWidth = 12;
            }else{
                if(type.equals("Non Server")) {
                    outerWidth = site24x7Utility.convertToDp(107, getResources().getDisplayMetrics());
                    innerWidth = site24x7Utility.convertToDp(87, getResources().getDisplayMetrics());
                    circleOuterWidth = 25;
                    circleInnerWidth =17;
                }else{
                    outerWidth = site24x7Utility.convertToDp(77, getResources().getDisplayMetrics());
                    innerWidth = site24x7Utility.convertToDp(67, getResources().getDisplayMetrics());
                    circleOuterWidth = 20;
                    circleInnerWidth = 12;
                }
            }
        } else {
            circleInnerWidth = 8;
            circleOuterWidth = 15;
            outerWidth = site24x7Utility.convertToDp(47,getResources().getDisplayMetrics());
            innerWidth = site24x7Utility.convertToDp(37,getResources().getDisplayMetrics());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // For example, 37.5 gives 135°, after rounding, for the up arc and 225° for the remainder,
        // so the two arcs always total 360.
        float upSweepAngle=Math.round(convertToDegrees(upAngleValue));
        float downSweepAngle=360-upSweepAngle;
        setDownColor(circleOuterWidth);
        setUpColor(circleOuterWidth);
        // outerWidth is a radius around the view centre, so the bounding square is 2 × outerWidth
        // on each side. The inner ring uses the smaller radius.
        outerRectf.set((getWidth()/2)-outerWidth, (getHeight()/2)-outerWidth, (getWidth()/2)+outerWidth, (getHeight()/2)+outerWidth);
        innerRectf.set((getWidth()/2)-innerWidth, (getHeight()/2)-innerWidth, (getWidth()/2)+innerWidth, (getHeight()/2)+innerWidth);
        // 270° is the top of the circle in Canvas angles, which start at 3 o'clock and grow
        // clockwise.
        canvas.drawArc (outerRectf, 270, upSweepAngle, false, upPaint);
        setSecondaryUpColor(circleInnerWidth);
        canvas.drawArc (innerRectf, 270, upSweepAngle, false, secondaryUpPaint);
        // At exactly 100 percent downAngleValue is 0, so only the up arcs are drawn.
        if(downAngleValue>0) {
            setSecondaryDownColor(circleInnerWidth);
            canvas.drawArc (outerRectf, 270 + upSweepAngle, downSweepAngle, false, downPaint);
            canvas.drawArc (innerRectf, 270 + upSweepAngle, downSweepAngle, false, secondaryDownPaint);
        }
    }

    private void setDownColor(int width){

        // Only the "avail" gauge shows its remainder in the red secondaryDownColor. Other types
        // use a fixed color.
        if (!type.equals("avail")) {
            downPaint.setColor(Color.parseColor("#449ea3a7"));
        } else {
            downPaint.setColor(secondaryDownColor);
        }
        downPaint.setAntiAlias(true);
        downPaint.setStrokeWidth(site24x7Utility.convertToDp(width,getResources().getDisplayMetrics()));
        downPaint.setStyle(Paint.Style.STROKE);
    }

    private void setUpColor(int width){
        upPaint.setColor(Color.parseColor("#7CAF00"));
        upPaint.setAntiAlias(true);
        upPaint.setStrokeWidth(site24x7Utility.convertToDp(width, getResources().getDisplayMetrics()));
        upPaint.setStyle(Paint.Style.STROKE);
    }

    private void setSecondaryUpColor(int width){
        secondaryUpPaint.setColor(colorToPresent);
        secondaryUpPaint.setAntiAlias(true);
        secondaryUpPaint.setStrokeWidth(site24x7Utility.convertToDp(width, getResources().getDisplayMetrics()));
        secondaryUpPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Maps percent to degrees. For example, 50 gives (50/100) × 360 = 180.
     */
    private float convertToDegrees(float angleValue){
        float degree=(angleValue/100)*360;
        return degree;
    }

    private void setIntermediateColor(int width){
        intermediatePaint.setColor(Color.WHITE);
        intermediatePaint.setAntiAlias(true);
        intermediatePaint.setStrokeWidth(site24x7Utility.convertToDp(width, getResources().getDisplayMetrics()));
        intermediatePaint.setStyle(Paint.Style.STROKE);
        requestLayout();
    }
    private void setSecondaryDownColor(int width){
        secondaryDownPaint.setColor(secondaryColor);
        secondaryDownPaint.setAntiAlias(true);
        secondaryDownPaint.setStrokeWidth(site24x7Utility.convertToDp(width, getResources().getDisplayMetrics()));
        secondaryDownPaint.setStyle(Paint.Style.STROKE);
    }
}
