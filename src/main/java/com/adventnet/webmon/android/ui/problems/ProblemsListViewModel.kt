/*
 * Holds the problems screen state: it loads the problem list and smart groups from
 * ProblemsRepository, builds per-facet counts from them, and filters the list by the user's
 * selection. Fetches publish into problemsListResponseState and problemSmartGroups, and both paths
 * then call computeProblemFilterData, which writes problemFilterData. applyProblemFilter stores a
 * ProblemFilterSelection, derives problemFilterNarrowed from the current facets and sends
 * analytics events. getFilteredProblems applies that selection to a list. Every step reads the
 * time mode from problemsFilterState, whose two literal strings choose between active-only ("Alarm
 * Filter Current") and all problems ("Alarm Filter Last24Hours").
 */
package com.adventnet.webmon.android.ui.problems

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.ProblemDetail
import com.adventnet.webmon.android.data.model.ProblemSmartGroup
import com.adventnet.webmon.android.data.problems.ProblemsRepository
import com.adventnet.webmon.android.data.problems.ProblemsResult
import com.adventnet.webmon.android.ui.composables.ProblemFilterData
import com.adventnet.webmon.android.ui.composables.ProblemFilterOption
import com.adventnet.webmon.android.ui.composables.ProblemFilterSelection
import com.adventnet.webmon.android.ui.composables.ProblemPriorityCount
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ResponseState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ProblemsListViewModel : ViewModel() {
    private val context: Context = ApplicationClass.instance.applicationContext
    private val instance = InstanceClass(context)
    val repo = ProblemsRepository(instance.remoteDataSource,instance.urlUtils,context)
    /**
     * Installed on each launched coroutine, so an uncaught exception from a repository call goes
     * to this handler instead of the default one.
     */
    private val coroutineExceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            throwable.message
        }
    var problemsListResponseState =
        MutableStateFlow<ResponseState>(ResponseState.START())
    private set
    val isProblemsRefreshing= MutableStateFlow(false)
    var isFromProblemsDetails = false
        private set
    /**
     * Holds one of the two literal mode strings, which are compared by exact equality everywhere
     * in this class.
     */
    var problemsFilterState = MutableStateFlow("Alarm Filter Current")
    private set
    var problemSmartGroups = MutableStateFlow<List<ProblemSmartGroup>>(emptyList())
        private set

    private var problemsListJob: Job? = null

    fun fetchProblemsDataFromServer(period: String = "1", isPullToRefresh: Boolean = false)
    {
        // Cancelling the previous load stops a slower, older request from overwriting the state
        // after a newer refresh or a mode switch.
        problemsListJob?.cancel()
        problemsListJob = viewModelScope.launch(coroutineExceptionHandler) {
            // Pull-to-refresh only raises the spinner flag and keeps the current list visible;
            // other loads replace the state with LOADING.
            if(isPullToRefresh) isProblemsRefreshing.emit(true) else problemsListResponseState.emit(ResponseState.LOADING())
            val isCurrent =
                problemsFilterState.value == "Alarm Filter Current"
            when (val result = repo.getProblemsList(period, isCurrent)) {
                is ProblemsResult.Success -> {
                    problemsListResponseState.emit(ResponseState.SUCCESS(result.data))
                    // This must run after the SUCCESS emit, because computeProblemFilterData reads
                    // problemsListResponseState.value and does nothing unless it is SUCCESS.
                    computeProblemFilterData()
                }
                is ProblemsResult.Failure ->
                    problemsListResponseState.emit(ResponseState.FAILURE(result.message))
            }
            // Runs after either result branch, so the spinner is lowered on failure as well as on
            // success.
            if (isProblemsRefreshing.value) isProblemsRefreshing.emit(false)
        }
    }

    fun fetchProblemsFilterMeta(period: String = "1") {
        viewModelScope.launch(coroutineExceptionHandler) {
            val isCurrent = problemsFilterState.value == "Alarm Filter Current"
            val groupsResult = repo.getSmartGroups(isCurrent)
            // On failure the previously loaded smart groups are kept.
            if (groupsResult is ProblemsResult.Success) {
                problemSmartGroups.value = groupsResult.data
            }
            // Recomputing here as well as after the list load means whichever of the two fetches
            // finishes last builds the facets from both results.
            computeProblemFilterData()
        }
    }

    val problemFilterData = MutableStateFlow(ProblemFilterData())
    val problemFilterSelection = MutableStateFlow<ProblemFilterSelection?>(null)
    val problemFilterNarrowed = MutableStateFlow(false)
    /**
     * Keyed by the problemsFilterState string; it is cleared whenever the mode changes.
     */
    private val problemFilterByContext = HashMap<String, ProblemFilterSelection>()

    fun computeProblemFilterData() {
        fun isActive(problem: ProblemDetail): Boolean = problem.problemStatus == "1"

        // Sums the counts of several status ids, and a missing id adds 0; for example
        // {"0":2,"3":1}.bucketCount("0","2","3","4") gives 3.
        fun Map<String, Int>.bucketCount(vararg values: String): Int =
            values.sumOf { value -> this[value] ?: 0 }

        val listResponse = problemsListResponseState.value
        // It stays a no-op until a successful list exists, so smart groups alone never produce
        // facets.
        if (listResponse !is ResponseState.SUCCESS) return
        // A null list becomes empty, and elements that are not ProblemDetail are dropped.
        val problems = listResponse.list.orEmpty().filterIsInstance<ProblemDetail>()
        val smartGroups = problemSmartGroups.value
        val smartGroupMap = smartGroups.associateBy { it.id }
        val activeProblems = problems.filter { isActive(it) }

        val problemsForFilters = if (problemsFilterState.value == "Alarm Filter Last24Hours") {
            problems
        } else {
            activeProblems
        }

        // Priorities "1", "2" and "3" always appear, even with zero counts. They are sorted by
        // number after a leading P/p is stripped, and non-numeric values go last; for example
        // problem priorities "p4" and "x" give 1, 2, 3, p4, x, with labels P1, P2, P3, P4, Px.
        val priorities = (listOf("1", "2", "3") + problemsForFilters.map { it.priority })
            .filter { it.isNotEmpty() }
            .distinct()
            .sortedBy { it.removePrefix("P").removePrefix("p").toIntOrNull() ?: Int.MAX_VALUE }
            .map { priority ->
                val normalizedSelected = if (priority.startsWith("P", ignoreCase = true)) {
                    priority.uppercase()
                } else {
                    "P$priority"
                }
                // A problem with no technician counts as open and one with a technician as
                // acknowledged, the same split getFilteredProblems uses.
                ProblemPriorityCount(
                    label = normalizedSelected,
                    priority = priority,
                    openCount = problemsForFilters.count { it.priority == priority && it.technicianId.isEmpty() },
                    ackCount = problemsForFilters.count { it.priority == priority && it.technicianId.isNotEmpty() }
                )
            }

        val currentCount = problemsForFilters.size

        // Environments named by smart groups are seeded at 0 so they still appear with no
        // problems. Insertion order is kept, so problem-only environments follow them.
        val environmentCounts = linkedMapOf<String, Int>()
        smartGroups.map { it.environment }
            .filter { it.isNotEmpty() }
            .distinct()
            .forEach { environment -> environmentCounts[environment] = 0 }
        problemsForFilters.forEach { problem ->
            val sg = smartGroupMap[problem.smartGroupId]
            // A known smart group's environment takes precedence over the problem's own field, and
            // getFilteredProblems resolves it the same way.
            val env = sg?.environment ?: problem.environment
            if (env.isNotEmpty()) {
                environmentCounts[env] = (environmentCounts[env] ?: 0) + 1
            }
        }
        val environmentOptions = environmentCounts.entries.map { (env, count) ->
            ProblemFilterOption(id = env, name = env, count = count)
        }

        // Only groups listed in smartGroups become options, so problems in an unknown group are
        // counted here but never shown.
        val groupCounts = problemsForFilters.groupingBy { it.smartGroupId }.eachCount()
        val smartGroupOptions = smartGroups.map { sg ->
            ProblemFilterOption(id = sg.id, name = sg.name, count = groupCounts[sg.id] ?: 0)
        }

        val statusCounts = problems.groupingBy { it.problemStatus }.eachCount()
        // Status options exist only in the last-24-hours mode. In current mode the empty list
        // makes the status checks in sendProblemFilterEvents and updateProblemFilterNarrowed treat
        // status as fully selected.
        val closedStatuses = if (problemsFilterState.value == "Alarm Filter Last24Hours") {
            listOf(
                ProblemFilterOption("1", context.getString(R.string.s247_alarms_open), statusCounts.bucketCount("1")),
                // Several status ids share the single "closed" option
                ProblemFilterOption(
                    "0,2,3,4",
                    context.getString(R.string.s247_problems_closed),
                    statusCounts.bucketCount("0", "2", "3", "4")
                ),
                ProblemFilterOption("5", context.getString(R.string.s247_problems_merged), statusCounts.bucketCount("5"))
            )
        } else {
            emptyList()
        }

        problemFilterData.value = ProblemFilterData(
            activeTotal = currentCount,
            priorityCounts = priorities,
            closedStatuses = closedStatuses,
            environments = environmentOptions,
            smartGroups = smartGroupOptions
        )
    }

    fun setProblemsTimeFilter(isCurrent: Boolean) {
        val newFilter = if (isCurrent) "Alarm Filter Current" else "Alarm Filter Last24Hours"
        // Re-selecting the active mode does nothing, so the selection and the data are kept.
        if (problemsFilterState.value == newFilter) return
        problemsFilterState.value = newFilter
        // The facets differ between modes, so the old selection is dropped and the narrowed flag
        // reset before both fetches start concurrently.
        problemFilterByContext.clear()
        problemFilterSelection.value = null
        updateProblemFilterNarrowed(null)
        fetchProblemsDataFromServer()
        fetchProblemsFilterMeta()
    }

    fun applyProblemFilter(selection: ProblemFilterSelection) {
        problemFilterByContext[problemsFilterState.value] = selection
        problemFilterSelection.value = selection
        // The narrowed flag is judged against the facets as they stand now, so it should follow a
        // computeProblemFilterData run.
        updateProblemFilterNarrowed(selection)
        sendProblemFilterEvents(selection)
    }

    private fun sendProblemFilterEvents(selection: ProblemFilterSelection) {
        val isCurrent = problemsFilterState.value == "Alarm Filter Current"
        val allPriorityLabels = problemFilterData.value.priorityCounts.map { it.priority }.toSet()
        val allClosedStatuses = problemFilterData.value.closedStatuses.map { it.id }.toSet()
        val allEnvironments = problemFilterData.value.environments.map { it.id }.toSet()
        val allSmartGroups = problemFilterData.value.smartGroups.map { it.id }.toSet()

        // A priority dimension counts as complete when the selection contains every listed
        // priority, including those with zero counts.
        val openAll = selection.openPriorities.containsAll(allPriorityLabels)
        val ackAll = selection.ackPriorities.containsAll(allPriorityLabels)
        // The status, environment and smart-group events fire only when options exist and at least
        // one of them is left out.
        val statusActive = allClosedStatuses.isNotEmpty() && !selection.closedStatuses.containsAll(allClosedStatuses)
        val envActive = allEnvironments.isNotEmpty() && !selection.environments.containsAll(allEnvironments)
        val sgActive = allSmartGroups.isNotEmpty() && !selection.smartGroups.containsAll(allSmartGroups)

        if (!openAll || !ackAll) {
            AppticsEventDetails.sendEventToApptics(
                if (isCurrent) AppticsEventDetails.Current_Problems_Priority_Filtered
                else AppticsEventDetails.Last24Hrs_Problems_Priority_Filtered
            )
        }

        if (statusActive) AppticsEventDetails.sendEventToApptics(
            if (isCurrent) AppticsEventDetails.Current_Problems_Status_Filtered
            else AppticsEventDetails.Last24Hrs_Problems_Status_Filtered
        )
        if (envActive) AppticsEventDetails.sendEventToApptics(
            if (isCurrent) AppticsEventDetails.Current_Problems_Environment_Filtered
            else AppticsEventDetails.Last24Hrs_Problems_Environment_Filtered
        )
        if (sgActive) AppticsEventDetails.sendEventToApptics(
            if (isCurrent) AppticsEventDetails.Current_Problems_SmartGroup_Filtered
            else AppticsEventDetails.Last24Hrs_Problems_SmartGroup_Filtered
        )

        // A combined "filtered" event is sent when both priority sets are incomplete and an
        // "applied" event when both are complete; a mixed selection sends neither.
        if (!openAll && !ackAll) {
            AppticsEventDetails.sendEventToApptics(
                if (isCurrent) AppticsEventDetails.Current_Problems_Filtered
                else AppticsEventDetails.Last24Hrs_Problems_Filtered
            )
        } else if (openAll && ackAll) {
            AppticsEventDetails.sendEventToApptics(
                if (isCurrent) AppticsEventDetails.Current_Problems_Applied
                else AppticsEventDetails.Last24Hrs_Problems_Applied
            )
        }
    }

    /**
     * The filter counts as narrowed when any dimension omits an available option. A null selection
     * is never narrowed, and an empty option set always counts as fully covered.
     */
    private fun updateProblemFilterNarrowed(selection: ProblemFilterSelection?) {
        if (selection == null) {
            problemFilterNarrowed.value = false
            return
        }

        val allPriorityLabels = problemFilterData.value.priorityCounts.map { it.priority }.toSet()
        val allStatusIds = problemFilterData.value.closedStatuses.map { it.id }.toSet()
        val allEnvironments = problemFilterData.value.environments.map { it.id }.toSet()
        val allSmartGroups = problemFilterData.value.smartGroups.map { it.id }.toSet()
        problemFilterNarrowed.value =
            !selection.openPriorities.containsAll(allPriorityLabels) ||
                    !selection.ackPriorities.containsAll(allPriorityLabels) ||
                    !selection.closedStatuses.containsAll(allStatusIds) ||
                    !selection.environments.containsAll(allEnvironments) ||
                    !selection.smartGroups.containsAll(allSmartGroups)
    }

    fun getFilteredProblems(all: List<ProblemDetail>): List<ProblemDetail> {
        // Uses the same mode split as computeProblemFilterData, so the list agrees with the
        // activeTotal count.
        val base = if (problemsFilterState.value == "Alarm Filter Last24Hours") all
                   else all.filter { it.problemStatus == "1" }

        // With no selection applied, the whole base list is returned.
        val filter = problemFilterSelection.value ?: return base
        val smartGroupMap = problemSmartGroups.value.associateBy { it.id }

        val filtered = base.filter { problem ->
            val statusMatch = filter.closedStatuses.isEmpty() ||
                filter.closedStatuses.any { it.split(",").contains(problem.problemStatus) }
            // Priority has no empty-set shortcut, so an empty open set excludes every unassigned
            // problem.
            val priorityMatch = if (problem.technicianId.isNotEmpty()) {
                filter.ackPriorities.contains(problem.priority)
            } else {
                filter.openPriorities.contains(problem.priority)
            }
            val sg = smartGroupMap[problem.smartGroupId]
            val environment = sg?.environment ?: problem.environment
            // Empty environment or smart-group sets mean no restriction on that dimension.
            val envMatch = filter.environments.isEmpty() ||
                filter.environments.contains(environment)
            val sgMatch = filter.smartGroups.isEmpty() ||
                filter.smartGroups.contains(problem.smartGroupId)
            statusMatch && priorityMatch && envMatch && sgMatch
        }

        return filtered
    }

}
