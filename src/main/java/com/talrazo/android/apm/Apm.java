/*
 * Collects app performance data. startMonitoring checks its arguments, registers activity
 * lifecycle callbacks, creates the handler and registers the crash trace, and later reports are
 * posted to that handler as messages. The lifecycle callbacks keep one shared ApmActivity record
 * of the current screen. They give a created activity its own ApmTrace in a weak map, and on each
 * resume they turn that trace's frame metrics into custom attributes sent with the screen. The
 * volatile isMonitoring flag gates flush, error reporting and the screen and HTTP reporting calls,
 * so these do nothing before monitoring starts. All state is static and shared across the process.
 */
package com.talrazo.android.apm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.talrazo.android.apm.crashlytics.S247UncaughtExceptionHandler;
import com.talrazo.android.apm.http.Site24x7NetworkLogger;
import com.talrazo.android.apm.traces.ApmTrace;
import com.talrazo.android.apm.traces.Breadcrumb;
import com.talrazo.android.apm.traces.Traces;
import com.talrazo.android.apm.util.Args;
import com.talrazo.android.apm.util.CommonUtils;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Apm {
    public static String applicationKey;
    private static final ActivityFramesTracker ACTIVITY_FRAMES_TRACKER;
    /**
     * Maps each traced activity to its ApmTrace. Weak keys let an activity be garbage-collected
     * even if it was never removed from the map.
     */
    private static final WeakHashMap ACTIVITIES_WITH_ONGOING_TRACES;
    /**
     * Volatile, so a start on one thread is seen by reporting calls on other threads. It is set
     * true only after handler is assigned.
     */
    private static volatile boolean isMonitoring;
    private static boolean enableFragmentSupport;
    private static List ignoredScreens;
    private static String collectorUrl;
    private static Context applicationContext = null;
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Null until startMonitoring runs, which is why each use is behind an isMonitoring check.
     */
    private static volatile ApmHandler handler;
    /**
     * One record reused for every screen. setOnActivityStartedInfo resets it, onActivityResumed
     * fills in the load time, and addScreens then reads it.
     */
    private static ApmActivity currentActivityInfo = new ApmActivity();

    static {
        applicationKey = "";
        ignoredScreens = new ArrayList<>();
        collectorUrl = "https://col.site24x7rum.com/rum/";
        ACTIVITY_FRAMES_TRACKER = new ActivityFramesTracker();
        ACTIVITIES_WITH_ONGOING_TRACES = new WeakHashMap();
    }

    public static void flush() {
        // Before monitoring starts, handler is still null, so without this check the call would
        // fail.
        if (isMonitoring) {
            handler.sendMessage(handler.obtainMessage(ApmHandler.MSG_RUN_UPLOAD));
        }
    }

    /**
     * Synchronized so that two concurrent callers can't both pass the isMonitoring check and
     * create two handlers.
     */
    synchronized public static void startMonitoring(
            Context context, String appKey, long uploadIntervalSeconds, String serverUrl
    ) throws MalformedURLException {

        Args.notNull(context, "context");
        Args.notEmpty(appKey, "appKey");
        Args.positive(uploadIntervalSeconds, "uploadIntervalSeconds");
        Args.notEmpty(serverUrl, "serverUrl");
        // The URL is built only so that a malformed serverUrl throws MalformedURLException; the
        // object is discarded.
        new URL(serverUrl);

        // Only the part after the last underscore is used as the key
        if (appKey.contains("_")) {
            // For example, "ab_cd_ef" keeps "ef". Java's split drops trailing empty parts, so
            // "ab_" keeps "ab".
            String[] split = appKey.split("_");
            appKey = split[split.length - 1];
        }

        String finalAppKey = appKey;
        // This line and the next three run on every call, even when monitoring already runs. The
        // callbacks themselves are registered only once, because of the null check inside.
        monitorActivityLifeCycle((Application) context.getApplicationContext());
        Site24x7NetworkLogger.init();
        applicationContext = context;
        CommonUtils.setCurrentContext(context);
        try {
            // A second call returns here without error and leaves the key, collector URL and
            // handler as they were.
            if (isMonitoring) {
                throw new IllegalStateException("Monitoring already started.");
            }
        } catch (IllegalStateException illegalStateException) {
            return;
        }
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            throw new RuntimeException("Application Context retrieval returned null.");
        }
        collectorUrl = serverUrl;
        applicationKey = finalAppKey;
        // The handler is assigned before isMonitoring becomes true, so a thread that sees the flag
        // also finds the handler set.
        handler = new ApmHandler(appContext, finalAppKey, uploadIntervalSeconds, serverUrl);
        isMonitoring = true;
        FileMetaData.createDir();
        // Data left in the sessions folder from an earlier run is read, posted with the
        // app-start-and-crash message and flushed. The read has to come first, because the folder
        // is deleted next whether or not it held data.
        if (FileMetaData.getSite24x7SessionsFolderSize() > 0.0f) {
            String readMetaDataFromFiles = FileMetaData.getPayloadFromFile();
            handler.sendMessage(handler.obtainMessage(ApmHandler.MSG_APP_START_AND_CRASH, readMetaDataFromFiles));
            flush();
        }

        FileMetaData.deleteDirectory();
        // addScreens, addScreen and setOnActivityStartedInfo look this trace up by the same name
        // and call it without a null check, so they depend on it being registered here.
        Traces.addTrace(new ApmTrace("site24x7CrashTrace"));
    }

    /**
     * A null name counts as ignored. Otherwise it matches if either string contains the other, so
     * an ignored "Login" hides "com.app.LoginActivity" and also a screen named "Log". With an
     * empty list, nothing is ignored.
     */
    private static boolean shouldIgnoreScreen(String screenName) {
        if (screenName == null) {
            return true;
        }
        for (String ignoredScreen : (List<String>) ignoredScreens) {
            if (screenName.contains(ignoredScreen) || ignoredScreen.contains(screenName)) {
                return true;
            }
        }
        return false;
    }

    public static void enableErrorReporting() {
        try {
            if (isMonitoring) {
                attachExceptionHandler();
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    private static void attachExceptionHandler() {
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The instanceof check keeps repeated calls from wrapping the handler twice. The earlier
        // default handler is passed into the wrapper.
        if (!(defaultUncaughtExceptionHandler instanceof S247UncaughtExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new S247UncaughtExceptionHandler(defaultUncaughtExceptionHandler));
        }
    }

    /**
     * Merges the custom attributes into the screen's JSON, adds a breadcrumb to the crash trace
     * and posts the screen. A null map just sends the base fields.
     */
    protected static void addScreens(ApmActivity apmActivity, Map map) {
        if (isMonitoring) {
            JSONObject screenDetails = apmActivity.getAsJson();
            try {
                if (map != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        String attribute = (String) entry.getKey();
                        // A map entry replaces a field of the same name; for example, a "loadtime"
                        // entry overwrites the measured load time.
                        screenDetails.put(attribute, entry.getValue());
                    }
                }

                // With no name stored, get throws JSONException and the empty catch drops the
                // screen. An ignored screen gets neither a breadcrumb nor a message.
                if (screenDetails != null && !shouldIgnoreScreen(screenDetails.get("name").toString())) {
                    ApmTrace currentTrace = (ApmTrace) Traces.getTraceByName("site24x7CrashTrace");
                    currentTrace.addBreadcrumb(new Breadcrumb(apmActivity.getScreenName(), apmActivity.getStartTime().longValue()));
                    handler.sendMessage(handler.obtainMessage(ApmHandler.MSG_ADD_SCREEN, screenDetails));
                }
            } catch (Exception e) {
            }
        }
    }

    public static void addScreen(String screenName, String orientation, Long loadTime, Long startTime) {
        if (isMonitoring) {
            JSONObject screenDetails = new JSONObject();

            try {
                // Names longer than 100 characters are cut; a 150-character name keeps its first
                // 100. The breadcrumb gets the full name.
                screenDetails.put("name", screenName.substring(0, Math.min(screenName.length(), 100)));
                screenDetails.put("loadtime", loadTime);
                screenDetails.put("starttime", startTime);
                screenDetails.put("orientation", orientation);
            } catch (JSONException e) {
            }

            // The screen is posted only if at least one field was stored.
            if (screenDetails.length() > 0) {
                ApmTrace currentTrace = (ApmTrace) Traces.getTraceByName("site24x7CrashTrace");
                currentTrace.addBreadcrumb(new Breadcrumb(screenName, startTime.longValue()));
                handler.sendMessage(handler.obtainMessage(ApmHandler.MSG_ADD_SCREEN, screenDetails));
            }
        }
    }

    public static void addHttpCalls(JSONObject newHttpCall) {
        if (isMonitoring) {
            if (newHttpCall != null) {
                handler.sendMessage(handler.obtainMessage(ApmHandler.MSG_ADD_HTTP_TRANSACTION, newHttpCall));
            }
        }
    }

    /**
     * One finished HTTP call, in the same form Site24x7NetworkLogger sends.
     */
    public static void addHttpCalls(String url, String method, long startTime, long loadTime, int statusCode, String screenName) {
        if (isMonitoring) {
            // Uses the same field names as the screen JSON where they overlap, then passes the
            // call to the JSONObject overload. That overload checks isMonitoring again before
            // posting.
            JSONObject httpCall = new JSONObject();
            try {
                httpCall.put("name", url);
                httpCall.put("loadtime", loadTime);
                httpCall.put("method", method);
                httpCall.put("respCode", statusCode);
                httpCall.put("starttime", startTime);
                httpCall.put("screen", screenName);
            } catch (JSONException e) {
            }
            addHttpCalls(httpCall);
        }
    }

    /**
     * A transaction starts its clock when created.
     */
    public static Transaction startTransaction(String transactionName) {
        // Not gated by isMonitoring, so a transaction can be created before monitoring starts.
        return new Transaction(transactionName);
    }

    /**
     * Stops the transaction and every component still running in it.
     */
    public static void stopTransaction(Transaction transaction) {
        Args.notNull(transaction, "transaction");
        transaction.stop();
    }

    /**
     * Starts a new screen record. Clearing the load time lets the next onActivityResumed measure
     * it once for this screen.
     */
    private static void setOnActivityStartedInfo(Activity activity) {
        currentActivityInfo.setStartTime(System.currentTimeMillis());
        currentActivityInfo.setScreenName(activity.getClass().getCanonicalName());
        currentActivityInfo.setOrientationInTime(CommonUtils.getOrientation());
        currentActivityInfo.setLoadTime(null);
        ApmTrace currentTrace = (ApmTrace) Traces.getTraceByName("site24x7CrashTrace");
        currentTrace.addBreadcrumbFromActivity(activity);
    }

    private static void monitorActivityLifeCycle(Application application) {
        // Registration happens once per process, because of this null check, however many times
        // startMonitoring runs.
        if (lifecycleCallbacks == null) {

            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    Activity currentActivity = CommonUtils.getCurrentActivity();
                    // The activity gets a trace before the current-activity check, so every
                    // created activity is traced.
                    Apm.startTracing(activity);
                    // The record is reset only when a different activity becomes current. When
                    // onActivityStarted follows onActivityCreated for the same activity, it keeps
                    // the start time set here.
                    if (currentActivity == null || currentActivity != activity) {
                        CommonUtils.setCurrentActivity(activity);
                        setOnActivityStartedInfo(activity);
                    }
                    if (ApplicationFlags.appFirstStarted) {
                        ApplicationFlags.appFirstStarted = false;
                    }
                    try {
                        // A plain Activity fails the cast, and the catch skips fragment tracking
                        // for it.
                        if (enableFragmentSupport) {
                            ((FragmentActivity) activity).getSupportFragmentManager()
                                    .registerFragmentLifecycleCallbacks(new Site24x7FragmentLifeCycleCallbacks(), true);
                        }
                    } catch (ClassCastException e) {
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // Pairs with the increment in onActivityStarted, so the count tracks started
                    // activities that are not yet stopped.
                    ApplicationFlags.totalActivityCount--;
                    stopTracing(activity, true);
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    CommonUtils.setCurrentContext(activity.getApplicationContext());
                    CommonUtils.setCurrentActivity(activity);

                    // Marks the end of app start on the first resume only, and only if the app was
                    // in the foreground.
                    if (!ApplicationFlags.appFirstActivityResumed && AppStartState.getInstance().getIsForegroundImportance()) {
                        AppStartState.getInstance().setAppStartEnd();
                        ApplicationFlags.appFirstActivityResumed = true;
                    }
                    // Computed once per screen. A start at 1000 ms and a resume at 1350 ms give
                    // 350. Later resumes of the same screen keep 350 until the record is reset.
                    if (currentActivityInfo.getLoadTime() == null) {
                        Long loadTime = System.currentTimeMillis() - Apm.currentActivityInfo.getStartTime();
                        currentActivityInfo.setLoadTime(loadTime);
                    }

                    // stopTracing returns null for an activity with no trace, and addScreens
                    // accepts that. Because this runs on every resume, every resume reports a
                    // screen.
                    Map customAttributes = stopTracing(activity, true);
                    addScreens(currentActivityInfo, customAttributes);
                    if (ApplicationFlags.appBackgroundFlag && ApplicationFlags.totalActivityCount == 1) {
                        ApplicationFlags.appBackgroundFlag = false;
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    Activity currentActivity = CommonUtils.getCurrentActivity();
                    // The same check as in onActivityCreated, so a returning activity that is not
                    // current gets a fresh record.
                    if (currentActivity == null || currentActivity != activity) {
                        CommonUtils.setCurrentActivity(activity);
                        setOnActivityStartedInfo(activity);
                    }
                    ApplicationFlags.totalActivityCount++;
                    // Adds the activity to the frames tracker; stopTracing later reads metrics for
                    // it there.
                    ACTIVITY_FRAMES_TRACKER.addActivity(activity);
                    if (ApplicationFlags.appFirstStarted) {
                        ApplicationFlags.appFirstStarted = false;
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Metrics are taken before the map entry is removed, because stopTracing finds
                    // the trace through that entry.
                    stopTracing(activity, true);
                    ACTIVITIES_WITH_ONGOING_TRACES.remove(activity);
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }
            };
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    private static void startTracing(Activity activity) {
        boolean isCurrentActivityNotNull = activity != null;
        // The non-short-circuit & evaluates both sides. The map check also runs for null, but a
        // null activity never gets a trace. Before a new trace is added, metrics are taken for all
        // activities already in the map.
        if (!isTraceAssociatedWithActivityStarted(activity) & isCurrentActivityNotNull) {
            Apm.stopPreviousTracesAssociatedWithActivities();
            ACTIVITIES_WITH_ONGOING_TRACES.put(activity, new ApmTrace(activity.getClass().getSimpleName()));
        }
    }

    /**
     * Returns null when shouldStop is false or the activity has no trace. Otherwise it gives the
     * frames tracker the activity and its trace, and returns the metrics taken from the trace as a
     * map of custom attributes. The entry stays in the map.
     */
    private static Map stopTracing(Activity activity, boolean shouldStop) {
        Map customAttributeMap;
        WeakHashMap weakHashMap = ACTIVITIES_WITH_ONGOING_TRACES;
        if (!(shouldStop & weakHashMap.containsKey(activity))) {
            return null;

        }
        WeakReference weakActivity = new WeakReference(activity);
        ACTIVITY_FRAMES_TRACKER.setMetrics((Activity) weakActivity.get(), (ApmTrace) weakHashMap.get(activity));
        customAttributeMap = ACTIVITY_FRAMES_TRACKER.takeMetrics((ApmTrace) weakHashMap.get(activity));
        return customAttributeMap;
    }

    private static void stopPreviousTracesAssociatedWithActivities() {
        // Only takes metrics; the entries stay until onActivityDestroyed removes them or their
        // activities are garbage-collected.
        for (Map.Entry entry : (Set<Map.Entry>) ACTIVITIES_WITH_ONGOING_TRACES.entrySet()) {
            Activity activity = (Activity) entry.getKey();
            stopTracing(activity, true);
        }
    }

    private static boolean isTraceAssociatedWithActivityStarted(Activity activity) {
        if (ACTIVITIES_WITH_ONGOING_TRACES.containsKey(activity)) {
            return true;
        }
        return false;
    }
}
