/*
 * Renders the body of each navigation destination: it reads string arguments from a
 * NavBackStackEntry and then either builds a web URL or collects view-model flows before handing
 * off to a screen composable. Web view routes join the signed-in base domain, an optional
 * encrypted zaaid query parameter and a formatted resource path. List, dashboard, anomaly and
 * notification routes start their loads from LaunchedEffect blocks or, while a flow is still
 * START, directly during composition. Screens report user actions back as strings, and private
 * helpers at the end map those strings to view-model calls or back-stack moves. All shared state
 * lives in the view models passed in, so each route is only a thin adapter between arguments and
 * screens.
 */
package com.adventnet.webmon.android.navigation

import android.app.Activity
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.composables.WebViewComposable
import com.adventnet.webmon.android.ui.webview.WebViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.NetworkConnectivityObserver
import android.net.Uri
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import java.net.URLDecoder
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.ui.composables.MspDashBoardMainComposable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import com.adventnet.webmon.android.ui.customdasshboard.CustomDashboardViewModel
import com.adventnet.webmon.android.ui.notification.NotificationViewModel
import com.adventnet.webmon.android.util.AppTheme
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import com.adventnet.webmon.android.ui.composables.APMMonitorListComposable
import com.adventnet.webmon.android.ui.composables.MonitorListComposable
import com.adventnet.webmon.android.ui.navigation.BottomBarVisibility
import com.adventnet.webmon.android.util.OperationChatResponseState
import android.content.Intent
import android.provider.Settings
import com.adventnet.webmon.android.ui.composables.NotificationSettingsComposable
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.util.ResponseState
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import com.adventnet.webmon.android.ui.composables.AnomalyDetailsComposable
import com.adventnet.webmon.android.ui.customdasshboard.CustomDashboardScreen
import com.adventnet.webmon.android.ui.composables.MuteAlertComposable
import com.adventnet.webmon.android.ui.theme.Site24x7Theme
import org.json.JSONArray
import com.adventnet.webmon.android.ui.list.ListView
import com.adventnet.webmon.android.ui.list.SlaListResponseView
import com.adventnet.webmon.android.ui.list.SlaListView
import com.adventnet.webmon.android.ui.list.MonitorListData
import com.adventnet.webmon.android.data.model.SLAList
import com.adventnet.webmon.android.data.model.SLAResponseTimeList
import androidx.compose.runtime.getValue
import androidx.compose.runtime.MutableState
import com.adventnet.webmon.android.ui.composables.NotificationComposable

// Route contents that NavGraphKt.kt's addComposables shows, moved unchanged from NavGraph.kt (which stays out of the build).

// Content of the web view destination: back handling, view model setup, and the URL
// built from the navigation arguments.
@Composable
internal fun WebViewContent(
    navController: NavHostController,
    context: Context,
    rca: String?,
    customDashboard: String?,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    // Sends the app to the background when there is no screen to go back to.
    BackHandler {
        // The cast requires the context to be an Activity. At the root of the stack the task is
        // sent to the back instead of finishing, so the user can return to the same screen.
        if (navController.previousBackStackEntry != null) {
            navController.popBackStack()
        } else {
            (context as Activity).moveTaskToBack(true)
        }
    }
    // Hilt scopes the view model to the current owner, which inside a NavHost is the back stack
    // entry, so recompositions of this route reuse one instance while the entry is alive.
    val webViewViewModel = hiltViewModel<WebViewModel>()
    // The observer is not remembered, so each composition builds a new one. Its flow is collected
    // just below.
    val connectionStatus = NetworkConnectivityObserver(ApplicationClass.instance.applicationContext)
    val signedInDomain = webViewViewModel.urlUtils.baseDomain
    // Starts as Available, so the first frame does not treat the device as offline before the
    // observer reports a real status.
    val connectionState by connectionStatus.observe().collectAsState(initial = ConnectivityObserver.Status.Available)
    // This handler is composed after the one above, so it receives back presses first while both
    // are enabled, and back pops the stack here.
    BackHandler {
        navController.popBackStack()
    }
    // The action argument wins, and rca is only a fallback when the entry carries no action. If
    // both are null, equals returns false in every branch below, so the when falls to else.
    val action = backStackEntry.arguments?.getString("action") ?: rca
    val monitorId = backStackEntry.arguments?.getString("monitorId")
    val outageId = backStackEntry.arguments?.getString("outageId")
    val customDashboardId = backStackEntry.arguments?.getString("dashboardId")
    // toBoolean gives true only for the text true in any letter case. A missing or different value
    // gives false, which tells the web view not to finish on back.
    val isFromDeepLink = backStackEntry.arguments?.getString("isFromDeepLink").toBoolean()
    // A missing name becomes empty. The Custom Dashboard branch decodes it to make the heading.
    val dashboard = backStackEntry.arguments?.getString("name") ?: ""
    val instance = InstanceClass(ApplicationClass.instance.applicationContext)
    // Kotlin requires each branch of the when below to assign this val exactly once, and each
    // branch does.
    val isDashboardEnabled: Boolean
    // Only assigned for the RCA and Custom Dashboard actions.
    lateinit var webViewUrl: String
    // The heading is the value of each branch. Because also returns its receiver, RCA shows the
    // RCA label string and Custom Dashboard shows the decoded dashboard name. The URL is built as
    // a side effect inside those lambdas.
    val heading: String = when {
        action.equals("RCA") -> {
            isDashboardEnabled = true
            // Without an MSP zaaid, the RCA path template follows /app/mobileapp directly. With
            // one, the path comes after ?zaaid= and the encrypted zaaid.
            if (instance.zPreferenceUtils.mspZaaid.isNullOrEmpty()) {
                context.getString(R.string.s247_rca).also { url ->
                    webViewUrl = signedInDomain + "/app/mobileapp" +
                            context.getString(R.string.home_monitors_rca_weburl).let { baseUrl ->
                                String.format(baseUrl, monitorId, outageId)
                            }
                }
            } else {
                // Same template as above, filled with monitorId and then outageId in that order.
                // Only the prefix differs: the encrypted zaaid is read from the application
                // context on each composition.
                context.getString(R.string.s247_rca).also { url ->
                    webViewUrl = signedInDomain + "/app/mobileapp?zaaid=" +
                            instance.zPreferenceUtils.getEncryptedZaaid(ApplicationClass.instance.applicationContext) +
                            context.getString(R.string.home_monitors_rca_weburl).let { baseUrl ->
                                String.format(baseUrl, monitorId, outageId)
                            }
                }
            }
        }

        // The analytics event below is sent whenever this branch is composed, not only on the
        // first entry.
        action.equals("Custom Dashboard") -> {
            isDashboardEnabled = true
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Customer_Dash_Details_View)
            instance.zGeneralUtils.decodeString(dashboard).also { topbarName ->
                if (instance.zPreferenceUtils.mspZaaid.isNullOrEmpty()) {
                    // The dashboard id from the route takes precedence over the customDashboard
                    // parameter, and whichever is used fills the single slot of the custom
                    // dashboard path template.
                    webViewUrl = signedInDomain + "/app/mobileapp" +
                            context.getString(R.string.custom_dashboard_weburl).let { baseUrl ->
                                String.format(baseUrl, customDashboardId ?: customDashboard)
                            }

                } else {
                    webViewUrl = signedInDomain + "/app/mobileapp?zaaid=" +
                            instance.zPreferenceUtils.getEncryptedZaaid(ApplicationClass.instance.applicationContext) +
                            context.getString(R.string.custom_dashboard_weburl).let { baseUrl ->
                                String.format(baseUrl, customDashboardId ?: customDashboard)
                            }
                }
            }

        }

        else -> {
            // Any other action gets an empty heading and the dashboard flag off.
            isDashboardEnabled = false
            ""
        }
    }

    // Positional order matches the named calls later in this file: title, URL, isTablet set to
    // false, the dashboard flag as admin content, network status, top bar shown, the controller,
    // the deep-link flag as finish-on-back, and the view model.
    WebViewComposable(
        heading, webViewUrl, false, isDashboardEnabled, connectionState,
        true, navController, isFromDeepLink, webViewViewModel
    )
}

