package com.adventnet.webmon.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The on/off switch of the push-notification screen (layout push.xml).
 */
public class MySwitch extends Switch {

	/** Told when the user tries to change the switch. */
	public interface OnChangeAttemptListener {
		void onChangeAttempted(boolean isChecked);
	}

	public MySwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
