package com.adventnet.webmon.android.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Zia Gradients
 * Gradient brushes for Zia theming
 */
object ZiaGradients {

    /**
     * Greeting text linear gradient.
     * Colors: blue-violet to violet to pink.
     */
    val greeting =
            Brush.linearGradient(
                    colors =
                            listOf(
                                    Color(0xFF4E6BFF), // Blue-violet start
                                    Color(0xFFA64DF2), // Violet
                                    Color(0xFFF2448C), // Pink end
                            )
            )

    /**
     * Input box border gradient.
     * Colors: Cyan -> Violet -> Pink -> ...
     */
    val inputBorder =
            Brush.sweepGradient(
                    colors =
                            listOf(
                                    Color(0xFF1EC8F5), // Cyan
                                    Color(0xFF9B4DF0), // Violet
                                    Color(0xFFF2448C), // Pink
                                    Color(0xFF9B4DF0), // Violet
                                    Color(0xFF1EC8F5), // Cyan
                                    Color(0xFF9B4DF0), // Violet
                                    Color(0xFFF2448C), // Pink
                                    Color(0xFF9B4DF0), // Violet
                                    Color(0xFF1EC8F5), // Cyan to close
                            )
            )
}
