/*
 * Toggles one outage row. With "a" selected, clicking outage "a" clears the selection and clicking
 * "b" selects "b". The expanded flag flips in both cases.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState
import com.adventnet.webmon.android.ui.navigation.OutageUserList

private class ToggleOutageExpanded(
    val selectedOutageId: MutableState<String>,
    val outage: OutageUserList,
    val isExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (selectedOutageId.value == outage.outageId)
            selectedOutageId.value = ""
        else
            selectedOutageId.value = outage.outageId
        isExpanded.value = !isExpanded.value
    }
}
