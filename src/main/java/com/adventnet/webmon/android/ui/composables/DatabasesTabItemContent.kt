package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.apm.APMViewModel
import com.adventnet.webmon.android.util.isLightTheme

/**
 * Row content for one database entry in a lazy list. The list index picks the entry from items.
 */
class DatabasesTabItemContent(
    private val items : List<APMViewModel.Database>,
    private val mainNavHostController : NavHostController,
    private val monitorId : String,
    private val type : String,
    private val apmViewModel : APMViewModel,
    private val period : State<Any?>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // Bits the caller already set in changed are kept. Otherwise the composer is asked whether
        // scope (bits 1–2) or index (bits 4–5) differ from the last pass.
        if ((changed and 6) == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // The body is skipped only when the masked flags equal 146, meaning nothing is reported
        // changed, and the composer allows skipping.
        if (!composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
        }
        // An index outside items throws here.
        val item = items[index]
        composer.startReplaceGroup(64946128)
        // Each theme branch opens its own replace group, so switching theme replaces that group
        // and leaves the following slots in place.
        val borderColor = if (isLightTheme()) {
            composer.startReplaceGroup(-1383360982)
            // Light theme draws a black border at 10% alpha. Dark theme keeps the 1dp border but
            // makes it transparent.
            val color = colorResource(R.color.black, composer, 6).copy(alpha = 0.1f)
            composer.endReplaceGroup()
            color
        } else {
            composer.startReplaceGroup(-1383358237)
            composer.endReplaceGroup()
            Color.Transparent
        }
        // Padding comes before the border, so the border sits 20dp in from the sides and 8dp from
        // the top and bottom.
        val cardModifier =
            Modifier.padding(horizontal = 20.dp, vertical = 8.dp).then(
                Modifier.border(1.dp, borderColor, RoundedCornerShape(5.dp)))
        val cardColors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
        // Reuse the click handler until one of its inputs changes
        val invalid = composer.changedInstance(mainNavHostController) or composer.changed(monitorId) or
            composer.changed(item) or composer.changed(type) or
            composer.changedInstance(apmViewModel) or composer.changed(period)
        var onClick = composer.rememberedValue()
        // The checks are joined with or, not ||, so every changed call runs on each pass and the
        // slots stay in step. A new handler is also built on first composition.
        if (invalid || onClick === Composer.Empty) {
            onClick = DatabasesTabDatabaseClick(mainNavHostController, monitorId, item, type, apmViewModel, period)
            composer.updateRememberedValue(onClick)
        }
        Card(
            onClick = onClick as () -> Unit,
            modifier = cardModifier,
            colors = cardColors,
            content = rememberComposableLambda(76782819, true, DatabasesTabDatabaseContent(item), composer, 54)
        )
        composer.endReplaceGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
