/*
 * Hosts a web page inside a Compose screen. WebViewComposable draws an optional top bar and reacts
 * to TFA flags and reload requests. When the network status is Available it hands off to
 * LoadWebView, which builds the Android WebView once and registers it in webViewModel.webView.
 * WebViewModel is the shared state between them: showProgress drives the loader and is cleared
 * when a page is ready, and webView lets the refresh path reload the same view with a fresh
 * Authorization header. A TFA notification flag collected here starts tfaPopUpCall, which requests
 * pop-up data in the view model's scope.
 */
package com.adventnet.webmon.android.ui.composables

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController

import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.TFANotification
import com.adventnet.webmon.android.ui.webview.WebViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.isConnected
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Creates and configures the WebView once, in AndroidView's factory. Because update is empty, a
 * recomposition with a different webViewUrl does not reload the page. When values is not passed,
 * its default is computed from a new InstanceClass on each call. WebViewComposable passes the
 * Scaffold's innerPadding instead.
 */
@Composable
fun LoadWebView(
    webViewUrl: String,
    webViewModel: WebViewModel,
    isAdminContent: Boolean,
    activity: Activity,
    mainNavController: NavHostController,
    finishOnBack: Boolean,
    values: PaddingValues = InstanceClass(ApplicationClass.instance.applicationContext).zGeneralUtils.edgeToEdgeInsetsBoth()

) {
    // Registered with enabled set to false, so this handler does not take back presses. The same
    // disabled handler and branch logic appear three more times in WebViewComposable.
    BackHandler(false) {
        if (mainNavController.previousBackStackEntry != null) {
            if (finishOnBack) {
                activity.moveTaskToBack(true)
            } else {
                mainNavController.popBackStack()
            }
        } else {
            activity.moveTaskToBack(true)
        }

    }
    val context = LocalContext.current
    // Local copy that is read by the two loadUrl calls at the end of the factory. Nothing in this
    // function reassigns it.
    var url = webViewUrl
    val ic = InstanceClass(ApplicationClass.instance.applicationContext)
    val zGeneralUtils = ic.zGeneralUtils
    // Both clients are held in remembered state, so the objects built in the factory survive
    // recomposition. They are attached to the WebView only inside the factory.
    var chromeClient by remember { mutableStateOf<WebChromeClient?>(null) }
    var viewClient by remember { mutableStateOf<WebViewClient?>(null) }
    // The theme is read during composition and captured by onPageFinished. A theme change after a
    // page has finished is therefore pushed to the page only on its next finished load.
    val isLight = isLightTheme()


    // onRelease clears webViewModel.webView only while it still points at this instance. This
    // keeps a newer WebView, registered by a later factory call, from being wiped when the old
    // view is released.
    AndroidView(
        update = {
        },
        onRelease = {
            if (webViewModel.webView.value === it) webViewModel.webView.value = null
        },

        modifier = Modifier
            .fillMaxSize()
            .background(
                MaterialTheme.colorScheme.secondaryContainer
            )
            .padding(zGeneralUtils.edgeToEdgeInsetsBoth(values))
            .then(
                if(webViewUrl.contains("/RCA")){
                    // Tags are chosen in order: a URL containing /RCA wins over isAdminContent. An
                    // admin RCA page therefore gets the RCA tag.
                    Modifier.siteTestTag("ANOMALY_DETAIL_SCREEN_RCA_WEBVIEW")
                }else if(isAdminContent) {
                    Modifier.siteTestTag("ADMIN_WEBVIEW_CONTENT")
                }else{
                    Modifier.siteTestTag("MORE_OPTIONS_SETTINGS_WEBVIEW_CONTENT")
                }
            ),
        factory = {
            WebView(it).apply {
                // The view is registered before any load, so the reload effect in
                // WebViewComposable can reach it. showProgress is raised so the loader covers the
                // hidden view until the page is reported ready.
                webViewModel.webView.value = this
                webViewModel.showProgress.value = true
                this.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // The view stays GONE until it is made VISIBLE. That happens in onPageFinished for
                // non-admin pages and markAsFalseAlert URLs, or in clientInitialization from the
                // JavaScript bridge.
                visibility = View.GONE
                val urlUtils = webViewModel.urlUtils
                // Cookies are accepted for this view. Then removeCookies and clearCache(true) run,
                // the latter also deleting disk cache files, all before the first load.
                urlUtils.setAcceptCookie(true, this)
                zGeneralUtils.removeCookies()
                clearCache(true)
                // Sets Compose's process-wide inspector-info flag, not a WebView setting.
                isDebugInspectorInfoEnabled = true
                settings.domStorageEnabled = true
                // Together with clearCache(true) above, LOAD_NO_CACHE makes every load go to the
                // network.
                settings.cacheMode = WebSettings.LOAD_NO_CACHE
                // Zoom support and built-in zoom controls are enabled only for dashboard URLs.
                if(webViewUrl.contains("home/dashboards")) {
                    settings.builtInZoomControls = true
                    settings.setSupportZoom(true)
                }
                // The progress callback is empty. The loader is driven solely by showProgress.
                chromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    }
                }
                viewClient = object : WebViewClient() {
                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                    }

                    // After each finished load, posts setDarkTheme(false) or setDarkTheme(true) to
                    // the page on the main thread, based on the theme captured at composition.
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        Handler(Looper.getMainLooper()).post {
                            if(isLight)
                                loadUrl("javascript:setDarkTheme(false)")
                            else
                                loadUrl("javascript:setDarkTheme(true)")
                        }
                            // For non-admin pages, any finished load reveals the view and hides
                            // the loader. Admin pages stay hidden here unless the URL contains
                            // markAsFalseAlert, and otherwise wait for clientInitialization from
                            // the page.
                            if(!isAdminContent||(url!=null&&url.contains("markAsFalseAlert"))) {
                                Handler(Looper.getMainLooper()).post {
                                    visibility = View.VISIBLE
                                    webViewModel.showProgress.value = false
                                }
                            }
                            // A finished load with zero content height stops here and skips the
                            // script below. The theme call and the visibility change were already
                            // posted above.
                            if (view?.contentHeight == 0) {
                                return
                            }
                            when {
                                // Applies only when the screen was opened with the free tools URL,
                                // and then on every finished load in that view, including later
                                // navigations. The script removes the .nav-login-btn and
                                // .nav-signup-btn elements from the page.
                                webViewUrl == context.getString(R.string.free_tools_url) -> {
                                    loadUrl(
                                        "javascript:(function() {\n" +
                                                "        var loginButton = document.querySelector('.nav-login-btn');\n" +
                                                "        var signupButton = document.querySelector('.nav-signup-btn');\n" +
                                                "        loginButton.parentNode.removeChild(loginButton);\n" +
                                                "        signupButton.parentNode.removeChild(signupButton);\n" +
                                                "\n" +
                                                " })()"
                                    )}
                                else -> null
                            }

                    }

                    override fun onReceivedError(
                        p0: WebView?,
                        p1: WebResourceRequest?,
                        p2: WebResourceError?
                    ) {
                        super.onReceivedError(p0, p1, p2)
                    }

                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?
                    ): Boolean {
                        val baseUri = Uri.parse(webViewUrl)
                        val requestUri = request?.url
                        return if ((!request?.url?.toString().toString().contains(webViewUrl)) ||
                            !requestUri?.scheme.equals(baseUri.scheme, ignoreCase = true) ||
                            !requestUri?.host.equals(baseUri.host, ignoreCase = true)
                        ) {
                            ic.zGeneralUtils.openExternalUrls(
                                (request?.url?.toString() ?: null).toString(),
                                activity)
                            true
                        } else {

                          // The default implementation returns false, so the WebView loads the URL
                          // itself.
                          super.shouldOverrideUrlLoading(view, request)
                        }
                    }
                }


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this.webViewClient = viewClient as WebViewClient
                    this.webChromeClient = chromeClient
                }

                // JavaScript is required by the setDarkTheme calls, the free-tools script and the
                // Android bridge.
                this.settings.javaScriptEnabled = true
                requestFocus(View.FOCUS_DOWN)
                /* This is to set User - Agent version */
                this.settings.userAgentString = ic.urlUtils.getHeaderInfo()
                // Remote debugging of WebView contents is turned on, process-wide, only when the
                // app's manifest marks it debuggable.
                if ((0 != context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)
                ) {
                    WebView.setWebContentsDebuggingEnabled(true)
                }
                // Admin pages get WebViewJSInterface under the name Android, with this view passed
                // as both its webView and view. They load with an Authorization header from
                // fetchTokenForWebViews, or an empty string if that returns null. Other pages load
                // without extra headers.
                if(isAdminContent) {
                    this.addJavascriptInterface(
                        WebViewJSInterface(webViewModel, this, mainNavController, this),
                        "Android"
                    )
                    val map = HashMap<String, String>()
                    map["Authorization"] = webViewModel.fetchTokenForWebViews().orEmpty()
                    // The load is posted to the main looper, so it runs on a later message rather
                    // than inside the factory call.
                    Handler(Looper.getMainLooper()).post { this.loadUrl(url, map) }
                }else{
                    Handler(Looper.getMainLooper()).post { this.loadUrl(url) }
                }
            }
        }
    )
}

