/*
 * Holds one composable lambda, created once with the object, that draws a small close icon for the
 * listening sheet.
 */
package com.adventnet.webmon.android.ui.composables.zia

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.adventnet.webmon.android.R

/** Close icon shown on the Zia listening sheet. */
internal object ComposableSingletonsZiaListeningSheet {
    /**
     * Fixed at 18 dp and tinted onSurface from the current MaterialTheme; its description is read
     * from the Close string resource at composition time.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = stringResource(R.string.Close),
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
}
