package com.adventnet.webmon.android.util

// Constant names of the analytics events sent by the app.
object AppticsEventDetails {

        // MAIN PAGES: Analytics for Main View pages.

        //Common Actions
        const val Clicked_Refresh = "Clicked_Refresh"
        /**
         * Each value is a compile-time constant String. Kotlin inlines const vals where they are
         * used, so a changed value takes effect only in code compiled after the change.
         */
        const val Clicked_Assign = "Clicked_Assign"
        const val Clicked_View_More_Alarm = "Clicked_View_More_Alarm"
        const val Clicked_Individual_Alarm = "Clicked_Individual_Alarm"
        


        //  ALARM Page
        const val Alarm_Widget_Added = "Added_Alarm_Widget"
        /**
         * As with Added_Alarm_Widget just above, the value puts the verb first while the constant
         * name puts it last. The string, not the Kotlin name, is the event name, so renaming the
         * constant changes nothing but reordering the value creates a different event.
         */
        const val Alarm_Widget_Deleted = "Deleted_Alarm_Widget"

        /**
         * The value reads "Added_Resizable_Widget", not the constant name. Keep the verb-first
         * form of the widget add and delete values, or events recorded before and after the change
         * carry different names.
         */
        const val Resizable_Widget_Added = "Added_Resizable_Widget"
        const val Resizable_Widget_Deleted = "Deleted_Resizable_Widget"

        const val Resizable_Widget_Refreshed = "Resizable_Widget_Refreshed"
        const val Resizable_Widget_Alarm_Clicked = "Resizable_Widget_Alarm_Clicked"
        const val Resizable_Widget_Assign_Clicked = "Resizable_Widget_Assign_Clicked"
        const val Resizable_Widget_Down_Clicked = "Resizable_Widget_Down_Clicked"
        const val Resizable_Widget_Critical_Clicked = "Resizable_Widget_Critical_Clicked"
        const val Resizable_Widget_Trouble_Clicked = "Resizable_Widget_Trouble_Clicked"
        const val Resizable_Widget_Up_Clicked = "Resizable_Widget_Up_Clicked"
        const val Resizable_Widget_Maintenance_Clicked = "Resizable_Widget_Maintenance_Clicked"
        
  
  
        const val Resizable_Widget_Monitors_Clicked = "Resizable_Widget_Monitors_Clicked"
        /**
         * Resizable_Widget_Alarms_Clicked differs from Resizable_Widget_Alarm_Clicked only by the
         * "s". They are separate events, one in the block with Monitors, Problems and Dashboards,
         * the other with Down, Critical and Up.
         */
        const val Resizable_Widget_Alarms_Clicked = "Resizable_Widget_Alarms_Clicked"
        const val Resizable_Widget_Problems_Clicked = "Resizable_Widget_Problems_Clicked"
        const val Resizable_Widget_Dashboards_Clicked = "Resizable_Widget_Dashboards_Clicked"
        const val Resizable_Widget_Outages_Clicked = "Resizable_Widget_Outages_Clicked"
        const val Resizable_Widget_Anomaly_Clicked = "Resizable_Widget_Anomaly_Clicked"



      //  PROBLEMS Page

