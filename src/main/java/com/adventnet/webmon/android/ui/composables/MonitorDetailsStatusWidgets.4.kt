package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.isLightTheme
import org.json.JSONObject

// Card content of the benchmark widget: the industry title, the response time and
// availability averages side by side, and a subtitle.
@Composable
private fun ColumnScope.BenchmarkCardContent(model: MonitorDetailViewModel, details: JSONObject) {

    // Light theme fills the card with secondaryContainer, and dark theme with the plain
    // background. The card has no horizontal padding of its own; each child adds its own 20.dp or
    // none.
    Column(
        modifier = Modifier
            .then(Modifier)
            .fillMaxSize()
            .background(if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background)
            .padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Any industry whose text contains "Global" gets the fixed global title with no industry
        // name; every other value is inserted into the formatted title.
        Text(
            text =
                if(model.zPreferenceUtils.industry.toString().contains("Global"))
                        stringResource(R.string.s247_webmonitor_industry_card_title_global)
                            else String.format(stringResource(R.string.s247_webmonitor_industry_card_title), model.zPreferenceUtils.industry),
            modifier = Modifier
                .then(Modifier)
                .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 11.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 20.sp,
            fontWeight = headerFont,
            textAlign = TextAlign.Start
        )
        Row(
            modifier = Modifier
                .then(Modifier)
                .fillMaxWidth()
                .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // With both columns weighted 0.5f, each takes half the row width, so response time and
            // availability stay the same width whatever their text length.
            Column(
                modifier = Modifier
                    .then(Modifier)
                    .weight(weight = 0.5f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // getString and getInt throw JSONException when the key is absent, so details must
                // carry "response_time", "responseTimeRank", "availability" and
                // "availabilityRank", or this card fails to compose.
                val responseTime = details.getString("response_time")
                IndustrialAverageValue("responsString",responseTime, details.getInt("responseTimeRank"))
                Text(text = stringResource(R.string.s247_common_response_time),
                    modifier = Modifier
                        .then(Modifier)
                        .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

            }
            Column(
                modifier = Modifier
                    .then(Modifier)
                    .weight(weight = 0.5f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Read in the same way as response time, but from the availability keys.
                val availability = details.getString("availability")
                IndustrialAverageValue("Availability", availability, details.getInt("availabilityRank"))
                Text(text = stringResource(R.string.s247_common_availability),
                    modifier = Modifier
                        .then(Modifier)
                        .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

            }
        }
        // The divider runs the full card width, because the card has no horizontal padding.
        HorizontalDivider(
            modifier = Modifier
                .then(Modifier)
                .padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 18.dp)
        )
        Text(text = stringResource(R.string.s247_webmonitor_industry_card_subtitle),
            modifier = Modifier
                .then(Modifier)
                .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 0.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 12.sp,
            textAlign = TextAlign.Start,
            lineHeight = 16.sp
        )
    }
}
