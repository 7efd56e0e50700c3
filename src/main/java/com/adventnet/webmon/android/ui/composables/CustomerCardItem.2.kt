package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.Customer
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.testtag.lazyListItemPosition

import android.content.Context

/**
 * Holds the shared dependencies once so each lazy list item only needs its index; invoke is meant
 * to be called from an items block.
 */
class CustomerCardItem(
    val items: List<Customer>,
    val onBoardingViewModel: OnBoardingViewModel,
    val context: Context,
    val mspDashboardViewModel: MSPDashboardViewModel,
    val instances: InstanceClass,
    val mainNavController: NavHostController
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items; an index from a list of another size throws
        // IndexOutOfBoundsException.
        val item = items[index]

        // The click captures this item, so the card opens the customer it displays.
        Card(
            onClick = {
                CustomerCardClick(
                    onBoardingViewModel,
                    context,
                    mspDashboardViewModel,
                    instances,
                    item,
                    mainNavController
                )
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
            content = { CustomerCardContent(item = item) }
        )
        // Placed after every card, including the last, giving 16dp between cards.
        Spacer(modifier = Modifier.size(16.dp))
    }
}
