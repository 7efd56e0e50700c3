package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.adventnet.webmon.android.R

/**
 * Color.Unspecified turns off
 * tinting, so the add-note drawable keeps its own colours at a fixed 24dp.
 */
object ComposableSingletonsProblemNotesScreens {

    // Back navigation icon.
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_settings_left_arrow),
            contentDescription = "back",
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    // Add-note icon, drawn with its own colours.
    internal val addNoteIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_add_note),
            contentDescription = "add note",
            modifier = Modifier.size(24.dp),
            tint = Color.Unspecified
        )
    }
}
