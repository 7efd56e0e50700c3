/*
 * Adapts a token-enhancement callback to a suspended coroutine, resuming it with "success" on
 * completion or with the token status description on failure.
 */
package com.adventnet.webmon.android.util

import com.zoho.accounts.zohoaccounts.EnhanceTokenCallback
import com.zoho.accounts.zohoaccounts.IAMToken
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class GeneralUtilsCliqScopeCallback(private val continuation: Continuation<String>) :
    EnhanceTokenCallback() {

    override fun onTokenFetchComplete(iamToken: IAMToken) {
        // Resuming an already-resumed continuation throws IllegalStateException, which this catch
        // swallows.
        try {
            continuation.resume("success")
        } catch (e: Exception) {
        }
    }

    override fun onTokenFetchFailed(iamToken: IAMToken) {
        try {
            continuation.resume(iamToken.status.description)
        } catch (e: Exception) {
        }
    }
}
