package com.adventnet.webmon.android.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.MobileApiUtil
import com.adventnet.webmon.android.util.ZGeneralUtils
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.formatter.YAxisValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import com.zoho.apptics.analytics.AppticsScreenTracker
import java.text.DecimalFormat
import retrofit2.Callback

class APMPage : FragmentUtility(), Callback<String>, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    val cts = Constants
    private var mType: String? = null
    private var monId: String? = null
    private var monitorName: String? = null
    private var fromCreate = false
    private var fromInstanceNotification = false

    private var apdexScoreTextView: AppCompatTextView? = null
    private var statusIcon: ImageView? = null
    private lateinit var spinner: Spinner
    private var instances = ArrayList<String>()
    var instancesAdapter: InstanceListAdapter? = null
    private var lastCommunicatedText: AppCompatTextView? = null
    private var isPullToRefresh = false

    private var selectedInsStr = "All"
    private var selectedInsStrame = "All"

    private var dateFilterExpanded: Boolean? = false
    private lateinit var dateFilterView: CardView
    private lateinit var dateFilterGroup: RadioGroup
    /**
     * "hH" is the code the Last 30 Mins option sets, so the default matches that range.
     */
    private var dateFilterParam = "hH"

    private var title: String? = null
    private var apmMonitorType: String? = null
    private var selectedIns: String? = ""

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

        // The adapter takes selectedInsStr as it is now, so an instance_name read from the bundle
        // before this call shows as the selected label.
        instancesAdapter = InstanceListAdapter(requireContext(), instances, selectedInsStr, true)
        instancesAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = instancesAdapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Setting the adapter fires a first selection. fromCreate lets that one through
                // even while loading; later picks are ignored while loading or offline.
                if ((this@APMPage.fromCreate || loadingProgress.visibility != View.VISIBLE) && ZGeneralUtils.checkConnection(activity)) {
                    // Position 0 is the app-level view; every other position is a single instance.
                    apmMonitorType = if(position == 0) cts.app else cts.ins
                    // The first, automatic selection clears fromCreate without sending an
                    // analytics event, so only user picks are reported.
                    if (fromCreate) {
                        fromCreate = false
                    } else {
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.APM_Details_Filtered_Instance)
                    }
                    selectedInsStr = parent!!.getItemAtPosition(position).toString()
                    instancesAdapter!!.setProjectName(selectedInsStr)
                    // selectedIns changes only when it is non-null and differs from the mapped id.
                    // Position 0 resolves to monId, other positions to their entry in
                    // instancesHashMap.
                    if (selectedIns != null && selectedIns != instancesHashMap[parent.getItemAtPosition(position)].toString()) {
                        selectedIns = if(position == 0) monId else instancesHashMap[parent.getItemAtPosition(position)].toString()
                    }
                    getAPMPageData()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
        dateFilterView = binding.dateFilterView
        dateFilterView.setOnClickListener {
            if (loadingProgress.visibility != View.VISIBLE && ZGeneralUtils.checkConnection(activity)) {
                // dateFilterExpanded is nullable; only false opens the panel, and both true and
                // null collapse it.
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
        // Each known id sets dateFilterParam and reports a readable label. Any other id keeps the
        // previous param, but the data is still reloaded.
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
                binding.dateFilterLayout.dateFilter.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_drop_down, null))
                binding.dateFilterLayout.expandedDateFilter.visibility = View.GONE
            }, 500)
        }
        statusIcon = binding.apmStatusView.statusIcon
        ZGeneralUtils.setColorScheme(actionBarRefreshLayout)
        actionBarRefreshLayout.setOnRefreshListener {
            // A pull while a load is running is dropped, and the spinner is stopped at once so it
            // does not stay visible.
            if (loadingProgress.visibility != View.VISIBLE) {
                // This flag makes setNoNetworkView show a snackbar and stop the pull spinner
                // instead of hiding the full-screen progress.
                isPullToRefresh = true
                onRefresh()
            } else {
                actionBarRefreshLayout.isRefreshing = false
            }
        }
    }

    /**
     * selectedIns starts as the monitor id, so the first load targets the whole application.
     */
    private fun getBundleValues(detailsBundle: Bundle) {
        monId = detailsBundle.getString(cts.monitorId)
        selectedIns = monId
        monitorName = detailsBundle.getString(cts.monName)
        mType = detailsBundle.getString(cts.mType)
        if (detailsBundle.containsKey(cts.fromPage)) {
            // If fromPage is present but holds null, !! throws here.
            selectedInsStrame = detailsBundle.getString(cts.fromPage)!!
            val params:HashMap<String,Any> = HashMap()
            params[cts.fromPage] = selectedInsStrame
            // The page-viewed event is sent only when the caller says which page it came from.
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.APM_Details_Page_Viewed,params)}
        if (detailsBundle.containsKey(cts.instance_name)) {
            selectedInsStr = detailsBundle.getString(cts.instance_name)!!
        }
        // The subtype flag can only switch fromInstanceNotification on; a false or missing value
        // leaves it as it was.
        if (detailsBundle.containsKey(cts.subtype)) {
            if (detailsBundle.getBoolean(cts.subtype)) {
                fromInstanceNotification = true
            }
        }
    }

    /**
     * The no-network view is shown in both cases; only the way loading feedback ends differs.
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

    private fun openWebPage() {
        val webpage = Uri.parse("https://support.example/portal/kb/articles/steps-to-troubleshoot-when-you-get-no-data-message-for-java-applications")
        val intent = Intent(Intent.ACTION_VIEW, webpage)
        // The cast requires the host context to be an Activity. resolveActivity returning null
        // means no app can open the link, so a toast is shown instead.
        if (intent.resolveActivity((context as Activity).packageManager) != null) {
            startActivity(intent)
        } else {
            Toast.makeText(context, getString(R.string.no_browser), Toast.LENGTH_SHORT).show()
        }
    }

    private fun onRefresh() {
        getAPMPageData()
    }

    override fun onDestroy() {
        AppticsScreenTracker.endUniqueScreen(title)
        super.onDestroy()
    }

    /**
     * Axis and value labels show the absolute value with no decimals plus a percent sign; for
     * example -42.6 becomes "43%".
     */
    private inner class CustomFormatter : ValueFormatter, YAxisValueFormatter {
        private val mFormat = DecimalFormat("###")

        override fun getFormattedValue(value: Float, entry: Entry, dataSetIndex: Int, viewPortHandler: ViewPortHandler): String {
            return mFormat.format(Math.abs(value).toDouble()) + "%"
        }

        override fun getFormattedValue(value: Float, yAxis: YAxis): String {
            return mFormat.format(Math.abs(value).toDouble()) + "%"
        }
    }

}
