/*
 * Runs the packed bubble layout through a script supplier. Once the supplier has loaded its files
 * a layout is requested, and later calls either request a new layout when the size changed or
 * rebuild shapes from the stored configuration.
 */
package com.zoho.charts.wrapper;

import com.zoho.charts.plot.charts.ZChart;

public class PackedBubbleDataWrapper {

    private final IJSDataSupplier jsDataSupplier;
    private final PackedBubbleDataManager packedBubbleDataManager;
    private final Runnable onInitCompletedCallBack;

    /**
     * Replaces the one-shot runnable; since it is cleared after running, setting it again re-arms
     * it for the next generation.
     */
    public void setOnShapesPreparedOnJsResponse(Runnable onShapesPreparedOnJsResponse){
        this.packedBubbleDataManager.onShapesPreparedOnJsResponse = onShapesPreparedOnJsResponse;
    }

    public PackedBubbleDataWrapper(final ZChart chart){
        this.jsDataSupplier = new WebJSDataSupplier(chart);
        this.packedBubbleDataManager = new PackedBubbleWebDataManager(chart);
        this.onInitCompletedCallBack = new Runnable() {
            @Override
            public void run() {
                callJSForData(true);
            }
        };
    }

    public void loadJSFiles(){
        this.jsDataSupplier.initSupplier(this.packedBubbleDataManager.getJsFilesToBeLoaded(),this.onInitCompletedCallBack);
    }


    public void prepareShapes(boolean isSizeChanged){
        // Ignored until the supplier is ready.
        if(this.jsDataSupplier.isDataSupplierReady()){
            callJSForData(isSizeChanged);
        }
    }

    private void callJSForData(boolean isSizeChanged){
        if (isSizeChanged) {
            // Sends the formatted data with the content width and height, which is why a size
            // change needs a new layout.
            Object[] data = new Object[]{packedBubbleDataManager.getDataInFormat(), packedBubbleDataManager.chart.getViewPortHandler().contentWidth(), packedBubbleDataManager.chart.getViewPortHandler().contentHeight()};
            this.jsDataSupplier.executeJSFunction("doPackLayout", data, packedBubbleDataManager.getOnDataPackedCallback());
        } else {
            packedBubbleDataManager.generatePlotShapeFromJsResponse();
        }
    }

    public void closeDataWrapper(){
        this.jsDataSupplier.closeDataSupplier();
    }
}
