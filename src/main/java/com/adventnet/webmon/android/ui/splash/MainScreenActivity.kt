/*
 * Runs the app's launch screen. onCreate drops deep links from untrusted origins, syncs the saved
 * notification and Do Not Disturb state, registers the ringtone picker and a DND receiver, then
 * decides in setContent whether an upgrade migration must finish before SwitchToMainContent
 * appears. SwitchToMainContent reads the launch intent's notification, widget, shortcut and TFA
 * extras into fields, clears them for signed-out launches, and picks a start route for NavGraph.
 * It also draws the service-status banner, the DND card and the consent popup.
 * getDeepLinkDestination turns a deep-link URL into a route string and fills id fields that are
 * later handed to NavGraph. Callbacks and composition share Compose states and StateFlows held in
 * fields, so writes from receivers or permission results recompose the screen.
 */
package com.adventnet.webmon.android.ui.splash

import android.app.Activity
import android.app.ActivityOptions
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.demo.DemoModeManager
import com.adventnet.webmon.android.data.model.TFANotification
import com.adventnet.webmon.android.fcm.FcmHelper
import com.adventnet.webmon.android.fcm.TfaViewModel
import com.adventnet.webmon.android.navigation.NavGraph
import com.adventnet.webmon.android.ui.composables.PopupConsent
import com.adventnet.webmon.android.ui.composables.SimpleAlertDialogWithOneAction
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.ui.theme.Site24x7Theme
import com.adventnet.webmon.android.util.AppTheme
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.DeepLinkValidator
import com.adventnet.webmon.android.util.IAMUtils
import com.adventnet.webmon.android.util.NetworkConnectivityObserver
import com.adventnet.webmon.android.util.UrlUtils
import com.adventnet.webmon.android.util.UserSettings
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.isConnected
import com.adventnet.webmon.android.util.isLightTheme
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.apptics.appupdates.AppticsInAppUpdates
import dagger.hilt.android.AndroidEntryPoint
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking

@AndroidEntryPoint(AppCompatActivity::class)
class MainScreenActivity : Hilt_MainScreenActivity() {
    /**
     * Filled from the launch intent's extras in SwitchToMainContent, or from a deep-link path in
     * getDeepLinkDestination. It is then passed to NavGraph, and set to null when a signed-out
     * launch comes from a shortcut or widget.
     */
    private var monitorId: String? = null
    private var outageId: String? = null
    /**
     * The empty start value is replaced by the intent's zuid extra, which may be null, on every
     * composition. It decides whether the account that sent a notification is treated as an MSP or
     * BU user.
     */
    private var notificationUserId: String? = ""
    private var selectedTypeStatus: String? = ""

    /**
     * Read from the alarm_widget_Status extra and handed to NavGraph as widgetStateStatus.
     */
    private var alarmWidgetStatus: String? = null
    /**
     * Assigned in onCreate before setContent runs. SwitchToMainContent collects its flow, so
     * composing before that assignment would hit an uninitialized property.
     */
    private lateinit var connectivityObserver: ConnectivityObserver
    /**
     * Read from the notificationId extra with 0 as the fallback, both in onCreate and on each
     * composition, and forwarded to NavGraph.
     */
    private var notificationID: Int? = 0

    /**
     * Its themeStream is collected in setContent, and the current value drives both Site24x7Theme
     * and NavGraph.
     */
    @Inject
    lateinit var themeSettings: UserSettings

    /**
     * Supplies the saved ringtone name that seeds selectedType and the current notification URI
     * that PickRingtone opens on.
     */
    @Inject
    lateinit var fcmHelper: FcmHelper

    @Inject
    lateinit var iamUtils: IAMUtils

    /**
     * When the onboarding view model holds no start destination, its isUserSignedIn decides
     * between the signed-in routes and onBoarding.
     */
    @Inject
    lateinit var iamoAuth2SDK: IAMOAuth2SDK

    /**
     * Built directly as a field instead of through a view-model provider, so each activity
     * instance gets its own. onCreate calls its tfaPopUp, and checkForUpdate uses it for the role
     * fetch and as the LaunchedEffect key.
     */
    val tfaViewModel: TfaViewModel = TfaViewModel()
    /**
     * A non-null startDestination overrides the route chosen from sign-in state. During migration
     * it also runs the token sign-in in checkForUpdate.
     */
    val onBoardingViewModel: OnBoardingViewModel = OnBoardingViewModel()

    /**
     * Assigned in init and assigned again in onCreate. Gives access to preferences, general
     * helpers, URL helpers and the app database.
     */
    var instance: InstanceClass
        private set
    /**
     * Gate for the main content. It becomes true once the version check in setContent finishes,
     * either at once or from the checkForUpdate callback.
     */
    private val isAccountTypeUpdated = mutableStateOf(false)
    /**
     * True while an upgrade migration from the old preferences runs, which shows the empty
     * scaffold. SwitchToMainContent sets it back to false as soon as it composes.
     */
    private val migrationSplashScreenVisibility = mutableStateOf(false)
    /**
     * Set once per entry of SwitchToMainContent from the stored service status. The close icon on
     * the banner clears it.
     */
    private val showBannerNotification = mutableStateOf(false)
    /**
     * A StateFlow so that onRequestPermissionsResult can raise it from outside composition.
     * SwitchToMainContent collects it and clears it when the popup is dismissed.
     */
    private val showPopupConsent = MutableStateFlow(false)
    /**
     * Mirrors the system interruption filter. onCreate and the broadcast receiver write it, and
     * SwitchToMainContent reads it to show the DND card.
     */
    val dndState = mutableStateOf(false)
    /**
     * Raised in setContent for a specific upgrade case when several accounts are signed in.
     * Cleared when the dialog button is pressed.
     */
    private val logoutPopUp = mutableStateOf(false)
    /**
     * Raised in onCreate when a TFA notification body is tapped and notification data exists.
     * Cleared by the dialog's dismiss callback.
     */
    private val showTfaDialog = mutableStateOf(false)
    /**
     * Intents whose scheme equals this value skip the origin check in isHostileDeepLink.
     */
    private val GLANCE_ACTION_SCHEME = "glance-action"
    /**
     * Read from the mspAlarmValue extra. When true and no shortcut route or deep link is present,
     * a signed-in user starts on mspDashboard.
     */
    private var isFromDashboard = false
    private var monitorType: String? = null
    /**
     * dashboardId, groupId, categoryType and action are assigned only in getDeepLinkDestination.
     * On other launches NavGraph receives their current values, null at first.
     */
    private var dashboardId: String? = null
    private var groupId: String? = null
    private var categoryName: String? = null
    private var categoryType: String? = null
    private var action: String? = null

