/*
 * Collects the app's shared helpers behind one enum instance: parsing and formatting of numbers,
 * byte rates and timestamps that carry a numeric offset, connectivity and device details, view
 * animations, confirmation dialogs, and comparators for customers and alarms. The logout path runs
 * onLogout, then clearAll, then logoutAndRemoveCurrentUser, whose SDK success callback deletes
 * local tables and calls LogoutProcess.onLoading and then onSuccess, which ends in logout()
 * clearing preferences and relaunching the intro screen. The chat path runs
 * checkUserRoleAndScopeEnhancementStatus, which may first ask the user to enhance the OAuth token,
 * then createIncidentChat or createOperationsChat, then getCliqChatIdFromEntityId, which checks
 * the local database before the network and ends in openCliqApplication. State shared between
 * calls lives on the singleton: the cached header string and the monitor display-name map loaded
 * by updateMonitorDisplayNames.
 */
package com.adventnet.webmon.android.util;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.activity.IntroActivity;
import com.adventnet.webmon.android.activity.NavigationDrawerBaseActivity;
import com.adventnet.webmon.android.activity.SettingsActivity;
import com.adventnet.webmon.android.database.AppDataSource;
import com.adventnet.webmon.android.database.Entities.AlarmsEntity;
import com.adventnet.webmon.android.database.Entities.CliqChatIdDetails;
import com.adventnet.webmon.android.dialogfragment.LogoutDialog;
import com.adventnet.webmon.android.model.Customer;
import com.adventnet.webmon.android.views.ActionBarRefreshLayout;
import com.adventnet.webmon.android.widget.AlarmWidget;
import com.android.volley.RequestQueue;
import com.google.android.material.snackbar.Snackbar;
import com.zoho.accounts.zohoaccounts.EnhanceTokenCallback;
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK;
import com.zoho.accounts.zohoaccounts.IAMToken;
import com.zoho.accounts.zohoaccounts.UserData;
import com.zoho.apptics.common.AppticsUser;
import com.zoho.apptics.crash.AppticsNonFatals;
import com.zoho.apptics.feedback.AppticsFeedback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A single-constant enum, so every caller shares INSTANCE and its fields. The static helpers below
 * need no instance at all.
 */
public enum ZGeneralUtils {
    INSTANCE;

    /**
     * Holder for the keys and literals used for bundle arguments, preference keys and JSON field
     * names throughout this class.
     */
    Constants cts = Constants.INSTANCE;

    RequestQueue requestQueue;

    ValueAnimator mAnimator;

    /**
     * Built on the first getHeaderInfo call and then reused unchanged for the rest of the process.
     */
    String headerInfo;

    // JSON object for maintaining names given for default and customized monitor types
    JSONObject monitorDisplayNames = new JSONObject();

    /**
     * Reformats a "<number> <unit>" string with US grouping. For example "1234.5 ms" becomes
     * "1,234.5 ms", and "12.5% used" becomes "12.5 %". The input needs at least two
     * space-separated tokens, because parts[1] is always read or written.
     */
    public static String parseResponse(String responsetime) {

        String responseTimeMillis = responsetime;
        String[] parts = responseTimeMillis.split(" ");
        int percentage = 0;

        // A percent sign on the number is stripped so the numeric parse succeeds, and it is
        // remembered so the unit token can be replaced further down.
        if (parts[0].contains("%")) {
            parts[0] = parts[0].replaceFirst("%", "");
            percentage = 1;
        }

        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
        Number format;
        // The decimal check looks at the whole input, not only the number token, so a dot anywhere
        // in the string selects Double parsing.
        if (responsetime.contains(".")) { // en locale
            format = Double.valueOf(parts[0]);
        } else if (responsetime.contains(String.valueOf(otherSymbols.getDecimalSeparator()))) {
            parts[0] = parts[0].replace(String.valueOf(otherSymbols.getDecimalSeparator()), ".");
            format = Double.valueOf(parts[0]);
        } else {
            // With no decimal mark the token is parsed as an int. A value outside int range, or
            // one with grouping characters, throws NumberFormatException to the caller.
            format = Integer.valueOf(parts[0]);
        }

        // Output always uses US grouping and a dot decimal point, whatever the device locale. The
        // default instance keeps at most three fraction digits, so 1234.5678 prints as
        // "1,234.568".
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
        String result;
        if (percentage == 1) {
            // The percent case overwrites the unit token, so "45% of" is printed as "45 %".
            parts[1] = "%";
        }
        result = numberFormat.format(format) + " " + parts[1];

        return result;
    }

