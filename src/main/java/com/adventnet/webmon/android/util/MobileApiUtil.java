/*
 * Configures which servers the app talks to and shows short messages to the user, all through one
 * shared enum instance. setServers and setDynamicServerName write the chosen server, base domain
 * and sign-in URLs into the AppDelegate instance, and they read the region and dynamic-server
 * flags from ZPreferenceUtil. setDynamicServerName can also set the dynamic flag, which changes
 * the branch setServers takes on later calls. The cookie methods share one lazily fetched
 * CookieManager, and getCookie reads the sign-in cookies for a URL. getDomainResponse times a GET
 * to a host through getHttpsUrlConnection and reports the result as "time;code;message" text.
 */
package com.adventnet.webmon.android.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.activity.Site24x7SplashActivity;
import com.google.android.material.snackbar.Snackbar;
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK;

import java.io.IOException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single-element enum: INSTANCE is the only object, so its public fields are shared by every
 * caller.
 */
public enum MobileApiUtil {
    INSTANCE;

    private MobileApiUtil() {
    }

    public String type = null;
    public JSONArray objectNames = null;
    public String prevoius = null;
    public long headerID = 0;
    /**
     * Filled on first use by setAcceptCookie or removeAllCookie; getCookie calls
     * CookieManager.getInstance() directly rather than reading this field.
     */
    public CookieManager cm = null;
    Constants constants = Constants.INSTANCE;

    public void setAcceptCookie(Context context, boolean accept, WebView webView) {
        if (cm == null) {
            cm = CookieManager.getInstance();
        }
        CookieSyncManager cookieSyncMngr;
        // The accept setting is changed between startSync and stopSync on a sync manager created
        // for this context. Third-party cookies are a per-WebView setting, so they change only
        // when a view is passed.
        cookieSyncMngr = CookieSyncManager.createInstance(context);
        cookieSyncMngr.startSync();
        cm.setAcceptCookie(accept);
        cookieSyncMngr.stopSync();
        if (webView != null) {
            cm.setAcceptThirdPartyCookies(webView, accept);
        }
    }

    public void removeAllCookie() {
        if (cm == null) {
            cm = CookieManager.getInstance();
        }
        // Clears session cookies only, so persistent cookies stay. With a null callback, the
        // caller is not told when the removal finishes.
        cm.removeSessionCookies(null);
    }

    public void setServers() {
        // The fixed-region branch. CN is tested before JP, so if both flags are set the CN domain
        // wins; any other case uses the default domain passed through the IAM SDK's transformURL.
        // The server name and the base domain always get the same value.
        if (!ZPreferenceUtil.INSTANCE.isDynamicServer(AppDelegate.Companion.getInstance())) {
            String cookieDomain, contactUrl, accountUrl;
            if (ZPreferenceUtil.INSTANCE.isCNServer(AppDelegate.Companion.getInstance())) {
                cookieDomain = "https://www.site24x7.cn";
            } else if (ZPreferenceUtil.INSTANCE.isJPServer(AppDelegate.Companion.getInstance())) {
                cookieDomain = "https://app.site24x7.jp";
            } else {
                cookieDomain = IAMOAuth2SDK.getInstance(AppDelegate.Companion.getInstance()).transformURL("https://www.talrazo.com");
            }
            AppDelegate.Companion.getInstance().setServerName(cookieDomain);

            AppDelegate.Companion.getInstance().setBaseDomain(cookieDomain);

            // The contacts and accounts URLs also go through transformURL, so they follow the same
            // mapping that the SDK applies to the default domain.
            contactUrl = IAMOAuth2SDK.getInstance(AppDelegate.Companion.getInstance()).transformURL("https://contacts.zoho.com");
            accountUrl = IAMOAuth2SDK.getInstance(AppDelegate.Companion.getInstance()).transformURL("https://accounts.zoho.com");
            AppDelegate.Companion.getInstance().setContact(contactUrl);
            AppDelegate.Companion.getInstance().setAccounts(accountUrl);

        } else {
            // Dynamic servers keep the contact and account URLs already stored. The exception is a
            // server name ending in either local domain, which points both at the local hosts.
            // requireNonNull throws if no server name is stored.
            if (Objects.requireNonNull(AppDelegate.Companion.getInstance().getServerName()).endsWith(".localsite24x7.com") || AppDelegate.Companion.getInstance().getServerName().endsWith(".localzoho.com")) {
                AppDelegate.Companion.getInstance().setContact("https://contacts.localzoho.com");
                AppDelegate.Companion.getInstance().setAccounts("https://accounts.localzoho.com");
            }
        }
    }

