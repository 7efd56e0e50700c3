package com.adventnet.webmon.android.ui.composables

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.notification.NotificationViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.LoadingState
import com.adventnet.webmon.android.util.ShowDialogState
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.isLightTheme
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.SheetState
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.viewModelScope
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.adventnet.webmon.android.util.testtag.siteTestTag
import com.zoho.accounts.zohoaccounts.UserData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.animation.AnimatedVisibility
import com.adventnet.webmon.android.util.AppticsEventDetails
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.getValue
import androidx.compose.ui.draw.scale
import com.adventnet.webmon.android.util.ResponseState
import android.os.Environment
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.State
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.adventnet.webmon.android.fcm.NotificationDebugLogger
import java.io.File
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.core.content.ContextCompat
import androidx.navigation.NavOptionsBuilder
import com.zoho.statusiqsdk.StatusIq

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MoreOptionsComposable(
    mainNavController: NavHostController,
    bottomBarNavHostController: NavHostController,
    currentRoute: String?,
    currentTitle: String?,
    zPreferenceUtils: ZPreferenceUtils,
    onOffDialogState: HashMap<String, Boolean>,
    networkStatus: ConnectivityObserver.Status,
    settingsViewModel: SettingsViewModel,
    onBoardingViewModel: OnBoardingViewModel,
    mspDashboardViewModel: MSPDashboardViewModel,
    onItemClick: (String) -> Unit,
    notificationViewModel: NotificationViewModel,
    navigationViewModel: NavigationViewModel,
) {
    var itemIndex = 0
    val snackBarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    val isDarkTheme = !isLightTheme()

    // Notifications enable check
    if (navigationViewModel.areNotificationsEnabled.value) {
        // The key makes the callback keep the same instance across recompositions while
        // navigationViewModel is unchanged.
        val onResult = remember(navigationViewModel) {
            { isGranted: Boolean -> moreOptionsLambda1(navigationViewModel, isGranted) }
        }
        CheckNotificationOnReturn(context, onResult)
    }

    // Role changed alert
    if (onBoardingViewModel.onRefreshState.value) {
        val cancel = stringResource(R.string.s247_tools_refresh)
        val guideMessage = stringResource(R.string.s247_user_role_changed)
        val onDismiss = remember(onBoardingViewModel) {
            {
                // Clearing the flag is what hides this dialog. Both actions do it, so it does not
                // reappear on the next recomposition.
                onBoardingViewModel.onRefreshState.value = false
            }
        }
        val onConfirm = remember(onBoardingViewModel, mainNavController) {
            {
                // The flag is cleared before navigating so the dialog is not shown again on this
                // screen.
                onBoardingViewModel.onRefreshState.value = false
                mainNavController.navigate("navigation/false")
            }
        }
        SimpleAlertDialogWithSingleAction(
            title = cancel,
            message = guideMessage,
            onDismissRequest = onDismiss,
            onConfirm = onConfirm
        )
    }

    // Notification Dialogs
    val notificationEnableDialog =
        onOffDialogState["notification_enable_dialog"] ?: false
    // A key missing from onOffDialogState counts as false, so this dialog shows only while the
    // caller has set the key to true.
    if (notificationEnableDialog) {
        val disableDialogTitle = stringResource(R.string.s247_enable_notification_title)
        val disableDialogMessage = stringResource(R.string.s247_gcm_enable_message)
        val onDismiss = remember(onItemClick) {
            {
                // Dismiss and cancel send the same key, so the caller handles both the same way.
                onItemClick("alertDialogDismis")
            }
        }
        val onConfirm = remember(onItemClick) {
            {
                onItemClick("notificationOn")
            }
        }
        val onCancel = remember(onItemClick) {
            {
                onItemClick("alertDialogDismis")
            }
        }
        AlertDialogComposable(
            title = disableDialogTitle,
            description = disableDialogMessage,
            onDismiss = onDismiss,
            onPositiveButtonClicked = onConfirm,
            onNegativeButtonClicked = onCancel
        )
    }
    val notificationDisableDialog =
        onOffDialogState["notification_disable_dialog"] ?: false
    if (notificationDisableDialog) {
        val disableDialogTitle = stringResource(R.string.s247_disable_notification_title)
        val disableDialogMessage = stringResource(R.string.s247_gcm_disable_message)
        val onDismiss = remember(onItemClick) {
            {
                onItemClick("alertDialogDismis")
            }
        }
        val onConfirm = remember(onItemClick) {
            {
                onItemClick("notificationOff")
            }
        }
        val onCancel = remember(onItemClick) {
            {
                onItemClick("alertDialogDismis")
            }
        }
        AlertDialogComposable(
            title = disableDialogTitle,
            description = disableDialogMessage,
            onDismiss = onDismiss,
            onPositiveButtonClicked = onConfirm,
            onNegativeButtonClicked = onCancel
        )
    }

    // Session timed out error message
    val openErrorAlertDialog = rememberSaveable { mutableStateOf(false) }
    // openErrorAlertDialog is saveable, so after the activity is recreated the flow starts from
    // SHOWDIALOG while the error dialog was open and reappears before the view model emits.
    // Otherwise it starts hidden.
    val loginErrorState = if (openErrorAlertDialog.value) {
        settingsViewModel.loginErrorMessage.collectAsState(initial = ShowDialogState.SHOWDIALOG())
    } else {
        settingsViewModel.loginErrorMessage.collectAsState(initial = ShowDialogState.HIDEDIALOG())
    }
    val errorMsgState = settingsViewModel.errorMessage.collectAsState("")
    val errorMessageData = rememberSaveable { mutableStateOf(errorMsgState) }
    val zUser = IAMOAuth2SDK.getInstance(context).currentUser
    // This cast throws ClassCastException unless the composable is hosted in an AppCompatActivity.
    // The remove-account and session handlers depend on that activity.
    val activity = context as AppCompatActivity

    val coroutineScope = rememberCoroutineScope()

    // Remove Account Dialog
    val roleId = zPreferenceUtils.getRoleId()
    val sheetState = rememberModalBottomSheetState()
    val isSheetExpanded = remember {
        mutableStateOf(false)
    }
    // The initial false means no progress dialog is shown before the view model emits.
    val showProgressDialog = settingsViewModel.progressDialogState.collectAsState(initial = false)

    // ic uses the application context, while the remove-account dialog below builds its
    // InstanceClass from the composition context.
    val ic = InstanceClass(ApplicationClass.getInstance().applicationContext)
    val users = settingsViewModel.multiAccountState.collectAsState()
    val openDialog = remember {
        mutableStateOf(false)
    }
    val removeCurrentUserDialog = remember {
        mutableStateOf(false)
    }
    val typeName = remember {
        mutableStateOf<Any?>(null)
    }

    // Licence Check
    val isOnPremisePaidLicence = remember {
        mutableStateOf(false)
    }
    val serviceStatusMap = settingsViewModel.serviceStatusState.collectAsState().value
    // This cast throws unless the service status state holds a LoadingState. Only the exact
    // message "success" makes licenceStatus true.
    val licenceStatus = (serviceStatusMap as LoadingState).message == "success"
    // The effect runs on first composition and again each time licenceStatus changes.
    LaunchedEffect(licenceStatus) {
        isOnPremisePaidLicence.value = true
    }
    // This keeps the map read on first composition. Later changes to serviceStatusDCMap are not
    // seen while this composable stays in composition.
    val serviceStatusDCMap = remember { settingsViewModel.serviceStatusDCMap.value }

    // These branches keep openErrorAlertDialog in step with the flow's latest value, which the
    // initial value chosen above depends on after recreation.
    when (loginErrorState.value) {
        is ShowDialogState.HIDEDIALOG -> {
            openErrorAlertDialog.value = false
        }

        is ShowDialogState.SHOWDIALOG -> {
            openErrorAlertDialog.value = true
            showDialog(
                errorMessageData,
                openErrorAlertDialog,
                context,
                onBoardingViewModel,
                settingsViewModel,
                navigationViewModel
            )
        }

        null -> {}
    }
    // Back first clears the sheet flag. It then pops the bottom-bar stack when there is an earlier
    // entry. On the first entry it moves the task to the back, which keeps the activity alive.
    BackHandler {
        isSheetExpanded.value = false
        if (bottomBarNavHostController.previousBackStackEntry != null)
            bottomBarNavHostController.popBackStack()
        else
            (context as Activity).moveTaskToBack(true)
    }

    if (openDialog.value) {
        val instanceClass = InstanceClass(context)
        val title = stringResource(R.string.s247_settings_remove_account)
        val message = stringResource(R.string.s247_common_remove_account_message)
        val confirm = stringResource(R.string.s247_common_yes)
        val dismiss = stringResource(R.string.s247_common_no)
        val onDismissRequest = remember {
            {
                // typeName is reset along with closing the dialog, so a later opening does not
                // carry the earlier value. Cancel does the same below.
                typeName.value = null
                openDialog.value = false
            }
        }
        val onConfirm = remember(instanceClass, coroutineScope, sheetState, activity, settingsViewModel) {
            {
                moreOptionsLambda29(
                    instanceClass,
                    openDialog,
                    coroutineScope,
                    activity,
                    settingsViewModel,
                    typeName,
                    sheetState
                )
            }
        }
        val onCancel = remember {
            {
                typeName.value = null
                openDialog.value = false
            }
        }
        AlertDialogComposable(
            title = title,
            description = message,
            positiveText = confirm,
            negativeText = dismiss,
            onDismiss = onDismissRequest,
            onPositiveButtonClicked = onConfirm,
            onNegativeButtonClicked = onCancel
        )
    }

    if (removeCurrentUserDialog.value) {
        val title = stringResource(R.string.s247_settings_remove_account)
        val message = stringResource(R.string.s247_common_remove_current_account_message)
        val confirm = stringResource(R.string.s247_common_yes)
        val dismiss = stringResource(R.string.s247_common_no)
        val onDismissRequest = remember {
            {
                removeCurrentUserDialog.value = false
            }
        }
        val onConfirm = remember(settingsViewModel, activity, onBoardingViewModel, navigationViewModel) {
            {
                // The dialog is closed before removeCurrentUser is called, so it does not stay on
                // screen while the removal runs.
                removeCurrentUserDialog.value = false
                settingsViewModel.removeCurrentUser(
                    activity,
                    onBoardingViewModel = onBoardingViewModel,
                    navigationViewModel = navigationViewModel
                )
            }
        }
        val onCancel = remember {
            {
                removeCurrentUserDialog.value = false
            }
        }
        AlertDialogComposable(
            title = title,
            description = message,
            positiveText = confirm,
            negativeText = dismiss,
            onDismiss = onDismissRequest,
            onPositiveButtonClicked = onConfirm,
            onNegativeButtonClicked = onCancel
        )
    }

    // The empty callback ignores dismiss requests. The dialog goes away only when
    // progressDialogState emits false.
    if (showProgressDialog.value) {
        val loadingMessage = stringResource(R.string.s247_common_loading)
        ProgressDialog(loadingMessage) {}
    }
    Scaffold(
        bottomBar = {
            moreOptionsLambda35(
                activity,
                sheetState,
                coroutineScope,
                isSheetExpanded,
                settingsViewModel,
                onBoardingViewModel,
                navigationViewModel,
                isDarkTheme,
                zPreferenceUtils,
                removeCurrentUserDialog,
                typeName,
                openDialog
            )
        },
        snackbarHost = { moreOptionsLambda36(snackBarHostState) },
        containerColor = MaterialTheme.colorScheme.secondaryContainer
    ) { paddingValues ->
        moreOptionsLambda37(
            users,
            activity,
            settingsViewModel,
            context,
            ic,
            itemIndex,
            mainNavController,
            zPreferenceUtils,
            zUser,
            roleId,
            onBoardingViewModel,
            navigationViewModel,
            isDarkTheme,
            coroutineScope,
            sheetState,
            isSheetExpanded,
            networkStatus,
            mspDashboardViewModel,
            currentTitle,
            currentRoute,
            serviceStatusDCMap,
            isOnPremisePaidLicence,
            bottomBarNavHostController,
            notificationViewModel,
            onItemClick,
            snackBarHostState,
            paddingValues
        )
    }
}