/**
 * Rejects any URL containing a backslash before parsing it. Otherwise both strings go through
 * Uri.parse and must share a scheme and a host, compared ignoring case; port, path and query are
 * not compared. A relative URL has no scheme and so never matches. Example: scheme HTTPS against
 * https with hosts differing only in letter case gives true, and a different host gives false.
 */
private fun isOnBaseDomain(url: String, baseDomain: String): Boolean {
    if (url.contains('\\')) return false
    val target = Uri.parse(url)
    val base = Uri.parse(baseDomain)
    return target.scheme != null && target.scheme.equals(base.scheme, ignoreCase = true) &&
            target.host != null && target.host.equals(base.host, ignoreCase = true)
}

/**
 * Maps the action argument to a page title, a URL and two flags. Admin routes append a path
 * resource to the admin entry URL and set admin mode. Free tool entries open a complete resource
 * URL. Policy, terms and newsletter open base-domain paths marked external. Both flags start
 * false, so a branch that sets neither keeps both off.
 */
@Composable
internal fun webViewScreen(
    navController: NavHostController,
    context: Context,
    instanceClass: InstanceClass,
    navigationViewModel: NavigationViewModel,
    animatedContentScope: AnimatedContentScope,
    navBackStackEntry: NavBackStackEntry
) {
    // The context must be an Activity for this cast. At the root of the stack the task is moved
    // back rather than finished.
    BackHandler {
        if (navController.previousBackStackEntry != null) {
            navController.popBackStack()
        } else {
            (context as Activity).moveTaskToBack(true)
        }
    }

    // Hilt gives one WebViewModel per back stack entry here, so its urlUtils supplies the base
    // domain for every URL this route builds.
    val viewModel = hiltViewModel<WebViewModel>()
    val connectivityObserver = NetworkConnectivityObserver(ApplicationClass.instance.applicationContext)
    val baseDomain = viewModel.urlUtils.getBaseDomain()
    // Only the text true, in any letter case, marks a deep link; a missing argument counts as
    // false.
    val isFromDeepLink = navBackStackEntry.arguments?.getString("isFromDeepLink").toBoolean()

    // Admin pages carry the encrypted zaaid when an MSP zaaid is set
    val mobileAdminUrl =
        if (!instanceClass.zPreferenceUtils.getMspZaaid().isNullOrEmpty()) baseDomain + "/app/mobileadmin?zaaid=" +
                instanceClass.zPreferenceUtils.getEncryptedZaaid(ApplicationClass.instance.applicationContext)
        else baseDomain + "/app/mobileadmin?"

    // Starts as Available so the page is not treated as offline before the observer's first
    // report.
    val connection by connectivityObserver.observe().collectAsState(
        initial = ConnectivityObserver.Status.Available
    )

    // This handler is composed after the handler above, so it takes back presses first while both
    // are enabled.
    BackHandler {
        navController.popBackStack()
    }

    // Keyed on the navigation view model, so webViewEffect runs once when the route enters
    // composition and again only if a different model instance is passed. It gives the back stack
    // entry to NavActionAnalytics and sends it.
    LaunchedEffect(key1 = navigationViewModel) {
        webViewEffect(navBackStackEntry)
    }

    // isAdminPage becomes the admin-content flag, isExternalPage is the third argument of
    // WebViewComposable, and pageName is the top bar title.
    var isAdminPage = false
    var isExternalPage = false
    var pageName = ""
    lateinit var webViewUrl: String
    // Example: for admin_screen_inventory_monitors with no MSP zaaid, the URL is the base domain,
    // then /app/mobileadmin?, then the monitor path resource, with admin mode on. With a zaaid
    // set, the same path follows the encrypted zaaid value instead of the bare question mark.
    when (navBackStackEntry.arguments?.getString("action")) {
        "Admin" -> {
            pageName = context.getString(R.string.s247_common_admin)
            webViewUrl = mobileAdminUrl
            isAdminPage = true
        }
        "admin_screen_user_management_user" -> {
            pageName = context.getString(R.string.s247_common_user)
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
            // stringResource reads the same string table as context.getString. It can be called
            // here because the when sits directly in the composable body.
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
            pageName = stringResource(R.string.s247_zia_bot_integration)
            webViewUrl = mobileAdminUrl + context.getString(R.string.app_integration_url)
            isAdminPage = true
        }
        "checkWebsiteAvailability" -> {
            // Free tool pages open a complete URL from resources, not one joined to the base
            // domain, and they keep admin mode off.
            pageName = context.getString(R.string.s247_free_tools_check_website_availability)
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
            // Policy, terms and newsletter paths are joined to the signed-in base domain and
            // marked external. The admin flag stays at its false default.
            pageName = context.getString(R.string.s247_settings_privacy_policy)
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
            // The two bot document pages set neither flag, so both stay false and the title comes
            // from stringResource.
            pageName = stringResource(R.string.s247_terms_of_use)
            webViewUrl = context.getString(R.string.zia_terms_url)
        }
        "ziaBotPrivacy" -> {
            pageName = stringResource(R.string.s247_privacy_policy)
            webViewUrl = context.getString(R.string.zia_privacy_url)
        }
    }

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

// Body of the monitor detail web view route (APM traces, exceptions, databases, errors, transactions), moved from NavGraph.kt.
@Composable
internal fun syntheticMonitorWebView(ic: InstanceClass, context: Context, navController: NavHostController, it: NavBackStackEntry) {
            // The WebViewModel is taken from the ambient ViewModelStoreOwner with no key.
            // checkNotNull throws IllegalStateException with the given message when no owner is
            // provided.
            val webViewModel = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }.let { viewModelStoreOwner ->
                hiltViewModel<WebViewModel>(
                    viewModelStoreOwner = viewModelStoreOwner,
                    key = null
                )
            }

            val appContext: Context = ApplicationClass.instance.applicationContext
            // The flow is created on each composition and collected just below, with Available as
            // its first value.
            val connectivityObserver = NetworkConnectivityObserver(appContext).observe()
            // A null base domain becomes empty, so every URL then starts at /app/mobileapp.
            val baseUrl: String = webViewModel.urlUtils.baseDomain.orEmpty()
            val connectivityStatus by connectivityObserver.collectAsState(initial = ConnectivityObserver.Status.Available)
            // Back only pops the stack on this route; unlike the other web view routes, it never
            // moves the task to the background.
            BackHandler { navController.popBackStack() }
            val actionDeepLink: String? = it.arguments?.getString("action")
            val monitorId: String? = it.arguments?.getString("monitorId")
            // A missing or empty id is passed on as the text "null"
            val incidentId: String? =
                if (!it.arguments?.getString("id").isNullOrEmpty()) it.arguments?.getString("id") else "null"
            // Each $ in the name turns back into /, so a$b becomes a/b. The result is the title
            // for every action and, for Errors, also the value placed in the URL.
            val name: String? = it.arguments?.getString("name")?.replace("\$", "/")
            val type: String? = it.arguments?.getString("type")
            val period: String? = it.arguments?.getString("period")
            val isFromDeepLink: Boolean = it.arguments?.getString("isFromDeepLink").toBoolean()
            val transType: String? = it.arguments?.getString("transType")
            // True only for a non-null, non-empty MSP zaaid. It selects the URL prefix that
            // carries the encrypted zaaid query parameter.
            val hasZaaid: Boolean = ic.zPreferenceUtils.mspZaaid != null &&
                    !ic.zPreferenceUtils.mspZaaid.equals("")

            // isToolBar becomes admin-content mode and wheels becomes the title. Both keep these
            // defaults when the action matches no branch.
            var isToolBar = false
            var wheels = ""
            lateinit var weburl: String

            // Traces, Exceptions and Databases share one shape: a prefix, then their own template
            // filled with type, monitorId, incidentId and period in that order. Example with a
            // zaaid: base URL, then /app/mobileapp?zaaid=, then the encrypted value, then the
            // formatted trace path.
            when (actionDeepLink) {
                "Traces" -> {
                    // toString turns a missing name into the text null, and that text then shows
                    // as the title.
                    wheels = name.toString()
                    weburl = if (hasZaaid) {
                        val encryptedZaaid = ic.zPreferenceUtils
                            .getEncryptedZaaid(ApplicationClass.instance.applicationContext)
                        baseUrl + "/app/mobileapp?zaaid=" + encryptedZaaid + String.format(
                            context.getString(R.string.trace_detail_weburl), type, monitorId, incidentId, period
                        )
                    } else {
                        baseUrl + "/app/mobileapp" + String.format(
                            context.getString(R.string.trace_detail_weburl), type, monitorId, incidentId, period
                        )
                    }
                    isToolBar = true
                }

                "Exceptions" -> {
                    wheels = name.toString()
                    weburl = if (hasZaaid) {
                        val encryptedZaaid = ic.zPreferenceUtils
                            .getEncryptedZaaid(ApplicationClass.instance.applicationContext)
                        baseUrl + "/app/mobileapp?zaaid=" + encryptedZaaid + String.format(
                            context.getString(R.string.exception_detail_weburl), type, monitorId, incidentId, period
                        )
                    } else {
                        baseUrl + "/app/mobileapp" + String.format(
                            context.getString(R.string.exception_detail_weburl), type, monitorId, incidentId, period
                        )
                    }
                    isToolBar = true
                }

                "Databases" -> {
                    wheels = name.toString()
                    weburl = if (hasZaaid) {
                        val encryptedZaaid = ic.zPreferenceUtils
                            .getEncryptedZaaid(ApplicationClass.instance.applicationContext)
                        baseUrl + "/app/mobileapp?zaaid=" + encryptedZaaid + String.format(
                            context.getString(R.string.db_detail_weburl), type, monitorId, incidentId, period
                        )
                    } else {
                        baseUrl + "/app/mobileapp" + String.format(
                            context.getString(R.string.db_detail_weburl), type, monitorId, incidentId, period
                        )
                    }
                    isToolBar = true
                }

                "Errors" -> {
                    wheels = name.toString()
                    // Error details are addressed by name instead of id
                    weburl = if (hasZaaid) {
                        val encryptedZaaid = ic.zPreferenceUtils
                            .getEncryptedZaaid(ApplicationClass.instance.applicationContext)
                        baseUrl + "/app/mobileapp?zaaid=" + encryptedZaaid + String.format(
                            context.getString(R.string.error_detail_weburl), type, monitorId, name, period
                        )
                    } else {
                        baseUrl + "/app/mobileapp" + String.format(
                            context.getString(R.string.error_detail_weburl), type, monitorId, name, period
                        )
                    }
                    isToolBar = true
                }

                "Transactions" -> {
                    // Transactions pass a fifth value, transType, after period, so their template
                    // takes one more argument than the other four actions.
                    wheels = name.toString()
                    weburl = if (hasZaaid) {
                        val encryptedZaaid = ic.zPreferenceUtils
                            .getEncryptedZaaid(ApplicationClass.instance.applicationContext)
                        baseUrl + "/app/mobileapp?zaaid=" + encryptedZaaid + String.format(
                            context.getString(R.string.transaction_detail_weburl),
                            type, monitorId, incidentId, period, transType
                        )
                    } else {
                        baseUrl + "/app/mobileapp" + String.format(
                            context.getString(R.string.transaction_detail_weburl),
                            type, monitorId, incidentId, period, transType
                        )
                    }
                    isToolBar = true
                }
            }
            // Webview Composable
            WebViewComposable(
                title = wheels,
                webViewUrl = weburl,
                isTablet = false,
                isAdminContent = isToolBar,
                networkStatus = connectivityStatus,
                showTopBar = true,
                mainNavController = navController,
                finishOnBack = isFromDeepLink,
                webViewModel = webViewModel
            )
}

