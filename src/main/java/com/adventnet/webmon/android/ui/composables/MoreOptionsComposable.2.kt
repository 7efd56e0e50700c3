package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.isLightTheme

/**
 * Draws the service status row on the More screen. A tap anywhere on it goes to the "Service
 * Status" item handler, along with the current data-centre name. isNewItemAvailable defaults to
 * false, which gives the normal weight and the smaller icon.
 */
@Composable
fun PopulateStatusView(
    navHostController: NavHostController,
    status: String?,
    isMSPService: Boolean,
    dcName: String,
    settingsViewModel: SettingsViewModel,
    mspDashboardViewModel: MSPDashboardViewModel,
    onboardingViewModel: OnBoardingViewModel,
    isNewItemAvailable: Boolean = false
) {
    // The context is read here because composition locals can only be read during composition, not
    // inside the onClick lambda below.
    val context = LocalContext.current

    // A null indication turns off the ripple, so a tap on any part of the row gives no visual
    // feedback. The interaction source is remembered so it survives recomposition.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    onItemClickMoreScreen(
                        navHostController = navHostController,
                        onItemClickId = "Service Status",
                        context = context,
                        settingsViewModel = settingsViewModel,
                        mspDashboardViewModel = mspDashboardViewModel,
                        dcName = dcName
                    )
                }
            )
            .padding(
                start = 64.dp, top = 10.dp,
                end = 20.dp, bottom = 10.dp
            ),
        verticalAlignment = Alignment.Top
    ) {
        // Status codes "1".."6" select the text, color and icon; anything else shows as operational
        val statusText : String = when(status) {
            "1" -> stringResource(id = R.string.operational)
            "2" -> stringResource(id = R.string.informational)
            "3" -> stringResource(id = R.string.degraded_performance)
            "4" -> stringResource(id = R.string.under_maintenance)
            "5" -> stringResource(id = R.string.partial_outage)
            "6" -> stringResource(id = R.string.major_outage)
            else -> stringResource(id = R.string.operational)
        }
        val statusIndicatorTextColor : Color = when(status) {
            "1" -> colorResource(id = R.color.operational_status)
            "2" -> colorResource(id = R.color.informal_status)
            "3" -> colorResource(id = R.color.degraded_performance_status)
            "4" -> colorResource(id = R.color.under_maintenance_status)
            "5" -> colorResource(id = R.color.partial_outage_status)
            "6" -> colorResource(id = R.color.down_reason)
            else -> colorResource(id = R.color.operational_status)
        }
        val statusIndicatorImage : Painter = when(status) {
            "1" -> painterResource(R.drawable.ic_operational_status)
            "2" -> painterResource(R.drawable.ic_informational)
            "3" -> painterResource(R.drawable.ic_degraded_performance)
            "4" -> painterResource(R.drawable.ic_under_maintenance)
            "5" -> painterResource(R.drawable.ic_partial_outage)
            "6" -> painterResource(R.drawable.ic_major_outage)
            else -> painterResource(R.drawable.ic_operational_status)
        }

        // The data-centre badge and its trailing spacer appear only for non-MSP services. MSP rows
        // start directly with the status text.
        if(!isMSPService) {
            Row(
                modifier = Modifier
                    .clip(shape = RoundedCornerShape(4.dp))
                    .weight(0.3f)
                    .width(36.dp)
                    .border(
                        width = 0.dp,
                        colorResource(id = R.color.black).copy(alpha = 0.1f),
                        shape = RoundedCornerShape(4.dp)
                    )
                    .background(
                        if (isLightTheme()) {
                            // The badge background follows the app's light or dark theme rather
                            // than the system setting alone.
                            MaterialTheme.colorScheme.background
                        } else {
                            MaterialTheme.colorScheme.secondaryContainer
                        }
                    )
            ){
                Text(
                    // The "us" data centre is labelled COM and "net.au" is labelled AU
                    text = if(dcName == "us" || dcName == "net.au") { if(dcName == "net.au") "AU" else "COM"} else {dcName.uppercase()},
                    fontWeight = if(isNewItemAvailable || isMSPService) FontWeight.Bold else FontWeight.Normal,
                    fontSize = 14.sp,
                    color = MaterialTheme.colorScheme.onPrimary,
                    modifier = Modifier
                        .padding(start = 4.dp, end = 4.dp)
                )
            }
            Spacer(modifier = Modifier.size(12.dp))
        }

        // The weights 0.3, 1 and 0.1 share the width left after the spacers. With the badge shown,
        // the text gets 1/1.4 of it, about 71%. For MSP services there is no badge, so it gets
        // 1/1.1, about 91%.
        Text(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically),
            fontSize = 16.sp,
            color = statusIndicatorTextColor,
            text = statusText,
            fontWeight = if(isNewItemAvailable || isMSPService) FontWeight.Bold else FontWeight.Normal
        )

        Spacer(modifier = Modifier.size(4.dp))

        // The status icon grows from 14dp to 18dp and the text turns bold together, whenever a new
        // item is available or the service is MSP.
        Image(
            modifier = Modifier
                .weight(.1f)
                .align(Alignment.CenterVertically)
                .width(if(isNewItemAvailable || isMSPService) 18.dp else 14.dp)
                .height(if(isNewItemAvailable || isMSPService) 18.dp else 14.dp),
            contentDescription = "Right Arrow",
            painter = statusIndicatorImage
        )
    }
}
