/*
 * Shows a full-screen WebView that the IAM SDK opens with the current user's web session, plus a
 * top bar back button, and defines title and icon slot lambdas. WebViewClient page callbacks flip
 * showProgress and swap the Loader spinner with the WebView's visibility. The remembered webView
 * reference lets the back handler walk page history and the lifecycle observer reload after a
 * pause, whose flag lives in the WebViewModel as isPaused. Back first moves through page history,
 * then pops the navigation stack, and with nothing to pop moves the task to the background.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.basicMarquee
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ui.webview.WebViewModel
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.IAMToken
import com.zoho.accounts.zohoaccounts.IAMTokenCallback

/**
 * The marquee scrolls the one-line title once when it doesn't fit; the text is a fixed English
 * string, not a resource.
 */
val engineerToolSetTitle: @Composable () -> Unit = {
    Text(
        text = "Engineer Tool Set",
        modifier = Modifier
            .basicMarquee(iterations = 1),
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 20.sp,
        fontWeight = FontWeight.ExtraBold,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

val backIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_back_arrow),
        contentDescription = stringResource(id = R.string.backic),
    )
}

@Composable
fun EngineerToolComposable(
    controller: NavHostController,
    model: WebViewModel
) {

    // Starts true so the spinner shows before the first page finishes; the WebViewClient callbacks
    // update it afterwards.
    val showProgress = remember {
        mutableStateOf<Boolean>(true)
    }
    // Holds the owner's Lifecycle, which keys the effect below and hosts its observer.
    val lifecycleScope = LocalLifecycleOwner.current.lifecycle
    // Null when the context isn't an Activity; the moveTaskToBack calls are then skipped.
    val currentActivity = LocalContext.current as? Activity

    // Holds the WebView created in AndroidView's factory so the back handler and the lifecycle
    // observer can reach it; null until the factory runs.
    val webView = remember {
        mutableStateOf<WebView?>(null)
    }


    // Keyed on the lifecycle: a new lifecycle removes the old observer and adds a new one, and
    // leaving composition removes it.
    DisposableEffect(key1 = lifecycleScope) {
        val observer = LifecycleEventObserver { _, event ->

            when (event) {

                Lifecycle.Event.ON_PAUSE -> {
                    model.isPaused = true
                }

                Lifecycle.Event.ON_RESUME -> {
                    // Reloads only when an ON_PAUSE was recorded first, so a resume with no pause
                    // recorded in the model does nothing; the flag is cleared before the reload.
                    if (model.isPaused) {
                        model.isPaused = false
                        webView.value?.reload()
                    }
                }

                else -> {}
            }
        }

        lifecycleScope.addObserver(observer)
        onDispose { lifecycleScope.removeObserver(observer) }
    }



    // Go back inside the web view first, then leave the screen
    BackHandler {


        webView.value?.let {

            // With page history, go back in it and stop; otherwise fall through to screen
            // navigation.
            if (it.canGoBack()) {
                webView.value?.goBack()
                return@BackHandler
            }
        }



        // Pop when there is a previous destination; on the first screen the task is moved to the
        // background rather than finished.
        if (controller.previousBackStackEntry != null) {
            controller.popBackStack()
        } else {
            currentActivity?.moveTaskToBack(true)

        }
    }

    // The top bar button repeats only the screen-navigation half of the back handler; it never
    // walks page history.
    Scaffold(topBar = {
        TopAppBar(title = {}, navigationIcon = {
            IconButton(onClick = {
                if (controller.previousBackStackEntry != null) {
                    controller.popBackStack()
                } else {
                    currentActivity?.moveTaskToBack(true)
                }
            }) { Icon(painterResource(id = R.drawable.ic_settings_left_arrow), contentDescription = null) }
        }, colors = TopAppBarDefaults.topAppBarColors(MaterialTheme.colorScheme.secondaryContainer))
    }, content = { innerPadding ->


        if (showProgress.value) {
            // While a page loads, onPageStarted sets the WebView GONE, so this spinner is what
            // shows.
            Loader()
        }

        AndroidView({ context ->
            WebView(context).also { webview ->
                webView.value = webview
                webview.layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
                )
                // DOM storage on; mixed content is never allowed, so http resources on an https
                // page are blocked.
                webview.settings.domStorageEnabled = true
                webview.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                webview.webViewClient = object : WebViewClient() {
                    // Loads every link in this same WebView and returns true to report the
                    // navigation handled, so links don't leave for another app.
                    override fun shouldOverrideUrlLoading(
                        view: WebView, url: String
                    ): Boolean {
                        view.loadUrl(url)
                        return true
                    }

                    override fun onPageFinished(view: WebView, url: String?) {
                        super.onPageFinished(view, url)
                        // Page done: hide the spinner and show the view.
                        showProgress.value = false
                        webView.value?.visibility = View.VISIBLE
                    }

                    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                        showProgress.value = true
                        // New page: show the spinner and hide the view, so a half-loaded page is
                        // never shown.
                        webView.value?.visibility = View.GONE
                    }
                }
                // webView.value is the WebView just created, so this enables JavaScript on it.
                webView.value?.settings?.javaScriptEnabled = true

                val iamOauth = IAMOAuth2SDK.getInstance(context)
                // Without a current user nothing is loaded and the spinner stays, since no
                // onPageFinished arrives.
                val user = iamOauth.currentUser
                user?.let {
                    // The token callbacks are empty; opening the page is left to openWebSessionUrl
                    // with the WebView passed last.
                    iamOauth.openWebSessionUrl("https://www.talrazo.com/tools/toolset/", it, object : IAMTokenCallback() {
                        override fun onTokenFetchComplete(iamToken: IAMToken) {

                        }

                        override fun onTokenFetchFailed(p0: IAMErrorCodes?) {

                        }

                        override fun onTokenFetchInitiated() {

                        }

                    },webView.value!!);
                }
            }
        }, modifier = Modifier.fillMaxSize())
    })
}
