/*
 * Builds the brand reputation card on the monitor details screen, either inline or inside a bottom
 * sheet, depending on isBottomSheet. Both modes draw a header and a legend row with the
 * no-suspicion and suspected icons, then the reputation rows. Inline mode draws at most three rows
 * with dividers and, when a fourth entry exists, hands off to showViewMoreBottomSheet. Bottom
 * sheet mode feeds every entry to a LazyColumn through brandReputationListContent. The full list
 * is stored in the view model's bottomSheetData under "Brand Reputation", the same key later
 * passed to showViewMoreBottomSheet, so that call relies on the put having run first.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.BrandReputation
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.getStatusIconFromCode
import com.adventnet.webmon.android.util.isLightTheme
import kotlinx.coroutines.CoroutineScope

/**
 * Most spacing depends on isBottomSheet: the sheet uses 30dp insets, while the inline card uses
 * 20dp, with an 11dp gap under the title.
 */
@Composable
internal fun ColumnScope.brandReputationCardContent(
    isBottomSheet: Boolean,
    brandViewModel: MonitorDetailViewModel,
    reputationList: List<BrandReputation>,
    headerTitle: String,
    scope: CoroutineScope,
    state: SheetState,
) {
    // The same color is reused as the LazyColumn background, so the sheet body matches the outer
    // column in both themes.
    val backgroundColor = if (isLightTheme()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .padding(
                start = 0.dp,
                top = if (isBottomSheet) 30.dp else 20.dp,
                end = 0.dp,
                bottom = 0.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This runs on every composition of the column, so the stored list always tracks the
        // current reputationList before the view-more entry can ask for it by key.
        brandViewModel.bottomSheetData.put("Brand Reputation", reputationList)
        val titleColor = MaterialTheme.colorScheme.onPrimary

        Text(
            text = headerTitle,
            modifier = Modifier.padding(
                start = if (isBottomSheet) 30.dp else 20.dp,
                top = 0.dp,
                end = if (isBottomSheet) 30.dp else 20.dp,
                bottom = if (isBottomSheet) 30.dp else 11.dp,
            ),
            color = titleColor,
            fontSize = 20.sp, fontWeight = headerFont,
            textAlign = TextAlign.Start,
        )

        // This single value sets the legend row's bottom gap, the inline horizontal inset and the
        // trailing Spacer. Changing it moves all three together.
        val padding = 20
        Row(
            modifier = Modifier
                .padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = padding.dp
                )
                .fillMaxWidth()
                .background(if (isLightTheme()) {
                    MaterialTheme.colorScheme.background
                } else {
                    colorResource(id = R.color.second_background)
                })
                .padding(
                    horizontal = if (isBottomSheet) 30.dp else padding.dp,
                    vertical = 10.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The status code is passed as a string: "false" selects the no-suspicion icon and
            // "true" below selects the suspected icon.
            val noSuspicionIcon = painterResource(id = getStatusIconFromCode("false"))
            val legendTextColor = MaterialTheme.colorScheme.onPrimary


            PageStatsLegendView(
                noSuspicionIcon,
                0.dp,
                14.sp,
                legendTextColor,
                stringResource(id = R.string.s247_monitor_detail_no_suspicion),
                true
            )

            val suspectedIcon = painterResource(id = getStatusIconFromCode("true"))
            PageStatsLegendView(
                suspectedIcon,
                0.dp,
                14.sp,
                legendTextColor,
                stringResource(id = R.string.s247_monitor_detail_suspected_to_be_threat),
                false
            )
        }

        if (isBottomSheet) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .background(backgroundColor)
            )
            {
                brandReputationListContent(reputationList, isBottomSheet)
            }
        } else {
            // Inline card shows the first three entries; the fourth slot opens the full list in a bottom sheet.
            for (reputationItem in reputationList) {
                // The entry at index 3 is never drawn as a row. Its slot holds the view-more
                // block, and break ends the loop. For example, five entries give rows 0 to 2
                // followed by view-more, while exactly three entries give three rows and no
                // view-more.
                if (reputationList.indexOf(reputationItem) == 3) {
                    Column(
                        modifier = Modifier
                            .background(if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background)
                            .padding(
                                bottom = 12.dp
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        showViewMoreBottomSheet(brandViewModel, scope, state, "Brand Reputation")
                    }
                    break
                }


                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 0.dp, top = 0.dp, end = 0.dp, bottom = 8.dp
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    BrandReputationWidgetView(reputationItem, isBottomSheet)
                }

                // A divider goes after every drawn row except the last entry and except index 2,
                // whose next slot is the view-more block. With five entries, dividers follow rows
                // 0 and 1 only. With two entries, only row 0 gets one.
                if (reputationList.indexOf(reputationItem) != reputationList.size - 1) {
                    if (reputationList.indexOf(reputationItem) + 1 != 3) {
                        BottomSheetDividerComposable(12.dp, 18.dp)
                    }
                }
            }
        }

        // Only the inline card gets this closing gap. The sheet's LazyColumn already fills the
        // remaining height.
        if (!isBottomSheet) {
            Spacer(
                modifier = Modifier.height(padding.dp)
            )
        }
    }
}

// Rows of the full brand reputation list shown in the bottom sheet.
private fun LazyListScope.brandReputationListContent(reputationList: List<BrandReputation>, isBottomSheet: Boolean) {
    // Unlike the inline card, there is no three-row cap here: every entry is laid out lazily as
    // the sheet scrolls.
    items(reputationList) { reputationItem ->
        BrandReputationWidgetView(reputationItem, isBottomSheet)
    }
}
