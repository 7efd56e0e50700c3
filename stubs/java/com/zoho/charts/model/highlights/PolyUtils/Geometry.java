// Stand-in for com.zoho.charts.model.highlights.PolyUtils.Geometry (chart library class missing from the tree): marker base of the polygon-utility geometry types (lines, curves).
package com.zoho.charts.model.highlights.PolyUtils;

public interface Geometry {
}
