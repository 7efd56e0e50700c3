package com.adventnet.webmon.android.ui.composables

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.apm.APMViewModel
import com.zoho.charts.model.data.DataSet
import com.zoho.charts.model.data.Entry
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.plot.components.AxisBase
import com.zoho.charts.plot.components.XAxis
import com.zoho.charts.plot.components.YAxis
import com.zoho.charts.plot.container.ComposeContainer
import com.zoho.charts.plot.helper.CommonHelper
import com.zoho.charts.plot.plotdata.BarPlotOptions
import com.zoho.charts.plot.tooltip.TooltipView

/**
 * Draws each row of chartData as its own stacked bar segment, with a checkbox legend below. Each
 * row must be a list whose element 0 is the label and element 1 is a numeric string. For example,
 * [["a","2.5"],["b","1"]] gives one bar made of a 2.5 segment and a 1 segment.
 */
@Composable
fun BarChartZoho(chartData: ArrayList<Any>) {
    // Theme colours are read here because the factory lambda is not composable and cannot read
    // MaterialTheme.
    val colorContainer: Int = MaterialTheme.colorScheme.onPrimary.toArgb()
    val axisLinesColor: Int = Color.LightGray.toArgb()
    val dataSets: ArrayList<DataSet<*>> = ArrayList<DataSet<*>>()
    // The factory runs only when the view is first created. There is no update block, so later
    // changes to chartData are not applied to this chart.
    AndroidView(
        modifier = Modifier
            .fillMaxWidth(),
        factory = { context ->
            val customColors : IntArray = context.resources.getIntArray(R.array.chart_mixed_colors)

            val chartViewContainer = View.inflate(context, R.layout.apm_barchartcontainer, null)
            val viewContainer = chartViewContainer.findViewById<View>(R.id.container) as ComposeContainer
            val chart: ZChart = viewContainer.chart
            chart.borderEnabled = false
            chart.valuesToHighlight()
            val tooltipView: TooltipView = viewContainer.tooltipView
            tooltipView.setEnable(false)

            chart.setRotated(true)
            chart.setMinOffset(0F)
            chart.setExtraOffsets(0F, 0F, 0f, 0F)

            chart.getXAxis().apply {
                setPosition(XAxis.XAxisPosition.BOTTOM)
                setDrawGridLines(false)
                setDrawAxisLine(false)
                setTextSize(9F)
                setDrawLabels(false)
                setGridColor(axisLinesColor)
                setTextColor(colorContainer)
            }
            chart.getXAxis().isEnabled = true

            chart.createYAxis().apply {
                isEnabled = true
                setScaleType(AxisBase.ScaleType.LINEAR)
                setInverted(true)
                setAxisDependency(YAxis.AxisDependency.RIGHT)
                setDrawGridLines(false)
                setDrawAxisLine(false)
                setDrawLabels(true)
                setGridColor(axisLinesColor)
                setTextColor(colorContainer)  //textColor
            }

            try {
                var i = 0
                var k = 0
                val max = chartData.size
                // Only NumberFormatException is caught below. A row of the wrong type or with
                // fewer than two elements makes the cast or index throw out of this function.
                while (i < max) {

                    val yentries: ArrayList<Entry> = ArrayList()
                    val exceptionData = chartData[i] as ArrayList<Any>
                    val yVal: Double = (exceptionData[1] as String).toDouble()
                    // Every entry uses the same x value "0". With stacking enabled, all datasets
                    // therefore pile into a single bar.
                    yentries.add(Entry("0", yVal))

                    val barDataSet = DataSet<Entry>(yentries, exceptionData[0] as String,
                        ZChart.ChartType.BAR)
                    barDataSet.setNeedLegend(false)
                    // Colours cycle through the palette. With 3 palette colours, row 4 reuses
                    // colour 0. k always equals i, so the legend tint at the checkbox matches this
                    // colour.
                    barDataSet.setColor(customColors[k % customColors.size])
                    k++

                    dataSets.add(barDataSet)
                    i += 1
                }

                // Value label colours are set on the datasets before they are handed to the chart.
                setApmLabelColors(dataSets,colorContainer)
                val chartData1 = com.zoho.charts.model.data.ChartData<DataSet<*>>(dataSets)
                chart.setData(chartData1, true)

                val barPlotOptions = chart.getPlotOptions().get(ZChart.ChartType.BAR) as BarPlotOptions

                barPlotOptions.isStack = true
                barPlotOptions.fBarWidth = 3f


            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

            val legend_container = chartViewContainer.findViewById<View>(R.id.legend_view) as LinearLayout
            legend_container.removeAllViews()

            for (i in 0 until chartData.size){
                val contents = chartData[i] as ArrayList<String?>

                val item = View.inflate(context, R.layout.layout_chart_attribute_value_view, null)
                val checkBox = item.findViewById<View>(R.id.checkBox) as AppCompatCheckBox
                checkBox.setTextColor(colorContainer)
                // Indexed tags let a row's checkbox and text be found again by position.
                checkBox.tag = "checkBox_$i"
                checkBox.text = contents[0]
                val txtTitle: AppCompatTextView = item.findViewById<View>(R.id.text) as AppCompatTextView
                txtTitle.setTextColor(colorContainer)
                txtTitle.tag = "textBox_$i"
                checkBox.isChecked = true
                txtTitle.text = contents[1]
                checkBox.buttonTintList = ColorStateList.valueOf(customColors[i % customColors.size])
                // Each listener captures its own row's dataset. Toggling the checkbox adds or
                // removes exactly that segment from the chart.
                val dataSet: DataSet<*> = dataSets[i]

                checkBox.setOnClickListener {
                    if (checkBox.isChecked) {
                        CommonHelper.addDataSets(
                            chart,
                            mutableListOf(dataSet),
                            1000
                        )
                    } else {
                        CommonHelper.removeDataSets(
                            chart,
                            mutableListOf(dataSet),
                            1000
                        )
                    }
                }
                legend_container.addView(item)
            }
            chartViewContainer
        }
    )
}

private fun databasesSearchChanged(
    databasesSearch: MutableState<String>,
    it: String,
) {
    // The raw text is stored untrimmed. Trimming happens only when a search is submitted.
    setDatabasesSearch(databasesSearch, it)
}


// Placeholder text shown inside the search field while it is empty.
@Composable
private fun databasesSearchField(
    rowScope: RowScope,
    databasesSearch: MutableState<String>,
    innerTextField: @Composable () -> Unit,
) {
    // This test is on the untrimmed text, so a field holding only spaces hides the placeholder.
    val tempBool = getDatabasesSearch(databasesSearch).length == 0
    if (tempBool) {
        val text: String = stringResource(R.string.s247_common_search)
        val color: Color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f)
        Text(
            text = text,
            modifier = with(rowScope) { Modifier.align(Alignment.CenterVertically) },
            color = color,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
        )
    }
    // The placeholder is drawn first so the input is laid out after it. innerTextField must be
    // called in every case, or the field shows no input.
    innerTextField()
}

