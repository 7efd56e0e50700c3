package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState
import com.adventnet.webmon.android.ui.alarms.AlarmComment
import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel
import kotlin.jvm.internal.Ref

/**
 * Captures the state, ref, model, comment and its dates once, so every invoke() forwards the same
 * values.
 */
class EditAlarmCommentAction(
    val state: MutableState<*>,
    val ref: Ref.ObjectRef<*>,
    val model: AlarmDetailViewModel,
    val dateCreated: String?,
    val commentDateCreated: String?,
    val comment: AlarmComment?
) : Function0<Any?> {
    override fun invoke(): Any? {
        return editAlarmComment(state, ref, model, dateCreated, commentDateCreated, comment)
    }
}

// Opens the inline editor of the comment: its text and id go to the view model and the editing
// flag is raised. The dates are kept for the caller; nothing else changes.
@Suppress("UNCHECKED_CAST")
private fun editAlarmComment(
    state: MutableState<*>,
    ref: Ref.ObjectRef<*>,
    model: AlarmDetailViewModel,
    dateCreated: String?,
    commentDateCreated: String?,
    comment: AlarmComment?
): Any? {
    if (comment == null) return null
    model.alarmEditComment.value = comment.comment.orEmpty()
    model.alarmEditCommentId.value = comment.id.orEmpty()
    (ref as Ref.ObjectRef<String>).element = comment.comment.orEmpty()
    (state as MutableState<Boolean>).value = true
    return Unit
}
