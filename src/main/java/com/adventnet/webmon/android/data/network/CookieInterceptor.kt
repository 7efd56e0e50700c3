/*
 * Adds authentication headers to each request passing through this interceptor, and turns any
 * exception into a response instead of throwing it. The Authorization value comes from the
 * authentication helper for zuid. When that value is null, the request goes through unchanged.
 * Callers then see every failure as a response with code 999 whose message is readable text.
 */
package com.adventnet.webmon.android.data.network

import com.adventnet.webmon.android.util.UrlUtils
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.http2.ConnectionShutdownException

internal class CookieInterceptor(
    val zaaid: String?,
    val urlUtils: UrlUtils,
    val authenticationHelper: AuthenticationHelper,
    val zuid: String? = null
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            // This call sits inside the try, so a failure while fetching the header also ends up
            // as the synthetic response.
            val authHeader = authenticationHelper.getAuthorizationHeaderForUser(zuid)
            val request = chain.request()
            val newRequest = if (authHeader != null) {
                if (zaaid != null) {
                    // header() replaces any existing value with the same name, so a Cookie header
                    // already on the request is overwritten by the zaaid cookie.
                    request.newBuilder()
                        .header("Cookie", "zaaid=$zaaid")
                        .header("User-agent", urlUtils.getHeaderInfo())
                        .header("Authorization", authHeader)
                        .build()
                } else {
                    request.newBuilder()
                        .header("User-agent", urlUtils.getHeaderInfo())
                        .header("Authorization", authHeader)
                        .build()
                }
            } else {
                request
            }
            chain.proceed(newRequest)
        } catch (e: Exception) {
            e.printStackTrace()
            // Order matters: SocketTimeoutException, UnknownHostException and
            // ConnectionShutdownException are all IOException subclasses, so they must be tested
            // before the generic IOException branch. A null message becomes the text "null".
            val msg = when (e) {
                is SocketTimeoutException -> "Timeout - Please check your internet connection"
                is UnknownHostException -> "Unable to make a connection. Please check your internet"
                is ConnectionShutdownException -> "Connection shutdown. Please check your internet"
                is IOException -> "Server is unreachable, please try again later."
                is IllegalStateException -> e.message.toString()
                else -> e.message.toString()
            }
            // Failures are reported as a synthetic response with code 999 instead of being thrown
            Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(999)
                .message(msg)
                .body("{${e}}".toResponseBody(null))
                .build()
        }
    }
}
