/*
 * Defines the app's analytics event names as string constants on a singleton object and forwards
 * them to the Apptics analytics library through AppticsEvents.addEvent. A caller passes one of
 * these names to one of two sendEventToApptics overloads. Each overload compares the name against
 * its own fixed list and swaps it for a member of a ZAEvents group or, for some names, passes the
 * constant's own value on. The map-taking overload turns property values into strings and hands
 * them to the private sendEvent, which adds a Free or Paid user_type when a plan name is stored
 * and sends both; the one-argument path sends the name alone. Both paths read preferences through
 * one shared ZPreferenceUtils and send nothing when isZohoTestAccount is true, and a name an
 * overload does not list is only written to the error log.
 */
package com.adventnet.webmon.android.util

import android.util.Log
import com.adventnet.webmon.android.ApplicationClass
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents.ACTIONS
import com.zoho.apptics.analytics.ZAEvents.ALARMS
import com.zoho.apptics.analytics.ZAEvents.ANOMALY_DASHBOARD
import com.zoho.apptics.analytics.ZAEvents.API_ERROR
import com.zoho.apptics.analytics.ZAEvents.APM_INSIGHT
import com.zoho.apptics.analytics.ZAEvents.MONITOR_DETAILS
import com.zoho.apptics.analytics.ZAEvents.MUTE_ALERT
import com.zoho.apptics.analytics.ZAEvents.NAVIGATION
import com.zoho.apptics.analytics.ZAEvents.NOTIFICATIONS
import com.zoho.apptics.analytics.ZAEvents.OUTAGES
import com.zoho.apptics.analytics.ZAEvents.PROBLEMS
import com.zoho.apptics.analytics.ZAEvents.SERVER_MONITOR
import com.zoho.apptics.analytics.ZAEvents.SLA
import com.zoho.apptics.analytics.ZAEvents.SSL
import com.zoho.apptics.analytics.ZAEvents.USER
import com.zoho.apptics.analytics.ZAEvents.USER_ACTIONS
import com.zoho.apptics.analytics.ZAEvents.WEB_MONITOR
import java.util.HashMap
import java.util.Objects
import com.zoho.apptics.analytics.ZAEvents.ADMIN
import com.zoho.apptics.analytics.ZAEvents.ALARM_FILTER
import com.zoho.apptics.analytics.ZAEvents.ALARM_WIDGET
import com.zoho.apptics.analytics.ZAEvents.APP_SHORTCUTS
import com.zoho.apptics.analytics.ZAEvents.CLIQ_ACTION
import com.zoho.apptics.analytics.ZAEvents.COUNTER_WIDGET
import com.zoho.apptics.analytics.ZAEvents.CUSTOM_DASHBOARD
import com.zoho.apptics.analytics.ZAEvents.CUSTOM_ROLE
import com.zoho.apptics.analytics.ZAEvents.DEBUG_NOTIFICATION
import com.zoho.apptics.analytics.ZAEvents.DEEPLINKING
import com.zoho.apptics.analytics.ZAEvents.MENU_NAVIGATION
import com.zoho.apptics.analytics.ZAEvents.MONITORS
import com.zoho.apptics.analytics.ZAEvents.MONITOR_GROUPS
import com.zoho.apptics.analytics.ZAEvents.MONITOR_TYPES
import com.zoho.apptics.analytics.ZAEvents.MSP_BU
import com.zoho.apptics.analytics.ZAEvents.MULTI_ACCOUNT
import com.zoho.apptics.analytics.ZAEvents.NEWSLETTER
import com.zoho.apptics.analytics.ZAEvents.NOTIFICATION_SETTINGS
import com.zoho.apptics.analytics.ZAEvents.ONEXONE_WIDGET
import com.zoho.apptics.analytics.ZAEvents.SETTINGS
import com.zoho.apptics.analytics.ZAEvents.StatusIQ
import com.zoho.apptics.analytics.ZAEvents.TAB_CONFIG
import com.zoho.apptics.analytics.ZAEvents.TEST_TRIGGER_ALERT
import com.zoho.apptics.analytics.ZAEvents.TFA
import com.zoho.apptics.analytics.ZAEvents.TRY_DEMO
import com.zoho.apptics.analytics.ZAEvents.Track_Alarm
import com.zoho.apptics.analytics.ZAEvents.USER_SUBSCRIPTION_CHANGE
import com.zoho.apptics.analytics.ZAEvents.USER_SUBSCRIPTION_PACKS
import com.zoho.apptics.analytics.ZAEvents.USER_SUBSCRIPTION_ROLE
import com.zoho.apptics.analytics.ZAEvents.ZIA

// Constant names of the analytics events sent by the app.
object AppticsEventDetails {

        // Plan flags SettingsViewModel.writeUserPlanEventsToApptics reads from the server.
        var isFreePlan = false
        /**
         * isFreePlan and this flag are plain vars on a singleton object, so there is one value per
         * process, shared by every caller and thread, and it is false until something assigns it.
         */
        var isUpgradedEssentials = false

        // MAIN PAGES: Analytics for Main View pages.

        //Common Actions
        const val Clicked_Refresh = "Clicked_Refresh"
        /**
         * The one-argument sendEventToApptics sends this as ALARM_WIDGET.Clicked_Assign, whereas
         * Clicked_Refresh just above is handed to sendEvent as its own string rather than through
         * ALARM_WIDGET.
         */
        const val Clicked_Assign = "Clicked_Assign"
        /**
         * Routed to ALARM_WIDGET.Clicked_View_More_Alarm by the one-argument overload; the
         * map-taking overload has no branch for it, so a call with properties only reaches its
         * error-log fallback.
         */
        const val Clicked_View_More_Alarm = "Clicked_View_More_Alarm"
        /**
         * Maps to ALARM_WIDGET.Clicked_Individual_Alarm. Names are matched by exact,
         * case-sensitive String equality, so the branch fires only when a caller passes this
         * constant or its exact value.
         */
        const val Clicked_Individual_Alarm = "Clicked_Individual_Alarm"
        


        //  ALARM Page
        const val Alarm_Widget_Added = "Added_Alarm_Widget"
        /**
         * As with Alarm_Widget_Added, the value puts the verb first while the identifier does not.
         * Dispatch compares the value, so the literal "Alarm_Widget_Deleted" would fall through to
         * the log. It maps to ALARM_WIDGET.Alarm_Widget_Deleted.
         */
        const val Alarm_Widget_Deleted = "Deleted_Alarm_Widget"

        /**
         * The one-argument overload passes this constant itself to sendEvent, so
         * AppticsEvents.addEvent receives "Added_Resizable_Widget". Changing the value changes the
         * reported event name.
         */
        const val Resizable_Widget_Added = "Added_Resizable_Widget"
        /**
         * Also sent under its own value, "Deleted_Resizable_Widget", with no ZAEvents member in
         * between.
         */
        const val Resizable_Widget_Deleted = "Deleted_Resizable_Widget"

        /**
         * This name and each Resizable_Widget_* name down to Resizable_Widget_Anomaly_Clicked are
         * handed to sendEvent as their own strings. Editing any of these values therefore changes
         * the name the library receives.
         */
        const val Resizable_Widget_Refreshed = "Resizable_Widget_Refreshed"
        const val Resizable_Widget_Alarm_Clicked = "Resizable_Widget_Alarm_Clicked"
        const val Resizable_Widget_Assign_Clicked = "Resizable_Widget_Assign_Clicked"
        /**
         * None of the Resizable_Widget_* names has a branch in the map-taking sendEventToApptics;
         * passed there with properties, they are only logged.
         */
        const val Resizable_Widget_Down_Clicked = "Resizable_Widget_Down_Clicked"
        const val Resizable_Widget_Critical_Clicked = "Resizable_Widget_Critical_Clicked"
        const val Resizable_Widget_Trouble_Clicked = "Resizable_Widget_Trouble_Clicked"
        const val Resizable_Widget_Up_Clicked = "Resizable_Widget_Up_Clicked"
        const val Resizable_Widget_Maintenance_Clicked = "Resizable_Widget_Maintenance_Clicked"
        
  
  
        /**
         * Handled the same way as the status clicks above: the one-argument overload passes the
         * constant's value straight to sendEvent.
         */
        const val Resizable_Widget_Monitors_Clicked = "Resizable_Widget_Monitors_Clicked"
        const val Resizable_Widget_Alarms_Clicked = "Resizable_Widget_Alarms_Clicked"
        const val Resizable_Widget_Problems_Clicked = "Resizable_Widget_Problems_Clicked"
        const val Resizable_Widget_Dashboards_Clicked = "Resizable_Widget_Dashboards_Clicked"
        const val Resizable_Widget_Outages_Clicked = "Resizable_Widget_Outages_Clicked"
        const val Resizable_Widget_Anomaly_Clicked = "Resizable_Widget_Anomaly_Clicked"



      //  PROBLEMS Page

        const val Viewed_Problems = "Viewed_Problems"
        /**
         * Sent as PROBLEMS.Viewed_My_Problems by the one-argument overload only; like
         * Viewed_Problems above it, it has no branch in the map-taking overload.
         */
        const val Viewed_My_Problems = "Viewed_My_Problems"
        const val Viewed_Problem_Details = "Viewed_Problem_Details"
        /**
         * The problem page and tab views from Viewed_Problem_Details to Viewed_UpDownStream_Tab
         * each map to the PROBLEMS member of the same name, through the one-argument overload
         * only.
         */
        const val Viewed_Problem_Overview = "Viewed_Problem_Overview"
        const val Viewed_RCA_Tab = "Viewed_RCA_Tab"
        const val Viewed_Event_Analysis_Tab = "Viewed_Event_Analysis_Tab"
        const val Viewed_Summary_Tab = "Viewed_Summary_Tab"
        const val Viewed_UpDownStream_Tab = "Viewed_UpDownStream_Tab"
        /**
         * Maps to PROBLEMS.Current_Problems_Filtered through the one-argument overload. The
         * Priority, Status, Environment and SmartGroup variants below take a different route.
         */
        const val Current_Problems_Filtered = "Current_Problems_Filtered"
        const val Last24Hrs_Problems_Filtered = "Last24Hrs_Problems_Filtered"
        /**
         * The Current_ and Last24Hrs_ names map to separate PROBLEMS members, and both *_Applied
         * names are recognised only by the one-argument overload.
         */
        const val Current_Problems_Applied = "Current_Problems_Applied"
        const val Last24Hrs_Problems_Applied = "Last24Hrs_Problems_Applied"
        /**
         * Recognised only by the map-taking sendEventToApptics, and that branch calls the
         * one-argument sendEvent, so the properties passed in are converted but not sent. Passed
         * to the one-argument sendEventToApptics, this name reaches the final else and is only
         * logged.
         */
        const val Current_Problems_Priority_Filtered = "Current_Problems_Priority_Filtered"
        /**
         * Same route as Current_Problems_Priority_Filtered: only the map-taking overload has a
         * branch, and it forwards the PROBLEMS member without properties.
         */
        const val Last24Hrs_Problems_Priority_Filtered = "Last24Hrs_Problems_Priority_Filtered"
        const val Current_Problems_Status_Filtered = "Current_Problems_Status_Filtered"
        const val Last24Hrs_Problems_Status_Filtered = "Last24Hrs_Problems_Status_Filtered"
        const val Current_Problems_Environment_Filtered = "Current_Problems_Environment_Filtered"
        const val Last24Hrs_Problems_Environment_Filtered = "Last24Hrs_Problems_Environment_Filtered"
        /**
         * The Status, Environment and SmartGroup pairs follow the same rule. To get one of them
         * sent, call the two-argument overload even with an empty map; that call gives addEvent
         * the bare PROBLEMS member name.
         */
        const val Current_Problems_SmartGroup_Filtered = "Current_Problems_SmartGroup_Filtered"
        const val Last24Hrs_Problems_SmartGroup_Filtered = "Last24Hrs_Problems_SmartGroup_Filtered"
        /**
         * Like the filter names above, handled only in the map-taking overload, which sends
         * PROBLEMS.RCA_Causal_Path_Selected without its properties. The other two RCA_Causal_Path
         * names are handled only by the one-argument overload.
         */
        const val RCA_Causal_Path_Selected = "RCA_Causal_Path_Selected"
        const val RCA_Causal_Path_Sheet_Opened = "RCA_Causal_Path_Sheet_Opened"
        const val RCA_Causal_Path_Monitor_Opened = "RCA_Causal_Path_Monitor_Opened"
        const val Viewed_Event_Details = "Viewed_Event_Details"
        /**
         * Another name only the map-taking overload lists; its branch leaves out the properties
         * and sends PROBLEMS.Event_Stats_Filter_Applied by itself.
         */
        const val Event_Stats_Filter_Applied = "Event_Stats_Filter_Applied"
        /**
         * Viewed_Problem_Notes, the three Problem_Note_* names and Viewed_Problem_Activities map
         * to PROBLEMS members of the same name in the one-argument overload.
         */
        const val Viewed_Problem_Notes = "Viewed_Problem_Notes"
        const val Assign_Technician_Problem = "Assign_Technician_Problem"
        const val Problem_Note_Added = "Problem_Note_Added"
        const val Problem_Note_Edited = "Problem_Note_Edited"
        const val Problem_Note_Deleted = "Problem_Note_Deleted"
        const val Viewed_Problem_Activities = "Viewed_Problem_Activities"
        /**
         * Listed in both overloads. With a map, the properties plus user_type go to
         * PROBLEMS.Problem_Technician_Assigned; without one, only the name is sent.
         */
        const val Problem_Technician_Assigned = "Problem_Technician_Assigned"
        /**
         * Takes the same two routes as Problem_Technician_Assigned and ends at
         * PROBLEMS.Problem_Technician_Unassigned.
         */
        const val Problem_Technician_Unassigned = "Problem_Technician_Unassigned"
        /**
         * Maps to PROBLEMS.Viewed_Node_List; Related_Problem_Opened below goes the same way. Both
         * work through the one-argument overload only.
         */
        const val Viewed_Node_List = "Viewed_Node_List"
        const val Related_Problem_Opened = "Related_Problem_Opened"

