/*
 * Shows either the terms-of-service or the privacy-policy page in a WebView, picked by the type
 * string given to the constructor or restored from saved state. onCreateView inflates the layout
 * once, looks up its views, then calls getMonitors; that method checks connectivity and either
 * shows the no-network view or calls loadWebView. loadWebView builds the URL from the static
 * server name plus a path chosen by type, then loads it. Both WebView callbacks call showWebView,
 * which hides the spinner and reveals the page.
 */
package com.adventnet.webmon.android.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.adapter.TypeMonitorsListPageAdapter;
import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.MobileApiUtil;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.zoho.apptics.analytics.AppticsScreenTracker;

public class AppPrivacyPolicyFragment extends FragmentUtility {

    Constants constants = Constants.INSTANCE;
    View noNetwork;
    MobileApiUtil mUtil = MobileApiUtil.INSTANCE;
    ProgressBar loadingProgress;
    TypeMonitorsListPageAdapter adapter;
    private WebView webView;
    AlertDialogFragment alertDialog;
    /**
     * title is passed both to inScreen on create and to endUniqueScreen on destroy, so both calls
     * refer to the same screen; type decides which page path is loaded.
     */
    String title = constants.appPrivacyPolicy, type;
    private View monitorsPage;
    private WebSettings webSettings;

    /**
     * type is compared with the terms_of_service and privacy_policy string resources; any other
     * value gives a URL that is only the static server name.
     */
    public AppPrivacyPolicyFragment(String type) {
        this.type = type;
    }

    public AppPrivacyPolicyFragment() {
        // required
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppticsScreenTracker.INSTANCE.inScreen(title);
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only once and reused; on later calls it is detached from its old
        // parent, because Android throws if a view that already has a parent is added again.
        if (monitorsPage == null) {
            monitorsPage = inflater.inflate(R.layout.zoho_privacy_policy, null);
            getAllViewsById();
            setHasOptionsMenu(true);
        } else {
            if (monitorsPage.getParent() != null)
                ((ViewGroup) monitorsPage.getParent()).removeView(monitorsPage);
        }
        // The type is restored before getMonitors runs, so the URL is built from the restored
        // value.
        if (savedInstanceState != null) {
            this.type = savedInstanceState.getString(constants.type);
        }

        // This runs on every onCreateView, so the page is reloaded each time the view is
        // recreated.
        getMonitors();

        return monitorsPage;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void getMonitors() {
        if (ZGeneralUtils.INSTANCE.checkConnection(getContext())) {
            noNetwork.setVisibility(View.INVISIBLE);
            loadWebView();
        } else {
            // When offline, the spinner is hidden and nothing is loaded; this class has no retry
            // path.
            loadingProgress.setVisibility(View.GONE);
            noNetwork.setVisibility(View.VISIBLE);
        }
    }

    private void getAllViewsById() {
        noNetwork = monitorsPage.findViewById(R.id.no_network);
        loadingProgress = monitorsPage.findViewById(R.id.pg_bar);
        // The spinner stays visible from inflation until showWebView hides it.
        loadingProgress.setVisibility(View.VISIBLE);
        webView = monitorsPage.findViewById(R.id.webview_compontent);
    }

    private void loadWebView() {
        String url = getWebViewUrl();
        webSettings = webView.getSettings();
        // Both clients are set before loadUrl, so the progress and finish callbacks fire for this
        // load.
        webView.setWebChromeClient(new CustomWebChromeClient());
        webView.setWebViewClient(new LoginWebViewClient());
        webSettings.setLoadsImagesAutomatically(true);
        webView.requestFocus(View.FOCUS_DOWN);
        webView.loadUrl(url);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(constants.type, type);
    }

    private String getWebViewUrl() {
        String staticServerName = AppDelegate.Companion.getInstance().getStaticServerName();
        // For example, if type equals the terms_of_service string, the URL is the server name
        // followed by terms_path. If it equals the privacy_policy string, policy_path is appended
        // instead.
        return staticServerName + (type.equals(getString(R.string.terms_of_service)) ? getString(R.string.terms_path) : type.equals(getString(R.string.privacy_policy)) ? getString(R.string.policy_path) : "");
    }

    class LoginWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String webviewUrl, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            showWebView();
        }
    }

    final class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // Both this check and onPageFinished may call showWebView for one load. Calling it
            // twice is harmless because it only sets visibility.
            if (newProgress == 100) {
                showWebView();
            }
        }
    }

    private void showWebView() {
        loadingProgress.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        AppticsScreenTracker.INSTANCE.endUniqueScreen(title);
        super.onDestroy();
    }
}
