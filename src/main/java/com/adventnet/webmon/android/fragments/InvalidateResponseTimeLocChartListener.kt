/*
 * Listens for chart value selection and refreshes each location's text box with its response time
 * at the selected x index, formatted as milliseconds, or with a not-applicable label when that
 * value is empty or the location is unchecked.
 */
package com.adventnet.webmon.android.fragments

import androidx.appcompat.widget.AppCompatTextView

import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

class InvalidateResponseTimeLocChartListener(private val page: WebMonitorPage) :
    OnChartValueSelectedListener {
    override fun onValueSelected(e: Entry?, dataSetIndex: Int, h: Highlight?) {
        for (i in 0  until page.listResTimeLocChart.size) {
            // Index i must match across listResTimeLocChart, checkedArray and the views tagged
            // textBox_<i>, and every keyValueList needs an entry at e.xIndex.
            if (page.listResTimeLocChart[i].keyValueList[e!!.xIndex].value != "" && page.checkedArray[i]) {
                (page.binding.root.findViewWithTag("textBox_$i") as AppCompatTextView).text =
                String.format(
                        AppDelegate.instance.getString(R.string.milliseconds),
                        page.listResTimeLocChart[i].keyValueList[e.xIndex].value
                )
            } else (page.binding.root.findViewWithTag("textBox_$i") as AppCompatTextView).text = page.appDelegate.getString(R.string.notApplicable)
        }
    }

    override fun onNothingSelected() {
        // No implementation needed
    }
}
