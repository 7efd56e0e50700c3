/*
 * Opens the "view more" screen for one outage. It first stores the outage list in the view model,
 * then navigates by a route built from the outage's data, then logs an analytics event.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.navigation.NavHostController
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.OutageUserList
import com.adventnet.webmon.android.util.AppticsEventDetails

internal class NavigateToViewMore(
    private val navigationViewModel: NavigationViewModel,
    private val viewMoreList: ArrayList<OutageUserList>,
    private val mainNavController: NavHostController,
    private val outage: OutageUserList,
    private val instance: InstanceClass,
    private val outageMonitorName: String?,
    private val filterTypeFromId: String
) : () -> Unit {
    override fun invoke() {
        // The ArrayList copy constructor stores a separate list, so later changes to the caller's
        // list do not reach the view model.
        navigationViewModel.outageViewMoreList = ArrayList(viewMoreList)
        // The route has the form view_more_composable/{monitorId}/{encoded name}/{filter}. A null
        // monitor name goes through encodeString as "", and the filter id is added unchanged. For
        // example, filter "3" gives a route ending in "/3".
        mainNavController.navigate(
            "view_more_composable/" + outage.monitorId + "/" + instance
                .zGeneralUtils.encodeString(outageMonitorName ?: "") + "/" + filterTypeFromId
        )
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Outages_View_More_Option_Clicked)
    }
}
