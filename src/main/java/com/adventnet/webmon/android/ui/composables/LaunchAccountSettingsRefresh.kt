/*
 * Starts the account-settings fetch on the view model's scope and returns at once. The work
 * outlives the calling composable, and refreshState is handed on to it.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope

import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

import kotlinx.coroutines.launch

fun launchAccountSettingsRefresh(
    navigationViewModel: NavigationViewModel,
    context: Context,
    instances: InstanceClass,
    refreshState: MutableState<Boolean>,
) {
    navigationViewModel.viewModelScope.launch {
        fetchAccountSettingsDataFromServer(
            context,
            instances,
            navigationViewModel,
            refreshState
        )
    }
}
