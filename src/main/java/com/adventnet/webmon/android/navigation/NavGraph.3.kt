package com.adventnet.webmon.android.navigation

import android.app.Activity
import android.content.Context

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.composables.WebViewComposable
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.webview.WebViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.NetworkConnectivityObserver

/**
 * Maps the "action" navigation argument to a page title and a URL, then hands both to
 * WebViewComposable. Admin pages are prefixed with the mobile admin route, free tools use absolute
 * URLs, and policy pages are built from the base domain.
 */
@Composable
private fun webViewScreen(
    navController: NavHostController,
    context: Context,
    instanceClass: InstanceClass,
    navigationViewModel: NavigationViewModel,
    animatedContentScope: AnimatedContentScope,
    navBackStackEntry: NavBackStackEntry
) {
    BackHandler {
        if (navController.previousBackStackEntry != null) {
            navController.popBackStack()
        } else {
            (context as Activity).moveTaskToBack(true)
        }
    }

    // hiltViewModel takes its owner from the current navigation entry, so each web view
    // destination gets its own WebViewModel.
    val viewModel = hiltViewModel<WebViewModel>()
    val connectivityObserver = NetworkConnectivityObserver(ApplicationClass.instance.applicationContext)
    val baseDomain = viewModel.urlUtils.getBaseDomain()
    // String?.toBoolean() returns false for a missing argument and is true only for "true" in any
    // letter case, so a missing flag means the screen was not opened from a deep link.
    val isFromDeepLink = navBackStackEntry.arguments?.getString("isFromDeepLink").toBoolean()

    // Admin pages carry the encrypted zaaid when an MSP zaaid is set
    val mobileAdminUrl =
        if (!instanceClass.zPreferenceUtils.getMspZaaid().isNullOrEmpty()) baseDomain + "/app/mobileadmin?zaaid=" +
                instanceClass.zPreferenceUtils.getEncryptedZaaid(ApplicationClass.instance.applicationContext)
        else baseDomain + "/app/mobileadmin?"

    // Starting as Available lets the first frame render the page before the observer flow emits a
    // real status.
    val connection by connectivityObserver.observe().collectAsState(
        initial = ConnectivityObserver.Status.Available
    )

    BackHandler {
        navController.popBackStack()
    }

    // Keyed on navigationViewModel, so this effect runs once for that instance and restarts only
    // if a different instance is passed in. It does not restart on recomposition.
    LaunchedEffect(key1 = navigationViewModel) {
        webViewEffect(navBackStackEntry)
    }

    // Both flags stay false unless the matched branch sets them. The ziaBot pages rely on that
    // default.
    var isAdminPage = false
    var isExternalPage = false
    var pageName = ""
    // lateinit means the matched branch must assign this before WebViewComposable reads it.
    // Reading it unassigned throws UninitializedPropertyAccessException.
    lateinit var webViewUrl: String
    // The action is matched exactly and case-sensitively. A null argument matches no branch.
    when (navBackStackEntry.arguments?.getString("action")) {
        "Admin" -> { pageName = context.getString(R.string.s247_common_admin) }
        "admin_screen_user_management_user" -> {
            pageName = context.getString(R.string.s247_common_user)
            // The page path from resources is appended directly after the prefix, with no
            // separator. For example, without an MSP zaaid this becomes baseDomain +
            // "/app/mobileadmin?" + the path. With one, the path follows the encrypted zaaid
            // value.
            webViewUrl = mobileAdminUrl +
                    context.getString(R.string.dash_admin_user_management_user_weburl)
            isAdminPage = true
        }
        "admin_screen_user_management_user_groups" -> {
            pageName = context.getString(R.string.s247_admin_user_groups)
            webViewUrl = mobileAdminUrl +
                    context.getString(R.string.dash_admin_user_management_user_groups_weburl)
            isAdminPage = true
        }
        "admin_screen_share_status_pages" -> {
            pageName = context.getString(R.string.s247_admin_status_pages)
            webViewUrl = mobileAdminUrl + context.getString(R.string.status_pages_weburl)
            isAdminPage = true
        }
        "admin_screen_share_operation_dashboard" -> {
            pageName = context.getString(R.string.s247_admin_operations_dashboard)
            webViewUrl = mobileAdminUrl + context.getString(R.string.operations_dashboard_web_url)
            isAdminPage = true
        }
        "admin_screen_share_public_report" -> {
            pageName = context.getString(R.string.s247_admin_public_reports)
            webViewUrl = mobileAdminUrl + context.getString(R.string.public_reports_web_url)
            isAdminPage = true
        }
        "admin_screen_share_uptime_button" -> {
            pageName = context.getString(R.string.s247_admin_uptime_button)
            webViewUrl = mobileAdminUrl + context.getString(R.string.uptime_button_weburl)
            isAdminPage = true
        }
        "admin_screen_developer_device_key" -> {
            pageName = context.getString(R.string.s247_admin_device_key)
            webViewUrl = mobileAdminUrl + context.getString(R.string.device_key_web_url)
            isAdminPage = true
        }
        "admin_screen_report_settings_business_hours" -> {
            pageName = context.getString(R.string.s247_admin_business_hours)
            webViewUrl = mobileAdminUrl + context.getString(R.string.business_hours_weburl)
            isAdminPage = true
        }
        "admin_screen_operations_alert_logs" -> {
            pageName = context.getString(R.string.s247_admin_alert_logs)
            webViewUrl = mobileAdminUrl + context.getString(R.string.alert_logs_weburl)
            isAdminPage = true
        }
        "admin_screen_operations_log_report" -> {
            pageName = context.getString(R.string.s247_admin_log_report)
            webViewUrl = mobileAdminUrl + context.getString(R.string.log_report_weburl)
            isAdminPage = true
        }
        "admin_screen_operations_scheduled_maintenance" -> {
            pageName = context.getString(R.string.s247_admin_scheduled_maintenance)
            webViewUrl = mobileAdminUrl + context.getString(R.string.scheduled_maintenance_weburl)
            isAdminPage = true
        }
        "admin_screen_third_party_log_forwarding" -> {
            pageName = context.getString(R.string.s247_admin_log_forwarding)
            webViewUrl = mobileAdminUrl + context.getString(R.string.third_party_log_forwarding_web_url)
            isAdminPage = true
        }

        "admin_screen_third_party_ai_integrations" -> {
            pageName = context.getString(R.string.s247_admin_ai_integrations)
            webViewUrl = mobileAdminUrl + context.getString(R.string.third_party_ai_integrations_web_url)
            isAdminPage = true
        }

        "ITAutomation" -> {
            // stringResource works here because this when runs inside the composable. It gives the
            // same text as context.getString, read through the composition's resources.
            pageName = stringResource(R.string.s247_admin_it_automation)
            webViewUrl = mobileAdminUrl + context.getString(R.string.it_automation_url)
            isAdminPage = true
        }
        "admin_screen_report_settings_customise_report" -> {
            pageName = context.getString(R.string.s247_admin_customize_report)
            webViewUrl = mobileAdminUrl + context.getString(R.string.customize_report_weburl)
            isAdminPage = true
        }
        "admin_screen_report_settings_sla_settings" -> {
            pageName = context.getString(R.string.s247_admin_sla_settings)
            webViewUrl = mobileAdminUrl + context.getString(R.string.sla_settings_weburl)
            isAdminPage = true
        }
        "admin_screen_report_settings_scheduled_reports" -> {
            pageName = context.getString(R.string.s247_admin_scheduled_reports)
            webViewUrl = mobileAdminUrl + context.getString(R.string.scheduled_reports_weburl)
            isAdminPage = true
        }
        "admin_screen_configuration_profiles_threshold_and_availability" -> {
            pageName = context.getString(R.string.s247_admin_threshold_availability)
            webViewUrl = mobileAdminUrl +
                    context.getString(R.string.dash_admin_config_profile_threshold_availability_weburl)
            isAdminPage = true
        }
        "admin_screen_configuration_profiles_location_profile" -> {
            pageName = context.getString(R.string.s247_admin_location_profile)
            webViewUrl = mobileAdminUrl +
                    context.getString(R.string.dash_admin_config_profile_location_weburl)
            isAdminPage = true
        }
        "admin_screen_configuration_profiles_notification_profile" -> {
            pageName = context.getString(R.string.s247_common_notification_profile)
            webViewUrl = mobileAdminUrl +
                    context.getString(R.string.dash_admin_config_profile_notification_profile_weburl)
            isAdminPage = true
        }
        "admin_screen_configuration_profiles_email_template" -> {
            pageName = context.getString(R.string.s247_admin_email_template)
            webViewUrl = mobileAdminUrl +
                    context.getString(R.string.dash_admin_config_profile_email_template_weburl)
            isAdminPage = true
        }
        "admin_screen_inventory_monitors_groups" -> {
            pageName = context.getString(R.string.s247_common_monitor_groups)
            webViewUrl = mobileAdminUrl + context.getString(R.string.monitor_groups_web_url)
            isAdminPage = true
        }
        "admin_screen_inventory_monitors" -> {
            pageName = context.getString(R.string.s247_monitors)
            webViewUrl = mobileAdminUrl + context.getString(R.string.monitor_web_url)
            isAdminPage = true
        }
        "admin_screen_inventory_add_monitors" -> {
            pageName = context.getString(R.string.s247_add_monitors_title)
            webViewUrl = mobileAdminUrl + context.getString(R.string.inventory_add_monitor_web_url)
            isAdminPage = true
        }
        "admin_screen_third_party_integrations" -> {
            pageName = context.getString(R.string.s247_admin_integrations)
            webViewUrl = mobileAdminUrl + context.getString(R.string.third_party_integrations_web_url)
            isAdminPage = true
        }
        "onPermisePoller" -> {
            pageName = context.getString(R.string.s247_common_onpremise_poller)
            webViewUrl = mobileAdminUrl +
                    context.getString(R.string.dash_admin_onpremise_poller_weburl)
            isAdminPage = true
        }
        "admin_screen_mobile_network_poller" -> {
            pageName = context.getString(R.string.s247_admin_mobile_network_poller)
            webViewUrl = mobileAdminUrl +
                    context.getString(R.string.dash_admin_onpremise_poller_mobile_network_weburl)
            isAdminPage = true
        }
        "appLogError" -> {
            pageName = context.getString(R.string.s247_alarm_applog_error)
            webViewUrl = mobileAdminUrl +
                    context.getString(R.string.dash_admin_applogs_alerts_weburl)
            isAdminPage = true
        }
        "openIncident" -> {
            pageName = context.getString(R.string.s247_alarm_open_incident)
            webViewUrl = mobileAdminUrl +
                    context.getString(R.string.dash_admin_onpremise_poller_weburl)
            isAdminPage = true
        }
        "admin_screen_server_monitor_settings" -> {
            pageName = context.getString(R.string.s247_admin_settings)
            webViewUrl = mobileAdminUrl + context.getString(R.string.dash_admin_server_monitor_settings_weburl)
            isAdminPage = true
        }
        "admin_screen_server_monitor_resource_check_profile" -> {
            pageName = context.getString(R.string.s247_admin_resource_check_profile)
            webViewUrl = mobileAdminUrl + context.getString(R.string.dash_admin_server_monitor_resource_check_weburl)
            isAdminPage = true
        }
        "appIntegration" -> {
            // The same admin prefix applies, so the zaaid is carried here just as it is on the
            // other admin pages.
            pageName = stringResource(R.string.s247_zia_bot_integration)
            webViewUrl = mobileAdminUrl + context.getString(R.string.app_integration_url)
            isAdminPage = true
        }
        "checkWebsiteAvailability" -> {
            pageName = context.getString(R.string.s247_free_tools_check_website_availability)
            // Free tool URLs are complete resource strings. They get neither the base domain nor
            // the admin prefix, so isAdminPage is set to false.
            webViewUrl = context.getString(R.string.check_website_availability_url)
            isAdminPage = false
        }
        "findIPAddress" -> {
            pageName = context.getString(R.string.s247_free_tools_find_ip_address)
            webViewUrl = context.getString(R.string.find_IP_address_url)
            isAdminPage = false
        }
        "pingYourWebsiteOrWebserver" -> {
            pageName = context.getString(R.string.s247_free_tools_ping_your_website)
            webViewUrl = context.getString(R.string.ping_your_website_or_webserver_url)
            isAdminPage = false
        }
        "findLocationOfYourDomain" -> {
            pageName = context.getString(R.string.s247_free_tools_find_location)
            webViewUrl = context.getString(R.string.find_location_of_your_domain_url)
            isAdminPage = false
        }
        "IPv4Converter" -> {
            pageName = context.getString(R.string.s247_free_tools_ipv4_converter)
            webViewUrl = context.getString(R.string.IPv4_converter_url)
            isAdminPage = false
        }
        "FREE_TOOLS" -> {
            pageName = context.getString(R.string.s247_free_tools)
            webViewUrl = context.getString(R.string.free_tools_url)
            isAdminPage = false
        }
        "Privacy Policy" -> {
            pageName = context.getString(R.string.s247_settings_privacy_policy)
            // This uses the base domain but not the mobile admin route, so no zaaid is added. The
            // page is flagged as external instead of admin.
            webViewUrl = baseDomain + context.getString(R.string.policy_path)
            isExternalPage = true
        }
        "Terms of Service" -> {
            pageName = context.getString(R.string.s247_settings_terms_service)
            webViewUrl = baseDomain + context.getString(R.string.terms_path)
            isExternalPage = true
        }
        "Newsletter" -> {
            pageName = context.getString(R.string.s247_common_news_letter)
            webViewUrl = baseDomain + context.getString(R.string.newsletter_path)
            isExternalPage = true
        }
        "ziaBotTerms" -> {
            pageName = stringResource(R.string.s247_terms_of_use)
            // Absolute URL taken as-is. Neither flag is set, so the page opens as a plain,
            // non-admin, non-external view.
            webViewUrl = context.getString(R.string.zia_terms_url)
        }
        "ziaBotPrivacy" -> {
            pageName = stringResource(R.string.s247_privacy_policy)
            webViewUrl = context.getString(R.string.zia_privacy_url)
        }
    }

    // The arguments are positional, so this order has to match WebViewComposable's parameter list.
    // Reordering that signature silently swaps the two boolean flags.
    WebViewComposable(
        pageName,
        webViewUrl,
        isExternalPage,
        isAdminPage,
        connection,
        true,
        navController,
        isFromDeepLink,
        viewModel
    )
}
