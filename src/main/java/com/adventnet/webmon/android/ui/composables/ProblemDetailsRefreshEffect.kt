/*
 * Clears the shared refreshing flag once the watched response state is anything other than LOADING
 * or START, rerunning whenever that state changes.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.adventnet.webmon.android.util.ResponseState

@Composable
fun ProblemDetailsRefreshEffect(
    activeRefreshState: ResponseState,
    isRefreshing: MutableState<Boolean>
) {
    androidx.compose.runtime.LaunchedEffect(activeRefreshState) {
        if (isRefreshing.value && activeRefreshState !is ResponseState.LOADING && activeRefreshState !is ResponseState.START) {
            isRefreshing.value = false
        }
    }
}
