/*
 * Logs a view-more analytics event for a widget, then opens the modal bottom sheet on that
 * widget's tab.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState

import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails

internal class ShowViewMoreBottomSheetAction(
    private val bottomSheetTabStateValue: String,
    private val detailViewModel: MonitorDetailViewModel,
    private val modalBottomSheetState: SheetState,
) {
    suspend operator fun invoke() {

        val map = HashMap<String, String>()
        map["widgetType"] = bottomSheetTabStateValue
        AppticsEventDetails.sendEventToApptics(
            AppticsEventDetails.Monitor_Details_Viewed_Widget_View_More_Action,
            map
        )

        // The tab is set before the sheet is shown, so the sheet opens on the chosen tab.
        detailViewModel.bottomSheetTabState.value = bottomSheetTabStateValue

        // Suspends until the show animation finishes.
        modalBottomSheetState.show()
    }
}
