/*
 * Maps data values or category names to colors and builds the color legend for a chart.
 * prepareLegendEntries is the entry point and must run before getColor, because getColor reads the
 * state it fills. First prepareColors resolves the palette into dColors. Then either the
 * configured stops, categories or ranges, or values scanned from the chart's data sets, are turned
 * into tempStops, tempColors, tempCategories and the axisMin/axisMax bounds. Last, the current
 * selection data is pushed to the chart and one legend entry list is built. The legend type
 * decides how each of these steps reads the shared arrays.
 */
package com.zoho.charts.plot.components;

import android.graphics.Color;

import com.google.gson.annotations.JsonAdapter;
import com.zoho.charts.ColorArrayDeserializer;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.data.LegendEntry;
import com.zoho.charts.model.property.Range;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.plotdata.IPlotOptions;
import com.zoho.charts.plot.utils.InterpolatorInstanciator;

import java.util.ArrayList;
import java.util.List;

public class ColorAxis {

    /**
     * Configured palette. When non-empty it is copied into dColors; otherwise dColors is filled
     * from the data sets' colors.
     */
    private @JsonAdapter(ColorArrayDeserializer.class) int []colors;
    /**
     * Resolved palette used by every color lookup. After prepareColors it is never empty, so the
     * modulo lookups on its length cannot divide by zero.
     */
    private @JsonAdapter(ColorArrayDeserializer.class) int []dColors;
    /**
     * Per-stop colors parallel to tempStops for LINEAR and the discrete types. For LINEAR_RANGE it
     * holds one color per range instead.
     */
    private @JsonAdapter(ColorArrayDeserializer.class) int []tempColors;

    private Type legendType ;
    private double []stops;
    /**
     * Derived stops. For LINEAR_RANGE it holds two values per range, lower bound first.
     */
    private double []tempStops;
    private Range []ranges;

    private String []categories;
    /**
     * Category names actually in use, either the configured ones or those collected from the data.
     */
    private String []tempCategories;

    private double axisMin;
    private double axisMax;

    private double minValue;
    private double maxValue;

    public ColorAxis(){
        colors = new int[0];
        dColors = new int[0];
        tempColors = new int[0];

        stops = new double[0];
        tempStops = new double[0];
        ranges = new Range[0];

        categories = new String[0];
        tempCategories = new String[0];

        // Sentinels meaning no bound has been found yet. The code compares against them to tell
        // whether the data produced a usable range.
        axisMin = Double.MAX_VALUE;
        axisMax = -Double.MAX_VALUE;

        // NaN means unset. When set, these override the lower and upper axis bounds.
        minValue = Double.NaN;
        maxValue = Double.NaN;

        legendType = Type.DISCRETE;
    }

    public Type getLegendType() {
        return legendType;
    }

    public Range[] getRanges() {
        return ranges;
    }

    /**
     * Configured stops, categories or ranges take priority over values scanned from the data.
     * prepareColors runs first because each stop-building step reads dColors.
     */
    public ArrayList prepareLegendEntries(ZChart chart){
        prepareColors(chart.getData().getDataSets());
        if(stops.length > 0 || categories.length > 0 || ranges.length > 0) {
            switch (legendType) {
                case LINEAR:
                    prepareLinearStops(stops);
                    break;
                case LINEAR_RANGE:
                    prepareRangeStops();
                    break;
                default :
                    prepareDiscreteContinuesStops(categories);
                    break;
            }
        }else{
            computeMinMax(chart);
            if (((legendType == Type.DISCRETE) || (legendType == Type.DISCRETE_CONTINUES)) && tempCategories.length != 0) {
                prepareDiscreteContinuesStops(tempCategories);
            } else if (((legendType == Type.LINEAR) || (legendType == Type.LINEAR_RANGE)) && axisMin!= Double.MAX_VALUE && axisMax != -Double.MAX_VALUE) {
                legendType = Type.LINEAR;
                prepareLinearStops(new double[]{axisMin,axisMax});
            }
        }
        setCurrentColorData(chart);
        return getLegendEntries(chart);
    }

