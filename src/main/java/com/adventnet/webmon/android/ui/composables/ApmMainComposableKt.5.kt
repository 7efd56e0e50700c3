package com.adventnet.webmon.android.ui.composables

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.LineTapWithLabelHandler
import com.adventnet.webmon.android.util.configureAreaPlotOptions
import com.adventnet.webmon.android.util.parseDateTimeToDateTimeString
import com.adventnet.webmon.android.util.parseDateTimeToTimeString
import com.adventnet.webmon.android.util.promoteFilledLinesToArea
import com.zoho.charts.model.data.DataSet
import com.zoho.charts.model.data.Entry
import com.zoho.charts.model.data.TooltipEntry
import com.zoho.charts.model.datasetoption.AreaRadarDataSetOption
import com.zoho.charts.model.datasetoption.LineDatasetOption
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.plot.components.AxisBase
import com.zoho.charts.plot.components.LimitLine
import com.zoho.charts.plot.components.XAxis
import com.zoho.charts.plot.components.YAxis
import com.zoho.charts.plot.container.ComposeContainer
import com.zoho.charts.plot.handlers.LineLongPressHandler
import com.zoho.charts.plot.handlers.LinetooltipListener
import com.zoho.charts.plot.handlers.PinchEventHandler
import com.zoho.charts.plot.handlers.SimplePanHandler
import com.zoho.charts.plot.helper.CommonHelper
import com.zoho.charts.plot.legend.LegendView
import com.zoho.charts.plot.plotdata.LinePlotOption
import com.zoho.charts.plot.tooltip.TooltipView
import com.zoho.charts.plot.utils.FSize
import com.zoho.charts.plot.utils.Utils
import com.zoho.charts.shape.MarkerShape
import com.zoho.charts.shape.TextShape
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun downContent(): AnnotatedString {
    val mainText = stringResource(id = R.string.s247_apm_error_reason)
    return buildAnnotatedString {
        // The phrase must appear verbatim in the string resource, because its offsets bound both
        // the underline style and the link annotation. The span runs from the match start for 28
        // characters, so a match at 10 covers 10..38.
        val startIndex = mainText.indexOf("troubleshooting instructions")
        val endIndex = startIndex + "troubleshooting instructions".length
        append(mainText)
        // The base colour covers the whole text first, so the green span added next overrides it
        // only on the phrase.
        addStyle(
            style = SpanStyle(
                color = MaterialTheme.colorScheme.onPrimary,
                textDecoration = TextDecoration.None
            ),
            start = 0,
            end = mainText.length
        )
        addStyle(
            style = SpanStyle(
                color = colorResource(id = R.color.navigation_green),
                textDecoration = TextDecoration.Underline
            ),
            start = startIndex,
            end = endIndex
        )
        // Click handling finds the link target by the "URL" tag over the same range as the green
        // span.
        addStringAnnotation(
            tag = "URL",
            annotation = "https://support.example/portal/kb/articles/steps-to-troubleshoot-when-you-get-no-data-message-for-java-applications",
            start = startIndex,
            end = endIndex
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
private fun selectStatusAndAnimate(
    status: MutableState<String>,
    value: String,
    coroutineScope: CoroutineScope,
    sheetState: SheetState
) {
    // The status is set before the sheet opens, so the sheet shows the new value as it appears.
    status.value = value
    coroutineScope.launch { sheetState.show() }
}

private fun createLineChartView(
    linearLayout: Ref.ObjectRef<ComposeContainer>,
    zChart: Ref.ObjectRef<ZChart>,
    textColor: Int,
    gray: Color,
    tooltipView: Ref.ObjectRef<TooltipView>,
    xAxis: Ref.ObjectRef<XAxis>,
    filter: String,
    intendedFlatGrayColor: Int,
    ninetyFifthPercentile: Double,
    layoutId: String,
    yAxis: Ref.ObjectRef<AxisBase>,
    label: List<String>,
    values: Ref.ObjectRef<java.util.ArrayList<Entry>>,
    data: List<List<String>>,
    colors: IntArray,
    flag: Boolean,
    dataToSet: java.util.ArrayList<DataSet>,
    labelTheme: Int,
    dropDownIcon: Drawable,
    context: Context
): View = View.inflate(context, R.layout.apm_linechartcontainer, null).apply {
    // Results are written into the passed Ref holders so the caller can reach the container,
    // chart, tooltip, axes and entries after inflation.
    linearLayout.element = findViewById<View>(R.id.container) as ComposeContainer
    zChart.element = linearLayout.element.chart

    val labelView = findViewById<AppCompatTextView>(R.id.label)
    labelView.apply {
        setTextColor(textColor)
        (background as GradientDrawable).setStroke(6, gray.toArgb());
    }

    zChart.element.minOffset = 0f
    zChart.element.setExtraOffsets(0f, 0f, 0f, 0f)
    val txtShape = TextShape();
    zChart.element.setPreRenderCallBack(object : ZChart.PreRenderCallBack {
        override fun onPreRender() {
            // Unit label shown with the chart
            txtShape.text = layoutId
        }
    })
    val zLegend = linearLayout.element.legend
    zLegend.setEnable(false)
    zLegend.labelProp.color = textColor
    zLegend.position = LegendView.Position.BOTTOM
    zLegend.orientation = LegendView.Orientation.HORIZONTAL_ZIGZAG
    zLegend.formProperties.type = MarkerShape.MarkerType.CIRCLE
    zLegend.formProperties.size = FSize.getInstance(
        Utils.convertDpToPixel(10f),
        Utils.convertDpToPixel(10f)
    )
    zLegend.labelProp.textSize = 14
    tooltipView.element = linearLayout.element.tooltipView
    tooltipView.element.setEnable(false)
    linearLayout.element.updateContainerLayout()
    xAxis.element = zChart.element.xAxis
    xAxis.element.position = XAxis.XAxisPosition.BOTTOM
    xAxis.element.axisLineWidth = 1f
    xAxis.element.setLabelCount(4, AxisBase.LabelCountType.FORCED)
    // Short ranges get time-only labels drawn flat, and longer ranges rotate to 25 degrees for
    // their date-time labels. Keep this filter list in step with the one used when building
    // entries.
    when (filter) {
        "apm30Mins", "apm3Hours", "apm6Hours", "apm12Hours", "apm24Hours", "apm1Hours" -> xAxis.element.labelRotationAngle =
            0f
        else -> xAxis.element.labelRotationAngle = 25f
    }
    xAxis.element.setDrawAxisLine(true)
    xAxis.element.gridColor = intendedFlatGrayColor
    xAxis.element.setTextColor(textColor)
    val name = "95th Percentile - $layoutId"
    val percentFifLine = LimitLine(ninetyFifthPercentile.toFloat(), name)
    percentFifLine.lineWidth = 1.2f
    percentFifLine.lineColor = context.getColor(R.color.rca_failure)
    percentFifLine.setDrawLimitValueEnabled(false)
    percentFifLine.markerProperties.apply {
        fillColor = percentFifLine.lineColor
        type = MarkerShape.MarkerType.LINE
    }
    yAxis.element = zChart.element.createYAxis(YAxis.AxisDependency.LEFT)
    (yAxis.element as YAxis).apply {
        axisIndex = 0
        setLabelCount(5, AxisBase.LabelCountType.AUTO)
        setDrawAxisLine(true)
        gridColor = intendedFlatGrayColor
        setTextColor(textColor)
        scaleType = AxisBase.ScaleType.LINEAR
        setDrawGridLines(true)
        addLimitLine(percentFifLine)
    }

    // One series is built per label. Each data row holds the date-time in column 0 and the value
    // for label[i] in column i + 1. colors needs at least label.size entries.
    for (i in label.indices) {
        values.element = ArrayList<Entry>()
        for (content in data) {
            if (i + 1 <= label.size) {
                if (content[i + 1].isNotEmpty() && content[i + 1] != "") {
                    values.element.add(
                        Entry(
                            when (filter) {
                                "apm30Mins", "apm3Hours", "apm6Hours", "apm12Hours", "apm24Hours", "apm1Hours" -> parseDateTimeToTimeString(
                                    content[0]
                                )
                                else -> parseDateTimeToDateTimeString(content[0])
                            }, content[i + 1].toDouble()
                        )
                    )
                }
            }
        }
        val set = DataSet(values.element, label[i], ZChart.ChartType.LINE)
        set.color = colors[i]
        set.setNeedLegend(false)
        // Values are drawn only when flag is set, and never for "Overall Response Time".
        if (flag) {
            if (label[i] == "Overall Response Time") {
                set.setDrawValues(false)
            } else {
                set.setDrawValues(true)
            }
        } else {
            set.setDrawValues(false)
        }
        val mDropSetOpt = AreaRadarDataSetOption()
        mDropSetOpt.lineWidth = 2
        mDropSetOpt.mode = LineDatasetOption.Mode.LINEAR
        mDropSetOpt.shapeProperties.apply {
            fillColor = android.graphics.Color.GRAY
            type = MarkerShape.MarkerType.CIRCLE
            strokeColor = colors[i]
            strokeWidth = 1
            val size = Utils.convertDpToPixel(8f);
            setSize(
                FSize.getInstance(size, size)
            )
        }
        // Filling mirrors the draw-values choice made above, so this must stay after that block.
        mDropSetOpt.drawFilled = set.isDrawValuesEnabled
        mDropSetOpt.setDrawShapeEnabled(false)
        set.dataSetOption = mDropSetOpt
        dataToSet.add(set)
    }
    val ll =
        findViewById<View>(R.id.legend_view) as LinearLayout
    ll.removeAllViews()
    for (i in label.indices) {
        val text = dataToSet[i]
        val checkBoxContainer = View.inflate(
            context, R.layout.layout_chart_attribute_value_view,
            null
        )
        val checkBox =
            checkBoxContainer.findViewById<View>(R.id.checkBox) as AppCompatCheckBox
        // These tags pair each checkbox and value text with its series label. The tooltip listener
        // looks the text up by "textBox_" plus the label, so labels need to be unique.
        checkBox.tag = "checkBox_${text.label}"
        checkBox.setTextColor(textColor)
        checkBox.text = label[i]
        val tv =
            checkBoxContainer.findViewById<View>(R.id.text) as AppCompatTextView
        tv.setTextColor(textColor)
        tv.tag = "textBox_${text.label}"
        checkBox.isChecked = true
        tv.text = context.getString(R.string.notApplicable)
        checkBox.buttonTintList = ColorStateList.valueOf(colors[i])
        val set = dataToSet[i]
        // Toggling adds or removes only this series from the chart.
        checkBox.setOnClickListener {
            if (checkBox.isChecked) {
                CommonHelper.addDataSets(
                    zChart.element,
                    mutableListOf(set),
                    1000
                )
            } else {
                CommonHelper.removeDataSets(
                    zChart.element,
                    mutableListOf(set),
                    1000
                )
            }
        }
        ll.addView(checkBoxContainer)
    }
    setApmLabelColors(dataToSet, textColor)

    zChart.element.setRotated(false)
    zChart.element.setBackgroundColor(Color.Transparent.toArgb())// to make background transparent

    promoteFilledLinesToArea(dataToSet)
    val cData = com.zoho.charts.model.data.ChartData(dataToSet)
    zChart.element.setData(cData, true)

    zChart.element.data.setDrawValues(false)

    // The chart must have line plot options by now, or the non-null assertion throws.
    val lineOptions = (zChart.element.plotOptions[ZChart.ChartType.LINE] as LinePlotOption?)!!
    lineOptions.isStack = false
    lineOptions.maxWidthZoomRestrictionPixel = 200f

    configureAreaPlotOptions(zChart.element, 200f)

    tooltipView.element.tapListener = LinetooltipListener(zChart.element)
    tooltipView.element.setDataChangeListener { iTextList: MutableList<Entry> ->
            if (iTextList.isNotEmpty()) {
                val tooltipEntry = TooltipEntry()
                val labels: MutableList<String> = ArrayList()
                val vals: MutableList<String> = ArrayList()
                // This snapshot is taken when the tooltip data changes. The label click handler
                // below steps from it, while its first check reads the chart's live selection.
                val lastSelectedEntries =
                    zChart.element.lastSelectedEntries
                for (entry in iTextList) {
                    val set = zChart.element.data.getDataSetForEntry(entry)
                    val lable = set.label
                    labels.add(lable)
                    vals.add(entry.y.toString())
                    val tv =
                        ll.findViewWithTag<View>("textBox_$lable") as AppCompatTextView
                    // The value text shows the raw y with a percent suffix.
                    tv.text = "${entry.y}%"
                    labelView.apply {
                        text = entry.xString
                        setTextColor(labelTheme)
                        textSize = 16f
                        setTypeface(null, Typeface.BOLD)
                        // Once a point is selected, the label turns into a clickable control with
                        // a drop-down icon that steps the selection forward.
                        setCompoundDrawablesWithIntrinsicBounds(null, null, dropDownIcon, null)
                        setTextColor(labelTheme)
                        isClickable = true
                        setOnClickListener {
                            // Stepping only runs when touch is enabled and the chart has data.
                            if(zChart.element.isTouchEnabled && zChart.element.data!=null && !zChart.element.data.isEmpty) {
                                if (zChart.element.lastSelectedEntries == null && zChart.element.data.visibleDataSetCount != 1) {
                                    val currentEntry = lastSelectedEntries?.get(0)
                                    val currentDataSet =
                                        zChart.element.data.getDataSetForEntry(currentEntry)
                                    val nextDataSet =
                                        zChart.element.getNextDataSet(currentDataSet)
                                    zChart.element.highlightDataSet(nextDataSet)
                                } else {
                                    var entriesForSelect: MutableList<Entry>? =
                                        java.util.ArrayList()
                                    // On a non-ordinal x axis, stepping walks the unique x strings
                                    // and collects the visible entry at the next x from every
                                    // visible series.
                                    if (zChart.element.xAxis.scaleType != AxisBase.ScaleType.ORDINAL) {

                                        val xStringList = ArrayList(zChart.element.data.xUniqueStrings.values)
                                        var index = if(lastSelectedEntries!=null) xStringList.indexOf(lastSelectedEntries[0].xString) else -1
                                        // With no prior selection the index starts at -1 and lands
                                        // on 0. With 5 x values and the last one selected, 4
                                        // becomes 5 and wraps to 0.
                                        index++
                                        // wrap around to the first x value
                                        if (index == xStringList.size) {
                                            index = 0
                                        }
                                        for (set in zChart.element.data.dataSets) {
                                            set as DataSet
                                            if (set.isVisible) {
                                                val e =
                                                    set.getEntryForXString(xStringList[index]) as Entry?
                                                if (e != null && e.isVisible) {
                                                    entriesForSelect!!.add(e)
                                                }
                                            }
                                        }
                                    } else {
                                        // On an ordinal axis, NaN asks the chart for the next plot
                                        // value when nothing is selected yet.
                                        val xVal =
                                            if (lastSelectedEntries == null) Double.NaN else lastSelectedEntries[0].x
                                        val nextXValue: Double =
                                            zChart.element.getNextXPlotValue(xVal)
                                        entriesForSelect =
                                            zChart.element.getEntriesForX(nextXValue)

                                    }
                                    // Clearing first leaves only the newly selected column
                                    // highlighted.
                                    zChart.element.highlightShapes.clear()
                                    zChart.element.highlightShapes.add(
                                        LineTapWithLabelHandler.getHighLightedShapes(
                                            entriesForSelect,
                                            zChart.element
                                        )
                                    )
                                    zChart.element.selectEntry(entriesForSelect)
                                    zChart.element.invalidate()
                                }
                            }
                        }
                    }
                }
                tooltipEntry.label = labels
                tooltipEntry.value = vals
                tooltipEntry.labelProp.textSize = 12
                tooltipEntry.labelProp.color = labelTheme
                tooltipEntry.valueProp.color = labelTheme
                tooltipEntry.valueProp.textSize = 12
                return@setDataChangeListener tooltipEntry
            }
            // No hovered entries means no tooltip is shown.
            return@setDataChangeListener null
        }
    zChart.element.chartActionListener
    zChart.element.scrollEventListener.handler = SimplePanHandler()
    zChart.element.tapEventListener.handler = LineTapWithLabelHandler(labelTheme)
    zChart.element.pinchEventListener.handler = PinchEventHandler()
    zChart.element.longPressEventListener.handler = LineLongPressHandler()
}