  // EXTREMES : Menu options
        const val Viewed_Monitors = "Viewed_Monitors"
        /**
         * The menu entries from here through Viewed_Check_Website each go to the MENU_NAVIGATION
         * member of the same name, except Viewed_Scheduled_Maintenance.
         */
        const val Viewed_Monitor_Types = "Viewed_Monitor_Types"
        const val Viewed_Monitor_Groups = "Viewed_Monitor_Groups"
        const val Viewed_Custom_Dashboards = "Viewed_Custom_Dashboards"
        const val Viewed_Notifications_List = "Viewed_Notifications_List"
        const val Viewed_Quick_Add_Monitors = "Viewed_Quick_Add_Monitors"
        /**
         * The MENU_NAVIGATION member it maps to is spelled Viewed_Schedule_Maintenance, so the
         * library receives that member rather than this value.
         */
        const val Viewed_Scheduled_Maintenance = "Viewed_Scheduled_Maintenance"
        /**
         * Goes to MENU_NAVIGATION.Viewed_Outages. Viewed_Outages_Page is the name that maps to
         * OUTAGES.Viewed_Outages.
         */
        const val Viewed_Outages = "Viewed_Outages"
        const val Viewed_SLA = "Viewed_SLA"
        /**
         * Three different names end up as a Viewed_Alarms member: this one under MENU_NAVIGATION,
         * Viewed_Alarms_Page under ALARMS and Viewed_Alarms_From_Shortcuts under APP_SHORTCUTS.
         */
        const val Viewed_Alarms = "Viewed_Alarms"
        /**
         * Maps to MENU_NAVIGATION.Viewed_Anomaly_Dashboard, whereas Viewed_Anomalies further down
         * goes to ANOMALY_DASHBOARD.
         */
        const val Viewed_Anomaly_Dashboard = "Viewed_Anomaly_Dashboard"
        const val Viewed_Newsletter = "Viewed_Newsletter"
        /**
         * Maps to MENU_NAVIGATION.Viewed_Settings, while Viewed_Settings_From_Dashboard goes to
         * MSP_BU.
         */
        const val Viewed_Settings = "Viewed_Settings"
        /**
         * Maps to MENU_NAVIGATION.Viewed_Feedback; the separate Viewed_Feedback_Screen name goes
         * to SETTINGS.
         */
        const val Viewed_Feedback = "Viewed_Feedback"
        const val Viewed_Check_Website = "Viewed_Check_Website"

     /**
      * The Viewed_Admin_* names in this block go to MENU_NAVIGATION members of the same name. The
      * admin names without the Admin_ part, declared after Viewed_Admin_Pages, go to ADMIN.
      */
     const val Viewed_Admin_Inventory_Monitors = "Viewed_Admin_Inventory_Monitors"
        const val Viewed_Admin_Inventory_Monitor_Groups = "Viewed_Admin_Inventory_Monitor_Groups"
        /**
         * The ADMIN group has a parallel pair without the Admin_ part (Viewed_User_Management_User
         * and Viewed_User_Management_User_Groups), so the constant chosen decides which group is
         * reported.
         */
        const val Viewed_Admin_User_Management_User = "Viewed_Admin_User_Management_User"
        const val Viewed_Admin_User_Management_User_Groups = "Viewed_Admin_User_Management_User_Groups"
        const val Viewed_Admin_Conf_Prof_Location_Profiles = "Viewed_Admin_Conf_Prof_Location_Profiles"
        const val Viewed_Admin_Conf_Prof_Threshold_And_Availability = "Viewed_Admin_Conf_Prof_Threshold_And_Availability"
        const val Viewed_Admin_Conf_Prof_Notification_Profiles = "Viewed_Admin_Conf_Prof_Notification_Profiles"
        const val Viewed_Admin_Conf_Prof_Email_Template = "Viewed_Admin_Conf_Prof_Email_Template"
        const val Viewed_Admin_Server_Monitor_Resource_check_Profile = "Viewed_Admin_Server_Monitor_Resource_check_Profile"
        const val Viewed_Admin_Server_Monitor_Settings = "Viewed_Admin_Server_Monitor_Settings"
        /**
         * Each poller page here has an ADMIN twin further down, named Viewed_Poller_*, that is a
         * separate event.
         */
        const val Viewed_Admin_Poller_On_Premise_Poller = "Viewed_Admin_Poller_On_Premise_Poller"
        const val Viewed_Admin_Poller_Mobile_Network_Poller = "Viewed_Admin_Poller_Mobile_Network_Poller"
        const val Viewed_Admin_Operations_Scheduled_Maintenance = "Viewed_Admin_Operations_Scheduled_Maintenance"
        const val Viewed_Admin_Operations_Log_Report = "Viewed_Admin_Operations_Log_Report"
        const val Viewed_Admin_Operations_Alert_Logs = "Viewed_Admin_Operations_Alert_Logs"
        const val Viewed_Admin_Report_Settings_Scheduled_Reports = "Viewed_Admin_Report_Settings_Scheduled_Reports"
        const val Viewed_Admin_Report_Settings_Customize_Reports = "Viewed_Admin_Report_Settings_Customize_Reports"
        /**
         * Spelled Reports_Settings_SLA here, unlike the Report_Settings_ names around it. The
         * MENU_NAVIGATION member it maps to uses the same spelling, while the ADMIN counterpart is
         * Viewed_Report_Settings_Sla_Settings.
         */
        const val Viewed_Admin_Reports_Settings_SLA_Settings = "Viewed_Admin_Reports_Settings_SLA_Settings"
        const val Viewed_Admin_Report_Settings_Business_Hours = "Viewed_Admin_Report_Settings_Business_Hours"
        const val Viewed_Admin_Share_App_Status_Pages = "Viewed_Admin_Share_App_Status_Pages"
        const val Viewed_Admin_Share_App_Operations_Dashboard = "Viewed_Admin_Share_App_Operations_Dashboard"
        const val Viewed_Admin_Share_App_Uptime_Button = "Viewed_Admin_Share_App_Uptime_Button"
        const val Viewed_Admin_Share_App_Public_Reports = "Viewed_Admin_Share_App_Public_Reports"
        const val Viewed_Admin_Developer_Device_Key = "Viewed_Admin_Developer_Device_Key"
        /**
         * Log profile, type, saved search and alert pages appear twice in this block, once as
         * Viewed_Admin_* and once with an Applog_ part. Each of the eight maps to its own
         * MENU_NAVIGATION member.
         */
        const val Viewed_Admin_Log_Profiles = "Viewed_Admin_Log_Profiles"
        const val Viewed_Admin_Log_Types = "Viewed_Admin_Log_Types"
        const val Viewed_Admin_Saved_Searches = "Viewed_Admin_Saved_Searches"
        const val Viewed_Admin_Alerts = "Viewed_Admin_Alerts"
        /**
         * Maps to MENU_NAVIGATION.Changed_Time_Zone. The member capitalises Time_Zone while this
         * value does not, and only this value is matched.
         */
        const val Changed_time_zone = "Changed_time_zone"
        
        /**
         * Applog_Settings has no plain Viewed_Admin_* counterpart above; it maps to
         * MENU_NAVIGATION.Viewed_Admin_Applog_Settings.
         */
        const val Viewed_Admin_Applog_Settings = "Viewed_Admin_Applog_Settings"
        /**
         * Singular Log_Profile here versus Log_Profiles in the non-Applog name; the two spellings
         * are distinct strings and distinct events.
         */
        const val Viewed_Admin_Applog_Log_Profile = "Viewed_Admin_Applog_Log_Profile"
        const val Viewed_Admin_Applog_Log_Types = "Viewed_Admin_Applog_Log_Types"
        const val Viewed_Admin_Applog_Saved_Searches = "Viewed_Admin_Applog_Saved_Searches"
        const val Viewed_Admin_Applog_Alerts = "Viewed_Admin_Applog_Alerts"
        

        //  FREETOOLS PAGES
        const val Viewed_Free_Tools = "Viewed_Free_Tools"



        //  EXTREMES : SLA pages

        const val Viewed_SLA_Pages = "Viewed_SLA_Pages"
        /**
         * SLA page and detail views from Viewed_SLA_Pages to Viewed_SLA_Response_Time_Details map
         * to SLA members with identical names, through the one-argument overload only.
         */
        const val Viewed_Availability_SLA = "Viewed_Availability_SLA"
        const val Viewed_Composite_SLA = "Viewed_Composite_SLA"
        const val Viewed_Response_Time_SLA = "Viewed_Response_Time_SLA"
        const val Viewed_SLA_Availability_Details = "Viewed_SLA_Availability_Details"
        const val Viewed_SLA_Composite_Details = "Viewed_SLA_Composite_Details"
        const val Viewed_SLA_Response_Time_Details = "Viewed_SLA_Response_Time_Details"
        /**
         * Each preset range has its own name and SLA member. The chain tests
         * SLA_This_Week_Filtered before SLA_Last_Week_Filtered, but because the values differ the
         * order does not change which branch matches.
         */
        const val SLA_Today_Filtered = "SLA_Today_Filtered"
        const val SLA_Yesterday_Filtered = "SLA_Yesterday_Filtered"
        const val SLA_Last_Week_Filtered = "SLA_Last_Week_Filtered"
        const val SLA_This_Week_Filtered = "SLA_This_Week_Filtered"
        /**
         * The only SLA name listed in both overloads. With a map, SLA.SLA_Filtered_Time goes out
         * with the caller's properties plus user_type; without one, only the name is sent.
         */
        const val SLA_Filtered_Time = "SLA_Filtered_Time"
        const val SLA_Last_7_Days_Filtered = "SLA_Last_7_Days_Filtered"
        const val SLA_This_Month_Filtered = "SLA_This_Month_Filtered"
        const val SLA_Last_Month_Filtered = "SLA_Last_Month_Filtered"
        const val SLA_Last_30_Days_Filtered = "SLA_Last_30_Days_Filtered"
        /**
         * The three view-more names map to same-named SLA members through the one-argument
         * overload.
         */
        const val SLA_Composite_View_More_Option_Clicked = "SLA_Composite_View_More_Option_Clicked"
        const val SLA_Availability_View_More_Option_Clicked = "SLA_Availability_View_More_Option_Clicked"
        const val SLA_Resp_Time_View_More_Option_Clicked = "SLA_Resp_Time_View_More_Option_Clicked"


