package com.adventnet.webmon.android.g1

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import com.adventnet.webmon.android.host.Host
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

private fun views(v: View): Sequence<View> = sequence { yield(v); if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i))) }

/** Picks [list] in the home's list picker, if shown and not picked yet; true once picked. */
private fun pick(home: Activity, list: String): Boolean {
    val picker = views(home.window.decorView).filterIsInstance<Spinner>().firstOrNull { s -> (0 until s.count).any { s.getItemAtPosition(it).toString() == list } }
    if (picker != null && picker.selectedItem?.toString() != list) picker.setSelection((0 until picker.count).first { picker.getItemAtPosition(it).toString() == list })
    return picker?.selectedItem?.toString() == list
}

/** Shows [list] of the home (it opens on "Down Monitors" while any is down) once its rows show [text]. */
internal fun showList(home: Activity, list: String, text: String): Boolean = until { pick(home, list) && text in Host.texts(home) }

/** Starts the activity [from] asked for last, as the system would. */
internal fun started(from: Activity): Activity {
    val next = shadowOf(from).nextStartedActivity ?: error("nothing started from $from")
    @Suppress("UNCHECKED_CAST")
    return Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
}

/**
 * Taps the list row showing [text] as a finger does, scrolling the lists through until it is laid out;
 * first picks [list] in the home's list picker (which opens on "Down Monitors" while any is down).
 */
internal fun tapRow(activity: Activity, text: String, list: String? = null) {
    var row: View? = null
    var step = 0
    until {
        if (list != null) pick(activity, list)
        row = views(activity.window.decorView).firstOrNull { it is TextView && it.text.toString() == text }
        if (row == null) {
            step += 2
            views(activity.window.decorView).filterIsInstance<ListView>().filter { it.count > 0 }.toList().forEach { it.setSelection(step % it.count) }
        }
        row != null
    }
    var r: View = row ?: error("no $text on screen: " + Host.texts(activity))
    while (r.parent !is ListView) r = r.parent as View
    val rows = r.parent as ListView
    val pos = rows.getPositionForView(r)
    rows.performItemClick(r, pos, rows.getItemIdAtPosition(pos))
}
