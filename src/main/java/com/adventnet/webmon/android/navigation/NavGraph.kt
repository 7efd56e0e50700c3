package com.adventnet.webmon.android.navigation

import android.app.Activity
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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

// Content of the web view destination: back handling, view model setup, and the URL
// built from the navigation arguments.
@Composable
fun WebViewContent(
    navController: NavHostController,
    context: Context,
    rca: String?,
    customDashboard: String?,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    // Sends the app to the background when there is no screen to go back to.
    BackHandler {
        if (navController.previousBackStackEntry != null) {
            navController.popBackStack()
        } else {
            (context as Activity).moveTaskToBack(true)
        }
    }
    val webViewViewModel = hiltViewModel<WebViewModel>()
    val connectionStatus = NetworkConnectivityObserver(ApplicationClass.instance.applicationContext)
    val signedInDomain = webViewViewModel.urlUtils.baseDomain
    // Starting as Available means the first frame is drawn as online until the observer emits.
    val connectionState by connectionStatus.observe().collectAsState(initial = ConnectivityObserver.Status.Available)
    BackHandler {
        navController.popBackStack()
    }
    // A navigation argument takes priority; the rca parameter is only a fallback when "action" is
    // absent.
    val action = backStackEntry.arguments?.getString("action") ?: rca
    val monitorId = backStackEntry.arguments?.getString("monitorId")
    val outageId = backStackEntry.arguments?.getString("outageId")
    val customDashboardId = backStackEntry.arguments?.getString("dashboardId")
    // A missing argument gives false, as toBoolean is true only for "true", ignoring case.
    val isFromDeepLink = backStackEntry.arguments?.getString("isFromDeepLink").toBoolean()
    // An empty name gives an empty string to decode for the top bar.
    val dashboard = backStackEntry.arguments?.getString("name") ?: ""
    val instance = InstanceClass(ApplicationClass.instance.applicationContext)
    // Definitely assigned exactly once by whichever when branch runs.
    val isDashboardEnabled: Boolean
    // Only assigned for the RCA and Custom Dashboard actions.
    lateinit var webViewUrl: String
    // Each branch's value is the heading: RCA yields the s247_rca string, since also returns its
    // receiver, and Custom Dashboard yields the decoded dashboard name.
    val heading: String = when {
        // A null action matches neither string, so it falls through to the else branch.
        action.equals("RCA") -> {
            isDashboardEnabled = true
            // With no MSP zaaid the URL has no query prefix; otherwise the encrypted zaaid is
            // added as the zaaid query parameter ahead of the formatted path.
            if (instance.zPreferenceUtils.mspZaaid.isNullOrEmpty()) {
                context.getString(R.string.s247_rca).also { url ->
                    webViewUrl = signedInDomain + "/app/mobileapp" +
                            context.getString(R.string.home_monitors_rca_weburl).let { baseUrl ->
                                String.format(baseUrl, monitorId, outageId)
                            }
                }
            } else {
                context.getString(R.string.s247_rca).also { url ->
                    webViewUrl = signedInDomain + "/app/mobileapp?zaaid=" +
                            instance.zPreferenceUtils.getEncryptedZaaid(ApplicationClass.instance.applicationContext) +
                            context.getString(R.string.home_monitors_rca_weburl).let { baseUrl ->
                                String.format(baseUrl, monitorId, outageId)
                            }
                }
            }
        }

        action.equals("Custom Dashboard") -> {
            isDashboardEnabled = true
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Customer_Dash_Details_View)
            instance.zGeneralUtils.decodeString(dashboard).also { topbarName ->
                if (instance.zPreferenceUtils.mspZaaid.isNullOrEmpty()) {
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
            isDashboardEnabled = false
            ""
        }
    }

    WebViewComposable(
        heading, webViewUrl, false, isDashboardEnabled, connectionState,
        true, navController, isFromDeepLink, webViewViewModel
    )
}
