package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.isLightTheme

/**
 * A confirm dialog with a red outline. The title is optional, and the description is always shown
 * in bold.
 */
@Composable
fun RedOutlinedAlertDialog(
    title: String? = null,
    description: String,
    positiveButtonText: String = stringResource(id = R.string.s247_alert_dialog_ok),
    negativeButtonText: String = stringResource(id = R.string.s247_common_cancel),
    onDismissed: () -> Unit = {},
    onPositiveButtonClicked: () -> Unit,
    onNegativeButtonClicked: () -> Unit,
) {
    // Back press is ignored, but an outside tap calls onDismissed, which is separate from the
    // negative callback. No button closes the dialog by itself; the caller must stop composing it.
    Dialog(
        onDismissRequest = { onDismissed() },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = true
        ),
    ) {
        // The border and the background share the same 20dp radius, so the outline follows the
        // filled shape.
        Card(
            modifier = Modifier
                .padding(4.dp)
                .border(1.dp, colorResource(id = R.color.logout_text), RoundedCornerShape(20.dp))
                .background(
                    color = colorResource(id = R.color.dialog_background),
                    shape = RoundedCornerShape(20.dp)
                ),
        ) {
            Column(
                Modifier
                    .padding(10.dp),
            ) {
                // When title is null, the header is skipped and the description comes first.
                if (title != null) {
                    Text(
                        text = title.toString(),
                        color = colorResource(id = R.color.dark_gray),
                        fontSize = 16.sp,
                    )
                }

                Text(
                    modifier = Modifier.padding(16.dp),
                    text = description,
                    color = colorResource(id = if (isLightTheme()) R.color.logout_text else R.color.logout_text_Dark),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.ExtraBold,
                )

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End
                ) {

                    Button(
                        enabled = true,
                        onClick = {
                            onNegativeButtonClicked()
                        }
                    ) {
                        Text(
                            text = negativeButtonText,
                            color = colorResource(id = R.color.dark_gray),
                            fontSize = 16.sp,
                        )
                    }

                    Button(
                        enabled = true,
                        onClick = {
                            onPositiveButtonClicked()
                        }
                    ) {
                        Text(
                            text = positiveButtonText,
                            color = colorResource(id = if (isLightTheme()) R.color.logout_text else R.color.logout_text_Dark),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.ExtraBold
                        )
                    }
                }
            }
        }
    }
}

/**
 * A blocking notice with a single close icon. The icon runs onButtonClicked and then finishes the
 * hosting activity.
 */
@Composable
fun SimpleAlertDialogWithOneAction(
    context: Context,
    title: String,
    description: String,
    onButtonClicked: () -> Unit
) {
    // Back press and outside taps are both disabled and onDismissRequest does nothing, so the
    // close icon is the only way out of this dialog.
    Dialog(
        onDismissRequest = {},
        DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        Card(
            modifier = Modifier
                .padding(15.dp)
                .background(
                    color = colorResource(id = if (isLightTheme()) R.color.primary_color else R.color.card_color),
                    shape = RoundedCornerShape(15.dp)
                )
                .clip(RoundedCornerShape(15.dp))
        ) {
            Column(
                Modifier
                    .padding(15.dp),
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Absolute.SpaceBetween
                ) {
                    // The title column takes 90% of the row, and the weighted column after it
                    // takes what is left for the close icon.
                    Column(
                        modifier = Modifier
                            .fillMaxSize(0.9f)
                            .padding(10.dp)
                    ) {
                        Text(
                            text = title,
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontSize = 16.sp
                        )
                    }

                    Column(
                        modifier = Modifier.weight(1f)
                    ) {
                        TextButton(
                            enabled = true,
                            onClick = {}
                        ) {
                            Icon(
                                modifier = Modifier.clickable {
                                    // The close action lives on the icon's own clickable, not on
                                    // the TextButton, so only a tap on the icon area triggers it.
                                    // The callback runs before the activity is finished. If
                                    // findActivity yields null, only the callback runs.
                                    onButtonClicked()
                                    context.findActivity()?.finish()
                                },
                                imageVector = Icons.Default.Close,
                                contentDescription = stringResource(id = R.string.close_icon_desc),
                                tint = colorResource(id = R.color.dark_gray)
                            )
                        }
                    }
                }

                Text(
                    text = description,
                    modifier = Modifier.padding(
                        start = 10.dp,
                        end = 10.dp,
                        top = 2.dp,
                        bottom = 10.dp
                    ),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 14.sp
                )
            }

        }
    }
}

/**
 * A dialog with one text field. The positive button receives the current field text, and the
 * negative path covers cancel, back press and outside taps.
 */
