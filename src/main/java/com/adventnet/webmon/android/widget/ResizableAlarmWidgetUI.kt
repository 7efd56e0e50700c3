/*
 * Renders a resizable home-screen widget with Jetpack Glance and picks a layout from the exact
 * widget size and the alarms state that AlarmsWidgetStateDefinition supplies. provideGlance
 * composes TopFiveAlarmsListComposable, which reads that state and passes it to alarmsListContent.
 * Loading, no-network, user and sign-out states get a top bar plus a message. Error and null
 * states trigger a throttled widget refresh. Success states first get local technician overrides,
 * then SuccessComposable chooses a counts row, a counts grid or the full layout with header,
 * status counts, recent alarms and footer. Technician photos are fetched in the background with
 * Coil into a companion cache shared by every instance, so a photo shows on a later composition
 * once its load has finished. Taps are Glance actions that either run callbacks or start
 * activities with extras naming a destination.
 */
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
import androidx.compose.ui.unit.times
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
import androidx.compose.runtime.CompositionLocalProvider
import androidx.glance.GlanceTheme
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.LocalState
import androidx.glance.action.Action
import androidx.glance.appwidget.CircularProgressIndicator
import androidx.glance.appwidget.LocalAppWidgetOptions
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.ContentScale
import androidx.glance.layout.RowScope
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import androidx.glance.text.TextAlign
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.getStatusIconFromCode
import com.adventnet.webmon.android.util.getStatusColor
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import android.annotation.SuppressLint
import androidx.glance.ColorFilter
import androidx.glance.GlanceId
import androidx.glance.appwidget.lazy.LazyListScope
import androidx.glance.appwidget.lazy.itemsIndexed
import androidx.glance.appwidget.provideContent
import androidx.glance.color.ColorProviders
import androidx.glance.state.GlanceStateDefinition
import com.adventnet.webmon.android.ui.theme.GlanceColorScheme
import android.net.Uri
import androidx.glance.Button
import androidx.glance.layout.fillMaxHeight
import com.adventnet.webmon.android.ui.composables.getWriteAccessForMonitorType
import kotlinx.coroutines.launch
import androidx.glance.appwidget.lazy.LazyColumn
import android.appwidget.AppWidgetManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.graphics.drawable.toBitmap
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.transform.CircleCropTransformation
import com.adventnet.webmon.android.data.network.AuthenticationHelper

/**
 * Glance widget whose instance fields hold the IO scope for photo loads and the preference reader
 * for plan and role checks. Caches, the recovery timestamp and all size thresholds live in the
 * companion, so they are shared by every instance in the process.
 */
class ResizableAlarmWidgetUI : GlanceAppWidget() {
    companion object{

        //widget size difference
        private val TINY = DpSize(60.dp, 60.dp)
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
         * Heights below 220dp (MEDIUM's height) switch the header and the success layout to their
         * compact sizes, and the compact layout drops the account row, alarm list and footer.
         */
        private val COMPACT_MAX_HEIGHT = MEDIUM.height
        /**
         * Widgets narrower than 200dp show only the status counts row, whatever their height; for
         * example NARROW at 60x200 takes that path.
         */
        private val LIST_MIN_WIDTH = 200.dp
        /**
         * Heights below 130dp (COMPACT's height) show the status counts grid instead of the full
         * layout. WIDE_SHORT at 300x60 takes that path, while COMPACT at 300x130 does not, because
         * the check is strictly less than.
         */
        private val HEADER_MIN_HEIGHT = COMPACT.height
        /**
         * Status code to label pairs. Their order sets the order of every counts view, and the
         * grid keeps only a leading slice when fewer cells fit. The codes are the keys looked up
         * in statusCounts, and the labels are sent as monitorName by statusPill.
         */
        private val STATUS_ORDER = listOf(
            "0" to "Down Monitors",
            "3" to "Critical Monitors",
            "2" to "Trouble Monitors",
            "7" to "Under maintenance",
            "1" to "Up Monitors",
        )
        /**
         * Quick action labels appear only from 460dp of width (XLARGE's width); narrower rows show
         * the badges alone.
         */
        private val LABELLED_ACTION_MIN_WIDTH = XLARGE.width
        /**
         * StatusCountsPanel adds its mini top bar only when the widget is at least 184dp tall and
         * at least 110dp wide, and it then takes 44dp off the grid height.
         */
        private val NARROW_HEADER_MIN_HEIGHT = 184.dp
        private val NARROW_HEADER_MIN_WIDTH = 110.dp
        /**
         * Maps a technician id to its circular photo. The map is shared by every widget instance
         * for the life of the process, and every read and write synchronizes on it. An id stays
         * cached once stored, so loadTechnicianPhoto never refetches it.
         */
        private val bitmapTechList = HashMap<String, Bitmap?>()
        /**
         * Holds the ids whose photo load is in flight. It is guarded by the bitmapTechList monitor
         * rather than its own, so getBitmapFromUrl checks the cache and claims an id in one atomic
         * step.
         */
        private val loadingTechIds = HashSet<String>()
        /**
         * Width from which the full layout, the header and the footer switch to tablet sizes; the
         * same 460dp as XLARGE and TABLET.
         */
        private val TABLET_MIN_WIDTH = 460.dp

        /**
         * Route of the dashboards quick action. quickActions also uses it as the key for dropping
         * that action when showDashboards returns false.
         */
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
         * Gives 12dp, which is 16 - 8/2, so the panel inset plus half the extra space around each
         * icon adds back up to the row inset.
         */
        private val COUNTS_PANEL_INSET_DP = ROW_INSET_DP - (STATUS_PILL_EXTRA_DP / 2)

        private val ROW_TRAILING_GAP_DP = 16.dp
        private val ROW_TRAILING_DP = 32.dp
        private val CELL_VERTICAL_DP   = 16.dp

        /**
         * Time in milliseconds of the last recovery started by nullState. It is volatile so a
         * write on one thread is seen on the others. It starts at 0, so the first call in a
         * process always runs.
         */
        @Volatile
        private var lastRecoveryAttemptAt: Long = 0L

        /**
         * Caps the alarm rows from the number of distinct entries in OPTION_APPWIDGET_SIZES, using
         * 2 when that list is missing or empty. 300dp is split by that count, and each slot allows
         * one row per 7dp after 20dp, with a floor of 3. For example, 2 sizes give 150 and then
         * (150-20)/7 = 18 rows, 4 sizes give 75 and then 55/7 = 7, and 10 sizes give 30 and then
         * 10/7 = 1, raised to 3.
         */
        private fun maxRowsFor(options: Bundle): Int {
            val n = options.getParcelableArrayList<Parcelable>(
                AppWidgetManager.OPTION_APPWIDGET_SIZES
            )?.distinct()?.size?.takeIf { it > 0 } ?: 2
            val rowSlotDp = 300 / n
            return maxOf(3, (rowSlotDp - 20) / 7)
        }

        /**
         * At API level S (31) and above, any bitmap that is not already RGB_565 is copied into
         * RGB_565, which stores two bytes per pixel instead of four for ARGB_8888. If the copy
         * returns null, the original is used. Lower API levels get the bitmap unchanged.
         */
        private fun compactForRemoteViews(bitmap: Bitmap): Bitmap {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && bitmap.config != Bitmap.Config.RGB_565) {
                return bitmap.copy(Bitmap.Config.RGB_565, false) ?: bitmap
            }
            return bitmap
        }

         /**
          * Fetches one technician's photo and caches it, returning true only when a bitmap was
          * stored. An empty id, or an id already in the cache, returns false at once. A
          * non-success result or any exception returns false without caching anything, so a later
          * getBitmapFromUrl pass can try that id again.
          */
         suspend fun loadTechnicianPhoto(
            context: Context,
            technicianId: String
        ): Boolean {
            if (technicianId.isEmpty() || synchronized(bitmapTechList) { bitmapTechList.containsKey(technicianId) }) {
                return false
            }
            try {

                // Authorization header for the image request; when it is null, the request goes
                // out without one.
                val authHeader = AuthenticationHelper(
                    ApplicationClass.getInstance(),
                    ApplicationClass.getInstance().zPreferenceUtils
                ).getAuthorizationHeaderForImage()

                // The request URL is the base returned by transformURL, then the profile_status
                // string, then the raw technician id. The same string is used as both the disk and
                // the memory cache key.
                val url = IAMOAuth2SDK.getInstance(ApplicationClass.getInstance())
                    .transformURL("https://contacts.zoho.com") +
                        context.getString(R.string.profile_status) + technicianId

                val request = ImageRequest.Builder(context)
                    .data(url)
                    .apply {
                        authHeader?.let { addHeader("Authorization", it) }
                    }
                    .diskCacheKey(url)
                    .memoryCacheKey(url)
                    .placeholder(R.drawable.profile)
                    .error(R.drawable.profile)
                    .transformations(CircleCropTransformation())
                    .size(56)
                    .build()

                // execute suspends until the request finishes and reports a load failure as an
                // ErrorResult rather than throwing. That result fails the cast on the next line
                // and returns false.
                val result = ImageLoader(context).execute(request)
                val drawable = (result as? SuccessResult)?.drawable ?: return false
                val rawBitmap = drawable.toBitmap()
                // The circle is shrunk to RGB_565 where compactForRemoteViews applies, before it
                // is cached and later handed to ImageProvider in AlarmRow.
                val safeBitmap = compactForRemoteViews(rawBitmap)
                // Written under the same lock that AlarmRow and getBitmapFromUrl read with.
                synchronized(bitmapTechList) { bitmapTechList.put(technicianId, safeBitmap) }
                return true

            } catch (e: Exception) {
                e.message
                return false
            }
        }
    }


