/*
 * Stores, in app preferences, when each ZIA approval request was opened, and lets callers clear or
 * read that time.
 */
package com.adventnet.webmon.android.data.zia

import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.util.ZPreferenceUtils

/**
 * Persisted map of opened ZIA approval requests, keyed by sessionId with
 * the open time as value.
 */
object ZiaApprovalRequests {
    /**
     * The preferences instance is fetched on first use, not when the object loads.
     */
    private val prefs: ZPreferenceUtils by lazy {
        ZPreferenceUtils.getInstance(ApplicationClass.getInstance().applicationContext)
    }

    /**
     * Rewrites the whole stored map, and synchronization keeps concurrent writers from losing
     * entries. Marking a sessionId again overwrites its time.
     */
    @Synchronized
    fun markOpen(sessionId: String, nowMillis: Long = System.currentTimeMillis()) {
        prefs.setZiaApprovalRequests(prefs.getZiaApprovalRequests() + (sessionId to nowMillis))
    }

    @Synchronized
    fun clear(sessionId: String) {
        val current = prefs.getZiaApprovalRequests()
        if (sessionId in current) {
            prefs.setZiaApprovalRequests(current - sessionId)
        }
    }

    /**
     * Returns null if the sessionId was never marked or was cleared.
     */
    fun seenAt(sessionId: String): Long? = prefs.getZiaApprovalRequests()[sessionId]
}
