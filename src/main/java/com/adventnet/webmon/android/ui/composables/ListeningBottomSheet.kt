/*
 * Shows a modal bottom sheet in which a microphone sits on a circle that swells and brightens as
 * the input level rises. The level is clamped to 0..10 and normalized to 0..1, then mapped to a
 * scale target and an alpha target that two spring animations follow, so each new level eases in
 * rather than jumping. The animations are set up on every composition, but the sheet is only
 * composed while isVisible is true. A swipe, an outside tap or the small button in the top row
 * calls onDismiss, and the sheet stays up until the caller sets isVisible to false.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.isLightTheme

/**
 * A bottom sheet that shows a pulsing microphone while listening.
 * Pass the latest input `level` (0..10); values outside are clamped.
 *
 * @param isVisible controls visibility
 * @param onDismiss called when sheet is dismissed
 * @param level input level (0..10). Values outside this range are clamped.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ListeningBottomSheet(
    isVisible: Boolean,
    onDismiss: () -> Unit,
    level: Float = 0f, // 0..10 recommended
    modifier: Modifier = Modifier
) {
    // Use theme colors
    val backgroundColor = colorResource(if(isLightTheme()) R.color.white else R.color.background_dark)
    // The light theme takes the green colour resource, while the dark theme uses full-intensity
    // Compose Green, whose alpha is later driven by the level.
    val micColor =  if(isLightTheme()) colorResource(R.color.navigation_green) else Color.Green
    val fontFamily = FontFamily.Default

    // Normalize level
    val minLevel = 0f
    val maxLevel = 10f
    // Keyed on level so the division reruns only when the level changes: 5 gives 0.5, 15 clamps to
    // 10 and gives 1, and -3 clamps to 0 and gives 0.
    val normalized = remember(level) {
        ((level.coerceIn(minLevel, maxLevel) - minLevel) / (maxLevel - minLevel))
    }

    // The scale runs from 1 at silence to 1.25 at full level, so a normalized 0.5 targets 1.125.
    val scaleTarget = remember(normalized) { 1f + (0.25f * normalized) }

    // A damping ratio of 0.5 is below critical, so the circle overshoots and wobbles a little
    // before it settles on each new target.
    val animatedScale by animateFloatAsState(
        targetValue = scaleTarget,
        animationSpec = spring(dampingRatio = 0.5f, stiffness = 200f),
        label = "micScale"
    )
    // Background opacity runs from 0.15 to 0.35, so a normalized 0.5 gives 0.25.
    val animatedAlpha by animateFloatAsState(
        targetValue = remember(normalized) { 0.15f + normalized * 0.2f },
        animationSpec = spring(dampingRatio = 0.5f, stiffness = 200f),
        label = "micAlpha"
    )

    if (isVisible) {
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            modifier = modifier,
            shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            containerColor = backgroundColor
        ) {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Top row with Cancel button aligned to the right
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // Decorative handle / close button
                    IconButton(
                        onClick = onDismiss,
                        modifier = Modifier.size(28.dp)
                    ) {
                    }
                }

                Spacer(modifier = Modifier.height(8.dp))


                // Scale comes before clip and background, so the circle and its fill grow
                // together. Scale changes only drawing, so the 70dp layout slot and the spacers
                // below stay in place while the mic pulses.
                Box(
                    modifier = Modifier
                        .size(70.dp)
                        .scale(animatedScale) // affects the circle size
                        .clip(CircleShape)
                        .background(micColor.copy(alpha = animatedAlpha)),
                    contentAlignment = Alignment.Center
                ) {
                    // The icon is drawn inside the scaled box, so it grows with the circle.
                    Image(
                        painter = painterResource(id = R.drawable.ic_mic),
                        contentDescription = "Microphone",
                        modifier = Modifier.size(50.dp)
                    )

                }

                Spacer(modifier = Modifier.height(16.dp))

                // "Listening..." text below mic
                Text(
                    text = "Listening...",
                    color = androidx.compose.material3.MaterialTheme.colorScheme.onSurface,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = fontFamily,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(30.dp))
            }
        }
    }
}
