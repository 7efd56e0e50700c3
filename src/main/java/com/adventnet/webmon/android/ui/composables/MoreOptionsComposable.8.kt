package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.zoho.statusiqsdk.StatusIq

/**
 * Navigate option that leaves the defaults unchanged.
 */
internal val noOp: (NavOptionsBuilder) -> Unit = {}

/**
 * Passed as a navigate option so a destination already at the top of the back stack is not pushed
 * again.
 */
internal val singleTopOptions: (NavOptionsBuilder) -> Unit = {
    it.launchSingleTop = true
}

// Maps a "more" row id to its label resource; unknown ids fall back to the admin label.
private fun moreRowLabelRes(rowId: String): Int {
    return when (rowId) {
        "Alarms" -> R.string.s247_alarms
        "monitors" -> R.string.s247_monitors
        "report" -> R.string.s247_reports
        else -> R.string.s247_common_admin
    }
}

// Maps a "more" row id to the Apptics event sent when it is opened, or null if there is none.
private fun moreRowApptics(rowId: String): String? {
    return when (rowId) {
        "report" -> AppticsEventDetails.Viewed_Outages_Page
        "monitors" -> AppticsEventDetails.Viewed_Monitor_Types_Page
        "admin" -> AppticsEventDetails.Viewed_Admin_Pages
        "Alarms" -> AppticsEventDetails.Viewed_Alarms_Page
        else -> null
    }
}

fun onItemClickMoreScreen(
    navHostController: NavHostController,
    onItemClickId: String,
    context: Context,
    settingsViewModel: SettingsViewModel,
    mspDashboardViewModel: MSPDashboardViewModel,
    dcName: String = ""
) {
    // Built from the application context on every call, not from the passed context.
    val instance = InstanceClass(ApplicationClass.instance.applicationContext)
    // Ids not listed below do nothing.
    when (onItemClickId) {
        "Settings" -> {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Settings)
            navHostController.navigate("Settings")
            // The flag is cleared only after the navigate call has been made.
            instance.zPreferenceUtils.isFromDashboard = false
        }

        "Service Status" -> {
            val theme = instance.zPreferenceUtils.themeState().toString()
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Status_Iq_Page_Viewed)
            // An empty dcName, the default, falls back to the stored server name. A given dcName
            // is passed on with a leading dot added, e.g. "eu" becomes ".eu".
            val appizonServerName = if (dcName == "") {
                instance.urlUtils.serverName
            } else {
                ".$dcName"
            }
            val urlServiceStatusUrl =
                settingsViewModel.getServiceStatusUrl(appizonServerName)
            // The StatusIQ theme is chosen before the activity is opened. Any stored value other
            // than "dark" or "light" uses the plain StatusIQ theme.
            when (theme) {
                "dark" -> {
                    StatusIq.setTheme(R.style.Theme_StatusIQ_Dark)
                }

                "light" -> {
                    StatusIq.setTheme(R.style.Theme_StatusIQ_Light)
                }

                else -> {
                    StatusIq.setTheme(R.style.Theme_StatusIQ)
                }
            }
            StatusIq.openStatusIqActivity(
                context,
                context.getString(R.string.s247_statusiq_service_status),
                urlServiceStatusUrl
            )
        }

        "Trigger Test Alert" -> {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Test_Trigger_Alert_Page_Viewed)
            navHostController.navigate("Trigger Test Alert")
        }

        "custom_dashboard" -> {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Custom_Dashboards)
            // The current route is compared with the route pattern, placeholder included, not the
            // filled-in "customDashboardScreen/false". A tap while that screen is already showing
            // therefore pushes no second copy. The event is still sent either way.
            if (navHostController.currentDestination?.route != "customDashboardScreen/{isFromDeepLink}") {
                navHostController.navigate("customDashboardScreen/false")
            }
        }

        "newsletter" -> {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Newsletter)
            navHostController.navigate("web_view_composable/Newsletter/false")
        }

        "notifications" -> {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Notifications_List)
            navHostController.navigate("notification/false")
        }

        "DASHBOARD" -> {
            // All three stored zaaid values are cleared before the dashboard fetch starts, so the
            // fetch does not pick up an earlier selection. The navigation comes last.
            instance.zPreferenceUtils.mspZaaid = null
            instance.zPreferenceUtils.setzaaid(null)
            instance.zPreferenceUtils.setEncryptedZaaid(
                context = context,
                key = null
            )
            mspDashboardViewModel.fetchDashBoardDataFromServer {}
            navHostController.navigate("mspDashboard")
        }

        "bottom_nav_settings" -> {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.MORE_Viewed_Tab_Customization_Page)
            navHostController.navigate("bottomBarEditScreen")
        }

        "scheduled_maintenance" -> {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Scheduled_Maintenance)
            navHostController.navigate("web_view_composable/admin_screen_operations_scheduled_maintenance/false")
        }

        else -> {
        }
    }
}

