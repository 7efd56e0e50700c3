/*
 * Builds the report screen and a status card in Jetpack Compose. APMScreen sets up a Scaffold with
 * a snackbar host, loading and chat-confirmation dialogs, and a 40dp filter bar whose selectors
 * open a shared modal bottom sheet. Below that is a pull-to-refresh area that draws each item of a
 * successful response either as one DownView or as a two-page pager of DownView and DrillDown.
 * StatusCardView draws one response as a card with a status ring, an icon, type and subtype
 * labels, a colored status word, three metric boxes and a drill-down button. State comes in from
 * the caller and the view model (responseState, chatState, the filter states), and user actions go
 * back out through model calls, the shared sheet state and navRouteState.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

// Versions of APMScreen and StatusCardView written against another monitoring model (API/website
// monitor: DrillDown, BottomsheetListComposable, BasicListModel, the `apm` details, WebmonConstants,
// ...) that this app does not have. Nothing calls them; moved here unchanged from
// ApmMainComposable.kt and kept out of the build (see README).

package com.adventnet.webmon.android.ui.composables

import android.os.Build
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.apm.APMViewModel
import com.adventnet.webmon.android.util.OperationChatResponseState
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.isLightTheme
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.SheetState
import com.adventnet.webmon.android.ui.apm.ApmResponse
import kotlinx.coroutines.CoroutineScope
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForwardIos
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import kotlinx.coroutines.delay
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material3.TextField
import androidx.compose.runtime.CompositionLocalProvider
import com.adventnet.webmon.android.ui.theme.backGroundColorDark
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.ClickableText
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.text.style.TextOverflow
import com.adventnet.webmon.android.ui.apm.ChartData
import com.adventnet.webmon.android.ui.apm.ResponseData
import android.widget.Toast
import androidx.compose.ui.unit.TextUnit
import com.adventnet.webmon.android.util.isConnected
import com.adventnet.webmon.android.util.getStatusIconFromCode
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Tab
import com.adventnet.webmon.android.ui.apm.ApmInsItem
import com.adventnet.webmon.android.ui.apm.BottomSheetItem
import java.util.Locale
import android.content.res.ColorStateList
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.text.KeyboardActionScope
import com.zoho.charts.model.data.BaseDataSet
import com.zoho.charts.model.data.DataSet
import com.zoho.charts.model.data.Entry
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.plot.components.AxisBase
import com.zoho.charts.plot.components.XAxis
import com.zoho.charts.plot.components.YAxis
import com.zoho.charts.plot.container.ComposeContainer
import com.zoho.charts.plot.helper.CommonHelper
import com.zoho.charts.plot.plotdata.BarPlotOptions
import com.zoho.charts.plot.tooltip.TooltipView
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.text.AnnotatedString


/**
 * Draws the whole report screen from state the caller owns. showLoading, refreshing,
 * responseState, chatState and the filter states are read on each composition. selectedTime and
 * selectedFilter are plain Ref holders: writing to them does not trigger recomposition, and the
 * refresh callback and the child views read their current element. showDetails is written here
 * during composition, once per response, and is read by the dots indicator above the list.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)
@Composable
private fun APMScreen(
    showLoading: Boolean,
    refreshing: State<Boolean>,
    model: APMViewModel,
    screenTitle: String,
    showDetails: MutableState<Boolean>,
    onDrillDownClicked: (String, String, String) -> Unit,
    responseState: State<ResponseState>,
    apmReportNavigationCallback: (String?) -> Unit,
    ic: InstanceClass,
    snackbarHostState: SnackbarHostState,
    chatState: State<OperationChatResponseState>,
    timeFilterState: State<String>,
    reportTypeOptions: List<String>,
    ratParam: List<String>,
    transactionFilterState: State<String>,
    replicaNavigationCallback: (String, String) -> Unit,
    selectedTime: Ref.ObjectRef<String>,
    selectedFilter: Ref.ObjectRef<String>
) {
    // The Context is used for the toast in the keyboard handler. The scope comes from
    // rememberCoroutineScope, so coroutines launched from it are cancelled when this composable
    // leaves composition.
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // skipPartiallyExpanded = true makes show() open the sheet straight to full height. This one
    // sheet state is opened by both filter selectors and is also passed to DownView, DrillDown and
    // BottomsheetListComposable, so each caller sets its model flag before calling show().
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    // Holds the pending comment. The ON_PAUSE branch below submits it and then resets it to empty.
    var text by remember { mutableStateOf("") }

    // Starts as NonAPIMDownBottomSheet. The same MutableState instance goes to every DownView and
    // DrillDown call, so a change made by one of them is seen by the others.
    val downState = remember { mutableStateOf<APIMDownBottomSheet>(APIMDownBottomSheet.NonAPIMDownBottomSheet) }

    // True only from API 24 upward. On API 23 and below the AnimatedVisibility block, and the dots
    // indicator inside it, is never composed.
    val showDetailsAnimation = Build.VERSION.SDK_INT > 23
    // Starts at page 0 with offset 0f, and the count lambda always returns 2. Page 0 shows
    // DownView and page 1 shows DrillDown. The filter bar layout, the transaction selector and the
    // divider row below all depend on currentPage == 1.
    val pagerState = rememberPagerState(0, 0f) {
        2
    }

    // The handler reports lifecycle events. Only the ON_PAUSE branch does anything; ON_RESUME and
    // every other event are no-ops.
    KeyboardLifeCycleEventHandler { event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                //Some call back when keyboard is visible
            }

            // A submit is attempted only when the current chat state has a non-null
            // positiveButton. In any other chat state, a pause leaves the text alone.
            Lifecycle.Event.ON_PAUSE -> {
                //Some call back when keyboard is hidden
                if (chatState.value.positiveButton != null) {
                    // Runs in the composition-scoped coroutine. If the screen leaves composition
                    // before submitChatDetails finishes, the work is cancelled with the scope.
                    coroutineScope.launch {
                        // Non-empty text is sent together with ic. Empty text never reaches the
                        // model; it only shows the comment_field toast.
                        if (text.isNotEmpty()) {
                            model.submitChatDetails(text, ic)
                            // Clearing the text after a submit means the next pause finds it empty
                            // and shows the toast rather than sending the same comment again.
                            text = ""
                        } else {
                            // Reached when positiveButton is present but no text has been entered,
                            // for example if the keyboard is closed without typing.
                            context.showToast(context.getString(R.string.comment_field))
                        }

                    }
                }
            }

            else -> {}
        }
    }

    // The snackbar host is attached here so the collector below can show messages. innerPadding
    // from the Scaffold is applied to the outer Column.
    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { innerPadding ->
        if (showLoading) {
            // Drawn over the content whenever showLoading is true. Its dismiss lambda is empty, so
            // the dialog stays until the caller sets showLoading to false.
            ProgressDialog(
                stringResource(R.string.s247_common_loading)
            ) {}
        }

        // Called when the user pulls to refresh. It first copies the current time filter into
        // selectedTime, so the next DownView and DrillDown calls receive the same time that was
        // requested. selectedFilter is passed unchanged. The refreshing value passed here decides
        // whether the indicator shows as active.
        val pullRefreshState = rememberPullRefreshState(refreshing.value, {
            selectedTime.element = timeFilterState.value
            model.callAPMReportAPI(selectedTime.element, selectedFilter.element)
        })

        // Keyed on the constant true, so the collector starts once when this content enters
        // composition and keeps running. showSnackbar suspends until the snackbar is dismissed,
        // which makes messages show one after another rather than replacing each other.
        LaunchedEffect(true) {
            model.snackbarMessage.collect { message ->
                snackbarHostState.showSnackbar(message)
            }
        }

        // Only SHOWCONFIRMATIONPOPUP and SHOWLOADING draw anything. FAILURE, HIDELOADING and
        // SUCCESS draw nothing, so moving to one of them removes whatever dialog the previous
        // state showed.
        when (chatState.value) {
            is OperationChatResponseState.FAILURE -> {

            }

            is OperationChatResponseState.HIDELOADING -> {

            }

            is OperationChatResponseState.SHOWCONFIRMATIONPOPUP -> {
                // data is cast to String and message is asserted non-null, so this state must
                // carry both or the cast or the !! throws. A missing button label becomes an empty
                // string through orEmpty().
                AlertDialogComposable(
                    chatState.value.data as String,
                    chatState.value.message!!,
                    chatState.value.positiveButton.orEmpty(),
                    chatState.value.cancelButton.orEmpty(),
                    onNegativeButtonClicked = {
                        chatState.value.apply {
                            // The cancel action reaches the model only when a cancel label exists.
                            // With cancelButton null, the click does nothing and the dialog stays
                            // in this state.
                            if (cancelButton != null) {
                                model.cancelIncidentChatDialog()
                            }
                        }

                    },
                    onPositiveButtonClicked = {
                        chatState.value.apply {
                            // Forwards the confirm click only when positiveButton is set. That
                            // same field decides, in the ON_PAUSE branch above, whether a pending
                            // comment is sent.
                            if (positiveButton != null) {
                                model.scopeEnhancementEnableClicked()
                            }
                        }

                    },
                    onDismiss = {
                        chatState.value.apply {
                            // Dismissing by tapping outside or pressing back follows the same rule
                            // as the cancel button, so both paths end in cancelIncidentChatDialog.
                            if (cancelButton != null) {
                                model.cancelIncidentChatDialog()
                            }
                        }

                    }
                )
            }

            is OperationChatResponseState.SHOWLOADING -> {
                // A second loading dialog driven by chatState, separate from showLoading. Both can
                // be on screen together when both are active.
                ProgressDialog(
                    stringResource(R.string.s247_common_loading)
                ) {}
            }

            is OperationChatResponseState.SUCCESS -> {

            }
        }

        // Light theme uses the background color and dark theme uses secondaryContainer. The same
        // choice is repeated inline for the page-1 spacer, the refresh Box and each response
        // Column.
        val backGroundScreen = when (isLightTheme()) {
            true -> {
                MaterialTheme.colorScheme.background
            }

            else -> {
                MaterialTheme.colorScheme.secondaryContainer
            }
        }
        // The background is applied before the bottom inset padding from
        // ic.zGeneralUtils.edgeToEdgeInsetsBottom(), so the color also fills the inset area.
        // innerPadding is applied before the background, so the Scaffold slot areas stay
        // uncolored.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .background(backGroundScreen)
                .padding(ic.zGeneralUtils.edgeToEdgeInsetsBottom()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            // Groups the dots indicator, the filter bar and the page-1 divider row so they stack
            // above the refresh area.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {

                // The dots indicator is drawn only when three conditions all hold: the API level
                // check passed, showDetails is true, and the pager is on page 1.
                if (showDetailsAnimation) {
                    AnimatedVisibility(showDetails.value) {

                        if (pagerState.currentPage == 1) {
                            // Receives the same pagerState and coroutine scope as the
                            // HorizontalPager below, so the indicator follows the page the user
                            // has swiped to.
                            dotsPager(pagerState = pagerState, Modifier.fillMaxWidth().align(Alignment.CenterHorizontally).background(MaterialTheme.colorScheme.background), coroutineScope)
                        }

                    }
                }

                // A fixed 40dp filter bar. On page 0 it shows only the time selector, with its
                // content centered. On page 1 a divider and the transaction selector are added,
                // and both selectors use weight 49f, so they split the row equally.
                Row(modifier = Modifier.fillMaxWidth().height(40.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top){


                    // Tapping the time selector first sets the time-filter flag on the model,
                    // synchronously. show() is launched afterwards, so the flag is already set
                    // when the sheet opens.
                    Row(modifier = Modifier.weight(49f).background(MaterialTheme.colorScheme.background).clickable {
                        model.showTimeFilterOptions(true)
                        //for filter options
                        coroutineScope.launch {
                            // show() is a suspend call on the sheet state, so it has to run inside
                            // the launched coroutine.
                            sheetState.show()
                        }
                    }
                        .padding(top = 8.dp, bottom = 8.dp),
                        horizontalArrangement = if(pagerState.currentPage == 1) Arrangement.SpaceBetween else Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically) {

                        //TextView
                        Text(
                            text = model.apmTimeFilter(timeFilterState.value),
                            modifier =
                            if (pagerState.currentPage == 1) Modifier.padding(start = 20.dp)
                            else Modifier,
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontSize = 14.sp
                        )

                        //Icon
                        Icon(
                            painter = painterResource(R.drawable.ic_downarrow),
                            contentDescription = "arrow",
                            modifier =
                            if (pagerState.currentPage == 1)  Modifier.padding(end = 8.dp).padding(horizontal = dimensionResource(R.dimen.margin_medium_))
                            else Modifier.padding(horizontal = dimensionResource(R.dimen.margin_medium_)),
                            tint = MaterialTheme.colorScheme.onPrimary)
                    }

                    // The divider and the transaction selector exist only on page 1. On page 0
                    // they leave composition entirely, rather than being hidden.
                    if(pagerState.currentPage == 1){

                        // A 0.8dp line that fills the bar height. Its color is black at 10 percent
                        // alpha in light theme and vertical_spacer in dark theme.
                        VerticalDivider(
                            modifier =
                            Modifier
                                .fillMaxHeight()
                                .background(MaterialTheme.colorScheme.background)
                                .padding(horizontal = dimensionResource(R.dimen.margin_medium_))
                                .width(0.8.dp),
                            color = if (isLightTheme()) colorResource(R.color.black)
                            .copy(alpha = 0.1f) else colorResource(R.color.vertical_spacer)
                        )

                        // Mirrors the time selector. It sets the transaction-filter flag on the
                        // model before opening the shared sheet, and its label text comes from
                        // transactionFilter(transactionFilterState.value).
                        Row(modifier = Modifier.weight(49f).background(MaterialTheme.colorScheme.background).clickable {
                            model.showTransactionFilterOptions(true)
                            coroutineScope.launch {
                                sheetState.show()
                            }
                        }
                            .padding(top = 8.dp, bottom = 8.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically) {

                            //TextView
                            Text(
                                text = model.transactionFilter(transactionFilterState.value),
                                modifier = Modifier.padding(start = 20.dp),
                                color = MaterialTheme.colorScheme.onPrimary,
                                fontSize = 14.sp
                            )

                            //Icon
                            Icon(painter = painterResource(R.drawable.ic_downarrow),
                                contentDescription = "arrow",
                                modifier =
                                Modifier
                                    .padding(end = 8.dp)
                                    .padding(horizontal = dimensionResource(R.dimen.margin_medium_))
                                    .clickable {
                                        // The icon has its own clickable that repeats the row's
                                        // action, so a tap on the arrow opens the same transaction
                                        // sheet as a tap anywhere on the row.
                                        model.showTransactionFilterOptions(true)
                                        coroutineScope.launch {
                                            sheetState.show()
                                        }
                                    },
                                tint = MaterialTheme.colorScheme.onPrimary)
                        }
                    }
                }


                // On page 1, a divider is drawn under the filter bar, followed by a 10dp spacer
                // painted in the theme background color.
                if(pagerState.currentPage == 1){
                    Row(horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top){
                        // DividerComposable and the spacer sit side by side in a Row, because they
                        // are laid out horizontally under the two selectors.
                        DividerComposable()
                        Spacer(modifier = Modifier.width(10.dp).background(if (isLightTheme()) MaterialTheme.colorScheme.background else MaterialTheme.colorScheme.secondaryContainer))
                    }

                }

            }

            // pullRefresh is on the Box that wraps every response state, so the pull gesture also
            // works over the error message and the loader. The indicator is added last inside the
            // Box, so it is drawn above the content.
            Box(
                modifier = Modifier
                    .pullRefresh(pullRefreshState)
                    .fillMaxSize()
                    .background(if (isLightTheme()) MaterialTheme.colorScheme.background else MaterialTheme.colorScheme.secondaryContainer),
                contentAlignment = Alignment.TopStart){
                // FAILURE shows the state's message, LOADING shows a loader, SUCCESS draws the
                // list, and START draws nothing.
                when(responseState.value) {
                    is ResponseState.FAILURE -> {
                        // Passes responseState.value.message as it is. This branch does not read
                        // the list.
                        ErrorMessageComposable(responseState.value.message)
                    }

                    is ResponseState.LOADING -> {
                        Loader()
                    }

                    is ResponseState.SUCCESS -> {
                        // In dark theme the list gets a 20dp top gap; in light theme it starts
                        // directly under the filter bar.
                        val topMargin = when (isLightTheme()){
                            true -> {
                                0.dp
                            }

                            else -> {
                                20.dp
                            }
                        }
                        Column(modifier = Modifier.fillMaxSize().padding(top = topMargin),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start) {
                            // A null list draws nothing. Otherwise each response gets its own
                            // full-size Column, and the Columns are placed one under another.
                            responseState.value.list?.let { it ->
                                for (response in it){
                                    Column(modifier = Modifier.fillMaxSize().background(if (isLightTheme()) MaterialTheme.colorScheme.background else MaterialTheme.colorScheme.secondaryContainer),
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.Start) {
                                        // A response with status 0 always gets the plain DownView.
                                        // Any other status checks reason to choose between the
                                        // pager and DownView.
                                        if (response.status != 0){

                                            // Writes the shared showDetails during composition: an
                                            // empty reason sets it to true, any other reason sets
                                            // it to false. With several responses, the value left
                                            // behind is the one from the last non-zero-status
                                            // response, and that value also controls the dots
                                            // indicator above.
                                            showDetails.value = response.reason.isEmpty()
                                            if (showDetails.value){
                                                // A two-page pager on the shared pagerState. Swiping
                                                // or a page change from dotsPager switches between
                                                // DownView and DrillDown.
                                                HorizontalPager(
                                                    state = pagerState ) { page ->
                                                    when(page){
                                                        // Page 0 is given the same DownView arguments as the
                                                        // non-pager branches, so swiping back shows the same
                                                        // summary.
                                                        0 -> {
                                                            DownView(
                                                                response = response,
                                                                downState,
                                                                sheetState,
                                                                coroutineScope,
                                                                model.navRouteState,
                                                                selectedTime =  selectedTime.element,
                                                                screenTitle = screenTitle
                                                            )
                                                        }
                                                        else -> {
                                                            // While the model's
                                                            // showTransactionMonitorTypeOptions flag is true,
                                                            // two sheet lists are composed on page 1, one for
                                                            // TRANSACTIONTYPE and one for TM, both tied to the
                                                            // shared sheetState. Both trailing lambdas are
                                                            // empty.
                                                            if (model.showTransactionMonitorTypeOptions.value){

                                                                // The title is "Select Monitor" but the section
                                                                // passed is TRANSACTIONTYPE. The title and the
                                                                // section are two separate arguments.
                                                                BottomsheetListComposable(
                                                                    sheettitle = "Select Monitor",
                                                                    sheetState = sheetState,
                                                                    model,
                                                                    coroutineScope,
                                                                    SheetSections.TRANSACTIONTYPE){

                                                                }


                                                                // The title is "Select transaction type" but the
                                                                // section passed is TM. This is the mirror image of
                                                                // the list above.
                                                                BottomsheetListComposable(
                                                                    sheettitle = "Select transaction type",
                                                                    sheetState = sheetState,
                                                                    model,
                                                                    coroutineScope,
                                                                    SheetSections.TM){

                                                                }
                                                            }

                                                            // selectedTime.element is passed both as
                                                            // selectedTime and as selectedFilterTime. The
                                                            // current transaction filter, ratParam and
                                                            // model.transactionFilterOptions are passed along,
                                                            // and the three-string click callback goes straight
                                                            // to model.onDrillDownClicked. appRoutingRequest and
                                                            // unAttachedTM are passed as empty strings.
                                                            DrillDown(
                                                                response = response,
                                                                downState,
                                                                sheetState,
                                                                coroutineScope,
                                                                model.navRouteState,
                                                                selectedTime =  selectedTime.element,
                                                                screenTitle,
                                                                selectedFilterTime = selectedTime.element,
                                                                transactionFilterState = transactionFilterState.value,
                                                                viewModel =  model,
                                                                onDrillDownClicked = {  param1, param2, param3 ->
                                                                    model.onDrillDownClicked(param1, param2, param3)
                                                                },
                                                                ratCombinedValues = ratParam,
                                                                transactionFilterOptions = model.transactionFilterOptions,
                                                                appRoutingRequest = "",
                                                                unAttachedTM = ""
                                                            )
                                                        }
                                                    }

                                                }

                                            } else {
                                                // A non-zero status with a non-empty reason reaches
                                                // this branch. It shows only the page-0 summary,
                                                // without the pager, and showDetails stays false.
                                                DownView(
                                                    response = response,
                                                    downState,
                                                    sheetState,
                                                    coroutineScope,
                                                    model.navRouteState,
                                                    selectedTime = selectedTime.element,
                                                    screenTitle = screenTitle
                                                )
                                            }

                                        } else {
                                            // Status 0 takes this path whatever its reason, and
                                            // showDetails is not written for that response.
                                            DownView(
                                                response = response,
                                                downState,
                                                sheetState,
                                                coroutineScope,
                                                model.navRouteState,
                                                selectedTime =  selectedTime.element,
                                                screenTitle = screenTitle
                                            )
                                        }
                                    }


                                }
                            }
                        }
                    }

                    is ResponseState.START -> {}
                }
                // Placed at the top center of the refresh Box. It shows whenever refreshing.value
                // is true, or while the user is pulling.
                PullRefreshIndicator(refreshing.value, pullRefreshState, Modifier.align(Alignment.TopCenter))
            }
        }
    }

}

/**
 * Draws one response as a card. While loading is true, the ring and status text turn themeBlue,
 * the metric boxes show "0" and the drill-down button is disabled. When success is false, the
 * error status text and the failure color are used whatever status the response holds.
 */
