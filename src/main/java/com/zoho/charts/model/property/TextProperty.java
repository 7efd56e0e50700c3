/*
 * Mutable text style for labels: size defaults to 15, maxLength to 999, colour to black and
 * typeface to null.
 */
package com.zoho.charts.model.property;

import android.graphics.Color;
import android.graphics.Typeface;

public class TextProperty {
    public int textSize = 15;
    public int maxLength = 999;
    public int color = Color.BLACK;
    public Typeface typeface = null;

    public TextProperty() { }

    public TextProperty(int textsize){
        this.textSize = textsize;
    }
}
