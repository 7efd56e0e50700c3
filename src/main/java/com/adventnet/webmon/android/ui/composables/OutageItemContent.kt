/*
 * Draws one outage entry of a lazy list as an outlined card, and skips outages whose type is 5.
 * For every other outage, the invoke operator sets the shared hasItems flag, a reference passed in
 * from outside this class. It then builds a themed card and passes the outage, view model and nav
 * controller to OutageRow.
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
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.Outages
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.isLightTheme
import kotlin.jvm.internal.Ref

class OutageItemContent(
    private val items: List<Outages>,
    private val hasItems: Ref.BooleanRef,
    private val detailViewModel: MonitorDetailViewModel,
    private val mainNavController: NavHostController,
    ) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val outages = items[index]

        // Outages of type 5 are not listed
        if (outages.type != 5) {
            // The flag is only ever set to true here and never reset, so once any listed outage is
            // composed it stays true.
            hasItems.element = true
            val shape = RoundedCornerShape(5.dp)
            val cardColors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
            // Light theme draws a faint black outline, dark theme none
            val borderColor = if (isLightTheme()) {
                colorResource(R.color.black).copy(alpha = 0.1f)
            } else {
                Color.Transparent
            }
            // The bottom padding spaces cards apart, and the border shares the card's 5.dp corner
            // radius.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
                    .border(1.dp, borderColor, RoundedCornerShape(5.dp)),
                shape = shape,
                colors = cardColors,
            ) {
                OutageRow(
                    item = outages,
                    detailViewModel = detailViewModel,
                    mainNavController = mainNavController,
                )
            }
        }
    }
}
