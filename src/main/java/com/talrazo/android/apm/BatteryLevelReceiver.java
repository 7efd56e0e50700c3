/*
 * Turns battery broadcasts into a percentage and hands it to CommonUtils for later reports; any
 * exception is printed and swallowed.
 */
package com.talrazo.android.apm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talrazo.android.apm.util.CommonUtils;

public class BatteryLevelReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
 try{

        Log.d("site24x7", "battery" + String.valueOf(intent.getIntExtra("level", 0)) + "%");
        int rawlevel = intent.getIntExtra("level", -1);
        double scale = intent.getIntExtra("scale", -1);
        Log.d("site24x7", "battery" + String.valueOf(rawlevel) + "%");

        double level = -1;
        // Missing extras leave level at -1.0; otherwise, e.g. level 45 on scale 50 gives
        // 45*100/50.0 = 90.0, and the string "90.0" is stored.
        if (rawlevel >= 0 && scale > 0) {
            level = rawlevel * 100 / scale;
        }

         CommonUtils.printLog(level+"");
        CommonUtils.updateBatteryLevel(level+"");
    } catch (Exception e) {
        e.printStackTrace();
    }
    }
}