    /**
     * Selection data holds the two bounds for LINEAR, one null per range for LINEAR_RANGE, and
     * otherwise each category in tempCategories order.
     */
    private void setCurrentColorData(ZChart chart) {
        List<Object> currentSelectedColorData = new ArrayList<>();
        switch (legendType) {
            case LINEAR:
                currentSelectedColorData.add(axisMin);
                currentSelectedColorData.add(axisMax);
                break;
            case LINEAR_RANGE:
                Range[] ranges = getRanges();
                for (Range range : ranges) {
                    currentSelectedColorData.add(null);
                }
                break;
            default:
                for (String category : tempCategories) {
                    currentSelectedColorData.add(category);
                }
                break;
        }
        chart.setSelectedColorObject(currentSelectedColorData);
    }

    /**
     * Guarantees a non-empty dColors: the configured colors, else all data set colors in data set
     * order, else the two-color fallback.
     */
    public void prepareColors(List dataSets){
        if(colors.length != 0){
            dColors = new int[colors.length];
            for (int i = 0; i <colors.length; i++) {
                dColors[i] = colors[i];
            }
        } else {
            ArrayList<Integer> collectedColors = new ArrayList<>();
            for (Object set : dataSets) {
                DataSet dataSet = (DataSet) set;
                collectedColors.addAll(dataSet.getColors());
            }
            if(collectedColors.size() > 0) {
                dColors = new int[collectedColors.size()];
                for (int i = 0; i <collectedColors.size(); i++) {
                    dColors[i] = collectedColors.get(i);
                }
            } else{
                dColors = new int[]{Color.YELLOW,Color.GREEN};//default linear colors
            }
        }
    }

    /**
     * The condition on the following branch groups as (colourIndex set and type not DISCRETE) or
     * PIE or FUNNEL. Matching data sets contribute per-entry values or categories. Any other data
     * set contributes its label once, if it has one.
     */
    private void computeMinMax(ZChart chart){
        ArrayList<String> categoryList = new ArrayList<>();
        double yAxisMin = Double.MAX_VALUE , yAxisMax = -Double.MAX_VALUE;
        for (Object set : chart.getData().getDataSets()) {
            DataSet dataSet = (DataSet) set;
            ZChart.ChartType type = dataSet.chartType;
            IPlotOptions plotOptions = chart.getPlotOptions().get(type);
            if(plotOptions.colourIndex != -1 && legendType != Type.DISCRETE || type == ZChart.ChartType.PIE || type == ZChart.ChartType.FUNNEL) {
                List entries = dataSet.getValues();
                for (Object entry : entries) {
                    Entry temp = (Entry) entry;
                    // DISCRETE_CONTINUES collects distinct strings from objectData at the colour
                    // index. Other non-DISCRETE types track the numeric min and max.
                    if(plotOptions.colourIndex != -1 && (legendType != Type.DISCRETE)) {
                        if (legendType == Type.DISCRETE_CONTINUES) {
                            String category = (String) temp.objectData.get(plotOptions.colourIndex);
                            if (!categoryList.contains(category)) {
                                categoryList.add(category);
                            }
                        }else {
                            double value = computeMinOnEntryForLinear(temp,plotOptions.colourIndex);
                            if(value < yAxisMin){
                                yAxisMin = value;
                            }
                            value = computeMaxOnEntryForLinear(temp,plotOptions.colourIndex);
                            if(value > yAxisMax){
                                yAxisMax = value;
                            }
                        }
                    }else{
                        // Covers PIE/FUNNEL without a usable colour index or under DISCRETE. Each
                        // entry's x string is added without de-duplication, so category positions
                        // follow entry order.
                        categoryList.add(temp.getxString());
                    }
                }
            }else if(dataSet.getLabel() != null && !categoryList.contains(dataSet.getLabel())){
                categoryList.add(dataSet.getLabel());
            }
        }
        // Categories replace any numeric range with an index range. For example, three categories
        // give bounds 0 to 2.
        if(!categoryList.isEmpty()) {
            yAxisMin = 0;
            yAxisMax = categoryList.size() - 1;
            tempCategories = new String[categoryList.size()];
            int i=0;
            for (String category : categoryList) {
                tempCategories[i++] = category;
            }
        }
        // If every scanned value was NaN, the sentinels remain and axisMin/axisMax keep their
        // previous values.
        if(yAxisMin != Double.MAX_VALUE && yAxisMax != -Double.MAX_VALUE) {
            axisMin = yAxisMin;
            axisMax = yAxisMax;
            if(!Double.isNaN(minValue)){
                axisMin = minValue;
            }
            if(!Double.isNaN(maxValue)){
                axisMax = maxValue;
            }
        }

    }

