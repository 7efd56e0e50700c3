package com.adventnet.webmon.android.util

import android.util.Log
import com.zoho.apptics.analytics.ZAEvents.ACTIONS
import com.zoho.apptics.analytics.ZAEvents.ADMIN
import com.zoho.apptics.analytics.ZAEvents.ALARMS
import com.zoho.apptics.analytics.ZAEvents.ALARM_FILTER
import com.zoho.apptics.analytics.ZAEvents.ALARM_WIDGET
import com.zoho.apptics.analytics.ZAEvents.ANOMALY_DASHBOARD
import com.zoho.apptics.analytics.ZAEvents.APM_INSIGHT
import com.zoho.apptics.analytics.ZAEvents.APP_SHORTCUTS
import com.zoho.apptics.analytics.ZAEvents.CLIQ_ACTION
import com.zoho.apptics.analytics.ZAEvents.COUNTER_WIDGET
import com.zoho.apptics.analytics.ZAEvents.CUSTOM_DASHBOARD
import com.zoho.apptics.analytics.ZAEvents.CUSTOM_ROLE
import com.zoho.apptics.analytics.ZAEvents.DEBUG_NOTIFICATION
import com.zoho.apptics.analytics.ZAEvents.DEEPLINKING
import com.zoho.apptics.analytics.ZAEvents.MENU_NAVIGATION
import com.zoho.apptics.analytics.ZAEvents.MONITORS
import com.zoho.apptics.analytics.ZAEvents.MONITOR_DETAILS
import com.zoho.apptics.analytics.ZAEvents.MONITOR_GROUPS
import com.zoho.apptics.analytics.ZAEvents.MONITOR_TYPES
import com.zoho.apptics.analytics.ZAEvents.MSP_BU
import com.zoho.apptics.analytics.ZAEvents.MULTI_ACCOUNT
import com.zoho.apptics.analytics.ZAEvents.MUTE_ALERT
import com.zoho.apptics.analytics.ZAEvents.NAVIGATION
import com.zoho.apptics.analytics.ZAEvents.NEWSLETTER
import com.zoho.apptics.analytics.ZAEvents.NOTIFICATIONS
import com.zoho.apptics.analytics.ZAEvents.NOTIFICATION_SETTINGS
import com.zoho.apptics.analytics.ZAEvents.ONEXONE_WIDGET
import com.zoho.apptics.analytics.ZAEvents.OUTAGES
import com.zoho.apptics.analytics.ZAEvents.PROBLEMS
import com.zoho.apptics.analytics.ZAEvents.SERVER_MONITOR
import com.zoho.apptics.analytics.ZAEvents.SETTINGS
import com.zoho.apptics.analytics.ZAEvents.SLA
import com.zoho.apptics.analytics.ZAEvents.SSL
import com.zoho.apptics.analytics.ZAEvents.StatusIQ
import com.zoho.apptics.analytics.ZAEvents.TAB_CONFIG
import com.zoho.apptics.analytics.ZAEvents.TEST_TRIGGER_ALERT
import com.zoho.apptics.analytics.ZAEvents.TFA
import com.zoho.apptics.analytics.ZAEvents.TRY_DEMO
import com.zoho.apptics.analytics.ZAEvents.Track_Alarm
import com.zoho.apptics.analytics.ZAEvents.USER
import com.zoho.apptics.analytics.ZAEvents.USER_ACTIONS
import com.zoho.apptics.analytics.ZAEvents.USER_SUBSCRIPTION_CHANGE
import com.zoho.apptics.analytics.ZAEvents.USER_SUBSCRIPTION_PACKS
import com.zoho.apptics.analytics.ZAEvents.USER_SUBSCRIPTION_ROLE
import com.zoho.apptics.analytics.ZAEvents.WEB_MONITOR
import com.zoho.apptics.analytics.ZAEvents.ZIA

/**
 * Stateless dispatcher from app-side event names to Apptics events. All names live in the
 * companion object, so every instance of this class routes the same way. sendEventToApptics walks
 * a single if/else chain that compares strings by content, and the first equal name wins. A name
 * that matches nothing is only written to Log.e under the tag "Other Events : ", and nothing is
 * sent for it.
 */
