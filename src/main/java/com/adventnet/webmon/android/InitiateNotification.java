/*
 * A settings screen for push notifications. On its first view creation it inflates the layout,
 * reads saved choices from encrypted preferences and builds two dropdown popups: one lists
 * contacts, the other lists snooze intervals. When the device is online and has a stored
 * registration id, it runs CheckForNotification to load the current registration and the contact
 * list. Picking a contact runs InitiateContact in the background to register it. Turning the
 * switch off, or replacing a contact, runs RemoveUserSignOut, which can chain back into
 * registration through isUserUnregisterPreviousContact. The listeners, tasks and lifecycle
 * callbacks share registeredUser, selId and isPopUpOpened, and every toggle is written to
 * preferences at once with commit.
 */
package com.adventnet.webmon.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adventnet.webmon.android.dialogfragment.AbstractTask;
import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment;
import com.adventnet.webmon.android.dialogfragment.LogoutDialog;
import com.adventnet.webmon.android.dialogfragment.ProgressDialogFragment;
import com.adventnet.webmon.android.dialogfragment.TaskHelper;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener, so one onClick switch handles every tappable row that
 * setViews wires up.
 */
public class InitiateNotification extends FragmentUtility implements android.view.View.OnClickListener {
	private AlertDialogFragment	alertDialogFragment;
	SharedPreferences			preferences;
	private View				notificationView;
	/**
	 * Shared singleton used for connectivity checks, the server calls, local registration removal
	 * and building alert dialogs.
	 */
	private Site24X7Utility		site24x7Utility	= Site24X7Utility.INSTANCE;
	private String				apiString		= "apikey";
	private String				apiKey			= "";
	private String				regId			= "";
	/**
	 * Preference key that holds the email of the contact registered for push; getUserContacts puts
	 * that email first in the list.
	 */
	private String				usepsh			= "useforpush";
	/**
	 * Copied from the "status" preference after a registration attempt;
	 * InitiateContact.onPostExecute treats only one exact message as success.
	 */
	private String				registrationStatus = "";
	/**
	 * Email of the contact registered now, or empty when there is none. The popup dismiss handler,
	 * the switch-off path and the adapter highlight all depend on it.
	 */
	private String				registeredUser	= "";
	/**
	 * Preference key for the picked ringtone URI string.
	 */
	private String				rng				= "ringuri";
	private String				selectContact	= "Select contact";
	/**
	 * Text of the contact row last tapped; initiateNotification copies it into registeredUser when
	 * registration runs.
	 */
	private String				selId			= "";
	/**
	 * Set when the user confirms replacing a contact. After a successful unregister it starts
	 * registration of selId, and InitiateContact.onPostExecute clears it.
	 */
	boolean						isUserUnregisterPreviousContact	= false;
	PopUpAdapter				contatcsList;
	PopUpAdapter				snoozeAdapter;
	AppDelegate					appDelegate		= AppDelegate.INSTANCE;
	private Uri					ring;
	private SwitchCompat		notificationOnOff;
	private View				notificationContactLayout;
	private RelativeLayout		vibrateSelector;
	private RelativeLayout		ledSelector;
	private ImageView			vibrateCheckOn;
	private ImageView			vibrateCheckOff;
	private ImageView			ledOn;
	private ImageView			ledOff;
	private TextView			userContact;
	private View				lineView;
	private View				loadingProgress;
	private TextView			snoozeInterval;
	private String 			  currentSnoozeTime;
	/**
	 * Prefix for the snooze label, so "2 minutes" shows as "Interval - 2 minutes".
	 */
	private String 			  snoozeInter = "Interval - ";
	private View 			  snoozeViews;
	private PopupWindow 	  snoozePopUp;
	private View 			  snoozeLayout;
	private View 			  otherNotificationSettings;
	private ListView	      snoozeListView;
	/**
	 * Holds "contactPopUp", "snoozePopUp" or null. onSaveInstanceState records the open popup here
	 * and onResume reopens it.
	 */
	private String 			  isPopUpOpened = null;
	private View 			  logoutNotification;
	private View 			  setNotification;
	private ImageView 		  logNotifiOn;
	private ImageView 		  logNotiOff;
	private View noNetworkConnectivity;
	private ImageView tickImage;
	RelativeLayout ringToneSelector;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Only the first call inflates and runs setup. Later calls reuse the cached view and first
		// detach it from its old parent, because a view may have only one parent.
		if (notificationView == null) {
			notificationView = inflater.inflate(R.layout.layout_notification, container, false);
			setViews();
			// preferences must be set before the status methods below read it; setViews only looks
			// up views and adds listeners.
			preferences = appDelegate.getEncryptedSharedPreferences();
			apiKey = appDelegate.readEncryptedValue("api", "");
			regId = preferences.getString("rId", "");
			// The default "Off" matches the first snooze entry, so a fresh install highlights
			// "Off".
			currentSnoozeTime = preferences.getString("snooze_interval", "Off");
			snoozeInterval.setText(snoozeInter +currentSnoozeTime );
			setVibrateStatus();
			setLEDStatus();
			setLogoutNotify();
			// The popups are created before the list listeners because contactListListener and
			// snoozeListener use the list views inflated here.
			createContactPopUp(getActivity());
			createSnoozePopUp();
			setSnoozeTimeAdapter();
			contactListListener();
			snoozeListener();
			if (site24x7Utility.checkConnection(getActivity())) {
				// Without a stored registration id the server status can't be asked for, so an
				// alert is shown instead, unless the activity is finishing.
				if(regId.length()>0)
					new CheckForNotification().execute();				
				 else if(isFinished()){
					alertDialogFragment = site24x7Utility.alertDialog("Device not registered");
					 alertDialogFragment.show(getActivity().getSupportFragmentManager(), "AlertDialog");
				}
			} else {
				// When offline only the banner is shown and no task runs.
				noNetworkConnectivity.setVisibility(View.VISIBLE);
			}			
		} else if (notificationView.getParent() != null) {
			((ViewGroup) notificationView.getParent()).removeView(notificationView);
		}
		return notificationView;
	}


	/**
	 * Returns true while the activity is not finishing; callers use it as a guard before showing
	 * dialogs.
	 */
	private boolean isFinished() {
		return !getActivity().isFinishing();
	}


	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);				
		// The popup name is set after dismiss because each dismiss listener resets isPopUpOpened
		// to null. If both popups were showing, the snooze popup is recorded, since it is checked
		// last.
		if (contactPopUp.isShowing()){
			contactPopUp.dismiss();
			isPopUpOpened = "contactPopUp";
		}
		if(snoozePopUp.isShowing()){
			snoozePopUp.dismiss();
			isPopUpOpened = "snoozePopUp";
		}
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// Any stored value other than "contactPopUp" reopens the snooze popup.
		if (isPopUpOpened != null) {						
			if (isPopUpOpened.equals("contactPopUp")) {
				// The contact row is the anchor for both popups, so it must be visible before a
				// popup is shown against it.
				notificationContactLayout.setVisibility(View.VISIBLE);
				onSelectContact();
			} else {				
				onSelectTimings();	
			}
		}
	}


	private void setLEDStatus() {
		// A missing key counts as "on", so LED (and vibrate below) start enabled; logout notify
		// starts "off".
		if (preferences.getString("led_status", "on").equals("on")) {			
			ledOn.setVisibility(View.VISIBLE);
			ledOff.setVisibility(View.GONE);			
		} else {			
			ledOff.setVisibility(View.VISIBLE);
			ledOn.setVisibility(View.GONE);			
		}
	}


	private void setVibrateStatus() {
		if (preferences.getString("vibrate_status", "on").equals("on")) {			
			vibrateCheckOff.setVisibility(View.GONE);
			vibrateCheckOn.setVisibility(View.VISIBLE);						
		} else {			
			vibrateCheckOn.setVisibility(View.GONE);
			vibrateCheckOff.setVisibility(View.VISIBLE);			
		}
	}
	
	
	private void setLogoutNotify() {
		if (preferences.getString("logout_notifi_status", "off").equals("on")) {			
			 logNotifiOn.setVisibility(View.VISIBLE);
			 logNotiOff.setVisibility(View.GONE);						
		} else {			
			 logNotifiOn.setVisibility(View.GONE);
			 logNotiOff.setVisibility(View.VISIBLE);			
		}
	}

	
	/**
	 * Uses the same project_selection layout as the contact popup. Being focusable with a
	 * background, it takes key events and closes on back or on an outside touch.
	 */
	private void createSnoozePopUp(){		
		snoozePopUp = new PopupWindow(getActivity());
		LayoutInflater callWebService = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		snoozeViews = callWebService.inflate(R.layout.project_selection, null);		
		snoozeListView = snoozeViews.findViewById(R.id.projects_listview);
		// This width is a starting value; setPopUpWidth sets the real width each time the popup is
		// shown.
		snoozePopUp.setWidth(LayoutParams.MATCH_PARENT);        
        snoozePopUp.setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_dropdown_panel_holo_light));
        snoozePopUp.setHeight(LayoutParams.WRAP_CONTENT);
        snoozePopUp.setFocusable(true);
        timingPopUpDismiss();
	}

	
	/**
	 * ctx is used only to build the PopupWindow; the inflater comes from getActivity().
	 */
	private void createContactPopUp(Activity ctx) {		
		contactPopUp= new PopupWindow(ctx);
		LayoutInflater callWebService = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contactListViewParent = callWebService.inflate(R.layout.project_selection, null);
		contactsList= contactListViewParent.findViewById(R.id.projects_listview);
		contactPopUp.setWidth(LayoutParams.MATCH_PARENT);        
		contactPopUp.setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_dropdown_panel_holo_light));
		contactPopUp.setHeight(LayoutParams.WRAP_CONTENT);
		contactPopUp.setFocusable(true);
		contactPopUpOnDismiss();		
	}

		
	private void contactPopUpOnDismiss(){
		
		// If the popup closes while no contact is registered, the switch goes back off and the
		// contact row is hidden. This also happens right after a contact tap, before registration
		// finishes; on success InitiateContact.onPostExecute turns the switch back on and shows
		// the row again.
		contactPopUp.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
		     @Override
		      public void onDismiss() 
		    {
		    	 if (registeredUser.length() == 0) {
			    	// setChecked fires switchListener only when the state changes; with
			    	// registeredUser empty, its unchecked branch does nothing.
			    	notificationOnOff.setChecked(false);
			    	notificationContactLayout.setVisibility(View.GONE);
			    	lineView.setVisibility(View.GONE);
		    	 }
		  		isPopUpOpened = null;
		   }
		});
	}
	

	private void timingPopUpDismiss(){
		
		snoozePopUp.setOnDismissListener(new PopupWindow.OnDismissListener() {			
		    @Override
		    public void onDismiss() 
		    {
		      isPopUpOpened = null;
		   }
		});	
	}
	
	
	/**
	 * Checked shows the contact row and opens the popup. Unchecked unregisters only if a contact
	 * is registered, and shows a toast when offline.
	 */
	private void switchListener() {
		notificationOnOff.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					notificationContactLayout.setVisibility(View.VISIBLE);
					lineView.setVisibility(View.VISIBLE);												
					onSelectContact();
				} else {
					if (registeredUser.length() > 0) {
						if (site24x7Utility.checkConnection(getActivity()))
							unRegisterNotification();	
						else
							noNetWorkToast();												

					}
				}
			}
		});
	}


	/**
	 * Looks up each view once from the cached root and adds this fragment as the click listener.
	 */
	private void setViews() {		
		loadingProgress = notificationView.findViewById(R.id.pg_bar);
		notificationContactLayout = notificationView.findViewById(R.id.notification_contact_layout);
		notificationContactLayout.setOnClickListener(this);
		userContact = notificationView.findViewById(R.id.notification_contact);
		noNetworkConnectivity = notificationView.findViewById(R.id.no_network);
		notificationOnOff = notificationView.findViewById(R.id.notification_on_off);
		switchListener();
		logoutNotification = notificationView.findViewById(R.id.logout_notification);
		logoutNotification.setOnClickListener(this);
		logNotifiOn = notificationView.findViewById(R.id.log_noti_on);
		logNotiOff = notificationView.findViewById(R.id.log_noti_off);
		snoozeInterval = notificationView.findViewById(R.id.snooze_interval);
		vibrateCheckOff = notificationView.findViewById(R.id.vibrate_check_off);
		vibrateCheckOff.setOnClickListener(this);
		snoozeLayout = notificationView.findViewById(R.id.snooze_selector);
		snoozeLayout.setOnClickListener(this);
		vibrateCheckOn = notificationView.findViewById(R.id.vibrate_check_on);
		vibrateCheckOn.setOnClickListener(this);
		ledOn = notificationView.findViewById(R.id.led_check_on);
		ledOn.setOnClickListener(this);
		ledOff = notificationView.findViewById(R.id.led_check_off);
		ledOff.setOnClickListener(this);
		ringToneSelector = notificationView.findViewById(R.id.ringtone_selector);
		ringToneSelector.setOnClickListener(this);
		otherNotificationSettings = notificationView.findViewById(R.id.other_notification_settings);
		vibrateSelector = notificationView.findViewById(R.id.vibrate_selector);
		vibrateSelector.setOnClickListener(this);
		ledSelector = notificationView.findViewById(R.id.led_selector);
		ledSelector.setOnClickListener(this);
		setNotification = notificationView.findViewById(R.id.set_notification);
		setNotification.setOnClickListener(this);
		lineView = notificationView.findViewById(R.id.line2);
	}


	private void setNotificationContact() {
		// Stores registeredUser under a key equal to the logged-in user name taken from the "user"
		// preference; that name is "" when the preference is absent.
		String username = preferences.getString("user", "");	
		setEditorValues(username, registeredUser);
		
	}



	private void onSelectTimings() {
		// The name is set before showing, so a configuration change while the popup is open can
		// restore it.
		isPopUpOpened = "snoozePopUp";
		snoozePopUp.setContentView(snoozeViews);
		// post delays showing to a later turn of the anchor's message queue, because a PopupWindow
		// needs its anchor attached to a window with a token.
		notificationContactLayout.post(new Runnable() {
			 
			@Override
		    public void run() {
				setPopUpWidth(snoozePopUp);			
				snoozePopUp.showAsDropDown(notificationContactLayout, 0, 0);
			    
		    }
		});
	}

	
	private void onSelectContact() {
		isPopUpOpened = "contactPopUp";
		contactPopUp.setContentView(contactListViewParent);
		notificationContactLayout.post(new Runnable() {
			
			@Override
		    public void run() {
				// The width is worked out at show time so it follows the current orientation.
				setPopUpWidth(contactPopUp);			
				contactPopUp.showAsDropDown(notificationContactLayout, 0, 0);			
				// Restores the checked state when onResume reopens the popup. The switch is
				// usually already on, so no listener runs.
				notificationOnOff.setChecked(true);			
		    }
		});
	}

	
	private void setPopUpWidth(PopupWindow popUp) {
		// In landscape (is_port false) and when appDelegate.findDevice() is true, the width is
		// fixed: 950 passed through convertToDp for isTenInch_port resources, otherwise 710. In
		// every other case the popup spans the full width.
		if (!getActivity().getResources().getBoolean(R.bool.is_port) && appDelegate.findDevice()) {			
			if(getResources().getBoolean(R.bool.isTenInch_port)) popUp.setWidth(site24x7Utility.convertToDp(950, getActivity().getResources().getDisplayMetrics()));
			else popUp.setWidth(site24x7Utility.convertToDp(710, getActivity().getResources().getDisplayMetrics()));   
		} else {
			popUp.setWidth(LayoutParams.MATCH_PARENT);  
		}
	}

	
	/**
	 * List view inside the contact popup; its rows come from emailObj through contatcsList.
	 */
	private ListView contactsList;
	private PopupWindow contactPopUp;	
	private View contactListViewParent;
    /**
     * Rebuilt from scratch by each getUserContacts call.
     */
    ArrayList<String> emailObj;
	
	/**
	 * contactListListener - on clicking a contact, registers it or asks to
	 * unregister the current one
	 */
	private void contactListListener() {		
		// Tapping the registered contact again does nothing. With no contact registered,
		// registration starts at once. Otherwise a confirm dialog follows, and Ok unregisters and
		// then registers selId through isUserUnregisterPreviousContact.
		contactsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								
				TextView typename = view.findViewById(R.id.monitor_items);			
				// The row text itself is the contact's email, so list entries must be plain email
				// strings.
				selId = typename.getText().toString();
				tickImage = view.findViewById(R.id.tickImage);
				// Closing first runs the dismiss listener, which may switch off and hide the row
				// while nothing is registered yet.
				contactPopUp.dismiss();				
																
				if (site24x7Utility.checkConnection(getActivity()) ) {
						
					if(!selId.equals(registeredUser)) {
						if(registeredUser.equals("")) {
							initiateNotificationTask();
						} else {
							showAlertDialog("Do you want to unregister the contact : " + registeredUser + " ?");
						}
					}
					
                } else {
                	noNetWorkToast();
                }
			}
		});
	}


	private void initiateNotificationTask() {
		InitiateContact initiateContact = new InitiateContact();
		// The task is given to TaskHelper under the tag "Registering" before execute, so it is
		// already added when onPreExecute runs.
		TaskHelper.getInstance().addTask("Registering", initiateContact, (AppCompatActivity)getActivity());
		initiateContact.execute();		
	}


	private void snoozeListener(){
		
		snoozeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				
				TextView typename = view.findViewById(R.id.monitor_items);
				// Labels have the form "<n> minute(s)" or "Off"; for example "2 minutes" splits
				// into "2" and "minutes", and "2" is stored as snooze_time.
				String timeValue =  typename.getText().toString();
				currentSnoozeTime = timeValue;
				// Sends the new currentSnoozeTime (and registeredUser) to both adapters so the
				// highlight moves to the tapped row.
				setSelectedProjectLabel(false);				
				if (!timeValue.equals("Off")) {
					String[] values = timeValue.split("\\s+");
					setEditorValues("snooze_time", values[0]);
					setEditorValues("snooze_status", "on");
				} else {
					// Choosing "Off" also stops any notification sound that is playing now.
					appDelegate.stopNotificationSound();
					setEditorValues("snooze_status", "Off");
				}
				// The full label is stored so onCreateView can show it and highlight it next time.
				setEditorValues("snooze_interval", timeValue);
				snoozeInterval.setText(snoozeInter +currentSnoozeTime );
				snoozePopUp.dismiss();
			}
		});
	}
	
	
	private void noNetWorkToast() {
		  Toast.makeText(getActivity(), "No networkconnectivity", Toast.LENGTH_SHORT).show();										
	}
	
	
	/**
	 * Expects {"contacts":[{"email":...},...]}. The email equal to the stored useforpush value
	 * goes to index 0; any other email is kept only if it contains "@". For example, a@x and b@x
	 * with useforpush b@x give [b@x, a@x]. A null result leaves the adapter unchanged, and a
	 * detached fragment produces an empty list.
	 */
	private void getUserContacts(String result) {		
		emailObj = new ArrayList<String>();
		if(getActivity()!=null){
			SharedPreferences preference_contacts = appDelegate.getEncryptedSharedPreferences();					
			if(result!=null){
				try {			
					JSONObject userContacts= new JSONObject(result);
					JSONArray list = (JSONArray) userContacts.get("contacts");
					 for(int i=0; i<list.length(); i++){
						    // Each element is read as a string and parsed again, which handles
						    // elements stored as objects and as JSON text.
						    JSONObject contacts = new JSONObject(list.getString(i));
						    String email = contacts.getString("email");
						    if(preference_contacts.getString(usepsh, "").equals(email)) 
						    	emailObj.add(0, email);
						    else if(email.contains("@"))
						    	emailObj.add(email);					    
					 }
					 setContactListAdapter();
				   } catch (JSONException e) {
					   Log.e("InitiateNotification", Log.getStackTraceString(e));
					   // On a parse error the adapter still gets the emails read before the error.
					   setContactListAdapter();
					   Toast.makeText(getActivity(), "Unable to load contacts", Toast.LENGTH_SHORT).show();
				   }
			}	
		}					
	}
	
	
	private void setSnoozeTimeAdapter() {	
		ArrayList<String> timeArray = new ArrayList<String>();		
		// The first entry "Off" is the value snoozeListener treats as disabling snooze; the other
		// labels must keep the number as their first word.
		timeArray.add("Off");
		timeArray.add("1 minute");
		timeArray.add("2 minutes");
		timeArray.add("3 minutes");
		timeArray.add("4 minutes");
		timeArray.add("5 minutes");		
		// currentSnoozeTime is passed as the selected label, the same value
		// setSelectedProjectLabel later updates through setProjectName.
		snoozeAdapter = new PopUpAdapter(getActivity(), timeArray, currentSnoozeTime, true);
		snoozeListView.setAdapter(snoozeAdapter);		
	}
	
	
	private void setContactListAdapter() {		
		// A new adapter each time, highlighting registeredUser as it is at this moment.
		contatcsList = new PopUpAdapter(getActivity(),emailObj,registeredUser, true);
		contactsList.setAdapter(contatcsList);		
	}
	
	
	protected void setSelectedProjectLabel(Boolean myFeedsvisible) {				
		// Either adapter may still be null if its list has not been built yet, so each one is
		// checked on its own.
		if (contatcsList != null) {
			contatcsList.setProjectName(registeredUser);
			contatcsList.notifyDataSetChanged();			
		}		
		if (snoozeAdapter != null){
			snoozeAdapter.setProjectName(currentSnoozeTime);
			snoozeAdapter.notifyDataSetChanged();
		}
	}

		
	private void setEditorValue() {
		// The key is the value stored under the user's own name with "regUser" added. For example,
		// "user"="u1" and "u1"="k1" write to "k1regUser".
		String userKey = preferences.getString(preferences.getString("user", null), null);
		Editor editor = preferences.edit();
		editor.putString(userKey +"regUser", registeredUser);
		editor.commit();
	}
	
	
	@SuppressLint("NewApi")
	private void showAlertDialog(String msg) {
		
	   new LogoutDialog();	   
       AlertDialog.Builder builder;	   
       // The holo light dialog theme is used only from API 11 on.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
    	    builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
       } else {
    	    builder = new AlertDialog.Builder(getActivity());
       }
       
       builder.setTitle("Please confirm");
	   builder.setMessage(msg)
		     	  .setCancelable(false)
				  .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog,int id) {
					   
					   // The flag makes RemoveUserSignOut start registration of selId once the old
					   // contact is removed.
					   isUserUnregisterPreviousContact = true;
					   
					   unRegisterNotification();
					   
				   }
				  })
				  .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int id) {
					    dialog.cancel();
				   }
				  });	   
	   // setCancelable(true) on the created dialog overrides the builder's false, so back can
	   // dismiss it.
	   AlertDialog alert = builder.create();
	   alert.setCancelable(true);
	   alert.show();
	 }
	
	    private void unRegisterNotification() {
		  RemoveUserSignOut removeUserSignOut = new RemoveUserSignOut();
		  // Same task pattern as registration, under the tag "UnRegistering".
		  TaskHelper.getInstance().addTask("UnRegistering", removeUserSignOut, (AppCompatActivity)getActivity());
		  removeUserSignOut.execute();	
	   }
	
	
	interface NotificationStatus{	
		void setNotificationStatus(boolean status);
	}


	/**
	 * Runs on the background thread from InitiateContact.doInBackground. It saves selId as the
	 * push contact with "regi"=true, then calls appDelegate.register when no "rId" is stored, or
	 * RegisterUser otherwise.
	 */
	private void initiateNotification() {

		Editor preference_api = preferences.edit();
		Editor preference_cn = preferences.edit();
		registeredUser = selId;	
		if (registeredUser != null) {
			preference_cn.putString(usepsh, registeredUser);			
			preference_cn.commit();
			preference_api.putBoolean("regi", true);			 
			preference_api.commit();
			String unique = preferences.getString("rId", null);
			if (unique == null) {
				appDelegate.register(getActivity());
			} else {				
				site24x7Utility.RegisterUser(preferences);				
		   }
		}		
		// The message these calls left in the "status" preference decides success in
		// onPostExecute.
		registrationStatus = preferences.getString("status", "");
	}
	
	@Override	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code with RESULT_OK is handled as a ringtone pick; only the ringtone picker
		// is started for a result here.
		if (resultCode == Activity.RESULT_OK) {
			ring = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
			Editor pref_ring = preferences.edit();
			if (ring != null)
				pref_ring.putString(rng, ring.toString());
			else
				pref_ring.putString(rng, null);
			pref_ring.commit();
			setUpRing(preferences);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	private void setUpRing(SharedPreferences sharedPreferences) {
		// Leaves ring unchanged when no URI is stored.
		if (sharedPreferences.getString(rng, null) != null)
			ring = Uri.parse(sharedPreferences.getString(rng, null));
	}
	
	
	/**
	 * Shows a progress dialog that can't be cancelled, registers in the background, then updates
	 * the UI from registrationStatus.
	 */
	public class InitiateContact extends AbstractTask<Void, Void, Void> {
		
		ProgressDialogFragment loadingDialog;
		AppCompatActivity activity;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ProgressDialogFragment.Builder builder = new ProgressDialogFragment.Builder();
			builder.setMessage("Registering...").setCancelableOnTouchOutside(false);
			loadingDialog = builder.build();
			loadingDialog.show(getActivity().getSupportFragmentManager(), "Registering");						
			loadingDialog.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			initiateNotification();
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (getActivity() != null) {
				// The dialog is dismissed through the fragment manager of the activity attached to
				// the task when there is one, else through the current activity.
				if (activity != null)
					loadingDialog.dismiss(activity.getSupportFragmentManager());
				else
					loadingDialog.dismiss(getActivity().getSupportFragmentManager());
								
				// Only this exact message counts as success; any other text, including "", takes
				// the failure path.
				if (registrationStatus.equals("Contact registered for push notification")) {
					
					Toast.makeText(getActivity(), registrationStatus, Toast.LENGTH_SHORT).show();
					userContact.setText("Selected Contact : " + registeredUser);
					// Stores the contact under the user-name key and under the regUser key, then
					// refreshes the list highlight.
					setNotificationContact();
					setEditorValue();
					setSelectedProjectLabel(true);
					notificationOnOff.setChecked(true);
					otherNotificationSettings.setVisibility(View.VISIBLE);					
				} else {
					
					// On failure the contact is cleared, and the message shows as a dialog when
					// TaskHelper holds an activity, or as a toast otherwise.
					registeredUser = "";					
					if (isFinished()) {
						if (TaskHelper.getInstance().getActivity() != null) {
							alertDialogFragment = site24x7Utility.alertDialog(registrationStatus);
							alertDialogFragment.show(getActivity().getSupportFragmentManager(), "AlertDialog");
						} else {
							Toast.makeText(getActivity(), registrationStatus, Toast.LENGTH_SHORT).show();
						}					  
					}
				}			
				// The contact row stays visible after both outcomes so another contact can be
				// picked.
				notificationContactLayout.setVisibility(View.VISIBLE);
				lineView.setVisibility(View.VISIBLE);
				
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				// Cleared so a later unregister does not chain into registration.
				isUserUnregisterPreviousContact = false;
			}
		}

		@Override
		public void attach(Activity activity) {
			// The attached activity is kept so onPostExecute can dismiss the dialog through its
			// fragment manager.
			this.activity = (AppCompatActivity) activity;
		}

		@Override
		public void detach() {
			this.activity = null;
		}
	}
	
	
	/**
	 * Removes registeredUser on the server in the background; the outcome is then read from the
	 * "status" preference.
	 */
	public class RemoveUserSignOut extends AbstractTask<String, Void, Void> {
		
		ProgressDialogFragment loadingDialog;
		AppCompatActivity activity;

		@Override
		protected void onPreExecute() {			
			super.onPreExecute();
			ProgressDialogFragment.Builder builder = new ProgressDialogFragment.Builder();
			builder.setMessage("UnRegistering...").setCancelableOnTouchOutside(false);
			loadingDialog = builder.build();
			loadingDialog.show(getActivity().getSupportFragmentManager(), "UnRegistering");
			loadingDialog.setCancelable(false);
		}
				
		@Override
		protected Void doInBackground(String... params) {
			site24x7Utility.removeUser(registeredUser, preferences);				
			return null;
		}
			
		@Override
		protected void onPostExecute(Void result) {
				
			if (getActivity() != null) {
				
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				
				if (activity != null)
					loadingDialog.dismiss(activity.getSupportFragmentManager());
				else
					loadingDialog.dismiss(getActivity().getSupportFragmentManager());
				try {					
					String response = preferences.getString("status", "");					
					// This exact message keeps the current contact and only updates the label; any
					// other message is handled as a successful unregister.
					if (response.equals("Contact not registered already,so no need unregister")) {						
						if (isFinished()) {
							if (TaskHelper.getInstance().getActivity() != null) {
								AlertDialogFragment alertDialog = siteUtil.alertDialog(response);
								alertDialog.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "AlertDialog");
							} else {								
								Toast.makeText(getActivity(), response, Toast.LENGTH_SHORT).show();
							}
						}
						userContact.setText("Selected User : " + registeredUser);						
					} else {
						
						notificationOnOff.setChecked(false);
						notificationContactLayout.setVisibility(View.GONE);
						lineView.setVisibility(View.GONE);
						otherNotificationSettings.setVisibility(View.GONE);
						// Clears the local registration after the server removal.
						site24x7Utility.removeUser(preferences);
						Toast.makeText(getActivity(), "Contact unregistered successfully", Toast.LENGTH_SHORT).show();											
						userContact.setText(selectContact);						
						registeredUser = "";						
						lineView.setVisibility(View.INVISIBLE);
						setContactListAdapter();
						// Runs after registeredUser is cleared, so the regUser key is overwritten
						// with "".
						setEditorValue();
						// Continues the replace flow from the confirm dialog by registering the
						// tapped contact.
						if(isUserUnregisterPreviousContact) initiateNotificationTask();
						
					}										
					super.onPostExecute(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} 
		}

		@Override
		public void attach(Activity activity) {
		    this.activity = (AppCompatActivity) activity;
		}

		@Override
		public void detach() {			
			this.activity = null;			
		}
	}
	
	
	/**
	 * A plain AsyncTask that is not added to TaskHelper. It shows the inline progress bar, fetches
	 * the registration status and the contacts, and exceptionResponse "200" marks success.
	 */
	public class CheckForNotification extends AsyncTask<Void, Void, Void> {

		private String	notificationResponse	= "";
		private String	userContacts			= "";
		private String	exceptionResponse		= "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();			
			loadingProgress.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			Hashtable<String, String> request_params = new Hashtable<String, String>();
			request_params.put("getStatus", "true");
			request_params.put("apiKey", apiKey);
			request_params.put("uniqueKey", regId);
			request_params.put("type", "android");

			String data;
			try {
				// Both fetches share one try. If the first throws, exceptionResponse stays "" and
				// onPostExecute takes the error branch.
				data = site24x7Utility.getNotificationData(apiKey, regId);
				notificationResponse = data;
				Hashtable<String, String> contact_params = new Hashtable<String, String>();
				contact_params.put(apiString, apiKey);

				data = site24x7Utility.getNotificationContactsData(apiKey);
				userContacts = data;
				exceptionResponse = site24x7Utility.getException();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (getActivity() != null) {
				try {					
					JSONObject json;
					// An error shows a dialog when TaskHelper holds an activity; otherwise it
					// shows the offline banner and a toast.
					if (notificationResponse == null || !exceptionResponse.equals("200")) {						
						if (isFinished()) {
							if (TaskHelper.getInstance().getActivity() != null) {
								alertDialogFragment = site24x7Utility.alertDialog(exceptionResponse);
								alertDialogFragment.show(getActivity().getSupportFragmentManager(),	"AlertDialog");
							}
							else {
								noNetworkConnectivity.setVisibility(View.VISIBLE);
								Toast.makeText(getActivity(), exceptionResponse, Toast.LENGTH_SHORT).show();
							}							
						}
					} else {
						json = new JSONObject(notificationResponse);
						boolean status = false;
						// ERROR_CODE "1009" resets the screen to the unregistered state. Any other
						// code reads EMAIL as the registered contact, and a missing key lands in
						// the JSONException handler.
						if (json.getString("ERROR_CODE").equals("1009")) {	
							userContact.setText(selectContact);
							otherNotificationSettings.setVisibility(View.GONE);
							notificationContactLayout.setVisibility(View.INVISIBLE);
							lineView.setVisibility(View.INVISIBLE);
							notificationOnOff.setChecked(status);
							
							
						} else {
							registeredUser = json.getString("EMAIL");							
							setNotificationContact();							
							notificationContactLayout.setVisibility(View.VISIBLE);
							// If the switch was off, this change fires switchListener, which shows
							// the contact row and opens the contact popup.
							notificationOnOff.setChecked(true);
							userContact.setText("Registered User : " + registeredUser);
							userContact.setVisibility(View.VISIBLE);
							lineView.setVisibility(View.VISIBLE);											
							otherNotificationSettings.setVisibility(View.VISIBLE);
						}
						// Runs after registeredUser is set so the new contact adapter highlights
						// it.
						getUserContacts(userContacts);						
						setNotification.setVisibility(View.VISIBLE);
						notificationView.findViewById(R.id.line1).setVisibility(View.VISIBLE);						
						String user = preferences.getString(preferences.getString("user", null), null);
						if (user != null) {
							if (status) {							
								selId = user;
								initiateNotificationTask();								
							}
						}
					}
				} catch (JSONException e) {
					
					if (isFinished()) {
						alertDialogFragment = site24x7Utility
								.alertDialog(exceptionResponse);
						alertDialogFragment.show(getActivity().getSupportFragmentManager(), "AlertDialog");							
					}
				} finally {
					// Hides the inline progress bar after success, an error response or a parse
					// failure.
					loadingProgress.setVisibility(View.GONE);
				}
			}
		}
	}


	/**
	 * Empty overrides; this screen does nothing on these open and close callbacks.
	 */
	@Override
	public void onOpened() {}

	@Override
	public void onOpen() {}

	@Override
	public void onClosed() {}

	@Override
	public void onClose() {}
	
	
	/**
	 * Writes one string and commits synchronously, so the value can be read back at once.
	 */
	private void setEditorValues(String key, String value) {
		Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.notification_contact_layout:
			notificationContactLayout.setVisibility(View.VISIBLE);
			onSelectContact();
			break;

		case R.id.notification_on_off:			
			setNotification();
			break;
			
		case R.id.ringtone_selector:			
		    Intent ringIntent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
			// The saved ringtone, if any, is preselected in the picker.
			if (preferences.getString(rng, null) != null) {
				ring = Uri.parse(preferences.getString(rng, null));
				ringIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, ring);
			}
			ringIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Notification Sound");
			ringIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL);
			// The silent option lets the picker return no URI, which onActivityResult stores as a
			// cleared key.
			ringIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);
			startActivityForResult(ringIntent, 1);
			break;
			
		case R.id.vibrate_selector:
			// The selector row toggles from the icon shown now, while the two icons below each set
			// a fixed value.
			if (vibrateCheckOff.getVisibility() == View.VISIBLE ) {
				vibrateCheckOff.setVisibility(View.GONE);
				vibrateCheckOn.setVisibility(View.VISIBLE);
		        setEditorValues("vibrate_status", "on");	        
			} else {
	           vibrateCheckOn.setVisibility(View.GONE);
			   vibrateCheckOff.setVisibility(View.VISIBLE); 
		       setEditorValues("vibrate_status", "off");
			}
			break;
			
		case R.id.vibrate_check_off:			
			vibrateCheckOff.setVisibility(View.GONE);
			vibrateCheckOn.setVisibility(View.VISIBLE); 
	        setEditorValues("vibrate_status", "on");
	        break;

		case R.id.vibrate_check_on:
			vibrateCheckOn.setVisibility(View.GONE);
			vibrateCheckOff.setVisibility(View.VISIBLE);
	        setEditorValues("vibrate_status", "off");
	        break;

		case R.id.led_selector:
			if (ledOff.getVisibility() == View.VISIBLE ) {
				ledOn.setVisibility(View.VISIBLE);
				ledOff.setVisibility(View.GONE);
				setEditorValues("led_status", "on");
			} else {
				ledOn.setVisibility(View.GONE);
				ledOff.setVisibility(View.VISIBLE);
			 	setEditorValues("led_status", "off");
			}
			break;
			
		case R.id.led_check_off:			
			ledOn.setVisibility(View.VISIBLE);
			ledOff.setVisibility(View.GONE);
			setEditorValues("led_status", "on");
			break;

		case R.id.led_check_on:
			ledOn.setVisibility(View.GONE);
			ledOff.setVisibility(View.VISIBLE);
		 	setEditorValues("led_status", "off");
			break;
			
		case R.id.snooze_selector:
			onSelectTimings();
			break;
			
		case R.id.logout_notification:
			
			// Two preferences are written: the string that drives the icons and the boolean
			// notify_after_logout.
			if (logNotifiOn.getVisibility() == View.VISIBLE) {
				logNotifiOn.setVisibility(View.GONE);
				logNotiOff.setVisibility(View.VISIBLE);
				setEditorValues("logout_notifi_status", "off");
				setLogoutNotifyValues("notify_after_logout", false);				
			} else {
				logNotifiOn.setVisibility(View.VISIBLE);
				logNotiOff.setVisibility(View.GONE);
				setEditorValues("logout_notifi_status", "on");
				setLogoutNotifyValues("notify_after_logout", true);				
			}
			break;
			
		}
	}
	
	/**
	 * Applies the same rules as switchListener, based on the switch's current state.
	 */
	private void setNotification() {
		if (notificationOnOff.isChecked()) {
			notificationContactLayout.setVisibility(View.VISIBLE);
			lineView.setVisibility(View.VISIBLE);												
			onSelectContact();
		} else {
			if (registeredUser.length() > 0) {
				if (site24x7Utility.checkConnection(getActivity()))
					unRegisterNotification();	
				else
					noNetWorkToast();												

			}
		}
	}
	

	/**
	 * Writes one boolean and commits synchronously.
	 */
	private void setLogoutNotifyValues(String key, boolean value){
		Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
}
