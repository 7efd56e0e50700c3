/*
 * Feeds a RecyclerView whose first row is a summary header and whose remaining rows show anomaly
 * entries. The header shows the display name, colors a status dot from a severity in the table
 * list and draws a bar chart from the chart data: one bar per entry, or, for groups, one stacked
 * bar per date with a checkbox legend per display name. Toggling a legend checkbox flips isChecked
 * on the matching chart entries and calls notifyDataSetChanged. That rebinds the header, so the
 * chart is rebuilt from the checked entries only. Table rows are offset by one because the header
 * takes position 0.
 */
package com.adventnet.webmon.android.adapter

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.activity.AnomalyChartData
import com.adventnet.webmon.android.activity.AnomalyTableData
import com.adventnet.webmon.android.databinding.AnomalyDetailViewTypeOneBinding
import com.adventnet.webmon.android.databinding.AnomalyTableItemSingleBinding
import com.adventnet.webmon.android.databinding.LayoutChartAttributeValueViewBinding
import com.adventnet.webmon.android.util.ZGeneralUtils
import com.adventnet.webmon.android.util.ZGeneralUtils.INSTANCE as ZGeneralUtils
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry

import java.text.SimpleDateFormat
import java.util.Date

/**
 * The chart entries' isChecked flags are changed in place on the objects passed in, so any other
 * holder of the same list sees the toggled state.
 */
class AnomalyTableListAdapter(val anomalyChartDataList : ArrayList<AnomalyChartData>,val anomalyTableList: List<AnomalyTableData>,val isGroup : Boolean, val displayName : String): RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    CompoundButton.OnCheckedChangeListener {

    // Adapter highest count value
    var highestCountValue = 0

