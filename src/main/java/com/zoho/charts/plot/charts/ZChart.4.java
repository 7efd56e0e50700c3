package com.zoho.charts.plot.charts;
import android.graphics.RectF;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.datasetoption.AreaRadarDataSetOption;
import com.zoho.charts.plot.components.AxisBase;
import com.zoho.charts.plot.components.TimeScale;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.helper.DialHelper;
import com.zoho.charts.plot.helper.PieHelper;
import com.zoho.charts.plot.plotdata.AreaPlotOption;
import com.zoho.charts.plot.plotdata.PolarPlotBase;
import com.zoho.charts.wrapper.MariMekkoDataManager;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public abstract class ZChart extends SingleChart {

    public enum ChartType {
        PIE, BAR, LINE, AREA, AREA_RANGE, SCATTER, BUBBLE, FUNNEL, HEAT_MAP, DIAL, RADAR, PACKED_BUBBLE, WORD_CLOUD, BUBBLE_PIE,
        GEO_HEATMAP, WATERFALL, BOXPLOT, BAR_RANGE, MARIMEKKO, SANKEY, SUNBURST
    }

    public MariMekkoDataManager mariMekkoDataManager;

    private void centerPlotForPieDial(ChartType chartType) {
        PolarPlotBase polarPlotBase = (PolarPlotBase) getPlotOptions().get(chartType);
        // Only arcs of at most half a circle leave empty space on one side worth reclaiming. Full
        // or larger sweeps keep the viewport as it is.
        if (polarPlotBase != null && polarPlotBase.mMaxAngle <= 180) {
            RectF rect = getViewPortHandler().getContentRect();
            float width = rect.width();
            float height = rect.height();
            float plotRadius = PieHelper.getRadius(this);
            float startingAngle = polarPlotBase.mRotationAngle;
            float endingAngle = polarPlotBase.isClockWiseDirection ? startingAngle + polarPlotBase.mMaxAngle : startingAngle - polarPlotBase.mMaxAngle;

            // A single wrap is enough to bring the end angle into 0..360. For example, 270 + 180 =
            // 450 becomes 90, and 90 - 180 = -90 becomes 270.
            if(endingAngle >= 360){
                endingAngle = endingAngle - 360;
            }
            if(endingAngle < 0){
                endingAngle = endingAngle + 360;
            }

            float offsetTop = mViewPortHandler.offsetTop();
            float offsetRight = mViewPortHandler.offsetRight();
            float offsetBottom = mViewPortHandler.offsetBottom();
            float offsetLeft = mViewPortHandler.offsetLeft();

            // These four branches match only arcs that lie exactly in the right, left, top or
            // bottom half. For example, starting at 270 and sweeping clockwise by 180 ends at 90,
            // covering the right half, so the content rect is shifted sideways by half a radius.
            // Any other arc keeps the current offsets, which are re-applied unchanged.
            if ((startingAngle >= 270 && endingAngle <= 90 && polarPlotBase.isClockWiseDirection) || (startingAngle <= 90 && endingAngle >= 270 && !polarPlotBase.isClockWiseDirection)) {
                // A dial whose width is less than half its height uses the larger of the current
                // side offset and the centre text width, so that text still fits.
                if (chartType == ChartType.DIAL && width * 2 < height) {
                    DataSet dataSet = (DataSet) getData().getDataSetByType(chartType).get(0);
                    float dialBottom = DialHelper.centerTextSize(dataSet).width();
                    float dialTop = mViewPortHandler.offsetLeft();
                    offsetLeft = -(width - Math.max(dialTop, dialBottom));
                } else {
                    offsetRight += plotRadius / 2;
                    offsetLeft = -(plotRadius / 2 + mViewPortHandler.offsetLeft());
                }
            } else if ((startingAngle >= 90 && endingAngle >= startingAngle && endingAngle <= 270 && polarPlotBase.isClockWiseDirection) || (startingAngle <= 270 && endingAngle >= 90 && startingAngle >= endingAngle && !polarPlotBase.isClockWiseDirection)) {
                if (chartType == ChartType.DIAL && width * 2 < height) {
                    DataSet dataSet = (DataSet) getData().getDataSetByType(chartType).get(0);
                    float dialBottom = DialHelper.centerTextSize(dataSet).width();
                    float dialTop = mViewPortHandler.offsetRight();
                    offsetRight = -(width - Math.max(dialTop, dialBottom));
                } else {
                    offsetLeft += plotRadius / 2;
                    offsetRight = -(plotRadius / 2 + mViewPortHandler.offsetRight());
                }
            } else if ((startingAngle >= 0 && endingAngle >= 180 && !polarPlotBase.isClockWiseDirection) || (startingAngle == 180 && endingAngle == 0 && polarPlotBase.isClockWiseDirection)) {
                if (chartType == ChartType.DIAL && height * 2 < width) {
                    DataSet dataSet = (DataSet) getData().getDataSetByType(chartType).get(0);
                    float dialBottom = DialHelper.centerTextSize(dataSet).height();
                    float dialTop = mViewPortHandler.offsetBottom();
                    offsetBottom = -(height - dialTop - dialBottom);
                } else {
                    offsetTop += plotRadius / 2;
                    offsetBottom -= plotRadius / 2;
                }
            } else if ((startingAngle == 180 && endingAngle == 0 && !polarPlotBase.isClockWiseDirection) || (startingAngle >= 0 && startingAngle <= endingAngle && endingAngle <= 180 && polarPlotBase.isClockWiseDirection)) {
                if (chartType == ChartType.DIAL && height * 2 < width) {
                    DataSet dataSet = (DataSet) getData().getDataSetByType(chartType).get(0);
                    float dialBottom = DialHelper.centerTextSize(dataSet).height();
                    float dialTop = mViewPortHandler.offsetTop();
                    offsetTop = -(height - dialTop - dialBottom);
                } else {
                    offsetBottom += plotRadius / 2;
                    offsetTop = -(plotRadius / 2 + mViewPortHandler.offsetTop());
                }
            }

            mViewPortHandler.restrainViewPort(offsetLeft, offsetTop, offsetRight, offsetBottom);
        }
    }

    protected void calcMinMaxInAxis(boolean emptyX, boolean emptyY) {

        // Pie charts have no axes; only slice angles are computed, and axis correction is skipped.
        if (plotObjects.containsKey(ChartType.PIE)) {
            PieHelper.calcAnglesForPieData(this);
            return;
        }

        double xMin = getData().getXMin();
        double xMax = getData().getXMax();

        // A dial hides one category from the polar ordinal range, so the axis spans size - 1
        // instead of size. Radar and plain ordinal x axes are not reduced.
        int hiddenDialCount = 0;
        if (plotObjects.containsKey(ChartType.DIAL) || plotObjects.containsKey(ChartType.RADAR)) {
            if (plotObjects.containsKey(ChartType.DIAL)) {
                hiddenDialCount = 1;
            }
            if (mXAxis.isEnabled()) {
                if (mXAxis.getScaleType() == AxisBase.ScaleType.ORDINAL) {
                    mXAxis.setCurrentAxisCategory(new ArrayList<>(getData().getXUniqueStrings().values()), emptyX);
                    mXAxis.calculate(0, mXAxis.getCurrentAxisCategory().size());
                } else if (mXAxis.getScaleType() == AxisBase.ScaleType.POLAR_ORDINAL) {
                    mXAxis.setCurrentAxisCategory(new ArrayList<>(getData().getXUniqueStrings().values()), emptyX);
                    mXAxis.calculate(0, mXAxis.getCurrentAxisCategory().size() - hiddenDialCount);
                }
            }

            for (YAxis yAxis : yAxisList) {

                if (plotObjects.containsKey(ChartType.DIAL)) {
                    // Dial scales fit the data exactly, without extra headroom at either end.
                    yAxis.setSpaceTop(0);
                    yAxis.setSpaceBottom(0);
                }

                if (yAxis.isEnabled()) {

                    if (yAxis.getScaleType() == AxisBase.ScaleType.ORDINAL || yAxis.getScaleType() == AxisBase.ScaleType.POLAR_ORDINAL) {
                        ArrayList<String> categoryValueList = new ArrayList<>(getData().getYUniqueStrings(yAxis.getAxisIndex()).values());
                        yAxis.setCurrentAxisCategory(categoryValueList, emptyY);
                        yAxis.calculate(0, categoryValueList.size() - hiddenDialCount);
                    } else {
                        double yMin = mData.getYMin(yAxis.getAxisIndex());
                        double yMax = mData.getYMax(yAxis.getAxisIndex());

                        // A dial whose values are all equal would have a zero-width scale, so the
                        // range is widened to include 0. For example, a single value of 40 gives
                        // 0..40, and -5 gives -5..0.
                        if(plotObjects.containsKey(ChartType.DIAL) && yMin == yMax){
                            if(yMin >= 0){
                                yMin = 0;
                            }else {
                                yMax = 0;
                            }
                        }

                        if (yAxis.getScaleType() == AxisBase.ScaleType.DATETIME) {
                            // The interval type and scale rounding are only derived for a
                            // non-empty range. Equal min and max go to calculate unchanged.
                            if (yMin != yMax) {
                                TimeScale timeScale = (TimeScale) yAxis.getScaleObject();
                                if (timeScale.timeScaleMode == TimeScale.TimeScaleMode.AUTO) {
                                    timeScale.intervalType = timeScale.getAutoIntervalType(yMin, yMax);
                                }
                                yMin = timeScale.getScaleMin(yMin);
                                yMax = timeScale.getScaleMax(yMax);
                            }
                        } else {
                            yMin = yAxis.getScaleObject().getScaleMin(yMin);
                            yMax = yAxis.getScaleObject().getScaleMax(yMax);
                        }

                        yAxis.calculate(yMin, yMax);
                    }
                }
            }
            // Runs after every axis is calculated, so the zero baseline overrides the computed
            // minimum or maximum.
            axisCorrection();
        } else if (plotObjects.containsKey(ChartType.HEAT_MAP)) {

            if (mXAxis.isEnabled() && mXAxis.getScaleType() == AxisBase.ScaleType.ORDINAL) {
                mXAxis.setCurrentAxisCategory(new ArrayList<>(getData().getXUniqueStrings().values()), emptyX);
                // Ordinal heat map axes are padded by half a step so each category sits in the
                // middle of its cell. For example, 4 categories give -0.5..3.5.
                mXAxis.calculate(-0.5, (mXAxis.getCurrentAxisCategory().size() - 1) + 0.5);
            }

            for (YAxis yAxis : yAxisList) {
                // Heat map cells must fill the axis exactly, so no extra space is reserved above
                // or below.
                yAxis.setSpaceTop(0);
                yAxis.setSpaceBottom(0);
                if (yAxis.isEnabled() && yAxis.getScaleType() == AxisBase.ScaleType.ORDINAL) {
                    yAxis.setCurrentAxisCategory(new ArrayList<>(getData().getYUniqueStrings(yAxis.getAxisIndex()).values()), emptyY);
                    yAxis.calculate(-0.5, (yAxis.getCurrentAxisCategory().size() - 1) + 0.5);
                }
            }
            axisCorrection();
        } else {
            if (mXAxis.isEnabled()) {
                if(mXAxis.getScaleType() == AxisBase.ScaleType.ORDINAL || mXAxis.getScaleType() == AxisBase.ScaleType.POLAR_ORDINAL ) {
                    mXAxis.setCurrentAxisCategory(new ArrayList<>(getData().getXUniqueStrings().values()), emptyX);
                    if(plotObjects.containsKey(ChartType.MARIMEKKO)) {
                        // Marimekko columns have variable widths, so the x axis spans the summed
                        // sizes instead of the data's x range.
                        mXAxis.calculate(0, mariMekkoDataManager.sizeSum);
                    } else {
                        mXAxis.calculate(xMin, xMax);
                    }
                } else {
                    if (mXAxis.getScaleType() == AxisBase.ScaleType.DATETIME) {
                        TimeScale timeScale = (TimeScale) mXAxis.getScaleObject();
                        if (xMin != xMax) {
                            if (timeScale.timeScaleMode == TimeScale.TimeScaleMode.AUTO) {
                                timeScale.intervalType = timeScale.getAutoIntervalType(xMin, xMax);
                            }
                            xMin = timeScale.getScaleMin(xMin);
                            xMax = timeScale.getScaleMax(xMax);
                        }
                    } else {
                        xMin = mXAxis.getScaleObject().getScaleMin(xMin);
                        xMax = mXAxis.getScaleObject().getScaleMax(xMax);
                    }
                    mXAxis.calculate(xMin, xMax);
                }
            }

            for (AxisBase axisBase : yAxisList) {
                if (axisBase.isEnabled()) {
                    if (axisBase.getScaleType() == AxisBase.ScaleType.ORDINAL || axisBase.getScaleType() == AxisBase.ScaleType.POLAR_ORDINAL) {
                        ArrayList<String> categoryValueList = new ArrayList<>(getData().getYUniqueStrings(axisBase.getAxisIndex()).values());
                        axisBase.setCurrentAxisCategory(categoryValueList, emptyY);
                        // Categories sit on integer positions, so n categories span 0..n-1.
                        axisBase.calculate(0, categoryValueList.size() - 1);
                    } else {
                        double yMin = mData.getYMin(axisBase.getAxisIndex());
                        double yMax = mData.getYMax(axisBase.getAxisIndex());

                        if (axisBase.getScaleType() == AxisBase.ScaleType.DATETIME) {
                            TimeScale timeScale = (TimeScale) axisBase.getScaleObject();
                            if (yMin != yMax) {
                                if (timeScale.timeScaleMode == TimeScale.TimeScaleMode.AUTO) {
                                    timeScale.intervalType = timeScale.getAutoIntervalType(yMin, yMax);
                                }
                                yMin = timeScale.getScaleMin(yMin);
                                yMax = timeScale.getScaleMax(yMax);
                            }
                        } else {
                            yMin = axisBase.getScaleObject().getScaleMin(yMin);
                            yMax = axisBase.getScaleObject().getScaleMax(yMax);
                        }

                        axisBase.calculate(yMin, yMax);
                    }
                }
            }
            axisCorrection();
        }
    }

    public void axisCorrection() {
        // A set, so an axis shared by several datasets is corrected only once.
        Set<Integer> axisIndexSet = new HashSet<>();

        if (getData().getDataSetByType(ChartType.AREA) != null && !getData().getDataSetByType(ChartType.AREA).isEmpty()) {

            AreaPlotOption areaPlotOption = (AreaPlotOption) getPlotOptions().get(ChartType.AREA);
            // When no area plot option exists, filled areas are treated as starting from zero.
            boolean startFromZero = true;
            if (areaPlotOption != null) {
                startFromZero = areaPlotOption.startAreaFromZero;
            }

            for (DataSet dataSet : (ArrayList<DataSet>) getData().getDataSetByType(ChartType.AREA)) {
                AreaRadarDataSetOption dataSetOption = (AreaRadarDataSetOption) dataSet.getDataSetOption();
                // Only visible, filled areas need a zero baseline. Line-only areas keep their own
                // range.
                if (dataSet.isVisible() && dataSetOption.drawFilled && startFromZero) {
                    axisIndexSet.add(dataSet.getAxisIndex());
                }
            }
        }

        if (getData().getDataSetByType(ChartType.BAR) != null && !getData().getDataSetByType(ChartType.BAR).isEmpty()) {
            for (DataSet dataSet : (ArrayList<DataSet>) getData().getDataSetByType(ChartType.BAR)) {
                if (dataSet.isVisible()) {
                    axisIndexSet.add(dataSet.getAxisIndex());
                }
            }
        }

        if (getData().getDataSetByType(ChartType.MARIMEKKO) != null && !getData().getDataSetByType(ChartType.MARIMEKKO).isEmpty()) {
            for (DataSet dataSet : (ArrayList<DataSet>) getData().getDataSetByType(ChartType.MARIMEKKO)) {
                if (dataSet.isVisible()) {
                    axisIndexSet.add(dataSet.getAxisIndex());
                }
            }
        }

        if (getData().getDataSetByType(ChartType.WATERFALL) != null && !getData().getDataSetByType(ChartType.WATERFALL).isEmpty()) {
            for (DataSet dataSet : (ArrayList<DataSet>) getData().getDataSetByType(ChartType.WATERFALL)) {
                if (dataSet.isVisible()) {
                    axisIndexSet.add(dataSet.getAxisIndex());
                }
            }
        }


        if (getData().getDataSetByType(ChartType.DIAL) != null && !getData().getDataSetByType(ChartType.DIAL).isEmpty()) {

            for (DataSet dataSet : (ArrayList<DataSet>) getData().getDataSetByType(ChartType.DIAL)) {
                if (dataSet.isVisible()) {
                    axisIndexSet.add(dataSet.getAxisIndex());
                }
            }
        }

        for (int axisIndex : axisIndexSet) {
            YAxis yAxis = getYAxis(axisIndex);
            // Indices without an enabled axis are skipped.
            if (yAxis != null && yAxis.isEnabled()) {

                // Bars, filled areas, waterfall, marimekko and dial values are measured from a
                // zero baseline, so an auto minimum is pinned to 0 when all data is non-negative.
                // With a custom negative minimum the axis keeps that minimum, but the stored data
                // minimum is still set to 0, so later getYMin reads return 0.
                if ((!yAxis.isAxisMinCustom() && getData().getYMin(yAxis.getAxisIndex()) >= 0) || (yAxis.isAxisMinCustom() && yAxis.getAxisMinimum() < 0)) {
                    if(!yAxis.isAxisMinCustom() && getData().getYMin(yAxis.getAxisIndex()) >= 0){
                        yAxis.setCurrentAxisMinimum(0);
                    }
                    getData().getMinYValues().put(yAxis.getAxisIndex(), 0.0);
                }

                // Mirrors the minimum rule for all-negative data. For example, values -8..-3 get
                // an axis maximum of 0. All-zero data gets 1 instead, so the axis range is never
                // empty.
                if ((!yAxis.isAxisMaxCustom() && getData().getYMax(yAxis.getAxisIndex()) <= 0)) {
                    if(getData().getYMax(yAxis.getAxisIndex()) == 0 && getData().getYMin(yAxis.getAxisIndex()) == 0){
                        yAxis.setCurrentAxisMaximum(1);
                        getData().getMaxYValues().put(yAxis.getAxisIndex(), 1.0);
                    }else {
                        yAxis.setCurrentAxisMaximum(0);
                        getData().getMaxYValues().put(yAxis.getAxisIndex(), 0.0);
                    }
                }
            }
        }
    }

}