// Content of the session-logout dialog: confirming restarts the app from the main screen
@Composable
private fun SessionLogoutDialogContent(
    openAlertDialog: MutableState<Boolean>,
    context: Context,
) {
    // String lookups and the dialog use the composition context. The restart uses the passed
    // context, which must be an AppCompatActivity.
    val dialogContext = LocalContext.current
    val title = LocalContext.current.getString(R.string.s247_error_title)
    val dialogText = LocalContext.current.getString(R.string.s247_message_session_logout)
    val onConfirm = remember(openAlertDialog, context) {
        {
            openAlertDialog.value = false

            // Restart from the main screen in a fresh task
            val mainIntent = Intent(context, MainScreenActivity::class.java)
            // CLEAR_TASK with NEW_TASK empties the current task, so MainScreenActivity becomes its
            // root and back cannot return to screens from the ended session.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            (context as AppCompatActivity).startActivity(mainIntent)
        }
    }
    // The dismiss request runs the same restart as confirming, so closing this dialog in any way
    // leaves the session.
    SimpleAlertDialogWithOneAction(
        context = dialogContext,
        title = title,
        message = dialogText,
        onDismissRequest = onConfirm,
    )
}

/**
 * Draws the service status row on the More screen. A tap anywhere on it goes to the "Service
 * Status" item handler, along with the current data-centre name. isNewItemAvailable defaults to
 * false, which gives the normal weight and the smaller icon.
 */
