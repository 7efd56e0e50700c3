package com.zoho.apptics.analytics

/**
 * Abstract, with no members of its own. It only groups event-name objects, which are read as
 * ZAEvents.MENU_NAVIGATION without any instance.
 */
abstract class ZAEvents {

    // Holds the menu navigation event names as settable properties.
    object MENU_NAVIGATION {
        /**
         * Each value is the property name plus "-MENU_NAVIGATION", the enclosing object's name.
         * New entries should keep that form, so Viewed_SLA holds "Viewed_SLA-MENU_NAVIGATION".
         * These are vars in a singleton object, so an assignment changes the value for every later
         * reader in the process.
         */
        var Viewed_Admin_Share_App_Public_Reports = "Viewed_Admin_Share_App_Public_Reports-MENU_NAVIGATION"

        var Viewed_Schedule_Maintenance = "Viewed_Schedule_Maintenance-MENU_NAVIGATION"

        var Viewed_Check_Website = "Viewed_Check_Website-MENU_NAVIGATION"

        var Viewed_Admin_Poller_On_Premise_Poller = "Viewed_Admin_Poller_On_Premise_Poller-MENU_NAVIGATION"

        var Viewed_Admin_Applog_Saved_Searches = "Viewed_Admin_Applog_Saved_Searches-MENU_NAVIGATION"

        var Viewed_Admin_Server_Monitor_Settings = "Viewed_Admin_Server_Monitor_Settings-MENU_NAVIGATION"

        var Viewed_Admin_Share_App_Status_Pages = "Viewed_Admin_Share_App_Status_Pages-MENU_NAVIGATION"

        var Viewed_Outages = "Viewed_Outages-MENU_NAVIGATION"

        /**
         * This value is distinct from Viewed_Admin_Applog_Saved_Searches. The Admin and
         * Admin_Applog variants of saved searches, log types and log profiles each produce
         * separate event names.
         */
        var Viewed_Admin_Saved_Searches = "Viewed_Admin_Saved_Searches-MENU_NAVIGATION"

        var Viewed_SLA = "Viewed_SLA-MENU_NAVIGATION"

        var Viewed_Admin_Operations_Log_Report = "Viewed_Admin_Operations_Log_Report-MENU_NAVIGATION"

        var Viewed_Admin_Report_Settings_Customize_Reports = "Viewed_Admin_Report_Settings_Customize_Reports-MENU_NAVIGATION"

        var Viewed_Quick_Add_Monitors = "Viewed_Quick_Add_Monitors-MENU_NAVIGATION"

        var Viewed_Feedback = "Viewed_Feedback-MENU_NAVIGATION"

        var Viewed_Admin_Developer_Device_Key = "Viewed_Admin_Developer_Device_Key-MENU_NAVIGATION"

        var Viewed_Admin_Report_Settings_Business_Hours = "Viewed_Admin_Report_Settings_Business_Hours-MENU_NAVIGATION"

        var Viewed_Admin_Log_Profiles = "Viewed_Admin_Log_Profiles-MENU_NAVIGATION"

        var Viewed_Admin_Share_App_Operations_Dashboard = "Viewed_Admin_Share_App_Operations_Dashboard-MENU_NAVIGATION"

        var Viewed_Newsletter = "Viewed_Newsletter-MENU_NAVIGATION"

        var Viewed_Admin_Conf_Prof_Location_Profiles = "Viewed_Admin_Conf_Prof_Location_Profiles-MENU_NAVIGATION"

        var Viewed_Admin_Log_Types = "Viewed_Admin_Log_Types-MENU_NAVIGATION"

        var Viewed_Admin_User_Management_User = "Viewed_Admin_User_Management_User-MENU_NAVIGATION"

        var Viewed_Admin_Share_App_Uptime_Button = "Viewed_Admin_Share_App_Uptime_Button-MENU_NAVIGATION"

        var Viewed_Settings = "Viewed_Settings-MENU_NAVIGATION"

        var Viewed_Admin_Conf_Prof_Threshold_And_Availability = "Viewed_Admin_Conf_Prof_Threshold_And_Availability-MENU_NAVIGATION"

        var Viewed_Admin_Reports_Settings_SLA_Settings = "Viewed_Admin_Reports_Settings_SLA_Settings-MENU_NAVIGATION"

        var Viewed_Admin_Inventory_Monitors = "Viewed_Admin_Inventory_Monitors-MENU_NAVIGATION"

        var Viewed_Admin_Applog_Settings = "Viewed_Admin_Applog_Settings-MENU_NAVIGATION"

        var Viewed_Admin_Applog_Log_Types = "Viewed_Admin_Applog_Log_Types-MENU_NAVIGATION"

        var Viewed_Admin_Conf_Prof_Email_Template = "Viewed_Admin_Conf_Prof_Email_Template-MENU_NAVIGATION"

        var Viewed_Admin_Report_Settings_Scheduled_Reports = "Viewed_Admin_Report_Settings_Scheduled_Reports-MENU_NAVIGATION"

        /**
         * The lowercase "check" appears in both the name and the value. Event names are compared
         * as exact strings, so changing its case gives a different event name.
         */
        var Viewed_Admin_Server_Monitor_Resource_check_Profile = "Viewed_Admin_Server_Monitor_Resource_check_Profile-MENU_NAVIGATION"

        var Viewed_Free_Tools = "Viewed_Free_Tools-MENU_NAVIGATION"

        var Viewed_Anomaly_Dashboard = "Viewed_Anomaly_Dashboard-MENU_NAVIGATION"

        var Viewed_Admin_User_Management_User_Groups = "Viewed_Admin_User_Management_User_Groups-MENU_NAVIGATION"

        var Viewed_Monitors = "Viewed_Monitors-MENU_NAVIGATION"

        var Viewed_Monitor_Types = "Viewed_Monitor_Types-MENU_NAVIGATION"

        var Viewed_Alarms = "Viewed_Alarms-MENU_NAVIGATION"

        var Viewed_Admin_Conf_Prof_Notification_Profiles = "Viewed_Admin_Conf_Prof_Notification_Profiles-MENU_NAVIGATION"

        var Viewed_Custom_Dashboards = "Viewed_Custom_Dashboards-MENU_NAVIGATION"

        var Viewed_Admin_Inventory_Monitor_Groups = "Viewed_Admin_Inventory_Monitor_Groups-MENU_NAVIGATION"

        var Viewed_Admin_Poller_Mobile_Network_Poller = "Viewed_Admin_Poller_Mobile_Network_Poller-MENU_NAVIGATION"

        var Viewed_Admin_Applog_Alerts = "Viewed_Admin_Applog_Alerts-MENU_NAVIGATION"

        var Viewed_Admin_Applog_Log_Profile = "Viewed_Admin_Applog_Log_Profile-MENU_NAVIGATION"

        var Viewed_Monitor_Groups = "Viewed_Monitor_Groups-MENU_NAVIGATION"

        /**
         * This is separate from Viewed_Schedule_Maintenance. The two record different screens
         * under different strings.
         */
        var Viewed_Admin_Operations_Scheduled_Maintenance = "Viewed_Admin_Operations_Scheduled_Maintenance-MENU_NAVIGATION"

        var Viewed_Admin_Operations_Alert_Logs = "Viewed_Admin_Operations_Alert_Logs-MENU_NAVIGATION"

        var Viewed_Admin_Alerts = "Viewed_Admin_Alerts-MENU_NAVIGATION"
    }
}
