/*
 * Settings screen fragment: shows the stored user name and the app version, opens the support,
 * notification and about screens, and signs the user out. onCreateView inflates settingsPage
 * before wiring the click listeners, which all find their views in it. Sign-out asks for
 * confirmation and checks the network, then runs RemoveUser. RemoveUser removes the user on a
 * background thread, then creates a LogOut, calls unregister on a C2DMRegistrationReceiver,
 * cancels notifications and opens the login page.
 */
package com.adventnet.webmon.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adventnet.webmon.android.activity.AboutUsActivity;
import com.adventnet.webmon.android.activity.SupportActivity;

public class Settings extends FragmentUtility {

	private View settingsPage;
	String apiString = "api";
	String key = "apikey";
	String version;
	/**
	 * Holds the last intent built by a row click; each click replaces it.
	 */
	private Intent intent = null;
	/**
	 * Read from preferences when the view is built and sent to removeUser at logout.
	 */
	private String uname ="";
	/**
	 * Shared between RemoveUser and onDestroy so either can dismiss it.
	 */
	private ProgressDialog loadingDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		settingsPage = inflater.inflate(R.layout.activity_settings, container,
				false);
		
		setUsernameAndVersion();
		onFeedBackClick();
		onNotificationClick();
		onAboutUsClick();
		onSignOutClick();
		return settingsPage;
	}

	private void setUsernameAndVersion() {
		
		// The preferences file is named by key, that is "apikey"; a missing userName shows as an
		// empty name.
		SharedPreferences preferences = getApplicationContext()
				.getSharedPreferences(key, Context.MODE_PRIVATE);	
		uname = preferences.getString("userName", "");
		TextView version_number = settingsPage
				.findViewById(R.id.version_number);
		TextView user_name = settingsPage
						.findViewById(R.id.username);
		PackageInfo pInfo = null;
		try {
			pInfo = getActivity().getPackageManager().getPackageInfo(
					getActivity().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		user_name.setText(uname);
		// pInfo stays null only if the app's own package is not found.
		version = pInfo.versionName;
		version_number.setText(version);
	}

	private void onFeedBackClick() {
		RelativeLayout feedBack = settingsPage
				.findViewById(R.id.feedback_button);
		feedBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each row builds a fresh intent against the activity's base context and starts it
				// with startActivity.
				intent = new Intent(getActivity().getBaseContext(),
						SupportActivity.class);
				startPage(intent);

			}
		});
	}

	private void onAboutUsClick() {
		RelativeLayout aboutUs = settingsPage
				.findViewById(R.id.aboutus_button);
		aboutUs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(getActivity().getBaseContext(),
						AboutUsActivity.class);
				startPage(intent);
			}
		});
	}

	private void startPage(Intent intent) {
		startActivity(intent);
	}

	private void onNotificationClick() {
		RelativeLayout notificationButton = settingsPage
				.findViewById(R.id.notification_button);
		notificationButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(getActivity().getBaseContext(),
						PushNotifier.class);
				startPage(intent);
			}
		});
	}

	private void onSignOutClick() {
		RelativeLayout notificationButton = settingsPage
				.findViewById(R.id.signout_button);
		notificationButton.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder;
				// API 11 and later get the holo light theme.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					builder = new AlertDialog.Builder(getActivity(),
							AlertDialog.THEME_HOLO_LIGHT);
				}else{
					builder = new AlertDialog.Builder(getActivity());
				}
				builder.setTitle("Logout");
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setMessage("Are you sure?")
						.setCancelable(false)
						.setPositiveButton("Logout",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// The network is checked only after the user confirms;
										// without it a toast is shown and nothing else happens.
										if (siteUtil
												.checkConnection(getActivity()))
											new RemoveUser().execute();
										else {
											Toast.makeText(
													getActivity(),
													"No network connectivity",
													Toast.LENGTH_SHORT).show();
										}
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});
				AlertDialog alert = builder.create();
                // The animation is set on the window before show so it applies to this dialog's
                // appearance.
                alert.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
				alert.show();
			}

		});
	}

	private void removeNotificationFromStatusBar(Activity activity) {

		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) activity
				.getSystemService(ns);
		// cancelAll removes every notification this app has posted.
		mNotificationManager.cancelAll();
	}

	public Context getApplicationContext() {
		return getActivity().getApplicationContext();
	}

	/**
	 * A logout still running ends without this screen. Its progress dialog is dismissed here,
	 * before the activity's windows close, so none stays up or is dismissed on a closed window.
	 */
	@Override
	public void onDestroy() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * These open/close callbacks need no action on this screen.
	 */
	@Override
	public void onOpened() {

	}

	@Override
	public void onClosed() {

	}

	@Override
	public void onOpen() {

	}

	@Override
	public void onClose() {

	}  
	/**
	 * activity and preferences are resolved when the task is created, on the UI thread, while the
	 * fragment is still attached, so they are still there if the user leaves or turns the screen
	 * before the logout ends.
	 */
	public class RemoveUser extends AsyncTask<String, Void, Void>{
		Activity activity = getActivity();
		SharedPreferences preferences = getApplicationContext().getSharedPreferences(
				key, Context.MODE_PRIVATE);
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is stored in the fragment field so onDestroy can dismiss it if the screen
			// goes first.
			loadingDialog = ProgressDialog.show(
					getActivity(), null, "Logging out...");
		}

		@Override
		protected Void doInBackground(String... params) {
			// Runs off the UI thread with the name and preferences read earlier.
			siteUtil.removeUser(uname, preferences);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Local logout steps run only after removeUser returns, and they use the activity
			// captured when the task was created.
			new LogOut(preferences);
			new C2DMRegistrationReceiver()
					.unregister(activity.getApplicationContext());
			removeNotificationFromStatusBar(activity);
			Intent intent = new Intent(activity.getBaseContext(),
					LoginPage.class);
			// CLEAR_TOP makes an existing LoginPage in the task come to the front, with the
			// activities above it closed.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);		
			// The dialog is dismissed after the login page has been started.
			loadingDialog.dismiss();
			super.onPostExecute(result);
		}
	}
}
