package com.adventnet.webmon.android.fragments

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.databinding.LayoutApmDetailsBinding
import com.adventnet.webmon.android.databinding.LayoutChartAttributeValueViewBinding
import com.adventnet.webmon.android.model.KeyValuePOJO
import com.adventnet.webmon.android.model.ResponseLocationChartPojo
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.ZGeneralUtils
import com.adventnet.webmon.android.views.CustomMarkerView
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import org.json.JSONArray
import retrofit2.Callback

/**
 * Fragment for the APM error charts. It registers itself as the listener for the legend checkboxes
 * it inflates.
 */
class APMPage : FragmentUtility(), Callback<String>, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    lateinit var binding: LayoutApmDetailsBinding
    private val constants = Constants
    private val list = ArrayList<ResponseLocationChartPojo>()
    private val excCountList = ArrayList<ResponseLocationChartPojo>()
    private val errCountList = ArrayList<ResponseLocationChartPojo>()
    private val errRateList = ArrayList<ResponseLocationChartPojo>()
    private val errorCountDataSets = ArrayList<ILineDataSet>()
    private val errorRateDataSets = ArrayList<ILineDataSet>()
    private val errCountDateList = ArrayList<String>()
    private val errRateDateList = ArrayList<String>()
    private val errCountXValues = ArrayList<String>()
    private val errRateXValues = ArrayList<String>()
    private lateinit var percent95ErrorCount: String
    private lateinit var percent95ErrorRate: String
    private lateinit var colors: IntArray
    private lateinit var excCountLegends: JSONArray
    private val excCountCheckedArray = ArrayList<Boolean>()

    private fun getExcCountFromAPI(
        chartDataArray: JSONArray,
        excCountList: ArrayList<ResponseLocationChartPojo>
    ) {
        // One chart series per legend; column 0 holds the time, column i + 1 the legend's value
        for (i in 0 until excCountLegends.length()) {
            val list = ArrayList<KeyValuePOJO>()
            list.clear()
            for (j in 0 until chartDataArray.length()) {
                val keyValuePOJO = KeyValuePOJO()
                keyValuePOJO.key = chartDataArray.optJSONArray(j)[0].toString()
                // Column i + 1 belongs to legend i. Each row must be a JSON array with at least
                // legends + 1 columns, or get throws JSONException.
                keyValuePOJO.value = chartDataArray.optJSONArray(j).get(i + 1).toString()
                list.add(keyValuePOJO)
            }
            excCountList.add(
                ResponseLocationChartPojo(
                    excCountLegends[i].toString(),
                    this.colors[i],
                    list
                )
            )
            // excCountCheckedArray gets one entry per legend, starting true to match the checkbox
            // state set below.
            excCountCheckedArray.add(true)
        }

        // requireActivity throws once the fragment is detached, so UI work runs only while it is
        // added.
        if (isAdded) {
            requireActivity().runOnUiThread {
                // Old rows are cleared so a repeated call rebuilds the legend list instead of
                // adding to it.
                binding.excCountLegendsLayout.removeAllViews()
                for (i in 0 until excCountLegends.length()) {
                    val blankLineBinding: LayoutChartAttributeValueViewBinding = DataBindingUtil.inflate(
                        layoutInflater,
                        R.layout.layout_chart_attribute_value_view,
                        binding.excCountLegendsLayout as ViewGroup,
                        false
                    )
                    // The tag suffix is the legend index, which is the same position in
                    // excCountList and excCountCheckedArray.
                    blankLineBinding.checkBox.tag = "checkBoxExcCount_$i"
                    blankLineBinding.checkBox.text = excCountLegends[i].toString()
                    blankLineBinding.text.tag = "textBoxExcCount_$i"
                    // The checked state is set before the listener is attached, so the initial
                    // state does not call onCheckedChanged.
                    blankLineBinding.checkBox.isChecked = true
                    blankLineBinding.checkBox.setOnCheckedChangeListener(this)
                    blankLineBinding.text.text =
                        appDelegate.getString(R.string.notApplicable)
                    blankLineBinding.checkBox.buttonTintList = ColorStateList.valueOf(colors[i])
                    binding.excCountLegendsLayout.addView(blankLineBinding.view)
                }
            }
        }
    }

    /**
     * The order matters: clear, parse, build datasets, then x labels from the parsed list, then
     * draw.
     */
    private fun getErrorCountDetails(chartData: JSONArray) {
        errCountList.clear()
        errCountDateList.clear()
        getErrorCountFromAPI(chartData, errCountList)
        setErrorCountDatasetsForGraph(errCountList)
        addErrorCountXValues()
        invalidateErrorCountChart(errCountXValues, errCountDateList)
    }

    private fun getErrorRateDetails(chartData: JSONArray) {
        errRateList.clear()
        errRateDateList.clear()
        getErrorRateFromAPI(chartData, errRateList)
        setErrorRateDatasetsForGraph(errRateList)
        addErrorRateXValues()
        invalidateErrorRateChart(errRateXValues, errRateDateList)
    }

    private fun invalidateErrorRateChart(
        errorRateXValues: ArrayList<String>,
        errorRateDateList: ArrayList<String>
    ) {
        if (isAdded && activity != null) {
            // With no drawable series, the chart is neither updated nor made visible.
            if (errorRateDataSets.size > 0) {
                requireActivity().runOnUiThread {
                    // Entries are placed by x-index, so errorRateXValues needs one label per point
                    // index.
                    val data = LineData(errorRateXValues, errorRateDataSets)
                    // percent95ErrorRate must be assigned before this runs and must parse as a
                    // float. Otherwise the lateinit access or toFloat throws on the UI thread.
                    val valueLimitLine = LimitLine(percent95ErrorRate.toFloat(), "95th Percentile = $percent95ErrorRate")
                    valueLimitLine.lineWidth = 1f
                    valueLimitLine.textSize = 12f
                    valueLimitLine.lineColor =
                        ContextCompat.getColor(appDelegate, R.color.greenSatisfied)

                    binding.errRateGraph.data = data
                    binding.errRateGraph.setDescription("")
                    binding.errRateGraph.xAxis.setDrawGridLines(false)
                    binding.errRateGraph.xAxis.position = XAxis.XAxisPosition.BOTTOM
                    binding.errRateGraph.axisLeft.setDrawGridLines(true)
                    binding.errRateGraph.xAxis.axisLineColor =
                        ContextCompat.getColor(appDelegate, R.color.header_color)
                    binding.errRateGraph.xAxis.textColor =
                        ContextCompat.getColor(appDelegate, R.color.desc_color)
                    binding.errRateGraph.axisLeft.setAxisMinValue(0f)
                    binding.errRateGraph.axisRight.setAxisMaxValue(1.4f)
                    // Existing limit lines are removed first so repeated redraws do not stack 95th
                    // percentile lines.
                    binding.errRateGraph.axisLeft.removeAllLimitLines()
                    binding.errRateGraph.axisLeft.addLimitLine(valueLimitLine)
                    binding.errRateGraph.axisLeft.axisLineColor =
                        ContextCompat.getColor(appDelegate, R.color.header_color)
                    binding.errRateGraph.axisLeft.textColor =
                        ContextCompat.getColor(appDelegate, R.color.desc_color)
                    binding.errRateGraph.axisRight.isEnabled = false
                    binding.errRateGraph.setDrawBorders(false)
                    binding.errRateGraph.setDrawGridBackground(false)
                    binding.errRate.visibility = View.VISIBLE
                    binding.errRateGraph.visibility = View.VISIBLE

                    binding.errRateGraph.setDrawMarkerViews(true)
                    // The marker receives the date list built in parallel with the x labels, so
                    // both are indexed the same way.
                    val customMarkerView = CustomMarkerView(
                        AppDelegate.instance,
                        R.layout.marker_view,
                        errorRateDateList
                    )
                    binding.errRateGraph.markerView = customMarkerView
                    binding.errRateGraph.setTouchEnabled(true)

                    binding.errRateGraph.setOnChartValueSelectedListener(
                        object : OnChartValueSelectedListener {
                            override fun onValueSelected(e: Entry?, dataSetIndex: Int, h: Highlight?) {
                            }

                            override fun onNothingSelected() {
                            }
                        }
                    )

                    binding.errRateGraph.legend.isEnabled = false
                    binding.errRateGraph.invalidate()
                    binding.errRateGraph.animateXY(300, 300)
                }
            }
        }
    }

    private fun invalidateErrorCountChart(
        errorCountXValues: ArrayList<String>,
        errorCountDateList: ArrayList<String>
    ) {
        if (isAdded && activity != null) {
            if (errorCountDataSets.size > 0) {
                requireActivity().runOnUiThread {
                    val data = LineData(errorCountXValues, errorCountDataSets)
                    // percent95ErrorCount must be assigned before this runs and must parse as a
                    // float, or this line throws.
                    val valueLimitLine = LimitLine(percent95ErrorCount.toFloat(), "95th Percentile = $percent95ErrorCount")
                    valueLimitLine.lineWidth = 1f
                    valueLimitLine.textSize = 12f
                    valueLimitLine.lineColor =
                        ContextCompat.getColor(appDelegate, R.color.greenSatisfied)

                    binding.errCountGraph.data = data
                    binding.errCountGraph.setDescription("")
                    binding.errCountGraph.xAxis.setDrawGridLines(false)
                    binding.errCountGraph.xAxis.position = XAxis.XAxisPosition.BOTTOM
                    binding.errCountGraph.axisLeft.setDrawGridLines(true)
                    binding.errCountGraph.xAxis.axisLineColor =
                        ContextCompat.getColor(appDelegate, R.color.header_color)
                    binding.errCountGraph.xAxis.textColor =
                        ContextCompat.getColor(appDelegate, R.color.desc_color)
                    binding.errCountGraph.axisLeft.setAxisMinValue(0f)
                    binding.errCountGraph.axisRight.setAxisMaxValue(1.4f)
                    binding.errCountGraph.axisLeft.removeAllLimitLines()
                    binding.errCountGraph.axisLeft.addLimitLine(valueLimitLine)
                    binding.errCountGraph.axisLeft.axisLineColor =
                        ContextCompat.getColor(appDelegate, R.color.header_color)
                    binding.errCountGraph.axisLeft.textColor =
                        ContextCompat.getColor(appDelegate, R.color.desc_color)
                    binding.errCountGraph.axisRight.isEnabled = false
                    binding.errCountGraph.setDrawBorders(false)
                    binding.errCountGraph.setDrawGridBackground(false)
                    binding.errCount.visibility = View.VISIBLE
                    binding.errCountGraph.visibility = View.VISIBLE

                    binding.errCountGraph.setDrawMarkerViews(true)
                    val customMarkerView = CustomMarkerView(
                        AppDelegate.instance,
                        R.layout.marker_view,
                        errorCountDateList
                    )
                    binding.errCountGraph.markerView = customMarkerView
                    binding.errCountGraph.setTouchEnabled(true)

                    binding.errCountGraph.setOnChartValueSelectedListener(
                        object : OnChartValueSelectedListener {
                            override fun onValueSelected(e: Entry?, dataSetIndex: Int, h: Highlight?) {
                            }

                            override fun onNothingSelected() {
                            }
                        }
                    )

                    binding.errCountGraph.legend.isEnabled = false
                    binding.errCountGraph.invalidate()
                    binding.errCountGraph.animateXY(300, 300)
                }
            }
        }
    }

    private fun addErrorCountXValues() {
        errCountXValues.clear()
        errCountDateList.clear()
        // X labels come only from the first series, so every series is assumed to share its
        // timestamps and point count. This throws if parsing produced no series.
        for (i in 0 until errCountList[0].keyValueList.size) {
            // Both lists get one entry per point in the same branch, so index i in the x labels
            // and in the marker dates always refers to the same timestamp. Keys longer than 25
            // characters use the CIM formatters.
            if (errCountList[0].keyValueList[i].key.length > 25) {
                errCountXValues.add(
                    ZGeneralUtils.formattedCIMTimeFromString(
                        errCountList[0].keyValueList[i].key
                    )
                )
                errCountDateList.add(
                    ZGeneralUtils.formattedCIMDateFromString(
                        errCountList[0].keyValueList[i].key
                    )
                )
            } else {
                errCountXValues.add(
                    ZGeneralUtils.formattedTimeFromString(
                        errCountList[0].keyValueList[i].key
                    )
                )
                errCountDateList.add(
                    ZGeneralUtils.formattedDateFromString(
                        errCountList[0].keyValueList[i].key
                    )
                )
            }
        }
    }

    private fun addErrorRateXValues() {
        errRateXValues.clear()
        errRateDateList.clear()
        for (i in 0 until errRateList[0].keyValueList.size) {
            if (errRateList[0].keyValueList[i].key.length > 25) {
                errRateXValues.add(
                    ZGeneralUtils.formattedCIMTimeFromString(
                        errRateList[0].keyValueList[i].key
                    )
                )
                errRateDateList.add(
                    ZGeneralUtils.formattedCIMDateFromString(
                        errRateList[0].keyValueList[i].key
                    )
                )
            } else {
                errRateXValues.add(
                    ZGeneralUtils.formattedTimeFromString(
                        errRateList[0].keyValueList[i].key
                    )
                )
                errRateDateList.add(
                    ZGeneralUtils.formattedDateFromString(
                        errRateList[0].keyValueList[i].key
                    )
                )
            }
        }
    }

    /**
     * Builds one line dataset per parsed series, in list order, and skips series that have no
     * values.
     */
    private fun setErrorCountDatasetsForGraph(errCountList: ArrayList<ResponseLocationChartPojo>) {
        errorCountDataSets.clear()
        for (i in errCountList.indices) {
            val chartData = errCountList[i]
            val yValues = ArrayList<Entry>()
            yValues.clear()
            for ((j, item) in chartData.keyValueList.withIndex()) {
                // Blank values are skipped, but Entry keeps j as its x-index, so gaps stay in the
                // right time slot. For example, values "3", "", "5" give entries (3, 0) and (5,
                // 2). A non-empty value that is not numeric makes toFloat throw
                // NumberFormatException.
                if (item.value != constants.emptyString) {
                    yValues.add(Entry(item.value.toFloat(), j))
                }
            }
            // A series with no numeric points is left out, so indices in errorCountDataSets can
            // differ from indices in errCountList.
            if (yValues.size > 0) {
                val set1 = LineDataSet(yValues, chartData.label)
                set1.setDrawFilled(false)
                set1.setDrawHighlightIndicators(true)
                set1.lineWidth = 1.5f
                set1.color = chartData.color
                set1.setDrawCircleHole(false)
                // A single point cannot draw a line, so it is shown as a circle in the series
                // color.
                if (yValues.size == 1) {
                    set1.setDrawCircles(true)
                    set1.setCircleColor(chartData.color)
                } else {
                    set1.setDrawCircles(false)
                }
                set1.highLightColor = ContextCompat.getColor(appDelegate, R.color.gray)
                set1.setDrawValues(false)
                errorCountDataSets.add(set1)
            }
        }
    }

    private fun setErrorRateDatasetsForGraph(errRateList: ArrayList<ResponseLocationChartPojo>) {
        errorRateDataSets.clear()
        for (i in errRateList.indices) {
            val chartData = errRateList[i]
            val yValues = ArrayList<Entry>()
            yValues.clear()
            for ((j, item) in chartData.keyValueList.withIndex()) {
                if (item.value != constants.emptyString) {
                    yValues.add(Entry(item.value.toFloat(), j))
                }
            }
            if (yValues.size > 0) {
                val set1 = LineDataSet(yValues, chartData.label)
                set1.setDrawFilled(false)
                set1.setDrawHighlightIndicators(true)
                set1.lineWidth = 1.5f
                set1.color = chartData.color
                set1.setDrawCircleHole(false)
                if (yValues.size == 1) {
                    set1.setDrawCircles(true)
                    set1.setCircleColor(chartData.color)
                } else {
                    set1.setDrawCircles(false)
                }
                set1.highLightColor = ContextCompat.getColor(appDelegate, R.color.gray)
                set1.setDrawValues(false)
                errorRateDataSets.add(set1)
            }
        }
    }
}
