package com.zoho.apptics.analytics

// Nested objects that each keep event name strings for app intents, app shortcuts,
// alarm technician assignment, alarm viewing, CLIQ actions and counter widgets.
abstract class ZAEvents {
    /**
     * Each value follows the pattern "<member name>-<object name>", so the text after the hyphen
     * names the group. New entries here should end with "-COUNTER_WIDGET" to keep that pattern.
     */
    object COUNTER_WIDGET {
        /**
         * These are var, not const val, so any code can reassign them at runtime, and later
         * readers see the new string.
         */
        var Counter_Widget_Added: String = "Counter_Widget_Added-COUNTER_WIDGET"
        var Counter_Widget_Deleted: String = "Counter_Widget_Deleted-COUNTER_WIDGET"
        var Counter_Widget_Refreshed: String = "Counter_Widget_Refreshed-COUNTER_WIDGET"
        /**
         * The Viewed_* names here are singular. APP_SHORTCUTS has plural ones such as
         * Viewed_Critical_Monitors with a different suffix, so the two groups never share a
         * string.
         */
        var Viewed_Up_Monitor: String = "Viewed_Up_Monitor-COUNTER_WIDGET"
        var Viewed_Down_Monitor: String = "Viewed_Down_Monitor-COUNTER_WIDGET"
        var Viewed_Critical_Monitor: String = "Viewed_Critical_Monitor-COUNTER_WIDGET"
        var Viewed_Trouble_Monitor: String = "Viewed_Trouble_Monitor-COUNTER_WIDGET"
        var Viewed_Maintenance_Monitor: String = "Viewed_Maintenance_Monitor-COUNTER_WIDGET"
        var Viewed_Monitor_Status: String = "Viewed_Monitor_Status-COUNTER_WIDGET"
    }
    /**
     * This object has one member with the same name as the object, so the string repeats that name
     * on both sides of the hyphen.
     */
    object Alarms_Viewed_Visited_By {
        var Alarms_Viewed_Visited_By: String = "Alarms_Viewed_Visited_By-Alarms_Viewed_Visited_By"
    }

    object Alarm_Technician_Assigned {
        var Alarm_Technician_Assigned: String = "Alarm_Technician_Assigned-Alarm_Technician_Assigned"
    }

    object APP_SHORTCUTS {
        var Viewed_Critical_Monitors: String = "Viewed_Critical_Monitors-APP_SHORTCUTS"
        var Viewed_Alarms: String = "Viewed_Alarms-APP_SHORTCUTS"
        var Viewed_Dynamic_Monitor_Shortcut: String = "Viewed_Dynamic_Monitor_Shortcut-APP_SHORTCUTS"
        var Monitor_ShortCut_Created: String = "Monitor_ShortCut_Created-APP_SHORTCUTS"
        var Monitor_ShortCut_Deleted: String = "Monitor_ShortCut_Deleted-APP_SHORTCUTS"
        var Viewed_Down_Monitors: String = "Viewed_Down_Monitors-APP_SHORTCUTS"
        var Viewed_Trouble_Monitors: String = "Viewed_Trouble_Monitors-APP_SHORTCUTS"
        var Alarm_ShortCut_Created: String = "Alarm_ShortCut_Created-APP_SHORTCUTS"
        var Alarm_ShortCut_Deleted: String = "Alarm_ShortCut_Deleted-APP_SHORTCUTS"
        /**
         * Deleted_Shortcuts and Created_shortcuts use a different case from the ShortCut entries.
         * String comparison is case-sensitive, so each spelling is a separate event name.
         */
        var Deleted_Shortcuts: String = "Deleted_Shortcuts-APP_SHORTCUTS"
        var Created_shortcuts: String = "Created_shortcuts-APP_SHORTCUTS"
    }

    object APP_INTENTS {
        var Viewed_CriticalMonitors_From_AppIntent: String = "Viewed_CriticalMonitors_From_AppIntent-APP_INTENTS"
        var Viewed_DownMonitors_From_AppIntent: String = "Viewed_DownMonitors_From_AppIntent-APP_INTENTS"
        var Viewed_TroubleMonitors_From_AppIntent: String = "Viewed_TroubleMonitors_From_AppIntent-APP_INTENTS"
        var Viewed_Alarm_List_From_AppIntent: String = "Viewed_Alarm_List_From_AppIntent-APP_INTENTS"
        var Viewed_Alarm_Details_From_AppIntent: String = "Viewed_Alarm_Details_From_AppIntent-APP_INTENTS"
        var Assigned_Technician_From_AppIntent: String = "Assigned_Technician_From_AppIntent-APP_INTENTS"
        var Viewed_Technician_List_From_AppIntent: String = "Viewed_Technician_List_From_AppIntent-APP_INTENTS"
        var CommentedOnAlarm_From_AppIntent: String = "CommentedOnAlarm_From_AppIntent-APP_INTENTS"
        var Viewed_AnomalyTypeList_From_AppIntent: String = "Viewed_AnomalyTypeList_From_AppIntent-APP_INTENTS"
        var Viewed_AnomalyDashboard_From_AppIntent: String = "Viewed_AnomalyDashboard_From_AppIntent-APP_INTENTS"
    }

    /**
     * Object names mix upper case and mixed case, and each suffix copies its object name exactly
     * as declared.
     */
    object CLIQ_ACTION {
        var Opened_Chat_From_Alarm_Details: String = "Opened_Chat_From_Alarm_Details-CLIQ_ACTION"
        var Opened_Chat_From_Monitor_Group: String = "Opened_Chat_From_Monitor_Group-CLIQ_ACTION"
        var Opened_Operations_Chat_From_Alarms: String = "Opened_Operations_Chat_From_Alarms-CLIQ_ACTION"
        var Opened_Chat_From_Monitor_Details: String = "Opened_Chat_From_Monitor_Details-CLIQ_ACTION"
        var Cliq_Action_For_Operations_Chat: String = "Cliq_Action_For_Operations_Chat-CLIQ_ACTION"
        var Cliq_Action_From_Monitor_Details: String = "Cliq_Action_From_Monitor_Details-CLIQ_ACTION"
        var Cliq_Action_From_Alarm_Details: String = "Cliq_Action_From_Alarm_Details-CLIQ_ACTION"
        var Cliq_Action_From_Monitor_Group_Details: String = "Cliq_Action_From_Monitor_Group_Details-CLIQ_ACTION"
        var Cliq_Scope_Enhacement_Enable_Button_Clicked: String = "Cliq_Scope_Enhacement_Enable_Button_Clicked-CLIQ_ACTION"
        var Created_Chat_For_Monitor_Group: String = "Created_Chat_For_Monitor_Group-CLIQ_ACTION"
        var Created_Chat_For_Monitor: String = "Created_Chat_For_Monitor-CLIQ_ACTION"
        var User_Not_Have_Permission_To_This_Chat_Error: String = "User_Not_Have_Permission_To_This_Chat_Error-CLIQ_ACTION"
        var Select_All_Participants_Action: String = "Select_All_Participants_Action-CLIQ_ACTION"
        var Clear_All_Participants_Action: String = "Clear_All_Participants_Action-CLIQ_ACTION"
    }
}
