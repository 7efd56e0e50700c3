/*
 * Mutable holder for one pending request: the raw URL, its start time in milliseconds, and the
 * screen class name recorded when it began.
 */
package com.talrazo.android.apm.http;

public class Site24x7NetworkRequestInfo {
    public String url;
    public Long startTime;
    public String screenName;
    public Site24x7NetworkRequestInfo(String url, Long startTime, String screenName) {
        this.url = url;
        this.startTime = startTime;
        this.screenName = screenName;
    }
}
