package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

// Search fields and lazy list item builders used by the alarms and anomaly screens.

@Composable
private fun RowScope.AlarmsSearchField(
    focusRequester: FocusRequester,
    searchQuery: MutableState<String>,
) {
    // Padding comes before background, so the 18dp start gap stays unpainted and only the text
    // area gets the container colour. Weight 7 sizes the field against its siblings in the same
    // Row. Each keystroke is written straight into the caller's searchQuery, so filtering follows
    // that state rather than this field.
    BasicTextField(
        value = searchQuery.value,
        onValueChange = { searchQuery.value = it },
        modifier = Modifier
            .siteTestTag("ALARMS_SEARCH_TEXT")
            .focusRequester(focusRequester)
            .weight(7f)
            .padding(start = 18.dp)
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .align(Alignment.CenterVertically),
        textStyle = TextStyle.Default.copy(
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 15.sp,
            textAlign = TextAlign.Start
        ),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Search
        ),
        maxLines = 1,
        cursorBrush = SolidColor(colorResource(R.color.navigation_green)),
        decorationBox = { innerTextField -> innerTextField() }
    )
}

/**
 * The caller's FocusRequester lets it focus this field, for example when the search bar opens.
 */
@Composable
private fun RowScope.AnomalySearchField(
    focusRequester: FocusRequester,
    searchQuery: MutableState<String>,
) {
    // Unlike the alarms field, this one uses the Done IME action and leaves text alignment at the
    // style default. The separate test tag lets UI tests target each screen's field.
    BasicTextField(
        value = searchQuery.value,
        onValueChange = { searchQuery.value = it },
        modifier = Modifier
            .siteTestTag("ANOMALY_SCREEN_SEARCH_TEXT")
            .focusRequester(focusRequester)
            .weight(7f)
            .padding(start = 18.dp)
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .align(Alignment.CenterVertically),
        textStyle = TextStyle.Default.copy(
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 15.sp
        ),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done
        ),
        maxLines = 1,
        cursorBrush = SolidColor(colorResource(R.color.navigation_green)),
        decorationBox = { innerTextField -> innerTextField() }
    )
}

/**
 * No key is given to itemsIndexed, so rows are identified by position. Reordering or filtering the
 * list shifts their remembered state to whatever item lands at that index. loaderState reaches
 * each row as isRefreshing.
 */
private fun LazyListScope.alarmsRowItems(

    listSize:List<Any>,
    alarmList: MutableState<List<Alarms>>,
    loaderState: MutableState<Boolean>,
) = itemsIndexed(listSize) { index, item ->
    alarmsRowItemContent(
        index = index,
        item = item,
        alarmList = alarmList,
        isRefreshing = loaderState
    )
}

/**
 * The whole list is passed along with each item's index, so every row's content can see all
 * entries, not just its own.
 */
private fun LazyListScope.alarmsColumnItems(
    listSize:List<Any>,
    context: InstanceClass,
    lookingForData: Boolean,
    count: State<Int?>,
    instanceListSize: State<Int?>,
    navController: NavHostController,
    navigationViewModel: NavigationViewModel,
    selectedAlarmsInstance: Ref.ObjectRef<InstanceClass?>,
    isAgentType: MutableState<Boolean>,
    currentContext: Context,
    alarmState: String,
    alarmType: String,
    showNetwork: ConnectivityObserver.Status,
    clearedSuccess: MutableState<Boolean>,
    clearingInProgress: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    sheetState: SheetState,
    hasClearAlarmsPermission: MutableState<Boolean>,
) = itemsIndexed(listSize) { index, item ->
    alarmsColumnItemContent(
        index,
        item,
        listSize,
        context = context,
        showNetwork = showNetwork,
        lookingForData = lookingForData,
        instanceSize = instanceListSize,
        count = count,
        alarmState = alarmState,
        alarmType = alarmType,
        navController = navController,
        selectedAlarmsInstance = selectedAlarmsInstance,
        isAgentType = isAgentType,
        currentContext = currentContext,
        clearedSuccess = clearedSuccess,
        clearingInProgress = clearingInProgress,
        coroutineScope = coroutineScope,
        sheetState = sheetState,
        hasClearAlarmsPermission = hasClearAlarmsPermission,
        navigationViewModel = navigationViewModel
    )
}

/**
 * The parameter named context is a NavigationViewModel and is handed on as navigationViewModel.
 */
private fun LazyListScope.anomalyColumnItems(
    listSize:List<Any>,
    context: NavigationViewModel,
    anomalyHomeNav: NavHostController
) = itemsIndexed(listSize) { index, item ->
    anomalyColumnItemContent(
        index,
        item,
        listSize,
        navigationViewModel = context,
        navController = anomalyHomeNav
    )
}
