package com.adventnet.webmon.android.fragments

import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.activity.ServerPageSettingsActivity
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.MobileApiUtil
import com.adventnet.webmon.android.util.ZGeneralUtils
import com.adventnet.webmon.android.util.ZGenerateUrls
import com.adventnet.webmon.android.util.ZPreferenceUtil
import com.adventnet.webmon.android.util.ZRequestRetrofit
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fragment is the Retrofit callback for both the instance list request and the page data
 * request, because both enqueue this object.
 */
class APMPage : FragmentUtility(), Callback<String>, View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    val cts = Constants

    private lateinit var spinner: Spinner
    private var fromInstanceNotification: Boolean = false
    private var instances = ArrayList<String>()

    private var instancesAdapter: InstanceListAdapter? = null
    private var selectedInsStr: String = "All"
    private var dateFilterParam: String = "hH"
    private var selectedIns: String = ""

    private var apmMonitorType: String? = null
    private var status: Int = 0
    private var mType: String? = null
    private var monId: String? = null
    private var monitorName: String? = null

    private lateinit var apdexScoreTextView: AppCompatTextView

    /**
     * Maps each spinner label to the id sent to the server. The "All" label maps to the monitor
     * id.
     */
    private val instancesHashMap: HashMap<String, String> = HashMap()

    private lateinit var load: Call<String>
    private var isPullToRefresh: Boolean = false

    private lateinit var statusIcon: ImageView
    private lateinit var lastCommunicatedText: AppCompatTextView

    /**
     * getString throws if the last communication time is absent, unlike the opt calls below.
     */
    private fun getAvailabilityHealthInfo(availabilityHealthInfo: JSONObject) {
        lastCommunicatedText.text = String.format(
            appDelegate.getString(R.string.last_communicated),
            ZGeneralUtils.getDateTimeFromLong(availabilityHealthInfo.getString(cts.last_communication_time))
        )

        status = availabilityHealthInfo.optInt(cts.status)

        // Any status code not listed here leaves the previous icon in place. The same status value
        // also drives the chat lookup and the settings extras.
        when (status) {
            0 -> statusIcon.setBackgroundResource(R.drawable.ic_down_icon)
            1 -> statusIcon.setBackgroundResource(R.drawable.ic_up_icon)
            2 -> statusIcon.setBackgroundResource(R.drawable.ic_trouble_icon)
            3 -> statusIcon.setBackgroundResource(R.drawable.ic_critical_icon)
            5 -> statusIcon.setBackgroundResource(R.drawable.ic_suspended_icon)
            7 -> statusIcon.setBackgroundResource(R.drawable.ic_maintenance_icon)
            10 -> statusIcon.setBackgroundResource(R.drawable.ic_configuration_error_icon)
            9 -> statusIcon.setBackgroundResource(R.drawable.ic_discovery_in_progress_icon)
        }

        binding.statusViewLayout.visibility = View.VISIBLE
    }

    private fun appendAgo(relativeTime: String): String {
        // A relative time such as "5 min" gets the "ago" suffix, but the "now" string is returned
        // unchanged.
        return if (relativeTime != appDelegate.getString(R.string.now))
            relativeTime + appDelegate.getString(R.string.ago)
        else relativeTime
    }

    private fun getApdexData(apdexData: JSONObject) {

        // optDouble yields NaN when the score is missing.
        apdexScoreTextView.text = String.format(
            appDelegate.getString(R.string.apdex_score_with_value),
            apdexData.optDouble(cts.apdex)
        )

        binding.apmApdexScoreView.satisfiedValue.text =
            String.format(
                AppDelegate.instance.getString(R.string.percentage),
                apdexData.optString(cts.satisfied)
            )

        binding.apmApdexScoreView.tolerableValue.text =
            String.format(
                AppDelegate.instance.getString(R.string.percentage),
                apdexData.optString(cts.tolerating)
            )
        binding.apmApdexScoreView.frustratedValue.text =
            String.format(
                AppDelegate.instance.getString(R.string.percentage),
                apdexData.optString(cts.frustrated)
            )

        val params1 = (binding.apmApdexScoreView.satisfied.layoutParams as LinearLayout.LayoutParams)
        val params2 = (binding.apmApdexScoreView.tolerable.layoutParams as LinearLayout.LayoutParams)
        val params3 = (binding.apmApdexScoreView.frustrated.layoutParams as LinearLayout.LayoutParams)

        // Weights come straight from the percentages. For example, 70, 20 and 10 size the three
        // bars 7:2:1. Each field must hold a number: optString gives "" for a missing key, and
        // toFloat then throws.
        params1.weight = (apdexData.optString(cts.satisfied)).toFloat()
        binding.apmApdexScoreView.satisfied.layoutParams = params1
        params2.weight = (apdexData.optString(cts.tolerating)).toFloat()
        binding.apmApdexScoreView.tolerable.layoutParams = params2
        params3.weight = (apdexData.optString(cts.frustrated)).toFloat()
        binding.apmApdexScoreView.frustrated.layoutParams = params3
    }

    private var cliqItem: MenuItem? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (ZPreferenceUtil.readValueFromPreferences(
                context,
                cts.addpermission,
                false
            )
        ) {
            inflater.inflate(R.menu.detailspage_menu, menu)
        }
        // Stays null when the menu was not inflated, so later uses go through safe calls.
        cliqItem = menu.findItem(R.id.btn_cliq)

        val settings = menu.findItem(R.id.settingsButton)
        val userRoleId = ZPreferenceUtil.getRole_id(context)

        // Roles 5 and 10 cannot open settings. The item may be null for the same reason as
        // cliqItem.
        if (userRoleId == cts.roleId5 || userRoleId == cts.roleId10) {
            settings?.isVisible = false
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun setCliqIconVisible() {
        cliqItem?.isVisible =
            ZPreferenceUtil.isIncidentChatAvailableForThisUser(activity)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.settingsButton) {
            if (ZGeneralUtils.checkConnection(activity)) {
                startSettingsPage()
            } else {
                MobileApiUtil.snackbarMessage(
                    activity, appDelegate.getString
                        (R.string.no_network)
                )
            }
        } else if (item.itemId == R.id.btn_cliq && loadingProgress.visibility != View.VISIBLE) {
            // For down, trouble, critical and configuration error states the incident time is fetched first
            if (status == 0 || status == 2 || status == 3 || status == 10) {
                // Showing the progress bar also blocks repeated chat taps, because this branch
                // only runs while the bar is hidden.
                loadingProgress.visibility = View.VISIBLE
                ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.getAlarmDetails(monId))
                    .enqueue(
                        object : Callback<String> {
                            override fun onResponse(
                                call: Call<String>,
                                response: Response<String>
                            ) {
                                if (response.isSuccessful) {
                                    val responseJObject = JSONObject(
                                        ZGeneralUtils.getDataFromJSONResponse(response.body())
                                    )
                                    // Without a down time, the chat opens with an empty incident
                                    // time, the same as for the other states.
                                    if (responseJObject.has(cts.downTime)) {
                                        openIncidentChat(responseJObject.optString(cts.downTime))
                                    } else {
                                        openIncidentChat("")
                                    }
                                }
                            }

                            // Hiding the bar again lets the user retry the chat action.
                            override fun onFailure(call: Call<String>, t: Throwable) {
                                loadingProgress.visibility = View.GONE
                                MobileApiUtil.snackbarMessage(
                                    activity,
                                    t.localizedMessage
                                )
                            }
                        }
                    )
            } else {
                openIncidentChat("")
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun openIncidentChat(incidentTime: String) {
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Cliq_Action_From_Monitor_Details)
        ZGeneralUtils.checkUserRoleAndScopeEnhancementStatus(
            activity as AppCompatActivity,
            selectedIns,
            monitorName,
            status.toString(),
            Constants.monitorEntity,
            Constants.monitorEntity,
            incidentTime,
            loadingProgress,
            false,
            AppticsEventDetails.Opened_Chat_From_Monitor_Details
        )
    }

    private fun startSettingsPage() {
        // Settings cannot be opened while a load is in progress.
        if (loadingProgress.visibility != View.VISIBLE) {
            val intent = Intent(activity, ServerPageSettingsActivity::class.java)

            // An app-level monitor passes its own name and id. Otherwise the currently selected
            // instance label and id are passed.
            if (apmMonitorType == cts.app) {
                intent.putExtra(cts.monitorName, monitorName)
                intent.putExtra(cts.monid, monId)
            } else {
                intent.putExtra(cts.monitorName, selectedInsStr)
                intent.putExtra(cts.monid, selectedIns)
            }
            intent.putExtra(cts.type, apmMonitorType)
            intent.putExtra(cts.monitor_type, mType)
            intent.putExtra(cts.monitorStatus, status.toString())

            startActivityForResult(intent, 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the result code is checked. Code 2 is passed on to the host activity, which then
        // closes, and code 3 reloads. Any other code is ignored.
        when (resultCode) {
            2 -> {
                val returnIntent = Intent()
                requireActivity().setResult(2, returnIntent)
                requireActivity().finish()
            }

            3 -> onRefresh()
        }
    }

    private fun getInstances(applicationInfo: JSONObject) {
        // Cleared so that a reload does not append the entries a second time.
        instances.clear()

        val applications = applicationInfo.optJSONObject(cts.instances)

        val hostsJson = applicationInfo.optJSONObject(cts.hosts)

        val applicationKeys = applications.keys()
        val instanceSize = applications.length()

        instances.add(
            String.format(
                appDelegate.getString(R.string.All_hosts_and_instance_count),
                hostsJson.length(),
                instanceSize
            )
        )

        // This key must be formatted exactly like the first spinner entry above, so choosing "All"
        // resolves to monId. If two instances share a name, the later id replaces the earlier one
        // here, but both names stay in the list.
        instancesHashMap[String.format(
            appDelegate.getString(R.string.All_hosts_and_instance_count),
            hostsJson.length(),
            instanceSize
        )] = monId.toString()

        // Calls next() once per length(), so it relies on keys() yielding exactly length() keys.
        for (i in 0 until instanceSize) {
            val eachApplication = applications.getJSONObject(applicationKeys.next())
            instances.add(
                eachApplication.optString(cts.instance_name)
            )
            instancesHashMap[eachApplication.optString(cts.instance_name)] =
                eachApplication.optString(cts.instance_id)

        }

        // The adapter must already be created, or this throws.
        instancesAdapter!!.notifyDataSetChanged()

        val indexOf = instances.indexOf(selectedInsStr)
        spinner.setSelection(indexOf, true)
        instancesAdapter!!.setProjectName(selectedInsStr)

        binding.statusViewLayout.visibility = View.INVISIBLE
        // A page opened from an instance notification stays locked to that instance.
        if (fromInstanceNotification) {
            spinner.isEnabled = false
        }
    }

    private fun getInstances() {
        // getAPMPageData uses these two views without assigning them itself.
        noNetwork = binding.noNetworkLayout.noNetwork
        loadingProgress = binding.refreshLayout.pgBar
        if (ZGeneralUtils.checkConnection(activity)) {
            noNetwork.visibility = View.GONE
            loadingProgress.visibility = View.VISIBLE
            // Opening from a notification forces the instance type before the URL is built.
            if (fromInstanceNotification) {
                apmMonitorType = cts.ins
            }
            // load always holds the most recent of the two requests, since both assign it.
            load = ZRequestRetrofit.Instance
                .getResponseString(
                    ZGenerateUrls.getApmBasicInfo(
                        apmMonitorType,
                        selectedIns
                    )
                )
            load.enqueue(this@APMPage)
        } else {
            noNetwork.visibility = View.VISIBLE
        }
    }

    private fun getAPMPageData() {
        if (ZGeneralUtils.checkConnection(activity)) {
            noNetwork.visibility = View.GONE

            // Pull-to-refresh shows the swipe indicator instead of the progress bar.
            if (isPullToRefresh) {
                actionBarRefreshLayout.setRefreshing(true)
            } else if (loadingProgress.visibility != View.VISIBLE) {
                loadingProgress.visibility = View.VISIBLE
            }

            load = ZRequestRetrofit.Instance
                .getResponseString(
                    ZGenerateUrls.getApmInfo(
                        apmMonitorType,
                        selectedIns,
                        dateFilterParam
                    )
                )
            load.enqueue(this@APMPage)
        } else {
            setNoNetworkView()
        }
    }
}
