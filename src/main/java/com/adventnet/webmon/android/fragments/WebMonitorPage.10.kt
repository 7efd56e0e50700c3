package com.adventnet.webmon.android.fragments

import android.view.View
import android.widget.CompoundButton
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.ZGeneralUtils
import io.reactivex.Observable
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Callback
import retrofit2.Response

class WebMonitorPage : FragmentUtility(), Callback<String>,
    CompoundButton.OnCheckedChangeListener {
    private val cts = Constants

    private var monitorName: String? = null
    private var status: String? = null
    private var topBand: Observable<Response<String>>? = null


    private var availabilityStr = ""
    private var downtimeStr = ""
    private var responseTimeStr = ""


    /**
     * Parses the wrapped response body. getJSONArray throws if the top band, location availability
     * or outage details array is missing. The status image is refreshed only when a status is
     * already set.
     */
    private fun getTopBandDetails(listTopBand: Response<String>) {
        if (!listTopBand.isSuccessful) return

        val responseJsonObject =
            JSONObject(ZGeneralUtils.getDataFromJSONResponse(listTopBand.body()))
        val topBand = responseJsonObject.getJSONArray(cts.top_band)
        val locationAvailability = responseJsonObject.getJSONArray(cts.location_availability)

        status?.let { setStatusImage() }
        topBand(topBand)
        showInventoryView()
        val outageDetails = responseJsonObject.getJSONArray(cts.outageDetails)
        // Only the first outage entry is shown, and only when there is one.
        if (outageDetails.length() > 0) getOutages(outageDetails.getJSONObject(0))
        locationAvailability(locationAvailability)

    }


    /**
     * The views are updated on the UI thread, and only while the fragment is attached. The loop
     * below runs on the calling thread in every case, so the summary strings are refreshed even
     * when detached.
     */
    private fun topBand(topBand: JSONArray) {
        if (activity != null && isAdded) {
            requireActivity().runOnUiThread {
                if (topBand.length() > 0) {
                    // For down, trouble or critical monitors the additional details text replaces the status message
                    var statuHmsgsetted = false
                    // The third entry carries the additional details. status must be non-null once
                    // that entry has them.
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
                        // Any status code without a case here leaves the status text empty.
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
                    // The search covers the whole array text, but the reason is read only from the
                    // first entry, so it can come out empty.
                    if (topBand.length() > 0 && topBand.toString().contains(cts.reason)) {
                        binding.statusViewLayout.downReason.text =
                            topBand.optJSONObject(0).optString(cts.reason)
                    }
                } else {
                    // With an empty top band, only the contracted view is shown, titled with the
                    // monitor name.
                    binding.statusViewLayout.statusView.visibility = View.GONE
                    binding.statusViewLayout.statusViewContracted.visibility = View.VISIBLE
                    binding.statusViewLayout.timeValues.text = monitorName
                    binding.statusViewLayout.timeValuesContracted.text = monitorName
                }

            }
        }
        // Entries are matched by name, not position. Unknown names are skipped, and a repeated
        // name overwrites the earlier one.
        for (i in 0 until topBand.length()) {
            when (topBand.getJSONObject(i).optString(cts.nameNew)) {
                "Availability" -> {
                    // Value and unit are joined with no space, e.g. "99.5" and "%" give "99.5%".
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
                        // Reached when the cleaned value is not numeric. A value such as "1,234"
                        // instead becomes 1234 and is shown as "1.234".
                        topBand.getJSONObject(i).optString(cts.value)
                    }

                }
            }
        }
    }
}
