/*
 * Computes how much value padding scatter shapes need so that shapes at the ends of each axis keep
 * room to be drawn. The constructor flag chooses one of two formulas for every later call. The
 * newer formula splits the widest shape evenly across both ends. The older formula, used when bars
 * are present, adds a further term and scales y by the viewport y scale. Both can first resize the
 * scatter shapes from the spacing between entries, when the plot option gives both shape size
 * limits and a zoom restriction width.
 */
package com.zoho.charts.plot.preprocessors;


import com.zoho.charts.model.data.ChartData;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.datasetoption.AxisChartDataSetOption;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.AxisBase;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.helper.ScatterBubbleHelper;
import com.zoho.charts.plot.plotdata.ScatterPlotOption;
import com.zoho.charts.plot.utils.FSize;

import java.util.ArrayList;
import java.util.List;

public class ScatterPlotScaleAdjuster extends IPlotScaleAdjuster {

    private boolean isBarPresent = false;

    public ScatterPlotScaleAdjuster(boolean isBarPresent) {
        this.isBarPresent = isBarPresent;
    }

    @Override
    public void prepareViewportAdjustmentProperties(ZChart chart, float barScale) {
        if (isBarPresent) {
            prepareViewportAdjustmentPropertiesForBarOld(chart, barScale);
        } else {
            prepareViewportAdjustmentPropertiesNew(chart, barScale);
        }
    }

    /**
     * Gives every scatter data set one square shape size taken from the entry spacing measured at
     * x scale 1. The x touch matrix is set to scale 1 for the measurement, and the saved x scale
     * and translation are applied again afterwards.
     */
    private void prepareShapeSize(ZChart chart) {
        ScatterPlotOption scatterPlotOption = (ScatterPlotOption) chart.getPlotOptions().get(ZChart.ChartType.SCATTER);
        float maxPadVal = scatterPlotOption.maximumShapeSizeInPixel;
        float minPadVal = scatterPlotOption.minimumShapeSizeInPixel;

        float currentScaleX = chart.getViewPortHandler().getScaleX();
        float currentTransX = chart.getViewPortHandler().getTransX();

        chart.getViewPortHandler().getXTouchMatrix().setScale(1f, 1f);

        // On an ordinal axis the spacing is the pixel width of one domain unit.
        float maxWidthBetweenEntries = chart.getXTransformer().getPixelRangeForDomainValue(1d);

        if (!(chart.getXAxis().getScaleType() == AxisBase.ScaleType.ORDINAL)) {
            maxWidthBetweenEntries = ScatterBubbleHelper.getMaxWidthBetweenEntriesAcrossAllVisibleData(chart, ZChart.ChartType.SCATTER);
        }

        // The shape size is the entry spacing kept between the minimum and the maximum size.
        float shapeSize = minPadVal;
        // Example with a minimum of 4 and a maximum of 20: a spacing of 12 gives 12, a spacing of
        // 30 gives 20, and a spacing of 2 stays at 4.
        if (maxWidthBetweenEntries >= minPadVal) {
            int comparisonToMax = maxWidthBetweenEntries < maxPadVal ? -1
                    : maxWidthBetweenEntries == maxPadVal ? 0 : 1;
            shapeSize = comparisonToMax < 0 ? maxWidthBetweenEntries : maxPadVal;
        }

        for (Object dataSet : chart.getData().getDataSetByType(ZChart.ChartType.SCATTER)) {
            ((AxisChartDataSetOption) ((DataSet) dataSet).getDataSetOption()).getShapeProperties().setSize(FSize.getInstance(shapeSize, shapeSize));
        }

        chart.getViewPortHandler().getXTouchMatrix().setScale(currentScaleX, 1f);
        chart.getViewPortHandler().getXTouchMatrix().postTranslate(currentTransX,0f);
    }



