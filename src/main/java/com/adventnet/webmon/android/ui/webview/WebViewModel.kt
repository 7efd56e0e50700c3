/*
 * Holds the WebView screen's state for Compose, namely the progress flag, the current WebView and
 * a paused flag. It also fetches an access token for web views and sets the shared two-factor
 * notification flag.
 */
package com.adventnet.webmon.android.ui.webview

import android.webkit.WebView
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.data.model.TFANotification
import com.adventnet.webmon.android.data.network.AuthenticationHelper
import com.adventnet.webmon.android.util.UrlUtils
import com.adventnet.webmon.android.util.ZPreferenceUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

@HiltViewModel
class WebViewModel @Inject constructor(
    val authenticationHelper: AuthenticationHelper,
    private val zPreferenceUtils: ZPreferenceUtils,
    val urlUtils: UrlUtils
) : ViewModel() {
    var isPaused = false

    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, _ ->
        viewModelScope.launch {

        }
    }
    val showProgress = mutableStateOf(true)

    fun fetchTokenForWebViews():String?
    {
        var token: String? =null
        // runBlocking holds the calling thread until the IO-dispatched fetch returns. If called
        // from the main thread, that thread waits for the whole token request.
        runBlocking {
            withContext(Dispatchers.IO) {
                token=authenticationHelper.getAccessTokenForWebView()
            }
        }
        return token
    }
    val webView = mutableStateOf<WebView?>(null)


    fun changeTfaNotificationReceiveState(value: Boolean){
        // This writes shared singleton state, so every observer of that flag sees the change, not
        // just this screen.
        TFANotification.INSTANCE._isTfaNotificationReceived.value = value
    }

}
