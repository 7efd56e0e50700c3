package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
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
import androidx.compose.ui.graphics.Color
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

// Status card followed by the exceptions list, with its loading, empty, failure and search-bar states.
@Composable
fun ExceptionsTab(
    it: ApmResponse,
    basicListIns: State<List<ApmResponse>>,
    bottomState: SheetState,
    coroutineScope: CoroutineScope,
    navRouteState: MutableState<String>,
    exceptionsFlow: State<ResponseState<*>>,
    apmViewModel: APMViewModel,
    appName: String?,
    type: String,
    period: State<String>,
    monitorId: String?,
    mainNavHostController: NavHostController
) {
    val context = LocalContext.current
    Column(Modifier, Arrangement.Top, Alignment.Start) {
        // The status card is drawn in every exceptions state, including START, where nothing else
        // is shown below it.
        StatusCardView(
            it,
            basicListIns,
            bottomState,
            coroutineScope,
            navRouteState, monitorId, appName
        )
        Column(
            modifier = Modifier.padding(bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Held above the `when` so the typed query survives while the exceptions state moves
            // through LOADING and back to SUCCESS; keeping it inside the SUCCESS branch would
            // reset it to empty on every reload.
            val searchText = remember { mutableStateOf("") }
            when (exceptionsFlow.value) {
                is ResponseState.SUCCESS -> {
                    Column(
                        Modifier, Arrangement.Top, Alignment.Start
                    ) {
                        // SUCCESS is expected to carry a list; a SUCCESS whose list is null throws
                        // here.
                        val listResponse = exceptionsFlow.value.list!!
                        if (listResponse.isEmpty()) {
                            // The search icon is shown only while there are rows to filter. This
                            // flag is set again on each recomposition of this branch.
                            apmViewModel.isSearchIconVisibility.value = false
                            Column(
                                Modifier, Arrangement.Top, Alignment.Start
                            ) {
                                ErrorMessageComposable(stringResource(id = R.string.s247_common_no_data_available))
                            }
                        } else {
                            // The search bar can appear only when the list is non-empty and the
                            // bar has been opened.
                            apmViewModel.isSearchIconVisibility.value = true
                            if (apmViewModel.isSearchBarVisibility.value) {
                                val searchBarBorder = if (!isLightTheme()) {
                                    colorResource(id = R.color.mspCardColor)
                                } else {
                                    colorResource(id = R.color.searchBorder)
                                }
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(start = 20.dp, end = 20.dp, bottom = 10.dp)
                                        .border(1.dp, searchBarBorder, RoundedCornerShape(20.dp))
                                        .background(
                                            MaterialTheme.colorScheme.secondaryContainer,
                                            RoundedCornerShape(20.dp)
                                        )
                                        .height(40.dp),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // The custom selection colours apply only inside the search
                                    // field's content, not to the rest of the screen.
                                    CompositionLocalProvider(LocalTextSelectionColors provides customTextSelectionColors()) {
                                        this@Row.searchBarContent(
                                            apmViewModel,
                                            type,
                                            appName,
                                            period,
                                            context,
                                            searchText
                                        )
                                    }
                                    // The clear and close buttons take equal weights, so they get
                                    // the same share of the row's remaining width.
                                    Row(
                                        modifier = Modifier
                                            .background(MaterialTheme.colorScheme.secondaryContainer)
                                            .weight(1.5f)
                                            .align(Alignment.CenterVertically)
                                            .clickable {
                                                // Clearing resets only the shared query state.
                                                // Anything driven by the query reacts through the
                                                // same state passed to searchBarContent.
                                                searchText.value = ""
                                            },
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        Icon(
                                            painter = painterResource(id = R.drawable.ic_search_close),
                                            contentDescription = "clear"
                                        )
                                    }
                                    val closeColor = if (!isLightTheme()) {
                                        backGroundColorDark
                                    } else {
                                        colorResource(id = R.color.monitor_list_count_bg)
                                    }
                                    Row(
                                        modifier = Modifier
                                            .clip(
                                                shape = RoundedCornerShape(
                                                    topEnd = 4.dp, bottomEnd = 4.dp
                                                )
                                            )
                                            .weight(1.5f)
                                            .height(40.dp)
                                            .width(40.dp)
                                            .align(Alignment.CenterVertically)
                                            .background(closeColor)
                                            .clickable {
                                                // Hiding the bar leaves searchText as it is, so
                                                // reopening it shows the previous query.
                                                apmViewModel.isSearchBarVisibility.value = false
                                            },
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.Top,
                                    ) {
                                        Icon(
                                            painter = painterResource(id = R.drawable.ic_uparrow),
                                            contentDescription = "close search",
                                            modifier = Modifier
                                                .align(Alignment.CenterVertically)
                                                .padding(end = 10.dp)
                                        )
                                    }
                                }
                            }

                            val isLightThemeEnabled = isLightTheme()
                            // In light theme the card gets a 10% black outline. In dark theme the
                            // same modifier is kept but drawn transparent, so the layout stays the
                            // same in both themes.
                            val border = if (isLightThemeEnabled) colorResource(id = R.color.black)
                                .copy(alpha = 0.1f) else Color.Transparent
                            Card(
                                modifier = Modifier
                                    .padding(horizontal = 20.dp, vertical = 8.dp)
                                    .border(1.dp, border, RoundedCornerShape(5.dp)),
                                shape = RoundedCornerShape(5.dp),
                                colors = CardDefaults.cardColors(
                                    containerColor = MaterialTheme.colorScheme.surface
                                )
                            ) {

                                this@Card.exceptionsCardContent(
                                    exceptionsFlow,
                                    mainNavHostController,
                                    appName,
                                    type,
                                    apmViewModel,
                                    period
                                )
                            }
                        }
                    }
                }

                is ResponseState.START -> {

                }

                is ResponseState.FAILURE -> {
                    // Failure uses the default message, while an empty successful result shows the
                    // explicit no-data text.
                    ErrorMessageComposable()
                }

                is ResponseState.LOADING -> {
                    Loader()
                }
            }
        }
    }
}
