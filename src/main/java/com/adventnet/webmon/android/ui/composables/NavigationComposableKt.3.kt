@file:JvmName("NavigationComposableKt")

package com.adventnet.webmon.android.ui.composables

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag

// Search bar row of the navigation composable, shown while the outages search is open,
// with its clear and close actions.
@Composable
private fun AnimatedVisibilityScope.SearchBarContent(
    textState: State<TextFieldValue>,
    navigationViewModel: NavigationViewModel,
    searchString: State<String?>
) {
    // Remembered so that the requester focused by the effect stays the same instance as the one
    // attached to the text field across recompositions.
    val focusRequester = remember { FocusRequester() }
    // The constant key makes this run once, when the search bar enters composition, not on every
    // recomposition. Focus goes to the field as soon as the search opens. By the time the effect
    // runs, the focusRequester modifier below is already attached.
    LaunchedEffect(true) {
        focusRequester.requestFocus()
    }

    // Modifier order matters here. The background is painted before the padding, so it fills the
    // padded area. The border and the 40dp height apply inside the padding. The row is 10 + 40 +
    // 20 = 70dp tall, with the rounded border only around the inner 40dp strip.
    Row(
        modifier = Modifier
            .siteTestTag("OUTAGES_SEARCH_TEXT")
            .background(
                color = MaterialTheme.colorScheme.secondaryContainer
            )
            .padding(
                start = 20.dp,
                top = 10.dp,
                bottom = 20.dp,
                end = 20.dp
            )
            .border(
                width = 1.dp,
                color = if (!isLightTheme()) {
                    colorResource(R.color.backgroundColorDark)
                } else {
                    colorResource(id = R.color.searchBorder)
                },
                shape = RoundedCornerShape(20.dp)
            )
            .height(40.dp)
            .fillMaxWidth(1f),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        CompositionLocalProvider(LocalTextSelectionColors provides customTextSelectionColors()) {
            OutlinedTextField(
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .weight(weight = if (searchString.value == "sla") 1f else 1f)
                    .focusable(true),
                value = textState.value,
                onValueChange = {
                    navigationViewModel.outagesSearchString.value = it
                    navigationViewModel.isOutagesPdfClicked.value = false
                },
                shape = RoundedCornerShape(10.dp),
                maxLines = 1,
                placeholder = {
                    Text(
                        text = "Type to search",
                        color = MaterialTheme.colorScheme.secondaryContainer,
                        style = TextStyle(
                            fontWeight = FontWeight.Light,
                            fontSize = 18.sp
                        )
                    )
                },
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = MaterialTheme.colorScheme.secondaryContainer,
                    focusedContainerColor = if (isSystemInDarkTheme()) {
                        colorResource(R.color.backgroundColorDark)
                    } else {
                        MaterialTheme.colorScheme.primary
                    },
                    unfocusedContainerColor = if (isSystemInDarkTheme()) {
                        colorResource(R.color.backgroundColorDark)
                    } else {
                        MaterialTheme.colorScheme.primary
                    },
                    selectionColors = customTextSelectionColors(),
                    unfocusedTextColor = MaterialTheme.colorScheme.secondaryContainer,
                    focusedBorderColor = Color.Transparent,
                    unfocusedBorderColor = Color.Transparent,
                    cursorColor = MaterialTheme.colorScheme.secondaryContainer,
                ),
                interactionSource = MutableInteractionSource(),
                keyboardActions = KeyboardActions(),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                singleLine = true,
            )
        }
        // The clear button is only composed while there is text. With it present, the weights are
        // 1 (field), 1.5 (clear) and 1 (close), so the field's share drops from 1/2 to 1/3.5 of
        // the row.
        if (textState.value.text.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .weight(1.5f)
                    .align(Alignment.CenterVertically)
                    .background(color = MaterialTheme.colorScheme.secondaryContainer)
                    .clickable {
                        // This only empties the query and leaves the search open. Once the text is
                        // empty, the condition above removes this button on the next
                        // recomposition.
                        navigationViewModel.outagesSearchString.value = TextFieldValue()
                    },
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Center
            )
            {
                Icon(
                    painter = painterResource(id = R.drawable.ic_search_close),
                    contentDescription = "clear"
                )
            }
        }
        Row(
            modifier = Modifier
                .clip(
                    shape = RoundedCornerShape(
                        topEnd = 20.dp,
                        bottomEnd = 20.dp
                    )
                )
                .weight(1f)
                .height(40.dp)
                .width(40.dp)
                .align(Alignment.CenterVertically)
                .background(
                    color = if (!isLightTheme()) {
                        colorResource(R.color.backgroundColorDark)
                    } else {
                        colorResource(id = R.color.monitor_list_count_bg)
                    }
                ).siteTestTag(if (searchString.value == "sla") "SLA_SEARCH_CLOSE" else "OUTAGES_SEARCH_ICON")
                .clickable {
                    // Closing hides the search bar, empties the query and resets the PDF-clicked
                    // flag. Reopening the search therefore starts from an empty field.
                    navigationViewModel.isOutagesSearchOpen.value = false
                    navigationViewModel.outagesSearchString.value = TextFieldValue()
                    navigationViewModel.isOutagesPdfClicked.value = false
                },
            horizontalArrangement = Arrangement.Center
        ) {

            Icon(
                painter = painterResource(id = R.drawable.ic_uparrow),
                contentDescription = "close search",
                modifier = Modifier
                    .align(Alignment.CenterVertically),
                tint = MaterialTheme.colorScheme.onPrimary
            )

        }
    }
}
