package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.entities.CustomRoleModuleAccessPermissions
import com.adventnet.webmon.android.util.ZPreferenceUtils

// Dialog body of SimpleAlertDialogWithTextInput: a rounded surface holding the dialog content.
@Composable
private fun SimpleAlertDialogWithTextInputSurface(
    title: String?,
    message: String?,
    inputState: MutableState<String>,
    placeholder: String?,
    onNegativeButtonClick: () -> Unit,
    onPositiveButtonClick: (String) -> Unit,
    negativeTextButtonText: String?,
    positiveTextButtonText: String?,
) {
    Surface(
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.surface
    ) {
        SimpleAlertDialogWithTextInputContent(
            title,
            message,
            inputState,
            placeholder,
            onNegativeButtonClick,
            onPositiveButtonClick,
            negativeTextButtonText,
            positiveTextButtonText
        )
    }
}

@Composable
private fun RowScope.SimpleAlertDialogWithTextInputNegativeButtonText(negativeTextButtonText: String?) {
    // toString() on a null label shows the literal text "null", so callers are expected to pass a
    // label.
    Text(
        text = negativeTextButtonText.toString(),
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
        color = colorResource(R.color.dark_gray),
        fontSize = 16.sp
    )
}

@Composable
private fun RowScope.SimpleAlertDialogWithTextInputPositiveButtonText(positiveTextButtonText: String?) {
    // toString() on a null label shows the literal text "null", so callers are expected to pass a
    // label.
    Text(
        text = positiveTextButtonText.toString(),
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
        color = colorResource(R.color.white),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * Writing to the state recomposes everything that reads inputState.
 */
private fun updateInputText(inputState: MutableState<String>, text: String) {
    inputState.value = text
}

@Composable
fun customTextSelectionColors(): TextSelectionColors {
    // The handle uses the full colour, and the selection highlight uses the same colour at 20%
    // alpha so selected text stays readable.
    return TextSelectionColors(
        handleColor = colorResource(R.color.navigation_green),
        backgroundColor = colorResource(R.color.navigation_green).copy(alpha = 0.2f)
    )
}

@Composable
fun ProgressDialog(
    text: String,
    onDismiss: () -> Unit,
) {
    // Back press and outside taps do not dismiss this dialog. It stays visible until the caller
    // stops composing it, which keeps a running operation from being hidden by accident.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        ProgressDialogContent(text)
    }
}

/**
 * Keys are matched against the string form of moduleValue, so a null moduleValue only matches a
 * key spelled "null". Returns the first match across all saved configs, or null when no configs
 * are stored or none match. Throws if the application context is null.
 */
fun getModuleConfigForModuleMapValue(moduleValue: Int?): CustomRoleModuleAccessPermissions? {
    val context=ApplicationClass.getInstance().applicationContext
    return ZPreferenceUtils.getInstance(context!!).getModuleConfigs()
        ?.flatMap { it.customRoleMapValues.entries }
        ?.firstOrNull { it.key == moduleValue.toString() }?.value
}

/**
 * Returns the module value of the first config whose monitor-type map contains monitorType.
 * Returns null when no configs are stored or none match.
 */
fun getModuleConfigForMonitorTypeMapValue(monitorType: String): Int? {
    val context=ApplicationClass.getInstance().applicationContext
    return ZPreferenceUtils.getInstance(context!!).getModuleConfigs()
        ?.flatMap { it.monitorTypeModuleMapValue.entries }
        ?.firstOrNull { it.key == monitorType }?.value
}

@Composable
private fun SimpleAlertDialogConfirmButton(onClick: () -> Unit, text: String) {
    TextButton(onClick = onClick) {
        SimpleAlertDialogConfirmButtonText(text)
    }
}

@Composable
private fun RowScope.SimpleAlertDialogConfirmButtonText(text: String) {
    Text(
        text = text,
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
    )
}

@Composable
private fun SimpleAlertDialogDismissButton(onClick: () -> Unit, text: String) {
    TextButton(onClick = onClick) {
        SimpleAlertDialogDismissButtonText(text)
    }
}

@Composable
private fun RowScope.SimpleAlertDialogDismissButtonText(text: String) {
    Text(
        text = text,
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
    )
}

@Composable
private fun SimpleAlertDialogTitle(title: String?) {
    // A null title renders nothing, with no empty Text left in the layout.
    title?.let {
        Text(
            text = it,
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

@Composable
private fun SimpleAlertDialogMessage(message: String) {
    Text(
        text = message,
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 18.sp
    )
}

@Composable
private fun SimpleAlertDialogAlternateConfirmButton(onClick: () -> Unit, text: String) {
    TextButton(onClick = onClick) {
        SimpleAlertDialogAlternateConfirmButtonText(text)
    }
}

@Composable
private fun RowScope.SimpleAlertDialogAlternateConfirmButtonText(text: String) {
    Text(
        text = text,
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
    )
}

@Composable
private fun SimpleAlertDialogAlternateTitle(title: String?) {
    title?.let {
        Text(
            text = it,
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
