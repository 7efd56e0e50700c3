/*
 * Feeds a list of LegendEntry items into a RecyclerView, one LegendCell row per entry. For each
 * row the holder sets the formatted label, builds a marker from the shared marker properties in
 * the entry's first color, dims unavailable entries and forwards clicks to the listener. The
 * clicked row carries its label as the view tag, and getLegendForLabel turns such a label back
 * into its entry.
 */
package com.zoho.charts.plot.legend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.charts.model.data.LegendEntry;
import com.zoho.charts.model.datasetoption.MarkerProperties;
import com.zoho.charts.model.property.TextProperty;
import com.zoho.charts.plot.ShapeGenerator.MarkerShapeCreator;
import com.zoho.charts.shape.MarkerShape;

import java.util.List;

public class LegendViewAdapter extends RecyclerView.Adapter<LegendViewAdapter.MyViewHolder> {
    /**
     * Raw list read by getItemCount and onBindViewHolder; every element must be a LegendEntry or
     * the casts on bind and lookup fail.
     */
    public List legend;
    private final Context context;
    private final TextProperty textProp;
    private final MarkerProperties formProp;
    private final OnItemClickListener listener;
    private int margin;
    private final LegendView.LegendLabelFormatter labelFormatter;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public FormView imageView;
        public MyViewHolder(View itemView) {
            super(itemView);
            // Children are found by the fixed ids 3 and 2, so the cell view must give its label
            // and marker children exactly these ids; otherwise both fields are null and bind
            // throws.
            mTextView = itemView.findViewById(3);
            imageView = itemView.findViewById(2);
        }

        public void bind(final LegendEntry legend, final OnItemClickListener listener) {
            mTextView.setText(labelFormatter.format(legend));
            // The marker is centred in its size box, so a 20 by 10 size gives centre (10, 5), with
            // no rotation.
            MarkerShape shape = MarkerShapeCreator.createMarker(formProp, formProp.getSize().width/2f + 0f, formProp.getSize().height/2f + 0f, 0);
            shape.setData(legend.data);
            shape.setLabel(legend.label);
            // Only the first color is used; an entry with an empty colors array throws here.
            shape.setColor(legend.colors[0]);
            imageView.updateFormShape(shape);
            // Unavailable entries stay clickable but are drawn at 30 percent opacity.
            if(legend.isAvailable) {
                itemView.setAlpha(1f);
            } else {
                itemView.setAlpha(0.3f);
            }
            itemView.setTag(legend.label);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener passed into bind is called with the row view; a null listener
                    // throws only when a row is clicked.
                    listener.OnItemClick(v);
                }
            });
        }
    }

    public LegendViewAdapter(Context context, List legend, TextProperty textProp, MarkerProperties formProp, LegendView.LegendLabelFormatter labelFormatter, int margin, OnItemClickListener listener) {
        this.legend = legend;
        this.listener = listener;
        this.context = context;
        this.textProp = textProp;
        this.formProp = formProp;
        this.margin = margin;
        this.labelFormatter = labelFormatter;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public LegendViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder vh = new MyViewHolder(new LegendCell(context, textProp, formProp, margin));
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(LegendViewAdapter.MyViewHolder holder, final int position) {
        holder.bind((LegendEntry) legend.get(position), listener);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return legend.size();
    }

    public LegendEntry getLegendForLabel(String label){
        for(LegendEntry legendRecord : (List<LegendEntry>)legend){
            // Linear scan that returns the first entry whose label equals the argument, or null
            // when none matches; an entry with a null label throws.
            if(legendRecord.label.equals(label)){
                return legendRecord;
            }
        }
        return null;
    }
}
