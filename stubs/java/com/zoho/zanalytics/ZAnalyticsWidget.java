// Stand-in for com.zoho.zanalytics.ZAnalyticsWidget (outside old analytics SDK, not served): the G2 privacy screen's consent view, one switch backed by AppticsSettings, styled by the calls the screen makes.
package com.zoho.zanalytics;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zoho.apptics.common.AppticsSettings;
import com.zoho.apptics.common.AppticsTrackingState;

public class ZAnalyticsWidget extends LinearLayout {
    private final Switch trackingSwitch;
    private final TextView hint;

    public ZAnalyticsWidget(Context context) {
        this(context, null);
    }

    public ZAnalyticsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        trackingSwitch = new Switch(context);
        trackingSwitch.setText("Usage statistics");
        AppticsTrackingState state = AppticsSettings.getTrackingStatus();
        trackingSwitch.setChecked(state != AppticsTrackingState.NO_TRACKING && state != AppticsTrackingState.UNKNOWN);
        trackingSwitch.setOnCheckedChangeListener((button, checked) -> AppticsSettings.setTrackingStatus(
                checked ? AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII : AppticsTrackingState.NO_TRACKING));
        hint = new TextView(context);
        hint.setText("Anonymous usage and crash reports help improve the app.");
        addView(trackingSwitch, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(hint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitleTextColor(int color) {
        trackingSwitch.setTextColor(color);
    }

    public void setHintTextColor(int color) {
        hint.setTextColor(color);
    }

    public void setTypeFace(Typeface typeface) {
        trackingSwitch.setTypeface(typeface);
        hint.setTypeface(typeface);
    }
}
