package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ui.apm.APMViewModel
import com.adventnet.webmon.android.util.isLightTheme
import kotlin.jvm.internal.Ref

/**
 * Row content for one exception entry. counter is shared by every row and only grows, so the
 * divider depends on how many rows were composed with it earlier.
 */
class ErrorsTabItemContent(
    private val items : List<APMViewModel.Exceptions>,
    private val counter : Ref.IntRef,
    private val mainNavHostController : NavHostController,
    private val monitorId : String,
    private val type : String,
    private val apmViewModel : APMViewModel,
    private val period : State<Any?>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        // Bits the caller did not report for scope and index are filled in by asking the composer.
        if ((changed and 6) == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // Skip when the masked flags show nothing changed and the composer allows it.
        if (!composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
        }
        val item = items[index]
        composer.startReplaceGroup(-104551333)
        // Every entry after the first is separated by a divider
        if(counter.element >= 1){
            // Both branches open a group that the shared endReplaceGroup below closes. This keeps
            // divider and no-divider rows in separate slots.
            composer.startReplaceGroup(-104697840)
            DividerComposable(0.dp, 0.dp, 0.dp, composer, 0, 7)
        }
        else {
            composer.startReplaceGroup(-305736157)
        }
        composer.endReplaceGroup()
        val fillModifier = Modifier.fillMaxSize()
        // Each theme branch opens a group, which is closed after the if.
        val backgroundColor = if (isLightTheme()) {
            composer.startReplaceGroup(-280458895)
            MaterialTheme.colorScheme.secondaryContainer
        } else {
            composer.startReplaceGroup(-280457303)
            MaterialTheme.colorScheme.background
        }
        composer.endReplaceGroup()
        val backgroundModifier =
            fillModifier.then(
                Modifier.background(backgroundColor)
            )
        // The background fills the row, then 20dp start and end and 16dp top and bottom are inset.
        // clickable comes after the padding, so only the inner area takes clicks.
        val padding = 20f
        val padding2 = 16f
        val paddedModifier = backgroundModifier.padding(padding.dp,padding2.dp,padding.dp,padding2.dp)
        // Reuse the click handler until one of its inputs changes
        val invalid = composer.changedInstance(item) or composer.changedInstance(mainNavHostController) or
            composer.changed(monitorId) or composer.changed(type) or
            composer.changedInstance(apmViewModel) or composer.changed(period)
        var onClick = composer.rememberedValue()
        // The checks are joined with or, not ||, so every check runs each pass. The item is
        // compared by instance, not by equality.
        if (invalid || onClick === Composer.Empty) {
            onClick = ErrorsTabExceptionClick(item, mainNavHostController, monitorId, type, apmViewModel, period)
            composer.updateRememberedValue(onClick)
        }
        val clickableModifier = paddedModifier.clickable(onClick = onClick as () -> Unit)

        // Column layout node holding the entry content
        val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
        val compositeKeyHash = composer.compositeKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materializedModifier = composer.materializeModifier(clickableModifier)
        val factory = ComposeUiNode.Constructor
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        // The node is created only while inserting and is reused on later passes.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val updater = Updater<ComposeUiNode>(composer)
        updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is kept in a remembered slot and is pushed to the node only on insert or
        // when it changes.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            composer.updateRememberedValue(compositeKeyHash)
            composer.apply(compositeKeyHash, setCompositeKeyHash)
        }
        updater.set(materializedModifier, ComposeUiNode.SetModifier)
        // Content emitted between startReusableNode and endNode becomes the column's children.
        ExceptionsAndErrorContent(item.exception, item.count, true, composer, 384, 0)
        composer.endNode()
        // The counter grows after the row is emitted, so the next row composed with this counter
        // gets a divider.
        counter.element = counter.element + 1
        composer.endReplaceGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }


}
