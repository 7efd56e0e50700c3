package com.adventnet.webmon.android.widget

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.lazy.LazyListScope
import androidx.glance.appwidget.lazy.itemsIndexed
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.color.ColorProviders
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.unit.ColorProvider
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.theme.GlanceColorScheme

/**
 * Resizable Glance app widget that lists alarms and renders the loading,
 * user, sign-out and error states.
 */
class ResizableAlarmWidgetUI() : GlanceAppWidget() {

    /**
     * Exact mode composes the content at the size the launcher reports and recomposes it on every
     * resize, so layouts can scale to the real widget size.
     */
    override val sizeMode: SizeMode = SizeMode.Exact

    override val stateDefinition: GlanceStateDefinition<*>
        get() = AlarmsWidgetStateDefinition

    /**
     * This is a getter, so the scheme is read again on each access rather than stored.
     */
    private val widgetColors: ColorProviders
        get() = GlanceColorScheme.glanceThemeColors

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            TopFiveAlarmsListComposable(context)
        }
    }

    @SuppressLint("RestrictedApi")
    @Composable
    private fun alarmsListContent(context: Context, state: AlarmsWidgetState?, ic: InstanceClass) {
        if (state != null) {
            when (state) {
                // Loading and NoNetworkState share one layout; the state is passed on so
                // loadingContent can tell them apart.
                AlarmsWidgetState.Loading, AlarmsWidgetState.NoNetworkState -> {
                    GlanceTheme(colors = widgetColors) {
                        loadingContent(context, state)
                    }
                }
                is AlarmsWidgetState.Success -> {
                    // Overrides are applied first so that image loading and rendering both work
                    // from the same adjusted list.
                    val success = withAssignOverrides(context, state)
                    // This call sits in the composition, so it runs again on every recomposition
                    // of a Success state.
                    getBitmapFromUrl(context, success.list)
                    GlanceTheme(colors = widgetColors) {
                        successContent(this, context, success)
                    }
                }
                is AlarmsWidgetState.UserState -> {
                    GlanceTheme(colors = widgetColors) {
                        userStateContent(context, state)
                    }
                }
                is AlarmsWidgetState.SignOutState -> {
                    GlanceTheme(colors = widgetColors) {
                        signOutContent(context)
                    }
                }
                is AlarmsWidgetState.ErrorState -> {
                    // Errors render the same layout as a null state, without the GlanceTheme
                    // wrapper the other branches use.
                    nullState(ic)
                }
                else -> {
                    // Unknown state: fall back to the empty layout
                    nullState(ic)
                    try {
                        "elseBranch $state"
                    } catch (e: Exception) {
                        "catch $state"
                    }
                }
            }
        } else {
            // A null state, where nothing has been stored yet, gets the same fallback layout.
            nullState(ic)
        }
    }

    @SuppressLint("RestrictedApi")
    @Composable
    private fun userStateContent(context: Context,state: AlarmsWidgetState.UserState) {

        Box(
            modifier = GlanceModifier
                .fillMaxSize()
                .background(ColorProvider(Color(context.getColor(R.color.widget_background))))
                .padding(bottom = 16.dp),
            contentAlignment = Alignment.TopStart){

            userStateBoxContent(context,state)

        }
    }

    @SuppressLint("RestrictedApi")
    @Composable
    fun ErrorHandlingState(context: Context) {
        Box(
            modifier = GlanceModifier
                .fillMaxSize()
                .background(ColorProvider(Color(context.getColor(R.color.widget_background))))
                .padding(bottom = 16.dp)
        ) {
            errorHandlingContent(context)
        }
    }


    @SuppressLint("RestrictedApi")
    @Composable
    private fun alarmRowAssignIcon(scale : Float){
        Image(
            provider = ImageProvider(R.drawable.ic_widget_assign_technician),
            contentDescription = "iconImage",
            modifier = GlanceModifier.size((18.25f*scale).dp , (14f*scale).dp),
            contentScale = ContentScale.Fit
        )
    }

    @SuppressLint("RestrictedApi")
    @Composable
    private fun alarmRowAddIcon(scale : Float){
        Image(
            provider = ImageProvider(R.drawable.add_technician),
            contentDescription = "iconImage",
            modifier = GlanceModifier.size((16f*scale).dp),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(ColorProvider(Color.White))
        )
    }


    @SuppressLint("RestrictedApi", "CoroutineCreationDuringComposition")
    private fun LazyListScope.alarmColumnItems(
        state: List<Map<String, Any>>, ic: ResizableAlarmWidgetUI,context: Context ,showAssignBtn : Boolean,
    ) {
        // The item value is ignored; each row gets the whole list and its index and looks up its
        // own entry.
        itemsIndexed(state) { index, _ ->
            alarmRowContent(state, ic, context, index, showAssignBtn = showAssignBtn)
        }
    }

    @SuppressLint("RestrictedApi")
    @Composable
    private fun successContent(ic: ResizableAlarmWidgetUI, context: Context, success: AlarmsWidgetState.Success) {
        Box(
            modifier = GlanceModifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            successBoxContent(ic, context, success)
        }
    }

    @SuppressLint("RestrictedApi")
    @Composable
    private fun columnContent(ic: ResizableAlarmWidgetUI, context: Context, state: AlarmsWidgetState) {
        Column {
            columnItems(ic, context, state)
        }
    }

    @Composable
    private fun ColumnScope.columnItems(ic: ResizableAlarmWidgetUI, context: Context,  state : AlarmsWidgetState){
        // Column children stack in call order, so the top bar stays above the sub-content.
        AddWidgetTopBar(context, state)
        SubContent(state)
    }

    @SuppressLint("RestrictedApi")
    @Composable
    fun SubContent(widgetState : AlarmsWidgetState){
        // The row fills all of its space so the centering below places subContentRow in the middle
        // of the widget.
        val modifier = GlanceModifier
            .fillMaxSize()
        Row(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalAlignment = Alignment.CenterVertically
        ) {
            subContentRow(widgetState,this)
        }
    }

}