    public String getServiceStatusUrl(String uri) {
        String status;
        if (ZPreferenceUtil.INSTANCE.isCNServer(AppDelegate.Companion.getInstance()) || uri.endsWith(".cn")) {
            status = "https://status.site24x7.cn/";
        } else if (uri.endsWith(".in")) {
            status = "https://status.site24x7.in/";
        } else if (uri.endsWith(".eu")) {
            status = "https://status.site24x7.eu/";
        } else if (uri.endsWith(".net.au")) {
            status = "https://status.site24x7.net.au/";
        } else if (uri.endsWith(".jp")) {
            status = "https://status.site24x7.jp/";
        } else {
            status = "https://status.talrazo.com/";
        }
        return status;
    }

    public void setDynamicServerName(String userDynamicServer) {
        String httpBase = constants.httpBase;
        String httpsBase = constants.httpsBase;
        // replaceAll treats httpBase as a regular expression and replaces every match, not only
        // the leading one.
        if (userDynamicServer.startsWith(httpBase)) {
            userDynamicServer = userDynamicServer.replaceAll(httpBase, httpsBase);
        }
        // Adds the secure prefix whenever it appears nowhere in the text, e.g. a bare host
        // "example.com" becomes httpsBase + "example.com".
        if (!userDynamicServer.contains(httpsBase)) {
            userDynamicServer = httpsBase + userDynamicServer;
        }
        // The dynamic flag is only ever set to true here, so entering the default address leaves
        // any earlier flag unchanged.
        if (!userDynamicServer.equals("https://www.talrazo.com")) {
            ZPreferenceUtil.INSTANCE.setIsDynamicServer(AppDelegate.Companion.getInstance(), true);
        }

        String serverName = userDynamicServer;
        AppDelegate.Companion.getInstance().setServerName(serverName);
        AppDelegate.Companion.getInstance().setBaseDomain(serverName);
        // Runs after both setters, so the SDK is initialized only once the new server name and
        // base domain are stored.
        AppDelegate.Companion.getInstance().initializeIamSdk();
    }

    /** A short toast over the app (G2 sign-in pages). */
    public void toastMessage(String text) {
        Toast.makeText(AppDelegate.Companion.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The sign-in cookies of url as [token, user name], or null while no token cookie is set
     * (G2 web sign-in pages).
     */
    public String[] getCookie(String url, WebView webView) {
        // Returns null when url is null or when no cookies exist for it. Each "name=value" pair is
        // split at its first '=', so values that contain '=' stay whole. Names match in any case,
        // and a later duplicate overrides an earlier one. For example, "authtoken=abc;
        // username=joe" gives ["abc", "joe"], and without a username cookie the second entry is
        // null.
        String cookies = url != null ? CookieManager.getInstance().getCookie(url) : null;
        if (cookies == null) {
            return null;
        }
        String token = null, user = null;
        for (String cookie : cookies.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equalsIgnoreCase("authtoken")) {
                token = pair[1];
            } else if (pair.length == 2 && pair[0].equalsIgnoreCase("username")) {
                user = pair[1];
            }
        }
        return token != null ? new String[]{token, user} : null;
    }

    public void makeToast(Activity baseContext, String text, int time) {
        // Does nothing for a null or finishing activity. The custom layout is inflated and its
        // text is set before it is attached, and time goes straight to setDuration, so it should
        // be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        if (baseContext != null && !baseContext.isFinishing()) {
            LayoutInflater inflater = baseContext.getLayoutInflater();
            View layout = inflater.inflate(R.layout.custom_toast, (ViewGroup) baseContext.findViewById(R.id.custom_toast));

            Toast toast = new Toast(baseContext);
            AppCompatTextView toastTextView = layout.findViewById(R.id.custom_toast_text);
            toastTextView.setText(text);
            toast.setView(layout);
            toast.setDuration(time);
            toast.show();
        }

    }

