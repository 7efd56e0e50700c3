/*
 * Computes where chart entries are plotted on the y axis, regroups bar series, and holds Gson
 * deserializers for per-chart-type option objects along with a label anchor helper.
 * getFinalYValuesForSets walks the chart's data sets one x value at a time. It keeps running stack
 * edges, waterfall totals and percentage shares, and returns a map from each set's index in the
 * chart data to a map from entry index to a coordinate array. The two bar grouping methods turn
 * caller group lists into indices within getValidDataSets, drop empty or hidden sets, and collect
 * leftover sets into extra groups. Every method is static; of the nested classes, only
 * DataSetOptionDeserializer keeps a field, the last type it parsed.
 */
package com.zoho.charts.plot.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.datasetoption.AreaRadarDataSetOption;
import com.zoho.charts.model.datasetoption.BarDataSetOption;
import com.zoho.charts.model.datasetoption.BubbleDataSetOption;
import com.zoho.charts.model.datasetoption.IDataSetOption;
import com.zoho.charts.model.datasetoption.LineDatasetOption;
import com.zoho.charts.model.datasetoption.PackedBubbleDataSetOption;
import com.zoho.charts.model.datasetoption.ScatterDataSetOption;
import com.zoho.charts.model.datasetoption.WaterFallDataSetOption;
import com.zoho.charts.model.datasetoption.WordCloudDatasetOption;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.plotdata.AreaPlotOption;
import com.zoho.charts.plot.plotdata.AreaRangePlotOption;
import com.zoho.charts.plot.plotdata.BarPlotOptions;
import com.zoho.charts.plot.plotdata.BoxPlotOptions;
import com.zoho.charts.plot.plotdata.BubblePiePlotOption;
import com.zoho.charts.plot.plotdata.BubblePlotOptions;
import com.zoho.charts.plot.plotdata.DialPlotOption;
import com.zoho.charts.plot.plotdata.FunnelPlotOption;
import com.zoho.charts.plot.plotdata.GeoMapPlotOptions;
import com.zoho.charts.plot.plotdata.HeatMapPlotOption;
import com.zoho.charts.plot.plotdata.IPlotOptions;
import com.zoho.charts.plot.plotdata.LinePlotOption;
import com.zoho.charts.plot.plotdata.PackedBubblePlotOption;
import com.zoho.charts.plot.plotdata.PiePlotOptions;
import com.zoho.charts.plot.plotdata.RadarPlotOptions;
import com.zoho.charts.plot.plotdata.ScatterPlotOption;
import com.zoho.charts.plot.plotdata.WaterFallPlotOptions;
import com.zoho.charts.plot.plotdata.WordCloudPlotOption;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Declared abstract and holds only static members, so callers reach everything through the class
 * name.
 */
public abstract class PlotUtils {

