package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.runtime.MutableState
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.getIndustryString
import com.adventnet.webmon.android.util.isConnected
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Response

// Fetches the account settings from the server and stores the parsed values in the user's preferences.
suspend fun fetchAccountSettingsDataFromServer(
    context: Context,
    ic: InstanceClass,
    model: NavigationViewModel,
    refreshState: MutableState<Boolean>
) {
    // When offline the function returns without fetching or reporting an error.
    if (isConnected(context)) {
        // This call sits outside the try, so a failure here goes to the caller.
        val response: Response<String?> = ic.remoteDataSource.getResponseString(ic.urlUtils.accountSettingsApi)
        try {
            if (response.isSuccessful) {
                // A null body returns at once, and an empty body leaves every preference
                // unchanged.
                if ((response.body() ?: return).isNotEmpty()) {
                    val json = JSONObject(response.body())
                    val data = json.optJSONObject("data")
                    val personalJSON = data?.optJSONObject("personal_info")
                    var zuid = personalJSON?.optString("zuid")
                    val accountInfo = data?.optJSONObject("account_info")
                    val timeZone = accountInfo?.optString("time_zone")
                    val userName = personalJSON?.optString("user_name")
                    // This yields "0" when role_id is absent, and the text "null" when
                    // personal_info itself is missing.
                    var roleId = personalJSON?.optInt("role_id").toString()
                    val userData = IAMOAuth2SDK.getInstance(context).currentUser
                    val roleName = personalJSON?.optString("role_name")
                    // Role 100 with a role name marks the MSP account as a custom-role user.
                    if (roleId.toIntOrNull() == 100 && roleName != null) {
                        if (ic.zPreferenceUtils.isBuUser() || ic.zPreferenceUtils.isMSPUser()) {
                            model.fetchClientData(ic.zPreferenceUtils.mspZaaid)
                            ic.zPreferenceUtils.setCustomRoleUser(ic.zPreferenceUtils.mspZaaid,true)
                            ic.zPreferenceUtils.setCustomRoleUserName(ic.zPreferenceUtils.mspZaaid,roleName)
                        }
                    }

                    // For BU or MSP users, a missing zuid falls back to the signed-in account's
                    // zuid.
                    if (zuid == null && (ic.zPreferenceUtils.isBuUser() || ic.zPreferenceUtils.isMSPUser()) && userData != null) {
                        zuid = userData.zuid
                    }
                    with(ic.zPreferenceUtils) {
                        // Only a plain user whose role changed triggers a refresh, set on the main
                        // dispatcher.
                        if (getRoleId() != roleId &&  !(isMSPUser() || isBuUser() || isAddOrSwitchUser || isDemoMode)) {
                            withContext(Dispatchers.Main) {
                                refreshState.value = true
                            }
                        }
                    }
                    // A missing personal_info gives BU and MSP users role "3".
                    if (roleId.equals("null") && (ic.zPreferenceUtils.isBuUser() || ic.zPreferenceUtils.isMSPUser())) {
                        roleId = "3"
                    }

                    ic.zPreferenceUtils.zuid = zuid
                    ic.zPreferenceUtils.roleId = roleId
                    ic.zPreferenceUtils.setUserRoleIdForMA(zuid, roleId)
                    // getJSONObject and getInt throw when the key is missing, which skips all
                    // writes below.
                    ic.zPreferenceUtils.setIndustry(data?.getJSONObject("account_info")?.getInt("industry")?.let { getIndustryString(it) })
                    ic.zPreferenceUtils.writeValueToPreferences("time_zone", timeZone)

                    ic.zPreferenceUtils.setUserNameFromAccountsList(userName)
                    ic.zPreferenceUtils.zuid = zuid
                    ic.zPreferenceUtils.roleId = roleId
                    ic.zPreferenceUtils.setUserRoleIdForMA(zuid, roleId)
                    // optInt gives 0 for a missing key, so this is null only without account_info.
                    var plan_id = data?.optJSONObject("account_info")?.optInt(
                        Constants.plan_id)
                    if (plan_id != null) {
                        ic.zPreferenceUtils.setPlanId(zuid, plan_id)
                    }
                    // Get the plan name
                    val planName = data?.optJSONObject("account_info")
                    if (planName != null) {
                        val plan_name = planName.getString("plan_name")
                        ic.zPreferenceUtils.setPlanName(plan_name)
                    }

                }
            } else
                model.errorMessage.emit(response.message().toString())
        } catch (e: Exception) {
            // Parse errors are only printed and are never sent to errorMessage.
            println(e.localizedMessage)
        }
    }
}
