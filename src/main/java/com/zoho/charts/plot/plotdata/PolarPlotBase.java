/*
 * Holds settings shared by polar charts: rotation, direction, inner radius, maximum sweep angle,
 * and center-text styling and placement. Subclasses may replace these defaults; the dial options
 * set both the rotation and the max angle to 180.
 */
package com.zoho.charts.plot.plotdata;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;

import com.zoho.charts.plot.utils.MPPointF;

public abstract class PolarPlotBase extends IPlotOptions {
	public float mRotationAngle = 0f;

	public boolean isClockWiseDirection = true;

	/**
	 * A fraction, 0.7f, while mCenterTextRadiusPercent below uses a 0–100 scale, 100.
	 */
	public float innerRadiusPercent = 0.7f;

	/**
	 * 360 is a full circle; getMaxAngle returns this field.
	 */
	public float mMaxAngle = 360f;

	public CharSequence mCenterText = "";
	public float centerSpanTextBoundPercent = 0.7f;
	public Layout.Alignment centerSpanTextAlignment = Layout.Alignment.ALIGN_CENTER;

	public Typeface centerTextFont = null;
	public int centerTextColor = Color.BLACK;
	public int centerTextSizeInDp = 15;
	public int minCenterTextSizeInDp = 10;

	public int centerTextSizeStep = 1;

	public boolean fitCTInInnerCircle = false;

	/**
	 * Gets its point from MPPointF.getInstance when each options object is built.
	 */
	public MPPointF mCenterTextOffset = MPPointF.getInstance(0, 0);
	public boolean mDrawCenterText = true;

	public float mCenterTextRadiusPercent = 100.f;

	public float getMaxAngle() {
		return mMaxAngle;
	}

	public boolean isDrawCenterText() {
		return mDrawCenterText;
	}

	public CharSequence getCenterText() {
		return mCenterText;
	}

	public void setCenterText(CharSequence mCenterText) {
		this.mCenterText = mCenterText;
	}
}
