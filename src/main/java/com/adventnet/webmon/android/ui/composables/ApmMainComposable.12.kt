@file:OptIn(ExperimentalMaterial3Api::class)

package com.adventnet.webmon.android.ui.composables

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.apm.APMViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

@Composable
private fun RowScope.TransactionsTabSearchField(
    mApmViewModel: APMViewModel,
    isApplicationLive: State<Boolean>,
    monitorResponse: State<Boolean>,
    monitorMessage: State<String>,
    monitorId: String,
    displayName: String,
    context: Context,
    searchQuery: MutableState<String>
) {
    val data = transactionsTabSearchText(searchQuery)

    // The displayed text comes from transactionsTabSearchText, and edits go through
    // transactionsTabSearchChanged instead of being written here. maxLines = 1 and
    // ImeAction.Search make the keyboard's search key fire onSearch, which also receives this
    // KeyboardActionScope.
    BasicTextField(
        value = data,
        onValueChange = { transactionsTabSearchChanged(searchQuery,it) },
        cursorBrush = SolidColor(colorResource(R.color.navigation_green)),
        textStyle = TextStyle.Default.copy(color = MaterialTheme.colorScheme.onPrimary, fontSize = 15.sp),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(
            onSearch = { transactionsTabSearchAction(mApmViewModel,isApplicationLive,monitorResponse,monitorMessage,monitorId,displayName,context,searchQuery,this) }
        ),
        maxLines = 1,
        modifier = Modifier
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .weight(7f)
            .padding(start = 18.dp)
            .align(Alignment.CenterVertically),
        decorationBox = { transactionsTabSearchDecoration(this,searchQuery,it) }
    )
}

/**
 * Writing to the MutableState makes every composable that reads searchQuery recompose with the new
 * value.
 */
private fun databasesTabSetSearch(searchQuery: MutableState<String>,data:String) {
    searchQuery.value = data
}

private fun exceptionsTabSetSearch(searchQuery: MutableState<String>,data:String) {
    searchQuery.value = data
}

private fun tracesTabSetSearch(searchQuery: MutableState<String>,data:String) {
    searchQuery.value = data
}

private fun transactionsTabSetSearch(searchQuery: MutableState<String>,data:String) {
    searchQuery.value = data
}

private fun LazyListScope.databasesTabItems(
    databaseList:List<Any>,
    navController: NavHostController,
    monitorId: String,
    appType: String,
    mApmViewModel:APMViewModel,
    isApplicationLive: State<Boolean>
) {
    // With key = null, rows are identified by position, so state tied to a row follows its index,
    // not its data. An empty list produces no rows.
    items(count = databaseList.size, key = null,
        itemContent = databasesTabItemContent(databaseList,navController,monitorId, appType, mApmViewModel, isApplicationLive)
    )
}

private fun LazyListScope.errorsTabItems(
    errorList:List<Any>,
    errorLevelId:Ref.IntRef,
    navController: NavHostController,
    monitorId: String,
    appType: String,
    mApmViewModel:APMViewModel,
    isApplicationLive: State<Boolean>
) {
    // The same IntRef instance is handed to every row's content, so all rows read and write one
    // shared mutable value.
    items(count = errorList.size, key = null,
        itemContent = errorsTabItemContent(errorList,errorLevelId,navController,monitorId, appType, mApmViewModel, isApplicationLive)
    )
}

private fun LazyListScope.exceptionsTabItems(
    exceptionList:List<Any>,
    errorLevelId:Ref.IntRef,
    navController: NavHostController,
    monitorId: String,
    appType: String,
    mApmViewModel:APMViewModel,
    isApplicationLive: State<Boolean>
) {
// This follows the same position-keyed pattern as the other tab lists.
items(count = exceptionList.size, key = null,
    itemContent = exceptionsTabItemContent(exceptionList,errorLevelId,navController,monitorId, appType, mApmViewModel, isApplicationLive)
)
}