@Composable
fun SimpleAlertDialogWithTextInput(
    title: String,
    description: String,
    hint: String,
    positiveButtonText: String = stringResource(id = R.string.s247_ok_button),
    negativeButtonText: String = stringResource(id = R.string.s247_common_cancel),
    onPositiveButtonClicked: (redmineKey: String) -> Unit,
    onNegativeButtonClicked: () -> Unit
) {
    // Uses remember, so the typed text lasts only while this dialog stays in composition. It
    // starts empty each time the dialog is shown again.
    var textValue by remember { mutableStateOf("") }
    // Back press and outside taps both go to the negative callback, so the caller cannot tell them
    // apart from pressing cancel.
    Dialog(
        onDismissRequest = { onNegativeButtonClicked() },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        ),
    ) {
        Card(
            modifier = Modifier
                .padding(4.dp)
                .background(
                    color = colorResource(id = R.color.dialog_background),
                    shape = RoundedCornerShape(20.dp)
                ),
        ) {
            Column(
                Modifier
                    .padding(16.dp),
            ) {

                Text(
                    text = title,
                    color = MaterialTheme.colorScheme.onPrimary,
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontFamily = FontFamily(
                            Font(
                                resId = R.font.tablet_roboto_font,
                                weight = FontWeight.W400,
                                style = FontStyle.Normal
                            )
                        ),
                        letterSpacing = 0.25.sp,
                        lineHeight = 24.sp
                    )
                )

                Text(
                    text = description,
                    modifier = Modifier.padding(
                        top = 4.dp,
                        bottom = 16.dp
                    ),
                    color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.4F),
                    fontSize = 14.sp
                )

                // singleLine together with maxLines = 1 keeps the key on one line, so Enter does
                // not insert a newline.
                OutlinedTextField(
                    value = textValue,
                    onValueChange = {
                        textValue = it
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    maxLines = 1,
                    textStyle = TextStyle(
                        fontSize = 16.sp,
                        fontFamily = FontFamily(
                            Font(
                                resId = R.font.tablet_roboto_font,
                                weight = FontWeight.W600,
                                style = FontStyle.Normal
                            )
                        ),
                        letterSpacing = 0.25.sp,
                        lineHeight = 16.sp
                    ),
                    shape = RoundedCornerShape(8.dp),
                    singleLine = true,
                    label = {
                        Text(
                            text = hint,
                            color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.4F),
                            fontSize = 14.sp
                        )
                    },
                    supportingText = {
                        Text(
                            text = "",
                            color = colorResource(id = R.color.light_red),
                            fontSize = 14.sp
                        )
                    },
                )

                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(24.dp)
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.Absolute.Right,
                    verticalAlignment = Alignment.CenterVertically

                ) {
                    TextButton(
                        enabled = true,
                        onClick = {
                            onNegativeButtonClicked()
                        }
                    ) {
                        Text(
                            text = negativeButtonText,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            color = colorResource(id = R.color.dark_gray)
                        )
                    }
                    Spacer(
                        modifier = Modifier
                            .height(8.dp)
                            .width(8.dp)
                    )
                    TextButton(
                        enabled = true,
                        onClick = {
                            onPositiveButtonClicked(textValue)
                        }
                    ) {
                        Text(
                            text = positiveButtonText,
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }

                }
            }
        }
    }
}

/**
 * A logout/unauthorized notice whose login button runs onButtonClicked and then finishes every
 * activity in the task. onBoardingViewModel is read only for isTokenRevoked.
 */
@Composable
fun GetUnAuthorizedView(
    context: Context,
    title: String,
    description: String,
    onButtonClicked: () -> Unit,
    onInit: () -> Unit,
    onDismissed: () -> Unit,
    onBoardingViewModel: OnBoardingViewModel,
    shouldShow: Boolean
) {
    if(!shouldShow){
        // This runs in the composition body, so onInit fires on every recomposition while
        // shouldShow is false. shouldShow has no other effect, and the dialog below is shown
        // either way.
        onInit()
    }
    // Back press and outside taps are disabled, so the dialog leaves only when the caller stops
    // composing it, for example after the login button.
    Dialog(
        onDismissRequest = { onDismissed() },
        DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        Card(
            modifier = Modifier
                .padding(15.dp)
                .background(
                    color = colorResource(id = if (isLightTheme()) R.color.primary_color else R.color.card_color),
                    shape = RoundedCornerShape(15.dp)
                )
                .clip(RoundedCornerShape(15.dp))
        ) {
            Column(
                Modifier
                    .fillMaxSize()
                    .padding(15.dp),
            ) {
                Image(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(id = R.dimen.mobile_onboarding_image_height)),
                    painter = painterResource(id = R.drawable.ic_logout_alert),
                    contentDescription = ""
                )

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Absolute.SpaceBetween
                ) {
                    // The title is centred here because the Image above spans the full width.
                    Column(
                        modifier = Modifier
                            .fillMaxSize(0.9f)
                            .padding(10.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally

                    ) {
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = title,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Medium,
                            color = colorResource(id = R.color.logout_header_text),
                            textAlign = TextAlign.Center
                        )
                    }
                }
                Text(
                    text = if (onBoardingViewModel.isTokenRevoked) stringResource(id = R.string.revoked_access_description) else description,
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth(),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    color = colorResource(id = R.color.logout_text),
                    fontWeight = FontWeight.ExtraBold

                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center
                ) {
                    // The zero content padding is offset by the Text's own 8dp padding. Changing
                    // either one changes the button size.
                    Button(
                        modifier = Modifier
                            .padding(0.dp, 5.dp),
                        shape = RoundedCornerShape(15.dp),
                        contentPadding = PaddingValues(0.dp),
                        onClick = {
                            onButtonClicked()
                            context.findActivity()?.finishAffinity()
                        },
                        colors = ButtonDefaults.buttonColors(
                            Color.White
                        )
                    ) {
                        Text(
                            text = stringResource(id = R.string.s247_common_login),
                            modifier = Modifier.padding(8.dp),
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontWeight = FontWeight.W500,
                            fontSize = 13.sp
                        )
                    }
                }
            }
        }
    }
}
