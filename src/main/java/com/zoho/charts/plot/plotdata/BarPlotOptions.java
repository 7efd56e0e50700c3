/*
 * Holds bar-chart settings as public mutable fields with defaults, plus four enums for label and
 * target-label placement. Two flags are private and only exposed through getters, and the class
 * itself never writes them after initialization.
 */
package com.zoho.charts.plot.plotdata;

import android.graphics.Color;
import android.graphics.Typeface;

import com.google.gson.annotations.JsonAdapter;
import com.zoho.charts.ColorDeserializer;
import com.zoho.charts.plot.formatter.DefaultValueFormatter;
import com.zoho.charts.plot.formatter.ValueFormatter;

public class BarPlotOptions extends AxisChartPlotOption {

    public enum LabelRotation {
        VERTICAL, HORIZONTAL
    }

    public enum LabelPosition {
    	//Default LabelPosition
        TOP,
        CENTER,
        BOTTOM
    }

    public enum VerticalTargetLabelPosition {
        TOP,
        BOTTOM,
        CENTER
    }

    public enum HorizontalTargetLabelPosition {
        LEFT,
        RIGHT,
        CENTER
    }

    /**
     * Has no initializer, so it starts at Java's default of 0f.
     */
    public float fGroupSpace;

    public float barMinWidPx = 0;
    public float barMaxWidPx = 0;
    public float barSpacePx = 0;
    public float groupSpacePx = 0;

    /**
     * With the next field's default of 0.2f, the two fractions sum to 1.0f.
     */
    public float fBarWidth = 0.8f;
    public float fBarSpace = 0.2f;

    public LabelRotation labelRotation = LabelRotation.HORIZONTAL;

    public LabelPosition labelPosition = LabelPosition.TOP;

    public boolean isTargetLabelEnabled = false;

    public float targetLabelTextSize = 40;

    public int targetLabelTextColor = Color.BLACK;

    /**
     * Both offsets are declared together and each starts at 20.
     */
    public float targetLabelXOffset = 20, targetLabelYOffset = 20;

    public VerticalTargetLabelPosition verticalTargetLabelPosition = VerticalTargetLabelPosition.CENTER;
    public HorizontalTargetLabelPosition horizontalTargetLabelPosition = HorizontalTargetLabelPosition.CENTER;

    public float levelMarkerWidthPixel = 0f;
    public float levelMarkerWidth = 0f;

    //Default:none
    public int levelMarkerDataIndex = -1;

    /**
     * Uses the same -1 starting value as levelMarkerDataIndex.
     */
    public int targetMarkerDataIndex = -1;

    public float segmentSpacePx = 3f;

    public float stackSpacePx = 0f;

    private boolean restrictViewPortToLevelMarkerWidth = false;

    public boolean isStack = false;

    public boolean isPercentStack = false;

    public boolean showStackSumValue = false;

	public Typeface stackSumValueTypeFace = null;

	/**
	 * Gson's JsonAdapter sends this field through ColorDeserializer; targetLabelTextColor above
	 * has no such adapter.
	 */
	@JsonAdapter(ColorDeserializer.class)
	public int stackSumValueTextColor = Color.BLACK;

	public int stackSumValueTextSizeInPx = 35;

	/**
	 * Built in the field initializer, so each options object gets its own DefaultValueFormatter(1)
	 * instance.
	 */
	public ValueFormatter stackSumValueFormatter = new DefaultValueFormatter(1);

    public float stackCornerRadius = 0.0f;

	/**
	 * Starts true, so isDrawValueAboveBar returns true unless the field is changed from outside
	 * this class.
	 */
	private boolean mDrawValueAboveBar = true;

    public boolean isRestrictViewPortToLevelMarkerWidth() {
        return restrictViewPortToLevelMarkerWidth;
    }

    public boolean isDrawValueAboveBar() {
		return mDrawValueAboveBar;
	}
}
