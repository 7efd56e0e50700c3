/*
 * Sets the system interruption filter through NotificationManager, sends the filter-changed
 * broadcast, settles the main looper and reads the activity's texts for the DND card. One test
 * turns priority filtering on and then back to all, checking that the card appears and then goes.
 * The other sets the none filter and checks that the card appears.
 */
package com.adventnet.webmon.android.background

import android.app.NotificationManager
import android.content.Intent
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.SignIn
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * While the app is open, the system's Do Not Disturb changes (the interruption filter
 * broadcast) show and hide MainScreenActivity's DND card.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DndTest {
    @Test
    fun dndCardFollowsTheSystemFilter() {
        val activity = SignIn.toShell()
        val nm = Host.app.getSystemService(NotificationManager::class.java)
        val card = "Do not Disturb is turned on."
        nm.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY)
        // The broadcast follows the filter change, so whatever reads the filter on receipt sees
        // the new value.
        Host.app.sendBroadcast(Intent(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED))
        Host.settle(300)
        assertTrue(Host.texts(activity).toString(), card in Host.texts(activity))
        nm.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL)
        Host.app.sendBroadcast(Intent(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED))
        // Filter ALL means no Do Not Disturb, so the card text is expected to be gone after the
        // settle.
        Host.settle(300)
        assertFalse(card in Host.texts(activity))
    }
}

/** Total silence (the "none" filter) is Do Not Disturb too: the card shows. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DndTotalSilenceTest {
    @Test
    fun dndCardShowsForTotalSilence() {
        val activity = SignIn.toShell()
        val nm = Host.app.getSystemService(NotificationManager::class.java)
        nm.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE)
        Host.app.sendBroadcast(Intent(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED))
        Host.settle(300)
        assertTrue(Host.texts(activity).toString(), "Do not Disturb is turned on." in Host.texts(activity))
    }
}
