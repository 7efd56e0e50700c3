package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.apm.ApmResponse
import com.adventnet.webmon.android.util.isLightTheme

// Card body of the down view: a column of an icon row, a reason row, an optional
// time stamp row and a clickable content row.
@Composable
private fun ColumnScope.downViewCard(
    response: ApmResponse,
    ic: InstanceClass,
    context: Context
) {

    // The background follows the theme: secondaryContainer in light mode and the plain background
    // colour otherwise.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background)
            .padding(horizontal = 20.dp)
            .fillMaxWidth(), Arrangement.Top, Alignment.Start
    ) {

        // Icon
        Row(
            Modifier
                .fillMaxWidth()
                .padding(0.dp, 20.dp, 0.dp, 0.dp)
                .height(50.dp),
            Arrangement.Center,
            Alignment.CenterVertically
        ) {

            Image(
                painter = painterResource(id = R.drawable.fill), modifier = Modifier
                    .height(50.dp)
                    .width(50.dp), alignment = Alignment.Center, contentDescription = ""
            )

        }


        //Reason
        Row(
            Modifier
                .fillMaxWidth()
                .padding(0.dp, 20.dp, 0.dp, 0.dp),
            Arrangement.Center,
            Alignment.CenterVertically
        ) {
            // The reason and time stamp texts use the same size, line height and padding so the
            // stacked rows look even.
            Text(
                text = response.reason,
                modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 18.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                lineHeight = 25.sp
            )
        }


        //Time Stamp
        if (response.timeStamp != "null" && response.timeStamp.isNotEmpty()) {
            // The time stamp row is left out both when the value is empty and when it is the
            // literal text "null", so a missing stamp never shows as the word "null".
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(0.dp, 20.dp, 0.dp, 0.dp),
                Arrangement.Center,
                Alignment.CenterVertically
            ) {

                // The timeStamp fills the placeholder in the localized format string, so the
                // resource must keep exactly one string placeholder.
                Text(
                    text = String.format(stringResource(R.string.s247_apm_agent_last_communicated), response.timeStamp),
                    modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 18.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 25.sp
                )

            }
        }

        //Content
        Row(
            Modifier
                .fillMaxWidth()
                .padding(0.dp, 20.dp, 0.dp, 20.dp),
            Arrangement.Center,
            Alignment.CenterVertically
        ) {

            // The same text is passed to ClickableText and to the click handler, so the tapped
            // character offset points into the string that was drawn.
            val string = downContent()


            //custom text
            ClickableText(
                text = string,
                style = androidx.compose.ui.text.TextStyle(
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontStyle = FontStyle.Normal,
                    fontFamily = FontFamily(Font(R.font.zoho_puvi_regular)),
                    textAlign = TextAlign.Center,
                    lineHeight = 25.sp,
                ),
                modifier = Modifier
                    .wrapContentSize(Alignment.Center, false),
                onClick = remember(string, ic, context) {
                    { offset ->
                        downViewClick(string, ic, context, offset)
                    }
                }
            )

        }
    }
}
