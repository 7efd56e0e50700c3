package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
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
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.entities.AlarmsEntity
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlin.jvm.internal.Ref

// Content of an alarm category card: the expandable header,
// the category rows with their checkboxes, and the select-all row.
// Declared elsewhere in this file:
// private fun categoryCheckChanged(model: NavigationViewModel, changeFlag: MutableState<Boolean>, index: Int, checked: Boolean)
// private fun selectAllChanged(model: NavigationViewModel, changeFlag: MutableState<Boolean>, checked: Boolean)
@Composable
private fun AlarmCategoryCardContent(
    stateExpandedCurrentCategory: MutableState<Boolean>,
    isCurrent: Boolean,
    model: NavigationViewModel,
    stateLoadCurrentAlarms: State<ResponseState<*>>,
    stateCurrentAlarmsResponse: State<ResponseState<AlarmsEntity>>,
    visibleProperties: Ref.IntRef,
    changeFlag: MutableState<Boolean>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else colorResource(R.color.second_background)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header toggles expansion with indication = null, so a tap shows no ripple.
        val currentAlarmCategoryInteractionSource = remember { MutableInteractionSource() }
        // The test tag changes with the expanded state, so tests can tell which state is showing.
        Row(
            modifier = Modifier
                .siteTestTag(if (stateExpandedCurrentCategory.value) "ALARMS_FILTER_CURRENT_CATEGORY_EXPAND" else "ALARMS_FILTER_CURRENT_CATEGORY_COLLAPSE")
                .fillMaxWidth()
                .padding(start = 20.dp, top = 15.dp, bottom = 16.dp, end = 16.dp)
                .clickable(
                    interactionSource = currentAlarmCategoryInteractionSource,
                    indication = null,
                    onClick = {
                        stateExpandedCurrentCategory.value = !stateExpandedCurrentCategory.value
                    },
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(id = R.string.s247_alarms_category),
                color = MaterialTheme.colorScheme.onPrimary,
                fontWeight = if (stateExpandedCurrentCategory.value) FontWeight.ExtraBold else FontWeight.Normal,
                fontSize = 16.sp
            )

            // The weighted spacer pushes the arrow icon to the far end of the header.
            Spacer(modifier = Modifier.weight(1f))

            Icon(
                painter = painterResource(id = if (stateExpandedCurrentCategory.value) R.drawable.ic_up_arrow_black else R.drawable.ic_downarrow),
                contentDescription = stringResource(id = R.string.s247_common_expand),
                tint = MaterialTheme.colorScheme.onPrimary
            )
        }

        // isCurrent picks the current-alarm keys or the last-24-hours keys. A null source gives a
        // null list, and then no category rows are drawn.
        val list = if (isCurrent) {
            model.currentAlarmCategoryStateKeys?.toMutableList()
        } else {
            model.last24HrsAlarmCategoryStateKeys?.toMutableList()
        }
        // Built only on the first composition, so later recompositions keep these checkbox states
        // even when the model's key list is read again above. Each key gets its own MutableState,
        // so changing one entry recomposes the rows that read it.
        val tempCurrentAlarmCategoryStateKeys =
            remember { list?.map { mutableStateOf(value = it) } }

        // Reassigned on every pass so the model always holds this remembered list. The
        // check-change helpers receive only the model, and their edits reach these checkboxes only
        // through it.
        model.tempAlarmCategoryStateKeys = tempCurrentAlarmCategoryStateKeys
        // The category rows and the select-all row are composed only while expanded. Collapsing
        // removes them along with their remembered interaction sources.
        if (stateExpandedCurrentCategory.value) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Only the LOADING, SUCCESS and FAILURE states draw anything here. Every other
                // state leaves the expanded area empty.
                when (stateLoadCurrentAlarms.value) {
                    is ResponseState.LOADING -> {
                        Loader()
                    }

                    is ResponseState.SUCCESS -> {
                        // The index addresses tempAlarmCategoryStateKeys. That list was mapped
                        // from the same key list, so the positions line up with this list.
                        list?.forEachIndexed { index, value ->
                            val countValue =
                                stateCurrentAlarmsResponse.value.list?.count {
                                    // The none entry counts alarms whose categories field is
                                    // empty. Every other entry counts alarms whose categories
                                    // contain its id. A null alarm list gives a null count.
                                    if (value.categoryId == "noneCategoryId") {
                                        it.categories == ""
                                    } else {
                                        it.categories.contains(
                                            value.categoryId
                                        )
                                    }
                                }
                            // Only categories with at least one alarm get a row. A null count is
                            // treated as zero and hides the row.
                            if ((countValue ?: 0) > 0) {
                                // The caller reads this total of shown rows. Ref.IntRef is updated
                                // in place, and each composition of this block adds to it again.
                                visibleProperties.element++
                                val interactionSource = remember { MutableInteractionSource() }
                                Row(
                                    modifier = Modifier
                                        .siteTestTag("ALARMS_FILTER_CURRENT_CATEGORY_LIST")
                                        .align(Alignment.CenterHorizontally)
                                        .fillMaxWidth()
                                        .padding(start = 8.dp, end = 8.dp)
                                        .indication(
                                            interactionSource = interactionSource,
                                            indication = ripple(
                                                color = Color.LightGray
                                            )
                                        ),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // The checkbox appears only when a state exists at this index.
                                    // Otherwise the row shows just the name and count.
                                    model.tempAlarmCategoryStateKeys?.get(index)?.value?.isSelected?.let {
                                        Checkbox(
                                            checked = it,
                                            onCheckedChange = { selected ->
                                                categoryCheckChanged(
                                                    model,
                                                    changeFlag,
                                                    index,
                                                    selected
                                                )
                                            },
                                            colors = CheckboxDefaults.colors(
                                                checkedColor = colorResource(id = R.color.navigation_green),
                                                checkmarkColor = Color.White
                                            )
                                        )
                                    }

                                    Text(
                                        text = value.categoryName,
                                        color = MaterialTheme.colorScheme.onPrimary,
                                        fontWeight = FontWeight.Normal,
                                        fontSize = 16.sp
                                    )

                                    Spacer(modifier = Modifier.weight(1f))

                                    // Shows the same count that decided whether this row is
                                    // visible, so it is always at least 1.
                                    Text(
                                        text = countValue.toString(),
                                        color = MaterialTheme.colorScheme.onPrimary,
                                        fontWeight = FontWeight.Normal,
                                        fontSize = 16.sp,
                                        modifier = Modifier.padding(
                                            horizontal = 16.dp
                                        )
                                    )
                                }
                            } else {
                                // Categories without alarms stay selected
                                model.tempAlarmCategoryStateKeys!![index].value =
                                    model.tempAlarmCategoryStateKeys!![index].value.copy(isSelected = true)

                            }
                        }
                        Spacer(modifier = Modifier.size(8.dp))

                        val selectAllInteractionSource = remember { MutableInteractionSource() }
                        Row(
                            modifier = Modifier
                                .siteTestTag("ALARMS_FILTER_CURRENT_CATEGORY_SELECT_ALL")
                                .background(if (isLightTheme()) MaterialTheme.colorScheme.background else colorResource(R.color.backgroundColorDark))
                                .align(Alignment.CenterHorizontally)
                                .fillMaxWidth()
                                .height(IntrinsicSize.Min)
                                .padding(
                                    start = 8.dp,
                                    top = 6.dp,
                                    end = 8.dp,
                                    bottom = 8.dp
                                )
                                .indication(
                                    interactionSource = selectAllInteractionSource,
                                    indication = ripple(
                                        color = Color.LightGray
                                    )
                                ),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {


                            // Hidden categories are counted too, since they are kept selected.
                            val checkedSelectedCount =
                                model.tempAlarmCategoryStateKeys?.count { stateCurrentAlarmCategoryStateKey ->
                                    stateCurrentAlarmCategoryStateKey.value.isSelected

                                }

                            // If tempAlarmCategoryStateKeys is null, both sides are null and the
                            // box shows checked. An empty list also gives 0 == 0. With 3 keys and
                            // 2 selected, 2 != 3 leaves it unchecked. Categories without alarms
                            // are forced selected, so rows the user cannot see never keep this box
                            // unchecked.
                            val checked =
                                checkedSelectedCount == model.tempAlarmCategoryStateKeys?.size

                            Checkbox(
                                checked = checked,
                                onCheckedChange = {
                                    selectAllChanged(
                                        model,
                                        changeFlag,
                                        it
                                    )

                                },
                                colors = CheckboxDefaults.colors(
                                    checkedColor = colorResource(id = R.color.navigation_green),
                                    checkmarkColor = Color.White
                                )
                            )

                            Text(
                                text = stringResource(id = R.string.s247_select_all),
                                color = MaterialTheme.colorScheme.onPrimary,
                                fontWeight = FontWeight.Normal,
                                fontSize = 14.sp
                            )
                        }

                    }

                    is ResponseState.FAILURE -> {
                        // The message comes from the load state, not from the alarms response.
                        ErrorMessageComposable(
                            message = stateLoadCurrentAlarms.value.message
                        )
                    }

                    else -> {}
                }
            }
        }

    }
}
