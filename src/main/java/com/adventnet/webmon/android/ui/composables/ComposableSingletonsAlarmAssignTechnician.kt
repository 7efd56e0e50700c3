package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.theme.monitorFilterGreen

// Shared composable lambdas used by the assign technician screen.
internal object ComposableSingletonsAlarmAssignTechnician {

    // Screen title.
    internal val title: @Composable () -> Unit = {

        Text(
            text = stringResource(R.string.s247_alarm_assign_technician),
            color = MaterialTheme.colorScheme.onPrimary,
            fontWeight = FontWeight.Companion.SemiBold,
            textAlign = TextAlign.Companion.Center,
        )

    }

    // Content of the remove text button.
    internal val removeButtonText: @Composable RowScope.() -> Unit = {

        Text(
            text = stringResource(R.string.common_remove),
            modifier = Modifier.Companion,
            color = monitorFilterGreen,
            fontSize = 14.sp,
            fontWeight = FontWeight.Companion.Bold,
            textAlign = TextAlign.Companion.Center,
        )

    }

    // Content of the done button.
    internal val doneButtonText: @Composable RowScope.() -> Unit = {

        Text(
            text = stringResource(R.string.s247_common_done),
            modifier = Modifier.Companion.padding(vertical = 4.dp),
            color = MaterialTheme.colorScheme.secondaryContainer,
            fontSize = 16.sp,
            fontWeight = FontWeight.Companion.Bold,
        )

    }
}
