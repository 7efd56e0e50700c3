/*
 * Builds the alarm filter bottom sheet in Jetpack Compose. CardViews stacks the status filter, the
 * category card, the APM and RUM row for the current view and the admin rows in one scrolling
 * column, and its Done button calls applyAlarmFilters. Pending choices live in MutableState
 * objects owned by CardViews and in the view model's tempAlarmCategoryStateKeys, which the
 * category card rewrites on each composition. applyAlarmFilters copies them into the view model,
 * builds the status lists, resets the other view's filters, reloads that view and hides the sheet.
 * CheckAlarmsFilter separately counts alarms by status code for a summary card.
 */
package com.adventnet.webmon.android.ui.composables

import android.annotation.SuppressLint
import androidx.annotation.StringRes
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.launch
import androidx.compose.foundation.Image
import androidx.compose.foundation.indication
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ripple
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import com.adventnet.webmon.android.data.entities.AlarmsEntity
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ResponseState
import kotlin.jvm.internal.Ref
import androidx.compose.foundation.layout.ColumnScope
import java.util.HashSet
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import com.adventnet.webmon.android.util.ConnectivityObserver

/**
 * Draws a pill-shaped, bordered toggle with one cell per entry of tabList. The cell at
 * selectedTabIndex gets the green fill, the primary text color and extra-bold weight, and every
 * other cell gets the background fill and normal weight. A tap reports that cell's index through
 * onTabSelect.
 */
