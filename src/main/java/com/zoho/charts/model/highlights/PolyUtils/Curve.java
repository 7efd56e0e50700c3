/*
 * Abstract base type that declares no members beyond what Geometry requires.
 */
package com.zoho.charts.model.highlights.PolyUtils;

public abstract class Curve implements Geometry{
}
