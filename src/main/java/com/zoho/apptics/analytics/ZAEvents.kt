/*
 * Defines the names analytics events are reported under, as string properties grouped into
 * singleton objects nested in an abstract holder class. In each object the text after the single
 * hyphen repeats the object's own name, so ACTIONS.Monitor_Started reads
 * "Monitor_Started-ACTIONS". The same event name placed in two objects therefore gives two unequal
 * strings. Callers reach a value through its object, as ZAEvents.ALARMS.Viewed_Alarms, with no
 * instance, and each object sets its values on first access. Every property is a var, so any code
 * can replace a value, and all later reads see the change for the rest of the process.
 */
package com.zoho.apptics.analytics

// Analytics event names, grouped by category; each name ends with "-" and its category.
abstract class ZAEvents {

        /**
         * Values here end in "-ACTIONS". No event name in this object contains a hyphen, so
         * splitting any value at its last hyphen gives back the event name and the group
         * "ACTIONS".
         */
        object ACTIONS {
            /**
             * No type is written, so Kotlin infers String from the literal. This behaves like the
             * explicitly typed properties below, and assigning a non-String value later will not
             * compile.
             */
            var Monitor_Started = "Monitor_Started-ACTIONS"
            var Monitor_Stopped = "Monitor_Stopped-ACTIONS"
            var Monitor_Rebooted = "Monitor_Rebooted-ACTIONS"
            var Server_Started = "Server_Started-ACTIONS"
            var Server_Stopped = "Server_Stopped-ACTIONS"
            /**
             * The three literals join to "Monitor_Polled-ACTIONS", the same text a single literal
             * would hold. Concatenated entries and single-literal entries therefore compare equal
             * and can be mixed freely.
             */
            var Monitor_Polled = "Monitor_Polled" + "-" + "ACTIONS"
            var Monitor_Groups_Sublist_Viewed: String = "Monitor_Groups_Sublist_Viewed" + "-" + "ACTIONS"
            /**
             * Only ACTIONS holds the instance-level suspend event. MONITOR_TYPES has no
             * Suspended_APM_Instance property, so this object is the only way to reference that
             * name.
             */
            var Suspended_APM_Instance: String = "Suspended_APM_Instance" + "-" + "ACTIONS"
            var Viewed_Event_Logs: String = "Viewed_Event_Logs" + "-" + "ACTIONS"
            var Monitor_Deleted: String = "Monitor_Deleted" + "-" + "ACTIONS"
            var Monitor_Sublist_Viewed: String = "Monitor_Sublist_Viewed" + "-" + "ACTIONS"
            /**
             * MONITOR_TYPES also has a Suspended_APM_Application property, but its value is
             * "Suspended_APM_Application-MONITOR_TYPES". Choosing the object is what decides which
             * of the two strings a caller gets, so the two are not interchangeable.
             */
            var Suspended_APM_Application: String = "Suspended_APM_Application" + "-" + "ACTIONS"
            var Viewed_Newsletter_Details: String = "Viewed_Newsletter_Details" + "-" + "ACTIONS"
            var Monitor_Suspended: String = "Monitor_Suspended" + "-" + "ACTIONS"
            /**
             * The same pairing applies here. This value is "Activated_APM_Application-ACTIONS",
             * while the MONITOR_TYPES property of the same name ends in "-MONITOR_TYPES", and a
             * comparison between them is false.
             */
            var Activated_APM_Application: String = "Activated_APM_Application" + "-" + "ACTIONS"
            /**
             * No other object defines Deleted_APM_Instance, so the string
             * "Deleted_APM_Instance-ACTIONS" exists in this file only here.
             */
            var Deleted_APM_Instance: String = "Deleted_APM_Instance" + "-" + "ACTIONS"
            var Monitor_Types_Sublist_Viewed: String = "Monitor_Types_Sublist_Viewed" + "-" + "ACTIONS"
            var Website_Availability_Checked: String = "Website_Availability_Checked" + "-" + "ACTIONS"
            var Restarted_Server: String = "Restarted_Server" + "-" + "ACTIONS"
            /**
             * The Sixty, Five, Fifteen and Thirty minute maintenance names are four separate
             * strings. Nothing in this file maps a number of minutes to one of them, so the caller
             * must pick the property itself.
             */
            var Scheduled_Maintenance_Sixty_Mins: String = "Scheduled_Maintenance_Sixty_Mins" + "-" + "ACTIONS"
            /**
             * The standalone object Scheduled_Maintenance_Five_Mins further down holds
             * "Scheduled_Maintenance_Five_Mins-Scheduled_Maintenance_Five_Mins", which differs
             * from this value only in its suffix but is still a different string.
             */
            var Scheduled_Maintenance_Five_Mins: String = "Scheduled_Maintenance_Five_Mins" + "-" + "ACTIONS"
            var Monitor_Activated: String = "Monitor_Activated" + "-" + "ACTIONS"
            var Scheduled_Maintenance_Fifteen_Mins: String = "Scheduled_Maintenance_Fifteen_Mins" + "-" + "ACTIONS"
            var Activated_APM_Instance: String = "Activated_APM_Instance" + "-" + "ACTIONS"
            /**
             * The value is "Monitor_Added_From_Quick_Add_Monitors-ACTIONS".
             * MENU_NAVIGATION.Viewed_Quick_Add_Monitors is a separate name with its own suffix, so
             * the two events stay distinct.
             */
            var Monitor_Added_From_Quick_Add_Monitors: String = "Monitor_Added_From_Quick_Add_Monitors" + "-" + "ACTIONS"
            var Viewed_Task_Manager: String = "Viewed_Task_Manager" + "-" + "ACTIONS"
            var Deleted_APM_Application: String = "Deleted_APM_Application" + "-" + "ACTIONS"
            var Scheduled_Maintenance_Thirty_Mins: String = "Scheduled_Maintenance_Thirty_Mins" + "-" + "ACTIONS"
        }

        /**
         * Values here end in "-ADMIN". MENU_NAVIGATION holds parallel names with a "Viewed_Admin_"
         * prefix: ADMIN.Viewed_Inventory_Monitors is "Viewed_Inventory_Monitors-ADMIN", while
         * MENU_NAVIGATION.Viewed_Admin_Inventory_Monitors is
         * "Viewed_Admin_Inventory_Monitors-MENU_NAVIGATION". The two never compare equal.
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
             * The lowercase "check" is part of the stored text. String comparison is case
             * sensitive, so a value spelled with "Check" would not equal this one. The
             * MENU_NAVIGATION counterpart keeps the same lowercase form.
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
            /**
             * Like the other ADMIN entries, this value is plain text with no lookup behind it.
             * Renaming the property leaves the string unchanged, and editing the string leaves the
             * Kotlin name unchanged.
             */
            var Viewed_Inventory_Monitors: String = "Viewed_Inventory_Monitors" + "-" + "ADMIN"
        }

    /**
     * Values here end in "-ALARMS". Several names in this object also appear in other objects,
     * such as Viewed_Alarms, Alarms_Viewed_Visited_By and Alarm_Technician_Assigned, and each of
     * those copies carries its own suffix.
     */
    object ALARMS {
        /**
         * Three alarm-detail entry points have separate values: this one,
         * "Viewed_Alarm_Details_From_Notifications_Page-ALARMS" and plain
         * "Viewed_Alarm_Details-ALARMS". A reader counting all detail views must combine all
         * three.
         */
        var Viewed_Alarm_Details_From_Notification: String = "Viewed_Alarm_Details_From_Notification-ALARMS"
        var Assigned_Alarms: String = "Assigned_Alarms-ALARMS"
        var Alarm_Comment_Edited: String = "Alarm_Comment_Edited-ALARMS"
        var Alarm_Deleted: String = "Alarm_Deleted-ALARMS"
        var Picked_Alarms: String = "Picked_Alarms-ALARMS"
        /**
         * The "_From_Details_Page" variants of cleared, assigned, deleted and maintenance each
         * pair with a shorter name in this object. For example, Alarm_Technician_Cleared is
         * "Alarm_Technician_Cleared-ALARMS", a different string from this one.
         */
        var Alarm_Technician_Cleared_From_Details_Page: String = "Alarm_Technician_Cleared_From_Details_Page-ALARMS"
        /**
         * NOTIFICATIONS defines a property with the same name whose value ends in
         * "-NOTIFICATIONS". Which object the caller names decides which string is produced.
         */
        var Clicked_Assign_Technician_From_Notification: String = "Clicked_Assign_Technician_From_Notification-ALARMS"
        /**
         * The NOTIFICATIONS object also has Clicked_View_Alarms_From_Notification, valued
         * "Clicked_View_Alarms_From_Notification-NOTIFICATIONS", so this value and that one are
         * two separate events.
         */
        var Clicked_View_Alarms_From_Notification: String = "Clicked_View_Alarms_From_Notification-ALARMS"
        var Alarm_Technician_Assigned_From_Details_Page: String = "Alarm_Technician_Assigned_From_Details_Page-ALARMS"
        var Unpicked_Alarm: String = "Unpicked_Alarm-ALARMS"
        var Viewed_Dns_Details: String = "Viewed_Dns_Details-ALARMS"
        var Viewed_Alarm_Details: String = "Viewed_Alarm_Details-ALARMS"
        var Alarm_Technician_Cleared: String = "Alarm_Technician_Cleared-ALARMS"
        var Alarm_Comment_Added: String = "Alarm_Comment_Added-ALARMS"
        var Deleted_Alarms: String = "Deleted_Alarms-ALARMS"
        var Marked_Alarm_As_Maintenance_From_Details_Page: String = "Marked_Alarm_As_Maintenance_From_Details_Page-ALARMS"
        /**
         * The standalone object Alarms_Viewed_Visited_By holds
         * "Alarms_Viewed_Visited_By-Alarms_Viewed_Visited_By". It shares this event name but not
         * this suffix, so the two strings differ.
         */
        var Alarms_Viewed_Visited_By: String = "Alarms_Viewed_Visited_By-ALARMS"
        var Alarm_Deleted_From_Details_Page: String = "Alarm_Deleted_From_Details_Page-ALARMS"
        var Viewed_Trace_Details: String = "Viewed_Trace_Details-ALARMS"
        var Viewed_Ping_Details: String = "Viewed_Ping_Details-ALARMS"
        var Alarm_Comment_Deleted: String = "Alarm_Comment_Deleted-ALARMS"
        var Viewed_Alarms: String = "Viewed_Alarms-ALARMS"
        /**
         * The standalone object Alarm_Technician_Assigned defines the same event name with the
         * suffix "-Alarm_Technician_Assigned" instead of "-ALARMS".
         */
        var Alarm_Technician_Assigned: String = "Alarm_Technician_Assigned-ALARMS"
        var Reassigned_Alarms: String = "Reassigned_Alarms-ALARMS"
        /**
         * This differs from Marked_Alarm_As_Maintenance_From_Details_Page only by the trailing
         * qualifier. Both are kept as whole strings, with no shared prefix constant.
         */
        var Marked_Alarm_As_Maintenance: String = "Marked_Alarm_As_Maintenance-ALARMS"
        var Viewed_Alarm_Details_From_Notifications_Page: String = "Viewed_Alarm_Details_From_Notifications_Page-ALARMS"
        /**
         * This name is distinct from Alarm_Technician_Cleared above. The two values,
         * "Cleared_Technician-ALARMS" and "Alarm_Technician_Cleared-ALARMS", are unrelated text.
         */
        var Cleared_Technician: String = "Cleared_Technician-ALARMS"

    }


    /**
     * Values here end in "-ALARM_FILTER". Some names end in "filtered" and others in "Filtered".
     * Because the text is matched exactly, the capitalisation of each entry must be kept as
     * written.
     */
    object ALARM_FILTER {
        /**
         * Open_alarms_filtered and Acknowledge_alarms_filtered use lowercase "alarms". The
         * Current_ and Last24Hrs_ variants below use "Alarms", so none of them share a common
         * spelling.
         */
        var Open_alarms_filtered = "Open_alarms_filtered-ALARM_FILTER"
        var Acknowledge_alarms_filtered = "Acknowledge_alarms_filtered-ALARM_FILTER"
        var Category_filtered = "Category_filtered-ALARM_FILTER"
        var Last24Hrs_Acknowledge_Alarms_Filtered: String = "Last24Hrs_Acknowledge_Alarms_Filtered-ALARM_FILTER"
        var Current_Open_Alarms_Filtered: String = "Current_Open_Alarms_Filtered-ALARM_FILTER"
        /**
         * The standalone object Current_Alarms_filtered holds
         * "Current_Alarms_filtered-Current_Alarms_filtered", while this property gives
         * "Current_Alarms_filtered-ALARM_FILTER".
         */
        var Current_Alarms_filtered: String = "Current_Alarms_filtered-ALARM_FILTER"
        var Last24Hrs_Open_Alarms_Filtered: String = "Last24Hrs_Open_Alarms_Filtered-ALARM_FILTER"
        /**
         * Last24Hrs_Filtered and Current_Filtered carry no category, open or acknowledge
         * qualifier. They sit beside the qualified forms such as Last24Hrs_Category_Filtered and
         * Current_Category_Filtered.
         */
        var Last24Hrs_Filtered: String = "Last24Hrs_Filtered-ALARM_FILTER"
        var Last24Hrs_Alarms_filtered: String = "Last24Hrs_Alarms_filtered-ALARM_FILTER"
        var Current_Acknowledge_Alarms_Filtered: String = "Current_Acknowledge_Alarms_Filtered-ALARM_FILTER"
        var Current_Filtered: String = "Current_Filtered-ALARM_FILTER"
        var Current_Category_Filtered: String = "Current_Category_Filtered-ALARM_FILTER"
        var Last24Hrs_Category_Filtered: String = "Last24Hrs_Category_Filtered-ALARM_FILTER"
    }


    /**
     * Values here end in "-ALARM_WIDGET". Clicked_Refresh has no widget-specific prefix, so only
     * the suffix separates it from any other refresh event.
     */
    object ALARM_WIDGET {
        var Clicked_View_More_Alarm: String = "Clicked_View_More_Alarm-ALARM_WIDGET"
        var Clicked_Refresh: String = "Clicked_Refresh-ALARM_WIDGET"
        var Clicked_Individual_Alarm: String = "Clicked_Individual_Alarm-ALARM_WIDGET"
        var Alarm_Widget_Added: String = "Alarm_Widget_Added-ALARM_WIDGET"
        var Clicked_Assign: String = "Clicked_Assign-ALARM_WIDGET"
        /**
         * This is the singular "Viewed_Alarm", which differs from the plural Viewed_Alarms used in
         * ALARMS, APP_SHORTCUTS, MENU_NAVIGATION and the Viewed_Alarms object.
         */
        var Viewed_Alarm: String = "Viewed_Alarm-ALARM_WIDGET"
        var Alarm_Widget_Deleted: String = "Alarm_Widget_Deleted-ALARM_WIDGET"
    }

