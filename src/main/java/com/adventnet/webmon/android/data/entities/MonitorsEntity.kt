package com.adventnet.webmon.android.data.entities

/**
 * One row of the `Monitors` table (data/db/AppDao_Impl). Every field is text; monitorId starts
 * at "0", the rest at "".
 */
class MonitorsEntity {
    var monitorId: String = "0"
    var name: String? = ""
    var monitorType: String? = ""
    var outageId: String? = ""
    var status: String? = ""
    var downReason: String? = ""
    var duration: String? = ""
    var lastPolledTime: String? = ""
    var serverType: String? = ""
    var serverInfo: String? = ""
    var subType: String? = ""
    var hasAgent: String? = ""
    var agentType: String? = ""
    var attributeLabel: String? = ""
    var attributeValue: String? = ""
    var unit: String? = ""
    var zaaid: String? = ""
    var cpuUsage: String? = ""
    var serverMemory: String? = ""
}
