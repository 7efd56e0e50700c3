package com.adventnet.webmon.android.ui.composables

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.lazyListLength
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.CoroutineScope

// Bottom button row of the more-options sheet.
@Composable
private fun MoreOptionsButtonRow(
    scope: CoroutineScope, sheetState: SheetState,
    settingsModel: SettingsViewModel, activity: AppCompatActivity,
    onBoardingModel: OnBoardingViewModel, mNavigationModel: NavigationViewModel,
    isDemoAccount: Boolean
) {
    // Light theme uses the theme surface and dark theme uses second_background. The sheet body
    // uses the same rule, so the row and the body always match.
    val backgroundColor = if (isLightTheme())
        MaterialTheme.colorScheme.surface else colorResource(id = R.color.second_background)
    Row(verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .background(backgroundColor)
            .padding(horizontal = 4.dp)
            .padding(bottom = 20.dp)
    ) {
        // isDemoAccount is a plain Boolean, so the click forwards the value from the last
        // recomposition. animateContentSize comes first in the chain, so size changes animate with
        // a default tween. The padding before fillMaxWidth leaves a margin around the full-width
        // button.
        Button(onClick = {
           moreOptionsLambda35Click(
               scope, settingsModel, activity, onBoardingModel, mNavigationModel, isDemoAccount, sheetState
           )
        },
            modifier = Modifier
                .animateContentSize(animationSpec = tween())
                .padding(horizontal = dimensionResource(id = R.dimen.horizontal_margin))
                .padding(bottom = dimensionResource(id = R.dimen.horizontal_margin))
                .fillMaxWidth(1f),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(id = R.color.navigation_green),
                contentColor = MaterialTheme.colorScheme.primary)
        ) {
            TextFromId(R.string.res_0x7f1200d3_1clickmon_dragmon_grantpermission_followsteps,
                modifier = Modifier
                    .padding(horizontal = 4.dp)
            )
        }
    }
}

// Sheet body holding the multi-account list, shown only when a list is present.
@Composable
private fun MoreOptionsSheetContent(
    moreOptionsList: List<MoreOptionModel>?,
    pMonitorPrefs: ZPreferenceUtils,
    scope: CoroutineScope,
    sheetState: SheetState,
    settingsModel: SettingsViewModel,
    activity: AppCompatActivity,
    onBoardingModel: OnBoardingViewModel,
    mNavigationModel: NavigationViewModel,
    isDemoAccount: MutableState<Boolean>,
    currentAccHealthStatus: MutableState<String>,
    isBelongsToGrp: MutableState<Boolean>,
    isTabViewEligible: MutableState<Boolean>,
    paddingValues: PaddingValues,
) {
    val backgroundColor = if (isLightTheme())
        MaterialTheme.colorScheme.surface else colorResource(id = R.color.second_background)

    // Only the top and bottom insets from paddingValues are applied; horizontal insets are
    // ignored.
    Column(modifier = Modifier.fillMaxSize().background(backgroundColor)
        .padding(top = paddingValues.calculateTopPadding(),
            bottom = paddingValues.calculateBottomPadding()),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        BottomSheetDivider(
            fullWidthDivider = true
        )

        // A null list shows only the divider; an empty list still builds a LazyColumn, just with
        // no items.
        moreOptionsList?.let {
            LazyColumn(modifier = Modifier.padding(bottom = 20.dp)
                .siteTestTag("MORE_OPTIONS_MULTI_ACCOUNT_LIST")
                .lazyListLength(it.size)) {
                // The LazyListScope is passed as this, so the items are emitted into this
                // LazyColumn. The four MutableState holders go down unchanged, so the callee reads
                // and writes the same state this composable was given.
                moreOptionsLambda35ListItems(
                    it, pMonitorPrefs, scope, sheetState, settingsModel, activity, onBoardingModel, mNavigationModel,
                    isDemoAccount, currentAccHealthStatus, isBelongsToGrp, isTabViewEligible, this
                )
            }
        }
    }
}