        const val Viewed_Problems = "Viewed_Problems"
        const val Viewed_My_Problems = "Viewed_My_Problems"
        const val Viewed_Problem_Details = "Viewed_Problem_Details"
        const val Viewed_Problem_Overview = "Viewed_Problem_Overview"
        const val Viewed_RCA_Tab = "Viewed_RCA_Tab"
        const val Viewed_Event_Analysis_Tab = "Viewed_Event_Analysis_Tab"
        const val Viewed_Summary_Tab = "Viewed_Summary_Tab"
        const val Viewed_UpDownStream_Tab = "Viewed_UpDownStream_Tab"
        /**
         * Problem filters come in pairs, one per time window (Current and Last24Hrs). Each filter
         * kind (priority, status, environment, smart group) has its own pair, so the window is
         * part of the event name rather than a separate value.
         */
        const val Current_Problems_Filtered = "Current_Problems_Filtered"
        const val Last24Hrs_Problems_Filtered = "Last24Hrs_Problems_Filtered"
        const val Current_Problems_Applied = "Current_Problems_Applied"
        const val Last24Hrs_Problems_Applied = "Last24Hrs_Problems_Applied"
        const val Current_Problems_Priority_Filtered = "Current_Problems_Priority_Filtered"
        const val Last24Hrs_Problems_Priority_Filtered = "Last24Hrs_Problems_Priority_Filtered"
        const val Current_Problems_Status_Filtered = "Current_Problems_Status_Filtered"
        const val Last24Hrs_Problems_Status_Filtered = "Last24Hrs_Problems_Status_Filtered"
        const val Current_Problems_Environment_Filtered = "Current_Problems_Environment_Filtered"
        const val Last24Hrs_Problems_Environment_Filtered = "Last24Hrs_Problems_Environment_Filtered"
        const val Current_Problems_SmartGroup_Filtered = "Current_Problems_SmartGroup_Filtered"
        const val Last24Hrs_Problems_SmartGroup_Filtered = "Last24Hrs_Problems_SmartGroup_Filtered"
        const val RCA_Causal_Path_Selected = "RCA_Causal_Path_Selected"
        const val RCA_Causal_Path_Sheet_Opened = "RCA_Causal_Path_Sheet_Opened"
        const val RCA_Causal_Path_Monitor_Opened = "RCA_Causal_Path_Monitor_Opened"
        const val Viewed_Event_Details = "Viewed_Event_Details"
        const val Event_Stats_Filter_Applied = "Event_Stats_Filter_Applied"
        const val Viewed_Problem_Notes = "Viewed_Problem_Notes"
        const val Problem_Note_Added = "Problem_Note_Added"
        const val Problem_Note_Edited = "Problem_Note_Edited"
        const val Problem_Note_Deleted = "Problem_Note_Deleted"
        const val Viewed_Problem_Activities = "Viewed_Problem_Activities"
        const val Problem_Technician_Assigned = "Problem_Technician_Assigned"
        const val Problem_Technician_Unassigned = "Problem_Technician_Unassigned"
        const val Viewed_Node_List = "Viewed_Node_List"
        const val Related_Problem_Opened = "Related_Problem_Opened"

  // EXTREMES : Menu options
        const val Viewed_Monitors = "Viewed_Monitors"
        const val Viewed_Monitor_Types = "Viewed_Monitor_Types"
        const val Viewed_Monitor_Groups = "Viewed_Monitor_Groups"
        const val Viewed_Custom_Dashboards = "Viewed_Custom_Dashboards"
        const val Viewed_Notifications_List = "Viewed_Notifications_List"
        const val Viewed_Quick_Add_Monitors = "Viewed_Quick_Add_Monitors"
        const val Viewed_Scheduled_Maintenance = "Viewed_Scheduled_Maintenance"
        /**
         * Distinct from Viewed_Outages_Page in the outages block; the strings differ.
         */
        const val Viewed_Outages = "Viewed_Outages"
        const val Viewed_SLA = "Viewed_SLA"
        /**
         * Distinct from Viewed_Alarms_Page at the end of this object and from
         * Viewed_Alarms_From_Shortcuts; each is its own event.
         */
        const val Viewed_Alarms = "Viewed_Alarms"
        const val Viewed_Anomaly_Dashboard = "Viewed_Anomaly_Dashboard"
        /**
         * Viewed_Newsletter, Viewed_Newsletter_Details and Viewed_Newsletter_Notification are
         * three separate strings, kept in different blocks of this object.
         */
        const val Viewed_Newsletter = "Viewed_Newsletter"
        const val Viewed_Settings = "Viewed_Settings"
        const val Viewed_Feedback = "Viewed_Feedback"
        const val Viewed_Check_Website = "Viewed_Check_Website"

