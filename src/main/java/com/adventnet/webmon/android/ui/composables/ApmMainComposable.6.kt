package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.apm.APMViewModel
import com.adventnet.webmon.android.ui.apm.ApmResponse
import com.adventnet.webmon.android.ui.theme.backGroundColorDark
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.isLightTheme
import kotlinx.coroutines.CoroutineScope

// Transactions tab of the APM main screen: a status card, an optional search bar with its clear
// and close actions, and the list of transactions or a loading, error or empty state.
@ExperimentalMaterial3Api
@Composable
fun TransactionsTab(
    it: ApmResponse, basicListIns: State<*>,
    bottomState: SheetState,
    coroutineScope: CoroutineScope,
    navRouteState: MutableState<String>,
    transactionsFlow: State<ResponseState<List<*>>>,
    apmViewModel: APMViewModel,
    fromDate: String?,
    type: String,
    period: State<String>,
    toDate: String?,
    bottomBarState: State<String>,
    tracesBottomSheet: State<String>,
    mainNavHostController: NavHostController
) {
    // Read once here in composable scope, because the search field needs a Context and cannot look
    // it up on its own.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // The status card is always given "apmTransactions" as its type, whatever `type` holds.
        // `isNotErrors` is false only while the bottom bar value is exactly "TransactionsErrors".
        StatusCardView(
            it, basicListIns, bottomState, coroutineScope,
            navRouteState, toDate, fromDate,
            tracesBottomSheet = apmViewModel.apmSortingFilterValue(tracesBottomSheet.value),
            type = "apmTransactions",
            isNotErrors = (bottomBarState.value != "TransactionsErrors")
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 10.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Remembered above the `when`, so typed text survives switches between loading,
            // success and failure while this column stays in the composition. The clear action
            // resets it to an empty string.
            val searchText = remember { mutableStateOf("") }
            when (transactionsFlow.value) {
                is ResponseState.LOADING -> {
                    // While loading, the search bar and list are not shown, but `searchText` keeps
                    // its value.
                    Loader()
                }

                is ResponseState.SUCCESS -> {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top
                    ) {
                        // A SUCCESS state must carry a non-null list. A null list throws here
                        // instead of showing the empty message.
                        val aList = transactionsFlow.value.list!!
                        if (aList.isEmpty()) {
                            // The search icon is tied to having data. An empty result hides it, so
                            // search cannot be opened over the no-data message.
                            apmViewModel.isSearchIconVisibility().value = false
                            ErrorMessageComposable(
                                stringResource(
                                    id = R.string.s247_common_no_data_available
                                )
                            )
                        } else {
                            // This runs on every composition of a non-empty success, so the icon
                            // turns back on even after the close action below has hidden it.
                            apmViewModel.isSearchIconVisibility().value = true
                            // The search bar is only reachable with a non-empty list, because this
                            // check sits inside the non-empty branch.
                            if (apmViewModel.isSearchBarVisibility().value) {
                                Row(
                                    modifier = Modifier
                                        .padding(start = 20.dp, end = 20.dp, bottom = 10.dp)
                                        .border(
                                            1.dp, if (!isLightTheme()) colorResource(R.color.mspCardColor) else
                                                colorResource(R.color.searchBorder),
                                            RoundedCornerShape(20.dp)
                                        )
                                        .background(
                                            color = MaterialTheme.colorScheme.secondaryContainer,
                                            shape = RoundedCornerShape(20.dp)
                                        )
                                        .height(40.dp)
                                        .fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // The custom selection colours are scoped to the search field
                                    // only and do not reach the list below.
                                    CompositionLocalProvider(
                                        LocalTextSelectionColors
                                            provides customTextSelectionColors()
                                    ) {
                                        // `context` and `searchText` are passed through so the
                                        // field can read and update the shared query. The other
                                        // arguments give it the current period, tab and sort
                                        // values.
                                        searchFieldContent(
                                            this, apmViewModel, period,
                                            bottomBarState, tracesBottomSheet,
                                            type, fromDate, context, searchText
                                        )
                                    }
                                    // The clear action only empties the query and keeps the bar
                                    // open. It shares the row by weight with the close action, and
                                    // both use 1.5f.
                                    Row(
                                        modifier = Modifier
                                            .background(color = MaterialTheme.colorScheme.secondaryContainer)
                                            .weight(1.5f)
                                            .align(Alignment.CenterVertically)
                                            .clickable(onClick = {
                                                searchText.value = ""
                                            }),
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        Icon(
                                            painter = painterResource(id = R.drawable.ic_search_close),
                                            contentDescription = "clear"
                                        )
                                    }
                                    // The close action hides both the bar and the icon. It leaves
                                    // `searchText` unchanged, so the old query is still there when
                                    // the bar reopens.
                                    Row(
                                        modifier = Modifier
                                            .clip(
                                                RoundedCornerShape(
                                                    topEnd = 4.dp,
                                                    bottomEnd = 4.dp
                                                )
                                            )
                                            .weight(1.5f)
                                            .height(40.dp)
                                            .width(40.dp)
                                            .align(Alignment.CenterVertically)
                                            .background(
                                                if (!isLightTheme()) backGroundColorDark else colorResource(
                                                    id =
                                                    R.color.monitor_list_count_bg
                                                )
                                            )
                                            .clickable(onClick = {
                                                apmViewModel.isSearchBarVisibility().value = false
                                                apmViewModel.isSearchIconVisibility().value = false
                                            }),
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        Icon(
                                            painter = painterResource(id = R.drawable.ic_uparrow),
                                            contentDescription = "close search",
                                            modifier = Modifier.align(Alignment.CenterVertically)
                                        )
                                    }
                                }
                            }
                            // At this point the list is known to be non-empty. Transactions render
                            // in a lazy column, so only visible rows are composed.
                            transactionsFlow.value.list?.let { transactions ->
                                LazyColumn {
                                    transactionsList(
                                        transactions,
                                        mainNavHostController,
                                        fromDate,
                                        type,
                                        apmViewModel,
                                        period,
                                        bottomBarState,
                                        this
                                    )
                                }
                            }
                        }
                    }
                }

                is ResponseState.FAILURE -> {
                    // A failure shows the default error message without the search bar. Search
                    // icon visibility keeps whatever value it last had.
                    ErrorMessageComposable()
                }

                is ResponseState.START -> {}
            }
        }
    }
}
