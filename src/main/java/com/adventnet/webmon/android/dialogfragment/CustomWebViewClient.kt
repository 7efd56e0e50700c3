package com.adventnet.webmon.android.dialogfragment

import android.webkit.WebView
import android.webkit.WebViewClient

open class CustomWebViewClient : WebViewClient() {
    // Only the privacy policy pages are loaded inside the WebView; other links are intercepted.
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Substring match: any URL containing either address loads in the WebView; any other URL
        // returns true, which cancels the load.
        return !url.contains("https://www.privacy-one.example/privacypolicy.html")
                && !url.contains("https://www.privacy-two.example/privacypolicy.html")
    }
}
