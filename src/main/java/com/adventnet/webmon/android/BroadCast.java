/*
 * Starts BroadcastService, which refreshes the cached monitor data, whenever this receiver gets a
 * broadcast.
 */
package com.adventnet.webmon.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BroadCast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent i = new Intent(context, BroadcastService.class);
    	context.startService(i);
	}

}
