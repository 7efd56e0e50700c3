/*
 * Hosts one TypeMonitorsListFragment that lists monitors for a type and name read from the
 * launching intent, optionally seeded with a serialized list of monitor entities. On a fresh start
 * it builds the fragment. On recreation it looks up the retained fragment already in the container
 * and places it again. Back handling returns result code 2 when toRefresh is set, otherwise opens
 * the navigation drawer when the screen came from a deep link, and otherwise uses the default
 * behaviour. performMonitorAction forwards actions to the fragment.
 */
package com.adventnet.webmon.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.database.Entities.MonitorsEntity;
import com.adventnet.webmon.android.fragments.FragmentUtility;
import com.adventnet.webmon.android.fragments.TypeMonitorsListFragment;
import com.adventnet.webmon.android.util.Constants;

import java.util.ArrayList;

public class TypeMonitorListActivity extends AppCompatActivity {

    /**
     * When true, onBackPressed returns result code 2 instead of using the default back behaviour.
     */
    public Boolean toRefresh = false;
    String type, name;
    FragmentUtility notFragment = null;
    Constants constants = Constants.INSTANCE;
    Toolbar toolbar;
    AppCompatTextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_monitor_list);
        type = getIntent().getStringExtra(constants.type);
        name = getIntent().getStringExtra("name");
        initActionBar();
        // A null bundle means a fresh start, so the fragment is built here. Otherwise the retained
        // fragment is taken back from the container.
        if (savedInstanceState == null) {
            if (getIntent().hasExtra(constants.monitorGroupsData)) {

                // The extra is cast to an ArrayList of MonitorsEntity without checking; when it is
                // absent, the fragment gets an empty list instead.
                initNotificationFragment((ArrayList<MonitorsEntity>) getIntent().getSerializableExtra(constants.monitorGroupsData));
            } else {
                initNotificationFragment(new ArrayList<MonitorsEntity>());
            }
        } else {
            notFragment = (FragmentUtility) getSupportFragmentManager().findFragmentById(R.id.type_monitor_list_activity);
            replaceFragment(notFragment);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initNotificationFragment(ArrayList<MonitorsEntity> groupMonitors) {
        notFragment = new TypeMonitorsListFragment(type, name, groupMonitors);
        replaceFragment(notFragment);
    }

    private void replaceFragment(Fragment nextPage) {
        try {
            FragmentTransaction ftractivity = getSupportFragmentManager().beginTransaction();
            // Retaining the instance keeps the fragment across configuration changes, which lets
            // onCreate find it again by container id on recreation.
            nextPage.setRetainInstance(true);
            ftractivity.replace(R.id.type_monitor_list_activity, nextPage, "TYPEMONITORLIST");
            ftractivity.commit();

        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }

    private void initActionBar() {

        toolbar = this.findViewById(R.id.toolbar);
        toolbarTitle = this.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(name);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void onBackPressed() {

        // The checks run in order, so toRefresh wins over the deep-link flag.
        if (toRefresh) {
            setResult(2, new Intent());
            finish();
        } else if (getIntent().getBooleanExtra("fromDeepLink", false)) {
            // Screens opened from a deep link may have nothing behind them, so back starts the
            // navigation drawer activity before finishing.
            Intent mainIntent = new Intent(this, NavigationDrawerBaseActivity.class);
            startActivity(mainIntent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    public void performMonitorAction(String opt) {
        // Does nothing unless notFragment is a TypeMonitorsListFragment. After recreation it is
        // whatever fragment was found in the container.
        if (notFragment instanceof TypeMonitorsListFragment) {
            ((TypeMonitorsListFragment) notFragment).confirmationDialog(opt);
        }
    }
}
