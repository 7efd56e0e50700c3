package com.adventnet.webmon.android.widget

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.LocalState
import androidx.glance.background
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.appwidget.CircularProgressIndicator
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.LocalAppWidgetOptions
import androidx.glance.appwidget.cornerRadius
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass

/**
 * Size-aware Glance alarm widget; layouts branch on the measured widget size.
 */
class ResizableAlarmWidgetUI : GlanceAppWidget() {

    /** Alarm row icon **/
    @Composable
    private fun AlarmRowIcon(bitmap: Bitmap, iconSize: Dp, action: Action) {
        Image(
            provider = ImageProvider(bitmap),
            contentDescription = "iconImage",
            modifier = GlanceModifier.size(iconSize).cornerRadius(iconSize / 2).clickable(action),
            contentScale = ContentScale.Fit
        )
    }

    /** Widget root content for the current alarms state **/
    @Composable
    fun TopFiveAlarmsListComposable(context: Context) {
        val ic = InstanceClass(context)
        // The cast throws if the Glance state is not an AlarmsWidgetState.
        val state = LocalState.current as AlarmsWidgetState

        CompositionLocalProvider {
            TopFiveAlarmsListContent(state, this@ResizableAlarmWidgetUI, context, ic)
        }
    }

    /** Top bar refresh icon */
    @Composable
    private fun AddWidgetTopBarIcon(iconSize: Dp) {
        Image(
            provider = ImageProvider(R.drawable.ic_widget_refresh),
            contentDescription = null,
            modifier = GlanceModifier.size(iconSize * 0.69f)
        )
    }

    /** Content for error handling state **/
    @Composable
    private fun ColumnScope.ErrorHandlingStateContent(ui: ResizableAlarmWidgetUI, context: Context) {
        // The header is always drawn with SignOutState here, whatever caused the error.
        ui.AddWidgetTopBar(LocalContext.current, AlarmsWidgetState.SignOutState)
        Column(
            modifier = GlanceModifier.fillMaxSize().background(ColorProvider(Color(context.getColor(R.color.widget_background)))),
            verticalAlignment = Alignment.CenterVertically,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {}
    }

    /** Loading state spinner / user message / no network message **/
    @Composable
    private fun RowScope.SubContentBody(state: AlarmsWidgetState) {
        // These checks are independent. A state matching none of them draws nothing in this row.
        if (state is AlarmsWidgetState.Loading) {
            CircularProgressIndicator(modifier = GlanceModifier.size(25.dp), color = GlanceTheme.colors.onSurface)
        }
        if (state is AlarmsWidgetState.UserState) {
            Text(
                text = state.content,
                modifier = GlanceModifier.padding(17.dp),
                style = TextStyle(color = GlanceTheme.colors.onSurface, fontSize = 14.sp)
            )
        } else if (state is AlarmsWidgetState.NoNetworkState) {
            Text(
                text = LocalContext.current.getString(R.string.s247_common_no_internet_connection),
                modifier = GlanceModifier.padding(17.dp),
                style = TextStyle(color = GlanceTheme.colors.onSurface, fontSize = 14.sp)
            )
        }
    }

    /** Alarm rows capped to [maxRowsFor] so the list never runs off the widget. */
    @Composable
    private fun ColumnScope.SuccessComposableAlarms(
        ui: ResizableAlarmWidgetUI,
        context: Context,
        success: AlarmsWidgetState.Success,
        labelled: Boolean
    ) {
        // Row count comes from the widget options. take() returns the whole list when it is
        // shorter than rows.
        val rows = maxRowsFor(LocalAppWidgetOptions.current)
        ui.AlarmColumn(context, success.list.take(rows), labelled)
    }

    /** Widget header */
    @Composable
    fun AddWidgetTopBar(context: Context, widgetState: AlarmsWidgetState) {
        val size = LocalSize.current
        // Compact is decided first and takes priority. Tablet sizing applies only when the widget
        // is not compact.
        val compact = size.height < COMPACT_MAX_HEIGHT
        val tablet = !compact && size.width >= TABLET_MIN_WIDTH
        val padding = if (compact) 12.dp else 16.dp
        val iconSize = if (compact) 18.dp else if (tablet) 40.dp else 24.dp
        val buttonSize = if (compact) 26.dp else if (tablet) 40.dp else 32.dp
        Row(
            modifier = GlanceModifier.fillMaxWidth()
                .background(ColorProvider(Color(context.getColor(R.color.widget_background))))
                .padding(padding, padding, padding, padding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AddWidgetTopBarRow(context, iconSize, widgetState, this@ResizableAlarmWidgetUI, buttonSize)
        }
    }

    /**
     * Quick-actions row; action labels are shown only when the widget is at
     * least [LABELLED_ACTION_MIN_WIDTH] wide.
     */
    @Composable
    fun QuickActionsRow(context: Context) {
        val labelled = LocalSize.current.width >= LABELLED_ACTION_MIN_WIDTH
        Row(
            modifier = GlanceModifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            QuickActionsRowContent(this@ResizableAlarmWidgetUI, context, labelled)
        }
    }

    /**
     * Status counts grid sized to the widget. When only a single cell fits,
     * a single count tile is shown instead.
     */
    @Composable
    fun StatusCountsPanel(context: Context, widgetState: AlarmsWidgetState.Success) {
        val size = LocalSize.current
        val wideHeader = size.height >= NARROW_HEADER_MIN_HEIGHT
                && size.width >= NARROW_HEADER_MIN_WIDTH
        // The 44dp taken off for the wide header leaves the rest of the height for grid rows. For
        // example, 200dp tall gives 156dp, and 156 / 70 truncates to 2 rows.
        val panelHeight = size.height - (if (wideHeader) 44.dp else 0.dp)
        // Width minus 6dp padding on each side, divided into 52dp cells. For example, 250dp gives
        // 238 / 52, which truncates to 4 columns.
        val columnsByWidth = ((size.width.value - 2 * 6f) / 52f).toInt()
        // Columns are clamped to 1..STATUS_ORDER.size. A very narrow widget still gets one column
        // and never more columns than statuses.
        val columns = columnsByWidth.coerceIn(1, STATUS_ORDER.size)
        // Rows use the same clamp, so a short widget, or a negative height after subtracting the
        // header, still yields one row.
        val rows = (panelHeight.value / 70f).toInt().coerceIn(1, STATUS_ORDER.size)
        // A 1x1 grid would show only one status, so a single count tile is drawn instead. The
        // return keeps the grid from also being drawn.
        if (rows * columns <= 1) {
            CountTile(context, widgetState)
            return
        }
        Column(
            modifier = GlanceModifier.fillMaxSize()
                .background(ColorProvider(Color(context.getColor(R.color.widget_background))))
        ) { StatusCountsPanelGrid(wideHeader, this@ResizableAlarmWidgetUI, context, widgetState, columns, rows) }
    }
}
