/*
 * Shows a full-width banner with a pill-shaped exit button while demo mode is on, and draws
 * nothing otherwise. Visibility follows the manager's demo-mode flow. Tapping the pill logs an
 * analytics event, exits demo mode through the manager, then calls the caller's onExited.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.demo.DemoModeManager
import com.adventnet.webmon.android.ui.theme.monitorFilterGreen
import com.adventnet.webmon.android.util.AppticsEventDetails

private val PillBackground = monitorFilterGreen

@Composable
fun DemoBanner(
    modifier: Modifier = Modifier,
    onExited: () -> Unit,
) {
    val context  = LocalContext.current
    // Keyed on context, so one manager is reused across recompositions and is looked up again only
    // when the context changes.
    val manager = remember(context) { DemoModeManager.getInstance(context) }
    val isDemoMode by manager.isDemoModeFlow.collectAsState()

    val ic = InstanceClass(context)
    // The flow is collected before this early return, so a later switch into demo mode still
    // recomposes and shows the banner.
    if (!isDemoMode) return

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .padding(ic.zGeneralUtils.edgeToEdgeInsetsTop())
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Clip comes first so the background and the click ripple both follow the 50 percent
        // rounded shape; clickable sits before the inner padding, so the padded area is tappable
        // too.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(50))
                .background(PillBackground)
                .clickable {
                    // The event is sent first, and exitDemo runs before onExited, so the caller
                    // reacts only after the manager has been told to leave demo mode.
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.exit_demo_clicked)
                    manager.exitDemo()
                    onExited()
                }
                .padding(horizontal = 16.dp, vertical = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = stringResource(R.string.s247_demo_exit_label),
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}
