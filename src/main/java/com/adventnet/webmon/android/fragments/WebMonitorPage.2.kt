package com.adventnet.webmon.android.fragments

import android.app.Activity
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.transition.TransitionManager

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.adapter.ProjectListAdapter
import com.adventnet.webmon.android.model.KeyValuePOJO
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.MobileApiUtil
import com.adventnet.webmon.android.util.ZGeneralUtils
import com.adventnet.webmon.android.util.ZPreferenceUtil
import retrofit2.Callback

class WebMonitorPage : FragmentUtility(), Callback<String>, CompoundButton.OnCheckedChangeListener {

    var adapter: ColorAdapter? = null

    lateinit var availabilityAndResponseMore: AppCompatTextView
    internal lateinit var info: ImageView
    internal lateinit var nestedScrollView: NestedScrollView
    lateinit var dateFilterView: CardView
    internal lateinit var noNetwork: View

    var locationsAdapter: ProjectListAdapter? = null
        private set

    private var downTime: String? = ""
    private lateinit var logReportVew: AppCompatTextView
    private var cliqItem: MenuItem? = null

    /**
     * This is compared with == false, so a null value takes the collapse branch.
     */
    private var dateFilterExpanded: Boolean? = false
    private var status: String? = null
    private var monitorName: String? = null
    private var monId: String? = null
    internal var isPullTorefresh = false
    private val cts = Constants

    /**
     * These defaults are the same codes the "Last 24 hours" option sets.
     */
    private var period = "1"
    private var granularity = "1"

    private var selectedLocationStr = ""
    /**
     * This must be assigned before the spinner first reports a selection, because the comparison
     * in onItemSelected reads it.
     */
    private lateinit var selectedLocation: String

