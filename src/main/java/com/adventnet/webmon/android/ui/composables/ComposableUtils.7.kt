package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.isLightTheme
import java.util.Locale

@Composable
fun ProblemsDividerComposable(
    topPadding: Dp = 0.dp,
    bottomPadding: Dp = 0.dp,
    horizontalPadding: Dp = 0.dp,
) {
    // The background comes before the padding, so the primary colour fills the padded area too and
    // the 1dp line sits inside it. Swapping the two would leave the padding transparent.
    HorizontalDivider(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.primary)
            .padding(
                start = horizontalPadding,
                top = topPadding,
                end = horizontalPadding,
                bottom = bottomPadding,
            ),
        thickness = 1.dp,
        color = if (isLightTheme()) Color(0xFFDADADA) else Color(0xFF3A3A3A),
    )
}

@Composable
private fun redOutlinedAlertDialogCard(
    title: String?,
    description: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    confirmText: String?,
    cancelText: String?,
) {
    // The card is translucent black, with alpha 0.6 in the light theme and 0.8 in the dark one.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(16.dp),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.Black.copy(alpha = if (isLightTheme()) 0.6f else 0.8f),
        )
    ) {
        // The card's scope is passed on so the content can use the card's column layout.
        redOutlinedAlertDialogContent(
            title = title,
            description = description,
            onDismiss = onDismiss,
            onConfirm = onConfirm,
            confirmText = confirmText,
            cancelText = cancelText,
            cardScope = this,
        )
    }
}

/**
 * The button texts default to localized OK and Cancel. Passing null changes the layout. A null
 * cancelText gives a dialog with only a confirm button. A null confirmText shows no dialog at all.
 */
@Composable
fun SimpleAlertDialog(
    title: String?,
    description: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    confirmText: String? = stringResource(R.string.s247_ok_button),
    cancelText: String? = stringResource(R.string.s247_common_cancel),
) {
    // Any null text takes this branch and returns early, so the two-button dialog below only ever
    // sees non-null texts.
    if (confirmText == null || cancelText == null) {
        // Without a cancel text only the confirm button is shown
        if (confirmText != null) {
            AlertDialog(
                onDismissRequest = onDismiss,
                confirmButton = { simpleAlertDialogSingleConfirmButton(text = confirmText, onClick = onConfirm) },
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.horizontal_margin),
                        top = dimensionResource(id = R.dimen.horizontal_margin),
                        end = dimensionResource(id = R.dimen.horizontal_margin),
                        bottom = 24.dp,
                    )
                    .background(MaterialTheme.colorScheme.surface),
                title = { simpleAlertDialogSingleTitle(title = title) },
                text = { simpleAlertDialogSingleText(description = description) },
                shape = RoundedCornerShape(20.dp),
            )
        }
        // This return runs even when nothing was composed, which happens when confirmText is null
        // but cancelText is set.
        return
    }

    // The lambda is invoked straight away, so this composes exactly as an inline call would.
    val alertDialogContent: @Composable () -> Unit = {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                simpleAlertDialogConfirmButton(
                    text = confirmText,
                    onClick = { onConfirm() },
                )
            },
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.horizontal_margin),
                    top = dimensionResource(id = R.dimen.horizontal_margin),
                    end = dimensionResource(id = R.dimen.horizontal_margin),
                    bottom = 24.dp,
                )
                .background(MaterialTheme.colorScheme.surface),
            dismissButton = {
                simpleAlertDialogDismissButton(
                    text = cancelText,
                    onClick = { onDismiss() },
                )
            },
            title = { simpleAlertDialogTitle(title = title) },
            text = { simpleAlertDialogText(description = description) },
            shape = RoundedCornerShape(20.dp),
        )
    }

    alertDialogContent()
}

/**
 * Displays a dialog with a single action button below the content.
 *
 * @param context: A [Context] object used to retrieve resources. This context should be passed from
 * the parent composable function.
 * @param title: The optional title of the dialog.
 * @param description: The description of the dialog.
 * @param onDismiss: A callback function to be invoked when the dialog is dismissed.
 */
@Composable
fun SimpleAlertDialogWithOneAction(
    title: String?,
    description: String,
    onDismiss: () -> Unit,
    context: Context,
) {
    // The corners use the same 20dp rounding as the other dialogs, so all of them look alike.
    val simpleAlertDialogWithOneAction: @Composable () -> Unit = {
        Surface(
            shape = RoundedCornerShape(20.dp),
            color = MaterialTheme.colorScheme.surface,
        ) {
            simpleAlertDialogWithOneActionContent(
                title = title,
                description = description,
                onDismiss = onDismiss,
                context = context,
            )
        }
    }
    simpleAlertDialogWithOneAction()
}

// Label of the button in SimpleAlertDialogWithOneAction
@Composable
private fun RowScope.simpleAlertDialogWithOneActionButtonText(context: Context) {
    // Locale.ROOT keeps the uppercasing independent of the device language. For example, a Turkish
    // locale would otherwise map i to a dotted capital.
    Text(
        text = context.getString(R.string.s247_ok_button).uppercase(Locale.ROOT),
        modifier = Modifier.padding(horizontal = 26.dp, vertical = 2.dp),
        color = MaterialTheme.colorScheme.onSecondary,
        fontSize = 18.sp,
        fontWeight = FontWeight.ExtraBold,
    )
}

/**
 * Displays a dialog with a single action button.
 *
 * @param title: Title of the Dialog. If null, the dialog will be displayed without a title.
 * @param description: Description of the Dialog.
 * @param buttonText: The text to be displayed on the button. If null, "OK" will be used as
 * default text.
 * @param onDismiss: A callback function to be invoked when the dialog is dismissed through
 * the button.
 */
@Composable
fun SimpleAlertDialogWithSingleAction(
    title: String?,
    description: String,
    buttonText: String?,
    onDismiss: () -> Unit,
) {
    val simpleAlertDialogWithSingleAction: @Composable () -> Unit =
        {
            Surface(
                shape = RoundedCornerShape(20.dp),
                color = MaterialTheme.colorScheme.surface,
            ) {
                simpleAlertDialogWithSingleActionContent(
                    title = title,
                    description = description,
                    onDismiss = onDismiss,
                    buttonText = buttonText
                )
            }
        }
    simpleAlertDialogWithSingleAction()
}

// Label of the button in SimpleAlertDialogWithSingleAction, "OK" when no text is given
@Composable
private fun RowScope.simpleAlertDialogWithSingleActionButtonText(buttonText: String?) {
    // The fallback applies only to null; any other given text is shown unchanged.
    Text(
        text = buttonText ?: stringResource(R.string.s247_ok_button),
        modifier = Modifier.padding(horizontal = 26.dp, vertical = 2.dp),
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 18.sp,
        fontWeight = FontWeight.ExtraBold,
    )
}
