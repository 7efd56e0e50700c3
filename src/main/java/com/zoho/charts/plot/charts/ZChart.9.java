package com.zoho.charts.plot.charts;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

import com.zoho.charts.model.data.BaseLine;
import com.zoho.charts.model.data.ChartData;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.data.Notes;
import com.zoho.charts.plot.components.ColorAxis;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.jobs.AnimatedMoveViewJob;
import com.zoho.charts.plot.listener.GestureState;
import com.zoho.charts.plot.plotdata.IPlotOptions;
import com.zoho.charts.plot.plotdata.WaterFallPlotOptions;
import com.zoho.charts.plot.recognizer.ScrollEventRecognizer;
import com.zoho.charts.plot.utils.MPPointD;
import com.zoho.charts.plot.utils.ScreenPxMapper;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.shape.AbstractShape;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.wrapper.GeoMapDataWrapper;
import com.zoho.charts.wrapper.PackedBubbleDataWrapper;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ZChart extends SingleChart {

    boolean isScrollEndCalled = false;

    private boolean mDragXEnabled;
    private boolean mDragYEnabled;


    private float velocityX = 0;
    private float velocityY = 0;
    private long decelerationLastTime = 0;
    private float cPointX, cPointY; // center pointX
    private float touchStartX, touchStartY;

    private boolean sendOnScrollEndActionListener = true;

    public void moveViewToAnimated(double xValue, double yValue, int axisIndex, Animator.AnimatorListener animatorListener, long duration) {

        // Data values at the content's top-left corner, used as the animation's start point. The
        // pooled point is returned right after use.
        MPPointD bounds = getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(), axisIndex);
        // Visible Y span at the current zoom. A range of 100 at scaleY 2 shows 50, so the target
        // is raised by 25, which puts yValue midway down the content.
        float yRangeOffset = (float) ((getAxisRange(axisIndex)) / mViewPortHandler.getScaleY());
        addViewportJob(AnimatedMoveViewJob.getInstance(mViewPortHandler, (float) xValue, (float) yValue + yRangeOffset / 2,
                getXTransformer(), getYTransformer(axisIndex), this, (float) bounds.x, (float) bounds.y, animatorListener, duration));
        MPPointD.recycleInstance(bounds);
    }


    /**
     * enables/disables both vertical and horizontal dragging in the chart.
     *
     * @param enabled
     */
    public void setDragEnabled(boolean enabled) {
        this.mDragXEnabled = enabled;
        this.mDragYEnabled = enabled;
    }

    /**
     * enables/disables horizontal dragging in the chart.
     *
     * @param enabled
     */
    public void setDragXEnabled(boolean enabled) {
        this.mDragXEnabled = enabled;
    }

    /**
     * Returns true if horizontal dragging is enabled for the chart, false if not.
     *
     * @return
     */
    public boolean isDragXEnabled() {
        return this.mDragXEnabled;
    }

    /**
     * enables/disables vertical dragging in the chart.
     *
     * @param enabled
     */
    public void setDragYEnabled(boolean enabled) {
        this.mDragYEnabled = enabled;
    }

    /**
     * Returns true if vertical dragging is enabled for the chart, false if not.
     *
     * @return
     */
    public boolean isDragYEnabled() {
        return this.mDragYEnabled;
    }

    @Override
    public void computeScroll() {
        startScroll();
    }

    public void scrollPlot(MotionEvent event, ScrollEventRecognizer scrollEventRecognizer) {

        // END hands over to the fling in startScroll. A later END re-enables the onScrollEnd
        // callback.
        if (scrollEventRecognizer.state == GestureState.END) {
            isScrollEndCalled = true;
            sendOnScrollEndActionListener = true;
            scrollByVelocity(event, scrollEventRecognizer);
            return;
        }
        float dx, dy;
        // On a rotated chart the screen axes swap, so vertical finger movement pans X.
        if (isRotated()) {
            dx = scrollEventRecognizer.distanceY;
            dy = scrollEventRecognizer.distanceX;
        } else {
            dx = scrollEventRecognizer.distanceX;
            dy = scrollEventRecognizer.distanceY;
        }
        mMatrix.set(getViewPortHandler().getXTouchMatrix());
        mMatrix.postTranslate(dx, 0);
        getViewPortHandler().refreshX(mMatrix, this, false);

        mMatrix.set(getViewPortHandler().getYTouchMatrix());
        mMatrix.postTranslate(dy, 0);
        getViewPortHandler().refreshY(mMatrix, this, false);

        // Keeps ScreenPxMapper's translation in step with the viewport after both refreshes.
        ScreenPxMapper.updateTranslationValue(isRotated(), mViewPortHandler.getTransX(), mViewPortHandler.getTransY());
    }

    private void scrollByVelocity(MotionEvent event, ScrollEventRecognizer scrollEventRecognizer) {
        velocityX = scrollEventRecognizer.velocityX;
        velocityY = scrollEventRecognizer.velocityY;

        cPointX = event.getX();
        cPointY = event.getY();
        touchStartX = cPointX;
        touchStartY = cPointY;
        decelerationLastTime = AnimationUtils.currentAnimationTimeMillis();

        Utils.postInvalidateOnAnimation(this);
    }

    private void startScroll() {

        // Runs on every computeScroll. Once the fling has stopped, onScrollEnd fires at most once
        // per END gesture, because isScrollEndCalled is cleared here, and only if
        // stopScrollToPerformNextScroll has not muted it.
        if (velocityX == 0 && velocityY == 0) {
            if (isScrollEndCalled) {
                isScrollEndCalled = false;
                if (chartActionListener != null && sendOnScrollEndActionListener) {
                    chartActionListener.onScrollEnd(this);
                }
            }
            return;
        }


        long currentTime = AnimationUtils.currentAnimationTimeMillis();

        // Friction is applied before the step is computed, so each frame moves less than the last.
        // At 1000 px/s with a coefficient of 0.9 and a 16 ms frame, the step is 900 * 0.016 = 14.4
        // px.
        velocityX *= getDragDecelerationFrictionCoef();
        velocityY *= getDragDecelerationFrictionCoef();

        // Elapsed milliseconds since the previous frame, turned into seconds below, so the
        // distance stays the same whatever the frame rate.
        float timeInterval = currentTime - decelerationLastTime;

        float xDistance = velocityX * (timeInterval / 1000);
        cPointX += xDistance;
        float yDistance = velocityY * (timeInterval / 1000);
        cPointY += yDistance;

        // This synthetic event is obtained from the pool and must be recycled after scrollPlot
        // returns.
        MotionEvent event = MotionEvent.obtain(currentTime, currentTime, MotionEvent.ACTION_MOVE, cPointX, cPointY, 0);

        float dx = 0, dy = 0;
        if (isDragXEnabled()) {
            dx = cPointX - touchStartX;
        }
        if (isDragYEnabled()) {
            dy = cPointY - touchStartY;
        }
        // The anchor moves even on a disabled axis, so re-enabling drag does not apply a jump
        // built up earlier.
        touchStartX = cPointX;
        touchStartY = cPointY;
        ScrollEventRecognizer scrollEventRecognizer = new ScrollEventRecognizer();
        scrollEventRecognizer.distanceX = dx;
        scrollEventRecognizer.distanceY = dy;
        // A non-END state sends scrollPlot into plain translation. END would start a new fling
        // from this synthetic event.
        scrollEventRecognizer.state = GestureState.BEGIN;
        scrollPlot(event, scrollEventRecognizer);
        event.recycle();
        decelerationLastTime = currentTime;

        // Below 0.01 in both directions the fling stops. Zeroing the velocities makes the next
        // computeScroll take the stop branch and send onScrollEnd.
        if (Math.abs(velocityX) >= 0.01 || Math.abs(velocityY) >= 0.01) {
            plotAffected();

            Utils.postInvalidateOnAnimation(this);

        } else {
            calculateOffsets();
            postInvalidate();
            velocityY = 0.0f;
            velocityX = 0.0f;
        }
    }

    public void stopScroll() {
        velocityX = 0;
        velocityY = 0;
    }

    public void stopScrollToPerformNextScroll() {
        sendOnScrollEndActionListener = false;
        velocityX = 0;
        velocityY = 0;
    }

    /**
     * Matches on identity of the data object, not equality. Every element must be an
     * AbstractShape. Returns null when nothing matches.
     */
    public AbstractShape getEquivalentOldShape(List<IShape> oldShapeList, AbstractShape newShape) {
        for (IShape oldShape : oldShapeList) {
            AbstractShape newOldShape = ((AbstractShape) oldShape);
            if (newOldShape.getData() == newShape.getData()) {
                return newOldShape;
            }
        }
        return null;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (direction > 0) {
            // Rightmost allowed translation is minus the overflow of the zoomed content. With
            // width 1000 and scaleX 2 that is -1000, so scrolling continues while transX > -1000.
            // A rotated chart scrolls along its height.
            float right = isRotated() ? -(getViewPortHandler().contentHeight() * (getViewPortHandler().getScaleX() - 1)) : -(getViewPortHandler().contentWidth() * (getViewPortHandler().getScaleX() - 1));
            return right < getViewPortHandler().getTransX();
        } else {
            return getViewPortHandler().getTransX() < 0;
        }
    }

    /**
     * Returns the smallest next X at or after currentX across visible data sets. If there is none,
     * it returns the smallest found at or below it. It returns Double.MAX_VALUE when no data set
     * yields an entry, and with NaN currentX the smallest X found.
     */
    public double getNextXPlotValue(double currentX) {
        List<DataSet<? extends Entry>> dataSets = getData().getDataSets();
        double foundHigherX = Double.MAX_VALUE;
        double foundLowerX = Double.MAX_VALUE;
        for (DataSet dataSet : dataSets) {
            if (dataSet.isVisible()) {
                Entry nextSameX = getNextVisibleEntry(dataSet, currentX);
                if (nextSameX != null) {
                    if ((nextSameX.getX() >= currentX && nextSameX.getX() < foundHigherX) || (Double.isNaN(currentX) && nextSameX.getX() < foundHigherX)) {
                        foundHigherX = nextSameX.getX();
                    }
                    if ((nextSameX.getX() <= currentX && nextSameX.getX() < foundLowerX) || (Double.isNaN(currentX) && nextSameX.getX() < foundLowerX)) {
                        foundLowerX = nextSameX.getX();
                    }
                }
            }
        }
        return foundHigherX == Double.MAX_VALUE ? foundLowerX : foundHigherX;
    }

    /**
     * Scans circularly from just after the closest entry. It skips entries that are hidden, that
     * sit at currentX itself, or that have a NaN X or Y. It returns null after a full loop.
     */
    public Entry getNextVisibleEntry(DataSet dataSet, double currentXValue) {

        int entryIndex = -1;

        if (!Double.isNaN(currentXValue)) {
            Entry currentEntry = dataSet.getEntryForXValue(currentXValue, Double.NaN, DataSet.Rounding.CLOSEST);
            entryIndex = dataSet.getEntryIndex(currentEntry);
            // A closest entry already past currentX is returned as it is.
            if (currentEntry.getX() > currentXValue) {
                return currentEntry;
            }
        }
        int datasetSize = dataSet.getValues().size();
        entryIndex++;
        if (entryIndex == datasetSize) {
            entryIndex = 0;
        }
        int startingIndex = entryIndex;
        do {
            Entry castEntry = dataSet.getEntryForIndex(entryIndex);
            if (castEntry.isVisible && castEntry.getX() != currentXValue && !Double.isNaN(castEntry.getX()) && !Double.isNaN(castEntry.getY())) {
                return castEntry;
            }
            entryIndex++;
            entryIndex = entryIndex % datasetSize;
        }
        while (entryIndex != startingIndex);

        return null;
    }

    /**
     * Circular forward scan for the first visible entry with X >= currentX. If currentX is NaN
     * every comparison fails, so the result is null.
     */
    public Entry getNextVisibleHighestXEntry(DataSet dataSet, double currentX) {
        int entryIndex = -1;

        if (!Double.isNaN(currentX)) {
            Entry currentEntry = dataSet.getEntryForXValue(currentX, Double.NaN, DataSet.Rounding.CLOSEST);

            if (currentEntry == null) {
                return null;
            }
            entryIndex = dataSet.getEntryIndex(currentEntry);

            if (currentEntry.isVisible && currentEntry.getX() >= currentX) {
                return currentEntry;
            }
        }

        int datasetSize = dataSet.getValues().size();
        entryIndex++;
        if (entryIndex == datasetSize) {
            entryIndex = 0;
        }
        int startingIndex = entryIndex;

        do {
            Entry castEntry = dataSet.getEntryForIndex(entryIndex);
            if (!castEntry.isVisible || Double.isNaN(castEntry.getX())) {
                entryIndex++;
                entryIndex = entryIndex % datasetSize;
                continue;
            }
            if (castEntry.getX() >= currentX) {
                return castEntry;
            }
            entryIndex++;
            entryIndex = entryIndex % datasetSize;
        }
        while (entryIndex != startingIndex);

        return null;
    }

    /**
     * Mirror of getNextVisibleHighestXEntry: it walks backward and wraps from index 0 to the last
     * entry.
     */
    public Entry getNextVisibleLowestXEntry(DataSet dataSet, double currentX) {
        int entryIndex = -1;

        if (!Double.isNaN(currentX)) {
            Entry currentEntry = dataSet.getEntryForXValue(currentX, Double.NaN, DataSet.Rounding.CLOSEST);
            entryIndex = dataSet.getEntryIndex(currentEntry);

            if (currentEntry == null) {
                return null;
            }
            if (currentEntry.isVisible && currentEntry.getX() <= currentX) {
                return currentEntry;
            }
        }

        int datasetSize = dataSet.getValues().size();
        entryIndex--;
        if (entryIndex < 0) {
            entryIndex = datasetSize - 1;
        }
        int startingIndex = entryIndex;

        do {
            Entry castEntry = dataSet.getEntryForIndex(entryIndex);
            if (!castEntry.isVisible || Double.isNaN(castEntry.getX())) {
                entryIndex--;
                if (entryIndex < 0) {
                    entryIndex = datasetSize - 1;
                }
                continue;
            }
            if (castEntry.getX() <= currentX) {
                return castEntry;
            }
            entryIndex--;
            if (entryIndex < 0) {
                entryIndex = datasetSize - 1;
            }
        }
        while (entryIndex != startingIndex);

        return null;
    }

    public ArrayList getEntriesForX(double xValue) {
        List<DataSet<? extends Entry>> dataSets = getData().getDataSets();
        ArrayList<Entry> entries = new ArrayList<>();
        for (DataSet dataSet : dataSets) {
            if (dataSet.isVisible()) {
                entries.addAll(dataSet.getVisibleEntriesForXValue(xValue));
            }
        }
        return entries;
    }

    /**
     * Cycles to the next visible data set after currentSet. A null currentSet starts at index 0.
     * It returns null when there are no data sets or none is visible.
     */
    public DataSet getNextDataSet(DataSet currentSet) {

        int index = -1;
        if(currentSet != null)
            index = getData().getIndexOfDataSet(currentSet);
        int size = mData.getDataSetCount();
        if (size == 0) {
            return null;
        }
        index++;
        index = index % size;
        int startingIndex = index;
        do {
            DataSet dataSet = mData.getDataSetByIndex(index);
            if (!dataSet.isVisible()) {
                index++;
                index = index % size;
                continue;
            }
            return dataSet;
        }
        while (index != startingIndex);
        return null;
    }

    void updateYAxisVisiblity() {

        ChartData data = getData();

        if (data == null) {
            return;
        }

        if(isCustomDataEmpty || data.isEmpty()){
            return;
        }

        // The X axis stays disabled unless at least one Y axis is shown.
        mXAxis.setEnabled(false);
        Set<Integer> yAxisSet = new HashSet<>();
        List<DataSet<? extends Entry>> dataSetList = data.getDataSets();
        for (DataSet dataSet : dataSetList) {
            // Word cloud data sets have no Y axis, so they never keep one visible.
            if (dataSet.isVisible() && dataSet.chartType != ChartType.WORD_CLOUD) {
                yAxisSet.add(dataSet.getAxisIndex());
            }
        }

        boolean toInvalidate = false;
        List<YAxis> yAxisList = getYAxisList();
        for (YAxis yAxis : yAxisList) {
            boolean toShow = yAxisSet.contains(yAxis.getAxisIndex());
            if (yAxis.isEnabled() != toShow) {
                toInvalidate = true;
            }
            if (toShow) {
                yAxis.setEnabled(true);
                mXAxis.setEnabled(true);
            } else {
                yAxis.setEnabled(false);
            }
        }

        // Scroll offsets are reset only when some axis actually changed its enabled state.
        if (toInvalidate) {
            resetYAxisScrollOffsets();
        }
    }

    public int getColor(DataSet dataSet, Entry entry) {

        if(dataSet == null || entry == null) {
            return -1;
        }

        IPlotOptions plotOption = (IPlotOptions) getPlotOptions().get(dataSet.chartType);
        // With colourIndex -1 the color comes from the series. Pie and funnel instead color each
        // slice by its X string and entry index.
        if (plotOption.colourIndex == -1) {
            if(dataSet.chartType == ChartType.PIE || dataSet.chartType == ChartType.FUNNEL) {
                int entryindex = dataSet.getEntryIndex(entry);
                return colorAxis.getColor(entry.getxString(),entryindex);
            }
            return colorAxis.getColor(dataSet.getLabel(), getData().getIndexOfDataSet(dataSet));
        }
        if(dataSet.chartType == ChartType.WATERFALL) {

            WaterFallPlotOptions waterFallPlotOptions = (WaterFallPlotOptions) plotOption;
            int categoriesIndex = waterFallPlotOptions.cascadeCategoriesDataIndex;

            if(categoriesIndex >= 0) {
                Object categoryName = entry.objectData.get(categoriesIndex);
                Integer.parseInt(categoryName.toString());
            }
            dataSet.getDataSetOption();

        }
        // Otherwise the color is looked up from the entry's objectData column at colourIndex.
        return colorAxis.getColor(entry.objectData.get(plotOption.colourIndex), -1);
    }

    public int getColor(Entry entry) {
        // Packed bubble entries are children inside a data set, so they need the child lookup.
        if (plotObjects.containsKey(ChartType.PACKED_BUBBLE)) {
            DataSet dataSet = getData().getDataSetForChildEntry(entry);
            return getColor(dataSet, entry);
        }
        DataSet dataSet = getData().getDataSetForEntry(entry);
        return getColor(dataSet, entry);
    }

    public int getColor(DataSet dataSet) {
        return colorAxis.getColor(dataSet.getLabel(), getData().getIndexOfDataSet(dataSet));
    }

    private boolean invalidateForWordCloud;
    private PackedBubbleDataWrapper packedBubbleDataWrapper;
    private GeoMapDataWrapper geoMapDataWrapper;
    private ColorAxis colorAxis;


    public enum ChartType {
        PIE, BAR, LINE, AREA, AREA_RANGE, SCATTER, BUBBLE, FUNNEL, HEAT_MAP, DIAL, RADAR, PACKED_BUBBLE, WORD_CLOUD, BUBBLE_PIE, GEO_HEATMAP, WATERFALL, BOXPLOT, BAR_RANGE, MARIMEKKO, SANKEY,SUNBURST
    }

    public void setMinimumScaleX(float scalex) {
        if (mViewPortHandler != null) {
            mViewPortHandler.setMinimumScaleX(scalex);
        }
    }


    public void setBaseLine(BaseLine baseLine) {
    }

    public BaseLine getBaseLine() {
        return null;
    }

    private Set getChartTypes(List<DataSet<? extends Entry>> dataSetList) {
        Set<ChartType> typeSet = new HashSet<>();
        for (DataSet dataSet : dataSetList) {
            typeSet.add(dataSet.chartType);
        }
        return typeSet;
    }

    public int getMaxVisibleCount() {
        return Integer.MAX_VALUE;
    }

    public double getYChartMin() {return 0;}

    public double getYChartMax() {return 0;}

    public void setNotes(Notes notes) {}

    public Notes getNotes() {
        return null;
    }

    public ZChart getChartInstance(){
        return this;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Set before super so that any work super triggers sees the new size.
        invalidateForWordCloud = true;
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap throws for a zero width or height, so an empty size keeps the old
        // bitmap. The old one is recycled before it is replaced, which frees its pixels at once.
        if (isDrawUsingSecondaryBitmap() && w > 0 && h > 0) {
            if (secondaryBitmap != null) {
                secondaryBitmap.recycle();
            }
            secondaryBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (packedBubbleDataWrapper != null) {
            packedBubbleDataWrapper.closeDataWrapper();
        }
        if (geoMapDataWrapper != null) {
            geoMapDataWrapper.closeDataWrapper();
        }
    }
}
