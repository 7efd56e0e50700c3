// Stand-in for com.zoho.charts.wrapper.WordCloudDataWrapper (chart library class missing from the tree):
// loads the word-cloud layout page into a web supplier, sends the chart data to it and turns the
// response into shapes (same pattern as the tree's SankeyDataWrapper). Written from its callers.
package com.zoho.charts.wrapper;

import com.zoho.charts.plot.charts.ZChart;

public class WordCloudDataWrapper {
    private final IJSDataSupplier jsDataSupplier;
    private final WordCloudDataManager wordCloudDataManager;

    public WordCloudDataWrapper(ZChart chart) {
        jsDataSupplier = new WebJSDataSupplier(chart);
        wordCloudDataManager = new WordCloudWebDataManager(chart);
    }

    public Runnable getOnShapesPreparedOnJsResponse() {
        return wordCloudDataManager.onShapesPreparedOnJsResponse;
    }

    public void setOnShapesPreparedOnJsResponse(Runnable onShapesPreparedOnJsResponse) {
        wordCloudDataManager.onShapesPreparedOnJsResponse = onShapesPreparedOnJsResponse;
    }

    /** With initJs the page is (re)loaded and the layout recomputed; otherwise the last response is reused. */
    public void prepareShapes(boolean initJs, final boolean invalidate) {
        if (initJs) {
            jsDataSupplier.initSupplier(wordCloudDataManager.getJsFilesToBeLoaded(), new Runnable() {
                @Override
                public void run() {
                    jsDataSupplier.executeJSFunction("doPackLayout", new Object[]{wordCloudDataManager.getDataInFormat()},
                            wordCloudDataManager.getOnDataPackedCallback(invalidate));
                }
            });
        } else {
            wordCloudDataManager.generatePlotShapeFromJsResponse(invalidate);
        }
    }
}