// Nested singleton objects holding event names, each exposed as a mutable
// string property.
    object ANOMALY_DASHBOARD{

         /**
          * Values in ANOMALY_DASHBOARD end in "-ANOMALY_DASHBOARD". The blank lines between
          * properties have no effect on the values.
          */
         var Opened_Anomaly_Dashboard_From_Alarms="Opened_Anomaly_Dashboard_From_Alarms-ANOMALY_DASHBOARD"

         var Anomaly_Dashboard_Last_7_days_Filtered="Anomaly_Dashboard_Last_7_days_Filtered-ANOMALY_DASHBOARD"

         var Opened_Anomaly_Dashboard_From_Monitors="Opened_Anomaly_Dashboard_From_Monitors-ANOMALY_DASHBOARD"

         var Anomaly_Dashboard_Yesterday_Filtered="Anomaly_Dashboard_Yesterday_Filtered-ANOMALY_DASHBOARD"

         var Anomaly_Dashboard_Last_Month_Filtered="Anomaly_Dashboard_Last_Month_Filtered-ANOMALY_DASHBOARD"

         var Anomaly_Dashboard_This_Week_Filtered="Anomaly_Dashboard_This_Week_Filtered-ANOMALY_DASHBOARD"

         /**
          * Unlike most entries here, this name does not begin with "Anomaly_Dashboard". It still
          * ends in the same group suffix: "Anomaly_Filter_Values_Changed-ANOMALY_DASHBOARD".
          */
         var Anomaly_Filter_Values_Changed="Anomaly_Filter_Values_Changed-ANOMALY_DASHBOARD"

         var Anomaly_Dashboard_Last_6_Hours_Filtered="Anomaly_Dashboard_Last_6_Hours_Filtered-ANOMALY_DASHBOARD"

         var Anomaly_Dashboard_Last_12_Hours_Filtered="Anomaly_Dashboard_Last_12_Hours_Filtered-ANOMALY_DASHBOARD"

         var Viewed_Anomalies="Viewed_Anomalies-ANOMALY_DASHBOARD"

         var Anomaly_Dashboard_Last_30_days_Filtered="Anomaly_Dashboard_Last_30_days_Filtered-ANOMALY_DASHBOARD"

         /**
          * The fixed time-range names (last hour, 6, 12 and 24 hours, today, yesterday, this or
          * last week and month, 7 and 30 days) each need their own property. No shared value is
          * parameterised by the range.
          */
         var Anomaly_Dashboard_Last_1_Hour_Filtered="Anomaly_Dashboard_Last_1_Hour_Filtered-ANOMALY_DASHBOARD"

         var Opened_Anomaly_Details_Screen="Opened_Anomaly_Details_Screen-ANOMALY_DASHBOARD"

         /**
          * Anomaly_Dashboard_Filtered_Time sits beside the range-specific names. It is a separate
          * string, so choosing a range does not by itself produce this value.
          */
         var Anomaly_Dashboard_Filtered_Time="Anomaly_Dashboard_Filtered_Time-ANOMALY_DASHBOARD"

         var Anomaly_Dashboard_Last_24_Hours_Filtered="Anomaly_Dashboard_Last_24_Hours_Filtered-ANOMALY_DASHBOARD"

         var Anomaly_Dashboard_Last_Week_Filtered="Anomaly_Dashboard_Last_Week_Filtered-ANOMALY_DASHBOARD"

         var Anomaly_Dashboard_This_Month_Filtered="Anomaly_Dashboard_This_Month_Filtered-ANOMALY_DASHBOARD"

         var Anomaly_Dashboard_Today_Filtered="Anomaly_Dashboard_Today_Filtered-ANOMALY_DASHBOARD"

    }

    object API_ERROR{

         /**
          * Values here end in "-API_ERROR". The two login-value names each hold a full fixed
          * string, with no part that varies by screen or state.
          */
         var SSOKit_Login_Value_False_In_Foreground="SSOKit_Login_Value_False_In_Foreground-API_ERROR"

         /**
          * The event name repeats the group text, giving "API_ERROR_OCCURRED-API_ERROR". There is
          * still only one hyphen, so the last-hyphen split yields "API_ERROR_OCCURRED" and
          * "API_ERROR".
          */
         var API_ERROR_OCCURRED="API_ERROR_OCCURRED-API_ERROR"

         var Keychain_Login_Value_False_In_Foreground="Keychain_Login_Value_False_In_Foreground-API_ERROR"

    }

    object APM_INSIGHT{

         /**
          * Values here end in "-APM_INSIGHT". Event names start with either "APM_" or "Apm_", and
          * the stored case must be kept for a value to match.
          */
         var APM_Details_Exceptions_List_Viewed="APM_Details_Exceptions_List_Viewed-APM_INSIGHT"

         var APM_Details_Instances_List_Viewed="APM_Details_Instances_List_Viewed-APM_INSIGHT"

         var APM_Details_List_Sorted="APM_Details_List_Sorted-APM_INSIGHT"

         var APM_Details_Errors_List_Viewed="APM_Details_Errors_List_Viewed-APM_INSIGHT"

         var APM_Details_Traces_List_Viewed="APM_Details_Traces_List_Viewed-APM_INSIGHT"

         var APM_Details_Database_List_Viewed="APM_Details_Database_List_Viewed-APM_INSIGHT"

         var APM_Details_Filtered_Instance="APM_Details_Filtered_Instance-APM_INSIGHT"

         var APM_Details_Transaction_List_Viewed="APM_Details_Transaction_List_Viewed-APM_INSIGHT"

         /**
          * The four Apm_Transaction_Sublist_ names (errors, background, web, key) are separate
          * strings. A caller picks one per sublist shown.
          */
         var Apm_Transaction_Sublist_Errors_Viewed="Apm_Transaction_Sublist_Errors_Viewed-APM_INSIGHT"

         var Apm_Transaction_Sublist_Background_Viewed="Apm_Transaction_Sublist_Background_Viewed-APM_INSIGHT"

         var APM_Details_List_Details_Viewed="APM_Details_List_Details_Viewed-APM_INSIGHT"

         /**
          * This time-filter name has siblings in other objects, such as
          * MONITOR_DETAILS.Monitor_Details_Filtered_Time. Their event names and suffixes both
          * differ, so none of them are equal.
          */
         var APM_Details_Filtered_Time="APM_Details_Filtered_Time-APM_INSIGHT"

         var Apm_Details_Viewed_Settings="Apm_Details_Viewed_Settings-APM_INSIGHT"

         var APM_Details_Page_Viewed="APM_Details_Page_Viewed-APM_INSIGHT"

         var Apm_Transaction_Sublist_Web_Viewed="Apm_Transaction_Sublist_Web_Viewed-APM_INSIGHT"

         var Apm_Transaction_Sublist_Key_Viewed="Apm_Transaction_Sublist_Key_Viewed-APM_INSIGHT"

    }

// Nested objects that each keep event name strings for app intents, app shortcuts,
// alarm technician assignment, alarm viewing, CLIQ actions and counter widgets.
    object COUNTER_WIDGET {
        /**
         * Values in COUNTER_WIDGET end in "-COUNTER_WIDGET". The added, deleted and refreshed
         * names come first, then one name per monitor status.
         */
        var Counter_Widget_Added: String = "Counter_Widget_Added-COUNTER_WIDGET"
        var Counter_Widget_Deleted: String = "Counter_Widget_Deleted-COUNTER_WIDGET"
        var Counter_Widget_Refreshed: String = "Counter_Widget_Refreshed-COUNTER_WIDGET"
        var Viewed_Up_Monitor: String = "Viewed_Up_Monitor-COUNTER_WIDGET"
        var Viewed_Down_Monitor: String = "Viewed_Down_Monitor-COUNTER_WIDGET"
        var Viewed_Critical_Monitor: String = "Viewed_Critical_Monitor-COUNTER_WIDGET"
        var Viewed_Trouble_Monitor: String = "Viewed_Trouble_Monitor-COUNTER_WIDGET"
        var Viewed_Maintenance_Monitor: String = "Viewed_Maintenance_Monitor-COUNTER_WIDGET"
        /**
         * Viewed_Monitor_Status is a separate string from the five status-specific names above, so
         * choosing a status does not produce it.
         */
        var Viewed_Monitor_Status: String = "Viewed_Monitor_Status-COUNTER_WIDGET"
    }
    /**
     * This object holds one property named like the object, so the full path is
     * ZAEvents.Alarms_Viewed_Visited_By.Alarms_Viewed_Visited_By. Its value repeats the name on
     * both sides of the hyphen.
     */
    object Alarms_Viewed_Visited_By {
        var Alarms_Viewed_Visited_By: String = "Alarms_Viewed_Visited_By-Alarms_Viewed_Visited_By"
    }

    /**
     * Same one-property layout. The value "Alarm_Technician_Assigned-Alarm_Technician_Assigned"
     * differs from ALARMS.Alarm_Technician_Assigned only after the hyphen.
     */
    object Alarm_Technician_Assigned {
        var Alarm_Technician_Assigned: String = "Alarm_Technician_Assigned-Alarm_Technician_Assigned"
    }

    /**
     * Values here end in "-APP_SHORTCUTS". Monitor and alarm shortcut names exist for both create
     * and delete, alongside the general Created_shortcuts and Deleted_Shortcuts.
     */
    object APP_SHORTCUTS {
        var Viewed_Critical_Monitors: String = "Viewed_Critical_Monitors-APP_SHORTCUTS"
        /**
         * This gives "Viewed_Alarms-APP_SHORTCUTS", one of four unequal strings built from the
         * event name Viewed_Alarms in this file.
         */
        var Viewed_Alarms: String = "Viewed_Alarms-APP_SHORTCUTS"
        var Viewed_Dynamic_Monitor_Shortcut: String = "Viewed_Dynamic_Monitor_Shortcut-APP_SHORTCUTS"
        var Monitor_ShortCut_Created: String = "Monitor_ShortCut_Created-APP_SHORTCUTS"
        var Monitor_ShortCut_Deleted: String = "Monitor_ShortCut_Deleted-APP_SHORTCUTS"
        var Viewed_Down_Monitors: String = "Viewed_Down_Monitors-APP_SHORTCUTS"
        var Viewed_Trouble_Monitors: String = "Viewed_Trouble_Monitors-APP_SHORTCUTS"
        var Alarm_ShortCut_Created: String = "Alarm_ShortCut_Created-APP_SHORTCUTS"
        var Alarm_ShortCut_Deleted: String = "Alarm_ShortCut_Deleted-APP_SHORTCUTS"
        var Deleted_Shortcuts: String = "Deleted_Shortcuts-APP_SHORTCUTS"
        /**
         * The event name uses lowercase "shortcuts", while Deleted_Shortcuts above uses
         * "Shortcuts". Each value keeps its own case.
         */
        var Created_shortcuts: String = "Created_shortcuts-APP_SHORTCUTS"
    }

    /**
     * Values here end in "-APP_INTENTS". The event names mix joined words, such as
     * CriticalMonitors and CommentedOnAlarm, with underscore-separated words, and they are stored
     * exactly as written.
     */
    object APP_INTENTS {
        var Viewed_CriticalMonitors_From_AppIntent: String = "Viewed_CriticalMonitors_From_AppIntent-APP_INTENTS"
        var Viewed_DownMonitors_From_AppIntent: String = "Viewed_DownMonitors_From_AppIntent-APP_INTENTS"
        var Viewed_TroubleMonitors_From_AppIntent: String = "Viewed_TroubleMonitors_From_AppIntent-APP_INTENTS"
        var Viewed_Alarm_List_From_AppIntent: String = "Viewed_Alarm_List_From_AppIntent-APP_INTENTS"
        var Viewed_Alarm_Details_From_AppIntent: String = "Viewed_Alarm_Details_From_AppIntent-APP_INTENTS"
        var Assigned_Technician_From_AppIntent: String = "Assigned_Technician_From_AppIntent-APP_INTENTS"
        var Viewed_Technician_List_From_AppIntent: String = "Viewed_Technician_List_From_AppIntent-APP_INTENTS"
        /**
         * This name has no "Viewed_" or "Assigned_" prefix, unlike its neighbours. The value is
         * "CommentedOnAlarm_From_AppIntent-APP_INTENTS".
         */
        var CommentedOnAlarm_From_AppIntent: String = "CommentedOnAlarm_From_AppIntent-APP_INTENTS"
        var Viewed_AnomalyTypeList_From_AppIntent: String = "Viewed_AnomalyTypeList_From_AppIntent-APP_INTENTS"
        var Viewed_AnomalyDashboard_From_AppIntent: String = "Viewed_AnomalyDashboard_From_AppIntent-APP_INTENTS"
    }

    /**
     * Values here end in "-CLIQ_ACTION". Several names in this object also exist as standalone
     * one-property objects with their own suffix.
     */
    object CLIQ_ACTION {
        var Opened_Chat_From_Alarm_Details: String = "Opened_Chat_From_Alarm_Details-CLIQ_ACTION"
        var Opened_Chat_From_Monitor_Group: String = "Opened_Chat_From_Monitor_Group-CLIQ_ACTION"
        var Opened_Operations_Chat_From_Alarms: String = "Opened_Operations_Chat_From_Alarms-CLIQ_ACTION"
        var Opened_Chat_From_Monitor_Details: String = "Opened_Chat_From_Monitor_Details-CLIQ_ACTION"
        /**
         * The standalone object Cliq_Action_For_Operations_Chat holds
         * "Cliq_Action_For_Operations_Chat-Cliq_Action_For_Operations_Chat", a different string
         * from this one.
         */
        var Cliq_Action_For_Operations_Chat: String = "Cliq_Action_For_Operations_Chat-CLIQ_ACTION"
        var Cliq_Action_From_Monitor_Details: String = "Cliq_Action_From_Monitor_Details-CLIQ_ACTION"
        /**
         * Likewise, the standalone object Cliq_Action_From_Alarm_Details ends in
         * "-Cliq_Action_From_Alarm_Details", so it never equals this "-CLIQ_ACTION" value.
         */
        var Cliq_Action_From_Alarm_Details: String = "Cliq_Action_From_Alarm_Details-CLIQ_ACTION"
        var Cliq_Action_From_Monitor_Group_Details: String = "Cliq_Action_From_Monitor_Group_Details-CLIQ_ACTION"
        var Cliq_Scope_Enhacement_Enable_Button_Clicked: String = "Cliq_Scope_Enhacement_Enable_Button_Clicked-CLIQ_ACTION"
        var Created_Chat_For_Monitor_Group: String = "Created_Chat_For_Monitor_Group-CLIQ_ACTION"
        var Created_Chat_For_Monitor: String = "Created_Chat_For_Monitor-CLIQ_ACTION"
        var User_Not_Have_Permission_To_This_Chat_Error: String = "User_Not_Have_Permission_To_This_Chat_Error-CLIQ_ACTION"
        /**
         * The select-all and clear-all names form a pair of separate strings. Neither is derived
         * from the other.
         */
        var Select_All_Participants_Action: String = "Select_All_Participants_Action-CLIQ_ACTION"
        var Clear_All_Participants_Action: String = "Clear_All_Participants_Action-CLIQ_ACTION"
    }

