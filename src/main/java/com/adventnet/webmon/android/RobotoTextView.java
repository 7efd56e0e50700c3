/*
 * A TextView that applies a Roboto font from assets named by its style attribute, defaulting to
 * Regular, where the button and edit text default to Medium.
 */
package com.adventnet.webmon.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class RobotoTextView extends TextView{

	public RobotoTextView(Context context) {
		super(context);
	}

	public RobotoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RobotoTextView);
		String familyStyle = typedArray.getString(0);
		if(familyStyle == null){
			familyStyle = "Regular";
		}
		String fontName = "fonts/Roboto-"+familyStyle+".ttf";
		typedArray.recycle();
		setFont(context, fontName);

	}
	/**
	 * Plain alias for setText.
	 */
	public void setNotes(String str){
		setText(str);
	}

	 protected void setFont(Context context, String path)
	  {
		 // Skipped in the layout editor preview, where the font lookup does not run.
		 if (!isInEditMode()){
			 Typeface tf = Site24X7Utility.INSTANCE.getTypeFace(path, context);
			 setTypeface(tf);
		 }
	  }
}