    /**
     * The getter is public and the setter private. The value is assigned once in onCreate with the
     * PickRingtone contract, whose Int input is ignored.
     */
    var ringToneLauncher: ActivityResultLauncher<Int>? = null
        private set
    /**
     * Written by PickRingtone.parseResult before the result callback runs. This lets the callback
     * tell a cancelled pick apart from a completed pick that returned a null URI.
     */
    private var ringtonePickCancelled = false
    /**
     * Registered in onCreate and unregistered in onDestroy. It stays null if onCreate returned
     * early on a rejected link.
     */
    private var doNotDisturbReceiver: BroadcastReceiver? = null

    /**
     * APM shortcut data read from the launch intent and forwarded to NavGraph. apmMonitorName and
     * apmType are set to null for signed-out shortcut or widget launches.
     */
    private var apmMonitorName: String? = null
    private var isFromApplication = false
    private var apmType: String? = null

    /**
     * Gives the non-null instance property a value at construction time. onCreate later replaces
     * it with a new InstanceClass.
     */
    init {
        instance = InstanceClass(ApplicationClass.getInstance().applicationContext)
    }

    /**
     * Builds the main screen. On every recomposition it rereads the launch intent into fields, so
     * the step order matters: parse extras, clear signed-out shortcut and widget targets, set the
     * account id, choose the start and shortcut routes, then pass all of it to NavGraph. The
     * status banner is drawn before NavGraph, and the DND card and consent popup after it.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun SwitchToMainContent(themeState: AppTheme) {
        // notificationData is the stored TFA payload. Both TFA dialogs below require it to be
        // non-null (the first through onCreate setting showTfaDialog).
        val zPreferenceUtils = instance.zPreferenceUtils
        val notificationData = zPreferenceUtils.notificationData
        // Collected from TFANotification. A true value together with stored notification data
        // shows the TFA dialog on each composition, unless the launch came from a TFA action
        // button.
        val isTFADialogShown = TFANotification.INSTANCE.isTfaDialogShown().collectAsState()
        var isFromShortcut: Boolean
        var isFromMonitorShortcut: Boolean
        var isFromApmShortcut: Boolean
        var isFromAlarmShortcut: Boolean
        var isFromNotification: Boolean
        var isViewedNotification: Boolean
        var isTfaNotification: Boolean

        // True for a launch from a TFA notification action button. onCreate already sends that
        // reply, so the second dialog below stays hidden for it.
        val isTfaActionNotify: Boolean = intent?.getBooleanExtra("isTfaAction", false) ?: false
        // Dialog requested by onCreate after a TFA notification tap. Dismissing it clears the flag
        // so recomposition does not show it again.
        if (showTfaDialog.value) {
            instance.zGeneralUtils.ShowTfaDialog {
                showTfaDialog.value = false
            }

        }
        // This dialog's dismiss callback is empty. It keeps showing for as long as TFANotification
        // reports it shown and notification data exists.
        if (isTFADialogShown.value == true && notificationData != null && !isTfaActionNotify) {
            instance.zGeneralUtils.ShowTfaDialog {

            }
        }
        // The logout advice appears only while a user is still signed in. Pressing the button
        // clears logoutPopUp for good.
        if (logoutPopUp.value) {
            if (IAMOAuth2SDK.getInstance(this).isUserSignedIn) {
                SimpleAlertDialogWithOneAction(
                    this,
                    "What's New",
                    "We’ve fixed the issue with push notifications for multiple account logins in this update. To ensure you start receiving notifications after this update, please log out and log back in.",
                    onButtonClicked = {
                        logoutPopUp.value = false
                    }
                )
            }
        }


        // Writing this state during composition hides the migration scaffold as soon as the main
        // content composes for the first time.
        migrationSplashScreenVisibility.value = false

        // Missing boolean extras read as false and missing string extras as null. The fields take
        // fresh values on each recomposition, so later writes to them inside this function do not
        // persist.
        intent.apply {
            isFromNotification = getBooleanExtra("from_notifications", false)
            isViewedNotification = getBooleanExtra("from_view_notifications", false)
            isTfaNotification = getBooleanExtra("is_Tfa_notify", false)


            isFromShortcut = getBooleanExtra("isFromShortcut", false)
            isFromAlarmShortcut = getBooleanExtra("isFromAlarmShortcut", false)
            isFromMonitorShortcut = getBooleanExtra("isFromMonitorShortcut", false)
            isFromApmShortcut = getBooleanExtra("isFromApmShortcut", false)
            isFromDashboard = getBooleanExtra("mspAlarmValue", false)
            monitorType = getStringExtra("monitorType")
            monitorId = getStringExtra("monitor_id")
            outageId = getStringExtra("outage_id")
            alarmWidgetStatus = getStringExtra("alarm_widget_Status")
            // The widget_event extra is removed after its event is sent, so later recompositions
            // find nothing and send it only once.
            getStringExtra("widget_event")?.let {
                AppticsEventDetails.sendEventToApptics(it)
                removeExtra("widget_event")
            }

            notificationID = getIntExtra("notificationId", 0)
            notificationUserId = getStringExtra("zuid")
            apmMonitorName = getStringExtra("apmMonitorName")
            isFromApplication = getBooleanExtra("isFromApplication", false)
            apmType = getStringExtra("apmType")
        }

        // These are vars because a signed-out launch resets them below, together with the matching
        // intent extras.
        var isFromWidget = intent.getBooleanExtra("from_widget", false)
        var isFromAlarmWidget = intent.getBooleanExtra("from_alarm_widget", false)
        // Uses the SDK's current user rather than isUserSignedIn. Both checks below rely on this
        // value.
        val isSignedIn =
            IAMOAuth2SDK.getInstance(applicationContext).currentUser != null
        var demoModeEnabled = instance.zPreferenceUtils.isDemoMode
        val isComingFromAShortcut =
            isFromShortcut || isFromAlarmShortcut || isFromMonitorShortcut || isFromApmShortcut
        val isComingFromAWidget = isFromWidget || isFromAlarmWidget
        // A signed-out shortcut launch in demo mode leaves demo mode first. Any throwable from
        // exitDemo is ignored, and demo mode counts as off either way, so the next check always
        // clears this launch.
        if (!isSignedIn && demoModeEnabled && isComingFromAShortcut) {
            try {
                DemoModeManager.getInstance(applicationContext).exitDemo()
            } catch (_: Throwable) {
            }
            demoModeEnabled = false
        }
        // With no signed-in user and no demo mode, shortcut and widget targets are removed from
        // both the fields and the intent. The user then reaches the normal start route instead of
        // a monitor screen. Notification flags are left untouched.
        if (!isSignedIn && !demoModeEnabled && (isComingFromAShortcut || isComingFromAWidget)) {
            monitorId = null
            outageId = null
            alarmWidgetStatus = null
            notificationUserId = null
            apmMonitorName = null
            apmType = null
            monitorType = null
            intent?.removeExtra("isFromShortcut")
            intent?.removeExtra("isFromAlarmShortcut")
            intent?.removeExtra("isFromMonitorShortcut")
            intent?.removeExtra("isFromApmShortcut")
            intent?.removeExtra("from_widget")
            intent?.removeExtra("from_alarm_widget")
            isFromWidget = false
            isFromShortcut = false
            isFromApmShortcut = false
            isFromAlarmWidget = false
            isFromMonitorShortcut = false
            isFromAlarmShortcut = false
        }
        // The generic isFromShortcut flag is not part of this check. For the listed launches, if
        // either the notification's account (zuid extra) or the current user is MSP or BU, the
        // stored zaaid is taken from the intent; an absent extra stores null.
        if (isFromWidget || isFromAlarmShortcut || isFromMonitorShortcut || isFromApmShortcut || isFromNotification || isFromAlarmWidget) {
            if (instance.zPreferenceUtils.isMSPUser(notificationUserId) || instance.zPreferenceUtils.isBuUser(
                    notificationUserId
                ) || instance.zPreferenceUtils.isMSPUser() || instance.zPreferenceUtils.isBuUser()
            ) {
                // The stored MSP org id is cleared only when the current user is MSP or BU. When
                // only the notification's account matches, it is kept.
                if (instance.zPreferenceUtils.isMSPUser() || instance.zPreferenceUtils.isBuUser()) {
                    instance.zPreferenceUtils.setMspZaaid(null)
                }
                instance.zPreferenceUtils.setzaaid(intent?.getStringExtra("zaaid"))
            }
        }
        // LaunchedEffect(true) runs once each time this call enters composition, not on every
        // recomposition. The cached alarms table is therefore emptied once per notification
        // launch.
        if (isFromNotification) {
            LaunchedEffect(true) {
                instance.appDatabase.appDao().deleteAlarmsData()
            }
        }
        // The extra is removed inside the effect, so the live-update tracking event is sent once
        // even if the effect runs again later.
        if (intent?.getBooleanExtra("tracking_from_live_update", false) == true) {
            LaunchedEffect(true) {
                intent?.removeExtra("tracking_from_live_update")
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Track_Alarm_Details)
            }
        }

        val navController = rememberNavController()
        // Until the observer emits, status comes from a synchronous isConnected(this) check. After
        // that it follows the observer's flow.
        val status by connectivityObserver.observe().collectAsState(
            initial = if (isConnected(this)) ConnectivityObserver.Status.Available else ConnectivityObserver.Status.Unavailable
        )
        // The intent's data URI as a string. A non-empty value is handled as a deep link below.
        val mAction = intent?.dataString
        // A null value means the route is decided from sign-in state. Any other value takes over
        // and discards shortcut and deep-link routes.
        val startDestination = onBoardingViewModel.startDestination.collectAsState()
        // viewModel() here is scoped to this activity. It is the same NavigationViewModel that
        // getDeepLinkDestination fills with problem fields and that NavGraph receives.
        val viewModel = viewModel<NavigationViewModel>()
        var destination: String? = null
        val context = LocalContext.current
        // Only a signed-in user who is neither MSP nor BU keeps a shortcut route or gets a
        // deep-link route here. Every other branch sets it to empty, and a null reaches NavGraph
        // as empty.
        var shortcutDestination = intent?.getStringExtra("shortcut_destination")
        // Example: a signed-in non-MSP, non-BU user opens a link ending in monitors/123. mAction
        // is non-empty, so getDeepLinkDestination returns monitorDetailsMainComposable/123/true as
        // shortcutDestination, and destination is navigation/false.
        if (startDestination.value == null) {
            if (iamoAuth2SDK.isUserSignedIn) {
                // A shortcut route takes precedence over a deep link. MSP and BU users are sent to
                // their dashboard instead, and the shortcut route is dropped.
                if (!shortcutDestination.isNullOrEmpty()) {
                    if (instance.zPreferenceUtils.isMSPUser() || instance.zPreferenceUtils.isBuUser()) {
                        destination = "mspDashboard"
                        shortcutDestination = ""
                    } else {
                        destination = "navigation/false"
                    }
                } else if (mAction.isNullOrEmpty()) {
                    // For notification launches the nested if-expressions test the zuid extra's
                    // account, and otherwise the current user. Only an account that is neither MSP
                    // nor BU gets navigation/false. In the other case the MSP org id is cleared
                    // and mspDashboard is used.
                    if (isFromDashboard) {
                        destination = "mspDashboard"
                    } else if ((if (!(isFromNotification || isViewedNotification)) !instance.zPreferenceUtils.isMSPUser() else !instance.zPreferenceUtils.isMSPUser(
                            intent?.getStringExtra("zuid")
                        ))
                        && (if (!(isFromNotification || isViewedNotification)) !instance.zPreferenceUtils.isBuUser() else !instance.zPreferenceUtils.isBuUser(
                            intent?.getStringExtra("zuid")
                        ))
                    ) {
                        destination = "navigation/false"
                    } else {
                        instance.zPreferenceUtils.setMspZaaid(null)
                        destination = "mspDashboard"
                    }
                    shortcutDestination = ""
                } else if (instance.zPreferenceUtils.isMSPUser() || instance.zPreferenceUtils.isBuUser()) {
                    destination = "mspDashboard"
                    shortcutDestination = ""
                } else {
                    // Besides returning a route, getDeepLinkDestination may finish the activity
                    // and open a browser, in which case it returns the route intent.
                    shortcutDestination = getDeepLinkDestination(mAction, viewModel)
                    destination = "navigation/false"
                }
            } else {
                destination = "onBoarding"
                shortcutDestination = ""
            }
        } else {
            // Known start-destination keys map to route names. mspAlarm also clears the MSP org
            // id, and any other value is used as the route unchanged.
            destination = when (startDestination.value) {
                "mspAlarm" -> {//AUTHENTICATED
                    instance.zPreferenceUtils.setMspZaaid(null)
                    "mspDashboard"
                }

                "onBoarding" -> {//UNAUTHENTICATED
                    "onBoarding" //ONBOARDING
                }

                "welcome_Screen" -> {//UNAUTHENTICATED
                    "welcome_Screen" //ONBOARDING
                }

                "FREE_TOOLS" -> {
                    "freeToolsScreen" //HOME
                }

                "navigation" -> {//HOME
                    "navigation/false"
                }

                else -> startDestination.value
            }
            shortcutDestination = ""
        }
        zPreferenceUtils.writeValueToPreferences("temp_status", true)
        // The stored service status for the current user's zuid. An empty value or 1 leaves the
        // banner hidden.
        val BannerStatusCode =
            zPreferenceUtils.getServiceStatus(IAMOAuth2SDK.getInstance(applicationContext).currentUser?.zuid)
        // Keyed on true, this sets the flag once per entry. A banner closed by the user is not
        // shown again on recomposition.
        LaunchedEffect(true) {
            showBannerNotification.value =
                !(BannerStatusCode == "") && !(BannerStatusCode == "1")
        }

        if (showBannerNotification.value) {
            // Codes 1 to 6 each map to a label and a color; for example, 5 gives the partial
            // outage label and color. Any other code shows the operational label with the
            // down_reason color.
            val BannerText = when (BannerStatusCode) {
                "1" -> stringResource(id = R.string.operational)
                "2" -> stringResource(id = R.string.informational)
                "3" -> stringResource(id = R.string.degraded_performance)
                "4" -> stringResource(id = R.string.under_maintenance)
                "5" -> stringResource(id = R.string.partial_outage)
                "6" -> stringResource(id = R.string.major_outage)
                else -> stringResource(id = R.string.operational) // Default case
            }
            val BannerColor = when (BannerStatusCode) {
                "1" -> colorResource(R.color.operational_status)
                "2" -> colorResource(R.color.informal_status)
                "3" -> colorResource(R.color.degraded_performance_status)
                "4" -> colorResource(R.color.under_maintenance_status)
                "5" -> colorResource(R.color.partial_outage_status)
                "6" -> colorResource(R.color.down_reason)
                else -> colorResource(R.color.down_reason) // Default case
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = BannerColor)
                    .padding(8.dp),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weights 9, 0.5 and 0.5 give the text 9 / 10 = 90% of the row, with 5%
                    // each for the spacer and the close icon. The marquee scrolls once when the
                    // text overflows.
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(9f)
                            .basicMarquee(iterations = 1)
                            .align(alignment = Alignment.CenterVertically),
                        text = "${
                            IAMOAuth2SDK.getInstance(applicationContext).currentUser?.location?.uppercase(
                                Locale.ROOT
                            )
                        } - $BannerText",
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(modifier = Modifier.weight(0.5f))
                    Icon(
                        painter = painterResource(id = R.drawable.close),
                        contentDescription = stringResource(id = R.string.drawer_close),
                        modifier = Modifier
                            .weight(0.5f)
                            .clickable { showBannerNotification.value = false }
                    )
                }
            }
        }

        LaunchedEffect(Unit) {
            val previousAppVersion = instance.zPreferenceUtils.readValueFromPreferencesOld(
                "PrevoiusVersion",
                ""
            )
        }

        // Most arguments are positional, so their order must match NavGraph's parameters. An
        // absent outageId is passed as the string null. destination!! relies on every branch above
        // having assigned it.
        NavGraph(
            themeState,
            themeSettings,
            navController,
            isFromWidget,
            isFromAlarmWidget,
            isFromAlarmShortcut,
            isFromShortcut,
            isFromMonitorShortcut,
            isFromDashboard,
            isFromNotification,
            isViewedNotification,
            monitorId,
            outageId ?: "null",
            dashboardId,
            groupId,
            categoryName,
            categoryType,
            monitorType,
            destination!!,
            widgetStateStatus = alarmWidgetStatus,
            null,
            null,
            Status = status,
            viewModel,
            null,
            shortcutDestination ?: "",
            null,
            null,
            null,
            onBoardingViewModel = onBoardingViewModel,
            action = action,
            isTfaNotification,
            notificationID,
            notificationUserId = notificationUserId,
            isFromApmShortcut,
            apmMonitorName,
            apmType,
            isFromApplication,
        )
        // Drawn after NavGraph, so the card sits above it, 70dp up from the bottom. It is shown
        // only while a user is signed in.
        if (dndState.value) {
            if (IAMOAuth2SDK.getInstance(applicationContext).currentUser != null) {

                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    Card(
                        shape = RoundedCornerShape(10.dp),
                        modifier = Modifier
                            .wrapContentHeight()
                            .padding(horizontal = 20.dp)
                            .padding(bottom = 70.dp),
                        border = BorderStroke(
                            0.dp,
                            color = if (isLightTheme()) colorResource(id = R.color.black)
                                .copy(alpha = 0.1f) else Color.Transparent
                        ),
                        content = {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 16.dp, end = 8.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically,
                                content = {
                                    Column(
                                        modifier = Modifier
                                            .weight(0.65f)
                                            .padding(vertical = 12.dp)
                                    ) {
                                        Row {
                                            Text(
                                                text = "DND",
                                                fontSize = 14.sp,
                                                fontWeight = FontWeight.Bold
                                            )
                                        }
                                        Row(
                                            modifier = Modifier.fillMaxWidth()
                                        ) {
                                            Text(
                                                text = "Do not Disturb is turned on.",
                                                fontSize = 12.sp,
                                                fontWeight = FontWeight.Medium,
                                            )
                                        }
                                    }
                                    Column(
                                        modifier = Modifier.weight(0.35f),
                                        verticalArrangement = Arrangement.Center
                                    ) {
                                        Row(
                                            verticalAlignment = Alignment.CenterVertically,
                                            modifier = Modifier,
                                            horizontalArrangement = Arrangement.Start
                                        ) {
                                            Box(
                                                contentAlignment = Alignment.Center,
                                                modifier = Modifier
                                                    .height(30.dp)
                                                    .border(
                                                        0.dp,
                                                        MaterialTheme.colorScheme.secondary,
                                                        RoundedCornerShape(5.dp)
                                                    )
                                                    .background(
                                                        color = MaterialTheme.colorScheme.secondary,
                                                        shape = RoundedCornerShape(
                                                            5.dp
                                                        )
                                                    )
                                            ) {
                                                val interactionSource = remember { MutableInteractionSource() }
                                                Text(
                                                    text = "Turn off",
                                                    fontSize = 14.sp,
                                                    fontWeight = FontWeight.Bold,
                                                    color = MaterialTheme.colorScheme.primary,
                                                    modifier = Modifier
                                                        .padding(horizontal = 12.dp, vertical = 2.dp)
                                                        .clickable(
                                                            interactionSource = interactionSource,
                                                            indication = null
                                                        ) {
                                                            // Opens the system Do Not Disturb settings with the
                                                            // custom enter animation. On devices without that
                                                            // screen an ActivityNotFoundException is thrown and
                                                            // ignored.
                                                            try {
                                                                val options =
                                                                    ActivityOptions.makeCustomAnimation(
                                                                        this@MainScreenActivity,
                                                                        R.anim.enter,
                                                                        R.anim.idle
                                                                    )
                                                                ContextCompat.startActivity(
                                                                    this@MainScreenActivity,
                                                                    Intent("android.settings.ZEN_MODE_SETTINGS"),
                                                                    options.toBundle()
                                                                )
                                                            } catch (e: ActivityNotFoundException) {
                                                            }
                                                        }

                                                )
                                            }
                                            Spacer(modifier = Modifier.padding(4.dp))
                                            Icon(
                                                painter = painterResource(id = R.drawable.ic_close_dnd),
                                                contentDescription = stringResource(
                                                    id = R.string.s247_app_settings
                                                ),
                                                modifier = Modifier.clickable {
                                                    // Closing the card hides it only until the next
                                                    // interruption-filter broadcast or the next onCreate
                                                    // writes dndState again.
                                                    dndState.value = false
                                                }
                                            )
                                        }
                                    }
                                }

                            )
                        }
                    )
                }

            }
        }
        // Dismissing the popup clears the flow and stores showAppticsPopup as true.
        if (showPopupConsent.collectAsState().value) {
            PopupConsent(mainNavController = navController,
                dismissPopup = {
                    showPopupConsent.value = false
                    instance.zPreferenceUtils.writeValueToPreferences("showAppticsPopup", true)
                })
        }
    }

    /**
     * Substrings are tested in a fixed order and the first match wins; for example, a URL
     * containing dashboards/ never reaches the home/dashboards check. Besides the returned route,
     * it sets id fields, fills the view model's problem fields and sends an analytics event. For
     * an unrecognized URL it may also finish the activity and start a browser.
     */
    private fun getDeepLinkDestination(
        action: String, viewModel: NavigationViewModel,
    ): String {
        var destination: String? = "navigation/false"
        val decodedURL =
            URLDecoder.decode(action, "UTF-8") // this value must be the entire public url as the string
        // Deep Linking Support Monitor Details
        if (decodedURL.contains("monitors/")) {
            // If everything after monitors/ is digits, that text is the id, so monitors/123 gives
            // 123. Otherwise the regex takes the shortest text between monitors/ and the next
            // slash, keeping the last match. An empty remainder also counts as digits and gives an
            // empty id.
            val rootSubString = decodedURL.substringAfter("monitors/")
            if (TextUtils.isDigitsOnly(rootSubString)) {
                monitorId = rootSubString
            } else {
                val patternString = Pattern.quote("monitors/") + "(.*?)" + Pattern.quote("/")
                val pattern = Pattern.compile(patternString)
                val matcher: Matcher = pattern.matcher(decodedURL)
                while (matcher.find()) {
                    monitorId = matcher.group(1)
                }
            }
            // Only a non-empty id changes the route. Otherwise the default navigation/false is
            // returned.
            if (monitorId?.isNotEmpty() == true) {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Monitor_Details_Screen_Via_DeepLinking)
                destination = "monitorDetailsMainComposable/$monitorId/true"
            }
        }
        // Deep Linking Support Monitor Group
        else if (decodedURL.contains("monitor-groups/")) {
            // The group id is the text between monitor-groups/ and /summary. Without /summary,
            // groupId keeps its previous value (null at first), and the route is still built with
            // it.
            val patternString = Pattern.quote("monitor-groups/") + "(.*?)" + Pattern.quote("/summary")
            val pattern = Pattern.compile(patternString)
            val matcher: Matcher = pattern.matcher(decodedURL)
            while (matcher.find()) {
                groupId = matcher.group(1)
            }
            categoryType = "monitor_Category_Group"
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Monitor_Group_Details_Via_DeepLinking)
            destination =
                "monitor_listing_composable/Alex apm test/$groupId/$categoryType/true/null/null"
        }
        // Deep Linking Support Alarm Details
        else if (decodedURL.contains("alarms/")) {
            // Uses the same id extraction as monitors, but always builds the alarm details route,
            // even when no id was found.
            val rootSubString = decodedURL.substringAfter("alarms/")
            if (TextUtils.isDigitsOnly(rootSubString)) {
                monitorId = rootSubString
            } else {
                val patternString = Pattern.quote("alarms/") + "(.*?)" + Pattern.quote("/")
                val pattern = Pattern.compile(patternString)
                val matcher: Matcher = pattern.matcher(decodedURL)
                while (matcher.find()) {
                    monitorId = matcher.group(1)
                }
            }
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Alarm_Details_Screen_Via_DeepLinking)
            destination = "alarms_details_composable/$monitorId/true"
        }
        // Deep Linking Support Dashboards/Graph Details
        else if (decodedURL.contains("dashboards/")) {
            // action is set to the title so NavGraph receives it. The dashboard id is extracted
            // the same way as the monitor id.
            val actionTitle = "Custom Dashboard"
            this.action = actionTitle
            val rootSubString = decodedURL.substringAfter("dashboards/")
            if (TextUtils.isDigitsOnly(rootSubString)) {
                dashboardId = rootSubString
            } else {
                val patternString = Pattern.quote("dashboards/") + "(.*?)" + Pattern.quote("/")
                val pattern = Pattern.compile(patternString)
                val matcher: Matcher = pattern.matcher(decodedURL)
                while (matcher.find()) {
                    dashboardId = matcher.group(1)
                }
            }
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Dashboard_Details_Via_DeepLinking)
            val customDashboardId = this.getString(
                R.string.s247_custom_dashboard
            )
            destination =
                "web_view_composable/$actionTitle/null/null/$dashboardId/$customDashboardId/true"
        }
        //Deep Linking Supports Home Tabs
        else if (decodedURL.contains("home/dashboards")) {
            // Reached only when the URL has no dashboards/ segment, for example one ending in
            // home/dashboards.
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Dashboard_Screen_Via_DeepLinking)
            destination = "customDashboardScreen/true"
        } else if (decodedURL.contains("home/monitors")) {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Monitors_Screen_Via_DeepLinking)
            destination = "home/monitors"
        } else if (decodedURL.contains("home/outages")) {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Outages_Screen_Via_DeepLinking)
            destination = "home/outages"
        } else if (decodedURL.contains("home/monitor-groups")) {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Monitor_Groups_Screen_Via_DeepLinking)
            destination = "home/monitor-groups"
        } else if (decodedURL.contains("home/anomaly-summary")) {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Anomaly_Screen_Via_DeepLinking)
            destination = "home/anomaly-summary"
        } else if (decodedURL.contains("alarms")) {
            // Reached only after the alarms/ check failed, for example for a URL ending in alarms.
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Alarms_Screen_Via_DeepLinking)
            destination = "alarms"
        } else if (decodedURL.contains("problems")) {
            // rawId is the text after problems/, and the id is its first segment before / or ?.
            // Example: problems/42/summary?period=1 gives id 42, tab summary (index 2) and period
            // 1, so deepLinkProblemIsCurrent is false. Unknown tabs map to 0. A non-numeric id
            // leaves the view model untouched but still routes to problems.
            val rawId = decodedURL.substringAfter("problems/", "")
            val problemId = rawId.substringBefore("/").substringBefore("?").trim()
            if (problemId.isNotEmpty() && android.text.TextUtils.isDigitsOnly(problemId)) {
                val tabRaw = rawId.substringAfter("/", "").substringBefore("?").trim()
                val periodRaw = rawId.substringAfter("period=", "").substringBefore("&").trim()
                viewModel.deepLinkProblemId = problemId
                val tabIdx = when (tabRaw) {
                    "summary" -> 2
                    "event-analysis" -> 1
                    "upstream_downstream" -> 3
                    "rca" -> 0
                    else -> 0
                }
                viewModel.deepLinkProblemTab = tabIdx
                viewModel.deepLinkProblemIsCurrent = periodRaw != "1"
            }
            destination = "problems"
        } else if (decodedURL.contains("reports/sla")) {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Sla_Screen_Via_DeepLinking)
            destination = "reports/sla"
        } else if (
            decodedURL.contains("home/operations/scheduled-maintenance") ||
            decodedURL.contains("my-account/my-account") ||
            decodedURL.contains("#/admin/operations/scheduled-maintenance") ||
            decodedURL.contains("markAsFalseAlert") ||
            decodedURL.contains("admin/")
        ) {
            // As of now it is redirecting to web page itself
            val encodedURL = URLEncoder.encode(action, "UTF-8")
            if (decodedURL.contains("home/operations/scheduled-maintenance")
                || decodedURL.contains("#/admin/operations/scheduled-maintenance")) {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Scheduled_Maintenance_Via_DeepLinking)
            } else if (decodedURL.contains("my-account/my-account")) {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_My_Account_Via_DeepLinking)
            } else {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Admin_Pages_Via_DeepLinking)
            }
            // The original action string is URL-encoded, so its slashes become %2F and the whole
            // URL fits in one route segment for the web view.
            destination = "web_view_composable/Admin/$encodedURL/true"
        } else if (decodedURL.contains("web/") || decodedURL.contains("server/") || decodedURL.contains(
                "apm/"
            )
        ) {
            // rootPath follows the same priority as the when below: web/, then server/, otherwise
            // apm/. Example: server/abc/456/summary gives 456. With no numeric segment the route
            // stays navigation/false.
            var rootPath = "web/"
            when {
                decodedURL.contains("web/") -> {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Web_Monitors_Via_DeepLinking)
                }

                decodedURL.contains("server/") -> {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Server_Monitors_Via_DeepLinking)
                    rootPath = "server/"
                }

                else -> {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Apm_Monitors_Via_DeepLinking)
                    rootPath = "apm/"
                }
            }
            val deepLinkMonitorId = getMonitorId(decodedURL.substringAfter(rootPath), "")
            if (deepLinkMonitorId.isNotEmpty()) {
                var monitorDestination = ""
                runBlocking {
                    monitorDestination = "monitorDetailsMainComposable/$deepLinkMonitorId/true"
                }
                destination = monitorDestination
            }

        } else {
            // Any other URL is sent to the browser. The activity finishes and a text/html VIEW
            // intent with the same data starts if something resolves it; otherwise a toast is
            // shown. Either way the route intent is returned.
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Web_Page_Via_DeepLinking)
            val i = Intent(Intent.ACTION_VIEW, intent.data)
            i.setDataAndType(intent.data, "text/html")
            i.addCategory(Intent.CATEGORY_BROWSABLE)
            val packageManager = packageManager
            if (i.resolveActivity(packageManager) != null) {
                finish()
                startActivity(i)

            } else {
                Toast.makeText(this, getString(R.string.s247_no_browser), Toast.LENGTH_SHORT).show()
            }
            destination = "intent"
        }
        return destination!!
    }

    /**
     * Returns the first slash-separated segment made only of digits, or the fallback.
     * TextUtils.isDigitsOnly is true for an empty string, so /123 splits into an empty first
     * segment and returns an empty string.
     */
    private fun getMonitorId(apiResponse: String, monitorId: String): String {
        val arrItems = apiResponse.split("/").toTypedArray()
        for (item in arrItems) {
            if (TextUtils.isDigitsOnly(item)) {
                return item
            }
        }
        return monitorId
    }

    /**
     * An empty Scaffold that stands in for the screen while migration runs.
     */
    @Composable
    fun MigrationSplashScreenComposable() {
        Scaffold { _ ->

        }
    }

    /**
     * The order matters. The splash screen is installed before super.onCreate, and the deep-link
     * check comes right after it, before any state or content exists. The ringtone launcher is
     * registered here because registerForActivityResult must be called before the activity starts.
     * Content is set last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen()
        enableEdgeToEdge()
        // On Q and later, this stops the system from adding a contrast scrim, so the navigation
        // bar stays transparent under edge-to-edge drawing.
        if (SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        super.onCreate(savedInstanceState)
        // A link whose origin fails the check closes the task before activity,
        // connectivityObserver or any content is set.
        if (isHostileDeepLink(intent)) {
            rejectAndClose()
            return
        }
        // A static reference exposed through the companion. It is replaced by each newly created
        // instance.
        activity = this
        instance =
            InstanceClass(ApplicationClass.getInstance().applicationContext)
        AppticsInAppUpdates.checkAndShowVersionAlert(activity = this)
        // Saves the system notification setting whenever it differs from the stored one. onResume
        // repeats this comparison.
        if (NotificationManagerCompat.from(ApplicationClass.getInstance().applicationContext).areNotificationsEnabled() != instance.zPreferenceUtils.notificationStatus) {
            if (NotificationManagerCompat.from(ApplicationClass.getInstance().applicationContext)
                    .areNotificationsEnabled()
            ) {
                instance.zPreferenceUtils.setNotificationStatus(true)

            } else {
                instance.zPreferenceUtils.setNotificationStatus(false)
            }
        }

        connectivityObserver =
            NetworkConnectivityObserver(context = ApplicationClass.getInstance().applicationContext)

        val selectedType: MutableStateFlow<String?> =
            MutableStateFlow(value = fcmHelper.getRingToneName())

        var isTfaNotificationAction = intent.getBooleanExtra("is_Tfa_notify", false)
        val isTfaNotificationDialog = intent.getBooleanExtra("isTFADialog", false)
        val tfaNotificationData = instance.zPreferenceUtils.notificationData
        val tfaAction = intent.getStringExtra("tfaAction")
        val isTfaActionNotification = intent.getBooleanExtra("isTfaAction", false)
        notificationID = intent.getIntExtra("notificationId", 0)

        if (isTfaNotificationAction) {
            // 10010101 is the getIntExtra fallback for an absent ID extra. Only a supplied ID
            // cancels the posted notification.
            val notificationCount = intent.getIntExtra("ID", 10010101)
            if (notificationCount != 10010101) {
                FcmHelper.getInstance(this)
                    .cancelThisNotification(ApplicationClass.getInstance(), notificationCount)
            }
            tfaViewModel.tfaPopUp()
            // Tapping the notification body, as opposed to an action button, with stored data asks
            // SwitchToMainContent to show the TFA dialog.
            if (isTfaNotificationDialog) {
                if (tfaNotificationData != null && !isTfaActionNotification) {
                    showTfaDialog.value = true
                }
            }
            // An action button reply is sent right away. If biometrics are supported, the screen
            // lock runs first: success sends the chosen action and failure sends deny.
            if (isTfaActionNotification) {
                if (tfaAction != null) {
                    if (instance.zGeneralUtils.checkForBiometricsSupport(this)) {
                        instance.zGeneralUtils.screenLock(onAuthenticationSuccess = {
                            instance.zGeneralUtils.tfaCallInCommon(action = tfaAction)
                        }, onAuthenticationFailed = {
                            instance.zGeneralUtils.tfaCallInCommon(action = Constants.deny)
                        }, activity = activity as AppCompatActivity)
                    } else {
                        instance.zGeneralUtils.tfaCallInCommon(action = tfaAction)
                    }
                }
            }
        }
        // parseResult runs before this callback and sets ringtonePickCancelled, so the early
        // return skips all changes for a cancelled pick.
        ringToneLauncher = registerForActivityResult(PickRingtone()) { uri ->
            if (ringtonePickCancelled) return@registerForActivityResult
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Changed_Notification_Tone)
            // A non-OK result changes nothing; a null URI from a completed pick is stored as
            // Silent with no ringtone URL.
            if (uri != null) {
                // The picked tone's title and URI are saved, and the title is pushed into
                // selectedType.
                val ringtone = RingtoneManager.getRingtone(this, uri)
                val ringtoneName = ringtone.getTitle(this)
                instance.zPreferenceUtils.setRingToneName(ringtoneName)
                instance.zPreferenceUtils.setRingToneUrl(uri.toString())
                selectedType.value = ringtoneName
            } else {
                instance.zPreferenceUtils.setRingToneUrl(null)
                instance.zPreferenceUtils.setRingToneName(getString(R.string.s247_common_silent))
                selectedType.value = getString(R.string.s247_common_silent)
            }
        }
        // activity was set to this instance a few steps earlier, so the cast reads this activity's
        // NotificationManager.
        val notifyManager =
            activity?.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Only FILTER_ALL, FILTER_PRIORITY and FILTER_NONE change the DND flag. Other filters leave
        // the current value unchanged, and the receiver below applies the same mapping.
        when (notifyManager.currentInterruptionFilter) {
            NotificationManager.INTERRUPTION_FILTER_ALL -> {
                dndState.value = false
            }

            NotificationManager.INTERRUPTION_FILTER_PRIORITY, NotificationManager.INTERRUPTION_FILTER_NONE -> {
                dndState.value = true
            }

            else -> {
            }
        }

        // Each broadcast reads the live filter from the captured NotificationManager, not from the
        // intent, and applies the same mapping as the check above.
        doNotDisturbReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (notifyManager.currentInterruptionFilter) {
                    NotificationManager.INTERRUPTION_FILTER_ALL -> {
                        dndState.value = false
                    }

                    NotificationManager.INTERRUPTION_FILTER_PRIORITY, NotificationManager.INTERRUPTION_FILTER_NONE -> {
                        dndState.value = true
                    }

                    else -> {}
                }
            }
        }


        // The three-argument overload is used from O on, with RECEIVER_VISIBLE_TO_INSTANT_APPS
        // passed as its flag. Older versions use the two-argument form.
        if (SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(
                doNotDisturbReceiver,
                IntentFilter(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED),
                Context.RECEIVER_VISIBLE_TO_INSTANT_APPS
            )
        } else {
            registerReceiver(
                doNotDisturbReceiver, IntentFilter(
                    NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED
                )
            )
        }
        // Touches are discarded while another visible window covers this one.
        window.decorView.filterTouchesWhenObscured = true

        // The old preferences are read first, then the new ones. When neither holds a version, the
        // feature announcement is marked as already shown.
        var previousAppVersion =
            instance.zPreferenceUtils.readValueFromPreferencesOld("PrevoiusVersion", "")
        if (previousAppVersion.isNullOrEmpty()) {
            previousAppVersion =
                instance.zPreferenceUtils.readValueFromPreferences("PrevoiusVersion", "")
        }
        if (previousAppVersion.isNullOrEmpty() && !instance.zPreferenceUtils.isFeatureAnnouncementShown) {
            instance.zPreferenceUtils.setFeatureAnnouncementShown(true)
        }

        // Version handling runs inside composition, so each recomposition of this lambda repeats
        // it. Once the new version is stored where it is read first, later passes take the
        // same-version branch.
        setContent {
            val oldPreviousVersion = instance.zPreferenceUtils.readValueFromPreferencesOld(
                "PrevoiusVersion",
                ""
            )

            // The old preferences win whenever they hold a version. Otherwise the value comes from
            // the new preferences.
            var previousVersion: String? = null
            if (!oldPreviousVersion.isNullOrEmpty()) {
                previousVersion = instance.zPreferenceUtils.readValueFromPreferencesOld(
                    "PrevoiusVersion",
                    ""
                )
            } else {
                previousVersion = instance.zPreferenceUtils.readValueFromPreferences(
                    "PrevoiusVersion",
                    ""
                )
            }
            val newVersion = instance.urlUtils.getAppVersionName(this@MainScreenActivity)

            // With no stored version and more than one signed-in account, the logout advice is
            // raised only when the running version name equals the literal below.
            if (previousVersion.isNullOrEmpty()) {

                if (IAMOAuth2SDK.getInstance(this@MainScreenActivity).allSignedInUsers != null) {
                    val userCount = IAMOAuth2SDK.getInstance(
                        this@MainScreenActivity
                    ).allSignedInUsers?.size
                    if (userCount!! > 1) {
                        if (previousVersion != newVersion && newVersion == "5.0.3") {
                            logoutPopUp.value = true
                        }
                    }
                }
            }

            // Migration path: a stored version that differs from the running one, with non-empty
            // old preferences, shows the scaffold and calls checkForUpdate. Its callback reveals
            // the main content and writes the running version to the old preferences.
            if (previousVersion != newVersion && !previousVersion.isNullOrEmpty() && instance.zPreferenceUtils.getPreferencesOld() != null && instance.zPreferenceUtils.getPreferencesOld()!!.all != null && !instance.zPreferenceUtils.getPreferencesOld()!!.all.isEmpty()) {
                migrationSplashScreenVisibility.value = true
                checkForUpdate(
                    instance.zPreferenceUtils,
                    instance.urlUtils,
                    tfaViewModel
                ) {
                    isAccountTypeUpdated.value = true
                    instance.zPreferenceUtils.writeValueToPreferencesOld(
                        "PrevoiusVersion",
                        instance.urlUtils.getAppVersionName(this@MainScreenActivity)
                    )
                    instance.zPreferenceUtils.setPreviousVersionCode(145)
                }
            } else if (previousVersion != newVersion) {
                // The version changed but old preferences are empty, so the new version and code
                // are recorded and the main content shows at once.
                instance.zPreferenceUtils.writeValueToPreferences(
                    "PrevoiusVersion",
                    newVersion
                )
                instance.zPreferenceUtils.setPreviousVersionCode(145)
                isAccountTypeUpdated.value = true
            } else {

                // Same version, so nothing needs migrating.
                isAccountTypeUpdated.value = true
            }
            // Collected once here and passed to both theme blocks and to SwitchToMainContent.
            val themeState = themeSettings.themeStream.collectAsState()

            // The main content waits for the version check. When it composes, it hides the
            // migration scaffold drawn by the second theme block below.
            if (isAccountTypeUpdated.value) {
                Site24x7Theme(appTheme = themeState.value) {
                    SwitchToMainContent(themeState = themeState.value)
                }
            }

            Site24x7Theme(appTheme = themeState.value) {
                if (migrationSplashScreenVisibility.value) {
                    MigrationSplashScreenComposable()
                    // While migrating, an alarm widget flag found in the old preferences is copied
                    // to the new ones and the widget is refreshed. This repeats on each
                    // composition of this block.
                    instance.let { instance ->
                        val isAlarmWidgetOn = instance.zPreferenceUtils.readValueFromPreferencesOld("alarm_widget_on", false)
                        if (isAlarmWidgetOn) {
                            instance.zPreferenceUtils.writeValueToPreferences("alarm_widget_on", true)
                            instance.zGeneralUtils.updateAlarmsWidget(this@MainScreenActivity)
                        }
                    }
                }
            }
        }
    }

    /**
     * This is composable so that its LaunchedEffect runs sign-in once per viewModel key.
     * onCheckForUpdate runs after the user role is fetched, when sign-in fails, or immediately
     * when there is nothing to migrate.
     */
    @Composable
    private fun checkForUpdate(
        zPreferenceUtils: ZPreferenceUtils,
        urlUtils: UrlUtils,
        viewModel: TfaViewModel,
        onCheckForUpdate: () -> Unit,
    ): Boolean {
        var isAppUpdated = false
        val previousVersion =
            zPreferenceUtils.readValueFromPreferencesOld("PrevoiusVersion", "")
        val newVersion = urlUtils.getAppVersionName(this)

        // The comparison uses only the old preferences' version. The new preferences receive the
        // running version before sign-in starts.
        if (previousVersion != newVersion) {
            if (zPreferenceUtils.getPreferencesOld()!!.all?.isNotEmpty() == true) {
                zPreferenceUtils.writeValueToPreferences(
                    "PrevoiusVersion",
                    newVersion
                )
                // The same version code literal is written in setContent's upgrade branch.
                zPreferenceUtils.setPreviousVersionCode(145)
                LaunchedEffect(viewModel) {
                    onBoardingViewModel.signInOnTokenFetchSuccess(
                        onSuccess = {
                            viewModel.fetchUserRoleFromServer(false) {
                                onCheckForUpdate()
                            }
                            isAppUpdated = true
                        },
                        onFailure = { errorCode, errorMessage, _, _ ->
                            onCheckForUpdate()
                        },
                        preventClearData = false
                    )
                }
            } else {
                onCheckForUpdate()
            }
        } else {
            onCheckForUpdate()
        }
        return isAppUpdated
    }

    /**
     * activity is set in onCreate. notificationPermissionResolved turns true as soon as any result
     * includes POST_NOTIFICATIONS, whether it was granted or denied.
     */
    companion object {
        var activity: MainScreenActivity? = null
            private set
        val notificationPermissionResolved = MutableStateFlow(false)
    }

    /**
     * If notifications became enabled while the app was away, the activity is recreated and the
     * flag saved; if they became disabled, only the flag changes.
     */
    override fun onResume() {
        super.onResume()
        if (NotificationManagerCompat.from(ApplicationClass.getInstance().applicationContext).areNotificationsEnabled() != instance.zPreferenceUtils.notificationStatus) {
            if (NotificationManagerCompat.from(ApplicationClass.getInstance().applicationContext)
                    .areNotificationsEnabled()
            ) {
                recreate()
                instance.zPreferenceUtils.setNotificationStatus(true)
            } else {
                instance.zPreferenceUtils.setNotificationStatus(false)
            }
        }
    }

    /**
     * A trusted new intent is not handled in place. The activity finishes and restarts with it, so
     * onCreate and SwitchToMainContent read its extras from scratch.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (isHostileDeepLink(intent)) {
            rejectAndClose()
            return
        }
        finish()
        startActivity(intent)
    }

    /**
     * An intent without data is never rejected, and data with the glance-action scheme is accepted
     * without a check. Any other data must pass DeepLinkValidator.isTrustedOrigin.
     */
    private fun isHostileDeepLink(intent: Intent?): Boolean {
        val data = intent?.dataString ?: return false
        if (intent.scheme == GLANCE_ACTION_SCHEME) return false
        return !DeepLinkValidator.isTrustedOrigin(data)
    }

    /**
     * finishAndRemoveTask also removes the task from the recents list.
     */
    private fun rejectAndClose() {
        finishAndRemoveTask()
    }

    /**
     * Any non-empty result, for any permission, shows the consent popup when the consent check
     * preference is on.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {

        val zPreferenceUtils = ZPreferenceUtils(this@MainScreenActivity)

        if (permissions.contains(android.Manifest.permission.POST_NOTIFICATIONS)) {

            notificationPermissionResolved.value = true

        }
        if (grantResults.isNotEmpty() && zPreferenceUtils.isAppticsConsentCheck) {
            showPopupConsent.value = true
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Forwards every activity result to the in-app update library so its update flow can react to
     * it.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppticsInAppUpdates.doOnActivityResult(requestCode, resultCode)
    }

    /**
     * The Int input is ignored. The picker opens on the current notification sound, offers Silent
     * and hides the Default entry.
     */
    inner class PickRingtone : ActivityResultContract<Int, Uri?>() {
        override fun createIntent(context: Context, input: Int): Intent {
            val currentTone: Uri? = fcmHelper.getNotificationUri()
            return Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                .putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, currentTone)
                .putExtra(
                    RingtoneManager.EXTRA_RINGTONE_TITLE,
                    context.getString(R.string.s247_common_ringtone)
                )
                .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
                .putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true)
                .putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, currentTone)
                .putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false)
        }

        /**
         * Records cancellation in the shared flag before returning. With RESULT_OK, a null picked
         * URI is the picker's way of reporting Silent.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
            ringtonePickCancelled = resultCode != Activity.RESULT_OK
            return if (resultCode != Activity.RESULT_OK) {
                null
            } else intent!!.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
        }
    }

    /**
     * doNotDisturbReceiver is null when onCreate returned early on a rejected link, so nothing is
     * unregistered then. Any throwable from unregisterReceiver is ignored.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            doNotDisturbReceiver?.let {
                unregisterReceiver(it)
            }

        } catch (_: Throwable) {
        }

    }
}
