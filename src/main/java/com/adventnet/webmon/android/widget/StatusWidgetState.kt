/*
 * Serializable sealed set of widget display states: error, loading, signed out, or success with
 * the selected status and its count.
 */
package com.adventnet.webmon.android.widget

import androidx.annotation.Keep

import java.io.Serializable

@Keep
sealed interface StatusWidgetState : Serializable {
    object ErrorState : StatusWidgetState

    object Loading : StatusWidgetState

    data class Success(val selectedStatus: String, val statusCount: String) : StatusWidgetState
    object SignOutState : StatusWidgetState
}
