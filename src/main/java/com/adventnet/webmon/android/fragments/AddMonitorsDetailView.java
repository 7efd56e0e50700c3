/*
 * Shows the web form for adding one kind of monitor inside an embedded WebView. loadWebview turns
 * an option label into an admin URL, checks connectivity and sets up the WebView. It then loads
 * the page once an OAuth token arrives, sending the token in an Authorization header. Page and
 * progress callbacks keep a loading layout visible until a page reaches 100%, then reveal the
 * WebView through a Handler message. When a page lands on a "monitor added" address, control
 * returns to the host AddMonitorManager's list page. onCreateView must run before loadWebview or
 * onRefresh, because it binds every view those methods use.
 */
package com.adventnet.webmon.android.fragments;

import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.activity.AddMonitorManager;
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

public class AddMonitorsDetailView extends Fragment {

	/**
	 * Loading layout shown while a page loads; loadingView points to the same object.
	 */
	LinearLayout loginProgressLayout;

	WebView webView;

	/**
	 * Full form address, written only by getUrl; it stays null until a label matches, and
	 * onRefresh reloads whatever value it last held.
	 */
	String url = null;

	/**
	 * addView holds the inflated root and stays cached until destroyWebView clears it; emptyView
	 * and loadingView are aliases set in getAllViewsById.
	 */
	View addView, emptyView, loadingView;

	/**
	 * Filled in onPageFinished from the host activity's list page just before switching back to
	 * it.
	 */
	AddMonitors addMonitorsPage;

	LinearLayout noNetworkLayout, connectionErrorLayout;
	Constants constants = Constants.INSTANCE;
	/**
	 * Admin path ending in '?', placed after the base domain; each option's resource string is
	 * appended after it as the query.
	 */
	String urlBase = "/app/mobileadmin?";
	/**
	 * Request headers for the form load; a fresh map is built for every token callback.
	 */
	Map<String, String> headers = new HashMap<>();
	String optionName = "";
	MobileApiUtil mUtil = MobileApiUtil.INSTANCE;
	AddMonitorManager addMonitorManager;

	/**
	 * Screen name passed both to inScreen and endUniqueScreen, so the tracked screen opens and
	 * closes under the same key.
	 */
	String title = constants.addMonitorsDetailView;

	public AddMonitorsDetailView() {
		// Gives the fragment an empty argument Bundle, so getArguments returns a Bundle rather
		// than null.
		setArguments(new Bundle());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		// Records a screen visit every time a view is created, not once per fragment instance.
		AppticsScreenTracker.INSTANCE.inScreen(title);

		// Inflates only when no root is cached; onDestroyView clears addView, so a recreated view
		// gets a fresh layout and fresh bindings.
		if (addView == null) {
			// Inflated with a null parent, so no layout params come from the container; the
			// fragment framework attaches the returned view.
			addView = inflater.inflate(R.layout.activity_add_monitors_detail_view, null);
			getAllViewsById();
		}
		// Cookie acceptance is switched on for this WebView before removeCookies runs.
		mUtil.setAcceptCookie(getActivity(), true, webView);
		ZGeneralUtils.INSTANCE.removeCookies();

		// Locks the host activity, not just this fragment, to portrait.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// A new AddMonitorManager object; the page-finished navigation uses getActivity() instead
		// of this instance.
		addMonitorManager = new AddMonitorManager();

		return addView;
	}

	/**
	 * getUrl runs first so url is set before the asynchronous load reads it; the argument is used
	 * directly and the optionName field is not read here.
	 */
	public void loadWebview(String optionName) {
		getUrl(optionName);

		// Offline path: hides both the loader and the WebView and shows the no-network layout,
		// without making any request.
		if (!DetectConnection.checkInternetConnection(getActivity())) {
			loginProgressLayout.setVisibility(View.GONE);
			addView.findViewById(R.id.no_network_layout).setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		} else {
			addView.findViewById(R.id.no_network_layout).setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			WebSettings settings = webView.getSettings();
            settings.setDomStorageEnabled(true);
            // Cache is off, so every load of the form fetches it from the server.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			// The chrome client reports load progress for the reveal at 100%; the view client
			// handles page start and finish.
			webView.setWebChromeClient(new CustomWebChromeClient());
			webView.setWebViewClient(new AddMonitorWebViewClient());
			settings.setJavaScriptEnabled(true);
			webView.requestFocus(View.FOCUS_DOWN);
			settings.setUserAgentString(ZGeneralUtils.INSTANCE.getHeaderInfo());
			// Loading continues in the token callback, so the page appears only after
			// authentication finishes.
			loadWebViewWithAuthorization();
		}
	}