// Body of the admin / NOC deep-link web view route, moved from NavGraph.kt.
@Composable
internal fun nonSyntheticMonitorWebView(context: Context, navController: NavHostController, it: NavBackStackEntry) {
            // Same owner lookup as the monitor detail route. It throws with the message when no
            // ViewModelStoreOwner is provided.
            val webViewModel = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }.let { viewModelStoreOwner ->
                hiltViewModel<WebViewModel>(
                    viewModelStoreOwner = viewModelStoreOwner,
                    key = null
                )
            }

            val appContext: Context = ApplicationClass.instance.applicationContext
            val connectivityObserver = NetworkConnectivityObserver(appContext)
            // The admin entry URL ends in ?, so anything appended below follows the question mark
            // directly. This route never adds a zaaid parameter.
            val adminUrl: String = webViewModel.urlUtils.baseDomain + "/app/mobileadmin?"
            val connectivityStatus by connectivityObserver.observe()
                .collectAsState(initial = ConnectivityObserver.Status.Available)
            val actionDeepLink: String? = it.arguments?.getString("action")
            val isFromDeepLink: Boolean = it.arguments?.getString("isFromDeepLink").toBoolean()
            // The url argument arrives percent-encoded and is decoded as UTF-8 before the
            // substring checks below.
            val decodedUrl: String = URLDecoder.decode(it.arguments?.getString("url"), "UTF-8").toString()

            // Each matched branch assigns isToolBar and wheels exactly once, as Kotlin requires
            // for vals declared without an initializer.
            val isToolBar: Boolean
            val wheels: String
            lateinit var weburl: String

            when (actionDeepLink) {
                "Admin" -> {
                    wheels = context.getString(R.string.s247_common_admin)
                    // Order matters. A scheduled-maintenance link always maps to the fixed
                    // maintenance page, even if it also contains markAsFalseAlert. Any other link
                    // without markAsFalseAlert keeps only the text after app/client, appended to
                    // the admin URL. A markAsFalseAlert link opens unchanged only when
                    // isOnBaseDomain accepts it; otherwise it is rewritten like the others.
                    weburl = if (decodedUrl.contains("home/operations/scheduled-maintenance")) {
                        adminUrl + context.getString(R.string.scheduled_maintenance_weburl)
                    } else if (!decodedUrl.contains("markAsFalseAlert")) {
                        // substringAfter returns the whole string when app/client is absent.
                        // Example: a link ending in app/client/x gives the admin URL followed by
                        // /x.
                        adminUrl + decodedUrl.substringAfter("app/client")
                    } else if (isOnBaseDomain(decodedUrl, webViewModel.urlUtils.baseDomain.orEmpty())) {
                        decodedUrl
                    } else {
                        adminUrl + decodedUrl.substringAfter("app/client")
                    }
                    isToolBar = true
                }

                "NOC" -> {
                    wheels = context.getString(R.string.s247_common_view_details)
                    // NOC appends the whole decoded URL right after the ? of the admin entry URL.
                    weburl = adminUrl + decodedUrl
                    isToolBar = true
                }

                else -> {
                    // Unknown actions get an empty title and admin mode off.
                    wheels = ""
                    isToolBar = false
                }
            }
            // Webview Composable
            WebViewComposable(
                title = wheels,
                webViewUrl = weburl,
                isTablet = false,
                isAdminContent = isToolBar,
                networkStatus = connectivityStatus,
                showTopBar = true,
                mainNavController = navController,
                finishOnBack = isFromDeepLink,
                webViewModel = webViewModel
            )
}

