package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.NavigationEndpoints
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Header of the anomaly screen: back button, the type switcher row and the search icon.
@Composable
private fun TypeSwitcherHeader(
    instance: InstanceClass,
    onBack: (() -> Unit)?,
    model: NavigationViewModel,
    coroutineScope: CoroutineScope,
    sheetState: SheetState,
    responseState: State<ResponseState<SiteWithAnomalyLitstResponse>?>,
    searchOpen: MutableState<Boolean>
) { Row(
    Modifier
        .fillMaxWidth()
        .background(MaterialTheme.colorScheme.secondaryContainer)
        .padding(instance.zGeneralUtils.edgeToEdgeInsetsTopIfNotDemo())
        .padding(
            start = if (onBack != null) 8.dp else 18.dp,
            top = 0.dp,
            end = 0.dp,
            bottom = 0.dp
        ),
    verticalAlignment = Alignment.CenterVertically
) {
    ModuleBackButton(onBack)
    // Clickable type-switcher row with a drop-down arrow
    val switcherInteraction = remember { MutableInteractionSource() }
    // indication = null removes the press ripple from the whole title row. The interaction source
    // is remembered so recomposition reuses the same instance.
    Row(
        modifier = Modifier
            .siteTestTag("ANOMALY_SCREEN_TYPE_SWITCHER")
            .clickable(
                interactionSource = switcherInteraction,
                indication = null,
                onClick = {
                    model.navigate(NavigationEndpoints.AlarmAnomaliesSheetBottom(0))
                    coroutineScope.launch {
                        // show() is a suspend function, so it runs in the passed scope. The
                        // navigate call above runs first, synchronously, before the sheet starts
                        // to show.
                        sheetState.show()
                    }
                }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .siteTestTag("HEADER"),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Center,
            text = stringResource(R.string.s247_anomalies)
        )
        // The padding comes after the test tag, so the tagged bounds include the horizontal
        // margin.
        Icon(
            painter = painterResource(id = R.drawable.ic_downarrow),
            contentDescription = "arrow",
            tint = MaterialTheme.colorScheme.onPrimary,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .siteTestTag("SWITCH_ICON")
                .padding(horizontal = dimensionResource(R.dimen.margin_medium_), vertical = 0.dp)
        )
    }
    // fillMaxWidth takes the width left after the switcher, and Arrangement.End pushes the search
    // icon to the far right edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is hidden while search is open, so it reappears only when searchOpen is set
        // back to false.
        if (!searchOpen.value) {
            IconButton(
                modifier = Modifier.siteTestTag("ANOMALY_SCREEN_SEARCH_ICON"),
                onClick = {
                    if (responseState.value is ResponseState.SUCCESS) {
                        // Search opens only after the anomaly list has loaded successfully; taps
                        // while loading or after an error do nothing.
                        searchOpen.value = true
                    }
                },
                content = {
                    Icon(
                        painter = painterResource(id = com.adventnet.webmon.android.R.drawable.ic_search),
                        contentDescription = "Search",
                        tint = Color.White
                    )
                }
            )
        }
    }
}
}