        /**
         * Handled only by the map-taking overload, which sends
         * SERVER_MONITOR.Server_Monitor_Details_Viewed with properties; passed to the one-argument
         * overload, it is only logged.
         */
        const val Server_Monitor_Details_Viewed = "Server_Monitor_Details_Viewed"
        /**
         * Also handled only by the map-taking overload; there is no branch for it in the
         * one-argument chain.
         */
        const val Server_Monitor_Details_Filtered_Time = "Server_Monitor_Details_Filtered_Time"
        /**
         * The server detail sub-views from here to Server_Monitor_Details_Viewed_Checks go to
         * same-named SERVER_MONITOR members, through the one-argument overload only.
         */
        const val Server_Monitor_Details_Viewed_Inventory = "Server_Monitor_Details_Viewed_Inventory"
        const val Server_Monitor_Details_Viewed_Log_Report = "Server_Monitor_Details_Viewed_Log_Report"
        const val Server_Monitor_Details_Viewed_CPU_Chart = "Server_Monitor_Details_Viewed_CPU_Chart"
        const val Server_Monitor_Details_Viewed_Load_Chart = "Server_Monitor_Details_Viewed_Load_Chart"
        /**
         * Split over two lines only for length; the value is one unbroken string.
         */
        const val Server_Monitor_Details_Viewed_ProcessorQueue_Chart =
            "Server_Monitor_Details_Viewed_ProcessorQueue_Chart"
        const val Server_Monitor_Details_Viewed_Memory_Chart = "Server_Monitor_Details_Viewed_Memory_Chart"
        const val Server_Monitor_Details_Viewed_Services = "Server_Monitor_Details_Viewed_Services"
        const val Server_Monitor_Details_Viewed_Networks = "Server_Monitor_Details_Viewed_Networks"
        const val Server_Monitor_Details_Viewed_Plugins = "Server_Monitor_Details_Viewed_Plugins"
        const val Server_Monitor_Details_Viewed_Processes = "Server_Monitor_Details_Viewed_Processes"
        const val Server_Monitor_Details_Top_Process_Memory_Filtered =
            "Server_Monitor_Details_Top_Process_Memory_Filtered"
        const val Server_Monitor_Details_Viewed_Settings = "Server_Monitor_Details_Viewed_Settings"
        const val Server_Monitor_Details_Viewed_Related_Monitor =
            "Server_Monitor_Details_Viewed_Related_Monitor"
        /**
         * The server-specific RCA view has its own name. The generic Monitor_Details_Viewed_RCA
         * goes to MONITOR_DETAILS instead.
         */
        const val Server_Monitor_Details_Viewed_RCA = "Server_Monitor_Details_Viewed_RCA"

        /**
         * Declared apart from the other server sub-views but routed the same way, to
         * SERVER_MONITOR.Server_Monitor_Details_Viewed_Checks.
         */
        const val Server_Monitor_Details_Viewed_Checks = "Server_Monitor_Details_Viewed_Checks"


       


        // SETTINGS

        const val Push_Notifications_Turned_On = "Push_Notifications_Turned_On"
        /**
         * The settings toggles from Push_Notifications_Turned_On to Shake_To_Feedback_Turned_Off
         * map to same-named SETTINGS members. On and Off are separate event names, not one name
         * with a state property.
         */
        const val Push_Notifications_Turned_Off = "Push_Notifications_Turned_Off"
        const val Bundle_Notifications_Turned_On = "Bundle_Notifications_Turned_On"
        const val Bundle_Notifications_Turned_Off = "Bundle_Notifications_Turned_Off"
        const val Shake_To_Feedback_Turned_On = "Shake_To_Feedback_Turned_On"
        const val Shake_To_Feedback_Turned_Off = "Shake_To_Feedback_Turned_Off"

        // FEEDBACK
        const val Feedback_Sent = "Feedback_Sent"

        // ABOUT
        const val Viewed_About_Us = "Viewed_About_Us"
        /**
         * The About-screen views, like Feedback_Sent above them, map to SETTINGS rather than a
         * group of their own.
         */
        const val Viewed_Community = "Viewed_Community"
        const val Viewed_Terms_Of_Service = "Viewed_Terms_Of_Service"
        const val Viewed_Privacy = "Viewed_Privacy"
        const val Viewed_Acknowledgement = "Viewed_Acknowledgement"
        const val Viewed_Rate_App = "Viewed_Rate_App"
        const val Viewed_Share_App = "Viewed_Share_App"
        /**
         * On and Off differ in form here (Notifications versus Notification). Each value matches
         * only its own branch, so callers must use these constants rather than building the name
         * from the toggle state.
         */
        const val Newsletter_Notifications_Turned_On = "Newsletter_Notifications_Turned_On"
        const val Newsletter_Notification_Turned_Off = "Newsletter_Notification_Turned_Off"
        /**
         * Tone and vibration changes are also reported through same-named SETTINGS members.
         */
        const val Changed_Notification_Tone = "Changed_Notification_Tone"
        const val Changed_Vibrator_On = "Changed_Vibrator_On"
        const val Changed_Vibrator_Off = "Changed_Vibrator_Off"

        /**
         * Both app-lock states map to SETTINGS members of the same name.
         */
        const val Applock_Status_Turned_On = "Applock_Status_Turned_On"
        const val Applock_Status_Turned_Off = "Applock_Status_Turned_Off"

        // Analytics Consent
        const val Viewed_Analytics = "Viewed_Analytics"
        /**
         * Viewed_Analytics above is sent as SETTINGS.Viewed_Analytics_Screen, while this name
         * keeps its own spelling under SETTINGS. It is separate from Viewed_Feedback, which goes
         * to MENU_NAVIGATION.
         */
        const val Viewed_Feedback_Screen = "Viewed_Feedback_Screen"

        // THEMES

        const val Light_Theme_Selected = "Light_Theme_Selected"
        /**
         * The theme choices map to SETTINGS.Light_Theme_Selected and SETTINGS.Dark_Theme_Selected,
         * the only theme names declared.
         */
        const val Dark_Theme_Selected = "Dark_Theme_Selected"
        /**
         * Sent as SETTINGS.BU_Switch_Action.
         */
        const val BU_Switch_Action = "BU_Switch_Action"
        /**
         * The SETTINGS member it maps to is spelled Msp_Switch_Action, so the library receives
         * that member rather than this value.
         */
        const val MSP_Switch_Action = "MSP_Switch_Action"
        /**
         * Both account-closing names map to same-named SETTINGS members through the one-argument
         * overload.
         */
        const val Settings_Close_Account_Clicked = "Settings_Close_Account_Clicked"
        const val Settings_Closed_Accounts = "Settings_Closed_Accounts"
        /**
         * Goes to CUSTOM_DASHBOARD.Viewed_Customer_Dash_Details_View rather than SETTINGS, despite
         * being declared among the settings names.
         */
        const val Viewed_Customer_Dash_Details_View = "Viewed_Customer_Dash_Details_View"

        /**
         * Maps to ADMIN.Viewed_Admin_List_Screen, a differently named member. Each name after it,
         * down to Viewed_Developer_Device_Key, maps to the ADMIN member of its own name.
         */
        const val Viewed_Admin_Pages = "Viewed_Admin_Pages"
        /**
         * A separate event from Viewed_Admin_Inventory_Monitors, which goes to MENU_NAVIGATION.
         */
        const val Viewed_Inventory_Monitors = "Viewed_Inventory_Monitors"
        const val Viewed_Inventory_Monitor_Groups = "Viewed_Inventory_Monitor_Groups"
        const val Viewed_User_Management_User = "Viewed_User_Management_User"
        const val Viewed_User_Management_User_Groups = "Viewed_User_Management_User_Groups"
        const val Viewed_Conf_Prof_Location_Profiles = "Viewed_Conf_Prof_Location_Profiles"
        const val Viewed_Conf_Prof_Threshold_And_Availability = "Viewed_Conf_Prof_Threshold_And_Availability"
        const val Viewed_Conf_Prof_Notification_Profiles = "Viewed_Conf_Prof_Notification_Profiles"
        const val Viewed_Conf_Prof_Email_Template = "Viewed_Conf_Prof_Email_Template"
        const val Viewed_Server_Monitor_Resource_check_Profile = "Viewed_Server_Monitor_Resource_check_Profile"
        const val Viewed_Server_Monitor_Settings = "Viewed_Server_Monitor_Settings"
        const val Viewed_Poller_On_Premise_Poller = "Viewed_Poller_On_Premise_Poller"
        const val Viewed_Poller_Mobile_Network_Poller = "Viewed_Poller_Mobile_Network_Poller"
        const val Viewed_Operations_Scheduled_Maintenance = "Viewed_Operations_Scheduled_Maintenance"
        const val Viewed_Operations_Log_Report = "Viewed_Operations_Log_Report"
        const val Viewed_Operations_Alert_Logs = "Viewed_Operations_Alert_Logs"
        const val Viewed_Report_Settings_Scheduled_Reports = "Viewed_Report_Settings_Scheduled_Reports"
        const val Viewed_Report_Settings_Customize_Reports = "Viewed_Report_Settings_Customize_Reports"
        /**
         * Sla is in mixed case here, matching the ADMIN member; the MENU_NAVIGATION twin spells it
         * SLA.
         */
        const val Viewed_Report_Settings_Sla_Settings = "Viewed_Report_Settings_Sla_Settings"
        const val Viewed_Report_Settings_Business_Hours = "Viewed_Report_Settings_Business_Hours"
        const val Viewed_Share_App_Status_Pages = "Viewed_Share_App_Status_Pages"
        const val Viewed_Share_App_Operations_Dashboard = "Viewed_Share_App_Operations_Dashboard"
        const val Viewed_Share_App_Uptime_Button = "Viewed_Share_App_Uptime_Button"
        const val Viewed_Share_App_Public_Reports = "Viewed_Share_App_Public_Reports"
        const val Viewed_Developer_Device_Key = "Viewed_Developer_Device_Key"

        // MSP Pages

        const val MSP_Tapped_Notification_View = "MSP_Tapped_Notification_View"
        /**
         * The MSP customer-account navigation names from MSP_Tapped_Notification_View to
         * Viewed_Settings_From_Dashboard map to same-named MSP_BU members.
         */
        const val From_Customer_Account_To_Dashboard = "From_Customer_Account_To_Dashboard"
        const val Viewed_Customer_Account = "Viewed_Customer_Account"
        const val Viewed_Alarms_From_Dashboard = "Viewed_Alarms_From_Dashboard"
        const val Viewed_Settings_From_Dashboard = "Viewed_Settings_From_Dashboard"

        // Outages EventNames
        const val Outages_Filtered_Time = "Outages_Filtered_Time"
        /**
         * Maps to OUTAGES.Outages_Pdf_Option_Clicked, a member named differently from this
         * constant.
         */
        const val Pdf_Share_Clicked_From_Outages = "Pdf_Share_Clicked_From_Outages"
        /**
         * Sent as OUTAGES.Outages_Pdf_Generated, separately from the share click above, through
         * the one-argument overload only.
         */
        const val Outages_Pdf_Generated = "Outages_Pdf_Generated"
        /**
         * Sent as OUTAGES.Viewed_Outages, whereas the name Viewed_Outages itself goes to
         * MENU_NAVIGATION.
         */
        const val Viewed_Outages_Page = "Viewed_Outages_Page"
        /**
         * The outage preset ranges from here to Outages_Last_30_Days_Filtered, and the view-more
         * click, map to same-named OUTAGES members through the one-argument overload only.
         * Outages_Filtered_Time, declared above, is the only outage name the map-taking overload
         * also accepts.
         */
        const val Outages_Last_1_Hour_Filtered = "Outages_Last_1_Hour_Filtered"
        const val Outages_Last_6_Hours_Filtered = "Outages_Last_6_Hours_Filtered"
        const val Outages_Last_12_Hours_Filtered = "Outages_Last_12_Hours_Filtered"

        /**
         * Lower-case hours_filtered appears in both the value and the OUTAGES member. Matching is
         * case-sensitive, so "Outages_Last_24_Hours_Filtered" would not match.
         */
        const val Outages_Last_24_hours_filtered = "Outages_Last_24_hours_filtered"
        /**
         * The lower-case "today" matches the OUTAGES member exactly.
         */
        const val Outages_today_Filtered = "Outages_today_Filtered"
        const val Outages_Yesterday_Filtered = "Outages_Yesterday_Filtered"
        const val Outages_This_Week_Filtered = "Outages_This_Week_Filtered"
        const val Outages_Last_Week_Filtered = "Outages_Last_Week_Filtered"
        const val Outages_Last_7_Days_Filtered = "Outages_Last_7_Days_Filtered"
        const val Outages_Last_Month_Filtered = "Outages_Last_Month_Filtered"
        const val Outages_This_Month_Filtered = "Outages_This_Month_Filtered"

        const val Outages_Last_30_Days_Filtered = "Outages_Last_30_Days_Filtered"
        const val Outages_View_More_Option_Clicked = "Outages_View_More_Option_Clicked"

       // APPLICATION MONITOR : Application Specific actions
        const val Suspended_APM_Application = "Suspended_APM_Application"
        /**
         * The APM application and instance actions are in both overloads and map to same-named
         * ACTIONS members. With a map, the caller's properties travel with them.
         */
        const val Activated_APM_Application = "Activated_APM_Application"
        const val Suspended_APM_Instance = "Suspended_APM_Instance"
        const val Activated_APM_Instance = "Activated_APM_Instance"
        const val Deleted_APM_Application = "Deleted_APM_Application"
        const val Deleted_APM_Instance = "Deleted_APM_Instance"

        // DIRECT ACTIONS: Eventnames for the action buttons that invoke a server call directly.

