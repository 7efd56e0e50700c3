/*
 * Builds the Compose pieces of the app's "more" area: the help links list, the account header
 * cards, the service status rows, the settings rows and the bottom sheet that lists signed-in
 * accounts. Most composables read flags from ZPreferenceUtils, such as mspZaaid, isDemoMode, plan
 * checks and role checks. Those flags decide which rows, spacers and links are drawn, so a user
 * with an MSP account selected sees a shorter set of rows. Clicks leave composition through
 * callbacks and view-model calls like onItemClickMoreScreen, changeUser or navigate. Status reads,
 * such as the notification test state, the notification response state and the fetched service
 * status, flow back in through collected state and LaunchedEffect keys. The debug-notification
 * flow on MoreOptionsComposable keeps its dialog flags in rememberSaveable booleans and moves
 * between them as NotificationDebugLogger's test state changes.
 */
package com.adventnet.webmon.android.ui.composables

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.automirrored.filled.ArrowForwardIos
import androidx.compose.material3.ripple
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ServiceApp
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.GeneralUtils
import com.adventnet.webmon.android.util.getDomainSpecificFaqUrl
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.testtag.lazyListLength
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.text.style.TextAlign
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.zoho.accounts.zohoaccounts.UserData
import androidx.compose.material3.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import com.adventnet.webmon.android.fcm.NotificationDebugLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import androidx.activity.compose.BackHandler
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.rememberCoroutineScope
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.ui.notification.NotificationViewModel
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.LoadingState
import com.adventnet.webmon.android.util.ShowDialogState
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import androidx.compose.foundation.border
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.layout.ContentScale
import androidx.lifecycle.viewModelScope
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.ui.draw.scale
import com.adventnet.webmon.android.util.ResponseState
import android.os.Environment
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.State
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import java.io.File
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.core.content.ContextCompat
import androidx.navigation.NavOptionsBuilder
import com.zoho.statusiqsdk.StatusIq

/**
 * Wraps InformationList in one full-width card inside a weighted column with 8 dp of horizontal
 * padding. It supplies the first four row titles and icons from string and vector resources, then
 * a fifth resource id and icon, then isLastItem, and passes both callbacks through unchanged.
 */
@Composable
fun InformationRow(onNavigateLogs: (String, String, String, String, String) -> Unit,onItemClick: () -> Unit) {
    Row {
        Column(modifier = Modifier.weight(1f).padding(8.dp, 0.dp)) {
            Card(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Arguments are positional. The strings come from stringResource, because this
                // runs in composition, while InformationList's click lambdas later use
                // context.getString, since they run outside it.
                InformationList(stringResource(R.string.how247_quick_setup_guide),
                    ImageVector.vectorResource(
                        id = R.drawable.ic_getting_started_guide
                    ),stringResource(id = R.string.how247_user_guide),
                    ImageVector.vectorResource(
                        id = R.drawable.ic_document
                    ), stringResource(id = R.string.how247_tutorial_videos),ImageVector.vectorResource(
                        id = R.drawable.ic_play
                    ), stringResource(id = R.string.how247_faq),ImageVector.vectorResource(
                        id = R.drawable.ic_faq
                    ), R.string.lbl_more_stack_insight,
                    ImageVector.vectorResource(
                        id = R.drawable.ic_more_options
                    ), isLastItem = true, onNavigateLogs, onItemClick)
            }
        }
    }
}

/**
 * Draws six help rows in a column. The first four take their titles and icons from the parameters,
 * and the feature-availability row and the closing "more" row read their own resources. Each row
 * picks one of three exits on tap: an in-app custom tab, an external ACTION_VIEW intent, or
 * onNavigateLogs with five strings (a URL, a title, "true", "false" and "ITTOOL_DASHBOARD"). The
 * closing row hands control to onItemClick.
 */
