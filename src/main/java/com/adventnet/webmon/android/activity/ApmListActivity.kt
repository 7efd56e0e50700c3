/*
 * Shows one APM detail list for a monitor: transactions, traces, databases, exceptions, errors or
 * instances, picked by the launching intent's action extra. onCreate wires the views and then
 * reads the intent extras into shared filter state: list type, monitor id, monitor type, period
 * and instance. getData then builds a URL from that state and enqueues a Retrofit call with the
 * activity as callback, and onResponse parses the returned JSON string with the matching get*
 * parser into `list` and a new adapter. The tabs, sort sheet, period radio group, instance spinner
 * and debounced search field each change part of that state and call getData or getSearchData
 * again. Tapping a row opens a web view of that item or, for instances, the monitor's detail
 * screen.
 */
package com.adventnet.webmon.android.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.Interfaces.ClickListener
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.adapter.ApmListActivityAdapter
import com.adventnet.webmon.android.database.AppDataSource
import com.adventnet.webmon.android.database.Entities.MonitorsEntity
import com.adventnet.webmon.android.databinding.ActivityApmListBinding
import com.adventnet.webmon.android.fragments.InstanceListAdapter
import com.adventnet.webmon.android.fragments.RadioGroupBottomSheetDialogFragment
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.MobileApiUtil
import com.adventnet.webmon.android.util.MobileApiUtil.INSTANCE as MobileApiUtil
import com.adventnet.webmon.android.util.ZGeneralUtils
import com.adventnet.webmon.android.util.ZGeneralUtils.INSTANCE as ZGeneralUtils
import com.adventnet.webmon.android.util.ZGenerateUrls
import com.adventnet.webmon.android.util.ZGenerateUrls.INSTANCE as ZGenerateUrls
import com.adventnet.webmon.android.util.ZPreferenceUtil
import com.adventnet.webmon.android.util.ZPreferenceUtil.INSTANCE as ZPreferenceUtil
import com.adventnet.webmon.android.util.ZRequestRetrofit
import com.adventnet.webmon.android.views.ActionBarRefreshLayout
import com.zoho.apptics.analytics.AppticsScreenTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import kotlin.math.roundToInt
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is its own Retrofit callback, row click listener and tab click listener, so every
 * request enqueued here reports back into onResponse or onFailure, and every row tap lands in
 * itemClicked.
 */
class ApmListActivity : AppCompatActivity(), Callback<String>, ClickListener, View.OnClickListener {

    /**
     * Assigned in getViews and checked in getIntentValues, so onCreate must call getViews first or
     * the lateinit access throws.
     */
    private lateinit var dateFilterGroup: RadioGroup
    private lateinit var dateFilterView: CardView
    private var fromCreate = false
    /**
     * Set only when an Instances row is tapped; while it is non-null, startDetailsFragment adds
     * instanceName to the bundle it forwards.
     */
    internal var instanceId: String? = null
    internal var instanceName: String? = null

    /**
     * Holds the action extra, one of "Transactions", "Traces", "Databases", "Exceptions", "Errors"
     * or "Instances". It chooses the URL builder, the sort columns, the layout tweaks and the
     * click target, and it must match the parser onResponse picks, because rows are cast by it.
     */
    private var listViewType: String? = null
    /**
     * Monitor id from the intent. It is used for the Instances URL and for the local database
     * lookup on an instance tap, and it becomes selectedIns when spinner position 0 is chosen.
     */
    private var monId: String? = null
    /**
     * Instance id passed to every URL builder except Instances. It is monId for spinner position
     * 0, otherwise the instancesHashMap value for the chosen name.
     */
    private var selectedIns: String? = null
    /**
     * Index of the radio button last picked in the sort sheet; it is handed back to the sheet so
     * the sheet opens with that choice marked.
     */
    private var sortingOrderId = 0

    /**
     * Supplies the extra keys, JSON field names and fixed strings used throughout.
     */
    internal var cts = Constants.INSTANCE
    private val dataSource = AppDataSource()
    /**
     * Period code sent to the server. It is overwritten from the intent and then by the period
     * radio group; the default "hH" is the code the last30mins button sets.
     */
    private var dateFilterParam = "hH"
    /**
     * Subtype for the Transactions list: "txn", "bgtxn", "errtxn" or "keytxn", set by the four
     * tabs. "errtxn" also forces the "errors" sort in getData and drops rows with no errors in
     * getTransactions.
     */
    private var transactionType = "txn"
    private var dateFilterExpanded = false
    var appDelegate: AppDelegate = AppDelegate.getInstance()
    /**
     * cts.app while the whole application is shown (spinner position 0) and cts.ins for a single
     * instance; the intent's type extra sets the starting value.
     */
    private var apmMonitorType = cts.app
    /**
     * Server sort key. For Traces it also picks the row count that getData and getSearchData
     * request.
     */
    private var sortingOrder = "avgrt"
    /**
     * Spinner label of the chosen instance. getIntentValues finds it in `instances` to preselect
     * the spinner and hands it to the adapter to mark it.
     */
    private var selectedInsStr = "All"
    /**
     * Screen name given to the analytics tracker when the screen opens in onCreate and ends in
     * onDestroy.
     */
    val titleScreen: String = cts.apmList

    /**
     * The swipe-to-refresh container; its spinner serves as the loader only while isPullToRefresh
     * is true.
     */
    internal lateinit var actionBarRefreshLayout: ActionBarRefreshLayout

    var adapter: ApmListActivityAdapter? = null
    var instancesAdapter: InstanceListAdapter? = null
    lateinit var binding: ActivityApmListBinding
    /**
     * Replaced on each request; getData and getSearchData enqueue whatever it holds after their
     * when blocks.
     */
    internal lateinit var call: Call<String>
    /**
     * Instance names for the spinner, in spinner order. instancesHashMap maps each name to its id,
     * and getKey reads that map the other way for traces.
     */
    lateinit var instances: ArrayList<String>
    lateinit var instancesHashMap: HashMap<String, String>
    /**
     * Raised by invalidateSearch so the next debounced watcher run, caused by clearing the field,
     * is swallowed instead of starting a second fetch over the one the caller starts itself.
     */
    internal var invalidatedSearch = false
    /**
     * Decides which loader showLoader, hideLoader and onResponse drive: the swipe layout's spinner
     * when true, the pgBar otherwise. It is reset to false once a response or failure arrives.
     */
    internal var isPullToRefresh = false
    /**
     * Rows the adapter shows now. itemClicked indexes into it by position, so after an Instances
     * filter, positions refer to the filtered rows.
     */
    lateinit var list: List<Any>
    // The list as last fetched; an Instances search filters from it.
    lateinit var fetchedList: List<Any>

