package com.adventnet.webmon.android.data.zia

import android.content.Context
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.ZiaAgent
import com.adventnet.webmon.android.data.model.ZiaBootstrap
import com.adventnet.webmon.android.data.model.ZiaChatResponse
import com.adventnet.webmon.android.data.model.ZiaMapper
import com.adventnet.webmon.android.data.model.ZiaModel
import com.adventnet.webmon.android.data.model.ZiaModelCatalog
import com.adventnet.webmon.android.data.model.ZiaMonitorRef
import com.adventnet.webmon.android.data.model.ZiaMonitorsResponse
import com.adventnet.webmon.android.data.model.ZiaReply
import com.adventnet.webmon.android.data.model.ZiaProgress
import com.adventnet.webmon.android.data.model.ZiaSession
import com.adventnet.webmon.android.data.model.ZiaSessionHistory
import com.adventnet.webmon.android.data.model.ZiaSessionMessagesResponse
import com.adventnet.webmon.android.data.model.ZiaSessionsResponse
import com.adventnet.webmon.android.data.model.ZiaWorkflowsResponse
import com.adventnet.webmon.android.data.network.RemoteDataSource
import com.adventnet.webmon.android.util.getErrorMessage
import com.adventnet.webmon.android.util.isConnected
import com.adventnet.webmon.android.util.UrlUtils
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.net.SocketTimeoutException

