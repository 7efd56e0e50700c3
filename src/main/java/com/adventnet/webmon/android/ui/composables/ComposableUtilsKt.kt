/*
 * Shared Compose pieces for the app's screens: an empty or error state, a lifecycle hook that
 * reports whether notifications are enabled, and alert dialogs. ErrorMessageComposable picks a
 * path by matching the message text. One path signs the user out and then shows a session-logout
 * dialog. The other shows a centred message or an add-monitor button. Each public dialog
 * composable wraps a private content composable inside a Dialog, and that content builds its
 * buttons from the shared label composables. None of the dialogs hide themselves: they stay on
 * screen until the caller stops calling them, or until the flag that guards them turns false.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp

/**
 * The sign-out path runs only when message equals the exact token-expiry text, so any change in
 * wording or case sends that error to the plain text path instead. The default navHostController
 * is a new instance built here from the current context, not the controller that hosts the
 * caller's screen.
 */
@Composable
fun ErrorMessageComposable(
    message: String? = stringResource(R.string.s247_common_no_results_found),
    addMonitorCTA: Boolean = false,
    navHostController: NavHostController = NavHostController(LocalContext.current)
) {
    // rememberSaveable keeps the flag across recomposition and configuration changes, so the
    // logout dialog is still shown after a rotation.
    var errorDialogState = rememberSaveable {
        mutableStateOf(false)
    }

    val context = LocalContext.current
    val iamoAuth2SDK = IAMOAuth2SDK.getInstance(context)

    // This is true only when at least two accounts are signed in, which decides whether only the
    // current account is removed or a full logout runs.
    val multipleUser = iamoAuth2SDK.allSignedInUsers?.size!! > 1

    // An expired or invalid token signs the current user out
    if (message.equals("OAuth Access Token is invalid or has expired.")) {
        // These view models are fetched inside the branch, so they are only looked up when the
        // token message arrives.
        val navigationViewModel = hiltViewModel<NavigationViewModel>()
        val settingsViewModel = hiltViewModel<SettingsViewModel>()
        val onBoardingViewModel = viewModel<OnBoardingViewModel>()

        // The constant key makes the effect run once each time this branch enters composition, not
        // on every recomposition. The flag is set before sign-out starts, so the dialog shows
        // while the sign-out runs.
        LaunchedEffect(true) {
            errorDialogState.value = true
            // With several accounts, only the current one is removed, and the onboarding and
            // navigation view models are handed over so those screens can update. With a single
            // account, a full logout runs with an empty completion callback.
            if (multipleUser) {
                settingsViewModel.removeCurrentUser(
                    context,
                    onBoardingViewModel = onBoardingViewModel,
                    navigationViewModel = navigationViewModel
                )
            } else {
                navigationViewModel.onLogout {}
            }
        }

        // Back press and outside taps are turned off, so the only way to close the dialog is the
        // OK button in TokenErrorDialog, which clears the same flag.
        if (errorDialogState.value) {
            Dialog(
                onDismissRequest = { errorDialogState.value = false },
                properties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false
                )
            ) {
                TokenErrorDialog(errorDialogState, context)
            }
        }
    } else {
        // The background is the theme background in light theme and the black colour resource
        // otherwise.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(if (isLightTheme()) MaterialTheme.colorScheme.background else colorResource(id = R.color.black)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // When addMonitorCTA is set, message is ignored.
            if (addMonitorCTA) {
                Text(
                    text = stringResource(id = R.string.s247_add_monitor_text_on_monitor),
                    textAlign = TextAlign.Center
                )
                // The click navigates to the route string "Add Monitor". That string must match a
                // destination registered on navHostController.
                Button(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = MaterialTheme.colorScheme.secondary
                    ),
                    onClick = {
                        navHostController.navigate("Add Monitor")
                    }
                ) {
                    SS24Text(
                        text = stringResource(id = R.string.s247_add_monitor_title),
                        maxLines = 1
                    )
                }
            } else {
                // An explicit null message also falls back to the no-results string.
                Text(
                    text = message ?: stringResource(R.string.s247_common_no_results_found),
                    color = MaterialTheme.colorScheme.onPrimary,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .siteTestTag("NO_RESULT_FOUND")
                )
            }
        }
    }
}

