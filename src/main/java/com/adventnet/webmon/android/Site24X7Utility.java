/*
 * Singleton helper for the monitoring app. It caches fonts, sizes text, converts dimensions,
 * checks connectivity, builds error dialogs, registers or removes a contact for push
 * notifications, and filters the monitor table for home-page lists. Each server call URL-encodes
 * its arguments, fills a string-resource template with String.format, and returns the raw response
 * from APIUtil.getResponse. getHomePageMonitor stores the table and the push and search flags in
 * fields. The private filter helpers read those fields, so they give correct results only inside
 * that call.
 */
package com.adventnet.webmon.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment;
import com.adventnet.webmon.android.views.ActionBarRefreshLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The single constant makes every caller share one instance, so the fields below hold process-wide
 * state.
 */
public enum Site24X7Utility {
	INSTANCE;
	/**
	 * Typefaces keyed by the asset path given to getTypeFace, so each font file is loaded from
	 * assets at most once per process.
	 */
	private HashMap<String, Typeface> fonts = new HashMap<String, Typeface>();
	/**
	 * Preference key that holds the contact email chosen for push; initiateNotification writes it
	 * and RegisterUser reads it.
	 */
	private String usepsh = "useforpush";
	/**
	 * Key of the API key in AppDelegate's encrypted store, read when registering or removing a
	 * push contact.
	 */
	private String apiString = "api";
	private String key = "apikey";
	/**
	 * Monitor table from the latest getHomePageMonitor call; the private filter helpers cast its
	 * values to ArrayList<Monitor>.
	 */
	private Hashtable hashtable = new Hashtable();
	/**
	 * Set to true whenever a filter pass meets a monitor whose status is "Down"; nothing in this
	 * class sets it back to false.
	 */
	public static boolean isDownMonitorsPresent = false;
	/**
	 * Filter flags for the current getHomePageMonitor call, read by getSearchMonitor.
	 */
	private boolean isPushMonitor = true;
	private boolean isSearch = false;
	AppDelegate appDelegate = AppDelegate.INSTANCE;
	// Response Time
	long responseTime;
	// Response Code
	String responseCode = "";

	// Exception String
	String exception = "";

	// Api Util Object
	APIUtil apiUtil = APIUtil.INSTANCE;

	public Typeface getTypeFace(String fetName, Context context) {

		// A cache miss loads the font from assets and stores it, so later calls with the same path
		// return the same Typeface object.
		Typeface font = fonts.get(fetName);
		if (font == null) {
			font = Typeface.createFromAsset(context.getAssets(), fetName);
			fonts.put(fetName, font);
		}
		return font;
	}

	public String setTextForTextView(String title, TextView titleView) {
		// breakText measures forward with the view's own paint and returns how many leading
		// characters fit in 250 pixels. For example, if 18 characters fit, an 18-character prefix
		// is returned. A title that already fits comes back unchanged.
		int i = titleView.getPaint().breakText(title, true, 250f, null);
		if (i < title.length()) {
			title = title.substring(0, i);
		}
		return title;
	}

	public void removeUser(SharedPreferences preferences_notification) {
		SharedPreferences.Editor editor = preferences_notification.edit();

		// The flag key is the stored user name plus "regUser"; with no "user" entry the plain key
		// "regUser" is removed.
		String regUserName = preferences_notification.getString("user", "");
		editor.remove(regUserName + "regUser");
		editor.commit();
	}

	public void setColorScheme(ActionBarRefreshLayout actionBarRefreshLayout) {
		// Passes four color resource ids, which the layout cycles through while its refresh
		// animation runs.
		actionBarRefreshLayout.setColorScheme(R.color.refresh_color1, R.color.refresh_color2,
				R.color.refresh_color3, R.color.refresh_color4);

	}

	public void removeUser(String mail, SharedPreferences preferences_notification) {
		// Without a registration id ("rId") no request is sent and the stored status stays as it
		// was.
		String uniqueID = preferences_notification.getString("rId", null);
		String api = AppDelegate.INSTANCE.readEncryptedValue(apiString, "");
		if (uniqueID != null) {
			// Both the network call and the JSON parse happen inside this try, so any failure is
			// only logged and the caller gets no signal.
			try {
				String response = getNotificationRemoveContactData(api, uniqueID,
						mail);
				setErrorCodeForRegistration(preferences_notification, response);

			} catch (Exception e) {
				Log.e("Site24X7Utility", Log.getStackTraceString(e));
			}
		}
	}

