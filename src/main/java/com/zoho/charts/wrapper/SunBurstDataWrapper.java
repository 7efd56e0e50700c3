/*
 * Runs a sunburst layout in a web page. loadJSFiles loads the page, and its init callback then
 * sends the data, sweep angle and radius to doPackLayout. Later prepareShapes calls either repeat
 * that request or, when isInvalidate is false, rebuild shapes from the last parsed reply without
 * the script.
 */
package com.zoho.charts.wrapper;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.plotdata.SunBurstPlotOption;

public class SunBurstDataWrapper {
    private final Runnable onInitCompletedCallBack;
    private final IJSDataSupplier jsDataSupplier;
    private final SunBurstDataManager sunBurstDataManager;

    /**
     * The manager runs this runnable once, after the next shapes are built, and then clears it, so
     * it must be set again for each later layout.
     */
    public void setOnShapesPreparedOnJsResponse(Runnable onShapesPreparedOnJsResponse) {
        sunBurstDataManager.onShapesPreparedOnJsResponse = onShapesPreparedOnJsResponse;
    }

    public SunBurstDataWrapper(ZChart chart) {
        jsDataSupplier = new WebJSDataSupplier(chart);
        sunBurstDataManager = new SunBurstWebDataManager(chart);
        onInitCompletedCallBack = new Runnable() {
            @Override
            public void run() {
                callJSForData(true);
            }
        };
    }

    public void loadJSFiles() {
        jsDataSupplier.initSupplier(sunBurstDataManager.getJsFilesToBeLoaded(), onInitCompletedCallBack);
    }

    public void prepareShapes(boolean isInvalidate) {
        // This does nothing until the supplier is ready, because the first layout comes from the
        // init callback.
        if(jsDataSupplier.isDataSupplierReady()) {
            callJSForData(isInvalidate);
        }
    }

    //Preparing js data and calling js function
    private void callJSForData(boolean isInvalidate) {
        if(isInvalidate) {
            //The order of parameter to be sent to JS Function
            float mHeight = sunBurstDataManager.chart.getViewPortHandler().contentHeight();
            float mWidth = sunBurstDataManager.chart.getViewPortHandler().contentWidth();
            // Converts the maximum angle from degrees to radians, so 360 becomes about 6.283.
            double sunBurstAngle = ((SunBurstPlotOption) sunBurstDataManager.getChart().getPlotOptions().get(ZChart.ChartType.SUNBURST)).getMaxAngle() * Math.PI / 180;
            // Takes half the smaller side so the circle fits, so a 400 × 300 content area gives
            // 150.
            float radius = Math.min(mHeight, mWidth) / 2;
            Object[] args = new Object[]{sunBurstDataManager.getDataInFormat(), sunBurstAngle, radius};
            jsDataSupplier.executeJSFunction("doPackLayout", args, sunBurstDataManager.getOnDataPackedCallback());
        } else {
            sunBurstDataManager.generatePlotShapeFromJsResponse();
        }
    }
}
