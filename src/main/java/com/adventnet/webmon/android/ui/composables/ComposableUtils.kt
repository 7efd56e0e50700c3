/*
 * Provides shared Compose dialogs, loaders and dividers, plus non-UI helpers for custom-role
 * permissions, signed-in user lookup and plan analytics. Dialogs keep no visibility state of their
 * own: callers show one by composing it, either directly or behind a MutableState<Boolean>, and
 * hear back only through the callbacks they pass. Card and Surface wrappers delegate to private
 * content composables, which hand button labels to RowScope label helpers. Permission helpers
 * chain lookups over the module configurations stored in ZPreferenceUtils: monitor type to module
 * number, module number to a permissions entry, then one field against
 * PermissionsEnum.ALLOWED.code. userPlanSet stores a plan name per zuid that eventBasedOnPlan
 * reads to pick one analytics event.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import android.content.Context
import android.content.Intent
import android.util.Log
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.remember
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.TextUnit
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.unit.Dp
import com.adventnet.webmon.android.ui.theme.backGroundColorDark
import java.util.Locale
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.TextButton
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.data.entities.CustomRoleModuleAccessPermissions
import com.adventnet.webmon.android.util.ZPreferenceUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.entities.CustomRoleModuleConfiguration
import com.adventnet.webmon.android.data.entities.PermissionsEnum
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.apptics.analytics.AppticsAnalytics

/**
 * Needs a RowScope receiver, so it can only be placed in a Row-based slot; it draws the
 * add-monitors title in bold white with 20dp side padding.
 */
val addMonitorsTitle: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.s247_add_monitors_title),
        modifier = Modifier.padding(horizontal = 20.dp),
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
    )
}

/**
 * Shows the session-logout error dialog and, on its button, restarts the app from
 * MainScreenActivity; state is the caller's visibility flag, context starts the activity, and the
 * strings come from LocalContext.
 */
@Composable
private fun errorMessageContent(state: MutableState<Boolean>, context: Context) {
    // Passing a Context first selects the overload declared as (context, title, description,
    // onButtonClicked): a Dialog that back press and outside taps can't close. Its close icon runs
    // onButtonClicked and then finishes the activity found from LocalContext, so the order is:
    // clear state, start MainScreenActivity, finish the current activity.
    SimpleAlertDialogWithOneAction(LocalContext.current, LocalContext.current.getString(R.string.s247_error_title),
        LocalContext.current.getString(
            R.string.s247_message_session_logout
        ),
        onButtonClicked = {
            run {
                // Hide the dialog and restart from the main screen
                state.value = false
                // The Intent is built from the passed context, not LocalContext; starting an
                // activity from a non-Activity context also needs FLAG_ACTIVITY_NEW_TASK, which is
                // set below.
                val intent = Intent(
                    context,
                    MainScreenActivity::class.java
                )
                // CLEAR_TASK takes effect only together with NEW_TASK; together they drop every
                // activity already in the target task, so back from MainScreenActivity can't
                // return to the logged-out screens.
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
    // Dark theme uses second_background instead of the scheme background; the cancel button below
    // makes the same choice, so it blends into the card.
    Column(
        modifier = Modifier.background(
            if (isLightTheme()) MaterialTheme.colorScheme.background
            else colorResource(id = R.color.second_background)
        ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // With no title the description becomes the first child, and its own 20dp top padding
        // keeps it away from the card edge.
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

        // fillMaxWidth is applied only in fullWidth mode; otherwise the row wraps its buttons and
        // align centers it.
        Row(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .then(if (fullWidth) Modifier.fillMaxWidth() else Modifier)
                .padding(20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Cancel sits on the left. weight(1f, fullWidth) gives both buttons equal shares of
            // the row, and fill is true only in fullWidth mode, stretching each to its share.
            // Example: a 300dp row minus 2 × 20dp padding and the 12dp spacer leaves 248dp, so
            // each button is 124dp; without fullWidth they keep their own width, at least 116dp
            // where room allows.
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
                    DialogButtonLabel(
                        cancelText,
                        fullWidth
                    )
                }
            )

            // The spacer shrinks to 12dp in fullWidth mode, leaving more of the row for the two
            // stretched buttons, whose content padding also drops to 4dp.
            Spacer(Modifier.size(if (fullWidth) 12.dp else 20.dp))

            // OK sits on the right and invokes onOk; unlike cancel it has no border and takes the
            // secondary color.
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
                    DialogBoldLabel(
                        okText,
                        fullWidth
                    )
                }
            )
        }
    }
}

/**
 * Full-screen form of the unauthorized content: a background-colored Surface centering
 * UnAuthorizedContent, with callOnSuccess and callback passed straight through to the OK button.
 * Calls that start with the view model reach this overload; the Context-first overload further
 * down is the dialog form.
 */
@Composable
fun GetUnAuthorizedView(model: OnBoardingViewModel, context: Context, title : String, message : String, callOnSuccess: Boolean = false, callback: () -> Unit = {}) {
    Surface(
        modifier = Modifier
            .fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
// The column fills the surface and centers its single child both ways, so the content sits in the
// middle of the screen.
val columnModifier = Modifier.fillMaxSize()
                val verticalArrangement = Arrangement.Center
                val horizontalAlignment =  Alignment.CenterHorizontally
                Column(
                    modifier = columnModifier,
                    verticalArrangement = verticalArrangement,
                    horizontalAlignment = horizontalAlignment
                ) {
                    UnAuthorizedContent(title, message, model, callOnSuccess, callback, context)
                }
    }
}

/**
 * Title, message and one OK button; OK refetches the account settings through the view model and,
 * when callOnSuccess is true, then runs callback. Nothing here hides the view: it stays until the
 * caller stops composing it.
 */
@Composable
private fun UnAuthorizedContent(
    title: String,
    message: String,
    model: OnBoardingViewModel,
    callOnSuccess: Boolean,
    callback: () -> Unit,
    context: Context
) {
    Column(
        modifier = Modifier
            .padding(18.dp)
            .wrapContentWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val titleText = title

val titleModifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(start = 0.dp, top = 2.dp, end = 0.dp, bottom = 4.dp)
                val titleColor = MaterialTheme.colorScheme.onPrimary
                // align centers the title even though the column aligns children to Start; the
                // message below has no align and relies on centered text instead.
                androidx.compose.material3.Text(
                    text = titleText,
                    modifier = titleModifier,
                    color = titleColor,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
                val messageText = message

val messageModifier = Modifier
                .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 25.dp)
                val messageColor = MaterialTheme.colorScheme.onPrimary
                val messageTextAlign = TextAlign.Center
                val messageLineHeight = 27.sp
                androidx.compose.material3.Text(
                    text = messageText,
                    modifier = messageModifier,
                    color = messageColor,
                    fontSize = 18.sp,
                    textAlign = messageTextAlign,
                    lineHeight = messageLineHeight,
                )
                // Keyed on model, callOnSuccess and callback, the click lambda is rebuilt only
                // when one of them changes; a caller that passes a fresh callback lambda on every
                // recomposition gets a fresh onClick each time.
                val onClick = remember(
                    model,
                    callOnSuccess,
                    callback
                ) {
                    {
                        // This try only sees exceptions thrown synchronously by launch.
                        // Exceptions raised inside the coroutine, including the callback's, go
                        // to viewModelScope, not to this catch.
                        try {
                            // The callback runs only after getUnAuthorizedViewLaunchBlock has
                            // finished, and not at all if that block fails.
                            model.viewModelScope.launch {
                                getUnAuthorizedViewLaunchBlock(model)
                                // callback runs inside the viewModelScope coroutine, whose
                                // dispatcher is Dispatchers.Main.immediate, so it executes on the
                                // main thread.
                                if (callOnSuccess) callback()
                            }
                        } catch (ex: java.lang.Exception) {
                            Log.e("UnAuthorizedView", "Could not start the account settings fetch", ex)
                        }

                    }
                }
                // Button content is a RowScope, which is why unAuthorizedOkButtonText is declared
                // as a RowScope extension.
                androidx.compose.material3.Button(
                    onClick = { onClick() },
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.secondary,
                        contentColor = MaterialTheme.colorScheme.onSecondary
                    )
                ) {
                    unAuthorizedOkButtonText(context)
                }
    }
}
/**
 * A full-size transparent column centering a 25dp light-gray spinner; it fills whatever space it
 * is given, so the parent decides whether it covers or replaces other content.
 */
