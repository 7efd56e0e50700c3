package com.adventnet.webmon.android.g2

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.activity.ServerEventLogsActivity
import com.adventnet.webmon.android.activity.ServerEventLogsDetailsActivity
import com.adventnet.webmon.android.activity.ServerPageSettingsActivity
import com.adventnet.webmon.android.activity.ServerTaskManagerActivity
import com.adventnet.webmon.android.activity.ServerTerminalActivity
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.util.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The G2 server monitor's tools, started by intent the way its settings page starts them, against the local server. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class G2ServerToolsTest {

    /** The extras the server settings page gives each tool. */
    private fun <T : Activity> tool(cls: Class<T>, id: String, name: String, os: String): T {
        g2SignIn()
        val i = Intent(Host.app, cls).putExtra("monitorName", name).putExtra("monitorId", id).putExtra("monitorType", "SERVER")
            .putExtra("monitorStatus", "2").putExtra("monitorServerType", os)
        return Robolectric.buildActivity(cls, i).setup().get()
    }

    /** Waits (the tools poll their server every 6 s) until the screen shows [text]; spaces as shown. */
    private fun shows(a: Activity, text: String): Boolean {
        val end = System.currentTimeMillis() + 40000
        while (System.currentTimeMillis() < end) {
            Host.settle(100)
            if (Host.texts(a).any { text in it.replace('\u00a0', ' ') }) return true
            Thread.sleep(100)
        }
        return false
    }

    private fun next(a: Activity): Activity {
        val i = shadowOf(a).nextStartedActivity ?: error("nothing started")
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(i.component!!.className) as Class<Activity>, i).setup().get()
    }

    /** The server terminal: it connects, shows the server's banner, runs a typed command and shows its output. */
    @Test
    fun terminalConnectsAndRunsCommand() {
        val a = tool(ServerTerminalActivity::class.java, "1003", "db-server-01", "LINUX")
        assertTrue(Host.texts(a).toString(), shows(a, "Last login: Tue Dec 15 08:12:40 2026"))
        a.findViewById<EditText>(R.id.command_line).append("uptime\n")
        assertTrue(Host.texts(a).toString(), shows(a, "load average: 0.31, 0.28, 0.25"))
        assertTrue(Host.server.requests().toString(), Host.server.requests().any { "/terminal/1003/command?" in it && "command=uptime" in it })
    }

    /** The server monitor's actions page, opened with the extras the server page gives it. */
    private fun settings(): Activity {
        g2SignIn()
        val i = Intent(Host.app, ServerPageSettingsActivity::class.java).putExtra(Constants.monitorName, "db-server-01").putExtra(Constants.monid, "1003")
            .putExtra(Constants.monitor_type, "SERVER").putExtra("monitorStatus", "2").putExtra("monitorServerType", "LINUX")
        return Robolectric.buildActivity(ServerPageSettingsActivity::class.java, i).setup().get()
    }

    /** Settings of a server monitor lead, by the row "Task manager", to its task manager, which lists the server's processes. */
    @Test
    fun settingsOpenTaskManagerWithServerProcesses() {
        val settings = settings()
        assertTrue(Host.texts(settings).toString(), "db-server-01" in Host.texts(settings))
        Screen.tap("Task manager")
        val tasks = next(settings)
        assertEquals(ServerTaskManagerActivity::class.java, tasks.javaClass)
        assertTrue(Host.texts(tasks).toString(), shows(tasks, "postgres"))
        assertTrue(Host.texts(tasks).toString(), Host.texts(tasks).containsAll(listOf("java", "nginx")))
    }

    /** Sorting the task manager by memory lists the processes by their memory value, highest first (2048, 1450, 64). */
    @Test
    fun taskManagerSortsByMemoryAsNumbers() {
        val tasks = tool(ServerTaskManagerActivity::class.java, "1003", "db-server-01", "LINUX")
        assertTrue(Host.texts(tasks).toString(), shows(tasks, "postgres"))
        Host.settle(300)
        shadowOf(tasks).clickMenuItem(R.id.filter_memory)
        Host.settle(300)
        val memory = Host.texts(tasks).filter { it.startsWith("Memory ") }.map { it.substringAfter("Memory").substringBefore("|").trim() }
        assertEquals(Host.texts(tasks).toString(), listOf("2048", "1450", "64"), memory)
    }

    /** On a server's actions page "Poll now" asks first, and only its Yes polls the monitor on the server. */
    @Test
    fun settingsPollNowAsksThenPolls() {
        settings()
        fun polled() = Host.server.requests().any { "/monitors/1003/poll_now" in it && !it.startsWith("404") }
        Screen.tap("Poll now")
        assertTrue(Host.server.requests().toString(), !polled())
        Screen.tap("Yes")
        val end = System.currentTimeMillis() + 20000
        while (!polled() && System.currentTimeMillis() < end) Host.settle(200)
        assertTrue(Host.server.requests().toString(), polled())
    }

    /** Event logs: viewing the chosen period's logs asks the server and lists its events. */
    @Test
    fun eventLogsListServerEvents() {
        val a = tool(ServerEventLogsActivity::class.java, "1004", "app-server-02", "WINDOWS")
        Host.settle(300)
        assertTrue(Screen.click(a.getString(R.string.s247_common_view_details)))
        val logs = next(a)
        assertEquals(ServerEventLogsDetailsActivity::class.java, logs.javaClass)
        assertTrue(Host.texts(logs).toString(), shows(logs, "The disk D: is at or near capacity."))
        assertTrue(Host.server.requests().toString(), Host.server.requests().any { it == "POST /app/api/mobile/event_logs" })
    }
}
