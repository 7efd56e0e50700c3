package com.adventnet.webmon.android.ui.customdasshboard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTagWithPosition

/**
 * Renders one dashboard entry as a card, looked up by list index.
 */
class CustomDashboardItemContent(
    private val items: List<CustomDashboardViewModel.CustomDashboardItem>,
    private val instance: InstanceClass,
    private val mainNavHostController: NavHostController,
    private val customDashboardViewModel: CustomDashboardViewModel
) {
    @Composable
    operator fun invoke(
       scope: LazyItemScope,
       index: Int
    ) {
        // index must lie within items; an out-of-range index throws IndexOutOfBoundsException.
        val item = items[index]
        // Keyed on instance, item and controller, so recomposition reuses the same click action
        // until one of them changes.
        val onClick = remember(instance, item, mainNavHostController) {
            CustomDashboardClickAction(instance, item, mainNavHostController)
        }

        // The test tag carries the index so each card is distinct in tests; the border is black at
        // 10% alpha in light theme and transparent otherwise.
        Card(
            onClick = onClick,
            modifier = Modifier
                .siteTestTagWithPosition("CUSTOM_DASHBOARD_ITEM", index)
                .padding(
                    start = 20.dp,
                    top = 10.dp,
                    end = 20.dp,
                    bottom = 10.dp
                ),
            shape = RoundedCornerShape(5.dp),
            border = BorderStroke(
                width = 1.dp,
                color = if (isLightTheme()) colorResource(R.color.black).copy(
                    alpha = 0.1f
                ) else Color.Transparent
            ),
        ) {
            with(NormalViewDashboard){
                CustomDashboardItemBody(item,customDashboardViewModel)
            }
        }

    }

}
