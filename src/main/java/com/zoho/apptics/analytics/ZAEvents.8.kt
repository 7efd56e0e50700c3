package com.zoho.apptics.analytics

// Nested objects that give the event name strings for mute alerts, multi-account actions,
// navigation and newsletters.
abstract class ZAEvents {

    /**
     * Each value is "<event name>-<group>", where the group is this object's name. Keep the suffix
     * matching the enclosing object so the same name in two groups still gives two different
     * strings.
     */
    object MUTE_ALERT {
        /**
         * These are vars, so any caller can reassign one, and every later read gets the new
         * string.
         */
        var Mute_Alert_30_Mins_Mute_Duration = "Mute_Alert_30_Mins_Mute_Duration-MUTE_ALERT"
        var Mute_Alert_12_Hours_Mute_Duration = "Mute_Alert_12_Hours_Mute_Duration-MUTE_ALERT"
        var Mute_Type_All_Monitors = "Mute_Type_All_Monitors-MUTE_ALERT"
        var Mute_Duration = "Mute_Duration-MUTE_ALERT"
        var Mute_Alert_15_Mins_Mute_Duration = "Mute_Alert_15_Mins_Mute_Duration-MUTE_ALERT"
        var Mute_Alert_1_Hour_Mute_Duration = "Mute_Alert_1_Hour_Mute_Duration-MUTE_ALERT"
        var Mute_Type_Monitor_Groups = "Mute_Type_Monitor_Groups-MUTE_ALERT"
        var Extend_Mute_Alert_Action = "Extend_Mute_Alert_Action-MUTE_ALERT"
        var Mute_Type_Monitors = "Mute_Type_Monitors-MUTE_ALERT"
        var Mute_Alert_45_Mins_Mute_Duration = "Mute_Alert_45_Mins_Mute_Duration-MUTE_ALERT"
        var Unmute_Alerts_Action = "Unmute_Alerts_Action-MUTE_ALERT"
        var Mute_Type = "Mute_Type-MUTE_ALERT"
        var Mute_Alert_3_Hours_Mute_Duration = "Mute_Alert_3_Hours_Mute_Duration-MUTE_ALERT"
        var Viewed_Mute_Alert = "Viewed_Mute_Alert-MUTE_ALERT"
        var Mute_Alert_1_Day_Mute_Duration = "Mute_Alert_1_Day_Mute_Duration-MUTE_ALERT"
        var Mute_Alerts_Action = "Mute_Alerts_Action-MUTE_ALERT"
        var Mute_Alert_5_Mins_Mute_Duration = "Mute_Alert_5_Mins_Mute_Duration-MUTE_ALERT"
        var Mute_Alert_2_Hours_Mute_Duration = "Mute_Alert_2_Hours_Mute_Duration-MUTE_ALERT"
        var Mute_Alert_6_Hours_Mute_Duration = "Mute_Alert_6_Hours_Mute_Duration-MUTE_ALERT"
    }

    /**
     * In single-entry objects the group and the event name are the same word.
     */
    object Multi_Account_Switched {
        var Multi_Account_Switched = "Multi_Account_Switched-Multi_Account_Switched"
    }

    object Multiaccount_Signed_In {
        var Multiaccount_Signed_In = "Multiaccount_Signed_In-Multiaccount_Signed_In"
    }

    /**
     * This shares its event name with the MUTE_ALERT entry, but the suffix differs, so
     * "Mute_Alerts_Action-Mute_Alerts_Action" and "Mute_Alerts_Action-MUTE_ALERT" are separate
     * strings. The same holds for Mute_Duration and Mute_Type_All_Monitors below.
     */
    object Mute_Alerts_Action {
        var Mute_Alerts_Action = "Mute_Alerts_Action-Mute_Alerts_Action"
    }

    object Mute_Duration {
        var Mute_Duration = "Mute_Duration-Mute_Duration"
    }

    object Mute_Type_All_Monitors {
        var Mute_Type_All_Monitors = "Mute_Type_All_Monitors-Mute_Type_All_Monitors"
    }

    object NAVIGATION {
        var Clicked_Unsupported_Monitor = "Clicked_Unsupported_Monitor-NAVIGATION"
        var Monitor_Details_Viewed_From_Monitor_Groups_Page = "Monitor_Details_Viewed_From_Monitor_Groups_Page-NAVIGATION"
        var Monitor_Details_Viewed_From_Monitor_Types_Page = "Monitor_Details_Viewed_From_Monitor_Types_Page-NAVIGATION"
        var Monitor_Details_Viewed_From_Alarm = "Monitor_Details_Viewed_From_Alarm-NAVIGATION"
        var Monitor_Details_Viewed_From_Notification = "Monitor_Details_Viewed_From_Notification-NAVIGATION"
        var Monitor_Details_Viewed_From_Outage = "Monitor_Details_Viewed_From_Outage-NAVIGATION"
        var Monitor_Details_Viewed_From_Monitor_Page = "Monitor_Details_Viewed_From_Monitor_Page-NAVIGATION"
    }

    object NEWSLETTER {
        var Viewed_Newsletter_Notification = "Viewed_Newsletter_Notification-NEWSLETTER"
        var Newsletter_Notification_Received = "Newsletter_Notification_Received-NEWSLETTER"
    }
}
