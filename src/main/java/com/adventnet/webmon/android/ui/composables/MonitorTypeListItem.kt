/*
 * Draws one customer row of a lazy list as a bordered card whose inner content comes from
 * CustomerCardContent. Tapping the row sends an analytics event. Unless the monitor listing screen
 * is already the current destination, it also clears isFromMonitorDetails on the shared navigation
 * view model and navigates to that listing with the customer's name and id filled into the route.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.Customer
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.lazyListItemPosition
import com.adventnet.webmon.android.util.testtag.siteTestTag

@Composable
fun LazyItemScope.MonitorTypeListItem(
    items: List<Customer>,
    index: Int,
    navHostController: NavHostController,
    navigationViewModel: NavigationViewModel,
) {
    // Throws when index falls outside items, so callers must pass a valid position.
    val item = items[index]
    val rowShape = RoundedCornerShape(5.dp)

    // Padding comes before clickable, so the outer margin does not respond to taps.
    val modifier = Modifier
        .fillMaxWidth(1f)
        .lazyListItemPosition(index)
        .siteTestTag("MONITORS_LIST_ROW_ITEM")
        .padding(start = 19.dp, end = 19.dp, bottom = 16.dp)
        .clickable {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Monitor_Types_Sublist_Viewed)
            val currentRoute = navHostController.currentDestination?.route
            val targetRoute =
                "monitor_listing_composable/{monitorName}/{type}/{category}/{isFromDeepLink}/{screenType}/{status}"

            // Comparing with the route pattern stops a repeated tap from pushing a second listing
            // screen onto the back stack.
            if (currentRoute != targetRoute) {
                navigationViewModel.isFromMonitorDetails = false

                // Slashes in the name would split it into several route segments
                val encodedName = item.name.replace("/", "\$")

                // For a customer named A/B with id 7, the route is
                // monitor_listing_composable/A$B/7/monitor_Category_Type/false/monitorType/null.
                navHostController.navigate(
                    route = "monitor_listing_composable/" +
                            "$encodedName/${item.id}/monitor_Category_Type/false/monitorType/null"
                )
            }
        }

    // In light theme the outline is black at 10% alpha; in dark theme it takes the background
    // color and blends in.
    val borderColor = if (isLightTheme()) colorResource(R.color.black).copy(alpha = 0.1f)
    else MaterialTheme.colorScheme.background
    Card(
        modifier = modifier,
        shape = rowShape,
        border = BorderStroke(1.dp, borderColor)
    ) {
        with(CustomerCardContent(item)) { invoke() }
    }
}
