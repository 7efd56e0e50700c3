package com.adventnet.webmon.android.ui.composables

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.testtag.lazyListLength
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.CoroutineScope

/**
 * This stays private; only this file can place the sheet button.
 */
@ExperimentalMaterial3Api
@Composable
private fun SettingsPageSheetButton(
    coroutineScope: CoroutineScope,
    sheetState: SheetState,
    sharedViewModel: SettingsViewModel,
    activity: AppCompatActivity,
    onBoardingViewModel: OnBoardingViewModel,
    navigationViewModel: NavigationViewModel,
    isMoreOptionsNeeded: Boolean
) {

    // Padding modifiers stack in order: 12dp on each side first, then an extra 20dp below.
    Row(modifier = Modifier
        .padding(horizontal = 12.dp)
        .padding(start = 0.dp,
            top = 0.dp,
            end = 0.dp,
            bottom = 20.dp
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {

        // The click is handed off to onSheetButtonClick, which takes the sheet state and scope so
        // it can act on the sheet itself.
        Button(onClick = {
            onSheetButtonClick(
                coroutineScope,
                sharedViewModel,
                activity,
                onBoardingViewModel,
                navigationViewModel,
                isMoreOptionsNeeded,
                sheetState
            )
        },
            modifier = Modifier
                .animateContentSize(tween())
                .padding(horizontal = dimensionResource(R.dimen.horizontal_margin))
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = dimensionResource(R.dimen.horizontal_margin))
                .fillMaxWidth(1f),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(R.color.navigation_green),
                contentColor = MaterialTheme.colorScheme.primary,
            )
        ) {

        }

    }

}
@ExperimentalMaterial3Api
@Composable
internal fun SettingsPageSheetContent(
    accountList: MutableList<ZPreferenceUtils.AccountInfo>?,
    preferenceUtils: ZPreferenceUtils,
    coroutineScope: CoroutineScope,
    sheetState: SheetState,
    sharedViewModel: SettingsViewModel,
    activity: AppCompatActivity,
    onBoardingViewModel: OnBoardingViewModel,
    navigationViewModel: NavigationViewModel,
    showMoreOptions: MutableState<Boolean>,
    accountHoldList: MutableState<List<ZPreferenceUtils.AccountInfo>>,
    isTileAnimClose: MutableState<Boolean>,
    isBackDropVisible: MutableState<Boolean>,
    paddingValues: PaddingValues
) {
    Column(modifier = Modifier
        .padding(paddingValues)
    ) {

        BottomSheetDivider()
        Column(modifier = Modifier
            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 80.dp)) {
            // A null account list draws no LazyColumn at all, leaving only the divider and the
            // 80dp bottom spacing in the sheet.
            accountList?.let { zAccountList ->
                LazyColumn(
                    modifier = Modifier
                        .padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = 0.dp,
                            bottom = 20.dp
                        )
                        .siteTestTag("MORE_OPTIONS_MULTI_ACCOUNT_LIST")
                        .lazyListLength(zAccountList.size)
                ) {
                    // The MutableState holders are passed down, not read here, so item actions can
                    // change the shared menu, animation and backdrop flags.
                    onSheetContentLazyItems(
                        zAccountList,
                        preferenceUtils = preferenceUtils,
                        coroutineScope = coroutineScope,
                        sheetState = sheetState,
                        sharedViewModel = sharedViewModel,
                        activity = activity,
                        onBoardingViewModel = onBoardingViewModel,
                        navigationViewModel = navigationViewModel,
                        showMoreOptions = showMoreOptions,
                        accountHoldList = accountHoldList,
                        isAnimationClose = isTileAnimClose,
                        isBackDropVisible = isBackDropVisible,
                    )
                }
            }
        }

    }

}
@Composable
fun SettingsPageHeader(@StringRes labelId: Int) {


    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 11.dp, end = 20.dp, bottom = 11.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // uppercase() here is Kotlin's locale-invariant form, so the label is capitalised the same
        // way whatever the device language is.
        Text(
            text = stringResource(labelId).uppercase(),
            fontWeight = FontWeight.ExtraBold,
            fontSize = 16.sp,
            color = MaterialTheme.colorScheme.onPrimary,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f)
        )

    }

}
