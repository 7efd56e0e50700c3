/*
 * Hosts exactly one RangeSlider that fills its RecyclerView, and on bind pushes the colors, linear
 * flag, shared config and value list into it. In linear mode a list whose values are all equal is
 * rewritten in place into a spread around that value, the selectable range is pinned to that
 * value, and the slider gets it as its single custom label, so the slider still has a non-zero
 * span to draw.
 */
package com.zoho.charts.plot.legend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RangeSliderViewAdapter extends RecyclerView.Adapter<RangeSliderViewAdapter.MyViewHolder> {
    private final Context context;
    private final List values;
    private final int[] colors;
    private final boolean isLinear;
    private final RangeSliderConfig rangeSliderConfig;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public RangeSlider rangeSlider;

        public MyViewHolder(View itemView) {
            super(itemView);
            rangeSlider = (RangeSlider) itemView;
        }

        public void bind(List value, int[] colors, boolean isLinear, RangeSliderConfig rangeSliderConfig) {
            rangeSlider.setColors(colors);
            rangeSlider.setLinear(isLinear);
            // The config must be set before setValues, because that method reads it back from the
            // slider to clear the unselected-track marker.
            rangeSlider.setRangeSliderConfig(rangeSliderConfig);
            setValues(rangeSlider,value,isLinear);
            rangeSlider.setValues(value);
            rangeSlider.resetCurrentMinMaxValues();
        }

        private void setValues(RangeSlider rangeSlider,List values,boolean isLinear){
            // Each value is parsed from its toString, so every element must print as a number or a
            // NumberFormatException is thrown.
            if(isLinear && values.size() >= 2){
                boolean isValueDifferent = false;
                double previousValue = Double.parseDouble(values.get(0).toString());
                for(Object value : values){
                    double currentValue = Double.parseDouble(value.toString());
                    if(previousValue != currentValue){
                        isValueDifferent = true;
                        break;
                    }
                    previousValue = currentValue;
                }
                if(!isValueDifferent) {
                    double uniformValue = previousValue;
                    // The spread is the power of ten at or above the value: 5 gives exp 1, so max
                    // 15 and min -5, and 0 is treated as 1 and gives exp 0. A negative value makes
                    // log10 NaN, which casts to 0, so -3 spreads to -2 and -4.
                    int exp = (int) Math.ceil(Math.log10(uniformValue == 0 ? 1 : uniformValue));
                    double max = uniformValue + Math.pow(10, exp);
                    double min = uniformValue - Math.pow(10, exp);

                    // The caller's list is changed in place, first slot to max and last to min; a
                    // list of three fives becomes 15, 5, -5. A later bind then sees distinct
                    // values and skips this branch.
                    values.set(0, max);
                    values.set(values.size() - 1, min);
                    double diff = Math.abs(max - min) / (values.size() - 1);
                    for (int i = 1; i < values.size() - 1; i++) {
                        values.set(i, min + (diff * i));
                    }
                    rangeSlider.minimumSelectableValue = uniformValue;
                    rangeSlider.maximumSelectableValue = uniformValue;
                    if(rangeSlider.getRangeSliderConfig() != null){
                        // This clears the marker on the shared config object, so every slider
                        // using the same config stops drawing unselected track parts.
                        rangeSlider.getRangeSliderConfig().setUnHighlightMarkerProperty(null);
                    }
                    rangeSlider.customLabels = new ArrayList<>();
                    rangeSlider.customLabels.add(uniformValue);
                }
            }
            rangeSlider.setValues(values);
        }
    }

    public RangeSliderViewAdapter(Context context, List values, int[] colors, boolean isLinear, RangeSliderConfig rangeSliderConfig) {
        this.context = context;
        this.values = values;
        this.colors = colors;
        this.isLinear = isLinear;
        this.rangeSliderConfig = rangeSliderConfig;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new RangeSlider(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.bind(values, colors, isLinear, rangeSliderConfig);
    }

    @Override
    public int getItemCount() {
        // Always one row; onBindViewHolder ignores the position.
        return 1;
    }

}
