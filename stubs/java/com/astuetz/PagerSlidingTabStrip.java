// Stand-in for com.astuetz.PagerSlidingTabStrip (the served 1.0.1 jar is built against the old
// support-library ViewPager, so it can't take the androidx ViewPager the app passes): the tab strip
// of the old stand-in plus the two settings its callers use, written from the callers.
package com.astuetz;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PagerSlidingTabStrip extends com.astuetz.viewpager.extensions.PagerSlidingTabStrip {
    private boolean shouldExpand = true;
    private Typeface typeface;
    private int typefaceStyle = Typeface.NORMAL;

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** true: the tabs share the strip's width; false: each tab is as wide as its title. */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        styleTabs();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        styleTabs();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        styleTabs();
    }

    private void styleTabs() {
        if (getChildCount() == 0) {
            return;
        }
        LinearLayout tabs = (LinearLayout) getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            if (typeface != null && tab instanceof TextView) {
                ((TextView) tab).setTypeface(typeface, typefaceStyle);
            }
        }
    }
}
