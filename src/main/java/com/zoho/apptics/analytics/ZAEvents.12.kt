package com.zoho.apptics.analytics

// Analytics event names for the settings and Siri shortcuts groups, each exposed as a
// read-write property on its own singleton object.
abstract class ZAEvents {
    /**
     * Every value is the property name followed by "-SETTINGS". For example, Feedback_Sent holds
     * "Feedback_Sent-SETTINGS". These are var, so assigning one anywhere changes the name that
     * every later reader gets.
     */
    object SETTINGS {
        var Newsletter_Notifications_Turned_On: String = "Newsletter_Notifications_Turned_On-SETTINGS"
        var Viewed_AboutUs_Screen: String = "Viewed_AboutUs_Screen-SETTINGS"
        var Viewed_Analytics_Screen: String = "Viewed_Analytics_Screen-SETTINGS"
        var Feedback_Sent: String = "Feedback_Sent-SETTINGS"
        var Settings_Closed_Accounts: String = "Settings_Closed_Accounts-SETTINGS"
        var Viewed_Feedback_Screen: String = "Viewed_Feedback_Screen-SETTINGS"
        var Applock_Status_Turned_Off: String = "Applock_Status_Turned_Off-SETTINGS"
        var Msp_Switch_Action: String = "Msp_Switch_Action-SETTINGS"
        var Viewed_Terms_Of_Service: String = "Viewed_Terms_Of_Service-SETTINGS"
        var Viewed_Share_App: String = "Viewed_Share_App-SETTINGS"
        var Dark_Theme_Selected: String = "Dark_Theme_Selected-SETTINGS"
        var Push_Notifications_Turned_On: String = "Push_Notifications_Turned_On-SETTINGS"
        var Push_Notifications_Turned_Off: String = "Push_Notifications_Turned_Off-SETTINGS"
        var Viewed_Community: String = "Viewed_Community-SETTINGS"
        var Settings_Close_Account_Clicked: String = "Settings_Close_Account_Clicked-SETTINGS"
        var Bundle_Notifications_Turned_On: String = "Bundle_Notifications_Turned_On-SETTINGS"
        var Light_Theme_Selected: String = "Light_Theme_Selected-SETTINGS"
        var Viewed_Profile_Screen: String = "Viewed_Profile_Screen-SETTINGS"
        /**
         * Viewed_AboutUs_Screen and this property hold different strings, so they are separate
         * event names.
         */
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
         * The value matches this property's own spelling, not the plural form used by the
         * turned-on event.
         */
        var Newsletter_Notification_Turned_Off: String = "Newsletter_Notification_Turned_Off-SETTINGS"
    }

    /**
     * This group follows the same pattern with the "-SIRI_SHORTCUTS" suffix, so a property name
     * shared with another group still yields a distinct value.
     */
    object SIRI_SHORTCUTS {
        var View_Alarms: String = "View_Alarms-SIRI_SHORTCUTS"
        var Open_Alarms: String = "Open_Alarms-SIRI_SHORTCUTS"
        var Operator_Pick_Technician: String = "Operator_Pick_Technician-SIRI_SHORTCUTS"
        var Assign_Technician: String = "Assign_Technician-SIRI_SHORTCUTS"
        var Comment_Added_To_Alarm: String = "Comment_Added_To_Alarm-SIRI_SHORTCUTS"
        var Add_Comment_To_Alarm: String = "Add_Comment_To_Alarm-SIRI_SHORTCUTS"
    }
}
