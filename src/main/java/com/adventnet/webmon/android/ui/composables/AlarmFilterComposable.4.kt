package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag

/**
 * Stores the checkbox choice in the shared view model so it outlives this composable.
 */
private fun applyApmRumCheck(navigationViewModel: NavigationViewModel, isChecked: Boolean) {
    navigationViewModel.isApmRum = isChecked
}

@Composable
private fun ColumnScope.ApmRumAlarmRow(
    expandedApmAndRum: MutableState<Boolean> , apmRumCount:Int?,
    isChecked:MutableState<Boolean>,
    navigationViewModel : NavigationViewModel) {
    //ApmRum UI
    val backgroundColor = if (isLightTheme()) {
        MaterialTheme.colorScheme.secondaryContainer
    } else {
        colorResource(id = R.color.second_background)
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Tapping anywhere on the row flips the expand flag with no ripple; the remembered
        // interaction source lasts across recompositions.
        Row(
            modifier = Modifier
                .siteTestTag("ALARMS_FILTER_CURRENT_APM_RUM")
                .fillMaxWidth()
                .padding(top = 4.dp, start = 20.dp, bottom = 4.dp, end = 4.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { expandedApmAndRum.value = !expandedApmAndRum.value }
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.s247_alarm_apm_and_rum),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
            // The weighted spacer takes the free width, pushing the count and checkbox to the end.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = apmRumCount.toString(),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
            Spacer(modifier = Modifier.width(4.dp))
            // The box shows isChecked, but a tap only writes to the view model, so the tick
            // changes only when the caller feeds the new value back into isChecked.
            androidx.compose.material3.Checkbox(
                checked = isChecked.value,
                onCheckedChange = { applyApmRumCheck(navigationViewModel, it) },
                colors = CheckboxDefaults.colors(
                    checkedColor = colorResource(R.color.navigation_green),
                    checkmarkColor = Color.White
                )
            )
        }

    }
}
//Alarm Admin UI
@Composable
private fun ColumnScope.AlarmAdminRows(
    navigationViewModel: NavigationViewModel,
    navController: NavHostController,
    sheetState: SheetState
) {
    // Same theme-dependent background as the APM and RUM row, so the filter sections match.
    val backgroundColor = if (isLightTheme()) {
        MaterialTheme.colorScheme.secondaryContainer
    } else {
        colorResource(id = R.color.second_background)
    }
    Column(
        modifier = Modifier
            .background(backgroundColor)
            .padding(top = 18.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
            // Counts are strings: a row shows only when its count is neither "0" nor "-", and a
            // null count hides the application log row.
            navigationViewModel.applogErrorCount?.let {
                if (it != "0" && navigationViewModel.applogErrorCount != "-") {
                    AlarmsFilterAdminRow(
                        R.string.s247_alarm_applog_error,
                        "appLogError",
                        it,
                        navController,
                        sheetState
                    )
                }
            }
            // Same hiding rule as above, for the on-premise poller count.
            if(navigationViewModel.onPremisePollerCount != "0" && navigationViewModel.onPremisePollerCount != "-"){
                AlarmsFilterAdminRow(
                    R.string.s247_common_onpremise_poller,
                    "onPermisePoller",
                    navigationViewModel.onPremisePollerCount,navController,sheetState)
            }
        // Open incidents are hidden on null, "0" or "-", like the other rows.
        navigationViewModel.openIncidentCount?.let {
            if (it != "0" && it != "-") {
                AlarmsFilterAdminRow(
                    R.string.s247_alarm_open_incident,
                    "openIncident",
                    it,
                    navController,
                    sheetState
                )
            }
        }
    }
}
