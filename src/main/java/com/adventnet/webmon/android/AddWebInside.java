/*
 * Shows a form for adding a website monitor and submits it to the monitoring service. The
 * display-name and address fields are checked by checkempty() before ClickHandler starts the
 * AddwebSite task. That task builds the request on a background thread through Site24X7Utility. It
 * then maps the reply, the stored status text and the formatError/privacyError flags to a dialog
 * or a success navigation. The add button is disabled while a request is running and re-enabled on
 * each failure path, so it also serves as the busy indicator. The shared fields url, displayName,
 * exceptionResponse, formatError and preferences carry state from the UI thread to the task and
 * back.
 */
package com.adventnet.webmon.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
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

import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment;
import com.adventnet.webmon.android.dialogfragment.TaskHelper;

import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONObject;

public class AddWebInside extends FragmentUtility {
	private View addPage;
	private Button addButtton;
	Button check;
	public EditText web, display;
	/**
	 * url and displayName are snapshots taken in ClickHandler and read by doInBackground;
	 * exceptionResponse holds the status text last reported by siteUtil.getException().
	 */
	String pagetype="dialog",url,displayName,exceptionResponse;
	private SharedPreferences preferences;
	boolean notDialog=true;
	private View loadingProgress;
	/**
	 * 8 is the value of View.GONE.
	 */
	private int gone=8;
	private TextView noteView;
	
