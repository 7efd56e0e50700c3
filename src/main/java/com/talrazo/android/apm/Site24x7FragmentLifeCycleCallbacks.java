/*
 * Times each fragment from onFragmentStarted to onFragmentResumed and reports it through
 * Apm.addScreen with its class name, orientation, duration and start time.
 */
package com.talrazo.android.apm;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.talrazo.android.apm.util.CommonUtils;

public class Site24x7FragmentLifeCycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    /**
     * One field serves all fragments, so it holds the most recent start, whichever fragment it
     * came from.
     */
    private long startTime;

    @Override
    public void onFragmentStarted(FragmentManager fragmentManager, Fragment fragment) {
        super.onFragmentStarted(fragmentManager, fragment);
        startTime = System.currentTimeMillis();
        fragment.getClass();
    }

    @Override
    public void onFragmentResumed(FragmentManager fragmentManager, Fragment fragment) {
        super.onFragmentResumed(fragmentManager, fragment);
        fragment.getClass();
        // A fragment started at 1000 and resumed at 1250 reports a duration of 250 ms.
        Apm.addScreen(fragment.getClass().getName(), CommonUtils.getOrientation(), System.currentTimeMillis() - startTime, startTime);
    }
}
