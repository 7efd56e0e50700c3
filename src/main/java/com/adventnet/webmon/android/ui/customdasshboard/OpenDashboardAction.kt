/*
 * Opens one custom dashboard in the web view screen. Because the action is itself a function, it
 * can be passed directly as a click handler.
 */
package com.adventnet.webmon.android.ui.customdasshboard

import androidx.navigation.NavHostController
import com.adventnet.webmon.android.data.InstanceClass

class OpenDashboardAction(
    private val instance: InstanceClass,
    private val item: CustomDashboardViewModel.CustomDashboardItem,
    private val mainNavHostController: NavHostController,
) : () -> Unit {

    override fun invoke() {
        val encodedTitle = instance.zGeneralUtils.encodeString(item.name)
        // Navigation matches route segments by position, so this order must follow the
        // web_view_composable route. The null and false segments are literal text.
        val servlet = "web_view_composable/Custom Dashboard/null/null/${item.dashboard_id}/$encodedTitle/false"
        mainNavHostController.navigate(servlet)
    }
}