     /**
      * The Admin-prefixed values in this block and the unprefixed ones further down, starting at
      * Viewed_Admin_Pages, are separate events with different strings.
      */
     const val Viewed_Admin_Inventory_Monitors = "Viewed_Admin_Inventory_Monitors"
        const val Viewed_Admin_Inventory_Monitor_Groups = "Viewed_Admin_Inventory_Monitor_Groups"
        const val Viewed_Admin_User_Management_User = "Viewed_Admin_User_Management_User"
        const val Viewed_Admin_User_Management_User_Groups = "Viewed_Admin_User_Management_User_Groups"
        const val Viewed_Admin_Conf_Prof_Location_Profiles = "Viewed_Admin_Conf_Prof_Location_Profiles"
        const val Viewed_Admin_Conf_Prof_Threshold_And_Availability = "Viewed_Admin_Conf_Prof_Threshold_And_Availability"
        const val Viewed_Admin_Conf_Prof_Notification_Profiles = "Viewed_Admin_Conf_Prof_Notification_Profiles"
        const val Viewed_Admin_Conf_Prof_Email_Template = "Viewed_Admin_Conf_Prof_Email_Template"
        const val Viewed_Admin_Server_Monitor_Resource_check_Profile = "Viewed_Admin_Server_Monitor_Resource_check_Profile"
        const val Viewed_Admin_Server_Monitor_Settings = "Viewed_Admin_Server_Monitor_Settings"
        const val Viewed_Admin_Poller_On_Premise_Poller = "Viewed_Admin_Poller_On_Premise_Poller"
        const val Viewed_Admin_Poller_Mobile_Network_Poller = "Viewed_Admin_Poller_Mobile_Network_Poller"
        const val Viewed_Admin_Operations_Scheduled_Maintenance = "Viewed_Admin_Operations_Scheduled_Maintenance"
        const val Viewed_Admin_Operations_Log_Report = "Viewed_Admin_Operations_Log_Report"
        const val Viewed_Admin_Operations_Alert_Logs = "Viewed_Admin_Operations_Alert_Logs"
        const val Viewed_Admin_Report_Settings_Scheduled_Reports = "Viewed_Admin_Report_Settings_Scheduled_Reports"
        const val Viewed_Admin_Report_Settings_Customize_Reports = "Viewed_Admin_Report_Settings_Customize_Reports"
        /**
         * This value has "Reports_Settings" and upper-case "SLA", while its unprefixed counterpart
         * is "Viewed_Report_Settings_Sla_Settings". Neither can be made from the other just by
         * adding or removing the prefix.
         */
        const val Viewed_Admin_Reports_Settings_SLA_Settings = "Viewed_Admin_Reports_Settings_SLA_Settings"
        const val Viewed_Admin_Report_Settings_Business_Hours = "Viewed_Admin_Report_Settings_Business_Hours"
        const val Viewed_Admin_Share_App_Status_Pages = "Viewed_Admin_Share_App_Status_Pages"
        const val Viewed_Admin_Share_App_Operations_Dashboard = "Viewed_Admin_Share_App_Operations_Dashboard"
        const val Viewed_Admin_Share_App_Uptime_Button = "Viewed_Admin_Share_App_Uptime_Button"
        const val Viewed_Admin_Share_App_Public_Reports = "Viewed_Admin_Share_App_Public_Reports"
        const val Viewed_Admin_Developer_Device_Key = "Viewed_Admin_Developer_Device_Key"
        const val Viewed_Admin_Log_Profiles = "Viewed_Admin_Log_Profiles"
        const val Viewed_Admin_Log_Types = "Viewed_Admin_Log_Types"
        const val Viewed_Admin_Saved_Searches = "Viewed_Admin_Saved_Searches"
        const val Viewed_Admin_Alerts = "Viewed_Admin_Alerts"
        const val Changed_time_zone = "Changed_time_zone"
        
        const val Viewed_Admin_Applog_Settings = "Viewed_Admin_Applog_Settings"
        /**
         * Singular "Log_Profile", unlike Viewed_Admin_Log_Profiles above; the two are different
         * events.
         */
        const val Viewed_Admin_Applog_Log_Profile = "Viewed_Admin_Applog_Log_Profile"
        const val Viewed_Admin_Applog_Log_Types = "Viewed_Admin_Applog_Log_Types"
        const val Viewed_Admin_Applog_Saved_Searches = "Viewed_Admin_Applog_Saved_Searches"
        const val Viewed_Admin_Applog_Alerts = "Viewed_Admin_Applog_Alerts"
        

        //  FREETOOLS PAGES
        const val Viewed_Free_Tools = "Viewed_Free_Tools"



        //  EXTREMES : SLA pages

        const val Viewed_SLA_Pages = "Viewed_SLA_Pages"
        const val Viewed_Availability_SLA = "Viewed_Availability_SLA"
        const val Viewed_Composite_SLA = "Viewed_Composite_SLA"
        const val Viewed_Response_Time_SLA = "Viewed_Response_Time_SLA"
        const val Viewed_SLA_Availability_Details = "Viewed_SLA_Availability_Details"
        const val Viewed_SLA_Composite_Details = "Viewed_SLA_Composite_Details"
        const val Viewed_SLA_Response_Time_Details = "Viewed_SLA_Response_Time_Details"
        const val SLA_Today_Filtered = "SLA_Today_Filtered"
        const val SLA_Yesterday_Filtered = "SLA_Yesterday_Filtered"
        const val SLA_Last_Week_Filtered = "SLA_Last_Week_Filtered"
        const val SLA_This_Week_Filtered = "SLA_This_Week_Filtered"
        /**
         * SLA_Filtered_Time names no period, unlike the constants around it, which each name one
         * period.
         */
        const val SLA_Filtered_Time = "SLA_Filtered_Time"
        const val SLA_Last_7_Days_Filtered = "SLA_Last_7_Days_Filtered"
        const val SLA_This_Month_Filtered = "SLA_This_Month_Filtered"
        const val SLA_Last_Month_Filtered = "SLA_Last_Month_Filtered"
        const val SLA_Last_30_Days_Filtered = "SLA_Last_30_Days_Filtered"
        const val SLA_Composite_View_More_Option_Clicked = "SLA_Composite_View_More_Option_Clicked"
        const val SLA_Availability_View_More_Option_Clicked = "SLA_Availability_View_More_Option_Clicked"
        const val SLA_Resp_Time_View_More_Option_Clicked = "SLA_Resp_Time_View_More_Option_Clicked"


