package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.apm.APMViewModel
import kotlinx.coroutines.CoroutineScope

// Scrollable tab row shown by the APM screen's animated visibility block.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AnimatedVisibilityScope.APMScreenTabRow(
    state: PagerState,
    model: APMViewModel,
    scope: CoroutineScope
) {
    val modifier = Modifier
        .background(MaterialTheme.colorScheme.secondaryContainer)
    // Reading currentPage here makes the row recompose whenever the pager's current page changes,
    // so the selected tab always follows the pager rather than separate state.
    val currentPage = state.currentPage
    // Empty indicator and divider lambdas mean the row draws neither, and zero edge padding keeps
    // the first tab flush with the row's start.
    PrimaryScrollableTabRow(
        selectedTabIndex = currentPage,
        modifier = modifier,
        edgePadding = 0.dp,
        indicator = {},
        divider = {},
        tabs = {
            APMScreenTabs(model, state, scope)
        }
    )
}

/**
 * resId must be a string resource id; stringResource throws for an id that does not resolve.
 */
@Composable
fun ApdexRowHeaderContent(resId: Int) {
    Text(
        text = stringResource(id = resId),
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 0.dp),
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 20.sp,
    )
}

/**
 * The 26.dp bottom padding is the gap between the header text and the divider drawn right after
 * it.
 */
@Composable
fun BottomSheetSortingHeader(textValue: String) {
    Text(
        text = textValue,
        modifier = Modifier
            .padding(start = 30.dp, top = 0.dp, end = 30.dp, bottom = 26.dp),
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 20.sp,
        fontWeight = FontWeight.ExtraBold
    )
    BottomSheetDivider()
}

// Search field inside the databases tab's search row.
@Composable
private fun RowScope.DatabasesSearchField(
    model: APMViewModel,
    key: String,
    subKey: String,
    bottomSheetIndex: State<*>,
    bottomSheetState: State<*>,
    context: Context,
    mySearchState: MutableState<String>
) {
    // Both the field's value and its edits go through mySearchState, so whoever owns that state
    // controls what the field shows.
    val searchValue = mySearchState.value
    // Typing only updates mySearchState; a search runs only when the keyboard's Search action
    // fires. The handler gets the state holder itself, not a copy of the text.
    BasicTextField(
        value = searchValue,
        onValueChange = { mySearchState.value = it },
        modifier = Modifier
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .weight(7f)
            .padding(start = 18.dp)
            .align(Alignment.CenterVertically),
        textStyle = TextStyle.Default.copy(
            color = MaterialTheme
                .colorScheme
                .onPrimary,
            fontSize = 15.sp
        ),
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Search
        ),
        keyboardActions = KeyboardActions(
            onSearch = {
                onDatabasesSearch(
                    model,
                    key,
                    subKey,
                    bottomSheetIndex,
                    bottomSheetState,
                    context,
                    mySearchState
                )
            }
        ),
        maxLines = 1,
        cursorBrush = SolidColor(value = colorResource(id = R.color.navigation_green)),
        decorationBox = { innerTextField ->
            DatabasesSearchDecoration(
                mySearchState,
                innerTextField
            )
        }
    )
}

// Search field inside the exceptions tab's search row.
@Composable
private fun RowScope.ExceptionsSearchField(
    model: APMViewModel,
    key: String,
    subKey: String,
    bottomSheetIndex: State<*>,
    context: Context,
    mySearchState: MutableState<String>
) {
    // weight(7f) shares the row's width with any other weighted children, and maxLines = 1 keeps
    // the query on one line.
    val searchValue = mySearchState.value
    // Same field as the databases one, except that the handler receives no bottomSheetState.
    BasicTextField(
        value = searchValue,
        onValueChange = { mySearchState.value = it },
        modifier = Modifier
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .weight(7f)
            .padding(start = 18.dp)
            .align(Alignment.CenterVertically),
        textStyle = TextStyle.Default.copy(
            color = MaterialTheme
                .colorScheme
                .onPrimary,
            fontSize = 15.sp
        ),
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Search
        ),
        keyboardActions = KeyboardActions(
            onSearch = {
                onExceptionsSearch(
                    model,
                    key,
                    subKey,
                    bottomSheetIndex,
                    context,
                    mySearchState
                )
            }
        ),
        maxLines = 1,
        cursorBrush = SolidColor(value = colorResource(id = R.color.navigation_green)),
        decorationBox = { innerTextField ->
            ExceptionsSearchDecoration(
                mySearchState,
                innerTextField
            )
        }
    )
}
