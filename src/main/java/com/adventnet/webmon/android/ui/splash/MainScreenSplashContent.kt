/*
 * Renders a static full-screen waiting view: a faded logo, the s247_common_migration text and an
 * indeterminate spinner, stacked in a column centred on both axes over the secondaryContainer
 * colour. It holds no state and takes no callbacks, so it only displays and reacts to nothing.
 */
package com.adventnet.webmon.android.ui.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R

@Composable
fun MainScreenSplashContent(paddingValues: PaddingValues) {
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.secondaryContainer)
    ) {
        // The Column repaints secondaryContainer across the full size, so the whole screen shows
        // that colour behind the content.
        Column(modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.secondaryContainer),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // An empty contentDescription marks the logo as decorative for accessibility, and
            // alpha 0.5f draws it at half opacity.
            Image(
                painter = painterResource(id = R.drawable.ic_site24x7),
                contentDescription = "",
                modifier = Modifier.alpha(0.5f))
            // Padding on an otherwise empty Spacer adds 10.dp on every side, so each gap is 20.dp
            // tall.
            Spacer(modifier = Modifier.padding(10.dp))
            // TextAlign.Center centres each line within the text's own width, which matters when
            // the string wraps.
            Text(
                text = stringResource(id = R.string.s247_common_migration),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center)
            Spacer(modifier = Modifier.padding(10.dp))
            // No progress value is passed, so the spinner animates indefinitely at a fixed 25.dp
            // with a 3.dp stroke.
            CircularProgressIndicator(
                modifier = Modifier.size(25.dp),
                color = Color.LightGray,
                strokeWidth = 3.dp)
        }
    }
}