        const val Server_Monitor_Details_Viewed = "Server_Monitor_Details_Viewed"
        const val Server_Monitor_Details_Filtered_Time = "Server_Monitor_Details_Filtered_Time"
        const val Server_Monitor_Details_Viewed_Inventory = "Server_Monitor_Details_Viewed_Inventory"
        const val Server_Monitor_Details_Viewed_Log_Report = "Server_Monitor_Details_Viewed_Log_Report"
        const val Server_Monitor_Details_Viewed_CPU_Chart = "Server_Monitor_Details_Viewed_CPU_Chart"
        const val Server_Monitor_Details_Viewed_Load_Chart = "Server_Monitor_Details_Viewed_Load_Chart"
        /**
         * The line wraps only for width. The value is one string, identical to the constant name.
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
        const val Server_Monitor_Details_Viewed_RCA = "Server_Monitor_Details_Viewed_RCA"

        const val Server_Monitor_Details_Viewed_Checks = "Server_Monitor_Details_Viewed_Checks"


       


        // SETTINGS

        const val Push_Notifications_Turned_On = "Push_Notifications_Turned_On"
        const val Push_Notifications_Turned_Off = "Push_Notifications_Turned_Off"
        const val Bundle_Notifications_Turned_On = "Bundle_Notifications_Turned_On"
        const val Bundle_Notifications_Turned_Off = "Bundle_Notifications_Turned_Off"
        const val Shake_To_Feedback_Turned_On = "Shake_To_Feedback_Turned_On"
        const val Shake_To_Feedback_Turned_Off = "Shake_To_Feedback_Turned_Off"

        // FEEDBACK
        const val Feedback_Sent = "Feedback_Sent"

        // ABOUT
        const val Viewed_About_Us = "Viewed_About_Us"
        const val Viewed_Community = "Viewed_Community"
        const val Viewed_Terms_Of_Service = "Viewed_Terms_Of_Service"
        const val Viewed_Privacy = "Viewed_Privacy"
        const val Viewed_Acknowledgement = "Viewed_Acknowledgement"
        const val Viewed_Rate_App = "Viewed_Rate_App"
        const val Viewed_Share_App = "Viewed_Share_App"
        const val Newsletter_Notifications_Turned_On = "Newsletter_Notifications_Turned_On"
        /**
         * The On value says "Notifications" and this Off value says "Notification". Pair them by
         * constant, not by editing one string into the other.
         */
        const val Newsletter_Notification_Turned_Off = "Newsletter_Notification_Turned_Off"
        const val Changed_Notification_Tone = "Changed_Notification_Tone"
        const val Changed_Vibrator_On = "Changed_Vibrator_On"
        const val Changed_Vibrator_Off = "Changed_Vibrator_Off"

        const val Applock_Status_Turned_On = "Applock_Status_Turned_On"
        const val Applock_Status_Turned_Off = "Applock_Status_Turned_Off"

        // Analytics Consent
        const val Viewed_Analytics = "Viewed_Analytics"
        /**
         * Separate from Viewed_Feedback in the menu block; the two strings differ.
         */
        const val Viewed_Feedback_Screen = "Viewed_Feedback_Screen"

        // THEMES

        const val Light_Theme_Selected = "Light_Theme_Selected"
        const val Dark_Theme_Selected = "Dark_Theme_Selected"
        /**
         * BU and MSP switching each have their own value; Multi_Account_Switched further down is a
         * third, separate event.
         */
        const val BU_Switch_Action = "BU_Switch_Action"
        const val MSP_Switch_Action = "MSP_Switch_Action"
        const val Settings_Close_Account_Clicked = "Settings_Close_Account_Clicked"
        const val Settings_Closed_Accounts = "Settings_Closed_Accounts"
        const val Viewed_Customer_Dash_Details_View = "Viewed_Customer_Dash_Details_View"

