/*
 * Holds one technician's identity, role and optional monitor groups, plus a mutable selection flag
 * that defaults to false.
 */
package com.adventnet.webmon.android.ui.alarms

data class AssignTechnician(
    val display_name: String, val email_address: String, val user_id: String,
    val user_role: Int, val zuid: String, val monitorGroups: List<MonitorGroup>? = null,
    var isSelected:Boolean = false
)
