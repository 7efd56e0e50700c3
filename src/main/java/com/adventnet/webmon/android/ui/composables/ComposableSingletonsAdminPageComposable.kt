package com.adventnet.webmon.android.ui.composables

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
import com.adventnet.webmon.android.util.testtag.siteTestTag

// Shared composable lambdas used by the admin page.
internal object ComposableSingletonsAdminPageComposable {

    // Title text of the admin screen.
    internal val adminTitle: @Composable () -> Unit = {

        Text(
            text = stringResource(R.string.s247_common_admin),
            modifier = Modifier
                .padding(start = 6.dp)
                .siteTestTag("ADMIN_SCREEN_TITLE"),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Companion.Center,
        )

    }
}
