package com.adventnet.webmon.android.data.zia

import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.demo.DemoModeManager
import com.adventnet.webmon.android.data.model.ZiaMapper
import com.adventnet.webmon.android.data.model.ZiaProgress
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.IAMTokenCallback
import com.zoho.messenger.api.PEXLibrary
import com.zoho.messenger.api.ZohoMessenger
import com.zoho.messenger.api.config.WmsConfig
import com.zoho.messenger.api.handler.ConnectionHandler
import com.zoho.messenger.api.handler.MessageHandler
import com.zoho.wms.common.WmsService
import com.zoho.wms.common.pex.credentials.OauthToken
import java.util.Hashtable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Long-lived WMS connection used for live query progress.
 *
 * `agent_progress` pushes arrive over it and are published on [events], keyed by `query_id`.
 */
object ZiaWmsClient {

    private const val US_WMS_DOMAIN = "zoho.com"
    private const val US_SITE_DOMAIN = "talrazo.com"
    private const val US_WMS_SUB_DOMAIN = "us4-wms"
    private const val LOCAL_WMS_DOMAIN = "devmessaging.example"
    private const val LOCAL_SITE_DOMAIN = "devportal.example"
    // Sub-domain used with the local endpoint.
    private const val DEBUG_SUB_DOMAIN = "wms"
    /** Method name of the progress payloads pushed over WMS. */
    private const val METHOD_AGENT_PROGRESS = "agent_progress"
    const val TAG = "ZiaWms"

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope and every later connect.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * With no replay, a push emitted while nothing collects is dropped. The 64 extra slots only
     * absorb bursts for slow collectors, because tryEmit never suspends and returns false once
     * they are full.
     */
    private val _events = MutableSharedFlow<WmsAgentProgress>(extraBufferCapacity = 64)

