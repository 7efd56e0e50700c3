package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.BlockListStatus
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.isLightTheme
import kotlinx.coroutines.CoroutineScope

// Card content of the block list status widget: up to three entries with a "view more" entry,
// or every entry in a lazy list when expanded.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ColumnScope.blockListStatusWidgetComposableLambda0(
	expanded: Boolean,
	model: MonitorDetailViewModel,
	list: List<BlockListStatus>,
	title: String,
	scope: CoroutineScope,
	state: SheetState,
) {
	Column(
		modifier = Modifier
			.fillMaxSize()
			.background(if (isLightTheme()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background)
			.padding(top = if (expanded) 30.dp else 20.dp),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		// Saves the full list under the same key passed to showViewMoreBottomSheet below, so the
		// sheet can show every entry. This runs on each recomposition.
		model.bottomSheetData["Blocklist Status"] = list

		Text(
			text = title,
			color = MaterialTheme.colorScheme.onPrimary,
			fontSize = 20.sp,
			fontFamily = headerFont,
			textAlign = TextAlign.Start,
			modifier = Modifier.padding(start = if (expanded) 30.dp else 20.dp, end = if (expanded) 30.dp else 20.dp)
		)
		Text(
			text = "${stringResource(R.string.s247_common_status)}," +
					"${stringResource(R.string.hostname)} &" +
					" ${stringResource(R.string.s247_monitor_detail_ip_address)}",
			modifier = Modifier
				.padding(start = if (expanded) 30.dp else 20.dp, end = if (expanded) 30.dp else 20.dp, bottom = if (expanded) 0.dp else 11.dp),
			color = MaterialTheme.colorScheme.onPrimary
		)


                                                if (!expanded)
                                                    BottomSheetDividerComposable()
                                                else
                                                    BottomSheetDividerComposable(30.dp, 12.dp)

						// dynamic items
						if (!expanded) {
							for (item in list) {
								// limit three
								if (list.indexOf(item) != 3) {
									BlockListStatusWidgetView(item)
									// divider between entries, not after the last shown one
									if (list.indexOf(item) != list.size - 1 && list.indexOf(item) + 1 != 3) {
										BottomSheetDividerComposable(8.dp, 8.dp)
									}
								} else {
									Column(
										verticalArrangement = Arrangement.Top,
										horizontalAlignment = Alignment.Start
									) {
										// view more
										showViewMoreBottomSheet(
											model,
											scope,
											state,
											"Blocklist Status"
										)
									}
									// Stops the loop so entries after position 3 are never drawn
									// in the collapsed card.
									break
								}
							}
						} else {
							// The expanded card shows every entry lazily, with no dividers and no
							// entry limit.
							LazyColumn(
								modifier = Modifier
									.fillMaxHeight()
									.fillMaxWidth()
									.background(if (isLightTheme()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background),
							) {
								for (status in list) {
									item {
										BlockListStatusWidgetView(status)
									}
								}
							}
						}

						// Keeps a 20dp gap below the last row or "view more" in both modes.
						Spacer(Modifier.height(20.dp))
					}
}
