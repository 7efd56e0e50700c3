/*
 * Draws a range slider's thumb by rebuilding its marker from the slider config on every draw,
 * anchored at the view origin and stretched to the view's own width and height. In vertical mode
 * the marker is rotated by 270 degrees; with no thumb marker property only the base view is drawn.
 */
package com.zoho.charts.plot.legend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.zoho.charts.plot.ShapeGenerator.MarkerShapeCreator;
import com.zoho.charts.shape.MarkerShape;

public class ThumbView extends View {
    protected final MarkerShape thumbMarker = new MarkerShape();
    private final Paint viewPaint = new Paint();
    private RangeSlider rangeSlider;
    public ThumbView(RangeSlider rangeSlider, Context context)
    {
        super(context);
        this.rangeSlider = rangeSlider;
        thumbMarker.setData(this);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The slider must already hold a config, or draw throws.
        if(rangeSlider.getRangeSliderConfig().getThumbViewMarkerProperty() != null)
        {
            MarkerShapeCreator.createMarker(rangeSlider.getRangeSliderConfig().getThumbViewMarkerProperty(), thumbMarker, 0, 0, rangeSlider.getRangeSliderConfig().isVertical() ? 270 : 0);
            thumbMarker.getBoundSize().width = getWidth();
            thumbMarker.getBoundSize().height = getHeight();
            thumbMarker.draw(canvas,viewPaint);
        }
    }
}
