package com.zoho.accounts.zohoaccounts

/**
 * POJO Class for Refresh Token info.
 * @property zuid Zuid of the user.
 * @property tokenRefreshReason Reason for refreshing a token.
 * @property lastTokenRefreshTime Time at which the last refresh has been done.
 * */
data class TokenRefreshInfo(
        val zuid : String,
        val tokenRefreshReason : String,
        val lastTokenRefreshTime : Long)