// Nested singleton objects, each wrapping a named event string that can be read and replaced at runtime.
    object CUSTOM_DASHBOARD {
        /**
         * The only entry in CUSTOM_DASHBOARD is
         * "Viewed_Customer_Dash_Details_View-CUSTOM_DASHBOARD". MORE and MENU_NAVIGATION each hold
         * their own Viewed_Custom_Dashboards.
         */
        var Viewed_Customer_Dash_Details_View = "Viewed_Customer_Dash_Details_View-CUSTOM_DASHBOARD"
    }
    /**
     * This is a one-property object. Its value repeats its name on both sides of the hyphen and
     * differs from CLIQ_ACTION.Cliq_Action_For_Operations_Chat after the hyphen.
     */
    object Cliq_Action_For_Operations_Chat {
        var Cliq_Action_For_Operations_Chat = "Cliq_Action_For_Operations_Chat-Cliq_Action_For_Operations_Chat"
    }
    /**
     * Same layout as the object above.
     * ZAEvents.Cliq_Action_From_Alarm_Details.Cliq_Action_From_Alarm_Details reads
     * "Cliq_Action_From_Alarm_Details-Cliq_Action_From_Alarm_Details".
     */
    object Cliq_Action_From_Alarm_Details {
        var Cliq_Action_From_Alarm_Details = "Cliq_Action_From_Alarm_Details-Cliq_Action_From_Alarm_Details"
    }
    /**
     * This one-property object's value differs from ALARM_FILTER.Current_Alarms_filtered only
     * after the hyphen, and it keeps the lowercase "filtered".
     */
    object Current_Alarms_filtered {
        var Current_Alarms_filtered = "Current_Alarms_filtered-Current_Alarms_filtered"
    }
    /**
     * Values here end in "-DEEPLINKING". Each target screen or page has its own property, and no
     * value is assembled from a screen identifier at run time.
     */
    object DEEPLINKING {
        var Viewed_Monitors_List_Screen_Via_DeepLinking = "Viewed_Monitors_List_Screen_Via_DeepLinking-DEEPLINKING"
        var Viewed_Monitor_Groups_Screen_Via_DeepLinking = "Viewed_Monitor_Groups_Screen_Via_DeepLinking-DEEPLINKING"
        /**
         * Two anomaly-list names exist here, this one and
         * Viewed_Anomaly_List_Screen_Via_DeepLinking below. Their strings differ, so events
         * recorded under one do not equal the other.
         */
        var Viewed_Viewed_Anomaly_List_Screen_Via_DeepLinking = "Viewed_Viewed_Anomaly_List_Screen_Via_DeepLinking-DEEPLINKING"
        var Viewed_Sla_List_Screen_Via_DeepLinking = "Viewed_Sla_List_Screen_Via_DeepLinking-DEEPLINKING"
        var Viewed_Alarms_List_Screen_Via_DeepLinking = "Viewed_Alarms_List_Screen_Via_DeepLinking-DEEPLINKING"
        var Viewed_My_Account_Web_Page_Via_DeepLinking = "Viewed_My_Account_Web_Page_Via_DeepLinking-DEEPLINKING"
        var Viewed_Alarm_Details_Screen_Via_DeepLinking = "Viewed_Alarm_Details_Screen_Via_DeepLinking-DEEPLINKING"
        var Viewed_Monitor_Details_Screen_Via_DeepLinking = "Viewed_Monitor_Details_Screen_Via_DeepLinking-DEEPLINKING"
        var Viewed_Web_Monitors_Via_DeepLinking = "Viewed_Web_Monitors_Via_DeepLinking-DEEPLINKING"
        var Viewed_Web_Page_Via_DeepLinking = "Viewed_Web_Page_Via_DeepLinking-DEEPLINKING"
        var Viewed_Dashboard_Details_Via_DeepLinking = "Viewed_Dashboard_Details_Via_DeepLinking-DEEPLINKING"
        var Viewed_Anomaly_List_Screen_Via_DeepLinking = "Viewed_Anomaly_List_Screen_Via_DeepLinking-DEEPLINKING"
        var Viewed_Dashboard_List_Screen_Via_DeepLinking = "Viewed_Dashboard_List_Screen_Via_DeepLinking-DEEPLINKING"
        var Viewed_Server_Monitors_Via_DeepLinking = "Viewed_Server_Monitors_Via_DeepLinking-DEEPLINKING"
        var Scheduled_Maintenance_Web_Page_Via_DeepLinking = "Scheduled_Maintenance_Web_Page_Via_DeepLinking-DEEPLINKING"
        var Viewed_Apm_Monitors_Via_DeepLinking = "Viewed_Apm_Monitors_Via_DeepLinking-DEEPLINKING"
        var Viewed_Admin_Pages_Via_DeepLinking = "Viewed_Admin_Pages_Via_DeepLinking-DEEPLINKING"
        var Viewed_Monitor_Group_Details_Via_DeepLinking = "Viewed_Monitor_Group_Details_Via_DeepLinking-DEEPLINKING"
        var Viewed_Outages_List_Screen_Via_DeepLinking = "Viewed_Outages_List_Screen_Via_DeepLinking-DEEPLINKING"
    }
    /**
     * LANGUAGE holds only the "en" name. Referencing any other language this way first needs a
     * property of its own.
     */
    object LANGUAGE {
        var User_Selected_App_Language_en = "User_Selected_App_Language_en-LANGUAGE"
    }

/**
 * Abstract, with no members of its own. It only groups event-name objects, which are read as
 * ZAEvents.MENU_NAVIGATION without any instance.
 */
    // Holds the menu navigation event names as settable properties.
    object MENU_NAVIGATION {
        /**
         * Values in MENU_NAVIGATION end in "-MENU_NAVIGATION". Many event names here repeat names
         * from ADMIN, SLA, OUTAGES and others, and the suffix keeps each one distinct.
         */
        var Viewed_Notifications_List = "Viewed_Notifications_List-MENU_NAVIGATION"
        var Changed_Time_Zone = "Changed_Time_Zone-MENU_NAVIGATION"
        var Viewed_Admin_Share_App_Public_Reports = "Viewed_Admin_Share_App_Public_Reports-MENU_NAVIGATION"

        var Viewed_Schedule_Maintenance = "Viewed_Schedule_Maintenance-MENU_NAVIGATION"

        var Viewed_Check_Website = "Viewed_Check_Website-MENU_NAVIGATION"

        var Viewed_Admin_Poller_On_Premise_Poller = "Viewed_Admin_Poller_On_Premise_Poller-MENU_NAVIGATION"

        var Viewed_Admin_Applog_Saved_Searches = "Viewed_Admin_Applog_Saved_Searches-MENU_NAVIGATION"

        var Viewed_Admin_Server_Monitor_Settings = "Viewed_Admin_Server_Monitor_Settings-MENU_NAVIGATION"

        var Viewed_Admin_Share_App_Status_Pages = "Viewed_Admin_Share_App_Status_Pages-MENU_NAVIGATION"

        /**
         * "Viewed_Outages-MENU_NAVIGATION" differs from OUTAGES.Viewed_Outages ("-OUTAGES") and
         * from the Viewed_Outages object ("-Viewed_Outages").
         */
        var Viewed_Outages = "Viewed_Outages-MENU_NAVIGATION"

        var Viewed_Admin_Saved_Searches = "Viewed_Admin_Saved_Searches-MENU_NAVIGATION"

        /**
         * SLA has no property named Viewed_SLA. Its closest names are Viewed_SLA_Pages and the
         * Viewed_SLA_Pages object, and none of those strings equals this one.
         */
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

        /**
         * Other settings-view names include MORE.Viewed__Viewed_Settings and the Viewed_Settings
         * object. Each of the three has different text before and after the hyphen.
         */
        var Viewed_Settings = "Viewed_Settings-MENU_NAVIGATION"

        var Viewed_Admin_Conf_Prof_Threshold_And_Availability = "Viewed_Admin_Conf_Prof_Threshold_And_Availability-MENU_NAVIGATION"

        var Viewed_Admin_Reports_Settings_SLA_Settings = "Viewed_Admin_Reports_Settings_SLA_Settings-MENU_NAVIGATION"

        var Viewed_Admin_Inventory_Monitors = "Viewed_Admin_Inventory_Monitors-MENU_NAVIGATION"

        var Viewed_Admin_Applog_Settings = "Viewed_Admin_Applog_Settings-MENU_NAVIGATION"

        var Viewed_Admin_Applog_Log_Types = "Viewed_Admin_Applog_Log_Types-MENU_NAVIGATION"

        var Viewed_Admin_Conf_Prof_Email_Template = "Viewed_Admin_Conf_Prof_Email_Template-MENU_NAVIGATION"

        var Viewed_Admin_Report_Settings_Scheduled_Reports = "Viewed_Admin_Report_Settings_Scheduled_Reports-MENU_NAVIGATION"

        var Viewed_Admin_Server_Monitor_Resource_check_Profile = "Viewed_Admin_Server_Monitor_Resource_check_Profile-MENU_NAVIGATION"

        var Viewed_Free_Tools = "Viewed_Free_Tools-MENU_NAVIGATION"

        var Viewed_Anomaly_Dashboard = "Viewed_Anomaly_Dashboard-MENU_NAVIGATION"

        var Viewed_Admin_User_Management_User_Groups = "Viewed_Admin_User_Management_User_Groups-MENU_NAVIGATION"

        /**
         * MONITORS.Viewed_Monitors gives "Viewed_Monitors-MONITORS", so the two monitor-list names
         * compare unequal.
         */
        var Viewed_Monitors = "Viewed_Monitors-MENU_NAVIGATION"

        var Viewed_Monitor_Types = "Viewed_Monitor_Types-MENU_NAVIGATION"

        /**
         * This is one of the four Viewed_Alarms values. It ends in "-MENU_NAVIGATION", unlike the
         * ALARMS, APP_SHORTCUTS and Viewed_Alarms object versions.
         */
        var Viewed_Alarms = "Viewed_Alarms-MENU_NAVIGATION"

        var Viewed_Admin_Conf_Prof_Notification_Profiles = "Viewed_Admin_Conf_Prof_Notification_Profiles-MENU_NAVIGATION"

        var Viewed_Custom_Dashboards = "Viewed_Custom_Dashboards-MENU_NAVIGATION"

        var Viewed_Admin_Inventory_Monitor_Groups = "Viewed_Admin_Inventory_Monitor_Groups-MENU_NAVIGATION"

        var Viewed_Admin_Poller_Mobile_Network_Poller = "Viewed_Admin_Poller_Mobile_Network_Poller-MENU_NAVIGATION"

        var Viewed_Admin_Applog_Alerts = "Viewed_Admin_Applog_Alerts-MENU_NAVIGATION"

        var Viewed_Admin_Applog_Log_Profile = "Viewed_Admin_Applog_Log_Profile-MENU_NAVIGATION"

        /**
         * MONITOR_GROUPS.Viewed_Monitor_Groups repeats this event name with the suffix
         * "-MONITOR_GROUPS".
         */
        var Viewed_Monitor_Groups = "Viewed_Monitor_Groups-MENU_NAVIGATION"

        var Viewed_Admin_Operations_Scheduled_Maintenance = "Viewed_Admin_Operations_Scheduled_Maintenance-MENU_NAVIGATION"

        var Viewed_Admin_Operations_Alert_Logs = "Viewed_Admin_Operations_Alert_Logs-MENU_NAVIGATION"

        /**
         * The last entry here, like all of them, can be reassigned at run time. Until then it
         * keeps its initial text.
         */
        var Viewed_Admin_Alerts = "Viewed_Admin_Alerts-MENU_NAVIGATION"
    }

