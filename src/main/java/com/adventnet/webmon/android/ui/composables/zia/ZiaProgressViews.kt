package com.adventnet.webmon.android.ui.composables.zia

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.ZiaProgress
import com.adventnet.webmon.android.ui.theme.ZiaGradients
import com.adventnet.webmon.android.ui.theme.hairline
import com.adventnet.webmon.android.ui.theme.secondaryText
import com.adventnet.webmon.android.ui.theme.ziaGreen
import com.adventnet.webmon.android.ui.theme.zohoPuvi

// Tint of the check mark shown on done steps.
private val StepDone = Color(0xFF2E9E5B)
// Per-agent accent dots, cycled so each agent header gets a distinct color.
private val AgentDots = listOf(
    Color(0xFFF28B82), Color(0xFF4A86E8), Color(0xFFA84FF2), Color(0xFF2C9479), Color(0xFFEF8837),
)
private val DOT_SIZE = 10.dp
private val DOT_TOP = 4.dp
private val STEP_INDENT = 20.dp  // step text indent: dot(10) + agent gap(10)

/** Collapsed steps dropdown that expands into the progress timeline. */
@Composable
fun ZiaStepsSection(
    progress: ZiaProgress,
    /** Invoked when the dropdown is opened. */
    onExpand: () -> Unit = {},
    /** Bottom padding below the section. */
    bottomPadding: Dp = 12.dp,
) {
    val neutralText = MaterialTheme.colorScheme.onBackground
    // The state is keyed on progress, so a new progress value collapses the dropdown again.
    // rememberSaveable keeps it across configuration changes.
    var expanded by rememberSaveable(progress) { mutableStateOf(false) }
    Column(Modifier.fillMaxWidth().padding(bottom = bottomPadding), verticalArrangement = Arrangement.Top) {
        // onExpand fires only on the click that opens the dropdown, never on the one that closes
        // it.
        Row(
            Modifier
                .clip(RoundedCornerShape(50))
                .border(1.dp, MaterialTheme.colorScheme.hairline, RoundedCornerShape(50))
                .clickable { expanded = !expanded; if (expanded) onExpand() }
                .padding(start = 10.dp, end = 14.dp, top = 6.dp, bottom = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                Icons.Filled.PlayArrow,
                contentDescription = if (expanded) "Hide analysis details" else "Show analysis details",
                tint = neutralText,
                modifier = Modifier.size(16.dp).rotate(if (expanded) 90f else 0f),
            )
            Spacer(Modifier.width(4.dp))
            Text(stringResource(R.string.s247_zia_steps), color = neutralText, fontSize = 14.sp, fontFamily = zohoPuvi)
        }
        AnimatedVisibility(expanded) {
            // The collapsed dropdown renders the static timeline: no typing dots, and the spine
            // ends 4dp above the bottom.
            Column(Modifier.padding(top = 10.dp)) { ZiaProgressTimeline(progress, live = false) }
        }
    }
}

/** Always-visible card showing the live progress timeline. */
@Composable
fun ZiaLiveProgressCard(progress: ZiaProgress?) {
    Row(Modifier.padding(top = 16.dp).fillMaxWidth(), verticalAlignment = Alignment.Top) {
        Column(
            Modifier
                .weight(1f)
                .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(16.dp))
                .border(1.dp, ZiaGradients.inputBorder, RoundedCornerShape(16.dp))
                .padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) { ZiaProgressTimeline(progress, live = true) }
    }
}

/**
 * Shared timeline renderer: per-agent colored-dot header, a hairline connecting spine,
 * and per-step indented bullet rows with a check mark for done steps. Shows a "gathering
 * context" line when there is nothing to show, and while [live] animated typing dots at the
 * bottom.
 */
