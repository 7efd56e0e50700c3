package com.adventnet.webmon.android.ui.composables

import android.content.Context
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.sp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.notification.NotificationViewModel
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.getFilterTypeFromId
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// getAnimationDirection and NavigationComposable are declared with the rest of the navigation host.

private const val outages = "outages"
private const val more_options = "more_options"
private const val admin = "admin"
private const val report = "report"
private const val SLA = "sla"

/**
 * Hides the keyboard first, then suspends until the sheet's hide animation finishes.
 */
private fun hideSheetAndClearKeyboard(
  coroutineScope: CoroutineScope,
  sheetState: SheetState,
  keyboardController: SoftwareKeyboardController?
) {
  coroutineScope.launch {
    keyboardController?.hide()
    sheetState.hide()
  }
}

private fun reportEnterTransition(
  duration: Int,
  navigationAnimation: List<NavBackStackEntry>,
  scope: AnimatedContentTransitionScope<NavBackStackEntry>
): EnterTransition {
  val direction = getAnimationDirection(
    navigationAnimation,
    scope.initialState.destination.route.toString(),
    report
  )
  // Reselecting the current screen (report to report) skips the slide; otherwise the slide
  // direction is worked out from the previous route to report.
  return if (scope.initialState.destination.route == report) {
    EnterTransition.None
  } else {
    scope.slideIntoContainer(
      direction,
      animationSpec = tween(duration)
    )
  }
}

private fun reportExitTransition(
  duration: Int,
  navigationAnimation: List<NavBackStackEntry>,
  scope: AnimatedContentTransitionScope<NavBackStackEntry>
): ExitTransition {
  val direction = getAnimationDirection(
    navigationAnimation,
    report,
    scope.targetState.destination.route.toString()
  )
  // Leaving report for itself plays no exit slide; the direction is worked out from report to the
  // target route.
  return if (scope.targetState.destination.route == report) {
    ExitTransition.None
  } else {
    scope.slideOutOfContainer(
      direction,
      animationSpec = tween(duration)
    )
  }
}

private fun reportToggle(
  bugReportConfigurationCheck: Boolean,
  dialogType: MutableState<String>,
  coroutineScope: CoroutineScope,
  sheetState: SheetState,
  keyboardController: SoftwareKeyboardController?
) {
  // When the bug report check fails, nothing changes: the dialog type stays as it was and the
  // sheet stays closed.
  if (bugReportConfigurationCheck) {
    // The dialog type is set before the sheet opens, so the sheet shows report content from its
    // first frame.
    dialogType.value = report
    coroutineScope.launch {
      keyboardController?.hide()
      sheetState.show()
    }
  }
}

private fun onSearchChanged(
  viewModel: NavigationViewModel,
  newValue: TextFieldValue
) {
  viewModel.outagesSearchString.value = newValue
}

// Shows the search hint while the query is empty, then the text field itself.
@Composable
private fun RowScope.SearchPlaceholder(
  state: State<TextFieldValue>,
  innerTextField: @Composable () -> Unit
) {
  if (state.value.text.isEmpty()) {
    Text(
      text = stringResource(id = R.string.s247_common_search),
      modifier = Modifier
        .align(Alignment.CenterVertically),
      color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f),
      fontSize = 15.sp,
      fontWeight = FontWeight.Normal
    )
  }
  // The text field is always drawn, so the cursor still shows while the hint is visible.
  innerTextField()
}

private fun outagesSlaToggle(
  displayFilterIcon: State<String?>,
  dialogType: MutableState<String>,
  coroutineScope: CoroutineScope,
  sheetState: SheetState,
  keyboardController: SoftwareKeyboardController?
) {
  // Anything other than "outages", including null, opens the SLA sheet.
  if (displayFilterIcon.value == outages) {
    dialogType.value = outages
  } else {
    dialogType.value = SLA
  }
  coroutineScope.launch {
    keyboardController?.hide()
    sheetState.show()
  }
}

private fun outagesFilterSelect(
  displayFilterIcon: State<String?>,
  dialogType: MutableState<String>,
  selectedAccount: Ref.ObjectRef<Any?>,
  getActiveFilterId: State<String>,
  context: Context,
  coroutineScope: CoroutineScope,
  sheetState: SheetState,
  keyboardController: SoftwareKeyboardController?
) {
  // Only the outages sheet resets the selected account from the active filter id; the SLA path
  // leaves it as it was.
  if (displayFilterIcon.value == outages) {
    dialogType.value = outages
    selectedAccount.element = getFilterTypeFromId(getActiveFilterId.value, context)
  } else {
    dialogType.value = SLA
  }
  coroutineScope.launch {
    keyboardController?.hide()
    sheetState.show()
  }
}

