/*
 * Shows the detail screen for one SSL certificate monitor: a status banner, the certificate's
 * expiry and issue data, the monitored URL, and up to three outages for a chosen time period.
 * Every load goes through getSSLMonitorPageData, which sends four requests built from monId and
 * period and zips their responses, so the page updates only once all four have answered. Inside
 * the zip, getCurrentStatus runs first and writes the shared status field, which getMonDetails and
 * setStatusImage then read; getOutages rebuilds the outage rows. Pull-to-refresh, the date filter
 * and result code 3 from the settings screen all reload through that same path.
 */
package com.adventnet.webmon.android.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.transition.Fade
import androidx.transition.TransitionManager

import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.activity.ListActivity
import com.adventnet.webmon.android.activity.ServerPageSettingsActivity
import com.adventnet.webmon.android.activity.WebviewActivity
import com.adventnet.webmon.android.databinding.SslDetailsListBinding
import com.adventnet.webmon.android.model.OutagePojo
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.MobileApiUtil
import com.adventnet.webmon.android.util.MobileApiUtil.INSTANCE as MobileApiUtil
import com.adventnet.webmon.android.util.ZGeneralUtils
import com.adventnet.webmon.android.util.ZGenerateUrls
import com.adventnet.webmon.android.util.ZPreferenceUtil
import com.adventnet.webmon.android.util.ZRequestRetrofit
import com.adventnet.webmon.android.views.ActionBarRefreshLayout
import com.zoho.apptics.analytics.AppticsScreenTracker

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

import retrofit2.Response

/**
 * The fragment expects its arguments to carry cts.monitorId and cts.monName, because onCreateView
 * reads them through requireArguments, which throws when no arguments were set.
 */
class SSLDetailsPage : FragmentUtility() {

    lateinit var binding:SslDetailsListBinding
    internal lateinit var nestedScrollView:NestedScrollView
    /**
     * Monitor id taken from the arguments and put into every request URL and into the RCA,
     * inventory, settings and chat calls, so a null here reaches all of them unchanged.
     */
    private var monId:String? = null
    var title:String = Constants.INSTANCE.SSLDetailsPage
    var monitorName:String? = null
    private lateinit var detailsBundle: Bundle
    internal lateinit var loadingProgress:ProgressBar
    internal lateinit var actionBarRefreshLayout: ActionBarRefreshLayout
    /**
     * Set by the swipe listener so that getSSLMonitorPageData drives the swipe spinner instead of
     * loadingProgress; the success and error callbacks clear it again.
     */
    internal var isPullToRefresh = false
    var mFade: Fade? = null
    lateinit var dateFilterGroup: RadioGroup
    lateinit var dateFilterView:CardView
    internal lateinit var noNetwork:View
    /**
     * Status code from the current-status response, written inside the zip before getMonDetails
     * runs. setStatusImage, startSettingsPage and the chat action read it, and it stays null until
     * a load has parsed it.
     */
    var status:String? = null
    var domainName:String? = null
    private lateinit var monDetails:Observable<Response<String>>
    lateinit var role_id:String
    private var mtype = ""
    var downReason:String? = null
    private var outageId = ""
    var url = ""
    var toolbar : Toolbar? = null
    var toolbarTitle: AppCompatTextView? = null
    val cts = Constants.INSTANCE
    private var cliqItem: MenuItem? = null
    /**
     * Stays empty unless the monitor details response has cts.downTime; only the chat action reads
     * it.
     */
    private var downTime = ""
    /**
     * Period code sent with the outage and monitor-details URLs. It starts at "1", the same code
     * the last 24 hours option sets, and each checked date filter option replaces it before the
     * reload.
     */
    private var period = "1"
    private var granularity = "1"
    /**
     * Open state of the filter panel, used by the card click to toggle it; a filter selection sets
     * it back to false before the delayed collapse.
     */
    private var dateFilterExpanded = false
    private lateinit var details: Observable<Response<String>>
    private lateinit var outages: Observable<Response<String>>
    private lateinit var currentStatus: Observable<Response<String>>
    /**
     * Cleared and refilled on every outage response, so it holds the entries of the latest load
     * only, even though at most three of them get rows.
     */
    var outagesNewList: MutableList<OutagePojo> = ArrayList()
    internal lateinit var info:ImageView
    /**
     * Subscription of the current load. It is disposed before a new load subscribes and in
     * onDestroy, so the completion callbacks of an older load do not run.
     */
    private var pageLoad: Disposable? = null