    /**
     * Stops are read as ascending, with the first and last giving the bounds. An unset or equal
     * minValue/maxValue adds no extra stop. Colors are assigned by position and wrap around the
     * palette. Example: stops {10,50}, minValue 0, palette {Y,G} gives tempStops {0,10,50} and
     * colors {Y,G,Y}.
     */
    private void prepareLinearStops(double[]stop){
        axisMin = stop[0];
        axisMax = stop[stop.length-1];
        int linearStopLength = stop.length;
        int linearColorIndex = 0;
        if(!Double.isNaN(minValue) && minValue != axisMin){
            linearStopLength++;
        }
        if(!Double.isNaN(maxValue) && maxValue != axisMax){
            linearStopLength++;
        }
        tempStops = new double[linearStopLength];
        tempColors = new int[linearStopLength];
        // axisMin still equals stop[0] here, so this test matches the one used to size the arrays.
        if(!Double.isNaN(minValue) && minValue != axisMin){
            axisMin = minValue;
            tempStops[linearColorIndex] = axisMin;
            tempColors[linearColorIndex] = dColors[linearColorIndex%dColors.length];
            linearColorIndex++;
        }
        for (double stopValue : stop) {
            tempStops[linearColorIndex] = stopValue;
            tempColors[linearColorIndex] = dColors[linearColorIndex%dColors.length];
            linearColorIndex++;
        }
        if(!Double.isNaN(maxValue) && maxValue != axisMax){
            axisMax = maxValue;
            tempStops[linearColorIndex] = axisMax;
            tempColors[linearColorIndex] = dColors[linearColorIndex%dColors.length];
        }
    }

    /**
     * Each range is stored with its smaller bound first, whatever its orientation. Example: ranges
     * [0,10] and [30,20] give tempStops {0,10,20,30}. axisMin comes from the first range and
     * axisMax from the last, not from an overall scan.
     */
    public void prepareRangeStops() {
        tempStops = new double[ranges.length*2];
        tempColors = new int[ranges.length];
        for (int i = 0; i < ranges.length; i++) {
            Range range = ranges[i];
            tempColors[i] = dColors[i%dColors.length];
            if(range.getMaxValue() < range.getMinValue()){
                tempStops[i*2] = range.getMaxValue();
                tempStops[i*2+1] = range.getMinValue();
            }else{
                tempStops[i*2] = range.getMinValue();
                tempStops[i*2+1] = range.getMaxValue();
            }
        }

        axisMin = tempStops[0];
        axisMax = tempStops[tempStops.length-1];
    }

    /**
     * Stops are category positions 0 to n-1, each colored by position. tempCategories then refers
     * to the same array that was passed in.
     */
    private void prepareDiscreteContinuesStops(String[] categories){
        tempStops = new double[categories.length];
        tempColors = new int[categories.length];
        for(int i=0;i<categories.length;i++){
            tempStops[i] = i;
            tempColors[i] = dColors[i%dColors.length];
        }
        axisMin = tempStops[0];
        axisMax = tempStops[categories.length-1];
        tempCategories = categories;
    }

