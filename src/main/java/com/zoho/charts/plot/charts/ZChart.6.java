package com.zoho.charts.plot.charts;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import com.zoho.charts.model.data.ChartData;
import com.zoho.charts.model.highlights.Highlight;
import com.zoho.charts.plot.components.AxisViewPortSize;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.helper.CommonHelper;
import com.zoho.charts.plot.helper.PieHelper;
import com.zoho.charts.plot.listener.TouchListenerBase;
import com.zoho.charts.plot.plotdata.BarPlotOptions;
import com.zoho.charts.plot.plotdata.LinePlotOption;
import com.zoho.charts.plot.plotdata.MariMekkoPlotOption;
import com.zoho.charts.plot.plotdata.RadarPlotOptions;
import com.zoho.charts.plot.plotdata.WaterFallPlotOptions;
import com.zoho.charts.plot.recognizer.PinchEventRecognizer;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.Transformer;
import com.zoho.charts.plot.utils.ViewPortHandler;
import com.zoho.charts.shape.AxisObject;
import com.zoho.charts.shape.AxisObjectGroup;
import com.zoho.charts.shape.IPlotObject;
import com.zoho.charts.shape.IShape;
import java.util.AbstractCollection;
import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * This is the base for charts with y axes on the left and right sides. It draws, in order, the
 * grid, the plots, the highlights, the axes, the scroll indicators and the border.
 */
public abstract class ZChart extends SingleChart {

    public enum ChartType {
        PIE, BAR, LINE, AREA, AREA_RANGE, SCATTER, BUBBLE, FUNNEL, HEAT_MAP, DIAL, RADAR, PACKED_BUBBLE, WORD_CLOUD,
        BUBBLE_PIE, GEO_HEATMAP, WATERFALL, BOXPLOT, BAR_RANGE, MARIMEKKO, SANKEY, SUNBURST
    }

    public AxisObjectGroup axisObjectGroup;
    private List drawOrder;
    public int borderWidth;
    public int borderColor;
    public PathEffect borderDashPathEffect;
    public boolean borderEnabled;
    public Drawable backGround;
    public boolean backGroundEnabled = false;
    private final Rect backgroundBoundRect = new Rect();
    private final Canvas secondaryCanvas = new Canvas();
    /**
     * This map is built once with entries for LEFT and RIGHT only. The viewport sizes in it are
     * updated in place.
     */
    private final EnumMap yAxisSidePorts = buildYAxisSidePorts();

    public List<YAxis> getYAxisList() {
        return yAxisList;
    }

    public YAxis getYAxisAtPoint(float x, float y) {
        List<YAxis> yAxes = yAxisList;
        if (yAxes == null) {
            return null;
        }
        for (YAxis axis : yAxes) {
            // Only sides with clipping active are hit-tested. The first matching axis in list
            // order wins.
            if (axis == null || !isYAxisViewportClippingActive(axis.getAxisDependency())) {
                continue;
            }
            RectF gutter = axisGutterRect(axis);
            if (gutter != null && gutter.contains(x, y)) {
                return axis;
            }
        }
        return null;
    }

    private static EnumMap buildYAxisSidePorts() {
        EnumMap map = new EnumMap(YAxis.AxisDependency.class);
        map.put(YAxis.AxisDependency.LEFT, new AxisViewPortSize());
        map.put(YAxis.AxisDependency.RIGHT, new AxisViewPortSize());
        return map;
    }

    public AxisViewPortSize getYAxisSideViewPortSize(YAxis.AxisDependency dependency) {
        // Every call recomputes the side's natural size from the current axes, clamps the stored
        // scroll, and shifts the axis objects by however much the clamp moved the offset. Even a
        // read-only query can move axes. Only LEFT and RIGHT have entries; any other dependency
        // returns null.
        AxisViewPortSize size = (AxisViewPortSize) yAxisSidePorts.get(dependency);
        if (size != null) {
            float previousScroll = size.getScrollOffset();
            size.setNaturalSize(computeYAxisSideNaturalSize(dependency));
            size.clampScroll();
            syncYAxisAxisObjectsForDependency(dependency, previousScroll, size.getScrollOffset());
        }
        return size;
    }

    public float getYAxisSideNaturalSize(YAxis.AxisDependency dependency) {
        return computeYAxisSideNaturalSize(dependency);
    }

