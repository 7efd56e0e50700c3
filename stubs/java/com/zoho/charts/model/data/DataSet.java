// Stand-in for com.zoho.charts.model.data.DataSet (chart library class missing from the tree): a labelled series of entries with its chart type, colours, value-label settings, axis and y/x bounds.
package com.zoho.charts.model.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.zoho.charts.model.datasetoption.IDataSetOption;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.formatter.DefaultValueFormatter;
import com.zoho.charts.plot.formatter.ValueFormatter;
import com.zoho.charts.plot.utils.MPPointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class DataSet<T extends Entry> extends BaseDataSet<T> implements IDataSet {

    public enum Rounding {
        UP,
        DOWN,
        CLOSEST
    }

    public List<T> mValues;
    public double mYMax = -Double.MAX_VALUE;
    public double mYMin = Double.MAX_VALUE;
    protected double mXMax = -Double.MAX_VALUE;
    protected double mXMin = Double.MAX_VALUE;
    public int groupNo = 0;
    public int stackNo = 0;

    private String label;
    private List<Integer> colors = new ArrayList<>();
    private IDataSetOption dataSetOption;
    private ValueFormatter valueFormatter;
    private boolean drawValues = true;
    private boolean highlightEnabled = true;
    private boolean needLegend = true;
    private int axisIndex = 0;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 17f;
    private Typeface valueTypeface;
    private MPPointF valueOffset = MPPointF.getInstance(0, 0);
    private final Map<Entry, Integer> entryIndex = new IdentityHashMap<>();

    public DataSet(List<T> values, String label, ZChart.ChartType chartType) {
        this.mValues = values == null ? new ArrayList<T>() : values;
        this.label = label;
        this.chartType = chartType;
        colors.add(Color.rgb(140, 234, 255));
        calcMinMax();
        updateEntryIndexMapping();
    }

    public DataSet(List<T> values, String label) {
        this(values, label, ZChart.ChartType.LINE);
    }

    public void calcMinMax() {
        mYMax = -Double.MAX_VALUE;
        mYMin = Double.MAX_VALUE;
        mXMax = -Double.MAX_VALUE;
        mXMin = Double.MAX_VALUE;
        for (T e : mValues) {
            if (e == null || !e.isVisible) {
                continue;
            }
            include(e);
        }
    }

    private void include(Entry e) {
        if (!Double.isNaN(e.getY())) {
            mYMax = Math.max(mYMax, e.getY());
            mYMin = Math.min(mYMin, e.getY());
        }
        if (!Double.isNaN(e.getX())) {
            mXMax = Math.max(mXMax, e.getX());
            mXMin = Math.min(mXMin, e.getX());
        }
    }

    /** Widens the y range with the visible entries of this set, whatever the given list holds. */
    public void updateYMinMax(List dataSets) {
        for (T e : mValues) {
            if (e != null && e.isVisible) {
                include(e);
            }
        }
    }

    public void notifyDataSetChanged() {
        calcMinMax();
        updateEntryIndexMapping();
    }

    public void updateEntryIndexMapping() {
        entryIndex.clear();
        for (int i = 0; i < mValues.size(); i++) {
            entryIndex.put(mValues.get(i), i);
        }
    }

    public List<T> getValues() {
        return mValues;
    }

    public void setValues(List<T> values) {
        mValues = values;
        notifyDataSetChanged();
    }

    public int getEntryCount() {
        return mValues.size();
    }

    public int getVisibleEntryCount() {
        int count = 0;
        for (T e : mValues) {
            if (e.isVisible) {
                count++;
            }
        }
        return count;
    }

    public T getEntryForIndex(int index) {
        return index >= 0 && index < mValues.size() ? mValues.get(index) : null;
    }

    public T getEntryForIndex(Integer index) {
        return index == null ? null : getEntryForIndex(index.intValue());
    }

    public int getEntryIndex(Entry e) {
        Integer i = entryIndex.get(e);
        return i != null ? i : mValues.indexOf(e);
    }

    public T getEnabledEntryForIndex(int index) {
        int i = 0;
        for (T e : mValues) {
            if (e.isVisible) {
                if (i == index) {
                    return e;
                }
                i++;
            }
        }
        return null;
    }

    public int getEnabledEntryIndex(Entry entry) {
        int i = 0;
        for (T e : mValues) {
            if (e == entry) {
                return i;
            }
            if (e.isVisible) {
                i++;
            }
        }
        return -1;
    }

    public boolean contains(Entry e) {
        return entryIndex.containsKey(e) || mValues.contains(e);
    }

    public boolean containsChildEntry(Entry e) {
        for (T entry : mValues) {
            if (entry.childEntries != null && entry.childEntries.contains(e)) {
                return true;
            }
        }
        return false;
    }

    public List<T> getAllEntriesForXString(String xString) {
        List<T> result = new ArrayList<>();
        for (T e : mValues) {
            if (xString != null && xString.equals(e.getxString())) {
                result.add(e);
            }
        }
        return result;
    }

    public List<T> getVisibleEntriesForXString(String xString) {
        List<T> result = new ArrayList<>();
        for (T e : getAllEntriesForXString(xString)) {
            if (e.isVisible) {
                result.add(e);
            }
        }
        return result;
    }

    public T getEntryForXString(String xString) {
        for (T e : mValues) {
            if (xString != null && xString.equals(e.getxString())) {
                return e;
            }
        }
        return null;
    }

    public List<T> getVisibleEntriesForXValue(double xValue) {
        List<T> result = new ArrayList<>();
        for (T e : mValues) {
            if (e.isVisible && e.getX() == xValue) {
                result.add(e);
            }
        }
        return result;
    }

    /** Visible entry whose x is nearest to xValue (rounded as asked); ties are broken by closeness to yValue. */
    public T getEntryForXValue(double xValue, double yValue, Rounding rounding) {
        T best = null;
        double bestDx = Double.MAX_VALUE;
        double bestDy = Double.MAX_VALUE;
        for (T e : mValues) {
            if (!e.isVisible || Double.isNaN(e.getX())) {
                continue;
            }
            double d = e.getX() - xValue;
            if (rounding == Rounding.UP && d < 0 || rounding == Rounding.DOWN && d > 0) {
                continue;
            }
            double dx = Math.abs(d);
            double dy = Double.isNaN(yValue) ? 0 : Math.abs(e.getY() - yValue);
            if (dx < bestDx || dx == bestDx && dy < bestDy) {
                best = e;
                bestDx = dx;
                bestDy = dy;
            }
        }
        return best;
    }

    public T getEntryForXValue(double xValue, double yValue) {
        return getEntryForXValue(xValue, yValue, Rounding.CLOSEST);
    }

    public double getYMax() {
        return mYMax;
    }

    public double getYMin() {
        return mYMin;
    }

    public double getXMax() {
        return mXMax;
    }

    public double getXMin() {
        return mXMin;
    }

    public boolean isEmpty() {
        return mValues == null || mValues.isEmpty();
    }

    public boolean isEmptyOrHidden() {
        return isEmpty() || !isVisible();
    }

    public boolean isNotEmptyAndVisible() {
        return !isEmptyOrHidden();
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getColor() {
        return colors.isEmpty() ? Color.BLACK : colors.get(0);
    }

    public int getColor(int index) {
        return colors.isEmpty() ? Color.BLACK : colors.get(Math.abs(index) % colors.size());
    }

    public int getColor(Integer index) {
        return getColor(index == null ? 0 : index.intValue());
    }

    public void setColor(int color) {
        colors = new ArrayList<>(Collections.singletonList(color));
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public IDataSetOption getDataSetOption() {
        return dataSetOption;
    }

    public void setDataSetOption(IDataSetOption dataSetOption) {
        this.dataSetOption = dataSetOption;
    }

    public int getAxisIndex() {
        return axisIndex;
    }

    public void setAxisIndex(int axisIndex) {
        this.axisIndex = axisIndex;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public int getGroupNo() {
        return groupNo;
    }

    public int getStackNo() {
        return stackNo;
    }

    @Override
    public ValueFormatter getValueFormatter() {
        return valueFormatter == null ? new DefaultValueFormatter(1) : valueFormatter;
    }

    @Override
    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    @Override
    public boolean needsFormatter() {
        return valueFormatter == null;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    public boolean isNeedLegend() {
        return needLegend;
    }

    public void setNeedLegend(boolean needLegend) {
        this.needLegend = needLegend;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public Typeface getValueTypeface() {
        return valueTypeface;
    }

    public void setValueTypeface(Typeface valueTypeface) {
        this.valueTypeface = valueTypeface;
    }

    public MPPointF getValueOffset() {
        return valueOffset;
    }
}
