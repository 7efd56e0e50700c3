package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.adventnet.webmon.android.R

@Composable
private fun SimpleAlertDialogText(text: String) {
    Text(
        text = text,
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 18.sp,
    )
}

@Composable
fun SimpleAlertDialogWithSingleAction(
    title: String?,
    description: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    buttonText: String = stringResource(id = R.string.s247_ok_button)
) {
    // Back press is ignored, so onDismiss fires only on a touch outside the dialog. The button
    // calls onConfirm instead.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = true // dismiss dialog on outside touch.
        )
    ) {
        SimpleAlertDialogWithSingleActionLambda1(title, description, onConfirm, buttonText)
    }
}

@Composable
fun DemoActionDeniedDialog(showFailure: Boolean, onDismiss: () -> Unit) {
    if (showFailure) {
        // The button and an outside touch both call onDismiss. The dialog stays up while
        // showFailure is true, so onDismiss has to clear it.
        SimpleAlertDialogWithSingleAction(
            title = stringResource(id = R.string.s24_demo_failure_title),
            description = stringResource(id =R.string.s24_Demo_failure_content),
            onDismiss = onDismiss,
            onConfirm = onDismiss
        )
    }
}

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
    // An outside touch always dismisses, whatever isCancelable says. Back press follows
    // dismissOnBackPress, which is off by default. isCancelable is only handed on to the content.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = true
        )
    ) {
        AlertDialogComposableLambda2(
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
private fun RowScope.DialogButtonLabel(text: String?, fillWidth: Boolean) {
    // A null text shows as the word "null", because Kotlin's toString on null returns that.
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
private fun RowScope.DialogBoldLabel(text: String?, fillWidth: Boolean) {
    // Same sizing and overflow rules as DialogButtonLabel; only colour and weight differ.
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
