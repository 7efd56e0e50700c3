/*
 * Refreshes account settings by delegating to fetchAccountSettingsDataFromServer with the same
 * context, instances, navigation view model and refresh flag, which that call takes in a different
 * parameter order.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.runtime.MutableState
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

suspend fun refreshAccountSettings(
        context: Context, instances: InstanceClass, refreshState: MutableState<Boolean>,
        model: NavigationViewModel
) {
    fetchAccountSettingsDataFromServer(context, instances, model, refreshState)
}
