/*
 * Drives the detail screen for an application-performance monitor: it loads basic info to fill an
 * instance spinner, loads the monitor's summary for the chosen instance and period, then fetches
 * eight chart series at once and draws them. Control starts in onCreateView, whose basic-info
 * request returns through onResponse into getInstances(JSONObject); the spinner selection that
 * follows calls getAPMPageData, whose response fills the status, apdex and summary views and then
 * calls getCharts. getCharts zips the eight chart requests and hands each body to a parser that
 * fills that chart's series list, checked flags, x labels and marker dates before redrawing it on
 * the main thread. The selected instance, monitor type, period code and status are shared fields
 * read by the requests, the tab and settings intents and the incident-chat action. Legend
 * checkboxes on four charts feed onCheckedChanged, which rebuilds a chart from its stored series
 * while keeping at least one series visible.
 */
package com.adventnet.webmon.android.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.activity.ApmListActivity
import com.adventnet.webmon.android.databinding.LayoutApmDetailsBinding
import com.adventnet.webmon.android.model.ResponseLocationChartPojo
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.views.ActionBarRefreshLayout
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.zoho.apptics.analytics.AppticsScreenTracker
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONArray
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import android.util.Log
import com.adventnet.webmon.android.util.MobileApiUtil
import com.adventnet.webmon.android.util.MobileApiUtil.INSTANCE as MobileApiUtil
import com.adventnet.webmon.android.util.ZGeneralUtils
import com.adventnet.webmon.android.util.ZGeneralUtils.INSTANCE as ZGeneralUtils
import com.adventnet.webmon.android.util.ZGenerateUrls
import com.adventnet.webmon.android.util.ZGenerateUrls.INSTANCE as ZGenerateUrls
import com.adventnet.webmon.android.util.ZRequestRetrofit
import com.adventnet.webmon.android.util.ZUrlUtils
import com.adventnet.webmon.android.util.ZUrlUtils.INSTANCE as ZUrlUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function8
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.adventnet.webmon.android.databinding.LayoutChartAttributeValueViewBinding
import com.adventnet.webmon.android.views.CustomMarkerView
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.formatter.YAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.ViewPortHandler
import java.text.DecimalFormat
import com.adventnet.webmon.android.model.KeyValuePOJO
import com.github.mikephil.charting.components.LimitLine
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.roundToInt
import android.view.Menu
import android.view.MenuInflater
import android.widget.LinearLayout
import com.adventnet.webmon.android.activity.ServerPageSettingsActivity
import com.adventnet.webmon.android.util.ZPreferenceUtil
import com.adventnet.webmon.android.util.ZPreferenceUtil.INSTANCE as ZPreferenceUtil
import android.app.Activity
import android.net.Uri
import android.os.Handler
import android.widget.AdapterView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat

/**
 * One object plays every role the screen needs. It is the Retrofit callback for both the
 * basic-info and the details requests, the click listener for the reason link and the six list
 * tabs, and the checked-change listener for the legend checkboxes it inflates itself. Chart
 * requests do not go through this callback; they use the RxJava zip in getCharts.
 */