    /**
     * Renders a drawable resource, vector or otherwise, into a new ARGB_8888 bitmap at the
     * drawable's intrinsic size. The drawable must exist and must report a positive intrinsic
     * width and height, or bitmap creation fails.
     */
    public Bitmap vectorToBitmap(Context context, int drawableId) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableId);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * Posts the no-network toast to the UI thread, so it can be called from a background thread.
     * When the context is not an Activity nothing is shown.
     */
    public void showToast(final Context context, final String mesg) {

        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    MobileApiUtil.INSTANCE.makeToast(((Activity)context).getParent(), context.getString(R.string.no_network), Toast.LENGTH_SHORT);
                }

            });
        }
    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected. A null context falls back to the application instance, so this can be called
     * before an activity exists.
     */
    public final boolean checkConnection(Context ctx) {
        boolean connected = false;
        final ConnectivityManager cm = (ConnectivityManager) (ctx == null ? AppDelegate.getInstance() : ctx).getSystemService(Context.CONNECTIVITY_SERVICE);
        // test for connection
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            connected = true;
        }
        return connected;
    }

    /**
     * Reads versionName from the installed package. If the package lookup fails it logs the error
     * and returns a fixed version string instead of null.
     */
    public String getAppVersionName(Context ctx)  {
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("Exception", e.getMessage());
        }
        return "4.9.13";
    }

    public String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Avoids repeating the manufacturer when the model string already starts with it. The check is
     * case-sensitive, so a model that starts with the manufacturer in a different case still gets
     * the prefix added.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    /**
     * Form-encodes the text as UTF-8, so a space becomes "+" and "&" becomes "%26"; for example "a
     * b&c" becomes "a+b%26c". Null is returned unchanged.
     */
    public String getEncodedString(String name) {
        String encodedString = name;
        if (name == null) return encodedString;

        try {
            encodedString = URLEncoder.encode(name, "UTF-8"); //$NON-NLS-1$
        } catch (UnsupportedEncodingException e) {
            Log.d("Exception", e.getMessage());
        }
        return encodedString;
    }

    /**
     * Returns the part of the address before the first "@", so "name@host" gives "name". A string
     * with no "@" is returned whole.
     */
    public String getUserNameFromMailId(String emailId) {
        int pos = emailId.indexOf("@"); //$NON-NLS-1$
        if (pos == -1) return emailId;
        return emailId.substring(0, pos);
    }

    /**
     * Builds a user-agent style string of the form "<product>/<version> (Android <release>;
     * <manufacturer>/<model>/<sdk>/<version>)". It is computed once and cached in headerInfo.
     */
    public String getHeaderInfo() {
        if (headerInfo == null) {
            headerInfo = "Site24x7" + "/" + getAppVersionName(AppDelegate.getInstance().getApplicationContext()) + " (" + "Android" + " " + getAndroidVersion() + "; " + Build.MANUFACTURER + "/"
                    + Build.MODEL + "/" + Build.VERSION.SDK_INT + "/" + getAppVersionName(AppDelegate.getInstance().getApplicationContext()) + ")";
        }
        return headerInfo;
    }

    /**
     * Maps an HTTP or server status code, given as a string, to a localized message. Codes without
     * their own entry, including 412 and 413, fall through to the generic server-connection
     * message. A null code throws NullPointerException.
     */
    public String getErrorMessage(Context mContext, String errorCode) {
        return errorCode.equals("400") ? mContext.getString(R.string.Error_400) : errorCode.equals("401") ? mContext.getString(R.string.Error_401) : errorCode.equals("402") ? mContext.getString(R.string.Error_402) : errorCode.equals("403") ? mContext.getString(R.string.Error_403) : errorCode.equals("404") ? mContext.getString(R.string.Error_404) : errorCode.equals("405") ? mContext.getString(R.string.Error_405) : errorCode.equals("406") ? mContext.getString(R.string.Error_406) : errorCode.equals("407") ? mContext.getString(R.string.Error_407) : errorCode.equals("408") ? mContext.getString(R.string.Error_408) : errorCode.equals("409") ? mContext.getString(R.string.Error_409) : errorCode.equals("410") ? mContext.getString(R.string.Error_410) : errorCode.equals("411") ? mContext.getString(R.string.Error_411) : errorCode.equals("414") ? mContext.getString(R.string.Error_414) : errorCode.equals("415") ? mContext.getString(R.string.Error_415) : errorCode.equals("500") ? mContext.getString(R.string.Error_500) : errorCode.equals("502") ? mContext.getString(R.string.Error_502) : errorCode.equals("503") ? mContext.getString(R.string.Error_503) : errorCode.equals("504") ? mContext.getString(R.string.Error_504) : errorCode.equals("505") ? mContext.getString(R.string.Error_505) : errorCode.equals("600") ? mContext.getString(R.string.Error_600) : errorCode.equals("613") ? mContext.getString(R.string.Error_613) : errorCode.equals("614") ? mContext.getString(R.string.Error_614) : errorCode.equals("615") ? mContext.getString(R.string.Error_615) : mContext.getString(R.string.server_connection_error);
    }

    /**
     * The four colour resources are cycled by the refresh spinner. The SwipeRefreshLayout overload
     * below uses the same set.
     */
    public void setColorScheme(final ActionBarRefreshLayout ptr) {
        // Setup the look and feel of the PullToRefreshLayout
        ptr.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2,
                R.color.refresh_color3, R.color.refresh_color4);
    }

    /**
     * Returns the first string in red followed by the second in the given colour, for example a
     * red "*" followed by a grey field label. Span flags of 0 give exclusive-exclusive spans, so
     * text appended later is not coloured.
     */
    public SpannableStringBuilder setCompulsaryCondition(String mandatoryString, String tempString, int color) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        SpannableString mandatoryPart = new SpannableString(mandatoryString);
        mandatoryPart.setSpan(new ForegroundColorSpan(Color.RED), 0, mandatoryString.length(), 0);
        sb.append(mandatoryPart);

        SpannableString restPart = new SpannableString(tempString);
        restPart.setSpan(new ForegroundColorSpan(color), 0, tempString.length(), 0);
        sb.append(restPart);

        return sb;
    }


    /**
     * Treats the argument as a dp value and returns pixels for these metrics, cut down to a whole
     * number. For example 16 at density 2.0 gives 32, and 15 at density 1.5 gives 22.5, which
     * becomes 22.
     */
    public int convertToDp(int pixel, DisplayMetrics metrics) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixel, metrics);
    }


    /**
     * Same conversion as convertToDp, but scaled by the font scale, so the user's text-size
     * setting affects the result.
     */
    public int convertToSp(int sp, DisplayMetrics metrics) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
    }

    /**
     * Parses the string as a long and uses it as milliseconds since the epoch, then formats it in
     * the device zone and locale. Non-numeric input throws NumberFormatException.
     */
    public String getDateTimeFromLong(String unixTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy hh:mm:ss a", Locale.getDefault());
        long unixSeconds = Long.parseLong(unixTime);
        Calendar updatetime = Calendar.getInstance();
        updatetime.setTimeInMillis(unixSeconds);
        return (formatter.format(updatetime.getTime()));
    }


    /**
     * Gives the same instant as "yyyy-MM-dd'T'HH:mm:ss" plus a numeric offset such as "+0530", in
     * the device zone. That is the pattern the parsing helpers below expect, so this output can be
     * fed back into them.
     */
    public String getDateTimeFromLongFormatted(String unixTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        long unixSeconds = Long.parseLong(unixTime);
        Calendar updatetime = Calendar.getInstance();
        updatetime.setTimeInMillis(unixSeconds);

        return (formatter.format(updatetime.getTime()));
    }


    /**
     * Scales a byte-per-minute count to the largest 1024-based unit that keeps it at or above 1.
     * Zero and negative values return "0". Values of 1024^5 or more would index past the unit
     * array.
     */
    public static String getDynamicUnit(long value) {
        if (value <= 0) return "0"; //$NON-NLS-1$
        final String[] units = new String[]{"Bytes/Min", "KB/Min", "MB/Min", "GB/Min", "TB/Min"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
        // The unit index is floor(log1024(value)). For example 1536 gives 1.06, so index 1,
        // KB/Min, and 1023 gives index 0, Bytes/Min.
        int digitGroups = (int) (Math.log10(value) / Math.log10(1024));
        // The "#,##0" pattern rounds half-even to a whole number, so 1536 / 1024 = 1.5 prints "2
        // KB/Min".
        return new DecimalFormat("#,##0").format(value / Math.pow(1024, digitGroups)) + " " + units[digitGroups]; //$NON-NLS-1$
    }


    /**
     * Abbreviates counts of 1000 or more with a 1000-based suffix and two decimals. For example
     * 1500 becomes "1.50K" and 2500000 becomes "2.50M"; anything under 1000, negatives included,
     * is returned as plain digits.
     */
    public static String numberCalculation(long n) {
        if (n < 1000)
            return n + ""; //$NON-NLS-1$
        // exp = floor(log1000(n)), which picks the suffix: 1 for K, 2 for M, and so on up to E.
        int exp = (int) (Math.log(n) / Math.log(1000));
        // Formatting uses the default locale, so a comma-decimal locale prints "1,50K".
        return String.format(Locale.getDefault(), "%.2f%c", n / Math.pow(1000, exp), "KMGTPE".charAt(exp - 1)); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Turns an offset timestamp such as "...T10:00:00+0530" into a short relative label measured
     * from now. Parse failure is thrown as ParseException rather than returned as "".
     */
    public String relativeTimeFromDate(Context context, String startTime) throws ParseException {
        String relativeDate = "";//$NON-NLS-1$
        Date currentDate = new Date();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        // The last five characters of the input must be the numeric offset, for example "+0530",
        // which becomes the zone id "GMT+0530".
        String timeZone = "GMT" + startTime.substring(startTime.length() - 5);  //$NON-NLS-1$
        Date timeDate = dateFormat.parse(startTime);
        dateFormat = new SimpleDateFormat("MMM dd yyyy HH:mm a", Locale.getDefault()); //$NON-NLS-1$
        try {
            dateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }

        // Find time difference
        long diffInSec = (int) ((currentDate.getTime() - timeDate.getTime()) / 1000);

        // Check log entry occurred today, yesterday or other
        int diffDays = (int)TimeUnit.SECONDS.toDays(diffInSec);
        // Whole hours left after removing whole days. For example 90000 seconds gives 1 day and 1
        // hour.
        long diffHours = TimeUnit.SECONDS.toHours(diffInSec) - TimeUnit.DAYS.toHours((long) diffDays);
        // Whole minutes left after removing days and hours. For example 3000 seconds gives 0 days,
        // 0 hours and 50 minutes.
        long diffMin = TimeUnit.SECONDS.toMinutes(diffInSec) - TimeUnit.DAYS.toMinutes((long) diffDays) - TimeUnit.HOURS.toMinutes(diffHours);

        // The buckets are checked in ascending order. A time in the future, giving a negative
        // difference, and a difference of one second both show "now".
        if (diffInSec < 60) {
            if (diffInSec <= 0) {
                relativeDate = context.getString(R.string.now);
            } else if (diffInSec == 1) {
                relativeDate = context.getString(R.string.now);
            } else {
                relativeDate = diffInSec + context.getString(R.string.secs);
            }
        } else if (diffInSec < 60 * 60) {
            if (diffMin == 1) {
                relativeDate = context.getString(R.string.one_min);
            } else {
                relativeDate = diffMin + context.getString(R.string.mins);
            }
        } else if (diffInSec < 120 * 60) {
            // This branch covers everything from 60 up to 119 minutes, so 90 minutes (5400
            // seconds) still shows the one-hour label.
            relativeDate = context.getString(R.string.one_hour);
        } else if (diffInSec < 24 * 60 * 60) {
            relativeDate = diffHours + context.getString(R.string.hours);
        } else if (diffInSec < 48 * 60 * 60) {
            relativeDate = context.getString(R.string.one_day);
        } else if (diffInSec < 30 * 24 * 3600) {
            relativeDate = diffDays + context.getString(R.string.days);
        } else if (diffInSec < 12 * 30 * 24 * 3600) {
            // diffDays / 30 is already integer division, so floor changes nothing. For example 40
            // days gives 1 month, which uses the singular label.
            int months = (int) Math.floor(diffDays / 30);
            relativeDate = months <= 1 ? context.getString(R.string.one_month) : months + context.getString(R.string.months);
        } else {
            // Anything from 360 days upward lands here, and 360 to 729 days all show the one-year
            // label because years is at most 1.
            int years = (int) Math.floor(diffDays / 365);
            relativeDate = years <= 1 ? context.getString(R.string.one_year) : years + context.getString(R.string.years);
        }
        return relativeDate;
    }


    /**
     * Turns a duration written as "<n> <unit> <m> <next unit>", for example "2 Days 13 Hrs", into
     * an "...ago" label. Token 2 carries the next smaller unit and is used to round up.
     */
    public String formattedRelativeTimeFromString(Context context, String MW_string) {
        String[] a_string = MW_string.split(" "); //$NON-NLS-1$

        String result = ""; //$NON-NLS-1$
        // "Days" is tested before "Hrs" and "Mins", so a string that contains several of these
        // units is classified by its largest one.
        if (MW_string.contains("Days")) { //$NON-NLS-1$
            int day_difference = Integer.parseInt(a_string[0]);

            // Above 300 days the value is shown in years, but floor(301 / 365) is 0 and any result
            // of 1 or less shows the one-year label. For example "400 Days" shows one year ago.
            if (day_difference > 300) {
                int years = (int) Math.floor(day_difference / 365);
                result = years <= 1 ? context.getString(R.string.one_year) + context.getString(R.string.ago) : years + context.getString(R.string.years) + context.getString(R.string.ago);
            } else if (day_difference > 30) {
                int months = (int) Math.floor(day_difference / 30);
                result = months <= 1 ? context.getString(R.string.one_month) + context.getString(R.string.ago) : months + context.getString(R.string.months) + context.getString(R.string.ago);
            } else {
                // More than 12 leftover hours rounds the day count up, so "2 Days 13 Hrs" shows 3
                // days ago. This branch needs a third token.
                if (Integer.parseInt(a_string[2]) > 12) {
                    day_difference += 1;
                }
                result = day_difference == 1 ? context.getString(R.string.one_day) + context.getString(R.string.ago) : day_difference + context.getString(R.string.days) + context.getString(R.string.ago);
            }
        } else if (MW_string.contains("Hrs")) { //$NON-NLS-1$
            // More than 30 leftover minutes rounds the hour count up, so "1 Hrs 31 Mins" shows 2
            // hours ago.
            int hour_difference = Integer.parseInt(a_string[0]);
            if (Integer.parseInt(a_string[2]) > 30) {
                hour_difference += 1;
            }
            result = hour_difference == 1 ? context.getString(R.string.one_hour) + context.getString(R.string.ago) : hour_difference + context.getString(R.string.hours) + context.getString(R.string.ago);
        } else if (MW_string.contains("Mins") && Integer.parseInt(a_string[0]) != 0) { //$NON-NLS-1$
            // More than 30 leftover seconds rounds the minute count up. A count of "0 Mins" skips
            // this branch and is handled as seconds instead.
            long min_difference = Integer.parseInt(a_string[0]);
            if (Integer.parseInt(a_string[2]) > 30) {
                min_difference += 1;
            }
            result = min_difference == 1 ? context.getString(R.string.one_min) + context.getString(R.string.ago) : min_difference + context.getString(R.string.mins) + context.getString(R.string.ago);
        } else {
            // Whatever reaches here is read as a seconds count in token 0. Under 10 shows "now",
            // so "0 Mins 45 Secs" shows now and "12 Secs" shows 12 seconds ago.
            int sec_difference = Integer.parseInt(a_string[0]);
            result = sec_difference < 10 ? context.getString(R.string.now) : sec_difference + context.getString(R.string.secs) + context.getString(R.string.ago);
        }
        return result;
    }


    /**
     * Any parse failure is logged and returns "" instead of throwing.
     */
    public String formattedDateFromString(String dateString) {
        String formatedDate = "";//$NON-NLS-1$
        DateFormat startDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        SimpleDateFormat dateFormatNeeded = new SimpleDateFormat("MMM dd yyyy HH:mm a", Locale.getDefault()); //$NON-NLS-1$
        // The output is rendered in the offset carried by the input, not the device zone; "+0530"
        // becomes "GMT+0530". Input shorter than five characters (an ongoing outage's end, "null")
        // returns "".
        if (dateString.length() < 5) return formatedDate;
        String timeZone = "GMT" + dateString.substring(dateString.length() - 5);  //$NON-NLS-1$
        try {
            Date date = startDate.parse(dateString);
            dateFormatNeeded.setTimeZone(TimeZone.getTimeZone(timeZone));
            formatedDate = dateFormatNeeded.format(date);
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }
        return formatedDate;
    }

    /**
     * Same parse as formattedDateFromString, but the output adds a comma and a zone name, such as
     * "GMT+05:30", for showing mute end times.
     */
    public String formatMuteTime(String dateString) {
        String formatedDate = "";//$NON-NLS-1$
        DateFormat startDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()); //$NON-NLS-1$
        SimpleDateFormat dateFormatNeeded = new SimpleDateFormat("MMM dd, yyyy HH:mm z", Locale.getDefault()); //$NON-NLS-1$
        // The offset substring is taken before the try block, so input shorter than five
        // characters throws StringIndexOutOfBoundsException instead of returning "".
        String timeZone = "GMT" + dateString.substring(dateString.length() - 5);  //$NON-NLS-1$
        try {
            Date date = startDate.parse(dateString);
            dateFormatNeeded.setTimeZone(TimeZone.getTimeZone(timeZone));
            formatedDate = dateFormatNeeded.format(date);
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }
        return formatedDate;
    }

    /**
     * Expects millisecond precision, as in "...T10:00:00.123+0530". Input without the ".SSS" part
     * fails to parse and returns "".
     */
    public String formattedCIMDateFromString(String dateString) {
        String formatedDate = "";//$NON-NLS-1$
        DateFormat startDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault()); //$NON-NLS-1$
        SimpleDateFormat dateFormatNeeded = new SimpleDateFormat("MMM dd yyyy HH:mm a", Locale.getDefault()); //$NON-NLS-1$
        // As in formatMuteTime, the input must be at least five characters long or this line
        // throws before the try.
        String timeZone = "GMT" + dateString.substring(dateString.length() - 5);  //$NON-NLS-1$
        try {
            Date date = startDate.parse(dateString);
            dateFormatNeeded.setTimeZone(TimeZone.getTimeZone(timeZone));
            formatedDate = dateFormatNeeded.format(date);
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }
        return formatedDate;
    }

    /**
     * Returns only the 24-hour "HH:mm" time of a millisecond-precision offset timestamp, shown in
     * the timestamp's own offset.
     */
    public String formattedCIMTimeFromString(String dateString) {
        String formatedDate = "";//$NON-NLS-1$
        DateFormat startDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault()); //$NON-NLS-1$
        SimpleDateFormat dateFormatNeeded = new SimpleDateFormat("HH:mm", Locale.getDefault()); //$NON-NLS-1$
        String timeZone = "GMT" + dateString.substring(dateString.length() - 5);  //$NON-NLS-1$
        try {
            Date date = startDate.parse(dateString);
            dateFormatNeeded.setTimeZone(TimeZone.getTimeZone(timeZone));
            formatedDate = dateFormatNeeded.format(date);
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }
        return formatedDate;
    }

    /**
     * convert array of each instance json data into required single combined json data format
     * @param arr list of each instance json data
     * @return expected single combine json data
     */
    public static JSONArray combineChart(ArrayList<JSONArray> arr) {

        // Collects one property map per series, mapping timestamp text to value, while gathering
        // every distinct instant across all series. The instants are then sorted and handed to
        // combineRows.
        ArrayList<Properties> datas = new ArrayList<>();
        // Iterate over given arrays.
        int size = arr.size();
        JSONArray currentValue;
        Properties currentProperties;
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        SimpleDateFormat dateFormatterLong = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

        ArrayList<Long> sortedDates = new ArrayList<>();
        Properties dateTime = new Properties();
        for (int i = 0; i < size; i++) {
            currentValue = arr.get(i);
            currentProperties = new Properties();
            // The "j == 0" term makes an empty series run the body once. getJSONArray(0) then
            // throws and the series is added with no entries, so column positions still line up
            // with the input list.
            for (int j = 0; j == 0 || j < currentValue.length(); j++) {
                try {
                    JSONArray element = (currentValue.getJSONArray(j));
                    String key = element.getString(0);
                    String value = element.getString(1);
                    currentProperties.setProperty(key, value);

                    long dateValue;
                    // Picks the parser by length. "yyyy-MM-dd'T'HH:mm:ss+hhmm" is 24 characters
                    // and the ".SSS" form is 28, so anything over 25 is treated as millisecond
                    // precision.
                    if (key.length() > 25) {
                        dateValue = dateFormatterLong.parse(key).getTime();
                    } else {
                        dateValue = dateFormatter.parse(key).getTime();
                    }

                    // Instants are de-duplicated by epoch milliseconds, and the first text seen
                    // for an instant is kept. Values are later matched by that exact text, not by
                    // the instant.
                    if (!sortedDates.contains(dateValue)) {
                        sortedDates.add(dateValue);
                        dateTime.setProperty(Long.toString(dateValue), key);
                    }

                } catch (Exception e) {
                    // A malformed pair or a timestamp that fails to parse is skipped. If the key
                    // was stored before the date parse failed, the value stays in the map but no
                    // row will ever ask for it.
                    continue; // skip this record, unsupported value or time format
                }
            }

            datas.add(currentProperties);
        }

        // Sorting by epoch milliseconds gives true chronological order even when the inputs use
        // different offsets, which plain string order would not.
        Collections.sort(sortedDates);
        ArrayList<String> sortedStringDateTime = new ArrayList<>();
        for (Long date : sortedDates) {
            // Converts each sorted instant back to the timestamp text recorded for it, which
            // becomes the row key.
            sortedStringDateTime.add(dateTime.getProperty(date.toString()));
        }

        // For example, series A [[t1,"5"],[t2,"7"]] and series B [[t2,"3"]] give
        // [[t1,"5",""],[t2,"7","3"]].
        return combineRows(datas, sortedStringDateTime);
    }

    /**
     * Builds one row per timestamp: the timestamp first, then one cell per series in input order.
     * Any exception leaves finalData holding the rows built so far.
     */
    private static JSONArray combineRows(ArrayList<Properties> data, ArrayList<String> times) {
        JSONArray finalData = new JSONArray();
        JSONArray row;
        try {
            int length = data.size();
            for (String time : times) {
                row = new JSONArray();
                row.put(time);
                for (int j = 0; j < length; j++) {
                    // A series with no value at this exact timestamp text gets "" so every row has
                    // the same width.
                    row.put(data.get(j).getProperty(time, ""));
                }
                finalData.put(row);
            }
        } catch (Exception e) {
        }

        return finalData;
    }

    /**
     * Same as formattedCIMTimeFromString, but for timestamps without milliseconds. The input must
     * still end in a five-character offset or this method throws before the try.
     */
    public String formattedTimeFromString(String dateString) {
        String formatedDate = "";//$NON-NLS-1$
        DateFormat startDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()); //$NON-NLS-1$
        SimpleDateFormat dateFormatNeeded = new SimpleDateFormat("HH:mm", Locale.getDefault()); //$NON-NLS-1$
        String timeZone = "GMT" + dateString.substring(dateString.length() - 5);  //$NON-NLS-1$
        try {
            Date date = startDate.parse(dateString);
            dateFormatNeeded.setTimeZone(TimeZone.getTimeZone(timeZone));
            formatedDate = dateFormatNeeded.format(date);
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }
        return formatedDate;
    }

    /**
     * Parses a compact "yyyyMMddHHmmss.SSSSSS" timestamp and formats it in the device zone. Parse
     * failures are logged and return "".
     */
    public String formattedDateFromCIMString(String dateString) {
        String formatedDate = "";//$NON-NLS-1$
        // The "X" zone pattern letter needs API 24 (N) or later. Older devices parse without a
        // zone suffix, so input with a trailing zone can still parse there, because
        // SimpleDateFormat ignores trailing text.
        @SuppressLint("SimpleDateFormat") DateFormat startDate = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? new SimpleDateFormat("yyyyMMddHHmmss.SSSSSSX", Locale.getDefault()) : new SimpleDateFormat("yyyyMMddHHmmss.SSSSSS", Locale.getDefault()); //$NON-NLS-1$
        SimpleDateFormat dateFormatNeeded = new SimpleDateFormat("MMM, dd yyyy hh:mm", Locale.getDefault()); //$NON-NLS-1$
        try {
            Date date = startDate.parse(dateString);
            formatedDate = dateFormatNeeded.format(date);
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }
        return formatedDate;
    }

    /**
     * Reformats an offset timestamp for log reports. The list form is "hh:mm a, dd-MMM" and the
     * detail form is "MMM dd, yyyy hh:mm a", both in the device zone and locale.
     */
    public static final String convertLogReportTime(String dateString, boolean isListView) {
        String outputDate = dateString;
        try {
            Calendar cal = Calendar.getInstance();


            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            // Setting a zone does not change parsing here, because the "Z" offset in the input
            // decides the instant.
            dateFormat.setTimeZone(cal.getTimeZone()); // doesn't seem to do anything, but why not?
            Date date = dateFormat.parse(dateString);
            if (isListView) {
                dateFormat = new SimpleDateFormat("hh:mm a, dd-MMM");
            } else {
                dateFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm a");
            }
            outputDate = dateFormat.format(date);
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }
        // If parsing fails the caller gets the original string back unchanged, not an empty one.
        return outputDate;
    }

    /**
     * Colours only the characters from startPosition up to, but not including, endPosition in
     * black. The positions must lie within the text or setSpan throws.
     */
    public SpannableString getSpannable(String text, int startPosition, int endPosition) {
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ForegroundColorSpan(Color.BLACK), startPosition, endPosition, 0);
        return ss;
    }


    /**
     * Requests write-external-storage only if it is not granted yet, with request code 0, so the
     * answer arrives in the activity's permission-result callback under that code. When it is
     * already granted no request is made.
     */
    public void getRuntimePermissions(AppCompatActivity activity, Context context) {
        String perm_write_ext_storage = "android.permission.WRITE_EXTERNAL_STORAGE";
        int writeExtStorage = ActivityCompat.checkSelfPermission(context, perm_write_ext_storage);
        String[] permissions;
        List<String> permissionsList = new ArrayList<String>();
        if (writeExtStorage != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(perm_write_ext_storage);
        }
        permissions = permissionsList.toArray(new String[permissionsList.size()]);

        if (permissions != null && permissions.length > 0)
            ActivityCompat.requestPermissions(activity, permissions, 0);
    }


    /**
     * Closes the soft keyboard only when the focused view is an EditText. Any other focused view,
     * or no focus at all, leaves the keyboard as it is.
     */
    public void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

        }
    }

    /**
     * Same four-colour spinner scheme as the ActionBarRefreshLayout overload.
     */
    public void setColorScheme(SwipeRefreshLayout ptr) {
        // Setup the look and feel of the PullToRefreshLayout
        ptr.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2,
                R.color.refresh_color3, R.color.refresh_color4);
    }

    /**
     * Returns the "data" object of a JSON response body as a string. Null or empty input returns
     * null. Input that is not JSON, or that has no "data" object, throws JSONException.
     */
    public String getDataFromJSONResponse(String response) throws JSONException {
        // if response retun null it indicates some error.
        if (response == null || response.equals(""))
            return null;

        JSONObject jObj = new JSONObject(response);
        return jObj.getJSONObject("data").toString();
    }


    /**
     * get monitor group name from shared prefference and convert it to JSON format
     * @param context
     */
    public void updateMonitorDisplayNames(Context context) {
        // The stored labels are read only when the downloaded flag is set. Otherwise the current
        // map is kept as it is.
        if (ZPreferenceUtil.INSTANCE.isMonitorGroupLabelDownloaded(context)) {
            try {
                String monitorGroupName = ZPreferenceUtil.INSTANCE.getMonitorGroupValues(context);
                // Replaces the whole map at once, so lookups never see a partly built object.
                monitorDisplayNames = new JSONObject(monitorGroupName);
            } catch (Exception e) {
                // A stored value that is not valid JSON leaves an empty map, so every lookup then
                // falls back to returning the key itself.
                monitorDisplayNames = new JSONObject();
            }
        }
    }

    /**
     * get monitor display name from monitor group name JSON object
     * @param context
     * @param monitorKey
     * @return monitor group name
     */
    public String getMonitorDisplayName(Context context, String monitorKey) {
        // A hit returns the stored label. A miss returns the key unchanged and also clears the
        // downloaded flag, after which updateMonitorDisplayNames stops reloading until something
        // sets the flag again.
        try {
            if (monitorDisplayNames.has(monitorKey)) {
                return monitorDisplayNames.getString(monitorKey);
            }

            // Label not found, so mark the monitor group labels for download again
            ZPreferenceUtil.INSTANCE.setIsMonitorGroupLabelDownloaded(context, false);
        } catch (Exception e) {
        }
        // Reached on a miss or when getString fails, so callers always get a non-null name when
        // the key is not null.
        return monitorKey;
    }


    /**
     * Animates a view from zero height up to its measured height and then leaves it at
     * WRAP_CONTENT. The duration scales with height, at 3 ms per dp.
     */
    public void expand(final View v) {

        // Measuring first gives the final height before anything is shown on screen.
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        // Height is set to 0 before the view is made visible so the first frame does not flash at
        // full size.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the height goes back to WRAP_CONTENT, so the view can still
                // resize if its content changes later.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Converts pixels to dp and gives 3 ms per dp. For example 300 px at density 2.0 is 150
        // dp, so 450 ms.
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density) * 3);
        v.startAnimation(a);
    }

    /**
     * Shrinks a view from its last measured height to zero and then sets it GONE. It uses the same
     * 3 ms per dp duration as expand.
     */
    public void collapse(final View v) {
        // Uses the height from the most recent measure pass, so the view must already have been
        // laid out or the animation has no height to shrink.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the view is set GONE and its height is not reset, so expand
                // must set the height itself before showing it again.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // For example a 240 px view at density 1.5 is 160 dp, so the collapse takes 480 ms.
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density) * 3);
        v.startAnimation(a);
    }

    /** The font at the given assets path, or the default font when the app ships none there. */
    public android.graphics.Typeface getTypeFace(String font, Context context) {
        try {
            return android.graphics.Typeface.createFromAsset(context.getAssets(), font);
        } catch (RuntimeException e) {
            return android.graphics.Typeface.DEFAULT;
        }
    }

    public void logout() {
        // Sign-out event for usage statistics
        if(ZPreferenceUtil.INSTANCE.isMSPUser(AppDelegate.getInstance())) {
            // MSP is checked before BU, so a user who matches both is reported only as an MSP
            // sign-out.
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.MSP_Sign_Out);
        }else if(ZPreferenceUtil.INSTANCE.isBUUser(AppDelegate.getInstance())) {
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.BU_Sign_Out);
        }else {
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Sign_Out);
        }
        // LogOut receives the application instance, not an activity, so logout can run after the
        // calling screen is gone.
        new LogOut(AppDelegate.getInstance());
        AppDelegate.getInstance().stopNotificationSound();
        // App-lock data is cleared before the intro screen starts, so the next user does not get
        // the previous lock.
        clearAppLockSharedPrefs();

        removeNotificationFromStatusBar();
        // This runs last because it clears the stored user id, industry and name, and then starts
        // a new task.
        startLoginActivity();
    }


    /**
     * Removes every WebView cookie asynchronously. The null callback means callers are not told
     * when it has finished.
     */
    public void removeCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
    }

    /**
     * Cancels every notification this app has posted, not only alert notifications.
     */
    private void removeNotificationFromStatusBar() {
        NotificationManager nm = (NotificationManager) AppDelegate.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }

    /**
     * Returns false when the preference has never been written.
     */
    public boolean getShakeToFeedbackStatus() {
        return ZPreferenceUtil.INSTANCE.readValueFromPreferences(AppDelegate.getInstance(), cts.sTFStatus, false);
    }

    /**
     * Turns shake-to-feedback on or off in the feedback SDK, then stores the choice. If an SDK
     * call throws, the exception is recorded and the preference is not written.
     */
    public void setShakeToFeedbackStatus(boolean status) {
        try {
            if (status) {
                AppticsFeedback.INSTANCE.enableShakeForFeedback();
                // The two arguments are detection settings passed straight to the SDK whenever
                // shake is turned on.
                AppticsFeedback.setShakeDetectionParams(2,2);
            } else {
                AppticsFeedback.INSTANCE.disableShakeForFeedback();
            }

            ZPreferenceUtil.INSTANCE.writeValueToPreferences(AppDelegate.getInstance(), cts.sTFStatus, status);
        } catch (Exception e) {
            AppticsNonFatals.INSTANCE.recordException(e);
        }

    }

    /**
     * A function to clear app lock shared preferences
     */
    public static void clearAppLockSharedPrefs() {
        AppDelegate.getInstance().appLock.clearAllAppLockData();
    }

    /**
     * Clears the stored user id and industry (set to null) and the user name (set to empty) before
     * launching the intro screen, so nothing there sees the old account.
     */
    private void startLoginActivity() {
        ZPreferenceUtil.INSTANCE.setZuid(AppDelegate.getInstance(), null);
        ZPreferenceUtil.INSTANCE.setIndustry(AppDelegate.getInstance(), null);
        ZPreferenceUtil.INSTANCE.setUserName(AppDelegate.getInstance(), cts.emptyString);
        Intent i = new Intent(AppDelegate.getInstance(), IntroActivity.class);
        // NEW_TASK is needed because the application context starts the activity, and CLEAR_TASK
        // removes every existing screen so the back button cannot return to signed-in content.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AppDelegate.getInstance().startActivity(i);
    }


    /**
     * Accepts an optional leading minus sign, digits, and an optional fraction. For example
     * "-12.5" matches, but ".5", "+1" and "1e3" do not. Null throws NullPointerException.
     */
    public boolean isNumeric(String string) {
        return string.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * Shows a long snackbar with yellow text in the app font, anchored on the given view.
     */
    public void showSnackBarMessage(String snackBarText, View view) {
        Snackbar snackBar = Snackbar.make(view, snackBarText, Snackbar.LENGTH_LONG);
        snackBar.setActionTextColor(Color.RED);
        View snackbarView = snackBar.getView();
        // Reaches the snackbar's text view through the material library's own id to restyle it.
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        textView.setTypeface(ResourcesCompat.getFont(AppDelegate.getInstance(), R.font.zoho_puvi_regular));
        snackBar.show();
    }

    /**
     * Starts user-initiated logout: it shows a progress dialog on the screens that support one,
     * then clears state and signs out if the device is online.
     */
    public void onLogout(Activity activity) {
        if (activity instanceof NavigationDrawerBaseActivity) {
            ((NavigationDrawerBaseActivity) activity).showDialog(activity.getResources().getString(R.string.logging_out));
        } else if (activity instanceof SettingsActivity) {
            ((SettingsActivity) activity).showDialog();
        }

        // Offline, the user only gets a no-network toast, and the sign-out steps below are
        // skipped.
        if (INSTANCE.checkConnection(AppDelegate.getInstance().getApplicationContext())) {
            // The push registration is removed while the account session is still active.
            if (ZNotificationUtils.INSTANCE.getGcmStatus()) {
                ZNotificationUtils.INSTANCE.deRegisterNotification(AppDelegate.getInstance().getApplicationContext());
            }
            clearAll(activity);
        } else {
            MobileApiUtil.INSTANCE.makeToast(activity, activity.getString(R.string.no_network), Toast.LENGTH_SHORT);
        }

        // Runs online or offline, so the analytics user is detached even when sign-out did not go
        // ahead.
        AppticsUser.INSTANCE.removeCurrentUser();
    }

    /**
     * Clears the account identity, badge and notification count before asking the auth SDK to sign
     * out.
     */
    private void clearAll(final Activity activity) {
        // Remove the current user from analytics.
        removeUserFromZAnalytics();
        ZPreferenceUtil.INSTANCE.setZuid(AppDelegate.getInstance(), null);
        ZPreferenceUtil.INSTANCE.setIndustry(AppDelegate.getInstance(), null);
        AppDelegate.getInstance().setBadge(AppDelegate.getInstance(), 0);
        AppDelegate.getInstance().setNotificationCount(cts.zero);

        // The remaining steps, table deletion and relaunch, happen only in the SDK's success
        // callback.
        logoutAndRemoveCurrentUser(activity);
    }

    /**
     * Logs out and removes the current user; on success the database tables
     * are deleted and the logout process is completed.
     *
     * @param activity The context of the activity
     */
    public void logoutAndRemoveCurrentUser(Activity activity) {
        // Built here so the success callback can hide the progress dialog on the activity that
        // started the logout.
        final LogoutProcess logoutProcess = new LogoutProcess(activity);
        IAMOAuth2SDK.getInstance(AppDelegate.getInstance()).logoutAndRemoveCurrentUser(
                new IAMOAuth2SDK.OnLogoutListener() {
                    @Override
                    public void onLogoutSuccess() {
                        // Tables are deleted before onLoading and onSuccess, and onSuccess ends by
                        // relaunching the intro screen, so the next session starts with an empty
                        // database. A failed sign-out runs none of these steps.
                        new AppDataSource().deleteTables();
                        logoutProcess.onLoading();
                        logoutProcess.onSuccess();
                    }

                    @Override
                    public void onLogoutFailed() {
                    }
                });
    }

    /**
     * Method to remove user from analytics
     */
    public static void removeUserFromZAnalytics() {
        try {
            AppticsUser.INSTANCE.removeUser(ZPreferenceUtil.INSTANCE.getEmail_id(AppDelegate.getInstance()));
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }
    }

    /**
     * Carries the final logout steps for one activity. onLoading must run before onSuccess,
     * because onSuccess relaunches the app.
     */
    public class LogoutProcess {
        /**
         * Filled in by onLoading from the notification settings at logout time.
         */
        boolean shouldNotifyLogout = false, isGCMStatus = false;
        Activity activity;
        AppDataSource dataSource = new AppDataSource();

        LogoutProcess(Activity activity) {
            this.activity = activity;
        }

        /**
         * Hides whichever progress dialog onLogout showed, then runs the shared logout and
         * refreshes the app's count status.
         */
        public void onSuccess() {
            try {
                if (activity instanceof NavigationDrawerBaseActivity) {
                    ((NavigationDrawerBaseActivity) activity).hideDialog();
                } else if (activity instanceof SettingsActivity) {
                    ((SettingsActivity) activity).hideDialog();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The dialog is hidden first, because logout() clears the task and the activity goes
            // with it.
            logout();
            AppDelegate.getInstance().updateCountStatus();
        }

        /**
         * Updates push mode and the alarm widget, then marks the device as not registered for
         * push.
         */
        public void onLoading() {

            shouldNotifyLogout = ZNotificationUtils.INSTANCE.getNotifyLogout();

            isGCMStatus = ZNotificationUtils.INSTANCE.getGcmStatus();
            // Push mode is switched off only when push is enabled and the logout-notification
            // setting is off.
            if (!shouldNotifyLogout && isGCMStatus) {
                ZNotificationUtils.INSTANCE.setGCMMode(false, AppDelegate.getInstance(), true);
            }
            try {
                Intent intent = new Intent(activity.getApplicationContext(), AlarmWidget.class);
                intent.setAction("Update_Alarm_Widget");
                // Sends the widget update broadcast at once. FLAG_CANCEL_CURRENT replaces any
                // matching pending intent, so the broadcast carries this intent. A failure only
                // logs an error.
                PendingIntent.getBroadcast(AppDelegate.getInstance(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT).send();
            } catch (Exception e) {
                Log.e(Constants.INSTANCE.error, e.toString());
            }

            ZNotificationUtils.INSTANCE.setGCMRegistered(false);
        }
    }

    /**
     * Shows a confirmation dialog for the given action.
     *
     * @param mContext context used to load the title and message
     * @param action   the action to confirm
     * @param fm       fragment manager used to show the dialog
     */
    public void createDialogForAction(Context mContext, String action, FragmentManager fm) {
        // Shows a yes/no confirmation for a monitor, application, instance, outage or alarm
        // action. The action string picks the title and message.
        LogoutDialog dialog = new LogoutDialog();
        Bundle bundle = new Bundle();
        String message = cts.emptyString;
        String title = cts.emptyString;
        // Matching is exact and case-sensitive. Several labels, such as "Poll Now" and "RCA Poll
        // Now", share one title and message.
        switch (action) {
            case "Delete":
                title = mContext.getString(R.string.delete_monitor);
                message = mContext.getString(R.string.delete_monitor_confirmation);
                break;
            case "Poll Now":
            case "RCA Poll Now":
                title = mContext.getString(R.string.Poll_Now);
                message = mContext.getString(R.string.poll_monitor_confirmation);
                break;
            case "Start":
                title = mContext.getString(R.string.Start);
                message = mContext.getString(R.string.start_instance_monitor_confirmation);
                break;

            case "Stop":
                title = mContext.getString(R.string.Stop);
                message = mContext.getString(R.string.stop_instance_monitor_confirmation);
                break;
            case "Suspend":
                title = mContext.getString(R.string.suspend_monitor);
                message = mContext.getString(R.string.suspend_monitor_confirmation);
                break;
            case "Activate":
                title = mContext.getString(R.string.activate_monitor);
                message = mContext.getString(R.string.activate_monitor_confirmation);
                break;
            case "Delete Outage":
                title = mContext.getString(R.string.delete_outage);
                message = mContext.getString(R.string.delete_outage_confirmation);
                break;
            case "Delete Alarm":
                title = mContext.getString(R.string.delete_alarm);
                message = mContext.getString(R.string.delete_alarm_confirmation);
                break;
            case "Delete_App":
                title = mContext.getString(R.string.delete_application);
                message = mContext.getString(R.string.delete_application_confirmation);
                break;
            case "Suspend_App":
                title = mContext.getString(R.string.suspend_application);
                message = mContext.getString(R.string.suspend_application_confirmation);
                break;
            case "Activate_App":
                title = mContext.getString(R.string.activate_application);
                message = mContext.getString(R.string.activate_application_confirmation);
                break;
            case "Delete_Ins":
                title = mContext.getString(R.string.delete_instances);
                message = mContext.getString(R.string.delete_instance_confirmation);
                break;
            case "Suspend_Ins":
                title = mContext.getString(R.string.suspend_instances);
                message = mContext.getString(R.string.suspend_instance_confirmation);
                break;
            case "Activate_Ins":
                title = mContext.getString(R.string.activate_instances);
                message = mContext.getString(R.string.activate_instance_confirmation);
                break;
            // "reboot" and "Reboot" are different cases here: the lowercase one uses the
            // RDS-instance message and the capitalised one uses the instance message.
            case "reboot":
                title = mContext.getString(R.string.reboot);
                message = mContext.getString(R.string.reboot_rds_instance_monitor_confirmation);
                break;
            case "Reboot":
                title = mContext.getString(R.string.Reboot);
                message = mContext.getString(R.string.reboot_instance_monitor_confirmation);
                break;
            case "Mark as maintenance":
            case "RCA Maintenance":
                title = mContext.getString(R.string.mark_as_maintenance);
                message = mContext.getString(R.string.maintain_monitor_confirmation);
                break;
            case "RCA Delete":
                title = mContext.getString(R.string.delete_downtime);
                message = mContext.getString(R.string.delete_downtime_monitor_confirmation);
                break;
            // An unknown action still opens the dialog, but with an empty title and message.
            default:
                break;
        }
        bundle.putString(cts.title, title);
        bundle.putString(cts.message, message);
        bundle.putString(cts.positivebutton, mContext.getString(R.string.yes));
        // The action is passed to the dialog unchanged, so the dialog can tell which action was
        // confirmed.
        bundle.putString(cts.option, action);
        dialog.setArguments(bundle);
        // The dialog is shown under the "Homepage" tag.
        dialog.show(fm, "Homepage");
    }


    /**
     * Shows the two-factor approval dialog. The session id, request time, type and duration are
     * passed through in the arguments, and the positive button is labelled from the approve
     * constant.
     */
    public void createDialogForTfaAction(String sessionId, String requestTime, String tfamessage, String type, String duration, FragmentManager fm) {
        LogoutDialog dialog = new LogoutDialog();
        Bundle bundle = new Bundle();
        String tfaTitle = cts.TFA;
        bundle.putString(cts.title, tfaTitle);
        bundle.putString(cts.message, tfamessage);
        bundle.putString(cts.positivebutton, cts.approve);
        bundle.putString(cts.tfa_Session_Id,sessionId);
        bundle.putString(cts.tfa_Request_Time,requestTime);
        bundle.putString(cts.type,type);
        bundle.putString(cts.duration,duration);

        dialog.setArguments(bundle);
        dialog.show(fm, "Homepage");
    }


    /**
     * @param mContext context for getting AppContext
     * @param cn       whether the CN server is used
     */
    public static void setCNServer(Context mContext, boolean cn) {
        ZPreferenceUtil.INSTANCE.setIsCNServer(mContext, cn);
    }

    /**
     * check for chinese language and return boolean.
     *
     * @return whether the device language is CN or not.
     */
    public static boolean isCNLanguage() {
        // Checks only the language code, so every Chinese locale counts, whatever its region or
        // script.
        String language = Locale.getDefault().getLanguage();
        if ("zh".equals(language)) {//zh - Chinese language//$NON-NLS-1$
            // Matching also stores the CN-server flag as true. A non-Chinese language never sets
            // it back to false here.
            ZPreferenceUtil.INSTANCE.setIsCNServer(AppDelegate.getInstance(), true);
            return true;
        }
        return false;
    }


    /**
     * Lower-cases the address and returns true if it contains any of three configured substrings
     * anywhere in it. Null throws NullPointerException.
     */
    public boolean isZohoTestAccounts(String mailId) {
        return mailId.toLowerCase().contains(cts.isZohoCorp) || mailId.toLowerCase().contains(cts.isZohoTest)
                || mailId.toLowerCase().contains(cts.isZodoor);
    }

    /**
     * Tears down a WebView completely. Null is ignored.
     */
    public void onDestroyWebView(WebView mWebView) {
        if (mWebView != null) {
            ViewGroup webViewParent = (ViewGroup) mWebView.getParent();
            if (webViewParent != null) {
                // The view is detached from its parent before destroy, because a WebView must
                // leave the view hierarchy before it is destroyed.
                webViewParent.removeView(mWebView);
            }
            mWebView.onPause();
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    /**
     * <h1>fetchMobileSettingsData</h1>
     * <p>
     * A method which is used to get the mobile settings data like incident chat available or not
     */
    public void fetchMobileSettingsData(Context context) {
        // Fetches mobile settings asynchronously. Network failures and non-success responses are
        // ignored, and JSON errors are recorded as non-fatal.
        Call<String> response = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getMobileSettingsUrl());
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            JSONObject jsonObject = new JSONObject(response.body());
                            JSONObject dataObject = jsonObject.optJSONObject(Constants.INSTANCE.data);
                            String userId = null;
                            if (dataObject != null) {
                                // optString returns "" when user_id is missing, so the empty check
                                // below also covers a missing field.
                                userId = dataObject.optString(Constants.INSTANCE.user_id);
                            }

                            boolean incidentChat = dataObject != null && dataObject.optBoolean(Constants.INSTANCE.incidentChat);
                            // Settings and the fetch time are stored only when a user id came
                            // back, so an incomplete response leaves the previous values in place.
                            if (userId != null && !userId.isEmpty()) {
                                SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ"); //$NON-NLS-1$
                                ZPreferenceUtil.INSTANCE.setDataForOperationsChat(context, userId, incidentChat);
                                // The fetch time is stored as "yyyy-MM-dd'T'HH:mm:ssZ" in the
                                // device zone, the same format the parsing helpers in this class
                                // read.
                                ZPreferenceUtil.INSTANCE.setMobileSettingsApiLastFecthedTime(context, dateFormatter.format(new Date()));
                            }
                        }
                    }
                } catch (JSONException e) {
                    AppticsNonFatals.INSTANCE.recordException(e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }


    /**
     * Opens the incident or operations chat. If the current user's token needs more scopes, it
     * first asks the user to authenticate. Offline, it only shows a snackbar.
     */
    public void checkUserRoleAndScopeEnhancementStatus(AppCompatActivity context, String monid, String monitorName, String status, String entity, String subType,
                                                       String incidentTime, View progressBarView,
                                                       Boolean isOperationChat, String eventName) {
        // The progress view is shown before the SDK checks and hidden again on every branch that
        // ends in a message.
        if (checkConnection(context)) {
            toggleViewVisibility(progressBarView, true);
            UserData user = IAMOAuth2SDK.getInstance(context).getCurrentUser();
            if (user != null) {
                // When enhancement is needed, the progress view is hidden while the dialog waits.
                // The dialog cannot be dismissed by tapping outside it.
                if (IAMOAuth2SDK.getInstance(context).isEnhanceNeeded(user)) {
                    toggleViewVisibility(progressBarView, false);
                    new AlertDialog.Builder(context, R.style.MyPopupMenu)
                            .setTitle(context.getResources().getString(R.string.authentication_required)).setCancelable(false)
                            .setMessage(context.getResources().getString(R.string.kindly_authenticate_to_access_incident_chat)).setCancelable(false)
                            .setPositiveButton(context.getResources().getString(R.string.enable), (dialog, which) -> {
                                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Cliq_Scope_Enhacement_Enable_Button_Clicked);
                                dialog.dismiss();
                                // Asks for the app's full scope list for this user. Chat creation
                                // starts only after the new token arrives.
                                IAMOAuth2SDK.getInstance(context).enhanceToken(AppDelegate.scopes, user, new EnhanceTokenCallback() {
                                    @Override
                                    protected void onTokenFetchInitiated() {

                                    }

                                    @Override
                                    protected void onTokenFetchComplete(IAMToken token) {
                                        // The progress view comes back while the chat request
                                        // runs.
                                        toggleViewVisibility(progressBarView, true);
                                        if(isOperationChat) {
                                            createOperationsChat(context, progressBarView, eventName);
                                        }else {
                                            // Double quotes are stripped because
                                            // createIncidentChat inserts these values into JSON by
                                            // string concatenation.
                                            createIncidentChat(context, monid, monitorName.replace("\"", ""), status, entity.replace("\"", ""), subType,
                                                    incidentTime, progressBarView, eventName);
                                        }

                                    }

                                    @Override
                                    protected void onTokenFetchFailed(IAMToken token) {
                                        toggleViewVisibility(progressBarView, false);
                                        MobileApiUtil.INSTANCE.snackbarMessage(context, token.getStatus().getDescription());
                                    }
                                });
                            })
                            .setNegativeButton(context.getResources().getString(R.string.not_now), (dialog, which) -> {
                                // Declining hides the progress view and does nothing else.
                                toggleViewVisibility(progressBarView, false);
                                dialog.dismiss();
                            }).show();
                }else {
                    if(isOperationChat) {
                        createOperationsChat(context, progressBarView, eventName);
                    }else {
                        createIncidentChat(context, monid, monitorName.replace("\"", ""), status, entity.replace("\"", ""), subType,
                                incidentTime, progressBarView, eventName);
                    }
                }
            }
        } else {
            MobileApiUtil.INSTANCE.snackbarMessage(context, context.getString(R.string.no_network));
        }
    }


    /**
     * <h1>createOperationsChat</h1>
     * <p>
     * A method which is used to create a new operations chat
     */
    public void createOperationsChat(AppCompatActivity context, View progressBarView, String eventName) {
        // Builds the request body by concatenation. The stored user id must not contain double
        // quotes.
        String jsonToPost = "{ \"resource_id\" : \"" + ZPreferenceUtil.INSTANCE.getUserIdForCliqOperationChat(context) + "\"," +
                "\"entity_name\" : \"Operations Coordinators\",\"title\" : \"Operations Coordinators\", \"entity\" : \"NOC\"}";

        Call<String> response = ZRequestRetrofit.Instance.getPostResponseString(jsonToPost, ZGenerateUrls.INSTANCE.createChat());
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.isSuccessful()) {
                        String responseString = response.body();
                        JSONObject jsonObject = new JSONObject(responseString);
                        JSONObject data = jsonObject.optJSONObject(cts.data);

                        // If the response has no "data" object, data.has throws and the catch
                        // below shows the generic error.
                        if (data.has("chat_id")) {
                            getCliqChatIdFromEntityId(context, data.optString("chat_id"), false, progressBarView, eventName);
                        } else {
                            toggleViewVisibility(progressBarView, false);
                            MobileApiUtil.INSTANCE.snackbarMessage(context, context.getString(R.string.error_start_stop));
                        }
                    } else {
                        toggleViewVisibility(progressBarView, false);
                        // Shows the server's error text when it can be extracted, and falls back
                        // to the connection-error message otherwise.
                        String errorMessage = MobileApiUtil.INSTANCE.getErrorMessage(response.errorBody().string());
                        if (errorMessage != null && !errorMessage.isEmpty()) {
                            MobileApiUtil.INSTANCE.snackbarMessage(context, errorMessage);
                        } else {
                            MobileApiUtil.INSTANCE.snackbarMessage(context, context.getResources().getString(R.string.connection_error));
                        }
                    }
                } catch (Exception e) {
                    AppticsNonFatals.INSTANCE.recordException(e, createJsonObjectForNonFatalException(cts.api, context.getString(R.string.chat_create)));
                    toggleViewVisibility(progressBarView, false);
                    MobileApiUtil.INSTANCE.snackbarMessage(context, context.getString(R.string.error_start_stop));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                toggleViewVisibility(progressBarView, false);
                MobileApiUtil.INSTANCE.snackbarMessage(context, context.getResources().getString(R.string.connection_error));

            }
        });
    }

    public void createIncidentChat(AppCompatActivity context, String monid, String monitorName, String status, String entity, String subType,
                                   String incidentTime, View progressBarView, String eventName) {
        String jsonToPost;
        // Status is inserted without quotes, so it must already be a JSON literal such as a
        // number; an empty one is sent as null. Ids and subtype go inside quotes unescaped, so
        // they must not contain double quotes; a backslash in the name is escaped.
        if ("".equals(status)) status = "null";
        monitorName = monitorName.replace("\\", "\\\\");
        // The group entity sends its own entity value and no subtype_id. Every other entity is
        // sent as the group entity, with the monitor id as subtype_id.
        if (entity.equals(cts.groupEntity)) {
            jsonToPost = "{\"entity\": \"" + entity + "\",\"subtype_name\":\"" + monitorName + "\",\"entity_name\": \"" + monitorName + "\" , \"resource_id\": \"" + monid + "\" , \"title\": \"" + monitorName + "\" ,\"subtype\": \"" + subType + "\", \"status\":" + status + "}";
        } else {
            // subtype_time is added only for a real incident time. Null, empty and "-1" all leave
            // it out.
            if (incidentTime != null && !incidentTime.isEmpty() && !incidentTime.equals("-1")) {
                // include subtype_time when an incident time is given
                jsonToPost = "{\"entity\": \"" + cts.groupEntity + "\"," +
                        "\"subtype_id\":\"" + monid + "\", \"subtype_name\":\"" + monitorName + "\",\"subtype_time\":\"" + incidentTime + "\"," +
                        "\"entity_name\": \"" + monitorName + "\" , \"resource_id\": \"" + monid + "\" , \"title\": \"" + monitorName + "\" ," +
                        "\"subtype\": \"" + subType + "\", \"status\":" + status + "}";
            } else {
                jsonToPost = "{\"entity\": \"" + cts.groupEntity + "\"," +
                        "\"subtype_id\":\"" + monid + "\", \"subtype_name\":\"" + monitorName + "\"," +
                        "\"entity_name\": \"" + monitorName + "\" , \"resource_id\": \"" + monid + "\" , \"title\": \"" + monitorName + "\" ," +
                        "\"subtype\": \"" + subType + "\", \"status\":" + status + "}";
            }
        }

        // The same chat-create endpoint is used as for operations chats. A success leads on to the
        // chat-id lookup.
        Call<String> response = ZRequestRetrofit.Instance.getPostResponseString(jsonToPost, ZGenerateUrls.INSTANCE.createChat());
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.isSuccessful()) {
                        String responseString = response.body();
                        JSONObject jsonObject = new JSONObject(responseString);
                        JSONObject data = jsonObject.optJSONObject(cts.data);
                        // If the response has no "data" object, data.has throws and the catch
                        // shows the generic error.
                        if (data.has("chat_id")) {
                            getCliqChatIdFromEntityId(context, data.optString("chat_id"), false, progressBarView, eventName);
                        } else {
                            toggleViewVisibility(progressBarView, false);
                            MobileApiUtil.INSTANCE.snackbarMessage(context, context.getString(R.string.error_start_stop));
                        }
                    } else {
                        toggleViewVisibility(progressBarView, false);
                        String responseString = response.errorBody().string();
                        String errorMessage = MobileApiUtil.INSTANCE.getErrorMessage(responseString);
                        if (errorMessage != null && !errorMessage.isEmpty()) {
                            MobileApiUtil.INSTANCE.snackbarMessage(context, errorMessage);
                            JSONObject errorJsonObject = new JSONObject(responseString);
                            // This error code marks incident chat as unavailable, and the activity
                            // then rebuilds its options menu from the updated flag.
                            if (errorJsonObject.optInt(cts.errorCode) == cts.incidentChatNotAvailableErrorCode) {
                                ZPreferenceUtil.INSTANCE.setIncidentChatAvailableStatus(context, false);
                                context.invalidateOptionsMenu();
                            }
                        } else {
                            MobileApiUtil.INSTANCE.snackbarMessage(context, context.getResources().getString(R.string.connection_error));
                        }
                    }
                } catch (Exception e) {
                    toggleViewVisibility(progressBarView, false);
                    AppticsNonFatals.INSTANCE.recordException(e, createJsonObjectForNonFatalException(cts.api, context.getString(R.string.chat_create)));
                    MobileApiUtil.INSTANCE.snackbarMessage(context, context.getString(R.string.error_start_stop));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                toggleViewVisibility(progressBarView, false);
                MobileApiUtil.INSTANCE.snackbarMessage(context, context.getResources().getString(R.string.connection_error));
            }
        });

    }

    /**
     * <h1>getCliqChatIdFromEntityId</h1>
     * <p>
     * A method which is used to get the cliq chat id for an incident chat entity id
     */
    public void getCliqChatIdFromEntityId(AppCompatActivity context, String chatId, boolean isFinishActivity,
                                          View progressBarView, String eventName) {
        // Resolves a chat's id in the chat app, first from the local table on an IO thread, and on
        // error from the network, which also caches the result. The chatId parameter is used as
        // the entity id in both lookups.
        AppDataSource dataSource = new AppDataSource();
        toggleViewVisibility(progressBarView, true);
        // The result is delivered on the main thread, because the handlers touch views and start
        // activities.
        dataSource.getCliqChatIdFromEntityId(chatId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cliqChatIdDetails -> {
                    toggleViewVisibility(progressBarView, false);
                    // A stored row with an empty chat id is shown as an error and not retried over
                    // the network.
                    if (cliqChatIdDetails != null && !cliqChatIdDetails.getChatId().isEmpty()) {
                        openCliqApplication(context, cliqChatIdDetails.getChatId(), isFinishActivity, eventName);
                    } else {
                        MobileApiUtil.INSTANCE.snackbarMessage(context, context.getResources().getString(R.string.error_start_stop));
                    }

                }, e -> {
                    // Only an error from the local lookup leads here, and the network is tried
                    // only when a connection exists.
                    if (checkConnection(context)) {
                        Call<String> response = ZRequestRetrofit.Instance.getResponseForCliqApi(ZGenerateUrls.INSTANCE.getCliqChatIdFromEntityId(chatId));
                        response.enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                toggleViewVisibility(progressBarView, false);
                                try {
                                    if (response.isSuccessful()) {
                                        JSONObject jsonObject = new JSONObject(response.body());
                                        JSONObject dataObject = jsonObject.optJSONObject(Constants.INSTANCE.data);
                                        String chatIdValue = dataObject.optString("chat_id");
                                        if (!chatIdValue.isEmpty()) {
                                            CliqChatIdDetails cliqChatIdDetails = new CliqChatIdDetails();
                                            cliqChatIdDetails.setChatId(chatIdValue);
                                            cliqChatIdDetails.setEntityId(chatId);
                                            // The mapping is cached before the app opens, so the
                                            // next request for this entity is answered from the
                                            // database.
                                            dataSource.insertCliqChatIdDetails(cliqChatIdDetails);
                                            openCliqApplication(context, chatIdValue, isFinishActivity, eventName);
                                        }
                                    } else {
                                        JSONObject error = new JSONObject(response.errorBody().string());
                                        String errorCode = error.optString(cts.code);
                                        if (errorCode != null && !errorCode.isEmpty()) {
                                            // The no-chatlet code means the user lacks access to
                                            // the chat. It gets an OK-only dialog and an analytics
                                            // event, while other codes are shown raw in a
                                            // snackbar.
                                            if (errorCode.contains(cts.noChatletFoundErrorCode)) {
                                                LogoutDialog dialog = new LogoutDialog();
                                                Bundle bundle = new Bundle();
                                                bundle.putString(cts.title, cts.emptyString);
                                                bundle.putString(cts.message, context.getString(R.string.you_dont_have_permission_to_access_incident_chat));
                                                bundle.putString(cts.cancelButton, context.getString(R.string.ok));
                                                dialog.setArguments(bundle);
                                                dialog.show(context.getSupportFragmentManager(), "");
                                                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.User_Not_Have_Permission_To_This_Chat_Error);
                                            } else {
                                                MobileApiUtil.INSTANCE.snackbarMessage(context, cts.error + " : " + errorCode);
                                            }
                                        } else {
                                            MobileApiUtil.INSTANCE.snackbarMessage(context, context.getResources().getString(R.string.connection_error));
                                        }
                                    }
                                } catch (Exception e) {
                                    AppticsNonFatals.INSTANCE.recordException(e, createJsonObjectForNonFatalException(cts.api, context.getString(R.string.cliq_get_chatId_from_entityId)));
                                    MobileApiUtil.INSTANCE.snackbarMessage(context, context.getString(R.string.error_start_stop));
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                toggleViewVisibility(progressBarView, false);
                                MobileApiUtil.INSTANCE.snackbarMessage(context, context.getResources().getString(R.string.connection_error));

                            }
                        });
                    } else {
                        toggleViewVisibility(progressBarView, false);
                        MobileApiUtil.INSTANCE.snackbarMessage(context, context.getString(R.string.no_network));
                    }
                });
    }

    /**
     * <h1>openCliqApplication</h1>
     * <p>
     * A method which is used to open the given chat in the cliq app, or its store page if the app is not installed.
     * finish current activity if isFinishCurrentactivity value is true.
     *
     */
    public void openCliqApplication(Activity context, String cliqChatId, Boolean isFinishCurrentactivity, String eventName) {
        // Opens the chat app through its URI scheme, passing the chat id as the "chid" extra. If
        // no app handles the scheme it falls back to the store app and then to the store web page.
        String appLink = "zohocliq://";
        Uri uri = Uri.parse(appLink);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        // The analytics event is sent before any launch attempt, so it is recorded even when the
        // chat app is not installed.
        AppticsEventDetails.INSTANCE.sendEventToApptics(eventName);
        try {
            Bundle bundle = new Bundle();
            bundle.putString("chid", cliqChatId);
            i.putExtras(bundle);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            try {
                // This is reached only when no activity handles the chat scheme, meaning the app
                // is not installed.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zoho.chat"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception es) {
                // Used when no store app handles the market URI. If this launch also fails, the
                // exception reaches the caller.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zoho.chat"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

        // Finishing happens after whichever launch succeeded, so the calling screen is closed
        // behind the chat or store page.
        if(isFinishCurrentactivity) {
            context.finish();
        }
    }


    /**
     * <h1>createJsonObjectForNonFatalException</h1>
     * <p>
     * A method which is used to create json object from the string values
     * The json object will be sent to apptics nonfatal records for metadata
     */
    public JSONObject createJsonObjectForNonFatalException(String key, String value) {
        // Builds {"key": "value"} by concatenation. For example ("api", "Create chat") gives
        // {"api": "Create chat"}. A quote or backslash in either string makes parsing fail, and
        // null is returned.
        String Json = "{" + "\"" + key + "\"" + ": " + "\"" + value + "\"}";
        try {
          return new JSONObject(Json);
        } catch (JSONException e) {
          return null;
        }
    }

    /**
     * <h1>toggleViewVisibility</h1>
     * <p>
     * A method which is used visible shows and hide a view
     * In this application it will hide and show the progressbar
     */
    public void toggleViewVisibility(View view, boolean visibility) {
        // Hiding uses GONE, not INVISIBLE, so the view stops taking space in layout. A null view
        // is ignored, so callers can pass no progress bar.
        if (view != null) {
            if (visibility) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }


    /**
     * <h1>isValidUri</h1>
     * <p>
     * A method which is used to check the given string url is a valid uri link
     *
     * @return Boolean type. True means valid uri
    */
    public Boolean isValidUri(String url) {

        // Passes only if all three checks agree: java.net.URL accepts the string, URLUtil knows
        // its scheme, and the whole string matches the WEB_URL pattern. A string with no scheme
        // fails the first check and returns false.
        try {
            new URL(url);
            return URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches();
        } catch (MalformedURLException ignored) {
            return false;
        }
    }


    /**
     * <h1>getIndustryString</h1>
     * <p>
     * A method which is used to parse industry code to string
     *
     * @return String value of the given code
     */
    public String getIndustryString(int value) {
        // Codes 0 to 16 map to fixed English labels. Any other code returns "".
        String industryType = "";
        switch (value) {
            case 0:
                industryType = "Global";
                break;
            case 1:
                industryType = "Automobiles";
                break;
            case 2:
                industryType = "Banking";
                break;
            case 3:
                industryType = "Insurance";
                break;
            case 4:
                industryType = "Other Finance";
                break;
            case 5:
                industryType = "Education";
                break;
            case 6:
                industryType = "Government";
                break;
            case 7:
                industryType = "HealthCare";
                break;
            case 8:
                industryType = "Retail";
                break;
            case 9:
                industryType = "Media";
                break;
            case 10:
                industryType = "Gaming";
                break;
            case 11:
                industryType = "Telecom";
                break;
            case 12:
                industryType = "Travel";
                break;
            case 13:
                industryType = "Airlines";
                break;
            case 14:
                industryType = "Utilities";
                break;

            case 15:
                industryType = "IT_Software";
                break;
            case 16:
                industryType = "Business Software";
                break;
        }
        return industryType;
    }

    /**
     * Orders customers by name, ignoring case, by lower-casing both sides. A customer with a null
     * name throws NullPointerException.
     */
    public static class NameComparator implements Comparator<Customer> {

        @Override
        public int compare(Customer object1, Customer object2) {
            String s1 = object1.getName();
            String s2 = object2.getName();
            return s1.toLowerCase().compareTo(s2.toLowerCase());
        }
    }

    /**
     * Orders alarms by the rank their status has in the given map, lowest first. For example with
     * {A:0, B:1}, A alarms come before B. A status missing from the map throws
     * IllegalArgumentException, which aborts the whole sort.
     */
    public static class MonItemTypeComparator implements Comparator<AlarmsEntity> {

        private Map<String, Integer> typeOrder;

        public MonItemTypeComparator(Map<String, Integer> typeOrder) {

            this.typeOrder = typeOrder;
        }

        @Override
        public int compare(AlarmsEntity object1, AlarmsEntity object2) {

            // Both statuses are looked up before comparing, so an unmapped status fails even when
            // the other side is mapped.
            Integer order1 = typeOrder.get(object1.getStatus());

            if (order1 == null) {
                throw new IllegalArgumentException("Bad weekday encountered: " + object1.getStatus());
            }

            Integer order2 = typeOrder.get(object2.getStatus());

            if (order2 == null) {
                throw new IllegalArgumentException("Bad weekday encountered: " + object2.getStatus());
            }

            return order1.compareTo(order2);
        }
    }

    /**
     * The same status-rank ordering as MonItemTypeComparator, applied to customers.
     */
    public static class ItemTypeComparator implements Comparator<Customer> {

        private Map<String, Integer> typeOrder;

        /**
         * The map is kept by reference, so changes made to it later affect comparisons that run
         * after them.
         */
        public ItemTypeComparator(Map<String, Integer> typeOrder) {

            this.typeOrder = typeOrder;
        }

        @Override
        public int compare(Customer object1, Customer object2) {


            // Same rule as MonItemTypeComparator: ascending by mapped order, and an unmapped
            // status throws.
            Integer order1 = typeOrder.get(object1.getStatus());

            if (order1 == null) {
                throw new IllegalArgumentException("Bad weekday encountered: " + object1.getStatus());
            }

            Integer order2 = typeOrder.get(object2.getStatus());

            if (order2 == null) {
                throw new IllegalArgumentException("Bad weekday encountered: " + object2.getStatus());
            }

            return order1.compareTo(order2);

        }
    }


    /**
     * Orders alarms by outage id as a number, newest id first. For example "200" comes before
     * "35", which plain string order would reverse. A non-numeric id throws NumberFormatException.
     */
    public static class TimeComparator implements Comparator<AlarmsEntity> {
        @Override
        public int compare(AlarmsEntity object1, AlarmsEntity object2) {
            Long s1 = Long.parseLong(object1.getOutageId());
            Long s2 = Long.parseLong(object2.getOutageId());
            // The arguments are swapped in compareTo to get descending order.
            return s2.compareTo(s1);


        }
    }


}
