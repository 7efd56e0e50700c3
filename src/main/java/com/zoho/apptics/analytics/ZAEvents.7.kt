package com.zoho.apptics.analytics

// Event-name holders for the monitor, monitor detail, monitor group, monitor type,
// more menu, MSP business unit, MSP operator user and multi-account screens.
abstract class ZAEvents {
    /**
     * Each value is the member name, a hyphen, then the enclosing object's name; new entries keep
     * this form so the suffix always names the group.
     */
    object MONITORS {
        /**
         * Declared var, so a reassignment anywhere changes the name every later caller reads,
         * because each object is one shared instance.
         */
        var Viewed_Monitors = "Viewed_Monitors-MONITORS"
    }

    object MONITOR_DETAILS {
        var Monitor_Details_Viewed_Outages = "Monitor_Details_Viewed_Outages-MONITOR_DETAILS"
        var Monitor_Details_Viewed_RCA = "Monitor_Details_Viewed_RCA-MONITOR_DETAILS"
        var Monitor_Details_Viewed_Tools = "Monitor_Details_Viewed_Tools-MONITOR_DETAILS"
        var Monitor_Details_Viewed_Summary = "Monitor_Details_Viewed_Summary-MONITOR_DETAILS"
        /**
         * This name and Viewed_Monitor_Details_From_Notification differ only by the trailing
         * "s_Page", so they are two separate event names and one cannot stand in for the other.
         */
        var Viewed_Monitor_Details_From_Notifications_Page = "Viewed_Monitor_Details_From_Notifications_Page-MONITOR_DETAILS"
        var Monitor_Details_Tabs_Viewed = "Monitor_Details_Tabs_Viewed-MONITOR_DETAILS"
        var Monitor_Details_Viewed = "Monitor_Details_Viewed-MONITOR_DETAILS"
        var Monitor_Details_Viewed_Inventory = "Monitor_Details_Viewed_Inventory-MONITOR_DETAILS"
        var Monitor_Details_Viewed_Settings = "Monitor_Details_Viewed_Settings-MONITOR_DETAILS"
        var Monitor_Details_Viewed_Log_Report = "Monitor_Details_Viewed_Log_Report-MONITOR_DETAILS"
        var Monitor_Details_Viewed_RespTimeLocations = "Monitor_Details_Viewed_RespTimeLocations-MONITOR_DETAILS"
        var Viewed_Monitor_Details_From_Notification = "Viewed_Monitor_Details_From_Notification-MONITOR_DETAILS"
        var Monitor_Details_Viewed_Performance_Report = "Monitor_Details_Viewed_Performance_Report-MONITOR_DETAILS"
        var Monitor_Details_Pdf_Generated = "Monitor_Details_Pdf_Generated-MONITOR_DETAILS"
        var Monitor_Details_Viewed_Resp_Time = "Monitor_Details_Viewed_Resp_Time-MONITOR_DETAILS"
        var Monitor_Details_Viewed_Widget_View_More_Action = "Monitor_Details_Viewed_Widget_View_More_Action-MONITOR_DETAILS"
        var Monitor_Details_Filtered_Time = "Monitor_Details_Filtered_Time-MONITOR_DETAILS"
    }

    object MONITOR_GROUPS {
        var Viewed_Monitor_Groups = "Viewed_Monitor_Groups-MONITOR_GROUPS"
    }

    object MONITOR_TYPES {
        var Viewed_Monitor_Types = "Viewed_Monitor_Types-MONITOR_TYPES"
        var Suspended_APM_Application = "Suspended_APM_Application-MONITOR_TYPES"
        var Activated_APM_Application = "Activated_APM_Application-MONITOR_TYPES"
        var Activated_APM_Instance = "Activated_APM_Instance-MONITOR_TYPES"
        var Deleted_APM_Application = "Deleted_APM_Application-MONITOR_TYPES"
    }

    object MORE {
        var Viewed_Schedule_Maintenance = "Viewed_Schedule_Maintenance-MORE"
        var Viewed_Custom_Dashboards = "Viewed_Custom_Dashboards-MORE"
        /**
         * The doubled underscore is part of the stored name, and removing it gives a different
         * event name.
         */
        var Viewed__Viewed_Settings = "Viewed__Viewed_Settings-MORE"
    }

    object MSP_BU {
        var From_Customer_Account_To_Dashboard = "From_Customer_Account_To_Dashboard-MSP_BU"
        var Viewed_Alarms_From_Dashboard = "Viewed_Alarms_From_Dashboard-MSP_BU"
        var MSP_Tapped_Notification_View = "MSP_Tapped_Notification_View-MSP_BU"
        var Viewed_Customer_Account = "Viewed_Customer_Account-MSP_BU"
        var Viewed_Settings_From_Dashboard = "Viewed_Settings_From_Dashboard-MSP_BU"
    }

    object MSP_Operator_Users {
        /**
         * The object and its property share one name, so the same text appears on both sides of
         * the hyphen.
         */
        var MSP_Operator_Users = "MSP_Operator_Users-MSP_Operator_Users"
    }

    object MULTI_ACCOUNT {
        var Multi_Account_Switched = "Multi_Account_Switched-MULTI_ACCOUNT"
        var Multi_Account_Manage_Accounts_Clicked = "Multi_Account_Manage_Accounts_Clicked-MULTI_ACCOUNT"
        var Multi_Account_Add_Account_Clicked = "Multi_Account_Add_Account_Clicked-MULTI_ACCOUNT"
        var Multi_Account_Removed = "Multi_Account_Removed-MULTI_ACCOUNT"
        var Multi_Account_Added = "Multi_Account_Added-MULTI_ACCOUNT"
    }


}