@Composable
fun InformationList(
        title1: String, leadingImage1: ImageVector, title2: String,
        leadingImage2: ImageVector, title3: String, leadingImage3: ImageVector,
        title4: String, leadingImage4: ImageVector, more: Int, moreImage: ImageVector,
        isLastItem: Boolean,
        onNavigateLogs: (String, String, String, String, String) -> Unit,
        onItemClick: () -> Unit
) {
    // Captured during composition so that the click lambdas below, which are not composable, can
    // still start activities and resolve strings through the context.
    val context = LocalContext.current
    // The user-guide address is chosen once per composition from ServiceApp.isChina, which selects
    // between the two regional help sites. The second row opens whichever value is chosen here.
    val location = if (ServiceApp.isChina) {
        "https://cn.apphelp.example/mobile-app-android.html#userguide"
    } else {
        "https://www.apphelp.example/mobile-app-android.html#userguide"
    }
    Column {
        // Quick setup row. When ServiceApp.isChina is true, the URL goes through
        // getDomainSpecificFaqUrl. Otherwise it comes from GeneralUtils().getHelpLink with the key
        // "S247_SERVICES". Either way it opens in a custom tab tied to the captured context.
        InformationItem(title1, leadingImage1, isLastItem = false) {
            val url =
            if(ServiceApp.isChina) getDomainSpecificFaqUrl("https://cn.apphelp.example/mobile-app-android.html#quickguide") else GeneralUtils().getHelpLink("S247_SERVICES")
            GeneralUtils().launchCustomTabsIntent(url, context = context)
        }
        // User guide row. Unlike the other rows, it does not stay inside the app's web screen: it
        // fires a plain ACTION_VIEW intent, so the system picks the app that shows the page.
        InformationItem(title2, leadingImage2, isLastItem = false) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(location))
            context.startActivity(intent)
        }
        // Tutorial videos row. The address depends on the region flag, and the page is then shown
        // through onNavigateLogs rather than an intent.
        InformationItem(title3, leadingImage3, isLastItem = false) {
            val url = if (ServiceApp.isChina)
            {
                "https://cn.apphelp.example/videos/mobile_app.music"
            } else
            {
                "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"

            }

            // The title is read again with context.getString inside the lambda, because
            // stringResource cannot run in a click handler. The last three strings are the same
            // fixed values the FAQ and feature-availability rows send.
            onNavigateLogs(
                url,
               context.getString(R.string.how247_tutorial_videos), "true", "false", "ITTOOL_DASHBOARD"
            )
        }
        // FAQ row. It uses the same region split as quick setup, with getDomainSpecificFaqUrl in
        // China and getHelpLink("S247_FAQ") elsewhere, but shows the result through onNavigateLogs
        // instead of a custom tab.
        InformationItem(title4, leadingImage4, isLastItem = false) {
        val url = if(ServiceApp.isChina) getDomainSpecificFaqUrl("https://cn.apphelp.example/mobile_app_faqs.html") else GeneralUtils().getHelpLink("S247_FAQ")
           onNavigateLogs(
                url,
              context.getString(R.string.how247_faq), "true", "false","ITTOOL_DASHBOARD"
            )
        }
        // Feature availability row. Its title and icon come from resources here rather than from
        // parameters, and its address is itself a string resource read at click time.
        InformationItem(stringResource(R.string.how247_feature_availability), ImageVector.vectorResource(
            id = R.drawable.ic_sitemobile
        ), isLastItem = false) {
            onNavigateLogs(
                context.getString(R.string.how247_feature_availability_url),
                context.getString(R.string.how247_feature_availability),
                "true",
                "false","ITTOOL_DASHBOARD"
            )
        }

        // Closing row, marked isLastItem = true. It is the only row that does not open a page.
        InformationItem(stringResource(R.string.lbl_more_stack_insight), ImageVector.vectorResource(
            id = R.drawable.ic_more_options
        ), isLastItem = true) {
            // Opening the rest of the options is left wholly to the caller.
            onItemClick()
        }
    }
}

