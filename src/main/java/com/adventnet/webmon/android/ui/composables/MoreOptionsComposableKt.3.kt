package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag
import com.zoho.accounts.zohoaccounts.UserData

// Card body for the account header: a tappable row that opens the dashboard, then the user's
// name, email and role.
@Composable
private fun ColumnScope.MoreOptionsCardContent(
    accountType: String?,
    userData: UserData?,
    controller: NavHostController,
    context: Context,
    model: SettingsViewModel,
    dashboardModel: MSPDashboardViewModel,
    roleKey: String,
    subtitle: String?,
    preferenceUtils: ZPreferenceUtils,
) {
    // Light theme uses the surface colour and dark theme uses second_background. The details row
    // below paints its own background colour over this one.
    Column(
        modifier = Modifier.background(if (isLightTheme()) MaterialTheme.colorScheme.surface else colorResource(R.color.second_background)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // clickable comes before the paddings, so the touch area includes the 10dp vertical and
        // 20dp/12dp horizontal insets.
        Row(
            modifier = Modifier
                .clickable(
                    onClick = {
                        onItemClickMoreScreen(controller, "DASHBOARD", context, model, dashboardModel)
                        if (accountType.equals("MSP_ADMIN")) {
                            // Kotlin's String?.equals returns false for a null receiver, so any
                            // account type other than "MSP_ADMIN", including null, logs the BU
                            // switch event.
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.MSP_Switch_Action)
                        } else {
                            // The dashboard-origin event below is sent after either switch event,
                            // so every tap logs two events.
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.BU_Switch_Action)
                        }
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.From_Customer_Account_To_Dashboard)
                    },
                )
                .padding(horizontal = 0.dp, vertical = 10.dp)
                .padding(start = 20.dp, top = 0.dp, end = 12.dp, bottom = 0.dp)
                .fillMaxWidth(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_more_accounts),
                contentDescription = "",
                tint = MaterialTheme.colorScheme.onPrimary,
            )
            Spacer(modifier = Modifier.size(20.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // With a null subtitle the row stays empty, but the 2dp spacer below still
                    // adds its gap.
                    subtitle?.let {
                        Text(
                            text = it,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.ExtraBold,
                        )
                    }
                }
                Spacer(modifier = Modifier.size(2.dp))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // A null or empty account type shows no label here, although a tap still logs
                    // the BU event. Any non-empty value other than "MSP_ADMIN" is labelled as BU
                    // accounts.
                    if (!accountType.isNullOrEmpty()) {
                        val finalAccountType =
                            if (accountType == "MSP_ADMIN") {
                                stringResource(R.string.s247_msp_dashboard)
                            } else {
                                stringResource(R.string.s247_bu_accounts)
                            }
                        Text(
                            text = finalAccountType,
                            color = MaterialTheme.colorScheme.secondary,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Left,
                        )
                    }
                }
            }

            // This is the last child of the row, so fillMaxWidth takes only the width that is
            // left, and End arrangement pushes the arrow to the right edge.
            Row(
                modifier = Modifier.fillMaxWidth(1f),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_more_right_arrow),
                    contentDescription = "Right Arrow",
                    modifier = Modifier
                        .align(Alignment.CenterVertically),
                    tint = MaterialTheme.colorScheme.onPrimary,
                )
            }
        }

        // background is set before padding, so the colour also fills the 20dp side insets and the
        // 8dp bottom inset.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background)
                .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A null display name is skipped. The email and role lines still show if userData
                // is present.
                userData?.displayName?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .siteTestTag("MORE_OPTIONS_USER_DATA_USERNAME"),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.ExtraBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                // Zero-size spacers add no gap, so the name, email and role lines sit directly on
                // top of each other.
                Spacer(
                    modifier = Modifier.size(0.dp),
                )
                // A null userData hides the email and role together. The header row above still
                // renders.
                userData?.let {
                    Text(
                        text = it.email,
                        modifier = Modifier.siteTestTag("MORE_OPTIONS_USER_DATA_MAILDID"),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                Spacer(
                    modifier = Modifier.size(0.dp),
                )
                userData?.let {
                    // The role is looked up with roleKey and the user's zuid on every
                    // recomposition of this block.
                    val role = userRole(roleKey, preferenceUtils, it.zuid)
                    Text(
                        text = role,
                        modifier = Modifier.siteTestTag("MORE_OPTIONS_USER_DATA_ROLE"),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}
