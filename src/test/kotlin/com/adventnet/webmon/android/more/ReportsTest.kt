package com.adventnet.webmon.android.more

import android.app.Activity
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.SignIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** Job 41: the Reports tab opens on the outages report, listed from the server's outages. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReportsTest {
    private fun waitFor(a: Activity, text: String): List<String> {
        repeat(24) {
            val t = Host.texts(a)
            if (t.any { text in it }) return t
            Host.settle(500)
        }
        return Host.texts(a)
    }

    @Test
    fun reportsTabListsServerOutages() {
        // Frames paced at 16 ms: at the default pace the shell's endless animations starve the list.
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16))
        val a = SignIn.toShell()
        Host.click(a, Host.app.getString(R.string.s247_reports))
        // An ongoing outage of the seed: Checkout API, "Connection timed out", 42 mins, no end time.
        val texts = waitFor(a, "Connection timed out")
        Host.screenshot(a, "more_outages")
        assertTrue(texts.toString(), "Connection timed out" in texts)
        assertTrue(texts.toString(), "Checkout API" in texts && "42 mins" in texts)
    }
}