    /**
     * Reads the arguments and sets up the host's toolbar before inflating the binding. Nothing
     * here touches the inflated views, so view lookups and the first load wait for onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppticsScreenTracker.inScreen(title)
        super.onCreateView(inflater, container, savedInstanceState)
        detailsBundle = requireArguments()

        setHasOptionsMenu(true)

        getBundleValues(detailsBundle)
        initActionBar()

        // Kept on the fragment; onCreateOptionsMenu reads the role again into a local of the same
        // name instead of using this field.
        role_id = ZPreferenceUtil.INSTANCE.getRole_id(activity)

        binding = SslDetailsListBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Called after each successful load, not when the menu is created, so until a load finishes
     * the chat item keeps the visibility from the menu resource. The safe call covers a menu that
     * has not been created yet.
     */
    private fun setCliqIconVisible(){
        if (ZPreferenceUtil.INSTANCE.isIncidentChatAvailableForThisUser(activity)){
            cliqItem?.isVisible = true
        }
        else{
            cliqItem?.isVisible = false
        }
    }

    /**
     * Order matters: getAllViewsById assigns the lateinit views noNetwork, loadingProgress and
     * actionBarRefreshLayout, which getSSLMonitorPageData touches on its first lines.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getAllViewsById()
        getSSLMonitorPageData()
    }

    private fun getAllViewsById(){
        actionBarRefreshLayout = binding.dashSwipelayout

        dateFilterView = binding.dateFilterView
        // The toggle is ignored while loadingProgress is visible or the device is offline, so the
        // panel cannot open during a first load. The arrow drawable flips to match the new state.
        dateFilterView.setOnClickListener {
            if(loadingProgress.visibility !=View.VISIBLE){
                if (ZGeneralUtils.INSTANCE.checkConnection(activity)) {
                    if (dateFilterExpanded == false) {
                        binding.dateFilterLayout.dateFilter.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                resources,
                                R.drawable.ic_arrow_drop_down_flip,
                                null
                            )
                        )
                        binding.dateFilterLayout.expandedDateFilter.visibility = View.VISIBLE
                        dateFilterExpanded = true
                    }
                    else {
                        binding.dateFilterLayout.dateFilter.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                resources,
                                R.drawable.ic_arrow_drop_down,
                                null
                            )
                        )
                        binding.dateFilterLayout.expandedDateFilter.visibility = View.GONE
                        dateFilterExpanded = false
                    }
                }
            }
        }

        noNetwork = binding.noNetworkLayout.noNetwork
        loadingProgress = binding.refreshLayout.pgBar
        ZGeneralUtils.INSTANCE.setColorScheme(actionBarRefreshLayout)
        // A swipe during a load that shows loadingProgress stops its spinner at once instead of
        // starting a second set of requests.
        actionBarRefreshLayout.setOnRefreshListener {
            if (loadingProgress.visibility != View.VISIBLE) {
                isPullToRefresh = true
                getSSLMonitorPageData()
            }else {
                actionBarRefreshLayout.isRefreshing = false
            }
        }

        info = binding.statusViewLayout.info
        // Expands the full status card again, with a transition on nestedScrollView. That field is
        // assigned a few lines below, which works because the listener reads it only when clicked.
        info.setOnClickListener {
            TransitionManager.beginDelayedTransition(nestedScrollView)
            binding.statusViewLayout.statusView.visibility = View.VISIBLE
            binding.statusViewLayout.statusViewContracted.visibility = View.GONE
        }

        nestedScrollView = binding.nestedScrollView
        nestedScrollView.viewTreeObserver.addOnScrollChangedListener {
            // The collapse point is the full card's measured height plus 5 pixels. For example, a
            // 300 px card collapses once scrollY reaches 305. This listener only collapses; the
            // card expands again only through the info button or a reload.
            val contentTop: Int = binding.statusViewLayout.statusView.measuredHeight + 5
            if (nestedScrollView.scrollY >= contentTop){
                binding.statusViewLayout.statusViewContracted.visibility = View.VISIBLE
                binding.statusViewLayout.statusView.visibility = View.GONE
            }

        }

        binding.inventoryMore.setOnClickListener {
            startInventory()
        }

        dateFilterGroup = binding.dateFilterLayout.dateFilterGroup
        // Each option sets its label, its granularity and period codes, and logs the choice by
        // name. For example, Last 7 Days sets granularity "3" and period "2". A RadioGroup reports
        // only changes, so tapping the option that is already checked triggers nothing.
        dateFilterGroup.setOnCheckedChangeListener { group, checkedId ->
            when(checkedId){
                R.id.last24hours->{
                    binding.dateFilterLayout.dateText.setText(R.string.last_24_hours)
                    granularity = "1"
                    period = "1"
                    val postdata = HashMap<String,Any>()
                    postdata[cts.filtered_time] = "Last 24 hours"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.SSL_Monitor_Details_Filtered_Time, postdata)
                }
                R.id.last30days->{
                    binding.dateFilterLayout.dateText.setText(R.string.last_30_days)
                    granularity = "4"
                    period = "5"
                    val postdata = HashMap<String,Any>()
                    postdata[cts.filtered_time] = "Last 30 Days"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.SSL_Monitor_Details_Filtered_Time, postdata)
                }
                R.id.last1hours->{
                    binding.dateFilterLayout.dateText.setText(R.string.last_1_hour)
                    period = "0"
                    granularity = "1"
                    val postdata = HashMap<String,Any>()
                    postdata[cts.filtered_time] = "Last 1 hour"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.SSL_Monitor_Details_Filtered_Time, postdata)
                }
                R.id.last12hours->{
                    binding.dateFilterLayout.dateText.setText(R.string.last_12_hours)
                    granularity = "1"
                    period = "18"
                    val postdata = HashMap<String,Any>()
                    postdata[cts.filtered_time] = "Last 12 hours"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.SSL_Monitor_Details_Filtered_Time, postdata)
                }
                R.id.last6hours->{
                    binding.dateFilterLayout.dateText.setText(R.string.last_6_hours)
                    granularity = "1"
                    period = "17"
                    val postdata = HashMap<String,Any>()
                    postdata[cts.filtered_time] = "Last 6 hours"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.SSL_Monitor_Details_Filtered_Time, postdata)
                }
                R.id.last7days->{
                    binding.dateFilterLayout.dateText.setText(R.string.last_7_days)
                    granularity = "3"
                    period = "2"
                    val postdata = HashMap<String,Any>()
                    postdata[cts.filtered_time] = "Last 7 Days"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.SSL_Monitor_Details_Filtered_Time, postdata)
                }
                R.id.today->{
                    binding.dateFilterLayout.dateText.setText(R.string.today)
                    granularity = "1"
                    period = "3"
                    val postdata = HashMap<String,Any>()
                    postdata[cts.filtered_time] = "Today"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.SSL_Monitor_Details_Filtered_Time, postdata)
                }
                R.id.yesterday->{
                    binding.dateFilterLayout.dateText.setText(R.string.yesterday)
                    granularity = "1"
                    period = "4"
                    val postdata = HashMap<String,Any>()
                    postdata[cts.filtered_time] = "Yesterday"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.SSL_Monitor_Details_Filtered_Time, postdata)
                }
                R.id.thismonth->{
                    binding.dateFilterLayout.dateText.setText(R.string.this_month)
                    granularity = "4"
                    period = "13"
                    val postdata = HashMap<String,Any>()
                    postdata[cts.filtered_time] = "This Month"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.SSL_Monitor_Details_Filtered_Time, postdata)
                }
                R.id.lastmonth->{
                    binding.dateFilterLayout.dateText.setText(R.string.last_month)
                    granularity = "4"
                    period = "7"
                    val postdata = HashMap<String,Any>()
                    postdata[cts.filtered_time] = "Last Month"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.SSL_Monitor_Details_Filtered_Time, postdata)
                }
                R.id.thisweek->{
                    binding.dateFilterLayout.dateText.setText(R.string.this_week_1)
                    granularity = "3"
                    period = "11"
                    val postdata = HashMap<String,Any>()
                    postdata[cts.filtered_time] = "This Week(sun-yesterday)"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.SSL_Monitor_Details_Filtered_Time, postdata)
                }
                R.id.thisweek2->{
                    binding.dateFilterLayout.dateText.setText(R.string.this_week_2)
                    granularity = "3"
                    period = "12"
                    val postdata = HashMap<String,Any>()
                    postdata[cts.filtered_time] = "Last Week(sun-sat)"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.SSL_Monitor_Details_Filtered_Time, postdata)
                }
            }
            // The reload runs on every change, even offline, where getSSLMonitorPageData shows the
            // no-network view instead. The panel is marked closed now but stays on screen for 1000
            // ms before it is hidden and the arrow resets.
            getSSLMonitorPageData()
            dateFilterExpanded = false
            Handler().postDelayed({
                binding.dateFilterLayout.dateFilter.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        binding.dateFilterLayout.dateFilter.resources,
                        R.drawable.ic_arrow_drop_down,
                        null
                    )
                )
                binding.dateFilterLayout.expandedDateFilter.visibility = View.GONE
            },1000)
        }
    }

    /**
     * The only load path for the page. Offline, it shows noNetwork, drops the spinner that would
     * have run, and shows a snackbar only for pull-to-refresh. Online, it builds four new requests
     * from monId and the current period, so a changed filter takes effect on the next call.
     */
    private fun getSSLMonitorPageData() {
        if (ZGeneralUtils.INSTANCE.checkConnection(activity)) {
            noNetwork.visibility = View.GONE
            if (isPullToRefresh)
                actionBarRefreshLayout.isRefreshing = true
            else
                loadingProgress.visibility = View.VISIBLE

            details = ZRequestRetrofit.Instance.getResponse(ZGenerateUrls.INSTANCE.getAlarmDetails(monId))

            outages = ZRequestRetrofit.Instance.getResponse(ZGenerateUrls.INSTANCE.getOutagesUrl(monId, period))

            currentStatus = ZRequestRetrofit.Instance.getResponse(ZGenerateUrls.INSTANCE.getCurrentStatus(monId))

            monDetails = ZRequestRetrofit.Instance.getResponse(ZGenerateUrls.INSTANCE.getMonitorDetails(monId, period))


            // zip waits for one response from each of the four sources and calls the lambda once
            // with all of them. The call order inside is relied on: getCurrentStatus sets status
            // before getMonDetails checks it. The lambda sits before observeOn, so it may run off
            // the main thread; that is why each parser posts its view changes with runOnUiThread.
            // Any exception while parsing fails the whole zip and goes to the error callback.
            val observable = Observable.zip<Response<String>,Response<String>,Response<String>,Response<String>,String>(details,outages,currentStatus,monDetails, { listDetails, listOutages, listCurrentStatus, sslMonitorDetails ->
                getCurrentStatus(listCurrentStatus)
                getMonDetails(listDetails,sslMonitorDetails)
                getOutages(listOutages)
                return@zip "Success"

            })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // Disposing the previous subscription first keeps an earlier, slower load from running
            // its completion callback after this one has started.
            pageLoad?.dispose()
            pageLoad = observable.subscribe({
                // Clears whichever indicator this load started, then updates the chat menu item
                // from preferences.
                if (isPullToRefresh) {
                    actionBarRefreshLayout.isRefreshing = false
                    isPullToRefresh = false
                } else {
                    loadingProgress.visibility = View.GONE
                }
                setCliqIconVisible()

            },{
                // On any failure both indicators are cleared, whichever one was started, and the
                // views keep what the last successful load put in them.
                it.printStackTrace()
                actionBarRefreshLayout.isRefreshing = false
                isPullToRefresh = false
                loadingProgress.visibility = View.GONE
            })
        }else{
            if (isPullToRefresh) {
                MobileApiUtil.snackbarMessage(activity, appDelegate.getString(R.string.no_network))
                actionBarRefreshLayout.isRefreshing = false
            }else {
                loadingProgress.visibility = View.GONE
            }
            noNetwork.visibility = View.VISIBLE

        }

    }


