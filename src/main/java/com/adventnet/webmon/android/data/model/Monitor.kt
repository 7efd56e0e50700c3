/*
 * Holds one monitor's display and status data in a mutable data class, keeping most values as
 * text, including times, counts and flags such as has_agent.
 */
package com.adventnet.webmon.android.data.model

/**
 * Defaulted parameters sit between required ones, so callers that skip headerID, statusID, groupId
 * or has_agent must pass the later arguments by name; equals and hashCode compare every property.
 */
data class Monitor(
    var name: String,

    var mtype: String,

    var monitorType: String,

    var serverType: String,

    var serverInfo: String,

    var groupName: String,

    var responseTime: String,

    var status: String,

    var issuedTo: String,

    var issuedBy: String,

    var issuedDate: String,

    var expiryDate: String,

    var daysToExpire: String,

    var domainName: String,

    var duration: String,

    var downTime: String,

    var upTime: String,

    var displayName: String,

    var monID: String,

    var sSLSplitName: String,

    var sslSpliter: String,

    var totalDown: String,

    var userName: String,

    var downReason: String,

    var errorReason: String,

    var headerID: Long = 0,

    var statusID: Long = 0,

    var groupId: String? = null,

    var serverDownReason: String,

    var serverDownTime: String,

    var sslDown: String,

    var last_polled_time: String,

    var technician_id: String,

    var outage_id: String,

    var user_id: String,

    var has_agent: String = "false",

    var cpuUsage: String,

    var serverMemory: String,
)
