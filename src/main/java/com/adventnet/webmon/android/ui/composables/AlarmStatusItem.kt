package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.entities.AlarmsEntity
import com.adventnet.webmon.android.util.getStatusColor
import com.adventnet.webmon.android.util.getStatusFromCode

/**
 * Displays a selectable status item with the number of alarms in that status.
 *
 * @param index The index of the item in the list.
 * @param items The list of status items to display.
 * @param selectedTypeStatus The currently selected status.
 * @param tempListDelegate The temporary list of alarm status items to filter by.
 */
@Composable
internal fun LazyItemScope.AlarmStatusItem(
    index: Int,
    items: List<String>,
    selectedTypeStatus: MutableState<String>,
    tempListDelegate: MutableState<List<AlarmsEntity>>
) {
    // Throws if index is outside items, so items must be the list the lazy row iterates.
    val item = items[index]
    // The first chip gets a 20.dp start inset; later chips sit 8.dp after the previous one.
    Column(
        modifier = Modifier.padding(start = if (index == 0) 20.dp else 8.dp, bottom = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Compares resolved strings, so only the chip whose label equals the config-error label
        // gets 10.dp end padding, others 2.dp.
        Box(
            modifier = Modifier
                .padding(
                    bottom = 10.dp,
                    end = if (stringResource(getStatusFromCode(item)) != stringResource(R.string.s247_monitor_config_error)) 2.dp else 10.dp
                )
                .clickable(interactionSource = remember {
                    // Remembered so one interaction source survives recomposition; indication =
                    // null drops the click ripple.
                    MutableInteractionSource()
                }, indication = null) {
                typeSelectAction(selectedTypeStatus, item)
            }
                .border(
                    1.dp,
                    colorResource(id = getStatusColor(item)),
                    RoundedCornerShape(20.dp)
                )
                .background(
                    when (item) {
                        // Selection is plain string equality with selectedTypeStatus.value; the
                        // selected chip is filled with its status colour.
                        selectedTypeStatus.value -> colorResource(id = getStatusColor(item))
                        else -> MaterialTheme.colorScheme.secondaryContainer
                    }, RoundedCornerShape(20.dp)
                ), contentAlignment = Alignment.TopStart) {
            // Counts alarms whose status, mapped through filterStatusList, equals this item,
            // recomputed on every recomposition; three matches give "<label> - 3", none gives
            // "<label> - 0".
            Text(
                stringResource(getStatusFromCode(item)) + " - " + tempListDelegate.value.filter { alarm -> filterStatusList(alarm.status) == item }.size,
                modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 3.dp)
                    .align(
                        Alignment.Center
                    ), color = when (item) {
                    // White bold text stands out on the filled selected chip; others use onPrimary
                    // and normal weight.
                    selectedTypeStatus.value -> Color.White
                    else -> MaterialTheme.colorScheme.onPrimary
                }, fontSize = 14.sp, fontWeight = when (item) {
                    selectedTypeStatus.value -> FontWeight.Bold
                    else -> FontWeight.Normal
                }, textAlign = TextAlign.Center
            )
        }
    }
}

// A tap selects the chip's status, or clears the selection when it is already selected.
private fun typeSelectAction(selectedTypeStatus: MutableState<String>, item: String) {
    selectedTypeStatus.value = if (selectedTypeStatus.value == item) "" else item
}

// The chip code an alarm status counts under; a missing status counts under none.
private fun filterStatusList(status: String?): String = status.orEmpty()
