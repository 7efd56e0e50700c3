/*
 * Builds the settings page as a vertical scroll of cards: an optional account card, general
 * settings, privacy, about, and a final sign-out or exit-demo button. The file also holds the
 * page's top bar, dialogs and click handlers. settingsPageContent first reacts to the LoadingState
 * it is given, restarting MainScreenActivity on success, and then lays out the cards. Row clicks
 * go through SettingsPageRow, which checks the ConnectivityObserver.Status before onItemClick
 * navigates. Shared state lives in MutableState holders passed in by the caller and in
 * SettingsViewModel.navRouteState, which selects what a bottom sheet shows. Sheet handlers launch
 * the suspend hide or expand calls in the caller's CoroutineScope, while view-model calls such as
 * addUser run at once.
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

/**
 * Page body. The caller owns every MutableState passed in: firstCardState goes to the account
 * card, secondCardState expands the service-status stats, and signOutState is set when a non-demo
 * user taps the bottom button. The account card appears only when utils.mspZaaid is null and
 * isFromDashboard() is true. The sign-out button appears only when mspZaaid is null. Because the
 * cards are composed whatever the loading state is, a LOADING state shows Loader next to the
 * settings content rather than replacing it.
 */
@Composable
internal fun settingsPageContent(
    model: SettingsViewModel,
    utils: ZPreferenceUtils,
    context: Context,
    state: State<LoadingState>,
    activity: AppCompatActivity,
    controller: NavHostController,
    onBoardingViewModel: OnBoardingViewModel,
    navigationViewModel: NavigationViewModel,
    flag: Boolean,
    scope: CoroutineScope,
    sheetState: SheetState,
    firstCardState: MutableState<Boolean>,
    status: ConnectivityObserver.Status,
    map: LinkedHashMap<String, String?>,
    secondCardState: MutableState<Boolean>,
    mspDashboardViewModel: MSPDashboardViewModel,
    signOutState: MutableState<Boolean>,
    paddingValues: PaddingValues
) {
    // isShakeToFeedback is the view model's own MutableState. SettingsPageComposable's switch
    // writes into this same object, so the view model and the switch always see one value.
    val shakeToFeedback = model.isShakeToFeedback
    // roleId and userData are read again on every recomposition and are used only by AccountCard.
    val roleId = utils.getRoleId()
    val userData = model.getUserData()
    // A new InstanceClass is built on each recomposition. Its zGeneralUtils supplies the
    // edge-to-edge padding below and the app-lock action inside SettingsPageComposable.
    val ic = InstanceClass(context)
    // This when only shows a loader or starts side effects. START does nothing, and the settings
    // column after it is composed in every branch.
    when (state.value) {
        is LoadingState.LOADING -> {
            Loader()
        }

        is LoadingState.FAILURE -> LaunchedEffect(model) { emitLoadingErrorMessage(model, state, context) }
        is LoadingState.START -> {}
        is LoadingState.SUCCESS -> LaunchedEffect(Unit) {
            // Reopens the main screen in a fresh task once loading succeeds
            val intent = Intent(
                activity,
                MainScreenActivity::class.java
            )
            // Only the exact message "isMSPorBUAccount" sets mspAlarmValue to true. Every other
            // message sets it to false.
            if (state.value.message.equals("isMSPorBUAccount")) {
                intent.putExtra("mspAlarmValue", true)
            } else {
                intent.putExtra("mspAlarmValue", false)
            }
            // NEW_TASK together with CLEAR_TASK removes the current task, including this settings
            // screen, so pressing back from the new main screen cannot return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(intent)
        }
    }
    // The background is MaterialTheme background in light theme and secondaryContainer in dark
    // theme. The insets come from edgeToEdgeInsetsBoth applied to the scaffold's paddingValues.
    Column(modifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
        .background(if (isLightTheme()) MaterialTheme.colorScheme.background else MaterialTheme.colorScheme.secondaryContainer)
        .padding(ic.zGeneralUtils.edgeToEdgeInsetsBoth(paddingValues)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start){
        // For MSP or BU users, back first clears the isFromDashboard flag, then pops the nav
        // stack. When nothing is below this destination, it sends the whole task to the background
        // instead of finishing the activity. settingsBackButton does the same two steps in the
        // opposite order.
        BackHandler {
            if (utils.isMSPUser() || utils.isBuUser()){
                utils.setIsFromDashboard(false)
            }
            if (controller.previousBackStackEntry != null) {
                controller.popBackStack()
            } else {
                activity.moveTaskToBack(true)
            }
        }
        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            )
            {
                // This is the same condition that sets the next card's top padding, so the two
                // must change together.
                if (utils.mspZaaid == null && utils.isFromDashboard()) {
                    Card(
                        modifier = Modifier
                            .wrapContentHeight()
                            .padding(
                                start = 20.dp,
                                end = 20.dp,
                                top = 16.dp,
                                bottom = 6.dp
                            ),
                        border = BorderStroke(1.dp, if (isLightTheme()) colorResource(id = R.color.black).copy(
                            alpha = 0.1f)  else Color.Transparent)
                    ) {
                        // AccountCard receives firstCardState, the sheet state and the coroutine
                        // scope, so its own sheets and expansion share state with this page's
                        // caller.
                        AccountCard(
                            utils,
                            model,
                            context,
                            ic,
                            userData,
                            roleId,
                            activity,
                            onBoardingViewModel,
                            navigationViewModel,
                            flag,
                            scope,
                            sheetState,
                            firstCardState,
                            status,
                            controller
                        )
                    }
                }
                Card(
                    modifier = Modifier
                        .padding(
                            start = 20.dp,
                            end = 20.dp,
                            top = if (utils.mspZaaid == null && utils.isFromDashboard()) 10.dp else 16.dp,
                            bottom = 6.dp
                        ),
                    border = BorderStroke(1.dp, if (isLightTheme()) colorResource(id = R.color.black).copy(
                        alpha = 0.1f)  else Color.Transparent)
                ) {
                    // The caller's map is passed on as keyStats and secondCardState as
                    // expandKeyStats. These two drive the expandable service-status panel inside
                    // the general card.
                    SettingsPageComposable(
                        controller,
                        model,
                        status,
                        ic,
                        activity,
                        utils,
                        sheetState,
                        scope,
                        map,
                        secondCardState,
                        shakeToFeedback,
                        mspDashboardViewModel,
                        onBoardingViewModel
                    )
                }
                Card(
                    modifier = Modifier
                        .padding(start = 20.dp, end = 20.dp, top = 10.dp, bottom = 6.dp),
                    border = BorderStroke(1.dp, if (isLightTheme()) colorResource(id = R.color.black).copy(
                        alpha = 0.1f)  else Color.Transparent)
                ) {
                    // The privacy and about cards use the same 20dp side padding and a 10dp top
                    // gap as the general card, and they receive the same status so their rows are
                    // gated by connectivity.
                    privacySection(controller, model, status)
                }
                Card(
                    modifier = Modifier
                        .padding(start = 20.dp, end = 20.dp, top = 10.dp, bottom = 6.dp),
                    border = BorderStroke(1.dp, if (isLightTheme()) colorResource(id = R.color.black).copy(
                        alpha = 0.1f)  else Color.Transparent)
                ) {
                    aboutSection(controller, model, status)
                }
                // The bottom button exists only for accounts without an mspZaaid, the same gate
                // the account card uses.
                if(utils.mspZaaid == null) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.CenterHorizontally),
                        verticalArrangement =Arrangement.Top,
                        horizontalAlignment =Alignment.Start,

                        ){
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 6.dp, bottom = 20.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // The context must be an AppCompatActivity for this cast. Keying
                            // remember on it keeps a single DemoModeManager per activity across
                            // recompositions.
                            val demoModeManager = remember(context as AppCompatActivity) {
                                DemoModeManager.getInstance(context)
                            }
                            // collectAsState turns isDemoModeFlow into Compose State. Both the
                            // button label and the click handler therefore read the current demo
                            // flag.
                            val isDemoMode = demoModeManager.isDemoModeFlow.collectAsState()
                            // In demo mode a click exits the demo and restarts the app. Otherwise
                            // it only sets signOutState to true and leaves the response to the
                            // caller.
                            Button(
                                onClick = {
                                    onExitDemoClicked(demoModeManager, activity, signOutState, isDemoMode)
                                },
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(start = 20.dp, end = 20.dp)
                                    .siteTestTag(
                                        "MORE_OPTIONS_SIGN_OUT_BTN"
                                    ),
                                colors = ButtonDefaults.outlinedButtonColors(
                                    containerColor = if (!isLightTheme()) MaterialTheme.colorScheme.background else MaterialTheme.colorScheme.surface,
                                ),
                                border = BorderStroke(
                                    1.dp,
                                    if (!isLightTheme()) Color.Transparent else Color.Black.copy(
                                        alpha = 0.1f
                                    )
                                )
                            ) {
                                // The label switches between exit-demo and sign-out text from the
                                // same isDemoMode state the click handler reads.
                                ShowSignOutLabel(isDemoMode)
                            }
                        }

                    }
                }
            }
        }

    }
}

