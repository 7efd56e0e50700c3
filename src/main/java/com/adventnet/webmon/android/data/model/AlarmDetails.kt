/*
 * Holds one alarm's display and root-cause details, keeping raw JSON objects and arrays alongside
 * plain string fields.
 */
package com.adventnet.webmon.android.data.model

import org.json.JSONArray
import org.json.JSONObject

/**
 * Only dns, trace, ping, jsn, loc_det_array and status_array lack defaults, so every construction
 * must pass them; most omitted strings become empty, not null.
 */
data class AlarmDetails(
    var cardTitle: String? = null,
    val conclusion: String? = null,
    var monname: String? = null,
    var techicianId: String? = null,
    var montype: String? = null,
    var status: String = "",
    var dispLabel: String? = "",
    var displayName: String? = "",
    var lastPolledAt: String? = "",
    var monitor_group_array: String = "",
    var creation_time: String?  = "",
    var duration: String? = "",
    var reason: String? = "",
    var rca_reason: String? = "",
    var fromTime: String? = "",
    var toTime: String? = "",
    var rca_duration: String? = "",
    val dns: String?,
    val trace: String?,
    val ping: String?,
    val jsn: JSONObject?,
    val loc_det_array: JSONArray?,
    val status_array: ArrayList<String>?,
    var rcaFlag: Boolean = false,
    var monitorId: String? = "",
    var monitor_group_id_array: String = ""
)