// Bottom button row of the more-options sheet.
@Composable
private fun MoreOptionsButtonRow(
    scope: CoroutineScope, sheetState: SheetState,
    settingsModel: SettingsViewModel, activity: AppCompatActivity,
    onBoardingModel: OnBoardingViewModel, mNavigationModel: NavigationViewModel,
    isDemoAccount: Boolean
) {
    // Light theme uses the colour scheme's surface, and dark theme uses the second_background
    // colour resource. The sheet body below makes the same choice, so the button row and the list
    // match.
    val backgroundColor = if (isLightTheme())
        MaterialTheme.colorScheme.surface else colorResource(id = R.color.second_background)
    Row(verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .background(backgroundColor)
            .padding(horizontal = 4.dp)
            .padding(bottom = 20.dp)
    ) {
        // The tap passes everything it needs, including the scope, view models, activity, demo
        // flag and sheet state, to moreOptionsLambda35Click, so this composable holds no click
        // logic of its own.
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
            // Label text is taken from a string resource by id through TextFromId, with 4 dp of
            // horizontal padding inside the button.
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
    // Same theme-dependent background as the button row, so both parts of the sheet share one
    // colour.
    val backgroundColor = if (isLightTheme())
        MaterialTheme.colorScheme.surface else colorResource(id = R.color.second_background)

    // Only the top and bottom parts of paddingValues are applied, and any horizontal padding it
    // carries is ignored. The column fills the sheet and stacks its children from the top.
    Column(modifier = Modifier.fillMaxSize().background(backgroundColor)
        .padding(top = paddingValues.calculateTopPadding(),
            bottom = paddingValues.calculateBottomPadding()),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The full-width divider is drawn even when the list below is absent, so a null list
        // leaves a sheet with only this line.
        BottomSheetDivider(
            fullWidthDivider = true
        )

        // A null moreOptionsList skips the LazyColumn entirely. An empty, non-null list still
        // creates the column, tagged with length 0.
        moreOptionsList?.let {
            // The test tag and lazyListLength(it.size) let UI tests find the account list and read
            // how many entries it should hold.
            LazyColumn(modifier = Modifier.padding(bottom = 20.dp)
                .siteTestTag("MORE_OPTIONS_MULTI_ACCOUNT_LIST")
                .lazyListLength(it.size)) {
                // Items are added by moreOptionsLambda35ListItems, which receives this
                // LazyListScope explicitly along with the shared MutableState holders. That lets
                // each item flip the demo, health, group and tab-view flags that other parts of
                // the screen read.
                moreOptionsLambda35ListItems(
                    it, pMonitorPrefs, scope, sheetState, settingsModel, activity, onBoardingModel, mNavigationModel,
                    isDemoAccount, currentAccHealthStatus, isBelongsToGrp, isTabViewEligible, this
                )
            }
        }
    }
}

// Card body for the account header: a tappable row that opens the dashboard, then the user's
// name, email and role.
@Composable
private fun ColumnScope.MoreOptionsCardContent(
    accountType: String?,
    userData: UserData?,
    controller: NavHostController,
    context: Context,
    model: SettingsViewModel,
    dashboardModel: MSPDashboardViewModel,
    roleKey: String,
    subtitle: String?,
    preferenceUtils: ZPreferenceUtils,
) {
    // First private overload: a header for an MSP or BU account that links to the dashboard,
    // followed by the user's name, email and role on a contrasting background.
    Column(
        modifier = Modifier.background(if (isLightTheme()) MaterialTheme.colorScheme.surface else colorResource(R.color.second_background)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The whole top row is one tap target. It first navigates with the "DASHBOARD" id and then
        // records two analytics events. A null accountType compares unequal to "MSP_ADMIN" under
        // Kotlin's nullable equals, so a null type sends the BU switch event.
        Row(
            modifier = Modifier
                .clickable(
                    onClick = {
                        onItemClickMoreScreen(controller, "DASHBOARD", context, model, dashboardModel)
                        if (accountType.equals("MSP_ADMIN")) {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.MSP_Switch_Action)
                        } else {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.BU_Switch_Action)
                        }
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.From_Customer_Account_To_Dashboard)
                    },
                )
                .padding(horizontal = 0.dp, vertical = 10.dp)
                .padding(start = 20.dp, top = 0.dp, end = 12.dp, bottom = 0.dp)
                .fillMaxWidth(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Decorative icon with an empty content description, so accessibility services do not
            // announce it.
            Icon(
                painter = painterResource(id = R.drawable.ic_more_accounts),
                contentDescription = "",
                tint = MaterialTheme.colorScheme.onPrimary,
            )
            Spacer(modifier = Modifier.size(20.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // A null subtitle leaves this row empty, but the 2 dp spacer below is still
                    // drawn.
                    subtitle?.let {
                        Text(
                            text = it,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.ExtraBold,
                        )
                    }
                }
                Spacer(modifier = Modifier.size(2.dp))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The account label appears only for a non-empty type. "MSP_ADMIN" maps to the
                    // MSP dashboard string, and any other non-empty value falls to the BU accounts
                    // string.
                    if (!accountType.isNullOrEmpty()) {
                        val finalAccountType =
                            if (accountType == "MSP_ADMIN") {
                                stringResource(R.string.s247_msp_dashboard)
                            } else {
                                stringResource(R.string.s247_bu_accounts)
                            }
                        Text(
                            text = finalAccountType,
                            color = MaterialTheme.colorScheme.secondary,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Left,
                        )
                    }
                }
            }

            // Filling the rest of the width with End arrangement pushes the arrow to the far right
            // edge, after the text column.
            Row(
                modifier = Modifier.fillMaxWidth(1f),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_more_right_arrow),
                    contentDescription = "Right Arrow",
                    modifier = Modifier
                        .align(Alignment.CenterVertically),
                    tint = MaterialTheme.colorScheme.onPrimary,
                )
            }
        }

        // The identity block sits on the colour scheme's background, which sets it apart from the
        // themed header row above.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background)
                .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The name appears only when both userData and its displayName are non-null. It is
                // clipped to one line with an ellipsis.
                userData?.displayName?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .siteTestTag("MORE_OPTIONS_USER_DATA_USERNAME"),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.ExtraBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                Spacer(
                    modifier = Modifier.size(0.dp),
                )
                // The email appears whenever userData exists, clipped to one line.
                userData?.let {
                    Text(
                        text = it.email,
                        modifier = Modifier.siteTestTag("MORE_OPTIONS_USER_DATA_MAILDID"),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                Spacer(
                    modifier = Modifier.size(0.dp),
                )
                // The role line needs userData for its zuid, so with no user data the block shows
                // no name, email or role.
                userData?.let {
                    // The role text is computed by userRole from the role key, the preferences and
                    // this user's zuid.
                    val role = userRole(roleKey, preferenceUtils, it.zuid)
                    Text(
                        text = role,
                        modifier = Modifier.siteTestTag("MORE_OPTIONS_USER_DATA_ROLE"),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

/**
 * Builds the more-options card. It holds the edit-navigation row, a test-alert row shown only to
 * some roles, and a debug-notification row with its progress state and four dialogs. The dialogs
 * are driven by saveable flags plus NotificationDebugLogger.testState, and a locally owned
 * coroutine scope runs the test for as long as this composable stays in the tree.
 */
@Composable
fun MoreOptionsComposable(
    modifier: Modifier = Modifier,
    utils: ZPreferenceUtils,
    controller: NavHostController,
    onBoardingViewModel: OnBoardingViewModel,
    settingsViewModel: SettingsViewModel,
    mspDashboardViewModel: MSPDashboardViewModel,
    navigationViewModel: NavigationViewModel
) {
    // Context for the permission check, the notification test and the dialog callbacks, all of
    // which run outside composition.
    val context = LocalContext.current

    // Light theme paints the surface colour, and dark theme paints the scheme's background. The
    // inner column repeats the same choice so the card shows no seam.
    Surface(
        modifier = modifier
            .fillMaxSize(),
        color = if (isLightTheme()) {
            MaterialTheme.colorScheme.surface
        } else {
            MaterialTheme.colorScheme.background
        }
    ) {
        Card(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp),
            shape = RoundedCornerShape(20.dp)
        ) {

            Column(
                modifier = Modifier
                    .background(
                        if (isLightTheme()) {
                            MaterialTheme.colorScheme.surface
                        } else {
                            MaterialTheme.colorScheme.background
                        }
                    )
                    .padding(top = 10.dp, bottom = 6.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The edit-navigation row always comes first and is marked not searchable. Its
                // route string is "bottom_nav_settings".
                MoreScreenRow(
                    controller = controller,
                    icon = R.drawable.ic_bottom_nav_settings,
                    titlePlaceholder = R.string.s247_edit_navigation,
                    route = "bottom_nav_settings",
                    settingsViewModel = settingsViewModel,
                    mspDashboardViewModel = mspDashboardViewModel,
                    onBoardingViewModel = onBoardingViewModel,
                    isSearchable = false,
                    navigationViewModel = navigationViewModel,
                    testTag = "MORE_OPTIONS_EDIT_NAVIGATION_ROW"
                )

                // Spacer between rows. Each optional row below brings its own spacer, so a hidden
                // row leaves no gap.
                MoreScreenSpacer()

                // The test-alert row appears for MSP users, BU users, role ids "1", "2" or "3",
                // and custom-role users. For example, a user who is none of these and has role id
                // "4" sees neither the row nor its spacer.
                if (utils.isMSPUser() || utils.isBuUser() || utils.getRoleId() == "1" || utils.getRoleId() == "2" || utils.getRoleId() == "3" || utils.isCustomRoleUser()) {
                    MoreScreenRow(
                        controller = controller,
                        icon = R.drawable.ic_test_trigger,
                        titlePlaceholder = R.string.s247_test_alert_title,
                        route = "Trigger Test Alert",
                        settingsViewModel = settingsViewModel,
                        mspDashboardViewModel = mspDashboardViewModel,
                        onBoardingViewModel = onBoardingViewModel,
                        isSearchable = true,
                        navigationViewModel = navigationViewModel
                    )

                    MoreScreenSpacer()
                }
                // Each dialog flag uses rememberSaveable, so it survives configuration changes
                // such as rotation and an open dialog stays open.
                var turnOnNotificationsDialog by rememberSaveable { mutableStateOf(false) }
                var isIssueDetectedDialog by rememberSaveable {
                    mutableStateOf(false)
                }
                var isIssueResolvedDialog by rememberSaveable { mutableStateOf(false) }
                var demoActionDeniedDialog by rememberSaveable { mutableStateOf(false) }
                var isNotificationPending by rememberSaveable { mutableStateOf(false) }
                // collectAsState turns the logger's test state into Compose state, so every change
                // to it recomposes this block.
                val observeTestState by NotificationDebugLogger.testState.collectAsState()
                // The debug row shows its spinner only while the test is in the TESTING state.
                val observeIsTestInProgress = observeTestState == NotificationDebugLogger.TestState.TESTING
                // A private scope on the main thread with a SupervisorJob, so one failing child
                // does not cancel the others. It is remembered so the same scope lives across
                // recompositions.
                val scope = remember {
                    CoroutineScope(SupervisorJob() + Dispatchers.Main)
                }
                // Cancelling on disposal stops any notification test coroutine that is still
                // running once the card leaves composition.
                DisposableEffect(Unit) {
                    onDispose { scope.cancel() }
                }
                val notificationTestStateState = navigationViewModel.isNotificationEnabled
                // The enabled flag is read into a plain Boolean so it can serve as a
                // LaunchedEffect key.
                val currentNotificationStateValue: Boolean = notificationTestStateState.value
                val currentTestState = observeTestState

                // Keyed on the test state, so each change cancels and restarts the effect.
                // observeNotificationTestState gets setters rather than the flags, which lets it
                // open either the issue-detected or the issue-resolved dialog.
                LaunchedEffect(currentTestState) {
                    observeNotificationTestState(
                        observeTestState,
                        setIssueDetectedDialog = { isIssueDetectedDialog = it },
                        setIssueResolvedDialog = { isIssueResolvedDialog = it }
                    )
                }
                // Runs again whenever the enabled flag or the pending flag changes.
                // checkNotificationPermission receives a setter for the pending flag, and if it
                // changes that flag, this same effect runs once more with the new key.
                LaunchedEffect(currentNotificationStateValue, isNotificationPending) {
                    checkNotificationPermission(currentNotificationStateValue, context, setPendingState = { isNotificationPending = it })
                }
                // Handed to the debug row as onNotificationsDisabled, so the row can ask for the
                // turn-on dialog instead of starting the test.
                val onNotificationsDisabled = {
                    turnOnNotificationsDialog = true
                }
                // Starts the test in the local scope. The trailing callback sets
                // demoActionDeniedDialog, which is how the denied dialog below gets shown.
                val onDebugNotificationClicked = {
                    startNotificationTest(utils, context, scope ) {demoActionDeniedDialog = it }
                }
                // The debug row has an empty route and an onClickOverride, so the tap runs the
                // test instead of navigating. isLoading ties its spinner to the TESTING state.
                MoreScreenRow(
                    controller = controller,
                    icon = R.drawable.ic_settings_debug_notification,
                    titlePlaceholder = R.string.s247_debug_notification,
                    route = "",
                    settingsViewModel = settingsViewModel,
                    mspDashboardViewModel = mspDashboardViewModel,
                    onBoardingViewModel = onBoardingViewModel,
                    isSearchable = false,
                    navigationViewModel = navigationViewModel,
                    onNotificationsDisabled = onNotificationsDisabled,
                    onClickOverride = onDebugNotificationClicked,
                    isLoading = observeIsTestInProgress
                )
                MoreScreenSpacer()
                // Always composed, and its showFailure flag decides whether anything appears.
                // Dismissing clears the flag.
                DemoActionDeniedDialog(
                    showFailure = demoActionDeniedDialog,
                    onDismiss = { demoActionDeniedDialog = false }
                )

                // Cancel and outside-dismiss both record the same analytics event and close the
                // dialog. The positive button passes setters for the dialog and pending flags to
                // onTurnOnNotificationsConfirm, so it can close the dialog and mark the permission
                // request as pending.
                if (turnOnNotificationsDialog) {
                    AlertDialogComposable(
                        title = stringResource(R.string.s247_debug_notification_turn_on_notifications),
                        description = stringResource(R.string.s247_debug_notification_notification_disabled_description),
                        positiveText = stringResource(R.string.s247_admin_settings),
                        negativeText = stringResource(R.string.s247_common_cancel),
                        onNegativeButtonClicked = { AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Debug_Notification_Notification_off_Cancel_clicked); turnOnNotificationsDialog = false },
                        onPositiveButtonClicked = { onTurnOnNotificationsConfirm(context, navigationViewModel, setNotificationDialog = { turnOnNotificationsDialog = it }, setPendingState = { isNotificationPending = it }) },
                        onDismiss = {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Debug_Notification_Notification_off_Cancel_clicked)
                            turnOnNotificationsDialog = false
                        }
                    )
                }
                // Cancel and dismiss both clear NotificationDebugLogger as well as closing the
                // dialog, so the recorded test data does not carry into a later run. The send
                // button's handling, including whether the log is cleared, is left to
                // onIssueDetectedConfirm.
                if (isIssueDetectedDialog) {
                    AlertDialogComposable(
                        title = stringResource(R.string.s247_debug_notification_issue_detected),
                        description = stringResource(R.string.s247_debug_notification_issue_detected_description),
                        positiveText = stringResource(R.string.s247_debug_notification_send), negativeText = stringResource(
                            R.string.s247_common_cancel),
                        onNegativeButtonClicked = {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Debug_Notification_issue_cancel_clicked)
                            isIssueDetectedDialog = false
                            NotificationDebugLogger.clear()
                        },
                        onPositiveButtonClicked = { onIssueDetectedConfirm(context, setIssueDetected = { isIssueDetectedDialog = it }) },
                        onDismiss = {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Debug_Notification_issue_cancel_clicked)
                            isIssueDetectedDialog = false
                            NotificationDebugLogger.clear()
                        }
                    )
                }

                // The positive button hands the nav controller to onIssueResolvedConfirm together
                // with a setter to close this dialog. Cancel and dismiss only log and close.
                if (isIssueResolvedDialog) {
                    AlertDialogComposable(
                        title = stringResource(R.string.s247_debug_notification),
                        description = stringResource(R.string.s247_debug_notification_issue_resolved_decription),
                        positiveText = stringResource(R.string.s247_trigger_header),
                        negativeText = stringResource(R.string.s247_common_cancel),
                        onNegativeButtonClicked = {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Debug_Notification_Solved_cancel_clicked)
                            isIssueResolvedDialog = false
                        },
                        onPositiveButtonClicked = { onIssueResolvedConfirm(controller, setIssueResolved = { isIssueResolvedDialog = it }) },
                        onDismiss = {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Debug_Notification_Solved_cancel_clicked)
                            isIssueResolvedDialog = false
                        }
                    )
                }
            }
        }
    }
}


