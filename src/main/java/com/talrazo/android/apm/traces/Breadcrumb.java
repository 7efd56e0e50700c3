/*
 * A named action recorded at a wall-clock time, serialised to JSON under the keys action, name and
 * timestamp.
 */
package com.talrazo.android.apm.traces;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Breadcrumb {

    String action;
    String name;
    Long timestamp;
    /**
     * Full constructor, visible only within the package; the public ones default the action to
     * "load" and the time to the current wall-clock milliseconds.
     */
    Breadcrumb(String name, long timeStamp, String action) {
        this.action = action;
        this.name = name;
        this.timestamp  = timeStamp;
    }

    public Breadcrumb(String name, long timeStamp) {
        this(name, timeStamp, "load");
    }

    public Breadcrumb(String name) {
        this(name, System.currentTimeMillis());
    }

    public String getAction() {
        return action;
    }

    public String getName() {
        return name;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    /**
     * On JSONException the error is logged and the object is returned with whatever fields were
     * already put.
     */
    public JSONObject getAsJson(){
        JSONObject jsonBreadcrumb = new JSONObject();
        try {
            jsonBreadcrumb.put("action", getAction());
            jsonBreadcrumb.put("name", getName());
            jsonBreadcrumb.put("timestamp", getTimestamp());
        } catch (JSONException e){
            Log.e("site24x7", "exception while creating breadcrumb json", e);
        }
        return jsonBreadcrumb;
    }
}
