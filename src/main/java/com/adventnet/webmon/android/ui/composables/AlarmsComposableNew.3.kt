package com.adventnet.webmon.android.ui.composables

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
@Composable
fun AnomalyComposable(
    mainNavController: NavHostController,
    bottomBarNavHostController: NavHostController,
    navigationViewModel: NavigationViewModel,
    anomalyListResponseState: State<*>,
    bottomSheetState: SheetState,
    anomalyFilterList: State<*>,
    networkStatus: ConnectivityObserver.Status,
    isRefreshing: State<Boolean>,
    diagnosticInfoListComposable: (() -> Unit)? = null
) {

    val coroutineScope = rememberCoroutineScope()

    // Shared by the top bar and the content so both see the same loading flag.
    val isLoading = remember { mutableStateOf(false) }

    val editTextState = remember { mutableStateOf("") }

    val pullRefreshState = rememberPullRefreshState(
        isRefreshing.value,
        onRefresh = { navigationViewModel.fetchAnomalyDataFromServer((navigationViewModel.anomalyTimeFilterState.value as String)) }
    )
    val context = LocalContext.current

    // Requires this composable to be hosted directly in an Activity context.
    val activity = context as Activity
    val focusManager: FocusManager = LocalFocusManager.current

    // Keyed on sheet visibility, so focus is cleared each time the sheet opens or closes.
    LaunchedEffect(bottomSheetState.isVisible) {
        focusManager.clearFocus()
    }

    val keyboardController = LocalSoftwareKeyboardController.current

    // Hides the keyboard while the content is scrolled.
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                keyboardController?.hide()
                // Returning Offset.Zero consumes none of the scroll, so the list still scrolls
                // normally.
                return Offset.Zero
            }
        }
    }

    BackHandler {
        // Back closes an open bottom sheet first and only navigates once the sheet is hidden.
        if (bottomSheetState.isVisible) {
            coroutineScope.launch {
                bottomSheetState.hide()
            }
        } else {
            // popBackStack returns false when the bottom-bar graph has nothing left to pop, so the
            // task is sent to the background instead of the activity being finished.
            val removeTask = !bottomBarNavHostController.popBackStack()
            if (removeTask) activity.moveTaskToBack(true)
        }
    }

    val instanceClass = InstanceClass(ApplicationClass.instance.applicationContext)

    Scaffold(
        topBar = { anomalyComposableLambda8(instanceClass, diagnosticInfoListComposable, navigationViewModel, coroutineScope, bottomSheetState, anomalyListResponseState, isLoading) },
        content = { paddingValues ->
            anomalyComposableLambda9(instanceClass, nestedScrollConnection, pullRefreshState,  isLoading, navigationViewModel, coroutineScope, bottomSheetState, context, anomalyFilterList, networkStatus, anomalyListResponseState, editTextState, isRefreshing, mainNavController, paddingValues)
        }
    )
}
