// Stand-in for com.zoho.apptics.core.ResetApptics (outside analytics SDK, not served): what the in-tree ResetAppticsImpl implements.
package com.zoho.apptics.core

interface ResetApptics {
    suspend fun resetIfDCSwitched()

    suspend fun reset()
}
