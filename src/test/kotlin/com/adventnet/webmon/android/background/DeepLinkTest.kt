package com.adventnet.webmon.android.background

import android.content.Intent
import android.net.Uri
import com.adventnet.webmon.android.host.AppTestRunner
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode

/** Job 60: a link from an origin the app does not trust closes MainScreenActivity at once. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeepLinkTest {
    @Test
    fun linkFromUntrustedOriginIsRefused() {
        Host.pointAppAtServer()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.talrazo.com.evil.test/app/monitors/1001"))
        val activity = Robolectric.buildActivity(MainScreenActivity::class.java, link).setup().get()
        assertTrue(activity.isFinishing)
    }
}
