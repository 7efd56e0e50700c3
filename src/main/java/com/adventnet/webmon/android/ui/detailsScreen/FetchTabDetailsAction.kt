/*
 * Builds the data behind a monitor's details tab and reports the outcome on the view model's
 * detailsTabResponseState flow. A JSON object of API id to path pairs is turned into URLs, all of
 * them are fetched in one viewModel.getList call, and each response is passed to processResponse
 * together with the request it answers. Only after that does the code walk the tab template's
 * widget entries. For each entry it reads a raw result with getData from viewModel.hashMap,
 * converts it with getParsedData or getChartData, and stores it in parsedDataHashMap. SUCCESS is
 * emitted at the end; FAILURE is emitted only when no API object was supplied.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.APIsArray
import com.adventnet.webmon.android.data.model.AvailabilityResponse
import com.adventnet.webmon.android.data.model.BaseDetails
import com.adventnet.webmon.android.data.model.Benchmark
import com.adventnet.webmon.android.data.model.BlockListStatus
import com.adventnet.webmon.android.data.model.BrandReputation
import com.adventnet.webmon.android.data.model.Checks
import com.adventnet.webmon.android.data.model.CertificateChain
import com.adventnet.webmon.android.data.model.Comments
import com.adventnet.webmon.android.data.model.ConfigurationError
import com.adventnet.webmon.android.data.model.CurrentPageStats
import com.adventnet.webmon.android.data.model.DetailsScreenTemplate
import com.adventnet.webmon.android.data.model.DiskDetails
import com.adventnet.webmon.android.data.model.DomainDetails
import com.adventnet.webmon.android.data.model.GlobalStatus
import com.adventnet.webmon.android.data.model.Info
import com.adventnet.webmon.android.data.model.Inventory
import com.adventnet.webmon.android.data.model.LogReport
import com.adventnet.webmon.android.data.model.NetworkDetails
import com.adventnet.webmon.android.data.model.Outages
import com.adventnet.webmon.android.data.model.Plugins
import com.adventnet.webmon.android.data.model.ProcessDetails
import com.adventnet.webmon.android.data.model.Protocols
import com.adventnet.webmon.android.data.model.RelatedMonitors
import com.adventnet.webmon.android.data.model.SSLTopBand
import com.adventnet.webmon.android.data.model.ServerAssets
import com.adventnet.webmon.android.data.model.ServerCertificate
import com.adventnet.webmon.android.data.model.ServiceDetails
import com.adventnet.webmon.android.data.model.SnapshotDetails
import com.adventnet.webmon.android.data.model.SummaryDetails
import com.adventnet.webmon.android.data.model.TopProcess
import com.adventnet.webmon.android.util.ResponseStateForDetailsPage


import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the API id to path object, the view model that fetches and parses and holds the result
 * maps, and the template whose widget entries decide what gets parsed. Each run of execute writes
 * into the view model's maps instead of returning a value.
 */
