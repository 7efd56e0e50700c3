/*
 * Holds the current screen's name, start time, load time and orientation, and turns them into the
 * JSON fields that a screen report sends.
 */
package com.talrazo.android.apm;

import org.json.JSONException;
import org.json.JSONObject;

public class ApmActivity {
    /**
     * Null until the screen's first resume sets it.
     */
    private Long activityLoadTime;
    private String orientationInTime;
    private Long activityStartTime;
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setStartTime(Long startTime) {
        activityStartTime = startTime;
    }

    public Long getStartTime() {
        return activityStartTime;
    }

    public void setLoadTime(Long loadTime) {
        activityLoadTime = loadTime;
    }

    public void setOrientationInTime(String orientation) {
        orientationInTime = orientation;
    }

    public Long getLoadTime() {
        return activityLoadTime;
    }

    /**
     * Null fields are left out, because org.json's put removes a key when given null; before
     * resume there is no "loadtime" key, for example. Returns null if a put throws JSONException.
     */
    public JSONObject getAsJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", screenName);
            jsonObject.put("loadtime", activityLoadTime);
            jsonObject.put("starttime", activityStartTime);
            jsonObject.put("orientation", orientationInTime);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
