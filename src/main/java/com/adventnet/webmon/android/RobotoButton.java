/*
 * A Button that loads a Roboto font file from assets, named by the first attribute of the
 * RobotoTextView styleable, and falls back to Medium; the one-argument constructor applies no
 * font.
 */
package com.adventnet.webmon.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class RobotoButton extends Button{

	public RobotoButton(Context context) {
		super(context);
	}

	public RobotoButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RobotoTextView);
		String familyStyle = typedArray.getString(0);
		if(familyStyle == null){
			familyStyle = "Medium";
		}
		// A style of Bold, for example, gives fonts/Roboto-Bold.ttf.
		String fontName = "fonts/Roboto-"+familyStyle+".ttf";
		typedArray.recycle();
		setFont(context, fontName);

	}

	 protected void setFont(Context context, String path)
	  {
	    // Skipped in the layout editor preview.
	    if (!isInEditMode()){
	    	Typeface tf = Site24X7Utility.INSTANCE.getTypeFace(path, context);
	    	setTypeface(tf);
	    }
		}

}
