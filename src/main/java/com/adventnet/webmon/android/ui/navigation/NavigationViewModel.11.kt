package com.adventnet.webmon.android.ui.navigation

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.problems.ProblemsRepository
import com.adventnet.webmon.android.data.problems.ProblemsResult
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.isConnected
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class NavigationViewModel(
    val context: Context
): ViewModel() {

    val instance = InstanceClass(context)
    private val problemsRepository = ProblemsRepository(context)


    /**
     * No replay is set, so an emit while nothing collects is dropped and later collectors never
     * see it.
     */
    val progressDialogState = MutableSharedFlow<Boolean>()
    var assignTechnicianResponseState =
        MutableStateFlow<ResponseState<List<String>>>(ResponseState.INITIAL())
    val assignTechnicianSnackBar = MutableSharedFlow<String>()





    /**
     * Failures in the launched coroutines are only printed, so the flows keep whatever value they
     * last emitted.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, ex ->
        ex.printStackTrace()
    }


    fun fetchTechnicianList() {
        // When offline, nothing is launched and no state is emitted.
        if (isConnected(instance.context)) {
            viewModelScope.launch(coroutineExceptionHandler) {
                withContext(Dispatchers.IO) {
                    loadTechnicianList()
                }
            }
        }
    }


    // For Monitor Assign Technician
    suspend fun assignTechnician(monID:String,zuid:String,isOperatorAccount:Boolean=false,onSuccess:()->Unit){
        viewModelScope.launch(coroutineExceptionHandler) {
            progressDialogState.emit(true)
            assignTechnicianResponseState.emit(ResponseState.LOADING())
            if (isConnected(context)){
                withContext(Dispatchers.IO){
                    assignTechnicianInBackground(monID,zuid,this@NavigationViewModel,isOperatorAccount,onSuccess)
                }
            }
        }
    }

    // For Assign Technician In Problem
    fun assignProblemTechnician(problemId:String,startTime:String,zuid:String,fromPage:String,onSuccess:()->Unit){
        viewModelScope.launch(coroutineExceptionHandler) {
            progressDialogState.emit(true)
            assignTechnicianResponseState.emit(ResponseState.LOADING())
            when(val response = problemsRepository.assignTechnician(problemId, startTime,zuid)){

                is ProblemsResult.Success -> {

                    // An empty zuid means the technician was cleared, so both the analytics event
                    // and the message switch on it.
                    val isEmptyZUID = zuid.isEmpty()

                    AppticsEventDetails.sendEventToApptics(
                        if(isEmptyZUID)AppticsEventDetails.Problem_Technician_Unassigned
                        else AppticsEventDetails.Problem_Technician_Assigned,
                        hashMapOf("FromPage" to fromPage)
                    )
                    // This runs before the dialog is hidden and before SUCCESS and the snackbar
                    // are emitted.
                    onSuccess()
                    progressDialogState.emit(false)

                    val message = instance.context.getString(if (isEmptyZUID) R.string.s247_alarm_technician_cleared else R.string.s247_alarms_assigned)

                    // The same text goes to the state flow and the snackbar flow.
                    assignTechnicianResponseState.emit(ResponseState.SUCCESS(listOf(message)))
                    assignTechnicianSnackBar.emit(message)


                }
                is ProblemsResult.Failure -> {

                    progressDialogState.emit(false)

                    // Falls back to a generic string when the repository gives no message, so
                    // FAILURE and the snackbar always carry text.
                    val errorMessage = response.message?:instance.context.getString(R.string.s247_common_error_occurred)

                    assignTechnicianResponseState.emit(ResponseState.FAILURE(errorMessage))
                    assignTechnicianSnackBar.emit(errorMessage)


                }
            }
        }
    }


    fun fetchAlarmFilterValue() {
        viewModelScope.launch(coroutineExceptionHandler) {
            withContext(Dispatchers.IO) {
                loadAlarmFilterValue()
            }
        }
    }

    fun fetchAlarmFilterOnPremisePoller() {
        viewModelScope.launch(coroutineExceptionHandler) {
            withContext(Dispatchers.IO) {
                loadAlarmFilterOnPremisePoller()
            }
        }
    }
}
