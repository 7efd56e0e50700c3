/*
 * Reads the current wifi signal when its broadcast arrives and stores it through CommonUtils; any
 * exception is printed and ignored.
 */
package com.talrazo.android.apm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.talrazo.android.apm.util.CommonUtils;

public class WifiStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
       try{
           WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
           // With 100 levels calculateSignalLevel maps the RSSI onto 0 to 99, so the stored value
           // reads like a percentage that never reaches 100.
           int numberOfLevels = 100;
           WifiInfo wifiInfo = wifiManager.getConnectionInfo();
           int wifiLevel = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), numberOfLevels);
           CommonUtils.printLog("WifiLevel = "+wifiLevel);
           CommonUtils.updateWifiLevel(wifiLevel+"");
    } catch (Exception e) {
        e.printStackTrace();
    }
    }
}
