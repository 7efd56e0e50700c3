package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.isLightTheme
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK

// Lists the service status entries; the entry for the current user's data center comes first.
@Composable
fun ServiceStatusView(
    navHostController: NavHostController,
    settingsViewModel: SettingsViewModel,
    mspDashboardViewModel: MSPDashboardViewModel,
    onboardingViewModel: OnBoardingViewModel,
    statusServiceValue: LinkedHashMap<String, String>
) {
    val context = LocalContext.current
    // A single entry is rendered on its own, with no key passed and the third flag set to true.
    if (statusServiceValue.values.size == 1){
        val value = statusServiceValue.values.first()
        PopulateStatusView(navHostController,value,true,"",settingsViewModel, mspDashboardViewModel, onboardingViewModel)
    }else {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Two passes put the entry whose key matches the current user's data center first; the
            // rest follow in the map's insertion order. Keys are unique, so at most one entry is
            // rendered here, and none if no key matches (for example with no signed-in user).
            for (tempServiceValueList in statusServiceValue.entries) {
                if (tempServiceValueList.key == settingsViewModel.getDC(IAMOAuth2SDK.getInstance(context).currentUser?.location)){
                    PopulateStatusView(
                        navHostController,
                        tempServiceValueList.value,
                        false,
                        tempServiceValueList.key,
                        settingsViewModel,
                        mspDashboardViewModel, onboardingViewModel,
                        true
                    )
                }
            }
            // Repeats the same lookup so the matching entry is not rendered a second time.
            for (tempServiceValueList in statusServiceValue.entries) {
                if (tempServiceValueList.key != settingsViewModel.getDC(IAMOAuth2SDK.getInstance(context).currentUser?.location)){
                    PopulateStatusView(
                        navHostController,
                        tempServiceValueList.value,
                        false,
                        tempServiceValueList.key,
                        settingsViewModel,
                        mspDashboardViewModel, onboardingViewModel
                    )
                }
            }
        }
    }
}

/**
 * Header row for the accounts list. The caller's isAccountEdited state drives both the title and
 * the action text.
 */
@Composable
private fun ManageAccountsRow(isAccountEdited: MutableState<Boolean>) {
    // Dark theme uses the app's second_background color; light theme uses the Material surface
    // color.
    val surfaceColor = if (!isLightTheme()) {
        colorResource(id = R.color.second_background)
    }else {
        MaterialTheme.colorScheme.surface
    }
    Row(
        modifier = Modifier.background(surfaceColor).padding(20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            if (!isAccountEdited.value) stringResource(id = R.string.s247_common_accounts) else stringResource(
                id = R.string.s247_common_manage_accounts
            ),
            fontSize = 20.sp,
            fontWeight = FontWeight.ExtraBold
        )
        // The weighted spacer pushes the action text to the row's end.
        Spacer(Modifier.weight(1f))
        // Remembered so the same source survives recomposition; with indication = null the tap
        // shows no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        val fontWeight = if (!isAccountEdited.value) FontWeight.Bold else FontWeight.Normal
        Text(
            if (isAccountEdited.value) stringResource(R.string.s247_common_cancel) else stringResource(
                R.string.s247_common_manage_accounts
            ),
            fontSize = 16.sp,
            fontWeight = fontWeight,
            color = if (!isAccountEdited.value) colorResource(R.color.navigation_green) else colorResource(
                R.color.down_reason
            ),
            modifier = Modifier.clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                // Flipping the shared state switches the title and action text, and the caller
                // sees the change too.
                isAccountEdited.value = !isAccountEdited.value
            }
        )
    }

}
