// Stand-in for com.zoho.charts.wrapper.SankeyDataManager (chart library class missing from the tree):
// base of SankeyWebDataManager; keeps the last laid-out node list from the layout page and turns
// it into node shapes and labels of the SANKEY plot object. Written from its callers.
package com.zoho.charts.wrapper;

import android.graphics.Paint;
import android.webkit.ValueCallback;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.shape.DataPathShape;
import com.zoho.charts.shape.PlotSeries;
import com.zoho.charts.shape.SankeyPlotObject;
import com.zoho.charts.shape.TextShape;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class SankeyDataManager implements IDataManager {

    protected final ZChart chart;
    protected Runnable onShapesPreparedOnJsResponse;
    protected JSONArray jsonArray = new JSONArray();
    protected final Set<String> currentVisibleNodes = new HashSet<>();

    public SankeyDataManager(ZChart chart) {
        this.chart = chart;
        this.onShapesPreparedOnJsResponse = new Runnable() {
            @Override
            public void run() {
                chart.invalidate();
            }
        };
    }

    abstract Object getDataInFormat();

    abstract ArrayList getSizeData();

    abstract Object getSankeyOptions();

    abstract ValueCallback getOnDataPackedCallback(boolean invalidate);

    /**
     * Builds one rectangle and one label per laid-out node (keys x0, y0, x1, y1 and name, in
     * content coordinates), then runs the one-shot hook.
     */
    protected void generatePlotShapeFromJsResponse(boolean invalidate) {
        SankeyPlotObject plotObject = (SankeyPlotObject) chart.getPlotObjects().get(ZChart.ChartType.SANKEY);
        List nodeShapes = new ArrayList();
        List labels = new ArrayList();
        float left = chart.getViewPortHandler().getContentRect().left;
        float top = chart.getViewPortHandler().getContentRect().top;
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray nodes = jsonArray.getJSONObject(i).optJSONArray("nodes");
                if (nodes == null) {
                    continue;
                }
                for (int j = 0; j < nodes.length(); j++) {
                    JSONObject node = nodes.getJSONObject(j);
                    float x0 = left + (float) node.optDouble("x0", 0);
                    float y0 = top + (float) node.optDouble("y0", 0);
                    float x1 = left + (float) node.optDouble("x1", 0);
                    float y1 = top + (float) node.optDouble("y1", 0);
                    DataPathShape rect = new DataPathShape(x0, y0);
                    rect.lineTo(x1, y0);
                    rect.lineTo(x1, y1);
                    rect.lineTo(x0, y1);
                    rect.close();
                    rect.setLabel(node.optString("name"));
                    rect.setStyle(Paint.Style.FILL);
                    nodeShapes.add(rect);
                    TextShape label = new TextShape();
                    label.setText(node.optString("name"));
                    label.setAlign(Paint.Align.LEFT);
                    label.setX(x1 + 4);
                    label.setY((y0 + y1) / 2f);
                    labels.add(label);
                }
            }
        } catch (Exception e) {
            android.util.Log.e("SankeyDataManager", "bad layout response " + e);
        }
        if (plotObject != null) {
            PlotSeries series = new PlotSeries();
            series.setShapeList(new ArrayList());
            plotObject.setSankeyPlotSeries(series);
            plotObject.setNodeShapes(nodeShapes);
            plotObject.setNodeLabelShapes(labels);
        }
        if (chart.getPreRenderCallBack() != null) {
            chart.getPreRenderCallBack().onShapesPrepared(chart, chart.getPlotObjects());
        }
        if (onShapesPreparedOnJsResponse != null) {
            onShapesPreparedOnJsResponse.run();
            onShapesPreparedOnJsResponse = null;
        }
        if (invalidate) {
            chart.invalidate();
        }
    }
}
