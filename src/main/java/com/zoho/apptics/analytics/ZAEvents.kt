package com.zoho.apptics.analytics

// Analytics event names, grouped by category; each name ends with "-" and its category.
abstract class ZAEvents {

        /**
         * Each value is its literal plus "-ACTIONS", so Monitor_Polled holds
         * "Monitor_Polled-ACTIONS". The literal sets the event name, not the property name:
         * renaming a property leaves the string as is, but editing a literal changes the name of
         * that event.
         */
        object ACTIONS {
            /**
             * The type is inferred as String from the concatenation, the same as the explicitly
             * typed entries below.
             */
            var Monitor_Polled = "Monitor_Polled" + "-" + "ACTIONS"
            var Monitor_Groups_Sublist_Viewed: String = "Monitor_Groups_Sublist_Viewed" + "-" + "ACTIONS"
            var Suspended_APM_Instance: String = "Suspended_APM_Instance" + "-" + "ACTIONS"
            var Viewed_Event_Logs: String = "Viewed_Event_Logs" + "-" + "ACTIONS"
            var Monitor_Deleted: String = "Monitor_Deleted" + "-" + "ACTIONS"
            var Monitor_Sublist_Viewed: String = "Monitor_Sublist_Viewed" + "-" + "ACTIONS"
            var Suspended_APM_Application: String = "Suspended_APM_Application" + "-" + "ACTIONS"
            var Viewed_Newsletter_Details: String = "Viewed_Newsletter_Details" + "-" + "ACTIONS"
            var Monitor_Suspended: String = "Monitor_Suspended" + "-" + "ACTIONS"
            var Activated_APM_Application: String = "Activated_APM_Application" + "-" + "ACTIONS"
            var Deleted_APM_Instance: String = "Deleted_APM_Instance" + "-" + "ACTIONS"
            var Monitor_Types_Sublist_Viewed: String = "Monitor_Types_Sublist_Viewed" + "-" + "ACTIONS"
            var Website_Availability_Checked: String = "Website_Availability_Checked" + "-" + "ACTIONS"
            /**
             * These are var, so reassigning one at runtime changes the name used by every later
             * read of that property.
             */
            var Restarted_Server: String = "Restarted_Server" + "-" + "ACTIONS"
            /**
             * Each maintenance duration (five, fifteen, thirty, sixty minutes) is its own event,
             * with the duration in the name rather than passed as a value.
             */
            var Scheduled_Maintenance_Sixty_Mins: String = "Scheduled_Maintenance_Sixty_Mins" + "-" + "ACTIONS"
            var Scheduled_Maintenance_Five_Mins: String = "Scheduled_Maintenance_Five_Mins" + "-" + "ACTIONS"
            var Monitor_Activated: String = "Monitor_Activated" + "-" + "ACTIONS"
            var Scheduled_Maintenance_Fifteen_Mins: String = "Scheduled_Maintenance_Fifteen_Mins" + "-" + "ACTIONS"
            var Activated_APM_Instance: String = "Activated_APM_Instance" + "-" + "ACTIONS"
            var Monitor_Added_From_Quick_Add_Monitors: String = "Monitor_Added_From_Quick_Add_Monitors" + "-" + "ACTIONS"
            var Viewed_Task_Manager: String = "Viewed_Task_Manager" + "-" + "ACTIONS"
            var Deleted_APM_Application: String = "Deleted_APM_Application" + "-" + "ACTIONS"
            var Scheduled_Maintenance_Thirty_Mins: String = "Scheduled_Maintenance_Thirty_Mins" + "-" + "ACTIONS"
        }

        /**
         * Same pattern with "-ADMIN", so Viewed_Inventory_Monitors holds
         * "Viewed_Inventory_Monitors-ADMIN". The suffix keeps names apart across categories even
         * when the prefixes match.
         */
        object ADMIN {
            var Viewed_Admin_List_Screen: String = "Viewed_Admin_List_Screen" + "-" + "ADMIN"
            var Viewed_Inventory_Monitor_Groups: String = "Viewed_Inventory_Monitor_Groups" + "-" + "ADMIN"
            var Viewed_Share_App_Uptime_Button: String = "Viewed_Share_App_Uptime_Button" + "-" + "ADMIN"
            var Viewed_Report_Settings_Customize_Reports: String = "Viewed_Report_Settings_Customize_Reports" + "-" + "ADMIN"
            var Viewed_Operations_Log_Report: String = "Viewed_Operations_Log_Report" + "-" + "ADMIN"
            var Viewed_Operations_Scheduled_Maintenance: String = "Viewed_Operations_Scheduled_Maintenance" + "-" + "ADMIN"
            var Viewed_Share_App_Status_Pages: String = "Viewed_Share_App_Status_Pages" + "-" + "ADMIN"
            var Viewed_Conf_Prof_Location_Profiles: String = "Viewed_Conf_Prof_Location_Profiles" + "-" + "ADMIN"
            var Viewed_Poller_On_Premise_Poller: String = "Viewed_Poller_On_Premise_Poller" + "-" + "ADMIN"
            var Viewed_Share_App_Public_Reports: String = "Viewed_Share_App_Public_Reports" + "-" + "ADMIN"
            /**
             * The lowercase "check" is part of the literal, so the value keeps that spelling.
             */
            var Viewed_Server_Monitor_Resource_check_Profile: String = "Viewed_Server_Monitor_Resource_check_Profile" + "-" + "ADMIN"
            var Viewed_Poller_Mobile_Network_Poller: String = "Viewed_Poller_Mobile_Network_Poller" + "-" + "ADMIN"
            var Viewed_Developer_Device_Key: String = "Viewed_Developer_Device_Key" + "-" + "ADMIN"
            var Viewed_Share_App_Operations_Dashboard: String = "Viewed_Share_App_Operations_Dashboard" + "-" + "ADMIN"
            var Viewed_Report_Settings_Scheduled_Reports: String = "Viewed_Report_Settings_Scheduled_Reports" + "-" + "ADMIN"
            var Viewed_Report_Settings_Business_Hours: String = "Viewed_Report_Settings_Business_Hours" + "-" + "ADMIN"
            var Viewed_Conf_Prof_Notification_Profiles: String = "Viewed_Conf_Prof_Notification_Profiles" + "-" + "ADMIN"
            var Viewed_Conf_Prof_Threshold_And_Availability: String = "Viewed_Conf_Prof_Threshold_And_Availability" + "-" + "ADMIN"
            var Viewed_User_Management_User: String = "Viewed_User_Management_User" + "-" + "ADMIN"
            var Viewed_User_Management_User_Groups: String = "Viewed_User_Management_User_Groups" + "-" + "ADMIN"
            var Viewed_Server_Monitor_Settings: String = "Viewed_Server_Monitor_Settings" + "-" + "ADMIN"
            var Viewed_Operations_Alert_Logs: String = "Viewed_Operations_Alert_Logs" + "-" + "ADMIN"
            var Viewed_Conf_Prof_Email_Template: String = "Viewed_Conf_Prof_Email_Template" + "-" + "ADMIN"
            var Viewed_Report_Settings_Sla_Settings: String = "Viewed_Report_Settings_Sla_Settings" + "-" + "ADMIN"
            var Viewed_Inventory_Monitors: String = "Viewed_Inventory_Monitors" + "-" + "ADMIN"
        }

}
