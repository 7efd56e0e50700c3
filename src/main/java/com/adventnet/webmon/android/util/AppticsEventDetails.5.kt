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

/**
 * Holds the app-side event names that sendEventToApptics matches on. Each is lateinit, so it must
 * be assigned before any event is dispatched.
 */
object AppticsEventDetails {

    //Problems
    lateinit var Problem_Technician_Assigned : String
    lateinit var Problem_Technician_Unassigned : String
    lateinit var Current_Problems_Environment_Filtered : String
    lateinit var Last24Hrs_Problems_Environment_Filtered : String
    lateinit var Current_Problems_Priority_Filtered : String
    lateinit var Last24Hrs_Problems_Priority_Filtered : String
    lateinit var Current_Problems_Status_Filtered : String
    lateinit var Last24Hrs_Problems_Status_Filtered : String
    lateinit var Current_Problems_SmartGroup_Filtered : String
    lateinit var Last24Hrs_Problems_SmartGroup_Filtered : String
    lateinit var Event_Stats_Filter_Applied : String


    lateinit var RCA_Causal_Path_Selected: String
    lateinit var MSP_Sign_In : String
    lateinit var BU_Sign_In : String
    lateinit var MSP_Sign_Out : String
    lateinit var BU_Sign_Out : String

    lateinit var Sign_In : String
    lateinit var Sign_Out : String
    lateinit var Sign_Out_Failure : String


    lateinit var SLA_Filtered_Time : String
    lateinit var Server_Monitor_Details_Viewed : String
    lateinit var Server_Monitor_Details_Filtered_Time : String
    lateinit var Web_Monitor_Details_Viewed : String
    lateinit var Web_Monitor_Details_Filtered_Time : String
    lateinit var Outages_Filtered_Time : String
    lateinit var SSL_Monitor_Details_Filtered_Time : String
    lateinit var ZIA_history_chat_opened: String
    lateinit var ZIA_history_searched: String

    //Actions
    lateinit var Suspended_APM_Application : String
    lateinit var Activated_APM_Application : String
    lateinit var Suspended_APM_Instance : String
    lateinit var Activated_APM_Instance : String
    lateinit var Deleted_APM_Application : String
    lateinit var Deleted_APM_Instance : String

    lateinit var Monitor_Deleted : String
    lateinit var Monitor_Started : String
    lateinit var Monitor_Stopped : String
    lateinit var Monitor_Rebooted : String
    lateinit var Monitor_Activated : String
    lateinit var Monitor_Suspended : String
    lateinit var Monitor_Polled : String
    lateinit var Restarted_Server: String
    lateinit var Server_Started: String
    lateinit var Server_Stopped: String

    //Notifications
    lateinit var Push_Notification_Unregistered: String
    //Alarms
    lateinit var Alarm_Technician_Assigned : String
    lateinit var Alarm_Deleted: String
    lateinit var Alarm_Technician_Cleared: String
    lateinit var Marked_Alarm_As_Maintenance: String
    lateinit var Clicked_Unsupported_Monitor: String
    lateinit var Anomaly_Dashboard_Filtered_Time: String
    lateinit var Mute_Duration: String

    //APM
    lateinit var APM_Details_Page_Viewed : String
    lateinit var APM_Details_Filtered_Time : String
    lateinit var APM_Details_List_Sorted : String
    lateinit var APM_Details_List_Details_Viewed : String

    lateinit var Monitors_Detail_Viewed : String
    lateinit var Monitors_Detail_Tabs_Viewed : String
    lateinit var Monitor_Details_Filtered_Time : String
    lateinit var Monitor_Details_Viewed_RCA : String
    lateinit var Monitor_Details_Viewed_Widget_View_More_Action : String
    //API ERROR
    lateinit var API_ERROR_OCCURRED : String

    lateinit var Other_Domain_User : String
    lateinit var Other_Users : String


    /**
     * Fetched once, when this object is first used, and shared by every send.
     */
    private val zPreferenceUtils: ZPreferenceUtils = ZPreferenceUtils.getInstance()

