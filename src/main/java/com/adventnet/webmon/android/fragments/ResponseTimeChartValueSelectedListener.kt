/*
 * Fills the response time text boxes on the APM page for a tapped chart point. The entry's xIndex
 * indexes each series in page.list, and page.checkedArray at the same index decides whether that
 * series shows a value.
 */
package com.adventnet.webmon.android.fragments

import androidx.appcompat.widget.AppCompatTextView
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.model.KeyValuePOJO
import com.adventnet.webmon.android.model.ResponseLocationChartPojo
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

class ResponseTimeChartValueSelectedListener(val page: APMPage) : OnChartValueSelectedListener {

    override fun onValueSelected(e: Entry?, dataSetIndex: Int, h: Highlight?) {

        for (i in 0 until page.list.size) {

            // A series shows its value through the milliseconds format only when the value is
            // non-empty and its checkedArray entry is true. An unchecked series at index 2 shows
            // notApplicable in textBox_2 even when it has data.
            if (((page.list[i] as ResponseLocationChartPojo).keyValueList[e!!.xIndex] as KeyValuePOJO).value != "" && page.checkedArray[i] as Boolean == true) {
                page.binding.root.findViewWithTag<AppCompatTextView>("textBox_$i").text =
                    (page.appDelegate.getString(R.string.milliseconds).format(
                        ((page.list[i] as ResponseLocationChartPojo).keyValueList[(e as Entry).xIndex] as KeyValuePOJO).value
                    ))
            } else {
                page.binding.root.findViewWithTag<AppCompatTextView>("textBox_$i")
                    .text = page.appDelegate.getString(R.string.notApplicable)
            }
        }
    }

    override fun onNothingSelected() {
    }
}
