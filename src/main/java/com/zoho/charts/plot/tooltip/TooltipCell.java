/*
 * Builds one tooltip cell in code: a ConstraintLayout with id 1 holding a label TextView (id 2)
 * and a value TextView (id 3), the ids ToolTipAdapter's view holder looks up. The layout is chosen
 * once, at construction, from the tooltip type. Vertical cells span the parent's width with the
 * label at the start and the value at the end; horizontal cells have a fixed width and stack the
 * label over the value around a middle guideline.
 */
package com.zoho.charts.plot.tooltip;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

public class TooltipCell extends ConstraintLayout {

    public TooltipCell(Context context, TooltipView.ToolTipType type, int maxWidth) {
        super(context);
        init(type, maxWidth);
    }

    public void init(TooltipView.ToolTipType type, int maxWidth) {
        if(type == TooltipView.ToolTipType.VERTICAL){
            createCellForVerticalTooltip();
        }else{
            createCellForhorizontalTooltip(maxWidth);
        }

    }

    public void createCellForVerticalTooltip() {
        setId(1);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView labelView = new TextView(getContext());
        labelView.setId(2);

        TextView valueView = new TextView(getContext());
        valueView.setId(3);

        LayoutParams labelParams = new LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        LayoutParams valueParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);

        labelView.setLayoutParams(labelParams);
        valueView.setLayoutParams(valueParams);

        addView(labelView);
        addView(valueView);

        // Clone runs after addView so the set includes both children; connecting to id 1 ties them
        // to this layout's own edges.
        ConstraintSet set = new ConstraintSet();
        set.clone(this);
        set.connect(2, ConstraintSet.START, 1, ConstraintSet.START);
        set.connect(3, ConstraintSet.END, 1, ConstraintSet.END);
        set.applyTo(this);
    }

    public void createCellForhorizontalTooltip(int maxWidth) {
        setId(1);
        // Width is the adapter's widest measured text, so every horizontal cell is equally wide.
        LayoutParams layoutParams = new LayoutParams(maxWidth, LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);

        TextView labelView = new TextView(getContext());
        labelView.setId(2);

        TextView valueView = new TextView(getContext());
        valueView.setId(3);
        // Keeps the value on one line inside the fixed cell width.
        valueView.setSingleLine(true);

        LayoutParams labelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LayoutParams valueParams = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        labelView.setLayoutParams(labelParams);
        labelView.setGravity(Gravity.CENTER);

        valueView.setLayoutParams(valueParams);
        valueView.setGravity(Gravity.CENTER);

        addView(labelView);
        addView(valueView);

        ConstraintSet set = new ConstraintSet();
        set.clone(this);
        // Guideline id 4 sits at half the height; the label's bottom and the value's top meet
        // there, putting the label in the upper half and the value in the lower.
        set.create(4, ConstraintSet.HORIZONTAL_GUIDELINE);
        set.setGuidelinePercent(4, 0.5f);
        set.connect(2, ConstraintSet.BOTTOM, 4, ConstraintSet.BOTTOM);
        set.connect(3, ConstraintSet.TOP, 4, ConstraintSet.TOP);
        set.applyTo(this);
    }
}
