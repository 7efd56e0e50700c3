package com.adventnet.webmon.android.fragments

import android.content.res.ColorStateList
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.databinding.LayoutChartAttributeValueViewBinding
import com.adventnet.webmon.android.databinding.LayoutWebMonitorDetailsBinding
import com.adventnet.webmon.android.model.KeyValuePOJO
import com.adventnet.webmon.android.util.ZGeneralUtils
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import org.json.JSONArray
import org.json.JSONException
import retrofit2.Callback

// Chart handling: builds the chart data sets for the selected monitor type, adds legend
// rows, and fills the chart entries from the fetched response data.
class WebMonitorPage : FragmentUtility(), Callback<String>,
    CompoundButton.OnCheckedChangeListener {

    lateinit var binding: LayoutWebMonitorDetailsBinding

    private var mtype: String=""
    private val entries = ArrayList<Entry>()
    private val entries2 = ArrayList<Entry>()
    private val entries3 = ArrayList<Entry>()
    private val entries4 = ArrayList<Entry>()
    private val entries5 = ArrayList<Entry>()
    private val entries6 = ArrayList<Entry>()
    private val entries7 = ArrayList<Entry>()
    private val dataSets = mutableListOf<ILineDataSet>()
    private val dateList = ArrayList<String>()
    private val checkedArrayLegends = ArrayList<Boolean>()
    private val list = ArrayList<KeyValuePOJO>()
    private val legendsSet1 = arrayOf("URL", "RESTAPI", "SOAP")
    private val transactionChart= arrayOf("REALBROWSER", "URL-SEQ", "RESTAPISEQ")
    private var legends: JSONArray?=null

    private lateinit var colors: IntArray
    private lateinit var responseTimeChartColors: IntArray

    private fun addDataSets() {
            // Cleared first so that calling this again on every checkbox toggle rebuilds the list
            // instead of appending duplicates.
            dataSets.clear()
            when {
                mtype in legendsSet1 -> {
                    if (binding.responseTimeLayout.checkBoxDownload.isChecked) {
                        // responseTimeChartColors must hold at least 7 colors, because index 6 is
                        // used below. colors must hold at least 5. Both are lateinit and must be
                        // assigned before this runs.
                        setDataset(LineDataSet(entries5, ""), responseTimeChartColors[4])

                    }
                    if (binding.responseTimeLayout.checkBoxFirstByte.isChecked) {
                        setDataset(LineDataSet(entries4, ""), responseTimeChartColors[3])

                    }
                    if (binding.responseTimeLayout.checkBoxSSL.isChecked) {
                        setDataset(LineDataSet(entries3, ""), responseTimeChartColors[2])

                    }
                    if (binding.responseTimeLayout.checkBoxConnection.isChecked) {
                        setDataset(LineDataSet(entries2, ""), responseTimeChartColors[1])

                    }
                    if (binding.responseTimeLayout.checkBoxDns.isChecked) {
                        setDataset(LineDataSet(entries, ""), responseTimeChartColors[0])

                    }
                }
                // The FTP entries lists pair with color indexes in a different order from the URL
                // group, so the same series position can have a different color.
                mtype ==  "FTP" -> {
                    if (binding.responseTimeLayout.checkBoxFTPDownload.isChecked) {
                        setDataset(LineDataSet(entries4, ""), responseTimeChartColors[6])

                    }
                    if (binding.responseTimeLayout.checkBoxFTPUpload.isChecked) {
                        setDataset(LineDataSet(entries3, ""), responseTimeChartColors[1])

                    }
                    if (binding.responseTimeLayout.checkBoxFTPLogin.isChecked) {
                        setDataset(LineDataSet(entries2, ""), responseTimeChartColors[2])

                    }
                    if (binding.responseTimeLayout.checkBoxFTPConnection.isChecked) {
                        setDataset(LineDataSet(entries, ""), responseTimeChartColors[4])

                    }
                }
                mtype ==  "HOMEPAGE" -> {
                    if (binding.responseTimeLayout.checkBoxWPSDocument.isChecked) {
                        setDataset(LineDataSet(entries7, ""), responseTimeChartColors[6])

                    }
                    if (binding.responseTimeLayout.checkBoxWPSStartRenderer.isChecked) {
                        setDataset(LineDataSet(entries6, ""), responseTimeChartColors[5])

                    }
                    if (binding.responseTimeLayout.checkBoxWPSPageLoad.isChecked) {
                        setDataset(LineDataSet(entries5, ""), responseTimeChartColors[4])

                    }
                    if (binding.responseTimeLayout.checkBoxWPSDownload.isChecked) {
                        setDataset(LineDataSet(entries4, ""), responseTimeChartColors[3])

                    }
                    if (binding.responseTimeLayout.checkBoxWPSFirstByte.isChecked) {
                        setDataset(LineDataSet(entries3, ""), responseTimeChartColors[2])

                    }
                    if (binding.responseTimeLayout.checkBoxWPSConnection.isChecked) {
                        setDataset(LineDataSet(entries2, ""), responseTimeChartColors[1])

                    }
                    if (binding.responseTimeLayout.checkBoxWPSDns.isChecked) {
                        setDataset(LineDataSet(entries, ""), responseTimeChartColors[0])

                    }
                }
                else -> {
                    val view= DataBindingUtil.inflate<LayoutChartAttributeValueViewBinding>(layoutInflater, R.layout.layout_chart_attribute_value_view,null,false)
                    if (legends != null || !view.checkBox.isChecked) {

                    // Each size check guards against a legend list shorter than five. Index k
                    // gates the (k+1)th entries list, using colors[k].
                    if (checkedArrayLegends.size > 4) {
                        if (checkedArrayLegends[4]) {
                            setDataset(LineDataSet(entries5, ""), colors[4])
                        }
                    }
                    if (checkedArrayLegends.size > 3) {
                        if (checkedArrayLegends[3]) {
                            setDataset(LineDataSet(entries4, ""), colors[3])
                        }
                    }
                    if (checkedArrayLegends.size > 2) {
                        if (checkedArrayLegends[2]) {
                            setDataset(LineDataSet(entries3, ""), colors[2])
                        }
                    }
                    if (checkedArrayLegends.size > 1) {
                        if (checkedArrayLegends[1]) {
                            setDataset(LineDataSet(entries2, ""), colors[1])
                        }
                    }
                    if (checkedArrayLegends.size > 0) {
                        if (checkedArrayLegends[0]) {
                            setDataset(LineDataSet(entries, ""), colors[0])
                        }
                    }
                } else {
                        setDataset(LineDataSet(entries, ""), colors[0])
                    }
                }
            }
        }


    /**
     * Each legend row is built checked, with this fragment as its listener. Its tags carry the
     * index i, so later lookups can find the matching checkbox and text view. legends must be
     * non-null and contain index i, or the !! and the index lookup throw.
     */
    private fun addLegend(i: Int, colorvalue: Int) {
        val view= DataBindingUtil.inflate<LayoutChartAttributeValueViewBinding>(layoutInflater, R.layout.layout_chart_attribute_value_view,null,false)
        view.checkBox.tag = "transCheckBox_$i"
        view.checkBox.text = legends!![i].toString()
        view.text.tag = "transTextBox_$i"
        view.checkBox.isChecked=true
        view.checkBox.setOnCheckedChangeListener(this)
        view.text.text= appDelegate.getString(R.string.notApplicable)
        view.checkBox.buttonTintList = ColorStateList.valueOf(colorvalue)
        binding.responseTimeLayout.defaultLegendView.addView(view.view)
    }

    @Throws(JSONException::class)
    private fun getDataFromAPI(
        chartDataArray: JSONArray,
        dateList : ArrayList<String> ,
        list: ArrayList<KeyValuePOJO>
    ) {
        // Only list is reset here; dateList keeps whatever the caller passed in.
        list.clear()
        if(mtype in transactionChart){
            // Transaction chart types read rows in ascending index order; all other types read
            // them from the last row back to row 0, so both paths append to dateList and list in
            // the order they are visited.
            for(i in 0..<chartDataArray.length()-1){
                getChart(chartDataArray, i, dateList, list)
            }
        }else{
            for(i in chartDataArray.length()-1 downTo 0 ){
                getChart(chartDataArray, i, dateList, list)
            }
        }
    }


    @Throws(JSONException::class)
    private fun getChart(
        chartDataArray: JSONArray,
        i: Int,
        dateList: ArrayList<String>,
        list: ArrayList<KeyValuePOJO>,

        ) {
        val objJson = KeyValuePOJO()
        val inside = chartDataArray.getJSONArray(i)
        val legendList = ArrayList<String>()
        legendList.clear()
        // Timestamps longer than 25 characters go through the CIM date/time formatters; shorter
        // ones use the plain formatters. The date goes to dateList, and the time becomes the row
        // key.
        if (inside.get(0).toString().length > 25) {
            dateList.add(ZGeneralUtils.formattedCIMDateFromString(inside.get(0).toString()))
            objJson.key=ZGeneralUtils.formattedCIMTimeFromString(inside.get(0).toString())
        } else {
            dateList.add(ZGeneralUtils.formattedDateFromString(inside.get(0).toString()))
            objJson.key=ZGeneralUtils.formattedTimeFromString(inside.get(0).toString())
        }
        // Column 1 is also valueList[0], because the loop below starts at column 1.
        objJson.value=inside.get(1).toString()
        // Empty cells become the "not applicable" string, and getEntries skips that string. Each
        // row therefore keeps one slot per column, so positions line up across rows.
        for (j in 1..<inside.length()) {
            if (inside.get(j) != "") {
                legendList.add(inside.get(j).toString())
            } else {
                legendList.add(
                    AppDelegate.getInstance()
                        .getString(R.string.notApplicable)
                )
            }
        }
        objJson.valueList=legendList
        list.add(objJson)
    }

    /**
     * All seven lists are emptied together so that getEntries starts from empty lists and earlier
     * data is not mixed in.
     */
    private fun clearEntries() {
        entries.clear()
        entries2.clear()
        entries3.clear()
        entries4.clear()
        entries5.clear()
        entries6.clear()
        entries7.clear()
    }

    private fun getEntries(list: ArrayList<KeyValuePOJO>) {

        // valueList index k feeds the (k+1)th entries list, from entries to entries7. Rows with
        // fewer columns leave the higher lists shorter.
        for (i in list.indices) {
            val obj = list.get(i)
            if(obj.valueList.isNotEmpty() && obj.valueList[0] != appDelegate.getString(R.string.notApplicable)){
                // The x value is the row's position in list, so it matches the dateList index only
                // when both were filled in the same pass. toFloat throws NumberFormatException for
                // any cell that is not numeric and not the "not applicable" marker.
                entries.add(Entry(obj.valueList[0].toFloat(), i))
            }
            if (obj.valueList.size>1 && obj.valueList[1] != appDelegate.getString(R.string.notApplicable)) {
                entries2.add(Entry(obj.valueList[1].toFloat(), i))
            }
            if (obj.valueList.size>2 && obj.valueList[2] != appDelegate.getString(R.string.notApplicable)) {
                entries3.add(Entry(obj.valueList[2].toFloat(), i))
            }
            if (obj.valueList.size>3 && obj.valueList[3] != appDelegate.getString(R.string.notApplicable)) {
                entries4.add(Entry(obj.valueList[3].toFloat(), i))
            }
            if (obj.valueList.size>4 && obj.valueList[4] != appDelegate.getString(R.string.notApplicable)) {
                entries5.add(Entry(obj.valueList[4].toFloat(), i))
            }
            if (obj.valueList.size>5 && obj.valueList[5] != appDelegate.getString(R.string.notApplicable)) {
                entries6.add(Entry(obj.valueList[5].toFloat(), i))
            }
            if (obj.valueList.size>6 && obj.valueList[6] != appDelegate.getString(R.string.notApplicable)) {
                entries7.add(Entry(obj.valueList[6].toFloat(), i))
            }
        }
    }
}