@Composable
fun StatusCardView(
    response: ApmResponse,
    basicListIns: State<List<BasicListModel>>,
    bottomState: SheetState,
    coroutineScope: CoroutineScope,
    navRouteState: MutableState<String?>,
    type: String?,
    subType: String?,
    loading: Boolean,
    success:Boolean,

    ) {
    // Used to read string resources outside of stringResource, including inside the status mapping
    // below.
    val context = LocalContext.current
    // statusText and currentStatusColor start as the unknown text and the failure color. The
    // status row reassigns them before the Text reads them, so the values shown are the ones
    // computed in the same composition.
    var statusText by remember { mutableStateOf(context.getString(R.string.unknown)) }
    var currentStatusColor by remember { mutableIntStateOf(R.color.status_failiure) }
    // Written only by the availability branch of the metrics row, where it holds the last accepted
    // value, from "0" to "100".
    var availability by remember { mutableStateOf("") }
    var uptime by remember { mutableStateOf("") }
    var pageSize by remember { mutableStateOf("") }
    // The first choice of ring color. It is true when the load failed, or when the status is
    // neither UP nor SLOW. For example, DOWN or a null apm gives true, and UP with success gives
    // false. The status row later recomputes the same result. isAlternate is a plain local
    // variable, so the border, which is built first, uses this value.
    var isAlternate = !success || (response.apm?.status != WebmonConstants.UP && response.apm?.status != WebmonConstants.SLOW)

    // A full-width surface-colored card with 4dp elevation and 20dp side insets, sized to its
    // content.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 2.dp)
            .wrapContentHeight(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        // The column holds the header row, a divider, the metrics row and the drill-down button,
        // in that order.
        Column(
            modifier = Modifier
                .padding(10.dp)
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top
        ) {
            Row(
                modifier = Modifier
                    .padding(5.dp, 5.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // A 40dp circle, where RoundedCornerShape(50) means 50 percent corners, with a
                // 2.5dp border. The border is themeBlue while loading; otherwise it uses
                // alternateHighlightBorderColor when isAlternate is true and highlightBorderColor
                // when it is false.
                Box(
                    modifier = Modifier
                        .size(40.dp, 40.dp)
                        .clip(
                            RoundedCornerShape(50)
                        )
                        .border(
                            2.5.dp, if (loading) colorResource(R.color.themeBlue) else when (isAlternate) {
                                true -> {
                                    colorResource(alternateHighlightBorderColor)
                                }

                                false -> {
                                    colorResource(highlightBorderColor)
                                }
                            },
                            shape = RoundedCornerShape(50)
                        )
                )
                // name and icon are declared without values and assigned exactly once in the
                // branch below, so both stay read-only.
                val name: String
                val icon: Int?
                if (type == "DNS Resolve") {
                    name = response.apm?.dnsResolve ?: ""
                    icon = R.drawable.ic_dns
                } else {
                    name = response.apm?.url?.toLowerCase() ?: ""
                    icon = basicListIns.value.let {
                        getIconFromList(it = it, data = name, defaultId = R.drawable.url)
                    }
                }
                // The name string is the image model. ic_explore is shown while the image loads
                // and also if loading fails, which covers an empty name.
                AsyncImage(
                    name,
                    contentDescription = context.getString(R.string.app_name),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .size(35.dp),
                    placeholder = painterResource(id = R.drawable.ic_explore),
                    error = painterResource(id = R.drawable.ic_explore)

                )
                Column(
                    verticalArrangement = Arrangement.Center,
                    modifier = Modifier.padding(start = 10.dp)
                ) {
                    // The type label is sized between 10sp and 14sp in 1sp steps. The subtype
                    // label below uses 8sp to 12sp in the onSurfaceVariant color.
                    AutoSizeText(
                        text = type,
                        modifier = Modifier,
                        minFontSize = 10.sp,
                        maxFontSize = 14.sp,
                        stepSize = 1.sp,
                        style = MaterialTheme.typography.titleMedium,
                        textAlign = TextAlign.Start,
                        fontSize = 14.sp
                    )
                    Spacer(Modifier.height(5.dp))
                    AutoSizeText(
                        text = subType,
                        modifier = Modifier,
                        minFontSize = 8.sp,
                        maxFontSize = 12.sp,
                        stepSize = 1.sp,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelMedium,
                        textAlign = TextAlign.Start,
                        fontSize = 12.sp
                    )
                }
                // The weighted spacer takes up the free space, which pushes the status row to the
                // end of the header.
                Spacer(modifier = Modifier.weight(1f))
                // This end-aligned row recomputes the status on every composition before drawing
                // the colored status word.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(4.dp, 1.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.End
                ) {
                    // When success is true, the status maps as follows: UP gives the up text and
                    // status_up; SLOW gives the slow text and status_slow; DOWN gives the down
                    // text and status_failiure. Any other value, including null, gives the
                    // status_error text and status_failiure. isAlternate is set to false for UP
                    // and SLOW only.
                    statusText = if (success) {
                        isAlternate = when (response.apm?.status) {
                            WebmonConstants.UP -> {
                                currentStatusColor = R.color.status_up
                                false
                            }

                            WebmonConstants.SLOW -> {
                                currentStatusColor = R.color.status_slow
                                false
                            }

                            WebmonConstants.DOWN -> {
                                currentStatusColor = R.color.status_failiure
                                true
                            }

                            else -> {
                                currentStatusColor = R.color.status_failiure
                                true
                            }
                        }
                        when (response.apm?.status) {
                            WebmonConstants.UP -> {
                                context.getString(R.string.up)
                            }

                            WebmonConstants.SLOW -> {
                                context.getString(R.string.slow)
                            }

                            WebmonConstants.DOWN -> {
                                context.getString(R.string.down)
                            }

                            else -> {
                                context.getString(R.string.status_error)

                            }
                        }
                    } else {
                        // When success is false, the status field is not read. The result is
                        // always error text, the failure color, and the alternate ring flag.
                        isAlternate = true
                        currentStatusColor = R.color.status_failiure
                        context.getString(R.string.status_error)
                    }
                    // While loading, the status text is themeBlue whatever the computed status,
                    // which matches the themeBlue ring.
                    Text(
                        text = statusText,
                        fontSize = 14.sp,
                        color = colorResource(
                            id = if (loading) R.color.themeBlue else currentStatusColor
                        ),
                    )
                }
            }
            // Separates the header from the three metric boxes.
            Divider()
            // The three boxes share the width equally through weight 1F. A 16dp top padding sets
            // them apart from the divider.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.dp, 1.dp)
                    .padding(top = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Availability parses avail as an Int, and values outside 0 to 100 show "0". For
                // example, "98" gives "98", "150" gives "0" and "-1" gives "0". A missing or
                // non-integer avail makes the let return null, so the box receives null.
                StatusInfoBoxSmall(context.getString(R.string.availability),
                    when (loading) {
                        true -> {
                            "0"
                        }

                        false -> {
                            response.apm?.avail?.toIntOrNull()?.let {
                                if (it < 0 || it > 100) {
                                    availability = "0"
                                } else {
                                    availability = it.toString()
                                }
                                availability
                            }
                        }
                    }, modifier = Modifier.weight(1F)

                )
                // Uptime is formatted from the whole response by getFormattedUptimeValue. While
                // loading it shows "0".
                StatusInfoBoxSmall(
                    stringResource(id = R.string.uptime),
                    when (loading) {
                        true -> {
                            "0"
                        }

                        false -> {
                            getFormattedUptimeValue(response)
                        }
                    },
                    modifier = Modifier.weight(1F)
                )
                // Page size shows the pageSize string as it is. It falls back to "0" when apm is
                // null, when pageSize is null, or when pageSize is empty.
                StatusInfoBoxSmall(
                    stringResource(id = R.string.page_size),
                    when (loading) {
                        true -> {
                            "0"
                        }

                        false -> {
                            response.apm.let {
                                if (it != null && it.pageSize != null && it.pageSize.isNotEmpty()) {
                                    it.pageSize
                                } else {
                                    "0"
                                }
                            }
                        }
                    },
                    modifier = Modifier.weight(1F)
                )
            }

            // Places the drill-down button in the bottom-end corner, with 5dp of padding from the
            // card edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 5.dp, end = 5.dp), contentAlignment = Alignment.BottomEnd
            ) {
                Row(
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Spacer(Modifier.height(10.dp))

                    // A click stores the response url in navRouteState, then opens bottomState
                    // after a 10ms delay inside the launched coroutine. The url is written
                    // synchronously, so it is already set when show() runs. The button is disabled
                    // while loading.
                    Button(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .height(24.dp), onClick = {
                            navRouteState.value = response.apm?.url
                            coroutineScope.launch {
                                delay(10)
                                bottomState.show()
                            }
                        },
                        colors = ButtonColors(
                            containerColor = MaterialTheme.colorScheme.onTertiaryContainer.copy(
                                alpha = 0.1f
                            ),
                            contentColor = MaterialTheme.colorScheme.onBackground,
                            disabledContentColor = MaterialTheme.colorScheme.onBackground.copy(
                                alpha = 0.2f
                            ),
                            disabledContainerColor = MaterialTheme.colorScheme.onTertiaryContainer.copy(
                                alpha = 0.2f
                            ),
                        ),
                        contentPadding = PaddingValues(
                            start = 2.dp, end = 2.dp
                        ),
                        shape = RoundedCornerShape(5.dp),
                        enabled = if (loading) false else true
                    ) {
                        // The label and the 11dp arrow icon share the same drilldown string, which
                        // the icon also uses as its content description.
                        Text(
                            text = stringResource(id = R.string.drilldown),
                            fontSize = 12.sp, modifier = Modifier.padding(horizontal = 2.dp)
                        )
                        Icon(
                            Icons.Filled.ArrowForwardIos,
                            stringResource(id = R.string.drilldown),
                            tint = MaterialTheme.colorScheme.onSurface,
                            modifier = Modifier.size(11.dp)
                        )

                    }
                }
            }
        }
    }
}
