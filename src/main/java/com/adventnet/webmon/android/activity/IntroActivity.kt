/*
 * Runs the intro screen: a swipeable pager with seven dot indicators and two entry buttons that
 * hand the user to the IAMOAuth2SDK sign-up screen or account chooser. Both token callbacks hide
 * the buttons while a fetch runs and bring them back on failure. Sign-up success goes straight to
 * Site24x7SplashActivity. Login success first records the account's region, calls
 * mUtil.setServers() and sends a request to the base domain, whose status decides between the
 * splash screen, a non-cancelable dialog or an error dialog. The dialog field, signInTempToken and
 * the sign-in-initiated preference carry state from that response to the public click handlers
 * that take a View.
 */
package com.adventnet.webmon.android.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.viewpager.widget.ViewPager

import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.adapter.IntroAdapter
import com.adventnet.webmon.android.dialogfragment.PrivacyPolicyPopUp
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
import com.adventnet.webmon.android.util.ZRequestProcessor
import com.adventnet.webmon.android.util.ZRequestProcessorListener
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.zoho.accounts.zohoaccounts.IAMConfig
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.IAMToken
import com.zoho.accounts.zohoaccounts.IAMTokenCallback
import com.zoho.apptics.analytics.AppticsScreenTracker
import com.zoho.apptics.feedback.AppticsFeedback

import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

class IntroActivity : AppCompatActivity() {
    /**
     * Assigned only in showRootPage, which onCreate calls; onBackPressed dereferences it with !!,
     * so it relies on onCreate having finished.
     */
    private var mViewPager: ViewPager? = null
    /**
     * Hidden when a token fetch starts, and shown again on fetch failure, on a request error with
     * no dialog up, or when a dialog is dismissed through the handlers below. Reading it before
     * showRootPage throws UninitializedPropertyAccessException.
     */
    internal lateinit var buttons: LinearLayout
    /**
     * One dot per intro page; onPageSelected marks exactly one of the seven as selected.
     */
    private var indication1: ImageView? = null
    private var indication2: ImageView? = null
    private var indication3: ImageView? = null
    private var indication4: ImageView? = null
    private var indication5: ImageView? = null
    private var indication6 : ImageView? = null
    private var indication7 : ImageView? = null
    private lateinit var signUpBtn: AppCompatButton
    private lateinit var loginBtn: AppCompatButton
    /**
     * Holds the dialog built by the most recent login response; onOkClicked, onUnMappedCancelled
     * and onUnMappedOkClicked dismiss it with !!, so they expect it to have been assigned.
     */
    internal var dialog: AlertDialog? = null
    internal var cts = Constants.INSTANCE
    internal var mUtil = MobileApiUtil
    internal var siteUtil = Site24X7Utility
    /**
     * Kept only when the login request answers respCode_400 with errorCode not_org or
     * userunmapped, so that onUnMappedOkClicked can continue with the sign-up splash path using
     * this token.
     */
    internal var signInTempToken: IAMToken? = null
    /**
     * Screen name reported to AppticsScreenTracker in onCreate.
     */
    var title = cts.intro

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppticsScreenTracker.inScreen(title)

