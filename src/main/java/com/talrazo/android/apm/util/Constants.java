/*
 * Compile-time constants: millisecond durations built by chaining multiplications from one second,
 * a breadcrumb limit, and string keys and values such as orientation names and the connection type
 * "wifi". Every field is public static final with a constant initializer, so javac copies the
 * value into each class that reads it, and changing a value only takes effect in callers once they
 * are recompiled.
 */
package com.talrazo.android.apm.util;

public class Constants {

    /**
     * Durations are in milliseconds and each one scales the one before it: TIME_MINUTE = 1000 * 60
     * = 60000, TIME_15_MINUTE = 60000 * 15 = 900000, TIME_HOUR = 3600000 and TIME_DAY = 86400000.
     * They are long, so adding or multiplying them with long timestamps stays in long arithmetic.
     */
    public static final long TIME_SECOND = 1000;
    public final static long TIME_MINUTE = TIME_SECOND * 60;
    public final static long TIME_15_MINUTE = TIME_MINUTE * 15;
    public final static long TIME_HOUR = TIME_MINUTE * 60;
    public final static long TIME_DAY = TIME_HOUR * 24;
    /**
     * Fixed upper bound of 18 breadcrumbs. It is an int rather than a long like the durations
     * above.
     */
    public final static int MAX_NUM_OF_BREADCRUMBS_ALLOWED = 18;
    public final static String COMPONENTS = "components";
    public final static String TRANSACTIONS = "transactions";
    public final static String CONFIG = "config";
    public final static String APP_VERSION = "appversion";
    public final static String OS_VERSION = "osversion";
    public final static String DEVICE_MODEL = "deviceModel";
    public final static String BATTERY = "battery";
    public final static String CONNECTIONTYPE = "connection_type";
    public final static String ORIENTATION = "orientation";
    public static final String PROVIDER_AUTHORITY = "provider_authority";
    public final static String SESSION_ID = "session_id";
    public final static String WIFI = "wifi";
    /**
     * Orientation values are readable words, and the two reverse variants contain a space, so any
     * text compared against them has to keep that space exactly.
     */
    public final static String LANDSCAPE = "landscape";
    public final static String PORTRAIT = "portrait";
    public final static String REV_LANDSCAPE = "reverse landscape";
    public final static String REV_PORTRAIT = "reverse portrait";
    public final static String HTTP_CALLS = "httpCalls";
    public final static String JS_ERRORS = "jsErrors";
    public final static String EDGE = "edge";
    public final static String WIFI_AND_BATTERY_STATUS = "wifi_battery_state";
    /**
     * The two device-id keys differ in spelling and case, so each spelling has to be used exactly
     * as written wherever the matching value is read back.
     */
    public final static String S247_RUM_DEVICE_ID = "site24x7_device_id";
    public final static String S247_PREF_RUM_DEVICE_ID = "Site24x7RUMHandsetId";
    public final static String S247_SESSION_ID = "site24x7_session_id";
    public final static String TRACES = "traces";
    public final static String TIMESTAMP = "timestamp";
    public final static String UID = "uid";
    public final static String TYPE = "type";
    public final static String ERROR_TYPE_UNCAUGHT_EXCEPTION = "uncaughtexception";
    public final static String SERVICE_PROVIDER = "serviceprovider";
    public final static String SCREENS = "screens";
    public final static String BREADCRUMBS = "breadcrumbs";
    public final static String PLATFORM = "platform";
    public final static String ENVIRONMENT = "environment";
    public final static String SESSION_START_TIME = "sstime";
    public final static String APP_RELEASE = "apprelease";
    public final static String NAME = "name";
    public final static String APP_START_COLD = "cold";
    public final static String COUNT = "count";
    public final static String APP_START_WARM = "warm";
    public final static String SESSION_INFO = "sessionInfo";
    public final static String TIME = "time";
    public final static String ACTION = "action";
    public final static String DEVICE_INFO = "deviceInfo";
    public final static String UDID = "udid";
    public static final String EMPTY_STRING = "";
    public static final String SITE24X7_CRASH_TRACE = "site24x7CrashTrace";
    public final static String GUID = "guid";
    public final static String PROTOCOL_VERSION = "protocolVersion";

}
