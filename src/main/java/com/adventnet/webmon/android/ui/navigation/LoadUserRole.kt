/*
 * Fetches the user's role text, classifies the account as MSP, BU or admin, and stores the
 * matching flags. It then sets up notifications and refreshes enabled widgets, reporting progress
 * through multiAccountState. LOADING is always emitted first. Every failure path emits false on
 * progressDialogState and then FAILURE. The caller reads the chosen label from the shared account
 * reference.
 */
package com.adventnet.webmon.android.ui.navigation

import android.os.Build

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.composables.userPlanSet
import com.adventnet.webmon.android.util.LoadingState

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * account is written in place, so the caller sees the label after this returns. isFromAddUser
 * decides whether notification registration is repeated.
 */
suspend fun loadUserRole(
    scope: CoroutineScope,
    viewModel: SettingsViewModel,
    account: Ref.ObjectRef<String>,
    isFromAddUser : Boolean
) {
    viewModel.multiAccountState.emit(LoadingState.LOADING())
    try {
        val token = viewModel.instances.remoteDataSource.getResponseString(
            viewModel.instances.urlUtils.getUserRoleApi()
        )
        val userPlan = token.body()
        // A non-success response and a null or empty body both go to the failure branch.
        if (token.isSuccessful && !userPlan.isNullOrEmpty()) {
            viewModel.instances.fcmHelper.saveDefaultToneToDevice()
            // Notification groups and channels exist only from Android 8.0 (API 26), so older
            // devices skip them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                viewModel.instances.fcmHelper.createGroups()
                viewModel.instances.fcmHelper.createChannels()
            }
            // MSP_ADMIN is tested first, so a body containing both "MSP_ADMIN" and "BU_ADMIN"
            // counts as MSP. The MSP and BU flags are never both true.
            if (userPlan.contains("MSP_ADMIN")) {
                account.element = "isMSPorBUAccount"
                viewModel.instances.zPreferenceUtils.setMSPUser(true)
                viewModel.instances.zPreferenceUtils.setBUUser(false)
            } else if (userPlan.contains("BU_ADMIN")) {
                account.element = "isMSPorBUAccount"
                viewModel.instances.zPreferenceUtils.setBUUser(true)
                viewModel.instances.zPreferenceUtils.setMSPUser(false)
            } else {
                // Only non-MSP, non-BU accounts get the plan applied and mobile settings fetched.
                userPlanSet(userPlan, viewModel.instances)
                account.element = "isAdminAccount"
                viewModel.instances.zPreferenceUtils.setBUUser(false)
                viewModel.instances.zPreferenceUtils.setMSPUser(false)
                val fetchInfo = scope.async {
                    viewModel.instances.zGeneralUtils.fetchMobileSettingsData(
                        viewModel.instances.remoteDataSource,
                        viewModel.instances.urlUtils,
                        viewModel.instances.zPreferenceUtils,
                    )
                }
                // Awaiting right after async keeps the order: settings are loaded before widgets
                // update and before SUCCESS is emitted.
                fetchInfo.await()
            }
            val zuid = viewModel.instances.zPreferenceUtils.zuidForMultiAccount
            if(isFromAddUser) {
                viewModel.instances.fcmHelper.registerNotification(flag = true)
            }

            // Each widget refreshes only if its preference flag is true, and a missing key counts
            // as off.
            if(viewModel.instances.zPreferenceUtils.readValueFromPreferences("alarm_widget_on",false)){
                viewModel.instances.zGeneralUtils.updateAlarmsWidget(viewModel.context)
            }
            if(viewModel.instances.zPreferenceUtils.readValueFromPreferences("count_widget_on",false)){
                viewModel.instances.zGeneralUtils.updateCounterWidget(viewModel.context)
            }
            if(viewModel.instances.zPreferenceUtils.readValueFromPreferences("status_widget_on",false)){
                viewModel.instances.zGeneralUtils.updateStatusWidget(viewModel.context)
            }
        } else {
            viewModel.progressDialogState.emit(false)
            // getErrorMessage is called even when there is no error body. The generic string is
            // used only if it returns null.
            val error = token.errorBody()?.string().let { getErrorMessage(it) }
                ?: viewModel.context.getString(R.string.s247_common_error_occurred)
            viewModel.multiAccountState.emit(LoadingState.FAILURE(error))
            // Returning here skips the SUCCESS emit at the end of the try.
            return
        }
        viewModel.multiAccountState.emit(LoadingState.SUCCESS(account.element))
    } catch (e: Exception) {
        // Any exception thrown in the try ends as FAILURE, carrying its localized message or, when
        // that is null, the generic text.
        viewModel.progressDialogState.emit(false)
        val error = e.localizedMessage
            ?: viewModel.context.getString(R.string.s247_common_error_occurred)
        viewModel.multiAccountState.emit(LoadingState.FAILURE(error))
    }
}