internal class FetchTabDetailsAction(
    private val apisJSONObject: JSONObject?,
    private val viewModel: MonitorDetailViewModel,
    private val templateDetailsList: DetailsScreenTemplate?
) {
    /**
     * Suspends because both the network fetch in getList and the emits on detailsTabResponseState
     * are suspending calls. Either FAILURE or SUCCESS is emitted once per call, unless a parse or
     * cast throws first.
     */
    suspend fun execute() {
        // With no API object there is nothing to fetch, so the error string resource is emitted as
        // FAILURE.
        if (apisJSONObject == null) {
            viewModel.detailsTabResponseState.emit(
                ResponseStateForDetailsPage.FAILURE(viewModel.context.getString(R.string.s247_monitor_details_page_error))
            )
            // Returns early so that no fetch, no parsing and no SUCCESS emit follow the failure.
            return

        } else {
            // The order of this list is the request order, and the responses are matched back to
            // it by position below.
            val apiUrlList: MutableList<APIsArray> = mutableListOf()
            // Each key is an API id whose string value is a path; the id travels with its URL in
            // APIsArray so that processResponse knows which API a response belongs to.
            val apiArrayListIterator = apisJSONObject.keys()
            while (apiArrayListIterator.hasNext()) {
                val id = apiArrayListIterator.next()
                val path = apisJSONObject.getString(id)
                val url = viewModel.getApiUrl(path)
                val apiObj = APIsArray(id, url)
                apiUrlList.add(apiObj)
            }
            // All requests go out through a single call. The result is treated as lining up index
            // for index with apiUrlList, so getList must keep request order and return no more
            // items than were requested, or the lookup below throws.
            val responses = viewModel.getList(apiUrlList)
            // Every response is processed before any widget is read, because getData below reads
            // viewModel.hashMap and runs only after this loop has finished.
            responses.forEachIndexed { index, response ->
                val apiObj = apiUrlList[index]
                viewModel.processResponse(response, apiObj)
            }
            // A null template or a null details list skips all widget parsing, but SUCCESS is
            // still emitted below.
            templateDetailsList?.details?.let { details ->
                for (i in details.indices) {
                    val currentDetailsObj = details[i]
                    // A null isClosedBeta counts as not closed beta, so only entries explicitly
                    // marked true can be hidden.
                    val isClosedBeta = currentDetailsObj.isClosedBeta
                    // Closed-beta widgets are skipped unless the zPreferenceUtils test-account
                    // flag is set. For example, an entry with isClosedBeta = true is parsed only
                    // on such an account.
                    if (!viewModel.zPreferenceUtils.getIsZohoTestAccount() && isClosedBeta != null && isClosedBeta) {
                        continue
                    }
                    // Entries with this id are never parsed or stored here.
                    if (currentDetailsObj.id == "on_click_widget") {
                        continue
                    }
                    // getData resolves this entry's raw value from viewModel.hashMap, which was
                    // filled after the responses were processed above.
                    val result = viewModel.getData(currentDetailsObj, viewModel.hashMap)
                    // Empty results are dropped by their text form. Null and "{}" are always
                    // skipped. "[]" is skipped for every id except asset_widget, so an asset entry
                    // with an empty array still reaches its branch below, while a list_widget
                    // returning "[]" stores nothing.
                    if (result == null || result.toString() == "{}"
                        || (result.toString() == "[]" && currentDetailsObj.id != "asset_widget")
                    ) {
                        continue
                    }
                    // The entry's name is the key in parsedDataHashMap for most branches, so an
                    // unnamed entry is skipped. getOrNull(i) always finds an element here because
                    // i comes from details.indices.
                    if (templateDetailsList.details.getOrNull(i)?.name == null) continue
                    println(currentDetailsObj.id)
                    // Each branch passes the result's text to getParsedData with the widget id and
                    // casts the value to the model that widget expects. Casts to List<...> check
                    // only that the value is a List, since generic element types are erased at
                    // runtime.
                    when (currentDetailsObj.id) {
                        "related_monitors_widget" -> {
                            // Most branches pass the template's name as the third argument, while
                            // the multi_card_widget branch passes the template's id.
                            val monitorSnapshotData = viewModel.getParsedData(currentDetailsObj.id, result.toString(), templateDetailsList.name) as List<RelatedMonitors>
                            viewModel.parsedDataHashMap[templateDetailsList.details[i].name.toString()] = monitorSnapshotData
                        }
                        "multi_card_widget" -> {
                            // A "[]" result stores nothing. An empty multi_card result can still
                            // reach this branch, because the earlier "[]" check lets it through
                            // only for asset_widget, and this test covers every other case.
                            if (result.toString() != "[]") {
                                // Unlike the other branches, the value is keyed by the template's
                                // name instead of the entry's name, and the model is chosen by the
                                // template id.
                                viewModel.parsedDataHashMap[templateDetailsList.name] = when (templateDetailsList.id) {
                                    "SERVICES" -> {
                                        viewModel.getParsedData(currentDetailsObj.id, result.toString(), templateDetailsList.id) as List<ServiceDetails>
                                    }
                                    "NETWORK" -> {
                                        val networkTableData = viewModel.getParsedData(currentDetailsObj.id, result.toString(), templateDetailsList.id) as List<NetworkDetails>
                                        println(networkTableData)
                                        networkTableData
                                    }
                                    "DISK" -> {
                                        viewModel.getParsedData(currentDetailsObj.id, result.toString(), templateDetailsList.id) as List<DiskDetails>
                                    }
                                    "PLUGINS" -> {
                                        viewModel.getParsedData(currentDetailsObj.id, result.toString(), templateDetailsList.id) as List<Plugins>
                                    }
                                    "PROCESS" -> {
                                        viewModel.getParsedData(currentDetailsObj.id, result.toString(), templateDetailsList.id) as List<ProcessDetails>
                                    }
                                    "CHECKS" -> {
                                        viewModel.getParsedData(currentDetailsObj.id, result.toString(), templateDetailsList.id) as List<Checks>
                                    }
                                    else -> result.toString()
                                }
                            }
                        }
                        "asset_widget" -> {
                            // This is the only branch reachable with a "[]" result, so
                            // getParsedData receives "[]" for an asset widget with no data.
                            val parsedAssetData = viewModel.getParsedData(currentDetailsObj.id, result.toString(), templateDetailsList.name) as ServerAssets
                            viewModel.parsedDataHashMap[templateDetailsList.details[i].name.toString()] = parsedAssetData
                        }
                        "ssl_certificate_chain_widget" -> {
                            // Re-reading the text as a JSONArray requires the result to be JSON
                            // array text, or a JSONException ends the run. The re-serialized array
                            // is what gets parsed.
                            val certificateChainArray = JSONArray(result.toString())
                            val certificateChainData = viewModel.getParsedData(currentDetailsObj.id, certificateChainArray.toString(), templateDetailsList.name) as List<CertificateChain>
                            viewModel.parsedDataHashMap[templateDetailsList.details[i].name.toString()] = certificateChainData
                        }
                        "inventory_widget" -> {
                            val monitorInventory = viewModel.getParsedData(currentDetailsObj.id, result.toString(), templateDetailsList.name) as Inventory
                            viewModel.parsedDataHashMap[templateDetailsList.details[i].name.toString()] = monitorInventory
                        }
                        "status_widget" -> {
                            val monitorBaseDetails = viewModel.getParsedData(currentDetailsObj.id, result.toString(), templateDetailsList.name) as BaseDetails
                            viewModel.parsedDataHashMap[templateDetailsList.details[i].name.toString()] = monitorBaseDetails
                        }
                        "log_report_widget" -> {
                            val logReport = viewModel.getParsedData(currentDetailsObj.id, result.toString(), templateDetailsList.name) as List<LogReport>
                            viewModel.parsedDataHashMap[templateDetailsList.details[i].name.toString()] = logReport
                        }
                        "resources_widget" -> {
                            val snapshotDetailsList = viewModel.getParsedData(currentDetailsObj.id, result.toString(), templateDetailsList.name) as List<SnapshotDetails>
                            viewModel.parsedDataHashMap[templateDetailsList.details[i].name.toString()] = snapshotDetailsList
                        }
                        "top_resources_widget" -> {
                            val topResourcesData = viewModel.getParsedData(currentDetailsObj.id, result.toString(), templateDetailsList.name) as TopProcess
                            viewModel.parsedDataHashMap[templateDetailsList.details[i].name.toString()] = topResourcesData
                        }
                        "configuration_error_widget" -> {
                            val monitorConfiguration = viewModel.getParsedData(currentDetailsObj.id, result.toString(), templateDetailsList.name) as ConfigurationError
                            viewModel.parsedDataHashMap[templateDetailsList.details[i].name.toString()] = monitorConfiguration
                        }
                        "availability_response_widget" -> {
                            val availabilityResponse = viewModel.getParsedData(currentDetailsObj.id, result.toString(), templateDetailsList.name) as List<AvailabilityResponse>
                            viewModel.parsedDataHashMap[templateDetailsList.details[i].name.toString()] = availabilityResponse
                        }
                        "protocol_ciphers_widget" -> {
                            // As in the certificate chain branch, the result must be JSON array
                            // text, and the array's own serialization is handed to getParsedData.
                            val jsonAsString = JSONArray(result.toString())
                            val protocolList = viewModel.getParsedData(currentDetailsObj.id, jsonAsString.toString(), templateDetailsList.name) as List<Protocols>
                            viewModel.parsedDataHashMap[templateDetailsList.details[i].name.toString()] = protocolList
                        }
                        "outage_widget" -> {
                            val monitorOutage = viewModel.getParsedData(currentDetailsObj.id, result.toString(), templateDetailsList.name) as List<Outages>
                            viewModel.parsedDataHashMap[templateDetailsList.details[i].name.toString()] = monitorOutage
                        }
                        "benchmark_widget" -> {
                            val benchmarkDetail = viewModel.getParsedData(currentDetailsObj.id, result.toString(), templateDetailsList.name) as Benchmark
                            viewModel.parsedDataHashMap[templateDetailsList.details[i].name.toString()] = benchmarkDetail
                        }
                        "domain_expiry_details_widget" -> {
                            val domainDetailsChecks = viewModel.getParsedData(currentDetailsObj.id, result.toString(), templateDetailsList.name) as List<DomainDetails>
                            viewModel.parsedDataHashMap[templateDetailsList.details[i].name.toString()] = domainDetailsChecks
                        }
                        "list_widget" -> {
                            val locationStatus = viewModel.getParsedData(currentDetailsObj.id, result.toString(), templateDetailsList.name) as List<GlobalStatus>
                            viewModel.parsedDataHashMap[templateDetailsList.details[i].name.toString()] = locationStatus
                        }
                        "vulnerability_widget" -> {
                            // The text must be longer than three characters. The JSONArray itself
                            // is stored instead of a parsed model.
                            if (result.toString().length > 3) {
                                // The cast requires getData to have returned a String for this
                                // widget, and the string must be JSON array text.
                                val jsonArray = JSONArray((result as String).substring(0, result.length))
                                viewModel.parsedDataHashMap[templateDetailsList.details[i].name.toString()] = jsonArray
                            }
                        }
                        "defacement_widget" -> {
                            val defacement = viewModel.getParsedData(currentDetailsObj.id, result.toString(), templateDetailsList.name) as List<CurrentPageStats>
                            viewModel.parsedDataHashMap[templateDetailsList.details[i].name.toString()] = defacement
                        }
                        "brand_reputation_page_stats_widget" -> {
                            val brandReputation = viewModel.getParsedData(currentDetailsObj.id, result.toString(), templateDetailsList.name) as List<BrandReputation>
                            viewModel.parsedDataHashMap[templateDetailsList.details[i].name.toString()] = brandReputation
                        }
                        "link_only_widget" -> {
                            // If the result already contains a "serverinfo" key, it is parsed as
                            // it is. Otherwise a new object is built that holds only
                            // viewModel.serverInfo under "serverinfo". For example, a result of
                            // {"a":1} is parsed as {"serverinfo": <viewModel.serverInfo>}, and the
                            // original result is dropped.
                            val serverInfo = if (result.toString().contains("serverinfo")) {
                                viewModel.getParsedData(currentDetailsObj.id, result.toString(), templateDetailsList.name) as Info
                            } else {
                                val resultJsonObject = JSONObject()
                                resultJsonObject.put("serverinfo", viewModel.serverInfo)
                                viewModel.getParsedData(currentDetailsObj.id, resultJsonObject.toString(), templateDetailsList.name) as Info
                            }
                            viewModel.parsedDataHashMap[templateDetailsList.details[i].name.toString()] = serverInfo

                        }
                        "summary_widget" -> {
                            val summaryData = viewModel.getParsedData(currentDetailsObj.id, result.toString(), templateDetailsList.name) as List<SummaryDetails>
                            viewModel.parsedDataHashMap[templateDetailsList.details[i].name.toString()] = summaryData
                        }
                        "rbm_summary_page_load_time_by_location_widget" -> {
                            // The cast to Any accepts whatever non-null value getParsedData
                            // returns.
                            val rbmSummaryPageLoadTimeByLocation = viewModel.getParsedData(currentDetailsObj.id, result.toString(), templateDetailsList.name) as Any
                            viewModel.parsedDataHashMap[templateDetailsList.details[i].name.toString()] = rbmSummaryPageLoadTimeByLocation
                        }
                        "updates_widget" -> {
                            val updates = viewModel.getParsedData(currentDetailsObj.id, result.toString(), templateDetailsList.name) as List<Comments>
                            viewModel.parsedDataHashMap[templateDetailsList.details[i].name.toString()] = updates
                        }
                        "child_resources_widget" -> {
                            val childResources = viewModel.getParsedData(currentDetailsObj.id, result.toString(), templateDetailsList.name) as List<DiskDetails>
                            viewModel.parsedDataHashMap[templateDetailsList.details[i].name.toString()] = childResources
                        }
                        "rbl_stats_widget" -> {
                            val rblBlockedByLocation = viewModel.getParsedData(currentDetailsObj.id, result.toString(), templateDetailsList.name) as List<BlockListStatus>
                            viewModel.parsedDataHashMap[templateDetailsList.details[i].name.toString()] = rblBlockedByLocation
                        }
                        "ssl_topband_widget" -> {
                            // Only the first element of the array is used. An empty array never
                            // reaches this point, because "[]" was filtered earlier, but the
                            // element at index 0 must be a JSON object.
                            val sslTopBandArray = JSONArray(result.toString())
                            val sslTopBandObject = sslTopBandArray.getJSONObject(0)
                            val sslTopBand = viewModel.getParsedData(currentDetailsObj.id, sslTopBandObject.toString(), templateDetailsList.name) as SSLTopBand
                            viewModel.parsedDataHashMap[templateDetailsList.details[i].name.toString()] = sslTopBand
                        }
                        "graph_widget" -> {
                            // The monSub filter decides whether the graph applies to this monitor.
                            // Null means always. "WINDOWS" means only when monitorSubType is
                            // "WINDOWS", and "!WINDOWS" means only when it is not. Any other
                            // monSub value means the graph is never stored. For example, monSub
                            // "!WINDOWS" on a "LINUX" subtype passes.
                            if (currentDetailsObj.monSub == null ||
                                (currentDetailsObj.monSub == "WINDOWS" && viewModel.monitorSubType == "WINDOWS") ||
                                (currentDetailsObj.monSub == "!WINDOWS" && viewModel.monitorSubType != "WINDOWS")) {
                                if (result.toString() != "{}") {
                                    // getChartData takes the raw result rather than its text, and
                                    // it also takes the entry's apis, which must be non-null for
                                    // graph entries or the !! throws.
                                    viewModel.parsedDataHashMap[templateDetailsList.details[i].name.toString()] = viewModel.getChartData(result, currentDetailsObj, currentDetailsObj.apis!!)
                                }
                            }
                        }
                        "ssl_server_certificate_widget" -> {
                            val serverCertificate = viewModel.getParsedData(currentDetailsObj.id, result.toString(), templateDetailsList.name) as List<ServerCertificate>
                            viewModel.parsedDataHashMap[templateDetailsList.details[i].name.toString()] = serverCertificate
                        }
                        else -> {
                            // A widget id with no branch still gets a key, holding the string
                            // "{}", so its name is present in parsedDataHashMap.
                            viewModel.parsedDataHashMap[templateDetailsList.details[i].name.toString()] = "{}"
                        }
                    }
                }
            }
            // SUCCESS carries viewModel.hashMap. The parsed widget values are not part of the
            // emitted state; they were written in place into viewModel.parsedDataHashMap above.
            viewModel.detailsTabResponseState.emit(ResponseStateForDetailsPage.SUCCESS((viewModel.hashMap)))
        }
    }
}
