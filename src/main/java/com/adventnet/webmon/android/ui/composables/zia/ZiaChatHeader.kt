/*
 * Compose pieces for the top of the Zia chat screen: a title bar with close, history and new-chat
 * buttons, a horizontally scrolling row of agent chips, a pill for the chosen agent, and a welcome
 * greeting. Every composable here draws only from its parameters and the current MaterialTheme
 * color scheme, and reports taps through callbacks, so selection and navigation state stay with
 * the caller. The chip row and the selected-agent pill share the two fixed selection colors and
 * the theme-dependent agent icon. The greeting picks its text by whether a user name is given and
 * paints the name with a gradient brush.
 */
package com.adventnet.webmon.android.ui.composables.zia

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.ZiaAgent
import com.adventnet.webmon.android.ui.theme.hairline
import com.adventnet.webmon.android.ui.theme.secondaryText
import com.adventnet.webmon.android.ui.theme.zohoPuvi
import com.adventnet.webmon.android.ui.theme.ZiaGradients
import com.adventnet.webmon.android.util.isLightTheme

/**
 * Selection colors shared by ZiaAgentChips and ZiaSelectedAgentChip so a selected chip and the
 * pill look alike; they are fixed values and do not follow the light or dark color scheme.
 */
private val SELECTED_CHIP_OUTLINE = Color(0xFF00D4FF)
private val SELECTED_CHIP_TEXT = Color(0xFF236DB4)

/**
 * Lays out the bar from start to end as close button, title and subtitle, history button, then
 * new-chat button, and forwards each tap to its callback without any state of its own.
 */
@Composable
fun ZiaTopBar(
    onClose: () -> Unit,
    onNewChat: () -> Unit,
    onHistory: () -> Unit,
) {
    val cs = MaterialTheme.colorScheme
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives this group all the width left over by the two trailing 48dp buttons,
        // which pushes them to the end; the semantics block merges its descendants and marks the
        // group as a heading.
        Row(
            modifier = Modifier
                .weight(1f)
                .semantics(mergeDescendants = true) { heading() },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The box gives a 48dp circular touch target around a 24dp icon; clip comes before
            // clickable so the ripple is clipped to the circle.
            Box(
                modifier = Modifier.size(48.dp).clip(CircleShape).clickable(onClick = onClose),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    Icons.Filled.Close,
                    contentDescription = stringResource(R.string.Close),
                    modifier = Modifier.size(24.dp),
                    tint = cs.onBackground,
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                Text(
                    stringResource(R.string.s247_zia_chat_title),
                    color = cs.onBackground,
                    fontSize = 22.sp,
                    fontFamily = zohoPuvi,
                    lineHeight = 28.sp,
                )
                // Thin 1dp by 16dp vertical divider, with 12dp of space on each side, between the
                // title and the subtitle.
                Box(
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .width(1.dp)
                        .height(16.dp)
                        .background(cs.hairline),
                )
                // The subtitle is uppercased in code, so the string resource can stay in normal
                // case.
                Text(
                    stringResource(R.string.s247_zia_subtitle).uppercase(),
                    color = cs.onBackground,
                    fontSize = 12.sp,
                    fontFamily = zohoPuvi,
                    lineHeight = 16.sp,
                )
            }
        }
        Box(
            modifier = Modifier.size(48.dp).clip(CircleShape).clickable(onClick = onHistory),
            contentAlignment = Alignment.Center,
        ) {
            // This icon is drawn at 36dp inside the 48dp box, larger than the 24dp close and
            // new-chat glyphs.
            Icon(
                painter = painterResource(R.drawable.ic_zia_history),
                contentDescription = "Chat history",
                modifier = Modifier.size(36.dp),
                tint = cs.onBackground,
            )
        }
        ZiaNewChatButton(onClick = onNewChat)
    }
}

@Composable
fun ZiaNewChatButton(onClick: () -> Unit) {
    Box(
        modifier = Modifier.size(48.dp).clip(CircleShape).clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // Image rather than Icon, so the drawable keeps its own colors instead of taking a tint.
        Image(
            painter = painterResource(R.drawable.ic_zia_chat_plus_comment_fill),
            contentDescription = "New chat",
            modifier = Modifier.size(24.dp),
        )
    }
}

/**
 * Shows one pill per agent in list order; a chip counts as selected when agent.id equals
 * selectedId, and an empty list draws nothing at all.
 */