    /**
     * Parses only the first element of the outageDetails array. getJSONArray throws when the key
     * is missing, which fails the whole load; an empty array makes outageDetails null and leaves
     * the list empty. Entries of type 5 are skipped. The list and rows are rebuilt on the UI
     * thread, and only while the fragment still has an activity.
     */
    private fun getOutages(listOutages: Response<String>) {
        val attributeDataObject = JSONObject(ZGeneralUtils.INSTANCE.getDataFromJSONResponse(listOutages.body()))
        val outageDetails = attributeDataObject.getJSONArray(cts.outageDetails).optJSONObject(0)
        if (activity!=null) {
            requireActivity().runOnUiThread {
                outagesNewList.clear()
                var counter = 0
                if (outageDetails != null) {
                    val outages = outageDetails.optJSONArray(cts.outages)
                    for (i in 0 until outages.length()) {

                        val x: JSONObject = outages.optJSONObject(i)
                        if (x.optInt(cts.type) != 5) {
                            val newOutagePojo = OutagePojo()
                            newOutagePojo.setOutageId(x.optString(cts.outage_id))
                            newOutagePojo.setStartTime(x.optString(cts.startTime))
                            newOutagePojo.setEndTime(x.optString(cts.endTime))
                            newOutagePojo.setDuration(x.optString(cts.duration))
                            newOutagePojo.setReason(x.optString(cts.reason))
                            newOutagePojo.setRca(x.optString(cts.rca))
                            newOutagePojo.setType(x.optInt(cts.type))
                            outagesNewList.add(newOutagePojo)
                        }

                    }

                }

                // Old rows and the more link are cleared first, so a reload with fewer outages
                // leaves nothing stale. outageView becomes visible only if the loop below runs at
                // least once.
                binding.outagesLayout.removeAllViews()

                binding.outagesMore.visibility = View.GONE

                binding.outageView.visibility = View.GONE
                // Only the first three outages are shown; the rest are reachable through "more"
                for (outage in outagesNewList) {
                    binding.outageView.visibility = View.VISIBLE
                    // For example, with five listed outages, three rows are added; the fourth sets
                    // outagesMore visible and breaks, so the fifth is never read.
                    if (counter < 3) {
                        val inflater = layoutInflater
                        val v = inflater.inflate(R.layout.layout_outage_health_status, null)

                        val header = v.findViewById<View>(R.id.header)  as LinearLayout
                        val expandedView = v.findViewById(R.id.expandedView) as LinearLayout


                        val report = v.findViewById(R.id.rca_report_icon) as ImageView
                        val outageImage = v.findViewById(R.id.outage_image) as ImageView
                        val expandOutage = v.findViewById<View>(R.id.rca_expand_icon) as ImageView
                        val outageTime = v.findViewById<View>(R.id.outage_time) as AppCompatTextView
                        val downTimeFrom = v.findViewById<View>(R.id.downtime_from) as AppCompatTextView
                        val downTimeTo = v.findViewById<View>(R.id.downtime_to) as AppCompatTextView
                        val reason = v.findViewById<View>(R.id.reason) as AppCompatTextView

                        outageTime.text = outage.getDuration()


                        // The RCA icon is hidden when the outage's rca equals cts.emptyString. Its
                        // click opens WebviewActivity with action "RCA", this outage id and the
                        // monitor id.
                        if (outage.getRca() == cts.emptyString) {
                            report.visibility = View.GONE
                        }
                        expandOutage.visibility = View.VISIBLE

                        report.setOnClickListener {
                            val intent = Intent(activity, WebviewActivity::class.java)
                            intent.putExtra(cts.outage_id, outage.getOutageId())
                            intent.putExtra(cts.monid, monId)
                            intent.putExtra(cts.action, "RCA")
                            intent.putExtra(cts.webview_name, appDelegate.getString(R.string.rca_title))
                            startActivity(intent)
                        }
                        // Picks the drawable for types 0, 2, 3 and 7; any other type keeps the
                        // layout's default image.
                        when (outage.getType()) {
                            0 -> {
                                outageImage.setImageDrawable(this@SSLDetailsPage.resources.getDrawable(R.drawable.ic_down_icon))

                            }
                            2 -> {
                                outageImage.setImageDrawable(this@SSLDetailsPage.resources.getDrawable(R.drawable.ic_trouble_icon))

                            }
                            3 -> {
                                outageImage.setImageDrawable(this@SSLDetailsPage.resources.getDrawable(R.drawable.ic_critical_icon))

                            }
                            7 -> {
                                outageImage.setImageDrawable(this@SSLDetailsPage.resources.getDrawable(R.drawable.ic_maintenance_icon))

                            }
                        }


                        // Each row starts collapsed, and the header click below toggles it.
                        expandedView.visibility = View.GONE

                        // The from and to lines put the string resources in front of the formatted
                        // start and end times.
                        downTimeFrom.text = this@SSLDetailsPage.resources.getString(R.string.from) + ZGeneralUtils.INSTANCE.formattedDateFromString(outage.getStartTime())
                        downTimeTo.text = this@SSLDetailsPage.resources.getString(R.string.to) + ZGeneralUtils.INSTANCE.formattedDateFromString(outage.getEndTime())
                        if (outage.getReason() != null){
                            reason.text = outage.getReason()
                        }

                        // The fade transition covers the whole outagesLayout. The expand state is
                        // read from the row's own visibility, and the arrow drawable is swapped
                        // 600 ms after the expand or collapse call.
                        header.setOnClickListener {
                            mFade = Fade(Fade.IN)
                            mFade?.let { it1 -> TransitionManager.beginDelayedTransition(binding.outagesLayout, it1) }
                            if (expandedView.visibility == View.GONE) {
                                ZGeneralUtils.INSTANCE.expand(expandedView)
                                Handler().postDelayed({
                                    expandOutage.setImageDrawable(
                                        ResourcesCompat.getDrawable(
                                            resources,
                                            R.drawable.ic_arrow_drop_down_flip,
                                            null
                                        )
                                    )
                                }, 600)

                            }else{
                                ZGeneralUtils.INSTANCE.collapse(expandedView)
                                Handler().postDelayed({
                                    expandOutage.setImageDrawable(
                                        ResourcesCompat.getDrawable(
                                            resources,
                                            R.drawable.ic_arrow_drop_down,
                                            null
                                        )
                                    )
                                }, 600)

                            }


                        }




                        binding.outagesLayout.addView(v)
                        counter++
                    } else {

                        binding.outagesMore.visibility = View.VISIBLE
                        break
                    }


                }


            }
        }
    }

