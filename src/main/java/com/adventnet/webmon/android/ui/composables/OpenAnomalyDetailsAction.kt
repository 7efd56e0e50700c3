/*
 * Wraps opening anomaly details as a no-argument click callback that captures the list and index,
 * and runs the suspend navigation inside the navigation view model's coroutine scope.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController

import com.adventnet.webmon.android.data.model.AnomalyDetail
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

import kotlinx.coroutines.launch

class OpenAnomalyDetailsAction(
    private val navigationViewModel: NavigationViewModel,
    private val mainNavController: NavHostController,
    private val displayList: List<AnomalyDetail>,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // The job belongs to viewModelScope, so clearing that view model cancels it.
        navigationViewModel.viewModelScope.launch {
            navigateToAnomalyDetails(mainNavController, displayList, index)
        }
    }
}
