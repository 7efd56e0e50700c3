/*
 * Shows a screen where the signed-in user types feedback and sends it through Apptics.
 * onCreateView inflates the layout once and caches it, then sets up the views, focus, keyboard and
 * listeners. The text watcher and onCreateOptionsMenu both set the visibility of the shared send
 * menu item, so whichever runs last decides whether it is visible. Sending can start from the menu
 * item or from the keyboard's done action. It hides the keyboard, checks the connection and
 * rejects placeholder or blank text, then launches a coroutine whose result shows a snackbar and,
 * on success, opens the monitors dashboard.
 */
package com.adventnet.webmon.android.fragments

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.activity.NavigationDrawerBaseActivity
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.HashMap
import java.util.Hashtable

class Support : FragmentUtility() {
    var toolbarTitle: AppCompatTextView? = null
    var toolbar: Toolbar? = null
    /**
     * Cached across onCreateView calls, so the layout is inflated and its listeners are attached
     * only once per fragment instance.
     */
    private var supportView: View? = null
    private var message: AppCompatEditText? = null
    var send: MenuItem? = null
    var siteUtil = Site24X7Utility
    var mUtil = MobileApiUtil
    var cts = Constants.INSTANCE
    /**
     * Used as the screen name both when tracking starts in onCreateView and when it ends in
     * onDestroy, so the two calls pair up.
     */
    var title = cts.support

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppticsScreenTracker.inScreen(title)
        // On a later call the cached view may still belong to the old container, and a view can
        // have only one parent, so it is detached before being returned.
        if (supportView == null) {
            supportView = inflater.inflate(R.layout.emaillayout, container, false)
            getViews()
            // Without this, onCreateOptionsMenu is not called and send stays null, leaving only
            // the keyboard's done action able to send.
            setHasOptionsMenu(true)
            toolbar = activity?.findViewById(R.id.toolbar)
            toolbarTitle = activity?.findViewById(R.id.toolbarTitle)
            toolbarTitle?.let { it.setText(getString(R.string.Feedback)) }

            onMessageTouchListener()
            onMessageEditListener()
        } else if (supportView?.parent != null) {
            (supportView?.parent as ViewGroup).removeView(supportView)
        }

