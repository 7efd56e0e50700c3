package com.adventnet.webmon.android.ui.navigation

import android.content.Context
import androidx.lifecycle.ViewModel
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds each screen's current filter selection as a MutableStateFlow, plus the bottom-sheet
 * entries that change those selections.
 */
class NavigationViewModel : ViewModel() {

    // Filter state.
    private var anomalyTypeFilterList = MutableStateFlow<List<BottomSheetItem>>(emptyList())
    private val monitorTypeFilterState = MutableStateFlow("All Monitors")
    private val alarmTypeFilterState = MutableStateFlow("typeAlarm")
    private val reportsTypeFilterState = MutableStateFlow("outages")
    private val outagesTimeFilterState = MutableStateFlow("2")
    /**
     * The default "3" is the code the "Today" entry sends. Outages and SLA start on "2", the code
     * paired with "Last seven days" in the anomaly list.
     */
    private val anomalyTimeFilterState = MutableStateFlow("3")
    private val slaTimeFilterState = MutableStateFlow("2")
    /**
     * This mirrors whichever page was chosen last, across the monitor, alarm and report groups. It
     * starts on the same value as monitorTypeFilterState.
     */
    private var destinationTypeFilterState = MutableStateFlow("All Monitors")

    /**
     * Only "ANOMALY_TIME_FILTER" builds a fixed list of twelve time ranges. Any other type returns
     * the current anomalyTypeFilterList, which is empty until something fills it.
     */
    fun populateAnomalyBottomSheetContent(type: String, context: Context): List<BottomSheetItem> {
        return when (type) {
            "ANOMALY_TIME_FILTER" -> listOf(
                BottomSheetItem(
                    context.getString(R.string.s247_filter_last_one_hour),
                    {
                        // Each entry uses the same code three times: as the stored state, as the
                        // fetch argument, and as the item's third argument. All three must be
                        // changed together, or the shown selection will disagree with the data
                        // that was fetched.
                        anomalyTimeFilterState.value = "0"
                        fetchAnomalyDataFromServer("0", true)
                    },
                    "0"
                ),

                BottomSheetItem(
                    context.getString(R.string.s247_filter_last_six_hours),
                    {
                        anomalyTimeFilterState.value = "17"
                        fetchAnomalyDataFromServer("17", true)
                    },
                    "17"
                ),

                BottomSheetItem(
                    context.getString(R.string.s247_filter_last_twelve_hours),
                    {
                        anomalyTimeFilterState.value = "18"
                        fetchAnomalyDataFromServer("18", true)
                    },
                    "18"
                ),

                BottomSheetItem(
                    context.getString(R.string.s247_filter_last_twenty_four_hours),
                    {
                        anomalyTimeFilterState.value = "1"
                        fetchAnomalyDataFromServer("1", true)
                    },
                    "1"
                ),

                BottomSheetItem(
                    context.getString(R.string.s247_filter_today),
                    {
                        anomalyTimeFilterState.value = "3"
                        fetchAnomalyDataFromServer("3", true)
                    },
                    "3"
                ),

                BottomSheetItem(
                    context.getString(R.string.s247_filter_yesterday),
                    {
                        anomalyTimeFilterState.value = "4"
                        fetchAnomalyDataFromServer("4", true)
                    },
                    "4"
                ),

                BottomSheetItem(
                    context.getString(R.string.s247_filter_this_week),
                    {
                        anomalyTimeFilterState.value = "11"
                        fetchAnomalyDataFromServer("11", true)
                    },
                    "11"
                ),

                BottomSheetItem(
                    context.getString(R.string.s247_filter_last_week),
                    {
                        anomalyTimeFilterState.value = "12"
                        fetchAnomalyDataFromServer("12", true)
                    },
                    "12"
                ),

                BottomSheetItem(
                    context.getString(R.string.s247_filter_last_seven_days),
                    {
                        anomalyTimeFilterState.value = "2"
                        fetchAnomalyDataFromServer("2", true)
                    },
                    "2"
                ),


                BottomSheetItem(
                    context.getString(R.string.s247_filter_this_month),
                    {
                        anomalyTimeFilterState.value = "13"
                        fetchAnomalyDataFromServer("13", true)
                    },
                    "13"
                ),
                BottomSheetItem(
                    context.getString(R.string.s247_filter_last_month),
                    {
                        anomalyTimeFilterState.value = "7"
                        fetchAnomalyDataFromServer("7", true)
                    },
                    "7"
                ),
                BottomSheetItem(
                    context.getString(R.string.s247_filter_last_thirty_days),
                    {
                        anomalyTimeFilterState.value = "5"
                        fetchAnomalyDataFromServer("5", true)
                    },
                    "5"
                ),
            )

            else -> anomalyTypeFilterList.value
        }
    }

