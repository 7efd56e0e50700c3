/*
 * Renders the dashboard screen for MSP and BU users: a header with role-dependent titles and
 * action buttons, then a customer list driven by the response state passed in, shown only while
 * the network status is Available. Customer data comes from customerListState, while
 * MSPDashboardViewModel supplies the refresh flag, progress-dialog visibility and error messages,
 * which are collected into Compose state and a snackbar. Preferences reached through the view
 * model's instances object decide the user role and record whether the consent popup was shown,
 * and the header buttons clear the zaaid values there before navigating away. Search text lives in
 * local state per branch and filters the list by customer name, ignoring case, and each row is
 * built by CustomerCardItem.
 */
package com.adventnet.webmon.android.ui.composables

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.data.model.Customer
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.lazyListLength
import com.adventnet.webmon.android.util.testtag.siteTestTag
import java.util.Locale

/**
 * Only the network status and customerListState decide which body is drawn below the header. The
 * view models supply events and side actions, and mainNavController is used for every route
 * change. The function casts LocalContext to Activity, so it must be hosted directly in an
 * Activity.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MspDashboardComposable(mainNavController: NavHostController, mspDashboardViewModel: MSPDashboardViewModel, customerListState: State<ResponseState>, networkStatus: ConnectivityObserver.Status, onBoardingViewModel: OnBoardingViewModel, settingsViewModel: SettingsViewModel) {
    // Remembered so that the same host survives recompositions; the errorMessage collector below
    // shows snackbars on it, and BottomBarAwareSnackbarHost renders them.
    val snackBarHostState = remember { SnackbarHostState() }
    val progressDialogFlow = mspDashboardViewModel.progressDialogState
    // The initial value false keeps the progress dialog hidden until the flow emits its first
    // value.
    val progressDialogState = progressDialogFlow.collectAsState(false)
    val isProgressDialogVisible = progressDialogState.value
    val mContext = LocalContext.current
    // instances gives access to zPreferenceUtils, which answers the MSP/BU role checks, stores the
    // consent flag and clears the zaaid values.
    val instances = mspDashboardViewModel.instances
    // One requester is shared by the MSP and BU search fields. Only one of those branches is in
    // composition at a time, so a tap on the search box border always focuses the field that is
    // currently attached.
    val searchFocusRequester = remember { FocusRequester() }

    // This one value feeds both rememberPullRefreshState and PullRefreshIndicator, so the spinner
    // follows the view model's flag, not the gesture.
    val isRefreshing = mspDashboardViewModel.isDashboardRefreshing.collectAsState()
    // The constant key starts collection once, and it runs until the composable leaves
    // composition. showSnackbar suspends until the snackbar is dismissed, so the next error is
    // shown only after the current one ends. A null message becomes an empty string through
    // orEmpty.
    LaunchedEffect(true) {
        mspDashboardViewModel.errorMessage.collect {
            snackBarHostState.showSnackbar(it.orEmpty())
        }
    }
    // The cast throws ClassCastException if the context is not an Activity. The Activity is needed
    // for the permission check, the rationale query and requestPermissions below.
    val activity = mContext as Activity
    // Only the BU search icon and the BU close arrow toggle this flag; the MSP search box is
    // always shown and ignores it.
    val isSearchVisible = remember { mutableStateOf(value = false) }

    // A pull gesture calls fetchDashBoardDataFromServer with an empty completion lambda. Only the
    // MSP list attaches this state, so the BU list has no swipe refresh.
    val pullRefreshState = rememberPullRefreshState(refreshing = isRefreshing.value,
        onRefresh = {
            mspDashboardViewModel.fetchDashBoardDataFromServer {}
        })
    // The padding supplied by the Scaffold is applied to the main column, so content is not drawn
    // under the snackbar host area.
    Scaffold(snackbarHost = {
        BottomBarAwareSnackbarHost(snackBarHostState)
    }) { paddingValue ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Permission already granted: the consent popup is the only thing left to show, and
            // only if its preference flag is still unset.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                // The default false means a fresh install reads false and shows the popup. It
                // keeps showing on each composition until its callback stores true.
                val appticsPopupShown = instances.zPreferenceUtils.readValueFromPreferences("showAppticsPopup", false)
            if (!appticsPopupShown) {
            PopupConsent(mainNavController,
                {
                    // Storing true here makes later compositions skip the popup, both in this
                    // branch and in the two others that read the same key.
                    instances.zPreferenceUtils.writeValueToPreferences("showAppticsPopup", true)
                })
            }
            } else {
                // When the system reports that a rationale should be shown, typically after an
                // earlier denial, no new request is made here; only the consent popup may appear.
                if (activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    // Same flag read as the granted branch, so the popup appears at most until it
                    // is accepted once, whatever the permission state.
                    val appticsPopupShown = instances.zPreferenceUtils.readValueFromPreferences("showAppticsPopup", false)
                    if (!appticsPopupShown) {
                        PopupConsent(mainNavController,
                            {
                                instances.zPreferenceUtils.writeValueToPreferences("showAppticsPopup", true)
                            })
                    }
                } else {
                    // Neither granted nor rationale: the permission is requested with request code
                    // 0. LaunchedEffect(Unit) fires the request once each time this branch enters
                    // composition, not on every recomposition.
                    LaunchedEffect(Unit) {
                        activity.requestPermissions(arrayOf<String>(Manifest.permission.POST_NOTIFICATIONS), 0)
                    }
                }
            }
        } else {
            // Below API 33 no runtime permission is involved, and only the stored flag decides
            // whether PopupConsent is shown.
            val appticsPopupShown = instances.zPreferenceUtils.readValueFromPreferences("showAppticsPopup", false)
            if (!appticsPopupShown) {
                PopupConsent(mainNavController,
                    {
                        instances.zPreferenceUtils.writeValueToPreferences("showAppticsPopup", true)
                    })
            }
        }
        // Visibility comes from the collected progressDialogState. The dialog shows the common
        // loading text and is given a no-op second argument.
        if (isProgressDialogVisible) {
            ProgressDialog(stringResource(R.string.s247_common_loading),
                {})
        }
        // In light theme the page uses the background color; in dark theme it uses
        // secondaryContainer, the same as the header row, so the header and body share one tone.
        val pageBackground = if (isLightTheme()) MaterialTheme.colorScheme.background else MaterialTheme.colorScheme.secondaryContainer
        val columnModifier = Modifier
                .background(pageBackground)
            .padding(paddingValue)
            .fillMaxWidth(1f)
        Column(Modifier
                .then(columnModifier),
            Arrangement.Top,
            Alignment.Start) {

            // Fixed 56dp header, with padding 20dp on the start side and 6dp on the end side. The
            // titles come first and the nested row of icons fills the remaining width.
            Row(Modifier
                    .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.secondaryContainer)
                        .padding(start      = 20.dp, top       = 0.dp, end       = 6.dp, bottom        = 0.dp)
                        .height(56.dp),
                Arrangement.Start,
                Alignment.CenterVertically) {
                // The MSP and BU checks are separate, so a user for whom both return true would
                // see both titles next to each other, and a user for whom neither does sees no
                // title.
                val showMspTitle                        = instances.zPreferenceUtils.isMSPUser()
                if (showMspTitle) {
                    Text(                        text      = stringResource(R.string.s247_msp_dashboard),
                        modifier  = Modifier
                            .align(Alignment.CenterVertically),
                        fontSize  = 20.sp,
                        fontWeight        = FontWeight.ExtraBold,
                        textAlign = TextAlign.Center)
                }
                val showBuTitle = instances.zPreferenceUtils.isBuUser()
                if (showBuTitle) {
                    Text(
                        text      = stringResource(R.string.s247_bu_accounts),
                        modifier  = Modifier
                            .align(Alignment.CenterVertically),
                        fontSize  = 20.sp,
                        fontWeight        = FontWeight.ExtraBold,
                        textAlign = TextAlign.Center)
                }

                // Action icons, right-aligned inside the header row
                Row(Modifier.fillMaxWidth(),
                    Arrangement.End,
                    Alignment.CenterVertically) {

                    // MSP users get the alarms and notifications buttons. Each click first clears
                    // both the plain and encrypted zaaid, then navigates, then sends an Apptics
                    // event, all in the same click handler.
                    val showMspButtons                        = instances.zPreferenceUtils.isMSPUser()
                    if (showMspButtons) {
                        IconButton(
                            { instances.zPreferenceUtils.setzaaid(null)
                            instances.zPreferenceUtils.setEncryptedZaaid(mContext,null)
                            mainNavController.navigate("navigation/true")
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Alarms_From_Dashboard)}) {
                            Icon(painterResource(R.drawable.ic_navigation_alarm_outline), stringResource(R.string.dash_alarms)) }
                        // Unlike the alarms button, this one also sets isFromDashboard to true
                        // before navigating to "notification/false"; the alarms button uses the
                        // "navigation/true" route and leaves the flag untouched.
                        IconButton({ instances.zPreferenceUtils.setzaaid(null)
                            instances.zPreferenceUtils.setEncryptedZaaid(mContext,null)
                            instances.zPreferenceUtils.setIsFromDashboard(true)
                            mainNavController.navigate("notification/false")
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.MSP_Tapped_Notification_View)}) {
                            Icon(painterResource(R.drawable.ic_more_notifications), stringResource(R.string.notifications)) }
                    }

                    // The BU search icon is drawn only while the search row is hidden. Tapping it
                    // sets isSearchVisible, which makes the BU branch below compose its search
                    // row. The 10dp spacer is added for every BU user, even while the icon is
                    // hidden.
                    val showBuSearchIcon = instances.zPreferenceUtils.isBuUser()
                    if (showBuSearchIcon) {
                            val readSearchVisible= isSearchVisible.value
                            if (readSearchVisible == false) {
                                Icon(
                                    painterResource(R.drawable.ic_search),"search",
                                    Modifier
                                        .clickable {
                                            isSearchVisible.value = true
                                        })
                            }
                            Spacer(Modifier
                                .width(10.dp))

                    }

                    // Settings is shown for every role. It triggers loadServiceStatus and
                    // getTimeZone on the settings view model, navigates to "Settings", and after
                    // that call clears the zaaid values and sets isFromDashboard within the same
                    // handler.
                    IconButton(
                        { settingsViewModel.loadServiceStatus()
                        settingsViewModel.getTimeZone()
                        mainNavController.navigate("Settings")
                        instances.zPreferenceUtils.setzaaid(null)
                        instances.zPreferenceUtils.setEncryptedZaaid(mContext,null)
                        instances.zPreferenceUtils.setIsFromDashboard(true)
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Settings_From_Dashboard)}) {
                        Icon(painterResource(R.drawable.ic_navigation_settings_outline), stringResource(R.string.dash_settings)) }
                }
            }

            // Only Available renders the response states. Any other status drops to the
            // no-internet message below, and customerListState is not read in that case.
            if (networkStatus == ConnectivityObserver.Status.Available) {
                // START draws nothing under the header, and LOADING shows only the Loader; the
                // header stays in place for every state.
                when (customerListState.value) {
                    is ResponseState.START -> {}
                    is ResponseState.LOADING -> {
                        Loader(           )
                    }

                    is ResponseState.SUCCESS -> {

                        // The role picks the layout. Any user for whom isMSPUser is false gets the
                        // BU layout, because the else branch does not check isBuUser again.
                        val showMspList                        = instances.zPreferenceUtils.isMSPUser()
                        if (showMspList) {
                            // This state is remembered inside the SUCCESS branch. The text
                            // survives recompositions while SUCCESS is shown, but it resets to
                            // empty when the branch leaves composition, for example when the state
                            // turns to LOADING or the network drops.
                            val mspSearchText = remember { mutableStateOf("") }
                            val mspSearchTextValue = mspSearchText.value
                            // Both sides are lowercased with the default locale before the
                            // substring check. For example, the search "AC" becomes "ac" and
                            // matches "Acme Corp", which becomes "acme corp". Empty text returns
                            // all Customer entries, non-Customer items are always dropped, and a
                            // null list stays null.
                            val customerList             = if (mspSearchTextValue.length > 0) {
                                customerListState.value.list?.filterIsInstance<Customer>()?.filter {
                    it.name.lowercase(Locale.getDefault()).contains(
                        mspSearchTextValue.lowercase(Locale.getDefault())
                    )
                        }
                        } else {
                                customerListState.value.list?.filterIsInstance<Customer>()
                            }
                            // The controller is captured here because the close row below hides
                            // the keyboard through it; it may be null, hence the safe call.
                            val keyboardController = LocalSoftwareKeyboardController.current

                    // The light theme adds 8dp on top, while dark uses 0dp; there is 6dp at the
                    // bottom in both themes.
                    val localModifier                   =                         Modifier.padding(start      = 0.dp, top       = if (isLightTheme()) 8.dp else 0.dp, end       = 0.dp, bottom    = 6.dp)
                            Row(Modifier
                                    .then(localModifier)
                                    .background(if (isLightTheme()) MaterialTheme.colorScheme.background else MaterialTheme.colorScheme.secondaryContainer),
                                Arrangement.Start,
                                Alignment.Top) {
                                        // A tap anywhere on the rounded box, not only on the text,
                                        // moves focus into the field through the shared requester.
                                        val mspSearchBoxModifier                   =                         Modifier.padding(start      = 20.dp, top       = if (isLightTheme()) 10.dp else 0.dp, end       = 20.dp, bottom    = 0.dp)
                                            .clickable(         ) { searchFocusRequester.requestFocus() }
                                        // The border color depends on the theme: searchBorder in
                                        // light and backgroundColorDark in dark, matching the
                                        // close row's dark background.
                                        val searchBorder                =                             if (isLightTheme()) colorResource(R.color.searchBorder) else colorResource(R.color.backgroundColorDark)

                                        Row(
                                            mspSearchBoxModifier
                                                .border(                 1.dp, searchBorder,
                                                    RoundedCornerShape(                 20.dp))
                                                .height(40.dp)
                                                .fillMaxWidth(1f),
                                            Arrangement.Start,
                                            Alignment.Top) {
                                            // Custom selection colors are provided only around the
                                            // text field, so text selection inside the search box
                                            // uses customTextSelectionColors.
                                            CompositionLocalProvider(LocalTextSelectionColors provides customTextSelectionColors()) {
                                                        // A single-line field with a green cursor. Its
                                                        // weight of 7 against the clear row (1) and close
                                                        // row (1) gives it most of the width. When the
                                                        // optional rows are absent, the field takes the full
                                                        // width.
                                                        BasicTextField(                                                                    value                                                               = mspSearchText.value,
                                                            onValueChange                                                       = {
                                                                mspSearchText.value = it
                                                            },
                                                            modifier                = Modifier
                                                                .focusRequester(searchFocusRequester)
                                                                .weight(7f)
                                                                .padding(start = 18.dp)
                                                                .align(Alignment.CenterVertically),
                                                            textStyle   =
                                                                TextStyle.Default.copy(color          = MaterialTheme.colorScheme.onPrimary, fontSize       = 15.sp),
                                                            maxLines                = 1,
                                                            cursorBrush             = SolidColor(                                                                        colorResource(R.color.navigation_green)),
                                                            decorationBox           = { innerTextField ->
                                                                // Placeholder while the search text is empty
                                                                if (mspSearchText.value.length == 0) {
                                                                    // The placeholder is drawn before innerTextField, so
                                                                    // it sits under the cursor and disappears as soon as
                                                                    // one character is typed.
                                                                    Text(
                                                                        text      = stringResource(R.string.s247_common_search),
                                                                        modifier  = Modifier
                                                                            .align(Alignment.CenterVertically),
                                                                        fontSize  = 15.sp,
                                                                        fontWeight        = FontWeight.Normal,
                                                                        color     = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f)
                                                                    )
                                                                }
                                                                innerTextField()
                                                            })
                                            }
                                                        // The clear button appears only for non-empty text.
                                                        // It uses its own interaction source with a null
                                                        // indication, so a tap shows no ripple. It empties
                                                        // the text, which restores the full list, and leaves
                                                        // the keyboard open.
                                                        if (mspSearchText.value.length > 0) {
                                                            val mspInteractionSource                                                       = remember { MutableInteractionSource() }
                                                            Row(Modifier
                                                                        .weight(1f)
                                                                        .align(Alignment.CenterVertically)
                                                                        .clickable(           mspInteractionSource,null) {
                                                                            mspSearchText.value = ""
                                                                        },
                                                                Arrangement.Center,
                                                                Alignment.Top) {
                                                                    Icon(
                                                                        painterResource(R.drawable.ic_search_close),"clear"
                                                                    )
                                                            }
                                                        }
                                                        // The down-arrow close row exists only while
                                                        // isKeyboardVisible() returns true. A tap both
                                                        // clears the text and hides the keyboard, so after
                                                        // closing, the list is unfiltered again.
                                                        if (isKeyboardVisible()) {
                                                            val mspCloseShape = RoundedCornerShape(
                                                                topStart        = 0.dp,
                                                                topEnd          = 4.dp,
                                                                bottomEnd       = 4.dp,
                                                                bottomStart     = 0.dp)
                                                            // The close row's background depends on the theme:
                                                            // monitor_list_count_bg in light and
                                                            // backgroundColorDark in dark. The row is clipped so
                                                            // that only its right corners are rounded.
                                                            val mspCloseBackground                  =                             if (isLightTheme()) colorResource(R.color.monitor_list_count_bg) else colorResource(R.color.backgroundColorDark)
                                                            Row(
                                                                Modifier
                                                                    .clip(mspCloseShape)
                                                                    .weight(1f)
                                                                    .height(40.dp)
                                                                    .align(Alignment.CenterVertically)
                                                                    .background(mspCloseBackground)
                                                                    .clickable(         ) {
                                                                        mspSearchText.value = ""
                                                                        keyboardController?.hide()
                                                                    },
                                                                Arrangement.Center,
                                                                Alignment.Top) {

                                                                Icon(
                                                                    painterResource(R.drawable.ic_downarrow),"close search",
                                                                    Modifier
                                                                        .align(Alignment.CenterVertically)
                                                                )
                                                            }
                                                        }
                                        }

                            }

                            // The same fallback covers a null list, an empty server list and a
                            // search that matches nothing; ErrorMessageComposable is called with
                            // no message here.
                            if (customerList.isNullOrEmpty()) {
                                ErrorMessageComposable()
                            } else {
                    // The list background matches the page background choice at the top, so the
                    // list area blends with the column in both themes.
                    val mspListBackground                        = if (isLightTheme()) MaterialTheme.colorScheme.background else MaterialTheme.colorScheme.secondaryContainer
                                // The Box stacks the refresh indicator on top of the list, so the
                                // indicator can be aligned to the top center over the list.
                                Box(Modifier
                                        .fillMaxSize(1f)
                                        .background(                                                    mspListBackground),
                                    Alignment.TopStart,
                                    false) {

                    // The pullRefresh modifier wires the swipe gesture to the onRefresh callback
                    // defined above. The list is also tagged with its current filtered size and
                    // the MSP_DASHBOARD_SCREEN_LIST test tag.
                    val mspListModifier                                =                                         Modifier
                                            .pullRefresh(pullRefreshState)
                                            .fillMaxSize(1f)
                                            .background(                                                        mspListBackground)
                                            .padding(start      = 0.dp, top       = 10.dp, end       = 0.dp, bottom        = 0.dp)
                                            .lazyListLength(customerList.size)
                                            .siteTestTag("MSP_DASHBOARD_SCREEN_LIST")
                                    LazyColumn(mspListModifier) {
                                        // CustomerCardItem receives the whole filtered list and
                                        // returns a function that is invoked with the item scope
                                        // and index. Indices therefore refer to positions in the
                                        // filtered list, not in the original response.
                                        itemsIndexed(customerList) { index, customer ->

                                            CustomerCardItem(customerList, onBoardingViewModel, mContext, mspDashboardViewModel, instances, mainNavController)(this, index)
                                        }
                                    }

                                            // Declared after the LazyColumn, so it draws above the
                                            // list; it spins while isRefreshing is true.
                                            PullRefreshIndicator(
                                                isRefreshing.value,
                                                pullRefreshState, Modifier
                                                    .align(Alignment.TopCenter)
                                            )
                                }
                            }
                        } else {
                            // The BU branch keeps its own search text state and applies the same
                            // lowercase substring filter as the MSP branch.
                            val buSearchText = remember { mutableStateOf("") }
                            val buSearchTextValue = buSearchText.value
                            val buCustomerList = if (buSearchTextValue.length > 0) {
                                customerListState.value.list?.filterIsInstance<Customer>()?.filter {
                                    it.name.lowercase(Locale.getDefault()).contains(
                                        buSearchTextValue.lowercase(Locale.getDefault())
                                    )
                                }
                            } else {
                                customerListState.value.list?.filterIsInstance<Customer>()
                            }

                            // Unlike the MSP box, the BU search row is composed only after the
                            // header search icon sets isSearchVisible.
                            if (isSearchVisible.value) {
                                Row(Modifier
                                        .background(if (isLightTheme()) MaterialTheme.colorScheme.background else MaterialTheme.colorScheme.secondaryContainer),
                                    Arrangement.Start,
                                    Alignment.Top) {
                                    // There is 20dp of top padding in light theme, more than the
                                    // MSP box uses, and none in dark theme.
                                    val buSearchBoxModifier = Modifier.padding(start = 20.dp, top = if (isLightTheme()) 20.dp else 0.dp, end = 20.dp, bottom = 0.dp)
                                        .clickable { searchFocusRequester.requestFocus() }
                                    val buSearchBorder = if (isLightTheme()) colorResource(R.color.searchBorder) else colorResource(R.color.backgroundColorDark)

                                    Row(
                                        buSearchBoxModifier
                                            .border(1.dp, buSearchBorder, RoundedCornerShape(20.dp))
                                            .height(40.dp)
                                            .fillMaxWidth(1f),
                                        Arrangement.Start,
                                        Alignment.Top) {
                                        CompositionLocalProvider(LocalTextSelectionColors provides customTextSelectionColors()) {
                                            // Same single-line field as the MSP version, attached
                                            // to the shared focus requester, with the same 7:1:1
                                            // weight split against the clear and close rows.
                                            BasicTextField(
                                                value = buSearchText.value,
                                                onValueChange = {
                                                    buSearchText.value = it
                                                },
                                                modifier = Modifier
                                                    .focusRequester(searchFocusRequester)
                                                    .weight(7f)
                                                    .padding(start = 18.dp)
                                                    .align(Alignment.CenterVertically),
                                                textStyle =
                                                    TextStyle.Default.copy(color = MaterialTheme.colorScheme.onPrimary, fontSize = 15.sp),
                                                maxLines = 1,
                                                cursorBrush = SolidColor(colorResource(R.color.navigation_green)),
                                                decorationBox = { innerTextField ->
                                                    // Placeholder while the search text is empty
                                                    if (buSearchText.value.length == 0) {
                                                        Text(
                                                            text = stringResource(R.string.s247_common_search),
                                                            modifier = Modifier
                                                                .align(Alignment.CenterVertically),
                                                            fontSize = 15.sp,
                                                            fontWeight = FontWeight.Normal,
                                                            color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f)
                                                        )
                                                    }
                                                    innerTextField()
                                                })
                                        }
                                        // The clear button works as in the MSP box: no ripple, and
                                        // it empties the text without hiding the search row.
                                        if (buSearchText.value.length > 0) {
                                            val buInteractionSource = remember { MutableInteractionSource() }
                                            Row(Modifier
                                                    .weight(1f)
                                                    .align(Alignment.CenterVertically)
                                                    .clickable(buInteractionSource, null) {
                                                        buSearchText.value = ""
                                                    },
                                                Arrangement.Center,
                                                Alignment.Top) {
                                                Icon(
                                                    painterResource(R.drawable.ic_search_close), "clear"
                                                )
                                            }
                                        }
                                        // The close row here is always present while the search
                                        // row is shown, whatever the keyboard state; it does not
                                        // call the keyboard controller.
                                        val buCloseShape = RoundedCornerShape(
                                            topStart = 0.dp,
                                            topEnd = 4.dp,
                                            bottomEnd = 4.dp,
                                            bottomStart = 0.dp)
                                        val buCloseBackground = if (isLightTheme()) colorResource(R.color.monitor_list_count_bg) else colorResource(R.color.backgroundColorDark)
                                        Row(
                                            Modifier
                                                .clip(buCloseShape)
                                                .weight(1f)
                                                .height(40.dp)
                                                .align(Alignment.CenterVertically)
                                                .background(buCloseBackground)
                                                .clickable {
                                                    // Hiding the row and clearing the text happen in one
                                                    // click. After a close, the list is unfiltered and
                                                    // the header search icon reappears.
                                                    isSearchVisible.value = false
                                                    buSearchText.value = ""
                                                },
                                            Arrangement.Center,
                                            Alignment.Top) {
                                            Icon(
                                                painterResource(R.drawable.ic_uparrow), "close search",
                                                Modifier
                                                    .align(Alignment.CenterVertically)
                                            )
                                        }
                                    }
                                }
                            }

                            // A null list, an empty list or a filter with no matches all show the
                            // generic ErrorMessageComposable.
                            if (buCustomerList.isNullOrEmpty()) {
                                ErrorMessageComposable()
                            } else {
                                val buListBackground = if (isLightTheme()) MaterialTheme.colorScheme.background else MaterialTheme.colorScheme.secondaryContainer
                                // The BU list has no pullRefresh modifier and no indicator, and
                                // its top padding is 20dp instead of 10dp; it carries the same
                                // test tag as the MSP list.
                                LazyColumn(Modifier
                                        .fillMaxSize(1f)
                                        .background(buListBackground)
                                        .padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 0.dp)
                                        .lazyListLength(buCustomerList.size)
                                        .siteTestTag("MSP_DASHBOARD_SCREEN_LIST")) {
                                    itemsIndexed(buCustomerList) { index, customer ->
                                        CustomerCardItem(buCustomerList, onBoardingViewModel, mContext, mspDashboardViewModel, instances, mainNavController)(this, index)
                                    }
                                }
                            }
                        }
                    }

                    is ResponseState.FAILURE -> {
                                // On failure, the message carried by the response state is passed
                                // on for display.
                                ErrorMessageComposable(
                                    customerListState.value.message
                                )
                    }
                }
            } else {
                // When offline, a visible progress dialog is closed by emitting false back into
                // the view model's progressDialogState. The effect is keyed on the view model, so
                // it runs once while this branch stays in composition.
                if (isProgressDialogVisible) {
                    LaunchedEffect(mspDashboardViewModel) {
                        mspDashboardViewModel.progressDialogState.emit(false)
                    }
                }

                        // The no-internet message replaces every response state until
                        // networkStatus becomes Available again; the header stays usable.
                        ErrorMessageComposable(
                            stringResource(R.string.s247_common_no_internet_connection)
                        )

            }
        }
    }
}
