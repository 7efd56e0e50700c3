/*
 * Click action that stores the tapped technician's zuid as the pending selection; it assigns
 * nothing itself.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState
import com.adventnet.webmon.android.ui.alarms.AssignTechnician

class TechnicianSelectAction(private val technician: AssignTechnician, private val tempSelectedTechnician: MutableState<String>): () -> Unit {
    override fun invoke() {
        // Overwrites any earlier pick; assignTechnicianWithSelection later sends this value to the
        // view model.
        tempSelectedTechnician.value = technician.zuid
    }
}
