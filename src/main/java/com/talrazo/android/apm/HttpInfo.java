/*
 * Holds one HTTP call's details, filled through setters, and turns them into a JSON object for
 * reporting.
 */
package com.talrazo.android.apm;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpInfo {
    private String name;
    private Long loadTime;
    private Long startTime;
    private Long endTime;

    private String methodType;


    public void setUrlName(String URLName) {
        this.name = URLName;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setMethodType(String methodType) {
        this.methodType = methodType;
    }

    private String contentType;

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    private Long respCode;

    public Long getStartTime() {
        return startTime;
    }

    public void setLoadTime(Long loadTime) {
        this.loadTime = loadTime;
    }

    public void setRespCode(Long reCode) {

        this.respCode = reCode;
    }

    /**
     * Fields never set stay null, and org.json's put with a null value drops the key, so such
     * fields are left out of the JSON rather than written as null.
     */
    public JSONObject getAsJson() {
        JSONObject apmObject = new JSONObject();
        try {
            apmObject.put("name", this.name);
            apmObject.put("loadtime", this.loadTime);
            apmObject.put("method", this.methodType);
            apmObject.put("contenttype", this.contentType);
            apmObject.put("respCode", respCode);
            apmObject.put("starttime",startTime);

        } catch (JSONException e) {
            // On a JSONException the whole object is discarded and null is returned, so callers
            // must check for null before sending.
            e.printStackTrace();
            apmObject = null;
        }

        return apmObject;

    }

}
