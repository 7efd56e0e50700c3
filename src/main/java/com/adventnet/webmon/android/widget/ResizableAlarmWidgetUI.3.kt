package com.adventnet.webmon.android.widget

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalSize
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.unit.ColorProvider
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.util.ZPreferenceUtils

class ResizableAlarmWidgetUI : GlanceAppWidget() {

    companion object {
        private val TABLET_MIN_WIDTH = 350.dp
        private val LIST_MIN_WIDTH = 120.dp
        private val HEADER_MIN_HEIGHT = 110.dp
        private val COMPACT_MAX_HEIGHT = 200.dp
        // Horizontal inset of the account row.
        private val ROW_INSET_DP = 16.dp
    }

    private var zPreferenceUtils = ZPreferenceUtils(ApplicationClass.getInstance())

    // Adaptive Footer visibility based on height
    private data class Footer(val showBanner: Boolean, val showActions: Boolean)

    // Chooses the layout that fits the current widget size.
    @Composable
    fun SuccessComposable(context: Context, widgetState: AlarmsWidgetState.Success) {
        // Width is checked before height, so a widget narrower than 120dp always gets the compact
        // layout, whatever its height.
        val isExtremelyCompact = LocalSize.current.width < LIST_MIN_WIDTH

        if (isExtremelyCompact) {
            GlanceTheme(colors = getWidgetColors()) { successCompactContent(this, context, widgetState) }
            return
        }

        // Reached only at 120dp width or more. Under 110dp of height the short layout is used
        // instead of the full one.
        val isLimitedVertical = LocalSize.current.height < HEADER_MIN_HEIGHT

        if (isLimitedVertical) {
            GlanceTheme(colors = getWidgetColors()) { successShortContent(context, this, widgetState) }
            return
        }
        // From here the size is at least 120dp wide and 110dp tall. For example, a 360x180dp size
        // is compact (under 200dp) and tablet width (350dp or more).
        val height = LocalSize.current.height
        val isCompact = height < COMPACT_MAX_HEIGHT
        val isTab = LocalSize.current.width >= TABLET_MIN_WIDTH
        val footer = footerFor(height, isTab)
        GlanceTheme(colors = getWidgetColors()) { successFullContent(context, isCompact, this, widgetState, isTab, footer) }
    }

    @Composable
    private fun RowScope.addWidgetTopBarRow(
        size: Float,
        context: Context
    ): Unit = Row(
        modifier = GlanceModifier.clickable(
            actionRunCallback<RefreshCallBack>(
                actionParametersOf(
                    isAlarmWidget to true,
                    fromResizableWidget to true
                )
            )
        ),
    ) {
        // The whole row, not just one icon, triggers the refresh callback.
        addWidgetTopBarRowContent(size, context)
    }

    @Composable
    private fun countTile(success: AlarmsWidgetState.Success) {
        // Tapping the tile navigates with the fixed "Down Monitors" name.
        Column(
            modifier = GlanceModifier.clickable(
                actionRunCallback<NavigationCallBack>(
                    actionParametersOf(
                        monitorName to "Down Monitors",
                        fromResizableWidget to true
                    )
                )
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            countTileContent(success)
        }
    }

    @Composable
    private fun RowScope.miniTopBarRow(
        context: Context,
        state: AlarmsWidgetState,
        ui: ResizableAlarmWidgetUI
    ) {
        Image(
            provider = ImageProvider(R.drawable.ic_widget_logo_mark),
            contentDescription = context.getString(R.string.s247_site24x7),
            modifier = GlanceModifier.size(26.dp).let {
                // On the free plan the logo is drawn without a click action, so tapping it opens
                // nothing.
                if (ui.zPreferenceUtils.isFreePlan()) {
                    it
                } else {
                    it.clickable(
                        onClick = actionStartActivity(
                            Intent(context, MainScreenActivity::class.java).apply {
                                // CLEAR_TASK with NEW_TASK starts the main screen in a fresh task
                                // rather than on top of an existing back stack.
                                flags =
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                putExtra("monitorType", "Alarms")
                                putExtra("from_alarm_widget", true)
                            }
                        )
                    )
                }
            }
        )
        // Empty weighted box pushes the refresh icon to the far end of the row.
        Box(modifier = GlanceModifier.defaultWeight()) {}
        // Refresh is offered only once data has loaded successfully, and never when isBuUser() is
        // true.
        if (state is AlarmsWidgetState.Success && !ui.zPreferenceUtils.isBuUser()) {
            Image(
                provider = ImageProvider(R.drawable.ic_widget_refresh),
                contentDescription = null,
                modifier = GlanceModifier.size(20.dp).clickable(
                    actionRunCallback<RefreshCallBack>(
                        actionParametersOf(
                            isAlarmWidget to true,
                            fromResizableWidget to true,
                        )
                    )
                )
            )
        }
    }

    @Composable
    private fun statusPill(
        success: AlarmsWidgetState.Success,
        title: String,
        monitorName: String,
        modifier: GlanceModifier,
        mini: Boolean = false
    ) {
        Column(
            modifier = modifier.clickable(
                actionRunCallback<NavigationCallBack>(
                    actionParametersOf(
                        com.adventnet.webmon.android.widget.monitorName to monitorName,
                        fromResizableWidget to true
                    )
                )
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            statusPillContent(title, mini, success)
        }
    }

    @Composable
    private fun accountRow(applicationContext: Context, isSmall: Boolean) {
        val zPreferenceUtils2 = ApplicationClass.getInstance().zPreferenceUtils
        val userData2 = zPreferenceUtils2.getUserData()
        // A blank display name falls back to userNameFromAccountsList, then to an empty string, so
        // accountName2 is never null.
        val accountName2 = (userData2?.getDisplayName()?.takeIf { it.isNotBlank() }
            ?: zPreferenceUtils2.userNameFromAccountsList
            ?: "")
        val email2 = userData2?.getEmail() ?: ""

        // With neither a name nor an email the row is not drawn at all, and takes no space.
        if (accountName2.isEmpty() && email2.isEmpty()) return

        Column(
            modifier = GlanceModifier.fillMaxWidth()
                .background(
                    ColorProvider(Color(applicationContext.getColor(R.color.widget_background)))
                )
                .padding(
                    start = ResizableAlarmWidgetUI.ROW_INSET_DP,
                    top = 12.dp,
                    end = ResizableAlarmWidgetUI.ROW_INSET_DP,
                    bottom = 12.dp
                )
        ) {
            accountRowContent(accountName2, isSmall, email2, applicationContext)
        }
    }

}
