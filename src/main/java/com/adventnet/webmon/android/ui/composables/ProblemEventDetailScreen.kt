/*
 * Shows the details of one problem event, picked by id from the events that a
 * ProblemDetailsViewModel loads for a problem and start time. ProblemEventDetailScreen starts the
 * load, collects eventsFlow, looks up the matching event and shows a loader until it is present.
 * EventDetailView then works from that same event list to build the alert's sibling timeline. It
 * also checks causalPathsFlow to mark which alerts are known root causes. Both composables choose
 * their backgrounds from the current theme, and the timeline is laid out eagerly inside one
 * vertically scrolling column.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.ProblemCausalPath
import com.adventnet.webmon.android.data.model.ProblemEvent
import com.adventnet.webmon.android.ui.problems.ProblemDetailsViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.ResponseState

/**
 * Shows one event with its sibling-alert timeline.
 */
@Composable
fun ProblemEventDetailScreen(
    problemId: String,
    startTime: String,
    eventId: String,
    detail: String? = "",
    mainNavController: NavHostController,
    detailsViewModel: ProblemDetailsViewModel = viewModel(),
) {
    // Keyed on problemId and startTime, so the load runs on first composition and again only when
    // one of them changes; recompositions caused by the collected flows do not trigger a reload.
    LaunchedEffect(problemId, startTime) {
        detailsViewModel.load(problemId, startTime)
    }

    // Keyed on eventId, so the analytics event is sent once for each event shown rather than on
    // every recomposition.
    LaunchedEffect(eventId) {
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Event_Details)
    }

    // Used here only for the edge-to-edge inset paddings that the top and bottom bars apply.
    val ic = InstanceClass(ApplicationClass.instance.applicationContext)

    val eventsResponse by detailsViewModel.eventsFlow.collectAsState()
    // Any response that is not SUCCESS yields an empty list, and so does a successful list with no
    // ProblemEvent items. Both cases leave event null, which shows the loader below.
    val events =
        (eventsResponse as? ResponseState.SUCCESS)?.list?.filterIsInstance<ProblemEvent>()
            ?: emptyList()
    // If several events share the same id, the first one in list order is used.
    val event = events.firstOrNull { it.eventId == eventId }

    BackHandler(enabled = false) { mainNavController.popBackStack() }

    // Light theme uses the background colour and dark theme uses secondaryContainer;
    // EventDetailView makes the same choice, so the page, the bars and the summary card area share
    // one fill.
    val bg =
        if (isLightTheme()) {
            MaterialTheme.colorScheme.background
        } else {
            MaterialTheme.colorScheme.secondaryContainer
        }

    val topBarHeight = 56.dp

    // Content insets are zeroed, so innerPadding carries only the bar sizes; each bar applies its
    // own system inset through edgeToEdgeInsetsTop or edgeToEdgeInsetsBottom instead.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            Column(
                modifier = Modifier.background(bg),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The top inset padding is applied before the 56dp height, so the status-bar inset
                // adds to the row instead of being taken out of it.
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(ic.zGeneralUtils.edgeToEdgeInsetsTop())
                            .height(topBarHeight)
                            .padding(horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Pops the main navigation stack, returning to whatever screen pushed this
                    // one.
                    IconButton(onClick = { mainNavController.popBackStack() }) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_down_arrow),
                            contentDescription = stringResource(R.string.s247_content_description_back),
                            tint = MaterialTheme.colorScheme.onSurface,
                        )
                    }
                    Text(
                        text = stringResource(R.string.s247_event_details),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        },
        bottomBar = {
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(bg)
                        .padding(ic.zGeneralUtils.edgeToEdgeInsetsBottom()),
            )
        },
        containerColor = bg,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { innerPadding ->
        if (event != null) {
            // The full filtered list is passed along, so the detail view can pick the sibling
            // events without another lookup.
            EventDetailView(event = event, allEvents = events, vm = detailsViewModel, innerPadding = innerPadding)
        } else {
            // This stays visible while loading, after a failed load, or when eventId is not in the
            // loaded list, because all three leave event null.
            Box(modifier = Modifier.fillMaxSize().padding(innerPadding), contentAlignment = Alignment.Center) {
                Loader()
            }
        }
    }
}

