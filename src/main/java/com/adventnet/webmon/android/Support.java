/*
 * A support fragment that lets the user send a feedback mail made of a username, a subject and a
 * message. It keeps its inflated view, so later onCreateView calls reuse the same form. On first
 * creation it binds the fields, fills in the stored username and marks each field compulsory in
 * its hint. The send button and the keyboard Done action on the message both run
 * OnSendButtonClick. That method checks connectivity and then each field in turn before it starts
 * a SendFeedBack task. The task appends encoded device details to the message and posts it off the
 * UI thread. When it finishes it re-enables the button, and on success it clears the subject and
 * message.
 */
package com.adventnet.webmon.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Hashtable;

public class Support extends FragmentUtility{

	private EditText subject,message,username;
	private Button click;
	private SharedPreferences preferences;
	/**
	 * Cached form view, null only until the first onCreateView inflates it.
	 */
	private View supportView;
	
	Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
	DisplayMetrics windowSize;
	Toast t;
	
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Listeners are wired only once. On later calls the cached view is detached from its old
		// parent, because a view can have only one parent and adding it again would throw.
		if (supportView == null) {
			supportView = inflater.inflate(R.layout.emaillayout, container, false);
			getViews();
			preferences = appDelegate.getEncryptedSharedPreferences();
			
			// The "nothing" default tells a missing user entry apart from a stored one, so the
			// field is filled only when a username was saved.
			if (!preferences.getString("user", "nothing").equals("nothing"))
				username.setText(preferences.getString("user", ""));
			username.setHint(siteUtil.setCompulsaryCondition("* ", "Username", Color.parseColor("#cccccc")));
			subject.setHint(siteUtil.setCompulsaryCondition("* ", "Subject", Color.parseColor("#cccccc")));
			
		     // Posting delays focus and the soft keyboard until the view is attached. The
		     // getActivity check skips the keyboard if the fragment has been detached by the time
		     // the runnable runs.
		     username.post(new Runnable() {
				
				@Override
				public void run() {
					 username.requestFocusFromTouch();
					 if(getActivity()!=null){
			 	    	InputMethodManager lManager = (InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
					    lManager.showSoftInput(
					    		username, 0);
					    }
				}
			});
			message.setHint(siteUtil.setCompulsaryCondition("* ", "Content", Color.parseColor("#cccccc")));
			
			onSubjectTouchListener();
			onMessageTouchListener();
			onMessageEditListener();
			sendButtonClick();
		}
		else if (supportView.getParent() != null) {
	    	((ViewGroup)supportView.getParent()).removeView(supportView);
	    }
	    return supportView;
	}
	
