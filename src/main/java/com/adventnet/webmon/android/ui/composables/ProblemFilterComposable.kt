/*
 * Renders a problem-filter sheet with a Current / Last 24 hours switch at the top, a scrolling
 * list of collapsible cards (priorities, closed statuses, environments, smart groups) and a Done
 * button pinned at the bottom. ProblemFilterComposable owns all the state. It keeps one map of
 * user toggles per filter group and resolves each checkbox through a fallback to the incoming
 * selection. The private helpers only draw rows, badges, headers and the search bar, and report
 * clicks back through callbacks. When Done is pressed, the same checked lambdas are applied to
 * every option in data, and the result is passed to onDone as a new ProblemFilterSelection.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.theme.monitorFilterGreen
import com.adventnet.webmon.android.util.isLightTheme

/**
 * Builds the whole filter UI from data, which gives the options and counts, and from selection,
 * which gives the starting checks. The time switch is reported immediately through onTimeChange.
 * The checkbox choices are reported only when Done is pressed.
 */
@Composable
fun ProblemFilterComposable(
    data: ProblemFilterData,
    active: Boolean,
    selection: ProblemFilterSelection?,
    onTimeChange: (Boolean) -> Unit,
    onDone: (ProblemFilterSelection) -> Unit
) {
    // Each toggle map is keyed on active and selection, so changing either one throws away unsaved
    // toggles and reseeds the map from the new selection. Seeding writes only true entries, so
    // deselected items stay absent and resolve through the fallback lambdas below.
    val openChecks = remember(active, selection) { mutableStateMapOf<String, Boolean>().apply { selection?.openPriorities?.forEach { put(it, true) } } }
    // Acknowledged priorities get their own map, separate from open priorities. The same priority
    // string can therefore be checked in one column and unchecked in the other.
    val ackChecks = remember(active, selection) { mutableStateMapOf<String, Boolean>().apply { selection?.ackPriorities?.forEach { put(it, true) } } }
    // The expand flags and the search query are remembered without keys. They survive time-switch
    // and selection changes, while the check maps are reset. Only the problems card starts
    // expanded.
    var problemsExpanded by remember { mutableStateOf(true) }
    var statusExpanded by remember { mutableStateOf(false) }
    var environmentExpanded by remember { mutableStateOf(false) }
    var smartGroupExpanded by remember { mutableStateOf(false) }
    // The smart-group search text is kept here rather than in the search bar, because the list
    // filtering below needs it.
    var smartGroupQuery by remember { mutableStateOf("") }
    // Closed statuses, environments and smart groups are seeded the same way as the priority maps.
    // Their fallback lambdas differ, though: for these three groups an empty set in the selection
    // also counts as "all".
    val statusChecks = remember(active, selection) { mutableStateMapOf<String, Boolean>().apply { selection?.closedStatuses?.forEach { put(it, true) } } }
    val environmentChecks = remember(active, selection) { mutableStateMapOf<String, Boolean>().apply { selection?.environments?.forEach { put(it, true) } } }
    val smartGroupChecks = remember(active, selection) { mutableStateMapOf<String, Boolean>().apply { selection?.smartGroups?.forEach { put(it, true) } } }
    // Untouched entries fall back to the incoming selection; no selection (or an empty set) means everything is checked
    val openChecked = { priority: String -> openChecks[priority] ?: (selection == null || selection.openPriorities.contains(priority)) }
    // For open and acknowledged priorities, only a null selection makes everything checked. If
    // openPriorities is empty, every untouched priority resolves to false. For example,
    // selection.openPriorities = {} means openChecked("P1") is false.
    val ackChecked = { priority: String -> ackChecks[priority] ?: (selection == null || selection.ackPriorities.contains(priority)) }
    // A map entry wins when present, whether true from seeding or any value from a user toggle.
    // Otherwise the value comes from the selection. Example: closedStatuses = {} with options "a"
    // and "b" makes both checked until the user unticks one.
    val statusChecked = { id: String -> statusChecks[id] ?: (selection == null || selection.closedStatuses.isEmpty() || selection.closedStatuses.contains(id)) }
    val environmentChecked = { id: String -> environmentChecks[id] ?: (selection == null || selection.environments.isEmpty() || selection.environments.contains(id)) }
    val smartGroupChecked = { id: String -> smartGroupChecks[id] ?: (selection == null || selection.smartGroups.isEmpty() || selection.smartGroups.contains(id)) }
    // This Column stacks three parts: the switch, the weighted list and the Done button. The
    // button therefore stays visible while the list scrolls. In dark theme the background is a
    // fixed colour instead of the theme background.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (isLightTheme()) MaterialTheme.colorScheme.background else Color(0xFF1A1A1A)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Wraps the time switch with its own padding, so the switch sits outside the scrolling
        // list and never scrolls away.
        Box(
            modifier = Modifier
                .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            ProblemTimeSwitch(active = active, onTimeChange = onTimeChange)
        }
        // Providing null removes the overscroll effect, but only for the LazyColumn inside this
        // block.
        CompositionLocalProvider(
            LocalOverscrollConfiguration provides null
        ) {
            // weight(1f) comes from the enclosing Column's scope. It gives the list whatever
            // height remains after the switch and the button, so the list scrolls instead of
            // pushing Done off screen.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Each card is a single lazy item. The rows inside a card are built eagerly with
                // forEach, not as separate lazy items.
                item {
                    FilterCard {
                        // The header title joins a label with data.activeTotal. The label depends
                        // on active, so it reads as the active-problems text only in Current mode.
                        SectionHeader(
                            title = "${if (active) stringResource(R.string.s247_problems_active) else stringResource(R.string.s247_problems)} - ${data.activeTotal}",
                            expanded = problemsExpanded,
                            onClick = { problemsExpanded = !problemsExpanded }
                        )
                        // Collapsing a card removes its rows from composition, but their check
                        // state lives in the maps above, so nothing is lost. FilterCard's
                        // animateContentSize animates the height change.
                        if (problemsExpanded) {
                            FilterRow {
                                Text(
                                    stringResource(R.string.s247_alarms_priority),
                                    modifier = Modifier.weight(1f),
                                    color = MaterialTheme.colorScheme.onSurface,
                                    fontSize = 16.sp
                                )
                                Text(
                                    stringResource(R.string.s247_problems_open),
                                    modifier = Modifier.width(120.dp),
                                    color = MaterialTheme.colorScheme.onSurface,
                                    fontSize = 16.sp,
                                    textAlign = TextAlign.End
                                )
                                Text(
                                    stringResource(R.string.s247_common_acknowledged),
                                    modifier = Modifier.width(120.dp),
                                    color = MaterialTheme.colorScheme.onSurface,
                                    fontSize = 16.sp,
                                    textAlign = TextAlign.End
                                )
                            }
                            // Each priority row mirrors itself: the open checkbox, badge and count
                            // sit on the left, and the ack count, badge and checkbox sit on the
                            // right. The two halves split the width equally through weight(1f).
                            data.priorityCounts.forEach { item ->
                                FilterRow {
                                    Row(
                                        modifier = Modifier
                                            .weight(1f),
                                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // Writing into openChecks records an explicit choice. That
                                        // choice then overrides the selection fallback in
                                        // openChecked, and also in the Done handler.
                                        FilterCheckbox(
                                            checked = openChecked(item.priority),
                                            onCheckedChange = { openChecks[item.priority] = it }
                                        )
                                        PriorityBadge(text = item.label)
                                        Text(
                                            formatCount(item.openCount),
                                            color = MaterialTheme.colorScheme.onSurface,
                                            fontSize = 16.sp
                                        )
                                    }
                                    // The Spacer with weight(1f) pushes the ack count, badge and
                                    // checkbox to the right edge of this half, lining them up
                                    // under the Acknowledged header.
                                    Row(
                                        modifier = Modifier
                                            .weight(1f),
                                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // This Spacer soaks up the leftover width so the
                                        // right-hand items keep their natural widths.
                                        Spacer(modifier = Modifier.weight(1f))
                                        Text(
                                            formatCount(item.ackCount),
                                            color = MaterialTheme.colorScheme.onSurface,
                                            fontSize = 16.sp
                                        )
                                        PriorityBadge(text = item.label)
                                        // Ack toggles go only into ackChecks. Open and ack choices
                                        // for the same priority never affect each other.
                                        FilterCheckbox(
                                            checked = ackChecked(item.priority),
                                            onCheckedChange = { ackChecks[item.priority] = it }
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // The status card is left out entirely when there are no closed statuses. The Done
                // handler then maps an empty list, so closedStatuses comes out empty.
                if (data.closedStatuses.isNotEmpty()) {
                    item {
                        FilterCard {
                            SectionHeader(
                                title = stringResource(R.string.s247_common_status),
                                expanded = statusExpanded,
                                onClick = { statusExpanded = !statusExpanded }
                            )
                            // Statuses, environments and smart groups all share OptionRow. A
                            // status row uses the non-nested, fixed-height layout.
                            if (statusExpanded) {
                                data.closedStatuses.forEach { option ->
                                    OptionRow(
                                        option = option,
                                        checked = statusChecked(option.id),
                                        onCheckedChange = { statusChecks[option.id] = it }
                                    )
                                }
                            }
                        }
                    }
                }
                // The environment card is always shown, even when data.environments is empty. In
                // that case it expands to show no rows.
                item {
                    FilterCard {
                        SectionHeader(
                            title = stringResource(R.string.s247_problems_environment),
                            expanded = environmentExpanded,
                            onClick = { environmentExpanded = !environmentExpanded }
                        )
                        if (environmentExpanded) {
                            data.environments.forEach { option ->
                                OptionRow(
                                    option = option,
                                    checked = environmentChecked(option.id),
                                    onCheckedChange = { environmentChecks[option.id] = it }
                                )
                            }
                        }
                    }
                }
                // This is the only card with a search field. Its rows use OptionRow's nested
                // layout, which lets long group names wrap.
                item {
                    FilterCard {
                        SectionHeader(
                            title = stringResource(R.string.s247_problems_smart_group),
                            expanded = smartGroupExpanded,
                            onClick = { smartGroupExpanded = !smartGroupExpanded }
                        )
                        if (smartGroupExpanded) {
                            // The search bar is drawn only while the card is expanded. The query
                            // itself outlives collapsing, so the filter is still applied when the
                            // card reopens.
                            FilterSearchBar(
                                text = smartGroupQuery,
                                onValueChange = { smartGroupQuery = it }
                            )
                            // A blank query, including one of only spaces, shows every group.
                            // Otherwise the trimmed query is matched as a case-insensitive
                            // substring. Example: " db " becomes "db", which matches "Prod DB
                            // Servers".
                            val visibleOptions = if (smartGroupQuery.isBlank()) {
                                data.smartGroups
                            } else {
                                data.smartGroups.filter {
                                    it.name.contains(
                                        smartGroupQuery.trim(),
                                        ignoreCase = true
                                    )
                                }
                            }
                            // Filtering changes only what is displayed. Hidden groups keep their
                            // check state, and Done still reports them, because it walks
                            // data.smartGroups and not visibleOptions.
                            visibleOptions.forEach { option ->
                                OptionRow(
                                    option = option,
                                    checked = smartGroupChecked(option.id),
                                    onCheckedChange = { smartGroupChecks[option.id] = it },
                                    nested = true
                                )
                            }
                        }
                    }
                }
            }
        }
        // The Done button is a rounded green Box with a click handler, not a Material Button. It
        // is fixed at 48dp high below the list.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
                .height(48.dp)
                .clip(RoundedCornerShape(36.dp))
                .background(monitorFilterGreen)
                .clickable {
                    // The selection is rebuilt from data's option lists using the same checked
                    // lambdas. Untouched options therefore resolve through the fallback, and IDs
                    // in the old selection that data no longer lists are dropped. When none of the
                    // selection's sets are empty, pressing Done without touching anything returns
                    // those same sets minus missing IDs, and a null selection returns every
                    // option. Empty sets do not round-trip this way: an empty status, environment
                    // or smart-group set comes back filled with every option, while an empty
                    // priority set stays empty.
                    onDone(
                        ProblemFilterSelection(
                            openPriorities = data.priorityCounts.filter { openChecked(it.priority) }.map { it.priority }.toSet(),
                            ackPriorities = data.priorityCounts.filter { ackChecked(it.priority) }.map { it.priority }.toSet(),
                            closedStatuses = data.closedStatuses.filter { statusChecked(it.id) }.map { it.id }.toSet(),
                            environments = data.environments.filter { environmentChecked(it.id) }.map { it.id }.toSet(),
                            smartGroups = data.smartGroups.filter { smartGroupChecked(it.id) }.map { it.id }.toSet()
                        )
                    )
                },
            contentAlignment = Alignment.Center
        ) {
            // The label uses secondaryContainer as its text colour so it contrasts with the green
            // background.
            Text(
                stringResource(R.string.s247_common_done),
                color = MaterialTheme.colorScheme.secondaryContainer,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Draws a two-segment pill that highlights whichever segment matches active. A tap only calls
 * onTimeChange; the highlight moves only once the caller passes in a new active value.
 */
@Composable
private fun ProblemTimeSwitch(active: Boolean, onTimeChange: (Boolean) -> Unit) {
    // Each label is paired with the active value it stands for: true for Current, false for the
    // last twenty-four hours.
    val options = listOf(
        stringResource(R.string.s247_alarms_current) to true,
        stringResource(R.string.s247_filter_last_twenty_four_hours) to false
    )
    // The outer Row draws the pill's track and border. Its segments paint their own background on
    // top, using the same 30dp rounding so the edges match.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else Color(0xFF262626),
                RoundedCornerShape(30.dp)
            )
            .border(
                BorderStroke(
                    width = 1.dp,
                    color = if (isLightTheme()) colorResource(R.color.black).copy(alpha = 0.1f)
                    else colorResource(R.color.backgroundColorDark)
                ),
                RoundedCornerShape(30.dp)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Exactly one segment is selected for any active value, because the two options carry
        // opposite Booleans.
        options.forEach { option ->
            val selected = option.second == active
            // weight(0.5f) on both segments splits the pill width in half. Clicks have no ripple,
            // and tapping the segment that is already selected still calls onTimeChange with the
            // current value.
            Box(
                modifier = Modifier
                    .weight(0.5f)
                    .background(
                        color = if (selected) colorResource(R.color.on_boarding_title_green)
                        else if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else Color(0xFF262626),
                        shape = RoundedCornerShape(30.dp)
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onTimeChange(option.second) }
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // maxLines = 1 keeps both segments the same height if a translated label is too
                // long for half the width.
                Text(
                    option.first,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 10.dp),
                    color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onPrimary,
                    fontSize = 16.sp,
                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * Draws a 28dp circle showing the priority's short label. It is used on both sides of each
 * priority row.
 */
@Composable
private fun PriorityBadge(text: String) {
    // clip(CircleShape) comes before background, so the fill is drawn as a circle rather than a
    // square.
    Box(
        modifier = Modifier
            .size(28.dp)
            .clip(CircleShape)
            .background(if (isLightTheme()) MaterialTheme.colorScheme.background else MaterialTheme.colorScheme.secondaryContainer),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * Wraps a card's content in a rounded, bordered Column. It is placed as a lazy-list item, and its
 * content lambda runs in ColumnScope.
 */
@Composable
private fun FilterCard(content: @Composable ColumnScope.() -> Unit) {
    // animateContentSize comes first, so the height change from expanding or collapsing a section
    // is animated. The padding comes after background and border, so it insets only the content
    // and not the card's outline.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize()
            .clip(RoundedCornerShape(16.dp))
            .background(if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else Color(0xFF262626))
            .border(
                BorderStroke(
                    1.dp,
                    colorResource(if (isLightTheme()) R.color.problem_card_stroke else R.color.problem_card_stroke_dark)
                ),
                RoundedCornerShape(16.dp)
            )
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = content
    )
}

/**
 * Lays out a 48dp row with content vertically centred. It is used for the priority header row and
 * each priority row.
 */
@Composable
private fun FilterRow(content: @Composable RowScope.() -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}

/**
 * Draws a pill-shaped single-line text field with a search icon and a clear icon. The text is
 * supplied by the caller, and edits are reported back through onValueChange.
 */
@Composable
private fun FilterSearchBar(text: String, onValueChange: (String) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .height(44.dp)
            .clip(RoundedCornerShape(50))
            .background(if (isLightTheme()) MaterialTheme.colorScheme.background else MaterialTheme.colorScheme.secondaryContainer)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = "search",
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The decorationBox shows the placeholder only while the text is empty. It always calls
        // innerTextField, because the field is not drawn otherwise.
        BasicTextField(
            value = text,
            onValueChange = onValueChange,
            modifier = Modifier.weight(1f),
            singleLine = true,
            textStyle = TextStyle(color = MaterialTheme.colorScheme.onSurface, fontSize = 15.sp),
            cursorBrush = SolidColor(colorResource(R.color.navigation_green)),
            decorationBox = { innerTextField ->
                if (text.isEmpty()) {
                    Text(
                        stringResource(R.string.s247_common_search),
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                        fontSize = 15.sp
                    )
                }
                innerTextField()
            }
        )
        // The clear icon appears only when there is text. It resets the text by sending an empty
        // string through the same onValueChange used for typing.
        if (text.isNotEmpty()) {
            Spacer(modifier = Modifier.width(8.dp))
            Icon(
                painter = painterResource(R.drawable.ic_clear),
                contentDescription = "clear",
                modifier = Modifier
                    .size(20.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onValueChange("") }
                    ),
                tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f)
            )
        }
    }
}

/**
 * Draws one checkable option with its name and count. The row and the checkbox both toggle, and
 * the row sends the inverse of checked. The nested flag switches between the fixed-height layout
 * and a wrapping, top-aligned layout.
 */
@Composable
private fun OptionRow(
    option: ProblemFilterOption,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    nested: Boolean = false
) {
    // In nested mode, top alignment keeps the checkbox and count level with the first line when a
    // long name wraps. The non-nested layout centres everything vertically.
    val verticalAlignment = if (nested) Alignment.Top else Alignment.CenterVertically
    // Nested rows size themselves with vertical padding instead of a fixed 48dp height, so
    // multi-line names are not clipped.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (nested) Modifier.padding(vertical = 16.dp)
                else Modifier.height(48.dp)
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onCheckedChange(!checked) }
            ),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = verticalAlignment
    ) {
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = verticalAlignment
        ) {
            // The checkbox receives the caller's callback directly. Tapping the box sends the new
            // value, and tapping the rest of the row sends !checked, so both paths end in the same
            // state.
            FilterCheckbox(checked = checked, onCheckedChange = onCheckedChange)
            if (nested) {
                Text(
                    option.name,
                    modifier = Modifier
                        .weight(1f)
                        .padding(top = 2.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 16.sp,
                    lineHeight = 22.sp
                )
            } else {
                Text(
                    option.name,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 16.sp
                )
            }
        }
        // In nested mode the count has a minimum width of 40dp and is end-aligned, so counts line
        // up when names wrap.
        Text(
            formatCount(option.count),
            modifier = if (nested) Modifier
                .widthIn(min = 40.dp)
                .padding(top = 2.dp) else Modifier,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 17.sp,
            textAlign = if (nested) TextAlign.End else null
        )
    }
}

/**
 * Draws a Material3 checkbox at 24dp with the filter's green fill. The check mark is white in
 * light theme and black in dark theme.
 */
@Composable
private fun FilterCheckbox(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // Only the checked and check-mark colours are set. Every other colour keeps the
    // CheckboxDefaults value.
    val colors = CheckboxDefaults.colors(
        checkedColor = monitorFilterGreen,
        checkmarkColor = if (isLightTheme()) Color.White else Color.Black
    )
    Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = Modifier.size(24.dp),
        colors = colors
    )
}

/**
 * Draws a full-width clickable title with an arrow. The caller owns the expanded flag and flips it
 * in onClick.
 */
@Composable
private fun SectionHeader(title: String, expanded: Boolean, onClick: () -> Unit) {
    // Bottom padding is added only when expanded, so a collapsed card ends right after its title,
    // above FilterCard's own 16dp bottom padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
            .padding(top = 16.dp, bottom = if (expanded) 16.dp else 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            title,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        Icon(
            painter = painterResource(if (expanded) R.drawable.ic_up_arrow_black else R.drawable.ic_downarrow),
            contentDescription = if (expanded) "collapse" else "expand",
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
}

/**
 * Counts are shown as plain decimal integers, with no grouping or abbreviation.
 */
private fun formatCount(value: Int): String = value.toString()
