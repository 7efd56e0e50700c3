// Stand-in for com.zoho.charts.plot.legend.LegendCell (chart library class missing from the tree):
// one legend row: a FormView (id 2) and a TextView (id 3), as LegendViewAdapter looks them up.
package com.zoho.charts.plot.legend;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zoho.charts.model.datasetoption.MarkerProperties;
import com.zoho.charts.model.property.TextProperty;

public class LegendCell extends LinearLayout {

    public LegendCell(Context context, TextProperty textProp, MarkerProperties formProp, int margin) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setPadding(margin, margin, margin, margin);

        FormView formView = new FormView(context);
        formView.setId(2);
        int w = Math.max(1, (int) Math.ceil(formProp.getSize().width));
        int h = Math.max(1, (int) Math.ceil(formProp.getSize().height));
        LayoutParams formParams = new LayoutParams(w, h);
        formParams.rightMargin = margin;
        addView(formView, formParams);

        TextView textView = new TextView(context);
        textView.setId(3);
        textView.setSingleLine(true);
        if (textProp != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textProp.textSize);
            textView.setTextColor(textProp.color);
            if (textProp.typeface != null) {
                textView.setTypeface(textProp.typeface);
            }
        }
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
