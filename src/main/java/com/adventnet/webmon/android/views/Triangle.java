/*
 * Draws a filled triangle with its apex at the top centre and its base along the bottom edge,
 * painted black unless setTriangleColor is called later.
 */
package com.adventnet.webmon.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.adventnet.webmon.android.R;

/**
 * Class used for drawing the triangular pointer in alert summary page for each severity
 */

public class Triangle extends View {
    private Paint paint;
    private Path path;

    public Triangle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        path = new Path();
        setTriangleColor(getResources().getColor(R.color.black));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // A zero offset and the full width make the base span the whole width of the view.
        int paddingLittle = 0;
        int paddingBig = width;
        // The first lineTo goes to the same point as moveTo, so the outline is apex, bottom-left,
        // bottom-right, closed back to the apex.
        path.moveTo(width / 2, 0);
        path.lineTo(width / 2, paddingLittle);
        path.lineTo(paddingLittle, height);
        path.lineTo(paddingBig, height);
        path.close();
        // A new Paint fills by default, so the triangle is drawn solid.
        canvas.drawPath(path, paint);
    }

    /**
     * Sets the colour and anti-aliasing used on the next draw.
     */
    public void setTriangleColor(int color) {
        paint.setColor(color);
        paint.setAntiAlias(true);
        requestLayout();
    }
}