        const val Monitor_Suspended = "Monitor_Suspended"
        /**
         * The monitor actions from Monitor_Suspended to Monitor_Rebooted appear in both overloads
         * under ACTIONS. Only the map-taking one lets a caller attach properties.
         */
        const val Monitor_Activated = "Monitor_Activated"
        const val Monitor_Polled = "Monitor_Polled"
        const val Monitor_Deleted = "Monitor_Deleted"
        const val Monitor_Started = "Monitor_Started"
        const val Monitor_Stopped = "Monitor_Stopped"
        const val Monitor_Rebooted = "Monitor_Rebooted"

        /**
         * Server start and stop are in both overloads too, under same-named ACTIONS members.
         */
        const val Server_Started = "Server_Started"
        const val Server_Stopped = "Server_Stopped"

        /**
         * The maintenance durations are distinct names, not one name with a minutes property. All
         * four map to ACTIONS, and only the one-argument overload accepts them.
         */
        const val Scheduled_Maintenance_Five_Mins = "Scheduled_Maintenance_Five_Mins"
        const val Scheduled_Maintenance_Fifteen_Mins = "Scheduled_Maintenance_Fifteen_Mins"
        const val Scheduled_Maintenance_Thirty_Mins = "Scheduled_Maintenance_Thirty_Mins"
        const val Scheduled_Maintenance_Sixty_Mins = "Scheduled_Maintenance_Sixty_Mins"

        //Quick Add Monitors
        const val Monitor_Added_From_Quick_Add_Monitors = "Monitor_Added_From_Quick_Add_Monitors"

        //Freetools 
        const val Website_Availability_Checked = "Website_Availability_Checked"
        
        //Newsletter Details
        const val Viewed_Newsletter_Details = "Viewed_Newsletter_Details"



        
        // ADMIN PAGES
        
        const val Restarted_Server = "Restarted_Server"

        // INSTRUMENTATION

        const val Viewed_Task_Manager = "Viewed_Task_Manager"
        /**
         * Task manager and event log views both map to ACTIONS rather than a navigation group.
         */
        const val Viewed_Event_Logs = "Viewed_Event_Logs"


        //  SECONDARY PAGES : Analytics for secondary pages in app.

        const val Monitor_Types_Sublist_Viewed = "Monitor_Types_Sublist_Viewed"
        /**
         * Both sublist views map to ACTIONS members of the same name.
         */
        const val Monitor_Groups_Sublist_Viewed = "Monitor_Groups_Sublist_Viewed"




        //  EVENT NAMES : Analytics for common events across the app.

       const val API_ERROR_OCCURRED = "API_ERROR_OCCURRED"
        

        //NEWSLETTER NOTIFICATION
        const val Viewed_Newsletter_Notification = "Viewed_Newsletter_Notification"
        
       /**
        * Received and viewed newsletter notifications both go to NEWSLETTER, while
        * Viewed_Newsletter_Details goes to ACTIONS.
        */
       const val Newsletter_Notification_Received = "Newsletter_Notification_Received"


        
       // WEB MONITOR: Web Monitor Page and Details Page.

        const val Web_Monitor_Details_Filtered_Time = "Web_Monitor_Details_Filtered_Time"
        /**
         * Only the map-taking overload handles this name, sending
         * WEB_MONITOR.Web_Monitor_Details_Viewed with properties.
         * Web_Monitor_Details_Filtered_Time above is likewise handled by that overload alone.
         */
        const val Web_Monitor_Details_Viewed="Web_Monitor_Details_Viewed"
        /**
         * The remaining web monitor sub-views go through the one-argument overload to same-named
         * WEB_MONITOR members.
         */
        const val Web_Monitor_Details_RCA_Viewed = "Web_Monitor_Details_RCA_Viewed"
        const val Web_Monitor_Details_Inventory_Viewed = "Web_Monitor_Details_Inventory_Viewed"
        const val Web_Monitor_Details_Log_Report_Viewed = "Web_Monitor_Details_Log_Report_Viewed"
        const val Web_Monitor_Details_RespTimeLocations_Filtered = "Web_Monitor_Details_RespTimeLocations_Filtered"
        /**
         * Setting is singular in this name, but the name maps to
         * WEB_MONITOR.Web_Monitor_Details_Viewed_Settings.
         */
        const val Web_Monitor_Details_Viewed_Setting = "Web_Monitor_Details_Viewed_Setting"




       // PUSH NOTIFICATION: Marking Push notifications received & the origin of the push. 
        const val Viewed_From_Alarms_Notification = "Viewed_From_Alarms_Notification"
        /**
         * The notification origins from Viewed_From_Alarms_Notification to
         * Viewed_Monitor_From_Notifications_Page map to same-named NOTIFICATIONS members.
         */
        const val Viewed_From_Monitors_Notification = "Viewed_From_Monitors_Notification"
        const val Viewed_From_Push_Notifications = "Viewed_From_Push_Notifications"
        const val Viewed_Monitor_From_Notifications_Page = "Viewed_Monitor_From_Notifications_Page"
        

        /**
         * Delivery, read-state and registration outcomes map to NOTIFICATIONS, with successes and
         * failures as separate names.
         */
        const val Notification_Received_With_Message = "Notification_Received_With_Message"
        const val Marked_All_Notification_As_Read = "Marked_All_Notification_As_Read"
        const val Marked_All_Notification_As_Read_Failed = "Marked_All_Notification_As_Read_Failed"
        const val TFA_Notification_Received = "TFA_Notification_Received"
        /**
         * Maps to NOTIFICATIONS.Push_Notification_Registered in the one-argument overload; the
         * map-taking overload has no branch for it.
         */
        const val Push_Notification_Registered = "Push_Notification_Registered"
        const val Push_Notification_Registration_Failed = "Push_Notification_Registration_Failed"
        /**
         * The only notification name the map-taking overload accepts; there it sends
         * NOTIFICATIONS.Push_Notification_Unregistered with properties.
         */
        const val Push_Notification_Unregistered = "Push_Notification_Unregistered"
        /**
         * Capital R in UnRegistration here, while the NOTIFICATIONS member is
         * Push_Notification_Unregistration_Failed.
         */
        const val Push_Notification_UnRegistration_Failed = "Push_Notification_UnRegistration_Failed"
        



        //AUTHENTICATION: User authentication action tracking (Signup, signin, signout)
        const val Sign_Up = "Sign_Up"
        /**
         * Sign_Out, Sign_In and the MSP and BU variants down to BU_Sign_Out are accepted by both
         * overloads and map to same-named USER_ACTIONS members. Sign_Up above is handled only by
         * the one-argument overload.
         */
        const val Sign_Out = "Sign_Out"
        const val Sign_In = "Sign_In"
        const val MSP_Sign_In = "MSP_Sign_In"
        const val BU_Sign_In = "BU_Sign_In"
        const val MSP_Sign_Out = "MSP_Sign_Out"
        const val BU_Sign_Out = "BU_Sign_Out"
        /**
         * Sign_In_Failure is handled only by the one-argument overload, while Sign_Out_Failure
         * below is in both.
         */
        const val Sign_In_Failure = "Sign_In_Failure"
        const val Sign_Out_Failure = "Sign_Out_Failure"
        /**
         * The three multi-account sign-in names map to USER_ACTIONS members spelled Multiaccount,
         * with a lower-case a.
         */
        const val MultiAccount_Signed_In = "MultiAccount_Signed_In"
        const val MSP_MultiAccount_Signed_In = "MSP_MultiAccount_Signed_In"
        const val BU_MultiAccount_Signed_In = "BU_MultiAccount_Signed_In"

        //AUTHENTICATION: Additional User Status (Trial/Free/Paid).
         const val Custom_Role_User = "Custom_Role_User"
        /**
         * The subscription roles map to USER_SUBSCRIPTION_ROLE, whereas Custom_Role_User above
         * goes to CUSTOM_ROLE.
         */
        const val Free_user = "Free_user"
        const val Paid_user = "Paid_user"
        const val Evaluation_user = "Evaluation_user"
        /**
         * The plan transitions map to USER_SUBSCRIPTION_CHANGE members of the same name.
         */
        const val EvalToFree = "EvalToFree"
        const val EvalToPaid = "EvalToPaid"
        const val PaidToFree = "PaidToFree"
        const val FreeToPaid = "FreeToPaid"

        //   PLANS    
        const val ENTERPRISE = "ENTERPRISE"
        /**
         * The plan pack names from ENTERPRISE to PROFESSIONAL map to same-named
         * USER_SUBSCRIPTION_PACKS members.
         */
        const val PRO = "PRO"
        const val STARTER = "STARTER"
        const val WEBUPTIME = "WEBUPTIME"
        const val MSPFREEPACK = "MSPFREEPACK"
        const val MSP = "MSP"
        const val PROFESSIONAL = "PROFESSIONAL"
        /**
         * The value is "OTHER", while the identifier and the USER_SUBSCRIPTION_PACKS member are
         * OTHERS. A caller passing the literal "OTHERS" would only be logged.
         */
        const val OTHERS = "OTHER"
  

		

      
        // ALARM : Analytics for Alarm Controller Actions

        const val Viewed_Up_Monitor = "Viewed_Up_Monitor"
        /**
         * The counter widget status views map to COUNTER_WIDGET. They are distinct from the
         * Viewed_Down_Monitors family, which goes to APP_SHORTCUTS.
         */
        const val Viewed_Down_Monitor = "Viewed_Down_Monitor"
        const val Viewed_Critical_Monitor = "Viewed_Critical_Monitor"
        const val Viewed_Trouble_Monitor = "Viewed_Trouble_Monitor"
        const val Viewed_Maintenance_Monitor = "Viewed_Maintenance_Monitor"

        /**
         * The value puts the verb first, like the alarm widget names, and the name is sent as
         * COUNTER_WIDGET.Counter_Widget_Added.
         */
        const val Counter_Widget_Added = "Added_Counter_Widget"
        const val Counter_Widget_Deleted = "Deleted_Counter_Widget"

        /**
         * Sent as COUNTER_WIDGET.Counter_Widget_Refreshed; the resizable widget's refresh is a
         * separate name sent as a raw string.
         */
        const val Counter_Widget_Refreshed = "Counter_Widget_Refreshed"

        /**
         * The multi-account actions map to same-named MULTI_ACCOUNT members through the
         * one-argument overload, while the multi-account sign-ins are in USER_ACTIONS.
         */
        const val Multi_Account_Added = "Multi_Account_Added"
        const val Multi_Account_Add_Account_Clicked = "Multi_Account_Add_Account_Clicked"
        const val Multi_Account_Manage_Accounts_Clicked = "Multi_Account_Manage_Accounts_Clicked"
        const val Multi_Account_Switched = "Multi_Account_Switched"
        const val Multi_Account_Removed = "Multi_Account_Removed"

       






        //  APMs PAGES and Details : Analytics for extremes Apps View pages.
        
        const val APM_Details_Page_Viewed = "APM_Details_Page_Viewed"
        /**
         * Handled only by the map-taking overload, like APM_Details_Page_Viewed above: the
         * APM_INSIGHT member is sent with the caller's properties, and the one-argument overload
         * has no branch for it.
         */
        const val APM_Details_Filtered_Time = "APM_Details_Filtered_Time"
        /**
         * The APM sub-views from here to APM_Details_Instances_List_Viewed map to same-named
         * APM_INSIGHT members through the one-argument overload.
         */
        const val APM_Details_Filtered_Instance = "APM_Details_Filtered_Instance"
        const val APM_Details_Transaction_List_Viewed ="APM_Details_Transaction_List_Viewed"
        const val APM_Details_Database_List_Viewed ="APM_Details_Database_List_Viewed"
        const val APM_Details_Traces_List_Viewed ="APM_Details_Traces_List_Viewed"
        const val APM_Details_Exceptions_List_Viewed ="APM_Details_Exceptions_List_Viewed"
        const val APM_Details_Errors_List_Viewed ="APM_Details_Errors_List_Viewed"
        const val APM_Details_Instances_List_Viewed ="APM_Details_Instances_List_Viewed"
        /**
         * Handled only by the map-taking overload, so sorting is reported only with properties, as
         * APM_INSIGHT.APM_Details_List_Sorted.
         */
        const val APM_Details_List_Sorted ="APM_Details_List_Sorted"
        /**
         * Listed in both overloads, so it can be sent with or without properties.
         */
        const val APM_Details_List_Details_Viewed ="APM_Details_List_Details_Viewed"
        /**
         * The transaction sublist views map to same-named APM_INSIGHT members.
         */
        const val Apm_Transaction_Sublist_Web_Viewed = "Apm_Transaction_Sublist_Web_Viewed"
        const val Apm_Transaction_Sublist_Key_Viewed = "Apm_Transaction_Sublist_Key_Viewed"
        const val Apm_Transaction_Sublist_Background_Viewed = "Apm_Transaction_Sublist_Background_Viewed"
        const val Apm_Transaction_Sublist_Errors_Viewed = "Apm_Transaction_Sublist_Errors_Viewed"
        /**
         * Maps to APM_INSIGHT.Apm_Details_Viewed_Settings, whose name differs from both the
         * identifier and the value.
         */
        const val APM_Details_Page_Viewed_Settings="APM_Details_Page_Viewed_Settings"



