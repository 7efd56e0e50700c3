// Stand-in for com.zoho.charts.plot.legend.FormView (chart library class missing from the tree): draws one legend marker shape.
package com.zoho.charts.plot.legend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.zoho.charts.shape.MarkerShape;

public class FormView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MarkerShape formShape;

    public FormView(Context context) {
        super(context);
    }

    public void updateFormShape(MarkerShape shape) {
        this.formShape = shape;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (formShape != null) {
            paint.reset();
            paint.setAntiAlias(true);
            formShape.draw(canvas, paint);
        }
    }
}
