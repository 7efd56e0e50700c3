package com.adventnet.webmon.android.widget

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.entities.AlarmsWidgetEntity
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.ui.theme.AnomalyRed
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.getStatusIconFromCode

class ResizableAlarmWidgetUI : GlanceAppWidget() {
    private var zPreferenceUtils = ZPreferenceUtils(ApplicationClass.instance)

    @Composable
    private fun RowScope.addWidgetTopBarContent(
        context: Context,
        logoHeight: Dp,
        state: AlarmsWidgetState,
        actionSize: Dp,
    ) {
        // Width follows a fixed 3.9475:1 ratio to the height so the lockup keeps its shape. For
        // example, a 20.dp height gives about 79.dp of width.
        var logoModifier = GlanceModifier.height(logoHeight).width(logoHeight * 3.9475f)
        // The logo opens the alarms screen only for paid plans.
        if (!zPreferenceUtils.isFreePlan()) {
            // CLEAR_TASK only takes effect together with NEW_TASK. A widget starts the activity
            // from outside any task, so NEW_TASK is required, and the alarms screen opens as the
            // root of a fresh task.
            val intent = Intent(context, MainScreenActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("monitorType", "Alarms")
                putExtra("from_alarm_widget", true)
            }
            // On free plans the logo is left without a click action and does nothing when tapped.
            logoModifier = logoModifier.clickable(actionStartActivity(intent))
        }
        Image(
            provider = ImageProvider(R.drawable.ic_widget_logo_lockup),
            contentDescription = context.getString(R.string.s247_site24x7),
            modifier = logoModifier,
            contentScale = ContentScale.Fit,
        )
        // Non-Success states show an empty string here. The text still takes the weight, so the
        // logo stays at the start and any actions stay at the end.
        Text(
            text = (state as? AlarmsWidgetState.Success)?.lastUpdatedTime ?: "",
            modifier = GlanceModifier.defaultWeight().padding(start = 10.dp),
            style = TextStyle(
                color = GlanceTheme.colors.onSurface,
                fontSize = TIMESTAMP_SP,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.End,
            ),
            maxLines = 1,
        )
        // Actions appear only once data has loaded, and never for BU users.
        if (state is AlarmsWidgetState.Success && !zPreferenceUtils.isBuUser()) {
            Row(
                modifier = GlanceModifier.padding(start = 12.dp),
                horizontalAlignment = Alignment.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                addWidgetTopBarActions(actionSize, context)
            }
        }
    }

