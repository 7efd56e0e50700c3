/*
 * Lets the user choose the chat model kept by ZiaChatViewModel. The model list and the current
 * selection are both collected from view-model flows, so the capsule and the menu redraw when
 * either changes. Whether the menu is open is local, remembered state. Picking a model calls
 * selectModel, and the capsule shows the new choice only once the selectedModel flow emits it.
 */
package com.adventnet.webmon.android.ui.composables.zia

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.theme.ZiaGradients
import com.adventnet.webmon.android.ui.theme.zohoPuvi
import com.adventnet.webmon.android.ui.zia.ZiaChatViewModel

/**
 * Capsule showing the selected model; a tap hides the keyboard and opens the list of the view
 * model's models, and picking one selects it.
 */
@Composable
fun ZiaModelPicker(
    viewModel: ZiaChatViewModel,
    onHide: () -> Unit,
) {
    val models by viewModel.models.collectAsState()
    val selectedModel by viewModel.selectedModel.collectAsState()
    // Remembered, so the open state survives recomposition but resets when the picker leaves
    // composition.
    val expanded = remember { mutableStateOf(false) }
    Box {
        // A null selection shows the no-models text even when the list is not empty.
        Text(
            text = selectedModel?.name ?: stringResource(R.string.s247_zia_no_models_available),
            modifier = Modifier
                .border(1.dp, ZiaGradients.inputBorder, RoundedCornerShape(50))
                .clickable(enabled = models.isNotEmpty()) {
                    // The tap is disabled while the model list is empty. onHide runs before the
                    // menu opens, so the keyboard goes down first.
                    onHide()
                    expanded.value = true
                }
                .padding(horizontal = 12.dp, vertical = 6.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 13.sp,
            fontFamily = zohoPuvi,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // Dismissing only closes the menu and leaves the selection unchanged.
        DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            // A model with a non-empty group is labelled as its name, a middle dot, then the
            // group; otherwise it shows the name alone.
            models.forEach { model ->
                DropdownMenuItem(
                    text = { Text(if (model.group.isNotEmpty()) "${model.name} · ${model.group}" else model.name, fontFamily = zohoPuvi) },
                    onClick = {
                        expanded.value = false
                        viewModel.selectModel(model)
                    }
                )
            }
        }
    }
}