    /**
     * A one-column grid, so rows stack as a single list.
     */
    internal lateinit var mLayoutManager: RecyclerView.LayoutManager
    lateinit var radioGroupBottomSheetFragment: RadioGroupBottomSheetDialogFragment
    /**
     * True while the search text is non-empty. It picks the empty-view message and, together with
     * the list type, whether getSearchData asks the server.
     */
    var searchOpen = false


    /**
     * Every branch except Instances starts WebviewActivity with the row's id, the current period,
     * monitor type and instance, plus the list type as action and the row's title, then logs a
     * detail-viewed analytics event tagged with the list type. Instances instead loads the monitor
     * entity by monId off the main thread and opens its detail screen.
     */
    override fun itemClicked(view: View, position: Int) {
        var intent = Intent()
        var params = HashMap<String, Any>()
        when (listViewType) {
            "Traces" -> {
                // This cast holds only because onResponse filled `list` with the parser for the
                // same list type; a row of another class would throw ClassCastException.
                var traces: Traces = list.get(position) as Traces
                intent = Intent(this, WebviewActivity::class.java)
                intent.putExtra(cts.transaction_id, traces.id)
                intent.putExtra(cts.period, dateFilterParam)
                intent.putExtra(cts.type, apmMonitorType)
                intent.putExtra(cts.instance_id, selectedIns)
                intent.putExtra(cts.action, "Traces")
                intent.putExtra(cts.webview_name, traces.name)
                startActivity(intent)
                params.put(cts.listype, "Traces")
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.APM_Details_List_Details_Viewed,params)
            }
            "Exceptions" -> {
                var exceptions: Exceptions = list.get(position) as Exceptions
                intent = Intent(this, WebviewActivity::class.java)
                intent.putExtra(cts.transaction_id, exceptions.id)
                intent.putExtra(cts.period, dateFilterParam)
                intent.putExtra(cts.type, apmMonitorType)
                intent.putExtra(cts.instance_id, selectedIns)
                intent.putExtra(cts.action, "Exceptions")
                intent.putExtra(cts.webview_name, exceptions.exception)
                startActivity(intent)
                params.put(cts.listype, "Exceptionn")
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.APM_Details_List_Details_Viewed,params)
            }
            "Databases" -> {
                var database: Database = list.get(position) as Database
                intent = Intent(this, WebviewActivity::class.java)
                intent.putExtra(cts.transaction_id, database.id)
                intent.putExtra(cts.period, dateFilterParam)
                intent.putExtra(cts.type, apmMonitorType)
                intent.putExtra(cts.instance_id, selectedIns)
                intent.putExtra(cts.action, "Databases")
                intent.putExtra(cts.webview_name, database.name)
                startActivity(intent)
                params.put(cts.listype, "Databases")
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.APM_Details_List_Details_Viewed,params)
            }
            "Errors" -> {
                var exceptions: Exceptions = list.get(position) as Exceptions
                intent = Intent(this, WebviewActivity::class.java)
                // Error rows carry no id (getErrors sets only the message and count), so the error
                // message itself goes out as the transaction id.
                intent.putExtra(cts.transaction_id, exceptions.exception)
                intent.putExtra(cts.period, dateFilterParam)
                intent.putExtra(cts.type, apmMonitorType)
                intent.putExtra(cts.instance_id, selectedIns)
                intent.putExtra(cts.action, "Errors")
                intent.putExtra(cts.webview_name, exceptions.exception)
                startActivity(intent)
                params.put(cts.listype, "Errors")
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.APM_Details_List_Details_Viewed,params)
            }
            "Instances" -> {
                var instances: Instances = list.get(position) as Instances
                // Requires the monid extra; the database read runs on an io thread and the result
                // is handled on the main thread.
                dataSource.getMonitorFromIdSingle(monId!!)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe({ m ->
                            this.instanceId = instances.id
                            this.instanceName = instances.name
                            onMonitorListClick(m)
                        }, { it.printStackTrace() })
            }
            "Transactions" -> {
                var transactions: Transactions = list.get(position) as Transactions
                intent = Intent(this, WebviewActivity::class.java)
                intent.putExtra(cts.transaction_id, transactions.id)
                intent.putExtra(cts.period, dateFilterParam)
                intent.putExtra(cts.type, apmMonitorType)
                // Only the Transactions branch sends the tab subtype, so the detail view matches
                // the tab the row came from.
                intent.putExtra(cts.subtype, transactionType)
                intent.putExtra(cts.instance_id, selectedIns)
                intent.putExtra(cts.action, "Transactions")
                intent.putExtra(cts.webview_name, transactions.name)
                startActivity(intent)
                params.put(cts.listype, "Transaction")
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.APM_Details_List_Details_Viewed,params)

            }
        }
    }

    /**
     * Each of the four tabs sets its own transactionType, makes its label white and the others
     * translucent, shows only its underline, logs an analytics event and refetches. Tapping the
     * tab that is already active does nothing.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.bgTab -> {
                if (transactionType!="bgtxn") {
                    // The search is cleared before the type changes, and invalidateSearch stops
                    // the watcher from firing a second fetch; getData below fetches for the new
                    // tab.
                    invalidateSearch()
                    transactionType = "bgtxn"
                    binding.webTabText.setTextColor(ContextCompat.getColor(baseContext, R.color.transparent_white))
                    binding.bgTabText.setTextColor(ContextCompat.getColor(baseContext, R.color.white))
                    binding.errorsTabText.setTextColor(ContextCompat.getColor(baseContext, R.color.transparent_white))
                    binding.keyTabText.setTextColor(ContextCompat.getColor(baseContext, R.color.transparent_white))
                    binding.webLine.visibility = View.INVISIBLE
                    binding.keyLine.visibility = View.INVISIBLE
                    binding.bgLine.visibility = View.VISIBLE
                    binding.errorsLine.visibility = View.INVISIBLE
                    binding.line.visibility = View.VISIBLE
                    binding.sortingGroup.visibility = View.VISIBLE
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Apm_Transaction_Sublist_Background_Viewed)
                    getData()
                }
            }
            R.id.errorsTab -> {
                if (transactionType!="errtxn") {
                    invalidateSearch()
                    transactionType = "errtxn"
                    binding.webTabText.setTextColor(ContextCompat.getColor(baseContext, R.color.transparent_white))
                    binding.bgTabText.setTextColor(ContextCompat.getColor(baseContext, R.color.transparent_white))
                    binding.errorsTabText.setTextColor(ContextCompat.getColor(baseContext, R.color.white))
                    binding.keyTabText.setTextColor(ContextCompat.getColor(baseContext, R.color.transparent_white))
                    binding.webLine.visibility = View.INVISIBLE
                    binding.keyLine.visibility = View.INVISIBLE
                    binding.bgLine.visibility = View.INVISIBLE
                    binding.errorsLine.visibility = View.VISIBLE
                    // The errors tab hides the sort control, because getData forces the "errors"
                    // sort whenever transactionType is "errtxn".
                    binding.line.visibility = View.GONE
                    binding.sortingGroup.visibility = View.GONE
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Apm_Transaction_Sublist_Errors_Viewed)
                    getData()
                }
            }
            R.id.keyTab -> {
                if (transactionType!="keytxn") {
                    invalidateSearch()
                    transactionType = "keytxn"
                    binding.webTabText.setTextColor(ContextCompat.getColor(baseContext, R.color.transparent_white))
                    binding.bgTabText.setTextColor(ContextCompat.getColor(baseContext, R.color.transparent_white))
                    binding.errorsTabText.setTextColor(ContextCompat.getColor(baseContext, R.color.transparent_white))
                    binding.keyTabText.setTextColor(ContextCompat.getColor(baseContext, R.color.white))
                    binding.webLine.visibility = View.INVISIBLE
                    binding.keyLine.visibility = View.VISIBLE
                    binding.bgLine.visibility = View.INVISIBLE
                    binding.errorsLine.visibility = View.INVISIBLE
                    binding.line.visibility = View.VISIBLE
                    binding.sortingGroup.visibility = View.VISIBLE
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Apm_Transaction_Sublist_Key_Viewed)
                    getData()
                }
            }
            R.id.webTab -> {
                if (transactionType!="txn") {
                    invalidateSearch()
                    transactionType = "txn"
                    binding.webTabText.setTextColor(ContextCompat.getColor(baseContext, R.color.white))
                    binding.bgTabText.setTextColor(ContextCompat.getColor(baseContext, R.color.transparent_white))
                    binding.errorsTabText.setTextColor(ContextCompat.getColor(baseContext, R.color.transparent_white))
                    binding.keyTabText.setTextColor(ContextCompat.getColor(baseContext, R.color.transparent_white))
                    binding.webLine.visibility = View.VISIBLE
                    binding.keyLine.visibility = View.INVISIBLE
                    binding.bgLine.visibility = View.INVISIBLE
                    binding.errorsLine.visibility = View.INVISIBLE
                    binding.line.visibility = View.VISIBLE
                    binding.sortingGroup.visibility = View.VISIBLE
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Apm_Transaction_Sublist_Web_Viewed)
                    getData()
                }
            }
        }
    }

    /**
     * Gets the monitor's detail intent from AppDelegate, tags it as opened from the APM page and
     * forwards only its extras.
     */
    private fun onMonitorListClick(mon: MonitorsEntity) {
        /*         Code to Start the Details Fragment :         */
        val individualMonitorDetails = AppDelegate.getInstance().getIndividualMonitorDetails(mon)
        individualMonitorDetails.putExtra(cts.fromPage,"ApmPage")
        replaceDetailsFragment(individualMonitorDetails)
    }

    private fun replaceDetailsFragment(intent: Intent) {
        val extras = intent.extras
        startDetailsFragment(extras)
    }

    /**
     * Wraps the detail extras in an outer bundle under cts.bundle, adds the stored rca preference
     * value (null when unset) and starts DetailsFragementActivity for a result with request code
     * 1.
     */
    private fun startDetailsFragment(content: Bundle?) {
        val rca_not_allowed = ZPreferenceUtil.readValueFromPreferences(this, cts.rcanotallowed, null)
        val intent = Intent(this, DetailsFragementActivity::class.java)
        val bundle = Bundle()
        // content is force-unwrapped here, so an instance tap needs the detail intent to carry
        // extras.
        if (instanceId != null) {
            content!!.putString(cts.instance_name, instanceName)
        }
        bundle.putBundle(cts.bundle, content)
        intent.putExtra(cts.values, bundle)
        intent.putExtra(cts.rcanotallowed, rca_not_allowed)
        startActivityForResult(intent, 1)
    }

    /**
     * Logs the request URL and the error, clears whichever loader is showing and ends
     * pull-to-refresh mode; the list shown stays as it was.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        Log.e(cts.error, "Entered failure APM List activity - ${call.request().url} ${t.message}")
        hideLoader()
        isPullToRefresh = false
    }

    /**
     * Only a successful response is parsed, using the action extra, which equals listViewType, to
     * pick the parser. Any parse exception is logged, and the earlier list and adapter stay on
     * screen.
     */
    override fun onResponse(call: Call<String>, response: Response<String>) {
        if (response.isSuccessful) {
            try {
                val action = intent.getStringExtra(cts.action)
                val responseStr = response.body()
                if (action != null) {
                    when(action){
                        "Transactions" -> list = getTransactions(responseStr!!)
                        "Traces" -> list = getTraces(responseStr!!)
                        "Databases" -> list = getDatabases(responseStr!!)
                        "Exceptions" -> list = getExceptions(responseStr!!)
                        "Instances" -> list = getInstances(responseStr!!)
                        "Errors" -> list = getErrors(responseStr!!)
                    }
                    // Set on every parsed response, so a later Instances filter always starts from
                    // the newest server list rather than an earlier filter result.
                    fetchedList = list
                    // A new adapter is made for each response, so setView must attach the click
                    // listener again every time.
                    adapter = ApmListActivityAdapter(this, list, action)
                    binding.recyclerView.adapter = adapter
                    setView()
                }
            } catch (e: Exception) {
                Log.e(cts.exception, "APM List Activity exception" + e.message)
            }
        } else {
            Log.e(cts.error, "Entered unsuccessful response APM List activity - ${call.request().url} ${response.errorBody()}")
        }

        // The loader is cleared whether or not the server answered with success and the parse succeeded.
        if (isPullToRefresh) {
            actionBarRefreshLayout.isRefreshing = false
            isPullToRefresh = false
        } else {
            binding.refreshLayout.pgBar.visibility = View.GONE
        }
    }

    /**
     * Online with nothing to show, it hides the list and shows a message. While searching, the
     * message is "not found" and the search field stays enabled so the query can be changed;
     * otherwise it is "no data" and search is disabled. Offline, the list stays visible, because
     * getData shows its own no-network layout.
     */
    fun setEmptyView() {
        val checkConnection = ZGeneralUtils.checkConnection(this)
        if (checkConnection) {
            if (searchOpen) {
                binding.emptyView.noItems.text = getString(R.string.searchMtFnd)
                binding.actionSearch.isEnabled = true
            } else {
                binding.emptyView.noItems.text = getString(R.string.No_Data)
                binding.actionSearch.isEnabled = false
            }
            binding.recyclerView.visibility = View.GONE
            binding.emptyView.emptyView.visibility = View.VISIBLE
        } else {
            binding.actionSearch.isEnabled = true
            binding.recyclerView.visibility = View.VISIBLE
            binding.emptyView.emptyView.visibility = View.GONE
        }
    }

    /**
     * Each element gives id and name from its instance_info object; CPU usage falls back to the
     * type_divider string. The apdex and response blocks are read only when their key name appears
     * in the element's JSON text, and response time and throughput are rounded, so 12.6 ms becomes
     * "13".
     */
    private fun getInstances(result: String): List<Instances> {
        val instancesList = ArrayList<Instances>()
        instancesList.clear()
        val value = JSONObject(result)
        val jsonArray = value.getJSONArray(Constants.data)
        for (i in 0..jsonArray.length() - 1) {
            val instances = Instances()
            val jsonObject = jsonArray.getJSONObject(i)
            instances.id = jsonObject.getJSONObject(cts.instance_info).optString(cts.instance_id)
            instances.name = jsonObject.getJSONObject(cts.instance_info).optString(cts.instance_name)
            instances.jvmCpuUsage = jsonObject.optString(cts.cpu_usage,getString(R.string.type_divider))
            // This tests the key name as a substring of the whole element's text, not as a key, so
            // it also passes when that text appears inside any value.
            if(jsonObject.toString().contains(cts.apdexData)) {
                // An apdex of exactly "1.0" is shown as "1"; any other value goes through
                // optDouble, so "0.85" stays "0.85".
                if(jsonObject.getJSONObject(cts.apdexData).getString(cts.apdex)=="1.0") {
                    instances.apdex =  1.toString()
                } else instances.apdex = jsonObject.getJSONObject(cts.apdexData).optDouble(cts.apdex).toString()
                instances.satisfied = jsonObject.getJSONObject(cts.apdexData).optInt(cts.satisfied_count).toString()
                instances.tolerable = jsonObject.getJSONObject(cts.apdexData).optInt(cts.tolerating_count).toString()
                instances.frustrated = jsonObject.getJSONObject(cts.apdexData).optInt(cts.frustrated_count).toString()
                // Nested inside the apdex branch, so an instance with response data but no apdex
                // data keeps "-" for response time, throughput, requests and errors, and sorts
                // last.
                if(jsonObject.toString().contains(cts.response_time_data)) {
                    val responseTime = jsonObject.getJSONObject(cts.response_time_data)
                    instances.respTime = responseTime.optDouble(cts.response_time).roundToInt().toString()
                    instances.throughput = responseTime.optDouble(cts.throughput).roundToInt().toString()
                    instances.reqcount = responseTime.optInt(cts.request_count).toString()
                    instances.error = responseTime.optInt(cts.error_count).toString()
                }
            }
            instancesList.add(instances)
        }
        // The sort compares respTime as a number. Instances without response data keep "-", which
        // is no number and so ends up last.
        if (instancesList.size > 1) {
            instancesList.sortByDescending { it.respTime.toIntOrNull() }
        }
        return instancesList
    }

    /**
     * Rows come from data.tabledata or a plain data array. Apdex is "-" when missing and "1" for
     * "1.0". Response time goes through optInt, which truncates, so 12.9 becomes "12". Request and
     * error counts default to 0, and on the errors tab only rows whose error text differs from
     * cts.zero are kept.
     */
    private fun getTransactions(result: String): List<Transactions> {
        val transactionsList = ArrayList<Transactions>()
        transactionsList.clear()
        val value = JSONObject(result)
        // The server gives these lists as a table (data.tabledata); a plain data array is read as before.
        val jsonArray = value.optJSONObject(Constants.data)?.optJSONArray("tabledata") ?: value.getJSONArray(Constants.data)
        for (i in 0..jsonArray.length() - 1) {
            val transactions = Transactions()
            val jsonObject = jsonArray.getJSONObject(i)
            if (jsonObject.has(cts.apdex)) {
                if (jsonObject.getString(cts.apdex) == "1.0") {
                    transactions.apdex =  1.toString()
                } else transactions.apdex = jsonObject.get(cts.apdex).toString()
            } else transactions.apdex = getString(R.string.hyphen)
            // getJSONObject throws when a row lacks response_time_data or info, which ends the
            // whole parse; onResponse then logs it and keeps the old list.
            val responseTime = jsonObject.getJSONObject(cts.response_time_data)
            transactions.id = jsonObject.getJSONObject(cts.info).optString(cts.transaction_id)
            transactions.name = jsonObject.getJSONObject(cts.info).optString(cts.transaction_name,getString(R.string.hyphen))
            // An empty response-time string is kept as it is rather than turned into a number.
            if (responseTime.optString(cts.response_time) == cts.emptyString) transactions.avgRespTime = cts.emptyString else {
                try{
                    transactions.avgRespTime = (responseTime.optInt(cts.response_time).toString())
                } catch(e: Exception) {
                    transactions.avgRespTime = cts.emptyString
                }
            }
            transactions.count = (responseTime.optInt(cts.request_count,0).toString())
            transactions.error = (responseTime.optInt(cts.error_count,0).toString())

            if(transactionType=="errtxn") {
                if(transactions.error!=cts.zero) {
                    transactionsList.add(transactions)
                }
            }
            else {
                transactionsList.add(transactions)
            }
        }
        return transactionsList
    }

    /**
     * Name joins operation and table, so "SELECT" and "users" give "SELECT - users". avgRespTime
     * and respTime hold the average and the total time, both truncated by optInt, while the error
     * count is kept as the raw string.
     */
    private fun getDatabases(result: String): List<Database> {
        val databasesList = ArrayList<Database>()
        databasesList.clear()
        val value = JSONObject(result)
        // The server gives these lists as a table (data.tabledata); a plain data array is read as before.
        val jsonArray = value.optJSONObject(Constants.data)?.optJSONArray("tabledata") ?: value.getJSONArray(Constants.data)
        for (i in 0..jsonArray.length() - 1) {
            val database = Database()
            val jsonObject = jsonArray.getJSONObject(i)
            val responseTime = jsonObject.getJSONObject(cts.response_time_data)
            database.id = jsonObject.getJSONObject(cts.info).optString(cts.operation_id)
            database.name = jsonObject.getJSONObject(cts.info).optString(cts.operation_name) + " - " + jsonObject.getJSONObject(cts.info).optString(cts.table_name)
            database.avgRespTime = responseTime.optInt(cts.response_time).toString()
            database.respTime = responseTime.optInt(cts.total_response_time).toString()
            database.count = responseTime.optInt(cts.request_count,0).toString()
            database.error = responseTime.optString(cts.error_count)
            databasesList.add(database)
        }
        return databasesList
    }

    /**
     * Each trace row is a positional array: 0 is an object with the transaction name, 1 the start
     * time, 2 the id, 3 the instance id, 4 the response time, 7 CPU time, 9 the exception count
     * and 10 SQL time. A row shorter than 11 entries throws and ends the whole parse.
     */
    private fun getTraces(result: String): List<Traces> {
        val tracesList = ArrayList<Traces>()
        tracesList.clear()
        val value = JSONObject(result)
        val jsonArray = value.getJSONArray(Constants.data)
        for (i in 0..jsonArray.length() - 1) {
            val traces = Traces()
            val traceRow = jsonArray.getJSONArray(i)
            traces.id = traceRow.get(2).toString()
            traces.name = (traceRow.get(0) as JSONObject).optString(cts.transaction_name)
            traces.startTime = traceRow.get(1).toString()
            traces.respTime = traceRow.get(4).toString()
            traces.cpuTime =  traceRow.get(7).toString()
            traces.excCount = traceRow.get(9).toString()
            traces.sqlTime = traceRow.get(10).toString()
            // The row holds an instance id, which getKey maps back to the instance name through
            // the spinner's name-to-id map.
            traces.instance = "" + getKey(instancesHashMap, traceRow.get(3).toString())
            tracesList.add(traces)
        }
        return tracesList
    }

    /**
     * Linear reverse lookup: returns the first key, in the map's iteration order, whose value
     * equals the one given, or null when none does. With duplicate values, which key wins depends
     * on HashMap order.
     */
    private fun <K, V> getKey(map: Map<K, V>, value: V): K? {
        for ((key, value1) in map) {
            if (value1 == value) {
                return key
            }
        }
        return null
    }

    /**
     * Id and name come from each element's exception_info object; the count is kept as the
     * server's raw string.
     */
    private fun getExceptions(result: String): List<Exceptions> {
        val exceptionsList = ArrayList<Exceptions>()
        exceptionsList.clear()
        val value = JSONObject(result)
        val jsonArray = value.getJSONArray(Constants.data)
        for (i in 0..jsonArray.length() - 1) {
            val exceptions = Exceptions()
            val jsonObject = jsonArray.getJSONObject(i)
            val exceptionInfo = jsonObject.getJSONObject(cts.exception_info)
            exceptions.id = exceptionInfo.optString(cts.exception_id)
            exceptions.exception = exceptionInfo.optString(cts.exception_name)
            exceptions.count = jsonObject.optString(cts.count)
            exceptionsList.add(exceptions)
        }
        return exceptionsList
    }

    /**
     * Error rows are positional [message, count] arrays with no id; the Errors click branch relies
     * on the message to stand in.
     */
    private fun getErrors(result: String): List<Exceptions> {
        val exceptionsList = ArrayList<Exceptions>()
        exceptionsList.clear()
        val value = JSONObject(result)
        val jsonArray = value.getJSONArray(Constants.data)
        for (i in 0..jsonArray.length() - 1) {
            val exceptions = Exceptions()
            val errorRow = jsonArray.getJSONArray(i)
            exceptions.exception = errorRow.getString(0)
            exceptions.count = errorRow.getString(1)
            exceptionsList.add(exceptions)
        }
        return exceptionsList
    }

    /**
     * Reached only from the swipe listener, after it has set isPullToRefresh, so getData drives
     * the swipe spinner.
     */
    private fun onRefresh() {
        getData()
    }

    /**
     * The order matters: binding must inflate before getViews touches views; getViews assigns
     * dateFilterGroup and the listeners before getIntentValues uses them; and getData needs the
     * extras read just before it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppticsScreenTracker.inScreen(titleScreen)
        binding = ActivityApmListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        fromCreate = true
        getViews()
        setSupportActionBar(binding.toolbar)
        initActionBar()
        getIntentValues()
        getData()
    }

    /**
     * The list and instances extras are cast as non-null, so launching without them throws. The
     * layout is then adjusted per list type.
     */
    private fun getIntentValues() {
        val recIntent = intent
        if (recIntent != null) {
            listViewType = intent.getStringExtra(cts.action)
            monId = intent.getStringExtra(cts.monid)
            apmMonitorType = intent.getStringExtra(cts.type).toString()
            dateFilterParam = intent.getStringExtra(cts.period).toString()
            // If this checks a different button from the current one, the listener set in getViews
            // runs, setting the period label and dateFilterParam and starting a fetch, so the
            // chosen period takes effect through that path as well.
            dateFilterGroup.check(intent.getIntExtra(cts.groupId,R.id.last30mins))
            instancesHashMap = intent.getSerializableExtra(cts.list) as HashMap<String, String>
            instances = intent.getSerializableExtra(cts.instances) as ArrayList<String>
            selectedIns = intent.getStringExtra(cts.instance_id)
            selectedInsStr = intent.getStringExtra(cts.instance_name).toString()
            binding.apmStatusViewLayout.lastCommunicatedText.text = intent.getStringExtra(cts.monitorName)
        }
        // The adapter is built only after the extras are read, since it needs the names and the
        // selected label.
        instancesAdapter = InstanceListAdapter(this, instances, selectedInsStr,true)
        instancesAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.apmStatusViewLayout.instancesSpinner.adapter = instancesAdapter
        // Preselects the launching instance; the spinner listener skips the resulting callback,
        // because pgBar is already visible from getViews.
        val spinnerPosition = instances.indexOf(selectedInsStr)
        binding.apmStatusViewLayout.instancesSpinner.setSelection(spinnerPosition, true)
        instancesAdapter!!.setProjectName(selectedInsStr)
        binding.apmStatusViewLayout.statusIcon.visibility = View.GONE
        // Only Transactions shows the type tabs; Exceptions and Instances hide sorting, and Errors
        // hides the filter control.
        if(listViewType=="Transactions") {
            binding.tabs.visibility=View.VISIBLE
        }
        else if(listViewType=="Exceptions" || listViewType=="Instances"){
            binding.line.visibility=View.GONE
            binding.sortingGroup.visibility=View.GONE
        } else if(listViewType=="Errors"){
            binding.filter.visibility=View.GONE
        }
    }

    /**
     * Offline, it clears the loader, shows the no-network layout and sends nothing. Online, it
     * builds the URL for the current list type from the shared filter state and enqueues it with
     * this activity as callback.
     */
    fun getData() {
        val checkConnection = ZGeneralUtils.checkConnection(this)
        if (checkConnection) {
            binding.noNetworkLayout.noNetwork.visibility = View.GONE
            showLoader()
            if (listViewType != null) {
                when (listViewType) {
                    "Transactions" -> {
                        // The errors tab always asks the server to sort by errors, whatever was
                        // picked before.
                        if (transactionType=="errtxn") {
                            sortingOrder = "errors"
                        }
                        call = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.getApmTransactionsList(apmMonitorType, selectedIns, dateFilterParam, sortingOrder, transactionType))
                    }
                    "Traces" -> {
                        // Traces ask for "2000" rows by default but "2" for the sql and cpu sorts
                        // and "5" for exc; for example, sortingOrder "exc" sends count "5".
                        var count = "2000"
                        when (sortingOrder) {
                            "sql" -> count = "2"
                            "cpu" -> count = "2"
                            "exc" -> count = "5"
                        }
                        call = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.getApmTracesList(apmMonitorType, selectedIns, dateFilterParam, sortingOrder, count))
                    }
                    "Databases" -> call = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.getApmDbList(apmMonitorType, selectedIns, dateFilterParam, sortingOrder))
                    "Exceptions" -> call = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.getApmExceptionsList(apmMonitorType, selectedIns, dateFilterParam))
                    "Errors" -> call = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.getApmErrorsList(apmMonitorType, selectedIns, dateFilterParam))
                    "Instances" -> call = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.getApmInstancesList(monId, dateFilterParam))
                }
            }
            // The call runs asynchronously; the outcome arrives in onResponse or onFailure, which
            // clear the loader shown above.
            call.enqueue(this)
        } else {
            hideLoader()
            binding.noNetworkLayout.noNetwork.visibility = View.VISIBLE
        }
    }

    /**
     * The pgBar is only made visible when it isn't already; the pgBar's visibility is also the
     * busy test that the spinner, swipe and period-panel handlers check.
     */
    private fun showLoader() {
        if (isPullToRefresh) actionBarRefreshLayout.isRefreshing = true else if (binding.refreshLayout.pgBar.visibility != View.VISIBLE) {
            binding.refreshLayout.pgBar.visibility = View.VISIBLE
        }
    }

    /**
     * Transactions, Traces, Databases and Exceptions are searched on the server with the query
     * added to the same URL builders; Instances are filtered on the device from fetchedList.
     * Offline, it shows the no-network layout as getData does.
     */
    fun getSearchData(charSequence: String) {
        val checkConnection = ZGeneralUtils.checkConnection(this)
        if (checkConnection) {
            binding.noNetworkLayout.noNetwork.visibility = View.GONE
            showLoader()
            if (searchOpen && listViewType!="Instances") {
                if(listViewType!=null) {
                    when(listViewType) {
                        "Transactions" -> {
                            call = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.getApmTransactionsList(apmMonitorType, selectedIns, dateFilterParam, charSequence, sortingOrder,transactionType))
                        }
                        "Traces" -> {
                            var count = "2000"
                            when(sortingOrder) {
                                "sql" -> count = "2"
                                "cpu" -> count = "2"
                                "exc" -> count = "5"
                            }
                            call = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.getApmTracesList(apmMonitorType, selectedIns, dateFilterParam,charSequence, sortingOrder, count))
                        }
                        "Databases" -> {
                            call = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.getApmDbList(apmMonitorType, selectedIns, dateFilterParam, charSequence, sortingOrder))
                        }
                        "Exceptions" -> {
                            call = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.getApmExceptionsList(apmMonitorType, selectedIns, dateFilterParam, charSequence))
                        }
                    }
                }
                call.enqueue(this)
            }
            else if(listViewType=="Instances"){
                filterInstances(charSequence)
            }
        } else {
            hideLoader()
            binding.noNetworkLayout.noNetwork.visibility = View.VISIBLE
        }
    }

    /**
     * Instances are filtered on the device, not refetched. Each query filters the list as last
     * fetched, so a broader query shows again what a narrower one hid. Matching is a case-sensitive
     * substring test on the name.
     */
    private fun filterInstances(s: String) {
        val instances = fetchedList
        val instanceList = ArrayList<Instances>()
        for (i in instances) {
            val p = i as Instances
            if (p.name.contains(s)) {
                instanceList.add(p)
            }
        }
        list = instanceList
        // The existing adapter is updated in place rather than replaced; it exists once a first
        // response has been parsed.
        adapter!!.updateInstanceList(list)
        setView()
        hideLoader()
    }

    private fun hideLoader() {
        // During a pull-to-refresh this also shows the no-network snackbar. It is reached from the
        // offline paths, a request lost on the network and after a local Instances filter.
        if (isPullToRefresh) {
            MobileApiUtil.snackbarMessage(this, getString(R.string.no_network))
            actionBarRefreshLayout.isRefreshing = false
        } else {
            binding.refreshLayout.pgBar.visibility = View.GONE
        }
    }
    /**
     * Attaches the row click listener to the current adapter, shows the list card, and switches
     * between the rows and the empty view.
     */
    private fun setView() {
        adapter!!.setClickListener(this)
        binding.listCard.visibility = View.VISIBLE
        if (list.isEmpty()) {
            setEmptyView()
        } else {
            binding.actionSearch.isEnabled = true
            binding.emptyView.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Registers every listener: tabs, sort sheet, swipe refresh, instance spinner, debounced
     * search, period panel and period radio group. It also sets up the one-column list and shows
     * the pgBar before any fetch.
     */
    private fun getViews() {

        binding.webTab.setOnClickListener(this)
        binding.errorsTab.setOnClickListener(this)
        binding.bgTab.setOnClickListener(this)
        binding.keyTab.setOnClickListener(this)
        // The sheet offers the column names for the current list type and opens with
        // sortingOrderId marked; sortData turns the chosen index back into a server sort key.
        binding.sortingGroup.setOnClickListener { view ->
            var sortingValues = resources.getStringArray(R.array.transaction_columns)
            when(listViewType) {
                "Transactions" -> sortingValues = resources.getStringArray(R.array.transaction_columns)
                "Traces" -> sortingValues = resources.getStringArray(R.array.trace_columns)
                "Databases" -> sortingValues = resources.getStringArray(R.array.db_columns)
                "Instances" -> sortingValues = resources.getStringArray(R.array.instance_columns)
            }
            try {
                radioGroupBottomSheetFragment = RadioGroupBottomSheetDialogFragment().newInstance(sortingValues, sortingOrderId) as RadioGroupBottomSheetDialogFragment
                radioGroupBottomSheetFragment.show(supportFragmentManager, radioGroupBottomSheetFragment.tag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        actionBarRefreshLayout = findViewById(R.id.dash_swipelayout)
        ZGeneralUtils.setColorScheme(actionBarRefreshLayout)
        // A swipe while the pgBar shows is cancelled at once, so only one request runs at a time;
        // otherwise it switches to pull-to-refresh mode and fetches.
        actionBarRefreshLayout.setOnRefreshListener {
            if (binding.refreshLayout.pgBar.visibility != View.VISIBLE) {
                isPullToRefresh = true
                onRefresh()
            } else actionBarRefreshLayout.isRefreshing = false
        }
        binding.apmStatusViewLayout.instancesSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Changes are ignored while loading or offline; this also swallows the selection
                // callback from the preselection in getIntentValues, since the pgBar is visible
                // then.
                if (binding.refreshLayout.pgBar.visibility != View.VISIBLE && ZGeneralUtils.checkConnection(this@ApmListActivity)) {
                    invalidateSearch()
                    // Position 0 is the application-wide entry; any other position is one
                    // instance.
                    apmMonitorType = if (position == 0) cts.app else cts.ins
                    selectedInsStr = (parent!!.getItemAtPosition(position)).toString()
                    instancesAdapter!!.setProjectName(selectedInsStr)
                    // selectedIns changes only when the mapped id differs. For example, picking a
                    // name mapped to "42" sets it to "42", while position 0 resets it to monId.
                    if (selectedIns != "" + instancesHashMap[parent.getItemAtPosition(position)]) {
                        selectedIns = if (position == 0) monId else "" + instancesHashMap[parent.getItemAtPosition(position)]
                    }
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.APM_Details_Filtered_Instance)
                    getData()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }

        binding.actionSearch.addTextChangedListener(object : TextWatcher {
            // Milliseconds of typing pause before the search runs.
            private val DELAY: Long = 1000
            private var timer = Timer()
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Each keystroke cancels the pending run and makes a new Timer, because a
                // cancelled Timer can no longer schedule, so only the last edit within a second
                // fires.
                timer.cancel()
                timer = Timer()
                // Runs the search once typing has paused for DELAY milliseconds
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        // TimerTask runs on the timer's own thread, so the view and request work
                        // is posted back to the UI thread.
                        runOnUiThread {
                            // One run is skipped after invalidateSearch, because that clear was
                            // not typed by the user and the caller already fetched.
                            if (invalidatedSearch) {
                                invalidatedSearch = false
                            } else {
                                searchOpen = s.isNotEmpty()
                                if (searchOpen) getSearchData(s.toString()) else getData()
                            }
                        }
                    }
                }, DELAY)
            }
        })
        mLayoutManager = GridLayoutManager(this, 1)
        binding.recyclerView.layoutManager = mLayoutManager
        binding.refreshLayout.pgBar.visibility = View.VISIBLE

        dateFilterView = findViewById(R.id.dateFilterView)
        // Toggles the expanded period panel and its arrow icon; taps are ignored while loading or
        // offline.
        dateFilterView.setOnClickListener {
            if (binding.refreshLayout.pgBar.visibility != View.VISIBLE && ZGeneralUtils.checkConnection(this)) {
                if (!dateFilterExpanded) {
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
        dateFilterGroup = findViewById(R.id.dateFilterGroup)
        // Maps each button to a period code, updates the label and logs the choice, then
        // refetches. For example, last3hours sets "H3" and "Last 3 Hours". The panel collapses 500
        // ms after the change.
        dateFilterGroup.setOnCheckedChangeListener { group, checkedId ->
            var params = HashMap<String, Any>()
            invalidateSearch()
            when (checkedId) {
                R.id.last1hour -> {
                    binding.dateFilterLayout.dateText.setText(R.string.one_hour)
                    dateFilterParam = "H"
                    params.put(cts.filtered_time,"Last 1 Hour")
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.APM_Details_Filtered_Time,params)
                }
                R.id.last3hours -> {
                    binding.dateFilterLayout.dateText.setText(R.string.three_hour)
                    dateFilterParam = "H3"
                    params.put(cts.filtered_time,"Last 3 Hours")
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.APM_Details_Filtered_Time,params)
                }
                R.id.last6hours -> {
                    binding.dateFilterLayout.dateText.setText(R.string.six_hour)
                    dateFilterParam = "H6"
                    params.put(cts.filtered_time,"Last 6 Hour")
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.APM_Details_Filtered_Time,params)
                }
                R.id.last12hours -> {
                    binding.dateFilterLayout.dateText.setText(R.string.twelve_hour)
                    dateFilterParam = "hD"
                    params.put(cts.filtered_time,"Last 12 Hours")
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.APM_Details_Filtered_Time,params)
                }
                R.id.last1day -> {
                    binding.dateFilterLayout.dateText.setText(R.string.one_day)
                    dateFilterParam = "D"
                    params.put(cts.filtered_time,"Last 1 Day")
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.APM_Details_Filtered_Time,params)
                }
                R.id.last30mins -> {
                    binding.dateFilterLayout.dateText.setText(R.string.thirty_mins_small)
                    dateFilterParam = "hH"
                    params.put(cts.filtered_time,"Last 30 Mins")
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.APM_Details_Filtered_Time,params)
                }
            }
            getData()
            val handler = Handler()
            handler.postDelayed({
                binding.dateFilterLayout.dateFilter.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_drop_down, null))
                binding.dateFilterLayout.expandedDateFilter.visibility = View.GONE
            }, 500)
        }
    }

    /**
     * Hides the soft keyboard using the search field's window token.
     */
    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.actionSearch.windowToken, 0)
    }

    /**
     * Maps the index chosen in the sort sheet to a server key for Transactions, Traces or
     * Databases and refetches; an index outside the mapped range keeps the current key. For
     * example, Traces index 3 gives "sql", which makes getData request count "2". Other list types
     * do nothing.
     */
    fun sortData(checkedRadioButtonId: Int) {
        invalidateSearch()
        var params = HashMap<String, Any>()
        when (listViewType) {
            "Transactions" -> {
                sortingOrderId = checkedRadioButtonId
                sortingOrder = when (checkedRadioButtonId) {
                    0 -> "avgrt"
                    1 -> "throughput"
                    2 -> "errors"
                    else -> sortingOrder
                }
                params.put(cts.sorted,sortingOrder)
                params.put(cts.listype, listViewType.toString())
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.APM_Details_List_Sorted,params)
                getData()
            }
            "Traces" -> {
                sortingOrderId = checkedRadioButtonId
                sortingOrder = when (checkedRadioButtonId) {
                    0 -> "avgrt"
                    1 -> "cpu"
                    2 -> "exc"
                    3 -> "sql"
                    else -> sortingOrder
                }
                params.put(cts.sorted,sortingOrder)
                params.put(cts.listype, listViewType.toString())
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.APM_Details_List_Sorted,params)
                getData()
            }
            "Databases" -> {
                sortingOrderId = checkedRadioButtonId
                sortingOrder = when (checkedRadioButtonId) {
                    0 -> "avgrt"
                    1 -> "throughput"
                    2 -> "errors"
                    3 -> "totalrt"
                    else -> sortingOrder
                }
                params.put(cts.sorted,sortingOrder)
                params.put(cts.listype, listViewType.toString())
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.APM_Details_List_Sorted,params)
                getData()
            }
        }
    }

    /**
     * The flag is raised before the text is cleared, so the debounced run set off by the clear is
     * skipped; every caller fetches by itself right after. It also shows the status view again.
     */
    fun invalidateSearch() {
        ZGeneralUtils.hideKeyboard(this)
        invalidatedSearch = true
        binding.statusViewLayout.visibility = View.VISIBLE
        binding.actionSearch.setText(cts.emptyString)
        binding.actionSearch.clearFocus()
    }

    /**
     * The toolbar's up arrow closes this screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The title comes from the displayName extra and is copied into the custom toolbar text view.
     */
    private fun initActionBar() {
        binding.toolbar.visibility = View.VISIBLE
        title = intent.getStringExtra(cts.displayName)
        binding.toolbarTitle.text = getTitle()
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Ends the screen tracking begun in onCreate.
     */
    override fun onDestroy() {
        AppticsScreenTracker.endUniqueScreen(titleScreen)
        super.onDestroy()
    }

    /**
     * Row model for the Databases list; all values are display strings, with respTime holding the
     * total and avgRespTime the average time.
     */
    class Database {
        var id: String = ""
        var name: String = ""
        var avgRespTime: String = ""
        var respTime: String = ""
        var count: String = ""
        var error: String = ""
    }

    /**
     * Row model shared by the Exceptions and Errors lists; Errors rows leave id empty.
     */
    class Exceptions {
        var id: String = ""
        var exception: String = ""
        var count: String = ""
    }

    /**
     * Row model for the Instances list; every field but id defaults to "-", so missing server data
     * shows a hyphen and sorts last by respTime.
     */
    class Instances {
        var id: String = ""
        var name: String = "-"
        var apdex: String = "-"
        var respTime: String = "-"
        var reqcount: String = "-"
        var error: String = "-"
        var satisfied: String = "-"
        var tolerable: String = "-"
        var frustrated: String = "-"
        var throughput: String = "-"
        var jvmCpuUsage: String = "-"
    }

    /**
     * Row model for the Traces list, filled by position from each trace row; instance holds the
     * resolved instance name.
     */
    class Traces {
        var id: String = ""
        var name: String = ""
        var startTime: String = ""
        var respTime: String = ""
        var instance: String = ""
        var cpuTime: String = ""
        var excCount: String = ""
        var sqlTime: String = ""
    }

    /**
     * Row model for the Transactions list; error is compared with cts.zero on the errors tab.
     */
    class Transactions {
        var id: String = ""
        var name: String = ""
        var apdex: String = ""
        var avgRespTime: String = ""
        var count: String = ""
        var error: String = ""
    }
}
