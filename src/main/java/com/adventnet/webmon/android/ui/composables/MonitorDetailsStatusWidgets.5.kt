package com.adventnet.webmon.android.ui.composables

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.ConfigurationError
import com.adventnet.webmon.android.data.model.LocationStatus
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag

// Shows the error message card, the error description card and, when the monitor
// reports locations, one card per location.
@Composable
fun ConfigurationErrorWidgetComposable(data: ConfigurationError, detailViewModel: MonitorDetailViewModel){
    // One shape is used for both the card and its border, so the outline follows the rounded
    // corners.
    val shape = RoundedCornerShape(5.dp)
    val colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surface)
    // The outline is drawn only in light theme. Dark theme keeps the same 1dp border but makes it
    // transparent, so cards are the same size in both themes.
    val border = if (isLightTheme()) colorResource(id = R.color.black).copy(
        alpha = 0.1f
    ) else Color.Transparent
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = siteTestTag(
            modifier = Modifier
                .padding(20.dp)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            "MONITOR_DETAILS_CONFIGURATION_ERROR_WIDGET"
        )
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth(1f)
                .border(1.dp,border,shape),
            shape = shape,
            colors = colors,
        ) {
            ConfigurationErrorMessageComposable(model = detailViewModel)
        }
        SpaceBetweenWidgets()

        Card(
            modifier = Modifier
                .border(1.dp,border,shape),
            shape = shape,
            colors = colors,
        ) {
            ConfigurationErrorDescriptionWidget(data,detailViewModel)
        }
        SpaceBetweenWidgets()
        // The locations heading and cards appear only when locationStatus is non-null. An empty
        // list still shows the heading, with no cards under it.
        data.locationStatus?.let {
            Text(
                text = stringResource(id = R.string.s247_monitor_detail_locations),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 20.sp,
                fontFamily = getHeaderFont(),
                textAlign = TextAlign.Start,
            )
            SpaceBetweenWidgets()
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.fillMaxSize()
            ) {
                it.forEach { locationStatus ->
                    val locationError = remember {
                        mutableStateOf(false)
                    }
                    Card(
                        modifier = Modifier
                            .border(1.dp,border,shape),
                        shape = shape,
                        colors = colors,
                    ) {
                        ErrorLocationStatusWidget(locationStatus,locationError)
                    }

                    SpaceBetweenWidgets()
                }
            }

        }

    }
}

@Composable
private fun ColumnScope.ConfigurationErrorMessageComposable(model: MonitorDetailViewModel){
    // fillMaxWidth makes the centred text span the whole card. animateContentSize animates the
    // height when the error message changes length.
    Text(
        text = model.checkErrorMessage(),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontSize = 14.sp,
        fontFamily = getHeaderFont(),
        overflow = TextOverflow.Visible,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .padding(10.dp)
            .fillMaxWidth()
            .animateContentSize()
            .align(Alignment.Start)
    )
}
