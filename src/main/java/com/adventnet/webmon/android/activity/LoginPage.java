/*
 * Drives sign-in to the monitoring service through an embedded WebView, then routes the signed-in
 * user to the right home screen. When the launching intent already carries an auth token, the page
 * is skipped and startLoginTask runs at once with the sign-up role. Otherwise the login page loads
 * after the logo animation, and LoginWebViewClient and CustomWebChromeClient watch each page URL,
 * pull the token and user name out of the WebView cookies through setCreds, and start the login
 * task. startLoginTask fetches the base domain, and checkRole then either opens Dashboard for
 * administrator roles or runs prepareHomeActivity, which stores permissions and opens the main
 * screen. The fields authToken, isLoginTaskStarted, url and tempWebViewUrl are shared by all these
 * callbacks, and loadWebView resets them so a new attempt can begin.
 */
package com.adventnet.webmon.android.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TextView;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.adapter.ImageListAdapter;
import com.adventnet.webmon.android.dialogfragment.LogoutDialog;
import com.adventnet.webmon.android.fcm.FcmHelper;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.JAnalyticsEventDetails;
import com.adventnet.webmon.android.util.MobileApiUtil;
import com.adventnet.webmon.android.util.Site24X7Utility;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.adventnet.webmon.android.util.ZGenerateUrls;
import com.adventnet.webmon.android.util.ZNotificationUtils;
import com.adventnet.webmon.android.util.ZPreferenceUtil;
import com.adventnet.webmon.android.util.ZRequestProcessor;
import com.adventnet.webmon.android.util.ZRequestProcessorListener;
import com.adventnet.webmon.android.util.ZRequestRetrofit;
import com.adventnet.webmon.android.util.ZUrlUtils;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPage extends AppCompatActivity
{
	/**
	 * Process-wide display locale and number format, written only by setLocale and shared by every
	 * instance of this activity.
	 */
	public static Locale locale;
	public static NumberFormat nf;

	Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
	AppDelegate appDelegate = AppDelegate.instance;
	private Spinner domain_switch;
	private String domain;
	/**
	 * Login page the WebView starts from: taken from the intent extra "url" in loadWebview and
	 * replaced by ZGenerateUrls.getLoginUrl when the domain spinner changes. Inner classes whose
	 * url parameter shadows it reach it as LoginPage.this.url.
	 */
	String url = null;
	WebView webView;
	/**
	 * Lets registerReceiver, showHotspotConnectionError and deRegisterReceiver pair up, so
	 * networkChangeReceiver is registered at most once and unregistered only while registered.
	 */
	boolean receiverRegistered = false;
	boolean isOpenLogin = false;
	NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();
	WebSettings webSettings;
	/**
	 * Aliases set in getAllViewsById: emptyView is noNetworkLayout and loadingView is
	 * loginProgressLayout, so onRefresh and startWebView toggle those same layouts.
	 */
	View emptyView;
    View loadingView;
	SlidingDrawer slidingDrawer;
	ImageListAdapter adapter;
	MobileApiUtil mUtil = MobileApiUtil.INSTANCE;
	Constants cts = Constants.INSTANCE;	
	LinearLayout themeLogoLayout = null;
	LinearLayout noNetworkLayout = null;
	LinearLayout connectionErrorLayout = null;
	LinearLayout sliderHandle = null;
	RelativeLayout loginProgressLayout = null;
	/**
	 * Page to reload on a retry: set to url by loadWebViewUrl and to the failing page by
	 * showHotspotConnectionError, then loaded by loadWebView.
	 */
	private String tempWebViewUrl;
	/**
	 * Last jsp page reloaded in onPageStarted. Reloading fires onPageStarted again with the same
	 * URL, so this check stops an endless reload.
	 */
	private String lastJspUrl;
	/**
	 * Allows prepareHomeActivity one retry after a malformed response. Nothing in this class
	 * clears it, so the retry happens once per activity instance.
	 */
	private boolean permissionsRetried = false;

	String userName = null;
	/**
	 * Null until the intent or the WebView cookies supply a token. Once it is set, page callbacks
	 * stop showing pages and start the login task instead.
	 */
	String authToken = null;
	String permission = null;
	/**
	 * Alert for a refused login, kept so that a second refusal does not stack another dialog while
	 * one is showing.
	 */
	AlertDialog dialog = null;
	/**
	 * Replaced in onCreate by AppDelegate's server name. The URL helpers in LoginWebViewClient
	 * compare it against the beta, dc5 and local names to choose host strings.
	 */
	String serverName = cts.serverName;
	Boolean sslenable = false;
	/**
	 * Last started page whose URL holds the SAML request marker; confirmSsl reloads it when the
	 * certificate is accepted.
	 */
	String samlurl = null;

	private String signupUrl = null;
	/**
	 * Spinner entries: position 0 is "com" and position 1 is "cn". getAllViewsById and its
	 * listener depend on that order.
	 */
	ArrayList<String> domains = new ArrayList<>();

	/**
	 * Cookies are cleared before anything loads, because login success is later detected by
	 * reading cookies from the WebView. addDomains must run before getAllViewsById, since the
	 * spinner adapter is built from domains and may select position 1. serverName is set before
	 * any page callback reads it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mUtil.removeAllCookie();
		setContentView(R.layout.login);
		ZGeneralUtils.INSTANCE.getRuntimePermissions(this, getApplicationContext());
		addDomains();
		getAllViewsById();
		setVersionName();
		serverName=AppDelegate.instance.getServerName();
		TextView textView = findViewById(R.id.acknowledgement);
		textView.setText(R.string.about_us);

		Intent intent = getIntent();
		authToken = intent.getStringExtra(cts.authToken);
		ZNotificationUtils.INSTANCE.saveDefaultToneToDevice();
		// A token in the intent comes from the sign-up flow: the WebView is hidden, and the role
		// cts.signup is passed so checkRole takes its sign-up branch.
		if(authToken!=null) {
			signupUrl = intent.getStringExtra(cts.signupUrl);
			userName = intent.getStringExtra(cts.userName);
			String role = cts.signup;
			startLoginTask(new String[]{role});
			loginProgressLayout.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		}else{
			// No token yet: configure the WebView and restore any saved history, then animate the
			// logo; the page itself loads only when the animation ends.
			mUtil.setAcceptCookie(this, true, webView);
			loadWebview();
			if (savedInstanceState != null) {
				webView.restoreState(savedInstanceState);
			}
			checkActivity();
		}
	}

	private void addDomains()
	{
		domains.add("com");
		domains.add("cn");
	}

	/**
	 * The saved WebView state is what onCreate hands back to restoreState after recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		webView.saveState(outState);
		outState.putString(cts.url, webView.getUrl());
	}

	/**
	 * Starts the logo animation whatever the connection state; the connection is checked again
	 * when the animation ends.
	 */
	private void checkActivity()
	{	
		if(ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
			startLogoAnimation();
		}
		else {
			startLogoAnimation();
		}
	}

	/**
	 * With a 1000 ms duration after a 500 ms offset, the load starts about 1.5 s after the
	 * activity opens. When offline, loadWebViewUrl shows the no-network layout, and the domain
	 * switch is also shown so the user can change region.
	 */
	private void startLogoAnimation()
	{
		Animation closeImageAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_from_center);
		closeImageAnim.setDuration(1000);
		closeImageAnim.setStartOffset(500);
		themeLogoLayout.startAnimation(closeImageAnim);
		closeImageAnim.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			}
			public void onAnimationRepeat(Animation animation)
			{
			}
			@Override
			public void onAnimationEnd(Animation animation)
			{
				if(ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
					loadWebViewUrl();
				}else{
					loadWebViewUrl();
					domain_switch.setVisibility(View.VISIBLE);
					
				}
			}
		});
	}
	
	/**
	 * Looks up every view this class touches and sets the spinner's starting domain from the
	 * device language: a Chinese locale selects "cn" at position 1, any other selects "com" at
	 * position 0.
	 */
	private void getAllViewsById()
	{
		webView=findViewById(R.id.mobile_sso_wv);
		domain_switch = findViewById(R.id.domain_switch_image);
		themeLogoLayout = findViewById(R.id.theme_logo_layout);
		noNetworkLayout = findViewById(R.id.no_network_layout);
		connectionErrorLayout = findViewById(R.id.connection_error_layout);
		loginProgressLayout = findViewById(R.id.login_progress_layout);
		loginProgressLayout.setBackgroundColor(getResources().getColor(R.color.background_color));
		loadingView = loginProgressLayout;
		emptyView = noNetworkLayout;
		slidingDrawer = findViewById(R.id.SlidingDrawer);
		sliderHandle = findViewById(R.id.slideButton);
		sliderHandle.setVisibility(View.INVISIBLE);

		adapter = new ImageListAdapter(getActivity(), "", R.layout.layout_spinner_imageview, domains);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		domain_switch.setAdapter(adapter);
		if(ZGeneralUtils.isCNLanguage())
		{
			adapter.setDomain("cn");
			domain_switch.setSelection(1);
		}
		else
		{
			adapter.setDomain("com");
			domain_switch.setSelection(0);
		}

		domain_switch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			// Any selection, including a reselection of the same domain, rebuilds url and reloads
			// it. The CN server flag is written before getLoginUrl is called, so the URL is
			// generated after the flag changes.
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
			{
				if(parent.getItemAtPosition(pos).equals(domains.get(1)))
				{
					adapter.setDomain("cn");
					ZGeneralUtils.setCNServer(getActivity(),true);
				}
				else if(parent.getItemAtPosition(pos).equals(domains.get(0)))					
				{
					adapter.setDomain("com");
					ZGeneralUtils.setCNServer(getActivity(),false);
				}
				url = ZGenerateUrls.INSTANCE.getLoginUrl();
				switchDomain();	
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
	}	
	
	/**
	 * Not to be confused with loadWebView, which resets the session. This one installs the
	 * clients, enables JavaScript and sets the user agent to the package name, "/", the version
	 * name and then a browser string with no separator, for example
	 * com.adventnet.webmon.android/1.2Mozilla/5.0 (Linux; Android …). If the package lookup fails,
	 * the version part is left out.
	 */
	private void loadWebview() 
	{
		webviewTouchListener();
		url = getIntent().getStringExtra("url");
		webSettings = webView.getSettings();
		webView.setWebChromeClient(new CustomWebChromeClient());
		webView.setWebViewClient(new LoginWebViewClient());
		webSettings.setJavaScriptEnabled(true);
		webView.requestFocus(View.FOCUS_DOWN);
		StringBuilder userAgent = new StringBuilder("com.adventnet.webmon.android/");
		try {
			PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			userAgent.append(pInfo.versionName);
		} catch (Exception e) {}
		userAgent.append("Mozilla/5.0 (Linux; Android "+ Build.VERSION.RELEASE + ";"+" "+Build.MODEL+" Build/"+Build.ID+") AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Mobile Safari/537.36");
		webSettings.setUserAgentString(userAgent.toString());
	}

	/**
	 * The requested page becomes the retry target first, so a later reconnect or error reload can
	 * load it. Offline, nothing loads and the no-network layout waits for NetworkChangeReceiver.
	 */
	private void loadWebViewUrl(){
		tempWebViewUrl = url;
		if(ZGeneralUtils.INSTANCE.checkConnection(getActivity()))
			webView.loadUrl(tempWebViewUrl);
		else
			registerReceiver();
	}
	
	/**
	 * True for the cookie check page, or for a service login URL carrying more than the bare
	 * service login string. The chrome client skips cookie reading on these intermediate pages.
	 */
	private boolean isMovingToThirdPartyUrl(String url) {
		return (url.contains(getString(R.string.check_cookie)) || (url.contains(getString(R.string.service_login)) && !url.equals(getString(R.string.service_login))));
	}
	
	/**
	 * The WebView is shown at once, but the progress and logo layouts are hidden 600 ms later, so
	 * they keep covering the page during that delay.
	 */
	private void showWebView(){
		webView.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run(){
				loginProgressLayout.setVisibility(View.GONE);
				themeLogoLayout.setVisibility(View.GONE);
			}
		}, 600L);
		domain_switch.setVisibility(View.VISIBLE);
		
	}
		
	/**
	 * Focus is requested on touch down and up so that page fields can take keyboard input.
	 * Returning false leaves the WebView to handle the touch as usual.
	 */
	@SuppressLint("ClickableViewAccessibility")
        private void webviewTouchListener() 
        {
                webView.setOnTouchListener(new View.OnTouchListener() 
                {
					@Override
					public boolean onTouch(View v, MotionEvent event)
					{
			    		v.performClick();
						switch (event.getAction()) 
						{    
							case MotionEvent.ACTION_UP:
							case MotionEvent.ACTION_DOWN:
								if (!v.hasFocus()) 
								{
									v.requestFocus();
								}
								break;    
						}
			    		return false;
					}                        
                });
        }	
	
	@Override
	protected void onDestroy() 
	{
		if(receiverRegistered)
			deRegisterReceiver();
		super.onDestroy();
	}
	
	/**
	 * The receiver field is never reassigned, so this unregisters whenever receiverRegistered is
	 * true and then clears the flag.
	 */
	private void deRegisterReceiver() 
	{
		if(receiverRegistered )
		{
			if(networkChangeReceiver != null)
			{
				unregisterReceiver(networkChangeReceiver);
				receiverRegistered = false;
			}
		}
	}

	/**
	 * Reload used by onRefresh: it adds the JavaScript interface under the cts.webMon name (this
	 * is the only place it is added), clears the cache, installs a fresh LoginWebViewClient and
	 * loads url rather than tempWebViewUrl.
	 */
	private void startWebView() 
	{
		loadingView.setVisibility(View.VISIBLE);		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true); 
		webView.getSettings().setUseWideViewPort(true);
		webView.addJavascriptInterface(new GetUserNameJSInterface(), cts.webMon);
		webView.clearCache(true);
		webView.setWebViewClient(new LoginWebViewClient());
		webView.loadUrl(url);
	}
	
	/**
	 * Reloads url with a fresh client after the domain spinner has rebuilt it.
	 */
	private void switchDomain() 
	{
		webView.setWebViewClient(new LoginWebViewClient());
		webView.loadUrl(url);
	}
	
	/**
	 * Shows a certificate prompt with the given message and an "Accept" button. It cannot be
	 * cancelled, so the user must pick a button.
	 */
	private void createDialog(String reason) 
	{
		Bundle args;
		LogoutDialog confirmOpenLink = new LogoutDialog();
		args = new Bundle();
		String title = getString(R.string.accept_website_certificate_title);
		args.putString(cts.title, title);
		args.putString(cts.message, reason);
		args.putString(cts.positivebutton, "Accept");
		confirmOpenLink.setCancelable(false);
		confirmOpenLink.setArguments(args);
		confirmOpenLink.show(getSupportFragmentManager(), "LoginPage");
		
	}
	
	/**
	 * Accepting reloads the captured SAML page only if samlurl holds "samlauthrequest"; declining
	 * reloads url. A null accept unboxes into a NullPointerException, and the catch answers it by
	 * loading samlurl.
	 */
	public void confirmSsl(Boolean accept){
		try {
			if (accept) {
				sslenable = true;
				if(samlurl != null && samlurl.contains("samlauthrequest")){
					webView.loadUrl(samlurl);
				}				
			} else {
				sslenable = false;
				webView.loadUrl(url);
			}
		}catch (NullPointerException e){
			webView.loadUrl(samlurl);
			Log.d("Exception", e.getMessage());
		}
	}

	/**
	 * Called for page load errors: it makes sure the connectivity receiver is registered, records
	 * the failing page as the retry target and shows the error text. The error layout appears 600
	 * ms later.
	 */
	public void showHotspotConnectionError(String errorMessage){
		if(getActivity() != null) {
			if (!receiverRegistered) {
				getActivity().registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
				receiverRegistered = true;
			}
			noNetworkLayout.setVisibility(View.GONE);
			tempWebViewUrl = webView.getUrl();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					connectionErrorLayout.setVisibility(View.VISIBLE);
				}
			}, 600L);
			TextView mess = findViewById(R.id.connection_error);
			mess.setText(errorMessage);

		}
	}

	/**
	 * A no-argument overload of the Activity method. It registers the connectivity receiver once,
	 * then swaps the WebView and progress layouts for the no-network layout.
	 */
	private void registerReceiver() {
		if (!receiverRegistered) {
			registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			receiverRegistered = true;
		}
		webView.setVisibility(View.GONE);
		loginProgressLayout.setVisibility(View.GONE);
		noNetworkLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * creds[0] is the token and creds[1] the user name. Nothing happens for a null array or when a
	 * token is already held. userName is copied even when creds[0] is null. A non-null token stops
	 * the page and starts the login task with a null role, which sends checkRole down its
	 * non-sign-up branch.
	 */
	private void setCreds(String[] creds){
		if(creds!=null)
			if(authToken==null) {
				authToken = creds[0];
				userName = creds[1];
				if (authToken != null) {
					webView.stopLoading();
					String forum = null;
					startLoginTask(new String[]{forum});
				}
			}
	}
	
	/**
	 * Exposed to page scripts by startWebView. getUserName arrives on a binder thread, so the
	 * preference write is posted to the UI thread; showHTML ignores its input.
	 */
	public class GetUserNameJSInterface 
	{
		@JavascriptInterface
		public void showHTML(String html) {
		}
		@JavascriptInterface
		public void getUserName(final String userName){
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					ZPreferenceUtil.INSTANCE.writeValueToPreferences(LoginPage.this, "user", userName);
				}
			});
		}
	}
	
	/**
	 * Acts only when a page reaches 100% while online and no token is held. The cookie read may
	 * yield a token, in which case the login task has started and the WebView stays hidden;
	 * otherwise the page is revealed. Intermediate cookie check and service login pages remain
	 * behind the overlay.
	 */
	final class CustomWebChromeClient extends WebChromeClient 
	{
		@Override
		public void onProgressChanged(WebView view, int newProgress) 
		{
			if(newProgress==100 && ZGeneralUtils.INSTANCE.checkConnection(LoginPage.this))
			{
				if(authToken == null && !isMovingToThirdPartyUrl(view.getUrl())){
					setCreds(mUtil.getCookie(view.getUrl(),view));
					if(authToken!=null){
						return;
					}
					showWebView();
				}
			}
		}
	}
	
	class LoginWebViewClient extends WebViewClient 
	{
		/**
		 * Every page start hides the WebView behind the progress and logo layouts until the chrome
		 * client reveals it. The url parameter shadows the activity field. Starting the login page
		 * clears the stored other-login marker, so checkRole's analytics reflect only the current
		 * attempt.
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			if(url.startsWith(cts.loginUrl)){
				ZPreferenceUtil.INSTANCE.removeIfPresent(LoginPage.this,cts.otherLogin);
			}
			super.onPageStarted(view, url, favicon);
			loginProgressLayout.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			themeLogoLayout.setVisibility(View.VISIBLE);
				if (url.contains(cts.samlauthrequest))
				samlurl = url;

			final boolean isCnServer=ZPreferenceUtil.INSTANCE.isCNServer(getApplicationContext());
			String www_service_domain = getWWWServiceDomain(isCnServer);
			String service_domain = getServiceDomain(isCnServer);
			String accounts_server = getAccountServer(isCnServer);
			String google_server = getGoogleServer(isCnServer);
			String auth_response = getAuthResponse(isCnServer);
			String service_url = getServiceUrl(isCnServer);

			// Error page case: the text after the error parameter marker is cut at the next "&".
			// For example, a URL ending in marker=Bad+login&x=1 shows "Bad+login". For a
			// token-limit URL without the marker, indexOf returns -1 and the snackbar is skipped.
			// Either way the session is reset, and the token-limit case also opens the FAQ screen.
			if((url.startsWith(www_service_domain)&& url.contains(cts.errorParam) ||(url.contains(cts.authtoken_exceed_msg)))){
				try {
					int errorIndex = url.indexOf(cts.errorParam+cts.equals);
					String errorMessage = url.substring(errorIndex + (cts.errorParam+cts.equals).length());
					if(errorMessage.contains("&")) {
						int ampersandindex = errorMessage.indexOf("&");
						errorMessage = errorMessage.substring(0, ampersandindex);
					}
					if (errorIndex >= 0)
						mUtil.snackbarMessage((Activity) getActivity(),errorMessage);
				}catch (Exception e){}
				loadWebView();
				if(url.contains(cts.authtoken_exceed_msg)){
					startFaqActivity();
				}
			} else if(url.contains(service_domain+"jsp/")) {
				if(!url.equals(lastJspUrl)) {
					lastJspUrl = url;
					webView.loadUrl(url);
				}
			}  else if ((url.contains(service_domain + "home") && !(LoginPage.this.url.contains(cts.errorParam))) || url.contains(accounts_server) || url.contains(service_url + "login/success.jsp") || url.startsWith(google_server) || url.startsWith(auth_response)){
				setCreds(mUtil.getCookie(url, view));
			}
		}

		/**
		 * This helper and the three after it share one order: the CN flag wins, then the beta, dc5
		 * and local server names, then the default. Only the www domain default appends serverName
		 * to the base string.
		 */
		private String getWWWServiceDomain(boolean isCnServer) {
			if(isCnServer)
				return  getString(R.string.cn_www_service_domain);
			else if(serverName.equals(cts.beta))
				return getString(R.string.beta_www_service_domain);
			else if(serverName.equals(cts.dc5))
				return getString(R.string.dc5_www_service_domain);
			else if(serverName.equals(cts.local))
				return getString(R.string.local_www_service_domain);
			else
				return getString(R.string.www_service_domain) + serverName;
		}

		private String getServiceDomain(boolean isCnServer){
			if(isCnServer)
				return  getString(R.string.cn_service_domain);
			else if(serverName.equals(cts.beta))
				return getString(R.string.beta_service_domain);
			else if(serverName.equals(cts.dc5))
				return getString(R.string.dc5_service_domain);
			else if(serverName.equals(cts.local))
				return getString(R.string.local_service_domain);
			else
				return getString(R.string.service_domain);
		}

		private String getAccountServer(boolean isCnServer){
			if(isCnServer)
				return  getString(R.string.cn_accounts_server);
			else if(serverName.equals(cts.beta))
				return getString(R.string.beta_accounts_server);
			else if(serverName.equals(cts.dc5))
				return getString(R.string.dc5_accounts_server);
			else if(serverName.equals(cts.local))
				return getString(R.string.local_accounts_server);
			else
				return  getString(R.string.accounts_server);
		}

		private String getGoogleServer(boolean isCnServer){
			if(serverName.equals(cts.beta))
				return getString(R.string.google_server);
			else if(serverName.equals(cts.dc5))
				return getString(R.string.google_server);
			else if(serverName.equals(cts.local))
				return getString(R.string.google_server);
			else
				return getString(R.string.google_server);
		}

		private String getAuthResponse(boolean isCnServer){
			if(isCnServer)
				return  getString(R.string.cn_auth_response);
			else if(serverName.equals(cts.beta))
				return getString(R.string.beta_auth_response);
			else if(serverName.equals(cts.dc5))
				return getString(R.string.dc5_auth_response);
			else if(serverName.equals(cts.local))
				return getString(R.string.local_auth_response);
			else
				return getString(R.string.auth_response);
		}

		private String getServiceUrl(boolean isCnServer){
			if(isCnServer)
				return  getString(R.string.cn_service_url);
			else if(serverName.equals(cts.beta))
				return getString(R.string.beta_service_url);
			else if(serverName.equals(cts.dc5))
				return getString(R.string.dc5_service_url);
			else if(serverName.equals(cts.local))
				return getString(R.string.local_service_url);
			else
				return getString(R.string.service_url);
		}

		/**
		 * When a token is held, the page is stopped and the login task is requested; the
		 * isLoginTaskStarted flag makes repeated finishes harmless. Otherwise, while online,
		 * page-specific JavaScript is injected; offline, the no-network layout is shown.
		 */
		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			if(authToken!=null) {
				webView.stopLoading();
				String role = null;
				startLoginTask(new String[]{role});
				return;
			}
			if(ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
				injectJsCall(url);
			}
			else {
				registerReceiver();
			}
		}

		/**
		 * Uses the description the WebView reports as the on-screen error text.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			showHotspotConnectionError(description);
		}

		/**
		 * The prompt names the certificate issuer's common name. The default WebViewClient
		 * handling then cancels this load, so continuing relies on confirmSsl reloading the page.
		 */
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
	            {
			createDialog(getString(R.string.no_license_certificate_msg1)+ error.getCertificate().getIssuedBy().getCName() +getString(R.string.no_license_certificate_meg2));
			super.onReceivedSslError(view, handler, error);
	        }

		/**
		 * Checks run in order and the first match wins. Returning true means the app handled the
		 * URL itself. Third-party sign-in URLs are recorded under "otherLogin" for checkRole's
		 * analytics and load normally. When offline every other navigation is blocked. The local
		 * register page and register URLs open SignUp.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			if(url.contains("facebook") || url.contains("yahoo") || url.contains("google") || url.contains("windows")){
				ZPreferenceUtil.INSTANCE.writeValueToPreferences(LoginPage.this,"otherLogin",url);
				return false;
			}
			if(!ZGeneralUtils.INSTANCE.checkConnection(getApplicationContext())) {
				mUtil.snackbarMessage((Activity) getActivity(), getString(R.string.no_network));
				return true;
			}
			if(LoginPage.this.url.contains("https://accounts.local-login.example/accounts/register")){
				Intent intent = new Intent(LoginPage.this, SignUp.class);
				intent.putExtra("url","https://signup.local-portal.example/mobile/signup.html");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				return true;
			}

			if(url.contains(getString(R.string.account_register)))
			{
				openSignUpPage();
				return true;
			}
			else if(url.contains(getString(R.string.dc5_account_register))){
				openSignUpPage();
				return true;
			}
			else if((url.startsWith(getString(R.string.login_page_url)) || url.startsWith(getString(R.string.zohocorp_url)))
					&& !(url.contains(cts.errorParam)))
			{
				url = LoginPage.this.url;
				webView.loadUrl(url);
				return true;
			}
			else if((url.startsWith(getString(R.string.beta_login_page_url)) || url.startsWith(getString(R.string.zohocorp_url)))
					&& !(url.contains(cts.errorParam)))
			{
				url = LoginPage.this.url;
				webView.loadUrl(url);
				return true;
			}
			else if((url.startsWith(getString(R.string.dc5_login_page_url)) || url.startsWith(getString(R.string.zohocorp_url)))
					&& !(url.contains(cts.errorParam)))
			{
				url = LoginPage.this.url;
				webView.loadUrl(url);
				return true;
			}
			else if((url.startsWith(getString(R.string.local_login_page_url)) || url.startsWith(getString(R.string.zohocorp_url)))
					&& !(url.contains(cts.errorParam)))
			{
				url = LoginPage.this.url;
				webView.loadUrl(url);
				return true;
			}else if((url.contains(getString(R.string.login_page_url))))
			{
				url = ZGenerateUrls.INSTANCE.getLoginUrl();
				webView.loadUrl(url);
				return true;
			}
			else 
			{
				return super.shouldOverrideUrlLoading(view, url);
			}				
		}
	}

	/**
	 * "/login" is tested first, so a URL containing both markers only gets the user name
	 * prefilled.
	 */
	private void injectJsCall(String url)
	{
		if(url.contains("/login"))
			setUserName();
		else if(url.contains("/register"))
			signUpLayout();
	}
	
	/**
	 * Prefills the page element with id 'lid' with the stored user name; nothing is injected when
	 * no name is stored.
	 */
	private void setUserName()
	{
		String userName = ZPreferenceUtil.INSTANCE.getUserName(this);
		if(userName != null)
			// quoted as a JS string literal so the stored name cannot break out of it
			evaluateJavaScript("document.getElementById('lid').value="+JSONObject.quote(userName));
	}
	
	private void signUpLayout()
	{
		String javascript = "document.querySelector('.logocolor').style.display='none';document.querySelector('.logo').style.display='none'";
		evaluateJavaScript(javascript);
	}
	
	/**
	 * From KitKat on, the script runs through evaluateJavascript and its result is ignored. Older
	 * versions load it as a javascript: URL.
	 */
	@SuppressLint("NewApi")
	public void evaluateJavaScript(String javascript)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
		{
			webView.evaluateJavascript(javascript, new ValueCallback<String>() 
			{				
				@TargetApi(11)
				@Override
				public void onReceiveValue(String value){}
			});
		}
		else
		{
			String postJs = "javascript:"+javascript;
			webView.loadUrl(postJs);
		}
	}
	
	/**
	 * An open drawer closes first. A third-party sign-in page with history steps back, and it
	 * still steps back when offline, only adding a snackbar. Anything else falls through to the
	 * default behaviour, which leaves the activity.
	 */
	@Override
	public void onBackPressed() 
	{
		if(webView != null)
		{
			if(slidingDrawer.isOpened())
			{
				slidingDrawer.animateClose();
				return;
			}
			else if(isThirdPartyUrl(webView.getUrl()) && webView.canGoBack())
			{
				if(!ZGeneralUtils.INSTANCE.checkConnection(this))
					mUtil.snackbarMessage((Activity) getActivity(), getString(R.string.no_network));
				webView.goBack();
				return;
			}			
		}
		super.onBackPressed();
	}
	
	public void clickedBackButton(View view) 
	{
		onBackPressed();
	}
	
	/**
	 * Only the exact beta server name gets the beta sign-up page. CLEAR_TOP reuses an existing
	 * SignUp instance in the task.
	 */
	public void openSignUpPage()
	{
		Intent intent = new Intent(this, SignUp.class);
		if(serverName.equals("betaclient.portal-beta.example")) {
			intent.putExtra("url",getString(R.string.beta_signup_url));
		}
		else {
			intent.putExtra("url",getString(R.string.signup_url));
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	/**
	 * A null URL counts as first-party. Otherwise true when the URL contains any of the seven
	 * configured third-party or password page strings.
	 */
	public boolean isThirdPartyUrl(String url)
	{
		if(url == null)
		{
			return false;
		}
		if(url.contains(getString(R.string.facebook_url))){
			return true;
		}
		else if(url.contains(getString(R.string.yahoo_url))){
			return true;
		}
		else if(url.contains(getString(R.string.google_url))){
			return true;
		}
		else if(url.contains(getString(R.string.password_url))){
			return true;
		}
		else if(url.contains(getString(R.string.dc5_password_url))){
			return true;
		}else if(url.contains(getString(R.string.linkedin_ulr))){
			return true;
		}else if(url.contains(getString(R.string.twitter_ulr))){
			return true;
		}
		return false;
	}
	
	/**
	 * Called with null by NetworkChangeReceiver as well as from the layout. The receiver stays
	 * registered until onDestroy, so each connectivity broadcast that finds a connection reloads
	 * url again.
	 */
	public void onRefresh(View reload) 
	{
		if(ZGeneralUtils.INSTANCE.checkConnection(getApplicationContext())) {
	        loadingView.setVisibility(View.VISIBLE);
	        emptyView.setVisibility(View.GONE);
	        webView.clearView();
	        webView.setVisibility(View.VISIBLE);	        
	        startWebView();
		}else {
			mUtil.snackbarMessage((Activity) getActivity(), getString(R.string.no_network));
		}
	}
	
	public 	boolean isLoginTaskStarted = false;
	
	/**
	 * Runs at most once per login attempt. The flag is set before any work and only loadWebView
	 * clears it. Later calls from onPageFinished, setCreds, the chrome client or the dialog
	 * buttons therefore return at once until then.
	 */
	public void startLoginTask(String[] role) 
	{
		if(isLoginTaskStarted){
			return;
		}
		isLoginTaskStarted = true;
		Log.d("Entered login task ","::");

		// Notification groups and channels exist only from Android O (API 26) on.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			appDelegate.createGroups();
			appDelegate.createChannels();
		}
		// Token and user name are stored before any request goes out.
		ZPreferenceUtil.INSTANCE.setAuthToken(this,authToken);
		ZPreferenceUtil.INSTANCE.setUserName(this, userName);
		// The base domain is fetched first and stored on AppDelegate. checkRole then runs from
		// onResponse or onFailure.
		Call<String> call = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getBaseDomain());
		// If enqueue itself throws, checkRole never runs and isLoginTaskStarted stays set, so only
		// loadWebView can allow another attempt.
		try {
			call.enqueue(new Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					if (response.isSuccessful()) {
						String webResponse = response.body();
						try {
							JSONObject jsonObj = new JSONObject(webResponse);
							if (ZUrlUtils.INSTANCE.checkMessage(jsonObj)) {
								// A missing data or domain object gives null here, and the
								// resulting NullPointerException falls to the catch below, leaving
								// the base domain unchanged.
								JSONObject datajsonobject = jsonObj.optJSONObject(cts.data);
								JSONObject domainsubject = datajsonobject.optJSONObject(cts.domain);
								String basedomain = String.valueOf(domainsubject.get(cts.domain_value));
								AppDelegate.instance.setBaseDomain(basedomain);
							}
						} catch (Exception e) {
							Log.e("Exception", e.getMessage());
						}
					}
					// The role check runs after any response, successful or not, and even when the
					// body fails to parse. It also runs when the call fails outright
					// (onFailure).
					checkRole(role[0]);
				}

				@Override
				public void onFailure(Call<String> call, Throwable t) {
					checkRole(role[0]);
				}
			});
		}catch (Exception e){
			Log.d("Exception",e.getMessage());
		}
	}

	/**
	 * Enables shake-to-feedback and then splits on role. A role containing "signup" goes straight
	 * to the permissions request; any other role, null included, first asks whether the user is an
	 * MSP user. The user profile is fetched on a separate thread on both paths.
	 */
	private void checkRole(final String role){	
		ZGeneralUtils.INSTANCE.setShakeToFeedbackStatus(true);
		if(role!=null && role.contains("signup")){
			JAnalyticsEventDetails.sendEvent("USER_ACTIONS","Sign_Up");
			prepareHomeActivity(role);
			new Thread(new Runnable() {
				  public void run() {
					  loadUserProfile();
				  }
				}).start();
			
		}else {
			ZRequestProcessor processor = new ZRequestProcessor(this, 0, true);
			processor.setListener(new ZRequestProcessorListener() {
				int respCode;

				// The raw body is searched for the role strings. MSP and BU administrators open
				// Dashboard; everyone else goes through prepareHomeActivity. Both flags are
				// written every time, so values left from an earlier account are overwritten.
				@Override
				public void onSuccess(String response) {
					AppDelegate.instance.getAlarms();
					if (response.contains("MSP_ADMIN")) {
						ZPreferenceUtil.INSTANCE.setMSPUser(LoginPage.this, true);
						ZPreferenceUtil.INSTANCE.setBUUser(LoginPage.this, false);
						startDashBoardActivity();
					} else if (response.contains("BU_ADMIN")) {
						ZPreferenceUtil.INSTANCE.setBUUser(LoginPage.this, true);
						ZPreferenceUtil.INSTANCE.setMSPUser(LoginPage.this, false);
						startDashBoardActivity();
					} else {
						ZPreferenceUtil.INSTANCE.setBUUser(LoginPage.this, false);
						ZPreferenceUtil.INSTANCE.setMSPUser(LoginPage.this, false);
						prepareHomeActivity(role);
					}
					// Picks the sign-in analytics event from the host recorded by
					// shouldOverrideUrlLoading, with an MSP prefix for MSP users only (BU users
					// count as non-MSP). With no recorded host, the native sign-in event is sent.
					// A host matching none of the four words sends nothing.
					if (ZPreferenceUtil.INSTANCE.readValueFromPreferences(LoginPage.this, "otherLogin", null) != null) {
						URL externalUrl = null;
						try {
							String loginhost = ZPreferenceUtil.INSTANCE.readValueFromPreferences(LoginPage.this, "otherLogin", null);
							if (loginhost != null) {
								externalUrl = new URL(loginhost);
							}
						} catch (MalformedURLException e) {
							Log.d("Exception", e.getMessage());
						}
						if (externalUrl != null) {
							if (!ZPreferenceUtil.INSTANCE.isMSPUser(LoginPage.this)) {
								if (externalUrl.getHost().contains("google"))
									JAnalyticsEventDetails.sendEvent("USER_ACTIONS", "Sign_In_With_Google");
								else if (externalUrl.getHost().contains("facebook"))
									JAnalyticsEventDetails.sendEvent("USER_ACTIONS", "Sign_In_With_FB");
								else if (externalUrl.getHost().contains("yahoo"))
									JAnalyticsEventDetails.sendEvent("USER_ACTIONS", "Sign_In_With_Yahoo");
								else if (externalUrl.getHost().contains("windows"))
									JAnalyticsEventDetails.sendEvent("USER_ACTIONS", "Sign_In_With_MS");
							} else {
								if (externalUrl.getHost().contains("google"))
									JAnalyticsEventDetails.sendEvent("USER_ACTIONS", "MSP_Sign_In_With_Google");
								else if (externalUrl.getHost().contains("facebook"))
									JAnalyticsEventDetails.sendEvent("USER_ACTIONS", "MSP_Sign_In_With_FB");
								else if (externalUrl.getHost().contains("yahoo"))
									JAnalyticsEventDetails.sendEvent("USER_ACTIONS", "MSP_Sign_In_With_Yahoo");
								else if (externalUrl.getHost().contains("windows"))
									JAnalyticsEventDetails.sendEvent("USER_ACTIONS", "MSP_Sign_In_With_MS");
							}
						}
					} else {
						if (ZPreferenceUtil.INSTANCE.isMSPUser(LoginPage.this))
							JAnalyticsEventDetails.sendEvent("USER_ACTIONS", "MSP_Sign_In_With_Site24x7");
						else
							JAnalyticsEventDetails.sendEvent("USER_ACTIONS", "Sign_In_With_Site24x7");
					}
				}

				// A failed MSP check still continues to the permissions request with the same
				// role.
				@Override
				public void onError(String error) {
					Log.d("Entered onError ", error);
					loginProgressLayout.setVisibility(View.GONE);
					prepareHomeActivity(role);
				}

				@Override
				public void onNetworkResponse(NetworkResponse response) {
				}

				@Override
				public void onLoading() {
				}
			});
			// This local url shadows the field; the field is left untouched.
			String url = ZGenerateUrls.INSTANCE.getIfMSPUser();
			processor.execute(url, "GET_MSP_USER");
			new Thread(new Runnable() {
				public void run() {
					loadUserProfile();
				}
			}).start();
		}
	}

	/**
	 * Profile request at IMMEDIATE priority; UserProfile handles the reply.
	 */
	public void loadUserProfile(){
		ZRequestProcessor processor = new ZRequestProcessor(this, 0,Request.Priority.IMMEDIATE);
		processor.setListener(new UserProfile());
		String url = ZGenerateUrls.INSTANCE.getOtherDetails();
		processor.execute(url, "API_USER_DETAILS");
	}

	/**
	 * Requests the permissions for role. respCode starts at 0 and only onNetworkResponse sets it,
	 * so onSuccess stores permissions and opens the home screen only when it holds 200.
	 */
	public void prepareHomeActivity(final String role)
	{
		ZRequestProcessor processor = new ZRequestProcessor(this,0,true);
		processor.setListener(new ZRequestProcessorListener() {
			int respCode;
			private String exceptionResponse = "";
			@Override
			public void onError(String error) {
				Log.d("Entered onError ", error);
				loginProgressLayout.setVisibility(View.GONE);
			}

			// The token is stored again here. Permission flags missing from data default to false,
			// and missing strings default to null. The returned user_name replaces the stored name
			// under both keys.
			@Override
			public void onSuccess(String response)
			{
				exceptionResponse = siteUtil.getException();
				ZPreferenceUtil.INSTANCE.setAuthToken(LoginPage.this,authToken);
				Log.d("exceptionResponse ", exceptionResponse);
				FcmHelper.INSTANCE.getPushNotificationInsid();
				try {
					if (respCode == 200) {
						JSONObject jsonObject = new JSONObject(response);
						JSONObject dataObject = jsonObject.getJSONObject("data");
						boolean isMaintenanceCreationPermitted = dataObject.optBoolean("maintenance", false);
						boolean isMonitorCreationPermitted = dataObject.optBoolean("add", false);
						boolean isSLAEnabled = dataObject.optBoolean("sla", false);
						String rcaNotSupported = dataObject.optString("rca_not_supported", null);
						String user = dataObject.optString("user_name", null);
						ZPreferenceUtil.INSTANCE.writeValueToPreferences(LoginPage.this, "user", user);
						ZPreferenceUtil.INSTANCE.setUserName(LoginPage.this, user);
						ZPreferenceUtil.INSTANCE.writeValueToPreferences(LoginPage.this, "maintenance", isMaintenanceCreationPermitted);
						ZPreferenceUtil.INSTANCE.writeValueToPreferences(LoginPage.this, cts.addpermission, isMonitorCreationPermitted);
						ZPreferenceUtil.INSTANCE.writeValueToPreferences(LoginPage.this, "showsla", isSLAEnabled);
						ZPreferenceUtil.INSTANCE.writeValueToPreferences(LoginPage.this, cts.rcanotallowed, rcaNotSupported);
					} else {
						exceptionResponse = siteUtil.getException();
					}
					if(respCode==200) {
						startHomeActivity();
					}
				}catch (JSONException e) {
					Log.e("JSON response error","prepare home activity method again");
					// A malformed body repeats the whole permissions request once with the same role.
					if (!permissionsRetried) {
						permissionsRetried = true;
						prepareHomeActivity(role);
					} else {
						loginProgressLayout.setVisibility(View.GONE);
					}
					Log.d("Exception",e.getMessage());
					exceptionResponse = siteUtil.getException();
				}
				catch (Exception e){
					Log.d("Exception",e.getMessage());
					exceptionResponse = siteUtil.getException();
				}
			}

			// Maps status codes to respCode. A 400 whose JSON errorCode equals cts.userunmapped or
			// cts.not_org becomes that code. For example, status 400 with errorCode equal to
			// userunmapped sets respCode to cts.userunmapped, which getConfirmationView shows as
			// the unmapped layout.
			@Override
			public void onNetworkResponse(NetworkResponse error) {
				respCode = error.statusCode;
				if(error.statusCode == cts.respCode_unAuth)
					respCode = error.statusCode;
				else {
					try {
						if (error.statusCode == cts.respCode_400 && new JSONObject(new String(error.data)).optString(cts.errorCode).equals(String.valueOf(cts.userunmapped)))
							respCode = cts.userunmapped;
						else if (error.statusCode == cts.respCode_400 && new JSONObject(new String(error.data)).optString(cts.errorCode).equals(String.valueOf(cts.not_org)))
							respCode = cts.not_org;
					}catch (JSONException e){
						Log.d("Exception",e.getMessage());
					}
				}
				// Refused login: while the activity is not finishing, it asks the server to delete
				// the token (LogoutProcess ignores the outcome). It then shows one non-cancellable
				// dialog and clears the WebView cache, history, form data and cookies.
				if(respCode==cts.respCode_unAuth||respCode==cts.not_org||respCode==cts.userunmapped) {
					if (isActivityNotFinishing()) {
						Log.d("Login not allowed ", "" + respCode);
						ZRequestProcessor processor = new ZRequestProcessor(LoginPage.this, 0);
						processor.setListener(new LogoutProcess());
						String url = ZGenerateUrls.INSTANCE.getAuthtokenRemoveUrl();
						processor.execute(url, "API_DELETE_AUTHTOKEN");
						if (dialog == null || !dialog.isShowing()) {
							dialog = getAlertDialogBuilder(respCode);
							dialog.setCancelable(false);
							dialog.show();
							webView.clearCache(true);
							webView.clearHistory();
							webView.clearFormData();
							ZGeneralUtils.INSTANCE.removeCookies();
						}
					}
				}
			}
					// Each permissions request shows the progress layout and hides the WebView.
					@Override
					public void onLoading()
					{
						loginProgressLayout.setVisibility(View.VISIBLE);
						webView.setVisibility(View.GONE);
					}
				});
				String url = ZGenerateUrls.INSTANCE.getLoginData(role);
				processor.execute(url, "API_GET_MONITOR_PERMISSIONS");
			}

	/**
	 * finish takes the login screen off the back stack, so back from Dashboard does not return
	 * here.
	 */
	private void startDashBoardActivity() {
		FcmHelper.INSTANCE.getPushNotificationInsid();
		Intent intent = new Intent(this, Dashboard.class);
		intent.putExtra("isFromLogin", true);
		startActivity(intent);
		finish();
	}

	private boolean isActivityNotFinishing(){
		if(isFinishing()){
			return false;
		}
		return true;
	}
	/**
	 * NEW_TASK with CLEAR_TASK starts a fresh task for the main screen, and finishAffinity closes
	 * this activity and those below it.
	 */
	public void startHomeActivity()
	{
		Intent intent = new Intent(this, NavigationDrawerBaseActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("isFromLogin", true);
		startActivity(intent);
		finishAffinity();
	}

	/**
	 * Any connectivity broadcast that finds a connection triggers onRefresh while the WebView
	 * exists.
	 */
	public class NetworkChangeReceiver extends BroadcastReceiver
	{
	    @Override
	    public void onReceive(final Context context, final Intent intent) 
	    {
	        if(webView != null && ZGeneralUtils.INSTANCE.checkConnection(getApplicationContext()))
	        	onRefresh(null);
	    }
	}

	/**
	 * Callbacks for the token deletion request are all ignored; the login flow does not wait on
	 * it.
	 */
	private final class LogoutProcess implements ZRequestProcessorListener
	{

		@Override
		public void onSuccess(String response) {
		}

		@Override
		public void onError(String error) {

		}

		@Override
		public void onNetworkResponse(NetworkResponse error) {

		}

		@Override
		public void onLoading() {

		}
	}

	/**
	 * Reads data.personal_info.role_id as an int and stores it as a string; role_id 3 is stored as
	 * "3" and sent as the event "Role_id_3". A missing field raises JSONException, which is
	 * logged, and nothing is stored.
	 */
	private final class UserProfile implements ZRequestProcessorListener {
		@Override
		public void onSuccess(String response) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				JSONObject dataObj = jsonObject.getJSONObject(cts.data);
				JSONObject personalInfo = dataObj.getJSONObject(cts.personal_info);
				final String role_id = Integer.toString(personalInfo.getInt(cts.role_id));
				ZPreferenceUtil.INSTANCE.setRole_id(appDelegate,role_id);
				String role_id_custom_event = String.format("Role_id_%s", role_id);
				JAnalyticsEventDetails.sendEvent("USER",role_id_custom_event);
			} catch (JSONException e) {
				Log.d("Exception",e.getMessage());
			}
		}

		@Override
		public void onError(String error) {

		}

		@Override
		public void onNetworkResponse(NetworkResponse error) {

		}

		@Override
		public void onLoading() {

		}
	}

	/**
	 * The unauthorised layout is the default; any other code (not_org or userunmapped here) shows
	 * the unmapped layout instead.
	 */
	private View getConfirmationView(int respCode)
	{
		View view = getLayoutInflater().inflate(R.layout.un_authorized_layout, null);
		if(respCode !=cts.respCode_unAuth) {
			LinearLayout unmappedlayout = view.findViewById(R.id.unmapped_layout);
			LinearLayout unauthorizedlayout = view.findViewById(R.id.unautherized_layout);
			unmappedlayout.setVisibility(View.VISIBLE);
			unauthorizedlayout.setVisibility(View.GONE);
		}
		return view;
	}

	private AlertDialog getAlertDialogBuilder(int respCode)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setView(getConfirmationView(respCode));
		return builder.create();
	}
	
	/**
	 * Dialog button handler. It restarts the login task with permission as the role, but
	 * startLoginTask returns at once while isLoginTaskStarted is still set. A null dialog throws
	 * in dismiss, and that exception is only logged.
	 */
	public void onAgreeandProceed(View view) 
	{
		if(ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
			startLoginTask(new String[]{permission});
			try
			{
				dialog.dismiss();
			}
			catch(Exception e)
			{
				Log.d("Exception",e.getMessage());
			}
		}else {
			mUtil.snackbarMessage((Activity) getActivity(), getString(R.string.no_network));
		}
	}
	
	/**
	 * The dialog is dismissed before the reset. If dialog is null, the exception skips loadWebView
	 * entirely.
	 */
	public void onOkClicked(View view) 
	{
		if(ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
			try
			{
				dialog.dismiss();
				loadWebView();
			}
			catch(Exception e)
			{
				Log.d("Exception",e.getMessage());
			}
		}else {
			mUtil.snackbarMessage((Activity) getActivity(), getString(R.string.no_network));
		}
	}
	
	/**
	 * Clears the stored token and then behaves like the back key, which usually leaves this
	 * activity.
	 */
	public void onUnMappedOkClicked(View view) {
		if(ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
			try
			{
				dialog.dismiss();
				ZPreferenceUtil.INSTANCE.setAuthToken(LoginPage.this,null);
				onBackPressed();
			}
			catch(Exception e)
			{
				Log.d("Exception",e.getMessage());
			}
		}else {
			mUtil.snackbarMessage((Activity) getActivity(), getString(R.string.no_network));
		}
	}

	/**
	 * Not to be confused with loadWebview. Resets the attempt: cookies and cache are cleared, the
	 * retry target is reloaded, the token, name and isLoginTaskStarted are cleared so the login
	 * task can run again, the stored token and zuid are cleared, and the WebView is shown.
	 */
	public void loadWebView(){
		mUtil.removeAllCookie();
		webView.clearCache(true);
		webView.loadUrl(tempWebViewUrl);
		authToken = null; userName = null;
		isLoginTaskStarted = false;
		ZPreferenceUtil.INSTANCE.setAuthToken(LoginPage.this,null);
		ZPreferenceUtil.INSTANCE.setZuid(LoginPage.this,null);
		showWebView();
	}

	public void startFaqActivity() {
		Intent intent = new Intent(this, LoginMessage.class);
		startActivity(intent);
	}

	/**
	 * Expects JSON such as {"language":"fr"}. The first available locale equal to that language
	 * sets locale and nf. No match, or JSON without "language", leaves both fields as they were.
	 */
	static final void setLocale(String countryCode)
	{
		final Locale[] locales = Locale.getAvailableLocales();
		JSONObject jObject;
		try
		{
			jObject = new JSONObject(countryCode);

			for(int count=0;count < locales.length;count++)
			{
				Locale l = new Locale(jObject.getString("language"));

				if(locales[count].equals(l))
				{
					locale = l;
					nf = NumberFormat.getInstance(locale);
					break;
				}
			}
		}
		catch (JSONException e)
		{
			Log.getStackTraceString(e);
		}
	}
	
	/**
	 * Fills the version label by formatting the version string resource with the app's version
	 * name.
	 */
	private void setVersionName()
	{
		TextView versionName = findViewById(R.id.app_version);	
		versionName.setText(String.format(getString(R.string.version), ZGeneralUtils.INSTANCE.getAppVersionName(getActivity())));
	}	

	/**
	 * Returns this activity, so the Activity casts in the snackbar calls always succeed.
	 */
	private Context getActivity()
	{
		return this;
	}

}
