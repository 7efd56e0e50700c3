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
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag

// Search bar shown inside an animated visibility block.
@Composable
private fun AnimatedVisibilityScope.SearchBarContent(searchState: MutableState<String>, searchVisibleState: MutableState<Boolean>){
    // Remembered so the same requester survives recomposition; the text content attaches it and
    // the effect below uses it.
    val focusReq = remember { FocusRequester() }

    // The key is a constant, so focus is requested once when the bar enters composition and not
    // again on recomposition.
    LaunchedEffect(true) {
        focusReq.requestFocus()
    }

    // Search bar view
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
        // Search box start
        val borderColor = if(!isLightTheme()) colorResource(id = R.color.backgroundColorDark) else colorResource(id = R.color.searchBorder)
        // Modifier order matters here: the background and padding cover the outer area, while
        // clip, border and the 40dp height apply inside the padding, so the row is 8 + 40 + 8 =
        // 56dp tall with a rounded 40dp box.
        Row(
            Modifier
                .background(MaterialTheme.colorScheme.secondaryContainer)
                .padding(start = 16.dp, end = 16.dp,top = 8.dp, bottom = 8.dp)
                .clip(RoundedCornerShape(20.dp))
                .border(1.dp, borderColor, RoundedCornerShape(20.dp))
                .height(40.dp)
                .fillMaxWidth(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Search box text
           CompositionLocalProvider(LocalTextSelectionColors provides customTextSelectionColors()) {
                // The Row scope is passed on so the text content can size itself within this row.
                SearchTextContent(this , focusReq, searchState)
            }

            // Clear text button
            if (currentSearch(searchState).isNotEmpty()) {
                // Present only while there is text; its 1.5 weight against the close button's 1
                // makes it the wider of the two.
                Row(modifier = Modifier
                    .siteTestTag("ALARMS_SEARCH_TEXT_CLEAR")
                    .weight(1.5f)
                    .align(CenterVertically)
                    .background(MaterialTheme.colorScheme.secondaryContainer)
                    .clickable { setSearchText(searchState, "") },
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Center){
                    Icon(painter = painterResource(id = R.drawable.ic_search_close),contentDescription = "clear",
                        tint = MaterialTheme.colorScheme.onPrimary)
                }
            }

            // Close search
            val closeBgColor  = if(!isLightTheme())  colorResource(id = R.color.backgroundColorDark) else colorResource(id = R.color.monitor_list_count_bg)
            Row(
                modifier = Modifier
                    .siteTestTag("ALARMS_SEARCH_CLOSE")
                    .clip(RoundedCornerShape(topEnd = 4.dp, bottomEnd = 4.dp))
                    .weight(1f)
                    .height(40.dp)
                    .align(CenterVertically)
                    .background(closeBgColor)
                    .clickable {
                        // Closing also clears the text, so the next time the bar opens it starts
                        // empty.
                        setSearchVisible(searchVisibleState, false)
                        setSearchText(searchState, "")
                    },
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Center
            ) {
                Icon(painter = painterResource(id = R.drawable.ic_uparrow), contentDescription = "close search",  modifier = Modifier.align(CenterVertically),
                    tint = MaterialTheme.colorScheme.onPrimary)
            }
        }
    }
}
