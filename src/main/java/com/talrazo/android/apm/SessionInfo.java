/*
 * Gathers the connection type, user id, session id, guid, session start time, orientation and
 * environment from CommonUtils into one JSON object. If building throws, the stack trace is
 * printed and null is returned.
 */
package com.talrazo.android.apm;

import com.talrazo.android.apm.util.CommonUtils;

import org.json.JSONObject;

public class SessionInfo {
    private JSONObject generateSessionInfo() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("connection_type", CommonUtils.getConnectivityType());
            jo.put("uid", CommonUtils.getUserId());
            jo.put("session_id", CommonUtils.getSessionId());
            jo.put("guid", CommonUtils.getGuid());
            jo.put("sstime", CommonUtils.getSessionStartTime());
            jo.put("orientation", CommonUtils.getOrientation());
            jo.put("environment", CommonUtils.getEnvironment());
            return jo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Callers must check for null.
     */
    JSONObject getAsJSON() {
        try {
            return generateSessionInfo();
        } catch (Exception e) {
            CommonUtils.printLog(e.toString());
            return null;
        }
    }
}