    private float computeYAxisSideNaturalSize(YAxis.AxisDependency dependency) {
        List<YAxis> yAxes = yAxisList;
        if (yAxes == null) {
            return 0f;
        }
        float totalSize = 0f;
        for (YAxis axis : yAxes) {
            // Only enabled, visible axes on this side are counted. For example, two left axes
            // needing 40 and 55 give 95.
            if (axis != null && axis.getAxisDependency() == dependency && axis.isEnabled() && axis.isVisible()) {
                totalSize += axis.getNaturalRequiredSize();
            }
        }
        return totalSize;
    }

    public float getYAxisViewportCap(YAxis.AxisDependency dependency) {
        AxisViewPortSize size = (AxisViewPortSize) yAxisSidePorts.get(dependency);
        if (size != null) {
            return size.getCap();
        }
        // NaN is returned when the side has no entry.
        return Float.NaN;
    }

    public boolean isYAxisViewportClippingActive(YAxis.AxisDependency dependency) {
        // This goes through getYAxisSideViewPortSize, so it also re-clamps the scroll offset. The
        // result is null for a dependency that is neither LEFT nor RIGHT.
        return getYAxisSideViewPortSize(dependency).isClippingActive();
    }

    public float getYAxisAppliedScrollOffset(YAxis.AxisDependency dependency) {
        return getYAxisSideViewPortSize(dependency).getScrollOffset();
    }

    public boolean applyYAxisScrollDelta(YAxis.AxisDependency dependency, float deltaPx) {
        AxisViewPortSize size = getYAxisSideViewPortSize(dependency);
        float previousOffset = size.getScrollOffset();
        boolean appliedPartialScroll = size.applyScrollDelta(deltaPx);
        // When the viewport reports that no scroll was applied, the axis objects are left in
        // place.
        if (!appliedPartialScroll) {
            return false;
        }
        syncYAxisAxisObjectsForDependency(dependency, previousOffset, size.getScrollOffset());
        return true;
    }

    private void resetYAxisScrollOffsets() {
        resetYAxisScrollOffsetForDependency(YAxis.AxisDependency.LEFT);
        resetYAxisScrollOffsetForDependency(YAxis.AxisDependency.RIGHT);
    }

    private void resetYAxisScrollOffsetForDependency(YAxis.AxisDependency dependency) {
        AxisViewPortSize size = (AxisViewPortSize) yAxisSidePorts.get(dependency);
        if (size == null) {
            return;
        }
        float previousOffset = size.getScrollOffset();
        // The snap override is cleared even when the offset is already 0. The axes are synced only
        // when the offset actually changes.
        size.setSnapMaxScrollOverride(Float.NaN);
        if (previousOffset != 0f) {
            size.setScrollOffset(0f);
            syncYAxisAxisObjectsForDependency(dependency, previousOffset, 0f);
        }
    }

    private void syncYAxisAxisObjectsForDependency(YAxis.AxisDependency dependency, float previousOffset, float nextOffset) {
        // Axis objects move by the change in offset, not the absolute offset. For example,
        // previous 10 and next 4 give -6, which becomes +6 on the right side.
        float delta = nextOffset - previousOffset;
        if (delta == 0f) {
            return;
        }
        // Right-side axes scroll in the opposite direction
        if (dependency != YAxis.AxisDependency.LEFT) {
            delta = -delta;
        }
        // Vertical scroll indicators are supported only when the chart is not rotated.
        boolean supportsVerticalScrollIndicator = !isRotated();
        if (axisObjectGroup == null || axisObjectGroup.getAxesList() == null) {
            return;
        }
        for (AxisObject axisObject : (List<AxisObject>) axisObjectGroup.getAxesList()) {
            Object axisData = axisObject.getData();
            if (!(axisData instanceof YAxis)) {
                continue;
            }
            YAxis yAxis = (YAxis) axisData;
            // This must match the enabled-and-visible filter in computeYAxisSideNaturalSize, or
            // the axes that are moved would differ from the axes that were measured.
            if (yAxis.getAxisDependency() == dependency && yAxis.isEnabled() && yAxis.isVisible()) {
                axisObject.applyScrollDelta(delta, supportsVerticalScrollIndicator);
            }
        }
    }