    /**
     * Builds the validity line and stores status. An attribute value of "-" gives just the
     * Validity label and a dash. Otherwise the value and unit follow: a value of 45 with unit Days
     * gives the label then " - 45 Days". getString throws when status is absent, which fails the
     * whole load.
     */
    private fun getCurrentStatus(currentStatus: Response<String>) {
        val attributeDataObject = JSONObject(ZGeneralUtils.INSTANCE.getDataFromJSONResponse(currentStatus.body()))

        val responseTime = if (attributeDataObject.optString(cts.attribute_value) == "-") {
            appDelegate.getString(R.string.Validity)+" - "
        } else {
            appDelegate.getString(R.string.Validity)+" - "+attributeDataObject.optString(cts.attribute_value) + " " + attributeDataObject.optString(cts.unit)

        }

        status = attributeDataObject.getString(cts.status)

        if (activity!=null && isAdded) {
            requireActivity().runOnUiThread {
                binding.statusViewLayout.timeValues.text = responseTime
                binding.statusViewLayout.timeValuesContracted.text = responseTime
                // This is a substring test against the down, trouble and critical codes that
                // expands the banner. setStatusImage later decides by exact match and may override
                // the visibility set here.
                if (status!!.contains(cts.statusDownNo)||status!!.contains(cts.statusTroubleNo)||status!!.contains(cts.statusCriticalNo)) {
                    binding.statusViewLayout.statusView.visibility = View.VISIBLE
                    binding.statusViewLayout.statusViewContracted.visibility = View.GONE
                }
                else{
                    binding.statusViewLayout.statusView.visibility = View.GONE
                    binding.statusViewLayout.statusViewContracted.visibility = View.VISIBLE
                }

            }
        }
    }
    
