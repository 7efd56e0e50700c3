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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ui.apm.APMViewModel
import com.adventnet.webmon.android.util.isLightTheme
import kotlin.jvm.internal.Ref

/**
 * Row content for one exception entry. counter is shared by every row and only grows; the
 * divider depends on the row's position in the list.
 */
class ErrorsTabItemContent(
    private val items : List<APMViewModel.Exceptions>,
    private val counter : Ref.IntRef,
    private val mainNavHostController : NavHostController,
    private val monitorId : String,
    private val type : String,
    private val apmViewModel : APMViewModel,
    private val period : State<Any?>
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val item = items[index]
        // Every entry after the first is separated by a divider
        if(index >= 1){
            DividerComposable()
        }
        // The background fills the row, then 20dp start and end and 16dp top and bottom are inset.
        // clickable comes after the padding, so only the inner area takes clicks.
        // Reuse the click handler until one of its inputs changes
        val onClick = remember(item, mainNavHostController, monitorId, type, apmViewModel, period) {
            ErrorsTabExceptionClick(item, mainNavHostController, monitorId, type, apmViewModel, period)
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
                .clickable(onClick = onClick),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ExceptionsAndErrorContent(item.exception, item.count, true)
        }
        // The counter grows after the row is emitted.
        counter.element = counter.element + 1
    }


}

/**
 * Item content for the errors tab list; the period is the view model's selected time filter.
 */
fun errorsTabItemContent(
    errorList: List<Any>,
    errorLevelId: Ref.IntRef,
    navController: NavHostController,
    monitorId: String,
    appType: String,
    mApmViewModel: APMViewModel,
    isApplicationLive: State<Boolean>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val period = mApmViewModel.apmTimeFilterState.collectAsState()
    @Suppress("UNCHECKED_CAST")
    ErrorsTabItemContent(errorList as List<APMViewModel.Exceptions>, errorLevelId, navController, monitorId, appType, mApmViewModel, period)(this, index)
}

/**
 * Item content for the exceptions tab list; the period is the view model's selected time filter.
 */
fun exceptionsTabItemContent(
    exceptionList: List<Any>,
    errorLevelId: Ref.IntRef,
    navController: NavHostController,
    monitorId: String,
    appType: String,
    mApmViewModel: APMViewModel,
    isApplicationLive: State<Boolean>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val period = mApmViewModel.apmTimeFilterState.collectAsState()
    @Suppress("UNCHECKED_CAST")
    ExceptionsTabItem(exceptionList as List<APMViewModel.Exceptions>, index, errorLevelId, navController, monitorId, appType, mApmViewModel, period)
}
