// Stand-in for com.zoho.charts.shape.Renderer.IShapeRenderer (chart library class missing from the tree): draws a shape in a custom way.
package com.zoho.charts.shape.Renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zoho.charts.shape.IShape;

public interface IShapeRenderer {
    void render(IShape shape, Canvas canvas, Paint paint);
}
