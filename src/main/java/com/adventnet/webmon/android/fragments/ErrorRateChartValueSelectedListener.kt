/*
 * Writes the error rate at a tapped chart point into one text box per series on the APM page. The
 * entry's xIndex reads the same position of every series in page.errRateList.
 */
package com.adventnet.webmon.android.fragments

import androidx.appcompat.widget.AppCompatTextView
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.model.KeyValuePOJO
import com.adventnet.webmon.android.model.ResponseLocationChartPojo
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

class ErrorRateChartValueSelectedListener(val page: APMPage) : OnChartValueSelectedListener {

    override fun onValueSelected(e: Entry?, dataSetIndex: Int, h: Highlight?) {

        for (i in 0 until page.errRateList.size) {

            if (((page.errRateList[i] as ResponseLocationChartPojo).keyValueList[e!!.xIndex] as KeyValuePOJO).value != "") {
                // Series i goes to the view tagged textBoxErrorRate_i. For instance, series 1 at
                // xIndex 4 fills textBoxErrorRate_1 with its fifth value, shown as is.
                page.binding.root.findViewWithTag<AppCompatTextView>("textBoxErrorRate_$i").text =
                    ((page.errRateList[i] as ResponseLocationChartPojo).keyValueList[(e as Entry).xIndex] as KeyValuePOJO).value
            } else {
                page.binding.root.findViewWithTag<AppCompatTextView>("textBoxErrorRate_$i")
                    .text = page.appDelegate.getString(R.string.notApplicable)
            }
        }
    }

    override fun onNothingSelected() {
    }
}