@Composable
fun PopulateStatusViewLegacy(
    navHostController: NavHostController,
    status: String?,
    isMSPService: Boolean,
    dcName: String,
    settingsViewModel: SettingsViewModel,
    mspDashboardViewModel: MSPDashboardViewModel,
    onboardingViewModel: OnBoardingViewModel,
    isNewItemAvailable: Boolean = false
) {
    // The context is read here because composition locals can only be read during composition, not
    // inside the onClick lambda below.
    val context = LocalContext.current

    // A null indication turns off the ripple, so a tap on any part of the row gives no visual
    // feedback. The interaction source is remembered so it survives recomposition.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    onItemClickMoreScreen(
                        navHostController = navHostController,
                        onItemClickId = "Service Status",
                        context = context,
                        settingsViewModel = settingsViewModel,
                        mspDashboardViewModel = mspDashboardViewModel,
                        dcName = dcName
                    )
                }
            )
            .padding(
                start = 64.dp, top = 10.dp,
                end = 20.dp, bottom = 10.dp
            ),
        verticalAlignment = Alignment.Top
    ) {
        // Status codes "1".."6" select the text, color and icon; anything else shows as operational
        val statusText : String = when(status) {
            "1" -> stringResource(id = R.string.operational)
            "2" -> stringResource(id = R.string.informational)
            "3" -> stringResource(id = R.string.degraded_performance)
            "4" -> stringResource(id = R.string.under_maintenance)
            "5" -> stringResource(id = R.string.partial_outage)
            "6" -> stringResource(id = R.string.major_outage)
            else -> stringResource(id = R.string.operational)
        }
        val statusIndicatorTextColor : Color = when(status) {
            "1" -> colorResource(id = R.color.operational_status)
            "2" -> colorResource(id = R.color.informal_status)
            "3" -> colorResource(id = R.color.degraded_performance_status)
            "4" -> colorResource(id = R.color.under_maintenance_status)
            "5" -> colorResource(id = R.color.partial_outage_status)
            "6" -> colorResource(id = R.color.down_reason)
            else -> colorResource(id = R.color.operational_status)
        }
        val statusIndicatorImage : Painter = when(status) {
            "1" -> painterResource(R.drawable.ic_operational_status)
            "2" -> painterResource(R.drawable.ic_informational)
            "3" -> painterResource(R.drawable.ic_degraded_performance)
            "4" -> painterResource(R.drawable.ic_under_maintenance)
            "5" -> painterResource(R.drawable.ic_partial_outage)
            "6" -> painterResource(R.drawable.ic_major_outage)
            else -> painterResource(R.drawable.ic_operational_status)
        }

        // The data-centre badge and its trailing spacer appear only for non-MSP services. MSP rows
        // start directly with the status text.
        if(!isMSPService) {
            Row(
                modifier = Modifier
                    .clip(shape = RoundedCornerShape(4.dp))
                    .weight(0.3f)
                    .width(36.dp)
                    .border(
                        width = 0.dp,
                        colorResource(id = R.color.black).copy(alpha = 0.1f),
                        shape = RoundedCornerShape(4.dp)
                    )
                    .background(
                        if (isLightTheme()) {
                            // The badge background follows the app's light or dark theme rather
                            // than the system setting alone.
                            MaterialTheme.colorScheme.background
                        } else {
                            MaterialTheme.colorScheme.secondaryContainer
                        }
                    )
            ){
                Text(
                    // The "us" data centre is labelled COM and "net.au" is labelled AU
                    text = if(dcName == "us" || dcName == "net.au") { if(dcName == "net.au") "AU" else "COM"} else {dcName.uppercase()},
                    fontWeight = if(isNewItemAvailable || isMSPService) FontWeight.Bold else FontWeight.Normal,
                    fontSize = 14.sp,
                    color = MaterialTheme.colorScheme.onPrimary,
                    modifier = Modifier
                        .padding(start = 4.dp, end = 4.dp)
                )
            }
            Spacer(modifier = Modifier.size(12.dp))
        }

        // The weights 0.3, 1 and 0.1 share the width left after the spacers. With the badge shown,
        // the text gets 1/1.4 of it, about 71%. For MSP services there is no badge, so it gets
        // 1/1.1, about 91%.
        Text(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically),
            fontSize = 16.sp,
            color = statusIndicatorTextColor,
            text = statusText,
            fontWeight = if(isNewItemAvailable || isMSPService) FontWeight.Bold else FontWeight.Normal
        )

        Spacer(modifier = Modifier.size(4.dp))

        // The status icon grows from 14dp to 18dp and the text turns bold together, whenever a new
        // item is available or the service is MSP.
        Image(
            modifier = Modifier
                .weight(.1f)
                .align(Alignment.CenterVertically)
                .width(if(isNewItemAvailable || isMSPService) 18.dp else 14.dp)
                .height(if(isNewItemAvailable || isMSPService) 18.dp else 14.dp),
            contentDescription = "Right Arrow",
            painter = statusIndicatorImage
        )
    }
}

