/*
 * Pairs a ZiaProgress update with its query and session ids.
 */
package com.adventnet.webmon.android.data.zia

import com.adventnet.webmon.android.data.model.ZiaProgress

data class WmsAgentProgress(
    val queryId: String,
    val sessionId: String,
    val progress: ZiaProgress,
)
