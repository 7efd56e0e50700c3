/*
 * Supplies the page asset the script supplier loads and a features callback that parses the String
 * reply into the feature collection. A reply that is not a valid JSON object is only logged, and
 * the collection is left unchanged.
 */
package com.zoho.charts.wrapper;

import android.util.Log;
import android.webkit.ValueCallback;

import com.zoho.charts.plot.charts.ZChart;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class GeoMapWebDataManager extends GeoMapDataManager {


    public GeoMapWebDataManager(final ZChart chart) {
        super(chart);
    }

    @Override
    public ArrayList getJsFilesToBeLoaded() {
        ArrayList files = new ArrayList(1);
        files.add("file:///android_asset/GeoMapLayout.html");
        return files;
    }

    @Override
    public ValueCallback getOnGetFeaturesCallBack() {
        return onGetFeaturesCallBack;
    }

    private final ValueCallback onGetFeaturesCallBack = new ValueCallback() {
        @Override
        public void onReceiveValue(final Object value) {
            try {

                featureCollection = new JSONObject((String) value);

            } catch (JSONException e) {
                Log.e("GeoMapERROR"," ON PARSING Geo Map DATA"+e);
            }
        }

    };
}
