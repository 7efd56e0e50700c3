/*
 * Builds a JSON object with the OS version, app version, device model and a fixed Android platform
 * tag. If any step throws, the result is null rather than a partial object.
 */
package com.talrazo.android.apm;

import com.talrazo.android.apm.util.CommonUtils;

import org.json.JSONObject;

class DeviceInfo {

    private JSONObject generateDeviceInfoJSON() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("osversion", CommonUtils.getAndroidVersion());
            jo.put("appversion", CommonUtils.getAppVersionName());
            jo.put("deviceModel", android.os.Build.MODEL);
            jo.put("platform", "Android");
            return jo;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Callers must handle a null result.
     */
    JSONObject getAsJSON() {
        try {
            return generateDeviceInfoJSON();
        } catch (Exception e) {
            return null;
        }
    }
}