    public void prepareViewportAdjustmentPropertiesNew(ZChart chart, float barScale) {
        List<DataSet> listOfDataSet = chart.getData().getDataSets();
        ArrayList<DataSet> listOfScatterDataSet = ChartData.getVisibleDataSetByType(listOfDataSet, ZChart.ChartType.SCATTER);


        if (!listOfScatterDataSet.isEmpty()) {

            float xScatterPadding = -Float.MAX_VALUE;

            ScatterPlotOption scatterPlotOption = (ScatterPlotOption) chart.getPlotOptions().get(ZChart.ChartType.SCATTER);

            // Resizing runs only when both shape limits are non-zero and a zoom restriction width
            // is set; otherwise the configured shape sizes are used as they are.
            if(scatterPlotOption.minimumShapeSizeInPixel != 0 && scatterPlotOption.maximumShapeSizeInPixel != 0 && scatterPlotOption.maxWidthZoomRestrictionPixel != Float.MAX_VALUE) {

                prepareShapeSize(chart);
            }

            for (DataSet dataSet : listOfScatterDataSet) {
                if(dataSet.isVisible()) {
                    // The padding is the widest shape of the visible scatter data sets.
                    xScatterPadding = Math.max(xScatterPadding, ((AxisChartDataSetOption) dataSet.getDataSetOption()).getShapeProperties().getSize().width);
                }
            }

            float totalRect = (chart.isRotated()) ?  chart.getContentRect().height() : chart.getContentRect().width();
            double xAxisRange = chart.getXAxis().mAxisRange;
            // Half of the shape in value units goes on each end: a range of 100, a widest shape of
            // 20 px, a width of 420 px and a bar scale of 1 give 100*20/400/2 = 2.5 per side.
            double xPadding = xAxisRange * xScatterPadding / (totalRect - xScatterPadding) / 2 / barScale;
            setxMinPadVal(xPadding);
            setxMaxPadVal(xPadding);

            float totalRectHeight =  (chart.isRotated()) ? chart.getContentRect().width() :chart.getContentRect().height();
            List<YAxis> axisList = chart.getYAxisList();
            for (YAxis axis : axisList) {
                if (axis.isEnabled()) {
                    int index = axis.getAxisIndex();
                    double yAxisRange = axis.mAxisRange;
                    // The same formula runs on each enabled y axis against the content height,
                    // without the bar scale.
                    double yPadding = yAxisRange * xScatterPadding / (totalRectHeight - xScatterPadding) / 2;
                    setYMinPadVal(index, yPadding);
                    setYMaxPadVal(index, yPadding);
                }
            }
        }

    }

    /**
     * Older formula: the padding per side is (range + range*s/W) * s/W / 2 / barScale, where s is
     * the widest shape and W is the content length. A range of 100, s of 20, W of 400 and a bar
     * scale of 1 give (100+5)/20/2 = 2.625.
     */
    public void prepareViewportAdjustmentPropertiesForBarOld(ZChart chart, float barScale) {
        List<DataSet> listOfDataSet = chart.getData().getDataSets();
        ArrayList<DataSet> listOfScatterDataSet = ChartData.getVisibleDataSetByType(listOfDataSet, ZChart.ChartType.SCATTER);


        if (!listOfScatterDataSet.isEmpty()) {

            float xScatterPadding = -Float.MAX_VALUE;

            ScatterPlotOption scatterPlotOption = (ScatterPlotOption) chart.getPlotOptions().get(ZChart.ChartType.SCATTER);

            if(scatterPlotOption.minimumShapeSizeInPixel != 0 && scatterPlotOption.maximumShapeSizeInPixel != 0 && scatterPlotOption.maxWidthZoomRestrictionPixel != Float.MAX_VALUE) {

                prepareShapeSize(chart);
            }

            for (DataSet dataSet : listOfScatterDataSet) {
                if(dataSet.isVisible()) {
                    // The padding is the widest shape of the visible scatter data sets.
                    xScatterPadding = Math.max(xScatterPadding, ((AxisChartDataSetOption) dataSet.getDataSetOption()).getShapeProperties().getSize().width);
                }
            }

            float totalRect = (chart.isRotated()) ?  chart.getContentRect().height() : chart.getContentRect().width();
            double xAxisRange = chart.getXAxis().mAxisRange;
            double xAxisMinValue = Math.ceil(Math.log10(chart.getXAxis().dataMin));
            double xAxisMaxValue = Math.ceil(Math.log10(chart.getXAxis().dataMax));
            // Number of shape widths that fit in the content length.
            double returnCurrentToPixel = (totalRect/xScatterPadding);
            double returnValue = xAxisRange/returnCurrentToPixel;
            double returnRange = Math.ceil(Math.log10(returnValue));
            setxMinPadVal((((xAxisRange+returnValue)/returnCurrentToPixel)/barScale)/2);
            setxMaxPadVal((((xAxisRange+returnValue)/returnCurrentToPixel)/barScale)/2);

            float totalRectHeight =  (chart.isRotated()) ? chart.getContentRect().width() :chart.getContentRect().height();
            List<YAxis> axisList = chart.getYAxisList();
            for (YAxis axis : axisList) {
                if (axis.isEnabled()) {
                    int index = axis.getAxisIndex();
                    double yAxisRange = axis.mAxisRange;
                    double yAxisMinValue = Math.ceil(Math.log10(axis.dataMin));
                    double yAxisMaxValue = Math.ceil(Math.log10(axis.dataMax));
                    double returnYCurrentToPixel = (totalRectHeight/xScatterPadding);
                    double returnYValue = yAxisRange/returnYCurrentToPixel;
                    double returnYRange = Math.ceil(Math.log10(returnYValue));
                    // The y padding is divided by the viewport's current y scale instead of the
                    // bar scale.
                    setYMinPadVal(index, (((yAxisRange+returnYValue)/returnYCurrentToPixel)/chart.getViewPortHandler().getScaleY())/2);
                    setYMaxPadVal(index, (((yAxisRange+returnYValue)/returnYCurrentToPixel)/chart.getViewPortHandler().getScaleY())/2);
                }
            }
        }

    }
}
