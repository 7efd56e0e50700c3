package com.adventnet.webmon.android.widgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkManager
import com.adventnet.webmon.android.host.Host
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A widget on the home screen: placed, refreshed, its drawn views read back and tapped as the launcher would. */
internal object WidgetSteps {
    private val manager get() = shadowOf(AppWidgetManager.getInstance(Host.app))

    /** The server's monitors of the account itself (the others belong to MSP customers). */
    fun ownMonitors(): List<JSONObject> {
        val monitors = JSONObject(File(System.getProperty("localserver.root", ".."), "stubs/server/data/seed.json").readText()).getJSONArray("monitors")
        return (0 until monitors.length()).map { monitors.getJSONObject(it) }.filter { it.optString("zaaid").isEmpty() }
    }

    /** Places widget [id] of [receiver] and sends it the app's [refresh] broadcast, if any (Robolectric would hand the host's APPWIDGET_UPDATE to every widget receiver). */
    fun place(receiver: Class<*>, id: Int, refresh: String?): AppWidgetProviderInfo {
        // What the libraries' start-up provider does at process start (Robolectric doesn't create it).
        if (!WorkManager.isInitialized()) WorkManager.initialize(Host.app, Configuration.Builder().build())
        val info = AppWidgetProviderInfo().apply { provider = ComponentName(Host.app, receiver) }
        manager.addInstalledProvider(info)
        manager.addBoundWidget(id, info)
        if (refresh != null) Host.app.sendBroadcast(Intent(refresh).setComponent(info.provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        return info
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The widget as the home screen draws it (its lists' rows laid out), once [ready] holds on its texts (polling, bounded). */
    fun shown(id: Int, ready: (List<String>) -> Boolean): View {
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            val v = manager.getViewFor(id)
            if (v != null) {
                v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
                v.layout(0, 0, 1080, 2000)
                val texts = views(v).mapNotNull { (it as? TextView)?.text?.toString() }
                if (ready(texts)) return v
                check(System.currentTimeMillis() < end) { "widget $id shows $texts; requests " + Host.server.requests().takeLast(8) }
            }
            Host.settle(300)
        }
    }

    /** The clickable view around the text [text] in [widget]. */
    fun clickable(widget: View, text: String): View {
        var v: View = views(widget).first { it is TextView && it.text.toString() == text }
        while (!v.hasOnClickListeners()) v = v.parent as View
        return v
    }

    /** Taps [view] and follows what it starts the way the system would (Glance's trampoline included); returns the activity it opens. */
    fun tap(view: View): Activity {
        view.performClick()
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            Host.settle(200)
            val next = shadowOf(Host.app).nextStartedActivity
            if (next != null) {
                @Suppress("UNCHECKED_CAST")
                val activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
                if (!next.component!!.className.startsWith("androidx.glance")) return activity
            }
            check(System.currentTimeMillis() < end) { "the tap started nothing" }
        }
    }
}
