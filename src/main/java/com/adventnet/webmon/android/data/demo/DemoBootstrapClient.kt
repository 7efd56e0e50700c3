/*
 * Fetches the demo account's bootstrap JSON and turns it into a DemoBootstrapResponse. fetch
 * builds an unauthenticated GET with its own OkHttp client, runs it on the IO dispatcher, checks
 * the HTTP status and only then parses the body with Gson. Network, HTTP-status and JSON-syntax
 * failures all surface as DemoBootstrapException. A companion singleton keeps one client per
 * process, bound to the application context.
 */
package com.adventnet.webmon.android.data.demo

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Bootstrap client for the demo account.
 *
 * CRITICAL CONSTRAINTS:
 * 1. Uses a plain OkHttp client without interceptors.
 * 2. GET https://www.talrazo.com/app/api/client_data/demo
 * 3. NO Authorization header.
 * 4. DEMO-labeled User-Agent.
 * 5. DISPATCHERS.IO for all network calls.
 * 6. Failure is surfaced as [DemoBootstrapException].
 */
class DemoBootstrapClient(
    private val appContext: Context,
) : DemoBootstrap {

    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .build()

    private val gson = Gson()

    override suspend fun fetch(): DemoBootstrapResponse =
        withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url("https://www.talrazo.com/app/api/client_data/demo")
                .get()
                .header("Accept", "application/json")
                .header("Referer", "https://www.talrazo.com/app/demo")
                .header("User-agent", demoUserAgent())
                .build()

            // IOException from the blocking execute, such as a timeout or refused connection, is
            // wrapped so callers handle one exception type; other exceptions propagate unchanged.
            val response = try {
                httpClient.newCall(request).execute()
            } catch (e: IOException) {
                throw DemoBootstrapException("Demo bootstrap network failure", e)
            }

            // use closes the response even when an exception is thrown inside the block; a null
            // body becomes an empty string, and only the first 200 characters go into the error
            // message.
            response.use { resp ->
                val body = resp.body?.string().orEmpty()
                if (!resp.isSuccessful) {
                    throw DemoBootstrapException(
                        "Demo bootstrap returned HTTP ${resp.code}: ${body.take(200)}",
                    )
                }
                try {
                    // Gson returns null for an empty body, which the elvis turns into an
                    // exception; a parsed object is returned without checking isSuccess().
                    gson.fromJson(body, DemoBootstrapResponse::class.java)
                        ?: throw DemoBootstrapException("Demo bootstrap returned empty/null JSON")
                } catch (e: JsonSyntaxException) {
                    throw DemoBootstrapException("Demo bootstrap response was not valid JSON", e)
                }
            }
        }

    private fun demoUserAgent(): String {
        val packageName = appContext.packageName
        // A lookup failure or null versionName leaves the version empty, so the agent still ends
        // in the demo-bootstrap suffix.
        val version = runCatching {
            appContext.packageManager.getPackageInfo(packageName, 0).versionName
        }.getOrNull().orEmpty()
        return "Site24x7-Android/$version (demo-bootstrap)"
    }

    companion object {
        @Volatile
        private var instance: DemoBootstrapClient? = null

        fun getInstance(context: Context): DemoBootstrapClient {
            // Double-checked locking: the unlocked read skips synchronization once set, and the
            // second check stops two racing threads from creating separate clients.
            return instance ?: synchronized(this) {
                instance ?: DemoBootstrapClient(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }
}
