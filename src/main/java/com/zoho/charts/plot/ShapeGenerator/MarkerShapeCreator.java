/*
 * Creates or refills a MarkerShape centred at a point. Its rotation, bound size, marker type,
 * style, fill, stroke, dash pattern and custom renderer are all copied from a MarkerProperties
 * object.
 */
package com.zoho.charts.plot.ShapeGenerator;

import com.zoho.charts.model.datasetoption.MarkerProperties;
import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.shape.MarkerShape;

public abstract class MarkerShapeCreator {

    public static MarkerShape createMarker(MarkerProperties props, float centerX, float centerY, float rotationAngle) {
        // Delegates to the overload below with a newly created MarkerShape.
        return createMarker(props, new MarkerShape(), centerX, centerY, rotationAngle);
    }

    /**
     * Overwrites every listed property on the given shape and returns that same instance. An
     * existing marker can therefore be reused instead of allocating a new one.
     */
    public static MarkerShape createMarker(MarkerProperties props, MarkerShape markerShape, float centerX, float centerY, float rotationAngle) {
        markerShape.setX(centerX);
        markerShape.setY(centerY);
        markerShape.setRotationAngle(rotationAngle);
        markerShape.setBoundSize(FSize.getInstance(props.getSize().width, props.getSize().height));
        markerShape.setType(props.getType());
        markerShape.setStyle(props.getStyle());
        markerShape.setColor(props.getFillColor());
        markerShape.setAlpha(props.getFillAlpha());

        markerShape.setStrokeColor(props.getStrokeColor());
        markerShape.setStrokeAlpha(props.getStrokeAlpha());
        markerShape.setStrokeWidth(props.getStrokeWidth());
        markerShape.setLineDashIntervals(props.getLineDashIntervals());
        markerShape.setLineDashPhase(props.getLineDashPhase());
        markerShape.setCustomMarkerRenderer(props.getCustomMarkerRenderer());
        return markerShape;
    }

}
