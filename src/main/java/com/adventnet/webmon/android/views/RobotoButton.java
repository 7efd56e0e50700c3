/*
 * Button that draws its label in a Roboto font chosen by a layout attribute. The attribute is read
 * once, in the attribute constructor, and setFont applies it.
 */
package com.adventnet.webmon.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.util.ZGeneralUtils;

/**
 * A custom class Button to specify the typeface as custom font.
 */
public class RobotoButton extends Button{
	/**
	 * A button built from code reads no attribute, so it keeps the default typeface unless setFont
	 * is called.
	 */
	public RobotoButton(Context context) {
		super(context);
	}

	public RobotoButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		String customFont;

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RobotoTextView);
		customFont = typedArray.getString(0);
		// For example, Light gives fonts/Roboto-Light.ttf, and a missing value falls back to
		// Medium.
		if(customFont != null) {
			customFont = "fonts/Roboto-" + customFont + ".ttf";
		} else {
			customFont = "fonts/Roboto-Medium.ttf";
		}
		typedArray.recycle();
		setFont(context, customFont);
	}
	
	protected void setFont(Context context, String font) {
		// The layout editor preview skips loading the font and keeps the default typeface.
		if (!isInEditMode()) {
			Typeface typeFace = ZGeneralUtils.INSTANCE.getTypeFace(font, context);
			setTypeface(typeFace);
		}
	}
}
