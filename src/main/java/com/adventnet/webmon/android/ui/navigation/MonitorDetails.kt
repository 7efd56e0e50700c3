/*
 * A monitor entry whose selection flag is Compose state.
 */
package com.adventnet.webmon.android.ui.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * The default mutableStateOf(false) runs on each construction, so every instance gets its own
 * state, and toggling it updates Compose readers without copying the object.
 */
data class MonitorDetails(
    val id:String,
    val name: String,
    val isSelected: MutableState<Boolean> = mutableStateOf(false),
    val monitorType: String = ""

)
