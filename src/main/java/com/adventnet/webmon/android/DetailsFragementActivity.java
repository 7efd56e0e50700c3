/*
 * Hosts one details fragment in details_frame, chosen from a class name. On first creation the
 * name comes from the "values" bundle or, for notification launches, from the intent extras. On
 * recreation the retained fragment is found again by the "Details" tag. performRCAAction and
 * performServicesAction cast currentPage to RCAPage or ServerPage, so they are valid only while
 * that page is shown.
 */
package com.adventnet.webmon.android;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;

import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment;
import com.adventnet.webmon.android.dialogfragment.TaskHelper;

public class DetailsFragementActivity extends AppCompatActivity {

    FragmentUtility currentPage;
    AppDelegate appDelegate = AppDelegate.INSTANCE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TaskHelper is attached here and on resume and detached on pause, so its tasks reach only
        // a visible activity.
        TaskHelper.getInstance().attachAll(this);
        setContentView(R.layout.activity_details_fragemnt);
        Bundle bundle= getIntent().getBundleExtra("values");

        getSupportActionBar().setBackgroundDrawable(getResources()
                .getDrawable(R.drawable.layer_list));
        // When an intent has both "values" and from_notification, the notification's fragment is
        // committed second and replaces the first.
        if (bundle!=null && savedInstanceState==null)
            startDetailsFrament(bundle.getString("classname"),bundle.getBundle("bundle"));
        else if(savedInstanceState!=null)
            currentPage=(FragmentUtility)getSupportFragmentManager().findFragmentByTag("Details");

        if (savedInstanceState==null)
            checkForNotificationIntent();
    }

    private void checkForNotificationIntent(){
        Bundle b=getIntent().getExtras();
        if(getIntent().getBooleanExtra("from_notification",false)){
            appDelegate.stopNotificationSound();
            // b is not null here, because the boolean extra was just found true in the same
            // extras.
            String className = (String) b.getCharSequence("class_name");
            if(className!=null)
                startDetailsFrament(className,b);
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


    private void startDetailsFrament(String className,Bundle content){
        Fragment fragment;
        // Matched by substring in this order, so a name containing both "rca" and "details" yields
        // RCAPage. Any unmatched name, for example "sslpage", falls through to SSLPage.
        className=className.toLowerCase();
        if(className.contains("rca"))
            fragment=new RCAPage();
        else if(className.contains("details"))
            fragment=new DetailsPage();
        else if(className.contains("server"))
            fragment=new ServerPage();
        else if (className.contains("slaresults"))
            fragment=new SlaResults();
        else
            fragment=new SSLPage();
        fragment.setArguments(content);
        currentPage=(FragmentUtility)fragment;
        replaceFragment((FragmentUtility)fragment);
    }

    public void performRCAAction(String dropDownOption) {

        ((RCAPage) currentPage).confirmationDialog(dropDownOption);
    }

    private void replaceFragment(FragmentUtility fragmentUtility) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        // Retaining the instance across configuration changes is what lets onCreate find it by tag
        // instead of building it again.
        fragmentUtility.setRetainInstance(true);
        fragmentTransaction.replace(R.id.details_frame, fragmentUtility,"Details");
        // Allows committing after state is saved. The replacement may then be lost if the activity
        // is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void performServicesAction(int position) {
        ((ServerPage) currentPage).startServices(position);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow behaves like Back. The item is still passed on to super.
        if(item.getItemId()==android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    public void showAlert(String msg){
        AlertDialogFragment alertDialogFragment=new AlertDialogFragment();
        Bundle bundle=new Bundle();
        // AlertDialogFragment receives the message under the "reason" argument key.
        bundle.putString("reason",msg);
        alertDialogFragment.setArguments(bundle);
        alertDialogFragment.show(getSupportFragmentManager(),"AlertDialog");
    }


}
