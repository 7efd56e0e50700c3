package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R

/**
 * Shows a message with one action button while showDialog is true. A back press or an outside tap
 * sets showDialog to false.
 */
@Composable
fun SimpleAlertDialogWithSingleAction(
    oldTitle: String? = null,
    showDialog: MutableState<Boolean>,
    oldTitleColor: Color = colorResource(id = R.color.black),
    title: String? = null,
    titleColor: Color = colorResource(id = R.color.black),
    titleWeight: FontWeight = FontWeight.Normal,
    message: String,
    messageColor: Color = colorResource(id = R.color.black),
    fontSize: TextUnit = 16.sp,
    buttonBgColor: Color = colorResource(R.color.green),
    buttonText: String,
    onClick: () -> Unit
) {
    // The dialog is composed only while the flag is true, and clearing it removes the dialog.
    if (showDialog.value) {
        // Title, message and button are all drawn inside the title slot, so confirmButton is left
        // empty.
        AlertDialog(
            containerColor = colorResource(id = R.color.blue_A),
            onDismissRequest = {
                showDialog.value = false
            },
            title = {
                Column(
                    modifier = Modifier
                        .padding(18.dp)
                        .wrapContentWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A null title drops the heading, leaving only the message and the button.
                    if (title != null){
                        Text(
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .padding(start = 0.dp, top = 2.dp, end = 0.dp, bottom = 4.dp),
                            text = title,
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontWeight = FontWeight.ExtraBold,
                            fontSize = 24.sp
                        )
                    }
                    Text(
                        modifier = Modifier.padding(10.dp,10.dp,10.dp,25.dp),
                        textAlign = TextAlign.Center,
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 18.sp,
                        lineHeight = 27.sp,
                        text = message
                    )
                    // Action button
                    Button(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.secondary,
                            contentColor = MaterialTheme.colorScheme.onSecondary
                        ),
                        onClick = { onClick()}) {
                        Text(
                            buttonText,
                            color = colorResource(id = R.color.white))
                    }

                }

            },
            confirmButton = {}
        )
    }
}

/**
 * Shows a title, a message and a multi-line text field with Cancel and OK buttons while showDialog
 * is true. OK hands the typed text to onPositiveButtonClicked.
 */
@Composable
fun SimpleAlertDialogWithTextInput(
    showDialog: MutableState<Boolean>,
    showOldTitle: Boolean = false,
    oldTitleText: String = "",
    oldTitleColor: Color = Color.Black,
    title: String,
    titleColor: Color = colorResource(id = R.color.black),
    titleWeight: FontWeight = FontWeight.Normal,
    message: String,
    messageColor: Color = colorResource(id = R.color.black),
    fontSize: TextUnit = 16.sp,
    textInputLabel: String,
    singleLine: Boolean = true,
    maxLines: Int = 1,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
    positiveButtonText: String,
    positiveButtonBgColor: Color = colorResource(R.color.blue),
    positiveButtonTextColor: Color = colorResource(R.color.white),
    negativeButtonText: String,
    negativeButtonBgColor: Color = colorResource(R.color.white),
    negativeButtonTextColor: Color = colorResource(R.color.black),
    showNegativeButton: Boolean = true,
    onDismissButtonClicked: () -> Unit,
    onPositiveButtonClicked: (String) -> Unit,
    onClickOutside: Boolean = true,
) {
    // Remembered outside the showDialog check, so typed text survives the dialog closing and
    // reopening while this composable stays composed; nothing here clears it.
    var textInputValue by remember { mutableStateOf("") }
    if (showDialog.value) {
        AlertDialog(
            containerColor = colorResource(id = R.color.blue_A),
            onDismissRequest = {
                if(onClickOutside) showDialog.value = false
            },
            title = {
                Column(
                    modifier = Modifier
                        .padding(18.dp)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = title,
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontWeight = FontWeight.ExtraBold, fontSize = 18.sp,
                        modifier = Modifier.padding(0.dp, 2.dp, 0.dp, 12.dp)
                    )
                    Text(
                        text = message,
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontWeight = FontWeight.Normal,
                        fontSize = 16.sp,
                        modifier = Modifier.padding(0.dp, 2.dp, 0.dp, 12.dp)
                    )

                    // Text input field
                    OutlinedTextField(
                        value = textInputValue,
                        onValueChange = {
                            textInputValue = it
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(120.dp),
                        placeholder = { Text(text = textInputLabel, style = TextStyle(fontSize = 14.sp)) },
                        maxLines = 5,
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            textColor = MaterialTheme.colorScheme.onPrimary,
                            focusedBorderColor = MaterialTheme.colorScheme.secondary,
                            unfocusedBorderColor = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.3f)
                        )
                    )

                    Spacer(modifier = Modifier.height(12.dp))

                    // OK & Cancel Btn
                    Row(
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                    ) {

                        // Cancel (Dismiss) Button
                        Button(
                            modifier = Modifier.padding(8.dp, 4.dp),
                            border = BorderStroke(
                                width = 0.5.dp,
                                color = colorResource(id = R.color.dark_gray)
                            ),
                            shape = RoundedCornerShape(4.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.primary,
                                contentColor = colorResource(R.color.white),
                            ),
                            onClick = { onDismissButtonClicked() }) {
                            // This only calls onDismissButtonClicked; showDialog and the typed
                            // text are left unchanged.
                            Text(negativeButtonText)
                        }

                        // OK (Positive) Button
                        Button(
                            enabled = !textInputValue.isBlank(),
                            shape = RoundedCornerShape(4.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.secondary,
                                contentColor = colorResource(R.color.white),
                                disabledContainerColor = MaterialTheme.colorScheme.secondary.copy(
                                    alpha = 0.4f
                                ),
                                disabledContentColor = colorResource(R.color.white).copy(alpha = 0.6f)
                            ),
                            modifier = Modifier.padding(8.dp, 4.dp),
                            onClick = {
                                onPositiveButtonClicked(textInputValue)
                            }) {
                            Text(positiveButtonText)
                        }
                    }
                }

            },
            confirmButton = {}
        )
    }
}

/**
 * Dialog shell with an optional title and caller-supplied content. It has no visibility state, so
 * it shows whenever it is composed and closing is up to the caller through onDismissRequest.
 */
@Composable
fun SimpleAdvanceAlertDialog(
    onDismissRequest: () -> Unit,
    onOkClick: () -> Unit,
    isOkEnabled: Boolean = true,
    isTitleVisible: Boolean = true,
    title: String? = null,
    titleStyle: TextStyle = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.ExtraBold,
        color = colorResource(id = R.color.white)
    ),
    content: @Composable () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = {
            if (title != null && isTitleVisible){
                Text(
                    text = title,
                    style = titleStyle)
            }
        },
        containerColor = colorResource(id = R.color.blue_A),
        text = {content ()},
        confirmButton = {},
        dismissButton = {}
    )
}
