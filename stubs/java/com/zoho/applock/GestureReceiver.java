// Stand-in for com.zoho.applock.GestureReceiver (outside app-lock library, not served; named by the in-tree RegisteredActvityCallback): hides the screen from the recents thumbnail when system dialogs close (home or recents pressed).
package com.zoho.applock;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

public class GestureReceiver extends BroadcastReceiver {
    private final Activity activity;

    public GestureReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) && !activity.isFinishing()) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