/**
 * Adding an observer to a lifecycle that is already resumed delivers ON_RESUME at once. So
 * onResume fires right after first composition, and again on each later return to the screen.
 */
@Composable
fun CheckNotificationOnReturn(context: Context, onResume: (hasPermission: Boolean) -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed only on lifecycleOwner, so context and onResume are captured from the first
    // composition. A new owner removes the observer from the old lifecycle and adds it to the new
    // one.
    DisposableEffect(lifecycleOwner) {
        // Reports the notification permission state each time the screen is resumed
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // This reads whether notifications are enabled for the app as a whole. It is false
                // both when the runtime permission is denied and when the user has switched
                // notifications off in settings.
                val granted = NotificationManagerCompat.from(context).areNotificationsEnabled()
                onResume(granted)
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops callbacks after the screen leaves composition. It
        // also means the lifecycle no longer holds the captured lambda.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

/**
 * Title style at 18sp, set above the 16sp description.
 */
@Composable
private fun SimpleAlertDialogText(text: String) {
    Text(
        text = text,
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 18.sp,
    )
}

/**
 * A back press does nothing, and an outside tap calls onDismiss. The button calls only onConfirm,
 * so the caller must stop showing this composable to close it.
 */
@Composable
fun SimpleAlertDialogWithSingleAction(
    title: String?,
    description: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    buttonText: String = stringResource(id = R.string.s247_ok_button)
) {
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = true // dismiss dialog on outside touch.
        )
    ) {
        SingleActionDialogContent(title, description, onConfirm, buttonText)
    }
}

/**
 * Both the button and an outside tap call onDismiss. The dialog stays visible until the caller
 * sets showFailure to false.
 */
@Composable
fun DemoActionDeniedDialog(showFailure: Boolean, onDismiss: () -> Unit) {
    if (showFailure) {
        SimpleAlertDialogWithSingleAction(
            title = stringResource(id = R.string.s24_demo_failure_title),
            description = stringResource(id =R.string.s24_Demo_failure_content),
            onDismiss = onDismiss,
            onConfirm = onDismiss
        )
    }
}

/**
 * An outside tap always calls onDismiss. Back press does so only when dismissOnBackPress is true.
 * isCancelable does not affect dismissal; it only changes how the button labels are laid out.
 */
@Composable
fun AlertDialogComposable(
    title: String? = null,
    description: String,
    positiveText: String = stringResource(id = R.string.s247_alert_dialog_ok),
    negativeText: String = stringResource(id = R.string.s247_common_cancel),
    onDismiss: () -> Unit = {},
    onPositiveButtonClicked: () -> Unit,
    onNegativeButtonClicked: () -> Unit,
    message: String? = null,
    isCancelable: Boolean = false,
    dismissOnBackPress: Boolean = false
) {
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = true
        )
    ) {
        // Arguments are passed by position, and several neighbours share a type (String or a
        // lambda). Reordering AlertDialogContent's parameters would still compile but would swap
        // texts or callbacks.
        AlertDialogContent(
            message,
            title,
            description,
            isCancelable,
            onNegativeButtonClicked,
            onPositiveButtonClicked,
            negativeText,
            positiveText,
        )
    }
}

// Single-line label shown inside an alert dialog button.
@Composable
internal fun RowScope.DialogButtonLabel(text: String?, fillWidth: Boolean) {
    // A null text is shown as the word "null" by toString. With fillWidth, the label spans the
    // weighted button and ends with an ellipsis. Without it, the label keeps its own width and is
    // clipped. softWrap false keeps it on one line either way.
    Text(
        text.toString(),
        modifier = if (fillWidth) Modifier.fillMaxWidth() else Modifier,
        color = colorResource(id = R.color.dark_gray),
        fontSize = 16.sp,
        textAlign = TextAlign.Center,
        overflow = if (fillWidth) TextOverflow.Ellipsis else TextOverflow.Clip,
        softWrap = false,
        maxLines = 1
    )
}

