/*
 * An EditText that applies a Roboto font chosen the same way as the other Roboto views, defaulting
 * to Medium, and rewrites its IME options so the enter key fires a Done action.
 */
package com.adventnet.webmon.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class RobotoEditText extends EditText{

	public RobotoEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RobotoTextView);
		String familyStyle = typedArray.getString(0);
		if(familyStyle == null){
			familyStyle = "Medium";
		}
		String fontName = "fonts/Roboto-"+familyStyle+".ttf";
		typedArray.recycle();
		setFont(context, fontName);
	}

	 protected void setFont(Context context, String path)
	  {
	    if (!isInEditMode()){
	    	Typeface tf = Site24X7Utility.INSTANCE.getTypeFace(path, context);
	    	setTypeface(tf);
	    }
		}
	
	
	/**
	 * Runs only when the view's own IME options equal IME_ACTION_DONE exactly; any other setting,
	 * such as DONE combined with a flag, leaves the editor info as the superclass built it.
	 */
	@Override
	   public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
	      InputConnection con = super.onCreateInputConnection(editorInfo);

	      if (getImeOptions() == EditorInfo.IME_ACTION_DONE) {
	         int imeActions = editorInfo.imeOptions&EditorInfo.IME_MASK_ACTION;
	         // Any action that shares a bit with DONE (6) passes this test, so SEND (4) is also
	         // replaced by DONE.
	         if ((imeActions&EditorInfo.IME_ACTION_DONE) != 0) {
	            // clear the existing action
	            editorInfo.imeOptions ^= imeActions;
	            // set the ACTION_DONE bit:
	            editorInfo.imeOptions |= EditorInfo.IME_ACTION_DONE;
	         }
	         // Clearing this flag lets the enter key perform the action instead of having it
	         // suppressed.
	         if ((editorInfo.imeOptions&EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
	            editorInfo.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
	         }
	      }
	      return con;
	   }

}
