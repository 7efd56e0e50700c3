/*
 * Starts one async request per apisArray entry in the caller's scope, then awaits them all.
 * Results keep the list's order, and any failed request makes awaitAll throw.
 */
package com.adventnet.webmon.android.util

import com.adventnet.webmon.android.data.model.APIsArray
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class GeneralUtilsGetResponseList(
    private val apisArray: ArrayList<APIsArray>,
    private val generalUtils: GeneralUtils,
) {
    suspend operator fun invoke(scope: CoroutineScope) = apisArray.map { apisArrayItem ->
        scope.async {
            generalUtils.getResponse(apisArrayItem.api)
        }
    }.awaitAll()

}
