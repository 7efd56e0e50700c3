/*
 * Builds the JSON for one screen visit in two steps: inScreenJson records the screen name, start
 * time and orientation when a screen opens, and outScreenJson later adds wifi, battery, edge
 * status, end time and orientation to that same object when it closes. getScreensInfo wraps the
 * device info and the tracker's collected visits into one payload. The string fields are only the
 * JSON key names.
 */
package com.talrazo.android.apm;

import com.talrazo.android.apm.util.CommonUtils;

import org.json.JSONObject;

class ScreenInfo {
    private String deviceInfo = "deviceinfo";
    private String screensJson = "screenviews";
    private String screenName = "screenname";
    private String startTime = "starttime";
    private String endTime = "endtime";
    private String wifiInTime = "wifistatus_intime";
    private String wifiOutTime = "wifistatus_outtime";
    private String batteryInTime = "batterystatus_intime";
    private String batteryOutTime = "batterystatus_outtime";
    private String orientationInTime = "orientation_intime";
    private String orientationOutTime = "orientation_outtime";
    private String edgeIn = "edge_intime";
    private String edgeOut = "edge_outtime";
    private String timeZone = "timezone";


    JSONObject inScreenJson(String activityName) {
        JSONObject screens = null;
        try {
            screens = new JSONObject();
            screens.put(screenName, activityName);
            screens.put(startTime, CommonUtils.getCurrentTimeInMilli());
            screens.put(orientationInTime, CommonUtils.getOrientation());
        } catch (Exception e) {
            e.printStackTrace();
            screens = null;
        }
        return screens;
    }


    JSONObject outScreenJson(JSONObject screensObj) {

        // Mutates and returns the passed object; a null argument or any exception yields null.
        try {

            screensObj.put(wifiOutTime, CommonUtils.getWifiLevel());
            screensObj.put(batteryOutTime, CommonUtils.getBatteryLevel());
            screensObj.put(edgeOut,CommonUtils.getEdgeStatus());
            screensObj.put(endTime,CommonUtils.getCurrentTimeInMilli());
            screensObj.put(orientationOutTime, CommonUtils.getOrientation());


        } catch (Exception e) {
            e.printStackTrace();
            screensObj = null;
        }

        return screensObj;
    }

    JSONObject getScreensInfo() {
        JSONObject Screens = null;
        try {

             Screens = new JSONObject();
            // getDeviceInfoJSON must contain a deviceinfo object; if it does not, getJSONObject
            // throws and the whole payload becomes null.
            Screens.put(deviceInfo, CommonUtils.getDeviceInfoJSON().getJSONObject(deviceInfo));
            Screens.put(screensJson, Site24x7ScreenTracker.screensArray);

        } catch (Exception e) {
            e.printStackTrace();
            Screens = null;
        }
        return Screens;
    }



}