// Lists the service status entries; the entry for the current user's data center comes first.
@Composable
fun ServiceStatusViewLegacy(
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
        PopulateStatusViewLegacy(navHostController,value,true,"",settingsViewModel, mspDashboardViewModel, onboardingViewModel)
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
                    PopulateStatusViewLegacy(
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
                    PopulateStatusViewLegacy(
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

/**
 * Builds the profile header (avatar, name, email, role and account action) and the time-zone row
 * of the more-options card.
 */
@Composable
private fun ColumnScope.MoreOptionsCardContent(
    utils: ZPreferenceUtils,
    model: SettingsViewModel,
    context: Context,
    userData: UserData?,
    role: String,
    activity: AppCompatActivity,
    onBoardingModel: OnBoardingViewModel,
    navigationModel: NavigationViewModel,
    isDarkModeInDevice: Boolean,
    coroutineScope: CoroutineScope,
    bottomSheetState: SheetState,
    openBottomSheet: MutableState<Boolean>,
    status: ConnectivityObserver.Status,
    navHostController: NavHostController,
) {
    // Light theme uses the surface color here and the background color for the time-zone row. Dark
    // theme uses background here and second_background there.
    Column(
        modifier =
        Modifier.background(if (isLightTheme()) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Demo mode pads this row vertically and centers it. Otherwise the avatar row and name
        // text supply their own top spacing.
        Row(
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp,
                    top = if (utils.isDemoMode) 20.dp else 0.dp,
                    end = 20.dp,
                    bottom = if (utils.isDemoMode) 20.dp else 0.dp,
                )
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = if (utils.isDemoMode) Alignment.CenterVertically else Alignment.Top,
        ) {
            // With no current user, zuid is null and toString() passes the text "null" to
            // getAccountImage.
            val zuid = IAMOAuth2SDK.getInstance(context).currentUser?.zuid
            val url = model.getAccountImage(zuid.toString())
            val authToken = model.getAuthToken()

            // The auth header is only sent when a token is available
            val painter = if (authToken != null) {
                // Keyed on url only, so a new token for the same url keeps the old request until
                // url changes. Both caches are keyed by url, so an image cached with the header is
                // reused without it.
                val imageRequest = remember(url) {
                    ImageRequest.Builder(ApplicationClass.getInstance())
                        .data(url)
                        .addHeader("Authorization", authToken)
                        .diskCacheKey(url)
                        .memoryCacheKey(url)
                        .placeholder(R.drawable.profile)
                        .error(R.drawable.profile)
                        .transformations(CircleCropTransformation())
                        .build()
                }
                rememberAsyncImagePainter(imageRequest)
            } else {
                val imageRequest = remember(url) {
                    ImageRequest.Builder(ApplicationClass.getInstance())
                        .data(url)
                        .diskCacheKey(url)
                        .memoryCacheKey(url)
                        .placeholder(R.drawable.profile)
                        .error(R.drawable.profile)
                        .transformations(CircleCropTransformation())
                        .build()
                }
                rememberAsyncImagePainter(imageRequest)
            }
            // Outside demo mode the avatar gets 20 dp of top padding, and the username gets 16 dp.
            Row(
                modifier = if (utils.isDemoMode) Modifier else Modifier.padding(top = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Image(
                    painter = painter,
                    contentDescription = "",
                    modifier =
                    Modifier
                        .size(dimensionResource(id = R.dimen.profile_image), dimensionResource(id = R.dimen.profile_image))
                        .clip(RoundedCornerShape(5.dp))
                        .align(if (utils.isDemoMode) Alignment.CenterVertically else Alignment.Top),
                    contentScale = ContentScale.Crop,
                )
            }
            Spacer(modifier = Modifier.size(10.dp))
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Stored account-list name first, then the signed-in user's display name
                val userName: String? =
                    InstanceClass(ApplicationClass.getInstance().getApplicationContext()).zPreferenceUtils.getUserNameFromAccountsList()
                        ?: userData?.displayName

                // With no stored account-list name and no display name, the name line is left out
                // and the email moves up.
                if (userName != null) {
                    Text(
                        text = userName,
                        modifier =
                        if (utils.isDemoMode) {
                            Modifier.siteTestTag("MORE_OPTIONS_USER_DATA_USERNAME")
                        } else {
                            Modifier
                                .padding(top = 16.dp)
                                .siteTestTag("MORE_OPTIONS_USER_DATA_USERNAME")
                        },
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.ExtraBold,
                        lineHeight = 20.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                // Email is shown only for a signed-in user. Without one, only the role line
                // remains.
                if (userData != null) {
                    Text(
                        text = userData.email,
                        modifier = Modifier.siteTestTag("MORE_OPTIONS_USER_DATA_MAILDID"),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                val userRole = userRole(role, utils, userData?.zuid, false)
                // The role line is always shown, even without user data.
                Text(
                    text = userRole,
                    modifier = Modifier.siteTestTag("MORE_OPTIONS_USER_DATA_ROLE"),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 14.sp,
                    lineHeight = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

                // Account switching is offered only outside demo mode and when no MSP zaaid is
                // stored.
                if (utils.mspZaaid == null && !utils.isDemoMode) {
                    Spacer(modifier = Modifier.size(6.dp))
                    // A null user list gives a null count, which takes the switch path.
                    val iamSignedUser = IAMOAuth2SDK.getInstance(activity).allSignedInUsers
                    val userCount = iamSignedUser?.size

                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The label follows the same rule as onSwitchOrAddAccount: "add" for
                        // exactly one user, "switch" otherwise, including when the user list is
                        // null.
                        val userStatus =
                            if (userCount != null && userCount == 1) {
                                stringResource(id = R.string.s247_common_add_account)
                            } else {
                                stringResource(id = R.string.s247_common_switch_account)
                            }
                        Text(
                            text = userStatus,
                            modifier =
                            Modifier
                                .padding(top = 10.dp)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                ) {
                                    onSwitchOrAddAccount(
                                        userCount,
                                        model,
                                        activity,
                                        onBoardingModel,
                                        navigationModel,
                                        isDarkModeInDevice,
                                        coroutineScope,
                                        bottomSheetState,
                                        openBottomSheet,
                                    )
                                },
                            color = colorResource(id = R.color.navigation_green),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 20.sp,
                        )
                        Spacer(modifier = Modifier.size(6.dp))
                    }
                }
                if (!utils.isDemoMode) {
                    Spacer(modifier = Modifier.size(18.dp))
                }
            }
        }

        // The time-zone row depends only on the MSP zaaid, so demo mode still shows it.
        if (utils.mspZaaid == null) {
            Row(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .background(if (isLightTheme()) MaterialTheme.colorScheme.background else colorResource(id = R.color.second_background))
                    .padding(start = 20.dp, top = 12.dp, end = 19.dp, bottom = 13.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // With no time-zone value only the Change link is drawn. The 0.7 weight applies
                // only when the text is present.
                model.timeZoneValue.value?.let {
                    Text(
                        text = it,
                        modifier = Modifier.weight(weight = 0.7f),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 13.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                Spacer(modifier = Modifier.size(10.dp))
                Text(
                    text = stringResource(id = R.string.s247_common_change),
                    modifier =
                    Modifier.clickable(onClick = {
                        if (status == ConnectivityObserver.Status.Available) {
                            navHostController.navigate("timeZone") {
                                // Repeated taps do not stack extra time-zone destinations on the
                                // back stack.
                                launchSingleTop = true
                            }
                        } else {
                            // Offline taps run in viewModelScope, so the handler keeps running
                            // after this card leaves composition.
                            model.viewModelScope.launch {
                                handleUnavailableTimeZone(model, context)
                            }
                        }
                    }),
                    color = colorResource(id = R.color.navigation_green),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Opens the add-account flow when exactly one user is signed in, otherwise hands account switching
 * to the settings model along with the bottom-sheet controls.
 */
private fun onSwitchOrAddAccount(
    userCount: Int?,
    model: SettingsViewModel,
    context: AppCompatActivity,
    onBoardingVieModel: OnBoardingViewModel,
    navigationModel: NavigationViewModel,
    isDarkModeInDevice: Boolean,
    coroutineScope: CoroutineScope,
    bottomSheetState: SheetState,
    openBottomSheet: MutableState<Boolean>,
) {
    val utils = ZPreferenceUtils.getInstance(context)
    // Only exactly one signed-in user opens the add-account flow. A null count, zero or several
    // users all go to changeUser, which matches the label chosen in the card.
    if (userCount == 1) {
        coroutineScope.launch {
            bottomSheetState.hide()
            // The app-launch flag is set only when the critical preference is stored as true. An
            // unset preference counts as false.
            if (utils.getBooleanValue(ZPreferenceUtils.PROPERTY_IS_CRITICAL, false)) {
                model.setAppLaunch()
            }
            // hide() suspends until the sheet is hidden, and openAccount then waits a further 500
            // ms.
            delay(500)
            onBoardingVieModel.openAccount(context)
        }
    } else {
        model.changeUser(
            context,
            onBoardingVieModel,
            navigationModel,
            setShowBottomSheet = {
                openBottomSheet.value = it
            },
            scope = coroutineScope,
            bottomSheetState = bottomSheetState,
        )
    }
}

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

// Content of the more-options card: the app-settings row when no MSP account is
// selected, otherwise the notification row whose switch follows the response state.
@Composable
fun ColumnScope.moreOptionsCardContent(
    utils: ZPreferenceUtils,
    controller: NavHostController,
    settingsViewModel: SettingsViewModel,
    mspDashboardViewModel: MSPDashboardViewModel,
    onBoardingViewModel: OnBoardingViewModel,
    navigationViewModel: NavigationViewModel,
    notificationViewModel: NotificationViewModel,
    onCheckedChange: (Boolean) -> Unit,
) {
    // Light theme uses the surface colour and dark theme uses the background colour, so the card
    // contrasts with the screen behind it.
    Column(
        modifier = Modifier
            .background(if (isLightTheme()) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.background)
            .padding(horizontal = 0.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Settings are reachable only when no MSP account is set. With an MSP account, only the
        // notification toggle is offered.
        if (utils.mspZaaid == null) {
            MoreScreenRow(
                controller,
                R.drawable.ic_more_settings,
                R.string.s247_app_settings,
                "Settings",
                settingsViewModel,
                mspDashboardViewModel,
                onBoardingViewModel,
                navigationViewModel = navigationViewModel,
                identifier = "MORE_OPTIONS_APP_SETTINGS_ROW"
            )
        } else {
            // Shared by both switches. scale shrinks only the drawing, not the measured size, so
            // the switch still takes its full layout space.
            val switchModifier = Modifier.scale(0.8f)

            // Reading the state here recomposes this block on every change, swapping between the
            // loader and the switch.
            val response by notificationViewModel.notificationOnResponseState.collectAsState()

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 14.dp)
            ) {
                Icon(
                    painterResource(R.drawable.ic_more_notifications),
                    contentDescription = "Notification",
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
                Spacer(Modifier.size(20.dp))
                Text(
                    text = stringResource(R.string.s247_settings_manage_notifications),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                // Children of a Row are measured in order, so this row gets only the width left
                // after the icon, spacer and text. End arrangement then pins the loader or switch
                // to the right edge.
                Row(
                    modifier = Modifier.fillMaxWidth(1f),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top,

                    ) {
                    // START renders nothing, so the row shows only the icon and label until
                    // loading begins.
                    when (response) {
                        is ResponseState.LOADING -> {
                            // The 14dp vertical padding applies only to the loader, not to the
                            // switch that replaces it.
                            Row(
                                modifier = Modifier.padding(top = 14.dp, bottom = 14.dp)
                            ) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(dimensionResource(R.dimen.loader_size)),
                                    color = Color.LightGray,
                                    strokeWidth = 3.dp
                                )
                            }

                        }

                        is ResponseState.START -> {

                        }

                        is ResponseState.SUCCESS -> {
                            // The list must be null or non-empty, and its first element must be a
                            // Boolean or null. A null list or null first element shows no switch
                            // at all.
                            val checked = response.list?.first() as Boolean?
                            if (checked != null) {
                                // The switch is controlled: it shows only the value from the
                                // response and forwards taps to onCheckedChange. It flips only
                                // when a new response state arrives.
                                Switch(
                                    checked = checked,
                                    { onCheckedChange(it) },
                                    modifier = switchModifier,
                                    colors = SwitchDefaults.colors(
                                        checkedThumbColor = colorResource(R.color.navigation_green),
                                        checkedTrackColor = if (isLightTheme()) colorResource(
                                            R.color.grey_line_color
                                        ).copy(alpha = 0.54f) else Color.Black.copy(
                                            alpha = 0.54f
                                        ),
                                        uncheckedThumbColor = colorResource(R.color.switch_color),
                                        uncheckedTrackColor = if (isLightTheme()) colorResource(
                                            R.color.grey_line_color
                                        ) else Color.Black
                                    )
                                )
                            }
                        }

                        else -> {
                            // Any other state reuses the last list value. The one difference from
                            // SUCCESS is that the checked track colour here has no 0.54 alpha.
                            val checked = response.list?.first() as Boolean?
                            if (checked != null) {
                                Switch(
                                    checked = checked,
                                    { onCheckedChange(it) },
                                    modifier = switchModifier,
                                    colors = SwitchDefaults.colors(
                                        checkedThumbColor = colorResource(R.color.navigation_green),
                                        checkedTrackColor = if (isLightTheme()) colorResource(
                                            R.color.grey_line_color
                                        ) else Color.Black,
                                        uncheckedThumbColor = colorResource(R.color.switch_color),
                                        uncheckedTrackColor = if (isLightTheme()) colorResource(
                                            R.color.grey_line_color
                                        ) else Color.Black
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

}

private fun moreOptionsFlag1(state: MutableState<Boolean>) = state.value

private fun moreOptionsFlag4(state: MutableState<Boolean>) = state.value

private fun moreOptionsFlag7(state: MutableState<Boolean>) = state.value

fun moreOptionsFlag13(state: MutableState<Boolean>) = state.value

fun moreOptionsTestState(state: State<NotificationDebugLogger.TestState>) = state.value

private fun moreOptionsFlag10(state: MutableState<Boolean>) = state.value

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MoreOptionsSheetContent(
    activity: AppCompatActivity,
    state: SheetState,
    sheetScope: CoroutineScope,
    showAccList: MutableState<Boolean>,
    mIamoAuth2SDK: SettingsViewModel,
    mOnboardingViewModel: OnBoardingViewModel,
    mNavigationViewModel: NavigationViewModel,
    isUnMapped: Boolean,
    webMonApplication: ZPreferenceUtils,
    showLogoutDialog: MutableState<Boolean>,
    showSignOutDialog: MutableState<Boolean>,
    showFeedbackDialog: MutableState<Boolean>
) {
    // The signed-in accounts are read again on every recomposition, and that list is handed to the
    // sheet body.
    val mIAMOAuth2SDK = IAMOAuth2SDK.getInstance(activity)
    val multiAccountUserShowToAdd = mIAMOAuth2SDK.allSignedInUsers

    // The sheet is composed only while the caller's SheetState is visible. The sheet's own state
    // is a separate one created here, so dismissing goes through sheetDismiss with the caller's
    // state.
    if (state.isVisible) {
        ModalBottomSheet(onDismissRequest = { sheetDismiss(sheetScope, state) },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            containerColor = if (isLightTheme()) Color.White
                else MaterialTheme.colorScheme.background,
            scrimColor = Color.Black.copy(alpha = 0.6f),
            dragHandle = null,
            content = {
                MoreOptionsSheetBody(showAccList, sheetScope, state, mIamoAuth2SDK,
                    activity, mOnboardingViewModel, mNavigationViewModel, isUnMapped,
                    multiAccountUserShowToAdd, webMonApplication, showLogoutDialog,
                    showSignOutDialog, showFeedbackDialog)
            })
    }
}

private fun setMoreOptionsFlag10(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun setMoreOptionsFlag13(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setMoreOptionsFlag1(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun setMoreOptionsFlag4(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun setMoreOptionsFlag7(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

@Composable
private fun ShowMoreOptionsDialog(moreScreenDialogUIState: MutableState<State<String?>>, openDialog: MutableState<Boolean>, context: Context,
                                  mOnboardingViewModel: OnBoardingViewModel, mSharedPreferenceViewModel: SettingsViewModel,
                                   mNavigationViewModel: NavigationViewModel) {
    // Both the outer holder and the inner State are read, so replacing either one recomposes the
    // dialog.
    val dialogState: String? = moreScreenDialogUIState.value.value
    // A null or unlisted value matches no branch, and no dialog is shown.
    when (dialogState) {
        "session_timed_out" -> {
            if (openDialog.value) {
                // With back press and outside taps disabled, only the dialog content can close it
                // by clearing openDialog.
                Dialog(onDismissRequest = { openDialog.value = false },
                    properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)) {
                    showDialogContent20(openDialog, context)
                }
            }
        }
        "un_authorized_layout" -> {
            if (openDialog.value) {
                // This cast throws ClassCastException if the context is not an AppCompatActivity.
                val mActivity = context as AppCompatActivity
                val mTitle = context.getString(R.string.s247_error_title)
                val errorContent = context.getString(R.string.s247_unauthorized)

                // The steps run in order: close the dialog, sign the account out of IAM, then
                // remove it from the settings view model.
                val onlogout: () -> Unit = {
                    openDialog.value = false
                    IAMOAuth2SDK.getInstance(context).logoutAndRemoveCurrentUser(null)
                    mSharedPreferenceViewModel.removeCurrentUser(context, true, mOnboardingViewModel, mNavigationViewModel)
                }

                // The second callback only signs out of IAM and leaves the settings view model's
                // user in place.
                GetUnAuthorizedView(mActivity, mTitle, errorContent, onlogout, { IAMOAuth2SDK.getInstance(context).logoutAndRemoveCurrentUser(null) },
                    {
                        // The retry runs in viewModelScope, so it keeps going if this composable
                        // leaves the tree.
                        mSharedPreferenceViewModel.viewModelScope.launch {
                            mSharedPreferenceViewModel.launchRetry()
                        }
                    }, mOnboardingViewModel, true)
            }
        }
        "authorization_failed_layout" -> {
            if (openDialog.value) {
                val mActivity = context as AppCompatActivity
                val mTitle = context.getString(R.string.s247_error_title)
                GetUnAuthorizedView(mActivity, mTitle, "Authentication failed", {
                    IAMOAuth2SDK.getInstance(context).logoutAndRemoveCurrentUser(null)
                    mSharedPreferenceViewModel.removeCurrentUser(context, true, mOnboardingViewModel, mNavigationViewModel)
                },
                { IAMOAuth2SDK.getInstance(context).logoutAndRemoveCurrentUser(null) },
                {
                    mSharedPreferenceViewModel.viewModelScope.launch {
                        mSharedPreferenceViewModel.launchRetry()
                    }
                }, mOnboardingViewModel, true)
            }
        }
        "un_mapped_layout" -> if(openDialog.value) GetUnMappedCustomView(context, mOnboardingViewModel)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
private fun deleteTemplatesAndLogout(
    instanceClass: InstanceClass,
    showFeedbackDialog: MutableState<Boolean>,
    sheetScope: CoroutineScope,
    activity: AppCompatActivity,
    mIamoAuth2SDK: SettingsViewModel,
    multiAccountUserHomeScreen: MutableState<UserData?>,
    state: SheetState
) {
    // The templates folder under external storage is deleted before the account is removed.
    val file = File(Environment.getExternalStorageDirectory().toString() + "/Android/media/com.adventnet.webmon.android/Site24x7/Templates")
    instanceClass.zGeneralUtils.deleteDirectory(file)
    showFeedbackDialog.value = false
    // launch returns at once, so the user is removed while the hide animation may still be
    // running.
    sheetScope.launch {
        state.hide()
    }
    // The current user is read before removeUser, and the SSO user list is refreshed only after
    // the removal.
    val mIAMOAuth2SDK = IAMOAuth2SDK.getInstance(activity)
    val currentUser = mIAMOAuth2SDK.currentUser
    mIamoAuth2SDK.removeUser(activity, multiAccountUserHomeScreen.value, currentUser)
    IAMOAuth2SDK.getInstance(activity).refreshSSOUserDB()
}

@Composable
fun MoreOptionsSnackbar(snackbarHostState: SnackbarHostState) {
    BottomBarAwareSnackbarHost(snackbarHostState)
}

@OptIn(ExperimentalMaterial3Api::class)
private fun onAccountSwitchResult(signedInUserCount: Int?, mIamoAuth2SDK: SettingsViewModel, activity: AppCompatActivity, mOnboardingViewModel: OnBoardingViewModel,
                                  mNavigationViewModel: NavigationViewModel, isUnMapped: Boolean, sheetScope: CoroutineScope, state: SheetState, showAccList: MutableState<Boolean>) {
    // Exactly one signed-in user starts the add-account flow. A count of null, zero or more than
    // one goes to the account-switch route instead.
    if (signedInUserCount != null && signedInUserCount == 1) {
        mIamoAuth2SDK.addUser(activity, mOnboardingViewModel, mNavigationViewModel, isUnMapped)
    } else {
        mIamoAuth2SDK.navRouteState.value = "settingsScreenAccountSwitch"
        // showAccList is cleared only after hide() finishes, so the list stays put while the sheet
        // animates away.
        sheetScope.launch {
            state.hide()
            showAccList.value = false
        }
    }
}

private fun setNotificationEnabled(mNavigationViewModel: NavigationViewModel, isValue: Boolean) {
    mNavigationViewModel.isNotificationEnabled().value = isValue
}

@OptIn(ExperimentalMaterial3Api::class)
private fun addAccountItems(multiAccountUserShowToAdd: List<UserData>,
                            webMonApplication: ZPreferenceUtils,
                            sheetScope: CoroutineScope,
                            state: SheetState,
                            mIamoAuth2SDK: SettingsViewModel,
                            activity: AppCompatActivity,
                            mOnboardingViewModel: OnBoardingViewModel,
                            mNavigationViewModel: NavigationViewModel,
                            showAccList: MutableState<Boolean>,
                            showLogoutDialog: MutableState<Boolean>,
                            showSignOutDialog: MutableState<Boolean>,
                            showFeedbackDialog: MutableState<Boolean>,
                            iteratorItem: LazyListScope) {
    // Each row gets its index along with its UserData, plus the shared sheet state and dialog
    // flags it needs to trigger actions.
    iteratorItem.itemsIndexed(multiAccountUserShowToAdd) { index, userData ->
        MoreOptionsAccountItem(index, userData, webMonApplication, sheetScope, state, mIamoAuth2SDK, activity,
            mOnboardingViewModel, mNavigationViewModel, showAccList, showLogoutDialog, showSignOutDialog, showFeedbackDialog)
    }
}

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
