/*
 * Renders a Glance home-screen widget listing up to five alarms, choosing a layout from the
 * AlarmsWidgetState read through AlarmsWidgetStateDefinition. Loading, no-network and user-message
 * states show the top bar over a spinner or a text line. Success starts background image loads for
 * the shown entries and then draws the last-updated time and the alarm list. Signed-out shows a
 * sign-in notice, while error, unknown or null state calls nullState to ask the app's general
 * utils to update the widget. Image loads run in a class-level IO coroutine scope, and logo clicks
 * and the top-bar badge depend on preference flags.
 */
package com.adventnet.webmon.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.text.TextAlign
import androidx.glance.action.clickable
import androidx.glance.appwidget.CircularProgressIndicator
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.layout.wrapContentSize
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.entities.AlarmsWidgetEntity
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.ui.theme.GlanceColorScheme
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Logo height in the top bar; the logo width is derived from it by a fixed factor, so changing
 * this value rescales the whole lockup.
 */
internal val LOGO_HEIGHT_DP = 24.dp

/**
 * Glance instances keep their own fields, so the coroutine scope and lists below live as long as
 * this widget object, not per composition.
 */
class AlarmWidgetUI() : GlanceAppWidget() {
    /**
     * Reset at the start of every getBitmapFromUrl call, before any image coroutine is launched.
     */
    private var bitmapList = ArrayList<Any>()
    var bitmapTechList = hashMapOf<String, android.graphics.Bitmap>()
    /**
     * SupervisorJob keeps a failing image-load coroutine from cancelling its siblings;
     * Dispatchers.IO keeps network and disk work off the composition thread.
     */
    private var coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Read during composition: isFreePlan decides whether the logo opens the app, and isBuUser()
     * hides the top-bar badge.
     */
    val zPreferenceUtils = ZPreferenceUtils(ApplicationClass.getInstance())
    private var alarmsList = MutableStateFlow<ArrayList<AlarmsWidgetEntity>>(arrayListOf())

    /**
     * Ties currentState<AlarmsWidgetState>() in TopFiveAlarmsListComposable to this definition's
     * stored state; a different definition would yield a different state type.
     */
    override val stateDefinition: GlanceStateDefinition<*>
        get() {
            return AlarmsWidgetStateDefinition
        }

    /**
     * provideContent keeps the session composing, so each state update stored by the definition
     * recomposes the list below.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            TopFiveAlarmsListComposable(context)
        }
    }

    /**
     * Central dispatcher: every layout branch wraps its content in GlanceTheme except the error,
     * unknown and null branches, which draw nothing here and only trigger nullState.
     */
    @Composable
    @SuppressLint("RestrictedApi")
    fun TopFiveAlarmsListComposable(context:Context) {
        // Built on every composition; only the nullState branches use it.
        val ic = InstanceClass(context)
        val widgetState = currentState<AlarmsWidgetState>()
        if (widgetState != null) {
            when (widgetState) {
                AlarmsWidgetState.Loading, AlarmsWidgetState.NoNetworkState -> {
                    GlanceTheme {
                        Box(modifier = GlanceModifier
                            .wrapContentSize()
                            .background(GlanceColorScheme.glanceThemeColors.onSecondary)
                            .padding(bottom = 16.dp),

                        ) {
                            Column {
                                AddWidgetTopBar(context, widgetState)
                                SubContent(widgetState)
                            }
                        }
                    }
                }
                is AlarmsWidgetState.Success -> {
                    // Runs inside composition, so every recomposition in Success relaunches image
                    // loads for the same first five entries (the same take(5) the list uses).
                    getBitmapFromUrl(context, (widgetState.list as List<AlarmsWidgetEntity>).take(5))
                    GlanceTheme {
                        SuccessComposable(context, widgetState)
                    }
                }
                is AlarmsWidgetState.UserState -> {
                    GlanceTheme {
                        Box(modifier = GlanceModifier
                            .wrapContentSize()
                            .background(GlanceColorScheme.glanceThemeColors.onSecondary)
                            .padding(bottom = 16.dp)

                        ) {
                            Column {
                                AddWidgetTopBar(context, widgetState)
                                SubContent(widgetState )
                            }
                        }
                    }
                }
                is AlarmsWidgetState.SignOutState -> {
                    GlanceTheme {
                        ErrorHandlingState()
                    }
                }
                is AlarmsWidgetState.ErrorState -> {
                    // Error renders no layout; it only asks for a widget update.
                    nullState(ic)
                }

                else -> {
                    nullState(ic)
                    try {
                        StringBuilder().append("elseBranch ").append(widgetState)
                    } catch (e: Exception) {
                        StringBuilder().append("catch ").append(widgetState)
                    }
                }
            }
        } else {
            // A null state, such as before anything has been stored, also requests an update.
            nullState(ic)
        }

     }

