/*
 * Shows the push-notification settings screen: a switch that turns alerts on or off, a row that
 * picks the contact to notify, and a button that picks the notification sound. Turning the switch
 * on runs InitiateContact, which stores the contact in a preferences file named after the account
 * key and asks for a push id when "rId" is missing. Turning it off runs RemoveUser, which passes
 * the stored contact to siteUtil.removeUser, drops the push token and writes "notification_type"
 * as "off". Contact and sound choices come back through onActivityResult, and most settings live
 * in the "apikey" preferences file.
 */
package com.adventnet.webmon.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adventnet.webmon.android.MySwitch.OnChangeAttemptListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PushNotifier extends Activity implements OnChangeAttemptListener,
		OnCheckedChangeListener {
	String exceptionResponse;
	private Uri ring;

	private RelativeLayout context;
	private SharedPreferences preferences;
	private View loadProgress;
	private String selId;
	private TextView userContact;
	private View view;
	private String key = "apikey";
	private LinearLayout iconsLayout;
	/**
	 * Visibility state for the search box used by showView: 0 means hidden, 1 means shown.
	 */
	private int tap = 0;

	private ArrayList<String> spinnerGroups = null;

	public ArrayList<String> getSpinnerGroups() {
		return spinnerGroups;
	}

	public void setSpinnerGroups(ArrayList<String> spinnerGroups) {
		this.spinnerGroups = spinnerGroups;
	}

	/**
	 * Preference key under which the chosen notification sound URI is stored as text.
	 */
	private String rng = "ringuri";
	/**
	 * Preference key for the contact name used for push alerts.
	 */
	private String usepsh = "useforpush";
	private String apiString = "api";
	Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
	private String existingUser = "No user selected";
	private MySwitch switchView = null;
	private Button rspin;
	String reg = "regi";
	/**
	 * Read from "notification_type" in onCreate; only "on" lets the switch start checked.
	 */
	private String notificationType = "";
	/**
	 * Starts as the stored "userName" and becomes the contact that the switch sends to
	 * InitiateContact.
	 */
	private String initialContact = "";

	public int getTap() {
		return tap;
	}

	public void setTap(int tap) {
		this.tap = tap;
	}

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.push);
		loadProgress = findViewById(R.id.pg_bar);
		iconsLayout = findViewById(R.id.sur);
		switchView = findViewById(R.id.switch2);
		context = findViewById(R.id.select_contact);
		userContact = findViewById(R.id.userContact);
		view = findViewById(R.id.autocomplete);
		registerForContextMenu(context);
		// Opens UserContacts with the current contact under "typename" and request code 101; the
		// chosen name returns through onActivityResult.
		context.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent contactsActivity = new Intent(PushNotifier.this,UserContacts.class);
				contactsActivity.putExtra("typename", existingUser);
				startActivityForResult(contactsActivity, 101);
			}
		});

		DisplayMetrics windowSize = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(windowSize);

		preferences = getApplicationContext().getSharedPreferences(key,
				Activity.MODE_PRIVATE);
		TextView userac = findViewById(R.id.userac);
		userac.setText("Associate Contact for the device");
		userac.setTextColor(Color.parseColor("#646464"));
		String[] names = null;
		try {
			// "search" is expected to hold a JSON array of strings; if the stored text does not
			// parse, the exception is caught and names stays null.
			JSONArray array = new JSONArray(preferences.getString("search", ""));
			names = new String[array.length()];
			for (int i = 0; i < array.length(); i++) {
				names[i] = array.getString(i);
			}
		} catch (JSONException e) {
			Log.getStackTraceString(e);
		}
		// One-shot flag: it is removed and committed before the search box is shown, so the box
		// opens on this start only.
		if (preferences.getBoolean("menu_search", false)) {
			SharedPreferences.Editor prefer_search = preferences.edit();
			prefer_search.remove("menu_search");
			prefer_search.commit();
			showView(view);

		}

		// The default is "", so existingUser is never null here and the null check below always
		// passes.
		existingUser = preferences.getString(usepsh, "");
		initialContact = preferences.getString("userName", "");
		notificationType = preferences.getString("notification_type", "");
		rspin = findViewById(R.id.rspin);
		setUpRing(rspin, getResources().getDrawable(
				android.R.drawable.btn_dropdown), preferences);

		// The switch starts checked only when alerts are stored as "on" and a connection exists;
		// otherwise the label falls back to the stored "userName".
		if ((existingUser != null) && notificationType.equals("on")) {
			if (siteUtil.checkConnection(getApplicationContext())) {
				switchView.setChecked(true);
				userContact.setText(existingUser);
				initialContact = existingUser;
				iconsLayout.setVisibility(View.VISIBLE);

			} else {
				userContact.setText(initialContact);
				existingUser = initialContact;
			}

		}

		else {
			userContact.setText(initialContact);
			existingUser = initialContact;
		}
		// The listener is attached after the setChecked(true) above, so restoring the saved state
		// does not start a new registration.
		switchView
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						SharedPreferences.Editor preferences_cn = preferences
								.edit();
						// Turning on needs a connection; the contact is copied into selId before
						// the task starts, because initiateNotification reads it on the background
						// thread.
						if (isChecked) {
							if (siteUtil
									.checkConnection(getApplicationContext())) {
								selId = initialContact;
								new InitiateContact().execute();
								preferences_cn.putString("notification_type",
										"on");

								iconsLayout.setVisibility(View.VISIBLE);
								userContact.setText(initialContact);
							} else {
								// Without a connection a toast is shown and toggle puts the switch
								// back to its previous position.
								getAlertDialog();
								switchView.toggle();
							}
						} else {
							// Reads the contact from the "apikey" file with a null default; with
							// no contact or no connection the switch is set back on.
							existingUser = preferences.getString(usepsh, null);
							if ((existingUser != null)
									&& siteUtil
											.checkConnection(getApplicationContext())) {
								new RemoveUser().execute(existingUser);
								iconsLayout.setVisibility(View.GONE);

							} else {
								getAlertDialog();
								switchView.toggle();
							}

						}
						// Only the successful turn-on path has queued a change
						// ("notification_type" = "on"); the other paths commit an empty edit.
						preferences_cn.commit();
					}
				});
	}

	/**
	 * Shows a short toast, not a dialog, saying there is no network connection.
	 */
	private void getAlertDialog() {
		Toast.makeText(getApplicationContext(), "No network connectivity", Toast.LENGTH_SHORT).show();
	}

	public void onBackMenuClick(View view) {
		super.onBackPressed();
	}

	/**
	 * Labels the button with the title of the stored sound, or "Default Sound" when none is
	 * stored; initiateNotification later checks for that exact label.
	 */
	private void setUpRing(Button rspin, Drawable drawable,
			final SharedPreferences preferences) {
		rspin.setBackgroundDrawable(drawable);
		if (preferences.getString(rng, null) != null) {
			ring = Uri.parse(preferences.getString(rng, null));
			Ringtone tone = RingtoneManager.getRingtone(
					getApplicationContext(), ring);
			rspin.setText(tone.getTitle(getApplicationContext()));
		} else {
			rspin.setText("Default Sound");
		}

		// A click opens the system ringtone picker with request code 1, preselecting the stored
		// sound and hiding the silent choice.
		rspin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent ringIntent = new Intent(
						RingtoneManager.ACTION_RINGTONE_PICKER);
				if (preferences.getString(rng, null) != null) {
					ring = Uri.parse(preferences.getString(rng, null));
					ringIntent.putExtra(
							RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, ring);
				}
				ringIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE,
						"Notification Sound");
				ringIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
						RingtoneManager.TYPE_ALL);
				ringIntent.putExtra(
						RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
				startActivityForResult(ringIntent, 1);
			}
		});

	}

	/*
	 * Handling intent results for rng and contact addition for the purpose of
	 * push notification initiation
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK result is read as a ringtone pick. If the picked URI is null, putString
		// with null removes the key, so the button goes back to "Default Sound".
		if (resultCode == Activity.RESULT_OK) {
			ring = data
					.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

			SharedPreferences preferences = getApplicationContext()
					.getSharedPreferences(key, Activity.MODE_PRIVATE);
			SharedPreferences.Editor pref_ring = preferences.edit();
			if (ring != null) {
				pref_ring.putString(rng, ring.toString());
			} else {
				pref_ring.putString(rng, null);
			}
			pref_ring.commit();
			// setUpRing is rerun so the label shows the new sound and the click handler reads the
			// new URI.
			Button rspin = findViewById(R.id.rspin);
			setUpRing(
					rspin,
					getResources().getDrawable(
							android.R.drawable.btn_dropdown), preferences);

		}

		else if (resultCode == 101) {
			selId = data.getExtras().getString("typename");

			new InitiateContact().execute();

			existingUser = selId;
			userContact.setText(existingUser);
		}

	}

	/*
	 * Method used for showing an aditional view: the search auto completer
	 */

	protected void showView(View view) {
		// Each call flips the search box: from hidden it shows the box with its text cleared and
		// sets tap to 1, and from shown it hides the box and sets tap to 0.
		if (tap == 0) {
			view.setVisibility(View.VISIBLE);
			((AutoCompleteTextView) view.findViewById(R.id.autocomplete))
					.setText("");
			tap = 1;

		} else {
			view.setVisibility(View.GONE);
			tap = 0;

		}
	}

	/* Registering the application for the Push notification */
	private void register() {
		// The id comes back asynchronously, and initiateNotification checks "rId" to decide whether
		// to call this again. C2DM's REGISTER service is gone (an implicit service intent throws):
		// the id is asked for as sign-in asks for it.
		AppDelegate.INSTANCE.register(this);
	}

	/**
	 * Called by RemoveUser after the contact has been removed.
	 */
	public void unregister() {
		// C2DM's UNREGISTER service is gone (an implicit service intent throws): the push token is
		// dropped through the push service that issued it, as AppDelegate.register gets it.
		com.google.firebase.messaging.FirebaseMessaging.getInstance().deleteToken();
	}

	/*
	 * Stores the selected contact and registers for push notifications if no
	 * registration id is stored yet
	 */

	private void initiateNotification() {
		// Runs on the InitiateContact background thread. The contact goes into a file named
		// "apikey" plus the stored "api" value, so each account key keeps its own contact, while
		// the "regi" flag goes into the main file.
		SharedPreferences.Editor preferences_api = preferences.edit();
		SharedPreferences preferences_contacts = getApplicationContext()
				.getSharedPreferences(key + preferences.getString(apiString, ""),
						Activity.MODE_PRIVATE);
		SharedPreferences.Editor preferences_cn = preferences_contacts.edit();
		// With a null selId the contact, flag and registration steps are skipped and only the
		// sound check runs.
		if (selId != null) {
			preferences_cn.putString(usepsh, selId);
			preferences_cn.commit();
			preferences_api.putBoolean(reg, true);
			preferences_api.commit();
			String unique = preferences.getString("rId", null);
			if (unique == null) {
				// Registration
				register();
			}
		}
		// When the button still reads "Default Sound", any stored sound URI is removed.
		if (rspin.getText().equals("Default Sound")) {
			preferences_api.remove(rng);
			preferences_api.commit();
		}

	}

	/**
	 * Required by OnChangeAttemptListener; this activity does nothing on a change attempt.
	 */
	public void onChangeAttempted(final boolean isChecked) {
	}

	/**
	 * Shows the progress bar, runs initiateNotification off the main thread, then hides the bar
	 * again.
	 */
	public class InitiateContact extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			loadProgress.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			initiateNotification();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			loadProgress.setVisibility(View.INVISIBLE);
			super.onPostExecute(result);

		}

	}

	public class RemoveUser extends AsyncTask<String, Void, Void> {
		/**
		 * Bound to the "apikey" file when the task object is created, on the thread that creates
		 * it.
		 */
		final SharedPreferences preferences = getSharedPreferences("apikey",
				Activity.MODE_PRIVATE);

		@Override
		protected void onPreExecute() {
			loadProgress.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			// params[0] is the contact name, so execute must be given exactly one argument.
			siteUtil.removeUser(params[0], preferences);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread after removal: drops the push token, stores "off", makes the
			// switch clickable again and hides the progress bar.
			unregister();
			SharedPreferences.Editor prefeEditor = preferences.edit();
			prefeEditor.putString("notification_type", "off");
			prefeEditor.commit();
			switchView.setClickable(true);
			loadProgress.setVisibility(View.GONE);
			super.onPostExecute(result);
		}

	}

	/**
	 * Required by OnCheckedChangeListener; the switch uses its own anonymous listener set in
	 * onCreate instead.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	/**
	 * Reports ACTION_DOWN touches that land on a view's right compound drawable (index 2 in left,
	 * top, right, bottom order), allowing a 10 px margin. For a 300 px view with a 40 px drawable
	 * and 8 px right padding, x from 250 to 302 counts as a hit.
	 */
	public abstract class RightDrawableOnTouchListener implements
			OnTouchListener {
		Drawable drawable;
		private int fuzz = 10;

		public RightDrawableOnTouchListener(TextView view) {
			super();
			Drawable[] drawables = view.getCompoundDrawables();
			if (drawables != null && drawables.length == 4)
				this.drawable = drawables[2];
		}

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN
					&& drawable != null) {
				int x, y;
				x = (int) event.getX();
				y = (int) event.getY();
				Rect bounds = drawable.getBounds();
				if (x >= (v.getWidth() - bounds.width() - fuzz)
						&& x <= (v.getWidth() - v.getPaddingRight() + fuzz)
						&& y >= (v.getPaddingTop() - fuzz)
						&& y <= ((v.getHeight() - v.getPaddingBottom()) + fuzz)) {
					// A hit passes the event to the subclass, and its return value becomes
					// onTouch's result; misses and other actions return false.
					return onDrawableTouch(event);
				}
			}
			return false;
		}

		public abstract boolean onDrawableTouch(MotionEvent event);

	}

}
