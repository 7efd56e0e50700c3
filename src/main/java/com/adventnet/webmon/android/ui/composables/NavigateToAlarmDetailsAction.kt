/*
 * Turns a tap on an alarm card into navigation to the alarm details route, with the alarm's fields
 * encoded as path segments. Invoking it first resolves the category name from the filter state.
 * For an MSP user with no MSP zaaid stored, it then saves the alarm's zaaid to preferences.
 * Finally it builds the route string and navigates with SingleTopNavOptions, unless the current
 * destination already matches the details route pattern.
 */
package com.adventnet.webmon.android.ui.composables

import android.net.Uri
import android.text.Html
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.navOptions
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.entities.AlarmsEntity
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.getCategoryName
import com.adventnet.webmon.android.util.testtag.siteTestTag
import java.util.Base64

/**
 * Navigates to alarm details screen when the card is tapped. Skips navigation if already on alarms details route.
 */
internal class NavigateToAlarmDetailsAction(
    private val alarmFilterCategoryState: State<*>,
    private val alarmsEntity: AlarmsEntity,
    private val instances: InstanceClass,
    private val mainNavController: NavHostController,
    private val isFromDashboard: Boolean,
    private val navigationViewModel: NavigationViewModel
) : () -> Unit {
    override fun invoke() {
        Modifier.siteTestTag("ALARMS_LIST_ON_CLICK")
        val cateName = getCategoryName(alarmFilterCategoryState, alarmsEntity.categories)
        if (instances.zPreferenceUtils.isMSPUser() && instances.zPreferenceUtils.getMspZaaid() == null) {
            instances.zPreferenceUtils.setzaaid(alarmsEntity.zaaid)
        }
        val currentDestination = mainNavController.currentDestination
        if (currentDestination?.route != "alarms_details_composable/{technicianId}/{monitorId}/{outageId}/{alarmWidgetStatus}/{categoryName}/{isDashboard}/{duration}/{downReason}/{last24HrsStatus}/{isCurrentAlarm}/{isFromNotification}") {
            // The down reason is HTML-stripped and trimmed, and a blank result becomes the literal
            // text "null" so the route segment is never empty.
            val down_reason_for_outage: String = if (Html.fromHtml(alarmsEntity.downReason, 0).toString().trim().toString() != "")
                Html.fromHtml(alarmsEntity.downReason, 0).toString().trim().toString()
            else
                "null"

            // The down reason goes into the route as URL-safe Base64 so that slashes in it don't break the path
            val encodedDownReason = Base64.getUrlEncoder().encodeToString(down_reason_for_outage.toByteArray(Charsets.UTF_8))
            // Category and duration are percent-encoded so characters such as slashes or spaces
            // stay inside a single path segment.
            val categoryName = Uri.encode(cateName)
            val duration = Uri.encode(alarmsEntity.duration)
            val isShow = false
            val technicianId = alarmsEntity.technicianId
            val monitorId = alarmsEntity.monitorId
            val outageId = alarmsEntity.outageId
            val status = alarmsEntity.status
            val isDashboard = isFromDashboard
            // Segment order must follow the route pattern checked above. isShow fills
            // alarmWidgetStatus and status fills last24HrsStatus. isCurrentAlarm is true unless
            // the filter state equals "Alarm Filter Last24Hours", and isFromNotification is always
            // false.
            mainNavController.navigate("alarms_details_composable/" + technicianId + "/" + monitorId + "/" + outageId + "/" + isShow + "/" + categoryName + "/" + isDashboard + "/" + duration + "/" + encodedDownReason + "/" + status + "/" + (navigationViewModel.alarmsFilterState.value != "Alarm Filter Last24Hours") + "/false", navOptions(SingleTopNavOptions))
        }
    }
}
