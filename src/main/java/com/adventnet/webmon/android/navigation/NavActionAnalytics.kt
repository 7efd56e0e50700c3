/*
 * Turns the "action" argument of a navigation back-stack entry into a single analytics event sent
 * through AppticsEventDetails. The class keeps only the entry it was built with, and each call to
 * send reads that argument again. The argument is compared against a fixed set of string keys,
 * each tied to one event constant. Matching is exact and case-sensitive, and an action string that
 * matches no key sends nothing.
 */
package com.adventnet.webmon.android.navigation

import androidx.navigation.NavBackStackEntry

import com.adventnet.webmon.android.util.AppticsEventDetails

/**
 * The entry is held for the object's lifetime and read only inside send, so arguments that change
 * after construction are seen on the next call.
 */
class NavActionAnalytics(private val entry: NavBackStackEntry){

    /**
     * Each call sends again without any de-duplication, so calling it twice for the same entry
     * reports the same event twice.
     */
    fun send(){
        // If the entry has no arguments bundle, no "action" key, or a non-String value there, the
        // chain yields null and the let block is skipped, so no event is sent.
        entry.arguments?.getString("action")?.let {
            // This when has no else branch, so unknown keys fall through silently; for example, an
            // action of "admin_screen_operations_log_report" sends
            // Viewed_Admin_Operations_Log_Report exactly once.
            when (it) {
                "admin_screen_share_uptime_button" -> {
                    // Every branch makes exactly one call to sendEventToApptics with a different
                    // constant, so at most one event is sent per send call.
                    AppticsEventDetails.sendEventToApptics(
                        AppticsEventDetails.Viewed_Admin_Share_App_Uptime_Button
                    )
                }
                "admin_screen_inventory_monitors" -> {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Admin_Inventory_Monitors)
                }
                "admin_screen_inventory_monitors_groups" -> {
                    AppticsEventDetails.sendEventToApptics(
                        AppticsEventDetails.Viewed_Admin_Inventory_Monitor_Groups
                    )
                }
                "admin_screen_developer_device_key" -> {
                    AppticsEventDetails.sendEventToApptics(
                        AppticsEventDetails.Viewed_Admin_Developer_Device_Key
                    )
                }
                "admin_screen_user_management_user" -> {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Admin_User_Management_User)
                }
                "admin_screen_user_management_user_groups" -> {
                    AppticsEventDetails.sendEventToApptics(
                        AppticsEventDetails.Viewed_Admin_User_Management_User_Groups
                    )
                }
                "admin_screen_configuration_profiles_notification_profile" -> {
                    // The configuration-profile keys share the
                    // "admin_screen_configuration_profiles_" prefix, but each is matched as a
                    // whole string, so a partial or prefixed value sends nothing.
                    AppticsEventDetails.sendEventToApptics(
                        AppticsEventDetails.Viewed_Admin_Conf_Prof_Notification_Profiles
                    )
                }
                "admin_screen_configuration_profiles_threshold_and_availability" -> {
                    AppticsEventDetails.sendEventToApptics(
                        AppticsEventDetails.Viewed_Admin_Conf_Prof_Threshold_And_Availability
                    )
                }
                "admin_screen_configuration_profiles_location_profile" -> {
                    AppticsEventDetails.sendEventToApptics(
                        AppticsEventDetails.Viewed_Admin_Conf_Prof_Location_Profiles
                    )
                }
                "admin_screen_operations_scheduled_maintenance" -> {
                    AppticsEventDetails.sendEventToApptics(
                        AppticsEventDetails.Viewed_Admin_Operations_Scheduled_Maintenance
                    )
                }
                "admin_screen_operations_log_report" -> {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Admin_Operations_Log_Report)
                }
                "admin_screen_operations_alert_logs" -> {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Admin_Operations_Alert_Logs)
                }
                "admin_screen_configuration_profiles_email_template" -> {
                    AppticsEventDetails.sendEventToApptics(
                        AppticsEventDetails.Viewed_Admin_Conf_Prof_Email_Template
                    )
                }
                "admin_screen_report_settings_customise_report" -> {
                    // The key is spelled "customise" while the constant uses "Customize"; the
                    // navigation argument must use the key as written here.
                    AppticsEventDetails.sendEventToApptics(
                        AppticsEventDetails.Viewed_Admin_Report_Settings_Customize_Reports
                    )
                }
                "admin_screen_report_settings_business_hours" -> {
                    AppticsEventDetails.sendEventToApptics(
                        AppticsEventDetails.Viewed_Admin_Report_Settings_Business_Hours
                    )
                }
                "admin_screen_report_settings_sla_settings" -> {
                    // The key "sla_settings" maps to a constant beginning "Viewed_Admin_Reports_",
                    // so searching for the constant by the key's wording will not find it.
                    AppticsEventDetails.sendEventToApptics(
                        AppticsEventDetails.Viewed_Admin_Reports_Settings_SLA_Settings
                    )
                }
                "admin_screen_report_settings_scheduled_reports" -> {
                    AppticsEventDetails.sendEventToApptics(
                        AppticsEventDetails.Viewed_Admin_Report_Settings_Scheduled_Reports
                    )
                }
                "admin_screen_share_status_pages" -> {
                    AppticsEventDetails.sendEventToApptics(
                        AppticsEventDetails.Viewed_Admin_Share_App_Status_Pages
                    )
                }
                "admin_screen_share_operation_dashboard" -> {
                    AppticsEventDetails.sendEventToApptics(
                        AppticsEventDetails.Viewed_Admin_Share_App_Operations_Dashboard
                    )
                }
                "admin_screen_share_public_report" -> {
                    AppticsEventDetails.sendEventToApptics(
                        AppticsEventDetails.Viewed_Admin_Share_App_Public_Reports
                    )
                }
                "admin_screen_server_monitor_settings" -> {
                    AppticsEventDetails.sendEventToApptics(
                        AppticsEventDetails.Viewed_Admin_Server_Monitor_Settings
                    )
                }
                "admin_screen_server_monitor_resource_check_profile" -> {
                    AppticsEventDetails.sendEventToApptics(
                        AppticsEventDetails.Viewed_Admin_Server_Monitor_Resource_check_Profile
                    )
                }
                "onPermisePoller" -> {
                    AppticsEventDetails.sendEventToApptics(
                        AppticsEventDetails.Viewed_Admin_Poller_On_Premise_Poller
                    )
                }
                "admin_screen_mobile_network_poller" -> {
                    // The two poller keys differ in form, so renaming either one requires updating
                    // the navigation caller that sets the action argument.
                    AppticsEventDetails.sendEventToApptics(
                        AppticsEventDetails.Viewed_Admin_Poller_Mobile_Network_Poller
                    )
                }
            }
        }
    }
}