@Composable
internal fun RowScope.DialogBoldLabel(text: String?, fillWidth: Boolean) {
    // Same layout rules as DialogButtonLabel, but extra bold in secondaryContainer colour, used on
    // the filled green confirm buttons.
    Text(
        text.toString(),
        modifier = if (fillWidth) Modifier.fillMaxWidth() else Modifier,
        color = MaterialTheme.colorScheme.secondaryContainer,
        fontSize = 16.sp,
        fontWeight = FontWeight.ExtraBold,
        textAlign = TextAlign.Center,
        overflow = if (fillWidth) TextOverflow.Ellipsis else TextOverflow.Clip,
        softWrap = false,
        maxLines = 1
    )
}

// Body of SimpleAlertDialogWithSingleAction: optional title, the description and one button.
@Composable
private fun SingleActionDialogContent(
    title: String?,
    description: String,
    onConfirm: () -> Unit,
    buttonText: String
) {
    Surface(shape = RoundedCornerShape(8.dp), color = MaterialTheme.colorScheme.surface) {
        Column(modifier = Modifier.padding(20.dp)) {
            // The 10dp spacer after the title is added even when the title is null, so the
            // description always starts with a top gap.
            if (title != null) SimpleAlertDialogText(title)
            Spacer(modifier = Modifier.height(10.dp))
            Text(text = description, color = MaterialTheme.colorScheme.onPrimary, fontSize = 16.sp)
            Spacer(modifier = Modifier.height(20.dp))
            Row(modifier = Modifier.fillMaxWidth()) {
                Button(
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = R.color.green)),
                    onClick = onConfirm
                ) { DialogBoldLabel(buttonText, true) }
            }
        }
    }
}

// Body of AlertDialogComposable: title, description, optional message, then the negative and
// positive buttons side by side.
@Composable
private fun AlertDialogContent(
    message: String?,
    title: String?,
    description: String,
    isCancelable: Boolean,
    onNegativeButtonClicked: () -> Unit,
    onPositiveButtonClicked: () -> Unit,
    negativeText: String,
    positiveText: String,
) {
    Surface(shape = RoundedCornerShape(8.dp), color = MaterialTheme.colorScheme.surface) {
        Column(modifier = Modifier.padding(20.dp)) {
            if (title != null) SimpleAlertDialogText(title)
            Spacer(modifier = Modifier.height(10.dp))
            Text(text = description, color = MaterialTheme.colorScheme.onPrimary, fontSize = 16.sp)
            // The 8dp spacer and the smaller 14sp text appear only when message is non-null.
            if (message != null) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(text = message, color = MaterialTheme.colorScheme.onPrimary, fontSize = 14.sp)
            }
            Spacer(modifier = Modifier.height(20.dp))
            // Both buttons have weight 1f and share the width left after the 10dp gap. For
            // example, a 300dp row gives each button 145dp.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                OutlinedButton(modifier = Modifier.weight(1f), onClick = onNegativeButtonClicked) {
                    DialogButtonLabel(negativeText, isCancelable)
                }
                Button(
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = R.color.green)),
                    onClick = onPositiveButtonClicked
                ) { DialogBoldLabel(positiveText, isCancelable) }
            }
        }
    }
}

// Shown after an expired or invalid token signed the user out; OK closes it.
@Composable
private fun TokenErrorDialog(errorDialogState: MutableState<Boolean>, context: Context) {
    // The Dialog was already opened in ErrorMessageComposable, so only the content is drawn here.
    // OK sets the flag to false, which removes that Dialog on the next composition.
    SingleActionDialogContent(
        title = null,
        description = context.getString(R.string.s247_message_session_logout),
        onConfirm = { errorDialogState.value = false },
        buttonText = stringResource(id = R.string.s247_ok_button)
    )
}

// One-line button label.
@Composable
private fun SS24Text(text: String, maxLines: Int) {
    // Text longer than maxLines ends with an ellipsis; with maxLines 1, the add-monitor label
    // stays on a single line.
    Text(text = text, color = MaterialTheme.colorScheme.onPrimary, maxLines = maxLines, overflow = TextOverflow.Ellipsis)
}

