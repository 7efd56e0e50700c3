/*
 * Holds one event status filter choice as three plain strings.
 */
package com.adventnet.webmon.android.ui.composables

/**
 * As a data class, two filters are equal only when all three strings match.
 */
data class EventStatusFilter(val type: String, val key: String, val label: String)
