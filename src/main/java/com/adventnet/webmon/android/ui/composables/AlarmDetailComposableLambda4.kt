package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState
import com.adventnet.webmon.android.ui.alarms.AlarmComment
import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel
import kotlin.jvm.internal.Ref

/**
 * Captures the state, ref, model, comment and its dates once, so every invoke() forwards the same
 * values.
 */
class AlarmDetailComposableLambda4(
    val state: MutableState<*>,
    val ref: Ref.ObjectRef<*>,
    val model: AlarmDetailViewModel,
    val dateCreated: String?,
    val commentDateCreated: String?,
    val comment: AlarmComment?
) : Function0<Any?> {
    override fun invoke(): Any? {
        return alarmDetailComposableLambda4(state, ref, model, dateCreated, commentDateCreated, comment)
    }
}
