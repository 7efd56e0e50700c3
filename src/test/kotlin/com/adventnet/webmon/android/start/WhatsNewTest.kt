package com.adventnet.webmon.android.start

import android.Manifest
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.host.SignIn
import com.adventnet.webmon.android.util.ZPreferenceUtils
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * After an update from an older version, the Alarms tab greets the user with the
 * what's-new card once the alarms have loaded; "explore" closes it and opens the problems list.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WhatsNewTest {
    @Test
    fun updatedAppShowsAnnouncementThatOpensProblems() {
        val app = Host.app
        // What the older version left: its version name, and notifications allowed (Android keeps
        // the permission of an app updated from one that posted notifications).
        ZPreferenceUtils(app).writeValueToPreferences("PrevoiusVersion", "5.0.9")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        SignIn.toShell()
        val title = app.getString(R.string.s247_problem_announcement_title)
        Screen.waitForText(title)
        Screen.tap(app.getString(R.string.s247_problem_explore))
        Screen.waitFor("problems list without the card") { t -> title !in t && "Checkout API down with db-server-01 CPU high" in t }
    }
}