/**
 * Picks one of three list screens from the type argument. Exactly APM-Insight-Application gives
 * the APM list. A type containing type: gives the list fed by monitorsResponseState. Anything
 * else, null included, gives the list fed by monitorListFlow. Each branch starts its own fetch in
 * a LaunchedEffect keyed on the navigation view model, so the fetch runs once per model instance.
 */
@Composable
internal fun monitorListRouteEntry(
    navigationViewModel: NavigationViewModel,
    downTimeBool: Boolean,
    navHostController: NavHostController,
    networkState: ConnectivityObserver.Status,
    instanceClassObject: InstanceClass,
    context: Context,
    targetEntryScope: AnimatedContentScope,
    targetEntry: NavBackStackEntry
) {
    val scope = rememberCoroutineScope()
    val monitorAPMApplicationState = navigationViewModel.apmMonitorApplicationListFlow.collectAsState()
    val monitorAPMInstanceState = navigationViewModel.apmMonitorInstanceListFlow.collectAsState()
    // The pager has two pages, and only the APM screen receives it.
    val pagerState = rememberPagerState { 2 }
    // Each branch remembers its own state at its own call position. The starting value is HIDDEN
    // when downTimeBool is true and VISIBLE otherwise, and the list callbacks overwrite it later.
    val bottomBarVisibility = if (!downTimeBool) {
        remember { mutableStateOf(BottomBarVisibility.VISIBLE) }
    } else {
        remember { mutableStateOf(BottomBarVisibility.HIDDEN) }
    }

    val isFromDeepLink = targetEntry.arguments?.getString("isFromDeepLink").toBoolean()
    val data = targetEntry.arguments?.getString("monitorName")
    // Each $ becomes / in the name. A null name stays null and reaches the screens as the text
    // null through toString.
    val moduleName = data?.replace("\$", "/")

    val type = targetEntry.arguments?.getString("type")
    // A missing category becomes the text null, and that is what the fetch and the list receive.
    val category = targetEntry.arguments?.getString("category") ?: "null"
    val assignedToMe = targetEntry.arguments?.getString("screenType")

    // The status text is passed to the item-click helpers, which turn it into a monitor status
    // when an incident chat is opened.
    val status=targetEntry.arguments?.getString("status")

    if (type == "APM-Insight-Application") {
        // Runs once per navigation view model instance. The APM application and instance flows
        // then feed the list.
        LaunchedEffect(navigationViewModel) {
            type?.let { fetchMonitorListWithStringType(navigationViewModel, it, category) }
        }

        val apmAppList = navigationViewModel.apmMonitorApplicationListFlow.collectAsState()

        APMMonitorListComposable(
            monitorName = moduleName.toString(),
            monitorList = apmAppList,
            navigationViewModel = navigationViewModel,
            isLoading = navigationViewModel.progressDialogState.collectAsState(false).value,
            isRefreshing = navigationViewModel.isMonitorRefreshing.collectAsState(),
            navHostController = navHostController,
            apmPagerState = pagerState,
            coroutineScope = scope,
            bottomBarVisibility = { newVisibility ->
                apmBottomBarVisibilityChanged(bottomBarVisibility, newVisibility)
            },
            apmMonitorApplicationListState = monitorAPMApplicationState,
            apmMonitorInstanceListState = monitorAPMInstanceState,
            mainNavHostController = navHostController
        )
    } else {
        // Reached for every type other than the APM one. A null type fails this test and goes to
        // the last branch.
        if (type != null && type.contains("type:")) {
            LaunchedEffect(navigationViewModel) {
                type.let { fetchMonitorsIfNotFromDetails(navigationViewModel, it) }
            }

            val monitorsStatusState = navigationViewModel.monitorsResponseState.collectAsState()

            MonitorListComposable(
                monitorName = moduleName.toString(),
                type = type.toString(),
                navigationViewModel = navigationViewModel,
                isLoading = navigationViewModel.progressDialogState.collectAsState(false).value,
                isRefreshing = navigationViewModel.isMonitorRefreshing.collectAsState(),
                mainNavController = navHostController,
                bottomBarVisibility = { newVisibility ->
                    monitorBottomBarVisibilityChanged(bottomBarVisibility, newVisibility)
                },
                category = category,
                networkStatus = networkState,
                monitorList = monitorsStatusState,
                moveTaskOnBack = isFromDeepLink,
                parentName = assignedToMe,
                incidentChatState = navigationViewModel.incidentChatState.collectAsState(OperationChatResponseState.HIDELOADING()),
                onItemClick = { clickedItem ->
                    monitorItemClicked(
                        status,
                        navigationViewModel,
                        type,
                        moduleName,
                        instanceClassObject,
                        context,
                        clickedItem
                    )
                }
            )
        } else {
            // type.toString() passes a missing type as the text null to the fetch and to the
            // screen.
            LaunchedEffect(navigationViewModel) {
                fetchMonitorListIfNotFromDetails(navigationViewModel, type.toString(), category)
            }
            val monitorListState = navigationViewModel.monitorListFlow.collectAsState()

            MonitorListComposable(
                monitorName = moduleName.toString(),
                type = type.toString(),
                navigationViewModel = navigationViewModel,
                isLoading = navigationViewModel.progressDialogState.collectAsState(false).value,
                isRefreshing = navigationViewModel.isMonitorRefreshing.collectAsState(),
                mainNavController = navHostController,
                bottomBarVisibility = { newVisibility ->
                    otherBottomBarVisibilityChanged(bottomBarVisibility, newVisibility)
                },
                category = category,
                networkStatus = networkState,
                monitorList = monitorListState,
                moveTaskOnBack = isFromDeepLink,
                parentName = assignedToMe,
                incidentChatState = navigationViewModel.incidentChatState.collectAsState(OperationChatResponseState.HIDELOADING()),
                onItemClick = { clickedItem ->
                    otherItemClicked(
                        status,
                        navigationViewModel,
                        moduleName,
                        instanceClassObject,
                        type,
                        context,
                        clickedItem
                    )
                }
            )
        }
    }
}

