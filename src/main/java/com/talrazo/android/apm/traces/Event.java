package com.talrazo.android.apm.traces;

import com.talrazo.android.apm.UUIDGenerator;
import com.talrazo.android.apm.util.TextUtils;

public abstract class Event {
    private final String name;
    private final String id;
    private Long startTime;

    /**
     * Each event gets a new trace ID at construction; the start time stays null until set.
     */
    public Event(String traceName) {
        this.name = traceName;
        this.id = UUIDGenerator.generateTraceID();
    }

    public String getName() {
        // Never returns null: a name TextUtils reports as empty comes back as "".
        return !TextUtils.isEmptyString(name) ? name : "";
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }
}