// Event-name holders for the monitor, monitor detail, monitor group, monitor type,
// more menu, MSP business unit, MSP operator user and multi-account screens.
    object MONITORS {
        /**
         * MONITORS has a single name, "Viewed_Monitors-MONITORS".
         */
        var Viewed_Monitors = "Viewed_Monitors-MONITORS"
    }

    /**
     * Values here end in "-MONITOR_DETAILS". Each detail tab or report has its own fixed name
     * rather than one name with a tab argument.
     */
    object MONITOR_DETAILS {
        var Monitor_Details_Viewed_Outages = "Monitor_Details_Viewed_Outages-MONITOR_DETAILS"
        var Monitor_Details_Viewed_RCA = "Monitor_Details_Viewed_RCA-MONITOR_DETAILS"
        var Monitor_Details_Viewed_Tools = "Monitor_Details_Viewed_Tools-MONITOR_DETAILS"
        var Monitor_Details_Viewed_Summary = "Monitor_Details_Viewed_Summary-MONITOR_DETAILS"
        var Viewed_Monitor_Details_From_Notifications_Page = "Viewed_Monitor_Details_From_Notifications_Page-MONITOR_DETAILS"
        /**
         * Monitor_Details_Tabs_Viewed exists beside the tab-specific names, as a separate string.
         */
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
        /**
         * The time-filter names for monitor, server, web and SSL details all differ. For example,
         * this is "Monitor_Details_Filtered_Time-MONITOR_DETAILS" and the SSL one is
         * "SSL_Monitor_Details_Filtered_Time-SSL".
         */
        var Monitor_Details_Filtered_Time = "Monitor_Details_Filtered_Time-MONITOR_DETAILS"
    }

    /**
     * MONITOR_GROUPS holds one name, distinct from MENU_NAVIGATION.Viewed_Monitor_Groups by
     * suffix.
     */
    object MONITOR_GROUPS {
        var Viewed_Monitor_Groups = "Viewed_Monitor_Groups-MONITOR_GROUPS"
    }

    /**
     * Values here end in "-MONITOR_TYPES". The APM names repeat ACTIONS names, and the suffix
     * keeps the two sets apart.
     */
    object MONITOR_TYPES {
        /**
         * The standalone Viewed_Monitor_Types object further down holds
         * "Viewed_Monitor_Types-Viewed_Monitor_Types", a third string for this event name besides
         * this one and MENU_NAVIGATION's.
         */
        var Viewed_Monitor_Types = "Viewed_Monitor_Types-MONITOR_TYPES"
        var Suspended_APM_Application = "Suspended_APM_Application-MONITOR_TYPES"
        var Activated_APM_Application = "Activated_APM_Application-MONITOR_TYPES"
        var Activated_APM_Instance = "Activated_APM_Instance-MONITOR_TYPES"
        var Deleted_APM_Application = "Deleted_APM_Application-MONITOR_TYPES"
    }

    /**
     * Values here end in "-MORE". Viewed_Schedule_Maintenance and Viewed_Custom_Dashboards also
     * appear in MENU_NAVIGATION with that object's suffix.
     */
    object MORE {
        var Viewed_Schedule_Maintenance = "Viewed_Schedule_Maintenance-MORE"
        var Viewed_Custom_Dashboards = "Viewed_Custom_Dashboards-MORE"
        /**
         * The property name and the stored text both contain "Viewed__Viewed" with a double
         * underscore. Only an exact match of that text equals this value.
         */
        var Viewed__Viewed_Settings = "Viewed__Viewed_Settings-MORE"
    }

    /**
     * Values here end in "-MSP_BU". Viewed_Settings_From_Dashboard also exists as a standalone
     * object whose value ends in "-Viewed_Settings_From_Dashboard".
     */
    object MSP_BU {
        var From_Customer_Account_To_Dashboard = "From_Customer_Account_To_Dashboard-MSP_BU"
        var Viewed_Alarms_From_Dashboard = "Viewed_Alarms_From_Dashboard-MSP_BU"
        var MSP_Tapped_Notification_View = "MSP_Tapped_Notification_View-MSP_BU"
        var Viewed_Customer_Account = "Viewed_Customer_Account-MSP_BU"
        var Viewed_Settings_From_Dashboard = "Viewed_Settings_From_Dashboard-MSP_BU"
    }

    /**
     * This one-property object's value "MSP_Operator_Users-MSP_Operator_Users" differs from
     * USER.MSP_Operator_Users, which ends in "-USER".
     */
    object MSP_Operator_Users {
        var MSP_Operator_Users = "MSP_Operator_Users-MSP_Operator_Users"
    }

    /**
     * Values here end in "-MULTI_ACCOUNT". Switched, manage, add-clicked, removed and added are
     * five separate names.
     */
    object MULTI_ACCOUNT {
        /**
         * The standalone Multi_Account_Switched object holds
         * "Multi_Account_Switched-Multi_Account_Switched", a different string from this one.
         */
        var Multi_Account_Switched = "Multi_Account_Switched-MULTI_ACCOUNT"
        var Multi_Account_Manage_Accounts_Clicked = "Multi_Account_Manage_Accounts_Clicked-MULTI_ACCOUNT"
        var Multi_Account_Add_Account_Clicked = "Multi_Account_Add_Account_Clicked-MULTI_ACCOUNT"
        var Multi_Account_Removed = "Multi_Account_Removed-MULTI_ACCOUNT"
        var Multi_Account_Added = "Multi_Account_Added-MULTI_ACCOUNT"
    }

// Nested objects that give the event name strings for mute alerts, multi-account actions,
// navigation and newsletters.
    object MUTE_ALERT {
        /**
         * Values in MUTE_ALERT end in "-MUTE_ALERT". Each mute duration from 5 minutes to 1 day
         * has its own name, and nothing here converts a duration number to the matching property.
         */
        var Mute_Alert_30_Mins_Mute_Duration = "Mute_Alert_30_Mins_Mute_Duration-MUTE_ALERT"
        var Mute_Alert_12_Hours_Mute_Duration = "Mute_Alert_12_Hours_Mute_Duration-MUTE_ALERT"
        /**
         * The three Mute_Type_ names (all monitors, monitor groups, monitors) stand beside the
         * plain Mute_Type name as separate strings.
         */
        var Mute_Type_All_Monitors = "Mute_Type_All_Monitors-MUTE_ALERT"
        /**
         * The standalone Mute_Duration object holds "Mute_Duration-Mute_Duration", so it and this
         * property never compare equal.
         */
        var Mute_Duration = "Mute_Duration-MUTE_ALERT"
        var Mute_Alert_15_Mins_Mute_Duration = "Mute_Alert_15_Mins_Mute_Duration-MUTE_ALERT"
        var Mute_Alert_1_Hour_Mute_Duration = "Mute_Alert_1_Hour_Mute_Duration-MUTE_ALERT"
        var Mute_Type_Monitor_Groups = "Mute_Type_Monitor_Groups-MUTE_ALERT"
        var Extend_Mute_Alert_Action = "Extend_Mute_Alert_Action-MUTE_ALERT"
        var Mute_Type_Monitors = "Mute_Type_Monitors-MUTE_ALERT"
        var Mute_Alert_45_Mins_Mute_Duration = "Mute_Alert_45_Mins_Mute_Duration-MUTE_ALERT"
        /**
         * The standalone Unmute_Alerts_Action object gives
         * "Unmute_Alerts_Action-Unmute_Alerts_Action", while this property gives
         * "Unmute_Alerts_Action-MUTE_ALERT".
         */
        var Unmute_Alerts_Action = "Unmute_Alerts_Action-MUTE_ALERT"
        var Mute_Type = "Mute_Type-MUTE_ALERT"
        var Mute_Alert_3_Hours_Mute_Duration = "Mute_Alert_3_Hours_Mute_Duration-MUTE_ALERT"
        /**
         * The Viewed_Mute_Alert object near the end of the class holds the same event name with
         * its own suffix.
         */
        var Viewed_Mute_Alert = "Viewed_Mute_Alert-MUTE_ALERT"
        var Mute_Alert_1_Day_Mute_Duration = "Mute_Alert_1_Day_Mute_Duration-MUTE_ALERT"
        /**
         * The Mute_Alerts_Action object gives the same event name with the suffix
         * "-Mute_Alerts_Action".
         */
        var Mute_Alerts_Action = "Mute_Alerts_Action-MUTE_ALERT"
        var Mute_Alert_5_Mins_Mute_Duration = "Mute_Alert_5_Mins_Mute_Duration-MUTE_ALERT"
        var Mute_Alert_2_Hours_Mute_Duration = "Mute_Alert_2_Hours_Mute_Duration-MUTE_ALERT"
        var Mute_Alert_6_Hours_Mute_Duration = "Mute_Alert_6_Hours_Mute_Duration-MUTE_ALERT"
    }

    /**
     * This one-property object differs from MULTI_ACCOUNT.Multi_Account_Switched only after the
     * hyphen.
     */
    object Multi_Account_Switched {
        var Multi_Account_Switched = "Multi_Account_Switched-Multi_Account_Switched"
    }

    /**
     * The event name Multiaccount_Signed_In also appears in USER and USER_ACTIONS. The three
     * values end in "-Multiaccount_Signed_In", "-USER" and "-USER_ACTIONS" respectively.
     */
    object Multiaccount_Signed_In {
        var Multiaccount_Signed_In = "Multiaccount_Signed_In-Multiaccount_Signed_In"
    }

    /**
     * This one-property object repeats MUTE_ALERT.Mute_Alerts_Action's event name with a different
     * suffix.
     */
    object Mute_Alerts_Action {
        var Mute_Alerts_Action = "Mute_Alerts_Action-Mute_Alerts_Action"
    }

    object Mute_Duration {
        var Mute_Duration = "Mute_Duration-Mute_Duration"
    }

    /**
     * This one-property object's value "Mute_Type_All_Monitors-Mute_Type_All_Monitors" is unequal
     * to the MUTE_ALERT property of the same name.
     */
    object Mute_Type_All_Monitors {
        var Mute_Type_All_Monitors = "Mute_Type_All_Monitors-Mute_Type_All_Monitors"
    }

    /**
     * Values here end in "-NAVIGATION". Each source of a monitor-details visit (group page, type
     * page, alarm, notification, outage, monitor page) has its own name.
     */
    object NAVIGATION {
        var Clicked_Unsupported_Monitor = "Clicked_Unsupported_Monitor-NAVIGATION"
        var Monitor_Details_Viewed_From_Monitor_Groups_Page = "Monitor_Details_Viewed_From_Monitor_Groups_Page-NAVIGATION"
        var Monitor_Details_Viewed_From_Monitor_Types_Page = "Monitor_Details_Viewed_From_Monitor_Types_Page-NAVIGATION"
        var Monitor_Details_Viewed_From_Alarm = "Monitor_Details_Viewed_From_Alarm-NAVIGATION"
        var Monitor_Details_Viewed_From_Notification = "Monitor_Details_Viewed_From_Notification-NAVIGATION"
        var Monitor_Details_Viewed_From_Outage = "Monitor_Details_Viewed_From_Outage-NAVIGATION"
        var Monitor_Details_Viewed_From_Monitor_Page = "Monitor_Details_Viewed_From_Monitor_Page-NAVIGATION"
    }

    /**
     * Values here end in "-NEWSLETTER". SETTINGS separately holds the newsletter on and off names,
     * and ACTIONS holds Viewed_Newsletter_Details.
     */
    object NEWSLETTER {
        var Viewed_Newsletter_Notification = "Viewed_Newsletter_Notification-NEWSLETTER"
        var Newsletter_Notification_Received = "Newsletter_Notification_Received-NEWSLETTER"
    }

// NOTIFICATIONS is a singleton object holding the event-name strings for notification-related analytics.
    object NOTIFICATIONS {
        /**
         * Values in NOTIFICATIONS end in "-NOTIFICATIONS". Registration, account add and remove,
         * and mark-all-read each have a success name and a failure name as separate strings.
         */
        var Push_Notifications_Not_Enabled_In_Device = "Push_Notifications_Not_Enabled_In_Device-NOTIFICATIONS"
        var Notification_Received_With_Message = "Notification_Received_With_Message-NOTIFICATIONS"
        var Installation_ID_Received = "Installation_ID_Received-NOTIFICATIONS"
        var Push_Notification_Remove_Account_Failed = "Push_Notification_Remove_Account_Failed-NOTIFICATIONS"
        var Viewed_Monitor_From_Notifications_Page = "Viewed_Monitor_From_Notifications_Page-NOTIFICATIONS"
        var Push_Notification_Registered = "Push_Notification_Registered-NOTIFICATIONS"
        var Push_Notification_Registration_Failed = "Push_Notification_Registration_Failed-NOTIFICATIONS"
        var Push_Notification_Unregistration_Failed = "Push_Notification_Unregistration_Failed-NOTIFICATIONS"
        var Push_Notification_Add_Account_Failed = "Push_Notification_Add_Account_Failed-NOTIFICATIONS"
        var Android_FCM_ID_Received = "Android_FCM_ID_Received-NOTIFICATIONS"
        var Play_Services_Not_Available_In_Device = "Play_Services_Not_Available_In_Device-NOTIFICATIONS"
        var Push_Notification_Account_Removed = "Push_Notification_Account_Removed-NOTIFICATIONS"
        var Push_Notification_Account_Added = "Push_Notification_Account_Added-NOTIFICATIONS"
        var Notification_Displayed = "Notification_Displayed-NOTIFICATIONS"
        var Viewed_From_Push_Notifications = "Viewed_From_Push_Notifications-NOTIFICATIONS"
        var Viewed_From_Monitors_Notification = "Viewed_From_Monitors_Notification-NOTIFICATIONS"
        /**
         * ALARMS has a property with this name too. That copy ends in "-ALARMS", so the object
         * named in the call decides the string.
         */
        var Clicked_Assign_Technician_From_Notification = "Clicked_Assign_Technician_From_Notification-NOTIFICATIONS"
        var Push_Notification_Unregistered = "Push_Notification_Unregistered-NOTIFICATIONS"
        var Push_Notifications_Enabled_In_Device = "Push_Notifications_Enabled_In_Device-NOTIFICATIONS"
        var Marked_All_Notification_As_Read_Failed = "Marked_All_Notification_As_Read_Failed-NOTIFICATIONS"
        var Installation_ID_Call_Failed = "Installation_ID_Call_Failed-NOTIFICATIONS"
        var Marked_All_Notification_As_Read = "Marked_All_Notification_As_Read-NOTIFICATIONS"
        var TFA_Notification_Received = "TFA_Notification_Received-NOTIFICATIONS"
        /**
         * All_Push_Notification_Received and Notification_Received below are distinct strings, so
         * one does not stand in for the other.
         */
        var All_Push_Notification_Received = "All_Push_Notification_Received-NOTIFICATIONS"
        var Clicked_View_Alarms_From_Notification = "Clicked_View_Alarms_From_Notification-NOTIFICATIONS"
        var Received_Advisor_Notification = "Received_Advisor_Notification-NOTIFICATIONS"
        var Clicked_View_More_From_Advisor_Notification = "Clicked_View_More_From_Advisor_Notification-NOTIFICATIONS"
        var Viewed_Advisor_Notification = "Viewed_Advisor_Notification-NOTIFICATIONS"
        var Viewed_From_Alarms_Notification = "Viewed_From_Alarms_Notification-NOTIFICATIONS"
        /**
         * TV_NOTIFICATIONS.Notification_Received repeats this event name with the suffix
         * "-TV_NOTIFICATIONS".
         */
        var Notification_Received = "Notification_Received-NOTIFICATIONS"

    }

