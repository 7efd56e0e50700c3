/*
 * Shows the monitors and monitor groups that have anomalies in a chosen time period; the data is
 * fetched from the server with Retrofit and filtered on the device. A fetch enqueues a call with
 * this fragment as its callback. onResponse parses the JSON into anomalydetailsList, which holds
 * every entry, then builds typeFilteredList by keeping only the severities whose check flags are
 * set, and the adapter shows that list. Search narrows typeFilteredList by display name for
 * display only, while the type dialog rebuilds typeFilteredList from anomalydetailsList when it
 * closes. Changing the date filter sets period and refetches, and tapping an item opens the detail
 * screen with that period.
 */
package com.adventnet.webmon.android.fragments

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.Interfaces.ClickListener
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.activity.AnomalyDetailActivity
import com.adventnet.webmon.android.activity.NavigationDrawerBaseActivity
import com.adventnet.webmon.android.adapter.AnomalyDashboardAdapter
import com.adventnet.webmon.android.databinding.AnomalyDashboardBinding
import com.adventnet.webmon.android.model.AnomalyDetail
import com.adventnet.webmon.android.model.AnomalyInfo
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.MobileApiUtil
import com.adventnet.webmon.android.util.MobileApiUtil.INSTANCE as MobileApiUtil
import com.adventnet.webmon.android.util.ZGeneralUtils
import com.adventnet.webmon.android.util.ZGeneralUtils.INSTANCE as ZGeneralUtils
import com.adventnet.webmon.android.util.ZGenerateUrls
import com.adventnet.webmon.android.util.ZGenerateUrls.INSTANCE as ZGenerateUrls
import com.adventnet.webmon.android.util.ZRequestRetrofit
import com.adventnet.webmon.android.util.ZUrlUtils
import com.adventnet.webmon.android.util.ZUrlUtils.INSTANCE as ZUrlUtils
import com.adventnet.webmon.android.views.ActionBarRefreshLayout
import com.zoho.apptics.analytics.AppticsScreenTracker
import com.zoho.apptics.crash.AppticsNonFatals

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AnomalyDashboard : FragmentUtility(), Callback<String>, ClickListener,
    SearchView.OnQueryTextListener {
    /**
     * These lateinit views are assigned in onCreateView, so any callback that reaches them before
     * that throws an UninitializedPropertyAccessException.
     */
    lateinit var loadingProgress: View
    lateinit var anomalyListRecyclerView: RecyclerView
    /**
     * menuItem, searchView and autoCompleteTextView are assigned only in onCreateOptionsMenu, and
     * only while the fragment is added.
     */
    lateinit var menuItem: MenuItem
    lateinit var emptyView: View
    lateinit var nomonitorview: TextView
    lateinit var actionBarRefreshLayout: ActionBarRefreshLayout
    /**
     * Holds the most recent request started by fetchAnomalyDataFromServer; each new fetch replaces
     * it.
     */
    lateinit var call: Call<String>
    /**
     * Set in onAttach; the type filter dialog is built with it.
     */
    lateinit var fragmentContext: Context
    /**
     * Every parsed entry from the last successful response, before severity filtering; the type
     * dialog rebuilds typeFilteredList from this list.
     */
    val anomalydetailsList: ArrayList<AnomalyDetail> = arrayListOf()
    lateinit var searchView: SearchView
    /**
     * Last text passed to onQueryTextChange; onCreateOptionsMenu puts it back into the search view
     * if search was open when the menu was rebuilt.
     */
    var strValSearch: String? = null
    /**
     * Set only by onSearchOpened and cleared by onSearchClosed. While it is true, taps on the date
     * filter card do nothing.
     */
    var isSearchOpen = false
    lateinit var autoCompleteTextView: AutoCompleteTextView
    lateinit var dateFilterView: CardView
    lateinit var dateFilterGroup: RadioGroup
    /**
     * Tracks whether the date filter's expanded panel is showing, so a tap on the card toggles it.
     */
    private var dateFilterExpanded: Boolean = false
    /**
     * Severity filter flags for "Confirmed", "Info" and "Likely". They are applied when a response
     * is parsed and when the type dialog closes. All start true, and onCreateView turns off Info
     * and Likely when certain launch arguments are present.
     */
    var confirmedIsChecked: Boolean = true
    var infoIsChecked: Boolean = true
    var likelyIsChecked: Boolean = true
    /**
     * Nullable because it exists only after the options menu is inflated; the safe calls make
     * search open and close work before that.
     */
    private var typeMenu: MenuItem? = null
    /**
     * The list the adapter is built on: entries from anomalydetailsList restricted to the checked
     * severities. Search filters a copy of it for display and leaves this list unchanged.
     */
    val typeFilteredList: ArrayList<AnomalyDetail> = arrayListOf()
    var cts: Constants = Constants.INSTANCE
    /**
     * Period code sent to the URL builder and passed to the detail screen; the date radio buttons
     * replace it, and it starts as "1", the same code the 24-hour option sets.
     */
    var period: String = "1"
    /**
     * Always "All"; passed unchanged to the detail screen.
     */
    val severity: String = "All"
    /**
     * Screen name used to start screen tracking in onCreateView and end it in onDestroy.
     */
    var title: String = cts.anomalyDashboard

    val binding: AnomalyDashboardBinding by lazy {
        DataBindingUtil.setContentView(
            requireActivity(), R.layout.anomaly_dashboard
        )
    }

    /**
     * Clears focus from the search text field, which on most devices also hides the keyboard.
     * Returning false leaves the SearchView to its default submit handling.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        autoCompleteTextView.clearFocus()
        return false
    }

    /**
     * Filters typeFilteredList by display name, ignoring case and surrounding spaces, and shows
     * the matches without changing typeFilteredList itself. Example: the text " api " becomes
     * "api", which matches "My API check". When anomalydetailsList is empty, nothing on screen
     * changes. Returning false leaves the SearchView's default handling in place.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        strValSearch = newText
        if (anomalydetailsList.isNotEmpty()) {
            if (typeFilteredList.isNotEmpty()) {
                // Empty or null text restores the whole type-filtered list; onSearchClosed depends
                // on this case by passing "".
                if (newText.isNullOrEmpty()) {
                    setEmptyView(false)
                    (anomalyListRecyclerView.adapter as AnomalyDashboardAdapter).updateList(
                        typeFilteredList
                    )
                } else {
                    val newList = typeFilteredList.filter { displayName ->
                        displayName.displayName.contains(newText.trim(), true)
                    }
                    if (newList.isEmpty()) {
                        setEmptyView(
                            true,
                            AppDelegate.instance.getString(R.string.no_results_found)
                        )
                    } else {
                        setEmptyView(false)
                        (anomalyListRecyclerView.adapter as AnomalyDashboardAdapter).updateList(
                            newList
                        )
                    }
                }
            } else {
                // Data exists but no entry has a checked severity, so the message is the same one
                // shown after parsing.
                setEmptyView(
                    true,
                    AppDelegate.instance.getString(R.string.no_anomalies_occured)
                )
            }
        }
        return false
    }

    /**
     * Clicks are ignored while the centre progress view shows. During a swipe refresh that view
     * stays GONE, so clicks still go through.
     */
    override fun itemClicked(view: View?, position: Int) {
        if (loadingProgress.visibility == View.GONE) {
            if (ZGeneralUtils.checkConnection(activity)) {
                val intent = Intent(activity, AnomalyDetailActivity::class.java)
                // Reads from the adapter's own list instead of typeFilteredList, so the position
                // matches the row shown even while a search narrows the list.
                val anomalyDetail: AnomalyDetail =
                    ((anomalyListRecyclerView.adapter) as AnomalyDashboardAdapter).anomalyList[position]
                intent.putExtra(cts.displayName, anomalyDetail.displayName)
                intent.putExtra(cts.period, period)
                intent.putExtra(cts.severity, severity)
                // Groups and single monitors send their id under different keys, together with the
                // isGroup flag that tells the detail screen which key to read.
                if (anomalyDetail.isGroup) {
                    intent.putExtra(cts.isGroup, true)
                    intent.putExtra(cts.groupId, anomalyDetail.id)
                } else {
                    intent.putExtra(cts.isGroup, false)
                    intent.putExtra(cts.monitorId, anomalyDetail.id)
                }
                startActivity(intent)
            } else {
                MobileApiUtil.snackbarMessage(
                    activity,
                    AppDelegate.instance.getString(R.string.no_network)
                )
            }
        }
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        try {
            // The view check makes the callback leave the views alone once the fragment's view
            // is gone; a failure that arrives while the fragment is hidden still ends the loading.
            if (view != null) {
                loadingProgress.visibility = View.GONE
                setEmptyView(
                    true,
                    AppDelegate.instance.getString(R.string.connection_error)
                )
                if (actionBarRefreshLayout.isRefreshing) {
                    actionBarRefreshLayout.isRefreshing = false
                }
            }
        } catch (ex: Exception) {
            // Any exception thrown while updating the views is recorded as a non-fatal report and
            // otherwise ignored.
            AppticsNonFatals.recordException(ex)
        }
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        // The response is handled whenever the fragment still has its view, so a response that
        // arrives while the fragment is hidden still updates the lists and the progress view.
        if (view != null) {
            // Stops the swipe spinner before looking at the result, so it ends on success, on an
            // error response and on a parse failure.
            if (actionBarRefreshLayout.isRefreshing) {
                actionBarRefreshLayout.isRefreshing = false
            }
            if (response.isSuccessful) {
                try {
                    // Both lists are cleared before parsing, so an exception part way through
                    // leaves them holding only what was parsed before it.
                    anomalydetailsList.clear()
                    typeFilteredList.clear()

                    val result = response.body()
                    val json = JSONObject(result)
                    // The body is parsed only when checkMessage accepts the JSON.
                    if (ZUrlUtils.checkMessage(json)) {
                        // optJSONObject returns null for a missing key, so a response without
                        // these objects throws on the next call, and the catch below records that
                        // exception.
                        val jsonData = json.optJSONObject(cts.data).optJSONObject(cts.anomalySummary)
                        if (jsonData.has(cts.monitors)) {
                            val monitorsArray = jsonData.optJSONArray(cts.monitors)
                            // Each monitor with at least one of the keys "1", "2" or "3" in its
                            // anomaly info becomes one AnomalyDetail, with one AnomalyInfo per key
                            // present. The key is stored as given, along with the count and the
                            // severity string. Example: a monitor whose info has only "2", with
                            // count 4 and severity "Likely", gives an entry with the single info
                            // ("2", 4, "Likely").
                            for (monitorItr in 0 until monitorsArray.length()) {
                                val jsonMonitors = monitorsArray.optJSONObject(monitorItr)
                                val jsonAnomalyInfo = jsonMonitors.optJSONObject(cts.anomalyInfo)
                                val anomalyInfoList: ArrayList<AnomalyInfo> = arrayListOf()
                                if (jsonAnomalyInfo.has("1")) {
                                    val type1JSON = jsonAnomalyInfo.optJSONObject("1")
                                    val count = type1JSON.optInt(cts.anomalyCount)
                                    val type = type1JSON.optString(cts.severity)
                                    val listInfo = AnomalyInfo("1", count, type)
                                    anomalyInfoList.add(listInfo)
                                }
                                if (jsonAnomalyInfo.has("2")) {
                                    val type2JSON = jsonAnomalyInfo.optJSONObject("2")
                                    val count = type2JSON.optInt(cts.anomalyCount)
                                    val type = type2JSON.optString(cts.severity)
                                    val listInfo = AnomalyInfo("2", count, type)
                                    anomalyInfoList.add(listInfo)
                                }

                                if (jsonAnomalyInfo.has("3")) {
                                    val type3JSON = jsonAnomalyInfo.optJSONObject("3")
                                    val count = type3JSON.optInt(cts.anomalyCount)
                                    val type = type3JSON.optString(cts.severity)
                                    val listInfo = AnomalyInfo("3", count, type)
                                    anomalyInfoList.add(listInfo)
                                }

                                // Monitors with none of the three keys are left out of the list.
                                if (anomalyInfoList.isNotEmpty()) {
                                    val displayName = jsonMonitors.optString(cts.displayName)
                                    val id = jsonMonitors.optString(cts.monitorId)

                                    // Monitors store their monitor id with isGroup false;
                                    // itemClicked relies on this flag to choose the extra key.
                                    val anomalyDetailsList =
                                        AnomalyDetail(displayName, id, anomalyInfoList, false)
                                    anomalydetailsList.add(anomalyDetailsList)
                                }
                            }
                        }
                        // Groups are parsed the same way after the monitors, so monitors always
                        // come first in the list. They use the group id and isGroup true.
                        if (jsonData.has(cts.monitor_groups)) {
                            val monitorsArray = jsonData.optJSONArray(cts.monitor_groups)
                            for (monitorItr in 0 until monitorsArray.length()) {
                                val jsonMonitorGroups = monitorsArray.optJSONObject(monitorItr)
                                val jsonAnomalyInfo =
                                    jsonMonitorGroups.optJSONObject(cts.anomalyInfo)
                                val anomalyInfoList: ArrayList<AnomalyInfo> = arrayListOf()
                                if (jsonAnomalyInfo.has("1")) {
                                    val type1JSON = jsonAnomalyInfo.optJSONObject("1")
                                    val count = type1JSON.optInt(cts.anomalyCount)
                                    val type = type1JSON.optString(cts.severity)
                                    val listInfo = AnomalyInfo("1", count, type)
                                    anomalyInfoList.add(listInfo)
                                }
                                if (jsonAnomalyInfo.has("2")) {
                                    val type2JSON = jsonAnomalyInfo.optJSONObject("2")
                                    val count = type2JSON.optInt(cts.anomalyCount)
                                    val type = type2JSON.optString(cts.severity)
                                    val listInfo = AnomalyInfo("2", count, type)
                                    anomalyInfoList.add(listInfo)
                                }

                                if (jsonAnomalyInfo.has("3")) {
                                    val type3JSON = jsonAnomalyInfo.optJSONObject("3")
                                    val count = type3JSON.optInt(cts.anomalyCount)
                                    val type = type3JSON.optString(cts.severity)
                                    val listInfo = AnomalyInfo("3", count, type)
                                    anomalyInfoList.add(listInfo)
                                }

                                if (anomalyInfoList.isNotEmpty()) {
                                    val displayName =
                                        jsonMonitorGroups.optString(cts.displayName)
                                    val id = jsonMonitorGroups.optString(cts.groupId)

                                    val anomalyDetailsList =
                                        AnomalyDetail(displayName, id, anomalyInfoList, true)

                                    anomalydetailsList.add(anomalyDetailsList)
                                }
                            }
                        }

                        if (anomalydetailsList.isNotEmpty()) {
                            setEmptyView(false)
                            // Entries are merged by id: the first checked severity adds a copy of
                            // the entry holding only that severity, and any later checked severity for the same id is
                            // appended to that entry only if an equal AnomalyInfo is not already
                            // in it. An entry with no checked severity never reaches
                            // typeFilteredList.
                            for (i in anomalydetailsList) {
                                // Only the exact severity strings "Confirmed", "Info" and "Likely"
                                // can pass; any other value is dropped. Example: id "7" with infos
                                // [Confirmed, Likely], with Info unchecked, becomes one entry
                                // holding [Confirmed, Likely]. With only Info checked, that entry
                                // is dropped.
                                for (anomalyInfo in i.anomalyInfo) {
                                    if (confirmedIsChecked && anomalyInfo.severity == "Confirmed") {
                                        val anomalyDetail =
                                            typeFilteredList.firstOrNull { it.id == i.id }
                                        if (anomalyDetail == null) {
                                            typeFilteredList.add(AnomalyDetail(i.displayName, i.id, arrayListOf(anomalyInfo), i.isGroup))
                                        } else if (!anomalyDetail.anomalyInfo.any { it == anomalyInfo }) {
                                            anomalyDetail.anomalyInfo.add(anomalyInfo)
                                        }
                                    }
                                    if (infoIsChecked && anomalyInfo.severity == "Info") {
                                        val anomalyDetail =
                                            typeFilteredList.firstOrNull { it.id == i.id }
                                        if (anomalyDetail == null) {
                                            typeFilteredList.add(AnomalyDetail(i.displayName, i.id, arrayListOf(anomalyInfo), i.isGroup))
                                        } else if (!anomalyDetail.anomalyInfo.any { it == anomalyInfo }) {
                                            anomalyDetail.anomalyInfo.add(anomalyInfo)
                                        }
                                    }

                                    if (likelyIsChecked && anomalyInfo.severity == "Likely") {
                                        val anomalyDetail =
                                            typeFilteredList.firstOrNull { it.id == i.id }
                                        if (anomalyDetail == null) {
                                            typeFilteredList.add(AnomalyDetail(i.displayName, i.id, arrayListOf(anomalyInfo), i.isGroup))
                                        } else if (!anomalyDetail.anomalyInfo.any { it == anomalyInfo }) {
                                            anomalyDetail.anomalyInfo.add(anomalyInfo)
                                        }
                                    }
                                }
                            }

                            // Data was parsed, but the severity checks removed every entry.
                            if (typeFilteredList.isEmpty()) {
                                setEmptyView(
                                    true,
                                    AppDelegate.instance.getString(R.string.no_anomalies_occured)
                                )
                            } else {
                                /*Anomalies*/
                                if (anomalyListRecyclerView.visibility == View.GONE) {
                                    anomalyListRecyclerView.visibility = View.VISIBLE
                                }
                                (anomalyListRecyclerView.adapter as AnomalyDashboardAdapter)
                                    .updateList(typeFilteredList)
                            }
                        } else {
                            setEmptyView(
                                true,
                                AppDelegate.instance.getString(R.string.no_anomalies_occured)
                            )
                        }
                    }
                } catch (ex: Exception) {
                    AppticsNonFatals.recordException(ex)
                }

                // Runs after the try block, so the progress view is hidden even when parsing
                // throws.
                loadingProgress.visibility = View.GONE
            } else {
                loadingProgress.visibility = View.GONE
                // The error body is read as a string for the helper; a null or empty message falls
                // back to the generic connection error.
                val errorMessage = MobileApiUtil.getErrorMessage(response.errorBody()?.string())
                if (errorMessage.isNullOrEmpty()) {
                    setEmptyView(
                        true,
                        AppDelegate.instance.getString(R.string.connection_error)
                    )
                } else {
                    setEmptyView(true, errorMessage)
                }
            }
        }
    }

    /**
     * Toggles between the list and the empty view. msgRes is applied only when showing the empty
     * view, so the default "" never overwrites the text when hiding it.
     */
    @SuppressLint("SetTextI18n")
    private fun setEmptyView(showEmptyView: Boolean, msgRes: String = "") {
        if (showEmptyView) {
            nomonitorview.text = msgRes
            anomalyListRecyclerView.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
        } else {
            anomalyListRecyclerView.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates a new layout instead of using the binding property, and every view below is
        // looked up from this inflated tree.
        val view = inflater.inflate(R.layout.anomaly_dashboard, container, false)

        anomalyListRecyclerView = view.findViewById(R.id.anomaly_list)
        anomalyListRecyclerView.layoutManager = LinearLayoutManager(activity)
        loadingProgress = view.findViewById(R.id.pg_bar)
        emptyView = view.findViewById(R.id.emptyView)
        nomonitorview = view.findViewById(R.id.no_items)
        actionBarRefreshLayout = view.findViewById(R.id.dash_swipelayout)
        dateFilterView = view.findViewById(R.id.dateFilterView)
        dateFilterGroup = view.findViewById(R.id.dateFilterGroup)

        // Enables pull to refresh; the refresh listener is attached near the end of this method.
        actionBarRefreshLayout.isEnabled = true
        ZGeneralUtils.setColorScheme(actionBarRefreshLayout)

        // Starts screen tracking under title; onDestroy ends it.
        AppticsScreenTracker.inScreen(title)

        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true)
        // The adapter gets typeFilteredList and this fragment as its click listener, so item taps
        // arrive in itemClicked.
        anomalyListRecyclerView.adapter = AnomalyDashboardAdapter(typeFilteredList, this)

        // The panel toggles only when no load is showing, the device is online and search is
        // closed. Offline taps show a snackbar, and the other blocked taps do nothing.
        dateFilterView.setOnClickListener {
            if (loadingProgress.visibility != View.VISIBLE && ZGeneralUtils.checkConnection(
                    activity
                ) && !isSearchOpen
            ) {
                // Flips the arrow icon and the panel visibility together and records the new state
                // in dateFilterExpanded.
                if (!dateFilterExpanded) {
                    dateFilterView.findViewById<ImageView>(R.id.dateFilter)
                        .setImageDrawable(
                            ResourcesCompat.getDrawable(
                                resources,
                                R.drawable.ic_arrow_drop_down_flip,
                                null
                            )
                        )
                    dateFilterView.findViewById<RelativeLayout>(R.id.expanded_dateFilter).visibility =
                        View.VISIBLE
                    dateFilterExpanded = true
                } else {
                    dateFilterView.findViewById<ImageView>(R.id.dateFilter)
                        .setImageDrawable(
                            ResourcesCompat.getDrawable(
                                resources,
                                R.drawable.ic_arrow_drop_down,
                                null
                            )
                        )
                    dateFilterView.findViewById<RelativeLayout>(R.id.expanded_dateFilter).visibility =
                        View.GONE
                    dateFilterExpanded = false
                }
            } else if (!ZGeneralUtils.checkConnection(activity)) {
                MobileApiUtil.snackbarMessage(
                    activity,
                    getString(R.string.no_network)
                )
            }
        }
        // Each option sets the label text, a period code and an analytics event naming the choice.
        // Every change then refetches with the new period, even for an id not listed here, which
        // keeps the previous period.
        dateFilterGroup.setOnCheckedChangeListener { _: RadioGroup?, checkedID: Int ->
            when (checkedID) {
                R.id.last1hours -> {
                    dateFilterView.findViewById<TextView>(R.id.dateText).setText(R.string.last_1_hour)
                    period = "0"
                    val map = HashMap<String, Any>()
                    map[cts.filtered_time] = "Last 1 hour"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Anomaly_Dashboard_Filtered_Time, map)
                }
                R.id.last6hours -> {
                    dateFilterView.findViewById<TextView>(R.id.dateText).setText(R.string.last_6_hours)
                    period = "17"
                    val map = HashMap<String, Any>()
                    map[cts.filtered_time] = "Last 6 hours"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Anomaly_Dashboard_Filtered_Time, map)
                }
                R.id.last12hours -> {
                    dateFilterView.findViewById<TextView>(R.id.dateText).setText(R.string.last_12_hours)
                    period = "18"
                    val map = HashMap<String, Any>()
                    map[cts.filtered_time] = "Last 12 hours"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Anomaly_Dashboard_Filtered_Time, map)
                }
                R.id.last24hours -> {
                    dateFilterView.findViewById<TextView>(R.id.dateText).setText(R.string.last_24_hours)
                    period = "1"
                    val map = HashMap<String, Any>()
                    map[cts.filtered_time] = "Last 24 hours"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Anomaly_Dashboard_Filtered_Time, map)
                }
                R.id.last7days -> {
                    dateFilterView.findViewById<TextView>(R.id.dateText).setText(R.string.last_7_days)
                    period = "2"
                    val map = HashMap<String, Any>()
                    map[cts.filtered_time] = "Last 7 Days"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Anomaly_Dashboard_Filtered_Time, map)
                }
                R.id.last30days -> {
                    dateFilterView.findViewById<TextView>(R.id.dateText).setText(R.string.last_30_days)
                    period = "5"
                    val map = HashMap<String, Any>()
                    map[cts.filtered_time] = "Last 30 Days"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Anomaly_Dashboard_Filtered_Time, map)
                }
                R.id.today -> {
                    dateFilterView.findViewById<TextView>(R.id.dateText).setText(R.string.today)
                    period = "3"
                    val map = HashMap<String, Any>()
                    map[cts.filtered_time] = "Today"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Anomaly_Dashboard_Filtered_Time, map)
                }
                R.id.yesterday -> {
                    dateFilterView.findViewById<TextView>(R.id.dateText).setText(R.string.yesterday)
                    period = "4"
                    val map = HashMap<String, Any>()
                    map[cts.filtered_time] = "Yesterday"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Anomaly_Dashboard_Filtered_Time, map)
                }
                R.id.thisweek -> {
                    dateFilterView.findViewById<TextView>(R.id.dateText)
                        .setText(R.string.this_week_1)
                    period = "11"
                    val map = HashMap<String, Any>()
                    map[cts.filtered_time] = "This week (sun-yesterday)"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Anomaly_Dashboard_Filtered_Time, map)
                }
                R.id.thisweek2 -> {
                    dateFilterView.findViewById<TextView>(R.id.dateText)
                        .setText(R.string.this_week_2)
                    period = "12"
                    val map = HashMap<String, Any>()
                    map[cts.filtered_time] = "Last Week(sun-sat)"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Anomaly_Dashboard_Filtered_Time, map)
                }
                R.id.thismonth -> {
                    dateFilterView.findViewById<TextView>(R.id.dateText)
                        .setText(R.string.this_month)
                    period = "13"
                    val map = HashMap<String, Any>()
                    map[cts.filtered_time] = "Last 30 Days"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Anomaly_Dashboard_Filtered_Time, map)
                }
                R.id.lastmonth -> {
                    dateFilterView.findViewById<TextView>(R.id.dateText)
                        .setText(R.string.last_month)
                    period = "7"
                    val map = HashMap<String, Any>()
                    map[cts.filtered_time] = "Last 30 Days"
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Anomaly_Dashboard_Filtered_Time, map)
                }
            }
            // After any option, the data is refetched and the panel is marked collapsed.
            // onSearchClosed(true) shows the type menu and hides the keyboard but skips the
            // empty-query reset, because the new response rebuilds the list anyway.
            fetchAnomalyDataFromServer(period)
            dateFilterExpanded = false
            onSearchClosed(true)

            // The arrow and panel are reset after a 300 ms delay, while dateFilterExpanded was
            // already cleared above, so the next tap opens the panel again.
            Handler().postDelayed({
                dateFilterView.findViewById<ImageView>(R.id.dateFilter)
                    .setImageDrawable(
                        ResourcesCompat.getDrawable(
                            dateFilterView.resources,
                            R.drawable.ic_arrow_drop_down,
                            null
                        )
                    )
                dateFilterView.findViewById<RelativeLayout>(R.id.expanded_dateFilter).visibility =
                    View.GONE
            }, 300)
        }
        // First load for the starting period. The call is enqueued and its Retrofit callback
        // arrives later on the main thread, so the check flags set just below are already in place
        // when the response is filtered.
        fetchAnomalyDataFromServer(period)

        // When the fragment is opened with either of these two argument values, only Confirmed
        // anomalies are shown at first. Each value also sends its own analytics event.
        val args: String? = arguments?.getString("Anomaly Dashboard")
        if (!args.isNullOrBlank() && (args == "Anomaly from alarms" || args == "Anomaly from home screen monitor")) {
            confirmedIsChecked = true
            infoIsChecked = false
            likelyIsChecked = false
            if (args == "Anomaly from alarms") {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Opened_Anomaly_Dashboard_From_Alarms)
            }
            if (args == "Anomaly from home screen monitor") {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Opened_Anomaly_Dashboard_From_Monitors)
            }
        }

        // Pull to refresh clears any search filter and refetches. When offline or when a load is
        // already showing, it only stops the spinner.
        actionBarRefreshLayout.setOnRefreshListener {
            if (ZGeneralUtils.checkConnection(context)) {
                if (loadingProgress.visibility != View.VISIBLE) {
                    onSearchClosed()
                    fetchAnomalyDataFromServer(period)
                } else {
                    actionBarRefreshLayout.isRefreshing = false
                }
            } else {
                actionBarRefreshLayout.isRefreshing = false
            }
        }

        return view
    }

    /**
     * Starts an asynchronous fetch of the dashboard for the given period, with this fragment
     * receiving the result in onResponse or onFailure. For a swipe refresh, the spinner already
     * shows progress, so the centre progress view is not shown and the list is not hidden.
     */
    fun fetchAnomalyDataFromServer(period: String) {
        if (ZGeneralUtils.checkConnection(activity)) {
            if (!actionBarRefreshLayout.isRefreshing) {
                loadingProgress.visibility = View.VISIBLE
                if (anomalyListRecyclerView.visibility == View.VISIBLE) {
                    anomalyListRecyclerView.visibility = View.GONE
                }
                if (emptyView.visibility == View.VISIBLE) {
                    emptyView.visibility = View.GONE
                }
            }
            call = ZRequestRetrofit.Instance
                .getResponseString(ZGenerateUrls.getAnomalyDashboard(period))

            call.enqueue(this)
        } else {
            // Offline: whatever is already listed stays on screen, and the empty message appears
            // only if nothing is shown. The snackbar appears in both cases.
            if (typeFilteredList.isEmpty()) {
                setEmptyView(true, getString(R.string.no_anomalies_occured))
            }
            MobileApiUtil.snackbarMessage(
                activity,
                getString(R.string.no_network)
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The menu is inflated through the host activity's inflater, and only while the fragment
        // is attached.
        if (isAdded && activity != null) {
            requireActivity().menuInflater.inflate(R.menu.anomaly_dashboard_menu, menu)
            menuItem = menu.findItem(R.id.menu_search)
            searchView = menuItem.actionView as SearchView
            typeMenu = menu.findItem(R.id.menu_type)
            searchView.queryHint = getString(R.string.search)
            autoCompleteTextView = searchView.findViewById(R.id.search_src_text)
            autoCompleteTextView.typeface =
                ResourcesCompat.getFont(AppDelegate.instance, R.font.zoho_puvi_regular)
            try {
                val field = TextView::class.java.getDeclaredField(
                    "mCursorDrawableRes"
                )
                field.isAccessible = true
                field[autoCompleteTextView] = R.color.white
            } catch (ignored: Exception) {

            }

            // If search was open when the menu was rebuilt, the last search text is put back.
            val query = strValSearch
            if (isSearchOpen && query != null) {
                searchView.setQuery(query, true)
            }
            searchView.setOnQueryTextListener(this)
            // Expanding and collapsing the search item drive onSearchOpened and onSearchClosed.
            // Returning true lets the expand or collapse go ahead.
            menuItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    onSearchOpened()
                    return true
                }

                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    onSearchClosed()
                    return true
                }
            })
            searchViewInvalidation()
        }
    }

    /**
     * Enables the search view only if the device is online when the menu is created; it is not
     * updated later.
     */
    private fun searchViewInvalidation() {
        searchView.isEnabled = ZGeneralUtils.checkConnection(activity)
    }

    /**
     * Shows the type menu again, marks search as closed and hides the keyboard; the cast assumes
     * the host is a NavigationDrawerBaseActivity. Unless the call comes from a date change, it
     * runs onQueryTextChange(""), which sets strValSearch to "" and shows the full type-filtered
     * list.
     */
    fun onSearchClosed(isDateChanged: Boolean = false) {
        typeMenu?.isVisible = true
        isSearchOpen = false
        (activity as NavigationDrawerBaseActivity).hideKeyboard()
        if (!isDateChanged) {
            onQueryTextChange("")
        }
    }

    /**
     * Hides the type menu while searching, so the type dialog cannot be opened during a search.
     * isSearchOpen becomes true only when the host is a NavigationDrawerBaseActivity with an
     * action bar.
     */
    private fun onSearchOpened() {
        typeMenu?.isVisible = false
        val activity = activity
        if (activity is NavigationDrawerBaseActivity) {
            if (activity.supportActionBar != null) {
                isSearchOpen = true
            }
        }
    }

    /**
     * The type dialog opens only when no centre load is showing. The item still goes to the
     * superclass afterwards.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_type && loadingProgress.visibility == View.GONE) {
            OpenDialogFragment()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds the severity filter dialog at the top end of the window with the current flags.
     * Checkbox changes update the flags at once and send an analytics event, but the list is
     * rebuilt only when the dialog is dismissed.
     */
    private fun OpenDialogFragment() {
        val dialog = Dialog(fragmentContext)
        dialog.setContentView(R.layout.anomaly_filter_types)
        val wmlp = dialog.window?.attributes
        wmlp?.gravity = Gravity.TOP or Gravity.END
        val confirmedCheckBox = dialog.findViewById<CheckBox>(R.id.chk_box_confirmed)
        val infoCheckBox = dialog.findViewById<CheckBox>(R.id.chk_box_info)
        val likelyCheckBox = dialog.findViewById<CheckBox>(R.id.chk_box_likely)
        confirmedCheckBox.isChecked = confirmedIsChecked
        infoCheckBox.isChecked = infoIsChecked
        likelyCheckBox.isChecked = likelyIsChecked

        confirmedCheckBox.setOnCheckedChangeListener{_, isChecked ->
            confirmedIsChecked = isChecked
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Anomaly_Filter_Values_Changed)
        }
        infoCheckBox.setOnCheckedChangeListener{_, isChecked ->
            infoIsChecked = isChecked
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Anomaly_Filter_Values_Changed)
        }
        likelyCheckBox.setOnCheckedChangeListener{_, isChecked ->
            likelyIsChecked = isChecked
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Anomaly_Filter_Values_Changed)
        }
        dialog.show()
        // Rebuilds typeFilteredList from anomalydetailsList, making one new entry per source entry
        // with only the checked severities, in their original order. Example: A [Confirmed, Info]
        // with Info unchecked becomes A [Confirmed], and B [Likely] with Likely unchecked is
        // dropped.
        dialog.setOnDismissListener {
            typeFilteredList.clear()

            for (anomalyDetail in anomalydetailsList) {
                val anomalyInfo:ArrayList<AnomalyInfo> = arrayListOf()
                for (i in anomalyDetail.anomalyInfo) {
                    when(i.severity) {
                        "Confirmed" -> {
                            if (confirmedIsChecked) {
                                anomalyInfo.add(i)
                            }
                        }
                        "Info" -> {
                            if (infoIsChecked) {
                                anomalyInfo.add(i)
                            }
                        }
                        "Likely" -> {
                            if (likelyIsChecked) {
                                anomalyInfo.add(i)
                            }
                        }
                    }
                }
                if (anomalyInfo.isNotEmpty()) {
                    val newItem = AnomalyDetail(anomalyDetail.displayName, anomalyDetail.id, anomalyInfo, anomalyDetail.isGroup)
                    typeFilteredList.add(newItem)
                }
            }

            // Shows the rebuilt list, or the no-anomalies message if the checks removed every
            // entry.
            if (typeFilteredList.isNotEmpty()) {
                setEmptyView(false)
                (anomalyListRecyclerView.adapter as AnomalyDashboardAdapter).updateList(
                    typeFilteredList)
            } else {
                setEmptyView(true, getString(R.string.no_anomalies_occured))
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stored for the type dialog, which needs a Context.
        fragmentContext = context
    }
    override fun onDestroy() {
        // Ends the screen tracking started in onCreateView under the same title.
        AppticsScreenTracker.endUniqueScreen(title)
        super.onDestroy()
    }
}
