/*
 * Keeps one lazily created AlarmDetailViewModel shared by every caller and exposes its new-comment
 * text and add-comment result. prepare resets both and clears the pending guard, send starts one
 * comment request, and settled releases the guard again.
 */
package com.adventnet.webmon.android.ui.tracking

import com.adventnet.webmon.android.ui.alarms.AccountScope
import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel
import com.adventnet.webmon.android.util.ResponseState
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.StateFlow

object TrackCommentSender {

    private val viewModel by lazy { AlarmDetailViewModel() }

    val comment get() = viewModel.alarmNewComment
    val outcome: StateFlow<*> get() = viewModel.alarmAddCommentsResponseState

    // Guards against sending a second comment while one is still pending
    private val inFlight = AtomicBoolean(false)

    fun prepare() {
        inFlight.set(false)
        viewModel.alarmAddCommentsResponseState.value = ResponseState.START()
        viewModel.alarmNewComment.value = ""
    }

    fun send(
        monitorId: String,
        outageId: String,
        scope: AccountScope?,
    ): Boolean {
        // compareAndSet lets only one caller claim the flag, so a second send returns false and
        // leaves the view model untouched until settled or prepare resets it.
        if (!inFlight.compareAndSet(false, true)) return false
        viewModel.setAccountScope(scope)
        viewModel.addNewComment(monitorId, outageId)
        return true
    }

    fun settled() {
        inFlight.set(false)
    }
}