@Composable
private fun ZiaProgressTimeline(progress: ZiaProgress?, live: Boolean) {
    val spine = MaterialTheme.colorScheme.hairline
    // Keyed on progress so the markdown is reparsed only when progress changes, not on every
    // recomposition.
    val sections = remember(progress) { progress.toSections() }
    // The spine runs down the centre of the DOT_SIZE-wide dot column.
    Column(
        Modifier
            .fillMaxWidth()
            .drawBehind {
                // Single vertical line from the first agent dot down to the end of content.
                val spineX = DOT_SIZE.toPx() / 2f
                // The spine starts at the first dot's centre, DOT_TOP + DOT_SIZE / 2 = 9dp down
                // and 5dp across. It stops 10dp above the bottom while live, where the typing dots
                // are drawn, and 4dp above otherwise.
                drawLine(
                    spine,
                    Offset(spineX, DOT_TOP.toPx() + DOT_SIZE.toPx() / 2f),
                    Offset(spineX, size.height - if (live) 10.dp.toPx() else 4.dp.toPx()),
                    strokeWidth = 1.dp.toPx(),
                )
            },
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        if (sections.isEmpty()) {
            // Pre-content skeleton: a default title header plus the status line under it.
            ZiaAgentHeader(stringResource(R.string.s247_zia_title), AgentDots[0])
            Text(
                stringResource(R.string.s247_zia_gathering_context),
                color = MaterialTheme.colorScheme.secondaryText,
                fontSize = 13.sp,
                fontFamily = zohoPuvi,
                modifier = Modifier.padding(start = STEP_INDENT),
            )
        } else {
            sections.forEachIndexed { aIdx, section ->
                ZiaAgentHeader(section.agentName.ifEmpty { stringResource(R.string.s247_zia_title) }, AgentDots[aIdx % AgentDots.size])
                section.steps.forEach { step ->
                    ZiaStepRow(step, isFirstAgent = aIdx == 0)
                }
            }
        }
        // The typing dots share the step indent so they sit under step text, clear of the spine.
        if (live) ZiaTypingDots(Modifier.padding(start = STEP_INDENT, top = 4.dp))
    }
}

/** Colored dot + label header for an agent section. */
@Composable
private fun ZiaAgentHeader(label: String, color: Color) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(DOT_SIZE).background(color, CircleShape))
        Spacer(Modifier.width(10.dp))
        Text(label, color = MaterialTheme.colorScheme.onBackground, fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = zohoPuvi)
    }
}

/** Bullet dot (hollow in the first agent section, filled otherwise), medium/regular text, optional done check. */
@Composable
private fun ZiaStepRow(step: ZiaStep, isFirstAgent: Boolean) {
    val a11yDone = stringResource(R.string.s247_common_done)
    // Indent steps under the agent text (past the dot column).
    Row(
        Modifier
            .padding(start = STEP_INDENT)
            .semantics(mergeDescendants = true) {
                // The description is set only for done steps so the merged row announces
                // completion. For that reason the check icon below has a null description.
                if (step.done) contentDescription = "${step.text}, $a11yDone"
            },
        verticalAlignment = Alignment.Top,
    ) {
        // Headings get no bullet or spacer, so their text starts at STEP_INDENT, left of bullet
        // step text.
        if (!step.isHeading) {
            // Bullet dot: hollow in the first agent section, filled in the others.
            Box(Modifier.padding(top = 7.dp), contentAlignment = Alignment.TopStart) {
                if (isFirstAgent) {
                    Box(
                        Modifier.size(5.dp)
                            .border(1.dp, MaterialTheme.colorScheme.secondaryText, CircleShape),
                    )
                } else {
                    Box(Modifier.size(4.dp).background(MaterialTheme.colorScheme.secondaryText))
                }
            }
            Spacer(Modifier.width(8.dp))
        }

        Text(
            step.text,
            // weight without fill so the text takes at most the remaining width.
            modifier = Modifier.weight(1f, fill = false),
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.85f),
            fontSize = 13.sp,
            fontWeight = if (step.isHeading) FontWeight.Medium else FontWeight.Normal,
            fontFamily = zohoPuvi,
            lineHeight = 19.sp,
        )
        if (step.done) {
            Spacer(Modifier.width(6.dp))
            // The 2dp offset lines the 15dp icon up with the first text line.
            Icon(Icons.Filled.Check, contentDescription = null, tint = StepDone, modifier = Modifier.size(15.dp).offset(y = 2.dp))
        }
    }
}

