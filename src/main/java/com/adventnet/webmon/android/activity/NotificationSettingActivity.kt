/*
 * Lets the user turn push notifications on or off, pick a notification tone, toggle vibration and
 * open the system notification settings for each channel. For isBUUser or isMSPUser accounts, the
 * push state lives on the server: updateNotificationStatus reads it with a GET, apiCall changes it
 * with a PUT, and both responses go to notificationCallback, which redraws the screen. For other
 * accounts the state comes from ZNotificationUtils.getGcmStatus(), and a change runs
 * registerNotification or deregisterNotification on a background thread. Flipping the switch only
 * opens a LogoutDialog; the change itself happens when taskPushNotification is called with the
 * dialog's message. onCreate must run setViews first, because every other method reads the
 * lateinit views it binds.
 */
package com.adventnet.webmon.android.activity

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton.OnCheckedChangeListener
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.dialogfragment.LogoutDialog
import com.adventnet.webmon.android.fcm.FcmHelper
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.MobileApiUtil
import com.adventnet.webmon.android.util.MobileApiUtil.INSTANCE as MobileApiUtil
import com.adventnet.webmon.android.util.ZGeneralUtils
import com.adventnet.webmon.android.util.ZGeneralUtils.INSTANCE as ZGeneralUtils
import com.adventnet.webmon.android.util.ZGenerateUrls
import com.adventnet.webmon.android.util.ZGenerateUrls.INSTANCE as ZGenerateUrls
import com.adventnet.webmon.android.util.ZNotificationUtils
import com.adventnet.webmon.android.util.ZNotificationUtils.INSTANCE as ZNotificationUtils
import com.adventnet.webmon.android.util.ZPreferenceUtil
import com.adventnet.webmon.android.util.ZPreferenceUtil.INSTANCE as ZPreferenceUtil
import com.adventnet.webmon.android.util.ZRequestRetrofit
import com.google.gson.JsonObject
import com.zoho.applock.AppLockUtil
import com.zoho.apptics.analytics.AppticsScreenTracker
import java.util.concurrent.Executors
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The lateinit view fields are bound in setViews, so any access before onCreate reaches that call
 * throws UninitializedPropertyAccessException.
 */
class NotificationSettingActivity : AppCompatActivity() {

    /**
     * The push state last received from the server, used only for isBUUser or isMSPUser accounts.
     * switchListener compares the switch against it to decide whether a confirmation dialog is
     * needed.
     */
    private var notificationState: Boolean = false
    lateinit var ringToneName: AppCompatTextView
    lateinit var bundleNotificationCheck: AppCompatCheckBox
    lateinit var notificationNote: AppCompatTextView
    private var setNotification: RelativeLayout? = null
    private var pushNotificationOnOff: SwitchCompat? = null
    private var loadingProgress: View? = null
    private var ringtoneSelecter: RelativeLayout? = null
    lateinit var vibrateSelector: RelativeLayout
    lateinit var vibrateCheckOff: ImageView
    lateinit var vibrateCheckOn: ImageView
    /**
     * Written on the executor thread in deregisterNotification and read in the block it posts to
     * the main thread, which runs only after the write.
     */
    private var isDeregistered = false
    val mContext: Context? = null
    var belowOreo: LinearLayout? = null
    private var downNav: RelativeLayout? = null
    private var upNav: RelativeLayout? = null
    private var criticalNav: RelativeLayout? = null
    private var troubleNav: RelativeLayout? = null
    private var tfaNav: RelativeLayout? = null
    private var otherNav: RelativeLayout? = null
    var aboveOreo: LinearLayout? = null
    var notificationTitle: AppCompatTextView? = null
    var toolbar: Toolbar? = null
    var toolbarTitle: AppCompatTextView? = null
    internal var cts = Constants.INSTANCE

