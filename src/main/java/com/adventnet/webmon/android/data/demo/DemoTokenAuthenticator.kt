package com.adventnet.webmon.android.data.demo

import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.Route

/**
 * OkHttp authenticator that recovers from 401 `error_code=1120`
 * responses in demo mode by refreshing the demo token on
 * [DemoModeManager] and replaying the original request once.
 *
 * The refresh is awaited with `runBlocking`, since `authenticate`
 * must return the retried `Request` synchronously.
 */
class DemoTokenAuthenticator(
    private val demoModeManager: com.adventnet.webmon.android.data.demo.DemoModeManager,
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        // The retry header marks a replayed request, so a second 401 on it gives up instead of
        // refreshing again in a loop.
        if (alreadyRetried(response)) return null
        // Gate on demo mode first so live-mode sessions never get
        // their `1120` responses treated as demo-session-expired.
        if (!demoModeManager.isDemoMode()) return null
        if (!isTokenExpiredBody(response)) return null

        // A thrown exception and a failed refresh both return null, leaving the original 401 as
        // the response.
        val refreshResult = runCatching {
            runBlocking { demoModeManager.refreshToken() }
        }.getOrNull() ?: return null

        if (refreshResult.isFailure) return null
        val freshToken = demoModeManager.currentToken() ?: return null

        return response.request.newBuilder()
            .header("Authorization", freshToken)
            .header(RETRY_HEADER, "1")
            .build()
    }

    private fun alreadyRetried(response: Response): Boolean =
        response.request.header(RETRY_HEADER) != null

    private fun isTokenExpiredBody(response: Response): Boolean {
        if (response.code != 401) return false
        // Peek (not consume) so the body is still readable downstream
        // if we end up returning null (= propagate the original 401
        // to OkHttp for normal failure handling).
        val body = runCatching { response.peekBody(1024).string() }.getOrNull().orEmpty()
        // Only the first 1024 bytes are peeked, so a marker past them is missed; an unreadable
        // body reads as empty and never matches. The match needs the exact text, with no space
        // after the colon.
        return body.contains(""""error_code":1120""")
    }

    companion object {
        const val RETRY_HEADER = "X-Site24x7-Demo-Retry"
    }
}

/**
 * Builds a synthetic 498 error [retrofit2.Response] for [forUrl] that
 * marks the demo session as expired.
 */
fun demoSessionExpiredResponse(forUrl: String): retrofit2.Response<String> {
    val body = """{"error_code":-1,"message":"demo_session_expired"}"""
    val mediaType = "application/json".toMediaType()
    val okResponse = Response.Builder()
        .request(Request.Builder().url(forUrl).build())
        .protocol(Protocol.HTTP_1_1)
        .code(498)
        .message("Demo Session Expired")
        .header("X-Site24x7-Demo-Expired", "1")
        .body(ResponseBody.create(mediaType, body))
        .build()
    // Retrofit rejects a successful raw response here; code 498 keeps it an error.
    return retrofit2.Response.error(ResponseBody.create(mediaType, body), okResponse)
}
