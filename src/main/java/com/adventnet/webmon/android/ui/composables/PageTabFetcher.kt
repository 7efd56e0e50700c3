/*
 * Collects page indices from a flow and marks each index as the view model's current page. It then
 * looks up that page in the JSON template and asks for a tab fetch when the page's first API key
 * has no entry in the view model's hash map. Pages whose id is SERVICES or PROCESS are fetched on
 * every emission.
 */
package com.adventnet.webmon.android.ui.composables

import android.util.Log

import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel

import kotlinx.coroutines.flow.FlowCollector

import org.json.JSONArray

internal class PageTabFetcher(
    private val detailViewModel: MonitorDetailViewModel,
    private val template: JSONArray
): FlowCollector<Int> {
    private val TAG = "MonitorDetailViewModel"

    override suspend fun emit(pageNum: Int) {
        detailViewModel.setCurrentPage(pageNum)
        val apis = template.getJSONObject(pageNum).optJSONObject("apis")
        val keys = apis?.keys()
        val pageID = template.getJSONObject(pageNum).optString("id")
        try {
            keys?.let {
                // Fetch when the first API has no cached data, or always for services/process tabs
                if (detailViewModel.getHashMap()[it.next()] == null || pageID == "SERVICES" || pageID == "PROCESS") {
                    // An apis object with no keys makes next() throw, so nothing is fetched for
                    // that page.
                    detailViewModel.fetchTabDetails(pageNum)
                }
            }
        } catch (ex: Exception) {
            // Failures inside the try are only logged; the current page has already been set by
            // then.
            Log.e(TAG, "ShowDetailsPageWidgets: ${ex.message}")
        }
    }
}