@Composable
fun Loader() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(25.dp),
            color = Color.LightGray,
            strokeWidth = 3.dp
        )
    }
}


/**
 * The same spinner with a fixed preparing message 10dp below it; the text is always that string
 * resource.
 */
@Composable
fun LoaderWithMessage() {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(25.dp),
            color = Color.LightGray,
            strokeWidth = 3.dp
        )
        Text(
            text = stringResource(R.string.s247_monitor_detail_tools_prepare_info),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * A spinner window that can't be cancelled: back press reaches onDismissRequest, which does
 * nothing, and outside taps are ignored, so it leaves only when the caller stops composing
 * ProgressDialog. Its body matches ProgressDialogContent.
 */
@Composable
fun ProgressDialog(message: String){
    Dialog(
        onDismissRequest = { },
        DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false
        )
    ) {
        // background comes before padding, so the rounded primary panel also covers the padding.
        Column(modifier = Modifier.background(
            MaterialTheme.colorScheme.primary,
            RoundedCornerShape(20.dp)
        ).padding(dimensionResource(id = R.dimen.horizontal_margin)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally) {
            // The spinner is padded by horizontal_margin on every side, and its 4dp stroke is
            // thicker than Loader's 3dp.
            CircularProgressIndicator(modifier = Modifier.padding(dimensionResource(id = R.dimen.horizontal_margin)),
                color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 4.dp)
            Text(
                text = message,
                modifier = Modifier.padding(start = dimensionResource(id = R.dimen.horizontal_margin), end = dimensionResource(id = R.dimen.horizontal_margin), bottom = dimensionResource(id = R.dimen.horizontal_margin)),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )

        }
    }
}

/**
 * Two-button body for redOutlinedAlertDialogCard: the first button is a plain bordered cancel, the
 * second is outlined in logout_text (logout_text_Dark in dark theme). Both are fixed at 116dp,
 * unlike alertDialogCardContent, which can stretch them.
 */
@Composable
private fun RedOutlinedAlertDialogContent(
    title: String? = null,
    message: String,
    onFirstButtonClick: () -> Unit,
    onSecondButtonClick: () -> Unit,
    firstButtonText: String,
    secondButtonText: String,
) {
    Column(
        modifier = Modifier.background(
            if (isLightTheme()) {
                MaterialTheme.colorScheme.background
            } else {
                colorResource(id = R.color.second_background)
            }
        ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        title?.let {
            Text(
                text = it,
                modifier = Modifier.padding(20.dp, 20.dp, 20.dp, 0.dp),

                fontWeight = FontWeight.ExtraBold,
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 20.sp,
                textAlign = TextAlign.Center,
            )
        }

        Text(
            text = message, modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp),
            textAlign = TextAlign.Center,
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal
        )

        // The row wraps both buttons and align centers it; there is no full-width option here.
        Row(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Cancel button
            Button(
                onClick = { onFirstButtonClick() },
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor =
                    if (isLightTheme())
                        MaterialTheme.colorScheme.background
                    else
                        colorResource(id = R.color.second_background),
                ),
                modifier = Modifier
                    .siteTestTag("ALARMS_LIST_POPUP_CANCEL")
                    .height(40.dp)
                    .width(116.dp),
                border = BorderStroke(
                    0.5.dp,
                    if (!isLightTheme()) Color.LightGray.copy(alpha = 0.2f) else Color.Black.copy(
                        alpha = 0.3f
                    )
                ),
            ) {
                Text(text = firstButtonText, color = MaterialTheme.colorScheme.onPrimary)
            }

            // 20dp gap, so the row measures 20 + 116 + 20 + 116 + 20 = 292dp including its
            // padding.
            Spacer(Modifier.size(20.dp))

            // OK button
            Button(
                onClick = { onSecondButtonClick() },
                modifier = Modifier
                    .siteTestTag("ALARMS_LIST_POPUP_OK")
                    .height(40.dp)
                    .width(116.dp),
                shape = RoundedCornerShape(4.dp),
                border = BorderStroke(
                    1.dp,
                    colorResource(
                        id =
                        if (isLightTheme()) R.color.logout_text else R.color.logout_text_Dark
                    )
                ),
                colors = ButtonDefaults.buttonColors(
                    containerColor =
                    if (isLightTheme())
                        MaterialTheme.colorScheme.background
                    else
                        colorResource(id = R.color.second_background),
                )
            ) {
                Text(
                    text = secondButtonText,
                    color = MaterialTheme.colorScheme.onPrimary,
                )
            }
        }
    }
}