        /**
         * This unprefixed block mirrors the Viewed_Admin_ block above page for page but with
         * different strings, so one page can appear under two event names depending on which
         * constant is used.
         */
        const val Viewed_Admin_Pages = "Viewed_Admin_Pages"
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
        const val Viewed_Report_Settings_Sla_Settings = "Viewed_Report_Settings_Sla_Settings"
        const val Viewed_Report_Settings_Business_Hours = "Viewed_Report_Settings_Business_Hours"
        const val Viewed_Share_App_Status_Pages = "Viewed_Share_App_Status_Pages"
        const val Viewed_Share_App_Operations_Dashboard = "Viewed_Share_App_Operations_Dashboard"
        const val Viewed_Share_App_Uptime_Button = "Viewed_Share_App_Uptime_Button"
        const val Viewed_Share_App_Public_Reports = "Viewed_Share_App_Public_Reports"
        const val Viewed_Developer_Device_Key = "Viewed_Developer_Device_Key"

        // MSP Pages

        const val MSP_Tapped_Notification_View = "MSP_Tapped_Notification_View"
        const val From_Customer_Account_To_Dashboard = "From_Customer_Account_To_Dashboard"
        const val Viewed_Customer_Account = "Viewed_Customer_Account"
        const val Viewed_Alarms_From_Dashboard = "Viewed_Alarms_From_Dashboard"
        const val Viewed_Settings_From_Dashboard = "Viewed_Settings_From_Dashboard"

        // Outages EventNames
        const val Outages_Filtered_Time = "Outages_Filtered_Time"
        const val Pdf_Share_Clicked_From_Outages = "Pdf_Share_Clicked_From_Outages"
        const val Outages_Pdf_Generated = "Outages_Pdf_Generated"
        const val Viewed_Outages_Page = "Viewed_Outages_Page"
        const val Outages_Last_1_Hour_Filtered = "Outages_Last_1_Hour_Filtered"
        const val Outages_Last_6_Hours_Filtered = "Outages_Last_6_Hours_Filtered"
        const val Outages_Last_12_Hours_Filtered = "Outages_Last_12_Hours_Filtered"

        /**
         * The lower-case "hours" and "filtered" are part of the value. Kotlin string equality is
         * case-sensitive, so "Outages_Last_24_Hours_Filtered" would be a separate event;
         * neighbouring values capitalise differently, so copy each one rather than following a
         * pattern.
         */
        const val Outages_Last_24_hours_filtered = "Outages_Last_24_hours_filtered"
        /**
         * Only "today" is lower-case here; the casing of each period value is its own.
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
        const val Activated_APM_Application = "Activated_APM_Application"
        const val Suspended_APM_Instance = "Suspended_APM_Instance"
        const val Activated_APM_Instance = "Activated_APM_Instance"
        const val Deleted_APM_Application = "Deleted_APM_Application"
        const val Deleted_APM_Instance = "Deleted_APM_Instance"

        // DIRECT ACTIONS: Eventnames for the action buttons that invoke a server call directly.

        const val Monitor_Suspended = "Monitor_Suspended"
        const val Monitor_Activated = "Monitor_Activated"
        const val Monitor_Polled = "Monitor_Polled"
        const val Monitor_Deleted = "Monitor_Deleted"
        const val Monitor_Started = "Monitor_Started"
        const val Monitor_Stopped = "Monitor_Stopped"
        const val Monitor_Rebooted = "Monitor_Rebooted"

        const val Server_Started = "Server_Started"
        const val Server_Stopped = "Server_Stopped"

        /**
         * The maintenance length lives only in the event name: four fixed choices of 5, 15, 30 and
         * 60 minutes, each its own constant. Any other length has no value here.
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
        const val Viewed_Event_Logs = "Viewed_Event_Logs"


        //  SECONDARY PAGES : Analytics for secondary pages in app.

        const val Monitor_Types_Sublist_Viewed = "Monitor_Types_Sublist_Viewed"
        const val Monitor_Groups_Sublist_Viewed = "Monitor_Groups_Sublist_Viewed"




        //  EVENT NAMES : Analytics for common events across the app.

       const val API_ERROR_OCCURRED = "API_ERROR_OCCURRED"
        

        //NEWSLETTER NOTIFICATION
        const val Viewed_Newsletter_Notification = "Viewed_Newsletter_Notification"
        
       const val Newsletter_Notification_Received = "Newsletter_Notification_Received"


        
       // WEB MONITOR: Web Monitor Page and Details Page.

        const val Web_Monitor_Details_Filtered_Time = "Web_Monitor_Details_Filtered_Time"
        const val Web_Monitor_Details_Viewed="Web_Monitor_Details_Viewed"
        const val Web_Monitor_Details_RCA_Viewed = "Web_Monitor_Details_RCA_Viewed"
        const val Web_Monitor_Details_Inventory_Viewed = "Web_Monitor_Details_Inventory_Viewed"
        const val Web_Monitor_Details_Log_Report_Viewed = "Web_Monitor_Details_Log_Report_Viewed"
        const val Web_Monitor_Details_RespTimeLocations_Filtered = "Web_Monitor_Details_RespTimeLocations_Filtered"
        const val Web_Monitor_Details_Viewed_Setting = "Web_Monitor_Details_Viewed_Setting"




       // PUSH NOTIFICATION: Marking Push notifications received & the origin of the push. 
        const val Viewed_From_Alarms_Notification = "Viewed_From_Alarms_Notification"
        const val Viewed_From_Monitors_Notification = "Viewed_From_Monitors_Notification"
        const val Viewed_From_Push_Notifications = "Viewed_From_Push_Notifications"
        const val Viewed_Monitor_From_Notifications_Page = "Viewed_Monitor_From_Notifications_Page"
        

        const val Notification_Received_With_Message = "Notification_Received_With_Message"
        const val Marked_All_Notification_As_Read = "Marked_All_Notification_As_Read"
        const val Marked_All_Notification_As_Read_Failed = "Marked_All_Notification_As_Read_Failed"
        const val TFA_Notification_Received = "TFA_Notification_Received"
        const val Push_Notification_Registered = "Push_Notification_Registered"
        const val Push_Notification_Registration_Failed = "Push_Notification_Registration_Failed"
        const val Push_Notification_Unregistered = "Push_Notification_Unregistered"
        /**
         * "UnRegistration" has a capital R, while the success value above reads "Unregistered";
         * each value is kept as written.
         */
        const val Push_Notification_UnRegistration_Failed = "Push_Notification_UnRegistration_Failed"
        



