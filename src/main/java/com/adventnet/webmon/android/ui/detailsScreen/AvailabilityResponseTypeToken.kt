/*
 * Captures List<AvailabilityResponse> as a full generic type so Gson can deserialize JSON arrays.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.data.model.AvailabilityResponse
import com.google.gson.reflect.TypeToken

class AvailabilityResponseTypeToken : TypeToken<List<AvailabilityResponse>>()
