/*
 * fetchProblemDetail publishes LOADING and then reads the problem details URL on the IO
 * dispatcher. A non-empty successful body is parsed by ProblemsMapper.parseProblemOverview,
 * together with the repository's smart groups keyed by id. An unsuccessful or empty response
 * becomes FAILURE with the text getErrorMessage derives from the error body. Any exception,
 * including a parse failure, becomes FAILURE with its message.
 */
package com.adventnet.webmon.android.ui.problems

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.ProblemsMapper
import com.adventnet.webmon.android.data.problems.ProblemsRepository
import com.adventnet.webmon.android.data.problems.ProblemsResult
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Overview of one problem (route problemDetailsComposable/{problemId}/{startTime}/{priority}).
 * problemDetailState holds a one-element list with the ProblemOverview once loaded.
 */
class ProblemDetailViewModel(application: Application) : AndroidViewModel(application) {

    private val instance = InstanceClass(application.applicationContext)
    val repository = ProblemsRepository(instance.remoteDataSource, instance.urlUtils, application.applicationContext)

    private val _problemDetailState = MutableStateFlow<ResponseState>(ResponseState.START())
    val problemDetailState: StateFlow<ResponseState> = _problemDetailState.asStateFlow()

    fun fetchProblemDetail(problemId: Int, startTime: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            _problemDetailState.emit(ResponseState.LOADING())
            val context = getApplication<Application>().applicationContext
            try {
                val response = instance.remoteDataSource.getResponseString(
                    instance.urlUtils.getProblemDetailsUrl(problemId.toString(), startTime.toString())
                )
                // takeIf yields null for a non-2xx response, so an HTTP error and a 2xx with an
                // empty body both reach the failure branch. For a 2xx, Retrofit's errorBody() is
                // null, so getErrorMessage receives null.
                val body = response.takeIf { it.isSuccessful }?.body()
                if (body.isNullOrEmpty()) {
                    _problemDetailState.emit(ResponseState.FAILURE(getErrorMessage(response.errorBody()?.string(), context)))
                } else {
                    // Smart group names are looked up from the repository's smart groups.
                    val smartGroups = (repository.getSmartGroups(true) as? ProblemsResult.Success)?.data.orEmpty()
                    // If getSmartGroups does not return Success, the safe cast gives null and
                    // orEmpty gives an empty list. Parsing then goes ahead with an empty id map
                    // instead of failing.
                    val overview = ProblemsMapper.parseProblemOverview(body, smartGroups.associateBy { it.id })
                    _problemDetailState.emit(ResponseState.SUCCESS(listOf(overview)))
                }
            } catch (e: Exception) {
                _problemDetailState.emit(ResponseState.FAILURE(e.message))
            }
        }
    }
}
