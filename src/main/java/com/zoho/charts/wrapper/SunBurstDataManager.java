package com.zoho.charts.wrapper;

import android.webkit.ValueCallback;

import com.zoho.charts.plot.ShapeGenerator.SunBurstShapeGenerator;
import com.zoho.charts.plot.charts.SingleChart;
import com.zoho.charts.plot.charts.ZChart;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base for sunburst managers. It holds the slice configurations parsed from the JS layout and
 * turns them into chart shapes.
 */
public abstract class SunBurstDataManager implements IDataManager {

    protected final ZChart chart;
    protected Runnable onShapesPreparedOnJsResponse;

    //setIndex -> list of slice configurations (name, value, x0, x1, y0, y1, indexArray, traverseIndex)
    //parsed from the js layout response and used by the shape generator
    protected Map sunBurstEntryConfigMap = new HashMap<Integer, List<Map>>();

    public SunBurstDataManager(ZChart chart) {
        this.chart = chart;
        // By default the chart is redrawn once the first shapes are ready.
        this.onShapesPreparedOnJsResponse = new Runnable() {
            @Override
            public void run() {
                chart.invalidate();
            }
        };
    }


    /**
     * Method used to get chart
     * @return ZChart object used in the data manager
     */
    public ZChart getChart() {
        return chart;
    }

    /**
     * Shapes are generated before the pre-render callback sees them. The one-shot runnable then
     * runs and is cleared, so later responses skip it unless it is set again.
     */
    protected void generatePlotShapeFromJsResponse() {
        SunBurstShapeGenerator.generatePlotShapes(chart, sunBurstEntryConfigMap);
        if(chart.getPreRenderCallBack() != null) {
            SingleChart.PreRenderCallBack preRenderCallBack = chart.getPreRenderCallBack();
            preRenderCallBack.onShapesPrepared(chart, chart.getPlotObjects());
        }
        if(onShapesPreparedOnJsResponse != null) {
            onShapesPreparedOnJsResponse.run();
            onShapesPreparedOnJsResponse = null;
        }
    }

    abstract Object getDataInFormat();
    abstract ValueCallback getOnDataPackedCallback ();
}
