/*
 * Keeps a list of DataSets and derives from them the overall x and y extents, y extents per axis
 * index, extents for the left and right axes, and category orders that map x and y strings to
 * numeric positions. The constructors store the sets, run the emptiness check, seed the per-axis
 * custom-order flags and bucket the sets by chart type before computing extents. A caller first
 * fixes the default string orders, either from the data through
 * calculateDefaultCategoryOrderFromData or from the setDefaultUnique…Order methods, because
 * createUniqueXStringSet and createUniqueYStringSet read those lists. prepareXYValues then
 * rewrites each entry's x and y from the category maps, re-sorts the entries and recomputes
 * extents. For bar-style layouts, prepareCurrentBarGrouping fills the current group arrays, and
 * prepareGroupXYValues then spreads each category's entries across group slots.
 */
package com.zoho.charts.model.data;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.utils.EntryXComparator;
import com.zoho.charts.plot.utils.PlotUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base class for all chart data classes.
 */
public class ChartData {

    /**
     * xCategoryOrder maps each x string to its position (0.0, 1.0, …) in defaultXOrder sequence,
     * and dummyXCategoryOrder holds the inverse, position to string; both are rebuilt by
     * createUniqueXStringSet.
     */
    private LinkedHashMap xCategoryOrder = new LinkedHashMap(), dummyXCategoryOrder = new LinkedHashMap();
    /**
     * Both maps are keyed by axis index; each value is a LinkedHashMap, string to position for
     * yCategoryOrder and position to string for dummyYCategoryOrder.
     */
    private HashMap yCategoryOrder = new HashMap(), dummyYCategoryOrder = new HashMap();
    /**
     * Keyed by axis index with Double values; cleared at the start of calcMinMax() and widened set
     * by set in calcMinMax(DataSet) and calcMinMaxCustom.
     */
    private HashMap maxYValues = new HashMap(),minYValues = new HashMap();
    /**
     * isCustomYCategoryOrder maps an axis index to true once setDefaultUniqueYStringOrder has run
     * for it; datasetTypes maps a chart type to its sets in list order.
     */
    private HashMap isCustomYCategoryOrder = new HashMap(), datasetTypes = new HashMap();
    /**
     * The x strings, in order, that createUniqueXStringSet turns into positions; either supplied
     * by the caller or collected in first-seen order from the data.
     */
    private ArrayList defaultXOrder= new ArrayList();
    /**
     * Axis index to the ordered list of y strings that createUniqueYStringSet turns into positions
     * for that axis.
     */
    private Map defaultYOrderMap = new HashMap();
    /**
     * Arrays of set indices, where the outer array index is the stack number; the current array is
     * derived from stackGrouping and the current bar groups by prepareCurrentBarGrouping.
     */
    private int[][] stackGrouping = {}, currentStackGrouping = {};
    /**
     * Arrays of set indices, where the outer array index is the group number; the length of
     * currentBarGroup is the number of group slots per category in prepareGroupXYValues.
     */
    private int[][] barGroup = {}, currentBarGroup = {};
    /**
     * Chart types whose sets are appended after the primary type's sets whenever bar grouping is
     * prepared or laid out.
     */
    public ZChart.ChartType[] groupWithBar ={};
    /**
     * When true, hidden sets still take part in calcMinMax and in the x category set.
     */
    public boolean retainScale = false;

    /**
     * isEmpty is true when there are no sets or no set is both non-empty and visible.
     */
    private boolean isCustomXCategoryOrder = false, isEmpty = false;

    protected  List mDataSets;

    /**
     * The minimum fields start at +MAX and the maximum fields at -MAX, so the first set folded in
     * replaces them; if no set contributes, they stay at these extremes.
     */
    protected double mYMax = -Double.MAX_VALUE;
    protected double mYMin = Double.MAX_VALUE;
    protected double mXMax = -Double.MAX_VALUE;
    protected double mXMin = Double.MAX_VALUE;

    /**
     * on a dual-y-axis chart, the (left) y-axis maximum
     */
    public double mLeftAxisMax = -Double.MAX_VALUE;

    /**
     * on a dual-y-axis chart, the (left) y-axis minimum
     */
    public double mLeftAxisMin = Double.MAX_VALUE;

    /**
     * on a dual-y-axis chart, the (right) y-axis maximum
     */
    public double mRightAxisMax = -Double.MAX_VALUE;

    /**
     * on a dual-y-axis chart, the (right) y-axis minimum
     */
    public double mRightAxisMin = Double.MAX_VALUE;

    /**
     * you can add a keyValue to the data
     */
    public Object userData = null;


    public int[][] getCurrentStackGrouping() {
        return this.currentStackGrouping;
    }

    public int[][] getBarGroup() {
        return barGroup;
    }

    /**
     * Filled by prepareCurrentBarGrouping; prepareGroupXYValues only spreads entries into group
     * slots when it has more than one group.
     */
    public int[][] getCurrentBarGroup() {
        return currentBarGroup;
    }

    /**
     * Constructor taking a number of DataSet objects.
     *
     * @param dataSets the DataSet objects this data object should hold
     */
    public ChartData(DataSet... dataSets) {
        // Copying the varargs into a new ArrayList gives a list that can grow, unlike a fixed-size
        // array view.
        this.mDataSets = arrayToList(dataSets);
        // isEmptyCheck runs first because calcMinMax, reached through notifyDataChanged, returns
        // early when the data is empty; type buckets are built once here and are not rebuilt if
        // the list changes later.
        isEmptyCheck();
        initiateIsCustomYCategoryOrder();
        prepareDatasetTypeList();
        notifyDataChanged();
    }