class APMPage : FragmentUtility(), Callback<String>, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Assigned in getInstances() and used as a busy flag as well as an indicator. The spinner
     * (after its first selection), the date filter, pull-to-refresh, the settings button and the
     * chat action all do nothing while it is VISIBLE.
     */
    internal lateinit var loadingProgress: ProgressBar
    internal lateinit var noNetwork: View
    /**
     * Assigned in getAllViewsById. stopLoadingIndicator and setNoNetworkView stop its refresh
     * animation only when isPullToRefresh is set; otherwise they hide loadingProgress instead.
     */
    internal lateinit var actionBarRefreshLayout: ActionBarRefreshLayout
    lateinit var binding: LayoutApmDetailsBinding
    /**
     * Taken from requireArguments() in onCreateView, which throws when the fragment was created
     * without arguments.
     */
    private lateinit var detailsBundle: Bundle


    var toolbar: Toolbar? = null
    var toolbarTitle: AppCompatTextView? = null


    // Bundle values
    var status = 2
    /**
     * Found in onCreateOptionsMenu. It stays null when the details menu was not inflated, and
     * setCliqIconVisible then has nothing to change.
     */
    private var cliqItem: MenuItem? = null

    /**
     * Spinner entries. getInstances(JSONObject) rebuilds them as the formatted all-hosts label at
     * index 0, followed by one instance name per application. The same list object backs
     * instancesAdapter and is passed whole to the list screen.
     */
    private var instances = ArrayList<String>()
    val cts = Constants.INSTANCE
    /**
     * Maps each spinner label to the id that becomes selectedIns. The all-hosts label maps to
     * monId, so position 0 resolves to the monitor itself.
     */
    val instancesHashMap: HashMap<String, String> = HashMap()
    var monitorName: String? = null
    private var monId: String? = null
    /**
     * Read from the bundle and passed unchanged to the settings screen as monitor_type.
     */
    private var mType: String? = null

    /**
     * Set when the bundle's subtype flag is true. The first basic-info request then uses the
     * instance type, and the spinner is disabled once filled.
     */
    private var fromInstanceNotification = false
    /**
     * Text of the selected spinner entry. It starts as "All" unless the bundle names an instance.
     * getInstances(JSONObject) selects the entry whose text equals it exactly, and the list screen
     * and settings screen receive it.
     */
    private var selectedInsStr = "All"
    /**
     * Holds the bundle's fromPage value. Its only use is as a parameter of the page-viewed
     * analytics event.
     */
    private var selectedInsStrame = "All"
    /**
     * Period code sent with the details, chart and list requests. The initial value is the same
     * code the 30-minute radio button sets.
     */
    private var dateFilterParam = "hH"
    /**
     * Id of the monitor or instance whose data is requested. getBundleValues starts it as monId,
     * and the spinner listener replaces it with the id mapped to the chosen label.
     */
    private var selectedIns: String? = ""
    /**
     * Whether the expanded period list is showing. A click on dateFilterView toggles it, and the
     * delayed collapse after a period choice resets it to false.
     */
    private var dateFilterExpanded: Boolean? = false


    /**
     * Created in getAllViewsById over the same instances list. That is why
     * getInstances(JSONObject) only refills the list and calls notifyDataSetChanged.
     */
    var instancesAdapter: InstanceListAdapter? = null
    /**
     * Chart palette loaded in onCreateView before any parser runs. Series i of a chart, its legend
     * checkbox tint and split-up slice i all take colors[i].
     */
    private lateinit var colors: IntArray

    /**
     * Whole-application type (cts.app) or single-instance type (cts.ins). Spinner position 0
     * selects app and any other position selects ins. The value picks the request URLs, decides
     * whether the instances tab can show and decides which name and id the settings screen gets.
     */
    private var apmMonitorType: String = cts.app

    // Graph Variables
    val list = ArrayList<ResponseLocationChartPojo>()
    /**
     * Each chart keeps four parallel collections: a list of ResponseLocationChartPojo series, a
     * list of LineDataSets built from the series that are shown, x-axis labels and marker dates.
     * The response-time chart uses the unprefixed list, dataSets, xValues and dateList.
     */
    val apdexList = ArrayList<ResponseLocationChartPojo>()
    val reqThroughputList = ArrayList<ResponseLocationChartPojo>()
    val dataThroughputList = ArrayList<ResponseLocationChartPojo>()
    val excCountList = ArrayList<ResponseLocationChartPojo>()
    /**
     * The split-up values, their checked flags and their colors form three parallel lists.
     * getExceptionSplitUpValues rebuilds them together, so index i in each refers to the same
     * response row.
     */
    private var excSplitUpArray = ArrayList<Float>()
    private var excSplitUpColorsArray = ArrayList<Int>()
    val errCountList = ArrayList<ResponseLocationChartPojo>()
    val errRateList = ArrayList<ResponseLocationChartPojo>()

    /**
     * The setXxxDatasetsForGraph methods clear and refill these lists. Each invalidate method
     * draws its chart only when its list is non-empty, so a chart whose series hold no values
     * stays hidden.
     */
    private val dataSets: MutableList<ILineDataSet> = ArrayList()
    private val apdexDataSets: MutableList<ILineDataSet> = ArrayList()
    private val reqThroughputDataSets: MutableList<ILineDataSet> = ArrayList()
    private val dataThroughputDataSets: MutableList<ILineDataSet> = ArrayList()
    private val excCountDataSets: MutableList<ILineDataSet> = ArrayList()
    private val errorCountDataSets: MutableList<ILineDataSet> = ArrayList()
    private val errorRateDataSets: MutableList<ILineDataSet> = ArrayList()


    private val dateList = ArrayList<String>()
    private val apdexDateList = ArrayList<String>()
    private val reqThroughputDateList = ArrayList<String>()
    private val dataThroughputDateList = ArrayList<String>()
    private val excCountDateList = ArrayList<String>()
    private val errCountDateList = ArrayList<String>()
    private val errRateDateList = ArrayList<String>()

    /**
     * Label lists are index-aligned with the x index of each Entry. Label k belongs to response
     * row k, including rows whose value was blank.
     */
    private val xValues = ArrayList<String>()
    private val apdexXValues = ArrayList<String>()
    private val reqThroughputXValues = ArrayList<String>()
    private val dataThroughputXValues = ArrayList<String>()
    private val excCountXValues = ArrayList<String>()
    private val errCountXValues = ArrayList<String>()
    private val errRateXValues = ArrayList<String>()
    /**
     * Each field holds the last element of a response's percentile_95 array, kept as text. Nothing
     * resets them between loads, so a response without percentile_95 leaves the earlier value in
     * place. An empty or non-numeric value draws no limit line.
     */
    private var percent95ResponseTime = ""
    private var percent95Apdex = ""
    private var percent95ReqThroughput = ""
    private var percent95ErrorCount = ""
    private var percent95ErrorRate = ""

    /**
     * The checked radio button id of this group is forwarded to the list screen as groupId.
     */
    private lateinit var dateFilterGroup: RadioGroup
    private lateinit var dateFilterView: CardView

    /**
     * getCharts reassigns all eight observables on every call. Only the zip subscription built
     * from them is kept, in chartDisposables.
     */
    private lateinit var apdexChart: Observable<Response<String>>
    private lateinit var reqThroughputChart: Observable<Response<String>>
    private lateinit var dataThroughputChart: Observable<Response<String>>
    private lateinit var excSplitUpChart: Observable<Response<String>>
    private lateinit var exceptionCountChart: Observable<Response<String>>
    private lateinit var errorCountChart: Observable<Response<String>>
    private lateinit var errorRateChart: Observable<Response<String>>
    private lateinit var respTimeChart: Observable<Response<String>>
    /**
     * Holds the chart zip subscriptions. onDestroyView clears it, which disposes any subscription
     * still pending so that its handlers do not run against a destroyed view.
     */
    private val chartDisposables = CompositeDisposable()

    private lateinit var statusIcon: ImageView
    private lateinit var statusReason: AppCompatTextView
    private lateinit var lastCommunicatedText: AppCompatTextView
    private lateinit var spinner: Spinner
    private lateinit var apdexScoreTextView: AppCompatTextView
    /**
     * Each chart response supplies its own legend array. The response-time, data-throughput and
     * exception-count parsers build one series per legend entry. The request-throughput, apdex,
     * error-count and error-rate parsers build a single series named after entry 0.
     */
    internal lateinit var legends: JSONArray
    internal lateinit var apdexLegends: JSONArray
    internal lateinit var reqThroughputLegends: JSONArray
    internal lateinit var dataThroughputLegends: JSONArray
    internal lateinit var excCountLegends: JSONArray
    private lateinit var errorCountLegends: JSONArray
    private lateinit var errorRateLegends: JSONArray
    /**
     * True from onCreateView until the first spinner selection. It lets that selection through
     * while the basic-info progress bar is still showing, and it keeps that selection out of the
     * filtered-instance analytics event.
     */
    private var fromCreate = false
    /**
     * Holds the most recent basic-info or details call; each new request replaces it.
     */
    private lateinit var load: Call<String>
    /**
     * Set by the pull-to-refresh listener. It makes getAPMPageData, stopLoadingIndicator and
     * setNoNetworkView use the swipe indicator instead of the progress bar. stopLoadingIndicator
     * clears it.
     */
    private var isPullToRefresh = false

    /**
     * Checked flags, one per series and index-aligned with that chart's series list. The legend
     * checkboxes flip them, and each parser rebuilds the list as all true when new data arrives.
     */
    val checkedArray = ArrayList<Boolean>()
    private val dataThroughputCheckedArray = ArrayList<Boolean>()
    private val excCountCheckedArray = ArrayList<Boolean>()
    private val excSplitUpCheckedArray = ArrayList<Boolean>()
    /**
     * Screen name for the analytics screen tracker. onCreateView opens the screen with it and
     * onDestroy ends it.
     */
    var title: String = cts.APMPage
    /**
     * dataThroughputUnit is the first entry of the data-throughput response's units array.
     * reqThroughputUnit comes from a string resource and is appended to the request-throughput
     * percentile label.
     */
    var dataThroughputUnit: String? = null
    var reqThroughputUnit: String? = null

    /**
     * The order of steps matters. Bundle values must be read before initActionBar shows
     * monitorName and before getInstances() builds its URL from selectedIns and the type. The
     * binding must exist before getInstances() takes noNetwork and loadingProgress from it. The
     * basic-info request started here is answered in onResponse.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppticsScreenTracker.inScreen(title)
        super.onCreateView(inflater, container, savedInstanceState)
        colors = AppDelegate.instance.resources.getIntArray(R.array.chart_mixed_colors)
        fromCreate = true
        detailsBundle = requireArguments()
        // Without this call the fragment never receives onCreateOptionsMenu, so the chat and
        // settings items would not appear.
        setHasOptionsMenu(true)
        getBundleValues(detailsBundle) // Method call to get the values from bundle
        initActionBar()
        binding = LayoutApmDetailsBinding.inflate(inflater, container, false)
        getInstances()
        return binding.root
    }

    /**
     * Casts the host to AppCompatActivity, so the fragment must sit in one. The toolbar is found
     * in the activity's layout, not in this fragment's binding.
     */
    private fun initActionBar() {
        toolbar = activity?.findViewById(R.id.toolbar)
        toolbarTitle = activity?.findViewById(R.id.toolbarTitle)
        toolbarTitle?.text = monitorName
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * getAllViewsById assigns the lateinit views and listeners that onResponse,
     * getInstances(JSONObject) and the menu handlers rely on. It runs only when the inflated root
     * already has a parent.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (binding.root.parent != null) {
            getAllViewsById()
        }
    }

    /**
     * The tag tells charts apart: its prefix picks the chart and the digits after it index that
     * chart's checked list, e.g. "checkBoxExcCount_3" gives substring(17) = "3". Each branch
     * refuses to uncheck the last visible series by checking the box again. That setChecked call
     * fires this listener again with the box checked, which redraws the chart before the outer
     * call restores the flag.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView.tag != null) {
            // Data Throughput Graph
            if (buttonView.tag.toString().contains("checkBoxDataThroughput_")) {
                // 23 is the length of "checkBoxDataThroughput_", so what remains is the series
                // index.
                val indexVal = buttonView.tag.toString().substring(23, buttonView.tag.toString().length)
                val index = indexVal.toInt()
                dataThroughputCheckedArray[index] = isChecked
                // A count of zero means the user has just unchecked the only series left, so the
                // change is undone.
                if (getCheckedCount(dataThroughputCheckedArray) < 1) {
                    (binding.root.findViewWithTag("checkBoxDataThroughput_${index}") as CheckBox).isChecked = !isChecked
                    dataThroughputCheckedArray[index] = !isChecked
                } else {
                    // The steps must run in this order: datasets from the checked series, then
                    // labels, then the redraw, which reads the sets the first call built.
                    setDataThroughputDatasetsForGraph(dataThroughputList, dataThroughputCheckedArray)
                    addDataThroughputXValues()
                    invalidateDataThroughputChart(dataThroughputXValues, dataThroughputDateList)
                }
            }
            // Exception Count Chart
            else if (buttonView.tag.toString().contains("checkBoxExcCount_")) {
                // 17 is the length of "checkBoxExcCount_".
                val indexVal = buttonView.tag.toString().substring(17, buttonView.tag.toString().length)
                val index = indexVal.toInt()
                excCountCheckedArray[index] = isChecked
                if (getCheckedCount(excCountCheckedArray) < 1) {
                    (binding.root.findViewWithTag("checkBoxExcCount_${index}") as CheckBox).isChecked = !isChecked
                    excCountCheckedArray[index] = !isChecked
                } else {
                    setExcCountDatasetsForGraph(excCountList, excCountCheckedArray)
                    addExcCountXValues()
                    invalidateExcCountChart(excCountXValues, excCountDateList)
                }
            }
            // Exception Split Up Chart
            else if (buttonView.tag.toString().contains("checkBoxExcSplit_")) {
                // 17 is the length of "checkBoxExcSplit_". These flags live in
                // excSplitUpCheckedArray, which the no-argument getCheckedCount below counts.
                val indexVal = buttonView.tag.toString().substring(17, buttonView.tag.toString().length)
                val index = indexVal.toInt()
                excSplitUpCheckedArray[index] = isChecked
                if (getCheckedCount() < 1) {
                    (binding.root.findViewWithTag("checkBoxExcSplit_${index}") as CheckBox).isChecked = !isChecked
                    excSplitUpCheckedArray[index] = !isChecked
                } else {

                    // No label lists are needed here. populateGraphData rescales the remaining
                    // checked slices so that they fill 0 to 100 percent.
                    populateGraphData()
                }
            }
            // Response Time Chart
            else if (buttonView.tag.toString().contains("checkBox_")) {
                // 9 is the length of "checkBox_". None of the other three prefixes contains
                // "checkBox_", so the order of the branches does not change which one runs.
                val indexVal = buttonView.tag.toString().substring(9, buttonView.tag.toString().length)
                val index = indexVal.toInt()
                checkedArray[index] = isChecked
                if (getCheckedCount(checkedArray) < 1) {
                    (binding.root.findViewWithTag("checkBox_${index}") as CheckBox).isChecked = !isChecked
                    checkedArray[index] = !isChecked
                } else {
                    setDatasetsForGraph(list, checkedArray)
                    addXValues()
                    invalidateResponseTimeChart(xValues, dateList)
                }
            }
        }
    }

    /**
     * The reason link opens the help page. Any other clicked view opens ApmListActivity, where the
     * tab id picks the action and display name, and an id that matches no tab keeps the
     * Transactions defaults. The extras carry the current status, instance, period, checked radio
     * id, type and both spinner collections.
     */
    override fun onClick(v: View?) {
        val id = v!!.id
        var name: String = appDelegate.getString(R.string.transaction)
        if (id == R.id.reason) {
            openWebPage()
        } else {
            // Both defaults describe the transactions list, so the transaction tab and an
            // unmatched id produce the same intent.
            var action = "Transactions"
            when (id) {
                R.id.exceptionTab -> {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.APM_Details_Exceptions_List_Viewed)
                    action = "Exceptions"
                    name = appDelegate.getString(R.string.exception)
                }
                R.id.tracesTab -> {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.APM_Details_Traces_List_Viewed)
                    action = "Traces"
                    name = appDelegate.getString(R.string.traces)
                }
                R.id.transactionTab -> {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.APM_Details_Transaction_List_Viewed)
                    action = "Transactions"
                    name = appDelegate.getString(R.string.transaction)
                }
                R.id.errorsTab -> {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.APM_Details_Errors_List_Viewed)
                    action = "Errors"
                    name = appDelegate.getString(R.string.errors)
                }
                R.id.databaseTab -> {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.APM_Details_Database_List_Viewed)
                    action = "Databases"
                    name = appDelegate.getString(R.string.database)
                }
                R.id.instancesTab -> {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.APM_Details_Instances_List_Viewed)
                    action = "Instances"
                    name = appDelegate.getString(R.string.instances)
                }
            }
            val listIntent = Intent(activity, ApmListActivity::class.java)
            listIntent.putExtra(cts.status, status) // pass status
            listIntent.putExtra(cts.monitorName, monitorName) // pass monitor name
            listIntent.putExtra(cts.monid, monId) // pass monitor id
            listIntent.putExtra(cts.instance_id, selectedIns) // pass selected instance id
            listIntent.putExtra(cts.instance_name, selectedInsStr)
            listIntent.putExtra(cts.period, dateFilterParam) // pass date filter
            // dateFilterGroup is lateinit and is assigned in getAllViewsById, so a tab click
            // before that step would fail here.
            listIntent.putExtra(cts.groupId, dateFilterGroup.checkedRadioButtonId)
            listIntent.putExtra(cts.type, apmMonitorType) // pass monitor type
            listIntent.putExtra(cts.action, action) //pass the action type
            listIntent.putExtra(cts.displayName, name) // pass the action display name
            listIntent.putExtra(cts.list, instancesHashMap)
            listIntent.putExtra(cts.instances, instances)
            startActivity(listIntent)
        }
    }




    /**
     * Refers to the same Constants.INSTANCE object as cts; the code below uses both names.
     */
    private val constants = Constants.INSTANCE





    
    /**
     * This handler checks isVisible while onResponse checks isAdded. An attached but hidden
     * fragment therefore ignores failures yet still handles responses.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        // Failures are ignored once the fragment is not visible. With a connection present, the
        // failure is logged and the loading indicator is stopped.
        if (isVisible) {
            if (!ZGeneralUtils.checkConnection(activity)) {
                setNoNetworkView()
                MobileApiUtil.snackbarMessage(activity, appDelegate.getString(R.string.no_network))
            } else {
                Log.e("Entered failure", "APM page - " + call.request().url + " " + t.message)
                stopLoadingIndicator()
            }
        }

    }

    
    /**
     * Responses are handled only while the fragment is attached. A non-2xx status is logged and
     * stops the indicator. In the details branch any exception from parsing is caught, logged and
     * also stops the indicator.
     */
    override fun onResponse(call: Call<String>, response: Response<String>) {
        if (isAdded) {
            if (response.isSuccessful)
            {
                val responseBody = response.body()
                val jsonObject: JSONObject
                // One Callback serves two kinds of request. The basic-info URL carries
                // application info for getInstances. Every other URL carries the monitor details.
                if (call.request().url.encodedPath.endsWith("/basic_info")) {
                    // This branch leaves the loading indicator running. getInstances(JSONObject)
                    // moves the spinner, and the selection listener issues the details request
                    // whose response stops the indicator.
                    jsonObject = JSONObject(responseBody!!)
                    if (ZUrlUtils.checkMessage(jsonObject)) {
                        getInstances(jsonObject.optJSONObject(constants.data)!!
                                .optJSONObject(constants.applicationInfo)!!)
                    }
                } else {
                    try {
                        jsonObject = JSONObject(responseBody!!)
                        if (ZUrlUtils.checkMessage(jsonObject)) {
                            // All metric sections are hidden first. A reload, or a switch to the
                            // down view, then leaves nothing visible from the previous response,
                            // and each section reappears only when its own data is drawn.
                            setDefaultViews()
                            val data = jsonObject.getJSONObject(constants.data)
                            val availabilityHealthInfo = data.getJSONObject(constants.availabilityHealthInfo)
                            // This call updates status, so the check below uses the value from
                            // this response.
                            getAvailabilityHealthInfo(availabilityHealthInfo)
                            // A down monitor (status 0) and a details payload without apdexData
                            // both get the down view instead of the summary and charts.
                            if (status != 0) {
                                if (data.has(constants.apdexData)) {
                                    val apdexData = data.getJSONObject(constants.apdexData)
                                    val responseTimeData = data.getJSONObject(constants.response_time_data)
                                    getApdexData(apdexData)
                                    getResponseTimeData(responseTimeData, data)
                                    // The page indicator gives way to the chart animation.
                                    // getCharts hides the animation once the zip completes or
                                    // fails.
                                    stopLoadingIndicator()
                                    startLoadingAnimation()
                                    getCharts()

                                } else getDownView(availabilityHealthInfo)
                            } else getDownView(availabilityHealthInfo)
                        }
                    } catch (ex: Exception) {
                        Log.e(constants.exception, ex.message.toString())
                        stopLoadingIndicator()
                    }

                }
                // Runs for both request kinds once a 2xx body has been handled, including a body
                // that checkMessage rejected.
                setCliqIconVisible()
            } else {
                Log.e(constants.error, response.raw().message)
                stopLoadingIndicator()
            }
        }

    }

    /**
     * Ends whichever indicator getAPMPageData started and clears the pull flag, so the next load
     * that is not a pull uses the progress bar.
     */
    private fun stopLoadingIndicator() {
        if (isPullToRefresh) {
            actionBarRefreshLayout.isRefreshing = false
            isPullToRefresh = false
        } else {
            loadingProgress.visibility = View.GONE
        }
    }

    private fun setDefaultViews() {
        binding.apdexScore.visibility = View.GONE
        binding.headers.visibility = View.GONE
        binding.responseTime.visibility = View.GONE
        binding.apdex.visibility = View.GONE
        binding.reqThroughput.visibility = View.GONE
        binding.dataThroughput.visibility = View.GONE
        binding.excCount.visibility = View.GONE
        binding.errCount.visibility = View.GONE
        binding.excSplitUp.visibility = View.GONE
        binding.errRate.visibility = View.GONE
    }

    // Requests all APM charts together and parses them once every response has arrived.
    private fun getCharts() {
        // All eight URLs take the same apmMonitorType, selectedIns and dateFilterParam, so the
        // charts cover the same target and period as the summary just drawn.
        respTimeChart = ZRequestRetrofit.Instance.getResponse(ZGenerateUrls.getApmRespTimeChartValues(apmMonitorType, selectedIns, dateFilterParam))
        apdexChart = ZRequestRetrofit.Instance.getResponse(ZGenerateUrls.getApmApdexChartValues(apmMonitorType, selectedIns, dateFilterParam))
        reqThroughputChart = ZRequestRetrofit.Instance.getResponse(ZGenerateUrls.getApmReqThroughputChartValues(apmMonitorType, selectedIns, dateFilterParam))
        dataThroughputChart = ZRequestRetrofit.Instance.getResponse(ZGenerateUrls.getApmDataThroughputChartValues(apmMonitorType, selectedIns, dateFilterParam))
        exceptionCountChart = ZRequestRetrofit.Instance.getResponse(ZGenerateUrls.getApmExcCountChartValues(apmMonitorType, selectedIns, dateFilterParam))
        errorCountChart = ZRequestRetrofit.Instance.getResponse(ZGenerateUrls.getApmErrorCountChartValues(apmMonitorType, selectedIns, dateFilterParam))
        excSplitUpChart = ZRequestRetrofit.Instance.getResponse(ZGenerateUrls.getApmExcCountSplitUpChartValues(apmMonitorType, selectedIns, dateFilterParam))
        errorRateChart = ZRequestRetrofit.Instance.getResponse(ZGenerateUrls.getApmErrorRateChartValues(apmMonitorType, selectedIns, dateFilterParam))
        // zip emits once, only after all eight responses have arrived. If any one request errors,
        // the whole zip errors and no parser runs; the error consumer still ends the loading
        // animation. The lambda parameters must stay in the same order as the sources.
        val observable =
                Observable.zip(respTimeChart, apdexChart, reqThroughputChart,dataThroughputChart, exceptionCountChart,errorCountChart, excSplitUpChart, errorRateChart,
                Function8<Response<String>, Response<String>, Response<String>, Response<String>, Response<String>, Response<String>, Response<String>, Response<String>, String>
                { responseTime, apdex, reqThroughput, dataThroughput, exceptionsCount, errorCount, excSplitup, errorRate ->

                    getResponseTimeDetails(responseTime)
                    // Each parser ignores a non-2xx response. That chart's section then stays
                    // hidden after setDefaultViews. An exception thrown by any parser ends the
                    // whole zip as an error, and the parsers after it do not run.
                    getApdexDetails(apdex)
                    reqThroughputDetails(reqThroughput)
                    dataThroughputDetails(dataThroughput)
                    exceptionCountDetails(exceptionsCount)
                    errorCountDetails(errorCount)
                    exceptionSplitUpDetails(excSplitup)
                    errorRateDetails(errorRate)
                    "success"
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())


        // observeOn places both handlers on the main thread. The zipper and the parsers run
        // upstream of observeOn, which is why the parsers post their view changes with
        // runOnUiThread.
        chartDisposables.add(observable.subscribe({endLoadingAnimation()},
               { it.printStackTrace()
                 endLoadingAnimation() }))
    }

    private fun endLoadingAnimation() {
        binding.animationView.visibility = View.GONE
    }

    private fun startLoadingAnimation() {
        binding.animationView.visibility = View.VISIBLE
    }

    /**
     * The graph key is tested by searching the text of the constants.zero object, not with has().
     * The key name only has to appear somewhere inside that object, and getJSONObject throws if it
     * is not a direct key. legends must be assigned before getResponseTimeChart, because
     * getDataFromAPI loops over it.
     */
    private fun getResponseTimeDetails(responseTime: Response<String>) {
        if(responseTime.isSuccessful) {
            val respTimeChartData = ZGeneralUtils.getDataFromJSONResponse(responseTime.body())
            val respTimeData = JSONObject(respTimeChartData)
            if (respTimeData.has(constants.zero) && respTimeData.getJSONObject(constants.zero).toString().contains(constants.responseTimeGraph)) {
                val dataObj = respTimeData.getJSONObject(constants.zero).getJSONObject(constants.responseTimeGraph)
                legends = respTimeData.getJSONArray(constants.legends)
                val chartDataArray = dataObj.getJSONArray(constants.chart_data)
                getResponseTimeChart(chartDataArray)
                if (dataObj.has(constants.percentile_95)) {
                    val percentile_95 = dataObj.optJSONArray(constants.percentile_95)
                    if (percentile_95 != null) {
                        // Only the last percentile value is kept, e.g. ["120","135","150"] gives
                        // "150".
                        val percent95 = percentile_95.getString(percentile_95.length() - 1)
                        percent95ResponseTime = percent95
                    }
                }
            }
        }
    }

    /**
     * The percentile is stored before getApdexChart runs, because the chart's limit line reads
     * percent95Apdex when it is drawn.
     */
    private fun getApdexDetails(exceptionCount: Response<String>) {
        if(exceptionCount.isSuccessful) {
            val apdexChartData = ZGeneralUtils.getDataFromJSONResponse(exceptionCount.body())
            val apdexData = JSONObject(apdexChartData)
            if (apdexData.has(constants.zero) && apdexData.getJSONObject(constants.zero).toString().contains(constants.apdexGraph)) {
                val dataObj = apdexData.getJSONObject(constants.zero).getJSONObject(constants.apdexGraph)
                val chartDataArray = dataObj.getJSONArray(constants.chart_data)

                apdexLegends = apdexData.getJSONArray(constants.legends)
                if (dataObj.has(constants.percentile_95)) {
                    val percentile_95 = dataObj.optJSONArray(constants.percentile_95)
                    if (percentile_95 != null) {
                        val percent95 = percentile_95.getString(percentile_95.length() - 1)
                        percent95Apdex = percent95
                    }
                }
                getApdexChart(chartDataArray)
            }
        }
    }

    /**
     * The unit and the percentile are set before getReqThroughputDetails, whose chart label uses
     * both.
     */
    private fun reqThroughputDetails(reqThroughput: Response<String>) {
        if(reqThroughput.isSuccessful) {
            val reqThroughputChartData = ZGeneralUtils.getDataFromJSONResponse(reqThroughput.body())
            val reqThroughputData = JSONObject(reqThroughputChartData)
            if (reqThroughputData.has(constants.zero) && reqThroughputData.getJSONObject(constants.zero).toString().contains(constants.throughputgraph)) {
                val dataObj = reqThroughputData.getJSONObject(constants.zero).getJSONObject(constants.throughputgraph)
                val chartDataArray = dataObj.getJSONArray(constants.chart_data)
                reqThroughputLegends = reqThroughputData.getJSONArray(constants.legends)
                reqThroughputUnit = appDelegate.getString(R.string.cpm)
                if (dataObj.has(constants.percentile_95)) {
                    val percentile_95 = dataObj.optJSONArray(constants.percentile_95)
                    if (percentile_95 != null) {
                        val percent95 = percentile_95.getString(percentile_95.length() - 1)
                        percent95ReqThroughput = percent95
                    }
                }
                getReqThroughputDetails(chartDataArray)
            }
        }
    }

    /**
     * Only units[0] is kept. No percentile is read, and the data-throughput chart draws no limit
     * line.
     */
    private fun dataThroughputDetails(dataThroughput: Response<String>) {
        if(dataThroughput.isSuccessful) {
            val dataThroughputChartData = ZGeneralUtils.getDataFromJSONResponse(dataThroughput.body())
            val dataThroughputData = JSONObject(dataThroughputChartData)
            if (dataThroughputData.has(constants.zero) && dataThroughputData.getJSONObject(constants.zero).toString().contains(constants.datathroughputgraph)) {

                val chartDataArray = dataThroughputData.getJSONObject(constants.zero).getJSONObject(constants.datathroughputgraph).getJSONArray(constants.chart_data)
                dataThroughputLegends = dataThroughputData.getJSONArray(constants.legends)
                dataThroughputUnit = dataThroughputData.getJSONArray(constants.units).get(0).toString()
                getDataThroughputDetails(chartDataArray)
            }
        }
    }

    /**
     * The legends must be assigned first, because getExcCountFromAPI builds one series and one
     * checked flag per legend entry.
     */
    private fun exceptionCountDetails(exceptionCount: Response<String>) {
        if(exceptionCount.isSuccessful){
            val exceptionCountString = ZGeneralUtils.getDataFromJSONResponse(exceptionCount.body())
            val exceptionCountData = JSONObject(exceptionCountString)
            if (exceptionCountData.has(constants.zero) && exceptionCountData.getJSONObject(constants.zero).toString().contains(constants.collectionCountGraph)) {

                val chartDataArray = exceptionCountData.getJSONObject(constants.zero).getJSONObject(constants.collectionCountGraph).getJSONArray(constants.chart_data)
                excCountLegends = exceptionCountData.getJSONArray(constants.legends)
                getExcCountDetails(chartDataArray)
            }
        }
    }







    /**
     * Formats the split-up chart's right-axis labels as percentages. The value is made
     * non-negative and printed with no fraction digits, e.g. 40f gives "40%" and -20f gives "20%".
     * Both overrides return the same text.
     */
    private inner class CustomFormatter : ValueFormatter, YAxisValueFormatter {
        private val mFormat: DecimalFormat = DecimalFormat("###")

        override fun getFormattedValue(value: Float, entry: Entry, dataSetIndex: Int, viewPortHandler: ViewPortHandler): String {
            return mFormat.format(Math.abs(value).toDouble()) + "%"
        }

        override fun getFormattedValue(value: Float, yAxis: YAxis): String {
            return mFormat.format(Math.abs(value).toDouble()) + "%"
        }
    }

    /**
     * This response has no legends or percentile. Each chart_data row holds a name in column 0 and
     * a value in column 1, and those rows become the slices and legend rows.
     */
    private fun exceptionSplitUpDetails(excSplitup: Response<String>) {
        if (excSplitup.isSuccessful) {
            val jsonObj = JSONObject(ZGeneralUtils.getDataFromJSONResponse(excSplitup.body()))
            if (jsonObj.has(constants.zero)) {
                if (jsonObj.getJSONObject(constants.zero).toString().contains(constants.spilitupgraph)) {
                    val jsonObject = jsonObj.getJSONObject(constants.zero).getJSONObject(constants.spilitupgraph)
                    val chartData = jsonObject.getJSONArray(constants.chart_data)
                    getExcCountSplitUpDetails(chartData)
                }
            }
        }
    }

    /**
     * Reads the same collectionCountGraph key as the exception-count response, but from the
     * separate error-count request.
     */
    private fun errorCountDetails(errorCount: Response<String>) {
        if (errorCount.isSuccessful) {
            val jsonObj = JSONObject(ZGeneralUtils.getDataFromJSONResponse(errorCount.body()))
            if (jsonObj.has(constants.zero)) {
                if (jsonObj.getJSONObject(constants.zero).toString().contains(constants.collectionCountGraph)) {
                    val jsonObject = jsonObj.getJSONObject(constants.zero).getJSONObject(constants.collectionCountGraph)
                    val chartData = jsonObject.getJSONArray(constants.chart_data)
                    val legend = jsonObj.getJSONArray(constants.legends)
                    errorCountLegends = legend
                    if (jsonObject.has(constants.percentile_95)) {
                        val param = jsonObject.optJSONArray(constants.percentile_95)
                        if (param != null) {
                            percent95ErrorCount = param.getString(param.length() - 1)
                        }
                    }
                    getErrorCountDetails(chartData)
                }
            }
        }
    }

    /**
     * Follows the same path as errorCountDetails, under the rategraph key, and fills the
     * error-rate fields instead.
     */
    private fun errorRateDetails(errorRate: Response<String>) {
        if (errorRate.isSuccessful) {
            val jsonObj = JSONObject(ZGeneralUtils.getDataFromJSONResponse(errorRate.body()))
            if (jsonObj.has(constants.zero)) {
                if (jsonObj.getJSONObject(constants.zero).toString().contains(constants.rategraph)) {
                    val jsonObject = jsonObj.getJSONObject(constants.zero).getJSONObject(constants.rategraph)
                    val chartData = jsonObject.getJSONArray(constants.chart_data)
                    val legend = jsonObj.getJSONArray(constants.legends)
                    errorRateLegends = legend
                    if (jsonObject.has(constants.percentile_95)) {
                        val param = jsonObject.optJSONArray(constants.percentile_95)
                        if (param != null) {
                            percent95ErrorRate = param.getString(param.length() - 1)
                        }
                    }
                    getErrorRateDetails(chartData)
                }
            }
        }
    }

    /**
     * Two runnables are posted in order: the legend rows from getExceptionsFromAPI, then the bar
     * from populateGraphData. Both read the parallel lists, which were filled synchronously before
     * either was posted.
     */
    private fun getExcCountSplitUpDetails(chartData: JSONArray) {
        getExceptionsFromAPI(chartData)
        if (isAdded) {
            requireActivity().runOnUiThread { populateGraphData() }
        }
    }

    /**
     * Values, flags and colors are filled on the calling thread first. The legend rows posted
     * below and populateGraphData then index them.
     */
    private fun getExceptionsFromAPI(chartDataArray: JSONArray) {
        getExceptionSplitUpValues(chartDataArray)

        if (isAdded) {
            requireActivity().runOnUiThread {
                binding.excSplitUpLegendsLayout.removeAllViews()

                // Each row is tagged checkBoxExcSplit_i, with i the row index, so onCheckedChanged
                // flips excSplitUpCheckedArray[i]. The row's text shows the raw value from column
                // 1.
                for (index in 0 until chartDataArray.length()) {
                    val innerChartDataArray = chartDataArray.getJSONArray(index)

                    val binder = DataBindingUtil.inflate<LayoutChartAttributeValueViewBinding>(layoutInflater, R.layout.layout_chart_attribute_value_view, binding.excSplitUpLegendsLayout, false)
                    binder.checkBox.tag = ("checkBoxExcSplit_$index")
                    binder.checkBox.text = (innerChartDataArray.getString(0))

                    binder.text.tag = ("textBoxExcSplit_$index")

                    // The box is checked before the listener is attached, so building the rows
                    // fires no onCheckedChanged.
                    binder.checkBox.isChecked = (true)
                    binder.checkBox.setOnCheckedChangeListener(this@APMPage)

                    binder.text.text = (innerChartDataArray.getString(1))
                    binder.checkBox.buttonTintList = (ColorStateList.valueOf(excSplitUpColorsArray[index]))
                    binding.excSplitUpLegendsLayout.addView(binder.view)
                }

            }
        }
    }

    /**
     * Draws the split-up as one horizontal bar stacked from the checked slices' percentages. The
     * bar sits on a right axis fixed to 0–100 with six labels, and its colors match the slices. It
     * runs on the main thread, posted from getExcCountSplitUpDetails or called from
     * onCheckedChanged.
     */
    private fun populateGraphData() {
        val excSplitUpGraph = binding.root.findViewById<HorizontalBarChart>(R.id.excSplitUpGraph)
        excSplitUpGraph.setDrawGridBackground(false)
        excSplitUpGraph.setDescription("")
        excSplitUpGraph.setPinchZoom(false)
        excSplitUpGraph.setDrawBarShadow(false)
        excSplitUpGraph.setDrawValueAboveBar(true)
        excSplitUpGraph.getAxisLeft().setEnabled(false)
        excSplitUpGraph.getAxisRight().setAxisMaxValue(100f)
        excSplitUpGraph.getAxisRight().setAxisMinValue(0f)
        excSplitUpGraph.getAxisRight().setDrawGridLines(true)
        excSplitUpGraph.getAxisRight().setDrawZeroLine(true)
        excSplitUpGraph.getAxisRight().setLabelCount(6, true)
        excSplitUpGraph.getAxisRight().setValueFormatter(CustomFormatter())
        excSplitUpGraph.getAxisRight().setTextSize(9f)
        val xAxis = excSplitUpGraph.getXAxis()
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.setTextSize(9f)

        excSplitUpGraph.getLegend().setEnabled(false)

        val yValues1 = ArrayList<BarEntry>()
        val array = getCheckedArray(excSplitUpArray)
        // A single BarEntry at x index 0 holding a float array makes one stacked bar. The single
        // empty x label matches that one bar.
        yValues1.add(BarEntry(array, 0))
        val set1 = BarDataSet(yValues1, "")
        set1.setDrawValues(false)
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT)
        set1.setBarSpacePercent(25f)
        set1.setColors(getCheckedColorArray(excSplitUpColorsArray))


        val xVals = arrayOf("")

        val data = BarData(xVals, set1)
        excSplitUpGraph.setData(data)

        excSplitUpGraph.invalidate()

        if (isAdded && activity != null) {
            requireActivity().runOnUiThread { binding.excSplitUp.visibility = View.VISIBLE }
        }
    }

    /**
     * Converts the checked values to shares of their sum. For example, values 2, 6 and 2, all
     * checked, give a total of 10 and the shares 20, 60 and 20. With the middle one unchecked the
     * total is 4 and the result is 50 and 50. The array's size equals the checked count.
     */
    private fun getCheckedArray(excSplitUpArray: ArrayList<Float>): FloatArray {
        var index = 0
        val array = FloatArray(getCheckedCount())
        val max = getTotal()
        for (i in excSplitUpArray.indices) {
            if (excSplitUpCheckedArray[i]) {
                array[index] = (excSplitUpArray[i]) * 100 / max
                index++
            }
        }
        return array
    }

    /**
     * Colors are filtered with the same flags in the same order, so color k paints slice k of
     * getCheckedArray's result.
     */
    private fun getCheckedColorArray(excSplitUpColorArray: ArrayList<Int>): IntArray {
        var index = 0
        val array = IntArray(getCheckedCount())
        for (i in excSplitUpColorArray.indices) {
            if (excSplitUpCheckedArray[i]) {
                array[index] = excSplitUpColorArray[i]
                index++
            }
        }
        return array
    }

    /**
     * Counts the split-up flags. The overload below counts any flag list passed to it.
     */
    private fun getCheckedCount(): Int {
        var index = 0
        excSplitUpCheckedArray.forEach {
            if (it) {
                index++
            }
        }
        return index
    }

    private fun getCheckedCount(array: ArrayList<Boolean>): Int {
        var index = 0
        array.forEach {
            if (it) {
                index++
            }
        }
        return index
    }

    /**
     * Sums only the checked slices and is the divisor in getCheckedArray. Unchecking a slice
     * therefore raises the shares of the others.
     */
    private fun getTotal(): Float {
        var max = 0f
        for (i in excSplitUpArray.indices) {
            if (excSplitUpCheckedArray[i]) {
                max += (excSplitUpArray[i])
            }
        }
        return max
    }

    /**
     * All three lists are cleared and refilled together so that their sizes stay equal. Every
     * slice starts checked and takes colors[i], and column 1 of each row is read as a double.
     */
    private fun getExceptionSplitUpValues(data: JSONArray) {
        excSplitUpArray.clear()
        excSplitUpCheckedArray.clear()
        excSplitUpColorsArray.clear()
        for (i in 0 until data.length()) {
            val innerData = data.getJSONArray(i)
            excSplitUpCheckedArray.add(true)
            excSplitUpArray.add(innerData.getDouble(1).toFloat())
            excSplitUpColorsArray.add(colors[i])
        }
    }

    /**
     * All three lists are cleared here because getExcCountFromAPI appends to them. Clearing keeps
     * flag i paired with series i across reloads.
     */
    private fun getExcCountDetails(chartData: JSONArray) {
        excCountList.clear()
        excCountDateList.clear()
        excCountCheckedArray.clear()

        getExcCountFromAPI(chartData, excCountList)

        setExcCountDatasetsForGraph(excCountList, excCountCheckedArray)
        addExcCountXValues()
        invalidateExcCountChart(excCountXValues, excCountDateList)
    }

    /**
     * Skipped when no series produced a dataset, which leaves the section hidden by
     * setDefaultViews. The chart uses only the left axis, starting at 0, and it removes any
     * earlier limit lines without adding one.
     */
    private fun invalidateExcCountChart(excCountXValues: ArrayList<String>, excCountDateList: ArrayList<String>) {
        if (isAdded && activity != null && excCountDataSets.size > 0) {
            requireActivity().runOnUiThread {
                val data = LineData(excCountXValues, excCountDataSets)
                binding.excCountGraph.setData(data)
                binding.excCountGraph.setDescription("")
                binding.excCountGraph.xAxis.setDrawGridLines(false)
                binding.excCountGraph.xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)

                binding.excCountGraph.axisLeft.setDrawGridLines(true)
                binding.excCountGraph.xAxis.setAxisLineColor(ContextCompat.getColor(appDelegate, R.color.header_color))
                binding.excCountGraph.xAxis.textColor = ContextCompat.getColor(appDelegate, R.color.desc_color)

                binding.excCountGraph.axisLeft.setAxisMinValue(0.0f)
                binding.excCountGraph.axisRight.setAxisMaxValue(1.4f)
                binding.excCountGraph.axisLeft.removeAllLimitLines()
                binding.excCountGraph.axisLeft.axisLineColor = ContextCompat.getColor(appDelegate, R.color.header_color)
                binding.excCountGraph.axisLeft.textColor = ContextCompat.getColor(appDelegate, R.color.desc_color)
                binding.excCountGraph.axisRight.setEnabled(false)

                binding.excCountGraph.setDrawBorders(false)
                binding.excCountGraph.setDrawGridBackground(false)

                binding.excCount.visibility = View.VISIBLE
                binding.excCountGraph.visibility = View.VISIBLE

                //Implementation of Marker Views
                binding.excCountGraph.setDrawMarkerViews(true)
                // The marker receives the date list whose entries share indices with the x labels,
                // so a highlighted point shows its own date.
                val markerView = CustomMarkerView(AppDelegate.instance,
                        R.layout.marker_view, excCountDateList)
                binding.excCountGraph.setMarkerView(markerView)

                //Enable interactions on the graph
                binding.excCountGraph.setTouchEnabled(true)
                binding.excCountGraph.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                    override fun onValueSelected(e: Entry, dataSetIndex: Int, highlight: Highlight) {
                    }

                    override fun onNothingSelected() {
                    }
                })

                binding.excCountGraph.legend.setEnabled(false)

                binding.excCountGraph.invalidate()

                binding.excCountGraph.animateXY(300, 300)
            }
        }
    }

    /**
     * Labels come from the first series' keys only. Every series was built from the same response
     * rows, so all series share those keys. A key longer than 25 characters goes through the CIM
     * formatters and any other through the plain ones. excCountList must hold at least one series.
     */
    private fun addExcCountXValues() {
        excCountDateList.clear()
        excCountXValues.clear()
        for (i in 0 until excCountList[0].keyValueList.size) {
            if (excCountList[0].keyValueList[i].key.length > 25) {
                excCountXValues.add(ZGeneralUtils.formattedCIMTimeFromString(excCountList[0].keyValueList[i].key))
                excCountDateList.add(ZGeneralUtils.formattedCIMDateFromString(excCountList[0].keyValueList[i].key))
            } else {
                excCountXValues.add(ZGeneralUtils.formattedTimeFromString(excCountList[0].keyValueList[i].key))
                excCountDateList.add(ZGeneralUtils.formattedDateFromString(excCountList[0].keyValueList[i].key))
            }
        }
    }

    /**
     * Only checked series become datasets. Blank values are skipped but keep their x index, so the
     * line shows a gap. For example, values "3", "" and "5" give entries (3, 0) and (5, 2).
     */
    private fun setExcCountDatasetsForGraph(list: ArrayList<ResponseLocationChartPojo>, checkedArray: ArrayList<Boolean>) {
        excCountDataSets.clear()
        for (index in list.indices) {
            if (checkedArray[index]) {
                val responseLocationChartPojo = list[index]
                val tempResponse = ArrayList<Entry>()
                tempResponse.clear()
                for (innerIndex in responseLocationChartPojo.keyValueList.indices) {
                    if (responseLocationChartPojo.keyValueList[innerIndex].value != constants.emptyString) {
                        tempResponse.add(Entry(responseLocationChartPojo.keyValueList[innerIndex].value.toFloat(), innerIndex))
                    }
                }

                //set the values in data set
                if (tempResponse.size > 0) {
                    val nmCustomerDataSets = LineDataSet(tempResponse, responseLocationChartPojo.label)
                    nmCustomerDataSets.setDrawFilled(false)
                    nmCustomerDataSets.setDrawHighlightIndicators(true)
                    nmCustomerDataSets.lineWidth = 1.5f
                    nmCustomerDataSets.color = responseLocationChartPojo.color
                    nmCustomerDataSets.setDrawCircleHole(false)
                    // A single point cannot form a line, so it is drawn as a circle in the series
                    // color.
                    if (tempResponse.size == 1) {
                        nmCustomerDataSets.setDrawCircles(true)
                        nmCustomerDataSets.setCircleColor(responseLocationChartPojo.color)
                    } else {
                        nmCustomerDataSets.setDrawCircles(false)
                    }
                    nmCustomerDataSets.highLightColor = ContextCompat.getColor(appDelegate, R.color.gray)
                    nmCustomerDataSets.setDrawValues(false)
                    excCountDataSets.add(nmCustomerDataSets)
                }
            }
        }
    }



    /**
     * Appends to excCountList and excCountCheckedArray, so the caller clears both first. Each cell
     * is stored as its JSON text, and setExcCountDatasetsForGraph later skips empty strings and
     * parses the rest as floats.
     */
    private fun getExcCountFromAPI(
        chartDataArray: JSONArray,
        excCountList: ArrayList<ResponseLocationChartPojo>
    ) {
        // One chart series per legend; column 0 holds the time, column i + 1 the legend's value
        for (i in 0 until excCountLegends.length()) {
            val list = ArrayList<KeyValuePOJO>()
            list.clear()
            for (j in 0 until chartDataArray.length()) {
                val keyValuePOJO = KeyValuePOJO()
                keyValuePOJO.key = chartDataArray.optJSONArray(j)[0].toString()
                keyValuePOJO.value = chartDataArray.optJSONArray(j).get(i + 1).toString()
                list.add(keyValuePOJO)
            }
            excCountList.add(
                ResponseLocationChartPojo(
                    excCountLegends[i].toString(),
                    this.colors[i],
                    list
                )
            )
            excCountCheckedArray.add(true)
        }

        // Legend rows are rebuilt on the main thread after the data lists are complete. Row i's
        // tag matches flag i.
        if (isAdded) {
            requireActivity().runOnUiThread {
                binding.excCountLegendsLayout.removeAllViews()
                for (i in 0 until excCountLegends.length()) {
                    val blankLineBinding: LayoutChartAttributeValueViewBinding = DataBindingUtil.inflate(
                        layoutInflater,
                        R.layout.layout_chart_attribute_value_view,
                        binding.excCountLegendsLayout as ViewGroup,
                        false
                    )
                    blankLineBinding.checkBox.tag = "checkBoxExcCount_$i"
                    blankLineBinding.checkBox.text = excCountLegends[i].toString()
                    blankLineBinding.text.tag = "textBoxExcCount_$i"
                    blankLineBinding.checkBox.isChecked = true
                    blankLineBinding.checkBox.setOnCheckedChangeListener(this)
                    // The value text is always the not-applicable string; only the checkbox label
                    // and tint differ from row to row.
                    blankLineBinding.text.text =
                        appDelegate.getString(R.string.notApplicable)
                    blankLineBinding.checkBox.buttonTintList = ColorStateList.valueOf(colors[i])
                    binding.excCountLegendsLayout.addView(blankLineBinding.view)
                }
            }
        }
    }

    /**
     * This is a single-series chart with no checked flags; its legend checkboxes cannot be
     * clicked.
     */
    private fun getErrorCountDetails(chartData: JSONArray) {
        errCountList.clear()
        errCountDateList.clear()
        getErrorCountFromAPI(chartData, errCountList)
        setErrorCountDatasetsForGraph(errCountList)
        addErrorCountXValues()
        invalidateErrorCountChart(errCountXValues, errCountDateList)
    }

    /**
     * Follows the same path as getErrorCountDetails for the error-rate lists. The x-label list is
     * cleared inside addErrorRateXValues.
     */
    private fun getErrorRateDetails(chartData: JSONArray) {
        errRateList.clear()
        errRateDateList.clear()
        getErrorRateFromAPI(chartData, errRateList)
        setErrorRateDatasetsForGraph(errRateList)
        addErrorRateXValues()
        invalidateErrorRateChart(errRateXValues, errRateDateList)
    }

    /**
     * Runs only while attached and when at least one dataset exists. The limit line sits at the
     * stored 95th percentile, e.g. "2.5" draws a line at 2.5 labelled "95th Percentile = 2.5".
     * Earlier limit lines are removed first, so reloads do not stack them.
     */
    private fun invalidateErrorRateChart(
        errorRateXValues: ArrayList<String>,
        errorRateDateList: ArrayList<String>
    ) {
        if (isAdded && activity != null) {
            if (errorRateDataSets.size > 0) {
                requireActivity().runOnUiThread {
                    val data = LineData(errorRateXValues, errorRateDataSets)
                    // A percent95ErrorRate that is not yet assigned or does not parse as a float
                    // draws no limit line.
                    val valueLimitLine = LimitLine(percent95ErrorRate.toFloatOrNull() ?: 0f, "95th Percentile = $percent95ErrorRate")
                    valueLimitLine.lineWidth = 1f
                    valueLimitLine.textSize = 12f
                    valueLimitLine.lineColor =
                        ContextCompat.getColor(appDelegate, R.color.greenSatisfied)

                    binding.errRateGraph.data = data
                    binding.errRateGraph.setDescription("")
                    binding.errRateGraph.xAxis.setDrawGridLines(false)
                    binding.errRateGraph.xAxis.position = XAxis.XAxisPosition.BOTTOM
                    binding.errRateGraph.axisLeft.setDrawGridLines(true)
                    binding.errRateGraph.xAxis.axisLineColor =
                        ContextCompat.getColor(appDelegate, R.color.header_color)
                    binding.errRateGraph.xAxis.textColor =
                        ContextCompat.getColor(appDelegate, R.color.desc_color)
                    binding.errRateGraph.axisLeft.setAxisMinValue(0f)
                    binding.errRateGraph.axisRight.setAxisMaxValue(1.4f)
                    binding.errRateGraph.axisLeft.removeAllLimitLines()
                    if (percent95ErrorRate.toFloatOrNull() != null) binding.errRateGraph.axisLeft.addLimitLine(valueLimitLine)
                    binding.errRateGraph.axisLeft.axisLineColor =
                        ContextCompat.getColor(appDelegate, R.color.header_color)
                    binding.errRateGraph.axisLeft.textColor =
                        ContextCompat.getColor(appDelegate, R.color.desc_color)
                    binding.errRateGraph.axisRight.isEnabled = false
                    binding.errRateGraph.setDrawBorders(false)
                    binding.errRateGraph.setDrawGridBackground(false)
                    binding.errRate.visibility = View.VISIBLE
                    binding.errRateGraph.visibility = View.VISIBLE

                    binding.errRateGraph.setDrawMarkerViews(true)
                    val customMarkerView = CustomMarkerView(
                        AppDelegate.instance,
                        R.layout.marker_view,
                        errorRateDateList
                    )
                    binding.errRateGraph.markerView = customMarkerView
                    binding.errRateGraph.setTouchEnabled(true)

                    binding.errRateGraph.setOnChartValueSelectedListener(
                        object : OnChartValueSelectedListener {
                            override fun onValueSelected(e: Entry?, dataSetIndex: Int, h: Highlight?) {
                            }

                            override fun onNothingSelected() {
                            }
                        }
                    )

                    binding.errRateGraph.legend.isEnabled = false
                    binding.errRateGraph.invalidate()
                    binding.errRateGraph.animateXY(300, 300)
                }
            }
        }
    }

    /**
     * Same layout as the error-rate chart, but reading the error-count datasets, percentile and
     * dates.
     */
    private fun invalidateErrorCountChart(
        errorCountXValues: ArrayList<String>,
        errorCountDateList: ArrayList<String>
    ) {
        if (isAdded && activity != null) {
            if (errorCountDataSets.size > 0) {
                requireActivity().runOnUiThread {
                    val data = LineData(errorCountXValues, errorCountDataSets)
                    // A percent95ErrorCount that is not yet assigned or does not parse as a float
                    // draws no limit line.
                    val valueLimitLine = LimitLine(percent95ErrorCount.toFloatOrNull() ?: 0f, "95th Percentile = $percent95ErrorCount")
                    valueLimitLine.lineWidth = 1f
                    valueLimitLine.textSize = 12f
                    valueLimitLine.lineColor =
                        ContextCompat.getColor(appDelegate, R.color.greenSatisfied)

                    binding.errCountGraph.data = data
                    binding.errCountGraph.setDescription("")
                    binding.errCountGraph.xAxis.setDrawGridLines(false)
                    binding.errCountGraph.xAxis.position = XAxis.XAxisPosition.BOTTOM
                    binding.errCountGraph.axisLeft.setDrawGridLines(true)
                    binding.errCountGraph.xAxis.axisLineColor =
                        ContextCompat.getColor(appDelegate, R.color.header_color)
                    binding.errCountGraph.xAxis.textColor =
                        ContextCompat.getColor(appDelegate, R.color.desc_color)
                    binding.errCountGraph.axisLeft.setAxisMinValue(0f)
                    binding.errCountGraph.axisRight.setAxisMaxValue(1.4f)
                    binding.errCountGraph.axisLeft.removeAllLimitLines()
                    if (percent95ErrorCount.toFloatOrNull() != null) binding.errCountGraph.axisLeft.addLimitLine(valueLimitLine)
                    binding.errCountGraph.axisLeft.axisLineColor =
                        ContextCompat.getColor(appDelegate, R.color.header_color)
                    binding.errCountGraph.axisLeft.textColor =
                        ContextCompat.getColor(appDelegate, R.color.desc_color)
                    binding.errCountGraph.axisRight.isEnabled = false
                    binding.errCountGraph.setDrawBorders(false)
                    binding.errCountGraph.setDrawGridBackground(false)
                    binding.errCount.visibility = View.VISIBLE
                    binding.errCountGraph.visibility = View.VISIBLE

                    binding.errCountGraph.setDrawMarkerViews(true)
                    val customMarkerView = CustomMarkerView(
                        AppDelegate.instance,
                        R.layout.marker_view,
                        errorCountDateList
                    )
                    binding.errCountGraph.markerView = customMarkerView
                    binding.errCountGraph.setTouchEnabled(true)

                    binding.errCountGraph.setOnChartValueSelectedListener(
                        object : OnChartValueSelectedListener {
                            override fun onValueSelected(e: Entry?, dataSetIndex: Int, h: Highlight?) {
                            }

                            override fun onNothingSelected() {
                            }
                        }
                    )

                    binding.errCountGraph.legend.isEnabled = false
                    binding.errCountGraph.invalidate()
                    binding.errCountGraph.animateXY(300, 300)
                }
            }
        }
    }

    /**
     * Same labeling rule as addExcCountXValues, taken from the first error-count series.
     */
    private fun addErrorCountXValues() {
        errCountXValues.clear()
        errCountDateList.clear()
        for (i in 0 until errCountList[0].keyValueList.size) {
            if (errCountList[0].keyValueList[i].key.length > 25) {
                errCountXValues.add(
                    ZGeneralUtils.formattedCIMTimeFromString(
                        errCountList[0].keyValueList[i].key
                    )
                )
                errCountDateList.add(
                    ZGeneralUtils.formattedCIMDateFromString(
                        errCountList[0].keyValueList[i].key
                    )
                )
            } else {
                errCountXValues.add(
                    ZGeneralUtils.formattedTimeFromString(
                        errCountList[0].keyValueList[i].key
                    )
                )
                errCountDateList.add(
                    ZGeneralUtils.formattedDateFromString(
                        errCountList[0].keyValueList[i].key
                    )
                )
            }
        }
    }

    /**
     * Same labeling rule as addExcCountXValues, taken from the first error-rate series.
     */
    private fun addErrorRateXValues() {
        errRateXValues.clear()
        errRateDateList.clear()
        for (i in 0 until errRateList[0].keyValueList.size) {
            if (errRateList[0].keyValueList[i].key.length > 25) {
                errRateXValues.add(
                    ZGeneralUtils.formattedCIMTimeFromString(
                        errRateList[0].keyValueList[i].key
                    )
                )
                errRateDateList.add(
                    ZGeneralUtils.formattedCIMDateFromString(
                        errRateList[0].keyValueList[i].key
                    )
                )
            } else {
                errRateXValues.add(
                    ZGeneralUtils.formattedTimeFromString(
                        errRateList[0].keyValueList[i].key
                    )
                )
                errRateDateList.add(
                    ZGeneralUtils.formattedDateFromString(
                        errRateList[0].keyValueList[i].key
                    )
                )
            }
        }
    }

    /**
     * Every series is used because this chart has no checked flags. Blank values are skipped but
     * keep their x index, as in setExcCountDatasetsForGraph.
     */
    private fun setErrorCountDatasetsForGraph(errCountList: ArrayList<ResponseLocationChartPojo>) {
        errorCountDataSets.clear()
        for (i in errCountList.indices) {
            val chartData = errCountList[i]
            val yValues = ArrayList<Entry>()
            yValues.clear()
            for ((j, item) in chartData.keyValueList.withIndex()) {
                if (item.value != constants.emptyString) {
                    yValues.add(Entry(item.value.toFloat(), j))
                }
            }
            if (yValues.size > 0) {
                val set1 = LineDataSet(yValues, chartData.label)
                set1.setDrawFilled(false)
                set1.setDrawHighlightIndicators(true)
                set1.lineWidth = 1.5f
                set1.color = chartData.color
                set1.setDrawCircleHole(false)
                if (yValues.size == 1) {
                    set1.setDrawCircles(true)
                    set1.setCircleColor(chartData.color)
                } else {
                    set1.setDrawCircles(false)
                }
                set1.highLightColor = ContextCompat.getColor(appDelegate, R.color.gray)
                set1.setDrawValues(false)
                errorCountDataSets.add(set1)
            }
        }
    }

    /**
     * Same construction as setErrorCountDatasetsForGraph, writing into errorRateDataSets.
     */
    private fun setErrorRateDatasetsForGraph(errRateList: ArrayList<ResponseLocationChartPojo>) {
        errorRateDataSets.clear()
        for (i in errRateList.indices) {
            val chartData = errRateList[i]
            val yValues = ArrayList<Entry>()
            yValues.clear()
            for ((j, item) in chartData.keyValueList.withIndex()) {
                if (item.value != constants.emptyString) {
                    yValues.add(Entry(item.value.toFloat(), j))
                }
            }
            if (yValues.size > 0) {
                val set1 = LineDataSet(yValues, chartData.label)
                set1.setDrawFilled(false)
                set1.setDrawHighlightIndicators(true)
                set1.lineWidth = 1.5f
                set1.color = chartData.color
                set1.setDrawCircleHole(false)
                if (yValues.size == 1) {
                    set1.setDrawCircles(true)
                    set1.setCircleColor(chartData.color)
                } else {
                    set1.setDrawCircles(false)
                }
                set1.highLightColor = ContextCompat.getColor(appDelegate, R.color.gray)
                set1.setDrawValues(false)
                errorRateDataSets.add(set1)
            }
        }
    }






	/**
	 * Builds one series per legend entry, with column 0 as the key and column j + 1 as the value.
	 * Non-empty cells are stored as formatted numbers instead of raw JSON text. The method appends
	 * to both lists, so getDataThroughputDetails clears them first.
	 */
	private fun getDataThroughputFromAPI(chartDataArray: JSONArray, dataThroughputList: ArrayList<ResponseLocationChartPojo>) {
		for (j in 0 until dataThroughputLegends.length()) {
			val result: ArrayList<KeyValuePOJO> = arrayListOf<KeyValuePOJO>()
			result.clear()
			for (i in 0 until chartDataArray.length()) {
				// Values are formatted with a dot decimal, no grouping and at most two fraction
				// digits, e.g. 12.3456 becomes "12.35".
				val formatter = NumberFormat.getInstance(Locale.US)
				formatter.isGroupingUsed = false
				formatter.setMaximumFractionDigits(2)
				val keyValuePOJO = KeyValuePOJO()
				keyValuePOJO.key = chartDataArray.optJSONArray(i)[0].toString()
				// Blank cells are not formatted, because getDouble would throw on an empty string.
				if (chartDataArray.optJSONArray(i)[j + 1] != "") {
					keyValuePOJO.value = formatter.format(chartDataArray.optJSONArray(i).getDouble(j + 1))
				}
				result.add(keyValuePOJO)
			}
			val dataThroughputPojo = ResponseLocationChartPojo(dataThroughputLegends[j].toString(), colors[j], result)
			dataThroughputList.add(dataThroughputPojo)
			dataThroughputCheckedArray.add(true)
		}

		if (isAdded) {
			requireActivity().runOnUiThread {
				binding.dataThroughputLegendsLayout.removeAllViews()
				for (i in 0 until dataThroughputLegends.length()) {
					val view: LayoutChartAttributeValueViewBinding =
						DataBindingUtil.inflate(layoutInflater, R.layout.layout_chart_attribute_value_view, binding.dataThroughputLegendsLayout, false)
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
	 * Only checked series become datasets. Blank values keep their x index, leaving gaps.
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
					// The values were written with a dot decimal and no grouping, so toFloat
					// parses them whatever the device locale.
					if (dataThroughputPojo.keyValueList[j].value != cts.emptyString) {
						lineEntries.add(Entry(dataThroughputPojo.keyValueList[j].value.toFloat(), j))
					}
				}
				if (lineEntries.size > 0) {
					val dataThroughputLineDataset = LineDataSet(lineEntries, dataThroughputPojo.label)
					dataThroughputLineDataset.setDrawFilled(false)
					dataThroughputLineDataset.setDrawHighlightIndicators(true)
					dataThroughputLineDataset.lineWidth = 1.5f
					dataThroughputLineDataset.color = dataThroughputPojo.color
					dataThroughputLineDataset.setDrawCircleHole(false)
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
	 * Same labeling rule as addExcCountXValues, taken from the first data-throughput series.
	 */
	private fun addDataThroughputXValues() {
		dataThroughputDateList.clear()
		dataThroughputXValues.clear()
		for (i in 0 until dataThroughputList[0].keyValueList.size) {
			if (dataThroughputList[0].keyValueList[i].key.length > 25) {
				dataThroughputXValues.add(ZGeneralUtils.formattedCIMTimeFromString(dataThroughputList[0].keyValueList[i].key))
				dataThroughputDateList.add(ZGeneralUtils.formattedCIMDateFromString(dataThroughputList[0].keyValueList[i].key))
			} else {
				dataThroughputXValues.add(ZGeneralUtils.formattedTimeFromString(dataThroughputList[0].keyValueList[i].key))
				dataThroughputDateList.add(ZGeneralUtils.formattedDateFromString(dataThroughputList[0].keyValueList[i].key))
			}
		}
	}

	/**
	 * Configured like the other line charts, but draws no limit line; any earlier ones are
	 * removed.
	 */
	private fun invalidateDataThroughputChart(dataThroughputXValues: ArrayList<String>, dataThroughputDateList: ArrayList<String>) {
		if (isAdded && this.activity != null && dataThroughputDataSets.size > 0) {
			requireActivity().runOnUiThread {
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
	 * Builds one series from column 1, using legend entry 0 and colors[0]. Legend rows are made
	 * for every legend entry, but they are not clickable and have no listener, so they cannot
	 * change the chart.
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
					view.checkBox.isClickable = false
					view.text.text = appDelegate.getString(R.string.notApplicable)
					view.checkBox.buttonTintList = ColorStateList.valueOf(colors[i])
					binding.errCountLegendsLayout.addView(view.view)
				}
			}
		}
	}

	/**
	 * Follows the same path as getErrorCountFromAPI for the error-rate response. The rows are
	 * inflated without a parent before being added.
	 */
	private fun getErrorRateFromAPI(chartDataArray: JSONArray, errRateList: ArrayList<ResponseLocationChartPojo>) {

		val result: ArrayList<KeyValuePOJO> = arrayListOf<KeyValuePOJO>()
		result.clear()
		for (i in 0 until chartDataArray.length()) {
			val keyValuePOJO = KeyValuePOJO()
			keyValuePOJO.key = chartDataArray.optJSONArray(i)[0].toString()
			keyValuePOJO.value = chartDataArray.optJSONArray(i)[1].toString()
			result.add(keyValuePOJO)
		}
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

	/**
	 * reqThroughputXValues is not cleared here because addReqThroughputXValues clears it itself.
	 */
	private fun getReqThroughputDetails(chartData: JSONArray) {
		reqThroughputList.clear()
		reqThroughputDateList.clear()
		getReqThroughputFromAPI(chartData, reqThroughputList)
		setReqThroughputDatasetsForGraph(reqThroughputList)
		addReqThroughputXValues()
		invalidateReqThroughputChart(reqThroughputXValues, reqThroughputDateList)
	}

	/**
	 * The checked flags are cleared as well, because getDataThroughputFromAPI appends one per
	 * legend entry.
	 */
	private fun getDataThroughputDetails(chartData: JSONArray) {
		dataThroughputList.clear()
		dataThroughputDateList.clear()
		dataThroughputCheckedArray.clear()
		getDataThroughputFromAPI(chartData, dataThroughputList)
		setDataThroughputDatasetsForGraph(dataThroughputList, dataThroughputCheckedArray)
		addDataThroughputXValues()
		invalidateDataThroughputChart(dataThroughputXValues, dataThroughputDateList)
	}

	/**
	 * Both callbacks are empty, so a selection only highlights the point and shows the marker.
	 */
	private inner class DataThroughputValueSelectedListener : OnChartValueSelectedListener {
		override fun onValueSelected(e: com.github.mikephil.charting.data.Entry, dataSetIndex: Int, h: Highlight?) {
		}

		override fun onNothingSelected() {

		}
	}


    // This file shows part 6 of 9 of the APMPage class. This part holds the chart code:
    // building the request throughput and apdex charts, their legends and datasets, and
    // the response time chart. Members declared in other parts and used here:
    //   private fun invalidateResponseTimeChart(xValues: ArrayList<String>, dateList: ArrayList<String>)
    //   private fun addXValues()
    //   private fun setDatasetsForGraph(list: ArrayList<ResponseLocationChartPojo>, checkedArray: ArrayList<Boolean>)
    //   private fun getDataFromAPI(chartDataArray: JSONArray, list: ArrayList<ResponseLocationChartPojo>, checkedArray: ArrayList<Boolean>)











    private fun invalidateReqThroughputChart(dataThroughputXValues: ArrayList<String>, dataThroughputDateList: ArrayList<String>) {
        // Runs only while attached and when setReqThroughputDatasetsForGraph produced at least one
        // set. It receives reqThroughputXValues and reqThroughputDateList from
        // getReqThroughputDetails. The limit-line label ends with reqThroughputUnit.
        if (isAdded && activity != null) {

            if (reqThroughputDataSets.size > 0) {

                requireActivity().runOnUiThread {

                    val data = LineData(dataThroughputXValues, reqThroughputDataSets)
                    // A percent95ReqThroughput that is empty or non-numeric draws no limit line.
                    val ll = LimitLine(percent95ReqThroughput.toFloatOrNull() ?: 0f,
                            "95th Percentile = $percent95ReqThroughput $reqThroughputUnit")
                    ll.lineWidth = 1f
                    ll.textSize = 12f
                    ll.lineColor = ContextCompat.getColor(appDelegate, R.color.greenSatisfied)

                    binding.reqThroughputGraph.data = data
                    binding.reqThroughputGraph.setDescription("")
                    binding.reqThroughputGraph.xAxis.setDrawGridLines(false)
                    binding.reqThroughputGraph.xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
                    binding.reqThroughputGraph.axisLeft.setDrawGridLines(true)
                    binding.reqThroughputGraph.xAxis.axisLineColor = ContextCompat.getColor(appDelegate, R.color.header_color)
                    binding.reqThroughputGraph.xAxis.textColor = ContextCompat.getColor(appDelegate, R.color.desc_color)
                    binding.reqThroughputGraph.axisLeft.setAxisMinValue(0f)
                    binding.reqThroughputGraph.axisRight.setAxisMaxValue(1.4f)
                    binding.reqThroughputGraph.axisLeft.removeAllLimitLines()
                    if (percent95ReqThroughput.toFloatOrNull() != null) binding.reqThroughputGraph.axisLeft.addLimitLine(ll)

                    binding.reqThroughputGraph.axisLeft.axisLineColor = ContextCompat.getColor(appDelegate, R.color.header_color)
                    binding.reqThroughputGraph.axisLeft.textColor = ContextCompat.getColor(appDelegate, R.color.desc_color)
                    binding.reqThroughputGraph.axisRight.isEnabled = false
                    binding.reqThroughputGraph.setDrawBorders(false)
                    binding.reqThroughputGraph.setDrawGridBackground(false)
                    binding.reqThroughput.visibility = View.VISIBLE
                    binding.reqThroughputGraph.visibility = View.VISIBLE
                    binding.reqThroughputGraph.setDrawMarkerViews(true)
                    val markerView = CustomMarkerView(AppDelegate.getInstance(), R.layout.marker_view, dataThroughputDateList)
                    binding.reqThroughputGraph.setMarkerView(markerView)
                    binding.reqThroughputGraph.isTouchEnabled = true
                    binding.reqThroughputGraph.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                        override fun onValueSelected(e: Entry?, dataSetIndex: Int, h: Highlight?) {
                        }

                        override fun onNothingSelected() {
                        }
                    })
                    binding.reqThroughputGraph.legend.isEnabled = false
                    binding.reqThroughputGraph.invalidate()
                    binding.reqThroughputGraph.animateXY(300, 300)
                }
            }
        }
    }

    /**
     * Same labeling rule as addExcCountXValues, taken from the first request-throughput series.
     */
    private fun addReqThroughputXValues() {
        reqThroughputDateList.clear()
        reqThroughputXValues.clear()
        for (i in 0 until reqThroughputList[0].keyValueList.size) {

            if(reqThroughputList[0].keyValueList[i].key.length > 25) {
                reqThroughputXValues.add(ZGeneralUtils.formattedCIMTimeFromString(reqThroughputList[0].keyValueList[i].key))
                reqThroughputDateList.add(ZGeneralUtils.formattedCIMDateFromString(reqThroughputList[0].keyValueList[i].key))
            } else {
                reqThroughputXValues.add(ZGeneralUtils.formattedTimeFromString(reqThroughputList[0].keyValueList[i].key))
                reqThroughputDateList.add(ZGeneralUtils.formattedDateFromString(reqThroughputList[0].keyValueList[i].key))
            }
        }
    }

    /**
     * Every series is used because this chart has no checked flags. Blank values keep their x
     * index.
     */
    private fun setReqThroughputDatasetsForGraph(dataThroighputList: ArrayList<ResponseLocationChartPojo>) {

        reqThroughputDataSets.clear()
        for (i in dataThroighputList.indices) {

            val c = dataThroighputList[i]
            val valSet = ArrayList<Entry>()
            valSet.clear()
            for (j in c.keyValueList.indices) {
                if (c.keyValueList[j].value != constants.emptyString) {
                    valSet.add(Entry(c.keyValueList[j].value.toFloat(), j))
                }
            }
            if (valSet.size > 0) {
                val lineDataSet = LineDataSet(valSet, c.label)

                lineDataSet.setDrawFilled(false)
                lineDataSet.setDrawHighlightIndicators(true)
                lineDataSet.lineWidth = 1.5f
                lineDataSet.color = c.color
                lineDataSet.setDrawCircleHole(false)

                if (valSet.size == 1) {
                    lineDataSet.setDrawCircles(true)
                    lineDataSet.setCircleColor(c.color)
                } else {
                    lineDataSet.setDrawCircles(false)
                }
                lineDataSet.highLightColor = ContextCompat.getColor(appDelegate, R.color.gray)
                lineDataSet.setDrawValues(false)

                reqThroughputDataSets.add(lineDataSet)
            }
        }
    }

    /**
     * Builds one series from column 1, named after legend entry 0 and colored colors[0]. Legend
     * rows are inflated for every legend entry but are not clickable.
     */
    private fun getReqThroughputFromAPI(chartDataArray: JSONArray, reqThroughputList: ArrayList<ResponseLocationChartPojo>) {

        val chartDataList = ArrayList<KeyValuePOJO>()
        chartDataList.clear()
        for (j in 0 until chartDataArray.length()) {
            val keyValueObj = KeyValuePOJO()
            keyValueObj.key = chartDataArray.optJSONArray(j)[0].toString()
            keyValueObj.value = chartDataArray.optJSONArray(j)[1].toString()
            chartDataList.add(keyValueObj)
        }
        reqThroughputList.add(ResponseLocationChartPojo(reqThroughputLegends[0].toString(), colors[0], chartDataList))
        if (isAdded) {
            requireActivity().runOnUiThread {

                binding.reqThroughputLegendsLayout.removeAllViews()

                for (i in 0 until reqThroughputLegends.length()) {

                    val reqThroughputLayoutBinding: LayoutChartAttributeValueViewBinding
                    = DataBindingUtil.inflate(layoutInflater, R.layout.layout_chart_attribute_value_view, binding.reqThroughputLegendsLayout, false)

                    reqThroughputLayoutBinding.checkBox.tag = "checkBoxReqThroughput_$i"
                    reqThroughputLayoutBinding.checkBox.text = reqThroughputLegends[i].toString()

                    reqThroughputLayoutBinding.text.tag = "textBoxReqThroughput_$i"
                    reqThroughputLayoutBinding.checkBox.isChecked = true
                    reqThroughputLayoutBinding.checkBox.isClickable = false
                    reqThroughputLayoutBinding.text.text = appDelegate.getString(R.string.notApplicable)
                    reqThroughputLayoutBinding.checkBox.buttonTintList = ColorStateList.valueOf(colors[i])
                    binding.reqThroughputLegendsLayout.addView(reqThroughputLayoutBinding.view)
                }
            }
        }
    }

    /**
     * apdexXValues is cleared inside addApdexXValues, not here.
     */
    private fun getApdexChart(chartData: JSONArray) {

        apdexList.clear()
        apdexDateList.clear()

        getApdexDataFromAPI(chartData, apdexList)
        setApdexDatasetsForGraph(apdexList)
        addApdexXValues()
        invalidateApdexChart(apdexXValues, apdexDateList)
    }

    /**
     * Besides the chart, this method shows the separate default legend view labelled with
     * apdexLegends[0], because getApdexDataFromAPI inflates no legend rows.
     */
    private fun invalidateApdexChart(apdexXValues: ArrayList<String>, apdexDateList: ArrayList<String>) {
        if (isAdded && activity != null) {

            if (apdexDataSets.size > 0) {

                requireActivity().runOnUiThread {

                    val data = LineData(apdexXValues, apdexDataSets)
                    // A percent95Apdex that is empty or non-numeric draws no limit line.
                    val ll = LimitLine(percent95Apdex.toFloatOrNull() ?: 0f,
                            "95th Percentile = $percent95Apdex")
                    ll.lineWidth = 1f
                    ll.textSize = 12f
                    ll.lineColor = ContextCompat.getColor(appDelegate, R.color.greenSatisfied)

                    binding.apdexGraph.data = data
                    binding.apdexGraph.setDescription("")
                    binding.apdexGraph.xAxis.setDrawGridLines(false)
                    binding.apdexGraph.xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
                    binding.apdexGraph.axisLeft.setDrawGridLines(true)
                    binding.apdexGraph.xAxis.axisLineColor = ContextCompat.getColor(appDelegate, R.color.header_color)
                    binding.apdexGraph.xAxis.textColor = ContextCompat.getColor(appDelegate, R.color.desc_color)
                    binding.apdexGraph.axisLeft.setAxisMinValue(0f)
                    binding.apdexGraph.axisRight.setAxisMaxValue(1.4f)
                    binding.apdexGraph.axisLeft.removeAllLimitLines()
                    if (percent95Apdex.toFloatOrNull() != null) binding.apdexGraph.axisLeft.addLimitLine(ll)

                    binding.apdexGraph.axisLeft.axisLineColor = ContextCompat.getColor(appDelegate, R.color.header_color)
                    binding.apdexGraph.axisLeft.textColor = ContextCompat.getColor(appDelegate, R.color.desc_color)
                    binding.apdexGraph.axisRight.isEnabled = false
                    binding.apdexGraph.setDrawBorders(false)
                    binding.apdexGraph.setDrawGridBackground(false)
                    binding.apdex.visibility = View.VISIBLE
                    binding.legendView.defaultLegendView.visibility = View.VISIBLE
                    binding.legendView.checkbox.text = apdexLegends[0].toString()
                    binding.apdexGraph.visibility = View.VISIBLE
                    binding.apdexGraph.setDrawMarkerViews(true)
                    val markerView = CustomMarkerView(AppDelegate.getInstance(), R.layout.marker_view, apdexDateList)
                    binding.apdexGraph.setMarkerView(markerView)
                    binding.apdexGraph.isTouchEnabled = true
                    binding.apdexGraph.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                        override fun onValueSelected(e: Entry?, dataSetIndex: Int, h: Highlight?) {
                        }

                        override fun onNothingSelected() {
                        }
                    })
                    binding.apdexGraph.legend.isEnabled = false
                    binding.apdexGraph.invalidate()
                    binding.apdexGraph.animateXY(300, 300)
                }
            }
        }
    }

    /**
     * Same labeling rule as addExcCountXValues, taken from the single apdex series.
     */
    private fun addApdexXValues() {
        apdexDateList.clear()
        apdexXValues.clear()

        for (i in 0 until apdexList[0].keyValueList.size) {

            if(apdexList[0].keyValueList[i].key.length > 25) {
                apdexXValues.add(ZGeneralUtils.formattedCIMTimeFromString(apdexList[0].keyValueList[i].key))
                apdexDateList.add(ZGeneralUtils.formattedCIMDateFromString(apdexList[0].keyValueList[i].key))
            } else {
                apdexXValues.add(ZGeneralUtils.formattedTimeFromString(apdexList[0].keyValueList[i].key))
                apdexDateList.add(ZGeneralUtils.formattedDateFromString(apdexList[0].keyValueList[i].key))
            }
        }
    }

    /**
     * Blank values are skipped but keep their x index. Every series is used because apdex has no
     * checked flags.
     */
    private fun setApdexDatasetsForGraph(apdexList: ArrayList<ResponseLocationChartPojo>) {

        apdexDataSets.clear()
        for (i in apdexList.indices) {

            val c = apdexList[i]
            val valSet = ArrayList<Entry>()
            valSet.clear()
            for (j in c.keyValueList.indices) {
                if (c.keyValueList[j].value != constants.emptyString) {
                    valSet.add(Entry(c.keyValueList[j].value.toFloat(), j))
                }
            }

            if(valSet.size > 0) {
                val lineDataSet = LineDataSet(valSet, c.label)

                lineDataSet.setDrawFilled(false)
                lineDataSet.setDrawHighlightIndicators(true)
                lineDataSet.lineWidth = 1.5f
                lineDataSet.color = c.color
                lineDataSet.setDrawCircleHole(false)

                if (valSet.size == 1) {
                    lineDataSet.setDrawCircles(true)
                    lineDataSet.setCircleColor(c.color)
                } else {
                    lineDataSet.setDrawCircles(false)
                }
                lineDataSet.highLightColor = ContextCompat.getColor(appDelegate, R.color.gray)
                lineDataSet.setDrawValues(false)

                apdexDataSets.add(lineDataSet)
            }
        }
    }

    /**
     * Builds a single series from column 1, with no checked flags and no legend rows.
     */
    private fun getApdexDataFromAPI(chartDataArray: JSONArray, apdexList: ArrayList<ResponseLocationChartPojo>) {

        val chartDataList = ArrayList<KeyValuePOJO>()
        chartDataList.clear()
        for (j in 0 until chartDataArray.length()) {
            val keyValueObj = KeyValuePOJO()
            keyValueObj.key = chartDataArray.optJSONArray(j)[0].toString()
            keyValueObj.value = chartDataArray.optJSONArray(j)[1].toString()
            chartDataList.add(keyValueObj)
        }

        apdexList.add(ResponseLocationChartPojo(apdexLegends[0].toString(), colors[0], chartDataList))
    }

    /**
     * legends must already hold this response's legend array, because getDataFromAPI builds one
     * series and one flag per entry.
     */
    private fun getResponseTimeChart(chartDataArray: JSONArray) {

        list.clear()
        dateList.clear()
        checkedArray.clear()

        getDataFromAPI(chartDataArray, list, checkedArray)
        setDatasetsForGraph(list, checkedArray)
        addXValues()
        invalidateResponseTimeChart(xValues, dateList)
    }



    private var apmDisplayName: String? = null

    internal val LOG_TAG = APMPage::class.java.simpleName
    internal val PERIOD = "period"

    // Class Variables


    // UI Variables


    /**
     * Graph View for response Time chart in details pages
     *
     * @param xValues x-axis labels of the chart
     * @param dateList dates shown in the marker view
     */
    private fun invalidateResponseTimeChart(xValues: ArrayList<String>, dateList: ArrayList<String>) {
        if (isAdded && activity != null && dataSets.size > 0) {
            requireActivity().runOnUiThread {
                val data = LineData(xValues, dataSets)

                // Limit line on response time graph

                var limitLine = LimitLine(0f, "")
                // The label adds the millisecond unit, e.g. "Overall Response Time 95th Percentile
                // = 150 ms".
                if (percent95ResponseTime != constants.emptyString) {
                    limitLine = LimitLine(percent95ResponseTime.toFloat(), "Overall Response Time 95th Percentile = $percent95ResponseTime ms")
                    limitLine.lineWidth = 1f
                    limitLine.textSize = 12f
                    limitLine.lineColor = ContextCompat.getColor(appDelegate, R.color.greenSatisfied)
                }
                binding.responseTimeChart.data = data
                binding.responseTimeChart.setDescription("")
                binding.responseTimeChart.xAxis.setDrawGridLines(false)
                binding.responseTimeChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
                binding.responseTimeChart.axisLeft.setDrawGridLines(true)
                binding.responseTimeChart.xAxis.axisLineColor = ContextCompat.getColor(appDelegate, R.color.header_color)
                binding.responseTimeChart.xAxis.textColor = ContextCompat.getColor(appDelegate, R.color.desc_color)
                // Only a minimum is set here. Unlike the other line charts, no right-axis maximum
                // is configured.
                binding.responseTimeChart.axisLeft.axisMinValue = 0f
                binding.responseTimeChart.axisLeft.removeAllLimitLines()
                if (percent95ResponseTime != constants.emptyString) {
                    binding.responseTimeChart.axisLeft.addLimitLine(limitLine)
                }
                binding.responseTimeChart.axisLeft.axisLineColor = ContextCompat.getColor(appDelegate, R.color.header_color)
                binding.responseTimeChart.axisLeft.textColor = ContextCompat.getColor(appDelegate, R.color.desc_color)
                binding.responseTimeChart.axisRight.isEnabled = false
                binding.responseTimeChart.setDrawBorders(false)
                binding.responseTimeChart.setDrawGridBackground(false)
                binding.responseTime.visibility = View.VISIBLE
                binding.responseTimeChart.visibility = View.VISIBLE
                binding.responseTimeChart.setDrawMarkerViews(true)
                val markerView = CustomMarkerView(AppDelegate.getInstance(), R.layout.marker_view, dateList)
                binding.responseTimeChart.markerView = markerView
                binding.responseTimeChart.setTouchEnabled(true)
                binding.responseTimeChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                    // Each selection installs a fresh marker built from the fragment's dateList
                    // field rather than from the parameter. Both are the same list when the caller
                    // is getResponseTimeChart or onCheckedChanged.
                    override fun onValueSelected(selectedEntry: Entry, dataSetIndex: Int, h: com.github.mikephil.charting.highlight.Highlight?) {
                        val markerView = CustomMarkerView(AppDelegate.getInstance(), R.layout.marker_view, this@APMPage.dateList)
                        binding.responseTimeChart.markerView = markerView
                    }

                    override fun onNothingSelected() {}
                })
                binding.responseTimeChart.legend.isEnabled = false
                binding.responseTimeChart.invalidate()
                binding.responseTimeChart.animateXY(300, 300)
            }
        }
    }

    // For getting x values from date
    private fun addXValues() {
        dateList.clear()
        xValues.clear()
        // Labels come from the first series' keys; every series was built from the same rows. A
        // key longer than 25 characters goes through the CIM formatters. list must hold at least
        // one series.
        for (index in 0 until list[0].keyValueList.size) {
            if (list[0].keyValueList[index].key.length > 25) {
                xValues.add(ZGeneralUtils.formattedCIMTimeFromString(list[0].keyValueList[index].key))
                dateList.add(ZGeneralUtils.formattedCIMDateFromString(list[0].keyValueList[index].key))
            }else {
                xValues.add(ZGeneralUtils.formattedTimeFromString(list[0].keyValueList[index].key))
                dateList.add(ZGeneralUtils.formattedDateFromString(list[0].keyValueList[index].key))
            }
        }
    }

    /**
     * Only checked series become datasets, and blank values keep their x index as gaps.
     */
    private fun setDatasetsForGraph(list: ArrayList<ResponseLocationChartPojo>, checkedArray: ArrayList<Boolean>){
        dataSets.clear()
        val responseTimeChartList = list
        for (index in 0 until responseTimeChartList.size) {
            if (checkedArray[index]) {
                val entity = responseTimeChartList[index]
                val valuesList = java.util.ArrayList<Entry>()
                valuesList.clear()
                for (dataListIndex in 0 until entity.keyValueList.size) {
                    if (entity.keyValueList[dataListIndex].value != constants.emptyString) {
                        valuesList.add(Entry(entity.keyValueList[dataListIndex].value.toFloat(), dataListIndex))
                    }
                }
                if (valuesList.size > 0) {
                    val lineDataSet = LineDataSet(valuesList, entity.label)
                    // legends and the series list share indices because getDataFromAPI built the
                    // series from legends in order. Every series except "Overall Response Time"
                    // gets an opaque fill, and that one stays a bare line.
                    if (legends.get(index).toString() != "Overall Response Time") {
                        lineDataSet.setDrawFilled(true)
                        lineDataSet.fillColor = entity.color
                        lineDataSet.fillAlpha = 255
                    } else {
                        lineDataSet.setDrawFilled(false)
                    }
                    lineDataSet.setDrawHighlightIndicators(true)
                    lineDataSet.lineWidth = 1.5f
                    lineDataSet.color = entity.color
                    lineDataSet.setDrawCircleHole(false)
                    if (valuesList.size == 1) {
                        lineDataSet.setDrawCircles(true)
                        lineDataSet.setCircleColor(entity.color)
                    } else {
                        lineDataSet.setDrawCircles(false)
                    }
                    lineDataSet.highLightColor = ContextCompat.getColor(appDelegate, R.color.gray)
                    lineDataSet.setDrawValues(false)
                    dataSets.add(lineDataSet)
                }
            }
        }
    }

    // Setting data to chart view
    private fun getDataFromAPI(chartDataArray: JSONArray, list: ArrayList<ResponseLocationChartPojo>, checkedArray: ArrayList<Boolean>){
        // For each legend entry the key is column 0 and the value is column index + 1 of every
        // row. Both lists are appended to, so getResponseTimeChart clears them first.
        for (index in 0 until legends.length()) {
            val valueList = ArrayList<KeyValuePOJO>()
            valueList.clear()
            for (listIndex in 0 until chartDataArray.length()) {
                val dataPoint = KeyValuePOJO()
                dataPoint.key = chartDataArray.optJSONArray(listIndex).get(0).toString()
                dataPoint.value = chartDataArray.optJSONArray(listIndex).get(index + 1).toString()
                valueList.add(dataPoint)
            }
            list.add(ResponseLocationChartPojo(legends.get(index).toString(), colors[index], valueList))
            checkedArray.add(true)
        }
        if (isAdded){
            requireActivity().runOnUiThread {
                binding.legendsLayout.removeAllViews()
                for (i in 0 until legends.length()) {
                    val view = DataBindingUtil.inflate<LayoutChartAttributeValueViewBinding>(layoutInflater, R.layout.layout_chart_attribute_value_view, binding.legendsLayout, false)
                    view.checkBox.tag = "checkBox_$i"
                    view.checkBox.text = legends.get(i).toString()
                    view.text.tag = "textBox_$i"
                    view.checkBox.isChecked = true
                    view.checkBox.setOnCheckedChangeListener(this)
                    view.text.text = appDelegate.getString(R.string.notApplicable)
                    view.checkBox.buttonTintList = ColorStateList.valueOf(colors[i])
                    binding.legendsLayout.addView(view.view)
                }
            }
        }
    }
    /**
     * View for APM Details
     *
     * @param availabilityHealthInfo -> used for get Status for APM
     */
    private fun getDownView(availabilityHealthInfo: JSONObject) {
        binding.apmDownView.visibility = View.VISIBLE
        statusReason = binding.root.findViewById(R.id.status_reason)
        // A last communication time of "-1" is shown as no data collected, with no timestamp. Any
        // other value shows the server's status reason, or the default no-data-during-period text
        // when the reason is empty.
        if (availabilityHealthInfo.getString(constants.last_communication_time) == "-1") {
            statusReason.text = appDelegate.getString(R.string.no_data_collected)
            binding.emptyView.timeStamp.visibility = View.GONE
        } else {
            if (availabilityHealthInfo.getString(constants.status_reason) == constants.emptyString) {
                statusReason.text = appDelegate.getString(R.string.no_data_collected_during_period)
            } else {
                statusReason.text = availabilityHealthInfo.getString(constants.status_reason)
            }
            // appendAgo adds the ago text unless the relative time equals the now string.
            binding.emptyView.timeStamp.text = java.lang.String.format(appDelegate.getString(R.string.last_collection),
                        appendAgo((ZGeneralUtils.relativeTimeFromDate
                            (context, ZGeneralUtils.getDateTimeFromLongFormatted(availabilityHealthInfo.getString(constants.last_communication_time))))!!))
        }

        // Nothing else loads in this state, so the indicator is stopped here.
        stopLoadingIndicator()
    }
    /**
     * Response Time data for APM Details page
     *
     * @param responseTimeData -> used for get response time details for particular instance
     * @param dataObject -> used for get additional information from row-data(APM app)
     */
    private fun getResponseTimeData(responseTimeData: JSONObject, dataObject: JSONObject) {
        //Performance metric view
        binding.apmApdexScoreView.avgRespTimeValue.text =
            (String.format(appDelegate.getString(R.string.milliseconds),
                responseTimeData.optDouble(constants.response_time).roundToInt().toString()))
        // The request count is formatted by numberCalculation, and the byte counts below by
        // getDynamicUnit.
        binding.apmApdexScoreView.reqCountValue.text = com.adventnet.webmon.android.util.ZGeneralUtils.numberCalculation(responseTimeData.getLong(constants.request_count))
        binding.apmApdexScoreView.throughputValue.text =
            (String.format(appDelegate.getString(R.string.rpm), responseTimeData.optDouble(constants.throughput).toString()))
        binding.apmApdexScoreView.errorsValue.text =
            (String.format(appDelegate.getString(R.string.percentage), responseTimeData.optDouble(constants.error_count).toString()))

        //Exceptions view
        binding.apmApdexScoreView.dataThroughputInValue.text = com.adventnet.webmon.android.util.ZGeneralUtils.getDynamicUnit(dataObject.getLong(constants.httpbytesin))
        binding.apmApdexScoreView.dataThroughputOutValue.text = com.adventnet.webmon.android.util.ZGeneralUtils.getDynamicUnit(dataObject.getLong(constants.httpbytesout))
        binding.apmApdexScoreView.exceptionsValue.text =
            (String.format(appDelegate.getString(R.string.pipedSplit),
                dataObject.getJSONObject(constants.exception_info).optString(constants.fatal_count),
                dataObject.getJSONObject(constants.exception_info).optString(constants.warning_count)))

        binding.apdexScore.visibility = View.VISIBLE
        // instances holds the all-hosts entry plus one entry per instance, so a size above 2 means
        // at least two instances. The tab also requires the whole-application type.
        if (instances.size > 2 && apmMonitorType == constants.app) {
            binding.apmHeaderTabs.instancesTabLayout.visibility = View.VISIBLE
        } else {
            binding.apmHeaderTabs.instancesTabLayout.visibility = View.GONE
        }
        binding.headers.visibility = View.VISIBLE
    }










    /**
     * The last-communicated text and status come from this response. Codes without a branch, such
     * as 4, 6 or 8, leave the icon from the previous load.
     */
    private fun getAvailabilityHealthInfo(availabilityHealthInfo: JSONObject) {
        lastCommunicatedText.text = String.format(
            appDelegate.getString(R.string.last_communicated),
            ZGeneralUtils.getDateTimeFromLong(availabilityHealthInfo.getString(cts.last_communication_time))
        )

        status = availabilityHealthInfo.optInt(cts.status)

        when (status) {
            0 -> statusIcon.setBackgroundResource(R.drawable.ic_down_icon)
            1 -> statusIcon.setBackgroundResource(R.drawable.ic_up_icon)
            2 -> statusIcon.setBackgroundResource(R.drawable.ic_trouble_icon)
            3 -> statusIcon.setBackgroundResource(R.drawable.ic_critical_icon)
            5 -> statusIcon.setBackgroundResource(R.drawable.ic_suspended_icon)
            7 -> statusIcon.setBackgroundResource(R.drawable.ic_maintenance_icon)
            10 -> statusIcon.setBackgroundResource(R.drawable.ic_configuration_error_icon)
            9 -> statusIcon.setBackgroundResource(R.drawable.ic_discovery_in_progress_icon)
        }

        binding.statusViewLayout.visibility = View.VISIBLE
    }

    /**
     * Returns the text unchanged when it equals the now string; otherwise the ago text is appended
     * to it.
     */
    private fun appendAgo(relativeTime: String): String {
        return if (relativeTime != appDelegate.getString(R.string.now))
            relativeTime + appDelegate.getString(R.string.ago)
        else relativeTime
    }

    /**
     * The three percentages become LinearLayout weights, e.g. 70, 20 and 10 split the row's
     * remaining space 70:20:10. toFloat throws when a value is missing or not numeric.
     */
    private fun getApdexData(apdexData: JSONObject) {

        apdexScoreTextView.text = String.format(
            appDelegate.getString(R.string.apdex_score_with_value),
            apdexData.optDouble(cts.apdex)
        )

        binding.apmApdexScoreView.satisfiedValue.text =
            String.format(
                AppDelegate.instance.getString(R.string.percentage),
                apdexData.optString(cts.satisfied)
            )

        binding.apmApdexScoreView.tolerableValue.text =
            String.format(
                AppDelegate.instance.getString(R.string.percentage),
                apdexData.optString(cts.tolerating)
            )
        binding.apmApdexScoreView.frustratedValue.text =
            String.format(
                AppDelegate.instance.getString(R.string.percentage),
                apdexData.optString(cts.frustrated)
            )

        val params1 = (binding.apmApdexScoreView.satisfied.layoutParams as LinearLayout.LayoutParams)
        val params2 = (binding.apmApdexScoreView.tolerable.layoutParams as LinearLayout.LayoutParams)
        val params3 = (binding.apmApdexScoreView.frustrated.layoutParams as LinearLayout.LayoutParams)

        params1.weight = (apdexData.optString(cts.satisfied)).toFloat()
        binding.apmApdexScoreView.satisfied.layoutParams = params1
        params2.weight = (apdexData.optString(cts.tolerating)).toFloat()
        binding.apmApdexScoreView.tolerable.layoutParams = params2
        params3.weight = (apdexData.optString(cts.frustrated)).toFloat()
        binding.apmApdexScoreView.frustrated.layoutParams = params3
    }


    /**
     * The details menu is inflated only when the add permission preference is true. Otherwise
     * findItem finds nothing and cliqItem stays null. Users with role ids roleId5 or roleId10 do
     * not see the settings item.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (ZPreferenceUtil.readValueFromPreferences(
                context,
                cts.addpermission,
                false
            )
        ) {
            inflater.inflate(R.menu.detailspage_menu, menu)
        }
        cliqItem = menu.findItem(R.id.btn_cliq)

        val settings = menu.findItem(R.id.settingsButton)
        val userRoleId = ZPreferenceUtil.getRole_id(context)

        if (userRoleId == cts.roleId5 || userRoleId == cts.roleId10) {
            settings?.isVisible = false
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Called after each successful response. It shows the chat item only when the preference check
     * allows incident chat for this user.
     */
    private fun setCliqIconVisible() {
        cliqItem?.isVisible =
            ZPreferenceUtil.isIncidentChatAvailableForThisUser(activity)
    }

    /**
     * Taps on either item are ignored while the progress bar shows. Without a connection the
     * settings item only shows a message. The chat item always ends in openIncidentChat unless the
     * alarm-details request fails.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.settingsButton) {
            if (ZGeneralUtils.checkConnection(activity)) {
                startSettingsPage()
            } else {
                MobileApiUtil.snackbarMessage(
                    activity, appDelegate.getString
                        (R.string.no_network)
                )
            }
        } else if (item.itemId == R.id.btn_cliq && loadingProgress.visibility != View.VISIBLE) {
            // For down, trouble, critical and configuration error states the incident time is fetched first
            if (status == 0 || status == 2 || status == 3 || status == 10) {
                loadingProgress.visibility = View.VISIBLE
                ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.getAlarmDetails(monId))
                    .enqueue(
                        object : Callback<String> {
                            override fun onResponse(
                                call: Call<String>,
                                response: Response<String>
                            ) {
                                // A body with downTime passes it on, and a body without it opens
                                // chat with an empty time. On success the progress bar stays
                                // visible; openIncidentChat hands it to
                                // checkUserRoleAndScopeEnhancementStatus.
                                if (response.isSuccessful) {
                                    val responseJObject = JSONObject(
                                        ZGeneralUtils.getDataFromJSONResponse(response.body())
                                    )
                                    if (responseJObject.has(cts.downTime)) {
                                        openIncidentChat(responseJObject.optString(cts.downTime))
                                    } else {
                                        openIncidentChat("")
                                    }
                                } else {
                                    loadingProgress.visibility = View.GONE
                                }
                            }

                            override fun onFailure(call: Call<String>, t: Throwable) {
                                loadingProgress.visibility = View.GONE
                                MobileApiUtil.snackbarMessage(
                                    activity,
                                    t.localizedMessage
                                )
                            }
                        }
                    )
            } else {
                openIncidentChat("")
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Sends selectedIns rather than monId, so chat opened while an instance is selected refers to
     * that instance.
     */
    private fun openIncidentChat(incidentTime: String) {
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Cliq_Action_From_Monitor_Details)
        ZGeneralUtils.checkUserRoleAndScopeEnhancementStatus(
            activity as AppCompatActivity,
            selectedIns,
            monitorName,
            status.toString(),
            Constants.monitorEntity,
            Constants.monitorEntity,
            incidentTime,
            loadingProgress,
            false,
            AppticsEventDetails.Opened_Chat_From_Monitor_Details
        )
    }

    /**
     * For the whole-application type the settings screen gets the monitor's name and id. For an
     * instance it gets the selected instance's label and id. The request code is 1.
     */
    private fun startSettingsPage() {
        if (loadingProgress.visibility != View.VISIBLE) {
            val intent = Intent(activity, ServerPageSettingsActivity::class.java)

            if (apmMonitorType == cts.app) {
                intent.putExtra(cts.monitorName, monitorName)
                intent.putExtra(cts.monid, monId)
            } else {
                intent.putExtra(cts.monitorName, selectedInsStr)
                intent.putExtra(cts.monid, selectedIns)
            }
            intent.putExtra(cts.type, apmMonitorType)
            intent.putExtra(cts.monitor_type, mType)
            intent.putExtra(cts.monitorStatus, status.toString())

            startActivityForResult(intent, 1)
        }
    }

    /**
     * The request code is not checked. Result 2 is passed on to the host activity, which then
     * finishes; result 3 reloads the page.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (resultCode) {
            2 -> {
                val returnIntent = Intent()
                requireActivity().setResult(2, returnIntent)
                requireActivity().finish()
            }

            3 -> onRefresh()
        }
    }

    /**
     * For example, 2 hosts and 3 instances make entry 0 the all-hosts label formatted with 2 and
     * 3, followed by the 3 instance names in the order keys() yields them. A name shared by two
     * instances appears twice in the list, but the map keeps only the later id.
     */
    private fun getInstances(applicationInfo: JSONObject) {
        instances.clear()

        val applications = applicationInfo.optJSONObject(cts.instances)

        val hostsJson = applicationInfo.optJSONObject(cts.hosts)

        val applicationKeys = applications.keys()
        val instanceSize = applications.length()

        instances.add(
            String.format(
                appDelegate.getString(R.string.All_hosts_and_instance_count),
                hostsJson.length(),
                instanceSize
            )
        )

        instancesHashMap[String.format(
            appDelegate.getString(R.string.All_hosts_and_instance_count),
            hostsJson.length(),
            instanceSize
        )] = monId.toString()

        for (i in 0 until instanceSize) {
            val eachApplication = applications.getJSONObject(applicationKeys.next())
            instances.add(
                eachApplication.optString(cts.instance_name)
            )
            instancesHashMap[eachApplication.optString(cts.instance_name)] =
                eachApplication.optString(cts.instance_id)

        }

        instancesAdapter!!.notifyDataSetChanged()

        // Selecting the remembered label reaches onItemSelected. That listener issues the details
        // request, and fromCreate lets the first one through while the progress bar is still
        // showing.
        val indexOf = instances.indexOf(selectedInsStr)
        spinner.setSelection(indexOf, true)
        instancesAdapter!!.setProjectName(selectedInsStr)

        // The status row stays hidden until getAvailabilityHealthInfo shows it for the details
        // response.
        binding.statusViewLayout.visibility = View.INVISIBLE
        if (fromInstanceNotification) {
            spinner.isEnabled = false
        }
    }

    /**
     * Assigns noNetwork and loadingProgress, which every later load method uses, so it must run
     * before them. With no connection only the no-network view shows and no request is made.
     */
    private fun getInstances() {
        noNetwork = binding.noNetworkLayout.noNetwork
        loadingProgress = binding.refreshLayout.pgBar
        if (ZGeneralUtils.checkConnection(activity)) {
            noNetwork.visibility = View.GONE
            loadingProgress.visibility = View.VISIBLE
            // An instance opened from a notification is requested with the instance type, while
            // selectedIns still holds the bundle's monitor id.
            if (fromInstanceNotification) {
                apmMonitorType = cts.ins
            }
            load = ZRequestRetrofit.Instance
                .getResponseString(
                    ZGenerateUrls.getApmBasicInfo(
                        apmMonitorType,
                        selectedIns
                    )
                )
            load.enqueue(this@APMPage)
        } else {
            noNetwork.visibility = View.VISIBLE
        }
    }

    /**
     * Reached from the spinner, the period buttons, pull-to-refresh and settings result 3. Each
     * call replaces load and enqueues a new details request.
     */
    private fun getAPMPageData() {
        if (ZGeneralUtils.checkConnection(activity)) {
            noNetwork.visibility = View.GONE

            if (isPullToRefresh) {
                actionBarRefreshLayout.setRefreshing(true)
            } else if (loadingProgress.visibility != View.VISIBLE) {
                loadingProgress.visibility = View.VISIBLE
            }

            load = ZRequestRetrofit.Instance
                .getResponseString(
                    ZGenerateUrls.getApmInfo(
                        apmMonitorType,
                        selectedIns,
                        dateFilterParam
                    )
                )
            load.enqueue(this@APMPage)
        } else {
            setNoNetworkView()
        }
    }






    /**
     * Binds the lateinit views and every listener. It must run before the basic-info response,
     * because getInstances(JSONObject) uses spinner and instancesAdapter.
     */
    private fun getAllViewsById() {
        binding.emptyView.reason.setOnClickListener(this)
        binding.apmHeaderTabs.transactionTab.setOnClickListener(this)
        binding.apmHeaderTabs.databaseTab.setOnClickListener(this)
        binding.apmHeaderTabs.tracesTab.setOnClickListener(this)
        binding.apmHeaderTabs.exceptionTab.setOnClickListener(this)
        binding.apmHeaderTabs.errorsTab.setOnClickListener(this)
        binding.apmHeaderTabs.instancesTab.setOnClickListener(this)
        apdexScoreTextView = binding.apmApdexScoreView.apdexScoreTextView
        actionBarRefreshLayout = binding.dashSwipeLayout
        spinner = binding.apmStatusView.instancesSpinner
        lastCommunicatedText = binding.apmStatusView.lastCommunicatedText

        instancesAdapter = InstanceListAdapter(requireContext(), instances, selectedInsStr, true)
        instancesAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = instancesAdapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A selection proceeds only with a connection, and only while fromCreate is still
                // set or no load is showing. Otherwise the spinner moves but no request follows.
                if ((this@APMPage.fromCreate || loadingProgress.visibility != View.VISIBLE) && ZGeneralUtils.checkConnection(activity)) {
                    // Position 0 is the all-hosts entry, which requests the whole application.
                    apmMonitorType = if(position == 0) cts.app else cts.ins
                    if (fromCreate) {
                        fromCreate = false
                    } else {
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.APM_Details_Filtered_Instance)
                    }
                    selectedInsStr = parent!!.getItemAtPosition(position).toString()
                    instancesAdapter!!.setProjectName(selectedInsStr)
                    // A null selectedIns is left unchanged. Otherwise the id comes from the
                    // label's map entry, and the all-hosts label maps to monId, so both branches
                    // agree for position 0.
                    if (selectedIns != null && selectedIns != instancesHashMap[parent.getItemAtPosition(position)].toString()) {
                        selectedIns = if(position == 0) monId else instancesHashMap[parent.getItemAtPosition(position)].toString()
                    }
                    getAPMPageData()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
        dateFilterView = binding.dateFilterView
        // The panel toggles only when nothing is loading and a connection exists. The arrow icon
        // flips to match the panel's state.
        dateFilterView.setOnClickListener {
            if (loadingProgress.visibility != View.VISIBLE && ZGeneralUtils.checkConnection(activity)) {
                if (dateFilterExpanded == false) {
                    binding.dateFilterLayout.dateFilter.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_drop_down_flip, null))
                    binding.dateFilterLayout.expandedDateFilter.visibility = View.VISIBLE
                    dateFilterExpanded = true
                } else {
                    binding.dateFilterLayout.dateFilter.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_drop_down, null))
                    binding.dateFilterLayout.expandedDateFilter.visibility = View.GONE
                    dateFilterExpanded = false
                }
            }
        }
        dateFilterGroup = binding.dateFilterLayout.dateFilterGroup
        // Each button sets the label text, the period code and an analytics parameter naming the
        // period. The reload below runs for any checked id, including one no branch matches, which
        // keeps the previous code.
        dateFilterGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.last30mins -> {
                    binding.dateFilterLayout.dateText.setText(R.string.thirty_mins_small)
                    dateFilterParam = "hH"
                    val param = HashMap<String, Any>()
                    param[cts.filtered_time] = "Last 30 Mins"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.APM_Details_Filtered_Time, param)
                }
                R.id.last1hour -> {
                    binding.dateFilterLayout.dateText.setText(R.string.one_hour)
                    dateFilterParam = "H"
                    val param = HashMap<String, Any>()
                    param[cts.filtered_time] = "Last 1 Hour"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.APM_Details_Filtered_Time, param)
                }
                R.id.last3hours -> {
                    binding.dateFilterLayout.dateText.setText(R.string.three_hour)
                    dateFilterParam = "H3"
                    val param = HashMap<String, Any>()
                    param[cts.filtered_time] = "Last 3 Hours"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.APM_Details_Filtered_Time, param)
                }
                R.id.last6hours -> {
                    binding.dateFilterLayout.dateText.setText(R.string.six_hour)
                    dateFilterParam = "H6"
                    val param = HashMap<String, Any>()
                    param[cts.filtered_time] = "Last 6 Hour"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.APM_Details_Filtered_Time, param)
                }
                R.id.last12hours -> {
                    binding.dateFilterLayout.dateText.setText(R.string.twelve_hour)
                    dateFilterParam = "hD"
                    val param = HashMap<String, Any>()
                    param[cts.filtered_time] = "Last 12 Hours"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.APM_Details_Filtered_Time, param)
                }
                R.id.last1day -> {
                    binding.dateFilterLayout.dateText.setText(R.string.one_day)
                    dateFilterParam = "D"
                    val param = HashMap<String, Any>()
                    param[cts.filtered_time] = "Last 1 Day"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.APM_Details_Filtered_Time, param)
                }
            }
            getAPMPageData()
            // Collapse the date filter shortly after a selection
            Handler().postDelayed({
                // The icon is reset and the panel hidden 500 ms after the choice, whether or not
                // the reload has finished.
                binding.dateFilterLayout.dateFilter.setImageDrawable(ResourcesCompat.getDrawable(binding.dateFilterLayout.dateFilter.resources, R.drawable.ic_arrow_drop_down, null))
                binding.dateFilterLayout.expandedDateFilter.visibility = View.GONE
                dateFilterExpanded = false
            }, 500)
        }
        statusIcon = binding.apmStatusView.statusIcon
        ZGeneralUtils.setColorScheme(actionBarRefreshLayout)
        // A pull while the progress bar shows is cancelled at once. A pull otherwise marks
        // isPullToRefresh, so the reload uses the swipe indicator.
        actionBarRefreshLayout.setOnRefreshListener {
            if (loadingProgress.visibility != View.VISIBLE) {
                isPullToRefresh = true
                onRefresh()
            } else {
                actionBarRefreshLayout.isRefreshing = false
            }
        }
    }

    /**
     * selectedIns starts equal to monId. The fromPage and instance_name values are asserted
     * non-null when their keys are present. Only a true subtype sets fromInstanceNotification.
     */
    private fun getBundleValues(detailsBundle: Bundle) {
        monId = detailsBundle.getString(cts.monitorId)
        selectedIns = monId
        monitorName = detailsBundle.getString(cts.monName)
        mType = detailsBundle.getString(cts.mType)
        if (detailsBundle.containsKey(cts.fromPage)) {
            selectedInsStrame = detailsBundle.getString(cts.fromPage)!!
            val params:HashMap<String,Any> = HashMap()
            params[cts.fromPage] = selectedInsStrame
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.APM_Details_Page_Viewed,params)}
        if (detailsBundle.containsKey(cts.instance_name)) {
            selectedInsStr = detailsBundle.getString(cts.instance_name)!!
        }
        if (detailsBundle.containsKey(cts.subtype)) {
            if (detailsBundle.getBoolean(cts.subtype)) {
                fromInstanceNotification = true
            }
        }
    }

    /**
     * On a pull the message appears as a snackbar and the swipe indicator stops; otherwise the
     * progress bar is hidden. isPullToRefresh is not cleared here.
     */
    private fun setNoNetworkView() {
        if (isPullToRefresh) {
            MobileApiUtil.snackbarMessage(activity as Activity?, appDelegate.getString(R.string.no_network))
            actionBarRefreshLayout.isRefreshing = false
        } else {
            loadingProgress.visibility = View.GONE
        }
        noNetwork.visibility = View.VISIBLE
    }

    /**
     * resolveActivity returns null when no installed app can view the page, and a toast is shown
     * instead. The context must be an Activity for the cast.
     */
    private fun openWebPage() {
        val webpage = Uri.parse("https://support.example/portal/kb/articles/steps-to-troubleshoot-when-you-get-no-data-message-for-java-applications")
        val intent = Intent(Intent.ACTION_VIEW, webpage)
        if (intent.resolveActivity((context as Activity).packageManager) != null) {
            startActivity(intent)
        } else {
            Toast.makeText(context, getString(R.string.no_browser), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shared by pull-to-refresh and settings result 3; both go straight to getAPMPageData.
     */
    private fun onRefresh() {
        getAPMPageData()
    }

    override fun onDestroyView() {
        // Disposes any chart zip still pending, so its handlers never touch the binding of a
        // destroyed view. clear leaves the container usable if the view is created again.
        chartDisposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Ends the screen opened with the same title in onCreateView.
        AppticsScreenTracker.endUniqueScreen(title)
        super.onDestroy()
    }


}
