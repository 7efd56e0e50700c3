package com.adventnet.webmon.android.data.entities

/**
 * One row of the `Alarms` table (data/db/AppDao_Impl). Every field is text; monitorId starts
 * at "0", the rest at "".
 */
class AlarmsEntity {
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
    var technicianId: String? = ""
    var attributeLabel: String? = ""
    var attributeValue: String? = ""
    var unit: String? = ""
    var zaaid: String? = ""
    var categories: String? = ""
    var monitor_groups: String? = ""
    var isMonitorMuted: String? = ""
    // The same value under the name the list rows and the alarm parser use.
    var monitorMuted: String?
        @JvmName("getMonitorMutedValue") get() = isMonitorMuted
        @JvmName("setMonitorMutedValue") set(value) { isMonitorMuted = value }
}
