package com.zoho.charts.plot.charts;

import android.graphics.RectF;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.datasetoption.AreaRadarDataSetOption;
import com.zoho.charts.plot.components.AxisBase;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.helper.DialHelper;
import com.zoho.charts.plot.plotdata.AreaPlotOption;
import com.zoho.charts.plot.plotdata.DialPlotOption;
import com.zoho.charts.plot.plotdata.PolarPlotBase;
import com.zoho.charts.plot.plotdata.RadarPlotOptions;
import com.zoho.charts.plot.plotdata.SunBurstPlotOption;
import com.zoho.charts.plot.preprocessors.IPlotScaleAdjuster;
import com.zoho.charts.plot.preprocessors.PxPaddingScaleAdjuster;
import com.zoho.charts.plot.utils.PolarTransformer;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ZChart extends SingleChart {
    /**
     * When non-null, plotPrepared uses this adjuster in place of plotScaleAdjusterManager.
     */
    private IPlotScaleAdjuster customScaleAdjuster;

    /**
     * Keys for data sets by type, plot options and plot objects.
     */
    public enum ChartType {
        PIE ,
        BAR,
        LINE,
        AREA,
        AREA_RANGE,
        SCATTER,
        BUBBLE,
        FUNNEL,
        HEAT_MAP,
        DIAL,
        RADAR,
        PACKED_BUBBLE,
        WORD_CLOUD,
        BUBBLE_PIE,
        GEO_HEATMAP,
        WATERFALL,
        BOXPLOT,
        BAR_RANGE,
        MARIMEKKO,
        SANKEY,
        SUNBURST
    }

    /**
     * Rewrites current Y-axis bounds for axes used by visible bar, marimekko, waterfall and dial
     * data sets, and filled area data sets that start from zero, so they include pixel padding.
     * The X axis is adjusted only for custom bounds.
     */
    private void axisPaddingCorrection(){
        Set <Integer> axisIndices = new HashSet<>();

        List<DataSet> areaDataSet = getData().getDataSetByType(ChartType.AREA);
        if (areaDataSet !=null && !areaDataSet.isEmpty()){
            AreaPlotOption areaOption = (AreaPlotOption) getPlotOptions().get(ChartType.AREA);
            // With no AREA plot option registered, areas are treated as starting from zero.
            boolean isStartFromZero = true;
            if(areaOption != null) {
                isStartFromZero = areaOption.startAreaFromZero;
            }
            for(DataSet dataSet : areaDataSet) {
                // Every AREA data set is expected to carry an AreaRadarDataSetOption; any other
                // option type fails the cast.
                AreaRadarDataSetOption areaRadarDataSetOption = (AreaRadarDataSetOption) dataSet.getDataSetOption();
                if(dataSet.isVisible() && areaRadarDataSetOption.drawFilled && isStartFromZero) {
                    axisIndices.add(dataSet.getAxisIndex());
                }
            }
        }

        List<DataSet> barDataSet = getData().getDataSetByType(ChartType.BAR);
        double text_size = 0;
        float maxHeight;
        // The extent along the value axis: height when rotated, width otherwise.
        if(isRotated()){
            maxHeight = getContentRect().height();
        }else {
            maxHeight = getContentRect().width();
        }
        if (barDataSet !=null && !barDataSet.isEmpty()){
            for (DataSet dataSet : barDataSet) {
                if (dataSet.isVisible()) {
                    axisIndices.add(dataSet.getAxisIndex());
                    // Ends as the value text size of the last visible bar data set, or 0 when none
                    // is visible.
                    text_size = dataSet.getValueTextSize();
                }
            }
        }

        List<DataSet> marimekkoDataSet = getData().getDataSetByType(ChartType.MARIMEKKO);
        if (marimekkoDataSet !=null && !marimekkoDataSet.isEmpty()){
            for (DataSet dataSet : marimekkoDataSet) {
                if (dataSet.isVisible()) {
                    axisIndices.add(dataSet.getAxisIndex());
                }
            }
        }

        List<DataSet> waterfallDataSet = getData().getDataSetByType(ChartType.WATERFALL);
        if (waterfallDataSet !=null && !waterfallDataSet.isEmpty()){
            for (DataSet dataSet : waterfallDataSet) {
                if (dataSet.isVisible()) {
                    axisIndices.add(dataSet.getAxisIndex());
                }
            }
        }

        List<DataSet> dialDataSet = getData().getDataSetByType(ChartType.DIAL);
        if (dialDataSet !=null && !dialDataSet.isEmpty()){
            for (DataSet dataSet : dialDataSet) {
                if (dataSet.isVisible()) {
                    axisIndices.add(dataSet.getAxisIndex());
                }
            }
        }

        for(int index : axisIndices) {
            YAxis yAxis = getYAxis(index);

            if (yAxis != null && yAxis.isEnabled()) {
                double minPadPxVal = plotScaleAdjusterManager.getYPxMinPaddingValue(index);
                double maxPadPxVal = plotScaleAdjusterManager.getYPxMaxPaddingValue(index);

                double padX = PxPaddingScaleAdjuster.returnPadPixelForValue(yAxis.mAxisRange, text_size, maxHeight);
                // the computed padding is the input for the next axis
                text_size = padX;

                // adjust the axis minimum for the padding
               if(!yAxis.isAxisMinCustom() && getData().getYMin(yAxis.getAxisIndex())>=0) {
                    yAxis.setCurrentAxisMinimum(0 - minPadPxVal);
                } else if (yAxis.isAxisMinCustom()) {
                    double plotPreprocessedMin = yAxis.getScaleObject().getScaleConvertedValue(yAxis.getCustomAxisMinimum());
                   // The extra padX is applied only when the overall and per-axis data minima stay
                   // at or above the custom minimum even after subtracting padX.
                   if(getData().getYMin()>=yAxis.getCustomAxisMinimum() && getData().getYMin(yAxis.getAxisIndex()) - padX >= yAxis.getCustomAxisMinimum()){
                       yAxis.setCurrentAxisMinimum(plotPreprocessedMin - minPadPxVal - padX);
                   }else{
                       yAxis.setCurrentAxisMinimum(plotPreprocessedMin - minPadPxVal);
                   }
                }

                if(!yAxis.isAxisMaxCustom()) {
                    // When the axis holds only zeros or only non-positive values, the maximum
                    // becomes the padding value. It is also stored in the data's max map so later
                    // reads agree.
                    if((getData().getYMax(yAxis.getAxisIndex()) == 0 && getData().getYMin(yAxis.getAxisIndex()) == 0) || getData().getYMax(yAxis.getAxisIndex())<=0){
                        yAxis.setCurrentAxisMaximum(maxPadPxVal);
                        getData().getMaxYValues().put(yAxis.getAxisIndex(), maxPadPxVal);
                    }
                } else if(yAxis.isAxisMaxCustom()) {
                    double plotPreprocessedMax = yAxis.getScaleObject().getScaleConvertedValue(yAxis.getCustomAxisMaximum());
                    // Mirrors the minimum: extra padX is added only when the data maximum is
                    // within padX below the custom maximum.
                    if(getData().getYMax(yAxis.getAxisIndex())<=yAxis.getCustomAxisMaximum() && getData().getYMax(yAxis.getAxisIndex()) + padX >= yAxis.getCustomAxisMaximum()){
                        yAxis.setCurrentAxisMaximum(plotPreprocessedMax + maxPadPxVal + padX);
                    }else{
                        yAxis.setCurrentAxisMaximum(plotPreprocessedMax + maxPadPxVal);
                    }
                }
            }
        }


        if(mXAxis.isEnabled()) {
            // Custom X bounds are widened only when a non-zero pixel padding was produced by the
            // scale adjuster.
            if(mXAxis.isAxisMinCustom() && mXAxis.getMinPxPadVal() != 0){
                mXAxis.setCurrentAxisMinimum(mXAxis.getScaleObject().getScaleConvertedValue(mXAxis.getCustomAxisMinimum()) - plotScaleAdjusterManager.getXPxMinPaddingValue());
            }
            if(mXAxis.isAxisMaxCustom() && mXAxis.getMaxPxPadVal() != 0){
                mXAxis.setCurrentAxisMaximum(mXAxis.getScaleObject().getScaleConvertedValue(mXAxis.getCustomAxisMaximum()) + plotScaleAdjusterManager.getXPxMaxPaddingValue());
            }
        }
    }


     /**
      * These chart types position shapes through plotTransformerX/Y rather than axis transformers.
      */
     private boolean isPlotTransformerChart(){
        return (getPlotObjects().containsKey(ChartType.PACKED_BUBBLE) || getPlotObjects().containsKey(ChartType.WORD_CLOUD) || getPlotObjects().containsKey(ChartType.GEO_HEATMAP) || getPlotObjects().containsKey(ChartType.SANKEY) || getPlotObjects().containsKey(ChartType.SUNBURST));
    }

    protected void prepareValuePxMatrix() {

        // Rotated charts swap width and height so X always maps along the first extent and Y along
        // the second.
        float contentWidth =  isRotated() ? mViewPortHandler.contentHeight() : mViewPortHandler.contentWidth();
        float contentHeight =  isRotated() ? mViewPortHandler.contentWidth() : mViewPortHandler.contentHeight();

        if (getPlotObjects().containsKey(ChartType.DIAL)) {
            DialPlotOption dialPlotOption = (DialPlotOption) getPlotOptions().get(ChartType.DIAL);
            for (YAxis axis : yAxisList) {
                // Dial Y axes must use a PolarTransformer. Y maps its range onto the sweep angle
                // and X onto the radius.
                PolarTransformer polarTransformer = (PolarTransformer) axis.getTransformer();
                polarTransformer.setClockWise(dialPlotOption.isClockWiseDirection);
                polarTransformer.setStartAngle(dialPlotOption.mRotationAngle);
                float sweepAngle = dialPlotOption.mMaxAngle;
                axis.getTransformer().prepareMatrixValuePx(sweepAngle, axis.mAxisMinimum, axis.mAxisMaximum);
            }
            RectF contentRect = getViewPortHandler().getContentRect();
            float mRadius = DialHelper.getRadius(dialPlotOption,contentRect.width() ,contentRect.height());
            // Values cover only the ring outside the inner hole: radius 100 with
            // innerRadiusPercent 0.3 gives 70 px for the X range. prepareOffsetMatrix shifts it
            // out by the 30 px hole.
            float innerRadius = mRadius - mRadius * dialPlotOption.innerRadiusPercent;
            if (mXAxis.getScaleType() == AxisBase.ScaleType.ORDINAL) {
                mXAxis.getTransformer().setMinPad(Math.abs(mXAxis.mAxisMinimum));
                // Pads are how far the ordinal range reaches past the first and last category.
                // With 5 categories, min −0.5 and max 4.5, both pads are 0.5.
                mXAxis.getTransformer().setMaxPad(Math.abs(mXAxis.mAxisMaximum - (mXAxis.getCurrentAxisCategory().size() - 1)));
                mXAxis.getTransformer().prepareMatrixValuePx(innerRadius, mXAxis.getCurrentAxisCategory());
                mXAxis.getTransformer().setPadding(dialPlotOption.padding);
            } else {
                mXAxis.getTransformer().prepareMatrixValuePx(innerRadius, mXAxis.mAxisMinimum, mXAxis.mAxisMaximum);
            }
        } else if (getPlotObjects().containsKey(ChartType.RADAR)) {
            PolarPlotBase radarPlotOptions = (RadarPlotOptions) getPlotOptions().get(ChartType.RADAR);
            // Radar is the reverse of dial: X maps onto the angle and Y axes onto the radius.
            PolarTransformer polarTransformer = (PolarTransformer) mXAxis.getTransformer();
            polarTransformer.setClockWise(radarPlotOptions.isClockWiseDirection);
            polarTransformer.setStartAngle(radarPlotOptions.mRotationAngle);
            float sweepAngle = radarPlotOptions.mMaxAngle;

            if (mXAxis.getScaleType() == AxisBase.ScaleType.POLAR_ORDINAL) {
                mXAxis.getTransformer().setCategories(mXAxis.getCurrentAxisCategory());
                mXAxis.getTransformer().prepareMatrixValuePx(sweepAngle, mXAxis.mAxisMinimum, mXAxis.mAxisMaximum);
            } else {
                mXAxis.getTransformer().prepareMatrixValuePx(sweepAngle, mXAxis.mAxisMinimum, mXAxis.mAxisMaximum);
            }
            RectF contentRect = getViewPortHandler().getContentRect();
            // Radius is half the smaller side of the content rect, so the radar fits both ways.
            float mRadius = Math.min(contentRect.width() /2, contentRect.height() /2);

            // Same split as the dial: the span is the radius minus the inner hole, and the hole
            // becomes the offset in prepareOffsetMatrix.
            float innerRadius = mRadius - mRadius * radarPlotOptions.innerRadiusPercent;
            for (YAxis yAxis : yAxisList) {
                if (yAxis.getScaleType() == AxisBase.ScaleType.ORDINAL) {
                    yAxis.getTransformer().setCategories(yAxis.getCurrentAxisCategory());
                    yAxis.getTransformer().prepareMatrixValuePx(innerRadius, yAxis.mAxisMinimum, yAxis.mAxisMaximum);
                } else {
                    yAxis.getTransformer().prepareMatrixValuePx(innerRadius, yAxis.mAxisMinimum, yAxis.mAxisMaximum);
                }
            }
        }else if(isPlotTransformerChart()){
            // These charts map pixels to pixels, so the domain equals the extent.
            plotTransformerX.prepareMatrixValuePx(contentWidth,0, contentWidth);
            plotTransformerY.prepareMatrixValuePx(contentHeight, 0, contentHeight);
            if (getPlotObjects().containsKey(ChartType.SUNBURST)) {
                SunBurstPlotOption sunBurstPlotOption = (SunBurstPlotOption) getPlotOptions(ChartType.SUNBURST);
                float sweepAngle = sunBurstPlotOption.getMaxAngle();
                // Sunburst replaces the X mapping with angles from 0 to the maximum angle.
                plotTransformerX.prepareMatrixValuePx(sweepAngle,0, sweepAngle);
                plotTransformerY.prepareMatrixValuePx(contentHeight,0, contentHeight);
            }
        } else {
            for (YAxis yAxis : yAxisList) {
                if (yAxis.getScaleType() == AxisBase.ScaleType.ORDINAL) {
                    if (yAxis.isInverted()) {
                        yAxis.getTransformer().setCategories(yAxis.getCurrentAxisCategory());
                        yAxis.getTransformer().prepareMatrixValuePx(contentHeight, yAxis.mAxisMinimum, yAxis.mAxisMaximum);
                    } else {
                        yAxis.getTransformer().setCategories(yAxis.getCurrentAxisCategory());
                        yAxis.getTransformer().prepareMatrixValuePx(contentHeight, yAxis.mAxisMaximum, yAxis.mAxisMinimum);
                    }
                } else {
                    if (yAxis.isInverted()) {
                        yAxis.getTransformer().prepareMatrixValuePx(contentHeight, yAxis.mAxisMinimum, yAxis.mAxisMaximum);
                    } else {
                        // Screen y grows downward, so a normal Y axis maps its maximum to 0 and
                        // its minimum to the full height. Inverted axes swap this.
                        yAxis.getTransformer().prepareMatrixValuePx(contentHeight, yAxis.mAxisMaximum, yAxis.mAxisMinimum);
                    }
                }
            }

            if (mXAxis.getScaleType() == AxisBase.ScaleType.ORDINAL) {
                if (mXAxis.isInverted()) {
                    mXAxis.getTransformer().setCategories(mXAxis.getCurrentAxisCategory());
                    mXAxis.getTransformer().prepareMatrixValuePx(contentWidth, mXAxis.mAxisMaximum, mXAxis.mAxisMinimum);
                } else {
                    mXAxis.getTransformer().setCategories(mXAxis.getCurrentAxisCategory());
                    mXAxis.getTransformer().prepareMatrixValuePx(contentWidth, mXAxis.mAxisMinimum, mXAxis.mAxisMaximum);
                }
            } else {
                if (mXAxis.isInverted()) {
                    getXTransformer().prepareMatrixValuePx(contentWidth, mXAxis.mAxisMaximum, mXAxis.mAxisMinimum);
                } else {
                    // A normal X axis maps its minimum to the left edge. Inverted axes swap this.
                    getXTransformer().prepareMatrixValuePx(contentWidth, mXAxis.mAxisMinimum, mXAxis.mAxisMaximum);
                }
            }
        }
    }

    protected void plotPrepared(boolean isRefresh) {
        // Radar, dial and pie charts, and any chart with a custom adjuster, bypass the built-in
        // adjuster. Radar, dial and pie without a custom adjuster get no recomputation here at
        // all.
        if(!(plotObjects.containsKey(ChartType.RADAR) || plotObjects.containsKey(ChartType.DIAL) || plotObjects.containsKey(ChartType.PIE) || customScaleAdjuster != null)) {
            plotScaleAdjusterManager.startPreProcessing(isRefresh);


            if (mXAxis != null) {
                mXAxis.setMinPadVal(plotScaleAdjusterManager.getXMinPadVal());
                mXAxis.setMaxPadVal(plotScaleAdjusterManager.getXMaxPadVal());
            }
            if (yAxisList != null) {
                for (YAxis yAxis : yAxisList) {
                    yAxis.setMinPadVal(plotScaleAdjusterManager.getYMinPadVal(yAxis.getAxisIndex()));
                    yAxis.setMaxPadVal(plotScaleAdjusterManager.getYMaxPadVal(yAxis.getAxisIndex()));
                }
            }

            if (isRefresh) {
                // need to call this here to update viewportHandler - x matrix
                float translateX = mViewPortHandler.getTransX();
                float scaleX = plotScaleAdjusterManager.getScaleX();
                getViewPortHandler().setMinimumScaleY(plotScaleAdjusterManager.getScaleY());
                this.getViewPortHandler().setMinimumScaleX(scaleX);
                // setScale replaces the whole touch matrix, dropping its translation, so the
                // current translation is read first and re-applied with postTranslate.
                getViewPortHandler().getXTouchMatrix().setScale(scaleX, 1);
                getViewPortHandler().getXTouchMatrix().postTranslate(translateX, 0);
                getViewPortHandler().refreshX(getViewPortHandler().getXTouchMatrix(), this, false);
            }

            // Order matters: padding is set on the axes first, min/max are computed from data,
            // then axisPaddingCorrection overrides those bounds. Pixel matrices and offsets are
            // built from the final bounds.
            dataCalculation();

            calcMinMaxInAxis(false, false);

            axisPaddingCorrection();

            prepareValuePxMatrix();

            prepareOffsetMatrix();

            calculateOffsets();

        } else{
            // The viewport's current scale is passed in, unlike the built-in branch, which takes
            // its scale from the adjuster.
            if(customScaleAdjuster != null){
                float scaleX = getViewPortHandler().getScaleX();
                customScaleAdjuster.prepareViewportAdjustmentProperties(this, scaleX);
                if(mXAxis != null){
                    mXAxis.setMinPadVal(customScaleAdjuster.getxMinPadVal());
                    mXAxis.setMaxPadVal(customScaleAdjuster.getxMaxPadVal());
                }

                if(yAxisList !=null){
                    for(YAxis axis : yAxisList){
                        axis.setMinPadVal(customScaleAdjuster.getYMinPadVal(axis.getAxisIndex()));
                        axis.setMaxPadVal(customScaleAdjuster.getYMaxPadVal(axis.getAxisIndex()));
                    }
                }

                if (isRefresh) {
                    float translateX = mViewPortHandler.getTransX();
                    float scalex = customScaleAdjuster.getScaleX();

                    getViewPortHandler().getXTouchMatrix().setScale(scalex, 1);
                    getViewPortHandler().getXTouchMatrix().postTranslate(translateX, 0);
                    getViewPortHandler().refreshX(getViewPortHandler().getXTouchMatrix(), this, false);
                }

                dataCalculation();

                calcMinMaxInAxis(false, false);

                axisPaddingCorrection();

                prepareValuePxMatrix();

                prepareOffsetMatrix();

                calculateOffsets();


            }
        }
    }

    public void selectEntry(List selectedEntries) {
        updateLastSelectedEntry(selectedEntries);
        if (chartActionListener != null) {
            chartActionListener.onValueSelected(ZChart.this, selectedEntries);
        }
    }

    /**
     * A null list clears highlight shapes as well as the selection.
     */
    public void updateLastSelectedEntry(List selectedEntries) {
        if (selectedEntries != null) {
            this.selectedEntries = selectedEntries;
        } else {
            highlightShapes.clear();
            this.selectedEntries = null;
        }
    }

    public void selectDataSet(DataSet dataSet) {
        updateLastSelectedDataSet(dataSet);
        if (chartActionListener != null) {
            // Listeners receive the data set's values, or null when the selection is cleared.
            chartActionListener.onValueSelected(ZChart.this, dataSet != null ? dataSet.getValues() : null);
        }
    }

    public void updateLastSelectedDataSet(DataSet dataSet) {
        if (dataSet != null) {
            this.selectedDataSet = dataSet;
        } else {
            highlightShapes.clear();
            this.selectedDataSet = null;
        }
    }

    protected void prepareOffsetMatrix() {
        // When rotated, the left offset feeds the Y-side offset and the top offset feeds the X
        // side.
        float contentOffsetTop =  isRotated() ? mViewPortHandler.offsetLeft() : mViewPortHandler.contentTop();
        float contentOffsetLeft = isRotated() ? mViewPortHandler.contentTop() : mViewPortHandler.offsetLeft();
        if (plotObjects.containsKey(ChartType.DIAL) || plotObjects.containsKey(ChartType.RADAR)) {

            RectF contentRect = getViewPortHandler().getContentRect();
            float mRadius = Math.min(contentRect.height() /2, contentRect.width() /2);

            PolarPlotBase polarPlotBase;
            if (plotObjects.containsKey(ChartType.DIAL)) {
                polarPlotBase = (PolarPlotBase) getPlotOptions().get(ChartType.DIAL);
                mRadius = DialHelper.getRadius(polarPlotBase,contentRect.width() ,contentRect.height());
            } else {
                polarPlotBase = (PolarPlotBase) getPlotOptions().get(ChartType.RADAR);
            }

            // Offset is the size of the inner hole (radius × innerRadiusPercent), while
            // prepareValuePxMatrix spans values over the rest (radius − hole). With radius 100 and
            // percent 0.3, values start 30 px out and cover 70 px.
            float innerRadius = mRadius * polarPlotBase.innerRadiusPercent;

            for (YAxis yAxis : yAxisList) {
                // Polar-scaled axes get no offset here.
                if (yAxis.getScaleType() != AxisBase.ScaleType.POLAR_ORDINAL && yAxis.getScaleType() != AxisBase.ScaleType.POLAR_LINEAR) {
                    yAxis.getTransformer().prepareMatrixOffset(innerRadius);
                }
            }
            if (mXAxis.getScaleType() != AxisBase.ScaleType.POLAR_ORDINAL && mXAxis.getScaleType() != AxisBase.ScaleType.POLAR_LINEAR) {
                getXTransformer().prepareMatrixOffset(innerRadius);
            }

        } else if(isPlotTransformerChart()){
            plotTransformerX.prepareMatrixOffset(contentOffsetLeft);
            plotTransformerY.prepareMatrixOffset(contentOffsetTop);
        } else {
            for (YAxis axis : yAxisList) {
                axis.getTransformer().prepareMatrixOffset(contentOffsetTop);
            }
            getXTransformer().prepareMatrixOffset(contentOffsetLeft);
        }
    }
}
