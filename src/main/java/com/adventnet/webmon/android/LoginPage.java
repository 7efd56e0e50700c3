package com.adventnet.webmon.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.UrlQuerySanitizer;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * Webview Controlling class used to <br>
 * 			---> show Login Page of Site24x7 <br>
 * 			---> Verify user authenticity <br>
 * 			---> Redirect the page associated with the Push Notifications
 * 
 ***/
public class LoginPage extends AppCompatActivity {

  WebView webView;

  TextView emptyTextView;

  NetworkChangeReceiver networkChangeReceiver;

  View loadingView, emptyView;

  String url;

  public static Locale locale;

String apikeyString = "apikey";
	     String userString = "username";
	     String passStr = "password";
	     public static NumberFormat nf;
	     SharedPreferences preferences;
	     int checkflag = 0;
	     String response = "error";
	     String reg = "regi";

	     Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
	     private AlertDialog alertDialog;
	     AppDelegate appDelegate = AppDelegate.INSTANCE;

	     String previousUser = "";

	     boolean receiverRegistered = false;

	   	String previousUrl = "";

	     boolean isOpenLogin = false;
	     boolean isError = false;


/** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.login);

    /* Initializing the register receiver for network connectivity change */
    networkChangeReceiver = new NetworkChangeReceiver();

    initActionBar();

    appDelegate.checkForNotificationIntent(getIntent());

    preferences = appDelegate.getEncryptedSharedPreferences();
    previousUser = preferences.getString("user", "");

    /* Initializing the views for the activity */
    setViews();

    getPreferences();

  }
  
