package com.zoho.apptics.analytics

// NOTIFICATIONS is a singleton object holding the event-name strings for notification-related analytics.
abstract class ZAEvents {
    /**
     * Each value is its property's name followed by "-NOTIFICATIONS", the name of this object; for
     * example Notification_Displayed holds "Notification_Displayed-NOTIFICATIONS". Nothing derives
     * the string from the name, so renaming a property leaves its old string in place unless the
     * value is edited too.
     */
    object NOTIFICATIONS {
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
        var Clicked_Assign_Technician_From_Notification = "Clicked_Assign_Technician_From_Notification-NOTIFICATIONS"
        var Push_Notification_Unregistered = "Push_Notification_Unregistered-NOTIFICATIONS"
        var Push_Notifications_Enabled_In_Device = "Push_Notifications_Enabled_In_Device-NOTIFICATIONS"
        var Marked_All_Notification_As_Read_Failed = "Marked_All_Notification_As_Read_Failed-NOTIFICATIONS"
        var Installation_ID_Call_Failed = "Installation_ID_Call_Failed-NOTIFICATIONS"
        var Marked_All_Notification_As_Read = "Marked_All_Notification_As_Read-NOTIFICATIONS"
        var TFA_Notification_Received = "TFA_Notification_Received-NOTIFICATIONS"
        var All_Push_Notification_Received = "All_Push_Notification_Received-NOTIFICATIONS"
        var Clicked_View_Alarms_From_Notification = "Clicked_View_Alarms_From_Notification-NOTIFICATIONS"
        var Received_Advisor_Notification = "Received_Advisor_Notification-NOTIFICATIONS"
        var Clicked_View_More_From_Advisor_Notification = "Clicked_View_More_From_Advisor_Notification-NOTIFICATIONS"
        var Viewed_Advisor_Notification = "Viewed_Advisor_Notification-NOTIFICATIONS"
        var Viewed_From_Alarms_Notification = "Viewed_From_Alarms_Notification-NOTIFICATIONS"
        /**
         * Its value is not a prefix of Notification_Received_With_Message's value, because the
         * hyphen comes right after the name. So an exact string match tells the two events apart.
         */
        var Notification_Received = "Notification_Received-NOTIFICATIONS"

    }
}
