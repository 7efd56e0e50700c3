package com.adventnet.webmon.android.ui.composables.zia

/** Range and tick values of a chart's value axis. */
internal data class NiceAxis(
    val min: Double,
    val max: Double,
    val ticks: List<Double>,
)
