package com.adventnet.webmon.android.ui.composables.zia

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Same forwarding as ZiaChatMessageCollector: each emitted string is passed to showMessage.
 */
internal class ZiaChatMessageCollector2(private val scope: CoroutineScope, private val snackBarHostState: SnackbarHostState) : FlowCollector<String> {
  public override suspend fun emit(`value`: String) {
    scope.showMessage(snackBarHostState, `value`)
  }
}
