package com.adventnet.webmon.android.fragments

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import android.widget.CompoundButton
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.model.KeyValuePOJO
import com.adventnet.webmon.android.views.CustomMarkerView
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.zoho.apptics.crash.AppticsNonFatals
import org.json.JSONArray
import retrofit2.Callback

class WebMonitorPage() : FragmentUtility(), Callback<String>, CompoundButton.OnCheckedChangeListener {

    /**
     * The monitor type decides which set of phase labels a selected point fills in.
     */
    private var mtype = ""
    var legends: JSONArray? = null
        private set
    private var averageResponseTime = 0.toFloat()
    private var percent95ResponseTime = 0.toFloat()

    private  val dataSets:MutableList<ILineDataSet> = java.util.ArrayList()
    private val xValues = ArrayList<String>()
    private val dateList = ArrayList<String>()
    /**
     * Kept parallel to legends: position i tells whether series i is checked.
     */
    private val checkedArrayLegends = ArrayList<Boolean>()
    private val legendsSet1 = arrayOf("URL", "RESTAPI", "SOAP")


    // Redraws the response-time chart with its 95th percentile and average lines; selecting a
    // point fills the per-phase value labels for the current monitor type.
    private fun invalidateResponseTimeChart(xAxisList: ArrayList<String>,
                            xAxisListMarker:ArrayList<String>,
                            yAxisValueListMarker: ArrayList<KeyValuePOJO>) {
        try {
            // The x labels are matched to entries by xIndex, and the same xIndex is used to index
            // xAxisListMarker and yAxisValueListMarker.
            val lineData = LineData(xAxisList, dataSets)

            // The label carries the value itself, so 250.5 is shown as "95th Percentile = 250.5
            // ms".
            val percent95ResponseTimeLine =  LimitLine(percent95ResponseTime, "95th Percentile = $percent95ResponseTime ms")
            percent95ResponseTimeLine.lineWidth = 1.0f
            percent95ResponseTimeLine.textSize = 12f
            percent95ResponseTimeLine.lineColor = ContextCompat.getColor(appDelegate, R.color.percent95)

            // Only the 95th percentile line is labelled; the average line is drawn with an empty
            // label.
            val averageResponseTimeLine = LimitLine(averageResponseTime,"")
            averageResponseTimeLine.lineWidth = 1.0f
            averageResponseTimeLine.lineColor = ContextCompat.getColor(appDelegate, R.color.downmon)

            binding.responseTimeLayout.responseTimeChart.data = lineData
            binding.responseTimeLayout.responseTimeChart.setDescription("")
            binding.responseTimeLayout.responseTimeChart.xAxis.setDrawGridLines(false)
            binding.responseTimeLayout.responseTimeChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
            binding.responseTimeLayout.responseTimeChart.axisLeft.setDrawGridLines(true)
            binding.responseTimeLayout.responseTimeChart.xAxis.axisLineColor = ContextCompat.getColor(appDelegate, R.color.header_color)
            binding.responseTimeLayout.responseTimeChart.xAxis.textColor = ContextCompat.getColor(appDelegate, R.color.desc_color)
            // The y axis always starts at zero; with auto scaling turned off below, it keeps this
            // range while zooming or scrolling.
            binding.responseTimeLayout.responseTimeChart.axisLeft.axisMinValue = 0f
            // Limit lines are cleared first so that each redraw shows exactly one 95th percentile
            // line and one average line instead of stacking more.
            binding.responseTimeLayout.responseTimeChart.axisLeft.removeAllLimitLines()
            binding.responseTimeLayout.responseTimeChart.axisLeft.addLimitLine(percent95ResponseTimeLine)
            binding.responseTimeLayout.responseTimeChart.axisLeft.addLimitLine(averageResponseTimeLine)
            binding.responseTimeLayout.responseTimeChart.axisLeft.axisLineColor = ContextCompat.getColor(appDelegate, R.color.header_color)
            binding.responseTimeLayout.responseTimeChart.axisLeft.textColor = ContextCompat.getColor(appDelegate, R.color.desc_color)
            binding.responseTimeLayout.responseTimeChart.axisRight.isEnabled = false
            binding.responseTimeLayout.responseTimeChart.setDrawBorders(false)
            binding.responseTimeLayout.responseTimeChart.setDrawGridBackground(false)
            binding.responseTimeLayout.responseTimeChart.setAutoScaleMinMaxEnabled(false)
            // This listener runs later, on touch, so exceptions thrown inside it are not caught by
            // the surrounding try.
            binding.responseTimeLayout.responseTimeChart.setOnChartValueSelectedListener(object :
                OnChartValueSelectedListener {
                override fun onValueSelected(entry: Entry, dataSetIndex: Int, highlight: Highlight?) {
                    // Monitor types in legendsSet1 share one phase layout: valueList positions 0
                    // to 4 are DNS, connection, SSL, first byte and download, in that order.
                    if (legendsSet1.contains(mtype)) {
                        // A point whose xIndex has no matching marker entry leaves the phase
                        // labels as they were.
                        if (yAxisValueListMarker.size > entry.xIndex){
                            // A phase whose checkbox is cleared shows the not-applicable text
                            // instead of its timing.
                            if (binding.responseTimeLayout.checkBoxDns.isChecked) binding.responseTimeLayout.textDns.text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[0])
                            else binding.responseTimeLayout.textDns.text = appDelegate.getString(R.string.not_applicable)

                            if (binding.responseTimeLayout.checkBoxConnection.isChecked) binding.responseTimeLayout.textConnection.text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[1])
                            else binding.responseTimeLayout.textConnection.text = appDelegate.getString(R.string.not_applicable)

                            if (binding.responseTimeLayout.checkBoxSSL.isChecked) binding.responseTimeLayout.textSSL.text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[2])
                            else binding.responseTimeLayout.textSSL.text = appDelegate.getString(R.string.not_applicable)

                            if (binding.responseTimeLayout.checkBoxFirstByte.isChecked) binding.responseTimeLayout.textFirstByte.text =  String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[3])
                            else binding.responseTimeLayout.textFirstByte.text = appDelegate.getString(R.string.not_applicable)

                            if (binding.responseTimeLayout.checkBoxDownload.isChecked) binding.responseTimeLayout.textDownload.text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[4])
                            else binding.responseTimeLayout.textDownload.text = appDelegate.getString(R.string.not_applicable)
                        }
                    } else if (mtype == "FTP") {
                        // For FTP, valueList positions 0 to 3 are connection, login, upload and
                        // download.
                        if (yAxisValueListMarker.size > entry.xIndex){
                            if (binding.responseTimeLayout.checkBoxFTPConnection.isChecked) binding.responseTimeLayout.textFTPConnection.text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[0])
                            else binding.responseTimeLayout.textFTPConnection.text = appDelegate.getString(R.string.not_applicable)

                            if (binding.responseTimeLayout.checkBoxFTPLogin.isChecked) binding.responseTimeLayout.textFTPLogin.text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[1])
                            else binding.responseTimeLayout.textFTPLogin.text = appDelegate.getString(R.string.not_applicable)

