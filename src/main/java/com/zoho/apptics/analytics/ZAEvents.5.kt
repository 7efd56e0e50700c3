package com.zoho.apptics.analytics

// Nested singleton objects, each wrapping a named event string that can be read and replaced at runtime.
abstract class ZAEvents {
    /**
     * Every value is the property name, a hyphen, then the enclosing object's name, e.g.
     * "Viewed_Customer_Dash_Details_View-CUSTOM_DASHBOARD".
     */
    object CUSTOM_DASHBOARD {
        /**
         * Each value is a var on a process-wide singleton, so reassigning it changes the string
         * every later reader gets.
         */
        var Viewed_Customer_Dash_Details_View = "Viewed_Customer_Dash_Details_View-CUSTOM_DASHBOARD"
    }
    object Cliq_Action_For_Operations_Chat {
        /**
         * When the property and its object share a name, that name appears twice, as in
         * "Cliq_Action_For_Operations_Chat-Cliq_Action_For_Operations_Chat".
         */
        var Cliq_Action_For_Operations_Chat = "Cliq_Action_For_Operations_Chat-Cliq_Action_For_Operations_Chat"
    }
    object Cliq_Action_From_Alarm_Details {
        var Cliq_Action_From_Alarm_Details = "Cliq_Action_From_Alarm_Details-Cliq_Action_From_Alarm_Details"
    }
    object Current_Alarms_filtered {
        var Current_Alarms_filtered = "Current_Alarms_filtered-Current_Alarms_filtered"
    }
    /**
     * All values here end in "-DEEPLINKING", the object name.
     */
    object DEEPLINKING {
        var Viewed_Monitors_List_Screen_Via_DeepLinking = "Viewed_Monitors_List_Screen_Via_DeepLinking-DEEPLINKING"
        var Viewed_Monitor_Groups_Screen_Via_DeepLinking = "Viewed_Monitor_Groups_Screen_Via_DeepLinking-DEEPLINKING"
        /**
         * This and Viewed_Anomaly_List_Screen_Via_DeepLinking hold different strings, so they
         * count as two separate events.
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
    object LANGUAGE {
        var User_Selected_App_Language_en = "User_Selected_App_Language_en-LANGUAGE"
    }
}
