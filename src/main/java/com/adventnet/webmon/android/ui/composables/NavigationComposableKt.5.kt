package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.getFilterTypeFromId
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Monitors header row: a back button, the filter title with its switch arrow, and the
// search and add-monitor icons.
@Composable
private fun MonitorsHeaderRow(
    ic: InstanceClass,
    filterTitleState: State<String>,
    backActionFor: (String) -> (() -> Unit)?,
    scope: CoroutineScope,
    sheetState: SheetState,
    controller: SoftwareKeyboardController?,
    navigationViewModel: NavigationViewModel,
    networkStatus: ConnectivityObserver.Status,
    context: Context,
    navController: NavHostController,
    zPreferenceUtils: ZPreferenceUtils
) {
    // The inset padding is applied first, then the fixed 14.dp top and bottom, so the two add up.
    Row(
        modifier =
            Modifier
                .fillMaxWidth(1f)
                .background(
                    MaterialTheme.colorScheme.secondaryContainer,
                )
                .padding(ic.zGeneralUtils.edgeToEdgeInsetsTopIfNotDemo())
                .padding(top = 14.dp, bottom = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // This may be null, and the title's start padding below depends on whether it is.
        val backAction = backActionFor("monitors")
        ModuleBackButton(
            modifier =
                Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = 8.dp),
            onClick = backAction,
        )
        // remember keeps the same interaction source across recompositions.
        val monitorClickSource = remember { MutableInteractionSource() }
        // Tapping the title area hides the sheet, with no ripple because indication is null. Start
        // padding shrinks from 20.dp to 4.dp when there is a back action beside it.
        Row(
            modifier =
                Modifier
                    .clickable(interactionSource = monitorClickSource, indication = null) {
                        hideSheetAction(scope, sheetState, controller)
                    }
                    .padding(
                        start = if (backAction != null) 4.dp else 20.dp,
                        end = 20.dp,
                    ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .siteTestTag("MONITORS_HEADER"),
                text = getFilterTypeFromId(filterTitleState.value, context),
                fontWeight = FontWeight.ExtraBold,
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 20.sp,
                textAlign = TextAlign.Center
            )
            Icon(
                modifier =
                    Modifier
                        .align(Alignment.CenterVertically)
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.margin_medium_)
                        )
                        .siteTestTag("MONITORS_SWITCH"),
                painter = painterResource(id = R.drawable.ic_downarrow),
                contentDescription = "arrow",
                tint = MaterialTheme.colorScheme.onPrimary,
            )
        }
        // fillMaxWidth takes the width left after the title, and End arrangement pins the icons to
        // the right edge.
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(start = 16.dp, end = 14.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The search icon is dropped while search is open. collectAsState recomposes the
            // header whenever that flag changes.
            if (!navigationViewModel.isSearchOpen().collectAsState().value) {
                val clickSource = remember { MutableInteractionSource() }
                Icon(
                    modifier = Modifier
                        .siteTestTag("MONITORS_SEARCH_ICON")
                        .clickable(clickSource, null) {
                            // Search opens only when the status is Available. Any other status
                            // runs searchOpenCoroutine instead, and the flag stays false.
                            if (networkStatus == ConnectivityObserver.Status.Available) {
                                navigationViewModel.isSearchOpen().value = true
                            } else {
                                // This runs in the view model's scope rather than `scope`, so the
                                // work is not tied to this composition.
                                navigationViewModel.viewModelScope.launch {
                                    searchOpenCoroutine(
                                        navigationViewModel,
                                        context
                                    )
                                }
                            }
                        }
                        .padding(
                            end = if ((filterTitleState.value != "monitorType") && (filterTitleState.value != "monitor_groups")) {
                                18.dp
                            } else {
                                2.dp
                            },
                        ),
                    painter = painterResource(R.drawable.ic_search),
                    contentDescription = stringResource(R.string.s247_common_search),
                    tint = MaterialTheme.colorScheme.onPrimary
                )
            }
            // Add-monitor is shown only while the filter id is exactly "All Monitors". Every other
            // filter hides it.
            if (filterTitleState.value == "All Monitors") {
                val roleId = zPreferenceUtils.getRoleId()
                // The add-monitor icon is offered only for these role ids or for a custom-role
                // user. Any other role never sees it.
                if ((roleId == "1") || (roleId == "2") || (roleId == "7") || (roleId == "8") || (roleId == "13") || (roleId == "14") || (zPreferenceUtils.isCustomRoleUser())) {
                    // Custom-role users get the add icon only when getConfirmForMonitor agrees.
                    // The listed role ids show it without that check.
                    if (!zPreferenceUtils.isCustomRoleUser() || (zPreferenceUtils.isCustomRoleUser() && getConfirmForMonitor(
                            zPreferenceUtils,
                        ))
                    ) {
                        val addMonitorSource = remember { MutableInteractionSource() }
                        Icon(
                            modifier = Modifier
                                .siteTestTag("ADD_MONITOR")
                                .clickable(addMonitorSource, null) {
                                    if (networkStatus == ConnectivityObserver.Status.Available) {
                                        // Skips the navigate call when "Add Monitor" is already
                                        // the current route, so a repeated tap does not stack a
                                        // second copy of that screen.
                                        if (navController.currentDestination?.route != "Add Monitor") {
                                            navController.navigate("Add Monitor")
                                        }
                                    } else {
                                        navigationViewModel.viewModelScope.launch {
                                            addMonitorCoroutine(
                                                navigationViewModel,
                                                context
                                            )
                                        }
                                    }
                                },
                            painter = painterResource(id = R.drawable.ic_add_monitor),
                            contentDescription = stringResource(R.string.s247_add_monitors_title),
                            tint = MaterialTheme.colorScheme.onPrimary,
                        )
                    }
                }
            }
        }
    }
}
