/*
 * Draws one row of a lazy outage list. The class holds the full item list and the shared
 * dependencies, and its invoke operator runs inside a LazyItemScope for a given index. It wraps
 * the row in a bordered, rounded Card and passes the same dependencies to OutageCardContent, which
 * builds the card's inside.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.UserList
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.testtag.lazyListItemPosition
import com.adventnet.webmon.android.util.testtag.siteTestTag

internal class OutageListItem(
    private val items: List<UserList>,
    private val navigationViewModel: NavigationViewModel,
    private val zPreferenceUtils: ZPreferenceUtils,
    private val mainNavController: NavHostController,
    private val instance: InstanceClass,
    private val filterTypeFromId: String
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must be within items, or the lookup throws IndexOutOfBoundsException, so
        // callers should size the lazy list from the same list.
        val item = items[index]
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 10.dp, start = dimensionResource(R.dimen.text_large),
                    end = dimensionResource(R.dimen.text_large), bottom = 10.dp
                )
                .siteTestTag("OUTAGES_LIST_ROW_ITEM")
                .lazyListItemPosition(index),
            border = BorderStroke(
                1.dp,
                colorResource(R.color.black).copy(alpha = .10f)
            ),
            shape = RoundedCornerShape(5.dp)
        ) {
            // OutageCardContent is built for each composition and run with the Card's content
            // scope as its receiver. The outer padding and the 10%-alpha black border stay on the
            // Card.
            OutageCardContent(navigationViewModel, item, zPreferenceUtils, mainNavController, instance, filterTypeFromId)(this)
        }
    }

}
