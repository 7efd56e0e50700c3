/*
 * Text view that draws in a Roboto font chosen by a layout attribute, defaulting to Regular.
 * setNotes only forwards its value to setText.
 */
package com.adventnet.webmon.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.util.ZGeneralUtils;

/**
 * A custom class TextView to specify the typeface as custom font.
 */
public class RobotoTextView extends AppCompatTextView{
	/**
	 * A view built from code reads no attribute, so it keeps the default typeface until setFont is
	 * called.
	 */
	public RobotoTextView(Context context) {
		super(context);
	}

	public RobotoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		String customFont;

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RobotoTextView);
		customFont = typedArray.getString(0);
		// For example, Medium gives fonts/Roboto-Medium.ttf, and a missing value gives the Regular
		// file.
		if(customFont != null) {
			customFont = "fonts/Roboto-" + customFont + ".ttf";
		} else {
			customFont = "fonts/Roboto-Regular.ttf";
		}
		typedArray.recycle();

		setFont(context, customFont);
	}

	public void setFont(Context context, String font) {
		// The layout editor preview skips loading the font.
		if (!isInEditMode()) {
			setTypeface(ZGeneralUtils.INSTANCE.getTypeFace(font, context));
		}
	}
	
	public void setNotes(String value) {
		setText(value);
	}
}
