/*
 * Draws one service entry of a lazy list as a bordered card with the same shape and border as the
 * process cards. ServiceWidgetCardContent draws the body. The class carries the list, user role,
 * instances, view model and the dashboard and notification origin flags. It passes them unchanged,
 * together with the item picked by index.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.ServiceDetails
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.isLightTheme

class ServiceItemContent(
    private val items: List<ServiceDetails>,
    private val userRole: String,
    private val instances: InstanceClass,
    private val detailViewModel: MonitorDetailViewModel,
    private val isFromDashboard: Boolean,
    private val isFromNotification: Boolean
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
    // The border is 10% black in light theme and transparent in dark theme, and it shares the
    // card's 5dp corner shape.
    Card(
        shape = RoundedCornerShape(5.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface,
        ),
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(bottom = 10.dp)
            .border(
                width = 1.dp,
                color = if (isLightTheme()) colorResource(id = R.color.black).copy(alpha = 0.1f) else Color.Transparent,
                shape = RoundedCornerShape(5.dp)
            ),
        content = { with(ServiceWidgetCardContent(items[index], userRole, instances, detailViewModel, isFromDashboard, isFromNotification)) { Content() } },

    )
    }
}
