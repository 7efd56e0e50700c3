/*
 * Immutable aggregate row pairing display text and a lookup key with a count.
 */
package com.adventnet.webmon.android.data.model

data class EventAggr(val name: String, val subtitle: String, val key: String, val count: Int)