/**
 * Body of the Surface-based SimpleAlertDialogWithOneAction: title, centered message and an OK
 * button that runs onClick.
 */
@Composable
private fun SimpleAlertDialogWithOneActionContent(
    title: String,
    message: String,
    onClick: () -> Unit,
    context: Context,
) {
    // Only the title and the button center themselves with align; the message keeps the column's
    // Start alignment and centers its lines within its own width.
    Column(
        modifier = Modifier
            .padding(18.dp)
            .wrapContentWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(0.dp, 2.dp, 0.dp, 4.dp),
            fontWeight = FontWeight.ExtraBold,
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 24.sp,
        )
        Text(
            text = message,
            modifier = Modifier
                .padding(10.dp, 10.dp, 10.dp, 25.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
            lineHeight = 27.sp
        )
        // Any Exception thrown by onClick is caught and dropped (only its message is read), so a
        // failing callback leaves the surface on screen with nothing logged.
        Button(
            onClick = {
                try {
                    onClick.invoke()
                } catch (e: Exception) {
                    e.message
                }
            },
            shape = RoundedCornerShape(4.dp),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            colors = ButtonDefaults.buttonColors(
                contentColor = MaterialTheme.colorScheme.onSecondary,
                containerColor = MaterialTheme.colorScheme.secondary
            )
        ) {
            // The OK text comes from the passed context rather than stringResource, so it follows
            // that context's configuration.
            Text(text = context.getString(R.string.common_ok), color = MaterialTheme.colorScheme.onPrimary,
                modifier = Modifier
                    .padding(6.dp, 0.dp, 8.dp, 0.dp))
        }
    }
}

/**
 * Shows an AlertDialog only while showDialog.value is true. The button only calls onClick, so
 * closing after a press is the caller's job. Every element is drawn inside the title slot and
 * confirmButton is empty, so AlertDialog adds no buttons of its own.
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
    if (showDialog.value) {
        // AlertDialog calls onDismissRequest for both back press and outside taps, and either one
        // clears showDialog.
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
                    // With a null title the message becomes the first element.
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
                    // Centered message with a 27sp line height for 18sp type.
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
                        // The label is always white, whatever contentColor the button sets.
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
 * Shows a title, a message and a text field with Cancel (unless showNegativeButton is false) and OK
 * buttons while showDialog is true. OK hands the typed text to onPositiveButtonClicked.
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
    var textInputValue by remember { mutableStateOf("") }
    if (showDialog.value) {
        // AlertDialog calls onDismissRequest for back press as well as outside taps, so
        // onClickOutside = false keeps the dialog open against both.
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
                        singleLine = singleLine,
                        maxLines = maxLines,
                        keyboardOptions = keyboardOptions,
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
                        if (showNegativeButton) {
                        // Cancel only calls onDismissButtonClicked; it changes neither showDialog
                        // nor the typed text.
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
                            Text(negativeButtonText)
                        }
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
                            // OK stays disabled while the text is empty or blank, such as "   ",
                            // and passes the raw, untrimmed text to onPositiveButtonClicked; it
                            // does not hide the dialog.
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
 * AlertDialog shell around caller content: the title shows only when title is non-null and
 * isTitleVisible is true, content goes in the text slot, and both button slots are empty, so any
 * actions must come from content. onDismissRequest covers back press and outside taps.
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

/**
 * The same spinner as Loader on an opaque background whose color, black or white, comes from
 * isDark rather than isLightTheme(); on black the spinner turns white.
 */
@Composable
fun ThemeLoader(isDark: Boolean) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(if (isDark) Color.Black else Color.White),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(25.dp),
            color = if (isDark) Color.White else Color.LightGray,
            strokeWidth = 3.dp
        )
    }
}

// Card shown as the alert dialog's content; the test tag is only applied when given.
@Composable
private fun alertDialogComposable(
    testTag: String?,
    title: String?,
    message: String?,
    isCancelable: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    confirmText: String?,
    cancelText: String?
) {
    // Light theme uses 60% black and dark theme 80% black, so the card stays translucent in both.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(16.dp)
            .then(if (testTag != null) Modifier.siteTestTag(testTag) else Modifier),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (isLightTheme()) Color.Black.copy(alpha = 0.6f) else Color
                .Black.copy(alpha = 0.8f))
    ) {
        // A null message renders as empty text. isCancelable is passed as fullWidth, so it changes
        // only the button layout, not whether the dialog can be dismissed; onDismiss drives the
        // left cancel button and onConfirm the right OK.
        alertDialogCardContent(title, message.orEmpty(), isCancelable, onDismiss, onConfirm,
            cancelText, confirmText)
    }
}

/**
 * 1dp divider. Light theme uses 6% black; dark theme uses vertical_spacer when alternate is true,
 * else second_background. The padding has no background, so the parent shows through it.
 */
