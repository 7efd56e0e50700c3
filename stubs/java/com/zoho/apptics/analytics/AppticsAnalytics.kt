// Stand-in for com.zoho.apptics.analytics.AppticsAnalytics (outside analytics SDK, not served): the consent popup and settings screen calls are accepted and show nothing.
package com.zoho.apptics.analytics

import android.app.Activity

object AppticsAnalytics {
    @JvmStatic
    fun showReviewTrackingSettingsPopup(activity: Activity, onDismiss: Runnable?, iconRes: Int, cancelable: Boolean) {
    }

    @JvmStatic
    fun openSettings(activity: Activity) {
    }
}