    /**
     * Keeps a reference to the chat item for setCliqIconVisible. Settings is hidden for roleId5
     * and roleId10, using a role read fresh from preferences.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.detailspage_menu, menu)
        cliqItem = menu.findItem(R.id.btn_cliq)
        val menuSettings = menu.findItem(R.id.settingsButton)
        val role_id = ZPreferenceUtil.INSTANCE.getRole_id(context)
        if (role_id == cts.roleId5 || role_id == cts.roleId10) {
            menuSettings.isVisible = false
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Both handled items still fall through to super, so the return value is whatever the base
     * class gives. Settings needs a connection. Chat is ignored while loadingProgress is visible,
     * and otherwise it passes the status and downTime cached by the last load.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {


        when {
            item.itemId == R.id.settingsButton -> if (ZGeneralUtils.INSTANCE.checkConnection(activity)) {
                startSettingsPage()
            } else {
                MobileApiUtil.snackbarMessage(activity, appDelegate.getString(R.string.no_network))
            }

            item.itemId == R.id.btn_cliq -> {
                if (loadingProgress.visibility != View.VISIBLE) {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Cliq_Action_From_Monitor_Details)

                    ZGeneralUtils.INSTANCE.checkUserRoleAndScopeEnhancementStatus((activity as AppCompatActivity?)!!, monId, monitorName, status, Constants.INSTANCE.monitorEntity, Constants.INSTANCE.monitorEntity, downTime, loadingProgress,false,AppticsEventDetails.Opened_Chat_From_Monitor_Details)
                }


            }
        }


        return super.onOptionsItemSelected(item)
    }

    /**
     * Does nothing for a suspended monitor; otherwise it opens settings with request code 1, and
     * onActivityResult handles what comes back.
     */
    private fun startSettingsPage() {

        if (status != cts.statusSuspendedNo) {
            val intent = Intent(activity, ServerPageSettingsActivity::class.java)
            intent.putExtra(cts.monitorName, monitorName)
            intent.putExtra(cts.monid, monId)
            intent.putExtra(cts.monitor_type, "SSL")
            intent.putExtra(cts.monitorStatus, status)
            intent.putExtra("ISWEBSITE", true)
            startActivityForResult(intent, 1)
        }
    }




