package com.adventnet.webmon.android.fragments

import android.view.View
import android.widget.CompoundButton
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.adapter.ProjectListAdapter
import com.adventnet.webmon.android.model.KeyValuePOJO
import com.adventnet.webmon.android.model.ResponseLocationChartPojo
import com.adventnet.webmon.android.model.WebPojo
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.ZGeneralUtils
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Callback

class WebMonitorPage : FragmentUtility(), Callback<String>, CompoundButton.OnCheckedChangeListener {
    private lateinit var selectedLocation: String
    private var mtype = ""
    private var locationsAdapter: ProjectListAdapter? = null
    private lateinit var colors: IntArray
    private var averageResponseTime = 0.0f
    private var percent95ResponseTime = 0.0f
    private var legends: JSONArray? = null
    private val cts = Constants
    private val xValues = ArrayList<String>()
    private val locxValues = ArrayList<String>()
    private val dateList = ArrayList<String>()
    private val responseTimeThroughputList = ArrayList<WebPojo>()
    val listResTimeLocChart = ArrayList<ResponseLocationChartPojo>()
    private val dateListLoc = ArrayList<String>()
    private val checkedArrayLegends = ArrayList<Boolean>()
    private val list = ArrayList<KeyValuePOJO>()
    private val legendsSet1 = arrayOf("URL", "RESTAPI", "SOAP")
    private val transactionChart = arrayOf("REALBROWSER", "URL-SEQ", "RESTAPISEQ")
    val checkedArray = ArrayList<Boolean>()

    private fun renderResponseTimeLocationGraph(chartArray: JSONObject) {
        // The contains test runs on the serialized array text, so the key matching anywhere inside
        // chart_data is enough to enter this branch.
        if (chartArray.has(cts.chart_data)
            && chartArray.optJSONArray(cts.chart_data).toString().contains(cts.locationResponseTimeChart)
        ) {
            var locationResTimeChart: JSONArray? = null
            // Entries 1 to 4 of chart_data are checked in that order and the first one holding the
            // location chart wins. Entry 0 is never searched here.
            if (chartArray.optJSONArray(cts.chart_data).optJSONObject(1).has(cts.locationResponseTimeChart)) {
                locationResTimeChart = chartArray.optJSONArray(cts.chart_data)
                    .optJSONObject(1).optJSONArray(cts.locationResponseTimeChart)!!
            } else if (chartArray.optJSONArray(cts.chart_data).optJSONObject(2).has(cts.locationResponseTimeChart)) {
                locationResTimeChart = chartArray.optJSONArray(cts.chart_data)
                    .optJSONObject(2).optJSONArray(cts.locationResponseTimeChart)!!
            } else if (chartArray.optJSONArray(cts.chart_data).optJSONObject(3).has(cts.locationResponseTimeChart)) {
                locationResTimeChart = chartArray.optJSONArray(cts.chart_data)
                    .optJSONObject(3).optJSONArray(cts.locationResponseTimeChart)!!
            } else if (chartArray.optJSONArray(cts.chart_data).optJSONObject(4).has(cts.locationResponseTimeChart)) {
                locationResTimeChart = chartArray.optJSONArray(cts.chart_data)
                    .optJSONObject(4).optJSONArray(cts.locationResponseTimeChart)!!
            }
            // Nothing is drawn when no entry holds the location chart
            if (locationResTimeChart != null) {
                getResponseTimeByLocationChartDetails(locationResTimeChart)
            }
        }
    }

    private fun renderTransTimeLocationGraph(chartArray: JSONObject) {
        if (chartArray.has(cts.chart_data) && chartArray.optJSONArray(cts.chart_data).toString().contains(cts.locationTransactionTimeChart)) {
            var locationResTimeChart: JSONArray? = null
            // Only entries 1 and 2 are considered. When entry 1 lacks the key, entry 2 is read
            // without checking it.
            if (chartArray.optJSONArray(cts.chart_data).optJSONObject(1).has(cts.locationTransactionTimeChart)) {
                locationResTimeChart = chartArray.optJSONArray(cts.chart_data)
                    .optJSONObject(1).optJSONArray(cts.locationTransactionTimeChart)
            } else {
                locationResTimeChart = chartArray.optJSONArray(cts.chart_data)
                    .optJSONObject(2).optJSONArray(cts.locationTransactionTimeChart)
            }
            getResponseTimeByLocationChartDetails(locationResTimeChart!!)
        }
    }

