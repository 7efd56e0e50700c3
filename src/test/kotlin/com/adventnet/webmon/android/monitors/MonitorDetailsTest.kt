package com.adventnet.webmon.android.monitors

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.host.SignIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** A tap on a monitor in the Monitors tab opens its details, drawn from the server's template and APIs. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MonitorDetailsTest {
    @Test
    fun monitorTapShowsDetailsWidgets() {
        val activity = SignIn.toShell()
        Screen.tap(Host.app.getString(R.string.s247_monitors))
        Screen.tap("Shop website")
        // The status widget (the details API's name) and the related-monitors widget of the URL template.
        Screen.waitFor("details widgets") { it.containsAll(listOf("Summary", "Outages", "Shop website", "Related monitors")) }
        Host.screenshot(activity, "monitor-details")
    }
}