	public long getResponseTime() {
		return this.responseTime;
	}

	public void setResponseTime(long responseTime) {
		this.responseTime = responseTime;
	}

	public String getResponseCode() {
		return this.responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public void RegisterUser(SharedPreferences preferences_contacts) {
		// variable
		String type = "android";
		// The email comes from the usepsh key, so initiateNotification must have stored a contact
		// first; otherwise an empty email is sent.
		String userName = preferences_contacts
				.getString(usepsh, "");
		String uniqueID = preferences_contacts.getString("rId", "");
		String api = AppDelegate.INSTANCE.readEncryptedValue(
				apiString, "");
		Hashtable<String, String> userValues = new Hashtable<String, String>();
		userValues.put("apiKey", api);
		userValues.put("uniqueKey", uniqueID);
		userValues.put("type", type);
		userValues.put("email", userName);
		Log.e("Resggggggggggggggg" + type, userName + "IIIIIIIIIII"

		+ uniqueID);
		try {

			// Sends the registration request with type "android", then turns the server's
			// ERROR_CODE into a status message in the same preferences.
			String response = getNotificationInitContactData(api,
					uniqueID, userName);
			setErrorCodeForRegistration(preferences_contacts, response);
		} catch (Exception e1) {
			Log.e("Site24X7Utility", Log.getStackTraceString(e1));

		}
	}

	/**
	 * Maps ERROR_CODE to a readable "status" entry. For example, {"ERROR_CODE":"1008"} stores
	 * "Contact already registered for push notification". Codes other than 0, 1006, 1007 and 1008
	 * leave the previous status untouched. A missing ERROR_CODE throws JSONException to the
	 * caller.
	 */
	private void setErrorCodeForRegistration(SharedPreferences preferences_contacts, String response) throws JSONException {
		JSONObject jsonObject;
		jsonObject = new JSONObject(response);
		String errorString = jsonObject.getString("ERROR_CODE");
		SharedPreferences.Editor editor = preferences_contacts.edit();

		if (errorString.equals("1008")) {
			editor.putString("status",
					"Contact already registered for push notification");
		} else if (errorString.equals("0")) {
			editor.putString("status",
					"Contact registered for push notification");
		} else if (errorString.equals("1006")) {
			editor.putString("status",
					"User already deleted the contact");
		} else if (errorString.equals("1007")) {
			editor.putString("status",
					"Contact not registered already,so no need unregister");
		}

		// Commit writes synchronously, so the status can be read as soon as this returns.
		editor.commit();
	}

	public String initiateNotification(Context context, String selId) {

		// Returns "" when selId is null, or null when a contact is chosen but no "rId" has been
		// stored yet.
		String uniqueID = "";
		SharedPreferences preferences = appDelegate
				.getEncryptedSharedPreferences();
		SharedPreferences.Editor preferences_api = preferences.edit();
		SharedPreferences preferences_contacts = appDelegate
				.getEncryptedSharedPreferences();
		SharedPreferences.Editor preferences_cn = preferences_contacts.edit();

		// Saves the chosen contact under usepsh and marks "regi" true, ready for a following
		// RegisterUser call.
		if (selId != null) {
			preferences_cn.putString(usepsh, selId);
			preferences_cn.commit();

			preferences_api.putBoolean("regi", true);
			preferences_api.commit();
			uniqueID = preferences.getString("rId", null);
		}
		return uniqueID;
	}

	public SpannableStringBuilder setCompulsaryCondition(String compulsary,
			String contactMail, int colorCode) {
		SpannableStringBuilder compulsaryStringBuilder = new SpannableStringBuilder();
		SpannableString compulsarySpan = new SpannableString(compulsary);
		// The prefix is always red and only the contact part uses colorCode; flags 0 apply each
		// span to its whole string.
		compulsarySpan.setSpan(new ForegroundColorSpan(Color.RED), 0,
				compulsary.length(), 0);
		compulsaryStringBuilder.append(compulsarySpan);
		SpannableString contactSpannableString = new SpannableString(
				contactMail);
		contactSpannableString.setSpan(new ForegroundColorSpan(colorCode), 0,
				contactMail.length(), 0);
		compulsaryStringBuilder.append(contactSpannableString);
		return compulsaryStringBuilder;
	}

	/**
	 * Converts a dp value to pixels and truncates toward zero; for example, 10 dp at density 1.5
	 * gives 15 px.
	 */
	public int convertToDp(int value, DisplayMetrics displayMetrics) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				value, displayMetrics);

	}

	/**
	 * Converts an sp value to pixels using the display's scaledDensity, so the user's font-size
	 * setting changes the result.
	 */
	public int convertToSp(int value, DisplayMetrics displayMetrics) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				value, displayMetrics);

	}

	public String getException() {
		return exception;
	}

	public final boolean checkConnection(Context context) {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		// Checks every network the manager reports; only WIFI and MOBILE types count, so a
		// connection of any other type yields false.
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}

		return haveConnectedWifi || haveConnectedMobile;
	}

	@SuppressLint("NewApi")
	public AlertDialogFragment alertDialog(String reason) {

		AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("reason", reason);
		alertDialogFragment.setArguments(bundle);
		return alertDialogFragment;

	}


	/**
	 * Runs every filter for each table key, appending to one shared list. monitorname picks the
	 * mode: a key name gives that key's non-null monitors, "Down Monitors" gives monitors with
	 * status Down, "All Monitors" gives every monitor, and search mode matches monitor names. The
	 * list follows the Hashtable's key enumeration order, which is unspecified.
	 */
	public ArrayList<Monitor> getHomePageMonitor(Hashtable hashtable,
			String monitorname, boolean isPushMonitor, boolean isSearch) {
		this.hashtable = hashtable;
		this.isPushMonitor = isPushMonitor;
		this.isSearch = isSearch;
		Enumeration aIterator = hashtable.keys();
		ArrayList<Monitor> allMonitorList = new ArrayList<Monitor>();
		while (aIterator.hasMoreElements()) {
			String key = (String) aIterator.nextElement();
			getMonitorDetails(key, monitorname, allMonitorList);
			getDownMonitors(monitorname, key, allMonitorList, true);
			getAllMonitors(monitorname, key, allMonitorList);
			getSearchMonitor(key, monitorname, allMonitorList);
			// Called with downCheck false, so it adds nothing; it only sets isDownMonitorsPresent
			// when some key holds a Down monitor, whatever monitorname is.
			getDownMonitors("Down Monitors", key, allMonitorList, false);
		}
		return allMonitorList;

	}

	private ArrayList<Monitor> getMonitorDetails(String key,
			String monitorname, ArrayList<Monitor> allMonitorList) {
		if (key.equals(monitorname)) {
			Monitor monitor;
			ArrayList<Monitor> allMonitorDetails = (ArrayList<Monitor>) hashtable
					.get(key);
			int allMonitorSize = allMonitorDetails.size();
			for (int i = 0; i < allMonitorSize; i++) {
				monitor = allMonitorDetails.get(i);
				// Skips null entries, unlike the other filters, which would fail on a null entry
				// when they call its methods.
				if (monitor != null) {
					allMonitorList.add(monitor);
				}
			}
		}
		return allMonitorList;
	}



	private ArrayList<Monitor> getSearchMonitor(String key,
			String monitorname, ArrayList<Monitor> allMonitorList) {
		Monitor monitor;
		ArrayList<Monitor> searchMonitorDetails = (ArrayList<Monitor>) hashtable
				.get(key);

		int searchMonitorDetailsSize = searchMonitorDetails.size();
		// Only runs in search mode; the cast and size() above still run, so every key must map to
		// a list even when search is off.
		if (isSearch == true) {
			for (int i = 0; i < searchMonitorDetailsSize; i++) {
				monitor = searchMonitorDetails.get(i);
				// An exact, case-sensitive name match is always added. A case-insensitive
				// substring match is added only when not listing push monitors. For example,
				// searching "web" adds "MyWebsite" only when isPushMonitor is false, but adds a
				// monitor named "web" in both cases.
				if (monitorname.equals(monitor.getName())) {
					allMonitorList.add(monitor);
				} else if (monitor.getName().toLowerCase()
						.contains(monitorname.toLowerCase())) {
					if (!isPushMonitor) {
						allMonitorList.add(monitor);
					}
				}
			}
		}
		return allMonitorList;
	}


	private ArrayList<Monitor> getDownMonitors(String monitorname,
			String key, ArrayList<Monitor> allMonitorList, boolean downCheck) {
		// Runs only for the "Down Monitors" filter; the status must equal "Down" exactly,
		// including case.
		if (monitorname.equals("Down Monitors")) {
			Monitor monitor;
			ArrayList<Monitor> downMonitorDetails = (ArrayList<Monitor>) hashtable
					.get(key);
			int downMonitorSize = downMonitorDetails.size();
			for (int i = 0; i < downMonitorSize; i++) {
				monitor = downMonitorDetails.get(i);
				if (monitor.getStatus().equals("Down")) {
					// downCheck chooses between adding the monitor and only recording that a Down
					// monitor exists.
					if (downCheck == true) {
						allMonitorList.add(monitor);
					}
					isDownMonitorsPresent = true;
				}
			}
		}
		return allMonitorList;

	}

	private ArrayList<Monitor> getAllMonitors(String monitorname,
			String key, ArrayList<Monitor> allMonitorList) {
		Monitor monitor;

		if (monitorname.equals("All Monitors")) {
			ArrayList<Monitor> allMonitorDetails = (ArrayList<Monitor>) hashtable
					.get(key);
			int allMonitorListSize = allMonitorDetails.size();
			for (int i = 0; i < allMonitorListSize; i++) {
				monitor = allMonitorDetails.get(i);
				// Adds every entry, including nulls, with no status or name check.
				allMonitorList.add(monitor);
			}

		}
		return allMonitorList;
	}

	@SuppressLint("NewApi")
	public AlertDialog alertDialog(String reason, Activity context) {

		AlertDialog alert = null;
		AlertDialog.Builder builder = null;
		// From API 11 (Honeycomb) on, the dialog uses the light Holo theme; earlier versions use
		// the activity's default theme.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			builder = new AlertDialog.Builder(context,
					android.app.AlertDialog.THEME_HOLO_LIGHT);
		} else {
			builder = new AlertDialog.Builder(context);
		}
		builder.setTitle("Error");
		
		builder.setMessage(reason)
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
		alert = builder.create();
		// The dialog is already showing when it is returned; callers must not show it again.
		alert.show();
		return alert;
	}

	public String sendFeedback(String sendMail, String userName, String subject, String text, String type) {
		// Every field is URL-encoded before it is placed in the feedback template.
		return apiUtil.getResponse(getFeedbackInputData(getEncodedString(sendMail), getEncodedString(userName), getEncodedString(subject), getEncodedString(text), getEncodedString(type)));
	}

	public String getEncodedString(String strCategory) {
		// Falls back to the unencoded value if encoding fails
		String strEncoded = strCategory;
		// URLEncoder uses form encoding, so "a b&c" becomes "a+b%26c". A null stays null, which
		// String.format then writes as the text "null".
		if (strCategory != null) {
			try {
				strEncoded = URLEncoder.encode(strCategory, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return strEncoded;
	}

	public void setException(String exception) {
		this.exception = exception;
	}

	public String getLoginData(String apiKey) {
		String inputData = getLoginInputData(getEncodedString(apiKey));
		// Returns the server's raw response string with no parsing; the other *Data methods below
		// follow the same pattern.
		return apiUtil.getResponse(inputData);
	}

	public String getHomePageData(String apiKey, String showmonitors) {
		String inputData = getHomePageInputData(getEncodedString(apiKey), getEncodedString(showmonitors));
		return apiUtil.getResponse(inputData);
	}

	public String getAddWebInsideData(String apikey, String contactgroupnames,
			String contentchangecheck, String displayname,
			String locationfailures, String maxfailurechecks, String md5check,
			String method, String monitortype, String pollinterval,
			String primarylocation, String timeout, String url) {
		String inputData = getAddWebInsideInputData(
				getEncodedString(apikey),
				getEncodedString(contactgroupnames),
				getEncodedString(contentchangecheck),
				getEncodedString(displayname),
				getEncodedString(locationfailures),
				getEncodedString(maxfailurechecks),
				getEncodedString(md5check),
				getEncodedString(method),
				getEncodedString(monitortype),
				getEncodedString(pollinterval),
				getEncodedString(primarylocation),
				getEncodedString(timeout),
				getEncodedString(url));
		return apiUtil.getResponse(inputData);
	}

	public String getOutagesData(String apikey, String showmonitor) {
		String inputData = getOutagesInputData(getEncodedString(apikey), getEncodedString(showmonitor));
		return apiUtil.getResponse(inputData);
	}

	public String getDetailsPageData(String apiKey, String monId, String month) {
		String inputData = getDetailsPageInputDataData(getEncodedString(apiKey), getEncodedString(monId), getEncodedString(month));
		return apiUtil.getResponse(inputData);
	}
	
	public String getServerPageData(String apiKey, String monId, String month) {
		// Builds the same details-page request as getDetailsPageData, so both methods send
		// identical requests for the same arguments.
		String inputData = getDetailsPageInputDataData(getEncodedString(apiKey), getEncodedString(monId), getEncodedString(month));
		return apiUtil.getResponse(inputData);
	}
	public String getServicePageData(String apiKey, String serviceId, String monId, String action) {
		String apiKeyEnc = getEncodedString(apiKey);
		String monIdEnc = getEncodedString(monId);
		// The service id and monitor id fill the template's second and third slots in that order.
		String inputData = getServicePageInputData(apiKeyEnc, getEncodedString(serviceId), monIdEnc, getEncodedString(action));
		return apiUtil.getResponse(inputData);
	}
	
	public String getGraphData(String apiKey, String monId, String month) {
		String inputData = getGraphInputDataData(getEncodedString(apiKey), getEncodedString(monId), getEncodedString(month));
		return apiUtil.getResponse(inputData);
	}

	public String getRcaPageData(String apiKey, String monid) {
		String inputData = getRcaPageInputData(getEncodedString(apiKey), getEncodedString(monid));
		return apiUtil.getResponse(inputData);
	}

	public String getRcaPageMenuData(String apiKey, String monid, String type, String downtime) {
		String inputData = getRcaPageMenuInputData(getEncodedString(apiKey), getEncodedString(monid), getEncodedString(type), getEncodedString(downtime));
		return apiUtil.getResponse(inputData);
	}

	public String getSlaData(String apiKey) {
		String inputData = getSlaInputData(getEncodedString(apiKey));
		return apiUtil.getResponse(inputData);
	}

	public String getSlaDetailsData(String apiKey, String monitorId, String sladashboardId,
			String bid, String durationIndex, String slaType) {
		String inputData = getSlaDetailsInputData(getEncodedString(apiKey), getEncodedString(monitorId), getEncodedString(sladashboardId), getEncodedString(bid), getEncodedString(durationIndex), getEncodedString(slaType));
		return apiUtil.getResponse(inputData);
	}

	public String getNotificationData(String apiKey, String uniqueID) {
		String apiKeyEnc = getEncodedString(apiKey);
		String uniqueIDEnc = getEncodedString(uniqueID);
		// Type "android" and status "true" are fixed, so this call can only send an enabling
		// request.
		String type = getEncodedString("android");
		String status = getEncodedString("true");
		String inputData = getNotificationInputData(apiKeyEnc, uniqueIDEnc, type, status);
		return apiUtil.getResponse(inputData);
	}

	public String getNotificationContactsData(String apiKey) {
		String inputData = getNotificationContactsInputData(getEncodedString(apiKey));
		return apiUtil.getResponse(inputData);
	}

	public String getNotificationInitContactData(String apiKey, String uniqueID, String email) {
		String inputData = getNotificationInitInputData(getEncodedString(apiKey), getEncodedString(uniqueID), getEncodedString("android"), getEncodedString(email));
		return apiUtil.getResponse(inputData);
	}

	public String getNotificationRemoveContactData(String apiKey, String uniqueID, String email) {
		// Same as the init request, plus a fixed "true" flag in the fifth slot of the removal
		// template.
		String inputData = getNotificationRemoveInputData(getEncodedString(apiKey), getEncodedString(uniqueID), getEncodedString("android"), getEncodedString(email), getEncodedString("true"));
		return apiUtil.getResponse(inputData);
	}


	private String getAddWebInsideInputData(String apikey,
			String contactgroupnames, String contentchangecheck,
			String displayname, String locationfailures,
			String maxfailurechecks, String md5check, String method,
			String monitortype, String pollinterval, String primarylocation,
			String timeout, String url) {
		// Re-reads the singleton before each format; the template's placeholders must match the
		// arguments given in count and order. String.format ignores extra arguments but throws
		// when the template asks for more.
		appDelegate = AppDelegate.INSTANCE;
		return String.format(appDelegate.getString(R.string.url_addweb_page),
				apikey, contactgroupnames, contentchangecheck, displayname,
				locationfailures, maxfailurechecks, md5check, method,
				monitortype, pollinterval, primarylocation, timeout, url);
	}
	
	private String getServicePageInputData(String apikey, String taskId, String tId, String taskAction) {
		appDelegate = AppDelegate.INSTANCE;
		return String.format(appDelegate.getString(R.string.url_service_action), apikey, taskId, tId, taskAction);
	}

	private String getDetailsPageInputDataData(String apikey, String monId,
			String month) {
		appDelegate = AppDelegate.INSTANCE;
		return String.format(appDelegate.getString(R.string.url_details_page), apikey, monId, month);
	}

	private String getGraphInputDataData(String apikey, String monId,
			String month) {
		appDelegate = AppDelegate.INSTANCE;
		return String.format(appDelegate.getString(R.string.url_graph), apikey,
				monId, month);
	}

	private String getRcaPageInputData(String apikey, String monid) {
		appDelegate = AppDelegate.INSTANCE;
		return String.format(appDelegate.getString(R.string.url_rca), apikey, monid);
	}

	private String getRcaPageMenuInputData(String apikey, String monid,
			String period, String downtime) {
		appDelegate = AppDelegate.INSTANCE;
		return String.format(appDelegate.getString(R.string.url_rca_menu), apikey, monid, period, downtime);
	}

	private String getHomePageInputData(String apikey, String showmonitors) {
		appDelegate = AppDelegate.INSTANCE;
		return String.format(appDelegate.getString(R.string.url_homepage), apikey, showmonitors);
	}

	private String getSlaDetailsInputData(String apikey, String monitorId,
			String sladashboardId, String bid, String durationIndex,
			String slaType) {
		appDelegate = AppDelegate.INSTANCE;
		return String.format(appDelegate.getString(R.string.url_sla_details), apikey, monitorId, sladashboardId, bid, durationIndex, slaType);
	}

	private String getOutagesInputData(String apikey, String showMonitor) {
		appDelegate = AppDelegate.INSTANCE;
		return String.format(appDelegate.getString(R.string.url_outages), apikey, showMonitor);
	}

	private String getSlaInputData(String apikey) {
		appDelegate = AppDelegate.INSTANCE;
		return String.format(appDelegate.getString(R.string.url_sla), apikey);
	}

	private String getNotificationInputData(String apikey, String uniqueid,
			String issecure, String status) {
		appDelegate = AppDelegate.INSTANCE;
		// Status goes first here, unlike the other builders, so the notification-status template's
		// placeholders must start with it. The issecure slot receives the value "android" from
		// getNotificationData.
		return String.format(appDelegate.getString(R.string.url_notification_status), status, apikey, uniqueid, issecure);
	}

	private String getNotificationInitInputData(String apikey, String uniqueid,
			String issecure, String email) {
		appDelegate = AppDelegate.INSTANCE;
		return String.format(appDelegate.getString(R.string.url_notification_init), apikey, uniqueid, issecure, email);
	}

	private String getNotificationRemoveInputData(String apikey,
			String uniqueid, String issecure, String email, String delete) {
		appDelegate = AppDelegate.INSTANCE;
		return String.format(appDelegate.getString(R.string.url_notification_remove), apikey, uniqueid, issecure, email, delete);
	}

	private String getNotificationContactsInputData(String apikey) {
		appDelegate = AppDelegate.INSTANCE;
		return String.format(appDelegate.getString(R.string.url_notification_contacts), apikey);
	}

	private String getLoginInputData(String apikey) {
		appDelegate = AppDelegate.INSTANCE;
		return String.format(appDelegate.getString(R.string.url_login), apikey);
	}

	private String getFeedbackInputData(String sendMail, String userName, String subject, String text, String type) {
		appDelegate = AppDelegate.INSTANCE;
		// The five encoded feedback fields are passed in the order sendMail, userName, subject,
		// text, type.
		return String.format(appDelegate.getString(R.string.url_feedback), sendMail, userName, subject, text, type);
	}


}
