package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.notification.NotificationViewModel

suspend fun refreshNotifications(
    notificationViewModel: NotificationViewModel,
    instances: InstanceClass
) {
    // Only the third parameter is set; the first two keep their defaults
    notificationViewModel.fetchNotificationOnOffStatusFromServer(isFromButtomSheet = true)
    notificationViewModel.bundleNotificationState()
    // The dashboard flag comes from stored preferences, not from a parameter of this function.
    notificationViewModel.fetchNotificationFromServer(
        instances.zPreferenceUtils.isFromDashboard()
    )
}
