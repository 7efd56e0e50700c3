/*
 * Receives the path commands that Batik's path parser reports and replays them onto a
 * DataPathShape as it goes. Only absolute move, absolute line, absolute cubic curve and close are
 * forwarded to the shape. Relative, horizontal, vertical, quadratic, smooth and arc commands, and
 * the start and end notifications, add nothing. setDataPathShape must be called before parsing,
 * because every forwarding method dereferences that field.
 */
package com.zoho.charts.plot.utils;

import com.zoho.charts.shape.DataPathShape;

import org.apache.batik.parser.PathHandler;

class CustomPathHandler implements PathHandler {

    /**
     * Target of all forwarded commands; stays null until setDataPathShape is called.
     */
    private DataPathShape dataPathShape;

    public void setDataPathShape(DataPathShape shape) {
        this.dataPathShape = shape;
    }

    @Override
    public void startPath() {

    }

    @Override
    public void endPath() {

    }

    @Override
    public void movetoAbs(float x, float y) {
        dataPathShape.moveTo(x, y);
    }

    @Override
    public void movetoRel(float x, float y) {

    }

    @Override
    public void closePath() {
        dataPathShape.close();
    }

    @Override
    public void linetoAbs(float x, float y) {
        dataPathShape.lineTo(x, y);
    }

    @Override
    public void linetoRel(float x, float y) {

    }

    @Override
    public void linetoHorizontalAbs(float x) {

    }

    @Override
    public void linetoHorizontalRel(float x) {

    }

    @Override
    public void linetoVerticalAbs(float y) {

    }

    @Override
    public void linetoVerticalRel(float y) {

    }

    @Override
    public void curvetoCubicAbs(float x1, float y1, float x2, float y2, float x, float y) {
        // Batik reports both control points before the end point, but here the end point x, y is
        // passed first, followed by the two control points in their original order.
        dataPathShape.cubicTo(x, y, x1, y1, x2, y2);
    }

    @Override
    public void curvetoCubicRel(float x1, float y1, float x2, float y2, float x, float y) {

    }

    @Override
    public void curvetoCubicSmoothAbs(float x2, float y2, float x, float y) {

    }

    @Override
    public void curvetoCubicSmoothRel(float x2, float y2, float x, float y) {

    }

    @Override
    public void curvetoQuadraticAbs(float x1, float y1, float x, float y) {

    }

    @Override
    public void curvetoQuadraticRel(float x1, float y1, float x, float y) {

    }

    @Override
    public void curvetoQuadraticSmoothAbs(float x, float y) {

    }

    @Override
    public void curvetoQuadraticSmoothRel(float x, float y) {

    }

    @Override
    public void arcAbs(float rx, float ry, float xAxisRotation, boolean largeArcFlag, boolean sweepFlag, float x, float y) {

    }

    @Override
    public void arcRel(float rx, float ry, float xAxisRotation, boolean largeArcFlag, boolean sweepFlag, float x, float y) {

    }
}
