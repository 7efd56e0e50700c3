/*
 * Refreshes notifications in order: it fetches the on/off status, bundles the notification state,
 * then fetches notifications, passing the dashboard flag read from the instance's preference
 * utils.
 */
package com.adventnet.webmon.android.navigation

import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.notification.NotificationViewModel

fun refreshNotifications(notificationViewModel: NotificationViewModel, instances: InstanceClass) {
    notificationViewModel.fetchNotificationOnOffStatusFromServer()
    notificationViewModel.bundleNotificationState()
    notificationViewModel.fetchNotificationFromServer(
        isFromDashboard = instances.zPreferenceUtils.isFromDashboard()
    )
}