        return supportView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.feedback_send, menu)
        // Relies on the send item being the first entry in feedback_send.
        send = menu.getItem(0)

        // Checks emptiness only. The text watcher also hides the item when the text equals the
        // supContent placeholder.
        if (message?.text.toString().isEmpty()) {
            send?.isVisible = false
        } else {
            send?.isVisible = true
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.send -> {
                OnSendButtonClick()
            }
            else -> {
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDetach() {
        super.onDetach()
        hideKeyBoard()
    }

    interface ActionbarListner {
        fun setActionbarTitle(isDrawerIndicatorEnabled: Boolean, title: String)
    }

    private fun onMessageEditListener() {
        message?.setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_DONE) OnSendButtonClick()
            false
        }
    }

    private fun onMessageTouchListener() {
        message?.setOnTouchListener { _, _ ->
            if (message?.text.toString().length < 1
                    || message?.text.toString() == getString(R.string.supContent)) {
                message?.setText("")
            }
            message?.setTextColor(Color.BLACK)
            message?.gravity = Gravity.LEFT
            false
        }
        message?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {

                // For example, "a" shows the send item, while "" or the exact supContent text
                // hides it. send is null until the menu has been created, so the safe call skips
                // it before then.
                if (s.isNotEmpty() && s.toString() != getString(R.string.supContent))
                    send?.isVisible = true
                else
                    send?.isVisible = false
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
    }

    private fun getViews() {
        message = supportView?.findViewById(R.id.content)
        val msg = supportView?.findViewById<AppCompatTextView>(R.id.mailId)

        var text = resources.getString(R.string.from_MailId)
        // from_MailId is a format string filled with the stored email, and only the part from
        // offset 5 to the end is made spannable.
        text = String.format(text, ZPreferenceUtil.getEmail_id(activity))
        msg?.text = ZGeneralUtils.getSpannable(text, 5, text.length)


        message?.requestFocus()
        message?.isClickable = true
        message?.setSelection(0)
        // Posting defers the work until the view is attached. The activity check covers the
        // fragment detaching before the posted block runs.
        message?.post {
            message?.requestFocusFromTouch()
            if (activity == null) {
                return@post
            }
            val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(message, 0)
        }
    }

    private fun getDeviceDetails(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val version = ZGeneralUtils.getAndroidVersion()
        val buildNum = Build.DISPLAY

        // Each device field is encoded on its own and the fields are joined with underscores. The
        // app version name is appended unencoded, and then the whole string is encoded again.
        var os_build_version = (ZGeneralUtils.getEncodedString(manufacturer) + "_" + ZGeneralUtils.getEncodedString(model) + "_"
                + ZGeneralUtils.getEncodedString(version) + "_" + ZGeneralUtils.getEncodedString(buildNum) + "_" +
                ZGeneralUtils.getAppVersionName(AppDelegate.instance))
        os_build_version = ZGeneralUtils.getEncodedString(os_build_version)
        return os_build_version
    }

    private fun hideKeyBoard() {
        val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(message?.windowToken, 0)
    }

    private fun sendAppticsFeedback(feedbackMessage: String) {
        // This scope is not tied to the fragment's lifecycle, so the send can finish after the
        // user has left the screen.
        CoroutineScope(Dispatchers.Main).launch {

            val status = AppticsFeedback.sendFeedbackInstantlyWithoutRetries(
                feedbackType = AppticsFeedback.Type.FEEDBACK,
                feedbackMessage = feedbackMessage,
                isScreenshotAllowed = false,
                isLogAllowed = false,
                emailId = ZPreferenceUtil.getEmail_id(activity)
            )

            // resources and getString throw when the fragment is not attached, so a result that
            // arrives late is dropped.
            if (!isAdded || activity == null) {
                return@launch
            }

            when(status){
                is Success ->{
                    mUtil.snackbarMessage(activity, resources.getString(R.string.feedback_success))
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Feedback_Sent)
                    // Returns the user to the monitors dashboard entry at index 0 through the
                    // drawer activity.
                    if (activity != null) {
                        (activity as NavigationDrawerBaseActivity?)?.onClickItem(
                            resources.getString(R.string.dash_monitors),
                            0,
                            true
                        )
                    }
                }
                is FeedbackSyncFailure -> {
                    mUtil.snackbarMessage(activity, getString(R.string.some_error_feedback))
                }
                else -> {}
            }
        }
    }

    private fun OnSendButtonClick() {
        hideKeyBoard()
        if (ZGeneralUtils.checkConnection(activity)) {

            // The untouched placeholder counts as no message.
            if (message?.text.toString() != getString(R.string.supContent)) {

                // The trim drops every char at or below a space, so input such as "  \n" counts as
                // blank and falls through to the refocus below.
                if (message?.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                    val mail = Hashtable<String, String>()
                    mail.put("username", ZPreferenceUtil.getEmail_id(activity))
                    mail.put("subject", "Site24x7 Android v${ZGeneralUtils.getAppVersionName(AppDelegate.instance)} - Feedback")
                    mail.put("text", message?.text.toString())
                    mail.put("type", getDeviceDetails())

                    val map: HashMap<String, String> = HashMap()
                    map["email"] = (ZPreferenceUtil.getEmail_id(activity))
                    map["subject"] = "Site24x7 Android v" + (ZGeneralUtils.getAppVersionName(AppDelegate.instance))+ " - Feedback"
                    map["text"] = "${message?.text}::${getDeviceDetails()}"

                    // Only the raw message text goes to Apptics. The email is read inside
                    // sendAppticsFeedback.
                    sendAppticsFeedback(message?.text.toString())

                    return
                }
            }
            // Reached when the text is the placeholder or blank. Focus returns to the field so the
            // user can type.
            message?.requestFocus()

        } else {
            mUtil.snackbarMessage(activity, getString(R.string.no_network))
        }
    }

    /**
     * Request listener that shows the progressBar while loading and hides it once a result comes
     * back. It treats a stored response code of "200" as success and then shows the same success
     * message and navigation as the Apptics path.
     */
    private inner class SendFeedback : ZRequestProcessorListener {
        /**
         * Looked up once, when the listener is constructed, from the cached layout.
         */
        var loadingProgress: View? = supportView?.findViewById(R.id.progressBar)

        override fun onSuccess(response: String) {
            loadingProgress?.visibility = View.INVISIBLE
            if (activity == null) {
                return
            }

            // Success is judged by the response code kept on siteUtil, not by the response string.
            if (siteUtil.responseCode == "200") {

                mUtil.snackbarMessage(activity, resources.getString(R.string.feedback_success))
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Feedback_Sent)
                if (activity != null) {
                    (activity as NavigationDrawerBaseActivity?)?.onClickItem(
                        resources.getString(R.string.dash_monitors),
                        0,
                        true
                    )
                }
            } else {
                mUtil.snackbarMessage(activity, getString(R.string.some_error_feedback))
            }
        }

        override fun onError(response: String) {
            // The progress view is hidden only after the attach check, whereas onSuccess hides it
            // before checking.
            if (!isAdded || activity == null) {
                return
            }
            loadingProgress?.visibility = View.INVISIBLE
            mUtil.snackbarMessage(activity, getString(R.string.some_error_feedback))
        }

        override fun onLoading() {
            loadingProgress?.visibility = View.VISIBLE
        }

        override fun onNetworkResponse(networkResponse: NetworkResponse) {}
    }

    override fun onDestroy() {
        // Closes the screen tracking that onCreateView opened under the same title.
        AppticsScreenTracker.endUniqueScreen(title)
        super.onDestroy()
    }
}