    public void snackBarMessageWithOk(final Activity context, String message) {
        Snackbar snackbar = null;
        if (context != null) {
            // Both the OK action and the dismissal callback log out when the context is the splash
            // activity; on any other activity the snackbar just closes.
            snackbar = Snackbar.make(context.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).setAction(context.getString(R.string.ok), new OnClickListener(context));
            snackbar.addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar transientBottomBar, int event) {
                    super.onDismissed(transientBottomBar, event);
                    if (context instanceof Site24x7SplashActivity) {
                        ZGeneralUtils.INSTANCE.logout();
                    }
                }
            });
            snackbar.show();
        }
        // snackbar is null only when context was null, and then the styling is skipped. The cast
        // requires the bar's layout params to be FrameLayout.LayoutParams, otherwise it throws
        // ClassCastException. The code then centres the bar at the bottom and sets the app font on
        // the message text.
        if (snackbar != null) {
            ViewGroup contentLay = (ViewGroup) snackbar.getView();

            View mView = snackbar.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mView.getLayoutParams();
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            mView.setLayoutParams(params);

            TextView messageView = contentLay.findViewById(R.id.snackbar_text);
            messageView.setTypeface(ResourcesCompat.getFont(AppDelegate.Companion.getInstance(), R.font.zoho_puvi_regular));
        }

    }

    public void snackbarMessage(Activity context, String message) {
        if (context != null) {
            // Shows a plain message of up to three lines with no action; nothing is shown for a
            // null activity.
            Snackbar.make(context.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).setTextMaxLines(3).show();
        }
    }

    /**
     * Returns null only when the text is not valid JSON. optString yields an empty string for a
     * missing key, so valid JSON without an error code falls through to the message field, which
     * may also be empty. A license error code is replaced by the upgrade text from resources.
     */
    public String getErrorMessage(String jsonString) {
        String message;
        JSONObject json_data;
        try {
            json_data = new JSONObject(jsonString);

        } catch (JSONException e) {
            json_data = null;
            Log.d("Exception", e.getMessage());
        }
        String errorCode;
        if (json_data != null) {
            errorCode = json_data.optString(constants.errorCode);
        } else {
            errorCode = null;
        }
        if (errorCode == null) {
            return null;
        }
        if (errorCode.equals(constants.licenseErrorCode)) {
            message = AppDelegate.Companion.getInstance().getString(R.string.upgrade_message);
        } else {
            message = json_data.optString(constants.message);
        }
        return message;
    }


    /**
     * Builds the URL with constants.https as the protocol, sURL as the host and an empty path, so
     * sURL must be a host name and not a full URL. A 200 reply after 120 ms yields "120;200;OK",
     * while a 404 yields "0;404;Not Found", because the time is kept only for 200.
     */
    public String getDomainResponse(String sURL) {
        long respTime = 0;
        String message = null;
        int respCode = 0;
        HttpsURLConnection con = null;

        try {
            long startClock = System.currentTimeMillis();
            URL url = new URL(constants.https, sURL, "");
            int readTimeout = 60000;
            con = getHttpsUrlConnection(url, readTimeout, "GET");
            con.connect();
            respCode = con.getResponseCode();
            if (con.getResponseCode() == 200) {
                respTime = System.currentTimeMillis() - startClock;
                message = respTime + ";" + respCode + ";" + con.getResponseMessage();
            } else {
                message = 0 + ";" + respCode + ";" + con.getResponseMessage();
            }

        } catch (IOException e1) {
            // An I/O failure reports whatever values were reached, e.g. a connect timeout before
            // any reply gives "0;0;No message". The security exceptions caught below leave message
            // null.
            try {
                message = respTime + ";" + respCode + ";No message";
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            Log.d("Exception", e.getMessage());
        } finally {
            // Disconnect runs on every path once a connection object exists, including the failure
            // paths.
            if (con != null) {
                con.disconnect();
            }
        }
        return message;
    }

    /**
     * Opens the connection but does not connect it, and the cast needs an https URL. The connect
     * timeout is fixed at 30 s, while the read timeout comes from the caller (60 s from
     * getDomainResponse). Output is enabled only for POST, so other methods send no body.
     */
    public HttpsURLConnection getHttpsUrlConnection(URL url, int socketReadTimout, String requestMethod) throws IOException, NoSuchAlgorithmException, KeyManagementException {
        HttpsURLConnection con;
        con = (HttpsURLConnection) url.openConnection();
        con.setRequestProperty("Accept-Charset", "UTF-8");
        con.setRequestProperty("Content-Type", "UTF-8");
        con.setReadTimeout(socketReadTimout);
        con.setConnectTimeout(30000);
        con.setRequestProperty("User-agent", ZGeneralUtils.INSTANCE.getHeaderInfo());
        con.setRequestMethod(requestMethod);
        if (requestMethod.equals("POST")) {
            con.setDoOutput(true);
        }
        return con;
    }

    /**
     * A static nested listener that holds the activity passed to it; it logs out only when that
     * activity is the splash screen.
     */
    private static class OnClickListener implements View.OnClickListener {
        Activity activity;

        private OnClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (activity instanceof Site24x7SplashActivity) {
                ZGeneralUtils.INSTANCE.logout();
            }
        }
    }

}
