/*
 * Runs a Sankey layout through a web page. With initJs, prepareShapes loads the page and then
 * sends the chart's nodes, links, sizes and options to its doPackLayout function. Without initJs,
 * it rebuilds shapes from the last reply and does not call the script. isNodeVisible answers from
 * the node names the manager gathered from its latest reply.
 */
package com.zoho.charts.wrapper;

import com.zoho.charts.plot.charts.ZChart;

public class SankeyDataWrapper {
    private final IJSDataSupplier jsDataSupplier;
    private final SankeyDataManager sankeyDataManager;

    public Runnable getOnShapesPreparedOnJsResponse() {
        return sankeyDataManager.onShapesPreparedOnJsResponse;
    }

    public void setOnShapesPreparedOnJsResponse(Runnable onShapesPreparedOnJsResponse) {
        sankeyDataManager.onShapesPreparedOnJsResponse = onShapesPreparedOnJsResponse;
    }

    public SankeyDataWrapper(ZChart chart) {
        jsDataSupplier = new WebJSDataSupplier(chart);
        sankeyDataManager  = new SankeyWebDataManager(chart);
    }

    private void loadJSFiles(boolean invalidate) {
        // The runnable carries the invalidate flag, and it calls callJSForData when the supplier
        // runs it.
        jsDataSupplier.initSupplier(sankeyDataManager.getJsFilesToBeLoaded(), new MyRunnable(invalidate));
    }

    private class MyRunnable implements Runnable {
        boolean invalidate;

        public MyRunnable (boolean invalidate) {
            this.invalidate = invalidate;
        }

        @Override
        public void run() {
            callJSForData(invalidate);
        }
    };

    /**
     * Method used to initialise sankey arrangement
     */
    public void prepareShapes(boolean initJs, boolean invalidate) {
        if(initJs) {
            loadJSFiles(invalidate);
        } else {
            sankeyDataManager.generatePlotShapeFromJsResponse(invalidate);
        }
    }

    //Preparing js data and calling js function
    private void callJSForData(boolean invalidate) {
        //The order of parameter to be sent to JS Function
        Object[] args = new Object[]{sankeyDataManager.getDataInFormat(), sankeyDataManager.getSizeData(),
                sankeyDataManager.getSankeyOptions()};
        // A new reply callback is created for each call, so each reply regenerates shapes with the
        // invalidate flag of its own request.
        jsDataSupplier.executeJSFunction("doPackLayout", args,
                sankeyDataManager.getOnDataPackedCallback(invalidate));
    }

    /**
     * This is true only for names collected from the latest parsed reply, and a reply of "null"
     * clears them all.
     */
    public boolean isNodeVisible (String nodeName) {
        return sankeyDataManager.currentVisibleNodes.contains(nodeName);
    }
}
