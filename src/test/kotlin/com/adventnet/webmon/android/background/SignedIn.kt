package com.adventnet.webmon.android.background

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.fcm.FcmMessagingService
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import android.content.Intent
import org.robolectric.Robolectric

/**
 * Background entry points run with the app closed: a person signs in from the launcher, leaves
 * the app, and the push service hands the app its token (registration with the server).
 */
internal object SignedIn {
    /** Clicks "sign in" on the onboarding screen and closes the app at once. */
    fun appClosed() {
        Host.pointAppAtServer()
        val app = Host.app
        val c = Robolectric.buildActivity(MainScreenActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        Host.settle(1000)
        check(Host.click(c.get(), app.getString(R.string.s247_sign_in))) { "no sign-in on screen: " + Host.texts(c.get()) }
        c.pause().stop().destroy()
    }

    /** Starts the push service the way the push client does (a token, then a message). */
    fun push(action: String, extras: Map<String, String> = emptyMap()) {
        val i = Intent(action)
        extras.forEach { (k, v) -> i.putExtra(k, v) }
        Robolectric.buildService(FcmMessagingService::class.java, i).create().startCommand(0, 1).destroy()
    }
}
