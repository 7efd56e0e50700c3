/*
 * Wraps one ServiceViewer in a full-width card for a lazy list and hands its content to
 * ServiceViewCardBody. The LazyItemScope receiver means it can only be called from inside a lazy
 * list's item content.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.ServiceViewer
import com.adventnet.webmon.android.util.isLightTheme

@Composable
internal fun LazyItemScope.ServiceViewItem(viewer: ServiceViewer) {
    // The card and its border share one shape, so the outline follows the same 5dp rounded
    // corners.
    val shape = RoundedCornerShape(5.dp)
    // Padding comes before border in the modifier chain, so the 16dp gap sits outside the outline.
    // The border is black at 10% opacity in light theme and transparent otherwise.
    Card(
        shape = shape,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        ),
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp)
            .border(
                width = 1.dp,
                shape = shape,
                color = if (isLightTheme()) colorResource(id = R.color.black)
                    .copy(alpha = 0.1f) else Color.Transparent
            ),
        content = {
            ServiceViewCardBody(viewer = viewer)
        }
    )
}
