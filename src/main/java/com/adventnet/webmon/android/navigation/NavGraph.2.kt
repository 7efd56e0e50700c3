package com.adventnet.webmon.android.navigation

import android.content.Context
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.composables.WebViewComposable
import com.adventnet.webmon.android.ui.webview.WebViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.NetworkConnectivityObserver
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.composable
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import java.net.URLDecoder

/**
 * Only scheme and host are compared, case-insensitively; port, path and query are ignored. A URL
 * with no scheme or host never matches. A backslash rejects the URL outright, because browsers may
 * read "\" as "/" in the authority, so the host a WebView loads could differ from the host
 * Uri.parse reports.
 */
private fun isOnBaseDomain(url: String, baseDomain: String): Boolean {
    if (url.contains('\\')) return false
    val target = Uri.parse(url)
    val base = Uri.parse(baseDomain)
    return target.scheme != null && target.scheme.equals(base.scheme, ignoreCase = true) &&
            target.host != null && target.host.equals(base.host, ignoreCase = true)
}

@Composable
fun NavGraph(
    ic: InstanceClass,
    context: Context,
    navController: NavHostController = rememberAnimatedNavController()
) {
    // The start destination depends on the login flag stored in "webmon_prefs". It must be the
    // same file the login flow writes to.
    val tempZPrefs = ZPreferenceUtils(context.getSharedPreferences("webmon_prefs", Context.MODE_PRIVATE))
    val isLoggedIn = tempZPrefs.isLoggedIn()
    
    // startDestination only takes effect when the graph is first built. Later changes to the login
    // flag do not move the user.
    AnimatedNavHost(navController, startDestination = if (isLoggedIn) DestinationScreen.HOME.route else DestinationScreen.LOGIN.route) {
        // Login Screen
        composable(
            route = DestinationScreen.LOGIN.route,
            enterTransition = { fadeIn(animationSpec = tween(500)) },
            exitTransition = { fadeOut(animationSpec = tween(500)) }
        ) {
            LoginScreen(ic = ic, navController = navController)
        }
        
        // Home Screen
        composable(
            route = DestinationScreen.HOME.route,
            enterTransition = {
                when (this.initialState.destination.route) {
                    "login_screen" -> fadeIn(animationSpec = tween(500))
                    else -> fadeIn(animationSpec = tween(500))
                }
            },
            exitTransition = {
                when (this.targetState.destination.route) {
                    "login_screen" -> fadeOut(animationSpec = tween(500))
                    else -> fadeOut(animationSpec = tween(500))
                }
            }
        ) { entry ->
            val isFromDeepLink: String? = entry.arguments?.getString("isFromDeepLink")
            println("URL from deep link in noc : $isFromDeepLink")
            HomeScreen(context, ic, navController)
        }
        // Monitor List Screen
        composable(
            route = DestinationScreen.MONITORLIST.route,
            enterTransition = {
                when (this.initialState.destination.route) {
                    "home_screen" -> fadeIn(animationSpec = tween(500))
                    else -> fadeIn(animationSpec = tween(500))
                }
            },
            exitTransition = {
                when (this.targetState.destination.route) {
                    "home_screen" -> fadeOut(animationSpec = tween(500))
                    else -> fadeOut(animationSpec = tween(500))
                }
            }
        ) { entry ->
            lateinit var monitorListScreenData: MonitorListScreenData
            // The screen data is assigned only when the entry has arguments, so this route must
            // always be navigated to with its arguments.
            entry.arguments?.apply {
                monitorListScreenData = MonitorListScreenData.newInstanceFromBundle(this)
            }
            MonitorListScreen(ic = ic, monitorListData = monitorListScreenData, navController = navController)
        }

        // Monitor Details Screen
        composable(
            route = DestinationScreen.MONITORDETAIL.route,
            enterTransition = {
                when (this.initialState.destination.route) {
                    "monitor_list_screen" -> fadeIn(animationSpec = tween(500))
                    else -> fadeIn(animationSpec = tween(500))
                }
            },
            exitTransition = {
                when (this.targetState.destination.route) {
                    "monitor_list_screen" -> fadeOut(animationSpec = tween(500))
                    else -> fadeOut(animationSpec = tween(500))
                }
            }
        ) { entry ->
            lateinit var monitorDetailScreenData: MonitorDetailScreenData
            // As above, the data exists only when arguments were passed.
            entry.arguments?.apply {
                monitorDetailScreenData = MonitorDetailScreenData.newInstanceFromBundle(this)
            }
            MonitorDetailsScreen(ic, monitorDetailScreenData, navController)
        }
        // Incident Analysis Screen
        composable(
            route = "${DestinationScreen.INCIDENTANALYSIS.route}",
            enterTransition = {
                when (this.initialState.destination.route) {
                    "monitor_list_screen" -> enterRightToLeftTween()
                    else -> enterRightToLeftTween()
                }
            },
            exitTransition = {
                when (this.targetState.destination.route) {
                    "monitor_list_screen" -> exitRightToLeftTween()
                    else -> exitRightToLeftTween()
                }
            }
        ) { entry ->
            lateinit var incidentAnalysisScreenData: IncidentAnalysisScreenData
            // As above, the data exists only when arguments were passed.
            entry.arguments?.apply {
                incidentAnalysisScreenData = IncidentAnalysisScreenData.newInstanceFromBundle(this)
            }
            IncidentAnalysisScreen(ic, incidentAnalysisScreenData, navController)
        }
        // Performance Archive Compare Data by Incidents Screen
        composable(
            route = "${DestinationScreen.INCIDENTCOMPARE.route}",
            enterTransition = {
                when (this.initialState.destination.route) {
                    "incident_analysis_screen" -> enterRightToLeftTween()
                    else -> enterRightToLeftTween()
                }
            },
            exitTransition = {
                when (this.targetState.destination.route) {
                    "incident_analysis_screen" -> exitRightToLeftTween()
                    else -> exitRightToLeftTween()
                }
            }
        ) { entry ->
            lateinit var performanceArchiveScreenData: PerformanceArchiveScreenData
            // As above, the data exists only when arguments were passed.
            entry.arguments?.apply {
                performanceArchiveScreenData =
                    PerformanceArchiveScreenData.newInstanceFromBundle(this)
            }
            PerformanceArchiveScreen(ic, performanceArchiveScreenData, navController)
        }
        // Incident Summary Screen
        composable(
            route = DestinationScreen.INCIDENTSUMMARY.route,
            enterTransition = {
                when (this.initialState.destination.route) {
                    "monitor_list_screen" -> enterRightToLeftTween()
                    else -> enterRightToLeftTween()
                }
            },
            exitTransition = {
                when (this.targetState.destination.route) {
                    "monitor_list_screen" -> exitRightToLeftTween()
                    else -> exitRightToLeftTween()
                }
            }
        ) { entry ->
            lateinit var incidentSummaryScreenData: IncidentSummaryScreenData
            // As above, the data exists only when arguments were passed.
            entry.arguments?.apply {
                incidentSummaryScreenData = IncidentSummaryScreenData.newInstanceFromBundle(this)
            }
            IncidentSummaryScreen(ic, incidentSummaryScreenData, navController)
        }

        // Incident Summary Breakup Screen
        composable(
            route = DestinationScreen.INCIDENTSUMMARYCAUSE.route,
            enterTransition = { enterRightToLeftTween() },
            exitTransition = { exitRightToLeftTween() }
        ) { entry ->
            lateinit var incidentSummaryDetailScreenData: IncidentSummaryDetailScreenData
            // Uses newInstance rather than newInstanceFromBundle; the location route below builds
            // the same data type.
            entry.arguments?.apply {
                incidentSummaryDetailScreenData = IncidentSummaryDetailScreenData.newInstance(this)
            }
            IncidentSummaryBreakScreen(incidentSummaryDetailScreenData)
        }

        // Incident Summary Location Screen
        composable(
            route = DestinationScreen.INCIDENTSUMMARYLOCATION.route,
            enterTransition = { enterRightToLeftTween() },
            exitTransition = { exitRightToLeftTween() }
        ) { entry ->
            lateinit var incidentSummaryDetailScreenData: IncidentSummaryDetailScreenData
            // Same data type and screen as the breakup route; only the route differs.
            entry.arguments?.apply {
                incidentSummaryDetailScreenData = IncidentSummaryDetailScreenData.newInstance(this)
            }
            IncidentSummaryBreakScreen(incidentSummaryDetailScreenData)
        }

        // Check Health Screen
        composable(
            route = DestinationScreen.CHECKHEALTH.route,
            enterTransition = {
                when (this.initialState.destination.route) {
                    "home_screen" -> enterBottomToTopTween()
                    else -> enterRightToLeftTween()
                }
            },
            exitTransition = {
                when (this.targetState.destination.route) {
                    "home_screen" -> exitBottomToTopTween()
                    else -> exitRightToLeftTween()
                }
            }
        ) { entry ->
            lateinit var checkHealthScreenData: CheckHealthScreenData
            // As above, the data exists only when arguments were passed.
            entry.arguments?.apply {
                checkHealthScreenData = CheckHealthScreenData.newInstanceFromBundle(this)
            }
            // Closing the health screen pops it from the back stack.
            CheckHealthScreen(
                ic,
                checkHealthScreenData
            ) { navController.popBackStack() }
        }

        // Webview
        composable(
            route = DestinationScreen.WEBVIEW.route,
            enterTransition = { enterRightToLeftTween() },
            exitTransition = { exitRightToLeftTween() }
        ) {
            // Inside the nav host the current owner is this back stack entry, so each visit gets
            // its own WebViewModel, which is cleared when the entry is popped. Without an owner
            // this throws IllegalStateException with the given message.
            val webViewModel = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }.let { viewModelStoreOwner ->
                hiltViewModel<WebViewModel>(
                    viewModelStoreOwner = viewModelStoreOwner,
                    key = null
                )
            }

            // The application context is used for the connectivity observer, so it is not tied to
            // the activity.
            val context2: Context = ApplicationClass.instance.applicationContext
            val connectivityObserver = NetworkConnectivityObserver(context2).observe()
            val baseUrl: String = webViewModel.urlUtils.baseDomain
            // Until the first emission, the status is Available, so the page starts loading as if
            // online.
            val connectivityStatus by connectivityObserver.collectAsState(initial = ConnectivityObserver.Status.Available)
            // System back always pops this destination instead of stepping back through the page
            // history.
            BackHandler { navController.popBackStack() }
            val actionDeepLink: String? = it.arguments?.getString("action")
            val monitorId: String? = it.arguments?.getString("monitorId")
            // A missing or empty id is passed on as the text "null"
            val incidentId: String? =
                if (!it.arguments?.getString("id").isNullOrEmpty()) it.arguments?.getString("id") else "null"
            // Restores "/" characters that travel as "$" in this route argument.
            val name: String? = it.arguments?.getString("name")?.replace("\$", "/")
            val type: String? = it.arguments?.getString("type")
            val period: String? = it.arguments?.getString("period")
            // toBoolean is false for null and for anything other than "true" (case-insensitive),
            // so a missing flag means not from a deep link.
            val isFromDeepLink: Boolean = it.arguments?.getString("isFromDeepLink").toBoolean()
            val transType: String? = it.arguments?.getString("transType")
            // A null or empty zaaid both count as absent.
            val hasZaaid: Boolean = ic.zPreferenceUtils.mspZaaid != null &&
                    !ic.zPreferenceUtils.mspZaaid.equals("")

            var isToolBar = false
            var wheels = ""
            lateinit var weburl: String

            // The action argument selects the detail page. Every branch sets a toolbar and uses
            // the route's name as the title.
            when (actionDeepLink) {
                "Traces" -> {
                    wheels = name.toString()
                    // With a non-empty MSP zaaid, the encrypted zaaid becomes the first query
                    // parameter and the formatted detail path follows it. Without one, the path
                    // follows "/app/mobileapp" directly.
                    weburl = if (hasZaaid) {
                        val encryptedZaaid = ic.zPreferenceUtils
                            .getEncryptedZaaid(ApplicationClass.instance.applicationContext)
                        // The format string takes type, monitorId, incidentId and period in that
                        // order; a null among them is formatted as the text "null".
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
                    wheels = name.toString()
                    weburl = if (hasZaaid) {
                        val encryptedZaaid = ic.zPreferenceUtils
                            .getEncryptedZaaid(ApplicationClass.instance.applicationContext)
                        // The transaction format takes a fifth argument, transType, after period.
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
                titleName = wheels,
                url = weburl,
                isFromCheckHealth = false,
                hasToolbar = isToolBar,
                status = connectivityStatus,
                btnSignVisibility = true,
                navigationController = navController,
                isFromDeepLink = isFromDeepLink,
                viewModel = webViewModel
            )
        }

        // Admin / NOC Webview
        composable(
            route = DestinationScreen.DEEPLINKWEBVIEW.route,
            enterTransition = { enterRightToLeftTween() },
            exitTransition = { exitRightToLeftTween() }
        ) {
            // Scoped to this back stack entry, as in the plain webview route.
            val webViewModel = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }.let { viewModelStoreOwner ->
                hiltViewModel<WebViewModel>(
                    viewModelStoreOwner = viewModelStoreOwner,
                    key = null
                )
            }

            val context2: Context = ApplicationClass.instance.applicationContext
            val connectivityObserver = NetworkConnectivityObserver(context2)
            // Admin and NOC pages are all addressed relative to this mobileadmin base.
            val adminUrl: String = webViewModel.urlUtils.baseDomain + "/app/mobileadmin?"
            val connectivityStatus by connectivityObserver.observe()
                .collectAsState(initial = ConnectivityObserver.Status.Available)
            val actionDeepLink: String? = it.arguments?.getString("action")
            val isFromDeepLink: Boolean = it.arguments?.getString("isFromDeepLink").toBoolean()
            // The url argument is URL-decoded once, so "%2F" becomes "/" and "+" becomes a space
            // before the path checks below.
            val decodedUrl: String = URLDecoder.decode(it.arguments?.getString("url"), "UTF-8").toString()

            val isToolBar: Boolean
            val wheels: String
            lateinit var weburl: String

            when (actionDeepLink) {
                "Admin" -> {
                    // The Admin title comes from a string resource, not from the deep link.
                    wheels = context.getString(R.string.s247_common_admin)
                    // Branch order matters. The scheduled-maintenance path is always replaced by a
                    // fixed admin page. Any other URL without "markAsFalseAlert" is rebased onto
                    // adminUrl. Only a markAsFalseAlert URL on the base domain is loaded
                    // unchanged; any other one is rebased like the rest.
                    weburl = if (decodedUrl.contains("home/operations/scheduled-maintenance")) {
                        adminUrl + context.getString(R.string.scheduled_maintenance_weburl)
                    } else if (!decodedUrl.contains("markAsFalseAlert")) {
                        adminUrl + decodedUrl.substringAfter("app/client")
                    } else if (isOnBaseDomain(decodedUrl, webViewModel.urlUtils.baseDomain)) {
                        decodedUrl
                    } else {
                        adminUrl + decodedUrl.substringAfter("app/client")
                    }
                    isToolBar = true
                }

                "NOC" -> {
                    wheels = context.getString(R.string.s247_common_view_details)
                    // adminUrl already ends in "?", so the decoded NOC value is appended as its
                    // query string.
                    weburl = adminUrl + decodedUrl
                    isToolBar = true
                }

                else -> {
                    wheels = ""
                    isToolBar = false
                }
            }
            // Webview Composable
            WebViewComposable(
                titleName = wheels,
                url = weburl,
                isFromCheckHealth = false,
                hasToolbar = isToolBar,
                status = connectivityStatus,
                btnSignVisibility = true,
                navigationController = navController,
                isFromDeepLink = isFromDeepLink,
                viewModel = webViewModel
            )
        }
    }
}