@Composable
fun ServiceStatusView(
    navHostController: NavHostController,
    settingsViewModel: SettingsViewModel,
    mspDashboardViewModel: MSPDashboardViewModel,
    onboardingViewModel: OnBoardingViewModel,
    serviceStatusMap: LinkedHashMap<String, String>,
) {
    val context = LocalContext.current
    // Starts true so the progress bar shows from the first frame until the fetch returns, whether
    // it succeeds or fails.
    var isLoading by remember { mutableStateOf(true) }
    var hasError by remember { mutableStateOf(false) }
    var responseData: String? by remember { mutableStateOf(null) }
    val serviceStatusClicked = remember { mutableStateOf(false) }

    PopulateStatusView(
        navHostController,
        responseData.orEmpty(),
        isLoading,
        ApplicationClass.instance.applicationContext.getString(R.string.s247_service_status),
        settingsViewModel,
        mspDashboardViewModel,
        onboardingViewModel,
        hasError
    )
    // Keyed on responseData, so the fetch runs only while it is null. A success sets it and the
    // rerun skips the fetch. A failure leaves it null with the key unchanged, so there is no
    // automatic retry after an error.
    LaunchedEffect(responseData) {
        if (responseData == null) {
            settingsViewModel.fetchStatusApi({
                responseData = it
                isLoading = false
            }, {
                // The error message appears only when serviceStatusClicked is set. The flag is
                // reset on every failure, so one click shows at most one message.
                if (serviceStatusClicked.value) {
                    InstanceClass(context).zGeneralUtils.showMessage(it, null)
                }
                serviceStatusClicked.value = false
                hasError = true
                isLoading = false
            }, "")
        }
    }
}

@Composable
fun PopulateStatusView(
    navHostController: NavHostController,
    responseData: String,
    isLoading: Boolean,
    subtitle: String,
    settingsViewModel: SettingsViewModel,
    mspDashboardViewModel: MSPDashboardViewModel,
    onboardingViewModel: OnBoardingViewModel,
    hasError: Boolean = false
) {
    val context = LocalContext.current
    PreferenceCategory(
        title = context.getString(R.string.s247_more_status_page_label),
        textColor = colorResource(R.color.more_settings_title_text),
        hasTitle = true,
        topPadding = 8
    )

    Spacer(modifier = Modifier.height(4.dp))

    // The target is a fixed color resource, so the color only animates when that resource resolves
    // to a new value, such as after a theme change.
    val animatedTextColor by animateColorAsState(
        targetValue = colorResource(R.color.more_settings_item_text),
        animationSpec = tween(durationMillis = 500), label = ""
    )

    Preference(
        title = context.getString(R.string.s247_more_status_page_title),
        icon = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_nws_status),
                    contentDescription = context.getString(R.string.s247_more_status_page_title),
                    tint = colorResource(R.color.main_text_color),
                    modifier = Modifier
                        .height(24.dp)
                        .align(Alignment.Center)
                )
            }
        },
        titleTextColor = animatedTextColor,
        subtitle = subtitle,
        onClick = {
            onItemClickMoreScreen(
                navHostController,
                "Service Status",
                context,
                settingsViewModel,
                mspDashboardViewModel
            )
        },
        subtitleTextColor = colorResource(R.color.more_settings_item_text),
        iconColor = Color(ContextCompat.getColor(context, R.color.more_settings_item_text))
    )

    // The thin progress bar is drawn under the row only while loading.
    if (isLoading) {
        Box(modifier = Modifier.fillMaxWidth()) {
            Spacer(modifier = Modifier.height(2.dp))
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(2.dp),
                color = ProgressIndicatorDefaults.linearColor,
                trackColor = ProgressIndicatorDefaults.linearTrackColor,
            )
            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}

