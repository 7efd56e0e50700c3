/*
 * Click action for a customer account entry: a function object usable wherever a () -> Unit
 * callback is expected, which starts the switch into the chosen customer's account.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController

import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.Customer
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails

import kotlinx.coroutines.launch

class OnCustomerAccountClick(private val onBoardingViewModel: OnBoardingViewModel, private val context: Context, private val mspDashboardViewModel: MSPDashboardViewModel, private val instances: InstanceClass, private val item: Customer, private val mainNavController: NavHostController) : () -> Unit {
    override fun invoke() {
        onBoardingViewModel.initAction(context)
        // initAction has already run synchronously. This coroutine lives in the onboarding
        // ViewModel's scope, so clearing that ViewModel cancels it. It shows progress and clears
        // mspZaaid before onCustomerClick runs.
        onBoardingViewModel.viewModelScope.launch {
            mspDashboardViewModel.progressDialogState.emit(true)
            instances.zPreferenceUtils.mspZaaid=null
            mspDashboardViewModel.onCustomerClick(item,mainNavController)
        }
        // The event is sent as soon as launch returns, without waiting for the switch to finish.
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Customer_Account)
    }

}