        //AUTHENTICATION: User authentication action tracking (Signup, signin, signout)
        const val Sign_Up = "Sign_Up"
        const val Sign_Out = "Sign_Out"
        const val Sign_In = "Sign_In"
        const val MSP_Sign_In = "MSP_Sign_In"
        const val BU_Sign_In = "BU_Sign_In"
        const val MSP_Sign_Out = "MSP_Sign_Out"
        const val BU_Sign_Out = "BU_Sign_Out"
        const val Sign_In_Failure = "Sign_In_Failure"
        const val Sign_Out_Failure = "Sign_Out_Failure"
        const val MultiAccount_Signed_In = "MultiAccount_Signed_In"
        const val MSP_MultiAccount_Signed_In = "MSP_MultiAccount_Signed_In"
        const val BU_MultiAccount_Signed_In = "BU_MultiAccount_Signed_In"

        //AUTHENTICATION: Additional User Status (Trial/Free/Paid).
         const val Custom_Role_User = "Custom_Role_User"
        /**
         * Free_user, Paid_user and Evaluation_user end in lower-case "user", unlike the "_Users"
         * values in the role and domain blocks below.
         */
        const val Free_user = "Free_user"
        const val Paid_user = "Paid_user"
        const val Evaluation_user = "Evaluation_user"
        /**
         * Transitions are one word with "To" between the states, for example EvalToPaid. Each
         * direction is its own constant, and only these four directions exist here.
         */
        const val EvalToFree = "EvalToFree"
        const val EvalToPaid = "EvalToPaid"
        const val PaidToFree = "PaidToFree"
        const val FreeToPaid = "FreeToPaid"

        //   PLANS    
        const val ENTERPRISE = "ENTERPRISE"
        /**
         * Plan values are plain upper-case words. Kotlin string comparison is case-sensitive, so
         * "Pro" or "pro" would not equal PRO.
         */
        const val PRO = "PRO"
        const val STARTER = "STARTER"
        const val WEBUPTIME = "WEBUPTIME"
        const val MSPFREEPACK = "MSPFREEPACK"
        const val MSP = "MSP"
        const val PROFESSIONAL = "PROFESSIONAL"
        /**
         * The constant is named OTHERS but its value is "OTHER"; any equality check against this
         * constant compares with "OTHER", so the plural string would not match.
         */
        const val OTHERS = "OTHER"
  

		

      
        // ALARM : Analytics for Alarm Controller Actions

