/*
 * Raises the feature-update flag when alarms are loaded, permissions are settled, the release
 * qualifies and the announcement is not yet shown.
 */
package com.adventnet.webmon.android.ui.composables

import android.app.Activity
import androidx.compose.runtime.MutableState
import com.adventnet.webmon.android.data.InstanceClass

fun checkFeatureUpdate(
    isAlarmsLoaded: Boolean,
    settlePermission: Boolean,
    activity: Activity,
    instances: InstanceClass,
    showFeatureUpdate: MutableState<Boolean>
) {
    if (isAlarmsLoaded) {
        if (settlePermission) {
            if (isProblemsAnnouncementRelease(activity)) {
                if (!instances.zPreferenceUtils.isFeatureAnnouncementShown) {
                    // Never cleared here; the flag only goes true.
                    showFeatureUpdate.value = true
                }
            }
        }
    }
}
