/*
 * A launcher activity that sends signed-in users straight to the home screen. Other users see a
 * web start page in a WebView, whose login and signup links are handed off to native screens. On
 * create it drops duplicate launcher instances and records the app version to decide on the rate
 * dialog. It then picks the home screen, the no-network view or the web page, based on the stored
 * API key and connectivity. Page errors and lost connectivity swap the WebView for an empty view
 * and register a connectivity receiver, which calls onRefresh to reload once a connection returns.
 * The isError and receiverRegistered flags are shared by the WebViewClient callbacks, the refresh
 * path and teardown.
 */
package com.adventnet.webmon.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

public class WebMonInitPage extends Activity {

	WebView webView;
	View loadingView;
	TextView emptyTextView;
	View emptyView;
	AppDelegate appDelegate = AppDelegate.INSTANCE;
	SharedPreferences preferences;
	Site24X7Utility site24x7Utility = Site24X7Utility.INSTANCE;
	NetworkChangeReceiver networkChangeReceiver;
	boolean receiverRegistered = false;

	boolean isError = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the launcher icon opens the app while its task already holds other activities,
		// finishing here avoids stacking a second start page on top.
		if (!isTaskRoot()) {
			final Intent intent = getIntent();
			final String intentAction = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
					&& intentAction != null
					&& intentAction.equals(Intent.ACTION_MAIN)) {
				finish();
				return;
			}
		}
		setContentView(R.layout.layout_webmon_init);
		networkChangeReceiver = new NetworkChangeReceiver();
		initViews();
		getPreferences();
	}

	private void initViews() {
		loadingView = findViewById(R.id.pg_bar);
		loadingView.setVisibility(View.VISIBLE);
		emptyView = findViewById(R.id.web_empty);
		emptyTextView = findViewById(R.id.web_empty_view);
		webView = findViewById(R.id.webmon_web_view);
		// JavaScript plus wide viewport and overview mode let the page lay out and scale to the
		// device width.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
	}

	@Override
	public void onBackPressed() {

		if (webView.canGoBack()) {
			webView.goBack();

		} else
			super.onBackPressed();
	}

	private void getPreferences() {
		preferences = appDelegate.getEncryptedSharedPreferences();
		setVersion();
		// A non-empty stored "api" value counts as signed in. The no-network branch registers the
		// receiver so the page can load once connectivity returns.
		if (appDelegate.readEncryptedValue("api", "").length() > 0) {
			startHomeActivity();
		} else if (!site24x7Utility.checkConnection(getApplicationContext())) {
			emptyView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			emptyTextView.setText("No network connectivity");
			registerReceiver();
		} else
			startWebView();
	}

	private void startWebView() {
		webView.setWebViewClient(new WebViewClient() {

			// onPageFinished also runs after failed loads, so it re-checks connectivity and
			// isError before deciding whether the WebView or the empty view stays visible.
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				loadingView.setVisibility(View.GONE);

				if (!site24x7Utility.checkConnection(getApplicationContext())) {
					registerReceiver();
					emptyTextView.setText("No network connectivity");
					webView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				} else if (isError) {
					emptyTextView.setText("Connection error");
					webView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}

				if (isError && webView.canGoBack())
					webView.goBack();

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every navigation first clears the error flag, stops listening for connectivity
				// and removes expired and session cookies. URLs containing "login" or "signup"
				// open the matching native activity with the URL and return true so the WebView
				// does not load them. Any other URL returns false and loads in place.
				isError = false;
				deRegisterReceiver();
				removeCookies();
				if (url.contains("login")) {
					Intent i = new Intent(WebMonInitPage.this, LoginPage.class);
					i.putExtra("url", url);
					startActivity(i);
					webView.clearCache(true);

				} else if (url.contains("signup")) {
					Intent i = new Intent(WebMonInitPage.this, SignUp.class);
					i.putExtra("url", url);
					startActivity(i);
					webView.clearCache(true);
				} else
					return false;
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {

				super.onReceivedError(view, errorCode, description, failingUrl);
				webView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyTextView.setText("Connection error");
				// Setting isError here lets the onPageFinished call that follows keep the error
				// view instead of showing the page.
				isError = true;
				if (!site24x7Utility.checkConnection(getApplicationContext()))
					emptyTextView.setText("No network connectivity");
				registerReceiver();
				if (webView.canGoBack())
					webView.goBack();
			}

		});
		webView.loadUrl("https://app.talrazo.com/mobile/index.html");
	}

	private void startHomeActivity() {
		Intent intent = new Intent(this, NavigationDrawerBaseActivity.class);
		startActivity(intent);
	}

	/**
	 * Called from the layout with a view and from the receiver with null; the view is not used. It
	 * reruns startWebView, which installs a new client and reloads the start page.
	 */
	public void onRefresh(View view) {
		if(!site24x7Utility.checkConnection(getApplicationContext())){
			Toast.makeText(getApplicationContext(), "No network connectivity", Toast.LENGTH_SHORT).show();
		}
		else{
			isError = false;
			loadingView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			webView.clearView();
			webView.setVisibility(View.VISIBLE);
			startWebView();
		}
	}

	public void onSelectServer(View view) {

	}

	/**
	 * The receiverRegistered flag makes these calls idempotent, since unregistering a receiver
	 * that is not registered throws. Several callbacks can call them in any order.
	 */
	private void deRegisterReceiver() {
		if (receiverRegistered) {
			unregisterReceiver(networkChangeReceiver);
			receiverRegistered = false;
		}
	}

	private void registerReceiver() {
		if (!receiverRegistered) {
			this.registerReceiver(networkChangeReceiver, new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION));
			receiverRegistered = true;
		}
	}

	private void setVersion() {
		PackageInfo pInfo = null;
		try {
			pInfo = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// The key keeps its stored spelling so saved values are still found. The rate flag is true
		// only when a previous version exists and differs. A first install gives false, an upgrade
		// from 1.0 to 1.1 gives true, and the same version gives false.
		final String previousVersion = preferences.getString("PrevoiusVersion", null);

		final String currentVersion = pInfo.versionName;

		final SharedPreferences.Editor editor = preferences.edit();

		if (previousVersion != null && !previousVersion.equals(currentVersion))
			editor.putBoolean("ShowRateDialog", true);
		else
			editor.putBoolean("ShowRateDialog", false);

		editor.putString("PrevoiusVersion", currentVersion);

		editor.commit();

	}

	public class NetworkChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The connectivity broadcast is sticky, so registering can deliver the current state
			// at once; if connected, that immediately triggers a reload.
			if (webView != null)
				if (site24x7Utility.checkConnection(getApplicationContext())) {
					onRefresh(null);
				}
		}

	}

	@Override
	protected void onDestroy() {
		if (receiverRegistered)
			deRegisterReceiver();
		super.onDestroy();
	}

	private void removeCookies() {
		// CookieSyncManager must be created before CookieManager is used on older platforms.
		CookieSyncManager.createInstance(getApplicationContext());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeExpiredCookie();
		cookieManager.removeSessionCookie();
	}

}
