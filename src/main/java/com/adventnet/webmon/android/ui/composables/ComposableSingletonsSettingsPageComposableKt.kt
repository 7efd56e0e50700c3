/*
 * Holds the settings page's fixed pieces of UI as composable lambdas in a singleton object, so
 * each lambda is built once and the same instance can be passed wherever a slot takes content. The
 * pieces are an add-account button label, a toolbar title and a back arrow, each drawn with theme
 * colours that are read when it is composed. None of them holds state, and they can be composed in
 * any order.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.testtag.siteTestTag

object ComposableSingletonsSettingsPageComposableKt {
    /**
     * The RowScope receiver means this label can only be composed inside a row-like slot, such as
     * a button's content. fillMaxWidth together with TextAlign.Center centres the text across the
     * whole row rather than only across the text's own width.
     */
    internal val addAccountButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.s247_common_add_account),
            modifier = Modifier.padding(vertical = 4.dp)
                .fillMaxWidth(),
            color = MaterialTheme.colorScheme.secondaryContainer,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }

    /**
     * The literal tag string passed to siteTestTag must stay the same as in any code that finds
     * this title by that string.
     */
    internal val settingsTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.s247_app_settings),
            modifier = Modifier.siteTestTag("MORE_OPTIONS_SETTINGS_TOOLBAR_TITLE"),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Start
        )
    }

    /**
     * The onPrimary tint matches the settings title's colour. The content description reuses the
     * admin settings string rather than a back label.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_settings_left_arrow),
            contentDescription = stringResource(R.string.s247_admin_settings),
            tint = MaterialTheme.colorScheme.onPrimary
        )
    }
}