class AppticsEventDetails {
    /**
     * These values are shared by the whole process, and every property is lateinit. Each must be
     * assigned before sendEventToApptics runs. The chain reads every name it compares against up
     * to the match, so one unassigned name earlier in the chain throws
     * UninitializedPropertyAccessException for every event checked after it. Assigning a name late
     * does not help events whose branch comes later in the chain.
     */
    companion object {
        /**
         * This is the first name the chain reads, so it must be assigned before any event can be
         * dispatched at all. This branch forwards the stored string itself rather than a ZAEvents
         * member, so whatever value is put here is exactly what reaches sendEvent.
         */
        lateinit var Clicked_Refresh : String
        /**
         * Clicked_Assign through Alarm_Widget_Deleted are the only widget names sent as
         * ALARM_WIDGET members. The neighbouring Clicked_Refresh and Resizable_Widget_* branches
         * pass their own strings instead.
         */
        lateinit var Clicked_Assign : String
        /**
         * This must differ from Clicked_View_Alarms_From_Notification, which maps to ALARMS
         * further down. If both hold the same string, this earlier branch claims it.
         */
        lateinit var Clicked_View_More_Alarm : String
        /**
         * If this holds the same string as Viewed_Alarm_Details, the event is reported under
         * ALARM_WIDGET, because this branch is checked first.
         */
        lateinit var Clicked_Individual_Alarm : String
        /**
         * This is kept apart from Counter_Widget_Added and OnexOne_Widget_Created. Each must be a
         * distinct string so that each widget kind is counted under its own ZAEvents group.
         */
        lateinit var Alarm_Widget_Added : String
        lateinit var Alarm_Widget_Deleted : String
        /**
         * Every Resizable_Widget_* branch forwards the stored string unchanged, not a ZAEvents
         * member. Renaming one of these values therefore renames the reported event, with no
         * ZAEvents constant to keep in step.
         */
        lateinit var Resizable_Widget_Added : String
        lateinit var Resizable_Widget_Deleted : String
        /**
         * The counter widget has its own Counter_Widget_Refreshed branch, checked much later. A
         * shared value would be reported as this resizable widget event.
         */
        lateinit var Resizable_Widget_Refreshed : String
        /**
         * This must differ from Resizable_Widget_Alarms_Clicked two lines below. If both hold the
         * same string, the singular one wins because it is compared first.
         */
        lateinit var Resizable_Widget_Alarm_Clicked : String
        lateinit var Resizable_Widget_Assign_Clicked : String
        /**
         * Resizable_Widget_Down_Clicked through Resizable_Widget_Maintenance_Clicked mirror the
         * five status tiles that the counter widget reports as Viewed_Down_Monitor and the rest.
         * They only stay separate if the strings differ.
         */
        lateinit var Resizable_Widget_Down_Clicked : String
        lateinit var Resizable_Widget_Critical_Clicked : String
        lateinit var Resizable_Widget_Trouble_Clicked : String
        lateinit var Resizable_Widget_Up_Clicked : String
        lateinit var Resizable_Widget_Maintenance_Clicked : String
        /**
         * This is checked long before Viewed_Monitors_Page, so a collision between the two strings
         * is resolved in favour of this widget event.
         */
        lateinit var Resizable_Widget_Monitors_Clicked : String
        /**
         * This is compared ahead of every alarm-page name, including Viewed_Alarms,
         * Viewed_Alarms_Page and Viewed_Alarms_From_Shortcuts.
         */
        lateinit var Resizable_Widget_Alarms_Clicked : String
        /**
         * This is checked before every PROBLEMS name, which sit at the very end of the chain.
         */
        lateinit var Resizable_Widget_Problems_Clicked : String
        lateinit var Resizable_Widget_Dashboards_Clicked : String
        /**
         * This is compared before Viewed_Outages and Viewed_Outages_Page, so an equal string would
         * never reach either outage branch.
         */
        lateinit var Resizable_Widget_Outages_Clicked : String
        /**
         * This is the last widget branch. Menu navigation starts right after it with
         * Viewed_Monitor_Types, not Viewed_Monitors, which is checked near the end of that group.
         */
        lateinit var Resizable_Widget_Anomaly_Clicked : String

        // Problems
        lateinit var Viewed_Problems: String
        /**
         * Every Problems name is compared at the very end of the chain, after all other groups.
         * Any of these that holds the same string as an earlier name is reported under the earlier
         * group, and PROBLEMS never sees it. Every earlier name must also be assigned, or reaching
         * these branches throws.
         */
        lateinit var Viewed_My_Problems: String
        /**
         * This is checked right after Viewed_My_Problems. It must also differ from
         * Viewed_Problem_Overview, which is the next branch.
         */
        lateinit var Viewed_Problem_Details: String
        /**
         * The overview and the four tabs below each map to a PROBLEMS member of the same name.
         * Renaming the member and this property together keeps that one-to-one pairing.
         */
        lateinit var Viewed_Problem_Overview: String
        /**
         * Server_Monitor_Details_Viewed_RCA, Monitor_Details_Viewed_RCA and
         * Web_Monitor_Details_RCA_Viewed are all compared before this. Sharing a string with any
         * of them sends the event to that monitor group instead.
         */
        lateinit var Viewed_RCA_Tab: String
        lateinit var Viewed_Event_Analysis_Tab: String
        /**
         * Monitor_Details_Viewed_Summary is compared much earlier, so an equal value would be
         * counted there and not here.
         */
        lateinit var Viewed_Summary_Tab: String
        /**
         * The name is passed as is, and PROBLEMS.Viewed_UpDownStream_Tab is spelled the same way.
         */
        lateinit var Viewed_UpDownStream_Tab: String
        /**
         * In the chain the two Filtered names come before the two Applied names. If
         * Current_Problems_Filtered and Current_Problems_Applied hold the same string, only the
         * Filtered event is ever sent.
         */
        lateinit var Current_Problems_Filtered: String
        /**
         * The Last24Hrs names here must differ from Last24Hrs_Alarms_filtered and
         * Last24Hrs_Filtered, which ALARM_FILTER compares earlier.
         */
        lateinit var Last24Hrs_Problems_Filtered: String
        /**
         * This must differ from Current_Problems_Filtered. Otherwise it is reported as a filter
         * event, because that branch is checked first.
         */
        lateinit var Current_Problems_Applied: String
        /**
         * This is in the same position as Current_Problems_Applied. A string shared with
         * Last24Hrs_Problems_Filtered never reaches this branch.
         */
        lateinit var Last24Hrs_Problems_Applied: String
        /**
         * The sheet-opened and monitor-opened events are separate branches, so they need distinct
         * strings to be counted separately.
         */
        lateinit var RCA_Causal_Path_Sheet_Opened: String
        lateinit var RCA_Causal_Path_Monitor_Opened: String
        /**
         * This is compared after Viewed_Event_Logs in ACTIONS, so the two must not share a value.
         */
        lateinit var Viewed_Event_Details: String
        /**
         * Viewed_Problem_Notes and the three note edits below are checked in the order viewed,
         * added, edited, deleted. Only a duplicate value would make that order matter.
         */
        lateinit var Viewed_Problem_Notes: String
        /**
         * Alarm_Comment_Added is an earlier, separate branch, so problem notes and alarm comments
         * must not share strings.
         */
        lateinit var Problem_Note_Added: String
        lateinit var Problem_Note_Edited: String
        lateinit var Problem_Note_Deleted: String
        lateinit var Viewed_Problem_Activities: String
        /**
         * This must differ from Alarm_Technician_Assigned and Track_Assign, which are both
         * compared earlier.
         */
        lateinit var Problem_Technician_Assigned: String
        /**
         * Alarm_Technician_Cleared is an earlier branch. If this name has the same value, the
         * event is reported under ALARMS.
         */
        lateinit var Problem_Technician_Unassigned: String
        /**
         * Viewed_Node_List maps to PROBLEMS.Viewed_Node_List, with no other branch in the chain
         * using a similar name.
         */
        lateinit var Viewed_Node_List: String
        /**
         * This is the last Problems branch before the filter and apply names, which close the
         * chain ahead of the logging else.
         */
        lateinit var Related_Problem_Opened: String

        /**
         * Although declared first here, Viewed_Monitors is compared after every Viewed_Admin_*
         * name in menu navigation. It maps to MENU_NAVIGATION.Viewed_Monitors, while
         * Viewed_Monitors_Page maps to MONITORS.Viewed_Monitors. The two strings must differ for
         * the two groups to be told apart.
         */
        lateinit var Viewed_Monitors: String
        /**
         * This goes to MENU_NAVIGATION. Viewed_Monitor_Types_Page goes to MONITOR_TYPES. An equal
         * value would always land here, because this branch comes first.
         */
        lateinit var Viewed_Monitor_Types: String
        /**
         * This goes to MENU_NAVIGATION. Viewed_Monitor_Groups_Page goes to MONITOR_GROUPS. This
         * branch is compared first.
         */
        lateinit var Viewed_Monitor_Groups: String
        /**
         * Viewed_Customer_Dash_Details_View is the only name sent to CUSTOM_DASHBOARD. This one is
         * the menu-level view.
         */
        lateinit var Viewed_Custom_Dashboards: String
        /**
         * This must differ from Viewed_From_Notifications and Viewed_From_Alarms_Notification_List
         * in NOTIFICATION_SETTINGS, which are compared later.
         */
        lateinit var Viewed_Notifications_List: String
        /**
         * Monitor_Added_From_Quick_Add_Monitors in ACTIONS is the follow-up event once a monitor
         * is actually added.
         */
        lateinit var Viewed_Quick_Add_Monitors: String
        /**
         * The ZAEvents member for this property is spelled Viewed_Schedule_Maintenance, without
         * the "d". Keep that in mind when searching for either name.
         */
        lateinit var Viewed_Scheduled_Maintenance: String
        /**
         * This goes to MENU_NAVIGATION.Viewed_Outages. Viewed_Outages_Page goes to
         * OUTAGES.Viewed_Outages. Both members share a name but sit in different groups, so the
         * two properties must hold different strings.
         */
        lateinit var Viewed_Outages: String
        /**
         * This must differ from Viewed_SLA_Pages, which maps to SLA.Viewed_SLA_Pages further down.
         */
        lateinit var Viewed_SLA: String
        /**
         * There are three alarm-list names in the chain: this one (MENU_NAVIGATION),
         * Viewed_Alarms_Page (ALARMS.Viewed_Alarms) and Viewed_Alarms_From_Shortcuts
         * (APP_SHORTCUTS.Viewed_Alarms). They only report separately if all three strings differ.
         */
        lateinit var Viewed_Alarms: String
        /**
         * This is compared near the end of menu navigation, after Viewed_Free_Tools.
         * Viewed_Anomalies in ANOMALY_DASHBOARD is a separate, later branch.
         */
        lateinit var Viewed_Anomaly_Dashboard: String
        /**
         * This is separate from Viewed_Newsletter_Details (ACTIONS) and
         * Viewed_Newsletter_Notification (NEWSLETTER). This one is compared first.
         */
        lateinit var Viewed_Newsletter: String
        /**
         * This must differ from Viewed_Settings_From_Dashboard, which maps to MSP_BU.
         */
        lateinit var Viewed_Settings: String
        /**
         * Viewed_Feedback_Screen maps to SETTINGS and is compared later. If the strings are equal,
         * this menu event wins.
         */
        lateinit var Viewed_Feedback: String
        /**
         * Website_Availability_Checked in ACTIONS records the check itself, while this records
         * opening the page.
         */
        lateinit var Viewed_Check_Website: String

        /**
         * The Viewed_Admin_* names all map to MENU_NAVIGATION members with the same suffix. A
         * parallel set without the Admin_ prefix, such as Viewed_Inventory_Monitors, maps to
         * ADMIN. Each pair must hold distinct strings, or menu navigation claims both, because it
         * is compared first.
         */
        lateinit var Viewed_Admin_Inventory_Monitors : String
        lateinit var Viewed_Admin_Inventory_Monitor_Groups : String
        /**
         * This pairs with Viewed_User_Management_User in the ADMIN group.
         */
        lateinit var Viewed_Admin_User_Management_User : String
        lateinit var Viewed_Admin_User_Management_User_Groups : String
        /**
         * The Conf_Prof names map to MENU_NAVIGATION members with the same abbreviation. Their
         * ADMIN counterparts are Viewed_Conf_Prof_*.
         */
        lateinit var Viewed_Admin_Conf_Prof_Location_Profiles : String
        lateinit var Viewed_Admin_Conf_Prof_Threshold_And_Availability : String
        lateinit var Viewed_Admin_Conf_Prof_Notification_Profiles : String
        lateinit var Viewed_Admin_Conf_Prof_Email_Template : String
        /**
         * The lowercase "check" in this name matches both the MENU_NAVIGATION member and the ADMIN
         * counterpart Viewed_Server_Monitor_Resource_check_Profile.
         */
        lateinit var Viewed_Admin_Server_Monitor_Resource_check_Profile : String
        /**
         * This must differ from Server_Monitor_Details_Viewed_Settings, the per-monitor settings
         * event in SERVER_MONITOR.
         */
        lateinit var Viewed_Admin_Server_Monitor_Settings : String
        lateinit var Viewed_Admin_Poller_On_Premise_Poller : String
        lateinit var Viewed_Admin_Poller_Mobile_Network_Poller : String
        /**
         * This must differ from Viewed_Scheduled_Maintenance and
         * Viewed_Operations_Scheduled_Maintenance, which go to other members.
         */
        lateinit var Viewed_Admin_Operations_Scheduled_Maintenance : String
        /**
         * Server_Monitor_Details_Viewed_Log_Report, Monitor_Details_Viewed_Log_Report and
         * Web_Monitor_Details_Log_Report_Viewed are per-monitor events compared after this one.
         */
        lateinit var Viewed_Admin_Operations_Log_Report : String
        lateinit var Viewed_Admin_Operations_Alert_Logs: String
        lateinit var Viewed_Admin_Report_Settings_Scheduled_Reports: String
        lateinit var Viewed_Admin_Report_Settings_Customize_Reports: String
        /**
         * Both the property and the MENU_NAVIGATION member spell this as "Reports_Settings",
         * unlike its three siblings. The ADMIN counterpart is Viewed_Report_Settings_Sla_Settings.
         */
        lateinit var Viewed_Admin_Reports_Settings_SLA_Settings: String
        lateinit var Viewed_Admin_Report_Settings_Business_Hours: String
        /**
         * The four Share_App names pair with the ADMIN names Viewed_Share_App_*. They must differ
         * from Viewed_Share_App in SETTINGS.
         */
        lateinit var Viewed_Admin_Share_App_Status_Pages: String
        lateinit var Viewed_Admin_Share_App_Operations_Dashboard: String
        lateinit var Viewed_Admin_Share_App_Uptime_Button: String
        lateinit var Viewed_Admin_Share_App_Public_Reports: String
        /**
         * This pairs with Viewed_Developer_Device_Key, the last ADMIN branch.
         */
        lateinit var Viewed_Admin_Developer_Device_Key: String
        /**
         * This is compared near the end of menu navigation. It must differ from
         * Viewed_Admin_Applog_Log_Profile, which maps to its own member.
         */
        lateinit var Viewed_Admin_Log_Profiles : String
        /**
         * This is kept apart from Viewed_Admin_Applog_Log_Types, which is compared a few branches
         * later.
         */
        lateinit var Viewed_Admin_Log_Types : String
        /**
         * This must differ from Viewed_Admin_Applog_Saved_Searches. Otherwise the applog event is
         * reported as this one.
         */
        lateinit var Viewed_Admin_Saved_Searches:String
        /**
         * This is the subscription-pack name compared after ENTERPRISE and before STARTER. It maps
         * to USER_SUBSCRIPTION_PACKS.PRO. Like the other pack names, it must be a string that no
         * earlier name in the chain also holds.
         */
        lateinit var PRO:String
    }
    // Maps an app event name to its Apptics event and sends it; unknown names are only logged.
    fun sendEventToApptics(event : String) {
        //Widgets
        if(event == Clicked_Refresh) sendEvent(Clicked_Refresh)
        else if(event == Clicked_Assign) sendEvent(ALARM_WIDGET.Clicked_Assign)
        else if(event == Clicked_View_More_Alarm) sendEvent(ALARM_WIDGET.Clicked_View_More_Alarm)
        else if(event == Clicked_Individual_Alarm) sendEvent(ALARM_WIDGET.Clicked_Individual_Alarm)
        else if(event == Alarm_Widget_Added) sendEvent(ALARM_WIDGET.Alarm_Widget_Added)
        else if(event == Alarm_Widget_Deleted) sendEvent(ALARM_WIDGET.Alarm_Widget_Deleted)
        else if(event == Resizable_Widget_Added) sendEvent(Resizable_Widget_Added)
        else if(event == Resizable_Widget_Deleted) sendEvent(Resizable_Widget_Deleted)
        else if(event == Resizable_Widget_Refreshed) sendEvent(Resizable_Widget_Refreshed)
        else if(event == Resizable_Widget_Alarm_Clicked) sendEvent(Resizable_Widget_Alarm_Clicked)
        else if(event == Resizable_Widget_Assign_Clicked) sendEvent(Resizable_Widget_Assign_Clicked)
        else if(event == Resizable_Widget_Down_Clicked) sendEvent(Resizable_Widget_Down_Clicked)
        else if(event == Resizable_Widget_Critical_Clicked) sendEvent(Resizable_Widget_Critical_Clicked)
        else if(event == Resizable_Widget_Trouble_Clicked) sendEvent(Resizable_Widget_Trouble_Clicked)
        else if(event == Resizable_Widget_Up_Clicked) sendEvent(Resizable_Widget_Up_Clicked)
        else if(event == Resizable_Widget_Maintenance_Clicked) sendEvent(Resizable_Widget_Maintenance_Clicked)
        else if(event == Resizable_Widget_Monitors_Clicked) sendEvent(Resizable_Widget_Monitors_Clicked)
        else if(event == Resizable_Widget_Alarms_Clicked) sendEvent(Resizable_Widget_Alarms_Clicked)
        else if(event == Resizable_Widget_Problems_Clicked) sendEvent(Resizable_Widget_Problems_Clicked)
        else if(event == Resizable_Widget_Dashboards_Clicked) sendEvent(Resizable_Widget_Dashboards_Clicked)
        else if(event == Resizable_Widget_Outages_Clicked) sendEvent(Resizable_Widget_Outages_Clicked)
        else if(event == Resizable_Widget_Anomaly_Clicked) sendEvent(Resizable_Widget_Anomaly_Clicked)
        // Menu Navigation
        else if(event == Viewed_Monitor_Types) sendEvent(MENU_NAVIGATION.Viewed_Monitor_Types)
        else if(event == Viewed_Monitor_Groups) sendEvent(MENU_NAVIGATION.Viewed_Monitor_Groups)
        else if(event == Viewed_Custom_Dashboards) sendEvent(MENU_NAVIGATION.Viewed_Custom_Dashboards)
        else if(event == Viewed_Notifications_List) sendEvent(MENU_NAVIGATION.Viewed_Notifications_List)
        else if(event == Viewed_Quick_Add_Monitors) sendEvent(MENU_NAVIGATION.Viewed_Quick_Add_Monitors)
        else if(event == Viewed_Scheduled_Maintenance) sendEvent(MENU_NAVIGATION.Viewed_Schedule_Maintenance)
        else if(event == Viewed_Outages) sendEvent(MENU_NAVIGATION.Viewed_Outages)
        else if(event == Viewed_SLA) sendEvent(MENU_NAVIGATION.Viewed_SLA)
        else if(event == Viewed_Alarms) sendEvent(MENU_NAVIGATION.Viewed_Alarms)
        else if(event == Viewed_Newsletter) sendEvent(MENU_NAVIGATION.Viewed_Newsletter)
        else if(event == Viewed_Settings) sendEvent(MENU_NAVIGATION.Viewed_Settings)
        else if(event == Viewed_Feedback) sendEvent(MENU_NAVIGATION.Viewed_Feedback)
        else if(event == Viewed_Check_Website) sendEvent(MENU_NAVIGATION.Viewed_Check_Website)
        else if(event == Viewed_Admin_Inventory_Monitors) sendEvent(MENU_NAVIGATION.Viewed_Admin_Inventory_Monitors)
        else if(event == Viewed_Admin_Inventory_Monitor_Groups) sendEvent(MENU_NAVIGATION.Viewed_Admin_Inventory_Monitor_Groups)
        else if(event == Viewed_Admin_User_Management_User) sendEvent(MENU_NAVIGATION.Viewed_Admin_User_Management_User)
        else if(event == Viewed_Admin_User_Management_User_Groups) sendEvent(MENU_NAVIGATION.Viewed_Admin_User_Management_User_Groups)
        else if(event == Viewed_Admin_Conf_Prof_Location_Profiles) sendEvent(MENU_NAVIGATION.Viewed_Admin_Conf_Prof_Location_Profiles)
        else if(event == Viewed_Admin_Conf_Prof_Threshold_And_Availability) sendEvent(MENU_NAVIGATION.Viewed_Admin_Conf_Prof_Threshold_And_Availability)
        else if(event == Viewed_Admin_Conf_Prof_Notification_Profiles) sendEvent(MENU_NAVIGATION.Viewed_Admin_Conf_Prof_Notification_Profiles)
        else if(event == Viewed_Admin_Conf_Prof_Email_Template) sendEvent(MENU_NAVIGATION.Viewed_Admin_Conf_Prof_Email_Template)
        else if(event == Viewed_Admin_Server_Monitor_Resource_check_Profile) sendEvent(MENU_NAVIGATION.Viewed_Admin_Server_Monitor_Resource_check_Profile)
        else if(event == Viewed_Admin_Server_Monitor_Settings) sendEvent(MENU_NAVIGATION.Viewed_Admin_Server_Monitor_Settings)
        else if(event == Viewed_Admin_Poller_On_Premise_Poller) sendEvent(MENU_NAVIGATION.Viewed_Admin_Poller_On_Premise_Poller)
        else if(event == Viewed_Admin_Poller_Mobile_Network_Poller) sendEvent(MENU_NAVIGATION.Viewed_Admin_Poller_Mobile_Network_Poller)
        else if(event == Viewed_Admin_Operations_Scheduled_Maintenance) sendEvent(MENU_NAVIGATION.Viewed_Admin_Operations_Scheduled_Maintenance)
        else if(event == Viewed_Admin_Operations_Log_Report) sendEvent(MENU_NAVIGATION.Viewed_Admin_Operations_Log_Report)
        else if(event == Viewed_Admin_Operations_Alert_Logs) sendEvent(MENU_NAVIGATION.Viewed_Admin_Operations_Alert_Logs)
        else if(event == Viewed_Admin_Report_Settings_Scheduled_Reports) sendEvent(MENU_NAVIGATION.Viewed_Admin_Report_Settings_Scheduled_Reports)
        else if(event == Viewed_Admin_Report_Settings_Customize_Reports) sendEvent(MENU_NAVIGATION.Viewed_Admin_Report_Settings_Customize_Reports)
        else if(event == Viewed_Admin_Reports_Settings_SLA_Settings) sendEvent(MENU_NAVIGATION.Viewed_Admin_Reports_Settings_SLA_Settings)
        else if(event == Viewed_Admin_Report_Settings_Business_Hours) sendEvent(MENU_NAVIGATION.Viewed_Admin_Report_Settings_Business_Hours)
        else if(event == Viewed_Admin_Share_App_Status_Pages) sendEvent(MENU_NAVIGATION.Viewed_Admin_Share_App_Status_Pages)
        else if(event == Viewed_Admin_Share_App_Operations_Dashboard) sendEvent(MENU_NAVIGATION.Viewed_Admin_Share_App_Operations_Dashboard)
        else if(event == Viewed_Admin_Share_App_Uptime_Button) sendEvent(MENU_NAVIGATION.Viewed_Admin_Share_App_Uptime_Button)
        else if(event == Viewed_Admin_Share_App_Public_Reports) sendEvent(MENU_NAVIGATION.Viewed_Admin_Share_App_Public_Reports)
        else if(event == Viewed_Admin_Developer_Device_Key) sendEvent(MENU_NAVIGATION.Viewed_Admin_Developer_Device_Key)
        else if(event == Viewed_Monitors) sendEvent(MENU_NAVIGATION.Viewed_Monitors)
        else if(event == Viewed_Admin_Log_Profiles) sendEvent(MENU_NAVIGATION.Viewed_Admin_Log_Profiles)
        else if(event == Viewed_Admin_Log_Types) sendEvent(MENU_NAVIGATION.Viewed_Admin_Log_Types)
        else if(event == Viewed_Admin_Saved_Searches) sendEvent(MENU_NAVIGATION.Viewed_Admin_Saved_Searches)
        else if(event == Viewed_Admin_Alerts) sendEvent(MENU_NAVIGATION.Viewed_Admin_Alerts)
        else if(event == Viewed_Admin_Applog_Settings) sendEvent(MENU_NAVIGATION.Viewed_Admin_Applog_Settings)
        else if(event == Viewed_Admin_Applog_Log_Profile) sendEvent(MENU_NAVIGATION.Viewed_Admin_Applog_Log_Profile)
        else if(event == Viewed_Admin_Applog_Log_Types) sendEvent(MENU_NAVIGATION.Viewed_Admin_Applog_Log_Types)
        else if(event == Viewed_Admin_Applog_Saved_Searches) sendEvent(MENU_NAVIGATION.Viewed_Admin_Applog_Saved_Searches)
        else if(event == Viewed_Admin_Applog_Alerts) sendEvent(MENU_NAVIGATION.Viewed_Admin_Applog_Alerts)
        else if(event == Viewed_Free_Tools) sendEvent(MENU_NAVIGATION.Viewed_Free_Tools)
        else if(event == Viewed_Anomaly_Dashboard) sendEvent(MENU_NAVIGATION.Viewed_Anomaly_Dashboard)
        else if(event == Changed_time_zone) sendEvent(MENU_NAVIGATION.Changed_Time_Zone)
        //SLA
        else if(event == Viewed_SLA_Pages) sendEvent(SLA.Viewed_SLA_Pages)
        else if(event == Viewed_Availability_SLA) sendEvent(SLA.Viewed_Availability_SLA)
        else if(event == Viewed_Composite_SLA) sendEvent(SLA.Viewed_Composite_SLA)
        else if(event == Viewed_Response_Time_SLA) sendEvent(SLA.Viewed_Response_Time_SLA)
        else if(event == Viewed_SLA_Availability_Details) sendEvent(SLA.Viewed_SLA_Availability_Details)
        else if(event == Viewed_SLA_Composite_Details) sendEvent(SLA.Viewed_SLA_Composite_Details)
        else if(event == Viewed_SLA_Response_Time_Details) sendEvent(SLA.Viewed_SLA_Response_Time_Details)
        else if(event == SLA_Today_Filtered) sendEvent(SLA.SLA_Today_Filtered)
        else if(event == SLA_Yesterday_Filtered) sendEvent(SLA.SLA_Yesterday_Filtered)
        else if(event == SLA_This_Week_Filtered) sendEvent(SLA.SLA_This_Week_Filtered)
        else if(event == SLA_Filtered_Time) sendEvent(SLA.SLA_Filtered_Time)
        else if(event == SLA_Last_Week_Filtered) sendEvent(SLA.SLA_Last_Week_Filtered)
        else if(event == SLA_Last_7_Days_Filtered) sendEvent(SLA.SLA_Last_7_Days_Filtered)
        else if(event == SLA_This_Month_Filtered) sendEvent(SLA.SLA_This_Month_Filtered)
        else if(event == SLA_Last_Month_Filtered) sendEvent(SLA.SLA_Last_Month_Filtered)
        else if(event == SLA_Last_30_Days_Filtered) sendEvent(SLA.SLA_Last_30_Days_Filtered)
        else if(event == SLA_Composite_View_More_Option_Clicked) sendEvent(SLA.SLA_Composite_View_More_Option_Clicked)
        else if(event == SLA_Availability_View_More_Option_Clicked) sendEvent(SLA.SLA_Availability_View_More_Option_Clicked)
        else if(event == SLA_Resp_Time_View_More_Option_Clicked) sendEvent(SLA.SLA_Resp_Time_View_More_Option_Clicked)
        //Server-Monitor
        else if(event == Server_Monitor_Details_Viewed_Inventory) sendEvent(SERVER_MONITOR.Server_Monitor_Details_Viewed_Inventory)
        else if(event == Server_Monitor_Details_Viewed_Log_Report) sendEvent(SERVER_MONITOR.Server_Monitor_Details_Viewed_Log_Report)
        else if(event == Server_Monitor_Details_Viewed_CPU_Chart) sendEvent(SERVER_MONITOR.Server_Monitor_Details_Viewed_CPU_Chart)
        else if(event == Server_Monitor_Details_Viewed_Load_Chart) sendEvent(SERVER_MONITOR.Server_Monitor_Details_Viewed_Load_Chart)
        else if(event == Server_Monitor_Details_Viewed_ProcessorQueue_Chart) sendEvent(SERVER_MONITOR.Server_Monitor_Details_Viewed_ProcessorQueue_Chart)
        else if(event == Server_Monitor_Details_Viewed_Memory_Chart) sendEvent(SERVER_MONITOR.Server_Monitor_Details_Viewed_Memory_Chart)
        else if(event == Server_Monitor_Details_Viewed_Services) sendEvent(SERVER_MONITOR.Server_Monitor_Details_Viewed_Services)
        else if(event == Server_Monitor_Details_Viewed_Networks) sendEvent(SERVER_MONITOR.Server_Monitor_Details_Viewed_Networks)
        else if(event == Server_Monitor_Details_Viewed_Plugins) sendEvent(SERVER_MONITOR.Server_Monitor_Details_Viewed_Plugins)
        else if(event == Server_Monitor_Details_Viewed_Processes) sendEvent(SERVER_MONITOR.Server_Monitor_Details_Viewed_Processes)
        else if(event == Server_Monitor_Details_Top_Process_Memory_Filtered) sendEvent(SERVER_MONITOR.Server_Monitor_Details_Top_Process_Memory_Filtered)
        else if(event == Server_Monitor_Details_Viewed_Settings) sendEvent(SERVER_MONITOR.Server_Monitor_Details_Viewed_Settings)
        else if(event == Server_Monitor_Details_Viewed_Related_Monitor) sendEvent(SERVER_MONITOR.Server_Monitor_Details_Viewed_Related_Monitor)
        else if(event == Server_Monitor_Details_Viewed_RCA) sendEvent(SERVER_MONITOR.Server_Monitor_Details_Viewed_RCA)
        else if(event == Server_Monitor_Details_Viewed_Checks) sendEvent(SERVER_MONITOR.Server_Monitor_Details_Viewed_Checks)
        //Settings
        else if(event == Push_Notifications_Turned_On) sendEvent(SETTINGS.Push_Notifications_Turned_On)
        else if(event == Push_Notifications_Turned_Off) sendEvent(SETTINGS.Push_Notifications_Turned_Off)
        else if(event == Bundle_Notifications_Turned_On) sendEvent(SETTINGS.Bundle_Notifications_Turned_On)
        else if(event == Bundle_Notifications_Turned_Off) sendEvent(SETTINGS.Bundle_Notifications_Turned_Off)
        else if(event == Shake_To_Feedback_Turned_On) sendEvent(SETTINGS.Shake_To_Feedback_Turned_On)
        else if(event == Shake_To_Feedback_Turned_Off) sendEvent(SETTINGS.Shake_To_Feedback_Turned_Off)
        else if(event == Feedback_Sent) sendEvent(SETTINGS.Feedback_Sent)
        else if(event == Viewed_About_Us) sendEvent(SETTINGS.Viewed_About_Us)
        else if(event == Viewed_Community) sendEvent(SETTINGS.Viewed_Community)
        else if(event == Viewed_Terms_Of_Service) sendEvent(SETTINGS.Viewed_Terms_Of_Service)
        else if(event == Viewed_Privacy) sendEvent(SETTINGS.Viewed_Privacy)
        else if(event == Viewed_Acknowledgement) sendEvent(SETTINGS.Viewed_Acknowledgement)
        else if(event == Viewed_Rate_App) sendEvent(SETTINGS.Viewed_Rate_App)
        else if(event == Viewed_Share_App) sendEvent(SETTINGS.Viewed_Share_App)
        else if(event == Newsletter_Notifications_Turned_On) sendEvent(SETTINGS.Newsletter_Notifications_Turned_On)
        else if(event == Newsletter_Notification_Turned_Off) sendEvent(SETTINGS.Newsletter_Notification_Turned_Off)
        else if(event == Changed_Notification_Tone) sendEvent(SETTINGS.Changed_Notification_Tone)
        else if(event == Changed_Vibrator_On) sendEvent(SETTINGS.Changed_Vibrator_On)
        else if(event == Changed_Vibrator_Off) sendEvent(SETTINGS.Changed_Vibrator_Off)
        else if(event == Applock_Status_Turned_On) sendEvent(SETTINGS.Applock_Status_Turned_On)
        else if(event == Applock_Status_Turned_Off) sendEvent(SETTINGS.Applock_Status_Turned_Off)
        else if(event == Viewed_Analytics) sendEvent(SETTINGS.Viewed_Analytics_Screen)
        else if(event == Viewed_Feedback_Screen) sendEvent(SETTINGS.Viewed_Feedback_Screen)
        else if(event == Light_Theme_Selected) sendEvent(SETTINGS.Light_Theme_Selected)
        else if(event == Dark_Theme_Selected) sendEvent(SETTINGS.Dark_Theme_Selected)
        else if(event == BU_Switch_Action) sendEvent(SETTINGS.BU_Switch_Action)
        else if(event == MSP_Switch_Action) sendEvent(SETTINGS.Msp_Switch_Action)
        else if(event == Settings_Closed_Accounts) sendEvent(SETTINGS.Settings_Closed_Accounts)
        else if(event == Settings_Close_Account_Clicked) sendEvent(SETTINGS.Settings_Close_Account_Clicked)
        // Customer Dashboard
        else if(event == Viewed_Customer_Dash_Details_View) sendEvent(CUSTOM_DASHBOARD.Viewed_Customer_Dash_Details_View)
        // Admin
        else if(event == Viewed_Admin_Pages) sendEvent(ADMIN.Viewed_Admin_List_Screen)
        else if(event == Viewed_Inventory_Monitors) sendEvent(ADMIN.Viewed_Inventory_Monitors)
        else if(event == Viewed_Inventory_Monitor_Groups) sendEvent(ADMIN.Viewed_Inventory_Monitor_Groups)
        else if(event == Viewed_User_Management_User) sendEvent(ADMIN.Viewed_User_Management_User)
        else if(event == Viewed_User_Management_User_Groups) sendEvent(ADMIN.Viewed_User_Management_User_Groups)
        else if(event == Viewed_Conf_Prof_Location_Profiles) sendEvent(ADMIN.Viewed_Conf_Prof_Location_Profiles)
        else if(event == Viewed_Conf_Prof_Threshold_And_Availability) sendEvent(ADMIN.Viewed_Conf_Prof_Threshold_And_Availability)
        else if(event == Viewed_Conf_Prof_Notification_Profiles) sendEvent(ADMIN.Viewed_Conf_Prof_Notification_Profiles)
        else if(event == Viewed_Conf_Prof_Email_Template) sendEvent(ADMIN.Viewed_Conf_Prof_Email_Template)
        else if(event == Viewed_Server_Monitor_Resource_check_Profile) sendEvent(ADMIN.Viewed_Server_Monitor_Resource_check_Profile)
        else if(event == Viewed_Server_Monitor_Settings) sendEvent(ADMIN.Viewed_Server_Monitor_Settings)
        else if(event == Viewed_Poller_On_Premise_Poller) sendEvent(ADMIN.Viewed_Poller_On_Premise_Poller)
        else if(event == Viewed_Poller_Mobile_Network_Poller) sendEvent(ADMIN.Viewed_Poller_Mobile_Network_Poller)
        else if(event == Viewed_Operations_Scheduled_Maintenance) sendEvent(ADMIN.Viewed_Operations_Scheduled_Maintenance)
        else if(event == Viewed_Operations_Log_Report) sendEvent(ADMIN.Viewed_Operations_Log_Report)
        else if(event == Viewed_Operations_Alert_Logs) sendEvent(ADMIN.Viewed_Operations_Alert_Logs)
        else if(event == Viewed_Report_Settings_Scheduled_Reports) sendEvent(ADMIN.Viewed_Report_Settings_Scheduled_Reports)
        else if(event == Viewed_Report_Settings_Customize_Reports) sendEvent(ADMIN.Viewed_Report_Settings_Customize_Reports)
        else if(event == Viewed_Report_Settings_Sla_Settings) sendEvent(ADMIN.Viewed_Report_Settings_Sla_Settings)
        else if(event == Viewed_Report_Settings_Business_Hours) sendEvent(ADMIN.Viewed_Report_Settings_Business_Hours)
        else if(event == Viewed_Share_App_Status_Pages) sendEvent(ADMIN.Viewed_Share_App_Status_Pages)
        else if(event == Viewed_Share_App_Operations_Dashboard) sendEvent(ADMIN.Viewed_Share_App_Operations_Dashboard)
        else if(event == Viewed_Share_App_Uptime_Button) sendEvent(ADMIN.Viewed_Share_App_Uptime_Button)
        else if(event == Viewed_Share_App_Public_Reports) sendEvent(ADMIN.Viewed_Share_App_Public_Reports)
        else if(event == Viewed_Developer_Device_Key) sendEvent(ADMIN.Viewed_Developer_Device_Key)
        // MSP/BU
        else if(event == MSP_Tapped_Notification_View) sendEvent(MSP_BU.MSP_Tapped_Notification_View)
        else if(event == From_Customer_Account_To_Dashboard) sendEvent(MSP_BU.From_Customer_Account_To_Dashboard)
        else if(event == Viewed_Customer_Account) sendEvent(MSP_BU.Viewed_Customer_Account)
        else if(event == Viewed_Alarms_From_Dashboard) sendEvent(MSP_BU.Viewed_Alarms_From_Dashboard)
        else if(event == Viewed_Settings_From_Dashboard) sendEvent(MSP_BU.Viewed_Settings_From_Dashboard)
        //Actions
        else if(event == Suspended_APM_Application) sendEvent(ACTIONS.Suspended_APM_Application)
        else if(event == Activated_APM_Application) sendEvent(ACTIONS.Activated_APM_Application)
        else if(event == Suspended_APM_Instance) sendEvent(ACTIONS.Suspended_APM_Instance)
        else if(event == Activated_APM_Instance) sendEvent(ACTIONS.Activated_APM_Instance)
        else if(event == Deleted_APM_Application) sendEvent(ACTIONS.Deleted_APM_Application)
        else if(event == Deleted_APM_Instance) sendEvent(ACTIONS.Deleted_APM_Instance)
        else if(event == Monitor_Suspended) sendEvent(ACTIONS.Monitor_Suspended)
        else if(event == Monitor_Activated) sendEvent(ACTIONS.Monitor_Activated)
        else if(event == Monitor_Polled) sendEvent(ACTIONS.Monitor_Polled)
        else if(event == Monitor_Deleted) sendEvent(ACTIONS.Monitor_Deleted)
        else if(event == Monitor_Started) sendEvent(ACTIONS.Monitor_Started)
        else if(event == Monitor_Stopped) sendEvent(ACTIONS.Monitor_Stopped)
        else if(event == Monitor_Rebooted) sendEvent(ACTIONS.Monitor_Rebooted)
        else if(event == Server_Started) sendEvent(ACTIONS.Server_Started)
        else if(event == Server_Stopped) sendEvent(ACTIONS.Server_Stopped)
        else if(event == Scheduled_Maintenance_Five_Mins) sendEvent(ACTIONS.Scheduled_Maintenance_Five_Mins)
        else if(event == Scheduled_Maintenance_Fifteen_Mins) sendEvent(ACTIONS.Scheduled_Maintenance_Fifteen_Mins)
        else if(event == Scheduled_Maintenance_Thirty_Mins) sendEvent(ACTIONS.Scheduled_Maintenance_Thirty_Mins)
        else if(event == Scheduled_Maintenance_Sixty_Mins) sendEvent(ACTIONS.Scheduled_Maintenance_Sixty_Mins)
        else if(event == Monitor_Added_From_Quick_Add_Monitors) sendEvent(ACTIONS.Monitor_Added_From_Quick_Add_Monitors)
        else if(event == Website_Availability_Checked) sendEvent(ACTIONS.Website_Availability_Checked)
        else if(event == Viewed_Newsletter_Details) sendEvent(ACTIONS.Viewed_Newsletter_Details)
        else if(event == Restarted_Server) sendEvent(ACTIONS.Restarted_Server)
        else if(event == Viewed_Task_Manager) sendEvent(ACTIONS.Viewed_Task_Manager)
        else if(event == Viewed_Event_Logs) sendEvent(ACTIONS.Viewed_Event_Logs)
        else if(event == Monitor_Types_Sublist_Viewed) sendEvent(ACTIONS.Monitor_Types_Sublist_Viewed)
        else if(event == Monitor_Groups_Sublist_Viewed) sendEvent(ACTIONS.Monitor_Groups_Sublist_Viewed)
        //Newsletter
        else if(event == Viewed_Newsletter_Notification) sendEvent(NEWSLETTER.Viewed_Newsletter_Notification)
        else if(event == Newsletter_Notification_Received) sendEvent(NEWSLETTER.Newsletter_Notification_Received)
        // Web-Monitors
        else if(event == Web_Monitor_Details_RCA_Viewed) sendEvent(WEB_MONITOR.Web_Monitor_Details_RCA_Viewed)
        else if(event == Web_Monitor_Details_Inventory_Viewed) sendEvent(WEB_MONITOR.Web_Monitor_Details_Inventory_Viewed)
        else if(event == Web_Monitor_Details_Log_Report_Viewed) sendEvent(WEB_MONITOR.Web_Monitor_Details_Log_Report_Viewed)
        else if(event == Web_Monitor_Details_RespTimeLocations_Filtered) sendEvent(WEB_MONITOR.Web_Monitor_Details_RespTimeLocations_Filtered)
        else if(event == Web_Monitor_Details_Viewed_Setting) sendEvent(WEB_MONITOR.Web_Monitor_Details_Viewed_Settings)
        // Notifications
        else if(event == Viewed_From_Alarms_Notification) sendEvent(NOTIFICATIONS.Viewed_From_Alarms_Notification)
        else if(event == Viewed_From_Monitors_Notification) sendEvent(NOTIFICATIONS.Viewed_From_Monitors_Notification)
        else if(event == Viewed_From_Push_Notifications) sendEvent(NOTIFICATIONS.Viewed_From_Push_Notifications)
        else if(event == Viewed_Monitor_From_Notifications_Page) sendEvent(NOTIFICATIONS.Viewed_Monitor_From_Notifications_Page)
        else if(event == Notification_Received_With_Message) sendEvent(NOTIFICATIONS.Notification_Received_With_Message)
        else if(event == Marked_All_Notification_As_Read) sendEvent(NOTIFICATIONS.Marked_All_Notification_As_Read)
        else if(event == Marked_All_Notification_As_Read_Failed) sendEvent(NOTIFICATIONS.Marked_All_Notification_As_Read_Failed)
        else if(event == TFA_Notification_Received) sendEvent(NOTIFICATIONS.TFA_Notification_Received)
        else if(event == Push_Notification_Registered) sendEvent(NOTIFICATIONS.Push_Notification_Registered)
        else if(event == Push_Notification_Registration_Failed) sendEvent(NOTIFICATIONS.Push_Notification_Registration_Failed)
        else if(event == Push_Notification_Unregistered) sendEvent(NOTIFICATIONS.Push_Notification_Unregistered)
        else if(event == Push_Notification_UnRegistration_Failed) sendEvent(NOTIFICATIONS.Push_Notification_Unregistration_Failed)
        // User-Actions
        else if(event == Sign_Up) sendEvent(USER_ACTIONS.Sign_Up)
        else if(event == Sign_Out) sendEvent(USER_ACTIONS.Sign_Out)
        else if(event == Sign_In) sendEvent(USER_ACTIONS.Sign_In)
        else if(event == MSP_Sign_In) sendEvent(USER_ACTIONS.MSP_Sign_In)
        else if(event == BU_Sign_In) sendEvent(USER_ACTIONS.BU_Sign_In)
        else if(event == MSP_Sign_Out) sendEvent(USER_ACTIONS.MSP_Sign_Out)
        else if(event == BU_Sign_Out) sendEvent(USER_ACTIONS.BU_Sign_Out)
        else if(event == Sign_In_Failure) sendEvent(USER_ACTIONS.Sign_In_Failure)
        else if(event == Sign_Out_Failure) sendEvent(USER_ACTIONS.Sign_Out_Failure)
        else if(event == MultiAccount_Signed_In) sendEvent(USER_ACTIONS.Multiaccount_Signed_In)
        else if(event == MSP_MultiAccount_Signed_In) sendEvent(USER_ACTIONS.MSP_Multiaccount_Signed_In)
        else if(event == BU_MultiAccount_Signed_In) sendEvent(USER_ACTIONS.BU_Multiaccount_Signed_In)
        // User-Subscription-Role
        else if(event == Custom_Role_User) sendEvent(CUSTOM_ROLE.Custom_Role_User)
        else if(event == Free_user) sendEvent(USER_SUBSCRIPTION_ROLE.Free_user)
        else if(event == Paid_user) sendEvent(USER_SUBSCRIPTION_ROLE.Paid_user)
        else if(event == Evaluation_user) sendEvent(USER_SUBSCRIPTION_ROLE.Evaluation_user)
        // User-Subscription-Change
        else if(event == EvalToFree) sendEvent(USER_SUBSCRIPTION_CHANGE.EvalToFree)
        else if(event == EvalToPaid) sendEvent(USER_SUBSCRIPTION_CHANGE.EvalToPaid)
        else if(event == PaidToFree) sendEvent(USER_SUBSCRIPTION_CHANGE.PaidToFree)
        else if(event == FreeToPaid) sendEvent(USER_SUBSCRIPTION_CHANGE.FreeToPaid)
        // User-Subscription-Pack
        else if(event == ENTERPRISE) sendEvent(USER_SUBSCRIPTION_PACKS.ENTERPRISE)
        else if(event == PRO) sendEvent(USER_SUBSCRIPTION_PACKS.PRO)
        else if(event == STARTER) sendEvent(USER_SUBSCRIPTION_PACKS.STARTER)
        else if(event == WEBUPTIME) sendEvent(USER_SUBSCRIPTION_PACKS.WEBUPTIME)
        else if(event == MSPFREEPACK) sendEvent(USER_SUBSCRIPTION_PACKS.MSPFREEPACK)
        else if(event == MSP) sendEvent(USER_SUBSCRIPTION_PACKS.MSP)
        else if(event == PROFESSIONAL) sendEvent(USER_SUBSCRIPTION_PACKS.PROFESSIONAL)
        else if(event == OTHERS) sendEvent(USER_SUBSCRIPTION_PACKS.OTHERS)
        // Counter Widget
        else if(event == Viewed_Up_Monitor) sendEvent(COUNTER_WIDGET.Viewed_Up_Monitor)
        else if(event == Viewed_Down_Monitor) sendEvent(COUNTER_WIDGET.Viewed_Down_Monitor)
        else if(event == Viewed_Critical_Monitor) sendEvent(COUNTER_WIDGET.Viewed_Critical_Monitor)
        else if(event == Viewed_Trouble_Monitor) sendEvent(COUNTER_WIDGET.Viewed_Trouble_Monitor)
        else if(event == Viewed_Maintenance_Monitor) sendEvent(COUNTER_WIDGET.Viewed_Maintenance_Monitor)
        else if(event == Counter_Widget_Added) sendEvent(COUNTER_WIDGET.Counter_Widget_Added)
        else if(event == Counter_Widget_Deleted) sendEvent(COUNTER_WIDGET.Counter_Widget_Deleted)
        else if(event == Counter_Widget_Refreshed) sendEvent(COUNTER_WIDGET.Counter_Widget_Refreshed)
        //MultiAccount
        else if(event == Multi_Account_Added) sendEvent(MULTI_ACCOUNT.Multi_Account_Added)
        else if(event == Multi_Account_Add_Account_Clicked) sendEvent(MULTI_ACCOUNT.Multi_Account_Add_Account_Clicked)
        else if(event == Multi_Account_Manage_Accounts_Clicked) sendEvent(MULTI_ACCOUNT.Multi_Account_Manage_Accounts_Clicked)
        else if(event == Multi_Account_Switched) sendEvent(MULTI_ACCOUNT.Multi_Account_Switched)
        else if(event == Multi_Account_Removed) sendEvent(MULTI_ACCOUNT.Multi_Account_Removed)
        // APM Insights
        else if(event == APM_Details_Filtered_Instance) sendEvent(APM_INSIGHT.APM_Details_Filtered_Instance)
        else if(event == APM_Details_Transaction_List_Viewed) sendEvent(APM_INSIGHT.APM_Details_Transaction_List_Viewed)
        else if(event == APM_Details_Database_List_Viewed) sendEvent(APM_INSIGHT.APM_Details_Database_List_Viewed)
        else if(event == APM_Details_Traces_List_Viewed) sendEvent(APM_INSIGHT.APM_Details_Traces_List_Viewed)
        else if(event == APM_Details_Exceptions_List_Viewed) sendEvent(APM_INSIGHT.APM_Details_Exceptions_List_Viewed)
        else if(event == APM_Details_Errors_List_Viewed) sendEvent(APM_INSIGHT.APM_Details_Errors_List_Viewed)
        else if(event == APM_Details_List_Details_Viewed) sendEvent(APM_INSIGHT.APM_Details_List_Details_Viewed)
        else if(event == APM_Details_Instances_List_Viewed) sendEvent(APM_INSIGHT.APM_Details_Instances_List_Viewed)
        else if(event == Apm_Transaction_Sublist_Web_Viewed) sendEvent(APM_INSIGHT.Apm_Transaction_Sublist_Web_Viewed)
        else if(event == Apm_Transaction_Sublist_Key_Viewed) sendEvent(APM_INSIGHT.Apm_Transaction_Sublist_Key_Viewed)
        else if(event == Apm_Transaction_Sublist_Background_Viewed) sendEvent(APM_INSIGHT.Apm_Transaction_Sublist_Background_Viewed)
        else if(event == Apm_Transaction_Sublist_Errors_Viewed) sendEvent(APM_INSIGHT.Apm_Transaction_Sublist_Errors_Viewed)
        else if(event == APM_Details_Page_Viewed_Settings) sendEvent(APM_INSIGHT.Apm_Details_Viewed_Settings)
        // Users
        else if(event == com_Domain_Users) sendEvent(USER.Com_Domain_Users)
        else if(event == cn_Domain_Users) sendEvent(USER.Cn_Domain_Users)
        else if(event == eu_Domain_Users) sendEvent(USER.Eu_Domain_Users)
        else if(event == us_Domain_Users) sendEvent(USER.Us_Domain_Users)
        else if(event == au_Domain_Users) sendEvent(USER.Au_Domain_Users)
        else if(event == in_Domain_Users) sendEvent(USER.In_Domain_Users)
        else if(event == jp_Domain_Users) sendEvent(USER.Jp_Domain_Users)
        else if(event == ca_Domain_Users) sendEvent(USER.Jp_Domain_Users)
        else if(event == sa_Domain_Users) sendEvent(USER.Sa_Domain_Users)
        else if(event == Super_Admin_Users) sendEvent(USER.Super_Admin_Users)
        else if(event == Admin_Users) sendEvent(USER.Admin_Users)
        else if(event == Operator_Users) sendEvent(USER.Operator_Users)
        else if(event == Spokesperson_Users) sendEvent(USER.Spokesperson_Users)
        else if(event == Read_Only_Users) sendEvent(USER.Read_Only_Users)
        else if(event == MSP_Admin_Users) sendEvent(USER.MSP_Admin_Users)
        else if(event == MSP_Operator_Users) sendEvent(USER.MSP_Operator_Users)
        else if(event == BU_Admin_Users) sendEvent(USER.BU_Admin_Users)
        else if(event == BU_User_Users) sendEvent(USER.BU_User_Users)
        // SSL Montiors
        else if(event == SSL_Monitors_Detail_Viewed) sendEvent(SSL.SSL_Monitors_Detail_Viewed)
        else if(event == SSL_Monitors_Details_Viewed_Settings) sendEvent(SSL.SSL_Monitors_Details_Viewed_Settings)
        else if(event == SSL_Monitor_Details_Filtered_Time) sendEvent(SSL.SSL_Monitor_Details_Filtered_Time)
        // OUTAGES
        else if(event == Viewed_Outages_Page) sendEvent(OUTAGES.Viewed_Outages)
        else if(event == Outages_Filtered_Time) sendEvent(OUTAGES.Outages_Filtered_Time)
        else if(event == Pdf_Share_Clicked_From_Outages) sendEvent(OUTAGES.Outages_Pdf_Option_Clicked)
        else if(event == Outages_Pdf_Generated) sendEvent(OUTAGES.Outages_Pdf_Generated)
        else if(event == Outages_Last_1_Hour_Filtered) sendEvent(OUTAGES.Outages_Last_1_Hour_Filtered)
        else if(event == Outages_Last_6_Hours_Filtered) sendEvent(OUTAGES.Outages_Last_6_Hours_Filtered)
        else if(event == Outages_Last_12_Hours_Filtered) sendEvent(OUTAGES.Outages_Last_12_Hours_Filtered)
        else if(event == Outages_Last_24_hours_filtered) sendEvent(OUTAGES.Outages_Last_24_hours_filtered)
        else if(event == Outages_today_Filtered) sendEvent(OUTAGES.Outages_today_Filtered)
        else if(event == Outages_Yesterday_Filtered) sendEvent(OUTAGES.Outages_Yesterday_Filtered)
        else if(event == Outages_This_Week_Filtered) sendEvent(OUTAGES.Outages_This_Week_Filtered)
        else if(event == Outages_Last_Week_Filtered) sendEvent(OUTAGES.Outages_Last_Week_Filtered)
        else if(event == Outages_Last_7_Days_Filtered) sendEvent(OUTAGES.Outages_Last_7_Days_Filtered)
        else if(event == Outages_This_Month_Filtered) sendEvent(OUTAGES.Outages_This_Month_Filtered)
        else if(event == Outages_Last_Month_Filtered) sendEvent(OUTAGES.Outages_Last_Month_Filtered)
        else if(event == Outages_Last_30_Days_Filtered) sendEvent(OUTAGES.Outages_Last_30_Days_Filtered)
        else if(event == Outages_View_More_Option_Clicked) sendEvent(OUTAGES.Outages_View_More_Option_Clicked)
        // Monitor Details
        else if(event == Monitors_Detail_Viewed) sendEvent(MONITOR_DETAILS.Monitor_Details_Viewed)
        else if(event == Monitors_Detail_Tabs_Viewed) sendEvent(MONITOR_DETAILS.Monitor_Details_Tabs_Viewed)
        else if(event == Monitors_Details_Viewed_Settings) sendEvent(MONITOR_DETAILS.Monitor_Details_Viewed_Settings)
        else if(event == Viewed_Monitor_Details_From_Notification) sendEvent(MONITOR_DETAILS.Viewed_Monitor_Details_From_Notification)
        else if(event == Viewed_Monitor_Details_From_Notifications_Page) sendEvent(MONITOR_DETAILS.Viewed_Monitor_Details_From_Notifications_Page)
        else if(event == Monitor_Details_Filtered_Time) sendEvent(MONITOR_DETAILS.Monitor_Details_Viewed_Settings)
        else if(event == Monitor_Details_Viewed_Outages) sendEvent(MONITOR_DETAILS.Monitor_Details_Viewed_Outages)
        else if(event == Monitor_Details_Viewed_Inventory) sendEvent(MONITOR_DETAILS.Monitor_Details_Viewed_Inventory)
        else if(event == Monitor_Details_Viewed_Summary) sendEvent(MONITOR_DETAILS.Monitor_Details_Viewed_Summary)
        else if(event == Monitor_Details_Viewed_Log_Report) sendEvent(MONITOR_DETAILS.Monitor_Details_Viewed_Log_Report)
        else if(event == Monitor_Details_Viewed_RCA) sendEvent(MONITOR_DETAILS.Monitor_Details_Viewed_RCA)
        else if(event == Monitor_Details_Viewed_Resp_Time) sendEvent(MONITOR_DETAILS.Monitor_Details_Viewed_Resp_Time)
        else if(event == Monitor_Details_Viewed_RespTimeLocations) sendEvent(MONITOR_DETAILS.Monitor_Details_Viewed_RespTimeLocations)
        else if(event == Monitor_Details_Viewed_Tools) sendEvent(MONITOR_DETAILS.Monitor_Details_Viewed_Tools)
        else if(event == Monitor_Details_Viewed_Performance_Report) sendEvent(MONITOR_DETAILS.Monitor_Details_Viewed_Performance_Report)
        // Alarms Filter
        else if(event == open_alarms_filtered) sendEvent(ALARM_FILTER.Open_alarms_filtered)
        else if(event == acknowledge_alarms_filtered) sendEvent(ALARM_FILTER.Acknowledge_alarms_filtered)
        else if(event == category_filtered) sendEvent(ALARM_FILTER.Category_filtered)
        else if(event == Last24Hrs_Alarms_filtered) sendEvent(ALARM_FILTER.Last24Hrs_Alarms_filtered)
        else if(event == Current_Alarms_filtered) sendEvent(ALARM_FILTER.Current_Alarms_filtered)
        else if(event == Last24Hrs_Filtered) sendEvent(ALARM_FILTER.Last24Hrs_Filtered)
        else if(event == Current_Filtered) sendEvent(ALARM_FILTER.Current_Filtered)
        else if(event == Last24Hrs_Open_Alarms_Filtered) sendEvent(ALARM_FILTER.Last24Hrs_Open_Alarms_Filtered)
        else if(event == Current_Open_Alarms_Filtered) sendEvent(ALARM_FILTER.Current_Open_Alarms_Filtered)
        else if(event == Last24Hrs_Acknowledge_Alarms_Filtered) sendEvent(ALARM_FILTER.Last24Hrs_Acknowledge_Alarms_Filtered)
        else if(event == Current_Acknowledge_Alarms_Filtered) sendEvent(ALARM_FILTER.Current_Acknowledge_Alarms_Filtered)
        else if(event == Last24Hrs_Category_Filtered) sendEvent(ALARM_FILTER.Last24Hrs_Category_Filtered)
        else if(event == Current_Category_Filtered) sendEvent(ALARM_FILTER.Current_Category_Filtered)
        // TFA
        else if(event == TFA_Approved) sendEvent(TFA.Approved)
        else if(event == TFA_Denied) sendEvent(TFA.Denied)
        // AppShortCuts
        else if(event == Viewed_Alarms_From_Shortcuts) sendEvent(APP_SHORTCUTS.Viewed_Alarms)
        else if(event == Viewed_Down_Monitors) sendEvent(APP_SHORTCUTS.Viewed_Down_Monitors)
        else if(event == Viewed_Critical_Monitors) sendEvent(APP_SHORTCUTS.Viewed_Critical_Monitors)
        else if(event == Viewed_Trouble_Monitors) sendEvent(APP_SHORTCUTS.Viewed_Trouble_Monitors)
        else if(event == Created_shortcuts) sendEvent(APP_SHORTCUTS.Created_shortcuts)
        else if(event == Deleted_Shortcuts) sendEvent(APP_SHORTCUTS.Deleted_Shortcuts)
        else if(event == Alarm_ShortCut_Created) sendEvent(APP_SHORTCUTS.Alarm_ShortCut_Created)
        else if(event == Alarm_ShortCut_Deleted) sendEvent(APP_SHORTCUTS.Alarm_ShortCut_Deleted)
        else if(event == Monitor_ShortCut_Created) sendEvent(APP_SHORTCUTS.Monitor_ShortCut_Created)
        else if(event == Monitor_ShortCut_Deleted) sendEvent(APP_SHORTCUTS.Monitor_ShortCut_Deleted)
        else if(event == Viewed_Dynamic_Monitor_Shortcut) sendEvent(APP_SHORTCUTS.Viewed_Dynamic_Monitor_Shortcut)
        //Alarms
        else if(event == Viewed_Alarms_Page) sendEvent(ALARMS.Viewed_Alarms)
        else if(event == Viewed_Alarm_Details) sendEvent(ALARMS.Viewed_Alarm_Details)
        else if(event == Alarm_Technician_Assigned) sendEvent(ALARMS.Alarm_Technician_Assigned)
        else if(event == Reassigned_Alarms) sendEvent(ALARMS.Reassigned_Alarms)
        else if(event == Alarm_Deleted) sendEvent(ALARMS.Alarm_Deleted)
        else if(event == Picked_Alarms) sendEvent(ALARMS.Picked_Alarms)
        else if(event == Unpicked_Alarm) sendEvent(ALARMS.Unpicked_Alarm)
        else if(event == Alarm_Comment_Added) sendEvent(ALARMS.Alarm_Comment_Added)
        else if(event == Alarm_Comment_Edited) sendEvent(ALARMS.Alarm_Comment_Edited)
        else if(event == Alarm_Comment_Deleted) sendEvent(ALARMS.Alarm_Comment_Deleted)
        else if(event == Marked_Alarm_As_Maintenance) sendEvent(ALARMS.Marked_Alarm_As_Maintenance)
        else if(event == Viewed_Dns_Details) sendEvent(ALARMS.Viewed_Dns_Details)
        else if(event == Viewed_Ping_Details) sendEvent(ALARMS.Viewed_Ping_Details)
        else if(event == Viewed_Trace_Details) sendEvent(ALARMS.Viewed_Trace_Details)
        else if(event == Alarm_Technician_Cleared) sendEvent(ALARMS.Alarm_Technician_Cleared)
        else if(event == Alarm_Deleted_From_Details_Page) sendEvent(ALARMS.Alarm_Deleted_From_Details_Page)
        else if(event == Alarm_Technician_Assigned_From_Details_Page) sendEvent(ALARMS.Alarm_Deleted_From_Details_Page)
        else if(event == Alarm_Technician_Cleared_From_Details_Page) sendEvent(ALARMS.Alarm_Technician_Cleared_From_Details_Page)
        else if(event == Marked_Alarm_As_Maintenance_From_Details_Page) sendEvent(ALARMS.Marked_Alarm_As_Maintenance_From_Details_Page)
        else if(event == Alarms_Viewed_Visited_By) sendEvent(ALARMS.Alarms_Viewed_Visited_By)
        else if(event == Viewed_Alarm_Details_From_Notification) sendEvent(ALARMS.Viewed_Alarm_Details_From_Notification)
        else if(event == Clicked_Assign_Technician_From_Notification) sendEvent(ALARMS.Clicked_Assign_Technician_From_Notification)
        else if(event == Clicked_View_Alarms_From_Notification) sendEvent(ALARMS.Clicked_View_Alarms_From_Notification)
        // DeepLinking
        else if(event == Viewed_Alarms_Screen_Via_DeepLinking) sendEvent(DEEPLINKING.Viewed_Alarms_List_Screen_Via_DeepLinking)
        else if(event == Viewed_Monitor_Details_Screen_Via_DeepLinking) sendEvent((DEEPLINKING.Viewed_Monitor_Details_Screen_Via_DeepLinking))
        else if(event == Viewed_Monitor_Group_Details_Via_DeepLinking) sendEvent((DEEPLINKING.Viewed_Monitor_Group_Details_Via_DeepLinking))
        else if(event == Viewed_Alarm_Details_Screen_Via_DeepLinking) sendEvent(DEEPLINKING.Viewed_Alarm_Details_Screen_Via_DeepLinking)
        else if(event == Viewed_Dashboard_Details_Via_DeepLinking) sendEvent(DEEPLINKING.Viewed_Dashboard_Details_Via_DeepLinking)
        else if(event == Viewed_Dashboard_Screen_Via_DeepLinking) sendEvent(DEEPLINKING.Viewed_Dashboard_List_Screen_Via_DeepLinking)
        else if(event == Viewed_Monitors_Screen_Via_DeepLinking) sendEvent(DEEPLINKING.Viewed_Monitors_List_Screen_Via_DeepLinking)
        else if(event == Viewed_Outages_Screen_Via_DeepLinking) sendEvent(DEEPLINKING.Viewed_Outages_List_Screen_Via_DeepLinking)
        else if(event == Viewed_Monitor_Groups_Screen_Via_DeepLinking) sendEvent(DEEPLINKING.Viewed_Monitor_Groups_Screen_Via_DeepLinking)
        else if(event == Viewed_Anomaly_Screen_Via_DeepLinking) sendEvent(DEEPLINKING.Viewed_Anomaly_List_Screen_Via_DeepLinking)
        else if(event == Viewed_Sla_Screen_Via_DeepLinking) sendEvent(DEEPLINKING.Viewed_Sla_List_Screen_Via_DeepLinking)
        else if(event == Scheduled_Maintenance_Via_DeepLinking) sendEvent(DEEPLINKING.Scheduled_Maintenance_Web_Page_Via_DeepLinking)
        else if(event == Viewed_My_Account_Via_DeepLinking) sendEvent(DEEPLINKING.Viewed_My_Account_Web_Page_Via_DeepLinking)
        else if(event == Viewed_Web_Monitors_Via_DeepLinking) sendEvent(DEEPLINKING.Viewed_Web_Monitors_Via_DeepLinking)
        else if(event == Viewed_Server_Monitors_Via_DeepLinking) sendEvent((DEEPLINKING.Viewed_Server_Monitors_Via_DeepLinking))
        else if(event == Viewed_Apm_Monitors_Via_DeepLinking) sendEvent(DEEPLINKING.Viewed_Apm_Monitors_Via_DeepLinking)
        else if(event == Viewed_Web_Page_Via_DeepLinking) sendEvent(DEEPLINKING.Viewed_Web_Page_Via_DeepLinking)
        else if(event == Viewed_Admin_Pages_Via_DeepLinking) sendEvent(DEEPLINKING.Viewed_Admin_Pages_Via_DeepLinking)
        // Navigation
        else if(event == Monitor_Details_Viewed_From_Monitor_Page) sendEvent(NAVIGATION.Monitor_Details_Viewed_From_Monitor_Page)
        else if(event == Monitor_Details_Viewed_From_Monitor_Types_Page) sendEvent(NAVIGATION.Monitor_Details_Viewed_From_Monitor_Types_Page)
        else if(event == Monitor_Details_Viewed_From_Monitor_Groups_Page) sendEvent(NAVIGATION.Monitor_Details_Viewed_From_Monitor_Groups_Page)
        else if(event == Monitor_Details_Viewed_From_Notification) sendEvent(NAVIGATION.Monitor_Details_Viewed_From_Notification)
        else if(event == Monitor_Details_Viewed_From_Alarm) sendEvent(NAVIGATION.Monitor_Details_Viewed_From_Alarm)
        else if(event == Monitor_Details_Viewed_From_Outage) sendEvent(NAVIGATION.Monitor_Details_Viewed_From_Outage)
        //Anomaly Dashboard
        else if(event == Viewed_Anomalies) sendEvent(ANOMALY_DASHBOARD.Viewed_Anomalies)
        else if(event == Anomaly_Filter_Values_Changed) sendEvent(ANOMALY_DASHBOARD.Anomaly_Filter_Values_Changed)
        else if(event == Opened_Anomaly_Dashboard_From_Monitors) sendEvent(ANOMALY_DASHBOARD.Opened_Anomaly_Dashboard_From_Monitors)
        else if(event == Opened_Anomaly_Dashboard_From_Alarms) sendEvent(ANOMALY_DASHBOARD.Opened_Anomaly_Dashboard_From_Alarms)
        else if(event == Opened_Anomaly_Details_Screen) sendEvent(ANOMALY_DASHBOARD.Opened_Anomaly_Details_Screen)
        else if(event == Anomaly_Dashboard_Last_1_Hour_Filtered) sendEvent(ANOMALY_DASHBOARD.Anomaly_Dashboard_Last_1_Hour_Filtered)
        else if(event == Anomaly_Dashboard_Last_6_Hours_Filtered) sendEvent(ANOMALY_DASHBOARD.Anomaly_Dashboard_Last_6_Hours_Filtered)
        else if(event == Anomaly_Dashboard_Last_12_Hours_Filtered) sendEvent(ANOMALY_DASHBOARD.Anomaly_Dashboard_Last_12_Hours_Filtered)
        else if(event == Anomaly_Dashboard_Last_24_Hours_Filtered) sendEvent(ANOMALY_DASHBOARD.Anomaly_Dashboard_Last_24_Hours_Filtered)
        else if(event == Anomaly_Dashboard_Today_Filtered) sendEvent(ANOMALY_DASHBOARD.Anomaly_Dashboard_Today_Filtered)
        else if(event == Anomaly_Dashboard_Yesterday_Filtered) sendEvent(ANOMALY_DASHBOARD.Anomaly_Dashboard_Yesterday_Filtered)
        else if(event == Anomaly_Dashboard_This_Week_Filtered) sendEvent(ANOMALY_DASHBOARD.Anomaly_Dashboard_This_Week_Filtered)
        else if(event == Anomaly_Dashboard_Last_Week_Filtered) sendEvent(ANOMALY_DASHBOARD.Anomaly_Dashboard_Last_Week_Filtered)
        else if(event == Anomaly_Dashboard_Last_7_days_Filtered) sendEvent((ANOMALY_DASHBOARD.Anomaly_Dashboard_Last_7_days_Filtered))
        else if(event == Anomaly_Dashboard_This_Month_Filtered) sendEvent((ANOMALY_DASHBOARD.Anomaly_Dashboard_This_Month_Filtered))
        else if(event == Anomaly_Dashboard_Last_Month_Filtered) sendEvent((ANOMALY_DASHBOARD.Anomaly_Dashboard_Last_Month_Filtered))
        else if(event == Anomaly_Dashboard_Last_30_Days_Filtered) sendEvent((ANOMALY_DASHBOARD.Anomaly_Dashboard_Last_30_days_Filtered))
        // Monitor Groups
        else if(event == Viewed_Monitor_Groups_Page) sendEvent(MONITOR_GROUPS.Viewed_Monitor_Groups)
        else if(event == Viewed_Monitors_Page) sendEvent(MONITORS.Viewed_Monitors)
        else if(event == Viewed_Monitor_Types_Page) sendEvent(MONITOR_TYPES.Viewed_Monitor_Types)
        //Mute-Alerts
        else if(event == Unmute_Alerts_Action) sendEvent(MUTE_ALERT.Unmute_Alerts_Action)
        else if(event == Mute_Alerts_Action) sendEvent(MUTE_ALERT.Mute_Alerts_Action)
        else if(event == Extend_Mute_Alert_Action) sendEvent(MUTE_ALERT.Extend_Mute_Alert_Action)
        else if(event == Viewed_Mute_Alert) sendEvent(MUTE_ALERT.Viewed_Mute_Alert)
        else if(event == Mute_Type_All_Monitors) sendEvent(MUTE_ALERT.Mute_Type_All_Monitors)
        else if(event == Mute_Type_Monitors) sendEvent(MUTE_ALERT.Mute_Type_Monitors)
        else if(event == Mute_Type_Monitor_Groups) sendEvent(MUTE_ALERT.Mute_Type_Monitor_Groups)
        else if(event == Mute_Alert_5_Mins_Mute_Duration) sendEvent(MUTE_ALERT.Mute_Alert_5_Mins_Mute_Duration)
        else if(event == Mute_Alert_15_Mins_Mute_Duration) sendEvent(MUTE_ALERT.Mute_Alert_15_Mins_Mute_Duration)
        else if(event == Mute_Alert_30_Mins_Mute_Duration) sendEvent(MUTE_ALERT.Mute_Alert_30_Mins_Mute_Duration)
        else if(event == Mute_Alert_45_Mins_Mute_Duration) sendEvent(MUTE_ALERT.Mute_Alert_45_Mins_Mute_Duration)
        else if(event == Mute_Alert_1_Hour_Mute_Duration) sendEvent(MUTE_ALERT.Mute_Alert_1_Hour_Mute_Duration)
        else if(event == Mute_Alert_2_Hours_Mute_Duration) sendEvent(MUTE_ALERT.Mute_Alert_2_Hours_Mute_Duration)
        else if(event == Mute_Alert_3_Hours_Mute_Duration) sendEvent(MUTE_ALERT.Mute_Alert_3_Hours_Mute_Duration)
        else if(event == Mute_Alert_6_Hours_Mute_Duration) sendEvent(MUTE_ALERT.Mute_Alert_6_Hours_Mute_Duration)
        else if(event == Mute_Alert_12_Hours_Mute_Duration) sendEvent(MUTE_ALERT.Mute_Alert_6_Hours_Mute_Duration)
        else if(event == Mute_Alert_1_Day_Mute_Duration) sendEvent(MUTE_ALERT.Mute_Alert_1_Day_Mute_Duration)
        //Notification Settings
        else if(event == Open_System_Settings) sendEvent((NOTIFICATION_SETTINGS.Open_System_Settings))
        else if(event == Opened_Down_Status_Setting) sendEvent((NOTIFICATION_SETTINGS.Opened_Down_Status_Setting))
        else if(event == Opened_Critical_Status_Setting) sendEvent((NOTIFICATION_SETTINGS.Opened_Critical_Status_Setting))
        else if(event == Opened_Trouble_Status_Setting) sendEvent((NOTIFICATION_SETTINGS.Opened_Trouble_Status_Setting))
        else if(event == Opened_Tfa_Status_Setting) sendEvent((NOTIFICATION_SETTINGS.Opened_Tfa_Setting))
        else if(event == Opened_Up_Status_Setting) sendEvent((NOTIFICATION_SETTINGS.Opened_Up_Status_Setting))
        else if(event == Opened_Others_Status_Setting) sendEvent((NOTIFICATION_SETTINGS.Opened_Others_Status_Setting))
        else if(event == Viewed_From_Alarms_Notification_List) sendEvent((NOTIFICATION_SETTINGS.Viewed_From_Alarms_Notification_List))
        else if(event == Viewed_From_Notifications) sendEvent((NOTIFICATION_SETTINGS.Viewed_From_Notifications))
        else if(event == Viewed_From_Settings) sendEvent((NOTIFICATION_SETTINGS.Viewed_From_Settings))
        //Onexone
        else if(event == OnexOne_Widget_Created) sendEvent((ONEXONE_WIDGET.OnexOne_Widget_Created))
        else if(event == OnexOne_Up_Widget_Created) sendEvent((ONEXONE_WIDGET.OnexOne_Up_Widget_Created))
        else if(event == OnexOne_Down_Widget_Created) sendEvent((ONEXONE_WIDGET.OnexOne_Down_Widget_Created))
        else if(event == OnexOne_Critical_Widget_Created) sendEvent((ONEXONE_WIDGET.OnexOne_Critical_Widget_Created))
        else if(event == OnexOne_Trouble_Widget_Created) sendEvent((ONEXONE_WIDGET.OnexOne_Trouble_Widget_Created))
        else if(event == OnexOne_Maintenance_Widget_Created) sendEvent((ONEXONE_WIDGET.OnexOne_Maintenance_Widget_Created))
        else if(event == OnexOne_Down_Widget_Viewed) sendEvent((ONEXONE_WIDGET.OnexOne_Down_List_Viewed))
        else if(event == OnexOne_Up_Widget_Viewed) sendEvent((ONEXONE_WIDGET.OnexOne_Up_List_Viewed))
        else if(event == OnexOne_Critical_Widget_Viewed) sendEvent((ONEXONE_WIDGET.OnexOne_Critical_List_Viewed))
        else if(event == OnexOne_Trouble_Widget_Viewed) sendEvent((ONEXONE_WIDGET.OnexOne_Trouble_List_Viewed))
        else if(event == OnexOne_Maintenance_Widget_Viewed) sendEvent((ONEXONE_WIDGET.OnexOne_Maintenance_List_Viewed))
        else if(event == OnexOne_Widget_Deleted) sendEvent((ONEXONE_WIDGET.OnexOne_Widget_Deleted))
        //Test-trigger-Alert
        else if(event == Test_Trigger_Alert_Page_Viewed) sendEvent((TEST_TRIGGER_ALERT.Test_Trigger_Alert_Page_Viewed))
        else if(event == Test_Alert_Trigger_Success) sendEvent((TEST_TRIGGER_ALERT.Test_Alert_Trigger_Success))
        else if(event == Test_Alert_Trigger_Failed) sendEvent((TEST_TRIGGER_ALERT.Test_Alert_Trigger_Failed))
        //Tab-Customization
        else if(event == MORE_Viewed_Tab_Customization_Page) sendEvent((TAB_CONFIG.MORE_Viewed_Tab_Customization_Page))
        else if(event == Tab_Order_Saved) sendEvent((TAB_CONFIG.Tab_Order_Saved))
        else if(event == Tab_Alarms_Selected_As_Main_Tab) sendEvent((TAB_CONFIG.Tab_Alarms_Selected_As_Main_Tab))
        else if(event == Tab_Monitors_Selected_As_Main_Tab) sendEvent((TAB_CONFIG.Tab_Monitors_Selected_As_Main_Tab))
        else if(event == Tab_Reports_Selected_As_Main_Tab) sendEvent((TAB_CONFIG.Tab_Reports_Selected_As_Main_Tab))
        else if(event == Tab_Admin_Selected_As_Main_Tab) sendEvent((TAB_CONFIG.Tab_Admin_Selected_As_Main_Tab))
        else if(event == Tab_Alarm_SubTab_Selected) sendEvent((TAB_CONFIG.Tab_Alarm_SubTab_Selected))
        else if(event == Tab_Anomaly_SubTab_Selected) sendEvent((TAB_CONFIG.Tab_Anomaly_SubTab_Selected))
        else if(event == Tab_Monitor_Type_SubTab_Selected) sendEvent((TAB_CONFIG.Tab_Monitor_Type_SubTab_Selected))
        else if(event == Tab_Monitor_Group_SubTab_Selected) sendEvent((TAB_CONFIG.Tab_Monitor_Group_SubTab_Selected))
        else if(event == Tab_Monitor_SubTab_Selected) sendEvent((TAB_CONFIG.Tab_Monitor_SubTab_Selected))
        else if(event == Tab_Outages_SubTab_Selected) sendEvent((TAB_CONFIG.Tab_Outages_SubTab_Selected))
        else if(event == Tab_SLA_SubTab_Selected) sendEvent((TAB_CONFIG.Tab_SLA_SubTab_Selected))
        else if(event == Tab_Order_Changed_By_Super_Admin) sendEvent((TAB_CONFIG.Tab_Order_Changed_By_Super_Admin))
        else if(event == Tab_Order_Changed_By_Admin) sendEvent((TAB_CONFIG.Tab_Order_Changed_By_Admin))
        else if(event == Tab_Order_Changed_By_Operator) sendEvent((TAB_CONFIG.Tab_Order_Changed_By_Operator))
        else if(event == Tab_Order_Changed_By_MSP) sendEvent((TAB_CONFIG.Tab_Order_Changed_By_MSP))
        else if(event == Tab_Order_Changed_By_BU) sendEvent((TAB_CONFIG.Tab_Order_Changed_By_BU))
        else if(event == Tab_Order_Changed_By_Others) sendEvent((TAB_CONFIG.Tab_Order_Changed_By_Others))
        // ZIA
        else if(event == ZIA_chat_button_clicked) sendEvent((ZIA.ZIA_chat_button_clicked))
        // Try Demo
        else if(event == try_demo_clicked) sendEvent((TRY_DEMO.Try_demo_clicked))
        else if(event == exit_demo_clicked) sendEvent((TRY_DEMO.Exit_demo_clicked))
        // Debug Notification
        else if(event == Debug_Notification_Clicked) sendEvent((DEBUG_NOTIFICATION.Debug_Notification_Clicked))
        else if(event == Debug_Notification_Solved_Trigger_clicked) sendEvent((DEBUG_NOTIFICATION.Debug_Notification_Solved_Trigger_clicked))
        else if(event == Debug_Notification_Solved_cancel_clicked) sendEvent((DEBUG_NOTIFICATION.Debug_Notification_Solved_cancel_clicked))
        else if(event == Debug_Notification_issue_send_clicked) sendEvent((DEBUG_NOTIFICATION.Debug_Notification_issue_send_clicked))
        else if(event == Debug_Notification_issue_cancel_clicked) sendEvent((DEBUG_NOTIFICATION.Debug_Notification_issue_cancel_clicked))
        else if(event == Debug_Notification_Notification_on_clicked) sendEvent((DEBUG_NOTIFICATION.Debug_Notification_Notification_on_clicked))
        else if(event == Debug_Notification_Notification_off_Cancel_clicked) sendEvent((DEBUG_NOTIFICATION.Debug_Notification_Notification_off_Cancel_clicked))
        else if(event == Debug_Notification_Issue_Resolved) sendEvent((DEBUG_NOTIFICATION.Debug_Notification_Issue_Resolved))
        else if(event == Debug_Notification_Issue_Founded) sendEvent((DEBUG_NOTIFICATION.Debug_Notification_Issue_Founded))
        //ZIA
        else if(event == ZIA_chat_message_sent) sendEvent((ZIA.ZIA_chat_message_sent))
        else if(event == ZIA_chat_voice_message_sent) sendEvent((ZIA.ZIA_chat_voice_message_sent))
        else if(event == ZIA_chat_model_changed) sendEvent((ZIA.ZIA_chat_model_changed))
        else if(event == ZIA_integrate_zia_button_clicked) sendEvent((ZIA.ZIA_integrate_zia_button_clicked))
        else if(event == ZIA_viewed_get_started_page) sendEvent((ZIA.ZIA_viewed_get_started_page))
        else if(event == ZIA_suggestion_message_clicked) sendEvent((ZIA.ZIA_suggestion_message_clicked))
        else if(event == ZIA_feedback_thumbs_up) sendEvent(ZIA_feedback_thumbs_up)
        else if(event == ZIA_feedback_thumbs_down) sendEvent(ZIA_feedback_thumbs_down)
        else if(event == ZIA_feedback_text_to_speech) sendEvent(ZIA_feedback_text_to_speech)
        else if(event == ZIA_feedback_copy_text) sendEvent(ZIA_feedback_copy_text)
        else if(event == ZIA_feedback_send_clicked) sendEvent(ZIA_feedback_send_clicked)
        else if(event == ZIA_feedback_sent) sendEvent(ZIA_feedback_sent)
        else if(event == ZIA_analysis_details_clicked) sendEvent(ZIA_analysis_details_clicked)
        else if(event == ZIA_history_button_clicked) sendEvent(ZIA_history_button_clicked)
        else if(event == ZIA_agent_selected) sendEvent(ZIA_agent_selected)
        else if(event == ZIA_slash_agent_selected) sendEvent(ZIA_slash_agent_selected)
        else if(event == ZIA_history_chat_opened) sendEvent(ZIA_history_chat_opened)
        else if(event == ZIA_history_user_tab_selected) sendEvent(ZIA_history_user_tab_selected)
        else if(event == ZIA_history_autonomous_tab_selected) sendEvent(ZIA_history_autonomous_tab_selected)
        else if(event == ZIA_history_approvals_tab_selected) sendEvent(ZIA_history_approvals_tab_selected)
        else if(event == ZIA_history_searched) sendEvent(ZIA_history_searched)
        else if(event == ZIA_approval_approved) sendEvent(ZIA_approval_approved)
        else if(event == ZIA_approval_dismissed) sendEvent(ZIA_approval_dismissed)
        else if(event == ZIA_approval_unlock_failed) sendEvent(ZIA_approval_unlock_failed)
        else if(event == ZIA_autonomous_chat_opened) sendEvent(ZIA_autonomous_chat_opened)
        else if(event == ZIA_autonomous_message_sent) sendEvent(ZIA_autonomous_message_sent)
        else if(event == ZIA_approvals_prompt_shown) sendEvent(ZIA_approvals_prompt_shown)
        else if(event == ZIA_approvals_prompt_review_clicked) sendEvent(ZIA_approvals_prompt_review_clicked)
        else if(event == ZIA_approvals_prompt_cancelled) sendEvent(ZIA_approvals_prompt_cancelled)
        else if(event == ZIA_approvals_banner_review_clicked) sendEvent(ZIA_approvals_banner_review_clicked)
        else if(event == ZIA_approvals_banner_closed) sendEvent(ZIA_approvals_banner_closed)
        // Cliq Action
        else if(event == Cliq_Scope_Enhacement_Enable_Button_Clicked) sendEvent((CLIQ_ACTION.Cliq_Scope_Enhacement_Enable_Button_Clicked))
        else if(event == User_Not_Have_Permission_To_This_Chat_Error) sendEvent((CLIQ_ACTION.User_Not_Have_Permission_To_This_Chat_Error))
        else if(event == Cliq_Action_For_Operations_Chat) sendEvent((CLIQ_ACTION.Cliq_Action_For_Operations_Chat))
        else if(event == Opened_Operations_Chat_From_Alarms) sendEvent((CLIQ_ACTION.Opened_Operations_Chat_From_Alarms))
        else if(event == Opened_Chat_From_Monitor_Details) sendEvent((CLIQ_ACTION.Opened_Chat_From_Monitor_Details))
        else if(event == Opened_Chat_From_Alarm_Details) sendEvent((CLIQ_ACTION.Opened_Chat_From_Alarm_Details))
        else if(event == Cliq_Action_From_Monitor_Details) sendEvent((CLIQ_ACTION.Cliq_Action_From_Monitor_Details))
        else if(event == Cliq_Action_From_Alarm_Details) sendEvent((CLIQ_ACTION.Cliq_Action_From_Alarm_Details))
        else if(event == Cliq_Action_From_Monitor_Group_Details) sendEvent((CLIQ_ACTION.Cliq_Action_From_Monitor_Group_Details))
        else if(event == Opened_Chat_From_Monitor_Group) sendEvent((CLIQ_ACTION.Opened_Chat_From_Monitor_Group))
        //StatusIQ
        else if(event == Status_Iq_Page_Viewed) sendEvent((StatusIQ.StatusPageViewed))
        // Push Notification Registration
        else if(event == Push_Notification_Registered) sendEvent((NOTIFICATIONS.Push_Notification_Registered))
        //Track-Alarm
        else if(event == Track_15_Minutes) sendEvent((Track_Alarm.Track_15_minutes))
        else if(event == Track_30_Minutes) sendEvent((Track_Alarm.Track_30_minutes))
        else if(event == Track_1_Hour) sendEvent((Track_Alarm.Track_1_hour))
        else if(event == Track_2_Hours) sendEvent((Track_Alarm.Track_2_hours))
        else if(event == Track_Comment_Added) sendEvent((Track_Alarm.Track_comment_added))
        else if(event == Track_Assign) sendEvent((Track_Alarm.Track_assign))
        else if(event == Track_Alarm_Details) sendEvent((Track_Alarm.Track_alarm_details))
        else if(event == Track_Stop) sendEvent((Track_Alarm.Track_stop))
        else if(event == Track_ReTrack) sendEvent((Track_Alarm.Track_reTrack))
        else if(event == Track_Close) sendEvent((Track_Alarm.Track_close))
        // Problems
        else if(event == Viewed_Problems) sendEvent((PROBLEMS.Viewed_Problems))
        else if(event == Viewed_My_Problems) sendEvent((PROBLEMS.Viewed_My_Problems))
        else if(event == Viewed_Problem_Details) sendEvent((PROBLEMS.Viewed_Problem_Details))
        else if(event == Viewed_Problem_Overview) sendEvent((PROBLEMS.Viewed_Problem_Overview))
        else if(event == Viewed_RCA_Tab) sendEvent((PROBLEMS.Viewed_RCA_Tab))
        else if(event == Viewed_Event_Analysis_Tab) sendEvent((PROBLEMS.Viewed_Event_Analysis_Tab))
        else if(event == Viewed_Summary_Tab) sendEvent((PROBLEMS.Viewed_Summary_Tab))
        else if(event == Viewed_UpDownStream_Tab) sendEvent((PROBLEMS.Viewed_UpDownStream_Tab))
        else if(event == RCA_Causal_Path_Sheet_Opened) sendEvent((PROBLEMS.RCA_Causal_Path_Sheet_Opened))
        else if(event == RCA_Causal_Path_Monitor_Opened) sendEvent((PROBLEMS.RCA_Causal_Path_Monitor_Opened))
        else if(event == Viewed_Event_Details) sendEvent((PROBLEMS.Viewed_Event_Details))
        else if(event == Viewed_Problem_Notes) sendEvent((PROBLEMS.Viewed_Problem_Notes))
        else if(event == Problem_Note_Added) sendEvent((PROBLEMS.Problem_Note_Added))
        else if(event == Problem_Note_Edited) sendEvent((PROBLEMS.Problem_Note_Edited))
        else if(event == Problem_Note_Deleted) sendEvent((PROBLEMS.Problem_Note_Deleted))
        else if(event == Viewed_Problem_Activities) sendEvent((PROBLEMS.Viewed_Problem_Activities))
        else if(event == Problem_Technician_Assigned) sendEvent((PROBLEMS.Problem_Technician_Assigned))
        else if(event == Problem_Technician_Unassigned) sendEvent((PROBLEMS.Problem_Technician_Unassigned))
        else if(event == Viewed_Node_List) sendEvent((PROBLEMS.Viewed_Node_List))
        else if(event == Related_Problem_Opened) sendEvent((PROBLEMS.Related_Problem_Opened))
        else if(event == Current_Problems_Filtered) sendEvent((PROBLEMS.Current_Problems_Filtered))
        else if(event == Last24Hrs_Problems_Filtered) sendEvent((PROBLEMS.Last24Hrs_Problems_Filtered))
        else if(event == Current_Problems_Applied) sendEvent((PROBLEMS.Current_Problems_Applied))
        else if(event == Last24Hrs_Problems_Applied) sendEvent((PROBLEMS.Last24Hrs_Problems_Applied))
        else  Log.e("Other Events : ",event.toString());
    }
}
