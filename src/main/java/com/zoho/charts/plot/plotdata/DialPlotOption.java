/*
 * Holds dial-gauge settings on top of the polar base options. The constructor swaps in custom
 * marker renderers, replacing the inherited 360 max angle and 0 rotation with 180 each. It also
 * gives one shared formatter to both the min/max and target labels. Java runs every field
 * initializer before the constructor body, even those written below it, so the constructor's
 * assignments are the last to land.
 */
package com.zoho.charts.plot.plotdata;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import com.google.gson.annotations.JsonAdapter;
import com.zoho.charts.ColorArrayDeserializer;
import com.zoho.charts.ColorDeserializer;
import com.zoho.charts.model.datasetoption.MarkerProperties;
import com.zoho.charts.plot.ShapeGenerator.RectMarkerRenderer;
import com.zoho.charts.plot.formatter.DefaultValueFormatter;
import com.zoho.charts.plot.formatter.SIUnitFormat;
import com.zoho.charts.plot.formatter.ValueFormatter;
import com.zoho.charts.shape.MarkerShape;
import com.zoho.charts.shape.NeedleMarker;

public class DialPlotOption extends PolarPlotBase {
	public float needleLengthPercent = .85f;
	public float needleHeightPercent = 0.1f;

	/**
	 * Gson reads this array through ColorArrayDeserializer; getLevelMarkerColor cycles through it.
	 */
	@JsonAdapter(ColorArrayDeserializer.class)
	public int[] levelMarkerColors = new int[]{Color.GRAY};

	public int levelMarkerSpaceInPx = 0;

	//Default:none
	public int levelMarkerDataIndex = -1;

	public float dialInnerPaddingPercent = 0f;
	public float dialOuterPaddingPercent = 0f;

	public float padding = 0f;

	/**
	 * Private with a getter and no setter.
	 */
	private DashPathEffect mTargetIndicatorDashPathEffect;
	public MarkerProperties targetShapeProperty = new MarkerProperties();

	public int targetMarkerDataIndex = -1;

	public boolean isTargetValueEnabled = false;
	public boolean isNeedleEnabled = true;
	public MarkerProperties needleShapeProperty = new MarkerProperties();

	public boolean isMinMaxLabelEnabled = false;
	public float minMaxTextSizePx = 20f;

	public float minSpaceBetweenMinMaxLabels = 20f;

	@JsonAdapter(ColorDeserializer.class)
	public int minMaxTextColor = Color.BLACK;

	public Typeface minMaxTypeFace = null;

	public float minMaxLabelXOffsetPx = 0f;
	public float minMaxLabelYOffsetPx = 0f;

	public DialPlotOption() {
		// The needle marker is drawn by a NeedleMarker, with its type set to CUSTOM.
		needleShapeProperty.setCustomMarkerRenderer(new NeedleMarker());
		needleShapeProperty.setType(MarkerShape.MarkerType.CUSTOM);
		targetShapeProperty.setType(MarkerShape.MarkerType.CUSTOM);

		// The target marker is also CUSTOM, drawn by a RectMarkerRenderer.
		targetShapeProperty.setCustomMarkerRenderer(new RectMarkerRenderer());

		mMaxAngle = 180;
		mRotationAngle = 180;

		// Both fields point to the same DefaultValueFormatter, so changing that shared object
		// changes both labels until one field is reassigned.
		minMaxLabelValueFormatter = targetLabelValueFormatter = new DefaultValueFormatter(new SIUnitFormat());
	}

	public boolean isCurvedEdgeDial = false;
	public boolean isDrawValueCircle = true;

	public boolean isTargetLabelEnabled = false;

	public float targetLabelTextSize = 40;

	public int targetLabelTextColor = Color.BLACK;

	public boolean isTargetIndicatorLineEnabled = false;
	public float targetIndicatorLineWidth = 1f;
	public int targetIndicatorLineColor = Color.BLACK;

	public DashPathEffect getTargetIndicatorDashPathEffect() {
		return mTargetIndicatorDashPathEffect;
	}

	/**
	 * Picks a color by index modulo the array length, so colors repeat. With 3 colors, index 5
	 * gives entry 2. A null or empty array gives Color.GRAY. The index must not be negative,
	 * because Java's % keeps the sign and a negative remainder is not a valid array index.
	 */
	public int getLevelMarkerColor(int index) {
		if (levelMarkerColors != null && levelMarkerColors.length != 0) {
			int len = levelMarkerColors.length;
			return  levelMarkerColors[index % len];
		}
		return Color.GRAY;
	}

	/**
	 * Has no initializer; the constructor sets it together with minMaxLabelValueFormatter.
	 */
	public ValueFormatter targetLabelValueFormatter;

	public ValueFormatter minMaxLabelValueFormatter;
}
