/*
 * Shows one admin settings screen of the web console inside a WebView, picked by the label passed
 * in the fragment arguments. onCreateView inflates the layout once, and loadWebview maps the label
 * to a URL path and logs an analytics event. When online, loadWebview configures the WebView and
 * calls loadWebViewWithAuthorization, which fetches a token asynchronously and loads the page with
 * an Authorization header. The page script and the WebView callbacks end in showWebView, which
 * swaps the progress layout for the WebView through a Handler message. onRefresh and startWebView
 * reload the last URL, and destroyWebView nulls the view fields so late callbacks do nothing.
 */
package com.adventnet.webmon.android.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.util.AppticsEventDetails;
import com.adventnet.webmon.android.util.AuthenticationHelper;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.DetectConnection;
import com.adventnet.webmon.android.util.MobileApiUtil;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.adventnet.webmon.android.util.ZPreferenceUtil;
import com.adventnet.webmon.android.util.ZUrlUtils;
import com.zoho.apptics.analytics.AppticsScreenTracker;

import java.util.HashMap;
import java.util.Map;

public class AdminPage extends FragmentUtility{
    View adminView;
    View emptyView;
    Constants constants = Constants.INSTANCE;
    WebView webView;
    /**
     * url holds the last address built by loadWebview, and startWebView reloads it without
     * rebuilding it. selInt is the screen label from the arguments and is also the toolbar text.
     */
    String url,selInt,title;
    /**
     * Query-string prefix; the zaaid parameter and the per-screen path resource are appended
     * directly after it.
     */
    String urlBase="/app/mobileadmin?";
    LinearLayout noNetworkLayout=null,connectionErrorLayout=null,loginProgressLayout=null;
    /**
     * Request headers shared by every authorized load of this instance; created lazily inside the
     * token callback.
     */
    Map<String, String> headers;
    MobileApiUtil mUtil=MobileApiUtil.INSTANCE;
    String oAuthtoken;
    /**
     * Written by onPageStarted on the UI thread and read by the JavaScript bridge, which WebView
     * calls on a different thread, so volatile makes the newest page URL visible there.
     */
    volatile String currentPageUrl;
    /**
     * loadingView and emptyView alias loginProgressLayout and noNetworkLayout, assigned in
     * getAllViewsById; onRefresh and startWebView toggle the layouts through these names.
     */
    View loadingView;
    AppCompatTextView toolbarTitle;

    public AdminPage() {
        // The same title opens the analytics screen session in onCreateView and closes it in
        // onDestroy.
        this.title=constants.adminPage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        AppticsScreenTracker.INSTANCE.inScreen(title);
        // Without arguments selInt keeps its previous value; with arguments but no entry under the
        // key, the label defaults to "Admin".
        if(getArguments() != null){
            selInt = getArguments().getString(constants.urltype,"Admin");
        }

        initActionBar();
        // The layout and its child references are reused while adminView is non-null;
        // destroyWebView nulls it, so a view recreated after onDestroyView gets a fresh layout and
        // fresh lookups.
        if(adminView == null){
            adminView= inflater.inflate(R.layout.admin, null);
            getAllViewsById();
        }
        // Enables cookie acceptance for this WebView, then calls the shared cookie removal before
        // any page is loaded.
        mUtil.setAcceptCookie(getActivity(),true,webView);
        ZGeneralUtils.INSTANCE.removeCookies();
        // Portrait is locked while this view exists; onDestroyView sets the orientation back to
        // unspecified.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        loadWebview(selInt);
        return adminView;
    }

    private void getAllViewsById(){
        webView=adminView.findViewById(R.id.admin_web_view);
        noNetworkLayout =adminView.findViewById(R.id.no_network_layout);
        connectionErrorLayout=adminView.findViewById(R.id.connection_error_layout);
        loginProgressLayout=adminView.findViewById(R.id.login_progress_layout);
        loginProgressLayout.setBackgroundColor(getResources().getColor(R.color.background_color));
        loadingView = loginProgressLayout;
        emptyView = noNetworkLayout;
    }

    private void initActionBar(){
        toolbarTitle = requireActivity().findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(selInt);
    }

