package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

import kotlinx.coroutines.flow.FlowCollector

private class SnackbarMessageCollector(
  private val snackBarHostState: SnackbarHostState
) : FlowCollector<String?> {
  override suspend fun emit(value: String?) {
    // Blank or missing messages are ignored
    if (!value.isNullOrBlank())
      // showSnackbar suspends until the snackbar is dismissed, so each later message waits for the
      // current one.
      snackBarHostState.showSnackbar(
        message = value,
        duration = SnackbarDuration.Short
      )
  }
}