@Composable
fun BottomSheetDivider(top : Dp = 0.dp, bottom : Dp = 0.dp, horizontal : Dp = 0.dp,
                       color : Color = MaterialTheme.colorScheme.primary,
                       alternate : Boolean = false) {
    HorizontalDivider(modifier = Modifier.padding(
        start = horizontal,
        top = top,
        end = horizontal,
        bottom = bottom),
        color = if (isLightTheme()) Color.Black.copy(alpha = 0.06F)
        else {
            if (alternate) colorResource(R.color.vertical_spacer) else
                colorResource(R.color.second_background)
        },
        thickness = 1.dp)
}
/**
 * background comes after padding, so primary fills only the line's own area and the padding stays
 * transparent. Example: top = 8dp leaves 8dp of the parent visible above the line.
 */
@Composable
fun BottomSheetDividerComposable(top : Dp = 0.dp, bottom : Dp = 0.dp, horizontal : Dp = 0.dp) {
    HorizontalDivider(modifier = Modifier
        .padding(start = horizontal, top = top, end = horizontal, bottom = bottom)
        .background(MaterialTheme.colorScheme.primary),
        color = if (isLightTheme()) Color.Black.copy(alpha = 0.06F)
        else colorResource(R.color.second_background),
        thickness = 1.dp)
}

/**
 * background comes before padding, so primary also fills the padding. Example: top = 8dp paints an
 * 8dp primary band above the line, unlike BottomSheetDividerComposable. The line is
 * backGroundColorDark in dark theme and 10% black in light theme.
 */
@Composable
fun DividerComposable(top : Dp = 0.dp, bottom : Dp = 0.dp, horizontal : Dp = 0.dp) {
    HorizontalDivider(modifier = Modifier
        .background(MaterialTheme.colorScheme.primary)
        .padding(start = horizontal, top = top, end = horizontal, bottom = bottom),
        color = if (isLightTheme()) Color.Black.copy(alpha = 0.1F) else backGroundColorDark,
        thickness = 1.dp)
}


// Rounded surface holding the unauthorized view's content.
@Composable
private fun getUnAuthorizedView(title : String?, message : String, model : OnBoardingViewModel, showRetry : Boolean, onRetry : () -> Unit, context : Context) {
    Surface(shape = RoundedCornerShape(20.dp), color = MaterialTheme.colorScheme.surface) {
        // A null title is shown as empty text; showRetry and onRetry become callOnSuccess and
        // callback, so onRetry runs only after the settings fetch completes.
        UnAuthorizedContent(title.orEmpty(), message, model, showRetry, onRetry, context)
    }
}

// Label of the unauthorized view's OK button.
@Composable
private fun RowScope.unAuthorizedOkButtonText(context : Context) {
    // Locale.ROOT makes the uppercasing independent of the device locale, so, for example, a
    // Turkish locale does not turn i into dotted İ.
    Text(
        text = context.getString(R.string.s247_ok_button).uppercase(Locale.ROOT),
        modifier = Modifier.padding(horizontal = 26.dp, vertical = 2.dp),
        color = MaterialTheme.colorScheme.onSecondary,
        fontSize = 18.sp,
        fontWeight = FontWeight.ExtraBold
    )
}

/**
 * Same modifier order as DividerComposable, so the padding is painted primary; the line uses fixed
 * light and dark grays instead of theme resources.
 */
@Composable
fun ProblemsDividerComposable(
    topPadding: Dp = 0.dp,
    bottomPadding: Dp = 0.dp,
    horizontalPadding: Dp = 0.dp,
) {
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

/**
 * Translucent card around RedOutlinedAlertDialogContent: onDismiss drives the first (cancel)
 * button and onConfirm the second, and null button texts show as empty labels.
 */
@Composable
private fun redOutlinedAlertDialogCard(
    title: String?,
    description: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    confirmText: String?,
    cancelText: String?,
) {
    // Same card look as alertDialogComposable, without a test tag option.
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
        RedOutlinedAlertDialogContent(
            title = title,
            message = description,
            onFirstButtonClick = onDismiss,
            onSecondButtonClick = onConfirm,
            firstButtonText = cancelText.orEmpty(),
            secondButtonText = confirmText.orEmpty(),
        )
    }
}

