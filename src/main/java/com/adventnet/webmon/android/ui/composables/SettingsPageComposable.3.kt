package com.adventnet.webmon.android.ui.composables

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ZAppConstants
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.CoroutineScope

// Settings card with the general rows: notifications, shake-to-share feedback,
// app lock, theme and, for MSP or BU users, the service status row.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsPageComposable(
    controller: NavHostController,
    model: SettingsViewModel,
    status: ConnectivityObserver.Status,
    ic: InstanceClass,
    activity: AppCompatActivity,
    utils: ZPreferenceUtils,
    state: SheetState,
    coroutineScope: CoroutineScope,
    keyStats: LinkedHashMap<String, String>,
    expandKeyStats: MutableState<Boolean>,
    isShakeEnabled: MutableState<Boolean>,
    mspDashboardViewModel: MSPDashboardViewModel,
    onBoardingViewModel: OnBoardingViewModel,
) {
    Card(
        shape = RoundedCornerShape(5.dp),
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = if (isLightTheme()) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.background)
                .padding(top = 4.dp, bottom = 14.dp)
        ) {
            //GENERAL
            SettingsPageHeader(header = R.string.s247_settings_general)
            SettingsPageSpacer()
            // The route is passed with the connectivity status, so the row can decide whether to
            // navigate based on that status.
            SettingsPageRow(
                title = R.string.s247_settings_manage_notifications,
                icon = R.drawable.notification_settings_icon,
                route = "notificationSettings",
                controller = controller,
                model = model,
                status = status,
            )
            SettingsPageSpacer()
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier
                .padding(start = 17.dp, end = 10.dp)
                .fillMaxWidth()) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_settings_shake_to_feedback),
                    contentDescription = stringResource(id = R.string.s247_settings_shake_to_share_feedback),
                    tint = MaterialTheme.colorScheme.onPrimary
                )
                Spacer(modifier = Modifier.width(20.dp))
                Text(
                    modifier = Modifier
                        .align(alignment = Alignment.CenterVertically)
                        .weight(1f)
                        .basicMarquee(iterations = 1),
                    text = stringResource(id = R.string.s247_settings_shake_to_share_feedback),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The shake switch is driven by the shared MutableState, so the toggle is shown
                // only if shakeToggleChanged updates isShakeEnabled.
                Switch(
                    checked = isShakeEnabled.value,
                    onCheckedChange = { shakeToggleChanged(isShakeEnabled, model, it) },
                    modifier = Modifier.scale(.8f),
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = colorResource(id = R.color.navigation_green),
                        checkedTrackColor = if (isLightTheme()) colorResource(id = R.color.grey_line_color) else colorResource(id = R.color.switchTrackColor),
                        uncheckedThumbColor = colorResource(id = R.color.switch_color),
                        uncheckedTrackColor = if (isLightTheme()) colorResource(id = R.color.grey_line_color) else colorResource(id = R.color.switchTrackColor)
                    )
                )
            }
            Spacer(modifier = Modifier.size(4.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .siteTestTag("MORE_OPTIONS_SETTINGS_APP_LOCK_ROW")
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            ic.zGeneralUtils.appLock(activity, utils)
                        }
                    )
                    .padding(start = 17.dp, end = 10.dp),
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_settings_applock),
                    contentDescription = stringResource(id = R.string.s247_settings_app_lock),
                    tint = MaterialTheme.colorScheme.onPrimary
                )
                Spacer(modifier = Modifier.width(20.dp))
                Text(
                    modifier = Modifier
                        .align(alignment = Alignment.CenterVertically)
                        .weight(1f),
                    text = stringResource(id = R.string.s247_settings_app_lock),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    color = MaterialTheme.colorScheme.onPrimary,
                )

                // The switch reads the stored preference on each recomposition rather than holding
                // its own state. After a toggle it only shows the new value once this part
                // recomposes.
                val checked: Boolean = utils.isAppLockEnabled()
                Switch(checked = checked,
                    onCheckedChange = { appLockEnabled ->
                        appLockToggleChanged(ic, activity, utils, appLockEnabled)
                    },
                    modifier = Modifier.scale(.8f),
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = colorResource(id = R.color.navigation_green),
                        checkedTrackColor = if (isLightTheme()) colorResource(id = R.color.grey_line_color) else colorResource(id = R.color.switchTrackColor),
                        uncheckedThumbColor = colorResource(id = R.color.switch_color),
                        uncheckedTrackColor = if (isLightTheme()) colorResource(id = R.color.grey_line_color) else colorResource(id = R.color.switchTrackColor)
                    ))
            }
            Spacer(modifier = Modifier.size(4.dp))
			// The sheet state, scope and navigation route state are handed over so the theme row
			// can present its own picker.
			SettingsPageRowTheme(
				title = R.string.s247_settings_theme,
				icon = R.drawable.ic_settings_theme,
				state,
				coroutineScope,
				model.navRouteState
			)
            // The service status row and its stats appear only for MSP or BU users. Other users
            // see the card end after the theme row.
            if (utils.isMSPUser() || utils.isBuUser()) {
                SettingsPageSpacer()
                // The route is "Service Status", with a space, and it must match the destination
                // registered under that exact name.
                SettingsPageRow(
                    title = R.string.s247_statusiq_service_status,
                    icon = R.drawable.ic_service_status_new,
                    route = "Service Status",
                    controller = controller,
                    model = model,
                    status = status,
                )
                /* MSP Dashboard Service Status Expandable Content */
                if (keyStats.values.isNotEmpty()) {
                    // Visibility is toggled through the shared MutableState, so whatever flips
                    // expandKeyStats opens and closes this block with an animation.
                    AnimatedVisibility(
                        visible = expandKeyStats.value
                    ) {
                        // Plain resources are used for the not-available text because it serves as
                        // a lookup fallback, a colour key and a percent check, all as ordinary
                        // strings.
                        val resources = LocalContext.current.resources
                        // Content
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier
                                .padding(bottom = 10.dp)
                                .background(
                                    color = if (isLightTheme()) colorResource(id = R.color.app_outline_background) else colorResource(
                                        id = R.color.dark_gray_line_clr
                                    ), shape = RoundedCornerShape(10.dp)
                                )
                                .fillMaxWidth()
                                .border(
                                    width = .5f.dp,
                                    color = colorResource(id = R.color.divider_line),
                                    shape = RoundedCornerShape(10.dp)
                                ),
                        ) {
                            Column(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 10.dp)
                            ) {
                                Row(
                                    verticalAlignment = Alignment.Top,
                                    modifier = Modifier.fillMaxWidth()
                                ) {
                                    LazyVerticalGrid(columns = GridCells.Fixed(2)) {
                                        // The keys come from a LinkedHashMap, so cells follow the
                                        // order the stats were inserted. With two fixed columns,
                                        // they fill left to right, row by row.
                                        items(keyStats.keys.toList()) {
                                            Column(
                                                verticalArrangement = Arrangement.Top,
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .padding(vertical = 0.dp)
                                            ) {
                                                Spacer(modifier = Modifier.size(10.dp))
                                                // Titles compare the whole key with '%' stripped, so
                                                // "CPU%" and "CPU" get the same label. Any key that
                                                // is not exactly Memory, CPU or Uptime, such as a
                                                // version, process or platform key, takes the disk
                                                // label.
                                                val statusTitle =
                                                    if (it.replace("%", "") == "Memory") {
                                                        // Memory or RAM
                                                        stringResource(id = R.string.s_commons_memory)
                                                    } else if (it.replace("%", "") == "CPU") {
                                                        // CPU
                                                        stringResource(id = R.string.s_cw_Add_card_cpu)
                                                    } else if (it.replace("%", "") == "Uptime") {
                                                        stringResource(id = R.string.s_cw_Add_card_uptimet)
                                                    } else {
                                                        stringResource(id = R.string.s_commons_disk)
                                                    }
                                                // Status Name at left
                                                Text(
                                                    text = statusTitle.uppercase(),
                                                    color = if (isLightTheme()) colorResource(
                                                        id = R.color.cardsBuItemColorLabel
                                                    ) else Color.White,
                                                    fontWeight = FontWeight.Normal,
                                                    maxLines = 2,
                                                    fontSize = 10.sp,
                                                    textAlign = TextAlign.Start,
                                                    overflow = TextOverflow.Ellipsis,
                                                )
                                                Spacer(modifier = Modifier.size(4.dp))

                                                // Status Value
                                                val statusValue = keyStats[it]
                                                    ?: resources.getString(R.string.s247_message_not_available)
                                                // Value layout is chosen by case-sensitive substring
                                                // match, and the first match wins. A key with
                                                // "Version" in it never reaches the Uptime or gauge
                                                // branches. "Os" does not match "OS".
                                                if (it.contains("Version")) {
                                                    Text(
                                                        text = statusValue,
                                                        color = if (isLightTheme()) colorResource(
                                                            id = R.color.black
                                                        ) else Color.White,
                                                        fontSize = 12.sp,
                                                        fontWeight = FontWeight.Medium
                                                    )
                                                } else if (it.contains("Uptime")) {
                                                    Text(
                                                        text = statusValue,
                                                        color = if (isLightTheme()) colorResource(
                                                            id = R.color.black
                                                        ) else Color.White,
                                                        fontSize = 12.sp,
                                                        fontWeight = FontWeight.Medium
                                                    )
                                                } else if (it.contains("Disk") || it.contains("Memory") || it.contains(
                                                        "CPU"
                                                    )
                                                ) {
                                                    // IntrinsicSize.Min keeps the ring and percent text
                                                    // together at their natural width, not stretched
                                                    // across the cell.
                                                    Row(
                                                        verticalAlignment = Alignment.CenterVertically,
                                                        horizontalArrangement = Arrangement.Start,
                                                        modifier = Modifier
                                                            .padding(top = 0.dp)
                                                            .width(IntrinsicSize.Min)
                                                    ) {
                                                        // The branches are checked top to bottom against the
                                                        // raw value, '%' included. The not-available text is
                                                        // checked first, so it always gets the unknown
                                                        // colour even if a health list holds the same text.
                                                        // A value in none of the lists is drawn gray.
                                                        val progressColor = when (statusValue) {
                                                            resources.getString(R.string.s247_message_not_available) -> colorResource(
                                                                id = R.color.status_unknown_main_color
                                                            )

                                                            in ZAppConstants.MONITOR_HEALTH_GOOD_STATE -> colorResource(
                                                                id = R.color.status_up_color
                                                            )

                                                            in ZAppConstants.MONITOR_HEALTH_WARNING_STATE -> colorResource(
                                                                id = R.color.status_trouble_color
                                                            )

                                                            in ZAppConstants.MONITOR_HEALTH_DEADLY_STATE -> Color.Red
                                                            else -> Color.Gray
                                                        }
                                                        // The percent is the value with '%' stripped,
                                                        // divided by 100, so "42%" or "42" gives 0.42. The
                                                        // not-available text gives 0 instead of being
                                                        // parsed. Any other text that is not a number makes
                                                        // toFloat throw while composing.
                                                        val statusProgressPercent =
                                                            if (statusValue.replace("%", "") == resources.getString(
                                                                    R.string.s247_message_not_available
                                                                )
                                                            ) 0F else statusValue
                                                                .replace("%", "")
                                                                .toFloat() / 100F
                                                        // The Animatable is remembered per grid cell and
                                                        // starts at 0, so the ring grows from empty instead
                                                        // of appearing already filled.
                                                        val progressANS = remember {
                                                            Animatable(initialValue = 0f)
                                                        }
                                                        CircularProgressIndicator(
                                                            progress = progressANS.value,
                                                            strokeWidth = 2.dp,
                                                            strokeCap = StrokeCap.Round,
                                                            color = progressColor,
                                                            modifier = Modifier
                                                                .size(12.dp)
                                                                .padding(bottom = 0.dp),
                                                            trackColor = progressColor.copy(alpha = 0.1f)
                                                        )
                                                        Spacer(modifier = Modifier.width(3.dp))
                                                        // '%' is stripped and added back, so "42" and "42%"
                                                        // both show as "42%".
                                                        Text(
                                                            text = statusValue.replace(
                                                                "%",
                                                                ""
                                                            ) + "%",
                                                            fontSize = 11.sp,
                                                            color = if (isLightTheme()) colorResource(
                                                                id = R.color.black
                                                            ) else Color.White,
                                                            fontWeight = FontWeight.Medium,
                                                            modifier = Modifier.padding(end = 3.dp)
                                                        )
                                                        // Keyed on the remembered Animatable, so the
                                                        // animation starts once for each cell's lifetime. It
                                                        // waits 1000 ms and then runs 1200 ms linearly, so a
                                                        // cell reaches its value about 2.2 s after it
                                                        // appears. A later change to the value alone does
                                                        // not start it again.
                                                        LaunchedEffect(progressANS) {
                                                            // A value over 100% gives a target above 1, and a
                                                            // value of 0 leaves the ring empty.
                                                            progressANS.animateTo(
                                                                targetValue = statusProgressPercent.toFloat(),
                                                                animationSpec = tween(
                                                                    durationMillis = 1200,
                                                                    easing = LinearEasing,
                                                                    delayMillis = 1000
                                                                )
                                                            )
                                                        }
                                                    }
                                                } else if (it.contains("Process")
                                                    || it.contains("Thread")
                                                ) {
                                                    // Process and thread counts are shown as plain text
                                                    // with no gauge, with slightly more top padding than
                                                    // the percent rows.
                                                    Row(
                                                        verticalAlignment = Alignment.CenterVertically,
                                                        horizontalArrangement = Arrangement.Start,
                                                        modifier = Modifier
                                                            .padding(top = 2.dp)
                                                            .width(IntrinsicSize.Min)
                                                    ) {
                                                        Text(
                                                            text = statusValue,
                                                            color = if (isLightTheme()) colorResource(
                                                                id = R.color.black
                                                            ) else Color.White,
                                                            fontWeight = FontWeight.Medium,
                                                            fontSize = 12.sp
                                                        )
                                                    }
                                                } else if (it.contains("Platform")
                                                    || it.contains("Os")
                                                ) {
                                                    // Platform and OS values may be long, so they wrap
                                                    // to two lines and are then cut off with an
                                                    // ellipsis.
                                                    Text(
                                                        text = statusValue,
                                                        color = if (isLightTheme()) colorResource(
                                                            id = R.color.black
                                                        ) else Color.White,
                                                        fontWeight = FontWeight.Medium,
                                                        maxLines = 2,
                                                        fontSize = 12.sp,
                                                        textAlign = TextAlign.Start,
                                                        overflow = TextOverflow.Ellipsis
                                                    )
                                                } else {
                                                    // For remaining Stats
                                                    Text(
                                                        text = statusValue,
                                                        color = if (isLightTheme()) colorResource(
                                                            id = R.color.black
                                                        ) else Color.White,
                                                        fontWeight = FontWeight.Medium,
                                                        fontSize = 12.sp
                                                    )
                                                }
                                                // "Setup Version" cells get a smaller gap here
                                                // because the URL stats block below adds its own 5
                                                // dp top spacing.
                                                Spacer(modifier = Modifier.size(if (it.contains("Setup Version")) 4.dp else 8.dp))

                                                if (it.contains("Setup Version")) {
                                                    // The URL stats strip is drawn only under the "Setup
                                                    // Version" cell, and its data comes from the
                                                    // onboarding view model, not from keyStats.
                                                    Column {
                                                        Spacer(modifier = Modifier.size(5.dp))
                                                        Text(
                                                            text = stringResource(id = R.string.url_stats_rows),
                                                            fontWeight = FontWeight.Normal,
                                                            color = if (isLightTheme()) Color.Black else Color.White,
                                                            fontSize = 11.sp,
                                                            textAlign = TextAlign.Start,
                                                        )
                                                        Spacer(modifier = Modifier.size(2.dp))
                                                        Row(
                                                            verticalAlignment = Alignment.CenterVertically,
                                                            horizontalArrangement = Arrangement.Start,
                                                            modifier = Modifier.fillMaxWidth()
                                                        ) {
                                                            // An empty row list draws nothing, and the width
                                                            // fraction below is only computed inside the loop,
                                                            // so an empty list never divides by zero.
                                                            onBoardingViewModel.urlStats.rows.value.forEach { statRow ->
                                                                Column(
                                                                    modifier = Modifier
                                                                        .padding(0.dp)
                                                                        .fillMaxWidth(fraction = (1 / onBoardingViewModel.urlStats.rows.value.size).toFloat())
                                                                        .background(
                                                                            color = if (isLightTheme()) Color.White else Color.DarkGray,
                                                                            shape = RoundedCornerShape(10.dp)
                                                                        ),
                                                                    horizontalAlignment = Alignment.CenterHorizontally
                                                                ) {
                                                                    Text(
                                                                        text = statRow.text.text,
                                                                        textAlign = TextAlign.Center,
                                                                        fontSize = 16.sp,
                                                                        fontWeight = FontWeight.SemiBold,
                                                                        color = (statRow.text.color
                                                                            ?: if (isLightTheme()) Color.Black else Color.White)
                                                                    )
                                                                    Spacer(
                                                                        modifier = Modifier.size(
                                                                            2.dp
                                                                        )
                                                                    )
                                                                    Text(
                                                                        text = statRow.helperText.text,
                                                                        textAlign = TextAlign.Center,
                                                                        fontSize = 7.sp,
                                                                        color = (statRow.helperText.color
                                                                            ?: if (isLightTheme()) Color.Black else Color.White),
                                                                        fontWeight = FontWeight.Normal
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                // Only CPU, Disk and Memory cells end with a
                                                // divider. Every other non-version cell still gets
                                                // the 8 dp gap, so cell heights in a grid row stay
                                                // close.
                                                if (!it.contains("Setup Version")) {
                                                    if (it.contains("CPU")
                                                        || it.contains("Disk")
                                                        || it.contains("Memory")
                                                    ) {
                                                        Divider(
                                                            modifier = Modifier
                                                                .padding(end = 16.dp)
                                                                .fillMaxWidth(),
                                                            color = if (isLightTheme()) colorResource(
                                                                id = R.color.grey_line_color
                                                            ).copy(alpha = .7f) else colorResource(
                                                                id = R.color.divider_line
                                                            ).copy(alpha = .7f),
                                                            thickness = .5f.dp
                                                        )
                                                    }
                                                    Spacer(modifier = Modifier.size(8.dp))
                                                } else {
                                                    // Version cells end with 4 dp because their URL
                                                    // stats block already sits between the value and the
                                                    // next cell.
                                                    Spacer(modifier = Modifier.size(4.dp))
                                                }
                                            }
                                        }
                                    }
                                }
                                // Space below the grid so the last row of cells does not touch the
                                // rounded border.
                                Spacer(modifier = Modifier.height(8.dp))
                            }
                        }
                    }
                } else {
                    // Keeps the bottom spacing close to the expanded layout when there are no
                    // stats to show.
                    Spacer(modifier = Modifier.size(10.dp))
                }
            }
        }
    }
}
