/*
 * Shows the certificate details of one monitor and lets the user poll, suspend or delete it. On
 * first creation the fragment binds its widgets, reads the monitor id, type, name, status and down
 * reason from its arguments, then fetches alarm details through Retrofit. Whether that call
 * succeeds or fails, it then calls startTask, which requests the monitor details through
 * ZRequestProcessor; GetSSLDetails parses the reply and hands it to setDetailsData. Menu items
 * open a confirmation through ZGeneralUtils, and confirmationDialog sends the request for a named
 * action with a HomePageOptions listener that handles the reply. The status string from the
 * arguments is shared by setBundles, getValues and setDetailsData, and each dereferences it
 * without a null check.
 */
package com.adventnet.webmon.android.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.database.AppDataSource;
import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment;
import com.adventnet.webmon.android.dialogfragment.TaskHelper;
import com.adventnet.webmon.android.util.AppticsEventDetails;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.MobileApiUtil;
import com.adventnet.webmon.android.util.Site24X7Utility;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.adventnet.webmon.android.util.ZGenerateUrls;
import com.adventnet.webmon.android.util.ZPreferenceUtil;
import com.adventnet.webmon.android.util.ZRequestProcessor;
import com.adventnet.webmon.android.util.ZRequestProcessorListener;
import com.adventnet.webmon.android.util.ZRequestRetrofit;
import com.adventnet.webmon.android.util.ZUrlUtils;
import com.android.volley.NetworkResponse;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SSLPage extends FragmentUtility{

	/**
	 * Holds the most recent error dialog; both request listeners and setDetailsData overwrite it.
	 */
	private AlertDialogFragment alertDialog;
	/**
	 * sslView is kept across onCreateView calls so the loaded details survive view recreation;
	 * sslLayout is made visible only when a details response arrives.
	 */
	private View sslView, sslLayout;
	Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
	Constants cts = Constants.INSTANCE;
	MobileApiUtil mUtil = MobileApiUtil.INSTANCE;
	private View detailsLayout,  loadingProgress, reasonLayout;
	private LinearLayout noNetwork;
	private TextView monTleView, monitorView, sslDown, closebtn, troubleHeader, downReasonData;
	/**
	 * mon_name and status come from the arguments in setBundles, and the certificate strings are
	 * filled by setDetailsData.
	 */
	private String mon_name = null, domain_name = null, status = null, expiry_date = null, days_to_expire = null, issued_to = null, issued_by =null, issued_date=null;
	private ImageView statusImg;
	private TextView domainView, statusView, expiryDaysView, expiryDateView, issuedToView, issuedByView, issuedDateView;
	private LinearLayout trouble_report = null;
    private String monid =null, mtype = null, downReason;
	/**
	 * Set to true only in getValues, when a down reason exists and the status is trouble or down;
	 * the status icon's click listener reads it to reopen the trouble panel.
	 */
	private boolean isTroublePresent = false;
    private View sslReasonView;
	/**
	 * Used to remove the monitor from local storage once a suspend or delete succeeds.
	 */
	AppDataSource dataSource = new AppDataSource();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The event is sent on every call, including when the cached view is reused.
		AppticsEventDetails.INSTANCE.sendEvent(AppticsEventDetails.SSL_Monitors_Detail_Viewed);

		initActionBar();
		// Order matters on first creation: setViews must bind the widgets before setBundles
		// changes their visibility, and setBundles must set monid and status before getValues uses
		// them.
		if(sslView==null) {
			sslView = inflater.inflate(R.layout.ssl_details_list, container, false);
			setViews();
			setHasOptionsMenu(true);
			setBundles();
			getValues();
		}
		else{
			// A View can have only one parent, so the cached view is detached from its old
			// container before being returned for the new one.
			if(sslView.getParent() != null)
				((ViewGroup)sslView.getParent()).removeView(sslView);
		}
		return sslView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// With the "maintenance" preference on, delete, suspend and poll now each open a
		// confirmation; otherwise only poll now reacts. Whether delete and suspend are visible at
		// all is decided in onCreateOptionsMenu.
		if (ZPreferenceUtil.INSTANCE.readValueFromPreferences(getActivity(), "maintenance", false)){
			switch (item.getItemId()) {
				case R.id.delete:
					ZGeneralUtils.INSTANCE.createDialogForAction(getContext(), "Delete", getFragmentManager());
					break;
				case R.id.suspend:
					ZGeneralUtils.INSTANCE.createDialogForAction(getContext(),"Suspend", getFragmentManager());
					break;
				case R.id.pollnow:
					ZGeneralUtils.INSTANCE.createDialogForAction(getContext(), "Poll Now", getFragmentManager());
					break;
			}
		} else{
			switch (item.getItemId()) {
				case R.id.pollnow:
					ZGeneralUtils.INSTANCE.createDialogForAction(getContext(), "Poll Now", getFragmentManager());
					break;
			}
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * The action name is matched case-sensitively; a string other than "Suspend", "Delete" or
	 * "Poll Now" sends no request. Each action uses its own URL and request tag.
	 */
	public void confirmationDialog(String actionToDo){
	    if(actionToDo.equals("Suspend")){
            ZRequestProcessor rm = new ZRequestProcessor(getActivity(), 2);
            rm.setListener(new HomePageOptions(monid, actionToDo));
            rm.execute(ZGenerateUrls.INSTANCE.getSuspendMonUrl(monid), "API_SUSPEND_MONITOR");
        }else if(actionToDo.equals("Delete")){
            ZRequestProcessor rm = new ZRequestProcessor(getActivity(), 3);
            rm.setListener(new HomePageOptions(monid, actionToDo));
            rm.execute(ZGenerateUrls.INSTANCE.getDeleteMonUrl(monid), "API_DELETE_MONITOR");
        }else if(actionToDo.equals("Poll Now")){
            ZRequestProcessor rm = new ZRequestProcessor(getActivity(), 0);
            rm.setListener(new HomePageOptions(monid, actionToDo));
            rm.execute(ZGenerateUrls.INSTANCE.getPollNowUrl(monid), "API_POLL_NOW");
        }
    }

	public class HomePageOptions implements ZRequestProcessorListener {
		String monid = null, actiontype =null;
		private String exceptionResponse = "";
		public HomePageOptions(String monid, String actiontype){
			this.monid = monid;
			this.actiontype =actiontype;
		}
		@Override
		public void onSuccess(String response) {
			JSONObject data = null;
			// Read before parsing so the failure branches can tell a no-network result apart from
			// other errors.
			exceptionResponse = siteUtil.getException();
			try {
				// If the fragment is detached, it returns early because getString and getActivity
				// below would fail; the finally block still hides the progress bar.
				if (getActivity() == null)
					return;
				try {
					data = new JSONObject(response);
				} catch (JSONException e) {
					cts.getClass();
					Log.d("Exception", e.getMessage());
				}
				// The success branches run only when the body parsed as JSON and checkMessage
				// accepts it. The suspend branch matches only if the R.string.suspend text equals
				// the action string passed to the constructor.
				if (data != null && ZUrlUtils.INSTANCE.checkMessage(data)) {
					if(actiontype.equals(getString(R.string.suspend))){
						dataSource.deleteMonitor(monid);
						mUtil.toastMessage(getString(R.string.monitor_suspended));
						AppticsEventDetails.INSTANCE.sendEvent(AppticsEventDetails.Monitor_Suspended);
						Intent data_intent = new Intent();
						// Result code 2 with an empty intent, then the host activity finishes,
						// since the monitor has just been removed locally.
						getActivity().setResult(2, data_intent);
						getActivity().finish();
					}else if(actiontype.equals("Delete")){
						dataSource.deleteMonitor(monid);
						mUtil.toastMessage(getString(R.string.monitor_deleted));
						AppticsEventDetails.INSTANCE.sendEvent(AppticsEventDetails.Monitor_Deleted);
						Intent data_intent = new Intent();
						getActivity().setResult(2, data_intent);
						getActivity().finish();
					}else if(actiontype.equals("Poll Now")){
                        // Defaults to "", so a reply without data.status reports polling as
                        // started; only "probe_down" produces the failure message.
                        String status = "";
                        try {
                            JSONObject data_obj = data.getJSONObject("data");
                            status = data_obj.getString("status");
                        } catch (JSONException e) {
                            cts.getClass();
                            Log.d("Exception", e.getMessage());
                        }
                        if(status.equals("probe_down")){
                            mUtil.snackbarMessage(getActivity(), getString(R.string.pollnow_action_failure));
                        }else {
                            mUtil.snackbarMessage(getActivity(), getString(R.string.Polling_Initialized));
                            AppticsEventDetails.INSTANCE.sendEvent(AppticsEventDetails.Monitor_Polled);
                        }
                    }else if(actiontype.equals("Start") || actiontype.equals("Stop") || actiontype.equals("Reboot") || actiontype.equals("reboot")){
						try{
							JSONObject data_obj = data.getJSONObject("data");
							// The server's resource_state is placed into the success_status format
							// string.
							String actionMessage = String.format(getString(R.string.success_status), data_obj.getString("resource_state"));
							mUtil.snackbarMessage(getActivity(), actionMessage);
						} catch (JSONException e) {
							cts.getClass();
							Log.d("Exception", e.getMessage());
						}
					}
				} else if(exceptionResponse.equals(getString(R.string.no_network))) {
					mUtil.snackbarMessage(getActivity(), getString(R.string.no_network));
				} else {
					// Failure path: while the activity is alive, a dialog shows the server's error
					// message if there is one, otherwise the no_network text when offline,
					// otherwise the stored exception text. If TaskHelper has no activity, a
					// snackbar is shown instead.
					if (isActivityNotFinishing()) {
						if(TaskHelper.getInstance().getActivity() != null) {
							String message = MobileApiUtil.INSTANCE.getErrorMessage(response);
							if (message != null)
								exceptionResponse = message;
							else if (!ZGeneralUtils.INSTANCE.checkConnection(getActivity())) {
								exceptionResponse = getActivity().getString(R.string.no_network);
							}
                            alertDialog = siteUtil.alertDialog(exceptionResponse);
                            alertDialog.show(getActivity().getSupportFragmentManager(), cts.alertDialog);
						}else{
						    mUtil.snackbarMessage(getActivity(), exceptionResponse);
						}
					}
				}
			}finally {
                // Runs on every path, including the early return, so the spinner never stays on
                // after a reply.
                loadingProgress.setVisibility(View.GONE);
			}
		}

		/**
		 * This returns true while the activity is not finishing, and the error
		 * is shown only then.
		 */
		private boolean isActivityNotFinishing(){
		    // Safe to dereference here only because onSuccess has already returned when
		    // getActivity was null.
		    return !getActivity().isFinishing();
		}
		@Override
		public void onLoading() {
            // The progress bar is shown while a request runs; onError below hides it without
            // showing any message.
            loadingProgress.setVisibility(View.VISIBLE);
		}

		@Override
		public void onError(String error) {
            loadingProgress.setVisibility(View.GONE);
		}

		@Override
		public void onNetworkResponse(NetworkResponse response) {

		}

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The addpermission preference controls whether suspend and delete are shown. If mtype is
		// in the rcanotallowedarray list, poll now is hidden; a null mtype is never in the list,
		// so poll now stays visible.
		boolean flag = ZPreferenceUtil.INSTANCE.readValueFromPreferences(getContext(), cts.addpermission, false);
		getActivity().getMenuInflater().inflate(R.menu.monitor_actions, menu);
		if(flag){
			menu.findItem(R.id.suspend).setVisible(true);
			menu.findItem(R.id.delete).setVisible(true);
		}else {
			menu.findItem(R.id.suspend).setVisible(false);
			menu.findItem(R.id.delete).setVisible(false);
		}
		if(Arrays.asList(getResources().getStringArray(R.array.rcanotallowedarray)).contains(mtype)){
			menu.findItem(R.id.pollnow).setVisible(false);
		}else{
			menu.findItem(R.id.pollnow).setVisible(true);
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * THIS METHOD IS USED TO START THE TASK FOR SSL DETAILS
	 */
	private void startTask(){
		// When offline, no request is sent: the details are hidden, the no-network panel is shown,
		// and the title view gets the no_network text with the maintenance icon.
		if(ZGeneralUtils.INSTANCE.checkConnection(getActivity())){
			ZRequestProcessor rm = new ZRequestProcessor(getActivity(), 0);
			rm.setListener(new GetSSLDetails());
			rm.execute(ZGenerateUrls.INSTANCE.getMonitorDetails(monid, String.valueOf(1)), "API_GET_SSL_LIST");
			noNetwork.setVisibility(View.GONE);
		}else{
			detailsLayout.setVisibility(View.GONE);
			noNetwork.setVisibility(View.VISIBLE);
			monTleView.setText(getString(R.string.no_network));
			statusImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_maintenance_icon));
		}
	}

	/**
	 * THIS METHOD IS USED TO SET THE SSL DETAILS
	 * @param dataObject - SSL DETAILS OBJECT
     */
	void setDetailsData(JSONObject dataObject) {
		// Missing keys default to "-" except domain_name, which defaults to "", and issued_by,
		// which defaults to null. A null issued_by is the signal that no certificate data came
		// back. For example, {"domain_name":"a"} shows the Error_500 dialog and fills no fields.
		domain_name = dataObject.optString("domain_name");
		expiry_date = dataObject.optString("expiry_date", "-");
		days_to_expire = dataObject.optString("days_to_expire", "-");
		issued_to = dataObject.optString("issued_to", "-");
		issued_by = dataObject.optString("issued_by", null);
		issued_date = dataObject.optString("issue_date", "-");

		if (issued_by != null) {
			monitorView.setText(mon_name);
			monTleView.setText(mon_name);
			domainView.setText(domain_name);

            // Down shows the invalid-certificate text; trouble, critical and up show the valid
            // text with their own icon. Any other status code leaves the status text and icon as
            // they were.
            if (status.equals(cts.statusDownNo)) {
                statusView.setText(cts.invalid_certificate);
                statusImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_down_icon));
                statusImg.setVisibility(View.VISIBLE);
            } else if (status.equals(cts.statusTroubleNo)) {
                statusView.setText(cts.valid_certificate);
                statusImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_trouble_icon));
                statusImg.setVisibility(View.VISIBLE);
            }else if(status.equals(cts.statusCriticalNo)){
                statusView.setText(cts.valid_certificate);
                statusImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_critical_icon));
                statusImg.setVisibility(View.VISIBLE);
            } else if(status.equals(cts.statusUpNo)){
                statusView.setText(cts.valid_certificate);
                statusImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_up_icon));
                statusImg.setVisibility(View.VISIBLE);
            }
			expiryDaysView.setText(days_to_expire);
			expiryDateView.setText(expiry_date);
			issuedToView.setText(issued_to);
			issuedByView.setText(issued_by);
			issuedDateView.setText(issued_date);
		}else{
			alertDialog = siteUtil.alertDialog(getResources().getString(R.string.Error_500));
			alertDialog.show(getActivity().getSupportFragmentManager(), cts.alertDialog);
		}
		// The reason panel is re-decided with the same rule as in setBundles, whether or not
		// certificate data was present.
		if (status.equals(cts.statusDownNo)) {
			reasonLayout.setVisibility(View.VISIBLE);
			sslDown.setText(downReason);
			sslReasonView.setVisibility(View.VISIBLE);
		} else {
			reasonLayout.setVisibility(View.GONE);
            sslReasonView.setVisibility(View.GONE);
		}
	}

	/**
	 * THIS CLASS IS USED TO GET THE SSL DETAILS(RESPONSE) FROM THE SERVER
	 */
	class GetSSLDetails implements ZRequestProcessorListener{
		private String exceptionResponse = "";
		JSONObject dataObject, monDtlsObject, sslDataObj;
		@Override
		public void onSuccess(String response) {
			// A reply counts as successful only when the body is non-null and getException reports
			// "200"; otherwise the server's error message, or the exception text, is shown in a
			// dialog.
			exceptionResponse = siteUtil.getException();
			loadingProgress.setVisibility(View.GONE);
			if(response != null && exceptionResponse.equals("200")){
				try {
					// Made visible before parsing, so the layout appears even when the JSON lacks
					// data or monitor_details.
					sslLayout.setVisibility(View.VISIBLE);
					dataObject = new JSONObject(response);
					monDtlsObject = dataObject.getJSONObject(cts.data);
					sslDataObj = monDtlsObject.getJSONObject(cts.monitor_details);
				} catch (JSONException e) {
					cts.getClass();
					Log.d("Exception", e.getMessage());
				}
				// startTask creates a new listener for each request, so sslDataObj is null unless
				// parsing reached monitor_details. The isAdded check matters because
				// setDetailsData uses getResources and getActivity.
				if (isAdded() && sslDataObj != null) {
					setDetailsData(sslDataObj);
				}
			}else{
				String message = MobileApiUtil.INSTANCE.getErrorMessage(response);
				if (message != null)
					exceptionResponse = message;
                alertDialog = siteUtil.alertDialog(exceptionResponse);
                alertDialog.show(getActivity().getSupportFragmentManager(), cts.alertDialog);
			}
		}

		@Override
		public void onLoading() {
            // Hides the no-network panel once a request starts, in case an earlier offline attempt
            // showed it.
            noNetwork.setVisibility(View.GONE);
		}

		@Override
		public void onError(String error) {
			loadingProgress.setVisibility(View.GONE);
		}

		@Override
		public void onNetworkResponse(NetworkResponse response) {

		}
	}

	/**
	 * THIS METHOD IS USED TO GET THE ALARM DETAILS OF THE MONITOR
     */
	Call<String> load;
	/**
	 * A null body is parsed as "{}", which yields no data object and an empty reason. The trouble
	 * panel opens only for a non-empty reason while the status matches trouble or down, ignoring
	 * case. startTask always follows, so the certificate details load after the alarm step; on
	 * failure they load only if the fragment is still added.
	 */
	private void getValues() {
		loadingProgress.setVisibility(View.VISIBLE);
		load = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getAlarmDetails(monid));
		load.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				JSONObject data;
				try {
					data = new JSONObject(response.body() != null ? response.body() : "{}");
					JSONObject data_obj = data.optJSONObject("data");
					String reason = data_obj != null ? data_obj.optString("down_reason") : "";
					if (reason != null && !reason.isEmpty() && (status.equalsIgnoreCase(Constants.INSTANCE.statusTroubleNo) || status.equalsIgnoreCase(Constants.INSTANCE.statusDownNo))) {
						isTroublePresent = true;
						downReasonData.setText(reason);
						troubleHeader.setText(String.format(AppDelegate.instance.getString(R.string.Trouble_Text), mon_name));
						trouble_report.setVisibility(View.VISIBLE);
					}
					Log.d("startSslPage setBundles", reason);

				} catch (JSONException e) {
					Log.d("Error", e.getMessage());
				}
                startTask();
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				loadingProgress.setVisibility(View.GONE);
				if (isAdded()) {
					startTask();
				}
			}
		});
	}
	/**
	 * THIS METHOD IS USED TO READ THE MONITOR DETAILS FROM THE ARGUMENTS
     */
	private void setBundles() {
		// The arguments must exist and carry "status", because it is dereferenced right away. The
		// down reason is shown only when status equals statusDownNo.
		Bundle args = getArguments();
		monid = args.getString(cts.monitorId);
		mtype = args.getString(cts.mType);
		downReason = args.getString(cts.down_reason);
		mon_name = args.getString(cts.monName);
		status = args.getString("status");
		if(status.equals(cts.statusDownNo)){
			reasonLayout.setVisibility(View.VISIBLE);
			sslDown.setText(downReason);
            sslReasonView.setVisibility(View.VISIBLE);
		}else{
			reasonLayout.setVisibility(View.GONE);
            sslReasonView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Every widget lookup happens here, so this must run before any method touches the fields. The
	 * close button hides the trouble panel, and tapping the status icon reopens it only when
	 * getValues found a reason.
	 */
	private void setViews(){
		sslLayout = sslView.findViewById(R.id.ssl_layout);
		detailsLayout = sslView.findViewById(R.id.details);
		monitorView = sslView.findViewById(R.id.monitor_name);
        monTleView = sslView.findViewById(R.id.mon_name);
        statusImg = sslView.findViewById(R.id.status_icon_for_updetails);
        domainView = sslView.findViewById(R.id.domain_name_view);
        statusView = sslView.findViewById(R.id.status_view);
        expiryDaysView = sslView.findViewById(R.id.expiry_days_view);
        expiryDateView = sslView.findViewById(R.id.expiry_date_view);
        issuedToView = sslView.findViewById(R.id.issued_to_view);
        issuedByView = sslView.findViewById(R.id.issued_by_view);
        issuedDateView = sslView.findViewById(R.id.issued_date_view);
        sslDown = sslView.findViewById(R.id.ssl_down);
        sslReasonView = sslView.findViewById(R.id.reason_view);
        reasonLayout = sslView.findViewById(R.id.reason_layout);
		loadingProgress = sslView.findViewById(R.id.pb);
		noNetwork = sslView.findViewById(R.id.no_network_content);
		trouble_report = sslView.findViewById(R.id.down_reason_layout);
        troubleHeader = sslView.findViewById(R.id.trouble_reason_header);
        downReasonData = sslView.findViewById(R.id.down_reason_new);
        closebtn = sslView.findViewById(R.id.close_btn);
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trouble_report.setVisibility(View.GONE);
            }
        });
		statusImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isTroublePresent) {
					trouble_report.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	/** Initializing actionbar. */
	private void initActionBar() {
		// The cast requires the fragment to be hosted by an AppCompatActivity; the title is set to
		// fixed text only when an action bar exists.
		AppCompatActivity activity = (AppCompatActivity) getActivity();
		ActionBar actionbar = activity.getSupportActionBar();
		if(actionbar != null){
			actionbar.setDisplayShowHomeEnabled(true);
			actionbar.setDisplayHomeAsUpEnabled(true);
			actionbar.setDisplayShowTitleEnabled(true);
			actionbar.setDisplayShowCustomEnabled(true);
			actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
			actionbar.setTitle("SSL Details");
		}

	}
}
