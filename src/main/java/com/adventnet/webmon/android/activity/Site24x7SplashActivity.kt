package com.adventnet.webmon.android.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.database.Entities.MonitorsEntity
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.ZGenerateUrls
import com.adventnet.webmon.android.util.ZPreferenceUtil
import com.adventnet.webmon.android.util.ZRequestRetrofit
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The G2 start screen. After sign-in (IntroActivity passes isInitialDownload or
 * isInitialDownloadForSignUp with the user's e-mail and name) it starts the first download of
 * the monitors and opens the home its role gives (startHomeActivity). From a notification that
 * names a monitor it fetches that monitor and opens its details (StartDetailsPageCallback) or, for
 * an alarm, the alarm details (StartAlarmDetailsPageCallback). Otherwise it opens the home when
 * signed in, or the intro.
 */
class Site24x7SplashActivity : AppCompatActivity() {

    val cts: Constants = Constants.INSTANCE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        if (extras != null && (extras.getBoolean(cts.isInitialDownload) || extras.getBoolean(cts.isInitialDownloadForSignUp))) {
            extras.getString(cts.email)?.let { ZPreferenceUtil.INSTANCE.setEmail_id(this, it) }
            extras.getString(cts.userName)?.let { ZPreferenceUtil.INSTANCE.setUserName(this, it) }
            AppDelegate.getInstance().getAllMonitors()
            // The user's role picks the home, as LoginPage.checkRole does: MSP and BU admins get the Dashboard.
            ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getIfMSPUser()).enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    val role = response.body().orEmpty()
                    ZPreferenceUtil.INSTANCE.setMSPUser(this@Site24x7SplashActivity, role.contains("MSP_ADMIN"))
                    ZPreferenceUtil.INSTANCE.setBUUser(this@Site24x7SplashActivity, !role.contains("MSP_ADMIN") && role.contains("BU_ADMIN"))
                    startHomeActivity()
                }

                override fun onFailure(call: Call<String>, t: Throwable) = startHomeActivity()
            })
            return
        }
        if (!ZPreferenceUtil.INSTANCE.isSignedIn(this)) {
            finish()
            startActivity(Intent(this, IntroActivity::class.java))
            return
        }
        val monitorId = extras?.getString(cts.monitorId)
        if (extras != null && extras.getBoolean("from_notifications") && !monitorId.isNullOrEmpty()) {
            val call = ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.INSTANCE.getAlarmDetails(monitorId))
            if (extras.getBoolean("KEY_INTENT_ALARM")) {
                call.enqueue(StartAlarmDetailsPageCallback(this))
            } else {
                call.enqueue(StartDetailsPageCallback(this))
            }
            return
        }
        startHomeActivity()
    }

    /** A monitor from the details response; missing keys give empty values. */
    fun getMonitor(jsonObject: JSONObject): MonitorsEntity {
        val monitorsEntity = MonitorsEntity()
        monitorsEntity.monitorId = jsonObject.optString(cts.monitorId)
        monitorsEntity.name = jsonObject.optString(cts.display_name)
        monitorsEntity.monitorType = jsonObject.optString(cts.monitorType)
        monitorsEntity.outageId = jsonObject.optString(cts.outage_id)
        monitorsEntity.status = jsonObject.optString(cts.status)
        monitorsEntity.downReason = jsonObject.optString(cts.down_reason)
        monitorsEntity.duration = jsonObject.optString(cts.duration)
        monitorsEntity.lastPolledTime = jsonObject.optString(cts.last_polled_time)
        monitorsEntity.subType = jsonObject.optString(cts.subtype)
        monitorsEntity.zaaid = jsonObject.optString(cts.zaaid)
        return monitorsEntity
    }

    /** Replaces the splash screen with the home: the Dashboard (customers, teams) for MSP and BU users, else the monitors. */
    fun startHomeActivity() {
        finish()
        val msp = ZPreferenceUtil.INSTANCE.isMSPUser(this) || ZPreferenceUtil.INSTANCE.isBUUser(this)
        val intent = Intent(this, if (msp) Dashboard::class.java else NavigationDrawerBaseActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }
}
