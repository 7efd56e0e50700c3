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

@Composable
private fun settingsPageContent(
    model: SettingsViewModel,
    utils: ZPreferenceUtils,
    context: Context,
    state: State<LoadingState<String>>,
    activity: AppCompatActivity,
    controller: NavHostController,
    onBoardingViewModel: OnBoardingViewModel,
    navigationViewModel: NavigationViewModel,
    flag: Boolean,
    scope: CoroutineScope,
    sheetState: SheetState,
    firstCardState: MutableState<Int?>,
    status: ConnectivityObserver.Status,
    map: LinkedHashMap<String?, (Any) -> Unit>,
    secondCardState: MutableState<*>,
    mspDashboardViewModel: MSPDashboardViewModel,
    signOutState: MutableState<Int?>,
    paddingValues: PaddingValues
) {
    val shakeToFeedback = model.isShakeToFeedback()
    val roleId = utils.getRoleId()
    val userData = model.getUserData()
    val ic = InstanceClass(context)
    // Each state drives a one-off side step. FAILURE restarts the load through a LaunchedEffect
    // keyed on the model, so it runs once per model while FAILURE stays composed. SUCCESS hands
    // off to the main screen. The settings column below is drawn in every state.
    when (state.value) {
        is LoadingState.LOADING -> {
            Loader()
        }

        is LoadingState.FAILURE -> LaunchedEffect(model) { loadSettingsPage(model, state, context) }
        is LoadingState.START -> {}
        is LoadingState.SUCCESS -> {
            // Reopens the main screen in a fresh task once loading succeeds
            val intent = Intent(
                activity,
                MainScreenActivity::class.java
            )
            // Only the exact message "isMSPorBUAccount" sets the extra to true. Any other success
            // message sends false.
            if (state.value.message.equals("isMSPorBUAccount")) {
                intent.putExtra("mspAlarmValue", true)
            } else {
                intent.putExtra("mspAlarmValue", false)
            }
            // NEW_TASK with CLEAR_TASK clears the current task, so Back from the main screen
            // cannot return to this settings page.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(intent)
        }
    }
    // The background comes before the inset padding, so it also fills the area behind the system
    // bars. The scroll comes first, so the padding scrolls with the content.
    Column(modifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
        .background(if (isLightTheme()) MaterialTheme.colorScheme.background else MaterialTheme.colorScheme.secondaryContainer)
        .padding(ic.zGeneralUtils.edgeToEdgeInsetsBoth(paddingValues)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start){
        // For MSP or BU users the dashboard flag is cleared before leaving, so the next visit does
        // not show the first card. With no previous entry the task is moved to the back instead of
        // finishing, which keeps the activity alive.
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
                // The account card is shown only when there is no mspZaaid and the page was opened
                // from the dashboard. The second card's top padding tests the same condition.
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
                        settingsPageFirstCard(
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
                            controller,
                            this
                        )
                    }
                }
                // The gap above stays 16dp either way. When the first card is present, its 6dp
                // bottom plus this 10dp top gives 16dp. When it is absent, this card is the first
                // and takes 16dp itself.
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
                    settingsPageSecondCard(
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
                        onBoardingViewModel,
                        this
                    )
                }
                Card(
                    modifier = Modifier
                        .padding(start = 20.dp, end = 20.dp, top = 10.dp, bottom = 6.dp),
                    border = BorderStroke(1.dp, if (isLightTheme()) colorResource(id = R.color.black).copy(
                        alpha = 0.1f)  else Color.Transparent)
                ) {
                    settingsPageThirdCard(controller, model, status, this)
                }
                Card(
                    modifier = Modifier
                        .padding(start = 20.dp, end = 20.dp, top = 10.dp, bottom = 6.dp),
                    border = BorderStroke(1.dp, if (isLightTheme()) colorResource(id = R.color.black).copy(
                        alpha = 0.1f)  else Color.Transparent)
                ) {
                    settingsPageFourthCard(controller, model, status, this)
                }
                // The sign-out button appears only when mspZaaid is null.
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
                            // This cast requires the context to be an AppCompatActivity. Any other
                            // Context throws ClassCastException here. Keying on it keeps one
                            // manager instance per activity across recompositions.
                            val demoModeManager = remember(context as AppCompatActivity) {
                                DemoModeManager.getInstance(context)
                            }
                            // Collecting as State recomposes the label when demo mode flips. The
                            // State itself, not its value, is passed to the click handler so it
                            // reads the current value at click time.
                            val isDemoMode = demoModeManager.isDemoModeFlow.collectAsState()
                            Button(
                                onClick = {
                                    onSignOutClicked(demoModeManager, activity, signOutState, isDemoMode)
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
                                // The label reads the same isDemoMode state as the click handler,
                                // so the text and the action stay in step.
                                settingsPageButtonLabel(isDemoMode, this)
                            }
                        }

                    }
                }
            }
        }

    }
}
