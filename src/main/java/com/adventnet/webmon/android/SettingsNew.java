/*
 * Shows the settings screen: it fills a fragment from the settings layout, shows the stored user
 * email and the app's version name, and links the social and rating icons to other screens.
 * onCreateView has to load the preferences (checkForExistingUser) before setUsernameAndVersion
 * reads from them. A picked ringtone comes back through onActivityResult, is saved to the same
 * preferences file, and is read back into the ring field by setUpRing. RemoveUserSignOut removes
 * the user off the UI thread, then clears the status-bar notifications and returns to LoginPage.
 */
package com.adventnet.webmon.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SettingsNew extends FragmentUtility implements View.OnClickListener {
	
	Site24X7Utility site24x7Utility = Site24X7Utility.INSTANCE;
	private SharedPreferences preferences;
	private String existingUser = "No user selected";
	private String notificationType = "";
	private String initialContact = "";
	private String usepsh = "useforpush";
	RelativeLayout sendFeedBack;
	AppDelegate appDelegate = AppDelegate.INSTANCE;
	RobotoButton signOutButton;
	RelativeLayout abtUs;
	RelativeLayout selectUserContact;
	ImageView checkBoxOn, checkBoxOff;
	RelativeLayout ringToneSelector;
	private Uri ring;
	/**
	 * Name of the private SharedPreferences file. Every preferences read and write in this
	 * fragment uses it, including the sign-out task's.
	 */
	private String key = "apikey";
	private String apiString = "api";
	/**
	 * Preference entry that holds the picked ringtone URI, stored as its string form.
	 */
	private String rng = "ringuri";
	ProgressBar pgBar;
	private String uname = "";
	private String  version = "";
	RobotoTextView userName;
	private ImageView vibrateCheckOn,vibrateCheckOff,ledOn,ledOff;
	private String selId;
	private TextView notificationStatus;
	RobotoTextView versionNo;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View settingsView = inflater.inflate(R.layout.layout_settings, container, false);

		setViews(settingsView);

		// Must run before setUsernameAndVersion, because that method reads the preferences field
		// assigned here.
		checkForExistingUser();

		setUsernameAndVersion();
		
		// One intent is shared by the Facebook and Twitter listeners. Each click overwrites the
		// "pagetoshow" extra just before starting the activity, so every launch carries the value
		// for the icon that was tapped.
		final Intent intent = new Intent(
        		getActivity(), DocumentsView.class);
		
		ImageView fb = settingsView.findViewById(R.id.face_book_icon);
		
		fb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 
				intent.putExtra("pagetoshow","facebook");
	        	startActivity(intent);
				
			}
			
			
		});
		
		View rateus = settingsView.findViewById(R.id.rate_icon);
		
		rateus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
				        .parse("market://details?id=" + getActivity().getPackageName()));
				intent.putExtra("pagetoshow","rater");
				startActivity(intent);
				
			}
			
		});
		
		ImageView tweet = settingsView.findViewById(R.id.twitter_icon);
		
		tweet.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 
				intent.putExtra("pagetoshow","twitter");
	        	startActivity(intent);
				
			}
			
			
		});

		return settingsView;

	}

	
	/**
	 * Method to fetch views.
	 * @param settingsView view
	 */
	private void setViews(View settingsView) {
		signOutButton = settingsView.findViewById(R.id.signout_button);
		signOutButton.setOnClickListener(this);
		versionNo = settingsView.findViewById(R.id.version_num);
		userName = settingsView.findViewById(R.id.user_name);
	}
	
	private void setUsernameAndVersion() {
		
		// Gives an empty string when no "userName" entry exists, so the label reads just "Email :
		// ".
		uname = preferences.getString("userName","");
		
		PackageInfo pInfo = null;
		try {
			pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		userName.setText("Email : "+uname);
		version=pInfo.versionName;
		versionNo.setText(version);
		
	}

	private void checkForExistingUser() {
		// Opens the private preferences file named by key. setUsernameAndVersion and
		// startLoginActivity use this instance.
		preferences = getActivity().getSharedPreferences(key, Context.MODE_PRIVATE);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled. A cancelled picker leaves the stored ringtone unchanged.
		if (resultCode == Activity.RESULT_OK) {

			// A null extra means the picker returned no ringtone, for example the silent choice.
			ring = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

			SharedPreferences preferences = getActivity().getSharedPreferences(key, Context.MODE_PRIVATE);
			SharedPreferences.Editor pref_ring = preferences.edit();
			if (ring != null) {
				pref_ring.putString(rng, ring.toString());
			} else {

				// Putting null for a key in a SharedPreferences editor removes that entry.
				pref_ring.putString(rng, null);
			}
			// commit writes synchronously, so setUpRing reads the value just stored.
			pref_ring.commit();
			setUpRing(preferences);
	
		}
	}

	private void setUpRing(SharedPreferences preferences) {
		// ring is only reassigned when a stored URI exists; otherwise it keeps its current value.
		String av = preferences.getString(rng, null);
		if(av!=null)
		{
			ring = Uri.parse(preferences.getString(rng, null));
		}
	
	}

	@Override
	public void onOpened() {
	}

	@Override
	public void onOpen() {
	}

	@Override
	public void onClosed() {
	}

	@Override
	public void onClose() {
	}



	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
			switch(v.getId()){
		
		}
	}

	
	private void startLoginActivity() {

		
		new LogOut(preferences);
		Intent intent = new Intent(getActivity().getBaseContext(), LoginPage.class);
		// With CLEAR_TOP, if LoginPage is already in the task, the activities above it are
		// finished rather than stacking a new copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}

	private void removeNotificationFromStatusBar() {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) getActivity()
				.getSystemService(ns);
		// Cancels every notification this app has posted.
		mNotificationManager.cancelAll();
	}

	/**
	 * Shows a progress dialog, removes the user in the background, then on the UI thread clears
	 * notifications, opens LoginPage and dismisses the dialog.
	 */
	public class RemoveUserSignOut extends AsyncTask<String, Void, Void> {

		ProgressDialog loadingDialog;
		/**
		 * Resolved when the task is constructed, so the fragment must still be attached to an
		 * activity at that point.
		 */
		SharedPreferences preferences = getActivity().getSharedPreferences(key, Context.MODE_PRIVATE);

		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
			loadingDialog = ProgressDialog.show(getActivity(), null, "Logging out...");

		}

		@Override
		protected Void doInBackground(String... params) {
			// Uses the uname loaded by setUsernameAndVersion when the view was created.
			siteUtil.removeUser(uname, preferences);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// The fragment may detach while the background work runs. The UI steps only run
				// while an activity is still attached.
				if (getActivity() != null) {
					removeNotificationFromStatusBar();
					startLoginActivity();
					loadingDialog.dismiss();
					super.onPostExecute(result);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	 
}
