/*
 * Builds the screens and header rows that hang off the main navigation: the More tab, the Reports
 * screen with its outages and SLA views, the Alarms graph entry, the Monitors header and the
 * monitor-type list switcher, plus small route and transition helpers. Most composables read
 * StateFlows of NavigationViewModel through collectAsState and write flags back into the same
 * flows, so the view model is the shared state that links header, search bar and list. Server
 * fetches start either from a LaunchedEffect or from composition itself when a response state
 * still reads START. Several screens handle back presses the same way: a visible bottom sheet is
 * hidden first, and only otherwise does the screen-specific fallback run. Route strings such as
 * "more_options", "Alarms" and "Add Monitor" and filter ids such as "outages", "sla" and
 * "typeProblems" are compared literally, so they must match the values the view model stores.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.notification.NotificationViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ZPreferenceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.UserList
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getFilterTypeFromId
import com.adventnet.webmon.android.util.getFilterTypeId
import com.adventnet.webmon.android.util.getLocalString
import com.adventnet.webmon.android.util.outagesPdfBySpaceSize
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlin.jvm.internal.Ref
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import com.adventnet.webmon.android.util.isLightTheme
import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.adventnet.webmon.android.feature.announcement.ui.CarouselDialog
import com.adventnet.webmon.android.ui.navigation.MutedItems
import com.adventnet.webmon.android.ui.problems.ProblemsListViewModel
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.util.OperationChatResponseState
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.ui.graphics.SolidColor
import androidx.navigation.NavOptionsBuilder
import com.adventnet.webmon.android.ui.navigation.BottomBarVisibility

/**
 * More tab content. The customer user name from the model's preferences is passed as currentRoute
 * and the account type as currentTitle. Clicks on items go through handleNotificationDialogAction,
 * which receives the remembered plan-details state so it can update the map that
 * MoreOptionsComposable reads as its dialog on/off state. The notification list is fetched only on
 * the first composition in the process that finds SharedUtils.isLaunched false.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AnimatedContentScope.moreOptionsScreen(
    model: NavigationViewModel,
    ic: InstanceClass?,
    sheetState: SheetState,
    scope: CoroutineScope,
    controller: NavHostController,
    menuState: MutableState<String>,
    optionsController: NavHostController,
    zPreferenceUtils: ZPreferenceUtils,
    networkStatus: ConnectivityObserver.Status,
    settingsViewModel: SettingsViewModel,
    onBoardingViewModel: OnBoardingViewModel,
    mspDashboardViewModel: MSPDashboardViewModel,
    backStackEntry: NavBackStackEntry
) {

    val userName = model.instance.zPreferenceUtils.getCustomerUserName()
    val accountType = model.getAccountType()

    // Obtained from the nearest ViewModelStoreOwner, so inside a NavHost destination the instance
    // belongs to that back stack entry and is shared by calls within it.
    val notificationViewModel: NotificationViewModel = viewModel()

    // The map lives in remembered state, so it survives recomposition but starts empty again when
    // this destination leaves composition and returns.
    val availableMorePlanDetails = remember {
        mutableStateOf(HashMap<String, Boolean>())
    }

    // The effect restarts whenever notificationViewModel or ic changes, but after the first run
    // sets the flag, later restarts skip the fetch, even with a new view model instance.
    LaunchedEffect(key1 = notificationViewModel, key2 = ic) {
        if (!SharedUtils.isLaunched) {
            SharedUtils.isLaunched = true
            notificationViewModel.fetchNotificationFromServer()
        }
    }

    // A visible sheet is hidden first; otherwise the bottom bar items are restored.
    BackHandler {
        if (sheetState.isVisible) {
            scope.launch {
                sheetState.hide()
            }
        } else {
            model.getBottomBarItems(controller)
        }
    }

    // Written during every composition, so the caller's menu state names this screen as long as it
    // is shown.
    menuState.value = "more_options"

    MoreOptionsComposable(
        mainNavController = optionsController,
        bottomBarNavHostController = controller,
        currentRoute = userName,
        currentTitle = accountType,
        zPreferenceUtils = zPreferenceUtils,
        onOffDialogState = availableMorePlanDetails.value,
        networkStatus = networkStatus,
        settingsViewModel = settingsViewModel,
        onBoardingViewModel = onBoardingViewModel,
        mspDashboardViewModel = mspDashboardViewModel,
        onItemClick = { s ->
            handleNotificationDialogAction(notificationViewModel, zPreferenceUtils, availableMorePlanDetails, s)
        },
        notificationViewModel = notificationViewModel,
        navigationViewModel = model
    )
}

// Process-wide flag: the More tab fetches the notification list once per process.
private object SharedUtils { var isLaunched = false }

// Reports destination: header with the report switch and search, followed by the
// outages or SLA content depending on the selected report type.
@Composable
internal fun AnimatedContentScope.ReportsDestination(
    model: NavigationViewModel,
    sheetState: SheetState,
    scope: CoroutineScope,
    navController: NavHostController,
    ic: InstanceClass,
    utils: ZPreferenceUtils,
    navigation: (String) -> (() -> Unit)?,
    reportType: State<String>,
    outagesResponse: State<ResponseState>,
    reportNavController: NavHostController,
    outagesPeriod: State<String>,
    connectivityStatus: ConnectivityObserver.Status,
    context: Context,
    isBottomSheetOpen: MutableState<String>,
    slaPeriod: State<String>,
    keyboardController: SoftwareKeyboardController?,
    slaReportResponse: State<ResponseState>,
    slaType: State<ResponseState>,
    slaTime: State<ResponseState>,
    outagesPeriodRef: Ref.ObjectRef<Any?>,
    backStackEntry: NavBackStackEntry
) {
    // Collected once here for the AnimatedVisibility below; the search icon row collects the same
    // flow again on its own.
    val isSearchOpen = model.isOutagesSearchOpen.collectAsState()
    val searchString = model.outagesSearchString.collectAsState()

    // Same back rule as the More tab: hide a visible sheet in the given scope, otherwise ask the
    // model for the bottom bar items of navController.
    BackHandler {
        if (sheetState.isVisible) {
            scope.launch { sheetState.hide() }
        } else {
            model.getBottomBarItems(navController)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .padding(ic.zGeneralUtils.edgeToEdgeInsetsTopIfNotDemo())
    ) {
        // Switching the report type is offered to non web-uptime, non-free plans without a custom role,
        // or to custom roles with SLA reports enabled
        val isReportSwitchEnabled =
            (!utils.ifWebUpTimePack() && !utils.isFreePlan() && !utils.isCustomRoleUser()) ||
                (utils.isCustomRoleUser() && utils.isCustomRoleForSLAReportEnabled())
        // A null back action means no back button; it also moves the header's start padding from
        // 8.dp to 20.dp so the title keeps its left margin.
        val onBack = navigation("report")
        Row(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.secondaryContainer)
                .fillMaxWidth()
                .padding(
                    start = if (onBack != null) 8.dp else 20.dp,
                    top = 14.dp,
                    end = 8.dp,
                    bottom = 12.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ModuleBackButton(onBack)
            // The title area always forwards taps to reportToggle with the switch flag. For a
            // custom-role user with SLA reports enabled the flag is true even on a free plan; a
            // custom-role user without that setting gets false, and the arrow icon below is then
            // hidden.
            Column(
                modifier = Modifier
                    .siteTestTag("REPORTS_SWITCH_ICON")
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        reportToggle(
                            isReportSwitchEnabled,
                            isBottomSheetOpen,
                            scope,
                            sheetState,
                            keyboardController
                        )
                    }
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Title shows the readable label for the current report type id, looked up
                    // with getFilterTypeFromId.
                    Text(
                        text = getFilterTypeFromId(reportType.value, context),
                        modifier = Modifier.siteTestTag("REPORTS_HEADER"),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.ExtraBold,
                        textAlign = TextAlign.Center
                    )
                    if (isReportSwitchEnabled) {
                        Icon(
                            painter = painterResource(R.drawable.ic_downarrow),
                            contentDescription = stringResource(R.string.s247_common_expand),
                            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_medium_)),
                            tint = MaterialTheme.colorScheme.onPrimary
                        )
                    }
                }
            }
            // Filling the remaining width with End arrangement pushes the search icon to the right
            // edge of the header.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .size(24.dp, 24.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon disappears while the search is open. Opening it needs Available
                // connectivity; otherwise a short no-network toast is shown from a coroutine in
                // the model's scope.
                if (!model.isOutagesSearchOpen.collectAsState().value) {
                    IconButton(
                        onClick = {
                            if (connectivityStatus == ConnectivityObserver.Status.Available) {
                                model.isOutagesSearchOpen.value = true
                            } else {
                                model.viewModelScope.launch {
                                    Toast.makeText(
                                        context,
                                        context.getString(R.string.s247_no_network),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        },
                        modifier = Modifier.siteTestTag(
                            if (reportType.value == "sla") "SLA_SEARCH_ICON" else "OUTAGES_SEARCH_ICON"
                        )
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Search,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.onPrimary
                        )
                    }
                }
            }
        }

        // The third argument is the report type, which SearchBarContent reads only to choose its
        // test tags.
        AnimatedVisibility(visible = isSearchOpen.value) {
            SearchBarContent(searchString, model, reportType)
        }

        // The period filter row exists only for outages; inside this branch the period text reads
        // outagesPeriod.
        if (reportType.value == "outages") {
            Column {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.background)
                        .siteTestTag("OUTAGES_TIME_FILTER_DROPDOWN")
                        .padding(top = 8.dp, bottom = 8.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // Taps on the row outside the arrow go to outagesSlaToggle.
                            outagesSlaToggle(
                                reportType,
                                isBottomSheetOpen,
                                scope,
                                sheetState,
                                keyboardController
                            )
                        },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = getFilterTypeFromId(
                            if (reportType.value == "outages") outagesPeriod.value else slaPeriod.value,
                            context
                        ),
                        modifier = Modifier.siteTestTag("OUTAGES_TIME_FILTER_VALUE"),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 14.sp
                    )
                    Icon(
                        painter = painterResource(R.drawable.ic_downarrow),
                        contentDescription = "arrow",
                        modifier = Modifier
                            .padding(horizontal = dimensionResource(R.dimen.margin_medium_))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // The arrow's own clickable takes its taps, so tapping the arrow
                                // runs outagesFilterSelect with the period reference instead of
                                // the row's handler.
                                outagesFilterSelect(
                                    reportType,
                                    isBottomSheetOpen,
                                    outagesPeriodRef,
                                    outagesPeriod,
                                    context,
                                    scope,
                                    sheetState,
                                    keyboardController
                                )
                            },
                        tint = MaterialTheme.colorScheme.onPrimary
                    )
                }
            }
        }

        // Monitors of the outages response, narrowed to the search text when one is entered
        val list = outagesResponse.value.list
        val filteredList = mutableStateOf<List<Any?>>(emptyList())
        filteredList.value = list ?: emptyList()
        // Matching is case-insensitive under the default locale: typing "web" keeps a monitor
        // named "My Website" and drops one named "Mail". Items with a null monitorName never
        // match, and every item is cast to UserList, so the list must contain only UserList
        // objects while a search is active.
        if (searchString.value.text.isNotEmpty()) {
            filteredList.value = list?.filter { item ->
                (item as UserList).monitorName?.lowercase(Locale.getDefault())?.contains(
                    searchString.value.text.lowercase(Locale.getDefault())
                ) ?: false
            } ?: emptyList()
        }

        if (reportType.value == "outages") {
            // The fetch is called from composition on each pass that sees the START state.
            if (model.outagesResponseState.collectAsState().value is ResponseState.START) {
                model.fetchOutagesDataFromServer()
            }
            val monitorType = model.monitorTypeState.collectAsState()
            OutagesComposable(
                mainNavController = reportNavController,
                zPreferenceUtils = utils,
                outagesListState = outagesResponse,
                list = filteredList.value,
                navigationViewModel = model,
                isRefreshing = model.isOutagesRefreshing.collectAsState(),
                filterTypeFromId = outagesPeriod.value,
                networkStatus = connectivityStatus,
                outagesTypeState = monitorType
            )

            // The click flag is cleared before the PDF is built, so one click produces one export
            // rather than one per recomposition; typing in or closing the search also clears it.
            if (model.isOutagesPdfClicked.value) {
                AppticsEventDetails.sendEventToApptics(
                    AppticsEventDetails.Pdf_Share_Clicked_From_Outages
                )
                model.isOutagesPdfClicked.value = false

                // Load time uses "h:mm a" (for example 9:05 PM) and load date uses an abbreviated
                // month, two-digit day and four-digit year, both in the default locale, from the
                // same calendar instant.
                val calendar = Calendar.getInstance()
                val hourFormat =
                    SimpleDateFormat("h:mm a", Locale.getDefault())
                val loadTime = hourFormat.format(calendar.time)
                val dateFormat = SimpleDateFormat("MMM dd yyyy", Locale.getDefault())
                val loadDate = dateFormat.format(calendar.time)
                // Export runs only on API 29 (Q) and above; on older devices the flag is still
                // cleared and nothing is produced. The export takes the filtered list, so it
                // reflects the current search, and the period label is looked up for the "en"
                // locale from the period's filter type id.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    outagesPdfBySpaceSize(
                        filteredList.value.filterIsInstance<UserList>(), LocalContext.current,
                        getLocalString(
                            context,
                            getFilterTypeId(outagesPeriod.value, context),
                            "en"
                        ),
                        loadDate,
                        loadTime,
                        "outages_screen"
                    )
                }
            }
        }

        if (reportType.value == "sla") {
            // Three pages, starting at the first; the same remembered pagerState goes to the tabs
            // and to the tab content, and the state is recreated at page 0 each time the SLA
            // branch enters composition again.
            val pagerState = rememberPagerState(initialPage = 0, pageCount = { 3 })

            SlaTabs(pagerState, coroutineScope = scope, slaTabItems = model.slaTabItems)

            SlaBottomSheetFilter(
                scope,
                sheetState,
                isBottomSheetOpen,
                slaPeriod,
                context,
                keyboardController
            )

            SlaTabContent(
                reportNavController,
                pagerState,
                slaReportResponse,
                slaType,
                slaTime,
                model,
                model.isSLARefreshing.collectAsState(),
                slaPeriod.value,
                searchString,
                connectivityStatus
            )
        }
    }
}

// Search bar row of the navigation composable, shown while the outages search is open,
// with its clear and close actions.
@Composable
private fun AnimatedVisibilityScope.SearchBarContent(
    textState: State<TextFieldValue>,
    navigationViewModel: NavigationViewModel,
    searchString: State<String?>
) {
    // LaunchedEffect(true) runs once per entry into composition, so focus moves to the field each
    // time the bar appears.
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(true) {
        focusRequester.requestFocus()
    }

    // Border colour switches between the dark background colour and the search border colour
    // depending on isLightTheme.
    Row(
        modifier = Modifier
            .siteTestTag("OUTAGES_SEARCH_TEXT")
            .background(
                color = MaterialTheme.colorScheme.secondaryContainer
            )
            .padding(
                start = 20.dp,
                top = 10.dp,
                bottom = 20.dp,
                end = 20.dp
            )
            .border(
                width = 1.dp,
                color = if (!isLightTheme()) {
                    colorResource(R.color.backgroundColorDark)
                } else {
                    colorResource(id = R.color.searchBorder)
                },
                shape = RoundedCornerShape(20.dp)
            )
            .height(40.dp)
            .fillMaxWidth(1f),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // Providing the selection colours here covers the text field's selection handles as well
        // as the colors argument below.
        CompositionLocalProvider(LocalTextSelectionColors provides customTextSelectionColors()) {
            OutlinedTextField(
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .weight(weight = if (searchString.value == "sla") 1f else 1f)
                    .focusable(true),
                value = textState.value,
                onValueChange = {
                    navigationViewModel.outagesSearchString.value = it
                    navigationViewModel.isOutagesPdfClicked.value = false
                },
                shape = RoundedCornerShape(10.dp),
                maxLines = 1,
                placeholder = {
                    Text(
                        text = "Type to search",
                        color = MaterialTheme.colorScheme.secondaryContainer,
                        style = TextStyle(
                            fontWeight = FontWeight.Light,
                            fontSize = 18.sp
                        )
                    )
                },
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = MaterialTheme.colorScheme.secondaryContainer,
                    focusedContainerColor = if (isSystemInDarkTheme()) {
                        colorResource(R.color.backgroundColorDark)
                    } else {
                        MaterialTheme.colorScheme.primary
                    },
                    unfocusedContainerColor = if (isSystemInDarkTheme()) {
                        colorResource(R.color.backgroundColorDark)
                    } else {
                        MaterialTheme.colorScheme.primary
                    },
                    selectionColors = customTextSelectionColors(),
                    unfocusedTextColor = MaterialTheme.colorScheme.secondaryContainer,
                    focusedBorderColor = Color.Transparent,
                    unfocusedBorderColor = Color.Transparent,
                    cursorColor = MaterialTheme.colorScheme.secondaryContainer,
                ),
                interactionSource = MutableInteractionSource(),
                keyboardActions = KeyboardActions(),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                singleLine = true,
            )
        }
        // The clear button exists only while there is text. Resetting to an empty TextFieldValue
        // also empties the list filter in ReportsDestination, because that filter reads the same
        // flow.
        if (textState.value.text.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .weight(1.5f)
                    .align(Alignment.CenterVertically)
                    .background(color = MaterialTheme.colorScheme.secondaryContainer)
                    .clickable {
                        navigationViewModel.outagesSearchString.value = TextFieldValue()
                    },
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Center
            )
            {
                Icon(
                    painter = painterResource(id = R.drawable.ic_search_close),
                    contentDescription = "clear"
                )
            }
        }
        // Closing hides the bar, empties the text and clears the PDF flag together, so reopening
        // the search starts from an empty field and shows the full list.
        Row(
            modifier = Modifier
                .clip(
                    shape = RoundedCornerShape(
                        topEnd = 20.dp,
                        bottomEnd = 20.dp
                    )
                )
                .weight(1f)
                .height(40.dp)
                .width(40.dp)
                .align(Alignment.CenterVertically)
                .background(
                    color = if (!isLightTheme()) {
                        colorResource(R.color.backgroundColorDark)
                    } else {
                        colorResource(id = R.color.monitor_list_count_bg)
                    }
                ).siteTestTag(if (searchString.value == "sla") "SLA_SEARCH_CLOSE" else "OUTAGES_SEARCH_CLOSE")
                .clickable {
                    navigationViewModel.isOutagesSearchOpen.value = false
                    navigationViewModel.outagesSearchString.value = TextFieldValue()
                    navigationViewModel.isOutagesPdfClicked.value = false
                },
            horizontalArrangement = Arrangement.Center
        ) {

            Icon(
                painter = painterResource(id = R.drawable.ic_uparrow),
                contentDescription = "close search",
                modifier = Modifier
                    .align(Alignment.CenterVertically),
                tint = MaterialTheme.colorScheme.onPrimary
            )

        }
    }
}

// Alarms destination: shows the alarm, anomaly or problems list for the selected
// filter, the feature announcement dialog and handles the back press.
@OptIn(ExperimentalMaterial3Api::class)
internal fun NavGraphBuilder.navigationAlarmsContent(
    alarmsResponseState: State<ResponseState>,
    activity: Activity,
    instanceClass: InstanceClass,
    navigationViewModel: NavigationViewModel,
    sheetState: SheetState,
    coroutineScope: CoroutineScope,
    isDefaultAggregate: Boolean,
    title: MutableState<String>,
    currentTitle: Ref.ObjectRef<String>,
    alarmTypeFilterState: State<String>,
    menuClickAction: (String) -> (() -> Unit)?,
    connectivityStatus: ConnectivityObserver.Status,
    navHostController: NavHostController,
    mainActivity: AppCompatActivity,
    context: Context,
    navController: NavHostController,
    onProblemClick: (Boolean) -> Unit,
    alarmActionHandler: (
        NavigationViewModel,
        AppCompatActivity,
        ConnectivityObserver.Status,
        MutedItems?,
        NavHostController,
        Boolean,
        Context,
        String
    ) -> Unit,
    enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
    exitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
) {
    // Registers the "Alarms" route with the caller's enter and exit transitions; everything below
    // is recomposed under that back stack entry.
    composable("Alarms", enterTransition = enterTransition, exitTransition = exitTransition) {
        val showAlarmsCarouselState = remember { mutableStateOf(false) }
        val isAlarmsLoaded = alarmsResponseState.value is ResponseState.SUCCESS
        val notificationPermissionResolved = MainScreenActivity.notificationPermissionResolved
            .collectAsState().value
        // True below API 33 (TIRAMISU), or when the permission question is already resolved,
        // granted, or a rationale would be shown. For example, on an API 34 device where the
        // permission is denied, no rationale applies and nothing is resolved, the value is false
        // and the carousel waits.
        val isNotificationPermissionNotRequired = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            notificationPermissionResolved ||
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED ||
            activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)

        // The carousel flag is recomputed whenever alarm loading or the permission outcome
        // changes: it becomes true only when the announcement was never marked shown, the alarms
        // response is SUCCESS and no permission prompt is pending.
        LaunchedEffect(isAlarmsLoaded, isNotificationPermissionNotRequired) {
            showAlarmsCarouselState.value = !instanceClass.zPreferenceUtils.isFeatureAnnouncementShown() &&
                isAlarmsLoaded && isNotificationPermissionNotRequired
        }

        if (showAlarmsCarouselState.value) {
            // Explore marks the announcement shown, hides the dialog and switches the alarm filter
            // to problems, so the problems list replaces the alarms list.
            val onGetStartedClick = remember(instanceClass, navigationViewModel) {
                {
                    instanceClass.zPreferenceUtils.setFeatureAnnouncementShown(true)
                    showAlarmsCarouselState.value = false
                    navigationViewModel.alarmTypeFilterState.value = "typeProblems"
                }
            }

            // Dismiss marks the announcement shown and hides it without changing the filter.
            val onGotIt = remember(instanceClass) {
                {
                    instanceClass.zPreferenceUtils.setFeatureAnnouncementShown(true)
                    showAlarmsCarouselState.value = false
                }
            }

            CarouselDialog(
                onExplore = onGetStartedClick,
                onDismiss = onGotIt
            )
        }

        // With no sheet visible, back sends the whole task to the background with
        // moveTaskToBack(true) instead of popping this destination.
        val onBack: () -> Unit = remember(sheetState, coroutineScope, activity) {
            {
                if (sheetState.isVisible) {
                    coroutineScope.launch {
                        sheetState.hide()
                    }
                } else {
                    activity.moveTaskToBack(true)
                }
            }
        }

        BackHandler(onBack = onBack)

        // Collected outside the anomaly branch, so the subscription stays active whichever filter
        // is selected.
        val filteredAnomalyResponseState = navigationViewModel.anomalyListResponseState.collectAsState()

        // Keyed on the view model, so the alarm fetch runs once per entry into this destination
        // and again only if the view model instance changes; isDefaultAggregate is passed as
        // isFromDashboard.
        LaunchedEffect(navigationViewModel) {
            navigationViewModel.fetchAlarmsDataFromServer(isPullToRefresh = false, isFromDashboard = isDefaultAggregate)
        }

        // Both the observable title and the plain reference are set on every composition, so
        // readers of either see "Alarms" while this route is shown.
        title.value = "Alarms"
        currentTitle.element = "Alarms"

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
        ) {
            // isDefaultAggregate shows the alarms list whatever the filter says; otherwise it
            // appears only for "typeAlarm".
            if (alarmTypeFilterState.value == "typeAlarm" || isDefaultAggregate) {

                val mutedItems = navigationViewModel.mutedInfo.collectAsState().value
                // HIDELOADING is the starting value until the operation chat flow emits.
                val operationChatState = navigationViewModel.operationChatState.collectAsState(
                    initial = OperationChatResponseState.HIDELOADING()
                )


                val alarmRefreshState = navigationViewModel.isAlarmRefreshing.collectAsState()

                val alarmCategoryFilterResponseState =
                    navigationViewModel.alarmFilterCategoryResponseState.collectAsState()


                val last24HoursAlarmsResponseState =
                    navigationViewModel.last24HoursalarmsResponseState.collectAsState()

                val progressBarLoading =
                    navigationViewModel.progressDialogState.collectAsState(initial = false).value

                val onMenuClick = menuClickAction("Alarms")

                // The action lambda captures the muted items read in this composition and passes
                // them, with the action string last, to the caller's alarmActionHandler.
                AlarmsComposable(
                    connectivityObserverStatus = connectivityStatus,
                    navHostController = navHostController,
                    alarmsRequestResponse = alarmsResponseState,
                    alarmOperationResponseState = operationChatState,
                    isAlarmRefreshing = alarmRefreshState,
                    navigationViewModel = navigationViewModel,
                    sheetState = sheetState,
                    alarmCategoryFilterResponseState = alarmCategoryFilterResponseState,
                    last24HoursalarmsResponseState = last24HoursAlarmsResponseState,
                    progressBarLoading = progressBarLoading,
                    isDefaultAggregate = isDefaultAggregate,
                    onAlarmAction = { action ->
                        alarmActionHandler(
                            navigationViewModel,
                            mainActivity,
                            connectivityStatus,
                            mutedItems,
                            navHostController,
                            isDefaultAggregate,
                            context,
                            action
                        )
                    },
                    onMenuClick = onMenuClick
                )

            }

            if (alarmTypeFilterState.value == "typeAnomaly") {

                // The effect sits inside the branch, so the anomaly fetch runs each time the
                // anomaly filter is selected again, not just once.
                LaunchedEffect(navigationViewModel) {
                    navigationViewModel.fetchAnomalyDataFromServer()
                }

                val anomalyTypesFound =
                    navigationViewModel.anomalyTypeFilterList.collectAsState()

                val anomalyRefreshState =
                    navigationViewModel.isAnomalyRefreshing.collectAsState()

                AnomalyComposable(
                    navHostController = navHostController,
                    navigationController = navController,
                    navigationViewModel = navigationViewModel,
                    anomalyListResponseState = filteredAnomalyResponseState,
                    sheetState = sheetState,
                    anomalyTypeFilterList = anomalyTypesFound,
                    connectivityObserverStatus = connectivityStatus,
                    isAnomalyRefreshing = anomalyRefreshState,
                    onMenuClick = menuClickAction("Alarms")
                )

            }

            if (alarmTypeFilterState.value == "typeProblems") {

                val problemListViewModel: ProblemsListViewModel = rememberProblemsListViewModel()

                // Same pattern for problems: a fetch starts each time the problems branch enters
                // composition.
                LaunchedEffect(problemListViewModel) {
                    problemListViewModel.fetchProblemsDataFromServer()
                }

                val problemListResponseState =
                    problemListViewModel.problemsListResponseState.collectAsState()

                val problemsRefreshState =
                    problemListViewModel.isProblemsRefreshing.collectAsState()

                ProblemsComposable(
                    mainNavController = navHostController,
                    bottomBarNavHostController = navController,
                    navigationViewModel = navigationViewModel,
                    problemsListResponseState = problemListResponseState,
                    bottomSheetState = sheetState,
                    bottomBarVisibility = onProblemClick,
                    networkStatus = connectivityStatus,
                    isRefreshing = problemsRefreshState,
                    onBackClick = menuClickAction("Alarms")
                )

            }
        }
    }
}

// Monitors header row: a back button, the filter title with its switch arrow, and the
// search and add-monitor icons.
@Composable
internal fun MonitorsHeaderRow(
    ic: InstanceClass,
    filterTitleState: State<String>,
    backActionFor: (String) -> (() -> Unit)?,
    scope: CoroutineScope,
    sheetState: SheetState,
    controller: SoftwareKeyboardController?,
    navigationViewModel: NavigationViewModel,
    networkStatus: ConnectivityObserver.Status,
    context: Context,
    navController: NavHostController,
    zPreferenceUtils: ZPreferenceUtils
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth(1f)
                .background(
                    MaterialTheme.colorScheme.secondaryContainer,
                )
                .padding(ic.zGeneralUtils.edgeToEdgeInsetsTopIfNotDemo())
                .padding(top = 14.dp, bottom = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The back action for "monitors" may be null; the existing padding rule below depends on
        // it.
        val backAction = backActionFor("monitors")
        ModuleBackButton(
            modifier =
                Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = 8.dp),
            onClick = backAction,
        )
        val monitorClickSource = remember { MutableInteractionSource() }
        // Tapping the title area toggles the view switcher sheet (monitor types / groups / monitors),
        // with no ripple because indication is null. Start
        // padding shrinks from 20.dp to 4.dp when there is a back action beside it.
        Row(
            modifier =
                Modifier
                    .clickable(interactionSource = monitorClickSource, indication = null) {
                        // The sheet's content key is set before the toggle is launched, so the
                        // sheet opens already holding the monitors view switcher.
                        navigationViewModel.alarmBottomSheetState.value = "monitors"
                        scope.launch { toggleBottomSheet(sheetState, controller) }
                    }
                    .padding(
                        start = if (backAction != null) 4.dp else 20.dp,
                        end = 20.dp,
                    ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Shows the readable label of the current filter id, for example the label of
            // "monitorType" rather than the id itself.
            Text(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .siteTestTag("MONITORS_HEADER"),
                text = getFilterTypeFromId(filterTitleState.value, context),
                fontWeight = FontWeight.ExtraBold,
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 20.sp,
                textAlign = TextAlign.Center
            )
            Icon(
                modifier =
                    Modifier
                        .align(Alignment.CenterVertically)
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.margin_medium_)
                        )
                        .siteTestTag("MONITORS_SWITCH"),
                painter = painterResource(id = R.drawable.ic_downarrow),
                contentDescription = "arrow",
                tint = MaterialTheme.colorScheme.onPrimary,
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(start = 16.dp, end = 14.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The search icon shows only while search is closed; offline taps call
            // showNoNetworkMessage in the view model's scope instead of opening search.
            if (!navigationViewModel.isSearchOpen.collectAsState().value) {
                val clickSource = remember { MutableInteractionSource() }
                Icon(
                    modifier = Modifier
                        .siteTestTag("MONITORS_SEARCH_ICON")
                        .clickable(clickSource, null) {
                            if (networkStatus == ConnectivityObserver.Status.Available) {
                                navigationViewModel.isSearchOpen.value = true
                            } else {
                                navigationViewModel.viewModelScope.launch {
                                    navigationViewModel.showNoNetworkMessage(context)
                                }
                            }
                        }
                        .padding(
                            end = if ((filterTitleState.value != "monitorType") && (filterTitleState.value != "monitor_groups")) {
                                18.dp
                            } else {
                                2.dp
                            },
                        ),
                    painter = painterResource(R.drawable.ic_search),
                    contentDescription = stringResource(R.string.s247_common_search),
                    tint = MaterialTheme.colorScheme.onPrimary
                )
            }
            // The add-monitor icon appears only on "All Monitors". A user whose role id is in the
            // listed set and who is not a custom-role user always gets it; a custom-role user
            // needs getConfirmForMonitor to return true; any other role id gets no icon.
            if (filterTitleState.value == "All Monitors") {
                val roleId = zPreferenceUtils.getRoleId()
                if ((roleId == "1") || (roleId == "2") || (roleId == "7") || (roleId == "8") || (roleId == "13") || (roleId == "14") || (zPreferenceUtils.isCustomRoleUser())) {
                    if (!zPreferenceUtils.isCustomRoleUser() || (zPreferenceUtils.isCustomRoleUser() && getConfirmForMonitor(
                            zPreferenceUtils,
                        ))
                    ) {
                        val addMonitorSource = remember { MutableInteractionSource() }
                        Icon(
                            modifier = Modifier
                                .siteTestTag("ADD_MONITOR")
                                .clickable(addMonitorSource, null) {
                                    if (networkStatus == ConnectivityObserver.Status.Available) {
                                        // Skips navigation when "Add Monitor" is already the
                                        // current destination, so repeated taps do not stack
                                        // duplicate entries.
                                        if (navController.currentDestination?.route != "Add Monitor") {
                                            navController.navigate("Add Monitor")
                                        }
                                    } else {
                                        navigationViewModel.viewModelScope.launch {
                                            navigationViewModel.showNoNetworkMessage(context)
                                        }
                                    }
                                },
                            painter = painterResource(id = R.drawable.ic_add_monitor),
                            contentDescription = stringResource(R.string.s247_add_monitors_title),
                            tint = MaterialTheme.colorScheme.onPrimary,
                        )
                    }
                }
            }
        }
    }
}

// Shows the list that matches the selected monitor type filter, fetching its data on first show.
@Composable
internal fun MonitorTypeFilterContent(
    viewModel: NavigationViewModel,
    currentTabState: MutableState<String?>,
    currentRoute: Ref.ObjectRef<String?>,
    navController: NavHostController,
    usernameState: State<ResponseState>,
    monitorsLazyListState: LazyListState,
    connectivityStatus: ConnectivityObserver.Status,
    onSwipeRefreshIndicatorVisibilityChange: (Boolean) -> Unit,
    currentMonitorListTabState: State<ResponseState>,
    paddingValues: PaddingValues
) {
    Column {
        val monitorTypeFilterState = viewModel.monitorTypeFilterState.collectAsState()
        // Each branch follows the same steps: start the fetch from composition if its response
        // state is START, write the tab id into currentTabState and currentRoute, then draw its
        // list. Only the branch whose id equals the filter value runs.
        if (monitorTypeFilterState.value == "All Monitors") {
            if (viewModel.monitorsResponseState.collectAsState().value is ResponseState.START) {
                viewModel.fetchMonitorsDataFromServer()
            }
            currentTabState.value = "monitors"
            currentRoute.element = "monitors"
            // Collected with false as the initial value, so no progress dialog shows before the
            // flow emits.
            val progressDialogState = viewModel.progressDialogState.collectAsState(false).value
            MonitorsComposable(
                navController,
                usernameState,
                viewModel,
                monitorsLazyListState,
                viewModel.isMonitorRefreshing.collectAsState(),
                progressDialogState,
                connectivityStatus
            )
        }
        if (monitorTypeFilterState.value == "monitorType") {
            val monitorTypesResponseState = viewModel.monitorTypesResponseState.collectAsState()
            if (monitorTypesResponseState.value is ResponseState.START) {
                viewModel.fetchMonitorTypeDataFromServer(isPullToRefresh = false)
            }
            currentTabState.value = "monitorType"
            currentRoute.element = "monitorType"
            MonitorTypesComposable(
                monitorTypesResponseState,
                viewModel,
                viewModel.isMonitorTypeRefreshing.collectAsState(),
                navController,
                connectivityStatus
            )
        }
        if (monitorTypeFilterState.value == "monitor_groups") {
            if (viewModel.monitorGroupsResponseState.collectAsState().value is ResponseState.START) {
                viewModel.fetchMonitorGroupDataFromServer()
            }
            currentTabState.value = "monitor_groups"
            currentRoute.element = "monitor_groups"
            // The list reports bottom bar visibility; only BottomBarVisibility.VISIBLE becomes
            // true for the swipe-refresh indicator callback, and any other value becomes false.
            MonitorGroupsComposable(
                { onSwipeRefreshIndicatorVisibilityChange(it == BottomBarVisibility.VISIBLE) },
                currentMonitorListTabState,
                viewModel,
                viewModel.isMonitorGroupRefreshing.collectAsState(),
                navController,
                connectivityStatus
            )
        }
    }
}

/**
 * Reading value during composition subscribes the calling scope, so the caller recomposes when the
 * route changes.
 */
