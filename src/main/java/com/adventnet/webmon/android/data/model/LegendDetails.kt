/*
 * Pairs a chart DataSet with its legend toggle, which starts checked.
 */
package com.adventnet.webmon.android.data.model

import com.zoho.charts.model.data.DataSet

data class LegendDetails(
    var isChecked : Boolean = true,
    val dataSet: DataSet<*>
)
