/*
 * Shows the monitors or monitor groups a user picked for muting alerts and returns the list they
 * keep to the calling screen. onCreate reads the picked entries from the intent. In extend mode it
 * downloads every group or every monitor and keeps those whose id matches a passed id, taking the
 * name from the server. Otherwise it shows the passed entries as they are. Removing items by
 * click, clearing all and pressing Done all act on the shared selectedMonitors list. The `from`
 * extra chooses the endpoint, the toolbar title and the result code.
 */
package com.adventnet.webmon.android.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adventnet.webmon.android.Interfaces.ClickListener
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.adapter.MuteAlertsSelectedMonitorsAdapter
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.MobileApiUtil
import com.adventnet.webmon.android.util.MobileApiUtil.INSTANCE as MobileApiUtil
import com.adventnet.webmon.android.util.ZGenerateUrls
import com.adventnet.webmon.android.util.ZGenerateUrls.INSTANCE as ZGenerateUrls
import com.adventnet.webmon.android.util.ZRequestRetrofit
import com.zoho.apptics.crash.AppticsNonFatals
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Receives item clicks from MuteAlertsSelectedMonitorsAdapter through ClickListener.itemClicked,
 * which removes the clicked entry.
 */
class MuteAlertsSelctedMonitorListActivity : AppCompatActivity(), ClickListener {

