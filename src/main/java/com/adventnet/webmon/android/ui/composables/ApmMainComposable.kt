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

/**
 * Screen body: a header with the time filter (plus the transaction filter on the drill-down page),
 * then a pull-to-refresh area driven by responseState, with chat dialogs layered on top according
 * to chatState.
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
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // skipPartiallyExpanded makes show() open the sheet fully. This one sheet state is shared by
    // both filter rows and every bottom sheet on the screen.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    // Pending chat comment. It is held with remember, not rememberSaveable, so it is lost on
    // configuration change.
    var text by remember { mutableStateOf("") }

    // Starts as NonAPIMDownBottomSheet and is shared by DownView and DrillDown, so either one can
    // change the sheet the other sees.
    val downState = remember { mutableStateOf<APIMDownBottomSheet>(APIMDownBottomSheet.NonAPIMDownBottomSheet) }

    // Below API 24 the AnimatedVisibility block is skipped, so the page dots never appear there.
    val showDetailsAnimation = Build.VERSION.SDK_INT > 23
    // Exactly two pages: page 0 is DownView and page 1 is DrillDown. Several header layout choices
    // below depend on currentPage == 1.
    val pagerState = rememberPagerState(0, 0f) {
        2
    }

    KeyboardLifeCycleEventHandler { event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                //Some call back when keyboard is visible
            }

            // Submitting only happens while the chat state offers a positive button. Otherwise a
            // paused keyboard leaves the typed text untouched.
            Lifecycle.Event.ON_PAUSE -> {
                //Some call back when keyboard is hidden
                if (chatState.value.positiveButton != null) {
                    coroutineScope.launch {
                        // text is read when the coroutine runs and is cleared only after a
                        // successful hand-off to the model. An empty field shows a toast instead
                        // of sending.
                        if (text.isNotEmpty()) {
                            model.submitChatDetails(text, ic)
                            text = ""
                        } else {
                            context.showToast(context.getString(R.string.comment_field))
                        }

                    }
                }
            }

            else -> {}
        }
    }

    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { innerPadding ->
        if (showLoading) {
            // Shown on top of the screen content while showLoading is true. Its dismiss callback
            // does nothing, so it disappears only when showLoading turns false.
            ProgressDialog(
                stringResource(R.string.s247_common_loading)
            ) {}
        }

        // The current time filter is copied into the shared selectedTime ref before the reload, so
        // the API call and the later DownView/DrillDown arguments use the same value.
        val pullRefreshState = rememberPullRefreshState(refreshing.value, {
            selectedTime.element = timeFilterState.value
            model.callAPMReportAPI(selectedTime.element, selectedFilter.element)
        })

        // Keyed on a constant, so the collector starts once and survives recompositions.
        // showSnackbar suspends until the snackbar is dismissed, so messages are shown one at a
        // time, in order.
        LaunchedEffect(true) {
            model.snackbarMessage.collect { message ->
                snackbarHostState.showSnackbar(message)
            }
        }

        // Only SHOWCONFIRMATIONPOPUP and SHOWLOADING draw anything. The other states render
        // nothing here.
        when (chatState.value) {
            is OperationChatResponseState.FAILURE -> {

            }

            is OperationChatResponseState.HIDELOADING -> {

            }

            is OperationChatResponseState.SHOWCONFIRMATIONPOPUP -> {
                // In this state data is cast to String and message is force-unwrapped, so both
                // must be set or composition throws.
                AlertDialogComposable(
                    chatState.value.data as String,
                    chatState.value.message!!,
                    chatState.value.positiveButton,
                    chatState.value.cancelButton,
                    onCancelClicked = {
                        chatState.value.apply {
                            // Cancel only reaches the model when a cancel button was supplied.
                            if (cancelButton != null) {
                                model.cancelIncidentChatDialog()
                            }
                        }

                    },
                    onPositiveClicked = {
                        chatState.value.apply {
                            // Positive clicks call the model only when a positive button was
                            // supplied.
                            if (positiveButton != null) {
                                model.scopeEnhancementEnableClicked()
                            }
                        }

                    },
                    onDismiss = {
                        chatState.value.apply {
                            // Same rule as cancel: with no cancel button, dismissing does nothing
                            // and the dialog stays while the state is unchanged.
                            if (cancelButton != null) {
                                model.cancelIncidentChatDialog()
                            }
                        }

                    }
                )
            }

            is OperationChatResponseState.SHOWLOADING -> {
                ProgressDialog(
                    stringResource(R.string.s247_common_loading)
                ) {}
            }

            is OperationChatResponseState.SUCCESS -> {

            }
        }

        val backGroundScreen = when (isLightTheme()) {
            true -> {
                MaterialTheme.colorScheme.background
            }

            else -> {
                MaterialTheme.colorScheme.secondaryContainer
            }
        }
        // innerPadding is applied before the background, and the bottom edge-to-edge inset after
        // it, so the coloured area also covers the inset region.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .background(backGroundScreen)
                .padding(ic.zGeneralUtils.edgeToEdgeInsetsBottom()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {

                if (showDetailsAnimation) {
                    // Visibility follows showDetails, which is set further down from the
                    // response's reason.
                    AnimatedVisibility(showDetails.value) {

                        if (pagerState.currentPage == 1) {
                            dotsPager(pagerState = pagerState, Modifier.fillMaxWidth().align(Alignment.CenterHorizontally).background(MaterialTheme.colorScheme.background), coroutineScope)
                        }

                    }
                }

                // Each filter cell has weight 49f. On page 0 only the time cell exists, so it
                // takes the full row width by itself.
                Row(modifier = Modifier.fillMaxWidth().height(40.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top){


                    // The time-filter flag is set on the model before the shared sheet opens, so
                    // the sheet knows which options to list.
                    Row(modifier = Modifier.weight(49f).background(MaterialTheme.colorScheme.background).clickable {
                        model.showTimeFilterOptions(true)
                        //for filter options
                        coroutineScope.launch {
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

                    // The transaction filter and its divider exist only on the drill-down page.
                    if(pagerState.currentPage == 1){

                        HorizontalDivider(
                            modifier =
                            Modifier
                                .fillMaxHeight()
                                .background(MaterialTheme.colorScheme.background)
                                .padding(horizontal = dimensionResource(R.dimen.margin_medium_))
                                .width(0.8.dp),
                            color = if (isLightTheme()) colorResource(R.color.black)
                            .copy(alpha = 0.1f) else colorResource(R.color.vertical_spacer)
                        )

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
                                        // The icon repeats the row's action. Its own clickable
                                        // takes the tap, so the row handler does not also fire.
                                        model.showTransactionFilterOptions(true)
                                        coroutineScope.launch {
                                            sheetState.show()
                                        }
                                    },
                                tint = MaterialTheme.colorScheme.onPrimary)
                        }
                    }
                }


                // On page 1 this draws a divider plus a 10dp spacer coloured to match the theme
                // background.
                if(pagerState.currentPage == 1){
                    Row(horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top){
                        DividerComposable()
                        Spacer(modifier = Modifier.width(10.dp).background(if (isLightTheme()) MaterialTheme.colorScheme.background else MaterialTheme.colorScheme.secondaryContainer))
                    }

                }

            }

            // pullRefresh goes on this box, so only the response area responds to the pull
            // gesture. The header does not.
            Box(
                modifier = Modifier
                    .pullRefresh(pullRefreshState)
                    .fillMaxSize()
                    .background(if (isLightTheme()) MaterialTheme.colorScheme.background else MaterialTheme.colorScheme.secondaryContainer),
                contentAlignment = Alignment.TopStart){
                when(responseState.value) {
                    is ResponseState.FAILURE -> {
                        ErrorMessageComposable(responseState.value.message)
                    }

                    is ResponseState.LOADING -> {
                        Loader()
                    }

                    is ResponseState.SUCCESS -> {
                        // A 20dp top gap is added in dark theme only.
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
                            // A null list renders an empty column. Each response gets its own
                            // full-size column.
                            responseState.value.list?.let { it ->
                                for (response in it){
                                    Column(modifier = Modifier.fillMaxSize().background(if (isLightTheme()) MaterialTheme.colorScheme.background else MaterialTheme.colorScheme.secondaryContainer),
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.Start) {
                                        // A response with nonzero status and an empty reason gets
                                        // the two-page pager. Any other response shows only
                                        // DownView.
                                        if (response.status != 0){

                                            // This is written during composition for every
                                            // response. With several responses, the last one's
                                            // result decides showDetails, and so whether the page
                                            // dots appear.
                                            showDetails.value = response.reason.isEmpty()
                                            if (showDetails.value){
                                                HorizontalPager(
                                                    state = pagerState ) { page ->
                                                    when(page){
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
                                                            // Both sheets are composed together with the same
                                                            // sheetState, so whichever sheet is shown uses that
                                                            // one shared state.
                                                            if (model.showTransactionMonitorTypeOptions.value){

                                                                BottomsheetListComposable(
                                                                    sheettitle = "Select Monitor",
                                                                    sheetState = sheetState,
                                                                    model,
                                                                    coroutineScope,
                                                                    SheetSections.TRANSACTIONTYPE){

                                                                }


                                                                BottomsheetListComposable(
                                                                    sheettitle = "Select transaction type",
                                                                    sheetState = sheetState,
                                                                    model,
                                                                    coroutineScope,
                                                                    SheetSections.TM){

                                                                }
                                                            }

                                                            // selectedTime and selectedFilterTime both receive
                                                            // the same selectedTime value. appRoutingRequest and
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
                // The indicator is declared last so it draws above the response content, centred
                // at the top of the box.
                PullRefreshIndicator(refreshing.value, pullRefreshState, Modifier.align(Alignment.TopCenter))
            }
        }
    }

}
