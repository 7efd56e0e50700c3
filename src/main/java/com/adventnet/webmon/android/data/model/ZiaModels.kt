package com.adventnet.webmon.android.data.model

// ZIA session-status helpers.

const val ZIA_APPROVE = "Approve"
const val ZIA_DISMISS = "Dismiss"

const val SESSION_TYPE_USER = 0
const val SESSION_TYPE_AUTONOMOUS = 1

// session_status values: -1 running, 1 engaged, 2 approval requested.
const val SESSION_STATUS_RUNNING = -1
const val SESSION_STATUS_ENGAGED = 1
const val SESSION_STATUS_APPROVAL_REQUESTED = 2

/**
 * Engaged sessions count as running too.
 */
fun isRunningStatus(status: Int?): Boolean =
    status == SESSION_STATUS_RUNNING || status == SESSION_STATUS_ENGAGED

fun ZiaSession.isRunning(): Boolean = isRunningStatus(sessionStatus)

fun ZiaSession.hasApprovalRequest(): Boolean =
    sessionStatus == SESSION_STATUS_APPROVAL_REQUESTED

private const val ROLE_USER = "user"
private const val ROLE_ASSISTANT = "assistant"

// Allowed clock skew when comparing timestamps.
private const val CLOCK_SKEW_MS = 2 * 60 * 1000L

// Only a session awaiting approval can have an unanswered approval; the
// message trail then decides whether the latest assistant reply is still open.
fun hasUnansweredApproval(
    sessionStatus: Int?,
    messages: List<ZiaSessionMessage>,
    lastReplyTimestampMs: Long? = null
): Boolean {
    if (sessionStatus != SESSION_STATUS_APPROVAL_REQUESTED) return false
    // Messages with any other role are dropped.
    val replies = messages.filterIndexed { i, msg ->
        if (msg.role.equals(ROLE_USER, ignoreCase = true)) {
            !msg.content.isNullOrBlank()
        } else if (msg.role.equals(ROLE_ASSISTANT, ignoreCase = true)) {
            // The final assistant message counts even when it has no text or charts.
            i == messages.lastIndex ||
                !msg.content.isNullOrBlank() || ZiaMapper.parseCharts(msg.chartData).isNotEmpty()
        } else {
            false
        }
    }
    val lastReply = replies.lastOrNull() ?: return false
    // If a user message comes last, there is no open assistant reply.
    if (!lastReply.role.equals(ROLE_ASSISTANT, ignoreCase = true)) return false

    // A lone assistant reply has nothing before it, so it stays open.
    val prevReply = replies.getOrNull(replies.lastIndex - 1) ?: return true
    // The Approve/Dismiss match is exact and case-sensitive, unlike the role checks.
    val prevIsAction = prevReply.role.equals(ROLE_USER, ignoreCase = true) && (prevReply.content == ZIA_APPROVE || prevReply.content == ZIA_DISMISS)
    if (!prevIsAction) return true

    // After an Approve/Dismiss, the reply is unanswered only if it is not newer
    // than the given time plus the skew window.
    if (lastReplyTimestampMs == null) return false
    // A missing or unparseable reply timestamp counts as unanswered. Skew is 120000 ms: with 1000
    // given, a reply at 121000 is still open.
    return lastReply.timestamp?.toLongOrNull()?.let { it <= lastReplyTimestampMs + CLOCK_SKEW_MS } ?: true
}
