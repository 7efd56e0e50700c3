/*
 * Chart marker that labels the highlighted point. It finds the label by using the entry's x index
 * into the supplied list, and it places itself centred above the point.
 */
package com.adventnet.webmon.android.views

import android.widget.TextView
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

class CustomMarkerView(context: AppDelegate, layoutResource: Int, private val models: ArrayList<String>) : MarkerView(context, layoutResource) {

    override fun getXOffset(xpos: Float): Int {
        // this will center the marker-view horizontally
        return -(width / 2)
    }

    override fun getYOffset(ypos: Float): Int {
        // this will cause the marker-view to be above the selected value
        return -height
    }

    /**
     * If the x index is outside models, the exception is printed and the label shows NA, so a
     * short list never crashes the chart. For example, with 3 labels, x index 5 shows NA.
     */
    override fun refreshContent(e: Entry, highlight: Highlight) {
        try {
            findViewById<TextView>(R.id.dateHighlighter).text = models[e.xIndex]
        } catch (exception: Exception) {
            exception.printStackTrace()
            findViewById<TextView>(R.id.dateHighlighter).text = "NA"
        }
    }

}
