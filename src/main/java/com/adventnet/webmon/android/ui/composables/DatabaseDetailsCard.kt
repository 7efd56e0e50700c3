/*
 * Shows one database's figures as a full-size padded column, with a header naming the database
 * followed by four labelled metric rows separated by 10dp spacers, drawn on a background that
 * depends on the theme.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.apm.APMViewModel
import com.adventnet.webmon.android.util.isLightTheme

// Card content listing the metrics of one database.
@Composable
internal fun ColumnScope.DatabaseDetailsCard(database: APMViewModel.Database) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer
                else MaterialTheme.colorScheme.background
            )
            .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HeaderTab(database.name)
        Spacer(Modifier.size(10.dp))

        ApdexRowContent(0, R.string.s247_monitor_average_resopnse_time, "${database.avgRespTime} ms")
        Spacer(Modifier.size(10.dp))

        // Count is passed through as it stands, with no unit added, unlike the other three rows.
        ApdexRowContent(0, R.string.s247_common_count, database.count)
        Spacer(Modifier.size(10.dp))

        // The value gets a spaced percent suffix, so an error of 2.5 shows as "2.5 %".
        ApdexRowContent(0, R.string.s247_apm_errors, "${database.error} %")
        Spacer(Modifier.size(10.dp))

        // No spacer follows this last row, so the 16dp bottom padding alone closes the card.
        ApdexRowContent(0, R.string.s247_monitor_detail_response_time, "${database.respTime} ms")
    }
}
