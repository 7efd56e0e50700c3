package com.adventnet.webmon.android.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.Button
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.CircularProgressIndicator
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.entities.AlarmsWidgetEntity
import com.adventnet.webmon.android.ui.composables.getWriteAccessForMonitorType
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ZPreferenceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ResizableAlarmWidgetUI : GlanceAppWidget() {

    /**
     * SupervisorJob keeps one failed bitmap load from cancelling the other jobs in this scope, and
     * the IO dispatcher keeps loading off the main thread.
     */
    private var coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private var zPreferenceUtils: ZPreferenceUtils = ZPreferenceUtils(ApplicationClass.getInstance())

    @Composable
    fun TopFiveAlarmsListComposable(context: Context, widgetState: AlarmsWidgetState?) {
        Box(modifier = GlanceModifier.fillMaxSize()) {
            if (widgetState is AlarmsWidgetState.Success) {
                Box(modifier = GlanceModifier.fillMaxSize()) {
                    SuccessComposable(context, widgetState)
                    // Dims the content and shows a progress indicator while refreshing
                    if (widgetState.isRefreshing) {
                        // Drawn after SuccessComposable, so it sits on top of the list inside the
                        // Box.
                        Box(
                            modifier = GlanceModifier
                                .fillMaxSize()
                                .background(ColorProvider(Color(context.getColor(R.color.widget_background)).copy(alpha = 0.7f))),
                            contentAlignment = Alignment.Center,
                        ) {
                            CircularProgressIndicator()
                        }
                    }
                }
            } else if (widgetState != null) {
                // Any non-null state other than Success shows the top bar and its sub content.
                Box(modifier = GlanceModifier.fillMaxSize()) {
                    Column {
                        AddWidgetTopBar(context, widgetState)
                        SubContent(widgetState)
                    }
                }
            } else {
                // A null state falls back to the sign-in prompt.
                Box(modifier = GlanceModifier.fillMaxSize()) {
                    ErrorHandlingState(context)
                }
            }
        }
    }

    private fun getBitmapFromUrl(context: Context, alarms: List<AlarmsWidgetEntity>) {
        // Technician ids that still have no cached bitmap
        val pendingTechIds = alarms
            .map { it.techId }
            .filter { it.isNotEmpty() && !bitmapTechList.containsKey(it) }
            .distinct()
        // Nothing to fetch, so no coroutine is launched.
        if (pendingTechIds.isEmpty()) return
        coroutineScope.launch {
            loadTechBitmaps(pendingTechIds, context)
        }
    }

    /**
     * Of the five actions, only dashboards is conditional, so the list has four entries when
     * showDashboards() is false.
     */
    private fun quickActions(context: Context): List<QuickAction> =
        allQuickActions(context).filter { !(it.route == DASHBOARDS_ROUTE && !showDashboards()) }

    // Triggers a widget recovery at most once every 30 seconds
    private fun nullState(ic: InstanceClass) {
        val currentTimeMillis = System.currentTimeMillis()
        // With the last attempt at 100_000 ms, a call at 120_000 ms returns (20_000 < 30_000) and
        // a call at 130_000 ms proceeds. The initial 0 lets the first call through.
        if (currentTimeMillis - lastRecoveryAttemptAt < 30_000L) return
        // The timestamp is stored before the update, so an update that throws still blocks retries
        // for 30 seconds.
        lastRecoveryAttemptAt = currentTimeMillis
        ic.zGeneralUtils.updateAlarmsWidget(ic.context)
    }

    @Composable
    fun ErrorHandlingState(context: Context) {
        Box(
            modifier = GlanceModifier
                .fillMaxSize()
                .padding(8.dp)
                .background(ColorProvider(Color(context.getColor(R.color.widget_background)))),
            contentAlignment = Alignment.Center,
        ) {
            Column {
                Text(
                    text = "Layout can't be rendered without instance info",
                    style = TextStyle(
                        color = ColorProvider(Color.Black),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                    ),
                    maxLines = 3,
                )
                Button(
                    modifier = GlanceModifier
                        .width(144.dp)
                        .height(32.dp)
                        .padding(8.dp),
                    maxLines = 3,
                    text = "Sign in again",
                    style = TextStyle(
                        fontSize = 14.sp,
                        color = ColorProvider(R.color.blueDark),
                    ),
                    onClick = actionStartActivity(
                        Intent(context, MainScreenActivity::class.java).apply {
                            action = "android.intent.action.VIEW"
                            // CLEAR_TASK only works together with NEW_TASK, and it drops the
                            // existing task so sign-in starts fresh.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        },
                    ),
                )
            }
        }
    }

    @Composable
    fun CountTile(context: Context, widgetState: AlarmsWidgetState.Success) {
        Box(
            modifier = GlanceModifier
                .fillMaxSize()
                .background(ColorProvider(Color(context.getColor(R.color.widget_background)))),
            contentAlignment = Alignment.Center,
        ) {
            // This shows the total number of alarms, not a count per status.
            Text(
                text = widgetState.alarms.size.toString(),
                style = TextStyle(
                    color = ColorProvider(Color.White),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                ),
                maxLines = 1,
            )
        }
    }

    @Composable
    private fun StatusCountsRow(widgetState: AlarmsWidgetState.Success, pillWidth: Dp, compact: Boolean) {
        Box(modifier = GlanceModifier.fillMaxWidth()) {
            Row(
                modifier = GlanceModifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Spacers go only between pills, so four fixed-width pills get three equal gaps
                // and sit flush with both edges.
                STATUS_ORDER.forEachIndexed { index, (label, stateKey) ->
                    if (index > 0) Spacer(modifier = GlanceModifier.defaultWeight())
                    StatusPill(widgetState, label, stateKey, GlanceModifier.width(pillWidth), compact)
                }
            }
        }
    }

    @Composable
    private fun StatusCountsPanel(widgetState: AlarmsWidgetState.Success, columns: Int, rows: Int) {
        Box(modifier = GlanceModifier.fillMaxSize()) {
            Column(modifier = GlanceModifier.fillMaxSize()) {
                // Only rows * columns statuses fit, in STATUS_ORDER order, so trailing ones are
                // dropped. For example, 3 columns and 2 rows take 4 statuses as rows of 3 and 1,
                // and the lone pill spans its row. Columns must be positive or chunked throws.
                STATUS_ORDER
                    .take(minOf(STATUS_ORDER.size, rows * columns))
                    .chunked(columns)
                    .forEach { rowItems ->
                        Row(
                            modifier = GlanceModifier.fillMaxWidth().defaultWeight(),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            rowItems.forEach { (label, stateKey) ->
                                StatusPill(
                                    widgetState,
                                    label,
                                    stateKey,
                                    GlanceModifier.defaultWeight().fillMaxHeight(),
                                )
                            }
                        }
                    }
            }
        }
    }

    // Custom roles decide per monitor type; any other role except "10" may assign
    private fun canAssign(entity: AlarmsWidgetEntity): Boolean {
        if (zPreferenceUtils.isCustomRoleUser()) {
            return getWriteAccessForMonitorType(entity.monitorType)
        }
        return zPreferenceUtils.getRoleId() != "10"
    }

    /**
     * Custom roles follow their dashboard flag. Other users lose dashboards on the web uptime pack
     * or the free plan.
     */
    private fun showDashboards(): Boolean {
        if (zPreferenceUtils.isCustomRoleUser()) {
            return zPreferenceUtils.isCustomRoleForCustomDashBoardEnabled()
        }
        return !zPreferenceUtils.ifWebUpTimePack() && !zPreferenceUtils.isFreePlan()
    }

    private fun allQuickActions(context: Context): List<QuickAction> = listOf(
        QuickAction(
            R.drawable.ic_widget_action_monitors,
            context.getString(R.string.s247_monitors),
            "home/monitors",
            Color(context.getColor(R.color.widget_action_monitors)),
            Color(context.getColor(R.color.widget_action_monitors_bg)),
            AppticsEventDetails.Resizable_Widget_Monitors_Clicked,
        ),
        QuickAction(
            R.drawable.ic_navigation_alarm_filled,
            context.getString(R.string.s247_alarms),
            "alarms",
            Color(context.getColor(R.color.widget_action_alarms)),
            Color(context.getColor(R.color.widget_action_alarms_bg)),
            AppticsEventDetails.Resizable_Widget_Alarms_Clicked,
        ),
        QuickAction(
            R.drawable.ic_widget_action_problems,
            context.getString(R.string.s247_widget_action_problems),
            "problems",
            Color(context.getColor(R.color.widget_action_problems)),
            Color(context.getColor(R.color.widget_action_problems_bg)),
            AppticsEventDetails.Resizable_Widget_Problems_Clicked,
        ),
        QuickAction(
            R.drawable.ic_widget_action_dashboards,
            context.getString(R.string.s247_widget_action_dashboards),
            DASHBOARDS_ROUTE,
            Color(context.getColor(R.color.widget_action_dashboards)),
            Color(context.getColor(R.color.widget_action_dashboards_bg)),
            AppticsEventDetails.Resizable_Widget_Dashboards_Clicked,
        ),
        QuickAction(
            R.drawable.ic_widget_action_outages,
            context.getString(R.string.s247_widget_action_outages),
            "home/outages",
            Color(context.getColor(R.color.widget_action_outages)),
            Color(context.getColor(R.color.widget_action_outages_bg)),
            AppticsEventDetails.Resizable_Widget_Outages_Clicked,
        ),
    )

    private fun assignTechnicianIntent(context: Context, entity: AlarmsWidgetEntity): Intent =
        Intent(context, WidgetAssignTechnicianActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The monitor id is put in the data URI because Android compares intents by data, not
            // extras, so each monitor gets its own PendingIntent instead of reusing one.
            data = Uri.parse("site24x7-widget://assign/" + entity.monitorId)
            putExtra("monitor_id", entity.monitorId)
            putExtra("zaaid", entity.zaaid)
            putExtra("widgetAssignMonitorName", entity.name)
            putExtra("widgetAssignedTechnicianZuid", entity.techId)
        }

    private fun destinationIntent(context: Context, route: String, analyticsEvent: String): Intent =
        Intent(context, MainScreenActivity::class.java).apply {
            action = "android.intent.action.VIEW"
            // The task is cleared so MainScreenActivity starts anew and reads the shortcut
            // destination from the extras.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("shortcut_destination", route)
            putExtra("widget_event", analyticsEvent)
        }

    companion object {
        /**
         * The same constant builds the action and drives its filter, so the two always match.
         */
        private val DASHBOARDS_ROUTE: String = "dashboards"
        /**
         * This order sets both pill order and which statuses survive when the panel has fewer
         * slots.
         */
        private val STATUS_ORDER = listOf(
            WidgetConstants.CRITICAL to WidgetStateManager.WIDGET_ALARMS_STATE_CRITICAL,
            WidgetConstants.TROUBLE to WidgetStateManager.WIDGET_ALARMS_STATE_TROUBLE,
            WidgetConstants.ATTENTION to WidgetStateManager.WIDGET_ALARMS_STATE_ATTENTION,
            WidgetConstants.DOWN to WidgetStateManager.WIDGET_ALARMS_STATE_DOWN,
        )

        /**
         * Kept in the companion, so every widget instance shares one bitmap cache, keyed by
         * technician id.
         */
        private val bitmapTechList = HashMap<String?, Any>()

        /**
         * Volatile so a timestamp written on one thread is seen by calls on another.
         */
        @Volatile
        private var lastRecoveryAttemptAt = 0L
    }
}
