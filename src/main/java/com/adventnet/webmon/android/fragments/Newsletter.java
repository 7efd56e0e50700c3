/*
 * Shows the newsletter page in a WebView inside a navigation-drawer screen and sends newsletter
 * detail or recap links to a separate WebviewActivity. onCreateView inflates and caches the layout
 * once, then picks the URL through getWebViewUrl. It calls getViews, which checks connectivity and
 * either shows the no-network view or runs loadWebView. Progress and page-finished callbacks hide
 * the spinner. When the screen was opened from a notification that carries a detail URL, the
 * fragment loads that URL and then switches itself to the list while the detail opens in its own
 * activity.
 */
package com.adventnet.webmon.android.fragments;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.activity.NavigationDrawerBaseActivity;
import com.adventnet.webmon.android.activity.WebviewActivity;
import com.adventnet.webmon.android.util.AppticsEventDetails;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.MobileApiUtil;
import com.adventnet.webmon.android.util.Site24X7Utility;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.zoho.apptics.analytics.AppticsScreenTracker;

import java.util.Objects;

public class Newsletter extends FragmentUtility {
    ProgressBar loadingProgress;
    private WebView webView;
    private String newsletterUrl;
    /**
     * fromNotification comes from the launching intent's extra, while externalOpen is set only
     * when the notify URL is a detail or recap link; loadWebView requires both before it launches
     * the detail activity.
     */
    private Boolean fromNotification = false, externalOpen = false;
    private String redirectUrl;
    private View newsletterTopView;
    View noNetwork;
    Toolbar toolbar;
    AppCompatTextView toolbarTitle;
    /**
     * Used both to build the default list URL and to recognise detail links in the notify URL and
     * in in-page navigation.
     */
    private static final String MOBILE_NEWSLETTER_URL_STRUCT = "/mobile/newsletter/";
    Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
    MobileApiUtil mUtil = MobileApiUtil.INSTANCE;
    Constants constants = Constants.INSTANCE;
    String title = "Newsletter";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with endUniqueScreen in onDestroy, using the same title string.
        AppticsScreenTracker.INSTANCE.inScreen(title);
        // The inflated view is kept across view recreations; on later calls it is detached from
        // its old parent so the container can add it again without the already-has-a-parent error.
        if (newsletterTopView == null) {
            newsletterTopView = inflater.inflate(R.layout.newsletters_list, container, false);
            newsletterUrl = getWebViewUrl();
            ZGeneralUtils.INSTANCE.removeCookies();
            getViews();
            setHasOptionsMenu(true);
            toolbar = Objects.requireNonNull(getActivity()).findViewById(R.id.toolbar);
            toolbarTitle = Objects.requireNonNull(getActivity()).findViewById(R.id.toolbarTitle);
            toolbarTitle.setText(getString(R.string.news_letter));
            // The layout's own toolbar is hidden because the activity's toolbar and title are used
            // instead.
            newsletterTopView.findViewById(R.id.includeToolbar).setVisibility(View.GONE);
        } else if (newsletterTopView.getParent() != null) {
            ((ViewGroup) newsletterTopView.getParent()).removeView(newsletterTopView);
        }
        return newsletterTopView;
    }

    private void getViews() {
        noNetwork = newsletterTopView.findViewById(R.id.no_network);
        loadingProgress = newsletterTopView.findViewById(R.id.pg_bar);
        loadingProgress.setVisibility(View.VISIBLE);
        webView = newsletterTopView.findViewById(R.id.webview_compontent);
        // Together with LOAD_NO_CACHE in loadWebView, this makes the page come fresh from the
        // network on each load.
        webView.clearCache(true);
        if (ZGeneralUtils.INSTANCE.checkConnection(getActivity().getApplicationContext())) {
            noNetwork.setVisibility(View.INVISIBLE);
            loadWebView();
        } else {
            // When offline, loadWebView is never called, so no URL is loaded and no clients are
            // attached to the WebView.
            loadingProgress.setVisibility(View.GONE);
            noNetwork.setVisibility(View.VISIBLE);
        }
    }

    private void loadWebView() {
        WebSettings ws = webView.getSettings();
        ws.setDomStorageEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new CustomWebChromeClient());
        webView.setWebViewClient(new LoginWebViewClient());
        webView.requestFocus(View.FOCUS_DOWN);
        // Remote debugging of web contents is turned on only when the app is built with the
        // debuggable flag.
        WebView.setWebContentsDebuggingEnabled((Objects.requireNonNull(getActivity()).getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        ws.setUserAgentString(ZGeneralUtils.INSTANCE.getHeaderInfo());
        webView.loadUrl(newsletterUrl);
        // For example, a notify URL "  <server>/recap/5 " is trimmed and becomes both
        // newsletterUrl and redirectUrl. That page is loaded above and is then handed to the
        // detail activity here.
        if (fromNotification && externalOpen) {
            AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Newsletter_Notification);
            openNewsletterDetailsInApp(redirectUrl);
        }
    }

    private String getWebViewUrl() {
        fromNotification = Objects.requireNonNull(getActivity()).getIntent().getBooleanExtra("from_notifications", false);
        String notifyUrl = ((NavigationDrawerBaseActivity) Objects.requireNonNull(getActivity())).getNewsletterNotifyUrl();
        return getNewsletterUrl(notifyUrl);
    }

    private String getNewsletterUrl(String newsletterNotifyUrl) {
        String url;
        try {
            // A null notify URL, or one without either path segment, falls through to the default
            // list URL.
            if (newsletterNotifyUrl != null && (newsletterNotifyUrl.contains(MOBILE_NEWSLETTER_URL_STRUCT) || newsletterNotifyUrl.contains("/recap/"))) {
                externalOpen = true;
                url = newsletterNotifyUrl.trim();
                redirectUrl = url;
            } else {
                url = getNewsletterURL();
            }
        } catch (Exception e) {
            // Any failure while inspecting the notify URL also falls back to the list URL and
            // leaves externalOpen unchanged.
            url = getNewsletterURL();
        }
        return url;
    }

    private String getNewsletterURL() {
        // The list URL is the static server name followed by the fixed newsletter path.
        return AppDelegate.Companion.getInstance().getStaticServerName() + MOBILE_NEWSLETTER_URL_STRUCT;
    }


    private void openNewsletterDetailsInApp(String webViewUrl) {
        // This fragment reloads the list, replacing any detail page it was showing, so only the
        // new activity shows the detail.
        webView.loadUrl(getNewsletterURL());
        Intent intent = new Intent(getActivity(), WebviewActivity.class);
        intent.putExtra("webview_url", webViewUrl);
        intent.putExtra(constants.action, "Newsletter");
        intent.putExtra("name", getString(R.string.news_letter));
        startActivity(intent);
    }

    private void showWebView() {
        loadingProgress.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.VISIBLE);
    }

    final class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            // Reaching full progress reveals the page even if onPageFinished has not fired yet.
            // showWebView can run more than once without harm.
            if (progress == 100) {
                showWebView();
            }
        }
    }

    class LoginWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            showWebView();
        }

        @Override
        public void onPageStarted(WebView view, String webviewUrl, Bitmap favicon) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String overRideUrl) {
            // Newsletter detail and recap pages open in a separate in-app web view
            if (overRideUrl.contains(MOBILE_NEWSLETTER_URL_STRUCT) || overRideUrl.contains("/recap/")) {
                openNewsletterDetailsInApp(overRideUrl);
                AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Viewed_Newsletter_Details);
                // Returning true stops this WebView from navigating, so the list stays in place
                // behind the detail activity.
                return true;
            }
            // All other links load inside this WebView with the default behaviour.
            return super.shouldOverrideUrlLoading(view, overRideUrl);
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is released and the field is cleared so the destroyed fragment no longer
        // holds it.
        ZGeneralUtils.INSTANCE.onDestroyWebView(webView);
        webView = null;
        AppticsScreenTracker.INSTANCE.endUniqueScreen(title);
        super.onDestroy();
    }
}
