/*
 * Lets the user enter a web address, checks whether that host responds, and shows its response
 * time, availability and any error reason. onCreateView inflates the layout only once, looks up
 * the views and wires the listeners; the button and the keyboard's Done action both lead to
 * clickHandler. clickHandler validates the text, disables the controls, reduces the address to its
 * host and starts an Update task. Update fetches the result through
 * MobileApiUtil.getDomainResponse off the main thread, then fills in the result views and always
 * re-enables the controls. All view fields must be set by getViews before any listener or task
 * touches them.
 */
package com.adventnet.webmon.android.fragments

import android.content.Context
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.MobileApiUtil
import com.adventnet.webmon.android.util.MobileApiUtil.INSTANCE as MobileApiUtil
import com.adventnet.webmon.android.util.ZGeneralUtils
import com.adventnet.webmon.android.util.ZGeneralUtils.INSTANCE as ZGeneralUtils
import com.zoho.apptics.analytics.AppticsScreenTracker
import retrofit2.Call

class CheckAvailabilityTool : FragmentUtility() {
    /**
     * Cached layout, so the views and the entered text are kept when the fragment's view is
     * created again.
     */
    private var checkPage: View? = null
    var errorReason: AppCompatTextView? = null
    var errorReasonText: AppCompatTextView? = null
    var statusCheck: AppCompatTextView? = null
    var response: AppCompatTextView? = null
    var web: AppCompatEditText? = null
    var check: AppCompatButton? = null
    private var loadingProgress: View? = null
    var responseTitle: AppCompatTextView? = null
    var checkResults: View? = null
    var cts = Constants.INSTANCE
    /**
     * Screen name passed to the tracker in onCreateView and onDestroy.
     */
    var title = cts.checkAvailabilityTool
    /**
     * Set to true once a result has been shown.
     */
    var updated = false
    private var call: Call<String>? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        AppticsScreenTracker.inScreen(title)
        // On the first call the layout is built and wired; on later calls the cached layout is
        // returned, so listeners are attached only once.
        if (checkPage == null) {
            checkPage =
                inflater.inflate(R.layout.checktool, container, false)
            getViews()
            onCheckWebsite()
            web!!.hint = ZGeneralUtils.setCompulsaryCondition(
                "* ", this.getString(R.string.Website), Color.parseColor("#cccccc")
            )
            web!!.isClickable = true
            web!!.setText(cts.httpBase)
            // Places the cursor at offset 7, after the prefilled text.
            web!!.setSelection(7)
            web!!.setOnClickListener {
                if (web!!.text.toString().length < 7 || web!!.text.toString() == this.getString(
                        R.string.Website
                    )
                ) {
                    web!!.setText(R.string.webformat)
                    web!!.setSelection(7)
                }
            }
            // Posted so focus and the soft keyboard are requested after the view is attached; the
            // fragment may have lost its activity by then, and requireActivity would then throw.
            web!!.post {
                web!!.requestFocusFromTouch()
                if (activity == null) return@post
                val inputManager =
                    requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(web, 0)
            }
            // A view keeps one click listener, so this one replaces the listener set above; taps
            // on an empty field or one holding the hint text refill it with the format text.
            web!!.setOnClickListener {
                if (web!!.text.toString().isEmpty() || web!!.text.toString() == this.getString(
                        R.string.Website
                    )
                ) {
                    web!!.setText(R.string.webformat)
                    web!!.setSelection(7)
                }
            }
            // Done runs the same check as the button; returning false lets the editor's default
            // action handling continue.
            web!!.setOnEditorActionListener { textView: TextView?, i: Int, keyEvent: KeyEvent? ->
                if (i == EditorInfo.IME_ACTION_DONE) {
                    clickHandler()
                }
                false
            }
        } else {
            // A reused view still attached to the old container must be detached, because a view
            // with a parent cannot be added to another container.
            if (checkPage!!.parent != null) {
                val parent = checkPage!!.parent as ViewGroup
                parent.removeView(checkPage)
            }
        }
        return checkPage
    }

    /**
     * Throws rather than returning false if the fragment is not attached, because requireActivity
     * is used.
     */
    private fun isActivityNotFinishing(): Boolean {
        return !(requireActivity().isFinishing)
    }

    private fun getViews() {
        errorReason = checkPage!!.findViewById(R.id.errorReason)
        statusCheck = checkPage!!.findViewById(R.id.statusCheck)
        response = checkPage!!.findViewById(R.id.responseCheck)
        check = checkPage!!.findViewById(R.id.checkWebsite)
        web = checkPage!!.findViewById(R.id.webAddress)
        loadingProgress = checkPage!!.findViewById(R.id.pg_bar)
        errorReasonText = checkPage!!.findViewById(R.id.error_reason)
        responseTitle = checkPage!!.findViewById(R.id.responseTitle)
        checkResults = checkPage!!.findViewById(R.id.check_results)
    }

    private fun onCheckWebsite() {
        check!!.setOnClickListener { view: View? -> clickHandler() }
    }

    private fun hideKeyBoard() {
        val inputManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(web?.windowToken, 0)
    }

    fun getApplicationContext(): Context {
        return requireActivity().applicationContext
    }

    /**
     * Decides among four outcomes: no network (toast, controls re-enabled), text not starting with
     * either scheme prefix (format-error toast), empty text or a bare prefix (invalid-URL toast
     * and results hidden), or a valid address, which starts the task and leaves re-enabling to
     * Update's finally block.
     */
    private fun clickHandler() {
        hideKeyBoard()
        var website = web?.text.toString()
        var urlOK = true
        // The field is disabled first; every path except the one that starts the task turns it
        // back on here.
        web?.isEnabled = false
        if (ZGeneralUtils.checkConnection(getApplicationContext())) {
            if (website.isNotEmpty() && (website.startsWith(cts.httpBase) || website.startsWith(
                    cts.httpsBase
                ))
            ) {
                if (website == cts.httpBase || website == cts.httpsBase) {
                    urlOK = false
                    web!!.isEnabled = true
                } else {
                    // The button stays disabled while the task runs, so a second check cannot
                    // start until onPostExecute re-enables it.
                    check!!.isEnabled = false
                    check!!.setText(R.string.checking)
                    // Only the host part after the scheme is sent for checking
                    val ind = website.indexOf("://") + 3
                    website = website.substring(ind).substringBefore("/")
                    val update = Update()
                    update.execute(website)
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Website_Availability_Checked)
                }
            } else if (website.isNotEmpty()) {
                check!!.isEnabled = true
                check!!.setText(R.string.checkstring)
                MobileApiUtil.makeToast(requireActivity(), getString(R.string.fmtErrorWeb), 0)
                web!!.isEnabled = true
            } else {
                urlOK = false
            }
            if (!urlOK) {
                MobileApiUtil.makeToast(requireActivity(), getString(R.string.invalid_url), 0)
                check!!.isEnabled = true
                check!!.setText(R.string.checkstring)
                web!!.isEnabled = true
                checkResults!!.visibility = View.GONE
            }
        } else if (isActivityNotFinishing()) {
            check!!.isEnabled = true
            check!!.setText(R.string.checkstring)
            web!!.isEnabled = true
            MobileApiUtil.makeToast(requireActivity(), getString(R.string.no_network), 0)
        }
    }

    override fun onDestroy() {
        // Ends the screen tracking begun with inScreen in onCreateView.
        AppticsScreenTracker.endUniqueScreen(title)
        super.onDestroy()
    }

    /**
     * An inner class, so it reaches the fragment's view fields directly; the task holds the
     * fragment for as long as it runs.
     */
    inner class Update : AsyncTask<String, Void?, String?>() {
        var data: String? = null
        var responseTime: String? = null
        var status: String? = null
        var responseString: String? = null

        override fun onPreExecute() {
            loadingProgress!!.visibility = View.VISIBLE
            super.onPreExecute()
        }

        override fun doInBackground(vararg strings: String): String? {
            // Runs on a background thread; the raw string is kept in data and also handed to
            // onPostExecute.
            data = MobileApiUtil.getDomainResponse(strings[0])
            return data
        }

        override fun onPostExecute(response: String?) {
            super.onPostExecute(response)
            // The result can arrive after the fragment has left its activity, so the results are
            // not shown then.
            try {
                if (activity == null) return
                // The result is "responseTime;status;responseString"
                val responseSplit = response!!.split(";").toTypedArray()
                // For "120;200;OK", responseTime is "120", status "200" and responseString "OK";
                // for "120" alone, status stays null and the no-website branch below is shown.
                responseTime = responseSplit[0]
                if (responseSplit.size > 1) status = responseSplit[1]
                if (responseSplit.size > 2) responseString = responseSplit[2]
                checkResults!!.visibility = View.VISIBLE
                updated = true
                check!!.isEnabled = true
                check!!.setText(R.string.checkstring)
                if (responseTime != null) {
                    // Qualified with the outer class because the parameter named response shadows
                    // the fragment's response view.
                    this@CheckAvailabilityTool.response!!.text = String.format(":  %s ms", responseTime)
                    this@CheckAvailabilityTool.response!!.visibility = View.VISIBLE
                    responseTitle!!.visibility = View.VISIBLE
                    errorReasonText!!.visibility = View.INVISIBLE
                    errorReason!!.visibility = View.GONE
                } else this@CheckAvailabilityTool.response!!.visibility = View.GONE
                // Only the exact code "200" counts as available; any other code, such as "404",
                // goes to the next branch.
                if (status != null && status == "200") {
                    statusCheck!!.text = String.format(":  %s", getString(R.string.availC))
                    statusCheck!!.setTextColor(Color.BLACK)
                    errorReason!!.visibility = View.GONE
                    errorReasonText!!.visibility = View.GONE
                } else if (status != null) {
                    statusCheck!!.text = String.format(":  %s", getString(R.string.unavailC))
                    statusCheck!!.setTextColor(Color.RED)
                    // A code with no known message falls back to the generic response-code text
                    // with the code filled in.
                    var messageResponse = ZGeneralUtils.getErrorMessage(context, status)
                    if (messageResponse == null) messageResponse = String.format(
                        AppDelegate.instance.getString(R.string.responsecode), status
                    )
                    // On failure the response-time row is hidden and the error-reason row is shown
                    // in its place.
                    this@CheckAvailabilityTool.response!!.visibility = View.GONE
                    responseTitle!!.visibility = View.GONE
                    errorReason!!.text = String.format(":  %s", messageResponse)
                    errorReasonText!!.visibility = View.VISIBLE
                    errorReason!!.visibility = View.VISIBLE
                } else {
                    statusCheck!!.text = String.format(":  %s", getString(R.string.unavailC))
                    statusCheck!!.setTextColor(Color.RED)
                    errorReason!!.text = String.format(":  %s", getString(R.string.noweb))
                    errorReasonText!!.visibility = View.VISIBLE
                    errorReason!!.visibility = View.VISIBLE
                }
            } finally {
                // Runs on the early return and on exceptions too, so the spinner is always hidden
                // and the field and button are always usable again.
                loadingProgress!!.visibility = View.GONE
                web!!.isEnabled = true
                check!!.isEnabled = true
                check!!.setText(R.string.checkstring)
            }
        }
    }
}
