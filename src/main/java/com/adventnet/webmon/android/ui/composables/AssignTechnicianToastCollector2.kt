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
class AssignTechnicianToastCollector2(
    private val context: Context,
    private val onItemClick: (String, Boolean) -> Unit,
    private val isDoneClicked: MutableState<Boolean>,
) : FlowCollector<String?> {
    /**
     * The work goes to the main looper because Toast needs it; emit does not wait.
     */
    override suspend fun emit(value: String?) {
        Handler(Looper.getMainLooper()).post {
            // A null message shows nothing and reports nothing back.
            value?.let {
                Toast.makeText(context, it, Toast.LENGTH_LONG).show()
                onItemClick("BACK_PRESSED", isDoneClicked.value)
            }
        }
    }
}
