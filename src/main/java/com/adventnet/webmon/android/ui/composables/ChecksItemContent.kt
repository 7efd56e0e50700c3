/*
 * Renders one entry of a lazy list of checks. It takes the Checks item at the given index and
 * wraps it in a rounded, outlined Card whose content is a ChecksCardContent for that item.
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
import com.adventnet.webmon.android.data.model.Checks
import com.adventnet.webmon.android.util.isLightTheme

class ChecksItemContent(
    private val items: List<Checks>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, because List.get throws IndexOutOfBoundsException
        // otherwise.
        val itemElement = items[index]
        // Border follows padding in the modifier chain, so the outline hugs the card and the 10dp
        // bottom gap between cards stays outside it. Its 5dp shape matches the card's corners.
        Card(
            shape = RoundedCornerShape(5.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 10.dp)
                .border(
                    width = 1.dp,
                    color = if (isLightTheme()) {
                        // Light theme gets a faint outline of black at 10% alpha, while dark theme
                        // gets a transparent one.
                        colorResource(id = R.color.black).copy(alpha = 0.1f)
                    } else {
                        Color.Transparent
                    },
                    shape = RoundedCornerShape(5.dp)
                ),
            content = ChecksCardContent(item = itemElement)
        )
    }

}