/**
 * Both button texts default to string resources, and passing null for one switches to a one-button
 * form. Besides the buttons, onDismiss is also reached through AlertDialog's onDismissRequest on
 * back press or an outside tap.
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
    // Worked cases: confirmText "OK" with cancelText null shows only OK; confirmText null shows
    // nothing at all and returns, whatever cancelText holds.
    if (confirmText == null || cancelText == null) {
        // Without a cancel text only the confirm button is shown
        if (confirmText != null) {
            // The one-button form uses the Alternate title and button helpers.
            AlertDialog(
                onDismissRequest = onDismiss,
                confirmButton = { SimpleAlertDialogAlternateConfirmButton(text = confirmText, onClick = onConfirm) },
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.horizontal_margin),
                        top = dimensionResource(id = R.dimen.horizontal_margin),
                        end = dimensionResource(id = R.dimen.horizontal_margin),
                        bottom = 24.dp,
                    )
                    .background(MaterialTheme.colorScheme.surface),
                title = { SimpleAlertDialogAlternateTitle(title = title) },
                text = { SimpleAlertDialogMessage(message = description) },
                shape = RoundedCornerShape(20.dp),
            )
        }
        return
    }

    // Two-button form; the lambda is invoked right away at the end, which renders the same as
    // calling AlertDialog directly. Padding precedes background, so the surface color fills only
    // the area inside the margins.
    val alertDialogContent: @Composable () -> Unit = {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                SimpleAlertDialogConfirmButton(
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
                SimpleAlertDialogDismissButton(
                    text = cancelText,
                    onClick = { onDismiss() },
                )
            },
            title = { SimpleAlertDialogTitle(title = title) },
            text = { SimpleAlertDialogMessage(message = description) },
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
    // No Dialog window here: the rounded Surface appears inline wherever this is composed. Calls
    // with the title first reach this overload; passing a Context first selects the window-based
    // overload further down.
    val simpleAlertDialogWithOneAction: @Composable () -> Unit = {
        Surface(
            shape = RoundedCornerShape(20.dp),
            color = MaterialTheme.colorScheme.surface,
        ) {
            // A null title is passed on as empty text, so the title Text is still composed.
            SimpleAlertDialogWithOneActionContent(
                title = title.orEmpty(),
                message = description,
                onClick = onDismiss,
                context = context,
            )
        }
    }
    simpleAlertDialogWithOneAction()
}

// Label of the button in SimpleAlertDialogWithOneAction
@Composable
private fun RowScope.simpleAlertDialogWithOneActionButtonText(context: Context) {
    // The same uppercase OK label as unAuthorizedOkButtonText.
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
    // Also inline, with no Dialog window; the button calls onDismiss and removing the surface is
    // up to the caller. This overload has no showDialog parameter, which is how calls are told
    // apart from the AlertDialog-based SimpleAlertDialogWithSingleAction.
    val simpleAlertDialogWithSingleAction: @Composable () -> Unit =
        {
            Surface(
                shape = RoundedCornerShape(20.dp),
                color = MaterialTheme.colorScheme.surface,
            ) {
                // The title stays nullable here; the content skips it when null.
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
    // Uses onPrimary, unlike the onSecondary of the uppercase OK labels.
    Text(
        text = buttonText ?: stringResource(R.string.s247_ok_button),
        modifier = Modifier.padding(horizontal = 26.dp, vertical = 2.dp),
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 18.sp,
        fontWeight = FontWeight.ExtraBold,
    )
}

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
    // The caller owns inputState, so the typed text outlives this surface and is reset only by the
    // caller; the corners are 8dp, not the 20dp of the other dialog surfaces.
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
    // A RowScope extension because it sits in Button content; dark_gray text on the
    // primary-colored button.
    Text(
        text = negativeTextButtonText.toString(),
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
        color = colorResource(R.color.dark_gray),
        fontSize = 16.sp
    )
}

@Composable
private fun RowScope.SimpleAlertDialogWithTextInputPositiveButtonText(positiveTextButtonText: String?) {
    Text(
        text = positiveTextButtonText.toString(),
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
        color = colorResource(R.color.white),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * The field's only writer; every composable reading inputState.value recomposes with the new text.
 */
private fun updateInputText(inputState: MutableState<String>, text: String) {
    inputState.value = text
}

/**
 * Selection handles in navigation_green and the highlight in the same green at 20% alpha; the
 * result is the type LocalTextSelectionColors provides, so text fields receive it through that
 * local.
 */
@Composable
fun customTextSelectionColors(): TextSelectionColors {
    return TextSelectionColors(
        handleColor = colorResource(R.color.navigation_green),
        backgroundColor = colorResource(R.color.navigation_green).copy(alpha = 0.2f)
    )
}

/**
 * With both dismiss flags false, neither back press nor an outside tap calls onDismiss, so the
 * window stays until the caller stops composing it. Calls that pass onDismiss reach this overload;
 * ProgressDialog(message) takes the text alone.
 */
