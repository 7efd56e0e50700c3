/*
 * Turns the pixel paddings set on the x axis and on each enabled y axis into paddings in axis
 * value units, so that a fixed number of pixels stays empty at each end of the plot. The x padding
 * is divided by the bar scale supplied by the manager, while the y padding is not.
 */
package com.zoho.charts.plot.preprocessors;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.YAxis;

import java.util.List;

public class PxPaddingScaleAdjuster extends IPlotScaleAdjuster {


    /**
     * Value to add to a range of currentValue so that the padding fills minPxVal of
     * constantPixelValue pixels: a range of 100, a 40 px pad and a 440 px width give 100*40/400 =
     * 10, and 10 of the 110 total then takes 40 of the 440 pixels.
     */
    public static double returnPadPixelForValue(double currentValue, double minPxVal,  float constantPixelValue) {
        return (currentValue*minPxVal)/(constantPixelValue-minPxVal);
    }

    @Override
    public void prepareViewportAdjustmentProperties(ZChart chart, float barScale) {
        List<DataSet> listOfDataSet = chart.getData().getDataSets();
        // A rotated chart lays the x axis out vertically, so the content height is used as its
        // length.
        float totalRect = (chart.isRotated()) ? chart.getContentRect().height() :  chart.getContentRect().width();
        if(!listOfDataSet.isEmpty()){
            double xMinPxPadVal =  chart.getXAxis().getMinPxPadVal();
            double xMaxPxPadVal = chart.getXAxis().getMaxPxPadVal();
            double totalPxPadVal = xMinPxPadVal+xMaxPxPadVal;
            // Splits the value padding in proportion to the two pixel pads. Pads of 10 and 30 px
            // give 25% and 75%. No pixel pads give no padding (the ratio would be 0/0), as for y.
            double minPaddingRatio = totalPxPadVal == 0 ? 0 : xMinPxPadVal/totalPxPadVal;
            double xAxisRange = chart.getXAxis().mAxisRange;
            // Dividing by barScale shrinks the value padding when bars have zoomed the x axis, so
            // the padding keeps the same pixels.
            double minPadding =(returnPadPixelForValue(xAxisRange,totalPxPadVal, totalRect)/barScale);
            setxMinPadVal(minPadding*minPaddingRatio);
            setxMaxPadVal(minPadding*(1-minPaddingRatio));

            float totalRectHeight = (chart.isRotated()) ? chart.getContentRect().width() : chart.getContentRect().height();
            List<YAxis> axisList = chart.getYAxisList();
            for(YAxis axis : axisList){
                if(axis.isEnabled()){
                    int index = axis.getAxisIndex();
                    double yMinPxPadVal =  axis.getMinPxPadVal();
                    double yMaxPxPadVal = axis.getMaxPxPadVal();
                    // Axes without pixel padding get 0 explicitly, which also avoids the 0/0 ratio
                    // below.
                    if  (yMinPxPadVal  == 0  &&  yMaxPxPadVal  == 0)  {
                        setYMinPadVal(index,  0);
                        setYMaxPadVal(index,  0);
                        continue;
                    }
                    double totalYPxPadVal = yMinPxPadVal+yMaxPxPadVal;
                    // Example: pads of 10 and 30 px give 0.25 and 0.75 of yPadding to the min and
                    // max ends.
                    double yminPaddingRatio = yMinPxPadVal/totalYPxPadVal;
                    double ymaxPaddingRatio = 1-yminPaddingRatio;
                    double yAxisRange = axis.mAxisRange;
                    double yPadding =(returnPadPixelForValue(yAxisRange,totalYPxPadVal, totalRectHeight));
                    setYMinPadVal(index,yPadding*yminPaddingRatio);
                    setYMaxPadVal(index,yPadding*ymaxPaddingRatio);
                }
            }
        }
    }
}
