package com.adventnet.webmon.android.widget

import android.content.Context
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
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.getStatusIconFromCode
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK

class ResizableAlarmWidgetUI : GlanceAppWidget() {

    /** Which optional footer sections the success layout shows. */
    private data class Footer(
        val showBanner: Boolean,
        val showActions: Boolean
    )

    @Composable
    private fun QuickActionTile(context: Context, action: QuickAction, showLabel: Boolean) {
        /**
         * The whole tile is the click target, and it opens the destination built from the action's
         * route and event. The label text is not a separate target.
         */
        Column(
            modifier = GlanceModifier
                .fillMaxWidth()
                .background(ColorProvider(action.tile))
                .cornerRadius(16.dp)
                .padding(vertical = 10.dp)
                .clickable(actionStartActivity(destinationIntent(context, action.route, action.event))),
            verticalAlignment = Alignment.CenterVertically,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AccentBadge(
                action.icon,
                action.accent,
                action.label,
                28.dp,
                15.dp
            )
            // The label can be dropped to save height. The badge still receives the label either
            // way.
            if (showLabel) {
                Text(
                    text = action.label,
                    modifier = GlanceModifier.padding(top = 6.dp),
                    maxLines = 1,
                    style = TextStyle(
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium,
                        color = GlanceTheme.colors.onSurface,
                        textAlign = TextAlign.Center
                    )
                )
            }
        }
    }

    /** Content of the quick actions row: one equally weighted slot per action. */
    @Composable
    private fun RowScope.QuickActionsRowItems(context: Context, showLabels: Boolean) {
        // Every tile gets the same weight, so the actions split the row width evenly. The 4 dp on
        // each side leaves an 8 dp gap between neighbouring tiles.
        quickActions(context).forEach { action ->
            Box(
                modifier = GlanceModifier
                    .defaultWeight()
                    .padding(horizontal = 4.dp)
            ) {
                QuickActionTile(context, action, showLabels)
            }
        }
    }

