/*
 * Static state and helpers for the library. It holds the app context and current activity set from
 * outside, reports device, network, orientation and environment values as strings with "-" or ""
 * fallbacks, and manages a session id persisted through LocalSettings. It also finds methods by
 * reflection, by name and boxed parameter types. Most getters need setCurrentContext to be called
 * first: without a context the try-wrapped ones fall back, while the session methods throw when
 * they reach the preferences.
 */
package com.talrazo.android.apm.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONObject;

public abstract class CommonUtils {

    private static Context site24x7Context;
    private static Activity site24x7CurrentActivity;
    /**
     * Last connectivity result; when getConnectivityType throws internally it returns this
     * previous value, or "" before any success.
     */
    private static String type = "";
    private static String uid;
    private static String environmentType;
    private static Site24x7Settings settings;
    private static String wifiLevel = "-";
    private static String batteryLevel = "-";

    /**
     * Wifi wins over mobile when both are connected or connecting.
     */
    public static String getConnectivityType() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getCurrentContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (wi != null && wi.isConnectedOrConnecting()) {
                type = "wifi";
            } else if (mo != null && mo.isConnectedOrConnecting()) {
                type = "mobile";
            } else {
                type = "none";
            }
        } catch (Exception ex) {
            ex.toString();
        }

        return type;
    }

    public static void setCurrentContext(Context context) {
        site24x7Context = context;
    }

    public static Context getCurrentContext() {
        return site24x7Context;
    }

    public static void setCurrentActivity(Activity activity) {
        site24x7CurrentActivity = activity;
    }

    public static Activity getCurrentActivity() {
        return site24x7CurrentActivity;
    }

    public static String getAppVersionName() {
        try {
            PackageInfo pInfo = getCurrentContext().getPackageManager().getPackageInfo(getCurrentContext().getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static long getCurrentTimeInMilli() {
        return System.currentTimeMillis();
    }

    /**
     * The last level WifiStateReceiver reported, as text; "-" before the first report.
     */
    public static String getWifiLevel() {
        return wifiLevel;
    }

    public static void updateWifiLevel(String level) {
        wifiLevel = level;
    }

    /**
     * The last percentage BatteryLevelReceiver reported, as text; "-" before the first report.
     */
    public static String getBatteryLevel() {
        return batteryLevel;
    }

    public static void updateBatteryLevel(String level) {
        batteryLevel = level;
    }

    /**
     * "true" while the mobile network in use is EDGE, "false" otherwise, "-" when unknown.
     */
    public static String getEdgeStatus() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getCurrentContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo active = connectivityManager.getActiveNetworkInfo();
            boolean edge = active != null && active.getType() == ConnectivityManager.TYPE_MOBILE
                    && active.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE;
            return String.valueOf(edge);
        } catch (Exception ex) {
            return "-";
        }
    }

    /**
     * The device fields under the key "deviceinfo".
     */
    public static JSONObject getDeviceInfoJSON() {
        JSONObject deviceInfo = new JSONObject();
        try {
            JSONObject fields = new JSONObject();
            fields.put("osversion", getAndroidVersion());
            fields.put("appversion", getAppVersionName());
            fields.put("deviceModel", Build.MODEL);
            fields.put("platform", "Android");
            deviceInfo.put("deviceinfo", fields);
        } catch (Exception ex) {
            ex.toString();
        }
        return deviceInfo;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * An explicit environment type wins; otherwise the app's debuggable flag picks "debug" or
     * "release".
     */
    public static String getEnvironment() {
        return (environmentType != null ? environmentType : (getSite24x7Settings().getIsDebugMode() ? "debug" : "release"));
    }

    public static String getOrientation() {
        try {
            Context mContext = getCurrentContext();
            if (mContext != null) {
                int orientation = mContext.getResources().getConfiguration().orientation;
                // Any value other than landscape, including undefined, is reported as "portrait".
                return (orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait");
            }
        } catch (Exception ex) {
            ex.toString();
        }

        return "-";
    }

    public static String getUserId() {
        // With no uid set, the user id is the guid part of the session id, which stays the same
        // when a session is renewed.
        return (uid != null ? uid : getGuid());
    }

    /**
     * Stores "<current millis>-<guid>" in preferences; does nothing when no context is set.
     */
    public static void generateSessionId(Long timestamp, String guid){
        if (getCurrentContext() != null) {
            String sessionId = String.valueOf(System.currentTimeMillis()) + "-" + guid;
            LocalSettings.saveSessionId(getCurrentContext(), sessionId);
        }
    }
    public static void generateSessionId(){
        generateSessionId(System.currentTimeMillis(), UUID.randomUUID().toString());
    }

    /**
     * Keeps the guid and refreshes only the time part.
     */
    public static void updateSessionId(String sessionId){
        String guid = getGuidFromSessionId(sessionId);
        generateSessionId(System.currentTimeMillis(), guid);
    }

    /**
     * Creates an id when none is stored. An id older than 15 minutes (900000 ms) by its time part
     * is rewritten with a fresh time and the same guid; for example, saved at 1000000 and read at
     * 1900001, it is renewed. Reads do not refresh the time, so a session lasts 15 minutes from
     * its start.
     */
    public static String getSessionId() {
        String sessionId = LocalSettings.retrieveSessionId(getCurrentContext());
        if (sessionId == null){
            generateSessionId();
            sessionId = LocalSettings.retrieveSessionId(getCurrentContext());
        }
        // The millisecond part has no dash, so parts[0] is the time even though a UUID guid
        // contains dashes.
        String[] parts = sessionId.split("-");
        Long savedTime = TextUtils.getAsLong(parts[0]);
        long currentTime = System.currentTimeMillis();
        if ((currentTime - savedTime) > 15 * 60 * 1000){
            updateSessionId(sessionId);
            sessionId = LocalSettings.retrieveSessionId(getCurrentContext());
        }
        return sessionId;
    }
    public static String getSessionStartTime(){
        String sessionId = getSessionId();
        return sessionId.split("-")[0];
    }

    /**
     * Everything after the first dash, so a guid with its own dashes comes back whole: "123-ab-cd"
     * gives "ab-cd".
     */
    public static String getGuidFromSessionId(String sessionId){
        int index_end = sessionId.indexOf("-");
        return sessionId.substring(index_end+1);
    }

    public static String getGuid(){
        String sessionId = getSessionId();
        return getGuidFromSessionId(sessionId);
    }

    /**
     * Unless settings is set, each call builds a new object, and every construction writes the
     * stored provider authority back to preferences.
     */
    public static Site24x7Settings getSite24x7Settings(){
        if (settings != null) return settings;
        return new Site24x7Settings(getCurrentContext(), LocalSettings.getProviderAuthority(getCurrentContext()));
    }

    public static void printLog(String message) {
        if (!CommonUtils.getSite24x7Settings().getIsDebugMode())
            return;

        try {
            getCurrentContext().getClass().getCanonicalName().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches on name, then on parameter count, then on each declared type after boxing compared
     * by identity with the given class. Callers must pass wrapper classes such as Integer.class
     * for int, and subtypes do not match. The search order over the HashSet is unspecified, so
     * f(int) and f(Integer) can resolve either way. Throws NoSuchMethodException when nothing
     * matches.
     */
    public static Method findMethod(Class clazz, String methodName, Class[] methodParamTypes) throws NoSuchMethodException {
        Method method = null;
        Collection methods = getAllMethods(clazz);
        Iterator it = methods.iterator();

        while (it.hasNext()) {
            Method m = (Method) it.next();
            if (m.getName().equals(methodName)) {
                Class[] paramTypes = m.getParameterTypes();
                if (paramTypes.length == methodParamTypes.length) {
                    boolean match = true;
                    for (int i = 0; i < paramTypes.length; i++) {
                        if (convertPrimitiveClass(paramTypes[i]) != methodParamTypes[i]) {
                            match = false;
                            break;
                        }
                    }
                    if (match) {
                        method = m;
                        break;
                    }
                }
            }
        }
        if (method == null) {
            throw new NoSuchMethodException("Cannot find method: " + methodName);
        }
        return method;
    }

    /**
     * Collects declared methods of any visibility from the class, its superclasses and all its
     * interfaces, excluding Object.
     */
    private static Collection getAllMethods(Class clazz) {
        Collection methods = new HashSet();
        methods.addAll(Arrays.asList(clazz.getDeclaredMethods()));
        Collection allSuperClasses = getAllSuperClasses(clazz);
        Iterator it = allSuperClasses.iterator();
        while (it.hasNext()) {
            Class superClazz = (Class) it.next();
            methods.addAll(Arrays.asList(superClazz.getDeclaredMethods()));
        }
        return methods;
    }

    /**
     * Recurses through the superclass chain and every interface; it ends at null, which an
     * interface's getSuperclass returns, or at Object.
     */
    private static Collection getAllSuperClasses(Class clazz) {
        Collection result = new HashSet();
        if (clazz == null || clazz.equals(Object.class)) {
            return result;
        }
        result.add(clazz);
        result.addAll(getAllSuperClasses(clazz.getSuperclass()));

        Class[] interfaces = clazz.getInterfaces();
        if (interfaces != null) {
            for (int i = 0; i < interfaces.length; i++) {
                result.addAll(getAllSuperClasses(interfaces[i]));
            }
        }
        return result;
    }

    /**
     * Maps the eight primitive value types to their wrappers; void.class is primitive too but is
     * returned unchanged.
     */
    private static Class convertPrimitiveClass(Class clazz) {
        if (clazz.isPrimitive()) {
            if (clazz == Integer.TYPE) {
                return Integer.class;
            } else if (clazz == Boolean.TYPE) {
                return Boolean.class;
            } else if (clazz == Float.TYPE) {
                return Float.class;
            } else if (clazz == Long.TYPE) {
                return Long.class;
            } else if (clazz == Double.TYPE) {
                return Double.class;
            } else if (clazz == Short.TYPE) {
                return Short.class;
            } else if (clazz == Byte.TYPE) {
                return Byte.class;
            } else if (clazz == Character.TYPE) {
                return Character.class;
            }
        }
        return clazz;
    }

    /**
     * Returns 0 for null, for non-HTTP connections, or when getResponseCode throws;
     * getResponseCode connects first if the connection has not been opened.
     */
    public static int getStatusCode(URLConnection urlConnection) {
        if (urlConnection != null && urlConnection instanceof HttpURLConnection)
        {
            try {
                return ((HttpURLConnection) urlConnection).getResponseCode();
            }
            catch (Exception e)
            {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Compares the given thread id with the main looper's thread.
     */
    public static boolean isMainThread(long threadId){
        Looper mainLooper = Looper.getMainLooper();
        return mainLooper.getThread().getId() == threadId;
    }

    /**
     * Class.forName also initialises the class; any Throwable, linkage errors included, yields
     * null.
     */
    public static Class loadClass(String  type) {
        try {
            return Class.forName(type);
        } catch (Throwable t){
            return null;
        }
    }

    public static boolean isClassAvailable(String type) {
        try {
            Class className = loadClass(type);
            return (className != null);
        } catch (Exception ex){
            Log.e("site24x7", "exception while loading the class", ex);
            return false;
        }
    }
}
