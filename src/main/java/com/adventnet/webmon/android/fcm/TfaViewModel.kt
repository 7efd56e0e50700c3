/*
 * Holds screen state for two server calls made through a per-view-model InstanceClass. tfaPopUp
 * requests the pop-up data and reports problems only through Toasts. fetchUserRoleFromServer reads
 * the user's role and reports progress through dataMigrationUserRoleState: LOADING, then SUCCESS
 * with a role tag or FAILURE with a message. Both check connectivity first, do network and
 * preference work on Dispatchers.IO, and switch to Main for Toasts. The role call runs under
 * TfaViewModelExceptionHandler, so a failure its local try does not catch ends up as text on
 * errorMessage; progressDialogState is only sent false, on failure paths.
 */
package com.adventnet.webmon.android.fcm

import android.os.Build
import android.widget.Toast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.composables.eventBasedOnPlan
import com.adventnet.webmon.android.ui.composables.userPlanSet
import com.adventnet.webmon.android.ui.navigation.getErrorMessage
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.LoadingState
import com.adventnet.webmon.android.util.UrlUtils
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.isConnected

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

import org.json.JSONObject

class TfaViewModel : ViewModel() {

    /**
     * The application object is the context for connectivity checks, Toasts, string lookups and
     * widget updates.
     */
    val context = ApplicationClass.instance
    /**
     * Each view model builds its own InstanceClass, and all remote calls and preference writes
     * below go through it.
     */
    val instance = InstanceClass(ApplicationClass.instance.applicationContext)
    private val zPreferenceUtils: ZPreferenceUtils = instance.zPreferenceUtils
    private val urlUtils: UrlUtils = instance.urlUtils

    /**
     * Starts as START. fetchUserRoleFromServer moves it to LOADING, then to SUCCESS carrying
     * "isMSPorBUAccount" or "isAdminAccount", or to FAILURE carrying a message.
     */
    val dataMigrationUserRoleState = MutableStateFlow<LoadingState>(LoadingState.START())
    val progressDialogState = MutableSharedFlow<Boolean>()
    val errorMessage = MutableSharedFlow<String?>()

    private val tfaDialogFlow = MutableStateFlow(false)
    /**
     * Passed only to the launch in fetchUserRoleFromServer; it is keyed by
     * CoroutineExceptionHandler's key so the coroutine machinery finds it in the context.
     */
    private val coroutineExceptionHandler = TfaViewModelExceptionHandler(CoroutineExceptionHandler, this)