    /**
     * Each branch compares the label with a string resource, so selInt must carry exactly the text
     * the caller took from those same resources. Example: with a stored zaaid, url becomes base
     * domain + "/app/mobileadmin?zaaid=" + encrypted zaaid + the path resource; without one, the
     * path follows "?" directly. If no branch matches, url keeps the value it held before.
     */
    public void loadWebview(String selInt){
        String baseUrl;
        // The check runs on the plain stored value while the encrypted form is appended; a null or
        // empty value leaves the parameter out.
        if(ZPreferenceUtil.INSTANCE.getMsp_zaaid(getActivity())!=null &&
                !ZPreferenceUtil.INSTANCE.getMsp_zaaid(getActivity()).equals(constants.emptyString)){
            baseUrl=ZUrlUtils.INSTANCE.getBaseDomain()+urlBase+"zaaid="+ZPreferenceUtil.INSTANCE.getEncryptedZaaid(getActivity());
        }else{
            baseUrl=ZUrlUtils.INSTANCE.getBaseDomain()+urlBase;
        }

        // Inventory
        if(selInt.equals(getActivity().getString(R.string.dash_admin_inventory_monitors))){
            url=baseUrl+getActivity().getString(R.string.monitor_weburl);
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Admin_Inventory_Monitors);
        }
        else if(selInt.equals(getActivity().getString(R.string.dash_admin_inventory_monitors_groups))){
            url=baseUrl+getActivity().getString(R.string.monitor_groups_weburl);
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Admin_Inventory_Monitor_Groups);
        }
        else if(selInt.equals(getActivity().getString(R.string.dash_admin_user_management_user))){
            url=baseUrl+getActivity().getString(R.string.dash_admin_user_management_user_weburl);
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Admin_User_Management_User);
        }
        else if(selInt.equals(getActivity().getString(R.string.dash_admin_user_management_user_groups))){
            url=baseUrl+getActivity().getString(R.string.dash_admin_user_management_user_groups_weburl);
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Admin_User_Management_User_Groups);
        }
        // Configuration profiles
        else if(selInt.equals(getActivity().getString(R.string.dash_admin_config_profile_location))){
            url=baseUrl+getActivity().getString(R.string.dash_admin_config_profile_location_weburl);
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Admin_Conf_Prof_Location_Profiles);
        }
        else if(selInt.equals(getActivity().getString(R.string.dash_admin_config_profile_threshold_availability))){
            url=baseUrl+getActivity().getString(R.string.dash_admin_config_profile_threshold_availability_weburl);
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Admin_Conf_Prof_Threshold_And_Availability);
        }
        else if(selInt.equals(getActivity().getString(R.string.dash_admin_config_profile_notification_profile))){
            url=baseUrl+getActivity().getString(R.string.dash_admin_config_profile_notification_profile_weburl);
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Admin_Conf_Prof_Notification_Profiles);
        }
        else if(selInt.equals(getActivity().getString(R.string.dash_admin_config_profile_email_template))){
            url=baseUrl+getActivity().getString(R.string.dash_admin_config_profile_email_template_weburl);
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Admin_Conf_Prof_Email_Template);
        }
        // Server monitor
        else if(selInt.equals(getActivity().getString(R.string.dash_admin_server_monitor_resource_check))){
            url=baseUrl+getActivity().getString(R.string.dash_admin_server_monitor_resource_check_weburl);
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Admin_Server_Monitor_Resource_check_Profile);
        }
        else if(selInt.equals(getActivity().getString(R.string.dash_admin_server_monitor_settings))){
            url=baseUrl+getActivity().getString(R.string.dash_admin_server_monitor_settings_weburl);
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Admin_Server_Monitor_Settings);
        }
        // AppLogs
        else if(selInt.equals(getActivity().getString(R.string.dash_admin_applogs_logprofile))){
            url=baseUrl+getActivity().getString(R.string.dash_admin_applogs_logprofile_weburl);
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Admin_Log_Profiles);
        }
        else if(selInt.equals(getActivity().getString(R.string.dash_admin_applogs_logtypes))){
            url=baseUrl+getActivity().getString(R.string.dash_admin_applogs_logtypes_weburl);
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Admin_Log_Types);
        }
        else if(selInt.equals(getActivity().getString(R.string.dash_admin_applogs_saved_searches))){
            url=baseUrl+getActivity().getString(R.string.dash_admin_applogs_saved_searches_weburl);
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Admin_Applog_Saved_Searches);
        }
        else if(selInt.equals(getActivity().getString(R.string.dash_admin_applogs_alerts))){
            url=baseUrl+getActivity().getString(R.string.dash_admin_applogs_alerts_weburl);
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Admin_Applog_Alerts);
        }
        else if(selInt.equals(getActivity().getString(R.string.dash_admin_applogs_settings))){
            url=baseUrl+getActivity().getString(R.string.dash_admin_applogs_settings_weburl);
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Admin_Applog_Settings);
        }
        // Pollers
        else if(selInt.equals(getActivity().getString(R.string.dash_admin_onpremise_poller))){
            url=baseUrl+getActivity().getString(R.string.dash_admin_onpremise_poller_weburl);
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Admin_Poller_On_Premise_Poller);
        }
        else if(selInt.equals(getActivity().getString(R.string.dash_admin_onpremise_poller_mobile_network))){
            url=baseUrl+getActivity().getString(R.string.dash_admin_onpremise_poller_mobile_network_weburl);
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Admin_Poller_Mobile_Network_Poller);
        }
        // Operations
        else if(selInt.equals(getActivity().getString(R.string.dash_admin_operations_scheduled_maintenance))){
            url=baseUrl+getActivity().getString(R.string.scheduled_maintenance_weburl);
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Admin_Operations_Scheduled_Maintenance);
        }
        else if(selInt.equals(getActivity().getString(R.string.dash_admin_operations_log_report))){
            url=baseUrl+getActivity().getString(R.string.log_report_weburl);
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Admin_Operations_Log_Report);
        }
        else if(selInt.equals(getActivity().getString(R.string.dash_admin_operations_alert_logs))){
            url=baseUrl+getActivity().getString(R.string.alert_logs_weburl);
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Admin_Operations_Alert_Logs);
        }
        // Report settings
        else if(selInt.equals(getActivity().getString(R.string.dash_admin_mobile_report_settings_scheduled_reports))){
            url=baseUrl+getActivity().getString(R.string.scheduled_reports_weburl);
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Admin_Report_Settings_Scheduled_Reports);
        }
        else if(selInt.equals(getActivity().getString(R.string.dash_admin_mobile_report_settings_customize_report))){
            url=baseUrl+getActivity().getString(R.string.customize_report_weburl);
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Admin_Report_Settings_Customize_Reports);
        }
        else if(selInt.equals(getActivity().getString(R.string.dash_admin_mobile_report_settings_sla_settins))){
            url=baseUrl+getActivity().getString(R.string.sla_settings_weburl);
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Admin_Reports_Settings_SLA_Settings);
        }
        else if(selInt.equals(getActivity().getString(R.string.dash_admin_mobile_report_settings_sla_settins_business))){
            url=baseUrl+getActivity().getString(R.string.business_hours_weburl);
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Admin_Report_Settings_Business_Hours);
        }
        // Share the app
        else if(selInt.equals(getActivity().getString(R.string.dash_admin_mobile_share_status))){
            url=baseUrl+getActivity().getString(R.string.status_pages_weburl);
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Admin_Share_App_Status_Pages);
        }
        else if(selInt.equals(getActivity().getString(R.string.dash_admin_mobile_share_uptime))){
            url=baseUrl+getActivity().getString(R.string.uptime_button_weburl);
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Admin_Share_App_Uptime_Button);
        }
        else if(selInt.equals(getActivity().getString(R.string.dash_admin_mobile_share_operations))){
            url=baseUrl+getActivity().getString(R.string.operations_dashboard_weburl);
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Admin_Share_App_Operations_Dashboard);
        }
        else if(selInt.equals(getActivity().getString(R.string.dash_admin_mobile_share_public_reports))){
            url=baseUrl+getActivity().getString(R.string.public_reports_weburl);
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Admin_Share_App_Public_Reports);
        }
        // Developer
        else if(selInt.equals(getActivity().getString(R.string.dash_admin_mobile_developer_device_key))){
            url=baseUrl+getActivity().getString(R.string.device_key_weburl);
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Admin_Developer_Device_Key);
        }

        // Offline, only the no-network layout is shown and nothing loads; url is still built, so a
        // later onRefresh can load it.
        if (!DetectConnection.checkInternetConnection(getActivity())) {
            loginProgressLayout.setVisibility(View.GONE);
            (adminView.findViewById(R.id.no_network_layout)).setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);

        }else{
            (adminView.findViewById(R.id.no_network_layout)).setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);

            // The cache is cleared and then disabled, so each visit fetches the page from the
            // server.
            webView.clearCache(true);
            WebSettings webSettings = webView.getSettings();
            webSettings.setDomStorageEnabled(true); //to enable dom storage apis in webview
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // The chrome client reveals the page at full progress, and the view client tracks the
            // current URL and toggles the progress layout.
            webView.setWebChromeClient(new CustomWebChromeClient());
            webView.setWebViewClient(new AdminWebViewClient());
            webSettings.setJavaScriptEnabled(true);
            webView.requestFocus(View.FOCUS_DOWN);
            webSettings.setUserAgentString(ZGeneralUtils.INSTANCE.getHeaderInfo());
            // Remote debugging of page contents is switched on only for debuggable builds.
            if ((0 != (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            loadWebViewWithAuthorization(url);
        }
    }

    /**
     * The token arrives asynchronously and the page loads only inside the callback, so the
     * progress layout stays up until then.
     */
    private void loadWebViewWithAuthorization(String url) {
        AuthenticationHelper authenticationHelper= new AuthenticationHelper();
        authenticationHelper.getTokenForWmsAsync((iamToken -> {
            // The web view is gone once destroyWebView has run, so a late token is dropped.
            if(webView == null){
                return null;
            }
            // The header map is built only once per fragment instance, and each callback puts
            // the token it received into it, so every load sends the latest token.
            if(headers == null){
                headers = new HashMap<String, String>();
            }
            headers.put("Authorization", "Zoho-oauthtoken "+iamToken.getToken());
            // Declared inside the callback so each bridge object captures the token received by
            // that call.
            class WebViewJSInterface {

                /**
                 * Exposed to page script under the name Android; it hands out the header value
                 * only while the current page is on the base domain and returns null for any other
                 * URL.
                 */
                @JavascriptInterface
                public String authorizationValue()
                {
                    if(!ZUrlUtils.INSTANCE.isBaseDomainUrl(currentPageUrl)){
                        return null;
                    }
                    return "Zoho-oauthtoken "+iamToken.getToken();
                }

                /**
                 * Lets page script reveal the WebView without waiting for the progress callbacks.
                 */
                @JavascriptInterface
                public void clientInitialization()
                {
                    showWebView(100);
                }

            }
            // Registered before loadUrl so the bridge is present for the page being loaded.
            webView.addJavascriptInterface(new WebViewJSInterface(), "Android");
            webView.loadUrl(url,headers);
            return null;
        }));

    }
    /**
     * Reveals the WebView only when progress reaches 100 and a connection exists; partial progress
     * leaves the progress layout in place.
     */
    final class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if(newProgress == 100 && ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
                showWebView(newProgress);
            }
        }
    }

    /**
     * Values other than 100 do nothing. The Handler binds to the calling thread's looper, so a
     * call from a WebView callback on the UI thread has its message handled there; arg1 0 is the
     * only code CustomHandler acts on.
     */
    private void showWebView(int newProgress) {
        if (newProgress==100) {
            Message msg = new Message();
            msg.arg1 = 0;
            CustomHandler handler = new CustomHandler();
            handler.sendMessage(msg);
        }
    }
    /**
     * Swaps the progress layout for the WebView when a message with arg1 0 arrives; any other code
     * is ignored.
     */
    class CustomHandler extends Handler {

        @Override
         public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.arg1 == 0) {
                webView.setVisibility(View.VISIBLE);
                loginProgressLayout.setVisibility(View.GONE);

            }
        }
     }

    /**
     * Reloads on a connectivity broadcast only while the WebView exists, that is, between
     * getAllViewsById and destroyWebView.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent)
        {
            if(webView != null) {
                onRefresh();
            }
        }
    }


    class AdminWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String webviewUrl, Bitmap favicon) {
            super.onPageStarted(view, webviewUrl, favicon);
            // Recorded first because authorizationValue checks this URL before returning the
            // token.
            currentPageUrl = webviewUrl;
            loginProgressLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            // The WebView is hidden here and shown again by the posted message, which runs after
            // this callback returns.
            webView.setVisibility(View.GONE);
            showWebView(100);
            super.onPageFinished(view, url);

        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

    }

    /**
     * Offline, only a snackbar is shown and the current views stay as they are. Online, the
     * progress layout is shown, the no-network layout hidden, and startWebView reloads the last
     * url.
     */
    public void onRefresh(){
        Context adfcontext = requireActivity().getApplicationContext();
        boolean conn = ZGeneralUtils.INSTANCE.checkConnection(adfcontext);
        if(!conn)
        {
            mUtil.snackbarMessage(getActivity(),appDelegate.getString(R.string.no_network));
        }   else  {
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            webView.clearView();
            webView.setVisibility(View.VISIBLE);
            startWebView();
        }
    }


    /**
     * Reapplies display settings and a new AdminWebViewClient; the chrome client set in
     * loadWebview stays. It reloads the url computed by loadWebview, so it relies on loadWebview
     * having run first.
     */
    private void startWebView() {
        loadingView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setUserAgentString(ZGeneralUtils.INSTANCE.getHeaderInfo());
        webView.setWebViewClient(new AdminWebViewClient());
        loadWebViewWithAuthorization(url);
    }


    @Override
    public void onDestroyView() {
        // destroyWebView nulls webView and adminView, so a late token callback or network
        // broadcast finds null and returns without touching the views.
        destroyWebView();
        super.onDestroyView();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public void destroyWebView() {
        ZGeneralUtils.INSTANCE.onDestroyWebView(webView);
        adminView=null;
        webView=null;
    }

    @Override
    public void onDestroy() {
        // Closes the screen session opened in onCreateView under the same title.
        AppticsScreenTracker.INSTANCE.endUniqueScreen(title);
        super.onDestroy();
    }
}