/**
 * Session-logout dialog: on confirm it closes the dialog and restarts
 * [MainScreenActivity] in a fresh task.
 */
@Composable
private fun ShowDialog(state: MutableState<Boolean>, context: Context) {
    // The title and message come from LocalContext.current, while the restart in the action uses
    // the context parameter, which must be an AppCompatActivity for the cast.
    SimpleAlertDialogWithOneAction(
        LocalContext.current,
        LocalContext.current.getString(R.string.s247_error_title),
        LocalContext.current.getString(R.string.s247_message_session_logout)
    ) {
        // The flag is cleared before the activity starts, so the dialog leaves composition even if
        // this screen is recomposed before the new task takes over.
        state.value = false
        val intent = Intent(context, MainScreenActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        (context as AppCompatActivity).startActivity(intent)
    }
}

/**
 * Settings row with an icon and a title. A click opens the item when the
 * connection is available; otherwise the view model is told about the missing connection.
 */
@Composable
fun SettingsPageRow (
    title: Int,
    icon: Int,
    onItemClickId: String,
    navController: NavHostController,
    settingsViewModel: SettingsViewModel,
    connectionState: ConnectivityObserver.Status? = ConnectivityObserver.Status.Available,
    testTag: String = ""
) {
    // LocalContext can only be read during composition, so it is captured here for use inside the
    // click lambda.
    val context = LocalContext.current
    // The test tag is added only when testTag is non-empty. With indication = null the row shows
    // no ripple. The padding comes after clickable, so the padded area is part of the touch
    // target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .let { if (testTag.isNotEmpty()) it.siteTestTag(testTag) else it }
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // connectionState is nullable. Only Available opens the item; null and every other
                // status fall to the else branch. For example, a row built with Unavailable shows
                // the no-connection message instead of navigating.
                when(connectionState) {
                    ConnectivityObserver.Status.Available -> {
                        onItemClick(onItemClickId, navController, context, settingsViewModel)
                    }
                    else -> {
                        // showNoConnectionToast suspends on emit, so it is launched in
                        // viewModelScope rather than called from the click handler.
                        settingsViewModel.viewModelScope.launch {
                            showNoConnectionToast(settingsViewModel, context)
                        }
                    }
                }
            }
            .padding(start = 17.dp, top = 8.dp, end = 20.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title string also serves as the icon's contentDescription, so accessibility services
        // read the same text the row shows.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = stringResource(id = title),
            tint = MaterialTheme.colorScheme.onPrimary
        )
        Spacer(modifier = Modifier.width(20.dp))
        Text(
            text = stringResource(id = title),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

// Settings card with the general rows: notifications, shake-to-share feedback,
// app lock, theme and, for MSP or BU users, the service status row.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsPageComposable(
    controller: NavHostController,
    model: SettingsViewModel,
    status: ConnectivityObserver.Status,
    ic: InstanceClass,
    activity: AppCompatActivity,
    utils: ZPreferenceUtils,
    state: SheetState,
    coroutineScope: CoroutineScope,
    keyStats: LinkedHashMap<String, String?>,
    expandKeyStats: MutableState<Boolean>,
    isShakeEnabled: MutableState<Boolean>,
    mspDashboardViewModel: MSPDashboardViewModel,
    onBoardingViewModel: OnBoardingViewModel,
) {
    // The general card: 5dp corners, full width. Its inner Column uses the same light and dark
    // background choice as privacySection and aboutSection.
    Card(
        shape = RoundedCornerShape(5.dp),
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = if (isLightTheme()) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.background)
                .padding(top = 4.dp, bottom = 14.dp)
        ) {
            //GENERAL
            SettingsPageHeader(labelId = R.string.s247_settings_general)
            SettingsPageSpacer()
            // Notifications is opened through onItemClickId "notificationSettings". It navigates
            // only if the nav graph has a node with that route.
            SettingsPageRow(
                title = R.string.s247_settings_manage_notifications,
                icon = R.drawable.notification_settings_icon,
                onItemClickId = "notificationSettings",
                navController = controller,
                settingsViewModel = model,
                connectionState = status,
            )
            SettingsPageSpacer()
            // Unlike the other rows, this row is not clickable; only the Switch changes the shake
            // setting.
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier
                .padding(start = 17.dp, end = 10.dp)
                .fillMaxWidth()) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_settings_shake_to_feedback),
                    contentDescription = stringResource(id = R.string.s247_settings_shake_to_share_feedback),
                    tint = MaterialTheme.colorScheme.onPrimary
                )
                Spacer(modifier = Modifier.width(20.dp))
                Text(
                    modifier = Modifier
                        .align(alignment = Alignment.CenterVertically)
                        .weight(1f)
                        .basicMarquee(iterations = 1),
                    text = stringResource(id = R.string.s247_settings_shake_to_share_feedback),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // checked reads the shared MutableState, so the switch recomposes as soon as
                // onShakeToFeedbackToggled writes the new value.
                Switch(
                    checked = isShakeEnabled.value,
                    onCheckedChange = { onShakeToFeedbackToggled(isShakeEnabled, model, it) },
                    modifier = Modifier.scale(.8f),
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = colorResource(id = R.color.navigation_green),
                        checkedTrackColor = if (isLightTheme()) colorResource(id = R.color.grey_line_color) else colorResource(id = R.color.switchTrackColor),
                        uncheckedThumbColor = colorResource(id = R.color.switch_color),
                        uncheckedTrackColor = if (isLightTheme()) colorResource(id = R.color.grey_line_color) else colorResource(id = R.color.switchTrackColor)
                    )
                )
            }
            Spacer(modifier = Modifier.size(4.dp))
            // A tap anywhere on the row calls zGeneralUtils.appLock, the same call the Switch
            // makes through onAppLockToggled, so the row and the switch behave alike.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .siteTestTag("MORE_OPTIONS_SETTINGS_APP_LOCK_ROW")
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            ic.zGeneralUtils.appLock(activity, utils)
                        }
                    )
                    .padding(start = 17.dp, end = 10.dp),
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_settings_applock),
                    contentDescription = stringResource(id = R.string.s247_settings_app_lock),
                    tint = MaterialTheme.colorScheme.onPrimary
                )
                Spacer(modifier = Modifier.width(20.dp))
                Text(
                    modifier = Modifier
                        .align(alignment = Alignment.CenterVertically)
                        .weight(1f),
                    text = stringResource(id = R.string.s247_settings_app_lock),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    color = MaterialTheme.colorScheme.onPrimary,
                )

                // This is a plain preference read, not Compose state. The shown value therefore
                // reflects whatever the preference holds when this composable next recomposes.
                val checked: Boolean = utils.isAppLockEnabled()
                Switch(checked = checked,
                    onCheckedChange = { appLockEnabled ->
                        onAppLockToggled(ic, activity, utils, appLockEnabled)
                    },
                    modifier = Modifier.scale(.8f),
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = colorResource(id = R.color.navigation_green),
                        checkedTrackColor = if (isLightTheme()) colorResource(id = R.color.grey_line_color) else colorResource(id = R.color.switchTrackColor),
                        uncheckedThumbColor = colorResource(id = R.color.switch_color),
                        uncheckedTrackColor = if (isLightTheme()) colorResource(id = R.color.grey_line_color) else colorResource(id = R.color.switchTrackColor)
                    ))
            }
            Spacer(modifier = Modifier.size(4.dp))
			// The theme row receives model.navRouteState, so its click can point the shared bottom
			// sheet at the theme list before expanding it.
			SettingsPageRowTheme(
				heading = R.string.s247_settings_theme,
				icon = R.drawable.ic_settings_theme,
				state,
				coroutineScope,
				model.navRouteState
			)
            // The service-status row and its stats panel exist only for MSP or BU users.
            if (utils.isMSPUser() || utils.isBuUser()) {
                SettingsPageSpacer()
                SettingsPageRow(
                    title = R.string.s247_statusiq_service_status,
                    icon = R.drawable.ic_service_status_new,
                    onItemClickId = "Service Status",
                    navController = controller,
                    settingsViewModel = model,
                    connectionState = status,
                )
                /* MSP Dashboard Service Status Expandable Content */
                if (keyStats.values.isNotEmpty()) {
                    // expandKeyStats is only read here. The panel animates in and out whenever the
                    // caller flips its value.
                    AnimatedVisibility(
                        visible = expandKeyStats.value
                    ) {
                        // resources are captured once in composition for the not-available
                        // fallback text, which is also compared against in the gauge code below.
                        val resources = LocalContext.current.resources
                        // Content
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier
                                .padding(bottom = 10.dp)
                                .background(
                                    color = if (isLightTheme()) colorResource(id = R.color.app_outline_background) else colorResource(
                                        id = R.color.dark_gray_line_clr
                                    ), shape = RoundedCornerShape(10.dp)
                                )
                                .fillMaxWidth()
                                .border(
                                    width = .5f.dp,
                                    color = colorResource(id = R.color.divider_line),
                                    shape = RoundedCornerShape(10.dp)
                                ),
                        ) {
                            Column(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 10.dp)
                            ) {
                                Row(
                                    verticalAlignment = Alignment.Top,
                                    modifier = Modifier.fillMaxWidth()
                                ) {
                                    // Two fixed columns. The keys are taken in the LinkedHashMap's
                                    // insertion order, so the stats lay out row by row in that
                                    // order. For example, five keys give three rows, and the last
                                    // row has a single cell.
                                    LazyVerticalGrid(columns = GridCells.Fixed(2)) {
                                        items(keyStats.keys.toList()) {
                                            Column(
                                                verticalArrangement = Arrangement.Top,
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .padding(vertical = 0.dp)
                                            ) {
                                                Spacer(modifier = Modifier.size(10.dp))
                                                // The title is chosen from the key with any "%"
                                                // removed. "CPU%" becomes CPU, "Memory%" becomes
                                                // Memory, and "Uptime" gets its own label. Every
                                                // other key, for example "Setup Version" or
                                                // "Threads", gets the disk label.
                                                val statusTitle =
                                                    if (it.replace("%", "") == "Memory") {
                                                        // Memory or RAM
                                                        stringResource(id = R.string.s_commons_memory)
                                                    } else if (it.replace("%", "") == "CPU") {
                                                        // CPU
                                                        stringResource(id = R.string.s_cw_Add_card_cpu)
                                                    } else if (it.replace("%", "") == "Uptime") {
                                                        stringResource(id = R.string.s_cw_Add_card_uptimet)
                                                    } else {
                                                        stringResource(id = R.string.s_commons_disk)
                                                    }
                                                // Status Name at left
                                                Text(
                                                    text = statusTitle.uppercase(),
                                                    color = if (isLightTheme()) colorResource(
                                                        id = R.color.cardsBuItemColorLabel
                                                    ) else Color.White,
                                                    fontWeight = FontWeight.Normal,
                                                    maxLines = 2,
                                                    fontSize = 10.sp,
                                                    textAlign = TextAlign.Start,
                                                    overflow = TextOverflow.Ellipsis,
                                                )
                                                Spacer(modifier = Modifier.size(4.dp))

                                                // Status Value
                                                val statusValue = keyStats[it]
                                                    ?: resources.getString(R.string.s247_message_not_available)
                                                // Value styling is chosen by substring match on the
                                                // key, and the first match wins, in this order:
                                                // Version, Uptime, Disk/Memory/CPU, Process/Thread,
                                                // Platform/Os, then everything else. "Setup Version"
                                                // therefore takes the first branch.
                                                if (it.contains("Version")) {
                                                    Text(
                                                        text = statusValue,
                                                        color = if (isLightTheme()) colorResource(
                                                            id = R.color.black
                                                        ) else Color.White,
                                                        fontSize = 12.sp,
                                                        fontWeight = FontWeight.Medium
                                                    )
                                                } else if (it.contains("Uptime")) {
                                                    Text(
                                                        text = statusValue,
                                                        color = if (isLightTheme()) colorResource(
                                                            id = R.color.black
                                                        ) else Color.White,
                                                        fontSize = 12.sp,
                                                        fontWeight = FontWeight.Medium
                                                    )
                                                } else if (it.contains("Disk") || it.contains("Memory") || it.contains(
                                                        "CPU"
                                                    )
                                                ) {
                                                    // IntrinsicSize.Min makes the gauge row only as wide
                                                    // as its indicator and label, so it does not stretch
                                                    // across the grid cell.
                                                    Row(
                                                        verticalAlignment = Alignment.CenterVertically,
                                                        horizontalArrangement = Arrangement.Start,
                                                        modifier = Modifier
                                                            .padding(top = 0.dp)
                                                            .width(IntrinsicSize.Min)
                                                    ) {
                                                        // The color follows membership in the ZAppConstants
                                                        // health lists, checked in order: not-available
                                                        // gives the unknown color, then good, warning and
                                                        // deadly. A value in none of them is drawn gray.
                                                        val progressColor = when (statusValue) {
                                                            resources.getString(R.string.s247_message_not_available) -> colorResource(
                                                                id = R.color.status_unknown_main_color
                                                            )

                                                            in ZAppConstants.MONITOR_HEALTH_GOOD_STATE -> colorResource(
                                                                id = R.color.status_up_color
                                                            )

                                                            in ZAppConstants.MONITOR_HEALTH_WARNING_STATE -> colorResource(
                                                                id = R.color.status_trouble_color
                                                            )

                                                            in ZAppConstants.MONITOR_HEALTH_DEADLY_STATE -> Color.Red
                                                            else -> Color.Gray
                                                        }
                                                        // The fraction for the ring: strip "%", and use 0 if
                                                        // the result equals the not-available string.
                                                        // Otherwise parse the number and divide by 100, so
                                                        // "73%" becomes 73 and then 0.73.
                                                        val statusProgressPercent =
                                                            if (statusValue.replace("%", "") == resources.getString(
                                                                    R.string.s247_message_not_available
                                                                )
                                                            ) 0F else statusValue
                                                                .replace("%", "")
                                                                .toFloat() / 100F
                                                        // Each grid cell remembers its own Animatable, which
                                                        // starts at 0. Every gauge therefore fills from
                                                        // empty when its cell first appears.
                                                        val progressANS = remember {
                                                            Animatable(initialValue = 0f)
                                                        }
                                                        CircularProgressIndicator(
                                                            progress = progressANS.value,
                                                            strokeWidth = 2.dp,
                                                            strokeCap = StrokeCap.Round,
                                                            color = progressColor,
                                                            modifier = Modifier
                                                                .size(12.dp)
                                                                .padding(bottom = 0.dp),
                                                            trackColor = progressColor.copy(alpha = 0.1f)
                                                        )
                                                        Spacer(modifier = Modifier.width(3.dp))
                                                        // Any "%" in the value is stripped and exactly one
                                                        // is appended, so both "73" and "73%" render as
                                                        // "73%".
                                                        Text(
                                                            text = statusValue.replace(
                                                                "%",
                                                                ""
                                                            ) + "%",
                                                            fontSize = 11.sp,
                                                            color = if (isLightTheme()) colorResource(
                                                                id = R.color.black
                                                            ) else Color.White,
                                                            fontWeight = FontWeight.Medium,
                                                            modifier = Modifier.padding(end = 3.dp)
                                                        )
                                                        // Keyed on the Animatable, so the fill runs once per
                                                        // cell composition. It waits 1000 ms, then moves
                                                        // linearly to the fraction over 1200 ms; for 0.73
                                                        // the ring reaches 73% about 2.2 s after the cell
                                                        // appears.
                                                        LaunchedEffect(progressANS) {
                                                            progressANS.animateTo(
                                                                targetValue = statusProgressPercent.toFloat(),
                                                                animationSpec = tween(
                                                                    durationMillis = 1200,
                                                                    easing = LinearEasing,
                                                                    delayMillis = 1000
                                                                )
                                                            )
                                                        }
                                                    }
                                                } else if (it.contains("Process")
                                                    || it.contains("Thread")
                                                ) {
                                                    Row(
                                                        verticalAlignment = Alignment.CenterVertically,
                                                        horizontalArrangement = Arrangement.Start,
                                                        modifier = Modifier
                                                            .padding(top = 2.dp)
                                                            .width(IntrinsicSize.Min)
                                                    ) {
                                                        Text(
                                                            text = statusValue,
                                                            color = if (isLightTheme()) colorResource(
                                                                id = R.color.black
                                                            ) else Color.White,
                                                            fontWeight = FontWeight.Medium,
                                                            fontSize = 12.sp
                                                        )
                                                    }
                                                } else if (it.contains("Platform")
                                                    || it.contains("Os")
                                                ) {
                                                    Text(
                                                        text = statusValue,
                                                        color = if (isLightTheme()) colorResource(
                                                            id = R.color.black
                                                        ) else Color.White,
                                                        fontWeight = FontWeight.Medium,
                                                        maxLines = 2,
                                                        fontSize = 12.sp,
                                                        textAlign = TextAlign.Start,
                                                        overflow = TextOverflow.Ellipsis
                                                    )
                                                } else {
                                                    // For remaining Stats
                                                    Text(
                                                        text = statusValue,
                                                        color = if (isLightTheme()) colorResource(
                                                            id = R.color.black
                                                        ) else Color.White,
                                                        fontWeight = FontWeight.Medium,
                                                        fontSize = 12.sp
                                                    )
                                                }
                                                // The cell holding "Setup Version" gets a 4dp gap
                                                // because the URL stats block follows it. Every
                                                // other cell gets 8dp.
                                                Spacer(modifier = Modifier.size(if (it.contains("Setup Version")) 4.dp else 8.dp))

                                                // Only the "Setup Version" cell adds the URL stats
                                                // strip, built from
                                                // onBoardingViewModel.urlStats.rows.
                                                if (it.contains("Setup Version")) {
                                                    Column {
                                                        Spacer(modifier = Modifier.size(5.dp))
                                                        Text(
                                                            text = stringResource(id = R.string.url_stats_rows),
                                                            fontWeight = FontWeight.Normal,
                                                            color = if (isLightTheme()) Color.Black else Color.White,
                                                            fontSize = 11.sp,
                                                            textAlign = TextAlign.Start,
                                                        )
                                                        Spacer(modifier = Modifier.size(2.dp))
                                                        Row(
                                                            verticalAlignment = Alignment.CenterVertically,
                                                            horizontalArrangement = Arrangement.Start,
                                                            modifier = Modifier.fillMaxWidth()
                                                        ) {
                                                            // Each stat box is given a width fraction of 1 over
                                                            // the list size. The loop body runs only when the
                                                            // list has at least one item, so that size is never
                                                            // zero at this point.
                                                            onBoardingViewModel.urlStats.rows.value.forEach { statRow ->
                                                                Column(
                                                                    modifier = Modifier
                                                                        .padding(0.dp)
                                                                        .fillMaxWidth(fraction = 1f / onBoardingViewModel.urlStats.rows.value.size)
                                                                        .background(
                                                                            color = if (isLightTheme()) Color.White else Color.DarkGray,
                                                                            shape = RoundedCornerShape(10.dp)
                                                                        ),
                                                                    horizontalAlignment = Alignment.CenterHorizontally
                                                                ) {
                                                                    Text(
                                                                        text = statRow.text.text,
                                                                        textAlign = TextAlign.Center,
                                                                        fontSize = 16.sp,
                                                                        fontWeight = FontWeight.SemiBold,
                                                                        color = (statRow.text.color
                                                                            ?: if (isLightTheme()) Color.Black else Color.White)
                                                                    )
                                                                    Spacer(
                                                                        modifier = Modifier.size(
                                                                            2.dp
                                                                        )
                                                                    )
                                                                    Text(
                                                                        text = statRow.helperText.text,
                                                                        textAlign = TextAlign.Center,
                                                                        fontSize = 7.sp,
                                                                        color = (statRow.helperText.color
                                                                            ?: if (isLightTheme()) Color.Black else Color.White),
                                                                        fontWeight = FontWeight.Normal
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                // Outside the Setup Version cell, a thin divider
                                                // follows only CPU, Disk or Memory values, and then
                                                // an 8dp gap. The Setup Version cell gets a 4dp gap
                                                // instead.
                                                if (!it.contains("Setup Version")) {
                                                    if (it.contains("CPU")
                                                        || it.contains("Disk")
                                                        || it.contains("Memory")
                                                    ) {
                                                        Divider(
                                                            modifier = Modifier
                                                                .padding(end = 16.dp)
                                                                .fillMaxWidth(),
                                                            color = if (isLightTheme()) colorResource(
                                                                id = R.color.grey_line_color
                                                            ).copy(alpha = .7f) else colorResource(
                                                                id = R.color.divider_line
                                                            ).copy(alpha = .7f),
                                                            thickness = .5f.dp
                                                        )
                                                    }
                                                    Spacer(modifier = Modifier.size(8.dp))
                                                } else {
                                                    Spacer(modifier = Modifier.size(4.dp))
                                                }
                                            }
                                        }
                                    }
                                }
                                Spacer(modifier = Modifier.height(8.dp))
                            }
                        }
                    }
                } else {
                    Spacer(modifier = Modifier.size(10.dp))
                }
            }
        }
    }
}

// Card content of the settings page's privacy section.
@Composable
private fun privacySection(
    controller: NavHostController,
    model: SettingsViewModel,
    status: ConnectivityObserver.Status
) {
    // The background matches the other section cards: surface in light theme, background in dark
    // theme.
    val backgroundColor =
        if (isLightTheme()) {
            MaterialTheme.colorScheme.surface
        } else {
            MaterialTheme.colorScheme.background
        }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(
                start = 0.dp, top = 4.dp, end = 0.dp, bottom = 14.dp
            )
    ) {
        SettingsPageHeader(R.string.s247_settings_privacy)
        SettingsPageSpacer()
        // Each privacy row carries its own test tag. Its onItemClickId is either a nav route or,
        // when the graph lacks one, the id passed to the two-argument onItemClick.
        SettingsPageRow(
            title = R.string.s247_settings_privacy_policy,
            icon = R.drawable.ic_settings_privacy_policy,
            onItemClickId = "Privacy Policy",
            navController = controller,
            settingsViewModel = model,
            connectionState = status,
            testTag = "MORE_OPTIONS_SETTINGS_PRIVACY_ROW"
        )
        SettingsPageSpacer()
        SettingsPageRow(
            title = R.string.s247_app_settings_terms_of_service,
            icon = R.drawable.ic_settings_terms_and_services,
            onItemClickId = "Terms of Service",
            navController = controller,
            settingsViewModel = model,
            connectionState = status,
            testTag = "MORE_OPTIONS_SETTINGS_TERMS_ROW"
        )
        SettingsPageSpacer()
        SettingsPageRow(
            title = R.string.s247_settings_analytics,
            icon = R.drawable.ic_settings_analytics,
            onItemClickId = "Analytics",
            navController = controller,
            settingsViewModel = model,
            connectionState = status,
            testTag = "MORE_OPTIONS_SETTINGS_ANALYTICS_ROW"
        )
    }
}

