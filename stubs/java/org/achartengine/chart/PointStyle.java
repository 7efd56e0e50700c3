// Stand-in for achartengine (not served): the shape drawn at each point of a series.
package org.achartengine.chart;

public enum PointStyle {
    X, CIRCLE, TRIANGLE, SQUARE, DIAMOND, POINT
}