@Composable
fun ProgressDialog(
    text: String,
    onDismiss: () -> Unit,
) {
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
 * Flattens the customRoleMapValues of every stored configuration into one entry list and returns
 * the value of the first entry whose key equals moduleValue's text, e.g. 12 → "12"; earlier
 * configurations win over later duplicates. A null moduleValue becomes the text "null". The
 * application context is asserted non-null, so a null context throws.
 */
fun getModuleConfigForModuleMapValue(moduleValue: Int?): CustomRoleModuleAccessPermissions? {
    val context=ApplicationClass.getInstance().applicationContext
    // getModuleConfigs() may return null, and the safe calls carry that through to a null result,
    // as does a key with no match.
    return ZPreferenceUtils.getInstance(context!!).getModuleConfigs()
        ?.flatMap { it.customRoleMapValues.entries }
        ?.firstOrNull { it.key == moduleValue.toString() }?.value
}

/**
 * The same walk over monitorTypeModuleMapValue, matching monitorType exactly and case-sensitively;
 * null when nothing is stored or the type is absent.
 */
fun getModuleConfigForMonitorTypeMapValue(monitorType: String): Int? {
    val context=ApplicationClass.getInstance().applicationContext
    return ZPreferenceUtils.getInstance(context!!).getModuleConfigs()
        ?.flatMap { it.monitorTypeModuleMapValue.entries }
        ?.firstOrNull { it.key == monitorType }?.value
}

/**
 * TextButton content is a RowScope, which is why the label helpers below are RowScope extensions;
 * confirm and dismiss labels share one style.
 */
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

/**
 * A null title draws nothing, leaving the AlertDialog's title slot empty.
 */
@Composable
private fun SimpleAlertDialogTitle(title: String?) {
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

/**
 * Used only by the one-button path of SimpleAlertDialog and styled like
 * SimpleAlertDialogConfirmButton.
 */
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

/**
 * A window dialog with a red-bordered card. Back press is ignored; an outside tap calls
 * onDismissed, which defaults to doing nothing, so the window stays unless the caller stops
 * composing it. Neither button calls onDismissed: each calls only its own callback.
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
    Dialog(
        onDismissRequest = { onDismissed() },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = true
        ),
    ) {
        // The border comes before the background in the chain, and both use the same 20dp shape.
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
                if (title != null) {
                    Text(
                        text = title.toString(),
                        color = colorResource(id = R.color.dark_gray),
                        fontSize = 16.sp,
                    )
                }

                // The description takes the logout text color, logout_text_Dark in dark theme.
                Text(
                    modifier = Modifier.padding(16.dp),
                    text = description,
                    color = colorResource(id = if (isLightTheme()) R.color.logout_text else R.color.logout_text_Dark),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.ExtraBold,
                )

                // Buttons sit at the end of the row, negative first; they keep the default
                // Material button colors, with only the label colors set.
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
 * A window dialog that back press and outside taps can't dismiss. The only exit is the close icon:
 * it runs onButtonClicked and then finishes the activity found from context; if none is found,
 * only onButtonClicked runs.
 */
@Composable
fun SimpleAlertDialogWithOneAction(
    context: Context,
    title: String,
    description: String,
    onButtonClicked: () -> Unit
) {
    Dialog(
        onDismissRequest = {},
        DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        // background then clip, both with 15dp corners; the card color switches between
        // primary_color and card_color by theme.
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
                    // fillMaxSize(0.9f) gives the title column 90% of the row width, and the close
                    // column's weight takes the rest. Example: a 300dp row gives 270dp to the
                    // title and 30dp to the close icon.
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
                        // The TextButton's own onClick is empty; a tap acts only when it lands on
                        // the icon's clickable area.
                        TextButton(
                            enabled = true,
                            onClick = {}
                        ) {
                            Icon(
                                modifier = Modifier.clickable {
                                    onButtonClicked()
                                    // finish() closes just this activity, unlike finishAffinity()
                                    // in the Context-first GetUnAuthorizedView.
                                    context.findActivity()?.finish()
                                },
                                imageVector = Icons.Default.Close,
                                contentDescription = stringResource(id = R.string.close_icon_desc),
                                tint = colorResource(id = R.color.dark_gray)
                            )
                        }
                    }
                }

                // The description sits below the header row with a 10dp inset matching the title
                // column's padding.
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
 * A window dialog with a text field; having no showDialog flag, it is shown whenever it is
 * composed. Back press and outside taps call onNegativeButtonClicked, exactly as the negative
 * button does.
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
    // Remembered for as long as this composable stays composed; no button clears it.
    var textValue by remember { mutableStateOf("") }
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
                    // Negative first, then an 8dp spacer and OK, all pushed to the right edge.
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
                    // OK is always enabled here, unlike the showDialog overload, so an empty
                    // string can reach onPositiveButtonClicked; the text is passed untrimmed.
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
 * Dialog-window form of the unauthorized message, reached by passing a Context first. Back press
 * and outside taps are ignored, so they never reach onDismissed. The login button runs
 * onButtonClicked and then finishAffinity() on the activity found from context, which closes it
 * and the activities below it in the task that share its affinity.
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
    LaunchedEffect(shouldShow) {
        // Runs once each time shouldShow turns false, not on every recomposition. shouldShow has
        // no other effect, and the dialog below is shown either way.
        if (!shouldShow) onInit()
    }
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
                // When the view model reports isTokenRevoked, the revoked-access string replaces
                // description.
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
                        // The login label sits on a white button with zero content padding, so its
                        // own 8dp padding sets the button's size.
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

/**
 * Returns without showing anything when the context has no activity. LaunchedEffect(Unit) shows
 * the analytics SDK's review-tracking settings popup once per entry into composition, not on each
 * recomposition, with dismissPopup passed as its dismiss callback.
 */
@Composable
fun PopupConsent(mainNavController: NavHostController, dismissPopup: () -> Unit) {
    val activity = LocalContext.current.findActivity() ?: return
    LaunchedEffect(Unit) {
        AppticsAnalytics.showReviewTrackingSettingsPopup(activity, { dismissPopup() }, R.drawable.ic_site24x7, false)
    }
}

/**
 * Scans every signed-in user from the IAM SDK and returns the email of the first whose zuid equals
 * zuid exactly; the return inside forEach leaves the function, not just the lambda.
 */
fun getUserEmailFromIAM(zuid: String, context: Context):String? {
    val iamSDK= IAMOAuth2SDK.getInstance(context)
    // allSignedInUsers may be null; the safe call then skips the loop and the function returns
    // null, as it does when no user matches.
    val users = iamSDK.allSignedInUsers
    users?.forEach {
        if (it?.zuid == zuid) {
            return it.email
        }

    }
    return null
}
/**
 * The same scan; the name is displayName, falling back to firstName, so a matched user with
 * neither yields null, just like no match.
 */
fun getUserNameFromIAM(zuid: String, context: Context):String? {
    val iamSDK= IAMOAuth2SDK.getInstance(context)
    val users = iamSDK.allSignedInUsers
    users?.forEach {
        if (it?.zuid == zuid) {
            return it.displayName ?: it.firstName
        }
    }
    return null
}

/**
 * Sends one analytics event describing the current user's plan, or its change since the last call,
 * then records the new state. It reads the stored plan name, the previously recorded plan category
 * and a first-run flag; on first run it classifies the plan, afterwards it compares the stored
 * category with the current name. planId picks the paid-tier event through paidEvents and is saved
 * at the end.
 */
fun eventBasedOnPlan(planId:Int, userPlanType:Int){
    var context=ApplicationClass.getInstance().applicationContext
    var ic=InstanceClass(context)
    var iamSDK = IAMOAuth2SDK.getInstance(ApplicationClass.getInstance().applicationContext)
    var user = iamSDK.currentUser
    // All three reads are null without a current user, which sends control to the else branch
    // below with userplan null, where nothing is sent.
    var userplan = user?.let { ic.zPreferenceUtils.getUserPlanName(it.zuid) }
    var previousPlan = user?.let { ic.zPreferenceUtils.getAccountSubscriptionType(it.zuid) }
    var previousSubscribedValue = user?.zuid?.let { ic.zPreferenceUtils.getUserSubscribedValueForPlan(it) }
    var plan = ""
    //first time user
    if (previousSubscribedValue == false) {
        // First-run branch, taken only when the flag is false, not null. Order matters: exact
        // "Free", then any name containing EVAL_USER, then any other non-null name counts as paid.
        // Example: "EVAL_USER" sends Evaluation_user and records "Evaluation". user!! can't throw:
        // userplan is non-null only when user was.
        when {
            userplan == "Free" -> {
                ic.zPreferenceUtils.setUserPlanEvent(user!!.zuid,true)
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Free_user)
                plan = "Free"
            }

            userplan?.contains("EVAL_USER") == true -> {
                ic.zPreferenceUtils.setUserPlanEvent(user!!.zuid,true)
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Evaluation_user)
                plan = "Evaluation"
            }

            userplan != null -> {
                ic.zPreferenceUtils.setUserPlanEvent(user!!.zuid,true)
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Paid_user)
               // A paid plan sends a second event for its tier after Paid_user.
               paidEvents(planId)
                plan = "Paid"
            }
        }
        // Runs even when userplan was null and no event fired, storing an empty category; the flag
        // set next routes every later call to the else branch.
        user?.let { ic.zPreferenceUtils.setAccountSubscriptionType(it.zuid,plan) }
        user?.zuid?.let { ic.zPreferenceUtils.setUserSubscribedValueForPlan(it,true) }


    } else //already logged in
    {

    // Later runs: the first matching case wins. Once userplan == null is ruled out, the smart cast
    // lets the later cases call contains on it, and user!! holds for the same reason as above.
    when {
        userplan == null -> plan = ""

        // Evaluation before and no longer EVAL_USER: a non-Free name sends EvalToPaid plus the
        // paid-tier event, and "Free" sends EvalToFree. Example: previous "Evaluation", now "Free"
        // → EvalToFree and category "Free".
        previousPlan == "Evaluation" && !userplan.contains("EVAL_USER") -> if (userplan != "Free") {
            ic.zPreferenceUtils.setUserPlanEvent(user!!.zuid,true)
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.EvalToPaid)
           paidEvents(planId)
            plan = "Paid"

        } else {
            ic.zPreferenceUtils.setUserPlanEvent(user!!.zuid,true)
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.EvalToFree)
            plan = "Free"

        }

        // Free to evaluation only records "Evaluation"; no event is sent.
        previousPlan == "Free" && userplan.contains("EVAL_USER") -> {
            plan = "Evaluation"

        }

        // Any other non-Free name sends FreeToPaid and the paid-tier event.
        userplan != "Free" -> {
            ic.zPreferenceUtils.setUserPlanEvent(user!!.zuid,true)
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.FreeToPaid)
            paidEvents(planId)
            plan = "Paid"

        }

        else -> {
            // The remaining case, a name equal to "Free", sends PaidToFree.
            ic.zPreferenceUtils.setUserPlanEvent(user!!.zuid,true)
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.PaidToFree)
            plan = "Free"

        }
    }
    // An empty category, left by a null plan name, is never stored on this path.
    if (user != null && plan != "") {
        user?.let { ic.zPreferenceUtils.setAccountSubscriptionType(it.zuid,plan) }

    }

}

    // planId is saved for any current user on both paths, whether or not an event was sent.
    if (user != null){
        ic.zPreferenceUtils.setExistingPlanID(user.zuid,planId)
    }

}