        const val Viewed_Up_Monitor = "Viewed_Up_Monitor"
        const val Viewed_Down_Monitor = "Viewed_Down_Monitor"
        const val Viewed_Critical_Monitor = "Viewed_Critical_Monitor"
        const val Viewed_Trouble_Monitor = "Viewed_Trouble_Monitor"
        const val Viewed_Maintenance_Monitor = "Viewed_Maintenance_Monitor"

        /**
         * Counter widget add and delete use the same verb-first values as the alarm and resizable
         * widgets, while Counter_Widget_Refreshed below does not, so copy each value exactly
         * rather than building it from the constant name.
         */
        const val Counter_Widget_Added = "Added_Counter_Widget"
        const val Counter_Widget_Deleted = "Deleted_Counter_Widget"

        const val Counter_Widget_Refreshed = "Counter_Widget_Refreshed"

        const val Multi_Account_Added = "Multi_Account_Added"
        const val Multi_Account_Add_Account_Clicked = "Multi_Account_Add_Account_Clicked"
        const val Multi_Account_Manage_Accounts_Clicked = "Multi_Account_Manage_Accounts_Clicked"
        const val Multi_Account_Switched = "Multi_Account_Switched"
        const val Multi_Account_Removed = "Multi_Account_Removed"

       






        //  APMs PAGES and Details : Analytics for extremes Apps View pages.
        
        const val APM_Details_Page_Viewed = "APM_Details_Page_Viewed"
        const val APM_Details_Filtered_Time = "APM_Details_Filtered_Time"
        const val APM_Details_Filtered_Instance = "APM_Details_Filtered_Instance"
        const val APM_Details_Transaction_List_Viewed ="APM_Details_Transaction_List_Viewed"
        const val APM_Details_Database_List_Viewed ="APM_Details_Database_List_Viewed"
        const val APM_Details_Traces_List_Viewed ="APM_Details_Traces_List_Viewed"
        const val APM_Details_Exceptions_List_Viewed ="APM_Details_Exceptions_List_Viewed"
        const val APM_Details_Errors_List_Viewed ="APM_Details_Errors_List_Viewed"
        const val APM_Details_Instances_List_Viewed ="APM_Details_Instances_List_Viewed"
        const val APM_Details_List_Sorted ="APM_Details_List_Sorted"
        const val APM_Details_List_Details_Viewed ="APM_Details_List_Details_Viewed"
        const val Apm_Transaction_Sublist_Web_Viewed = "Apm_Transaction_Sublist_Web_Viewed"
        const val Apm_Transaction_Sublist_Key_Viewed = "Apm_Transaction_Sublist_Key_Viewed"
        const val Apm_Transaction_Sublist_Background_Viewed = "Apm_Transaction_Sublist_Background_Viewed"
        const val Apm_Transaction_Sublist_Errors_Viewed = "Apm_Transaction_Sublist_Errors_Viewed"
        const val APM_Details_Page_Viewed_Settings="APM_Details_Page_Viewed_Settings"



        //  ALARM PAGES


        const val open_alarms_filtered="open_alarms_filtered"
        /**
         * This block mixes lower-case starts (open_, acknowledge_, category_) with capitalised
         * ones; each value is kept exactly as written, since a change in case is a different
         * string.
         */
        const val acknowledge_alarms_filtered="acknowledge_alarms_filtered"
        const val category_filtered="category_filtered"
        const val Last24Hrs_Alarms_filtered="Last24Hrs_Alarms_filtered"
        const val Current_Alarms_filtered="Current_Alarms_filtered"
        const val Last24Hrs_Open_Alarms_Filtered="Last24Hrs_Open_Alarms_Filtered"
        const val Current_Open_Alarms_Filtered="Current_Open_Alarms_Filtered"
        const val Last24Hrs_Acknowledge_Alarms_Filtered="Last24Hrs_Acknowledge_Alarms_Filtered"
        const val Current_Acknowledge_Alarms_Filtered="Current_Acknowledge_Alarms_Filtered"
        const val Last24Hrs_Category_Filtered="Last24Hrs_Category_Filtered"
        const val Current_Category_Filtered="Current_Category_Filtered"
        /**
         * Each alarm filter has a Last24Hrs and a Current form; these two name only the window,
         * not what was filtered.
         */
        const val Last24Hrs_Filtered="Last24Hrs_Filtered"
        const val Current_Filtered="Current_Filtered"

