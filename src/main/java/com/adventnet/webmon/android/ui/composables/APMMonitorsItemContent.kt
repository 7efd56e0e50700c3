/*
 * Renders one row of an APM monitor action menu for the action string at a given index. The row
 * shows an icon and a label, both looked up from navigationViewModel by that string, and tapping
 * it runs a CreateShortcutAction built from the constructor's dialog states and monitor data. That
 * handler either opens the confirmation dialog or pins a shortcut, and it always closes this menu.
 * The three delete actions are tinted with the logout colour, and every other action uses the
 * theme's onPrimary colour.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.ApmData
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.lazyListItemPosition
import com.adventnet.webmon.android.util.testtag.siteTestTag

class APMMonitorsItemContent(private val items: List<String>,
    private val confirmationDialogState: MutableState<APMMonitorActionDialogState>,
    private val monitor: ApmData,
    private val context: Context,
    private val isFromApplication: Boolean,
    private val apmData: ApmData,
    private val instance: InstanceClass,
    private val type: String,
    private val monitorsActionsDialogState: MutableState<APMMonitorActionDialogState>,
    private val navigationViewModel: NavigationViewModel){
    @Composable
    fun LazyItemScope.Content(idx: Int) {
        // items[idx] throws if idx is outside the list, so the lazy list that calls this must pass
        // only indices below items.size.
        val action = items[idx]
        // Resolves the light or dark variant of the logout colour once per composition, so the
        // icon tint and the text colour use the same value.
        val logoutTextColor = colorResource(id = if(isLightTheme()) R.color.logout_text else R.color.logout_text_Dark)

        Row(
            modifier = Modifier
                .lazyListItemPosition(idx)
                .siteTestTag("APM_MONITOR_DIALOG_ACTIONS_ROW_ITEM")
                .clickable(
                    onClick = remember(confirmationDialogState, action, monitor, context, isFromApplication,
                        apmData, instance, type) {
                        // remember keeps the same handler across recompositions while every listed
                        // key stays equal, and builds a new CreateShortcutAction when any key
                        // changes.
                        CreateShortcutAction(
                            confirmationDialogState, action, monitor, context, isFromApplication,
                            apmData, instance, type, monitorsActionsDialogState)
                    }
                    )
                .padding(horizontal = dimensionResource(R.dimen.margin_medium_), vertical = 12.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The tint follows the same rule as the label colour below. For example, "Delete_Ins"
            // gets logoutTextColor, while "Create Shortcut" falls to the else branch and gets
            // onPrimary.
            Image(
                painter = painterResource(navigationViewModel.getMonitorActionIcon(action)),
                contentDescription = action,
                modifier = Modifier.siteTestTag("APM_MONITOR_DIALOG_ACTION_ICON").padding(start = dimensionResource(R.dimen.horizontal_margin), end = 20.dp),
                colorFilter = when (action) {
                    "Delete_App", "Delete_Ins", "Delete" -> ColorFilter.tint(logoutTextColor)
                    else -> ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
                }
            )

            // The label is centred vertically on its own, while the row aligns its children to the
            // top, so the icon sits at the top and the text sits in the middle.
            Text(
                text = navigationViewModel.getMonitorActionText(
                    action,
                    LocalContext.current
                ),
                modifier = Modifier.siteTestTag("APM_MONITOR_DIALOG_ACTION_NAME").align(Alignment.CenterVertically),
                color = when(action){
                    "Delete_App", "Delete_Ins", "Delete" ->
                        logoutTextColor
                    else ->
                        MaterialTheme.colorScheme.onPrimary
                },
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )

        }
    }
}
