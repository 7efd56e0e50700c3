/*
 * Combines the viewport padding and zoom scale from several plot scale adjusters into one set of
 * values for the chart. A single bar adjuster is kept apart from the list of other adjusters. Its
 * x scale is computed first and is then passed to each other adjuster as barScale.
 * startPreProcessing must run before the getters, which return the largest padding or scale across
 * the bar adjuster and the list. The pixel padding getters read only the first
 * PxPaddingScaleAdjuster in the list.
 */
package com.zoho.charts.plot.preprocessors;

import com.zoho.charts.model.data.ChartData;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.plot.charts.ZChart;

import java.util.ArrayList;

public class PlotScaleAdjusterManager {

    private ZChart chart;
    private BarPlotScaleAdjuster barPlotScaleAdjuster = null;
    /**
     * Non-bar adjusters in the order they were added; the raw list is cast to IPlotScaleAdjuster
     * wherever it is iterated.
     */
    private final ArrayList listOfViewPortProcessor;
    /**
     * Set once the viewport zoom has been reset because bar data sets exist but none is visible,
     * so the reset is not repeated on every pass while bars stay hidden.
     */
    private boolean isBarScaleResetted = false;
    public boolean isBarPresent =false;

    public PlotScaleAdjusterManager(ZChart zChart) {
        this.chart = zChart;
        this.listOfViewPortProcessor = new ArrayList();
    }

    /**
     * A new BarPlotScaleAdjuster replaces any earlier one instead of being queued, while every
     * other adjuster is appended, duplicates included.
     */
    public void add(IPlotScaleAdjuster plotScaleAdjuster) {
        if (plotScaleAdjuster instanceof BarPlotScaleAdjuster) {
            this.barPlotScaleAdjuster = (BarPlotScaleAdjuster) plotScaleAdjuster;
        } else{
            this.listOfViewPortProcessor.add(plotScaleAdjuster);
        }
    }

    public ArrayList getListOfViewPortProcessor() {
        return listOfViewPortProcessor;
    }