/**
 * One status line: an optional data-centre chip, the status text and a status icon, all on one tap
 * target that opens the "Service Status" screen for dcName. isNewItemAvailable and isMSPService
 * both switch it to the emphasised style, with bold text and an 18 dp icon instead of 14 dp.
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
    // Needed for onItemClickMoreScreen, which runs in the click lambda outside composition.
    val context = LocalContext.current

    // The click has no indication and uses its own interaction source, so tapping shows no ripple.
    // The 64 dp start padding lines these rows up under the header rows that have icons.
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
        // Follows the same code mapping as the text. For example, status "5" gives the
        // partial-outage string, the partial_outage_status colour and the partial-outage icon,
        // while null or "7" gives the operational set.
        val statusIndicatorTextColor : Color = when(status) {
            "1" -> colorResource(id = R.color.operational_status)
            "2" -> colorResource(id = R.color.informal_status)
            "3" -> colorResource(id = R.color.degraded_performance_status)
            "4" -> colorResource(id = R.color.under_maintenance_status)
            "5" -> colorResource(id = R.color.partial_outage_status)
            "6" -> colorResource(id = R.color.down_reason)
            else -> colorResource(id = R.color.operational_status)
        }
        // Same mapping again, for the icon.
        val statusIndicatorImage : Painter = when(status) {
            "1" -> painterResource(R.drawable.ic_operational_status)
            "2" -> painterResource(R.drawable.ic_informational)
            "3" -> painterResource(R.drawable.ic_degraded_performance)
            "4" -> painterResource(R.drawable.ic_under_maintenance)
            "5" -> painterResource(R.drawable.ic_partial_outage)
            "6" -> painterResource(R.drawable.ic_major_outage)
            else -> painterResource(R.drawable.ic_operational_status)
        }

        // The chip is left out for the MSP style, which is also the case where the caller passes
        // an empty dcName.
        if(!isMSPService) {
            // A small rounded chip taking 0.3 of the row weight. It has a faint black border at
            // 10% alpha and a background that changes with the theme.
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
                            MaterialTheme.colorScheme.background
                        } else {
                            MaterialTheme.colorScheme.secondaryContainer
                        }
                    )
            ){
                // Any other code is simply uppercased, so "eu" shows as "EU". The chip text is
                // bold under the same emphasis rule as the status text.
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
            // The 12 dp gap after the chip is drawn only when the chip is, so the MSP style starts
            // the text at the padding edge.
            Spacer(modifier = Modifier.size(12.dp))
        }

        // The text takes the remaining width, weighted 1, and is centred vertically against the
        // chip.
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

        // The icon takes 0.1 of the row weight. Its 18 dp or 14 dp size follows the same emphasis
        // rule as the text.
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
    // Used to reach IAMOAuth2SDK for the current user's location.
    val context = LocalContext.current
    // With exactly one entry the value is shown in the MSP style, with isMSPService true and an
    // empty dcName, so no chip is drawn and the row is bold. An empty map falls to the other
    // branch and produces an empty column.
    if (statusServiceValue.values.size == 1){
        val value = statusServiceValue.values.first()
        PopulateStatusViewLegacy(navHostController,value,true,"",settingsViewModel, mspDashboardViewModel, onboardingViewModel)
    }else {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // First pass: only the entry whose key equals the current user's data centre, as getDC
            // reports from the user's location, is drawn, and it is emphasised with
            // isNewItemAvailable set to true.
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
            // Second pass: every other entry, in the map's insertion order. For example, {us, eu,
            // in} with a user in "eu" renders eu, then us, then in. If no key matches, all entries
            // render here unemphasised.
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
 * Second private overload: the profile header. It shows the avatar, the name, email and role, an
 * add-or-switch account link, and a time-zone row with a change link. isDemoMode changes the
 * spacing and alignment, and a non-null mspZaaid hides the account link and the time-zone row.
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
    // Light theme paints the surface colour, and dark theme paints the scheme's background.
    Column(
        modifier =
        Modifier.background(if (isLightTheme()) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // In demo mode the row gets 20 dp above and below and centres its children vertically.
        // Otherwise it adds no vertical padding and aligns to the top, and the children add their
        // own spacing.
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
            // With no signed-in user zuid is null, and zuid.toString() below then yields the text
            // "null", which is what getAccountImage receives.
            val zuid = IAMOAuth2SDK.getInstance(context).currentUser?.zuid
            val url = model.getAccountImage(zuid.toString())
            // The token decides which of the two image requests is built.
            val authToken = model.getAuthToken()

            // The auth header is only sent when a token is available
            val painter = if (authToken != null) {
                // Remembered on url only, so a different token with the same url keeps the earlier
                // request. Both cache keys are set to the url, so a cached avatar is reused
                // whichever branch built the request.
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
                // The painter loads asynchronously. It shows the profile drawable as placeholder
                // and on error, and applies a circle crop to the loaded image.
                rememberAsyncImagePainter(imageRequest)
            } else {
                // Same request without the Authorization header, with the same url-based cache
                // keys and profile placeholder.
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
            // Outside demo mode the avatar is pushed 20 dp down so it lines up with the name,
            // which has its own 16 dp top padding.
            Row(
                modifier = if (utils.isDemoMode) Modifier else Modifier.padding(top = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The avatar is sized from the profile_image dimension in both directions, then
                // clipped to 5 dp corners and cropped to fill.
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
            // Horizontal gap between the avatar and the text column.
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

                // No name line appears if neither the account list nor userData supplies a name.
                // The email and role lines still appear.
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
                // The email appears only when the signed-in user data is present.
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
                // Unlike the other overload, the role line is always drawn. userRole receives a
                // nullable zuid and false as its last argument.
                val userRole = userRole(role, utils, userData?.zuid, false)
                Text(
                    text = userRole,
                    modifier = Modifier.siteTestTag("MORE_OPTIONS_USER_DATA_ROLE"),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 14.sp,
                    lineHeight = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

                // The account link appears only when no MSP account is selected and the app is not
                // in demo mode.
                if (utils.mspZaaid == null && !utils.isDemoMode) {
                    Spacer(modifier = Modifier.size(6.dp))
                    // Signed-in users are read from the SDK on each recomposition, and the list
                    // itself may be null.
                    val iamSignedUser = IAMOAuth2SDK.getInstance(activity).allSignedInUsers
                    val userCount = iamSignedUser?.size

                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Exactly one signed-in user gives "add account". Any other count,
                        // including 0 or a null list, gives "switch account", which matches the
                        // way onSwitchOrAddAccount splits on userCount == 1.
                        val userStatus =
                            if (userCount != null && userCount == 1) {
                                stringResource(id = R.string.s247_common_add_account)
                            } else {
                                stringResource(id = R.string.s247_common_switch_account)
                            }
                        // Text link without a ripple. The tap passes the raw count and the sheet
                        // state holders to onSwitchOrAddAccount.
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
                        // Trailing 6 dp gap after the link, inside the same row.
                        Spacer(modifier = Modifier.size(6.dp))
                    }
                }
                // Bottom spacing for the header, left out in demo mode, where the outer row
                // already pads 20 dp above and below.
                if (!utils.isDemoMode) {
                    Spacer(modifier = Modifier.size(18.dp))
                }
            }
        }

        // The time-zone strip appears only when no MSP account is selected. It sits on a
        // background that differs by theme and is set apart from the header.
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
                // A null time zone leaves only the change link. The name is weighted 0.7 and
                // clipped to one line.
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
                // Online, the tap navigates to "timeZone" with launchSingleTop, so repeated taps
                // do not stack copies of that screen. Offline, handleUnavailableTimeZone runs as a
                // coroutine in the view model's scope, since it is a suspend call and the click
                // handler is not.
                Text(
                    text = stringResource(id = R.string.s247_common_change),
                    modifier =
                    Modifier.clickable(onClick = {
                        if (status == ConnectivityObserver.Status.Available) {
                            navHostController.navigate("timeZone") {
                                launchSingleTop = true
                            }
                        } else {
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
 * Splits on userCount. Exactly 1 means adding an account: the sheet is hidden first, then the
 * account screen opens. Any other value, including null, goes to changeUser, which gets a setter
 * for openBottomSheet plus the same scope and sheet state so it can show or hide the account sheet
 * itself.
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
    // Preferences are fetched through getInstance with the activity, so they are available both
    // inside and outside the coroutine.
    val utils = ZPreferenceUtils.getInstance(context)
    if (userCount == 1) {
        // Launched in the caller's scope, so the sequence stops if that scope is cancelled.
        coroutineScope.launch {
            // hide() suspends until the sheet has finished hiding, so the steps below wait for it.
            bottomSheetState.hide()
            // setAppLaunch is called only when the PROPERTY_IS_CRITICAL preference is true. It
            // defaults to false when missing.
            if (utils.getBooleanValue(ZPreferenceUtils.PROPERTY_IS_CRITICAL, false)) {
                model.setAppLaunch()
            }
            // openAccount runs 500 ms after the sheet reports hidden.
            delay(500)
            onBoardingVieModel.openAccount(context)
        }
    } else {
        // With several signed-in users, or an unknown count, the switch flow and its account sheet
        // are handled by changeUser.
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
    // Light theme paints the surface colour, and dark theme paints the scheme's background. A 10
    // dp top and 6 dp bottom padding frame the rows.
    Column(
        modifier = Modifier
            .background(if(isLightTheme()) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.background)
            .padding(top = 10.dp, bottom = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // One row per overflow entry, in the order getBottomBarOverflowList returns, with each row
        // followed by a spacer. The label resource comes from moreRowLabelRes(route). The click
        // lambda is remembered per item and navController, so recompositions reuse the same
        // instance.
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
                        // Only routes for which moreRowApptics returns a non-null event send an
                        // analytics event, and the event goes out before navigating.
                        moreRowApptics(item.route)?.let {
                            AppticsEventDetails.sendEventToApptics(it)
                        }
                        // Navigation options are filled in by moreRowNavOptions on the builder for
                        // each route.
                        navController.navigate(item.route) { moreRowNavOptions(this) }
                    }
                },
                name = item.name,
            )
            MoreScreenSpacer()
        }
        // The notifications row is always present after the overflow rows.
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
        // Custom dashboard is shown in two cases: a user without a custom role who has neither the
        // web-uptime pack nor the free plan, or a custom-role user with the custom-dashboard
        // permission. For example, a free-plan user without a custom role does not see it.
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

        // The empty branch means the row is hidden only for custom-role users whose role lacks
        // schedule maintenance. Every other user, including any without a custom role, gets the
        // row and its spacer.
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
        // The newsletter row has no trailing spacer. The spacer before service status takes that
        // place only when that row is drawn.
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

        // The service status row and its leading spacer appear only when no MSP account is
        // selected.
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

        // The security block is composed only when the map has entries and no MSP account is
        // selected. showSecurity then animates it in and out. In every other case a fixed 10 dp
        // spacer ends the card. When the map has entries and showSecurity is false, neither the
        // block nor that spacer shows.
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
    // Light theme paints the surface colour, and dark theme paints the scheme's background. 10 dp
    // of vertical padding sits around whichever content is chosen.
    Column(
        modifier = Modifier
            .background(if (isLightTheme()) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.background)
            .padding(horizontal = 0.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With no MSP account selected, the card holds only the app-settings row. With one
        // selected, it holds a notification toggle instead.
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
            // The switch is drawn at 80% scale to fit the row.
            val switchModifier = Modifier.scale(0.8f)

            // collectAsState recomposes the row on every new response state, so the trailing slot
            // swaps between spinner, nothing and switch.
            val response by notificationViewModel.notificationOnResponseState.collectAsState()

            // Icon, label and a right-aligned trailing slot in one row. The row has 20 dp of start
            // padding and 14 dp of end padding.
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
                Row(
                    modifier = Modifier.fillMaxWidth(1f),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top,

                    ) {
                    // LOADING shows a spinner padded to roughly the switch's height. START draws
                    // nothing. Every other state draws the switch from the response list.
                    when (response) {
                        is ResponseState.LOADING -> {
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
                            // The checked value is the first list entry, read as a nullable
                            // Boolean. A null list leaves the slot empty.
                            val checked = response.list?.first() as Boolean?
                            if (checked != null) {
                                // The switch is controlled: it shows only the state the response
                                // reports and hands the new value to onCheckedChange, so it moves
                                // only when a later response arrives. In this branch the checked
                                // track is drawn at 54% alpha.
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
                            // Same switch as the SUCCESS branch, except that the checked track
                            // uses a solid colour with no alpha.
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

/**
 * Shows the account sheet only while the passed state reports visible. The ModalBottomSheet itself
 * runs on its own remembered state, which skips the half-open position, while dismissal goes
 * through sheetDismiss on the passed scope and state. It has rounded top corners, a 60% black
 * scrim and no drag handle.
 */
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
    // Signed-in users are read from the SDK on each recomposition and handed to the sheet body for
    // its account list.
    val mIAMOAuth2SDK = IAMOAuth2SDK.getInstance(activity)
    val multiAccountUserShowToAdd = mIAMOAuth2SDK.allSignedInUsers

    if (state.isVisible) {
        // The body receives every dialog flag and view model, so the entries inside it can open
        // the logout, sign-out and feedback dialogs or close the list.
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


/**
 * Adds one lazy item per signed-in user, passing the item's index and the shared sheet and dialog
 * holders to MoreOptionsAccountItem. The LazyListScope arrives as a parameter rather than a
 * receiver, so the caller passes its scope in.
 */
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
    // itemsIndexed keeps the list order, so index 0 is the first user returned.
    iteratorItem.itemsIndexed(multiAccountUserShowToAdd) { index, userData ->
        MoreOptionsAccountItem(index, userData, webMonApplication, sheetScope, state, mIamoAuth2SDK, activity,
            mOnboardingViewModel, mNavigationViewModel, showAccList, showLogoutDialog, showSignOutDialog, showFeedbackDialog)
    }
}

