package com.adventnet.webmon.android.fragments

import android.content.res.ColorStateList
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.databinding.LayoutChartAttributeValueViewBinding
import com.adventnet.webmon.android.databinding.LayoutWebMonitorDetailsBinding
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
import com.zoho.apptics.crash.AppticsNonFatals
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Callback

/**
 * Serves as the Retrofit callback and as the checked-change listener for every legend checkbox
 * built in addData.
 */
class WebMonitorPage : FragmentUtility(), Callback<String>, CompoundButton.OnCheckedChangeListener {

    lateinit var binding: LayoutWebMonitorDetailsBinding

    private val locdataSets = ArrayList<ILineDataSet>()

    private var legends: JSONArray? = null

    internal val listResTimeLocChart = ArrayList<ResponseLocationChartPojo>()

    internal val checkedArray = ArrayList<Boolean>()

    private var mtype: String = ""

    private val legendsSet1 = arrayOf("URL", "RESTAPI", "SOAP")

    private val transactionChart = arrayOf("REALBROWSER", "URL-SEQ", "RESTAPISEQ")

    private val cts = Constants

    private lateinit var colors : IntArray

    private val locxValues = ArrayList<String>()

    private val dateListLoc = ArrayList<String>()

    private val list = ArrayList<KeyValuePOJO>()

    private var percent95ResponseTimeLoc : Float = 0f

    private var averageResponseTimeLoc : Float = 0f

