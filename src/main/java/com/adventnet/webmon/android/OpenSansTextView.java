/*
 * Text view that loads an Open Sans typeface, chosen by a layout attribute, through the shared
 * Site24X7Utility lookup.
 */
package com.adventnet.webmon.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class OpenSansTextView extends TextView {

    public OpenSansTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        TypedArray attrDetails = context.obtainStyledAttributes(attrs, R.styleable.RobotoTextView);
        // Reads the first attribute of the RobotoTextView styleable as the weight; with none set
        // it defaults, giving "fonts/OpenSans-ExtraBold.ttf".
        String val = attrDetails.getString(0);        
        if(val==null)
          val = "ExtraBold";
        String fontName = "fonts/"+"OpenSans-"+val+".ttf";
        attrDetails.recycle();
        setFont(context, fontName);
    }

    protected void setFont(Context context, String fontName){

        // Skipped in the layout editor's preview, where the widget keeps its default typeface.
        if(!isInEditMode()){
        	Site24X7Utility siteutil = Site24X7Utility.INSTANCE;
            Typeface typeFace = siteutil.getTypeFace(fontName, context);
            setTypeface(typeFace);
        }
    }
    
    public void setNotes(String notes){
    	this.setText(notes);
    }
}