@Composable
private fun SwitchFilter(
    selectedTabIndex: Int,
    tabList: List<String>,
    onTabSelect: (tabIndex: Int) -> Unit
) {
    // Seeded once from selectedTabIndex. remember has no key here, so a later selectedTabIndex is
    // not copied in, and this value changes only on taps, which pass it straight to onTabSelect.
    var tabIndex by remember { mutableIntStateOf(selectedTabIndex) }
    // In light theme the 1 dp border is black at 10% alpha, and in dark theme it uses
    // backgroundColorDark. The 30 dp corner radius matches the cells, so the selected fill sits
    // inside the outline.
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(
                start = 30.dp,
                top = 30.dp,
                end = 30.dp,
                bottom = 20.dp
            )
            .border(
                BorderStroke(
                    1.dp,
                    color = if (isLightTheme())
                        colorResource(id = R.color.black).copy(alpha = 0.1f) else
                        colorResource(id = R.color.backgroundColorDark)
                ),
                RoundedCornerShape(30.dp)
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Every cell has weight 0.5, and equal weights split the width evenly, so two tabs each
        // take half. Only a tab whose text equals the current-alarms string gets the
        // current-alarms test tag; any other label gets the last-24-hours tag.
        Row(modifier = Modifier.fillMaxWidth()) {
            // The highlight follows the index passed in; the caller updates it through onTabSelect
            tabList.forEachIndexed { index, item ->
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .background(
                            color = if (index == selectedTabIndex) colorResource(id = R.color.on_boarding_title_green) else MaterialTheme.colorScheme.background,
                            shape = RoundedCornerShape(30.dp)
                        )
                        .weight(0.5f)
                        .siteTestTag(if (item == stringResource(id = R.string.s247_alarms_current)) "ALARMS_FILTER_CURRENT_ALARMS" else "ALARMS_FILTER_LAST_24_HOURS")
                        .clickable(
                            interactionSource = remember {
                                // Each cell remembers its own interaction source, so it survives
                                // recomposition. With indication set to null, a tap draws no
                                // ripple, and the only visible feedback is the fill change once
                                // the caller passes the new index back.
                                MutableInteractionSource()
                            },
                            indication = null,
                            onClick = {
                                tabIndex = index
                                onTabSelect(tabIndex)
                            }
                        )
                ) {
                    // maxLines = 1 stops a long label from making one cell taller than its
                    // neighbour, and the 10 dp vertical padding sets the height of the pill.
                    Text(
                        text = item,
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(top = 10.dp, bottom = 10.dp),
                        color = if (index == selectedTabIndex) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onPrimary,
                        fontSize = 16.sp,
                        fontWeight = if (index == selectedTabIndex) FontWeight.ExtraBold else FontWeight.Normal,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

/**
 * One tappable admin row shows the label from routeId, then additionalLabel at the far end, then a
 * right arrow unless routeName is openIncident. The route joins routeName and the numeric resource
 * id with a slash; for example, openIncident with id 42 gives openIncident/42. The navigation
 * graph has to declare a route matching that pattern.
 */
@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("ResourceType")
@Composable
private fun AlarmsFilterAdminRow(
    @StringRes routeId: Int,
    routeName: String,
    additionalLabel: String,
    navController: NavHostController,
    sheetState: SheetState
) {
    val context = LocalContext.current
    // This scope is tied to the composable. The click handler launches into it because
    // SheetState.hide is a suspending call.
    val coroutineScope = rememberCoroutineScope()
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .clickable(
                interactionSource = remember {
                    MutableInteractionSource()
                },
                indication = null,
                onClick = {
                    val route = "$routeName/$routeId"
                    coroutineScope.launch {
                        // Navigation is requested first and the sheet is hidden after it. Both run
                        // inside the launched coroutine because hide suspends until its animation
                        // ends.
                        navController.navigate(route)
                        sheetState.hide()
                    }
                })
            .padding(start = 20.dp, end = 16.dp)
            .animateContentSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label resolves the same resource id that is sent in the route, so the visible text
        // and the destination always refer to one resource.
        Text(
            text = stringResource(id = routeId),
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
            color = MaterialTheme.colorScheme.onPrimary,
        )
        // This weighted spacer takes all free width, which pushes the count and the arrow to the
        // end edge.
        Spacer(modifier = Modifier.weight(1f))
        // openIncident has no arrow, so its count gets 6 dp of end padding in place of the 4 dp
        // spacer and icon drawn below for the other routes.
        Text(
            text = additionalLabel,
            modifier = if (routeName == "openIncident") Modifier.padding(end = 6.dp) else Modifier,
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
            color = MaterialTheme.colorScheme.onPrimary,
        )
        if (routeName != "openIncident") {
            Spacer(modifier = Modifier.width(4.dp))
            Icon(
                painter = painterResource(id = R.drawable.ic_sla_right_arrow),
                contentDescription = stringResource(id = R.string.s247_common_expand),
                tint = MaterialTheme.colorScheme.onPrimary
            )
        }
    }
    // This spacer is emitted after the Row, not inside it. Each admin row is therefore followed by
    // an 18 dp gap in the parent column, and that includes the last row.
    Spacer(modifier = Modifier.size(18.dp))
}

// Row with an icon and a text; the icon leads when leadingIcon is true, otherwise it trails.
@Composable
fun ActiveAlarmsCardRow(
    iconResId: Int,
    value: String,
    leadingIcon: Boolean
) {
    // Both branches use an 18 dp icon and an 18 dp gap. Only the order of icon and text, the side
    // padding and the text alignment swap, so the two layouts mirror each other.
    if (leadingIcon) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(id = iconResId),
                contentDescription = "",
                modifier = Modifier.size(18.dp)
            )

            Spacer(modifier = Modifier.size(18.dp))

            // A line height equal to the font size keeps wrapped values tight beside the icon,
            // which is top-aligned with the first line.
            Text(
                text = value,
                modifier = Modifier.padding(end = 4.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 16.sp,
                textAlign = TextAlign.Start,
                lineHeight = 16.sp
            )
        }
    } else {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 4.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // End padding is zero here because the row already pads its end by 4 dp.
            Text(
                text = value,
                modifier = Modifier.padding(end = 0.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 16.sp,
                textAlign = TextAlign.End,
                lineHeight = 16.sp
            )

            Spacer(modifier = Modifier.size(18.dp))

            Image(
                painter = painterResource(id = iconResId),
                contentDescription = "",
                modifier = Modifier.size(18.dp)
            )
        }
    }
}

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
    stateLoadCurrentAlarms: State<ResponseState>,
    stateCurrentAlarmsResponse: State<ResponseState>,
    visibleProperties: Ref.IntRef,
    changeFlag: MutableState<Boolean>
) {
    // The category load state chooses between loader, rows and error. The alarm response supplies
    // the per-category counts, and a category row is drawn only when its count is above zero.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else colorResource(R.color.second_background)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header's interaction source is remembered, so the same source is kept across
        // recompositions. No ripple is drawn on the header.
        val currentAlarmCategoryInteractionSource = remember { MutableInteractionSource() }
        // Tapping the header flips stateExpandedCurrentCategory. That one value also switches the
        // test tag, the title weight and the arrow icon between their expanded and collapsed
        // forms.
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

            Spacer(modifier = Modifier.weight(1f))

            Icon(
                painter = painterResource(id = if (stateExpandedCurrentCategory.value) R.drawable.ic_up_arrow_black else R.drawable.ic_downarrow),
                contentDescription = stringResource(id = R.string.s247_common_expand),
                tint = MaterialTheme.colorScheme.onPrimary
            )
        }

        // Takes a mutable copy of the current or the last-24-hours key list. It is null when the
        // model has no list, and then no rows, no temp keys and no counts follow.
        val list = if (isCurrent) {
            model.currentAlarmCategoryStateKeys?.toMutableList()
        } else {
            model.last24HrsAlarmCategoryStateKeys?.toMutableList()
        }
        // Rebuilt only when the number of keys changes, so other recompositions keep these checkbox
        // states even when the model's key list is read again above. Each key gets its own MutableState,
        // so changing one entry recomposes the rows that read it.
        val tempCurrentAlarmCategoryStateKeys =
            remember(list?.size) { list?.map { mutableStateOf(value = it) } }

        // This is written on every composition, so the model always holds the state list this card
        // is showing. The row checkboxes below read from it, and applyAlarmFilters later hands it
        // to updateAlarmCategoryFilter.
        model.tempAlarmCategoryStateKeys = tempCurrentAlarmCategoryStateKeys
        // The body is composed only while the card is expanded, so a collapsed card runs none of
        // the counting or the default-selection writes below.
        if (stateExpandedCurrentCategory.value) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Branches on the category load state received as stateLoadCurrentAlarms. Any
                // state other than LOADING, SUCCESS or FAILURE draws nothing.
                when (stateLoadCurrentAlarms.value) {
                    is ResponseState.LOADING -> {
                        Loader()
                    }

                    is ResponseState.SUCCESS -> {
                        // Indices line up between list and the temp keys because the temp keys
                        // were built from a list of the same size. Each index is therefore in
                        // range for both.
                        list?.forEachIndexed { index, value ->
                            val countValue =
                                stateCurrentAlarmsResponse.value.list?.filterIsInstance<AlarmsEntity>()?.count {
                                    // noneCategoryId matches alarms whose categories string is
                                    // exactly empty; a null categories value is not equal to ""
                                    // and is not counted. Any other id is a substring test on
                                    // categories, with null treated as empty. For example,
                                    // categories "12,34" with categoryId "34" counts.
                                    if (value.categoryId == "noneCategoryId") {
                                        it.categories == ""
                                    } else {
                                        it.categories.orEmpty().contains(
                                            value.categoryId
                                        )
                                    }
                                }
                            // When the response has no list, the count is null, is treated as zero
                            // and the row is skipped. Skipped categories are forced to selected
                            // below, so the select-all check can be met by the visible rows alone.
                            if ((countValue ?: 0) > 0) {
                                // Counts each drawn row in the caller's IntRef. The counter is
                                // mutated during composition, so it holds the total only once this
                                // pass has finished.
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
                                    // The checkbox reads from the model's temp keys rather than
                                    // from value, so it reflects taps made since list was copied.
                                    // It is left out when there is no temp entry for this index.
                                    model.tempAlarmCategoryStateKeys?.get(index)?.value?.isSelected?.let {
                                        Checkbox(
                                            checked = it,
                                            onCheckedChange = { selected ->
                                                onCategoryCheckedChange(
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

                                    // countValue cannot be null in this branch, because the branch
                                    // requires it to be above zero, so toString never prints null.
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


                            // Counts the selected entries across all temp keys, hidden categories
                            // included. With hidden categories forced to selected, ticking every
                            // visible row is enough to make this count equal the total.
                            val checkedSelectedCount =
                                model.tempAlarmCategoryStateKeys?.count { stateCurrentAlarmCategoryStateKey ->
                                    stateCurrentAlarmCategoryStateKey.value.isSelected

                                }

                            // When the temp list is null, both sides are null and the box shows
                            // checked. An empty list gives 0 == 0 and also shows checked. For
                            // example, five keys with four selected gives 4 against 5, so the box
                            // is unchecked.
                            val checked =
                                checkedSelectedCount == model.tempAlarmCategoryStateKeys?.size

                            // Select-all shows the derived value only. The tapped value goes to
                            // onSelectAllCategoriesChange together with the model and changeFlag.
                            Checkbox(
                                checked = checked,
                                onCheckedChange = {
                                    onSelectAllCategoriesChange(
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
                        // Shows the message carried by the category load state when it fails.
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

/**
 * Writes the APM and RUM choice straight to the view model's flag. The row checkbox calls this
 * alongside its own update of isChecked.
 */
private fun applyApmRumCheck(navigationViewModel: NavigationViewModel, isChecked: Boolean) {
    navigationViewModel.isApmAndRumEnabled.value = isChecked
}

/**
 * Draws the header row for APM and RUM alarms: a title, the count passed in and a checkbox. A tap
 * on the row flips expandedApmAndRum. apmRumCount would print as "null" if it were null, but
 * CardViews always passes a count.
 */
@Composable
private fun ColumnScope.ApmRumAlarmRow(
    expandedApmAndRum: MutableState<Boolean> , apmRumCount:Int?,
    isChecked:MutableState<Boolean>,
    navigationViewModel : NavigationViewModel) {
    //ApmRum UI
    val backgroundColor = if (isLightTheme()) {
        MaterialTheme.colorScheme.secondaryContainer
    } else {
        colorResource(id = R.color.second_background)
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .siteTestTag("ALARMS_FILTER_CURRENT_APM_RUM")
                .fillMaxWidth()
                .padding(top = 4.dp, start = 20.dp, bottom = 4.dp, end = 4.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { expandedApmAndRum.value = !expandedApmAndRum.value }
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.s247_alarm_apm_and_rum),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = apmRumCount.toString(),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
            Spacer(modifier = Modifier.width(4.dp))
            // The box shows isChecked; a tap updates isChecked and writes to the view model.
            androidx.compose.material3.Checkbox(
                checked = isChecked.value,
                onCheckedChange = {
                    isChecked.value = it
                    applyApmRumCheck(navigationViewModel, it)
                },
                colors = CheckboxDefaults.colors(
                    checkedColor = colorResource(R.color.navigation_green),
                    checkmarkColor = Color.White
                )
            )
        }

    }
}
//Alarm Admin UI
@Composable
private fun ColumnScope.AlarmAdminRows(
    navigationViewModel: NavigationViewModel,
    navController: NavHostController,
    sheetState: SheetState
) {
    val backgroundColor = if (isLightTheme()) {
        MaterialTheme.colorScheme.secondaryContainer
    } else {
        colorResource(id = R.color.second_background)
    }
    // Each admin row is drawn only when its count is neither "0" nor "-". Otherwise it is left out
    // entirely, and its 18 dp trailing gap goes with it.
    Column(
        modifier = Modifier
            .background(backgroundColor)
            .padding(top = 18.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
            // A null applogErrorCount shows no row. For example, "5" shows a row labelled 5 that
            // opens appLogError followed by the resource id.
            navigationViewModel.applogErrorCount?.let {
                if (it != "0" && navigationViewModel.applogErrorCount != "-") {
                    AlarmsFilterAdminRow(
                        R.string.s247_alarm_applog_error,
                        "appLogError",
                        it,
                        navController,
                        sheetState
                    )
                }
            }
            // onPremisePollerCount is compared and passed as the label without a null check. Its
            // route name is spelled onPermisePoller, and the navigation graph has to use that
            // exact spelling.
            if(navigationViewModel.onPremisePollerCount != "0" && navigationViewModel.onPremisePollerCount != "-"){
                AlarmsFilterAdminRow(
                    R.string.s247_common_onpremise_poller,
                    "onPermisePoller",
                    navigationViewModel.onPremisePollerCount,navController,sheetState)
            }
        // The open incident row is drawn without an arrow, because AlarmsFilterAdminRow
        // special-cases this route name.
        navigationViewModel.openIncidentCount?.let {
            if (it != "0" && it != "-") {
                AlarmsFilterAdminRow(
                    R.string.s247_alarm_open_incident,
                    "openIncident",
                    it,
                    navController,
                    sheetState
                )
            }
        }
    }
}

/**
 * Draws a card that shows the size of set as the customer count, with a small message line below
 * it. Because set is a HashSet, duplicate strings are already collapsed, so the count is of
 * distinct entries. Neither row reacts to taps or draws a ripple.
 */
@Composable
private fun ColumnScope.customersCardContent(set: HashSet<String>)  {
    Column(modifier = Modifier.fillMaxWidth()
        .background(if(isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else colorResource(R.color.second_background))
        .padding(start = 20.dp, top = 18.dp, bottom = 18.dp, end = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start){
            Row(modifier = Modifier.fillMaxWidth().clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {}), horizontalArrangement = Arrangement.Start
                , verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = stringResource(id = R.string.s247_alarm_msp_customers),
                    color = MaterialTheme.colorScheme.onPrimary, fontSize = 16.sp, fontWeight = FontWeight.Normal)
                Spacer(Modifier.weight(1f))
                Text(text = set.size.toString(),
                    modifier = Modifier.padding(end = 4.dp),
                    color = MaterialTheme.colorScheme.onPrimary, fontSize = 16.sp, fontWeight = FontWeight.Normal)
            }
            Row(modifier = Modifier.fillMaxWidth().padding(bottom = 0.dp).clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {}), horizontalArrangement = Arrangement.Start
                , verticalAlignment = Alignment.CenterVertically
            ) {
                // The 10 sp message text sets this line apart from the 16 sp title and count above
                // it.
                Text(text = stringResource(id = R.string.s247_alarm_msp_customers_countMessage),
                    color = MaterialTheme.colorScheme.onPrimary, fontSize = 10.sp, fontWeight = FontWeight.Normal)
            }

        }
    }

/**
 * Draws an APM and RUM row with no count and no expand toggle. The box shows apmAndRumCheck, while
 * a tap writes only isApmAndRumEnabled through setApmAndRumEnabled. The box therefore changes only
 * when the caller keeps apmAndRumCheck in step with the view model.
 */
@Composable
private fun ColumnScope.apmRumCardContent(apmAndRumCheck: MutableState<Boolean>, navigationViewModel: NavigationViewModel)  {
    Column(modifier = Modifier
        .siteTestTag("ALARMS_FILTER_CURRENT_APM_RUM")
        .fillMaxWidth()
        .background(if(isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else colorResource(R.color.second_background)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start){

            Row(modifier = Modifier.fillMaxWidth()
                .padding(start = 20.dp, top = 4.dp, end = 4.dp, bottom = 4.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null, onClick = {}),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically)
            {
                Text(text = stringResource(id = R.string.s247_alarm_apm_and_rum), color = MaterialTheme.colorScheme.onPrimary, fontSize = 16.sp, fontWeight = FontWeight.Normal)
                Spacer(Modifier.weight(1f))
                Text(text =  "",
                    fontSize = 16.sp, fontWeight = FontWeight.Normal)
                Spacer(Modifier.width(4.dp))
                Checkbox(
                    checked = apmAndRumCheck.value,
                    onCheckedChange = {
                        setApmAndRumEnabled(navigationViewModel, it)
                        },
                    colors = CheckboxDefaults.colors(checkedColor = colorResource(id = R.color.navigation_green),
                        checkmarkColor = Color.White)
                )
            }
    }
}

/**
 *  To get state flow will return the MutableStateFlow
 * */
private fun MutableState<*>.currentFlow(): MutableStateFlow<*> = this.value as MutableStateFlow<*>

/**
 *  Returns the MutableStateFlow held by the state
 * */
private fun MutableState<*>.pendingFlow(): MutableStateFlow<*> = this.value as MutableStateFlow<*>

/**
 * Test tag for the on-premise poller admin entry. Tests have to use its value exactly as spelled.
 */
private const val ALARMS_FILTER_CURRENT_ON_PREMISE_POLLER = "ALARMS_FILTER_CURRENT_ON_PERMISE_POLLER"

/**
 * Summary rows that count alarms by status: "0" for the down icon, "3" for the critical icon, "2"
 * for the trouble icon and "10" for the maintenance icon. A null list shows " - " in every row,
 * while an empty list shows 0. For example, statuses 0, 0, 3 and 5 give 2, 1, 0 and 0, and status
 * 5 matches no row. isDarkMode decides whether icons lead or trail.
 */
@Composable
fun CheckAlarmsFilter(allAlarmsList: List<AlarmsEntity>?, isDarkMode: Boolean) {
    val downAlarmsCount = allAlarmsList?.let { list -> list.count { it.status == "0" } }?.toString() ?: " - "
    ActiveAlarmsCardRow(iconResId = R.drawable.ic_alarms_down, value = downAlarmsCount, leadingIcon = isDarkMode)
    AlarmsSpacer()
    val criticalAlarmsCount = allAlarmsList?.let { list -> list.count { it.status == "3" } }?.toString() ?: " - "
    ActiveAlarmsCardRow(iconResId = R.drawable.ic_status_critical, value = criticalAlarmsCount, leadingIcon = isDarkMode)
    AlarmsSpacer()
    val troubleAlarmsCount = allAlarmsList?.let { list -> list.count { it.status == "2" } }?.toString() ?: " - "
    ActiveAlarmsCardRow(iconResId = R.drawable.trouble_shortcut, value = troubleAlarmsCount, leadingIcon = isDarkMode)
    AlarmsSpacer()
    val maintenanceAlarmsCount = allAlarmsList?.let { list -> list.count { it.status == "10" } }?.toString() ?: " - "
    ActiveAlarmsCardRow(iconResId = R.drawable.ic_alarms_maintenance, value = maintenanceAlarmsCount, leadingIcon = isDarkMode)
}

/**
 * Makes the same write as applyApmRumCheck. It sets only the view model flag and leaves any local
 * checkbox state to the caller.
 */
private fun setApmAndRumEnabled(
    navigationViewModel: NavigationViewModel,
    value: Boolean
) {
    navigationViewModel.isApmAndRumEnabled.value = value
}

// Applies the pending filter choices and resets the filters of the other alarm view.
private fun applyAlarmFilters(
    navigationViewModel: NavigationViewModel,
    tmpOpenAlarm: MutableState<Boolean>,
    tmpAckAlarm: MutableState<Boolean>,
    tmpRnumEnabled: MutableState<Boolean>,
    tmpLast24Hours: MutableState<Boolean>,
    tmpLast24HoursAck: MutableState<Boolean>,
    enableRemoveFilterAlarm: Boolean,
    coroutineScope: CoroutineScope,
    completeRefresh: Boolean,
    tmpSelectedTab: MutableState<String>,
    mutableStateOtherManagedFlowList: MutableState<MutableStateFlow<List<Int>>>,
    mutableStateCloudManagedFlowList: MutableState<MutableStateFlow<List<Int>>>,
    sheetState: SheetState
) {
    // Status codes are kept as strings and converted with toInt to build the lists, so each full
    // list is [0, 2, 3, 10] in that order.
    val TROUBLE = "2"
    val CRITICAL = "3"
    val MOBILITY = "10"
    val DOWN = "0"
    // Marks that Done was pressed before any filter state changes. Nothing in this call clears the
    // flag again.
    navigationViewModel.isAlarmFilterDoneClicked = true
    // Copies each pending toggle into the view model first, so the branches below read the chosen
    // values and not the previous ones.
    navigationViewModel.openAlarm.value = tmpOpenAlarm.value
    navigationViewModel.acknowledgedAlarm.value = tmpAckAlarm.value
    navigationViewModel.isApmAndRumEnabled.value = tmpRnumEnabled.value
    navigationViewModel.last24HoursOpenAlarm.value = tmpLast24Hours.value
    navigationViewModel.last24HoursAcknowledgedAlarm.value = tmpLast24HoursAck.value

    // CardViews passes isCurrent here, so this flag is true for the current-alarms view. It
    // decides which view's choices build the lists and which view is reset.
    if (enableRemoveFilterAlarm) {

        // The open toggle on gives all four statuses, and off gives an empty list. For example,
        // open on and acknowledged off gives [0, 2, 3, 10] here and [] in the second list.
        mutableStateOtherManagedFlowList.value.value = if (navigationViewModel.openAlarm.value == true) {
            listOf(
                DOWN.toInt(),
                TROUBLE.toInt(),
                CRITICAL.toInt(),
                MOBILITY.toInt()
            )
        } else {
            listOf()
        }
        mutableStateCloudManagedFlowList.value.value = if (navigationViewModel.acknowledgedAlarm.value == true) {
            listOf(
                DOWN.toInt(),
                TROUBLE.toInt(),
                CRITICAL.toInt(),
                MOBILITY.toInt()
            )
        } else {
            listOf()
        }

        // Launches a reload of the last-24-hours alarms, the view whose filters are reset just
        // below.
        coroutineScope.launch {
            applyLast24HoursFilterJob(navigationViewModel)
        }
        // Sets the other view's status toggles and all its categories back to selected, so that
        // view shows every alarm until it is filtered again.
        navigationViewModel.last24HoursOpenAlarm.value = true
        navigationViewModel.last24HoursAcknowledgedAlarm.value = true
        // Sets isSelected on each element in place; the list object itself is not replaced.
        navigationViewModel.last24HrsCategoryList.forEachIndexed { index, alarmFilterCategory ->
            navigationViewModel.last24HrsCategoryList[index].isSelected = true
        }
    } else {
        // Applies the same rule as the branch above, but reads the last-24-hours toggles.
        mutableStateOtherManagedFlowList.value.value = if (navigationViewModel.last24HoursOpenAlarm.value == true) {
            listOf(
                DOWN.toInt(),
                TROUBLE.toInt(),
                CRITICAL.toInt(),
                MOBILITY.toInt()
            )
        } else {
            listOf()
        }
        mutableStateCloudManagedFlowList.value.value = if (navigationViewModel.last24HoursAcknowledgedAlarm.value == true) {
            listOf(
                DOWN.toInt(),
                TROUBLE.toInt(),
                CRITICAL.toInt(),
                MOBILITY.toInt()
            )
        } else {
            listOf()
        }

        // Launches a reload of the current alarms, whose filters are reset just below.
        coroutineScope.launch {
            applyOpenFilterJob(navigationViewModel)
        }
        navigationViewModel.openAlarm.value = true
        navigationViewModel.acknowledgedAlarm.value = true
        navigationViewModel.currentCategoryList.forEachIndexed { index, alarmFilterCategory ->
            navigationViewModel.currentCategoryList[index].isSelected = true
        }
    }
    // Receives the two lists just built, the changeFlag value from CardViews as completeRefresh,
    // and the temp category keys written by AlarmCategoryCardContent. A null temp list is passed
    // on unchanged.
    navigationViewModel.updateAlarmCategoryFilter(
        mutableStateOtherManagedFlowList.value.value,
        mutableStateCloudManagedFlowList.value.value,
        completeRefresh,
        navigationViewModel.tempAlarmCategoryStateKeys,
        enableRemoveFilterAlarm
    )
    // Clears the pending tab selection once the filters have been applied.
    tmpSelectedTab.value = ""
    // The sheet is hidden last, after all filter state has been written. hide suspends, so it runs
    // in a launched coroutine.
    coroutineScope.launch {
        sheetState.hide()
    }
}

/**
 * Opens the web view route for an admin entry, and does nothing for openIncident. For example,
 * appLogError navigates to web_view_composable/appLogError/false. Only the on-premise poller title
 * also launches a sheet hide, and it does so before navigate is called.
 */
private fun navigateFromAdminRow(
    routeName: String,
    title: Int,
    coroutineScope: CoroutineScope,
    navController: NavHostController,
    sheetAdminAlarmComposableState: SheetState
) {
    if (routeName != "openIncident") {
        if (title == R.string.s247_common_onpremise_poller) {
            siteTestTag(Modifier, ALARMS_FILTER_CURRENT_ON_PREMISE_POLLER)
            coroutineScope.launch {
                sheetAdminAlarmComposableState.hide()
            }
        }
        navController.navigate("web_view_composable/$routeName/false")
    }
}

// The last-24-hours view is reloaded with its filters reset to all alarms.
private suspend fun applyLast24HoursFilterJob(navigationViewModel: NavigationViewModel) {
    navigationViewModel.fetchLast24HoursAlarmsFromServer(isPullToRefresh = true)
}

// The current alarms view is reloaded with its filters reset to all alarms.
private suspend fun applyOpenFilterJob(navigationViewModel: NavigationViewModel) {
    navigationViewModel.fetchAlarmsDataFromServer(isPullToRefresh = true)
}

// The alarm filter sheet: the open and acknowledged statuses, the categories, the APM and RUM row
// and the admin rows, then Done, which applies the pending choices.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CardViews(
    navigationViewModel: NavigationViewModel,
    alarmResponseState: State<ResponseState>,
    alarmFilterCategoryState: State<ResponseState>,
    navController: NavHostController,
    isCurrent: Boolean,
    selectedTypeStatus: MutableState<Int>,
    bottomSheetState: SheetState,
    isBottomSheetCallBackVisible: Boolean,
    sheetCloseState: MutableState<Boolean>,
    isCurrentChecked: MutableState<Boolean>,
    isLast24HrChecked: MutableState<Boolean>,
    alarmFilterState: State<String?>,
    currentOpenAlarms: MutableState<Boolean>,
    last24HoursCurrentOpenAlarms: MutableState<Boolean>,
    currentAcknowledgedAlarms: MutableState<Boolean>,
    last24HoursCurrentAcknowledgedAlarms: MutableState<Boolean>,
    networkStatus: ConnectivityObserver.Status
) {
    // applyAlarmFilters uses this scope to launch the reloads and to hide the sheet after Done.
    val coroutineScope = rememberCoroutineScope()
    // When the response has no list, this becomes an empty list, so the counts below come out as
    // zero rather than null.
    val alarms = alarmResponseState.value.list?.filterIsInstance<AlarmsEntity>().orEmpty()
    // The status card starts expanded, and the category and APM and RUM cards start collapsed.
    // remember keeps these across recompositions, and they reset when CardViews leaves
    // composition.
    val isExpanded = remember { mutableStateOf(true) }
    val categoryExpanded = remember { mutableStateOf(false) }
    val apmRumExpanded = remember { mutableStateOf(false) }
    // Seeded once from the view model because remember has no key here. Later changes to
    // isApmAndRumEnabled do not reach this value, while a checkbox tap updates both.
    val apmRumChecked = remember { mutableStateOf(navigationViewModel.isApmAndRumEnabled.value) }
    // Handed to the category checkbox callbacks. Its value at the moment Done is pressed becomes
    // completeRefresh.
    val changeFlag = remember { mutableStateOf(false) }
    // Holds the pending tab selection, which applyAlarmFilters clears.
    val selectedTab = remember { mutableStateOf("") }
    // These hold the status lists built on Done. applyAlarmFilters replaces their values and
    // passes them to updateAlarmCategoryFilter.
    val openStatuses = remember { mutableStateOf(MutableStateFlow<List<Int>>(listOf())) }
    val acknowledgedStatuses = remember { mutableStateOf(MutableStateFlow<List<Int>>(listOf())) }
    // One scrolling column holds every card, so the whole sheet scrolls when its content is taller
    // than the available space.
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        // Open alarms have no technician; acknowledged ones have one.
        AlarmFilterComposable(
            isExpanded, isCurrent, alarmResponseState,
            currentOpenAlarms, last24HoursCurrentOpenAlarms, alarms.filter { it.technicianId.isNullOrEmpty() },
            currentAcknowledgedAlarms, last24HoursCurrentAcknowledgedAlarms, alarms.filter { !it.technicianId.isNullOrEmpty() }
        )
        // Category load states come from alarmFilterCategoryState and the counts from
        // alarmResponseState. A new IntRef is created on each composition, so the visible-row
        // count restarts at zero every time.
        AlarmCategoryCardContent(categoryExpanded, isCurrent, navigationViewModel, alarmFilterCategoryState, alarmResponseState, Ref.IntRef(), changeFlag)
        // The APM and RUM row appears only in the current-alarms view.
        if (isCurrent) {
            // Both sides are lowercased, so type matching ignores case. For example, a monitorType
            // of RUM-APPLICATION is counted, while a null type becomes an empty string and is not.
            val apmRumTypes = listOf("APM-Insight-Application", "MOBILE_APM_IOS", "MOBILE_APM_ANDROID", "RUM-Application").map { it.lowercase() }
            ApmRumAlarmRow(apmRumExpanded, alarms.count { it.monitorType.orEmpty().lowercase() in apmRumTypes }, apmRumChecked, navigationViewModel)
        }
        // The admin rows receive the sheet state so that a tap can hide the sheet after
        // navigating.
        AlarmAdminRows(navigationViewModel, navController, bottomSheetState)
        // Done applies the pending toggles of both views. isCurrent is passed as
        // enableRemoveFilterAlarm, which decides which view is applied and which is reset.
        Button(
            onClick = {
                applyAlarmFilters(
                    navigationViewModel, currentOpenAlarms, currentAcknowledgedAlarms, apmRumChecked,
                    last24HoursCurrentOpenAlarms, last24HoursCurrentAcknowledgedAlarms, isCurrent, coroutineScope,
                    changeFlag.value, selectedTab, openStatuses, acknowledgedStatuses, bottomSheetState
                )
            },
            modifier = Modifier
                .siteTestTag("ALARMS_FILTER_DONE")
                .fillMaxWidth()
                .padding(horizontal = 26.dp, vertical = 16.dp),
            colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = R.color.navigation_green))
        ) {
            Text(text = stringResource(id = R.string.s247_common_done), color = Color.White)
        }
    }
}
