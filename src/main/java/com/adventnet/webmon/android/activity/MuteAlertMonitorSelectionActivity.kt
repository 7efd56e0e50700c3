/*
 * Lets the user pick monitors, or monitor groups with their subgroups, and returns the chosen
 * items to the screen that opened it. The mode comes from the fromPage extra and is fixed for the
 * whole screen. In that mode only one server list is fetched and parsed. Entries whose IDs match
 * the ones passed in the data extra start out selected. The adapter's check callbacks, the
 * select-all toggle and the search box all act on the activity's selection lists. Done packs the
 * selection into a data extra and finishes with result code 7 for monitors or 8 for groups.
 */
package com.adventnet.webmon.android.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.adapter.MuteAlertMonitorGroupSelectionAdapter
import com.adventnet.webmon.android.adapter.MuteAlertMonitorSelectionAdapter
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.MobileApiUtil
import com.adventnet.webmon.android.util.MobileApiUtil.INSTANCE as MobileApiUtil
import com.adventnet.webmon.android.util.ZGeneralUtils
import com.adventnet.webmon.android.util.ZGeneralUtils.INSTANCE as ZGeneralUtils
import com.adventnet.webmon.android.util.ZGenerateUrls
import com.adventnet.webmon.android.util.ZGenerateUrls.INSTANCE as ZGenerateUrls
import com.adventnet.webmon.android.util.ZRequestRetrofit
import com.zoho.apptics.analytics.AppticsScreenTracker
import com.zoho.apptics.crash.AppticsNonFatals

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds two sets of list state, one for plain monitors and one for groups; the `from` mode decides
 * which set a given instance fills and reads.
 */
class MuteAlertMonitorSelectionActivity : AppCompatActivity() {

    private lateinit var searchMonitors : EditText
    private lateinit var monitorsCountTV : TextView
    private lateinit var selectAllTV: TextView
    private lateinit var monitorsList: RecyclerView
    private lateinit var btnDone: Button
    private lateinit var monitorsDataLayout: RelativeLayout
    private lateinit var loadingProgress: ProgressBar
    lateinit var toolbar: Toolbar
    private lateinit var noDataLayout: View
    private lateinit var monitorsListAdapter: MuteAlertMonitorSelectionAdapter
    private lateinit var monitorGroupsListAdapter: MuteAlertMonitorGroupSelectionAdapter
    private lateinit var imgClearSearch : ImageView
    private lateinit var selectAllLayout : ConstraintLayout
    internal var cts: Constants = Constants.INSTANCE
    /**
     * Mirrors the select-all label: the select-all tap flips it, and checkSelection or
     * checkMonitorGroupSelection set it again from the selection counts.
     */
    private var isSelectedAll = false
    /**
     * Read from the fromPage extra in initActionBar and compared with Constants.monitorGroups by
     * every handler and by the fetch; it must be set before any of them runs.
     */
    lateinit var from: String


    /**
     * Every monitor parsed from the server in monitor mode, in response order; select-all copies
     * from it and the selection checks compare counts against it.
     */
    val monitorDetailsList = arrayListOf<MonitorDetails>()
    /**
     * Top-level groups parsed in group mode; each may carry a list of subgroups.
     */
    val monitorGroupsList = arrayListOf<MonitorGroupDetails>()
    /**
     * Monitors currently ticked in monitor mode; this list is handed to the adapter and returned
     * as-is when Done is tapped.
     */
    val currentSelectedMonitors = arrayListOf<MonitorDetails>()
    val currentSelectedMonitorGroups = arrayListOf<MonitorGroupDetails>()
    /**
     * Selected subgroups are kept here as MonitorDetails, apart from the top-level group
     * selection, so counts add the two sizes together.
     */
    val currentSelectedSubGroupsList = arrayListOf<MonitorDetails>()
    /**
     * IDs the caller had already selected; after parsing, any server entry with a matching
     * monitorId is placed in the current selection.
     */
    val monitorListFromIntent = arrayListOf<MonitorDetails>()
    /**
     * The same title is passed to the screen tracker in onCreate and again in onDestroy, so the
     * start and end events pair up.
     */
    var screenTitle = cts.muteAlertMonitorSelection

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppticsScreenTracker.inScreen(screenTitle)
        setContentView(R.layout.activity_mute_alert_monitor_selection)

