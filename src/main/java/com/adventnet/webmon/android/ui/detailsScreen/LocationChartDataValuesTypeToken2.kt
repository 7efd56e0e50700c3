package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.data.model.LocationChartDataValues
import com.google.gson.reflect.TypeToken

/**
 * Keeps List<LocationChartDataValues> at runtime for Gson; same type as
 * LocationChartDataValuesTypeToken1.
 */
class LocationChartDataValuesTypeToken2 : TypeToken<List<LocationChartDataValues>>()
