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

// This file shows part 6 of 9 of the APMPage class. This part holds the chart code:
// building the request throughput and apdex charts, their legends and datasets, and
// the response time chart. Members declared in other parts and used here:
//   private fun invalidateResponseTimeChart(xValues: ArrayList<String>, dateList: ArrayList<String>)
//   private fun addXValues()
//   private fun setDatasetsForGraph(list: ArrayList<ResponseLocationChartPojo>, checkedArray: ArrayList<Boolean>)
//   private fun getDataFromAPI(chartDataArray: JSONArray, list: ArrayList<ResponseLocationChartPojo>, checkedArray: ArrayList<Boolean>)
class APMPage : FragmentUtility(), Callback<String>, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    lateinit var binding: LayoutApmDetailsBinding
    private val constants = Constants

    private lateinit var colors: IntArray

    /**
     * Each chart keeps its own series list, x labels and full dates. Labels and dates are filled
     * together, so they stay the same length and index-aligned.
     */
    private val list = ArrayList<ResponseLocationChartPojo>()
    private val apdexList = ArrayList<ResponseLocationChartPojo>()
    private val reqThroughputList = ArrayList<ResponseLocationChartPojo>()

    private val apdexDataSets: MutableList<ILineDataSet> = ArrayList()
    private val reqThroughputDataSets: MutableList<ILineDataSet> = ArrayList()

    private val dateList = ArrayList<String>()
    private val apdexDateList = ArrayList<String>()
    private val reqThroughputDateList = ArrayList<String>()
    private val dataThroughputDateList = ArrayList<String>()

    private val xValues = ArrayList<String>()
    private val apdexXValues = ArrayList<String>()
    private val reqThroughputXValues = ArrayList<String>()
    private val dataThroughputXValues = ArrayList<String>()

    private lateinit var apdexLegends: JSONArray
    private lateinit var reqThroughputLegends: JSONArray

    private var percent95Apdex = ""
    private var percent95ReqThroughput = ""

    private lateinit var reqThroughputUnit: String

    val checkedArray = ArrayList<Boolean>()

    /**
     * Draws only when the fragment is attached and at least one dataset exists. Otherwise the
     * chart keeps its previous state and visibility. The drawing is posted to the UI thread, so
     * callers may run on a background thread.
     */
    private fun invalidateReqThroughputChart(dataThroughputXValues: ArrayList<String>, dataThroughputDateList: ArrayList<String>) {
        if (isAdded && activity != null) {

            if (reqThroughputDataSets.size > 0) {

                requireActivity().runOnUiThread {

                    val data = LineData(dataThroughputXValues, reqThroughputDataSets)
                    // percent95ReqThroughput must already hold a numeric string here. Its initial
                    // value is not parsed beforehand, and toFloat() throws NumberFormatException
                    // on anything non-numeric.
                    val ll = LimitLine(percent95ReqThroughput.toFloat(),
                            "95th Percentile = $percent95ReqThroughput $reqThroughputUnit")
                    ll.lineWidth = 1f
                    ll.textSize = 12f
                    ll.lineColor = ContextCompat.getColor(appDelegate, R.color.greenSatisfied)

                    binding.reqThroughputGraph.data = data
                    binding.reqThroughputGraph.setDescription("")
                    binding.reqThroughputGraph.xAxis.setDrawGridLines(false)
                    binding.reqThroughputGraph.xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
                    binding.reqThroughputGraph.axisLeft.setDrawGridLines(true)
                    binding.reqThroughputGraph.xAxis.axisLineColor = ContextCompat.getColor(appDelegate, R.color.header_color)
                    binding.reqThroughputGraph.xAxis.textColor = ContextCompat.getColor(appDelegate, R.color.desc_color)
                    binding.reqThroughputGraph.axisLeft.setAxisMinValue(0f)
                    binding.reqThroughputGraph.axisRight.setAxisMaxValue(1.4f)
                    // Old limit lines are removed first, so redrawing the chart replaces the 95th
                    // percentile line instead of stacking a new one each time.
                    binding.reqThroughputGraph.axisLeft.removeAllLimitLines()
                    binding.reqThroughputGraph.axisLeft.addLimitLine(ll)

                    binding.reqThroughputGraph.axisLeft.axisLineColor = ContextCompat.getColor(appDelegate, R.color.header_color)
                    binding.reqThroughputGraph.axisLeft.textColor = ContextCompat.getColor(appDelegate, R.color.desc_color)
                    binding.reqThroughputGraph.axisRight.isEnabled = false
                    binding.reqThroughputGraph.setDrawBorders(false)
                    binding.reqThroughputGraph.setDrawGridBackground(false)
                    binding.reqThroughput.visibility = View.VISIBLE
                    binding.reqThroughputGraph.visibility = View.VISIBLE
                    binding.reqThroughputGraph.setDrawMarkerViews(true)
                    // The marker looks up dates by x index, so dataThroughputDateList must line up
                    // one-to-one with dataThroughputXValues.
                    val markerView = CustomMarkerView(AppDelegate.getInstance(), R.layout.marker_view, dataThroughputDateList)
                    binding.reqThroughputGraph.setMarkerView(markerView)
                    binding.reqThroughputGraph.isTouchEnabled = true
                    binding.reqThroughputGraph.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                        override fun onValueSelected(e: Entry?, dataSetIndex: Int, h: Highlight?) {
                        }

                        override fun onNothingSelected() {
                        }
                    })
                    binding.reqThroughputGraph.legend.isEnabled = false
                    binding.reqThroughputGraph.invalidate()
                    binding.reqThroughputGraph.animateXY(300, 300)
                }
            }
        }
    }

    private fun addReqThroughputXValues() {
        reqThroughputDateList.clear()
        reqThroughputXValues.clear()
        // X labels come only from the first series' keys. The list must hold at least one series,
        // or index 0 throws. Other series are assumed to share the same timestamps.
        for (i in 0 until reqThroughputList[0].keyValueList.size) {

            // Keys longer than 25 characters go through the CIM formatters and shorter ones
            // through the plain formatters. Label and date stay paired at the same index.
            if(reqThroughputList[0].keyValueList[i].key.length > 25) {
                reqThroughputXValues.add(ZGeneralUtils.formattedCIMTimeFromString(reqThroughputList[0].keyValueList[i].key))
                reqThroughputDateList.add(ZGeneralUtils.formattedCIMDateFromString(reqThroughputList[0].keyValueList[i].key))
            } else {
                reqThroughputXValues.add(ZGeneralUtils.formattedTimeFromString(reqThroughputList[0].keyValueList[i].key))
                reqThroughputDateList.add(ZGeneralUtils.formattedDateFromString(reqThroughputList[0].keyValueList[i].key))
            }
        }
    }

    private fun setReqThroughputDatasetsForGraph(dataThroighputList: ArrayList<ResponseLocationChartPojo>) {

        reqThroughputDataSets.clear()
        for (i in dataThroighputList.indices) {

            val c = dataThroighputList[i]
            val valSet = ArrayList<Entry>()
            valSet.clear()
            // The x index is the key's position j, not the count of kept values. Skipping an empty
            // value leaves a gap in the line but keeps later points aligned with their x labels.
            for (j in c.keyValueList.indices) {
                // Any non-empty value must be numeric, or toFloat() throws.
                if (c.keyValueList[j].value != constants.emptyString) {
                    valSet.add(Entry(c.keyValueList[j].value.toFloat(), j))
                }
            }
            // A series with no usable values gets no dataset. If every series is empty, the
            // invalidate step draws nothing.
            if (valSet.size > 0) {
                val lineDataSet = LineDataSet(valSet, c.label)

                lineDataSet.setDrawFilled(false)
                lineDataSet.setDrawHighlightIndicators(true)
                lineDataSet.lineWidth = 1.5f
                lineDataSet.color = c.color
                lineDataSet.setDrawCircleHole(false)

                // A single entry cannot form a line, so a circle is drawn to keep that lone point
                // visible.
                if (valSet.size == 1) {
                    lineDataSet.setDrawCircles(true)
                    lineDataSet.setCircleColor(c.color)
                } else {
                    lineDataSet.setDrawCircles(false)
                }
                lineDataSet.highLightColor = ContextCompat.getColor(appDelegate, R.color.gray)
                lineDataSet.setDrawValues(false)

                reqThroughputDataSets.add(lineDataSet)
            }
        }
    }

    /**
     * Each element of chartDataArray must be a JSON array with a key at index 0 and a value at
     * index 1. optJSONArray returns null for anything else, and indexing into it then fails.
     */
    private fun getReqThroughputFromAPI(chartDataArray: JSONArray, reqThroughputList: ArrayList<ResponseLocationChartPojo>) {

        val chartDataList = ArrayList<KeyValuePOJO>()
        chartDataList.clear()
        for (j in 0 until chartDataArray.length()) {
            val keyValueObj = KeyValuePOJO()
            keyValueObj.key = chartDataArray.optJSONArray(j)[0].toString()
            keyValueObj.value = chartDataArray.optJSONArray(j)[1].toString()
            chartDataList.add(keyValueObj)
        }
        // Only one series is built, labelled with the first legend and coloured with colors[0],
        // even when more legend entries exist.
        reqThroughputList.add(ResponseLocationChartPojo(reqThroughputLegends[0].toString(), colors[0], chartDataList))
        // requireActivity() throws when the fragment is detached, so the legend rows are built
        // only while isAdded holds.
        if (isAdded) {
            requireActivity().runOnUiThread {

                // Clearing first keeps the rows from piling up when this runs more than once.
                binding.reqThroughputLegendsLayout.removeAllViews()

                // One row is built per legend entry, and it is tinted with colors[i]. colors must
                // have at least as many entries as reqThroughputLegends.
                for (i in 0 until reqThroughputLegends.length()) {

                    val reqThroughputLayoutBinding: LayoutChartAttributeValueViewBinding
                    = DataBindingUtil.inflate(layoutInflater, R.layout.layout_chart_attribute_value_view, binding.reqThroughputLegendsLayout, false)

                    // The index-suffixed tags allow a row's checkbox and text to be found later
                    // with findViewWithTag.
                    reqThroughputLayoutBinding.checkBox.tag = "checkBoxReqThroughput_$i"
                    reqThroughputLayoutBinding.checkBox.text = reqThroughputLegends[i].toString()

                    reqThroughputLayoutBinding.text.tag = "textBoxReqThroughput_$i"
                    // The checkbox is display-only: always checked and not clickable, so it works
                    // as a coloured legend key rather than a toggle.
                    reqThroughputLayoutBinding.checkBox.isChecked = true
                    reqThroughputLayoutBinding.checkBox.isClickable = false
                    reqThroughputLayoutBinding.text.text = appDelegate.getString(R.string.notApplicable)
                    reqThroughputLayoutBinding.checkBox.buttonTintList = ColorStateList.valueOf(colors[i])
                    binding.reqThroughputLegendsLayout.addView(reqThroughputLayoutBinding.view)
                }
            }
        }
    }

    /**
     * The order matters. addApdexXValues reads apdexList[0], so the data must be parsed first. The
     * datasets must be built before invalidateApdexChart, which skips drawing when apdexDataSets
     * is empty.
     */
    private fun getApdexChart(chartData: JSONArray) {

        apdexList.clear()
        apdexDateList.clear()

        getApdexDataFromAPI(chartData, apdexList)
        setApdexDatasetsForGraph(apdexList)
        addApdexXValues()
        invalidateApdexChart(apdexXValues, apdexDateList)
    }

    private fun invalidateApdexChart(apdexXValues: ArrayList<String>, apdexDateList: ArrayList<String>) {
        if (isAdded && activity != null) {

            if (apdexDataSets.size > 0) {

                requireActivity().runOnUiThread {

                    val data = LineData(apdexXValues, apdexDataSets)
                    // percent95Apdex must hold a numeric string by now, or toFloat() throws.
                    val ll = LimitLine(percent95Apdex.toFloat(),
                            "95th Percentile = $percent95Apdex")
                    ll.lineWidth = 1f
                    ll.textSize = 12f
                    ll.lineColor = ContextCompat.getColor(appDelegate, R.color.greenSatisfied)

                    binding.apdexGraph.data = data
                    binding.apdexGraph.setDescription("")
                    binding.apdexGraph.xAxis.setDrawGridLines(false)
                    binding.apdexGraph.xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
                    binding.apdexGraph.axisLeft.setDrawGridLines(true)
                    binding.apdexGraph.xAxis.axisLineColor = ContextCompat.getColor(appDelegate, R.color.header_color)
                    binding.apdexGraph.xAxis.textColor = ContextCompat.getColor(appDelegate, R.color.desc_color)
                    binding.apdexGraph.axisLeft.setAxisMinValue(0f)
                    binding.apdexGraph.axisRight.setAxisMaxValue(1.4f)
                    binding.apdexGraph.axisLeft.removeAllLimitLines()
                    binding.apdexGraph.axisLeft.addLimitLine(ll)

                    binding.apdexGraph.axisLeft.axisLineColor = ContextCompat.getColor(appDelegate, R.color.header_color)
                    binding.apdexGraph.axisLeft.textColor = ContextCompat.getColor(appDelegate, R.color.desc_color)
                    binding.apdexGraph.axisRight.isEnabled = false
                    binding.apdexGraph.setDrawBorders(false)
                    binding.apdexGraph.setDrawGridBackground(false)
                    binding.apdex.visibility = View.VISIBLE
                    // The chart's own legend is turned off further down. This separate legend view
                    // shows the single apdex label instead.
                    binding.legendView.defaultLegendView.visibility = View.VISIBLE
                    binding.legendView.checkbox.text = apdexLegends[0].toString()
                    binding.apdexGraph.visibility = View.VISIBLE
                    binding.apdexGraph.setDrawMarkerViews(true)
                    val markerView = CustomMarkerView(AppDelegate.getInstance(), R.layout.marker_view, apdexDateList)
                    binding.apdexGraph.setMarkerView(markerView)
                    binding.apdexGraph.isTouchEnabled = true
                    binding.apdexGraph.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                        override fun onValueSelected(e: Entry?, dataSetIndex: Int, h: Highlight?) {
                        }

                        override fun onNothingSelected() {
                        }
                    })
                    binding.apdexGraph.legend.isEnabled = false
                    binding.apdexGraph.invalidate()
                    binding.apdexGraph.animateXY(300, 300)
                }
            }
        }
    }

    private fun addApdexXValues() {
        apdexDateList.clear()
        apdexXValues.clear()

        // As with request throughput, labels come from the first series only. apdexList must not
        // be empty.
        for (i in 0 until apdexList[0].keyValueList.size) {

            if(apdexList[0].keyValueList[i].key.length > 25) {
                apdexXValues.add(ZGeneralUtils.formattedCIMTimeFromString(apdexList[0].keyValueList[i].key))
                apdexDateList.add(ZGeneralUtils.formattedCIMDateFromString(apdexList[0].keyValueList[i].key))
            } else {
                apdexXValues.add(ZGeneralUtils.formattedTimeFromString(apdexList[0].keyValueList[i].key))
                apdexDateList.add(ZGeneralUtils.formattedDateFromString(apdexList[0].keyValueList[i].key))
            }
        }
    }

    private fun setApdexDatasetsForGraph(apdexList: ArrayList<ResponseLocationChartPojo>) {

        apdexDataSets.clear()
        for (i in apdexList.indices) {

            val c = apdexList[i]
            val valSet = ArrayList<Entry>()
            valSet.clear()
            for (j in c.keyValueList.indices) {
                if (c.keyValueList[j].value != constants.emptyString) {
                    valSet.add(Entry(c.keyValueList[j].value.toFloat(), j))
                }
            }

            if(valSet.size > 0) {
                val lineDataSet = LineDataSet(valSet, c.label)

                lineDataSet.setDrawFilled(false)
                lineDataSet.setDrawHighlightIndicators(true)
                lineDataSet.lineWidth = 1.5f
                lineDataSet.color = c.color
                lineDataSet.setDrawCircleHole(false)

                if (valSet.size == 1) {
                    lineDataSet.setDrawCircles(true)
                    lineDataSet.setCircleColor(c.color)
                } else {
                    lineDataSet.setDrawCircles(false)
                }
                lineDataSet.highLightColor = ContextCompat.getColor(appDelegate, R.color.gray)
                lineDataSet.setDrawValues(false)

                apdexDataSets.add(lineDataSet)
            }
        }
    }

    /**
     * Parsing only fills apdexList and touches no views, so it needs neither an attached fragment
     * nor the UI thread.
     */
    private fun getApdexDataFromAPI(chartDataArray: JSONArray, apdexList: ArrayList<ResponseLocationChartPojo>) {

        val chartDataList = ArrayList<KeyValuePOJO>()
        chartDataList.clear()
        for (j in 0 until chartDataArray.length()) {
            val keyValueObj = KeyValuePOJO()
            keyValueObj.key = chartDataArray.optJSONArray(j)[0].toString()
            keyValueObj.value = chartDataArray.optJSONArray(j)[1].toString()
            chartDataList.add(keyValueObj)
        }

        // apdexLegends must be assigned, with at least one entry, before this runs. Reading a
        // lateinit property before it is set throws.
        apdexList.add(ResponseLocationChartPojo(apdexLegends[0].toString(), colors[0], chartDataList))
    }

    /**
     * All three shared lists are cleared before refilling, so each response comes from fresh data
     * instead of being appended to the last one. checkedArray is public, so other holders see it
     * emptied and rebuilt here.
     */
    private fun getResponseTimeChart(chartDataArray: JSONArray) {

        list.clear()
        dateList.clear()
        checkedArray.clear()

        getDataFromAPI(chartDataArray, list, checkedArray)
        setDatasetsForGraph(list, checkedArray)
        addXValues()
        invalidateResponseTimeChart(xValues, dateList)
    }

}
