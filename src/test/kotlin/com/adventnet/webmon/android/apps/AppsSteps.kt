package com.adventnet.webmon.android.apps

import android.app.Activity
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.host.SignIn

// Steps these screens' tests share.

internal fun str(id: Int): String = Host.app.getString(id)

/** Polls until [done] holds (background work lands on real threads). */
internal fun until(what: String, done: () -> Boolean) = Screen.waitFor(what) { done() }

/** Signs in and opens the More tab's row [row] (App settings: the settings page). */
internal fun moreRow(row: String): Activity {
    val a = SignIn.toShell()
    Screen.tap(str(R.string.s247_common_more))
    Screen.tap(row)
    return a
}

/** An MSP admin signs in from the launcher and lands on the customers' dashboard. */
internal fun mspSignIn(): Activity {
    Host.server.store().getAsJsonObject("account").addProperty("user_role", "MSP_ADMIN")
    val a = SignIn.onboarding()
    Screen.tap(str(R.string.s247_sign_in))
    return a
}
