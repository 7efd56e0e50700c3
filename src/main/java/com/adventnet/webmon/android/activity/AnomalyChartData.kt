/*
 * Chart entry whose only mutable field, isChecked, starts true; color defaults to 0.
 */
package com.adventnet.webmon.android.activity

data class AnomalyChartData(
    val displayName: String,
    val date: String,
    val count: Int,
    val color: Int=0,
    var isChecked:Boolean=true
    )