    fun tfaPopUp() {
        viewModelScope.launch {
            // When offline, no request is made and only the no-connection Toast is shown; that
            // branch already runs on viewModelScope's main dispatcher.
            if (context.isConnected()) {
                withContext(Dispatchers.IO) {
                    try {
                        val response = instance.remoteDataSource.getResponseString(instance.urlUtils.popUpTfaRequest())
                        // A failed or empty reply is read as a JSON error body with a "message"
                        // field; if no error body exists, the parse throws and the catch below
                        // shows a generic error.
                        if (!response.isSuccessful || response.body().isNullOrEmpty()) {
                            val responseBodyObject = JSONObject(response.errorBody()?.string().toString())
                            // Toasts are switched back to Main because this block runs on the IO
                            // dispatcher.
                            withContext(Dispatchers.Main) {
                                Toast.makeText(context, responseBodyObject.getString("message"), Toast.LENGTH_LONG).show()
                            }
                        } else {
                            // getString throws for a missing sessionId, requestTime or reason,
                            // which lands in the catch and shows the generic Toast; type and
                            // duration fall back to empty strings when absent.
                            val dataObject = JSONObject(response.body().toString()).getJSONObject("data")
                            val sessionID = dataObject.getString(Constants.sessionId)
                            val requestTime = dataObject.getString(Constants.requestTime)
                            val reason = dataObject.getString("reason")
                            val type = dataObject.optString("type")
                            val duration = dataObject.optString("duration")
                        }
                    } catch (e: Exception) {
                        e.message
                        withContext(Dispatchers.Main) {
                            Toast.makeText(context, R.string.s247_common_error_occurred, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            } else {
                Toast.makeText(context, R.string.s247_common_no_internet_connection, Toast.LENGTH_LONG).show()
            }
        }
    }

    fun fetchUserRoleFromServer(isFromAddUSer: Boolean, onSuccess: () -> Unit) {
        var sharedFlow = ""
        // A failure thrown outside the try below, such as by getResponseString on the request
        // line, reaches coroutineExceptionHandler and is emitted on errorMessage rather than as
        // FAILURE.
        viewModelScope.launch(coroutineExceptionHandler) {
            if (context.isConnected()) {
                withContext(Dispatchers.IO) {
                    dataMigrationUserRoleState.emit(LoadingState.LOADING())
                    val response = instance.remoteDataSource.getResponseString(instance.urlUtils.getUserRoleApi())
                    try {
                        if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                            val responseBody = response.body()
                            if (!responseBody.isNullOrEmpty()) {
                                // The default tone is saved first. On API 26 and later, where
                                // notification channels exist, groups and channels are created
                                // before the role is handled.
                                instance.fcmHelper.saveDefaultToneToDevice()
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    instance.fcmHelper.createGroups()
                                    instance.fcmHelper.createChannels()

                                }
                                when {
                                    // Matching is a substring test on the raw body, checked in
                                    // order. A body containing both "MSP_ADMIN" and "BU_ADMIN" is
                                    // treated as MSP, and only a body with neither goes through
                                    // userPlanSet as an admin account.
                                    responseBody.contains("MSP_ADMIN") -> {
                                        sharedFlow = "isMSPorBUAccount"
                                        instance.zPreferenceUtils.setMSPUser(true)
                                        instance.zPreferenceUtils.setBUUser(false)
                                        onSuccess()
                                    }

                                    responseBody.contains("BU_ADMIN") -> {
                                        sharedFlow = "isMSPorBUAccount"
                                        instance.zPreferenceUtils.setBUUser(true)
                                        instance.zPreferenceUtils.setMSPUser(false)
                                        onSuccess()
                                    }

                                    else -> {
                                        userPlanSet(responseBody, instance)
                                        sharedFlow = "isAdminAccount"
                                        instance.zPreferenceUtils.setBUUser(false)
                                        instance.zPreferenceUtils.setMSPUser(false)
                                        // onSuccess runs before the mobile settings fetch below
                                        // completes, so the caller is notified first. The awaited
                                        // fetch still finishes before plan events and widget
                                        // updates.
                                        onSuccess()
                                        val deferred =
                                            async {
                                                instance.zGeneralUtils.fetchMobileSettingsData(
                                                    instance.remoteDataSource,
                                                    instance.urlUtils,
                                                    instance.zPreferenceUtils
                                                )
                                            }
                                        deferred.await()
                                    }
                                }
                                // Plan events fire only when a multi-account ZUID is stored;
                                // eventBasedOnPlan gets both the current and the existing plan ID
                                // for that ZUID.
                                val currentZUID = instance.zPreferenceUtils.getZuidForMultiAccount()
                                if (currentZUID != null) {
                                    val currentPlanID =
                                        instance.zPreferenceUtils.getPlanId(currentZUID)
                                    val existingPlanID =
                                        instance.zPreferenceUtils.getExistingPlanID(currentZUID)
                                    eventBasedOnPlan(currentPlanID, existingPlanID)
                                }
                                // Notification registration happens only when the call comes from
                                // the add-user flow.
                                if (isFromAddUSer) {
                                    instance.fcmHelper.registerNotification()
                                }

                                // Each widget is refreshed only if its flag was saved as true; a
                                // missing flag reads as false.
                                if (instance.zPreferenceUtils.readValueFromPreferences(
                                        "alarm_widget_on",
                                        false
                                    )
                                ) instance.zGeneralUtils.updateAlarmsWidget(context)
                                if (instance.zPreferenceUtils.readValueFromPreferences(
                                        "count_widget_on",
                                        false
                                    )
                                ) instance.zGeneralUtils.updateCounterWidget(context)
                                if (instance.zPreferenceUtils.readValueFromPreferences(
                                        "status_widget_on",
                                        false
                                    )
                                ) instance.zGeneralUtils.updateStatusWidget(context)
                            }
                            // SUCCESS is emitted after all preference and widget work, so
                            // collectors see the final role flags.
                            dataMigrationUserRoleState.emit(LoadingState.SUCCESS(sharedFlow))
                        } else {
                            // onSuccess is also called on a failed or empty reply, so the caller
                            // continues either way. The message comes from the error body through
                            // getErrorMessage, with the generic string used when that yields null.
                            onSuccess()
                            progressDialogState.emit(false)
                            val errorResponse = response.errorBody()?.string()
                            val errorMsg = getErrorMessage(errorResponse)
                                ?: context.getString(R.string.s247_common_error_occurred)
                            dataMigrationUserRoleState.emit(LoadingState.FAILURE(errorMsg))
                        }
                    } catch (e: Exception) {
                        // Exceptions here are printed, the progress dialog is hidden and FAILURE
                        // is emitted with the generic message.
                        println(e.localizedMessage)
                        progressDialogState.emit(false)
                        dataMigrationUserRoleState.emit(
                            LoadingState.FAILURE(context.getString(R.string.s247_common_error_occurred))
                        )
                    }
                }
            }
        }
    }

}
