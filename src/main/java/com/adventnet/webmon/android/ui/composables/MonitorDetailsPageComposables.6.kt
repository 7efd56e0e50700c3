package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.BaseDetails
import com.adventnet.webmon.android.data.model.Benchmark
import com.adventnet.webmon.android.data.model.CertificateChain
import com.adventnet.webmon.android.data.model.Checks
import com.adventnet.webmon.android.data.model.ConfigurationError
import com.adventnet.webmon.android.data.model.Details
import com.adventnet.webmon.android.data.model.DetailsScreenTemplate
import com.adventnet.webmon.android.data.model.DiskDetails
import com.adventnet.webmon.android.data.model.Info
import com.adventnet.webmon.android.data.model.Inventory
import com.adventnet.webmon.android.data.model.NetworkDetails
import com.adventnet.webmon.android.data.model.Plugins
import com.adventnet.webmon.android.data.model.ProcessDetails
import com.adventnet.webmon.android.data.model.SSLTopBand
import com.adventnet.webmon.android.data.model.ServerAssets
import com.adventnet.webmon.android.data.model.ServerCertificate
import com.adventnet.webmon.android.data.model.ServiceDetails
import com.adventnet.webmon.android.data.model.TopProcess
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray

// Picks the widget for the item's id and draws it with the collected data.
@Composable
fun Widgets(
    item: Details,
    detailViewModel: MonitorDetailViewModel,
    collectedData: Any,
    templateDetailsList: DetailsScreenTemplate,
    pagerState: PagerState? = null,
    timeFilterState: State<String>,
    mainNavController: NavHostController,
    navController: NavHostController,
    isNetworkAvailable: Boolean = false,
    modalBottomSheetState: SheetState,
    scope: CoroutineScope,
    isDataLoaded: Boolean,
    isErrorLoading: Boolean
) {
    val context = LocalContext.current

    // The placeholder text is tested before any cast, so the casts below never see it. Any data
    // whose toString() prints exactly this text shows the message instead of a widget.
    if (collectedData.toString() == "To be determined") {
        ErrorMessageComposable("To be determined")
    } else {
        when (item.id) {
            "status_widget" -> {
                // The bare cast smart-casts the parameter for the lines below. A different type
                // throws ClassCastException.
                collectedData as BaseDetails
                StatusWidgetComposable(
                    serverName = detailViewModel.monitorName,
                    status = collectedData.status.toString(),
                    duration = collectedData.duration.toString(),
                    reason = collectedData.reason.toString().trim(),
                )
            }

            "availability_response_widget" -> {
                // This shadows the parameter so the branch works on the list type. The cast is
                // unchecked for the element type.
                val collectedData = collectedData as List<*>
                if (collectedData.isNotEmpty()) {
                    // Only the else branch can give a null header, and the !! below throws if it
                    // does.
                    val header: String? = when (detailViewModel.monitorType) {
                        "HOMEPAGE", "REALBROWSER" -> context.getString(R.string.s247_monitor_detail_availabilityAndPageLoadTimeHeader)
                        else -> getDisplayName(context, item.name.toString())
                    }

                    AvailabilityResponseWidgetComposable(
                        detailViewModel,
                        collectedData,
                        header!!,
                        scope = scope,
                        sheetState = modalBottomSheetState
                    )
                }
            }

            "resources_widget" -> {
                val collectedData = collectedData as List<*>
                if (collectedData.isNotEmpty()) {
                    // This widget id needs a pagerState. Leaving the default null throws here.
                    SnapShotWidgetComposable(collectedData, pagerState!!, detailViewModel)
                }
            }

            "rbl_stats_widget" -> {
                // Unlike the other list widgets, this one is drawn even when the list is empty.
                BlockListStatusWidgetComposable(
                    collectedData as List<*>,
                    getDisplayName(context, item.name.toString()),
                    detailViewModel,
                    modalBottomSheetState = modalBottomSheetState,
                    scope = scope
                )
            }

            "outage_widget" -> {
                val collectedData = collectedData as List<*>
                // An empty list shows the no-data message here, where most list widgets draw
                // nothing.
                if (collectedData.isNotEmpty())
                    OutageWidgetComposable(
                        collectedData,
                        detailViewModel,
                        mainNavController
                    )
                else
                    ErrorMessageComposable(
                        message = stringResource(R.string.s247_common_no_data_available)
                    )
            }

            "link_only_widget" -> {
                collectedData as Info
                // Nothing is drawn when serverinfo is null.
                collectedData.serverinfo?.let { serverinfo ->
                    DetailWidgetComposable(
                        value = serverinfo.toString(),
                        model = detailViewModel
                    )
                }
            }

            "log_report_widget" -> {
                val collectedData = collectedData as List<*>
                if (collectedData.isNotEmpty())
                    LogReportWidgetComposable(
                        collectedData,
                        detailViewModel
                    )
                else
                    ErrorMessageComposable(
                        message = stringResource(R.string.s247_common_no_data_available)
                    )
            }

            "configuration_error_widget" -> {
                val collectedData = collectedData as ConfigurationError
                // A configuration error without a reason draws nothing.
                if (collectedData.reason != null)
                    ConfigurationErrorWidgetComposable(
                        collectedData,
                        detailViewModel
                    )
            }

            "domain_expiry_details_widget" -> {
                val collectedData = collectedData as List<*>
                if (collectedData.isNotEmpty())
                    DomainDetailsWidgetComposable(
                        collectedData,
                        getDisplayName(context, item.name.toString()),
                        detailViewModel,
                        modalBottomSheetState = modalBottomSheetState,
                        scope = scope
                    )
            }

            "related_monitors_widget" -> {
                val collectedData = collectedData as List<*>
                if (collectedData.isNotEmpty())
                    RelatedMonitorsWidgetComposable(
                        mainNavController = mainNavController,
                        relatedMonitorsList = collectedData,
                        detailViewModel,
                        item.name.toString(),
                        scope,
                        modalBottomSheetState
                    )
            }

            "protocol_ciphers_widget" -> {
                val collectedData = collectedData as List<*>
                if (collectedData.isNotEmpty())
                    ProtocolAndCiphersWidgetComposable(
                        detailViewModel,
                        collectedData,
                        getDisplayName(context, item.name.toString()),
                        scope = scope,
                        sheetState = modalBottomSheetState
                    )
            }

            "summary_widget" -> {
                val collectedData = collectedData as List<*>
                if (collectedData.isNotEmpty())
                    SummaryWidgetComposable(
                        collectedData,
                        detailViewModel
                    )
            }

            "top_resources_widget" -> {
                val collectedData = collectedData as TopProcess
                // One non-empty list, CPU or memory, is enough to draw the widget.
                if (collectedData.cpu.size > 0 || collectedData.memory.size > 0)
                    TopProcessesWidgetComposable(collectedData)
            }

            "ssl_server_certificate_widget" -> {
                // The unchecked cast only fails when an element is used as a ServerCertificate.
                val collectedData = collectedData as List<ServerCertificate>
                if (collectedData.isNotEmpty())
                    collectedData.forEach {
                        // indexOf matches by equality, so a later certificate equal to the first
                        // one also gets isFirstInList = true.
                        CertificateWidgetComposable(
                            serverCertificate = it,
                            monitorName = getDisplayName(context, item.name.toString()),
                            isCertificateChain = false,
                            isFirstInList = collectedData.indexOf(it) == 0
                        )
                    }
            }


            "ssl_certificate_chain_widget" -> {
                val collectedData = collectedData as List<CertificateChain>
                if (collectedData.isNotEmpty())
                    // The last entry of the chain is not shown
                    collectedData.forEachIndexed { index, certificateChain ->
                        if (index < collectedData.size - 1)
                            CertificateWidgetComposable(
                                serverCertificate = certificateChain,
                                monitorName = stringResource(R.string.s247_monitor_detail_certificate_chain) + (index + 1),
                                isCertificateChain = true,
                                isFirstInList = collectedData.indexOf(certificateChain) == 0
                            )
                    }
            }

            "graph_widget" -> {
                // monSub limits the chart to Windows ("WINDOWS") or non-Windows ("!WINDOWS") monitors
                if (item.monSub == null || (item.monSub == "WINDOWS" && detailViewModel.monitorSubType == "WINDOWS") || (item.monSub == "!WINDOWS" && detailViewModel.monitorSubType != "WINDOWS"))
                    ShowChart(
                        detailViewModel,
                        item,
                        collectedData,
                        timeFilterState = timeFilterState,
                        navController,
                        isNetworkAvailable = isNetworkAvailable
                    )
            }

            "benchmark_widget" -> {
                val benchMarksData = detailViewModel.getBenchmarks(collectedData as Benchmark)
                // The widget is drawn only when both ranks are non-zero. A zero in either rank
                // hides it.
                if (benchMarksData.getInt("responseTimeRank") != 0 && benchMarksData.getInt("availabilityRank") != 0)
                    BenchmarkWidgetComposable(benchMarksData, detailViewModel)
            }

            "child_resources_widget" -> {
                val collectedData = collectedData as List<*>
                if (collectedData.isNotEmpty())
                    ChildResourcesWidgetComposable(collectedData)
            }

            "list_widget" -> {
                val collectedData = collectedData as List<*>
                // The list is stored on the view model on every recomposition, before the empty
                // check, so an empty list is stored too.
                detailViewModel.locations = collectedData
                if (collectedData.isNotEmpty())
                    ListWidgetComposable(
                        detailViewModel,
                        collectedData,
                        getDisplayName(context, item.name.toString()),
                        scope = scope,
                        sheetState = modalBottomSheetState
                    )
            }

            "multi_card_widget" -> {
                // Emptiness is judged on the printed form, so only a list that prints as "[]" gets
                // the no-data message.
                if (collectedData.toString() != "[]") {
                    if (templateDetailsList.id == "DISK") {
                        // The cast is unchecked because element types are erased, so a wrong
                        // element type only fails when an element is read. sortBy sorts the
                        // caller's list in place, and does it again on every recomposition.
                        val collectedData = collectedData as MutableList<DiskDetails>
                        collectedData.sortBy { it.diskName }

                        if (collectedData.isNotEmpty()) {
                            DiskWidgetComposable(
                                diskData = collectedData
                            )
                        }
                    } else if (templateDetailsList.id == "NETWORK") {
                        val collectedData = collectedData as MutableList<NetworkDetails>
                        collectedData.sortBy { it.nicName }

                        if (collectedData.isNotEmpty()) {
                            NetworkWidgetComposable(
                                collectedData
                            )
                        }
                    } else if (templateDetailsList.id == "PROCESS") {
                        val collectedData = collectedData as MutableList<ProcessDetails>
                        collectedData.sortBy { it.name }

                        if (collectedData.isNotEmpty()) {
                            ProcessWidgetComposable(
                                processData = collectedData
                            )
                        }
                    } else if (templateDetailsList.id == "SERVICES") {
                        val collectedData = collectedData as MutableList<ServiceDetails>
                        collectedData.sortBy { it.name }

                        if (collectedData.isNotEmpty()) {
                            ServiceWidgetComposable(
                                detailViewModel,
                                serviceData = collectedData,
                                isDataLoaded = isDataLoaded,
                                isErrorLoading = isErrorLoading
                            )
                        }
                    } else if (templateDetailsList.id == "CHECKS") {
                        val collectedData = collectedData as MutableList<Checks>
                        collectedData.sortBy { it.name }

                        if (collectedData.isNotEmpty()) {
                            ChecksWidgetComposable(
                                checkData = collectedData
                            )
                        }
                    } else if (templateDetailsList.id == "PLUGINS") {
                        val collectedData = collectedData as MutableList<Plugins>
                        collectedData.sortBy { it.pluginName }

                        if (collectedData.isNotEmpty()) {
                            PluginsWidgetComposable(
                                pluginData = collectedData
                            )
                        }
                    } else {
                        // A template id not listed above gets this message, even when data is
                        // present.
                        ErrorMessageComposable("Widget not yet supported")
                    }
                } else {
                    ErrorMessageComposable(
                        stringResource(R.string.s247_common_no_data_available),
                    )
                }
            }

            "rbm_summary_page_load_time_by_location_widget" -> {
                PageLoadTimeByLocationWidgetComposable(
                    collectedData,
                    detailViewModel,
                    false,
                    scope,
                    modalBottomSheetState
                )
            }

            "asset_widget" -> {
                collectedData as ServerAssets

                // Example: os "Linux", osArchitecture "x64", cpuCores 4 and totalRam "8192" give
                // "Linux x64 4 CPU Cores / 8192 MB RAM". The spaces around the architecture
                // separate it from the core count.
                val assestRAMValue = StringBuilder()
                collectedData.os?.let { assestRAMValue.append(it) }
                collectedData.osArchitecture?.let { assestRAMValue.append(" $it ") }
                collectedData.cpuCores?.let { assestRAMValue.append("$it CPU Cores") }
                // A totalRam of "-" is skipped. A null totalRam still reaches append() as null.
                if (collectedData.totalRam != "-") assestRAMValue.append(
                    collectedData.totalRam?.let { " / $it MB RAM" }
                )


                // When every field is null, the builder holds only "null", because appending a
                // null String writes "null". A text starting with "-", such as an os of "-", is
                // also replaced. In both cases a single "-" is shown.
                if (assestRAMValue.trim() == "null" || assestRAMValue.startsWith("-")) {
                    assestRAMValue.apply {
                        clear()
                        append("-")
                    }
                }

                AssetWidgetComposable(
                    ramValue = assestRAMValue.toString(),
                    ipAddress = collectedData.ipAddress ?: "-",
                    detailViewModel,
                )

            }

            "updates_widget" -> {
                val collectedData = collectedData as List<*>
                if (collectedData.isNotEmpty())
                    UpdatesWidgetComposable(
                        detailViewModel,
                        collectedData,
                        getDisplayName(context, item.name.toString()),
                        scope,
                        modalBottomSheetState
                    )
            }

            "vulnerability_widget" -> {

                // A value that is not a JSONArray throws ClassCastException here.
                VulnerabilityWidgetComposable(
                    detailViewModel,
                    collectedData as JSONArray,
                    getDisplayName(context, item.name.toString()),
                    scope,
                    modalBottomSheetState
                )
            }

            "inventory_widget" -> {
                InventoryWidgetComposable(
                    collectedData as Inventory,
                    detailViewModel,
                    modalBottomSheetState,
                    scope
                )
            }

            "defacement_widget" -> {
                // This widget is drawn even for an empty list.
                val maliciousLink = collectedData as List<*>
                CurrentPageStatsWidgetComposable(
                    collectedData = maliciousLink,
                    monitorName = getDisplayName(context, item.name.toString()),
                    model = detailViewModel,
                    modalBottomSheetState,
                    scope
                )
            }

            "brand_reputation_page_stats_widget" -> {
                val blocklistCount = collectedData as List<*>
                if (blocklistCount.isNotEmpty())
                    BrandReputationWidgetComposable(
                        collectedData = blocklistCount,
                        monitorName = getDisplayName(context, item.name.toString()),
                        model = detailViewModel,
                        modalBottomSheetState = modalBottomSheetState,
                        scope = scope
                    )
            }

            "ssl_topband_widget" -> {
                SSLTopBandWidgetComposable(
                    collectedData as SSLTopBand
                )
            }

            else -> {
                // Unknown widget ids draw nothing and only print an empty line.
                println("")
            }
        }
    }
}
