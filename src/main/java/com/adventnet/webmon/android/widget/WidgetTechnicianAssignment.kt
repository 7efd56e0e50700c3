package com.adventnet.webmon.android.widget

import android.content.Context
import android.util.Log
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.entities.AlarmsWidgetEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object WidgetTechnicianAssignment {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope's other jobs, and
     * Dispatchers.IO runs the database and preference work off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Returns at once while the technician photo loads in the background.
     */
    fun preloadPhoto(context: Context, zuid: String) {
        scope.launch { ResizableAlarmWidgetUI.loadTechnicianPhoto(context, zuid) }
    }

    /**
     * The steps run in order inside one coroutine: database row, override, photo, then widget
     * refresh. Any exception stops the remaining steps and is only logged.
     */
    fun apply(context: Context, monitorId: String, zuid: String) {
        scope.launch {
            try {
                val db = InstanceClass(context).appDatabase
                db.appDao().updateAlarmsTechId(zuid, monitorId)
                setOverride(context, monitorId, zuid)
                // Wait for the photo before refreshing the widgets.
                ResizableAlarmWidgetUI.loadTechnicianPhoto(context, zuid)
                patchWidgetState(context, monitorId, zuid)
            } catch (e: Exception) {
                Log.e("WidgetTechnicianAssignment", "Technician assignment could not be applied for monitor $monitorId", e)
            }
        }
    }

    private suspend fun patchWidgetState(context: Context, monitorId: String, zuid: String) {
        val mgr = GlanceAppWidgetManager(context)
        for (id in allAlarmWidgetIds(context)) {
            // Each widget gets its own try, so one failing widget does not stop the others from
            // updating.
            try {
                val glanceId = mgr.getGlanceIdBy(id)
                updateAppWidgetState(context, AlarmsWidgetStateDefinition, glanceId) { state ->
                    if (state !is AlarmsWidgetState.Success) return@updateAppWidgetState state
                    val updated = (state.list as List<AlarmsWidgetEntity>).map { e ->
                        if (e.monitorId == monitorId) {
                            // Rebuilds the entity with every field copied except the technician
                            // slot, which becomes zuid.
                            AlarmsWidgetEntity(e.monitorId, e.outageId, e.categories, e.name,
                                e.status, e.duration, zuid, e.zaaid, e.reason, e.monitorType)
                        } else e
                    }
                    state.copy(list = ArrayList(updated))
                }
                // The stored state changes first, and this redraw then renders it for that widget.
                alarmWidgetUiFor(context, id).update(context, glanceId)
            } catch (e: Exception) {
                e.message
            }
        }
    }

    private fun setOverride(context: Context, monitorId: String, zuid: String) {
        val p = InstanceClass(context).zPreferenceUtils
        // Stores both the technician and the write time, because overrideFor needs the time to
        // expire the entry.
        p.writeValueToPreferences("widget_assign_override_$monitorId", zuid)
        p.writeValueToPreferences("widget_assign_override_at_$monitorId", System.currentTimeMillis().toString())
    }

    fun overrideFor(context: Context, monitorId: String): String? {
        val p = InstanceClass(context).zPreferenceUtils
        val v = p.readValueFromPreferences("widget_assign_override_$monitorId", null) ?: return null
        // Expire after 10 minutes.
        val ts = p.readValueFromPreferences("widget_assign_override_at_$monitorId", null)?.toLongOrNull() ?: 0L
        // Example: an entry written at 1,000,000 ms and read at 1,600,000 ms gives 600,000, which
        // equals the limit, so the entry is cleared and null is returned. A missing or non-numeric
        // timestamp becomes 0 and always expires.
        if (System.currentTimeMillis() - ts >= 10 * 60_000L) { clearOverride(context, monitorId); return null }
        return v
    }

    fun clearOverride(context: Context, monitorId: String) {
        val p = InstanceClass(context).zPreferenceUtils
        p.writeValueToPreferences("widget_assign_override_$monitorId", null)
        p.writeValueToPreferences("widget_assign_override_at_$monitorId", null)
    }
}