        // Runtime permissions are requested only below Android 10 (API 29).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                ZGeneralUtils.getRuntimePermissions(this, applicationContext)
        }

        // requestWindowFeature must run before setContentView, or the platform throws an
        // AndroidRuntimeException; the fullscreen flag hides the status bar for the intro.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.intro_layout)
        // Must follow setContentView, because showRootPage looks up its views with findViewById.
        showRootPage()

    }


    /**
     * Shows a PrivacyPolicyPopUp built for sign-up or login, tagged "PrivacyPolicy" in the support
     * fragment manager.
     */
    private fun launchPrivacyPermissionDialog(isSignUp: Boolean) {
        val privacyPolicyPopup = PrivacyPolicyPopUp.newInstance(isSignUp)
        privacyPolicyPopup.show(supportFragmentManager, "PrivacyPolicy")
    }


    /**
     * Binds the pager, buttons and dots, sets the server flag from the device language, and
     * installs the click and page listeners; it runs once from onCreate.
     */
    private fun showRootPage() {
        mViewPager = findViewById<View>(R.id.viewpager) as ViewPager
        buttons = findViewById<View>(R.id.buttonslide) as LinearLayout
        buttons.visibility = View.VISIBLE

        // The adapter's fragments are managed by the activity's support fragment manager.
        mViewPager!!.adapter = IntroAdapter(supportFragmentManager)
        indication1 = findViewById(R.id.id_next1)
        indication2 = findViewById(R.id.id_next2)
        indication3 = findViewById(R.id.id_next3)
        indication4 = findViewById(R.id.id_next4)
        indication5 = findViewById(R.id.id_next5)
        indication6 = findViewById(R.id.id_next6)
        indication7 = findViewById(R.id.id_next7)

        loginBtn = findViewById(R.id.login_button)
        signUpBtn = findViewById(R.id.signup_button)

        // Both branches call setCNServer, so the flag is rewritten each time the page is built and
        // never kept from an earlier run.
        if (com.adventnet.webmon.android.util.ZGeneralUtils.isCNLanguage()) {
            com.adventnet.webmon.android.util.ZGeneralUtils.setCNServer(this@IntroActivity, true)
        } else {
            com.adventnet.webmon.android.util.ZGeneralUtils.setCNServer(this@IntroActivity, false)
        }


        // Lambdas call the public showLogin and showSignUp, so those functions are also the entry
        // points for any other caller.
        loginBtn.setOnClickListener { showLogin() }
        signUpBtn.setOnClickListener { showSignUp() }
        mViewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            // Positions 0 to 5 light dots 1 to 6, and any other position lights dot 7. For
            // example, position 3 lights indication4 and sets the other six to unselected. Until
            // the first page change, the dots show whatever images the layout gives them.
            override fun onPageSelected(position: Int) {
                when(position){
                    0 ->{
                        indication1!!.setImageResource(R.drawable.intro_nav_selected)
                        indication2!!.setImageResource(R.drawable.intro_nav_unselected)
                        indication3!!.setImageResource(R.drawable.intro_nav_unselected)
                        indication4!!.setImageResource(R.drawable.intro_nav_unselected)
                        indication5!!.setImageResource(R.drawable.intro_nav_unselected)
                        indication6!!.setImageResource(R.drawable.intro_nav_unselected)
                        indication7!!.setImageResource(R.drawable.intro_nav_unselected)
                    }
                    1 ->{
                        indication1!!.setImageResource(R.drawable.intro_nav_unselected)
                        indication2!!.setImageResource(R.drawable.intro_nav_selected)
                        indication3!!.setImageResource(R.drawable.intro_nav_unselected)
                        indication4!!.setImageResource(R.drawable.intro_nav_unselected)
                        indication5!!.setImageResource(R.drawable.intro_nav_unselected)
                        indication6!!.setImageResource(R.drawable.intro_nav_unselected)
                        indication7!!.setImageResource(R.drawable.intro_nav_unselected)
                    }
                    2->{
                        indication1!!.setImageResource(R.drawable.intro_nav_unselected)
                        indication2 !!.setImageResource(R.drawable.intro_nav_unselected)
                        indication3 !!.setImageResource(R.drawable.intro_nav_selected)
                        indication4!!.setImageResource(R.drawable.intro_nav_unselected)
                        indication5 !!.setImageResource(R.drawable.intro_nav_unselected)
                        indication6!!.setImageResource(R.drawable.intro_nav_unselected)
                        indication7!!.setImageResource(R.drawable.intro_nav_unselected)
                    }
                    3->{
                        indication1!!.setImageResource(R.drawable.intro_nav_unselected)
                        indication2 !!.setImageResource(R.drawable.intro_nav_unselected)
                        indication3!!.setImageResource(R.drawable.intro_nav_unselected)
                        indication4!!.setImageResource(R.drawable.intro_nav_selected)
                        indication5 !!.setImageResource(R.drawable.intro_nav_unselected)
                        indication6!!.setImageResource(R.drawable.intro_nav_unselected)
                        indication7!!.setImageResource(R.drawable.intro_nav_unselected)
                    }
                    4->{
                        indication1!!.setImageResource(R.drawable.intro_nav_unselected)
                        indication2 !!.setImageResource(R.drawable.intro_nav_unselected)
                        indication3!!.setImageResource(R.drawable.intro_nav_unselected)
                        indication4!!.setImageResource(R.drawable.intro_nav_unselected)
                        indication5 !!.setImageResource(R.drawable.intro_nav_selected)
                        indication6!!.setImageResource(R.drawable.intro_nav_unselected)
                        indication7!!.setImageResource(R.drawable.intro_nav_unselected)

                    }
                    5->{
                        indication1!!.setImageResource(R.drawable.intro_nav_unselected)
                        indication2 !!.setImageResource(R.drawable.intro_nav_unselected)
                        indication3!!.setImageResource(R.drawable.intro_nav_unselected)
                        indication4!!.setImageResource(R.drawable.intro_nav_unselected)
                        indication5 !!.setImageResource(R.drawable.intro_nav_unselected)
                        indication6!!.setImageResource(R.drawable.intro_nav_selected)
                        indication7!!.setImageResource(R.drawable.intro_nav_unselected)
                    }
                    else ->{
                        indication1!!.setImageResource(R.drawable.intro_nav_unselected)
                        indication2 !!.setImageResource(R.drawable.intro_nav_unselected)
                        indication3!!.setImageResource(R.drawable.intro_nav_unselected)
                        indication4!!.setImageResource(R.drawable.intro_nav_unselected)
                        indication5 !!.setImageResource(R.drawable.intro_nav_unselected)
                        indication6!!.setImageResource(R.drawable.intro_nav_unselected)
                        indication7!!.setImageResource(R.drawable.intro_nav_selected)
                    }
                }

            }

            // Left empty: only the settled page matters for the dots.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * Back steps one page toward the start. For example, currentItem 2 becomes 1, and only on page
     * 0 does the default back behaviour run.
     */
    override fun onBackPressed() {
        if (mViewPager!!.currentItem == 0) {
            super.onBackPressed()
        } else {
            mViewPager!!.currentItem = mViewPager!!.currentItem - 1
        }
    }


    /**
     * Passed to presentSignUpScreen in showSignUp. Unlike the login callback, success here goes
     * directly to the splash screen with no request of its own.
     */
    private val signUpTokenCallBac = object : IAMTokenCallback() {
        // Hiding the buttons keeps a second login or sign-up flow from starting while the SDK
        // screen is open.
        override fun onTokenFetchInitiated() {
            buttons.visibility = View.INVISIBLE
        }

        override fun onTokenFetchComplete(iamToken: IAMToken) {
            // A completed sign-up clears the sign-in-initiated flag that the login dialogs may
            // have set.
            ZPreferenceUtil.setSignInInitiated(AppDelegate.getInstance(), false)
            val currentUser = IAMOAuth2SDK.getInstance(applicationContext).currentUser
            // If the SDK reports no current user, nothing further runs and the buttons stay
            // hidden.
            if (currentUser != null) {
                // Only "cn" sets the CN flag; every other location clears both the CN and JP
                // flags.
                if (currentUser.location == "cn") {
                    ZPreferenceUtil.setIsCNServer(AppDelegate.getInstance(), true)
                } else {
                    ZPreferenceUtil.setIsCNServer(AppDelegate.getInstance(), false)
                    ZPreferenceUtil.setIsJPServer(AppDelegate.getInstance(), false)
                }
                mUtil.setServers()
                // finish() does not stop this method, so the test-account flag below is still
                // written after the splash screen is requested.
                startInitDownloadsForSignup(iamToken.token, currentUser.email, currentUser.displayName)
                if (ZGeneralUtils.isZohoTestAccounts(currentUser.email)) {
                    ZPreferenceUtil.setIsZohoTestAccount(AppDelegate.getInstance(), true)
                } else {
                    ZPreferenceUtil.setIsZohoTestAccount(AppDelegate.getInstance(), false)
                }
            }
        }

        // Buttons come back first. user_cancelled and OK are only logged, user_feedback opens the
        // feedback screen, and every other code is logged and shown as a snackbar.
        override fun onTokenFetchFailed(iamErrorCodes: IAMErrorCodes) {
            buttons.visibility = View.VISIBLE
            when (iamErrorCodes) {
                IAMErrorCodes.user_cancelled -> Log.d("User_cancelled", iamErrorCodes.description)
                IAMErrorCodes.user_feedback -> AppticsFeedback.openFeedback(this@IntroActivity)
                IAMErrorCodes.OK -> Log.d("User_cancelled", iamErrorCodes.description)
                else -> {
                    Log.e("onTokenFetchFailed - ", "onTokenFetchFailed errorName: " + iamErrorCodes.name + " desc: " + iamErrorCodes.description + "}")

                    mUtil.snackbarMessage(this@IntroActivity, iamErrorCodes.description)
                }
            }
        }

    }

    /**
     * Passed to presentAccountChooser in showLogin. Success does not open the splash screen
     * directly; it first checks the account with a request to the base domain.
     */
    private val tokenCallBac: IAMTokenCallback = object : IAMTokenCallback() {
            override fun onTokenFetchInitiated() {
                buttons.visibility = View.INVISIBLE
            }

            override fun onTokenFetchFailed(errorCode: IAMErrorCodes) {
                buttons.visibility = View.VISIBLE
                when (errorCode) {
                    IAMErrorCodes.user_cancelled -> Log.d("User_cancelled", errorCode.description)
                    IAMErrorCodes.OK -> Log.d("User_cancelled", errorCode.description)
                    IAMErrorCodes.user_feedback -> AppticsFeedback.openFeedback(this@IntroActivity)
                    // Shown as a snackbar with no log entry, unlike the general and default cases.
                    IAMErrorCodes.refresh_token_limit_reached -> mUtil.snackbarMessage(this@IntroActivity, errorCode.description)
                    // General errors log the SDK trace and report it to Apptics as
                    // API_ERROR_OCCURRED under "error_trace" before the snackbar.
                    IAMErrorCodes.general_error -> {
                        Log.e("onTokenFetchFailed - ", "onTokenFetchFailed errorName: " + errorCode.name + " desc: " + errorCode.trace + "}")
                        val props = HashMap<String, String>()
                        props["error_trace"] = errorCode.trace.toString()
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.API_ERROR_OCCURRED, props)
                        mUtil.snackbarMessage(this@IntroActivity, errorCode.description)
                    }
                    else -> {
                        Log.e("onTokenFetchFailed - ", "onTokenFetchFailed errorName: " + errorCode.name + " desc: " + errorCode.description + "}")
                        mUtil.snackbarMessage(this@IntroActivity, errorCode.description)
                    }
                }

            }

            override fun onTokenFetchComplete(token: IAMToken) {
                val currentUser = IAMOAuth2SDK.getInstance(applicationContext).currentUser
                if (currentUser != null) {
                    // Only "cn" and "jp" get their own flags; each branch writes both, so a flag
                    // left by an earlier account or the device language never carries over.
                    if (currentUser.location == "cn") {
                        ZPreferenceUtil.setIsCNServer(AppDelegate.getInstance(), true)
                        ZPreferenceUtil.setIsJPServer(AppDelegate.getInstance(), false)
                    } else if (currentUser.location == "jp") {
                        ZPreferenceUtil.setIsJPServer(AppDelegate.getInstance(), true)
                        ZPreferenceUtil.setIsCNServer(AppDelegate.getInstance(), false)
                    } else {
                        ZPreferenceUtil.setIsCNServer(AppDelegate.getInstance(), false)
                        ZPreferenceUtil.setIsJPServer(AppDelegate.getInstance(), false)
                    }
                    mUtil.setServers()
                    // The request runs at Volley's IMMEDIATE priority and is bound to this
                    // activity.
                    val processor = ZRequestProcessor(this@IntroActivity, 0, Request.Priority.IMMEDIATE)
                    processor.setListener(object : ZRequestProcessorListener {
                        // Written by onNetworkResponse and by onSuccess, which overwrites it with
                        // the code read from siteUtil.
                        var respCode = 0
                        override fun onLoading() {

                        }

                        override fun onSuccess(response: String) {
                            // The branch is chosen from siteUtil.getResponseCode(), not from the
                            // value onNetworkResponse stored.
                            respCode = siteUtil.getResponseCode().toInt()
                            try {
                                // Only a 200 response clears the sign-in flag and proceeds.
                                // getJSONObject throws JSONException when "data" is missing or is
                                // not an object, so that case drops to the catch below and no
                                // download starts.
                                if (respCode == 200) {
                                    ZPreferenceUtil.setSignInInitiated(AppDelegate.getInstance(), false)
                                    if (JSONObject(response).getJSONObject("data") != null) {
                                        if (ZGeneralUtils.isZohoTestAccounts(currentUser.email)) {
                                            ZPreferenceUtil.setIsZohoTestAccount(AppDelegate.getInstance(), true)
                                        } else {
                                            ZPreferenceUtil.setIsZohoTestAccount(AppDelegate.getInstance(), false)
                                        }
                                        startInitDownloads(token.token, currentUser.email, currentUser.displayName)
                                    }
                                } else if (respCode == cts.respCode_400 && (JSONObject(response).optString(cts.errorCode) == cts.not_org.toString() || JSONObject(response).optString(cts.errorCode) == cts.userunmapped.toString())) {
                                    signInTempToken = token
                                    ZPreferenceUtil.setSignInInitiated(AppDelegate.getInstance(), true)
                                    dialog = getAlertDialogBuilder(respCode)
                                    // The dialog is shown only while the activity is alive, since
                                    // showing a dialog on a finishing or destroyed activity fails
                                    // with a bad window token.
                                    if (!isDestroyed && !isFinishing) {
                                        if (dialog != null) {
                                            dialog!!.show()
                                        }
                                    }
                                } else if (respCode == cts.respCode_unAuth) {
                                    ZPreferenceUtil.setSignInInitiated(AppDelegate.getInstance(), true)
                                    dialog = getAlertDialogBuilder(respCode)
                                    if (!isDestroyed && !isFinishing) {
                                        if (dialog != null) {
                                            dialog!!.show()
                                        }
                                    }
                                } else {
                                    // Any other status shows the response's message field in
                                    // errorMsg; a missing field leaves that text empty.
                                    val errorReason = JSONObject(response).optString(cts.message)
                                    dialog = getAlertDialogBuilderForError(respCode, errorReason)
                                    if (!isDestroyed && !isFinishing) {
                                        if (dialog != null) {
                                            dialog!!.show()
                                        }
                                    }
                                }
                            } catch (e: JSONException) {
                                // A response body that is not JSON is only logged; no dialog is
                                // built.
                                if (e.message != null) {
                                    Log.e(cts.error, e.message!!)
                                }
                            }

                        }

                        // Records the raw status code; for a 400 response it parses the body
                        // (decoded as UTF-8 by Kotlin's String) and replaces the code with
                        // cts.userunmapped or cts.not_org when errorCode matches.
                        override fun onNetworkResponse(networkResponse: NetworkResponse) {
                            respCode = networkResponse.statusCode
                            // For respCode_unAuth the body is not parsed.
                            if (networkResponse.statusCode == cts.respCode_unAuth) {
                                respCode = networkResponse.statusCode
                            } else try {
                                if (networkResponse.statusCode == cts.respCode_400 && JSONObject(String(networkResponse.data)).optString(cts.errorCode) == cts.userunmapped.toString()) {
                                    respCode = cts.userunmapped
                                    // Returning here skips the not_org check once userunmapped has
                                    // matched.
                                    return
                                }
                                if (networkResponse.statusCode == cts.respCode_400 && JSONObject(String(networkResponse.data)).optString(cts.errorCode) == cts.not_org.toString()) {
                                    respCode = cts.not_org
                                }
                            } catch (e: JSONException) {
                                if (e.message != null) {
                                    Log.d(cts.exception, e.message!!)
                                }
                            }

                        }

                        override fun onError(response: String) {
                            Log.e(cts.error + " on error : ", response)
                            // An answered error reaches onSuccess first, which shows its dialog.
                            // Otherwise (the request was lost, or its answer unreadable) the
                            // buttons come back with the reason.
                            if (dialog?.isShowing != true) {
                                buttons.visibility = View.VISIBLE
                                mUtil.snackbarMessage(this@IntroActivity, siteUtil.getException())
                            }
                        }
                    })
                    // Sends the request to the base domain, passing null as the second argument;
                    // the outcome arrives through the listener above.
                    processor.execute(ZGenerateUrls.getBaseDomain(), null)
                }
            }
        }

    /**
     * Opens the SDK sign-up screen with signUpTokenCallBac after setting the SDK's CN support to
     * false, false and turning on the toolbar feedback flag. With no connection only a no_network
     * snackbar is shown.
     */
    fun showSignUp() {
        val context: Context = this
        // Sign-up passes false, false here, while showLogin passes true, true.
        IAMOAuth2SDK.getInstance(context).isCNSupported(false, false)
        IAMConfig.Builder.getBuilder().showFeedbackFlagInToolBar(true)
        if (ZGeneralUtils.checkConnection(context)) {
            IAMOAuth2SDK.getInstance(context).presentSignUpScreen(context, signUpTokenCallBac, com.adventnet.webmon.android.util.ZGenerateUrls.getSignupUrl())
        } else {
            mUtil.snackbarMessage(this@IntroActivity, AppDelegate.getInstance().getString(R.string.no_network))
        }
    }

    /**
     * Opens the SDK account chooser with tokenCallBac, enabling CN support, the DC flag and the
     * toolbar feedback flag first. Offline it only shows the no_network snackbar.
     */
    fun showLogin() {
        val context: Context = this
        IAMOAuth2SDK.getInstance(context).isCNSupported(true, true)
        IAMConfig.Builder.getBuilder().showDCFlag(true)
        IAMConfig.Builder.getBuilder().showFeedbackFlagInToolBar(true)
        if (ZGeneralUtils.checkConnection(context)) {
            IAMOAuth2SDK.getInstance(context).presentAccountChooser(this, tokenCallBac)

        } else {
            mUtil.snackbarMessage(this@IntroActivity, AppDelegate.getInstance().getString(R.string.no_network))
        }
    }

    /**
     * Non-cancelable, so back presses and outside taps leave it open; only the handlers below
     * dismiss it. Its content comes from getConfirmationView for the given status.
     */
    internal fun getAlertDialogBuilder(statusCode: Int): AlertDialog {
        val alertDialogBuilder = AlertDialog.Builder(this@IntroActivity)
        alertDialogBuilder.setCancelable(false)
        alertDialogBuilder.setView(getConfirmationView(statusCode))
        return alertDialogBuilder.create()
    }

    /**
     * Same non-cancelable dialog, but its content shows the server's error reason through
     * getConfirmationViewForError.
     */
    internal fun getAlertDialogBuilderForError(statusCode: Int, errorReason: String): AlertDialog {
        val alertDialogBuilder = AlertDialog.Builder(this@IntroActivity)
        alertDialogBuilder.setCancelable(false)
        alertDialogBuilder.setView(getConfirmationViewForError(statusCode, errorReason))
        return alertDialogBuilder.create()
    }


    /**
     * The View argument is not read; it only gives the method the signature of a view click
     * handler. AppPrivacyPolicyActivity gets the type and a localized title.
     */
    fun openTermsOfServices(view: View) {
        val intent = Intent(this, AppPrivacyPolicyActivity::class.java)
        intent.putExtra("type", "Terms Of Service")
        intent.putExtra("name", AppDelegate.getInstance().getString(R.string.terms_of_service))
        startActivity(intent)
    }

    /**
     * Same as openTermsOfServices, with type "Privacy Policy" and the privacy_policy title.
     */
    fun openPrivacySettings(view: View) {
        val intent = Intent(this, AppPrivacyPolicyActivity::class.java)
        intent.putExtra("type", "Privacy Policy")
        intent.putExtra("name", AppDelegate.getInstance().getString(R.string.privacy_policy))
        startActivity(intent)
    }

    /**
     * Works only when online. It reports Viewed_Free_Tools to Apptics and then opens
     * WebviewActivity with action "FREE_TOOLS"; any exception while starting it is logged, not
     * raised.
     */
    fun onFreeToolsClick(view: View) {
        if (ZGeneralUtils.checkConnection(this)) {
            try {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Free_Tools)
                val freeToolsIntent = Intent(this, WebviewActivity::class.java)
                freeToolsIntent.putExtra(Constants.action, "FREE_TOOLS")
                freeToolsIntent.putExtra(Constants.webview_name, AppDelegate.getInstance().getString(R.string.free_tools))
                startActivity(freeToolsIntent)
            } catch (e: Exception) {
                if (e.message != null) {
                    Log.d(cts.exception, e.message!!)
                }
            }

        } else {
            mUtil.snackbarMessage(this@IntroActivity, AppDelegate.getInstance().getString(R.string.no_network))
        }
    }

    /**
     * Online only: dismisses the dialog, restores the buttons and logs out the current SDK user
     * with no callback. Offline, the dialog stays up and a snackbar explains why. A null dialog
     * throws inside the try, which logs it and leaves the buttons hidden.
     */
    fun onOkClicked(view: View) {
        if (ZGeneralUtils.checkConnection(this)) {
            try {
                dialog!!.dismiss()
                buttons.visibility = View.VISIBLE
                IAMOAuth2SDK.getInstance(AppDelegate.getInstance()).logoutAndRemoveCurrentUser(null)
            } catch (e: Exception) {
                if (e.message != null) {
                    Log.d(cts.exception, e.message!!)
                }
            }

        } else {
            mUtil.snackbarMessage(this@IntroActivity, AppDelegate.getInstance().getString(R.string.no_network))
        }
    }

    /**
     * Runs without a connection check: dismisses the dialog, restores the buttons, logs out the
     * current user and clears the sign-in-initiated flag.
     */
    fun onUnMappedCancelled(view: View) {
        dialog!!.dismiss()
        buttons.visibility = View.VISIBLE
        IAMOAuth2SDK.getInstance(AppDelegate.getInstance()).logoutAndRemoveCurrentUser(null)
        ZPreferenceUtil.setSignInInitiated(AppDelegate.getInstance(), false)
    }

    /**
     * The flag is cleared and the dialog dismissed before the connection check, so offline the
     * dialog is gone and the buttons are shown again.
     */
    fun onUnMappedOkClicked(view: View) {
        ZPreferenceUtil.setSignInInitiated(AppDelegate.getInstance(), false)
        dialog!!.dismiss()
        if (ZGeneralUtils.checkConnection(this)) {
            try {
                dialog!!.dismiss()
                // With the token kept from the 400 response and a current user, this continues
                // through the sign-up splash path. With no token, the user is asked to sign in;
                // with no current user, nothing happens.
                if (signInTempToken != null && signInTempToken!!.token != null) {
                    val currentUser = IAMOAuth2SDK.getInstance(applicationContext).currentUser
                    if (currentUser != null) {
                        startInitDownloadsForSignup(signInTempToken!!.token, currentUser.email, currentUser.displayName)
                    }
                } else {
                    mUtil.snackbarMessage(this, AppDelegate.getInstance().getString(R.string.please_sign_in))
                }
            } catch (e: Exception) {
                if (e.message != null) {
                    Log.d(cts.exception, e.message!!)
                }
            }

        } else {
            mUtil.snackbarMessage(this@IntroActivity, AppDelegate.getInstance().getString(R.string.no_network))
            buttons.visibility = View.VISIBLE
        }
    }

    /**
     * Inflates un_authorized_layout with no parent for use as the dialog content. For
     * respCode_unAuth the layout is left as inflated; any other code shows unmapped_layout and
     * hides unautherized_layout.
     */
    private fun getConfirmationView(statusCode: Int): View {
        val confirmationView = layoutInflater.inflate(R.layout.un_authorized_layout, null)
        if (statusCode != cts.respCode_unAuth) {
            val unMappedLayout = confirmationView.findViewById<LinearLayout>(R.id.unmapped_layout)
            val unAutherizedLayout = confirmationView.findViewById<LinearLayout>(R.id.unautherized_layout)
            unMappedLayout.visibility = View.VISIBLE
            unAutherizedLayout.visibility = View.GONE
        }
        return confirmationView
    }

    /**
     * Uses the same layout; for any code other than respCode_unAuth it writes errorReason into
     * errorMsg and changes no visibility.
     */
    private fun getConfirmationViewForError(statusCode: Int, errorReason: String): View {
        val confirmationView = layoutInflater.inflate(R.layout.un_authorized_layout, null)
        if (statusCode != cts.respCode_unAuth) {
            val error = confirmationView.findViewById<TextView>(R.id.errorMsg)
            error.text = errorReason
        }
        return confirmationView
    }

    /**
     * Closes the intro and starts the splash screen for a login download, passing the token, email
     * and display name. CLEAR_TASK together with NEW_TASK clears the task, so the splash screen
     * becomes its root and back cannot return here.
     */
    fun startInitDownloads(authtoken: String, email: String, name: String) {
        finish()
        val intent = Intent(this@IntroActivity, Site24x7SplashActivity::class.java)
        intent.putExtra(cts.isInitialDownload, true)
        intent.putExtra(cts.authToken, authtoken)
        intent.putExtra(cts.email, email)
        intent.putExtra(cts.userName, name)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    /**
     * Identical to startInitDownloads except for the isInitialDownloadForSignUp extra. It is
     * reached from the sign-up callback and from onUnMappedOkClicked.
     */
    fun startInitDownloadsForSignup(authtoken: String, email: String, name: String) {
        finish()
        val intent = Intent(this@IntroActivity, Site24x7SplashActivity::class.java)
        intent.putExtra(cts.isInitialDownloadForSignUp, true)
        intent.putExtra(cts.authToken, authtoken)
        intent.putExtra(cts.email, email)
        intent.putExtra(cts.userName, name)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)

    }

}