        //  ALARM PAGES


        const val open_alarms_filtered="open_alarms_filtered"
        /**
         * Maps to ALARM_FILTER.Acknowledge_alarms_filtered. open_alarms_filtered and
         * category_filtered likewise map to members with a capital first letter.
         */
        const val acknowledge_alarms_filtered="acknowledge_alarms_filtered"
        const val category_filtered="category_filtered"
        /**
         * The Last24Hrs_ and Current_ alarm filter names from here to Current_Filtered map to
         * ALARM_FILTER members of identical spelling, through the one-argument overload only.
         */
        const val Last24Hrs_Alarms_filtered="Last24Hrs_Alarms_filtered"
        const val Current_Alarms_filtered="Current_Alarms_filtered"
        const val Last24Hrs_Open_Alarms_Filtered="Last24Hrs_Open_Alarms_Filtered"
        const val Current_Open_Alarms_Filtered="Current_Open_Alarms_Filtered"
        const val Last24Hrs_Acknowledge_Alarms_Filtered="Last24Hrs_Acknowledge_Alarms_Filtered"
        const val Current_Acknowledge_Alarms_Filtered="Current_Acknowledge_Alarms_Filtered"
        const val Last24Hrs_Category_Filtered="Last24Hrs_Category_Filtered"
        const val Current_Category_Filtered="Current_Category_Filtered"
        /**
         * Last24Hrs_Filtered and Current_Filtered name no subject. They are distinct strings from
         * the Problems filter names, which include Problems_.
         */
        const val Last24Hrs_Filtered="Last24Hrs_Filtered"
        const val Current_Filtered="Current_Filtered"

        /**
         * The domain user names from com to sa map to same-named USER members. They carry no
         * properties, so the domain is part of the event name itself.
         */
        const val com_Domain_Users="com_Domain_Users"
        const val cn_Domain_Users="cn_Domain_Users"
        const val us_Domain_Users="us_Domain_Users"
        const val eu_Domain_Users="eu_Domain_Users"
        const val au_Domain_Users="au_Domain_Users"
        const val in_Domain_Users="in_Domain_Users"
        const val jp_Domain_Users="jp_Domain_Users"
        const val ca_Domain_Users="ca_Domain_Users"
        const val sa_Domain_Users="sa_Domain_Users"

        /**
         * The user role names through BU_User_Users map to same-named USER members in the
         * one-argument overload.
         */
        const val Super_Admin_Users="Super_Admin_Users"
        const val Admin_Users="Admin_Users"
        const val Operator_Users="Operator_Users"
        const val Spokesperson_Users="Spokesperson_Users"
        const val Read_Only_Users="Read_Only_Users"
        const val MSP_Admin_Users="MSP_Admin_Users"
        const val MSP_Operator_Users="MSP_Operator_Users"
        const val BU_Admin_Users="BU_Admin_Users"
        const val BU_User_Users="BU_User_Users"
        /**
         * Unlike the role names above, Other_Users is recognised only by the map-taking overload,
         * which sends USER.Other_Users with properties.
         */
        const val Other_Users="Other_Users"
        /**
         * Also handled only by the map-taking overload, and sent as USER.Other_Domain_User. The
         * singular User sets it apart from the *_Domain_Users names.
         */
        const val Other_Domain_User="Other_Domain_User"







//  SSLMONITORS : Analytics for SSL Monitor Actions

        const val SSL_Monitors_Detail_Viewed = "SSL_Monitors_Detail_Viewed"
        /**
         * The SSL views map to same-named SSL members. SSL_Monitor_Details_Filtered_Time below is
         * the only one the map-taking overload also accepts.
         */
        const val SSL_Monitors_Details_Viewed_Settings = "SSL_Monitors_Details_Viewed_Settings"
        const val SSL_Monitor_Details_Filtered_Time = "SSL_Monitor_Details_Filtered_Time"






        //  TOP NAV VIEW ALL Monitors Page: Analytics for extremes MONITOR View pages.

        const val Monitors_Detail_Viewed = "Monitors_Detail_Viewed"
        /**
         * Maps to MONITOR_DETAILS.Monitor_Details_Tabs_Viewed, just as Monitors_Detail_Viewed
         * above maps to Monitor_Details_Viewed. Both overloads accept both names.
         */
        const val Monitors_Detail_Tabs_Viewed = "Monitors_Detail_Tabs_Viewed"
        /**
         * Maps to MONITOR_DETAILS.Monitor_Details_Viewed_Settings, through the one-argument
         * overload only.
         */
        const val Monitors_Details_Viewed_Settings = "Monitors_Details_Viewed_Settings"
        /**
         * The notification entry points to monitor details map to MONITOR_DETAILS, whereas
         * Monitor_Details_Viewed_From_Notification further down maps to NAVIGATION; the two values
         * differ.
         */
        const val Viewed_Monitor_Details_From_Notification = "Viewed_Monitor_Details_From_Notification"
        const val Viewed_Monitor_Details_From_Notifications_Page = "Viewed_Monitor_Details_From_Notifications_Page"
        /**
         * Listed in both overloads; with a map, MONITOR_DETAILS.Monitor_Details_Filtered_Time
         * carries the caller's properties.
         */
        const val Monitor_Details_Filtered_Time = "Monitor_Details_Filtered_Time"
        /**
         * The detail sub-views from here to Monitor_Details_Viewed_RespTimeLocations map to
         * same-named MONITOR_DETAILS members.
         */
        const val Monitor_Details_Viewed_Outages = "Monitor_Details_Viewed_Outages"
        const val Monitor_Details_Viewed_Summary = "Monitor_Details_Viewed_Summary"
        const val Monitor_Details_Viewed_Tools = "Monitor_Details_Viewed_Tools"
        const val Monitor_Details_Viewed_Performance_Report = "Monitor_Details_Viewed_Performance_Report"
        const val Monitor_Details_Viewed_Inventory = "Monitor_Details_Viewed_Inventory"
        const val Monitor_Details_Viewed_Log_Report = "Monitor_Details_Viewed_Log_Report"
        /**
         * Unlike the other sub-views in this block, this one is listed in both overloads.
         */
        const val Monitor_Details_Viewed_RCA = "Monitor_Details_Viewed_RCA"
        const val Monitor_Details_Viewed_Resp_Time = "Monitor_Details_Viewed_Resp_Time"
        const val Monitor_Details_Viewed_RespTimeLocations = "Monitor_Details_Viewed_RespTimeLocations"
        /**
         * Handled only by the map-taking overload; the one-argument overload has no branch, so
         * this name is sent only with properties, as
         * MONITOR_DETAILS.Monitor_Details_Viewed_Widget_View_More_Action.
         */
        const val Monitor_Details_Viewed_Widget_View_More_Action = "Monitor_Details_Viewed_Widget_View_More_Action"




        // MONITOR SHORTCUTS

        const val Viewed_Alarms_From_Shortcuts = "Viewed_Alarms_From_Shortcuts"
        /**
         * The shortcut status views map to APP_SHORTCUTS. Viewed_Alarms_From_Shortcuts above maps
         * to APP_SHORTCUTS.Viewed_Alarms, a shorter member name.
         */
        const val Viewed_Down_Monitors = "Viewed_Down_Monitors"
        const val Viewed_Critical_Monitors = "Viewed_Critical_Monitors"
        const val Viewed_Trouble_Monitors = "Viewed_Trouble_Monitors"
        /**
         * Created_shortcuts has a lower-case s and Deleted_Shortcuts a capital one; each matches
         * an APP_SHORTCUTS member of the same spelling.
         */
        const val Created_shortcuts = "Created_shortcuts"
        const val Deleted_Shortcuts = "Deleted_Shortcuts"
        /**
         * Alarm and monitor shortcut creation and deletion, and the dynamic shortcut view, also go
         * to APP_SHORTCUTS.
         */
        const val Alarm_ShortCut_Created = "Alarm_ShortCut_Created"
        const val Alarm_ShortCut_Deleted = "Alarm_ShortCut_Deleted"
        const val Monitor_ShortCut_Created = "Monitor_ShortCut_Created"
        const val Monitor_ShortCut_Deleted = "Monitor_ShortCut_Deleted"
        const val Viewed_Dynamic_Monitor_Shortcut = "Viewed_Dynamic_Monitor_Shortcut"


      
        //ALARMS Page
        const val Viewed_Alarms_Page = "Viewed_Alarms_Page"

