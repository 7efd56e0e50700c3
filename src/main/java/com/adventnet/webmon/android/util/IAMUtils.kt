/*
 * Sets up the OAuth sign-in SDK through a lazily created singleton. initializeIamSdk reads the
 * stored server pointer and uses it to pick a client ID and an accounts URL. It then passes those
 * to the SDK's init, together with the fixed scope list and the redirect URL from resources.
 */
package com.adventnet.webmon.android.util

import android.content.Context
import com.adventnet.webmon.android.R
import com.zoho.accounts.zohoaccounts.IAMConfig
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK

class IAMUtils(private val zPreferenceUtils: ZPreferenceUtils) {
    /**
     * Assigned only inside initializeIamSdk, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var server_name_pointer: String
    /**
     * Comma-separated scope list, passed unchanged to the SDK's init.
     */
    private var scopes = "Site24x7.Account.ALL,Site24x7.Admin.ALL,Site24x7.Reports.ALL,Site24x7.Operations.ALL,Site24x7.Internal.ALL,Site24x7.Msp.ALL,Site24x7.Bu.ALL,zohocontacts.userphoto.READ,ZohoChat.Webhooks.CREATE,ZohoChat.Chatlets.ALL,ZohoCliq.Users.READ,Site24x7.integration.ALL,ZohoCliq.Organisation.ALL,ZohoCliq.Chats.READ"

    companion object {
        private var instance: IAMUtils? = null
        /**
         * The first call creates the instance from that call's context. Later calls return the
         * same object, whatever context they pass.
         */
        fun getInstance(context: Context): IAMUtils {
            if (instance == null) {
                instance = IAMUtils(ZPreferenceUtils.getInstance(context))
            }
            return instance!!
        }
    }

    fun initializeIamSdk(context: Context) {
        try {
            // When no pointer is stored, the default URL is used, so this value is never the
            // stored-nothing case.
            server_name_pointer = zPreferenceUtils.readValueFromPreferences("serverNamePtr", "https://www.talrazo.com")!!
            // A host ending in any of the three local suffixes, for example one ending
            // ".localzoho.com", selects the local client ID and accounts URL. Every other host
            // gets the default pair. Both values come from string resources used as format
            // templates.
            val (CLIENT_ID, iam_server_url_string) = if (server_name_pointer.endsWith(".localsite24x7.com") || server_name_pointer.endsWith(".localzoho.com") || server_name_pointer.endsWith(".localmanageengine.com")) {
                context.resources.getString(R.string.c_id).format("YOUR_LOCAL_CLIENT_ID") to context.resources.getString(R.string.iam_server_url).format("https://accounts.localzoho.com")
            } else {
                context.resources.getString(R.string.c_id).format("YOUR_CLIENT_ID") to context.resources.getString(R.string.iam_server_url).format("https://accounts.zoho.com")
            }
            IAMOAuth2SDK.getInstance(context).init(
                CLIENT_ID,
                context.resources.getString(R.string.s247_site24x7),
                iam_server_url_string,
                context.resources.getString(R.string.redir_url),
                scopes,
                false
            )
            IAMConfig.Builder.getBuilder().setChromeTabColor(R.color.appTheme)
        } catch (e: Exception) {
            e.message
        }
    }
}
