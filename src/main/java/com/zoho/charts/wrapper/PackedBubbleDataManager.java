/*
 * Base for packed bubble layouts computed in script. Subclasses supply the data to send and the
 * callback for the packed reply, and packedEntryConfigMap is what shape generation reads. After
 * generating shapes it notifies a pre-render callback and runs a one-shot runnable, which by
 * default invalidates the chart, then clears it.
 */
package com.zoho.charts.wrapper;

import android.webkit.ValueCallback;

import com.zoho.charts.plot.ShapeGenerator.PackedBubbleShapeGenerator;
import com.zoho.charts.plot.charts.SingleChart;
import com.zoho.charts.plot.charts.ZChart;

import java.util.HashMap;
import java.util.Map;

abstract class PackedBubbleDataManager implements IDataManager {

    protected final ZChart chart;
    protected Runnable onShapesPreparedOnJsResponse;
    /**
     * Handed as is to the shape generator, so shapes can be rebuilt from it without a new layout.
     */
    protected Map packedEntryConfigMap = new HashMap();

    public PackedBubbleDataManager(final ZChart chart){
        this.chart = chart;
        this.onShapesPreparedOnJsResponse = new Runnable() {
            @Override
            public void run() {
                chart.invalidate();
            }
        };
    }

    abstract ValueCallback getOnDataPackedCallback();

    abstract Object getDataInFormat();

    protected void generatePlotShapeFromJsResponse() {
        PackedBubbleShapeGenerator.generatePlotShapes(this.chart, this.packedEntryConfigMap);
        if (this.chart.getPreRenderCallBack() != null) {
            SingleChart.PreRenderCallBack preRenderCallBack = this.chart.getPreRenderCallBack();
            preRenderCallBack.onShapesPrepared(this.chart, this.chart.getPlotObjects());
        }

        if (this.onShapesPreparedOnJsResponse != null) {
            this.onShapesPreparedOnJsResponse.run();
            this.onShapesPreparedOnJsResponse = null;
        }

    }
}
