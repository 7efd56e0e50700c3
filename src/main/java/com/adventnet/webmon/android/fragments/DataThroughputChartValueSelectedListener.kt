/*
 * Updates the per-series data throughput text boxes on the APM page when a chart point is tapped.
 * The tapped entry's xIndex is read from every series in page.dataThroughputList, and the page's
 * unit and string resources build each label.
 */
package com.adventnet.webmon.android.fragments

import androidx.appcompat.widget.AppCompatTextView
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.model.KeyValuePOJO
import com.adventnet.webmon.android.model.ResponseLocationChartPojo
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

class DataThroughputChartValueSelectedListener(val page: APMPage) : OnChartValueSelectedListener {

    override fun onValueSelected(e: Entry?, dataSetIndex: Int, h: Highlight?) {

        for (i in 0 until page.dataThroughputList.size) {

            // Series i maps to the view tagged textBoxDataThroughput_i. For example, xIndex 2 on
            // series 0 reads the third KeyValuePOJO and writes it to textBoxDataThroughput_0.
            if (((page.dataThroughputList[i] as ResponseLocationChartPojo).keyValueList[e!!.xIndex] as KeyValuePOJO).value != "") {
                page.binding.root.findViewWithTag<AppCompatTextView>("textBoxDataThroughput_$i").text =
                    page.appDelegate.getString(R.string.space_gap_within_text).format(
                        ((page.dataThroughputList[i] as ResponseLocationChartPojo).keyValueList[(e as Entry).xIndex] as KeyValuePOJO).value,
                        page.dataThroughputUnit
                    )
            } else {
                // An empty value shows notApplicable, with no unit.
                page.binding.root.findViewWithTag<AppCompatTextView>("textBoxDataThroughput_$i")
                    .text = page.appDelegate.getString(R.string.notApplicable)
            }
        }
    }

    override fun onNothingSelected() {
    }
}
