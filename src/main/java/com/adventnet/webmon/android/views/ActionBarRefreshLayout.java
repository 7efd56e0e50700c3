/*
 * A swipe-to-refresh layout that lets a listener decide whether the refresh gesture may start.
 * When a listener is set, its pull-down answer replaces the default check of whether the child can
 * scroll up.
 */
package com.adventnet.webmon.android.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * "Swipe To Refresh" layout with special handling for custom Action Bar pull
 * down.
 */
public class ActionBarRefreshLayout extends SwipeRefreshLayout {

    private PullActionListener pullListener;

    public ActionBarRefreshLayout(Context context) {
        super(context);
    }

    public ActionBarRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface PullActionListener {
        boolean onPullUpAction();

        boolean onPullDownAction();
    }

    /**
     * The layout starts a refresh only when this returns false, so a listener returning true
     * blocks the gesture; onPullUpAction is not consulted here.
     */
    @Override
    public boolean canChildScrollUp() {
        if (pullListener != null) {
            return pullListener.onPullDownAction();
        } else
            return super.canChildScrollUp();
    }

    /**
     * Passing null restores the default child scroll check.
     */
    public void setPullActionListener(PullActionListener listener) {
        this.pullListener = listener;
    }

    public void setPullDownListener() {
    }
}
