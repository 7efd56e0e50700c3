package com.adventnet.webmon.android.monitors

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen

/** Waits out the server's "monitors added" message: its long snackbar times out in real time, not looper time. */
internal fun waitOutAddedMessage() {
    val added = Host.app.getString(R.string.s247_monitors_added)
    Screen.waitForText(added)
    Screen.waitFor("message closed") { Thread.sleep(500); added !in it }
}
