/*
 * Renders an admin menu as a Scaffold whose top app bar holds a back button and whose body is a
 * vertically scrolling column of bordered cards, one per section, each listing tappable rows.
 * Whether a card or row appears is decided at composition from zPreferenceUtils:
 * isCustomRoleUser(), ifWebUpTimePack(), getRoleId() and per-module flags from
 * getModuleConfigForModuleList. These are combined through the two predicates at the end of the
 * file. Every row is drawn by AdminPageRow and, when tapped, hands its id string to onItemClick,
 * which navigates the shared NavHostController to a web view route built from that id.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.demo.DemoModeManager
import com.adventnet.webmon.android.data.entities.ModulesEnum
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag

/**
 * Builds the whole screen in one pass: the top bar first, then a fixed sequence of cards. Each
 * card has its own visibility condition, and each row inside can have a further one, so a card may
 * show fewer rows than it lists. The conditions are plain expressions evaluated on every
 * composition, so the screen reflects whatever the preference reads return at that moment.
 * mainNavHostController is only forwarded to rows, and onBackClick goes to ModuleBackButton
 * unchanged, including when null.
 */
@Composable
fun AdminPageScreen(
    mainNavHostController: NavHostController, onBackClick: (() -> Unit)? = null) {

    // The demo flag only chooses the app bar insets further down; the body padding does not depend
    // on it.
    val isDemoMode = DemoModeManager.getInstance(LocalContext.current).isDemoMode()
    // InstanceClass is created here for its zGeneralUtils, which supplies both the top-bar insets
    // and the horizontal insets applied to the scrolling body.
    val instanceClass = InstanceClass(ApplicationClass.getInstance().applicationContext)
    val layoutDirection = LocalLayoutDirection.current
    // insets is a padding-values object whose start and end sides are resolved against
    // layoutDirection when the app bar insets are built.
    val insets = instanceClass.zGeneralUtils.edgeToEdgeInsetsTopIfNotDemo()
    Scaffold(
        topBar = {
            // In demo mode the app bar gets no insets; otherwise it takes the
            // start, top and end insets, without the bottom one.
            val effectiveInsets = if (isDemoMode) {
                WindowInsets(0, 0, 0, 0)
            } else {
                // WindowInsets takes physical left and right, so start and end are converted
                // first; in a right-to-left layout calculateLeftPadding returns the end inset,
                // which then lands on the physical left.
                WindowInsets(
                    left = insets.calculateLeftPadding(layoutDirection),
                    top = insets.calculateTopPadding(),
                    right = insets.calculateRightPadding(layoutDirection),
                )
            }
            TopAppBar(
                modifier = Modifier,
                title = {
                    Text(text = stringResource(R.string.s247_admin))
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.secondaryContainer
                ),
                navigationIcon = {
                    ModuleBackButton(onBackClick)
                },
                windowInsets = effectiveInsets,
            )
        }) { innerPadding ->
        val zPreferenceUtils = ApplicationClass.getInstance().zPreferenceUtils


        // Size and top padding come before verticalScroll, so the scroll viewport starts below the
        // app bar. The background and the horizontal and bottom padding come after it, so they
        // belong to the scrolled content. Only the top of innerPadding is used; the bottom gap
        // comes from LocalBottomBarPadding instead, so the last card ends that far above the
        // content's bottom edge.
        val scrollColumnModifier = Modifier
            .fillMaxSize()
            .padding(top = innerPadding.calculateTopPadding())
            .verticalScroll(rememberScrollState())
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .padding(instanceClass.zGeneralUtils.edgeToEdgeInsetsHorizontal())
            .padding(start = 20.dp, end = 20.dp, bottom = LocalBottomBarPadding.current)
            .siteTestTag("ADMIN_SCREEN_SCROLL_COLUMN")
        // Cards are emitted top to bottom in source order, so moving a block moves it on screen. A
        // hidden card leaves no gap, because its spacing is padding on the Card itself.
        Column(
            modifier = scrollColumnModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {


            // isCustomRoleUser() && (!isCustomRoleUser() || !getConfirmForMonitor(...)) reduces to
            // isCustomRoleUser() && !getConfirmForMonitor(...). The first clause therefore holds
            // for users who are not custom-role or whose getConfirmForMonitor is true. The card
            // also shows when isWebUpTimePackCheck passes, or when a custom-role user has
            // MONITOR_GROUPS. Example: a custom-role user outside the pack, with
            // getConfirmForMonitor false and MONITOR_GROUPS true, gets this card with only the
            // monitor groups row.
            if (!(zPreferenceUtils.isCustomRoleUser() && (!zPreferenceUtils.isCustomRoleUser() || !getConfirmForMonitor(zPreferenceUtils))) || isWebUpTimePackCheck(zPreferenceUtils) || isCustomRoleCheck(zPreferenceUtils,
                    ModulesEnum.MONITOR_GROUPS.code)) {
                // Every card uses the same 1dp black border at 10% alpha and outer padding of 10dp
                // above and 6dp below, so two consecutive visible cards sit 6 + 10 = 16dp apart.
                Card(
                    border = BorderStroke(1.dp, colorResource(R.color.black).copy(alpha = 0.10f)),
                    modifier = Modifier.padding(top = 10.dp, bottom = 6.dp)
                ) {
                    // The inner column paints surface in the light theme and background otherwise.
                    // Its 10dp end padding is half the 20dp start padding, so the row arrows sit
                    // closer to the card edge than the labels do.
                    Column(
                        modifier = Modifier
                            .background(
                                if (isLightTheme())
                                    MaterialTheme.colorScheme.surface
                                else
                                    MaterialTheme.colorScheme.background
                            )
                            .padding(start = 20.dp, top = 16.dp, end = 10.dp, bottom = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        AdminPageRowHeader(R.string.s247_common_inventory)
                        // AdminScreenSpace leaves twice the admin_screen_margin dimension under
                        // the header, which is more than the 5dp AdminScreenSpacer used between
                        // rows.
                        AdminScreenSpace()
                        // This is the same reduced test as the card's first clause: the row is
                        // shown unless the user is custom-role and getConfirmForMonitor is false.
                        if (!(zPreferenceUtils.isCustomRoleUser() && (!zPreferenceUtils.isCustomRoleUser() || !getConfirmForMonitor(zPreferenceUtils)))) {
                            AdminPageRow(
                                R.string.s247_monitors,
                                "admin_screen_inventory_monitors",
                                mainNavHostController,
                                testTag = "ADMIN_ROW_MONITORS"
                            )
                            // The spacer sits inside the branch, so no extra gap appears above the
                            // monitor groups row when the monitors row is hidden.
                            AdminScreenSpacer()
                        }
                        // The first clause holds when the user is neither in ifWebUpTimePack() nor
                        // custom-role, or when isWebUpTimePackCheck passes. The second clause
                        // admits custom-role users who have MONITOR_GROUPS. Example: a pack user
                        // who is not custom-role and has role id "5" fails both clauses, so this
                        // row is hidden while the monitors row above still shows.
                        if (!((zPreferenceUtils.ifWebUpTimePack() || zPreferenceUtils.isCustomRoleUser()) && !isWebUpTimePackCheck(
                                zPreferenceUtils
                            )) || (zPreferenceUtils.isCustomRoleUser() && getModuleConfigForModuleList(
                                ModulesEnum.MONITOR_GROUPS.code
                            ) == true)
                        ) {
                            AdminPageRow(
                                R.string.s247_common_monitor_groups,
                                "admin_screen_inventory_monitors_groups",
                                mainNavHostController,
                                testTag = "ADMIN_ROW_MONITOR_GROUPS"
                            )
                        }
                    }
                }

            }

            // The card appears for every non-custom-role user. A custom-role user sees it only
            // when at least one of the two rows below would appear, so the card never shows with
            // just a header.
            if (!(zPreferenceUtils.isCustomRoleUser()) || getModuleConfigForModuleList(ModulesEnum.USER_MANAGEMENT.code) == true || getModuleConfigForModuleList(
                    ModulesEnum.USER_ALERT_GROUP.code
                ) == true
            ) {

                Card(
                    border = BorderStroke(1.dp, colorResource(R.color.black).copy(alpha = 0.10f)),
                    modifier = Modifier.padding(top = 10.dp, bottom = 6.dp)
                ) {
                    Column(
                        modifier = Modifier
                            .background(
                                if (isLightTheme())
                                    MaterialTheme.colorScheme.surface
                                else
                                    MaterialTheme.colorScheme.background
                            )
                            .padding(start = 20.dp, top = 16.dp, end = 10.dp, bottom = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        AdminPageRowHeader(R.string.s247_admin_user_management)
                        AdminScreenSpace()
                        // This expands to: the user is not custom-role, or
                        // getModuleConfigForModuleList(USER_MANAGEMENT) is true. Most rows below
                        // repeat the same not-custom-role-or-module-granted shape with their own
                        // module.
                        if (!(zPreferenceUtils.isCustomRoleUser() && !isCustomRoleCheck(
                                zPreferenceUtils,
                                ModulesEnum.USER_MANAGEMENT.code
                            ))
                        ) {
                            AdminPageRow(
                                R.string.s247_common_user,
                                "admin_screen_user_management_user",
                                mainNavHostController,
                                testTag = "ADMIN_ROW_USER"
                            )
                            AdminScreenSpacer()
                        }
                        // For a custom-role user granted only USER_ALERT_GROUP, this is the card's
                        // single row, and the spacer that follows the user row is skipped along
                        // with that row.
                        if (!(zPreferenceUtils.isCustomRoleUser() && !isCustomRoleCheck(
                                zPreferenceUtils,
                                ModulesEnum.USER_ALERT_GROUP.code
                            ))
                        ) {
                            AdminPageRow(
                                R.string.s247_admin_user_groups,
                                "admin_screen_user_management_user_groups",
                                mainNavHostController,
                                testTag = "ADMIN_ROW_USER_GROUPS"
                            )
                        }
                    }
                }
            }
            // The card is shown to non-custom-role users, and to custom-role users holding any of
            // the four profile and template modules. Each of those modules also gates one row
            // below, so a custom-role user sees exactly the rows for the modules granted.
            if (!(zPreferenceUtils.isCustomRoleUser()) || getModuleConfigForModuleList(ModulesEnum.LOCATION_PROFILE.code) == true || getModuleConfigForModuleList(
                    ModulesEnum.THRESHOLD_PROFILE.code
                ) == true || getModuleConfigForModuleList(ModulesEnum.NOTIFICATION_PROFILE.code) == true || getModuleConfigForModuleList(
                    ModulesEnum.EMAIL_TEMPLATE.code
                ) == true
            ) {
                Card(
                    border = BorderStroke(1.dp, colorResource(R.color.black).copy(alpha = 0.10f)),
                    modifier = Modifier.padding(top = 10.dp, bottom = 6.dp)
                ) {
                    Column(
                        modifier = Modifier
                            .background(
                                if (isLightTheme())
                                    MaterialTheme.colorScheme.surface
                                else
                                    MaterialTheme.colorScheme.background
                            )
                            .padding(start = 20.dp, top = 16.dp, end = 10.dp, bottom = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        AdminPageRowHeader(R.string.s247_admin_config_profile)
                        AdminScreenSpace()
                        if (!(zPreferenceUtils.isCustomRoleUser() && !isCustomRoleCheck(
                                zPreferenceUtils,
                                ModulesEnum.LOCATION_PROFILE.code
                            ))
                        ) {
                            AdminPageRow(
                                R.string.s247_admin_location_profile,
                                "admin_screen_configuration_profiles_location_profile",
                                mainNavHostController,
                                testTag = "ADMIN_ROW_LOCATION_PROFILE"
                            )
                            AdminScreenSpacer()
                        }
                        // The outer gate reduces to three cases: the user is neither in the pack
                        // nor custom-role, isWebUpTimePackCheck passes, or a custom-role user
                        // holds one of the three modules. Example: a pack user who is not
                        // custom-role, with a role id other than "3" or "10", fails it, so that
                        // user's card shows only the location profile row.
                        if ((!((zPreferenceUtils.ifWebUpTimePack() || zPreferenceUtils.isCustomRoleUser()) && !isWebUpTimePackCheck(
                                zPreferenceUtils
                            ))) || (zPreferenceUtils.isCustomRoleUser() && (getModuleConfigForModuleList(
                                ModulesEnum.THRESHOLD_PROFILE.code
                            ) == true || getModuleConfigForModuleList(ModulesEnum.NOTIFICATION_PROFILE.code) == true || getModuleConfigForModuleList(
                                ModulesEnum.EMAIL_TEMPLATE.code
                            ) == true))
                        ) {
                            // Inside the outer gate, each row is still filtered by its own module
                            // for custom-role users.
                            if (!(zPreferenceUtils.isCustomRoleUser() && !isCustomRoleCheck(
                                    zPreferenceUtils,
                                    ModulesEnum.THRESHOLD_PROFILE.code
                                ))
                            ) {
                                AdminPageRow(
                                    R.string.s247_admin_threshold_availability,
                                    "admin_screen_configuration_profiles_threshold_and_availability",
                                    mainNavHostController,
                                    testTag = "ADMIN_ROW_THRESHOLD_AVAILABILITY"
                                )
                                AdminScreenSpacer()
                            }
                            if (!(zPreferenceUtils.isCustomRoleUser() && !isCustomRoleCheck(
                                    zPreferenceUtils,
                                    ModulesEnum.NOTIFICATION_PROFILE.code
                                ))
                            ) {
                                AdminPageRow(
                                    R.string.s247_common_notification_profile,
                                    "admin_screen_configuration_profiles_notification_profile",
                                    mainNavHostController,
                                    testTag = "ADMIN_ROW_NOTIFICATION_PROFILE"
                                )
                                AdminScreenSpacer()
                            }
                            if (!(zPreferenceUtils.isCustomRoleUser() && !isCustomRoleCheck(
                                    zPreferenceUtils,
                                    ModulesEnum.EMAIL_TEMPLATE.code
                                ))
                            ) {
                                AdminPageRow(
                                    R.string.s247_admin_email_template,
                                    "admin_screen_configuration_profiles_email_template",
                                    mainNavHostController,
                                    testTag = "ADMIN_ROW_EMAIL_TEMPLATE"
                                )
                            }
                        }
                    }
                }
            }
            // The card is shown to users in neither the pack nor a custom role, to users passing
            // isWebUpTimePackCheck, and to custom-role users with the SERVER module. The final
            // clause tests the same pack-and-role condition that isWebUpTimePackCheck tests.
            if ((!zPreferenceUtils.ifWebUpTimePack() && !zPreferenceUtils.isCustomRoleUser()) || isWebUpTimePackCheck(
                    zPreferenceUtils
                ) || isCustomRoleCheck(
                    zPreferenceUtils, ModulesEnum.SERVER.code
                ) || (zPreferenceUtils.ifWebUpTimePack() && (zPreferenceUtils.getRoleId() == "3" || zPreferenceUtils.getRoleId() == "10"))
            ) {
                Card(
                    border = BorderStroke(1.dp, colorResource(R.color.black).copy(alpha = 0.10f)),
                    modifier = Modifier.padding(top = 10.dp, bottom = 6.dp)
                ) {
                    Column(
                        modifier = Modifier
                            .background(
                                if (isLightTheme())
                                    MaterialTheme.colorScheme.surface
                                else
                                    MaterialTheme.colorScheme.background
                            )
                            .padding(start = 20.dp, top = 16.dp, end = 10.dp, bottom = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        AdminPageRowHeader(
                            R.string.s247_admin_server_monitor,
                            testTag = "ADMIN_SECTION_SERVER_MONITOR"
                        )
                        AdminScreenSpace()
                        // The resource check profile row has no condition of its own, so every
                        // user who sees this card gets it.
                        AdminPageRow(
                            R.string.s247_admin_resource_check_profile,
                            "admin_screen_server_monitor_resource_check_profile",
                            mainNavHostController,
                            testTag = "ADMIN_ROW_RESOURCE_CHECK_PROFILE"
                        )
                        AdminScreenSpacer()
                        // Settings is limited to non-custom-role users, even when the SERVER
                        // module let a custom-role user see the card. This row passes no testTag,
                        // so AdminPageRow attaches no test tag to it.
                        if (!(zPreferenceUtils.isCustomRoleUser())) {
                            AdminPageRow(
                                R.string.s247_admin_settings,
                                "admin_screen_server_monitor_settings",
                                mainNavHostController,
                            )
                        }

                    }
                }
            }
            // The card is shown to non-custom-role users and to custom-role users with the POLLER
            // module.
            if (!(zPreferenceUtils.isCustomRoleUser() && !isCustomRoleCheck(
                    zPreferenceUtils,
                    ModulesEnum.POLLER.code
                ))
            ) {
                Card(
                    border = BorderStroke(1.dp, colorResource(R.color.black).copy(alpha = 0.10f)),
                    modifier = Modifier.padding(top = 10.dp, bottom = 6.dp)
                ) {
                    Column(
                        modifier = Modifier
                            .background(
                                if (isLightTheme())
                                    MaterialTheme.colorScheme.surface
                                else
                                    MaterialTheme.colorScheme.background
                            )
                            .padding(start = 20.dp, top = 16.dp, end = 10.dp, bottom = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        AdminPageRowHeader(
                            R.string.s247_admin_poller
                        )
                        AdminScreenSpace()
                        // "onPermisePoller" is used verbatim, spelling included, as the route
                        // segment built by onItemClick.
                        AdminPageRow(
                            R.string.s247_common_onpremise_poller,
                            "onPermisePoller",
                            mainNavHostController,
                            testTag = "ADMIN_ROW_ON_PREMISE_POLLER"
                        )
                        AdminScreenSpacer()
                        // This reduces to: the user is not in the pack, or isWebUpTimePackCheck
                        // passes. So pack users with a role id other than "3" or "10" get only the
                        // on-premise poller row.
                        if (!(zPreferenceUtils.ifWebUpTimePack() && (!isWebUpTimePackCheck(
                                zPreferenceUtils
                            )))
                        ) {
                            AdminPageRow(
                                R.string.s247_admin_mobile_network_poller,
                                "admin_screen_mobile_network_poller",
                                mainNavHostController,
                                testTag = "ADMIN_ROW_MOBILE_NETWORK_POLLER"
                            )
                        }

                    }
                }
            }
            // The operations card has no outer condition, so together with the third-party
            // integrations card it is always on screen.
            Card(
                border = BorderStroke(1.dp, colorResource(R.color.black).copy(alpha = 0.10f)),
                modifier = Modifier.padding(top = 10.dp, bottom = 6.dp)
            ) {
                Column(
                    modifier = Modifier
                        .background(
                            if (isLightTheme())
                                MaterialTheme.colorScheme.surface
                            else
                                MaterialTheme.colorScheme.background
                        )
                        .padding(start = 20.dp, top = 16.dp, end = 10.dp, bottom = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                   AdminPageRowHeader(
                        R.string.s247_admin_operations,
                       testTag = "ADMIN_SECTION_OPERATIONS"
                    )
                    AdminScreenSpace()
                    // Scheduled maintenance follows the same module pattern with
                    // SCHEDULE_MAINTENANCE, and its spacer is dropped along with the row.
                    if (!(zPreferenceUtils.isCustomRoleUser() && !isCustomRoleCheck(
                            zPreferenceUtils,
                            ModulesEnum.SCHEDULE_MAINTENANCE.code
                        ))
                    ) {
                        AdminPageRow(
                            R.string.s247_admin_scheduled_maintenance,
                            "admin_screen_operations_scheduled_maintenance",
                            mainNavHostController,
                            testTag = "ADMIN_ROW_SCHEDULED_MAINTENANCE"
                        )
                        AdminScreenSpacer()
                    }
                    // The log report row is unconditional inside this always-shown card.
                    AdminPageRow(
                        R.string.s247_admin_log_report,
                        "admin_screen_operations_log_report",
                        mainNavHostController,
                        testTag = "ADMIN_ROW_LOG_REPORT"
                    )
                    AdminScreenSpacer()
                    // Alert logs are only for non-custom-role users; no module flag enables them.
                    if(!(zPreferenceUtils.isCustomRoleUser())){
                        AdminPageRow(
                            R.string.s247_admin_alert_logs,
                            "admin_screen_operations_alert_logs",
                            mainNavHostController,
                            testTag = "ADMIN_ROW_ALERT_LOGS"
                        )
                    }
                }
            }

            // "!ifWebUpTimePack() or a role id that is neither "3" nor "10"" is the negation of
            // isWebUpTimePackCheck. So the first clause works out to: the user is neither in the
            // pack nor custom-role, or isWebUpTimePackCheck passes. The second clause admits
            // custom-role users holding SHARE_DASHBOARDS_AND_REPORTS, CUSTOMIZE_REPORT or
            // SLA_REPORT, which match the three row conditions below.
            if (!((zPreferenceUtils.ifWebUpTimePack() || zPreferenceUtils.isCustomRoleUser()) && !isWebUpTimePackCheck(
                    zPreferenceUtils
                ) && (!zPreferenceUtils.ifWebUpTimePack() || (zPreferenceUtils.getRoleId() != "3" && zPreferenceUtils.getRoleId() != "10"))) || (zPreferenceUtils.isCustomRoleUser() && (getModuleConfigForModuleList(
                    ModulesEnum.SHARE_DASHBOARDS_AND_REPORTS.code
                ) == true || (getModuleConfigForModuleList(ModulesEnum.CUSTOMIZE_REPORT.code) == true || (getModuleConfigForModuleList(
                    ModulesEnum.SLA_REPORT.code
                ) == true))))
            ) {

                Card(
                    border = BorderStroke(1.dp, colorResource(R.color.black).copy(alpha = 0.10f)),
                    modifier = Modifier.padding(top = 10.dp, bottom = 6.dp)
                ) {
                    Column(
                        modifier = Modifier
                            .background(
                                if (isLightTheme())
                                    MaterialTheme.colorScheme.surface
                                else
                                    MaterialTheme.colorScheme.background
                            )
                            .padding(start = 20.dp, top = 16.dp, end = 10.dp, bottom = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        AdminPageRowHeader(R.string.s247_admin_report_settings)
                        AdminScreenSpace()
                        // For custom-role users, scheduled reports follow
                        // SHARE_DASHBOARDS_AND_REPORTS.
                        if (!(zPreferenceUtils.isCustomRoleUser() && !isCustomRoleCheck(
                                zPreferenceUtils,
                                ModulesEnum.SHARE_DASHBOARDS_AND_REPORTS.code
                            ))
                        ) {
                            AdminPageRow(
                                R.string.s247_admin_scheduled_reports,
                                "admin_screen_report_settings_scheduled_reports",
                                mainNavHostController,
                                testTag = "ADMIN_ROW_SCHEDULED_REPORTS"
                            )
                            AdminScreenSpacer()
                        }
                        // Customize report follows CUSTOMIZE_REPORT in the same way.
                        if (!(zPreferenceUtils.isCustomRoleUser() && !isCustomRoleCheck(
                                zPreferenceUtils,
                                ModulesEnum.CUSTOMIZE_REPORT.code
                            ))
                        ) {
                            AdminPageRow(
                                R.string.s247_admin_customize_report,
                                "admin_screen_report_settings_customise_report",
                                mainNavHostController,
                                testTag = "ADMIN_ROW_CUSTOMIZE_REPORT"
                            )
                            AdminScreenSpacer()
                        }
                        // SLA settings follow SLA_REPORT; as the last row, it has no trailing
                        // spacer.
                        if (!(zPreferenceUtils.isCustomRoleUser() && !isCustomRoleCheck(
                                zPreferenceUtils,
                                ModulesEnum.SLA_REPORT.code
                            ))
                        ) {
                            AdminPageRow(
                                R.string.s247_admin_sla_settings,
                                "admin_screen_report_settings_sla_settings",
                                mainNavHostController,
                                testTag = "ADMIN_ROW_SLA_SETTINGS"
                            )
                        }
                    }
                }
            }
            // The card is shown to users in neither the pack nor a custom role, and to those
            // passing isWebUpTimePackCheck. No module flag admits custom-role users, and all three
            // rows inside are unconditional.
            if ((!zPreferenceUtils.ifWebUpTimePack() && !zPreferenceUtils.isCustomRoleUser()) || isWebUpTimePackCheck(
                    zPreferenceUtils
                ) || (zPreferenceUtils.ifWebUpTimePack() && (zPreferenceUtils.getRoleId() == "3" || zPreferenceUtils.getRoleId() == "10"))
            ) {

                Card(
                    border = BorderStroke(1.dp, colorResource(R.color.black).copy(alpha = 0.10f)),
                    modifier = Modifier.padding(top = 10.dp, bottom = 6.dp)
                ) {
                    Column(
                        modifier = Modifier
                            .background(
                                if (isLightTheme())
                                    MaterialTheme.colorScheme.surface
                                else
                                    MaterialTheme.colorScheme.background
                            )
                            .padding(start = 20.dp, top = 16.dp, end = 10.dp, bottom = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        AdminPageRowHeader(R.string.s247_admin_share, testTag = "ADMIN_SECTION_SHARE")
                        // From this card down, a 5dp gap follows the header instead of
                        // AdminScreenSpace, so the first row sits closer to the title than in the
                        // cards above.
                        AdminScreenSpacer()
                        AdminPageRow(
                            R.string.s247_admin_uptime_button,
                            "admin_screen_share_uptime_button",
                            mainNavHostController,
                            testTag = "ADMIN_ROW_UPTIME_BUTTON"
                        )
                        AdminScreenSpacer()
                        AdminPageRow(
                            R.string.s247_admin_operations_dashboard,
                            "admin_screen_share_operation_dashboard",
                            mainNavHostController,
                            testTag = "ADMIN_ROW_OPERATIONS_DASHBOARD"
                        )
                        AdminScreenSpacer()
                        AdminPageRow(
                            R.string.s247_admin_public_reports,
                            "admin_screen_share_public_report",
                            mainNavHostController,
                            testTag = "ADMIN_ROW_PUBLIC_REPORTS"
                        )

                    }
                }
            }
            // The audience is the same as the share card's, plus custom-role users with
            // DEVICE_KEY. The device key row inside has no condition.
            if ((!zPreferenceUtils.ifWebUpTimePack() && !zPreferenceUtils.isCustomRoleUser()) || (zPreferenceUtils.ifWebUpTimePack() && (zPreferenceUtils.getRoleId() == "3" || zPreferenceUtils.getRoleId() == "10")) || isWebUpTimePackCheck(
                    zPreferenceUtils
                ) || isCustomRoleCheck(
                    zPreferenceUtils, ModulesEnum.DEVICE_KEY.code
                )
            ) {
                Card(
                    border = BorderStroke(1.dp, colorResource(R.color.black).copy(alpha = 0.10f)),
                    modifier = Modifier.padding(top = 10.dp, bottom = 6.dp)
                ) {
                    Column(
                        modifier = Modifier
                            .background(
                                if (isLightTheme())
                                    MaterialTheme.colorScheme.surface
                                else
                                    MaterialTheme.colorScheme.background
                            )
                            .padding(start = 20.dp, top = 16.dp, end = 10.dp, bottom = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        AdminPageRowHeader(R.string.s247_admin_developer, testTag = "ADMIN_SECTION_DEVELOPER")
                        AdminScreenSpacer()
                        AdminPageRow(
                            R.string.s247_admin_device_key,
                            "admin_screen_developer_device_key",
                            mainNavHostController,
                            testTag = "ADMIN_ROW_DEVICE_KEY"
                        )
                    }
                }
            }

            // This card and its three rows are built for every user, with no condition at any
            // level.
            Card(
                border = BorderStroke(1.dp, colorResource(R.color.black).copy(alpha = 0.10f)),
                modifier = Modifier.padding(top = 10.dp, bottom = 6.dp)
            ) {
                Column(
                    modifier = Modifier
                        .background(
                            if (isLightTheme())
                                MaterialTheme.colorScheme.surface
                            else
                                MaterialTheme.colorScheme.background
                        )
                        .padding(start = 20.dp, top = 16.dp, end = 10.dp, bottom = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    AdminPageRowHeader(
                        R.string.s247_admin_third_party_integrations,
                        testTag = "ADMIN_SECTION_THIRD_PARTY_INTEGRATIONS"
                    )
                    AdminScreenSpacer()
                    AdminPageRow(
                        R.string.s247_admin_integrations,
                        "admin_screen_third_party_integrations",
                        mainNavHostController,
                        testTag = "ADMIN_ROW_INTEGRATIONS"
                    )
                    AdminScreenSpacer()
                    AdminPageRow(
                        R.string.s247_admin_ai_integrations,
                        "admin_screen_third_party_ai_integrations",
                        mainNavHostController,
                        testTag = "ADMIN_ROW_AI_INTEGRATIONS"
                    )
                    AdminScreenSpacer()
                    AdminPageRow(
                        R.string.s247_admin_log_forwarding,
                        "admin_screen_third_party_log_forwarding",
                        mainNavHostController,
                        testTag = "ADMIN_ROW_LOG_FORWARDING"
                    )

                }
            }
            // The card is limited to users in neither the pack nor a custom role, and to
            // custom-role users with IT_AUTOMATION. Unlike most cards above, passing
            // isWebUpTimePackCheck alone does not show it.
            if((!zPreferenceUtils.ifWebUpTimePack() && !zPreferenceUtils.isCustomRoleUser()) || isCustomRoleCheck(zPreferenceUtils, ModulesEnum.IT_AUTOMATION.code)){
                Card(
                    border = BorderStroke(1.dp, colorResource(R.color.black).copy(alpha = 0.10f)),
                    modifier = Modifier.padding(top = 10.dp, bottom = 6.dp)
                ) {
                    Column(
                        modifier = Modifier
                            .background(
                                if (isLightTheme())
                                    MaterialTheme.colorScheme.surface
                                else
                                    MaterialTheme.colorScheme.background
                            )
                            .padding(start = 20.dp, top = 16.dp, end = 10.dp, bottom = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        AdminPageRowHeader(R.string.s247_admin_it_automation, testTag = "ADMIN_SECTION_IT_AUTOMATION")
                        // This inline 5dp spacer matches AdminScreenSpacer.
                        Spacer(modifier = Modifier.size(5.dp))
                        // The route segment "ITAutomation" is handed to onItemClick unchanged,
                        // like every other row id.
                        AdminPageRow(
                            R.string.s247_admin_it_automation_templates, "ITAutomation",
                            mainNavHostController, testTag = "ADMIN_ROW_IT_AUTOMATION_TEMPLATES"
                        )
                    }
                }

            }
        }
    }

}

/**
 * Draws one full-width menu entry: the label from idRes at the start and a right-arrow icon at the
 * end. The whole row acts as a button that calls onItemClick with onItemClickId and the given
 * controller. An empty testTag, the default, means no tag is attached.
 */
@Composable
fun AdminPageRow(
    @StringRes idRes: Int,
    onItemClickId: String,
    mainNavHostController: NavHostController,
    testTag: String = "",
) {
    // The test tag and click handler are applied before the vertical padding. The padding
    // therefore lies inside both the tagged node and the tap target, so the margin above and below
    // the text is clickable too.
    val rowModifier = Modifier
        .fillMaxWidth()
        .then(if (testTag.isNotEmpty()) Modifier.siteTestTag(testTag) else Modifier)
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null
        ) {
            onItemClick(
                onItemClickId, mainNavHostController)
        }
        .padding(
            top = dimensionResource(R.dimen.admin_screen_margin),
            bottom = dimensionResource(R.dimen.admin_screen_margin)
        )
    // SpaceBetween pushes the label to the start and the arrow to the end, whatever the label's
    // length.
    Row(
        modifier = rowModifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = stringResource(idRes),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 16.sp,
        )
        // The arrow uses the same onPrimary tint as the label.
        Icon(
            painter = painterResource(id = R.drawable.ic_more_right_arrow),
            contentDescription = "",
            tint = MaterialTheme.colorScheme.onPrimary,
        )
    }
}

/**
 * Draws a card's section title: the string from idRes in upper case, at 14sp and extra bold. The
 * optional testTag is attached to the Text rather than the Row, and an empty tag leaves the title
 * untagged.
 */
@Composable
fun AdminPageRowHeader(
    @StringRes idRes: Int,
    testTag: String = "",
) {
    val headerModifier = Modifier
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // Kotlin's uppercase() applies invariant locale rules, so the casing does not change with
        // the device language.
        Text(
            text = stringResource(idRes).uppercase(),
            fontSize = 14.sp,
            fontWeight = FontWeight.ExtraBold,
            color = MaterialTheme.colorScheme.onPrimary,
            modifier = if (testTag.isNotEmpty()) headerModifier.siteTestTag(testTag) else headerModifier,
        )
    }
}

/**
 * A fixed 5dp square spacer; inside a Column, its 5dp height is what separates rows.
 */
@Composable
fun AdminScreenSpacer() {
    Spacer(modifier = Modifier.size(5.dp))
}

/**
 * Builds the route by concatenation, with a fixed trailing "false" segment. For example,
 * "admin_screen_operations_log_report" gives
 * "web_view_composable/admin_screen_operations_log_report/false". The id is inserted as is, so an
 * id containing a slash would add an extra path segment.
 */
fun onItemClick(onItemClickId: String, mainNavHostController: NavHostController) {
    mainNavHostController.navigate("web_view_composable/" + onItemClickId + "/false")
}

/**
 * Padding on every side of an empty Spacer makes it twice admin_screen_margin in each direction,
 * so the gap under a header is double the dimension value.
 */
@Composable
fun AdminScreenSpace() {
    Spacer(modifier = Modifier.padding(dimensionResource(R.dimen.admin_screen_margin)))
}

/**
 * Returns true only for a custom-role user whose getModuleConfigForModuleList(moduleID) result
 * equals true. Any other result, or any non-custom-role user, gives false, which is why the screen
 * can use this call as a plain grant test.
 */
fun isCustomRoleCheck(
    zPreferenceUtils: ZPreferenceUtils,
    moduleID: Int
): Boolean {
    return zPreferenceUtils.isCustomRoleUser() && getModuleConfigForModuleList(moduleID) == true
}

/**
 * Returns true only when ifWebUpTimePack() holds and getRoleId() is exactly the string "3" or
 * "10". The comparison is on strings, so a value such as "03" or " 3" does not match.
 */
fun isWebUpTimePackCheck(zPreferenceUtils: ZPreferenceUtils):Boolean
{

  return  zPreferenceUtils.ifWebUpTimePack() && (zPreferenceUtils.getRoleId() == "3" || zPreferenceUtils.getRoleId() == "10")
}
