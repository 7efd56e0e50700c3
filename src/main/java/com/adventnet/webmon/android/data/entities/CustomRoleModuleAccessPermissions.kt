/*
 * Integer permission codes for delete, write and view, plus allowed_configs ids.
 */
package com.adventnet.webmon.android.data.entities

data class CustomRoleModuleAccessPermissions(
    val DELETE: Int,
    val WRITE: Int,
    val allowed_configs: List<Int>,
    val VIEW: Int
)
