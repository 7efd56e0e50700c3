package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.getFilterTypeFromId
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.CoroutineScope

// Dropdown row showing the selected SLA time filter; tapping the row or the arrow
// opens the bottom sheet and hides the keyboard.
@Composable
fun SlaBottomSheetFilter(coroutineScope : CoroutineScope, bottomState : SheetState,
                                  navRouteState : MutableState<String>, slaTimeFilterState : State<String>,
                                  context : Context, softwareKeyboardController: SoftwareKeyboardController?) {
    val appColors = MaterialTheme.colorScheme
    // Remembered so the same interaction source survives recomposition; with indication = null the
    // row shows no ripple on tap.
    val interactionSource = remember { MutableInteractionSource() }
    Row(modifier = Modifier
        .fillMaxWidth()
        .siteTestTag("SLA_TIME_FILTER_DROPDOWN")
        .background(appColors.background)
        .clickable(interactionSource = interactionSource, indication = null) {
            openReportBottomSheet(coroutineScope, bottomState, navRouteState) // click operation
            // The controller may be null, in which case the sheet still opens and only the
            // keyboard hide is skipped.
            softwareKeyboardController?.hide()
        }
        .padding(top = 8.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        // Reading slaTimeFilterState.value here makes this text recompose whenever the selected
        // filter changes.
        Text(text = getFilterTypeFromId(slaTimeFilterState.value, context), modifier = Modifier.siteTestTag("SLA_TIME_FILTER_VALUE"), color = appColors.onPrimary, fontSize = 14.sp)
        // A separate source keeps the arrow's presses apart from the row's.
        val arrowInteractionSource = remember { MutableInteractionSource() }
        Icon(painter = painterResource(id = R.drawable.ic_downarrow), contentDescription = "arrow",
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.margin_medium_))
                .clickable(interactionSource = arrowInteractionSource, indication = null) {
                    // The icon has its own clickable, so a tap on the arrow is handled here rather
                    // than by the row; it must repeat the row's actions, so keep the two handlers
                    // in sync.
                    openReportBottomSheet(coroutineScope, bottomState, navRouteState)
                    softwareKeyboardController?.hide()
                },
            tint = appColors.onPrimary)
    }
}
