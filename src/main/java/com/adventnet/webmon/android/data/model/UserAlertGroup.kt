/*
 * Gson-mapped alert group with nullable name and id, defaulting to null.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class UserAlertGroup(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("id")
    var id: String? = null
) {
    /**
     * Any unset field prints as the text null.
     */
    override fun toString(): String {
        return "UserAlertGroup(name=$name, id=$id)"
    }
}
