/*
 * Draws a modal bottom sheet with a close button, a microphone inside a tinted circle and a line
 * of text. The level input is clamped, normalized once, and then drives two spring animations: one
 * for the circle's scale and one for its background alpha. Both animations are declared outside
 * the show check, so their state persists between showings while this composable stays in
 * composition. The sheet is composed only while show is true. Both the close button and the
 * sheet's own dismiss request call onDismiss, so the caller must clear show for the sheet to go
 * away.
 */
package com.adventnet.webmon.android.ui.composables.zia

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.theme.ZohoPuvi

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ListeningBottomSheet(
    show: Boolean,
    onDismiss: () -> Unit,
    level: Float = 0f,
    label: String = "",
    modifier: Modifier = Modifier,
) {
    // The same green tints both the circle background, at the animated alpha, and the mic icon, at
    // full strength.
    val waveformInk = colorResource(id = R.color.zia_green)
    // Map the input level from 0..10 onto 0..1
    val normalizedLevel = remember(level) {
        ((level.coerceIn(0f, 10f) - 0f) / (10f - 0f))
    }

    // The scale ranges from 1.0 to 1.25. For example, level 4 normalizes to 0.4 and gives 1.1,
    // while level 15 is clamped to 10 and gives 1.25.
    val targetScale = remember(normalizedLevel) { 1f + (normalizedLevel * 0.25f) }
    // The bouncy, low-stiffness spring smooths rapid level updates but may overshoot the target
    // briefly.
    val animatedScale by animateFloatAsState(
        targetValue = targetScale,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessLow,
        ),
        label = "micScale",
    )
    // The alpha ranges from 0.15 to 0.35; level 4 gives 0.15 + 0.4 × 0.20 = 0.23.
    val targetAlpha = remember(normalizedLevel) { 0.15f + (normalizedLevel * 0.20f) }
    val animatedAlpha by animateFloatAsState(
        targetValue = targetAlpha,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessLow,
        ),
        label = "micAlpha",
    )

    // The sheet state is remembered inside this branch, so it starts fresh each time show turns
    // true again.
    if (show) {
        // Opens straight to full height, with no half-expanded stop.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // With no drag handle, the close button is the only visible way to dismiss. The
        // navigation-bar insets keep the content above the system bar.
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            modifier = modifier,
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            dragHandle = null,
            contentWindowInsets = { WindowInsets.navigationBars },
            containerColor = MaterialTheme.colorScheme.surface,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top,
                ) {
                    IconButton(
                        onClick = onDismiss,
                        modifier = Modifier.size(28.dp),
                    ) {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.onSurface,
                        )
                    }
                }
                Spacer(Modifier.height(8.dp))

                // The scale is applied after size and before clip and background, so the clipped
                // circle grows as drawn, up to 87.5dp, while its layout slot stays at 70dp and
                // neighbouring items do not shift.
                Box(
                    modifier = Modifier
                        .size(70.dp)
                        .scale(animatedScale)
                        .clip(CircleShape)
                        .background(waveformInk.copy(alpha = animatedAlpha)),
                    contentAlignment = Alignment.Center,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.zia_ic_mic),
                        contentDescription = "Microphone",
                        modifier = Modifier
                            .size(32.dp),
                        colorFilter = ColorFilter.tint(waveformInk),
                    )
                }
                Spacer(Modifier.height(16.dp))

                // A label that is empty or only whitespace falls back to the localized listening
                // placeholder.
                val transcript = if (label.isNotBlank()) label else stringResource(R.string.s247_zia_listening)
                // The placeholder is drawn in medium weight and a live transcript in normal
                // weight.
                val isTranscribing = label.isNotBlank()
                // The transcript is capped at four lines with an ellipsis. The 44dp minimum height
                // stops the sheet from collapsing on short text, and animateContentSize animates
                // the height as text grows.
                Text(
                    text = transcript,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 16.sp,
                    fontWeight = if (isTranscribing) FontWeight.Normal else FontWeight.Medium,
                    fontFamily = ZohoPuvi,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.sp,
                    maxLines = 4,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .heightIn(min = 44.dp)
                        .animateContentSize(),
                )

                // This spacer keeps a gap between the text and the bottom of the sheet.
                Spacer(Modifier.height(24.dp))
            }
        }
    }
}
