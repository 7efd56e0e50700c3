/*
 * Renders one customer card per lazy-list row and, on tap, switches the app to that customer.
 * CustomerCardItem builds the card inline from a List<Any> whose entries must be Customer.
 * CustomerAccountCardItem takes a typed List<Customer> and hands the click to
 * OnCustomerAccountClick and the body to CustomerCardContent. Both read the row at the given
 * index, so the index must lie within items.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.Customer
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.lazyListItemPosition
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.launch

/**
 * Implements the composable (LazyItemScope, Int) -> Unit function type, so an instance can be
 * passed wherever a lazy-list item content lambda of that shape is expected.
 */
class CustomerCardItem(
    private val items: List<Any>,
    private val onBoardingViewModel: OnBoardingViewModel,
    private val context: Context,
    private val mspDashboardViewModel: MSPDashboardViewModel,
    private val instances: InstanceClass,
    private val mainNavController: NavHostController
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(receiver: LazyItemScope, index: Int) {
        with(receiver) {
            // The cast throws ClassCastException for any entry that is not a Customer, and an
            // index outside items throws IndexOutOfBoundsException.
            val customer = items[index] as Customer
            // initAction runs synchronously on the click, before the coroutine starts. The
            // remaining steps run in order inside the view model's scope, so they continue even if
            // this card leaves composition.
            Card(onClick = {
                onBoardingViewModel.initAction(context)
                mspDashboardViewModel.viewModelScope.launch {
                    // Raising the dialog flag first shows progress while the following steps run;
                    // HideProgressDialogAction emits the matching false.
                    mspDashboardViewModel.progressDialogState.emit(true)
                    // Clears the stored MSP zaaid before the customer is handed to
                    // onCustomerClick.
                    instances.zPreferenceUtils.setMspZaaid(null)
                    mspDashboardViewModel.onCustomerClick(customer, mainNavController)
                    // Account settings are fetched only after onCustomerClick returns.
                    onBoardingViewModel.fetchAccountSettingsDataFromServer()
                }
            }, modifier = Modifier
                .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 0.dp)
                .fillMaxWidth(1f)
                .lazyListItemPosition(index,), shape = RoundedCornerShape(5.dp), border = BorderStroke(
                width = 1.dp, color = colorResource(id = R.color.black).copy(alpha = 0.1f)
            )){
                Column(
                    modifier = if(isLightTheme()) {
                        Modifier.background(MaterialTheme.colorScheme.surface)
                    }
                    else {
                        Modifier.background(MaterialTheme.colorScheme.background)
                    },
                    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Text(
                        customer.name,
                        Modifier
                            .fillMaxWidth(1f)
                            .padding(start = 20.dp, top = 16.dp, end = 0.dp, bottom = 0.dp)
                            .siteTestTag("MSP_DASHBOARD_NAME"),
                        fontSize = 16.sp,
                        fontWeight = FontWeight(800)
                    )
                    Spacer(modifier = Modifier.size(4.dp))
                    // With a null id, the second line and its 19dp bottom padding are omitted, so
                    // the card ends right after the name and the 4dp spacer.
                    customer.id?.let {
                        Text(
                            it,
                            Modifier
                                .fillMaxWidth(1f)
                                .padding(start = 20.dp, top = 0.dp, end = 0.dp, bottom = 19.dp),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400)
                        )
                    }
                }
            }
            // This spacer sits outside the Card and puts 16dp between consecutive rows.
            Spacer(modifier = Modifier.size(16.dp))
        }
    }

}

/**
 * Draws the same card as CustomerCardItem but from a typed list, so no cast is needed; click
 * handling and the card body are delegated.
 */
class CustomerAccountCardItem(
    val items: List<Customer>,
    val onBoardingViewModel: OnBoardingViewModel,
    val context: Context,
    val mspDashboardViewModel: MSPDashboardViewModel,
    val instances: InstanceClass,
    val mainNavController: NavHostController
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]

        // A new OnCustomerAccountClick is built and invoked immediately on each click, capturing
        // this row's item.
        Card(
            onClick = {
                OnCustomerAccountClick(
                    onBoardingViewModel,
                    context,
                    mspDashboardViewModel,
                    instances,
                    item,
                    mainNavController
                )()
            },
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp)
                .fillMaxWidth()
                .lazyListItemPosition(index),
            shape = RoundedCornerShape(5.dp),
            border = BorderStroke(
                width = 1.dp, color = colorResource(
                    id = R.color.black
                )
                    .copy(alpha = 0.1f)
            ),
            content = { with(CustomerCardContent(item = item)) { invoke() } }
        )
        Spacer(modifier = Modifier.size(16.dp))
    }
}
