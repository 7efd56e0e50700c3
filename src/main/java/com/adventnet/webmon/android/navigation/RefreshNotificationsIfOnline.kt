/*
 * Refreshes the notification on/off status and then bundles the notification state, but only while
 * the network status is Available; any other status leaves everything untouched.
 */
package com.adventnet.webmon.android.navigation

import com.adventnet.webmon.android.ui.notification.NotificationViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver

fun refreshNotificationsIfOnline(
    networkStatus: ConnectivityObserver.Status,
    notificationViewModel: NotificationViewModel,
    isFromDashboard: Boolean
) {
    if (networkStatus == ConnectivityObserver.Status.Available) {
        notificationViewModel.fetchNotificationOnOffStatusFromServer()
        notificationViewModel.bundleNotificationState()
    }
}
