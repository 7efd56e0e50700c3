/*
 * Renders one row of a databases list as a clickable card. The builder returns a lazy-item lambda
 * that collects the view model's time filter as state and passes it, with the list and navigation
 * inputs, to DatabasesTabItemContent. That class finds the item by index, picks a border that
 * depends on the theme, and wraps DatabasesTabDatabaseContent in a Card. The card's click handler
 * is remembered, so a new one is built only when an input such as the item or the period state
 * changes.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.apm.APMViewModel
import com.adventnet.webmon.android.util.isLightTheme

/**
 * The builder creates one instance each time an item is composed and calls it at once with that
 * item's position.
 */
class DatabasesTabItemContent(
    private val items : List<APMViewModel.Database>,
    private val mainNavHostController : NavHostController,
    private val monitorId : String,
    private val type : String,
    private val apmViewModel : APMViewModel,
    private val period : State<Any?>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items; otherwise indexing throws IndexOutOfBoundsException.
        val item = items[index]
        // In light theme the border is black at 10% opacity; in dark theme it is transparent, so
        // no outline shows.
        val borderColor = if (isLightTheme()) {
            colorResource(R.color.black).copy(alpha = 0.1f)
        } else {
            Color.Transparent
        }
        // Padding is applied before the border, so the 20dp side margins and 8dp top and bottom
        // margins sit outside the outline, not inside it.
        val cardModifier =
            Modifier.padding(horizontal = 20.dp, vertical = 8.dp).then(
                Modifier.border(1.dp, borderColor, RoundedCornerShape(5.dp)))
        // The card body paints its own background over this container color.
        val cardColors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
        // Reuse the click handler until one of its inputs changes
        val onClick = remember(mainNavHostController, monitorId, item, type, apmViewModel, period) {
            // The handler itself comes from databasesTabNavigate, with period cast to
            // State<String>.
            DatabasesTabDatabaseClick(mainNavHostController, monitorId, item, type, apmViewModel, period)
        }
        Card(
            onClick = onClick,
            modifier = cardModifier,
            colors = cardColors,
            content = { DatabasesTabDatabaseContent(item) }
        )
    }
}

/**
 * Opens the database's web view; period.value must be a String.
 */
private fun DatabasesTabDatabaseClick(
    mainNavHostController: NavHostController,
    monitorId: String,
    database: APMViewModel.Database,
    type: String,
    apmViewModel: APMViewModel,
    period: State<Any?>
): () -> Unit {
    // Generics are erased at runtime, so this cast never fails here, whatever the state holds.
    @Suppress("UNCHECKED_CAST")
    return databasesTabNavigate(mainNavHostController, monitorId, database, type, apmViewModel, period as State<String>)
}

/**
 * Card body of one database row: its name, then response time, count and errors.
 */
@Composable
private fun DatabasesTabDatabaseContent(item: APMViewModel.Database) {
    // Background comes before padding, so the theme color fills the whole card while the text is
    // inset 20dp at the sides and 16dp at the top and bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background
            )
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HeaderTab(item.name)
        Spacer(modifier = Modifier.size(10.dp))
        // Only the response time gets a unit: an avgRespTime of 120 is shown as "120 ms", while
        // count and error are passed as they are.
        ApdexRowContent(0, R.string.s247_monitor_average_resopnse_time, "${item.avgRespTime} ms")
        Spacer(modifier = Modifier.size(10.dp))
        ApdexRowContent(0, R.string.s247_common_count, item.count)
        Spacer(modifier = Modifier.size(10.dp))
        ApdexRowContent(0, R.string.s247_apm_errors, item.error)
    }
}

/**
 * Item content for the databases tab list; the period is the view model's selected time filter.
 */
fun databasesTabItemContent(
    databaseList: List<Any>,
    navController: NavHostController,
    monitorId: String,
    appType: String,
    mApmViewModel: APMViewModel,
    isApplicationLive: State<Boolean>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val period = mApmViewModel.apmTimeFilterState.collectAsState()
    @Suppress("UNCHECKED_CAST")
    DatabasesTabItemContent(databaseList as List<APMViewModel.Database>, navController, monitorId, appType, mApmViewModel, period)(this, index)
}
