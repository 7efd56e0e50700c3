/*
 * Base for named, timed events. It takes an id from the generator at construction, holds a
 * nullable start time and duration, and serialises the name and duration.
 */
package com.talrazo.android.apm.traces;

import com.talrazo.android.apm.UUIDGenerator;
import com.talrazo.android.apm.util.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Event {
    private final String name;
    private final String id;
    private Long startTime;
    private Long time;

    public Event(String traceName) {
        this.name = traceName;
        this.id = UUIDGenerator.generateTraceID();
    }

    public String getName() {
        // A name that TextUtils considers empty is reported as "".
        return !TextUtils.isEmptyString(name) ? name : "";
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    protected String getId() {
        return id;
    }

    /**
     * The measured duration; null until the event is stopped.
     */
    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    /**
     * start and stop do nothing here; subclasses override them.
     */
    protected void start() {
    }

    protected void stop() {
    }

    public JSONObject getAsJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", getName());
            // org.json's put with a null value removes the key, so "time" is absent until setTime
            // is called.
            json.put("time", getTime());
        } catch (JSONException e) {
        }
        return json;
    }
}
