package com.adventnet.webmon.android.fragments

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.activity.WebviewActivity
import com.adventnet.webmon.android.model.KeyValuePOJO
import com.adventnet.webmon.android.model.OutagePojo
import com.adventnet.webmon.android.model.ResponseLocationChartPojo
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.ZGeneralUtils
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Callback
import retrofit2.Response

/**
 * Monitor details fragment. Its checkbox listener chooses which series the response time chart and
 * the per-location chart draw.
 */
class WebMonitorPage : FragmentUtility(), Callback<String>, CompoundButton.OnCheckedChangeListener {

    private var monId: String? = null
    private var status: String? = null
    private var mtype: String = ""
    private var locations: ArrayList<String> = ArrayList()
    private var globalStatusList: MutableList<OutagePojo> = ArrayList()
    private val dataSets: MutableList<ILineDataSet> = ArrayList()
    private val xValues: ArrayList<String> = ArrayList()
    private val locxValues: ArrayList<String> = ArrayList()
    private val dateList: ArrayList<String> = ArrayList()
    private val listResTimeLocChart: ArrayList<ResponseLocationChartPojo> = ArrayList()
    private val dateListLoc: ArrayList<String> = ArrayList()
    private val checkedArray: ArrayList<Boolean> = ArrayList()
    private val checkedArrayLegends: ArrayList<Boolean> = ArrayList()
    private val list: ArrayList<KeyValuePOJO> = ArrayList()
    private val cts: Constants = Constants

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView.tag!=null) {
            // The tag ends with the index of the checkbox after its prefix
            if (buttonView.tag.toString().contains("transCheckBox_")) {
                // 14 is the length of "transCheckBox_", so a tag "transCheckBox_2" leaves "2" and
                // toggles legend index 2. A suffix that is not a number makes toInt throw
                // NumberFormatException.
                val tag = buttonView.tag.toString().substring(14, buttonView.tag.toString().length)
                val id = tag.toInt()
                // set throws IndexOutOfBoundsException unless checkedArrayLegends already holds an
                // entry for this index, so it must be filled before any legend checkbox can fire.
                checkedArrayLegends.set(id, isChecked)
                // The data sets are rebuilt before the redraw so the chart reflects the legend
                // flag just changed.
                addDataSets()
                invalidateResponseTimeChart(xValues, dateList, list)
            } else if (buttonView.tag.toString().contains("checkBox_")) {
                // 9 is the length of "checkBox_", so "checkBox_0" toggles location index 0. The
                // same NumberFormatException applies to a non-numeric suffix.
                val tag = buttonView.tag.toString().substring(9, buttonView.tag.toString().length)
                val id = tag.toInt()
                // checkedArray needs one entry per location checkbox before the first toggle, or
                // set throws.
                checkedArray.set(id, isChecked)
                // The location series are rebuilt from the new checked flags first, then the x
                // labels, and only then is the chart redrawn. Redrawing earlier would show the
                // previous selection.
                setDatasetsForLocGraph(listResTimeLocChart, checkedArray)
                addLocXValues()
                invalidateResponseTimeLocChart(locxValues, dateListLoc)
            }
        }else {
            // A checkbox without a tag only redraws the response time chart with the current
            // legend flags.
            addDataSets()
            invalidateResponseTimeChart(xValues, dateList, list)
        }
    }

    private fun setDataset(dataset: LineDataSet, color: Int) {
        dataset.setDrawFilled(true)
        dataset.fillColor=color
        dataset.fillAlpha=255
        dataset.setDrawHighlightIndicators(true)
        dataset.lineWidth=1.5f
        dataset.color=color
        dataset.setDrawCircleHole(false)
        // A series with a single entry has no segment to draw as a line, so a circle marks the
        // point instead.
        if (dataset.entryCount==1){
            dataset.setDrawCircles(true)
            dataset.setCircleColor(color)
        } else{
            dataset.setDrawCircles(false)
        }
        dataset.setHighLightColor(ContextCompat.getColor(appDelegate,R.color.gray))
        dataset.setDrawValues(false)

        // Each call appends to the shared list, so series pile up until dataSets is cleared before
        // a rebuild.
        dataSets.add(dataset)
    }

    private fun getOutages(outageDetails: JSONObject) {
        if (activity != null && isAdded) {
            // View changes are posted to the UI thread and are skipped once the fragment is
            // detached, because requireActivity throws when there is no activity.
            requireActivity().runOnUiThread {
                // The list is cleared first so a repeated response does not duplicate outages.
                getOutagesNewList().clear()
                // getJSONArray throws JSONException when the response has no outages array.
                val array = outageDetails.getJSONArray(cts.outages)
                for (i in 0 until array.length()){
                    val jsonObject = array.optJSONObject(i)
                    // Outages of type 5 are not listed
                    if (jsonObject.optInt(cts.type)!=5){
                        val outagePojo = OutagePojo()
                        outagePojo.setOutageId(jsonObject.optString(cts.outage_id))
                        outagePojo.setStartTime(jsonObject.optString(cts.startTime))
                        outagePojo.setEndTime(jsonObject.optString(cts.endTime))
                        outagePojo.setDuration(jsonObject.optString(cts.duration))
                        outagePojo.setReason(jsonObject.optString(cts.reason))
                        outagePojo.setRca(jsonObject.optString(cts.rca))
                        outagePojo.setType(jsonObject.optInt(cts.type))
                        getOutagesNewList().add(outagePojo)
                    }
                }
                // The section is reset to hidden with no rows before rebuilding, so a response
                // with no listed outages leaves it hidden.
                getBinding().outagesLayout.removeAllViews()
                getBinding().outagesMore.visibility = View.GONE
                getBinding().outageView.visibility = View.GONE
                if (getOutagesNewList().isNotEmpty()) {
                    // Only the first three outages are shown; the rest open through the "more" link
                    var count = 0
                    for (pojo in getOutagesNewList()) {
                        getBinding().outageView.visibility = View.VISIBLE
                        // With 5 listed outages, rows are added for the first 3. The fourth outage
                        // shows the "more" link and ends the loop, so later entries are never
                        // inflated.
                        if (count < 3) {
                            count++
                            val v = layoutInflater.inflate(
                                R.layout.layout_outage_health_status, null
                            )
                            val header:LinearLayout = v.findViewById(R.id.header)
                            val expandedview:LinearLayout = v.findViewById(R.id.expandedView)
                            val rcaReport = v.findViewById<ImageView>(R.id.rca_report_icon)
                            val rcaExpandIcon = v.findViewById<ImageView>(R.id.rca_expand_icon)
                            val outageImage = v.findViewById<ImageView>(R.id.outage_image)
                            val durationTextview = v.findViewById<AppCompatTextView>(R.id.outage_time)
                            val downtimeFrom = v.findViewById<AppCompatTextView>(R.id.downtime_from)
                            val downtimeTo = v.findViewById<AppCompatTextView>(R.id.downtime_to)
                            val tvReason = v.findViewById<AppCompatTextView>(R.id.reason)
                            durationTextview.text = pojo.getDuration()
                            // The RCA icon is hidden only when the rca text equals the
                            // empty-string constant. Otherwise tapping it opens the report in a
                            // web view for this outage and monitor.
                            if (pojo.getRca() == cts.emptyString && rcaReport != null) {
                                rcaReport.visibility = View.GONE
                            }
                            if (rcaExpandIcon != null) {
                                rcaExpandIcon.visibility = View.VISIBLE
                            }
                            rcaReport.setOnClickListener {
                                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Web_Monitor_Details_RCA_Viewed)
                                    val intent = Intent(activity, WebviewActivity::class.java)
                                    intent.putExtra(cts.outage_id, pojo.getOutageId())
                                    intent.putExtra(cts.monid, monId)
                                    intent.putExtra(cts.action, "RCA")
                                    intent.putExtra(
                                        cts.webview_name,
                                        appDelegate.getString(R.string.rca_title)
                                    )
                                    startActivity(intent)
                            }
                            // A type without a case here keeps whatever image the row layout
                            // defines.
                            when (pojo.getType()) {
                                0 -> {
                                    outageImage.setImageDrawable(
                                        ResourcesCompat.getDrawable(
                                            resources,
                                            R.drawable.ic_down_icon, null
                                        )
                                    )
                                }
                                3 -> {
                                    outageImage.setImageDrawable(
                                        ResourcesCompat.getDrawable(
                                            resources,
                                            R.drawable.ic_critical_icon, null
                                        )
                                    )
                                }
                                7 -> {
                                    outageImage.setImageDrawable(
                                        ResourcesCompat.getDrawable(
                                            resources,
                                            R.drawable.ic_maintenance_icon, null
                                        )
                                    )
                                }
                                2 -> {
                                    outageImage.setImageDrawable(
                                        ResourcesCompat.getDrawable(
                                            resources,
                                            R.drawable.ic_trouble_icon, null
                                        )
                                    )
                                }
                            }
                            // Every row starts collapsed. Tapping the header expands or collapses
                            // the details and flips the arrow icon to match.
                            if (expandedview!= null){
                                expandedview.visibility = View.GONE
                            }
                            downtimeFrom.text =
                                resources.getString(R.string.from) + ZGeneralUtils.formattedDateFromString(
                                    pojo.getStartTime()
                                )
                            downtimeTo.text =
                                resources.getString(R.string.to) + ZGeneralUtils.formattedDateFromString(
                                    pojo.getEndTime()
                                )
                            // When the reason is null, the row keeps the layout's own text.
                            if (pojo.getReason() != null) {
                                tvReason.text = pojo.getReason()
                            }
                            header.setOnClickListener{
                                if (expandedview != null && expandedview.visibility == View.GONE) {
                                    ZGeneralUtils.expand(expandedview)
                                    rcaExpandIcon.setImageDrawable(
                                        ResourcesCompat.getDrawable(
                                            resources,
                                            R.drawable.ic_arrow_drop_down_flip, null
                                        )
                                    )
                                } else {
                                    ZGeneralUtils.collapse(expandedview)
                                    rcaExpandIcon.setImageDrawable(
                                        ResourcesCompat.getDrawable(
                                            resources,
                                            R.drawable.ic_arrow_drop_down, null
                                        )
                                    )
                                }
                            }
                            getBinding().outagesLayout.addView(v)
                        }else {
                            getBinding().outagesMore.visibility = View.VISIBLE
                            getBinding().outagesMore.setOnClickListener {
                                startOutages()
                            }
                            break
                        }
                    }
                }else {
                    getBinding().outageView?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Only monitor types listed in R.array.web_monitors get a global status section. For other
     * types this response is ignored and the section is left as it was.
     */
    private fun getGlobalStatus(currentStatusList: Response<String>) {
        val web_monitors: Array<String> = AppDelegate.getInstance().resources.getStringArray(
            R.array.web_monitors
        )
        if (web_monitors.contains(mtype)) {
            if (isAdded && activity != null) {
                requireActivity().runOnUiThread {
                    // The body must be non-blank and the call successful before it is parsed. A
                    // failed or empty response leaves the section untouched.
                    if (currentStatusList.body()?.isNotBlank() == true && currentStatusList.isSuccessful){
                        getGlobalStatus(JSONObject(ZGeneralUtils.getDataFromJSONResponse(currentStatusList.body())).optJSONArray(cts.locations))
                    }
                }
            }
        }
    }

    /**
     * Builds one row per location, showing its name and a status icon. Like the outage list, it
     * shows at most three rows plus a "more" link.
     */
    private fun getGlobalStatus(locationArray: JSONArray?) {
        globalStatusList.clear()
        // A null array, for example when the locations key is missing, leaves the list empty and
        // hides the section.
        if (locationArray != null) {
            for (i in 0 until locationArray.length()) {
                val location = locationArray.optJSONObject(i)
                val outagePojo = OutagePojo()
                outagePojo.setOutageId(location.optString(cts.location_name))
                if (location.has(cts.status)) {
                    // getInt throws JSONException when the status is present but not a number.
                    outagePojo.setType(location.getInt(cts.status))
                } else {
                    // A location without a status counts as up
                    outagePojo.setType(1)
                }
                globalStatusList.add(outagePojo)
            }
        }
        getBinding().globalStatusLayout.removeAllViews()
        getBinding().globalStatusMore.visibility = View.GONE
        getBinding().globalStatusView.visibility = View.GONE
        if (globalStatusList.isNotEmpty()) {
            var count = 0
            for (pojo in globalStatusList) {
                getBinding().globalStatusView.visibility = View.VISIBLE
                // With 4 or more locations, three rows are shown and the fourth shows the "more"
                // link and stops the loop.
                if (count < 3) {
                    count++
                    val v = layoutInflater.inflate(
                        R.layout.layout_outage_health_status, null
                    )

                    val healthImage = v.findViewById<ImageView>(R.id.outage_image)
                    val time = v.findViewById<AppCompatTextView>(R.id.outage_time)
                    val rootView = v.findViewById<LinearLayout>(R.id.expandedView)
                    val rca = v.findViewById<ImageView>(R.id.rca_report_icon)
                    // Location rows reuse the outage row layout but have no details or RCA, so
                    // both parts are hidden.
                    rootView?.visibility = View.GONE
                    rca?.visibility = View.GONE

                    // The location name is kept in the outage id
                    time.text = pojo.getOutageId()

                    // The status codes pick the same icons as outage types, with 1 added for up.
                    // Any other code keeps the layout's default image.
                    if (pojo.getType() == 1){
                        healthImage.setImageDrawable(ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_up_icon,
                            null))
                    } else if (pojo.getType() == 0) {
                        healthImage.setImageDrawable(ResourcesCompat.getDrawable(
                                resources,
                                R.drawable.ic_down_icon,
                                null))
                    }else if (pojo.getType() == 7){
                        healthImage.setImageDrawable(ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_maintenance_icon,
                            null))
                    }else if (pojo.getType() == 2){
                        healthImage.setImageDrawable(ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_trouble_icon,
                            null))
                    }else if (pojo.getType() == 3){
                        healthImage.setImageDrawable(ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_critical_icon,
                            null))
                    }
                    getBinding().globalStatusLayout.addView(v)
                }else {
                    getBinding().globalStatusMore.visibility = View.VISIBLE
                    getBinding().globalStatusMore.setOnClickListener {
                        openGlobalStatus()
                    }
                    break
                }
            }
        }else {
            getBinding().globalStatusView.visibility = View.GONE
        }
    }

    /**
     * Sets the status banner from status. Each branch accepts either of two constants for the same
     * state. A status matching none of them leaves the banner as it was.
     */
    private fun setStatusImage() {
        if (activity != null && isAdded) {
            requireActivity().runOnUiThread {
                // Trouble, critical and down show the full status view with a coloured background.
                // Up, maintenance and suspended show only the contracted view and hide the info
                // view.
                if (status == cts.troubleCount || status == cts.statusTroubleNo) {
                    getBinding().statusViewLayout.statusView.visibility = View.VISIBLE
                    getBinding().statusViewLayout.statusViewContracted.visibility = View.GONE
                    getBinding().statusViewLayout.bgShadow.setBackgroundColor(
                        ContextCompat.getColor(
                            appDelegate,
                            R.color.trouble_bg
                        )
                    )
                    getBinding().statusViewLayout.statusIcon.setBackgroundResource(
                        R.drawable.ic_trouble_icon
                    )
                    getBinding().statusViewLayout.statusIconContracted.setBackgroundResource(
                        R.drawable.ic_trouble_icon
                    )
                } else if (status == cts.downCount || status == cts.statusCriticalNo) {
                    getBinding().statusViewLayout.statusView.visibility = View.VISIBLE
                    getBinding().statusViewLayout.statusViewContracted.visibility = View.GONE
                    getBinding().statusViewLayout.bgShadow.setBackgroundColor(
                        ContextCompat.getColor(
                            appDelegate,
                            R.color.critical_bg
                        )
                    )
                    getBinding().statusViewLayout.statusIcon.setBackgroundResource(
                        R.drawable.ic_critical_icon
                    )
                    getBinding().statusViewLayout.statusIconContracted.setBackgroundResource(
                        R.drawable.ic_critical_icon
                    )
                } else if (status == cts.downCount || status == cts.statusDownNo) {
                    getBinding().statusViewLayout.statusView.visibility = View.VISIBLE
                    getBinding().statusViewLayout.statusViewContracted.visibility = View.GONE
                    getBinding().statusViewLayout.bgShadow.setBackgroundColor(
                        ContextCompat.getColor(
                            appDelegate,
                            R.color.down_bg
                        )
                    )
                    getBinding().statusViewLayout.statusIcon.setBackgroundResource(
                        R.drawable.ic_down_icon
                    )
                    getBinding().statusViewLayout.statusIconContracted.setBackgroundResource(
                        R.drawable.ic_down_icon
                    )
                } else if (status == cts.upCount || status == cts.statusUpNo) {
                    getBinding().statusViewLayout.statusView.visibility = View.GONE
                    getBinding().statusViewLayout.statusViewContracted.visibility = View.VISIBLE
                    getBinding().statusViewLayout.statusIconContracted.setBackgroundResource(
                        R.drawable.ic_up_icon
                    )
                    getInfo().visibility = View.GONE
                } else if (status == cts.maintenance || status == cts.statusMaintenanceNo) {
                    getBinding().statusViewLayout.statusView.visibility = View.GONE
                    getBinding().statusViewLayout.statusViewContracted.visibility = View.VISIBLE
                    getBinding().statusViewLayout.statusIconContracted.setBackgroundResource(
                        R.drawable.ic_maintenance_icon
                    )
                    getInfo().visibility = View.GONE
                } else if (status == cts.statusSuspendedNo) {
                    getBinding().statusViewLayout.statusView.visibility = View.GONE
                    getBinding().statusViewLayout.statusViewContracted.visibility = View.VISIBLE
                    getBinding().statusViewLayout.statusIconContracted.setBackgroundResource(
                        R.drawable.ic_suspended_icon
                    )
                    getInfo().visibility = View.GONE
                }
            }
        }
    }
}
