/*
 * Permission levels keyed by integer code, where fromCode returns null for unknown codes such as
 * 3.
 */
package com.adventnet.webmon.android.data.entities

enum class PermissionsEnum (val code: Int){
    NO_ACCESS(0),
    CREATED(1),
    ALLOWED(2);
    companion object {
        private val map: Map<Int, PermissionsEnum> = entries.associateBy { it.code }

        fun fromCode(code: Int): PermissionsEnum? {
            return map[code]
        }
    }
}
