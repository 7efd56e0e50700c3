/*
 * Shows a cancelable dialog that loads the privacy policy page into a WebView and, on agreement,
 * sends the hosting intro screen to sign-up or login. newInstance stores the sign-up flag in the
 * arguments. onViewCreated binds the views and starts loading the page before it wires the
 * buttons. Which links stay inside the WebView is decided by CustomWebViewClient, which the
 * anonymous client here extends only to toggle visibility around page loads.
 */
package com.adventnet.webmon.android.dialogfragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment

import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.activity.IntroActivity
import com.adventnet.webmon.android.util.Constants

class PrivacyPolicyPopUp : DialogFragment() {

    lateinit var webView: WebView
    lateinit var actionsLayout: RelativeLayout
    lateinit var agreeBtn: AppCompatTextView
    lateinit var disagreeBtn: AppCompatTextView
    lateinit var progressbar: ProgressBar

    companion object {
        @JvmStatic
        fun newInstance(isSignUp: Boolean) = PrivacyPolicyPopUp().apply {
            // Read back when Agree is tapped; if it is missing, the default false routes to login.
            arguments = Bundle().apply { putBoolean(Constants.isInitialDownloadForSignUp, isSignUp) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setCancelable(true)
        return inflater.inflate(R.layout.privacy_policy_alert_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView(view)
        setupClickListeners(view)
    }

    private fun setupView(view: View) {
        webView = view.findViewById(R.id.webview)
        actionsLayout = view.findViewById(R.id.rl_actions)
        agreeBtn = view.findViewById(R.id.btn_agree)
        disagreeBtn = view.findViewById(R.id.btn_disagree)
        progressbar = view.findViewById(R.id.progress_bar)
        webView.webViewClient = object : CustomWebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Shown at every page start, including any later page the client lets load.
                progressbar.visibility = View.VISIBLE
                super.onPageStarted(view, url, favicon)
            }
            override fun onPageFinished(view: WebView?, url: String?) {
                progressbar.visibility = View.GONE
                // The WebView and the Agree/Disagree row are made visible only here, after a page
                // has finished loading.
                webView.visibility = View.VISIBLE
                actionsLayout.visibility = View.VISIBLE
                super.onPageFinished(view, url)

            }
        }
        // The page is loaded from a string resource through the application instance rather than
        // the fragment's context.
        webView.loadUrl(AppDelegate.instance.getString(R.string.privacy_cn_url))
    }
    private fun setupClickListeners(view: View) {
        agreeBtn.setOnClickListener {
            // The dialog is dismissed before the host is asked to switch screens.
            dismiss()
            // The direct cast throws if the hosting activity is not an IntroActivity, so this
            // dialog must be shown from one.
            if(arguments?.getBoolean(Constants.isInitialDownloadForSignUp, false) == true) {
                (activity as IntroActivity).showSignUp()
            } else {
                (activity as IntroActivity).showLogin()
            }
        }
        disagreeBtn.setOnClickListener {
            // Disagree only closes the dialog and leaves the intro screen unchanged.
            dismiss()
        }
    }
}
