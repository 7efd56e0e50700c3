/*
 * Starts an add-account sign-in through the IAM OAuth2 SDK and reacts to the SDK's callbacks. It
 * passes a language hint and the dark-mode setting as extra parameters. When the fetch starts, the
 * settings progress dialog is shown, and when it fails, the dialog is hidden. When the fetch
 * completes, the user is stored and alarms are deleted. Control then passes to the onboarding
 * sign-in flow, whose success or failure callbacks refresh settings and navigation state.
 */
package com.adventnet.webmon.android.ui.navigation

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.viewModelScope

import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.IAMToken
import com.zoho.accounts.zohoaccounts.IAMTokenCallback

import kotlinx.coroutines.launch

import org.json.JSONObject

suspend fun addUserAccount(
    isDarkTheme: Boolean,
    activity: AppCompatActivity,
    viewModel: SettingsViewModel,
    onBoardingViewModel: OnBoardingViewModel,
    navigationViewModel: NavigationViewModel
) {
    val extraParams = HashMap<String, String>()

    // The empty-tag check guards the substring below. Only the first two characters of the joined
    // tag list are sent, so "fr-FR,en" yields "fr".
    if (AppCompatDelegate.getApplicationLocales().toLanguageTags() != "") {
        val languageCode =
            AppCompatDelegate.getApplicationLocales().toLanguageTags().substring(0, 2)
        extraParams["service_language"] = languageCode
    }
    extraParams["darkmode"] = isDarkTheme.toString()

    IAMOAuth2SDK.getInstance(activity)
        .addNewAccount(activity, object : IAMTokenCallback() {
            override fun onTokenFetchInitiated() {
                viewModel.viewModelScope.launch(viewModel.coroutineExceptionHandler) {
                    viewModel.showProgressDialog()
                }
            }

            override fun onTokenFetchComplete(iamToken: IAMToken) {
                IAMOAuth2SDK.getInstance(activity).currentUser = IAMOAuth2SDK.getInstance(activity).currentUser
                val user = IAMOAuth2SDK.getInstance(activity).currentUser
                // Preferences are written only when the SDK reports a current user. The alarm
                // deletion and the onboarding hand-off below run either way.
                if(user != null) {
                    viewModel.instances.zPreferenceUtils.setUserData(user)
                    viewModel.instances.zPreferenceUtils.setZuidForMultiAccount(user.zuid)
                }
                viewModel.viewModelScope.launch {
                    viewModel.deleteAlarms()
                }

                // Runs after onboarding sign-in succeeds. It refreshes the role and service
                // status, forces a chatbot config fetch, and logs the multi-account event.
                val onSuccessCallback : () -> Unit = {
                    viewModel.fetchUserRoleFromServer(true)
                    viewModel.loadServiceStatus()
                    navigationViewModel.fetchChatBotConfig(true)

                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Multi_Account_Added)
                }

                val onFailedCallback : (
                   Int,JSONObject,JSONObject?,String?
                ) -> Unit = { resId, error, data, message ->
                    viewModel.viewModelScope.launch {
                        // A null message becomes an empty string. The handling is launched on the
                        // view model's scope because the callback itself is not suspending.
                        viewModel.handleTokenFetchError(message.orEmpty(),onBoardingViewModel,
                            navigationViewModel,resId,error,data)
                    }
                }

                // The named flags mark this as a sign-in coming from account switching, with data
                // clearing prevented. The outcome is reported only through the two callbacks
                // above.
                onBoardingViewModel.signInOnTokenFetchSuccess(
                    onSuccess = onSuccessCallback,
                    onFailure = onFailedCallback,
                    preventClearData = true,
                    fromSwitchAccount = true,
                    isSignInAccount = true
                )
            }

            // Only the progress dialog is hidden here; the error code is not inspected.
            override fun onTokenFetchFailed(errorObj: IAMErrorCodes) {
                viewModel.viewModelScope.launch(viewModel.coroutineExceptionHandler) {
                    viewModel.hideProgressDialog()
                }
            }
        }, extraParams)
}