/**
 * Maps planId to a paid-tier event: each listed id sends its own event, e.g. 501 sends
 * PROFESSIONAL, and any unlisted id sends OTHERS; exactly one event per call.
 */
fun paidEvents(planId:Int){
    when(planId){
        43->{
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ENTERPRISE)

        }
        501->{
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.PROFESSIONAL)

        }
        44->{
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.PRO)

        }
        45->{
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.STARTER)

        }
        46->{
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.WEBUPTIME)

        }
        404->{
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.MSP)

        }
        403->{
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.MSPFREEPACK)
        }
        else->{
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.OTHERS)

        }

    }
}
/**
 * Derives the plan name from the user-role response text by substring: EVAL_USER is checked first,
 * then FREEUSER, otherwise "Paid", so a response containing both markers is stored as EVAL_USER.
 * The name is stored under zuidForMultiAccount; FREEUSER is stored as "Free", the value
 * eventBasedOnPlan compares against.
 */
fun userPlanSet(userRoleResponseString: String, instanceClass: InstanceClass) {
    //if user belongs from trial customer and category user
    val zuid = instanceClass.zPreferenceUtils.zuidForMultiAccount
    if(userRoleResponseString.contains("EVAL_USER")) {
        // let returns Unit for a non-null zuid, so ?: return fires only when zuid is null, ending
        // the function without storing anything.
        zuid?.let{
            instanceClass.zPreferenceUtils.setUserPlanName(it,"EVAL_USER")

        }?:
        return}
    //if user belongs from free customer and category user
    else
    if(userRoleResponseString.contains("FREEUSER")){
        zuid?.let{
            instanceClass.zPreferenceUtils.setUserPlanName(it,"Free")
        }
        ?:return}
    //for all other cases user belongs from paid customer and category user.
    else {
        zuid?.let{
            instanceClass.zPreferenceUtils.setUserPlanName(it,"Paid")

        }
    }



}
/**
 * True at the first stored configuration whose modules contains the number's decimal text, e.g. 5
 * → "5"; false when nothing is stored, the list is empty, or nothing matches. It never returns
 * null despite the nullable type.
 */
fun getModuleConfigForModuleList(modules: Int): Boolean? {
    val context: Context? = ApplicationClass.getInstance().applicationContext
    var zPreferenceUtils: ZPreferenceUtils = ZPreferenceUtils.getInstance(context!!)
    var moduleConfig: List<CustomRoleModuleConfiguration>? = zPreferenceUtils.getModuleConfigs()
    if (moduleConfig == null) return false
    if (moduleConfig.isNullOrEmpty()) {
        return false
    } else {
        moduleConfig.forEach {
            if (it.modules.contains(modules.toString())){
                return true
            }
        }
    }
    return false
}
/**
 * True as soon as any configuration's modules contains the text of a number from 1 through 1999,
 * checked in ascending order; false when the configurations are null or empty, or none match.
 * Example: a configuration listing "7" returns true at i = 7.
 */