                            if (binding.responseTimeLayout.checkBoxFTPUpload.isChecked) binding.responseTimeLayout.textFTPUpload.text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[2])
                            else binding.responseTimeLayout.textFTPUpload.text = appDelegate.getString(R.string.not_applicable)

                            if (binding.responseTimeLayout.checkBoxFTPDownload.isChecked) binding.responseTimeLayout.textFTPDownload.text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[3])
                            else binding.responseTimeLayout.textFTPDownload.text = appDelegate.getString(R.string.not_applicable)
                        }
                    } else if (mtype == "HOMEPAGE") {
                        // For HOMEPAGE, valueList positions 0 to 6 are DNS, connection, first
                        // byte, download, page load, start render and document.
                        if (yAxisValueListMarker.size > entry.xIndex){
                            if (binding.responseTimeLayout.checkBoxWPSDns.isChecked) binding.responseTimeLayout.textWPSDns.text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[0])
                            else binding.responseTimeLayout.textWPSDns.text = appDelegate.getString(R.string.not_applicable)

                            if (binding.responseTimeLayout.checkBoxWPSConnection.isChecked) binding.responseTimeLayout.textWPSConnection.text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[1])
                            else binding.responseTimeLayout.textWPSConnection.text = appDelegate.getString(R.string.not_applicable)

                            if (binding.responseTimeLayout.checkBoxWPSFirstByte.isChecked) binding.responseTimeLayout.textWPSFirstByte.text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[2])
                            else binding.responseTimeLayout.textWPSFirstByte.text = appDelegate.getString(R.string.not_applicable)

                            if (binding.responseTimeLayout.checkBoxWPSDownload.isChecked) binding.responseTimeLayout.textWPSDownload.text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[3])
                            else binding.responseTimeLayout.textWPSDownload.text = appDelegate.getString(R.string.not_applicable)

                            if (binding.responseTimeLayout.checkBoxWPSPageLoad.isChecked) binding.responseTimeLayout.textWPSPageLoad.text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[4])
                            else binding.responseTimeLayout.textWPSPageLoad.text = appDelegate.getString(R.string.not_applicable)

                            if (binding.responseTimeLayout.checkBoxWPSStartRenderer.isChecked) binding.responseTimeLayout.textWPSStartRenderer.text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[5])
                            else binding.responseTimeLayout.textWPSStartRenderer.text = appDelegate.getString(R.string.not_applicable)

                            if (binding.responseTimeLayout.checkBoxWPSDocument.isChecked) binding.responseTimeLayout.textWPSDocument.text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[6])
                            else binding.responseTimeLayout.textWPSDocument.text = appDelegate.getString(R.string.not_applicable)
                        }
                    } else {

                        // Without legends there is a single series, so only the first value of the
                        // point goes to the one shared label.
                        if (legends == null) {
                            if (yAxisValueListMarker.size > entry.xIndex){
                                binding.responseTimeLayout.textview.text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[0])
                            }
                        } else {
                            // Each legend index i is one series: its value at the selected point
                            // is shown only when it is non-empty and its flag in
                            // checkedArrayLegends is set; otherwise the label reads as not
                            // applicable.
                            for (i in 0 until legends!!.length()) {
                                if (yAxisValueListMarker[entry.xIndex].valueList[i] != "" && checkedArrayLegends[i]) {

                                    // Series labels are found by the tag "transTextBox_" plus the
                                    // series index, so series 2 writes to "transTextBox_2"; a
                                    // series without such a view is skipped.
                                    if (binding.root.findViewWithTag<View?>("transTextBox_$i")!=null) {
                                        binding.root.findViewWithTag<AppCompatTextView>("transTextBox_$i").text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[i])
                                    }
                                } else {
                                    if (binding.root.findViewWithTag<View?>("transTextBox_$i")!=null) {
                                        (binding.root.rootView.findViewWithTag<AppCompatTextView>("transTextBox_$i")).text = appDelegate.getString(R.string.notApplicable)
                                    }

                                }
                            }
                        }
                    }
                }

                // Clearing the selection leaves the labels showing the last selected point.
                override fun onNothingSelected() {

                }
            })

            binding.responseTimeLayout.responseTimeChart.setDrawMarkerViews(true)
            // The marker view gets the same marker list, so the popup for a point uses the entry
            // at that point's xIndex.
            val  markerView = CustomMarkerView(AppDelegate.instance, R.layout.marker_view, xAxisListMarker)
            binding.responseTimeLayout.responseTimeChart.setMarkerView(markerView)
            binding.responseTimeLayout.responseTimeChart.setTouchEnabled(true)
            binding.responseTimeLayout.responseTimeChart.legend.isEnabled = false
            // The chart is redrawn with the new data first and then animated over 300 ms on each
            // axis.
            binding.responseTimeLayout.responseTimeChart.invalidate()
            binding.responseTimeLayout.responseTimeChart.animateXY(300, 300)
        } catch (e: Exception) {
            AppticsNonFatals.recordException(e)
        }
    }
}
