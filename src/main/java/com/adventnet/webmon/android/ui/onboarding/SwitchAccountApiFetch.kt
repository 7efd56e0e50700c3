/*
 * Handles a switch-account response for the onboarding view model, and only for case 0. On success
 * it reads the personal and account sections of the JSON body, stores user, role, industry, time
 * zone and plan values in preferences, and may flag a refresh. On failure it stops loading and
 * emits an error.
 */
package com.adventnet.webmon.android.ui.onboarding

import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.getErrorMessage
import com.adventnet.webmon.android.util.getIndustryString
import org.json.JSONObject
import retrofit2.Response

suspend fun switchAccountApiFetch(
    caseVal: Int,
    response: Response<String?>,
    model: OnBoardingViewModel
) {
    when (caseVal) {
        0 -> {
            // An empty or missing body counts as failure, even with a success status.
            if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                val jsonResponse = JSONObject(response.body())
                val data = jsonResponse.optJSONObject("data")
                val userInfo = data?.optJSONObject("personal_info")
                val zuid = userInfo?.optString("zuid")
                val userName = userInfo?.optString("user_name")
                val timeZoneCurrent =
                    data?.optJSONObject("account_info")?.optString("time_zone")
                // Without personal_info this becomes the text "null"; a missing role_id gives "0".
                val roleId = userInfo?.optInt("role_id").toString()

                // Must run before the role and switch flag are overwritten below, since it
                // compares against the previously stored state.
                if (model.instanceClass.zPreferenceUtils.getRoleId() != roleId
                    && !model.instanceClass.zPreferenceUtils.isMSPUser()
                    && !model.instanceClass.zPreferenceUtils.isBuUser()
                    && !model.instanceClass.zPreferenceUtils.isAddOrSwitchUser
                    && !model.instanceClass.zPreferenceUtils.isDemoMode
                ) {
                    model.onRefreshState.value = true
                }

                model.instanceClass.zPreferenceUtils.isAddOrSwitchUser = false
                model.instanceClass.zPreferenceUtils.zuid = zuid
                model.instanceClass.zPreferenceUtils.setRoleId(roleId)
                model.instanceClass.zPreferenceUtils.setUserRoleIdForMA(zuid, roleId)

                // Null when account_info or its industry key is missing, which clears the stored
                // industry.
                var industryId = data?.optJSONObject("account_info")?.let { accountInfo ->
                    if (accountInfo.has("industry")) accountInfo.optInt("industry") else null
                }

                model.instanceClass.zPreferenceUtils.industry =
                    industryId?.let { getIndustryString(it) }
                model.instanceClass.zPreferenceUtils.writeValueToPreferences(
                    "time_zone",
                    timeZoneCurrent
                )
                model.instanceClass.zPreferenceUtils.zuid = zuid
                model.instanceClass.zPreferenceUtils.setRoleId(roleId)
                model.instanceClass.zPreferenceUtils.setUserRoleIdForMA(zuid, roleId)
                model.instanceClass.zPreferenceUtils.setUserNameFromAccountsList(userName)

                // optInt returns 0 for a missing key, so planId is null only when account_info is
                // absent.
                var planId = data?.optJSONObject("account_info")?.optInt(Constants.plan_id)
                if (planId != null) model.instanceClass.zPreferenceUtils.setPlanId(zuid, planId)

                data?.optJSONObject("account_info")?.let {
                    // optString yields an empty string when plan_name is missing.
                    model.instanceClass.zPreferenceUtils.planName = it.optString("plan_name")
                }
            } else {
                // Loading is cleared only on this path within this function.
                model.isLoading.emit(false)
                val errorBody = response.errorBody()?.string()
                val errorMessage = getErrorMessage(errorBody, model.context)
                model.errorMessage.emit(errorMessage)
            }
        }
    }
}