fun getConfirmForMonitor(zPreferenceUtils: ZPreferenceUtils):Boolean{
    var moduleConfig: List<CustomRoleModuleConfiguration>? = zPreferenceUtils.getModuleConfigs()
    for(i in 1..1999){
        if (moduleConfig.isNullOrEmpty()) {
            continue
        } else {
            moduleConfig.forEach {
                if (it.modules.contains(i.toString())){
                    return true
                }
            }
        }
    }
    return false
}

/**
 * Chains monitor type → module number → permissions entry and compares WRITE with
 * PermissionsEnum.ALLOWED.code. Any missing link gives a null entry and so false; an unmapped type
 * yields a null module number, which matches only a key "null".
 */
fun getWriteAccessForMonitorType(monitorType:String):Boolean{
    var permission= getModuleConfigForModuleMapValue(getModuleConfigForMonitorTypeMapValue(monitorType))
    return permission?.WRITE == PermissionsEnum.ALLOWED.code

}
/**
 * The same chain for DELETE; false whenever a lookup finds nothing.
 */
fun getDeleteAccessForMonitorType(monitorType:String):Boolean{
    var permission= getModuleConfigForModuleMapValue(getModuleConfigForMonitorTypeMapValue(monitorType))
    return permission?.DELETE == PermissionsEnum.ALLOWED.code

}
/**
 * Skips the monitor-type step: the module number is looked up directly and VIEW compared with
 * ALLOWED.code.
 */
fun getCustomRoleViewAccess(module:Int):Boolean{
    var permission= getModuleConfigForModuleMapValue(module)
    return permission?.VIEW == PermissionsEnum.ALLOWED.code

}

// Body of the Surface-based SimpleAlertDialogWithSingleAction: optional title, the description and
// one button that dismisses.
@Composable
private fun simpleAlertDialogWithSingleActionContent(
    title: String?,
    description: String,
    onDismiss: () -> Unit,
    buttonText: String?,
) {
    Column(
        modifier = Modifier
            .padding(18.dp)
            .wrapContentWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Without a title the description leads, keeping its 10dp top padding.
        if (title != null) {
            Text(
                text = title,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(0.dp, 2.dp, 0.dp, 4.dp),
                fontWeight = FontWeight.ExtraBold,
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 24.sp,
            )
        }
        Text(
            text = description,
            modifier = Modifier.padding(10.dp, 10.dp, 10.dp, 25.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
            lineHeight = 27.sp
        )
        // The button only calls onDismiss; hiding the surface is up to the caller. Its label falls
        // back to the OK string when buttonText is null.
        Button(
            onClick = onDismiss,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondary),
        ) {
            simpleAlertDialogWithSingleActionButtonText(buttonText)
        }
    }
}

// Body of SimpleAlertDialogWithTextInputSurface: title, message, the text field and the two buttons.
@Composable
private fun SimpleAlertDialogWithTextInputContent(
    title: String?,
    message: String?,
    inputState: MutableState<String>,
    placeholder: String?,
    onNegativeButtonClick: () -> Unit,
    onPositiveButtonClick: (String) -> Unit,
    negativeTextButtonText: String?,
    positiveTextButtonText: String?,
) {
    Column(
        modifier = Modifier
            .padding(18.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title and message are each skipped when null, so the field can be the first element.
        if (title != null) {
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onPrimary,
                fontWeight = FontWeight.ExtraBold, fontSize = 18.sp,
                modifier = Modifier.padding(0.dp, 2.dp, 0.dp, 12.dp)
            )
        }
        if (message != null) {
            Text(
                text = message,
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 16.sp,
                modifier = Modifier.padding(0.dp, 2.dp, 0.dp, 12.dp)
            )
        }
        // The field shows and writes the caller-owned inputState through updateInputText; the
        // fixed 120dp height holds up to 5 lines.
        OutlinedTextField(
            value = inputState.value,
            onValueChange = { updateInputText(inputState, it) },
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp),
            placeholder = { Text(text = placeholder.orEmpty(), style = TextStyle(fontSize = 14.sp)) },
            maxLines = 5,
        )
        Spacer(modifier = Modifier.height(12.dp))
        Row(modifier = Modifier.align(Alignment.CenterHorizontally)) {
            // The negative button only calls onNegativeButtonClick and leaves the typed text as it
            // is.
            Button(
                modifier = Modifier.padding(8.dp, 4.dp),
                border = BorderStroke(width = 0.5.dp, color = colorResource(id = R.color.dark_gray)),
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                onClick = onNegativeButtonClick
            ) {
                SimpleAlertDialogWithTextInputNegativeButtonText(negativeTextButtonText)
            }
            // OK is enabled only for non-blank text and passes inputState.value untrimmed.
            Button(
                enabled = inputState.value.isNotBlank(),
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondary),
                modifier = Modifier.padding(8.dp, 4.dp),
                onClick = { onPositiveButtonClick(inputState.value) }
            ) {
                SimpleAlertDialogWithTextInputPositiveButtonText(positiveTextButtonText)
            }
        }
    }
}

// Body of ProgressDialog(text, onDismiss): a spinner above the text.
@Composable
private fun ProgressDialogContent(text: String) {
    // The same panel as ProgressDialog(message): a rounded primary background that covers its
    // padding, with a spinner above centered text.
    Column(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(20.dp))
            .padding(dimensionResource(id = R.dimen.horizontal_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(
            modifier = Modifier.padding(dimensionResource(id = R.dimen.horizontal_margin)),
            color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 4.dp
        )
        Text(
            text = text,
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.horizontal_margin),
                end = dimensionResource(id = R.dimen.horizontal_margin),
                bottom = dimensionResource(id = R.dimen.horizontal_margin)
            ),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
    }
}

// OK of the unauthorized view: fetches the account settings again, so a plan or role that now
// allows access takes effect.
private suspend fun getUnAuthorizedViewLaunchBlock(model: OnBoardingViewModel) {
    model.fetchAccountSettingsDataFromServer()
}

