/*
 * Copies each progress update for a session into live progress; any error silently ends
 * collection.
 */
package com.adventnet.webmon.android.ui.zia

import kotlinx.coroutines.flow.catch

internal suspend fun ZiaChatViewModel.collectRunningProgress(sessionId: String) {
    repo.liveProgressForSession(sessionId)
        .catch { /* errors are ignored */ }
        .collect { _liveProgress.value = it }
}
