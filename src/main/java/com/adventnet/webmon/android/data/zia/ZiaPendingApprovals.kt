package com.adventnet.webmon.android.data.zia

import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.ZiaSession
import com.adventnet.webmon.android.data.model.hasApprovalRequest
import com.adventnet.webmon.android.data.model.hasUnansweredApproval
import com.adventnet.webmon.android.util.ZPreferenceUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The Zia sessions that are still waiting on an approval decision, newest
 * activity first.
 */
object ZiaPendingApprovals {

    /** The account the cached sessions and judgments belong to. */
    @Volatile private var owner: String? = null

    /** The current [refresh] - canceled when the account behind it changes. */
    private var refreshJob: Job? = null

    private val _sessions = MutableStateFlow<List<ZiaSession>>(emptyList())
    val sessions: StateFlow<List<ZiaSession>> = _sessions.asStateFlow()

    private val repo by lazy {
        val app = ApplicationClass.getInstance().applicationContext!!
        InstanceClass(app).let { ZiaRepository(it.remoteDataSource, it.urlUtils, app) }
    }

    /**
     * SupervisorJob keeps one failed refresh from canceling the scope for later launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val _refreshing = MutableStateFlow(false)
    /** On while a background refresh is running. */
    val refreshing: StateFlow<Boolean> = _refreshing.asStateFlow()

    /**
     * Bumped on every local change to the list; a refresh only publishes
     * its result when no change happened while it ran.
     */
    private val edits = AtomicInteger()

    private val prefs by lazy {
        ZPreferenceUtils.getInstance(ApplicationClass.getInstance().applicationContext)
    }

    /** What was last judged about a session, keyed by session id. */
    private val checked = ConcurrentHashMap<String, CheckedRequest>()

    /**
     * Drops the cached list and judgments, and cancels a running refresh,
     * when the signed-in account has changed.
     */
    private fun followAccount() {
        val account = prefs.zuidForMultiAccount
        if (account == owner) return
        owner = account
        // Bumping the counter stops a refresh for the previous account from publishing, even if it
        // ignores the cancellation.
        edits.incrementAndGet()
        refreshJob?.cancel()
        checked.clear()
        _sessions.value = emptyList()
    }

    /**
     * Stores [waiting] as the set of prompted approvals and returns true when
     * any of them had not been prompted before.
     */
    fun takePromptFor(waiting: Collection<String>): Boolean {
        // Read before overwriting; an empty waiting set clears the stored set and returns false.
        val prompted = prefs.getZiaPromptedApprovals()
        prefs.setZiaPromptedApprovals(waiting.toSet())
        return waiting.any { it !in prompted }
    }

    /**
     * Starts a refresh without waiting for it. A refresh already running is
     * left to finish.
     */
    fun refreshInBackground() {
        followAccount()
        // A refresh canceled by followAccount is no longer active, so a new one starts for the new
        // account.
        if (refreshJob?.isActive == true) return
        _refreshing.value = true
        // Started lazily so refreshJob holds this job before its body runs; otherwise a refresh
        // that finished first would fail the identity check below and leave the refreshing flag
        // on.
        val job = scope.launch(start = CoroutineStart.LAZY) {
            try {
                refresh()
            } finally {
                // Only the job that is still current may clear the flag.
                if (refreshJob === coroutineContext[Job]) _refreshing.value = false
            }
        }
        refreshJob = job
        job.start()
    }

    /**
     * Fetches the user and autonomous sessions and replaces the list with the
     * ones still waiting on an approval. Nothing changes when both fetches
     * fail, or when the list was edited while the refresh ran.
     */
    private suspend fun refresh() {
        coroutineScope {
            // Snapshot of the edit counter taken before fetching; any local change made during the
            // fetches moves it on, and the result is then discarded.
            val start = edits.get()
            val user = async { repo.getSessions(false) }
            val autonomous = async { repo.getSessions(true) }
            // The autonomous flag set here later decides how openRequests fetches the session's
            // messages.
            val userSessions = (user.await() as? ZiaResult.Success)?.data?.onEach { it.autonomous = false }
            val autonomousSessions = (autonomous.await() as? ZiaResult.Success)?.data?.onEach { it.autonomous = true }
            // Keeps the current list when both fetches fail; one successful fetch is enough to
            // replace it.
            if (userSessions == null && autonomousSessions == null) return@coroutineScope
            val open = openRequests(userSessions.orEmpty() + autonomousSessions.orEmpty())
            if (edits.get() == start) _sessions.value = open
        }
    }

    fun update(open: List<ZiaSession>) {
        // Bumped so a refresh already running won't overwrite this list.
        edits.incrementAndGet()
        _sessions.value = open
    }

    fun forget(sessionId: String) {
        checked.remove(sessionId)
    }

    /** Puts [session] on the list, replacing an older copy of it. */
    fun opened(session: ZiaSession) {
        edits.incrementAndGet()
        // Dropping the judgment makes the next openRequests fetch this session's messages again.
        forget(session.sessionId)
        _sessions.update { current ->
            (listOf(session) + current.filter { it.sessionId != session.sessionId })
                .sortedByDescending { it.lastActivity }
        }
    }

    /** Takes the session [sessionId] off the list. */
    fun answered(sessionId: String) {
        edits.incrementAndGet()
        forget(sessionId)
        _sessions.update { current -> current.filter { it.sessionId != sessionId } }
    }

    /**
     * Returns the sessions of [all] that still have an unanswered approval,
     * newest activity first. A session whose messages can't be fetched counts
     * as open; a judgment is reused while the session's last activity is
     * unchanged.
     */
    suspend fun openRequests(all: List<ZiaSession>): List<ZiaSession> = coroutineScope {
        all.filter { it.hasApprovalRequest() }
            .map { session ->
                async {
                    // A judgment is reused only for the same lastActivity; any new activity
                    // triggers a fresh fetch.
                    checked[session.sessionId]
                        ?.takeIf { it.lastActivity == session.lastActivity }
                        ?.let { return@async if (it.open) session else null }
                    val result = repo.getSessionMessages(
                        session.sessionId,
                        if (session.autonomous) 1 else 0,
                        session.resourceId.takeIf { session.autonomous }
                    )
                    val success = result as? ZiaResult.Success
                    // A failed fetch counts as open, so a session is never dropped for lack of
                    // data.
                    val open = success == null || hasUnansweredApproval(
                        success.data.sessionStatus ?: session.sessionStatus,
                        success.data.messages,
                        ZiaApprovalRequests.seenAt(session.sessionId)
                    )
                    if (!open) ZiaApprovalRequests.clear(session.sessionId)
                    // Failed fetches and sessions with no positive lastActivity are never cached,
                    // so they are fetched again next time.
                    if (success != null && session.lastActivity > 0L) {
                        checked[session.sessionId] = CheckedRequest(session.lastActivity, open)
                    }
                    if (open) session else null
                }
            }
            .awaitAll()
            .filterNotNull()
            .sortedByDescending { it.lastActivity }
    }

    private data class CheckedRequest(val lastActivity: Long, val open: Boolean)
}
