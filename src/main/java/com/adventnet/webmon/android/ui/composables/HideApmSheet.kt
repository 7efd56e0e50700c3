package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

// Coroutine body that hides the APM bottom sheet.
@OptIn(ExperimentalMaterial3Api::class)
internal fun hideApmSheet(bottomState: SheetState): suspend CoroutineScope.() -> Unit = {
    bottomState.hide()
}