/**
 * Fetches the service status once and shows it through PopulateStatusView. A progress bar stays up
 * until the first success or failure. isLoading, hasError and responseData are plain remember
 * state, so they reset when the view leaves composition and comes back.
 */
@Composable
fun ServiceStatusView(
    navHostController: NavHostController,
    settingsViewModel: SettingsViewModel,
    mspDashboardViewModel: MSPDashboardViewModel,
    onboardingViewModel: OnBoardingViewModel,
    serviceStatusMap: LinkedHashMap<String, String>,
) {
    val context = LocalContext.current
    var isLoading by remember { mutableStateOf(true) }
    var hasError by remember { mutableStateOf(false) }
    var responseData: String? by remember { mutableStateOf(null) }
    val serviceStatusClicked = remember { mutableStateOf(false) }

    // The subtitle is a fixed string from the application context, and the fetched text goes in as
    // responseData, with "" until the fetch returns.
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
    // Keyed on responseData. After success the key changes to a non-null value and the effect
    // restarts, but the null check stops a second fetch. After failure responseData stays null and
    // the key does not change, so there is no retry while the view stays composed.
    LaunchedEffect(responseData) {
        // Only a missing response starts a request. The third argument to fetchStatusApi is "".
        if (responseData == null) {
            settingsViewModel.fetchStatusApi({
                responseData = it
                isLoading = false
            }, {
                // The failure message is shown only when serviceStatusClicked is true. The flag is
                // cleared after each failure in any case, and hasError and isLoading are updated
                // so the bar disappears.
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
    // Needed for getString and ContextCompat colour lookups, and captured for the click handler.
    val context = LocalContext.current
    // A section header with a title and 8 dp of top padding sits above the status row.
    PreferenceCategory(
        title = context.getString(R.string.s247_more_status_page_label),
        textColor = colorResource(R.color.more_settings_title_text),
        hasTitle = true,
        topPadding = 8
    )

    Spacer(modifier = Modifier.height(4.dp))

    // The target is a fixed colour resource, so the colour animates over 500 ms only when that
    // resource's value changes, for example when the theme changes.
    val animatedTextColor by animateColorAsState(
        targetValue = colorResource(R.color.more_settings_item_text),
        animationSpec = tween(durationMillis = 500), label = ""
    )

    // The status row shows the subtitle passed in, and a tap opens the "Service Status" screen
    // through onItemClickMoreScreen without a data-centre name.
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

    // While loading, a 2 dp full-width linear bar appears under the row. Once isLoading is false
    // the row stands alone.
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

/**
 * Generic tappable row with an icon, a title, and either a date badge or a subtitle, plus an
 * optional spinner. The row is built as a composable lambda and drawn only when canVisible is
 * true. rowId sets the test tags for both the card and its icon.
 */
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
    // Widths of 600 dp or more count as a tablet, and the icon background then becomes a circle
    // instead of a 10 dp rounded square.
    val isTablet = configuration.screenWidthDp >= 600

    // The target is a fixed colour resource, so this animates only when the resource's value
    // changes, for example when the theme changes.
    val animatedTextColor by animateColorAsState(
        targetValue = colorResource(R.color.more_settings_item_text),
        animationSpec = tween(durationMillis = 500), label = ""
    )

    val shape = if (isTablet) CircleShape else RoundedCornerShape(10.dp)

    // Kept as a lambda so the layout is described once and then placed inside the clickable column
    // only when the row is visible.
    val card = @Composable {
        Row(
            Modifier
                .padding(horizontal = 12.dp, vertical = if (subtitle != null) 10.dp else 6.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon sits on a tinted background whose shape depends on the tablet check. The
            // Surface's content colour is left unspecified and the icon sets its own tint.
            Surface(
                color = colorResource(R.color.more_settings_icon_background),
                shape = shape,
                contentColor = Color.Unspecified
            ) {
                // Both branches give 40 dp, with 7 dp of padding inside. The content description
                // reuses the title string.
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

            // The text column takes all the width left over after the icon and any spinner.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = context.getString(title),
                    modifier = Modifier.fillMaxWidth(),
                    color = animatedTextColor,
                )
                // A trailing badge takes priority over the subtitle, so when both are given only
                // the badge shows. formatNotificationTime receives the nav controller's context,
                // which is null when no controller was passed.
                if (trailingBadge != null) {
                    val notificationTriggerDate = mspDashboardViewModel
                        .formatNotificationTime(navHostController?.context, trailingBadge)
                    Spacer(modifier = Modifier.height(4.dp))
                    // An outlined, transparent badge 18 dp high in grey, showing the formatted
                    // time.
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

            // The spinner is added after the text column only while isLoading is true. A 12 dp gap
            // separates them.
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

    // When canVisible is false nothing is drawn, not even the padding.
    if (canVisible) {
        // testTagsAsResourceId exposes the Compose test tags as resource ids for UI automation. A
        // tap or long press calls its handler only if one was given, and a null handler does
        // nothing.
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
