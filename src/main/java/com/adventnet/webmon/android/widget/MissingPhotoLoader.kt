/*
 * Tries to load each photo URL in missing, then repaints every widget of ui's type at most once.
 */
package com.adventnet.webmon.android.widget

import android.content.Context
import androidx.glance.appwidget.updateAll

class MissingPhotoLoader(
    private val missing: List<String>,
    private val ui: ResizableAlarmWidgetUI,
    private val context: Context
) {
    suspend operator fun invoke() {
        var firedAnyLoad = false
        missing.forEach { url ->
            if (ResizableAlarmWidgetUI.loadTechnicianPhoto(context, url)) {
                firedAnyLoad = true
            }
        }
        // The repaint runs only if some load returned true; an empty list does nothing.
        if (firedAnyLoad) {
            ui.updateAll(context)
        }
    }
}
