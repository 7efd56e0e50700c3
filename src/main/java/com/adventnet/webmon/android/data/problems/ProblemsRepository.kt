/*
 * Fetches the problems list and smart groups with GET calls, and assigns a technician with a PUT,
 * returning every outcome as a ProblemsResult rather than throwing. Both reads go through the
 * private get helper. It checks connectivity before switching to IO, runs the request there and
 * passes a non-empty successful body to the caller's parser. Failures carry a message: the
 * no-internet string, an exception message, a no-data string, or text built from the error body.
 */
package com.adventnet.webmon.android.data.problems

import android.content.Context
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.ProblemDetail
import com.adventnet.webmon.android.data.model.ProblemSmartGroup
import com.adventnet.webmon.android.data.model.ProblemsMapper
import com.adventnet.webmon.android.data.network.RemoteDataSource
import com.adventnet.webmon.android.util.UrlUtils
import com.adventnet.webmon.android.util.checkMessage
import com.adventnet.webmon.android.util.getErrorMessage
import com.adventnet.webmon.android.util.isConnected
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Data source for problems list, smart groups and technician assignment.
 */
class ProblemsRepository(
    private val remoteDataSource: RemoteDataSource,
    private val urlUtils: UrlUtils,
    private val context: Context
) {

    suspend fun getProblemsList(domain: String, showAll: Boolean): ProblemsResult<List<ProblemDetail>> {
        val url = urlUtils.getProblemsListUrl(domain, isDefault = showAll)
        return get(url, "problems") { body -> ProblemsMapper.parseProblemsList(body) }
    }

    suspend fun getSmartGroups(showAll: Boolean): ProblemsResult<List<ProblemSmartGroup>> {
        val url = urlUtils.getProblemsSmartGroupsUrl(showAll)
        return get(url, "smart_groups") { body -> ProblemsMapper.parseSmartGroups(body) }
    }

    /**
     * Assign the given user as technician for the problem. Runs on IO; an empty [zuid] sends
     * technician_id 0.
     */
    suspend fun assignTechnician(problemId: String, startTime: String, zuid: String): ProblemsResult<Unit> {
        if (!context.isConnected()) return ProblemsResult.Failure(noInternet())
        return withContext(Dispatchers.IO) {
            val url = urlUtils.getProblemDetailsUrl(problemId, startTime)
            val req = JSONObject()
            if (zuid.isEmpty()) req.put("technician_id", 0) else req.put("technician_id", zuid)
            // An exception from the PUT is swallowed into null, which later yields a Failure built
            // by getErrorMessage from a null payload.
            val requestBody = try {
                remoteDataSource.getPutAPIResponseString(req.toString(), url)
            } catch (e: Exception) {
                null
            }
            // The error body is read only for unsuccessful responses. Otherwise errorPayload stays
            // null and the success body becomes the error source.
            val errorPayload = requestBody?.takeIf { !it.isSuccessful }?.errorBody()?.string()
            val successBody = requestBody?.body()
            val finalDomain = urlUtils.getBaseDomain()
            val statusCode = requestBody?.code()
            // A null or empty body counts as success. Otherwise the body must parse as JSON and
            // pass checkMessage; a body that fails to parse hands null to checkMessage.
            val isSuccess = successBody.isNullOrEmpty() ||
                checkMessage(runCatching { JSONObject(successBody) }.getOrNull())
            if (requestBody != null && requestBody.isSuccessful && isSuccess) {
                ProblemsResult.Success(Unit)
            } else {
                ProblemsResult.Failure(getErrorMessage(errorPayload ?: successBody, context))
            }
        }
    }

    private suspend fun <T> get(
        url: String,
        tag: String,
        parse: (String) -> T
    ): ProblemsResult<T> {
        if (!context.isConnected()) {
            return ProblemsResult.Failure(noInternet())
        }
        return withContext(Dispatchers.IO) {
            var failure: Exception? = null
            // A thrown exception is kept so that its message, which may be null, is reported ahead
            // of every other case.
            val resp = try {
                remoteDataSource.getResponseString(url)
            } catch (e: Exception) {
                failure = e
                null
            }
            // Unsuccessful responses leave body null and fall through to the error-body branch.
            val body: String? = resp?.takeIf { it.isSuccessful }?.body()
            val finalDomain = urlUtils.getBaseDomain()
            val statusCode = resp?.code()
            when {
                failure != null -> ProblemsResult.Failure(failure.message)
                resp == null -> ProblemsResult.Failure(context.getString(R.string.s247_common_no_data_available))
                // Parser exceptions are caught, so malformed content becomes a Failure instead of
                // escaping the coroutine.
                !body.isNullOrEmpty() -> try {
                    ProblemsResult.Success(parse(body))
                } catch (e: Exception) {
                    ProblemsResult.Failure(e.message)
                }
                else -> ProblemsResult.Failure(getErrorMessage(resp.errorBody()?.string(), context))
            }
        }
    }

    private fun noInternet(): String = context.getString(R.string.s247_common_no_internet_connection)
}
