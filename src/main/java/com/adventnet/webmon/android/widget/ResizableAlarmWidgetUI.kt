package com.adventnet.webmon.android.widget

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.layout.wrapContentHeight
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.entities.AlarmsWidgetEntity
import com.adventnet.webmon.android.util.ZPreferenceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.ArrayList
import java.util.HashMap

class ResizableAlarmWidgetUI : GlanceAppWidget() {
    companion object{

        //widget size difference
        private val TINY = DpSize(60.dp, 60.dp)
        /**
         * DpSize takes width first and height second, so each bucket reads as width × height.
         */
        private val NARROW = DpSize(60.dp, 200.dp)
        private val NARROW_WIDE = DpSize(140.dp, 200.dp)
        private val WIDE_SHORT = DpSize(300.dp, 60.dp)
        private val COMPACT = DpSize(300.dp, 130.dp)
        private val MEDIUM_NARROW = DpSize(220.dp, 280.dp)
        private val MEDIUM = DpSize(300.dp, 220.dp)
        private val LARGE = DpSize(300.dp, 340.dp)
        private val XLARGE = DpSize(460.dp, 340.dp)
        private val TABLET = DpSize(460.dp, 560.dp)

        /**
         * These limits come from the size buckets above: 220dp, 130dp and 460dp. Changing MEDIUM,
         * COMPACT or XLARGE moves them too.
         */
        private val COMPACT_MAX_HEIGHT = MEDIUM.height
        private val LIST_MIN_WIDTH = 200.dp
        private val HEADER_MIN_HEIGHT = COMPACT.height
        /**
         * The keys are status codes as strings. The list order sets the left-to-right order of the
         * counts panel, from Down first to Up last.
         */
        private val STATUS_ORDER = listOf(
            "0" to "Down Monitors",
            "3" to "Critical Monitors",
            "2" to "Trouble Monitors",
            "7" to "Under maintenance",
            "1" to "Up Monitors",
        )
        private val LABELLED_ACTION_MIN_WIDTH = XLARGE.width
        private val NARROW_HEADER_MIN_HEIGHT = 184.dp
        private val NARROW_HEADER_MIN_WIDTH = 110.dp
        /**
         * The cache lives in the companion object, so every widget instance shares it. It is keyed
         * by techId, and a missing or null entry makes the row show the placeholder circle
         * instead.
         */
        private val bitmapTechList = HashMap<String, Bitmap?>()
        private val TABLET_MIN_WIDTH = 460.dp

        private val DASHBOARDS_ROUTE = "customDashboardScreen/true"

        private val ROW_TRAILING_TABLET_DP = 44.dp
        private val TIMESTAMP_SP   = 12.sp
        private val STATUS_COUNT_SP = 16.sp       // large count text inside each status icon
        private val ANOMALY_SP      = 12.sp
        private val DURATION_SP     = 12.sp
        private val STATUS_ICON_DP        = 32.dp
        private val STATUS_ICON_TABLET_DP = 40.dp
        private val STATUS_PILL_EXTRA_DP  = 8.dp   // extra space around each status icon
        private val STATUS_ICON_GAP_DP    = 8.dp
        private val ACCOUNT_NAME_SP  = 14.sp
        private val ACCOUNT_EMAIL_SP = 12.sp

        private val ROW_INSET_DP       = 16.dp
        /**
         * Each status cell pads itself by half of STATUS_PILL_EXTRA_DP, so the panel inset gives
         * that back: 16dp - 8dp / 2 = 12dp.
         */
        private val COUNTS_PANEL_INSET_DP = ROW_INSET_DP - (STATUS_PILL_EXTRA_DP / 2)

        private val ROW_TRAILING_GAP_DP = 16.dp
        private val ROW_TRAILING_DP = 32.dp
        private val CELL_VERTICAL_DP   = 16.dp

        @Volatile
        private var lastRecoveryAttemptAt: Long = 0L
    }

    /**
     * With Exact, the content is composed for the exact size the launcher reports, and it is
     * composed again on each resize.
     */
    override val sizeMode = SizeMode.Exact


