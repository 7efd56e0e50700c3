/*
 * Writes the error count at a tapped chart point into one text box per series on the APM page. The
 * entry's xIndex indexes each ResponseLocationChartPojo in page.errCountList, and series i fills
 * the view tagged textBoxErrorCount_i.
 */
package com.adventnet.webmon.android.fragments

import androidx.appcompat.widget.AppCompatTextView
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.model.KeyValuePOJO
import com.adventnet.webmon.android.model.ResponseLocationChartPojo
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

class ErrorCountChartValueSelectedListener(val page: APMPage) : OnChartValueSelectedListener {

    override fun onValueSelected(e: Entry?, dataSetIndex: Int, h: Highlight?) {

        for (i in 0 until page.errCountList.size) {
            // A null entry is skipped, which leaves every box unchanged.
            if (e != null) {
                // The raw value is shown without a unit. An empty value becomes notApplicable.
                if (((page.errCountList[i] as ResponseLocationChartPojo).keyValueList[e.xIndex] as KeyValuePOJO).value != "") {
                    page.binding.root.findViewWithTag<AppCompatTextView>("textBoxErrorCount_$i").text =
                        ((page.errCountList[i] as ResponseLocationChartPojo).keyValueList[e.xIndex] as KeyValuePOJO).value
                } else {
                    page.binding.root.findViewWithTag<AppCompatTextView>("textBoxErrorCount_$i")
                        .text = page.appDelegate.getString(R.string.notApplicable)
                }
            }
        }
    }

    override fun onNothingSelected() {
    }
}
