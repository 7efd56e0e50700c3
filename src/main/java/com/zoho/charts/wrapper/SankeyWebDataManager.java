/*
 * Converts Sankey rows into the node-and-link JSON a layout script expects, supplies the padding,
 * size and node options sent with it, and parses the reply. Each visible row that has a source, a
 * target and a numeric size becomes one link, and node names are numbered in the order they are
 * first seen. The reply callback records the laid-out node names in currentVisibleNodes and keeps
 * the parsed array in jsonArray. It then builds plot shapes with the invalidate flag it was
 * created with.
 */
package com.zoho.charts.wrapper;

import android.util.Log;
import android.webkit.ValueCallback;

import com.zoho.charts.model.data.ChartData;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.plotdata.SankeyPlotOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class SankeyWebDataManager extends SankeyDataManager {

    public SankeyWebDataManager(ZChart chart) {
       super(chart);
    }

    @Override
    public ArrayList getJsFilesToBeLoaded() {
        ArrayList<String> jsFileLoadList = new ArrayList<>(1);
        jsFileLoadList.add("file:///android_asset/SankeyLayout.html");
        return jsFileLoadList;
    }

    /**
     * Method used to get formatted data for js process
     * @return Object having formatted data
     */
    @Override
    Object getDataInFormat() {
        JSONObject nodeObject = new JSONObject();
        try {
            ChartData chartData = chart.getData();
            SankeyPlotOption sankeyPlotOption = (SankeyPlotOption) chart.getPlotOptions(ZChart.ChartType.SANKEY);

            if (chartData == null || sankeyPlotOption == null) {
                return nodeObject;
            }

            int sizeIndex = sankeyPlotOption.sizeIndex;
            if (sizeIndex < 0) {
                return nodeObject;
            }

            List dataSet = chartData.getDataSetByType(ZChart.ChartType.SANKEY);
            for (int dataSetIndex = 0; dataSetIndex < dataSet.size(); dataSetIndex++) {
                DataSet entryDataSet = (DataSet) dataSet.get(dataSetIndex);
                if (entryDataSet.isVisible()) {
                    JSONArray nodeArray = new JSONArray();
                    JSONArray edgeArray = new JSONArray();

                    HashMap<String, Integer> node = new HashMap<>();

                    // entryIndex values from 0 to n. for each node entryIndex is incremented
                    int entryIndex = -1;
                    // Example: rows (A,B,5) and (B,C,3) give nodes A=0, B=1, C=2 and links 0→1
                    // with value 5 and 1→2 with value 3.
                    for (int y = 0; y < entryDataSet.getEntryCount(); y++) {
                        Entry entry = entryDataSet.getEntryForIndex(y);
                        if (entry.isVisible) {
                            String source = entry.getxString();
                            String target = entry.getyString();

                            // An empty or non-numeric value is read as NaN, so only that row is
                            // skipped.
                            Double value;
                            try {
                                value = Double.parseDouble(entry.objectData.get(sizeIndex).toString());
                            } catch (NumberFormatException | NullPointerException e) {
                                value = Double.NaN;
                            }
                            // A row missing either name, or with a NaN size, adds no nodes and no
                            // link. A name seen only in such rows never gets a number.
                            if (source != null && target != null && !Double.isNaN(value)) {
                                if (!node.containsKey(source)) {
                                    JSONObject item = new JSONObject();
                                    item.put("name", source);
                                    nodeArray.put(item);
                                    entryIndex += 1;
                                    node.put(source, entryIndex);
                                }
                                if (!node.containsKey(target)) {
                                    JSONObject item = new JSONObject();
                                    item.put("name", target);
                                    nodeArray.put(item);
                                    entryIndex += 1;
                                    node.put(target, entryIndex);
                                }
                                JSONObject item = new JSONObject();
                                item.put("source", node.get(source));
                                item.put("target", node.get(target));
                                item.put("value", value);
                                // index is the row position y, counted over all rows including
                                // skipped ones, so a link can be traced back to its Entry.
                                item.put("index", y);
                                edgeArray.put(item);
                            }
                        }
                    }

                    nodeObject.put("nodes", nodeArray);
                    nodeObject.put("links", edgeArray);
                }
            }
        } catch (Exception e) {
            Log.e("SankeyWebDataManager", "error getDataInFormat "+e);
        }
        return nodeObject.toString();
    }

    @Override
    ArrayList getSizeData() {
        ArrayList formData = new ArrayList();
        SankeyPlotOption sankeyPlotOption = (SankeyPlotOption) chart.getPlotOptions(ZChart.ChartType.SANKEY);
        if (sankeyPlotOption == null) {
            return formData;
        }
        ArrayList paddingInfo = new ArrayList();
        //Left
        paddingInfo.add(sankeyPlotOption.outerPaddingInDp);
        //Top
        paddingInfo.add(sankeyPlotOption.outerPaddingInDp);

        ArrayList sizeInfo = new ArrayList();
        //width
        sizeInfo.add((int) chart.getViewPortHandler().contentWidth());
        //height
        sizeInfo.add((int) chart.getViewPortHandler().contentHeight());

        formData.add(paddingInfo);
        formData.add(sizeInfo);
        return formData;
    }

    @Override
    Object getSankeyOptions() {
        JSONObject pluginOption = new JSONObject();
        try {
            SankeyPlotOption theme = (SankeyPlotOption) chart.getPlotOptions(ZChart.ChartType.SANKEY);
            if (theme == null) {
                pluginOption.put("nodeWidth", 0);
                pluginOption.put("nodePadding", 0);
                pluginOption.put("align", SankeyPlotOption.NodeAlignOption.JUSTIFY);
                return pluginOption;
            }
            pluginOption.put("nodeWidth", theme.maxNodeWidthInPx);
            pluginOption.put("nodePadding", theme.nodePaddingInDp);
            pluginOption.put("align", theme.alignOption);
        } catch (Exception e) { Log.e("SankeyWebDataManager", "error getSankeyOptions "+e); }
        return pluginOption.toString();
    }
    /**
     * One instance is created per layout request, so each reply is handled with the invalidate
     * flag of its own request.
     */
    private class MyValueCallback implements ValueCallback {
        boolean invalidate = false;

        public MyValueCallback(boolean invalidate) {
            this.invalidate = invalidate;
        }

        @Override
        public void onReceiveValue(Object value) {
            try {
                currentVisibleNodes.clear();
                // A null reply, or the text "null", counts as an empty layout: jsonArray is reset
                // and shapes are still built.
                if (value != null && !value.equals("null")) {
                    jsonArray = new JSONArray((String) value);
                    // Each reply element holds a nodes array, and every node name in it is
                    // collected for isNodeVisible.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject arrayObj = jsonArray.getJSONObject(i);
                        JSONArray nodeData = arrayObj.getJSONArray("nodes");
                        for (int j = 0; j < nodeData.length(); j++) {
                            JSONObject nodeObj = nodeData.getJSONObject(j);
                            currentVisibleNodes.add(nodeObj.getString("name"));
                        }
                    }

                    generatePlotShapeFromJsResponse(invalidate);

                } else {
                    jsonArray = new JSONArray();
                    generatePlotShapeFromJsResponse(invalidate);
                }
            } catch (Exception e) {
                Log.e("SankeyWebDataManager", "error parsing response to json array "+e);
            }
        }
    }

    @Override
    ValueCallback getOnDataPackedCallback(boolean invalidate) {
        return new MyValueCallback(invalidate);
    }
}
