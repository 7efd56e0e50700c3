/*
 * Shows the Apdex value under a tapped chart point in the APM page's text view. The entry's xIndex
 * picks the same position in each ResponseLocationChartPojo of page.apdexList.
 */
package com.adventnet.webmon.android.fragments

import androidx.appcompat.widget.AppCompatTextView
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.model.KeyValuePOJO
import com.adventnet.webmon.android.model.ResponseLocationChartPojo
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

class ApdexChartValueSelectedListener(val page: APMPage) : OnChartValueSelectedListener {

    override fun onValueSelected(e: Entry?, dataSetIndex: Int, h: Highlight?) {

        // Every pass writes to the single view with id textview, so the last series decides its
        // text. An empty value shows notApplicable.
        for (i in 0 until page.apdexList.size) {

            if (((page.apdexList[i] as ResponseLocationChartPojo).keyValueList[e!!.xIndex] as KeyValuePOJO).value != "") {
                page.binding.root.findViewById<AppCompatTextView>(R.id.textview).text =
                    ((page.apdexList[i] as ResponseLocationChartPojo).keyValueList[(e as Entry).xIndex] as KeyValuePOJO).value
            } else {
                page.binding.root.findViewById<AppCompatTextView>(R.id.textview)
                    .text = page.appDelegate.getString(R.string.notApplicable)
            }
        }
    }

    /**
     * Clearing the highlight leaves the view unchanged.
     */
    override fun onNothingSelected() {
    }
}