// Event name constants for notification settings and the 1x1 widget, each kept as a mutable property.
    object NOTIFICATION_SETTINGS {
        /**
         * Values in NOTIFICATION_SETTINGS end in "-NOTIFICATION_SETTINGS". Each status (up,
         * critical, trouble, down, TFA, others) has separate turned-on, turned-off, sound-changed
         * and opened names.
         */
        var Viewed_From_Settings = "Viewed_From_Settings-NOTIFICATION_SETTINGS"
        var Viewed_From_Notifications = "Viewed_From_Notifications-NOTIFICATION_SETTINGS"
        var Viewed_From_System_Settings = "Viewed_From_System_Settings-NOTIFICATION_SETTINGS"
        var Viewed_From_Alarms_Notification_List = "Viewed_From_Alarms_Notification_List-NOTIFICATION_SETTINGS"
        var Up_Notification_Turned_On = "Up_Notification_Turned_On-NOTIFICATION_SETTINGS"
        var Critical_Notification_Turned_On = "Critical_Notification_Turned_On-NOTIFICATION_SETTINGS"
        var Trouble_Notification_Turned_On = "Trouble_Notification_Turned_On-NOTIFICATION_SETTINGS"
        var Down_Notification_Turned_On = "Down_Notification_Turned_On-NOTIFICATION_SETTINGS"
        var TFA_Notification_Turned_On = "TFA_Notification_Turned_On-NOTIFICATION_SETTINGS"
        var Others_Notification_Turned_On = "Others_Notification_Turned_On-NOTIFICATION_SETTINGS"
        /**
         * The turned-off names follow the same order as the turned-on names above, but each is a
         * full separate string with no shared part apart from the suffix.
         */
        var Up_Notification_Turned_Off = "Up_Notification_Turned_Off-NOTIFICATION_SETTINGS"
        var Critical_Notification_Turned_Off = "Critical_Notification_Turned_Off-NOTIFICATION_SETTINGS"
        var Trouble_Notification_Turned_Off = "Trouble_Notification_Turned_Off-NOTIFICATION_SETTINGS"
        var Down_Notification_Turned_Off = "Down_Notification_Turned_Off-NOTIFICATION_SETTINGS"
        var TFA_Notification_Turned_Off = "TFA_Notification_Turned_Off-NOTIFICATION_SETTINGS"
        var Others_Notification_Turned_Off = "Others_Notification_Turned_Off-NOTIFICATION_SETTINGS"
        /**
         * The in-app vibrate and sound names are on and off pairs, kept apart from the per-status
         * names above.
         */
        var In_App_Vibrate_Turned_On = "In_App_Vibrate_Turned_On-NOTIFICATION_SETTINGS"
        var In_App_Vibrate_Turned_Off = "In_App_Vibrate_Turned_Off-NOTIFICATION_SETTINGS"
        var In_App_Sound_Turned_On = "In_App_Sound_Turned_On-NOTIFICATION_SETTINGS"
        var In_App_Sound_Turned_Off = "In_App_Sound_Turned_Off-NOTIFICATION_SETTINGS"
        var Up_Sound_Changed = "Up_Sound_Changed-NOTIFICATION_SETTINGS"
        var Critical_Sound_Changed = "Critical_Sound_Changed-NOTIFICATION_SETTINGS"
        var Trouble_Sound_Changed = "Trouble_Sound_Changed-NOTIFICATION_SETTINGS"
        var Down_Sound_Changed = "Down_Sound_Changed-NOTIFICATION_SETTINGS"
        var TFA_Sound_Changed = "TFA_Sound_Changed-NOTIFICATION_SETTINGS"
        var Others_Sound_Changed = "Others_Sound_Changed-NOTIFICATION_SETTINGS"
        var Open_System_Settings = "Open_System_Settings-NOTIFICATION_SETTINGS"
        var Opened_Tfa_Setting = "Opened_Tfa_Setting-NOTIFICATION_SETTINGS"
        var Opened_Up_Status_Setting = "Opened_Up_Status_Setting-NOTIFICATION_SETTINGS"
        var Opened_Critical_Status_Setting = "Opened_Critical_Status_Setting-NOTIFICATION_SETTINGS"
        var Opened_Trouble_Status_Setting = "Opened_Trouble_Status_Setting-NOTIFICATION_SETTINGS"
        var Opened_Down_Status_Setting = "Opened_Down_Status_Setting-NOTIFICATION_SETTINGS"
        var Opened_Others_Status_Setting = "Opened_Others_Status_Setting-NOTIFICATION_SETTINGS"
        /**
         * Reset_Notification_Settings is a single name. It does not stand for the individual
         * turned-on names.
         */
        var Reset_Notification_Settings = "Reset_Notification_Settings-NOTIFICATION_SETTINGS"
    }

    /**
     * Values in ONEXONE_WIDGET end in "-ONEXONE_WIDGET". There are created and list-viewed names
     * for each status, plus general created and deleted names.
     */
    object ONEXONE_WIDGET {
        var OnexOne_Up_Widget_Created = "OnexOne_Up_Widget_Created-ONEXONE_WIDGET"
        var OnexOne_Critical_Widget_Created = "OnexOne_Critical_Widget_Created-ONEXONE_WIDGET"
        var OnexOne_Trouble_Widget_Created = "OnexOne_Trouble_Widget_Created-ONEXONE_WIDGET"
        var OnexOne_Down_Widget_Created = "OnexOne_Down_Widget_Created-ONEXONE_WIDGET"
        var OnexOne_Maintenance_Widget_Created = "OnexOne_Maintenance_Widget_Created-ONEXONE_WIDGET"
        /**
         * OnexOne_Widget_Created is separate from the status-specific created names, so choosing a
         * status does not yield it.
         */
        var OnexOne_Widget_Created = "OnexOne_Widget_Created-ONEXONE_WIDGET"
        var OnexOne_Up_List_Viewed = "OnexOne_Up_List_Viewed-ONEXONE_WIDGET"
        var OnexOne_Trouble_List_Viewed = "OnexOne_Trouble_List_Viewed-ONEXONE_WIDGET"
        var OnexOne_Critical_List_Viewed = "OnexOne_Critical_List_Viewed-ONEXONE_WIDGET"
        var OnexOne_Down_List_Viewed = "OnexOne_Down_List_Viewed-ONEXONE_WIDGET"
        var OnexOne_Maintenance_List_Viewed = "OnexOne_Maintenance_List_Viewed-ONEXONE_WIDGET"
        /**
         * The only delete name here is the general one. No status-specific delete name exists in
         * this object.
         */
        var OnexOne_Widget_Deleted = "OnexOne_Widget_Deleted-ONEXONE_WIDGET"
    }

// This excerpt of ZAEvents covers its nested event-name holders for outages,
// outage filtering and PDF actions, and for search and server monitor details.
// Each holder is a singleton object whose properties keep the event name strings.
        object OUTAGES{
                /**
                 * Outages filtered for today
                 */

                var Outages_today_Filtered = "Outages_today_Filtered-OUTAGES"

                /**
                 * Outages filtered for the last 24 hours
                 */

                var Outages_Last_24_hours_filtered = "Outages_Last_24_hours_filtered-OUTAGES"

                /**
                 * Outages filtered for last week
                 */

                var Outages_Last_Week_Filtered = "Outages_Last_Week_Filtered-OUTAGES"

                /**
                 * Outages filtered By Time
                 */

                var Outages_Filtered_Time = "Outages_Filtered_Time-OUTAGES"

                /**
                 * Outages filtered for this week
                 */

                var Outages_This_Week_Filtered = "Outages_This_Week_Filtered-OUTAGES"

                /**
                 * Outages filtered for the last 7 days
                 */

                var Outages_Last_7_Days_Filtered = "Outages_Last_7_Days_Filtered-OUTAGES"

                /**
                 * Outages PDF Generated
                 */

                var Outages_Pdf_Generated = "Outages_Pdf_Generated-OUTAGES"

                /**
                 * Outages viewed
                 */

                var Viewed_Outages = "Viewed_Outages-OUTAGES"

                /**
                 * Outages PDF option clicked
                 */

                var Outages_Pdf_Option_Clicked = "Outages_Pdf_Option_Clicked-OUTAGES"

                /**
                 * Outages filtered for the last 6 hours
                 */

                var Outages_Last_6_Hours_Filtered = "Outages_Last_6_Hours_Filtered-OUTAGES"

                /**
                 * Outages filtered for the last 30 days
                 */

                var Outages_Last_30_Days_Filtered = "Outages_Last_30_Days_Filtered-OUTAGES"

                /**
                 * Outages filtered for last month
                 */

                var Outages_Last_Month_Filtered = "Outages_Last_Month_Filtered-OUTAGES"

                /**
                 * Outages filtered for the last 12 hours
                 */

                var Outages_Last_12_Hours_Filtered = "Outages_Last_12_Hours_Filtered-OUTAGES"

                /**
                 * Outages filtered for yesterday
                 */

                var Outages_Yesterday_Filtered = "Outages_Yesterday_Filtered-OUTAGES"

                /**
                 * Outages filtered for this month
                 */

                var Outages_This_Month_Filtered = "Outages_This_Month_Filtered-OUTAGES"

                /**
                 * Outages filtered for the last hour
                 */

                var Outages_Last_1_Hour_Filtered = "Outages_Last_1_Hour_Filtered-OUTAGES"

                /**
                 * Outages view more option clicked
                 */

                var Outages_View_More_Option_Clicked = "Outages_View_More_Option_Clicked-OUTAGES"
        }
        /**
         * This one-property object gives "Outages_Filtered_Time-Outages_Filtered_Time", which
         * differs from OUTAGES.Outages_Filtered_Time only after the hyphen.
         */
        object Outages_Filtered_Time{
                /**
                 * Outages filtered By Time
                 */

                var Outages_Filtered_Time = "Outages_Filtered_Time-Outages_Filtered_Time"

        }
        /**
         * Similarly, this object holds "Outages_Pdf_Generated-Outages_Pdf_Generated", while
         * OUTAGES.Outages_Pdf_Generated ends in "-OUTAGES".
         */
        object Outages_Pdf_Generated{

                /**
                 * Outages PDF Generated Successfully
                 */
                var Outages_Pdf_Generated = "Outages_Pdf_Generated-Outages_Pdf_Generated"
        }
        /**
         * This object's event name lacks the "Outages_" prefix used by
         * OUTAGES.Outages_Pdf_Option_Clicked, so the two differ before the hyphen as well as after
         * it.
         */
        object Pdf_Option_Clicked{

                /**
                 * PDF option clicked
                 */
                var Pdf_Option_Clicked = "Pdf_Option_Clicked-Pdf_Option_Clicked"
        }
        /**
         * SEARCH values end in "-SEARCH". TV_SEARCH repeats the same six event names with the
         * suffix "-TV_SEARCH".
         */
        object SEARCH{
                /**
                 * User has Entered any text or Keyword in the search view
                 */

                var Search_Query_Entered = "Search_Query_Entered-SEARCH"

                /**
                 * Monitors related to the Search Text or Keyword are Displayed
                 */

                var Search_Result_Displayed = "Search_Result_Displayed-SEARCH"

                /**
                 * User has viewed the all the monitors related to the keyword/Text
                 */

                var Viewed_All_Monitors = "Viewed_All_Monitors-SEARCH"

                /**
                 * User has Closed the monitor Detail Views Which was navigated from Search
                 */

                var Search_Monitor_Detail_Closed = "Search_Monitor_Detail_Closed-SEARCH"

                /**
                 * Search View Closed
                 */

                var Search_View_Closed = "Search_View_Closed-SEARCH"

                /**
                 * User Opened any of the Monitor Detail views which was navigated from search
                 */

                var Viewed_Search_Monitor_Detail = "Viewed_Search_Monitor_Detail-SEARCH"
        }
        /**
         * SERVER_MONITOR values end in "-SERVER_MONITOR". Every event name here begins with
         * "Server_Monitor_Details_", so the suffix and that prefix together set them apart from
         * the MONITOR_DETAILS names.
         */
        object SERVER_MONITOR{
                /**
                 * Navigated to any Other Monitors Related to Server
                 */

                var Server_Monitor_Details_Viewed_Related_Monitor = "Server_Monitor_Details_Viewed_Related_Monitor-SERVER_MONITOR"

                /**
                 * Plugins Info Viewed
                 */

                var Server_Monitor_Details_Viewed_Plugins = "Server_Monitor_Details_Viewed_Plugins-SERVER_MONITOR"

                /**
                 * server's network info viewed
                 */

                var Server_Monitor_Details_Viewed_Networks = "Server_Monitor_Details_Viewed_Networks-SERVER_MONITOR"

                /**
                 * Memory Usage chart viewed
                 */

                var Server_Monitor_Details_Viewed_Memory_Chart = "Server_Monitor_Details_Viewed_Memory_Chart-SERVER_MONITOR"

                /**
                 * CPU Usage Chart is viewed
                 */

                var Server_Monitor_Details_Viewed_CPU_Chart = "Server_Monitor_Details_Viewed_CPU_Chart-SERVER_MONITOR"

                /**
                 * Services list viewed
                 */

                var Server_Monitor_Details_Viewed_Services = "Server_Monitor_Details_Viewed_Services-SERVER_MONITOR"

                /**
                 * user viewed Root cause analysis
                 */

                var Server_Monitor_Details_Viewed_RCA = "Server_Monitor_Details_Viewed_RCA-SERVER_MONITOR"

                /**
                 * Monitor Details Filtered with any time range
                 */

                var Server_Monitor_Details_Filtered_Time = "Server_Monitor_Details_Filtered_Time-SERVER_MONITOR"

                /**
                 * Inventory Viewed
                 */

                var Server_Monitor_Details_Viewed_Inventory = "Server_Monitor_Details_Viewed_Inventory-SERVER_MONITOR"

                /**
                 * Top processes filtered by memory
                 */

                var Server_Monitor_Details_Top_Process_Memory_Filtered = "Server_Monitor_Details_Top_Process_Memory_Filtered-SERVER_MONITOR"

                /**
                 * Server monitor details viewed
                 */

                var Server_Monitor_Details_Viewed = "Server_Monitor_Details_Viewed-SERVER_MONITOR"

                /**
                 * Viewed the ProcessorQue details Chart
                 */

                var Server_Monitor_Details_Viewed_ProcessorQueue_Chart = "Server_Monitor_Details_Viewed_ProcessorQueue_Chart-SERVER_MONITOR"

                /**
                 * Load chart details Viewed
                 */

                var Server_Monitor_Details_Viewed_Load_Chart = "Server_Monitor_Details_Viewed_Load_Chart-SERVER_MONITOR"

                /**
                 * Log report viewed
                 */

                var Server_Monitor_Details_Viewed_Log_Report = "Server_Monitor_Details_Viewed_Log_Report-SERVER_MONITOR"

                /**
                 * Checks are viewed
                 */

                var Server_Monitor_Details_Viewed_Checks = "Server_Monitor_Details_Viewed_Checks-SERVER_MONITOR"

                /**
                 * user opened the processes info
                 */

                var Server_Monitor_Details_Viewed_Processes = "Server_Monitor_Details_Viewed_Processes-SERVER_MONITOR"

                /**
                 * user opened the settings view
                 */

                var Server_Monitor_Details_Viewed_Settings = "Server_Monitor_Details_Viewed_Settings-SERVER_MONITOR"
        }