    /**
     * Computes the bar scale first, then each other adjuster's padding at that scale. If the
     * others need more x min padding than the bar adjuster, the bar scale is refitted to their
     * padding. The others then run again at the new scale, and the bar adjuster refits once more
     * from their latest padding.
     */
    public void startPreProcessing(boolean allChartForceResetViewport){
        // Start far below any expected padding so the first adjuster's value wins in Math.max.
        double tempXMinPadVal = -999;
        double tempXMaxPadVal = -999;
        double minXPadForBar = 0;

        ArrayList<DataSet> listOfDataSet = ChartData.getDataSetByType(chart.getData().getDataSets(), ZChart.ChartType.BAR);
        // Without a bar adjuster, the other adjusters are prepared at the current viewport x
        // scale.
        float barScale = chart.getViewPortHandler().getScaleX();
        // A forced reset that finds bar data sets, all of them hidden, brings both touch matrices
        // back to scale 1 and lowers the minimum scales to 1, so the chart is not left at a zoom
        // that only the bars needed.
        if(!isBarScaleResetted && allChartForceResetViewport && !listOfDataSet.isEmpty()
                && ChartData.getVisibleDataSetByType(listOfDataSet, ZChart.ChartType.BAR).isEmpty()){
            chart.getViewPortHandler().getXTouchMatrix().setScale(1, 1);
            chart.getViewPortHandler().getYTouchMatrix().setScale(1, 1);
            chart.getViewPortHandler().setMinimumScaleX(1);
            chart.getViewPortHandler().setMinimumScaleY(1);
            isBarScaleResetted = true;
        } else if(isBarScaleResetted && allChartForceResetViewport && !listOfDataSet.isEmpty() &&
                !ChartData.getVisibleDataSetByType(listOfDataSet, ZChart.ChartType.BAR).isEmpty()){
            isBarScaleResetted = false;
        }

        if(barPlotScaleAdjuster!=null) {
            // resetValues runs before every prepare call so values from an earlier pass do not
            // leak into the Math.max results.
            barPlotScaleAdjuster.resetValues();
            barPlotScaleAdjuster.prepareViewportAdjustmentProperties(chart, 1);
            barScale = barPlotScaleAdjuster.getScaleX();
            tempXMinPadVal = Math.max(tempXMinPadVal, barPlotScaleAdjuster.getxMinPadVal());
            tempXMaxPadVal = Math.max(tempXMaxPadVal, barPlotScaleAdjuster.getxMaxPadVal());
            minXPadForBar = barPlotScaleAdjuster.getxMinPadVal();
        }

        for (Object generalPlotScaleAdjuster : listOfViewPortProcessor) {
            ((IPlotScaleAdjuster) generalPlotScaleAdjuster).resetValues();
            ((IPlotScaleAdjuster) generalPlotScaleAdjuster).prepareViewportAdjustmentProperties(chart, barScale);
            tempXMinPadVal = Math.max(tempXMinPadVal, ((IPlotScaleAdjuster) generalPlotScaleAdjuster).getxMinPadVal());
            tempXMaxPadVal = Math.max(tempXMaxPadVal, ((IPlotScaleAdjuster) generalPlotScaleAdjuster).getxMaxPadVal());
        }

        // Example: a bar min pad of 0.5 and a scatter min pad of 2.5 give 0.5 < 2.5, so the bar
        // scale is refitted for the wider padding.
        if (minXPadForBar < tempXMinPadVal && barPlotScaleAdjuster!=null) {
            barPlotScaleAdjuster.findWidthRestrictionScaleForPadVal(chart, tempXMinPadVal, tempXMaxPadVal);
            barScale = barPlotScaleAdjuster.getScaleX();
            // The second pass floors both paddings at 0 instead of at -999.
            double tempMaxXPadVal = 0;
            double tempMinXPadVal = 0;
            for (Object generalPlotScaleAdjuster : listOfViewPortProcessor) {
                ((IPlotScaleAdjuster) generalPlotScaleAdjuster).resetValues();
                ((IPlotScaleAdjuster) generalPlotScaleAdjuster).prepareViewportAdjustmentProperties(chart, barScale);
                tempMinXPadVal = Math.max(tempMinXPadVal, ((IPlotScaleAdjuster) generalPlotScaleAdjuster).getxMinPadVal());
                tempMaxXPadVal = Math.max(tempMaxXPadVal, ((IPlotScaleAdjuster) generalPlotScaleAdjuster).getxMaxPadVal());
            }
            barPlotScaleAdjuster.findWidthRestrictionScaleForPadVal(chart, tempMinXPadVal, tempMaxXPadVal);
        }
    }

    /**
     * Largest x min padding among the listed adjusters and the bar adjuster; with none registered,
     * the starting value is returned.
     */
    public double getXMinPadVal() {
        double tempMinXPadVal = -Float.MAX_VALUE;
        for (Object generalPlotScaleAdjuster : listOfViewPortProcessor) {
            tempMinXPadVal = Math.max(tempMinXPadVal, ((IPlotScaleAdjuster) generalPlotScaleAdjuster).getxMinPadVal());
        }
        if(barPlotScaleAdjuster != null){
            tempMinXPadVal = Math.max(tempMinXPadVal, barPlotScaleAdjuster.getxMinPadVal());
        }
        return tempMinXPadVal;
    }

    public double getXMaxPadVal() {
        double tempMaxXPadVal = -Float.MIN_VALUE;
        for (Object generalPlotScaleAdjuster : listOfViewPortProcessor) {
            tempMaxXPadVal = Math.max(tempMaxXPadVal, ((IPlotScaleAdjuster) generalPlotScaleAdjuster).getxMaxPadVal());
        }
        if(barPlotScaleAdjuster != null){
            tempMaxXPadVal = Math.max(tempMaxXPadVal, barPlotScaleAdjuster.getxMaxPadVal());
        }
        return tempMaxXPadVal;
    }