    /**
     * Works on the host activity's toolbar and title views, not this fragment's own layout, and
     * casts the host with !!, so the host must be an AppCompatActivity. It runs after
     * getBundleValues, so monitorName is already set for the title.
     */
    private fun initActionBar(){
        toolbar = activity?.findViewById<View>(R.id.toolbar) as Toolbar?
        toolbarTitle = activity?.findViewById<View>(R.id.toolbarTitle) as AppCompatTextView?
        toolbarTitle?.text = monitorName
        (activity as AppCompatActivity?)!!.setSupportActionBar(toolbar)
        (activity as AppCompatActivity?)!!.supportActionBar?.setDisplayShowHomeEnabled(true)
        (activity as AppCompatActivity?)!!.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * monId and monitorName become null when their keys are absent. When fromPage is present, its
     * value is sent with the viewed event; page!! throws if that key holds null.
     */
    private fun getBundleValues(bundle:Bundle) {
        monId = bundle.getString(cts.monitorId)
        monitorName = bundle.getString(cts.monName)
        if (bundle.containsKey(cts.fromPage)) {
            val page = bundle.getString(cts.fromPage)
            val postData = HashMap<String,Any>()
            postData[cts.fromPage] = page!!
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.SSL_Monitors_Detail_Viewed, postData)
        }

    }