// Analytics event names for the settings and Siri shortcuts groups, each exposed as a
// read-write property on its own singleton object.
    object SETTINGS {
        /**
         * Values in SETTINGS end in "-SETTINGS". The on and off pairs for push, bundle, app lock,
         * shake-to-feedback, vibrator and newsletter are separate strings.
         */
        var Newsletter_Notifications_Turned_On: String = "Newsletter_Notifications_Turned_On-SETTINGS"
        /**
         * Viewed_AboutUs_Screen, Viewed_About_Us and the standalone Viewed_About_Us object give
         * three unequal strings.
         */
        var Viewed_AboutUs_Screen: String = "Viewed_AboutUs_Screen-SETTINGS"
        var Viewed_Analytics_Screen: String = "Viewed_Analytics_Screen-SETTINGS"
        var Feedback_Sent: String = "Feedback_Sent-SETTINGS"
        var Settings_Closed_Accounts: String = "Settings_Closed_Accounts-SETTINGS"
        var Viewed_Feedback_Screen: String = "Viewed_Feedback_Screen-SETTINGS"
        var Applock_Status_Turned_Off: String = "Applock_Status_Turned_Off-SETTINGS"
        var Msp_Switch_Action: String = "Msp_Switch_Action-SETTINGS"
        var Viewed_Terms_Of_Service: String = "Viewed_Terms_Of_Service-SETTINGS"
        var Viewed_Share_App: String = "Viewed_Share_App-SETTINGS"
        /**
         * Dark_Theme_Selected and Light_Theme_Selected also appear in TV_SETTINGS with the suffix
         * "-TV_SETTINGS".
         */
        var Dark_Theme_Selected: String = "Dark_Theme_Selected-SETTINGS"
        var Push_Notifications_Turned_On: String = "Push_Notifications_Turned_On-SETTINGS"
        var Push_Notifications_Turned_Off: String = "Push_Notifications_Turned_Off-SETTINGS"
        var Viewed_Community: String = "Viewed_Community-SETTINGS"
        var Settings_Close_Account_Clicked: String = "Settings_Close_Account_Clicked-SETTINGS"
        var Bundle_Notifications_Turned_On: String = "Bundle_Notifications_Turned_On-SETTINGS"
        var Light_Theme_Selected: String = "Light_Theme_Selected-SETTINGS"
        var Viewed_Profile_Screen: String = "Viewed_Profile_Screen-SETTINGS"
        var Viewed_About_Us: String = "Viewed_About_Us-SETTINGS"
        var BU_Switch_Action: String = "BU_Switch_Action-SETTINGS"
        var Viewed_Privacy: String = "Viewed_Privacy-SETTINGS"
        var Shake_To_Feedback_Turned_Off: String = "Shake_To_Feedback_Turned_Off-SETTINGS"
        var Changed_Vibrator_On: String = "Changed_Vibrator_On-SETTINGS"
        var Bundle_Notifications_Turned_Off: String = "Bundle_Notifications_Turned_Off-SETTINGS"
        var Viewed_Rate_App: String = "Viewed_Rate_App-SETTINGS"
        var Applock_Status_Turned_On: String = "Applock_Status_Turned_On-SETTINGS"
        var Shake_To_Feedback_Turned_On: String = "Shake_To_Feedback_Turned_On-SETTINGS"
        var Viewed_Acknowledgement: String = "Viewed_Acknowledgement-SETTINGS"
        var Send_Feedback_Success: String = "Send_Feedback_Success-SETTINGS"
        var Changed_Vibrator_Off: String = "Changed_Vibrator_Off-SETTINGS"
        var Changed_Notification_Tone: String = "Changed_Notification_Tone-SETTINGS"
        /**
         * The newsletter "on" name uses "Notifications" and this "off" name uses "Notification".
         * Each value matches only its own exact spelling.
         */
        var Newsletter_Notification_Turned_Off: String = "Newsletter_Notification_Turned_Off-SETTINGS"
    }

    /**
     * Values in SIRI_SHORTCUTS end in "-SIRI_SHORTCUTS". View_Alarms and Open_Alarms are separate
     * names, as are Add_Comment_To_Alarm and Comment_Added_To_Alarm.
     */
    object SIRI_SHORTCUTS {
        var View_Alarms: String = "View_Alarms-SIRI_SHORTCUTS"
        var Open_Alarms: String = "Open_Alarms-SIRI_SHORTCUTS"
        var Operator_Pick_Technician: String = "Operator_Pick_Technician-SIRI_SHORTCUTS"
        var Assign_Technician: String = "Assign_Technician-SIRI_SHORTCUTS"
        var Comment_Added_To_Alarm: String = "Comment_Added_To_Alarm-SIRI_SHORTCUTS"
        var Add_Comment_To_Alarm: String = "Add_Comment_To_Alarm-SIRI_SHORTCUTS"
    }

// Nested singleton objects that each hold named analytics event strings for SLA,
// monitoring, sign-in and related screens.
    object Super_Admin_Users{
        var Super_Admin_Users = "Super_Admin_Users-Super_Admin_Users"
    }

    /**
     * StatusIQ holds one name, "StatusPageViewed-StatusIQ", whose event part has no underscores.
     */
    object StatusIQ{
        var StatusPageViewed = "StatusPageViewed-StatusIQ"
    }

    /**
     * TV_BU values end in "-TV_BU".
     */
    object TV_BU{
        var Viewed_BU_Customers = "Viewed_BU_Customers-TV_BU"
        var BU_Customer_Selected = "BU_Customer_Selected-TV_BU"
    }

    /**
     * TV_AUTHENTICATION values end in "-TV_AUTHENTICATION". The Other_DC_Switch_ names differ only
     * in their final code, and each is a separate string.
     */
    object TV_AUTHENTICATION{
        var Other_DC_Switch_IN = "Other_DC_Switch_IN-TV_AUTHENTICATION"
        var Site24x7_Account_Check_Success = "Site24x7_Account_Check_Success-TV_AUTHENTICATION"
        var Other_DC_Switch_AU = "Other_DC_Switch_AU-TV_AUTHENTICATION"
        var Site24x7_Account_Check_Failed = "Site24x7_Account_Check_Failed-TV_AUTHENTICATION"
        var Other_DC_Switch_EU = "Other_DC_Switch_EU-TV_AUTHENTICATION"
        /**
         * Timer_Expired has no prefix naming the timer. Only the suffix ties it to this object.
         */
        var Timer_Expired = "Timer_Expired-TV_AUTHENTICATION"
        var Viewed_Device_Code = "Viewed_Device_Code-TV_AUTHENTICATION"
        var IAM_Authentication_Success = "IAM_Authentication_Success-TV_AUTHENTICATION"
        var Other_DC_Switch_CN = "Other_DC_Switch_CN-TV_AUTHENTICATION"
        var Other_DC_Switch_COM = "Other_DC_Switch_COM-TV_AUTHENTICATION"
    }

    /**
     * Success and failure of a test trigger are two strings, beside the page-viewed name.
     */
    object TEST_TRIGGER_ALERT{
        var Test_Alert_Trigger_Success = "Test_Alert_Trigger_Success-TEST_TRIGGER_ALERT"
        var Test_Trigger_Alert_Page_Viewed = "Test_Trigger_Alert_Page_Viewed-TEST_TRIGGER_ALERT"
        var Test_Alert_Trigger_Failed = "Test_Alert_Trigger_Failed-TEST_TRIGGER_ALERT"
    }

    /**
     * SSL values end in "-SSL". The detail-viewed name uses "Monitors_Detail" and the settings
     * name uses "Monitors_Details", and each is matched only by its own spelling.
     */
    object SSL{
        var SSL_Monitors_Detail_Viewed = "SSL_Monitors_Detail_Viewed-SSL"
         var SSL_Monitors_Details_Viewed_Settings = "SSL_Monitors_Details_Viewed_Settings-SSL"
        var SSL_Monitor_Details_Filtered_Time = "SSL_Monitor_Details_Filtered_Time-SSL"
    }

    /**
     * TFA holds the two outcomes, "Denied-TFA" and "Approved-TFA".
     */
    object TFA{
        var Denied = "Denied-TFA"
        var Approved = "Approved-TFA"
    }

    /**
     * One name, "Monitor_Details_Viewed_From_SpotLightSearch-SPOT_LIGHT_SEARCH", separate from the
     * NAVIGATION monitor-details names.
     */
    object SPOT_LIGHT_SEARCH{
          var Monitor_Details_Viewed_From_SpotLightSearch = "Monitor_Details_Viewed_From_SpotLightSearch-SPOT_LIGHT_SEARCH"
    }

    /**
     * This object repeats ACTIONS.Scheduled_Maintenance_Five_Mins's event name with the suffix
     * "-Scheduled_Maintenance_Five_Mins".
     */
    object Scheduled_Maintenance_Five_Mins{
        var Scheduled_Maintenance_Five_Mins = "Scheduled_Maintenance_Five_Mins-Scheduled_Maintenance_Five_Mins"
    }

    /**
     * This one-property object differs from SLA.SLA_Filtered_Time only after the hyphen.
     */
    object SLA_Filtered_Time{
        var SLA_Filtered_Time = "SLA_Filtered_Time-SLA_Filtered_Time"
    }

    /**
     * SLA values end in "-SLA". Each fixed time range has its own name, and availability, response
     * time and composite each have view-more and viewed names.
     */
    object SLA{
        var SLA_Today_Filtered = "SLA_Today_Filtered-SLA"
        var SLA_Last_Week_Filtered = "SLA_Last_Week_Filtered-SLA"
        var SLA_Resp_Time_View_More_Option_Clicked = "SLA_Resp_Time_View_More_Option_Clicked-SLA"
        var Viewed_Composite_SLA = "Viewed_Composite_SLA-SLA"
        var SLA_Filtered_Time = "SLA_Filtered_Time-SLA"
        var Viewed_SLA_Availability_Details = "Viewed_SLA_Availability_Details-SLA"
        var SLA_This_Month_Filtered = "SLA_This_Month_Filtered-SLA"
        var SLA_Availability_View_More_Option_Clicked = "SLA_Availability_View_More_Option_Clicked-SLA"
        var SLA_This_Week_Filtered = "SLA_This_Week_Filtered-SLA"
        var SLA_Yesterday_Filtered = "SLA_Yesterday_Filtered-SLA"
        var Viewed_SLA_Composite_Details = "Viewed_SLA_Composite_Details-SLA"
        var Viewed_SLA_Response_Time_Details = "Viewed_SLA_Response_Time_Details-SLA"
        var Viewed_SLA_Pages = "Viewed_SLA_Pages-SLA"
        var SLA_Last_30_Days_Filtered = "SLA_Last_30_Days_Filtered-SLA"
        var SLA_Composite_View_More_Option_Clicked = "SLA_Composite_View_More_Option_Clicked-SLA"
        var SLA_Last_Month_Filtered = "SLA_Last_Month_Filtered-SLA"
        var Viewed_Response_Time_SLA = "Viewed_Response_Time_SLA-SLA"
        var Viewed_Availability_SLA = "Viewed_Availability_SLA-SLA"
        var SLA_Last_7_Days_Filtered = "SLA_Last_7_Days_Filtered-SLA"
    }

    /**
     * The event name Sign_In is held three ways: here ("-Sign_In"), USER.Sign_In ("-USER") and
     * USER_ACTIONS.Sign_In ("-USER_ACTIONS").
     */
    object Sign_In{
        var Sign_In = "Sign_In-Sign_In"
    }

