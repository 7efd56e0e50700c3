/*
 * Text view that draws in an OpenSans font picked by a layout attribute: the constructor turns
 * that attribute into a font path, and setFont loads it through ZGeneralUtils.
 */
package com.adventnet.webmon.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.util.ZGeneralUtils;

/**
 * A custom class TextView to specify the typeface as custom font.
 */
public class OpenSansTextView extends TextView{
	public OpenSansTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		String customFont;

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RobotoTextView);
		customFont = typedArray.getString(0);
		// Index 0 is the styleable's first attribute. A value of Bold gives
		// fonts/OpenSans-Bold.ttf, and a missing value falls back to ExtraBold.
		if(customFont != null) {
			customFont = "fonts/OpenSans-" + customFont + ".ttf";
		} else {
			customFont = "fonts/OpenSans-ExtraBold.ttf";
		}
		typedArray.recycle();

		setFont(context, customFont);
	}

	public void setFont(Context context, String font) {
		// Loading is skipped in the layout editor preview, so the view keeps its default typeface
		// there.
		if (!isInEditMode()) {
			setTypeface(ZGeneralUtils.INSTANCE.getTypeFace(font, context));
		}
	}
	
	public void setNotes(String value) {
		setText(value);
	}
}
