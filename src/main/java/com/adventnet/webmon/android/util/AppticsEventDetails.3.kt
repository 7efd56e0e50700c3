package com.adventnet.webmon.android.util

import com.adventnet.webmon.android.ApplicationClass
import com.zoho.apptics.analytics.ZAEvents.ACTIONS
import com.zoho.apptics.analytics.ZAEvents.ADMIN
import com.zoho.apptics.analytics.ZAEvents.ALARMS
import com.zoho.apptics.analytics.ZAEvents.ALARM_FILTER
import com.zoho.apptics.analytics.ZAEvents.ALARM_WIDGET
import com.zoho.apptics.analytics.ZAEvents.ANOMALY_DASHBOARD
import com.zoho.apptics.analytics.ZAEvents.API_ERROR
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
import com.zoho.apptics.analytics.ZAEvents.RESIZABLE_ALARM_WIDGET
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

// Analytics event names, read once from the Apptics ZAEvents groups.
class AppticsEventDetails private constructor() {

    companion object {

        /**
         * Only the init block at the bottom of this companion assigns this, and since it is
         * private nothing outside the companion can read or replace it. It stays null until every
         * event-name initializer above that block has finished.
         */
        private var zPreferenceUtils: ZPreferenceUtils? = null


        /**
         * Each value is read from its ZAEvents group once, during class initialization, and is
         * never re-read. The explicit non-null String type means a null from a Java-declared
         * source member would fail class initialization instead of being stored. These first six
         * names come from ALARM_WIDGET.
         */
        @JvmField val Clicked_Refresh: String = ALARM_WIDGET.clicked_Refresh

        @JvmField val Clicked_Assign: String = ALARM_WIDGET.clicked_Assign

        @JvmField val Clicked_View_More_Alarm: String = ALARM_WIDGET.clicked_View_More_Alarm

        @JvmField val Clicked_Individual_Alarm: String = ALARM_WIDGET.clicked_Individual_Alarm

        @JvmField val Alarm_Widget_Added: String = ALARM_WIDGET.alarm_Widget_Added

        @JvmField val Alarm_Widget_Deleted: String = ALARM_WIDGET.alarm_Widget_Deleted

        /**
         * RESIZABLE_ALARM_WIDGET is a separate group from ALARM_WIDGET, so its added, deleted and
         * refreshed names are different constants from the ones above. Each
         * Resizable_Widget_*_Clicked name pairs with one status or one screen (Down, Critical,
         * Trouble, Up, Maintenance, Monitors, Alarms, Problems, Dashboards, Outages, Anomaly).
         */
        @JvmField val Resizable_Widget_Added: String = RESIZABLE_ALARM_WIDGET.resizable_Widget_Added

        @JvmField val Resizable_Widget_Deleted: String = RESIZABLE_ALARM_WIDGET.resizable_Widget_Deleted

        @JvmField val Resizable_Widget_Refreshed: String = RESIZABLE_ALARM_WIDGET.resizable_Widget_Refreshed

        @JvmField val Resizable_Widget_Alarm_Clicked: String = RESIZABLE_ALARM_WIDGET.resizable_Widget_Alarm_Clicked

        @JvmField val Resizable_Widget_Assign_Clicked: String = RESIZABLE_ALARM_WIDGET.resizable_Widget_Assign_Clicked

        @JvmField val Resizable_Widget_Down_Clicked: String = RESIZABLE_ALARM_WIDGET.resizable_Widget_Down_Clicked

        @JvmField val Resizable_Widget_Critical_Clicked: String = RESIZABLE_ALARM_WIDGET.resizable_Widget_Critical_Clicked

        @JvmField val Resizable_Widget_Trouble_Clicked: String = RESIZABLE_ALARM_WIDGET.resizable_Widget_Trouble_Clicked

        @JvmField val Resizable_Widget_Up_Clicked: String = RESIZABLE_ALARM_WIDGET.resizable_Widget_Up_Clicked

        @JvmField val Resizable_Widget_Maintenance_Clicked: String = RESIZABLE_ALARM_WIDGET.resizable_Widget_Maintenance_Clicked

        @JvmField val Resizable_Widget_Monitors_Clicked: String = RESIZABLE_ALARM_WIDGET.resizable_Widget_Monitors_Clicked

        @JvmField val Resizable_Widget_Alarms_Clicked: String = RESIZABLE_ALARM_WIDGET.resizable_Widget_Alarms_Clicked

        @JvmField val Resizable_Widget_Problems_Clicked: String = RESIZABLE_ALARM_WIDGET.resizable_Widget_Problems_Clicked

        @JvmField val Resizable_Widget_Dashboards_Clicked: String = RESIZABLE_ALARM_WIDGET.resizable_Widget_Dashboards_Clicked

        @JvmField val Resizable_Widget_Outages_Clicked: String = RESIZABLE_ALARM_WIDGET.resizable_Widget_Outages_Clicked

        @JvmField val Resizable_Widget_Anomaly_Clicked: String = RESIZABLE_ALARM_WIDGET.resizable_Widget_Anomaly_Clicked

        /**
         * From here on the names come from PROBLEMS. The filter names come in Current_ and
         * Last24Hrs_ pairs, one per time scope, covering the plain, applied, priority, status,
         * environment and smart-group filters. Adding a filter kind in the same style means adding
         * both halves of the pair.
         */
        @JvmField val Viewed_Problems: String = PROBLEMS.viewed_Problems

        @JvmField val Viewed_My_Problems: String = PROBLEMS.viewed_My_Problems

        @JvmField val Viewed_Problem_Details: String = PROBLEMS.viewed_Problem_Details

        @JvmField val Viewed_Problem_Overview: String = PROBLEMS.viewed_Problem_Overview

        @JvmField val Viewed_RCA_Tab: String = PROBLEMS.viewed_RCA_Tab

        @JvmField val Viewed_Event_Analysis_Tab: String = PROBLEMS.viewed_Event_Analysis_Tab

        @JvmField val Viewed_Summary_Tab: String = PROBLEMS.viewed_Summary_Tab

        @JvmField val Viewed_UpDownStream_Tab: String = PROBLEMS.viewed_UpDownStream_Tab

        @JvmField val Current_Problems_Filtered: String = PROBLEMS.current_Problems_Filtered

        @JvmField val Last24Hrs_Problems_Filtered: String = PROBLEMS.last24Hrs_Problems_Filtered

        @JvmField val Current_Problems_Applied: String = PROBLEMS.current_Problems_Applied

        @JvmField val Last24Hrs_Problems_Applied: String = PROBLEMS.last24Hrs_Problems_Applied

        @JvmField val Current_Problems_Priority_Filtered: String = PROBLEMS.current_Problems_Priority_Filtered

        @JvmField val Last24Hrs_Problems_Priority_Filtered: String = PROBLEMS.last24Hrs_Problems_Priority_Filtered

        @JvmField val Current_Problems_Status_Filtered: String = PROBLEMS.current_Problems_Status_Filtered

        @JvmField val Last24Hrs_Problems_Status_Filtered: String = PROBLEMS.last24Hrs_Problems_Status_Filtered

        @JvmField val Current_Problems_Environment_Filtered: String = PROBLEMS.current_Problems_Environment_Filtered

        @JvmField val Last24Hrs_Problems_Environment_Filtered: String = PROBLEMS.last24Hrs_Problems_Environment_Filtered

        @JvmField val Current_Problems_SmartGroup_Filtered: String = PROBLEMS.current_Problems_SmartGroup_Filtered

        @JvmField val Last24Hrs_Problems_SmartGroup_Filtered: String = PROBLEMS.last24Hrs_Problems_SmartGroup_Filtered

        /**
         * Three RCA causal-path names: selecting a path, opening its sheet, and opening a monitor
         * from it. All three are read from PROBLEMS, not from a separate RCA group.
         */
        @JvmField val RCA_Causal_Path_Selected: String = PROBLEMS.rca_Causal_Path_Selected

        @JvmField val RCA_Causal_Path_Sheet_Opened: String = PROBLEMS.rca_Causal_Path_Sheet_Opened

        @JvmField val RCA_Causal_Path_Monitor_Opened: String = PROBLEMS.rca_Causal_Path_Monitor_Opened

        @JvmField val Viewed_Event_Details: String = PROBLEMS.viewed_Event_Details

        @JvmField val Event_Stats_Filter_Applied: String = PROBLEMS.event_Stats_Filter_Applied

        /**
         * The note names cover viewing, adding, editing and deleting, one constant per action.
         */
        @JvmField val Viewed_Problem_Notes: String = PROBLEMS.viewed_Problem_Notes

        @JvmField val Problem_Note_Added: String = PROBLEMS.problem_Note_Added

        @JvmField val Problem_Note_Edited: String = PROBLEMS.problem_Note_Edited

        @JvmField val Problem_Note_Deleted: String = PROBLEMS.problem_Note_Deleted

        @JvmField val Viewed_Problem_Activities: String = PROBLEMS.viewed_Problem_Activities

        @JvmField val Problem_Technician_Assigned: String = PROBLEMS.problem_Technician_Assigned

        @JvmField val Problem_Technician_Unassigned: String = PROBLEMS.problem_Technician_Unassigned

        @JvmField val Viewed_Node_List: String = PROBLEMS.viewed_Node_List

        @JvmField val Related_Problem_Opened: String = PROBLEMS.related_Problem_Opened

        /**
         * These come from MENU_NAVIGATION. Several of its member names (viewed_Alarms,
         * viewed_Monitors, viewed_Outages, viewed_Monitor_Types, viewed_Monitor_Groups) also exist
         * in other groups. The fields here keep the plain Kotlin name, while the fields taken from
         * the other groups carry a suffix such as _Page or _From_Shortcuts so the two do not
         * collide.
         */
        @JvmField val Viewed_Monitors: String = MENU_NAVIGATION.viewed_Monitors

        @JvmField val Viewed_Monitor_Types: String = MENU_NAVIGATION.viewed_Monitor_Types

        @JvmField val Viewed_Monitor_Groups: String = MENU_NAVIGATION.viewed_Monitor_Groups

        @JvmField val Viewed_Custom_Dashboards: String = MENU_NAVIGATION.viewed_Custom_Dashboards

        @JvmField val Viewed_Notifications_List: String = MENU_NAVIGATION.viewed_Notifications_List

        @JvmField val Viewed_Quick_Add_Monitors: String = MENU_NAVIGATION.viewed_Quick_Add_Monitors

        /**
         * The Kotlin name says Scheduled, but the source member is viewed_Schedule_Maintenance.
         * Search by the source spelling when tracing this event.
         */
        @JvmField val Viewed_Scheduled_Maintenance: String = MENU_NAVIGATION.viewed_Schedule_Maintenance

        @JvmField val Viewed_Outages: String = MENU_NAVIGATION.viewed_Outages

        @JvmField val Viewed_SLA: String = MENU_NAVIGATION.viewed_SLA

        @JvmField val Viewed_Alarms: String = MENU_NAVIGATION.viewed_Alarms

        @JvmField val Viewed_Anomaly_Dashboard: String = MENU_NAVIGATION.viewed_Anomaly_Dashboard

        @JvmField val Viewed_Newsletter: String = MENU_NAVIGATION.viewed_Newsletter

        @JvmField val Viewed_Settings: String = MENU_NAVIGATION.viewed_Settings

        @JvmField val Viewed_Feedback: String = MENU_NAVIGATION.viewed_Feedback

        @JvmField val Viewed_Check_Website: String = MENU_NAVIGATION.viewed_Check_Website

        /**
         * The Viewed_Admin_* names here are read from MENU_NAVIGATION. A parallel set without the
         * Admin_ prefix, further down, is read from the ADMIN group. The two sets are distinct
         * constants and are not interchangeable.
         */
        @JvmField val Viewed_Admin_Inventory_Monitors: String = MENU_NAVIGATION.viewed_Admin_Inventory_Monitors

        @JvmField val Viewed_Admin_Inventory_Monitor_Groups: String = MENU_NAVIGATION.viewed_Admin_Inventory_Monitor_Groups

        @JvmField val Viewed_Admin_User_Management_User: String = MENU_NAVIGATION.viewed_Admin_User_Management_User

        @JvmField val Viewed_Admin_User_Management_User_Groups: String = MENU_NAVIGATION.viewed_Admin_User_Management_User_Groups

        @JvmField val Viewed_Admin_Conf_Prof_Location_Profiles: String = MENU_NAVIGATION.viewed_Admin_Conf_Prof_Location_Profiles

        @JvmField val Viewed_Admin_Conf_Prof_Threshold_And_Availability: String = MENU_NAVIGATION.viewed_Admin_Conf_Prof_Threshold_And_Availability

        @JvmField val Viewed_Admin_Conf_Prof_Notification_Profiles: String = MENU_NAVIGATION.viewed_Admin_Conf_Prof_Notification_Profiles

        @JvmField val Viewed_Admin_Conf_Prof_Email_Template: String = MENU_NAVIGATION.viewed_Admin_Conf_Prof_Email_Template

        @JvmField val Viewed_Admin_Server_Monitor_Resource_check_Profile: String = MENU_NAVIGATION.viewed_Admin_Server_Monitor_Resource_check_Profile

        @JvmField val Viewed_Admin_Server_Monitor_Settings: String = MENU_NAVIGATION.viewed_Admin_Server_Monitor_Settings

        @JvmField val Viewed_Admin_Poller_On_Premise_Poller: String = MENU_NAVIGATION.viewed_Admin_Poller_On_Premise_Poller

        @JvmField val Viewed_Admin_Poller_Mobile_Network_Poller: String = MENU_NAVIGATION.viewed_Admin_Poller_Mobile_Network_Poller

        @JvmField val Viewed_Admin_Operations_Scheduled_Maintenance: String = MENU_NAVIGATION.viewed_Admin_Operations_Scheduled_Maintenance

        @JvmField val Viewed_Admin_Operations_Log_Report: String = MENU_NAVIGATION.viewed_Admin_Operations_Log_Report

        @JvmField val Viewed_Admin_Operations_Alert_Logs: String = MENU_NAVIGATION.viewed_Admin_Operations_Alert_Logs

        @JvmField val Viewed_Admin_Report_Settings_Scheduled_Reports: String = MENU_NAVIGATION.viewed_Admin_Report_Settings_Scheduled_Reports

        @JvmField val Viewed_Admin_Report_Settings_Customize_Reports: String = MENU_NAVIGATION.viewed_Admin_Report_Settings_Customize_Reports

        @JvmField val Viewed_Admin_Reports_Settings_SLA_Settings: String = MENU_NAVIGATION.viewed_Admin_Reports_Settings_SLA_Settings

        @JvmField val Viewed_Admin_Report_Settings_Business_Hours: String = MENU_NAVIGATION.viewed_Admin_Report_Settings_Business_Hours

        @JvmField val Viewed_Admin_Share_App_Status_Pages: String = MENU_NAVIGATION.viewed_Admin_Share_App_Status_Pages

        @JvmField val Viewed_Admin_Share_App_Operations_Dashboard: String = MENU_NAVIGATION.viewed_Admin_Share_App_Operations_Dashboard

        @JvmField val Viewed_Admin_Share_App_Uptime_Button: String = MENU_NAVIGATION.viewed_Admin_Share_App_Uptime_Button

        @JvmField val Viewed_Admin_Share_App_Public_Reports: String = MENU_NAVIGATION.viewed_Admin_Share_App_Public_Reports

        @JvmField val Viewed_Admin_Developer_Device_Key: String = MENU_NAVIGATION.viewed_Admin_Developer_Device_Key

        /**
         * Viewed_Admin_Log_Profiles, Log_Types, Saved_Searches and Alerts are separate members
         * from the Viewed_Admin_Applog_* names a few lines below. Both sets exist, so pick the one
         * matching the screen being logged.
         */
        @JvmField val Viewed_Admin_Log_Profiles: String = MENU_NAVIGATION.viewed_Admin_Log_Profiles

        @JvmField val Viewed_Admin_Log_Types: String = MENU_NAVIGATION.viewed_Admin_Log_Types

        @JvmField val Viewed_Admin_Saved_Searches: String = MENU_NAVIGATION.viewed_Admin_Saved_Searches

        @JvmField val Viewed_Admin_Alerts: String = MENU_NAVIGATION.viewed_Admin_Alerts

        /**
         * The Kotlin name uses lower-case time_zone while the source member is changed_Time_Zone.
         * The field name is the one callers use.
         */
        @JvmField val Changed_time_zone: String = MENU_NAVIGATION.changed_Time_Zone

        @JvmField val Viewed_Admin_Applog_Settings: String = MENU_NAVIGATION.viewed_Admin_Applog_Settings

        @JvmField val Viewed_Admin_Applog_Log_Profile: String = MENU_NAVIGATION.viewed_Admin_Applog_Log_Profile

        @JvmField val Viewed_Admin_Applog_Log_Types: String = MENU_NAVIGATION.viewed_Admin_Applog_Log_Types

        @JvmField val Viewed_Admin_Applog_Saved_Searches: String = MENU_NAVIGATION.viewed_Admin_Applog_Saved_Searches

        @JvmField val Viewed_Admin_Applog_Alerts: String = MENU_NAVIGATION.viewed_Admin_Applog_Alerts

        @JvmField val Viewed_Free_Tools: String = MENU_NAVIGATION.viewed_Free_Tools

        /**
         * From here on the names come from SLA. The time-filter presets run from today to the last
         * 30 days, and SLA_Filtered_Time is the one name not tied to a preset.
         */
        @JvmField val Viewed_SLA_Pages: String = SLA.viewed_SLA_Pages

        @JvmField val Viewed_Availability_SLA: String = SLA.viewed_Availability_SLA

        @JvmField val Viewed_Composite_SLA: String = SLA.viewed_Composite_SLA

        @JvmField val Viewed_Response_Time_SLA: String = SLA.viewed_Response_Time_SLA

        @JvmField val Viewed_SLA_Availability_Details: String = SLA.viewed_SLA_Availability_Details

        @JvmField val Viewed_SLA_Composite_Details: String = SLA.viewed_SLA_Composite_Details

        @JvmField val Viewed_SLA_Response_Time_Details: String = SLA.viewed_SLA_Response_Time_Details

        @JvmField val SLA_Today_Filtered: String = SLA.sla_Today_Filtered

        @JvmField val SLA_Yesterday_Filtered: String = SLA.sla_Yesterday_Filtered

        @JvmField val SLA_Last_Week_Filtered: String = SLA.sla_Last_Week_Filtered

        @JvmField val SLA_This_Week_Filtered: String = SLA.sla_This_Week_Filtered

        @JvmField val SLA_Filtered_Time: String = SLA.sla_Filtered_Time

        @JvmField val SLA_Last_7_Days_Filtered: String = SLA.sla_Last_7_Days_Filtered

        @JvmField val SLA_This_Month_Filtered: String = SLA.sla_This_Month_Filtered

        @JvmField val SLA_Last_Month_Filtered: String = SLA.sla_Last_Month_Filtered

        @JvmField val SLA_Last_30_Days_Filtered: String = SLA.sla_Last_30_Days_Filtered

        /**
         * There is one View More name per SLA kind (composite, availability, response time),
         * matching the three detail-screen names above.
         */
        @JvmField val SLA_Composite_View_More_Option_Clicked: String = SLA.sla_Composite_View_More_Option_Clicked

        @JvmField val SLA_Availability_View_More_Option_Clicked: String = SLA.sla_Availability_View_More_Option_Clicked

        @JvmField val SLA_Resp_Time_View_More_Option_Clicked: String = SLA.sla_Resp_Time_View_More_Option_Clicked

        /**
         * From here on the names come from SERVER_MONITOR. Each Server_Monitor_Details_Viewed_*
         * name corresponds to one section of the server details, with a separate name for the time
         * filter and for the top-process memory filter.
         */
        @JvmField val Server_Monitor_Details_Viewed: String = SERVER_MONITOR.server_Monitor_Details_Viewed

        @JvmField val Server_Monitor_Details_Filtered_Time: String = SERVER_MONITOR.server_Monitor_Details_Filtered_Time

        @JvmField val Server_Monitor_Details_Viewed_Inventory: String = SERVER_MONITOR.server_Monitor_Details_Viewed_Inventory

        @JvmField val Server_Monitor_Details_Viewed_Log_Report: String = SERVER_MONITOR.server_Monitor_Details_Viewed_Log_Report

        @JvmField val Server_Monitor_Details_Viewed_CPU_Chart: String = SERVER_MONITOR.server_Monitor_Details_Viewed_CPU_Chart

        @JvmField val Server_Monitor_Details_Viewed_Load_Chart: String = SERVER_MONITOR.server_Monitor_Details_Viewed_Load_Chart

        @JvmField val Server_Monitor_Details_Viewed_ProcessorQueue_Chart: String = SERVER_MONITOR.server_Monitor_Details_Viewed_ProcessorQueue_Chart

        @JvmField val Server_Monitor_Details_Viewed_Memory_Chart: String = SERVER_MONITOR.server_Monitor_Details_Viewed_Memory_Chart

        @JvmField val Server_Monitor_Details_Viewed_Services: String = SERVER_MONITOR.server_Monitor_Details_Viewed_Services

        @JvmField val Server_Monitor_Details_Viewed_Networks: String = SERVER_MONITOR.server_Monitor_Details_Viewed_Networks

        @JvmField val Server_Monitor_Details_Viewed_Plugins: String = SERVER_MONITOR.server_Monitor_Details_Viewed_Plugins

        @JvmField val Server_Monitor_Details_Viewed_Processes: String = SERVER_MONITOR.server_Monitor_Details_Viewed_Processes

        @JvmField val Server_Monitor_Details_Top_Process_Memory_Filtered: String = SERVER_MONITOR.server_Monitor_Details_Top_Process_Memory_Filtered

        @JvmField val Server_Monitor_Details_Viewed_Settings: String = SERVER_MONITOR.server_Monitor_Details_Viewed_Settings

        @JvmField val Server_Monitor_Details_Viewed_Related_Monitor: String = SERVER_MONITOR.server_Monitor_Details_Viewed_Related_Monitor

        @JvmField val Server_Monitor_Details_Viewed_RCA: String = SERVER_MONITOR.server_Monitor_Details_Viewed_RCA

        @JvmField val Server_Monitor_Details_Viewed_Checks: String = SERVER_MONITOR.server_Monitor_Details_Viewed_Checks

        /**
         * From here on the names come from SETTINGS. Most toggles come as a Turned_On and
         * Turned_Off pair, so a change to one half usually needs the matching change to the other.
         */
        @JvmField val Push_Notifications_Turned_On: String = SETTINGS.push_Notifications_Turned_On

        @JvmField val Push_Notifications_Turned_Off: String = SETTINGS.push_Notifications_Turned_Off

        @JvmField val Bundle_Notifications_Turned_On: String = SETTINGS.bundle_Notifications_Turned_On

        @JvmField val Bundle_Notifications_Turned_Off: String = SETTINGS.bundle_Notifications_Turned_Off

        @JvmField val Shake_To_Feedback_Turned_On: String = SETTINGS.shake_To_Feedback_Turned_On

        @JvmField val Shake_To_Feedback_Turned_Off: String = SETTINGS.shake_To_Feedback_Turned_Off

        @JvmField val Feedback_Sent: String = SETTINGS.feedback_Sent

        @JvmField val Viewed_About_Us: String = SETTINGS.viewed_About_Us

        @JvmField val Viewed_Community: String = SETTINGS.viewed_Community

        @JvmField val Viewed_Terms_Of_Service: String = SETTINGS.viewed_Terms_Of_Service

        @JvmField val Viewed_Privacy: String = SETTINGS.viewed_Privacy

        @JvmField val Viewed_Acknowledgement: String = SETTINGS.viewed_Acknowledgement

        @JvmField val Viewed_Rate_App: String = SETTINGS.viewed_Rate_App

        @JvmField val Viewed_Share_App: String = SETTINGS.viewed_Share_App

        @JvmField val Newsletter_Notifications_Turned_On: String = SETTINGS.newsletter_Notifications_Turned_On

        /**
         * Off is singular (Notification) while On is plural (Notifications). Both field names copy
         * their source members.
         */
        @JvmField val Newsletter_Notification_Turned_Off: String = SETTINGS.newsletter_Notification_Turned_Off

        @JvmField val Changed_Notification_Tone: String = SETTINGS.changed_Notification_Tone

        @JvmField val Changed_Vibrator_On: String = SETTINGS.changed_Vibrator_On

        @JvmField val Changed_Vibrator_Off: String = SETTINGS.changed_Vibrator_Off

        @JvmField val Applock_Status_Turned_On: String = SETTINGS.applock_Status_Turned_On

        @JvmField val Applock_Status_Turned_Off: String = SETTINGS.applock_Status_Turned_Off

        /**
         * The field Viewed_Analytics reads viewed_Analytics_Screen. The field name is shorter than
         * the source member.
         */
        @JvmField val Viewed_Analytics: String = SETTINGS.viewed_Analytics_Screen

        @JvmField val Viewed_Feedback_Screen: String = SETTINGS.viewed_Feedback_Screen

        @JvmField val Light_Theme_Selected: String = SETTINGS.light_Theme_Selected

        @JvmField val Dark_Theme_Selected: String = SETTINGS.dark_Theme_Selected

        /**
         * The source member here starts with upper-case BU_, while the MSP counterpart below is
         * msp_Switch_Action in lower case. The field names follow their own convention, not the
         * source.
         */
        @JvmField val BU_Switch_Action: String = SETTINGS.BU_Switch_Action

        @JvmField val MSP_Switch_Action: String = SETTINGS.msp_Switch_Action

        @JvmField val Settings_Close_Account_Clicked: String = SETTINGS.settings_Close_Account_Clicked

        @JvmField val Settings_Closed_Accounts: String = SETTINGS.settings_Closed_Accounts

        /**
         * The single CUSTOM_DASHBOARD name in use.
         */
        @JvmField val Viewed_Customer_Dash_Details_View: String = CUSTOM_DASHBOARD.viewed_Customer_Dash_Details_View

        /**
         * Viewed_Admin_Pages reads ADMIN.viewed_Admin_List_Screen. The field and source names do
         * not match, so trace it by the source member.
         */
        @JvmField val Viewed_Admin_Pages: String = ADMIN.viewed_Admin_List_Screen

        @JvmField val Viewed_Inventory_Monitors: String = ADMIN.viewed_Inventory_Monitors

        @JvmField val Viewed_Inventory_Monitor_Groups: String = ADMIN.viewed_Inventory_Monitor_Groups

        @JvmField val Viewed_User_Management_User: String = ADMIN.viewed_User_Management_User

        @JvmField val Viewed_User_Management_User_Groups: String = ADMIN.viewed_User_Management_User_Groups

        @JvmField val Viewed_Conf_Prof_Location_Profiles: String = ADMIN.viewed_Conf_Prof_Location_Profiles

        @JvmField val Viewed_Conf_Prof_Threshold_And_Availability: String = ADMIN.viewed_Conf_Prof_Threshold_And_Availability

        @JvmField val Viewed_Conf_Prof_Notification_Profiles: String = ADMIN.viewed_Conf_Prof_Notification_Profiles

        @JvmField val Viewed_Conf_Prof_Email_Template: String = ADMIN.viewed_Conf_Prof_Email_Template

        @JvmField val Viewed_Server_Monitor_Resource_check_Profile: String = ADMIN.viewed_Server_Monitor_Resource_check_Profile

        @JvmField val Viewed_Server_Monitor_Settings: String = ADMIN.viewed_Server_Monitor_Settings

        @JvmField val Viewed_Poller_On_Premise_Poller: String = ADMIN.viewed_Poller_On_Premise_Poller

        @JvmField val Viewed_Poller_Mobile_Network_Poller: String = ADMIN.viewed_Poller_Mobile_Network_Poller

        @JvmField val Viewed_Operations_Scheduled_Maintenance: String = ADMIN.viewed_Operations_Scheduled_Maintenance

        @JvmField val Viewed_Operations_Log_Report: String = ADMIN.viewed_Operations_Log_Report

        @JvmField val Viewed_Operations_Alert_Logs: String = ADMIN.viewed_Operations_Alert_Logs

        @JvmField val Viewed_Report_Settings_Scheduled_Reports: String = ADMIN.viewed_Report_Settings_Scheduled_Reports

        @JvmField val Viewed_Report_Settings_Customize_Reports: String = ADMIN.viewed_Report_Settings_Customize_Reports

        @JvmField val Viewed_Report_Settings_Sla_Settings: String = ADMIN.viewed_Report_Settings_Sla_Settings

        @JvmField val Viewed_Report_Settings_Business_Hours: String = ADMIN.viewed_Report_Settings_Business_Hours

        @JvmField val Viewed_Share_App_Status_Pages: String = ADMIN.viewed_Share_App_Status_Pages

        @JvmField val Viewed_Share_App_Operations_Dashboard: String = ADMIN.viewed_Share_App_Operations_Dashboard

        @JvmField val Viewed_Share_App_Uptime_Button: String = ADMIN.viewed_Share_App_Uptime_Button

        @JvmField val Viewed_Share_App_Public_Reports: String = ADMIN.viewed_Share_App_Public_Reports

        @JvmField val Viewed_Developer_Device_Key: String = ADMIN.viewed_Developer_Device_Key

        /**
         * From here on the names come from MSP_BU. They cover reaching the dashboard, alarms and
         * settings from a customer account, plus a tapped notification.
         */
        @JvmField val MSP_Tapped_Notification_View: String = MSP_BU.MSP_Tapped_Notification_View

        @JvmField val From_Customer_Account_To_Dashboard: String = MSP_BU.from_Customer_Account_To_Dashboard

        @JvmField val Viewed_Customer_Account: String = MSP_BU.viewed_Customer_Account

        @JvmField val Viewed_Alarms_From_Dashboard: String = MSP_BU.viewed_Alarms_From_Dashboard

        @JvmField val Viewed_Settings_From_Dashboard: String = MSP_BU.viewed_Settings_From_Dashboard

        /**
         * From here on the names come from OUTAGES. Viewed_Outages_Page reads
         * OUTAGES.viewed_Outages and is a different constant from Viewed_Outages, which reads the
         * member of the same name in MENU_NAVIGATION.
         */
        @JvmField val Outages_Filtered_Time: String = OUTAGES.outages_Filtered_Time

        /**
         * Pdf_Share_Clicked_From_Outages reads outages_Pdf_Option_Clicked. The field name differs
         * from the source member.
         */
        @JvmField val Pdf_Share_Clicked_From_Outages: String = OUTAGES.outages_Pdf_Option_Clicked

        @JvmField val Outages_Pdf_Generated: String = OUTAGES.outages_Pdf_Generated

        @JvmField val Viewed_Outages_Page: String = OUTAGES.viewed_Outages

        /**
         * These are the outage time presets, from the last hour to the last 30 days, one constant
         * each. Outages_Filtered_Time above is the only non-preset time name.
         */
        @JvmField val Outages_Last_1_Hour_Filtered: String = OUTAGES.outages_Last_1_Hour_Filtered

        @JvmField val Outages_Last_6_Hours_Filtered: String = OUTAGES.outages_Last_6_Hours_Filtered

        @JvmField val Outages_Last_12_Hours_Filtered: String = OUTAGES.outages_Last_12_Hours_Filtered

        @JvmField val Outages_Last_24_hours_filtered: String = OUTAGES.outages_Last_24_hours_filtered

        @JvmField val Outages_today_Filtered: String = OUTAGES.outages_today_Filtered

        @JvmField val Outages_Yesterday_Filtered: String = OUTAGES.outages_Yesterday_Filtered

        @JvmField val Outages_This_Week_Filtered: String = OUTAGES.outages_This_Week_Filtered

        @JvmField val Outages_Last_Week_Filtered: String = OUTAGES.outages_Last_Week_Filtered

        @JvmField val Outages_Last_7_Days_Filtered: String = OUTAGES.outages_Last_7_Days_Filtered

        @JvmField val Outages_Last_Month_Filtered: String = OUTAGES.outages_Last_Month_Filtered

        @JvmField val Outages_This_Month_Filtered: String = OUTAGES.outages_This_Month_Filtered

        @JvmField val Outages_Last_30_Days_Filtered: String = OUTAGES.outages_Last_30_Days_Filtered

        @JvmField val Outages_View_More_Option_Clicked: String = OUTAGES.outages_View_More_Option_Clicked

        /**
         * From here on the names come from ACTIONS. The group mixes APM application and instance
         * actions, monitor lifecycle actions, server start and stop, and list and sublist views.
         */
        @JvmField val Suspended_APM_Application: String = ACTIONS.suspended_APM_Application

        @JvmField val Activated_APM_Application: String = ACTIONS.activated_APM_Application

        @JvmField val Suspended_APM_Instance: String = ACTIONS.suspended_APM_Instance

        @JvmField val Activated_APM_Instance: String = ACTIONS.activated_APM_Instance

        @JvmField val Deleted_APM_Application: String = ACTIONS.deleted_APM_Application

        @JvmField val Deleted_APM_Instance: String = ACTIONS.deleted_APM_Instance

        @JvmField val Monitor_Suspended: String = ACTIONS.monitor_Suspended

        @JvmField val Monitor_Activated: String = ACTIONS.monitor_Activated

        @JvmField val Monitor_Polled: String = ACTIONS.monitor_Polled

        @JvmField val Monitor_Deleted: String = ACTIONS.monitor_Deleted

        @JvmField val Monitor_Started: String = ACTIONS.monitor_Started

        @JvmField val Monitor_Stopped: String = ACTIONS.monitor_Stopped

        @JvmField val Monitor_Rebooted: String = ACTIONS.monitor_Rebooted

        @JvmField val Server_Started: String = ACTIONS.server_Started

        @JvmField val Server_Stopped: String = ACTIONS.server_Stopped

        /**
         * Scheduled maintenance has exactly four fixed durations (5, 15, 30, 60 minutes), each
         * with its own name. No generic duration name exists here, so a new duration needs a new
         * source member and a new field.
         */
        @JvmField val Scheduled_Maintenance_Five_Mins: String = ACTIONS.scheduled_Maintenance_Five_Mins

        @JvmField val Scheduled_Maintenance_Fifteen_Mins: String = ACTIONS.scheduled_Maintenance_Fifteen_Mins

        @JvmField val Scheduled_Maintenance_Thirty_Mins: String = ACTIONS.scheduled_Maintenance_Thirty_Mins

        @JvmField val Scheduled_Maintenance_Sixty_Mins: String = ACTIONS.scheduled_Maintenance_Sixty_Mins

        @JvmField val Monitor_Added_From_Quick_Add_Monitors: String = ACTIONS.monitor_Added_From_Quick_Add_Monitors

        @JvmField val Website_Availability_Checked: String = ACTIONS.website_Availability_Checked

        @JvmField val Viewed_Newsletter_Details: String = ACTIONS.viewed_Newsletter_Details

        @JvmField val Restarted_Server: String = ACTIONS.restarted_Server

        @JvmField val Viewed_Task_Manager: String = ACTIONS.viewed_Task_Manager

        @JvmField val Viewed_Event_Logs: String = ACTIONS.viewed_Event_Logs

        @JvmField val Monitor_Types_Sublist_Viewed: String = ACTIONS.monitor_Types_Sublist_Viewed

        @JvmField val Monitor_Groups_Sublist_Viewed: String = ACTIONS.monitor_Groups_Sublist_Viewed

        /**
         * Both the field and the source member use the same upper-case name.
         */
        @JvmField val API_ERROR_OCCURRED: String = API_ERROR.API_ERROR_OCCURRED

        /**
         * The two NEWSLETTER names; viewing the newsletter details is logged under ACTIONS above
         * instead.
         */
        @JvmField val Viewed_Newsletter_Notification: String = NEWSLETTER.viewed_Newsletter_Notification

        @JvmField val Newsletter_Notification_Received: String = NEWSLETTER.newsletter_Notification_Received

        /**
         * From here on the names come from WEB_MONITOR. Web_Monitor_Details_Viewed_Setting is
         * singular but reads web_Monitor_Details_Viewed_Settings.
         */
        @JvmField val Web_Monitor_Details_Filtered_Time: String = WEB_MONITOR.web_Monitor_Details_Filtered_Time

        @JvmField val Web_Monitor_Details_Viewed: String = WEB_MONITOR.web_Monitor_Details_Viewed

        @JvmField val Web_Monitor_Details_RCA_Viewed: String = WEB_MONITOR.web_Monitor_Details_RCA_Viewed

        @JvmField val Web_Monitor_Details_Inventory_Viewed: String = WEB_MONITOR.web_Monitor_Details_Inventory_Viewed

        @JvmField val Web_Monitor_Details_Log_Report_Viewed: String = WEB_MONITOR.web_Monitor_Details_Log_Report_Viewed

        @JvmField val Web_Monitor_Details_RespTimeLocations_Filtered: String = WEB_MONITOR.web_Monitor_Details_RespTimeLocations_Filtered

        @JvmField val Web_Monitor_Details_Viewed_Setting: String = WEB_MONITOR.web_Monitor_Details_Viewed_Settings

        /**
         * From here on the names come from NOTIFICATIONS. Registration and unregistration each
         * have a success name and a failure name.
         */
        @JvmField val Viewed_From_Alarms_Notification: String = NOTIFICATIONS.viewed_From_Alarms_Notification

        @JvmField val Viewed_From_Monitors_Notification: String = NOTIFICATIONS.viewed_From_Monitors_Notification

        @JvmField val Viewed_From_Push_Notifications: String = NOTIFICATIONS.viewed_From_Push_Notifications

        @JvmField val Viewed_Monitor_From_Notifications_Page: String = NOTIFICATIONS.viewed_Monitor_From_Notifications_Page

        @JvmField val Notification_Received_With_Message: String = NOTIFICATIONS.notification_Received_With_Message

        @JvmField val Marked_All_Notification_As_Read: String = NOTIFICATIONS.marked_All_Notification_As_Read

        @JvmField val Marked_All_Notification_As_Read_Failed: String = NOTIFICATIONS.marked_All_Notification_As_Read_Failed

        @JvmField val TFA_Notification_Received: String = NOTIFICATIONS.TFA_Notification_Received

        @JvmField val Push_Notification_Registered: String = NOTIFICATIONS.push_Notification_Registered

        @JvmField val Push_Notification_Registration_Failed: String = NOTIFICATIONS.push_Notification_Registration_Failed

        @JvmField val Push_Notification_Unregistered: String = NOTIFICATIONS.push_Notification_Unregistered

        /**
         * The field spells UnRegistration while the source member is
         * push_Notification_Unregistration_Failed.
         */
        @JvmField val Push_Notification_UnRegistration_Failed: String = NOTIFICATIONS.push_Notification_Unregistration_Failed

        /**
         * From here on the names come from USER_ACTIONS. Sign-in and sign-out each have plain,
         * MSP_ and BU_ variants. Only the plain flow has failure names.
         */
        @JvmField val Sign_Up: String = USER_ACTIONS.sign_Up

        @JvmField val Sign_Out: String = USER_ACTIONS.sign_Out

        @JvmField val Sign_In: String = USER_ACTIONS.sign_In

        @JvmField val MSP_Sign_In: String = USER_ACTIONS.MSP_Sign_In

        @JvmField val BU_Sign_In: String = USER_ACTIONS.BU_Sign_In

        @JvmField val MSP_Sign_Out: String = USER_ACTIONS.MSP_Sign_Out

        @JvmField val BU_Sign_Out: String = USER_ACTIONS.BU_Sign_Out

        @JvmField val Sign_In_Failure: String = USER_ACTIONS.sign_In_Failure

        @JvmField val Sign_Out_Failure: String = USER_ACTIONS.sign_Out_Failure

        /**
         * The field uses MultiAccount but the source members are multiaccount_, MSP_Multiaccount_
         * and BU_Multiaccount_.
         */
        @JvmField val MultiAccount_Signed_In: String = USER_ACTIONS.multiaccount_Signed_In

        @JvmField val MSP_MultiAccount_Signed_In: String = USER_ACTIONS.MSP_Multiaccount_Signed_In

        @JvmField val BU_MultiAccount_Signed_In: String = USER_ACTIONS.BU_Multiaccount_Signed_In

        /**
         * The single CUSTOM_ROLE name.
         */
        @JvmField val Custom_Role_User: String = CUSTOM_ROLE.custom_Role_User

        /**
         * Subscription roles, role changes (Eval, Paid, Free transitions) and packs come from
         * three separate USER_SUBSCRIPTION_* groups.
         */
        @JvmField val Free_user: String = USER_SUBSCRIPTION_ROLE.free_user

        @JvmField val Paid_user: String = USER_SUBSCRIPTION_ROLE.paid_user

        @JvmField val Evaluation_user: String = USER_SUBSCRIPTION_ROLE.evaluation_user

        @JvmField val EvalToFree: String = USER_SUBSCRIPTION_CHANGE.evalToFree

        @JvmField val EvalToPaid: String = USER_SUBSCRIPTION_CHANGE.evalToPaid

        @JvmField val PaidToFree: String = USER_SUBSCRIPTION_CHANGE.paidToFree

        @JvmField val FreeToPaid: String = USER_SUBSCRIPTION_CHANGE.freeToPaid

        /**
         * The pack field names match their USER_SUBSCRIPTION_PACKS members exactly, including
         * case.
         */
        @JvmField val ENTERPRISE: String = USER_SUBSCRIPTION_PACKS.ENTERPRISE

        @JvmField val PRO: String = USER_SUBSCRIPTION_PACKS.PRO

        @JvmField val STARTER: String = USER_SUBSCRIPTION_PACKS.STARTER

        @JvmField val WEBUPTIME: String = USER_SUBSCRIPTION_PACKS.WEBUPTIME

        @JvmField val MSPFREEPACK: String = USER_SUBSCRIPTION_PACKS.MSPFREEPACK

        @JvmField val MSP: String = USER_SUBSCRIPTION_PACKS.MSP

        @JvmField val PROFESSIONAL: String = USER_SUBSCRIPTION_PACKS.PROFESSIONAL

        @JvmField val OTHERS: String = USER_SUBSCRIPTION_PACKS.OTHERS

        /**
         * From here on the names come from COUNTER_WIDGET. There is one Viewed_*_Monitor name per
         * status, plus added, deleted and refreshed.
         */
        @JvmField val Viewed_Up_Monitor: String = COUNTER_WIDGET.viewed_Up_Monitor

        @JvmField val Viewed_Down_Monitor: String = COUNTER_WIDGET.viewed_Down_Monitor

        @JvmField val Viewed_Critical_Monitor: String = COUNTER_WIDGET.viewed_Critical_Monitor

        @JvmField val Viewed_Trouble_Monitor: String = COUNTER_WIDGET.viewed_Trouble_Monitor

        @JvmField val Viewed_Maintenance_Monitor: String = COUNTER_WIDGET.viewed_Maintenance_Monitor

        @JvmField val Counter_Widget_Added: String = COUNTER_WIDGET.counter_Widget_Added

        @JvmField val Counter_Widget_Deleted: String = COUNTER_WIDGET.counter_Widget_Deleted

        @JvmField val Counter_Widget_Refreshed: String = COUNTER_WIDGET.counter_Widget_Refreshed

        /**
         * The MULTI_ACCOUNT names, separate from the MultiAccount_Signed_In names under
         * USER_ACTIONS.
         */
        @JvmField val Multi_Account_Added: String = MULTI_ACCOUNT.multi_Account_Added

        @JvmField val Multi_Account_Add_Account_Clicked: String = MULTI_ACCOUNT.multi_Account_Add_Account_Clicked

        @JvmField val Multi_Account_Manage_Accounts_Clicked: String = MULTI_ACCOUNT.multi_Account_Manage_Accounts_Clicked

        @JvmField val Multi_Account_Switched: String = MULTI_ACCOUNT.multi_Account_Switched

        @JvmField val Multi_Account_Removed: String = MULTI_ACCOUNT.multi_Account_Removed

        /**
         * From here on the names come from APM_INSIGHT. APM_Details_Page_Viewed_Settings reads
         * apm_Details_Viewed_Settings, so the field and source names differ.
         */
        @JvmField val APM_Details_Page_Viewed: String = APM_INSIGHT.APM_Details_Page_Viewed

        @JvmField val APM_Details_Filtered_Time: String = APM_INSIGHT.APM_Details_Filtered_Time

        @JvmField val APM_Details_Filtered_Instance: String = APM_INSIGHT.APM_Details_Filtered_Instance

        @JvmField val APM_Details_Transaction_List_Viewed: String = APM_INSIGHT.APM_Details_Transaction_List_Viewed

        @JvmField val APM_Details_Database_List_Viewed: String = APM_INSIGHT.APM_Details_Database_List_Viewed

        @JvmField val APM_Details_Traces_List_Viewed: String = APM_INSIGHT.APM_Details_Traces_List_Viewed

        @JvmField val APM_Details_Exceptions_List_Viewed: String = APM_INSIGHT.APM_Details_Exceptions_List_Viewed

        @JvmField val APM_Details_Errors_List_Viewed: String = APM_INSIGHT.APM_Details_Errors_List_Viewed

        @JvmField val APM_Details_Instances_List_Viewed: String = APM_INSIGHT.APM_Details_Instances_List_Viewed

        @JvmField val APM_Details_List_Sorted: String = APM_INSIGHT.APM_Details_List_Sorted

        @JvmField val APM_Details_List_Details_Viewed: String = APM_INSIGHT.APM_Details_List_Details_Viewed

        /**
         * The transaction sublist has four names (web, key, background, errors), one per sublist.
         */
        @JvmField val Apm_Transaction_Sublist_Web_Viewed: String = APM_INSIGHT.apm_Transaction_Sublist_Web_Viewed

        @JvmField val Apm_Transaction_Sublist_Key_Viewed: String = APM_INSIGHT.apm_Transaction_Sublist_Key_Viewed

        @JvmField val Apm_Transaction_Sublist_Background_Viewed: String = APM_INSIGHT.apm_Transaction_Sublist_Background_Viewed

        @JvmField val Apm_Transaction_Sublist_Errors_Viewed: String = APM_INSIGHT.apm_Transaction_Sublist_Errors_Viewed

        @JvmField val APM_Details_Page_Viewed_Settings: String = APM_INSIGHT.apm_Details_Viewed_Settings

        /**
         * From here on the names come from ALARM_FILTER. The field names copy the source's mixed
         * case. There are three unscoped names (open, acknowledge, category), then Last24Hrs_ and
         * Current_ pairs for each of them, then a bare Last24Hrs_Filtered and Current_Filtered.
         */
        @JvmField val open_alarms_filtered: String = ALARM_FILTER.open_alarms_filtered

        @JvmField val acknowledge_alarms_filtered: String = ALARM_FILTER.acknowledge_alarms_filtered

        @JvmField val category_filtered: String = ALARM_FILTER.category_filtered

        @JvmField val Last24Hrs_Alarms_filtered: String = ALARM_FILTER.last24Hrs_Alarms_filtered

        @JvmField val Current_Alarms_filtered: String = ALARM_FILTER.current_Alarms_filtered

        @JvmField val Last24Hrs_Open_Alarms_Filtered: String = ALARM_FILTER.last24Hrs_Open_Alarms_Filtered

        @JvmField val Current_Open_Alarms_Filtered: String = ALARM_FILTER.current_Open_Alarms_Filtered

        @JvmField val Last24Hrs_Acknowledge_Alarms_Filtered: String = ALARM_FILTER.last24Hrs_Acknowledge_Alarms_Filtered

        @JvmField val Current_Acknowledge_Alarms_Filtered: String = ALARM_FILTER.current_Acknowledge_Alarms_Filtered

        @JvmField val Last24Hrs_Category_Filtered: String = ALARM_FILTER.last24Hrs_Category_Filtered

        @JvmField val Current_Category_Filtered: String = ALARM_FILTER.current_Category_Filtered

        @JvmField val Last24Hrs_Filtered: String = ALARM_FILTER.last24Hrs_Filtered

        @JvmField val Current_Filtered: String = ALARM_FILTER.current_Filtered

        /**
         * From here on the names come from USER. The lower-case field prefixes match the source
         * member prefixes, one per domain, with Other_Domain_User as the remaining case. The role
         * names follow, including MSP_ and BU_ roles and Other_Users.
         */
        @JvmField val com_Domain_Users: String = USER.com_Domain_Users

        @JvmField val cn_Domain_Users: String = USER.cn_Domain_Users

        @JvmField val us_Domain_Users: String = USER.us_Domain_Users

        @JvmField val eu_Domain_Users: String = USER.eu_Domain_Users

        @JvmField val au_Domain_Users: String = USER.au_Domain_Users

        @JvmField val in_Domain_Users: String = USER.in_Domain_Users

        @JvmField val jp_Domain_Users: String = USER.jp_Domain_Users

        @JvmField val ca_Domain_Users: String = USER.ca_Domain_Users

        @JvmField val sa_Domain_Users: String = USER.sa_Domain_Users

        @JvmField val Super_Admin_Users: String = USER.super_Admin_Users

        @JvmField val Admin_Users: String = USER.admin_Users

        @JvmField val Operator_Users: String = USER.operator_Users

        @JvmField val Spokesperson_Users: String = USER.spokesperson_Users

        @JvmField val Read_Only_Users: String = USER.read_Only_Users

        @JvmField val MSP_Admin_Users: String = USER.MSP_Admin_Users

        @JvmField val MSP_Operator_Users: String = USER.MSP_Operator_Users

        @JvmField val BU_Admin_Users: String = USER.BU_Admin_Users

        @JvmField val BU_User_Users: String = USER.BU_User_Users

        @JvmField val Other_Users: String = USER.other_Users

        @JvmField val Other_Domain_User: String = USER.other_Domain_User

        /**
         * The three SSL names; the field and source names are identical.
         */
        @JvmField val SSL_Monitors_Detail_Viewed: String = SSL.SSL_Monitors_Detail_Viewed

        @JvmField val SSL_Monitors_Details_Viewed_Settings: String = SSL.SSL_Monitors_Details_Viewed_Settings

        @JvmField val SSL_Monitor_Details_Filtered_Time: String = SSL.SSL_Monitor_Details_Filtered_Time

        /**
         * From here on the names come from MONITOR_DETAILS. Monitors_Detail_Viewed reads
         * monitor_Details_Viewed, so the Kotlin name adds an s that the source does not have.
         */
        @JvmField val Monitors_Detail_Viewed: String = MONITOR_DETAILS.monitor_Details_Viewed

        @JvmField val Monitors_Detail_Tabs_Viewed: String = MONITOR_DETAILS.monitor_Details_Tabs_Viewed

        @JvmField val Monitors_Details_Viewed_Settings: String = MONITOR_DETAILS.monitor_Details_Viewed_Settings

        /**
         * Viewed_Monitor_Details_From_Notification (here, from MONITOR_DETAILS) and
         * Monitor_Details_Viewed_From_Notification (further down, from NAVIGATION) are different
         * constants. Check which group a caller expects before swapping one for the other.
         */
        @JvmField val Viewed_Monitor_Details_From_Notification: String = MONITOR_DETAILS.viewed_Monitor_Details_From_Notification

        @JvmField val Viewed_Monitor_Details_From_Notifications_Page: String = MONITOR_DETAILS.viewed_Monitor_Details_From_Notifications_Page

        @JvmField val Monitor_Details_Filtered_Time: String = MONITOR_DETAILS.monitor_Details_Filtered_Time

        @JvmField val Monitor_Details_Viewed_Outages: String = MONITOR_DETAILS.monitor_Details_Viewed_Outages

        @JvmField val Monitor_Details_Viewed_Summary: String = MONITOR_DETAILS.monitor_Details_Viewed_Summary

        @JvmField val Monitor_Details_Viewed_Tools: String = MONITOR_DETAILS.monitor_Details_Viewed_Tools

        @JvmField val Monitor_Details_Viewed_Performance_Report: String = MONITOR_DETAILS.monitor_Details_Viewed_Performance_Report

        @JvmField val Monitor_Details_Viewed_Inventory: String = MONITOR_DETAILS.monitor_Details_Viewed_Inventory

        @JvmField val Monitor_Details_Viewed_Log_Report: String = MONITOR_DETAILS.monitor_Details_Viewed_Log_Report

        @JvmField val Monitor_Details_Viewed_RCA: String = MONITOR_DETAILS.monitor_Details_Viewed_RCA

        @JvmField val Monitor_Details_Viewed_Resp_Time: String = MONITOR_DETAILS.monitor_Details_Viewed_Resp_Time

        @JvmField val Monitor_Details_Viewed_RespTimeLocations: String = MONITOR_DETAILS.monitor_Details_Viewed_RespTimeLocations

        @JvmField val Monitor_Details_Viewed_Widget_View_More_Action: String = MONITOR_DETAILS.monitor_Details_Viewed_Widget_View_More_Action

        /**
         * Viewed_Alarms_From_Shortcuts reads APP_SHORTCUTS.viewed_Alarms. The suffix keeps it
         * apart from the MENU_NAVIGATION and ALARMS members with the same source name.
         */
        @JvmField val Viewed_Alarms_From_Shortcuts: String = APP_SHORTCUTS.viewed_Alarms

        @JvmField val Viewed_Down_Monitors: String = APP_SHORTCUTS.viewed_Down_Monitors

        @JvmField val Viewed_Critical_Monitors: String = APP_SHORTCUTS.viewed_Critical_Monitors

        @JvmField val Viewed_Trouble_Monitors: String = APP_SHORTCUTS.viewed_Trouble_Monitors

        @JvmField val Created_shortcuts: String = APP_SHORTCUTS.created_shortcuts

        @JvmField val Deleted_Shortcuts: String = APP_SHORTCUTS.deleted_Shortcuts

        /**
         * Alarm and monitor shortcuts each have their own created and deleted names, in addition
         * to the general Created_shortcuts and Deleted_Shortcuts.
         */
        @JvmField val Alarm_ShortCut_Created: String = APP_SHORTCUTS.alarm_ShortCut_Created

        @JvmField val Alarm_ShortCut_Deleted: String = APP_SHORTCUTS.alarm_ShortCut_Deleted

        @JvmField val Monitor_ShortCut_Created: String = APP_SHORTCUTS.monitor_ShortCut_Created

        @JvmField val Monitor_ShortCut_Deleted: String = APP_SHORTCUTS.monitor_ShortCut_Deleted

        @JvmField val Viewed_Dynamic_Monitor_Shortcut: String = APP_SHORTCUTS.viewed_Dynamic_Monitor_Shortcut

        /**
         * Viewed_Alarms_Page reads ALARMS.viewed_Alarms. It is the third viewed_Alarms source
         * member in this companion.
         */
        @JvmField val Viewed_Alarms_Page: String = ALARMS.viewed_Alarms

        @JvmField val Viewed_Alarm_Details: String = ALARMS.viewed_Alarm_Details

        @JvmField val Alarm_Technician_Assigned: String = ALARMS.alarm_Technician_Assigned

        @JvmField val Reassigned_Alarms: String = ALARMS.reassigned_Alarms

        @JvmField val Alarm_Deleted: String = ALARMS.alarm_Deleted

        @JvmField val Picked_Alarms: String = ALARMS.picked_Alarms

        @JvmField val Unpicked_Alarm: String = ALARMS.unpicked_Alarm

        @JvmField val Alarm_Comment_Added: String = ALARMS.alarm_Comment_Added

        @JvmField val Alarm_Comment_Edited: String = ALARMS.alarm_Comment_Edited

        @JvmField val Alarm_Comment_Deleted: String = ALARMS.alarm_Comment_Deleted

        @JvmField val Marked_Alarm_As_Maintenance: String = ALARMS.marked_Alarm_As_Maintenance

        @JvmField val Viewed_Dns_Details: String = ALARMS.viewed_Dns_Details

        @JvmField val Viewed_Ping_Details: String = ALARMS.viewed_Ping_Details

        @JvmField val Viewed_Trace_Details: String = ALARMS.viewed_Trace_Details

        @JvmField val Alarm_Technician_Cleared: String = ALARMS.alarm_Technician_Cleared

        /**
         * Several alarm actions appear twice, once plain and once with _From_Details_Page, so list
         * and details-page actions are logged under different names.
         */
        @JvmField val Alarm_Deleted_From_Details_Page: String = ALARMS.alarm_Deleted_From_Details_Page

        @JvmField val Alarm_Technician_Assigned_From_Details_Page: String = ALARMS.alarm_Technician_Assigned_From_Details_Page

        @JvmField val Alarm_Technician_Cleared_From_Details_Page: String = ALARMS.alarm_Technician_Cleared_From_Details_Page

        @JvmField val Marked_Alarm_As_Maintenance_From_Details_Page: String = ALARMS.marked_Alarm_As_Maintenance_From_Details_Page

        @JvmField val Alarms_Viewed_Visited_By: String = ALARMS.alarms_Viewed_Visited_By

        @JvmField val Viewed_Alarm_Details_From_Notification: String = ALARMS.viewed_Alarm_Details_From_Notification

        @JvmField val Clicked_Assign_Technician_From_Notification: String = ALARMS.clicked_Assign_Technician_From_Notification

        @JvmField val Clicked_View_Alarms_From_Notification: String = ALARMS.clicked_View_Alarms_From_Notification

        /**
         * From here on the names come from DEEPLINKING. Many source members contain _List_Screen_
         * or _Web_Page_, which the Kotlin names drop. For example,
         * Viewed_Alarms_Screen_Via_DeepLinking reads viewed_Alarms_List_Screen_Via_DeepLinking.
         */
        @JvmField val Viewed_Alarms_Screen_Via_DeepLinking: String = DEEPLINKING.viewed_Alarms_List_Screen_Via_DeepLinking

        @JvmField val Viewed_Monitor_Details_Screen_Via_DeepLinking: String = DEEPLINKING.viewed_Monitor_Details_Screen_Via_DeepLinking

        @JvmField val Viewed_Monitor_Group_Details_Via_DeepLinking: String = DEEPLINKING.viewed_Monitor_Group_Details_Via_DeepLinking

        @JvmField val Viewed_Alarm_Details_Screen_Via_DeepLinking: String = DEEPLINKING.viewed_Alarm_Details_Screen_Via_DeepLinking

        @JvmField val Viewed_Dashboard_Details_Via_DeepLinking: String = DEEPLINKING.viewed_Dashboard_Details_Via_DeepLinking

        @JvmField val Viewed_Dashboard_Screen_Via_DeepLinking: String = DEEPLINKING.viewed_Dashboard_List_Screen_Via_DeepLinking

        @JvmField val Viewed_Monitors_Screen_Via_DeepLinking: String = DEEPLINKING.viewed_Monitors_List_Screen_Via_DeepLinking

        @JvmField val Viewed_Outages_Screen_Via_DeepLinking: String = DEEPLINKING.viewed_Outages_List_Screen_Via_DeepLinking

        @JvmField val Viewed_Monitor_Groups_Screen_Via_DeepLinking: String = DEEPLINKING.viewed_Monitor_Groups_Screen_Via_DeepLinking

        @JvmField val Viewed_Anomaly_Screen_Via_DeepLinking: String = DEEPLINKING.viewed_Anomaly_List_Screen_Via_DeepLinking

        @JvmField val Viewed_Sla_Screen_Via_DeepLinking: String = DEEPLINKING.viewed_Sla_List_Screen_Via_DeepLinking

        /**
         * This field reads scheduled_Maintenance_Web_Page_Via_DeepLinking, and the field on the
         * next line reads viewed_My_Account_Web_Page_Via_DeepLinking.
         */
        @JvmField val Scheduled_Maintenance_Via_DeepLinking: String = DEEPLINKING.scheduled_Maintenance_Web_Page_Via_DeepLinking

        @JvmField val Viewed_My_Account_Via_DeepLinking: String = DEEPLINKING.viewed_My_Account_Web_Page_Via_DeepLinking

        @JvmField val Viewed_Web_Page_Via_DeepLinking: String = DEEPLINKING.viewed_Web_Page_Via_DeepLinking

        @JvmField val Viewed_Web_Monitors_Via_DeepLinking: String = DEEPLINKING.viewed_Web_Monitors_Via_DeepLinking

        @JvmField val Viewed_Server_Monitors_Via_DeepLinking: String = DEEPLINKING.viewed_Server_Monitors_Via_DeepLinking

        @JvmField val Viewed_Apm_Monitors_Via_DeepLinking: String = DEEPLINKING.viewed_Apm_Monitors_Via_DeepLinking

        @JvmField val Viewed_Admin_Pages_Via_DeepLinking: String = DEEPLINKING.viewed_Admin_Pages_Via_DeepLinking

        /**
         * From here on the names come from NAVIGATION. Each Monitor_Details_Viewed_From_* name
         * marks one entry point into monitor details.
         */
        @JvmField val Clicked_Unsupported_Monitor: String = NAVIGATION.clicked_Unsupported_Monitor

        @JvmField val Monitor_Details_Viewed_From_Monitor_Page: String = NAVIGATION.monitor_Details_Viewed_From_Monitor_Page

        @JvmField val Monitor_Details_Viewed_From_Monitor_Types_Page: String = NAVIGATION.monitor_Details_Viewed_From_Monitor_Types_Page

        @JvmField val Monitor_Details_Viewed_From_Monitor_Groups_Page: String = NAVIGATION.monitor_Details_Viewed_From_Monitor_Groups_Page

        @JvmField val Monitor_Details_Viewed_From_Notification: String = NAVIGATION.monitor_Details_Viewed_From_Notification

        @JvmField val Monitor_Details_Viewed_From_Alarm: String = NAVIGATION.monitor_Details_Viewed_From_Alarm

        @JvmField val Monitor_Details_Viewed_From_Outage: String = NAVIGATION.monitor_Details_Viewed_From_Outage

        /**
         * From here on the names come from ANOMALY_DASHBOARD. The time presets mirror the outage
         * presets, from the last hour to the last 30 days.
         */
        @JvmField val Viewed_Anomalies: String = ANOMALY_DASHBOARD.viewed_Anomalies

        @JvmField val Anomaly_Filter_Values_Changed: String = ANOMALY_DASHBOARD.anomaly_Filter_Values_Changed

        @JvmField val Opened_Anomaly_Dashboard_From_Alarms: String = ANOMALY_DASHBOARD.opened_Anomaly_Dashboard_From_Alarms

        @JvmField val Opened_Anomaly_Dashboard_From_Monitors: String = ANOMALY_DASHBOARD.opened_Anomaly_Dashboard_From_Monitors

        @JvmField val Opened_Anomaly_Details_Screen: String = ANOMALY_DASHBOARD.opened_Anomaly_Details_Screen

        @JvmField val Anomaly_Dashboard_Filtered_Time: String = ANOMALY_DASHBOARD.anomaly_Dashboard_Filtered_Time

        @JvmField val Anomaly_Dashboard_Last_1_Hour_Filtered: String = ANOMALY_DASHBOARD.anomaly_Dashboard_Last_1_Hour_Filtered

        @JvmField val Anomaly_Dashboard_Last_6_Hours_Filtered: String = ANOMALY_DASHBOARD.anomaly_Dashboard_Last_6_Hours_Filtered

        @JvmField val Anomaly_Dashboard_Last_12_Hours_Filtered: String = ANOMALY_DASHBOARD.anomaly_Dashboard_Last_12_Hours_Filtered

        @JvmField val Anomaly_Dashboard_Last_24_Hours_Filtered: String = ANOMALY_DASHBOARD.anomaly_Dashboard_Last_24_Hours_Filtered

        @JvmField val Anomaly_Dashboard_Today_Filtered: String = ANOMALY_DASHBOARD.anomaly_Dashboard_Today_Filtered

        @JvmField val Anomaly_Dashboard_Yesterday_Filtered: String = ANOMALY_DASHBOARD.anomaly_Dashboard_Yesterday_Filtered

        @JvmField val Anomaly_Dashboard_This_Week_Filtered: String = ANOMALY_DASHBOARD.anomaly_Dashboard_This_Week_Filtered

        @JvmField val Anomaly_Dashboard_Last_Week_Filtered: String = ANOMALY_DASHBOARD.anomaly_Dashboard_Last_Week_Filtered

        /**
         * The field spells Last_7_days in lower case. The 30-day field below spells Days while its
         * source member spells days.
         */
        @JvmField val Anomaly_Dashboard_Last_7_days_Filtered: String = ANOMALY_DASHBOARD.anomaly_Dashboard_Last_7_days_Filtered

        @JvmField val Anomaly_Dashboard_This_Month_Filtered: String = ANOMALY_DASHBOARD.anomaly_Dashboard_This_Month_Filtered

        @JvmField val Anomaly_Dashboard_Last_Month_Filtered: String = ANOMALY_DASHBOARD.anomaly_Dashboard_Last_Month_Filtered

        @JvmField val Anomaly_Dashboard_Last_30_Days_Filtered: String = ANOMALY_DASHBOARD.anomaly_Dashboard_Last_30_days_Filtered

        /**
         * The three single-name groups MONITOR_GROUPS, MONITORS and MONITOR_TYPES. The _Page
         * suffix keeps these apart from the MENU_NAVIGATION fields with the same source member
         * names.
         */
        @JvmField val Viewed_Monitor_Groups_Page: String = MONITOR_GROUPS.viewed_Monitor_Groups

        @JvmField val Viewed_Monitors_Page: String = MONITORS.viewed_Monitors

        @JvmField val Viewed_Monitor_Types_Page: String = MONITOR_TYPES.viewed_Monitor_Types

        /**
         * The source members here are just approved and denied, so the TFA_ prefix exists only in
         * the field names.
         */
        @JvmField val TFA_Approved: String = TFA.approved

        @JvmField val TFA_Denied: String = TFA.denied

        /**
         * From here on the names come from MUTE_ALERT. Mute_Duration is the one duration name not
         * tied to a preset.
         */
        @JvmField val Unmute_Alerts_Action: String = MUTE_ALERT.unmute_Alerts_Action

        @JvmField val Extend_Mute_Alert_Action: String = MUTE_ALERT.extend_Mute_Alert_Action

        @JvmField val Mute_Type_All_Monitors: String = MUTE_ALERT.mute_Type_All_Monitors

        @JvmField val Mute_Type_Monitors: String = MUTE_ALERT.mute_Type_Monitors

        @JvmField val Mute_Type_Monitor_Groups: String = MUTE_ALERT.mute_Type_Monitor_Groups

        @JvmField val Viewed_Mute_Alert: String = MUTE_ALERT.viewed_Mute_Alert

        @JvmField val Mute_Duration: String = MUTE_ALERT.mute_Duration

        @JvmField val Mute_Alerts_Action: String = MUTE_ALERT.mute_Alerts_Action

        /**
         * These are eleven fixed mute durations, from 5 minutes to 1 day, each with its own name.
         * A duration outside this list has no constant here.
         */
        @JvmField val Mute_Alert_5_Mins_Mute_Duration: String = MUTE_ALERT.mute_Alert_5_Mins_Mute_Duration

        @JvmField val Mute_Alert_15_Mins_Mute_Duration: String = MUTE_ALERT.mute_Alert_15_Mins_Mute_Duration

        @JvmField val Mute_Alert_30_Mins_Mute_Duration: String = MUTE_ALERT.mute_Alert_30_Mins_Mute_Duration

        @JvmField val Mute_Alert_45_Mins_Mute_Duration: String = MUTE_ALERT.mute_Alert_45_Mins_Mute_Duration

        @JvmField val Mute_Alert_1_Hour_Mute_Duration: String = MUTE_ALERT.mute_Alert_1_Hour_Mute_Duration

        @JvmField val Mute_Alert_2_Hours_Mute_Duration: String = MUTE_ALERT.mute_Alert_2_Hours_Mute_Duration

        @JvmField val Mute_Alert_3_Hours_Mute_Duration: String = MUTE_ALERT.mute_Alert_3_Hours_Mute_Duration

        @JvmField val Mute_Alert_6_Hours_Mute_Duration: String = MUTE_ALERT.mute_Alert_6_Hours_Mute_Duration

        @JvmField val Mute_Alert_12_Hours_Mute_Duration: String = MUTE_ALERT.mute_Alert_12_Hours_Mute_Duration

        @JvmField val Mute_Alert_1_Day_Mute_Duration: String = MUTE_ALERT.mute_Alert_1_Day_Mute_Duration

        /**
         * From here on the names come from NOTIFICATION_SETTINGS. There is one
         * Opened_*_Status_Setting name per notification category.
         */
        @JvmField val Open_System_Settings: String = NOTIFICATION_SETTINGS.open_System_Settings

        @JvmField val Opened_Down_Status_Setting: String = NOTIFICATION_SETTINGS.opened_Down_Status_Setting

        @JvmField val Opened_Up_Status_Setting: String = NOTIFICATION_SETTINGS.opened_Up_Status_Setting

        @JvmField val Opened_Critical_Status_Setting: String = NOTIFICATION_SETTINGS.opened_Critical_Status_Setting

        @JvmField val Opened_Trouble_Status_Setting: String = NOTIFICATION_SETTINGS.opened_Trouble_Status_Setting

        /**
         * The field says Status_Setting but the source member is opened_Tfa_Setting, without
         * Status.
         */
        @JvmField val Opened_Tfa_Status_Setting: String = NOTIFICATION_SETTINGS.opened_Tfa_Setting

        @JvmField val Opened_Others_Status_Setting: String = NOTIFICATION_SETTINGS.opened_Others_Status_Setting

        @JvmField val Viewed_From_Settings: String = NOTIFICATION_SETTINGS.viewed_From_Settings

        @JvmField val Viewed_From_Notifications: String = NOTIFICATION_SETTINGS.viewed_From_Notifications

        @JvmField val Viewed_From_Alarms_Notification_List: String = NOTIFICATION_SETTINGS.viewed_From_Alarms_Notification_List

        /**
         * From here on the names come from ONEXONE_WIDGET. There is a created name and a viewed
         * name per status, plus a general created name and a deleted name.
         */
        @JvmField val OnexOne_Widget_Created: String = ONEXONE_WIDGET.onexOne_Widget_Created

        @JvmField val OnexOne_Down_Widget_Created: String = ONEXONE_WIDGET.onexOne_Down_Widget_Created

        @JvmField val OnexOne_Critical_Widget_Created: String = ONEXONE_WIDGET.onexOne_Critical_Widget_Created

        @JvmField val OnexOne_Trouble_Widget_Created: String = ONEXONE_WIDGET.onexOne_Trouble_Widget_Created

        @JvmField val OnexOne_Maintenance_Widget_Created: String = ONEXONE_WIDGET.onexOne_Maintenance_Widget_Created

        @JvmField val OnexOne_Up_Widget_Created: String = ONEXONE_WIDGET.onexOne_Up_Widget_Created

        /**
         * Each OnexOne_*_Widget_Viewed field reads an onexOne_*_List_Viewed member. The field
         * names say Widget where the source says List.
         */
        @JvmField val OnexOne_Down_Widget_Viewed: String = ONEXONE_WIDGET.onexOne_Down_List_Viewed

        @JvmField val OnexOne_Critical_Widget_Viewed: String = ONEXONE_WIDGET.onexOne_Critical_List_Viewed

        @JvmField val OnexOne_Maintenance_Widget_Viewed: String = ONEXONE_WIDGET.onexOne_Maintenance_List_Viewed

        @JvmField val OnexOne_Trouble_Widget_Viewed: String = ONEXONE_WIDGET.onexOne_Trouble_List_Viewed

        @JvmField val OnexOne_Up_Widget_Viewed: String = ONEXONE_WIDGET.onexOne_Up_List_Viewed

        @JvmField val OnexOne_Widget_Deleted: String = ONEXONE_WIDGET.onexOne_Widget_Deleted

        /**
         * The three TEST_TRIGGER_ALERT names cover the page view and the success and failure
         * results.
         */
        @JvmField val Test_Trigger_Alert_Page_Viewed: String = TEST_TRIGGER_ALERT.test_Trigger_Alert_Page_Viewed

        @JvmField val Test_Alert_Trigger_Success: String = TEST_TRIGGER_ALERT.test_Alert_Trigger_Success

        @JvmField val Test_Alert_Trigger_Failed: String = TEST_TRIGGER_ALERT.test_Alert_Trigger_Failed

        /**
         * From here on the names come from TAB_CONFIG. There is one name per main tab, one per
         * sub-tab, and one per role that changed the tab order.
         */
        @JvmField val MORE_Viewed_Tab_Customization_Page: String = TAB_CONFIG.MORE_Viewed_Tab_Customization_Page

        @JvmField val Tab_Order_Saved: String = TAB_CONFIG.tab_Order_Saved

        @JvmField val Tab_Alarms_Selected_As_Main_Tab: String = TAB_CONFIG.tab_Alarms_Selected_As_Main_Tab

        @JvmField val Tab_Monitors_Selected_As_Main_Tab: String = TAB_CONFIG.tab_Monitors_Selected_As_Main_Tab

        @JvmField val Tab_Reports_Selected_As_Main_Tab: String = TAB_CONFIG.tab_Reports_Selected_As_Main_Tab

        @JvmField val Tab_Admin_Selected_As_Main_Tab: String = TAB_CONFIG.tab_Admin_Selected_As_Main_Tab

        @JvmField val Tab_Alarm_SubTab_Selected: String = TAB_CONFIG.tab_Alarm_SubTab_Selected

        @JvmField val Tab_Anomaly_SubTab_Selected: String = TAB_CONFIG.tab_Anomaly_SubTab_Selected

        @JvmField val Tab_Monitor_Type_SubTab_Selected: String = TAB_CONFIG.tab_Monitor_Type_SubTab_Selected

        @JvmField val Tab_Monitor_Group_SubTab_Selected: String = TAB_CONFIG.tab_Monitor_Group_SubTab_Selected

        @JvmField val Tab_Monitor_SubTab_Selected: String = TAB_CONFIG.tab_Monitor_SubTab_Selected

        @JvmField val Tab_Outages_SubTab_Selected: String = TAB_CONFIG.tab_Outages_SubTab_Selected

        @JvmField val Tab_SLA_SubTab_Selected: String = TAB_CONFIG.tab_SLA_SubTab_Selected

        @JvmField val Tab_Order_Changed_By_Super_Admin: String = TAB_CONFIG.tab_Order_Changed_By_Super_Admin

        @JvmField val Tab_Order_Changed_By_Admin: String = TAB_CONFIG.tab_Order_Changed_By_Admin

        @JvmField val Tab_Order_Changed_By_Operator: String = TAB_CONFIG.tab_Order_Changed_By_Operator

        @JvmField val Tab_Order_Changed_By_MSP: String = TAB_CONFIG.tab_Order_Changed_By_MSP

        @JvmField val Tab_Order_Changed_By_BU: String = TAB_CONFIG.tab_Order_Changed_By_BU

        @JvmField val Tab_Order_Changed_By_Others: String = TAB_CONFIG.tab_Order_Changed_By_Others

        /**
         * From here on the names come from CLIQ_ACTION. The first field name repeats its source
         * member's spelling exactly, so it must stay in step with that member.
         */
        @JvmField val Cliq_Scope_Enhacement_Enable_Button_Clicked: String = CLIQ_ACTION.cliq_Scope_Enhacement_Enable_Button_Clicked

        @JvmField val User_Not_Have_Permission_To_This_Chat_Error: String = CLIQ_ACTION.user_Not_Have_Permission_To_This_Chat_Error

        @JvmField val Cliq_Action_For_Operations_Chat: String = CLIQ_ACTION.cliq_Action_For_Operations_Chat

        @JvmField val Opened_Operations_Chat_From_Alarms: String = CLIQ_ACTION.opened_Operations_Chat_From_Alarms

        @JvmField val Opened_Chat_From_Monitor_Details: String = CLIQ_ACTION.opened_Chat_From_Monitor_Details

        @JvmField val Opened_Chat_From_Alarm_Details: String = CLIQ_ACTION.opened_Chat_From_Alarm_Details

        @JvmField val Cliq_Action_From_Monitor_Details: String = CLIQ_ACTION.cliq_Action_From_Monitor_Details

        @JvmField val Cliq_Action_From_Alarm_Details: String = CLIQ_ACTION.cliq_Action_From_Alarm_Details

        @JvmField val Opened_Chat_From_Monitor_Group: String = CLIQ_ACTION.opened_Chat_From_Monitor_Group

        @JvmField val Cliq_Action_From_Monitor_Group_Details: String = CLIQ_ACTION.cliq_Action_From_Monitor_Group_Details

        /**
         * Status_Iq_Page_Viewed reads StatusIQ.statusPageViewed, so the field and source names
         * differ.
         */
        @JvmField val Status_Iq_Page_Viewed: String = StatusIQ.statusPageViewed

        /**
         * The ZIA names are split into two runs, with TRY_DEMO and DEBUG_NOTIFICATION between
         * them. Every ZIA_ field reads from the ZIA group no matter where it sits.
         */
        @JvmField val ZIA_chat_button_clicked: String = ZIA.ZIA_chat_button_clicked

        /**
         * The two TRY_DEMO names, one for entering the demo and one for leaving it.
         */
        @JvmField val try_demo_clicked: String = TRY_DEMO.try_demo_clicked

        @JvmField val exit_demo_clicked: String = TRY_DEMO.exit_demo_clicked

        /**
         * From here on the names come from DEBUG_NOTIFICATION, covering the clicks and outcomes in
         * that flow.
         */
        @JvmField val Debug_Notification_Clicked: String = DEBUG_NOTIFICATION.debug_Notification_Clicked

        @JvmField val Debug_Notification_Solved_Trigger_clicked: String = DEBUG_NOTIFICATION.debug_Notification_Solved_Trigger_clicked

        @JvmField val Debug_Notification_Solved_cancel_clicked: String = DEBUG_NOTIFICATION.debug_Notification_Solved_cancel_clicked

        @JvmField val Debug_Notification_issue_send_clicked: String = DEBUG_NOTIFICATION.debug_Notification_issue_send_clicked

        @JvmField val Debug_Notification_issue_cancel_clicked: String = DEBUG_NOTIFICATION.debug_Notification_issue_cancel_clicked

        @JvmField val Debug_Notification_Notification_on_clicked: String = DEBUG_NOTIFICATION.debug_Notification_Notification_on_clicked

        @JvmField val Debug_Notification_Notification_off_Cancel_clicked: String = DEBUG_NOTIFICATION.debug_Notification_Notification_off_Cancel_clicked

        @JvmField val Debug_Notification_Issue_Resolved: String = DEBUG_NOTIFICATION.debug_Notification_Issue_Resolved

        @JvmField val Debug_Notification_Issue_Founded: String = DEBUG_NOTIFICATION.debug_Notification_Issue_Founded

        /**
         * This is the second run of ZIA names: chat, feedback, history tabs, approvals, the
         * autonomous chat, and the approvals prompt and banner.
         */
        @JvmField val ZIA_chat_message_sent: String = ZIA.ZIA_chat_message_sent

        @JvmField val ZIA_chat_voice_message_sent: String = ZIA.ZIA_chat_voice_message_sent

        @JvmField val ZIA_chat_model_changed: String = ZIA.ZIA_chat_model_changed

        @JvmField val ZIA_integrate_zia_button_clicked: String = ZIA.ZIA_integrate_zia_button_clicked

        @JvmField val ZIA_viewed_get_started_page: String = ZIA.ZIA_viewed_get_started_page

        @JvmField val ZIA_suggestion_message_clicked: String = ZIA.ZIA_suggestion_message_clicked

        @JvmField val ZIA_feedback_thumbs_up: String = ZIA.ZIA_feedback_thumbs_up

        @JvmField val ZIA_feedback_thumbs_down: String = ZIA.ZIA_feedback_thumbs_down

        @JvmField val ZIA_feedback_text_to_speech: String = ZIA.ZIA_feedback_text_to_speech

        @JvmField val ZIA_feedback_copy_text: String = ZIA.ZIA_feedback_copy_text

        @JvmField val ZIA_feedback_send_clicked: String = ZIA.ZIA_feedback_send_clicked

        @JvmField val ZIA_feedback_sent: String = ZIA.ZIA_feedback_sent

        @JvmField val ZIA_analysis_details_clicked: String = ZIA.ZIA_analysis_details_clicked

        @JvmField val ZIA_history_button_clicked: String = ZIA.ZIA_history_button_clicked

        @JvmField val ZIA_agent_selected: String = ZIA.ZIA_agent_selected

        @JvmField val ZIA_slash_agent_selected: String = ZIA.ZIA_slash_agent_selected

        @JvmField val ZIA_history_chat_opened: String = ZIA.ZIA_history_chat_opened

        @JvmField val ZIA_history_user_tab_selected: String = ZIA.ZIA_history_user_tab_selected

        @JvmField val ZIA_history_autonomous_tab_selected: String = ZIA.ZIA_history_autonomous_tab_selected

        @JvmField val ZIA_history_approvals_tab_selected: String = ZIA.ZIA_history_approvals_tab_selected

        @JvmField val ZIA_history_searched: String = ZIA.ZIA_history_searched

        @JvmField val ZIA_approval_approved: String = ZIA.ZIA_approval_approved

        @JvmField val ZIA_approval_dismissed: String = ZIA.ZIA_approval_dismissed

        @JvmField val ZIA_approval_unlock_failed: String = ZIA.ZIA_approval_unlock_failed

        @JvmField val ZIA_autonomous_chat_opened: String = ZIA.ZIA_autonomous_chat_opened

        @JvmField val ZIA_autonomous_message_sent: String = ZIA.ZIA_autonomous_message_sent

        @JvmField val ZIA_approvals_prompt_shown: String = ZIA.ZIA_approvals_prompt_shown

        @JvmField val ZIA_approvals_prompt_review_clicked: String = ZIA.ZIA_approvals_prompt_review_clicked

        @JvmField val ZIA_approvals_prompt_cancelled: String = ZIA.ZIA_approvals_prompt_cancelled

        @JvmField val ZIA_approvals_banner_review_clicked: String = ZIA.ZIA_approvals_banner_review_clicked

        @JvmField val ZIA_approvals_banner_closed: String = ZIA.ZIA_approvals_banner_closed

        /**
         * From here on the names come from Track_Alarm. The four durations are 15 and 30 minutes,
         * 1 hour and 2 hours. The source members are all lower case while the fields use
         * capitalised words.
         */
        @JvmField val Track_15_Minutes: String = Track_Alarm.track_15_minutes

        @JvmField val Track_30_Minutes: String = Track_Alarm.track_30_minutes

        @JvmField val Track_1_Hour: String = Track_Alarm.track_1_hour

        @JvmField val Track_2_Hours: String = Track_Alarm.track_2_hours

        @JvmField val Track_Comment_Added: String = Track_Alarm.track_comment_added

        @JvmField val Track_Assign: String = Track_Alarm.track_assign

        @JvmField val Track_Alarm_Details: String = Track_Alarm.track_alarm_details

        @JvmField val Track_Stop: String = Track_Alarm.track_stop

        @JvmField val Track_ReTrack: String = Track_Alarm.track_reTrack

        @JvmField val Track_Close: String = Track_Alarm.track_close

        /**
         * This block runs after every field initializer above it, once per class load. It does not
         * read any of the event-name fields, so their values do not depend on it.
         */
        init {
            // The call to ApplicationClass.getInstance() happens inside class initialization, so
            // the first read of any event name triggers it. If this line throws, class
            // initialization fails and every later use of AppticsEventDetails fails with it, not
            // just this field.
            zPreferenceUtils = ZPreferenceUtils(ApplicationClass.getInstance())
        }
    }

}