private fun LazyListScope.tracesTabItems(
    tracesList:List<Any>,
    navController: NavHostController,
    monitorId: String,
    appType: String,
    mApmViewModel:APMViewModel,
    isApplicationLive: State<Boolean>
) {
    items(count = tracesList.size, key = null,
        itemContent = tracesTabItemContent(tracesList,navController,monitorId, appType, mApmViewModel, isApplicationLive)
    )
}

private fun LazyListScope.transactionsTabItems(
    transactionsList:List<Any>,
    navigationView: NavHostController,
    monitorId: String,
    appType: String,
    mApmViewModel:APMViewModel,
    monitorsListState: State<Boolean>,
    isApplicationLive: State<Boolean>
) {
    items(count = transactionsList.size,
        key = null,
        itemContent = transactionsTabItemContent(transactionsList,navigationView,monitorId, appType, mApmViewModel, monitorsListState, isApplicationLive)
    )
}

@Composable
private fun ApmScreenSnackBar(
    snackBarHostState: SnackbarHostState
) {
    BottomBarAwareSnackbarHost(snackBarHostState)
}

@Composable
private fun ApmScreenTopBar(
    padding: PaddingValues,
    layoutDirection: LayoutDirection,
    contextLocal:Activity,
    mNavigationViewModel: NavigationViewModel,
    context:Context,
    navigationView: NavHostController,
    showBackNav: Boolean,
    mApmViewModel:APMViewModel,
    enableOptions: Boolean,
    searchQuery: MutableState<String>,
    pagerState: PagerState,
    scope: CoroutineScope,
    bottomSheet: SheetState,
    refreshTime: String,
    displayName: Ref.ObjectRef<String>,
    responseAvailable: State<Boolean>
){
    TopAppBar(
        title = { ApmScreenTitle(contextLocal) },
        navigationIcon = { ApmScreenBackButton(mNavigationViewModel,navigationView,showBackNav,context) },
        actions = { ApmScreenActions(mApmViewModel,enableOptions,searchQuery,pagerState, scope, bottomSheet, refreshTime, displayName,responseAvailable, context, this) },
        windowInsets = WindowInsets(
            left = padding.calculateStartPadding(layoutDirection),
            top = padding.calculateTopPadding(),
            right = padding.calculateEndPadding(layoutDirection),
            bottom = 0.dp,
        ),
        colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.secondaryContainer)
    )
}

@Composable
private fun ApmScreenTitle(
    contextLocal:Activity
) {
    val monitorName = stringResource(R.string.s247_apm_monitors)
    Text(monitorName,
        fontWeight = FontWeight.ExtraBold,
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 20.sp,
        modifier = Modifier.clickable(
            onClick = remember(contextLocal) { { Toast.makeText(contextLocal, "e.message", Toast.LENGTH_LONG).show() } }
        ))
}

@Composable
private fun ApmScreenBackButton(
    mNavigationViewModel: NavigationViewModel,
    navigationView: NavHostController,
    showBackNav: Boolean,
    context:Context
) {
    // The click lambda is rebuilt only when one of these four inputs changes, so recomposition
    // alone does not allocate a new handler.
    IconButton(
        onClick = remember(mNavigationViewModel, navigationView, showBackNav, context) {
            {
                // This flag is set before either branch, so it is set even when the task is moved
                // to the background instead of navigating.
                mNavigationViewModel.setFromMonitorDetails(true)
                // With a previous entry, the task goes to the background only when showBackNav is
                // true; otherwise one screen is popped. With no previous entry there is nothing to
                // pop, so the task always goes to the background.
                if (navigationView.previousBackStackEntry != null) {
                    if(showBackNav) {
                        (context as Activity).moveTaskToBack(true)
                    } else {
                        navigationView.popBackStack()
                    }
                } else {
                    (context as Activity).moveTaskToBack(true)
                }
            }
        }
    ) {
        Icon(Icons.Filled.ArrowBack,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onPrimary
        )
    }
}