        // initActionBar must run first because it sets `from`, which setViews' listeners and
        // fetchMonitorDataFromServer both read.
        initActionBar()
        setViews()
        fetchMonitorDataFromServer()
        // This list is filled after the request is queued, but the Retrofit callback runs later on
        // the main thread, after onCreate returns. Matching in the response therefore already sees
        // these IDs.
        if (intent.hasExtra(Constants.data)) {
            monitorListFromIntent.addAll(intent.getParcelableArrayListExtra(Constants.data)!!)
        }

    }

    private fun setViews() {
        loadingProgress = findViewById(R.id.pg_bar)
        monitorsCountTV = findViewById(R.id.tv_count)
        monitorsList =  findViewById(R.id.monitorsList)
        monitorsList.layoutManager = LinearLayoutManager(this)
        selectAllTV = findViewById(R.id.selectAll)
        searchMonitors = findViewById(R.id.monitorsSearchView)
        btnDone= findViewById(R.id.btn_done)
        monitorsDataLayout = findViewById(R.id.rl_monitors_data)
        noDataLayout = findViewById(R.id.no_data_layout)
        imgClearSearch = findViewById(R.id.img_clear_search)
        selectAllLayout = findViewById(R.id.select_all_layout)



        // Only onTextChanged does any work. It sends the full current query to the adapter of the
        // active mode on each keystroke.
        searchMonitors.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(editable: Editable) {

            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(query: CharSequence, start: Int, before: Int, count: Int) {
                if (from == Constants.monitorGroups) {
                    monitorGroupsListAdapter.filter(query.toString())

                }
                else {
                    monitorsListAdapter.filter(query.toString())

                }
            }

        })
        // Flips between selecting every entry and clearing the selection. The list is rebuilt from
        // scratch either way, so repeated taps never leave duplicates.
        selectAllTV.setOnClickListener {
            isSelectedAll = !isSelectedAll
            if (from == Constants.monitorGroups){
                val totalCount : Int
                if (isSelectedAll){
                    currentSelectedMonitorGroups.clear()
                    currentSelectedSubGroupsList.clear()
                    // Each group is added, and so is every subgroup it has. For example, three
                    // groups where two hold two subgroups each give 3 groups plus 4 subgroups.
                    for (i in 0 until monitorGroupsList.size) {
                        currentSelectedMonitorGroups.add(monitorGroupsList[i])
                        if (monitorGroupsList[i].subGroupsList != null) {
                            for (j in monitorGroupsList[i].subGroupsList!!.indices) {
                                currentSelectedSubGroupsList.add(monitorGroupsList[i].subGroupsList!![j])
                            }
                        }
                    }
                    // In that example totalCount is 3 + 4 = 7; the badge counts groups and
                    // subgroups together.
                    totalCount = currentSelectedMonitorGroups.size + currentSelectedSubGroupsList.size
                }
                else {
                    currentSelectedMonitorGroups.clear()
                    currentSelectedSubGroupsList.clear()
                    totalCount = 0
                }
                // Brings the label and flag back in line with the new selection and passes the
                // selection to the adapter so the checkboxes redraw.
                checkMonitorGroupSelection()
                updateParticipantsCount(totalCount)
            }
            else {
                if (isSelectedAll){

                    // Fills the selection with every loaded monitor, in list order.
                    currentSelectedMonitors.clear()
                    for (i in 0 until monitorDetailsList.size) {
                        currentSelectedMonitors.add(monitorDetailsList[i])
                    }
                } else{
                    currentSelectedMonitors.clear()
                }
                checkSelection()
                updateParticipantsCount(currentSelectedMonitors.size)

            }

        }
        // Builds the result intent for the caller; the result code tells the caller which mode
        // produced the list.
        btnDone.setOnClickListener{
            val intent = Intent()
            if (from == Constants.monitorGroups) {
                // Groups and subgroups are flattened into a single list of MonitorDetails built
                // from a name and an ID. A selected group "G" with ID "1" and a selected subgroup
                // "S" with ID "2" become [("G","1"), ("S","2")].
                val finalMonitorList  = arrayListOf<MonitorDetails>()
                for (selectedGroup in currentSelectedMonitorGroups) {
                    finalMonitorList.add(MonitorDetails(selectedGroup.groupDisplayName, selectedGroup.groupId))
                }
                for (selectedGroup in currentSelectedSubGroupsList) {
                    finalMonitorList.add(MonitorDetails(selectedGroup.name, selectedGroup.monitorId))
                }
                intent.putParcelableArrayListExtra(Constants.data,finalMonitorList)
                // Result code 8 marks a group selection; 7 below marks a monitor selection.
                setResult(8,intent)
            }
            else{
                intent.putParcelableArrayListExtra(Constants.data,currentSelectedMonitors)
                setResult(7,intent)
            }

            finish()
        }

        imgClearSearch.setOnClickListener {
            (searchMonitors).text.clear()
            hideKeyboard()
        }
    }

    /**
     * Hides the soft keyboard only when the focused view is an EditText; with no focus or any
     * other view it does nothing.
     */
    fun hideKeyboard(){
        val focusedView = currentFocus

        if (focusedView is EditText){
            val inputMethodManager = application.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(focusedView.windowToken,0)
        }
    }

    /**
     * Syncs the select-all label with the monitor selection. With 5 monitors loaded, 5 selected
     * shows "clear all" and sets the flag; 4 selected shows "select all" and clears it. The
     * current selection is then passed to the adapter.
     */
    fun checkSelection(){

        if (currentSelectedMonitors.size == monitorDetailsList.size) {
            selectAllTV.text = AppDelegate.getInstance().getString(R.string.clear_all)
            isSelectedAll = true

        }else if( !(monitorDetailsList.size == 0) && currentSelectedMonitors.size < monitorDetailsList.size){
            selectAllTV.text = AppDelegate.getInstance().getString(R.string.select_all)
            isSelectedAll = false
        }
        monitorsListAdapter.updateSelectedList(currentSelectedMonitors)
    }

    /**
     * The group version compares only top-level groups with monitorGroupsList. Selected subgroups
     * do not affect the label.
     */
    fun checkMonitorGroupSelection(){

        if (currentSelectedMonitorGroups.size == monitorGroupsList.size) {
            selectAllTV.text = AppDelegate.getInstance().getString(R.string.clear_all)
            isSelectedAll = true

        }else if( !(monitorGroupsList.size == 0) && currentSelectedMonitorGroups.size < monitorGroupsList.size){
            selectAllTV.text = AppDelegate.getInstance().getString(R.string.select_all)
            isSelectedAll = false
        }
        monitorGroupsListAdapter.updateSelectedList(currentSelectedMonitorGroups)
    }


    /**
     * Shows the number of selected items and hides the badge when it is zero, so the count never
     * reads "0".
     */
    fun updateParticipantsCount(count : Int){
        monitorsCountTV.text = count.toString()
        if(count == 0){
            monitorsCountTV.visibility = View.GONE
        }else{
            monitorsCountTV.visibility = View.VISIBLE
        }
    }


    private fun fetchMonitorDataFromServer() {

        // With no connection no request is made, and the empty view shows the no-network state
        // instead.
        val checkConnection = ZGeneralUtils.checkConnection(this)
        if (checkConnection){
        loadingProgress.visibility = View.VISIBLE
        // Exactly one endpoint is called, chosen by mode; each branch builds its own adapter from
        // the response.
        if (from == Constants.monitorGroups) {
            ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.getAllMonitorGroups()).enqueue(object:
                Callback<String> {
                override fun onResponse(
                    call: Call<String>,
                    response: Response<String>
                ) {
                    if (response.isSuccessful){
                        loadingProgress.visibility = View.GONE
                        try {
                            // The body is parsed as a JSON object whose data array holds the
                            // items. A malformed body or an item that is not an object throws, and
                            // the catch below handles it.
                            val jsonResponse = JSONObject(response.body().toString())
                            val jsonArray = jsonResponse.optJSONArray(Constants.data)
                            // A missing or empty data array shows "no results" instead of building
                            // an adapter.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                val length = jsonArray.length()
                                for (i in 0 until length) {
                                    val jpObject: JSONObject = jsonArray.optJSONObject(i)
                                    // Groups with a subGroups key get a subgroup list, even an
                                    // empty one; groups without the key use the two-argument
                                    // constructor.
                                    if (jpObject.has(Constants.subGroups)) {
                                        val subGroups = jpObject.optJSONArray(Constants.subGroups)
                                        val subGroupsList = arrayListOf<MonitorDetails>()

                                        if (subGroups != null && subGroups.length() > 0) {
                                            val subGroupsLength = subGroups.length()
                                            for (x in 0 until subGroupsLength) {
                                                val subGroupJPObject: JSONObject = subGroups.optJSONObject(x)
                                                val subGroupName = subGroupJPObject.optString(Constants.display_name)
                                                // A subgroup's groupId is stored in the monitorId
                                                // slot of MonitorDetails, so it can be matched
                                                // against the IDs from the intent and returned by
                                                // Done.
                                                val subGroupId = subGroupJPObject.optString(Constants.groupId)
                                                val subGroup = MonitorDetails(
                                                    subGroupName,
                                                    subGroupId
                                                )
                                                subGroupsList.add(subGroup)
                                                for (selectedGroup in monitorListFromIntent) {
                                                    // A subgroup is preselected when its ID equals any
                                                    // ID passed in. One match in the incoming list adds
                                                    // it once.
                                                    if (selectedGroup.monitorId == subGroup.monitorId) {
                                                        currentSelectedSubGroupsList.add(subGroup)
                                                    }
                                                }
                                            }
                                        }
                                        val groupId = jpObject.optString(Constants.groupId)
                                        val displayName = jpObject.optString(Constants.display_name)

                                        val group = MonitorGroupDetails(
                                            groupId,
                                            displayName,
                                            subGroupsList
                                        )

                                        monitorGroupsList.add(group)
                                        for (selectedGroup in monitorListFromIntent) {
                                            // Top-level groups are matched in the same way, by
                                            // comparing the group's groupId with the incoming
                                            // monitorId values.
                                            if (selectedGroup.monitorId == group.groupId) {
                                                currentSelectedMonitorGroups.add(group)
                                            }
                                        }


                                    } else {
                                        val groupId = jpObject.optString(Constants.groupId)
                                        val displayName = jpObject.optString(Constants.display_name)

                                        val group = MonitorGroupDetails(
                                            groupId,
                                            displayName
                                        )

                                        monitorGroupsList.add(group)

                                        for (selectedGroup in monitorListFromIntent) {
                                            if (selectedGroup.monitorId == group.groupId) {
                                                currentSelectedMonitorGroups.add(group)
                                            }
                                        }

                                    }

                                }
                                // The adapter gets the group list, both selection lists and a
                                // listener. Its callbacks add or remove top-level groups here and
                                // refresh the label and the combined count.
                                monitorGroupsListAdapter =
                                    MuteAlertMonitorGroupSelectionAdapter(
                                        monitorGroupsList,
                                        currentSelectedMonitorGroups,
                                        currentSelectedSubGroupsList,
                                        this@MuteAlertMonitorSelectionActivity,
                                        object :
                                            MuteAlertMonitorGroupSelectionAdapter.OnMonitorGroupItemCheckListener {
                                            override fun onMonitorGroupItemCheck(item: MonitorGroupDetails) {
                                                currentSelectedMonitorGroups.add(item)
                                                checkMonitorGroupSelection()
                                                updateParticipantsCount(currentSelectedMonitorGroups.size + currentSelectedSubGroupsList.size)
                                            }

                                            override fun onMonitorGroupItemUncheck(item: MonitorGroupDetails) {
                                                currentSelectedMonitorGroups.remove(item)
                                                checkMonitorGroupSelection()
                                                updateParticipantsCount(currentSelectedMonitorGroups.size + currentSelectedSubGroupsList.size)
                                            }
                                        }
                                    )
                                monitorsList.adapter = monitorGroupsListAdapter
                                monitorsDataLayout.visibility = View.VISIBLE

                                // The initial badge counts the preselected groups and subgroups
                                // found while parsing.
                                updateParticipantsCount(currentSelectedMonitorGroups.size + currentSelectedSubGroupsList.size)
                            }
                            else{
                                loadingProgress.visibility = View.GONE
                                noDataLayout.visibility = View.VISIBLE
                                noDataLayout.findViewById<TextView>(R.id.no_items).text =
                                    AppDelegate.getInstance().getString(R.string.no_results_found)
                            }

                        }
                        catch (e : Exception) {
                            AppticsNonFatals.recordException(e)
                            MobileApiUtil.snackbarMessage(this@MuteAlertMonitorSelectionActivity, AppDelegate.getInstance().getString(R.string.error_start_stop))
                            loadingProgress.visibility = View.GONE
                        }
                    }
                    else {
                        // On an HTTP error the error body, which may be null, is turned into a
                        // message by MobileApiUtil and shown to the user.
                        val errorBody = response.errorBody()
                        MobileApiUtil.snackbarMessage(
                            this@MuteAlertMonitorSelectionActivity,
                            MobileApiUtil.getErrorMessage(errorBody?.string())
                        )
                        loadingProgress.visibility = View.GONE

                    }
                }

                // On a network failure or an unreadable response, the throwable's message is shown
                // and the spinner is hidden.
                override fun onFailure(call: Call<String>, t: Throwable) {

                    MobileApiUtil.snackbarMessage(this@MuteAlertMonitorSelectionActivity, t.localizedMessage)
                    loadingProgress.visibility = View.GONE
                }

            })
        }
        else{
            // In monitor mode every monitor is fetched as a flat list with no nesting.
            ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.getAllMonitors()).enqueue(object:
                Callback<String> {
                override fun onResponse(
                    call: Call<String>,
                    response: Response<String>
                ) {
                    if (response.isSuccessful){
                        loadingProgress.visibility = View.GONE
                        try {
                            val jsonResponse = JSONObject(response.body().toString())
                            val jsonArray = jsonResponse.optJSONArray(Constants.data)
                            if (jsonArray != null && jsonArray.length() > 0){
                                val length = jsonArray.length()
                                for (i in 0 until  length){
                                    val jpObject: JSONObject = jsonArray.optJSONObject(i)
                                    // Each monitor is read with the name and id keys into
                                    // MonitorDetails(name, id).
                                    val name : String = jpObject.optString(Constants.nameNew)
                                    val id : String = jpObject.optString(Constants.id)
                                    val monitor = MonitorDetails(name, id)
                                    monitorDetailsList.add(monitor)
                                    // Preselection works as in group mode: a monitor whose ID
                                    // equals an ID passed in is added to the current selection.
                                    for (selectedMonitor in monitorListFromIntent) {
                                        if (selectedMonitor.monitorId == monitor.monitorId) {
                                            currentSelectedMonitors.add(monitor)
                                        }
                                    }
                                }
                                // The listener keeps currentSelectedMonitors in step with the
                                // checkboxes, then refreshes the select-all label and the badge
                                // after each change.
                                monitorsListAdapter =
                                    MuteAlertMonitorSelectionAdapter(
                                        monitorDetailsList,
                                        currentSelectedMonitors,
                                        this@MuteAlertMonitorSelectionActivity,
                                        object :
                                            MuteAlertMonitorSelectionAdapter.OnItemCheckListener {
                                            override fun onItemCheck(item: MonitorDetails) {
                                                currentSelectedMonitors.add(item)
                                                checkSelection()
                                                updateParticipantsCount(currentSelectedMonitors.size)
                                            }

                                            override fun onItemUncheck(item: MonitorDetails) {
                                                currentSelectedMonitors.remove(item)
                                                checkSelection()
                                                updateParticipantsCount(currentSelectedMonitors.size)
                                            }
                                        }
                                    )
                                // The data layout is shown only once an adapter exists, so the
                                // list never appears empty while loading.
                                monitorsList.adapter = monitorsListAdapter
                                monitorsDataLayout.visibility = View.VISIBLE

                                updateParticipantsCount(currentSelectedMonitors.size)
                            }
                            else{
                                loadingProgress.visibility = View.GONE
                                noDataLayout.visibility = View.VISIBLE
                                noDataLayout.findViewById<TextView>(R.id.no_items).text =
                                    AppDelegate.getInstance().getString(R.string.no_results_found)
                            }

                        }catch (e : Exception) {
                            AppticsNonFatals.recordException(e)
                            MobileApiUtil.snackbarMessage(this@MuteAlertMonitorSelectionActivity, AppDelegate.getInstance().getString(R.string.error_start_stop))
                            loadingProgress.visibility = View.GONE
                        }
                    }
                    else {
                        val errorBody = response.errorBody()
                        MobileApiUtil.snackbarMessage(this@MuteAlertMonitorSelectionActivity, MobileApiUtil.getErrorMessage(errorBody?.string()))
                        loadingProgress.visibility = View.GONE

                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {

                    MobileApiUtil.snackbarMessage(this@MuteAlertMonitorSelectionActivity, t.localizedMessage)
                    loadingProgress.visibility = View.GONE
                }

            })

            }
        }
        else {
            // Offline path: the spinner is hidden before the empty view takes over.
            loadingProgress.visibility = View.GONE
            openEmptyView()
        }
    }
    private fun initActionBar() {
        toolbar = findViewById(R.id.toolbar)
        // The `!!` makes a missing fromPage extra throw here. The value also serves as the toolbar
        // title.
        from = intent.getStringExtra(Constants.fromPage)!!
        toolbar.title = from
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            // The toolbar's up arrow acts like the back button; no result is set on that path.
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Checks connectivity again to choose the message. When online it shows the search-not-found
     * text and hides select-all; when offline it shows the no-network image and text.
     */
    fun openEmptyView(){
        val checkConnection = ZGeneralUtils.checkConnection(this)
        if (checkConnection) {
            monitorsList.visibility = View.GONE
            noDataLayout.visibility = View.VISIBLE
            selectAllLayout.visibility = View.GONE
            noDataLayout.findViewById<TextView>(R.id.no_items).text =
                AppDelegate.getInstance().getString(R.string.searchMtFnd)
        }
        else {
            monitorsList.visibility = View.GONE
            noDataLayout.visibility = View.VISIBLE
            noDataLayout.findViewById<ImageView>(R.id.no_images).setImageResource(R.drawable.ic_no_network)
            noDataLayout.findViewById<TextView>(R.id.no_items).text =
                getString(R.string.no_network)
        }
    }

     /**
      * Reverses openEmptyView, but only when a connection is present; when offline the empty view
      * stays.
      */
     fun clearEmptyView(){
        val checkConnection = ZGeneralUtils.checkConnection(this)
        if (checkConnection) {
            monitorsList.visibility = View.VISIBLE
            noDataLayout.visibility = View.GONE
            selectAllLayout.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the screen tracking that onCreate started, under the same title.
        AppticsScreenTracker.endUniqueScreen(screenTitle)
    }
}
