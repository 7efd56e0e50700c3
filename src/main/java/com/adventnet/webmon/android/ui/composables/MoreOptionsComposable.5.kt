package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.isLightTheme

// Card content of the more-options screen: the themed column, the navigation rows
// for the bottom bar overflow items, and the plan- and role-dependent rows and spacers that follow them.
@Composable
fun ColumnScope.MoreOptionsCardContent(
    navController: NavHostController,
    context: Context,
    utils: ZPreferenceUtils,
    navigationViewModel: NavigationViewModel,
    settingsViewModel: SettingsViewModel,
    mspDashboardViewModel: MSPDashboardViewModel,
    onBoardingViewModel: OnBoardingViewModel,
    extendedListMap: LinkedHashMap<String, ArrayList<Child>>,
    showSecurity: MutableState<Boolean>,
    controller: NavHostController
) {
    // Light theme uses the surface colour and dark theme the background colour.
    Column(
        modifier = Modifier
            .background(if(isLightTheme()) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.background)
            .padding(top = 10.dp, bottom = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each overflow item's click handler is remembered per item and navController. It is
        // rebuilt only when either changes. It navigates with navController, while the row itself
        // receives controller.
        utils.getBottomBarOverflowList(context).forEach { item ->
            MoreScreenRow(
                navController = controller,
                icon = item.getIcon(context),
                stringId = moreRowLabelRes(item.route),
                route = item.route,
                settingsViewModel = settingsViewModel,
                mspDashboardViewModel = mspDashboardViewModel,
                onBoardingViewModel = onBoardingViewModel,
                navigationViewModel = navigationViewModel,
                onClick = remember(item, navController) {
                    {
                        // The analytics event is sent before navigating, and only for routes that
                        // map to a non-null event.
                        moreRowApptics(item.route)?.let {
                            AppticsEventDetails.sendEventToApptics(it)
                        }
                        navController.navigate(item.route) { moreRowNavOptions(this) }
                    }
                },
                name = item.name,
            )
            // Every overflow row is followed by a spacer, so the fixed rows below always start
            // after a separator.
            MoreScreenSpacer()
        }
        MoreScreenRow(
            navController = controller,
            icon = R.drawable.ic_more_notifications,
            stringId = R.string.alert_notifications,
            route = "notifications",
            settingsViewModel = settingsViewModel,
            mspDashboardViewModel = mspDashboardViewModel,
            onBoardingViewModel = onBoardingViewModel,
            navigationViewModel = navigationViewModel,
        )
        MoreScreenSpacer()
        // Non-custom-role users get the custom dashboard only when they are neither on the Web
        // Uptime pack nor on the free plan. Custom-role users get it only when their role enables
        // it, regardless of plan.
        if((!utils.ifWebUpTimePack() && !utils.isFreePlan() && !utils.isCustomRoleUser()) || (utils.isCustomRoleUser() && utils.isCustomRoleForCustomDashBoardEnabled())) {
            MoreScreenRow(
                navController = controller,
                icon = R.drawable.ic_more_custom_dashboard,
                stringId = R.string.s247_custom_dashboard,
                route = "custom_dashboard",
                settingsViewModel = settingsViewModel,
                mspDashboardViewModel = mspDashboardViewModel,
                onBoardingViewModel = onBoardingViewModel,
                navigationViewModel = navigationViewModel,
                testTag = "MORE_OPTIONS_CUSTOM_DASHBOARD_ROW"
            )
            MoreScreenSpacer()
        }

        // The schedule maintenance row is hidden only for a custom-role user whose role lacks the
        // schedule maintenance permission. Every other user sees it, whatever the plan.
        if (utils.isCustomRoleUser() && (utils.isCustomRoleUser() && !utils.isCustomRoleForScheduleMaintenanceEnabled())) {

        } else {
            MoreScreenRow(
                navController = controller,
                icon = R.drawable.ic_more_schedule_maintenance,
                stringId = R.string.s247_admin_scheduled_maintenance,
                route = "scheduled_maintenance",
                settingsViewModel = settingsViewModel,
                mspDashboardViewModel = mspDashboardViewModel,
                onBoardingViewModel = onBoardingViewModel,
                navigationViewModel = navigationViewModel,
                testTag = "MORE_OPTIONS_SCHEDULED_MAINTENANCE_ROW"
            )
            MoreScreenSpacer()
        }
        MoreScreenRow(
            navController = controller,
            icon = R.drawable.ic_more_newsletter,
            stringId = R.string.s247_common_news_letter,
            route = "newsletter",
            settingsViewModel = settingsViewModel,
            mspDashboardViewModel = mspDashboardViewModel,
            onBoardingViewModel = onBoardingViewModel,
            navigationViewModel = navigationViewModel,
        )

        // The spacer sits inside this branch, so when an MSP zaaid is set no separator trails the
        // newsletter row.
        if(utils.mspZaaid == null) {
            MoreScreenSpacer()
            MoreScreenRow(
                navController = controller,
                icon = R.drawable.ic_service_status_new,
                stringId = R.string.s247_statusiq_service_status,
                route = "Service Status",
                settingsViewModel = settingsViewModel,
                mspDashboardViewModel = mspDashboardViewModel,
                onBoardingViewModel = onBoardingViewModel,
                navigationViewModel = navigationViewModel,
            )
        }

        // The security section appears only when the map has entries and there is no MSP zaaid.
        // Otherwise a fixed 10dp spacer closes the list. When the section is present but
        // showSecurity is false, nothing follows the last row.
        if (extendedListMap.values.isNotEmpty() && utils.mspZaaid == null) {
            AnimatedVisibility(
                visible = showSecurity.value
            ) {
                MoreOptionSecurity(
                    controller,
                    settingsViewModel,
                    mspDashboardViewModel,
                    onBoardingViewModel,
                    extendedListMap
                )
            }
        } else {
            Spacer(modifier = Modifier.size(10.dp))
        }
    }
}
