/*
 * One chart series with a label, a colour int and its key-value points.
 */
package com.adventnet.webmon.android.model

data class ResponseLocationChartPojo  (
        val label : String,
        val color : Int,
        val keyValueList : ArrayList<KeyValuePOJO>
)