    /**
     * Constructor taking a number of DataSet objects.
     *
     * @param dataSets the DataSet objects this data object should hold
     */
    public ChartData(List dataSets) {
        // The caller's list is stored by reference, so later changes to it show up here.
        this.mDataSets = dataSets;
        isEmptyCheck();
        initiateIsCustomYCategoryOrder();
        prepareDatasetTypeList();
        notifyDataChanged();
    }

    private List arrayToList(DataSet[] dataSets){
        List list = new ArrayList();
        Collections.addAll(list, dataSets);
        return list;
    }

    /**
     * Each set is refreshed before its visibility is tested, so the flag reflects the current
     * entries.
     */
    private void isEmptyCheck(){
        if(mDataSets == null || mDataSets.size() == 0) {
            isEmpty = true;
            return;
        }

        for (DataSet dataSet : (List<DataSet>) mDataSets) {
            dataSet.notifyDataSetChanged();
        }

        // The data counts as empty unless at least one set is both non-empty and visible.
        boolean visibilityCheck = true;
        for (DataSet dataSet : (List<DataSet>) mDataSets) {
            if(dataSet.isNotEmptyAndVisible()){
                visibilityCheck = false;
                break;
            }
        }
        isEmpty =  visibilityCheck;
    }

    /**
     * Every axis index used by a set starts as not custom; the map is cleared first, so earlier
     * custom flags do not survive.
     */
    private void initiateIsCustomYCategoryOrder(){
        isCustomYCategoryOrder.clear();
        for (DataSet dataSet : getDataSets()) {
            if(!isCustomYCategoryOrder.containsKey(dataSet.getAxisIndex())){
                isCustomYCategoryOrder.put(dataSet.getAxisIndex(), false);
            }
        }
    }
    /**
     * Call this method to let the ChartData know that the underlying DataSet has changed.
     * Calls notifyDataSetChanged() on every DataSet contained in this object.
     */
    public void notifyDataChanged() {
        // The emptiness flag is refreshed first, because calcMinMax skips all work when the data
        // is empty.
        isEmptyCheck();
        calcMinMax();
    }

    /**
     * getDataSetByType returns a copy, so appending the groupWithBar types here leaves
     * datasetTypes unchanged. currentStackGrouping is computed from the currentBarGroup assigned
     * just before it, so the two assignments must stay in this order.
     */
    public void prepareCurrentBarGrouping(ZChart.ChartType type, boolean withMap){
        ArrayList<DataSet> dataSets = getDataSetByType(type);

        if(groupWithBar.length > 0){
            for (int i = 0; i < groupWithBar.length; i++) {
                dataSets.addAll(getDataSetByType(groupWithBar[i]));
            }
        }

        currentBarGroup = PlotUtils.getFinalGroupingForBar(dataSets, withMap, barGroup);
        currentStackGrouping = PlotUtils.getFinalStackGroupingForBar(dataSets, withMap, currentBarGroup,stackGrouping);

    }

    /**
     * Groups the sets by chart type, keeping list order inside each bucket, for getDataSetByType
     * and getDatasetTypes.
     */
    private void prepareDatasetTypeList(){
        datasetTypes.clear();
        for (DataSet set : (List<DataSet>) mDataSets) {
            if(!datasetTypes.containsKey(set.chartType)){
                datasetTypes.put(set.chartType, new ArrayList<>());
            }
            ((ArrayList<DataSet>) datasetTypes.get(set.chartType)).add(set);
        }
    }

    /**
     * On empty data this returns before clearing anything, so the extents from the previous call
     * remain. The global extents are reset and widened by each visible set, or by every set when
     * retainScale is true. The left and right values the per-set pass writes are then reset and
     * recomputed from visible sets only. Example: visible left sets spanning y [2,5] and [-1,3]
     * give mLeftAxisMin -1 and mLeftAxisMax 5.
     */
    protected void calcMinMax() {
        if(isEmpty()){
            return;
        }

        minYValues.clear();
        maxYValues.clear();

        if (mDataSets == null) {
            return;
        }

        mYMax = -Double.MAX_VALUE;
        mYMin = Double.MAX_VALUE;
        mXMax = -Double.MAX_VALUE;
        mXMin = Double.MAX_VALUE;

        for (DataSet dataSet : (List<DataSet>) mDataSets) {
            if(!retainScale && !dataSet.isVisible()){
                continue;
            }
            calcMinMax(dataSet);
        }

        // Resetting here discards the left and right values accumulated in calcMinMax(DataSet), so
        // these axes ignore retainScale.
        mLeftAxisMax = -Double.MAX_VALUE;
        mLeftAxisMin = Double.MAX_VALUE;
        mRightAxisMax = -Double.MAX_VALUE;
        mRightAxisMin = Double.MAX_VALUE;

        // If no visible set depends on the left axis, firstLeft is null and both left fields keep
        // their sentinel values; the same holds for the right axis below.
        DataSet firstLeft = getFirstLeft(mDataSets);

        if (firstLeft != null) {
            mLeftAxisMax = firstLeft.getYMax();
            mLeftAxisMin = firstLeft.getYMin();

            for (DataSet dataSet : (List<DataSet>) mDataSets) {
                if (dataSet.getAxisDependency() == YAxis.AxisDependency.LEFT && dataSet.isVisible()) {
                    if (dataSet.getYMin() < mLeftAxisMin)
                        mLeftAxisMin = dataSet.getYMin();

                    if (dataSet.getYMax() > mLeftAxisMax)
                        mLeftAxisMax = dataSet.getYMax();
                }
            }
        }

        DataSet firstRight = getFirstRight(mDataSets);

        if (firstRight != null) {
            mRightAxisMax = firstRight.getYMax();
            mRightAxisMin = firstRight.getYMin();

            for (DataSet dataSet : (List<DataSet>) mDataSets) {
                if (dataSet.getAxisDependency() == YAxis.AxisDependency.RIGHT && dataSet.isVisible()) {
                    if (dataSet.getYMin() < mRightAxisMin)
                        mRightAxisMin = dataSet.getYMin();

                    if (dataSet.getYMax() > mRightAxisMax)
                        mRightAxisMax = dataSet.getYMax();
                }
            }
        }
    }