@Composable
private fun adminPageEntry(
  sheetState: SheetState,
  coroutineScope: CoroutineScope,
  navigationViewModel: NavigationViewModel,
  bottomNavController: NavHostController,
  adminNavController: NavHostController,
  routeAction: (String) -> () -> Unit
) {
  // Back first closes an open sheet; only when no sheet is visible does it go to the bottom bar
  // items.
  BackHandler {
    if (sheetState.isVisible) {
      coroutineScope.launch {
        sheetState.hide()
      }
    } else {
      navigationViewModel.getBottomBarItems(bottomNavController)
    }
  }
  AdminPageScreen(
    adminNavController,
    routeAction(admin)
  )
}

private fun adminEnterTransition(
  duration: Int,
  navigationAnimation: List<NavBackStackEntry>,
  scope: AnimatedContentTransitionScope<NavBackStackEntry>
): EnterTransition {
  val direction = getAnimationDirection(
    navigationAnimation,
    scope.initialState.destination.route.toString(),
    admin
  )
  // No enter slide when the previous route is already admin.
  return if (scope.initialState.destination.route == admin) {
    EnterTransition.None
  } else {
    scope.slideIntoContainer(
      direction,
      animationSpec = tween(duration)
    )
  }
}

private fun adminExitTransition(
  duration: Int,
  navigationAnimation: List<NavBackStackEntry>,
  scope: AnimatedContentTransitionScope<NavBackStackEntry>
): ExitTransition {
  val direction = getAnimationDirection(
    navigationAnimation,
    admin,
    scope.targetState.destination.route.toString()
  )
  // No exit slide when the target route is admin.
  return if (scope.targetState.destination.route == admin) {
    ExitTransition.None
  } else {
    scope.slideOutOfContainer(
      direction,
      animationSpec = tween(duration)
    )
  }
}

private fun moreOptionsEnterTransition(
  duration: Int,
  navigationAnimation: List<NavBackStackEntry>,
  scope: AnimatedContentTransitionScope<NavBackStackEntry>
): EnterTransition {
  val direction = getAnimationDirection(
    navigationAnimation,
    scope.initialState.destination.route.toString(),
    more_options
  )
  // No enter slide when the previous route is already more_options.
  return if (scope.initialState.destination.route == more_options) {
    EnterTransition.None
  } else {
    scope.slideIntoContainer(
      direction,
      animationSpec = tween(duration)
    )
  }
}

private fun moreOptionsExitTransition(
  duration: Int,
  navigationAnimation: List<NavBackStackEntry>,
  scope: AnimatedContentTransitionScope<NavBackStackEntry>
): ExitTransition {
  val direction = getAnimationDirection(
    navigationAnimation,
    more_options,
    scope.targetState.destination.route.toString()
  )
  // No exit slide when the target route is more_options.
  return if (scope.targetState.destination.route == more_options) {
    ExitTransition.None
  } else {
    scope.slideOutOfContainer(
      direction,
      animationSpec = tween(duration)
    )
  }
}

private fun handleNotificationDialogAction(
  viewModel: NotificationViewModel,
  utils: ZPreferenceUtils,
  dialogType: MutableState<Map<String, Boolean>>,
  action: String
) {
  // Each action replaces the whole map with a single entry. An unknown action leaves the map
  // unchanged.
  when (action) {
    "notification_enable_dialog" ->
      dialogType.value = hashMapOf(Pair("notification_enable_dialog", true))
    "notificationOff" -> {
      // The first flag is always true here; the second is false to turn notifications off.
      viewModel.fetchNotificationOnOffStatusFromServer(
        true,
        false,
        utils.isFromDashboard
      )
      dialogType.value = hashMapOf(Pair("notification_disable_dialog", false))
    }
    "alertDialogDismis" ->
      dialogType.value = hashMapOf(Pair("notification_enable_dialog", false))
    "notificationOn" -> {
      // Same request as the off path, with the second flag true to turn notifications on.
      viewModel.fetchNotificationOnOffStatusFromServer(
        true,
        true,
        utils.isFromDashboard
      )
      dialogType.value = hashMapOf(Pair("notification_enable_dialog", false))
    }
    "notification_disable_dialog" ->
      dialogType.value = hashMapOf(Pair("notification_disable_dialog", true))
  }
}

fun goToUrl(url: String, context: Context) {
  val weakBuilder = WeakReference(CustomTabsIntent.Builder())
  val builder = weakBuilder.get()
  // If the builder has already been cleared, nothing launches and no error is raised.
  val customTabsIntent = builder?.build()
  customTabsIntent?.launchUrl(context, Uri.parse(url))
  weakBuilder.clear()
}

internal fun isProblemsAnnouncementRelease(context: Context): Boolean {

  val version = "5.1.2"
  // Only "5.1" or a "5.1." patch version can count as this release.
  if (version != "5.1" &&
    !version.startsWith("5.1.")
  ) {
    return false
  }

  // If the package lookup throws, this returns false instead of crashing.
  val info = runCatching {
    context.packageManager.getPackageInfo(context.packageName, 0)
  }.getOrNull() ?: return false

  // True only when the app was updated after its first install.
  return info.lastUpdateTime > info.firstInstallTime
}
