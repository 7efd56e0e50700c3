package com.zoho.apptics.analytics

/**
 * Holder for event-name strings grouped in nested objects. The constructor is internal and the
 * class is abstract, so code outside this module can never create an instance. It only reads the
 * nested objects.
 */
abstract class ZAEvents internal constructor() {


    /**
     * Every value is the property name plus "-ALARMS", the name of this object. New entries should
     * keep that pattern so each group stays recognisable from the string alone.
     */
    object ALARMS {
        /**
         * These are var, so any code that can see them may reassign them at runtime. Readers get
         * whatever value was set last.
         */
        var Viewed_Alarm_Details_From_Notification: String = "Viewed_Alarm_Details_From_Notification-ALARMS"
        var Assigned_Alarms: String = "Assigned_Alarms-ALARMS"
        var Alarm_Comment_Edited: String = "Alarm_Comment_Edited-ALARMS"
        var Alarm_Deleted: String = "Alarm_Deleted-ALARMS"
        var Picked_Alarms: String = "Picked_Alarms-ALARMS"
        var Alarm_Technician_Cleared_From_Details_Page: String = "Alarm_Technician_Cleared_From_Details_Page-ALARMS"
        var Clicked_Assign_Technician_From_Notification: String = "Clicked_Assign_Technician_From_Notification-ALARMS"
        var Clicked_View_Alarms_From_Notification: String = "Clicked_View_Alarms_From_Notification-ALARMS"
        var Alarm_Technician_Assigned_From_Details_Page: String = "Alarm_Technician_Assigned_From_Details_Page-ALARMS"
        var Unpicked_Alarm: String = "Unpicked_Alarm-ALARMS"
        var Viewed_Dns_Details: String = "Viewed_Dns_Details-ALARMS"
        var Viewed_Alarm_Details: String = "Viewed_Alarm_Details-ALARMS"
        var Alarm_Technician_Cleared: String = "Alarm_Technician_Cleared-ALARMS"
        var Alarm_Comment_Added: String = "Alarm_Comment_Added-ALARMS"
        var Deleted_Alarms: String = "Deleted_Alarms-ALARMS"
        var Marked_Alarm_As_Maintenance_From_Details_Page: String = "Marked_Alarm_As_Maintenance_From_Details_Page-ALARMS"
        var Alarms_Viewed_Visited_By: String = "Alarms_Viewed_Visited_By-ALARMS"
        var Alarm_Deleted_From_Details_Page: String = "Alarm_Deleted_From_Details_Page-ALARMS"
        var Viewed_Trace_Details: String = "Viewed_Trace_Details-ALARMS"
        var Viewed_Ping_Details: String = "Viewed_Ping_Details-ALARMS"
        var Alarm_Comment_Deleted: String = "Alarm_Comment_Deleted-ALARMS"
        var Viewed_Alarms: String = "Viewed_Alarms-ALARMS"
        var Alarm_Technician_Assigned: String = "Alarm_Technician_Assigned-ALARMS"
        var Reassigned_Alarms: String = "Reassigned_Alarms-ALARMS"
        var Marked_Alarm_As_Maintenance: String = "Marked_Alarm_As_Maintenance-ALARMS"
        var Viewed_Alarm_Details_From_Notifications_Page: String = "Viewed_Alarm_Details_From_Notifications_Page-ALARMS"
        var Cleared_Technician: String = "Cleared_Technician-ALARMS"

    }


    object ALARM_FILTER {
        /**
         * Names differing only in letter case, such as "filtered" and "Filtered", are distinct
         * strings here.
         */
        var Last24Hrs_Acknowledge_Alarms_Filtered: String = "Last24Hrs_Acknowledge_Alarms_Filtered-ALARM_FILTER"
        var Current_Open_Alarms_Filtered: String = "Current_Open_Alarms_Filtered-ALARM_FILTER"
        var Current_Alarms_filtered: String = "Current_Alarms_filtered-ALARM_FILTER"
        var Last24Hrs_Open_Alarms_Filtered: String = "Last24Hrs_Open_Alarms_Filtered-ALARM_FILTER"
        var Last24Hrs_Filtered: String = "Last24Hrs_Filtered-ALARM_FILTER"
        var Last24Hrs_Alarms_filtered: String = "Last24Hrs_Alarms_filtered-ALARM_FILTER"
        var Current_Acknowledge_Alarms_Filtered: String = "Current_Acknowledge_Alarms_Filtered-ALARM_FILTER"
        var Current_Filtered: String = "Current_Filtered-ALARM_FILTER"
        var Current_Category_Filtered: String = "Current_Category_Filtered-ALARM_FILTER"
        var Last24Hrs_Category_Filtered: String = "Last24Hrs_Category_Filtered-ALARM_FILTER"
    }


    /**
     * The suffix is "-ALARM_WIDGET", matching this object's name like the other groups.
     */
    object ALARM_WIDGET {
        var Clicked_View_More_Alarm: String = "Clicked_View_More_Alarm-ALARM_WIDGET"
        var Clicked_Refresh: String = "Clicked_Refresh-ALARM_WIDGET"
        var Clicked_Individual_Alarm: String = "Clicked_Individual_Alarm-ALARM_WIDGET"
        var Alarm_Widget_Added: String = "Alarm_Widget_Added-ALARM_WIDGET"
        var Clicked_Assign: String = "Clicked_Assign-ALARM_WIDGET"
        var Viewed_Alarm: String = "Viewed_Alarm-ALARM_WIDGET"
        var Alarm_Widget_Deleted: String = "Alarm_Widget_Deleted-ALARM_WIDGET"
    }

}
