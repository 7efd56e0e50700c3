/*
 * Mutable holder for one error report, filled through setters and turned into a JSON object with
 * short wire keys.
 */
package com.talrazo.android.apm.crashlytics;

import org.json.JSONException;
import org.json.JSONObject;

public class JSError {
    /**
     * Primitive field, so a report whose start time is never set serializes "starttime" as 0.
     */
    private long startTime;
    private String message;
    private String errorType;
    private String function;
    private String file;
    private String stack;
    private String stack_txt;
    private String breadcrumbs;
    private String screen;

    public JSError() {

    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setStack(String stack) {
        this.stack = stack;
    }

    public void setStack_txt(String stack_txt) {
        this.stack_txt = stack_txt;
    }

    public void setBreadcrumbs(String breadcrumbs) {
        this.breadcrumbs = breadcrumbs;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    /**
     * The boxed Long is unboxed on assignment, so passing null throws NullPointerException.
     */
    public void setStartTime(Long startTime){
        this.startTime = startTime;
    }

    /**
     * A new object is built on each call; null string fields are omitted because org.json removes
     * a key put with null, and a JSONException leaves only the keys added so far.
     */
    public JSONObject getAsJSON() {
        JSONObject jsObj = new JSONObject();

        try {

            jsObj.put("msg",message);
            jsObj.put("type",errorType);
            jsObj.put("starttime",startTime);
            jsObj.put("function",function);
            jsObj.put("file",file);
            jsObj.put("stack",stack);
            jsObj.put("stack_txt",stack_txt);
            jsObj.put("breadcrumbs",breadcrumbs);
            jsObj.put("screen",screen);
        }catch (JSONException jsonException){
        }

        return jsObj;
    }
}