    /**
     * A new rect is returned on every call. With clipping active, the gutter width is the side's
     * viewport cap, and the gutter extends by half the largest tick size past both content edges.
     * For example, a tick height of 12 adds 6 above the top and 6 below the bottom. Without
     * clipping, the width is the label space plus the description and label offsets, shifted by
     * axisOffset. On rotated charts the gutters lie above and below the content instead.
     */
    public RectF axisGutterRect(YAxis axis) {
        RectF gutter = new RectF();
        YAxis.AxisDependency dependency = axis.getAxisDependency();
        if (!isRotated()) {
            if (isYAxisViewportClippingActive(dependency)) {
                float margin = getYAxisViewportCap(dependency);
                float tickPad = axis.getCurrentTickMaxHeight() * 0.5f;
                gutter.top = mViewPortHandler.contentTop() - tickPad;
                gutter.bottom = mViewPortHandler.contentBottom() + tickPad;
                if (dependency == YAxis.AxisDependency.LEFT) {
                    gutter.right = mViewPortHandler.contentLeft();
                    gutter.left = gutter.right - margin;
                } else {
                    gutter.left = mViewPortHandler.contentRight();
                    gutter.right = gutter.left + margin;
                }
            } else {
                gutter.top = mViewPortHandler.contentTop();
                gutter.bottom = mViewPortHandler.contentBottom();
                float margin = axis.getRequiredLabelWidthOffset() + axis.getDescriptionOffset()
                        + (axis.getLabelOffset().left + axis.getLabelOffset().right);
                if (dependency == YAxis.AxisDependency.LEFT) {
                    gutter.right = mViewPortHandler.contentLeft() + axis.axisOffset;
                    gutter.left = gutter.right - margin;
                } else {
                    gutter.left = mViewPortHandler.contentRight() + axis.axisOffset;
                    gutter.right = gutter.left + margin;
                }
            }
        } else {
            if (isYAxisViewportClippingActive(dependency)) {
                float margin = getYAxisViewportCap(dependency);
                float tickPad = axis.getCurrentTickMaxWidth() * 0.5f;
                gutter.left = mViewPortHandler.contentLeft() - tickPad;
                gutter.right = mViewPortHandler.contentRight() + tickPad;
                if (dependency == YAxis.AxisDependency.LEFT) {
                    gutter.bottom = mViewPortHandler.contentTop();
                    gutter.top = gutter.bottom - margin;
                } else {
                    gutter.top = mViewPortHandler.contentBottom();
                    gutter.bottom = gutter.top + margin;
                }
            } else {
                gutter.left = mViewPortHandler.contentLeft();
                gutter.right = mViewPortHandler.contentRight();
                float margin = axis.getRequiredLabelHeightOffset() + axis.getDescriptionOffset()
                        + (axis.getLabelOffset().top + axis.getLabelOffset().bottom);
                if (dependency == YAxis.AxisDependency.LEFT) {
                    gutter.bottom = mViewPortHandler.contentTop() + axis.axisOffset;
                    gutter.top = gutter.bottom - margin;
                } else {
                    gutter.top = mViewPortHandler.contentBottom() + axis.axisOffset;
                    gutter.bottom = gutter.top + margin;
                }
            }
        }
        return gutter;
    }

    public YAxis createYAxis(YAxis.AxisDependency dependency) {
        // Each axis gets its own Transformer, built over the shared Y touch matrix.
        Transformer yTransformer = new Transformer(mViewPortHandler.getYTouchMatrix());
        YAxis newAxis = new YAxis(this, mViewPortHandler, yTransformer, dependency);
        yAxisList.add(newAxis);
        return newAxis;
    }

    public YAxis createYAxis() {
        Transformer yTransformer = new Transformer(mViewPortHandler.getYTouchMatrix());
        // With no argument, the axis is placed on the LEFT side.
        YAxis newAxis = new YAxis(this, mViewPortHandler, yTransformer, YAxis.AxisDependency.LEFT);
        yAxisList.add(newAxis);
        return newAxis;
    }

    public boolean isStack(ChartType chartType) {
        // The key check comes first because each cast assumes the stored option type matches its
        // chart type. LINE and AREA both use LinePlotOption.
        if (!this.getPlotOptions().containsKey(chartType)) {
            return false;
        }
        switch (chartType) {
            case BAR:
                return ((BarPlotOptions) this.getPlotOptions().get(ChartType.BAR)).isStack;
            case LINE:
            case AREA:
                return ((LinePlotOption) this.getPlotOptions().get(chartType)).isStack;
            case MARIMEKKO:
                return ((MariMekkoPlotOption) this.getPlotOptions().get(ChartType.MARIMEKKO)).isStack;
            case RADAR:
                return ((RadarPlotOptions) this.getPlotOptions().get(ChartType.RADAR)).isStack;
            case WATERFALL:
                return ((WaterFallPlotOptions) this.getPlotOptions().get(ChartType.WATERFALL)).isStack;
            default:
                return false;
        }
    }

