/*
 * Builds parts of the settings screen: a pass-through to ServiceStatusView, the bottom-sheet
 * content that lists accounts, and the main settings rows. The rows come from one flat list that
 * mixes Boolean spacer markers with groups of three Int resource ids. settingsRowStarts scans that
 * list once, up front, to find which indices open a row. The indexed item callback then uses those
 * indices to draw a row from each group and skip the ids that follow. The MutableState flags and
 * view models are not read here; they are handed down to the sheet items and to SettingsPageRow,
 * which share them.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.demo.DemoModeManager
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.LoadingState
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.adventnet.webmon.android.util.ZAppConstants
import androidx.annotation.StringRes
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.res.dimensionResource
import com.adventnet.webmon.android.util.testtag.lazyListLength
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.TextButton
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import android.os.Environment
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.unit.LayoutDirection
import androidx.navigation.NavOptionsBuilder
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.zoho.accounts.zohoaccounts.UserData
import java.io.File

@Composable
private fun animatedServiceStatus(
    navController: NavHostController,
    settingsViewModel: SettingsViewModel,
    mspDashboardViewModel: MSPDashboardViewModel,
    onboardingViewModel: OnBoardingViewModel,
    settingsPreferenceItems: LinkedHashMap<String, Any>,
    animatedVisibilityScope: AnimatedVisibilityScope
) {
    // The preference map is cast to LinkedHashMap<String, String>. Because of generic erasure the
    // cast checks only the map type, not its contents. Callers must therefore put only String
    // values in it, or the failure shows up later, wherever a value is read as a String.
    ServiceStatusView(
        navController, settingsViewModel,
        mspDashboardViewModel,
        onboardingViewModel,
        settingsPreferenceItems as LinkedHashMap<String, String>
    )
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
    // The caller's paddingValues go on the outermost column, so the divider and the account list
    // both sit inside the area the caller reserves.
    Column(modifier = Modifier
        .padding(paddingValues)
    ) {

        // The divider is drawn first and does not depend on the account list, so it shows even
        // when that list is null.
        BottomSheetDivider()
        // When there is a list, this 80dp bottom padding adds to the LazyColumn's own 20dp. That
        // leaves 100dp below the last account row.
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

/**
 * Items form one flat list. Each Boolean entry is a group spacer; a row reads an icon id at its
 * index, then a heading id and a menu container id at the next two indices.
 */
@OptIn(ExperimentalMaterial3Api::class)
private fun LazyListScope.SettingsPageItems(
    items: List<Any>,
    zPrefs: ZPreferenceUtils,
    scope: CoroutineScope,
    sheetState: SheetState,
    activity: AppCompatActivity,
    settingsViewModel: SettingsViewModel,
    onBoardingViewModel: OnBoardingViewModel,
    navViewModel: NavigationViewModel,
    isAccountSwitcher: MutableState<Boolean>,
    isCustomerSwitcher: MutableState<Boolean>,
    isLogOutContainer: MutableState<Boolean>,
    isDemoUsers: MutableState<Boolean>
) {
    // The row starts are worked out before any item is emitted. The item callback sees only one
    // index at a time, and an Int entry alone cannot say whether it is an icon, a heading or a
    // menu id.
    val rowStarts = settingsRowStarts(items)
    // One lazy item is emitted per list entry, not per row. So the heading and menu-id entries
    // become items that draw nothing. For example, a list holding one spacer and two rows gives
    // seven items with only three of them visible.
    itemsIndexed(items = items, itemContent = { index, item ->
        if (item is Boolean) {
            // A Boolean entry's value is never read: true and false both draw the same spacer.
            SettingsPageSpacer()
        } else if (index in rowStarts) {
            // A row start needs two more entries after it, all three of them Int. A trailing row
            // with fewer entries fails with an out-of-bounds index, and a non-Int entry fails with
            // a ClassCastException, when that item is composed.
            SettingsPageRow(
                icon = items[index] as Int,
                heading = items[index + 1] as Int,
                menuContainer = items[index + 2] as Int,
                zPrefs = zPrefs,
                onBoardingViewModel = onBoardingViewModel,
                navViewModel = navViewModel,
                modifier = Modifier,
                scope = scope,
                sheetState,
                activity,
                settingsViewModel,
                isAccountSwitcher,
                isCustomerSwitcher,
                isLogOutContainer,
                isDemoUsers
            )
            // A divider follows every row but never a spacer.
            SettingsPageDivider()
        }
    })
}

/**
 * Scans the list from left to right. A Boolean uses up one slot, and any other entry opens a row
 * that uses three, so the entries inside a row are never checked. For example, [true, i1, h1, m1,
 * false, i2, h2, m2] gives {1, 5}: index 0 is skipped, 1 jumps to 4, 4 is skipped, and 5 jumps to
 * 8, which ends the scan. An empty list gives an empty set.
 */
private fun settingsRowStarts(items: List<Any>): Set<Int> {
    val starts = mutableSetOf<Int>()
    var i = 0
    while (i < items.size) {
        if (items[i] is Boolean) {
            i++
        } else {
            starts.add(i)
            // Jumping three slots means a Boolean in a heading or menu position is taken as part
            // of the row, not as a spacer.
            i += 3
        }
    }
    return starts
}
