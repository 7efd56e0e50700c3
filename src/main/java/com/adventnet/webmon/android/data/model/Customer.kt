/*
 * Holds a customer's status summary and its Monitor list.
 */
package com.adventnet.webmon.android.data.model

/**
 * Counts are Strings defaulting to "0", name defaults to empty, and hasStatus is a flag kept apart
 * from the nullable status.
 */
data class Customer(
    var id: String? = null,
    var status: String? = null,
    var hasStatus: Boolean = false,
    var upCount: String = "0",
    var troubleCount: String = "0",
    var criticalCount: String = "0",
    var downCount: String = "0",
    var totalCount: String = "0",
    var name: String = "",
    var current_status: List<Monitor>? = null,
    var zaaid: String? = null,
    var encodedZaaid: String? = null
)
