/*
 * Hosts one detail fragment in a frame and picks its class from a type string inside a nested
 * bundle of the launching intent. On first creation it builds the page and puts it in place. After
 * recreation it finds the existing page by its "Details" tag and restores the refresh flag
 * instead. TaskHelper is attached in onCreate and onResume and detached in onPause. Back
 * navigation opens Dashboard when launched from notifications. Otherwise it returns result code 2
 * if a child activity reported code 3, or falls back to the default behaviour.
 */
package com.adventnet.webmon.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.dialogfragment.TaskHelper;
import com.adventnet.webmon.android.fragments.APMPage;
import com.adventnet.webmon.android.fragments.FragmentUtility;
import com.adventnet.webmon.android.fragments.SSLDetailsPage;
import com.adventnet.webmon.android.fragments.ServerMonitorPage;
import com.adventnet.webmon.android.fragments.SlaResults;
import com.adventnet.webmon.android.fragments.WebMonitorPage;
import com.adventnet.webmon.android.util.Constants;

public class DetailsFragementActivity extends AppCompatActivity {

    AppDelegate appDelegate = AppDelegate.instance;
    Constants cts = Constants.INSTANCE;
    Toolbar toolbar;

    FragmentUtility currentPage;

    /**
     * Set only by onActivityResult and never cleared; it survives recreation through the saved
     * state and decides what back navigation does.
     */
    Boolean toRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TaskHelper.getInstance().attachAll(this);
        setContentView(R.layout.activity_details_fragemnt);
        Intent prevIntent = getIntent();
        Bundle bundle = prevIntent.getBundleExtra(cts.values);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The page is built only on first creation. After recreation it is looked up by tag rather
        // than rebuilt. With no bundle and no saved state, no page is added.
        if(bundle!=null && savedInstanceState == null){
            startDetailsFrament(bundle.getBundle(cts.bundle));
        }else if(savedInstanceState!=null){
            // Yields null if no fragment carries the "Details" tag; the cast assumes that fragment
            // is a FragmentUtility.
            currentPage =  (FragmentUtility) getSupportFragmentManager().findFragmentByTag("Details");
            toRefresh = savedInstanceState.getBoolean("toRefresh", false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TaskHelper.getInstance().attachAll(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TaskHelper.getInstance().detachAll();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("toRefresh", toRefresh);
    }

    /**
     * args must be non-null. serverMonitorType, slaresults and ssl_cert need an exact match, while
     * apmInsightType only needs to occur in the type. A missing or unknown type falls back to
     * WebMonitorPage.
     */
    public void startDetailsFrament(Bundle args){

        String type = null;
        if(args.containsKey(cts.type)) {
            type = args.getString(cts.type);
        }
        FragmentUtility page;
        if(type!=null) {
            // Checks run in order, so a type equal to serverMonitorType or slaresults wins even if
            // it also contains apmInsightType.
            if (type.equals(cts.serverMonitorType)) {
                page = new ServerMonitorPage();
            } else if (type.equals(cts.slaresults)) {
                page = new SlaResults();
            } else if (type.contains(cts.apmInsightType)) {
                page = new APMPage();
            } else if(type.equals(cts.ssl_cert)){
                page = new SSLDetailsPage();
            } else {
                page = new WebMonitorPage();
            }
        }else {
            page = new WebMonitorPage();
        }
        // The page receives the whole args bundle, including the type key used to pick it.
        page.setArguments(args);
        currentPage = page;
        replaceFragment(page);
    }

    private void replaceFragment(FragmentUtility page) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Keeping the instance across configuration changes lets onCreate recover this same object
        // by tag.
        page.setRetainInstance(true);
        fragmentTransaction.replace(R.id.details_frame,page,"Details");
        // The commit still goes ahead if the activity state was already saved, at the risk of
        // losing this transaction on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // After handling back, control still falls through to the superclass, and its return value
        // is used.
        if(id == android.R.id.home){
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Defaults to false when the extra is absent.
        boolean option = getIntent().getBooleanExtra("from_notifications_splashscreen", false);
        if(option) {
            Intent intent = new Intent(DetailsFragementActivity.this, Dashboard.class);
            startActivity(intent);
            finish();
        }
        else if(toRefresh){
            // Returns code 2 with an empty intent so the caller can tell that data changed beneath
            // this screen.
            setResult(2,new Intent());
            finish();
        }
        else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 3 matters; the request code and data are ignored.
        if(resultCode == 3){
            toRefresh = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