/**
 * Hosts the notification settings screen and reacts to the string events it sends. Dialog events
 * update a one-key map. Vibration toggles are logged and saved to preferences. The on and off
 * events send a status request to the server. Each status name opens the system settings page for
 * the matching notification channel. Unknown event names are ignored.
 */
@Composable
internal fun AnimatedContentScope.notificationSettingsComposable(
    appObjects: InstanceClass,
    context: Context,
    notificationViewModel: NotificationViewModel,
    networkStatus: ConnectivityObserver.Status,
    inAppMaintenance: Boolean,
    navController: NavHostController,
    it: NavBackStackEntry
) {
    // Remembered across recompositions. Every write replaces the whole map with a single key, so
    // only one dialog flag exists at a time; opening the disable dialog, for example, drops the
    // enable key.
    val enableDisableNotificationAlert =
        remember { mutableStateOf<HashMap<String, Boolean>>(HashMap<String, Boolean>()) }
    // Not remembered, so each composition makes a new flow seeded with fcmHelper's current ring
    // tone name. That flow is collected as the tone shown on screen.
    val selectedNotificationRingTone =
        MutableStateFlow<String?>(appObjects.fcmHelper.getRingToneName())
    val isNotificationVibrationTurnedOn =
        MutableStateFlow(appObjects.zPreferenceUtils.isNotificationVibrationTurnedOn())
    // The zuid of the IAM SDK's current user, or null when the SDK has no current user. It
    // prefixes the per-user channel ids below.
    val zuid = IAMOAuth2SDK.getInstance(context).currentUser?.zuid
    val notificationRingTone = selectedNotificationRingTone.collectAsState()
    val zPreferenceUtils = appObjects.zPreferenceUtils

    NotificationSettingsComposable(
        notificationViewModel,
        enableDisableNotificationAlert.value,
        notificationRingTone,
        zPreferenceUtils,
        networkStatus,
    ) { stateName ->
        when (stateName) {
            "bundle_notification" -> { notificationViewModel.bundleNotificationState(true) }
            "alertDialogDismis" -> {
                // Dismissing sets the enable-dialog key to false, which also clears any
                // disable-dialog key.
                enableDisableNotificationAlert.value = hashMapOf("notification_enable_dialog" to false)
            }
            "BACK_PRESSED" -> { navController.popBackStack() }
            "notification_sound_enabled" -> {
                (context as MainScreenActivity).ringToneLauncher?.launch(1)
            }
            "notification_vibration_disabled" -> {
                // Vibration changes are logged, written to preferences and mirrored into the local
                // flow, in that order. The enable branch below does the same with true.
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Changed_Vibrator_Off)
                appObjects.zPreferenceUtils.setNotificationVibrationStatus(false)
                isNotificationVibrationTurnedOn.value = false
            }
            "notification_vibration_enabled" -> {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Changed_Vibrator_On)
                appObjects.zPreferenceUtils.setNotificationVibrationStatus(true)
                isNotificationVibrationTurnedOn.value = true
            }
            "notificationOn" -> {
                // On and off send the same request with the second argument set to the requested
                // state and the maintenance flag passed through. Each then closes its own dialog.
                notificationViewModel.fetchNotificationOnOffStatusFromServer(
                    true,
                    true,
                    inAppMaintenance
                )
                enableDisableNotificationAlert.value = hashMapOf("notification_enable_dialog" to false)
            }
            "notificationOff" -> {
                notificationViewModel.fetchNotificationOnOffStatusFromServer(
                    true,
                    false,
                    inAppMaintenance
                )
                enableDisableNotificationAlert.value = hashMapOf("notification_disable_dialog" to false)
            }
            "notification_enable_dialog" -> {
                // Opening a dialog stores only its own key as true. The screen decides which
                // dialog to show from this map.
                enableDisableNotificationAlert.value = hashMapOf("notification_enable_dialog" to true)
            }
            "notification_disable_dialog" -> {
                enableDisableNotificationAlert.value = hashMapOf("notification_disable_dialog" to true)
            }
            "Down" -> {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Opened_Down_Status_Setting)
                // Opens the system page for one notification channel of this app. The Down, Up,
                // Trouble and Critical channel ids start with the user's zuid and an underscore;
                // TFA and Others below use fixed ids without that prefix.
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    .putExtra(
                        Settings.EXTRA_CHANNEL_ID,
                        zuid + "_com.adventnet.webmon.android.Down"
                    )
                // The context starts the system settings activity directly, so leaving it returns
                // the user to this screen.
                context.startActivity(intent)
            }
            "Up" -> {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Opened_Up_Status_Setting)
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    .putExtra(
                        Settings.EXTRA_CHANNEL_ID,
                        zuid + "_com.adventnet.webmon.android.Up"
                    )
                context.startActivity(intent)
            }
            "Trouble" -> {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Opened_Trouble_Status_Setting)
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    .putExtra(
                        Settings.EXTRA_CHANNEL_ID,
                        zuid + "_com.adventnet.webmon.android.Trouble"
                    )
                context.startActivity(intent)
            }
            "Critical" -> {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Opened_Critical_Status_Setting)
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    .putExtra(
                        Settings.EXTRA_CHANNEL_ID,
                        zuid + "_com.adventnet.webmon.android.Critical"
                    )
                context.startActivity(intent)
            }
            "TFA" -> {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Opened_Tfa_Status_Setting)
                // TFA and Others share one channel id for every user, so this page is the same
                // whichever user is signed in.
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    .putExtra(Settings.EXTRA_CHANNEL_ID, "com.adventnet.webmon.android.TFA")
                context.startActivity(intent)
            }
            "Others" -> {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Opened_Others_Status_Setting)
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    .putExtra(Settings.EXTRA_CHANNEL_ID, "com.adventnet.webmon.android.Others")
                context.startActivity(intent)
            }
        }
    }
}

