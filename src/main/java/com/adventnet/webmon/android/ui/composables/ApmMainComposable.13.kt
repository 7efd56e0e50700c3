@file:OptIn(ExperimentalMaterial3Api::class)

package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.apm.APMViewModel
import com.adventnet.webmon.android.ui.apm.ApmInsItem
import com.adventnet.webmon.android.ui.apm.ApmResponse
import com.adventnet.webmon.android.ui.apm.BottomSheetItem
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Top app bar actions: search, incident chat and settings.
@Composable
fun RowScope.topBarActions(
    model: APMViewModel,
    isSearchAvailable: Boolean,
    searchIconVisible: MutableState<Boolean>,
    pagerState: PagerState,
    scope: CoroutineScope,
    sheetState: SheetState,
    monitorName: String?,
    monitorIdRef: Ref.ObjectRef<String>,
    periodState: State<String>,
    context: Context,
) {
    // The search icon stays hidden while the search bar is open.
    if (!model.isSearchBarVisibility.value) {
        // No search on the summary (0) and errors (5) pages
        if (isSearchAvailable && searchIconVisible.value && pagerState.currentPage != 0 && pagerState.currentPage != 5) {
            IconButton(onClick = {
                model.isSearchIconVisibility.value = true
                model.isSearchBarVisibility.value = true
            }) {
                Icon(Icons.Default.Search, contentDescription = null)
            }
        }
    }
    AnimatedVisibility(visible = model.zPreferenceUtils.isIncidentChatAvailableForThisUser()) {
        IconButton(onClick = {
            if (monitorName != null) {
                // Reads the Ref when clicked, so the chat opens for the instance chosen last.
                // Without a monitor name, the click does nothing.
                model.onIncidentChatClick(monitorIdRef.element, periodState.value, monitorName, context)
            }
        }) {
            Icon(Icons.Default.Email, contentDescription = null)
        }
    }
    // Settings are hidden for roles 5, 10 and 3
    if (model.zPreferenceUtils.getRoleId() != "5" &&
        model.zPreferenceUtils.getRoleId() != "10" &&
        model.zPreferenceUtils.getRoleId() != "3"
    ) {
        IconButton(onClick = {
            model.setNavRouteState("apmSettings")
            scope.launch { sheetState.show() }
        }) {
            Icon(Icons.Default.Settings, contentDescription = null)
        }
    }
}

// Reloads the APM page for the current type, monitor and period.
fun refreshApmPage(
    model: APMViewModel,
    monitorIdRef: Ref.ObjectRef<String>,
    apmTypeRef: Ref.ObjectRef<String>,
    periodState: State<String>,
) {
    // Uses the Ref values when called, so the reload follows the last chosen instance and type.
    model.fetchAPMPageData(apmTypeRef.element, monitorIdRef.element, period = model.apmPeriod(periodState.value))
}

// One tab per APM item; the selected tab is highlighted.
@Composable
fun tabRow(model: APMViewModel, pagerState: PagerState, scope: CoroutineScope) {
    model.apmItems.forEachIndexed { index, item ->
        val selected = pagerState.currentPage == index
        Tab(
            selected = selected,
            onClick = {
                val map = HashMap<String, String?>()
                map["monitorType"] = "apm"
                map["tabType"] = item
                scope.launch { pagerState.animateScrollToPage(index) }
            },
            modifier = Modifier.background(MaterialTheme.colorScheme.secondaryContainer),
            text = {
                Text(
                    text = item!!.uppercase(Locale.ROOT),
                    color = if (pagerState.currentPage == index) colorResource(R.color.navigation_green) else MaterialTheme.colorScheme.onPrimary,
                    fontWeight = if (pagerState.currentPage == index) FontWeight.Bold else FontWeight.Normal,
                    fontSize = if (pagerState.currentPage == index) 16.sp else 14.sp,
                )
            }
        )
    }
}

fun onTimeFilterClick(model: APMViewModel, scope: CoroutineScope, sheetState: SheetState) {
    // The route is set first so the sheet opens on the time filter. show() suspends, so it runs in
    // the scope.
    model.navRouteState.value = "apmTimeFilter"
    scope.launch { sheetState.show() }
}

fun onTransactionsFilterClick(model: APMViewModel, scope: CoroutineScope, sheetState: SheetState) {
    // The route is set first so the sheet opens on the transactions filter.
    model.navRouteState.value = "apmTransFilter"
    scope.launch { sheetState.show() }
}

