package com.adventnet.webmon.android.util

import com.zoho.charts.model.data.DataSet
import com.zoho.charts.model.datasetoption.AreaRadarDataSetOption
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.plot.plotdata.LinePlotOption

/**
 * Promote data sets that are filled line series to [ZChart.ChartType.AREA].
 */
fun promoteFilledLinesToArea(dataSets: List<DataSet<*>?>) {
    // Null entries are skipped. An option that is not AreaRadarDataSetOption casts to null and
    // leaves the set unchanged.
    dataSets.forEach { dataSet ->
        val dataSetOption = dataSet?.getDataSetOption() as? AreaRadarDataSetOption
        if (dataSet != null
            && dataSetOption?.drawFilled == true
            && dataSet.chartType == ZChart.ChartType.LINE
        ) {
            dataSet.chartType = ZChart.ChartType.AREA
        }
    }
}

/**
 * Configure the `ChartType.AREA` plot-option entry as a non-stacked plot.
 *
 * When [maxWidthZoomRestrictionPixel] is provided it replaces the width
 * zoom restriction of that plot option.
 */
fun configureAreaPlotOptions(chart: ZChart, maxWidthZoomRestrictionPixel: Float? = null) {
    (chart.plotOptions[ZChart.ChartType.AREA] as? LinePlotOption)?.let { option ->
        option.isStack = false
        // A null argument keeps whatever restriction the plot option already has. Nothing happens
        // when the AREA entry is missing or not a LinePlotOption.
        if (maxWidthZoomRestrictionPixel != null) {
            option.maxWidthZoomRestrictionPixel = maxWidthZoomRestrictionPixel
        }
    }
}
