/*
 * Renders one row of a monitor's action list: the action name at index picks an icon and a label
 * from the NavigationViewModel, and tapping the row runs a ShortcutClickAction built from the same
 * monitor data and dialog states. Delete-style actions are drawn in a warning color that follows
 * the light or dark theme, and every other action uses the theme's onPrimary color. Test tags and
 * the list position are attached so UI tests can locate each row.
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
import com.adventnet.webmon.android.data.entities.MonitorsEntity
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.lazyListItemPosition
import com.adventnet.webmon.android.util.testtag.siteTestTag

/**
 * Runs inside a lazy list item; index must be a valid position in items, because the action name
 * is read from it directly and an out-of-range index throws.
 */
@Composable
fun LazyItemScope.MonitorActionItem(
    index: Int,
    items: List<String>,
    confirmationDialogState: MutableState<MonitorActionDialogState>,
    monitor: MonitorsEntity,
    instances: InstanceClass,
    context: Context,
    entity: MonitorsEntity,
    showCreateShortcutDeniedDialog: MutableState<Boolean>,
    monitorsActionsDialogState: MutableState<MonitorActionDialogState>,
    navigationViewModel: NavigationViewModel
) {
    val actionName = items[index]
    // The click handler is kept across recompositions and rebuilt only when one of these six keys
    // changes. For example, a new actionName at this position yields a fresh ShortcutClickAction,
    // while showCreateShortcutDeniedDialog and monitorsActionsDialogState are not among the keys.
    val onClick = remember(confirmationDialogState, actionName, monitor, instances, context, entity) {
        ShortcutClickAction(
            confirmationDialogState,
            actionName,
            monitor,
            instances,
            showCreateShortcutDeniedDialog,
            context,
            entity,
            monitorsActionsDialogState
        )
    }
    // clickable comes before padding, so the whole padded, full-width row is the touch target, not
    // just the icon and text.
    Row(
        modifier = Modifier
            .siteTestTag("MONITOR_DIALOG_ACTIONS_ROW_ITEM")
            .lazyListItemPosition(index)
            .clickable(
                onClick = onClick
            )
            .padding(horizontal = dimensionResource(R.dimen.margin_medium_), vertical = 12.dp)
            .fillMaxWidth(1f),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The raw action name is also the content description, so accessibility services get the
        // key itself rather than the localized label shown beside it.
        Image(
            painter = painterResource(
                id = navigationViewModel.getMonitorActionIcon(actionName)
            ),
            contentDescription = actionName,
            modifier = Modifier
                .siteTestTag("MONITOR_DIALOG_ACTION_ICON")
                .padding(
                    start = dimensionResource(id = R.dimen.horizontal_margin),
                    end = 20.dp
                ),
            colorFilter = if (actionName == "Delete_App" ||
                actionName == "Delete_Ins" ||
                actionName == "Delete"
            ) {
                // Delete_App, Delete_Ins and Delete are the only names tinted with the warning
                // color. The Text below repeats this exact test, so a new delete-type name must be
                // added in both places for the icon and label to match.
                ColorFilter.tint(
                    color = colorResource(
                        id = if (isLightTheme()) {
                            // Light theme uses logout_text; the dark variant below keeps the
                            // warning readable on a dark background.
                            R.color.logout_text
                        } else {
                            R.color.logout_text_Dark
                        }
                    )
                )
            } else {
                // Any other name, Create Shortcut included, is tinted onPrimary, the same color
                // its label gets.
                ColorFilter.tint(
                    MaterialTheme.colorScheme.onPrimary
                )
            }
        )

        // The label is resolved with LocalContext from the composition, whereas the click handler
        // uses the context parameter passed into this function.
        Text(
            text = navigationViewModel.getMonitorActionText(actionName, LocalContext.current),
            modifier = Modifier
                .siteTestTag("MONITOR_DIALOG_ACTION_NAME")
                .align(Alignment.CenterVertically),
            color = if (actionName == "Delete_App" ||
                actionName == "Delete_Ins" ||
                actionName == "Delete"
            ) {
                // Same theme check as the icon tint, so the label and icon switch colors together.
                colorResource(
                    id = if (isLightTheme()) {
                        R.color.logout_text
                    } else {
                        R.color.logout_text_Dark
                    }
                )
            } else {
                // Non-delete labels share onPrimary with their icon tint.
                MaterialTheme.colorScheme.onPrimary
            },
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }
}