    /**
     * Returns the number of DataSets this object contains.
     *
     * @return
     */
    public int getDataSetCount() {
        if (mDataSets == null) {
            return 0;
        }
        return mDataSets.size();
    }

    /**
     * Returns the number of visible DataSets this object contains.
     *
     * @return
     */
    public int getVisibleDataSetCount() {
        if(mDataSets == null)
            return 0;
        int count = 0;
        for (DataSet dataSet : (List<DataSet>) mDataSets) {
            if(dataSet.isVisible()){
                count++;
            }
        }
        return count;
    }
    /**
     * Same count as the no-argument form, but over the given list; a null list gives 0.
     */
    public int getVisibleDataSetCount(List dataSets) {
        if(dataSets == null)
            return 0;
        int count = 0;
        for (DataSet dataSet : (List<DataSet>) dataSets) {
            if(dataSet.isVisible()){
                count++;
            }
        }
        return count;
    }

    /**
     * Both maps are returned live, so they reflect the latest calcMinMax or updateYMinMax.
     */
    public HashMap getMaxYValues(){
        return maxYValues;
    }
    public HashMap getMinYValues(){
        return minYValues;
    }
    /**
     * Returns the minimum y-value of all DataSets this object contains.
     *
     * @return
     */
    public double getYMin(){
        return mYMin;
    }

    /**
     * Returns the maximum y-value of all DataSets this object contains.
     *
     * @return
     */
    public double getYMax(){
        return mYMax;
    }

    /**
     * Returns the minimum x-value of all DataSets this object contains.
     *
     * @return
     */
    public double getXMin() {
        return mXMin;
    }

    /**
     * Returns the maximum x-value of all DataSets this object contains.
     *
     * @return
     */
    public double getXMax() {
        return mXMax;
    }


    /**
     * The stored list itself is returned, so changes made through it affect this object.
     */
    public List<DataSet> getDataSets() {
        return mDataSets;
    }

    /**
     * Returns a copy of the bucket so callers can append to it, as the bar grouping methods do; an
     * unknown type gives an empty list.
     */
    public ArrayList getDataSetByType(ZChart.ChartType type) {
        if(datasetTypes.containsKey(type)){
            return new ArrayList<DataSet>(((ArrayList<DataSet>)datasetTypes.get(type)));
        }else {
            return new ArrayList<DataSet>();
        }
    }

    /**
     * A live view of the chart types present when the buckets were built.
     */
    public Set getDatasetTypes(){
        return datasetTypes.keySet();
    }

    /**
     * An index outside [0, size) gives null rather than an exception.
     */
    public DataSet getDataSetByIndex(int index) {

        if (mDataSets == null || (index < 0 || index >= mDataSets.size()))
            return null;

        return (DataSet) mDataSets.get(index);
    }

    /**
     * A static filter that keeps list order; it ignores visibility, unlike
     * getVisibleDataSetByType.
     */
    public static ArrayList getDataSetByType(List<DataSet> dataSets, ZChart.ChartType type ){
        ArrayList<DataSet> datasetList = new ArrayList<DataSet>();
        for (DataSet set: dataSets){
            if(set.chartType == type){
                datasetList.add(set);
            }
        }
        return datasetList;
    }

    /**
     * Builds a fresh type-to-sets map for the given list, in the same way the instance buckets are
     * built.
     */
    public Map getChartTypeDataSetMap(List<DataSet> dataSets ){
        Map<ZChart.ChartType, List<DataSet>> datasetMap = new HashMap<ZChart.ChartType, List<DataSet>>();
        for (DataSet set: dataSets){
            if(!datasetMap.containsKey(set.chartType)){
                datasetMap.put(set.chartType,new ArrayList<DataSet>());
            }
            datasetMap.get(set.chartType).add(set);
        }
        return datasetMap;
    }

    /**
     * An entry found neither directly nor as a child entry of a packed bubble or sunburst set is
     * left out of the result. Each lookup scans the sets, so the cost is entries times sets.
     */
    public Map getChartTypeEntryMap(List<Entry> entries ){
        Map<ZChart.ChartType, List<Entry>> entryMap = new HashMap<ZChart.ChartType, List<Entry>>();
        for(Entry entry: entries){
            DataSet set = getDataSetForEntry(entry);
            if (set == null)
            {
                set = getDataSetForChildEntry(entry);
                if (set == null)
                    continue;
            }

            if(!entryMap.containsKey(set.chartType)){
                entryMap.put(set.chartType,new ArrayList<Entry>());
            }
            entryMap.get(set.chartType).add(entry);
        }
        return entryMap;
    }

