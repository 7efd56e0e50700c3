/*
 * Builds a custom Toast from the errormessage layout, showing the message text with an optional
 * drawable to its left at the drawable's intrinsic size.
 */
package com.adventnet.webmon.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastMessages {
	public static Toast getToast(Context context,String message,Drawable image){
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.errormessage, null);
		TextView text = layout.findViewById(R.id.errorText);
		text.setText(message);
		if(image==null)
		{
			// With no image, the text height is pinned to the height of the left drawable already
			// set in the layout, before the next call removes that drawable.
			text.setHeight(text.getCompoundDrawables()[0].getIntrinsicHeight());
		}
		text.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
		
		text.setTextSize(14f);
		
		Toast t = new Toast(context);
		t.setDuration(2000);
		t.setView(layout);
		
		return t;
	}
}
