package com.adventnet.webmon.android.fragments

import android.content.res.ColorStateList
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.databinding.LayoutApmDetailsBinding
import com.adventnet.webmon.android.databinding.LayoutChartAttributeValueViewBinding
import com.adventnet.webmon.android.model.ResponseLocationChartPojo
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.ZGeneralUtils
import com.adventnet.webmon.android.views.CustomMarkerView
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.formatter.YAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.ViewPortHandler
import java.text.DecimalFormat
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Callback
import retrofit2.Response

class APMPage : FragmentUtility(), Callback<String>, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private val constants = Constants

    lateinit var binding: LayoutApmDetailsBinding
    private val list = ArrayList<ResponseLocationChartPojo>()
    private val excCountList = ArrayList<ResponseLocationChartPojo>()
    private var excSplitUpArray = ArrayList<Float>()
    private var excSplitUpColorsArray = ArrayList<Int>()

    private val excCountDataSets: MutableList<ILineDataSet> = ArrayList()
    private val excCountDateList = ArrayList<String>()
    private val excCountXValues = ArrayList<String>()
    private lateinit var colors: IntArray
    private var percent95ErrorCount: String? = null
    private lateinit var errorCountLegends: JSONArray
    private lateinit var errorRateLegends: JSONArray

    private var percent95ErrorRate: String? = null

    internal val checkedArray = ArrayList<Boolean>()
    private val excCountCheckedArray = ArrayList<Boolean>()
    private val excSplitUpCheckedArray = ArrayList<Boolean>()

    private inner class CustomFormatter : ValueFormatter, YAxisValueFormatter {
        private val mFormat: DecimalFormat = DecimalFormat("###")

        // "###" prints no fraction digits and the sign is dropped, so 33.3 shows as "33%" and -5
        // as "5%".
        override fun getFormattedValue(value: Float, entry: Entry, dataSetIndex: Int, viewPortHandler: ViewPortHandler): String {
            return mFormat.format(Math.abs(value).toDouble()) + "%"
        }

        override fun getFormattedValue(value: Float, yAxis: YAxis): String {
            return mFormat.format(Math.abs(value).toDouble()) + "%"
        }
    }

    private fun exceptionSplitUpDetails(excSplitup: Response<String>) {
        if (excSplitup.isSuccessful) {
            val jsonObj = JSONObject(ZGeneralUtils.getDataFromJSONResponse(excSplitup.body()))
            if (jsonObj.has(constants.zero)) {
                // The check matches the key name anywhere in the serialized text. getJSONObject
                // still needs it to be a direct child object.
                if (jsonObj.getJSONObject(constants.zero).toString().contains(constants.spilitupgraph)) {
                    val jsonObject = jsonObj.getJSONObject(constants.zero).getJSONObject(constants.spilitupgraph)
                    val chartData = jsonObject.getJSONArray(constants.chart_data)
                    getExcCountSplitUpDetails(chartData)
                }
            }
        }
    }

    private fun errorCountDetails(errorCount: Response<String>) {
        if (errorCount.isSuccessful) {
            val jsonObj = JSONObject(ZGeneralUtils.getDataFromJSONResponse(errorCount.body()))
            if (jsonObj.has(constants.zero)) {
                if (jsonObj.getJSONObject(constants.zero).toString().contains(constants.collectionCountGraph)) {
                    val jsonObject = jsonObj.getJSONObject(constants.zero).getJSONObject(constants.collectionCountGraph)
                    val chartData = jsonObject.getJSONArray(constants.chart_data)
                    // Legends are read from the top-level response, not from the object under
                    // constants.zero.
                    val legend = jsonObj.getJSONArray(constants.legends)
                    errorCountLegends = legend
                    getErrorCountDetails(chartData)
                    if (jsonObject.has(constants.percentile_95)) {
                        val param = jsonObject.optJSONArray(constants.percentile_95)
                        if (param != null) {
                            // Keeps only the last percentile value. An empty array makes getString
                            // throw.
                            percent95ErrorCount = param.getString(param.length() - 1)
                        }
                    }
                }
            }
        }
    }

    private fun errorRateDetails(errorRate: Response<String>) {
        if (errorRate.isSuccessful) {
            val jsonObj = JSONObject(ZGeneralUtils.getDataFromJSONResponse(errorRate.body()))
            if (jsonObj.has(constants.zero)) {
                if (jsonObj.getJSONObject(constants.zero).toString().contains(constants.rategraph)) {
                    val jsonObject = jsonObj.getJSONObject(constants.zero).getJSONObject(constants.rategraph)
                    val chartData = jsonObject.getJSONArray(constants.chart_data)
                    val legend = jsonObj.getJSONArray(constants.legends)
                    errorRateLegends = legend
                    getErrorRateDetails(chartData)
                    if (jsonObject.has(constants.percentile_95)) {
                        val param = jsonObject.optJSONArray(constants.percentile_95)
                        if (param != null) {
                            percent95ErrorRate = param.getString(param.length() - 1)
                        }
                    }
                }
            }
        }
    }

    /**
     * Values and legend are rebuilt before the graph is drawn, since populateGraphData reads the
     * lists just filled.
     */
    private fun getExcCountSplitUpDetails(chartData: JSONArray) {
        getExceptionsFromAPI(chartData)
        populateGraphData()
    }

    private fun getExceptionsFromAPI(chartDataArray: JSONArray) {
        getExceptionSplitUpValues(chartDataArray)

        if (isAdded) {
            requireActivity().runOnUiThread {
                binding.excSplitUpLegendsLayout.removeAllViews()

                for (index in 0 until chartDataArray.length()) {
                    val innerChartDataArray = chartDataArray.getJSONArray(index)

                    val binder = DataBindingUtil.inflate<LayoutChartAttributeValueViewBinding>(layoutInflater, R.layout.layout_chart_attribute_value_view, binding.excSplitUpLegendsLayout, false)
                    // The tags carry the row index, so a checkbox or text view can be matched back
                    // to its position in excSplitUpCheckedArray.
                    binder.checkBox.tag = ("checkBoxExcSplit_$index")
                    binder.checkBox.text = (innerChartDataArray.getString(0))

                    binder.text.tag = ("textBoxExcSplit_$index")

                    // The box is checked before the listener is attached, so building the legend
                    // does not fire onCheckedChanged.
                    binder.checkBox.isChecked = (true)
                    binder.checkBox.setOnCheckedChangeListener(this@APMPage)

                    binder.text.text = (innerChartDataArray.getString(1))
                    // excSplitUpColorsArray was filled by getExceptionSplitUpValues above, so
                    // index here lines up with the same row of chartDataArray.
                    binder.checkBox.buttonTintList = (ColorStateList.valueOf(excSplitUpColorsArray[index]))
                    binding.excSplitUpLegendsLayout.addView(binder.view)
                }

            }
        }
    }

    private fun populateGraphData() {
        val excSplitUpGraph = binding.root.findViewById<HorizontalBarChart>(R.id.excSplitUpGraph)
        excSplitUpGraph.setDrawGridBackground(false)
        excSplitUpGraph.setDescription("")
        excSplitUpGraph.setPinchZoom(false)
        excSplitUpGraph.setDrawBarShadow(false)
        excSplitUpGraph.setDrawValueAboveBar(true)
        excSplitUpGraph.getAxisLeft().setEnabled(false)
        // The right axis is fixed to 0..100 to match the percentage shares. Six forced labels give
        // steps of 20.
        excSplitUpGraph.getAxisRight().setAxisMaxValue(100f)
        excSplitUpGraph.getAxisRight().setAxisMinValue(0f)
        excSplitUpGraph.getAxisRight().setDrawGridLines(true)
        excSplitUpGraph.getAxisRight().setDrawZeroLine(true)
        excSplitUpGraph.getAxisRight().setLabelCount(6, true)
        excSplitUpGraph.getAxisRight().setValueFormatter(CustomFormatter())
        excSplitUpGraph.getAxisRight().setTextSize(9f)
        val xAxis = excSplitUpGraph.getXAxis()
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.setTextSize(9f)

        excSplitUpGraph.getLegend().setEnabled(false)

        val yValues1 = ArrayList<BarEntry>()
        val array = getCheckedArray(excSplitUpArray)
        // All shares go into one stacked entry at x index 0, which matches the single empty label
        // in xVals below.
        yValues1.add(BarEntry(array, 0))
        val set1 = BarDataSet(yValues1, "")
        set1.setDrawValues(false)
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT)
        set1.setBarSpacePercent(25f)
        // Colors are filtered with the same checked flags as the values, so each bar segment keeps
        // the color of its legend row.
        set1.setColors(getCheckedColorArray(excSplitUpColorsArray))


        val xVals = arrayOf("")

        val data = BarData(xVals, set1)
        excSplitUpGraph.setData(data)

        excSplitUpGraph.invalidate()

        // Only the visibility change is posted to the UI thread. The chart setup above runs on the
        // caller's thread.
        if (isAdded && activity != null) {
            requireActivity().runOnUiThread { binding.excSplitUp.visibility = View.VISIBLE }
        }
    }

    /**
     * Turns the checked values into shares of the checked total, so the stacked bar always sums to
     * 100. With values 30, 10 and 60 and the middle one unchecked, the total is 90 and the result
     * is [33.3, 66.7]. If nothing is checked, the array is empty and no division happens.
     */
    private fun getCheckedArray(excSplitUpArray: ArrayList<Float>): FloatArray {
        var index = 0
        val array = FloatArray(getCheckedCount())
        val max = getTotal()
        for (i in excSplitUpArray.indices) {
            if (excSplitUpCheckedArray[i]) {
                array[index] = (excSplitUpArray[i]) * 100 / max
                index++
            }
        }
        return array
    }

    private fun getCheckedColorArray(excSplitUpColorArray: ArrayList<Int>): IntArray {
        var index = 0
        val array = IntArray(getCheckedCount())
        for (i in excSplitUpColorArray.indices) {
            if (excSplitUpCheckedArray[i]) {
                array[index] = excSplitUpColorArray[i]
                index++
            }
        }
        return array
    }

    /**
     * Counts checked split-up entries. This sets the array size used by getCheckedArray and
     * getCheckedColorArray.
     */
    private fun getCheckedCount(): Int {
        var index = 0
        excSplitUpCheckedArray.forEach {
            if (it) {
                index++
            }
        }
        return index
    }

    /**
     * Same count as above, but for any flag list.
     */
    private fun getCheckedCount(array: ArrayList<Boolean>): Int {
        var index = 0
        array.forEach {
            if (it) {
                index++
            }
        }
        return index
    }

    /**
     * Sums only checked values. It is the denominator for the percentages in getCheckedArray.
     */
    private fun getTotal(): Float {
        var max = 0f
        for (i in excSplitUpArray.indices) {
            if (excSplitUpCheckedArray[i]) {
                max += (excSplitUpArray[i])
            }
        }
        return max
    }

    /**
     * Rebuilds three parallel lists from rows shaped [label, value]. Index i must stay the same
     * row in all three. colors must have at least as many entries as data has rows.
     */
    private fun getExceptionSplitUpValues(data: JSONArray) {
        excSplitUpArray.clear()
        excSplitUpCheckedArray.clear()
        excSplitUpColorsArray.clear()
        for (i in 0 until data.length()) {
            val innerData = data.getJSONArray(i)
            excSplitUpCheckedArray.add(true)
            excSplitUpArray.add(innerData.getDouble(1).toFloat())
            excSplitUpColorsArray.add(colors[i])
        }
    }

    /**
     * Order matters here. The data sets and label lists must be rebuilt before
     * invalidateExcCountChart reads them.
     */
    private fun getExcCountDetails(chartData: JSONArray) {
        excCountList.clear()
        excCountDateList.clear()
        excCountCheckedArray.clear()

        getExcCountFromAPI(chartData, excCountList)

        setExcCountDatasetsForGraph(excCountList, excCountCheckedArray)
        addExcCountXValues()
        invalidateExcCountChart(excCountXValues, excCountDateList)
    }

    private fun invalidateExcCountChart(excCountXValues: ArrayList<String>, excCountDateList: ArrayList<String>) {
        // Skipped when no series had any value. The chart then keeps its previous data and stays
        // hidden if never shown.
        if (isAdded && activity != null && excCountDataSets.size > 0) {
            requireActivity().runOnUiThread {
                val data = LineData(excCountXValues, excCountDataSets)
                binding.excCountGraph.setData(data)
                binding.excCountGraph.setDescription("")
                binding.excCountGraph.xAxis.setDrawGridLines(false)
                binding.excCountGraph.xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)

                binding.excCountGraph.axisLeft.setDrawGridLines(true)
                binding.excCountGraph.xAxis.setAxisLineColor(ContextCompat.getColor(appDelegate, R.color.header_color))
                binding.excCountGraph.xAxis.textColor = ContextCompat.getColor(appDelegate, R.color.desc_color)

                // The count axis starts at 0, so small counts are not drawn as if they were near
                // zero.
                binding.excCountGraph.axisLeft.setAxisMinValue(0.0f)
                binding.excCountGraph.axisRight.setAxisMaxValue(1.4f)
                binding.excCountGraph.axisLeft.removeAllLimitLines()
                binding.excCountGraph.axisLeft.axisLineColor = ContextCompat.getColor(appDelegate, R.color.header_color)
                binding.excCountGraph.axisLeft.textColor = ContextCompat.getColor(appDelegate, R.color.desc_color)
                binding.excCountGraph.axisRight.setEnabled(false)

                binding.excCountGraph.setDrawBorders(false)
                binding.excCountGraph.setDrawGridBackground(false)

                binding.excCount.visibility = View.VISIBLE
                binding.excCountGraph.visibility = View.VISIBLE

                //Implementation of Marker Views
                binding.excCountGraph.setDrawMarkerViews(true)
                val markerView = CustomMarkerView(AppDelegate.instance,
                        R.layout.marker_view, excCountDateList)
                binding.excCountGraph.setMarkerView(markerView)

                //Enable interactions on the graph
                binding.excCountGraph.setTouchEnabled(true)
                binding.excCountGraph.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                    override fun onValueSelected(e: Entry, dataSetIndex: Int, highlight: Highlight) {
                    }

                    override fun onNothingSelected() {
                    }
                })

                binding.excCountGraph.legend.setEnabled(false)

                binding.excCountGraph.invalidate()

                binding.excCountGraph.animateXY(300, 300)
            }
        }
    }

    /**
     * X labels come only from the first series' keys, so excCountList must not be empty. All
     * series are assumed to share that key order.
     */
    private fun addExcCountXValues() {
        excCountDateList.clear()
        excCountXValues.clear()
        for (i in 0 until excCountList[0].keyValueList.size) {
            // Keys longer than 25 characters go through the CIM formatters. Both branches add one
            // entry to each list, so labels and dates stay index-aligned.
            if (excCountList[0].keyValueList[i].key.length > 25) {
                excCountXValues.add(ZGeneralUtils.formattedCIMTimeFromString(excCountList[0].keyValueList[i].key))
                // The date list is handed to the marker view, which looks it up by x index.
                excCountDateList.add(ZGeneralUtils.formattedCIMDateFromString(excCountList[0].keyValueList[i].key))
            } else {
                excCountXValues.add(ZGeneralUtils.formattedTimeFromString(excCountList[0].keyValueList[i].key))
                excCountDateList.add(ZGeneralUtils.formattedDateFromString(excCountList[0].keyValueList[i].key))
            }
        }
    }

    private fun setExcCountDatasetsForGraph(list: ArrayList<ResponseLocationChartPojo>, checkedArray: ArrayList<Boolean>) {
        excCountDataSets.clear()
        for (index in list.indices) {
            // checkedArray must be at least as long as list. An unchecked series adds no data set.
            if (checkedArray[index]) {
                val responseLocationChartPojo = list[index]
                val tempResponse = ArrayList<Entry>()
                tempResponse.clear()
                for (innerIndex in responseLocationChartPojo.keyValueList.indices) {
                    // Empty values are skipped, but each kept entry keeps innerIndex as its x.
                    // Gaps therefore stay at their own time slot instead of shifting later points
                    // left.
                    if (responseLocationChartPojo.keyValueList[innerIndex].value != constants.emptyString) {
                        tempResponse.add(Entry(responseLocationChartPojo.keyValueList[innerIndex].value.toFloat(), innerIndex))
                    }
                }

                //set the values in data set
                if (tempResponse.size > 0) {
                    val nmCustomerDataSets = LineDataSet(tempResponse, responseLocationChartPojo.label)
                    nmCustomerDataSets.setDrawFilled(false)
                    nmCustomerDataSets.setDrawHighlightIndicators(true)
                    nmCustomerDataSets.lineWidth = 1.5f
                    nmCustomerDataSets.color = responseLocationChartPojo.color
                    nmCustomerDataSets.setDrawCircleHole(false)
                    // A single point draws no line, so circles are turned on only then to keep it
                    // visible.
                    if (tempResponse.size == 1) {
                        nmCustomerDataSets.setDrawCircles(true)
                        nmCustomerDataSets.setCircleColor(responseLocationChartPojo.color)
                    } else {
                        nmCustomerDataSets.setDrawCircles(false)
                    }
                    nmCustomerDataSets.highLightColor = ContextCompat.getColor(appDelegate, R.color.gray)
                    nmCustomerDataSets.setDrawValues(false)
                    excCountDataSets.add(nmCustomerDataSets)
                }
            }
        }
    }

}
