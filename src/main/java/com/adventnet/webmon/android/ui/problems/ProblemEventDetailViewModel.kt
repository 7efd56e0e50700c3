/*
 * fetchEventDetail publishes LOADING, reads the problem's events URL on the IO dispatcher, parses
 * every event with ProblemsMapper.parseEvents and keeps those whose eventId equals the requested
 * one. A non-2xx or empty body gives FAILURE, and so does an exception while reading or parsing. A
 * body whose events hold no match also gives FAILURE, with the message getErrorMessage returns for
 * a null error body.
 */
package com.adventnet.webmon.android.ui.problems

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.ProblemsMapper
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * One correlated event of a problem (route
 * problemEventDetailComposable/{problemId}/{startTime}/{eventId}/{eventName}): the problem's events
 * filtered to the given id.
 */
class ProblemEventDetailViewModel(application: Application) : AndroidViewModel(application) {

    private val instance = InstanceClass(application.applicationContext)

    private val _problemEventDetailState = MutableStateFlow<ResponseState>(ResponseState.START())
    val problemEventDetailState: StateFlow<ResponseState> = _problemEventDetailState.asStateFlow()

    fun fetchEventDetail(problemId: Int, startTime: Long, eventId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            _problemEventDetailState.emit(ResponseState.LOADING())
            try {
                val response = instance.remoteDataSource.getResponseString(
                    instance.urlUtils.getProblemEventsUrl(problemId.toString(), startTime.toString())
                )
                // takeIf drops non-2xx responses, so an HTTP error and an empty 2xx body share the
                // failure branch below.
                val body = response.takeIf { it.isSuccessful }?.body()
                if (body.isNullOrEmpty()) {
                    _problemEventDetailState.emit(
                        ResponseState.FAILURE(getErrorMessage(response.errorBody()?.string(), getApplication<Application>()))
                    )
                } else {
                    val events = ProblemsMapper.parseEvents(body)
                    // Every event with that id is kept, so duplicate ids all reach SUCCESS. The
                    // match is exact string equality.
                    val matched = events.filter { it.eventId == eventId }
                    if (matched.isEmpty()) {
                        _problemEventDetailState.emit(ResponseState.FAILURE(getErrorMessage(null, getApplication<Application>())))
                    } else {
                        _problemEventDetailState.emit(ResponseState.SUCCESS(matched))
                    }
                }
            } catch (e: Exception) {
                _problemEventDetailState.emit(ResponseState.FAILURE(e.message))
            }
        }
    }
}
