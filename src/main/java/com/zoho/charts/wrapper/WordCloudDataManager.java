/*
 * Turns a word-cloud layout, returned from script as a JSON array of placed words, into text
 * shapes on the chart's word-cloud plot object. Subclasses supply the data payload and the value
 * callback. The subclass callback stores the returned text in prevPreparedJson and then calls
 * generatePlotShapeFromJsResponse, which parses it, notifies the chart's pre-render callback, runs
 * the one-shot runnable and optionally invalidates. Positions and font sizes arrive in dp and are
 * converted to pixels through the chart's transformers and viewport scale.
 */
package com.zoho.charts.wrapper;

import android.graphics.Paint;
import android.text.TextPaint;
import android.util.Log;
import android.webkit.ValueCallback;

import com.zoho.charts.model.data.ChartData;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.utils.Transformer;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.shape.PlotSeries;
import com.zoho.charts.shape.Renderer.IShapeRenderer;
import com.zoho.charts.shape.TextShape;
import com.zoho.charts.shape.WordCloudPlotObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides flexi data for word cloud shape
 */
public abstract class WordCloudDataManager implements IDataManager
{
    /**
     * A single paint shared by all instances, reconfigured on each getTextHeight call only to read
     * font metrics.
     */
    private static final TextPaint TEXT_PAINT = new TextPaint();
    protected Runnable onShapesPreparedOnJsResponse;
    protected final ZChart chart;
    /**
     * The last layout text received from script; null means there is nothing to draw.
     */
    protected String prevPreparedJson=null;

    public WordCloudDataManager(ZChart chart)
    {
        this.chart = chart;
        // The default runnable invalidates the chart and is cleared after its first run, so only
        // the first layout response redraws through it.
        this.onShapesPreparedOnJsResponse = new Runnable()
        {
            @Override
            public void run()
            {
                chart.invalidate();
            }
        };
    }

    abstract Object getDataInFormat();

    abstract ValueCallback getOnDataPackedCallback(boolean invalidate);

    protected void generatePlotShapeFromJsResponse(boolean invalidate){
        // Parsing runs before the pre-render callback, so listeners see the new shapes in the plot
        // objects.
        parseData(prevPreparedJson);
        if (chart.getPreRenderCallBack() != null) {
            chart.getPreRenderCallBack().onShapesPrepared(chart, chart.getPlotObjects());
        }
        if(this.onShapesPreparedOnJsResponse != null)
        {
            this.onShapesPreparedOnJsResponse.run();
            this.onShapesPreparedOnJsResponse = null;
        }
        // Later responses redraw only when the caller passes true, because the one-shot runnable
        // is gone by then.
        if (invalidate){
            chart.invalidate();
        }
    }

    private void parseData(String prevPreparedJson) {
        WordCloudPlotObject plotObject = (WordCloudPlotObject) chart.getPlotObjects().get(ZChart.ChartType.WORD_CLOUD);
        try{
            // A fresh series is attached before any parsing, so a null layout or a parse error
            // leaves the word cloud empty rather than keeping old shapes.
            PlotSeries wordCloudSeries = new PlotSeries();
            plotObject.setWordCloudSeries(wordCloudSeries);
            if(prevPreparedJson == null){
                return;
            }
            ArrayList<TextShape> textShapes = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(prevPreparedJson);

            ChartData chartData = chart.getData();

            Transformer transformerX = chart.getPlotTransformerX();
            Transformer transformerY = chart.getPlotTransformerY();

            float parentToCurrentMatrixScaleX = chart.getViewPortHandler().getScaleX();

            for (int count = 0; count < jsonArray.length(); count++) {
                JSONObject jsonObject = jsonArray.getJSONObject(count);
                DataSet dataSet = chartData.getDataSetByIndex(jsonObject.getInt("setIndex"));
                IShapeRenderer shapeRenderer = null;
                if(dataSet.getDataSetOption() != null) {
                    shapeRenderer = dataSet.getDataSetOption().shapeRenderer;
                }
                Entry entry = dataSet.getEnabledEntryForIndex(jsonObject.getInt("entryIndex"));
                // Entries that are no longer enabled at that index are skipped.
                if (entry == null) continue;
                TextShape textShape = new TextShape();
                float x = (float) jsonObject.getDouble("x");
                float y = (float) jsonObject.getDouble("y");
                float fontSize = (float) jsonObject.getDouble("fontSize");

                // A word with x, y and font size all zero is treated as unplaced and skipped.
                if (x == 0 && y == 0 && fontSize == 0) {
                    continue;
                }
                // Font size is converted from dp to pixels, then multiplied by the viewport's x
                // scale so the text follows the zoom.
                textShape.setTextSize(Utils.convertDpToPixel(fontSize) * parentToCurrentMatrixScaleX);
                // Only the literal string null is accepted for fontFamily. Any other value throws
                // a NullPointerException, which the JSONException handler below does not catch, so
                // it leaves this method.
                if (!jsonObject.getString("fontFamily").equals("null")) {
                    // custom font families are not supported
                    throw new NullPointerException();
                }
                else {
                    textShape.setText(jsonObject.getString("text"));
                }
                // Rotation arrives in radians and is turned into degrees: 1.5708 times 180 over pi
                // gives about 90.
                textShape.setRotationAngle((float) jsonObject.getDouble("rotation") * (180 / (float) Math.PI));
                textShape.setX(transformerX.getPixelForValue(Utils.convertDpToPixel(x)));
                Paint.FontMetrics fontMetrics = getTextHeight(textShape);
                // dy is half the ascent-to-descent height minus the descent, which is the distance
                // from the baseline to the middle of that box: ascent -20 and descent 5 give 25/2
                // - 5 = 7.5.
                float dy = Math.abs(fontMetrics.descent-fontMetrics.ascent)/2 - fontMetrics.descent;

                textShape.setY(transformerY.getPixelForValue(Utils.convertDpToPixel(y)));
                textShape.setDy(dy);
                textShape.setData(entry);
                // Colour comes from the chart for each entry. Any gradient is cleared, and the
                // data set's renderer is applied only when it has one.
                textShape.setColor(chart.getColor(dataSet, entry));
                textShape.setGradient(null);
                if (shapeRenderer != null) {
                    textShape.setRenderer(shapeRenderer);
                }
                textShapes.add(textShape);
            }
            wordCloudSeries.setShapeList(textShapes);
        }catch(JSONException e) {
            // Shapes parsed before the error are discarded, because the list is set on the series
            // only after the loop.
            plotObject.setWordCloudSeries(new PlotSeries());
            Log.e("WORDCLOUDERROR", " ON PARSING WORD CLOUD DATA" + e);
        }

    }

    private Paint.FontMetrics getTextHeight(TextShape textShape) {
        // Size and typeface are set on the shared paint before the metrics are read, so the result
        // matches this shape.
        TextPaint paint = TEXT_PAINT;
        paint.setTextSize(textShape.getTextSize());
        paint.setTypeface(textShape.getTypeface());
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm;
    }

}