@Composable
fun ZiaAgentChips(
    agents: List<ZiaAgent>,
    selectedId: String? = null,
    onAgentTapped: (ZiaAgent) -> Unit,
) {
    if (agents.isEmpty()) return
    val cs = MaterialTheme.colorScheme
    // horizontalScroll comes before padding, so the 16dp side padding scrolls along with the
    // chips; rememberScrollState keeps the scroll offset across recompositions.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 15.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        agents.forEach { agent ->
            val isSelected = agent.id == selectedId
            // RoundedCornerShape(50) means 50 percent corners, giving a pill. Clicks are disabled
            // on the selected chip, so tapping the current agent never calls onAgentTapped again.
            // Padding comes last, so the touch area includes the inner padding.
            Row(
                modifier = Modifier
                    .height(36.dp)
                    .background(cs.surface, RoundedCornerShape(50))
                    .border(
                        1.dp,
                        if (isSelected) SELECTED_CHIP_OUTLINE else cs.hairline,
                        RoundedCornerShape(50),
                    )
                    .clickable(enabled = !isSelected) { onAgentTapped(agent) }
                    .semantics {
                        selected = isSelected
                        // Only the selected chip overrides its description, for example an agent
                        // named Billing is read as "Billing, selected"; other chips are read from
                        // their text.
                        if (isSelected) contentDescription = "${agent.name}, selected"
                    }
                    .padding(horizontal = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                ZiaAgentIcon()
                Spacer(Modifier.width(8.dp))
                Text(
                    agent.name,
                    color = if (isSelected) SELECTED_CHIP_TEXT else cs.onBackground,
                    fontSize = 13.sp,
                    fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
                    fontFamily = zohoPuvi,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Always drawn in the selected colors; the pill body is not clickable, and only the close icon
 * calls onClear.
 */
@Composable
fun ZiaSelectedAgentChip(agent: ZiaAgent, onClear: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    val textColor = SELECTED_CHIP_TEXT
    Row(
        modifier = Modifier
            .background(cs.surface, RoundedCornerShape(50))
            .border(1.dp, SELECTED_CHIP_OUTLINE, RoundedCornerShape(50))
            .padding(start = 14.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        ZiaAgentIcon()
        Text(
            agent.name,
            color = textColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = zohoPuvi,
            lineHeight = 16.sp,
            maxLines = 1,
        )
        // The clear action's touch area is just the 16dp icon itself.
        Icon(
            Icons.Filled.Close,
            contentDescription = "Remove assistant",
            modifier = Modifier.size(16.dp).clip(CircleShape).clickable(onClick = onClear),
            tint = textColor,
        )
    }
}

@Composable
fun ZiaWelcomeGreeting(userName: String?) {
    val cs = MaterialTheme.colorScheme
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Without a name the plain no-name greeting is used; with a name the formatted
            // greeting is built and the name span gets the gradient brush.
            val titleText: AnnotatedString = if (userName == null) {
                AnnotatedString(stringResource(R.string.s247_zia_greeting_no_name))
            } else {
                val full = stringResource(R.string.s247_zia_greeting_named, userName)
                // indexOf returns the first match, so the gradient goes on the earliest occurrence
                // of the name; it returns -1 when the name is not found, and then no style is
                // added.
                val nameStart = full.indexOf(userName)
                val nameEnd = nameStart + userName.length
                // Extend the gradient over punctuation directly following the name.
                val gradEnd = if (nameStart < 0) nameEnd else run {
                    var i = nameEnd
                    while (i < full.length && !full[i].isLetterOrDigit() && !full[i].isWhitespace()) i++
                    i
                }
                buildAnnotatedString {
                    append(full)
                    if (nameStart >= 0) {
                        addStyle(SpanStyle(brush = ZiaGradients.greeting), nameStart, gradEnd)
                    }
                }
            }
            // maxLines = 1 keeps the heading to a single line, so a long name is cut off rather
            // than wrapped.
            Text(
                text = titleText,
                modifier = Modifier.semantics { heading() },
                maxLines = 1,
                style = TextStyle(
                    color = cs.onBackground,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = zohoPuvi,
                    textAlign = TextAlign.Start,
                ),
            )
            Text(
                stringResource(R.string.s247_zia_tagline),
                color = cs.secondaryText,
                fontSize = 13.sp,
                fontFamily = zohoPuvi,
            )
        }
    }
}

/**
 * Picks the light or dark variant of the tag drawable by isLightTheme(); it has no content
 * description because the chip text next to it already names the agent.
 */
@Composable
fun ZiaAgentIcon() {
    Image(
        painter = painterResource(
            if (isLightTheme()) R.drawable.ic_zia_assistant_tag
            else R.drawable.ic_zia_assistant_tag_dark,
        ),
        contentDescription = null,
        modifier = Modifier.size(17.dp),
    )
}
