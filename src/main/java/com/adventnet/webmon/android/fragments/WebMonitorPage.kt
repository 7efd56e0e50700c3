/*
 * Shows the detail page for one web monitor: its status card, outages, status per location,
 * availability per location, response-time charts and an industry ranking. onViewCreated starts
 * the load through getWebMonitorPageData, which requests the monitor's details. onResponse passes
 * that reply to getMonDetails, which stores mtype, status and the primary location. getAllDetails
 * then zips four Rx requests, and the combiner hands each reply to a render path in a fixed order.
 * Fields carry state between these steps: period and granularity from the date filter,
 * selectedLocation from the details and the spinner, and the entry and checked-flag lists that
 * checkbox toggles reuse to redraw. A spinner location change fetches only chart points, which
 * come back through onResponse.
 */
package com.adventnet.webmon.android.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.adapter.ProjectListAdapter
import com.adventnet.webmon.android.adapter.ViewPagerAdapter
import com.adventnet.webmon.android.databinding.LayoutWebMonitorDetailsBinding
import com.adventnet.webmon.android.model.KeyValuePOJO
import com.adventnet.webmon.android.model.OutagePojo
import com.adventnet.webmon.android.model.ResponseLocationChartPojo
import com.adventnet.webmon.android.model.WebPojo
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.ZPreferenceUtil
import com.adventnet.webmon.android.util.ZPreferenceUtil.INSTANCE as ZPreferenceUtil
import com.adventnet.webmon.android.views.ActionBarRefreshLayout
import com.adventnet.webmon.android.views.CustomViewPager
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.android.material.tabs.TabLayout
import com.zoho.apptics.analytics.AppticsScreenTracker
import io.reactivex.Observable
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONArray
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import android.app.Activity
import android.os.Handler
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.AdapterView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.transition.TransitionManager
import com.adventnet.webmon.android.util.MobileApiUtil
import com.adventnet.webmon.android.util.MobileApiUtil.INSTANCE as MobileApiUtil
import com.adventnet.webmon.android.util.ZGeneralUtils
import com.adventnet.webmon.android.util.ZGeneralUtils.INSTANCE as ZGeneralUtils
import androidx.core.content.ContextCompat
import com.adventnet.webmon.android.util.ZGenerateUrls
import com.adventnet.webmon.android.util.ZGenerateUrls.INSTANCE as ZGenerateUrls
import com.adventnet.webmon.android.util.ZRequestRetrofit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import android.net.Uri
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.widget.Toast
import android.content.res.ColorStateList
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.adventnet.webmon.android.databinding.LayoutChartAttributeValueViewBinding
import com.adventnet.webmon.android.views.CustomMarkerView
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.zoho.apptics.crash.AppticsNonFatals
import org.json.JSONException
import android.widget.LinearLayout
import com.adventnet.webmon.android.activity.WebviewActivity
import com.adventnet.webmon.android.activity.ServerPageSettingsActivity
import com.adventnet.webmon.android.databinding.LayoutAvailabilityResponsetimeBinding
import com.adventnet.webmon.android.activity.ListActivity

/**
 * The fragment is its own Retrofit Callback for two requests, the details request and the
 * chart-only request. It is also the checked-change listener for every legend checkbox it creates
 * or wires, and tells them apart later by request URL and by view tag.
 */