    public boolean isPercentStack(ChartType chartType) {
        if (!this.getPlotOptions().containsKey(chartType)) {
            return false;
        } else if (chartType == ChartType.BAR || chartType == ChartType.MARIMEKKO) {
            return ((BarPlotOptions) getPlotOptions().get(chartType)).isPercentStack;
        } else {
            return false;
        }
    }

    public boolean isChartStack() {
        // This returns true as soon as any plot option is stacked.
        for (ChartType chartType : this.getPlotOptions().keySet()) {
            if (isStack(chartType)) {
                return true;
            }
        }
        return false;
    }

    public Transformer getXTransformer() {
        return mXAxis.getTransformer();
    }

    /**
     * The match is on the axis's own index, not its position in the list. The result is null when
     * no axis matches.
     */
    public Transformer getYTransformer(int yAxisIndex) {
        for (YAxis yAxis : yAxisList) {
            if (yAxis.getAxisIndex() == yAxisIndex) {
                return yAxis.getTransformer();
            }
        }
        return null;
    }

    protected float mMinOffset;

    public float getMinOffset() {
        return mMinOffset;
    }

    public void setMinOffset(float mMinOffset) {
        this.mMinOffset = mMinOffset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.mData == null || isCustomDataEmpty || this.mData.isEmpty())
            return;

        // In secondary-bitmap mode with no bitmap, nothing is drawn at all, not even the border.
        if (isDrawUsingSecondaryBitmap() && (secondaryBitmap == null)) {
            return;
        }


        Canvas currentCanvas = canvas;
        if (isDrawUsingSecondaryBitmap()) {
            // The bitmap is cleared on each frame so that shapes from the previous frame do not
            // remain.
            secondaryBitmap.eraseColor(Color.TRANSPARENT);
            secondaryCanvas.setBitmap(secondaryBitmap);
            currentCanvas = secondaryCanvas;
        }


        // The save count is taken before clipping so that restoreToCount removes the content clip.
        int beforeSaveCount = currentCanvas.save();

        boolean isXYChart = isXYChart();

        if (isXYChart) {
            // Only XY charts are clipped to the content rect here.
            currentCanvas.clipRect(mViewPortHandler.getContentRect());
        }

        if (backGroundEnabled) {
            // The content rect is rounded because Drawable bounds are integer values.
            getViewPortHandler().getContentRect().round(backgroundBoundRect);
            backGround.setBounds(backgroundBoundRect);
            backGround.draw(canvas);
        }

        if (axisObjectGroup != null) {
            chartPaint.reset();
            // Grid lines are drawn inside the clip before the plots, so the plots cover them.
            axisObjectGroup.drawGridLines(currentCanvas, chartPaint);
        }

        chartPaint.reset();

        if (preRenderCallBack != null){
            preRenderCallBack.onPreDraw(this, currentCanvas, chartPaint);
        }

        // Pie plots are drawn without the content clip, which is restored afterwards
        if (drawOrder != null && drawOrder.size() != 0) {
            for (ChartType chartType : (List<ChartType>) drawOrder) {
                // The paint is reset before each plot so that settings from one plot do not carry
                // into the next.
                chartPaint.reset();
                if (chartType == ZChart.ChartType.PIE) {
                    currentCanvas.restoreToCount(beforeSaveCount);
                    ((IPlotObject) plotObjects.get(chartType)).draw(currentCanvas, chartPaint);
                    beforeSaveCount = currentCanvas.save();
                    currentCanvas.clipRect(mViewPortHandler.getContentRect());
                } else {
                    ((IPlotObject) plotObjects.get(chartType)).draw(currentCanvas, chartPaint);
                }
            }
        } else {
            for (ZChart.ChartType chartType : (Set<ChartType>) plotObjects.keySet()) {
                chartPaint.reset();
                if (chartType == ZChart.ChartType.PIE) {
                    currentCanvas.restoreToCount(beforeSaveCount);
                    ((IPlotObject) plotObjects.get(chartType)).draw(currentCanvas, chartPaint);
                    beforeSaveCount = currentCanvas.save();
                    currentCanvas.clipRect(mViewPortHandler.getContentRect());
                } else {
                    ((IPlotObject) plotObjects.get(chartType)).draw(currentCanvas, chartPaint);
                }
            }
        }

        chartPaint.reset();

        if (preRenderCallBack != null){
            preRenderCallBack.onPostDraw(this, currentCanvas, chartPaint);
        }

