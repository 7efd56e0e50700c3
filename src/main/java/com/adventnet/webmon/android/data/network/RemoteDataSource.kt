/*
 * Each public call picks a customer scope (the current zaaid, none, or a given zaaid and zuid),
 * builds a fresh ApiInterface for it through api(), and returns the raw Response<String>. Demo
 * checks run before any network work. Reads get a synthetic expired result when the demo token is
 * empty. POST, PUT and DELETE calls get the blocked result throughout demo mode. The AI post is
 * checked like a read, not a write. getInstance serves callers that are not injected.
 */
package com.adventnet.webmon.android.data.network

import android.content.Context
import com.adventnet.webmon.android.data.demo.DemoModeManager
import com.adventnet.webmon.android.data.demo.DemoTokenAuthenticator
import com.adventnet.webmon.android.data.demo.demoBlockedResponse
import com.adventnet.webmon.android.data.demo.demoSessionExpiredResponse
import com.adventnet.webmon.android.util.UrlUtils
import com.adventnet.webmon.android.util.ZPreferenceUtils
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Read timeout for every call except getAiPostResponseString.
 */
private const val DEFAULT_READ_TIMEOUT_SECONDS = 60L

/**
 * Used only by getAiPostResponseString.
 */
private const val AI_READ_TIMEOUT_SECONDS = 180L

/**
 * The app's REST client. Every call site passes a path relative to [UrlUtils.getServerName], which
 * is read again on each call, so a server change (sign-in region, custom server, demo) applies at
 * once. Headers come from [CookieInterceptor]; in demo mode a 401 with the expired-token code is
 * retried once by [DemoTokenAuthenticator], and writes are answered on the client with the
 * read-only result.
 */
@Singleton
class RemoteDataSource @Inject constructor(
    val urlUtils: UrlUtils,
    val authenticationHelper: AuthenticationHelper,
    val zPreferenceUtils: ZPreferenceUtils
) {

    /**
     * Double-checked locking: the volatile read skips the lock once an instance exists, and the
     * second check inside synchronized keeps two racing threads from each building one.
     */
    companion object {
        @Volatile
        private var instance: RemoteDataSource? = null

        fun getInstance(context: Context): RemoteDataSource {
            return instance ?: synchronized(this) {
                instance ?: RemoteDataSource(
                    UrlUtils.getInstance(context),
                    AuthenticationHelper.getInstance(context),
                    ZPreferenceUtils.getInstance(context)
                ).also { instance = it }
            }
        }
    }

    private fun isDemo(): Boolean = zPreferenceUtils.isDemoMode()

    /** The customer zaaid of an MSP/BU scope first, then the plain one. */
    private fun currentZaaid(): String? = zPreferenceUtils.getMspZaaid() ?: zPreferenceUtils.getzaaid()

    /**
     * A new client is built per call, so the base URL and the scope given to CookieInterceptor
     * always reflect the current preferences.
     */
    private fun api(
        zaaid: String?,
        zuid: String? = null,
        readTimeoutSeconds: Long = DEFAULT_READ_TIMEOUT_SECONDS
    ): ApiInterface {
        val client = OkHttpClient.Builder()
            .readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
            .addInterceptor(CookieInterceptor(zaaid, urlUtils, authenticationHelper, zuid))
            .authenticator(DemoTokenAuthenticator(DemoModeManager.getInstance(authenticationHelper.application)))
            .build()
        // Trimming, then adding one '/', makes the base end in exactly one slash whether the
        // stored name had none or several, which Retrofit requires of a base URL.
        return Retrofit.Builder()
            .baseUrl(urlUtils.getServerName().trimEnd('/') + "/")
            .addConverterFactory(ScalarsConverterFactory.create())
            .client(client)
            .build()
            .create(ApiInterface::class.java)
    }

    /** A demo session without a token is over: the caller gets the synthetic 498 result. */
    private fun demoExpired(url: String): Response<String>? =
        if (isDemo() && zPreferenceUtils.getDemoOAuthToken().isNullOrEmpty()) demoSessionExpiredResponse(absolute(url)) else null

    /**
     * Unlike demoExpired, this applies in any demo session, with or without a token.
     */
    private fun demoBlocked(url: String): Response<String>? =
        if (isDemo()) demoBlockedResponse(absolute(url)) else null

    /**
     * Strings starting with "http" pass unchanged; otherwise "api/x" and "/api/x" both become the
     * server name plus "/api/x".
     */
    private fun absolute(url: String): String =
        if (url.startsWith("http")) url else urlUtils.getServerName().trimEnd('/') + "/" + url.trimStart('/')

    private suspend fun get(api: ApiInterface, url: String): Response<String> =
        api.getResponseString(url)

    private suspend fun post(api: ApiInterface, body: String, url: String): Response<String> =
        api.getPostResponseString(body, url)

    private suspend fun put(api: ApiInterface, body: String, url: String): Response<String> =
        api.getPutAPIResponseString(body, url)

    private suspend fun delete(api: ApiInterface, url: String): Response<String> =
        api.getDeleteAPIResponseString(url)

    /** GET with the current customer scope; [tag] only names the call for logs. */
    suspend fun getResponseString(url: String, tag: String? = null): Response<String> =
        demoExpired(url) ?: get(api(currentZaaid()), url)

    /**
     * Passes a null zaaid to CookieInterceptor instead of the current scope.
     */
    suspend fun getResponseStringWithoutZaaid(url: String): Response<String> =
        demoExpired(url) ?: get(api(null), url)

    suspend fun getResponseStringForUser(url: String, zuid: String?, zaaid: String?): Response<String> =
        demoExpired(url) ?: get(api(zaaid, zuid), url)

    /** The status page of the data centre [domainName]; [url] is absolute. */
    suspend fun getResponseStringServiceStatus(url: String, domainName: String): Response<String> =
        get(api(null), url)

    suspend fun getOperationChatResponseString(url: String): Response<String>? =
        demoExpired(url) ?: get(api(currentZaaid()), url)

    suspend fun getPostResponseString(body: String, url: String): Response<String> =
        demoBlocked(url) ?: post(api(currentZaaid()), body, url)

    suspend fun getPostResponseStringForUser(url: String, body: String, zuid: String?, zaaid: String?): Response<String> =
        demoBlocked(url) ?: post(api(zaaid, zuid), body, url)

    /**
     * Carries the user's zuid but a null zaaid.
     */
    suspend fun getPostResponseStringMA(body: String, url: String, zuid: String?): Response<String> =
        demoBlocked(url) ?: post(api(null, zuid), body, url)

    /**
     * Only the expired check applies, so in a demo session with a token this post reaches the
     * server, with the longer read timeout.
     */
    suspend fun getAiPostResponseString(body: String, url: String): Response<String> =
        demoExpired(url) ?: post(api(currentZaaid(), readTimeoutSeconds = AI_READ_TIMEOUT_SECONDS), body, url)

    suspend fun getPutAPIResponseString(body: String, url: String): Response<String> =
        demoBlocked(url) ?: put(api(currentZaaid()), body, url)

    suspend fun getPutAPIResponseStringForUser(url: String, body: String, zuid: String?, zaaid: String?): Response<String> =
        demoBlocked(url) ?: put(api(zaaid, zuid), body, url)

    suspend fun getDeleteAPIResponseString(url: String): Response<String> =
        demoBlocked(url) ?: delete(api(currentZaaid()), url)

    /**
     * Same result as getDeleteAPIResponseString, including the demo block.
     */
    suspend fun getDeleteResponseString(url: String): Response<String>? = getDeleteAPIResponseString(url)
}
