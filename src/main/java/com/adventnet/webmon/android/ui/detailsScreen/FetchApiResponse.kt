/*
 * Fetches one entry's response by passing its api value to getResponse.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.data.model.APIsArray

suspend fun MonitorDetailViewModel.fetchApiResponse(apisItem: APIsArray) =
    getResponse(apisItem.api)
