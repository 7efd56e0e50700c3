/*
 * Builds the input for a script-based word-cloud layout and turns the layout's answer into shapes.
 * getJsFilesToBeLoaded names the layout page in the app assets. getDataInFormat packs the visible
 * word-cloud entries, together with the plot option's sizing, padding, rotation and frame, into
 * JSON wrapped as a JSON.stringify expression. The callback from getOnDataPackedCallback stores
 * the returned text and hands it to the base class for parsing. Each entry sent carries its
 * data-set index and enabled-entry index, so the parser can map laid-out words back to entries.
 */
package com.zoho.charts.wrapper;

import android.webkit.ValueCallback;

import com.zoho.charts.model.data.ChartData;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.formatter.ValueFormatter;
import com.zoho.charts.plot.plotdata.WordCloudPlotOption;
import com.zoho.charts.plot.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

class WordCloudWebDataManager extends WordCloudDataManager {
    private final String urlParameter;

    public WordCloudWebDataManager(ZChart chart)
    {
        super(chart);

        StringBuilder sb = new StringBuilder("");
        this.urlParameter = sb.toString();
    }

    @Override
    public ArrayList getJsFilesToBeLoaded()
    {
        ArrayList fileList =  new ArrayList(1);
        // The list holds a single page URL, read from the app's assets folder.
        fileList.add("file:///android_asset/WordCloudLayout.html?"+urlParameter);
        return fileList;
    }

    @Override
    protected Object getDataInFormat() {

        HashMap<String, Object> result = new HashMap<>();
        ChartData chartData = chart.getData();

        WordCloudPlotOption wordCloudPlotOption = chart.getPlotOptions(ZChart.ChartType.WORD_CLOUD) != null ? (WordCloudPlotOption) chart.getPlotOptions(ZChart.ChartType.WORD_CLOUD) : null;
        // Without data or a word-cloud plot option, an empty map is returned instead of a script
        // string.
        if(chartData == null || wordCloudPlotOption == null)
        {
            return result;
        }
        // one entry per data set; no custom font family is sent
        ArrayList<String> javascriptStringsForFontFamilies = new ArrayList<>();
        ArrayList<List<List<Object>>> dataArray = new ArrayList<>();
        // The index is counted for every data set, including skipped ones, so the value sent
        // equals the position getDataSetByIndex uses. For example, a set of another chart type
        // followed by a word-cloud set sends index 1.
        int dataSetIndex = -1;
        for (DataSet dataSet : chartData.getDataSets())
        {
            dataSetIndex++;
            if(dataSet.chartType != ZChart.ChartType.WORD_CLOUD  || !dataSet.isVisible()) {
                // fontFamily gets one null for each data set, skipped or not, so its positions
                // stay aligned with data set indices; the data list, in contrast, holds only the
                // included sets.
                javascriptStringsForFontFamilies.add(null);
                continue;
            }
            javascriptStringsForFontFamilies.add(null);

            List<List<Object>> data = new ArrayList<>();
            ValueFormatter valueFormatter = dataSet.getValueFormatter();

            for (Entry entry : (Iterable<Entry>) dataSet.getValues())
            {
                // Hidden entries, entries with no label and entries with a NaN value are left out
                // of the layout.
                if(!entry.isVisible || entry.getxString() == null || Double.isNaN(entry.getY())) continue;
                // Each row holds the label, the value, the data-set index and the enabled-entry
                // index, in that order.
                ArrayList<Object> entryData = new ArrayList<>();
                String xValue = entry.getxString();
                if(valueFormatter != null) xValue = valueFormatter.getFormattedValue(entry, xValue);
                entryData.add(xValue);
                entryData.add(entry.getY());

                entryData.add(dataSetIndex);
                entryData.add(dataSet.getEnabledEntryIndex(entry));
                data.add(entryData);
            }
            dataArray.add(data);
        }

        result.put("data", dataArray);

        HashMap<String, Object> config = new HashMap<>();
        // The value range sent starts at zero rather than at the smallest value, and its top is
        // taken from the chart data's y maximum.
        config.put("dataMin", 0);
        config.put("dataMax", chartData.getYMax());
        config.put("minSize", wordCloudPlotOption.minSizePercentage);
        config.put("maxSize", wordCloudPlotOption.maxSizePercentage);
        config.put("interPadding", wordCloudPlotOption.interPaddingInDp);
        config.put("outerPadding", wordCloudPlotOption.outerPaddingInDp);
        config.put("rotation", wordCloudPlotOption.rotation);
        config.put("fontFamily", javascriptStringsForFontFamilies);
        // The frame is the content area in dp with its origin at 0,0, which matches the dp
        // coordinates the parser converts back to pixels.
        float chartWidth = Utils.convertPixelsToDp(this.chart.getViewPortHandler().contentWidth());
        float chartHeight =  Utils.convertPixelsToDp(this.chart.getViewPortHandler().contentHeight());
        HashMap<String, Object> frame = new HashMap<>();
        frame.put("x", 0);
        frame.put("y", 0);
        frame.put("width", chartWidth);
        frame.put("height", chartHeight);
        config.put("frame", frame);
        result.put("config", config);

        // Wrapping the JSON in JSON.stringify makes the argument evaluate to a JSON text string
        // inside the page rather than to an object literal.
        String jsonString = "JSON.stringify("+new JSONObject(result)+")";
        return jsonString;
    }

    @Override
    ValueCallback getOnDataPackedCallback(boolean invalidate) {
        return new MyValueCallback(invalidate);
    }


    private class MyValueCallback implements ValueCallback{

        boolean invalidate;

        public MyValueCallback(boolean invalidate) {
            this.invalidate = invalidate;
        }

        @Override
        public void onReceiveValue(Object value) {
            // The result is cast to String and kept as the latest layout; a null result makes the
            // parse produce an empty word cloud.
            prevPreparedJson = (String) value;
            generatePlotShapeFromJsResponse(invalidate);
        }
    }
}