    @Composable
    private fun ColumnScope.alarmRow(
        entity: AlarmsWidgetEntity,
        context: Context,
        showBottomBorder: Boolean,
        statusCellSize: Dp,
        statusIconSize: Dp,
        titleStartPad: Dp,
        reasonStartPad: Dp,
    ) {
        Row(
            modifier = GlanceModifier.fillMaxWidth().padding(
                start = ROW_INSET_DP,
                top = CELL_VERTICAL_DP,
                end = ROW_INSET_DP,
            ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            alarmRowCells(entity, this@ResizableAlarmWidgetUI, context, statusCellSize, statusIconSize, titleStartPad)
        }
        // Reason line, only on rows that have one.
        if (entity.reason.isNotBlank()) {
            Text(
                text = entity.reason,
                style = TextStyle(
                    color = ColorProvider(AnomalyRed),
                    fontSize = 14.sp,
                ),
                modifier = GlanceModifier.padding(
                    start = reasonStartPad,
                    top = 4.dp,
                    end = ROW_INSET_DP,
                    bottom = CELL_VERTICAL_DP,
                ),
                maxLines = 1,
            )
        }
        // Row divider, inset by the row padding.
        if (!showBottomBorder) return
        // The outer Box applies the horizontal inset and the inner 1.dp Box draws the line, so the
        // divider lines up with the row content above it.
        Box(
            modifier = GlanceModifier
                .fillMaxWidth()
                .padding(horizontal = ROW_INSET_DP)
        ) {
            // The colour is resolved to a fixed Color from this context's resources when the
            // widget is composed.
            val divColor = ColorProvider(Color(context.getColor(R.color.widget_divider)))
            Box(
                modifier = GlanceModifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(divColor)
            ) {}
        }
    }

    /**
     * Clickable banner with the confirmed anomaly count; opens the anomaly summary.
     */
    @Composable
    private fun ConfirmedAnomaliesBanner(context: Context, count: Int, showLabel: Boolean = false) {
        val accent = Color(context.getColor(R.color.widget_anomaly_fg))
        val anomalySp = ANOMALY_SP
        // With showLabel the banner uses a larger badge, corners and padding. The default false
        // gives the compact sizes.
        val badge = if (showLabel) 28.dp else 22.dp
        val cr = if (showLabel) 20.dp else 16.dp

        // The outer Box supplies the margins, so the coloured, rounded and clickable area is the
        // inner Row alone.
        Box(
            modifier = GlanceModifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = if (showLabel) 12.dp else 8.dp, end = 16.dp)
        )
        {
            // Padding is applied after the background and corner radius, so the spacing falls
            // inside the painted pill.
            Row(
                modifier = GlanceModifier
                    .fillMaxWidth()
                    .background(ColorProvider(Color(context.getColor(R.color.widget_anomaly_bg))))
                    .cornerRadius(cr)
                    .padding(
                        horizontal = if (showLabel) 14.dp else 10.dp,
                        vertical = if (showLabel) 12.dp else 8.dp,
                    )
                    .clickable(
                        actionStartActivity(
                            destinationIntent(
                                context,
                                "home/anomaly-summary",
                                AppticsEventDetails.Resizable_Widget_Anomaly_Clicked
                            )
                        )
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AccentBadge(
                    R.drawable.ic_navigation_anomaly_filled,
                    accent,
                    null,
                    badge,
                    if (showLabel) 16.dp else 12.dp,
                )
                // The weighted label fills the remaining width, which pushes the count to the end
                // of the row.
                Text(
                    text = context.getString(R.string.confirmed_anomaly),
                    modifier = GlanceModifier.defaultWeight().padding(start = if (showLabel) 10.dp else 8.dp),
                    style = TextStyle(
                        fontSize = anomalySp,
                        fontWeight = FontWeight.Medium,
                        color = ColorProvider(accent),
                    ),
                    maxLines = 1,
                )
                // The count is shown as given, with no cap or formatting.
                Text(
                    text = "$count",
                    modifier = GlanceModifier,
                    style = TextStyle(
                        fontSize = anomalySp,
                        fontWeight = FontWeight.Bold,
                        color = ColorProvider(accent),
                    ),
                    maxLines = 1,
                )
            }
        }
    }

    @Composable
    private fun ColumnScope.countTile(
        success: AlarmsWidgetState.Success,
    ) {
        // Only the count for status code "0" is shown.
        Image(
            provider = ImageProvider(getStatusIconFromCode("0")),
            contentDescription = null,
            modifier = GlanceModifier.size(30.dp),
        )
        // If the map has no "0" entry, the tile shows 0.
        Text(
            text = (success.statusCounts["0"] ?: 0).toString(),
            modifier = GlanceModifier.padding(top = 4.dp),
            style = TextStyle(
                color = GlanceTheme.colors.onSurface,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
            ),
            maxLines = 1,
        )
    }

    @Composable
    private fun MiniTopBar(context: Context, state: AlarmsWidgetState) {
        // The bar paints its own background colour, resolved from resources rather than from
        // GlanceTheme.
        Row(
            modifier = GlanceModifier
                .fillMaxWidth()
                .background(ColorProvider(Color(context.getColor(R.color.widget_background))))
                .padding(horizontal = 10.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            miniTopBarContent(context, state, this@ResizableAlarmWidgetUI)
        }
    }

    /**
     * ROW_INSET_DP is shared by the row padding, the reason's end padding and the divider inset,
     * so changing it moves all three together.
     */
    companion object {
        private val ANOMALY_SP = 12.sp
        private val TIMESTAMP_SP = 11.sp
        private val ROW_INSET_DP = 20.dp
        private val CELL_VERTICAL_DP = 8.dp
    }
}
