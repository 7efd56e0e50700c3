@file:OptIn(ExperimentalMaterial3Api::class)

package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.apm.APMViewModel
import com.adventnet.webmon.android.ui.apm.ApmDatabaseList
import com.adventnet.webmon.android.ui.apm.ApmResponse
import com.adventnet.webmon.android.ui.apm.ApmResponseBasic
import com.adventnet.webmon.android.ui.theme.backGroundColorDark
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.isLightTheme
import kotlinx.coroutines.CoroutineScope

/**
 * Databases tab: the status card at the top, then the database list driven by databaseFlow, with
 * an optional filter bar controlled by the view model's search flags.
 */
@Composable
fun DatabasesTab(
    it: ApmResponse,
    basicListIns: State<List<ApmResponseBasic>?>,
    bottomState: SheetState,
    coroutineScope: CoroutineScope,
    navRouteState: MutableState<Triple<String, String, String>>,
    databaseFlow: State<ResponseState<List<ApmDatabaseList>>>,
    apmViewModel: APMViewModel,
    dbName: String?,
    type: String,
    period: State<String>,
    title: String?,
    databaseBottomSheet: State<String>,
    mainNavHostController: NavHostController,
) {
    val context = LocalContext.current
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The sort label comes from the current bottom-sheet selection, so the card updates
        // whenever databaseBottomSheet changes.
        StatusCardView(
            response = it,
            basicListIns = basicListIns,
            bottomState = bottomState,
            coroutineScope = coroutineScope,
            navRouteState = navRouteState,
            title = title,
            dbName,
            false,
            false,
            apmViewModel.apmSortingFilterValue(databaseBottomSheet.value),
            "apmDatabase",
            true
        )

        // The bottom padding of 10 dp keeps the last list row clear of the screen edge.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Remembered above the state switch, so the query survives changes between LOADING and
            // SUCCESS. It uses remember rather than rememberSaveable, so it is lost when this
            // Column leaves composition or the activity is recreated.
            var searchTxtMain by remember {
                mutableStateOf("")
            }
            // START draws nothing, LOADING shows the loader, and FAILURE shows the default error
            // message. Only SUCCESS reads the list.
            when (databaseFlow.value) {
                is ResponseState.START -> {
                }
                is ResponseState.LOADING -> {
                    Loader()
                }
                is ResponseState.SUCCESS -> {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // A SUCCESS state is assumed to always carry a list; the !! throws if it
                        // is null. An empty list shows the no-data message instead of the search
                        // bar and the list.
                        if (databaseFlow.value.list!!.isEmpty()) {
                            // These flags are written during composition, so they are set again on
                            // every recomposition of this branch. The toolbar search icon is
                            // hidden when there is nothing to filter.
                            apmViewModel.isSearchIconVisibility.value = false
                            ErrorMessageComposable(stringResource(id = R.string.s247_common_no_data_available))

                        } else {
                            // Because this runs on every recomposition with a non-empty list, it
                            // sets the icon flag back to true after a collapse click has set it to
                            // false.
                            apmViewModel.isSearchIconVisibility.value = true
                            if (apmViewModel.isSearchBarVisibility.value) {
                                Row(
                                    modifier = Modifier
                                        .padding(start = 20.dp, end = 20.dp, bottom = 10.dp)
                                        .border(
                                            1.dp,
                                            colorResource(id = if (!isLightTheme()) R.color.mspCardColor else R.color.searchBorder),
                                            RoundedCornerShape(20.dp)
                                        )
                                        .background(
                                            MaterialTheme.colorScheme.secondaryContainer,
                                            RoundedCornerShape(20.dp)
                                        )
                                        .height(40.dp)
                                        .fillMaxWidth(1f),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {

                                    // Overrides text selection handle and highlight colours only
                                    // for the TextField inside this provider.
                                    CompositionLocalProvider(LocalTextSelectionColors provides customTextSelectionColors()) {
                                        // Each edit passes through filterOperationQuery before it
                                        // is stored. The view model's isSearchFilterValue receives
                                        // the same filtered text, so the list and the field show
                                        // the same query.
                                        TextField(
                                            value = searchTxtMain,
                                            onValueChange = {
                                                searchTxtMain = filterOperationQuery(it)
                                                apmViewModel.isSearchFilterValue.value = searchTxtMain
                                            },
                                            maxLines = 1,
                                            singleLine = true,
                                            textStyle = TextStyle(
                                                fontWeight = FontWeight.Normal,
                                                fontSize = 13.sp
                                            ),
                                            colors = TextFieldDefaults.textFieldColors(
                                                containerColor = MaterialTheme.colorScheme.secondaryContainer,
                                                focusedIndicatorColor = Color.Transparent,
                                                disabledPlaceholderColor = MaterialTheme.colorScheme.onPrimary,
                                                cursorColor = MaterialTheme.colorScheme.primary,
                                                disabledLabelColor = MaterialTheme.colorScheme.onPrimary
                                            ),
                                            trailingIcon = {
                                                Row(
                                                    modifier = Modifier
                                                        .clip(
                                                            RoundedCornerShape(
                                                                0.dp, 4.dp, 4.dp, 0.dp
                                                            )
                                                        )
                                                        .weight(1.5f, false)
                                                        .height(40.dp)
                                                        .width(40.dp)
                                                        .align(alignment = Alignment.CenterVertically)
                                                        .background(
                                                            if (!isLightTheme()) backGroundColorDark else colorResource(
                                                                R.color.monitor_list_count_bg
                                                            )
                                                        )
                                                        .clickable {

                                                            // Collapses the search by hiding both the search bar
                                                            // and the toolbar search icon.
                                                            apmViewModel.isSearchIconVisibility.value =
                                                                false
                                                            apmViewModel.isSearchBarVisibility.value =
                                                                false
                                                        },
                                                    horizontalArrangement = Arrangement.Center,
                                                    verticalAlignment = Alignment.Top
                                                ) {

                                                    checkSearchIcon(resourcesId = R.drawable.ic_uparrow)
                                                }
                                            },
                                            modifier = Modifier
                                                .background(MaterialTheme.colorScheme.secondaryContainer)
                                                .wrapContentWidth(Alignment.Start)
                                                .fillMaxWidth(0.7f)
                                                .fillMaxHeight(),
                                            placeholder = {
                                                Text(
                                                    stringResource(id = R.string.s268_apm_filter_query),
                                                    fontSize = 13.sp
                                                )
                                            },

                                            )
                                    }
                                    // The clear button appears only when the query has non-blank
                                    // text, so a whitespace-only query shows no clear button.
                                    if (searchTxtMain.trim().isNotEmpty()) {
                                        Row(
                                            modifier = Modifier
                                                .background(MaterialTheme.colorScheme.secondaryContainer)
                                                .weight(1.5f, false)
                                                .align(alignment = Alignment.CenterVertically)
                                                .clickable {
                                                    // Clearing resets only the local field text.
                                                    searchTxtMain = ""
                                                },
                                            horizontalArrangement = Arrangement.Center,
                                            verticalAlignment = Alignment.Top
                                        ) {
                                            Icon(
                                                painter = painterResource(id = R.drawable.ic_search_close),
                                                contentDescription = "clear"
                                            )
                                        }
                                    }


                                    // Up-arrow button beside the field. It collapses the search
                                    // the same way as the trailing icon inside the TextField.
                                    Row(
                                        modifier = Modifier
                                            .clip(RoundedCornerShape(0.dp, 4.dp, 4.dp, 0.dp))
                                            .weight(1.5f, false)
                                            .height(40.dp)
                                            .width(40.dp)
                                            .align(alignment = Alignment.CenterVertically)
                                            .background(if (!isLightTheme()) backGroundColorDark else colorResource(
                                                R.color.monitor_list_count_bg
                                            ))
                                            .clickable {
                                                apmViewModel.isSearchIconVisibility.value = false
                                                apmViewModel.isSearchBarVisibility.value = false
                                            },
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
                            // The list was already checked non-null above; let just binds it for
                            // the lazy list.
                            databaseFlow.value.list?.let {
                                // The parent Column does not scroll, so the LazyColumn can measure
                                // within the height left by the status card and the search bar.
                                // databasesTabListContent gets the LazyListScope as its last
                                // argument and adds its items to it.
                                LazyColumn() {
                                    databasesTabListContent(
                                        it,
                                        mainNavHostController,
                                        dbName,
                                        type,
                                        apmViewModel,
                                        period, this
                                    )
                                }
                            }
                        }
                    }

                }
                is ResponseState.FAILURE -> {
                    // Uses the default message, unlike the explicit no-data text shown for an
                    // empty success.
                    ErrorMessageComposable()
                }
            }
        }

    }
}