    /**
     * Signed-out layout: the top bar is passed SignOutState, so it shows no badge, and the notice
     * is centred in the remaining area.
     */
    @Composable
    fun ErrorHandlingState() {
        Box(
            modifier = GlanceModifier
                .wrapContentSize()
                .background(GlanceColorScheme.glanceThemeColors.onSecondary)
                .padding(bottom = 16.dp)

        ) {
            Column {
                AddWidgetTopBar(LocalContext.current, AlarmsWidgetState.SignOutState )
                Column(
                    modifier = GlanceModifier
                        .fillMaxSize()
                        .background(GlanceColorScheme.glanceThemeColors.onSecondary),

                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalAlignment = Alignment.CenterVertically

                ) {
                    signedOutNotice()
                }
            }

        }

    }

    /**
     * Shared header for all layouts: a logo on the left, a weighted spacer, and a badge on the
     * right only when the state is Success and the user is not a BU user.
     */
    @Composable
    fun AddWidgetTopBar(context: Context, widgetState: AlarmsWidgetState) {
        Row(
            modifier = GlanceModifier
                .fillMaxWidth()
                .background(GlanceColorScheme.glanceThemeColors.background)
                .padding(start = 16.dp, top = 16.dp, end = 18.dp, bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Width is LOGO_HEIGHT_DP × 3.9475, e.g. 24dp × 3.9475 ≈ 94.7dp, so ContentScale.Fit
            // shows the lockup at its wide aspect without cropping.
            Image(
                provider = ImageProvider(R.drawable.ic_widget_logo_lockup),
                contentDescription = context.getString(R.string.s247_site24x7),
                modifier = GlanceModifier
                    .height(LOGO_HEIGHT_DP)
                    .width(LOGO_HEIGHT_DP * 3.9475f)
                    .then(
                        if (zPreferenceUtils.isFreePlan) {
                            GlanceModifier
                        } else {
                            // Only non-free plans get a clickable logo; on the free plan the empty
                            // GlanceModifier leaves it inert.
                            GlanceModifier.clickable {
                                val intent = Intent(context, MainScreenActivity::class.java)
                                // NEW_TASK is required to start an activity from a non-activity
                                // context; combined with CLEAR_TASK it replaces any existing task
                                // with MainScreenActivity as a fresh root.
                                intent.flags =
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                // Extras read by MainScreenActivity to open the alarms view and to
                                // know the launch came from this widget.
                                intent.putExtra("monitorType", "Alarms")
                                intent.putExtra("from_alarm_widget", true)
                                context.startActivity(intent)
                            }
                        }
                    ),
                contentScale = ContentScale.Fit
            )
            Spacer(modifier = GlanceModifier.defaultWeight())
            // Badge is limited to Success so the loading, error and sign-out headers stay bare.
            if( widgetState is AlarmsWidgetState.Success) {

                if (!zPreferenceUtils.isBuUser()) {
                    Row(
                        horizontalAlignment = Alignment.End
                    ) {
                        signOutBadge()
                    }
                }
            }

        }
    }


    /**
     * Body for the non-Success layouts: a spinner for Loading, the state's own text for UserState,
     * a fixed no-internet string for NoNetworkState, and nothing for any other state.
     */
    @Composable
    fun SubContent(widgetState: AlarmsWidgetState) {
        Row(
            modifier = GlanceModifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalAlignment = Alignment.CenterVertically
        ) {
            when (widgetState) {
                is AlarmsWidgetState.Loading -> {
                    CircularProgressIndicator(color = GlanceColorScheme.glanceThemeColors.onPrimary, modifier = GlanceModifier.size(25.dp))
                }
                else -> {

                }
            }
            // UserState carries its own message in content; NoNetworkState uses a string resource
            // instead.
            if (widgetState is AlarmsWidgetState.UserState){
                Text(
                    widgetState.content,
                    modifier = GlanceModifier.padding(17.dp),
                    style = TextStyle(
                        color = GlanceColorScheme.glanceThemeColors.onPrimary,
                        fontSize = 14.sp
                    )
                )
            }else if(widgetState is AlarmsWidgetState.NoNetworkState){
                Text(
                    LocalContext.current.getString(R.string.s247_common_no_internet_connection),
                    modifier = GlanceModifier.padding(17.dp),
                    style = TextStyle(
                        color = GlanceColorScheme.glanceThemeColors.onPrimary,
                        fontSize = 14.sp
                    )
                )
            }
        }
    }

    /**
     * Success layout: header, a "last updated" row built from a label and the state's time, then
     * the alarm list.
     */
    @Composable
    fun SuccessComposable(context: Context, widgetState: AlarmsWidgetState.Success) {


        GlanceTheme {
            Box(modifier = GlanceModifier
                .background(GlanceColorScheme.glanceThemeColors.onSecondary)
                .padding(bottom = 16.dp)
            ) {
                Column(modifier = GlanceModifier.fillMaxSize()) {

                    AddWidgetTopBar(context, widgetState)
                    Row(
                        modifier = GlanceModifier
                            .background(GlanceColorScheme.glanceThemeColors.onSecondary)
                            .padding(start = 24.dp, top = 16.dp, bottom = 10.dp)
                    ) {

                        Text(
                            text = LocalContext.current.getString(R.string.s247_widget_last_updated),
                            style = TextStyle(
                                color = GlanceColorScheme.glanceThemeColors.onPrimary,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal

                            )
                        )
                        // The leading space separates the value from the label in the other Text.
                        Text(
                            text = " " + widgetState.lastUpdatedTime,
                            style = TextStyle(
                                color = GlanceColorScheme.glanceThemeColors.onPrimary,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Normal
                            )
                        )

                    }
                        // Checked on each composition; if the account is not signed in, the list
                        // is omitted and only the header and time row remain.
                        if(IAMOAuth2SDK.getInstance(context).isUserSignedIn) {

                            Column(
                                modifier =
                                GlanceModifier
                                    .defaultWeight()
                                    .fillMaxWidth(),
                            ) {

                                // Only the first five alarms are listed
                                LazyColumn {
                                    val result = (widgetState.list as List<AlarmsWidgetEntity>).take(5)
                                    // AlarmItemKey is given the same sliced list as the items, so
                                    // keys and rows line up index for index.
                                    items(result.size, AlarmItemKey(result)) { idx -> AlarmItemContent(result, context, this@AlarmWidgetUI)(this, idx) }

                                }

                            }
                        }

                    }

            }

        }


    }

    /**
     * Returns at once; each entry with a non-empty techId gets its own coroutine, passed the full
     * list and that entry's index, and nothing waits for those coroutines to finish.
     */
    private fun getBitmapFromUrl(context: Context, list: List<AlarmsWidgetEntity>) {
        bitmapList.clear()
        bitmapList = arrayListOf()
        for (i in list.indices) {
            if (list[i].techId.isNotEmpty()) {

                 coroutineScope.launch {
                   this@AlarmWidgetUI.getBitmapFromUrl(context, list, i)
                }
            }
        }

    }



    /**
     * Asks the app's general utils to update the alarms widget, using the context held by ic.
     */
    private fun nullState(ic: InstanceClass) {
        ic.zGeneralUtils.updateAlarmsWidget(ic.context)
    }

    // Message shown in place of the list when the account is signed out.
    @Composable
    private fun signedOutNotice() {
        Text(
            text = LocalContext.current.getString(R.string.please_sign_in),
            style = TextStyle(color = GlanceTheme.colors.onBackground, textAlign = TextAlign.Center)
        )
    }

    // Small label next to the top bar that names the signed-in state.
    @Composable
    private fun signOutBadge() {
        Text(
            text = LocalContext.current.getString(R.string.s247_settings_signout),
            style = TextStyle(color = GlanceTheme.colors.onBackground)
        )
    }
}
