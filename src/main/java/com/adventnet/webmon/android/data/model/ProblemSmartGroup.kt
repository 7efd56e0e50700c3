/*
 * Immutable value holding a smart group's id, name and environment.
 */
package com.adventnet.webmon.android.data.model

data class ProblemSmartGroup(
    val id: String,
    val name: String,
    val environment: String,
)
