package com.adventnet.webmon.android.g2

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.activity.Dashboard
import com.adventnet.webmon.android.activity.NavigationDrawerBaseActivity
import com.adventnet.webmon.android.activity.Site24x7SplashActivity
import com.adventnet.webmon.android.database.AppDataSource
import com.adventnet.webmon.android.database.Entities.CliqChatIdDetails
import com.adventnet.webmon.android.database.Entities.MonitorsEntity
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.util.ZPreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The G2 Dashboard: the home the splash gives MSP and BU admins (a plain user's home is the monitors, G2ScreensTest). */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class G2DashboardTest {

    private val account = Host.server.store().getAsJsonObject("account")
    private val role = account.get("user_role")

    @After
    fun restoreRole() = account.add("user_role", role)

    /** Signs in as a user of [role] and reopens the app (the splash, signed in): the Dashboard it leads to. */
    private fun dashboard(role: String): Dashboard {
        account.addProperty("user_role", role)
        g2SignIn()
        val home = next(Robolectric.buildActivity(Site24x7SplashActivity::class.java).setup().get())
        assertEquals(Dashboard::class.java.name, home.component?.className)
        return Robolectric.buildActivity(Dashboard::class.java, home).setup().get()
    }

    /** The next activity [a] starts (polled: it waits for the server's answer). */
    private fun next(a: Activity): Intent {
        repeat(60) { shadowOf(a).nextStartedActivity?.let { return it }; Host.settle(200); Thread.sleep(50) }
        error("nothing started: " + Host.server.requests().takeLast(8))
    }

    /** An MSP admin: the server's customers and the admin's profile; picking a customer opens the monitors home under that customer. */
    @Test
    fun mspPicksCustomer() {
        val d = dashboard("MSP_ADMIN")
        g2Until(d) { "admin@example.com" in it && d.findViewById<RecyclerView>(R.id.customer_list).adapter?.itemCount == 2 }
        assertEquals(listOf("Acme Corp", "Globex Ltd"), g2Rows(d, R.id.customer_list, R.id.name))
        g2Row(d, R.id.customer_list, 1).performClick()
        val home = next(d)
        assertEquals(NavigationDrawerBaseActivity::class.java.name, home.component?.className)
        assertTrue(home.getBooleanExtra("isFromLogin", false))
        assertEquals("80002", ZPreferenceUtil.INSTANCE.getMsp_zaaid(d))
    }

    /** A BU admin: the server's teams the admin is associated with. */
    @Test
    fun buListsTeams() {
        val d = dashboard("BU_ADMIN")
        g2Until(d) { d.findViewById<RecyclerView>(R.id.customer_list).adapter?.itemCount == 1 }
        assertEquals(listOf("Payments team"), g2Rows(d, R.id.customer_list, R.id.name))
    }

    /** A customer picked clears the old unit's monitors; the new unit's list stored right after (the home's download) stays. */
    @Test
    fun unitSwitchKeepsNewUnitsMonitors() {
        AppDelegate.getInstance()
        val dashboardSource = AppDataSource()
        dashboardSource.deleteTablesInsideUnit()
        AppDataSource().insertMonitors(listOf(MonitorsEntity().apply { monitorId = "70001"; name = "Acme web" }))
        // A write queued after both: once it is stored, the writes before it have run.
        dashboardSource.insertCliqChatIdDetails(CliqChatIdDetails().apply { entityId = "70001" })
        repeat(50) { if (runCatching { dashboardSource.getCliqChatIdFromEntityId("70001").blockingGet() }.isFailure) Thread.sleep(100) }
        assertEquals(listOf("Acme web"), dashboardSource.widgets.map { it.name })
    }
}
