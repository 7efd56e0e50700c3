/*
 * A fragment that shows one SSL certificate's details from its arguments bundle and sets up an
 * action bar titled SSL Details. onCreateView inflates the layout only the first time, finds the
 * text views with setViews and then fills them with setBundles; later calls reuse the cached view.
 * When issued_by is absent, an error dialog appears instead of the details. A down_reason, when
 * present, reveals the reason section.
 */
package com.adventnet.webmon.android;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment;

public class SSLPage extends FragmentUtility{
	
    /**
     * Cached across onCreateView calls, so the views and their text survive when the fragment's
     * view is created again.
     */
    private View sslView;
    private TextView monitorView;
    private TextView domainView;
    private TextView statusView;
    private TextView expiryDaysView;
    private TextView expiryDateView; 
    private TextView issuedToView; 
    private TextView issuedByView; 
    private TextView issuedDateView;
    private TextView sslDown;
    private View sslReasonView;
    private View reasonLayout;
    
    private String mon_name=null;
	private String domain_name=null;
	private String status=null;
	private String expiry_date=null;
	private String days_to_expire=null;
	private String issued_to=null;
	private String issued_by=null;
	private String issued_date=null;
	private AlertDialogFragment alertDialog;

    /**
     * Shared singleton used here only to build the error dialog.
     */
    Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
    
    String downReason = null;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Runs on every onCreateView, including reuse of the cached view, so the title and
			// home-as-up setting are applied each time.
			initActionBar();
			if(sslView == null){
			sslView = inflater.inflate(R.layout.ssl_details_list, container, false);
			// setViews must run before setBundles, which writes into the views it finds.
			setViews();
			setBundles();
			} else {
				// A view can have only one parent; detaching it from the old container lets the
				// caller attach it again without an IllegalStateException.
				ViewGroup parent = (ViewGroup) sslView.getParent();
				if(parent != null){
					parent.removeView(sslView);
				}
			}
		return sslView;
	}
	
	private void setBundles() {
		// getArguments must be non-null here, so the fragment has to be created with a bundle.
		Bundle B = getArguments();
		downReason = B.getString("down_reason");
		mon_name=B.getString("mon_name");
		domain_name=B.getString("domain_name");
		status=B.getString("status");
		expiry_date=B.getString("expiry_date");
		days_to_expire=B.getString("days_to_expire");
		issued_to=B.getString("issued_to");
		issued_by=B.getString("issued_by");
		issued_date=B.getString("issued_date");

		// issued_by is the only key checked. If it is present, all eight fields are shown even
		// when others are null; if it is absent, no field is filled and only the dialog appears.
		if(!(issued_by==null)){
			monitorView.setText(mon_name);
			domainView.setText(domain_name);
			statusView.setText(status);
			expiryDaysView.setText(days_to_expire);
			expiryDateView.setText(expiry_date);
			issuedToView.setText(issued_to);
			issuedByView.setText(issued_by);
			issuedDateView.setText(issued_date);
		}else{
			alertDialog = siteUtil.alertDialog("Internal server error,Try again some time");
			// The support fragment manager is read from getActivity(), so the fragment must be
			// attached at this point.
			alertDialog.show(getActivity().getSupportFragmentManager(), "AlertDialog");
		}
		// The reason section is touched only when a down_reason is passed; otherwise it stays as
		// the layout sets it.
		if(downReason!=null){
			reasonLayout.setVisibility(View.VISIBLE);
			sslDown.setText(downReason);
			sslReasonView.setVisibility(View.VISIBLE);
		}
	}


	private void setViews() {
		monitorView = sslView.findViewById(R.id.monitor_name);
		domainView = sslView.findViewById(R.id.domain_name_view);
		statusView = sslView.findViewById(R.id.status_view);
		expiryDaysView = sslView.findViewById(R.id.expiry_days_view);
		expiryDateView = sslView.findViewById(R.id.expiry_date_view);
		issuedToView = sslView.findViewById(R.id.issued_to_view);
		issuedByView = sslView.findViewById(R.id.issued_by_view);
		issuedDateView = sslView.findViewById(R.id.issued_date_view);	
		sslDown = sslView.findViewById(R.id.down_reason);
		sslReasonView =  sslView.findViewById(R.id.reason_view);
		reasonLayout =  sslView.findViewById(R.id.reason_layout);
	}
	   
	private void initActionBar(){
		// The cast fails unless the host activity is an AppCompatActivity.
		ActionBar mActionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
		mActionBar.setDisplayShowHomeEnabled(true);
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setDisplayShowTitleEnabled(true);
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		mActionBar.setTitle("SSL Details");
		mActionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.layer_list));
	}

	/**
	 * Overrides left empty: this page takes no action on these events.
	 */
	@Override
	public void onClose() {
		
	}

	@Override
	public void onOpen() {
		
	}

	@Override
	public void onOpened() {
		
	}
	
	@Override
	public void onClosed() {
		
	}

}
