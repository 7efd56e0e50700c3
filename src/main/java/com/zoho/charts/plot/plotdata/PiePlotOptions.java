/*
 * Holds pie and donut settings on top of the polar base: where x and y values sit, value-line
 * styling, the hole, ring and center-circle toggles, and per-slice angle arrays. Most fields are
 * public, but the ring color, center-circle color and entry-label flag are private and read-only.
 */
package com.zoho.charts.plot.plotdata;

import android.graphics.Color;

public class PiePlotOptions extends PolarPlotBase {
	public enum ValuePosition {
		INSIDE_SLICE,
		OUTSIDE_SLICE
	}

	/**
	 * X values default to inside the slice and y values to outside it.
	 */
	public ValuePosition mXValuePosition = ValuePosition.INSIDE_SLICE;
	public ValuePosition mYValuePosition = ValuePosition.OUTSIDE_SLICE;

	public int mValueLineColor = Color.BLACK;

	public float mValueLineWidth = 1;

	/**
	 * Set on a 0–100 scale, unlike the 0.3f and 0.4f line lengths below.
	 */
	public float mValueLinePart1OffsetPercentage = 75;

	public float mValueLinePart1Length = 0.3f;

	public float mValueLinePart2Length = 0.4f;

	public boolean mValueLineVariableLength = true;

	private int centerCircleColor = Color.WHITE;
	private int ringColor = Color.GRAY;

	private boolean drawEntryLabel = true;
	public int sliceSpaceInPx = 0;

	/**
	 * Starts as a one-element array; like mAbsoluteAngles, the array can be replaced because the
	 * field is public.
	 */
	public float[] mDrawAngles = new float[1];

	public float[] mAbsoluteAngles = new float[1];

	public boolean mDrawHole = false;

	public boolean mUsePercentValues = false;

	/**
	 * This hole radius is a fraction, 0.4f, while the transparent-circle value next to it uses a
	 * 0–100 scale, 55.
	 */
	public float mHoleRadiusPercent = 0.4f;
	public float mTransparentCircleRadiusPercent = 55;

	public boolean isOuterRingEnabled = true;
	public boolean isCenterCircleEnabled = true;
	public boolean isInnerRingEnabled = true;
	public float mMinAngleForSlices = 0f;

	public int getRingColor() {
		return ringColor;
	}

	public int getCenterCircleColor() {
		return centerCircleColor;
	}

	/**
	 * Plain setters for fields that are already public; they do nothing beyond the assignment.
	 */
	public void setmXValuePosition(ValuePosition mXValuePosition) {
		this.mXValuePosition = mXValuePosition;
	}

	public void setmYValuePosition(ValuePosition mYValuePosition) {
		this.mYValuePosition = mYValuePosition;
	}

	public boolean ismDrawHole() {
		return mDrawHole;
	}

	public float getmHoleRadiusPercent() {
		return mHoleRadiusPercent;
	}

	public void setOuterRingEnabled(boolean outerRingEnabled) {
		isOuterRingEnabled = outerRingEnabled;
	}

	public void setCenterCircleEnabled(boolean centerCircleEnabled) {
		isCenterCircleEnabled = centerCircleEnabled;
	}

	public void setInnerRingEnabled(boolean innerRingEnabled) {
		isInnerRingEnabled = innerRingEnabled;
	}

	public boolean isDrawEntryLabel() {
		return drawEntryLabel;
	}
}
