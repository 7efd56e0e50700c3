/*
 * Builds the nested JSON a sunburst layout script expects from the chart's SUNBURST data sets, and
 * turns the script's reply into slice configurations grouped by data set. Each node carries its
 * data-set position, the index path to its entry, and a traverse index numbered through the shared
 * traverseIndexCounter. The reply callback refills sunBurstEntryConfigMap. It then runs the base
 * class's shape generation, pre-render callback and one-shot completion runnable.
 */
package com.zoho.charts.wrapper;

import android.util.Log;
import android.webkit.ValueCallback;

import com.zoho.charts.model.data.ChartData;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SunBurstWebDataManager extends SunBurstDataManager {

    /**
     * A running counter used while one top-level subtree is built. It is reset to 0 after each
     * subtree, so numbering restarts for each top-level entry.
     */
    int traverseIndexCounter = 0;

    /**
     * Each reply element has slice angles x0/x1 and ring levels y0/y1 at its top level, and the
     * original node fields under "data".
     */
    private final ValueCallback onDataPacked = new ValueCallback() {
        @Override
        public void onReceiveValue(Object value) {
            sunBurstEntryConfigMap.clear();
            if(value != null) {
                try {
                    JSONArray packedDataArray = new JSONArray((String) value);
                    for (int i = 0; i < packedDataArray.length(); i++) {
                        JSONObject outerObj = packedDataArray.getJSONObject(i);
                        JSONObject data = outerObj.getJSONObject("data");
                        int setIndex = data.getInt("setIndex");
                        if (!sunBurstEntryConfigMap.containsKey(setIndex)) {
                            sunBurstEntryConfigMap.put(setIndex, new ArrayList<Map<String, Object>>());
                        }
                        Map<String, Object> sunBurstEntry = new HashMap<>();
                        sunBurstEntry.put("name", data.getString("name"));
                        // A missing or non-numeric value becomes NaN instead of throwing.
                        sunBurstEntry.put("value", data.optDouble("value", Double.NaN));
                        sunBurstEntry.put("x0", outerObj.getDouble("x0"));
                        sunBurstEntry.put("x1", outerObj.getDouble("x1"));
                        sunBurstEntry.put("y0", outerObj.getInt("y0"));
                        sunBurstEntry.put("y1", outerObj.getInt("y1"));
                        sunBurstEntry.put("indexArray", convertToIntArray(data.getJSONArray("indexArray")));
                        sunBurstEntry.put("traverseIndex", data.getInt("traverseIndex"));

                        ((List) sunBurstEntryConfigMap.get(setIndex)).add(sunBurstEntry);
                    }
                } catch ( JSONException e) {
                    Log.e("SunburstERROR", " ON PARSING Sunburst DATA" + e);
                }
            }
            // This runs even after a null or failed reply, so shapes are built from whatever the
            // map holds.
            generatePlotShapeFromJsResponse();
        }
    };

    @Override
    public ArrayList getJsFilesToBeLoaded() {
        ArrayList<String> jsFileLoadList = new ArrayList<>(1);
        jsFileLoadList.add("file:///android_asset/SunBurstLayout.html");
        return jsFileLoadList;
    }

    public SunBurstWebDataManager(ZChart chart) {
        super(chart);
    }

    /**
     * Method used to get formatted data for js process
     * @return Object having formatted data
     */
    @Override
    public Object getDataInFormat() {
        ChartData chartData = chart.getData();
        List dataSet = chartData.getDataSetByType(ZChart.ChartType.SUNBURST);
        ArrayList<Map> jsonDataArray = new ArrayList<>();
        for (int i = 0; i < dataSet.size(); i++) {
            DataSet entryDataSet = (DataSet) dataSet.get(i);
            if (entryDataSet.isVisible()) {
                List<Entry> entries = (List<Entry>) entryDataSet.getValues(); //used to get all data entries, which will be used to prepare data for js process
                int entryIndex = 0;
                for (Entry entry : entries) {
                    if(entry != null && !Double.isNaN(entry.getY())) {
                        ArrayList<Integer> indexArray = new ArrayList<>();
                        indexArray.add(entryIndex);
                        jsonDataArray.add(traverseTreeForSunburst(entry, i, indexArray, 0));
                        traverseIndexCounter = 0;
                    }
                    entryIndex++;
                }
            }
        }
        HashMap<String, Object> outerRoot = new HashMap<String, Object>();
        outerRoot.put("name", "root");
        outerRoot.put("children", jsonDataArray);
        outerRoot.put("setIndex", -1);
        outerRoot.put("indexArray", new ArrayList<>());
        outerRoot.put("traverseIndex", -1);
        JSONObject jsonData = new JSONObject(outerRoot);
        return jsonData.toString();
    }

    /**
     * Every node keeps its own y, so parents carry values too, and children with a NaN y are
     * dropped along with their subtrees. Trace with a root whose children are a (with leaves a0
     * and a1) and b. a gets traverse index 0, and a0 and a1 get 0 and 1. The counter ends a's loop
     * at 2, drops to 1, then steps to 2, so b gets 2.
     */
    private HashMap traverseTreeForSunburst(Entry entry, int setIndex, ArrayList<Integer> indexArray, int traverseIndex) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("name", entry.getxString());
        hashMap.put("value", entry.getY());
        hashMap.put("setIndex", setIndex);
        // The path is copied, so later changes to the caller's list do not alter this node.
        hashMap.put("indexArray", new ArrayList<>(indexArray));
        hashMap.put("traverseIndex", traverseIndex);
        if (entry.childEntries.size() > 0) {
            ArrayList<Map> childNodes = new ArrayList<>();
            for(int childEntryIndex = 0; childEntryIndex<entry.childEntries.size(); childEntryIndex++) {
                Entry childEntry = (Entry) entry.childEntries.get(childEntryIndex);
                if(childEntry != null && !Double.isNaN(childEntry.getY())) {
                    ArrayList<Integer> childIndexArray = new ArrayList<>(indexArray);
                    childIndexArray.add(childEntryIndex);
                    childNodes.add(traverseTreeForSunburst(childEntry, setIndex, childIndexArray, traverseIndexCounter));
                    traverseIndexCounter = traverseIndexCounter + 1;
                }
            }
            hashMap.put("children", childNodes);
            traverseIndexCounter = traverseIndexCounter - 1;
        }
        return hashMap;
    }

    @Override
    public ValueCallback getOnDataPackedCallback() {
        return onDataPacked;
    }

    /**
     * Each element is read as an int. On a non-numeric element it logs the error and returns the
     * numbers read before it.
     */
    private ArrayList convertToIntArray(JSONArray jsonArray) {
        ArrayList<Integer> integersArrayList = new ArrayList<>(jsonArray.length());
        try {
            for(int i=0; i < jsonArray.length(); i++) {
                integersArrayList.add(jsonArray.getInt(i));
            }
        } catch ( JSONException e) {
            Log.e("PackedBubbleERROR", " ON PARSING Packed Bubble DATA" + e);
        }
        return integersArrayList;
    }
}
