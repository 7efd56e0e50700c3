// Stand-in for com.zoho.charts.plot.ShapeGenerator.IMarkerShapeRenderer (chart library class missing from the tree): draws a marker shape in a custom way.
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zoho.charts.shape.MarkerShape;

public interface IMarkerShapeRenderer {
    void drawMarker(MarkerShape markerShape, Canvas canvas, Paint paint);
}
