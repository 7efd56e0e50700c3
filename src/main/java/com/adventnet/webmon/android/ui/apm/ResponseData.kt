/*
 * Pairs parsed ChartData with a raw JSON legends array and a string key.
 */
package com.adventnet.webmon.android.ui.apm

import org.json.JSONArray

data class ResponseData(
    val gson: ChartData,
    val legends: JSONArray,
    val key: String
)
