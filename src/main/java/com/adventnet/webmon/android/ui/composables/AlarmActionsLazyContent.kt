/*
 * Builds the rows of an alarm-actions menu by acting as a function applied to a LazyListScope, so
 * an instance can be passed wherever lazy-list content is expected. Each action string in the list
 * becomes one full-width clickable row with an icon and a label. For each row a test tag is picked
 * from the string, and a remembered AlarmActionHandler is built from the constructor's state and
 * used as the row's click action. Icon and label both come from NavigationViewModel lookups keyed
 * by the same string, and only the "Delete Alarm" row gets a theme-dependent warning colour
 * instead of onPrimary.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.entities.AlarmsEntity
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.AlarmActionDialogState
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.CoroutineScope

/**
 * The opt-in is needed because SheetState, taken as a constructor parameter, is marked as
 * experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class AlarmActionsLazyContent(
    private val alarmActionsList: List<String>,
    private val networkStatus: ConnectivityObserver.Status,
    private val instances: InstanceClass,
    private val alarmFilterCategoryState: State<*>,
    private val alarmsEntity: AlarmsEntity,
    private val context: Context,
    private val isFromDashboard: Boolean,
    private val mainNavController: NavHostController,
    private val navigationViewModel: NavigationViewModel,
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: SheetState,
    private val showAssignPickDeniedDialog: MutableState<Boolean>,
    private val alarmActionsDialogState: MutableState<AlarmActionDialogState>,
    private val confirmationDialogState: MutableState<AlarmActionDialogState>,
    private val technicianType: MutableState<AlarmActionDialogState>
) : (LazyListScope) -> Unit {

    /**
     * Runs when the lazy list builds its content and adds one item per entry of alarmActionsList,
     * in list order; an empty list adds no rows.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        // Tags are matched on the exact action string: "Change" and "Assign" share one tag, and
        // any unmatched string gets a bare Modifier, so the later then call adds nothing.
        lazyListScope.items(alarmActionsList) { currentItem ->
            val testTag = when (currentItem) {
                "home/operations/scheduled-maintenance" -> Modifier.siteTestTag("ALARMS_LIST_POPUP_SCHEDULE_MAINTENANCE")
                "show_shortcut" -> Modifier.siteTestTag("ALARMS_LIST_POPUP_CREATE_SHORTCUT")
                "Change" -> Modifier.siteTestTag("ALARMS_LIST_POPUP_ASSIGN_TECHNICIAN")
                "Assign" -> Modifier.siteTestTag("ALARMS_LIST_POPUP_ASSIGN_TECHNICIAN")
                "Pick" -> Modifier.siteTestTag("ALARMS_LIST_POPUP_PICK")
                "Unpick" -> Modifier.siteTestTag("ALARMS_LIST_POPUP_UNPICK")
                "Delete Alarm" -> Modifier.siteTestTag("ALARMS_LIST_POPUP_DELETE")
                else -> Modifier
            }

            // The handler is rebuilt only when one of these keys changes, for example the network
            // status. The four MutableState parameters are not keys, so an existing handler keeps
            // the state objects it first captured until some listed key changes.
            val clickHandler = remember(
                networkStatus,
                currentItem,
                instances,
                alarmFilterCategoryState,
                alarmsEntity,
                context,
                isFromDashboard,
                mainNavController,
                navigationViewModel,
                coroutineScope,
                bottomSheetState
            ) {
                // The handler receives the dialog and technician states so that a click can open
                // dialogs by writing to them rather than by returning a value. It is passed
                // directly as onClick.
                AlarmActionHandler(
                    networkStatus = networkStatus,
                    action = currentItem,
                    instances = instances,
                    showAssignPickDeniedDialog = showAssignPickDeniedDialog,
                    alarmActionsDialogState = alarmActionsDialogState,
                    alarmFilterCategoryState = alarmFilterCategoryState,
                    alarmsEntity = alarmsEntity,
                    context = context,
                    isFromDashboard = isFromDashboard,
                    mainNavController = mainNavController,
                    confirmationDialogState = confirmationDialogState,
                    navigationViewModel = navigationViewModel,
                    coroutineScope = coroutineScope,
                    bottomSheetState = bottomSheetState,
                    technicianType = technicianType
                )
            }

            // clickable comes before padding, so the touch area includes the padded margin. The
            // test tag is applied first so that it marks the whole clickable row.
            Row(
                modifier = Modifier
                    .then(testTag)
                    .clickable(onClick = clickHandler)
                    .padding(horizontal = dimensionResource(R.dimen.margin_medium_), vertical = 12.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The icon resource id is looked up from the raw action string. contentDescription
                // uses that raw string, such as "show_shortcut", and not the display text.
                Icon(
                    painter = painterResource(id = navigationViewModel.getAlarmActionIcon(currentItem)),
                    contentDescription = currentItem,
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.horizontal_margin),
                        end = 20.dp
                    ),
                    tint = if (currentItem == "Delete Alarm") {
                        // Only the delete action uses this colour, picking the light or dark
                        // resource from isLightTheme.
                        colorResource(
                            id = if (isLightTheme()) R.color.logout_text else R.color.logout_text_Dark
                        )
                    } else {
                        // Every other action uses the theme's onPrimary colour.
                        MaterialTheme.colorScheme.onPrimary
                    }
                )

                // The label is centred vertically on its own while the Row aligns Top, so it stays
                // level with the icon.
                Text(
                    text = navigationViewModel.getAlarmActionText(currentItem),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = if (currentItem == "Delete Alarm") {
                        // Uses the same colour choice as the delete icon, so the icon and label
                        // match.
                        colorResource(
                            id = if (isLightTheme()) R.color.logout_text else R.color.logout_text_Dark
                        )
                    } else {
                        // Non-delete labels use the same onPrimary colour as their icons.
                        MaterialTheme.colorScheme.onPrimary
                    },
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
