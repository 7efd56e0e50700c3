// Stand-in for com.talrazo.android.apm.Site24x7HttpCall (outside self-APM library, not served): one HTTP call as an upload lists it.
package com.talrazo.android.apm;

import org.json.JSONException;
import org.json.JSONObject;

public class Site24x7HttpCall {
    private final String url;
    private final String method;
    private final long startTime;
    private final long loadTime;
    private final int statusCode;
    private final String screen;

    public Site24x7HttpCall(String url, String method, long startTime, long loadTime, int statusCode, String screen) {
        this.url = url;
        this.method = method;
        this.startTime = startTime;
        this.loadTime = loadTime;
        this.statusCode = statusCode;
        this.screen = screen;
    }

    public String getUrl() { return url; }
    public String getMethod() { return method; }
    public long getStartTime() { return startTime; }
    public long getLoadTime() { return loadTime; }
    public int getStatusCode() { return statusCode; }
    public String getScreen() { return screen; }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("url", url).put("method", method).put("startTime", startTime)
                    .put("loadTime", loadTime).put("statusCode", statusCode).put("screen", screen).toString();
        } catch (JSONException e) {
            return url;
        }
    }
}
