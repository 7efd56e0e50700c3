package com.adventnet.webmon.android.background

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.fcm.FcmMessagingService
import com.adventnet.webmon.android.host.Host
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import android.content.Intent
import org.robolectric.Robolectric

/**
 * Background entry points run with the app closed: a person signs in from the launcher, leaves
 * the app, and the push service hands the app its token (registration with the server).
 */
internal object SignedIn {
    private fun roots(v: View, out: MutableList<RootForTest>) {
        if (v is RootForTest) out += v
        if (v is ViewGroup) for (i in 0 until v.childCount) roots(v.getChildAt(i), out)
    }

    private fun nodes(n: SemanticsNode, out: MutableList<SemanticsNode>) {
        out += n
        n.children.forEach { nodes(it, out) }
    }

    /** Clicks "sign in" on the onboarding screen and closes the app at once. */
    fun appClosed() {
        Host.pointAppAtServer()
        val app = Host.app
        val c = Robolectric.buildActivity(MainScreenActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        Host.settle(1000)
        val rs = mutableListOf<RootForTest>()
        roots(c.get().window.decorView, rs)
        val all = mutableListOf<SemanticsNode>()
        rs.forEach { nodes(it.semanticsOwner.unmergedRootSemanticsNode, all) }
        val label = app.getString(R.string.s247_sign_in)
        var n: SemanticsNode? = all.first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { t -> t.text } == label }
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        c.pause().stop().destroy()
    }

    /** Starts the push service the way the push client does (a token, then a message). */
    fun push(action: String, extras: Map<String, String> = emptyMap()) {
        val i = Intent(action)
        extras.forEach { (k, v) -> i.putExtra(k, v) }
        Robolectric.buildService(FcmMessagingService::class.java, i).create().startCommand(0, 1).destroy()
    }
}
