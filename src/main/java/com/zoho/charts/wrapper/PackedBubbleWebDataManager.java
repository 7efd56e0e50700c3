/*
 * Turns the chart's packed-bubble data sets into a JSON tree for a web layout script, then parses
 * the script's reply back into bubble configurations grouped by data set. getDataInFormat walks
 * each visible data set's entries. It either nests children under their parents or, in FLAT pack
 * mode, puts every visible leaf straight under one root. Each node carries its data-set position
 * and an index path, so the reply can be matched to its source entry. The callback from
 * getOnDataPackedCallback refills the inherited packedEntryConfigMap from the reply and then asks
 * the base class to build shapes.
 */
package com.zoho.charts.wrapper;

import android.util.Log;
import android.webkit.ValueCallback;

import com.zoho.charts.model.data.ChartData;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.plotdata.PackedBubblePlotOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PackedBubbleWebDataManager extends PackedBubbleDataManager {
    /**
     * One shared callback handles every layout reply. It always clears the old configurations
     * first, so a null reply leaves the map empty and a reply that fails to parse leaves it partly
     * filled before shapes are regenerated.
     */
    private final ValueCallback onDataPacked = new ValueCallback() {
        @Override
        public void onReceiveValue(Object value) {
            packedEntryConfigMap.clear();
            if(value != null) {
                try {
                    // The reply is read as a JSON array string. Each element becomes one map,
                    // grouped under its setIndex, so two bubbles from data set 0 end up in the
                    // same list under key 0.
                    JSONArray packedDataArray = new JSONArray((String) value);
                    for (int i = 0; i < packedDataArray.length(); i++) {
                        Map<String, Object> packedObject = new HashMap<>();
                        JSONObject data = packedDataArray.getJSONObject(i);
                        int setIndex = data.getInt("setIndex");
                        if (!packedEntryConfigMap.containsKey(setIndex)) {
                            packedEntryConfigMap.put(setIndex, new ArrayList<Map<String, Object>>());
                        }
                        packedObject.put("name", data.getString("name"));
                        packedObject.put("radius", data.getInt("radius"));
                        packedObject.put("x", data.getInt("x"));
                        packedObject.put("y", data.getInt("y"));
                        // The script sends a missing value as the text "null". It is stored as NaN
                        // so that getDouble does not fail.
                        packedObject.put("value", data.getString("value").equals("null") ? Double.NaN : data.getDouble("value"));
                        // This is the entry path built by getDataInFormat, such as [2, 1] for
                        // child 1 of the third entry.
                        packedObject.put("indexArray", convertToIntArray(data.getJSONArray("indexArray")));
                        ((List) packedEntryConfigMap.get(setIndex)).add(packedObject);


                    }
                } catch ( JSONException e) {
                    Log.e("PackedBubbleERROR", " ON PARSING Packed Bubble DATA" + e);
                }
            }
            // This runs even when parsing failed, so shapes are still rebuilt after every reply.
            generatePlotShapeFromJsResponse();
        }
    };
    public PackedBubbleWebDataManager(ZChart chart) {
        super(chart);
    }

    @Override
    public ArrayList getJsFilesToBeLoaded() {
        ArrayList<String> jsFileLoadList = new ArrayList<>(1);
        jsFileLoadList.add("file:///android_asset/PackedBubbleLayout.html");
        return jsFileLoadList;
    }

    @Override
    public Object getDataInFormat() {
        ChartData chartData = chart.getData();
        List dataSet = chartData.getDataSetByType(ZChart.ChartType.PACKED_BUBBLE);
        PackedBubblePlotOption packedPlotOption = (PackedBubblePlotOption) chart.getPlotOptions().get(ZChart.ChartType.PACKED_BUBBLE);
        ArrayList<Map> jsonDataArray = new ArrayList<>();
        for (int i = 0; i < dataSet.size(); i++) {
            DataSet entryDataSet = (DataSet) dataSet.get(i);
            if (entryDataSet.isVisible()){
                List<Entry> entries = (List<Entry>) entryDataSet.getValues();
                int entryIndex = 0;
                for (Entry entry : entries) {
                    if(entry != null) {
                        ArrayList<Integer> indexArray = new ArrayList<>();
                        indexArray.add(entryIndex);
                        // In FLAT mode, leaves are appended straight into jsonDataArray and parent
                        // nodes do not appear. Otherwise one subtree is added per top-level entry.
                        if(packedPlotOption.packMode == PackedBubblePlotOption.PackMode.FLAT) {
                            traverseFlatTree(entry, i, jsonDataArray, indexArray);
                        } else {
                            jsonDataArray.add(traverseTree(entry, i, indexArray));
                        }
                    }
                    entryIndex++;
                }
            }
        }
        // The root groups every top-level node, and setIndex -1 with an empty path marks it as
        // belonging to no data set.
        HashMap<String, Object> outerRoot = new HashMap<String, Object>();
        outerRoot.put("name", "root");
        outerRoot.put("children", jsonDataArray);
        outerRoot.put("value", null);
        outerRoot.put("setIndex", -1);
        outerRoot.put("indexArray", new ArrayList<>());
        JSONObject jsonData = new JSONObject(outerRoot);
        return jsonData.toString();
    }

    /**
     * A leaf yields a map only when it is visible and its y is a number; otherwise it yields null,
     * which the parent drops. A parent always yields a map with a null value and its surviving
     * children, even if none survive. Example: entry 0 with children A=5 and B=NaN gives a parent
     * with the single child A, whose indexArray is [0, 0].
     */
    private HashMap traverseTree(Entry entry, int setIndex, ArrayList<Integer> indexArray) {
        if (entry.childEntries.size() == 0) {
            if (entry.isVisible && !Double.isNaN(entry.getY())){
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("name", entry.getxString());
                hashMap.put("value", entry.getY());
                hashMap.put("setIndex", setIndex);
                hashMap.put("indexArray", indexArray);
                return hashMap;
            }
            return null;
        } else {
            ArrayList<Map> childNodes = new ArrayList<>();
            for(int childEntryIndex= 0; childEntryIndex< entry.childEntries.size(); childEntryIndex++) {
                Entry childEntry = (Entry) entry.childEntries.get(childEntryIndex);
                if(childEntry != null) {
                    // The path is copied so that siblings do not share and extend the same list.
                    ArrayList<Integer> childIndexArray = new ArrayList<>(indexArray);
                    childIndexArray.add(childEntryIndex);
                    Map childObject = traverseTree(childEntry, setIndex, childIndexArray);
                    if(childObject != null) {
                        childNodes.add(childObject);
                    }
                }
            }
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("name", entry.getxString());
            hashMap.put("children", childNodes);
            hashMap.put("setIndex", setIndex);
            hashMap.put("value", null);
            hashMap.put("indexArray", indexArray);
            return hashMap;
        }
    }

    /**
     * Appends only visible, non-NaN leaves to the shared childNodes list, in depth-first order.
     * Each leaf keeps its full path, such as [1, 0, 2] for a grandchild.
     */
    private void traverseFlatTree(Entry entry, int setIndex, ArrayList childNodes, ArrayList<Integer> indexArray) {
        if (entry.childEntries.size() == 0) {
            if (entry.isVisible && !Double.isNaN(entry.getY())) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("name", entry.getxString());
                hashMap.put("value", entry.getY());
                hashMap.put("setIndex", setIndex);
                hashMap.put("indexArray", indexArray);
                childNodes.add(hashMap);
            }
        } else {
            for (int childEntryIndex= 0; childEntryIndex< entry.childEntries.size(); childEntryIndex++) {
                Entry childEntry = (Entry) entry.childEntries.get(childEntryIndex);
                if (childEntry == null) {
                    continue;
                }
                ArrayList<Integer> childIndexArray = new ArrayList<>(indexArray);
                childIndexArray.add(childEntryIndex);
                traverseFlatTree(childEntry, setIndex, childNodes, childIndexArray);
            }
        }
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
