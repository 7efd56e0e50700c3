/*
 * Wraps a stored user row and its token rows, and gets tokens for that user through TokenHandler
 * and AccountsHandler. Access tokens sit in a per-instance cache that
 * getCachedTokenIfPresentOrGetFromDB refills from storage when it is empty or expired, and that
 * invalidateCache clears. isRestrictedUser revokes the user when login is limited to a different
 * email.
 */
package com.zoho.accounts.zohoaccounts

import android.accounts.AccountManager
import android.content.Context
import com.zoho.accounts.zohoaccounts.database.TokenTable

/**
 * Model class to represent the user, reference to the local user data and it's corresponding tokens
 */
class ZohoUser(val user: UserTable, val tokenTable: List<TokenTable>) {
    private var oauthAccessTokenCache: InternalIAMToken? = null

    /**
     * Delegates to TokenHandler, passing all three flags through unchanged; each defaults to
     * false.
     */
    fun getToken(context: Context, callback: IAMTokenCallback, forceRefresh: Boolean = false, forWMS: Boolean = false, forPhotoFetch: Boolean = false) {
        TokenHandler.getInstance(context).getToken(callback, this, forceRefresh, forWMS, forPhotoFetch)
    }


    internal fun getRefreshToken(context: Context): String? {
        var token:String? = null
        // Only SSO accounts under OneAuth read the refresh token from the system account store.
        // Every other user gets the RT token through TokenHandler.
        if(Util.isOneAuth(context) && user.isSsoAccount) {
            val accountName = AccountsHandler.getInstance(context).getAccountFromAccountManager(IAMConfig.getInstance().ssoPackageName, user.email)
            token = AccountManager.get(context).peekAuthToken(accountName, "refresh_token")
            return  token
        } else {
            token = TokenHandler.getInstance(context).getIamTokenFromUserWithToken(this, "RT").token
        }
        return token
    }



    // Check if the user is restricted to login
    fun isRestrictedUser(context: Context): Boolean {
        val restrictedEmail = IAMConfig.getInstance().restrictedEmail
        // Restriction applies only when it is turned on, an email is configured, and that email
        // differs from this user's. A null configured email never restricts.
        if (IAMConfig.getInstance().isLoginRestricted && restrictedEmail != null && restrictedEmail != user.email) {
            AccountsHandler.getInstance(context).revoke(false, userData, null)
            return true
        }
        return false
    }

    // Get the user details
    val userData: UserData
        get() = UserData(user.ZUID, user.email, user.displayName, user.isOneAuth == 1, user.location, user.currentScopes, user.baseUrl, user.signedIn == 1, user.appLockStatus)
    private fun updateNewCache(cache:InternalIAMToken?){
        oauthAccessTokenCache = cache
    }

    fun invalidateCache(){
        if (oauthAccessTokenCache!=null) {
            oauthAccessTokenCache = null
        }
    }

    fun getCachedTokenIfPresentOrGetFromDB(context: Context, forWMS: Boolean?): InternalIAMToken?{
        if(oauthAccessTokenCache!=null ){
            // forWMS is force-unwrapped, so it must be non-null whenever a token is cached. An
            // expired token is replaced with whatever TokenHandler returns for AT.
            if(oauthAccessTokenCache!!.hasExpired(forWMS!!)){
                val newToken = TokenHandler.getInstance(context).getIamTokenFromUserWithToken(this, "AT")
                updateNewCache(newToken)
            }
        }
        else{
            val newToken = TokenHandler.getInstance(context).getIamTokenFromUserWithToken(this, "AT")
            updateNewCache(newToken)
        }
        return oauthAccessTokenCache
    }
}
