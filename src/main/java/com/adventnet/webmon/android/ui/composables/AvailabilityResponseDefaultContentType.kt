/*
 * Content-type function that returns null for every availability response, so all share one type.
 */
package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.data.model.AvailabilityResponse

object AvailabilityResponseDefaultContentType: Function1<AvailabilityResponse, Nothing?> {
    override fun invoke(it: AvailabilityResponse) = null
}
