/*
 * Draws a one-tile home-screen widget from the stored StatusWidgetState. provideGlance reads the
 * current state and picks a branch: sign-out shows the logo tile, success goes through
 * WidgetSuccessState into StatusWidgetContent, and error or null asks InstanceClass's general
 * utils to update the widget instead of drawing. Every drawn tile is clickable and runs
 * NavigationCallBack with a monitorName parameter. onDelete clears the data stored for the widget,
 * keyed by the hash of its GlanceId, using the class's own IO scope.
 */
package com.adventnet.webmon.android.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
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
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.theme.GlanceColorScheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class StatusWidget : GlanceAppWidget() {
    /**
     * The SupervisorJob keeps one failed child job from cancelling the rest, and Dispatchers.IO
     * keeps data store work off the main thread; onDelete hands this scope to both data store
     * calls.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * This definition is where currentState below reads its StatusWidgetState.
     */
    override val stateDefinition = StatusWidgetStateDefinition

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // Reading the state inside provideContent lets the tile be redrawn from whatever state
            // the definition currently holds.
            val state = currentState<StatusWidgetState>()
            val ic = InstanceClass(context)

            CompositionLocalProvider() {
                if (state != null) {
                    when (state) {
                        is StatusWidgetState.Loading -> {
                            GlanceTheme {

                            }
                        }
                        is StatusWidgetState.SignOutState -> {
                            // The signed-out tile shows only the logo mark, with an empty count,
                            // so tapping it passes an empty monitorName to NavigationCallBack.
                            StatusWidgetContent(
                                R.drawable.ic_widget_logo_mark,
                                "",
                                "",
                                ""
                            )
                            actionRunCallback<NavigationCallBack>(actionParametersOf(monitorName to ""))
                        }

                        is StatusWidgetState.Success -> {
                            // selectedStatus picks the icon and click target, and statusCount is
                            // shown as text under it.
                            WidgetSuccessState(state.selectedStatus, state.statusCount, context)
                        }

                        is StatusWidgetState.ErrorState -> {
                            // An error state draws nothing here and only asks for a widget update
                            // through errorState.
                            errorState(ic)
                        }
                        else -> {
                            try {
                                "elseBranch $state"
                            } catch (e: Exception) {
                                "catch $state"
                            }
                        }
                    }
                } else {
                    // A null state is handled the same way as ErrorState.
                    errorState(ic)
                }
            }
        }
    }


    /**
     * id is a drawable resource shown as the icon, count is the text under it, and monitor becomes
     * the monitorName parameter passed when the tile is tapped.
     */
    @Composable
    fun StatusWidgetContent(
        id: Int,
        count: String,
        monitor: String,
        name: String
    ) {

        // The tile uses the onSecondary theme colour with 16dp rounded corners, and its content is
        // centred.
        Box(
            modifier = GlanceModifier
                .fillMaxSize()
                .background(GlanceColorScheme.glanceThemeColors.onSecondary).size(70.dp)
                .cornerRadius(16.dp),
            contentAlignment = Alignment.Center
        ) {

            // Tapping the tile navigates to the monitors of this status
            Column(
                modifier = GlanceModifier.fillMaxSize()
                    .clickable(actionRunCallback<NavigationCallBack>(actionParametersOf(monitorName to monitor))),
                verticalAlignment = Alignment.CenterVertically,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    provider = ImageProvider(id), contentDescription = null,
                    contentScale = androidx.glance.layout.ContentScale.Fit
                )

                Text(
                    modifier = GlanceModifier.padding(top = 4.dp),
                    text = count,
                    style = TextStyle(
                        color = GlanceTheme.colors.onBackground,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                )

            }

        }

    }


    /**
     * The data store is keyed by id.hashCode(), so that key must match the one used when the
     * widget's data was saved. Both calls run with the class scope after the base onDelete.
     */
    override suspend fun onDelete(context: Context, id: GlanceId) {
        super.onDelete(context, id)
        StatusWidgetDataStore.removeWidgetData(context, id.hashCode(), coroutineScope)
        StatusWidgetDataStore.clearWidgetData(context, id.hashCode(), coroutineScope)
    }

    /**
     * Maps a status name to its icon, click target and label, then draws the tile through
     * StatusWidgetContent.
     */
    @Composable
    fun WidgetSuccessState(
        selectedStatus: String,
        statusCount: String,
        context: Context
    ) {
        // Icons in the order: down, critical, trouble, up
        val statusImage = arrayListOf(
            R.drawable.down_widget,
            R.drawable.critical_widget,
            R.drawable.ic_status_trouble,
            R.drawable.up_widget
        )

        // Both sides are uppercased, so the match ignores case. For example, "critical" becomes
        // "CRITICAL", which picks statusImage[1] and the "Critical Monitors" target. A status
        // matching none of the four draws no tile.
        when (selectedStatus.uppercase()) {
            "Down".uppercase() -> {
                StatusWidgetContent(
                    statusImage[0],
                    statusCount,
                    "Down Monitors",
                    context.getString(R.string.s247_common_down),
                )
            }

            "Critical".uppercase() -> {
                StatusWidgetContent(
                    statusImage[1],
                    statusCount,
                    "Critical Monitors",
                    context.getString(R.string.s247_common_critical),
                )
            }

            "Trouble".uppercase() -> {
                StatusWidgetContent(
                    statusImage[2],
                    statusCount,
                    "Trouble Monitors",
                    context.getString(R.string.s247_common_trouble),
                )
            }

            "Up".uppercase() -> {
                StatusWidgetContent(
                    statusImage[3],
                    statusCount,
                    "Up Monitors",
                    context.getString(R.string.s247_common_up),
                )
            }

        }
    }

    /**
     * Draws nothing itself. It asks updateStatusWidget, with the InstanceClass's own context, to
     * refresh the widget.
     */
    private fun errorState(ic: InstanceClass) {
        ic.zGeneralUtils.updateStatusWidget(ic.context)
    }
}
