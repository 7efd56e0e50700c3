package com.adventnet.webmon.android.ui.composables

import android.content.Intent
import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.demo.DemoModeManager
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.testtag.siteTestTag
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.UserData

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun removeAccountAction(
    instanceClass: InstanceClass,
    isRemoveAccountDialogShown: MutableState<Boolean>,
    accountManagerSheetScope: CoroutineScope,
    activity: AppCompatActivity,
    settingsViewModel: SettingsViewModel,
    selectedRemoveAccountData: MutableState<UserData>,
    sheetState: SheetState
) {
    // The templates folder under external storage is deleted first, before the account itself is
    // removed.
    val file =
        File(Environment.getExternalStorageDirectory().toString() + "/Android/media/com.adventnet.webmon.android/Site24x7/Templates")
    instanceClass.zGeneralUtils.deleteDirectory(file)
    isRemoveAccountDialogShown.value = false
    // The sheet hides in a coroutine. Removal below does not wait for the hide animation to
    // finish.
    accountManagerSheetScope.launch {
        hideRemovedAccountSheet(sheetState)
    }
    // The current user is read before removal and passed in alongside the account being removed.
    // The SSO user database is refreshed only after removeUser returns.
    val currentUser = IAMOAuth2SDK.getInstance(activity).currentUser
    settingsViewModel.removeUser(activity, selectedRemoveAccountData.value, currentUser)
    IAMOAuth2SDK.getInstance(activity).refreshSSOUserDB()
    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Multi_Account_Removed)
}

@Composable
private fun settingsSnackbarHost(snackbarHostState: SnackbarHostState) {
    BottomBarAwareSnackbarHost(snackbarHostState)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun settingsTopBar(
    innerPadding: PaddingValues,
    layoutDirection: LayoutDirection,
    navController: NavHostController,
    activity: AppCompatActivity,
    preferenceUtils: ZPreferenceUtils
) {
    TopAppBar(
        title = {
            Text(
                text = stringResource(R.string.more_options_header),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                fontWeight = FontWeight.SemiBold
            )
        },
        modifier = Modifier.fillMaxWidth(),
        navigationIcon = {
            settingsBackButton(
                navController = navController,
                activity = activity,
                preferenceUtils = preferenceUtils
            )
        },
        windowInsets = WindowInsets(
            left = innerPadding.calculateStartPadding(layoutDirection),
            top = innerPadding.calculateTopPadding(),
            right = innerPadding.calculateEndPadding(layoutDirection)
        ),
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.secondaryContainer
        )
    )

}

@Composable
private fun settingsBackButton(
    navController: NavHostController,
    activity: AppCompatActivity,
    preferenceUtils: ZPreferenceUtils
) {
    IconButton(
        modifier = Modifier.siteTestTag("MORE_OPTIONS_SETTINGS_TOOLBAR_BACK"),
        onClick = remember(navController, activity, preferenceUtils) {
            {
                // With no earlier destination to pop to, the task is sent to the background
                // instead of leaving an empty navigation host.
                if (navController.previousBackStackEntry != null) {
                    navController.popBackStack()
                } else {
                    activity.moveTaskToBack(true)
                }
                // The dashboard flag is cleared on every back press, but only for MSP or BU users.
                if (preferenceUtils.isMSPUser() || preferenceUtils.isBuUser()) {
                    preferenceUtils.setIsFromDashboard(false)
                }
            }
        }
    ) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            tint = MaterialTheme.colorScheme.onBackground,
            modifier = Modifier
        )
    }
}

private fun onAccountSwitchChosen(
    which: Int?,
    settingsViewModel: SettingsViewModel,
    activity: AppCompatActivity,
    model: OnBoardingViewModel,
    navigationViewModel: NavigationViewModel,
    shouldOpenChooseFeatureScreen: Boolean,
    accountsSheetScope: CoroutineScope,
    accountsSheetState: SheetState,
    isAccountSwitchingDialogShown: MutableState<Boolean>
) {
    // Any value other than 1, null included, completes a switch to the chosen account; only 1
    // starts adding a new account.
    if (which == null || which != 1) {
        // The route is set before the sheet coroutine starts, so it is already in place when the
        // switch completes.
        settingsViewModel.navRouteState.value = "settingsScreenAccountSwitch"
        accountsSheetScope.launch {
            completeAccountSwitch(
                sheetState = accountsSheetState,
                isSwitchingDialogShown = isAccountSwitchingDialogShown
            )
        }
    } else {
        settingsViewModel.addUser(
            activity,
            model,
            navigationViewModel,
            shouldOpenChooseFeatureScreen
        )
    }
}

private fun configureNavOptions(navigate: NavOptionsBuilder) {

}

