/*
 * Checks that the anomaly detail screen, started by intent with a display name, a monitor or group
 * id, a period and a severity, shows the server's anomalies. Every test first signs in through
 * g2SignIn, then open builds the activity and settles for a second so the server's answer can
 * arrive. g2SignIn pauses the choreographer with a 16 ms frame delay, points the app at the local
 * server, clicks the intro's login button and starts the splash from the intent the intro fires.
 */
package com.adventnet.webmon.android.g2

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.activity.AnomalyDetailActivity
import com.adventnet.webmon.android.activity.IntroActivity
import com.adventnet.webmon.android.activity.Site24x7SplashActivity
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.util.Constants
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** G2 anomaly details, started by intent the way the anomaly dashboard starts it. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class G2AnomalyDetailTest {

    /**
     * The extras lambda runs on the new intent, so each test sets only the extras its screen
     * needs; sign-in comes first.
     */
    private fun open(extras: Intent.() -> Unit): AnomalyDetailActivity {
        g2SignIn()
        val i = Intent(Host.app, AnomalyDetailActivity::class.java).apply(extras)
        return Robolectric.buildActivity(AnomalyDetailActivity::class.java, i).setup().get().also { Host.settle(1000) }
    }

    /** A monitor's anomalies: the server's anomaly list for that monitor is shown. */
    @Test
    fun monitorAnomaliesListed() {
        val a = open {
            putExtra(Constants.displayName, "db-server-01"); putExtra(Constants.monitorId, "1003"); putExtra(Constants.period, "3"); putExtra(Constants.severity, "2")
        }
        // Scrolls to the list's second row so it is bound before its text is read.
        a.findViewById<RecyclerView>(R.id.anomaly_table_data).scrollToPosition(1)
        Host.settle(200)
        assertTrue(Host.texts(a).toString(), Host.texts(a).any { "CPU usage 3x above its usual level" in it })
    }

    /** A monitor group's anomalies come from the group path and its per-monitor chart data. */
    @Test
    fun groupAnomaliesListed() {
        // Requests made before the screen opens; drop(seen) below keeps only those the screen
        // made.
        val seen = Host.server.requests().size
        val a = open {
            putExtra(Constants.displayName, "Servers"); putExtra(Constants.isGroup, true); putExtra(Constants.groupId, "9002"); putExtra(Constants.period, "3"); putExtra(Constants.severity, "2")
        }
        assertTrue(Host.server.requests().drop(seen).toString(), Host.server.requests().drop(seen).any { "9002" in it })
        assertTrue(Host.texts(a).toString(), Host.texts(a).any { "db-server-01" in it })
    }
}

/** Signs in through the G2 intro and splash (sign-in stand-in), as the G2 screens expect. */
internal fun g2SignIn() {
    ShadowChoreographer.setPaused(true)
    ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    Host.pointAppAtServer()
    val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
    intro.findViewById<View>(R.id.login_button).performClick()
    var splash: Intent? = null
    // Polls up to 25 times with 200 ms settles; nextStartedActivity takes the intent off the
    // queue.
    for (n in 0 until 25) { splash = shadowOf(intro).nextStartedActivity; if (splash != null) break; Host.settle(200) }
    val s = Robolectric.buildActivity(Site24x7SplashActivity::class.java, splash).setup().get()
    // Waits the same way for the splash to start its next screen, which is not kept.
    for (n in 0 until 25) { if (shadowOf(s).nextStartedActivity != null) break; Host.settle(200) }
}
