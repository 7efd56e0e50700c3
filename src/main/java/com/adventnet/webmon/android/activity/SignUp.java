/*
 * Hosts the web sign-up page in a WebView and hands the user over to LoginPage once a session
 * cookie appears. onCreate clears cookies, binds the views and WebView clients, then either shows
 * the offline layout or plays a logo animation whose end starts the first page load. The WebView
 * client redirects login links, shows "error=" text as a toast, and on every page start copies the
 * cookie into authToken and userName; once onPageFinished sees a token it launches LoginPage and
 * finishes. Offline or failed loads show a layout and register a receiver that calls onRefresh
 * when connectivity returns, with receiverRegistered keeping that registration single.
 */
package com.adventnet.webmon.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.MobileApiUtil;
import com.adventnet.webmon.android.util.Site24X7Utility;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.adventnet.webmon.android.util.ZGenerateUrls;
import com.adventnet.webmon.android.util.ZPreferenceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class SignUp extends AppCompatActivity {
    TextView            emptyTextView;
    WebView             webView;
    NetworkChangeReceiver networkChangeReceiver;
    Site24X7Utility     siteUtil = Site24X7Utility.INSTANCE;
    /**
     * URL that onRefresh reloads; loadWebViewUrl sets it to the sign-up URL and
     * showHotspotConnectionError replaces it with the failing page's URL.
     */
    String              webviewUrl = null;
    /**
     * Guards registration so the receiver is registered at most once and unregisterReceiver, which
     * throws for an unregistered receiver, is only called after a registration.
     */
    boolean receiverRegistered = false;
    private static  String   countrycode;
    MobileApiUtil mUtil = MobileApiUtil.INSTANCE;
    LinearLayout        themeLogoLayout = null,noNetworkLayout = null, connectionErrorLayout = null ;
    RelativeLayout      loginProgressLayout = null;
    Constants           cts = Constants.INSTANCE;
    /**
     * Filled from the cookie in onPageStarted; a non-null authToken makes onPageFinished leave for
     * LoginPage and stops the chrome client from revealing the WebView.
     */
    private String authToken = null,userName = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup);
        ZGeneralUtils.INSTANCE.getRuntimePermissions(this, getApplicationContext());
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Clearing cookies first keeps an earlier session's cookie from being read in
        // onPageStarted and taken as a fresh sign-in.
        mUtil.removeAllCookie();
        initActionBar();
        // Must run before the next two calls, which both dereference webView.
        initLayoutProperties();
        mUtil.setAcceptCookie(this, true, webView);
        setWebViewSettings();
        // Created here but only registered by handleNetwork or showHotspotConnectionError.
        networkChangeReceiver = new NetworkChangeReceiver();
        // Offline at start skips the animation, so nothing loads until the receiver or the refresh
        // button calls onRefresh.
        if(!ZGeneralUtils.INSTANCE.checkConnection(getApplicationContext())) {
            handleNetwork();
            return;
        }
        // The first page load is deferred to the end of this animation.
        startLogoAnimation();
    }

    /**
     * JavaScript is on, while wide viewport and zoom are off, so the page is laid out at screen
     * width and cannot be zoomed.
     */
    private void setWebViewSettings() {
        WebSettings settings = webView.getSettings();
        webView.setWebChromeClient(new CustomWebChromeClient());
        webView.setWebViewClient(new CustomWebViewClient());
        webView.requestFocus(View.FOCUS_DOWN);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
    }

    private void loadWebViewUrl() {
        // Stored before the connectivity check, so a later onRefresh reloads the sign-up URL even
        // if this load is skipped.
        webviewUrl = ZGenerateUrls.INSTANCE.getSingupUrl();
        if(!ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
            handleNetwork();
            return;
        }
        webView.loadUrl(webviewUrl);
    }

    private void startLogoAnimation(){
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_from_center);
        // With the 500 ms start offset below, the first load starts about 1.5 s after the
        // animation is started.
        animation.setDuration(1000);
        animation.setStartOffset(500);
        themeLogoLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                loadWebViewUrl();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void initLayoutProperties() {
        webView = findViewById(R.id.signup_web_view);
        themeLogoLayout = findViewById(R.id.theme_logo_layout);
        noNetworkLayout = findViewById(R.id.no_network_layout);
        connectionErrorLayout = findViewById(R.id.connection_error_layout);
        loginProgressLayout = findViewById(R.id.login_progress_layout);
    }

    /**
     * Shows the offline layout and registers the receiver so that a reconnect triggers onRefresh.
     */
    private void handleNetwork() {
        loginProgressLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
        registerReceiver();
    }

    /**
     * Called from the layout and from the receiver with a null view. It toggles visibility and
     * loads the stored URL, or the sign-up URL if none is stored yet.
     */
    public void onRefresh(View view) {
        if (!ZGeneralUtils.INSTANCE.checkConnection(SignUp.this)) {
            handleNetwork();
            return;
        }
        // Resets every layout to the loading state before the load; the chrome client later hides
        // the progress layout.
        loginProgressLayout.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);
        connectionErrorLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        if (webviewUrl == null) {
            loadWebViewUrl();
        } else {
            webView.loadUrl(webviewUrl);
        }
    }

    class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Every load hides the WebView behind the progress layout until the chrome client
            // reports 100 percent.
            super.onPageStarted(view, url, favicon);
            loginProgressLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            // Index 0 is taken as the token and index 1 as the user name; a null result keeps the
            // values already held.
            String[] cookie = mUtil.getCookie(url,view);
            if (cookie != null) {
                authToken = cookie[0];
                userName = cookie[1];
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // The decoded URL is used for every match below and is what the error branch
                // reloads; returning true cancels the WebView's own navigation.
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                cts.getClass();
                Log.d("Exception",e.getMessage());
            }
            loginProgressLayout.setVisibility(View.VISIBLE);
            // Offline: returning true cancels the navigation, and the progress layout is hidden
            // again.
            if(!ZGeneralUtils.INSTANCE.checkConnection(getApplicationContext())){
                loginProgressLayout.setVisibility(View.GONE);
                mUtil.toastMessage(getString(R.string.no_network));
                return true;
            } else if (url.contains(getString(R.string.login_page_url))) {
                String loginURL = ZGenerateUrls.INSTANCE.getLoginUrl();
                webView.loadUrl(loginURL);
                return true;
            } else if ((url.contains(getString(R.string.accounts_server) + "?servicename")) && url.contains("LOGIN_ID")) {
                // Opens LoginPage with the login URL while this activity stays open; the next
                // branch does the same for the newtheme login path.
                Intent i = new Intent(SignUp.this, LoginPage.class);
                i.putExtra("url",ZGenerateUrls.INSTANCE.getLoginUrl());
                startActivity(i);
                webView.clearCache(true);
                return true;
            }else if ((url.contains(getString(R.string.accounts_server) + "login?newtheme=true&servicename"))&& url.contains("LOGIN_ID")) {
                Intent i = new Intent(SignUp.this, LoginPage.class);
                i.putExtra(cts.url,ZGenerateUrls.INSTANCE.getLoginUrl());
                startActivity(i);
                webView.clearCache(true);
                return true;
            } else if (url.contains("error=")) {
                // Takes text after "error=". For example, "h?a=1&error=x" toasts "x". A URL
                // ending in "error=" gets the generic failure message.
                int index = url.indexOf("error=") + "error=".length();
                if (index < url.length()) {
                    mUtil.toastMessage(url.substring(index));
                }
                else {
                    mUtil.toastMessage(getString(R.string.login_failed_message));
                }
                // After the toast the decoded URL is still loaded in this WebView.
                webView.loadUrl(url);
                return true;
            } else if (super.shouldOverrideUrlLoading(view, url))
                return true;
            else
                return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Offline with no token captured shows the offline layout instead of the half-loaded
            // page.
            if (!ZGeneralUtils.INSTANCE.checkConnection(getApplicationContext()) && authToken == null) {
                handleNetwork();
                return;
            } else if (authToken != null) {
                loginProgressLayout.setVisibility(View.GONE);
                // Passes the token, user name and current webviewUrl on, then destroys the WebView
                // and nulls it; the null checks in showWebView, onBackPressed and the receiver
                // depend on that.
                Intent i = new Intent(getActivity(), LoginPage.class);
                i.putExtra("authToken",authToken);
                i.putExtra("userName", userName);
                i.putExtra("webviewUrl",webviewUrl);
                startActivity(i);
                overridePendingTransition(R.anim.slide_right_to_left_enter, R.anim.slide_right_to_left_exit);
                webView.clearView();
                webView.stopLoading();
                webView.destroy();
                webView = null;
                authToken = null;
                userName = null;
                // Finishing removes the sign-up screen from the back stack after the handoff.
                finish();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The error description becomes the text of the connection error layout.
            showHotspotConnectionError(description);
        }
    }
    class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            // Shows the page only when loading completes online and no token was captured, so the
            // page is not shown just before a handoff.
            if (progress == 100) {
                if (ZGeneralUtils.INSTANCE.checkConnection(SignUp.this) && authToken == null) {
                    showWebView();
                }
            }
        }
    }
    private void deRegisterReceiver()
    {
        // Unregisters and clears the flag so a later registerReceiver can register again.
        if(receiverRegistered) {
            unregisterReceiver(networkChangeReceiver);
            receiverRegistered = false;
        }
    }

    private void registerReceiver()
    {
        if(!receiverRegistered) {
            this.registerReceiver(networkChangeReceiver,new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            receiverRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        if(receiverRegistered){
            deRegisterReceiver();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every menu item, the home button included, acts as back.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    private void showWebView() {
        if(webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
        // The progress layout is hidden 600 ms after the WebView is made visible.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loginProgressLayout.setVisibility(View.GONE);
            }
        }, 600);
    }

    public void showHotspotConnectionError(String description)
    {
        if (getActivity() != null) {
            if (!receiverRegistered) {
                // Registers directly with the same guard that registerReceiver uses.
                getActivity().registerReceiver(networkChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                receiverRegistered = true;
            }
            noNetworkLayout.setVisibility(View.GONE);
            // Remembers the failing page so onRefresh retries it rather than the sign-up URL.
            webviewUrl = webView.getUrl();
            // The error layout appears 600 ms later, while the description text is set right away.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    connectionErrorLayout.setVisibility(View.VISIBLE);
                }
            }, 600);
            TextView connectionTextView = findViewById(R.id.connection_error);
            connectionTextView.setText(description);
        }
    }

    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Ignores broadcasts while still offline and after the WebView has been destroyed by
            // the handoff.
            if (webView != null && ZGeneralUtils.INSTANCE.checkConnection(getApplicationContext())) {
                onRefresh(null);
            }
        }
    }

    private void initActionBar() {
        // The action bar is hidden; back navigation comes from clickedBackButton, which the layout
        // can call.
        getSupportActionBar().hide();
    }

    public void clickedBackButton(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Steps back in web history unless the current URL contains "login" or "data:text";
        // offline only adds a toast and still goes back.
        if (webView != null && webView.canGoBack() && !webView.getUrl().contains("login") && !webView.getUrl().contains("data:text")) {
            if (!ZGeneralUtils.INSTANCE.checkConnection(this)) {
                mUtil.toastMessage(getString(R.string.no_network));
            }
            webView.goBack();
            // Each web back step clears the stored auth token and zuid.
            ZPreferenceUtil.INSTANCE.setAuthToken(this, null);
            ZPreferenceUtil.INSTANCE.setZuid(this, null);
            return;
        }
        // Runs only when no web history step was taken.
        super.onBackPressed();
    }

    /**
     * Returns this activity as a Context for calls that need one.
     */
    private Context getActivity() {
        return this;
    }
}