	private void loadWebViewWithAuthorization() {
		new AuthenticationHelper().getTokenForWmsAsync(token -> {
			// The token may arrive after the view was destroyed (webView null) or the fragment
			// detached (activity null); in either case nothing loads.
			if (webView == null || getActivity() == null) {
				return null;
			}
			// Replacing the map stops an old zaaid cookie from being sent once the stored value
			// becomes empty.
			headers = new HashMap<>();
			headers.put("Authorization", "Zoho-oauthtoken " + token.getToken());
			// The zaaid cookie is added only when the preference is non-null and differs from
			// constants.emptyString.
			if ((ZPreferenceUtil.INSTANCE.getMsp_zaaid(getActivity()) != null) && (!ZPreferenceUtil.INSTANCE.getMsp_zaaid(getActivity()).equals(constants.emptyString))) {
				headers.put("Cookie", "zaaid=" + ZPreferenceUtil.INSTANCE.getMsp_zaaid(getActivity()));
			}
			webView.loadUrl(url, headers);
			return null;
		});
	}

	/**
	 * Compares the label case-insensitively with localized string resources, so it must match the
	 * current locale's text. The first matching branch wins, and an unmatched label leaves
	 * this.url unchanged. Example: the Ping Monitor label gives base domain + "/app/mobileadmin?"
	 * + the ping_url resource.
	 */
	private void getUrl(String optionName) {
		// This local variable hides the field and holds only the prefix; each branch writes the
		// complete address to this.url.
		String url = ZUrlUtils.INSTANCE.getBaseDomain() + urlBase;
		if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_Website))) {
			this.url = url
					+ getActivity().getString(R.string.monitor_websiteurl);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_Web_Page_Analyser))) {
			this.url = url + getString(R.string.monitor_webpageanalyse_url);
		} else if (optionName.equalsIgnoreCase(getActivity()
				.getString(R.string.Add_Monitor_Web_Application_Real_Browser))) {
			this.url = url + getString(R.string.monitor_webapplication);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_Web_Application_Real_Browser_Import_Selenium_Script))) {
			this.url = url + getString(R.string.monitor_selenium);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_DNS_Monitor))) {
			this.url = url + getString(R.string.dnsmonitor);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_Port_Monitor))) {
			this.url = url + getString(R.string.port);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_POP_Service_Monitor))) {
			this.url = url + getString(R.string.pop);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_Mail_Service_RTT))) {
			this.url = url + getString(R.string.mail_server);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_SMTP_Service_Monitor))) {
			this.url = url + getString(R.string.port_smtp);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_Ping_Monitor))) {
			this.url = url + getString(R.string.ping_url);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_SSL_Certificate_Monitor))) {
			this.url = url + getString(R.string.ssl_cert);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_FTP_Service_Monitor))) {
			this.url = url + getString(R.string.port_ftp);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_FTP_RTT_Monitor))) {
			this.url = url + getString(R.string.ftp);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_REST_API_Monitor))) {
			this.url = url + getString(R.string.restapi);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_Domain_Expiry_Monitor))) {
			this.url = url + getString(R.string.domain_expiry);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_SOAP_Monitor))) {
			this.url = url + getString(R.string.soap);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_Web_Application))) {
			this.url = url + getString(R.string.url_seq);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_Website_Defacement_Monitor))) {
			this.url = url + getString(R.string.defacement_url);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_Add_a_Server_Monitor))) {
			this.url = url + getString(R.string.configure_server);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_Windows_Server_Monitoring))) {
			this.url = url + getString(R.string.server_windows);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_Linux_Server_Monitoring))) {
			this.url = url + getString(R.string.server_linux);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_FreeBSD_Server_Monitoring))) {
			this.url = url + getString(R.string.server_freebsd);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_OS_X_Server_Monitoring))) {
			this.url = url + getString(R.string.server_osx);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_Plugin_Monitoring)) || optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_Plugins))) {
			this.url = url + getString(R.string.plugin_freebsd);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_Request_Additional_Platform))) {
			this.url = url + getString(R.string.server_others);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_Microsoft_Exchange_Server))) {
			this.url = url + getString(R.string.msexchange);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_Microsoft_IIS_Server))) {
			this.url = url + getString(R.string.iisserver);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_MicrosoftActive_Directory))) {
			this.url = url + getString(R.string.active_dir);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_Microsoft_Hyper_V_Server))) {
			this.url = url + getString(R.string.hyper_v);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_Microsoft_SharePoint_Server))) {
			this.url = url + getString(R.string.sharepoint);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_Microsoft_BizTalk_Server))) {
			this.url = url + getString(R.string.biztalkserver);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_Microsoft_SQLServer))) {
			this.url = url + getString(R.string.sqlserver);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_Microsoft_Office_365))) {
			this.url = url + getString(R.string.office365);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_Microsoft_Failover_Cluster))) {
			this.url = url + getString(R.string.failover_url);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_Amazon_Web_Services))) {
			this.url = url + getString(R.string.amazon);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_VMware_ESX_ESXi_Server))) {
			this.url = url + getString(R.string.vmwareesx);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_VMware_VM))) {
			this.url = url + getString(R.string.vmwarevm);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_vCenter))) {
			this.url = url + getString(R.string.vcenter);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_Docker_BETA))) {
			this.url = url + getString(R.string.docker);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_Add_Network_Device))) {
			this.url = url + getString(R.string.device);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_Network_Discovery))) {
			this.url = url + getString(R.string.network);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_APM_Insight_Application))) {
			this.url = url + getString(R.string.apm_insight);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_RUM))) {
			this.url = url + getString(R.string.rum);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_Mobile_APM_Android))) {
			this.url = url + getString(R.string.mobile_apm_android);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_Mobile_APM_iOS))) {
			this.url = url + getString(R.string.mobile_apm_ios);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_Heartbeat))) {
			this.url = url + getString(R.string.mobile_heartbeat);
		} else if (optionName.equalsIgnoreCase(
				getActivity().getString(R.string.Add_Monitor_Cron))) {
			this.url = url + getString(R.string.mobile_cron);
		}
	}

	/**
	 * Must run right after inflation, because every other method depends on these fields being
	 * non-null.
	 */
	private void getAllViewsById() {
		webView = addView.findViewById(R.id.admin_web_view);
		noNetworkLayout = addView.findViewById(R.id.no_network_layout);
		connectionErrorLayout = addView.findViewById(R.id.connection_error_layout);
		loginProgressLayout = addView.findViewById(R.id.login_progress_layout);
		// Aliases let onRefresh and startWebView toggle the same layouts through generic names.
		loadingView = loginProgressLayout;
		emptyView = noNetworkLayout;
		loginProgressLayout.setBackgroundColor(getResources().getColor(R.color.background_color));

	}

	/**
	 * Method to show webview
	 */
	private void showWebView(int i) {

		if (i == 100) {
			Message msg = new Message();
			msg.arg1 = 0;
			new CustomHandler().sendMessage(msg);
		}
	}

	final class CustomWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {

			// Earlier progress values leave the loader showing; at 100% the page is revealed only
			// if the connection check passes.
			if (newProgress == 100) {
				if (ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
					showWebView(newProgress);
				}
			}
		}
	}

	/**
	 * Custom handler
	 */
	class CustomHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only arg1 0 is handled; it shows the WebView and hides the loader, and other values
			// do nothing.
			if (msg.arg1 == 0) {
				webView.setVisibility(View.VISIBLE);
				loginProgressLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * * Normal web view client
	 */
	class AddMonitorWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			loginProgressLayout.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);

		}

		@Override
		public void onPageFinished(WebView view, String url) {

			// Guards getString and getActivity, which need the fragment attached; a detached
			// fragment skips the reveal and the navigation check.
			if (isAdded()) {

				// The page stays hidden until the posted message is handled. The chrome client may
				// post the same reveal too, which only repeats the same visibility change.
				webView.setVisibility(View.GONE);
				showWebView(100); // Display webview

				// Exact match on either of two confirmation paths under the admin prefix, or any
				// address containing a fixed license-page prefix, means the form is done.
				if (url.equals(ZUrlUtils.INSTANCE.getBaseDomain() + urlBase
						+ getString(R.string.monitor_weburl))
						|| url.equals(ZUrlUtils.INSTANCE.getBaseDomain() + urlBase
						+ getString(R.string.add_monitor_weburl))
						|| url.contains(
						"https://www.monitoring.example/app/newclient/modules/common/serverlicense.html?")) {
					// The cast requires the host activity to be an AddMonitorManager; any other
					// host throws ClassCastException here.
					addMonitorsPage = (AddMonitors) ((AddMonitorManager) getActivity()).getListsPage();
					((AddMonitorManager)getActivity()).replace(addMonitorsPage, null);


				}
			}

			super.onPageFinished(view, url);

		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {

			// Defers to the default handling; no error layout is shown from here.
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
									   SslError error) {

			// The base WebViewClient implementation cancels the load when an SSL error occurs.
			super.onReceivedSslError(view, handler, error);
		}

	}

	/**
	 * Offline, it shows a snackbar and leaves the current views as they are. Otherwise it shows
	 * the loader and reloads the url from the last loadWebview call with a new token.
	 */
	public void onRefresh() {

		if (!ZGeneralUtils.INSTANCE.checkConnection(getActivity().getApplicationContext())) {
			mUtil.snackbarMessage(getActivity(), getString(R.string.no_network));
			return;
		}
		loadingView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		startWebView();

	}

	/**
	 * Sets up viewport and rendering options and a new view client, then loads through the token
	 * flow. The chrome client is not replaced, so one set by loadWebview stays active.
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
		webView.setWebViewClient(new AddMonitorWebViewClient());
		loadWebViewWithAuthorization();
	}

	public void setOptionName(String opt) {
		optionName = opt;
	}

	/**
	 * The WebView is torn down before the framework destroys the view hierarchy.
	 */
	@Override
	public void onDestroyView() {
		destroyWebView();
		super.onDestroyView();
	}

	public void destroyWebView() {

		ZGeneralUtils.INSTANCE.onDestroyWebView(webView);
		// Clearing both references makes the next onCreateView inflate again and makes a late
		// token callback return early.
		addView = null;
		webView = null;
	}

	@Override
	public void onDestroy() {
		// Ends tracking of the screen opened in onCreateView, using the same title.
		AppticsScreenTracker.INSTANCE.endUniqueScreen(title);

		super.onDestroy();
	}

}
