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

import org.json.JSONArray

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class APMPage : FragmentUtility(), Callback<String?>, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    internal lateinit var loadingProgress: ProgressBar
    internal lateinit var noNetwork: View
    internal lateinit var actionBarRefreshLayout: ActionBarRefreshLayout
    lateinit var binding: LayoutApmDetailsBinding
    private lateinit var detailsBundle: Bundle


    var toolbar: Toolbar? = null
    var toolbarTitle: AppCompatTextView? = null


    // Bundle values
    var status = 2
    private var cliqItem: MenuItem? = null

    private var instances = ArrayList<String>()
    val cts = Constants
    val instancesHashMap: HashMap<String, String> = HashMap()
    var monitorName: String? = null
    private var monId: String? = null
    private var mType: String? = null

    private var fromInstanceNotification = false
    private var selectedInsStr = "All"
    private var selectedInsStrame = "All"
    /**
     * These are the defaults sent to the list screen until a date filter or instance is picked.
     */
    private var dateFilterParam = "hH"
    private var selectedIns = ""
    private var dateFilterExpanded: Boolean? = false


    var instancesAdapter: InstanceListAdapter? = null
    private lateinit var colors: IntArray

    private var apmMonitorType: String = cts.app

    // Graph Variables
    val list = ArrayList<ResponseLocationChartPojo>()
    val apdexList = ArrayList<ResponseLocationChartPojo>()
    val reqThroughputList = ArrayList<ResponseLocationChartPojo>()
    val dataThroughputList = ArrayList<ResponseLocationChartPojo>()
    val excCountList = ArrayList<ResponseLocationChartPojo>()
    private var excSplitUpArray = ArrayList<Float>()
    private var excSplitUpColorsArray = ArrayList<Int>()
    val errCountList = ArrayList<ResponseLocationChartPojo>()
    val errRateList = ArrayList<ResponseLocationChartPojo>()

    private val dataSets: List<ILineDataSet> = ArrayList()
    private val apdexDataSets: List<ILineDataSet> = ArrayList()
    private val reqThroughputDataSets: List<ILineDataSet> = ArrayList()
    private val dataThroughputDataSets: List<ILineDataSet> = ArrayList()
    private val excCountDataSets: List<ILineDataSet> = ArrayList()
    private val errorCountDataSets: List<ILineDataSet> = ArrayList()
    private val errorRateDataSets: List<ILineDataSet> = ArrayList()


    private val dateList = ArrayList<String>()
    private val apdexDateList = ArrayList<String>()
    private val reqThroughputDateList = ArrayList<String>()
    private val dataThroughputDateList = ArrayList<String>()
    private val excCountDateList = ArrayList<String>()
    private val errCountDateList = ArrayList<String>()
    private val errRateDateList = ArrayList<String>()

    private val xValues = ArrayList<String>()
    private val apdexXValues = ArrayList<String>()
    private val reqThroughputXValues = ArrayList<String>()
    private val dataThroughputXValues = ArrayList<String>()
    private val excCountXValues = ArrayList<String>()
    private val errCountXValues = ArrayList<String>()
    private val errRateXValues = ArrayList<String>()
    private var percent95ResponseTime = ""
    private var percent95Apdex = ""
    private var percent95ReqThroughput = ""
    private var percent95ErrorCount = ""
    private var percent95ErrorRate = ""

    private lateinit var dateFilterGroup: RadioGroup
    private var dateFilterView: CardView? = null

    private var apdexChart: Observable<Response<String>>? = null
    private var reqThroughputChart: Observable<Response<String>>? = null
    private var dataThroughputChart: Observable<Response<String>>? = null
    private var excSplitUpChart: Observable<Response<String>>? = null
    private var exceptionCountChart: Observable<Response<String>>? = null
    private var errorCountChart: Observable<Response<String>>? = null
    private var errorRateChart: Observable<Response<String>>? = null
    private var respTimeChart: Observable<Response<String>>? = null

    private var statusIcon: ImageView? = null
    private var statusReason: AppCompatTextView? = null
    private var lastCommunicatedText: AppCompatTextView? = null
    private var spinner: Spinner? = null
    private var apdexScoreTextView: AppCompatTextView? = null
    private var legends: JSONArray? = null
    private var apdexLegends: JSONArray? = null
    private var reqThroughputLegends: JSONArray? = null
    private var dataThroughputLegends: JSONArray? = null
    private var excCountLegends: JSONArray? = null
    private var errorCountLegends: JSONArray? = null
    private var errorRateLegends: JSONArray? = null
    private var fromCreate = false
    private var load: Call<String?>? = null
    private var isPullToRefresh = false

    /**
     * This holds one flag per response-time series, indexed by the numeric suffix of the checkbox
     * tag. It must be sized before any checkbox fires.
     */
    internal val checkedArray = ArrayList<Boolean>()
    private val dataThroughputCheckedArray = ArrayList<Boolean>()
    private val excCountCheckedArray = ArrayList<Boolean>()
    private val excSplitUpCheckedArray = ArrayList<Boolean>()
    var title: String = cts.APMPage
    var dataThroughputUnit: String? = null
    var reqThroughputUnit: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppticsScreenTracker.inScreen(title)
        super.onCreateView(inflater, container, savedInstanceState)
        // Series colors are taken from the app-level resources rather than the fragment's context.
        colors = AppDelegate.instance.resources.getIntArray(R.array.chart_mixed_colors)
        fromCreate = true
        // requireArguments() throws IllegalStateException when the fragment was created without
        // arguments.
        detailsBundle = requireArguments()
        setHasOptionsMenu(true)
        // Bundle values are read before initActionBar(), because the toolbar title is set from
        // monitorName.
        getBundleValues(detailsBundle) // Method call to get the values from bundle
        initActionBar()
        binding = LayoutApmDetailsBinding.inflate(inflater, container, false)
        getInstances()
        return binding.root
    }

    private fun initActionBar() {
        toolbar = activity?.findViewById(R.id.toolbar)
        toolbarTitle = activity?.findViewById(R.id.toolbarTitle)
        toolbarTitle?.text = monitorName
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Views are looked up only once the root is attached to a parent.
        if (binding.root.parent != null) {
            getAllViewsById()
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView.tag != null) {
            // Data Throughput Graph
            if (buttonView.tag.toString().contains("checkBoxDataThroughput_")) {
                // Tags look like "checkBoxDataThroughput_<n>". The 23 is the length of that
                // prefix, so the remainder is the series index, e.g. "checkBoxDataThroughput_2"
                // gives 2. A suffix that isn't a number makes toInt() throw NumberFormatException.
                val indexVal = buttonView.tag.toString().substring(23, buttonView.tag.toString().length)
                val index = indexVal.toInt()
                dataThroughputCheckedArray[index] = isChecked
                // At least one series must stay checked. If this uncheck left none, the box is
                // re-checked and its flag restored, so the chart never has zero lines.
                if (getCheckedCount(dataThroughputCheckedArray) < 1) {
                    (binding.root.findViewWithTag("checkBoxDataThroughput_${index}") as CheckBox).isChecked = !isChecked
                    dataThroughputCheckedArray[index] = !isChecked
                } else {
                    // The datasets are rebuilt first, then the x values, and only then is the
                    // chart invalidated, so it redraws from matching data.
                    setDataThroughputDatasetsForGraph(dataThroughputList, dataThroughputCheckedArray)
                    addDataThroughputXValues()
                    invalidateDataThroughputChart(dataThroughputXValues, dataThroughputDateList)
                }
            }
            // Exception Count Chart
            else if (buttonView.tag.toString().contains("checkBoxExcCount_")) {
                // 17 is the length of "checkBoxExcCount_". The same at-least-one-checked rule as
                // for data throughput applies below.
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
                // 17 is the length of "checkBoxExcSplit_". This branch counts with the no-argument
                // getCheckedCount() and, unlike the others, redraws through populateGraphData().
                val indexVal = buttonView.tag.toString().substring(17, buttonView.tag.toString().length)
                val index = indexVal.toInt()
                excSplitUpCheckedArray[index] = isChecked
                if (getCheckedCount() < 1) {
                    (binding.root.findViewWithTag("checkBoxExcSplit_${index}") as CheckBox).isChecked = !isChecked
                    excSplitUpCheckedArray[index] = !isChecked
                } else {

                    populateGraphData()
                }
            }
            // Response Time Chart
            else if (buttonView.tag.toString().contains("checkBox_")) {
                // 9 is the length of "checkBox_". Indices come from the tag suffix and must lie
                // within checkedArray's size, or the assignment throws IndexOutOfBoundsException.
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

    override fun onClick(v: View?) {
        // A null view throws NullPointerException here.
        val id = v!!.id
        var name: String = appDelegate.getString(R.string.transaction)
        // The reason view opens a web page. Every other id launches the list screen.
        if (id == R.id.reason) {
            openWebPage()
        } else {
            // "Transactions" is the default, so an id not matched below still opens the
            // transaction list.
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
            // This is the id of the checked date-filter button, or -1 if none is checked.
            // dateFilterGroup must be initialised before any click, or this throws
            // UninitializedPropertyAccessException.
            listIntent.putExtra(cts.groupId, dateFilterGroup.checkedRadioButtonId)
            listIntent.putExtra(cts.type, apmMonitorType) // pass monitor type
            listIntent.putExtra(cts.action, action) //pass the action type
            listIntent.putExtra(cts.displayName, name) // pass the action display name
            // HashMap and ArrayList are Serializable, so both go into the intent as serializable
            // extras.
            listIntent.putExtra(cts.list, instancesHashMap)
            listIntent.putExtra(cts.instances, instances)
            startActivity(listIntent)
        }
    }


}
