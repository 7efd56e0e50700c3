/*
 * Shows the account's monitor groups in a one-column list, loaded from the server and sorted so
 * that groups in worse states come first. onCreateView binds the views and, when a connection
 * exists, starts the request. The fragment is its own Retrofit callback, so onResponse and
 * onFailure refill monitorGroupsList, which is the same list object given to the adapter, and
 * switch between the list, empty and no-network views. The options menu adds a search field whose
 * text goes to the adapter's filter, and opening or closing it hides or shows the add button. Pull
 * to refresh reloads through the same request, and tapping a group opens that group's monitor
 * list.
 */
package com.adventnet.webmon.android.fragments

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.Interfaces.ClickListener
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.activity.TypeMonitorListActivity
import com.adventnet.webmon.android.activity.WebviewActivity
import com.adventnet.webmon.android.adapter.GroupMonitorsListAdapter
import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment
import com.adventnet.webmon.android.model.Customer
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.MobileApiUtil
import com.adventnet.webmon.android.util.MobileApiUtil.INSTANCE as MobileApiUtil
import com.adventnet.webmon.android.util.Site24X7Utility
import com.adventnet.webmon.android.util.Site24X7Utility.INSTANCE as Site24X7Utility
import com.adventnet.webmon.android.util.ZGeneralUtils
import com.adventnet.webmon.android.util.ZGeneralUtils.INSTANCE as ZGeneralUtils
import com.adventnet.webmon.android.util.ZGenerateUrls
import com.adventnet.webmon.android.util.ZGenerateUrls.INSTANCE as ZGenerateUrls
import com.adventnet.webmon.android.util.ZPreferenceUtil
import com.adventnet.webmon.android.util.ZPreferenceUtil.INSTANCE as ZPreferenceUtil
import com.adventnet.webmon.android.util.ZRequestRetrofit
import com.adventnet.webmon.android.util.ZUrlUtils
import com.adventnet.webmon.android.util.ZUrlUtils.INSTANCE as ZUrlUtils
import com.adventnet.webmon.android.views.ActionBarRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zoho.apptics.analytics.AppticsScreenTracker
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

