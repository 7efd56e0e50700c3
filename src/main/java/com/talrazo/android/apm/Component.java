package com.talrazo.android.apm;

import android.os.SystemClock;
import android.util.Log;

import com.talrazo.android.apm.traces.Event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a component in a transaction.
 */
public final class Component extends Event {

    // region Constants

    /** Represents an HTTP component. */
    public static final String TYPE_HTTP = "HTTP";

    /** Represents a socket component. */
    public static final String TYPE_SOCKET = "Socket";

    /** Represents a file system component. */
    public static final String TYPE_FILESYSTEM = "Filesystem";

    /** Represents a SQLite component. */
    public static final String TYPE_SQLITE = "SQLite";

    /** Represents a UI component. */
    public static final String TYPE_UI = "UI";

    // endregion

    // region Constructors

    Component(final String type) {
        // A component is timed from construction, so calling start() again always throws.
        super(type);
        start();
    }

    // endregion

    // region Properties

    /**
     * Indicates the type of a component.
     */
    String getType() {
        return super.getName();
    }

    // endregion

    // region Implementation

    @Override
    protected synchronized void start() {
        if (super.getStartTime() != null) {
            throw new IllegalStateException("Component already started.");
        }

        // Uptime is unaffected by wall-clock changes, so elapsed time cannot go negative when the
        // user changes the clock.
        super.setStartTime(SystemClock.uptimeMillis());
    }

    @Override
    protected synchronized void stop() {
        if (super.getStartTime() == null) {
            throw new IllegalStateException("Component not started.");
        }

        if (super.getTime() != null) {
            throw new IllegalStateException("Component already stopped.");
        }

        // Stores the duration in milliseconds rather than an end timestamp, e.g. start 1000 and
        // stop 1250 gives 250.
        super.setTime(SystemClock.uptimeMillis() - super.getStartTime());
    }

    // endregion

    // region Json Conversion

    @Override
    public JSONObject getAsJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("type", getType());
            json.put("count", 1);
            // Before stop() the time is null, and putting null removes the key, so "time" is left
            // out.
            json.put("time", getTime());

        } catch (JSONException e) {
            Log.e("site24x7", "Exception while constructing json", e);
        }

        return json;
    }

    // endregion

}