    /**
     * Returns a raw map from a set's index in chart.getData() to a LinkedHashMap from entry index
     * to a coordinate array. The stacked modes store {x, stacked y, original y}. The non-stacked
     * mode stores {x, y}, or {x, y, y0} for area range, box plot and bar range sets, with bar and
     * waterfall ys already accumulated. Empty or hidden sets get no key, and a null or empty list
     * yields an empty map. In stacked modes entries are visited per x value across sets, so the
     * order of dataSets decides which set sits lower in each stack.
     */
    public static HashMap getFinalYValuesForSets(ZChart chart, List<DataSet> dataSets, boolean isStacked, boolean isPercentage){
        LinkedHashMap<Integer, LinkedHashMap<Integer, double[]>> yMap = new LinkedHashMap<>();
        if (dataSets != null && !dataSets.isEmpty()) {
            double[] uniqueXValues;
            // Stacking walks shared x values. With a custom category order and a line-family first
            // set, these are the category positions 0..n-1 (three categories give {0, 1, 2});
            // otherwise they are the sorted distinct visible x values of all sets.
            if (isStacked) {
                if (chart.getXAxis().isCustomCategoryOrderEnabled() && PlotUtils.isLineFamily(dataSets.get(0).chartType)) {
                    int categoryCount = chart.getData().getXUniqueStrings().values().size();
                    uniqueXValues = new double[categoryCount];
                    for (int i = 0; i < categoryCount; i++) {
                        uniqueXValues[i] = i;
                    }
                } else {
                    uniqueXValues = getSortedUniqueNonNanX(dataSets);
                }
            } else {
                // The non-stacked branch never iterates these values; the array only sizes the
                // per-set maps below, so its zero contents do not matter.
                uniqueXValues = new double[dataSets.get(0).getEntryCount()];
            }
            // Maps are created up front so the stacked loops can look up each set's map by its
            // chart index; the non-stacked branch later replaces them with maps of its own.
            for (int j = 0; j < dataSets.size(); j++) {
                DataSet dataSet = dataSets.get(j);
                if (!dataSet.isEmptyOrHidden()) {
                    int dataSetIndex = chart.getData().getIndexOfDataSet(dataSet);
                    yMap.put(dataSetIndex, new LinkedHashMap<>(uniqueXValues.length));
                }
            }

            if (isStacked) {
                if (!isPercentage) {
                    int x = 0;
                    // stackBottom and stackTop hold the bottom and top of the stack built
                    // so far at the current x value.
                    double stackBottom = 0;
                    double stackTop = 0;
                    // waterfallBase is the running total carried into the current x. It is shared
                    // by every set, so stacks of non-waterfall sets at earlier x values also move
                    // it.
                    double waterfallBase = 0;
                    // Records which side the last non-NaN entry at this x landed on. A NaN y
                    // (treated as 0) after a negative entry therefore stays on the negative side,
                    // and a set with nothing at this x is pinned to stackBottom instead of
                    // stackTop.
                    boolean areVisibleYsPositive = true;
                    // For each waterfall set, keyed by its position in dataSets, the running total
                    // the set has reached so far; a cascade entry with y 0 is drawn at this total.
                    HashMap<Integer, Double> waterfallSetIndexToPrevCount = new HashMap<>();
                    for (int j = 0; j < dataSets.size(); j++) {
                        DataSet set = dataSets.get(j);
                        if (set.chartType == ZChart.ChartType.WATERFALL) {
                            waterfallSetIndexToPrevCount.put(j, 0d);
                        }
                    }
                    // Becomes true once any waterfall set shows a cascade entry at the current x.
                    // It makes the next x restart waterfallBase from this x's extent instead of
                    // adding that extent to it.
                    boolean handleCascade = false;
                    for (double xValue : uniqueXValues) {
                        // The larger of the previous stack's positive and negative extents becomes the waterfall base
                        double prevExtent = -stackBottom > stackTop ? stackBottom : stackTop;
                        // Trace for one waterfall set with ys 5, 3 and 2: the bases are 0, 5 and
                        // 8, so the stored tops are 5, 8 and 10, because stackTop only holds the
                        // current x's increment. After a cascade x whose top is 10, the next base
                        // is reset to 10 instead of becoming 20.
                        if (!handleCascade) {
                            waterfallBase += prevExtent;
                        } else {
                            waterfallBase = prevExtent;
                        }
                        handleCascade = false;
                        areVisibleYsPositive = true;
                        stackBottom = 0;
                        stackTop = 0;
                        for (int j = 0; j < dataSets.size(); j++) {
                            DataSet DataSet = dataSets.get(j);
                            if (!DataSet.isEmptyOrHidden()) {
                                boolean isWaterfall = DataSet.chartType == ZChart.ChartType.WATERFALL;
                                // Waterfall options are fetched only for waterfall sets, and the
                                // cascade check below reads them only in that case.
                                WaterFallPlotOptions waterFallPlotOptions = isWaterfall ? (WaterFallPlotOptions) chart.getPlotOptions().get(ZChart.ChartType.WATERFALL) : null;
                                // The running total this waterfall set reached before the current
                                // x; 0 for sets of other types.
                                double waterfallNumberOfSeriesInCount = isWaterfall ? waterfallSetIndexToPrevCount.get(j) : 0;
                                List<Entry> visibleYs = DataSet.getVisibleEntriesForXValue(xValue);
                                LinkedHashMap<Integer, double[]> yValuesArray = yMap.get(chart.getData().getIndexOfDataSet(DataSet));
                                int visibleDataPointCount = visibleYs.size();
                                if (visibleDataPointCount > 0) {
                                    // Double.MIN_VALUE is the smallest positive double. It serves
                                    // as a marker meaning no area entry has been stored yet at
                                    // this x.
                                    double prevYValuePositive = Double.MIN_VALUE;
                                    double maxPositiveY = 0;
                                    double minNegativeY = 0;
                                    // positiveYCount and negativeYCount hold the current entry's
                                    // height above stackTop or depth below stackBottom. Bars add
                                    // to them across their entries at the same x; other types
                                    // overwrite them.
                                    double negativeYCount = 0;
                                    double positiveYCount = 0;
                                    // Offset added to each stored y: waterfallBase for regular
                                    // waterfall entries, otherwise 0. Once set, it stays for later
                                    // entries of this set at this x.
                                    double waterfallPrev = 0;
                                    for (int i = 0; i < visibleDataPointCount; i++) {
                                        Entry Entry = visibleYs.get(i);
                                        if (Entry.isVisible) {
                                            // A cascade entry is a waterfall entry whose
                                            // objectData at cascadeCategoriesDataIndex parses to a
                                            // nonzero int. Integer.parseInt throws
                                            // NumberFormatException for text that is not an
                                            // integer.
                                            boolean isCascadeEntry = isWaterfall && waterFallPlotOptions.cascadeCategoriesDataIndex != -1 && Integer.parseInt(Entry.objectData.get(waterFallPlotOptions.cascadeCategoriesDataIndex).toString()) != 0;
                                            double yValue = Entry.getY();
                                            // A NaN y counts as 0 height, so the entry still gets
                                            // a position on the stack.
                                            if (Double.isNaN(yValue)) {
                                                yValue = 0;
                                            } else {
                                                areVisibleYsPositive = true; // The stack is incremented when there is at least one visible y.
                                            }

                                            // A cascade entry with y 0 stands for the set's
                                            // running total; after waterfall ys 5, 3 and 2 it is
                                            // drawn at height 10.
                                            if (isCascadeEntry && yValue == 0) {
                                                yValue = waterfallNumberOfSeriesInCount;
                                            }

                                            // A zero y goes to the positive side unless the
                                            // previous non-NaN entry at this x was negative.
                                            if (yValue >= 0 && areVisibleYsPositive) {
                                                if (DataSet.chartType == ZChart.ChartType.BAR) {
                                                    positiveYCount += yValue; // There is no intersection of bars these bar will same x location
                                                } else if (isWaterfall) {
                                                    if (!isCascadeEntry) {
                                                        waterfallPrev = waterfallBase;
                                                    } else {
                                                        handleCascade = true;
                                                    }
                                                    positiveYCount = yValue;
                                                } else if (DataSet.chartType != ZChart.ChartType.AREA || xValue != prevYValuePositive) {
                                                    positiveYCount = yValue;
                                                }

                                                int index = DataSet.getEntryIndex(Entry);
                                                if(DataSet.chartType == ZChart.ChartType.AREA) {
                                                    if (xValue != prevYValuePositive) {
                                                        // The third slot keeps Entry.getY() unchanged, NaN
                                                        // included, while the second slot holds the stacked
                                                        // top.
                                                        yValuesArray.put(index, new double[] {xValue, stackTop + positiveYCount + waterfallPrev, Entry.getY()});
                                                        prevYValuePositive = xValue;
                                                    }
                                                } else {
                                                    yValuesArray.put(index, new double[] {xValue, stackTop + positiveYCount + waterfallPrev, Entry.getY()});
                                                }
                                                
                                                // maxPositiveY is the highest point this set reached
                                                // at this x, so the next set stacks above all of
                                                // this set's entries.
                                                if (positiveYCount > maxPositiveY) {
                                                    maxPositiveY = positiveYCount;
                                                }

                                                //RESET values
                                                areVisibleYsPositive = true;
                                            } else {
                                                // Mirrors the positive side: bars accumulate
                                                // downward, and other types overwrite the depth.
                                                if (DataSet.chartType == ZChart.ChartType.BAR) {
                                                    negativeYCount += yValue; // There is no intersection of bars these bar will same x location
                                                } else {
                                                    if (isWaterfall) {
                                                        if (!isCascadeEntry) {
                                                            waterfallPrev = waterfallBase;
                                                        } else {
                                                            handleCascade = true;
                                                        }
                                                    }
                                                    negativeYCount = yValue;
                                                }
                                                // Negative values hang below stackBottom the same way
                                                // positive ones sit on stackTop.
                                                yValuesArray.put(DataSet.getEntryIndex(Entry), new double[] {xValue, stackBottom + negativeYCount + waterfallPrev, Entry.getY()});

                                                //RESET values
                                                areVisibleYsPositive = false;
                                                if (negativeYCount < minNegativeY) {
                                                    minNegativeY = negativeYCount;
                                                }
                                            }
                                        }
                                    }

                                    // The stack edges grow by this set's extremes only after all
                                    // its entries at this x are placed. Entries of one set
                                    // therefore never lift each other, except bars through their
                                    // own counts.
                                    stackTop += maxPositiveY;
                                    stackBottom += minNegativeY;

                                    // Waterfall totals carry across x values. Once any set saw a
                                    // cascade at this x, the total is replaced instead of added
                                    // to: a total of 10 followed by a cascade drawn at 10 stays
                                    // 10, while a regular y of 5 would make 15.
                                    if (isWaterfall) {
                                        if (!handleCascade) {
                                            waterfallSetIndexToPrevCount.put(j, waterfallNumberOfSeriesInCount + maxPositiveY + minNegativeY);
                                        } else {
                                            waterfallSetIndexToPrevCount.put(j, maxPositiveY + minNegativeY);
                                        }
                                    }
                                } else {
                                    // Line chart having only NaN
                                    if (areVisibleYsPositive) {
                                        // The placeholder sits at the current stack edge and is
                                        // keyed by a counter that decreases (-1, -2, ...) and is
                                        // shared by all sets and x values, so two placeholders
                                        // never share a key.
                                        x--;
                                        yValuesArray.put(x, new double[] {xValue, stackTop, Float.NaN});
                                    } else {
                                        x--;
                                        yValuesArray.put(x, new double[] {xValue, stackBottom, Float.NaN});
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Percentage mode scales each x so that the visible sets' non-negative ys add
                    // up to 100.
                    int x = 0;
                    for (double xValue : uniqueXValues) {
                        LinkedHashMap<DataSet, List<Entry>> xVisibleYs = new LinkedHashMap<>();
                        // totalY counts NaN and negative ys as 0, so negatives take no share; ys
                        // of 30, -10 and 70 give a totalY of 100.
                        double totalY = 0;

                        for (int j = 0; j < dataSets.size(); j++) {
                            DataSet DataSet = dataSets.get(j);

                            if (DataSet.isEmptyOrHidden()) {
                                continue;
                            }

                            List<Entry> visibleYs = DataSet.getVisibleEntriesForXValue(xValue);
                            for (Entry Entry : visibleYs) {
                                double y = Entry.getY();
                                if (Double.isNaN(y) || y < 0) {
                                    y = 0;
                                }
                                totalY += y;
                            }
                            // Each set's visible list is kept so the second pass works on exactly
                            // the entries the total was built from.
                            xVisibleYs.put(DataSet, visibleYs);
                        }

                        // prevXMax is the top of the stack built so far at this x, in percent.
                        double prevXMax = 0;

                        for (DataSet DataSet : xVisibleYs.keySet()) {
                            List<Entry> visibleYs = xVisibleYs.get(DataSet);
                            LinkedHashMap<Integer, double[]> yValuesArray = yMap.get(chart.getData().getIndexOfDataSet(DataSet));
                            int visibleDataPointCount = visibleYs.size();
                            if (visibleDataPointCount > 0) {
                                double valueAtIndex, xMax = 0, xValueRatio = 0;
                                for (int i = 0; i < visibleDataPointCount; i++) {
                                    Entry Entry = visibleYs.get(i);
                                    double y = Entry.getY();
                                    if (Double.isNaN(y) || y < 0) {
                                        y = 0;
                                    }
                                    // When every y at this x is NaN or not positive, the total is
                                    // 0; that case gives 0% instead of dividing by zero.
                                    if (y == 0 || totalY == 0) {
                                        valueAtIndex = 0;
                                    } else {
                                        // With sets whose ys are 30 and 70, the first is stored at
                                        // 30 and the second at 30 + 70 = 100.
                                        valueAtIndex = (y / totalY) * 100;
                                    }

                                    // Bars of one set that share an x add their shares; other
                                    // types use their own share alone.
                                    if (DataSet.chartType == ZChart.ChartType.BAR) {
                                        xValueRatio += valueAtIndex; // There is no intersection of bars these bar will same x location
                                    } else {
                                        xValueRatio = valueAtIndex;
                                    }
                                    yValuesArray.put(DataSet.getEntryIndex(Entry), new double[] { xValue, prevXMax + xValueRatio, Entry.getY() });
                                    if (xValueRatio > xMax) {
                                        xMax = xValueRatio;
                                    }
                                }
                                // The next set starts above this set's highest share.
                                prevXMax += xMax;
                            } else {
                                // Line chart having only NaN
                                x--;
                                yValuesArray.put(x, new double[] {xValue, prevXMax, Float.NaN});
                            }
                        }
                    }
                }
            } else {
                // Non-stacked mode handles each visible set on its own, in entry order.
                for (int j = 0; j < dataSets.size(); j++) {
                    DataSet dataSet = dataSets.get(j);
                    if (dataSet.isEmptyOrHidden()) {
                        continue;
                    }

                    boolean isAreaRangeSet = dataSet.chartType == ZChart.ChartType.AREA_RANGE;
                    boolean isWaterFallGrouped = dataSet.chartType == ZChart.ChartType.WATERFALL;
                    boolean isBar = dataSet.chartType == ZChart.ChartType.BAR;
                    boolean isBoxPlot = dataSet.chartType == ZChart.ChartType.BOXPLOT;
                    boolean isBarRange = dataSet.chartType == ZChart.ChartType.BAR_RANGE;

                    // x of the previous bar entry; NaN means none has been seen yet.
                    double lastXIndex = Double.NaN;
                    // Running waterfall total for this set.
                    double prevCurrentX = 0;
                    double currentYNeg = 0;
                    double currentYPos = 0;

                    // Read only for waterfall sets. A value of -1 means every entry is treated as
                    // regular below.
                    int cascadeCategoriesIndex = isWaterFallGrouped ? ((WaterFallPlotOptions) chart.getPlotOptions().get(ZChart.ChartType.WATERFALL)).cascadeCategoriesDataIndex : -1;

                    LinkedHashMap<Integer, double[]> yValuesArray = new LinkedHashMap<>();

                    // Hidden entries get no key, so the keys are entry indices that can have gaps.
                    for (int i= 0; i < dataSet.getEntryCount(); i++) {
                        Entry Entry = dataSet.getEntryForIndex(i) ;
                        if (Entry.isVisible) {
                            double y = Entry.getY();
                            double y0 = Entry.getY0();

                            // Bar and waterfall NaNs become 0 so they still count toward the
                            // running totals, and range types zero both ends. Other types keep a
                            // NaN y and are caught by the next check.
                            if ((isBar || isWaterFallGrouped) && Double.isNaN(y)) {
                                y= 0;
                            } else if (isAreaRangeSet || isBoxPlot || isBarRange) {
                                if (Double.isNaN(y)) {
                                    y = 0;
                                }
                                if (Double.isNaN(y0)) {
                                    y0 = 0;
                                }
                            }

                            // Points with a NaN x, or a y that is still NaN, are stored unchanged
                            // and skip the accumulation below, so they leave the running totals as
                            // they were.
                            if (Double.isNaN(Entry.getX()) || Double.isNaN(y)) {
                                if (isAreaRangeSet || isBoxPlot || isBarRange) {
                                    yValuesArray.put(i, new double[] { Entry.getX(), y, y0});
                                } else {
                                    yValuesArray.put(i, new double[] { Entry.getX(), y});
                                }
                                continue;
                            }

                            // Bars of one set with equal x values in adjacent entries stack,
                            // positives and negatives separately: ys 2, -1 and 3 at x 1 are stored
                            // as 2, -1 and 5. A new x resets both sums, so equal x values that are
                            // not adjacent start over.
                            if (isBar) {
                                if(Double.isNaN(lastXIndex) || lastXIndex != Entry.getX()) {
                                    lastXIndex = Entry.getX();
                                    currentYNeg = 0;
                                    currentYPos = 0;
                                }
                                if (y >= 0) {
                                    currentYPos += y;
                                    y = currentYPos;
                                } else {
                                    currentYNeg += y;
                                    y = currentYNeg;
                                }
                            } else if (isWaterFallGrouped) {
                                if (cascadeCategoriesIndex == -1 || Integer.parseInt(Entry.objectData.get(cascadeCategoriesIndex).toString()) == 0) {
                                    prevCurrentX += y;
                                } else {
                                    if (y != 0) {
                                        prevCurrentX = y;
                                    }
                                }
                                y = prevCurrentX;
                            }

                            if (isAreaRangeSet || isBoxPlot || isBarRange) {
                                yValuesArray.put(i, new double[] { Entry.getX(), y, y0});
                            } else {
                                yValuesArray.put(i, new double[] { Entry.getX(), y});
                            }
                        }
                    }
                    // Replaces the map created up front for this set.
                    yMap.put(chart.getData().getIndexOfDataSet(dataSet), yValuesArray);
                }
            }
        }
        return yMap;
    }

    /**
     * True only for LINE, RADAR, AREA and AREA_RANGE; every other type falls through the switch to
     * false.
     */
    public static boolean isLineFamily(ZChart.ChartType chartType) {
        switch (chartType) {
            case LINE:
            case RADAR:
            case AREA:
            case AREA_RANGE:
                return true;
        }
        return false;
    }

    /**
     * Collects the x of each visible entry with a non-NaN x, removes duplicates through the Double
     * set, and sorts the result ascending; xs of 3, 1, 3 and 2 give {1, 2, 3}. Sets are skipped
     * only when empty, so hidden sets still contribute x values.
     */
    private static double[] getSortedUniqueNonNanX(List<DataSet> dataSets){
        double[] uniqueXValues;
        // The first set's entry count is only an initial capacity; the set grows as needed.
        Set<Double> uniqueX = new HashSet<>(dataSets.get(0).getEntryCount());
        for(DataSet set: dataSets) {
            if (set.isEmpty()) {
                continue;
            }
            for(Entry entry: (Iterable<Entry>) set.getValues()) {
                if (entry.isVisible && !Double.isNaN(entry.getX())){
                    uniqueX.add(entry.getX());
                }
            }
        }
        uniqueXValues = new double[uniqueX.size()];
        int i = 0;
        for(double value: uniqueX){
            uniqueXValues[i] = value;
            i++;
        }
        Arrays.sort(uniqueXValues);
        return uniqueXValues;
    }

    /**
     * Reads the "type" member as a ChartType name and deserializes the "setOption" member into the
     * matching option class. AREA, RADAR and AREA_RANGE share AreaRadarDataSetOption; any other
     * type returns null. Enum.valueOf throws IllegalArgumentException for a name that matches no
     * constant.
     */
    private static class DataSetOptionDeserializer implements JsonDeserializer<IDataSetOption> {
        /**
         * Each call overwrites this field with the type it parsed, so an instance used for several
         * objects holds only the last type.
         */
        public ZChart.ChartType chartType;

        @Override
        public IDataSetOption deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
            JsonObject jsonObject = element.getAsJsonObject();
            chartType = ZChart.ChartType.valueOf(jsonObject.get("type").getAsString());
            switch (chartType) {
                case LINE:
                    return context.deserialize(jsonObject.get("setOption"), LineDatasetOption.class);
                case AREA:
                    return context.deserialize(jsonObject.get("setOption"), AreaRadarDataSetOption.class);
                case RADAR:
                    return context.deserialize(jsonObject.get("setOption"), AreaRadarDataSetOption.class);
                case AREA_RANGE:
                    return context.deserialize(jsonObject.get("setOption"), AreaRadarDataSetOption.class);
                case BAR:
                    return context.deserialize(jsonObject.get("setOption"), BarDataSetOption.class);
                case WATERFALL:
                    return context.deserialize(jsonObject.get("setOption"), WaterFallDataSetOption.class);
                case PACKED_BUBBLE:
                    return context.deserialize(jsonObject.get("setOption"), PackedBubbleDataSetOption.class);
                case SCATTER:
                    return context.deserialize(jsonObject.get("setOption"), ScatterDataSetOption.class);
                case BUBBLE:
                    return context.deserialize(jsonObject.get("setOption"), BubbleDataSetOption.class);
                case WORD_CLOUD:
                    return context.deserialize(jsonObject.get("setOption"), WordCloudDatasetOption.class);
                default:
                    return null;
            }
        }
    }

    /**
     * Turns a JSON object keyed by chart type names into a map of parsed plot options, choosing
     * the concrete class from each key. Keys that match no case are skipped.
     */
    private static class PlotOptionDeserializer implements JsonDeserializer<HashMap<ZChart.ChartType, IPlotOptions>> {
        @Override
        public HashMap<ZChart.ChartType, IPlotOptions> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JsonObject optionObject = json.getAsJsonObject();
            HashMap<ZChart.ChartType, IPlotOptions> plotOptions = new HashMap<>();
            Set<Map.Entry<String, JsonElement>> entries = optionObject.entrySet();
            for (Map.Entry<String, JsonElement> entryObject : entries) {
                String entryName = entryObject.getKey();
                // A key must match the enum name exactly, including case, to be read.
                switch (entryName) {
                    case "BAR":
                        plotOptions.put(ZChart.ChartType.BAR, context.deserialize(entryObject.getValue(), BarPlotOptions.class));
                        break;
                    case "GEO_HEATMAP":
                        plotOptions.put(ZChart.ChartType.GEO_HEATMAP, context.deserialize(entryObject.getValue(), GeoMapPlotOptions.class));
                        break;
                    case "HEAT_MAP":
                        plotOptions.put(ZChart.ChartType.HEAT_MAP, context.deserialize(entryObject.getValue(), HeatMapPlotOption.class));
                        break;
                    case "DIAL":
                        plotOptions.put(ZChart.ChartType.DIAL, context.deserialize(entryObject.getValue(), DialPlotOption.class));
                        break;
                    case "PIE":
                        plotOptions.put(ZChart.ChartType.PIE, context.deserialize(entryObject.getValue(), PiePlotOptions.class));
                        break;
                    case "LINE":
                        plotOptions.put(ZChart.ChartType.LINE, context.deserialize(entryObject.getValue(), LinePlotOption.class));
                        break;
                    case "AREA":
                        plotOptions.put(ZChart.ChartType.AREA, context.deserialize(entryObject.getValue(), AreaPlotOption.class));
                        break;
                    case "AREA_RANGE":
                        plotOptions.put(ZChart.ChartType.AREA_RANGE, context.deserialize(entryObject.getValue(), AreaRangePlotOption.class));
                        break;
                    case "RADAR":
                        plotOptions.put(ZChart.ChartType.RADAR, context.deserialize(entryObject.getValue(), RadarPlotOptions.class));
                        break;
                    case "BOXPLOT":
                        plotOptions.put(ZChart.ChartType.BOXPLOT, context.deserialize(entryObject.getValue(), BoxPlotOptions.class));
                        break;
                    case "BUBBLE_PIE":
                        plotOptions.put(ZChart.ChartType.BUBBLE_PIE, context.deserialize(entryObject.getValue(), BubblePiePlotOption.class));
                        break;
                    case "BUBBLE":
                        plotOptions.put(ZChart.ChartType.BUBBLE, context.deserialize(entryObject.getValue(), BubblePlotOptions.class));
                        break;
                    case "FUNNEL":
                        plotOptions.put(ZChart.ChartType.FUNNEL, context.deserialize(entryObject.getValue(), FunnelPlotOption.class));
                        break;
                    case "PACKED_BUBBLE":
                        plotOptions.put(ZChart.ChartType.PACKED_BUBBLE, context.deserialize(entryObject.getValue(), PackedBubblePlotOption.class));
                        break;
                    case "SCATTER":
                        plotOptions.put(ZChart.ChartType.SCATTER, context.deserialize(entryObject.getValue(), ScatterPlotOption.class));
                        break;
                    case "WORD_CLOUD":
                        plotOptions.put(ZChart.ChartType.WORD_CLOUD, context.deserialize(entryObject.getValue(), WordCloudPlotOption.class));
                        break;
                }
            }
            return plotOptions;
        }
    }
    
    /**
     * Maps a rotation angle to an anchor ratio that forms a triangle wave with period 90 for
     * positive angles: 1 at multiples of 90, 0 at odd multiples of 45, linear in between. An angle
     * of 30 gives 1 - 30/45 ≈ 0.33, 60 gives 15/45 ≈ 0.33, and 0 gives 1.
     */
    public static float anchorRatioForRotationAngle(float angle){
        float anchorRatio = 1f;

        if (angle != 0) {
            // How far the angle lies into its current 45-wide step, as a fraction; 0 exactly on a
            // multiple of 45.
            float anchorRemainingAngle = (angle % 45) / 45;
            // The ceiling of angle/45 identifies the step: odd steps (0 to 45, 90 to 135, ...)
            // descend and even steps ascend. An angle of 100 falls in step 3 and gives 1 - 10/45 ≈
            // 0.78.
            double divisionValue = Math.ceil(angle / 45);
            boolean isOddAngle = divisionValue % 2 != 0;

            if (isOddAngle) {
                // On an exact odd multiple of 45 the remainder is 0, which is replaced by 1 here,
                // so the ratio is 0.
                anchorRemainingAngle = 1 - (anchorRemainingAngle > 0 ? anchorRemainingAngle : 1);
                anchorRatio = anchorRemainingAngle;
            } else {
                // On an exact even multiple of 45 the ratio is 1.
                anchorRatio = anchorRemainingAngle > 0 ? anchorRemainingAngle : 1.0f;
            }
        }

        return anchorRatio;
    }

    /**
     * Converts groupingData, which holds lists of dataSets indices, into groups of indices into
     * getValidDataSets. Hidden or empty members are dropped, groups left empty are removed, and
     * each kept group is sorted. Visible sets named in no group become one extra group when
     * hasOtherCategory is true, or one singleton group each otherwise. With four visible sets and
     * groupingData {{2, 0}}, the result is {{0, 2}, {1, 3}} with the extra group, or {{0, 2}, {1},
     * {3}} without it.
     */
    public static int[][] getFinalGroupingForBar(List<DataSet> dataSets, boolean hasOtherCategory, int[][] groupingData){
        List<DataSet> validDataSets = getValidDataSets(dataSets);
        int dataSetsSize = validDataSets.size();
        int groupingDataCount = 0;
        int visibleDataSetCount = 0;
        // Counts the groups that keep at least one visible member; only those groups survive into
        // the result.
        int groupingDataNotEmptyCount = 0;
        for(int[] grouping: groupingData){
            boolean hasNotEmptyVisisbleDStmp = false;
            for(int ds2: grouping){
                if(dataSets.get(ds2).isNotEmptyAndVisible()){
                    hasNotEmptyVisisbleDStmp = true;
                    visibleDataSetCount++;
                }
            }
            groupingDataCount += grouping.length;
            if(hasNotEmptyVisisbleDStmp){
                groupingDataNotEmptyCount++;
            }
        }
        // When every listed index is a visible set and they match the visible set count, the caller's
        // array is returned as it is, with indices into dataSets.
        if(dataSetsSize == groupingDataCount && visibleDataSetCount == groupingDataCount){
            return groupingData; // No change. no need to add other grouping.
        }
        int[][] finalGroupingData;
        if(hasOtherCategory){
            // Room for the kept groups plus the single group of leftover sets.
            finalGroupingData = new int[groupingDataNotEmptyCount + 1][];
        } else{
            // Room for the kept groups plus one singleton for each visible set not listed, taking
            // each visible set to be listed at most once.
            finalGroupingData = new int[groupingDataNotEmptyCount + Math.abs(dataSetsSize - visibleDataSetCount)][];
        }
        // other starts as every set and loses each listed set, so the sets left in it are the
        // ungrouped ones; hidden sets still in it are filtered later.
        List other = new ArrayList(dataSets);
        int maxIndex = 0;
        int queueInsertionIndex = 0;
        for(int[] grouping: groupingData){
            int[] group = new int[grouping.length];
            int groupInsertionIndex = 0;
            boolean hasNotEmptyVisisbleDS = false;
            for(int ds: grouping){
                DataSet dataSet = dataSets.get(ds);
                if(dataSet.isNotEmptyAndVisible()){
                    // Stored indices refer to positions in validDataSets, not in dataSets.
                    group[groupInsertionIndex] = validDataSets.indexOf(dataSet);
                    // maxIndex counts the visible sets that are listed; when it reaches the valid
                    // count, no set is left over.
                    maxIndex++;
                    groupInsertionIndex++;
                    hasNotEmptyVisisbleDS = true;
                }
                other.remove(dataSet);
            }
            if(hasNotEmptyVisisbleDS){
                // Trimmed to the visible members found, then sorted, because groups may list sets
                // in any order.
                finalGroupingData[queueInsertionIndex] = Arrays.copyOf(group, groupInsertionIndex);
                queueInsertionIndex++;
                Arrays.sort(finalGroupingData[queueInsertionIndex - 1]);
            }
        }
        if (maxIndex < dataSetsSize) {
            int[] otherGroupIndices = hasOtherCategory ? new int[dataSetsSize - maxIndex] : new int[1];
            int othersInsertionIndex = 0;
            // other keeps the order of dataSets, so leftover sets appear in input order.
            for(Object ds2: other){
                DataSet dataSet = (DataSet) ds2;
                if(dataSet.isNotEmptyAndVisible()){
                    int index = validDataSets.indexOf(dataSet);
                    if(hasOtherCategory){
                        otherGroupIndices[othersInsertionIndex] = index;
                        othersInsertionIndex++;
                    } else{
                        finalGroupingData[queueInsertionIndex] = new int[]{index};
                        queueInsertionIndex++;
                    }
                }
            }
            if(hasOtherCategory){
                finalGroupingData[queueInsertionIndex] = otherGroupIndices;
                queueInsertionIndex++;
                Arrays.sort(finalGroupingData[queueInsertionIndex - 1]);
            }
        }
        // Trimmed to the slots actually filled, since empty groups were skipped.
        finalGroupingData = Arrays.copyOf(finalGroupingData, queueInsertionIndex);
        return finalGroupingData;
    }

    /**
     * Builds the bar stack groups. With canNeedOtherGroup, groupingData is translated as in
     * getFinalGroupingForBar; then, if some visible set is left over, each uniqueGroupingData
     * group is appended without the members already grouped. The values in uniqueGroupingData are
     * compared and copied as getValidDataSets indices, with no translation. Without
     * canNeedOtherGroup, every index in uniqueGroupingData becomes its own singleton group, in
     * order.
     */
    public static int[][] getFinalStackGroupingForBar(List<DataSet> dataSets, boolean canNeedOtherGroup, int[][] uniqueGroupingData, int[][] groupingData){
        List<DataSet> validDataSets = getValidDataSets(dataSets);
        int dataSetsSize = validDataSets.size();
        if(canNeedOtherGroup){
            int groupingDataCount = 0;
            int visibleDataSetCount = 0;
            for(int[] grouping: groupingData){
                for(int ds2: grouping){
                    if(dataSets.get(ds2).isNotEmptyAndVisible()){
                        visibleDataSetCount++;
                    }
                }
                groupingDataCount += grouping.length;
            }
            // The input is returned unchanged when every valid set is listed and no listed set is
            // hidden or empty.
            if(dataSetsSize == groupingDataCount && visibleDataSetCount == groupingDataCount){
                return groupingData; // No change. no need to add other grouping.
            }
            // Upper bound: every caller group plus every unique group.
            int[][] finalGroupingData = new int[groupingData.length + uniqueGroupingData.length][];
            // Valid-set indices already placed, so the unique groups below do not repeat them.
            Set<Integer> groupedDataset = new HashSet<>(visibleDataSetCount);
            int maxIndex = 0;
            int queueInsertionIndex = 0;
            for(int[] grouping: groupingData){
                int[] group = new int[grouping.length];
                int groupInsertionIndex = 0;
                boolean hasNotEmptyVisisbleDS = false;
                for(int ds: grouping){
                    DataSet dataSet = dataSets.get(ds);
                    if(dataSet.isNotEmptyAndVisible()){
                        int index = validDataSets.indexOf(dataSet);
                        group[groupInsertionIndex] = index;
                        maxIndex++;
                        groupedDataset.add(index);
                        groupInsertionIndex++;
                        hasNotEmptyVisisbleDS = true;
                    }
                }
                if(hasNotEmptyVisisbleDS){
                    finalGroupingData[queueInsertionIndex] = Arrays.copyOf(group, groupInsertionIndex);
                    queueInsertionIndex++;
                    Arrays.sort(finalGroupingData[queueInsertionIndex - 1]);
                }
            }
            // Unique groups are appended only when some visible set is still ungrouped.
            if (maxIndex < dataSetsSize) {
                for(int[] grouping: uniqueGroupingData){
                    int[] group = new int[grouping.length];
                    int groupInsertionIndex = 0;
                    for(int ds: grouping){
                        if(groupedDataset.contains(ds)){
                            continue;
                        }
                        group[groupInsertionIndex] = ds;
                        groupInsertionIndex++;
                    }
                    // A unique group whose members were all grouped earlier is still added, as an
                    // empty array.
                    finalGroupingData[queueInsertionIndex] = Arrays.copyOf(group, groupInsertionIndex);
                    queueInsertionIndex++;
                    Arrays.sort(finalGroupingData[queueInsertionIndex - 1]);
                }
            }
            return Arrays.copyOf(finalGroupingData, queueInsertionIndex);
        }else{
            // One slot per valid set and no trimming, so uniqueGroupingData is expected to hold
            // exactly that many indices in total.
            int[][] finalGroupingData = new int[dataSetsSize][];
            int queueInsertionIndex = 0;
            for(int[] grouping: uniqueGroupingData){
                for(int i: grouping){
                    finalGroupingData[queueInsertionIndex] = new int[]{i};
                    queueInsertionIndex++;
                }
            }
            return finalGroupingData;
        }
    }

    /**
     * Returns a new raw list of the sets that are both non-empty and visible, in input order.
     * Positions in this list are the indices that the grouping methods emit.
     */
    public static List getValidDataSets(List<DataSet> dataSets){
        List validDataSets = new ArrayList<>();
        for(DataSet dataSet: dataSets){
            if(dataSet.isNotEmptyAndVisible()){
                validDataSets.add(dataSet);
            }
        }
        return validDataSets;
    }
}
