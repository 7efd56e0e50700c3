/*
 * Turns one stack frame into a JSON object with file, function, line number and a zero column, and
 * returns its file and method names, with placeholders for a missing or empty file name.
 */
package com.talrazo.android.apm.crashlytics;

import com.talrazo.android.apm.util.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Site24x7ErrorStackTraceLineMessage {

    private final StackTraceElement rawDataElement;

    public Site24x7ErrorStackTraceLineMessage(final StackTraceElement rawDataElement) {
        this.rawDataElement = rawDataElement;
    }

    public JSONObject getAsJson(){

        final JSONObject retval = new JSONObject();
        try {

            retval.put("fname",getFileName());
            retval.put("func",rawDataElement.getMethodName());
            // StackTraceElement gives a negative number when the line is unknown, and -2 for
            // native methods.
            retval.put("lineno",rawDataElement.getLineNumber());
            // Frames carry no column, so 0 is sent for each one.
            retval.put("colno",0);
        } catch (final JSONException jsonError) {

            // Exception handling not needed here

            jsonError.toString();
        }

        return retval;
    }

    /**
     * Null becomes "?" and a name TextUtils treats as empty becomes "-", so the two cases stay
     * distinct.
     */
    public String getFileName(){

        String fileName = rawDataElement.getFileName();
        if(fileName == null){
            return "?";
        }

        if(TextUtils.isEmpty(fileName) ){
            return "-";
        }

        return fileName;
    }

    public String getMethodName(){
        return rawDataElement.getMethodName();
    }
}
