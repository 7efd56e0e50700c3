package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.data.model.LocationChartDataValues
import com.google.gson.reflect.TypeToken

/**
 * Keeps List<LocationChartDataValues> at runtime for Gson.
 */
class LocationChartDataValuesTypeToken : TypeToken<List<LocationChartDataValues>>()