private fun databasesSearchAction(
    apmViewModel: APMViewModel,
    applicationId: String,
    applicationName: String,
    databasesPeriod: State<String>,
    databasesSorting: State<String>,
    context: Context,
    databasesSearch: MutableState<String>,
    it: KeyboardActionScope,
) {
    // Searches need at least 3 characters after trimming. For example, " ab " trims to "ab" (2
    // characters) and only shows the toast. The trimmed text is what gets sent.
    if (getDatabasesSearch(databasesSearch).trim().length >= 3) {
        apmViewModel.getDatabaseDetails(
            applicationId, applicationName, false,
            apmViewModel.apmPeriod(databasesPeriod.value),
            getDatabasesSearch(databasesSearch).trim(),
            apmViewModel.apmSortingFilterValue(databasesSorting.value)
        )
    } else {
        // The toast is built on the application instance. The passed context only supplies the
        // message text.
        Toast.makeText(ApplicationClass.instance,
            context.getText(R.string.s247_apm_mininum_characters),
            Toast.LENGTH_LONG).show()
    }
}

/**
 * Sets the same value text colour on every dataset. An empty list changes nothing.
 */
fun setApmLabelColors(dataSets: MutableList<DataSet<*>>, colorContainer: Int) {
    for (i in dataSets.indices) {
        dataSets[i].setValueTextColor(colorContainer)
    }
}


