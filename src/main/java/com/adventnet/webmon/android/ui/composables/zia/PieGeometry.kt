package com.adventnet.webmon.android.ui.composables.zia

import androidx.compose.ui.geometry.Offset

/** Geometry of the drawn pie: centre position and radius (in px). */
internal class PieGeometry(
    val center: Offset,
    val radius: Float,
)