        chartPaint.reset();

        // Highlights are drawn after the post-draw callback and still inside the clip, so they
        // appear above the plots.
        if (highlightShapes != null) {
            for (IShape shape : (AbstractCollection<IShape>) highlightShapes) {
                chartPaint.reset();
                shape.draw(currentCanvas, chartPaint);
            }
        }

        // The clip is restored before the axes are drawn, because the axes sit in the gutters
        // outside the content rect.
        currentCanvas.restoreToCount(beforeSaveCount);


        if (axisObjectGroup != null) {
            chartPaint.reset();
            axisObjectGroup.draw(currentCanvas, chartPaint);
        }

        // Scroll indicators are drawn after the axes, so they appear on top of them.
        if (axisScrollIndicatorShapes != null && !axisScrollIndicatorShapes.isEmpty()) {
            for (IShape shape : (LinkedList<IShape>) axisScrollIndicatorShapes) {
                chartPaint.reset();
                shape.draw(currentCanvas, chartPaint);
            }
        }

        if (isDrawUsingSecondaryBitmap()) {
            // The finished bitmap is copied to the view before the border, which is drawn straight
            // onto the view canvas.
            canvas.drawBitmap(secondaryBitmap, 0, 0, null);
        }

        if (borderEnabled) {
            chartPaint.reset();
            chartPaint.setColor(borderColor);
            chartPaint.setStrokeWidth(borderWidth);
            chartPaint.setPathEffect(borderDashPathEffect);
            chartPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(this.getViewPortHandler().getContentRect(), chartPaint);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass handler always runs first. Its return value is ignored.
        super.onTouchEvent(event);

        if (mTouchListenerBase == null || mData == null || isCustomDataEmpty || mData.isEmpty()) {
            return false;
        }

        if (!mTouchEnabled) {
            return false;
        }

        // Once the main listener has consumed the down event, the rest of the gesture goes to it
        // without axis routing.
        if (mTouchListenerBase.isDownActionConsumed()) {
            return mTouchListenerBase.onTouch(this, event);
        }

        // Touches outside the plot go to the axis listener first
        if (isTouchPointInsidePlot(event.getX(), event.getY())) {
            return mTouchListenerBase.onTouch(this, event);
        } else if (axisTouchListener.onTouch(this, event)) {
            return true;
        } else {
            return mTouchListenerBase.onTouch(this, event);
        }
    }

    private boolean isTouchPointInsidePlot(float x, float y) {
        // XY and funnel charts use the content rect. Other charts treat the plot as a circle with
        // a radius of half the smaller content side, and a point exactly on the circle counts as
        // inside. For example, a 300x200 content rect gives a radius of 100.
        if (isXYChart() || plotObjects.containsKey(ChartType.FUNNEL)) {
            return getContentRect().contains(x, y);
        } else {
            float touchDistance = PieHelper.distanceToCenter(this, x, y);
            RectF contentRect = getViewPortHandler().getContentRect();
            float radius = Math.min(contentRect.width() / 2f, contentRect.height() / 2f);
            return !(touchDistance > radius);
        }
    }

    private TouchListenerBase axisTouchListener;