    // Click handlers for the entries built in populateBottomSheetContents.
    private fun selectAllMonitors(title: String) {
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Monitors_Page)
        monitorTypeFilterState.value = "All Monitors"
        // Both flows are written, so a page choice updates the group's own filter and the shared
        // destination.
        destinationTypeFilterState.value = "All Monitors"
    }

    private fun selectAlarms(title: String) {
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Alarms_Page)
        // Alarms, problems and anomalies share alarmTypeFilterState, so selecting one replaces the
        // others.
        alarmTypeFilterState.value = "typeAlarm"
        destinationTypeFilterState.value = "typeAlarm"
    }

    private fun selectProblems(title: String) {
        alarmTypeFilterState.value = "typeProblems"
        destinationTypeFilterState.value = "typeProblems"
    }

    private fun selectAnomalies(title: String) {
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Anomalies)
        alarmTypeFilterState.value = "typeAnomaly"
        destinationTypeFilterState.value = "typeAnomaly"
    }

    private fun selectOutagesPage(title: String) {
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Outages_Page)
        reportsTypeFilterState.value = "outages"
        destinationTypeFilterState.value = "outages"
    }

    private fun selectSlaPage(title: String) {
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_SLA_Pages)
        reportsTypeFilterState.value = "sla"
        // Opening the SLA page always resets its time filter to "3". Opening outages keeps the
        // previous outages time.
        slaTimeFilterState.value = "3"
        destinationTypeFilterState.value = "sla"
    }

    /**
     * The outages handlers cover the same twelve codes as the anomaly time list. The stored value
     * is set before the fetch and matches the code passed to it.
     */
    private fun outagesTime0(title: String) {
        outagesTimeFilterState.value = "0"
        fetchOutagesDataFromServer("0", isyou = true)
    }

    private fun outagesTime17(title: String) {
        outagesTimeFilterState.value = "17"
        fetchOutagesDataFromServer("17", isyou = true)
    }

    private fun outagesTime18(title: String) {
        outagesTimeFilterState.value = "18"
        fetchOutagesDataFromServer("18", isyou = true)
    }

    private fun outagesTime1(title: String) {
        outagesTimeFilterState.value = "1"
        fetchOutagesDataFromServer("1", isyou = true)
    }

    private fun outagesTime3(title: String) {
        outagesTimeFilterState.value = "3"
        fetchOutagesDataFromServer("3", isyou = true)
    }

    private fun outagesTime4(title: String) {
        outagesTimeFilterState.value = "4"
        fetchOutagesDataFromServer("4", isyou = true)
    }

    private fun outagesTime11(title: String) {
        outagesTimeFilterState.value = "11"
        fetchOutagesDataFromServer("11", isyou = true)
    }

    private fun outagesTime12(title: String) {
        outagesTimeFilterState.value = "12"
        fetchOutagesDataFromServer("12", isyou = true)
    }

    private fun outagesTime2(title: String) {
        outagesTimeFilterState.value = "2"
        fetchOutagesDataFromServer("2", isyou = true)
    }

    private fun outagesTime13(title: String) {
        outagesTimeFilterState.value = "13"
        fetchOutagesDataFromServer("13", isyou = true)
    }

    private fun outagesTime7(title: String) {
        outagesTimeFilterState.value = "7"
        fetchOutagesDataFromServer("7", isyou = true)
    }

    private fun outagesTime5(title: String) {
        outagesTimeFilterState.value = "5"
        fetchOutagesDataFromServer("5", isyou = true)
    }

    /**
     * SLA handlers exist only for codes 3, 4, 11, 12, 2, 5, 13 and 7. The sub-day codes 0, 17, 18
     * and 1 have no SLA handler.
     */
    private fun slaTime3(title: String) {
        slaTimeFilterState.value = "3"
        // Unlike the outages fetch, the SLA fetch also receives the caller's title.
        fetchSLADataFromServer("3", title, true)
    }

    private fun slaTime4(title: String) {
        slaTimeFilterState.value = "4"
        fetchSLADataFromServer("4", title, true)
    }

    private fun slaTime11(title: String) {
        slaTimeFilterState.value = "11"
        fetchSLADataFromServer("11", title, true)
    }

    private fun slaTime12(title: String) {
        slaTimeFilterState.value = "12"
        fetchSLADataFromServer("12", title, true)
    }

    private fun slaTime2(title: String) {
        slaTimeFilterState.value = "2"
        fetchSLADataFromServer("2", title, true)
    }

    private fun slaTime5(title: String) {
        slaTimeFilterState.value = "5"
        fetchSLADataFromServer("5", title, true)
    }

    private fun slaTime13(title: String) {
        slaTimeFilterState.value = "13"
        fetchSLADataFromServer("13", title, true)
    }

    private fun slaTime7(title: String) {
        slaTimeFilterState.value = "7"
        fetchSLADataFromServer("7", title, true)
    }
}
