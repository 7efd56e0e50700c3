package com.adventnet.webmon.android.ui.composables

import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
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
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.UserList
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.getFilterTypeFromId
import com.adventnet.webmon.android.util.getFilterTypeId
import com.adventnet.webmon.android.util.getLocalString
import com.adventnet.webmon.android.util.outagesPdfBySpaceSize
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

// Reports destination: header with the report switch and search, followed by the
// outages or SLA content depending on the selected report type.
@Composable
private fun AnimatedContentScope.ReportsDestination(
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
    isBottomSheetOpen: MutableState<Boolean>,
    slaPeriod: State<String>,
    keyboardController: SoftwareKeyboardController?,
    slaReportResponse: State<ResponseState>,
    slaType: State<String>,
    slaTime: State<String>,
    outagesPeriodRef: Ref.ObjectRef<*>,
    backStackEntry: NavBackStackEntry
) {
    val isSearchOpen = model.isOutagesSearchOpen.collectAsState()
    val searchString = model.outagesSearchString.collectAsState()

    // Back hides the open sheet first, so one press closes the sheet and only a later press
    // reaches getBottomBarItems.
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
        // A null result means there is no back action; the header start padding below shrinks from
        // 20dp to 8dp when there is one.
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
            Column(
                modifier = Modifier
                    .siteTestTag("REPORTS_SWITCH_ICON")
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // The enabled flag is passed through rather than disabling the click, so
                        // the toggle decides what happens for users who cannot switch.
                        bottomSheetToggle(
                            isReportSwitchEnabled,
                            isBottomSheetOpen,
                            scope,
                            sheetState,
                            keyboardController
                        )
                    }
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = getFilterTypeFromId(reportType.value, context),
                        modifier = Modifier.siteTestTag("REPORTS_HEADER"),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.ExtraBold,
                        textAlign = TextAlign.Center
                    )
                    // The arrow is the only visual hint that the title opens the report switcher.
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
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .size(24.dp, 24.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The search icon is hidden while the search bar is open, so the bar's own
                // controls are the only way to close it.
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

        // Search text from this bar narrows both the outages list and the SLA content.
        AnimatedVisibility(visible = isSearchOpen.value) {
            animatedVisibilityContent(searchString, model, reportType)
        }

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
                            outagesTimeFilterClick(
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
                                outagesArrowClick(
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
        // This list is rebuilt on every recomposition from the latest response and search text, so
        // it never keeps a stale filter.
        val filteredList = mutableStateOf<List<Any?>>(emptyList())
        filteredList.value = list ?: emptyList()
        if (searchString.value.text.isNotEmpty()) {
            // Matching is a case-insensitive substring check in the default locale; for example
            // "api" matches "My API Check". Monitors with a null name never match. Every element
            // is cast to UserList, so any other element type throws.
            filteredList.value = list?.filter { item ->
                (item as UserList).monitorName?.lowercase(Locale.getDefault())?.contains(
                    searchString.value.text.lowercase(Locale.getDefault())
                ) ?: false
            } ?: emptyList()
        }

        if (reportType.value == "outages") {
            // The fetch is started from composition whenever the state is still START, so it runs
            // again on each recomposition until the state changes.
            if (model.outagesResponseState.collectAsState().value is ResponseState.START) {
                model.fetchOutagesDataFromServer()
            }
            val monitorType = model.monitorTypeState.collectAsState()
            OutagesComposable(
                navController = reportNavController,
                ic = utils,
                outagesReportResponse = outagesResponse,
                outagesList = filteredList.value,
                model = model,
                isRefreshing = model.isOutagesRefreshing.collectAsState(),
                outagesText = outagesPeriod.value,
                connectivityStatus = connectivityStatus,
                monitorOutagesTypeList = monitorType
            )

            // The PDF flag is read during composition, so setting it from a click triggers the
            // export on the next recomposition.
            if (model.isOutagesPdfClicked.value) {
                AppticsEventDetails.sendEventToApptics(
                    AppticsEventDetails.Pdf_Share_Clicked_From_Outages
                )
                // The flag is cleared before the export so the next recomposition does not send
                // the event or build the PDF again.
                model.isOutagesPdfClicked.value = false

                // Load time and date are taken once here and printed in the PDF, for example "3:05
                // PM" for the time and an abbreviated month, two-digit day and four-digit year for
                // the date, both in the device locale.
                val calendar = Calendar.getInstance()
                val hourFormat =
                    SimpleDateFormat("h:mm a", Locale.getDefault())
                val loadTime = hourFormat.format(calendar.time)
                val dateFormat = SimpleDateFormat("MMM dd yyyy", Locale.getDefault())
                val loadDate = dateFormat.format(calendar.time)
                // The PDF is only built on Android 10 (API 29) and above. Below that, the click is
                // still consumed and the event still sent, but no file is produced.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The export uses the filtered list, so a search in progress limits which
                    // monitors appear in the PDF.
                    filteredList.value.outagesPdfBySpaceSize(
                        LocalContext.current,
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
            // The SLA pager always has three pages and always starts on the first page.
            val pagerState = rememberPagerState(initialPage = 0, pageCount = { 3 })

            SlaTabs(pagerState, scope = scope, tabs = model.slaTabItems)

            // The SLA period filter sheet is composed only while the SLA report is selected.
            SlaBottomSheetFilter(
                scope,
                sheetState,
                isBottomSheetOpen,
                slaPeriod,
                context,
                keyboardController
            )

            // SLA content receives the raw search state and applies its own filtering, unlike the
            // outages list, which is filtered above.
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
