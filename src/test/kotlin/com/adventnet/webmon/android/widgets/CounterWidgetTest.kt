package com.adventnet.webmon.android.widgets

import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.SignIn
import com.adventnet.webmon.android.widget.CounterWidgetReceiver
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * A person with the app signed in places the counter widget; the widget gets a
 * refresh (the broadcast the app sends it) and it draws the counts of the server's monitors that are up and down.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CounterWidgetTest {
    @Test
    fun counterWidgetShowsTheServersCounts() {
        SignIn.toShell()
        // The refresh the app sends its placed counter widgets (GeneralUtils.updateCounterWidget, on sign-in and push).
        WidgetSteps.place(CounterWidgetReceiver::class.java, 67, "update_counter_widget")
        val status = WidgetSteps.ownMonitors().map { it.getString("status") }
        val up = status.count { it == "1" }.toString()
        val down = status.count { it == "0" }.toString()
        // The widget as the home screen draws it: each count next to its status.
        WidgetSteps.shown(67) { t -> t.windowed(2).containsAll(listOf(listOf(up, "Up"), listOf(down, "Down"))) }
    }
}
