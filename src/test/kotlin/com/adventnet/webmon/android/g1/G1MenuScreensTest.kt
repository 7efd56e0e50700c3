package com.adventnet.webmon.android.g1

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** The oldest client's side-menu pages, reached from its home after the web sign-in. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class G1MenuScreensTest {

    /** About: the app's version. */
    @Test
    fun aboutShowsVersion() {
        val home = g1Home()
        tapRow(home, home.getString(R.string.dash_abtus))
        val version = home.packageManager.getPackageInfo(home.packageName, 0).versionName
        assertTrue(Host.texts(home).toString(), until { Host.texts(home).any { "Version $version" in it } })
    }
}