	private void sendButtonClick() {
		click.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OnSendButtonClick();
			}
		});
		
	}
	
	private void onMessageEditListener() {
		message.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE)
					OnSendButtonClick();
				// Returning false leaves the Done action to the default handling as well.
				return false;
			}

		
		});
		
	}

	private void onMessageTouchListener() {
		message.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Clears the field when it is empty or still holds the placeholder string, then
				// switches to black left-aligned text. Returning false lets the touch still focus
				// the field and place the cursor.
				if (message.getText().toString().length() < 1 || message.getText().toString().equals(getString(R.string.supContent)))
					message.setText("");
				message.setTextColor(Color.BLACK);
				message.setGravity(Gravity.LEFT);
				return false;
			}
		});
	}

	private void onSubjectTouchListener() {
		subject.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (subject.getText().toString().equals(getString(R.string.supSubject)) || subject.getText().toString().length() < 1)
					subject.setText("");
				subject.setTextColor(Color.BLACK);
				subject.setGravity(Gravity.LEFT);
				return false;
			}
		});
	}

	

	private void getViews() {
		click = supportView.findViewById(R.id.sendMail);
		username = supportView.findViewById(R.id.user);
		subject = ((EditText) supportView.findViewById(R.id.sub));
		message = ((EditText) supportView.findViewById(R.id.content));
	}

	/**
	 * Each build property goes through getEncodedString separately, and the parts are joined with
	 * no separator. The joined string then passes through getEncodedString once more.
	 */
	private String getDeviceDetails() {
		String manufacturer = Build.MANUFACTURER;
	    String device = Build.MODEL;
	    String AndroidVersion = Build.VERSION.RELEASE;
	    String buildNumber = Build.DISPLAY;
	    
	    manufacturer = siteUtil.getEncodedString(manufacturer);
	    device = siteUtil.getEncodedString(device);
	    AndroidVersion = siteUtil.getEncodedString(AndroidVersion);
	    buildNumber = siteUtil.getEncodedString(buildNumber);
	    
	    String deviceDetails = manufacturer + device + AndroidVersion + buildNumber;
	    
	    return siteUtil.getEncodedString(deviceDetails);
	}
	
	private void hideKeyBoard() {
		InputMethodManager mgr = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(subject.getWindowToken(), 0);
	}
	
	/**
	 * The keyboard is hidden and the button disabled first, so a double tap cannot start a second
	 * send. Every failing branch re-enables the button, while the sending branch leaves it
	 * disabled until onPostExecute. The checks run in order: connection, username through
	 * SignUp.validate, subject, then message. The first one that fails turns that field's hint
	 * red, focuses it and shows a toast.
	 */
	private void OnSendButtonClick() {
		hideKeyBoard();
		click.setEnabled(false);
		
		SharedPreferences.Editor prefer = preferences.edit();
		if(siteUtil.checkConnection(getActivity())){
		if (SignUp.validate(username.getText().toString())) {
			
				// The subject counts as filled only if it is non-empty and differs from the
				// placeholder text; the message gets the same test below.
				if (!subject.getText().toString().equals(getString(R.string.supSubject)) && subject.getText().toString().length() >= 1) {
					
					if (!message.getText().toString().equals(getString(R.string.supContent)) && message.getText().toString().length() >= 1)
			

						new SendFeedBack().execute();
					
					else {
						click.setEnabled(true);
						message.setHintTextColor(Color.RED);
						message.requestFocus();
						Toast.makeText(getActivity(), getString(R.string.supConMess), Toast.LENGTH_SHORT)
						.show();
					}
				} else {
					click.setEnabled(true);
					subject.setHintTextColor(Color.RED);
					subject.requestFocus();
					Toast.makeText(getActivity(), getString(R.string.supSub), Toast.LENGTH_SHORT).show();
				}
		} else {
			click.setEnabled(true);
			username.requestFocus();
			username.setHintTextColor(Color.RED);
			Toast.makeText(getActivity(), getString(R.string.checkUser), Toast.LENGTH_SHORT).show();
		}
		}
		else
		{
			// With no connection, the connection-check message is also saved under "response" in
			// preferences.
			click.setEnabled(true);
			prefer.putString("response",getString(R.string.connectionCheck));
			prefer.commit();
	    	Toast.makeText(getActivity(), "No network connectivity", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * These field initializers run when the task is constructed on the UI thread. That is why the
	 * progress view, message text and device details are captured before execute.
	 */
	public class SendFeedBack extends AsyncTask<Void,Void,String>{
		
		View loadingProgress = supportView.findViewById(R.id.progressBar);
		String feedBackMessage = message.getText().toString() + "\n"
				+ getDeviceDetails();
		
		
		@Override
		protected void onPreExecute() {
			loadingProgress.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(Void... params) {
			preferences.edit();
			Hashtable<String, String> param = new Hashtable<String, String>();
			String response = null;
			param.put("username", (username.getText().toString()));
			param.put("subject", subject.getText().toString());
			param.put("text", feedBackMessage);
			param.put("type","android");
			
			// Any exception is logged and leaves response null, which onPostExecute reports with a
			// failure toast.
			try {
				response = siteUtil.sendFeedback("sendUserMail", username.getText().toString(),subject.getText().toString(),feedBackMessage,"android");
				} 
			
			catch (Exception e) {
				Log.e("Support", Log.getStackTraceString(e));
			}
		
			return response;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// re-enable sending and stop the spinner even when the request failed
			click.setEnabled(true);
			loadingProgress.setVisibility(View.INVISIBLE);
			// Only a non-null result clears subject and message; the username is kept for the next
			// send.
			if(result!=null){
			Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
			subject.setText("");
			message.setText("");
			super.onPostExecute(result);
			}
			else {
			Toast.makeText(getActivity(), "Unable to send feedback", Toast.LENGTH_SHORT).show();
			}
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

}
