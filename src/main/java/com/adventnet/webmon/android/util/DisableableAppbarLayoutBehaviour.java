/*
 * Adds an on/off switch to the app bar's coordinator behaviour; enabled starts true, changes only
 * through setEnabled, and is checked only when a nested scroll begins.
 */
package com.adventnet.webmon.android.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Written from its caller (the Alarms page): the app bar's scrolling behaviour, which the page
 * switches off while its search is open.
 */
public class DisableableAppbarLayoutBehaviour extends AppBarLayout.Behavior {

    private boolean enabled = true;

    public DisableableAppbarLayoutBehaviour() {
        super();
    }

    public DisableableAppbarLayoutBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returning false refuses the scroll, so the coordinator sends none of its later steps here
     * and the bar does not follow that content scroll; a flag change mid-gesture takes effect from
     * the next scroll.
     */
    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull View directTargetChild,
                                       @NonNull View target, int nestedScrollAxes, int type) {
        return enabled && super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }
}
