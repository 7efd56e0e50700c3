/*
 * Collects nullable messages from a flow, showing each non-null one as a long toast before
 * finishing the held activity.
 */
package com.adventnet.webmon.android.widget

import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector

class FinishOnMessageCollector(
    private val activity: WidgetAssignTechnicianActivity
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {

        // Null emissions do nothing.
        if (value != null) {
            Toast
                .makeText(activity, value, Toast.LENGTH_LONG)
                .show()

            activity.finish()
        }
    }
}
