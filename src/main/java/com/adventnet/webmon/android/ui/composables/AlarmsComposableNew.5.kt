package com.adventnet.webmon.android.ui.composables

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag

// Search bar of the anomaly screen: its text field row, clear button and close button.
@Composable
private fun AnimatedVisibilityScope.AnomalyComposablelambda930(searchText: MutableState<String>, isShowSearchBar: MutableState<Boolean>) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Remembered so the same requester given to the field below survives recomposition.
        val focusFirst = remember { FocusRequester() }
        // Focus the search field as soon as the bar is shown
        LaunchedEffect(true) {
            // The constant key makes this run once each time the bar enters composition, not on
            // every recomposition.
            focusFirst.requestFocus()
        }
        // Order matters: the background covers the 8 and 16 dp padding, while clip and border
        // apply only to the 40 dp inner box, so the bar is 56 dp tall in all.
        Row(
            modifier = Modifier.background(MaterialTheme.colorScheme.secondaryContainer).padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp).clip(RoundedCornerShape(20.dp)).border(1.dp, if (!isLightTheme()) colorResource(R.color.backgroundColorDark) else colorResource(R.color.searchBorder), RoundedCornerShape(20.dp)).height(40.dp).fillMaxWidth(fraction = 1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            var defaultColor: TextSelectionColors = customTextSelectionColors()
            // The custom selection colors reach only the field call inside this block, not the two
            // buttons.
            CompositionLocalProvider(LocalTextSelectionColors provides defaultColor) {
                AnomalyComposablelambda930020(this@Row, focusFirst, searchText)
            }
            // The clear button is composed only while the text is non-empty, so an empty field
            // shows just the close button.
            if(AnomalyComposablelambda91(searchText).length > 0){
                // Weight 1.5 against the close button's 1 gives the clear button the wider share
                // of the space left in the row.
                Row(
                    modifier = siteTestTag(Modifier, "ANOMALY_SCREEN_SEARCH_TEXT_CLEAR").weight(1.5f).align(Alignment.CenterVertically).background(MaterialTheme.colorScheme.secondaryContainer).clickable(onClick = {
                        AnomalyComposablelambda92(searchText, "")
                    }),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_search_close),
                        contentDescription = "clear",
                        tint = MaterialTheme.colorScheme.onPrimary,
                    )
                }
            }
            // One click passes false for the bar and an empty string for the text, in that order.
            Row(
                modifier = siteTestTag(Modifier, "ANOMALY_SCREEN_SEARCH_CLOSE").clip(RoundedCornerShape(topEnd = 4.dp, bottomEnd = 4.dp)).weight(1f).height(40.dp).align(Alignment.CenterVertically).background(if(!isLightTheme()) colorResource(R.color.backgroundColorDark) else colorResource(R.color.monitor_list_count_bg)).clickable(onClick = {
                    AnomalyComposablelambda2(isShowSearchBar, false)
                    AnomalyComposablelambda92(searchText, "")
                }),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_uparrow),
                    contentDescription = "close search",
                    modifier = Modifier.align(Alignment.CenterVertically),
                )
            }
        }
    }
}
