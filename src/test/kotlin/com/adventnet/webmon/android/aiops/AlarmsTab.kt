package com.adventnet.webmon.android.aiops

import android.app.Activity
import com.adventnet.webmon.android.host.SignIn
import com.adventnet.webmon.android.host.Screen.tap
import com.adventnet.webmon.android.host.Screen.waitForText

/** Signs in and switches the Alarms tab, through its title's sheet, to [type] (Problems or Anomalies). */
internal fun alarmsTabOn(type: String): Activity {
    val activity = SignIn.toShell()
    waitForText("Checkout API")
    tap("ALARMS_TYPE_FILTER")
    tap(type)
    return activity
}
