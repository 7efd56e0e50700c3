/*
 * Click handler as a no-argument function object. In demo mode it only raises the shared
 * assign-denied flag. Otherwise it navigates to the technician-assignment route, built from the
 * problem's id, start time and technician id.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.ProblemDetail

internal class AssignTechnician(
    private val instances: InstanceClass,
    private val showAssignDenied: MutableState<Boolean>,
    private val mainNavController: NavHostController,
    private val problem: ProblemDetail
) : () -> Unit {

    override fun invoke() {
        val isDemoMode = instances.zPreferenceUtils.isDemoMode()
        // Returning here means demo mode never navigates; the caller reads the flag to show the
        // denial.
        if (isDemoMode) {
            showAssignDenied.value = true
            return
        }

        // An empty technician id is sent as the literal "null"
        val technicianIdOrEmpty = problem.technicianId.ifEmpty { "null" }

        // The route segments are joined with "/", so the order must match the destination's route
        // pattern.
        mainNavController.navigate(
            "problemAssignTechnicianComposable/" + problem.problemId
                    + "/" + problem.startTime
                    + "/" + technicianIdOrEmpty
        )
    }
}