/**
 * Anomaly detail route. It loads the details once on entry and reloads them on a pull, both with
 * the same monitor, period, group flag, display name and severity list.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun navGraphAnomalyDetail(ic: InstanceClass, model: NavigationViewModel, controller: NavHostController, scope: AnimatedContentScope, entry: NavBackStackEntry) {
    // All arguments stay strings. isGroup is passed on as text, not turned into a Boolean.
    val monitorId = entry.arguments?.getString("monitorId")
    val period = entry.arguments?.getString("period")
    // Each $ becomes / in the display name before it reaches the fetches.
    val displayName = entry.arguments?.getString("displayName")?.
            replace("\$", "/")
    val isGroup = entry.arguments?.getString("isGroup")
    // The severity list is derived from the current filter list state on each composition. Both
    // the first load and pull-to-refresh use it.
    val anomalyList = ic.zGeneralUtils.getAnomalySeverity(model.anomalyTypeFilterList.collectAsState())
    // A missing severity becomes empty. It goes only to the details screen, not to the fetches.
    val severity = entry.arguments?.getString("severity") ?: ""
    // The refreshing flag is read once per composition for the pull state, while the details
    // screen gets the collected state. A pull calls navGraphAnomalyRefresh.
    val pullRefreshState = rememberPullRefreshState(model.isAnomalyDetailRefreshing.value, {
        navGraphAnomalyRefresh(monitorId, period, isGroup, displayName, anomalyList, model)
    })
    // Keyed on a constant, so the first load runs once when the route enters composition and not
    // on recomposition.
    LaunchedEffect(true) { navGraphAnomalyEffect(monitorId, period, isGroup, displayName, anomalyList, model) }
    AnomalyDetailsComposable(controller, model, pullRefreshState, model.isAnomalyDetailRefreshing.collectAsState(), severity)
}

/**
 * Shows the custom dashboard list and asks the server for data while the list state is still
 * START. The only screen action handled is Back Arrow, passed to navGraphDashboardResult with the
 * deep-link flag.
 */
