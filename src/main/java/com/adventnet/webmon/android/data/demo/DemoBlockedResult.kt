package com.adventnet.webmon.android.data.demo

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

/**
 * Synthetic blocked result used when a call is rejected on the client
 * before it reaches the network.
 */
const val DEMO_BLOCKED_HTTP_CODE = 499

const val DEMO_BLOCKED_HEADER = "X-Site24x7-Demo-Blocked"

const val DEMO_BLOCKED_BODY =
    """{"error_code":-1,"message":"demo_read_only"}"""

/**
 * Builds the synthetic Retrofit2 Response for a client-side blocked call.
 */
fun demoBlockedResponse(forUrl: String): Response<String> {
    val rawBody = DEMO_BLOCKED_BODY.toResponseBody("application/json".toMediaType())
    val response = okhttp3.Response.Builder()
        .request(Request.Builder().url(forUrl).build())
        .protocol(Protocol.HTTP_1_1)
        .code(DEMO_BLOCKED_HTTP_CODE)
        .message("Demo Read-Only")
        .header(DEMO_BLOCKED_HEADER, "1")
        .body(rawBody)
        .build()
    // Response.error rejects a successful raw response. 499 is not 2xx, so it is accepted, and the
    // separate body is what errorBody() returns.
    return Response.error(DEMO_BLOCKED_BODY.toResponseBody("application/json".toMediaType()), response)
}

/** True when this response was produced by the client-side demo block. */
fun Response<*>.isDemoBlocked(): Boolean =
    raw().header(DEMO_BLOCKED_HEADER) == "1"

/** Backend error code for a demo scope denial. */
const val DEMO_BACKEND_SCOPE_BLOCKED_CODE = 1121

/** Backend error code for demo token expiration. */
const val DEMO_BACKEND_TOKEN_EXPIRED_CODE = 1120

/**
 * Detects a backend demo scope denial (error code 1121).
 */
fun Response<*>.isBackendScopeRejected(): Boolean = hasBackendErrorCode(DEMO_BACKEND_SCOPE_BLOCKED_CODE)

/**
 * Detects a demo token expiration (error code 1120).
 */
fun Response<*>.isDemoTokenExpired(): Boolean = hasBackendErrorCode(DEMO_BACKEND_TOKEN_EXPIRED_CODE)

private fun Response<*>.hasBackendErrorCode(errorCode: Int): Boolean {
    if (code() != 401) return false
    // Peeking errorBody() copies at most 1024 bytes without consuming it, so callers can still read
    // errorBody(). A read failure yields an empty string and so false.
    val bodyText = runCatching {
        errorBody()?.source()?.peek()?.let { src ->
            src.request(1024)
            src.readUtf8(minOf(src.buffer.size, 1024L))
        }
    }.getOrNull().orEmpty()
    // This is an exact substring match, so a space after the colon would not match.
    return bodyText.contains("\"error_code\":$errorCode")
}

/** Convenience: a response is "in-app blocked" if the client block or the backend scope rejected it. */
fun Response<*>.isAnyDemoBlock(): Boolean =
    isDemoBlocked() || isBackendScopeRejected()
