package com.adventnet.webmon.android.ui.composables

import androidx.navigation.NavHostController

import com.adventnet.webmon.android.data.model.ProblemDetail

/**
 * A class rather than a lambda, so remember can keep one handler per problem and controller.
 */
internal class NavigateToProblemDetail(
    private val problem: ProblemDetail,
    private val mainNavController: NavHostController
) : () -> Unit {

    override fun invoke() {
        // An empty priority is sent as "-" so the route segment is never empty
        val priorityOrDash = problem.priority.ifEmpty { "-" }

        // The route is built by position (id, start time, priority), so reordering it changes
        // which argument each value fills.
        mainNavController.navigate(
            "problemDetailsComposable/" + problem.problemId
                    + "/" + problem.startTime
                    + "/" + priorityOrDash
        )

    }
}