private fun onShakeToFeedbackToggled(
    isShakeEnabled: MutableState<Boolean>,
    settingsViewModel: SettingsViewModel,
    isChecked: Boolean
) {
    // The UI state is updated first, then the same value is persisted.
    isShakeEnabled.value = isChecked
    settingsViewModel.setShakeToFeedbackStatus(isShakeEnabled.value)
}

private fun onAppLockToggled(
    instanceClass: InstanceClass,
    activity: AppCompatActivity,
    utils: ZPreferenceUtils,
    isChecked: Boolean
) {
    instanceClass.zGeneralUtils.appLock(activity, utils)
}

@Composable
private fun animatedServiceStatus(
    navController: NavHostController,
    settingsViewModel: SettingsViewModel,
    mspDashboardViewModel: MSPDashboardViewModel,
    onboardingViewModel: OnBoardingViewModel,
    settingsPreferenceItems: LinkedHashMap<String, Any>,
    animatedVisibilityScope: AnimatedVisibilityScope
) {
    ServiceStatusView(
        navController, settingsViewModel,
        mspDashboardViewModel,
        onboardingViewModel,
        settingsPreferenceItems
    )
}

private fun onExitDemoClicked(
    demoMode: DemoModeManager,
    activity: AppCompatActivity,
    showExitDemoConfirmDialog: MutableState<Boolean>,
    exitDemoConfirmState: State<Boolean>
) {
    // The first click only opens the confirm dialog. The demo is exited once the confirm state
    // reads true.
    if (isExitDemoConfirmShown(exitDemoConfirmState)) {
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.exit_demo_clicked)
        demoMode.exitDemo()
        val pagePositionIntent =
            Intent(activity, MainScreenActivity::class.java)
        // NEW_TASK with CLEAR_TASK drops the existing back stack, so demo screens cannot be
        // reached with Back after the restart.
        pagePositionIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(pagePositionIntent)
        activity.finish()
    } else {
        showExitDemoConfirmDialog.value = true
    }
}

@Composable
fun getUserIcon(settingsViewModel: SettingsViewModel, accountId: String? = "") : AsyncImagePainter  {
    val accountProfileUrl = settingsViewModel.getAccountImage(accountId)
    val zAuthToken = settingsViewModel.authToken

    // The two branches differ only in the Authorization header. Within a branch the request is
    // rebuilt only when the URL changes, so a new token is not picked up while the URL stays the
    // same.
    return if (zAuthToken != null) {

        val imageRequest = remember(accountProfileUrl) {
            ImageRequest.Builder(ApplicationClass.getInstance())
                .data(accountProfileUrl)
                .addHeader("Authorization", zAuthToken)
                .diskCacheKey(accountProfileUrl)  // Caching key by URL
                .memoryCacheKey(accountProfileUrl)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .transformations(CircleCropTransformation())
                .build()
        }
        val painter = rememberAsyncImagePainter(imageRequest)

        painter


    } else {

        val imageRequest = remember(accountProfileUrl) {
            ImageRequest.Builder(ApplicationClass.getInstance())
                .data(accountProfileUrl)
                .diskCacheKey(accountProfileUrl)  // Caching key by URL
                .memoryCacheKey(accountProfileUrl)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .transformations(CircleCropTransformation())
                .build()
        }

        val painter = rememberAsyncImagePainter(imageRequest)

        painter
    }
}

private fun onAccountsSheetDismissed(
    accountsSheetScope: CoroutineScope,
    accountsSheetState: SheetState
) {
    // Only the sheet is hidden here. No visibility flag is reset, unlike the theme sheet.
    accountsSheetScope.launch {
        accountsSheetState.hide()
    }
}

private fun onThemeSheetDismissed(
    isThemeSheetShown: MutableState<Boolean>,
    themeSheetScope: CoroutineScope,
    themeSheetState: SheetState
) {
    // The visibility flag is cleared at once, before the hide animation runs.
    isThemeSheetShown.value = false
    themeSheetScope.launch {
        themeSheetState.hide()
    }
}

private fun onThemeItemClicked(
    item: ThemeBottomSheetItem,
    themeSheetScope: CoroutineScope,
    themeSheetState: SheetState
) {
    // The item's callback receives its own id before the sheet starts hiding.
    item.onClick.invoke(item.id)
    themeSheetScope.launch {
        themeSheetState.hide()
    }
}

private fun onAddAccountClicked(
    accountsSheetScope: CoroutineScope,
    settingsViewModel: SettingsViewModel,
    activity: AppCompatActivity,
    model: OnBoardingViewModel,
    navigationViewModel: NavigationViewModel,
    shouldOpenChooseFeatureScreen: Boolean,
    accountsSheetState: SheetState
) {
    // Hiding runs asynchronously, and the add-account flow starts without waiting for it.
    accountsSheetScope.launch {
        accountsSheetState.hide()
    }
    settingsViewModel.addUser(
        activity,
        model,
        navigationViewModel,
        shouldOpenChooseFeatureScreen
    )
}
