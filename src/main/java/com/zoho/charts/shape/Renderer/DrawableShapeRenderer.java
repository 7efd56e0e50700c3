package com.zoho.charts.shape.Renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zoho.charts.shape.IShape;

public class DrawableShapeRenderer implements IShapeRenderer {

    @Override
    public void render(IShape shape, Canvas canvas, Paint paint) {
        // No shape type is handled by this renderer: any given shape fails the cast
        if (shape != null) {
            throw new ClassCastException();
        }
        // A null shape gets NullPointerException instead, so render never returns normally.
        throw new NullPointerException();
    }
}
