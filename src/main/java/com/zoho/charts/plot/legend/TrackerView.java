/*
 * Paints a range slider's track and its selection overlay. onDraw first fills the track, with the
 * shader in linear mode or with one equal solid band per slider color otherwise, then maps the
 * slider's lower and upper values to pixel positions and splits the track into the part before the
 * selection, the selection and the part after it. Those segments are drawn with the config's
 * highlight and unhighlight markers through one reused MarkerShape, and DefaultUnHighlightMarker
 * is the renderer the config uses for the unselected parts.
 */
package com.zoho.charts.plot.legend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import com.zoho.charts.plot.ShapeGenerator.IMarkerShapeRenderer;
import com.zoho.charts.plot.ShapeGenerator.MarkerShapeCreator;
import com.zoho.charts.shape.MarkerShape;

public class TrackerView extends View {
    protected final MarkerShape highlightMarker = new MarkerShape();
    protected final RectF filterAreaBound = new RectF();
    private final Paint viewPaint = new Paint();
    /**
     * Used only in linear mode; if none was set, the track is filled with the reset paint and no
     * shader.
     */
    private Shader shader;
    private RangeSlider rangeSlider;

    /**
     * Origin and size of the three segments, recomputed on every draw.
     */
    private float leftX,leftY,leftHeight,leftWidth,rightX,rightY,rightHeight,rightWidth,selectedX,selectedY,selectedHeight,selectedWidth;
    public TrackerView(RangeSlider rangeSlider, Context context) {
        super(context);
        this.rangeSlider = rangeSlider;
    }