@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
fun MoreScreenRow(
    navHostController: NavHostController? = null,
    icon: Int,
    title: Int,
    rowId: String,
    settingsViewModel: SettingsViewModel,
    mspDashboardViewModel: MSPDashboardViewModel,
    onboardingViewModel: OnBoardingViewModel,
    canVisible: Boolean,
    navigationViewModel: NavigationViewModel,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
    isLoading: Boolean = false,
    subtitle: String? = null,
    trailingBadge: String? = null
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Screens at least 600dp wide count as tablets and get a circular icon background. Narrower
    // screens get a 10dp rounded square.
    val isTablet = configuration.screenWidthDp >= 600

    val animatedTextColor by animateColorAsState(
        targetValue = colorResource(R.color.more_settings_item_text),
        animationSpec = tween(durationMillis = 500), label = ""
    )

    val shape = if (isTablet) CircleShape else RoundedCornerShape(10.dp)

    val card = @Composable {
        Row(
            Modifier
                .padding(horizontal = 12.dp, vertical = if (subtitle != null) 10.dp else 6.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Surface(
                color = colorResource(R.color.more_settings_icon_background),
                shape = shape,
                contentColor = Color.Unspecified
            ) {
                Icon(
                    modifier = Modifier
                        .height(if (isTablet) 40.dp else 40.dp)
                        .padding(7.dp)
                        .testTag("${rowId}_row_icon"),
                    painter = painterResource(icon),
                    contentDescription = context.getString(title),
                    tint = Color(ContextCompat.getColor(context, R.color.more_settings_item_text))
                )
            }

            Spacer(modifier = Modifier.width(12.dp))

            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = context.getString(title),
                    modifier = Modifier.fillMaxWidth(),
                    color = animatedTextColor,
                )
                // A trailing badge takes precedence over the subtitle, so when both are given the
                // subtitle is not shown. With no navHostController, a null context is passed to
                // formatNotificationTime.
                if (trailingBadge != null) {
                    val notificationTriggerDate = mspDashboardViewModel
                        .formatNotificationTime(navHostController?.context, trailingBadge)
                    Spacer(modifier = Modifier.height(4.dp))
                    Badge(
                        title = notificationTriggerDate,
                        bgColor = android.graphics.Color.TRANSPARENT,
                        contentColor = colorResource(R.color.grey_text_color),
                        outlineColor = colorResource(R.color.grey_text_color),
                        badgeHeight = 18,
                        fontSize = 12,
                        borderWidth = 1,
                    )
                } else if (subtitle != null) {
                    PreferenceSubtitle(
                        textColor = MaterialTheme.colorScheme.onSurface,
                        text = subtitle
                    )
                }
            }

            // The spinner is added after the weighted text column, so it sits at the row's end
            // without squeezing the icon.
            if (isLoading) {
                Spacer(modifier = Modifier.width(12.dp))
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    color = colorResource(R.color.custom_white),
                    strokeWidth = 2.dp
                )
            }
        }
    }

    // With canVisible false the row draws nothing and takes no clicks.
    if (canVisible) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp, 6.dp)
                .semantics { testTagsAsResourceId = true }
                .testTag("${rowId}_row_card")
                .background(color = Color.Transparent, shape = RoundedCornerShape(10.dp))
                .combinedClickable(
                    onClick = {
                        onClick?.invoke()
                    },
                    onLongClick = {
                        onLongClick?.invoke()
                    }
                )
        ) {
            card()
        }
    }
}

@Composable
fun MoreScreenSpacer() {
    Spacer(modifier = Modifier.height(12.dp))
}