    var call: Call<String>? = null
    /**
     * Set only by apiCall, so the shared callback can tell a PUT reply from the GET made in
     * onCreate. It is cleared when a PUT reply is parsed.
     */
    var isAPICall = false
    /**
     * A snapshot of the local push status, taken in onCreate for accounts that are neither
     * isBUUser nor isMSPUser.
     */
    var isGCMStatus = false
    var mUtil = MobileApiUtil
    var dialog: ProgressDialog? = null


    var appDelegate = AppDelegate.getInstance()
    /**
     * Overwritten in setVibrateStatus from the notification_sound_enabled preference, which
     * defaults to true.
     */
    var notificationVibrateStatus = true
    /**
     * The same string is passed to inScreen and endUniqueScreen, so screen tracking starts and
     * ends under one name.
     */
    private var title: String = cts.notificationSetting

    /**
     * The order matters: setViews binds the views and attaches the listeners, and the later calls
     * fill those views and depend on that.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppticsScreenTracker.inScreen(title)
        setContentView(R.layout.content_notification_settiing)
        setViews()
        setRingToneProperties()
        setVibrateStatus()
        initActionBar()

        // Server-backed accounts wait for the GET before the switch is shown. Other accounts set
        // the switch from local state right away.
        if (ZPreferenceUtil.isBUUser(applicationContext) || ZPreferenceUtil.isMSPUser(
                applicationContext
            )
        ) {
            updateNotificationStatus()
        } else {
            isGCMStatus = ZNotificationUtils.getGcmStatus()
            // The listener attached in setViews is removed before isChecked is set. Otherwise this
            // programmatic change would open the confirmation dialog. switchListener then attaches
            // it again.
            pushNotificationOnOff?.setOnCheckedChangeListener(null)
            pushNotificationOnOff?.isChecked = isGCMStatus
            switchListener()
        }
        // Notification channels exist only from API 26, so tapping the title opens the app's
        // notification settings only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationTitle?.setOnClickListener(View.OnClickListener {
                AppticsEventDetails.sendEventToApptics(
                    AppticsEventDetails.Open_System_Settings
                )
                var intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                // This replaces the channel action passed to the constructor, so the system opens
                // the app-level settings page and not a single channel.
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra(
                    Settings.EXTRA_APP_PACKAGE,
                    appDelegate.getPackageName()
                )
                startActivity(intent)
            })
        }
    }

    /**
     * Shows the spinner and hides both the switch and the channel layout until
     * notificationCallback reports back. The switch is shown again on success, on a parse error
     * and on failure.
     */
    private fun updateNotificationStatus() {
        loadingProgress!!.visibility = View.VISIBLE
        pushNotificationOnOff?.visibility = View.GONE
        aboveOreo?.visibility = View.GONE
        ZRequestRetrofit.Instance.getResponseString(ZGenerateUrls.getMobileSettingsUrl())
            .enqueue(notificationCallback)
    }

