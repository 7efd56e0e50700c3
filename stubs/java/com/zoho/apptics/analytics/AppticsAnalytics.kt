// Stand-in for com.zoho.apptics.analytics.AppticsAnalytics (outside analytics SDK, not served): the consent popup is a plain dialog holding the AppticsWidget consent switch; the settings screen call is accepted and shows nothing.
package com.zoho.apptics.analytics

import android.app.Activity
import android.app.AlertDialog
import com.zoho.apptics.ui.AppticsWidget

object AppticsAnalytics {
    @JvmStatic
    fun showReviewTrackingSettingsPopup(activity: Activity, onDismiss: Runnable?, iconRes: Int, cancelable: Boolean) {
        AlertDialog.Builder(activity).setView(AppticsWidget(activity)).setCancelable(cancelable)
            .setPositiveButton(android.R.string.ok, null).setOnDismissListener { onDismiss?.run() }.show()
    }

    @JvmStatic
    fun openSettings(activity: Activity) {
    }
}