    /**
     * The alarm names from here to Clicked_View_Alarms_From_Notification map to same-named ALARMS
     * members. Viewed_Alarms_Page above maps to ALARMS.Viewed_Alarms.
     */
    const val Viewed_Alarm_Details = "Viewed_Alarm_Details"
    /**
     * One of four alarm names the map-taking overload also accepts; the others are Alarm_Deleted,
     * Marked_Alarm_As_Maintenance and Alarm_Technician_Cleared.
     */
    const val Alarm_Technician_Assigned = "Alarm_Technician_Assigned"
    const val Reassigned_Alarms = "Reassigned_Alarms"
    const val Alarm_Deleted = "Alarm_Deleted"
    /**
     * Picked_Alarms is plural and Unpicked_Alarm singular; both values match their ALARMS members
     * exactly.
     */
    const val Picked_Alarms = "Picked_Alarms"
    const val Unpicked_Alarm = "Unpicked_Alarm"
    const val Alarm_Comment_Added = "Alarm_Comment_Added"
    const val Alarm_Comment_Edited = "Alarm_Comment_Edited"
    const val Alarm_Comment_Deleted = "Alarm_Comment_Deleted"
    const val Marked_Alarm_As_Maintenance = "Marked_Alarm_As_Maintenance"
    /**
     * The DNS, ping and trace detail views are filed under ALARMS.
     */
    const val Viewed_Dns_Details = "Viewed_Dns_Details"
    const val Viewed_Ping_Details = "Viewed_Ping_Details"
    const val Viewed_Trace_Details = "Viewed_Trace_Details"
    const val Alarm_Technician_Cleared = "Alarm_Technician_Cleared"
    /**
     * The *_From_Details_Page names are separate events from their list-page twins, and only the
     * one-argument overload accepts them.
     */
    const val Alarm_Deleted_From_Details_Page = "Alarm_Deleted_From_Details_Page"
    const val Alarm_Technician_Assigned_From_Details_Page = "Alarm_Technician_Assigned_From_Details_Page"
    const val Alarm_Technician_Cleared_From_Details_Page = "Alarm_Technician_Cleared_From_Details_Page"
    const val Marked_Alarm_As_Maintenance_From_Details_Page = "Marked_Alarm_As_Maintenance_From_Details_Page"
    const val Alarms_Viewed_Visited_By = "Alarms_Viewed_Visited_By"
    const val Viewed_Alarm_Details_From_Notification = "Viewed_Alarm_Details_From_Notification"
    const val Clicked_Assign_Technician_From_Notification = "Clicked_Assign_Technician_From_Notification"
    const val Clicked_View_Alarms_From_Notification = "Clicked_View_Alarms_From_Notification"
    /**
     * The deep-link entries from here to Viewed_Admin_Pages_Via_DeepLinking map to DEEPLINKING
     * members. Several member names add List_Screen or Web_Page; this one, for example, is sent as
     * DEEPLINKING.Viewed_Alarms_List_Screen_Via_DeepLinking.
     */
    const val Viewed_Alarms_Screen_Via_DeepLinking = "Viewed_Alarms_Screen_Via_DeepLinking"
    const val Viewed_Monitor_Details_Screen_Via_DeepLinking = "Viewed_Monitor_Details_Screen_Via_DeepLinking"
    const val Viewed_Monitor_Group_Details_Via_DeepLinking = "Viewed_Monitor_Group_Details_Via_DeepLinking"
    const val Viewed_Alarm_Details_Screen_Via_DeepLinking = "Viewed_Alarm_Details_Screen_Via_DeepLinking"
    const val Viewed_Dashboard_Details_Via_DeepLinking = "Viewed_Dashboard_Details_Via_DeepLinking"
    /**
     * Sent as DEEPLINKING.Viewed_Dashboard_List_Screen_Via_DeepLinking, while
     * Viewed_Dashboard_Details_Via_DeepLinking above keeps its own name.
     */
    const val Viewed_Dashboard_Screen_Via_DeepLinking = "Viewed_Dashboard_Screen_Via_DeepLinking"
    /**
     * The Monitors, Outages, Anomaly and Sla screen names likewise gain List_Screen in their
     * DEEPLINKING member, while the Monitor_Groups screen name is unchanged.
     */
    const val Viewed_Monitors_Screen_Via_DeepLinking = "Viewed_Monitors_Screen_Via_DeepLinking"
    const val Viewed_Outages_Screen_Via_DeepLinking = "Viewed_Outages_Screen_Via_DeepLinking"
    const val Viewed_Monitor_Groups_Screen_Via_DeepLinking = "Viewed_Monitor_Groups_Screen_Via_DeepLinking"
    const val Viewed_Anomaly_Screen_Via_DeepLinking = "Viewed_Anomaly_Screen_Via_DeepLinking"
    const val Viewed_Sla_Screen_Via_DeepLinking = "Viewed_Sla_Screen_Via_DeepLinking"
    /**
     * Sent as DEEPLINKING.Scheduled_Maintenance_Web_Page_Via_DeepLinking.
     */
    const val Scheduled_Maintenance_Via_DeepLinking = "Scheduled_Maintenance_Via_DeepLinking"
    /**
     * Sent as DEEPLINKING.Viewed_My_Account_Web_Page_Via_DeepLinking.
     */
    const val Viewed_My_Account_Via_DeepLinking = "Viewed_My_Account_Via_DeepLinking"
    const val Viewed_Web_Page_Via_DeepLinking = "Viewed_Web_Page_Via_DeepLinking"
    const val Viewed_Web_Monitors_Via_DeepLinking = "Viewed_Web_Monitors_Via_DeepLinking"
    const val Viewed_Server_Monitors_Via_DeepLinking = "Viewed_Server_Monitors_Via_DeepLinking"
    const val Viewed_Apm_Monitors_Via_DeepLinking = "Viewed_Apm_Monitors_Via_DeepLinking"
    const val Viewed_Admin_Pages_Via_DeepLinking = "Viewed_Admin_Pages_Via_DeepLinking"
    /**
     * Handled only by the map-taking overload, which sends NAVIGATION.Clicked_Unsupported_Monitor
     * with properties; the one-argument overload has no branch for it.
     */
    const val Clicked_Unsupported_Monitor = "Clicked_Unsupported_Monitor"
    /**
     * The monitor-detail entry points from here to Monitor_Details_Viewed_From_Outage map to
     * same-named NAVIGATION members.
     */
    const val Monitor_Details_Viewed_From_Monitor_Page = "Monitor_Details_Viewed_From_Monitor_Page"
    const val Monitor_Details_Viewed_From_Monitor_Types_Page = "Monitor_Details_Viewed_From_Monitor_Types_Page"
    const val Monitor_Details_Viewed_From_Monitor_Groups_Page = "Monitor_Details_Viewed_From_Monitor_Groups_Page"
    const val Monitor_Details_Viewed_From_Notification = "Monitor_Details_Viewed_From_Notification"
    const val Monitor_Details_Viewed_From_Alarm = "Monitor_Details_Viewed_From_Alarm"
    const val Monitor_Details_Viewed_From_Outage = "Monitor_Details_Viewed_From_Outage"
    /**
     * The anomaly views and entry points from Viewed_Anomalies to Opened_Anomaly_Details_Screen
     * map to same-named ANOMALY_DASHBOARD members.
     */
    const val Viewed_Anomalies = "Viewed_Anomalies"
    const val Anomaly_Filter_Values_Changed = "Anomaly_Filter_Values_Changed"
    const val Opened_Anomaly_Dashboard_From_Alarms = "Opened_Anomaly_Dashboard_From_Alarms"
    const val Opened_Anomaly_Dashboard_From_Monitors = "Opened_Anomaly_Dashboard_From_Monitors"
    const val Opened_Anomaly_Details_Screen = "Opened_Anomaly_Details_Screen"
    /**
     * Handled only by the map-taking overload, which sends
     * ANOMALY_DASHBOARD.Anomaly_Dashboard_Filtered_Time with properties. The preset ranges below
     * are accepted only by the one-argument overload.
     */
    const val Anomaly_Dashboard_Filtered_Time = "Anomaly_Dashboard_Filtered_Time"
    const val Anomaly_Dashboard_Last_1_Hour_Filtered = "Anomaly_Dashboard_Last_1_Hour_Filtered"
    const val Anomaly_Dashboard_Last_6_Hours_Filtered = "Anomaly_Dashboard_Last_6_Hours_Filtered"
    const val Anomaly_Dashboard_Last_12_Hours_Filtered = "Anomaly_Dashboard_Last_12_Hours_Filtered"
    const val Anomaly_Dashboard_Last_24_Hours_Filtered = "Anomaly_Dashboard_Last_24_Hours_Filtered"
    const val Anomaly_Dashboard_Today_Filtered = "Anomaly_Dashboard_Today_Filtered"
    const val Anomaly_Dashboard_Yesterday_Filtered = "Anomaly_Dashboard_Yesterday_Filtered"
    const val Anomaly_Dashboard_This_Week_Filtered = "Anomaly_Dashboard_This_Week_Filtered"
    const val Anomaly_Dashboard_Last_Week_Filtered = "Anomaly_Dashboard_Last_Week_Filtered"
    /**
     * The lower-case "days" appears in both the value and the member.
     */
    const val Anomaly_Dashboard_Last_7_days_Filtered = "Anomaly_Dashboard_Last_7_days_Filtered"
    const val Anomaly_Dashboard_This_Month_Filtered = "Anomaly_Dashboard_This_Month_Filtered"
    const val Anomaly_Dashboard_Last_Month_Filtered = "Anomaly_Dashboard_Last_Month_Filtered"
    /**
     * The ANOMALY_DASHBOARD member is spelled Last_30_days, with a lower-case "days", unlike this
     * value's "Days".
     */
    const val Anomaly_Dashboard_Last_30_Days_Filtered = "Anomaly_Dashboard_Last_30_Days_Filtered"
    /**
     * Maps to MONITOR_GROUPS.Viewed_Monitor_Groups, not to MENU_NAVIGATION.Viewed_Monitor_Groups,
     * which is what the name Viewed_Monitor_Groups sends.
     */
    const val Viewed_Monitor_Groups_Page = "Viewed_Monitor_Groups_Page"
    /**
     * Maps to MONITORS.Viewed_Monitors.
     */
    const val Viewed_Monitors_Page = "Viewed_Monitors_Page"
    /**
     * Maps to MONITOR_TYPES.Viewed_Monitor_Types.
     */
    const val Viewed_Monitor_Types_Page = "Viewed_Monitor_Types_Page"
    /**
     * Sent as TFA.Approved, and TFA_Denied below as TFA.Denied; the group members drop the TFA_
     * prefix.
     */
    const val TFA_Approved = "TFA_Approved"
    const val TFA_Denied = "TFA_Denied"
    /**
     * The mute actions and types from here to Mute_Alerts_Action map to same-named MUTE_ALERT
     * members, except Mute_Duration.
     */
    const val Unmute_Alerts_Action = "Unmute_Alerts_Action"
    const val Extend_Mute_Alert_Action = "Extend_Mute_Alert_Action"
    const val Mute_Type_All_Monitors = "Mute_Type_All_Monitors"
    const val Mute_Type_Monitors = "Mute_Type_Monitors"
    const val Mute_Type_Monitor_Groups = "Mute_Type_Monitor_Groups"
    const val Viewed_Mute_Alert = "Viewed_Mute_Alert"
    /**
     * Handled only by the map-taking overload, as MUTE_ALERT.Mute_Duration with properties. The
     * fixed-duration names below are accepted only by the one-argument overload and carry the
     * length in the name.
     */
    const val Mute_Duration = "Mute_Duration"
    const val Mute_Alerts_Action = "Mute_Alerts_Action"



    /**
     * Each of the ten Mute_Alert_*_Mute_Duration names maps to the MUTE_ALERT member of the same
     * name.
     */
    const val Mute_Alert_5_Mins_Mute_Duration = "Mute_Alert_5_Mins_Mute_Duration"
    const val Mute_Alert_15_Mins_Mute_Duration = "Mute_Alert_15_Mins_Mute_Duration"
    const val Mute_Alert_30_Mins_Mute_Duration = "Mute_Alert_30_Mins_Mute_Duration"
    const val Mute_Alert_45_Mins_Mute_Duration = "Mute_Alert_45_Mins_Mute_Duration"
    const val Mute_Alert_1_Hour_Mute_Duration = "Mute_Alert_1_Hour_Mute_Duration"
    const val Mute_Alert_2_Hours_Mute_Duration = "Mute_Alert_2_Hours_Mute_Duration"
    const val Mute_Alert_3_Hours_Mute_Duration = "Mute_Alert_3_Hours_Mute_Duration"
    const val Mute_Alert_6_Hours_Mute_Duration = "Mute_Alert_6_Hours_Mute_Duration"
    const val Mute_Alert_12_Hours_Mute_Duration = "Mute_Alert_12_Hours_Mute_Duration"
    const val Mute_Alert_1_Day_Mute_Duration = "Mute_Alert_1_Day_Mute_Duration"



    /**
     * The notification setting screens map to same-named NOTIFICATION_SETTINGS members, except
     * Opened_Tfa_Status_Setting.
     */
    const val Open_System_Settings = "Open_System_Settings"
    const val Opened_Down_Status_Setting = "Opened_Down_Status_Setting"
    const val Opened_Up_Status_Setting = "Opened_Up_Status_Setting"
    const val Opened_Critical_Status_Setting = "Opened_Critical_Status_Setting"
    const val Opened_Trouble_Status_Setting = "Opened_Trouble_Status_Setting"
    /**
     * Sent as NOTIFICATION_SETTINGS.Opened_Tfa_Setting, without Status in the member name.
     */
    const val Opened_Tfa_Status_Setting = "Opened_Tfa_Status_Setting"
    const val Opened_Others_Status_Setting = "Opened_Others_Status_Setting"
    /**
     * Entry-point names for the notification settings; all three map to NOTIFICATION_SETTINGS, not
     * NOTIFICATIONS.
     */
    const val Viewed_From_Settings = "Viewed_From_Settings"
    const val Viewed_From_Notifications = "Viewed_From_Notifications"
    const val Viewed_From_Alarms_Notification_List = "Viewed_From_Alarms_Notification_List"
    /**
     * Kotlin identifiers cannot start with a digit, so the constant is spelled OnexOne while the
     * value keeps 1x1. Dispatch matches the value, so callers pass the constant.
     */
    const val OnexOne_Widget_Created = "1x1_Widget_Created"
    const val OnexOne_Down_Widget_Created = "1x1_Down_Widget_Created"
    const val OnexOne_Critical_Widget_Created = "1x1_Critical_Widget_Created"
    const val OnexOne_Trouble_Widget_Created = "1x1_Trouble_Widget_Created"
    const val OnexOne_Maintenance_Widget_Created = "1x1_Maintenance_Widget_Created"
    const val OnexOne_Up_Widget_Created = "1x1_Up_Widget_Created"
    /**
     * The *_Widget_Viewed names map to ONEXONE_WIDGET members named *_List_Viewed; this one, for
     * example, maps to OnexOne_Down_List_Viewed.
     */
    const val OnexOne_Down_Widget_Viewed = "1x1_Down_Widget_Viewed"
    const val OnexOne_Critical_Widget_Viewed = "1x1_Critical_Widget_Viewed"
    const val OnexOne_Maintenance_Widget_Viewed = "1x1_Maintenance_Widget_Viewed"
    const val OnexOne_Trouble_Widget_Viewed = "1x1_Trouble_Widget_Viewed"
    const val OnexOne_Up_Widget_Viewed = "1x1_Up_Widget_Viewed"
    /**
     * Deletion is a single name for every status, ONEXONE_WIDGET.OnexOne_Widget_Deleted.
     */
    const val OnexOne_Widget_Deleted = "1x1_Widget_Deleted"
    /**
     * The test alert names map to same-named TEST_TRIGGER_ALERT members.
     */
    const val Test_Trigger_Alert_Page_Viewed = "Test_Trigger_Alert_Page_Viewed"
    const val Test_Alert_Trigger_Success = "Test_Alert_Trigger_Success"
    const val Test_Alert_Trigger_Failed = "Test_Alert_Trigger_Failed"

