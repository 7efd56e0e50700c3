/*
 * Times HTTP requests by pairing a start call with an end call on the same URL, then passes each
 * finished timing to Apm.addHttpCalls as a JSON event. init installs a stream handler factory on
 * URL once. startNetworkCall stores the start time and the current activity's class name in a
 * shared static map keyed by the URL without its query string. endNetworkCall looks that entry up,
 * emits it and removes it, while cancelNetworkCall only removes it. Because the key drops the
 * query, calls to one path with different queries share a single entry, and the later start
 * replaces the earlier one.
 */
package com.talrazo.android.apm.http;

import android.app.Activity;

import com.talrazo.android.apm.Apm;
import com.talrazo.android.apm.util.CommonUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Site24x7NetworkLogger {

    /**
     * Maps sanitised URL to request info. Every method that touches it is synchronized on the
     * class, so the class lock guards it.
     */
    private static final HashMap CONNECTIONS = new HashMap();
    /**
     * URLs that contain one of these patterns, or are contained in one, are never recorded or
     * sent.
     */
    private static List ignoredUrls = new ArrayList() {{
        add("rum/android");
    }};

    private static boolean loggingEnabled = true;
    /**
     * Set once the factory is installed, so init does not call setURLStreamHandlerFactory again;
     * the JDK accepts a factory only once per JVM and throws an Error on a second attempt.
     */
    private static boolean loggingInitialized = false;

    public static void init() {
        if (!loggingEnabled) {
            return;
        }

        if (!loggingInitialized) {
            try {
                URL.setURLStreamHandlerFactory(new Site24x7UrlStreamHandlerFactory());
                loggingInitialized = true;
            } catch (SecurityException e1){
                loggingInitialized = false;
            }
        }
    }

    public static synchronized void startNetworkCall(String url, long startTime) {

        // filter logic to check whether it is required to log this
        if (shouldIgnoreURL(url) || !loggingEnabled) {
            return;
        }

        // Pruning before the insert keeps starts that never ended from piling up in the map.
        removeOldEntries();

        String sanitisedURL = sanitiseURL(url);
        Activity activity = CommonUtils.getCurrentActivity();
        // "-" stays when no activity is set or the class-name lookup throws; getCanonicalName can
        // also yield null, for example for anonymous classes.
        String screenName = "-";
        if (activity != null) {
            try {
                screenName = activity.getClass().getCanonicalName();
            } catch (Exception ex){
                ex.toString();
            }
        }
        // The raw URL is stored and sanitised again when the event is sent. A second start on the
        // same sanitised URL overwrites the first.
        CONNECTIONS.put(sanitisedURL, new Site24x7NetworkRequestInfo(url, startTime, screenName));
    }

    public static synchronized void endNetworkCall(String url, String httpMethod, long endTime, int statusCode) {
        if (url != null) {
            String sanitisedURL = sanitiseURL(url);
            // A call with no matching start, or whose start was pruned after five minutes,
            // produces no event.
            if (CONNECTIONS.containsKey(sanitisedURL)) {
                Site24x7NetworkRequestInfo network = (Site24x7NetworkRequestInfo) CONNECTIONS.get(sanitisedURL);
                if (network != null) {
                    sendNetworkTimingEvent(network.url, httpMethod, network.startTime, endTime, statusCode, network.screenName, null);
                    CONNECTIONS.remove(sanitisedURL);
                }
            }
        }
    }

    /**
     * Drops the pending start so no timing event is sent for this URL.
     */
    public static synchronized void cancelNetworkCall(String url, String httpMethod, long endTime, String error) {
        if (url != null) {
            String sanitisedURL = sanitiseURL(url);
            CONNECTIONS.remove(sanitisedURL);
        }
    }

    private static synchronized void sendNetworkTimingEvent(String url, String httpMethod, long startTime, long endTime, int statusCode, String screenName, String error) {
        // filter logic to check whether it is required to log this
        if (shouldIgnoreURL(url) || !loggingEnabled) {
            return;
        }

        String sanitisedURL = sanitiseURL(url);

        JSONObject eventObj = new JSONObject();
        try {
            eventObj.put("name", sanitisedURL);
            // Duration is end minus start, for example 1000 and 1350 give 350, so both times must
            // come from the same clock.
            eventObj.put("loadtime", endTime - startTime);
            eventObj.put("method", httpMethod);
            eventObj.put("respCode", statusCode);
            eventObj.put("starttime", startTime);
            eventObj.put("screen", screenName);

            Apm.addHttpCalls(eventObj);
        } catch (JSONException ex){
            ex.toString();
        }
    }

    private static synchronized void removeOldEntries() {
        Iterator iterator = CONNECTIONS.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry pair = (Map.Entry) iterator.next();
            Site24x7NetworkRequestInfo entry = (Site24x7NetworkRequestInfo) pair.getValue();

            // 300000 ms is five minutes, measured with System.currentTimeMillis, so start times
            // are expected in wall-clock milliseconds.
            if ((System.currentTimeMillis() - entry.startTime) > 300000) {  // remove any entries older than 5 mins
                iterator.remove();
            }
        }
    }

    private static String sanitiseURL(String url) {
        if (url != null) {
            int position = url.indexOf("?");
            if (position > 0) {
                url = url.substring(0, position);
            }
        }
        return url;
    }

    /**
     * Null is treated as ignored. Because the check runs both ways, a short URL that is part of a
     * pattern, such as "rum", is ignored as well.
     */
    private static boolean shouldIgnoreURL(String url) {
        if (url == null) {
            return true;
        }
        for (String check :
                (List<String>) ignoredUrls) {
            if (url.contains(check) || check.contains(url)) {
                return true;
            }
        }
        return false;
    }
}