class MonitorGroups : FragmentUtility(), ClickListener, Callback<String> {
    /**
     * Rank for each status string, used by ItemTypeComparator. createTypeOrderMap fills it in
     * onCreateView before the first request, so the sort in onResponse always has these ranks.
     */
    private val typeOrder: MutableMap<String, Int> = HashMap<String, Int>()
    lateinit var mLayoutManager: RecyclerView.LayoutManager
    lateinit var no_items: AppCompatTextView
    lateinit var emptyView: View
    lateinit var noNetwork: View
    lateinit var currentPage: FragmentUtility
    lateinit var actionBarRefreshLayout: ActionBarRefreshLayout
    internal var adapter: GroupMonitorsListAdapter? = null
    private lateinit var monitorGroupsView: View
    lateinit var loadingProgress: ProgressBar
    lateinit var flBtn: FloatingActionButton
    /**
     * Read from preferences under Constants.addpermission. When false, the add button is hidden at
     * setup, and neither search nor scrolling ever shows it again.
     */
    internal var flotabtnenable = false
    private lateinit var loadGroups: Call<String>
    /**
     * This instance is handed to the adapter in getAllViewsById and is cleared and refilled in
     * place on each successful response. Assigning a new list here would leave the adapter on the
     * old one.
     */
    internal var monitorGroupsList =  ArrayList<Customer>()
    internal var type = "MONITOR_TYPE"
    lateinit var genDialog: AlertDialogFragment
    /**
     * When true, loadMonitorGroups leaves the progress bar hidden, because the swipe spinner
     * already shows that a load is running.
     */
    internal var isPullTorefresh = false
    internal var site24x7Utility: Site24X7Utility = Site24X7Utility
    internal var cts: Constants = Constants.INSTANCE
    var title: String = cts.monitorGroups
    /**
     * Nullable, so the scroll listener tests it with == false rather than with !.
     */
    internal var searchOpen: Boolean? = false
    /**
     * Set on each onCreateView so that the next menu creation clears the adapter filter exactly
     * once.
     */
    var fromCreate = false
    lateinit var toolbar: Toolbar
    lateinit var recyclerView: RecyclerView
    lateinit var searchItem: MenuItem
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        AppticsScreenTracker.inScreen(title)
        super.onCreateView(inflater, container, savedInstanceState)
        // getAllViewsById looks up every view inside monitorGroupsView, so the inflate must come
        // first.
        monitorGroupsView = inflater.inflate(R.layout.type_monitors, container, false)!!
        getAllViewsById()
        fromCreate = true
        setHasOptionsMenu(true)
        createTypeOrderMap()
        // When offline, no request is sent and only the no-network view is shown.
        if (!ZGeneralUtils.checkConnection(context)) {
            noNetwork.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        } else {
            loadMonitorGroups()
        }
        return monitorGroupsView
    }

    private fun loadMonitorGroups() {
        if (!isPullTorefresh) loadingProgress!!.visibility = View.VISIBLE
        // A new Call is built on every load because a Retrofit Call can be enqueued only once.
        loadGroups = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.monitorGroupCurrentStatus)
        loadGroups.enqueue(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        requireActivity().menuInflater.inflate(R.menu.search_menu, menu)
        searchItem = menu.findItem(R.id.action_search)
        // Search is hidden while there are no groups. The menu can be built before the response
        // arrives, so onRefresh invalidates the menu to check the size again.
        if (monitorGroupsList.size == 0) {
            searchItem.isVisible = false
        }
        val searchView = searchItem.actionView as SearchView
        val themedFont: Typeface? = ResourcesCompat.getFont(
                AppDelegate.getInstance(),
                R.font.zoho_puvi_regular
        )
        val searchText = searchView.findViewById<View>(R.id.search_src_text) as TextView
        searchText.typeface = themedFont
        if (fromCreate) {
            adapter!!.filter(Constants.emptyString)
            fromCreate = false
        }
        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
                onSearchOpened()
                return true
            }

            override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                onSearchClosed()
                return true
            }
        })
        // Both submit and every text change filter the adapter, so the list narrows as the user
        // types.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                adapter!!.filter(query)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                adapter!!.filter(newText)
                return true
            }
        })
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun onSearchClosed() {
        searchOpen = false
        if (flotabtnenable) flBtn.show()
    }

    private fun onSearchOpened() {
        searchOpen = true
        if (flotabtnenable) flBtn.hide()
    }

    override fun onResponse(call: Call<String>?, response: Response<String>?) {
        // Fallback text, used when the server gives no error message or when parsing throws.
        val msg = Site24X7Utility.getException()
        if (response!!.isSuccessful) {
            loadingProgress!!.visibility = View.GONE
            // The list is cleared before parsing, so an exception partway through leaves it empty
            // or partly filled.
            monitorGroupsList.clear()
            try {
                val res = JSONObject(response.body())
                if (ZUrlUtils.checkMessage(res)) {
                    val typeArray = res.getJSONArray(Constants.data)
                    val len = typeArray.length()
                    for (i in 0 until len) {
                        val customer = Customer()
                        val data = typeArray.getJSONObject(i)
                        // The group id is stored in userId, which itemClicked later sends as the
                        // group id.
                        customer.userId = data.getString(Constants.groupId)
                        customer.name = data.getString(Constants.groupName)
                        customer.totalCount = data.getString(Constants.monitors)
                        // The one errorMonitors value is copied into the trouble, down and
                        // critical counts alike. hasStatus records whether the key was present.
                        if (data.has(Constants.errorMonitors)) {
                            customer.hasStatus = true
                            customer.troubleCount = data.optString(Constants.errorMonitors)
                            customer.downCount = data.optString(Constants.errorMonitors)
                            customer.criticalCount = data.optString(Constants.errorMonitors)
                        } else {
                            customer.hasStatus =false
                        }
                        // Codes other than 0 to 3 keep the default Up. For example, status 2 gives
                        // "Trouble", which typeOrder ranks 3.
                        var status = "Up"
                        when (data.getInt(Constants.status)) {
                            0 -> status = "Down"
                            1 -> status = "Up"
                            2 -> status = "Trouble"
                            3 -> status = "Critical"
                        }
                        customer.status = status
                        monitorGroupsList.add(customer)
                    }
                    // Collections.sort is stable. Among groups that the second comparator treats
                    // as equal, the order from this first sort is kept.
                    Collections.sort(monitorGroupsList, com.adventnet.webmon.android.util.ZGeneralUtils.NameComparator())
                    Collections.sort(monitorGroupsList, com.adventnet.webmon.android.util.ZGeneralUtils.ItemTypeComparator(typeOrder))
                    adapter?.setCopy()
                    adapter?.notifyDataSetChanged()
                    actionBarRefreshLayout.isRefreshing = false
                    // An empty result shows the empty view, or the list again if the connection
                    // dropped.
                    if (monitorGroupsList.size == 0) {
                        recyclerView.visibility = View.GONE
                        setEmptyView()
                    } else {
                        recyclerView.visibility = View.VISIBLE
                        noNetwork.visibility = View.GONE
                        emptyView.visibility = View.GONE
                    }
                } else {
                    // The HTTP call succeeded but checkMessage rejected the body. errorBody() is
                    // null for a successful Retrofit response, so what getErrorMessage returns for
                    // null decides whether msg is shown.
                    actionBarRefreshLayout.isRefreshing = false
                    val error = response.errorBody()?.string()
                    val message = MobileApiUtil.getErrorMessage(error)
                    val reason = if (message != null && message != Constants.emptyString) message else msg
                    genDialog = Site24X7Utility.alertDialog(reason)
                    genDialog.show(requireActivity().supportFragmentManager, Constants.alertDialog)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                actionBarRefreshLayout.isRefreshing = false
                genDialog = Site24X7Utility.alertDialog(msg)
                genDialog.show(requireActivity().supportFragmentManager, Constants.alertDialog)
            }
        } else {
            // For an HTTP error status, the server's message from the error body is preferred and
            // msg is the fallback.
            loadingProgress.visibility = View.GONE
            actionBarRefreshLayout.isRefreshing = false
            val error = response.errorBody()?.string()
            val message = MobileApiUtil.getErrorMessage(error)
            var reason = if (message != null && message != Constants.emptyString) message else msg
            genDialog = Site24X7Utility.alertDialog(reason)
            genDialog.show(requireActivity().supportFragmentManager, Constants.alertDialog)
        }
    }

    /**
     * Lower numbers mark worse states, so Down groups sort ahead of Critical, Trouble and Up ones.
     */
    private fun createTypeOrderMap() {
        typeOrder["Down"] = 1
        typeOrder["Critical"] = 2
        typeOrder["Trouble"] = 3
        typeOrder["Up"] = 4
    }

    override fun onFailure(call: Call<String>?, t: Throwable?) {
        loadingProgress.visibility = View.GONE
        actionBarRefreshLayout.isRefreshing = false
        // The failure can arrive after the fragment is detached. There, requireActivity would
        // throw, so the dialog is shown only while added.
        if (isAdded) {
            genDialog = Site24X7Utility.alertDialog(getString(R.string.connection_error))
            genDialog.show(requireActivity().supportFragmentManager, Constants.alertDialog)
        }
    }
    /**
     * position indexes monitorGroupsList directly. The group id is sent both as "type" and under
     * Constants.groupId, together with the name and status.
     */
    override fun itemClicked(view: View?, position: Int) {
        val i = Intent(activity, TypeMonitorListActivity::class.java)
        i.putExtra("type", monitorGroupsList[position].userId)
        i.putExtra("name", monitorGroupsList[position].name)
        i.putExtra("fromGroups", true)
        i.putExtra(Constants.groupId, monitorGroupsList[position].userId)
        i.putExtra(Constants.status, monitorGroupsList[position].status)
        startActivityForResult(i, 1)
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Monitor_Details_Viewed_From_Monitor_Groups_Page)
    }

    private fun getAllViewsById() {
        // Read before any view is set up, because it decides below whether the add button starts
        // hidden.
        flotabtnenable = ZPreferenceUtil.readValueFromPreferences(context, Constants.addpermission, false)
        adapter = GroupMonitorsListAdapter(context!!,monitorGroupsList, this)
        adapter!!.setClickListener(this)
        actionBarRefreshLayout = monitorGroupsView.findViewById(R.id.dash_swipelayout)
        actionBarRefreshLayout.isEnabled = true
        ZGeneralUtils.setColorScheme(actionBarRefreshLayout)
        mLayoutManager = GridLayoutManager(context, 1)
        recyclerView = monitorGroupsView.findViewById(R.id.monitors_list)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = adapter
        emptyView = monitorGroupsView.findViewById(R.id.emptyView)
        no_items = monitorGroupsView.findViewById(R.id.no_items)
        loadingProgress = monitorGroupsView.findViewById(R.id.pg_bar)
        flBtn = monitorGroupsView.findViewById(R.id.addmonitor_fab)
        noNetwork = monitorGroupsView.findViewById(R.id.no_network)
        if (!flotabtnenable) flBtn.hide()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                 // While search is closed and adding is allowed, scrolling down (dy > 0) hides the
                 // add button and any other scroll shows it. Example: dy = 12 hides it and dy = -5
                 // shows it.
                 if (searchOpen==false && flotabtnenable) {
                    if (dy > 0) flBtn.hide() else flBtn.show()
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        // Opens the add-monitors web page with its title taken from resources.
        flBtn.setOnClickListener {
            val i = Intent(activity, WebviewActivity::class.java)
            i.putExtra(Constants.action, "ADD_MONITORS")
            i.putExtra(Constants.webview_name, AppDelegate.getInstance().getString(R.string.add_monitors_title))
            startActivity(i)
        }
        actionBarRefreshLayout.setOnRefreshListener {
            // When offline, every content view is hidden except the no-network view, and the
            // spinner is stopped at once.
            if (!ZGeneralUtils.checkConnection(context)) {
                noNetwork.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                emptyView.visibility = View.GONE
                actionBarRefreshLayout.isRefreshing = false
                loadingProgress.visibility = View.GONE

            } else {
                // A visible progress bar means a load is already running, so this swipe only stops
                // its spinner instead of sending a second request.
                if (loadingProgress.visibility != View.VISIBLE) {
                    isPullTorefresh = true
                    onRefresh()
                } else {
                    actionBarRefreshLayout.isRefreshing = false
                }
            }
        }
        noNetwork.visibility = View.GONE
    }

     /**
      * Rebuilding the menu runs onCreateOptionsMenu again, which checks search visibility against
      * the current list. fromCreate is false by then, so the filter is not reset.
      */
     fun onRefresh() {
        requireActivity().invalidateOptionsMenu()
        loadMonitorGroups()
    }

    /**
     * When online, an empty result shows the empty view and hides search. When offline, the list
     * stays visible with search available. Does nothing once the fragment is detached.
     */
    private fun setEmptyView() {
        if (isAdded && activity != null) {
            if (ZGeneralUtils.checkConnection(activity)) {
                recyclerView.visibility = View.GONE
                emptyView.visibility = View.VISIBLE
                noNetwork.visibility = View.GONE
                searchItem!!.isVisible = false
            } else {
                recyclerView.visibility = View.VISIBLE
                emptyView.visibility = View.GONE
                searchItem!!.isVisible = true
            }
        }
    }

    /**
     * Public, and used when a search matches nothing: it replaces the list with the empty view,
     * hides search and sets the not-found text. It acts only while attached and online.
     */
    fun openEmptyView() {
        if (isAdded && activity != null && ZGeneralUtils.checkConnection(activity)) {
            recyclerView.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
            searchItem.isVisible = false
            no_items.text = AppDelegate.getInstance().getString(R.string.searchMtFnd)
        }
    }

    /**
     * Undoes openEmptyView by showing the list and search again, under the same attached and
     * online checks.
     */
    fun clearEmptyView() {
        if (isAdded && activity != null && ZGeneralUtils.checkConnection(activity)){
            recyclerView!!.visibility = View.VISIBLE
            emptyView!!.visibility = View.GONE
            searchItem.isVisible = true
        }
    }

    /**
     * Ends the screen tracking that onCreateView started under the same title.
     */
    override fun onDestroy() {
        AppticsScreenTracker.endUniqueScreen(title)
        super.onDestroy()
    }

}
