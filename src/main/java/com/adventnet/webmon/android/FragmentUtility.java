/*
 * Base class for fragments that report four open and close moments through abstract callbacks. It
 * also shares two helpers: one builds an alert dialog and one runs a preferences task off the main
 * thread.
 */
package com.adventnet.webmon.android;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment;

public abstract class FragmentUtility extends Fragment {
	Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
	AppDelegate appDelegate = AppDelegate.INSTANCE;

	public abstract void onOpen(); // before its opened

	public abstract void onClose(); // before its closed

	public abstract void onOpened(); // Opened

	public abstract void onClosed(); // Closed

	@SuppressLint("NewApi")
	public AlertDialogFragment alertDialog(String alertMessage) {
		// The message travels in the arguments bundle under the key reason; the caller must show
		// the returned fragment itself.
		AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
		Bundle args = new Bundle();
		args.putString("reason", alertMessage);
		alertDialogFragment.setArguments(args);
		return alertDialogFragment;
	}

	public void refreshOption(final String url) {
		new Refresh().execute(url);
	}

	public class Refresh extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... url) {
			// Runs on the AsyncTask worker thread, so reading and committing the encrypted
			// preferences does not block the UI.
			SharedPreferences settings = appDelegate.getEncryptedSharedPreferences();
			SharedPreferences.Editor settings_update = settings.edit();
			settings.getString("api", "nothing");
			settings_update.commit();
			return null;
		}

	}

}
