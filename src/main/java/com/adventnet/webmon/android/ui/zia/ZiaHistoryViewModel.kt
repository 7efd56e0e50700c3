/*
 * Loads Zia sessions of two kinds, user and autonomous, through concurrent repository calls. It
 * publishes them as read-only state flows, along with a derived list of open approval requests and
 * the spinner flags. loadSessions is the only entry point, and it will not start while its
 * previous job is still active. A failed call leaves the earlier list of that kind in place.
 */
package com.adventnet.webmon.android.ui.zia

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.ZiaSession
import com.adventnet.webmon.android.data.zia.ZiaPendingApprovals
import com.adventnet.webmon.android.data.zia.ZiaRepository
import com.adventnet.webmon.android.data.zia.ZiaResult
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ZiaHistoryViewModel : ViewModel() {

    private val context: Context = ApplicationClass.getInstance().applicationContext
    private val instance = InstanceClass(context)
    private val repo = ZiaRepository(
        instance.remoteDataSource, instance.urlUtils, context)

    private val _userSessions = MutableStateFlow<List<ZiaSession>>(emptyList())
    val userSessions: StateFlow<List<ZiaSession>> = _userSessions

    private val _autonomousSessions = MutableStateFlow<List<ZiaSession>>(emptyList())
    val autonomousSessions: StateFlow<List<ZiaSession>> = _autonomousSessions

    private val _approvalSessions = MutableStateFlow<List<ZiaSession>>(emptyList())
    val approvalSessions: StateFlow<List<ZiaSession>> = _approvalSessions

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing

    /**
     * Clears both spinner flags if the load coroutine throws, since the reset at its end is then
     * skipped; hasLoaded stays unchanged.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, _ ->
        _isLoading.value = false
        _isRefreshing.value = false
    }

    private var loadJob: Job? = null
    /**
     * Set only when a load runs to its end, so quiet loads still show the full-screen spinner
     * until the first full completion.
     */
    private var hasLoaded = false

    fun loadSessions(isPullToRefresh: Boolean = false, quiet: Boolean = false) {
        // Skip if a load is already running.
        val running = loadJob
        // A pull-to-refresh request that arrives mid-load clears its own spinner and returns
        // without starting a second load.
        if (running != null && running.isActive) {
            if (isPullToRefresh) {
                // The running load keeps its own spinner; stop the pull-to-refresh one.
                _isRefreshing.value = false
            }
            return
        }
        loadJob = viewModelScope.launch(coroutineExceptionHandler) {
            // Pull-to-refresh wins over quiet. Otherwise, a quiet load with hasLoaded false shows
            // isLoading, and a quiet load with hasLoaded true shows no spinner.
            if (isPullToRefresh) {
                _isRefreshing.value = true
            } else if (!quiet || !hasLoaded) {
                // Quiet loads skip the full-screen spinner once data has been loaded.
                _isLoading.value = true
            }

            // Load both endpoints in parallel
            val userDeferred = async { repo.getSessions(false) }
            val autonomousDeferred = async { repo.getSessions(true) }

            val userResult = userDeferred.await()
            if (userResult is ZiaResult.Success) {
                // Tags each returned session with its source before publishing, so the two kinds
                // remain distinguishable after the lists are merged below.
                userResult.data.forEach { it.autonomous = false }
                _userSessions.value = userResult.data
            }

            val autonomousResult = autonomousDeferred.await()
            if (autonomousResult is ZiaResult.Success) {
                autonomousResult.data.forEach { it.autonomous = true }
                _autonomousSessions.value = autonomousResult.data
            }

            // Build approval sessions
            val allSessions = _userSessions.value + _autonomousSessions.value
            _approvalSessions.value = ZiaPendingApprovals.openRequests(allSessions)
            ZiaPendingApprovals.update(_approvalSessions.value)
            hasLoaded = true

            _isLoading.value = false
            _isRefreshing.value = false
        }
    }
}