/**
 * Reacts to the TFA flags, network status and reload requests, then lays out a Scaffold whose
 * content is the WebView while online. The refresh action exists only for admin content. It raises
 * showProgress and, 2000 ms later, sets reloadWebView, which reloads the registered view once the
 * network is Available.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WebViewComposable(
    title: String,
    webViewUrl: String,
    isTablet: Boolean,
    isAdminContent: Boolean,
    networkStatus: ConnectivityObserver.Status,
    showTopBar: Boolean,
    mainNavController: NavHostController,
    finishOnBack: Boolean = false,
    webViewModel: WebViewModel

){

    // A true value restarts the LaunchedEffect below. That effect calls
    // changeTfaNotificationReceiveState(false) before starting tfaPopUpCall.
    var isTfaReceived = TFANotification.INSTANCE.isTfaNotificationReceived().collectAsState()
    // Requires the composition's context to be an Activity; the cast throws otherwise.
    val activity = LocalContext.current as android.app.Activity
    val context = LocalContext.current
    // Set by the refresh button's delayed callback and cleared by the reload effect once it runs.
    val reloadWebView = remember { mutableStateOf(false) }
    val currentLifecycleOwner = LocalLifecycleOwner.current
    val currentLifecycle = currentLifecycleOwner.lifecycle
    val ic = InstanceClass(context)
    val isRCA = remember(webViewUrl){
        webViewUrl.contains("/RCA")
    }

    /* Below Line is used to manage paddings while edge-to-edge enabled*/
    val values =
        ic.zGeneralUtils.edgeToEdgeInsetsBoth()
    val layoutDirection = LocalLayoutDirection.current

    // This loader sits outside the Scaffold. While online, a second ThemeLoader is also drawn
    // inside the content.
    if(webViewModel.showProgress.value){
        ThemeLoader(!isLightTheme())
    }

    // The TFA dialog shows only while the shown flag is true and stored notification data is not
    // null. Its callback is empty.
    val isDialogShown = TFANotification.INSTANCE.isTfaDialogShown().collectAsState()
    val prefTfaData = ic.zPreferenceUtils.getNotificationData()

    if(isDialogShown.value && prefTfaData!=null){
        ic.zGeneralUtils.ShowTfaDialog {  }
    }

    LaunchedEffect(isTfaReceived.value) {
        if(isTfaReceived.value){
            webViewModel.changeTfaNotificationReceiveState(false)
            tfaPopUpCall(webViewModel,context,ic)
        }
    }


    // While a reload is pending and the network is Available, the effect clears the flag and
    // reloads webViewUrl with a fresh token. If webViewModel.webView is null, nothing loads. While
    // offline the flag stays set and the error message shows. When the status becomes Available,
    // this branch recomposes and the effect runs.
    if(reloadWebView.value) {
        if(networkStatus==ConnectivityObserver.Status.Available) {
            LaunchedEffect(Unit) {
                reloadWebView.value = false
                val map = HashMap<String, String>()
                map["Authorization"] = webViewModel.fetchTokenForWebViews().orEmpty()
                webViewModel.webView.value?.loadUrl(webViewUrl, map)
            }
        }else{
            ErrorMessageComposable(context.getString(R.string.s247_common_no_internet_connection))
        }
    }
   // Records ON_PAUSE in webViewModel.isPaused. Nothing here sets it back to false. The observer
   // is removed when the effect leaves composition or the lifecycle changes.
   DisposableEffect(currentLifecycle) {

        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    webViewModel.isPaused = true
                }
                else -> {

                }
            }
        }
        currentLifecycle.addObserver(observer)
        onDispose { currentLifecycle.removeObserver(observer) }
    }
    BackHandler(false) {
        if (mainNavController.previousBackStackEntry != null) {
            if (finishOnBack) {
                activity.moveTaskToBack(true)
            } else {
                mainNavController.popBackStack()
            }
        } else {
            activity.moveTaskToBack(true)
        }
    }

    // The top bar takes only the left, top and right edge-to-edge insets, so no bottom inset is
    // applied to the bar.
    Scaffold(

        topBar = {
            if(showTopBar) {
                androidx.compose.material3.TopAppBar(
                    colors = androidx.compose.material3.TopAppBarDefaults.topAppBarColors(
                        containerColor = MaterialTheme.colorScheme.secondaryContainer,
                    ),
                    title = {
                        Text(
                            modifier = Modifier.basicMarquee(1)
                                .let { if(isRCA){
                                    // isRCA, remembered per webViewUrl, takes precedence over
                                    // isAdminContent for the title's test tag.
                                    it.siteTestTag("ANOMALY_DETAIL_SCREEN_RCA_HEADER")
                                }
                                else if(isAdminContent){
                                    it.siteTestTag("ADMIN_WEBVIEW_TOOLBAR_TITLE")
                                }else{
                                    it.siteTestTag("MORE_OPTIONS_SETTINGS_WEBVIEW_TOOLBAR_TITLE")
                                } }
                            ,
                            text = title,
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.ExtraBold,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1
                        )
                    },
                    navigationIcon = {


                        androidx.compose.material3.IconButton(
                            modifier = if(isAdminContent){
                                Modifier.siteTestTag("ADMIN_WEBVIEW_TOOLBAR_BACK")
                            }else{
                                Modifier.siteTestTag("MORE_OPTIONS_SETTINGS_WEBVIEW_BACK")
                            },
                            onClick = {
                                if (mainNavController.previousBackStackEntry != null) {
                                    // With a previous back-stack entry, the screen pops unless
                                    // finishOnBack is set. Otherwise the task moves to the
                                    // background without finishing the activity.
                                    if (finishOnBack) {
                                        activity.moveTaskToBack(true)
                                    } else {
                                        mainNavController.popBackStack()
                                    }
                                }
                                else {
                                    activity.moveTaskToBack(true)
                                }
                            },
                            content = {
                                Icon(
                                    painterResource(R.drawable.ic_baseline_arrow_back_24),
                                    contentDescription = "navigation icon",
                                )
                            },
                        )
                    },
                    actions = {

                        if(isAdminContent) {
                            androidx.compose.material3.IconButton(
                                modifier = if(isRCA){
                                    Modifier.siteTestTag("ANOMALY_DETAIL_SCREEN_RCA_REFRESH")
                                }else if(isAdminContent){
                                    Modifier.siteTestTag("ADMIN_WEBVIEW_TOOLBAR_REFRESH")
                                }else{
                                    Modifier
                                },
                                onClick = {
                                    webViewModel.showProgress.value = true
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        // This only requests the reload. The reload effect above
                                        // performs it once reloadWebView is observed as true.
                                        reloadWebView.value = true
                                        },
                                        2000L
                                    )
                                },
                                content = {
                                    Icon(
                                        painterResource(R.drawable.ic_menu_refresh),
                                        contentDescription = "navigation icon",
                                    )
                                },
                            )
                        }
                    },
                    windowInsets = WindowInsets(
                        left = values.calculateLeftPadding(
                            layoutDirection
                        ),
                        top = values.calculateTopPadding(),
                        right = values.calculateRightPadding(
                            layoutDirection
                        )
                    )
                )
            }
        }

    ) { innerPadding ->

        BackHandler(false) {
            if (mainNavController.previousBackStackEntry != null) {
                if (finishOnBack) {
                    activity.moveTaskToBack(true)
                } else {
                    mainNavController.popBackStack()
                }
            } else {
                activity.moveTaskToBack(true)
            }
        }
        // Going offline removes the WebView from composition, so its onRelease clears
        // webViewModel.webView. Coming back online runs the factory again, which builds a new
        // WebView that reloads from the start.
        if (networkStatus == ConnectivityObserver.Status.Available) {
            LoadWebView(
                webViewUrl,
                webViewModel,
                isAdminContent,
                activity,
                mainNavController,
                finishOnBack, innerPadding
            )
            // While showProgress is true, the loader is drawn over the WebView, which itself stays
            // GONE until revealed.
            if (webViewModel.showProgress.value) {
                ThemeLoader(!isLightTheme())
            }
        } else {
            ErrorMessageComposable(context.getString(R.string.s247_common_no_internet_connection))
        }

    }

}

