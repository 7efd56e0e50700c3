package com.adventnet.webmon.android.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.model.KeyValuePOJO
import com.adventnet.webmon.android.util.ZGeneralUtils
import com.adventnet.webmon.android.util.ZPreferenceUtil
import org.json.JSONObject
import retrofit2.Callback
import retrofit2.Response

/**
 * Fragment for a single web monitor. It handles String Retrofit responses and checkbox toggles
 * itself.
 */
class WebMonitorPage : FragmentUtility(), Callback<String>,
    CompoundButton.OnCheckedChangeListener {

    private var mtype = ""
    private var url = ""
    private var availabilityStr = ""
    private var responseTimeStr = ""
    /**
     * Ranks start at 1 and are overwritten in getBenchMark.
     */
    private var responseTimeRank = 1
    private var availabilityRank = 1
    private val list = ArrayList<KeyValuePOJO>()
    /**
     * Types that use the DNS/connection/first-byte/download/SSL checkboxes.
     */
    private val legendsSet1 =
        arrayOf(
            "URL",
            "RESTAPI",
            "SOAP"
        )
    /**
     * Types whose url is rendered as a browser link.
     */
    private val urlSet =
        arrayOf(
            "URL",
            "RESTAPI",
            "SOAP",
            "HOMEPAGE"
        )
    /**
     * Types that show the industry-average card.
     */
    private val benchMarkMonitors =
        arrayOf(
            "URL",
            "HOMEPAGE",
            "REALBROWSER",
            "URL-SEQ",
            "RESTAPISEQ"
        )
    /**
     * Types drawn with transaction-time charts instead of the response-time charts.
     */
    private val transactionChart =
        arrayOf(
            "REALBROWSER",
            "URL-SEQ",
            "RESTAPISEQ"
        )
    /**
     * This stays null until assigned, and getBenchMark dereferences it with `!!`.
     */
    private var ifWebUpTimePack: Boolean? = null

    private fun showInventoryView() {

        // This can be called while the fragment is detached. View work is posted to the UI thread.
        if (activity != null && isAdded) {
            requireActivity().runOnUiThread {

                binding.downtimeDetail.text =
                    ZGeneralUtils.getMonitorDisplayName(context, mtype)
                // An empty url hides the URL row entirely.
                if (url != "") {
                    binding.downtimeHrs.visibility = View.VISIBLE
                    binding.downtimeHrs.text = url
                    // Only these types get a tappable link. Other types show the url as plain
                    // text.
                    if (urlSet.contains(mtype)) {
                        val activity = context as Activity
                        val isValidUrl = ZGeneralUtils.isValidUri(url)
                        // A url that fails validation stays plain text and gets no click listener.
                        if (isValidUrl) {
                            val spannableString = SpannableString(url)
                            spannableString.setSpan(
                                UnderlineSpan(), 0, spannableString.length,
                                0
                            )
                            binding.downtimeHrs.text = spannableString
                            binding.downtimeHrs.setTextColor(
                                ContextCompat.getColor(
                                    appDelegate!!,
                                    R.color.blue_normal
                                )
                            )
                            binding.downtimeHrs.setOnClickListener {
                                //                redirect to browser
                                val uriUrl = url
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.data = Uri.parse(uriUrl)
                                // The intent is only started if some app can handle it; otherwise
                                // a toast is shown, which avoids an ActivityNotFoundException.
                                if (intent.resolveActivity(activity.packageManager) != null) {
                                    startActivity(intent)
                                } else {
                                    Toast.makeText(
                                        context,
                                        getString(R.string.no_browser), Toast.LENGTH_SHORT
                                    )
                                        .show()
                                }
                            }
                        }
                    }
                } else {
                    binding.downtimeHrs.visibility = View.GONE
                }

                binding.inventoryView.visibility = View.VISIBLE

                binding.inventoryMore.setOnClickListener {
                    startInventory()
                }
            }
        }
    }

    private fun getBenchMark(benchMarkList: Response<String>) {
        // The value must be set before this runs, because `!!` throws on null. The benchmark card
        // is only handled when it is false; when it is true nothing happens, not even hiding the
        // card.
        if (ifWebUpTimePack!!.not()) {
            if (responseTimeStr.isNotEmpty() && benchMarkList.isSuccessful && benchMarkList.body() != null) {
                val jsonResponse = JSONObject(benchMarkList.body()!!)
                // details[0].group holds the peers' response times and details[1].group their
                // availability. Any entry whose JSON text contains "No data" is skipped.
                val responseTimeRank = jsonResponse.getJSONArray("details")
                    .getJSONObject(0).getJSONArray("group")
                val listResponseTime = mutableListOf<Double>()
                if (ZGeneralUtils.isNumeric(responseTimeStr)) {
                    // The monitor's own value goes into the list too, so its index after sorting
                    // is its rank.
                    listResponseTime.add(responseTimeStr.toDouble())
                    for (i in 0 until responseTimeRank.length()) {
                        if (!responseTimeRank.getJSONObject(i).toString()
                                .contains("No data")
                        ) {
                            listResponseTime.add(
                                responseTimeRank.getJSONObject(i).getDouble(
                                    "responsetime"
                                )
                            )
                        }
                    }
                    // Ascending order, so the lowest response time ranks first. For example, own
                    // 300 with peers 200 and 450 sorts to [200, 300, 450], giving rank 2. indexOf
                    // returns the first match, so a tie takes the better rank.
                    listResponseTime.sort()
                    this.responseTimeRank = listResponseTime.indexOf(responseTimeStr.toDouble()) + 1
                } else {
                    // A non-numeric response time is ranked outside the top 20
                    this.responseTimeRank = 21
                }
                val availRank = jsonResponse.getJSONArray("details")
                    .getJSONObject(1).getJSONArray("group")
                val listAvailability = mutableListOf<Double>()
                // The last character of availabilityStr is dropped before parsing, so "99.5%"
                // becomes 99.5. An "- NA -" value returns early, leaving the card untouched even
                // though responseTimeRank has already been updated.
                if (availabilityStr.contains("- NA -").not()) {
                    listAvailability.add(
                        availabilityStr.substring(0, availabilityStr.length - 1).toDouble()
                    )
                } else {
                    return
                }
                for (i in 0 until availRank.length()) {
                    if (!availRank.getJSONObject(i).toString()
                            .contains("No data")
                    ) {
                        listAvailability.add(
                            availRank.getJSONObject(i)
                                .getDouble("availability")
                        )
                    }
                }
                // Descending order, so the highest availability ranks first. For example, peers
                // 99.9 and 98 with own 99.5 give rank 2.
                listAvailability.sortDescending()
                availabilityRank =
                    listAvailability.indexOf(
                        availabilityStr.substring(
                            0,
                            availabilityStr.length - 1
                        ).toDouble()
                    ) + 1
                // The response can arrive after the fragment is detached, and requireActivity()
                // would throw then. View updates must run on the UI thread.
                if (isAdded) {
                    requireActivity().runOnUiThread {
                        // Ranks are computed for every type, but only these types show the
                        // industry card.
                        if (benchMarkMonitors.contains(mtype)) {
                            binding.eCommerce.visibility = View.VISIBLE
                            binding.industryAverageLayout.milliSecValue.text =
                                responseTimeStr
                            binding.industryAverageLayout.availabilityValue.text =
                                availabilityStr.substring(0, availabilityStr.length - 1)
                            binding.industryAverageLayout.industryAverageTitle.text =
                                String.format(
                                    resources.getString(R.string.webmonitor_industry_card_title),
                                    ZPreferenceUtil.getIndustry(AppDelegate.getInstance())
                                )
                            // A rank of 21 or more, including the non-numeric case, is shown as "
                            // > 20 " instead of a number.
                            if (this.responseTimeRank > 20) {
                                binding.industryAverageLayout.industryCardResponsetimeRank.text =
                                    String.format(
                                        resources.getString(R.string.webmonitor_industry_card_rank),
                                        " > 20 "
                                    )
                            } else {
                                binding.industryAverageLayout.industryCardResponsetimeRank.text =
                                    String.format(
                                        resources.getString(R.string.webmonitor_industry_card_rank),
                                        this.responseTimeRank
                                    )
                            }
                            if (this.availabilityRank > 20) {
                                binding.industryAverageLayout.availabilityRankText.text =
                                    String.format(
                                        resources.getString(R.string.webmonitor_industry_card_rank),
                                        " > 20 "
                                    )
                            } else {
                                binding.industryAverageLayout.availabilityRankText.text =
                                    String.format(
                                        resources.getString(R.string.webmonitor_industry_card_rank),
                                        this.availabilityRank
                                    )
                            }
                            // Colour bands are 1–5 green, 6–10 orange, and anything else red,
                            // which includes ranks beyond 20. The rank is never below 1, because
                            // the monitor's own value is always in the list.
                            if (this.responseTimeRank in 1..5) {
                                binding.industryAverageLayout.industryCardResponsetimeRank.setTextColor(
                                    ContextCompat.getColor(
                                        appDelegate!!,
                                        R.color.green
                                    )
                                )
                                binding.industryAverageLayout.progressBar2.progressDrawable =
                                    ResourcesCompat.getDrawable(
                                        resources,
                                        R.drawable.industrial_average_circle_green_design,
                                        null
                                    )
                            } else if (this.responseTimeRank in 6..10) {

                                binding.industryAverageLayout.industryCardResponsetimeRank.setTextColor(
                                    ContextCompat.getColor(
                                        appDelegate!!,
                                        R.color.orange
                                    )
                                )
                                binding.industryAverageLayout.progressBar2.progressDrawable =
                                    ResourcesCompat.getDrawable(
                                        resources,
                                        R.drawable.industrial_average_circle_orange_design,
                                        null
                                    )
                            } else {

                                binding.industryAverageLayout.industryCardResponsetimeRank.setTextColor(
                                    ContextCompat.getColor(
                                        appDelegate!!,
                                        R.color.red
                                    )
                                )
                                binding.industryAverageLayout.progressBar2.progressDrawable =
                                    ResourcesCompat.getDrawable(
                                        resources,
                                        R.drawable.industrial_average_circle_red_design,
                                        null
                                    )

                            }

                            if (availabilityRank in 1..5) {

                                binding.industryAverageLayout.availabilityRankText.setTextColor(
                                    ContextCompat.getColor(
                                        appDelegate!!,
                                        R.color.green
                                    )
                                )
                                binding.industryAverageLayout.progressBar3.progressDrawable =
                                    ResourcesCompat.getDrawable(
                                        resources,
                                        R.drawable.industrial_average_circle_green_design,
                                        null
                                    )
                            } else if (availabilityRank in 6..10) {

                                binding.industryAverageLayout.availabilityRankText.setTextColor(
                                    ContextCompat.getColor(
                                        appDelegate!!,
                                        R.color.orange
                                    )
                                )
                                binding.industryAverageLayout.progressBar3.progressDrawable =
                                    ResourcesCompat.getDrawable(
                                        resources,
                                        R.drawable.industrial_average_circle_orange_design,
                                        null
                                    )
                            } else {

                                binding.industryAverageLayout.availabilityRankText.setTextColor(
                                    ContextCompat.getColor(
                                        appDelegate!!,
                                        R.color.red
                                    )
                                )
                                binding.industryAverageLayout.progressBar3.progressDrawable =
                                    ResourcesCompat.getDrawable(
                                        resources,
                                        R.drawable.industrial_average_circle_red_design,
                                        null
                                    )
                            }

                        }
                    }
                }
            } else {
                // The card is hidden when there is no response time, the call failed, or the body
                // is null.
                if (activity != null && isAdded) {
                    requireActivity().runOnUiThread {
                        binding.eCommerce.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun renderChartThread(
        chartList: Response<String>,
        islocationChange: Boolean
    ) {
        // Only successful responses are rendered. Parsing and drawing run off the UI thread.
        if (isAdded && activity != null && chartList.isSuccessful) {
            Thread {
                // Checkbox listeners are attached before the chart is drawn.
                createListenersForCheckBoxes()
                renderLineChart(chartList, islocationChange)
            }.start()
        }
    }


    private fun createListenersForCheckBoxes() {
        // Each monitor type has its own breakdown checkboxes, and this fragment receives their
        // changes. Types matching no branch get no listeners.
        when {
            legendsSet1.contains(mtype) -> {
                binding.responseTimeLayout.checkBoxDns.setOnCheckedChangeListener(this)
                binding.responseTimeLayout.checkBoxConnection.setOnCheckedChangeListener(this)
                binding.responseTimeLayout.checkBoxDownload.setOnCheckedChangeListener(this)
                binding.responseTimeLayout.checkBoxFirstByte.setOnCheckedChangeListener(this)
                binding.responseTimeLayout.checkBoxSSL.setOnCheckedChangeListener(this)
            }
            mtype == "FTP" -> {
                binding.responseTimeLayout.checkBoxFTPConnection.setOnCheckedChangeListener(
                    this
                )
                binding.responseTimeLayout.checkBoxFTPDownload.setOnCheckedChangeListener(this)
                binding.responseTimeLayout.checkBoxFTPUpload.setOnCheckedChangeListener(this)
                binding.responseTimeLayout.checkBoxFTPLogin.setOnCheckedChangeListener(
                    this
                )
            }
            mtype == "HOMEPAGE" -> {
                binding.responseTimeLayout.checkBoxWPSDns.setOnCheckedChangeListener(this)
                binding.responseTimeLayout.checkBoxWPSConnection.setOnCheckedChangeListener(this)
                binding.responseTimeLayout.checkBoxWPSFirstByte.setOnCheckedChangeListener(this)
                binding.responseTimeLayout.checkBoxWPSDocument.setOnCheckedChangeListener(this)
                binding.responseTimeLayout.checkBoxWPSDownload.setOnCheckedChangeListener(this)
                binding.responseTimeLayout.checkBoxWPSStartRenderer.setOnCheckedChangeListener(
                    this
                )
                binding.responseTimeLayout.checkBoxWPSPageLoad.setOnCheckedChangeListener(this)
            }
        }

    }


    private fun renderLineChart(chartList: Response<String>, islocationChange: Boolean) {
        try {
            val jsonResponse = JSONObject(ZGeneralUtils.getDataFromJSONResponse(chartList.body()))
            when {
                // Transaction types are matched before the empty-object test, so they are drawn
                // even when the payload is empty. RESTAPISEQ uses the response-time graph but the
                // transaction location graph.
                transactionChart.contains(mtype) -> {
                    if (mtype == "RESTAPISEQ") {
                        renderResponseTimeGraph(jsonResponse)
                    } else {
                        renderTransTimeGraph(jsonResponse)
                    }
                    // On a location change only the main graph is redrawn, not the per-location
                    // graph.
                    if (islocationChange.not()) {
                        renderTransTimeLocationGraph(jsonResponse)
                    }
                }
                // Other types with an empty payload draw nothing.
                jsonResponse.length() != 0 -> {
                    renderResponseTimeGraph(jsonResponse)
                    if (islocationChange.not()) {
                        renderResponseTimeLocationGraph(jsonResponse)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The loading indicator is hidden here only for location changes.
        if (isAdded && islocationChange) {
            if (activity != null) {
                requireActivity().runOnUiThread {
                    loadingProgress.visibility = View.GONE
                }
            }
        }
    }

}
