package com.adventnet.webmon.android.aiops

import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** The Alarms tab switched to Anomalies lists the server's anomalous monitors; one tapped shows its anomaly history. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AnomaliesTest {
    @Test
    fun anomaliesListAndDetailsComeFromTheServer() {
        val activity = alarmsTabOn("Anomalies")
        Screen.waitFor("anomalous monitors") { t -> "db-server-01" in t && "Shop website" in t }
        Host.screenshot(activity, "anomalies")
        Screen.tap("db-server-01")
        // The history's comment is an HTML text view inside the Compose screen.
        Screen.waitFor("anomaly comment") { Host.texts(activity).any { it.contains("CPU usage 3x above its usual level") } }
        assertTrue(Host.server.requests().toString(), Host.server.requests().any { it.startsWith("GET /app/api/mobile/anomalies/monitor/1003?") })
        Host.screenshot(activity, "anomaly-details")
    }
}
