/*
 * Routes Glide's URL image loads through a custom OkHttp client. Each request gets a user agent,
 * an authorization header and, when a stored id exists, a cookie. The client is built lazily on
 * first use, and it reads the id from preferences at that moment. The interceptor fetches an
 * access token synchronously for every request and blocks the loader thread until that token
 * arrives.
 */
package com.adventnet.webmon.android.util

import android.content.Context

import com.adventnet.webmon.android.AppDelegate
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.GlideModule

import java.io.InputStream
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import com.adventnet.webmon.android.util.ZGeneralUtils.INSTANCE as ZGeneralUtils
import com.adventnet.webmon.android.util.ZPreferenceUtil.INSTANCE as ZPreferenceUtil

class CustomGlideModule : GlideModule {

    override fun applyOptions(context: Context, builder: GlideBuilder) {

    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {

        // Replacing the GlideUrl-to-InputStream loader sends every network image load through the
        // client below instead of Glide's default fetcher.
        registry.replace(GlideUrl::class.java, InputStream::class.java,
                OkHttpUrlLoader.Factory(okHttpClient))

    }

    /**
     * Prefers the msp id and falls back to the other stored id. Both are read only once, so later
     * preference changes do not reach the cookie.
     */
    private val okHttpClient: OkHttpClient by lazy {
        val zaaid = ZPreferenceUtil.getMsp_zaaid(AppDelegate.instance)
                ?: ZPreferenceUtil.getzaaid(AppDelegate.instance)

        OkHttpClient.Builder().apply {
            // All three timeouts are set to 30 seconds.
            addInterceptor(CookieInterceptor(zaaid))
            writeTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            connectTimeout(30, TimeUnit.SECONDS)
        }.build()
    }

    internal class CookieInterceptor(var zaaid: String?) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            val authenticationHelper = AuthenticationHelper()

            // When an id exists the cookie is added as well; header() replaces any header of the
            // same name already on the request.
            if (zaaid != null) {
                val request = original.newBuilder()
                        .header(Constants.cookie, Constants.mspZaaidEquals + zaaid!!)
                        .header(Constants.userAgent, ZGeneralUtils.getHeaderInfo())
                        .header(Constants.authorization, authenticationHelper.getAccessTokenOrError().blockingGet())
                        .build()
                return chain.proceed(request)

            } else {
                val request = original.newBuilder()
                        .header(Constants.userAgent, ZGeneralUtils.getHeaderInfo())
                        .header(Constants.authorization, authenticationHelper.getAccessTokenOrError().blockingGet())
                        .build()
                return chain.proceed(request)
            }
        }
    }
}