    /**
     * The bar adjuster's scale replaces the viewport scale instead of being compared with it, and
     * the other adjusters can only raise the result.
     */
    public float getScaleX() {
        float tempScaleX = chart.getViewPortHandler().getScaleX();
        if(barPlotScaleAdjuster != null){
            tempScaleX = barPlotScaleAdjuster.getScaleX();
        }
        for (Object generalPlotScaleAdjuster : listOfViewPortProcessor) {
            tempScaleX = Math.max(tempScaleX, ((IPlotScaleAdjuster) generalPlotScaleAdjuster).getScaleX());
        }
        return tempScaleX;
    }

    public float getScaleY() {
        // Floors at 1, so the combined y scale never goes below no zoom.
        float tempScaleY = 1;
        for (Object generalPlotScaleAdjuster : listOfViewPortProcessor) {
            tempScaleY = Math.max(tempScaleY, ((IPlotScaleAdjuster) generalPlotScaleAdjuster).getScaleY());
        }
        if(barPlotScaleAdjuster != null){
            tempScaleY = Math.max(tempScaleY, barPlotScaleAdjuster.getScaleY());
        }
        return tempScaleY;
    }

    /**
     * Largest y min padding for the given axis index across the listed adjusters and the bar
     * adjuster.
     */
    public double getYMinPadVal(int axisIndex) {
        double tempYMinPadVal = -Float.MAX_VALUE;
        for (Object generalPlotScaleAdjuster : listOfViewPortProcessor) {
            tempYMinPadVal = Math.max(tempYMinPadVal, ((IPlotScaleAdjuster) generalPlotScaleAdjuster).getYMinPadVal(axisIndex));
        }
        if(barPlotScaleAdjuster != null){
            tempYMinPadVal = Math.max(tempYMinPadVal, barPlotScaleAdjuster.getYMinPadVal(axisIndex));
        }
        return tempYMinPadVal;
    }

    public double getYMaxPadVal(int axisIndex) {
        double tempYMaxPadVal = -Float.MAX_VALUE;
        for (Object generalPlotScaleAdjuster : listOfViewPortProcessor) {
            tempYMaxPadVal = Math.max(tempYMaxPadVal, ((IPlotScaleAdjuster) generalPlotScaleAdjuster).getYMaxPadVal(axisIndex));
        }
        if(barPlotScaleAdjuster != null){
            tempYMaxPadVal = Math.max(tempYMaxPadVal, barPlotScaleAdjuster.getYMaxPadVal(axisIndex));
        }
        return tempYMaxPadVal;
    }

    /**
     * Only the first PxPaddingScaleAdjuster in the list counts, and 0 is returned when none is
     * registered; the three getters below work the same way.
     */
    public double getYPxMinPaddingValue(int axisIndex){
        for (Object generalPlotScaleAdjuster : listOfViewPortProcessor) {
            IPlotScaleAdjuster adjuster = (IPlotScaleAdjuster) generalPlotScaleAdjuster;
            if(adjuster instanceof PxPaddingScaleAdjuster){
                return adjuster.getYMinPadVal(axisIndex);
            }
        }
        return 0;
    }

    public double getYPxMaxPaddingValue(int axisIndex){
        for (Object generalPlotScaleAdjuster : listOfViewPortProcessor) {
            IPlotScaleAdjuster adjuster = (IPlotScaleAdjuster) generalPlotScaleAdjuster;
            if(adjuster instanceof PxPaddingScaleAdjuster){
                return adjuster.getYMaxPadVal(axisIndex);
            }
        }
        return 0;
    }

    public double getXPxMinPaddingValue(){
        for (Object generalPlotScaleAdjuster : listOfViewPortProcessor) {
            IPlotScaleAdjuster adjuster = (IPlotScaleAdjuster) generalPlotScaleAdjuster;
            if(adjuster instanceof PxPaddingScaleAdjuster){
                return adjuster.getxMinPadVal();
            }
        }
        return 0;
    }

    public double getXPxMaxPaddingValue(){
        for (Object generalPlotScaleAdjuster : listOfViewPortProcessor) {
            IPlotScaleAdjuster adjuster = (IPlotScaleAdjuster) generalPlotScaleAdjuster;
            if(adjuster instanceof PxPaddingScaleAdjuster){
                return adjuster.getxMaxPadVal();
            }
        }
        return 0;
    }

}
