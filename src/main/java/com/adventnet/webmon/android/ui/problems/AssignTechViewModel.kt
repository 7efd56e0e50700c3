/*
 * assignTechnician publishes LOADING, calls ProblemsRepository.assignTechnician, then publishes
 * SUCCESS holding a one-element list with the assigned zuid, or FAILURE with the repository's
 * message. resetAssignState returns the flow to START, so a screen that reacts to SUCCESS or
 * FAILURE can clear that outcome before the next assignment.
 */
package com.adventnet.webmon.android.ui.problems

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.problems.ProblemsRepository
import com.adventnet.webmon.android.data.problems.ProblemsResult
import com.adventnet.webmon.android.util.ResponseState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Assigns a technician to a problem (route
 * problemAssignTechnicianComposable/{problemId}/{startTime}/{technicianId}) through
 * ProblemsRepository; problemTechAssign holds the outcome.
 */
class AssignTechViewModel(application: Application) : AndroidViewModel(application) {

    private val instance = InstanceClass(application.applicationContext)
    val repository = ProblemsRepository(instance.remoteDataSource, instance.urlUtils, application.applicationContext)

    private val _problemTechAssign = MutableStateFlow<ResponseState>(ResponseState.START())
    val problemTechAssign: StateFlow<ResponseState> = _problemTechAssign.asStateFlow()

    /**
     * Each call launches its own coroutine into the same flow, so with two calls pending,
     * whichever finishes last sets the final state.
     */
    fun assignTechnician(problemId: Int, startTime: Long, zuid: String) {
        viewModelScope.launch {
            _problemTechAssign.emit(ResponseState.LOADING())
            // The Int id and Long start time go to the repository as decimal strings; for example,
            // problemId 42 and startTime 5000 are sent as "42" and "5000".
            when (val result = repository.assignTechnician(problemId.toString(), startTime.toString(), zuid)) {
                is ProblemsResult.Success -> _problemTechAssign.emit(ResponseState.SUCCESS(listOf(zuid)))
                is ProblemsResult.Failure -> _problemTechAssign.emit(ResponseState.FAILURE(result.message))
            }
        }
    }

    fun resetAssignState() {
        _problemTechAssign.value = ResponseState.START()
    }
}