    private fun renderTransTimeGraph(chartArray: JSONObject) {
        responseTimeThroughputList.clear()
        // The transaction time chart is only looked for in entry 0 of chart_data.
        val responseTimeArray: JSONArray? = if (
            chartArray.optJSONArray(cts.chart_data).optJSONObject(0).has(cts.transactionTimeChart)
        ) {
            chartArray.optJSONArray(cts.chart_data).optJSONObject(0).optJSONArray(cts.transactionTimeChart)
        } else {
            null
        }

        if (responseTimeArray != null && responseTimeArray.length() != 0) {
            val singleResponseTimeObject = responseTimeArray.optJSONObject(0)
            val obj = singleResponseTimeObject.optJSONObject(selectedLocation)
            val chartDataArray = obj.optJSONArray(cts.chart_data)
            // Only the first element of each statistic array is used, parsed as a float.
            percent95ResponseTime = obj.optJSONArray("95_percentile").get(0).toString().toFloat()
            averageResponseTime = obj.optJSONArray("average").get(0).toString().toFloat()

            // Each value keeps its JSON text with " ms" appended, e.g. 120 becomes "120 ms".
            val responseWebPojo = WebPojo(
                obj.optJSONArray("min")[0].toString() + " ms",
                obj.optJSONArray("max")[0].toString() + " ms",
                obj.optJSONArray("average")[0].toString() + " ms"
            )

            // The list is cleared at the top, so response time always sits at index 0, ahead of
            // the throughput entry that getThroughputAndViewpager appends.
            responseTimeThroughputList.add(responseWebPojo)
            legends = obj.optJSONArray(cts.legends)
            // Update Legend Boolean array here
            if (legends != null) {
                // Every legend starts switched on, one flag per legend. For example, 3 legends
                // give [true, true, true].
                checkedArrayLegends.clear()
                for (i in 0 until legends!!.length()) {
                    checkedArrayLegends.add(true)
                }
            }

            getResponseTimeChart(chartDataArray)
        }

        // Throughput and the view pager are refreshed even when no transaction time data was
        // found.
        getThroughputAndViewpager(chartArray)
    }

    private fun renderResponseTimeGraph(chartArray: JSONObject) {
        responseTimeThroughputList.clear()
        var responseTimeArray: JSONArray? = if (chartArray.has(cts.chart_data) && chartArray.optJSONArray(cts.chart_data).optJSONObject(0).has(cts.responseTimeReportChart)) {
            chartArray.optJSONArray(cts.chart_data).optJSONObject(0).optJSONArray(cts.responseTimeReportChart)
        } else if (chartArray.has(cts.chart_data) && chartArray.optJSONArray(cts.chart_data).optJSONObject(0).has(cts.responseTimeChart)) {
            chartArray.optJSONArray(cts.chart_data).optJSONObject(0).optJSONArray(cts.responseTimeChart)
        } else if (chartArray.has(cts.chart_data) && chartArray.optJSONArray(cts.chart_data).optJSONObject(0).has(cts.stepTransactionReportChart)) {
            chartArray.optJSONArray(cts.chart_data).optJSONObject(0).optJSONArray(cts.stepTransactionReportChart)
        } else {
            null
        }

        if (responseTimeArray != null && responseTimeArray.length() > 0) {
            val singleResponseTimeObject = responseTimeArray.optJSONObject(0)
            val obj = singleResponseTimeObject.optJSONObject(selectedLocation)
            val chartDataArray = obj.optJSONArray(cts.chart_data)
            // When the array is empty, the value from the previous render is kept.
            if (obj.optJSONArray("95_percentile").length() > 0) {
                percent95ResponseTime = obj.optJSONArray("95_percentile").get(0).toString().toFloat()
            }
            if (obj.optJSONArray("average").length() > 0) {
                averageResponseTime = obj.optJSONArray("average").get(0).toString().toFloat()
            }

            val responseWebPojo = WebPojo(
                obj?.optJSONArray("min")?.get(0)
                    .toString() + " ms",
                obj?.optJSONArray("max")?.get(0)
                    .toString() + " ms",
                obj?.optJSONArray("average")?.get(0)
                    .toString() + " ms"
            )
            responseTimeThroughputList.add(responseWebPojo)

            getResponseTimeChart(chartDataArray!!)
        }

        getThroughputAndViewpager(chartArray)
    }

    private fun getThroughputAndViewpager(chartArray: JSONObject) {
        // Throughput is only read from entry 1 of chart_data, keyed by the same selectedLocation.
        if (chartArray.has(cts.chart_data) && chartArray.optJSONArray(cts.chart_data).optJSONObject(1).has(cts.throughputChart)) {
            var throughputArray = chartArray.optJSONArray(cts.chart_data).optJSONObject(1).optJSONArray(cts.throughputChart)

            if (throughputArray != null && throughputArray.length() != 0) {
                val throughputObject = throughputArray.optJSONObject(0)
                val obj = throughputObject.optJSONObject(selectedLocation)
                val responseWebPojo = WebPojo(
                    obj?.optJSONArray("min")?.get(0).toString() + " KB/sec",
                    obj?.optJSONArray("max")?.get(0).toString() + " KB/sec",
                    obj?.optJSONArray(
                        "average"
                    )?.get(0).toString() + " KB/sec"
                )
                responseTimeThroughputList.add(responseWebPojo)
            }
        }
        // The view pager is set even when no throughput entry was added.
        setViewPager()
    }

