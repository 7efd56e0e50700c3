package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import kotlinx.coroutines.launch

/**
 * Fills the whole screen with the theme background and centers UnAuthorizedContent both vertically
 * and horizontally.
 */
@Composable
fun GetUnAuthorizedView(model: OnBoardingViewModel, context: Context, title : String, message : String, callOnSuccess: Boolean = false, callback: () -> Unit = {}) {
    Surface(
        modifier = Modifier
            .fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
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

@Composable
private fun UnAuthorizedContent(
    title: String,
    message: String,
    model: OnBoardingViewModel,
    callOnSuccess: Boolean,
    callback: () -> Unit,
    context: Context
) {
    // Children default to Start alignment. The title and the button override this with
    // CenterHorizontally, while the message only centers its lines through textAlign.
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
                // Keyed on model, callOnSuccess and callback, so the click lambda is rebuilt only
                // when one of them changes. A caller passing a fresh callback lambda on every
                // recomposition rebuilds it each time.
                val onClick = remember(
                    model,
                    callOnSuccess,
                    callback
                ) {
                    {
                        // This try only sees exceptions thrown synchronously by launch or by the
                        // callback. Exceptions raised inside the coroutine go to viewModelScope,
                        // not to this catch.
                        try {
                            // launch returns as soon as the coroutine is queued, so the callback
                            // below runs before getUnAuthorizedViewLaunchBlock has finished, and
                            // it runs even if that block later fails.
                            model.viewModelScope.launch {
                                getUnAuthorizedViewLaunchBlock(model)
                            }
                            // With callOnSuccess false, which is the default, a click never
                            // invokes the callback.
                            if (callOnSuccess) callback()
                        } catch (ex: java.lang.Exception) {
                            ex.message
                        }

                    }
                }
                androidx.compose.material3.Button(
                    onClick = onClick,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.secondary,
                        contentColor = MaterialTheme.colorScheme.onSecondary
                    )
                ) {
                    getUnAuthorizedViewLambda1_0_0_1(context)
                }
    }
}
@Composable
fun Loader() {
    // The transparent background lets whatever lies beneath the full-size column stay visible
    // around the 25 dp spinner.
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


@Composable
fun LoaderWithMessage() {
    // No background is set, so the spinner and the prepare-info text are drawn over whatever lies
    // underneath.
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

@Composable
fun ProgressDialog(message: String){
    // onDismissRequest is empty, so a back press does not hide the dialog. It stays up until the
    // caller stops composing ProgressDialog.
    Dialog(
        onDismissRequest = { },
        DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false
        )
    ) {
        Column(modifier = Modifier.background(
            MaterialTheme.colorScheme.primary,
            RoundedCornerShape(20.dp)
        ).padding(dimensionResource(id = R.dimen.horizontal_margin)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally) {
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