        /**
         * One value per domain prefix in the form "<prefix>_Domain_Users", for example "eu" gives
         * "eu_Domain_Users".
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

        const val Super_Admin_Users="Super_Admin_Users"
        const val Admin_Users="Admin_Users"
        const val Operator_Users="Operator_Users"
        const val Spokesperson_Users="Spokesperson_Users"
        const val Read_Only_Users="Read_Only_Users"
        const val MSP_Admin_Users="MSP_Admin_Users"
        const val MSP_Operator_Users="MSP_Operator_Users"
        const val BU_Admin_Users="BU_Admin_Users"
        const val BU_User_Users="BU_User_Users"
        const val Other_Users="Other_Users"
        /**
         * Singular "User", unlike every other value in the role and domain blocks; it does not
         * follow the "<prefix>_Domain_Users" form.
         */
        const val Other_Domain_User="Other_Domain_User"







//  SSLMONITORS : Analytics for SSL Monitor Actions

        const val SSL_Monitors_Detail_Viewed = "SSL_Monitors_Detail_Viewed"
        const val SSL_Monitors_Details_Viewed_Settings = "SSL_Monitors_Details_Viewed_Settings"
        const val SSL_Monitor_Details_Filtered_Time = "SSL_Monitor_Details_Filtered_Time"






        //  TOP NAV VIEW ALL Monitors Page: Analytics for extremes MONITOR View pages.

        const val Monitors_Detail_Viewed = "Monitors_Detail_Viewed"
        const val Monitors_Detail_Tabs_Viewed = "Monitors_Detail_Tabs_Viewed"
        const val Monitors_Details_Viewed_Settings = "Monitors_Details_Viewed_Settings"
        const val Viewed_Monitor_Details_From_Notification = "Viewed_Monitor_Details_From_Notification"
        /**
         * Differs from Viewed_Monitor_Details_From_Notification above by "s_Page", and from
         * Viewed_Monitor_From_Notifications_Page in the push block by "_Details"; all three are
         * separate values.
         */
        const val Viewed_Monitor_Details_From_Notifications_Page = "Viewed_Monitor_Details_From_Notifications_Page"
        const val Monitor_Details_Filtered_Time = "Monitor_Details_Filtered_Time"
        const val Monitor_Details_Viewed_Outages = "Monitor_Details_Viewed_Outages"
        const val Monitor_Details_Viewed_Summary = "Monitor_Details_Viewed_Summary"
        const val Monitor_Details_Viewed_Tools = "Monitor_Details_Viewed_Tools"
        const val Monitor_Details_Viewed_Performance_Report = "Monitor_Details_Viewed_Performance_Report"
        const val Monitor_Details_Viewed_Inventory = "Monitor_Details_Viewed_Inventory"
        const val Monitor_Details_Viewed_Log_Report = "Monitor_Details_Viewed_Log_Report"
        const val Monitor_Details_Viewed_RCA = "Monitor_Details_Viewed_RCA"
        const val Monitor_Details_Viewed_Resp_Time = "Monitor_Details_Viewed_Resp_Time"
        const val Monitor_Details_Viewed_RespTimeLocations = "Monitor_Details_Viewed_RespTimeLocations"
        const val Monitor_Details_Viewed_Widget_View_More_Action = "Monitor_Details_Viewed_Widget_View_More_Action"




        // MONITOR SHORTCUTS

        const val Viewed_Alarms_From_Shortcuts = "Viewed_Alarms_From_Shortcuts"
        /**
         * Viewed_Down_Monitors differs by one trailing "s" from Viewed_Down_Monitor in the alarm
         * block, and the Critical and Trouble pairs differ the same way; each is a separate value.
         */
        const val Viewed_Down_Monitors = "Viewed_Down_Monitors"
        const val Viewed_Critical_Monitors = "Viewed_Critical_Monitors"
        const val Viewed_Trouble_Monitors = "Viewed_Trouble_Monitors"
        const val Created_shortcuts = "Created_shortcuts"
        const val Deleted_Shortcuts = "Deleted_Shortcuts"
        const val Alarm_ShortCut_Created = "Alarm_ShortCut_Created"
        const val Alarm_ShortCut_Deleted = "Alarm_ShortCut_Deleted"
        const val Monitor_ShortCut_Created = "Monitor_ShortCut_Created"
        const val Monitor_ShortCut_Deleted = "Monitor_ShortCut_Deleted"
        const val Viewed_Dynamic_Monitor_Shortcut = "Viewed_Dynamic_Monitor_Shortcut"


      
        //ALARMS Page
        const val Viewed_Alarms_Page = "Viewed_Alarms_Page"
}
