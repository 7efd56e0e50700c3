// Stand-in for achartengine (not served): the options of a whole chart (titles, axes, labels, margins, zoom) and its series renderers.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XYMultipleSeriesRenderer {
    private final List<SimpleSeriesRenderer> mRenderers = new ArrayList<>();
    private final Map<Double, String> mXTextLabels = new LinkedHashMap<>();
    private String mChartTitle = "";
    private String mXTitle = "";
    private String mYTitle = "";
    private double mXAxisMin;
    private double mXAxisMax;
    private double mYAxisMin;
    private double mYAxisMax;
    private int mAxesColor;
    private int mLabelsColor;
    private int mXLabels = 5;
    private int mYLabels = 5;
    private Paint.Align mXLabelsAlign = Paint.Align.CENTER;
    private Paint.Align mYLabelsAlign = Paint.Align.CENTER;
    private int mXLabelsColor;
    private int mYLabelsColor;
    private float mYLabelsPadding;
    private float mPointSize = 3f;
    private int mLegendHeight;
    private float mLegendTextSize = 12f;
    private boolean mShowLegend = true;
    private int[] mMargins = new int[] {20, 30, 10, 20};
    private int mMarginsColor;
    private boolean mApplyBackgroundColor;
    private int mBackgroundColor;
    private int mGridColor;
    private boolean mShowGridY;
    private boolean mShowCustomTextGrid;
    private float mLabelsTextSize = 10f;
    private float mAxisTitleTextSize = 12f;
    private float mChartTitleTextSize = 15f;
    private double mBarSpacing;
    private boolean mZoomButtonsVisible;
    private boolean mZoomXEnabled = true;
    private boolean mZoomYEnabled = true;
    private boolean mPanXEnabled = true;
    private boolean mPanYEnabled = true;
    private double[] mZoomLimits;
    private double[] mPanLimits;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        mRenderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return mRenderers.size();
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return mRenderers.get(index);
    }

    public void addXTextLabel(double x, String text) {
        mXTextLabels.put(x, text);
    }

    public void setChartTitle(String title) {
        mChartTitle = title;
    }

    public void setXTitle(String title) {
        mXTitle = title;
    }

    public void setYTitle(String title) {
        mYTitle = title;
    }

    public String getYTitle() {
        return mYTitle;
    }

    public void setXAxisMin(double min) {
        mXAxisMin = min;
    }

    public void setXAxisMax(double max) {
        mXAxisMax = max;
    }

    public void setYAxisMin(double min) {
        mYAxisMin = min;
    }

    public void setYAxisMax(double max) {
        mYAxisMax = max;
    }

    public void setAxesColor(int color) {
        mAxesColor = color;
    }

    public void setLabelsColor(int color) {
        mLabelsColor = color;
    }

    public void setXLabels(int xLabels) {
        mXLabels = xLabels;
    }

    public void setYLabels(int yLabels) {
        mYLabels = yLabels;
    }

    public void setXLabelsAlign(Paint.Align align) {
        mXLabelsAlign = align;
    }

    public void setYLabelsAlign(Paint.Align align) {
        mYLabelsAlign = align;
    }

    public void setXLabelsColor(int color) {
        mXLabelsColor = color;
    }

    /**
     * The scale argument is ignored, so one colour serves the Y labels of every scale;
     * achartengine keeps a separate colour for each scale.
     */
    public void setYLabelsColor(int scale, int color) {
        mYLabelsColor = color;
    }

    public void setYLabelsPadding(float padding) {
        mYLabelsPadding = padding;
    }

    public void setPointSize(float size) {
        mPointSize = size;
    }

    public void setLegendHeight(int height) {
        mLegendHeight = height;
    }

    public void setLegendTextSize(float textSize) {
        mLegendTextSize = textSize;
    }

    public void setShowLegend(boolean showLegend) {
        mShowLegend = showLegend;
    }

    public void setMargins(int[] margins) {
        mMargins = margins;
    }

    public void setMarginsColor(int color) {
        mMarginsColor = color;
    }

    public void setApplyBackgroundColor(boolean apply) {
        mApplyBackgroundColor = apply;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public boolean isApplyBackgroundColor() {
        return mApplyBackgroundColor;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public void setShowGridY(boolean showGrid) {
        mShowGridY = showGrid;
    }

    public void setShowCustomTextGrid(boolean showGrid) {
        mShowCustomTextGrid = showGrid;
    }

    public void setLabelsTextSize(float textSize) {
        mLabelsTextSize = textSize;
    }

    public void setAxisTitleTextSize(float textSize) {
        mAxisTitleTextSize = textSize;
    }

    public void setChartTitleTextSize(float textSize) {
        mChartTitleTextSize = textSize;
    }

    public void setBarSpacing(double spacing) {
        mBarSpacing = spacing;
    }

    public void setZoomButtonsVisible(boolean visible) {
        mZoomButtonsVisible = visible;
    }

    public void setZoomEnabled(boolean enabledX, boolean enabledY) {
        mZoomXEnabled = enabledX;
        mZoomYEnabled = enabledY;
    }

    public void setPanEnabled(boolean enabledX, boolean enabledY) {
        mPanXEnabled = enabledX;
        mPanYEnabled = enabledY;
    }

    public void setZoomLimits(double[] zoomLimits) {
        mZoomLimits = zoomLimits;
    }

    public void setPanLimits(double[] panLimits) {
        mPanLimits = panLimits;
    }
}
