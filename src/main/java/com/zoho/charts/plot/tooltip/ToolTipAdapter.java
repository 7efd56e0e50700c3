/*
 * Feeds a TooltipEntry's label and value lists to a RecyclerView, one TooltipCell per position.
 * setTooltipEntry must run before cells are created: it stores the entry and measures the widest
 * text, which onCreateViewHolder passes to each new cell as its width in horizontal mode. Binding
 * reads label and value at the same index and applies the entry's text size and color to each.
 */
package com.zoho.charts.plot.tooltip;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.charts.model.data.TooltipEntry;
import com.zoho.charts.plot.utils.Utils;

public class ToolTipAdapter extends RecyclerView.Adapter {

    /**
     * Looks up the two TextViews by the ids 2 and 3 that TooltipCell gives its label and value
     * views.
     */
    public class TooltipViewHolder extends RecyclerView.ViewHolder{
        public TextView label;
        public TextView value;
        public TooltipViewHolder(View v) {
            super(v);
            label = v.findViewById(2);
            value = v.findViewById(3);
        }

    }
    private final TooltipView.ToolTipType type;
    private final Context context;
    private final Paint longLabelPaint = new Paint();
    private int maxWidth;
    private TooltipEntry entry;

    public ToolTipAdapter(Context context, TooltipView.ToolTipType type) {
        this.context = context;
        this.type = type;
    }

    public void setTooltipEntry(TooltipEntry entry){
        this.entry = entry;
        calcLongestCell();
    }

    /**
     * Measures every label at the label text size and every value at the value text size, keeping
     * the largest pixel width; e.g. labels of 80 and 120 px and a value of 95 px give 120. With
     * both lists empty it stays -999.
     */
    private void calcLongestCell() {
        longLabelPaint.setTextSize(Utils.convertDpToPixel(entry.labelProp.textSize));
        maxWidth = -999;
        for(String labels : entry.getLabel()){
            if(Utils.calcTextWidth(longLabelPaint, labels) > maxWidth){
                maxWidth = Utils.calcTextWidth(longLabelPaint, labels);
            }
        }
        longLabelPaint.setTextSize(Utils.convertDpToPixel(entry.valueProp.textSize));
        for(String values : entry.getValue()){
            if(Utils.calcTextWidth(longLabelPaint, values) > maxWidth){
                maxWidth = Utils.calcTextWidth(longLabelPaint, values);
            }
        }
    }

    @NonNull
    @Override
    public TooltipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TooltipViewHolder(new TooltipCell(context, type, maxWidth));
    }

    // The adapter is untyped, so binding is routed to the typed overload below
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((TooltipViewHolder) holder, position);
    }

    /**
     * Position indexes both lists, so the value list must be at least as long as the label list,
     * which alone sets getItemCount.
     */
    public void onBindViewHolder(@NonNull TooltipViewHolder holder, int position) {
        holder.label.setText(entry.getLabel().get(position));
        holder.label.setTextSize(entry.labelProp.textSize);
        holder.label.setTextColor(entry.labelProp.color);

        holder.value.setText(entry.getValue().get(position));
        holder.value.setTextSize(entry.valueProp.textSize);
        holder.value.setTextColor(entry.valueProp.color);
    }

    @Override
    public int getItemCount() {
        return entry != null ? entry.getLabel().size() : 0;
    }

    /**
     * Empties the entry's own lists, the object the data-change listener returned, so getItemCount
     * drops to 0; with no entry yet it does nothing.
     */
    public void clear() {
        if(entry != null) {
            entry.getLabel().clear();
            entry.getValue().clear();
        }
    }
}
