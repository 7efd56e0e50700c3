package com.adventnet.webmon.android.data.network

import android.content.Context
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.demo.DemoModeManager
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.IAMToken
import com.zoho.accounts.zohoaccounts.IAMTokenCallback
import com.zoho.accounts.zohoaccounts.UserData
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * AuthenticationHelper is responsible for managing authentication tokens and providing
 * methods to retrieve them for various use cases, such as web view, image loading, and general API usage.
 */
class AuthenticationHelper(
    val application: ApplicationClass,
    val zPreferenceUtils: ZPreferenceUtils
) {

    /**
     * Created on the first call and kept for the process; later calls ignore their context
     * argument.
     */
    companion object {
        private var instance: AuthenticationHelper? = null

        fun getInstance(context: Context): AuthenticationHelper {
            if (instance == null) {
                instance = AuthenticationHelper(
                    ApplicationClass.getInstance(),
                    ZPreferenceUtils(context)
                )
            }
            return instance!!
        }
    }

    /** Returns the demo-mode token when demo mode is active, otherwise null. */
    private fun demoTokenIfActive(): String? {
        val demoManager = DemoModeManager.getInstance(application)
        return if (demoManager.isDemoMode()) demoManager.currentToken() else null
    }

    /**
     * For WebView usage: returns the prefixed access token, or a failure message when the
     * user is not signed in or the fetch fails.
     */
    fun getAccessTokenForWebView(): String? {
        // In demo mode the demo token is returned as is, and no SDK call is made.
        demoTokenIfActive()?.let { return it }

        // This is both the failure text and the return value. A completed fetch overwrites it with
        // the prefixed token, and a failed fetch or a signed-out user gets the text unchanged.
        var errorMessage: String = "IAMOAuth fetch failed"
        if (IAMOAuth2SDK.getInstance(application).isUserSignedIn) {
            return runBlocking {
                // The calling thread stays blocked until one of the callbacks resumes this
                // continuation.
                suspendCoroutine<String> { continuation ->
                    IAMOAuth2SDK.getInstance(application).getToken(
                        object : IAMTokenCallback() {
                            override fun onTokenFetchInitiated() {}
                            override fun onTokenFetchComplete(iamToken: IAMToken?) {
                                // The header value is the scheme "Zoho-oauthtoken", one space,
                                // then the raw token.
                                iamToken?.token?.let { errorMessage = "Zoho-oauthtoken " + it }
                                continuation.resume(errorMessage)
                            }

                            override fun onTokenFetchFailed(iamErrorCodes: IAMErrorCodes?) {
                                continuation.resume(errorMessage)
                            }
                        },
                    )
                }
            }
        }
        return errorMessage
    }

    /**
     * General use for API calls, returns the token with the "Zoho-oauthtoken" prefix.
     */
    fun getAuthorizationHeader(): String? {
        demoTokenIfActive()?.let { return it }

        var header: String? = null
        if (IAMOAuth2SDK.getInstance(application).isUserSignedIn) {
            // The user data is read through a fresh InstanceClass's preferences. When it is
            // absent, the fetch below takes the SDK's default WMS token instead of a per-user one.
            val userData: UserData? = InstanceClass(ApplicationClass.getInstance().applicationContext!!)
                .zPreferenceUtils.getUserData()
            if (userData != null) {
                // The calling thread stays blocked until one of the callbacks resumes with the header.
                header = runBlocking { wmsHeader(userData) }
                return header
            } else {
                // This branch is used when no user data is stored, so the SDK picks the user
                // itself.
                header = defaultWmsHeader()
            }
        }
        return header
    }

    /** The WMS header for [userData]; null when the fetch fails or returns no token. */
    private suspend fun wmsHeader(userData: UserData): String? =
        suspendCoroutine { continuation ->
            IAMOAuth2SDK.getInstance(application).getTokenForWMS(
                userData,
                object : IAMTokenCallback() {
                    override fun onTokenFetchInitiated() {}

                    override fun onTokenFetchComplete(iamToken: IAMToken?) {
                        // Every path resumes exactly once: a token string on success,
                        // or null when the token is missing or the fetch fails.
                        val value = iamToken?.token
                        if (value != null) {
                            continuation.resume("Zoho-oauthtoken $value")
                        } else {
                            // Never hand back a header with no token on the end.
                            continuation.resume(null)
                        }
                    }

                    override fun onTokenFetchFailed(iamErrorCodes: IAMErrorCodes?) {
                        continuation.resume(null)
                    }
                },
            )
        }

    /** The header of the SDK's default WMS token; null when it has none. */
    private fun defaultWmsHeader(): String? =
        runBlocking { IAMOAuth2SDK.getInstance(application).getTokenFroWMS()?.token }
            ?.let { "Zoho-oauthtoken $it" }

    /** Serializes per-user token lookups. */
    private val perUserLookupLock = Any()

    /**
     * Per-user token fetch. Falls back to [getAuthorizationHeader] for a null or blank
     * [userName]; returns null when no one is signed in, the user is unknown or the fetch fails.
     */
    fun getAuthorizationHeaderForUser(userName: String?): String? {
        demoTokenIfActive()?.let { return it }
        // A null or blank name means no particular user, so the default header is used.
        if (userName.isNullOrBlank()) {
            return getAuthorizationHeader()
        }
        if (!IAMOAuth2SDK.getInstance(application).isUserSignedIn) return null
        // Signed-out and unknown-user cases return before the lock is taken, so they never wait
        // behind another fetch.
        val userData = IAMOAuth2SDK.getInstance(application).getUser(userName) ?: return null
        // One token fetch at a time.
        synchronized(perUserLookupLock) {
            val token = runBlocking {
                // The SDK call starts on an IO thread, but runBlocking still blocks the caller for
                // the result.
                withContext(Dispatchers.IO) { wmsHeader(userData) }
            }
            // Make the stored user the SDK's current user again if it differs.
            val storedUserData = zPreferenceUtils.getUserData()
            if (storedUserData != null) {
                val iamSDK = IAMOAuth2SDK.getInstance(application)
                // Users are compared by zuid, and the current user is reset only on a mismatch.
                // This runs after every fetch, whether it succeeded or failed, and still inside
                // the lock.
                if (iamSDK.getCurrentUser()?.zuid != storedUserData.zuid) {
                    iamSDK.setCurrentUser(storedUserData)
                }
            }
            // This is null when the fetch failed or returned no token.
            return token
        }
    }

    /**
     * Retrieves the authorization header for image loading.
     */
    fun getAuthorizationHeaderForImage(): String? {
        demoTokenIfActive()?.let { return it }

        // This stays null unless a token arrives.
        var header: String? = null
        if (IAMOAuth2SDK.getInstance(application).isUserSignedIn) {
            val userData: UserData? = zPreferenceUtils.getUserData()
            if (userData != null) {
                return runBlocking {
                    withContext(Dispatchers.IO) { wmsHeader(userData) }
                }
            } else {
                // With no stored user data, the SDK's default WMS token is used.
                header = defaultWmsHeader()
            }
        }
        return header
    }

    /**
     * onSuccess runs only when getToken completes with a non-null token, and the call blocks until
     * getToken returns.
     */
    fun getTokenForWmsAsync(onSuccess: (String) -> Unit, onFailure: () -> Unit) {
        runBlocking {
            IAMOAuth2SDK.getInstance(application).getToken(object : IAMTokenCallback() {
                override fun onTokenFetchInitiated() {}
                override fun onTokenFetchComplete(iamToken: IAMToken?) {
                    val token = iamToken?.token
                    if (token != null) onSuccess(token) else onFailure()
                }

                override fun onTokenFetchFailed(iamErrorCodes: IAMErrorCodes?) {
                    onFailure()
                }
            })
        }
    }
}
