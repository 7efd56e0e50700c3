/*
 * Wraps a throwable to render its type and message, and its stack trace as plain text or as a JSON
 * array of per-frame objects; file and method names come from the top frame.
 */
package com.talrazo.android.apm.crashlytics;

import java.util.Arrays;

import org.json.JSONArray;

public class Site24x7Crash extends Throwable {

    private Throwable throwable;


    public Site24x7Crash(Throwable throwable){
        super();
        this.throwable = throwable;
    }

    @Override
    public String getMessage() {
        // For example, an IllegalStateException with message "bad" gives "IllegalStateException:
        // bad"; a null message gives "IllegalStateException: null".
        return throwable.getClass().getSimpleName() + ": " + throwable.getMessage();
    }

    public String getStackTracString(){
        // Arrays.toString joins the frames as "[frame1, frame2]".
        return Arrays.toString(throwable.getStackTrace());
    }

    public String getStackTraceJson(){
        JSONArray stackTraceJsonArray = new JSONArray();
        for (StackTraceElement element : throwable.getStackTrace()) {
            stackTraceJsonArray.put(new Site24x7ErrorStackTraceLineMessage(element).getAsJson());
        }
        return  stackTraceJsonArray.toString();
    }

    public String getFileName(){
       // Index 0 is the frame where the throwable was raised, so the stack trace must not be
       // empty.
       return new Site24x7ErrorStackTraceLineMessage(throwable.getStackTrace()[0]).getFileName();
    }

    public String getMethodName(){
        return new Site24x7ErrorStackTraceLineMessage(throwable.getStackTrace()[0]).getMethodName();
    }
}
