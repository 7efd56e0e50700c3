// Stand-in for com.zoho.charts.model.datasetoption.MarkerProperties (chart library class missing from the tree): style of a marker shape (type, size, fill and stroke, dash, custom renderer).
package com.zoho.charts.model.datasetoption;

import android.graphics.Color;
import android.graphics.Paint;

import com.zoho.charts.plot.ShapeGenerator.IMarkerShapeRenderer;
import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.shape.MarkerShape;

public class MarkerProperties {
    private MarkerShape.MarkerType type = MarkerShape.MarkerType.CIRCLE;
    private FSize size = FSize.getInstance(10f, 10f);
    private int fillColor = Color.BLACK;
    private int fillAlpha = 255;
    private int strokeColor = Color.BLACK;
    private int strokeAlpha = 255;
    private float strokeWidth = 0;
    private Paint.Style style = Paint.Style.FILL;
    private float[] lineDashIntervals;
    private float lineDashPhase;
    private IMarkerShapeRenderer customMarkerRenderer;

    public MarkerShape.MarkerType getType() { return type; }
    public void setType(MarkerShape.MarkerType type) { this.type = type; }
    public FSize getSize() { return size; }
    public void setSize(FSize size) { this.size = size; }
    public int getFillColor() { return fillColor; }
    public void setFillColor(int fillColor) { this.fillColor = fillColor; }
    public int getFillAlpha() { return fillAlpha; }
    public void setFillAlpha(int fillAlpha) { this.fillAlpha = fillAlpha; }
    public int getStrokeColor() { return strokeColor; }
    public void setStrokeColor(int strokeColor) { this.strokeColor = strokeColor; }
    public int getStrokeAlpha() { return strokeAlpha; }
    public void setStrokeAlpha(int strokeAlpha) { this.strokeAlpha = strokeAlpha; }
    public float getStrokeWidth() { return strokeWidth; }
    public void setStrokeWidth(float strokeWidth) { this.strokeWidth = strokeWidth; }
    public Paint.Style getStyle() { return style; }
    public void setStyle(Paint.Style style) { this.style = style; }
    public float[] getLineDashIntervals() { return lineDashIntervals; }
    public void setLineDashIntervals(float[] lineDashIntervals) { this.lineDashIntervals = lineDashIntervals; }
    public float getLineDashPhase() { return lineDashPhase; }
    public void setLineDashPhase(float lineDashPhase) { this.lineDashPhase = lineDashPhase; }
    public IMarkerShapeRenderer getCustomMarkerRenderer() { return customMarkerRenderer; }
    public void setCustomMarkerRenderer(IMarkerShapeRenderer renderer) { this.customMarkerRenderer = renderer; }
}