    /**
     * Status counts panel: optional mini top bar, then the counts column
     * stretched to fill the remaining height.
     */
    @Composable
    private fun ColumnScope.statusCountsPanelContent(
        context: Context,
        success: AlarmsWidgetState.Success,
        running: Int,
        paused: Int,
        showCompactTopBar: Boolean
    ) {
        // The mini top bar, when shown, takes its height first. The weighted counts column then
        // gets whatever remains.
        if (showCompactTopBar) MiniTopBar(context, success)
        Column(
            modifier = GlanceModifier
                .defaultWeight()
                .fillMaxWidth()
                .padding(horizontal = 6.dp, vertical = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            statusCountsPanelItems(running, paused, success)
        }
    }

    /** Rounded container of the status counts row. */
    @Composable
    private fun StatusCountsRowContent(
        context: Context,
        success: AlarmsWidgetState.Success,
        spacerWidth: Dp,
        isTablet: Boolean
    ) {
        // Padding comes after the background, so the 12 dp inset falls inside the rounded
        // container rather than outside it.
        Row(
            modifier = GlanceModifier
                .fillMaxWidth()
                .background(
                    ColorProvider(Color(context.getColor(R.color.widget_status_container)))
                )
                .cornerRadius(16.dp)
                .padding(vertical = 12.dp)
        ) {
            statusCountsRowItems(success, spacerWidth, isTablet)
        }
    }

    /** Icon above its count for one status code. */
    @Composable
    private fun ColumnScope.StatusPillContent(
        statusCode: String,
        isTablet: Boolean,
        state: AlarmsWidgetState.Success
    ) {
        Image(
            provider = ImageProvider(getStatusIconFromCode(statusCode)),
            contentDescription = null,
            modifier = GlanceModifier.size(if (isTablet) STATUS_ICON_TABLET_DP else STATUS_ICON_DP)
        )
        // A status code with no entry in statusCounts shows as 0 rather than leaving the pill
        // without a count.
        val count = state.statusCounts[statusCode] ?: 0
        Text(
            text = count.toString(),
            modifier = GlanceModifier.padding(top = if (isTablet) 8.dp else 6.dp),
            style = TextStyle(
                fontWeight = FontWeight.Bold,
                fontSize = STATUS_COUNT_SP,
                color = GlanceTheme.colors.onSurface
            ),
            maxLines = 1
        )
    }

    /** Background box of the success layout; the bottom inset is dropped in compact mode. */
    @Composable
    private fun SuccessComposableContent(
        context: Context,
        compact: Boolean,
        success: AlarmsWidgetState.Success,
        isTablet: Boolean,
        footer: Footer
    ) {
        Box(
            modifier = GlanceModifier
                .fillMaxSize()
                .background(ColorProvider(Color(context.getColor(R.color.widget_background))))
                .padding(bottom = if (compact) 0.dp else 16.dp)
        ) {
            SuccessBoxContent(context, success, compact, isTablet, footer)
        }
    }

    @Composable
    private fun ColumnScope.SuccessColumnContent(
        context: Context,
        success: AlarmsWidgetState.Success,
        compact: Boolean,
        isTablet: Boolean,
        footer: Footer
    ) {
        AddWidgetTopBar(context, success)
        // The divider and account row appear only in the full layout. Compact mode keeps just the
        // top bar and the centered content.
        if (!compact) {
            TopBarDivider(context)
            AccountRow(context, isTablet)
        }
        // In compact mode the weighted box takes all height left under the top bar, so the center
        // content is centered in the remaining space.
        if (compact) {
            Box(
                modifier = GlanceModifier
                    .defaultWeight()
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                SuccessCenterContent(context, success, isTablet)
            }
        } else {
            StatusCountsRow(context, success, isTablet)
        }
        if (!compact) {
            Text(
                text = context.getString(R.string.s247_widget_recent_alarms),
                modifier = GlanceModifier.padding(start = 16.dp, top = 4.dp, bottom = 2.dp),
                style = TextStyle(
                    color = ColorProvider(Color(context.getColor(R.color.widget_text_muted))),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
            )
        }
        // The alarms list is built only in the full layout and only while the user is signed in.
        // When it is skipped, no weighted column takes the spare height, so the banner and actions
        // sit right under the section label.
        if (!compact && IAMOAuth2SDK.getInstance(context).isUserSignedIn()) {
            Column(
                modifier = GlanceModifier
                    .defaultWeight()
                    .fillMaxWidth()
            ) {
                SuccessAlarmsList(context, success, isTablet)
            }
        }
        // Footer flags only matter in the full layout. Compact mode never shows the banner or the
        // quick actions, even when the flags are set.
        if (!compact) {
            if (footer.showBanner) {
                // Falls back to 23 when there is no positive anomaly count.
                ConfirmedAnomaliesBanner(
                    context,
                    success.anomalyCount.takeIf { it > 0 } ?: 23,
                    isTablet
                )
            }
            if (footer.showActions) {
                QuickActionsRow(context)
            }
        }
    }

    @Composable
    private fun TopBarDivider(context: Context) {
        // An empty 1 dp tall box, filled with the divider color, draws a full-width line.
        Box(
            modifier = GlanceModifier
                .fillMaxWidth()
                .height(1.dp)
                .background(ColorProvider(Color(context.getColor(R.color.widget_divider))))
        ) {}
    }

    /** Background box of the top five alarms list. */
    @Composable
    private fun TopFiveAlarmsListBackground(context: Context, state: AlarmsWidgetState) {
        // Unlike the success layout, this background always keeps the 16 dp bottom inset.
        Box(
            modifier = GlanceModifier
                .fillMaxSize()
                .background(ColorProvider(Color(context.getColor(R.color.widget_background))))
                .padding(bottom = 16.dp)
        ) {
            TopFiveAlarmsContent(context, state)
        }
    }

}
