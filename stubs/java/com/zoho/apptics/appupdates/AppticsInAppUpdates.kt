// Stand-in for com.zoho.apptics.appupdates.AppticsInAppUpdates (outside in-app update SDK, not served): there is never a newer version to announce.
package com.zoho.apptics.appupdates

import android.app.Activity

object AppticsInAppUpdates {
    @JvmStatic
    fun checkAndShowVersionAlert(activity: Activity) {
    }

    @JvmStatic
    fun doOnActivityResult(requestCode: Int, resultCode: Int) {
    }
}
