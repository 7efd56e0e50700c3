/*
 * Shows APM monitors in a ViewPager tied to a TabLayout, with applications at position 0 and
 * instances at 1. The pages array is how the activity reaches its two fragments. The adapter
 * writes back whatever instance the fragment manager returns, so after recreation the array holds
 * the restored fragments, not the new ones. performMonitorAction goes to the fragment behind the
 * selected tab. updateData refetches both fragments.
 */
package com.adventnet.webmon.android.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.databinding.ActivityApmMonitorBinding;
import com.adventnet.webmon.android.fragments.ApmMonitorListFragment;
import com.adventnet.webmon.android.util.Constants;

/**
 * Written from its callers: the APM Insight monitors in two tabs, applications and instances
 * (ApmMonitorListFragment each). Confirmed actions go to the page shown; after an action both
 * pages load again.
 */
public class ApmMonitorActivity extends AppCompatActivity {

    ActivityApmMonitorBinding binding;
    /**
     * Its fixed length of 2 is also the page count the adapter reports.
     */
    final ApmMonitorListFragment[] pages = new ApmMonitorListFragment[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityApmMonitorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Without a "name" extra the activity keeps its default title.
        String name = getIntent().getStringExtra("name");
        if (name != null) {
            setTitle(name);
        }
        // Both slots are filled before the adapter is set, so getItem never returns an empty slot.
        pages[0] = new ApmMonitorListFragment().newInstance(Constants.INSTANCE.apmApplications);
        pages[1] = new ApmMonitorListFragment().newInstance(Constants.INSTANCE.apmInstances);
        // With this behaviour only the page on screen reaches the resumed state; the other stays
        // started.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // super.instantiateItem returns an existing fragment from the manager when there
                // is one, so storing it keeps the array pointing at the live page.
                pages[position] = (ApmMonitorListFragment) super.instantiateItem(container, position);
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Position 0 uses a fixed English title; every other position uses the instances
                // string.
                return position == 0 ? "Applications" : getString(R.string.instances);
            }
        });
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    /** A confirmed action (Suspend_App, Activate_Ins, …) for the page shown. */
    public void performMonitorAction(String option) {
        // getCurrentItem is 0 or 1 and indexes pages directly.
        pages[binding.viewPager.getCurrentItem()].performMonitorAction(option);
    }

    /** Loads both lists again after an action. */
    public void updateData() {
        for (ApmMonitorListFragment page : pages) {
            // Both pages reload, including the one not on screen.
            page.fetchData();
        }
    }
}