// Nested objects that each keep the event name strings for one TV screen or feature.
    object TV_ERROR {
        /**
         * TV_ERROR holds one name, "API_Failure-TV_ERROR".
         */
        var API_Failure: String = "API_Failure-TV_ERROR"
    }

    /**
     * TV_NOTIFICATIONS spells "UnRegistered" and "UnRegistration" with a capital R, while
     * NOTIFICATIONS uses lowercase "r". The strings differ in case as well as in suffix.
     */
    object TV_NOTIFICATIONS {
        var Push_Notification_Registration_Failed: String = "Push_Notification_Registration_Failed-TV_NOTIFICATIONS"
        var Push_Notification_Registered: String = "Push_Notification_Registered-TV_NOTIFICATIONS"
        var Push_Notification_UnRegistered: String = "Push_Notification_UnRegistered-TV_NOTIFICATIONS"
        var Installation_ID_Received: String = "Installation_ID_Received-TV_NOTIFICATIONS"
        var Push_Notification_UnRegistration_Failed: String = "Push_Notification_UnRegistration_Failed-TV_NOTIFICATIONS"
        var Notification_Displayed: String = "Notification_Displayed-TV_NOTIFICATIONS"
        var Notification_Received: String = "Notification_Received-TV_NOTIFICATIONS"
    }

    /**
     * TV_DASHBOARD values end in "-TV_DASHBOARD". There is one name per side-menu choice, plus
     * Viewed_Side_View.
     */
    object TV_DASHBOARD {
        var Selected_Settings_View: String = "Selected_Settings_View-TV_DASHBOARD"
        var Selected_Search_View: String = "Selected_Search_View-TV_DASHBOARD"
        var Selected_NOC_View: String = "Selected_NOC_View-TV_DASHBOARD"
        var Viewed_Side_View: String = "Viewed_Side_View-TV_DASHBOARD"
        var Selected_Logout: String = "Selected_Logout-TV_DASHBOARD"
    }

    /**
     * TV_FILTER values end in "-TV_FILTER". MSP customers, monitor groups and tags each have
     * viewed, selected, unselected, with-data and without-data names.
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

    /**
     * TV_NOC values end in "-TV_NOC". Each status filter has its own name, separate from the
     * general Filter_Action_Selected.
     */
    object TV_NOC {
        var Viewed_NOC_Detail_View: String = "Viewed_NOC_Detail_View-TV_NOC"
        /**
         * Viewed_All_Monitors also exists in SEARCH and TV_SEARCH. The three values differ only in
         * their suffix.
         */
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

    /**
     * The six TV_SEARCH names mirror the SEARCH names, and each differs only by its "-TV_SEARCH"
     * suffix.
     */
    object TV_SEARCH {
        var Viewed_All_Monitors: String = "Viewed_All_Monitors-TV_SEARCH"
        var Search_Query_Entered: String = "Search_Query_Entered-TV_SEARCH"
        var Viewed_Search_Monitor_Detail: String = "Viewed_Search_Monitor_Detail-TV_SEARCH"
        var Search_View_Closed: String = "Search_View_Closed-TV_SEARCH"
        var Search_Monitor_Detail_Closed: String = "Search_Monitor_Detail_Closed-TV_SEARCH"
        var Search_Result_Displayed: String = "Search_Result_Displayed-TV_SEARCH"
    }

// Nested objects, each holding event name strings as mutable properties.
	object TV_SETTINGS {
		/**
		 * Here the event text already ends in a hyphen and only the group is appended, so the
		 * value is "Viewed_AboutUs_Screen-TV_SETTINGS", still with a single hyphen.
		 */
		var Viewed_AboutUs_Screen = "Viewed_AboutUs_Screen-" + "TV_SETTINGS"
		var Viewed_Analytics_Screen = "Viewed_Analytics_Screen-" + "TV_SETTINGS"
		var Light_Theme_Selected = "Light_Theme_Selected-" + "TV_SETTINGS"
		var Send_Feedback_Success = "Send_Feedback_Success-" + "TV_SETTINGS"
		var Viewed_Profile_Screen = "Viewed_Profile_Screen-" + "TV_SETTINGS"
		var BU_Switch_Action = "BU_Switch_Action-" + "TV_SETTINGS"
		var Viewed_Feedback_Screen = "Viewed_Feedback_Screen-" + "TV_SETTINGS"
		var Dark_Theme_Selected = "Dark_Theme_Selected-" + "TV_SETTINGS"
	}
	/**
	 * The two parts join to "Rating_And_Review_TV-TV_USER_RATING". The event name's trailing "TV"
	 * is separate from the group text.
	 */
	object TV_USER_RATING {
		var Rating_And_Review_TV = "Rating_And_Review_TV-" + "TV_USER_RATING"
	}
	/**
	 * TV_USER_ROLE values end in "-TV_USER_ROLE". There is one name per role, and nothing here
	 * maps a role value to its property.
	 */
	object TV_USER_ROLE {
		var ReadOnly = "ReadOnly-" + "TV_USER_ROLE"
		var Operator = "Operator-" + "TV_USER_ROLE"
		var Others = "Others-" + "TV_USER_ROLE"
		var MSP_Admin = "MSP_Admin-" + "TV_USER_ROLE"
		var MSP_Operator = "MSP_Operator-" + "TV_USER_ROLE"
		var Admin = "Admin-" + "TV_USER_ROLE"
		var Spokesperson = "Spokesperson-" + "TV_USER_ROLE"
		var BU_User = "BU_User-" + "TV_USER_ROLE"
		var BU_Admin = "BU_Admin-" + "TV_USER_ROLE"
		var SuperAdmin = "SuperAdmin-" + "TV_USER_ROLE"
	}
	/**
	 * USER values end in "-USER". Role names (Admin_Users, Operator_Users and others) and domain
	 * names (com_, in_, eu_ and others) sit in the same object.
	 */
	object USER {
		var Sign_Out = "Sign_Out-" + "USER"
		/**
		 * From Java this is read through its getter, as
		 * ZAEvents.USER.INSTANCE.getCom_Domain_Users(). The standalone com_Domain_Users object at
		 * the end holds a different string.
		 */
		var com_Domain_Users = "com_Domain_Users-" + "USER"
		var MSP_Operator_Users = "MSP_Operator_Users-" + "USER"
		var BU_Admin_Users = "BU_Admin_Users-" + "USER"
		var Spokesperson_Users = "Spokesperson_Users-" + "USER"
		/**
		 * The property name in_Domain_Users is allowed even though "in" alone is a Kotlin keyword,
		 * because the identifier continues past it.
		 */
		var in_Domain_Users = "in_Domain_Users-" + "USER"
		var Multiaccount_Signed_In = "Multiaccount_Signed_In-" + "USER"
		var Read_Only_Users = "Read_Only_Users-" + "USER"
		var au_Domain_Users = "au_Domain_Users-" + "USER"
		var us_Domain_Users = "us_Domain_Users-" + "USER"
		var MSP_Admin_Users = "MSP_Admin_Users-" + "USER"
		var jp_Domain_Users = "jp_Domain_Users-" + "USER"
		var ca_Domain_Users = "ca_Domain_Users-" + "USER"
		var sa_Domain_Users = "sa_Domain_Users-" + "USER"
		var Admin_Users = "Admin_Users-" + "USER"
		var Other_Domain_User = "Other_Domain_User-" + "USER"
		var Sign_In = "Sign_In-" + "USER"
		var cn_Domain_Users = "cn_Domain_Users-" + "USER"
		var Super_Admin_Users = "Super_Admin_Users-" + "USER"
		var BU_Multiaccount_Signed_In = "BU_Multiaccount_Signed_In-" + "USER"
		var Operator_Users = "Operator_Users-" + "USER"
		var Other_Users = "Other_Users-" + "USER"
		var eu_Domain_Users = "eu_Domain_Users-" + "USER"
		var BU_User_Users = "BU_User_Users-" + "USER"
	}
	/**
	 * USER_ACTIONS values end in "-USER_ACTIONS". Sign-in and sign-out for MSP and BU, plus the
	 * failure names, are separate strings from those in USER.
	 */
	object USER_ACTIONS {
		var Sign_Out = "Sign_Out-" + "USER_ACTIONS"
		var Sign_In_Using_Apple = "Sign_In_Using_Apple-" + "USER_ACTIONS"
		var Multiaccount_Signed_In = "Multiaccount_Signed_In-" + "USER_ACTIONS"
		var Sign_Up = "Sign_Up-" + "USER_ACTIONS"
		var MSP_Sign_In = "MSP_Sign_In-" + "USER_ACTIONS"
		var Sign_In_Failure = "Sign_In_Failure-" + "USER_ACTIONS"
		var BU_Sign_In = "BU_Sign_In-" + "USER_ACTIONS"
		var BU_Sign_Out = "BU_Sign_Out-" + "USER_ACTIONS"
		var MSP_Multiaccount_Signed_In = "MSP_Multiaccount_Signed_In-" + "USER_ACTIONS"
		var Sign_In = "Sign_In-" + "USER_ACTIONS"
		var MSP_Sign_Out = "MSP_Sign_Out-" + "USER_ACTIONS"
		var BU_Multiaccount_Signed_In = "BU_Multiaccount_Signed_In-" + "USER_ACTIONS"
		var Sign_Out_Failure = "Sign_Out_Failure-" + "USER_ACTIONS"
	}
	/**
	 * This one-property object differs from MUTE_ALERT.Unmute_Alerts_Action only after the hyphen.
	 */
	object Unmute_Alerts_Action {
		var Unmute_Alerts_Action = "Unmute_Alerts_Action-" + "Unmute_Alerts_Action"
	}
	/**
	 * This object's value "Viewed_About_Us-Viewed_About_Us" differs from SETTINGS.Viewed_About_Us,
	 * which ends in "-SETTINGS".
	 */
	object Viewed_About_Us {
		var Viewed_About_Us = "Viewed_About_Us-" + "Viewed_About_Us"
	}
	/**
	 * This object differs from ADMIN.Viewed_Admin_List_Screen after the hyphen.
	 */
	object Viewed_Admin_List_Screen {
		var Viewed_Admin_List_Screen = "Viewed_Admin_List_Screen-" + "Viewed_Admin_List_Screen"
	}
	/**
	 * This object differs from ALARMS.Viewed_Alarm_Details after the hyphen.
	 */
	object Viewed_Alarm_Details {
		var Viewed_Alarm_Details = "Viewed_Alarm_Details-" + "Viewed_Alarm_Details"
	}

// Nested event-name holders of ZAEvents. Each nested object keeps mutable event-name
// strings, initialised to their fixed values.
    public object Viewed_Alarms {

        /**
         * The explicit public modifier changes nothing, since public is Kotlin's default. These
         * objects behave like the unmarked ones above.
         */
        public var Viewed_Alarms: String = "Viewed_Alarms-Viewed_Alarms"
    }

    public object Viewed_Analytics_Screen {

        /**
         * This object's value differs from SETTINGS.Viewed_Analytics_Screen and
         * TV_SETTINGS.Viewed_Analytics_Screen after the hyphen.
         */
        public var Viewed_Analytics_Screen: String = "Viewed_Analytics_Screen-Viewed_Analytics_Screen"
    }

    public object Viewed_Availability_SLA {

        /**
         * This differs from SLA.Viewed_Availability_SLA after the hyphen, as do the composite and
         * response-time objects below.
         */
        public var Viewed_Availability_SLA: String = "Viewed_Availability_SLA-Viewed_Availability_SLA"
    }

    public object Viewed_Composite_SLA {

        public var Viewed_Composite_SLA: String = "Viewed_Composite_SLA-Viewed_Composite_SLA"
    }

    public object Viewed_Monitor_Types {

        public var Viewed_Monitor_Types: String = "Viewed_Monitor_Types-Viewed_Monitor_Types"
    }

    public object Viewed_Mute_Alert {

        /**
         * Its value is "Viewed_Mute_Alert-Viewed_Mute_Alert", unequal to
         * MUTE_ALERT.Viewed_Mute_Alert.
         */
        public var Viewed_Mute_Alert: String = "Viewed_Mute_Alert-Viewed_Mute_Alert"
    }

    public object Viewed_Outages {

        /**
         * This is the third Viewed_Outages string, besides those in OUTAGES and MENU_NAVIGATION.
         */
        public var Viewed_Outages: String = "Viewed_Outages-Viewed_Outages"
    }

    public object Viewed_Response_Time_SLA {

        public var Viewed_Response_Time_SLA: String = "Viewed_Response_Time_SLA-Viewed_Response_Time_SLA"
    }

    public object Viewed_SLA_Pages {

        public var Viewed_SLA_Pages: String = "Viewed_SLA_Pages-Viewed_SLA_Pages"
    }

    public object Viewed_Settings {

        /**
         * This object's value differs from MENU_NAVIGATION.Viewed_Settings after the hyphen.
         */
        public var Viewed_Settings: String = "Viewed_Settings-Viewed_Settings"
    }

    public object Viewed_Settings_From_Dashboard {

        /**
         * This object's value differs from MSP_BU.Viewed_Settings_From_Dashboard after the hyphen.
         */
        public var Viewed_Settings_From_Dashboard: String = "Viewed_Settings_From_Dashboard-Viewed_Settings_From_Dashboard"
    }

    public object Viewed_Terms_Of_Service {

        /**
         * This object's value differs from SETTINGS.Viewed_Terms_Of_Service after the hyphen.
         */
        public var Viewed_Terms_Of_Service: String = "Viewed_Terms_Of_Service-Viewed_Terms_Of_Service"
    }

    /**
     * WATCH_EXTENSION values end in "-WATCH_EXTENSION". There are three names, for foreground
     * entry, launch and details view.
     */
    public object WATCH_EXTENSION {

        public var Watch_App_Will_Enter_Foreground: String = "Watch_App_Will_Enter_Foreground-WATCH_EXTENSION"

        public var Watch_App_Did_Launch: String = "Watch_App_Did_Launch-WATCH_EXTENSION"

        public var Watch_Details_Page_Viewed: String = "Watch_Details_Page_Viewed-WATCH_EXTENSION"
    }

    /**
     * WEB_MONITOR values end in "-WEB_MONITOR". Several names put "Viewed" after the subject, as
     * in RCA_Viewed, unlike the MONITOR_DETAILS names.
     */
    public object WEB_MONITOR {

        public var Web_Monitor_Details_RespTimeLocations_Filtered: String = "Web_Monitor_Details_RespTimeLocations_Filtered-WEB_MONITOR"

        public var Web_Monitor_Details_Viewed: String = "Web_Monitor_Details_Viewed-WEB_MONITOR"

        public var Web_Monitor_Details_RCA_Viewed: String = "Web_Monitor_Details_RCA_Viewed-WEB_MONITOR"

        public var Web_Monitor_Details_Log_Report_Viewed: String = "Web_Monitor_Details_Log_Report_Viewed-WEB_MONITOR"

        public var Web_Monitor_Details_Filtered_Time: String = "Web_Monitor_Details_Filtered_Time-WEB_MONITOR"

        public var Web_Monitor_Details_Inventory_Viewed: String = "Web_Monitor_Details_Inventory_Viewed-WEB_MONITOR"

        public var Web_Monitor_Details_Viewed_Settings: String = "Web_Monitor_Details_Viewed_Settings-WEB_MONITOR"
    }

    /**
     * WIDGET_KIT values end in "-WIDGET_KIT". Snapshot names differ by widget size, and open names
     * differ by target list.
     */
    public object WIDGET_KIT {

        public var Snapshot_For_Status_Widget_Rectangular: String = "Snapshot_For_Status_Widget_Rectangular-WIDGET_KIT"

        public var Open_Dashboards_From_Widget: String = "Open_Dashboards_From_Widget-WIDGET_KIT"

        public var Snapshot_For_Status_Widget_Circular: String = "Snapshot_For_Status_Widget_Circular-WIDGET_KIT"

        public var Refresh_Data_For_Anomaly_Count_Widget: String = "Refresh_Data_For_Anomaly_Count_Widget-WIDGET_KIT"

        public var Open_Alarms_From_Widget: String = "Open_Alarms_From_Widget-WIDGET_KIT"

        public var Snapshot_For_Status_Widget_Medium: String = "Snapshot_For_Status_Widget_Medium-WIDGET_KIT"

        public var Open_Anomaly_From_Widget: String = "Open_Anomaly_From_Widget-WIDGET_KIT"

        public var Open_Outages_From_Widget: String = "Open_Outages_From_Widget-WIDGET_KIT"

        public var Refresh_Data_For_Quick_Widget: String = "Refresh_Data_For_Quick_Widget-WIDGET_KIT"

        public var Open_Trouble_Monitors_From_Widget: String = "Open_Trouble_Monitors_From_Widget-WIDGET_KIT"

        public var Refresh_Data_For_Status_Widget: String = "Refresh_Data_For_Status_Widget-WIDGET_KIT"

        public var Open_Down_Monitors_From_Widget: String = "Open_Down_Monitors_From_Widget-WIDGET_KIT"

        public var Snapshot_For_Status_Widget_Inline: String = "Snapshot_For_Status_Widget_Inline-WIDGET_KIT"

        public var Snapshot_For_Quick_Widget_Medium: String = "Snapshot_For_Quick_Widget_Medium-WIDGET_KIT"

        public var Open_Maintenance_Monitors_From_Widget: String = "Open_Maintenance_Monitors_From_Widget-WIDGET_KIT"

        public var Open_Up_Monitors_From_Widget: String = "Open_Up_Monitors_From_Widget-WIDGET_KIT"

        public var Open_Critical_Monitors_From_Widget: String = "Open_Critical_Monitors_From_Widget-WIDGET_KIT"

        /**
         * Open_Monitors_From_Widget is separate from the status-specific open names above.
         */
        public var Open_Monitors_From_Widget: String = "Open_Monitors_From_Widget-WIDGET_KIT"
    }

    /**
     * This one-property object's value "com_Domain_Users-com_Domain_Users" differs from
     * USER.com_Domain_Users after the hyphen.
     */
    public object com_Domain_Users {

        public var com_Domain_Users: String = "com_Domain_Users-com_Domain_Users"
    }

    // Groups that AppticsEventDetails reads; values follow the "<name>-<group>" form used above.
    object PROBLEMS {
        /**
         * PROBLEMS values end in "-PROBLEMS". Filters come in Current_ and Last24Hrs_ pairs, one
         * pair per criterion.
         */
        var RCA_Causal_Path_Selected = "RCA_Causal_Path_Selected-PROBLEMS"
        var Event_Stats_Filter_Applied = "Event_Stats_Filter_Applied-PROBLEMS"
        var Current_Problems_Priority_Filtered = "Current_Problems_Priority_Filtered-PROBLEMS"
        var Last24Hrs_Problems_Priority_Filtered = "Last24Hrs_Problems_Priority_Filtered-PROBLEMS"
        var Current_Problems_Status_Filtered = "Current_Problems_Status_Filtered-PROBLEMS"
        var Last24Hrs_Problems_Status_Filtered = "Last24Hrs_Problems_Status_Filtered-PROBLEMS"
        var Current_Problems_Environment_Filtered = "Current_Problems_Environment_Filtered-PROBLEMS"
        var Last24Hrs_Problems_Environment_Filtered = "Last24Hrs_Problems_Environment_Filtered-PROBLEMS"
        var Current_Problems_SmartGroup_Filtered = "Current_Problems_SmartGroup_Filtered-PROBLEMS"
        var Last24Hrs_Problems_SmartGroup_Filtered = "Last24Hrs_Problems_SmartGroup_Filtered-PROBLEMS"
        /**
         * Assigned and Unassigned are two separate names, not one value with a flag.
         */
        var Problem_Technician_Assigned = "Problem_Technician_Assigned-PROBLEMS"
        var Problem_Technician_Unassigned = "Problem_Technician_Unassigned-PROBLEMS"
        var Viewed_Problems = "Viewed_Problems-PROBLEMS"
        var Viewed_My_Problems = "Viewed_My_Problems-PROBLEMS"
        var Viewed_Problem_Details = "Viewed_Problem_Details-PROBLEMS"
        var Viewed_Problem_Overview = "Viewed_Problem_Overview-PROBLEMS"
        var Viewed_RCA_Tab = "Viewed_RCA_Tab-PROBLEMS"
        var Viewed_Event_Analysis_Tab = "Viewed_Event_Analysis_Tab-PROBLEMS"
        var Viewed_Summary_Tab = "Viewed_Summary_Tab-PROBLEMS"
        var Viewed_UpDownStream_Tab = "Viewed_UpDownStream_Tab-PROBLEMS"
        var RCA_Causal_Path_Sheet_Opened = "RCA_Causal_Path_Sheet_Opened-PROBLEMS"
        var RCA_Causal_Path_Monitor_Opened = "RCA_Causal_Path_Monitor_Opened-PROBLEMS"
        var Viewed_Event_Details = "Viewed_Event_Details-PROBLEMS"
        var Viewed_Problem_Notes = "Viewed_Problem_Notes-PROBLEMS"
        var Problem_Note_Added = "Problem_Note_Added-PROBLEMS"
        var Problem_Note_Edited = "Problem_Note_Edited-PROBLEMS"
        var Problem_Note_Deleted = "Problem_Note_Deleted-PROBLEMS"
        var Viewed_Problem_Activities = "Viewed_Problem_Activities-PROBLEMS"
        var Viewed_Node_List = "Viewed_Node_List-PROBLEMS"
        var Related_Problem_Opened = "Related_Problem_Opened-PROBLEMS"
        /**
         * The Filtered and Applied names for Current_ and Last24Hrs_ exist beside the
         * criterion-specific filter names.
         */
        var Current_Problems_Filtered = "Current_Problems_Filtered-PROBLEMS"
        var Last24Hrs_Problems_Filtered = "Last24Hrs_Problems_Filtered-PROBLEMS"
        var Current_Problems_Applied = "Current_Problems_Applied-PROBLEMS"
        var Last24Hrs_Problems_Applied = "Last24Hrs_Problems_Applied-PROBLEMS"
    }
    /**
     * CUSTOM_ROLE holds one name, "Custom_Role_User-CUSTOM_ROLE", separate from the TV_USER_ROLE
     * and USER role names.
     */
    object CUSTOM_ROLE {
        var Custom_Role_User = "Custom_Role_User-CUSTOM_ROLE"
    }
    /**
     * There are three subscription role names, each ending in "-USER_SUBSCRIPTION_ROLE".
     */
    object USER_SUBSCRIPTION_ROLE {
        var Free_user = "Free_user-USER_SUBSCRIPTION_ROLE"
        var Paid_user = "Paid_user-USER_SUBSCRIPTION_ROLE"
        var Evaluation_user = "Evaluation_user-USER_SUBSCRIPTION_ROLE"
    }
    /**
     * Each change is named as source and target, such as "EvalToPaid". Only these four transitions
     * have names here.
     */
    object USER_SUBSCRIPTION_CHANGE {
        var EvalToFree = "EvalToFree-USER_SUBSCRIPTION_CHANGE"
        var EvalToPaid = "EvalToPaid-USER_SUBSCRIPTION_CHANGE"
        var PaidToFree = "PaidToFree-USER_SUBSCRIPTION_CHANGE"
        var FreeToPaid = "FreeToPaid-USER_SUBSCRIPTION_CHANGE"
    }
    /**
     * Pack names are uppercase and end in "-USER_SUBSCRIPTION_PACKS". OTHERS is its own entry, and
     * nothing here picks it by default.
     */
    object USER_SUBSCRIPTION_PACKS {
        var ENTERPRISE = "ENTERPRISE-USER_SUBSCRIPTION_PACKS"
        var PRO = "PRO-USER_SUBSCRIPTION_PACKS"
        var STARTER = "STARTER-USER_SUBSCRIPTION_PACKS"
        var WEBUPTIME = "WEBUPTIME-USER_SUBSCRIPTION_PACKS"
        var MSPFREEPACK = "MSPFREEPACK-USER_SUBSCRIPTION_PACKS"
        var MSP = "MSP-USER_SUBSCRIPTION_PACKS"
        var PROFESSIONAL = "PROFESSIONAL-USER_SUBSCRIPTION_PACKS"
        var OTHERS = "OTHERS-USER_SUBSCRIPTION_PACKS"
    }
    /**
     * TAB_CONFIG values end in "-TAB_CONFIG". There are names for main-tab choice, sub-tab choice
     * and who changed the order.
     */
    object TAB_CONFIG {
        var MORE_Viewed_Tab_Customization_Page = "MORE_Viewed_Tab_Customization_Page-TAB_CONFIG"
        var Tab_Order_Saved = "Tab_Order_Saved-TAB_CONFIG"
        var Tab_Alarms_Selected_As_Main_Tab = "Tab_Alarms_Selected_As_Main_Tab-TAB_CONFIG"
        var Tab_Monitors_Selected_As_Main_Tab = "Tab_Monitors_Selected_As_Main_Tab-TAB_CONFIG"
        var Tab_Reports_Selected_As_Main_Tab = "Tab_Reports_Selected_As_Main_Tab-TAB_CONFIG"
        var Tab_Admin_Selected_As_Main_Tab = "Tab_Admin_Selected_As_Main_Tab-TAB_CONFIG"
        var Tab_Alarm_SubTab_Selected = "Tab_Alarm_SubTab_Selected-TAB_CONFIG"
        var Tab_Anomaly_SubTab_Selected = "Tab_Anomaly_SubTab_Selected-TAB_CONFIG"
        var Tab_Monitor_Type_SubTab_Selected = "Tab_Monitor_Type_SubTab_Selected-TAB_CONFIG"
        var Tab_Monitor_Group_SubTab_Selected = "Tab_Monitor_Group_SubTab_Selected-TAB_CONFIG"
        var Tab_Monitor_SubTab_Selected = "Tab_Monitor_SubTab_Selected-TAB_CONFIG"
        var Tab_Outages_SubTab_Selected = "Tab_Outages_SubTab_Selected-TAB_CONFIG"
        var Tab_SLA_SubTab_Selected = "Tab_SLA_SubTab_Selected-TAB_CONFIG"
        /**
         * There is one order-changed name per role group, with Tab_Order_Changed_By_Others as a
         * separate string.
         */
        var Tab_Order_Changed_By_Super_Admin = "Tab_Order_Changed_By_Super_Admin-TAB_CONFIG"
        var Tab_Order_Changed_By_Admin = "Tab_Order_Changed_By_Admin-TAB_CONFIG"
        var Tab_Order_Changed_By_Operator = "Tab_Order_Changed_By_Operator-TAB_CONFIG"
        var Tab_Order_Changed_By_MSP = "Tab_Order_Changed_By_MSP-TAB_CONFIG"
        var Tab_Order_Changed_By_BU = "Tab_Order_Changed_By_BU-TAB_CONFIG"
        var Tab_Order_Changed_By_Others = "Tab_Order_Changed_By_Others-TAB_CONFIG"
    }
    /**
     * ZIA values end in "-ZIA". The event names use lowercase words after the "ZIA_" prefix, and
     * the stored case must be kept.
     */
    object ZIA {
        var ZIA_chat_button_clicked = "ZIA_chat_button_clicked-ZIA"
        var ZIA_chat_message_sent = "ZIA_chat_message_sent-ZIA"
        var ZIA_chat_voice_message_sent = "ZIA_chat_voice_message_sent-ZIA"
        var ZIA_chat_model_changed = "ZIA_chat_model_changed-ZIA"
        var ZIA_integrate_zia_button_clicked = "ZIA_integrate_zia_button_clicked-ZIA"
        var ZIA_viewed_get_started_page = "ZIA_viewed_get_started_page-ZIA"
        var ZIA_suggestion_message_clicked = "ZIA_suggestion_message_clicked-ZIA"
    }
    /**
     * The demo entry and exit are two names.
     */
    object TRY_DEMO {
        var Try_demo_clicked = "Try_demo_clicked-TRY_DEMO"
        var Exit_demo_clicked = "Exit_demo_clicked-TRY_DEMO"
    }
    /**
     * DEBUG_NOTIFICATION values end in "-DEBUG_NOTIFICATION". The clicked names mix "Solved",
     * "issue" and "Issue" in their stored case.
     */
    object DEBUG_NOTIFICATION {
        var Debug_Notification_Clicked = "Debug_Notification_Clicked-DEBUG_NOTIFICATION"
        var Debug_Notification_Solved_Trigger_clicked = "Debug_Notification_Solved_Trigger_clicked-DEBUG_NOTIFICATION"
        var Debug_Notification_Solved_cancel_clicked = "Debug_Notification_Solved_cancel_clicked-DEBUG_NOTIFICATION"
        var Debug_Notification_issue_send_clicked = "Debug_Notification_issue_send_clicked-DEBUG_NOTIFICATION"
        var Debug_Notification_issue_cancel_clicked = "Debug_Notification_issue_cancel_clicked-DEBUG_NOTIFICATION"
        var Debug_Notification_Notification_on_clicked = "Debug_Notification_Notification_on_clicked-DEBUG_NOTIFICATION"
        var Debug_Notification_Notification_off_Cancel_clicked = "Debug_Notification_Notification_off_Cancel_clicked-DEBUG_NOTIFICATION"
        var Debug_Notification_Issue_Resolved = "Debug_Notification_Issue_Resolved-DEBUG_NOTIFICATION"
        var Debug_Notification_Issue_Founded = "Debug_Notification_Issue_Founded-DEBUG_NOTIFICATION"
    }
    /**
     * Track_Alarm values end in "-Track_Alarm". Each tracking duration has its own name beside the
     * comment, assign, details, stop, retrack and close names.
     */
    object Track_Alarm {
        var Track_15_minutes = "Track_15_minutes-Track_Alarm"
        var Track_30_minutes = "Track_30_minutes-Track_Alarm"
        var Track_1_hour = "Track_1_hour-Track_Alarm"
        var Track_2_hours = "Track_2_hours-Track_Alarm"
        var Track_comment_added = "Track_comment_added-Track_Alarm"
        var Track_assign = "Track_assign-Track_Alarm"
        var Track_alarm_details = "Track_alarm_details-Track_Alarm"
        var Track_stop = "Track_stop-Track_Alarm"
        var Track_reTrack = "Track_reTrack-Track_Alarm"
        var Track_close = "Track_close-Track_Alarm"
    }
}
