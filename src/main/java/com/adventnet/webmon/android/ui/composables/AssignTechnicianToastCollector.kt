package com.adventnet.webmon.android.ui.composables

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * On the main thread, shows each non-null message as a long Toast and then
 * reports "BACK_PRESSED" together with the current done state.
 */
class AssignTechnicianToastCollector(
    private val context: Context,
    private val onItemClick: (String, Boolean) -> Unit,
    private val isDoneClicked: MutableState<Boolean>,
) : FlowCollector<String?> {
    /**
     * Posted so the Toast is made on the main looper; emit returns before the message shows.
     */
    override suspend fun emit(value: String?) {
        Handler(Looper.getMainLooper()).post {
            value?.let {
                Toast.makeText(context, it, Toast.LENGTH_LONG).show()
                // isDoneClicked is read when the posted block runs, not when emit was called.
                onItemClick("BACK_PRESSED", isDoneClicked.value)
            }
        }
    }
}
