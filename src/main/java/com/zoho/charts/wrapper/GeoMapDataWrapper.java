/*
 * Drives the script round trips that turn map data into shapes. Once the supplier has loaded its
 * files, a full load runs: the manager is reset and the filtered map JSON goes to getFeatures,
 * whose reply sets the feature collection and the feature map. Next come initGeoObject and then
 * getSVGPath on the whole collection, whose reply fans out into one getSVGPath call per feature
 * that fills the manager's path, shape and bound maps. The reply to the last request triggers
 * shape generation, while a call without changed data only regenerates shapes from the cached
 * maps.
 */
package com.zoho.charts.wrapper;

import android.graphics.RectF;
import android.webkit.ValueCallback;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.helper.GeoMapHelper;
import com.zoho.charts.shape.DataPathShape;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class GeoMapDataWrapper {
    private final IJSDataSupplier jsDataSupplier;
    private final GeoMapDataManager geoMapDataManager;
    /**
     * Runs a full load once the supplier reports its files are loaded.
     */
    private final Runnable onInitCompletedCallBack;

    public GeoMapDataWrapper(ZChart chart){
        this.jsDataSupplier = new WebJSDataSupplier(chart);
        this.geoMapDataManager = new GeoMapWebDataManager(chart);
        this.onInitCompletedCallBack = new Runnable() {
            @Override
            public void run() {
                callJSForData(true);
            }
        };
    }


    public void loadJSFiles(){
        this.jsDataSupplier.initSupplier(this.geoMapDataManager.getJsFilesToBeLoaded(),this.onInitCompletedCallBack);
    }

    /**
     * Calls made before the supplier is ready are dropped; the init callback performs the full
     * load at that point.
     */
    public void prepareShapes(boolean isDataChanged) {
        if (this.jsDataSupplier.isDataSupplierReady()) {
            callJSForData(isDataChanged);
        }
    }

    public void closeDataWrapper(){
        this.jsDataSupplier.closeDataSupplier();
    }

    private void callJSForData(boolean isDataChanged) {
        if (isDataChanged) {
            this.geoMapDataManager.resetDataManager();
            this.geoMapDataManager.loadGeoDataContent();

            // The content is embedded in a JSON.stringify expression, so the script receives it as
            // a string.
            Object[] features = new Object[]{"JSON.stringify(" + this.geoMapDataManager.excludeFeatures() + ")"};
            this.jsDataSupplier.executeJSFunction("getFeatures", features, constructGeoMapJsCallCallBack());
        } else {
            this.geoMapDataManager.generatePlotShapeFromJsResponse();
        }
    }




    private ValueCallback constructGeoMapJsCallCallBack() {

        return new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                geoMapDataManager.getOnGetFeaturesCallBack().onReceiveValue(value);
                geoMapDataManager.loadFeatureMap();
                jsDataSupplier.executeJSFunction("initGeoObject", geoMapDataManager.getInitGeoMapParameters(), getInitGeoCallBack());
            }
        };
    }


    private ValueCallback getInitGeoCallBack() {
        return new ValueCallback() {
            @Override
            public void onReceiveValue(Object serializedJSONString) {   // initGeoObject Response callback
                Object[] parameter = new Object[]{geoMapDataManager.featureCollection};
                jsDataSupplier.executeJSFunction("getSVGPath", parameter, getSVGPathCallBackForFeatureCollection());

            }
        };
    }

    // requests the path of every feature; the last feature's callback prepares the shapes
    private ValueCallback getSVGPathCallBackForFeatureCollection() {
        return new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                // Entries are walked in the map's iteration order, and the one reached when the
                // counter equals the size gets the callback that also generates shapes, so an
                // empty map generates no shapes. This reply's value is not read; it only starts
                // the per-feature requests.
                final int mapSize = GeoMapDataWrapper.this.geoMapDataManager.getFeatureMap().size();
                Iterator iterator = GeoMapDataWrapper.this.geoMapDataManager.getFeatureMap().entrySet().iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    Object[] parameter = new Object[1];
                    Map.Entry pair = (Map.Entry) iterator.next();
                    index++;
                    parameter[0] = (JSONObject) pair.getValue();
                    ValueCallback callback;

                    if (index == mapSize) {
                        callback = GeoMapDataWrapper.this.getPrepareShapeCallBack((String) pair.getKey());
                    } else {
                        callback = GeoMapDataWrapper.this.getSVGPathCallBackForFeature((String) pair.getKey());
                    }
                    GeoMapDataWrapper.this.jsDataSupplier.executeJSFunction("getSVGPath", parameter, callback);

                }
            }
        };
    }


    private ValueCallback getSVGPathCallBackForFeature(final String key) {

        return new ValueCallback() { // ValueCallback for individual feature
            @Override
            public void onReceiveValue(Object data) {

                // A null reply stores nothing; the literal string null is stored as the path but
                // yields no shape or bound.
                if (data == null)
                    return;

                geoMapDataManager.featurePathStringMap.put(key, data.toString());
                String jsonString = (String) data;
                if (jsonString.equals("null"))
                    return;

                // Strips the surrounding quotes of the reply, e.g. a quoted M0,0L5,5Z becomes
                // M0,0L5,5Z, before it is parsed and its bounds computed.
                jsonString = jsonString.replaceFirst("\"", "");
                jsonString = jsonString.substring(0, jsonString.lastIndexOf("\""));
                DataPathShape plotPath = GeoMapHelper.parseSVGPathString(jsonString);
                RectF bound = new RectF();
                GeoMapHelper.calcBound(plotPath, bound);
                geoMapDataManager.featureShapeMap.put(key, plotPath);
                geoMapDataManager.featureBoundMap.put(key, bound);

            }
        };
    }


    // ValueCallback for the last feature, after the pathString is available for all the features it generates the plot shapes
    private ValueCallback getPrepareShapeCallBack(final String key) {
        return new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                // Stores the last feature first so the generated shapes include it.
                getSVGPathCallBackForFeature(key).onReceiveValue(value);
                geoMapDataManager.generatePlotShapeFromJsResponse();
            }
        };
    }


}
