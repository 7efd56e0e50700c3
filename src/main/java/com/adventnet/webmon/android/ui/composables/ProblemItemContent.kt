/*
 * Renders one problem row in a lazy list. It looks up the row's environment name by the problem's
 * smart group, then passes that name, the contact URL and the auth token to the row. It wires the
 * row's click to problem-detail navigation and its assign action to the technician-assignment
 * handler.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.ProblemDetail

@Composable
private fun LazyItemScope.ProblemItemContent(
    items: List<ProblemDetail>,
    index: Int,
    contactsUrl: String,
    authToken: String,
    envByGroup: Map<String, String>,
    mainNavController: NavHostController,
    instances: InstanceClass,
    showAssignDenied: MutableState<Boolean>,
) {
    // Index must be within items, or this throws.
    val problem = items[index]
    // A smart group missing from the map gives an empty environment name.
    val envName = envByGroup[problem.smartGroupId] ?: ""


    ProblemListItemComposable(
        problem = problem,
        contactsUrl = contactsUrl,
        authToken = authToken,
        environmentName = envName,
        onClick = remember(problem, mainNavController) {
            NavigateToProblemDetail(
                problem = problem,
                mainNavController = mainNavController
            )
        },
        onAssignClick = remember(instances, mainNavController, problem) {
            AssignTechnician(
                instances = instances,
                showAssignDenied = showAssignDenied,
                mainNavController = mainNavController,
                problem = problem
            )
        }
    )
}