/** Build the sections list from a [ZiaProgress], dropping sub-agents with no steps. */
private fun ZiaProgress?.toSections(): List<ZiaSection> {
    if (this == null) return emptyList()
    // The main section is always present for non-null progress, even with blank steps. The
    // "gathering context" skeleton therefore shows only when progress is null.
    val main = ZiaSection(agentName, parseZiaSteps(steps))
    // Sub-agents with non-blank steps that parse to nothing, such as a lone "- [ ]", still get a
    // header with no rows.
    val subs = subAgents.filter { it.steps.isNotBlank() }.map { ZiaSection(it.agentName, parseZiaSteps(it.steps)) }
    return listOf(main) + subs
}

/** Parse markdown step text into individual [ZiaStep] lines (strips list markers, keeps checkbox state and headings). */
fun parseZiaSteps(markdown: String): List<ZiaStep> = markdown
    .lineSequence()
    .map { it.trim() }
    .filter { it.isNotEmpty() }
    .map { line ->
        when {
            // A line of only "#" characters yields an empty heading, which the final filter drops.
            line.startsWith("#") -> ZiaStep(line.trimStart('#').trim(), done = false, isHeading = true)
            else -> {
                // One of each list marker is removed, in this order. Worked example: "- [x]
                // **Check DNS**" becomes "[x] **Check DNS**", is marked done, then becomes
                // "**Check DNS**" and finally "Check DNS".
                var t = line.removePrefix("- ").removePrefix("* ").removePrefix("+ ")
                // Numbered markers need trailing whitespace. "2. Foo" and "2) Foo" become "Foo",
                // but "2.Foo" is kept as is.
                t = t.replaceFirst(Regex("""^\d+[.)]\s+"""), "")
                // The done state is read before the checkbox is stripped on the next line.
                // Swapping the two would always yield done = false.
                val done = t.contains(Regex("""^\[[xX]]\s*"""))
                t = t.replaceFirst(Regex("""^\[[ xX]]\s*"""), "")
                // Only double-asterisk bold markers are removed; single asterisks stay in the
                // text.
                ZiaStep(t.replace("**", ""), done, isHeading = false)
            }
        }
    }
    .filter { it.text.isNotEmpty() }
    .toList()

/** Three small green dots that bounce softly in sequence — rendered while Zia is still working. */
@Composable
fun ZiaTypingDots(modifier: Modifier = Modifier) {
    val transition = rememberInfiniteTransition(label = "zia-typing")
    val dotColors = listOf(
        ziaGreen.copy(alpha = 0.35f),
        ziaGreen.copy(alpha = 0.65f),
        ziaGreen,
    )
    // The 14dp height with bottom alignment leaves room for a 5dp dot lifted by up to 5dp.
    Row(
        modifier.height(14.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        // Each dot starts 150ms after the previous one (0, 150, 300ms), giving the wave. Each rise
        // of 450ms reverses into a fall.
        dotColors.forEachIndexed { i, color ->
            val dy = transition.animateFloat(
                initialValue = 0f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 450),
                    repeatMode = RepeatMode.Reverse,
                    initialStartOffset = StartOffset(i * 150),
                ),
                label = "zia-dot-$i",
            )
            // A negative y offset moves the dot up, by up to 5dp at dy = 1.
            Box(
                Modifier
                    .padding(end = 4.dp)
                    .offset(y = (-5 * dy.value).dp)
                    .size(5.dp)
                    .background(color, CircleShape),
            )
        }
    }
}

/** One parsed progress line: its text, whether it is checked off, and whether it is a heading. */
data class ZiaStep(val text: String, val done: Boolean, val isHeading: Boolean)

/** One agent's block of progress: the agent's name and its parsed steps. */
data class ZiaSection(val agentName: String, val steps: List<ZiaStep>)
