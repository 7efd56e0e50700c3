/*
 * Forwards each string a flow emits, unchanged, to showMessage with the held coroutine scope and
 * snackbar host.
 */
package com.adventnet.webmon.android.ui.composables.zia

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class ZiaChatMessageCollector(private val scope: CoroutineScope, private val snackBarHostState: SnackbarHostState) : FlowCollector<String> {
  public override suspend fun emit(`value`: String) {
    scope.showMessage(snackBarHostState, `value`)
  }
}