private fun tracesSearchChanged(
    tracesSearch: MutableState<String>,
    it: String,
) {
    setTracesSearch(tracesSearch, it)
}

// Placeholder text shown inside the search field while it is empty.
@Composable
private fun tracesSearchField(
    rowScope: RowScope,
    tracesSearch: MutableState<String>,
    innerTextField: @Composable () -> Unit,
) {
    // This test is on the untrimmed text, so whitespace alone hides the placeholder.
    val tempBool = getTracesSearch(tracesSearch).length == 0
    if (tempBool) {
        val text: String = stringResource(R.string.s247_common_search)
        val color: Color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f)
        Text(
            text = text,
            modifier = with(rowScope) { Modifier.align(Alignment.CenterVertically) },
            color = color,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
        )
    }
    innerTextField()
}

private fun tracesSearchAction(
    apmViewModel: APMViewModel,
    applicationId: String,
    applicationName: String,
    tracesPeriod: State<String>,
    tracesSorting: State<String>,
    context: Context,
    tracesSearch: MutableState<String>,
    it: KeyboardActionScope,
) {
    // Needs at least 3 characters after trimming. Shorter input only shows the toast.
    if (getTracesSearch(tracesSearch).trim().length >= 3) {
        apmViewModel.getTracesDetails(
            applicationId, applicationName, false, apmViewModel.apmPeriod(tracesPeriod.value),
            getTracesSearch(tracesSearch).trim(),
            apmViewModel.apmSortingFilterValue(tracesSorting.value)
        )
    } else {
        Toast.makeText(ApplicationClass.instance,
            context.getText(R.string.s247_apm_mininum_characters),
            Toast.LENGTH_LONG).show()
    }
}


private fun transactionsSearchChanged(
    transactionsSearch: MutableState<String>, it: String
) {
    setTransactionsSearch(transactionsSearch, it)
}

// Placeholder text shown inside the search field while it is empty.
@Composable
private fun transactionsSearchField(
    rowScope: RowScope,
    transactionsSearch: MutableState<String>,
    innerTextField: @Composable () -> Unit,
) {
    // This test is on the untrimmed text, so whitespace alone hides the placeholder.
    val tempBool = getTransactionsSearch(transactionsSearch).length == 0
    if (tempBool) {
        val text: String = stringResource(R.string.s247_common_search)
        val color: Color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f)
        Text(
            text = text,
            modifier = with(rowScope) { Modifier.align(Alignment.CenterVertically) },
            color = color,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
        )
    }
    innerTextField()
}

private fun transactionsSearchAction(
    apmViewModel: APMViewModel,
    applicationId: String,
    applicationName: String,
    transactionsPeriod: State<String>,
    transactionsType: State<String>,
    transactionsSorting: State<String>,
    context: Context,
    transactionsSearch: MutableState<String>,
    it: KeyboardActionScope,
) {
    // Needs at least 3 characters after trimming. Unlike the other searches, the transaction type
    // is also passed.
    if (getTransactionsSearch(transactionsSearch).trim().length >= 3) {
        apmViewModel.getTransactionsDetails(
            applicationId, applicationName, false,
            apmViewModel.apmPeriod(transactionsPeriod.value),
            apmViewModel.transactionTye(transactionsType.value),
            getTransactionsSearch(transactionsSearch).trim(),
            apmViewModel.apmSortingFilterValue(transactionsSorting.value)
        )
    } else {
        Toast.makeText(ApplicationClass.instance,
            context.getText(R.string.s247_apm_mininum_characters),
            Toast.LENGTH_LONG).show()
    }
}


private fun exceptionsSearchChanged(
    exceptionsSearch: MutableState<String>,
    it: String,
) {
    setExceptionsSearch(exceptionsSearch, it)
}
