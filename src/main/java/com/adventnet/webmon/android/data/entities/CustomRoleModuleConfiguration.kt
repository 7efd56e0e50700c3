/*
 * Custom role setup listing module names, string-keyed permissions and monitor type integer
 * mappings.
 */
package com.adventnet.webmon.android.data.entities

data class CustomRoleModuleConfiguration(
    val modules: List<String>,
    val customRoleMapValues: Map<String, CustomRoleModuleAccessPermissions>,
    val monitorTypeModuleMapValue: Map<String, Int>
)