    public void performZoom(MotionEvent e, PinchEventRecognizer pinchEventDetector, MPPointF touchPoint, int direction) {
        MPPointF c = CommonHelper.getTrans(this, touchPoint.x, touchPoint.y);
        ViewPortHandler vph = getViewPortHandler();
        // On rotated charts, a direction of 1 becomes 2, and every other value, 0 included,
        // becomes 1.
        if (this.isRotated()) {
            if (direction == 1)
                direction = 2;
            else direction = 1;
        }
        boolean canZoomX = false, canZoomY = false;
        if (direction == 0) {
            // A scale below 1 is a zoom out, so the zoom-out limit is checked. Otherwise the
            // zoom-in limit is checked.
            canZoomX = pinchEventDetector.scale < 1 ? vph.canZoomOutMoreX() : vph.canZoomInMoreX();
            canZoomY = pinchEventDetector.scale < 1 ? vph.canZoomOutMoreY() : vph.canZoomInMoreY();
            float scaleX = (isScaleXEnabled() ? pinchEventDetector.scale : 1f);
            float scaleY = (isScaleYEnabled() ? pinchEventDetector.scale : 1f);
            if (canZoomX) {
                mMatrix.set(getViewPortHandler().getXTouchMatrix());
                mMatrix.postScale(scaleX, 1f, c.x, c.y);
                getViewPortHandler().refreshX(mMatrix, this, false);
            }
            if (canZoomY) {
                mMatrix.set(getViewPortHandler().getYTouchMatrix());
                mMatrix.postScale(scaleY, 1f, c.y, c.x);
                getViewPortHandler().refreshY(mMatrix, this, false);
            }
        } else if (direction == 1 && isScaleXEnabled()) {
            canZoomX = pinchEventDetector.scale < 1 ? vph.canZoomOutMoreX() : vph.canZoomInMoreX();
            if (canZoomX) {
                mMatrix.set(getViewPortHandler().getXTouchMatrix());
                mMatrix.postScale(pinchEventDetector.scale, 1f, c.x, c.y);
                getViewPortHandler().refreshX(mMatrix, this, false);
            }
        } else if (direction == 2 && isScaleYEnabled()) {
            canZoomY = pinchEventDetector.scale < 1 ? vph.canZoomOutMoreY() : vph.canZoomInMoreY();

            if (canZoomY) {
                mMatrix.set(getViewPortHandler().getYTouchMatrix());
                mMatrix.postScale(pinchEventDetector.scale, 1f, c.x, c.y);
                getViewPortHandler().refreshY(mMatrix, this, false);
            }
        }

        // Axis padding is zeroed before the min/max is recalculated at the new zoom.
        mXAxis.setMinPadVal(0);
        mXAxis.setMaxPadVal(0);
        for (YAxis yAxis : yAxisList) {
            yAxis.setMinPadVal(0);
            yAxis.setMaxPadVal(0);
        }

        // The order matters: min/max, then offsets, then plot preparation, then the optional
        // screen remap, then shapes.
        calcMinMaxInAxis(false, false);
        calculateOffsets();
        this.plotPrepared(false);
        // Remap screen pixels only once the scale has changed noticeably
        if (Math.abs(previousFixedXScale - this.getViewPortHandler().getScaleX()) >= .02f
                || Math.abs(previousFixedYScale - this.getViewPortHandler().getScaleY()) >= .02f) {
            previousFixedXScale = this.getViewPortHandler().getScaleX();
            previousFixedYScale = this.getViewPortHandler().getScaleY();
            this.setupScreenPxMapping();
        }
        plotAffected();
        invalidate();

        // This returns the point obtained from getTrans to its pool.
        MPPointF.recycleInstance(c);
    }

    private boolean mScaleXEnabled, mScaleYEnabled;
    private float previousFixedXScale, previousFixedYScale;


    /**
     * ##### ##### ##### SCALING ##### ##### ##### ##### ######
     */

    /**
     * Set this to true to enable zooming in the chart.
     *
     * @param enabled
     */
    public void setScaleEnabled(boolean enabled) {
        this.mScaleXEnabled = enabled;
        this.mScaleYEnabled = enabled;
    }

    /**
     * Set this to true to enable zooming in the chart along the x-axis.
     *
     * @param enabled
     */
    public void setScaleXEnabled(boolean enabled) {
        this.mScaleXEnabled = enabled;
    }

    /**
     * Set this to true to enable zooming in the chart along the y-axis.
     *
     * @param enabled
     */
    public void setScaleYEnabled(boolean enabled) {
        this.mScaleYEnabled = enabled;
    }

    /**
     * Returns true if zooming along the x-axis is enabled, false if not.
     *
     * @return
     */
    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    /**
     * Returns true if zooming along the y-axis is enabled, false if not.
     *
     * @return
     */
    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void plotAffected() {
        prepareShapes(false);
    }

    public boolean isInverted(int yAxisIndex) {
        YAxis yAxis = getYAxis(yAxisIndex);
        return yAxis.isInverted();
    }

    public YAxis getYAxis(int yAxisIndex) {
        List<YAxis> yAxisList = getYAxisList();
        if (yAxisList == null || yAxisList.isEmpty()) {
            return null;
        }
        for (YAxis yAxis : yAxisList) {
            if (yAxis.getAxisIndex() == yAxisIndex) {
                return yAxis;
            }
        }
        return null;
    }

    @Override
    protected IShape getShapeForHighlight(Highlight highlight) {
        // The shape for the data set is tried first. If there is none, the shape for the
        // highlighted entry is used.
        IShape shape = getShapeForObject(mData.getDataSetByIndex(highlight.getDataSetIndex()));
        if (shape == null) {
            return getShapeForObject(getHighlighter().getEntryForHighlight(highlight));
        } else {
            return shape;
        }
    }
}