    private lateinit var clearAllTV: TextView
    private lateinit var btnDone: Button
    private lateinit var monitorsListView: RecyclerView
    private lateinit var monitorsCountTV: TextView
    /**
     * Working list that is shown, edited by clear-all and item clicks, and sent back on Done; in
     * extend mode it starts empty and is filled from the server response.
     */
    private val selectedMonitors: ArrayList<MonitorDetails?> = ArrayList()
    /**
     * Passed entries whose monitorId values are matched against server ids in extend mode; only
     * the ids are read, never the names.
     */
    private val dataFromIntent: ArrayList<MonitorDetails?> = ArrayList()
    /**
     * Page key from the Constants.fromPage extra, set in initActionBar; comparing it to
     * Constants.monitorGroups picks the group or monitor path.
     */
    lateinit var from: String
    lateinit var toolbar: Toolbar
    private lateinit var noDataLayout: View
    private lateinit var loadingProgress: ProgressBar
    private lateinit var monitorDataLayout: RelativeLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mute_alert_selected_monitor_list)
        // Must run before the branches below because it assigns `from`; setViews must run before
        // any view field is touched, since they are lateinit and would throw if read unset.
        initActionBar()
        setViews()
        dataFromIntent.addAll(
            intent.getParcelableArrayListExtra<MonitorDetails>(Constants.data) as ArrayList<MonitorDetails?>
        )
        // Defaults to false when the extra is absent, so the passed list is shown without a server
        // call.
        val isExtend = intent.getBooleanExtra(Constants.isExtend, false)
        if (isExtend) {
            // Look up the names of the passed ids on the server before listing them
            loadingProgress.visibility = View.VISIBLE
            // Groups come from getAllMonitorGroups and are matched on Constants.groupId and
            // Constants.display_name; monitors come from getAllMonitors and use Constants.id and
            // Constants.nameNew.
            if (from == Constants.monitorGroups) {
                val request =
                    ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.getAllMonitorGroups())
                request.enqueue(object : Callback<String> {
                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        try {
                            if (response.isSuccessful) {
                                val result = response.body().toString()
                                val monitorGroupObject = JSONObject(result)
                                val monitorGroupArray = monitorGroupObject.optJSONArray(Constants.data)
                                // A missing or empty data array counts as a failure: the spinner
                                // is hidden and a generic error is shown, with no list and no
                                // empty view.
                                if (monitorGroupArray != null && monitorGroupArray.length() > 0) {
                                    val length = monitorGroupArray.length()
                                    for (i in 0 until length) {
                                        val groupObject = monitorGroupArray.optJSONObject(i)
                                        // Subgroups are checked before their parent, so with
                                        // passed ids A and B and a server group A holding subgroup
                                        // B, the list becomes B then A; the order follows the
                                        // server, not the intent.
                                        if(groupObject.has(Constants.subGroups)){
                                            val subGroupArray = groupObject.optJSONArray(Constants.subGroups)
                                            if(subGroupArray !=null && subGroupArray.length() >0){
                                                val subGroupLength = subGroupArray.length()
                                                for (j in 0 until subGroupLength){
                                                    val subGroupObject = subGroupArray.optJSONObject(j)
                                                    val id = subGroupObject.optString(Constants.groupId)
                                                    // Each match adds a new entry, so an id passed twice
                                                    // yields two rows; a null entry in the passed list
                                                    // makes `!!` throw, and the catch below shows the
                                                    // generic error.
                                                    for (k in 0 until dataFromIntent.size) {
                                                        if (dataFromIntent[k]!!.monitorId == id) {
                                                            val monitorName = subGroupObject.optString(Constants.display_name)
                                                            val currentMonitorDetails = MonitorDetails(monitorName, id)
                                                            selectedMonitors.add(currentMonitorDetails)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // The parent group's own id is matched too, so a passed id
                                        // can match a top-level group as well as a subgroup.
                                        val id = groupObject.optString(Constants.groupId)
                                        for (j in 0 until dataFromIntent.size) {
                                            if (dataFromIntent[j]!!.monitorId == id) {
                                                val monitorName = groupObject.optString(Constants.display_name)
                                                val currentMonitorDetails = MonitorDetails(monitorName, id)
                                                selectedMonitors.add(currentMonitorDetails)
                                            }
                                        }
                                    }
                                    // If no id matched, the empty view is shown instead.
                                    populateMonitorList()
                                    // populateMonitorList does nothing on an empty list, so the
                                    // spinner stays visible until setEmptyView hides it.
                                    if (selectedMonitors.isEmpty()) setEmptyView()
                                } else {
                                    loadingProgress.visibility = View.GONE
                                    MobileApiUtil.snackbarMessage(
                                        this@MuteAlertsSelctedMonitorListActivity,
                                        getString(R.string.error_start_stop)
                                    )
                                }
                            } else {
                                // A non-success HTTP status shows the message that
                                // MobileApiUtil.getErrorMessage reads from the error body.
                                loadingProgress.visibility = View.GONE
                                MobileApiUtil.snackbarMessage(
                                    this@MuteAlertsSelctedMonitorListActivity,
                                    MobileApiUtil.getErrorMessage(response.errorBody()?.string())
                                )
                            }
                        } catch (e: Exception) {
                            // Any parse or null failure in this handler is reported as a
                            // non-fatal, then the same generic error is shown as for an empty
                            // response.
                            AppticsNonFatals.recordException(e)
                            loadingProgress.visibility = View.GONE
                            MobileApiUtil.snackbarMessage(
                                this@MuteAlertsSelctedMonitorListActivity,
                                getString(R.string.error_start_stop)
                            )
                        }
                    }

                    // Transport failures show the throwable's own message; the list stays
                    // unpopulated.
                    override fun onFailure(call: Call<String>, t: Throwable) {
                        loadingProgress.visibility = View.GONE
                        MobileApiUtil.snackbarMessage(
                            this@MuteAlertsSelctedMonitorListActivity,
                            t.localizedMessage
                        )
                    }
                })
            } else {
                val request =
                    ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.getAllMonitors())
                request.enqueue(object : Callback<String> {
                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        try {
                            if (response.isSuccessful) {
                                val result = response.body()
                                val monitorGroupObject = JSONObject(result)
                                val monitorGroupArray = monitorGroupObject.optJSONArray(Constants.data)
                                if (monitorGroupArray != null && monitorGroupArray.length() > 0) {
                                    // The same id matching as the group path, but flat: monitors
                                    // have no nested level here.
                                    for (i in 0 until monitorGroupArray.length()) {
                                        val monitorObject = monitorGroupArray.optJSONObject(i)
                                        val id = monitorObject.optString(Constants.id)
                                        for (j in 0 until dataFromIntent.size) {
                                            if (dataFromIntent[j]!!.monitorId == id) {
                                                val monitorName = monitorObject.optString(Constants.nameNew)
                                                val monitors = MonitorDetails(monitorName, id)
                                                selectedMonitors.add(monitors)
                                            }
                                        }
                                    }
                                    populateMonitorList()
                                    // Same order as in the group path: populate first, and fall
                                    // back to the empty view only when nothing matched.
                                    if (selectedMonitors.isEmpty()) setEmptyView()
                                } else {
                                    loadingProgress.visibility = View.GONE
                                    MobileApiUtil.snackbarMessage(
                                        this@MuteAlertsSelctedMonitorListActivity,
                                        getString(R.string.error_start_stop)
                                    )
                                }
                            } else {
                                loadingProgress.visibility = View.GONE
                                MobileApiUtil.snackbarMessage(
                                    this@MuteAlertsSelctedMonitorListActivity,
                                    MobileApiUtil.getErrorMessage(response.errorBody()?.string())
                                )
                            }
                        } catch (e: Exception) {
                            AppticsNonFatals.recordException(e)
                            loadingProgress.visibility = View.GONE
                            MobileApiUtil.snackbarMessage(
                                this@MuteAlertsSelctedMonitorListActivity,
                                getString(R.string.error_start_stop)
                            )
                        }
                    }

                    override fun onFailure(call: Call<String>, t: Throwable) {
                        loadingProgress.visibility = View.GONE
                        MobileApiUtil.snackbarMessage(
                            this@MuteAlertsSelctedMonitorListActivity,
                            t.localizedMessage
                        )
                    }
                })
            }
        } else {
            // Without extend mode the passed entries, names included, are shown directly and
            // dataFromIntent is not used.
            selectedMonitors.addAll(
                intent.getParcelableArrayListExtra<MonitorDetails>(Constants.data) as ArrayList<MonitorDetails?>
            )
            populateMonitorList()
        }
        clearAllTV.setOnClickListener {
            // Clearing empties the shared list before the adapter is told to redraw; the Done
            // button stays active, so an empty list can be returned.
            selectedMonitors.clear()
            monitorsListView.adapter?.notifyDataSetChanged()
            setEmptyView()
        }
        btnDone.setOnClickListener {
            val intent = Intent()
            // Sends back whatever selectedMonitors holds now, after any removals or a clear.
            intent.putParcelableArrayListExtra(Constants.data, selectedMonitors)
            // The result code tells the caller whether groups or monitors are returned
            if (from == Constants.monitorGroups) {
                // 8 marks returned groups and 7 returned monitors; the caller tells them apart
                // only by this code.
                setResult(8, intent)
            } else {
                setResult(7, intent)
            }
            finish()
        }
    }

    /**
     * Swaps the list for the empty view and hides the count, the clear-all link and the spinner;
     * it is used after a clear, the last removal, or a lookup with no matches.
     */
    private fun setEmptyView() {
        noDataLayout.visibility = View.VISIBLE
        monitorsListView.visibility = View.GONE
        clearAllTV.visibility = View.GONE
        monitorsCountTV.visibility = View.GONE
        loadingProgress.visibility = View.GONE
    }

    /**
     * Creates a new adapter over selectedMonitors, sets the count and reveals the data layout; an
     * empty list changes nothing, so callers handle that case with setEmptyView.
     */
    private fun populateMonitorList() {
        if (!selectedMonitors.isEmpty()) {
            monitorsCountTV.text = selectedMonitors.size.toString()
            monitorsListView.adapter =
                MuteAlertsSelectedMonitorsAdapter(selectedMonitors as List<MonitorDetails>, this@MuteAlertsSelctedMonitorListActivity)
            monitorDataLayout.visibility = View.VISIBLE
            loadingProgress.visibility = View.GONE
        }
    }

    private fun initActionBar() {
        toolbar = findViewById(R.id.toolbar)
        // The fromPage extra is required: `!!` throws if it is missing, before any view is set up.
        from = intent.getStringExtra(Constants.fromPage)!!
        toolbar.title = from
        setSupportActionBar(toolbar)
        // supportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar, which enables the up arrow handled in onOptionsItemSelected.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    private fun setViews() {
        monitorsCountTV = findViewById(R.id.tv_count)
        monitorsListView = findViewById(R.id.monitorsList)
        monitorsListView.layoutManager = LinearLayoutManager(this)
        clearAllTV = findViewById(R.id.clearAll)
        btnDone = findViewById(R.id.btn_done)
        noDataLayout = findViewById(R.id.emptyView)
        loadingProgress = findViewById(R.id.pg_bar)
        monitorDataLayout = findViewById(R.id.rl_monitors_data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow acts like the back button, so leaving this way returns no result, unlike
        // Done.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun itemClicked(view: View?, position: Int) {
        // position must be a valid index into selectedMonitors as the adapter last drew it; an
        // index out of range throws.
        selectedMonitors.removeAt(position)
        // Removing the last entry switches to the empty view; otherwise the count is refreshed and
        // the list is redrawn.
        if (selectedMonitors.isEmpty()) {
            setEmptyView()
        } else {
            monitorsCountTV.visibility = View.VISIBLE
            monitorsCountTV.text = selectedMonitors.size.toString()
            monitorsListView.adapter?.notifyDataSetChanged()
        }
    }
}