    /**
     * function to filter visible datasets based on type
     *
     * @param dataSets
     * @param type
     * @return
     */
    public static ArrayList getVisibleDataSetByType(List<DataSet> dataSets, ZChart.ChartType type) {
        ArrayList<DataSet> datasetList = new ArrayList<DataSet>();
        for (DataSet set : dataSets) {
            if (set.isVisible() && set.chartType == type) {
                datasetList.add(set);
            }
        }
        return datasetList;
    }

    /**
     * Empty sets are skipped entirely, so they create no per-axis key. The set recomputes its own
     * extents before they are read. The first set on an axis index seeds that key and later sets
     * only widen it; for example, axis 1 sets spanning [0,10] and [-5,4] give min -5 and max 10.
     * Any dependency other than LEFT is counted as right.
     */
    protected void calcMinMax(DataSet d) {
        if(d.isEmpty()){
            return;
        }
        d.calcMinMax();

        if (mYMax < d.getYMax())
            mYMax = d.getYMax();

        if (mYMin > d.getYMin())
            mYMin = d.getYMin();

        if (mXMax < d.getXMax())
            mXMax = d.getXMax();

        if (mXMin > d.getXMin())
            mXMin = d.getXMin();

        int axisIndex = d.getAxisIndex();
        if (minYValues.containsKey(d.getAxisIndex())) {
            if (d.mYMin < (double) minYValues.get(axisIndex))
                minYValues.put(axisIndex, d.mYMin);
            if (d.mYMax > (double) maxYValues.get(axisIndex))
                maxYValues.put(axisIndex, d.mYMax);
        } else {
            minYValues.put(axisIndex, d.mYMin);
            maxYValues.put(axisIndex, d.mYMax);
        }

        if (d.getAxisDependency() == YAxis.AxisDependency.LEFT) {
            if (mLeftAxisMax < d.getYMax())
                mLeftAxisMax = d.getYMax();


            if (mLeftAxisMin > d.getYMin())
                mLeftAxisMin = d.getYMin();

        } else {
            if (mRightAxisMax < d.getYMax())
                mRightAxisMax = d.getYMax();

            if (mRightAxisMin > d.getYMin())
                mRightAxisMin = d.getYMin();
        }
    }

    /**
     * Returns the first set, in list order, that contains the entry; null when no set contains it.
     */
    public DataSet getDataSetForEntry(Entry e) {
        if (e == null)
            return null;
        for (int i = 0; i < mDataSets.size(); i++) {
            DataSet set = (DataSet) mDataSets.get(i);
            if (set.contains(e)) {
                return set;
            }
        }
        return null;
    }

    /**
     * Only packed bubble and sunburst sets are searched for nested entries.
     */
    public DataSet getDataSetForChildEntry(Entry e) {
        if (e == null)
            return null;
        for (DataSet set: getDataSets())
        {
            if (set.chartType == ZChart.ChartType.PACKED_BUBBLE || set.chartType == ZChart.ChartType.SUNBURST) {
                if (set.containsChildEntry(e)) {
                    return set;
                }
            }
        }
        return null;
    }

    public int getIndexOfDataSet(DataSet dataSet) {
        return mDataSets.indexOf(dataSet);
    }

    /**
     * Returns the first visible set on the left axis, whether or not it is empty, or null when
     * none exists.
     */
    protected DataSet getFirstLeft(List<DataSet> dataSets) {

        for (DataSet dataSet : dataSets) {

            if (dataSet.getAxisDependency() == YAxis.AxisDependency.LEFT && dataSet.isVisible()) {
                return dataSet;
            }
        }
        return null;
    }

    /**
     * Right-axis counterpart of getFirstLeft.
     */
    public DataSet getFirstRight(List<DataSet> dataSets) {

        for (DataSet dataSet : dataSets) {
            if (dataSet.getAxisDependency() == YAxis.AxisDependency.RIGHT && dataSet.isVisible()) {
                return dataSet;
            }
        }
        return null;
    }

    /**
     * Enables / disables drawing values (value-text) for all DataSets this
     * data object contains.
     *
     * @param enabled
     */
    public void setDrawValues(boolean enabled) {

        for (IDataSet set : (List<IDataSet>) mDataSets) {
            set.setDrawValues(enabled);
        }
    }

    /**
     * Returns the total entry count across all DataSet objects this data object contains.
     *
     * @return
     */
    public int getEntryCount() {

        // Counts entries in hidden sets too; getVisibleEntryCount is the filtered form.
        int count = 0;

        for (DataSet set : (List<DataSet>) mDataSets) {
            count += set.getEntryCount();
        }

        return count;
    }