/**
 * Initiated the ActionBar by setting the background and home button
 */
  private void initActionBar() {
    ActionBar actionBar = getSupportActionBar();
    actionBar.setBackgroundDrawable(getResources().getDrawable(
    	R.drawable.layer_list));
    actionBar.setHomeButtonEnabled(true);
    actionBar.setDisplayHomeAsUpEnabled(true);
  }

  /**
   * Initializing the views for the activity
   */
  private void setViews() {
    loadingView = findViewById(R.id.pg_bar);
    emptyView = findViewById(R.id.web_empty);
    emptyTextView = findViewById(R.id.web_empty_view);
    webView = findViewById(R.id.login_web_view);
  }

  /**
   * Method to set the current locale to the value recieved from the server
   * 
   * @param inLocale
   */
  final static void setLocale(String inLocale) {
    Locale[] loc = Locale.getAvailableLocales();
    try {
      JSONObject inloc = new JSONObject(inLocale);
      for (int i = 0; i < loc.length; i++) {
        Locale localeRequired = new Locale(inloc.getString("language"));
        if (loc[i].equals(localeRequired)) {
          locale = localeRequired;
          nf = NumberFormat.getInstance(locale);
          return;
        }
      }
    } catch (JSONException e) {
      Log.e("LoginPage", Log.getStackTraceString(e));
    }

  }

  /**
   * Remove the cached notifications before the login to prevent over writing of
   * user names and other details
   */
  private void clearNotificationCache() {
    SharedPreferences.Editor editor = preferences.edit();
    editor.remove("led_status");
    editor.remove("vibrate_status");
    editor.remove("logout_notifi_status");
    editor.remove("snooze_interval");
    editor.commit();
  }

  /**
   *  Opens the home screen if an api key is already stored, otherwise loads the
   *  login page. It shows error page in network errors and also registers broadcast
   *  receiver for network changes. 
   */
  private void getPreferences() {

    url = getIntent().getStringExtra("url");

    if (appDelegate.readEncryptedValue("api", "").length() > 0) {
      startHomeActivity();
    } else {
      if (!(siteUtil.checkConnection(getApplicationContext()))) {
        emptyView.setVisibility(View.VISIBLE);
        emptyTextView.setText("No network connectivity");
        /* Registering broadcast receiver for network changes */
        registerReceiver();
      } else {
        startWebView();
      }
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.support.v7.app.ActionBarActivity#onDestroy()
   */
  @Override
  protected void onDestroy() {
    if (receiverRegistered)
      deRegisterReceiver();
    super.onDestroy();
  }

  /**
   * Unregister network broadcast receiver
   */
  private void deRegisterReceiver() {
    if (receiverRegistered) {
      unregisterReceiver(networkChangeReceiver);
      receiverRegistered = false;
    }
  }

  /**
   * Registering a broadcast receiver to detect changes in network connectivity
   */
  private void registerReceiver() {
    if (!receiverRegistered) {

      registerReceiver(networkChangeReceiver, new IntentFilter(
        ConnectivityManager.CONNECTIVITY_ACTION));

      receiverRegistered = true;
    }
  }

  /**
   * Here the main WebView is initialized and Java Script is enabled to get
   * username. It opens the sign up screen when the page navigates to the zoho
   * registration URL
   */
  private void startWebView() {
    loadingView.setVisibility(View.VISIBLE);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setLoadWithOverviewMode(true);
    webView.getSettings().setUseWideViewPort(true);
    webView.addJavascriptInterface(new GetUserNameJSInterface(), "WebMon");
    webView.clearCache(true);
    webView.setWebViewClient(new WebViewClient() {

    	@Override
        public void onReceivedError(WebView view, int errorCode,
        		String description, String failingUrl) {
        	// hide web view and show error view
        	webView.setVisibility(View.GONE);
          	emptyView.setVisibility(View.VISIBLE);
	    	emptyTextView.setText("Connection error");
	    	isError = true;
	    	if (!(siteUtil.checkConnection(getApplicationContext()))) {
	    		/* Registering broadcast receiver for network changes */
	          	registerReceiver();
	    		emptyTextView.setText("No network connectivity");
	    	}
	    	if (webView.canGoBack()) {
	        	// pop back to previous entry if error occurs
	        	webView.goBack();
	    	}
        }

        @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	// reset the error state for the new page
        	isError = false;
        	deRegisterReceiver();
        boolean isUrlHandled = false;
        if (url != null) {
          if (url
            .contains("https://accounts.zoho.com/accounts/register")) {
            Intent intent = new Intent(LoginPage.this, SignUp.class);
            intent.putExtra("url",
              "https://app.talrazo.com/mobile/signup.html");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            isUrlHandled = true;
          } else {
        	  if (previousUrl.length() > 0) {
              	getCookie(previousUrl);
              }
              // get current URL and then do change action based on that
              previousUrl = url;
              if (url.startsWith("site24x7://")) {
                String[] part = url.split("apikey=");
                String part3 = part.length > 1 ? part[1] : "";
                String[] par = part3.split("&");
                String apiKey = par[0];
                UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
                apiKey = sanitizer.getValue("apikey");

                if (apiKey != null) {
                  appDelegate.writeSharedPreferences("api", apiKey);
                }

                isUrlHandled = true;
              }
          }
        }
        return isUrlHandled;
      }

      @Override
      public void onPageFinished(WebView view,
                                 String url) {
        super.onPageFinished(view, url);
        loadingView.setVisibility(View.GONE);
        
        /* Check for internet connectivity */
        if (! (siteUtil.checkConnection(getApplicationContext()))) {
	    	/* Registering broadcast receiver for network changes */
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
        	// previous entry was already restored when the error occurred
        	isError = false;
    	}
        final String api = appDelegate.readEncryptedValue("api", "");

        if (api.length() > 0) {
          new LoginTask(api).execute();
        }
      }
    });

    webView.loadUrl(url);
  }

/** 
 * Stores whether the user logged in using Open id auth and,
 * if so, removes all cookies.
 */
  private void removeCookies() {
    CookieSyncManager.createInstance(getApplicationContext());
    CookieManager cookieManager = CookieManager.getInstance();
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("isOpenLogin", isOpenLogin);
    editor.commit();
    if (isOpenLogin) {
    	cookieManager.removeAllCookie();
    }
  }

  /**
   * This method will get the cookie for the provided url and verifies it
   * 
   * @param url
   * */
  private void getCookie(String url) {
    CookieManager cookieManager = CookieManager.getInstance();
    String cookieStr = cookieManager.getCookie(url);
    if (cookieStr != null) {
    	if (cookieStr.contains("zidp")) {
    		isOpenLogin = true;
    		removeCookies();
    	}
    }
  }

  @Override
  public void onBackPressed() {
	removeRecentCookies();
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      super.onBackPressed();
    }

  }

  /**
   * Listener to refresh button
   * @param view
   */
  public void onRefresh(View view) {
    if (! (siteUtil.checkConnection(getApplicationContext()))) {
      Toast.makeText(getApplicationContext(), "No network connectivity",
        Toast.LENGTH_SHORT).show();
    } else {
      isError = false;
      loadingView.setVisibility(View.VISIBLE);
      emptyView.setVisibility(View.GONE);
      webView.clearView();
      webView.setVisibility(View.VISIBLE);
      startWebView();
    }
  }

  private void setUserName(String userName) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("user", userName);
    editor.commit();
  }
  
  /*
   * This method gets the version and stores it in prefs.
   * This will be used to show rate dialog on app launch.
   */
  private void setVersion() {
	  PackageInfo pInfo = null;
	    
	    try {
	    	pInfo = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
	    } catch (PackageManager.NameNotFoundException e) {
	      e.printStackTrace();
	    }
	    String previousVersion = preferences.getString("PrevoiusVersion",null);
	    String currentVersion = pInfo.versionName;
	    
	    SharedPreferences.Editor editor = preferences.edit();
	    if (previousVersion != null && !previousVersion.equals(currentVersion)) {
	    	editor.putBoolean("ShowRateDialog", true);
	    } else {
	    	editor.putBoolean("ShowRateDialog", false);
	    }
	    editor.putString("PrevoiusVersion", currentVersion);
	    editor.commit();	    
  }

  /**
   * This class is to obtain User name from web content from the web page using JavaScript
   *
   */
  public class GetUserNameJSInterface {

    @JavascriptInterface
    public void getUserName(final String userName) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          setUserName(userName);
        }
      });
    }

    @JavascriptInterface
    public void showHTML(String postString) {

    }
  }

  /**
   * This class is used to verify the user name and staus of the user
   *
   */
  public class LoginTask extends AsyncTask<Void, Void, String> {

    private String exceptionResponse = "";
    String apikey = null;

    public LoginTask(String apikey) {
      this.apikey = apikey;
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... params) {
      String data = null;
      try {
        final Bundle bundle = new Bundle();
        SharedPreferences.Editor preferences_api = preferences.edit();
        if (preferences.getString("api", null) == null || checkflag == 0) {
          data = siteUtil.getLoginData(apikey);
          exceptionResponse = siteUtil.getException();
        }

        if (data != null && (exceptionResponse.equals("200"))) {
          bundle.putString("status", exceptionResponse);
          bundle.putString("content", data);
          final JSONObject object = new JSONObject(data);
          String previousUser = preferences.getString("user", "");
          String userName = object.getString("userName");
          setUserName(userName);

          if (!previousUser.equals(userName)) {
            clearNotificationCache();
          }

          boolean isAdd = false;
          if (object.has("user role")) {
            String role = object.getString("user role");
            if (role.toLowerCase().contains("admin")) {
              isAdd = true;
            }
          }

          preferences_api.putBoolean("add", isAdd);
          preferences_api.putString("locs", object.getString("locations"));
          preferences_api.putBoolean("regi", true);
          preferences_api.putString("notification_type", "on");
          preferences_api.putBoolean("isNotificationOn", true);
          preferences_api.putString("supportuser", previousUser);
          preferences_api.commit();
          if (preferences.getString("rId", null) == null) {
            AppDelegate appDelegate = AppDelegate.INSTANCE;
            appDelegate.register(LoginPage.this);
          }

          String userForPush = preferences.getString(
            previousUser + "regUser", null);
          if (userForPush != null
            && (!preferences.getBoolean(
            "notify_after_logout", false))) {
            preferences_api.putString("useforpush", userForPush);
            preferences_api.commit();
            siteUtil.RegisterUser(preferences);
            if (preferences.getString("status", "").equals(
              "Contact registered for push notification")) {
              preferences_api.putString("regUser", userForPush);
              preferences_api.commit();
            }
          }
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

    protected void onPostExecute(String result) {
      super.onPostExecute(result);

      if (LoginPage.this == null || isFinishing()) {
        return;
      }

      if (result.equals("Success") && exceptionResponse.equals("200")) {
        startHomeActivity();
      } else {
        appDelegate.writeSharedPreferences("api", "");
        if (result.equals("Contact Support")) {
          alertDialog = siteUtil.alertDialog(getString(R.string.contactSupport), LoginPage.this);
          alertDialog.show();
        } else {
          alertDialog = siteUtil
            .alertDialog("Server Connection Error", LoginPage.this);
          alertDialog.show();
        }
      }
    }

  }

  /*
   * This class is used to perform actions for network connectivity changes
   */
  public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

      if (webView != null
        && siteUtil.checkConnection(getApplicationContext())) {
        deRegisterReceiver();
        onRefresh(null);
      }

    }

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home : {
        onBackPressed();
        break;
      }
      default : {
        startActivity(new Intent(getApplicationContext(), Pconf.class));
      }
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * This is to start Home Activity Screen after checking the status of the user in the server
   */
  private void startHomeActivity() {
    Intent intent = new Intent(this, NavigationDrawerBaseActivity.class);
    startActivity(intent);
  }
  
  /*
   * This method is used to remove the recent cookies to avoid the forced back from server.
   * Especially for open id login removing the session cookies when back button pressed
   * not letting the page redirect to tiles page
   */
  private void removeRecentCookies() {
	  CookieSyncManager.createInstance(getApplicationContext());
	  CookieManager cookieManager = CookieManager.getInstance();
	  cookieManager.removeExpiredCookie();
	  cookieManager.removeSessionCookie();
  }
}