    private fun getResponseTimeChart(chartDataArray: JSONArray) {
        list.clear()
        dateList.clear()
        // Initialise DataSet and DataSet Entries
        getDataFromAPI(chartDataArray, dateList, list)
        clearEntries()
        getEntries(list)

        // UI updates are skipped when the fragment has no activity or is no longer added.
        // Otherwise they run on the UI thread.
        if (activity != null && isAdded) {
            requireActivity().runOnUiThread {
                locationsAdapter!!.notifyDataSetChanged()
                // Update Legends
                if (mtype == "HOMEPAGE") {
                    binding.responseTimeLayout.webPageSpeedLegendBox.visibility = View.VISIBLE
                } else if (listOf(*legendsSet1).contains(mtype)) {
                    binding.responseTimeLayout.websiteLegendBox.visibility = View.VISIBLE
                } else if (mtype == "FTP") {
                    binding.responseTimeLayout.ftpTransferLegendBox.visibility = View.VISIBLE
                } else if (legends == null) {
                    binding.responseTimeLayout.defaultLegendView.visibility = View.VISIBLE
                } else {
                    binding.responseTimeLayout.defaultLegendView.removeAllViews()
                }

                // Transaction monitor types relabel both the header and the checkbox.
                if (listOf(*transactionChart).contains(mtype)) {
                    binding.responseTimeLayout.textViewHeader
                        .setText(appDelegate.getString(R.string.transaction_time))
                    binding.responseTimeLayout.checkbox
                        .setText(appDelegate.getString(R.string.transaction_time))
                }

                binding.responseTime.visibility = View.VISIBLE
                binding.responseTimeLayout.responseTimeChart.visibility = View.VISIBLE
                clearTextValues()

                // This runs after the legend view is emptied above, so transaction types get only
                // the legends added here.
                if (listOf(*transactionChart).contains(mtype)) {
                    addLegends()
                }

                addDataSets()

                xValues.clear()
                // The x axis labels are the keys of list, in list order.
                for (i in list.indices) {
                    xValues.add(list[i].key)
                }

                invalidateResponseTimeChart(xValues, dateList, list)
            }
        }
    }

    private fun addLegends() {
        // At most five legends are drawn, and each uses the color at its own index. colors needs
        // at least as many entries as the legends drawn.
        if (checkedArrayLegends.size > 0) {
            addLegend(0, colors[0])
        }
        if (checkedArrayLegends.size > 1) {
            addLegend(1, colors[1])
        }
        if (checkedArrayLegends.size > 2) {
            addLegend(2, colors[2])
        }
        if (checkedArrayLegends.size > 3) {
            addLegend(3, colors[3])
        }
        if (checkedArrayLegends.size > 4) {
            addLegend(4, colors[4])
        }
        binding.responseTimeLayout.defaultLegendView.visibility = View.VISIBLE
    }

    private fun getResponseTimeByLocationChartDetails(locationResTimeChart: JSONArray) {
        listResTimeLocChart.clear()
        dateListLoc.clear()
        // All three lists are emptied before addData refills them, so no earlier series carries
        // over.
        checkedArray.clear()

        addData(locationResTimeChart, listResTimeLocChart, checkedArray)
        setDatasetsForLocGraph(listResTimeLocChart, checkedArray)
        // This runs after the datasets are set, because its labels come from the series that
        // addData filled.
        addLocXValues()
        invalidateResponseTimeLocChart(locxValues, dateListLoc)
    }

    private fun addLocXValues() {
        dateListLoc.clear()
        locxValues.clear()
        // The x axis comes from the first location series only, and that series must exist.
        val charData = listResTimeLocChart[0].keyValueList
        for (i in charData.indices) {
            // Keys longer than 25 characters go through the CIM formatters, and shorter ones use
            // the plain time and date formatters.
            if (charData[i].key.length > 25) {
                locxValues.add(ZGeneralUtils.formattedCIMTimeFromString(charData[i].key))
                dateListLoc.add(ZGeneralUtils.formattedCIMDateFromString(charData[i].key))
            } else {
                locxValues.add(ZGeneralUtils.formattedTimeFromString(charData[i].key))
                dateListLoc.add(ZGeneralUtils.formattedDateFromString(charData[i].key))
            }
        }
    }
}