    /**
     * The tab customisation names from here to Tab_Order_Changed_By_Others map to same-named
     * TAB_CONFIG members.
     */
    const val MORE_Viewed_Tab_Customization_Page = "MORE_Viewed_Tab_Customization_Page"
    const val Tab_Order_Saved = "Tab_Order_Saved"
    const val Tab_Alarms_Selected_As_Main_Tab = "Tab_Alarms_Selected_As_Main_Tab"
    const val Tab_Monitors_Selected_As_Main_Tab = "Tab_Monitors_Selected_As_Main_Tab"
    const val Tab_Reports_Selected_As_Main_Tab = "Tab_Reports_Selected_As_Main_Tab"
    const val Tab_Admin_Selected_As_Main_Tab = "Tab_Admin_Selected_As_Main_Tab"
    const val Tab_Alarm_SubTab_Selected = "Tab_Alarm_SubTab_Selected"
    const val Tab_Anomaly_SubTab_Selected = "Tab_Anomaly_SubTab_Selected"
    const val Tab_Monitor_Type_SubTab_Selected = "Tab_Monitor_Type_SubTab_Selected"
    const val Tab_Monitor_Group_SubTab_Selected = "Tab_Monitor_Group_SubTab_Selected"
    const val Tab_Monitor_SubTab_Selected = "Tab_Monitor_SubTab_Selected"
    const val Tab_Outages_SubTab_Selected = "Tab_Outages_SubTab_Selected"
    const val Tab_SLA_SubTab_Selected = "Tab_SLA_SubTab_Selected"

    /**
     * The role that changed the tab order is part of the name, one name per role group, rather
     * than a property.
     */
    const val Tab_Order_Changed_By_Super_Admin = "Tab_Order_Changed_By_Super_Admin"
    const val Tab_Order_Changed_By_Admin = "Tab_Order_Changed_By_Admin"
    const val Tab_Order_Changed_By_Operator = "Tab_Order_Changed_By_Operator"
    const val Tab_Order_Changed_By_MSP = "Tab_Order_Changed_By_MSP"
    const val Tab_Order_Changed_By_BU = "Tab_Order_Changed_By_BU"
    const val Tab_Order_Changed_By_Others = "Tab_Order_Changed_By_Others"

    /**
     * The value is "Cliq_Scope_Enable_Button_Clicked", without Enhacement, while the CLIQ_ACTION
     * member is Cliq_Scope_Enhacement_Enable_Button_Clicked. Only the value is matched.
     */
    const val Cliq_Scope_Enhacement_Enable_Button_Clicked = "Cliq_Scope_Enable_Button_Clicked"
    /**
     * The chat and chat-action names through Cliq_Action_From_Monitor_Group_Details map to
     * same-named CLIQ_ACTION members.
     */
    const val User_Not_Have_Permission_To_This_Chat_Error = "User_Not_Have_Permission_To_This_Chat_Error"
    const val Cliq_Action_For_Operations_Chat = "Cliq_Action_For_Operations_Chat"
    const val Opened_Operations_Chat_From_Alarms = "Opened_Operations_Chat_From_Alarms"
    const val Opened_Chat_From_Monitor_Details = "Opened_Chat_From_Monitor_Details"
    const val Opened_Chat_From_Alarm_Details = "Opened_Chat_From_Alarm_Details"
    const val Cliq_Action_From_Monitor_Details = "Cliq_Action_From_Monitor_Details"
    const val Cliq_Action_From_Alarm_Details = "Cliq_Action_From_Alarm_Details"
    const val Opened_Chat_From_Monitor_Group = "Opened_Chat_From_Monitor_Group"
    const val Cliq_Action_From_Monitor_Group_Details = "Cliq_Action_From_Monitor_Group_Details"
    /**
     * Sent as StatusIQ.StatusPageViewed.
     */
    const val Status_Iq_Page_Viewed = "Status_Iq_Page_Viewed"
    /**
     * Goes to ZIA.ZIA_chat_button_clicked. Of the ZIA names, only this one and the six from
     * ZIA_chat_message_sent to ZIA_suggestion_message_clicked go through the ZIA group.
     */
    const val ZIA_chat_button_clicked="ZIA_chat_button_clicked"
    /**
     * Sent as TRY_DEMO.Try_demo_clicked, and exit_demo_clicked as TRY_DEMO.Exit_demo_clicked; the
     * group members are capitalised.
     */
    const val try_demo_clicked="try_demo_clicked"
    const val exit_demo_clicked="exit_demo_clicked"



/**
 * Declared at the left margin but still inside the object's braces, so these are members of
 * AppticsEventDetails like the rest. Each maps to the DEBUG_NOTIFICATION member of the same name.
 */
const val Debug_Notification_Clicked="Debug_Notification_Clicked"
const val Debug_Notification_Solved_Trigger_clicked="Debug_Notification_Solved_Trigger_clicked"
const val Debug_Notification_Solved_cancel_clicked="Debug_Notification_Solved_cancel_clicked"
const val Debug_Notification_issue_send_clicked="Debug_Notification_issue_send_clicked"
const val Debug_Notification_issue_cancel_clicked="Debug_Notification_issue_cancel_clicked"
const val Debug_Notification_Notification_on_clicked="Debug_Notification_Notification_on_clicked"
const val Debug_Notification_Notification_off_Cancel_clicked="Debug_Notification_Notification_off_Cancel_clicked"
const val Debug_Notification_Issue_Resolved="Debug_Notification_Issue_Resolved"
const val Debug_Notification_Issue_Founded="Debug_Notification_Issue_Founded"


    /**
     * Together with ZIA_chat_button_clicked, these six map to ZIA members of the same name.
     */
    const val ZIA_chat_message_sent="ZIA_chat_message_sent"
    const val ZIA_chat_voice_message_sent="ZIA_chat_voice_message_sent"
    const val ZIA_chat_model_changed="ZIA_chat_model_changed"
    const val ZIA_integrate_zia_button_clicked="ZIA_integrate_zia_button_clicked"
    const val ZIA_viewed_get_started_page="ZIA_viewed_get_started_page"
    const val ZIA_suggestion_message_clicked="ZIA_suggestion_message_clicked"
    /**
     * From here on, the ZIA names are passed to sendEvent as their own values rather than through
     * the ZIA group. AppticsEvents.addEvent receives, for instance, "ZIA_feedback_thumbs_up"
     * exactly as written.
     */
    const val ZIA_feedback_thumbs_up="ZIA_feedback_thumbs_up"
    const val ZIA_feedback_thumbs_down="ZIA_feedback_thumbs_down"
    const val ZIA_feedback_text_to_speech="ZIA_feedback_text_to_speech"
    const val ZIA_feedback_copy_text="ZIA_feedback_copy_text"
    const val ZIA_feedback_send_clicked="ZIA_feedback_send_clicked"
    const val ZIA_feedback_sent="ZIA_feedback_sent"
    const val ZIA_analysis_details_clicked="ZIA_analysis_details_clicked"


    /**
     * The history, agent, approval and autonomous-chat names are sent as raw strings, like the
     * feedback names.
     */
    const val ZIA_history_button_clicked="ZIA_history_button_clicked"
    const val ZIA_agent_selected="ZIA_agent_selected"
    const val ZIA_slash_agent_selected="ZIA_slash_agent_selected"
    /**
     * Also in the map-taking overload, where it is sent as this same raw value with the caller's
     * properties and user_type.
     */
    const val ZIA_history_chat_opened="ZIA_history_chat_opened"
    const val ZIA_history_user_tab_selected="ZIA_history_user_tab_selected"
    const val ZIA_history_autonomous_tab_selected="ZIA_history_autonomous_tab_selected"
    const val ZIA_history_approvals_tab_selected="ZIA_history_approvals_tab_selected"
    /**
     * Likewise accepted by both overloads; with a map, the search is sent under this raw value
     * with properties.
     */
    const val ZIA_history_searched="ZIA_history_searched"
    /**
     * The approval outcomes, including the unlock failure, are separate names, and the
     * one-argument path sends them without properties.
     */
    const val ZIA_approval_approved="ZIA_approval_approved"
    const val ZIA_approval_dismissed="ZIA_approval_dismissed"
    const val ZIA_approval_unlock_failed="ZIA_approval_unlock_failed"
    const val ZIA_autonomous_chat_opened="ZIA_autonomous_chat_opened"
    const val ZIA_autonomous_message_sent="ZIA_autonomous_message_sent"
    /**
     * The approval prompt and banner interactions are all sent as raw strings through the
     * one-argument overload.
     */
    const val ZIA_approvals_prompt_shown="ZIA_approvals_prompt_shown"
    const val ZIA_approvals_prompt_review_clicked="ZIA_approvals_prompt_review_clicked"
    const val ZIA_approvals_prompt_cancelled="ZIA_approvals_prompt_cancelled"
    const val ZIA_approvals_banner_review_clicked="ZIA_approvals_banner_review_clicked"
    const val ZIA_approvals_banner_closed="ZIA_approvals_banner_closed"

    /**
     * The value is "15MinuteTrack", not the identifier, and the name maps to
     * Track_Alarm.Track_15_minutes.
     */
    const val Track_15_Minutes="15MinuteTrack"
    const val Track_30_Minutes="30MinuteTrack"
    /**
     * The value "1 hourTrack" contains a space, so callers must pass this constant; it maps to
     * Track_Alarm.Track_1_hour.
     */
    const val Track_1_Hour="1 hourTrack"
    /**
     * This value, "2 hourTrack", also contains a space; it maps to Track_Alarm.Track_2_hours.
     */
    const val Track_2_Hours="2 hourTrack"
    /**
     * The track actions from here map to lower-case Track_Alarm members; for example,
     * Track_Comment_Added maps to Track_Alarm.Track_comment_added.
     */
    const val Track_Comment_Added="Track_Comment_Added"
    const val Track_Assign="Track_Assign"
    const val Track_Alarm_Details="Track_Alarm_Details"
    const val Track_Stop="Track_Stop"
    /**
     * The value is "Track_RE_Track" and the member is Track_Alarm.Track_reTrack; neither matches
     * the identifier's spelling.
     */
    const val Track_ReTrack="Track_RE_Track"
    const val Track_Close="Track_Close"

    /**
     * Created once, when the object is initialised, from ApplicationClass.instance. That happens
     * on first use of a non-const member such as sendEvent, because reading a const val is inlined
     * and does not initialise the object. Both sendEvent functions read plan and test-account
     * state through it on every call.
     */
    private val zPreferenceUtils: ZPreferenceUtils = ZPreferenceUtils.getInstance(ApplicationClass.instance)