	/**
	 * formatError and privacyError start true, and onPostExecute treats false as an error;
	 * doInBackground resets formatError to true on each run and clears it only when the URL scheme
	 * is missing.
	 */
	boolean updated=false,formatError=true,privacyError=true;
	Site24X7Utility siteUtil=Site24X7Utility.INSTANCE;
	AppDelegate appDelegate=AppDelegate.INSTANCE;
	private AlertDialogFragment alertDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The layout is inflated once and then reused; a reused view may still be attached to a
		// previous container, and a view can have only one parent, so it is detached first.
		if (addPage == null) {
			addPage = inflater.inflate(R.layout.addwebsite, container, false);
			loadingProgress =  addPage.findViewById(R.id.pg_bar);
			getViews();
			addButtton = addPage.findViewById(R.id.addWebsite);
			addButtonClick();
			display = addPage.findViewById(R.id.webDisplay);
			display.setHint(siteUtil.setCompulsaryCondition("* ",
					"Display name", Color.parseColor("#cccccc")));
			display.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (display.getText().toString().length() < 1)
						display.setText("");
				}
			});
			// Posting waits until the view is attached before it takes focus and opens the
			// keyboard; the activity check covers a fragment that was detached before the runnable
			// ran.
			display.post(new Runnable() {

				@Override
				public void run() {
					display.requestFocusFromTouch();
					if(getActivity()!= null){
						InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						lManager.showSoftInput(display, 0);
					}
				}
			});
			web = addPage.findViewById(R.id.webAddress);
			web.setHint(siteUtil.setCompulsaryCondition("* ",
					"Website Address(http://domain.com)",
					Color.parseColor("#cccccc")));
			web.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// An empty address field is seeded with the webformat string and the cursor is
					// placed at offset 7; returning false lets the normal touch handling (focus,
					// cursor) still run.
					if (web.getText().toString().length() < 1) {
						web.setText(R.string.webformat);
						web.setSelection(7);
					}

					return false;
				}
			});
			web.setOnEditorActionListener(new TextView.OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {
					// The keyboard's Done action submits the form the same way the add button
					// does; returning false keeps the default editor action as well.
					if(actionId == EditorInfo.IME_ACTION_DONE)
					{
						hideKeyboard();
						ClickHandler();
					}

					return false;
				}
			});
			web.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Same seeding as the touch listener, for clicks that do not arrive as
					// touches.
					if (web.getText().toString().length() < 1) {
						web.setText(R.string.webformat);
						web.setSelection(7);

					}

				}
			});

		} else if (addPage.getParent() != null) {
			((ViewGroup) addPage.getParent()).removeView(addPage);
		}
		return addPage;
	}
	
	private void getViews() {
		loadingProgress = addPage.findViewById(R.id.pg_bar);
		noteView = addPage.findViewById(R.id.note);
		noteView.setText(siteUtil.setCompulsaryCondition("*", "  "
				+ getString(R.string.publicD), getResources().getColor(
						R.color.details_title_color)));
	}

	/**
	 * Used to skip showing dialogs once the hosting activity is finishing.
	 */
	private boolean isActivityNotFinishing() {
		if(getActivity().isFinishing()) {
		    return false;
		}    else    {
		    return true;
		}
	}

	public Context getApplicationContext() {
		return getActivity().getApplicationContext();
	}

	private void hideKeyboard() {
		InputMethodManager mgr = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(web.getWindowToken(), 0);
	}

	private boolean checkempty() { // Check if the fields are blank
		boolean value = true;
		String displayName = display.getText().toString();
		String siteUrl = web.getText().toString();
		if (displayName.length() == 0) {
			display.requestFocus();
			Toast.makeText(getApplicationContext(),
					"Please enter Display Name", Toast.LENGTH_SHORT).show();
			value = false;
		} else if (siteUrl.length() < 8) {
			web.requestFocus();
			Toast.makeText(getApplicationContext(), "Please enter a valid URL",
					Toast.LENGTH_SHORT).show();
			value = false;
		}
		return value;
	}

	private void addButtonClick() {
		addButtton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickHandler();

			}
		});
	}

	public void ClickHandler() {
		if (checkempty() == true) {
			// Disabling the button blocks duplicate submissions while the request runs; the
			// offline branch and every failure path in onPostExecute enable it again.
			addButtton.setEnabled(false);
			url = web.getText().toString();
			displayName = display.getText().toString();
			hideKeyboard();
			
			if (siteUtil.checkConnection(getApplicationContext())) {
				AddwebSite add = new AddwebSite();
				add.execute();
			} else {
				Toast.makeText(getActivity(),
						"No network connectivity", Toast.LENGTH_SHORT).show();
				addButtton.setEnabled(true);
			}

		} else {
			// A failed validation leaves the progress bar hidden and the button usable.
			loadingProgress.setVisibility(View.INVISIBLE);
			addButtton.setEnabled(true);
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

	/**
	 * onPreExecute shows the progress bar on the UI thread, doInBackground performs the call, and
	 * onPostExecute turns the outcome into UI.
	 */
	public class AddwebSite extends AsyncTask<Void, Void, String> {
		String data;


		protected void onPreExecute() {
			loadingProgress.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params1) {
			preferences=appDelegate
					.getEncryptedSharedPreferences();
			// The "add" preference defaults to true; when it is false no request is made and data
			// is returned as null.
			if(preferences.getBoolean("add", true)){
				Hashtable<String, String> params=new Hashtable<String, String>();
				params.put("apikey", appDelegate.readEncryptedValue("api", ""));
				params.put("contactgroupnames", "AllContactGroups,Group1,Group2");
				params.put("contentchangecheck", "3");
				params.put("displayname", display.getText().toString());
				params.put("locationfailures", "1");
				params.put("maxfailurechecks","4");
				params.put("md5check", "true");
				params.put("method", "H");
				params.put("monitortype", "URL");
				String edition=preferences.getString("edition", "");


				// The poll interval is 5, or 60 when the stored edition is exactly "free".
				String pollinterval = "5";
				if (edition.equals("free")) {
					pollinterval = "60";
				}
				params.put("pollinterval",pollinterval);
				params.put("primarylocation", "California");
				params.put("timeout","30");
				params.put("url",web.getText().toString());

				// Re-evaluate the format on every attempt
				formatError = true;
				if (url.length() > 7 && displayName.length() > 0) {
					if (!url.startsWith("http://")
							&& !url.startsWith("https://")) {
						formatError = false;
						return data;
					}

					try {
						data = siteUtil.getAddWebInsideData(
								appDelegate.readEncryptedValue("api", ""),
								"AllContactGroups,Group1,Group2",
								"3",
								display.getText().toString(), "1",
								"4", "true", "H",
								"URL", pollinterval, "California", "30",
								web.getText().toString());
						// The status is read on both the success and the exception path, so
						// exceptionResponse reflects this call.
						exceptionResponse=siteUtil.getException();
					} catch (Exception e) {
						exceptionResponse=siteUtil.getException();
					}

				}
			}
			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Nothing is touched if the fragment is no longer attached to an activity.
			if(getActivity() != null){
				try {
					// The checks run in a fixed order: the privacy flag, then the format flag,
					// then the server reply.
					if(privacyError){
						if(formatError){
							// The body is parsed only when one is present and the status is "200";
							// otherwise the status text itself is shown in the dialog.
							if ((result != null)
									&& exceptionResponse.equals("200")) {
								JSONObject response =new JSONObject(result);
								JSONObject content=new JSONObject(response.get("response").toString());
								Iterator<?> keys = content.keys();
								String error = null;
								boolean errorflag=false;
								// The keys of the "response" object are scanned for an "error"
								// entry, and its text is captured.
								while( keys.hasNext() ){
									String check = keys.next().toString();
									if(check.equals("error")){
										errorflag=true;
										error=content.get(check).toString();
										break;
									}
								}
								// On success it shows a toast, sets outRefresh, blanks the cached
								// "homepage" entry for the current api key, and stores "Other
								// monitors" as lastViewPage. It then opens the navigation activity
								// with isAdd set.
								if(errorflag==false && content.get("message").toString().equals("Monitor added successfully")){
									Toast toast = Toast.makeText(getApplicationContext(),"Monitor added successfully", Toast.LENGTH_SHORT);
									toast.show();
									SharedPreferences.Editor pref_refresh=preferences.edit();
									pref_refresh.putBoolean("outRefresh", true);
									String apikey=appDelegate.readEncryptedValue("api", "");
									pref_refresh.putString("homepage"+apikey,"");
									pref_refresh.commit();
									SharedPreferences.Editor editor=preferences.edit();
									editor.putString("lastViewPage", "Other monitors");
									editor.commit();
									Intent homePage=new Intent(getActivity(),NavigationDrawerBaseActivity.class);
									Bundle b=new Bundle();
									b.putBoolean("isAdd",true);
									homePage.putExtras(b);
									startActivity(homePage);
								}
								else if (error
										.contains(getString(R.string.funds))) {
									if(isActivityNotFinishing()){
										addButtton.setEnabled(true);
										loadingProgress.setVisibility(gone);
										addButtton.setText("Add");
										alertDialog=alertDialog(getString(R.string.funds));
										alertDialog.show(getActivity().getSupportFragmentManager(), "AlertDialog");
									}
								} else if (error
										.contains(getString(R.string.freeuser))) {
									if(isActivityNotFinishing()){
										addButtton.setEnabled(true);
										addButtton.setText("Add");
										loadingProgress.setVisibility(gone);
										alertDialog=alertDialog(getString(R.string.freeuser));
										alertDialog.show(getActivity().getSupportFragmentManager(), "AlertDialog");
									}
								} else if (error.contains("public domains")) {
									if(isActivityNotFinishing()){
										addButtton.setEnabled(true);
										loadingProgress.setVisibility(gone);
										addButtton.setText("Add");
										alertDialog=alertDialog(getString(R.string.publicD));
										alertDialog.show(getActivity().getSupportFragmentManager(), "AlertDialog");
									}
								} else {
									if(isActivityNotFinishing()){
										addButtton.setEnabled(true);
										loadingProgress.setVisibility(gone);
										addButtton.setText("Add");
										alertDialog=alertDialog(getString(R.string.contactSupport));
										alertDialog.show(getActivity().getSupportFragmentManager(), "AlertDialog");
									}
								}
							} else {
								if(isActivityNotFinishing()){
									addButtton.setEnabled(true);
									loadingProgress.setVisibility(gone);
									addButtton.setText("Add");
									alertDialog=alertDialog(exceptionResponse);
									alertDialog.show(getActivity().getSupportFragmentManager(), "AlertDialog");
								}
							}
						}else {
							if(isActivityNotFinishing()){
								addButtton.setEnabled(true);
								loadingProgress.setVisibility(gone);
								addButtton.setText("Add");
								alertDialog=alertDialog(getString(R.string.fmtErrorWeb));
								alertDialog.show(getActivity().getSupportFragmentManager(), "AlertDialog");
							}
						}
					}else {
						if(isActivityNotFinishing()){
							addButtton.setEnabled(true);
							loadingProgress.setVisibility(gone);
							alertDialog=alertDialog(getString(R.string.priv));
							alertDialog.show(getActivity().getSupportFragmentManager(), "AlertDialog");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					addButtton.setEnabled(true);
					showAlertDialog("Error while adding monitor");
				}finally{
					loadingProgress.setVisibility(View.GONE);
				}
			}
		}

		private void showAlertDialog(String reason) {
			// A dialog is used when TaskHelper holds an activity; otherwise the reason falls back
			// to a toast.
			if(TaskHelper.getInstance().getActivity() != null){
				alertDialog=alertDialog(reason);
				alertDialog.show(getActivity().getSupportFragmentManager(), "AlertDialog");
			}else{
				Toast.makeText(getActivity(), reason, Toast.LENGTH_SHORT).show();
			}
		}


	}

}