    /**
     * Reads the URL, type, outage id, reason and downTime from the monitor response, and the
     * domain from the SSL response. getString on cts.monitorType and getJSONObject on
     * cts.monitor_details throw when the key is missing, failing the whole load.
     */
    private fun getMonDetails(monDetailsList: Response<String>, sslDetails: Response<String>) {
        val attributeDataObject = JSONObject(ZGeneralUtils.INSTANCE.getDataFromJSONResponse(monDetailsList.body()))
        url = attributeDataObject.optString(cts.serverInfo)
        mtype = attributeDataObject.getString(cts.monitorType)
        outageId = attributeDataObject.optString(cts.outage_id)
        downReason = attributeDataObject.optString(cts.down_reason)

        if (attributeDataObject.has(cts.downTime)) {
            downTime = attributeDataObject.getString(cts.downTime)
        }

        val sslDetailsObject = JSONObject(ZGeneralUtils.INSTANCE.getDataFromJSONResponse(sslDetails.body()))
        domainName = sslDetailsObject.getJSONObject(cts.monitor_details).optString(cts.domain_name)
        if (activity!=null && isAdded) {
            requireActivity().runOnUiThread {
                // Fills the banner through the colon_seperated_text format with domainName and
                // downReason, which optString turns into an empty string when missing.
                binding.statusViewLayout.downReason.text = String.format(AppDelegate.instance.getString(R.string.colon_seperated_text) , domainName, downReason)
                binding.downtimeDetail.text = ZGeneralUtils.INSTANCE.getMonitorDisplayName(context, mtype)
                if (status != null) {
                    setStatusImage()
                }
            // An empty URL leaves downtimeHrs as it was. A non-empty one is shown as text; if
            // isValidUri accepts it, the text is underlined and coloured and a click opens an
            // ACTION_VIEW intent, or a toast when no activity can handle it.
            if(url!=""){
                binding.downtimeHrs.visibility = View.VISIBLE
                binding.downtimeHrs.text = url

                // The cast is made when the row is set up, not on click; it depends on the
                // fragment being attached, which the isAdded check above makes sure of.
                val activityTemp = context as Activity
                if(ZGeneralUtils.INSTANCE.isValidUri(url)){
                    val content = SpannableString(url)
                    content.setSpan(UnderlineSpan(), 0, content.length, 0)
                    binding.downtimeHrs.text = content
                    binding.downtimeHrs.setTextColor(ContextCompat.getColor(appDelegate,R.color.blue_normal))

                    binding.downtimeHrs.setOnClickListener {
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        if (browserIntent.resolveActivity(activityTemp.packageManager) != null) {
                            startActivity(browserIntent)
                        } else {
                            Toast.makeText(context, getString(R.string.no_browser), Toast.LENGTH_SHORT).show()
                        }
                    }


                }
            }
                // The inventory and SSL sections are shown whatever the URL, filled from the same
                // cts.monitor_details object by setDetailsData.
                binding.inventoryView.visibility = View.VISIBLE
                val secondObject = sslDetailsObject.getJSONObject(cts.monitor_details)
                setDetailsData(secondObject)
            }
        }

    }