@Composable
internal fun navGraphCustomDashboard(model: CustomDashboardViewModel, status: ConnectivityObserver.Status, controller: NavHostController, context: Context, scope: AnimatedContentScope, entry: NavBackStackEntry) {
    val isFromDeepLink = entry.arguments?.getString("isFromDeepLink")
        .toBoolean()
    val data = model.customDashboardListFlow.collectAsState()
    // This check runs during composition, so every composition that still sees START requests a
    // fetch.
    if (data.value is ResponseState.START) { model.fetchCustomDashboardDataFromServer() }
    val dashboardStatePair = data.value
    CustomDashboardScreen(dashboardStatePair,
                        model,
                        model.progressDialogState.collectAsState(false).value == true,
                        model.isRefreshing.collectAsState(),
                        status,
                        {
        navGraphDashboardResult(controller, isFromDeepLink, context, it)
    }, controller, { })
}

/**
 * Runs with the animated scope as receiver. The category argument, defaulting to A, decides which
 * of the three selection flags in the view model is set and which JSON selection is replaced by
 * []. Example: category M sets monitorsClicked alone and replaces the group array text with [], so
 * only monitor selections reach the screen.
 */
@Composable
internal fun muteAlertContent(
    model: NavigationViewModel,
    appTheme: AppTheme,
    controller: NavHostController,
    status: ConnectivityObserver.Status,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
) = with(scope) {
    // A missing isFromDashboard becomes the text false, which is turned into a Boolean for the
    // screen.
    val fromDashboard = entry.arguments?.getString("isFromDashboard") ?: "false"
    // Both arrays are JSON array text. Each must be present unless the category replaces it,
    // because the !! below throws on null.
    var monitorsArray = entry.arguments?.getString("monitors")
    var monitorGroupsArray = entry.arguments?.getString("monitorGroups")
    val category = entry.arguments?.getString("category") ?: "A"
    val monitors = model.muteAlertMonitorsListFlow.collectAsState()
    val monitorGroups = model.muteAlertMonitorGroupsFlow.collectAsState()
    // Selecting only monitors or only groups clears the other selection
    when (category) {
        "A" -> {
            model.allClicked.value = true
            model.monitorsClicked.value = false
            model.monitorGroupsClicked.value = false
        }
        "M" -> {
            // emptyList().toString() is the text [], which JSONArray parses as an empty array.
            monitorGroupsArray = emptyList<Any>().toString()
            model.allClicked.value = false
            model.monitorsClicked.value = true
            model.monitorGroupsClicked.value = false
        }
        "G" -> {
            monitorsArray = emptyList<Any>().toString()
            model.allClicked.value = false
            model.monitorsClicked.value = false
            model.monitorGroupsClicked.value = true
        }
        else -> {
            // Any unknown category behaves like A.
            model.allClicked.value = true
            model.monitorsClicked.value = false
            model.monitorGroupsClicked.value = false
        }
    }
    Site24x7Theme(appTheme = appTheme) {
        // Null lists from the two flows become new empty mutable lists, so the screen always gets
        // a list.
        MuteAlertComposable(
            controller = controller,
            model,
            monitorsList = monitors.value.list?.toMutableList() ?: mutableListOf(),
            monitorGroupsList = monitorGroups.value.list?.toMutableList() ?: mutableListOf(),
            category = category,
            isFromDashboard = fromDashboard.toBoolean(),
            jsonArrayOfMonitorGroups = JSONArray(monitorGroupsArray!!),
            jsonArrayOfMonitors = JSONArray(monitorsArray!!),
            true,
            isOnline = status
        )
    }
}

// Body of the "view more" outage list route, moved from NavGraph.kt.
@Composable
internal fun viewMoreScreen(navHostController: NavHostController, instanceClass: InstanceClass, navigationViewModel: NavigationViewModel,
                            networkStatus: ConnectivityObserver.Status, backStackEntry: NavBackStackEntry) {

                val monitorId = backStackEntry.arguments?.getString("monitorId")
                val monitorName = backStackEntry.arguments?.getString("monitorName")
                // A missing filter becomes the text null and is passed on to the list.
                val filterTypeEncodedString: String =
                    backStackEntry.arguments?.getString("filterTypeFromId") ?: "null"

                // Nothing is drawn unless both monitorId and monitorName are present. The name is
                // decoded first.
                if (monitorId != null && monitorName != null) {
                    // filterIsInstance and toMutableList build a new list of only the
                    // MonitorListData items, so the screen does not hold the view model's own
                    // list.
                    ListView(navHostController, monitorId,
                        instanceClass.zGeneralUtils.decodeString(monitorName),
                        navigationViewModel.outageViewMoreList.filterIsInstance<MonitorListData>().toMutableList(),
                        navigationViewModel,
                        instanceClass.zPreferenceUtils,
                        filterTypeEncodedString, networkStatus)
                }
}

// Body of the SLA "view more" route, moved from NavGraph.kt.
@Composable
internal fun slaViewMoreScreen(navHostController: NavHostController, navigationViewModel: NavigationViewModel, backStackEntry: NavBackStackEntry) {

                // A missing pager name is empty, so it falls to the response time list.
                val viewPagerName = backStackEntry.arguments?.getString("viewPagerName") ?: ""
                val monitorsName = backStackEntry.arguments?.getString("monitorId")

                val monitorName = backStackEntry.arguments?.getString("monitorName") ?: ""
                val slaId = backStackEntry.arguments?.getString("slaId")
                val businessRuleID = backStackEntry.arguments?.getString("businessId")
                val filterTypeID = backStackEntry.arguments?.getString("filterTypeId")
                // Availability and Composite use SLAList items, and every other pager name uses
                // SLAResponseTimeList items. Items of other types are dropped by filterIsInstance.
                if (viewPagerName == "Availability" ||
                    viewPagerName == "Composite") {
                    SlaListView(
                        mainNavController = navHostController,
                        monitorName = monitorName,
                        monitorList = navigationViewModel.slaMonitorList.filterIsInstance<SLAList>().toMutableList()
                    )
                } else {
                    SlaListResponseView(
                        mainNavController = navHostController,
                        monitorName = monitorName,
                        monitorList = navigationViewModel.slaResponseMonitorList.filterIsInstance<SLAResponseTimeList>().toMutableList()
                    )
                }
}

