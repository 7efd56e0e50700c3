/*
 * Holds the problems list's search icon as a shared object value, tinted with the theme's
 * onSurface colour and labelled "search" for accessibility services.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.adventnet.webmon.android.R

object ComposableSingletonsProblemsListComposable {

    // Search icon.
    internal val searchIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = "search",
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
}