class ZiaRepository(
    private val remoteDataSource: RemoteDataSource,
    private val urlUtils: UrlUtils,
    private val context: Context
) {
    private companion object {
        private const val LOG_CHUNK = 3000
        // `agent_type: 6` accompanies the default `general_agent_v2`; a selected
        // agent uses 3 plus its real id/`is_global`.
        private const val GENERAL_AGENT_TYPE = 6
        private const val SELECTED_AGENT_TYPE = 3
        private const val DEFAULT_AGENT_ID = "general_agent_v2"

        private const val TAG = "ZiaHttp"

        // Status code of a POST response that triggers recovery of a dropped answer.
        private const val NETWORK_FAILURE_CODE = 999

        // How long (counting only connected polls) we poll the session history for an answer.
        private const val RECOVERY_WINDOW_MS = 3 * 60 * 1000L

        // Hard wall-clock ceiling on recovery polling.
        private const val RECOVERY_MAX_WAIT_MS = 15 * 60 * 1000L
        private const val RECOVERY_POLL_MS = 4_000L

        // Cap on how many monitors are shown as mention suggestions.
        private const val MENTION_LIMIT = 25

        private const val ROLE_USER = "user"
        private const val ROLE_ASSISTANT = "assistant"

        // Used when the bootstrap yields no models — keeps the screen usable.
        private val FALLBACK_MODEL = ZiaModel("0", "Zia", "Zia", service = "ZKS")
    }

    /**
     * Set only by searchMonitors.
     */
    private var monitorCache: List<ZiaMonitorRef>? = null

    /**
     * The model catalog (the picker list + the backend's current default). Falls back
     * to a single model so the screen still works if the bootstrap can't be loaded.
     */
    suspend fun getModels(): ZiaModelCatalog = withContext(Dispatchers.IO) {
        val body = get(urlUtils.getZiaBootstrap())
        val bootstrap = body?.let { runCatching { Gson().fromJson(it, ZiaBootstrap::class.java) }.getOrNull() }
        val catalog = ZiaMapper.parseModelCatalog(bootstrap)
        // A failed fetch or parse reaches the mapper as null; any empty result is replaced by the
        // single fallback model.
        if (catalog.models.isEmpty()) catalog.copy(models = listOf(FALLBACK_MODEL)) else catalog
    }

    /**
     * Sends one turn. [sessionId] is `null` for the very first message; subsequent
     * turns pass the id from [ZiaReply.sessionId]. [approve] and [resourceId] are sent
     * only when set. Errors are returned as [ZiaResult.Failure].
     */
    suspend fun sendQuestion(
        question: String,
        model: ZiaModel,
        sessionId: String?,
        queryId: String,
        agent: ZiaAgent?,
        approve: Boolean? = null,
        resourceId: String? = null
    ): ZiaResult<ZiaReply> = withContext(Dispatchers.IO) {
        // Fail fast offline rather than waiting out the timeout.
        if (!context.isConnected()) {
            return@withContext ZiaResult.Failure(
                context.getString(R.string.s247_common_no_internet_connection)
            )
        }
        val path = chatPath(sessionId)
        val body = JSONObject().apply {
            put("message", question)
            put("query_id", queryId)
            put("model", model.id)
            put("service", model.service)
            // An empty vendor is left out of the request instead of being sent as "".
            model.vendor.takeIf { it.isNotEmpty() }?.let { put("vendor", it) }
            for ((k, v) in requestMetadata(agent)) put(k, v)
            // approve is sent only when non-null, so an explicit false is sent as false rather
            // than omitted.
            if (approve != null) put("approve", approve)
            resourceId?.takeIf { it.isNotEmpty() }?.let { put("resource_id", it) }
        }.toString()
        val reply = try {
            post(path, body, question, queryId, sessionId, resourceId)
        } catch (e: SocketTimeoutException) {
            return@withContext ZiaResult.Failure(context.getString(R.string.s247_zia_timed_out))
        } catch (e: Exception) {
            // localizedMessage may be null, giving a failure with no message; the
            // IllegalStateExceptions from post carry readable text.
            return@withContext ZiaResult.Failure(e.localizedMessage)
        }
        parseChatReply(reply)
    }

    private fun parseChatReply(body: String): ZiaResult<ZiaReply> {
        // The envelope's `data` is the reply; a title, an answer body or a chart is enough.
        val response = runCatching { Gson().fromJson(body, ZiaChatResponse::class.java) }.getOrNull()
            ?: return ZiaResult.Failure(null)
        val data = response.data
        val answer = data?.response
        val reply = ZiaReply(
            sessionId = data?.sessionId?.takeIf { it.isNotEmpty() },
            title = answer?.title.orEmpty(),
            body = answer?.summary?.takeIf { it.isNotEmpty() } ?: data?.content.orEmpty(),
            charts = ZiaMapper.parseCharts(data?.chartData),
            links = answer?.externalLinks?.links.orEmpty(),
            linksTitle = answer?.externalLinks?.title.orEmpty(),
            suggestions = answer?.nextQuestion.orEmpty(),
            progress = ZiaMapper.parseProgress(data?.progress),
            approvalRequired = data?.approvalRequired == true
        )
        // A reply with no title, body or chart is treated as a failure with the server's message,
        // which may be null.
        return if (reply.title.isEmpty() && reply.body.isEmpty() && reply.charts.isEmpty()) {
            ZiaResult.Failure(response.message)
        } else {
            ZiaResult.Success(reply)
        }
    }

    /** The live progress of an in-flight query. */
    fun liveProgress(queryId: String, sessionId: String?): Flow<ZiaProgress> =
        ZiaWmsClient.progressFor(queryId, sessionId)

    /**
     * The agents for the picker, keeping only those with an id and a name.
     * Fails if the endpoint is unreachable or the response can't be parsed.
     */
    suspend fun getAgents(): ZiaResult<List<ZiaAgent>> = withContext(Dispatchers.IO) {
        val body = get(urlUtils.getZiaWorkflows())
            ?: return@withContext ZiaResult.Failure(null)
        val response = runCatching { Gson().fromJson(body, ZiaWorkflowsResponse::class.java) }.getOrNull()
            ?: return@withContext ZiaResult.Failure(null)
        ZiaResult.Success(
            response.data.filter { it.id.isNotEmpty() && it.name.isNotBlank() }
        )
    }

    /**
     * Past chat sessions, newest first. [autonomous] picks the autonomous sessions;
     * otherwise the conversational sessions.
     * An unparseable response fails (so a silent empty can't look like "no history").
     */
    suspend fun getSessions(autonomous: Boolean): ZiaResult<List<ZiaSession>> =
        withContext(Dispatchers.IO) {
            val body = get(
                if (autonomous) urlUtils.getZiaAutonomousSessions() else urlUtils.getZiaSessions()
            ) ?: return@withContext ZiaResult.Failure(null)
            val response = runCatching { Gson().fromJson(body, ZiaSessionsResponse::class.java) }.getOrNull()
                ?: return@withContext ZiaResult.Failure(null)
            ZiaResult.Success(
                (response.data?.sessions.orEmpty())
                    .filter { it.sessionId.isNotEmpty() }
                    .sortedByDescending { it.lastActivity }
            )
        }

    /** A past session's messages, with its status and agent id. */
    suspend fun getSessionMessages(
        sessionId: String,
        sessionType: Int,
        resourceId: String?
    ): ZiaResult<ZiaSessionHistory> = withContext(Dispatchers.IO) {
        // Fail fast offline rather than stall the open-session spinner on the timeout.
        if (!context.isConnected()) {
            return@withContext ZiaResult.Failure(
                context.getString(R.string.s247_common_no_internet_connection)
            )
        }
        val path = urlUtils.getZiaSessionMessages(sessionId, sessionType, resourceId)
        val response = try {
            // This calls the data source directly instead of get() so the exception text and error
            // body can be shown.
            remoteDataSource.getResponseString(path)
        } catch (e: Exception) {
            return@withContext ZiaResult.Failure(getErrorMessage(e.message, context))
        }
        val body = response.body() ?: return@withContext ZiaResult.Failure(
            getErrorMessage(response.errorBody()?.string(), context)
        )
        val parsed = runCatching { Gson().fromJson(body, ZiaSessionMessagesResponse::class.java) }.getOrNull()
            ?: return@withContext ZiaResult.Failure(null)
        ZiaResult.Success(
            ZiaSessionHistory(
                messages = parsed.data?.messages.orEmpty(),
                sessionStatus = parsed.data?.sessionMeta?.sessionStatus,
                agentId = parsed.data?.sessionMeta?.agentId?.takeIf { it.isNotEmpty() }
            )
        )
    }

    /**
     * Polls the session history until the assistant reply to [question] lands.
     * Fails with "taking longer than expected" when polling times out.
     */
    suspend fun awaitRunningAnswer(
        sessionId: String,
        question: String,
        resourceId: String?
    ): ZiaResult<ZiaReply> = withContext(Dispatchers.IO) {
        // Null means both polling limits expired without an answer.
        val body = pollForAnswer(sessionId, question, resourceId)
            ?: return@withContext ZiaResult.Failure(
                context.getString(R.string.s247_zia_taking_longer)
            )
        parseChatReply(body)
    }

    /** The live progress of a query addressed by its session id. */
    fun liveProgressForSession(sessionId: String): Flow<ZiaProgress> =
        ZiaWmsClient.progressForSession(sessionId)

    /** Monitors matching [query] (empty = the first [MENTION_LIMIT]) for the `#` picker. */
    suspend fun searchMonitors(query: String): List<ZiaMonitorRef> = withContext(Dispatchers.IO) {
        // Only a successfully parsed, non-null list is cached. Every failure returns empty without
        // caching, so the next call fetches again. Once set, the list is kept for this
        // repository's lifetime.
        val all = monitorCache ?: run {
            val body = get(urlUtils.getZiaMentionMonitors())
                ?: return@withContext emptyList()
            val parsed = runCatching { Gson().fromJson(body, ZiaMonitorsResponse::class.java) }.getOrNull()
                ?: return@withContext emptyList()
            (parsed.data ?: return@withContext emptyList()).also { monitorCache = it }
        }
        // Both branches are capped at MENTION_LIMIT; a non-blank query matches a case-insensitive
        // substring of the name.
        if (query.isBlank()) all.take(MENTION_LIMIT)
        else all.filter { it.name.contains(query, ignoreCase = true) }.take(MENTION_LIMIT)
    }

    /**
     * Every Throwable and every null body collapse to null, so callers cannot tell a failed
     * request from an empty one.
     */
    private suspend fun get(path: String): String? = try {
        remoteDataSource.getResponseString(path).body()
    } catch (_: Throwable) {
        null
    }

    /**
     * POSTs through the AI-backend-routed path. A [NETWORK_FAILURE_CODE] response
     * without a body is recovered from the session history; any other failure throws
     * with a readable message.
     */
    private suspend fun post(
        path: String,
        body: String,
        question: String,
        queryId: String,
        sessionId: String?,
        resourceId: String?
    ): String {
        val response = remoteDataSource.getAiPostResponseString(body, path)
        val responseBody = response.body()
        // Any body is returned as the answer; the status code is checked only when the body is
        // null.
        if (responseBody != null) return responseBody
        // The connection dropped, but the backend may still produce the answer:
        // poll the session history to re-locate it rather than showing an error.
        if (response.code() == NETWORK_FAILURE_CODE) {
            // Null here means no session id was known or polling gave up; both surface as the
            // connection-lost message.
            val recovered = recoverDroppedAnswer(question, queryId, sessionId, resourceId)
                ?: throw IllegalStateException(
                    context.getString(R.string.s247_zia_connection_lost)
                )
            return recovered
        }
        // Every other bodiless response fails with the server's message, the raw error text, or a
        // generic string.
        throw IllegalStateException(readableError(response.errorBody()?.string()))
    }

    /** `/chat/response`, or `/chat/{session_id}/response` for a follow-up. */
    private fun chatPath(sessionId: String?): String {
        val base = urlUtils.getChatResponse()
        val id = sessionId?.takeIf { it.isNotEmpty() } ?: return base
        // With a session id, the id is inserted before the last path segment: ".../chat/response"
        // becomes ".../chat/abc/response". With no slash, or only a leading one (idx <= 0), the
        // base is used unchanged.
        val idx = base.lastIndexOf('/')
        if (idx <= 0) return base
        return base.substring(0, idx) + "/" + id + base.substring(idx)
    }

    /**
     * After a dropped connection, re-locates the answer from the session it belongs to
     * (the known [sessionId], or the one learned for [queryId]). Null if no session is known.
     */
    private suspend fun recoverDroppedAnswer(
        question: String,
        queryId: String,
        sessionId: String?,
        resourceId: String?
    ): String? {
        // With neither a known session id nor one found for queryId, there is nothing to poll and
        // recovery gives up at once.
        val groundedSession = sessionId ?: ZiaWmsClient.sessionIdFor(queryId) ?: return null
        return pollForAnswer(groundedSession, question, resourceId)
    }

    /**
     * Polls the session history for the reply after [question], every [RECOVERY_POLL_MS].
     * Gives up (null) after [RECOVERY_WINDOW_MS] of connected polling or once
     * [RECOVERY_MAX_WAIT_MS] has passed. The answer is wrapped in the chat envelope.
     */
    private suspend fun pollForAnswer(
        sessionId: String,
        question: String,
        resourceId: String?
    ): String? {
        val deadline = System.currentTimeMillis() + RECOVERY_MAX_WAIT_MS
        var elapsed = 0L
        while (true) {
            // Two limits apply. elapsed counts only connected polls, so 180000 / 4000 gives 45
            // history fetches at most, while the wall-clock deadline (15 min) stops polling that
            // stays offline. Both are checked before each delay, so the first fetch happens 4 s
            // in.
            if (elapsed >= RECOVERY_WINDOW_MS || System.currentTimeMillis() >= deadline) return null
            delay(RECOVERY_POLL_MS)
            // Offline polls don't count against the window; only the ceiling applies.
            if (!context.isConnected()) continue
            // Only connected polls are added, matching the comment above.
            elapsed += RECOVERY_POLL_MS
            val hasResource = !resourceId.isNullOrEmpty()
            // Resource-scoped sessions are fetched with type 1 and the resource id; all others
            // with type 0 and no id.
            val sessionType = if (hasResource) 1 else 0
            val historyPath = urlUtils.getZiaSessionMessages(
                sessionId, sessionType, if (hasResource) resourceId else null
            )
            val history = get(historyPath)
            val reply = history?.let { answerAfter(it, question.trim()) } ?: continue
            // The reply is wrapped in the same code/message/data envelope a POST returns, so
            // parseChatReply handles both alike. session_id is added to data so the reply carries
            // the session it was found in.
            return JSONObject()
                .put("code", 0)
                .put("message", "success")
                .put("data", reply.put("session_id", sessionId))
                .toString()
        }
    }

    /**
     * Finds the last user turn whose text equals [question] and returns the first
     * non-empty assistant reply after it (content, charts and progress), or null.
     */
    private fun answerAfter(history: String, question: String): JSONObject? {
        val messages = runCatching {
            JSONObject(history).optJSONObject("data")?.optJSONArray("messages")
        }.getOrNull() ?: return null
        // The loop keeps overwriting userIndex, so the last matching user turn wins. A question
        // asked twice in one session is matched to its latest ask, not to the earlier answer.
        var userIndex = -1
        for (i in 0 until messages.length()) {
            val message = messages.optJSONObject(i)
            if (message != null && message.optString("role").equals(ROLE_USER, ignoreCase = true)) {
                // The match is exact and case-sensitive after trimming both sides; any other edit
                // to the text misses and polling continues.
                if (message.optString("content").trim() == question) {
                    userIndex = i
                }
            }
        }
        if (userIndex < 0) return null
        // Assistant messages with blank content and no charts are skipped, and the scan continues
        // to a later assistant message. Only the first one with content or a non-empty chart array
        // is returned.
        for (i in userIndex + 1 until messages.length()) {
            val message = messages.optJSONObject(i)
            if (message != null && message.optString("role").equals(ROLE_ASSISTANT, ignoreCase = true)) {
                val content = message.optString("content")
                // `chart_data` may arrive as an array or as a JSON string.
                val charts = when (val raw = message.opt("chart_data")) {
                    is JSONArray -> raw
                    is String -> runCatching { JSONArray(raw) }.getOrNull()
                    else -> null
                }
                if (content.isNotBlank() || (charts != null && charts.length() != 0)) {
                    val answer = JSONObject()
                    answer.put("content", content)
                    if (charts != null) {
                        answer.put("chart_data", charts)
                    }
                    val progress = message.opt("progress")
                    if (progress != null) {
                        // progress is stored as its string form whatever its JSON type.
                        answer.put("progress", progress.toString())
                    }
                    return answer
                }
            }
        }
        return null
    }

    /** Distills a failed request body to a readable message. */
    private fun readableError(raw: String?): String {
        // Blank error bodies get the generic message. A JSON body with a non-blank "message"
        // yields that text, and anything else is returned raw.
        if (raw.isNullOrBlank()) return context.getString(R.string.s247_zia_something_went_wrong)
        val message = runCatching { JSONObject(raw).optString("message") }.getOrNull()
            ?.takeIf { it.isNotBlank() }
        return message ?: raw
    }

    /** The agent fields (the general agent when none is selected) plus an empty `metainfo`. */
    private fun requestMetadata(agent: ZiaAgent?): Map<String, Any> =
        mapOf(
            "agent_id" to (agent?.id ?: DEFAULT_AGENT_ID),
            "agent_type" to (if (agent == null) GENERAL_AGENT_TYPE else SELECTED_AGENT_TYPE),
            "is_global" to (agent?.isGlobal == true),
            "metainfo" to ""
        )
}
