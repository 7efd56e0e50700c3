/*
 * Collects a flow of Unit signals and, for each emission, passes the localized "already new chat"
 * string to showMessage with the given coroutine scope and snackbar host.
 */
package com.adventnet.webmon.android.ui.composables.zia

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.adventnet.webmon.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class ZiaChatAlreadyNewCollector(
  private val context: Context,
  private val scope: CoroutineScope,
  private val snackBarHostState: SnackbarHostState,
) : FlowCollector<Unit> {
  public override suspend fun emit(`value`: Unit) {
    scope.showMessage(snackBarHostState,
        context.getString(R.string.s247_zia_already_new_chat))
  }
}
