package com.zoho.charts.plot.components;

import android.graphics.Paint;

import com.zoho.charts.plot.utils.Utils;

/**
 * Description class for the chart.
 */
public class Description extends ComponentBase {

    /**
     * the text to be shown
     */
    private String text = "Description Label";

    /**
     * The 8dp default is converted to pixels, so the text size scales with screen density.
     */
    public Description() {
        mTextSize = Utils.convertDpToPixel(8f);
    }


    /**
     * Alignment of the description text
     */
    private Paint.Align mTextAlign  = Paint.Align.RIGHT;

}
