/*
 * Shows a popup for an incoming push alert: it wakes the screen, disables the keyguard and shows
 * the message with Dismiss and View buttons tagged with the notification id. Dismiss cancels the
 * notification and closes the popup. View cancels it too, then opens LoginPage when no key is
 * stored, or runs StartPushNotification, which refreshes the home data, finds the monitor named by
 * the message's first word and opens its detail screen. The wake lock and keyguard are released in
 * onDestroy if still held.
 */
package com.adventnet.webmon.android;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Hashtable;

public class PushPop extends Activity {

    Button dismiss, viewPage;
    private RelativeLayout pushLay;
    private WakeLock wl = null;
    private KeyguardManager.KeyguardLock kl = null;
    Site24X7Utility siteUtility = Site24X7Utility.INSTANCE;
    String monitorName = "";

    /** Called when the activity is first created. */
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.pushpop);
	// The wake lock is taken before layout so the screen lights up. Both buttons and onDestroy
	// release it.
	screenWakeUp();
	pushLay = findViewById(R.id.pushLay);
	pushLay.setGravity(Gravity.CENTER);

	DisplayMetrics windowSize = new DisplayMetrics();
	getWindowManager().getDefaultDisplay().getMetrics(windowSize);
	// The popup is three quarters of the screen width, so a 1080 px screen gives 810 px; each
	// button below gets a third, 360 px.
	pushLay.setLayoutParams(new FrameLayout.LayoutParams(windowSize.widthPixels * 3 / 4, LayoutParams.WRAP_CONTENT));

	// Both "id" and "message" extras must be present, and the id's text must parse as an int, or
	// onCreate throws.
	int id = Integer.parseInt(getIntent().getSerializableExtra("id")
		.toString());
	String message = getIntent().getSerializableExtra("message").toString();
	// The monitor is matched by the message's first word, so "web1 is down" looks up "web1".
	monitorName = message.split(" ")[0];
	ImageView image = findViewById(R.id.searching);
	image.setVisibility(View.GONE);
	TextView messageText = findViewById(R.id.notiMess);
	messageText.setText(message);
	TextView text = findViewById(R.id.blank);
	text.setVisibility(View.GONE);
	dismiss = findViewById(R.id.rdissmiss);
	viewPage = findViewById(R.id.rview);

	dismiss.setLayoutParams(new LinearLayout.LayoutParams(windowSize.widthPixels / 3, LayoutParams.WRAP_CONTENT));
	viewPage.setLayoutParams(new LinearLayout.LayoutParams(windowSize.widthPixels / 3, LayoutParams.WRAP_CONTENT));

	dismiss.setText("Dismiss");
	viewPage.setText("View");
	// The id rides on each button's tag so the click handlers can cancel that notification.
	dismiss.setTag(id);
	viewPage.setTag(id);
	final NotificationManager mNotificationManager = (NotificationManager) getApplicationContext()
		.getSystemService(Context.NOTIFICATION_SERVICE);
	dismiss.setOnClickListener(new OnClickListener() {

	    public void onClick(View v) {
		int notId = (Integer) v.getTag();
		mNotificationManager.cancel(notId);
		onBackPressed();
		// wl was set in onCreate by screenWakeUp, so it is not null here; isHeld prevents a second
		// release.
		if (wl.isHeld()) {
		    wl.release();
		}
	    }
	});
	viewPage.setOnClickListener(new OnClickListener() {

	    public void onClick(View v) {
		int notId = (Integer) v.getTag();
		mNotificationManager.cancel(notId);
		// With no stored "api" key the user goes to login. Otherwise the home data is refreshed in
		// the background.
		// the signed-in key is kept encrypted (LoginPage writes it through AppDelegate)
		if (AppDelegate.INSTANCE.readEncryptedValue("api", "").length() == 0) {
		    Intent redirect = new Intent(getApplicationContext(),
			    LoginPage.class);
		    redirect.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    startActivity(redirect);
		} else {
		    new StartPushNotification().execute();
		}
		if (wl.isHeld()) {
		    wl.release();
		}
	    }
	});

    }

    /**
     * Releases the wake lock only if a button has not already done so, and turns the keyguard back
     * on.
     */
    protected void onDestroy() {
	if (wl != null && wl.isHeld()) {
	    wl.release();
	}
	if (kl != null) {
	    kl.reenableKeyguard();
	}
	super.onDestroy();
    }

    /*
     * Here we select the first monitor from the monitor set to be passed to the
     * next activity
     */

    private void startPushMonitor(ArrayList<Monitor> pushMon,
	    String homepageContent) {
	// Expects a non-empty list; the caller checks its size first and opens the first monitor.
	Monitor mon = pushMon.get(0);
	startActivity(AppDelegate.INSTANCE.getIndividualMonitorDetails(mon,
		homepageContent));
    }

    /*
     * The following method helps to wakeup the phone from the sleep thereby
     * showing the content of a user
     */
    private void screenWakeUp() {
	PowerManager pm = (PowerManager) this
		.getSystemService(Context.POWER_SERVICE);
	// A bright screen lock with ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired; it has no
	// timeout, so it stays held until released.
	this.wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
		| PowerManager.ACQUIRE_CAUSES_WAKEUP, "tag");
	wl.acquire();
	KeyguardManager km = (KeyguardManager) getApplicationContext()
		.getSystemService(Context.KEYGUARD_SERVICE);
	kl = km.newKeyguardLock("TAG");
	kl.disableKeyguard();
    }

    /*
     * This method performs the respective operations on the Async
     * post the downloaded data is given to a dashboard for display
     * with respect to the selected monitor in notification
     */
    public class StartPushNotification extends
    AsyncTask<Void, String, String> {
	/**
	 * These fields are set when the task is created on the main thread, so findViewById runs
	 * there.
	 */
	SharedPreferences mySharedPreferences = getApplicationContext()
		.getSharedPreferences("apikey", Activity.MODE_PRIVATE);
	private View loadingProgress = findViewById(R.id.pg_bar);
	String noNetwork = "";
	String content = "";

	protected void onPreExecute() {
	    super.onPreExecute();
	    loadingProgress.setVisibility(View.VISIBLE);
	    // Both buttons are hidden while loading, so neither can be tapped a second time.
	    dismiss.setVisibility(View.GONE);
	    viewPage.setVisibility(View.GONE);
	}

	protected String doInBackground(Void... v) {
	    String apikey = AppDelegate.INSTANCE.readEncryptedValue("api", "nothing");
	    SharedPreferences.Editor preferences_update = mySharedPreferences
		    .edit();
	    if (siteUtility.checkConnection(getApplicationContext())) {
		// refresh stores the response under "homepage" and commits it, so the preferences read
		// just below can see it.
		RefreshActivity.refresh(apikey, preferences_update, "Home");
		// read where RefreshActivity.refresh stores the home data
		content = mySharedPreferences.getString("homepage", "");
	    } else {
		// Without a connection content stays empty and the error toast is shown in onPostExecute.
		noNetwork = "network error";
	    }

	    return content;

	}

	protected void onPostExecute(String homePageContent) {
	    super.onPostExecute(homePageContent);
	    Log.e("-------------------->", "-------------->" + homePageContent);
	    if (homePageContent != null) {
		ParserUtility parseUtil = new ParserUtility();
		Hashtable values = parseUtil.parseResponse(homePageContent,
			"Home");
		ArrayList<ArrayList<Monitor>> catofMonitor = new ArrayList<ArrayList<Monitor>>();
		ArrayList<Monitor> pushMonitor = siteUtility.getHomePageMonitor(values,
			monitorName, true, true);
		// An empty match list is reported as a server error instead of opening a screen.
		if (pushMonitor.size() > 0) {
		    startPushMonitor(pushMonitor, homePageContent);
		} else {
		    Toast.makeText(getApplicationContext(),
			    "Server connection error", Toast.LENGTH_SHORT).show();
		}

		loadingProgress.setVisibility(View.GONE);
		// The popup closes after the lookup whether or not a monitor was found.
		finish();
	    }
	    if (noNetwork.equals("network error")) {
		Toast.makeText(getApplicationContext(), noNetwork,
			Toast.LENGTH_SHORT).show();
	    }

	}
    }
}
