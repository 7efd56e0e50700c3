/*
 * Shows an announcement as a modal dialog with a badge and close row, a title, body text and a
 * full-width action button. The caller controls visibility. onDismiss fires from the close circle
 * and from a tap outside the dialog. onExplore fires only from the action button. Neither callback
 * hides the dialog itself, so the caller must stop composing it. One theme-dependent container
 * colour fills the surface and also tints the close icon.
 */
package com.adventnet.webmon.android.feature.announcement.ui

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.isLightTheme

@Composable
fun CarouselDialog(
    onExplore: () -> Unit,
    onDismiss: () -> Unit,
) {
    // In light theme this is the Material secondaryContainer; otherwise it is an app colour
    // resource. The same value later tints the close glyph, so the glyph looks cut out of the
    // onPrimary circle in both themes.
    val secondaryContainer = if (isLightTheme()) {
        MaterialTheme.colorScheme.secondaryContainer
    } else {
        colorResource(R.color.second_background)
    }
    // This is read once so the badge text and the button fill use exactly the same green.
    val announcementGreen = colorResource(R.color.announcement_green)
    // Back press is ignored, so the only ways out are tapping outside, the close circle, or the
    // action button. A tap outside reaches the caller through onDismiss.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = true,
        ),
    ) {
        // The padding comes after fillMaxWidth, so it insets the rounded surface 16dp from the
        // dialog window edges instead of padding its content.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(16.dp),
            shape = RoundedCornerShape(24.dp),
            color = secondaryContainer,
        ) {
            Column(
                modifier = Modifier.padding(20.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // SpaceBetween pins the badge to the start and the close circle to the end,
                // however wide the badge text is.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A 999dp corner radius is clamped to half the box height, so the outline is
                    // always a full pill whatever the label length. The border is applied before
                    // the padding, so it surrounds the 12dp by 4dp padded text.
                    Box(
                        modifier = Modifier
                            .border(
                                width = 1.dp,
                                color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.30f),
                                shape = RoundedCornerShape(999.dp),
                            )
                            .padding(horizontal = 12.dp, vertical = 4.dp),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Text(
                            text = stringResource(R.string.s247_problem_whats_new),
                            color = announcementGreen,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }

                    // The order is size, then background, then clickable, so the whole 22dp circle
                    // is the tap target for onDismiss.
                    Box(
                        modifier = Modifier
                            .size(22.dp)
                            .background(
                                color = MaterialTheme.colorScheme.onPrimary,
                                shape = CircleShape,
                            )
                            .clickable(onClick = onDismiss),
                        contentAlignment = Alignment.Center,
                    ) {
                        // A 12dp icon centred in the 22dp circle leaves 5dp of circle showing on
                        // each side.
                        Icon(
                            imageVector = Icons.Rounded.Close,
                            contentDescription = stringResource(R.string.Close),
                            modifier = Modifier.size(12.dp),
                            tint = secondaryContainer,
                        )
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))
                // A 25sp line height on 20sp text gives 5sp of extra leading when the title wraps.
                Text(
                    text = stringResource(R.string.s247_problem_announcement_title),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    lineHeight = 25.sp,
                )

                Spacer(modifier = Modifier.height(14.dp))
                // Drawing the body at 70% of onPrimary, against the title's full opacity, keeps it
                // visibly secondary to the title.
                Text(
                    text = stringResource(R.string.s247_problem_announcement_body),
                    color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.70f),
                    fontSize = 15.sp,
                    textAlign = TextAlign.Start,
                    lineHeight = 22.sp,
                )

                Spacer(modifier = Modifier.height(24.dp))
                // This button is the only caller of onExplore. It uses the same 999dp pill radius
                // as the badge.
                Button(
                    onClick = onExplore,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp),
                    shape = RoundedCornerShape(999.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = announcementGreen,
                    ),
                ) {
                    // The label is fixed white rather than a theme colour, because the green fill
                    // behind it does not change with the theme either.
                    Text(
                        text = stringResource(R.string.s247_problem_explore),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }
}