    /**
     * The parameter shadows the field: only the given sets have their entries rewritten, while the
     * category maps and calcMinMax still use every stored set. Per entry, x becomes its category
     * position, or NaN when its string is missing or filtered out. Per axis with y categories, y
     * is set the same way from the entry's y string.
     */
    public void prepareXYValues(List<DataSet> mDataSets) {
        createUniqueXStringSet();
        createUniqueYStringSet();
        // Entries are rewritten and group and stack numbers reset to 0 only when some category map
        // exists; otherwise positions stay as the entries hold them.
        if (xCategoryOrder.size() != 0 || yCategoryOrder.size() != 0) {

            for (DataSet set : mDataSets) {
                set.groupNo = 0;
                set.stackNo = 0;

                if(!set.isNotEmptyAndVisible()){
                    continue;
                }

                for (Entry e : (List<Entry>) set.getValues()) {
                    if(e==null){
                        continue;
                    }

                    // With x categories present, an entry without an x string gets x NaN, even
                    // when the entry is hidden.
                    if(e.getxString() == null && xCategoryOrder.size() > 0){
                        e.setX(Double.NaN);
                        continue;
                    }
                    // Hidden entries keep their old x and y, because the visibility check comes
                    // after the NaN case above.
                    if (!e.isVisible) {
                        continue;
                    }

                    // Example: with order {A:0, B:1, C:2}, an entry labelled B gets x 1.0, and an
                    // entry labelled D gets NaN.
                    if (xCategoryOrder.size() != 0) {
                        if (xCategoryOrder.containsKey(e.getxString())) {
                            e.setX((double) xCategoryOrder.get(e.getxString()));
                        } else {
                            e.setX(Double.NaN);
                        }
                    }
                    if (yCategoryOrder.containsKey(set.getAxisIndex())) {
                        if(e.getyString() == null ||  !((LinkedHashMap) yCategoryOrder.get(set.getAxisIndex())).containsKey(e.getyString())){
                            e.setY(Double.NaN);
                            continue;
                        }
                        e.setY((double) ((LinkedHashMap) yCategoryOrder.get(set.getAxisIndex())).get(e.getyString()));

                    }
                }
                // Funnel and pie sets keep their original entry order; other sets are sorted by
                // their new x.
                if(set.isEmpty() || set.chartType == ZChart.ChartType.FUNNEL || set.chartType == ZChart.ChartType.PIE){
                    continue;
                }
                Collections.sort(set.mValues, new EntryXComparator());

            }
            calcMinMax();

            // The x range is widened to [0, n-1] so every category slot shows; for example, three
            // categories with data only at A still give mXMax 2.
            if (xCategoryOrder.size() != 0) {
                if (mXMin > 0) {
                    mXMin = 0;
                }
                if (mXMax < xCategoryOrder.size() - 1) {
                    mXMax = xCategoryOrder.size() - 1;
                }
            }
        }
        // Index mappings are refreshed for every visible, non-empty set, even when no categories
        // exist.
        for (DataSet set: mDataSets)
        {
            if(set.isNotEmptyAndVisible())
                set.updateEntryIndexMapping();
        }
    }

    public void prepareXYValues() {
        prepareXYValues(mDataSets);
    }


    /**
     * Lays out each category as a slot of width barGroupingWidth + (barSpace + barGroupSpace) ×
     * groups, with the first slot starting at x -0.5. Inside a slot, group g sits at the slot
     * start + barGroupingWidth/2 + (barSpace + barGroupSpace) × (g + 0.5). Example: widths 0.2
     * with spaces 0.1 and 0.1 over 2 groups put the first category at -0.3 and -0.1 and the second
     * at 0.3 and 0.5, ending at xVal 0.7.
     */
    public void prepareGroupXYValues(ZChart.ChartType type, float barSpace, float barGroupSpace, float barGroupingWidth) {

        ArrayList<DataSet> barDataSetList = getDataSetByType(type);

        for (ZChart.ChartType chartType: groupWithBar){
            barDataSetList.addAll(getDataSetByType(chartType));
        }

        // With one group or none, only group and stack numbers are assigned and no x positions
        // change.
        if(currentBarGroup.length <= 1){
            setGroupStackNoForSets(barDataSetList);
            return;
        }

        createUniqueXStringSet();
        createUniqueYStringSet();

        double xVal = -0.5;
        float halfBarGrupingWidth = barGroupingWidth/2f;
        float halfBarGroupSpace = barGroupSpace/2f;
        float halfBarSpace = barSpace/2f;

        for (Iterator<String> i = xCategoryOrder.keySet().iterator(); i.hasNext(); ) {
            String xName = i.next();
            xVal += halfBarGrupingWidth;
            // The set index counts only non-empty, visible sets and restarts for each category, so
            // it matches the indices setGroupStackNoForSets uses.
            int setindex = 0;
            for (DataSet set: barDataSetList){
                if(!set.isNotEmptyAndVisible()){
                    continue;
                }

                int groupIndex = getGroupNoOfBarSet(setindex);
                int stackIndex = getGroupNoOfBarSetInStack(setindex);

                setindex++;

                set.groupNo = groupIndex;
                set.stackNo = stackIndex;

                // The offset is step × groupIndex + step/2, where step = barSpace + barGroupSpace,
                // which centres each group in its own step.
                double xVal2 = xVal + ((halfBarSpace+halfBarGroupSpace)*2f*groupIndex) + (halfBarSpace + halfBarGroupSpace);
                // Only entries whose x string is a current category key are moved; any others keep
                // their previous x.
                for(Entry e : (ArrayList<Entry>) set.getVisibleEntriesForXString(xName)){
                    if(e == null){
                        continue;
                    }
                    if(!e.isVisible){
                        continue;
                    }
                    e.setX(xVal2);
                    if(yCategoryOrder.containsKey(set.getAxisIndex())){
                        if(e.getyString() == null || !((LinkedHashMap)yCategoryOrder.get(set.getAxisIndex())).containsKey(e.getyString())){
                            e.setY(Double.NaN);
                            continue;
                        }

                        e.setY((double) ((LinkedHashMap)yCategoryOrder.get(set.getAxisIndex())).get(e.getyString()));
                    }
                }
            }
            // Moves past this slot: the remaining half of the grouping width plus one step for
            // each group.
            xVal +=  ((halfBarSpace + halfBarGroupSpace)*2f*currentBarGroup.length) + halfBarGrupingWidth;

        }

        for( DataSet ds: barDataSetList){
            if(ds.isEmpty()){
                continue;
            }
            Collections.sort(ds.mValues,new EntryXComparator()) ;
        }
        // calcMinMax refreshes the y extents after sorting; the x extents it computes are replaced
        // below.
        calcMinMax();

        // Sets of other chart types, excluding bar and waterfall, can push the right edge past the
        // last slot when their x maximum exceeds it.
        for(ZChart.ChartType type2: (Set<ZChart.ChartType>) getDatasetTypes()){
            if (type2 == ZChart.ChartType.BAR || type2 == ZChart.ChartType.WATERFALL) {
                continue;
            }
            List<DataSet> dataSetList = ((List<DataSet>)datasetTypes.get(type2));
            if(dataSetList == null){
                continue;
            }

            for(DataSet set: dataSetList){
                if(!set.isEmpty() && set.getXMax() > xVal){
                    xVal = set.getXMax();
                }
            }
        }

        for( DataSet ds: barDataSetList){
            if(ds.isNotEmptyAndVisible())
                ds.updateEntryIndexMapping();
        }

        // The x range starts at -0.5, the left edge of the first slot, and ends at the last slot
        // edge or the largest x found above.
        mXMax = xVal;
        mXMin = -0.5;

    }

