package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag

/**
 * Two-button dialog body. The first button gets a thin neutral border and the second a border in
 * the logout_text colour. Both buttons share one fixed size, and their test tags are the same
 * whichever labels are passed in.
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
        // With a null title, nothing is drawn here, and the message's own 20dp top padding becomes
        // the top gap.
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

        // Each button is a fixed 116dp wide and the gap is 20dp, so the row needs 252dp, or 292dp
        // with its 20dp padding on both sides, whatever the label length.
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

            // Inside a Row, this square spacer only adds its 20dp width between the buttons.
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
 * Dialog body with one OK button whose label is read from the given context rather than a
 * composable resource lookup.
 */
@Composable
private fun SimpleAlertDialogWithOneActionContent(
    title: String,
    message: String,
    onClick: () -> Unit,
    context: Context,
) {
    // The column is only as wide as its content, so a long message sets the dialog's width.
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
        // Any Exception thrown by onClick is caught inside the click handler and not rethrown.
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
            Text(text = context.getString(R.string.common_ok), color = MaterialTheme.colorScheme.onPrimary,
                modifier = Modifier
                    .padding(6.dp, 0.dp, 8.dp, 0.dp))
        }
    }
}
