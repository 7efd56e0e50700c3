package com.adventnet.webmon.android.navigation

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.adventnet.webmon.android.ui.composables.EngineerToolComposable
import com.adventnet.webmon.android.ui.webview.WebViewModel

@Composable
fun NavGraph(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // Remembered so the back stack survives recomposition.
    val controller = rememberNavController()
    NavHost(
        navController = controller,
        startDestination = NavRoutes.WEBMON_ANDROID_HOME_SCREEN,
        modifier = modifier
    ) {
        composable(NavRoutes.WEBMON_ANDROID_HOME_SCREEN) {
            // Without an earlier screen to return to, back sends the app to the background.
            BackHandler {
                // The cast needs this composable to be hosted directly in an Activity.
                // moveTaskToBack(true) keeps the Activity alive rather than finishing it.
                if (controller.previousBackStackEntry != null) controller.popBackStack()
                else (context as Activity).moveTaskToBack(true)
            }

            // Inside NavHost this model is scoped to the destination's back stack entry, so it is
            // cleared when that entry is popped.
            val viewModel: WebViewModel = hiltViewModel()
            BackHandler {
                controller.popBackStack()
            }
            EngineerToolComposable(controller,viewModel)
        }
    }
}
