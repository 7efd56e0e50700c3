/*
 * Starts one concurrent fetch per API entry and suspends until every fetch ends, returning results
 * in input order.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.data.model.APIsArray

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun CoroutineScope.awaitApiRequests(
    apisArray: ArrayList<APIsArray>,
    model: MonitorDetailViewModel
) = apisArray.map { apisItem -> async { model.fetchApiResponse(apisItem) } }.awaitAll()