    /**
     * LINEAR yields one entry carrying all stops. LINEAR_RANGE yields one entry per range.
     * DISCRETE_CONTINUES yields one entry per non-null category. Otherwise entries are built per
     * data set, or per slice for PIE/FUNNEL.
     */
    private ArrayList getLegendEntries(ZChart chart){
        ArrayList<LegendEntry> entries = new ArrayList<>();
        if(tempStops.length != 0 || tempCategories.length != 0) {
            if (legendType == Type.LINEAR) {
                LegendEntry entry = new LegendEntry();
                entry.type = legendType;
                entry.colors = tempColors;
                entry.data = tempStops;
                entry.label = "linear";
                entries.add(entry);
            } else if (legendType == Type.LINEAR_RANGE) {
                for (int i = 0; i < ranges.length; i++) {
                    Range range = ranges[i];
                    LegendEntry entry = new LegendEntry();
                    entry.type = legendType;
                    entry.colors = new int[]{dColors[i%dColors.length]};
                    entry.data = range;
                    entry.label = range.getLabel();
                    entries.add(entry);
                }
            } else if(legendType == Type.DISCRETE_CONTINUES){
                for(int i=0;i<tempCategories.length;i++){
                    String category = tempCategories[i];
                    if(category != null) {
                        LegendEntry entry = new LegendEntry();
                        entry.type = legendType;
                        entry.colors = new int[]{tempColors[i%dColors.length]};
                        entry.data = category;
                        entry.label = category;
                        entries.add(entry);
                    }
                }
            } else {
                // counts data sets that are either skipped for the legend or added as a labelled entry
                int legendIndex = 0 ;
                // Only data sets that want a legend, or have no label, reach the entry-building
                // code.
                for(int i=0; i<chart.getData().getDataSets().size();i++){
                    DataSet dataSet = chart.getData().getDataSetByIndex(i);
                    if(dataSet.isNeedLegend() || dataSet.getLabel() == null) {
                        if (dataSet.chartType == ZChart.ChartType.PIE || dataSet.chartType == ZChart.ChartType.FUNNEL) {
                            // valueIndex also advances for values with a NaN x or y. This keeps
                            // each slice's color and label tied to its position among the values.
                            int valueIndex = 0;
                            List<Entry> values = dataSet.getValues();
                            for (Entry value : values) {
                                if (!Double.isNaN(value.getX()) && !Double.isNaN(value.getY())) {
                                    LegendEntry entry = new LegendEntry();
                                    entry.type = legendType;
                                    entry.colors = new int[]{tempColors[valueIndex%tempColors.length]};
                                    entry.data = value;
                                    entry.label = tempCategories[valueIndex%tempCategories.length];
                                    entry.isAvailable = value.isVisible;
                                    entries.add(entry);
                                }
                                valueIndex++;
                            }
                            // Both continue statements skip the legendIndex increment below.
                            continue;
                        }
                        if(dataSet.getLabel() == null){
                            continue;
                        }
                        LegendEntry entry = new LegendEntry();
                        entry.type = legendType;
                        // The color is chosen by data set position i, while the label is chosen by
                        // legendIndex.
                        entry.colors = new int[]{tempColors[i%tempColors.length]};
                        entry.data = dataSet;
                        entry.label = tempCategories[legendIndex%tempCategories.length];
                        entry.isAvailable = dataSet.isVisible();
                        entries.add(entry);
                    }
                    legendIndex++;
                }
            }
        }
        return entries;
    }

    /**
     * A null object always maps to the grey 0xFFCCCCCC. Every type except LINEAR goes to
     * getColorsForDiscrete.
     */
    public int getColor(Object object,int index) {
        double value;
        if(legendType == Type.DISCRETE_CONTINUES || legendType == Type.DISCRETE) {
            if(object == null){
                return 0xFFCCCCCC;
            }
            value = indexOfCategory((String) object);
        } else {
            if(object == null){
                return 0xFFCCCCCC;
            }
            // Unboxing from Object requires a Double; any other type throws ClassCastException.
            value = (double) object;
            if(Double.isNaN(value)){
                return 0xFFCCCCCC;
            }
        }
        if(legendType == Type.LINEAR) {
            // Example: with tempStops {0,10,50} and value 30, the segment is 1, so the fraction is
            // (30-10)/(50-10) = 0.5, used to blend tempColors[1] and tempColors[2].
            int lowerIndex = indexOfColourValue(value);
            if(lowerIndex == -1){
                return 0xFFCCCCCC;
            }
            int higherIndex = lowerIndex + 1;
            double oldStartValue = tempStops[lowerIndex];
            double oldEndValue = tempStops[higherIndex];
            double newValue = ((value - oldStartValue) / (oldEndValue - oldStartValue));
            if (newValue > 1) {
                newValue = 1;
            } else if (newValue < 0) {
                newValue = 0;
            }
            // Equal neighbouring stops would make the fraction NaN or infinite, so the midpoint is
            // used instead.
            if (oldStartValue == oldEndValue) {
                newValue = 0.5;
            }
            int currentStartColor = tempColors[lowerIndex%tempColors.length];
            int currentEndColor = tempColors[higherIndex%tempColors.length];
            return (Integer) InterpolatorInstanciator.getColorInterpolator(currentStartColor, currentEndColor).interpolate(newValue);
        } else{
            return getColorsForDiscrete(object,index);
        }
    }

