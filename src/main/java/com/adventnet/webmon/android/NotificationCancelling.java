/*
 * Broadcast receiver that silences the app's notification sound through the shared AppDelegate
 * whenever any intent reaches it.
 */
package com.adventnet.webmon.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationCancelling extends BroadcastReceiver {
	AppDelegate appDelegate = AppDelegate.INSTANCE;	

	@Override
	public void onReceive(Context context, Intent intent) {
		appDelegate.stopNotificationSound();
	}
}