    /**
     * Exact makes Glance compose for the widget's current size, so LocalSize.current is the actual
     * size that every threshold in this class compares against.
     */
    override val sizeMode = SizeMode.Exact


    /**
     * SupervisorJob keeps one failed photo batch from cancelling the scope for later batches.
     * Dispatchers.IO runs the network loads off the main thread.
     */
    private var coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Preference reader behind the free-plan, isBuUser, role and dashboard checks that decide
     * which logos, refresh buttons, assign controls and quick actions are live.
     */
    private var zPreferenceUtils: ZPreferenceUtils = ZPreferenceUtils(ApplicationClass.instance)
    private var alarmsList = MutableStateFlow<ArrayList<Any>>(ArrayList())

    /**
     * Draws one alarm as a tappable body, an optional assign control and a thin divider. Tapping
     * the body runs AlarmsWidgetNavigationCallBack with the entity and the show_alarm_details
     * status. The trailing control appears only when canAssign allows it. isTablet grows the
     * trailing control from 32dp to 44dp and moves the divider start from 56dp to 64dp.
     */
    @Composable
    internal fun AlarmRow(
        context: Context,
        entity: AlarmsWidgetEntity,
        selected: Boolean,
        isTablet: Boolean = false,
        modifier: GlanceModifier = GlanceModifier
    ) {
        val trailingSize = if (isTablet) ROW_TRAILING_TABLET_DP else ROW_TRAILING_DP
        val statusIconSize = if (isTablet) STATUS_ICON_TABLET_DP else STATUS_ICON_DP
        // Divider starts after the status icon and its gap.
        val dividerStart = ROW_INSET_DP + statusIconSize + STATUS_ICON_GAP_DP
        // Dividing Dp by Dp gives a plain Float: 1.0 on phones and 44/32 = 1.375 on tablets. It
        // scales the icons drawn inside the trailing circle.
        val anomalyIconRatio = trailingSize / ROW_TRAILING_DP

        Box(
            modifier = modifier.fillMaxWidth(),
        ) {
            // The elapsed-time suffix is built only for a selected row with a non-empty duration;
            // a duration of 5m becomes "( 5m )". alarmColumnItems always passes selected as false.
            var isClocked = false
            var timeElapsed = ""
            if (selected == true) {
                if (entity.duration.isNotEmpty()) {
                    isClocked = true
                    timeElapsed = "( " + entity.duration + " )"
                }
            }

            Column(
                modifier = GlanceModifier.fillMaxWidth(),
            ) {
                // Outer row: the weighted body on the left, then a fixed 16dp gap and the trailing
                // control, all inset 16dp on both sides.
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

                            // The status line is coloured by getBackGroundColor for the entity's
                            // status and clipped to one line.
                            Text(
                                text = entity.status,
                                style = TextStyle(
                                    color = ColorProvider(Color(getBackGroundColor(status = entity.status))),
                                    fontSize = 14.sp
                                ),
                                maxLines = 1,
                            )
                            Row(
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = entity.name,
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
                    // The gap is drawn even when no trailing control follows, so the body always
                    // stops 16dp before the inset.
                    Spacer(modifier = GlanceModifier.width(ROW_TRAILING_GAP_DP))
                    // Without assign permission the row ends after the gap, and the weighted body
                    // keeps the extra width.
                    if (canAssign(entity)) {
                        // All three trailing states below share this action, so tapping the add
                        // circle, the photo or the placeholder opens the assign screen for this
                        // monitor.
                        val assignAction = actionStartActivity(
                            intent = assignTechnicianIntentCompact(context, entity)
                        )
                        // With no technician, a filled circle shows a plus icon sized 30dp times
                        // the ratio: 30dp on phones and 41.25dp on tablets.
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
                            // Reads the cache under the lock that the loader writes with. A
                            // missing photo, whether still loading or failed, falls through to the
                            // placeholder branch.
                            val ti = synchronized(bitmapTechList) { bitmapTechList[entity.techId] }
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
                                    // The placeholder is 26/40 of the scaled 32dp: 20.8dp on
                                    // phones and 32 x 1.375 x 0.65 = 28.6dp on tablets.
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
                // The 0.4dp divider starts at dividerStart and runs to the right edge, so it never
                // passes under the left inset.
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

    /**
     * Shows one filled circle for each status whose count is above zero, in STATUS_ORDER, with the
     * count in bold white. Statuses at zero take no space, and when every count is zero only the
     * empty panel background remains. Each circle runs AlarmsWidgetNavigationCallBack with its
     * status code.
     */
    @Composable
    fun StatusCountsRow(
        context: Context,
        widgetState: AlarmsWidgetState.Success,
        isTablet: Boolean = false
    ) {
        // The cell is the icon plus 8dp: 40dp on phones and 48dp on tablets. The 4dp padding on
        // each side leaves an inner box exactly the icon size, and the iconSize/2 corner radius
        // makes it a full circle.
        val cellSize = (if (isTablet) STATUS_ICON_TABLET_DP else STATUS_ICON_DP) + STATUS_PILL_EXTRA_DP

        Box(
            modifier = GlanceModifier.fillMaxWidth()
                .padding(horizontal = COUNTS_PANEL_INSET_DP),
        ) {
            // Uses countFor, so a count stored as a string or as a double still counts, and a
            // missing key counts as zero.
            val active = STATUS_ORDER.filter { (status, _) ->
                countFor(status, widgetState.statusCounts) > 0
            }
            val iconSize = if (isTablet) STATUS_ICON_TABLET_DP else STATUS_ICON_DP
            // Half of the 8dp extra space, 4dp, held to at least 4dp.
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
                // The index is not used for layout; the cells sit side by side with no spacers,
                // centred in the panel.
                active.forEachIndexed { index, (status, label) ->

                    val circleColor = Color(getBackGroundColor(status))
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
     * Draws a circle of the given colour and diameter with the icon centred in it. text becomes
     * the icon's content description, so passing null leaves the icon undescribed.
     */
    @Composable
    private fun AccentBadge(
        iconRes: Int,
        color: Color,
        text: String?,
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


    /** Alarm row icon **/
    @Composable
    private fun AlarmRowIcon(bitmap: Bitmap, iconSize: Dp, action: Action) {
        // Draws the bitmap as a circle of iconSize that runs the given action when tapped.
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
        // The InstanceClass is passed on only for the recovery call in nullState.
        val ic = InstanceClass(context)
        // The state comes from AlarmsWidgetStateDefinition through stateDefinition and is cast to
        // AlarmsWidgetState before dispatch.
        val state = LocalState.current as AlarmsWidgetState

        CompositionLocalProvider {
            alarmsListContent(context, state, ic)
        }
    }

    /** Top bar refresh icon */
    @Composable
    private fun AddWidgetTopBarIcon(iconSize: Dp) {
        // The icon is 69% of the button size passed in: 26dp gives 17.94dp, 32dp gives 22.08dp and
        // 40dp gives 27.6dp.
        Image(
            provider = ImageProvider(R.drawable.ic_widget_refresh),
            contentDescription = null,
            modifier = GlanceModifier.size(iconSize * 0.69f)
        )
    }

    /** Content for error handling state **/
    @Composable
    private fun ColumnScope.ErrorHandlingStateContent(ui: ResizableAlarmWidgetUI, context: Context) {
        // Draws the top bar as for SignOutState, which has no timestamp or refresh button,
        // followed by an empty background column that fills the rest.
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
        // Loading shows only the spinner. UserState shows its own text and NoNetworkState a fixed
        // string, both padded 17dp. Any other state, such as SignOutState, leaves this area blank.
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
        // rows comes from maxRowsFor over this widget's options. Only AlarmsWidgetEntity items are
        // kept before that many are taken, so other list items never reach AlarmColumn.
        val rows = maxRowsFor(LocalAppWidgetOptions.current)
        ui.AlarmColumn(context, success.list.filterIsInstance<AlarmsWidgetEntity>().take(rows), labelled)
    }

    /** Widget header */
    @Composable
    fun AddWidgetTopBar(context: Context, widgetState: AlarmsWidgetState) {
        // Header sizes come from LocalSize. For example, 300x200 is compact (padding 12dp, logo
        // 18dp, button 26dp), 300x340 uses 16dp, 24dp and 32dp, and 460x340 is tablet with 16dp,
        // 40dp and 40dp. A tablet-wide widget under 220dp tall still gets the compact sizes.
        val size = LocalSize.current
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
            addWidgetTopBarContent(context, iconSize, widgetState, buttonSize)
        }
    }

    /**
     * Quick-actions row; action labels are shown only when the widget is at
     * least [LABELLED_ACTION_MIN_WIDTH] wide.
     */
    @Composable
    fun QuickActionsRow(context: Context) {
        // For example, a 300dp-wide widget shows badges only, and a 460dp-wide one adds a label
        // under each badge.
        val labelled = LocalSize.current.width >= LABELLED_ACTION_MIN_WIDTH
        Row(
            modifier = GlanceModifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            QuickActionsRowItems(context, labelled)
        }
    }

    /**
     * Status counts grid sized to the widget. When only a single cell fits,
     * a single count tile is shown instead.
     */
    @Composable
    fun StatusCountsPanel(context: Context, widgetState: AlarmsWidgetState.Success) {
        // SuccessComposable reaches this only with a width of at least 200dp and a height under
        // 130dp, so there the mini top bar never shows and the whole height goes to the grid.
        val size = LocalSize.current
        val wideHeader = size.height >= NARROW_HEADER_MIN_HEIGHT
                && size.width >= NARROW_HEADER_MIN_WIDTH
        val panelHeight = size.height - (if (wideHeader) 44.dp else 0.dp)
        // Columns are the width minus 12dp of padding divided by 52dp per pill, and rows are the
        // grid height divided by 70dp; both are clamped to 1..5. For example, 300x120 gives 288/52
        // = 5 columns and 1 row, and 200x60 gives 3 columns and 0 rows, raised to 1.
        val columnsByWidth = ((size.width.value - 2 * 6f) / 52f).toInt()
        val columns = columnsByWidth.coerceIn(1, STATUS_ORDER.size)
        val rows = (panelHeight.value / 70f).toInt().coerceIn(1, STATUS_ORDER.size)
        // A single cell, which needs a width under 116dp, shows CountTile in place of a one-pill
        // grid.
        if (rows * columns <= 1) {
            CountTile(context, widgetState)
            return
        }
        Column(
            modifier = GlanceModifier.fillMaxSize()
                .background(ColorProvider(Color(context.getColor(R.color.widget_background))))
        ) { if (wideHeader) MiniTopBar(context, widgetState); StatusCountsPanel(widgetState, columns, rows) }
    }




    // Adaptive Footer visibility based on height
    private data class Footer(val showBanner: Boolean, val showActions: Boolean)

    // Chooses the layout that fits the current widget size.
    @Composable
    fun SuccessComposable(context: Context, widgetState: AlarmsWidgetState.Success) {
        /**
         * Picks the layout by size in order. Under 200dp of width shows the counts row alone.
         * Under 130dp of height shows the counts grid. Otherwise the full layout is shown, compact
         * under 220dp of height and with tablet sizes from 460dp of width. For example, 300x130
         * gives the compact full layout and 300x220 the regular one.
         */
        val isExtremelyCompact = LocalSize.current.width < LIST_MIN_WIDTH

        if (isExtremelyCompact) {
            GlanceTheme(colors = widgetColors) { successContent(this, context, widgetState) }
            return
        }

        val isLimitedVertical = LocalSize.current.height < HEADER_MIN_HEIGHT

        if (isLimitedVertical) {
            GlanceTheme(colors = widgetColors) { successPanelContent(context, widgetState) }
            return
        }
        val height = LocalSize.current.height
        val isCompact = height < COMPACT_MAX_HEIGHT
        val isTab = LocalSize.current.width >= TABLET_MIN_WIDTH
        /**
         * The footer is chosen from the raw height in dp; see footerFor for worked numbers.
         */
        val footer = footerFor(height.value, isTab)
        GlanceTheme(colors = widgetColors) { SuccessComposableContent(context, isCompact, widgetState, isTab, footer) }
    }

    /**
     * Refresh button that runs RefreshCallBack flagged as the alarm widget and as this resizable
     * widget. size is the button size in dp as a Float, turned back into Dp for the icon.
     */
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
        AddWidgetTopBarIcon(size.dp)
    }

    /**
     * Tappable tile that opens the Down Monitors view through NavigationCallBack. Inside Column
     * the receiver is ColumnScope, so this.countTile resolves to the ColumnScope extension that
     * draws the icon and count, not to this function.
     */
    @Composable
    private fun countTile(success: AlarmsWidgetState.Success) {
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
            this.countTile(success)
        }
    }

    @Composable
    private fun RowScope.miniTopBarRow(
        context: Context,
        state: AlarmsWidgetState,
        ui: ResizableAlarmWidgetUI
    ) {
        // On paid plans the logo opens MainScreenActivity in a fresh task with the Alarms extras;
        // on the free plan it is not clickable.
        Image(
            provider = ImageProvider(R.drawable.ic_widget_logo_mark),
            contentDescription = context.getString(R.string.s247_site24x7),
            modifier = GlanceModifier.size(26.dp).let {
                if (ui.zPreferenceUtils.isFreePlan()) {
                    it
                } else {
                    it.clickable(
                        onClick = actionStartActivity(
                            Intent(context, MainScreenActivity::class.java).apply {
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
        // The weighted empty box pushes the refresh icon to the right edge.
        Box(modifier = GlanceModifier.defaultWeight()) {}
        // The refresh icon appears only for a success state and only when isBuUser is false, as in
        // the full header.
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

    /**
     * Clickable column showing the icon and count for the status code passed as title; a tap sends
     * monitorName to NavigationCallBack. mini is passed on as StatusPillContent's isTablet, so
     * true selects the 40dp icon and the 8dp gap.
     */
    @Composable
    private fun statusPill(
        success: AlarmsWidgetState.Success,
        title: String,
        monitorName: String,
        modifier: GlanceModifier,
        mini: Boolean = false
    ) {
        // The action key is written with its package because the monitorName parameter hides the
        // top-level key of the same name inside this function.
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
            StatusPillContent(title, mini, success)
        }
    }

    /**
     * Account block under the header divider, showing the display name and email from stored user
     * data. isSmall selects the larger fonts, and SuccessColumnContent passes isTablet for it.
     * Draws nothing when both values are empty.
     */
    @Composable
    private fun accountRow(applicationContext: Context, isSmall: Boolean) {
        val appPreferenceUtils = ApplicationClass.getInstance().zPreferenceUtils
        val userData = appPreferenceUtils.getUserData()
        // A blank display name falls back to userNameFromAccountsList, then to an empty string, so
        // accountName is never null.
        val accountName = (userData?.getDisplayName()?.takeIf { it.isNotBlank() }
            ?: appPreferenceUtils.getUserNameFromAccountsList()
            ?: "")
        // A missing user record or email gives an empty string, which hides the email line.
        val email = userData?.getEmail() ?: ""

        if (accountName.isEmpty() && email.isEmpty()) return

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
            // Each line is drawn only when its own text is non-empty, so a name with no email
            // gives a single line.
            accountRowContent(accountName, isSmall, email, applicationContext)
        }
    }



    @Composable
    private fun RowScope.addWidgetTopBarContent(
        context: Context,
        logoHeight: Dp,
        state: AlarmsWidgetState,
        actionSize: Dp,
    ) {
        // The logo keeps a width of 3.9475 times its height: 18dp gives 71.06dp, 24dp gives
        // 94.74dp and 40dp gives 157.9dp.
        var logoModifier = GlanceModifier.height(logoHeight).width(logoHeight * 3.9475f)
        // The logo opens the alarms screen only for paid plans.
        if (!zPreferenceUtils.isFreePlan()) {
            // NEW_TASK with CLEAR_TASK starts MainScreenActivity as the root of a fresh task. The
            // intent carries monitorType Alarms and from_alarm_widget true.
            val intent = Intent(context, MainScreenActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("monitorType", "Alarms")
                putExtra("from_alarm_widget", true)
            }
            logoModifier = logoModifier.clickable(actionStartActivity(intent))
        }
        Image(
            provider = ImageProvider(R.drawable.ic_widget_logo_lockup),
            contentDescription = context.getString(R.string.s247_site24x7),
            modifier = logoModifier,
            contentScale = ContentScale.Fit,
        )
        // The last-updated text takes the width left between logo and refresh button and is
        // right-aligned, so it sits against the button. Non-success states show an empty string.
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
        // As in miniTopBarRow, refresh appears only for success states and only when isBuUser is
        // false.
        if (state is AlarmsWidgetState.Success && !zPreferenceUtils.isBuUser()) {
            Row(
                modifier = GlanceModifier.padding(start = 12.dp),
                horizontalAlignment = Alignment.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                addWidgetTopBarRow(actionSize.value, context)
            }
        }
    }

    /**
     * Alarm row variant with a status icon, the name and duration, an optional reason line in the
     * anomaly colour, and an optional 1dp divider inset 16dp on both sides. The row itself has top
     * padding only, so a row without a reason gets no bottom padding here.
     */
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
            alarmRowRowContent(entity, statusIconSize, context)
        }
        // Reason line, only on rows that have one.
        if (entity.reason.isNotBlank()) {
            // The reason starts at reasonStartPad from the caller and supplies the row's bottom
            // padding.
            Text(
                text = entity.reason,
                style = TextStyle(
                    color = ColorProvider(Color(context.getColor(R.color.widget_anomaly_fg))),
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
        Box(
            modifier = GlanceModifier
                .fillMaxWidth()
                .padding(horizontal = ROW_INSET_DP)
        ) {
            // The outer box supplies the 16dp side insets, so the inner 1dp line is shorter than
            // the row on both sides.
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
        // Every piece takes the anomaly colour. showLabel, which SuccessColumnContent sets from
        // isTablet, picks the larger sizes: a 28dp badge, 20dp corners and 14/12dp padding,
        // against 22dp, 16dp and 10/8dp.
        val accent = Color(context.getColor(R.color.widget_anomaly_fg))
        val anomalySp = ANOMALY_SP
        val badge = if (showLabel) 28.dp else 22.dp
        val cr = if (showLabel) 20.dp else 16.dp

        Box(
            modifier = GlanceModifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = if (showLabel) 12.dp else 8.dp, end = 16.dp)
        )
        {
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
                // The weighted label pushes the count to the right edge of the banner.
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
        // A missing "0" key shows 0, and the value is printed as stored, with no countFor
        // conversion.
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
        Row(
            modifier = GlanceModifier
                .fillMaxWidth()
                .background(ColorProvider(Color(context.getColor(R.color.widget_background))))
                .padding(horizontal = 10.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            miniTopBarRow(context, state, this@ResizableAlarmWidgetUI)
        }
    }




    @Composable
    private fun QuickActionTile(context: Context, action: QuickAction, showLabel: Boolean) {
        // The tile fills its weighted slot and opens MainScreenActivity with the action's route
        // and analytics event through destinationIntent.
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
            // The badge's content description is always the label, even when the label text below
            // is hidden.
            AccentBadge(
                action.icon,
                action.accent,
                action.label,
                28.dp,
                15.dp
            )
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
        // Each action gets an equal weighted slot, so the five tiles, or four when the dashboards
        // action is filtered out, share the width evenly with 4dp gaps.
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
        // The running and paused counts are not drawn here. The status row sits in a weighted
        // column that fills the height left under the optional mini top bar.
        if (showCompactTopBar) MiniTopBar(context, success)
        Column(
            modifier = GlanceModifier
                .defaultWeight()
                .fillMaxWidth()
                .padding(horizontal = 6.dp, vertical = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            StatusCountsRow(context, success)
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
        // Rounded 16dp container with 12dp vertical padding around the status pills.
        Row(
            modifier = GlanceModifier
                .fillMaxWidth()
                .background(
                    ColorProvider(Color(context.getColor(R.color.widget_status_container)))
                )
                .cornerRadius(16.dp)
                .padding(vertical = 12.dp)
        ) {
            // This three-argument call resolves to the Context-free overload, which lays out all
            // five statuses with fixed-width pills, unlike the Context overload that skips
            // statuses at zero.
            StatusCountsRow(success, spacerWidth, isTablet)
        }
    }

    /** Icon above its count for one status code. */
    @Composable
    private fun ColumnScope.StatusPillContent(
        statusCode: String,
        isTablet: Boolean,
        state: AlarmsWidgetState.Success
    ) {
        // isTablet selects a 40dp or 32dp icon and an 8dp or 6dp gap above the count.
        Image(
            provider = ImageProvider(getStatusIconFromCode(statusCode)),
            contentDescription = null,
            modifier = GlanceModifier.size(if (isTablet) STATUS_ICON_TABLET_DP else STATUS_ICON_DP)
        )
        // A missing code shows 0, with no countFor conversion, so a count stored as a string is
        // not parsed here.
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
        // The compact layout gets no bottom inset so the centred counts row can use the full
        // height.
        Box(
            modifier = GlanceModifier
                .fillMaxSize()
                .background(ColorProvider(Color(context.getColor(R.color.widget_background))))
                .padding(bottom = if (compact) 0.dp else 16.dp)
        ) {
            successColumnContent(context, success, compact, isTablet, footer)
        }
    }

    /**
     * Stacks the full layout in order: top bar; then, when not compact, divider and account block;
     * the counts row; and, when not compact, the recent alarms label, the alarm list and the
     * footer extras chosen by footer. The alarm list is weighted, so it absorbs the spare height
     * and pushes the banner and actions to the bottom.
     */
    @Composable
    private fun ColumnScope.SuccessColumnContent(
        context: Context,
        success: AlarmsWidgetState.Success,
        compact: Boolean,
        isTablet: Boolean,
        footer: Footer
    ) {
        AddWidgetTopBar(context, success)
        if (!compact) {
            TopBarDivider(context)
            accountRow(context, isTablet)
        }
        // In compact mode the counts row sits in a weighted box and is centred in all the height
        // below the header.
        if (compact) {
            Box(
                modifier = GlanceModifier
                    .defaultWeight()
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                StatusCountsRow(context, success, isTablet)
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
        // The alarm list is drawn only while IAMOAuth2SDK reports a signed-in user; otherwise the
        // footer moves up under the label.
        if (!compact && IAMOAuth2SDK.getInstance(context).isUserSignedIn()) {
            Column(
                modifier = GlanceModifier
                    .defaultWeight()
                    .fillMaxWidth()
            ) {
                SuccessComposableAlarms(this@ResizableAlarmWidgetUI, context, success, isTablet)
            }
        }
        if (!compact) {
            if (footer.showBanner) {
                // Shows the anomaly count as reported.
                ConfirmedAnomaliesBanner(
                    context,
                    success.anomalyCount,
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
        Box(
            modifier = GlanceModifier
                .fillMaxSize()
                .background(ColorProvider(Color(context.getColor(R.color.widget_background))))
                .padding(bottom = 16.dp)
        ) {
            TopFiveAlarmsListComposable(context, state)
        }
    }




    /**
     * Supplies the store whose value LocalState.current returns in TopFiveAlarmsListComposable.
     */
    override val stateDefinition: GlanceStateDefinition<*>
        get() = AlarmsWidgetStateDefinition

    /**
     * Every themed layout uses the same GlanceColorScheme providers, so
     * GlanceTheme.colors.onSurface resolves the same way in all states.
     */
    private val widgetColors: ColorProviders
        get() = GlanceColorScheme.glanceThemeColors

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // provideContent keeps the composition running, so every state written through
        // stateDefinition recomposes TopFiveAlarmsListComposable with the new value.
        provideContent {
            TopFiveAlarmsListComposable(context)
        }
    }

    @SuppressLint("RestrictedApi")
    @Composable
    private fun alarmsListContent(context: Context, state: AlarmsWidgetState?, ic: InstanceClass) {
        if (state != null) {
            when (state) {
                // Loading and NoNetworkState are matched by equality, not with is.
                AlarmsWidgetState.Loading, AlarmsWidgetState.NoNetworkState -> {
                    GlanceTheme(colors = widgetColors) {
                        columnContent(this@ResizableAlarmWidgetUI, context, state)
                    }
                }
                is AlarmsWidgetState.Success -> {
                    // Local technician overrides are applied first, so the assign controls and the
                    // photo loading below both see the overridden ids.
                    val success = withAssignOverrides(context, state)
                    // Starts background loads for uncached technician photos during composition.
                    // The rows drawn now show placeholders for those ids until a later composition
                    // finds the photos in the cache.
                    getBitmapFromUrl(context, success.list.filterIsInstance<AlarmsWidgetEntity>())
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
                        columnContent(this@ResizableAlarmWidgetUI, context, state)
                    }
                }
                is AlarmsWidgetState.ErrorState -> {
                    // An error state draws nothing here and asks for a refresh at most once every
                    // 30 seconds.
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
            // A null state is handled like ErrorState.
            nullState(ic)
        }
    }

    @SuppressLint("RestrictedApi")
    @Composable
    private fun userStateContent(context: Context,state: AlarmsWidgetState.UserState) {

        // Background box with a 16dp bottom inset around the header and the state's message.
        Box(
            modifier = GlanceModifier
                .fillMaxSize()
                .background(ColorProvider(Color(context.getColor(R.color.widget_background))))
                .padding(bottom = 16.dp),
            contentAlignment = Alignment.TopStart){

            columnContent(this@ResizableAlarmWidgetUI, context, state)

        }
    }

    @SuppressLint("RestrictedApi")
    @Composable
    fun ErrorHandlingStateSimple(context: Context) {
        // Background box with a 16dp bottom inset around the sign-in prompt.
        Box(
            modifier = GlanceModifier
                .fillMaxSize()
                .background(ColorProvider(Color(context.getColor(R.color.widget_background))))
                .padding(bottom = 16.dp)
        ) {
            ErrorHandlingState(context)
        }
    }


    @SuppressLint("RestrictedApi")
    @Composable
    private fun alarmRowAssignIcon(scale : Float){
        // Assign icon drawn at 18.25 by 14dp times scale; a scale of 2 gives 36.5 by 28dp.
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
        // Add icon drawn at a 16dp square times scale, tinted white.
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
        state: List<AlarmsWidgetEntity>, ic: ResizableAlarmWidgetUI,context: Context ,showAssignBtn : Boolean,
    ) {
        // Each item gets the entity at its index, selected set to false, and showAssignBtn passed
        // on as AlarmRow's isTablet.
        itemsIndexed(state) { index, _ ->
            ic.AlarmRow(context, state[index], false, showAssignBtn)
        }
    }

    @SuppressLint("RestrictedApi")
    @Composable
    private fun successContent(ic: ResizableAlarmWidgetUI, context: Context, success: AlarmsWidgetState.Success) {
        // The counts row is centred in a full-size background box; ic is not used.
        Box(
            modifier = GlanceModifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            successBoxContent(context, success)
        }
    }

    @SuppressLint("RestrictedApi")
    @Composable
    private fun columnContent(ic: ResizableAlarmWidgetUI, context: Context, state: AlarmsWidgetState) {
        // Column holding the header and the state's message or spinner.
        Column {
            columnItems(ic, context, state)
        }
    }

    @Composable
    private fun ColumnScope.columnItems(ic: ResizableAlarmWidgetUI, context: Context,  state : AlarmsWidgetState){
        // The header comes first, so SubContent's fillMaxSize takes only the height left below it.
        AddWidgetTopBar(context, state)
        SubContent(state)
    }

    @SuppressLint("RestrictedApi")
    @Composable
    fun SubContent(widgetState : AlarmsWidgetState){
        // Fills the space below the header and centres the spinner or message in both directions.
        val modifier = GlanceModifier
            .fillMaxSize()
        Row(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalAlignment = Alignment.CenterVertically
        ) {
            SubContentBody(widgetState)
        }
    }





    @Composable
    fun TopFiveAlarmsListComposable(context: Context, widgetState: AlarmsWidgetState?) {
        Box(modifier = GlanceModifier.fillMaxSize()) {
            if (widgetState is AlarmsWidgetState.Success) {
                Box(modifier = GlanceModifier.fillMaxSize()) {
                    SuccessComposable(context, widgetState)
                    // Dims the content and shows a progress indicator while refreshing
                    if (widgetState.isRefreshing) {
                        // The overlay is drawn after the content in the same box, so it covers the
                        // content. The background colour at 70% opacity still lets the content
                        // show through.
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
                Box(modifier = GlanceModifier.fillMaxSize()) {
                    Column {
                        AddWidgetTopBar(context, widgetState)
                        SubContent(widgetState)
                    }
                }
            } else {
                // A null state shows the sign-in prompt in this overload.
                Box(modifier = GlanceModifier.fillMaxSize()) {
                    ErrorHandlingState(context)
                }
            }
        }
    }

    /**
     * Starts one background batch for the technicians that still need a photo. Under the cache
     * lock it keeps non-empty ids that are neither cached nor in flight, and it claims each one in
     * loadingTechIds so a second composition does not load it again. For example, ids a, empty, a
     * and b with b already cached leave only a, and an empty list if a is already loading.
     */
    private fun getBitmapFromUrl(context: Context, alarms: List<AlarmsWidgetEntity>) {
        // Technician ids that still have no cached bitmap and no load in progress
        val pendingTechIds = synchronized(bitmapTechList) {
            alarms
                .map { it.techId }
                .filter { it.isNotEmpty() && !bitmapTechList.containsKey(it) }
                .distinct()
                .filter { loadingTechIds.add(it) }
        }
        // Nothing to fetch, so no coroutine is launched.
        if (pendingTechIds.isEmpty()) return
        // The batch runs on the IO scope and outlives this composition; loadTechBitmaps releases
        // the claimed ids when it finishes.
        coroutineScope.launch {
            loadTechBitmaps(pendingTechIds, context)
        }
    }

    /**
     * Drops only the dashboards action, and only when showDashboards returns false; the other four
     * are always kept.
     */
    private fun quickActions(context: Context): List<QuickAction> =
        allQuickActions(context).filter { !(it.route == DASHBOARDS_ROUTE && !showDashboards()) }

    // Triggers a widget recovery at most once every 30 seconds
    private fun nullState(ic: InstanceClass) {
        val currentTimeMillis = System.currentTimeMillis()
        // The timestamp lives in the companion, so the 30-second window is shared by every widget
        // instance in the process. For example, calls at 0s, 10s and 31s run the first and the
        // third.
        if (currentTimeMillis - lastRecoveryAttemptAt < 30_000L) return
        lastRecoveryAttemptAt = currentTimeMillis
        // Asks zGeneralUtils to update the alarms widget using the InstanceClass's context.
        ic.zGeneralUtils.updateAlarmsWidget(ic.context)
    }

    @Composable
    fun ErrorHandlingState(context: Context) {
        // Prompt shown when no state is available: a message and a sign-in button on the widget
        // background, with 8dp padding outside that background.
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
                // The button starts MainScreenActivity with the VIEW action as the root of a fresh
                // task, clearing any existing one.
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
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        },
                    ),
                )
            }
        }
    }

    /**
     * Single tile for a grid that fits only one cell. It shows the size of the whole success list
     * as white bold text, not a status count.
     */
    @Composable
    fun CountTile(context: Context, widgetState: AlarmsWidgetState.Success) {
        Box(
            modifier = GlanceModifier
                .fillMaxSize()
                .background(ColorProvider(Color(context.getColor(R.color.widget_background)))),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = widgetState.list.size.toString(),
                style = TextStyle(
                    color = ColorProvider(Color.White),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                ),
                maxLines = 1,
            )
        }
    }

    /**
     * Lays out all five statuses, including those at zero, as fixed-width pills. Weighted spacers
     * between the pills spread them evenly across the width. compact is passed as statusPill's
     * mini, which selects the larger icon.
     */
    @Composable
    private fun StatusCountsRow(widgetState: AlarmsWidgetState.Success, pillWidth: Dp, compact: Boolean) {
        Box(modifier = GlanceModifier.fillMaxWidth()) {
            Row(
                modifier = GlanceModifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Here label receives the status code and stateKey the display label from
                // STATUS_ORDER, so statusPill shows the code's icon and count and sends the
                // display label when tapped.
                STATUS_ORDER.forEachIndexed { index, (label, stateKey) ->
                    if (index > 0) Spacer(modifier = GlanceModifier.defaultWeight())
                    statusPill(widgetState, label, stateKey, GlanceModifier.width(pillWidth), compact)
                }
            }
        }
    }

    /**
     * Grid of status pills. It takes the first rows x columns entries of STATUS_ORDER and chunks
     * them into rows of columns, each row weighted equally in height. For example, 3 columns and 1
     * row show Down, Critical and Trouble; 2 columns and 3 rows keep all five, and the third row
     * has a single pill stretched across the width.
     */
    @Composable
    private fun StatusCountsPanel(widgetState: AlarmsWidgetState.Success, columns: Int, rows: Int) {
        Box(modifier = GlanceModifier.fillMaxSize()) {
            Column(modifier = GlanceModifier.fillMaxSize()) {
                STATUS_ORDER
                    .take(minOf(STATUS_ORDER.size, rows * columns))
                    .chunked(columns)
                    .forEach { rowItems ->
                        Row(
                            modifier = GlanceModifier.fillMaxWidth().defaultWeight(),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            rowItems.forEach { (label, stateKey) ->
                                statusPill(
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
            // For custom roles the answer is getWriteAccessForMonitorType for the entity's monitor
            // type, whatever the role id.
            return getWriteAccessForMonitorType(entity.monitorType)
        }
        return zPreferenceUtils.getRoleId() != "10"
    }

    /**
     * Custom-role users see dashboards only when their role enables custom dashboards. Other users
     * see them unless ifWebUpTimePack or isFreePlan is true.
     */
    private fun showDashboards(): Boolean {
        if (zPreferenceUtils.isCustomRoleUser()) {
            return zPreferenceUtils.isCustomRoleForCustomDashBoardEnabled()
        }
        return !zPreferenceUtils.ifWebUpTimePack() && !zPreferenceUtils.isFreePlan()
    }

    /**
     * The five quick actions in display order: monitors, alarms, problems, dashboards and outages.
     * Each has an icon, a label, a route, an accent and tile colour pair, and an analytics event
     * name.
     */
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

    /**
     * Intent for the assign screen, carrying the monitor id, zaaid, the monitor name and the
     * current technician id, which is empty when none is assigned.
     */
    private fun assignTechnicianIntentCompact(context: Context, entity: AlarmsWidgetEntity): Intent =
        Intent(context, WidgetAssignTechnicianActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The data URI includes the monitor id, so each row's intent differs under
            // Intent.filterEquals, which ignores extras.
            data = Uri.parse("site24x7-widget://assign/" + entity.monitorId)
            putExtra("monitor_id", entity.monitorId)
            putExtra("zaaid", entity.zaaid)
            putExtra("widgetAssignMonitorName", entity.name)
            putExtra("widgetAssignedTechnicianZuid", entity.techId)
        }

    /**
     * Opens MainScreenActivity with the VIEW action in a fresh task, passing the route as
     * shortcut_destination and the analytics event as widget_event.
     */
    private fun destinationIntent(context: Context, route: String, analyticsEvent: String): Intent =
        Intent(context, MainScreenActivity::class.java).apply {
            action = "android.intent.action.VIEW"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("shortcut_destination", route)
            putExtra("widget_event", analyticsEvent)
        }





    /**
     * Picks which footer extras to show from the widget height [height] (dp): both when at least 72dp
     * remain after all of them, only the actions when at least 72dp remain after those, else none.
     */
    private fun footerFor(height: Float, isTablet: Boolean): Footer {
        /**
         * isTablet selects the larger set of row heights (dp) for every fixed row.
         */
        val headerH = if (isTablet) 72f else 64f
        val bannerLine = if (isTablet) 93f else 83f
        val actionLine = if (isTablet) 64f else 46f
        val footerH = if (isTablet) 80f else 60f
        // Height left after the fixed rows.
        val available = height - headerH - 64f - bannerLine - 22f - 16f
        // Example with isTablet=false and height=300: available = 300-64-64-83-22-16 = 51 and free
        // = 51-46-60 = -55, and 51-60 = -9 is also under 72, so neither part shows.
        val free = available - actionLine - footerH
        return when {
            // Example with isTablet=true and height=500: available = 500-72-64-93-22-16 = 233 and free =
            // 233-64-80 = 89, so both parts show.
            free >= 72f -> Footer(showBanner = true,  showActions = true)
            // Example with isTablet=false and height=400: available = 151 and free = 45, which is under 72,
            // but 151-60 = 91, so only the actions show. This branch does not subtract actionLine.
            available - footerH >= 72f -> Footer(showBanner = false, showActions = true)
            else -> Footer(showBanner = false, showActions = false)
        }
    }

    @Composable
    private fun AlarmColumn(context: Context, list: List<AlarmsWidgetEntity>, compact: Boolean) {
        // A LazyColumn filling the weighted column, so rows beyond the visible height scroll
        // rather than clip; compact is passed on as AlarmRow's isTablet.
        LazyColumn(modifier = GlanceModifier.fillMaxSize()) {
            alarmColumnItems(list, this@ResizableAlarmWidgetUI, context, compact)
        }
    }

    @Composable
    private fun quickActionContent(context: Context, action: QuickAction, showLabel: Boolean) {
        // Passes straight through to QuickActionTile.
        QuickActionTile(context, action, showLabel)
    }

    @Composable
    private fun accentBadgeContent(iconRes: Int, size: Dp, contentDescription: String) {
        // Icon of the given size tinted white.
        Image(
            provider = ImageProvider(iconRes),
            contentDescription = contentDescription,
            modifier = GlanceModifier.size(size),
            colorFilter = ColorFilter.tint(ColorProvider(Color.White)),
        )
    }

    @Composable
    private fun alarmRowContent(entity: AlarmsWidgetEntity, statusCellSize: Dp, showBottomBorder: Boolean, context: Context, statusIconSize: Dp, titleStartPad: Dp, reasonStartPad: Dp) {
        // Wraps alarmRow in a Column so it gets the ColumnScope receiver it needs.
        Column {
            alarmRow(entity, context, showBottomBorder, statusCellSize, statusIconSize, titleStartPad, reasonStartPad)
        }
    }

    @Composable
    private fun RowScope.alarmRowRowContent(entity: AlarmsWidgetEntity, statusIconSize: Dp, context: Context) {
        // The status icon comes from getStatusIconFromCode for the entity's status.
        Box {
            Image(
                provider = ImageProvider(getStatusIconFromCode(entity.status)),
                contentDescription = "statusImage",
                modifier = GlanceModifier.size(statusIconSize),
                contentScale = ContentScale.Fit,
            )
        }
        // The weighted column takes the rest of the row after the icon and an 8dp gap; the name
        // and duration each stay on one line.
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
    private fun ColumnScope.accountRowContent(accountName: String, isSmall: Boolean, email: String, context: Context) {
        // isSmall picks the larger fonts: 16sp for the name and 14sp for the email, against 14sp
        // and 12sp.
        if (accountName.isNotEmpty()) Text(
            text = accountName,
            style = TextStyle(
                color = GlanceTheme.colors.onSurface,
                fontSize = if (isSmall) STATUS_COUNT_SP else ACCOUNT_NAME_SP,
                fontWeight = FontWeight.Medium,
            ),
            maxLines = 1,
        )
        if (email.isNotEmpty()) Text(
            text = email,
            style = TextStyle(
                color = ColorProvider(Color(context.getColor(R.color.widget_text_muted))),
                fontSize = if (isSmall) ACCOUNT_NAME_SP else ACCOUNT_EMAIL_SP,
                fontWeight = FontWeight.Normal,
            ),
            maxLines = 1,
        )
    }

    @Composable
    private fun successPanelContent(context: Context, success: AlarmsWidgetState.Success) {
        // Passes straight through to the size-aware StatusCountsPanel.
        StatusCountsPanel(context, success)
    }

    @Composable
    private fun successBoxContent(context: Context, success: AlarmsWidgetState.Success) {
        // Counts row centred on the widget background; this is the whole layout for widgets
        // narrower than 200dp.
        Box(
            modifier = GlanceModifier
                .fillMaxSize()
                .background(ColorProvider(Color(context.getColor(R.color.widget_background)))),
            contentAlignment = Alignment.Center,
        ) { StatusCountsRow(context, success) }
    }

    @Composable
    private fun successColumnContent(context: Context, success: AlarmsWidgetState.Success, compact: Boolean, isTablet: Boolean, footer: Footer) {
        // Full-size column that supplies the ColumnScope receiver SuccessColumnContent needs.
        Column(modifier = GlanceModifier.fillMaxSize()) {
            SuccessColumnContent(context, success, compact, isTablet, footer)
        }
    }

    // ── Technician overrides ─────────────────────────────────────────────────

    private fun withAssignOverrides(
        context: Context,
        success: AlarmsWidgetState.Success,
    ): AlarmsWidgetState.Success {
        // Replaces each entity's technician id with any locally stored override from
        // WidgetTechnicianAssignment. An override equal to the id already on the entity is
        // cleared, because the fetched data already carries it. The original state object is
        // returned when no entity changed.
        var changed = false
        val list = success.list.filterIsInstance<AlarmsWidgetEntity>().mapTo(ArrayList(success.list.size)) { entity ->
            val override = WidgetTechnicianAssignment.overrideFor(context, entity.monitorId)
                ?: return@mapTo entity
            // For example, override t2 on an entity with t1 builds a copy with t2 and marks the
            // state changed, while override t1 on an entity with t1 clears the override and keeps
            // the entity.
            if (override == entity.techId) {
                // the entity already carries the override — drop it
                WidgetTechnicianAssignment.clearOverride(context, entity.monitorId)
                entity
            } else {
                changed = true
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
        // The copied state's list holds only the AlarmsWidgetEntity items produced by the mapping.
        return if (changed) success.copy(list = list) else success
    }

    @Composable
    private fun ColumnScope.successStatusRow(context: Context, success: AlarmsWidgetState.Success, isTablet: Boolean) {
        // Thin wrapper over the Context overload of StatusCountsRow.
        StatusCountsRow(context, success, isTablet)
    }




    /** Status colour (ARGB) for a status code or name, from the app's status colours. */
    private fun getBackGroundColor(status: String): Int =
        ApplicationClass.instance.getColor(getStatusColor(status))

    /** Count stored for a status code; 0 when missing. */
    private fun countFor(status: String, statusCounts: HashMap<*, *>): Int =
        statusCounts[status]?.toString()?.toDoubleOrNull()?.toInt() ?: 0

    /** Caches each technician's photo for the rows. */
    private suspend fun loadTechBitmaps(techIds: List<String>, context: Context) {
        // Loads the photos one after another, with loadTechnicianPhoto skipping ids cached since
        // the batch was claimed.
        try {
            for (techId in techIds) loadTechnicianPhoto(context, techId)
        } finally {
            // Runs even on failure or cancellation, releasing the claimed ids under the cache lock
            // so a later composition can retry any id left uncached.
            synchronized(bitmapTechList) { loadingTechIds.removeAll(techIds.toSet()) }
        }
    }

    /**
     * One quick action: icon resource, label, route passed as shortcut_destination, accent colour
     * for the badge, tile background colour, and analytics event name.
     */
    private data class QuickAction(
        val icon: Int,
        val label: String,
        val route: String,
        val accent: Color,
        val tile: Color,
        val event: String
    )

}