/**
 * Runs in the view model's scope, so it keeps going after this screen leaves composition, for as
 * long as the view model lives. When offline, it shows a toast at once, without switching
 * dispatchers. When online, the request runs on Dispatchers.IO, and any exception thrown in that
 * block is caught.
 */
private fun tfaPopUpCall(
    webViewModel: WebViewModel,
    context: android.content.Context,
    ic: InstanceClass
) {
    webViewModel.viewModelScope.launch {
        if (isConnected(context)) {
            withContext(Dispatchers.IO) {
                try {
                    val response = ic.remoteDataSource.getResponseString(
                        ic.urlUtils.popUpTfaRequest()
                    )
                    // A successful response whose body is empty also takes the else branch.
                    if (response.isSuccessful && response.body() != null && response.body()?.isNotEmpty() == true) {
                        // sessionId, requestTime and reason are read with getString, which throws
                        // when a key is missing. type and duration use optString, which does not
                        // throw.
                        val jsonObject = JSONObject(response.body() as String).getJSONObject("data")
                        jsonObject.getString(Constants.sessionId)
                        jsonObject.getString(Constants.requestTime)
                        jsonObject.getString("reason")
                        jsonObject.optString("type")
                        jsonObject.optString("duration")
                    } else {
                        // The error body must be a JSON object with a string message. Otherwise
                        // the exception lands in the catch below and no toast appears.
                        val jsonObject = JSONObject(response.errorBody()?.string().toString())
                        withContext(Dispatchers.Main) {
                            Toast.makeText(
                                context, jsonObject.getString("message"), Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                } catch (ex: Exception) {
                    ex.message
                }
            }
        } else {
            Toast.makeText(
                context,
                R.string.s247_common_no_internet_connection,
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
