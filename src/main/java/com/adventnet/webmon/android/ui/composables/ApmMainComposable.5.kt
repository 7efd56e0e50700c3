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
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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

// This part of the file holds the TracesTab composable. It draws the status card, then a
// search bar while it is shown, then the traces list or the state of the loaded response.
@Composable
fun TracesTab(
    it: ApmResponse,
    basicListIns: State<BasicListMonitors?>,
    bottomState: SheetState,
    coroutineScope: CoroutineScope,
    navRouteState: MutableState<Boolean>,
    tracesFlow: State<ResponseState>,
    apmViewModel: APMViewModel,
    appName: String?,
    type: String,
    period: State<Int>,
    titleState: String?,
    tracesBottomSheet: State<String>,
    mainNavHostController: NavHostController
) {
    val context = LocalContext.current

    Column {
        // The sort label comes from the bottom sheet's current value, so changing that value
        // redraws the card with the new label.
        StatusCardView(
            it,
            basicListIns,
            bottomState,
            coroutineScope,
            navRouteState,
            titleState,
            appName,
            false,
            false,
            apmViewModel.apmSortingFilterValue(tracesBottomSheet.value),
            "apmTraces",
            true
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 10.dp),
            Arrangement.Top,
            Alignment.Start
        ) {
            // The search text is remembered outside the visibility check, so hiding and reopening
            // the bar keeps what was typed. It resets only when this composable leaves the
            // composition.
            var searchTextByUser by remember { mutableStateOf("") }

            if (apmViewModel.isSearchBarVisibility().value) {
                // The border colour follows the theme: the card colour in dark theme and the
                // search border colour in light theme.
                val borderColor = if (!isLightTheme()) {
                    colorResource(id = R.color.mspCardColor)
                } else {
                    colorResource(R.color.searchBorder)
                }
                Row(
                    modifier = Modifier
                        .padding(start = 20.dp, end = 20.dp, bottom = 10.dp)
                        .border(1.dp, borderColor, RoundedCornerShape(20.dp))
                        .background(
                            MaterialTheme.colorScheme.secondaryContainer,
                            RoundedCornerShape(20.dp)
                        )
                        .height(40.dp)
                        .fillMaxWidth(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The selection colours are supplied only to this text field, so the override
                    // does not reach the rest of the screen.
                    CompositionLocalProvider(
                        LocalTextSelectionColors provides customTextSelectionColors(),
                    ) {
                        TextField(
                            value = searchTextByUser,
                            onValueChange = { text -> searchTextByUser = text },
                            singleLine = true
                        )
                    }
                    // The clear and close buttons both take weight 1.5. They split whatever width
                    // the unweighted text field leaves in the row in equal parts.
                    Row(
                        modifier = Modifier
                            .background(MaterialTheme.colorScheme.secondaryContainer)
                            .weight(1.5f)
                            .align(Alignment.CenterVertically)
                            .clickable {
                                /**Clear TextField*/
                                searchTextByUser = ""
                            },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_search_close),
                            contentDescription = "clear"
                        )
                    }

                    val backgroundColor = if (!isLightTheme()) {
                        backGroundColorDark
                    } else {
                        colorResource(id = R.color.monitor_list_count_bg)
                    }
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(topEnd = 4.dp, bottomEnd = 4.dp))
                            .weight(1.5f)
                            .height(40.dp)
                            .width(40.dp)
                            .align(Alignment.CenterVertically)
                            .background(backgroundColor)
                            .clickable {
                                // This only hides the bar. The typed text stays in
                                // searchTextByUser because that state is held above the visibility
                                // check.
                                apmViewModel.isSearchBarVisibility().value = false
                            },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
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

            // Every recomposition redraws from the current response state. START draws nothing
            // below the status card, while LOADING shows the loader in place of the list.
            when (tracesFlow.value) {
                is ResponseState.LOADING -> {
                    Loader()
                }
                is ResponseState.SUCCESS -> {
                    Column(Modifier, Arrangement.Top, Alignment.Start) {
                        // A SUCCESS state must carry a non-null list. A null list throws here
                        // instead of drawing the empty message.
                        val traceList = tracesFlow.value.list!!
                        if (traceList.isEmpty()) {
                            // The search icon is shown only while the loaded list has items. An
                            // empty result hides it so there is nothing to search.
                            apmViewModel.isSearchIconVisibility().value = false
                            Column(
                                Modifier,
                                Arrangement.Top,
                                Alignment.Start
                            ) {
                                ErrorMessageComposable(stringResource(id = R.string.s247_common_no_data_available))
                            }
                        } else {
                            // Any non-empty result turns the search icon back on, even if an
                            // earlier empty result hid it.
                            apmViewModel.isSearchIconVisibility().value = true
                            tracesFlow.value.list?.let { traces ->
                                LazyColumn {
                                    // Each row shows the trace's toString() text, one row per item
                                    // in the loaded list.
                                    items(traces.size) { index ->
                                        Text(text = traces[index].toString())
                                    }
                                }
                            }
                        }
                    }
                }
                is ResponseState.FAILURE -> {
                    // A failed load shows the default error message and leaves the search icon
                    // state unchanged.
                    ErrorMessageComposable()
                }
                is ResponseState.START -> {
                }
            }
        }
    }

}
