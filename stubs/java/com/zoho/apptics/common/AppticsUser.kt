// Stand-in for com.zoho.apptics.common.AppticsUser (outside analytics SDK, not served): remembers the user id the app sets; sends nothing.
package com.zoho.apptics.common

object AppticsUser {
    @Volatile
    var currentUser: String? = null
        private set

    @JvmStatic
    fun setUser(userId: String?) {
        currentUser = userId
    }

    @JvmStatic
    @JvmOverloads
    fun removeUser(userId: String?, orgId: String? = null) {
        if (userId == currentUser) currentUser = null
    }

    @JvmStatic
    fun removeCurrentUser() {
        currentUser = null
    }
}