    /**
     * SupervisorJob keeps a failed child coroutine from cancelling the scope or its sibling jobs.
     */
    private var coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var zPreferenceUtils: ZPreferenceUtils = ZPreferenceUtils(ApplicationClass.instance)
    private var alarmsList = MutableStateFlow<ArrayList<Any>>(ArrayList())

    @Composable
    internal fun AlarmRow(
        context: Context,
        entity: AlarmsWidgetEntity,
        selected: Boolean,
        isTablet: Boolean = false,
        modifier: GlanceModifier = GlanceModifier
    ) {
        // Tablets use a 44dp trailing circle and phones use 32dp.
        val trailingSize = if (isTablet) ROW_TRAILING_TABLET_DP else ROW_TRAILING_DP
        val statusIconSize = if (isTablet) STATUS_ICON_TABLET_DP else STATUS_ICON_DP
        // Divider starts after the status icon and its gap.
        val dividerStart = ROW_INSET_DP + statusIconSize + STATUS_ICON_GAP_DP
        // Dp divided by Dp gives a plain Float scale: 32 / 32 = 1.0 on phones and 44 / 32 = 1.375
        // on tablets, so the 30dp add icon becomes 41.25dp on tablets.
        val anomalyIconRatio = trailingSize / ROW_TRAILING_DP

        Box(
            modifier = modifier.fillMaxWidth(),
        ) {
            // Elapsed time is shown only for a selected row whose clockedTime is not empty.
            // Otherwise timeElapsed stays empty and is not drawn.
            var isClocked = false
            var timeElapsed = ""
            if (selected == true) {
                if (entity.clockedTime.isNotEmpty()) {
                    isClocked = true
                    timeElapsed = "( " + getTimeSinceClockedTime(entity.clockedTime) + " )"
                }
            }

            Column(
                modifier = GlanceModifier.fillMaxWidth(),
            ) {
                // The body takes the remaining width through defaultWeight, so the trailing assign
                // control keeps its fixed size at the end of the row.
                Row(
                    modifier =
                        GlanceModifier.fillMaxWidth()
                            .padding(horizontal = ROW_INSET_DP),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Tapping the row body opens the alarm details.
                    Row(
                        modifier =
                            GlanceModifier.defaultWeight()
                                .clickable(
                                    actionRunCallback<AlarmsWidgetNavigationCallBack>(
                                        actionParametersOf(
                                            alarmWidgetEntity to entity,
                                            widgetStatus to "show_alarm_details",
                                            fromResizableWidget to true
                                        )
                                    )
                                ),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {

                        Column(
                            modifier = GlanceModifier
                                .wrapContentHeight()
                                .defaultWeight()
                                .padding(top = CELL_VERTICAL_DP, bottom = CELL_VERTICAL_DP),

                            ){

                            Text(
                                text = entity.status,
                                style = TextStyle(
                                    color = ColorProvider(getBackGroundColor(status = entity.status.lowercase())),
                                    fontSize = 14.sp
                                ),
                                maxLines = 1,
                            )
                            Row(
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = entity.timeStamp,
                                    style = TextStyle(
                                        color = ColorProvider(R.color.gray_919191),
                                        fontSize = TIMESTAMP_SP
                                    ),
                                    maxLines = 1,
                                )
                                if (isClocked) {
                                    Text(
                                        text = timeElapsed,
                                        modifier = GlanceModifier.padding(start = 4.dp),
                                        style = TextStyle(
                                            color = ColorProvider(R.color.widget_title_red),
                                            fontSize = TIMESTAMP_SP
                                        ),
                                        maxLines = 1,
                                    )
                                }
                            }
                        }
                    }
                    Spacer(modifier = GlanceModifier.width(ROW_TRAILING_GAP_DP))
                    if (canAssign(entity)) {
                        val assignAction = actionStartActivity(
                            intent = assignTechnicianIntent(context, entity)
                        )
                        // An empty techId shows the add button. Otherwise the cached technician
                        // bitmap is shown, or a placeholder if none is cached. All three open the
                        // same assign intent.
                        if (entity.techId.isEmpty()) {
                            Box(
                                modifier = GlanceModifier.size(trailingSize)
                                    .background(
                                        ColorProvider(
                                            Color(context.getColor(R.color.widget_assign_bg))
                                        )
                                    )
                                    .cornerRadius(trailingSize / 2)
                                    .clickable(assignAction),
                                contentAlignment = Alignment.Center
                            ) {
                                Image(
                                    provider = ImageProvider(R.drawable.ic_outline_add),
                                    contentDescription = null,
                                    modifier = GlanceModifier.size(anomalyIconRatio * 30.dp)
                                )
                            }
                        } else {
                            val ti = bitmapTechList[entity.techId]
                            if (ti != null) {
                                Box {
                                    Image(
                                        provider = ImageProvider(ti),
                                        contentDescription = "Technician",
                                        modifier = GlanceModifier.size(trailingSize)
                                            .cornerRadius(trailingSize / 2)
                                            .clickable(assignAction)
                                    )
                                }
                            } else {
                                Box(
                                    modifier = GlanceModifier.size(trailingSize)
                                        .background(
                                            ColorProvider(
                                                Color(context.getColor(R.color.widget_action_problems))
                                            )
                                        )
                                        .cornerRadius(trailingSize / 2)
                                        .clickable(assignAction),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // This works out to trailingSize * 26 / 40, so the placeholder
                                    // fills 26/40 of the circle: 20.8dp of 32dp on phones and
                                    // 28.6dp of 44dp on tablets.
                                    val placeholderSize = ROW_TRAILING_DP * (anomalyIconRatio * (26f / 40f))
                                    Image(
                                        provider = ImageProvider(R.drawable.ic_tech_placeholder),
                                        contentDescription = "Technician",
                                        modifier = GlanceModifier.size(placeholderSize).cornerRadius(placeholderSize)
                                    )
                                }
                            }
                        }
                    }
                }
                // The 0.4dp box draws a hairline divider under the row. Its start padding lines it
                // up with the text column instead of the status icon.
                Box(
                    contentAlignment = Alignment.BottomCenter,
                    modifier = GlanceModifier.fillMaxWidth()
                        .padding(start = dividerStart)
                        .height(0.4.dp)
                ) {
                    Spacer(
                        modifier = GlanceModifier
                            .fillMaxWidth()
                            .background(ColorProvider(Color(context.getColor(R.color.widget_row_divider))))
                            .padding(0.dp)
                    )
                }
            }
        }
    }

