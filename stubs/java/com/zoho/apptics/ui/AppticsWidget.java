// Stand-in for com.zoho.apptics.ui.AppticsWidget (outside analytics SDK, not served): the privacy screen's consent view, one switch that stores the tracking state in AppticsSettings.
package com.zoho.apptics.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.zoho.apptics.common.AppticsSettings;
import com.zoho.apptics.common.AppticsTrackingState;

public class AppticsWidget extends LinearLayout {
    private final Switch trackingSwitch;

    public AppticsWidget(Context context) {
        this(context, null);
    }

    public AppticsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        trackingSwitch = new Switch(context);
        trackingSwitch.setText("Usage statistics");
        trackingSwitch.setChecked(isTracking(AppticsSettings.getTrackingStatus()));
        trackingSwitch.setOnCheckedChangeListener((button, checked) -> AppticsSettings.setTrackingStatus(
                checked ? AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII : AppticsTrackingState.NO_TRACKING));
        addView(trackingSwitch, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static boolean isTracking(AppticsTrackingState state) {
        return state != AppticsTrackingState.NO_TRACKING && state != AppticsTrackingState.UNKNOWN;
    }
}