    /**
     * LINEAR_RANGE needs a Double strictly inside a range of either orientation, and the first
     * match wins. A value on a range bound, or a range with equal bounds, yields grey. For
     * example, 10 against [0,10] is grey. DISCRETE_CONTINUES uses the category's position.
     * DISCRETE uses the caller's index, wrapped to the palette, and a negative index gives grey.
     */
    private int getColorsForDiscrete(Object object,int index){
        if(legendType == Type.LINEAR_RANGE){
            for (int i = 0; i < ranges.length; i++) {
                Range range = ranges[i];
                Double value = (Double)object;
                if (((Double.compare(range.getMinValue(), range.getMaxValue()) < 0) && ((Double.compare(value, range.getMinValue()) > 0) && (Double.compare(value, range.getMaxValue()) < 0)))
                        || ((Double.compare(range.getMaxValue(), range.getMinValue()) < 0) && (Double.compare(value, range.getMaxValue()) > 0) && (Double.compare(value, range.getMinValue()) < 0))) {
                    return dColors[i%dColors.length];
                }
            }
        }else if(legendType == Type.DISCRETE_CONTINUES){
            for(int i=0;i<tempCategories.length;i++) {
                if(tempCategories[i].equals(object)){
                    return dColors[i%dColors.length];
                }
            }
        }else if(index >= 0){
            //because size of colors and stops size are differ
            return dColors[index%dColors.length];
        }
        return 0xFFCCCCCC;
    }

    /**
     * Linear scan comparing each stored category by equals. Returns -1 when the category is not
     * found.
     */
    public int indexOfCategory(String category){
        for(int i=0;i<tempCategories.length;i++){
            if(tempCategories[i].equals(category)){
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the index of the lower stop of the segment holding the value. A value equal to a
     * stop falls in the segment ending there: with {0,10,50}, the value 10 gives 0. Values outside
     * the axis bounds, or fewer than two stops, give -1.
     */
    public int indexOfColourValue(double value){
        if(value >= axisMin && value <= axisMax) {
            for (int i = 1; i < tempStops.length; i++) {
                if (value <= tempStops[i]) {
                    return i-1;
                }
            }
        }
        return -1;
    }

    /**
     * A leaf entry with enough objectData yields its value, or MAX_VALUE when that value is NaN,
     * so NaN never wins the minimum. Entries with children recurse. A leaf without usable data
     * returns MAX_VALUE and is therefore ignored.
     */
    private double computeMinOnEntryForLinear(Entry entry,int index) {
        double min = Double.MAX_VALUE;
        if( entry.childEntries.size() == 0 && entry.objectData != null && entry.objectData.size()>index){
            Double value = (Double)entry.objectData.get(index);
            if(Double.isNaN(value)){
                return Double.MAX_VALUE;
            }
            return value;
        }
        for (Object childEntry : entry.childEntries) {
            min = Math.min(min, computeMinOnEntryForLinear((Entry) childEntry, index));
        }
        return min;
    }

    /**
     * Mirror of the minimum search. NaN and unusable leaves return -MAX_VALUE, so they never win
     * the maximum.
     */
    private double computeMaxOnEntryForLinear(Entry entry,int index) {
        double max = -Double.MAX_VALUE;
        if (entry.childEntries.size() == 0 && entry.objectData != null && entry.objectData.size()>index) {
            Double value = (Double) entry.objectData.get(index);
            if (Double.isNaN(value)) {
                return -Double.MAX_VALUE;
            }
            return value;
        }
        for (Object childEntry : entry.childEntries) {
            max = Math.max(max, computeMaxOnEntryForLinear((Entry) childEntry, index));
        }
        return max;
    }

    /**
     * DISCRETE colors per data set or slice, DISCRETE_CONTINUES per distinct category, LINEAR as a
     * gradient across stops, and LINEAR_RANGE as one fixed color per numeric range.
     */
    public enum Type{
        DISCRETE,DISCRETE_CONTINUES,LINEAR,LINEAR_RANGE
    }

}
