/*
 * Holds the map-geometry side of a geo heat map. It reads the map data file named by the plot
 * options' scope, then strips out geometries that are excluded or have no matching chart entry.
 * After the script side replies, it indexes the returned features by key and keeps a path string,
 * a shape and a bound for each key. A caller resets, loads the content and builds the filtered
 * JSON in that order, and featureCollection must be set before loadFeatureMap or
 * getInitGeoMapParameters runs. The path, shape and bound maps are filled from outside through the
 * protected fields and read back through the getters.
 */
package com.zoho.charts.wrapper;

import android.util.Log;
import android.webkit.ValueCallback;

import com.zoho.charts.model.data.ChartData;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.ShapeGenerator.GeoMapShapeGenerator;
import com.zoho.charts.plot.charts.SingleChart;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.plotdata.GeoMapPlotOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class GeoMapDataManager implements IDataManager {

    /**
     * Feature collection returned by the script side; it stays null after a reset until a subclass
     * sets it, and loadFeatureMap reads its features array.
     */
    protected JSONObject featureCollection = null;

    /*
    id of the feature and the feature as a Json Object
     */
    private final Map featureMap = new HashMap();

    /*
    Keys available in the feature map.
     */
    private final Set featureKeys = new HashSet();

    /*
    Map of the svg Path of a feature for a particular key
    key - feature key
     */
    protected final Map featurePathStringMap = new HashMap();

    /*
    Map of the DataPathShape of a feature for a particular key
    key - feature key
     */
    final protected Map featureShapeMap = new HashMap();

    /*
    Map of the bounds of a feature for a particular key
    key - feature key
     */
    final protected Map featureBoundMap = new HashMap();


    /**
     * Raw text of the map data file; every JSON parse in this class starts from this string, so
     * loadGeoDataContent must run after each reset before anything parses it.
     */
    private String getGeoDataContent = null;

    private final ZChart chart;
    /**
     * Runs once after the first shape generation and is then cleared, so by default the chart is
     * invalidated only after the first completed reply.
     */
    protected Runnable onShapesPreparedOnJsResponse;

    public GeoMapDataManager(final ZChart chart){
        this.chart = chart;
        this.onShapesPreparedOnJsResponse = new Runnable() {
            @Override
            public void run() {
                chart.invalidate();
            }
        };
    }


    public ZChart getChart(){
        return this.chart;
    }

    public Map getFeatureShapeMap() {
        return featureShapeMap;
    }

    public Map getFeatureBoundMap() {
        return featureBoundMap;
    }

    public Map getFeatureMap() {
        return featureMap;
    }

    public Set getFeatureKeys() {
        return featureKeys;
    }


    /**
     * Callback handed the reply of the feature request; the wrapper runs it just before
     * loadFeatureMap, so it is where featureCollection gets set.
     */
    public abstract ValueCallback getOnGetFeaturesCallBack();


    /**
     * Clears every cached map and both JSON holders so a new load starts from empty;
     * onShapesPreparedOnJsResponse is left as it is.
     */
    public void resetDataManager(){
        this.featureCollection = null;
        this.featureMap.clear();

        this.getGeoDataContent = null;
        this.featurePathStringMap.clear();

        this.featureShapeMap.clear();
        this.featureBoundMap.clear();
        this.featureKeys.clear();

    }

    /**
     * Loads the geomap data content
     */
    public void loadGeoDataContent(){
        // The name is the plot options' scope with a .json suffix, e.g. a scope of world reads
        // world.json through the chart's file reader.
        String fileName = getGeoDataFileName(getGeoMapPlotOptions());
        this.getGeoDataContent = this.chart.readFileAsString(fileName,this.chart.getContext());
    }

    /**
     * To prepare the json string to be given to js for processing , we need to exclude the features to be excluded
     *
     * @return JSON String file having excluded features
     */
    public String excludeFeatures(){
        // Keys to drop are the configured exclude areas plus, unless all areas are shown, every
        // geometry key that no visible chart entry uses.
        GeoMapPlotOptions plotOptions = getGeoMapPlotOptions();
        List excludeArea = prepareExclusionKeys(plotOptions);
        List outputExcludeData = new ArrayList(excludeArea);
        updateExcludeKeys(chart,outputExcludeData);
        try {
            // On a parse failure, or when the geometry array is absent, the unfiltered content is
            // returned.
            JSONObject geoDataContentObject = new JSONObject(this.getGeoDataContent);

            JSONArray jsonArray = getJSONGeometryArray(geoDataContentObject);
            if(jsonArray == null){
                return this.getGeoDataContent;
            }

            // Each exclude key removes at most the first geometry whose key matches, and the scan
            // restarts from index 0 for the next key, so no index goes stale after a removal.
            for (Object anExcludeArea : outputExcludeData) {
                String excludeKey = (String) anExcludeArea;
                int index = -1;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject feature = jsonArray.getJSONObject(i);

                    String key = getKey(feature, plotOptions);
                    if (key != null && excludeKey.equals(key)) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    jsonArray.remove(index);
                }
            }
            // Removal happened in place on the parsed array, so serializing the root object yields
            // the filtered content.
            return geoDataContentObject.toString();

        }catch(JSONException e){
            getGeoDataFileName(plotOptions);
            return this.getGeoDataContent;

        }
    }


    /**
     * To load JSON object for each feature available in the map, which will be given to JS execution to get the pathString
     */
    public void loadFeatureMap() {
        // Features without a readable key are skipped, and a repeated key keeps the last feature
        // in the array; a JSON error stops the loop and is only logged, leaving the entries read
        // so far.
        try {
            JSONObject obj = this.featureCollection;
            JSONArray jsonArray = obj.getJSONArray("features");
            GeoMapPlotOptions plotOptions = getGeoMapPlotOptions();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject feature = jsonArray.getJSONObject(i);
                String key = getKey(feature, plotOptions);
                if (key != null) {
                    featureMap.put(key, feature);
                    featureKeys.add(key);
                }else{
                    feature.toString();
                }
            }

        } catch (JSONException e) {
            Log.e("GeoMap Data manager", "error occured on load feature map" + e);
        }
    }

    /**
     * To return the parameters required for calling initGeoObject function in JS
     *
     * @return parameters to be sent for JS function - initGeoObject
     */
    public Object[] getInitGeoMapParameters() {
        // Passes the collection, the content rect's left, top, width and height, and the
        // projection name wrapped in double quotes so it goes as a string, unlike the numbers.
        return new Object[]{this.featureCollection, chart.getViewPortHandler().getContentRect().left, chart.getViewPortHandler().getContentRect().top, chart.getViewPortHandler().getContentRect().width(), chart.getViewPortHandler().getContentRect().height(), "\"" + getProjectionName() + "\""};
    }

    /**
     * @return {@link GeoMapPlotOptions} available for GEO MAP
     */
    protected GeoMapPlotOptions getGeoMapPlotOptions(){
        return (GeoMapPlotOptions)chart.getPlotOptions().get(ZChart.ChartType.GEO_HEATMAP);
    }

    /**
     * @return GEOMAP data file name
     */
    protected String getGeoDataFileName(GeoMapPlotOptions plotOptions) {
        String scope = plotOptions.getScope();
        return scope + ".json";

    }


    /**
     * Builds exclude keys in the form getKey produces: for LATLONG and LONGLAT each area is a list
     * whose first two items are joined by a dash in the given order, e.g. [12.5, 77.0] gives
     * 12.5-77.0, so the pair must already follow the map key's order; other modes use the area's
     * toString.
     */
    private List prepareExclusionKeys(GeoMapPlotOptions plotOption) {

        List excludeKey = new ArrayList();
        List excludeAreas = plotOption.getExcludeAreas();
        if (excludeAreas != null && !excludeAreas.isEmpty()) {
            for (Object obj : excludeAreas) {
                String key;
                if (plotOption.getMapKey() == GeoMapPlotOptions.GeoMapKey.LATLONG || plotOption.getMapKey() == GeoMapPlotOptions.GeoMapKey.LONGLAT) {
                    List geoObj = (List) obj;
                    key = geoObj.get(0) + "-" + geoObj.get(1);
                } else {
                    key = obj.toString();
                }
                excludeKey.add(key);
            }
        }
        return excludeKey;
    }


    /**
     * With all areas on, nothing is added. Otherwise keys come from entries of visible GEO_HEATMAP
     * data sets, and each geometry key not among them is appended once; e.g. geometries A, B and C
     * with entries only for A add B and C.
     */
    private void updateExcludeKeys(ZChart chart, List excludeKey) {
        GeoMapPlotOptions plotOptions = getGeoMapPlotOptions();
        if (plotOptions.isAllAreas()) {
            return;
        }
        Map geoJsonKey = getGeoJSONKeys(plotOptions);
        Map chartKeys = new HashMap();
        List<DataSet> geoMapSets = ChartData.getVisibleDataSetByType(chart.getData().getDataSets(), ZChart.ChartType.GEO_HEATMAP);

        for (DataSet dataSet : geoMapSets) {
            List<Entry> values = dataSet.getValues();
            for (Entry entry : values) {
                String key = GeoMapShapeGenerator.getKey(entry, plotOptions);
                if (key != null) {
                    chartKeys.put(key, key);
                }
            }

        }
        for (Object o : geoJsonKey.keySet()) {
            String excludeK = (String) o;
            if (chartKeys.get(excludeK) == null) {
                if (!excludeKey.contains(excludeK)) {
                    excludeKey.add(excludeK);
                }
            }
        }


    }

    /**
     * Collects the key of every geometry in the file; an unparseable file or a missing array
     * yields an empty map, which adds no exclusions.
     */
    private Map getGeoJSONKeys(GeoMapPlotOptions geoMapPlotOptions) {
        Map keysMap = new HashMap();
        try {

            JSONObject geoDataContentObject = new JSONObject(this.getGeoDataContent);

            JSONArray jsonArray = getJSONGeometryArray(geoDataContentObject);
            if (jsonArray != null) {

                for (int i = 0; i < jsonArray.length(); i++) {
                    String key = getKey(jsonArray.getJSONObject(i), geoMapPlotOptions);
                    if (key != null) {
                        keysMap.put(key, key);
                    }
                }


            }
        } catch (JSONException e) {
            getGeoDataFileName(geoMapPlotOptions);
        }

        return keysMap;
    }


    /**
     * Geometries are read from objects.source.geometries; null is returned when any level is
     * missing.
     */
    private JSONArray getJSONGeometryArray(JSONObject geoDataContentObject) {
        try {
            JSONObject topoJson = geoDataContentObject.getJSONObject("objects").getJSONObject("source");

            return topoJson.getJSONArray("geometries");

        } catch (JSONException e) {
            getGeoDataFileName(getGeoMapPlotOptions());
        }
        return null;
    }

    /**
     * LATLONG gives latitude-longitude and LONGLAT gives longitude-latitude, e.g. latitude 12.5
     * and longitude 77.0 give 12.5-77.0 or 77.0-12.5; other modes read the string property named
     * by the map key. Null means the properties or the field was missing, and callers skip such
     * features.
     */
    private String getKey(JSONObject feature, GeoMapPlotOptions plotOption) {
        try {
            JSONObject properties = feature.getJSONObject("properties");
            if (plotOption.getMapKey() == GeoMapPlotOptions.GeoMapKey.LATLONG || plotOption.getMapKey() == GeoMapPlotOptions.GeoMapKey.LONGLAT) {
                Double latitude = properties.getDouble("latitude");
                Double longitude = properties.getDouble("longitude");

                return plotOption.getMapKey() == GeoMapPlotOptions.GeoMapKey.LATLONG ? latitude + "-" + longitude : longitude + "-" + latitude;

            } else {
                return properties.getString(plotOption.getMapKey().getKey());
            }
        } catch (JSONException e) {
            Objects.toString(feature);
        }
        return null;

    }

    /**
     * A projection set in the plot options wins; otherwise the file's projection.name is used, and
     * geoMercator when that is absent or the file cannot be parsed.
     */
    private String getProjectionName() {

        if (getGeoMapPlotOptions().getProjection() != null) {
            return getGeoMapPlotOptions().getProjection();
        }
        String projectionName = "geoMercator";//default
        try {
            JSONObject geoDataContentObject = new JSONObject(this.getGeoDataContent);
            JSONObject projection = geoDataContentObject.getJSONObject("projection");
            if (projection.has("name")) {
                projectionName = projection.getString("name");
            }


        } catch (JSONException e) {
            getGeoDataFileName(getGeoMapPlotOptions());
        }


        return projectionName;
    }


    /**
     * Builds shapes from the cached maps and lets a pre-render callback see the plot objects. It
     * then runs the one-shot runnable and clears it, so later regenerations do not run it again.
     */
    protected void generatePlotShapeFromJsResponse() {
        GeoMapShapeGenerator.generatePlotShapes(getChart(), this);
        if (this.chart.getPreRenderCallBack() != null) {
            SingleChart.PreRenderCallBack preRenderCallBack = chart.getPreRenderCallBack();
            preRenderCallBack.onShapesPrepared(this.chart, this.chart.getPlotObjects());
        }

        if (this.onShapesPreparedOnJsResponse != null) {
            this.onShapesPreparedOnJsResponse.run();
            this.onShapesPreparedOnJsResponse = null;
        }

    }
}
