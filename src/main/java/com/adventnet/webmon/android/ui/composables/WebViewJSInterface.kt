/*
 * Bridges page JavaScript to the app for admin WebViews, where it is registered under the name
 * Android. Its methods are called on a WebView background thread, so every view or navigation
 * change is posted to the main looper. openNewTab turns a page URL into an in-app route.
 * authorizationValue hands the page a header value, and clientInitialization reveals the hidden
 * view.
 */
package com.adventnet.webmon.android.ui.composables

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView

import androidx.navigation.NavHostController

import com.adventnet.webmon.android.ui.webview.WebViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails

import java.net.URLEncoder
import java.util.regex.Matcher
import java.util.regex.Pattern

import org.json.JSONException
import org.json.JSONObject

class WebViewJSInterface(
    private val webViewModel: WebViewModel,
    private val webView: WebView,
    private val mainNavController: NavHostController,
    private val view: WebView
) {

    /**
     * The argument is a JSON string with a url field. The text after the first "type", else after
     * "monitor-groups/", else after "monitors/", picks the route. Digits only become monitorId;
     * for example, .../monitors/123 gives 123. Otherwise a URL containing "type:" clears monitorId
     * and takes the query parameter as tagQuery. Any other URL sets monitorId to the last segment
     * between "monitors/" and a following slash, or to empty.
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun openNewTab(url: String) {
        var tagQuery: String? = null
        val baseJsUrl = JSONObject(url).getString("url")
        val type = if (baseJsUrl.contains("type")) {
            baseJsUrl.substringAfter("type")
        } else if(baseJsUrl.contains("monitor-groups/")) {
            baseJsUrl.substringAfter("monitor-groups/")
        }else{
            baseJsUrl.substringAfter("monitors/")
        }
        if (TextUtils.isDigitsOnly(type)) {
            monitorId = type
        } else if (baseJsUrl.contains("type:")) {
            monitorId = ""
            val regex = "[?&]query=([^&]+)"
            val pattern = Pattern.compile(regex)
            val matcher = pattern.matcher(baseJsUrl)
            if (matcher.find()) {
                tagQuery = matcher.group(1)
            }
        } else {
            val pattern = Pattern.compile(Pattern.quote("monitors/") + "(.*?)" + Pattern.quote("/"))
            val matcher: Matcher = pattern.matcher(baseJsUrl)
            monitorId = ""
            while (matcher.find()) {
                monitorId = matcher.group(1)
            }
        }


            Handler(Looper.getMainLooper()).post {
                // A non-empty monitorId opens a group listing for monitor-groups URLs, else
                // monitor details. An empty monitorId opens a type listing for "type:" URLs, or
                // the URL-encoded original in another WebView screen.
                if (!monitorId.isNullOrEmpty()) {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Monitor_Details_Screen_Via_DeepLinking)
                    if(baseJsUrl.contains("monitor-groups/")){
                        mainNavController.navigate("monitor_listing_composable" + "/${view.title}" + "/${monitorId}" + "/monitor_Category_Group"+"/false"+"/monitor_groups/0")
                    }else {
                        mainNavController.navigate("monitorDetailsMainComposable" + "/${monitorId}"+"/false")
                    }
                } else {
                    if (baseJsUrl.contains("type:")) {
                        mainNavController.navigate("monitor_listing_composable"+"/${view.title}/${tagQuery}" + "/monitor_Category_Type"+"/false"+"/monitorType"+"/0")
                    } else {
                        val urlEncode = URLEncoder.encode(
                            JSONObject(url).getString("url"),
                            "UTF-8"
                        )


                            Handler(Looper.getMainLooper()).post {
                                mainNavController.navigate(
                                    "web_view_composable" + "/NOC/$urlEncode"+"/false"
                                ) {

                                }
                            }
                    }
                }
            }


    }

    @JavascriptInterface
    fun authorizationValue(): String {
        // Prefixes the token with a fixed scheme label. A null token turns into the text "null"
        // after the prefix.
        val value = "Zoho-oauthtoken " + webViewModel.fetchTokenForWebViews()
        return value
    }

    @JavascriptInterface
    fun clientInitialization() {
        // Called by the page when it is ready. After 3000 ms it shows the WebView and clears the
        // loader, which onPageFinished leaves hidden for admin pages.
        Handler(Looper.getMainLooper()).postDelayed({
            webView.visibility = View.VISIBLE
            webViewModel.showProgress.value = false
        }, 3000)
    }
}
