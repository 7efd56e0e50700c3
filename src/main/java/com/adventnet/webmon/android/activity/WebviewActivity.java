/*
 * Shows a web page inside the app for the action named in the launching intent: add-monitor forms,
 * transaction and trace detail pages, metric charts, dashboards, a newsletter or a free-tools
 * site. onCreate reads the action extra into the newsletter and free-tools flags, and it calls
 * loadWebView only when a connection exists. loadWebView configures the view and then asks for a
 * token asynchronously before loading the URL from getWebViewUrl. LoginWebViewClient writes each
 * started page into currentPageUrl, and the JavaScript bridge reads that field before it hands out
 * the authorization value. onDestroy nulls webView so that a token callback arriving later returns
 * without touching it.
 */
package com.adventnet.webmon.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.util.AuthenticationHelper;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.MobileApiUtil;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.adventnet.webmon.android.util.ZPreferenceUtil;
import com.adventnet.webmon.android.util.ZUrlUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class WebviewActivity extends AppCompatActivity{

    /**
     * Set to null by destroyWebView; the token callback checks for null before it uses this field.
     */
    WebView webView;
    Toolbar toolbar;
    AppCompatTextView toolbarTitle;
    View noNetwork;
    ProgressBar loadingProgress;
    Constants constants = Constants.INSTANCE;
    /**
     * Set once in onCreate. When true, every link the user follows is handed to an external app
     * instead of loading here.
     */
    boolean isNewsletter = false;
    String title;
    /**
     * When true, onPageFinished injects a script that strips the login and signup buttons, and
     * three tool pages are blocked in shouldOverrideUrlLoading.
     */
    boolean isFreeTools = false;

    MobileApiUtil mUtil = MobileApiUtil.INSTANCE;

    /**
     * Replaced by a fresh map each time a token arrives, holding only the Authorization entry.
     */
    Map<String, String> headers = new HashMap<>();
    /**
     * Written on the UI thread in onPageStarted and read by the JavaScript bridge method, which
     * WebView runs on its own background thread, hence volatile.
     */
    volatile String currentPageUrl;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

            ZGeneralUtils.INSTANCE.removeCookies();
        initActionBar();
        noNetwork = findViewById(R.id.no_network);
        loadingProgress = findViewById(R.id.pg_bar);
        // The spinner stays until showWebView runs, at 100% progress or when a page finishes.
        loadingProgress.setVisibility(View.VISIBLE);
        webView = findViewById(R.id.webview_compontent);
        mUtil.setAcceptCookie(this,true,webView);
        webView.clearCache(true);

        // Both flags test the same extra, so at most one of them is true. requireNonNull throws if
        // the key is present with a null value.
        if(getIntent().hasExtra(constants.action)){
            isNewsletter = Objects.requireNonNull(getIntent().getStringExtra(constants.action)).equals("Newsletter");
            isFreeTools = Objects.requireNonNull(getIntent().getStringExtra(constants.action)).equals("FREE_TOOLS");
        }

        // Without a connection loadWebView is never called, so no token is requested and no URL is
        // built. The no-network view then stays, since nothing in this class retries.
        if(ZGeneralUtils.INSTANCE.checkConnection(getApplicationContext())) {
            noNetwork.setVisibility(View.INVISIBLE);
            loadWebView();
        }
        else{
            loadingProgress.setVisibility(View.GONE);
            noNetwork.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow goes through onBackPressed, so it steps back through web history
        // before leaving the screen. The item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    private void initActionBar() {
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbarTitle);

        // The toolbar title comes from the "name" extra and may be null if that extra is absent.
        title = getIntent().getStringExtra("name");
        toolbarTitle.setText(title);
        setSupportActionBar(toolbar);
        // Valid only after setSupportActionBar. requireNonNull throws if the layout gave no action
        // bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    }

    /**
     * loading webview url
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void loadWebView() {
        // Resolved before any setting is applied. An unknown or missing action yields "", which is
        // still passed on to loadWebViewWithAuthorization.
        String webviewUrl = getWebViewUrl();
        webView.clearCache(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        // Together with the clearCache calls, this makes each resource come from the network
        // rather than from a stored copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Both clients are set before any loadUrl, so onPageStarted records currentPageUrl for the
        // very first page too.
        webView.setWebChromeClient(new WebviewActivity.CustomWebChromeClient());
        webView.setWebViewClient(new LoginWebViewClient());
        // JavaScript is needed for the pages themselves, for the injected free-tools script and
        // for the "Android" bridge.
        webSettings.setJavaScriptEnabled(true);
        webView.requestFocus(View.FOCUS_DOWN);
        webSettings.setUserAgentString(ZGeneralUtils.INSTANCE.getHeaderInfo());
        // Remote DevTools debugging of page content is switched on only for builds marked
        // debuggable in their manifest.
        if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        this.loadWebViewWithAuthorization(webviewUrl);
    }

    /**
     * load webview url through login authentication flow
     * @param url
     */
    private void loadWebViewWithAuthorization(String url) {
        // The lambda must return a value, so each path returns null. The load happens only once
        // the token is available, not on the calling thread's schedule.
        new AuthenticationHelper().getTokenForWmsAsync((iamToken) -> {
            // The activity may have been destroyed while the token was being fetched, and
            // onDestroy sets webView to null.
            if (webView == null) {
                return null;
            }
            this.headers = new HashMap<>();
            this.headers.put("Authorization", "Zoho-oauthtoken " + iamToken.getToken());

            // The local class captures this callback's iamToken, so page scripts can fetch the
            // header value through window.Android.authorizationValue().
            class WebViewJSInterface {
                @JavascriptInterface
                public String authorizationValue() {
                    // Gives null whenever the page now loading is outside the base domain. For
                    // example, after a redirect to another host, currentPageUrl holds that host's
                    // URL and no value is returned.
                    if (!ZUrlUtils.INSTANCE.isBaseDomainUrl(currentPageUrl)) {
                        return null;
                    }
                    return "Zoho-oauthtoken " + iamToken.getToken();
                }
            }
            // The bridge is registered before loadUrl because injected objects only become visible
            // to pages from the next load onward.
            webView.addJavascriptInterface(new WebViewJSInterface(), "Android");
            // The header map goes with the request only when the target is on the base domain;
            // otherwise an empty map is sent, so no Authorization header goes out.
            webView.loadUrl(url, ZUrlUtils.INSTANCE.isBaseDomainUrl(url) ? this.headers : new HashMap<>());
            return null;
        });
    }

    /**
     * to get the corresponding webview url
     * @return url
     */
    private String getWebViewUrl() {
        // Stays "" when the action extra is null or matches no case.
        String webViewUrl = "";
        String action = getIntent().getStringExtra(constants.action);

        if(action != null) {
            switch (action) {
                // When the preference read by getMsp_zaaid is non-null and non-empty, the path is
                // "/app/mobileapp?zaaid=", then the getEncryptedZaaid result, then the
                // add_monitor_weburl string. Otherwise it is "/app/mobileapp" plus that string.
                // Either path goes through formURL.
                case "ADD_MONITORS":
                    String URL = "/app/mobileapp";
                    ZUrlUtils.INSTANCE.getBaseDomain();
                    if (ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.Companion.getInstance()) != null && !ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.Companion.getInstance()).equals(constants.emptyString)) {
                        webViewUrl = ZUrlUtils.INSTANCE.formURL(URL +"?zaaid="+ZPreferenceUtil.INSTANCE.getEncryptedZaaid(AppDelegate.Companion.getInstance()) + AppDelegate.Companion.getInstance().getString(R.string.add_monitor_weburl));
                    } else {
                        webViewUrl = ZUrlUtils.INSTANCE.formURL(URL + AppDelegate.Companion.getInstance().getString(R.string.add_monitor_weburl));
                    }
                    break;
                // Taken verbatim from the "webview_url" extra without formURL, and null if the
                // extra is missing.
                case "Admin":
                    webViewUrl = getIntent().getStringExtra("webview_url");
                    break;
                // Same source as Admin. The isNewsletter flag, not this case, is what changes how
                // links behave.
                case "Newsletter":
                    webViewUrl = getIntent().getStringExtra("webview_url");
                    break;
                // Five format arguments in the order type, instance id, transaction id, period,
                // subtype. The transaction_detail_weburl placeholders must follow that order.
                case "Transactions":
                    String transaction_id = getIntent().getStringExtra(constants.transaction_id);
                    String resourceId = getIntent().getStringExtra(constants.instance_id);
                    String checkType = getIntent().getStringExtra(constants.type);
                    String subType = getIntent().getStringExtra(constants.subtype);
                    String timePeriodTransac = getIntent().getStringExtra("period");
                    if (ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.Companion.getInstance()) != null && !ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.Companion.getInstance()).equals(constants.emptyString)) {
                        webViewUrl = ZUrlUtils.INSTANCE.formURL("/app/mobileapp?zaaid=" + ZPreferenceUtil.INSTANCE.getEncryptedZaaid(AppDelegate.Companion.getInstance()) + String.format(AppDelegate.Companion.getInstance().getString(R.string.transaction_detail_weburl), checkType, resourceId, transaction_id, timePeriodTransac, subType));
                    } else {
                        webViewUrl = ZUrlUtils.INSTANCE.formURL("/app/mobileapp" + String.format(AppDelegate.Companion.getInstance().getString(R.string.transaction_detail_weburl), checkType, resourceId, transaction_id, timePeriodTransac, subType));
                    }
                    break;
                // From here through Databases the pattern is the same: four arguments in the order
                // type, instance id, transaction id, period, each filling its own resource
                // template.
                case "Traces":
                    String transIdTrace = getIntent().getStringExtra(constants.transaction_id);
                    String resourceIdTrace = getIntent().getStringExtra(constants.instance_id);
                    String checkTypeTrace = getIntent().getStringExtra(constants.type);
                    String timePeriodTrace = getIntent().getStringExtra("period");
                    if (ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.Companion.getInstance()) != null && !ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.Companion.getInstance()).equals(constants.emptyString)) {
                        webViewUrl = ZUrlUtils.INSTANCE.formURL("/app/mobileapp?zaaid=" + ZPreferenceUtil.INSTANCE.getEncryptedZaaid(AppDelegate.Companion.getInstance()) + String.format(AppDelegate.Companion.getInstance().getString(R.string.trace_detail_weburl), checkTypeTrace, resourceIdTrace, transIdTrace, timePeriodTrace));
                    } else {
                        webViewUrl = ZUrlUtils.INSTANCE.formURL("/app/mobileapp" + String.format(AppDelegate.Companion.getInstance().getString(R.string.trace_detail_weburl), checkTypeTrace, resourceIdTrace, transIdTrace, timePeriodTrace));
                    }
                    break;
                // Same argument order as Traces, applied to the error_detail_weburl template.
                case "Errors":
                    String errorTransId = getIntent().getStringExtra(constants.transaction_id);
                    String errorResourceId = getIntent().getStringExtra(constants.instance_id);
                    String errorCheckType = getIntent().getStringExtra(constants.type);
                    String errorTimePeriod = getIntent().getStringExtra("period");
                    if (ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.Companion.getInstance()) != null && !ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.Companion.getInstance()).equals(constants.emptyString)) {
                        webViewUrl = ZUrlUtils.INSTANCE.formURL("/app/mobileapp?zaaid=" + ZPreferenceUtil.INSTANCE.getEncryptedZaaid(AppDelegate.Companion.getInstance()) + String.format(AppDelegate.Companion.getInstance().getString(R.string.error_detail_weburl), errorCheckType, errorResourceId, errorTransId, errorTimePeriod));
                    } else {
                        webViewUrl = ZUrlUtils.INSTANCE.formURL("/app/mobileapp" + String.format(AppDelegate.Companion.getInstance().getString(R.string.error_detail_weburl), errorCheckType, errorResourceId, errorTransId, errorTimePeriod));
                    }
                    break;
                // Same argument order as Traces, applied to the exception_detail_weburl template.
                case "Exceptions":
                    String exceptionTranId = getIntent().getStringExtra(constants.transaction_id);
                    String exceptionResourceId = getIntent().getStringExtra(constants.instance_id);
                    String exceptionCheckType = getIntent().getStringExtra(constants.type);
                    String exceptionTimePeriod = getIntent().getStringExtra("period");
                    if (ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.Companion.getInstance()) != null && !ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.Companion.getInstance()).equals(constants.emptyString)) {
                        webViewUrl = ZUrlUtils.INSTANCE.formURL("/app/mobileapp?zaaid=" + ZPreferenceUtil.INSTANCE.getEncryptedZaaid(AppDelegate.Companion.getInstance()) + String.format(AppDelegate.Companion.getInstance().getString(R.string.exception_detail_weburl), exceptionCheckType, exceptionResourceId, exceptionTranId, exceptionTimePeriod));
                    } else {
                        webViewUrl = ZUrlUtils.INSTANCE.formURL("/app/mobileapp" + String.format(AppDelegate.Companion.getInstance().getString(R.string.exception_detail_weburl), exceptionCheckType, exceptionResourceId, exceptionTranId, exceptionTimePeriod));
                    }
                    break;
                // Same argument order as Traces, applied to the db_detail_weburl template.
                case "Databases":
                    String databasesTranId = getIntent().getStringExtra(constants.transaction_id);
                    String DatabasesResourceId = getIntent().getStringExtra(constants.instance_id);
                    String DatabasesCheckType = getIntent().getStringExtra(constants.type);
                    String DatabasesTimePeriod = getIntent().getStringExtra("period");
                    if (ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.Companion.getInstance()) != null && !ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.Companion.getInstance()).equals(constants.emptyString)) {
                        webViewUrl = ZUrlUtils.INSTANCE.formURL("/app/mobileapp?zaaid=" + ZPreferenceUtil.INSTANCE.getEncryptedZaaid(AppDelegate.Companion.getInstance()) + String.format(AppDelegate.Companion.getInstance().getString(R.string.db_detail_weburl), DatabasesCheckType, DatabasesResourceId, databasesTranId, DatabasesTimePeriod));
                    } else {
                        webViewUrl = ZUrlUtils.INSTANCE.formURL("/app/mobileapp" + String.format(AppDelegate.Companion.getInstance().getString(R.string.db_detail_weburl), DatabasesCheckType, DatabasesResourceId, databasesTranId, DatabasesTimePeriod));
                    }
                    break;
                // Here monid fills the first placeholder and the outage id the second.
                case "RCA":
                    String outageId = getIntent().getStringExtra(constants.outage_id);
                    String monId = getIntent().getStringExtra(constants.monid);
                    if (ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.Companion.getInstance()) != null && !ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.Companion.getInstance()).equals(constants.emptyString)) {
                        webViewUrl = ZUrlUtils.INSTANCE.formURL("/app/mobileapp?zaaid=" + ZPreferenceUtil.INSTANCE.getEncryptedZaaid(AppDelegate.Companion.getInstance()) + String.format(AppDelegate.Companion.getInstance().getString(R.string.custom_rca_server_weburl), monId, outageId));
                    } else {
                        webViewUrl = ZUrlUtils.INSTANCE.formURL("/app/mobileapp" + String.format(AppDelegate.Companion.getInstance().getString(R.string.custom_rca_server_weburl), monId, outageId));
                    }
                    break;
                case "Custom Dashboard":
                    // The dashboard id is read from the literal "dashboard_id" key, not from a
                    // Constants field.
                    String customResourceId = getIntent().getStringExtra("dashboard_id");
                    if (ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.Companion.getInstance()) != null && !ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.Companion.getInstance()).equals(constants.emptyString)) {
                        webViewUrl = ZUrlUtils.INSTANCE.formURL("/app/mobileapp?zaaid=" + ZPreferenceUtil.INSTANCE.getEncryptedZaaid(AppDelegate.Companion.getInstance()) + String.format(AppDelegate.Companion.getInstance().getString(R.string.custom_dashboard_weburl), customResourceId));
                    } else {
                        webViewUrl = ZUrlUtils.INSTANCE.formURL("/app/mobileapp" + String.format(AppDelegate.Companion.getInstance().getString(R.string.custom_dashboard_weburl), customResourceId));
                    }
                    break;
                // This case and the three after it share custom_metrics_server_weburl, formatted
                // as (monid, fixed metric name, period). CPU Utilization, for example, gives
                // (monId, "CPU", period).
                case "Processor Queue":
                    String processorResourceId = getIntent().getStringExtra(constants.monid);
                    String processorTimePeriod = getIntent().getStringExtra("period");
                    if (ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.Companion.getInstance()) != null && !ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.Companion.getInstance()).equals(constants.emptyString)) {
                        webViewUrl = ZUrlUtils.INSTANCE.formURL("/app/mobileapp?zaaid=" + ZPreferenceUtil.INSTANCE.getEncryptedZaaid(AppDelegate.Companion.getInstance()) + String.format(AppDelegate.Companion.getInstance().getString(R.string.custom_metrics_server_weburl), processorResourceId, "PROCESSQUEUELENGTH", processorTimePeriod));
                    } else {
                        webViewUrl = ZUrlUtils.INSTANCE.formURL("/app/mobileapp" + String.format(AppDelegate.Companion.getInstance().getString(R.string.custom_metrics_server_weburl), processorResourceId, "PROCESSQUEUELENGTH", processorTimePeriod));
                    }
                    break;
                case "CPU Utilization":
                    String cpuResourceId = getIntent().getStringExtra(constants.monid);
                    String cpuTimePeriod = getIntent().getStringExtra("period");

                    if (ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.Companion.getInstance()) != null && !ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.Companion.getInstance()).equals(constants.emptyString)) {
                        webViewUrl = ZUrlUtils.INSTANCE.formURL("/app/mobileapp?zaaid=" + ZPreferenceUtil.INSTANCE.getEncryptedZaaid(AppDelegate.Companion.getInstance()) + String.format(AppDelegate.Companion.getInstance().getString(R.string.custom_metrics_server_weburl), cpuResourceId, "CPU", cpuTimePeriod));
                    } else {
                        webViewUrl = ZUrlUtils.INSTANCE.formURL("/app/mobileapp" + String.format(AppDelegate.Companion.getInstance().getString(R.string.custom_metrics_server_weburl), cpuResourceId, "CPU", cpuTimePeriod));
                    }
                    break;

                case "Load Average":
                    String loadResourceId = getIntent().getStringExtra(constants.monid);
                    String loadTimePeriod = getIntent().getStringExtra("period");
                    if (ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.Companion.getInstance()) != null && !ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.Companion.getInstance()).equals(constants.emptyString)) {
                        webViewUrl = ZUrlUtils.INSTANCE.formURL("/app/mobileapp?zaaid=" + ZPreferenceUtil.INSTANCE.getEncryptedZaaid(AppDelegate.Companion.getInstance()) + String.format(AppDelegate.Companion.getInstance().getString(R.string.custom_metrics_server_weburl), loadResourceId, "SYSTEMLOAD", loadTimePeriod));
                    } else {
                        webViewUrl = ZUrlUtils.INSTANCE.formURL("/app/mobileapp" + String.format(AppDelegate.Companion.getInstance().getString(R.string.custom_metrics_server_weburl), loadResourceId, "SYSTEMLOAD", loadTimePeriod));
                    }
                    break;

                case "Memory Utilization":
                    String memoryResourceId = getIntent().getStringExtra(constants.monid);
                    String memoryTimePeriod = getIntent().getStringExtra("period");
                    if (ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.Companion.getInstance()) != null && !ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.Companion.getInstance()).equals(constants.emptyString)) {
                        webViewUrl = ZUrlUtils.INSTANCE.formURL("/app/mobileapp?zaaid=" + ZPreferenceUtil.INSTANCE.getEncryptedZaaid(AppDelegate.Companion.getInstance()) + String.format(AppDelegate.Companion.getInstance().getString(R.string.custom_metrics_server_weburl), memoryResourceId, "MEMORY", memoryTimePeriod));
                    } else {
                        webViewUrl = ZUrlUtils.INSTANCE.formURL("/app/mobileapp" + String.format(AppDelegate.Companion.getInstance().getString(R.string.custom_metrics_server_weburl), memoryResourceId, "MEMORY", memoryTimePeriod));
                    }
                    break;

                // An absolute address taken straight from a string resource, not passed through
                // formURL and carrying no zaaid.
                case "FREE_TOOLS":
                    webViewUrl = AppDelegate.Companion.getInstance().getString(R.string.free_tools_url);
                    break;
            }
        }
        return webViewUrl;
    }

    /**
     * open the newsletter webview page
     * @param url
     */
    public void openNewsletterDetails(String url) {
        // Builds an ACTION_VIEW intent for the clicked link so another installed app can open it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // resolveActivity returns null when no app handles the URI. A toast is shown then instead
        // of startActivity throwing ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(this, getString(R.string.no_browser), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reached from both onProgressChanged and onPageFinished. Repeated calls just set the same
     * visibilities again.
     */
    public void showWebView() {
        loadingProgress.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.VISIBLE);
    }

    final class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress can reach 100 more than once per navigation, and each time only re-applies
            // the visible state.
            if (newProgress == 100) {
                showWebView();
            }
        }
    }

    class LoginWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Recorded as each page starts, before its scripts run, so the bridge checks the
            // domain of the page that is actually loading.
            currentPageUrl = url;
            return;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            showWebView();
            // Runs after each finished page in free-tools mode. If either button is absent,
            // querySelector gives null and the script stops at that element's removal.
            if(isFreeTools) {
                webView.loadUrl("javascript:(function() {\n" +
                        "        var loginButton = document.querySelector('.nav-login-btn');\n" +
                        "        var signupButton = document.querySelector('.nav-signup-btn');\n" +
                        "        loginButton.parentNode.removeChild(loginButton);\n" +
                        "        signupButton.parentNode.removeChild(signupButton);\n" +
                        "\n" +
                        " })()");
            }
        }


        /**
         * Delegates to the default handling; no error view is shown here.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        /**
         * The default WebViewClient handling cancels the load when the certificate check fails.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError errors) {
            super.onReceivedSslError(view, handler, errors);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // This hook is not called for the initial loadUrl, so the newsletter page itself loads
            // here and only the links clicked on it leave the app.
            if (isNewsletter) {
                openNewsletterDetails(url);
                return true;
            }
            if(isFreeTools){
                // These three tool paths are blocked with a snackbar. Every other free-tools link
                // returns false and loads in this WebView.
                if(url.contains("tools/color-code-picker.html") || url.contains("tools/image-to-datauri.html") ||url.contains("tools/thread-dump-analyzer.html")){
                    mUtil.snackbarMessage(WebviewActivity.this, AppDelegate.Companion.getInstance().getString(R.string.tool_not_available));
                    return true;
                }
                return false;
            }
            // Other modes use the default, which lets the WebView load the URL itself.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
    @Override
    public void onDestroy() {
        // The WebView is torn down before super.onDestroy, and the field is nulled so a pending
        // token callback returns early.
        destroyWebView();
        super.onDestroy();
    }

    public void destroyWebView() {
        ZGeneralUtils.INSTANCE.onDestroyWebView(webView);
        webView=null;
    }

    @Override
    public void onBackPressed() {
        // Web history is tried first. A deep-link launch with no history opens
        // NavigationDrawerBaseActivity and finishes, rather than simply closing this screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (getIntent().getBooleanExtra("fromDeepLink", false)) {
            startActivity(new Intent(WebviewActivity.this, NavigationDrawerBaseActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
