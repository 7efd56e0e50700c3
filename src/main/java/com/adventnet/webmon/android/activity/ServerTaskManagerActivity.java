/*
 * Shows a server's running processes, and for Windows servers also its services, as fragments in a
 * ViewPager with tabs. The server type from the launching Intent decides both the tab titles and
 * the fragments, so updateMonitorDetails must run before setTaskManager and the tab loop.
 * initActionBar must come before setTaskManager because setTaskManager may replace the toolbar
 * title.
 */
package com.adventnet.webmon.android.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.adapter.ViewPagerAdapter;
import com.adventnet.webmon.android.fragments.TaskManagerFragment;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.views.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

public class ServerTaskManagerActivity extends AppCompatActivity {

    private CustomViewPager pager;
    private TabLayout tabs ;
    String[] titles = null;
    ViewPagerAdapter viewPagerAdapter;
    String monitorName, monitorId, monitorType, monitorStatus, monitorServerType;
    int selectedFragmentPosition = 0;
    /**
     * Sort filter keys. Only the first, NAME, is passed to the fragments created here.
     */
    String[] filters = {"NAME","CPU","MEMORY"};
    Constants cts = Constants.INSTANCE;
    Toolbar toolbar;
    AppCompatTextView toolbarTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait orientation is requested before the layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_server_task_manager);
        initActionBar();
        updateMonitorDetails();
        pager = findViewById(R.id.pager);
        tabs = findViewById(R.id.tab_layout);
        // Linking the tabs to the pager before the adapter exists lets the tabs be filled once
        // setTaskManager sets the adapter, and the loop below depends on that.
        tabs.setupWithViewPager(pager);
        setTaskManager();
        tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.titlebackgroundcolor));
        tabs.setTabTextColors(getResources().getColor(R.color.transparent_white), getResources().getColor(R.color.white));
        // The loop runs over titles, so its count matches the fragments added: one on non-Windows
        // servers, two on Windows.
        for(int i=0;i<titles.length;i++)
            tabs.getTabAt(i).setContentDescription(titles[i]);

    }

    public void updateMonitorDetails() {
        Intent intent = getIntent();
        monitorName = intent.getStringExtra("monitorName");
        monitorId = intent.getStringExtra("monitorId");
        monitorType = intent.getStringExtra("monitorType");
        monitorStatus = intent.getStringExtra("monitorStatus");
        monitorServerType = intent.getStringExtra("monitorServerType");
        String fragmentName = getString(R.string.server_task_manager_processes);
        String serviceFragmentName = getString(R.string.server_task_manager_services);
        // A null or any value other than exactly WINDOWS gets the single processes tab.
        if (!"WINDOWS".equals(monitorServerType)) {
            titles = new String[]{fragmentName};
        } else {
            titles = new String[]{fragmentName, serviceFragmentName};
        }

    }

    private void setTaskManager() {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        if (!"WINDOWS".equals(monitorServerType)) {
            viewPagerAdapter.addFragment(new TaskManagerFragment(Constants.INSTANCE.processesCaps, monitorServerType, filters[0], monitorId), titles[0]);
            // With only one page, the tab strip is hidden and the toolbar title is replaced to
            // name the process list.
            tabs.setVisibility(View.GONE);
            toolbarTitle.setText(getString(R.string.server_task_manager_linux_processes));
        } else {
            viewPagerAdapter.addFragment(new TaskManagerFragment(Constants.INSTANCE.processesCaps, monitorServerType, filters[0], monitorId), titles[0]);
            viewPagerAdapter.addFragment(new TaskManagerFragment(Constants.INSTANCE.servicesCaps, monitorServerType, filters[0], monitorId), titles[1]);
        }
        pager.setAdapter(viewPagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the page the user moved to.
                selectedFragmentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // On Windows, keeping up to two pages off-screen keeps both fragments alive when switching
        // tabs, so neither is recreated.
        if ("WINDOWS".equals(monitorServerType))
            pager.setOffscreenPageLimit(2);
    }

    private void initActionBar()
    {
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle=findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getString(R.string.server_task_manager));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