    inner class AnomalyTableListViewHolder(val binding: AnomalyTableItemSingleBinding): RecyclerView.ViewHolder(binding.root){
        fun bind(position: Int){
            // The position arrives already shifted down by one in onBindViewHolder, so 0 here is
            // the first item of the table list.
            var item =  anomalyTableList.get(position)
            // Title items show only the monitor name and hide the detail block; other items do the
            // reverse.
            if(item.isTitle){
                binding.rlAnomalyDetail.visibility = View.GONE
                binding.tvMonitorName.visibility = View.VISIBLE
                binding.tvMonitorName.text = item.displayName
            }else{
                binding.rlAnomalyDetail.visibility = View.VISIBLE
                binding.tvMonitorName.visibility = View.GONE
                // Formats with the device's default locale and time zone: abbreviated month, day,
                // year, two spaces, then 24-hour time.
                var format = SimpleDateFormat("MMM dd, yyyy  HH:mm:ss ")
                binding.tvDateTime.text = (format.format(Date(item.occurredTimeinMilliSec.toLong())))
                // This plain text is replaced below by the HTML-parsed version of the same
                // comment.
                binding.tvAnomalyComment.text = item.anomalyComment

                // A severity outside these three values sets nothing, so a recycled row keeps the
                // badge color and label from its previous item.
                try {
                    if (item.severity == "Confirmed") {
                        binding.llType.setBackgroundColor(binding.root.context.resources.getColor(R.color.red))
                        binding.tvType.setText("Confirmed")
                    } else if (item.severity == "Info") {
                        binding.llType.setBackgroundColor(binding.root.context.resources.getColor(R.color.info_anomaly_background))
                        binding.tvType.setText("Info")
                    } else if (item.severity == "Likely") {
                        binding.llType.setBackgroundColor(binding.root.context.resources.getColor(R.color.statusbar_blue))
                        binding.tvType.setText("Likely")
                    }
                } catch (ignored: Exception) {}

                // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24;
                // older devices use the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding.tvAnomalyComment.text = Html.fromHtml(item.anomalyComment, Html.FROM_HTML_MODE_COMPACT)
                } else {
                    binding.tvAnomalyComment.text = Html.fromHtml(item.anomalyComment)
                }
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

        // addLegends tags each checkbox with "checkBox_" plus the display name, so dropping the
        // first 9 characters (the length of that prefix) recovers the name.
        var name = buttonView?.tag.toString().substring(9, buttonView?.tag.toString().length)

        // Every chart entry with that display name is updated, which covers all of its dates.
        for(graph in  anomalyChartDataList) {

            if(isChecked){
                if(graph.displayName.equals(name)){
                    graph.isChecked = true
                }
            }else{
                if(graph.displayName.equals(name)){
                    graph.isChecked = false
                }
            }

        }

        // Rebinding the header redraws the chart from the new flags and rebuilds the legend rows.
        notifyDataSetChanged()
    }

    /**
     * Header holder used only for position 0; it is rebuilt in full on every bind.
     */
    inner class AnomalyTableListViewHolderOne(val binding: AnomalyDetailViewTypeOneBinding): RecyclerView.ViewHolder(binding.root){
        fun bind(){

            binding.tvAnomalyName.text = displayName

            try {
                // mutate() keeps this color change from reaching other views that share the
                // drawable's state; a background that is not a GradientDrawable throws and the
                // catch skips the coloring.
                val background = binding.imgStatus.background.mutate() as GradientDrawable

                // Update the background color
                 var item =  anomalyTableList.get(1)
                 // Severity is read from index 1 of the table list; with fewer than two items the
                 // lookup throws, the catch swallows it and the dot keeps its current color.
                 when (item.severity) {
                     "Confirmed" -> {
                        background.setColor(binding.root.context.resources.getColor(R.color.red))
                     }
                     "Info" -> {
                         background.setColor(binding.root.context.resources.getColor(R.color.info_anomaly_background))
                     }
                     "Likely" -> {
                         background.setColor(binding.root.context.resources.getColor(R.color.statusbar_blue))
                     }
                 }
            } catch (ignored: java.lang.Exception) { }

            if (isGroup) {
                binding.imgType.setImageResource(R.drawable.ic_monitor_group_white)
            } else {
                binding.imgType.setImageResource(R.drawable.ic_monitor_white)
            }
            if(isGroup) {
                // Sorting first matters because groupBy keeps first-seen key order, so the bars
                // come out in the natural string order of the date keys.
                populateGraphData(binding, anomalyChartDataList.sortedBy {
                    it.date
                }.groupBy {
                    it.date
                })
                // This holds whenever the chart list is non-empty; an empty list leaves the legend
                // layout untouched.
                if(anomalyChartDataList.groupBy {
                    it.displayName
                }.keys.size >= 1) {
                    addLegends(binding, anomalyChartDataList.groupBy {
                        it.displayName
                    })
                }
            } else {
                // Single items skip the legend and plot one bar per chart entry in list order.
                populateGraphData(binding, anomalyChartDataList)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Type 1 is returned by getItemViewType only for position 0; any other type becomes a
        // table row.
        if(viewType == 1 ) {
            var binding: AnomalyDetailViewTypeOneBinding =
                AnomalyDetailViewTypeOneBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            return AnomalyTableListViewHolderOne(binding)
        }else {
            var binding: AnomalyTableItemSingleBinding = AnomalyTableItemSingleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AnomalyTableListViewHolder(binding)
        }
    }

    override fun getItemCount(): Int {
        // One extra slot for the header, so an empty table list still shows the header with its
        // chart.
        return anomalyTableList.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is AnomalyTableListViewHolder){
            // Subtracting one maps adapter position 1 to table item 0.
            holder.bind(position - 1)
        }else{
            (holder as AnomalyTableListViewHolderOne).bind()
        }
    }

    /**
     * Builds one stacked bar per date key, counting only entries whose isChecked is set.
     */
    private fun populateGraphData(binding: AnomalyDetailViewTypeOneBinding, groupedlist: Map<String, List<AnomalyChartData>>) {

        val barChart = binding.anomalySummaryChart

        // hide the grid background
        barChart.setDrawGridBackground(false)

        // remove default description label in right bottom
        barChart.setDescription("")

        // disable pinch zoom
        barChart.setPinchZoom(false)

        barChart.setDrawBarShadow(false)

        barChart.setDrawValueAboveBar(true)

        barChart.axisRight.isEnabled = false // no axis line drawn
        barChart.axisLeft.axisMinValue = 0f
        barChart.axisLeft.setDrawGridLines(true)
        barChart.axisLeft.setDrawZeroLine(true)
        barChart.axisLeft.setLabelCount(6, true)
        barChart.axisLeft.textSize = 9f
        val xAxis: XAxis = barChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.textSize = 9f
        barChart.legend.isEnabled = false

        var valsComp1 =  ArrayList<BarEntry>()
        var colorsList = ArrayList<Int>()

        var i = 0;
        // i advances for every date, even when no bar is added, so bar x indices stay aligned with
        // the labels built from the same keys below.
        for(key in groupedlist.keys.toList()) {
            var tempData = groupedlist.get(key)
            var sumOfCountOnDate = 0
            var dataFloatArray =  ArrayList<Float>()
            tempData?.forEach { entry ->
                if(entry.isChecked) {
                    sumOfCountOnDate += entry.count
                    dataFloatArray.add(entry.count.toFloat())
                    // One color per stacked segment, added in segment order, so the single flat
                    // color list lines up with the segments across all bars.
                    colorsList.add(entry.color)
                }
            }
            if(sumOfCountOnDate > highestCountValue) {
                highestCountValue = sumOfCountOnDate
            }
            // stacked bar of the checked entries for this date
            if(dataFloatArray.isNotEmpty()) {
                // Example: a date with checked counts 3 and 2 gives segments [3, 2] at x = i with
                // a total of 5; a date whose entries are all unchecked adds no entry, and its
                // label shows with no bar.
                valsComp1.add(BarEntry(dataFloatArray.toFloatArray(), i));
            }
            i++
        }

        // The axis top is the running highest total, not necessarily the highest of the bars drawn
        // in this bind.
        barChart.axisLeft.axisMaxValue = highestCountValue.toFloat()
        val set1 = BarDataSet(valsComp1, "")
        set1.setDrawValues(false)
        set1.axisDependency = YAxis.AxisDependency.LEFT
        set1.setBarSpacePercent(25f)
        set1.colors = colorsList

        val xVals = ArrayList<String>()

        for(key in groupedlist.keys.toList()) {
            xVals.add(ZGeneralUtils.formattedDateFromString(key))
        }

        val data = BarData(xVals, set1)
        barChart.data = data

        barChart.invalidate()
    }

    /**
     * One plain bar per entry at its list index with the chart's default color; isChecked is not
     * consulted here.
     */
    private fun populateGraphData(binding: AnomalyDetailViewTypeOneBinding, list: ArrayList<AnomalyChartData>) {

        val barChart = binding.anomalySummaryChart

        // hide the grid background
        barChart.setDrawGridBackground(false)

        // remove default description label in right bottom
        barChart.setDescription("")

        // disable pinch zoom
        barChart.setPinchZoom(false)

        barChart.setDrawBarShadow(false)

        barChart.setDrawValueAboveBar(true)

        barChart.axisRight.isEnabled = false // no axis line drawn
        barChart.axisLeft.axisMinValue = 0f
        barChart.axisLeft.setDrawGridLines(true)
        barChart.axisLeft.setDrawZeroLine(true)
        barChart.axisLeft.setLabelCount(6, true)
        barChart.axisLeft.textSize = 9f
        val xAxis: XAxis = barChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.textSize = 9f
        barChart.legend.isEnabled = false

        val valsComp1 =  ArrayList<BarEntry>()

        for(i in list.indices) {
            var data = list.get(i)
            var count = data.count
            if(count > highestCountValue) {
                highestCountValue = count
            }
            valsComp1.add(BarEntry(count.toFloat(), i));
        }

        barChart.axisLeft.axisMaxValue = highestCountValue.toFloat()
        val set1 = BarDataSet(valsComp1, "")
        set1.setDrawValues(false)
        set1.axisDependency = YAxis.AxisDependency.LEFT
        set1.setBarSpacePercent(25f)

        val xVals = ArrayList<String>()

        // One label per entry, so labels match bar indices one to one.
        for(data in list) {
            xVals.add(ZGeneralUtils.formattedDateFromString(data.date))
        }

        val data = BarData(xVals, set1)
        barChart.data = data

        barChart.invalidate()
    }

    /**
     * One legend row per display name; the checkbox state and tint come from the first entry in
     * that group, and the text shows how many entries the group has.
     */
    private fun addLegends(binding: AnomalyDetailViewTypeOneBinding,groupedlistbyName: Map<String, List<AnomalyChartData>>) {
        // Cleared first because every header rebind, including those triggered by
        // onCheckedChanged, runs this again.
        binding.legendsLayout.removeAllViews()
        for (entry in groupedlistbyName.entries) {
            // Inflated without attaching so it can be configured before addView below.
            var legendBinding =  DataBindingUtil.inflate<LayoutChartAttributeValueViewBinding>(LayoutInflater.from(binding.root.context),R.layout.layout_chart_attribute_value_view,binding.legendsLayout,false)
            legendBinding.checkBox.tag="checkBox_"+entry.key
            legendBinding.checkBox.text= entry.key
            legendBinding.text.tag ="textBox_"+entry.key
            legendBinding.checkBox.isChecked = entry.value.get(0).isChecked
            // Set after isChecked so restoring the stored state does not fire onCheckedChanged.
            legendBinding.checkBox.setOnCheckedChangeListener(this)
            legendBinding.text.text=entry.value.size.toString()
            legendBinding.checkBox.buttonTintList = ColorStateList.valueOf(entry.value.get(0).color)
            binding.legendsLayout.addView(legendBinding.view)
        }
    }

    /**
     * Only position 0 is the header (type 1); every other position is a table row (type 2).
     */
    override fun getItemViewType(position: Int): Int {
        return if(position == 0) {
            1
        } else {
            2
        }
    }
}
