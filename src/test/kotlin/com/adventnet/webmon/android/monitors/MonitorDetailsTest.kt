package com.adventnet.webmon.android.monitors

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.SignIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** Job 23: a tap on a monitor in the Monitors tab opens its details, drawn from the server's template and APIs. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MonitorDetailsTest {
    /** The screen's texts after a layout pass (on a loaded machine frames may lag behind the data). */
    private fun texts(activity: Activity): List<String> {
        fun layout(v: View) { if (v is RootForTest) v.measureAndLayoutForTest(); if (v is ViewGroup) for (i in 0 until v.childCount) layout(v.getChildAt(i)) }
        layout(activity.window.decorView)
        return Host.texts(activity)
    }

    private fun waitFor(activity: Activity, text: String, tries: Int = 60): List<String> {
        var texts = texts(activity)
        repeat(tries) { if (texts.none { text in it }) { Host.settle(500); texts = texts(activity) } }
        return texts
    }

    /** Taps the monitor's row once it is listed, again while the list stays (a tap before layout is lost). */
    private fun openMonitor(activity: Activity, name: String, shown: String): List<String> {
        waitFor(activity, name)
        repeat(10) {
            Host.click(activity, name)
            val texts = waitFor(activity, shown, 6)
            if (texts.any { shown in it }) return texts
        }
        return texts(activity)
    }

    @Test
    fun monitorTapShowsDetailsWidgets() {
        val activity = SignIn.toShell()
        assertTrue(Host.click(activity, Host.app.getString(R.string.s247_monitors)))
        // The status widget (the details API's name) and the related-monitors widget of the URL template.
        val texts = openMonitor(activity, "Shop website", "Related monitors")
        Host.screenshot(activity, "monitor-details")
        assertTrue("$texts", texts.containsAll(listOf("Summary", "Outages", "Shop website", "Related monitors")))
    }
}