    @Composable
    fun StatusCountsRow(
        context: Context,
        widgetState: AlarmsWidgetState.Success,
        isTablet: Boolean = false
    ) {
        // The cell is 40dp on phones and 48dp on tablets. After its 4dp inner padding the circle
        // is 32dp or 40dp, which equals iconSize, so cornerRadius(iconSize / 2) rounds it into a
        // full circle.
        val cellSize = (if (isTablet) STATUS_ICON_TABLET_DP else STATUS_ICON_DP) + STATUS_PILL_EXTRA_DP

        Box(
            modifier = GlanceModifier.fillMaxWidth()
                .padding(horizontal = COUNTS_PANEL_INSET_DP),
        ) {
            // Statuses with a count of zero are left out, and the rest keep STATUS_ORDER order. If
            // every count is zero, only the padded panel background is drawn.
            val active = STATUS_ORDER.filter { (status, _) ->
                countFor(status, widgetState.statusCounts) > 0
            }
            val iconSize = if (isTablet) STATUS_ICON_TABLET_DP else STATUS_ICON_DP
            // This is 8dp / 2 = 4dp. The floor keeps at least 4dp if STATUS_PILL_EXTRA_DP is made
            // smaller.
            val pillHPadding = (STATUS_PILL_EXTRA_DP / 2).coerceAtLeast(4.dp)

            Row(
                modifier = GlanceModifier
                    .background(
                        ColorProvider(
                            Color(context.getResources().getColor(R.color.widget_status_panel))
                        )
                    )
                    .padding(horizontal = pillHPadding, vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                active.forEachIndexed { index, (status, label) ->

                    val circleColor = Color(getBackGroundColor(status))
                    // Tapping a count sends its status code to the navigation callback, which
                    // opens the list for that status.
                    Box(
                        modifier = GlanceModifier.size(cellSize)
                            .padding(STATUS_PILL_EXTRA_DP / 2)
                            .clickable(
                                actionRunCallback<AlarmsWidgetNavigationCallBack>(
                                actionParametersOf(
                                    widgetStatus to status,
                                    fromResizableWidget to true
                                )
                            )),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Filled circle with status color (background of this Column)
                        Column(
                            modifier =
                                GlanceModifier.fillMaxSize()
                                    .cornerRadius(iconSize / 2)
                                    .background(ColorProvider(circleColor))
                                    .padding(1.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Text(
                                text = countFor(status, widgetState.statusCounts).toString(),
                                style =
                                    TextStyle(
                                        fontWeight = FontWeight.Bold,
                                        color = ColorProvider(Color(context.getColor(R.color.white))),
                                        fontSize = STATUS_COUNT_SP
                                    ),
                                maxLines = 1,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * This draws a circular coloured badge with a centred icon. text is used only as the content
     * description.
     */
    @Composable
    private fun AccentBadge(
        iconRes: Int,
        color: Color,
        text: String,
        size: Dp,
        iconSize: Dp
    ) {
        Box(
            modifier = GlanceModifier.size(size)
                .background(ColorProvider(color))
                .cornerRadius(size / 2),
            contentAlignment = Alignment.Center
        ) {
            Image(
                provider = ImageProvider(iconRes),
                contentDescription = text,
                modifier = GlanceModifier.size(iconSize)
            )
        }
    }

    /**
     * This returns true for every entity, so every row gets a trailing assign control.
     */
    private fun canAssign(entity: AlarmsWidgetEntity): Boolean = true

    /**
     * The subject is the literal "incidents", so the first branch is the one taken. That branch
     * passes entity.id as both WORK_ORDER_ID and APISTRING.
     */
    private fun assignTechnicianIntent(context: Context, entity: AlarmsWidgetEntity): Intent =
        when ("incidents") {
            "incidents" -> Intent(context, ZvolveOptionsSelectActivity::class.java).apply {
                putExtra(Constants.FROM_WIDGET, true)
                putExtra(Constants.SCREEN, Constants.INCIDENT_CATEGORY_SCREEN)
                putExtra(Constants.INCIDENT_CATEGORY_SCREEN, true)
                putExtra(Constants.WORK_ORDER_ID, entity.id)
                putExtra(Constants.APISTRING, entity.id)
                putExtra(Constants.WIDGET_APISTRING, true)
                putExtra(Constants.IS_DETAILS, false)
            }

            "problemStack" -> Intent(context, ZvolveOptionsSelectActivity::class.java).apply {
                putExtra(Constants.FROM_WIDGET, true)
                putExtra(Constants.SCREEN, Constants.APM_INSIGHT_CATEGORY_SCREEN)
                putExtra(Constants.INCIDENT_CATEGORY_SCREEN, true)
                putExtra(Constants.WORK_ORDER_ID, entity.id)
                putExtra("monitorType", entity.monitorType)
                putExtra(NewRelicConstants.IS_LOG, false)
                putExtra(NewRelicConstants.IS_ISSUE_ID, false)
            }

            "alertsTab" -> Intent(context, ZvolveOptionsSelectActivity::class.java).apply {
                putExtra(Constants.FROM_WIDGET, true)
                putExtra(Constants.SCREEN, Constants.ALERT_WAR_ROOM_SCREEN)
                putExtra(Constants.WORK_ORDER_ID, entity.id)
                putExtra(NewRelicConstants.IS_ISSUE_ID, false)
            }

            "Incidents" -> Intent(context, ZvolveOptionsSelectActivity::class.java).apply {
                putExtra(Constants.FROM_WIDGET, true)
                putExtra(Constants.SCREEN, Constants.INCIDENT_CATEGORY_SCREEN)
                putExtra(Constants.INCIDENT_CATEGORY_SCREEN, true)
                putExtra(Constants.WORK_ORDER_ID, entity.id)
                putExtra(Constants.APISTRING, entity.id)
                putExtra(Constants.WIDGET_APISTRING, true)
                putExtra(Constants.IS_DETAILS, false)
            }

            else -> Intent(context, ZvolveIncidentHostActivity::class.java)
        }
}
