/*
 * Activity screen that lets the user delete a monitor's alarm or put that monitor into a short
 * scheduled maintenance window. onCreate reads the monitor id, outage id, name and type from the
 * launching intent, hides controls by user role and monitor type, and wires each button to a
 * confirmation dialog. The requests themselves are sent by performDeleteAction and
 * performMaintenanceAction, which both show a progress view while an asynchronous Retrofit call
 * runs and report the outcome with snackbar messages. A successful delete also removes the local
 * alarm row, refreshes the alarm widget and finishes the screen with result code 4.
 */
package com.adventnet.webmon.android.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.database.AppDataSource
import com.adventnet.webmon.android.databinding.ActivityAlarmSettingsBinding
import com.adventnet.webmon.android.dialogfragment.AlertDialogFragment
import com.adventnet.webmon.android.dialogfragment.LogoutDialog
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
import com.zoho.apptics.analytics.AppticsScreenTracker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AlarmSettingsActivity : AppCompatActivity() {

    val cts = Constants.INSTANCE
    val mUtil = MobileApiUtil
    val siteUtil = Site24X7Utility
    val dataSource : AppDataSource = AppDataSource()
    /**
     * Screen name passed to AppticsScreenTracker.inScreen in onCreate and to endUniqueScreen in
     * onDestroy, so it must hold the same value at both points.
     */
    var title = cts.alarmSetting
    var appDelegate = AppDelegate.getInstance()

    /**
     * Set in onCreate from the intent and used to build the delete URL and to delete the matching
     * local alarm row.
     */
    lateinit var outageId:String
    /**
     * Set in onCreate and used in both the delete URL and the maintenance request's monitors list.
     */
    lateinit var monId:String
    lateinit var alertDialog: AlertDialogFragment

    /**
     * The first access inflates the layout and sets it as the content view, which happens in
     * onCreate after super.onCreate; every later access reuses the same binding.
     */
    val uiBinding:ActivityAlarmSettingsBinding by lazy {
        DataBindingUtil.setContentView(this, R.layout.activity_alarm_settings)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(uiBinding.toolbar)
        uiBinding.toolbarTitle.text = AppDelegate.getInstance().getString(R.string.dash_settings)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        AppticsScreenTracker.inScreen(title)

        // getStringExtra returns null when the extra is absent, and calling toString on that null
        // yields the text "null" rather than throwing, so monId and outageId are never null.
        monId = intent.getStringExtra(cts.monid).toString()
        outageId=intent.getStringExtra(cts.outage_id).toString()
        val monitorName=intent.getStringExtra(cts.monitorName)
        val monitor_type=intent.getStringExtra(cts.monitor_type)
        // Users whose role matches roleId3 get no delete button, and the separator above it is
        // hidden with it.
        if(ZPreferenceUtil.getRole_id(this) == cts.roleId3){
            uiBinding.scheduleMaintenanceViewSeparator.visibility = View.GONE
            uiBinding.delete.visibility = View.GONE

        }
        // For these monitor types the whole maintenance block is hidden, so none of the duration
        // buttons can be reached.
        if(monitor_type == Constants.apmInsight || monitor_type == Constants.rumApp ||
            monitor_type == Constants.apmAndroid || monitor_type == Constants.apmIos){
            uiBinding.scheduleMaintenanceView.visibility = View.GONE
            uiBinding.scheduleMaintenanceViewSeparator.visibility = View.GONE
        }

        uiBinding.monitorName.text = monitorName

        uiBinding.delete.setOnClickListener {
            // The delete confirmation goes through the shared ZGeneralUtils helper with the label
            // "Delete Alarm", not through the private createDialogForAction below.
            ZGeneralUtils.createDialogForAction(baseContext, "Delete Alarm", supportFragmentManager)
        }
        // Each duration button passes a label such as "5 Mins"; the same exact strings are matched
        // in createDialogForAction and performMaintenanceAction, so a change here must be made in
        // all three places.
        uiBinding.fiveMins.setOnClickListener {
            createDialogForAction("5 Mins")
        }
        uiBinding.fifteenMins.setOnClickListener {
            createDialogForAction("15 Mins")
        }
        uiBinding.thirtyMins.setOnClickListener {
            createDialogForAction("30 Mins")
        }
        uiBinding.sixtyMins.setOnClickListener {
            createDialogForAction("60 Mins")
        }
    }

    /**
     * Builds a LogoutDialog confirmation for a maintenance duration: the title, message,
     * yes-button text and the action label go into the arguments bundle, with the label stored
     * under cts.option. A label that matches no branch leaves the title and message as
     * cts.emptyString.
     */
    private fun createDialogForAction(action:String) {
        val dialog = LogoutDialog()
        val bundle = Bundle()
        var title = cts.emptyString
        var message = cts.emptyString

        when(action){
            "5 Mins" -> {
                title = AppDelegate.getInstance().getString(R.string.schedule_maintenance)
                message = appDelegate.getString(R.string.schedule_maintenance_5mins_confirmation)
            }
            "15 Mins" -> {
                title = appDelegate.getString(R.string.schedule_maintenance)
                message = appDelegate.getString(R.string.schedule_maintenance_15mins_confirmation)
            }
            "30 Mins" -> {
                title = appDelegate.getString(R.string.schedule_maintenance)
                message = appDelegate.getString(R.string.schedule_maintenance_30mins_confirmation)
            }
            "60 Mins" -> {
                title = appDelegate.getString(R.string.schedule_maintenance)
                message = appDelegate.getString(R.string.schedule_maintenance_60mins_confirmation)
            }
        }

        bundle.putString(cts.title, title)
        bundle.putString(cts.message, message)
        bundle.putString(cts.positivebutton, baseContext.getString(R.string.yes))
        bundle.putString(cts.option, action)
        dialog.arguments = bundle
        dialog.show(supportFragmentManager, "Homepage")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow closes the screen without setting a result.
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Sends a DELETE request for the alarm identified by monId and outageId. On a 2xx response
     * whose body is non-null and passes checkMessage, it shows a confirmation, logs an analytics
     * event, deletes the local row, updates the widget and finishes 600 ms later. On a 2xx
     * response with a null body, only the progress view is hidden.
     */
    fun performDeleteAction(){
        uiBinding.loadingProgress.visibility = View.VISIBLE
        ZRequestRetrofit.Instance.getDeleteResponseString((ZGenerateUrls.getAlarmDeleteUrl(monId,outageId))).enqueue(
                object : Callback<String> {
                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        uiBinding.loadingProgress.visibility = View.GONE
                        try {
                            if(response.isSuccessful){
                                val response = response.body()
                                if(response != null) {
                                    val jsonBody = JSONObject(response)
                                    if (ZUrlUtils.checkMessage(jsonBody)) {
                                        MobileApiUtil.snackbarMessage(this@AlarmSettingsActivity, appDelegate.getString(R.string.alarm_deleted))
                                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Alarm_Deleted)
                                        dataSource.deleteAlarmByOutageId(this@AlarmSettingsActivity.outageId)
                                        AppDelegate.getInstance().updateAlarmWidget()
                                        // The 600 ms delay keeps the screen open briefly after the
                                        // success snackbar appears, before onRefreshIntent
                                        // finishes it.
                                        Handler().postDelayed({
                                            onRefreshIntent()
                                        }, 600)
                                    } else {
                                        // The message shown is chosen in order: the API's own
                                        // error message, then the no-network text if the device is
                                        // offline, otherwise an empty string.
                                        var errorMessage = ""
                                        val apiError = MobileApiUtil.getErrorMessage(response)
                                        if (apiError != null) {
                                            errorMessage = apiError
                                        } else if (!ZGeneralUtils.checkConnection(this@AlarmSettingsActivity)) {
                                            errorMessage = appDelegate.getString(R.string.no_network)
                                        }
                                        MobileApiUtil.snackbarMessage(this@AlarmSettingsActivity, errorMessage)
                                    }
                                }
                            } else {
                                val response = response.errorBody()
                                // For a non-2xx response, the error body is parsed as JSON and its
                                // "message" field is shown; optString returns an empty string when
                                // that field is absent.
                                MobileApiUtil.snackbarMessage(this@AlarmSettingsActivity, JSONObject(response?.string()).optString("message"))
                            }
                        }catch (e:JSONException){
                            if (e.message != null)
                                Log.d(cts.exception, e.message!!)
                            MobileApiUtil.snackbarMessage(this@AlarmSettingsActivity, appDelegate.getString(R.string.error_start_stop))
                        }
                    }

                    override fun onFailure(call: Call<String>, t: Throwable) {
                        uiBinding.loadingProgress.visibility = View.GONE
                        MobileApiUtil.snackbarMessage(this@AlarmSettingsActivity,appDelegate.getString(R.string.error_start_stop))
                    }
                }
        )
    }

    /**
     * Schedules maintenance for monId. The start is the current device time plus 2 minutes, and
     * the end is that start plus the chosen duration. For example, at 23:50 with "15 Mins", the
     * start is 23:52 on day D and the end is 00:07 on day D+1, because Calendar rolls the date
     * forward.
     */
    fun performMaintenanceAction(action: String) {
        uiBinding.loadingProgress.visibility = View.VISIBLE

        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MINUTE, 2)

        // Both formatters use Locale.US so the digits are ASCII whatever the device locale; times
        // are taken in the device's default time zone.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val startDate = dateFormat.format(calendar.time)

        val timeFormat = SimpleDateFormat("HH:mm", Locale.US)
        val startTime = timeFormat.format(calendar.time)

        // A label that matches none of these branches adds nothing, so the end date and time equal
        // the start.
        when(action){
            "5 Mins" -> calendar.add(Calendar.MINUTE, 5)
            "15 Mins" ->  calendar.add(Calendar.MINUTE, 15)
            "30 Mins" -> calendar.add(Calendar.MINUTE, 30)
            "60 Mins" -> calendar.add(Calendar.MINUTE, 60)
        }
        val endDate = dateFormat.format(calendar.time)
        val endTime = timeFormat.format(calendar.time)

        // The request body is built by string concatenation, with the action label used as
        // display_name and perform_monitoring set to true. monId and the label are inserted
        // without JSON escaping.
        val json = "{\"display_name\": " + "\"" + action + "\"" +
                " , \"maintenance_type\": " + "\"" + "3" + "\"" +
                " , \"selection_type\": \"2\"" +
                " , \"monitors\": [" + "\"" + monId + "\"" + "]" +
                ", \"start_date\": \"" + startDate + "\"" + "," + "\"start_time\": \"" + startTime + "\"" + "," + "\"end_date\": \"" + endDate  + "\"" + "," + "\"end_time\": \"" + endTime +"\"" +
                ", \"perform_monitoring\" : true" + " }"
        ZRequestRetrofit.Instance.getPostResponseString(json,ZGenerateUrls.getServerMaintenance()).enqueue(object : Callback<String>{
            override fun onResponse(call: Call<String>, response: Response<String>) {
                uiBinding.loadingProgress.visibility = View.GONE
                try {
                    if(response.isSuccessful){
                        // JSONObject is built from response.body() directly, so a null or non-JSON
                        // body ends up in the catch block below.
                        val jsonBody = JSONObject(response.body())
                        if (ZUrlUtils.checkMessage(jsonBody)) {
                            MobileApiUtil.snackbarMessage(this@AlarmSettingsActivity, appDelegate.getString(R.string.maintenance_triggered))

                            // Each duration sends its own analytics event after a successful
                            // request.
                            when(action){
                                "5 Mins" -> {
                                    calendar.add(Calendar.MINUTE, 5)
                                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Scheduled_Maintenance_Five_Mins)
                                }
                                "15 Mins" -> {
                                    calendar.add(Calendar.MINUTE, 15)
                                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Scheduled_Maintenance_Fifteen_Mins)
                                }
                                "30 Mins" -> {
                                    calendar.add(Calendar.MINUTE, 30)
                                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Scheduled_Maintenance_Thirty_Mins)
                                }
                                "60 Mins" -> {
                                    calendar.add(Calendar.MINUTE, 60)
                                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Scheduled_Maintenance_Sixty_Mins)
                                }
                            }
                        } else {
                            var errorMessage = ""
                            // Unlike the delete path, the body is passed to getErrorMessage as-is,
                            // without a null check.
                            val apiError = MobileApiUtil.getErrorMessage(response.body())
                            if (apiError != null) {
                                errorMessage = apiError
                            } else if (!ZGeneralUtils.checkConnection(this@AlarmSettingsActivity)) {
                                errorMessage = appDelegate.getString(R.string.no_network)
                            }
                            MobileApiUtil.snackbarMessage(this@AlarmSettingsActivity, errorMessage)
                        }
                    } else {
                        val response = response.errorBody()
                        MobileApiUtil.snackbarMessage(this@AlarmSettingsActivity, JSONObject(response?.string()).optString("message"))
                    }
                }catch (e:Exception){
                    MobileApiUtil.snackbarMessage(this@AlarmSettingsActivity, appDelegate.getString(R.string.error_start_stop))
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                uiBinding.loadingProgress.visibility = View.GONE
                MobileApiUtil.snackbarMessage(this@AlarmSettingsActivity, appDelegate.getString(R.string.error_start_stop))
            }
        })
    }

    /**
     * Returns result code 4 with an empty Intent to the launching activity, then closes this
     * screen; this runs only after a successful delete.
     */
    private fun onRefreshIntent(){
        setResult(4, Intent())
        finish()
    }

    override fun onDestroy() {
        // Ends the screen-tracking session with the same title that onCreate started, before the
        // activity is torn down.
        AppticsScreenTracker.endUniqueScreen(title)
        super.onDestroy()
    }

}