    private fun invalidateResponseTimeLocChart(locxValues : ArrayList<String>, dateListLoc: ArrayList<String>) {
        // invalidate chart
        try {
            if(isAdded && activity != null) {
                // With no checked series holding data, the chart is left as it was.
                if (locdataSets.size > 0) {
                    requireActivity().runOnUiThread {
                        // X labels and datasets are paired by index. Entry x indices refer to
                        // positions in locxValues.
                        val data = LineData(locxValues, locdataSets)
                        val ll1 = LimitLine(percent95ResponseTimeLoc, "95th Percentile = " + percent95ResponseTimeLoc + " ms")
                        ll1.lineWidth = 1f
                        ll1.textSize = 12f
                        ll1.lineColor = ContextCompat.getColor(appDelegate,
                            R.color.percent95
                        )
                        // average line
                        val avgLimitLine = LimitLine(averageResponseTimeLoc, "")
                        avgLimitLine.lineWidth = 1f
                        avgLimitLine.lineColor = ContextCompat.getColor(
                            appDelegate,
                            R.color.downmon
                        )
                        binding.responseTimeLocChart.data = data
                        binding.responseTimeLocChart.setDescription("")
                        binding.responseTimeLocChart.xAxis.setDrawGridLines(false)
                        binding.responseTimeLocChart.xAxis.position =
                            XAxis.XAxisPosition.BOTTOM
                        binding.responseTimeLocChart.axisLeft.setDrawGridLines(true)
                        binding.responseTimeLocChart.xAxis.axisLineColor =
                            ContextCompat.getColor(
                                appDelegate,
                                R.color.header_color
                            )
                        binding.responseTimeLocChart.xAxis.textColor =
                            ContextCompat.getColor(
                                appDelegate,
                                R.color.desc_color
                            )
                        // The axis is pinned at 0 so response times are not drawn from a shifted
                        // baseline.
                        binding.responseTimeLocChart.axisLeft.axisMinValue = 0f
                        // Old limit lines are cleared first, so repeated redraws do not stack
                        // duplicate 95th-percentile and average lines.
                        binding.responseTimeLocChart.axisLeft.removeAllLimitLines()
                        binding.responseTimeLocChart.axisLeft.addLimitLine(ll1)
                        binding.responseTimeLocChart.axisLeft.addLimitLine(avgLimitLine)
                        binding.responseTimeLocChart.axisLeft.axisLineColor =
                            ContextCompat.getColor(
                                appDelegate,
                                R.color.header_color
                            )
                        binding.responseTimeLocChart.axisLeft.textColor =
                            ContextCompat.getColor(
                                appDelegate,
                                R.color.desc_color
                            )
                        binding.responseTimeLocChart.axisRight.isEnabled = false
                        binding.responseTimeLocChart.setDrawBorders(false)
                        binding.responseTimeLocChart.setDrawGridBackground(false)
                        // Transaction monitor types show the transaction-time header. Other types
                        // keep the existing text.
                        if (mtype in transactionChart) {//set header name to trans...
                            binding.responseTimeLocHeader.text = appDelegate.getString(R.string.transaction_time_by_location)
                        }
                        binding.responseTimeLoc.visibility = View.VISIBLE
                        binding.responseTimeLocChart.visibility = View.VISIBLE
                        binding.responseTimeLocChart.setDrawMarkerViews(true)
                        // The marker is given dateListLoc, so it presumably shows the date for the
                        // touched x position.
                        val markerview = CustomMarkerView(AppDelegate.getInstance(), R.layout.marker_view, dateListLoc)
                        binding.responseTimeLocChart.markerView = markerview
                        binding.responseTimeLocChart.setTouchEnabled(true)
                        binding.responseTimeLocChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                            override fun onValueSelected(e: Entry?, dataSetIndex: Int, h: Highlight?) {
                                if (e == null) return
                                // show the selected point's value beside each legend entry
                                for (i in listResTimeLocChart.indices) {
                                    val textView = binding.legendsLayout.findViewWithTag<TextView>("textBox_$i") ?: continue
                                    val points = listResTimeLocChart[i].keyValueList
                                    // Series shorter than the touched x index, or with an empty
                                    // value there, show "not applicable".
                                    val value = if (e.xIndex < points.size) points[e.xIndex].value else ""
                                    textView.text = if (value.isNullOrEmpty()) appDelegate.getString(R.string.notApplicable) else value
                                }
                            }

                            override fun onNothingSelected() {
                            }
                        })
                        // The chart's own legend is off because legendsLayout, built in addData,
                        // serves as the legend with its checkboxes.
                        binding.responseTimeLocChart.legend.isEnabled = false
                        binding.responseTimeLocChart.invalidate()
                        binding.responseTimeLocChart.animateXY(300, 300)
                    }
                }
            }
        }catch (ex: Exception){
            // Failures are recorded as non-fatal rather than crashing the screen.
            AppticsNonFatals.recordException(ex)
        }
    }

    private fun setDatasetsForLocGraph(listResTimeLocChart : ArrayList<ResponseLocationChartPojo>, checkedArray : ArrayList<Boolean>) {

        locdataSets.clear()

        val size = listResTimeLocChart.size
        for(i in 0 until size) {

            // Unchecked series get no dataset and so disappear from the chart. Their legend rows
            // are kept.
            if(!checkedArray[i]) {// specific attribute is not checked
                continue
            }

            val chart = listResTimeLocChart[i]
            val values = ArrayList<Entry>()
            values.clear()
            val json_array_data = chart.keyValueList
            val len = json_array_data.size
            for (j in 0 until len) {
                // Empty values are gaps and are skipped. The entry keeps j as its x index so later
                // points stay under their own x labels. A non-empty value that is not numeric
                // makes toFloat throw.
                if (json_array_data[j].value != "") {
                    val value = json_array_data[j].value.toFloat()
                    values.add(Entry(value,j))
                }
            }
            if(values.size > 0) {
                val label = chart.label
                val lineDataSet: LineDataSet = LineDataSet(values, label)
                lineDataSet.setDrawFilled(false)
                lineDataSet.setDrawHighlightIndicators(true)
                lineDataSet.lineWidth = 1.5f
                lineDataSet.color = chart.color
                lineDataSet.setDrawCircleHole(false)

                // A single point draws no line, so a circle is drawn to keep it visible.
                if(values.size == 1) {
                    lineDataSet.setDrawCircles(true)
                    lineDataSet.setCircleColor(chart.color)
                }else{
                    lineDataSet.setDrawCircles(false)
                }

                lineDataSet.highLightColor =
                    ContextCompat.getColor(appDelegate, R.color.gray)
                lineDataSet.setDrawValues(false)
                locdataSets.add(lineDataSet)
            }
        }
    }

    // Adding Data to Chart
    private fun addData(locationResTimeChart: JSONArray, listResTimeLocChart : ArrayList<ResponseLocationChartPojo>, checkedArray : ArrayList<Boolean>) {

        val chartDetArray = ArrayList<JSONArray>()
        chartDetArray.clear()

        val legendArray = ArrayList<String>()

        val arrayLength = locationResTimeChart.length()
        for (i in 0 until arrayLength) {
            val json_array = locationResTimeChart[i] as JSONObject
            val attribKey = json_array.keys().next()
            val labelObjVal = json_array.getJSONObject(attribKey)

            val label = labelObjVal.optString(cts.label)
            val jsonArray = labelObjVal.getJSONArray(cts.chart_data)
            if(i == 0 && labelObjVal.has("95_percentile")){
                // Only the first series supplies the 95th percentile and the average. Each is read
                // as element 0 of its array, and they are drawn as the two limit lines for the
                // whole chart.
                percent95ResponseTimeLoc = (labelObjVal.optJSONArray("95_percentile")).get(0).toString().toFloat()
                averageResponseTimeLoc = (labelObjVal.optJSONArray("average")).get(0).toString().toFloat()
            }

            chartDetArray.add(jsonArray)
            legendArray.add(label)

        }

        // Each row holds one x key followed by one value per series, in chartDetArray order. For
        // example, ["10:00","120",""] gives series 0 the value "120" and series 1 an empty value.
        val combinedChartArray = ZGeneralUtils.combineChart(chartDetArray)//gives [[key,value1,value2..],...]

        //adding dynamic color
        for(i in chartDetArray.indices){

            val values = ArrayList<KeyValuePOJO>()
            values.clear()
            for (j in 0 until combinedChartArray.length()) {
                val pojo = KeyValuePOJO()
                pojo.key = combinedChartArray.optJSONArray(j).get(0).toString()
                // Column i+1 belongs to series i because column 0 is the key.
                pojo.value = combinedChartArray.optJSONArray(j).get(i+1).toString()
                values.add(pojo)
            }
            val legend = legendArray[i]
            // colors must already be set and hold at least as many entries as there are series.
            // Otherwise the lateinit access or the index throws.
            listResTimeLocChart.add(ResponseLocationChartPojo(legend, colors[i], values))
            // This appends without clearing, and listResTimeLocChart and checkedArray must stay
            // index-aligned. setDatasetsForLocGraph reads checkedArray[i] for every series.
            checkedArray.add(true)
        }

        // The series lists are filled even when the fragment is detached. Only the legend views
        // are skipped.
        if(isAdded) {

            requireActivity().runOnUiThread {

                //give the array list to the prepared layout
                binding.legendsLayout.removeAllViews()

                val arraySize = listResTimeLocChart.size
                for (i in 0 until arraySize) {
                    val inflater = layoutInflater
                    val bind = DataBindingUtil.inflate<LayoutChartAttributeValueViewBinding>(inflater, R.layout.layout_chart_attribute_value_view, binding.legendsLayout, false)
                    // The index in the tag ties each view to its series. onValueSelected finds the
                    // value box through "textBox_$i".
                    bind.checkBox.tag = "checkBox_$i"
                    bind.checkBox.text = listResTimeLocChart[i].label
                    bind.text.tag = "textBox_$i"
                    // The box is checked before the listener is attached, so this initial state
                    // fires no callback. It matches the true added to checkedArray.
                    bind.checkBox.isChecked = true // initially
                    bind.checkBox.setOnCheckedChangeListener(this@WebMonitorPage)
                    bind.text.text = appDelegate.getString(R.string.notApplicable)
                    bind.checkBox.buttonTintList = ColorStateList.valueOf(listResTimeLocChart[i].color)
                    binding.legendsLayout.addView(bind.view)
                }
            }
        }
    }

    private fun clearTextValues() {
        if(isAdded) {
            // The first match wins, so the legends == null branch runs only for types not handled
            // above.
            when {
                legendsSet1.contains(mtype) -> {
                    binding.responseTimeLayout.textDns.text = appDelegate.getString(R.string.not_applicable)
                    binding.responseTimeLayout.textConnection.text = appDelegate.getString(R.string.not_applicable)
                    binding.responseTimeLayout.textFirstByte.text = appDelegate.getString(R.string.not_applicable)
                    binding.responseTimeLayout.textDownload.text = appDelegate.getString(R.string.not_applicable)
                    binding.responseTimeLayout.textSSL.text = appDelegate.getString(R.string.not_applicable)
                }
                mtype == "FTP" -> {
                    binding.responseTimeLayout.textFTPConnection.text = appDelegate.getString(R.string.not_applicable)
                    binding.responseTimeLayout.textFTPLogin.text = appDelegate.getString(R.string.not_applicable)
                    binding.responseTimeLayout.textFTPUpload.text = appDelegate.getString(R.string.not_applicable)
                    binding.responseTimeLayout.textFTPDownload.text = appDelegate.getString(R.string.not_applicable)
                }
                mtype == "HOMEPAGE" -> {
                    binding.responseTimeLayout.textWPSDns.text = appDelegate.getString(R.string.not_applicable)
                    binding.responseTimeLayout.textWPSConnection.text = appDelegate.getString(R.string.not_applicable)
                    binding.responseTimeLayout.textWPSFirstByte.text = appDelegate.getString(R.string.not_applicable)
                    binding.responseTimeLayout.textWPSDownload.text = appDelegate.getString(R.string.not_applicable)
                    binding.responseTimeLayout.textWPSPageLoad.text = appDelegate.getString(R.string.not_applicable)
                    binding.responseTimeLayout.textWPSStartRenderer.text = appDelegate.getString(R.string.not_applicable)
                    binding.responseTimeLayout.textWPSDocument.text = appDelegate.getString(R.string.not_applicable)
                }
                legends == null -> {
                    binding.responseTimeLayout.textview.text = appDelegate.getString(R.string.not_applicable)
                }
            }
        }
    }

}