    private lateinit var dateFilterGroup: RadioGroup
    private lateinit var gridView: RecyclerView
    private var locations = ArrayList<String>()
    private var locationColorCodesList = ArrayList<KeyValuePOJO>()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.settingsButton) {
            if (ZGeneralUtils.checkConnection(activity)) {
                startSettingsPage()
            } else {
                MobileApiUtil.snackbarMessage(activity as Activity?, appDelegate.getString(R.string.no_network))
            }
        } else if (item.itemId == R.id.btn_cliq && loadingProgress.visibility != VISIBLE) {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Cliq_Action_From_Monitor_Details)
            ZGeneralUtils.checkUserRoleAndScopeEnhancementStatus(activity as AppCompatActivity, monId, monitorName, status, Constants.monitorEntity, Constants.monitorEntity, downTime, loadingProgress, false, AppticsEventDetails.Opened_Chat_From_Monitor_Details)
        }
        // Returns the superclass result whether or not the item was handled here.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Does nothing while the menu item has not yet been assigned.
     */
    private fun setCliqIconVisible() {
        if (ZPreferenceUtil.isIncidentChatAvailableForThisUser(activity)) {
            cliqItem?.isVisible = true
        } else {
            cliqItem?.isVisible = false
        }
    }

    private fun getAllViewsById() {
        actionBarRefreshLayout = binding.dashSwipelayout

        logReportVew = binding.logReport
        logReportVew.setOnClickListener { this.startLogReport() }

        availabilityAndResponseMore = binding.availabilityAndResponseMore
        availabilityAndResponseMore.setOnClickListener { this.startAvailabilityAndResponseTime() }

        dateFilterView = binding.dateFilterView
        dateFilterView.setOnClickListener {
            // Toggling is blocked while loading or offline, which keeps the panel from changing
            // mid-request.
            if (loadingProgress.visibility != VISIBLE && ZGeneralUtils.checkConnection(activity)) {
                if (dateFilterExpanded == false) {
                    binding.dateFilterLayout.dateFilter.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_drop_down_flip, null))
                    binding.dateFilterLayout.expandedDateFilter.visibility = VISIBLE
                    dateFilterExpanded = true
                } else {
                    binding.dateFilterLayout.dateFilter.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_drop_down, null))
                    binding.dateFilterLayout.expandedDateFilter.visibility = GONE
                    dateFilterExpanded = false

                }
            }
        }

        noNetwork = binding.noNetworkLayout.noNetwork
        loadingProgress = binding.refreshLayout.pgBar
        ZGeneralUtils.setColorScheme(actionBarRefreshLayout)
        gridView = binding.locationsColorCodesRV
        // Two rows laid out horizontally, so the colour legend scrolls sideways rather than
        // growing tall.
        mLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
        gridView.setLayoutManager(mLayoutManager)
        getColorsForResponseTimeChart()
        adapter = ColorAdapter(appDelegate, locationColorCodesList)
        gridView.setAdapter(adapter)

        actionBarRefreshLayout.setOnRefreshListener {
            // A refresh while loading is ignored; only the swipe indicator is stopped so it does
            // not spin forever.
            if (loadingProgress.visibility != VISIBLE) {
                binding.responseTimeLocChart.visibility = GONE
                // This is set before onRefresh and the spinner reset, so the resulting location
                // change skips the progress bar.
                isPullTorefresh = true
                onRefresh()
                spinner.setSelection(0)
            } else {
                actionBarRefreshLayout.isRefreshing = false
            }
        }
        info = binding.statusViewLayout.info
        info.setOnClickListener(View.OnClickListener {
            TransitionManager.beginDelayedTransition(nestedScrollView)
            binding.statusViewLayout.statusView.visibility = VISIBLE
            binding.statusViewLayout.statusViewContracted.visibility = GONE
        })
        // The info click and scroll lambdas read nestedScrollView only when they run, so assigning
        // it after registering the click listener works as long as no tap comes first.
        nestedScrollView = binding.nestedScrollView
        // Collapse the status card once it has been scrolled past
        nestedScrollView.viewTreeObserver.addOnScrollChangedListener {
            // Collapses once the scroll passes the full status card height plus 5 px; for example
            // a 300 px card collapses at scrollY 305. Scrolling back up never re-expands it; only
            // a tap on info does.
            if (nestedScrollView.scrollY >= binding.statusViewLayout.statusView.measuredHeight + 5) {
                binding.statusViewLayout.statusViewContracted.visibility = VISIBLE
                binding.statusViewLayout.statusView.visibility = GONE
            }
        }
        dateFilterGroup = binding.dateFilterLayout.dateFilterGroup
        // Each option sets the period and granularity codes used by getWebMonitorPageData. An
        // unmatched id keeps the previous codes but still reloads.
        dateFilterGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.last1hours -> {
                    binding.dateFilterLayout.dateText.setText(R.string.last_1_hour)
                    granularity = "1"
                    period = "0"
                    val eventTag = HashMap<String, Any>()
                    eventTag[cts.filtered_time] = "Last 1 hour"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Web_Monitor_Details_Filtered_Time, eventTag)
                }
                R.id.last6hours -> {
                    binding.dateFilterLayout.dateText.setText(R.string.last_6_hours)
                    granularity = "1"
                    period = "17"

                    val eventTag = HashMap<String, Any>()
                    eventTag[cts.filtered_time] = "Last 6 hours"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Web_Monitor_Details_Filtered_Time, eventTag)
                }
                R.id.last12hours -> {
                    binding.dateFilterLayout.dateText.setText(R.string.last_12_hours)
                    granularity = "1"
                    period = "18"

                    val eventTag = HashMap<String, Any>()
                    eventTag[cts.filtered_time] = "Last 12 hours"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Web_Monitor_Details_Filtered_Time, eventTag)
                }
                R.id.last24hours -> {
                    binding.dateFilterLayout.dateText.setText(R.string.last_24_hours)
                    granularity = "1"
                    period = "1"

                    val eventTag = HashMap<String, Any>()
                    eventTag[cts.filtered_time] = "Last 24 hours"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Web_Monitor_Details_Filtered_Time, eventTag)
                }
                R.id.last7days -> {
                    binding.dateFilterLayout.dateText.setText(R.string.last_7_days)
                    granularity = "3"
                    period = "2"

                    val eventTag = HashMap<String, Any>()
                    eventTag[cts.filtered_time] = "Last 7 Days"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Web_Monitor_Details_Filtered_Time, eventTag)
                }
                R.id.last30days -> {
                    binding.dateFilterLayout.dateText.setText(R.string.last_30_days)
                    granularity = "4"
                    period = "5"

                    val eventTag = HashMap<String, Any>()
                    eventTag[cts.filtered_time] = "Last 30 Days"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Web_Monitor_Details_Filtered_Time, eventTag)
                }
                R.id.today -> {
                    binding.dateFilterLayout.dateText.setText(R.string.today)
                    granularity = "1"
                    period = "3"

                    val eventTag = HashMap<String, Any>()
                    eventTag[cts.filtered_time] = "Today"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Web_Monitor_Details_Filtered_Time, eventTag)
                }
                R.id.yesterday -> {
                    binding.dateFilterLayout.dateText.setText(R.string.yesterday)
                    granularity = "1"
                    period = "4"

                    val eventTag = HashMap<String, Any>()
                    eventTag[cts.filtered_time] = "Yesterday"
                    eventTag[R.id.yesterday.toString()] = "Yesterday"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Web_Monitor_Details_Filtered_Time, eventTag)
                }
                R.id.thisweek -> {
                    binding.dateFilterLayout.dateText.setText(R.string.this_week_1)
                    granularity = "3"
                    period = "11"

                    val eventTag = HashMap<String, Any>()
                    eventTag[cts.filtered_time] = "This Week(sun-yesterday)"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Web_Monitor_Details_Filtered_Time, eventTag)
                }
                R.id.thisweek2 -> {
                    binding.dateFilterLayout.dateText.setText(R.string.this_week_2)
                    granularity = "3"
                    period = "12"

                    val eventTag = HashMap<String, Any>()
                    eventTag[cts.filtered_time] = "Last Week(sun-sat)"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Web_Monitor_Details_Filtered_Time, eventTag)
                }
                R.id.thismonth -> {
                    binding.dateFilterLayout.dateText.setText(R.string.this_month)
                    granularity = "4"
                    period = "13"

                    val eventTag = HashMap<String, Any>()
                    eventTag[cts.filtered_time] = "This Month"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Web_Monitor_Details_Filtered_Time, eventTag)
                }
                R.id.lastmonth -> {
                    binding.dateFilterLayout.dateText.setText(R.string.last_month)
                    granularity = "4"
                    period = "7"

                    val eventTag = HashMap<String, Any>()
                    eventTag[cts.filtered_time] = "Last Month"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Web_Monitor_Details_Filtered_Time, eventTag)
                }
                else -> {
                }
            }
            // Hides and clears every response-time chart before reloading, so data from the old
            // range is never shown under the new label.
            binding.responseTimeLocChart.visibility = GONE
            binding.responseTimeLocChart.clear()
            binding.responseTime.visibility = GONE
            binding.responseTimeLayout.responseTimeChart.visibility = GONE
            binding.responseTimeLoc.visibility = GONE

            getWebMonitorPageData()
            // The flag is cleared at once, but the panel closes only after 1000 ms. A tap on the
            // header during that window takes the expand branch, and the delayed close then hides
            // the panel anyway.
            dateFilterExpanded = false
            // Handler() binds to the current thread's looper, here the main thread, so the delayed
            // view updates run on the UI thread.
            Handler().postDelayed({
                binding.dateFilterLayout.dateFilter.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_drop_down, null))
                binding.dateFilterLayout.expandedDateFilter.visibility = GONE
                // Resets the location to the first entry after a new time range. This fires
                // onItemSelected only if the position actually changes.
                spinner.setSelection(0)
            }, 1000)
        }
        spinner = binding.responseTimeLayout.locationSpinner
        locationsAdapter = ProjectListAdapter(activity, locations, selectedLocationStr, false, true)
        locationsAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = locationsAdapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (ZGeneralUtils.checkConnection(activity)) {
                    selectedLocationStr = parent!!.getItemAtPosition(position).toString()
                    locationsAdapter!!.setProjectName(selectedLocationStr)
                    // The spinner shows display names and locationHashMap turns them into location
                    // values. A name missing from the map yields the string "null", which still
                    // counts as a change if it differs.
                    if (selectedLocation != (locationHashMap as Map<*, *>)[parent.getItemAtPosition(position)].toString()) {
                        // A pull-to-refresh already shows the swipe indicator, so the progress bar
                        // is raised only for a manual location change.
                        if (!isPullTorefresh) {
                            loadingProgress.visibility = VISIBLE
                        }
                        selectedLocation = (locationHashMap as Map<*, *>)[parent.getItemAtPosition(position)].toString()
                        getChartData()
                        // The event and the chart reload happen only when the chosen location
                        // differs from the current one, so reselecting the same entry does
                        // nothing.
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Web_Monitor_Details_RespTimeLocations_Filtered)
                    }
                } else {
                    // When offline, the choice is rejected and the spinner falls back to the first
                    // entry.
                    MobileApiUtil.snackbarMessage(activity as Activity?, appDelegate.getString(R.string.no_network))
                    spinner.setSelection(0)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
    }
}
