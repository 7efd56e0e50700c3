/*
 * Keeps a bounded in-memory trail of screen loads in static state shared by all callers, and
 * exports it as JSON. Either fromActivity overload wraps a screen name and a time in a Breadcrumb
 * and passes it to addBreadcrumb. getAllBreadcrumbsAsJson turns the current trail into JSON
 * objects, oldest first, and clearAllBreadcrumbs empties it.
 */
package com.talrazo.android.apm;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Breadcrumbs {

    /**
     * Cap on kept entries. With 10, adding an 11th first removes index 0, so the size stays 10.
     */
    static int maxNumOfBreadcrumbs = 10;
    static List<Breadcrumb> breadcrumbs = new ArrayList<Breadcrumb>();

    public static void addBreadcrumb(Breadcrumb breadcrumb) {
        if (breadcrumbs.size() >= maxNumOfBreadcrumbs) {
            breadcrumbs.remove(0);      // remove the oldest added breadcrumb
        }
        breadcrumbs.add(breadcrumb);
    }

    public static void fromActivity(ApmActivity activity) {
        Breadcrumb breadcrumb = new Breadcrumb(activity.getScreenName(), activity.getStartTime());
        Breadcrumbs.addBreadcrumb(breadcrumb);
    }

    public static void fromActivity(Activity activity) {
        // The name comes from the class's canonical name, and the time is the moment of this call
        // rather than a start time taken from the activity.
        Breadcrumb breadcrumb = new Breadcrumb(activity.getClass().getCanonicalName(), System.currentTimeMillis());
        Breadcrumbs.addBreadcrumb(breadcrumb);
    }

    public static void clearAllBreadcrumbs(){
        breadcrumbs.clear();
    }

    public static List<JSONObject> getAllBreadcrumbsAsJson() {
        List<JSONObject> allBreadcrumbAsJSON = new ArrayList<JSONObject>();

        for (Breadcrumb breadcrumb : breadcrumbs) {
            allBreadcrumbAsJSON.add(breadcrumb.getAsJSON());
        }
        return allBreadcrumbAsJSON;
    }

    public static class Breadcrumb {

        /**
         * Every breadcrumb gets action "load"; no shown code changes it.
         */
        String action = "load";
        String name;
        Long timestamp;

        Breadcrumb(String name, long timestamp) {
            this.name = name;
            this.timestamp = timestamp;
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

        public JSONObject getAsJSON() {
            JSONObject breadcrumbJSON = new JSONObject();
            try {
                breadcrumbJSON.put("action", getAction());
                breadcrumbJSON.put("name", getName());
                breadcrumbJSON.put("timestamp", getTimestamp());
            } catch (JSONException e) {
                // On failure the partly filled object is still returned.
                Log.d("site24x7", "exception while creating breadcrumb json ");
            }
            return breadcrumbJSON;
        }

    }
}
