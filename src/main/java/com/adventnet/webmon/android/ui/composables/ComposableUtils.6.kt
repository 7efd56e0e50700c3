package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.ui.theme.backGroundColorDark
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag
import java.util.Locale

/**
 * This is a full-screen centred spinner whose background and stroke colours follow isDark, so
 * there is no flash of the wrong theme while loading.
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
    // The card is translucent black in both themes: 60% opacity in light, 80% in dark.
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
        // this is the card's ColumnScope, passed on so the content is laid out inside the card's
        // column.
        alertDialogComposableLambda20(title, message, isCancelable, onConfirm, onDismiss,
            confirmText, cancelText, this)
    }
}

@Composable
fun BottomSheetDivider(top : Dp = 0.dp, bottom : Dp = 0.dp, horizontal : Dp = 0.dp,
                       color : Color = MaterialTheme.colorScheme.primary,
                       alternate : Boolean = false) {
    // In the light theme the divider is always a faint black and alternate is ignored. alternate
    // only chooses between the two dark-theme colour resources.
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
@Composable
fun BottomSheetDividerComposable(top : Dp = 0.dp, bottom : Dp = 0.dp, horizontal : Dp = 0.dp) {
    // The padding comes before the background, so the primary colour sits only behind the 1dp line
    // and the margins stay transparent.
    HorizontalDivider(modifier = Modifier
        .padding(start = horizontal, top = top, end = horizontal, bottom = bottom)
        .background(MaterialTheme.colorScheme.primary),
        color = if (isLightTheme()) Color.Black.copy(alpha = 0.06F)
        else colorResource(R.color.second_background),
        thickness = 1.dp)
}

@Composable
fun DividerComposable(top : Dp = 0.dp, bottom : Dp = 0.dp, horizontal : Dp = 0.dp) {
    // The background comes before the padding, so the primary colour also fills the padded margin
    // around the 1dp line, not just the line itself.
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
        getUnAuthorizedViewLambda10(title, message, model, showRetry, onRetry, context)
    }
}

// Label of the unauthorized view's OK button.
@Composable
private fun RowScope.unAuthorizedOkButtonText(context : Context) {
    // Locale.ROOT keeps the uppercased label the same whatever the device locale; a default-locale
    // uppercase could change letters such as 'i' in some languages.
    Text(
        text = context.getString(R.string.s247_ok_button).uppercase(Locale.ROOT),
        modifier = Modifier.padding(horizontal = 26.dp, vertical = 2.dp),
        color = MaterialTheme.colorScheme.onSecondary,
        fontSize = 18.sp,
        fontWeight = FontWeight.ExtraBold
    )
}
