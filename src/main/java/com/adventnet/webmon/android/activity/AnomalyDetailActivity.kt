/*
 * Shows anomaly details for one monitor or one monitor group. It reads the id, period and severity
 * from the launching intent and requests a JSON string through Retrofit. It parses that string
 * into chart points and table rows for a single RecyclerView adapter. The activity is its own
 * Retrofit callback: fetchAnomalyDetailFromServer enqueues with `this`, and onResponse or
 * onFailure then update the views. The call, handler, runnable, colors and both lists are shared
 * between the fetch, the two callbacks and onDestroy, which cancels any pending request and
 * delayed message.
 */
package com.adventnet.webmon.android.activity

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.adapter.AnomalyTableListAdapter
import com.adventnet.webmon.android.databinding.ActivityAnomalyDetailsBinding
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
import com.zoho.apptics.analytics.AppticsScreenTracker
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AnomalyDetailActivity : AppCompatActivity(), Callback<String> {
    /**
     * Flat table rows, one per location comment in the response. For groups they are regrouped
     * under header rows into a separate list before reaching the adapter.
     */
    val anomalyTableList = ArrayList<AnomalyTableData>()
    /**
     * Chart points rebuilt on each successful response. For groups each point also carries a color
     * and a true flag.
     */
    var anomalyChartDataList = ArrayList<AnomalyChartData>()
    /**
     * The first access calls setContentView, so the layout is inflated when onCreate first touches
     * binding in setSupportActionBar.
     */
    private val binding: ActivityAnomalyDetailsBinding by lazy {
        DataBindingUtil.setContentView(
            this, R.layout.activity_anomaly_details
        )
    }

    //loading more screen
    lateinit var handler: Handler
    /**
     * Assigned together with handler right after each request is enqueued. Both callbacks remove
     * it so the delayed message never appears after a result arrives.
     */
    lateinit var runnable: Runnable

    var cts = Constants.INSTANCE
    /**
     * Holds the group id or the monitor id depending on isGroup. The string template turns a
     * missing extra into the text "null" rather than failing.
     */
    lateinit var id: String
    lateinit var call: Call<String>
    var isGroup: Boolean = false
    lateinit var colors: IntArray

    /**
     * The same title starts screen tracking in onCreate and ends it in onDestroy, so both must use
     * this one value.
     */
    var title = cts.anomalyDetail

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        AppticsScreenTracker.inScreen(title)

        setSupportActionBar(binding.toolbarr.toolbar)
        binding.toolbarr.toolbarTitle.text = getString(R.string.anomaly_details)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white)

        binding.anomalyTableData.layoutManager= LinearLayoutManager(this)

        //swipe to refresh
        binding.dashSwipelayout.isEnabled = true
        ZGeneralUtils.setColorScheme(binding.dashSwipelayout)
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Opened_Anomaly_Details_Screen)

        // The isGroup extra decides which id extra is read and, later, which URL and parsing
        // branch is used.
        isGroup = intent.getBooleanExtra(cts.isGroup, false)
        if (isGroup) {
            id = "${intent.getStringExtra(cts.groupId)}"
        } else {
            id = "${intent.getStringExtra(cts.monitorId)}"
        }

        val severity = "${intent.getStringExtra(cts.severity)}"

        // The first load passes the period through a template, so a missing extra becomes "null".
        // A refresh instead uses let and skips the fetch when the extra is absent.
        fetchAnomalyDetailFromServer(id, "${intent.getStringExtra(cts.period)}", severity, isGroup)

        binding.dashSwipelayout.setOnRefreshListener {
            if (ZGeneralUtils.checkConnection(this)) {
                // A visible progress bar means the first load is still running. In that case the
                // refresh spinner is just stopped, so no second request starts.
                if (binding.pgBar.visibility != View.VISIBLE) {
                    intent.getStringExtra(cts.period)?.let {
                        fetchAnomalyDetailFromServer(id, it, severity, isGroup)
                    }
                } else {
                    binding.dashSwipelayout.isRefreshing = false
                }
            } else {
                // When offline, only the spinner is stopped. No snackbar is shown because the
                // fetch method is never reached.
                binding.dashSwipelayout.isRefreshing = false
            }
        }

    }

    /**
     * The toolbar arrow acts as back, but the super result is still returned for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Starts an asynchronous request whose result arrives in onResponse or onFailure on this
     * activity. When offline, only a snackbar is shown and no call is made.
     */
    fun fetchAnomalyDetailFromServer(
        id: String,
        period: String,
        severity: String,
        isGroup: Boolean
    ) {
        if (ZGeneralUtils.checkConnection(this)) {
            // Groups and single monitors use different URL builders with the same id, period and
            // severity arguments.
            call = if (isGroup) {
                ZRequestRetrofit.Instance
                    .getResponseString(
                        ZGenerateUrls.getAnomalyDetailsForMonitorGroup(
                            id,
                            period,
                            severity
                        )
                    )
            } else {
                ZRequestRetrofit.Instance
                    .getResponseString(ZGenerateUrls.getAnomalyDetails(id, period, severity))
            }
            call.enqueue(this)

            //delaying for loading more screen
            handler = Handler()
            runnable = Runnable { binding.tvLoadingMoreData.visibility = View.VISIBLE }
            // During a pull-to-refresh the swipe spinner is the only indicator. For example, when
            // isRefreshing is true, neither the progress bar nor the 4000 ms message appears.
            if (!binding.dashSwipelayout!!.isRefreshing) {
                binding.pgBar.visibility = View.VISIBLE
                // If no callback arrives within 4000 ms, the loading-more text is shown beside the
                // progress bar.
                handler.postDelayed(runnable, 4000)
            }
        } else {
            MobileApiUtil.snackbarMessage(this, getString(R.string.no_network))
        }
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        // A cancelled call comes from onDestroy, so the method returns before touching views of a
        // finishing activity.
        if (call.isCanceled) return
        handler.removeCallbacks(runnable)
        binding.pgBar.visibility = View.GONE
        binding.tvLoadingMoreData.visibility = View.GONE

        if (binding.dashSwipelayout.isRefreshing) {
            binding.dashSwipelayout!!.isRefreshing = false
        }
        setEmptyView(true, getString(R.string.connection_error))
    }

    /**
     * Indicators and the error view are reset first for every response. After that, the code
     * either builds the data or shows an error message.
     */
    override fun onResponse(call: Call<String>, response: Response<String>) {
        binding.pgBar.visibility = View.GONE
        binding.tvLoadingMoreData.visibility = View.GONE
        setEmptyView(false)
        handler!!.removeCallbacks(runnable)
        if (binding.dashSwipelayout!!.isRefreshing) {
            binding.dashSwipelayout!!.isRefreshing = false
        }
        if (response.isSuccessful) {
            // Both lists are cleared so that a refresh replaces the old points and rows instead of
            // appending to them.
            anomalyChartDataList.clear()
            anomalyTableList.clear()
            try {
                val responseJsonObject = JSONObject(response.body())
                // Parsing happens only when checkMessage accepts the response object. Otherwise
                // nothing is rebuilt.
                if (ZUrlUtils.checkMessage(responseJsonObject)) {
                    val dataObject =
                        responseJsonObject.optJSONObject(cts.data)
                    colors = AppDelegate.instance.resources
                        .getIntArray(R.array.chart_mixed_colors)
                    val anomalyChartArray = dataObject.optJSONArray(cts.anomalyChartData)
                    val anomalyTableArray = dataObject.optJSONArray(cts.anomalyTableData)
                    // In a group response, the chart array holds arrays of objects. Each object
                    // has a display name and a data array of date and count entries, and each
                    // entry becomes one point.
                    if (isGroup) {
                        val chartList = ArrayList<AnomalyChartData>()
                        for (i in 0 until anomalyChartArray.length()) {
                            val anomalyChartArraylist = anomalyChartArray.getJSONArray(i)
                            for (j in 0 until anomalyChartArraylist.length()) {
                                val jsonObject = anomalyChartArraylist.optJSONObject(j)
                                val jsonDataArray = jsonObject.optJSONArray(cts.data)
                                for (k in 0 until jsonDataArray.length()) {
                                    chartList.add(
                                        AnomalyChartData(
                                            jsonObject.optString(cts.displayName),
                                            jsonDataArray.optJSONObject(k).optString(cts.date),
                                            jsonDataArray.optJSONObject(k).optInt(cts.count)
                                        )
                                    )
                                }
                            }
                        }
                        // groupBy keeps the order in which names first appear, and each name takes
                        // one color. With 3 colors, the fourth name has colorPos 3 and wraps to
                        // colors[0]. Both branches therefore amount to colors[colorPos %
                        // colors.size].
                        val groupedChartData = chartList.groupBy { it.displayName }
                        var colorPos = 0
                        for ((key, value) in groupedChartData) {
                            value.forEach {
                                if (colorPos >= colors.size) {
                                    anomalyChartDataList.add(
                                        AnomalyChartData(
                                            key, it.date, it.count,
                                            colors[colorPos % colors.size], true
                                        )
                                    )
                                } else {
                                    anomalyChartDataList.add(
                                        AnomalyChartData(
                                            key, it.date, it.count,
                                            colors[colorPos], true
                                        )
                                    )
                                }

                            }
                            colorPos++
                        }
                    } else {
                        // For a single monitor, each chart entry is a pair of date and count. The
                        // display name is left empty and the default color and flag are used.
                        for (i in 0 until anomalyChartArray.length()) {
                            val anomalyChartArraylist = anomalyChartArray.getJSONArray(i)
                            anomalyChartDataList.add(
                                AnomalyChartData(
                                    "", anomalyChartArraylist.optString(0),
                                    anomalyChartArraylist.optInt(1)
                                )
                            )
                        }
                    }
                    // One table row is produced for each entry in a comment's location comments.
                    // Anomalies without comment objects or without that key add no rows.
                    for (i in 0 until anomalyTableArray.length()) {
                        val anomalyData =
                            (anomalyTableArray.optJSONObject(i)).optJSONObject(cts.anomalyData)
                        val anomalyComments = anomalyData.optJSONArray(cts.comment)
                        for (j in 0 until anomalyComments.length()) {
                            val locationComments = anomalyComments.optJSONObject(j)
                            // Entries that are not JSON objects give null here and are skipped.
                            if (locationComments != null) {
                                if (locationComments.has(cts.locationComments)) {
                                    val locationsCommentsArray =
                                        locationComments.optJSONArray(cts.locationComments)
                                    for (k in 0 until locationsCommentsArray.length()) {
                                       anomalyTableList
                                            .add(
                                                AnomalyTableData(
                                                    anomalyData.optString(cts.occurredTime),
                                                    anomalyData.optString(cts.time),
                                                    anomalyData.optString(cts.severity),
                                                    anomalyData.optString(cts.monitorId),
                                                    anomalyTableArray.optJSONObject(i)
                                                        .optString(cts.display_name),
                                                    locationsCommentsArray.optJSONObject(k)
                                                        .optString(cts.anomalyComment)
                                                )
                                            )
                                    }

                                }
                            }
                        }
                    }
                    // For groups, a header row is inserted before each name's rows; it carries
                    // only the display name and a true flag. For example, rows named A, B, A
                    // become header A, A, A, header B, B.
                    if (isGroup) {
                        val groupedTableData = anomalyTableList.groupBy { it.displayName }
                        val groupedAnomalyTableData = ArrayList<AnomalyTableData>()
                        for ((key, value) in groupedTableData) {
                            groupedAnomalyTableData.add(
                                AnomalyTableData(
                                    "", "", "",
                                    "", key, "", true
                                )
                            )

                            value?.forEach {
                                groupedAnomalyTableData.add(it)
                            }
                        }
                        // The adapter gets the display name from the intent, and a missing extra
                        // becomes "null".
                        binding.anomalyTableData.adapter =
                            AnomalyTableListAdapter(
                                anomalyChartDataList, groupedAnomalyTableData,
                                isGroup, "${intent.getStringExtra(cts.displayName)}"
                            )
                    } else {
                        binding.anomalyTableData.adapter =
                            AnomalyTableListAdapter(
                                anomalyChartDataList, anomalyTableList, isGroup,
                                "${intent.getStringExtra(cts.displayName)}"
                            )
                    }
                }
            } catch (e: Exception) {
                // Any parsing error is only logged. The lists may then be partly filled, and the
                // adapter is left unchanged because it is only assigned at the end of the block.
                Log.e("Errors", e.toString())
            }
        } else {
            // The server's error body is turned into a message. When the message is null or empty,
            // the generic connection error is shown instead.
            val errorMsg = MobileApiUtil.getErrorMessage(response.errorBody()?.string())
            if (errorMsg.isNullOrEmpty()) {
                setEmptyView(true, getString(R.string.connection_error))
            } else {
                setEmptyView(true, errorMsg)
            }
        }
    }

    /**
     * Switches between the list and the error view. The empty default message is used only when
     * hiding the error view.
     */
    private fun setEmptyView(showEmptyView: Boolean, msgRes: String = "") {
        if (showEmptyView) {
            binding.errorView.noItems.text=msgRes
            binding.anomalyTableData.visibility = View.GONE
            binding.errorView.emptyView.visibility = View.VISIBLE
        } else {
            binding.anomalyTableData.visibility = View.VISIBLE
            binding.errorView.emptyView.visibility = View.GONE
        }
    }

    /**
     * The isInitialized checks cover the case where no fetch ever ran, such as starting offline.
     * The runnable is set in the same block as the handler, so checking the handler is enough.
     * Cancelling the call makes onFailure return early.
     */
    override fun onDestroy() {
        AppticsScreenTracker.endUniqueScreen(title)
        if (::call.isInitialized) call.cancel()
        if (::handler.isInitialized) handler.removeCallbacks(runnable)
        super.onDestroy()
    }
}
