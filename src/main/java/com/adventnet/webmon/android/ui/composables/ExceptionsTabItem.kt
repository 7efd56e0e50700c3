/*
 * Renders one row of an exceptions list inside a lazy list: it takes the exception at the given
 * index, draws a divider above every row except the first, and shows that exception's text and
 * count in a padded column. The column's background follows the light or dark theme. Tapping the
 * row runs a click handler built from the navigation controller, monitor id, exception, type, view
 * model and period. The caller passes in a shared counter, and every composition of a row adds one
 * to it.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.adventnet.webmon.android.ui.apm.APMViewModel
import com.adventnet.webmon.android.util.isLightTheme

import kotlin.jvm.internal.Ref

/**
 * Draws one exception row; the divider depends on the row's index, not on the shared counter.
 */
@Composable
fun LazyItemScope.ExceptionsTabItem(
    items: List<APMViewModel.Exceptions>,
    index: Int,
    counter: Ref.IntRef,
    mainNavHostController: NavHostController,
    monitorId: String,
    type: String,
    apmViewModel: APMViewModel,
    period: State<String>,
) {
    // If index is outside items, this throws IndexOutOfBoundsException, so the caller must pass a
    // valid position in this list.
    val exception = items[index]
    // Every item after the first is separated from the previous one by a divider
    if (index >= 1) {
        DividerComposable()
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                if (isLightTheme()) {
                    MaterialTheme.colorScheme.secondaryContainer
                } else {
                    MaterialTheme.colorScheme.background
                }
            )
            .padding(20.dp, 16.dp, 20.dp, 16.dp)
            .clickable(
                onClick = remember(mainNavHostController, monitorId, exception, type, apmViewModel, period) {
                    ExceptionsTabExceptionClick(mainNavHostController, monitorId, exception, type, apmViewModel, period)
                },
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The row content gets the exception's text and count, and the flag is passed as false.
        ExceptionsAndErrorContent(exception.exception, exception.count, false)
    }
    // Incremented after the row is drawn.
    counter.element++
}
