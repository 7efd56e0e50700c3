/*
 * Holds the appearance settings a range slider reads while drawing: tracker and thumb proportions,
 * label font, size and color, orientation, and the marker properties for the thumb and for the
 * selected and unselected parts of the tracker. The constructor fills in the thumb and
 * unselected-track markers, while the selected-track marker starts as null, so by default the
 * tracker draws no overlay on the selection.
 */
package com.zoho.charts.plot.legend;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.zoho.charts.model.datasetoption.MarkerProperties;
import com.zoho.charts.shape.MarkerShape;

public class RangeSliderConfig {
    /**
     * Proportions are kept as fractions, so 0.9 here means 90 percent.
     */
    private float trackerLengthPercent = 0.9f;
    private float trackerHeightPercent = 0.25f;
    private float thumbWidthPercentage = 0.05f;
    private Typeface labelFont = Typeface.DEFAULT;
    private float labelSizeInDP = 10.0f;
    private int labelColor = Color.BLACK;
    private boolean verticalForced = false;
    /**
     * Package-private with no setter, so only classes in this package change it; when true the
     * thumb view rotates its marker by 270 degrees and the tracker view lays its bands and
     * segments along y.
     */
    boolean isVertical = false;
    private boolean showMinMaxLabels = false;
    private boolean drawLabels = true;
    private MarkerProperties highlightMarkerProperty = null;
    private MarkerProperties unHighlightMarkerProperty;
    private MarkerProperties thumbViewMarkerProperty;
    private com.zoho.charts.plot.legend.RangeSlider.RangeSliderLabelFormatter rangeSliderLabelFormatter;

    public RangeSliderConfig()
    {
        // Both default markers are opaque light-gray fills drawn by custom renderers rather than a
        // built-in marker type.
        MarkerProperties thumbMarkerProperty = new MarkerProperties();
        thumbMarkerProperty.setStyle(Paint.Style.FILL);
        thumbMarkerProperty.setFillColor(Color.LTGRAY);
        thumbMarkerProperty.setFillAlpha(255);
        thumbMarkerProperty.setType(MarkerShape.MarkerType.CUSTOM);
        thumbMarkerProperty.setCustomMarkerRenderer(new CustomThumbMarker());
        thumbViewMarkerProperty = thumbMarkerProperty;

        MarkerProperties unHighlightMarkerProperty = new MarkerProperties();
        unHighlightMarkerProperty.setStyle(Paint.Style.FILL);
        unHighlightMarkerProperty.setFillColor(Color.LTGRAY);
        unHighlightMarkerProperty.setFillAlpha(255);
        unHighlightMarkerProperty.setType(MarkerShape.MarkerType.CUSTOM);
        unHighlightMarkerProperty.setCustomMarkerRenderer(new TrackerView.DefaultUnHighlightMarker());
        this.unHighlightMarkerProperty = unHighlightMarkerProperty;
    }

    public float getTrackerLengthPercent() {
        return trackerLengthPercent;
    }

    public float getTrackerHeightPercent() {
        return trackerHeightPercent;
    }

    public float getThumbWidthPercentage() {
        return thumbWidthPercentage;
    }

    public Typeface getLabelFont() {
        return labelFont;
    }

    public float getLabelSizeInDP() {
        return labelSizeInDP;
    }

    public int getLabelColor() {
        return labelColor;
    }

    public boolean isVertical() {
        return isVertical;
    }

    public boolean isShowMinMaxLabels() {
        return showMinMaxLabels;
    }

    public boolean isDrawLabels() {
        return drawLabels;
    }

    public MarkerProperties getHighlightMarkerProperty() {
        return highlightMarkerProperty;
    }

    public MarkerProperties getUnHighlightMarkerProperty() {
        return unHighlightMarkerProperty;
    }

    /**
     * Passing null turns off drawing of the unselected track parts; the slider adapter does this
     * when every value is the same.
     */
    public void setUnHighlightMarkerProperty(MarkerProperties unHighlightMarkerProperty) {
        this.unHighlightMarkerProperty = unHighlightMarkerProperty;
    }

    public MarkerProperties getThumbViewMarkerProperty() {
        return thumbViewMarkerProperty;
    }

    public RangeSlider.RangeSliderLabelFormatter getRangeSliderLabelFormatter() {
        // No setter exists, so the first call creates the default formatter and every later call
        // returns that same instance.
        if(rangeSliderLabelFormatter == null){
            rangeSliderLabelFormatter = new DefaultRangeSliderLabelFormatter();
        }
        return rangeSliderLabelFormatter;
    }
    /**
     * Always returns null, so callers must handle a missing action listener.
     */
    public RangeSlider.RangeSliderActionListener getRangeSliderActionListener(){
        return null;
    }
}
