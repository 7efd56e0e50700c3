package com.adventnet.webmon.android.fragments

import android.content.res.ColorStateList
import android.view.View
import android.widget.CompoundButton
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import kotlin.math.roundToInt
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Callback

class APMPage : FragmentUtility(), Callback<String>, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private val constants = Constants
    private var instances: ArrayList<String> = arrayListOf()
    private var apmDisplayName: String? = null

    internal val LOG_TAG = APMPage::class.java.simpleName
    internal val PERIOD = "period"

    // Class Variables

    private var isPullToRefresh: Boolean = false
    private var apmMonitorType : String? = null

    // UI Variables

    internal lateinit var loadingProgress: ProgressBar
    lateinit var binding: LayoutApmDetailsBinding
    private lateinit var colors: IntArray
    internal lateinit var actionBarRefreshLayout: ActionBarRefreshLayout
    private lateinit var legends: JSONArray
    private val list = ArrayList<ResponseLocationChartPojo>()
    private val dataSets = mutableListOf<ILineDataSet>()
    private val dateList = ArrayList<String>()
    private val xValues = ArrayList<String>()
    private var percent95ResponseTime: String = ""
    val checkedArray:ArrayList<Boolean> = arrayListOf()
    private lateinit var statusReason: AppCompatTextView

    /**
     * Graph View for response Time chart in details pages
     *
     * @param xValues x-axis labels of the chart
     * @param dateList dates shown in the marker view
     */
    private fun invalidateResponseTimeChart(xValues: ArrayList<String>, dateList: ArrayList<String>) {
        // Skipped when the fragment is detached or no series is checked. The chart work is posted
        // to the UI thread.
        if (isAdded && activity != null && dataSets.size > 0) {
            requireActivity().runOnUiThread {
                val data = LineData(xValues, dataSets)

                // Limit line on response time graph

                var limitLine = LimitLine(0f, "")
                if (percent95ResponseTime != constants.emptyString) {
                    // toFloat throws NumberFormatException if the percentile is not numeric.
                    limitLine = LimitLine(percent95ResponseTime.toFloat(), "Overall Response Time 95th Percentile = $percent95ResponseTime ms")
                    limitLine.lineWidth = 1f
                    limitLine.textSize = 12f
                    limitLine.lineColor = ContextCompat.getColor(appDelegate, R.color.greenSatisfied)
                }
                binding.responseTimeChart.data = data
                binding.responseTimeChart.setDescription("")
                binding.responseTimeChart.xAxis.setDrawGridLines(false)
                binding.responseTimeChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
                binding.responseTimeChart.axisLeft.setDrawGridLines(true)
                binding.responseTimeChart.xAxis.axisLineColor = ContextCompat.getColor(appDelegate, R.color.header_color)
                binding.responseTimeChart.xAxis.textColor = ContextCompat.getColor(appDelegate, R.color.desc_color)
                binding.responseTimeChart.axisLeft.axisMinValue = 0f
                // Old limit lines are removed so repeated refreshes do not stack them.
                binding.responseTimeChart.axisLeft.removeAllLimitLines()
                if (percent95ResponseTime != constants.emptyString) {
                    binding.responseTimeChart.axisLeft.addLimitLine(limitLine)
                }
                binding.responseTimeChart.axisLeft.axisLineColor = ContextCompat.getColor(appDelegate, R.color.header_color)
                binding.responseTimeChart.axisLeft.textColor = ContextCompat.getColor(appDelegate, R.color.desc_color)
                binding.responseTimeChart.axisRight.isEnabled = false
                binding.responseTimeChart.setDrawBorders(false)
                binding.responseTimeChart.setDrawGridBackground(false)
                binding.responseTime.visibility = View.VISIBLE
                binding.responseTimeChart.visibility = View.VISIBLE
                binding.responseTimeChart.setDrawMarkerViews(true)
                val markerView = CustomMarkerView(AppDelegate.getInstance(), R.layout.marker_view, dateList)
                binding.responseTimeChart.markerView = markerView
                binding.responseTimeChart.setTouchEnabled(true)
                binding.responseTimeChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                    override fun onValueSelected(selectedEntry: Entry, dataSetIndex: Int, h: com.github.mikephil.charting.highlight.Highlight?) {
                        // The marker is rebuilt from the field dateList, not the parameter, so it
                        // reflects the latest labels.
                        val markerView = CustomMarkerView(AppDelegate.getInstance(), R.layout.marker_view, this@APMPage.dateList)
                        binding.responseTimeChart.markerView = markerView
                    }

                    override fun onNothingSelected() {}
                })
                binding.responseTimeChart.legend.isEnabled = false
                binding.responseTimeChart.invalidate()
                binding.responseTimeChart.animateXY(300, 300)
            }
        }
    }

    // For getting x values from date
    private fun addXValues() {
        // Cleared first so a reload does not append labels after the old ones.
        dateList.clear()
        xValues.clear()
        // X labels come only from the first series, so every series is assumed to share its keys.
        // This throws if list is empty. Keys longer than 25 characters use the CIM formatters.
        for (index in 0 until list[0].getKeyValueList().size) {
            if (list[0].getKeyValueList()[index].key.length > 25) {
                xValues.add(ZGeneralUtils.formattedCIMTimeFromString(list[0].getKeyValueList()[index].key))
                dateList.add(ZGeneralUtils.formattedCIMDateFromString(list[0].getKeyValueList()[index].key))
            }else {
                xValues.add(ZGeneralUtils.formattedTimeFromString(list[0].getKeyValueList()[index].key))
                dateList.add(ZGeneralUtils.formattedDateFromString(list[0].getKeyValueList()[index].key))
            }
        }
    }

    private fun setDatasetsForGraph(list: ArrayList<ResponseLocationChartPojo>, checkedArray: ArrayList<Boolean>){
        dataSets.clear()
        val responseTimeChartList = list
        for (index in 0 until responseTimeChartList.size) {
            // checkedArray must be at least as long as list, with matching indices.
            if (checkedArray[index]) {
                val entity = responseTimeChartList[index]
                val valuesList = java.util.ArrayList<Entry>()
                valuesList.clear()
                for (dataListIndex in 0 until entity.getKeyValueList().size) {
                    // Empty values are skipped, but the x index stays dataListIndex, so later
                    // points stay aligned with xValues and the gap shows as a break rather than a
                    // shift.
                    if (entity.getKeyValueList()[dataListIndex].value != constants.emptyString) {
                        valuesList.add(Entry(entity.getKeyValueList()[dataListIndex].value.toFloat(), dataListIndex))
                    }
                }
                if (valuesList.size > 0) {
                    val lineDataSet = LineDataSet(valuesList, entity.getLabel())
                    // The overall series is drawn as a plain line so it stays visible over the
                    // filled per-series areas.
                    if (legends.get(index).toString() != "Overall Response Time") {
                        lineDataSet.setDrawFilled(true)
                        lineDataSet.fillColor = entity.getColor()
                        lineDataSet.fillAlpha = 255
                    } else {
                        lineDataSet.setDrawFilled(false)
                    }
                    lineDataSet.setDrawHighlightIndicators(true)
                    lineDataSet.lineWidth = 1.5f
                    lineDataSet.color = entity.getColor()
                    lineDataSet.setDrawCircleHole(false)
                    // A single point cannot form a line, so a circle is drawn to keep it visible.
                    if (valuesList.size == 1) {
                        lineDataSet.setDrawCircles(true)
                        lineDataSet.setCircleColor(entity.getColor())
                    } else {
                        lineDataSet.setDrawCircles(false)
                    }
                    lineDataSet.highLightColor = ContextCompat.getColor(appDelegate, R.color.gray)
                    lineDataSet.setDrawValues(false)
                    dataSets.add(lineDataSet)
                }
            }
        }
    }

    // Setting data to chart view
    private fun getDataFromAPI(chartDataArray: JSONArray, list: ArrayList<ResponseLocationChartPojo>, checkedArray: ArrayList<Boolean>){
        // This appends to list and checkedArray and never clears them, so a reload that does not
        // clear them first duplicates every series.
        for (index in 0 until legends.length()) {
            val valueList = ArrayList<KeyValuePOJO>()
            valueList.clear()
            for (listIndex in 0 until chartDataArray.length()) {
                val dataPoint = KeyValuePOJO()
                dataPoint.key = chartDataArray.optJSONArray(listIndex).get(0).toString()
                // Row layout is [key, value for legend 0, value for legend 1, ...], so legend
                // index maps to column index + 1. For example, row ["t0", 12, 30] gives 12 to
                // legend 0 and 30 to legend 1.
                dataPoint.value = chartDataArray.optJSONArray(listIndex).get(index + 1).toString()
                valueList.add(dataPoint)
            }
            // colors must hold at least legends.length() entries, or this index throws.
            list.add(ResponseLocationChartPojo(legends.get(index).toString(), colors[index], valueList))
            // One flag per series is appended in the same order as list, and starts true to match
            // the checkbox state set below. setDatasetsForGraph reads both lists by the same
            // index.
            checkedArray.add(true)
        }
        if (isAdded){
            requireActivity().runOnUiThread {
                // Cleared so a rebuild does not duplicate the legend rows.
                binding.legendsLayout.removeAllViews()
                for (i in 0 until legends.length()) {
                    val view = DataBindingUtil.inflate<LayoutChartAttributeValueViewBinding>(layoutInflater, R.layout.layout_chart_attribute_value_view, binding.legendsLayout, false)
                    // The tags carry the series index i, the same index used in list and
                    // checkedArray.
                    view.checkBox.tag = "checkBox_$i"
                    view.checkBox.text = legends.get(i).toString()
                    view.text.tag = "textBox_$i"
                    view.checkBox.isChecked = true
                    view.checkBox.setOnCheckedChangeListener(this)
                    view.text.text = appDelegate.getString(R.string.notApplicable)
                    view.checkBox.buttonTintList = ColorStateList.valueOf(colors[i])
                    binding.legendsLayout.addView(view.view)
                }
            }
        }
    }
    /**
     * View for APM Details
     *
     * @param availabilityHealthInfo -> used for get Status for APM
     */
    private fun getDownView(availabilityHealthInfo: JSONObject) {
        binding.apmDownView.visibility = View.VISIBLE
        statusReason = binding.root.findViewById(R.id.status_reason)
        // "-1" means nothing was ever collected, so there is no collection time to show.
        if (availabilityHealthInfo.getString(constants.last_communication_time) == "-1") {
            statusReason.text = appDelegate.getString(R.string.no_data_collected)
            binding.emptyView.timeStamp.visibility = View.GONE
        } else {
            // With a collection time but no reason, the period is reported as having no data.
            if (availabilityHealthInfo.getString(constants.status_reason) == constants.emptyString) {
                statusReason.text = appDelegate.getString(R.string.no_data_collected_during_period)
            } else {
                statusReason.text = availabilityHealthInfo.getString(constants.status_reason)
            }
            // The !! throws if relativeTimeFromDate returns null.
            binding.emptyView.timeStamp.text = java.lang.String.format(appDelegate.getString(R.string.last_collection),
                        appendAgo((ZGeneralUtils.relativeTimeFromDate
                            (context, ZGeneralUtils.getDateTimeFromLongFormatted(availabilityHealthInfo.getString(constants.last_communication_time))))!!))
        }

        // This stops whichever indicator started the load, and resets the flag so the next load
        // shows the progress bar.
        if (isPullToRefresh) {
            actionBarRefreshLayout.isRefreshing = false
            isPullToRefresh = false
        } else {
            loadingProgress.visibility = View.GONE
        }
    }
    /**
     * Response Time data for APM Details page
     *
     * @param responseTimeData -> used for get response time details for particular instance
     * @param dataObject -> used for get additional information from row-data(APM app)
     */
    private fun getResponseTimeData(responseTimeData: JSONObject, dataObject: JSONObject) {
        //Performance metric view
        binding.apmApdexScoreView.avgRespTimeValue.text =
            (String.format(appDelegate.getString(R.string.milliseconds),
                responseTimeData.optDouble(constants.response_time).roundToInt().toString()))
        // Unlike the optDouble reads around it, getLong throws JSONException when the key is
        // missing.
        binding.apmApdexScoreView.reqCountValue.text = ZGeneralUtils.numberCalculation(responseTimeData.getLong(constants.request_count))
        binding.apmApdexScoreView.throughputValue.text =
            (String.format(appDelegate.getString(R.string.rpm), responseTimeData.optDouble(constants.throughput).toString()))
        binding.apmApdexScoreView.errorsValue.text =
            (String.format(appDelegate.getString(R.string.percentage), responseTimeData.optDouble(constants.error_count).toString()))

        //Exceptions view
        binding.apmApdexScoreView.dataThroughputInValue.text = ZGeneralUtils.getDynamicUnit(dataObject.getLong(constants.httpbytesin))
        // httpbytesin, httpbytesout and exception_info are read from the row data, not from
        // responseTimeData, and throw if absent.
        binding.apmApdexScoreView.dataThroughputOutValue.text = ZGeneralUtils.getDynamicUnit(dataObject.getLong(constants.httpbytesout))
        binding.apmApdexScoreView.exceptionsValue.text =
            (String.format(appDelegate.getString(R.string.pipedSplit),
                dataObject.getJSONObject(constants.exception_info).optString(constants.fatal_count),
                dataObject.getJSONObject(constants.exception_info).optString(constants.warning_count)))

        binding.apdexScore.visibility = View.VISIBLE
        // The instances tabs show only for the app monitor type with more than two instances.
        if (instances.size > 2 && apmMonitorType == constants.app) {
            binding.apmHeaderTabs.instancesTabLayout.visibility = View.VISIBLE
        } else {
            binding.apmHeaderTabs.instancesTabLayout.visibility = View.GONE
        }
        binding.headers.visibility = View.VISIBLE
    }
}
