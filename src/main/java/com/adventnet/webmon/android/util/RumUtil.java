/*
 * Gates an application performance monitoring library behind a flag stored encrypted in
 * preferences. registerAPMMonitoring reads the flag and, only when it is true, starts monitoring
 * with the app key, upload interval and collector endpoint held in the fields. enableAPM and
 * disableAPM write the flag and refresh the cached isApmEnabled field. The transaction and
 * component wrappers check that field before each library call; when it is false they do nothing,
 * and the start methods return null.
 */
package com.adventnet.webmon.android.util;

import android.util.Log;

import com.adventnet.webmon.android.AppDelegate;
import com.talrazo.android.apm.Apm;
import com.talrazo.android.apm.Component;
import com.talrazo.android.apm.Transaction;

import java.net.MalformedURLException;

public enum RumUtil {
    INSTANCE;
    AppDelegate delegate = AppDelegate.Companion.getInstance();
    public String appKey = "YOUR_RUM_APP_KEY";
    public String domainName = "https://col.site24x7rum.com/rum/";
    public long uploadIntervalSecons = 60;
    /**
     * Starts false, so every wrapper below does nothing until registerAPMMonitoring, enableAPM or
     * disableAPM sets it from the stored flag.
     */
    public boolean isApmEnabled = false;
    Constants cts = Constants.INSTANCE;

    public void registerAPMMonitoring() {
        isApmEnabled = isAPMEnabled();
        if(isApmEnabled) {
            startMonitoringForCustomer();
        }

    }

    public void startMonitoringForCustomer() {
        try {
            Apm.startMonitoring(AppDelegate.Companion.getInstance(),appKey,uploadIntervalSecons,domainName);
        }
        catch(MalformedURLException e){
            // The exception is only logged, so registerAPMMonitoring returns normally without
            // monitoring running.
            Log.d("Exception", e.getMessage());
        }
    }

   public boolean isAPMEnabled(){
        // Boolean.valueOf gives true only for "true" in any letter case, so a missing key (default
        // "false") or any other stored text reads as disabled.
        return Boolean.valueOf(ZPreferenceUtil.INSTANCE.readDecryptedValueFromPreference(delegate,"rum_apm_enabled","false"));
   }

   public void enableAPM(){
       ZPreferenceUtil.INSTANCE.writeEncryptedValueToPreference(delegate,"rum_apm_enabled","true");
       isApmEnabled = Boolean.valueOf(ZPreferenceUtil.INSTANCE.readDecryptedValueFromPreference(delegate,"rum_apm_enabled","true"));
   }

    public void disableAPM(){
        ZPreferenceUtil.INSTANCE.writeEncryptedValueToPreference(delegate,"rum_apm_enabled","false");
        isApmEnabled = Boolean.valueOf(ZPreferenceUtil.INSTANCE.readDecryptedValueFromPreference(delegate,"rum_apm_enabled","true"));
    }

    public Transaction startTransaction(String transactionName) {
        // When disabled this returns null; the stop and component wrappers accept that null and do
        // nothing, so callers can pass it on unchecked.
        if(isApmEnabled) {
            return Apm.startTransaction(transactionName);
        } else {
            return null;
        }
    }

    public void stopTransaction(Transaction transaction) {
        if(isApmEnabled && transaction !=null) {
            Apm.stopTransaction(transaction);
        }
    }

    public Component startComponent(Transaction transaction, String componentName) {
        if(isApmEnabled && transaction !=null && componentName!=null) {
          return  transaction.startComponent(componentName);
        } else {
            return null;
        }
    }

    public void stopComponent(Transaction transaction, Component component) {
        if(isApmEnabled && transaction !=null && component !=null) {
            transaction.stopComponent(component);
        }
    }
}
