package com.adventnet.webmon.android.fragments

import android.content.res.ColorStateList
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.databinding.LayoutApmDetailsBinding
import com.adventnet.webmon.android.databinding.LayoutChartAttributeValueViewBinding
import com.adventnet.webmon.android.model.KeyValuePOJO
import com.adventnet.webmon.android.model.ResponseLocationChartPojo
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.ZGeneralUtils
import com.adventnet.webmon.android.views.CustomMarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import org.json.JSONArray
import retrofit2.Callback
import java.text.NumberFormat

class APMPage : FragmentUtility(), View.OnClickListener, Callback<String>,
    CompoundButton.OnCheckedChangeListener {

	lateinit var binding: LayoutApmDetailsBinding

	private val cts = Constants

	private val list: ArrayList<ResponseLocationChartPojo> = ArrayList<ResponseLocationChartPojo>()
	private val errRateList: ArrayList<ResponseLocationChartPojo> = ArrayList<ResponseLocationChartPojo>()

	private val reqThroughputList: ArrayList<ResponseLocationChartPojo> = ArrayList<ResponseLocationChartPojo>()
	private val errCountList: ArrayList<ResponseLocationChartPojo> = ArrayList<ResponseLocationChartPojo>()
	private val dataThroughputList: ArrayList<ResponseLocationChartPojo> = ArrayList<ResponseLocationChartPojo>()
	private lateinit var errorCountLegends: JSONArray
	private lateinit var errorRateLegends: JSONArray
	private lateinit var dataThroughputLegends: JSONArray
	private val dataThroughputDataSets: MutableList<ILineDataSet?> = ArrayList()
	private val reqThroughputDateList: ArrayList<String> = ArrayList()
	private val dataThroughputDateList: ArrayList<String> = ArrayList()
	private val reqThroughputXValues: ArrayList<String> = ArrayList()
	private val dataThroughputXValues: ArrayList<String> = ArrayList()
	private val dataThroughputCheckedArray: ArrayList<Boolean> = ArrayList()
	private lateinit var colors: IntArray

	/**
	 * Each row of chartDataArray is read as [key, value for series 0, value for series 1, ...], so
	 * series j comes from column j + 1. colors must have at least as many entries as there are
	 * legends.
	 */
	private fun getDataThroughputFromAPI(chartDataArray: JSONArray, dataThroughputList: ArrayList<ResponseLocationChartPojo>) {
		for (j in 0 until dataThroughputLegends.length()) {
			val result: ArrayList<KeyValuePOJO> = arrayListOf<KeyValuePOJO>()
			result.clear()
			for (i in 0 until chartDataArray.length()) {
				// Values are formatted in the default locale with at most two fraction digits,
				// e.g. 12.3456 becomes "12.35" in an English locale.
				val formatter = NumberFormat.getInstance()
				formatter.setMaximumFractionDigits(2)
				val keyValuePOJO = KeyValuePOJO()
				keyValuePOJO.key = chartDataArray.optJSONArray(i)[0].toString()
				// Cells holding an empty string are not parsed, so that row yields no point for
				// this series.
				if (chartDataArray.optJSONArray(i)[j + 1] != "") {
					keyValuePOJO.value = formatter.format(chartDataArray.optJSONArray(i).getDouble(j + 1))
				}
				result.add(keyValuePOJO)
			}
			val dataThroughputPojo = ResponseLocationChartPojo(dataThroughputLegends[j].toString(), colors[j], result)
			dataThroughputList.add(dataThroughputPojo)
			// Each series starts out checked. This list stays index-aligned with
			// dataThroughputList.
			dataThroughputCheckedArray.add(true)
		}

		// requireActivity throws once the fragment is detached, so legend views are built only
		// while it is added.
		if (isAdded) {
			requireActivity().runOnUiThread {
				// Legends are rebuilt on every load, so old rows are removed first to avoid
				// duplicates.
				binding.dataThroughputLegendsLayout.removeAllViews()
				for (i in 0 until dataThroughputLegends.length()) {
					val view: LayoutChartAttributeValueViewBinding =
						DataBindingUtil.inflate(layoutInflater, R.layout.layout_chart_attribute_value_view, binding.dataThroughputLegendsLayout, false)
					// The tags carry the series index i, which matches the positions in
					// dataThroughputList and dataThroughputCheckedArray.
					view.checkBox.tag = "checkBoxDataThroughput_$i"
					view.checkBox.text = dataThroughputLegends[i].toString()
					view.text.tag = "textBoxDataThroughput_$i"
					view.checkBox.isChecked = true
					view.checkBox.setOnCheckedChangeListener(this)
					view.text.text = appDelegate.getString(R.string.notApplicable)
					view.checkBox.buttonTintList = ColorStateList.valueOf(colors[i])
					binding.dataThroughputLegendsLayout.addView(view.view)
				}
			}
		}
	}

	/**
	 * Rebuilds every data set from scratch, so unchecked series simply drop out of the chart.
	 */
	private fun setDataThroughputDatasetsForGraph(dataThroighputList: ArrayList<ResponseLocationChartPojo>,
	                                              dataThroughputcheckedArray: ArrayList<Boolean>) {
		dataThroughputDataSets.clear()
		for (i in 0 until dataThroighputList.size) {
			if (dataThroughputcheckedArray[i]) {
				val dataThroughputPojo = dataThroighputList[i]
				val lineEntries = ArrayList<Entry>()
				lineEntries.clear()
				for (j in 0 until dataThroughputPojo.keyValueList.size) {
					if (dataThroughputPojo.keyValueList[j].value != cts.emptyString) {
						// The x position is the row index j, not a count of kept points, so gaps
						// stay aligned with the shared x labels.
						lineEntries.add(Entry(dataThroughputPojo.keyValueList[j].value.toFloat(), j))
					}
				}
				// A series with no numeric points adds no data set, so data set indices can differ
				// from legend indices.
				if (lineEntries.size > 0) {
					val dataThroughputLineDataset = LineDataSet(lineEntries, dataThroughputPojo.label)
					dataThroughputLineDataset.setDrawFilled(false)
					dataThroughputLineDataset.setDrawHighlightIndicators(true)
					dataThroughputLineDataset.lineWidth = 1.5f
					dataThroughputLineDataset.color = dataThroughputPojo.color
					dataThroughputLineDataset.setDrawCircleHole(false)
					// A line with only one point draws no segment, so a circle is shown to make
					// the point visible.
					if (lineEntries.size == 1) {
						dataThroughputLineDataset.setDrawCircles(true)
						dataThroughputLineDataset.setCircleColor(dataThroughputPojo.color)
					} else {
						dataThroughputLineDataset.setDrawCircles(false)
					}
					dataThroughputLineDataset.highLightColor = ContextCompat.getColor(appDelegate, R.color.gray)
					dataThroughputLineDataset.setDrawValues(false)
					dataThroughputDataSets.add(dataThroughputLineDataset)
				}
			}
		}
	}

	/**
	 * X labels come from the first series only. All series were built from the same rows, so their
	 * keys line up. This needs dataThroughputList to be non-empty.
	 */
	private fun addDataThroughputXValues() {
		dataThroughputDateList.clear()
		dataThroughputXValues.clear()
		for (i in 0 until dataThroughputList[0].keyValueList.size) {
			// Keys longer than 25 characters are parsed with the CIM formatters, and shorter ones
			// with the plain formatters.
			if (dataThroughputList[0].keyValueList[i].key.length > 25) {
				dataThroughputXValues.add(ZGeneralUtils.formattedCIMTimeFromString(dataThroughputList[0].keyValueList[i].key))
				dataThroughputDateList.add(ZGeneralUtils.formattedCIMDateFromString(dataThroughputList[0].keyValueList[i].key))
			} else {
				dataThroughputXValues.add(ZGeneralUtils.formattedTimeFromString(dataThroughputList[0].keyValueList[i].key))
				dataThroughputDateList.add(ZGeneralUtils.formattedDateFromString(dataThroughputList[0].keyValueList[i].key))
			}
		}
	}

	private fun invalidateDataThroughputChart(dataThroughputXValues: ArrayList<String>, dataThroughputDateList: ArrayList<String>) {
		// With no data sets, the chart is left untouched rather than shown empty.
		if (isAdded && this.activity != null && dataThroughputDataSets.size > 0) {
			requireActivity().runOnUiThread {
				// X values are strings, and each entry's index points into this list.
				val dataThroughputLineData = LineData(dataThroughputXValues, dataThroughputDataSets)
				binding.dataThroughputGraph.data = dataThroughputLineData
				binding.dataThroughputGraph.setDescription("")
				binding.dataThroughputGraph.xAxis.setDrawGridLines(false)
				binding.dataThroughputGraph.xAxis.position = XAxis.XAxisPosition.BOTTOM
				binding.dataThroughputGraph.axisLeft.setDrawGridLines(true)
				binding.dataThroughputGraph.xAxis.axisLineColor = ContextCompat.getColor(appDelegate, R.color.header_color)
				binding.dataThroughputGraph.xAxis.textColor = ContextCompat.getColor(appDelegate, R.color.desc_color)
				binding.dataThroughputGraph.axisLeft.setAxisMinValue(0f)
				binding.dataThroughputGraph.axisRight.setAxisMaxValue(1.4f)
				binding.dataThroughputGraph.axisLeft.removeAllLimitLines()
				binding.dataThroughputGraph.axisLeft.axisLineColor = ContextCompat.getColor(appDelegate, R.color.header_color)
				binding.dataThroughputGraph.axisLeft.textColor = ContextCompat.getColor(appDelegate, R.color.desc_color)
				binding.dataThroughputGraph.axisRight.isEnabled = false
				binding.dataThroughputGraph.setDrawBorders(false)
				binding.dataThroughputGraph.setDrawGridBackground(false)
				binding.dataThroughput.visibility = View.VISIBLE
				binding.dataThroughputGraph.visibility = View.VISIBLE
				binding.dataThroughputGraph.setDrawMarkerViews(true)
				// The marker is given the date list, which runs parallel to the x labels, so each
				// selected index can show its date.
				val mv = CustomMarkerView(AppDelegate.getInstance(), R.layout.marker_view, dataThroughputDateList)
				binding.dataThroughputGraph.setMarkerView(mv)
				binding.dataThroughputGraph.setTouchEnabled(true)
				binding.dataThroughputGraph.setOnChartValueSelectedListener(DataThroughputValueSelectedListener())
				binding.dataThroughputGraph.legend.isEnabled = false
				binding.dataThroughputGraph.invalidate()
				binding.dataThroughputGraph.animateXY(300, 300)   //graph  animation load on..
			}
		}
	}

	/**
	 * Only column 1 is read, so a single series is built using colors[0] and the first legend.
	 */
	private fun getErrorCountFromAPI(chartDataArray: JSONArray, errCountList: ArrayList<ResponseLocationChartPojo>) {
		val result: ArrayList<KeyValuePOJO> = arrayListOf<KeyValuePOJO>()
		result.clear()
		for (i in 0 until chartDataArray.length()) {
			val keyValuePOJO = KeyValuePOJO()
			keyValuePOJO.key = chartDataArray.optJSONArray(i)[0].toString()
			keyValuePOJO.value = chartDataArray.optJSONArray(i)[1].toString()
			result.add(keyValuePOJO)
		}
		val errCountPojo = ResponseLocationChartPojo(errorCountLegends[0].toString(), colors[0], result)
		errCountList.add(errCountPojo)

		if (isAdded) {
			requireActivity().runOnUiThread {
				binding.errCountLegendsLayout.removeAllViews()
				for (i in 0 until errorCountLegends.length()) {
					val view: LayoutChartAttributeValueViewBinding =
						DataBindingUtil.inflate(layoutInflater, R.layout.layout_chart_attribute_value_view, binding.errCountLegendsLayout, false)
					view.checkBox.tag = "checkBoxErrorCount_$i"
					view.checkBox.text = errorCountLegends[i].toString()
					view.text.tag = "textBoxErrorCount_$i"
					view.checkBox.isChecked = true
					// The checkbox only acts as a colour key here, since there is one series and
					// nothing to toggle.
					view.checkBox.isClickable = false
					view.text.text = appDelegate.getString(R.string.notApplicable)
					view.checkBox.buttonTintList = ColorStateList.valueOf(colors[i])
					binding.errCountLegendsLayout.addView(view.view)
				}
			}
		}
	}

	private fun getErrorRateFromAPI(chartDataArray: JSONArray, errRateList: ArrayList<ResponseLocationChartPojo>) {

		val result: ArrayList<KeyValuePOJO> = arrayListOf<KeyValuePOJO>()
		result.clear()
		for (i in 0 until chartDataArray.length()) {
			val keyValuePOJO = KeyValuePOJO()
			keyValuePOJO.key = chartDataArray.optJSONArray(i)[0].toString()
			keyValuePOJO.value = chartDataArray.optJSONArray(i)[1].toString()
			result.add(keyValuePOJO)
		}
		// Like error count, this builds a single series from column 1.
		val errRatePojo = ResponseLocationChartPojo(errorRateLegends[0].toString(), colors[0], result)
		errRateList.add(errRatePojo)

		if (isAdded) {
			requireActivity().runOnUiThread {
				binding.errRateLegendsLayout.removeAllViews()
				for (i in 0 until errorRateLegends.length()) {
					val view: LayoutChartAttributeValueViewBinding =
						DataBindingUtil.inflate(layoutInflater, R.layout.layout_chart_attribute_value_view, null, false)
					view.checkBox.tag = "checkBoxErrorRate_$i"
					view.checkBox.text = errorRateLegends[i].toString()
					view.text.tag = "textBoxErrorRate_$i"
					view.checkBox.isChecked = true
					view.checkBox.isClickable = false
					view.text.text = appDelegate.getString(R.string.notApplicable)
					view.checkBox.buttonTintList = ColorStateList.valueOf(colors[i])
					binding.errRateLegendsLayout.addView(view.view)
				}
			}
		}
	}

	private fun getReqThroughputDetails(chartData: JSONArray) {
		// The parse step appends to these lists, so they are cleared first to stop repeated loads
		// from stacking data.
		reqThroughputList.clear()
		reqThroughputDateList.clear()
		getReqThroughputFromAPI(chartData, reqThroughputList)
		setReqThroughputDatasetsForGraph(reqThroughputList)
		addReqThroughputXValues()
		invalidateReqThroughputChart(reqThroughputXValues, reqThroughputDateList)
	}

	private fun getDataThroughputDetails(chartData: JSONArray) {
		dataThroughputList.clear()
		dataThroughputDateList.clear()
		// The checked states are reset along with the series, since the parse step adds one true
		// per series.
		dataThroughputCheckedArray.clear()
		getDataThroughputFromAPI(chartData, dataThroughputList)
		setDataThroughputDatasetsForGraph(dataThroughputList, dataThroughputCheckedArray)
		addDataThroughputXValues()
		invalidateDataThroughputChart(dataThroughputXValues, dataThroughputDateList)
	}

	private inner class DataThroughputValueSelectedListener : OnChartValueSelectedListener {
		override fun onValueSelected(e: com.github.mikephil.charting.data.Entry, dataSetIndex: Int, h: Highlight?) {
		}

		override fun onNothingSelected() {

		}
	}

}
