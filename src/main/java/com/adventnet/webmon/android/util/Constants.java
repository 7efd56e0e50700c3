package com.adventnet.webmon.android.util;

/**
 * Shared string keys and labels. They are read only through INSTANCE's getters, and nothing here
 * reassigns the fields.
 */
public final class Constants {

    public static final Constants INSTANCE = new Constants();

    private static String plan_id = "plan_id";
    private static String approve = "Approve";
    private static String deny = "Deny";
    private static String sessionId = "session_id";
    private static String requestTime = "request_time";
    private static String tfa_Session_Id = "tfa_Session_Id";
    private static String tfa_Request_Time = "tfa_Request_Time";
    private static String TFA = "TFA";
    private static String sTFA = "tfa";
    private static String MOBILE_APM_APP_KEY = "YOUR_MOBILE_APM_APP_KEY";
    private static String MOBILE_APM_END_POINT = "https://col.site24x7rum.eu/rum/";

    private Constants() {
    }


    public final String getPlan_id() {
        return plan_id;
    }

    public final String getApprove() {
        return approve;
    }

    public final String getDeny() {
        return deny;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final String getRequestTime() {
        return requestTime;
    }

    public final String getSTFA() {
        return sTFA;
    }

    public final String getMOBILE_APM_APP_KEY() {
        return MOBILE_APM_APP_KEY;
    }

    public final String getMOBILE_APM_END_POINT() {
        return MOBILE_APM_END_POINT;
    }
}
