/*
 * Feeds a fragment pager with a fixed seven pages, each an IntroFragment built from the details
 * title color and its page index.
 */
package com.adventnet.webmon.android.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.fragments.IntroFragment;

public class IntroAdapter extends FragmentPagerAdapter {

    public IntroAdapter(FragmentManager fm) {
        super(fm);

    }

    /**
     * Both branches make the same call, so pages differ only by the index passed in.
     */
    @Override
    public Fragment getItem(int position) {
        if (position != 0) {
            return IntroFragment.newInstance(AppDelegate.Companion.getInstance().getResources().getColor(R.color.details_title_color),position);
        } else {
            return IntroFragment.newInstance(AppDelegate.Companion.getInstance().getResources().getColor(R.color.details_title_color), position);

        }

    }

    /**
     * Fixed at seven, so getItem sees positions 0 to 6.
     */
    @Override
    public int getCount() {
        return 7;
    }
}