    /**
     * Only resultCode is checked, not requestCode. Code 2 is passed up to the host with an empty
     * intent and the host finishes. Code 3 reloads this page, and any other code does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            2 -> {
                val intent = Intent()
                requireActivity().setResult(2, intent)
                requireActivity().finish()
            }
            3 -> {
                getSSLMonitorPageData()
            }
        }

    }

    /**
     * Each field falls back to "-" when its key is missing, so a partial certificate object still
     * shows the section.
     */
    private fun setDetailsData(b: JSONObject) {
        binding.expiryDaysView.text = b.optString(cts.days_to_expire, "-")
        binding.expiryDateView.text = b.optString(cts.expiry_date, "-")
        binding.issuedToView.text = b.optString(cts.issued_to, "-")
        binding.issuedDateView.text = b.optString(cts.issue_date, "-")
        binding.sslLayout.visibility = View.VISIBLE

    }

    /**
     * Opens ListActivity in Inventory mode for this monitor.
     */
    private fun startInventory() {
        val intent = Intent(activity, ListActivity::class.java)
        intent.putExtra(cts.monid, monId)
        intent.putExtra(cts.action, "Inventory")
        intent.putExtra(cts.displayName, appDelegate.getString(R.string.dash_admin_inventory))
        startActivity(intent)
    }

    /**
     * Maps the exact status code to the banner. Trouble, critical and down expand it and colour
     * its shadow; up, maintenance and suspended collapse it, set only the small icon and hide the
     * info button. A status that matches none of these leaves the views as getCurrentStatus set
     * them. It is called from inside a UI-thread block, where runOnUiThread runs its body at once.
     */
    private fun setStatusImage(){
        if (activity!=null && isAdded) {
            requireActivity().runOnUiThread {
                if (status == cts.troubleCount || status == cts.statusTroubleNo) {
                    binding.statusViewLayout.statusView.visibility = View.VISIBLE
                    binding.statusViewLayout.statusViewContracted.visibility = View.GONE
                    binding.statusViewLayout.bgShadow.setBackgroundColor(ContextCompat.getColor(appDelegate, R.color.trouble_bg))
                    binding.statusViewLayout.statusIcon.setBackgroundResource(R.drawable.ic_trouble_icon)
                    binding.statusViewLayout.statusIconContracted.setBackgroundResource(R.drawable.ic_trouble_icon)
                } else if (status == cts.statusCriticalNo) {
                    binding.statusViewLayout.statusView.visibility = View.VISIBLE
                    binding.statusViewLayout.statusViewContracted.visibility = View.GONE
                    binding.statusViewLayout.bgShadow.setBackgroundColor(ContextCompat.getColor(appDelegate, R.color.critical_bg))
                    binding.statusViewLayout.statusIcon.setBackgroundResource(R.drawable.ic_critical_icon)
                    binding.statusViewLayout.statusIconContracted.setBackgroundResource(R.drawable.ic_critical_icon)
                } else if (status == cts.downCount || status == cts.statusDownNo) {
                    binding.statusViewLayout.statusView.visibility = View.VISIBLE
                    binding.statusViewLayout.statusViewContracted.visibility = View.GONE
                    binding.statusViewLayout.bgShadow.setBackgroundColor(ContextCompat.getColor(appDelegate, R.color.down_bg))
                    binding.statusViewLayout.statusIcon.setBackgroundResource(R.drawable.ic_down_icon)
                    binding.statusViewLayout.statusIconContracted.setBackgroundResource(R.drawable.ic_down_icon)
                } else if (status == cts.upCount || status == cts.statusUpNo) {
                    binding.statusViewLayout.statusView.visibility = View.GONE
                    binding.statusViewLayout.statusViewContracted.visibility = View.VISIBLE
                    binding.statusViewLayout.statusIconContracted.setBackgroundResource(R.drawable.ic_up_icon)
                    info.visibility = View.GONE
                } else if (status == cts.maintenance || status == cts.statusMaintenanceNo) {
                    binding.statusViewLayout.statusView.visibility = View.GONE
                    binding.statusViewLayout.statusViewContracted.visibility = View.VISIBLE
                    binding.statusViewLayout.statusIconContracted.setBackgroundResource(R.drawable.ic_maintenance_icon)
                    info.visibility = View.GONE
                } else if (status == cts.statusSuspendedNo) {
                    binding.statusViewLayout.statusView.visibility = View.GONE
                    binding.statusViewLayout.statusViewContracted.visibility = View.VISIBLE
                    binding.statusViewLayout.statusIconContracted.setBackgroundResource(R.drawable.ic_suspended_icon)
                    info.visibility = View.GONE
                }
            }
        }
    }



    /**
     * Ends the screen tracking that onCreateView started with the same title, and disposes any
     * load still running.
     */
    override fun onDestroy() {
        AppticsScreenTracker.endUniqueScreen(title)
        pageLoad?.dispose()
        super.onDestroy()
    }


}