/**
 * Renders the summary card for one event and, when the alert has more than one occurrence, its
 * timeline. The timeline and root-cause flags are recomputed on each composition from allEvents
 * and the view model's causal paths.
 */
@Composable
fun EventDetailView(
    event: ProblemEvent,
    allEvents: List<ProblemEvent>,
    vm: ProblemDetailsViewModel,
    innerPadding: PaddingValues,
) {
    // Timeline = sibling events of this exact alert, sorted by event time.
    val timeline =
        allEvents
            .filter {
                // When the event has a uniqueKey, siblings are exactly the events with that key.
                // The sort parses eventTime as Long and puts unparseable times last, so times
                // "1700", "abc" and "1500" order as 1500, 1700, abc. ifEmpty ensures the timeline
                // always contains at least this event.
                if (event.uniqueKey.isNotEmpty()) {
                    it.uniqueKey == event.uniqueKey
                } else {
                    // Fallback for events without a key: siblings must match on all three of
                    // monitor name, monitor type and attribute name.
                    it.monitorName == event.monitorName &&
                        it.monitorType == event.monitorType &&
                        it.attributeName == event.attributeName
                }
            }.sortedBy { it.eventTime.toLongOrNull() ?: Long.MAX_VALUE }
            .ifEmpty { listOf(event) }

    val pathsResponse by vm.causalPathsFlow.collectAsState()
    // A non-SUCCESS state gives no paths, so no chip or timeline item gets a root-cause mark until
    // the causal paths load successfully.
    val paths = (pathsResponse as? ResponseState.SUCCESS)?.list?.filterIsInstance<ProblemCausalPath>() ?: emptyList()
    // Blank keys are dropped, so an event whose uniqueKey is empty can never be treated as a root
    // cause.
    val causeKeys = paths.map { it.uniqueKey }.filter { it.isNotEmpty() }.toSet()
    val isRcaRoot = event.uniqueKey.isNotEmpty() && causeKeys.contains(event.uniqueKey)

    val ic = InstanceClass(ApplicationClass.instance.applicationContext)
    val bg =
        if (isLightTheme()) {
            MaterialTheme.colorScheme.background
        } else {
            MaterialTheme.colorScheme.secondaryContainer
        }
    // This one stroke colour is used for the card border and for every divider inside the card.
    val rcaStroke =
        if (isLightTheme()) {
            colorResource(R.color.problem_card_stroke)
        } else {
            colorResource(R.color.problem_card_stroke_dark)
        }

    // Inner padding is applied first and the horizontal insets second, and the whole page scrolls
    // as one column, so the card and timeline move together.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(ic.zGeneralUtils.edgeToEdgeInsetsHorizontal())
                .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(bg),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The modifier order matters: the outer 16dp padding sits outside the card, clip
            // rounds the background fill, the border follows the same shape, and the last padding
            // only spaces the content inside.
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .background(
                            if (isLightTheme()) {
                                MaterialTheme.colorScheme.secondaryContainer
                            } else {
                                Color(0xFF1A1A1A)
                            },
                        )
                        .border(BorderStroke(1.dp, rcaStroke), RoundedCornerShape(16.dp))
                        .padding(vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Falls back to the attribute name when the monitor name is empty.
                    Text(
                        text = event.monitorName.ifEmpty { event.attributeName },
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )

                    // A scrollable row of chips: "Root cause" first when this alert is a known
                    // root cause, then one severity + count per severity bucket. Only rendered
                    // when there is a known root cause or multiple alerts.
                    val severityGroups = timeline.groupBy { it.eventSeverity }
                    // groupBy keeps keys in the order they first appear, and the timeline is
                    // time-sorted, so chips follow the order in which each severity first
                    // occurred. For example, severities A, A, B give two chips, "A (2)" and "B
                    // (1)". The row appears for a root cause even when there is only one event.
                    if (isRcaRoot || (timeline.size > 1 && severityGroups.isNotEmpty())) {
                        androidx.compose.foundation.layout.Row(
                            modifier = Modifier.horizontalScroll(rememberScrollState()),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The root-cause chip is always placed first in the row when present.
                            if (isRcaRoot) {
                                Box(
                                    modifier =
                                        Modifier
                                            .clip(RoundedCornerShape(20.dp))
                                            .background(colorResource(R.color.problem_open_strip))
                                            .padding(horizontal = 12.dp, vertical = 3.dp),
                                    contentAlignment = Alignment.TopStart,
                                ) {
                                    Text(
                                        text = stringResource(R.string.s247_problem_root_cause),
                                        color = colorResource(R.color.problem_open_text),
                                        fontSize = 13.sp,
                                        fontWeight = FontWeight.Bold,
                                    )
                                }
                            }
                            // A single-event timeline gets no severity chips, because a count of
                            // one would only repeat this event's own severity.
                            if (timeline.size > 1) {
                                severityGroups.forEach { (severity, members) ->
                                    androidx.compose.foundation.layout.Row(
                                        modifier =
                                            Modifier
                                                .clip(RoundedCornerShape(20.dp))
                                                .background(
                                                    if (isLightTheme()) {
                                                        MaterialTheme.colorScheme.background
                                                    } else {
                                                        colorResource(R.color.second_background)
                                                    },
                                                ).padding(horizontal = 12.dp, vertical = 3.dp),
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        // An 8dp dot tinted by eventSeverityColor, placed before
                                        // the label.
                                        Box(
                                            modifier =
                                                Modifier
                                                    .size(8.dp)
                                                    .clip(CircleShape)
                                                    .background(eventSeverityColor(severity)),
                                        )
                                        Spacer(Modifier.width(6.dp))
                                        // Label plus the number of timeline events in that
                                        // severity bucket.
                                        Text(
                                            text = "${eventSeverityLabel(severity)} (${members.size})",
                                            color = MaterialTheme.colorScheme.onSurface,
                                            fontSize = 13.sp,
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // This event's time.
                    Text(
                        text = overviewTime(event.eventTime),
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                        fontSize = 13.sp,
                    )
                }

                // Separates the header block from the monitor type and attribute rows.
                HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp), thickness = 1.dp, color = rcaStroke)

                Column(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Each RcaRow pairs a localized label with a raw field from the event.
                    RcaRow(stringResource(R.string.s247_monitor_types), event.monitorType)
                    RcaRow(stringResource(R.string.s247_monitor_detail_attributes_header), event.attributeName)
                }

                // The divider and the reasons section are both gated on a non-empty message, so no
                // divider is left hanging when there is no reason to show.
                if (event.message.isNotEmpty()) {
                    HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp), thickness = 1.dp, color = rcaStroke)
                    ReasonsSection(reason = event.message, modifier = Modifier.padding(horizontal = 16.dp))
                }
            }

            Spacer(modifier = Modifier.height(12.dp))
        }

        Spacer(modifier = Modifier.height(8.dp))
        // The alert's events as a timeline, rendered eagerly inside the page's scroll column.
        if (timeline.size > 1) {
            // The heading and the list are shown only for alerts with more than one event, which
            // matches the chip-count condition above.
            Text(
                text = stringResource(R.string.s247_problem_group_events),
                modifier = Modifier.padding(start = 16.dp, top = 4.dp, bottom = 8.dp),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )
            Column(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The timeline is sorted oldest first, so the flags are inverted: the last index
                // (newest) gets isFirstVertical and index 0 (oldest) gets isLastVertical. With
                // three items, index 2 is first and index 0 is last.
                timeline.forEachIndexed { index, item ->
                    val isEventRca = item.uniqueKey.isNotEmpty() && causeKeys.contains(item.uniqueKey)
                    EventTimelineItem(
                        event = item,
                        isFirstVertical = index == timeline.lastIndex,
                        isLastVertical = index == 0,
                        isRootCause = isEventRca,
                    )
                }
            }
            // Trailing space after the list, added only when the timeline is shown.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
