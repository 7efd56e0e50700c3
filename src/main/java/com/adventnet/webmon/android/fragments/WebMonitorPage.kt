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

class WebMonitorPage : FragmentUtility(), Callback<String>,
    CompoundButton.OnCheckedChangeListener {
    var toolbar: Toolbar? = null
    lateinit var role_id: String
    internal lateinit var info: ImageView
    private var selectedLocationStr = ""
    val list = java.util.ArrayList<KeyValuePOJO>()
    private var load: Call<String>? = null
    var toolbarTitle: AppCompatTextView? = null
    private var topBand: Observable<Response<String>>? = null
    private var chart: Observable<Response<String>>? = null
    private var currentStatus: Observable<Response<String>>? = null
    private var benchmark: Observable<Response<String>>? = null
    lateinit var pager: CustomViewPager
    private var tabLayout: TabLayout? = null
    private var monId: String? = null
    var monitorName: String? = null
    private var viewPagerAdapter: ViewPagerAdapter? = null
    private var cliqItem: MenuItem? = null
    var outagesNewList: List<OutagePojo> = java.util.ArrayList()
    private var locationColorCodesList: ArrayList<KeyValuePOJO> = ArrayList<KeyValuePOJO>()
    private var globalStatusList: List<OutagePojo> = java.util.ArrayList()
    private var mtype: String? = ""

    lateinit var availabilityAndResponseMore: AppCompatTextView

    lateinit var binding: LayoutWebMonitorDetailsBinding
    private var outageId: String? = ""
    var url: String = ""
    val cts: Constants = Constants.INSTANCE
    /**
     * period and granularity both start at "1" until a date filter is picked.
     */
    private var period = "1"
    private var locationArray: List<KeyValuePOJO> = java.util.ArrayList()
    var status: String? = null
    private var availabilityStr: String? = ""
    private var downtimeStr: String? = ""
    private var responseTimeStr = ""
    private var granularity = "1"
    /**
     * Nullable, but it starts as false, meaning the date filter is collapsed.
     */
    private var dateFilterExpanded: Boolean? = false
    private var responseTimeRank = 1
    private var availabilityRank = 1
    lateinit var dateFilterView: CardView

    // To hold incoming bundle
    private lateinit var detailsBundle: Bundle

    private var dateFilterGroup: RadioGroup? = null
    internal var isPullTorefresh = false

    internal lateinit var actionBarRefreshLayout: ActionBarRefreshLayout
    internal lateinit var noNetwork: View
    internal lateinit var nestedScrollView: NestedScrollView
    internal lateinit var loadingProgress: ProgressBar

    internal lateinit var spinner: Spinner

    private var logReportVew: AppCompatTextView? = null

    private val entries = ArrayList<Entry>()
    private val entries2 = ArrayList<Entry>()
    private val entries3 = ArrayList<Entry>()
    private val entries4 = ArrayList<Entry>()
    private val entries5 = ArrayList<Entry>()
    private val entries6 = ArrayList<Entry>()
    private val entries7 = ArrayList<Entry>()

    private val dataSets: List<ILineDataSet> = ArrayList()
    private val locdataSets: List<ILineDataSet> = ArrayList()

    private lateinit var gridView: RecyclerView
    var adapter: ColorAdapter? = null
    internal lateinit var mLayoutManager: RecyclerView.LayoutManager

    private lateinit var responseTimeChartColors: IntArray
    private lateinit var colors: IntArray

    private val xValues = ArrayList<String?>()
    private val locxValues = ArrayList<String?>()

    private val dateList = java.util.ArrayList<String>()
    private val responseTimeThroughputList = java.util.ArrayList<WebPojo>()
    internal val listResTimeLocChart = java.util.ArrayList<ResponseLocationChartPojo>()

    var legends: JSONArray? = null

    private var averageResponseTime = 0f
    private var percent95ResponseTime = 0f

    private var averageResponseTimeLoc = 0f
    private var percent95ResponseTimeLoc = 0f
    private val dateListLoc = java.util.ArrayList<String>()
    internal val checkedArray = java.util.ArrayList<Boolean>()
    private val checkedArrayLegends = java.util.ArrayList<Boolean>()
    private var isRCAPresent = false

    var locationsAdapter: ProjectListAdapter? = null
    private var locations = java.util.ArrayList<String>()
    private var selectedLocation: String? = null

    val locationHashMap = HashMap<String, String>()
    private val legendsSet1 = arrayOf("URL", "RESTAPI", "SOAP")

    private val urlSet =
        arrayOf("URL", "RESTAPI", "SOAP", "HOMEPAGE")

    private val benchMarkMonitors =
        arrayOf("URL", "HOMEPAGE", "REALBROWSER", "URL-SEQ", "RESTAPISEQ")

    private val noLogReportSet = arrayOf("DOMAINEXPIRY")

    private val transactionChart =
        arrayOf("REALBROWSER", "URL-SEQ", "RESTAPISEQ")

    private var downTime = ""
    /**
     * title is also the screen name sent to analytics.
     */
    var title: String = cts.webMonitorPage
    /**
     * This is read once, when the fragment is constructed, and not read again later.
     */
    var ifWebUpTimePack: Boolean? = ZPreferenceUtil.INSTANCE.ifWebUpTimePack()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The screen is reported to analytics under title before any view is built.
        AppticsScreenTracker.inScreen(title)
        super.onCreateView(inflater, container, savedInstanceState)
        colors = AppDelegate.instance.resources.getIntArray(R.array.chart_mixed_colors)
        responseTimeChartColors = AppDelegate.instance.resources.getIntArray(R.array.responseTime_colors)
        // requireArguments() throws if the fragment was created without arguments, so this screen
        // can't open without a bundle.
        detailsBundle = requireArguments()
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true)
        // This must run before initActionBar(), which puts monitorName into the toolbar title.
        getBundleValues(detailsBundle)
        initActionBar()
        role_id = ZPreferenceUtil.INSTANCE.getRole_id(activity)
        // The binding is inflated last and not attached to container; the host attaches the
        // returned root.
        binding = LayoutWebMonitorDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Views are looked up here, after onCreateView has inflated the binding, and before any
        // data is loaded into them.
        getAllViewsById()
        getWebMonitorPageData()
    }

    // Reads the monitor details and reports the screen visit with its source page
    private fun getBundleValues(detailsBundle: Bundle) {
        monId = detailsBundle.getString(cts.monitorId)
        monitorName = detailsBundle.getString(cts.monName)
        if (detailsBundle.containsKey(cts.fromPage)) {
            // If the key is present but holds null, the !! throws.
            val fromPage = detailsBundle.getString(cts.fromPage)!!
            val map = HashMap<String, String>()
            map[cts.fromPage] = fromPage
            // The monitor type goes into the event only when the bundle carries it, so the map
            // holds one or two entries.
            if (detailsBundle.containsKey(cts.mType)) {
                map[cts.monitorType] = detailsBundle.getString(cts.mType)!!
            }
            // The details-viewed event is sent only when the source page is known; without
            // cts.fromPage nothing is reported.
            AppticsEventDetails.INSTANCE.sendEventToApptics(
                AppticsEventDetails.Web_Monitor_Details_Viewed,
                map
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 2 from a launched screen is passed on to whoever started this activity, and
        // this activity then closes too.
        if (resultCode == 2) {
            val intent = Intent()
            requireActivity().setResult(2, intent)
            requireActivity().finish()
        }
    }

    private fun initActionBar() {
        // The toolbar belongs to the host activity's layout, not this fragment's. If it is
        // missing, toolbar stays null.
        toolbar = activity?.findViewById(R.id.toolbar)
        val view: AppCompatTextView? = activity?.findViewById(R.id.toolbarTitle)
        toolbarTitle = view
        // The title text is cleared when monitorName is null, because TextView treats null text as
        // empty.
        view?.text = monitorName
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.detailspage_menu, menu)
        // The chat item is kept in a field because menu items exist only once the menu has been
        // inflated.
        cliqItem = menu.findItem(R.id.btn_cliq)
        val item = menu.findItem(R.id.settingsButton)
        val roleId = ZPreferenceUtil.INSTANCE.getRole_id(context)
        // Users with role 5 or 10 don't see the settings button; all other roles do.
        if (roleId == cts.roleId5 || roleId == cts.roleId10) {
            item.isVisible = false
        }
        super.onCreateOptionsMenu(menu, menuInflater)
    }
}
