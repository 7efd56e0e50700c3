package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.notification.NotificationViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.isLightTheme

// Content of the more-options card: the app-settings row when no MSP account is
// selected, otherwise the notification row whose switch follows the response state.
@Composable
fun ColumnScope.moreOptionsCardContent(
    utils: ZPreferenceUtils,
    controller: NavHostController,
    settingsViewModel: SettingsViewModel,
    mspDashboardViewModel: MSPDashboardViewModel,
    onBoardingViewModel: OnBoardingViewModel,
    navigationViewModel: NavigationViewModel,
    notificationViewModel: NotificationViewModel,
    onCheckedChange: (Boolean) -> Unit,
) {
    // Light theme uses the surface colour and dark theme uses the background colour, so the card
    // contrasts with the screen behind it.
    Column(
        modifier = Modifier
            .background(if (isLightTheme()) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.background)
            .padding(horizontal = 0.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Settings are reachable only when no MSP account is set. With an MSP account, only the
        // notification toggle is offered.
        if (utils.mspZaaid == null) {
            MoreScreenRow(
                controller,
                R.drawable.ic_more_settings,
                R.string.s247_app_settings,
                "Settings",
                settingsViewModel,
                mspDashboardViewModel,
                onBoardingViewModel,
                navigationViewModel = navigationViewModel,
                identifier = "MORE_OPTIONS_APP_SETTINGS_ROW"
            )
        } else {
            // Shared by both switches. scale shrinks only the drawing, not the measured size, so
            // the switch still takes its full layout space.
            val switchModifier = Modifier.scale(0.8f)

            // Reading the state here recomposes this block on every change, swapping between the
            // loader and the switch.
            val response by notificationViewModel.notificationOnResponseState.collectAsState()

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 14.dp)
            ) {
                Icon(
                    painterResource(R.drawable.ic_more_notifications),
                    contentDescription = "Notification",
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
                Spacer(Modifier.size(20.dp))
                Text(
                    text = stringResource(R.string.s247_settings_manage_notifications),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                // Children of a Row are measured in order, so this row gets only the width left
                // after the icon, spacer and text. End arrangement then pins the loader or switch
                // to the right edge.
                Row(
                    modifier = Modifier.fillMaxWidth(1f),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top,

                    ) {
                    // START renders nothing, so the row shows only the icon and label until
                    // loading begins.
                    when (response) {
                        is ResponseState.LOADING -> {
                            // The 14dp vertical padding applies only to the loader, not to the
                            // switch that replaces it.
                            Row(
                                modifier = Modifier.padding(top = 14.dp, bottom = 14.dp)
                            ) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(dimensionResource(R.dimen.loader_size)),
                                    color = Color.LightGray,
                                    strokeWidth = 3.dp
                                )
                            }

                        }

                        is ResponseState.START -> {

                        }

                        is ResponseState.SUCCESS -> {
                            // The list must be null or non-empty, and its first element must be a
                            // Boolean or null. A null list or null first element shows no switch
                            // at all.
                            val checked = response.list?.first() as Boolean?
                            if (checked != null) {
                                // The switch is controlled: it shows only the value from the
                                // response and forwards taps to onCheckedChange. It flips only
                                // when a new response state arrives.
                                Switch(
                                    checked = checked,
                                    { onCheckedChange(it) },
                                    modifier = switchModifier,
                                    colors = SwitchDefaults.colors(
                                        checkedThumbColor = colorResource(R.color.navigation_green),
                                        checkedTrackColor = if (isLightTheme()) colorResource(
                                            R.color.grey_line_color
                                        ).copy(alpha = 0.54f) else Color.Black.copy(
                                            alpha = 0.54f
                                        ),
                                        uncheckedThumbColor = colorResource(R.color.switch_color),
                                        uncheckedTrackColor = if (isLightTheme()) colorResource(
                                            R.color.grey_line_color
                                        ) else Color.Black
                                    )
                                )
                            }
                        }

                        else -> {
                            // Any other state reuses the last list value. The one difference from
                            // SUCCESS is that the checked track colour here has no 0.54 alpha.
                            val checked = response.list?.first() as Boolean?
                            if (checked != null) {
                                Switch(
                                    checked = checked,
                                    { onCheckedChange(it) },
                                    modifier = switchModifier,
                                    colors = SwitchDefaults.colors(
                                        checkedThumbColor = colorResource(R.color.navigation_green),
                                        checkedTrackColor = if (isLightTheme()) colorResource(
                                            R.color.grey_line_color
                                        ) else Color.Black,
                                        uncheckedThumbColor = colorResource(R.color.switch_color),
                                        uncheckedTrackColor = if (isLightTheme()) colorResource(
                                            R.color.grey_line_color
                                        ) else Color.Black
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

}