// The notification list route ("notification/{isFromDashboard}"): refreshes on entry and hands the
// list to NotificationComposable; its actions go back, open the settings or mark items read.
@Composable
internal fun NotificationParentComposable(
    notificationViewModel: NotificationViewModel,
    instanceClass: InstanceClass?,
    navController: NavHostController,
    networkStatus: ConnectivityObserver.Status,
    isNotification: Boolean,
) {
    // A null instanceClass falls back to the view model's own instances.
    val instances = instanceClass ?: notificationViewModel.instances
    // The dashboard flag is the stored one, as the view model's own fetches read it.
    val isFromDashboard = instances.zPreferenceUtils.isFromDashboard()
    // The refresh runs once per notification view model instance when the route is entered.
    LaunchedEffect(notificationViewModel) {
        refreshNotifications(notificationViewModel, instances)
    }
    // Mark-all and single mark-as-read both reuse the stored dashboard flag read above. Any other
    // action string is ignored.
    NotificationComposable(
        mainNavController = navController,
        notificationListState = notificationViewModel.notificationResponseState.collectAsState().value,
        isRefreshing = notificationViewModel.isNotificationListRefreshing.collectAsState(),
        notificationViewModel = notificationViewModel,
        onItemClick = { action ->
            when (action) {
                "BACK_PRESSED" -> navController.popBackStack()
                "notificationSettings" -> navController.navigate("notificationSettings")
                "markAllNotificationAsRead" -> notificationViewModel.markAllAsRead(isFromDashboard)
            }
        },
        onNotificationClick = { monId, timeStamp -> notificationViewModel.markAsRead(isFromDashboard, monId, timeStamp) },
        networkStatus = networkStatus,
        isFromDashboard = isFromDashboard,
    )
}

// Helpers the moved route contents call (their bodies were lost with the graph's lambdas; written
// from these callers).
private fun webViewEffect(entry: NavBackStackEntry) = NavActionAnalytics(entry).send()

/**
 * Three identical setters, one per list branch. Each replaces the remembered visibility with the
 * value the list reports.
 */
private fun apmBottomBarVisibilityChanged(state: MutableState<BottomBarVisibility>, visibility: BottomBarVisibility) {
    state.value = visibility
}

private fun monitorBottomBarVisibilityChanged(state: MutableState<BottomBarVisibility>, visibility: BottomBarVisibility) {
    state.value = visibility
}

private fun otherBottomBarVisibilityChanged(state: MutableState<BottomBarVisibility>, visibility: BottomBarVisibility) {
    state.value = visibility
}

// Incident chat from a monitor group list: "incident_chat" opens it, the dialog buttons confirm or cancel.
private fun monitorItemClicked(status: String?, model: NavigationViewModel, type: String, moduleName: String?,
                               ic: InstanceClass, context: Context, itemType: String) {
    // Any other item type is ignored. For incident_chat, the status argument is first turned to
    // text, so a null status is looked up as the text null.
    when (itemType) {
        "incident_chat" -> model.onIncidentChatClick(type, ic.zGeneralUtils.getMonitorStatusFromList(status.toString()), moduleName.toString(), context)
        "positivebutton" -> model.incidentScopeEnhancementEnableClicked()
        "cancelButton" -> model.cancelIncidentChatDialog()
    }
}

private fun otherItemClicked(status: String?, model: NavigationViewModel, moduleName: String?, ic: InstanceClass,
                             type: String?, context: Context, itemType: String) {
    // Same dispatch as monitorItemClicked; a null type is forwarded as the text null.
    monitorItemClicked(status, model, type.toString(), moduleName, ic, context, itemType)
}

private fun navGraphAnomalyEffect(monitorId: String?, period: String?, isGroup: String?, displayName: String?,
                                  severity: ArrayList<String>, model: NavigationViewModel) {
    // Hands the same five values to fetchAnomalyDetailsIfComplete for the first load on entry.
    fetchAnomalyDetailsIfComplete(monitorId, period, isGroup, displayName, severity, model)
}

private fun navGraphAnomalyRefresh(monitorId: String?, period: String?, isGroup: String?, displayName: String?,
                                   severity: ArrayList<String>, model: NavigationViewModel) {
    // Skips the request when any of the four arguments is missing. Otherwise the fetch is marked
    // as a pull-to-refresh.
    if (monitorId != null && period != null && isGroup != null && displayName != null) {
        model.fetchAnomalyDetails(monitorId = monitorId, mainDisplayName = displayName, period = period,
            isGroup = isGroup, severity = severity, isPullToRefresh = true)
    }
}

// "Back Arrow" leaves the dashboard list; opened from a deep link (or with nothing to pop) the task goes to the back.
private fun navGraphDashboardResult(controller: NavHostController, isFromDeepLink: Boolean, context: Context, action: String) {
    if (action == "Back Arrow") {
        // The cast requires the context to be an Activity. Any action other than Back Arrow does
        // nothing.
        if (isFromDeepLink || controller.previousBackStackEntry == null) (context as Activity).moveTaskToBack(true)
        else controller.popBackStack()
    }
}

// This part of the navigation graph holds the composable screens for the dashboard,
// settings, notification, and trigger alert destinations, with their slide transitions.
@Composable
internal fun AnimatedContentScope.mspDashboardComposable(
    networkStatus: ConnectivityObserver.Status,
    mspDashboardViewModel: MSPDashboardViewModel,
    navController: NavHostController,
    onBoardingViewModel: OnBoardingViewModel,
    settingsViewModel: SettingsViewModel,
    it: NavBackStackEntry
) {
    // A fetch is wanted only while online and only while the customer list has not left START.
    val shouldFetchData = networkStatus == ConnectivityObserver.Status.Available &&
            mspDashboardViewModel.customerListFlow.collectAsState().value is ResponseState.START

    if (shouldFetchData) {
        // Called during composition with an empty callback, so each composition that still sees
        // START with the network available asks again.
        mspDashboardViewModel.fetchDashBoardDataFromServer {}
    }

    // Positional order: controller, dashboard model, network status, onboarding model and settings
    // model.
    MspDashBoardMainComposable(
        navController,
        mspDashboardViewModel,
        networkStatus,
        onBoardingViewModel,
        settingsViewModel
    )
}
