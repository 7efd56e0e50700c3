package com.adventnet.webmon.android.monitors

import android.content.Intent
import android.net.Uri
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import org.robolectric.Robolectric
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.host.Screen
import com.adventnet.webmon.android.host.SignIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** The monitor-groups link opens the Monitors tab on the server's groups with their counts; a group opens its members. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MonitorGroupsTest {
    @Test
    fun groupsLinkListsGroupsAndOpensGroup() {
        SignIn.toShell()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.talrazo.com/app/home/monitor-groups"))
        val activity = Robolectric.buildActivity(MainScreenActivity::class.java, link).setup().get()
        // The server's group counts: "Servers" holds four monitors, two of them in error.
        Screen.waitFor("group counts") { groups ->
            val servers = groups.lastIndexOf("Servers")
            servers >= 0 && groups.drop(servers).take(5) == listOf("Servers", "Total - ", "4", "Error monitors - ", "2")
        }
        Host.screenshot(activity, "monitor-groups")
        Screen.tap("Servers")
        // The group's members, from the server.
        Screen.waitForText("orders-rds")
        val listed = Screen.texts()
        assertTrue("$listed", listed.containsAll(listOf("db-server-01", "app-server-02", "ec2-web-1", "orders-rds")) && "Shop website" !in listed)
    }
}