    // Maps the app's event names to Apptics events; unknown events are only logged
    fun sendEventToApptics(event: String, props: Map<String, Any?>) {
        // mapValues turns each value into its toString() text and keeps null as null. The HashMap
        // copy is a new mutable map the private sendEvent can add user_type to, so the caller's
        // props are never changed. For example, {"count" to 3, "id" to null} becomes {"count"="3",
        // "id"=null}.
        val customProps = HashMap(props.mapValues { it.value?.toString() })
        // Matches by String equality against the constant values, so matching is exact and
        // case-sensitive, and only the first equal branch runs. Only the names listed here can be
        // sent with properties, a smaller set than the one-argument overload accepts.
        when (event) {
            // Other_Users and Other_Domain_User are recognised here only; the one-argument
            // overload has no branch for them.
            Other_Users -> {
                sendEvent(USER.Other_Users, customProps)
            }
            Other_Domain_User -> {
                sendEvent(USER.Other_Domain_User, customProps)
            }
            // The APM branches keep the caller's properties. APM_Details_Filtered_Time,
            // APM_Details_List_Sorted and APM_Details_Page_Viewed are accepted by this overload
            // alone.
            APM_Details_Filtered_Time -> {
                sendEvent(APM_INSIGHT.APM_Details_Filtered_Time, customProps)
            }
            APM_Details_List_Sorted -> {
                sendEvent(APM_INSIGHT.APM_Details_List_Sorted, customProps)
            }
            // APM_Details_List_Details_Viewed is also in the one-argument chain, so it can arrive
            // with or without properties.
            APM_Details_List_Details_Viewed -> {
                sendEvent(APM_INSIGHT.APM_Details_List_Details_Viewed, customProps)

            }
            APM_Details_Page_Viewed -> {
                sendEvent(APM_INSIGHT.APM_Details_Page_Viewed, customProps)

            }
            // The server monitor view and time filter are handled only here, so the library
            // receives them only with properties.
            Server_Monitor_Details_Viewed -> {
                sendEvent(SERVER_MONITOR.Server_Monitor_Details_Viewed, customProps)

            }
            Server_Monitor_Details_Filtered_Time -> {
                sendEvent(SERVER_MONITOR.Server_Monitor_Details_Filtered_Time, customProps)

            }
            // The web monitor view and time filter are also handled only here and are sent with
            // properties.
            Web_Monitor_Details_Viewed -> {
                sendEvent(WEB_MONITOR.Web_Monitor_Details_Viewed, customProps)

            }
            Web_Monitor_Details_Filtered_Time -> {
                sendEvent(WEB_MONITOR.Web_Monitor_Details_Filtered_Time, customProps)

            }
            // Outages_Filtered_Time, and SSL_Monitor_Details_Filtered_Time below, are in both
            // overloads; this is the branch that carries properties.
            Outages_Filtered_Time -> {
                sendEvent(OUTAGES.Outages_Filtered_Time, customProps)

            }
            SSL_Monitor_Details_Filtered_Time -> {
                sendEvent(SSL.SSL_Monitor_Details_Filtered_Time, customProps)

            }
            // The anomaly time filter is handled only by this overload.
            Anomaly_Dashboard_Filtered_Time -> {
                sendEvent(ANOMALY_DASHBOARD.Anomaly_Dashboard_Filtered_Time, customProps)
            }
            // Handled only by this overload and sent under NAVIGATION with properties.
            Clicked_Unsupported_Monitor -> {
                sendEvent(NAVIGATION.Clicked_Unsupported_Monitor, customProps)
            }
            // Handled only by this overload. Here the duration reaches the library only through
            // the properties, while the fixed-length Mute_Alert_* names go through the
            // one-argument overload.
            Mute_Duration -> {
                sendEvent(MUTE_ALERT.Mute_Duration, customProps)
            }
            // API_ERROR_OCCURRED is handled only here, so an API error is sent only when a map is
            // passed. With an empty map, the event goes out carrying at most user_type.
            API_ERROR_OCCURRED -> {
                sendEvent(API_ERROR.API_ERROR_OCCURRED, customProps)
            }
            // The sign-in and sign-out branches from here to BU_Sign_Out forward properties to
            // same-named USER_ACTIONS members; the one-argument chain lists them too.
            MSP_Sign_In -> {
                sendEvent(USER_ACTIONS.MSP_Sign_In, customProps)
            }
            BU_Sign_In -> {
                sendEvent(USER_ACTIONS.BU_Sign_In, customProps)
            }
            Sign_In -> {
                sendEvent(USER_ACTIONS.Sign_In, customProps)
            }
            Sign_Out_Failure -> {
                sendEvent(USER_ACTIONS.Sign_Out_Failure, customProps)
            }
            Sign_Out -> {
                sendEvent(USER_ACTIONS.Sign_Out, customProps)
            }
            MSP_Sign_Out -> {
                sendEvent(USER_ACTIONS.MSP_Sign_Out, customProps)
            }
            BU_Sign_Out -> {
                sendEvent(USER_ACTIONS.BU_Sign_Out, customProps)
            }
            // The four alarm branches from here to Alarm_Technician_Cleared send ALARMS members
            // with properties, and all four also appear in the one-argument chain.
            Alarm_Deleted -> {
                sendEvent(ALARMS.Alarm_Deleted, customProps)
            }
            Marked_Alarm_As_Maintenance -> {
                sendEvent(ALARMS.Marked_Alarm_As_Maintenance, customProps)
            }
            Alarm_Technician_Assigned -> {
                sendEvent(ALARMS.Alarm_Technician_Assigned, customProps)
            }
            Alarm_Technician_Cleared -> {
                sendEvent(ALARMS.Alarm_Technician_Cleared, customProps)
            }
            // The only NOTIFICATIONS name this overload accepts.
            Push_Notification_Unregistered -> {
                sendEvent(NOTIFICATIONS.Push_Notification_Unregistered, customProps)
            }
            // Monitors_Detail_Viewed (plural Monitors) maps to
            // MONITOR_DETAILS.Monitor_Details_Viewed (singular), so callers must pass the
            // constant, not the member's spelling.
            Monitors_Detail_Viewed -> {
                sendEvent(MONITOR_DETAILS.Monitor_Details_Viewed, customProps)
            }
            Monitors_Detail_Tabs_Viewed -> {
                sendEvent(MONITOR_DETAILS.Monitor_Details_Tabs_Viewed, customProps)
            }
            Monitor_Details_Filtered_Time -> {
                sendEvent(MONITOR_DETAILS.Monitor_Details_Filtered_Time, customProps)
            }
            Monitor_Details_Viewed_RCA -> {
                sendEvent(MONITOR_DETAILS.Monitor_Details_Viewed_RCA, customProps)
            }
            // The widget view-more action is handled only by this overload and sent with
            // properties.
            Monitor_Details_Viewed_Widget_View_More_Action -> {
                sendEvent(MONITOR_DETAILS.Monitor_Details_Viewed_Widget_View_More_Action, customProps)
            }
            // The monitor and APM action branches from here to Suspended_APM_Application forward
            // properties to ACTIONS, and each is also in the one-argument chain.
            Monitor_Polled -> {
                sendEvent(ACTIONS.Monitor_Polled, customProps)
            }
            Monitor_Activated -> {
                sendEvent(ACTIONS.Monitor_Activated, customProps)
            }
            Monitor_Suspended -> {
                sendEvent(ACTIONS.Monitor_Suspended, customProps)
            }
            Monitor_Deleted -> {
                sendEvent(ACTIONS.Monitor_Deleted, customProps)
            }
            Monitor_Started -> {
                sendEvent(ACTIONS.Monitor_Started, customProps)
            }
            Monitor_Stopped -> {
                sendEvent(ACTIONS.Monitor_Stopped, customProps)
            }
            Monitor_Rebooted -> {
                sendEvent(ACTIONS.Monitor_Rebooted, customProps)
            }
            Activated_APM_Instance -> {
                sendEvent(ACTIONS.Activated_APM_Instance, customProps)
            }
            Deleted_APM_Instance -> {
                sendEvent(ACTIONS.Deleted_APM_Instance, customProps)
            }
            Suspended_APM_Instance -> {
                sendEvent(ACTIONS.Suspended_APM_Instance, customProps)
            }
            Activated_APM_Application -> {
                sendEvent(ACTIONS.Activated_APM_Application, customProps)
            }
            Deleted_APM_Application -> {
                sendEvent(ACTIONS.Deleted_APM_Application, customProps)
            }
            Suspended_APM_Application -> {
                sendEvent(ACTIONS.Suspended_APM_Application, customProps)
            }
            // The SLA time filter, also listed in the one-argument chain.
            SLA_Filtered_Time -> {
                sendEvent(SLA.SLA_Filtered_Time, customProps)
            }
            // Restarted_Server, Server_Started and Server_Stopped send ACTIONS members with
            // properties, and each is also in the one-argument chain.
            Restarted_Server -> {
                sendEvent(ACTIONS.Restarted_Server, customProps)
            }
            Server_Started -> {
                sendEvent(ACTIONS.Server_Started, customProps)
            }
            Server_Stopped -> {
                sendEvent(ACTIONS.Server_Stopped, customProps)
            }
            // From here to Last24Hrs_Problems_SmartGroup_Filtered, the branches call the
            // one-argument sendEvent, so customProps, though built above, is not passed on. For
            // example, props of {"k" to 1} lead to only the PROBLEMS member name reaching
            // addEvent.
            RCA_Causal_Path_Selected -> {
                sendEvent(PROBLEMS.RCA_Causal_Path_Selected)
            }
            Event_Stats_Filter_Applied -> {
                sendEvent(PROBLEMS.Event_Stats_Filter_Applied)
            }
            Current_Problems_Priority_Filtered -> {
                sendEvent(PROBLEMS.Current_Problems_Priority_Filtered)
            }
            Last24Hrs_Problems_Priority_Filtered -> {
                sendEvent(PROBLEMS.Last24Hrs_Problems_Priority_Filtered)
            }
            Current_Problems_Status_Filtered -> {
                sendEvent(PROBLEMS.Current_Problems_Status_Filtered)
            }
            Last24Hrs_Problems_Status_Filtered -> {
                sendEvent(PROBLEMS.Last24Hrs_Problems_Status_Filtered)
            }
            Current_Problems_Environment_Filtered -> {
                sendEvent(PROBLEMS.Current_Problems_Environment_Filtered)
            }
            Last24Hrs_Problems_Environment_Filtered -> {
                sendEvent(PROBLEMS.Last24Hrs_Problems_Environment_Filtered)
            }
            Current_Problems_SmartGroup_Filtered -> {
                sendEvent(PROBLEMS.Current_Problems_SmartGroup_Filtered)
            }
            Last24Hrs_Problems_SmartGroup_Filtered -> {
                sendEvent(PROBLEMS.Last24Hrs_Problems_SmartGroup_Filtered)
            }
            // The technician assignment branches pass customProps again, so these PROBLEMS events
            // carry properties and user_type.
            Problem_Technician_Assigned -> {
                sendEvent(PROBLEMS.Problem_Technician_Assigned, customProps)
            }
            Problem_Technician_Unassigned -> {
                sendEvent(PROBLEMS.Problem_Technician_Unassigned, customProps)
            }
            // The ZIA history branches pass the raw app name rather than a ZIA group member, the
            // same form the one-argument chain sends.
            ZIA_history_chat_opened -> {
                sendEvent(ZIA_history_chat_opened, customProps)
            }
            ZIA_history_searched -> {
                sendEvent(ZIA_history_searched, customProps)
            }

            else -> {
                // Reached for any name without a branch above, including names that only the
                // one-argument overload lists; nothing is sent. The message joins the name and the
                // text with no separator, so Viewed_Monitors with two props logs
                // "Viewed_MonitorsCustom Prop size : 2".
                Log.e("Other Events : ", "" + event + "Custom Prop size : " + customProps.size)
            }
        }
    }

    //send event without custom properties
    fun sendEvent(event: String) {
        // A fresh map is built on each call, so the user_type worked out below reflects the plan
        // state read during this call.
        val customProps = HashMap<String, String?>()

        // In this overload, user_type is worked out only when checkIfNotPresentInPref("plan_name")
        // returns false.
        if(!zPreferenceUtils.checkIfNotPresentInPref("plan_name")){
            val plan_name = zPreferenceUtils.planName
            // Membership in ApplicationClass's plans collection decides the label: a stored plan
            // name found there gives "Free", and any other gives "Paid". A plan missing from that
            // collection therefore counts as paid.
            if(ApplicationClass.getInstance().plans.contains(plan_name)){
                //free user
                customProps["user_type"] = "Free"
            }
            else{
                customProps["user_type"] = "Paid"
            }
        }
        // Checked after the user_type work, so when isZohoTestAccount is true the preference reads
        // still happen but nothing is handed to the library.
        if (!zPreferenceUtils.isZohoTestAccount){
            // AppticsEvents.addEvent gets only the name here, so the map built above does not go
            // with events sent through this function.
            AppticsEvents.addEvent(event)
        }
    }

    /**
     * Receives the map built in sendEventToApptics and adds user_type to it in place. Because that
     * map is a fresh copy, the caller's original props stay unchanged.
     */
    private fun sendEvent(event: String, customProps: HashMap<String, String?>) {
        Objects.toString(customProps)
        // Uses the same Free/Paid decision as the one-argument sendEvent. When it runs, user_type
        // replaces any user_type the caller put in props, so {"user_type" to "x"} becomes "Free"
        // or "Paid"; when it does not run, "x" is sent as given.
        if(!zPreferenceUtils.checkIfNotPresentInPref("plan_name")){
            val plan_name = zPreferenceUtils.planName
            if(ApplicationClass.getInstance().plans.contains(plan_name)){
                //free user
                customProps["user_type"] = "Free"
            }
            else{
                customProps["user_type"] = "Paid"
            }
        }
        // Test accounts skip the send here too, after user_type has already been written into the
        // map.
        if (!zPreferenceUtils.isZohoTestAccount){
            // The only call in the object that hands properties to AppticsEvents.addEvent, so
            // every event sent with properties passes through this line.
            AppticsEvents.addEvent(event, customProps)
        }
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
        else if(event == com_Domain_Users) sendEvent(USER.com_Domain_Users)
        else if(event == cn_Domain_Users) sendEvent(USER.cn_Domain_Users)
        else if(event == eu_Domain_Users) sendEvent(USER.eu_Domain_Users)
        else if(event == us_Domain_Users) sendEvent(USER.us_Domain_Users)
        else if(event == au_Domain_Users) sendEvent(USER.au_Domain_Users)
        else if(event == in_Domain_Users) sendEvent(USER.in_Domain_Users)
        else if(event == jp_Domain_Users) sendEvent(USER.jp_Domain_Users)
        else if(event == ca_Domain_Users) sendEvent(USER.ca_Domain_Users)
        else if(event == sa_Domain_Users) sendEvent(USER.sa_Domain_Users)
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
        else if(event == Monitor_Details_Filtered_Time) sendEvent(MONITOR_DETAILS.Monitor_Details_Filtered_Time)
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
        else if(event == Alarm_Technician_Assigned_From_Details_Page) sendEvent(ALARMS.Alarm_Technician_Assigned_From_Details_Page)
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
        else if(event == Mute_Alert_12_Hours_Mute_Duration) sendEvent(MUTE_ALERT.Mute_Alert_12_Hours_Mute_Duration)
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