private fun currentRouteValue(currentRouteState: State<String?>): String? {
    return currentRouteState.value
}

/**
 * Same plain read for the selected search tab; a null tab is returned as null.
 */
private fun selectedSearchTab(searchQuerySelectedTab: State<String?>): String? {
    return searchQuerySelectedTab.value
}

// Search text field shown in the top bar of the SLA and outages screens.
@Composable
private fun SearchQueryTextField(
    searchQueryState: State<TextFieldValue>,
    scope: RowScope,
    searchQuerySelectedTab: State<String?>,
    focusRequester: FocusRequester,
    viewModel: NavigationViewModel
) {
    val value = searchQueryState.value
    val modifier = Modifier.siteTestTag(
        if (searchQuerySelectedTab.value == "sla") "SLA_SEARCH_TEXT_FIELD" else "OUTAGES_SEARCH_TEXT_FIELD"
    ).focusRequester(focusRequester)
    // Weight and align exist only in RowScope, so the modifier is finished inside the scope passed
    // in; a weight of 7 gives the field that share of the row.
    val textFieldModifier = with(scope) {
        modifier
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .weight(7.0f)
            .padding(start = 18.dp)
            .align(Alignment.CenterVertically)
    }
    // The cursor is drawn with a solid brush in the navigation_green colour.
    val color = SolidColor(colorResource(R.color.navigation_green))
    val textStyle = TextStyle.Default.copy(
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 15.sp
    )
    // Text changes go through onSearchChanged with the view model; the decoration box puts
    // SearchPlaceholder around the inner field in the same row scope, so the placeholder logic
    // reads the same query state.
    BasicTextField(
        value = value,
        onValueChange = { onSearchChanged(viewModel, it) },
        modifier = textFieldModifier,
        textStyle = textStyle,
        maxLines = 1,
        cursorBrush = color,
        decorationBox = { innerTextField ->
            with(scope) { SearchPlaceholder(searchQueryState, innerTextField) }
        }
    )
}

