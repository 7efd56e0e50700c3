/*
 * EditText that draws in a Roboto font chosen by a layout attribute, defaulting to Medium. It also
 * rewrites the keyboard's editor info so that a field set to the Done action keeps a working Done
 * key.
 */
package com.adventnet.webmon.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.util.ZGeneralUtils;

/**
 * A custom class EditText to specify the typeface as custom font.
 */
public class RobotoEditText extends AppCompatEditText{
	public RobotoEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		String customFont;

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RobotoTextView);
		customFont = typedArray.getString(0);
		if(customFont != null) {
			customFont = "fonts/Roboto-" + customFont + ".ttf";
		} else {
			customFont = "fonts/Roboto-Medium.ttf";
		}
		typedArray.recycle();
		setFont(context, customFont);
	}
	
	protected void setFont(Context context, String font) {
		if (!isInEditMode()) {
			Typeface typeFace = ZGeneralUtils.INSTANCE.getTypeFace(font, context);
			setTypeface(typeFace);
		}
	}
	
	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
	    InputConnection conn = super.onCreateInputConnection(outAttrs);
	    // This only applies when the view's imeOptions equal IME_ACTION_DONE exactly, with no
	    // flags beside it.
	    if (getImeOptions() == EditorInfo.IME_ACTION_DONE) {
		    int imeActions = outAttrs.imeOptions & EditorInfo.IME_MASK_ACTION;
		    // The test passes for any action that shares a bit with DONE (6). For example, GO (2)
		    // gives 2 & 6 = 2, so its action bits are also replaced with DONE.
		    if ((imeActions & EditorInfo.IME_ACTION_DONE) != 0) {
		      // clear the existing action
		      outAttrs.imeOptions ^= imeActions;
		      // set the DONE action
		      outAttrs.imeOptions |= EditorInfo.IME_ACTION_DONE;
		    }
		    // Clearing this flag lets the enter key report the Done action instead of inserting a
		    // newline, which matters for multi-line fields when the flag is set.
		    if ((outAttrs.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
		      outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
		    }
	    }
	    // The superclass connection is returned unchanged; only outAttrs is altered.
	    return conn;
	}
}