// Card content of the settings page's about section.
@Composable
private fun aboutSection(
    controller: NavHostController,
    model: SettingsViewModel,
    status: ConnectivityObserver.Status
) {
    val backgroundColor =
        if (isLightTheme()) {
            MaterialTheme.colorScheme.surface
        } else {
            MaterialTheme.colorScheme.background
        }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(
                start = 0.dp, top = 4.dp, end = 0.dp, bottom = 14.dp
            )
    ) {
        SettingsPageHeader(R.string.s247_settings_about)
        SettingsPageSpacer()
        // Feedback and About us carry test tags. Community and Rate App leave testTag at its empty
        // default, so SettingsPageRow adds no tag to them.
        SettingsPageRow(
            title = R.string.s247_settings_feedback,
            icon = R.drawable.ic_settings_feed_back,
            onItemClickId = "Feed back",
            navController = controller,
            settingsViewModel = model,
            connectionState = status,
            testTag = "MORE_OPTIONS_SETTINGS_FEEDBACK_ROW"
        )
        SettingsPageSpacer()
        SettingsPageRow(
            title = R.string.s247_settings_about_us,
            icon = R.drawable.ic_settings_about_us,
            onItemClickId = "About us",
            navController = controller,
            settingsViewModel = model,
            connectionState = status,
            testTag = "MORE_OPTIONS_SETTINGS_ABOUT_US_ROW"
        )
        SettingsPageSpacer()
        SettingsPageRow(
            title = R.string.s247_settings_community,
            icon = R.drawable.ic_settings_community,
            onItemClickId = "Community",
            navController = controller,
            settingsViewModel = model,
            connectionState = status
        )
        SettingsPageSpacer()
        SettingsPageRow(
            title = R.string.s247_settings_rating,
            icon = R.drawable.ic_settings_rate_us,
            onItemClickId = "Rate App",
            navController = controller,
            settingsViewModel = model,
            connectionState = status
        )
    }
}