// Slides left when moving to a tab further along the list, right otherwise.
internal fun tabSlideDirection(
    tabs: List<String>,
    currentTab: String,
    targetTab: String
): AnimatedContentTransitionScope.SlideDirection {
    // indexOf gives -1 for a missing tab. With tabs [a, b, c]: from a to c is 0 < 2, Left; from c
    // to a is Right; equal indices give Right; an unknown current tab (-1) gives Left for any
    // listed target.
    val `currentIndex` = `tabs`.indexOf(`currentTab`)
    val targetIndex = `tabs`.indexOf(targetTab)
    return if (`currentIndex` < targetIndex) AnimatedContentTransitionScope.SlideDirection.Left else AnimatedContentTransitionScope.SlideDirection.Right
}

// Back action for routes reached from the more options screen; null for any other route.
internal fun moreOptionsBackAction(
    routes: Set<String>,
    navController: NavHostController,
    route: String
): (() -> Unit)? {
    // The returned lambda pops back to "more_options" without removing it. If that route is not on
    // the back stack, popBackStack returns false and the route is navigated to with
    // launchSingleTop, so a copy already on top is reused.
    return if (route in `routes`) {
        {
            if (!`navController`.popBackStack("more_options", false)) {
                `navController`.navigate("more_options") { setLaunchSingleTop(this) }
            }
        }
    } else {
        null
    }
}

/**
 * Used as the navigate options block above so repeated back taps do not add copies of
 * "more_options" on top.
 */
private fun setLaunchSingleTop(navOptions: NavOptionsBuilder) {
    navOptions.launchSingleTop = true
}

/**
 * The scope is the only parameter, so a reference to this function fits where a transition lambda
 * with that receiver is expected; the scope is ignored and no animation runs, as in the three
 * functions below.
 */
private fun noEnterTransition(
    scope: AnimatedContentTransitionScope<NavBackStackEntry>
): EnterTransition {
    return EnterTransition.None
}

private fun noExitTransition(
    scope: AnimatedContentTransitionScope<NavBackStackEntry>
): ExitTransition {
    return ExitTransition.None
}

private fun noPopEnterTransition(
    scope: AnimatedContentTransitionScope<NavBackStackEntry>
): EnterTransition {
    return EnterTransition.None
}

private fun noPopExitTransition(
    scope: AnimatedContentTransitionScope<NavBackStackEntry>
): ExitTransition {
    return ExitTransition.None
}
