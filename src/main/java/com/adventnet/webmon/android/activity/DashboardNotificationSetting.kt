/*
 * Builds the screen where the user manages push notifications: an on/off switch, a bundling
 * checkbox, a ringtone picker, a vibration toggle and, on Android O and later, shortcuts into the
 * system settings for each notification channel. onCreate binds the views and wires every listener
 * through setViews and switchListener, then fills in the ringtone label and vibration state.
 * Flipping the switch first checks the network, then shows a LogoutDialog whose message text
 * selects enabling or disabling. taskPushNotification later receives that same message and either
 * reverts the switch or runs registration or deregistration on a worker thread. The worker posts
 * its UI updates and the stored push status back to the main looper.
 */
package com.adventnet.webmon.android.activity

import android.app.Activity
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
import com.adventnet.webmon.android.util.ZNotificationUtils
import com.adventnet.webmon.android.util.ZNotificationUtils.INSTANCE as ZNotificationUtils
import com.adventnet.webmon.android.util.ZPreferenceUtil
import com.adventnet.webmon.android.util.ZPreferenceUtil.INSTANCE as ZPreferenceUtil
import com.zoho.apptics.analytics.AppticsScreenTracker

import java.util.concurrent.Executors

import retrofit2.Call

class DashboardNotificationSetting:AppCompatActivity() {

    var mContext: Context? = null
        private set
    lateinit var ringToneName: AppCompatTextView
    /**
     * Shared constants holder; its keys name the preferences, the dialog arguments and the log tag
     * used throughout this screen.
     */
    internal var cts = Constants.INSTANCE
    private var setNotification: RelativeLayout? = null
    var toolbar: Toolbar? = null
    var toolbarTitle: AppCompatTextView? = null
    lateinit var otherNotificationLayout: LinearLayout
    /**
     * Progress view shown while registration or deregistration runs on the worker thread, and
     * hidden again from the posted main-thread block.
     */
    private var loadingProgress: View? = null
    var aboveOreo: LinearLayout? = null
    /**
     * Only touched in onDestroy, where it is dismissed if it is still showing.
     */
    var dialog: ProgressDialog? = null
    var call: Call<String>? = null
    var mUtil: MobileApiUtil  = MobileApiUtil
    /**
     * The push on/off switch; its checked state starts from the stored push status, and its
     * listener is set in switchListener.
     */
    private var pushNotificationOnOff: SwitchCompat? = null
    var notificationTitle: AppCompatTextView? = null
    lateinit var notificationNote: AppCompatTextView
    lateinit var bundleNotificationCheck: AppCompatCheckBox
    /**
     * Written on the worker thread by deregisterNotification and read in the block that thread
     * posts to the main looper, so the write always happens before the read.
     */
    private var isDeregistered: Boolean =false
    var isGCMStatus: Boolean=false
    var appDelegate: AppDelegate  = AppDelegate.getInstance()

    /*Notification navigators*/