    /**
     * Expects a JSON object with an object under cts.data. A missing push_notification key counts
     * as off. For example, {"data":{"push_notification":true}} on API 25 checks the switch and
     * shows the below-Oreo layout with the bundle checkbox.
     */
    private fun updatePushNotificationStatus(result: String?) {
        try {
            // This local shadows the field. It is copied into the field before the switch is set.
            var notificationState: Boolean = false
            val resultStr = JSONObject(result)
            val resultObj = resultStr.getJSONObject(cts.data)
            if (resultObj.has("push_notification")) {
                notificationState = resultObj.getBoolean("push_notification")
            }
            loadingProgress!!.visibility = View.GONE
            pushNotificationOnOff?.visibility = View.VISIBLE
            // The field is updated before isChecked, so the listener fired by setting the switch
            // finds switch and state equal and opens no dialog.
            this.notificationState = notificationState
            pushNotificationOnOff?.isChecked = notificationState
            if (this.notificationState) {
                // On API 26 exactly, neither branch matches, so the layouts keep the visibility
                // set before this call.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    belowOreo?.visibility = View.VISIBLE
                    aboveOreo?.visibility = View.GONE
                    bundleNotificationCheck?.visibility = View.VISIBLE
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    belowOreo?.visibility = View.GONE
                    aboveOreo?.visibility = View.GONE
                    bundleNotificationCheck?.visibility = View.VISIBLE
                }
            } else if (!(this.notificationState)) {
                belowOreo?.visibility = View.GONE
                aboveOreo?.visibility = View.GONE
                bundleNotificationCheck?.visibility = View.GONE
            }
            // Only a PUT reply shows the success snackbar and records the on or off event. The GET
            // made on screen entry does neither.
            if (isAPICall) {
                isAPICall = false
                if ((this.notificationState)) {
                    mUtil.snackbarMessage(
                        this,
                        AppDelegate.getInstance().getString(R.string.pushnotification_enable_success)
                    )
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Push_Notifications_Turned_On)
                } else {
                    mUtil.snackbarMessage(
                        this,
                        AppDelegate.getInstance().getString(R.string.pushnotification_disable_success)
                    )
                    belowOreo?.visibility = View.GONE
                    aboveOreo?.visibility = View.GONE
                    bundleNotificationCheck?.visibility = View.GONE
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Push_Notifications_Turned_Off)

                }
            }
        } catch (e: Exception) {
            loadingProgress!!.visibility = View.GONE
            pushNotificationOnOff?.visibility = View.VISIBLE
        }
    }

    /**
     * One callback serves both the GET in updateNotificationStatus and the PUT in apiCall, so the
     * PUT response must carry the same data shape. A null body, as on an error response, fails
     * parsing, and the switch is shown again.
     */
    var notificationCallback: Callback<String> =
        (object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                updatePushNotificationStatus(response.body())
            }

            // A transport failure hides the spinner, brings the switch back and shows the error
            // text. The switch is not reset here.
            override fun onFailure(call: Call<String>, t: Throwable) {
                loadingProgress!!.visibility = View.GONE
                pushNotificationOnOff?.visibility = View.VISIBLE
                MobileApiUtil.snackbarMessage(this@NotificationSettingActivity, t.localizedMessage)
            }
        })

    /**
     * Binds the views and sets the first layout visibility, the bundle checkbox and the note text.
     * It then attaches the switch and row listeners through switchListener.
     */
    private fun setViews() {
        ringToneName =
            findViewById<View>(R.id.ringtone_name) as AppCompatTextView
        bundleNotificationCheck =
            findViewById<View>(R.id.bundleNotificationCheck) as AppCompatCheckBox
        vibrateSelector =
            findViewById<View>(R.id.vibrate_selector) as RelativeLayout
        vibrateCheckOff =
            findViewById<View>(R.id.vibrate_check_off) as ImageView
        vibrateCheckOn =
            findViewById<View>(R.id.vibrate_check_on) as ImageView
        loadingProgress = findViewById(R.id.pg_bar)
        setNotification = findViewById(R.id.set_notification)
        belowOreo = findViewById(R.id.other_notification_settings)
        aboveOreo = findViewById(R.id.oreo_layout)

        // Accounts that are not isMSPUser get their first layout from the local push status. MSP
        // accounts wait for the server reply.
        if (!ZPreferenceUtil.isMSPUser(applicationContext)) {
            if (ZNotificationUtils.getGcmStatus()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    belowOreo?.visibility = View.VISIBLE
                    aboveOreo?.visibility = View.GONE
                    bundleNotificationCheck?.visibility = View.VISIBLE
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    aboveOreo?.visibility = View.VISIBLE
                    belowOreo?.visibility = View.GONE
                    bundleNotificationCheck?.visibility = View.VISIBLE
                }
            } else if (!ZNotificationUtils.getGcmStatus()) {
                belowOreo?.visibility = View.GONE
                aboveOreo?.visibility = View.GONE
                bundleNotificationCheck?.visibility = View.GONE
            }
        }
        pushNotificationOnOff = findViewById(R.id.notification_on_off)
        downNav = findViewById(R.id.down_rel)
        upNav = findViewById(R.id.up_rel)
        criticalNav = findViewById(R.id.critical_rel)
        troubleNav = findViewById(R.id.trouble_rel)
        tfaNav = findViewById(R.id.tfa_rel)
        otherNav = findViewById(R.id.other_rel)
        bundleNotificationCheck = findViewById(R.id.bundleNotificationCheck)
        notificationNote = findViewById(R.id.notification_note2)
        notificationTitle = findViewById(R.id.notification_title)
        ringtoneSelecter = findViewById(R.id.ringtone_selector)
        // The bundle checkbox reflects a stored preference that defaults to false. Every later
        // tick writes the new value back.
        val bundleNotifyStatus = ZPreferenceUtil.readValueFromPreferences(
            applicationContext, cts.bundleNotification,
            false
        )
        bundleNotificationCheck?.isChecked = bundleNotifyStatus
        bundleNotificationCheck?.setOnCheckedChangeListener(OnCheckedChangeListener { buttonView, isChecked ->
            ZPreferenceUtil.writeValueToPreferences(
                applicationContext, cts.bundleNotification,
                isChecked
            )
        })
        // The note is shown only to server-backed accounts. MSP accounts get the customer note
        // text, while isBUUser accounts keep the text from the layout.
        if (!ZPreferenceUtil.isMSPUser(applicationContext) && !ZPreferenceUtil.isBUUser(
                applicationContext
            )
        ) {
            notificationNote.visibility = View.GONE
        } else {
            if (ZPreferenceUtil.isMSPUser(applicationContext)) {
                notificationNote.text =
                    AppDelegate.getInstance().getString(R.string.push_notification_customer_note)
            }
            notificationNote.visibility = View.VISIBLE
        }
        // A CompoundButton keeps a single checked-change listener, so this one replaces the
        // listener set above. It writes the same preference and also records an on or off event.
        bundleNotificationCheck?.setOnCheckedChangeListener(OnCheckedChangeListener { buttonView, isChecked ->
            ZPreferenceUtil.writeValueToPreferences(
                applicationContext, cts.bundleNotification,
                isChecked
            )
            if ((bundleNotificationCheck?.isChecked())!!) {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Bundle_Notifications_Turned_On)
            } else {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Bundle_Notifications_Turned_Off)
            }

        })
        // The switch listener is attached here. For accounts that are neither isBUUser nor
        // isMSPUser, onCreate detaches and reattaches it around its own isChecked update.
        switchListener()

    }

    /**
     * Shows either the on icon or the off icon, based on the notification_sound_enabled
     * preference. Later the vibrate row uses whichever icon is visible to decide the next state.
     */
    private fun setVibrateStatus() {
        notificationVibrateStatus = ZPreferenceUtil.readValueFromPreferences(
            applicationContext, cts.notification_sound_enabled,
            true
        )
        if (notificationVibrateStatus) {
            vibrateCheckOff.visibility = View.GONE
            vibrateCheckOn.visibility = View.VISIBLE
            vibrateCheckOn.setColorFilter(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.titlebackgroundcolor
                )
            )
        } else {
            vibrateCheckOn.visibility = View.GONE
            vibrateCheckOff.visibility = View.VISIBLE
            vibrateCheckOn.setColorFilter(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.trial_color
                )
            )
        }
    }

    /**
     * A null name from ZNotificationUtils is shown as the silent label, so the row never appears
     * empty.
     */
    private fun setRingToneProperties() {
        val ringToneName: String? =
            ZNotificationUtils.getRingToneName(baseContext)
        ringToneName?.let {
            this.ringToneName.text = ringToneName
        } ?: run {
            this.ringToneName.text = AppDelegate.getInstance().getString(R.string.silent)
        }
        this.ringToneName.visibility = View.VISIBLE
    }


    /**
     * Only the tone picker is started for a result, with request code 1, so any RESULT_OK is
     * treated as a tone choice. The tone-changed event is recorded even when the picker is
     * cancelled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            val uri: Uri? = data!!.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
            // The picker offers a silent entry. Choosing it returns a null URI, which clears the
            // stored URL, stores the silent label as the name and turns the notification sound
            // off.
            if (null != uri) {
                val name = RingtoneManager.getRingtone(
                    baseContext,
                    uri
                ).getTitle(baseContext)
                ZPreferenceUtil.setRingToneName(baseContext, name)
                ZPreferenceUtil.setRingToneUrl(baseContext, uri.toString())
                ringToneName.text = name
                ringToneName.visibility = View.VISIBLE
                appDelegate.setNotificationSoundStatus(true)
            } else {
                ringToneName.text = AppDelegate.getInstance().getString(R.string.silent)
                ZPreferenceUtil.setRingToneUrl(baseContext, null)
                ZPreferenceUtil.setRingToneName(
                    baseContext,
                    AppDelegate.getInstance().getString(R.string.silent)
                )
                appDelegate.setNotificationSoundStatus(false)
            }
        }
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Changed_Notification_Tone)
    }


    /**
     * A dialog opens only when the switch differs from the stored state: notificationState for
     * server-backed accounts, getGcmStatus() for the others. For example, turning the switch on
     * while notificationState is already true opens nothing. Programmatic updates rely on this to
     * stay silent.
     */
    private fun switchListener() {
        pushNotificationOnOff?.setOnCheckedChangeListener(OnCheckedChangeListener { buttonView, isChecked ->
            // Without network the switch is reverted and nothing else happens
            if (networkCheck(isChecked)) return@OnCheckedChangeListener
            // A new dialog is built for each toggle. Its message is one of the two gcm message
            // strings, which taskPushNotification and toggleSwitchCompat later compare by text.
            val dialogue = LogoutDialog()
            val bundle = Bundle()
            bundle.putString(
                cts.positivebutton,
                AppDelegate.getInstance().getString(R.string.yes)
            )
            if (ZPreferenceUtil.isBUUser(applicationContext) || ZPreferenceUtil.isMSPUser(
                    applicationContext
                )
            ) {
                if (isChecked && !notificationState) {
                    bundle.putString(
                        cts.title,
                        AppDelegate.getInstance().getString(R.string.enable_notification_title)
                    )
                    bundle.putString(
                        cts.message,
                        AppDelegate.getInstance().getString(R.string.gcm_enable_message)
                    )
                    dialogue.arguments = bundle
                    dialogue.show(supportFragmentManager, cts.logoutDialog)
                } else if (!isChecked && notificationState) {
                    bundle.putString(
                        cts.title,
                        AppDelegate.getInstance().getString(R.string.disable_notification_title)
                    )
                    bundle.putString(
                        cts.message,
                        AppDelegate.getInstance().getString(R.string.gcm_disable_message)
                    )
                    dialogue.arguments = bundle
                    dialogue.show(supportFragmentManager, "logoutDialog")
                }
            } else {
                if (isChecked && !ZNotificationUtils.getGcmStatus()) {
                    bundle.putString(
                        cts.title,
                        AppDelegate.getInstance().getString(R.string.enable_notification_title)
                    )
                    bundle.putString(
                        cts.message,
                        AppDelegate.getInstance().getString(R.string.gcm_enable_message)
                    )
                    dialogue.arguments = bundle
                    dialogue.show(supportFragmentManager, "logoutDialog")
                } else if (!isChecked && ZNotificationUtils.getGcmStatus()) {
                    bundle.putString(
                        cts.title,
                        AppDelegate.getInstance().getString(R.string.disable_notification_title)
                    )
                    bundle.putString(
                        cts.message,
                        AppDelegate.getInstance().getString(R.string.gcm_disable_message)
                    )
                    dialogue.arguments = bundle
                    dialogue.show(supportFragmentManager, "logoutDialog")
                }
            }
        })
        // Each row opens the system settings page for one channel, named by the id in
        // EXTRA_CHANNEL_ID. These rows get no listener below API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            downNav?.setOnClickListener(View.OnClickListener {
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, appDelegate.getPackageName())
                intent.putExtra(
                    Settings.EXTRA_CHANNEL_ID,
                    "com.adventnet.webmon.android.Down"
                )
                startActivity(intent)
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Opened_Down_Status_Setting)
            })
            upNav?.setOnClickListener(View.OnClickListener {
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, appDelegate.getPackageName())
                intent.putExtra(
                    Settings.EXTRA_CHANNEL_ID,
                    "com.adventnet.webmon.android.Up"
                )
                startActivity(intent)
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Opened_Up_Status_Setting)
            })
            criticalNav?.setOnClickListener(View.OnClickListener {
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, appDelegate.getPackageName())
                intent.putExtra(
                    Settings.EXTRA_CHANNEL_ID,
                    "com.adventnet.webmon.android.Critical"
                )
                startActivity(intent)
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Opened_Critical_Status_Setting)
            })
            troubleNav?.setOnClickListener(View.OnClickListener {
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, appDelegate.getPackageName())
                intent.putExtra(
                    Settings.EXTRA_CHANNEL_ID,
                    "com.adventnet.webmon.android.Trouble"
                )
                startActivity(intent)
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Opened_Trouble_Status_Setting)
            })
            tfaNav?.setOnClickListener(View.OnClickListener {
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, appDelegate.getPackageName())
                intent.putExtra(
                    Settings.EXTRA_CHANNEL_ID, "com.adventnet.webmon.android.TFA"
                )
                startActivity(intent)
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Opened_Tfa_Status_Setting)
            })
            otherNav?.setOnClickListener(View.OnClickListener {
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, appDelegate.getPackageName())
                intent.putExtra(
                    Settings.EXTRA_CHANNEL_ID,
                    "com.adventnet.webmon.android.Others"
                )
                startActivity(intent)
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Opened_Others_Status_Setting)
            })
        }

        // The picker starts on the current tone, passed as the existing URI, and shows a silent
        // entry but no default entry. Its result goes to onActivityResult under request code 1.
        ringtoneSelecter?.setOnClickListener(View.OnClickListener {
            val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
            val uri = ZNotificationUtils.getRingToneUri()
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, uri)
            intent.putExtra(
                RingtoneManager.EXTRA_RINGTONE_TITLE,
                AppDelegate.getInstance().getString(R.string.ringtone)
            )
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true)
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, uri)
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false)
            startActivityForResult(intent, 1)
        })
        // The visible icon is the current state: if the off icon shows, a tap turns vibration on,
        // otherwise it turns it off.
        vibrateSelector.setOnClickListener(View.OnClickListener {
            if (vibrateCheckOff.visibility == View.VISIBLE) {
                setVibrationStatus(true)
            } else {
                setVibrationStatus(false)
            }
        })
    }

    /**
     * Updates both icons, saves the state through appDelegate and records the matching event. The
     * tint is set on the on icon in both branches.
     */
    private fun setVibrationStatus(status: Boolean) {
        if (status) {
            vibrateCheckOn.visibility = View.VISIBLE
            vibrateCheckOff.visibility = View.GONE
            vibrateCheckOn.setColorFilter(
                ContextCompat.getColor(
                    AppLockUtil.context,
                    R.color.titlebackgroundcolor
                )
            )
            appDelegate.setNotificationVibrationStatus(true)
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Changed_Vibrator_On)
        } else {
            vibrateCheckOff.visibility = View.VISIBLE
            vibrateCheckOn.visibility = View.GONE
            vibrateCheckOn.setColorFilter(
                ContextCompat.getColor(
                    AppLockUtil.context,
                    R.color.trial_color
                )
            )
            appDelegate.setNotificationVibrationStatus(false)
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Changed_Vibrator_Off)
        }
    }

    /**
     * With toggleSwitchCompat true, the switch is only put back and nothing else happens.
     * Otherwise the message text picks the action, and it must equal one of the two gcm message
     * strings exactly; any other text does nothing.
     */
    fun taskPushNotification(message: String, toggleSwitchCompat: Boolean) {
        if (toggleSwitchCompat) {
            toggleSwitchCompat(message)
            return
        }
        if (message == AppDelegate.getInstance().getString(R.string.gcm_enable_message)) {
            // The switch is hidden while the change is pending. The callback or the posted block
            // makes it visible again.
            pushNotificationOnOff?.visibility = View.GONE
            if (ZPreferenceUtil.isBUUser(applicationContext) || ZPreferenceUtil.isMSPUser(
                    applicationContext
                )
            ) {
                loadingProgress!!.visibility = View.VISIBLE
                val jsonStr = JsonObject()
                // The PUT body is {"push_notification":true}. Its reply goes through
                // notificationCallback, which checks the switch and shows the success snackbar.
                jsonStr.addProperty("push_notification", true)
                apiCall(jsonStr)
            } else {
                registerNotification()
            }
            // After enabling, API 26 and above also opens the app's system notification settings,
            // where the user can still block notifications.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra(
                    Settings.EXTRA_APP_PACKAGE,
                    appDelegate.getPackageName()
                )
                startActivity(intent)
            }
            bundleNotificationCheck.visibility = View.VISIBLE
            // Channel layouts are shown for accounts that are not isMSPUser, or for MSP accounts
            // that have no msp zaaid stored. An MSP account with a zaaid hides the above-Oreo
            // layout, and on API 26 exactly neither inner branch matches.
            if (!ZPreferenceUtil.isMSPUser(AppDelegate.getInstance()) || ZPreferenceUtil.getMsp_zaaid(
                    AppDelegate.getInstance()
                ) == null
            ) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    aboveOreo?.visibility = View.VISIBLE
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    belowOreo?.visibility = View.VISIBLE
                }
            } else {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    aboveOreo?.visibility = View.GONE
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    belowOreo?.visibility = View.VISIBLE
                }
            }
        } else if (message == AppDelegate.getInstance().getString(R.string.gcm_disable_message)) {
            pushNotificationOnOff?.visibility = View.GONE
            if (ZPreferenceUtil.isBUUser(applicationContext) || ZPreferenceUtil.isMSPUser(
                    applicationContext
                )
            ) {
                loadingProgress!!.visibility = View.VISIBLE
                val jsonStr = JsonObject()
                jsonStr.addProperty("push_notification", false)
                apiCall(jsonStr)
            } else {
                deregisterNotification()
            }
            bundleNotificationCheck?.visibility = View.GONE
            belowOreo?.visibility = View.GONE
            aboveOreo?.visibility = View.GONE
        }
    }

    /**
     * isAPICall is set before enqueue, so it is already true when notificationCallback runs. The
     * reference to the call is kept in the call field.
     */
    private fun apiCall(jsonStr: JsonObject) {
        call = ZRequestRetrofit.Instance.getPutResponseString(
            jsonStr.toString(),
            ZGenerateUrls.getMobileSettingsUrl()
        )
        isAPICall = true
        call?.enqueue(notificationCallback)
    }

    /**
     * Returns true when there is no connection, after putting the switch back to its previous
     * state. While the listener is still running, CompoundButton does not call listeners again for
     * this nested setChecked, so no second round starts.
     */
    private fun networkCheck(isChecked: Boolean): Boolean {
        if (!ZGeneralUtils.checkConnection(this)) {
            pushNotificationOnOff?.isChecked = !isChecked
            noNetWorkToast()
            return true
        }
        return false
    }

    private fun noNetWorkToast() {
        mUtil.snackbarMessage(
            this,
            AppDelegate.getInstance().getString(R.string.no_network)
        )
    }


    /**
     * Each call creates a single-thread executor and shuts it down after queuing one task.
     * Shutdown still lets that task finish, and the thread ends afterwards. The method always
     * returns null.
     */
    private fun registerNotification(): String? {
        val executorService = Executors.newSingleThreadExecutor()
        val handler = Handler(Looper.getMainLooper())
        loadingProgress?.visibility = View.VISIBLE
        // Registration runs in the background, the UI is updated on the main thread
        executorService.execute {
            FcmHelper.getPushNotificationInsid()
            // Views may only be touched on the main thread, so the result is posted through a
            // Handler on the main looper. The status is set to true whatever
            // getPushNotificationInsid did.
            handler.post {
                loadingProgress?.visibility = View.GONE
                pushNotificationOnOff?.visibility = View.VISIBLE
                mUtil.snackbarMessage(
                    this,
                    this.getString(R.string.pushnotification_enable_success)
                )
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Push_Notifications_Turned_On)
                ZNotificationUtils.setGcmStatus(true)
                FcmHelper.enableNotifications(applicationContext, true)
            }
        }
        executorService.shutdown()
        return null
    }


    /**
     * Uses the same executor and Handler pattern as registerNotification. The deregistration
     * result is passed on only to setGCMMode, while the local status is set to false in every
     * case.
     */
    private fun deregisterNotification(): String? {
        val executorService = Executors.newSingleThreadExecutor()
        val handler = Handler(Looper.getMainLooper())
        loadingProgress?.visibility = View.VISIBLE
        executorService.execute {
            this.isDeregistered = ZNotificationUtils.deRegisterNotification(applicationContext)
            handler.post {
                loadingProgress?.visibility = View.GONE
                pushNotificationOnOff?.visibility = View.VISIBLE
                mUtil.snackbarMessage(
                    this,
                    this.getString(R.string.pushnotification_disable_success)
                )
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Push_Notifications_Turned_Off)
                ZNotificationUtils.setGcmStatus(false)
                FcmHelper.enableNotifications(applicationContext, false)
                ZNotificationUtils.setGCMMode(
                    isDeregistered,
                    applicationContext!!, false
                )
                ZNotificationUtils.setNotifyLogout(false)
            }
        }
        executorService.shutdown()
        return null
    }

    /**
     * Dismisses the progress dialog if it is showing, logging any exception, and ends the screen
     * tracking started in onCreate under the same title.
     */
    override fun onDestroy() {
        try {
            if (dialog != null && dialog!!.isShowing) {
                dialog?.dismiss()
            }
        } catch (e: Exception) {
            Log.d(cts.exception, e.message!!)
        }
        AppticsScreenTracker.endUniqueScreen(title)
        super.onDestroy()
    }

    /**
     * Puts the switch back to where it was before the user flipped it: the enable message unchecks
     * it and the disable message checks it. The state then matches the stored value again, so
     * switchListener opens no new dialog.
     */
    private fun toggleSwitchCompat(title: String) {
        if (title == getString(R.string.gcm_enable_message)) {
            pushNotificationOnOff?.isChecked = false
        } else if (title == getString(R.string.gcm_disable_message)) {
            pushNotificationOnOff?.isChecked = true
        }
    }

    /**
     * Uses the layout toolbar as the action bar with an up arrow. A tap on the navigation icon
     * goes through onBackPressed.
     */
    private fun initActionBar() {
        toolbar = findViewById(R.id.toolbar)
        toolbarTitle = findViewById(R.id.toolbarTitle)
        toolbarTitle?.text = getString(R.string.manage_notifications)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        this.toolbar?.setNavigationOnClickListener(View.OnClickListener { view: View? ->
            onBackPressed()
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * finish is called after super.onBackPressed, so this screen closes even if the default back
     * handling leaves it open.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
