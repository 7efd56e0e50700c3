package com.adventnet.webmon.android.ui.composables

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.ui.webview.WebViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray

private val headerFont = FontWeight.ExtraBold

// Lays out the widgets of one details page; falls back to a web view for "web" templates.
@Composable
private fun PopulateWidgets(
    navController: NavHostController,
    monitorDetailViewModel: MonitorDetailViewModel,
    templatesList: JSONArray,
    currentPage: Int,
    pagerState: PagerState,
    uiState: State<UIState>,
    connectionState: ConnectivityObserver.Status,
    secondaryNavController: NavHostController,
    sheetState: SheetState,
    scope: CoroutineScope,
    rcaFlag: Boolean,
    isWidgetEmpty: Boolean,
) {
    val instanceClass = InstanceClass(ApplicationClass.instance.applicationContext)

    // currentPage must be a valid index into templatesList, or getJSONObject throws a
    // JSONException.
    val template = monitorDetailViewModel.parseTemplateToList(templatesList.getJSONObject(currentPage))
    // This is written during composition, so every recomposition sets it to the page being drawn.
    monitorDetailViewModel.pageCount.value = currentPage
    // A null template or one with no details falls through to the web view branch.
    if (template?.details != null && template.details.isNotEmpty()) {
        // With several widgets the page scrolls and gets side padding. A single widget fills the
        // page with no scroll.
        if (template.details.size > 1) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        instanceClass.zGeneralUtils.edgeToEdgeInsetsBottom()
                    )
                    .padding(start = 20.dp, end = 20.dp)
                    .verticalScroll(rememberScrollState()),
            ) {
                var isWidgetsAvailable = false
                for (t in template.details.indices) {
                    val widget = template.details[t]
                    // A widget is skipped when isClosedBeta is set, unless the account is a test
                    // account and the flag is true. Widgets with a null flag are always shown.
                    if ((widget.isClosedBeta != null) && (!monitorDetailViewModel.zPreferenceUtils.isZohoTestAccount || !widget.isClosedBeta!!)
                    ) {
                        // Only non-test accounts log the skip. For a test account the skip only
                        // happens when the flag is false.
                        if (!monitorDetailViewModel.zPreferenceUtils.isZohoTestAccount) {
                            Log.e(
                                "MonitorDetailViewModel",
                                "getTabs: closed beta tab not added",
                            )
                        }
                    } else {
                        if (widget.id == "on_click_widget") {
                            if (monitorDetailViewModel.rcaFlag) {
                                RCAWidget(
                                    monitorDetailViewModel = monitorDetailViewModel,
                                    navController = navController,
                                )
                            }
                            // Counts as available even when rcaFlag is false and nothing is drawn,
                            // so the no-data message stays hidden for this page.
                            isWidgetsAvailable = true
                        } else {
                            // Data for multi_card_widget is stored under the template name, not
                            // the widget name. Every other widget is looked up by its own name.
                            val dummyName = if (widget.name == "multi_card_widget") {
                                template.name
                            } else {
                                widget.name
                            }

                            val parsedData = monitorDetailViewModel.parsedDataHashMap[dummyName]
                            // An empty object prints as "{}". Such entries count as no data, just
                            // like a missing key.
                            if ((parsedData != null) && (parsedData.toString() != "{}")) {
                                val isPerformanceTab =
                                    monitorDetailViewModel.performanceTabTemplate.isNull(0)
                                Widgets(
                                    widget,
                                    monitorDetailViewModel,
                                    parsedData,
                                    template,
                                    pagerState,
                                    uiState,
                                    navController,
                                    secondaryNavController,
                                    isPerformanceTab,
                                    sheetState,
                                    scope,
                                    rcaFlag,
                                    isWidgetEmpty,
                                )
                                isWidgetsAvailable = true
                            }
                        }
                    }
                }

                // The fixed height is needed because the parent scrolls vertically and gives no
                // bounded height to fill.
                if (!isWidgetsAvailable) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier.height(600.dp),
                    ) {
                        ErrorMessageComposable(
                            stringResource(R.string.s247_common_no_data_available),
                        )
                    }
                }
            }
        } else {
            // Uses the same name lookup rule as the multi-widget branch.
            val dummyName = if (template.details[0].name == "multi_card_widget") {
                template.name
            } else {
                template.details[0].name
            }
            val parsedData = monitorDetailViewModel.parsedDataHashMap[dummyName]
            if ((parsedData != null) && (parsedData.toString() != "{}")) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            instanceClass.zGeneralUtils.edgeToEdgeInsetsBottom()
                        ),
                ) {
                    val isPerformanceTab = monitorDetailViewModel.performanceTabTemplate.isNull(0)
                    Widgets(
                        template.details[0],
                        monitorDetailViewModel,
                        parsedData,
                        template,
                        pagerState,
                        uiState,
                        navController,
                        secondaryNavController,
                        isPerformanceTab,
                        sheetState,
                        scope,
                        rcaFlag,
                        isWidgetEmpty,
                    )
                }
            } else {
                ErrorMessageComposable(
                    stringResource(R.string.s247_common_no_data_available),
                )
            }
        }
    } else {
        // webview
        val webViewModel: WebViewModel = hiltViewModel()
        val webViewTemplate = monitorDetailViewModel.parseTemplateToList(templatesList.getJSONObject(currentPage))

        // Only templates of type "web" draw anything here. Any other type leaves the page empty.
        if (webViewTemplate?.type == "web") {
            val template = monitorDetailViewModel.parseTemplateToList(templatesList.getJSONObject(currentPage))
            WebViewComposable(
                title = "",
                url = monitorDetailViewModel.getWebviewUrl(template?.url.toString()),
                logScreen = false,
                fetchData = true,
                connectionState = connectionState,
                fromLogin = false,
                navController = navController,
                webViewModel = webViewModel,
            )
        }
    }
}
