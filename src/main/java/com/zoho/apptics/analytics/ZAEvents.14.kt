package com.zoho.apptics.analytics

// Nested objects that each keep the event name strings for one TV screen or feature.
abstract class ZAEvents {

    object TV_ERROR {
        /**
         * Each value is the member name, a hyphen, then the enclosing object's name. Renaming a
         * member or object leaves the string unchanged, so the sent event keeps its old name
         * unless the literal is edited too.
         */
        var API_Failure: String = "API_Failure-TV_ERROR"
    }

    object TV_NOTIFICATIONS {
        /**
         * These are var. Each object is one shared instance, so an assignment anywhere changes the
         * name every later caller sends for the rest of the process.
         */
        var Push_Notification_Registration_Failed: String = "Push_Notification_Registration_Failed-TV_NOTIFICATIONS"
        var Push_Notification_Registered: String = "Push_Notification_Registered-TV_NOTIFICATIONS"
        var Push_Notification_UnRegistered: String = "Push_Notification_UnRegistered-TV_NOTIFICATIONS"
        var Installation_ID_Received: String = "Installation_ID_Received-TV_NOTIFICATIONS"
        var Push_Notification_UnRegistration_Failed: String = "Push_Notification_UnRegistration_Failed-TV_NOTIFICATIONS"
        var Notification_Displayed: String = "Notification_Displayed-TV_NOTIFICATIONS"
        var Notification_Received: String = "Notification_Received-TV_NOTIFICATIONS"
    }

    object TV_DASHBOARD {
        var Selected_Settings_View: String = "Selected_Settings_View-TV_DASHBOARD"
        var Selected_Search_View: String = "Selected_Search_View-TV_DASHBOARD"
        var Selected_NOC_View: String = "Selected_NOC_View-TV_DASHBOARD"
        var Viewed_Side_View: String = "Viewed_Side_View-TV_DASHBOARD"
        var Selected_Logout: String = "Selected_Logout-TV_DASHBOARD"
    }

    /**
     * Each of MSPCustomer, Tags and MonitorGroups has Viewed, Selected, Unselected, WithData and
     * WithoutData events; a new filter kind follows the same set to stay comparable.
     */
    object TV_FILTER {
        var Filter_MSPCustomer_WithData: String = "Filter_MSPCustomer_WithData-TV_FILTER"
        var Viewed_Tag_Filter: String = "Viewed_Tag_Filter-TV_FILTER"
        var Unselected_MonitorGroups_ToFilter: String = "Unselected_MonitorGroups_ToFilter-TV_FILTER"
        var Selected_MonitorGroups_ToFilter: String = "Selected_MonitorGroups_ToFilter-TV_FILTER"
        var Selected_Tags_ToFilter: String = "Selected_Tags_ToFilter-TV_FILTER"
        var Viewed_MonitorGroup_Filter: String = "Viewed_MonitorGroup_Filter-TV_FILTER"
        var MSPCustomer_ClearAll_Action: String = "MSPCustomer_ClearAll_Action-TV_FILTER"
        var Filter_MSPCustomer_WithoutData: String = "Filter_MSPCustomer_WithoutData-TV_FILTER"
        var Unselected_Tags_ToFilter: String = "Unselected_Tags_ToFilter-TV_FILTER"
        var Filter_Tags_WithoutData: String = "Filter_Tags_WithoutData-TV_FILTER"
        var Selected_MSPCustomer_ToFilter: String = "Selected_MSPCustomer_ToFilter-TV_FILTER"
        var Unselected_MSPCustomer_ToFilter: String = "Unselected_MSPCustomer_ToFilter-TV_FILTER"
        var MSPCustomer_SelectAll_Action: String = "MSPCustomer_SelectAll_Action-TV_FILTER"
        var Filter_MonitorGroups_WithoutData: String = "Filter_MonitorGroups_WithoutData-TV_FILTER"
        var Filter_Tags_WithData: String = "Filter_Tags_WithData-TV_FILTER"
        var Viewed_MSPCustomer_Filter: String = "Viewed_MSPCustomer_Filter-TV_FILTER"
        var Filter_MonitorGroups_WithData: String = "Filter_MonitorGroups_WithData-TV_FILTER"
    }

    object TV_NOC {
        var Viewed_NOC_Detail_View: String = "Viewed_NOC_Detail_View-TV_NOC"
        var Viewed_All_Monitors: String = "Viewed_All_Monitors-TV_NOC"
        var All_Status_Filter_Selected: String = "All_Status_Filter_Selected-TV_NOC"
        var Down_Status_Filter_Selected: String = "Down_Status_Filter_Selected-TV_NOC"
        var Filter_Action_Selected: String = "Filter_Action_Selected-TV_NOC"
        var Closed_NOC_Detail_View: String = "Closed_NOC_Detail_View-TV_NOC"
        var Search_Action_Selected: String = "Search_Action_Selected-TV_NOC"
        var Maintenance_Status_Filter_Selected: String = "Maintenance_Status_Filter_Selected-TV_NOC"
        var Critical_Status_Filter_Selected: String = "Critical_Status_Filter_Selected-TV_NOC"
        var Up_Status_Filter_Selected: String = "Up_Status_Filter_Selected-TV_NOC"
        var Trouble_Status_Filter_Selected: String = "Trouble_Status_Filter_Selected-TV_NOC"
    }

    object TV_SEARCH {
        /**
         * Same member name as TV_NOC.Viewed_All_Monitors; only the "-TV_SEARCH" suffix keeps the
         * two event strings apart, so suffixes must stay unique per object.
         */
        var Viewed_All_Monitors: String = "Viewed_All_Monitors-TV_SEARCH"
        var Search_Query_Entered: String = "Search_Query_Entered-TV_SEARCH"
        var Viewed_Search_Monitor_Detail: String = "Viewed_Search_Monitor_Detail-TV_SEARCH"
        var Search_View_Closed: String = "Search_View_Closed-TV_SEARCH"
        var Search_Monitor_Detail_Closed: String = "Search_Monitor_Detail_Closed-TV_SEARCH"
        var Search_Result_Displayed: String = "Search_Result_Displayed-TV_SEARCH"
    }
}
