/*
 * Hosts sign-up in a WebView. It clears cookies and loads the URL passed in the "url" extra. When
 * offline or after load errors it shows an empty view with a message and registers a connectivity
 * receiver that reloads once the network returns. URL interception stores an API key from the
 * app's custom scheme into preferences and hands any login URL to LoginPage. After each page
 * finishes, a stored key starts one LoginTask, which fetches account data, saves user settings,
 * registers with AppDelegate and opens the home screen.
 */
package com.adventnet.webmon.android;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUp extends AppCompatActivity {

	/**
	 * Static, so the value is shared across instances. UserData sets it from the default locale.
	 */
	private static String countrycode = null;
	SharedPreferences preferences;
	boolean isOpenLogin;
	private AlertDialog alertDialog;
	WebView webView;
	View loadingView;
	View emptyView;
	TextView emptyTextView;
	NetworkChangeReceiver networkChangeReceiver;
	Properties props = null;
	Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
	AppDelegate appDelegate = AppDelegate.INSTANCE;
	String url = "";
	/**
	 * Tracks registration so that unregisterReceiver runs only for a registered receiver.
	 * Unregistering one that is not registered throws IllegalArgumentException.
	 */
	boolean receiverRegistered = false;
	/**
	 * Last URL intercepted by shouldOverrideUrlLoading. While it is empty, the cookie check is
	 * skipped for the first navigation.
	 */
	String previousUrl = "";
	/**
	 * Set by onReceivedError and cleared by a refresh or a new navigation. onPageFinished reads it
	 * to keep the error view showing.
	 */
	boolean isError = false;
	/**
	 * Stops onPageFinished from starting a LoginTask on every page load. onPostExecute resets it
	 * to false on failure, so a later page load retries.
	 */
	boolean loginStarted = false;

	public static String getCountrycode() {
		return countrycode;
	}

	public static void setCountrycode(String countrycode) {
		SignUp.countrycode = countrycode;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signup);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Must be assigned before removeCookies, which writes to these preferences.
		preferences = appDelegate.getEncryptedSharedPreferences();
		removeCookies();
		initActionBar();
		loadingView = findViewById(R.id.pg_bar);
		loadingView.setVisibility(View.VISIBLE);
		emptyView = findViewById(R.id.web_empty);
		emptyTextView = findViewById(R.id.web_empty_view);
		webView = findViewById(R.id.signup_web_view);
		url = getIntent().getStringExtra("url");
		networkChangeReceiver = new NetworkChangeReceiver();
		// When offline at launch, nothing is loaded. The empty view shows and the receiver waits
		// for connectivity.
		if (!siteUtil.checkConnection(getApplicationContext())) {
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyTextView.setText("No network connectivity");
			registerReceiver();
		} else {
			startWebView();
		}

	}

	/**
	 * Also called by NetworkChangeReceiver with a null view. It resets the error state and reloads
	 * the original url.
	 */
	public void onRefresh(View view) {
		if (!siteUtil.checkConnection(getApplicationContext())) {
			Toast.makeText(getApplicationContext(), "No network connectivity", Toast.LENGTH_SHORT).show();
		} else {
			isError = false;
			loadingView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			webView.clearView();
			webView.setVisibility(View.VISIBLE);
			startWebView();
		}
	}

	private void deRegisterReceiver() {
		if (receiverRegistered) {
			unregisterReceiver(networkChangeReceiver);
			receiverRegistered = false;
		}
	}

	private void registerReceiver() {
		if (!receiverRegistered) {
			registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			receiverRegistered = true;
		}
	}

	@Override
	protected void onDestroy() {
		if (receiverRegistered) {
			deRegisterReceiver();
		}
		super.onDestroy();
	}

	public class NetworkChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			// Unregisters before reloading, so restored connectivity triggers only one refresh.
			if (webView != null && siteUtil.checkConnection(getApplicationContext())) {
				deRegisterReceiver();
				onRefresh(null);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Every menu item, including home-up, acts as back.
		onBackPressed();
		return super.onOptionsItemSelected(item);
	}

	@SuppressWarnings("deprecation")
	private void startWebView() {

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

				super.onReceivedError(view, errorCode, description, failingUrl);
				webView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				isError = true;
				emptyTextView.setText("Connection error");
				// After an error, steps back in history when possible. With no history and no
				// network, it waits for the connectivity broadcast instead.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					if (!siteUtil.checkConnection(getApplicationContext())) {
						registerReceiver();
						emptyTextView.setText("No network connectivity");
					}
					if (webView.canGoBack()) {
						webView.goBack();
					}
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				super.shouldOverrideUrlLoading(view, url);
				try {
					// A new navigation clears the error state and stops waiting for connectivity.
					isError = false;
					deRegisterReceiver();
					if (previousUrl.length() > 0) {
						getCookie();
					}
					previousUrl = url;
					String apikey[];

					if (url != null && url.startsWith("site24x7://")) {
						apikey = url.split("apikey=");
						if (apikey.length > 1) {
							appDelegate.writeSharedPreferences("api", apikey[1]);
						}
						return true;
					} else if (url != null && url.contains("login")) {
						view.goBack();
						final Intent i = new Intent(SignUp.this, LoginPage.class);
						i.putExtra("url", url);
						startActivity(i);
						webView.clearCache(true);
						return true;
					}
				} catch (Exception e) {
					Log.e("Exception :", "Shouloverride", e);
					e.printStackTrace();
				}

				// Returning false lets the WebView load all other URLs itself.
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				super.onPageFinished(view, url);
				loadingView.setVisibility(View.GONE);
				if (!siteUtil.checkConnection(getApplicationContext())) {
					registerReceiver();
					emptyTextView.setText("No network connectivity");
					webView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				} else if (isError) {
					emptyTextView.setText("Connection error");
					webView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
				if (isError && webView.canGoBack()) {
					webView.goBack();
				}
				// This runs after every page load. Once a non-empty "api" value is stored, a
				// LoginTask starts unless one has already started or succeeded.
				String apikey = appDelegate.readEncryptedValue("api", "");
				if (apikey.length() > 0 && !loginStarted) {
					loginStarted = true;
					new LoginTask(apikey).execute();
				}
			}
		});
		webView.loadUrl(url);
	}

	private void initActionBar() {

		ActionBar mActionBar = getSupportActionBar();
		mActionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.layer_list));
		mActionBar.setHomeButtonEnabled(true);
		mActionBar.setDisplayHomeAsUpEnabled(true);

	}

	private void removeCookies() {
		// Clears all WebView cookies and marks "isOpenLogin" true. commit is synchronous.
		CookieSyncManager.createInstance(getApplicationContext());
		CookieManager ck = CookieManager.getInstance();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isOpenLogin", true);
		editor.commit();
		ck.removeAllCookie();
	}

	private void getCookie() {

		CookieManager cookieme = CookieManager.getInstance();

		String cook = cookieme.getCookie(previousUrl);

		// A cookie for the previous URL that contains "zidp" sets isOpenLogin and clears the
		// cookies again.
		if (cook != null && cook.contains("zidp")) {
			isOpenLogin = true;
			removeCookies();
		}
	}

	public class LoginTask extends AsyncTask<Void, Void, String> {

		String apikey = null;
		String response = "";
		private String exceptionResponse = "";
		public LoginTask(String api) {
			apikey = api;
		}

		@Override
		protected String doInBackground(Void... params) {

			try {

				Bundle bundle = new Bundle();
				String data = siteUtil.getLoginData(apikey);
				exceptionResponse = siteUtil.getException();
				// Only counts as success when data came back and the utility's status string
				// equals "200".
				if (data != null && exceptionResponse.equals("200")) {
					bundle.putString("content", data);
					JSONObject json = new JSONObject(data);
					boolean isAdd = false;
					if (json.has("user role")) {
						String role = json.getString("user role");
						// A case-insensitive match, e.g. "Super Admin" gives true. When the role
						// is missing, isAdd stays false.
						if (role.toLowerCase().contains("admin")) {

							isAdd = true;
						}

					}
					// getString throws JSONException when "userName" or "locations" is missing.
					// response then stays "" and the server error dialog shows.
					String userName = json.getString("userName");
					// setUserName commits "add" as true first. This editor then overwrites it with
					// the role-based value.
					setUserName(userName);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("locs", json.getString("locations"));
					editor.putBoolean("add", isAdd);
					editor.commit();
					appDelegate.register(SignUp.this);
					response = "Success";
				} else {
					exceptionResponse = siteUtil.getException();
				}
			} catch (JSONException e) {

				e.printStackTrace();
				exceptionResponse = siteUtil.getException();
			} catch (Exception e) {

				e.printStackTrace();
				exceptionResponse = siteUtil.getException();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			// doInBackground returns only "Success" or "". An empty result falls through to the
			// last branch.
			loginStarted = result.equals("Success") && exceptionResponse.equals("200");
			if (loginStarted) {
				startHomeActivity();
			} else if (result.equals("Authentication Failure")) {
				alertDialog = siteUtil.alertDialog(getString(R.string.authFail), SignUp.this);
				alertDialog.show();
			} else if (result.equals("Contact Support")) {
				alertDialog = siteUtil.alertDialog(getString(R.string.contactSupport), SignUp.this);
				alertDialog.show();
			} else {
				alertDialog = siteUtil.alertDialog("Server Connection Error", SignUp.this);
				alertDialog.show();
			}
		}

	}

	/**
	 * Stores the user name under several keys and turns notification, vibrate and LED settings on.
	 * Within one editor the last put for a key wins, so "supportuser" is committed as an empty
	 * string.
	 */
	private void setUserName(String uName) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("user", uName);
		editor.putString("useforpush", uName);
		editor.putString("user", uName);
		editor.putBoolean("signup", true);
		editor.putString("notification_type", "on");
		editor.putBoolean("add", true);
		editor.putBoolean("main", true);
		editor.putString("userName", uName);
		editor.putBoolean("regi", true);
		editor.putString("supportuser", uName);
		editor.putString("vibrate_status", "on");
		editor.putString("led_status", "on");
		editor.putString("PrevoiusVersion", getVersion());
		editor.putString("supportuser", "");
		editor.commit();
	}

	/**
	 * Collects an IP address, the time zone id and a country code into props. Across all
	 * interfaces, the last non-loopback address found is the one kept.
	 */
	private class UserData extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			props = new Properties();
			String ipAddress = null;
			if (siteUtil.checkConnection(getApplicationContext())) {
				try {
					for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
							.hasMoreElements();) {
						NetworkInterface intf = en.nextElement();
						for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
								.hasMoreElements();) {
							InetAddress inetAddress = enumIpAddr.nextElement();
							if (!inetAddress.isLoopbackAddress()) {
								ipAddress = inetAddress.getHostAddress().toString();
							}
						}
					}
				} catch (SocketException ex) {
					Log.getStackTraceString(ex);
				}
			}

			try {
				props.put("ip", ipAddress);
				props.put("tz", TimeZone.getDefault().getID());
				// The country code only updates when the locale gives at least two characters.
				// Otherwise the earlier static value, initially null, is kept.
				if (Locale.getDefault().getCountry() != null && Locale.getDefault().getCountry().length() > 1) {
					SignUp.setCountrycode(Locale.getDefault().getCountry());
				}
				props.put("cc", getCountrycode());
			} catch (Exception e) {
				Log.getStackTraceString(e);
			}
			return null;
		}
	}

	@Override
	public void onBackPressed() {

		// Back first walks the WebView history and only leaves the activity when none is left.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	private void startHomeActivity() {
		Intent homeIntent = new Intent(getApplicationContext(), NavigationDrawerBaseActivity.class);
		homeIntent.putExtra("type", "normal");
		startActivity(homeIntent);
	}

	/**
	 * Opens DocumentsView on the page named by condition, but only when a connection is available.
	 */
	private void startWebView(String condition) {

		if (siteUtil.checkConnection(getApplicationContext())) {
			Intent intent = new Intent(getApplicationContext(), DocumentsView.class);
			intent.putExtra("pagetoshow", condition);
			startActivity(intent);
		} else {
			Toast.makeText(getApplicationContext(), "No network connectivity", Toast.LENGTH_SHORT).show();
		}
	}

	private String getVersion() {
		PackageInfo pInfo = null;
		try {
			pInfo = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pInfo.versionName;
	}

	static boolean validate(final String emailId) {

		// The address is trimmed and then matched against Android's EMAIL_ADDRESS pattern. A null
		// argument throws NullPointerException.
		return Patterns.EMAIL_ADDRESS.matcher(emailId.trim()).matches();

	}
}