    private var downNav: RelativeLayout? = null
    private var upNav: RelativeLayout? = null
    private var criticalNav: RelativeLayout? = null
    private var troubleNav: RelativeLayout? = null
    private var tfaNav: RelativeLayout? = null
    private var otherNav: RelativeLayout? = null
    private var ringtoneSelecter: RelativeLayout? = null
    private lateinit var vibrateSelector: RelativeLayout
    lateinit var vibrateCheckOn: ImageView
    private lateinit var vibrateCheckOff: ImageView
    /**
     * Mirrors the vibration state that setVibrateStatus reads from preferences at startup.
     */
    var notificationVibrateStatus = true
    /**
     * Screen name passed both to inScreen in onCreate and to endUniqueScreen in onDestroy; the two
     * calls must use the same value.
     */
    var title:String = cts.dashboardNotification

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout must be set before setViews, because every findViewById call and every
        // lateinit view depends on it.
        setContentView(R.layout.dashboard_notification_setting)
        setViews()
        setRingToneProperties()
        setVibrateStatus()
        initActionBar()
        AppticsScreenTracker.inScreen(title)
        // The push status is read again here, after setViews has already used it to choose which
        // layouts are visible.
        isGCMStatus = ZNotificationUtils.getGcmStatus()
        pushNotificationOnOff?.isChecked = isGCMStatus
        // Channel settings exist only from O onward, so the title opens system settings only on
        // those versions.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            notificationTitle?.setOnClickListener {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Open_System_Settings)
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                // The action is replaced, so this intent opens the app-level notification settings
                // page and needs only the package extra.
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, appDelegate.packageName)
                startActivity(intent)
            }
        }
        super.onCreate(savedInstanceState)
    }

    private fun setViews(){
        ringToneName = findViewById(R.id.ringtone_name)
        setNotification = findViewById(R.id.set_notification)
        bundleNotificationCheck = findViewById(R.id.bundleNotificationCheck)
        vibrateSelector = findViewById(R.id.vibrate_selector)
        vibrateCheckOff = findViewById(R.id.vibrate_check_off)
        vibrateCheckOn = findViewById(R.id.vibrate_check_on)
        loadingProgress = findViewById(R.id.pg_bar)
        otherNotificationLayout = findViewById(R.id.other_notification_settings)
        aboveOreo = findViewById(R.id.oreo_layout)
        pushNotificationOnOff = findViewById(R.id.notification_on_off)

        /*Notification navigators*/

        downNav = findViewById(R.id.down_rel)
        upNav = findViewById(R.id.up_rel)
        criticalNav = findViewById(R.id.critical_rel)
        troubleNav = findViewById(R.id.trouble_rel)
        tfaNav = findViewById(R.id.tfa_rel)
        otherNav = findViewById(R.id.other_rel)
        notificationNote = findViewById(R.id.notification_note2)
        notificationTitle = findViewById(R.id.notification_title)
        ringtoneSelecter = findViewById(R.id.ringtone_selector)
        // Defaults to false when the bundling preference has never been written, and each change
        // of the checkbox is saved at once.
        val isBundleNotification = ZPreferenceUtil.readValueFromPreferences(this.applicationContext, cts.bundleNotification, false)
        bundleNotificationCheck.isChecked = isBundleNotification
        bundleNotificationCheck.setOnCheckedChangeListener{ buttonView, isChecked ->
            ZPreferenceUtil.writeValueToPreferences(this.applicationContext, cts.bundleNotification, isChecked)
        }
        // Visibility depends on push status and API level. With push on and API below O, the
        // in-app layout is shown and the channel layout is hidden. With push on and O or later,
        // the reverse. With push off, both layouts and the checkbox are hidden.
        if (ZNotificationUtils.getGcmStatus()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                otherNotificationLayout.visibility = View.VISIBLE
                aboveOreo?.visibility = View.GONE
                bundleNotificationCheck.visibility = View.VISIBLE
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                otherNotificationLayout.visibility = View.GONE
                aboveOreo?.visibility = View.VISIBLE
                bundleNotificationCheck.visibility = View.VISIBLE
            }
        } else if (!ZNotificationUtils.getGcmStatus()) {
            otherNotificationLayout.visibility = View.GONE
            aboveOreo?.visibility = View.GONE
            bundleNotificationCheck.visibility = View.GONE
        }
        // The MSP note wins when both account checks would match, because the BU check runs only
        // in the else branch.
        if(ZPreferenceUtil.isMSPUser(this.applicationContext)){
            notificationNote.visibility = View.VISIBLE
            notificationNote.text = AppDelegate.getInstance().getString(R.string.push_notification_msp_note)
        }else if(ZPreferenceUtil.isBUUser(this.applicationContext)){
            notificationNote.visibility = View.VISIBLE
            notificationNote.text = AppDelegate.getInstance().getString(R.string.push_notification_bu_note)
        }
        // Listeners are attached only after the switch state is bound.
        switchListener()
    }

    private fun setVibrateStatus(){
        // The stored value defaults to true, so a fresh install shows the vibrate-on icon.
        notificationVibrateStatus = ZPreferenceUtil.readValueFromPreferences(applicationContext,cts.notification_sound_enabled,true)
        if(notificationVibrateStatus){
            vibrateCheckOff.visibility = View.GONE
            vibrateCheckOn.visibility = View.VISIBLE
            vibrateCheckOn.setColorFilter(ContextCompat.getColor(applicationContext,R.color.titlebackgroundcolor))
        }
        else{
            vibrateCheckOn.visibility = View.GONE
            vibrateCheckOff.visibility = View.VISIBLE
            vibrateCheckOn.setColorFilter(ContextCompat.getColor(applicationContext,R.color.trial_color))
        }
    }

    private fun setRingToneProperties(){
        // A null name from the utility is shown as the localized "silent" label.
        val ringTone = ZNotificationUtils.getRingToneName(baseContext)
        if (ringTone != null) {
            ringToneName.text = ringTone
        } else {
            ringToneName.text = AppDelegate.getInstance().getString(R.string.silent)
        }
        ringToneName.visibility = View.VISIBLE
    }

    /**
     * The request code is not checked, so every RESULT_OK result is handled as a ringtone pick.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
            if(resultCode == Activity.RESULT_OK) {
                // The picker offers a silent entry; choosing it returns a null URI, which goes to
                // the else branch below.
                val uri = data!!.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                if (uri != null) {
                    // The picked URI is resolved to a Ringtone so that its readable title can be
                    // stored and shown alongside the URI string.
                    val ringtone = RingtoneManager.getRingtone(baseContext, uri)
                    val selectedRingtoneName = ringtone.getTitle(baseContext)
                    ZPreferenceUtil.setRingToneName(baseContext, selectedRingtoneName)
                    ZPreferenceUtil.setRingToneUrl(baseContext, uri.toString())
                    ringToneName.text = selectedRingtoneName
                    ringToneName.visibility = View.VISIBLE
                    appDelegate.notificationSoundStatus = true
                } else {
                    ringToneName.text = AppDelegate.getInstance().getString(R.string.silent)
                    ZPreferenceUtil.setRingToneUrl(baseContext, null)
                    ZPreferenceUtil.setRingToneName(baseContext, AppDelegate.getInstance().getString(R.string.silent))
                    appDelegate.notificationSoundStatus = false
                }
            }
        // This analytics event is sent after every result, including cancelled ones.
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Changed_Notification_Tone)
    }

    private fun switchListener(){

        // Flipping the switch first checks connectivity. When offline, networkCheck reverts the
        // switch and the listener stops. Otherwise a confirmation dialog is shown only when the
        // new state differs from the stored push status.
        pushNotificationOnOff?.setOnCheckedChangeListener { buttonView, isChecked ->
            if(networkCheck(isChecked)){
                return@setOnCheckedChangeListener
            }
            val logoutDialog = LogoutDialog()
            val bundle = Bundle()
            // The positive button label is the same for both enable and disable.
            bundle.putString(cts.positivebutton, AppDelegate.getInstance()
                    .getString(R.string.yes))

            // The dialog's message string is what taskPushNotification later compares against to
            // choose between enabling and disabling.
            if (isChecked && !ZNotificationUtils.getGcmStatus()) {
                bundle.putString(cts.title, AppDelegate.getInstance()
                        .getString(
                            R.string.enable_notification_title))
                bundle.putString(cts.message, AppDelegate.getInstance()
                        .getString(
                            R.string.gcm_enable_message))
                logoutDialog.arguments = bundle
                logoutDialog.show(supportFragmentManager, cts.logoutDialog)
            } else if (!isChecked && ZNotificationUtils.getGcmStatus()) {
                bundle.putString(cts.title,
                                AppDelegate.getInstance().getString(R.string.disable_notification_title))
                bundle.putString(cts.message,AppDelegate.getInstance().getString(
                    R.string.gcm_disable_message))
                logoutDialog.arguments = bundle
                logoutDialog.show(supportFragmentManager, cts.logoutDialog)
            }
        }

        // Per-channel shortcuts are wired only on O and later, where notification channels exist.
        // Each opens the system settings for one channel ID.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            /*DownNav*/
            downNav?.setOnClickListener {
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, appDelegate.packageName)
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, "com.adventnet.webmon.android.Down")
                startActivity(intent)
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Opened_Down_Status_Setting)
            }

            /*UpNav*/

            upNav?.setOnClickListener {
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, appDelegate.packageName)
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, "com.adventnet.webmon.android.Up")
                startActivity(intent)
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Opened_Up_Status_Setting)
            }

            /*CriticalNav*/

            criticalNav?.setOnClickListener {
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, appDelegate.packageName)
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, "com.adventnet.webmon.android.Critical")
                startActivity(intent)
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Opened_Critical_Status_Setting)
            }

            /*TroubleNav*/

            troubleNav?.setOnClickListener {
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, appDelegate.packageName)
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, "com.adventnet.webmon.android.Trouble")
                startActivity(intent)
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Opened_Trouble_Status_Setting)
            }

            /*TfaNav*/

            tfaNav?.setOnClickListener {
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, appDelegate.packageName)
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, "com.adventnet.webmon.android.TFA")
                startActivity(intent)
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Opened_Tfa_Status_Setting)
            }

            /*OtherNav*/

            otherNav?.setOnClickListener {
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, appDelegate.packageName)
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, "com.adventnet.webmon.android.Others")
                startActivity(intent)
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Opened_Others_Status_Setting)
            }
        }

        /*Ringtone selecter*/

        ringtoneSelecter?.setOnClickListener {
            val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
            // The current URI is passed as both the default and the existing selection, so the
            // picker opens with it highlighted.
            val uri = ZNotificationUtils.getRingToneUri()
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, uri)
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, AppDelegate.getInstance().getString(R.string.ringtone))
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true)
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, uri)
            // The default entry is hidden, so the result is either a concrete tone or null for
            // silent.
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false)
            startActivityForResult(intent, 1)
        }

        // The visibility of the off icon is the toggle state: if it is visible, vibration is
        // turned on, otherwise off.
        vibrateSelector.setOnClickListener {
            if(vibrateCheckOff.visibility == View.VISIBLE){
                setVibrationStatus(true)
            }else{
                setVibrationStatus(false)
            }
        }
    }

    /**
     * Updates the icons and the app-wide vibration flag together, then records the matching
     * analytics event.
     */
    private fun setVibrationStatus(status: Boolean){
        if(status){
            vibrateCheckOn.visibility = View.VISIBLE
            vibrateCheckOff.visibility = View.GONE
            vibrateCheckOn.setColorFilter(ContextCompat.getColor(applicationContext, R.color.titlebackgroundcolor))
            appDelegate.notificationVibrationStatus = true
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Changed_Vibrator_On)

        }else{
            vibrateCheckOff.visibility = View.VISIBLE
            vibrateCheckOn.visibility = View.VISIBLE
            vibrateCheckOn.setColorFilter(ContextCompat.getColor(applicationContext, R.color.trial_color))
            appDelegate.notificationVibrationStatus = false
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Changed_Vibrator_Off)
        }
    }

    /**
     * When toggleSwitchCompat is true, the switch is reverted through toggleSwitchCompat.
     * Otherwise the message text selects the work: the enable message registers, the disable
     * message deregisters, and any other text does nothing. Callers must pass back exactly the
     * string the dialog was given.
     */
    fun taskPushNotification(message: String,toggleSwitchCompat: Boolean) {
        if (toggleSwitchCompat) {
            toggleSwitchCompat(message)
        } else {
            if (message ==
                    AppDelegate.getInstance().getString(R.string.gcm_enable_message)) {
                // The switch is hidden while registration runs and shown again by the block posted
                // from registerNotification.
                pushNotificationOnOff?.visibility = View.GONE
                registerNotification()
                bundleNotificationCheck.visibility = View.VISIBLE
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    aboveOreo?.visibility = View.VISIBLE
                }else if(Build.VERSION.SDK_INT <Build.VERSION_CODES.O){
                    otherNotificationLayout.visibility = View.VISIBLE
                }
                // On O and later, the app notification settings page opens straight after
                // registration starts, without waiting for the worker to finish.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, appDelegate.packageName)
                    startActivity(intent)
                }
            } else if (message ==
                    AppDelegate.getInstance().getString(R.string.gcm_disable_message)) {
                // The switch is hidden while deregistration runs and shown again by the block
                // posted from deregisterNotification.
                pushNotificationOnOff?.visibility = View.GONE
                deregisterNotification()
                bundleNotificationCheck.visibility = View.GONE
                otherNotificationLayout.visibility = View.GONE
                aboveOreo?.visibility = View.GONE
            }
        }
    }

    /**
     * Returns true when offline, after restoring the switch to the opposite of the requested state
     * and showing a no-network snackbar. The caller then skips the dialog.
     */
    private fun networkCheck(check:Boolean):Boolean{
        if (!ZGeneralUtils.checkConnection(this)) {
            pushNotificationOnOff?.isChecked = !check
            noNetWorkToast()
            return true
        }
        return false
    }

    private fun noNetWorkToast() {
        mUtil.snackbarMessage(this, AppDelegate.getInstance().getString(R.string.no_network))
    }

    /**
     * Registers for mobile push notifications in the background
     */
    private fun registerNotification(): String? {
        // A fresh single-thread executor runs the blocking call, and a main-looper Handler carries
        // the UI and status updates back to the UI thread.
        val executor = Executors.newSingleThreadExecutor()
        val handler = Handler(Looper.getMainLooper())
        loadingProgress?.visibility = View.VISIBLE

        executor.execute {
            // This call runs on the worker thread, and the posted block waits until it returns.
            FcmHelper.getPushNotificationInsid()
            handler.post {
                loadingProgress?.visibility = View.GONE
                pushNotificationOnOff?.visibility = View.VISIBLE
                mUtil.snackbarMessage(this,AppDelegate.getInstance().getString(R.string.pushnotification_enable_success))
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Push_Notifications_Turned_On)
                // The push status is stored as true only after the worker finishes, so setViews
                // and the switch listener see the new state from then on.
                ZNotificationUtils.setGcmStatus(true)
                FcmHelper.enableNotifications(applicationContext, true)
            }
        }
        return null
    }

    /**
     * Deregisters mobile push notifications in the background
     */
    fun deregisterNotification(): String? {
        // Follows the same worker-thread-then-post pattern as registerNotification.
        val executor = Executors.newSingleThreadExecutor()
        val handler = Handler(Looper.getMainLooper())
        loadingProgress?.visibility = View.VISIBLE

        executor.execute {
            // The result of the worker call is saved in the field so that the posted block can
            // pass it to setGCMMode.
            isDeregistered = ZNotificationUtils.deRegisterNotification(applicationContext)
            handler.post {
                loadingProgress?.visibility = View.GONE
                pushNotificationOnOff?.visibility = View.VISIBLE
                mUtil.snackbarMessage(this,AppDelegate.getInstance().getString(R.string.pushnotification_disable_success))
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Push_Notifications_Turned_Off)
                // The stored status is cleared and notifications are disabled on the main thread
                // once deregistration has returned.
                ZNotificationUtils.setGcmStatus(false)
                FcmHelper.enableNotifications(applicationContext, false)
                ZNotificationUtils.setGCMMode(isDeregistered, applicationContext, false)
                ZNotificationUtils.setNotifyLogout(false)
            }
        }
        return null
    }

    override fun onDestroy() {
        // Any exception while dismissing is logged rather than allowed to interrupt teardown.
        try {
            if (dialog != null) {
                if (dialog!!.isShowing) {
                    dialog!!.dismiss()
                }
            }
        } catch (e: Exception) {
            Log.d(cts.exception, e.message!!)
        }
        // Closes the screen session opened by inScreen in onCreate, using the same title.
        AppticsScreenTracker.endUniqueScreen(title)
        super.onDestroy()
    }

    /**
     * Sets the push notification switch back to its previous state for the given dialog message
     */
    fun toggleSwitchCompat(message: String) {
        // Reverses the attempted change: the enable message sets the switch back to off, and the
        // disable message sets it back to on. Setting the switch fires its listener again, but the
        // new value then matches the stored status, so no second dialog opens.
        if (message == AppDelegate.getInstance().getString(R.string.gcm_enable_message)) {
            pushNotificationOnOff?.isChecked = false

        } else if (message == AppDelegate.getInstance().getString(R.string.gcm_disable_message)) {
            pushNotificationOnOff?.isChecked = true
        }
    }

    private fun initActionBar(){
        toolbar = findViewById(R.id.toolbar)
        toolbarTitle = findViewById(R.id.toolbarTitle)
        toolbarTitle?.text = AppDelegate.getInstance().getString(R.string.manage_notifications)
        // The toolbar is installed as the action bar before supportActionBar is used on the next
        // lines.
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // The toolbar's navigation icon goes through onBackPressed, the same path as the system
        // back action.
        toolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * A menu item with this activity's home ID also routes to onBackPressed; every other item goes
     * to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The activity is finished explicitly after the default back handling.
        this.finish()
    }
}