    /**
     * Maps `query_id` -> `sessionId` for the most recent queries (at most 32), so pushes that carry only a
     * `sessionId` can be tied to their query.
     */
    private val sessionsByQuery = object : LinkedHashMap<String, String>() {
        // LinkedHashMap keeps insertion order here, so the 33rd distinct query_id evicts the
        // oldest one inserted. Re-putting an existing key keeps its original position.
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, String>?) = size > 32
    }

    /** Every parsed `agent_progress` push; collect in [progressFor]. */
    val events: SharedFlow<WmsAgentProgress> = _events

    /** Progress for a specific query. Collect it while the query is in flight. */
    fun progressFor(queryId: String, sessionId: String? = null): Flow<ZiaProgress> = flow {
        // An empty sessionId counts as unknown, the same as null.
        var knownSession = sessionId?.takeIf { it.isNotEmpty() }
        // events never completes, so this runs until the collector cancels. onCompletion then
        // fires on that cancellation.
        events.collect { wms ->
            val match = when {
                // The non-empty check keeps a push without query_id from matching a caller that
                // passed an empty queryId.
                wms.queryId.isNotEmpty() && wms.queryId == queryId -> {
                    // Learn the session from the first push that matches by query_id.
                    if (knownSession == null && wms.sessionId.isNotEmpty()) knownSession = wms.sessionId
                    "query_id match"
                }
                // Session fallback only when the push has no query_id.
                wms.queryId.isEmpty() && knownSession != null && wms.sessionId == knownSession -> "session match"
                else -> null
            }
            if (match != null) {
                debugLog("✔ showing progress for $queryId: $match")
                emit(wms.progress)
            } else {
                debugLog("✘ ignored push query_id=${wms.queryId} sessionId=${wms.sessionId} — waiting for query_id=$queryId sessionId=$knownSession")
            }
        }
    }.onStart {
        debugLog("listening for $queryId (sessionId=$sessionId)")
    }.onCompletion {
        debugLog("stopped listening for $queryId — response arrived")
    }

    /**
     * Progress that arrived for a known WMS [sessionId] — works even when the push only carries a
     * `sessionId`.
     */
    fun progressForSession(sessionId: String): Flow<ZiaProgress> = flow {
        // This matches on sessionId alone, whatever query_id the push carries.
        events.collect { wms ->
            if (wms.sessionId == sessionId) emit(wms.progress)
        }
    }.onStart {
        debugLog("listening for session $sessionId")
    }.onCompletion {
        debugLog("stopped listening for session $sessionId")
    }

    /** Maps the app's base domain to a WMS endpoint, or null when there is none. */
    private fun debugSiteEndpoint(context: android.content.Context): WmsEndpoint? {
        val baseDomain = InstanceClass(context).urlUtils.baseDomain.orEmpty()
        // Parse the host with Uri, falling back to a plain split of the URL.
        val host = runCatching { android.net.Uri.parse(baseDomain).host }.getOrNull()
            ?: baseDomain.substringAfter("://").substringBefore('/')
        val parts = host.split('.').filter { it.isNotEmpty() }
        // A single label such as "localhost" cannot name a data centre.
        if (parts.size < 2) {
            debugLog("No WMS endpoint: cannot read a domain from base domain '$baseDomain'")
            return null
        }
        val dataCenter = (if (parts.size > 2) parts.drop(1) else parts).joinToString(".")   // drop the leftmost label
        val endpoint = when {
            dataCenter == LOCAL_SITE_DOMAIN -> WmsEndpoint(LOCAL_WMS_DOMAIN, DEBUG_SUB_DOMAIN)
            dataCenter == US_SITE_DOMAIN -> WmsEndpoint(US_WMS_DOMAIN, US_WMS_SUB_DOMAIN)
            else -> null
        }
        if (endpoint == null) debugLog("No WMS endpoint for $dataCenter in release") else debugLog("Using DEBUG endpoint derived from base domain $baseDomain: $endpoint")
        return endpoint
    }

    /** Resolves the user's WMS endpoint, or null when it can't be determined. Replaceable. */
    var endpointProvider: suspend (android.content.Context) -> WmsEndpoint? = { debugSiteEndpoint(it) }

    /** WebSocket sessionId assigned to a query, if its push has already been observed. */
    fun sessionIdFor(queryId: String): String? = synchronized(sessionsByQuery) { sessionsByQuery[queryId] }

    @Volatile private var connectedZuid: String? = null
    @Volatile private var connectedEndpoint: WmsEndpoint? = null
    @Volatile private var appContext: android.content.Context? = null

    /** Opens the WMS connection for the signed-in user once; no-op if already connected. */
    fun connect(context: android.content.Context) {
        debugLog("connect() requested")
        val app = context.applicationContext
        appContext = app
        // appContext is stored before the early returns, so the AUTH_FAILED handler has a context
        // whenever connect() has been called.
        if (DemoModeManager.getInstance(app).isDemoMode()) return debugLog("skip: demo mode")
        val sdk = IAMOAuth2SDK.getInstance(app)
        if (!sdk.isUserSignedIn) return debugLog("skip: user not signed in")
        val zuid = sdk.currentUser?.zuid ?: return debugLog("skip: no zuid for current user")
        // This only skips when the same user is recorded and the library still reports that user
        // as connected. Otherwise a new open is attempted.
        if (connectedZuid == zuid && PEXLibrary.isConnected(zuid)) return debugLog("skip: already connected for zuid $zuid")

        scope.launch {
            // The provider is replaceable, so a throwing one is treated the same as a null
            // endpoint.
            val endpoint = runCatching { endpointProvider(app) }
                .onFailure { debugLog("endpoint lookup failed: ${it.message}") }
                .getOrNull()
            if (endpoint == null) {
                debugLog("STOP: no WMS endpoint — live progress disabled, chat still works")
                return@launch
            }
            debugLog("fetching WMS token for zuid $zuid")
            fetchWmsToken(app) { token ->
                debugLog("WMS token received (expiresIn=${token.expiresIn}, scopes=${sdk.currentUser?.currScopes})")
                // Relaunched so that open runs on the IO scope, whatever thread delivers the token
                // callback.
                scope.launch { open(app, zuid, endpoint, token) }
            }
        }
    }

    fun disconnect() {
        val zuid = connectedZuid ?: return debugLog("disconnect(): nothing connected")
        // Cleared before the library call, so the state reads as disconnected even when
        // PEXLibrary.disconnect throws.
        connectedZuid = null
        debugLog("disconnect() zuid $zuid")
        runCatching { PEXLibrary.disconnect(zuid) }.onFailure { debugLog("disconnect failed: ${it.message}") }
    }

    // Refresh the WMS token this long before its reported expiry.
    private const val TOKEN_REFRESH_MARGIN_MS = 7 * 60_000L
    /** Message types the library reports for a rejected session and for a failed auth. */
    private const val SERVER_REJECTED = -12
    private const val AUTH_FAILED = -17
    /**
     * After this many rejected sessions auto-reconnect is turned off (PEXLibrary.setNoReconnect) and the
     * connection is closed, until Zia is reopened.
     */
    private const val MAX_REJECTIONS = 3
    @Volatile private var rejections = 0

    /** Shortest delay before the next token refresh. */
    private const val MIN_REFRESH_MS = 20_000L

    private fun open(context: android.content.Context, zuid: String, endpoint: WmsEndpoint, token: com.zoho.accounts.zohoaccounts.IAMToken) {
        val product = WmsService.SITE24_7
        val tokenProvider = OauthToken.getInstance(token.token) { onFresh ->
            debugLog("library asked for a fresh WMS token")
            fetchWmsToken(context) { fresh ->
                val refreshIn = (fresh.expiresIn - TOKEN_REFRESH_MARGIN_MS).coerceAtLeast(MIN_REFRESH_MS)
                debugLog("handing refreshed token to library; next refresh in ${refreshIn / 1000}s")
                onFresh.onTokenGot(zuid, OauthToken(fresh.token, refreshIn))
            }
        }
        // Each new connection starts with a fresh rejection count, so rejections of an earlier
        // session never carry over.
        rejections = 0
        // Both handlers are registered before connect, so callbacks raised during connect are
        // delivered.
        PEXLibrary.setConnectionHandler(zuid, SiteConnectionHandler(endpoint))
        ZohoMessenger.setMessageHandler(zuid, ProgressMessageHandler)
        debugLog("PEXLibrary.connect → wss://${endpoint.subDomain}.${endpoint.domain}/pconnect service=${product.prd} zuid=$zuid")
        runCatching {
            PEXLibrary.connect(zuid, null, tokenProvider, product, WmsConfig(), null)
            // This is set only when connect returns without throwing. After a failure, a later
            // connect() is not skipped as already connected.
            connectedZuid = zuid
            connectedEndpoint = endpoint
            debugLog("PEXLibrary.connect returned; waiting for onConnect")
        }.onFailure { debugLog("connect failed: ${it.javaClass.simpleName}: ${it.message}") }
    }

    /** Fetches a WMS OAuth token for [context]'s current user. */
    private fun fetchWmsToken(context: android.content.Context, onToken: (com.zoho.accounts.zohoaccounts.IAMToken) -> Unit) {
        val sdk = IAMOAuth2SDK.getInstance(context)
        // With no current user, onToken is never called and the caller gets no signal.
        val user = sdk.currentUser ?: return
        sdk.getTokenForWMS(user, object : IAMTokenCallback() {
            override fun onTokenFetchInitiated() {}
            override fun onTokenFetchComplete(iamToken: com.zoho.accounts.zohoaccounts.IAMToken?) {
                // A null token is ignored, which leaves the connect or refresh waiting without a
                // token.
                iamToken?.let(onToken)
            }
            override fun onTokenFetchFailed(iamErrorCodes: com.zoho.accounts.zohoaccounts.IAMErrorCodes?) {
                debugLog("WMS token fetch failed: $iamErrorCodes")
            }
        })
    }

    /** Parses an `agent_progress` payload (JSON object, map or JSON string); null for anything else. */
    internal fun parseAgentProgress(payload: Any?): WmsAgentProgress? {
        val json = when (payload) {
            is JSONObject -> payload
            is Map<*, *> -> JSONObject(payload)
            is String -> runCatching { JSONObject(payload) }.getOrNull()
            else -> null
        } ?: return null
        // optString yields "" for a missing key, so a payload without method_name is rejected
        // here.
        if (json.optString("method_name") != METHOD_AGENT_PROGRESS) return null
        // A progress value that is an object or a string is passed on as text. A missing value, or
        // one ZiaMapper cannot parse, drops the whole payload.
        val progress = ZiaMapper.parseProgress(json.opt("progress")?.toString()) ?: return null
        // Missing ids become "". progressFor treats "" as unknown.
        return WmsAgentProgress(json.optString("query_id"), json.optString("sessionId"), progress)
    }

    // Logging is disabled.
    private fun debugLog(message: String) {}

    /** Entry point for every message the library delivers — JSON for progress, a status code for failures. */
    private object ProgressMessageHandler : MessageHandler() {
        override fun onMessage(integer: Int?, obj: Any?) {
            debugLog("⬇ message type=$integer: $obj")
            when (integer) {
                // Our token expired → fetch a fresh one and reopen the connection with it.
                AUTH_FAILED -> appContext?.let { ctx ->
                    debugLog("  auth failed — fetching a fresh WMS token")
                    fetchWmsToken(ctx) { tok ->
                        val zuid = connectedZuid
                        val endpoint = connectedEndpoint
                        if (zuid != null && endpoint != null) {
                            scope.launch { open(ctx, zuid, endpoint, tok) }
                            debugLog("  fresh token handed to the library")
                        }
                    }
                }
                // Server turned us away. Count it — after enough of these the library is told to stop
                // reconnecting.
                SERVER_REJECTED -> {
                    // This counts consecutive rejections, since any other message type resets the
                    // count to 0.
                    rejections++
                    debugLog("  server rejected the session (-12), $rejections/$MAX_REJECTIONS")
                    if (rejections >= MAX_REJECTIONS) {
                        // disconnect() clears connectedZuid, so further rejections after the limit
                        // do nothing more.
                        connectedZuid?.let { zuid ->
                            debugLog("STOP: rejected $MAX_REJECTIONS times — no more retries until Zia is reopened")
                            runCatching { PEXLibrary.setNoReconnect(zuid) }
                            disconnect()
                        }
                    }
                }
                // Any other message resets the rejection count.
                else -> rejections = 0
            }
        }
        override fun onCustomMessage(obj: Any?) {
            debugLog("⬇ custom message (${obj?.javaClass?.simpleName}): $obj")
            val deliver = parseAgentProgress(obj) ?: run {
                debugLog("  ignored: not an agent_progress payload")
                return
            }
            debugLog(
                "  agent_progress query_id=${deliver.queryId} sessionId=${deliver.sessionId} " +
                    "agent=${deliver.progress.agentName} subAgents=${deliver.progress.subAgents.size}"
            )
            // Learn query_id -> sessionId from any payload carrying both, so pushes that later carry only
            // sessionId can be resolved too.
            if (deliver.queryId.isNotEmpty() && deliver.sessionId.isNotEmpty()) {
                // Locked because sessionIdFor reads the map from other threads, and LinkedHashMap
                // is not thread-safe.
                synchronized(sessionsByQuery) { sessionsByQuery[deliver.queryId] = deliver.sessionId }
            }
            // When there are no subscribers this still returns true, but the push is lost.
            // Progress sent before a listener starts collecting is never seen.
            val sent = _events.tryEmit(deliver)
            debugLog("  dispatched to ${_events.subscriptionCount.value} listener(s), buffered=$sent")
        }
        override fun onCrossProductMessage(service: WmsService?, obj: Any?) =
            debugLog("⬇ cross-product message from ${service?.prd}: $obj")
        override fun onACSMessage(channel: String?, obj: Any?) =
            debugLog("⬇ ACS message $channel: $obj")
    }

    /** Points the library at the resolved endpoint and logs its connection lifecycle. */
    private class SiteConnectionHandler(private val endpoint: WmsEndpoint) : ConnectionHandler() {
        override fun getDomain(): String = endpoint.domain
        override fun getSubDomain(): String = endpoint.subDomain
        override fun isSSL(): Boolean = true
        override fun getRequestConnectionHeaders(): HashMap<String, String> = hashMapOf()

        override fun onBeforeconnect() { debugLog("lib: onBeforeconnect") }
        override fun onOpen() { debugLog("lib: onOpen (socket open)") }
        override fun onConnect(sessionId: String?, appname: String?, apiKey: String?, pexHost: String?, errorCode: String?, attributes: Hashtable<*, *>?) {
            debugLog("lib: onConnect ✅ args=[$sessionId, $appname, $apiKey, $pexHost, $errorCode] extra=$attributes")
        }
        override fun onReconnect(attributes: Hashtable<*, *>?) { debugLog("lib: onReconnect $attributes") }
        override fun onNetworkUp(attributes: Hashtable<*, *>?) { debugLog("lib: onNetworkUp $attributes") }
        override fun onDisconnect(requested: Boolean) { debugLog("lib: onDisconnect (flag=$requested)") }
        // Guard against a null message.
        override fun onLog(message: String?) { debugLog("lib: ${message ?: ""}") }
        override fun onPerfLog(tag: String?, millis: Long) { debugLog("lib perf: $tag ${millis}ms") }
    }

}
