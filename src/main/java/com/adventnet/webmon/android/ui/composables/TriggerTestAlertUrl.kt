package com.adventnet.webmon.android.ui.composables

import android.content.Context
import com.adventnet.webmon.android.data.network.RemoteDataSource
import com.adventnet.webmon.android.util.UrlUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Shows the progress dialog, then sends the test alert on the IO dispatcher. */
suspend fun triggerTestAlertUrl(
    remoteDataSource: RemoteDataSource,
    urlUtils: UrlUtils,
    context: Context
) {
    // The flag is emitted before the switch to IO, so it goes out before the send begins.
    progressDialogMessage.emit(true)
    // The send runs off the calling dispatcher for as long as it takes.
    withContext(Dispatchers.IO) {
        triggerTestAlertRequest(remoteDataSource, urlUtils,context)
    }
}
