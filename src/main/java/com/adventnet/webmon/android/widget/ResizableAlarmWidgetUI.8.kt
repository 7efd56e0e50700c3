package com.adventnet.webmon.android.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.ContentScale
import androidx.glance.layout.RowScope
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.entities.AlarmsWidgetEntity
import com.adventnet.webmon.android.util.getStatusIconFromCode

class ResizableAlarmWidgetUI : GlanceAppWidget() {

    /**
     * Text and spacing sizes shared by the row and account composables.
     */
    companion object {
        // ── Shared metric sizes ───────────────────────────────────────────────

        private val STATUS_COUNT_SP = 16.sp

        private val DURATION_SP = 12.sp

        private val STATUS_ICON_GAP_DP = 10.dp

        private val ACCOUNT_NAME_SP = 12.sp

        private val ACCOUNT_EMAIL_SP = 10.sp
    }

    /** Which optional footer parts are shown. */
    private data class Footer(val showBanner: Boolean, val showActions: Boolean)

    /**
     * Picks which footer extras to show from the widget height [f] (dp): both when at least 72dp
     * remain after all of them, only the actions when at least 72dp remain after those, else none.
     */
    private fun footerFor(f: Float, z: Boolean): Footer {
        /**
         * z selects the larger set of row heights (dp) for every fixed row.
         */
        val headerH = if (z) 72f else 64f
        val bannerLine = if (z) 93f else 83f
        val actionLine = if (z) 64f else 46f
        val footerH = if (z) 80f else 60f
        // Height left after the fixed rows.
        val available = f - headerH - 64f - bannerLine - 22f - 16f
        val free = available - actionLine - footerH
        return when {
            // Example with z=true and f=500: available = 500-72-64-93-22-16 = 233 and free =
            // 233-64-80 = 89, so both parts show.
            free >= 72f -> Footer(showBanner = true,  showActions = true)
            // Example with z=false and f=400: available = 151 and free = 45, which is under 72,
            // but 151-60 = 91, so only the actions show. This branch does not subtract actionLine.
            available - footerH >= 72f -> Footer(showBanner = false, showActions = true)
            else -> Footer(showBanner = false, showActions = false)
        }
    }

    @Composable
    private fun AlarmColumn(context: Context, list: List<AlarmsWidgetEntity>, compact: Boolean) {
        LazyColumn(modifier = GlanceModifier.fillMaxSize()) {
            alarmColumnItems(list, context, compact, this)
        }
    }

    @Composable
    private fun quickActionContent(context: Context, action: QuickAction, z: Boolean) {
        QuickActionTile(context, action, z)
    }

    @Composable
    private fun accentBadgeContent(i: Int, f: Dp, s: String) {
        Image(
            provider = ImageProvider(i),
            contentDescription = s,
            modifier = GlanceModifier.size(f),
            colorFilter = ColorFilter.tint(ColorProvider(Color.White)),
        )
    }

    @Composable
    private fun alarmRowContent(entity: AlarmsWidgetEntity, f: Dp, z: Boolean, context: Context, f1: Dp, f2: Dp, f3: Dp) {
        Column {
            alarmRowColumn(entity, f, z, context, f1, f2, f3, this)
        }
    }

    @Composable
    private fun RowScope.alarmRowRowContent(entity: AlarmsWidgetEntity, f: Dp, context: Context) {
        Box {
            Image(
                provider = ImageProvider(getStatusIconFromCode(entity.status)),
                contentDescription = "statusImage",
                modifier = GlanceModifier.size(f),
                contentScale = ContentScale.Fit,
            )
        }
        // defaultWeight gives the text column the width left after the icon, so long names are cut
        // to one line instead of pushing the row.
        Column(
            modifier = GlanceModifier
                .defaultWeight()
                .padding(start = STATUS_ICON_GAP_DP),
        ) {
            Text(
                text = entity.name,
                style = TextStyle(
                    color = GlanceTheme.colors.onSurface,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                ),
                maxLines = 1,
            )
            Text(
                text = entity.duration,
                style = TextStyle(
                    color = ColorProvider(Color(context.getColor(R.color.widget_text_muted))),
                    fontSize = DURATION_SP,
                ),
                maxLines = 1,
            )
        }

    }

    @Composable
    private fun ColumnScope.accountRowContent(s: String, z: Boolean, s1: String, context: Context) {
        // Empty strings are skipped so that a blank line does not take up height.
        if (s.isNotEmpty()) Text(
            text = s,
            style = TextStyle(
                color = GlanceTheme.colors.onSurface,
                fontSize = if (z) STATUS_COUNT_SP else ACCOUNT_NAME_SP,
                fontWeight = FontWeight.Medium,
            ),
            maxLines = 1,
        )
        if (s1.isNotEmpty()) Text(
            text = s1,
            style = TextStyle(
                color = ColorProvider(Color(context.getColor(R.color.widget_text_muted))),
                fontSize = if (z) ACCOUNT_NAME_SP else ACCOUNT_EMAIL_SP,
                fontWeight = FontWeight.Normal,
            ),
            maxLines = 1,
        )
    }

    @Composable
    private fun successPanelContent(context: Context, success: AlarmsWidgetState.Success) {
        StatusCountsPanel(context, success)
    }

    @Composable
    private fun successBoxContent(context: Context, success: AlarmsWidgetState.Success) {
        Box(
            modifier = GlanceModifier
                .fillMaxSize()
                .background(ColorProvider(Color(context.getColor(R.color.widget_background)))),
            contentAlignment = Alignment.Center,
        ) { StatusCountsRow(context, success) }
    }

    @Composable
    private fun successColumnContent(context: Context, success: AlarmsWidgetState.Success, z: Boolean, z1: Boolean, footer: Footer) {
        Column(modifier = GlanceModifier.fillMaxSize()) {
            successColumnItems(context, success, z, z1, footer, this)
        }
    }

    // ── Technician overrides ─────────────────────────────────────────────────

    private fun withAssignOverrides(
        context: Context,
        success: AlarmsWidgetState.Success,
    ): AlarmsWidgetState.Success {
        var changed = false
        // Presized to the source list, since every entity maps to exactly one output entry.
        val list = success.list.mapTo(ArrayList(success.list.size)) { entity ->
            val override = WidgetTechnicianAssignment.overrideFor(context, entity.monitorId)
                ?: return@mapTo entity
            // An override equal to the stored techId is removed from storage even though the
            // entity is unchanged, so this has a side effect when nothing changed.
            if (override == entity.techId) {
                // the entity already carries the override — drop it
                WidgetTechnicianAssignment.clearOverride(context, entity.monitorId)
                entity
            } else {
                changed = true
                // Arguments are positional and must follow the constructor's order. Only the
                // techId slot takes the override, and every other field comes from the entity.
                AlarmsWidgetEntity(
                    entity.monitorId,
                    entity.outageId,
                    entity.categories,
                    entity.name,
                    entity.status,
                    entity.duration,
                    override,
                    entity.zaaid,
                    entity.reason,
                    entity.monitorType,
                )
            }
        }
        // Returns the original state object when no entity took an override.
        return if (changed) success.copy(list = list) else success
    }

    @Composable
    private fun ColumnScope.successStatusRow(context: Context, success: AlarmsWidgetState.Success, z: Boolean) {
        StatusCountsRow(context, success, z)
    }

}