/**
 * A full-width green button. A click hides the given sheet and starts adding an account through
 * onSheetButtonClick, passing isMoreOptionsNeeded on to addUser.
 */
@ExperimentalMaterial3Api
@Composable
internal fun SettingsPageSheetButton(
    coroutineScope: CoroutineScope,
    sheetState: SheetState,
    sharedViewModel: SettingsViewModel,
    activity: AppCompatActivity,
    onBoardingViewModel: OnBoardingViewModel,
    navigationViewModel: NavigationViewModel,
    isMoreOptionsNeeded: Boolean
) {

    // The two padding calls stack: 12dp on each side first, then 20dp below.
    Row(modifier = Modifier
        .padding(horizontal = 12.dp)
        .padding(start = 0.dp,
            top = 0.dp,
            end = 0.dp,
            bottom = 20.dp
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {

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
/**
 * Section heading: the string is uppercased and shown ExtraBold at 16sp, with 20dp side padding
 * and 11dp above and below.
 */
@Composable
fun SettingsPageHeader(@StringRes labelId: Int) {


    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 11.dp, end = 20.dp, bottom = 11.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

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

// Shows the dialog that matches the current dialog type, only while showDialog is set.
@Composable
internal fun ShowDialog(
    dialogState: MutableState<State<String?>>,
    showDialog: MutableState<Boolean>,
    context: Context,
    onBoardingViewModel: OnBoardingViewModel,
    settingsViewModel: SettingsViewModel,
    navViewModel: NavigationViewModel
) {
    // dialogState holds a State inside a MutableState, so the current dialog type is read through
    // .value.value. A null or unknown type shows nothing, whatever showDialog holds.
    when (dialogState.value.value) {
        "session_timed_out" -> {
            if (showDialog.value) {
                // Back presses and outside taps are both disabled, so the OK button is the only
                // way to clear showDialog here.
                Dialog(
                    onDismissRequest = { showDialog.value = false },
                    properties = DialogProperties(
                        dismissOnClickOutside = false,
                        dismissOnBackPress = false
                    )
                ) {
                    Column(modifier = Modifier.padding(20.dp)) {
                        Text(
                            text = context.getString(R.string.s247_error_title),
                            fontWeight = FontWeight.Bold
                        )
                        TextButton(onClick = { showDialog.value = false }) {
                            Text(text = context.getString(android.R.string.ok))
                        }
                    }
                }
            }
        }

        "un_authorized_layout" -> {
            if (showDialog.value) {
                // Callbacks passed to GetUnAuthorizedView. The button closes the dialog, logs out
                // the current IAMOAuth2SDK user, then calls removeCurrentUser with the onboarding
                // and navigation view models. onInit performs the same logout, and onDismissed
                // launches refreshToken in viewModelScope.
                GetUnAuthorizedView(
                    context = context as AppCompatActivity,
                    title = context.getString(R.string.s247_error_title),
                    description = context.getString(R.string.s247_unauthorized),
                    {
                        showDialog.value = false
                        IAMOAuth2SDK.getInstance(context).logoutAndRemoveCurrentUser(null)
                        settingsViewModel.removeCurrentUser(
                            context,
                            true,
                            onBoardingViewModel,
                            navViewModel
                        )
                    },
                    onInit = {
                        IAMOAuth2SDK.getInstance(context).logoutAndRemoveCurrentUser(null)
                    }, onDismissed = {
                        settingsViewModel.viewModelScope.launch {
                            settingsViewModel.refreshToken()
                        }
                    }, onBoardingViewModel, true
                )
            }
        }

        "authorization_failed_layout" -> {
            if (showDialog.value) {
                // This branch takes the same callbacks as the one above, except that the
                // description is a literal string and the button callback leaves showDialog as it
                // is.
                GetUnAuthorizedView(
                    context = context as AppCompatActivity,
                    title = context.getString(R.string.s247_error_title),
                    description = "Authentication failed",
                    onButtonClicked = {
                        IAMOAuth2SDK.getInstance(context).logoutAndRemoveCurrentUser(null)
                        settingsViewModel.removeCurrentUser(
                            context, true, onBoardingViewModel, navViewModel
                        )
                    },
                    onInit = {
                        IAMOAuth2SDK.getInstance(context).logoutAndRemoveCurrentUser(null)
                    }, onDismissed = {
                        settingsViewModel.viewModelScope.launch {
                            settingsViewModel.refreshToken()
                        }
                    }, onBoardingViewModel, true
                )
            }
        }
        "un_mapped_layout" -> {
            if (showDialog.value) {
                // The unmapped case hands only the context and onboarding view model to
                // GetUnMappedCustomView.
                GetUnMappedCustomView(context, onBoardingViewModel)
            }
        }

        else -> {}
    }
}

/**
 * Theme row. Its layout matches SettingsPageRow, but a click is not gated by connectivity: it
 * selects the theme route and opens the bottom sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsPageRowTheme(
    heading: Int,
    icon: Int,
    bottomState: SheetState,
    coroutineScope: CoroutineScope,
    navRouteState: MutableState<String>
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    if (navRouteState.value != "settingsScreenTheme") {
                        // Written only when it differs, which avoids an extra state write and
                        // recomposition; the sheet shows the theme list for this value.
                        navRouteState.value = "settingsScreenTheme"
                    }
                    coroutineScope.launch {
                        // expand suspends while the sheet animates, so it runs in the caller's
                        // scope. navRouteState has already been set, so the sheet opens on the
                        // theme list.
                        bottomState.expand()
                    }
                })
            .padding(
                start = 17.dp, top = 8.dp, end = 20.dp, bottom = 8.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = stringResource(id = heading),
            tint = MaterialTheme.colorScheme.onPrimary
        )
        Spacer(modifier = Modifier.width(20.dp))
        Text(
            text = stringResource(id = heading),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * The demo flag picks the label: exit-demo text while in demo mode, sign-out text otherwise. The
 * text color follows the theme.
 */
@Composable
private fun ShowSignOutLabel(isDemoAccountContainer: State<Boolean>) {
    Text(
        stringResource(
            id = if (isDemoAccountContainer.value) R.string.s247_demo_exit_label else R.string.s247_settings_signout
        ),
        modifier = Modifier.padding(vertical = 4.dp),
        color = colorResource(id = if (isLightTheme()) R.color.logout_text else R.color.logout_text_Dark),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
    )
}

/**
 * A 10dp square spacer. Inside the section Columns it acts as a 10dp vertical gap between rows.
 */
@Composable
fun SettingsPageSpacer() {
    Spacer(
        Modifier.size(10.dp)
    )
}


/**
 * Removes the account chosen in the account manager. It deletes a fixed templates directory under
 * external storage, closes the confirmation dialog, starts hiding the sheet, removes the user
 * through the view model, refreshes the SDK's user database and logs a Multi_Account_Removed
 * event. The sheet hide is launched and not awaited, so the later steps run while it animates.
 */
internal fun removeAccountAction(
    instanceClass: InstanceClass,
    isRemoveAccountDialogShown: MutableState<Boolean>,
    accountManagerSheetScope: CoroutineScope,
    activity: AppCompatActivity,
    settingsViewModel: SettingsViewModel,
    selectedRemoveAccountData: MutableState<UserData?>,
    sheetState: SheetState
) {
    val file =
        File(Environment.getExternalStorageDirectory().toString() + "/Android/media/com.adventnet.webmon.android/Site24x7/Templates")
    instanceClass.zGeneralUtils.deleteDirectory(file)
    isRemoveAccountDialogShown.value = false
    accountManagerSheetScope.launch {
        hideBottomSheet(sheetState)
    }
    // The current user is read before removeUser, so the view model receives both the account
    // being removed and the one active before removal. selectedRemoveAccountData may hold null.
    val currentUser = IAMOAuth2SDK.getInstance(activity).currentUser
    settingsViewModel.removeUser(activity, selectedRemoveAccountData.value, currentUser)
    // This runs after removeUser, so the refresh sees the removal the view model has just made.
    IAMOAuth2SDK.getInstance(activity).refreshSSOUserDB()
    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Multi_Account_Removed)
}

/**
 * The snackbar host is delegated to BottomBarAwareSnackbarHost with the page's SnackbarHostState.
 */
@Composable
internal fun settingsSnackbarHost(snackbarHostState: SnackbarHostState) {
    BottomBarAwareSnackbarHost(snackbarHostState)
}

/**
 * The top bar takes its window insets from the scaffold's innerPadding: left, top and right only,
 * so no bottom inset is applied. layoutDirection resolves left and right correctly for
 * right-to-left layouts.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun settingsTopBar(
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
            left = innerPadding.calculateLeftPadding(layoutDirection),
            top = innerPadding.calculateTopPadding(),
            right = innerPadding.calculateRightPadding(layoutDirection)
        ),
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.secondaryContainer
        )
    )

}

/**
 * Toolbar back arrow. onClick is remembered on its three inputs, so the same lambda instance is
 * reused across recompositions while those inputs are unchanged.
 */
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
                // This pops first and clears the MSP or BU dashboard flag afterwards, the reverse
                // of the page's BackHandler. Both end with the flag cleared.
                if (navController.previousBackStackEntry != null) {
                    navController.popBackStack()
                } else {
                    activity.moveTaskToBack(true)
                }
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

/**
 * A which of 1 starts adding a new account. Any other value, including null, switches accounts:
 * the route changes to "settingsScreenAccountSwitch", then the sheet hides and the switching
 * dialog shows. For example, which = 0 switches, and which = 1 adds.
 */
internal fun onAccountSwitchChosen(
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
    // The null check adds nothing, because a null which already satisfies which != 1.
    if (which == null || which != 1) {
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

// Hides the accounts sheet, then shows the switching dialog while the chosen account is applied.
@OptIn(ExperimentalMaterial3Api::class)
private suspend fun completeAccountSwitch(
    sheetState: SheetState,
    isSwitchingDialogShown: MutableState<Boolean>
) {
    // hide suspends until the sheet animation finishes, so the switching dialog appears only after
    // the sheet is gone.
    sheetState.hide()
    isSwitchingDialogShown.value = true
}

// Hides the sheet and starts adding a new account.
@OptIn(ExperimentalMaterial3Api::class)
private fun onSheetButtonClick(
    coroutineScope: CoroutineScope,
    sharedViewModel: SettingsViewModel,
    activity: AppCompatActivity,
    onBoardingViewModel: OnBoardingViewModel,
    navigationViewModel: NavigationViewModel,
    isMoreOptionsNeeded: Boolean,
    sheetState: SheetState
) {
    // hide is launched and not awaited, so addUser starts while the sheet is still closing.
    coroutineScope.launch { sheetState.hide() }
    sharedViewModel.addUser(activity, onBoardingViewModel, navigationViewModel, isMoreOptionsNeeded)
}

internal fun configureNavOptions(navigate: NavOptionsBuilder) {

}

/**
 * The state is written first so the switch flips at once. The same value is then handed to the
 * view model to store.
 */
private fun onShakeToFeedbackToggled(
    isShakeEnabled: MutableState<Boolean>,
    settingsViewModel: SettingsViewModel,
    isChecked: Boolean
) {
    isShakeEnabled.value = isChecked
    settingsViewModel.setShakeToFeedbackStatus(isShakeEnabled.value)
}

/**
 * Forwards to zGeneralUtils.appLock, the same call the app-lock row's own click makes.
 */
private fun onAppLockToggled(
    instanceClass: InstanceClass,
    activity: AppCompatActivity,
    utils: ZPreferenceUtils,
    isChecked: Boolean
) {
    instanceClass.zGeneralUtils.appLock(activity, utils)
}

/**
 * exitDemoConfirmState is the demo-mode flag. When it is true, the handler logs the exit event,
 * leaves demo mode and restarts MainScreenActivity in a cleared task. When it is false, it only
 * sets the passed flag, which settingsPageContent supplies as signOutState.
 */
private fun onExitDemoClicked(
    demoMode: DemoModeManager,
    activity: AppCompatActivity,
    showExitDemoConfirmDialog: MutableState<Boolean>,
    exitDemoConfirmState: State<Boolean>
) {
    if (exitDemoConfirmState.value) {
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.exit_demo_clicked)
        demoMode.exitDemo()
        val pagePositionIntent =
            Intent(activity, MainScreenActivity::class.java)
        pagePositionIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(pagePositionIntent)
        // CLEAR_TASK already removes this task's activities once the new one starts. finish() also
        // ends this activity directly.
        activity.finish()
    } else {
        showExitDemoConfirmDialog.value = true
    }
}

/**
 * Loads a circle-cropped profile image. A null accountId is treated like an empty one. When the
 * view model has an auth token, it is sent as the Authorization header; otherwise the request goes
 * without one. Both requests share the URL as their memory and disk cache key, and use the profile
 * drawable as placeholder and error image.
 */
@Composable
fun getUserIcon(settingsViewModel: SettingsViewModel, accountId: String? = "") : AsyncImagePainter  {
    val accountProfileUrl = settingsViewModel.getAccountImage(accountId ?: "")
    val zAuthToken = settingsViewModel.getAuthToken()

    return if (zAuthToken != null) {

        // The request is rebuilt only when the URL changes; on recompositions with the same URL
        // the remembered request is reused.
        val imageRequest = remember(accountProfileUrl) {
            // The application instance is the builder's context rather than the composition's
            // context.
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

/**
 * Only hides the accounts sheet, inside the given scope, because hide is a suspend call.
 */
private fun onAccountsSheetDismissed(
    accountsSheetScope: CoroutineScope,
    accountsSheetState: SheetState
) {
    accountsSheetScope.launch {
        accountsSheetState.hide()
    }
}

/**
 * The shown flag is cleared before the hide animation starts, so code reading it treats the sheet
 * as closed straight away.
 */
internal fun onThemeSheetDismissed(
    isThemeSheetShown: MutableState<Boolean>,
    themeSheetScope: CoroutineScope,
    themeSheetState: SheetState
) {
    isThemeSheetShown.value = false
    themeSheetScope.launch {
        themeSheetState.hide()
    }
}

internal fun onThemeItemClicked(
    item: ThemeBottomSheetItem,
    themeSheetScope: CoroutineScope,
    themeSheetState: SheetState
) {
    // The item's own callback runs with its id before the sheet starts hiding, so the chosen theme
    // applies without waiting for the animation.
    item.onClick.invoke(item.id)
    themeSheetScope.launch {
        themeSheetState.hide()
    }
}

/**
 * Hides the accounts sheet without awaiting it, then starts addUser at once, the same sequence as
 * onSheetButtonClick.
 */
private fun onAddAccountClicked(
    accountsSheetScope: CoroutineScope,
    settingsViewModel: SettingsViewModel,
    activity: AppCompatActivity,
    model: OnBoardingViewModel,
    navigationViewModel: NavigationViewModel,
    shouldOpenChooseFeatureScreen: Boolean,
    accountsSheetState: SheetState
) {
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

// Opens what a settings row names: its own route when the nav graph has one (for example
// "notificationSettings"), otherwise the web page of that name ("Privacy Policy").
private fun onItemClick(
    onItemClickId: String,
    navController: NavHostController,
    context: Context,
    settingsViewModel: SettingsViewModel
) {
    // findNode returns null when the graph has no destination for this id. In that case the id
    // goes to the two-argument onItemClick overload.
    if (navController.graph.findNode(onItemClickId) != null) navController.navigate(onItemClickId)
    else onItemClick(onItemClickId, navController)
}

// Offline tap on a settings row: the no-connection text goes to the page's snackbar.
private suspend fun showNoConnectionToast(settingsViewModel: SettingsViewModel, context: Context) {
    settingsViewModel.errorMessage.emit(context.getString(R.string.s247_common_no_internet_connection))
}
