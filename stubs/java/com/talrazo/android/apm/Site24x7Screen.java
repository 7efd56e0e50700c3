// Stand-in for com.talrazo.android.apm.Site24x7Screen (outside self-APM library, not served): one screen view as an upload lists it.
package com.talrazo.android.apm;

import org.json.JSONException;
import org.json.JSONObject;

public class Site24x7Screen {
    private final String name;
    private final String orientation;
    private final long loadTime;
    private final long startTime;

    public Site24x7Screen(String name, String orientation, long loadTime, long startTime) {
        this.name = name;
        this.orientation = orientation;
        this.loadTime = loadTime;
        this.startTime = startTime;
    }

    public String getName() { return name; }
    public String getOrientation() { return orientation; }
    public long getLoadTime() { return loadTime; }
    public long getStartTime() { return startTime; }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("name", name).put("orientation", orientation)
                    .put("loadTime", loadTime).put("startTime", startTime).toString();
        } catch (JSONException e) {
            return name;
        }
    }
}
