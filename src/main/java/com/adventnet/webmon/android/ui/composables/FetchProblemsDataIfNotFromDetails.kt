/*
 * Unless the view model is flagged as coming from problem details, fetches problems and then their
 * filter metadata.
 */
package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.ui.problems.ProblemsListViewModel

internal suspend fun fetchProblemsDataIfNotFromDetails(problemsListViewModel: ProblemsListViewModel) {
    if (!problemsListViewModel.isFromProblemsDetails) {
        problemsListViewModel.fetchProblemsDataFromServer()
        problemsListViewModel.fetchProblemsFilterMeta()
    }
}
