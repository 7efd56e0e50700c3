package com.adventnet.webmon.android.fragments

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.activity.ServerPageSettingsActivity
import com.adventnet.webmon.android.activity.WebviewActivity
import com.adventnet.webmon.android.adapter.ProjectListAdapter
import com.adventnet.webmon.android.databinding.LayoutAvailabilityResponsetimeBinding
import com.adventnet.webmon.android.databinding.LayoutWebMonitorDetailsBinding
import com.adventnet.webmon.android.model.KeyValuePOJO
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.ZGeneralUtils
import com.adventnet.webmon.android.util.ZGenerateUrls
import com.adventnet.webmon.android.util.ZRequestRetrofit

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONArray

import retrofit2.Call
import retrofit2.Callback

class WebMonitorPage : FragmentUtility(), Callback<String>,
        CompoundButton.OnCheckedChangeListener {
    private var mtype: String = ""
    private lateinit var load: Call<String>
    private val cts = Constants
    lateinit var binding: LayoutWebMonitorDetailsBinding
    private var status: String? = null
    private var locationsAdapter: ProjectListAdapter? = null
    private var period: String = "1"
    private var locationArray: MutableList<KeyValuePOJO> = ArrayList()
    private lateinit var gridView: RecyclerView
    private var monId: String? = null
    private var monitorName: String? = null
    private var availabilityStr: String = ""
    private var downtimeStr: String = ""
    private lateinit var selectedLocation: String
    private var outageId: String = ""
    private var isRCAPresent: Boolean = false
    private var granularity: String = "1"
    private var locations: ArrayList<String> = ArrayList()
    private val locationHashMap: HashMap<String, String> =
        HashMap()


    private fun locationAvailability(locationAvailability: JSONArray) {
        // This skips the work once the fragment is detached. View changes are posted to the UI
        // thread.
        if ((activity == null) || !isAdded) return
        requireActivity().runOnUiThread {
            val types = AppDelegate.instance.resources.getStringArray(R.array.web_monitors)
            // Only types listed in R.array.web_monitors get per-location rows. The summary block
            // below runs for every type.
            if (types.contains(mtype)) {
                // Clearing first keeps repeated calls from stacking duplicate rows and list
                // entries.
                binding.availabilityAndResponseLayout.removeAllViews()
                locationArray.clear()
                locations.clear()
                val len = locationAvailability.length()
                // This pass records every location, not just the three shown. locationHashMap is
                // never cleared, so names from earlier calls stay, and a repeated name keeps the
                // last id seen.
                for (j in 0 until len) {
                    val data = locationAvailability.optJSONObject(j)
                    locations.add(data.optString(cts.nameNew))
                    locationHashMap[data.optString(cts.nameNew)] = data.optString("location_id")
                }
                val length = locationAvailability.length()
                for (m in 0 until length) {
                    val data = locationAvailability.getJSONObject(m)
                    // This inflates on every pass, including passes whose view is never added.
                    val dataView = DataBindingUtil.inflate<LayoutAvailabilityResponsetimeBinding>(
                        layoutInflater,
                        R.layout.layout_availability_responsetime, null, false
                    )
                    // Only indices 0 to 2 get a row. The more control appears only when a fifth
                    // entry (index 4) is reached, and then the loop stops. With exactly four
                    // entries, index 3 is neither drawn nor triggers the control.
                    if (m > 3) {
                        getAvailabilityAndResponseMore().visibility = View.VISIBLE
                        break
                    } else if (m < 3) {
                        val locationObj = KeyValuePOJO()
                        locationObj.key = data.optString("location_id")
                        locationObj.value = data.optString(cts.nameNew)
                        dataView.locationName.text = locationObj.value
                        locationArray.add(locationObj)
                        val responseTimeObj = data.optJSONObject(cts.response_time_split)
                        val dnsLayoutParams = dataView.dnsActual.layoutParams as LinearLayout.LayoutParams
                        val connectionLayoutParams = dataView.connectionActual.layoutParams as LinearLayout.LayoutParams
                        val sslLayoutParams = dataView.sslActual.layoutParams as LinearLayout.LayoutParams
                        val firstByteLayoutParams = dataView.firstByteActual.layoutParams as LinearLayout.LayoutParams
                        val downloadLayoutParams = dataView.downloadActual.layoutParams as LinearLayout.LayoutParams
                        binding.availabilityAndResponseView.visibility = View.VISIBLE
                        if (responseTimeObj != null) {
                            // A missing key becomes "0". That keeps toFloat valid and gives the
                            // segment zero width.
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
                            // Weights split the free space of the bar in proportion. For example,
                            // times 20, 30, 0, 50 and 100 give shares of 10%, 15%, 0%, 25% and
                            // 50%. toFloat throws on any non-numeric string.
                            dnsLayoutParams.weight = dnsStr.toFloat()
                            // Assigning layoutParams back requests a new layout, so the changed
                            // weight takes effect.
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
                            // Blank response times leave the label's previous text in place.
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
                            // This clears the detail rows before the dataList calls below append
                            // to them.
                            dataView.expandView.removeAllViews()
                            // This is a string comparison, so a value such as "0.0" counts as
                            // non-zero. gridView is a single shared view, so the last row drawn
                            // decides its visibility.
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
                                ZGeneralUtils.INSTANCE.formattedDateFromString(data.optString("last_down"))
                            )
                        } else {
                            dataList(
                                dataView,
                                appDelegate.getString(R.string.last_downtime),
                                "-"
                            )
                        }
                        // The response time comes from the split object first, then the top-level
                        // field, and otherwise shows a hyphen.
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
                        // Expanding hides the short response-time label, because the detail rows
                        // repeat it. Collapsing restores it.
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
            // The summary appears only when both strings are non-empty. Otherwise these views keep
            // their earlier state.
            if ((availabilityStr != "") && (downtimeStr != "")) {
                binding.availabilityView.visibility = View.VISIBLE
                binding.availability.text = availabilityStr
                binding.downtime.text = downtimeStr
                if (isRCAPresent) {
                    binding.rcaLine.visibility = View.VISIBLE
                    binding.viewRCA.visibility = View.VISIBLE
                    // outageId and monId are read when the click happens, so later updates to them
                    // are used.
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

    private fun dataList(dataView: LayoutAvailabilityResponsetimeBinding, key: String, value: String) {
        val view = layoutInflater.inflate(R.layout.header_data_list_1, null, false)
        // These padding values are raw pixels, not dp.
        view.setPadding(0, 20, 0, 20)
        view.findViewById<AppCompatTextView>(R.id.label).text = key
        view.findViewById<AppCompatTextView>(R.id.label_value).text = value
        dataView.expandView.addView(view)
    }

    /**
     * Function to get chart data
     */
    private fun getChartData() {
        // selectedLocation must be set first, or reading it throws
        // UninitializedPropertyAccessException. load is replaced on each call.
        load = ZRequestRetrofit.Instance.getResponseString(
            ZGenerateUrls.getResponseTimeReportChartPoints(
                monId,
                granularity,
                period,
                selectedLocation
            )
        )
        // Results arrive through this fragment's Callback<String> methods.
        load.enqueue(this)
    }

    /**
     * Function to refresh data in page
     */
    private fun onRefresh() {
        // This throws if locationsAdapter was never assigned.
        locationsAdapter!!.notifyDataSetChanged()
        getWebMonitorPageData()
    }

    private fun startSettingsPage() {
        // Settings open only when the type is known and the status is not statusSuspendedNo.
        if (mtype != "" && status != cts.statusSuspendedNo) {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Web_Monitor_Details_Viewed_Setting)
            val intent = Intent(activity, ServerPageSettingsActivity::class.java)
            intent.putExtra(cts.monitorName, monitorName)
            intent.putExtra(cts.monid, monId)
            intent.putExtra(cts.monitor_type, mtype)
            intent.putExtra(cts.monitorStatus, status)
            intent.putExtra("ISWEBSITE", true)
            // Request code 1 identifies this result when it returns to the fragment.
            startActivityForResult(intent, 1)
        }
    }

}