class WebMonitorPage : FragmentUtility(), Callback<String>,
    CompoundButton.OnCheckedChangeListener {
    var toolbar: Toolbar? = null
    lateinit var role_id: String
    internal lateinit var info: ImageView
    /**
     * Display name of the location the spinner shows. getMonDetails sets it from the details
     * response's primary location and each spinner pick replaces it. Each time it changes it is
     * handed to the adapter through setProjectName.
     */
    private var selectedLocationStr = ""
    /**
     * Parsed rows of the main response-time chart, one KeyValuePOJO per timestamp. Each holds the
     * formatted time as key, the first column as value and every column in valueList. The
     * value-selected listener indexes into it by x position.
     */
    val list = java.util.ArrayList<KeyValuePOJO>()
    var toolbarTitle: AppCompatTextView? = null
    lateinit var pager: CustomViewPager
    /**
     * Monitor id read from the fragment arguments. Every request URL built here and every screen
     * opened from here carries it.
     */
    private var monId: String? = null
    var monitorName: String? = null
    private var viewPagerAdapter: ViewPagerAdapter? = null
    /**
     * Kept after the menu is inflated so setCliqIconVisible can change it once details arrive. It
     * stays null until onCreateOptionsMenu runs, which is why it is only touched through safe
     * calls.
     */
    private var cliqItem: MenuItem? = null
    /**
     * Outages parsed from the top-band response, without type 5. getOutages clears and rebuilds it
     * on each call.
     */
    var outagesNewList: MutableList<OutagePojo> = java.util.ArrayList()
    /**
     * Legend grid rows that pair each response-time phase name with its color.
     * getColorsForResponseTimeChart fills it and ColorAdapter shows it.
     */
    private var locationColorCodesList: ArrayList<KeyValuePOJO> = ArrayList<KeyValuePOJO>()

    lateinit var availabilityAndResponseMore: AppCompatTextView

    lateinit var binding: LayoutWebMonitorDetailsBinding
    var url: String = ""
    val cts: Constants = Constants.INSTANCE
    /**
     * Period code sent to the chart, top-band and list-screen URL builders. The defaults here
     * (period "1", granularity "1") are the same pair the Last 24 hours filter option sets.
     */
    private var period = "1"
    /**
     * Monitor status string from the details response. setStatusImage compares it with Constants
     * values and topBand compares it with literal codes to choose the icon, background and text.
     */
    var status: String? = null
    /**
     * Response time as text: converted to seconds when the top-band value is numeric, the raw
     * value otherwise. topBand sets it and getBenchMark reads it; getBenchMark skips the ranking
     * while it is empty.
     */
    private var responseTimeStr = ""
    /**
     * Granularity code sent to the chart URL builders together with period. Each date filter
     * option sets both.
     */
    private var granularity = "1"
    /**
     * Tracks whether the date filter panel is open, so a tap on the card knows which way to toggle
     * and which arrow to show.
     */
    private var dateFilterExpanded: Boolean? = false
    /**
     * Rank of this monitor's response time among its industry peers, counted from 1. getBenchMark
     * overwrites it; a value above 20 is shown as " > 20 ".
     */
    private var responseTimeRank = 1
    /**
     * Rank of this monitor's availability among its industry peers, counted from 1. Best
     * availability gives rank 1.
     */
    private var availabilityRank = 1
    lateinit var dateFilterView: CardView

    // To hold incoming bundle
    private lateinit var detailsBundle: Bundle

    /**
     * True from a pull-to-refresh until the resulting load ends. While true, loading is shown by
     * the swipe indicator instead of loadingProgress. The zip subscriber and onFailure clear it.
     */
    internal var isPullTorefresh = false

    internal lateinit var actionBarRefreshLayout: ActionBarRefreshLayout
    internal lateinit var noNetwork: View
    internal lateinit var nestedScrollView: NestedScrollView
    internal lateinit var loadingProgress: ProgressBar

    internal lateinit var spinner: Spinner


    /**
     * One series per column of the chart rows: entries holds column 1, entries2 column 2, and so
     * on up to entries7. Each Entry's x is the row's index in list. Rows whose column is not
     * applicable are left out, so a series can have gaps.
     */
    private val entries = ArrayList<Entry>()
    private val entries2 = ArrayList<Entry>()
    private val entries3 = ArrayList<Entry>()
    private val entries4 = ArrayList<Entry>()
    private val entries5 = ArrayList<Entry>()
    private val entries6 = ArrayList<Entry>()
    private val entries7 = ArrayList<Entry>()


    private lateinit var gridView: RecyclerView
    /**
     * Adapter over locationColorCodesList for the phase color grid under the chart.
     */
    var adapter: ColorAdapter? = null
    internal lateinit var mLayoutManager: RecyclerView.LayoutManager

    /**
     * Colors for the fixed phase series. addDataSets and getColorsForResponseTimeChart use the
     * same index per phase, so legend and lines match. For URL types: 0 DNS, 1 connection, 2 SSL,
     * 3 first byte, 4 download.
     */
    private lateinit var responseTimeChartColors: IntArray
    /**
     * Colors for legend-driven transaction series and per-location lines, indexed by legend or
     * location position.
     */
    private lateinit var colors: IntArray


    /**
     * Date part of each row in list, in the same order. It is given to the main chart's marker
     * view so a selected point can show its date.
     */
    private val dateList = java.util.ArrayList<String>()
    /**
     * Summary stats for the view pager tabs. Index 0 is response or transaction time in ms; index
     * 1, when present, is throughput in KB/sec. Cleared at the start of each chart render.
     */
    private val responseTimeThroughputList = java.util.ArrayList<WebPojo>()

    /**
     * Series names of a transaction chart, read from the response. When null, clearTextValues, the
     * legend choice and the value-selected listener use the single-value path.
     */
    var legends: JSONArray? = null
        private set

    /**
     * Values drawn as the two limit lines of the main chart, taken from the first element of the
     * response's "95_percentile" and "average" arrays.
     */
    private var averageResponseTime = 0f
    private var percent95ResponseTime = 0f

    /**
     * Limit-line values of the location chart, taken only from the first location series in
     * addData.
     */
    private var averageResponseTimeLoc = 0f
    private var percent95ResponseTimeLoc = 0f
    private val dateListLoc = java.util.ArrayList<String>()
    /**
     * One visibility flag per transaction legend, with the same index as legends, the entries
     * lists and colors. It is reset to all true when legends arrive and toggled through
     * transCheckBox_ tags.
     */
    private val checkedArrayLegends = java.util.ArrayList<Boolean>()
    /**
     * Whether the details response reports an RCA. If so, locationAvailability shows the View RCA
     * link.
     */
    private var isRCAPresent = false

    var locationsAdapter: ProjectListAdapter? = null
        private set
    /**
     * Location names behind the spinner adapter. locationAvailability clears it and refills it in
     * response order.
     */
    private var locations = java.util.ArrayList<String>()

    /**
     * Maps a location's display name to its location id. The spinner turns the picked name into
     * the id that chart URLs and the JSON lookups keyed by location need.
     */
    val locationHashMap = HashMap<String, String>()
    /**
     * Types whose main chart uses the fixed five-phase legend: DNS, connection, SSL, first byte
     * and download.
     */
    private val legendsSet1 = arrayOf("URL", "RESTAPI", "SOAP")

    /**
     * Types whose target URL becomes a tappable link in the inventory card when it parses as a
     * valid URI.
     */
    private val urlSet =
        arrayOf("URL", "RESTAPI", "SOAP", "HOMEPAGE")

    /**
     * Only these types show the industry benchmark card.
     */
    private val benchMarkMonitors =
        arrayOf("URL", "HOMEPAGE", "REALBROWSER", "URL-SEQ", "RESTAPISEQ")

    /**
     * These types get an invisible log report link.
     */
    private val noLogReportSet = arrayOf("DOMAINEXPIRY")

    /**
     * Types that use transaction-time titles and legend-driven series. RESTAPISEQ is in the set
     * but still requests and parses response-time chart points.
     */
    private val transactionChart =
        arrayOf("REALBROWSER", "URL-SEQ", "RESTAPISEQ")

    /**
     * Downtime value from the details response, passed on when the chat action opens. It stays
     * empty when the response lacks the key.
     */
    private var downTime = ""
    var title: String = cts.webMonitorPage
    /**
     * Read once when the fragment is created. When true, getBenchMark returns at once and the
     * benchmark card keeps its layout state.
     */
    var ifWebUpTimePack: Boolean? = ZPreferenceUtil.ifWebUpTimePack()

    /**
     * Order matters here. getBundleValues must set monitorName before initActionBar writes it into
     * the toolbar title, and both color arrays must be loaded before getAllViewsById builds the
     * color grid. requireArguments throws if the fragment has no arguments.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Paired with endUniqueScreen in onDestroy under the same title.
        AppticsScreenTracker.inScreen(title)
        super.onCreateView(inflater, container, savedInstanceState)
        colors = AppDelegate.instance.resources.getIntArray(R.array.chart_mixed_colors)
        responseTimeChartColors = AppDelegate.instance.resources.getIntArray(R.array.responseTime_colors)
        detailsBundle = requireArguments()
        setHasOptionsMenu(true)
        getBundleValues(detailsBundle)
        initActionBar()
        role_id = ZPreferenceUtil.getRole_id(activity)
        binding = LayoutWebMonitorDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Views are bound before the first fetch, because the load path at once touches noNetwork,
     * loadingProgress and the spinner adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getAllViewsById()
        getWebMonitorPageData()
    }

    // Reads the monitor details and reports the screen visit with its source page
    private fun getBundleValues(detailsBundle: Bundle) {
        monId = detailsBundle.getString(cts.monitorId)
        monitorName = detailsBundle.getString(cts.monName)
        // The analytics event is sent only when the caller said which page it came from; the
        // monitor type is added to it when given. Both values are asserted non-null, so a key
        // present with a null value throws.
        if (detailsBundle.containsKey(cts.fromPage)) {
            val fromPage = detailsBundle.getString(cts.fromPage)!!
            val map = HashMap<String, String>()
            map[cts.fromPage] = fromPage
            if (detailsBundle.containsKey(cts.mType)) {
                map[cts.monitorType] = detailsBundle.getString(cts.mType)!!
            }
            AppticsEventDetails.sendEventToApptics(
                AppticsEventDetails.Web_Monitor_Details_Viewed,
                map
            )
        }
    }

    /**
     * startSettingsPage opens settings with request code 1. A result code of 2 is passed on to
     * this activity's own caller, also as 2, and the activity closes. Any other result code is
     * ignored.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 2) {
            val intent = Intent()
            requireActivity().setResult(2, intent)
            requireActivity().finish()
        }
    }

    /**
     * Uses the host activity's toolbar and toolbarTitle views and makes the toolbar the support
     * action bar. The host must be an AppCompatActivity, or the cast throws.
     */
    private fun initActionBar() {
        toolbar = activity?.findViewById(R.id.toolbar)
        val view: AppCompatTextView? = activity?.findViewById(R.id.toolbarTitle)
        toolbarTitle = view
        view?.text = monitorName
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * The settings item is hidden for the two roles roleId5 and roleId10. The chat item keeps its
     * menu-declared visibility until setCliqIconVisible runs after details load.
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.detailspage_menu, menu)
        cliqItem = menu.findItem(R.id.btn_cliq)
        val item = menu.findItem(R.id.settingsButton)
        val roleId = ZPreferenceUtil.getRole_id(context)
        if (roleId == cts.roleId5 || roleId == cts.roleId10) {
            item.isVisible = false
        }
        super.onCreateOptionsMenu(menu, menuInflater)
    }





    private lateinit var logReportVew: AppCompatTextView



    private lateinit var selectedLocation: String

    private lateinit var dateFilterGroup: RadioGroup

    /**
     * Settings needs a connection. The chat action is ignored while loadingProgress is visible, so
     * it never starts with half-loaded status or downTime. Both paths fall through to the
     * superclass.
     */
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
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows the chat action only when the stored user flag allows incident chat. It runs after
     * each details load, so the item follows the latest flag.
     */
    private fun setCliqIconVisible() {
        if (ZPreferenceUtil.isIncidentChatAvailableForThisUser(activity)) {
            cliqItem?.isVisible = true
        } else {
            cliqItem?.isVisible = false
        }
    }

    /**
     * Binds views and wires every listener on the inflated layout. Several lambdas read lateinit
     * fields only when they fire. For example, the info click listener uses nestedScrollView,
     * which is assigned a few lines after the listener is set.
     */
    private fun getAllViewsById() {
        actionBarRefreshLayout = binding.dashSwipelayout

        logReportVew = binding.logReport
        logReportVew.setOnClickListener { this.startLogReport() }

        availabilityAndResponseMore = binding.availabilityAndResponseMore
        availabilityAndResponseMore.setOnClickListener { this.startAvailabilityAndResponseTime() }

        dateFilterView = binding.dateFilterView
        // The panel toggles only when nothing is loading and the device is online, and the arrow
        // drawable flips to match the new state.
        dateFilterView.setOnClickListener {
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
        // Two rows laid out horizontally, so the five phase colors fill the grid in pairs from
        // left to right.
        mLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
        gridView.setLayoutManager(mLayoutManager)
        getColorsForResponseTimeChart()
        adapter = ColorAdapter(appDelegate, locationColorCodesList)
        gridView.setAdapter(adapter)

        // A refresh started while the progress bar is showing is refused by stopping the swipe
        // indicator at once. Otherwise the location chart is hidden, the whole page reloads with
        // the swipe indicator, and the spinner returns to its first entry.
        actionBarRefreshLayout.setOnRefreshListener {
            if (loadingProgress.visibility != VISIBLE) {
                binding.responseTimeLocChart.visibility = GONE
                isPullTorefresh = true
                onRefresh()
                spinner.setSelection(0)
            } else {
                actionBarRefreshLayout.isRefreshing = false
            }
        }
        info = binding.statusViewLayout.info
        // Tapping info expands the status card from its contracted row, with a transition on the
        // scroll view.
        info.setOnClickListener(View.OnClickListener {
            TransitionManager.beginDelayedTransition(nestedScrollView)
            binding.statusViewLayout.statusView.visibility = VISIBLE
            binding.statusViewLayout.statusViewContracted.visibility = GONE
        })
        nestedScrollView = binding.nestedScrollView
        // Collapse the status card once it has been scrolled past
        nestedScrollView.viewTreeObserver.addOnScrollChangedListener {
            // The card collapses only after the scroll passes its measured height plus 5 px. It
            // opens again only through info or a later status update in setStatusImage.
            if (nestedScrollView.scrollY >= binding.statusViewLayout.statusView.measuredHeight + 5) {
                binding.statusViewLayout.statusViewContracted.visibility = VISIBLE
                binding.statusViewLayout.statusView.visibility = GONE
            }
        }
        dateFilterGroup = binding.dateFilterLayout.dateFilterGroup
        // Each option sets a granularity and period pair and logs the choice to analytics. After
        // the when block, every chart is hidden and the whole page reloads with the new pair. An
        // unknown id keeps the previous pair but still reloads.
        dateFilterGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                // The period and granularity codes are passed as they are to the URL builders,
                // which interpret them.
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
                    // Besides the filtered_time key, this branch also puts the option's resource
                    // id, as text, as a second key in the event.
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
            // Charts are hidden and the location chart's data is cleared first, so lines for the
            // old range do not stay on screen while the new range loads.
            binding.responseTimeLocChart.visibility = GONE
            binding.responseTimeLocChart.clear()
            binding.responseTime.visibility = GONE
            binding.responseTimeLayout.responseTimeChart.visibility = GONE
            binding.responseTimeLoc.visibility = GONE

            // A full reload starts again from the details request, so selectedLocation goes back
            // to the monitor's primary location id.
            getWebMonitorPageData()
            dateFilterExpanded = false
            // After one second the panel collapses and the spinner resets to its first entry.
            // Handler() binds to the looper of the current thread, the main thread inside this
            // listener.
            Handler().postDelayed({
                binding.dateFilterLayout.dateFilter.setImageDrawable(ResourcesCompat.getDrawable(binding.dateFilterLayout.dateFilter.resources, R.drawable.ic_arrow_drop_down, null))
                binding.dateFilterLayout.expandedDateFilter.visibility = GONE
                spinner.setSelection(0)
            }, 1000)
        }
        spinner = binding.responseTimeLayout.locationSpinner
        // The adapter is backed by the locations list itself, so refilling that list and then
        // notifying the adapter changes the spinner's entries.
        locationsAdapter = ProjectListAdapter(activity, locations, selectedLocationStr, false, true)
        locationsAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = locationsAdapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Fetches only the chart for the new location. The picked name is mapped to its id
            // through locationHashMap, and a request is sent only when that id differs from
            // selectedLocation, so picking the current location again sends nothing. When offline,
            // a snackbar appears and the spinner jumps back to its first entry.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (ZGeneralUtils.checkConnection(activity)) {
                    selectedLocationStr = parent!!.getItemAtPosition(position).toString()
                    locationsAdapter!!.setProjectName(selectedLocationStr)
                    if (selectedLocation != (locationHashMap as Map<*, *>)[parent.getItemAtPosition(position)].toString()) {
                        // During pull-to-refresh the swipe indicator is already showing, so the
                        // progress bar is not shown as well. The location-only render path hides
                        // it again.
                        if (!isPullTorefresh) {
                            loadingProgress.visibility = VISIBLE
                        }
                        selectedLocation = (locationHashMap as Map<*, *>)[parent.getItemAtPosition(position)].toString()
                        getChartData()
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Web_Monitor_Details_RespTimeLocations_Filtered)
                    }
                } else {
                    MobileApiUtil.snackbarMessage(activity as Activity?, appDelegate.getString(R.string.no_network))
                    spinner.setSelection(0)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
    }

    private lateinit var tabLayout: TabLayout
    private var mtype = ""
    private var outageId = ""
    /**
     * These four observables are built again by getAllDetails on each full load and feed the zip.
     */
    private lateinit var currentStatus: Observable<Response<String>>
    private lateinit var benchmark: Observable<Response<String>>
    private lateinit var topBand: Observable<Response<String>>
    private lateinit var chart: Observable<Response<String>>
    /**
     * The last Retrofit call this fragment enqueued: either the details request or a chart-only
     * request.
     */
    private lateinit var load: Call<String>
    /**
     * Subscription of the current zip. It is disposed before a new one starts and in
     * onDestroyView, so a late result never reaches views that are gone.
     */
    private var detailsDisposable: Disposable? = null

    /**
     * Rebuilds the phase legend rows. Each phase takes the same color index it gets in addDataSets
     * for URL types, so the grid matches the drawn lines. responseTimeChartColors must have at
     * least five entries.
     */
    private fun getColorsForResponseTimeChart() {
        this.locationColorCodesList.clear()
        this.locationColorCodesList.add(
            KeyValuePOJO(
                AppDelegate.instance.getString(R.string.dns_time),
                this.responseTimeChartColors[0]
            )
        )
        this.locationColorCodesList.add(
            KeyValuePOJO(
                AppDelegate.instance.getString(R.string.firstbyte_time),
                this.responseTimeChartColors[3]
            )
        )
        this.locationColorCodesList.add(
            KeyValuePOJO(
                AppDelegate.instance.getString(R.string.connection_time),
                this.responseTimeChartColors[1]
            )
        )
        this.locationColorCodesList.add(
            KeyValuePOJO(
                AppDelegate.instance.getString(R.string.download_time),
                this.responseTimeChartColors[4]
            )
        )
        this.locationColorCodesList.add(
            KeyValuePOJO(
                AppDelegate.instance.getString(R.string.ssl_time),
                this.responseTimeChartColors[2]
            )
        )
    }

    /**
     * First step of every full load. When online, it hides the no-network view, shows the right
     * indicator and enqueues the details request with this fragment as callback. When offline, it
     * stops any indicator, shows the no-network view and leaves the rest of the content in place.
     */
    private fun getWebMonitorPageData() {
        if (ZGeneralUtils.checkConnection(activity)) {
            noNetwork.visibility = View.GONE
            if (isPullTorefresh) {
                actionBarRefreshLayout.isRefreshing = true
            } else {
                loadingProgress.visibility = View.VISIBLE
            }
            load = ZRequestRetrofit.Instance
                .getResponseString(ZGenerateUrls.getAlarmDetails(monId))
            load.enqueue(this)
        } else {
            if (isPullTorefresh) {
                MobileApiUtil.snackbarMessage(
                    activity as Activity?,
                    appDelegate.getString(R.string.no_network)
                )
                actionBarRefreshLayout.isRefreshing = false
            } else {
                loadingProgress.visibility = View.GONE
            }
            noNetwork.visibility = View.VISIBLE
        }
    }

    /**
     * Both Call-based requests land here, and the request URL decides the route. A URL containing
     * the details URL for monId goes to getMonDetails on the UI thread. Any other URL is a
     * chart-only response and is drawn as a location change. A non-successful HTTP status is
     * ignored here; onFailure handles only failed calls.
     */
    override fun onResponse(call: Call<String>, response: Response<String>) {
        if (response.isSuccessful) {
            val requestUrl = call.request().url.toString()
            if (requestUrl.contains(ZGenerateUrls.getAlarmDetails(monId))) {
                if (activity != null && isAdded) {
                    requireActivity().runOnUiThread {
                        getMonDetails(response)
                    }
                }
            } else {
                renderChartThread(response, true)
            }
        }
    }

    /**
     * Stores what the later requests depend on. mtype chooses URLs and renderers, selectedLocation
     * starts as the primary location id and keys every chart lookup, and status drives the status
     * card. getString throws when monitorType or status is missing; the optString fields fall back
     * to empty text.
     */
    private fun getMonDetails(monDetailsList: Response<String>) {
        val jsonObj = JSONObject(ZGeneralUtils.getDataFromJSONResponse(monDetailsList.body()))
        url = jsonObj.optString(cts.serverInfo)
        if (jsonObj.has(cts.downTime))
            downTime = jsonObj.getString(cts.downTime)
        mtype = jsonObj.getString(cts.monitorType)
        outageId = jsonObj.optString(cts.outage_id)
        selectedLocation = jsonObj.optString(cts.primary_location_id)
        selectedLocationStr = jsonObj.optString(cts.primary_location)
        // The spinner adapter learns the primary location's name before any location list has been
        // loaded.
        locationsAdapter!!.setProjectName(selectedLocationStr)
        status = jsonObj.getString(cts.status)
        isRCAPresent = jsonObj.optBoolean(cts.rca_present)

        if (noLogReportSet.contains(mtype)) {
            logReportVew.visibility = View.INVISIBLE
        }
        // This call must come after the assignments above, because getAllDetails builds the chart
        // URL from mtype, selectedLocation, granularity and period.
        getAllDetails()

        setCliqIconVisible()
    }

    /**
     * Builds four Rx requests and zips them. The combiner runs once when all four have replied, or
     * the error handler runs once on the first failure.
     */
    private fun getAllDetails() {

        currentStatus = ZRequestRetrofit.Instance
            .getResponse(ZGenerateUrls.getCurrentStatus(monId))

        // Only REALBROWSER and URL-SEQ use the transaction-time URL. RESTAPISEQ and every
        // non-transaction type request response-time points. getChartData makes the same choice.
        if (transactionChart.contains(mtype) && mtype != "RESTAPISEQ") {
            chart = ZRequestRetrofit.Instance.getResponse(
                ZGenerateUrls.getTransTimeReportChartPoints(
                    monId, granularity, period, selectedLocation
                )
            )

        } else {
            chart = ZRequestRetrofit.Instance.getResponse(
                ZGenerateUrls.getResponseTimeReportChartPoints(
                    monId, granularity, period, selectedLocation
                )
            )
        }
        // The top band is fetched with the period only; granularity and location do not apply to
        // it.
        topBand = ZRequestRetrofit.Instance.getResponse(
            ZGenerateUrls.getTopBandDetails(
                monId,
                period
            )
        )

        // The benchmark URL depends only on the user's stored industry, not on this monitor.
        benchmark = ZRequestRetrofit.Instance.getResponse(
            ZGenerateUrls.getBenchmarkUrl(
                ZPreferenceUtil.getIndustry(
                    AppDelegate.instance
                )
            )
        )

        // zip emits only after all four requests return. If any of them fails, the error handler
        // prints the trace and hides the refresh indicator or progress view.
        val getAll = Observable.zip(
            currentStatus, chart,
            topBand, benchmark,
            { currentStatusList, chartList, topBandList, benchMarkList ->
                getTopBandDetails(topBandList)
                // Status per location is drawn only for types in the web_monitors resource array.
                getGlobalStatus(currentStatusList)
                // Drawn with islocationChange false, so the location chart is rebuilt as well as
                // the main chart.
                renderChartThread(chartList, false)
                // Runs last because it ranks responseTimeStr and availabilityStr, which the
                // topBand step of getTopBandDetails stored earlier in this combiner.
                getBenchMark(benchMarkList)
                "success"
            })
        // Cancels a zip still running from an earlier load, so an older result cannot arrive after
        // a newer load has started.
        detailsDisposable?.dispose()
        // The requests subscribe on the io scheduler and the results are observed on the main
        // thread. The combiner itself can run off the main thread, which is why each handler it
        // calls posts its view work through runOnUiThread.
        detailsDisposable = getAll.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

            .subscribe({ c ->
                if (isPullTorefresh) {
                    actionBarRefreshLayout.isRefreshing = false
                    isPullTorefresh = false

                } else {
                    // A normal load shows the location chart again after the date filter or a
                    // refresh hid it, and removes the progress bar.
                    binding.responseTimeLocChart.visibility = View.VISIBLE
                    loadingProgress.visibility = View.GONE
                }
            }, {
                it.printStackTrace()
                if (isPullTorefresh) {
                    actionBarRefreshLayout.isRefreshing = false
                    isPullTorefresh = false
                } else {
                    loadingProgress.visibility = View.GONE
                }
            })
    }

    /**
     * Shows min, max and average summary tabs from responseTimeThroughputList, or hides the pager
     * when the list is empty. A new adapter is built on every call, so tabs from earlier loads
     * never pile up.
     */
    private fun setViewPager() {
        if (isAdded && activity != null && responseTimeThroughputList.size > 0) {
            requireActivity().runOnUiThread {
                binding.responseTimeLayout.viewpagerView.visibility = View.VISIBLE
                pager = binding.responseTimeLayout.pager
                viewPagerAdapter = ViewPagerAdapter(fragmentManager)
                // The first tab's title follows the chart type: transaction time for transaction
                // types, response time for the rest.
                val frag: String = if (transactionChart.contains(mtype))
                    appDelegate.getString(R.string.transaction_time)
                else
                    appDelegate.getString(R.string.Response_Time)
                viewPagerAdapter!!.addFragment(
                    ListFragment.newInstance(responseTimeThroughputList[0]),
                    frag
                )
                if (responseTimeThroughputList.size > 1)
                    viewPagerAdapter!!.addFragment(
                        ListFragment.newInstance(responseTimeThroughputList[1]),
                        appDelegate.getString(R.string.throughput)
                    )
                pager.adapter = viewPagerAdapter
                // Stops the pager from restoring its state from the parent's saved state, so a
                // recreated pager starts from the new adapter.
                pager.isSaveFromParentEnabled = false
                viewPagerAdapter!!.notifyDataSetChanged()
                tabLayout = binding.responseTimeLayout.tabLayout
                tabLayout.setupWithViewPager(pager)
                tabLayout.setSelectedTabIndicatorColor(
                    ContextCompat.getColor(
                        appDelegate, R.color.titlebackgroundcolor
                    )
                )
                tabLayout.setTabTextColors(
                    ContextCompat.getColor(appDelegate, R.color.desc_color),
                    ContextCompat.getColor(appDelegate, R.color.header_color)
                )

            }
        } else {
            if (activity != null && isAdded) {
                requireActivity().runOnUiThread {
                    binding.responseTimeLayout.viewpagerView.visibility = View.GONE
                }
            }
        }
    }

    override fun onDestroyView() {
        // Disposes the running zip before the view goes, so its subscriber never touches views
        // that no longer exist.
        detailsDisposable?.dispose()
        super.onDestroyView()
    }



    /**
     * Availability value followed by its unit from the top band, for example "99.5%". getBenchMark
     * drops the last character to get the number, here 99.5.
     */
    private var availabilityStr = ""

    /**
     * Fills the inventory card with the display name of the monitor type and the target URL. An
     * empty URL is hidden. For urlSet types with a valid URI, the URL is underlined, colored blue
     * and opens a browser on tap; a toast appears when no app can handle it.
     */
    private fun showInventoryView() {

        if (activity != null && isAdded) {
            requireActivity().runOnUiThread {

                binding.downtimeDetail.text =
                    ZGeneralUtils.getMonitorDisplayName(context, mtype)
                if (url != "") {
                    binding.downtimeHrs.visibility = View.VISIBLE
                    binding.downtimeHrs.text = url
                    if (urlSet.contains(mtype)) {
                        // The context is cast to Activity only to reach its package manager for
                        // resolveActivity.
                        val activity = context as Activity
                        val isValidUrl = ZGeneralUtils.isValidUri(url)
                        if (isValidUrl) {
                            val spannableString = SpannableString(url)
                            spannableString.setSpan(
                                UnderlineSpan(), 0, spannableString.length,
                                0
                            )
                            binding.downtimeHrs.text = spannableString
                            binding.downtimeHrs.setTextColor(
                                ContextCompat.getColor(
                                    appDelegate!!,
                                    R.color.blue_normal
                                )
                            )
                            binding.downtimeHrs.setOnClickListener {
                                //                redirect to browser
                                val uriUrl = url
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.data = Uri.parse(uriUrl)
                                if (intent.resolveActivity(activity.packageManager) != null) {
                                    startActivity(intent)
                                } else {
                                    Toast.makeText(
                                        context,
                                        getString(R.string.no_browser), Toast.LENGTH_SHORT
                                    )
                                        .show()
                                }
                            }
                        }
                    }
                } else {
                    binding.downtimeHrs.visibility = View.GONE
                }

                binding.inventoryView.visibility = View.VISIBLE

                binding.inventoryMore.setOnClickListener {
                    startInventory()
                }
            }
        }
    }

    /**
     * Ranks this monitor against the industry benchmark. Group 0 of details holds the peers'
     * response times and group 1 their availability. Peer entries whose JSON text contains "No
     * data" are left out of both lists.
     */
    private fun getBenchMark(benchMarkList: Response<String>) {
        if (ifWebUpTimePack!!.not()) {
            if (responseTimeStr.isNotEmpty() && benchMarkList.isSuccessful && benchMarkList.body() != null) {
                val jsonResponse = JSONObject(benchMarkList.body()!!)
                // This local has the same name as the field; the ranking below writes the field
                // through this.
                val responseTimeRank = jsonResponse.getJSONArray("details")
                    .getJSONObject(0).getJSONArray("group")
                val listResponseTime = mutableListOf<Double>()
                if (ZGeneralUtils.isNumeric(responseTimeStr)) {
                    // The own value joins the peer list, the list is sorted ascending, and the
                    // rank is the own value's index plus one. Example: own 0.8 s with peers 1.2
                    // and 0.5 sorts to [0.5, 0.8, 1.2], giving rank 2. With equal values, the
                    // first match wins.
                    listResponseTime.add(responseTimeStr.toDouble())
                    for (i in 0 until responseTimeRank.length()) {
                        if (!responseTimeRank.getJSONObject(i).toString()
                                .contains("No data")
                        ) {
                            listResponseTime.add(
                                responseTimeRank.getJSONObject(i).getDouble(
                                    "responsetime"
                                )
                            )
                        }
                    }
                    listResponseTime.sort()
                    this.responseTimeRank = listResponseTime.indexOf(responseTimeStr.toDouble()) + 1
                } else {
                    // A non-numeric response time is ranked outside the top 20
                    this.responseTimeRank = 21
                }
                val availRank = jsonResponse.getJSONArray("details")
                    .getJSONObject(1).getJSONArray("group")
                val listAvailability = mutableListOf<Double>()
                // An availability of "- NA -" ends the method here, before any view changes. The
                // response-time rank above has already been stored.
                if (availabilityStr.contains("- NA -").not()) {
                    // The last character is the unit, so "99.5%" becomes 99.5.
                    listAvailability.add(
                        availabilityStr.substring(0, availabilityStr.length - 1).toDouble()
                    )
                } else {
                    return
                }
                for (i in 0 until availRank.length()) {
                    if (!availRank.getJSONObject(i).toString()
                            .contains("No data")
                    ) {
                        listAvailability.add(
                            availRank.getJSONObject(i)
                                .getDouble("availability")
                        )
                    }
                }
                // Sorted from high to low so the best availability gets rank 1. Example: own 99.5
                // with peers 100 and 98 sorts to [100, 99.5, 98], giving rank 2.
                listAvailability.sortDescending()
                availabilityRank =
                    listAvailability.indexOf(
                        availabilityStr.substring(
                            0,
                            availabilityStr.length - 1
                        ).toDouble()
                    ) + 1
                // The card is shown only for benchMarkMonitors types. For other types the ranks
                // are still computed but nothing is displayed.
                if (isAdded) {
                    requireActivity().runOnUiThread {
                        if (benchMarkMonitors.contains(mtype)) {
                            binding.eCommerce.visibility = View.VISIBLE
                            binding.industryAverageLayout.milliSecValue.text =
                                responseTimeStr
                            binding.industryAverageLayout.availabilityValue.text =
                                availabilityStr.substring(0, availabilityStr.length - 1)
                            binding.industryAverageLayout.industryAverageTitle.text =
                                String.format(
                                    resources.getString(R.string.webmonitor_industry_card_title),
                                    ZPreferenceUtil.getIndustry(AppDelegate.getInstance())
                                )
                            // Ranks above 20 are shown with the text " > 20 " instead of a number,
                            // in the same format string as numeric ranks.
                            if (this.responseTimeRank > 20) {
                                binding.industryAverageLayout.industryCardResponsetimeRank.text =
                                    String.format(
                                        resources.getString(R.string.webmonitor_industry_card_rank),
                                        " > 20 "
                                    )
                            } else {
                                binding.industryAverageLayout.industryCardResponsetimeRank.text =
                                    String.format(
                                        resources.getString(R.string.webmonitor_industry_card_rank),
                                        this.responseTimeRank
                                    )
                            }
                            if (this.availabilityRank > 20) {
                                binding.industryAverageLayout.availabilityRankText.text =
                                    String.format(
                                        resources.getString(R.string.webmonitor_industry_card_rank),
                                        " > 20 "
                                    )
                            } else {
                                binding.industryAverageLayout.availabilityRankText.text =
                                    String.format(
                                        resources.getString(R.string.webmonitor_industry_card_rank),
                                        this.availabilityRank
                                    )
                            }
                            // Ranks 1 to 5 are green, 6 to 10 orange, and anything else red. The
                            // progress drawable around the rank follows the same color.
                            if (this.responseTimeRank in 1..5) {
                                binding.industryAverageLayout.industryCardResponsetimeRank.setTextColor(
                                    ContextCompat.getColor(
                                        appDelegate!!,
                                        R.color.green
                                    )
                                )
                                binding.industryAverageLayout.progressBar2.progressDrawable =
                                    ResourcesCompat.getDrawable(
                                        resources,
                                        R.drawable.industrial_average_circle_green_design,
                                        null
                                    )
                            } else if (this.responseTimeRank in 6..10) {

                                binding.industryAverageLayout.industryCardResponsetimeRank.setTextColor(
                                    ContextCompat.getColor(
                                        appDelegate!!,
                                        R.color.orange
                                    )
                                )
                                binding.industryAverageLayout.progressBar2.progressDrawable =
                                    ResourcesCompat.getDrawable(
                                        resources,
                                        R.drawable.industrial_average_circle_orange_design,
                                        null
                                    )
                            } else {

                                binding.industryAverageLayout.industryCardResponsetimeRank.setTextColor(
                                    ContextCompat.getColor(
                                        appDelegate!!,
                                        R.color.red
                                    )
                                )
                                binding.industryAverageLayout.progressBar2.progressDrawable =
                                    ResourcesCompat.getDrawable(
                                        resources,
                                        R.drawable.industrial_average_circle_red_design,
                                        null
                                    )

                            }

                            // Availability rank uses the same bands and colors as the
                            // response-time rank, on progressBar3.
                            if (availabilityRank in 1..5) {

                                binding.industryAverageLayout.availabilityRankText.setTextColor(
                                    ContextCompat.getColor(
                                        appDelegate!!,
                                        R.color.green
                                    )
                                )
                                binding.industryAverageLayout.progressBar3.progressDrawable =
                                    ResourcesCompat.getDrawable(
                                        resources,
                                        R.drawable.industrial_average_circle_green_design,
                                        null
                                    )
                            } else if (availabilityRank in 6..10) {

                                binding.industryAverageLayout.availabilityRankText.setTextColor(
                                    ContextCompat.getColor(
                                        appDelegate!!,
                                        R.color.orange
                                    )
                                )
                                binding.industryAverageLayout.progressBar3.progressDrawable =
                                    ResourcesCompat.getDrawable(
                                        resources,
                                        R.drawable.industrial_average_circle_orange_design,
                                        null
                                    )
                            } else {

                                binding.industryAverageLayout.availabilityRankText.setTextColor(
                                    ContextCompat.getColor(
                                        appDelegate!!,
                                        R.color.red
                                    )
                                )
                                binding.industryAverageLayout.progressBar3.progressDrawable =
                                    ResourcesCompat.getDrawable(
                                        resources,
                                        R.drawable.industrial_average_circle_red_design,
                                        null
                                    )
                            }

                        }
                    }
                }
            } else {
                // Without a response time, or with an unsuccessful or empty benchmark body, the
                // benchmark card is hidden.
                if (activity != null && isAdded) {
                    requireActivity().runOnUiThread {
                        binding.eCommerce.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun renderChartThread(
        chartList: Response<String>,
        islocationChange: Boolean
    ) {
        // Only successful responses are rendered. Parsing and drawing run on the UI thread.
        if (isAdded && activity != null && chartList.isSuccessful) {
            // Listeners are attached again on every render. Setting a listener replaces the one
            // set before, so listeners never stack.
            requireActivity().runOnUiThread {
                createListenersForCheckBoxes()
                renderLineChart(chartList, islocationChange)
            }
        }
    }


    /**
     * Attaches the fragment as checked-change listener to the fixed checkboxes of the current type
     * only. Checkboxes with no tag are sent by onCheckedChanged to a redraw of the main chart.
     */
    private fun createListenersForCheckBoxes() {
        when {
            legendsSet1.contains(mtype) -> {
                binding.responseTimeLayout.checkBoxDns.setOnCheckedChangeListener(this)
                binding.responseTimeLayout.checkBoxConnection.setOnCheckedChangeListener(this)
                binding.responseTimeLayout.checkBoxDownload.setOnCheckedChangeListener(this)
                binding.responseTimeLayout.checkBoxFirstByte.setOnCheckedChangeListener(this)
                binding.responseTimeLayout.checkBoxSSL.setOnCheckedChangeListener(this)
            }
            mtype == "FTP" -> {
                binding.responseTimeLayout.checkBoxFTPConnection.setOnCheckedChangeListener(
                    this
                )
                binding.responseTimeLayout.checkBoxFTPDownload.setOnCheckedChangeListener(this)
                binding.responseTimeLayout.checkBoxFTPUpload.setOnCheckedChangeListener(this)
                binding.responseTimeLayout.checkBoxFTPLogin.setOnCheckedChangeListener(
                    this
                )
            }
            mtype == "HOMEPAGE" -> {
                binding.responseTimeLayout.checkBoxWPSDns.setOnCheckedChangeListener(this)
                binding.responseTimeLayout.checkBoxWPSConnection.setOnCheckedChangeListener(this)
                binding.responseTimeLayout.checkBoxWPSFirstByte.setOnCheckedChangeListener(this)
                binding.responseTimeLayout.checkBoxWPSDocument.setOnCheckedChangeListener(this)
                binding.responseTimeLayout.checkBoxWPSDownload.setOnCheckedChangeListener(this)
                binding.responseTimeLayout.checkBoxWPSStartRenderer.setOnCheckedChangeListener(
                    this
                )
                binding.responseTimeLayout.checkBoxWPSPageLoad.setOnCheckedChangeListener(this)
            }
        }

    }


    /**
     * Chooses the renderer by type. Transaction types use the transaction renderer, except
     * RESTAPISEQ, which is parsed as a response-time chart. Other types render only when the JSON
     * is not empty. The location chart is rebuilt only on full loads. Parse errors are printed and
     * the rest of the render is skipped.
     */
    private fun renderLineChart(chartList: Response<String>, islocationChange: Boolean) {
        try {
            val jsonResponse = JSONObject(ZGeneralUtils.getDataFromJSONResponse(chartList.body()))
            when {
                transactionChart.contains(mtype) -> {
                    if (mtype == "RESTAPISEQ") {
                        renderResponseTimeGraph(jsonResponse)
                    } else {
                        renderTransTimeGraph(jsonResponse)
                    }
                    if (islocationChange.not()) {
                        renderTransTimeLocationGraph(jsonResponse)
                    }
                }
                jsonResponse.length() != 0 -> {
                    renderResponseTimeGraph(jsonResponse)
                    if (islocationChange.not()) {
                        renderResponseTimeLocationGraph(jsonResponse)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Chart-only refreshes hide the progress bar here. Full loads hide it in the zip
        // subscriber.
        if (isAdded && islocationChange) {
            if (activity != null) {
                requireActivity().runOnUiThread {
                    loadingProgress.visibility = View.GONE
                }
            }
        }
    }


    /**
     * Time labels of the main chart's x axis, one per row of list. The checkbox callback reuses
     * them to redraw without parsing again.
     */
    private val xValues = ArrayList<String>()
    private val locxValues = ArrayList<String>()
    /**
     * One entry per location series, with label, color and one value per timestamp. The checkbox
     * and value-selected listeners of the location chart read it.
     */
    val listResTimeLocChart = ArrayList<ResponseLocationChartPojo>()
    /**
     * One visibility flag per location series, in the same order as listResTimeLocChart. Toggled
     * through checkBox_ tags.
     */
    val checkedArray = ArrayList<Boolean>()

    private fun renderResponseTimeLocationGraph(chartArray: JSONObject) {
        // The text check confirms the location chart key appears somewhere in chart_data before
        // the entries are probed one by one.
        if (chartArray.has(cts.chart_data)
            && chartArray.optJSONArray(cts.chart_data).toString().contains(cts.locationResponseTimeChart)
        ) {
            var locationResTimeChart: JSONArray? = null
            // The location chart can sit in entries 1 to 4 of chart_data. The first entry that has
            // the key wins.
            if (chartArray.optJSONArray(cts.chart_data).optJSONObject(1).has(cts.locationResponseTimeChart)) {
                locationResTimeChart = chartArray.optJSONArray(cts.chart_data)
                    .optJSONObject(1).optJSONArray(cts.locationResponseTimeChart)!!
            } else if (chartArray.optJSONArray(cts.chart_data).optJSONObject(2).has(cts.locationResponseTimeChart)) {
                locationResTimeChart = chartArray.optJSONArray(cts.chart_data)
                    .optJSONObject(2).optJSONArray(cts.locationResponseTimeChart)!!
            } else if (chartArray.optJSONArray(cts.chart_data).optJSONObject(3).has(cts.locationResponseTimeChart)) {
                locationResTimeChart = chartArray.optJSONArray(cts.chart_data)
                    .optJSONObject(3).optJSONArray(cts.locationResponseTimeChart)!!
            } else if (chartArray.optJSONArray(cts.chart_data).optJSONObject(4).has(cts.locationResponseTimeChart)) {
                locationResTimeChart = chartArray.optJSONArray(cts.chart_data)
                    .optJSONObject(4).optJSONArray(cts.locationResponseTimeChart)!!
            }
            // Nothing is drawn when no entry holds the location chart
            if (locationResTimeChart != null) {
                getResponseTimeByLocationChartDetails(locationResTimeChart)
            }
        }
    }

    private fun renderTransTimeLocationGraph(chartArray: JSONObject) {
        if (chartArray.has(cts.chart_data) && chartArray.optJSONArray(cts.chart_data).toString().contains(cts.locationTransactionTimeChart)) {
            var locationResTimeChart: JSONArray? = null
            // The transaction location chart is looked up in entry 1 of chart_data, or else in
            // entry 2.
            if (chartArray.optJSONArray(cts.chart_data).optJSONObject(1).has(cts.locationTransactionTimeChart)) {
                locationResTimeChart = chartArray.optJSONArray(cts.chart_data)
                    .optJSONObject(1).optJSONArray(cts.locationTransactionTimeChart)
            } else {
                locationResTimeChart = chartArray.optJSONArray(cts.chart_data)
                    .optJSONObject(2).optJSONArray(cts.locationTransactionTimeChart)
            }
            getResponseTimeByLocationChartDetails(locationResTimeChart!!)
        }
    }

    private fun renderTransTimeGraph(chartArray: JSONObject) {
        // Parses the transaction chart in entry 0 of chart_data for selectedLocation. It stores
        // the 95th percentile and average for the limit lines, puts min, max and average in ms
        // into the first pager tab, resets the legend flags to all true, and builds the chart.
        // Throughput and pager setup follow in every case.
        responseTimeThroughputList.clear()
        val responseTimeArray: JSONArray? = if (
            chartArray.optJSONArray(cts.chart_data).optJSONObject(0).has(cts.transactionTimeChart)
        ) {
            chartArray.optJSONArray(cts.chart_data).optJSONObject(0).optJSONArray(cts.transactionTimeChart)
        } else {
            null
        }

        if (responseTimeArray != null && responseTimeArray.length() != 0) {
            val singleResponseTimeObject = responseTimeArray.optJSONObject(0)
            // The series in the response are keyed by location id, so selectedLocation decides
            // which location's data is drawn.
            val obj = singleResponseTimeObject.optJSONObject(selectedLocation)
            val chartDataArray = obj.optJSONArray(cts.chart_data)
            percent95ResponseTime = obj.optJSONArray("95_percentile").get(0).toString().toFloat()
            averageResponseTime = obj.optJSONArray("average").get(0).toString().toFloat()

            val responseWebPojo = WebPojo(
                obj.optJSONArray("min")[0].toString() + " ms",
                obj.optJSONArray("max")[0].toString() + " ms",
                obj.optJSONArray("average")[0].toString() + " ms"
            )

            responseTimeThroughputList.add(responseWebPojo)
            legends = obj.optJSONArray(cts.legends)
            // Update Legend Boolean array here
            if (legends != null) {
                checkedArrayLegends.clear()
                // One flag per legend, all true, so every series starts visible. addLegends then
                // creates one checked row for each.
                for (i in 0 until legends!!.length()) {
                    checkedArrayLegends.add(true)
                }
            }

            getResponseTimeChart(chartDataArray)
        }

        getThroughputAndViewpager(chartArray)
    }

    private fun renderResponseTimeGraph(chartArray: JSONObject) {
        responseTimeThroughputList.clear()
        // Three keys are tried in entry 0 of chart_data, in this order: response-time report
        // chart, response-time chart, step transaction report chart. Without any of them, no main
        // chart is drawn.
        var responseTimeArray: JSONArray? = if (chartArray.has(cts.chart_data) && chartArray.optJSONArray(cts.chart_data).optJSONObject(0).has(cts.responseTimeReportChart)) {
            chartArray.optJSONArray(cts.chart_data).optJSONObject(0).optJSONArray(cts.responseTimeReportChart)
        } else if (chartArray.has(cts.chart_data) && chartArray.optJSONArray(cts.chart_data).optJSONObject(0).has(cts.responseTimeChart)) {
            chartArray.optJSONArray(cts.chart_data).optJSONObject(0).optJSONArray(cts.responseTimeChart)
        } else if (chartArray.has(cts.chart_data) && chartArray.optJSONArray(cts.chart_data).optJSONObject(0).has(cts.stepTransactionReportChart)) {
            chartArray.optJSONArray(cts.chart_data).optJSONObject(0).optJSONArray(cts.stepTransactionReportChart)
        } else {
            null
        }

        if (responseTimeArray != null && responseTimeArray.length() > 0) {
            val singleResponseTimeObject = responseTimeArray.optJSONObject(0)
            val obj = singleResponseTimeObject.optJSONObject(selectedLocation)
            val chartDataArray = obj.optJSONArray(cts.chart_data)
            // Percentile and average change only when their arrays are non-empty; otherwise the
            // values from the previous render stay.
            if (obj.optJSONArray("95_percentile").length() > 0) {
                percent95ResponseTime = obj.optJSONArray("95_percentile").get(0).toString().toFloat()
            }
            if (obj.optJSONArray("average").length() > 0) {
                averageResponseTime = obj.optJSONArray("average").get(0).toString().toFloat()
            }

            // The safe calls turn a missing array into the text "null ms" rather than throwing.
            val responseWebPojo = WebPojo(
                obj?.optJSONArray("min")?.get(0)
                    .toString() + " ms",
                obj?.optJSONArray("max")?.get(0)
                    .toString() + " ms",
                obj?.optJSONArray("average")?.get(0)
                    .toString() + " ms"
            )
            responseTimeThroughputList.add(responseWebPojo)

            getResponseTimeChart(chartDataArray!!)
        }

        getThroughputAndViewpager(chartArray)
    }

    private fun getThroughputAndViewpager(chartArray: JSONObject) {
        // Adds throughput from entry 1 of chart_data for the selected location as a second tab, in
        // KB/sec, then builds the pager. When there are neither response-time stats nor
        // throughput, the pager is hidden.
        if (chartArray.has(cts.chart_data) && chartArray.optJSONArray(cts.chart_data).optJSONObject(1).has(cts.throughputChart)) {
            var throughputArray = chartArray.optJSONArray(cts.chart_data).optJSONObject(1).optJSONArray(cts.throughputChart)

            if (throughputArray != null && throughputArray.length() != 0) {
                val throughputObject = throughputArray.optJSONObject(0)
                val obj = throughputObject.optJSONObject(selectedLocation)
                val responseWebPojo = WebPojo(
                    obj?.optJSONArray("min")?.get(0).toString() + " KB/sec",
                    obj?.optJSONArray("max")?.get(0).toString() + " KB/sec",
                    obj?.optJSONArray(
                        "average"
                    )?.get(0).toString() + " KB/sec"
                )
                responseTimeThroughputList.add(responseWebPojo)
            }
        }
        setViewPager()
    }

    /**
     * Parses rows into list and dateList and rebuilds the entry series. Then, on the UI thread, it
     * shows the legend block for the type, resets the value labels, adds data sets for the checked
     * series and redraws.
     */
    private fun getResponseTimeChart(chartDataArray: JSONArray) {
        list.clear()
        dateList.clear()
        // Initialise DataSet and DataSet Entries
        getDataFromAPI(chartDataArray, dateList, list)
        clearEntries()
        getEntries(list)

        if (activity != null && isAdded) {
            requireActivity().runOnUiThread {
                locationsAdapter!!.notifyDataSetChanged()
                // Update Legends
                if (mtype == "HOMEPAGE") {
                    binding.responseTimeLayout.webPageSpeedLegendBox.visibility = View.VISIBLE
                } else if (listOf(*legendsSet1).contains(mtype)) {
                    binding.responseTimeLayout.websiteLegendBox.visibility = View.VISIBLE
                } else if (mtype == "FTP") {
                    binding.responseTimeLayout.ftpTransferLegendBox.visibility = View.VISIBLE
                } else if (legends == null) {
                    binding.responseTimeLayout.defaultLegendView.visibility = View.VISIBLE
                } else {
                    binding.responseTimeLayout.defaultLegendView.removeAllViews()
                }

                // Transaction types replace the header and checkbox text with the transaction-time
                // string.
                if (listOf(*transactionChart).contains(mtype)) {
                    binding.responseTimeLayout.textViewHeader
                        .setText(appDelegate.getString(R.string.transaction_time))
                    binding.responseTimeLayout.checkbox
                        .setText(appDelegate.getString(R.string.transaction_time))
                }

                binding.responseTime.visibility = View.VISIBLE
                binding.responseTimeLayout.responseTimeChart.visibility = View.VISIBLE
                // The value labels go back to not applicable before the new data sets appear, so a
                // value picked on the old chart does not remain.
                clearTextValues()

                if (listOf(*transactionChart).contains(mtype)) {
                    addLegends()
                }

                addDataSets()

                // The x labels come from the row keys, which are formatted times, in the same
                // order as the entries' x indexes.
                xValues.clear()
                for (i in list.indices) {
                    xValues.add(list[i].key)
                }

                invalidateResponseTimeChart(xValues, dateList, list)
            }
        }
    }

    /**
     * Adds one legend row per series, up to five, because only colors 0 to 4 and entries to
     * entries5 are wired to legends.
     */
    private fun addLegends() {
        if (checkedArrayLegends.size > 0) {
            addLegend(0, colors[0])
        }
        if (checkedArrayLegends.size > 1) {
            addLegend(1, colors[1])
        }
        if (checkedArrayLegends.size > 2) {
            addLegend(2, colors[2])
        }
        if (checkedArrayLegends.size > 3) {
            addLegend(3, colors[3])
        }
        if (checkedArrayLegends.size > 4) {
            addLegend(4, colors[4])
        }
        // The default legend view is shown even when there are no legends to add.
        binding.responseTimeLayout.defaultLegendView.visibility = View.VISIBLE
    }

    private fun getResponseTimeByLocationChartDetails(locationResTimeChart: JSONArray) {
        // Clears the shared location state, parses every series with all flags set to true, builds
        // line sets for the checked series, derives the x labels and redraws the location chart.
        listResTimeLocChart.clear()
        dateListLoc.clear()
        checkedArray.clear()

        addData(locationResTimeChart, listResTimeLocChart, checkedArray)
        setDatasetsForLocGraph(listResTimeLocChart, checkedArray)
        addLocXValues()
        invalidateResponseTimeLocChart(locxValues, dateListLoc)
    }

    private fun addLocXValues() {
        dateListLoc.clear()
        locxValues.clear()
        // Labels come from the first series only; every series has the same timestamps because
        // they are read from one combined array. Needs at least one series, since index 0 throws
        // on an empty list.
        val charData = listResTimeLocChart[0].keyValueList
        for (i in charData.indices) {
            // Timestamps longer than 25 characters go through the CIM time and date formatters,
            // shorter ones through the plain formatters. getChart applies the same rule.
            if (charData[i].key.length > 25) {
                locxValues.add(ZGeneralUtils.formattedCIMTimeFromString(charData[i].key))
                dateListLoc.add(ZGeneralUtils.formattedCIMDateFromString(charData[i].key))
            } else {
                locxValues.add(ZGeneralUtils.formattedTimeFromString(charData[i].key))
                dateListLoc.add(ZGeneralUtils.formattedDateFromString(charData[i].key))
            }
        }
    }



    /**
     * Line sets of the location chart, rebuilt from the checked series by setDatasetsForLocGraph.
     */
    private val locdataSets = ArrayList<ILineDataSet>()














    private fun invalidateResponseTimeLocChart(locxValues : ArrayList<String>, dateListLoc: ArrayList<String>) {
        // invalidate chart
        try {
            if(isAdded && activity != null) {
                // Redraws only when at least one series has data and is checked. With all series
                // unchecked, the previous drawing stays. Errors are recorded as non-fatals.
                if (locdataSets.size > 0) {
                    requireActivity().runOnUiThread {
                        val data = LineData(locxValues, locdataSets)
                        // The 95th percentile line is labeled with its value in ms. The average
                        // line below it has no label.
                        val ll1 = LimitLine(percent95ResponseTimeLoc, "95th Percentile = " + percent95ResponseTimeLoc + " ms")
                        ll1.lineWidth = 1f
                        ll1.textSize = 12f
                        ll1.lineColor = ContextCompat.getColor(appDelegate,
                            R.color.percent95
                        )
                        // average line
                        val avgLimitLine = LimitLine(averageResponseTimeLoc, "")
                        avgLimitLine.lineWidth = 1f
                        avgLimitLine.lineColor = ContextCompat.getColor(
                            appDelegate,
                            R.color.downmon
                        )
                        binding.responseTimeLocChart.data = data
                        binding.responseTimeLocChart.setDescription("")
                        binding.responseTimeLocChart.xAxis.setDrawGridLines(false)
                        binding.responseTimeLocChart.xAxis.position =
                            XAxis.XAxisPosition.BOTTOM
                        binding.responseTimeLocChart.axisLeft.setDrawGridLines(true)
                        binding.responseTimeLocChart.xAxis.axisLineColor =
                            ContextCompat.getColor(
                                appDelegate,
                                R.color.header_color
                            )
                        binding.responseTimeLocChart.xAxis.textColor =
                            ContextCompat.getColor(
                                appDelegate,
                                R.color.desc_color
                            )
                        binding.responseTimeLocChart.axisLeft.axisMinValue = 0f
                        binding.responseTimeLocChart.axisLeft.removeAllLimitLines()
                        binding.responseTimeLocChart.axisLeft.addLimitLine(ll1)
                        binding.responseTimeLocChart.axisLeft.addLimitLine(avgLimitLine)
                        binding.responseTimeLocChart.axisLeft.axisLineColor =
                            ContextCompat.getColor(
                                appDelegate,
                                R.color.header_color
                            )
                        binding.responseTimeLocChart.axisLeft.textColor =
                            ContextCompat.getColor(
                                appDelegate,
                                R.color.desc_color
                            )
                        binding.responseTimeLocChart.axisRight.isEnabled = false
                        binding.responseTimeLocChart.setDrawBorders(false)
                        binding.responseTimeLocChart.setDrawGridBackground(false)
                        // Transaction types get the transaction-time-by-location header.
                        if (mtype in transactionChart) {//set header name to trans...
                            binding.responseTimeLocHeader.text = appDelegate.getString(R.string.transaction_time_by_location)
                        }
                        binding.responseTimeLoc.visibility = View.VISIBLE
                        binding.responseTimeLocChart.visibility = View.VISIBLE
                        binding.responseTimeLocChart.setDrawMarkerViews(true)
                        // The marker gets the date list, so a selected point can show its date.
                        val markerview = CustomMarkerView(AppDelegate.getInstance(), R.layout.marker_view, dateListLoc)
                        binding.responseTimeLocChart.markerView = markerview
                        binding.responseTimeLocChart.setTouchEnabled(true)
                        binding.responseTimeLocChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                            override fun onValueSelected(e: Entry?, dataSetIndex: Int, h: Highlight?) {
                                if (e == null) return
                                // show the selected point's value beside each legend entry
                                for (i in listResTimeLocChart.indices) {
                                    val textView = binding.legendsLayout.findViewWithTag<TextView>("textBox_$i") ?: continue
                                    val points = listResTimeLocChart[i].keyValueList
                                    // When a series is shorter than the selected x index, or its
                                    // value is empty, the row shows not applicable.
                                    val value = if (e.xIndex < points.size) points[e.xIndex].value else ""
                                    textView.text = if (value.isNullOrEmpty()) appDelegate.getString(R.string.notApplicable) else value
                                }
                            }

                            override fun onNothingSelected() {
                            }
                        })
                        // The chart's own legend is off; the checkbox rows in legendsLayout serve
                        // as the legend.
                        binding.responseTimeLocChart.legend.isEnabled = false
                        binding.responseTimeLocChart.invalidate()
                        binding.responseTimeLocChart.animateXY(300, 300)
                    }
                }
            }
        }catch (ex: Exception){
            AppticsNonFatals.recordException(ex)
        }
    }

    private fun setDatasetsForLocGraph(listResTimeLocChart : ArrayList<ResponseLocationChartPojo>, checkedArray : ArrayList<Boolean>) {

        // Builds one unfilled line per checked series. Empty values are skipped, and each kept
        // point stays at its row index, so gaps keep their x position.
        locdataSets.clear()

        val size = listResTimeLocChart.size
        for(i in 0 until size) {

            // checkedArray needs one flag per series, in the same order; addData adds a true flag
            // for each series it creates.
            if(!checkedArray[i]) {// specific attribute is not checked
                continue
            }

            val chart = listResTimeLocChart[i]
            val values = ArrayList<Entry>()
            values.clear()
            val json_array_data = chart.keyValueList
            val len = json_array_data.size
            for (j in 0 until len) {
                if (json_array_data[j].value != "") {
                    val value = json_array_data[j].value.toFloat()
                    values.add(Entry(value,j))
                }
            }
            // A series with no values gets no line set. A single point is drawn as a circle,
            // because a line needs two points.
            if(values.size > 0) {
                val label = chart.label
                val lineDataSet: LineDataSet = LineDataSet(values, label)
                lineDataSet.setDrawFilled(false)
                lineDataSet.setDrawHighlightIndicators(true)
                lineDataSet.lineWidth = 1.5f
                lineDataSet.color = chart.color
                lineDataSet.setDrawCircleHole(false)

                if(values.size == 1) {
                    lineDataSet.setDrawCircles(true)
                    lineDataSet.setCircleColor(chart.color)
                }else{
                    lineDataSet.setDrawCircles(false)
                }

                lineDataSet.highLightColor =
                    ContextCompat.getColor(appDelegate, R.color.gray)
                lineDataSet.setDrawValues(false)
                locdataSets.add(lineDataSet)
            }
        }
    }

    // Adding Data to Chart
    private fun addData(locationResTimeChart: JSONArray, listResTimeLocChart : ArrayList<ResponseLocationChartPojo>, checkedArray : ArrayList<Boolean>) {

        // Each element of locationResTimeChart is an object with one key. That key's value holds
        // label and chart_data, and on the first element also 95_percentile and average, which
        // become the location chart's limit lines.
        val chartDetArray = ArrayList<JSONArray>()
        chartDetArray.clear()

        val legendArray = ArrayList<String>()

        val arrayLength = locationResTimeChart.length()
        for (i in 0 until arrayLength) {
            val json_array = locationResTimeChart[i] as JSONObject
            // Only the first key of each element is read.
            val attribKey = json_array.keys().next()
            val labelObjVal = json_array.getJSONObject(attribKey)

            val label = labelObjVal.optString(cts.label)
            val jsonArray = labelObjVal.getJSONArray(cts.chart_data)
            if(i == 0 && labelObjVal.has("95_percentile")){
                percent95ResponseTimeLoc = (labelObjVal.optJSONArray("95_percentile")).get(0).toString().toFloat()
                averageResponseTimeLoc = (labelObjVal.optJSONArray("average")).get(0).toString().toFloat()
            }

            chartDetArray.add(jsonArray)
            legendArray.add(label)

        }

        val combinedChartArray = com.adventnet.webmon.android.util.ZGeneralUtils.combineChart(chartDetArray)//gives [[key,value1,value2..],...]

        //adding dynamic color
        for(i in chartDetArray.indices){

            val values = ArrayList<KeyValuePOJO>()
            values.clear()
            // Column i+1 of each combined row belongs to series i. Example: a row [t, 120, 95]
            // gives series 0 the value 120 and series 1 the value 95 at time t.
            for (j in 0 until combinedChartArray.length()) {
                val pojo = KeyValuePOJO()
                pojo.key = combinedChartArray.optJSONArray(j).get(0).toString()
                pojo.value = combinedChartArray.optJSONArray(j).get(i+1).toString()
                values.add(pojo)
            }
            val legend = legendArray[i]
            // colors[i] picks the color by series position, so the number of series must not
            // exceed the colors array.
            listResTimeLocChart.add(ResponseLocationChartPojo(legend, colors[i], values))
            checkedArray.add(true)
        }

        // Legend rows are tagged checkBox_i and textBox_i; onCheckedChanged and the value-selected
        // listener find them by these tags. Every row starts checked with not applicable as its
        // value.
        if(isAdded) {

            requireActivity().runOnUiThread {

                //give the array list to the prepared layout
                binding.legendsLayout.removeAllViews()

                val arraySize = listResTimeLocChart.size
                for (i in 0 until arraySize) {
                    val inflater = layoutInflater
                    val bind = DataBindingUtil.inflate<LayoutChartAttributeValueViewBinding>(inflater, R.layout.layout_chart_attribute_value_view, binding.legendsLayout, false)
                    bind.checkBox.tag = "checkBox_$i"
                    bind.checkBox.text = listResTimeLocChart[i].label
                    bind.text.tag = "textBox_$i"
                    bind.checkBox.isChecked = true // initially
                    bind.checkBox.setOnCheckedChangeListener(this@WebMonitorPage)
                    bind.text.text = appDelegate.getString(R.string.notApplicable)
                    bind.checkBox.buttonTintList = ColorStateList.valueOf(listResTimeLocChart[i].color)
                    binding.legendsLayout.addView(bind.view)
                }
            }
        }
    }

    /**
     * Resets the per-phase value labels of the current type before a redraw, so values from an
     * earlier point selection do not remain.
     */
    private fun clearTextValues() {
        if(isAdded) {
            when {
                legendsSet1.contains(mtype) -> {
                    binding.responseTimeLayout.textDns.text = appDelegate.getString(R.string.not_applicable)
                    binding.responseTimeLayout.textConnection.text = appDelegate.getString(R.string.not_applicable)
                    binding.responseTimeLayout.textFirstByte.text = appDelegate.getString(R.string.not_applicable)
                    binding.responseTimeLayout.textDownload.text = appDelegate.getString(R.string.not_applicable)
                    binding.responseTimeLayout.textSSL.text = appDelegate.getString(R.string.not_applicable)
                }
                mtype == "FTP" -> {
                    binding.responseTimeLayout.textFTPConnection.text = appDelegate.getString(R.string.not_applicable)
                    binding.responseTimeLayout.textFTPLogin.text = appDelegate.getString(R.string.not_applicable)
                    binding.responseTimeLayout.textFTPUpload.text = appDelegate.getString(R.string.not_applicable)
                    binding.responseTimeLayout.textFTPDownload.text = appDelegate.getString(R.string.not_applicable)
                }
                mtype == "HOMEPAGE" -> {
                    binding.responseTimeLayout.textWPSDns.text = appDelegate.getString(R.string.not_applicable)
                    binding.responseTimeLayout.textWPSConnection.text = appDelegate.getString(R.string.not_applicable)
                    binding.responseTimeLayout.textWPSFirstByte.text = appDelegate.getString(R.string.not_applicable)
                    binding.responseTimeLayout.textWPSDownload.text = appDelegate.getString(R.string.not_applicable)
                    binding.responseTimeLayout.textWPSPageLoad.text = appDelegate.getString(R.string.not_applicable)
                    binding.responseTimeLayout.textWPSStartRenderer.text = appDelegate.getString(R.string.not_applicable)
                    binding.responseTimeLayout.textWPSDocument.text = appDelegate.getString(R.string.not_applicable)
                }
                legends == null -> {
                    binding.responseTimeLayout.textview.text = appDelegate.getString(R.string.not_applicable)
                }
            }
        }
    }






    // Redraws the response-time chart with its 95th percentile and average lines; selecting a
    // point fills the per-phase value labels for the current monitor type.
    private fun invalidateResponseTimeChart(xAxisList: ArrayList<String>,
                            xAxisListMarker:ArrayList<String>,
                            yAxisValueListMarker: ArrayList<KeyValuePOJO>) {
        // Any exception while setting up the chart is recorded as a non-fatal and the chart is
        // left as it was.
        try {
            // dataSets must already hold the checked series from addDataSets. The x labels and the
            // data sets are paired by index.
            val lineData = LineData(xAxisList, dataSets)

            val percent95ResponseTimeLine =  LimitLine(percent95ResponseTime, "95th Percentile = $percent95ResponseTime ms")
            percent95ResponseTimeLine.lineWidth = 1.0f
            percent95ResponseTimeLine.textSize = 12f
            percent95ResponseTimeLine.lineColor = ContextCompat.getColor(appDelegate, R.color.percent95)

            val averageResponseTimeLine = LimitLine(averageResponseTime,"")
            averageResponseTimeLine.lineWidth = 1.0f
            averageResponseTimeLine.lineColor = ContextCompat.getColor(appDelegate, R.color.downmon)

            binding.responseTimeLayout.responseTimeChart.data = lineData
            binding.responseTimeLayout.responseTimeChart.setDescription("")
            binding.responseTimeLayout.responseTimeChart.xAxis.setDrawGridLines(false)
            binding.responseTimeLayout.responseTimeChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
            binding.responseTimeLayout.responseTimeChart.axisLeft.setDrawGridLines(true)
            binding.responseTimeLayout.responseTimeChart.xAxis.axisLineColor = ContextCompat.getColor(appDelegate, R.color.header_color)
            binding.responseTimeLayout.responseTimeChart.xAxis.textColor = ContextCompat.getColor(appDelegate, R.color.desc_color)
            binding.responseTimeLayout.responseTimeChart.axisLeft.axisMinValue = 0f
            binding.responseTimeLayout.responseTimeChart.axisLeft.removeAllLimitLines()
            binding.responseTimeLayout.responseTimeChart.axisLeft.addLimitLine(percent95ResponseTimeLine)
            binding.responseTimeLayout.responseTimeChart.axisLeft.addLimitLine(averageResponseTimeLine)
            binding.responseTimeLayout.responseTimeChart.axisLeft.axisLineColor = ContextCompat.getColor(appDelegate, R.color.header_color)
            binding.responseTimeLayout.responseTimeChart.axisLeft.textColor = ContextCompat.getColor(appDelegate, R.color.desc_color)
            binding.responseTimeLayout.responseTimeChart.axisRight.isEnabled = false
            binding.responseTimeLayout.responseTimeChart.setDrawBorders(false)
            binding.responseTimeLayout.responseTimeChart.setDrawGridBackground(false)
            // Auto-scaling stays off, so the y axis is not rescaled to the visible points as the
            // chart is zoomed or scrolled.
            binding.responseTimeLayout.responseTimeChart.setAutoScaleMinMaxEnabled(false)
            binding.responseTimeLayout.responseTimeChart.setOnChartValueSelectedListener(object :
                OnChartValueSelectedListener {
                override fun onValueSelected(entry: Entry, dataSetIndex: Int, highlight: Highlight?) {
                    // Columns for URL types: 0 DNS, 1 connection, 2 SSL, 3 first byte, 4 download.
                    // A phase whose checkbox is off shows not applicable. The size check ignores
                    // taps past the last row.
                    if (legendsSet1.contains(mtype)) {
                        if (yAxisValueListMarker.size > entry.xIndex){
                            if (binding.responseTimeLayout.checkBoxDns.isChecked) binding.responseTimeLayout.textDns.text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[0])
                            else binding.responseTimeLayout.textDns.text = appDelegate.getString(R.string.not_applicable)

                            if (binding.responseTimeLayout.checkBoxConnection.isChecked) binding.responseTimeLayout.textConnection.text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[1])
                            else binding.responseTimeLayout.textConnection.text = appDelegate.getString(R.string.not_applicable)

                            if (binding.responseTimeLayout.checkBoxSSL.isChecked) binding.responseTimeLayout.textSSL.text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[2])
                            else binding.responseTimeLayout.textSSL.text = appDelegate.getString(R.string.not_applicable)

                            if (binding.responseTimeLayout.checkBoxFirstByte.isChecked) binding.responseTimeLayout.textFirstByte.text =  String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[3])
                            else binding.responseTimeLayout.textFirstByte.text = appDelegate.getString(R.string.not_applicable)

                            if (binding.responseTimeLayout.checkBoxDownload.isChecked) binding.responseTimeLayout.textDownload.text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[4])
                            else binding.responseTimeLayout.textDownload.text = appDelegate.getString(R.string.not_applicable)
                        }
                    } else if (mtype == "FTP") {
                        // Columns for FTP: 0 connection, 1 login, 2 upload, 3 download.
                        if (yAxisValueListMarker.size > entry.xIndex){
                            if (binding.responseTimeLayout.checkBoxFTPConnection.isChecked) binding.responseTimeLayout.textFTPConnection.text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[0])
                            else binding.responseTimeLayout.textFTPConnection.text = appDelegate.getString(R.string.not_applicable)

                            if (binding.responseTimeLayout.checkBoxFTPLogin.isChecked) binding.responseTimeLayout.textFTPLogin.text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[1])
                            else binding.responseTimeLayout.textFTPLogin.text = appDelegate.getString(R.string.not_applicable)

                            if (binding.responseTimeLayout.checkBoxFTPUpload.isChecked) binding.responseTimeLayout.textFTPUpload.text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[2])
                            else binding.responseTimeLayout.textFTPUpload.text = appDelegate.getString(R.string.not_applicable)

                            if (binding.responseTimeLayout.checkBoxFTPDownload.isChecked) binding.responseTimeLayout.textFTPDownload.text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[3])
                            else binding.responseTimeLayout.textFTPDownload.text = appDelegate.getString(R.string.not_applicable)
                        }
                    } else if (mtype == "HOMEPAGE") {
                        // Columns for HOMEPAGE: 0 DNS, 1 connection, 2 first byte, 3 download, 4
                        // page load, 5 start render, 6 document.
                        if (yAxisValueListMarker.size > entry.xIndex){
                            if (binding.responseTimeLayout.checkBoxWPSDns.isChecked) binding.responseTimeLayout.textWPSDns.text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[0])
                            else binding.responseTimeLayout.textWPSDns.text = appDelegate.getString(R.string.not_applicable)

                            if (binding.responseTimeLayout.checkBoxWPSConnection.isChecked) binding.responseTimeLayout.textWPSConnection.text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[1])
                            else binding.responseTimeLayout.textWPSConnection.text = appDelegate.getString(R.string.not_applicable)

                            if (binding.responseTimeLayout.checkBoxWPSFirstByte.isChecked) binding.responseTimeLayout.textWPSFirstByte.text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[2])
                            else binding.responseTimeLayout.textWPSFirstByte.text = appDelegate.getString(R.string.not_applicable)

                            if (binding.responseTimeLayout.checkBoxWPSDownload.isChecked) binding.responseTimeLayout.textWPSDownload.text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[3])
                            else binding.responseTimeLayout.textWPSDownload.text = appDelegate.getString(R.string.not_applicable)

                            if (binding.responseTimeLayout.checkBoxWPSPageLoad.isChecked) binding.responseTimeLayout.textWPSPageLoad.text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[4])
                            else binding.responseTimeLayout.textWPSPageLoad.text = appDelegate.getString(R.string.not_applicable)

                            if (binding.responseTimeLayout.checkBoxWPSStartRenderer.isChecked) binding.responseTimeLayout.textWPSStartRenderer.text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[5])
                            else binding.responseTimeLayout.textWPSStartRenderer.text = appDelegate.getString(R.string.not_applicable)

                            if (binding.responseTimeLayout.checkBoxWPSDocument.isChecked) binding.responseTimeLayout.textWPSDocument.text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[6])
                            else binding.responseTimeLayout.textWPSDocument.text = appDelegate.getString(R.string.not_applicable)
                        }
                    } else {

                        // Without legends, only the single value of column 0 is shown. With
                        // legends, each transTextBox_i shows column i when that series is checked
                        // and the value is non-empty, and not applicable otherwise.
                        if (legends == null) {
                            if (yAxisValueListMarker.size > entry.xIndex){
                                binding.responseTimeLayout.textview.text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[0])
                            }
                        } else {
                            for (i in 0 until legends!!.length()) {
                                if (yAxisValueListMarker[entry.xIndex].valueList[i] != "" && checkedArrayLegends[i]) {

                                    if (binding.root.findViewWithTag<View?>("transTextBox_$i")!=null) {
                                        binding.root.findViewWithTag<AppCompatTextView>("transTextBox_$i").text = String.format(AppDelegate.instance.getString(R.string.milliseconds), yAxisValueListMarker[entry.xIndex].valueList[i])
                                    }
                                } else {
                                    if (binding.root.findViewWithTag<View?>("transTextBox_$i")!=null) {
                                        (binding.root.rootView.findViewWithTag<AppCompatTextView>("transTextBox_$i")).text = appDelegate.getString(R.string.notApplicable)
                                    }

                                }
                            }
                        }
                    }
                }

                override fun onNothingSelected() {

                }
            })

            binding.responseTimeLayout.responseTimeChart.setDrawMarkerViews(true)
            // The main chart's marker gets dateList, so a selected point shows its date.
            val  markerView = CustomMarkerView(AppDelegate.instance, R.layout.marker_view, xAxisListMarker)
            binding.responseTimeLayout.responseTimeChart.setMarkerView(markerView)
            binding.responseTimeLayout.responseTimeChart.setTouchEnabled(true)
            binding.responseTimeLayout.responseTimeChart.legend.isEnabled = false
            binding.responseTimeLayout.responseTimeChart.invalidate()
            binding.responseTimeLayout.responseTimeChart.animateXY(300, 300)
        } catch (e: Exception) {
            AppticsNonFatals.recordException(e)
        }
    }

    // Chart handling: builds the chart data sets for the selected monitor type, adds legend
    // rows, and fills the chart entries from the fetched response data.




    private fun addDataSets() {
            // Rebuilds dataSets from scratch on each call, from the entry series and the current
            // checkbox or legend flags. Series are added from the last column to the first, so
            // column 1 is the last set in dataSets.
            dataSets.clear()
            when {
                mtype in legendsSet1 -> {
                    // Each fixed checkbox gates its own series, with the same color index the
                    // phase grid uses.
                    if (binding.responseTimeLayout.checkBoxDownload.isChecked) {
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
                // FTP colors: connection index 4, login 2, upload 1, download 6.
                // responseTimeChartColors must have at least seven entries for this branch and for
                // HOMEPAGE.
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
                    // With legends, each of up to five series is added when its flag in
                    // checkedArrayLegends is true, using the color at the same index as its legend
                    // row.
                    if (legends != null || !view.checkBox.isChecked) {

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
     * The row's text is legends[i]. The tag transCheckBox_i ties the checkbox to
     * checkedArrayLegends[i], and transTextBox_i receives the selected point's value.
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

    /**
     * Transaction types keep the API's row order. All other types are read from the last row to
     * the first, so their first list entry is the API's last row. dateList and list grow in the
     * same order.
     */
    @Throws(JSONException::class)
    private fun getDataFromAPI(
        chartDataArray: JSONArray,
        dateList : ArrayList<String> ,
        list: ArrayList<KeyValuePOJO>
    ) {
        list.clear()
        if(mtype in transactionChart){
            for(i in 0..<chartDataArray.length()){
                getChart(chartDataArray, i, dateList, list)
            }
        }else{
            for(i in chartDataArray.length()-1 downTo 0 ){
                getChart(chartDataArray, i, dateList, list)
            }
        }
    }


    /**
     * Turns row i, shaped [timestamp, v1, v2, ...], into a KeyValuePOJO. The key is the formatted
     * time, value is the first column, and valueList holds every column with empty text replaced
     * by not applicable. Example: [t, "120", "", "45"] gives valueList ["120", NA, "45"].
     */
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
        // Timestamps longer than 25 characters use the CIM date and time formatters; shorter ones
        // use the plain formatters.
        if (inside.get(0).toString().length > 25) {
            dateList.add(ZGeneralUtils.formattedCIMDateFromString(inside.get(0).toString()))
            objJson.key=ZGeneralUtils.formattedCIMTimeFromString(inside.get(0).toString())
        } else {
            dateList.add(ZGeneralUtils.formattedDateFromString(inside.get(0).toString()))
            objJson.key=ZGeneralUtils.formattedTimeFromString(inside.get(0).toString())
        }
        objJson.value=inside.get(1).toString()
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
     * All seven series are cleared, even those the current type does not use, so a type change
     * never leaves stale points.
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

    /**
     * Column k of each row goes to the k-th entries list, with the row index as x. Not applicable
     * cells are skipped, so a series can have gaps. Every other value must parse as a float.
     */
    private fun getEntries(list: ArrayList<KeyValuePOJO>) {

        for (i in list.indices) {
            val obj = list.get(i)
            if(obj.valueList.isNotEmpty() && obj.valueList[0] != appDelegate.getString(R.string.notApplicable)){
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


    /**
     * Locations and their status for the global status card. The location name is stored in the
     * outage id field and the status in the type field.
     */
    private var globalStatusList: MutableList<OutagePojo> = ArrayList()
    /**
     * Data sets of the main chart, rebuilt by addDataSets and filled through setDataset.
     */
    private val dataSets: MutableList<ILineDataSet> = ArrayList()

    /**
     * Routes by tag. transCheckBox_n toggles legend n of the main chart, and checkBox_n toggles
     * location n of the location chart. Untagged fixed checkboxes only redraw the main chart,
     * because addDataSets reads their checked state directly.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView.tag!=null) {
            // The tag ends with the index of the checkbox after its prefix
            if (buttonView.tag.toString().contains("transCheckBox_")) {
                // 14 is the length of "transCheckBox_", so the tag "transCheckBox_3" yields index
                // 3.
                val tag = buttonView.tag.toString().substring(14, buttonView.tag.toString().length)
                val id = tag.toInt()
                checkedArrayLegends.set(id, isChecked)
                addDataSets()
                invalidateResponseTimeChart(xValues, dateList, list)
            } else if (buttonView.tag.toString().contains("checkBox_")) {
                // 9 is the length of "checkBox_", so "checkBox_2" yields index 2. The match is
                // case-sensitive, so a transCheckBox_ tag does not reach this branch.
                val tag = buttonView.tag.toString().substring(9, buttonView.tag.toString().length)
                val id = tag.toInt()
                checkedArray.set(id, isChecked)
                setDatasetsForLocGraph(listResTimeLocChart, checkedArray)
                addLocXValues()
                invalidateResponseTimeLocChart(locxValues, dateListLoc)
            }
        }else {
            addDataSets()
            invalidateResponseTimeChart(xValues, dateList, list)
        }
    }

    /**
     * Styles a series as a fully opaque filled area in its color, with no value labels. A series
     * with one point gets a circle so it stays visible. Appends to dataSets, so callers clear that
     * list first.
     */
    private fun setDataset(dataset: LineDataSet, color: Int) {
        dataset.setDrawFilled(true)
        dataset.fillColor=color
        dataset.fillAlpha=255
        dataset.setDrawHighlightIndicators(true)
        dataset.lineWidth=1.5f
        dataset.color=color
        dataset.setDrawCircleHole(false)
        if (dataset.entryCount==1){
            dataset.setDrawCircles(true)
            dataset.setCircleColor(color)
        } else{
            dataset.setDrawCircles(false)
        }
        dataset.setHighLightColor(ContextCompat.getColor(appDelegate,R.color.gray))
        dataset.setDrawValues(false)

        dataSets.add(dataset)
    }

    /**
     * Rebuilds the outage rows on the UI thread from the outages array, leaving out type 5. Up to
     * three rows are inflated; reaching a fourth outage turns on the more link and stops the loop.
     */
    private fun getOutages(outageDetails: JSONObject) {
        if (activity != null && isAdded) {
            requireActivity().runOnUiThread {
                outagesNewList.clear()
                val array = outageDetails.getJSONArray(cts.outages)
                for (i in 0 until array.length()){
                    val jsonObject = array.optJSONObject(i)
                    // Outages of type 5 are not listed
                    if (jsonObject.optInt(cts.type)!=5){
                        val outagePojo = OutagePojo()
                        outagePojo.setOutageId(jsonObject.optString(cts.outage_id))
                        outagePojo.setStartTime(jsonObject.optString(cts.startTime))
                        outagePojo.setEndTime(jsonObject.optString(cts.endTime))
                        outagePojo.setDuration(jsonObject.optString(cts.duration))
                        outagePojo.setReason(jsonObject.optString(cts.reason))
                        outagePojo.setRca(jsonObject.optString(cts.rca))
                        outagePojo.setType(jsonObject.optInt(cts.type))
                        outagesNewList.add(outagePojo)
                    }
                }
                binding.outagesLayout.removeAllViews()
                binding.outagesMore.visibility = View.GONE
                binding.outageView.visibility = View.GONE
                if (outagesNewList.isNotEmpty()) {
                    // Only the first three outages are shown; the rest open through the "more" link
                    var count = 0
                    for (pojo in outagesNewList) {
                        binding.outageView.visibility = View.VISIBLE
                        if (count < 3) {
                            count++
                            val v = layoutInflater.inflate(
                                R.layout.layout_outage_health_status, null
                            )
                            val header:LinearLayout = v.findViewById(R.id.header)
                            val expandedview:LinearLayout = v.findViewById(R.id.expandedView)
                            val rcaReport = v.findViewById<ImageView>(R.id.rca_report_icon)
                            val rcaExpandIcon = v.findViewById<ImageView>(R.id.rca_expand_icon)
                            val outageImage = v.findViewById<ImageView>(R.id.outage_image)
                            val durationTextview = v.findViewById<AppCompatTextView>(R.id.outage_time)
                            val downtimeFrom = v.findViewById<AppCompatTextView>(R.id.downtime_from)
                            val downtimeTo = v.findViewById<AppCompatTextView>(R.id.downtime_to)
                            val tvReason = v.findViewById<AppCompatTextView>(R.id.reason)
                            durationTextview.text = pojo.getDuration()
                            // The RCA icon is hidden when the outage has no RCA. Tapping it opens
                            // the RCA web view for that outage and monitor.
                            if (pojo.getRca() == cts.emptyString && rcaReport != null) {
                                rcaReport.visibility = View.GONE
                            }
                            if (rcaExpandIcon != null) {
                                rcaExpandIcon.visibility = View.VISIBLE
                            }
                            rcaReport.setOnClickListener {
                                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Web_Monitor_Details_RCA_Viewed)
                                    val intent = Intent(activity, WebviewActivity::class.java)
                                    intent.putExtra(cts.outage_id, pojo.getOutageId())
                                    intent.putExtra(cts.monid, monId)
                                    intent.putExtra(cts.action, "RCA")
                                    intent.putExtra(
                                        cts.webview_name,
                                        appDelegate.getString(R.string.rca_title)
                                    )
                                    startActivity(intent)
                            }
                            // Icon by outage type: 0 down, 3 critical, 7 maintenance, 2 trouble.
                            // Other types keep the layout's default image.
                            when (pojo.getType()) {
                                0 -> {
                                    outageImage.setImageDrawable(
                                        ResourcesCompat.getDrawable(
                                            resources,
                                            R.drawable.ic_down_icon, null
                                        )
                                    )
                                }
                                3 -> {
                                    outageImage.setImageDrawable(
                                        ResourcesCompat.getDrawable(
                                            resources,
                                            R.drawable.ic_critical_icon, null
                                        )
                                    )
                                }
                                7 -> {
                                    outageImage.setImageDrawable(
                                        ResourcesCompat.getDrawable(
                                            resources,
                                            R.drawable.ic_maintenance_icon, null
                                        )
                                    )
                                }
                                2 -> {
                                    outageImage.setImageDrawable(
                                        ResourcesCompat.getDrawable(
                                            resources,
                                            R.drawable.ic_trouble_icon, null
                                        )
                                    )
                                }
                            }
                            // Each row starts collapsed. Tapping its header expands or collapses
                            // the details and flips the arrow.
                            if (expandedview!= null){
                                expandedview.visibility = View.GONE
                            }
                            downtimeFrom.text =
                                resources.getString(R.string.from) + ZGeneralUtils.formattedDateFromString(
                                    pojo.getStartTime()
                                )
                            downtimeTo.text =
                                resources.getString(R.string.to) + ZGeneralUtils.formattedDateFromString(
                                    pojo.getEndTime()
                                )
                            if (pojo.getReason() != null) {
                                tvReason.text = pojo.getReason()
                            }
                            header.setOnClickListener{
                                if (expandedview != null && expandedview.visibility == View.GONE) {
                                    ZGeneralUtils.expand(expandedview)
                                    rcaExpandIcon.setImageDrawable(
                                        ResourcesCompat.getDrawable(
                                            resources,
                                            R.drawable.ic_arrow_drop_down_flip, null
                                        )
                                    )
                                } else {
                                    ZGeneralUtils.collapse(expandedview)
                                    rcaExpandIcon.setImageDrawable(
                                        ResourcesCompat.getDrawable(
                                            resources,
                                            R.drawable.ic_arrow_drop_down, null
                                        )
                                    )
                                }
                            }
                            binding.outagesLayout.addView(v)
                        }else {
                            binding.outagesMore.visibility = View.VISIBLE
                            binding.outagesMore.setOnClickListener {
                                startOutages()
                            }
                            break
                        }
                    }
                }else {
                    binding.outageView?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Parses the current-status response only for web monitor types, and only when its body is
     * non-blank and successful. It then builds the status rows on the UI thread.
     */
    private fun getGlobalStatus(currentStatusList: Response<String>) {
        val web_monitors: Array<String> = AppDelegate.getInstance().resources.getStringArray(
            R.array.web_monitors
        )
        if (web_monitors.contains(mtype)) {
            if (isAdded && activity != null) {
                requireActivity().runOnUiThread {
                    if (currentStatusList.body()?.isNotBlank() == true && currentStatusList.isSuccessful){
                        getGlobalStatus(JSONObject(ZGeneralUtils.getDataFromJSONResponse(currentStatusList.body())).optJSONArray(cts.locations))
                    }
                }
            }
        }
    }

    /**
     * Fills globalStatusList and shows up to three locations with a status icon; reaching a fourth
     * turns on the more link and stops the loop. With a null or empty array the card stays hidden.
     */
    private fun getGlobalStatus(locationArray: JSONArray?) {
        globalStatusList.clear()
        if (locationArray != null) {
            for (i in 0 until locationArray.length()) {
                val location = locationArray.optJSONObject(i)
                val outagePojo = OutagePojo()
                outagePojo.setOutageId(location.optString(cts.location_name))
                if (location.has(cts.status)) {
                    outagePojo.setType(location.getInt(cts.status))
                } else {
                    // A location without a status counts as up
                    outagePojo.setType(1)
                }
                globalStatusList.add(outagePojo)
            }
        }
        binding.globalStatusLayout.removeAllViews()
        binding.globalStatusMore.visibility = View.GONE
        binding.globalStatusView.visibility = View.GONE
        if (globalStatusList.isNotEmpty()) {
            var count = 0
            for (pojo in globalStatusList) {
                binding.globalStatusView.visibility = View.VISIBLE
                if (count < 3) {
                    count++
                    val v = layoutInflater.inflate(
                        R.layout.layout_outage_health_status, null
                    )

                    val healthImage = v.findViewById<ImageView>(R.id.outage_image)
                    val time = v.findViewById<AppCompatTextView>(R.id.outage_time)
                    val rootView = v.findViewById<LinearLayout>(R.id.expandedView)
                    val rca = v.findViewById<ImageView>(R.id.rca_report_icon)
                    rootView?.visibility = View.GONE
                    rca?.visibility = View.GONE

                    // The location name is kept in the outage id
                    time.text = pojo.getOutageId()

                    // Status icons: 1 up, 0 down, 7 maintenance, 2 trouble, 3 critical. Other
                    // values keep the layout's default image.
                    if (pojo.getType() == 1){
                        healthImage.setImageDrawable(ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_up_icon,
                            null))
                    } else if (pojo.getType() == 0) {
                        healthImage.setImageDrawable(ResourcesCompat.getDrawable(
                                resources,
                                R.drawable.ic_down_icon,
                                null))
                    }else if (pojo.getType() == 7){
                        healthImage.setImageDrawable(ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_maintenance_icon,
                            null))
                    }else if (pojo.getType() == 2){
                        healthImage.setImageDrawable(ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_trouble_icon,
                            null))
                    }else if (pojo.getType() == 3){
                        healthImage.setImageDrawable(ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_critical_icon,
                            null))
                    }
                    binding.globalStatusLayout.addView(v)
                }else {
                    binding.globalStatusMore.visibility = View.VISIBLE
                    binding.globalStatusMore.setOnClickListener {
                        openGlobalStatus()
                    }
                    break
                }
            }
        }else {
            binding.globalStatusView.visibility = View.GONE
        }
    }

    /**
     * Down, trouble and critical open the full status card with a tinted background and matching
     * icon. Up, maintenance and suspended show only the contracted row and hide info. Any other
     * status leaves the card unchanged.
     */
    private fun setStatusImage() {
        if (activity != null && isAdded) {
            requireActivity().runOnUiThread {
                if (status == cts.troubleCount || status == cts.statusTroubleNo) {
                    binding.statusViewLayout.statusView.visibility = View.VISIBLE
                    binding.statusViewLayout.statusViewContracted.visibility = View.GONE
                    binding.statusViewLayout.bgShadow.setBackgroundColor(
                        ContextCompat.getColor(
                            appDelegate,
                            R.color.trouble_bg
                        )
                    )
                    binding.statusViewLayout.statusIcon.setBackgroundResource(
                        R.drawable.ic_trouble_icon
                    )
                    binding.statusViewLayout.statusIconContracted.setBackgroundResource(
                        R.drawable.ic_trouble_icon
                    )
                } else if (status == cts.statusCriticalNo) {
                    binding.statusViewLayout.statusView.visibility = View.VISIBLE
                    binding.statusViewLayout.statusViewContracted.visibility = View.GONE
                    binding.statusViewLayout.bgShadow.setBackgroundColor(
                        ContextCompat.getColor(
                            appDelegate,
                            R.color.critical_bg
                        )
                    )
                    binding.statusViewLayout.statusIcon.setBackgroundResource(
                        R.drawable.ic_critical_icon
                    )
                    binding.statusViewLayout.statusIconContracted.setBackgroundResource(
                        R.drawable.ic_critical_icon
                    )
                } else if (status == cts.downCount || status == cts.statusDownNo) {
                    binding.statusViewLayout.statusView.visibility = View.VISIBLE
                    binding.statusViewLayout.statusViewContracted.visibility = View.GONE
                    binding.statusViewLayout.bgShadow.setBackgroundColor(
                        ContextCompat.getColor(
                            appDelegate,
                            R.color.down_bg
                        )
                    )
                    binding.statusViewLayout.statusIcon.setBackgroundResource(
                        R.drawable.ic_down_icon
                    )
                    binding.statusViewLayout.statusIconContracted.setBackgroundResource(
                        R.drawable.ic_down_icon
                    )
                } else if (status == cts.upCount || status == cts.statusUpNo) {
                    binding.statusViewLayout.statusView.visibility = View.GONE
                    binding.statusViewLayout.statusViewContracted.visibility = View.VISIBLE
                    binding.statusViewLayout.statusIconContracted.setBackgroundResource(
                        R.drawable.ic_up_icon
                    )
                    info.visibility = View.GONE
                } else if (status == cts.maintenance || status == cts.statusMaintenanceNo) {
                    binding.statusViewLayout.statusView.visibility = View.GONE
                    binding.statusViewLayout.statusViewContracted.visibility = View.VISIBLE
                    binding.statusViewLayout.statusIconContracted.setBackgroundResource(
                        R.drawable.ic_maintenance_icon
                    )
                    info.visibility = View.GONE
                } else if (status == cts.statusSuspendedNo) {
                    binding.statusViewLayout.statusView.visibility = View.GONE
                    binding.statusViewLayout.statusViewContracted.visibility = View.VISIBLE
                    binding.statusViewLayout.statusIconContracted.setBackgroundResource(
                        R.drawable.ic_suspended_icon
                    )
                    info.visibility = View.GONE
                }
            }
        }
    }




    private var downtimeStr = ""


    private fun getTopBandDetails(listTopBand: Response<String>) {
        // An unsuccessful top-band response leaves this whole section untouched. getJSONArray
        // throws when top_band, location_availability or outageDetails is missing.
        if (!listTopBand.isSuccessful) return

        val responseJsonObject =
            JSONObject(ZGeneralUtils.getDataFromJSONResponse(listTopBand.body()))
        val topBand = responseJsonObject.getJSONArray(cts.top_band)
        val locationAvailability = responseJsonObject.getJSONArray(cts.location_availability)

        // status is null until the details load, and then the status image is skipped.
        status?.let { setStatusImage() }
        topBand(topBand)
        showInventoryView()
        val outageDetails = responseJsonObject.getJSONArray(cts.outageDetails)
        // Only the first outageDetails entry is read for outages.
        if (outageDetails.length() > 0) getOutages(outageDetails.getJSONObject(0))
        locationAvailability(locationAvailability)

    }


    /**
     * Works in two parts. The status text is posted to the UI thread. The loop at the end runs at
     * once on the calling thread and stores availabilityStr, downtimeStr and responseTimeStr,
     * which getBenchMark and locationAvailability read.
     */
    private fun topBand(topBand: JSONArray) {
        if (activity != null && isAdded) {
            requireActivity().runOnUiThread {
                if (topBand.length() > 0) {
                    // For down, trouble or critical monitors the additional details text replaces the status message
                    var statuHmsgsetted = false
                    // For down, trouble or critical monitors, the text is taken from the
                    // additional details in top_band entry 2 when that entry exists.
                    if (topBand.length() > 2 && topBand.getJSONObject(2).has(cts.additionalDetails)
                        && (status!!.contains(cts.statusDownNo) || status!!.contains(cts.statusTroubleNo) || status!!.contains(
                            cts.statusCriticalNo
                        ))
                    ) {
                        statuHmsgsetted = true;
                        binding.statusViewLayout.timeValues.text = topBand.getJSONObject(2)
                            .getJSONObject(cts.additionalDetails).optString(cts.value)
                        binding.statusViewLayout.timeValuesContracted.text =
                            topBand.getJSONObject(2).getJSONObject(cts.additionalDetails)
                                .optString(cts.value)
                    }

                    if (!statuHmsgsetted) {
                        val topBandtxt: String
                        // Status codes pick the message, each formatted with the monitor name. Any
                        // code not listed clears the text.
                        when (status) {
                            "0" -> topBandtxt =
                                java.lang.String.format(
                                    AppDelegate.instance
                                        .getString(R.string.Down_Text), monitorName
                                )


                            "1" -> topBandtxt =
                                java.lang.String.format(
                                    AppDelegate.instance
                                        .getString(R.string.Up_Text), monitorName
                                )

                            "2" -> topBandtxt =
                                java.lang.String.format(
                                    AppDelegate.instance
                                        .getString(R.string.Trouble_Text), monitorName
                                )

                            "3" -> topBandtxt =
                                java.lang.String.format(
                                    AppDelegate.instance
                                        .getString(R.string.critical_Text), monitorName
                                )


                            "5" -> topBandtxt =
                                java.lang.String.format(
                                    AppDelegate.instance
                                        .getString(R.string.suspended_Text), monitorName
                                )

                            "7" -> topBandtxt =
                                java.lang.String.format(
                                    AppDelegate.instance
                                        .getString(R.string.Maintenance_Text), monitorName
                                )


                            else -> topBandtxt = ""
                        }
                        binding.statusViewLayout.timeValues.text = topBandtxt
                        binding.statusViewLayout.timeValuesContracted.text = topBandtxt
                    }
                    // The reason text comes from the first top-band entry whenever the band's text
                    // mentions the reason key.
                    if (topBand.length() > 0 && topBand.toString().contains(cts.reason)) {
                        binding.statusViewLayout.downReason.text =
                            topBand.optJSONObject(0).optString(cts.reason)
                    }
                } else {
                    // An empty top band shows only the contracted row, with the monitor name as
                    // text.
                    binding.statusViewLayout.statusView.visibility = View.GONE
                    binding.statusViewLayout.statusViewContracted.visibility = View.VISIBLE
                    binding.statusViewLayout.timeValues.text = monitorName
                    binding.statusViewLayout.timeValuesContracted.text = monitorName
                }

            }
        }
        for (i in 0 until topBand.length()) {
            when (topBand.getJSONObject(i).optString(cts.nameNew)) {
                "Availability" -> {
                    availabilityStr = topBand.getJSONObject(i).optString(cts.value) +
                            topBand.getJSONObject(i).optString(cts.unit)

                }
                "DownTimes" -> {
                    downtimeStr = topBand.getJSONObject(i).optString(cts.value)
                }
                "ReponseTime" -> {
                    // Milliseconds to seconds; falls back to the raw value when it is not numeric
                    responseTimeStr = try {
                        "${topBand.getJSONObject(i).optString(cts.value).replace(
                            "\\s".toRegex(), ""
                        ).replace(
                            ",", ""
                        )
                            .toDouble() / 1000}"

                    } catch (e: NumberFormatException) {
                        // Falls back to the raw text when parsing fails. Example: "1,234" loses
                        // its comma and becomes 1234 / 1000 = "1.234", while a value like "NA"
                        // throws and is kept as it is.
                        topBand.getJSONObject(i).optString(cts.value)
                    }

                }
            }
        }
    }

    /**
     * Id and name of each location row shown, filled alongside the inflated rows.
     */
    private var locationArray: MutableList<KeyValuePOJO> = ArrayList()


    /**
     * For web monitor types, refills the spinner names and the name-to-id map from every entry,
     * then inflates up to three location rows with availability details and a phase bar. Whatever
     * the type, the availability card and its RCA link are filled once both availabilityStr and
     * downtimeStr are set.
     */
    private fun locationAvailability(locationAvailability: JSONArray) {
        if ((activity == null) || !isAdded) return
        requireActivity().runOnUiThread {
            val types = AppDelegate.instance.resources.getStringArray(R.array.web_monitors)
            if (types.contains(mtype)) {
                binding.availabilityAndResponseLayout.removeAllViews()
                locationArray.clear()
                locations.clear()
                val len = locationAvailability.length()
                for (j in 0 until len) {
                    val data = locationAvailability.optJSONObject(j)
                    locations.add(data.optString(cts.nameNew))
                    locationHashMap[data.optString(cts.nameNew)] = data.optString("location_id")
                }
                val length = locationAvailability.length()
                for (m in 0 until length) {
                    val data = locationAvailability.getJSONObject(m)
                    val dataView = DataBindingUtil.inflate<LayoutAvailabilityResponsetimeBinding>(
                        layoutInflater,
                        R.layout.layout_availability_responsetime, null, false
                    )
                    // Only indices 0 to 2 get a row. The more control appears when a fourth
                    // entry (index 3) is reached, and then the loop stops.
                    if (m >= 3) {
                        availabilityAndResponseMore.visibility = View.VISIBLE
                        break
                    } else {
                        val locationObj = KeyValuePOJO()
                        locationObj.key = data.optString("location_id")
                        locationObj.value = data.optString(cts.nameNew)
                        dataView.locationName.text = locationObj.value
                        locationArray.add(locationObj)
                        val responseTimeObj = data.optJSONObject(cts.response_time_split)
                        // The five phase bars share one row by layout weight, so each bar's width
                        // is its share of the total time. Example: DNS 20, connection 30, SSL 0,
                        // first byte 50, download 100 gives DNS 20/200, or 10% of the row.
                        val dnsLayoutParams = dataView.dnsActual.layoutParams as LinearLayout.LayoutParams
                        val connectionLayoutParams = dataView.connectionActual.layoutParams as LinearLayout.LayoutParams
                        val sslLayoutParams = dataView.sslActual.layoutParams as LinearLayout.LayoutParams
                        val firstByteLayoutParams = dataView.firstByteActual.layoutParams as LinearLayout.LayoutParams
                        val downloadLayoutParams = dataView.downloadActual.layoutParams as LinearLayout.LayoutParams
                        binding.availabilityAndResponseView.visibility = View.VISIBLE
                        if (responseTimeObj != null) {
                            // A phase missing from the split counts as "0", giving a zero-weight
                            // bar and the text 0.
                            val dnsStr = if (responseTimeObj.has(cts.dns_time)) {
                                responseTimeObj.optString(cts.dns_time)
                            } else {
                                "0"
                            }
                            val connection = if (responseTimeObj.has(cts.connection_time)) {
                                responseTimeObj.optString(cts.connection_time)
                            } else {
                                "0"
                            }
                            val ssl = if (responseTimeObj.has(cts.ssl_handshake_time)) {
                                responseTimeObj.optString(cts.ssl_handshake_time)
                            } else {
                                "0"
                            }
                            val firstByteStr = if (responseTimeObj.has(cts.firstbyte_time)) {
                                responseTimeObj.optString(cts.firstbyte_time)
                            } else {
                                "0"
                            }
                            val downloadStr = if (responseTimeObj.has(cts.download_time)) {
                                responseTimeObj.optString(cts.download_time)
                            } else {
                                "0"
                            }
                            dnsLayoutParams.weight = dnsStr.toFloat()
                            dataView.dnsActual.layoutParams = dnsLayoutParams
                            connectionLayoutParams.weight = connection.toFloat()
                            dataView.connectionActual.layoutParams = connectionLayoutParams
                            sslLayoutParams.weight = ssl.toFloat()
                            dataView.sslActual.layoutParams = sslLayoutParams
                            firstByteLayoutParams.weight = firstByteStr.toFloat()
                            dataView.firstByteActual.layoutParams = firstByteLayoutParams
                            downloadLayoutParams.weight = downloadStr.toFloat()
                            dataView.downloadActual.layoutParams = downloadLayoutParams

                            val responseTime = responseTimeObj.optString(cts.responsetime)
                            if (responseTime.trim() != "") {
                                dataView.responseTimeTV.text =
                                    String.format(
                                        AppDelegate.instance.getString(R.string.milliseconds),
                                        responseTimeObj.optString(cts.responsetime)
                                    )
                            }
                            dataView.dnsValue.text = dnsStr
                            dataView.connectionValue.text = connection
                            dataView.sslValue.text = ssl
                            dataView.firstByteValue.text = firstByteStr
                            dataView.downloadValue.text = downloadStr
                            dataView.expandView.removeAllViews()
                            // When every phase is "0", the phase color grid is hidden; otherwise
                            // this row's vertical bar and the grid are shown. gridView is shared
                            // by all rows, so the last row processed decides whether it shows.
                            if (dnsStr == "0" && connection == "0" && ssl == "0" && firstByteStr == "0" && downloadStr == "0") {
                                gridView.visibility = View.GONE
                            } else {
                                dataView.availVerticalBar.visibility = View.VISIBLE
                                gridView.visibility = View.VISIBLE
                            }
                        } else {
                            gridView.visibility = View.GONE
                            val responseTime = data.optString(cts.responsetime)
                            if (responseTime.trim() != "") {
                                dataView.responseTimeTV.text =
                                    String.format(
                                        AppDelegate.instance.getString(R.string.milliseconds),
                                        data.optString(cts.responsetime)
                                    )
                            }
                        }
                        // Detail lines in the expandable area, in this order: availability, down
                        // duration, down count, last downtime, response time. A missing last
                        // downtime shows "-".
                        dataList(
                            dataView,
                            appDelegate.getString(R.string.availablity_percentage),
                            data.optString(cts.availPercentage)
                        )
                        dataList(
                            dataView,
                            appDelegate.getString(R.string.down_duration),
                            data.optString(cts.downTimeDuration)
                        )
                        dataList(dataView, appDelegate.getString(R.string.downtimes), data.optString("down_count"))
                        if (data.has("last_down")) {
                            dataList(
                                dataView,
                                appDelegate.getString(R.string.last_downtime),
                                ZGeneralUtils.formattedDateFromString(data.optString("last_down"))
                            )
                        } else {
                            dataList(
                                dataView,
                                appDelegate.getString(R.string.last_downtime),
                                "-"
                            )
                        }
                        // The response time comes from the split when present, else from the entry
                        // itself, else a hyphen.
                        if (responseTimeObj != null) {
                            dataList(
                                dataView,
                                appDelegate.getString(R.string.response_time),
                                responseTimeObj.optString(cts.responsetime)
                            )
                        } else if (data.has("responsetime")) {
                            dataList(
                                dataView,
                                appDelegate.getString(R.string.response_time),
                                data.optString(cts.responsetime)
                            )
                        } else {
                            dataList(
                                dataView,
                                appDelegate.getString(R.string.response_time),
                                appDelegate.getString(R.string.hyphen)
                            )
                        }
                        // The header toggles between the collapsed row, which shows response time,
                        // and the expanded details, which hide it.
                        dataView.header.setOnClickListener {
                            if (dataView.expandView.visibility == View.GONE) {
                                dataView.rcaExpandIcon.setImageDrawable(
                                    ResourcesCompat.getDrawable(
                                        resources,
                                        R.drawable.ic_arrow_drop_down_flip,
                                        null
                                    )
                                )
                                dataView.responseTimeTV.visibility = View.GONE
                                dataView.expandView.visibility = View.VISIBLE
                            } else {
                                dataView.rcaExpandIcon.setImageDrawable(
                                    ResourcesCompat.getDrawable(
                                        resources,
                                        R.drawable.ic_arrow_drop_down,
                                        null
                                    )
                                )
                                dataView.responseTimeTV.visibility = View.VISIBLE
                                dataView.expandView.visibility = View.GONE
                            }
                        }
                        binding.availabilityAndResponseLayout.addView(dataView.view)
                    }
                }
            }
            // The RCA link opens the web view for the outage id from the details response.
            if ((availabilityStr != "") && (downtimeStr != "")) {
                binding.availabilityView.visibility = View.VISIBLE
                binding.availability.text = availabilityStr
                binding.downtime.text = downtimeStr
                if (isRCAPresent) {
                    binding.rcaLine.visibility = View.VISIBLE
                    binding.viewRCA.visibility = View.VISIBLE
                    binding.viewRCA.setOnClickListener {
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Web_Monitor_Details_RCA_Viewed)
                        val intent = Intent(activity, WebviewActivity::class.java)
                        intent.putExtra(cts.outage_id, outageId)
                        intent.putExtra(cts.monid, monId)
                        intent.putExtra(cts.action, "RCA")
                        intent.putExtra(cts.webview_name, appDelegate.getString(R.string.rca_title))
                        startActivity(intent)
                    }
                } else {
                    binding.rcaLine.visibility = View.GONE
                    binding.viewRCA.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Appends one label and value line to a location row's expandable area; the padding values are
     * pixels.
     */
    private fun dataList(dataView: LayoutAvailabilityResponsetimeBinding, key: String, value: String) {
        val view = layoutInflater.inflate(R.layout.header_data_list_1, null, false)
        view.setPadding(0, 20, 0, 20)
        view.findViewById<AppCompatTextView>(R.id.label).text = key
        view.findViewById<AppCompatTextView>(R.id.label_value).text = value
        dataView.expandView.addView(view)
    }

    /**
     * Function to get chart data
     */
    private fun getChartData() {
        // Chart-only request for the current location, period and granularity. Its URL does not
        // match the details URL, so onResponse draws it as a location change.
        load = ZRequestRetrofit.Instance.getResponseString(
            if (transactionChart.contains(mtype) && mtype != "RESTAPISEQ")
                ZGenerateUrls.getTransTimeReportChartPoints(
                    monId, granularity, period, selectedLocation
                )
            else
            ZGenerateUrls.getResponseTimeReportChartPoints(
                monId,
                granularity,
                period,
                selectedLocation
            )
        )
        load.enqueue(this)
    }

    /**
     * Function to refresh data in page
     */
    private fun onRefresh() {
        // Refreshes the spinner's entries, then reloads the whole page from the details request.
        locationsAdapter!!.notifyDataSetChanged()
        getWebMonitorPageData()
    }

    private fun startSettingsPage() {
        // Does nothing until the details have set mtype, or while the monitor is suspended.
        // Request code 1 pairs with the result handling in onActivityResult.
        if (mtype != "" && status != cts.statusSuspendedNo) {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Web_Monitor_Details_Viewed_Setting)
            val intent = Intent(activity, ServerPageSettingsActivity::class.java)
            intent.putExtra(cts.monitorName, monitorName)
            intent.putExtra(cts.monid, monId)
            intent.putExtra(cts.monitor_type, mtype)
            intent.putExtra(cts.monitorStatus, status)
            intent.putExtra("ISWEBSITE", true)
            startActivityForResult(intent, 1)
        }
    }


    // Helpers that open the monitor's detail screens in ListActivity, plus the fragment's
    // teardown and failure callbacks.
    // May still be null when a screen opens; it goes into the extras as is.
    // Stored and sent as a string. It starts at "1" and goes unchanged to every detail screen
    // except Inventory.
    
    private fun startInventory()
    {
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Web_Monitor_Details_Inventory_Viewed)
        
        val start = Intent(getActivity(), ListActivity::class.java)
        start.putExtra(cts.monid, this.monId)
        start.putExtra(cts.action, "Inventory")
        start.putExtra(cts.displayName, appDelegate.getString(R.string.dash_admin_inventory))
        startActivity(start)
    }
    private fun startAvailabilityAndResponseTime()
    {
        // Opened from the more control shown when a fourth location entry is reached.
        val start = Intent(getActivity(), ListActivity::class.java)
        start.putExtra(cts.monid, this.monId)
        start.putExtra(cts.period, this.period)
        start.putExtra(cts.action, "Availability And Response Time")
        start.putExtra(cts.displayName, appDelegate.getString(R.string.availabilityAndResponseTime))
        startActivity(start)
    }
    private fun startLogReport()
    {
        // Opened from the log report link, which is invisible for noLogReportSet types.
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Web_Monitor_Details_Log_Report_Viewed)
        
        val start = Intent(getActivity(), ListActivity::class.java)
        start.putExtra(cts.monid, this.monId)
        start.putExtra(cts.period, this.period)
        start.putExtra(cts.action, "Log Report")
        start.putExtra(cts.displayName, appDelegate.getString(R.string.dash_admin_operations_log_report))
        startActivity(start)
    }
    private fun startOutages()
    {
        // Opened from the more link shown when there are more than three outages.
        val start = Intent(getActivity(), ListActivity::class.java)
        start.putExtra(cts.monid, this.monId)
        start.putExtra(cts.period, this.period)
        start.putExtra(cts.action, "Outages")
        start.putExtra(cts.displayName, appDelegate.getString(R.string.dash_outages))
        startActivity(start)
    }

    private fun openGlobalStatus()
    {
        // Opened from the more link shown when there are more than three locations.
        val start = Intent(getActivity(), ListActivity::class.java)
        start.putExtra(cts.monid, this.monId)
        start.putExtra(cts.period, this.period)
        start.putExtra(cts.action, "GlobalStatus")
        start.putExtra(cts.displayName, appDelegate.getString(R.string.global_status))
        startActivity(start)
    }

    /**
     * Called for failed calls of the details and chart-only requests; zip failures go through the
     * Rx error handler instead. Resets both loading indicators and the refresh flag, then shows
     * the no-network message.
     */
    override fun onFailure(call: Call<String>, t: Throwable)
    {
        if (isAdded && activity != null) {
            requireActivity().runOnUiThread {
                loadingProgress.visibility = View.GONE
                actionBarRefreshLayout.isRefreshing = false
                isPullTorefresh = false
                MobileApiUtil.snackbarMessage(activity as Activity?, appDelegate.getString(R.string.no_network))
            }
        }
    }
    override fun onDestroy()
    {
        // Ends the screen tracking started under the same title in onCreateView.
        AppticsScreenTracker.endUniqueScreen(title)
        super.onDestroy()
    }
}
