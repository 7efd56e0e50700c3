package com.adventnet.webmon.android.ui.composables

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag

/**
 * Registers an effect bound to the current lifecycle owner that reports the notification status.
 */
@Composable
fun CheckNotificationOnReturn(context: Context, onNotificationStatusChecked: (Boolean) -> Unit) {
    val owner = LocalLifecycleOwner.current
    // Keyed on the owner, so the effect is disposed and registered again when the lifecycle owner
    // changes. The helper's result is the last expression and serves as the effect's dispose
    // result, which is why this scope is passed in.
    DisposableEffect(owner) {
        notificationCheckEffect(owner, context, onNotificationStatusChecked, this)
    }
}

@Composable
private fun errorMessageContent(state: MutableState<Boolean>, context: Context) {
    // The dialog texts come from LocalContext, but the restart uses the passed context.
    SimpleAlertDialogWithOneAction(LocalContext.current, LocalContext.current.getString(R.string.s247_error_title),
        LocalContext.current.getString(
            R.string.s247_message_session_logout
        ),
        onConfirm = {
            run {
                // Hide the dialog and restart from the main screen
                state.value = false
                val intent = Intent(
                    context,
                    MainScreenActivity::class.java
                )
                // CLEAR_TASK only takes effect together with NEW_TASK, so both are set. The
                // existing task is wiped and MainScreenActivity becomes its root, leaving nothing
                // to go back to. NEW_TASK also lets this start from a context that is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    )
}

/**
 * Card body of the alert dialog with one cancel and one ok action.
 *
 * @param onCancel invoked when the user clicks the cancel button.
 * @param onOk invoked when the user clicks the ok button.
 * */
@Composable
private fun ColumnScope.alertDialogCardContent(
    title: String?,
    description: String,
    fullWidth: Boolean,
    onCancel: () -> Unit,
    onOk: () -> Unit,
    cancelText: String?,
    okText: String?,
) {
    Column(
        modifier = Modifier.background(
            if (isLightTheme()) MaterialTheme.colorScheme.background
            else colorResource(id = R.color.second_background)
        ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // With a null title the description becomes the first element, and its own 20dp top
        // padding keeps it off the edge.
        if (title != null) {
            Text(
                text = title,
                modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 0.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 20.sp,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center,
            )
        }

        Text(
            text = description,
            modifier = Modifier
                .siteTestTag("DIALOG_DESCRIPTION")
                .padding(start = 20.dp, top = 20.dp, end = 20.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )

        // The row fills the card only in full width mode. Otherwise it wraps the two buttons and
        // stays centred.
        Row(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .then(if (fullWidth) Modifier.fillMaxWidth() else Modifier)
                .padding(20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both buttons carry weight 1, so in full width mode they split the row evenly. When
            // fullWidth is false, fill is off and each button keeps its 116dp minimum width.
            Button(
                onClick = onCancel,
                modifier = Modifier
                    .siteTestTag("ALARMS_LIST_POPUP_CANCEL")
                    .height(40.dp)
                    .defaultMinSize(minWidth = 116.dp)
                    .weight(1f, fullWidth),
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(
                    if (isLightTheme()) MaterialTheme.colorScheme.background
                    else colorResource(id = R.color.second_background),
                ),
                contentPadding = PaddingValues(horizontal = if (fullWidth) 4.dp else 12.dp),
                border = BorderStroke(
                    0.5.dp,
                    if (!isLightTheme()) Color.LightGray.copy(alpha = 0.2f)
                    else Color.Black.copy(alpha = 0.3f)
                ),
                content = {
                    alertDialogCancelButtonContent(
                        cancelText,
                        fullWidth
                    )
                }
            )

            // The gap is narrower in full width mode, leaving more room for the weighted buttons.
            Spacer(Modifier.size(if (fullWidth) 12.dp else 20.dp))

            // The primary action uses the secondary colour and no border, which sets it apart from
            // cancel.
            Button(
                onClick = onOk,
                modifier = Modifier
                    .siteTestTag("ALARMS_LIST_POPUP_OK")
                    .height(40.dp)
                    .defaultMinSize(minWidth = 116.dp)
                    .weight(1f, fullWidth),
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(
                    MaterialTheme.colorScheme.secondary,
                    contentColor = MaterialTheme.colorScheme.secondaryContainer,
                ),
                contentPadding = PaddingValues(horizontal = if (fullWidth) 4.dp else 12.dp),
                content = {
                    alertDialogOkButtonContent(
                        okText,
                        fullWidth
                    )
                }
            )
        }
    }
}