    /**
     * Assigns group and stack numbers by position among visible, non-empty sets, without moving
     * any entries.
     */
    private void setGroupStackNoForSets(List<DataSet> sets) {
        int setIndex = 0;
        for(DataSet set : sets){
            if(!set.isNotEmptyAndVisible()){
                continue;
            }
            set.groupNo = getGroupNoOfBarSet(setIndex);
            set.stackNo = getGroupNoOfBarSetInStack(setIndex);
            setIndex++;
        }
    }

    /**
     * Returns the index of the first group in currentBarGroup that lists this set index, or -1 if
     * none does; for example, groups {{0,2},{1}} map set 2 to 0 and set 1 to 1.
     */
    private int getGroupNoOfBarSet(int dataSet){
        for (int i = 0; i < currentBarGroup.length ; i++) {
            int[] group = currentBarGroup[i];

            for (int set : group){
                if(set == dataSet){
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Same lookup as getGroupNoOfBarSet, but over currentStackGrouping, giving the stack number.
     */
    private int getGroupNoOfBarSetInStack(int dataSet){

        for (int i = 0; i < currentStackGrouping.length ; i++) {
            int[] group = currentStackGrouping[i];

            for (int set: group){
                if(set == dataSet){
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Call this before prepareXYValues or prepareGroupXYValues, because the category maps are
     * built from the lists it fills.
     */
    public void calculateDefaultCategoryOrderFromData() {
        calculateDefaultXOrderFromData();
        calculateDefaultYOrderFromData();
    }

    /**
     * The given strings are copied as they are, duplicates included. Marking the order custom
     * stops calculateDefaultXOrderFromData from replacing it and lets hidden sets' strings stay in
     * the x categories.
     */
    public void setDefaultUniqueXStringOrder(List<String> stringList){
        defaultXOrder  = new ArrayList();
        for(String string :stringList){
            defaultXOrder.add(string);
        }
        isCustomXCategoryOrder = true;
    }

    /**
     * Duplicates are dropped, so positions stay dense; for example, [a, b, a, c] gives a:0, b:1,
     * c:2. Here the inverse map uses the position itself as its key, with no offset. Marking the
     * axis custom makes calculateDefaultYOrderFromData keep this list.
     */
    public void setDefaultUniqueYStringOrder(int axisIndex, List<String> stringList){

        if(!yCategoryOrder.containsKey(axisIndex)){
            yCategoryOrder.put(axisIndex,new LinkedHashMap());
            defaultYOrderMap.put(axisIndex,new ArrayList());
        }

        dummyYCategoryOrder.put(axisIndex, new LinkedHashMap());
        double i= 0 ;
        ((LinkedHashMap)yCategoryOrder.get(axisIndex)).clear();
        ((List<String>)defaultYOrderMap.get(axisIndex)).clear();
        for(String string : stringList){
            // A missing key reads as null, since every stored value is a non-null Double, so null
            // here marks a string not yet placed.
            if (((LinkedHashMap)yCategoryOrder.get(axisIndex)).get(string)== null) {
                ((LinkedHashMap)dummyYCategoryOrder.get(axisIndex)).put(i,string);
                ((LinkedHashMap)yCategoryOrder.get(axisIndex)).put(string,i);
                ((List<String>)defaultYOrderMap.get(axisIndex)).add(string);
                i++;
            }
        }

        isCustomYCategoryOrder.put(axisIndex,true);
    }

    /**
     * Collects x strings in first-seen order across all sets, including hidden sets and hidden
     * entries; for example, sets [A, B] and [B, C] give [A, B, C]. A custom order is left as it
     * is.
     */
    private void calculateDefaultXOrderFromData() {
        if(isCustomXCategoryOrder){
            return;
        }
        defaultXOrder  = new ArrayList();
        HashMap xUniqueStrings = new HashMap();

        for (DataSet set : getDataSets()) {
            for(Entry entry : (List<Entry>) set.getValues()){
                String xString = entry.getxString();
                if(xString != null){
                    if(xUniqueStrings.get(xString) == null){
                        xUniqueStrings.put(xString,xString);
                        defaultXOrder.add(xString);
                    }
                }
            }
        }
    }

    /**
     * Builds one list per axis index without a custom order, in first-seen order across all sets on that axis. The
     * seen-set is refilled from the axis's own list because sets of different axes can alternate.
     * Example: axis 0 sets with [lo, hi] and [hi, mid] give [lo, hi, mid].
     */
    private void calculateDefaultYOrderFromData() {
        Map previousYOrderMap = defaultYOrderMap;
        defaultYOrderMap  = new HashMap();
        HashMap yUniqueStrings = new HashMap();
        for (DataSet set : getDataSets()) {
            int axisIndex = set.getAxisIndex();
            // Boolean.TRUE.equals treats an axis missing from the flag map, which reads as null,
            // as not custom.
            if(Boolean.TRUE.equals(isCustomYCategoryOrder.get(axisIndex))){
                defaultYOrderMap.put(axisIndex, previousYOrderMap.get(axisIndex));
                continue;
            }
            List<String> yOrder = (List<String>) defaultYOrderMap.get(axisIndex);
            if(yOrder == null){
                yOrder = new ArrayList<>();
                defaultYOrderMap.put(axisIndex,yOrder);
            }
            yUniqueStrings.clear();
            for(String value: yOrder){
                yUniqueStrings.put(value,value);
            }
            for(Entry entry : (List<Entry>) set.getValues()){
                String yString = entry.getyString();
                if(yString != null){
                    if(yUniqueStrings.get(yString) == null){
                        yUniqueStrings.put(yString,yString);
                        yOrder.add(yString);
                    }
                }
            }
        }
    }

    /**
     * Returns the live position-to-string map for the current x categories.
     */
    public HashMap getXUniqueStrings(){
        return dummyXCategoryOrder;
    }
    /**
     * An unknown string gives -1, which no category position can equal since positions start at 0.
     */
    public double getValForXString(String string){
        if(xCategoryOrder.containsKey(string)){
            return (double)xCategoryOrder.get(string);
        }
        return -1;
    }

    /**
     * Gives null for an axis that has no y category map.
     */
    public LinkedHashMap getYUniqueStrings(int axisIndex){
        return ((LinkedHashMap)dummyYCategoryOrder.get(axisIndex));
    }

    /**
     * A string is left out only when it appears in hidden entries, or in hidden sets (when the
     * order is not custom and retainScale is false), and never in a visible entry. Strings in
     * defaultXOrder that no entry uses at all are kept. Example: order [A, B, C] with B seen only
     * in hidden entries gives A:0 and C:1.
     */
    private void createUniqueXStringSet(){
        xCategoryOrder.clear();
        Map xStringMap = new HashMap();
        Map xStringVisibleMap = new HashMap();
        for (DataSet set : (List<DataSet>) mDataSets) {
            if(!set.isVisible() && !isCustomXCategoryOrder && !retainScale){
                for(Entry entry : (List<Entry>) set.mValues){
                    String xString = entry.getxString();
                    if(xString != null){
                        if(xStringMap.get(xString) == null){
                            xStringMap.put(xString,xString);
                        }
                    }
                }
                continue;
            }

            for(Entry entry : (List<Entry>) set.mValues){
                String xString = entry.getxString();
                if(!entry.isVisible && xString != null){
                    if(xStringMap.get(xString) == null){
                        xStringMap.put(xString,xString);
                    }
                }else{
                    if(entry.isVisible && xString != null) {
                        if (xStringVisibleMap.get(xString) == null) {
                            xStringVisibleMap.put(xString, xString);
                        }
                    }
                }
            }
        }

        double i= 0 ;
        Iterator<String> itr = null;
        for (String xString: (List<String>) defaultXOrder){
            // Keep a string if any visible entry uses it, or if no entry marked it hidden-only.
            if(!xStringVisibleMap.containsKey(xString) && xStringMap.containsKey(xString)){continue;}
            xCategoryOrder.put(xString,i);
            i++;

        }
        itr =  xCategoryOrder.keySet().iterator();

        dummyXCategoryOrder.clear();
        while(itr.hasNext()){
            String str = itr.next();
            dummyXCategoryOrder.put(xCategoryOrder.get(str), str);
        }
    }

    /**
     * Works per axis index, the same way as the x version, except that a hidden set always adds
     * all its strings to the hidden map, whatever retainScale or the custom flag say. Only axes
     * with a non-empty default list are replaced; other axes keep their earlier maps.
     */
    private void createUniqueYStringSet(){
        Map yDatasetStringMap = new HashMap();
        Map yStringVisibleMap = new HashMap();

        for (DataSet set : (List<DataSet>) mDataSets) {
            Map yMap= (Map) yDatasetStringMap.get(set.getAxisIndex());
            Map yVisibleMap= (Map) yStringVisibleMap.get(set.getAxisIndex());
            if(yMap == null){
                yMap  = new HashMap();
                yDatasetStringMap.put(set.getAxisIndex(),yMap);
            }

            if(yVisibleMap == null){
                yVisibleMap  = new HashMap();
                yStringVisibleMap.put(set.getAxisIndex(),yVisibleMap);
            }



            if(set.isVisible()) {
                for (Entry entry : (List<Entry>) set.mValues) {
                    String yString = entry.getyString();
                    if (!entry.isVisible && yString != null) {
                        if (yMap.get(yString) == null) {
                            yMap.put(yString, yString);
                        }
                    } else {
                        if (entry.isVisible && yString != null) {
                            if (yVisibleMap.get(yString) == null) {
                                yVisibleMap.put(yString, yString);
                            }
                        }
                    }
                }
            }else{
                for (Entry entry : (List<Entry>) set.mValues) {
                    String yString = entry.getyString();
                    if (yString != null) {
                        if (yMap.get(yString) == null) {
                            yMap.put(yString, yString);
                        }
                    }
                }
            }
        }

        for (Integer mapKey: (Set<Integer>) defaultYOrderMap.keySet()) {
            List<String> defaultOrder = (List<String>) defaultYOrderMap.get(mapKey);
            Map yMap= (Map) yDatasetStringMap.get(mapKey);
            Map yVisibleMap= (Map) yStringVisibleMap.get(mapKey);

            if(defaultOrder == null || defaultOrder.isEmpty()){
                continue;
            }

            Map<String, Double> axisUniqueYStringMap = new LinkedHashMap();
            Map<Double, String> axisDummyYStringMap = new LinkedHashMap();

            double i= 0 ;
            for (String yString: defaultOrder){
                if(!yVisibleMap.containsKey(yString) && yMap.containsKey(yString)){continue;}
                axisUniqueYStringMap.put(yString,i);
                // The inverse map here is keyed by position + 1; for example, an order [lo, hi]
                // gives {1.0: lo, 2.0: hi} while the forward map holds lo:0 and hi:1.
                axisDummyYStringMap.put(i + 1, yString);
                i++;

            }

            yCategoryOrder.put(mapKey,axisUniqueYStringMap);
            dummyYCategoryOrder.put(mapKey,axisDummyYStringMap);
        }


    }

    /**
     * Counts only visible entries in visible sets.
     */
    public int getVisibleEntryCount() {
        int count = 0;

        for (DataSet set: (List<DataSet>) mDataSets) {
            if(set.isVisible()){
                count += set.getVisibleEntryCount();
            }
        }

        return count;
    }

    /**
     * Returns 0 for an axis index with no recorded extent, including when calcMinMax returned
     * early on empty data.
     */
    public double getYMin(int axisIndex) {
        if(minYValues.containsKey(axisIndex)) {
            return (double) minYValues.get(axisIndex);
        }else {
            return 0;
        }
    }

    public double getYMax(int axisIndex) {
        if(maxYValues.containsKey(axisIndex)) {
            return (double) maxYValues.get(axisIndex);
        }else {
            return 0;
        }
    }

    public boolean isEmpty(){
        return isEmpty;
    }

    /**
     * The extents are not reset first: each set recomputes its own range against the given sets
     * and is then folded into the current values, so these can only widen. A null or empty
     * dataSets list leaves everything unchanged.
     */
    public void updateYMinMax(List<DataSet> dataSets,  List<DataSet> allDataSets){
        if(dataSets == null || dataSets.isEmpty()){
            return;
        }

        for (DataSet set : allDataSets) {
            set.updateYMinMax(dataSets);
            calcMinMaxCustom(set);
        }
    }

    /**
     * Same folding as calcMinMax(DataSet), but empty sets are not skipped and the set's own
     * extents are read without recomputing them.
     */
    private void calcMinMaxCustom(DataSet d) {

        if (mYMax < d.getYMax())
            mYMax = d.getYMax();

        if (mYMin > d.getYMin())
            mYMin = d.getYMin();

        if (mXMax < d.getXMax())
            mXMax = d.getXMax();

        if (mXMin > d.getXMin())
            mXMin = d.getXMin();

        int axisIndex = d.getAxisIndex();

        if (minYValues.containsKey(d.getAxisIndex())) {
            if (d.mYMin < (double) minYValues.get(axisIndex))
                minYValues.put(axisIndex, d.mYMin);
            if (d.mYMax > (double) maxYValues.get(axisIndex))
                maxYValues.put(axisIndex, d.mYMax);
        } else {
            minYValues.put(axisIndex, d.mYMin);
            maxYValues.put(axisIndex, d.mYMax);

        }

        if (d.getAxisDependency() == YAxis.AxisDependency.LEFT) {
            if (mLeftAxisMax < d.getYMax())
                mLeftAxisMax = d.getYMax();


            if (mLeftAxisMin > d.getYMin())
                mLeftAxisMin = d.getYMin();

        } else {
            if (mRightAxisMax < d.getYMax())
                mRightAxisMax = d.getYMax();

            if (mRightAxisMin > d.getYMin())
                mRightAxisMin = d.getYMin();
        }
    }
}