// Pager pages: 0 summary, 1 transactions, 2 databases, 3 traces, 4 exceptions, 5 errors.
@Composable
fun PagerScope.pagerPage(
    page: Int,
    response: ApmResponse,
    apmState: State<*>,
    sheetState: SheetState,
    scope: CoroutineScope,
    model: APMViewModel,
    summaryState: State<*>,
    monitorName: String?,
    monitorIdRef: Ref.ObjectRef<String>,
    periodState: State<String>,
    transactionsState: State<*>,
    apmTypeRef: Ref.ObjectRef<String>,
    transactionsFilterState: State<*>,
    searchState: State<*>,
    controller: NavHostController,
    databasesState: State<*>,
    databasesFilterState: State<*>,
    tracesState: State<*>,
    exceptionsState: State<*>,
    errorsState: State<*>,
) {
    // Keyed on page, so the tab data loads once when a page enters composition or its number
    // changes, not on every recomposition.
    LaunchedEffect(page) {
        model.onPageChange(page, transactionsState, apmTypeRef.element, monitorIdRef.element, periodState, databasesState, tracesState, exceptionsState, errorsState)
    }
    when (page) {
        0 -> {
            Summary(response, apmState, sheetState, scope, model.navRouteState, summaryState, monitorName, monitorIdRef.element, periodState.value)
        }
        1 -> {
            // Pages 1 to 4 reset the search icon flag whenever they compose, while pages 0 and 5
            // leave it as it is.
            model.isSearchIconVisibility.value = false
            TransactionsTab(response, apmState, sheetState, scope, model.navRouteState, transactionsState, model, monitorIdRef.element, apmTypeRef.element, periodState, monitorName, transactionsFilterState, searchState, controller)
        }
        2 -> {
            model.isSearchIconVisibility.value = false
            DatabasesTab(response, apmState, sheetState, scope, model.navRouteState, databasesState, model, monitorIdRef.element, apmTypeRef.element, periodState, monitorName, databasesFilterState, controller)
        }
        3 -> {
            model.isSearchIconVisibility.value = false
            TracesTab(response, apmState, sheetState, scope, model.navRouteState, tracesState, model, monitorIdRef.element, apmTypeRef.element, periodState, monitorName, searchState, controller)
        }
        4 -> {
            model.isSearchIconVisibility.value = false
            ExceptionsTab(response, apmState, sheetState, scope, model.navRouteState, exceptionsState, model, monitorIdRef.element, apmTypeRef.element, periodState, monitorName, controller)
        }
        5 -> {
            ErrorsTab(response, apmState, sheetState, scope, model.navRouteState, errorsState, model, monitorIdRef.element, apmTypeRef.element, periodState, monitorName, controller)
        }
    }
}

// Switches to the chosen instance ("All ..." means the whole application) and reloads.
fun onInstanceClick(
    model: APMViewModel,
    item: ApmInsItem,
    monitorIdRef: Ref.ObjectRef<String>,
    monitorIdState: MutableState<String>,
    apmTypeRef: Ref.ObjectRef<String>,
    periodState: State<String>,
    scope: CoroutineScope,
    sheetState: SheetState,
) {
    // Any instance name containing "All" (case-sensitive) selects the whole-application view
    // "app"; every other name selects the single-instance view "ins".
    model.apmType = if (item.name.contains("All")) "app" else "ins"
    model.monitorId = item.id
    // The Ref is read later by click handlers such as refresh and incident chat, and the
    // MutableState makes composables recompose, so both must get the new id.
    monitorIdRef.element = item.id
    monitorIdState.value = item.id
    // Falls back to "app" if the model hands back null, so the Ref and the fetch never get a null
    // type.
    val type = model.apmType ?: "app"
    apmTypeRef.element = type
    // Runs only after both ids are updated, so the reload uses the chosen instance.
    model.fetchAPMPageData(type, monitorIdRef.element, period = model.apmPeriod(periodState.value))
    scope.launch { sheetState.hide() }
}

fun onBottomSheetItemClick(item: BottomSheetItem, scope: CoroutineScope, sheetState: SheetState) {
    // The item's own handler runs with its id before the sheet starts to hide.
    item.onClick(item.id)
    scope.launch { sheetState.hide() }
}

fun onBottomSheetDismiss(scope: CoroutineScope, sheetState: SheetState) {
    scope.launch { sheetState.hide() }
}

fun onStatusFilterClick(navRouteState: MutableState<String>, scope: CoroutineScope, sheetState: SheetState) {
    // The route is set first so the sheet opens on the status filter.
    navRouteState.value = "apmFilter"
    scope.launch { sheetState.show() }
}