    // Maps the app's event names to Apptics events; unknown events are only logged
    fun sendEventToApptics(event: String, customProps: HashMap<String, String?>) {
        // Branches are checked top to bottom by string equality. Reading a lateinit field that was
        // never assigned throws, so every field checked before the match must be set. If two
        // fields hold the same string, the earlier branch always wins.
        when (event) {
            Other_Users -> {
                sendEvent(USER.Other_Users, customProps)
            }
            Other_Domain_User -> {
                sendEvent(USER.Other_Domain_User, customProps)
            }
            APM_Details_Filtered_Time -> {
                sendEvent(APM_INSIGHT.APM_Details_Filtered_Time, customProps)
            }
            APM_Details_List_Sorted -> {
                sendEvent(APM_INSIGHT.APM_Details_List_Sorted, customProps)
            }
            APM_Details_List_Details_Viewed -> {
                sendEvent(APM_INSIGHT.APM_Details_List_Details_Viewed, customProps)

            }
            APM_Details_Page_Viewed -> {
                sendEvent(APM_INSIGHT.APM_Details_Page_Viewed, customProps)

            }
            Server_Monitor_Details_Viewed -> {
                sendEvent(SERVER_MONITOR.Server_Monitor_Details_Viewed, customProps)

            }
            Server_Monitor_Details_Filtered_Time -> {
                sendEvent(SERVER_MONITOR.Server_Monitor_Details_Filtered_Time, customProps)

            }
            Web_Monitor_Details_Viewed -> {
                sendEvent(WEB_MONITOR.Web_Monitor_Details_Viewed, customProps)

            }
            Web_Monitor_Details_Filtered_Time -> {
                sendEvent(WEB_MONITOR.Web_Monitor_Details_Filtered_Time, customProps)

            }
            Outages_Filtered_Time -> {
                sendEvent(OUTAGES.Outages_Filtered_Time, customProps)

            }
            SSL_Monitor_Details_Filtered_Time -> {
                sendEvent(SSL.SSL_Monitor_Details_Filtered_Time, customProps)

            }
            Anomaly_Dashboard_Filtered_Time -> {
                sendEvent(ANOMALY_DASHBOARD.Anomaly_Dashboard_Filtered_Time, customProps)
            }
            Clicked_Unsupported_Monitor -> {
                sendEvent(NAVIGATION.Clicked_Unsupported_Monitor, customProps)
            }
            Mute_Duration -> {
                sendEvent(MUTE_ALERT.Mute_Duration, customProps)
            }
            API_ERROR_OCCURRED -> {
                sendEvent(API_ERROR.API_ERROR_OCCURRED, customProps)
            }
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
            Push_Notification_Unregistered -> {
                sendEvent(NOTIFICATIONS.Push_Notification_Unregistered, customProps)
            }
            Monitors_Detail_Viewed -> {
                // The app field is Monitors_Detail_Viewed, but the Apptics constant is
                // MONITOR_DETAILS.Monitor_Details_Viewed.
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
            Monitor_Details_Viewed_Widget_View_More_Action -> {
                sendEvent(MONITOR_DETAILS.Monitor_Details_Viewed_Widget_View_More_Action, customProps)
            }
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
            SLA_Filtered_Time -> {
                sendEvent(SLA.SLA_Filtered_Time, customProps)
            }
            Restarted_Server -> {
                sendEvent(ACTIONS.Restarted_Server, customProps)
            }
            Server_Started -> {
                sendEvent(ACTIONS.Server_Started, customProps)
            }
            Server_Stopped -> {
                sendEvent(ACTIONS.Server_Stopped, customProps)
            }
            RCA_Causal_Path_Selected -> {
                // This and the following PROBLEMS filter events use the single-argument overload,
                // so customProps is not forwarded for them.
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
            Problem_Technician_Assigned -> {
                // Unlike the PROBLEMS filter events above, technician assignment events keep their
                // customProps.
                sendEvent(PROBLEMS.Problem_Technician_Assigned, customProps)
            }
            Problem_Technician_Unassigned -> {
                sendEvent(PROBLEMS.Problem_Technician_Unassigned, customProps)
            }
            ZIA_history_chat_opened -> {
                // Here the field's own value is sent as the Apptics event name, not a ZAEvents
                // constant.
                sendEvent(ZIA_history_chat_opened, customProps)
            }
            ZIA_history_searched -> {
                sendEvent(ZIA_history_searched, customProps)
            }

            else -> {
                // Event name and size are joined with no separator, e.g. "X" with 2 props logs
                // "XCustom Prop size : 2".
                Log.e("Other Events : ", "" + event + "Custom Prop size : " + customProps.size)
            }
        }
    }

    //send event without custom properties
    fun sendEvent(event: String) {
        // A new map is built on every call, so nothing carries over between sends.
        val customProps = HashMap<String, String?>()

        // In this overload, user_type is worked out only when checkIfNotPresentInPref("plan_name")
        // returns true.
        if(zPreferenceUtils.checkIfNotPresentInPref("plan_name")){
            val plan_name = zPreferenceUtils.planName
            // A plan name found in ApplicationClass plans counts as Free. Any other value,
            // including one missing from that list, counts as Paid.
            if(ApplicationClass.getInstance().plans.contains(plan_name)){
                //free user
                customProps["user_type"] = "Free"
            }
            else{
                customProps["user_type"] = "Paid"
            }
        }
        // Events from accounts flagged by isZohoTestAccount are dropped here, after user_type has
        // already been worked out.
        if (!zPreferenceUtils.isZohoTestAccount){
            AppticsEvents.addEvent(event)
        }
    }

    /**
     * Sends an event with the caller's properties. The caller's map is changed in place: a
     * "user_type" entry is added, or an existing one is overwritten.
     */
    private fun sendEvent(event: String, customProps: HashMap<String, String?>) {
        Objects.toString(customProps)
        // In this overload, user_type is added only when checkIfNotPresentInPref("plan_name")
        // returns false. Otherwise the map is sent as the caller passed it.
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
        // Test accounts send nothing, but the caller's map may already hold the added user_type
        // entry by this point.
        if (!zPreferenceUtils.isZohoTestAccount){
            AppticsEvents.addEvent(event, customProps)
        }
    }
    }
