/*
 * Chooses the widget's layout from the stored CounterWidgetState: Success draws a row of five
 * status counts above a last-updated line, and every other state draws one centred message under
 * the logo. Each tap runs NavigationCallBack with a monitorName parameter, set to the status name
 * of a tapped count or to an empty string from a message panel.
 */
package com.adventnet.webmon.android.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.theme.GlanceColorScheme

/**
 * Home-screen widget with the number of monitors in each status (CounterWidgetReceiver). Its state
 * (CounterWidgetStateDefinition) is written by the receiver; a tap on a count opens the monitors of
 * that status, like the status widget.
 */
class CounterWidget : GlanceAppWidget() {

    /**
     * Points the widget at the store the receiver writes, so currentState below reads that same
     * CounterWidgetState.
     */
    override val stateDefinition = CounterWidgetStateDefinition

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // Only Success shows counts; the four other non-error states each map to one fixed
            // string resource.
            when (val state = currentState<CounterWidgetState>()) {
                is CounterWidgetState.Success -> Counts(state.list, context)
                is CounterWidgetState.SignOutState -> Message(context.getString(R.string.s247_common_login))
                is CounterWidgetState.BuUserState -> Message(context.getString(R.string.s247_common_no_data_available))
                is CounterWidgetState.NoNetworkState -> Message(context.getString(R.string.s247_common_no_internet_connection))
                is CounterWidgetState.Loading -> Message(context.getString(R.string.s247_common_loading))
                is CounterWidgetState.ErrorState -> {
                    // Asks the receiver for a fresh update.
                    InstanceClass(context).zGeneralUtils.updateCounterWidget(context)
                    // Until new state is stored, an error looks the same as BuUserState, and
                    // because the update request runs inside composition it is issued again
                    // whenever this branch recomposes.
                    Message(context.getString(R.string.s247_common_no_data_available))
                }
            }
        }
    }

    @Composable
    private fun Counts(counts: CounterWidgetDataClass, context: Context) {
        // The counts Row has defaultWeight, so it takes the height left after the timestamp text
        // below it.
        Column(
            modifier = GlanceModifier.fillMaxSize()
                .background(GlanceColorScheme.glanceThemeColors.onSecondary)
                .cornerRadius(16.dp)
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Each column has defaultWeight, so the five share the width equally; the last
            // argument is only the click parameter, e.g. tapping the fourth column sends "Trouble
            // Monitors".
            Row(modifier = GlanceModifier.fillMaxSize().defaultWeight(), verticalAlignment = Alignment.CenterVertically) {
                Count(R.drawable.up_widget, counts.upCount, context.getString(R.string.s247_common_up), "Up Monitors")
                Count(R.drawable.down_widget, counts.downCount, context.getString(R.string.s247_common_down), "Down Monitors")
                Count(R.drawable.critical_widget, counts.criticalCount, context.getString(R.string.s247_common_critical), "Critical Monitors")
                Count(R.drawable.ic_status_trouble, counts.troubleCount, context.getString(R.string.s247_common_trouble), "Trouble Monitors")
                Count(R.drawable.ic_status_maintenance, counts.maintenanceCount, context.getString(R.string.s247_common_maintenance), "Under maintenance")
            }
            // Shown as the state holds it; nothing here formats the time.
            Text(
                text = counts.lastUpdatedTime,
                style = TextStyle(color = GlanceTheme.colors.onBackground, fontSize = 10.sp, textAlign = TextAlign.Center)
            )
        }
    }

    /**
     * Stacks icon, bold count and label. The label is also the icon's content description, while
     * monitor goes only to the click action, so what is announced and what is sent can differ, as
     * with the maintenance label and "Under maintenance".
     */
    @Composable
    private fun RowScope.Count(icon: Int, count: String, label: String, monitor: String) {
        Column(
            modifier = GlanceModifier.defaultWeight()
                .clickable(actionRunCallback<NavigationCallBack>(actionParametersOf(monitorName to monitor))),
            verticalAlignment = Alignment.CenterVertically,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(provider = ImageProvider(icon), contentDescription = label)
            // count is a String shown as stored, with no number formatting.
            Text(
                text = count,
                style = TextStyle(color = GlanceTheme.colors.onBackground, fontSize = 14.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            )
            Text(
                text = label,
                style = TextStyle(color = GlanceTheme.colors.onBackground, fontSize = 10.sp, textAlign = TextAlign.Center)
            )
        }
    }

    /**
     * A tap anywhere on the panel sends an empty monitorName rather than a status name.
     */
    @Composable
    private fun Message(text: String) {
        Column(
            modifier = GlanceModifier.fillMaxSize()
                .background(GlanceColorScheme.glanceThemeColors.onSecondary)
                .cornerRadius(16.dp)
                .clickable(actionRunCallback<NavigationCallBack>(actionParametersOf(monitorName to ""))),
            verticalAlignment = Alignment.CenterVertically,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The logo is decorative, so only the message text is announced.
            Image(provider = ImageProvider(R.drawable.ic_widget_logo_mark), contentDescription = null)
            Text(
                text = text,
                style = TextStyle(color = GlanceTheme.colors.onBackground, fontSize = 12.sp, textAlign = TextAlign.Center)
            )
        }
    }
}
