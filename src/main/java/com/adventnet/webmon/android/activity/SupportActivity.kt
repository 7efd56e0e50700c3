/*
 * Lets the signed-in user type a feedback message and send it through Apptics feedback. onCreate
 * sets the layout, sets up the toolbar, finds the message box and attaches its listeners. From
 * then on, touching the box clears the placeholder, and each text change shows or hides the send
 * menu item. Tapping send or pressing the keyboard's done action calls OnSendButtonClick, which
 * checks the network and the content before sendAppticsFeedback sends the text in a main-thread
 * coroutine. The message view and the send item are shared by these callbacks and are null until
 * onCreate and onCreateOptionsMenu run, so every use goes through a safe call.
 */
package com.adventnet.webmon.android.activity

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.MobileApiUtil
import com.adventnet.webmon.android.util.MobileApiUtil.INSTANCE as MobileApiUtil
import com.adventnet.webmon.android.util.Site24X7Utility
import com.adventnet.webmon.android.util.Site24X7Utility.INSTANCE as Site24X7Utility
import com.adventnet.webmon.android.util.ZGeneralUtils
import com.adventnet.webmon.android.util.ZGeneralUtils.INSTANCE as ZGeneralUtils
import com.adventnet.webmon.android.util.ZPreferenceUtil
import com.adventnet.webmon.android.util.ZPreferenceUtil.INSTANCE as ZPreferenceUtil
import com.adventnet.webmon.android.util.ZRequestProcessorListener
import com.android.volley.NetworkResponse
import com.zoho.apptics.analytics.AppticsScreenTracker
import com.zoho.apptics.core.feedback.FeedbackSyncFailure
import com.zoho.apptics.core.feedback.Success
import com.zoho.apptics.feedback.AppticsFeedback
import java.util.HashMap
import java.util.Hashtable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SupportActivity : AppCompatActivity() {

    private var message: AppCompatEditText? = null
    /**
     * Set in onCreateOptionsMenu, which the framework calls after onCreate, so until then the text
     * watcher's updates to it are no-ops.
     */
    var send: MenuItem? = null
    var toolbar: Toolbar? = null
    var toolbarTitle: AppCompatTextView? = null
    var siteUtil = Site24X7Utility
    var mUtil = MobileApiUtil
    var cts = Constants.INSTANCE
    /**
     * Screen name passed to both inScreen and endUniqueScreen, so the same key opens and closes
     * the tracked screen.
     */
    var title = cts.support

    /**
     * Recomputed on every read.
     */
    private val deviceDetails: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            val osVersion = ZGeneralUtils.androidVersion
            val android_device = Build.DISPLAY
            // Each part is encoded on its own and the parts are joined by underscores, for example
            // manufacturer_model_osVersion_display_appVersion.
            val android_version =
                ZGeneralUtils.getEncodedString(manufacturer) + "_" + ZGeneralUtils.getEncodedString(
                    model
                ) + "_" +
                        ZGeneralUtils.getEncodedString(osVersion) + "_" + ZGeneralUtils.getEncodedString(
                    android_device
                ) + "_" +
                        ZGeneralUtils.getAppVersionName(AppDelegate.instance)
            // The joined string is encoded a second time, so the underscore separators are encoded
            // too.
            return ZGeneralUtils.getEncodedString(android_version)
        }

    private fun hideKeyBoard(){
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the message box's window token, so the view must already be attached for the
        // keyboard to close.
        imm.hideSoftInputFromWindow(message?.windowToken, 0)
    }

    private fun OnSendButtonClick(){
        // The keyboard is hidden first, so a snackbar raised below is not covered by it.
        hideKeyBoard()
        if (ZGeneralUtils.checkConnection(this)) {
            // Text counts as content only if it differs from the placeholder and is not blank. The
            // trim drops every character at or below a space, so spaces, tabs, newlines and
            // control characters alone are rejected.
            if (message?.text.toString() != getString(R.string.supContent) &&
                message?.text.toString().trim { it <= ' ' }.isNotEmpty()
            ) {
                val params = Hashtable<String, String>()
                params["username"] = ZPreferenceUtil.getEmail_id(this)
                params["subject"] =
                    "Site24x7 Android v" + ZGeneralUtils.getAppVersionName(AppDelegate.instance) + " - Feedback"
                params["text"] = message?.text.toString()
                params["type"] = deviceDetails

                val appticsParams = HashMap<String, String>()
                appticsParams["email"] = ZPreferenceUtil.getEmail_id(this)
                appticsParams["subject"] =
                    "Site24x7 Android v" + ZGeneralUtils.getAppVersionName(AppDelegate.instance) + " - Feedback"
                appticsParams["text"] = "${message?.text}::${deviceDetails}"
                // Only the raw message text and the user's email are sent.
                sendAppticsFeedback(message?.text.toString(),this)


            } else {
                // Invalid input turns the hint red and returns focus to the box, so the user can
                // retry at once.
                message?.setHintTextColor(Color.RED)
                message?.requestFocus()
                mUtil.snackbarMessage(
                    this@SupportActivity,
                    getString(R.string.supConMess)
                )
            }
        } else {
            mUtil.snackbarMessage(this@SupportActivity, getString(R.string.no_network))
        }
    }

    private fun sendAppticsFeedback(feedbackMessage: String, activity:AppCompatActivity) {
        // The send call suspends, and the result is handled on the main thread, where the
        // snackbars and navigation touch views.
        CoroutineScope(Dispatchers.Main).launch {
            // A single attempt is made, so a failed send is only reported and never retried.
            val result = AppticsFeedback.sendFeedbackInstantlyWithoutRetries(
                AppticsFeedback.Type.FEEDBACK,
                feedbackMessage,
                false,
                false,
                ZPreferenceUtil.getEmail_id(activity)
            )
            when (result) {
                is Success -> {
                    mUtil.snackbarMessage(
                        this@SupportActivity,
                        this@SupportActivity.resources.getString(R.string.feedback_success)
                    )
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Feedback_Sent)
                    // The cast succeeds only when the passed activity is a
                    // NavigationDrawerBaseActivity. Otherwise the safe call skips the navigation.
                    val activity = activity as? NavigationDrawerBaseActivity
                    activity?.onClickItem(
                        this@SupportActivity.resources.getString(R.string.dash_monitors),
                        0,
                        true
                    )
                }
                is FeedbackSyncFailure -> {
                    mUtil.snackbarMessage(activity,getString(R.string.some_error_feedback))
                }
                else -> {}
            }
        }
    }

    private fun initActionBar() {
        toolbar = findViewById(R.id.toolbar)
        toolbarTitle = findViewById(R.id.toolbarTitle)
        // The included toolbar is made visible before it becomes the action bar.
        findViewById<View>(R.id.includeToolbar).visibility = View.VISIBLE
        toolbarTitle?.text = getString(R.string.Feedback)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar?.let{
            it.setNavigationOnClickListener {
                // The navigation arrow goes through this class's onBackPressed, so the keyboard is
                // hidden before the screen closes.
                onBackPressed()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.feedback_send, menu)
        // The feedback_send menu's first item is treated as the send action.
        send = menu.getItem(0)
        // Only an empty box hides the item here. From then on the text watcher keeps its
        // visibility in step with the text.
        if(message?.text.toString().isEmpty())
            send?.isVisible = false
        else
            send?.isVisible = true
        return super.onCreateOptionsMenu(menu)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.home -> {
                onBackPressed()
                OnSendButtonClick()
            }

            R.id.send
            -> OnSendButtonClick()

            else ->{}
        }
        // The superclass is still called after handling, so it also sees the selection.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The keyboard is hidden while the window token is still valid, before the activity starts
        // finishing.
        hideKeyBoard()
        super.onBackPressed()
        finish()
    }

    private fun getViews(){
        message = findViewById(R.id.content)
        val from_mailId = findViewById<AppCompatTextView>(R.id.mailId)
        var fromMail = getString(R.string.from_MailId)
        // The from_MailId resource is a format string that is filled in with the stored email.
        fromMail = String.format(fromMail, ZPreferenceUtil.getEmail_id(this))
        // The span runs from index 5 to the end of the formatted text.
        from_mailId.text = ZGeneralUtils.getSpannable(fromMail, 5, fromMail.length)
        message?.requestFocus()
        message?.isClickable = true
        message?.setSelection(0)
        // Posting delays the focus request and keyboard toggle until the view is laid out and
        // attached. Before then the keyboard request could be ignored.
        message?.post {
            message?.requestFocusFromTouch()
            val lManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            lManager.toggleSoftInput(2, 0)
        }
    }

    private fun onMessageEditListener(){
        message?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                OnSendButtonClick()
            }
            // Returning false leaves the editor's default handling of the action in place.
            false
        }
    }

    private fun onMessageTouchListener(){
        message?.setOnTouchListener { _, _ ->
            // Clear the placeholder text when the user starts editing
            if (message?.text.toString().isEmpty() || message?.text.toString() == getString(
                    R.string.supContent
                )
            ) {
                // This clears the text only when the box is empty or still shows the placeholder,
                // so text the user typed is kept.
                message?.setText(cts.emptyString)
            }
            message?.setTextColor(Color.BLACK)
            message?.gravity = Gravity.LEFT
            // Returning false lets the EditText handle the touch as usual, placing the cursor and
            // taking focus.
            false
        }

        message?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // For example, typing "a" gives length 1, which is not the placeholder, so send is
                // shown. Deleting back to nothing, or restoring the placeholder, hides it.
                if (s.length >= 1 && s.toString() != getString(R.string.supContent)) {
                    send?.isVisible = true
                } else {
                    send?.isVisible = false
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppticsScreenTracker.inScreen(title)
        // The layout must be set before the findViewById calls in the steps below.
        setContentView(R.layout.emaillayout)
        initActionBar()
        // getViews assigns message, and the two listener setups after it attach to message, so
        // this order must be kept.
        getViews()
        onMessageTouchListener()
        onMessageEditListener()
    }

    override fun onDestroy() {
        // Called before super.onDestroy, while the activity is still valid.
        AppticsScreenTracker.endUniqueScreen(title)
        super.onDestroy()
    }

    private inner class SendFeedback : ZRequestProcessorListener {
        var loadingProgress = findViewById<View>(R.id.progressBar)
        override fun onNetworkResponse(networkResponse: NetworkResponse) {}
        override fun onLoading() {
            loadingProgress.visibility = View.VISIBLE
        }

        override fun onSuccess(response: String) {
            loadingProgress.visibility = View.INVISIBLE
            if (siteUtil.responseCode == "200") {
                MobileApiUtil.makeToast(this@SupportActivity, getString(R.string.feedback_success), Toast.LENGTH_SHORT)
                AppticsEventDetails.sendEventToApptics(
                    AppticsEventDetails.Feedback_Sent
                )
                startActivity(Intent(this@SupportActivity, Dashboard::class.java))
            } else {
                mUtil.snackbarMessage(
                    this@SupportActivity,
                    getString(R.string.some_error_feedback)
                )
            }
        }

        override fun onError(response: String) {
            if (callingActivity == null)
                return
            loadingProgress.visibility = View.INVISIBLE
            mUtil.snackbarMessage(this@SupportActivity, getString(R.string.some_error_feedback))
        }
    }
}
