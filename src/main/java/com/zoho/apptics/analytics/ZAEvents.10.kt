package com.zoho.apptics.analytics

// Event name constants for notification settings and the 1x1 widget, each kept as a mutable property.
abstract class ZAEvents {

    /**
     * Each value is the property name, a hyphen, then this object's name, so the text after the
     * last hyphen always names the group; new entries keep that form.
     */
    object NOTIFICATION_SETTINGS {
        /**
         * These are var rather than const val, so any code can reassign them at runtime, and
         * callers read the current value rather than a compile-time copy.
         */
        var Viewed_From_Notifications = "Viewed_From_Notifications-NOTIFICATION_SETTINGS"
        var Viewed_From_System_Settings = "Viewed_From_System_Settings-NOTIFICATION_SETTINGS"
        var Viewed_From_Alarms_Notification_List = "Viewed_From_Alarms_Notification_List-NOTIFICATION_SETTINGS"
        /**
         * Turned_On and Turned_Off entries pair up over the same six categories: Up, Critical,
         * Trouble, Down, TFA and Others.
         */
        var Up_Notification_Turned_On = "Up_Notification_Turned_On-NOTIFICATION_SETTINGS"
        var Critical_Notification_Turned_On = "Critical_Notification_Turned_On-NOTIFICATION_SETTINGS"
        var Trouble_Notification_Turned_On = "Trouble_Notification_Turned_On-NOTIFICATION_SETTINGS"
        var Down_Notification_Turned_On = "Down_Notification_Turned_On-NOTIFICATION_SETTINGS"
        var TFA_Notification_Turned_On = "TFA_Notification_Turned_On-NOTIFICATION_SETTINGS"
        var Others_Notification_Turned_On = "Others_Notification_Turned_On-NOTIFICATION_SETTINGS"
        var Up_Notification_Turned_Off = "Up_Notification_Turned_Off-NOTIFICATION_SETTINGS"
        var Critical_Notification_Turned_Off = "Critical_Notification_Turned_Off-NOTIFICATION_SETTINGS"
        var Trouble_Notification_Turned_Off = "Trouble_Notification_Turned_Off-NOTIFICATION_SETTINGS"
        var Down_Notification_Turned_Off = "Down_Notification_Turned_Off-NOTIFICATION_SETTINGS"
        var TFA_Notification_Turned_Off = "TFA_Notification_Turned_Off-NOTIFICATION_SETTINGS"
        var Others_Notification_Turned_Off = "Others_Notification_Turned_Off-NOTIFICATION_SETTINGS"
        var In_App_Vibrate_Turned_On = "In_App_Vibrate_Turned_On-NOTIFICATION_SETTINGS"
        var In_App_Vibrate_Turned_Off = "In_App_Vibrate_Turned_Off-NOTIFICATION_SETTINGS"
        var In_App_Sound_Turned_On = "In_App_Sound_Turned_On-NOTIFICATION_SETTINGS"
        var In_App_Sound_Turned_Off = "In_App_Sound_Turned_Off-NOTIFICATION_SETTINGS"
        /**
         * Sound changes cover the same six categories as the on and off toggles.
         */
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
        var Reset_Notification_Settings = "Reset_Notification_Settings-NOTIFICATION_SETTINGS"
    }

    /**
     * Same name-hyphen-group form as above, with ONEXONE_WIDGET as the suffix.
     */
    object ONEXONE_WIDGET {
        var OnexOne_Up_Widget_Created = "OnexOne_Up_Widget_Created-ONEXONE_WIDGET"
        var OnexOne_Critical_Widget_Created = "OnexOne_Critical_Widget_Created-ONEXONE_WIDGET"
        var OnexOne_Trouble_Widget_Created = "OnexOne_Trouble_Widget_Created-ONEXONE_WIDGET"
        var OnexOne_Down_Widget_Created = "OnexOne_Down_Widget_Created-ONEXONE_WIDGET"
        var OnexOne_Maintenance_Widget_Created = "OnexOne_Maintenance_Widget_Created-ONEXONE_WIDGET"
        /**
         * Unlike the five entries above it, this one carries no status word.
         */
        var OnexOne_Widget_Created = "OnexOne_Widget_Created-ONEXONE_WIDGET"
        /**
         * List views cover the same five statuses as widget creation, while deletion has a single
         * entry with no status.
         */
        var OnexOne_Up_List_Viewed = "OnexOne_Up_List_Viewed-ONEXONE_WIDGET"
        var OnexOne_Trouble_List_Viewed = "OnexOne_Trouble_List_Viewed-ONEXONE_WIDGET"
        var OnexOne_Critical_List_Viewed = "OnexOne_Critical_List_Viewed-ONEXONE_WIDGET"
        var OnexOne_Down_List_Viewed = "OnexOne_Down_List_Viewed-ONEXONE_WIDGET"
        var OnexOne_Maintenance_List_Viewed = "OnexOne_Maintenance_List_Viewed-ONEXONE_WIDGET"
        var OnexOne_Widget_Deleted = "OnexOne_Widget_Deleted-ONEXONE_WIDGET"
    }
}
