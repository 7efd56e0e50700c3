/*
 * Tracks screen visits: registerInScreen starts a record per activity class, registerOutScreen
 * completes it and moves it into the shared screensArray, and getScreensArray hands the collected
 * array to the caller and starts a fresh one. Writers and the drain share SCREENS_LOCK.
 */
package com.talrazo.android.apm;

import android.app.Activity;

import com.talrazo.android.apm.util.CommonUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Site24x7ScreenTracker {
    static JSONArray screensArray = new JSONArray();
    /**
     * Open visits keyed by canonical class name, so two live instances of one activity class share
     * a single record and the later registerInScreen replaces the earlier.
     */
    static HashMap<String, JSONObject> screenRecords = new HashMap<String, JSONObject>();
    static final Object SCREENS_LOCK = new Object();

    static void registerInScreen(Activity activity) {
        synchronized (SCREENS_LOCK) {
            try {
                screenRecords.put(activity.getClass().getCanonicalName(), new ScreenInfo().inScreenJson(activity.getClass().getCanonicalName()));
                CommonUtils.printLog(activity.getClass().getCanonicalName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static void registerOutScreen(Activity activity) {
        synchronized (SCREENS_LOCK) {
            try {
                String name = activity.getClass().getCanonicalName();
                // An out without a matching in is ignored.
                if (screenRecords.containsKey(name)) {
                    screensArray.put(new ScreenInfo().outScreenJson(screenRecords.get(name)));
                    screenRecords.remove(name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static void addScreens(ApmActivity apmActivity) {
        JSONObject screensObj = apmActivity.getAsJson();
        if (screensObj != null)
            synchronized (SCREENS_LOCK) {
                screensArray.put(screensObj);
            }

    }

    static JSONArray getScreens() {
        return screensArray;
    }

    static JSONArray getScreensArray(){
        JSONArray tempResp = null;
        synchronized (SCREENS_LOCK) {
            // Swapping rather than clearing keeps the returned array intact while new visits go to
            // the new one; an empty array yields null.
            if(screensArray != null && screensArray.length()>0){
                tempResp = screensArray;
                screensArray = new JSONArray();
            }
        }
        return tempResp;
    }
}
