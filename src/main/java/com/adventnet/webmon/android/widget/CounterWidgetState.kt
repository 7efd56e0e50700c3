/*
 * Lists the counter widget's states, all serializable. Only Success carries data, which is the
 * counts snapshot.
 */
package com.adventnet.webmon.android.widget

import java.io.Serializable

sealed interface CounterWidgetState: Serializable{
    object ErrorState : CounterWidgetState
    object NoNetworkState : CounterWidgetState
    object Loading : CounterWidgetState
    object SignOutState: CounterWidgetState
    object BuUserState: CounterWidgetState
     data class Success(val list : CounterWidgetDataClass) : CounterWidgetState
}
