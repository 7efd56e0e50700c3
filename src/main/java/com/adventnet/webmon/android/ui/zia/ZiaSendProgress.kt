/*
 * Copies progress for one query into live progress; a null intoSession falls back to the current
 * sessionId.
 */
package com.adventnet.webmon.android.ui.zia

import kotlinx.coroutines.flow.catch

internal suspend fun ZiaChatViewModel.collectSendProgress(
    queryId: String,
    intoSession: String?,
) {
    repo.liveProgress(queryId, intoSession ?: sessionId)
        .catch { /* errors are ignored */ }
        .collect { _liveProgress.value = it }
}