    public void setShader(Shader shader){
        this.shader = shader;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        viewPaint.reset();
        int width = getWidth();
        int height = getHeight();

        if (rangeSlider.isLinear())
        {
            viewPaint.setShader(shader);
            filterAreaBound.set(0, 0, width, height);
            canvas.drawRect(filterAreaBound, viewPaint);
        } else
        {

            int length = rangeSlider.getColors().length;
            // Each color gets an equal, rounded share: a 300 pixel tracker with 4 colors gives 75
            // pixel bands, while 7 colors give 43 each and overshoot by 1.
            int eachPathLength = Math.round((float) rangeSlider.getTrackerLength() / (float) length);
            int xStartOfTracker = 0;
            int yStartOfTracker = 0;
            int yEndOfTracker = rangeSlider.getRangeSliderConfig().isVertical() ? width : height;
            for (int i = 0; i < length; i++) {
                viewPaint.reset();
                viewPaint.setColor(rangeSlider.getColors()[i]);
                if (rangeSlider.getRangeSliderConfig().isVertical()) {
                    // The assignment inside the call moves the start only after the band's end is
                    // taken, so bands follow each other without gaps.
                    canvas.drawRect(xStartOfTracker, yStartOfTracker, yEndOfTracker, yStartOfTracker += eachPathLength, viewPaint);
                } else {
                    canvas.drawRect(xStartOfTracker, yStartOfTracker, xStartOfTracker += eachPathLength, yEndOfTracker, viewPaint);
                }
            }
        }

        // Outside linear mode the values are rounded outward, so 1.4 to 2.6 selects 1 to 3.
        double lowerValue = rangeSlider.isLinear() ? rangeSlider.getLowerValue() : Math.floor(rangeSlider.getLowerValue());
        double upperValue = rangeSlider.isLinear() ? rangeSlider.getUpperValue() : Math.ceil(rangeSlider.getUpperValue());
        int upper = rangeSlider.getThumbPosition(lowerValue);
        int lower = rangeSlider.getThumbPosition(upperValue);
        // Swap without a temporary so upper always holds the smaller coordinate: 200 and 100
        // become 100 and 200.
        if (upper > lower) {
            upper = upper + lower;
            lower = upper - lower;
            upper = upper - lower;
        }
        // Vertical mode lays the three segments along y at full width, horizontal along x at full
        // height; with width 400 and thumbs at 100 and 250 they span 0 to 100, 100 to 250 and 250
        // to 400.
        if(rangeSlider.getRangeSliderConfig().isVertical()){

            leftX = 0;
            leftY = 0;
            selectedX = 0;
            selectedY = upper;
            rightX = 0;
            rightY = lower;

            leftWidth = width;
            leftHeight = upper ;
            selectedWidth = width;
            selectedHeight = Math.abs(lower - upper) ;
            rightWidth = width;
            rightHeight = Math.abs(height - lower) ;
        }
        else {

            //leftWidth : between start to first thumb position; like(0-100)
            leftX = 0;
            leftY = 0;
            leftWidth = upper ;
            leftHeight = height;

            //selectedWidth : between both the thumbs position; like(100 - 200)
            selectedX = upper;
            selectedY = 0;
            selectedWidth = Math.abs(lower - upper) ;
            selectedHeight = height;

            //rightWidth : between second thumb position and the end of the slider
            rightX = lower;
            rightY = 0;
            rightWidth = Math.abs(width - lower);
            rightHeight = height;
        }

        // The highlight property is null in RangeSliderConfig's default state, in which case the
        // selection gets no overlay.
        if(rangeSlider.getRangeSliderConfig().getHighlightMarkerProperty() != null)
        {
            MarkerShapeCreator.createMarker(rangeSlider.getRangeSliderConfig().getHighlightMarkerProperty(), highlightMarker, selectedX, selectedY, 0);
            highlightMarker.getBoundSize().width = selectedWidth;
            highlightMarker.getBoundSize().height = selectedHeight;
            highlightMarker.draw(canvas,viewPaint);
        }

        if(rangeSlider.getRangeSliderConfig().getUnHighlightMarkerProperty() != null)
        {
            // The same shape is rebuilt for the left and right segments, so one marker instance
            // serves all three drawings.
            MarkerShapeCreator.createMarker(rangeSlider.getRangeSliderConfig().getUnHighlightMarkerProperty(), highlightMarker, leftX, leftY, 0);
            highlightMarker.getBoundSize().width = leftWidth;
            highlightMarker.getBoundSize().height = leftHeight;
            highlightMarker.draw(canvas,viewPaint);

            MarkerShapeCreator.createMarker(rangeSlider.getRangeSliderConfig().getUnHighlightMarkerProperty(), highlightMarker, rightX, rightY, 0);
            highlightMarker.getBoundSize().width = rightWidth;
            highlightMarker.getBoundSize().height = rightHeight;
            highlightMarker.draw(canvas,viewPaint);
        }
    }
    public static class DefaultUnHighlightMarker implements IMarkerShapeRenderer {
        @Override
        public void drawMarker(MarkerShape markerShape, Canvas canvas,Paint viewPaint) {
            // Rotation is about the marker's x, y corner, and save and restore are paired by the
            // same check.
            if(markerShape.getRotationAngle() != 0){
                canvas.save();
                canvas.rotate(markerShape.getRotationAngle(),markerShape.getX(),markerShape.getY());
            }
            Style style = markerShape.getStyle();
            if(style == Style.FILL || style == Style.FILL_AND_STROKE){
                viewPaint.setStyle(Style.FILL);
                // The fill uses the paint's color as it arrives; only the stroke branch sets color
                // and alpha.
                canvas.drawRect(markerShape.getX(),markerShape.getY(),markerShape.getX()+markerShape.getBoundSize().width,markerShape.getY()+markerShape.getBoundSize().height,viewPaint);
            }
            if(style == Style.STROKE || style == Style.FILL_AND_STROKE){
                float strokeWidth = markerShape.getStrokeWidth();
                viewPaint.setStyle(Style.STROKE);
                viewPaint.setColor(markerShape.getStrokeColor());
                viewPaint.setAlpha(markerShape.getStrokeAlpha());
                // The stroke rectangle is inset by the stroke width on every side: a 100 by 20
                // marker at 0, 0 with stroke 2 draws from 2, 2 to 98, 18. With FILL_AND_STROKE the
                // fill is drawn first and the stroke over it.
                canvas.drawRect(markerShape.getX()+strokeWidth,markerShape.getY()+markerShape.getStrokeWidth(),markerShape.getX()+markerShape.getBoundSize().width-strokeWidth,markerShape.getY()+markerShape.getBoundSize().height - strokeWidth,viewPaint);
            }
            if(markerShape.getRotationAngle() != 0){
                canvas.restore();
            }
        }
    }
}
