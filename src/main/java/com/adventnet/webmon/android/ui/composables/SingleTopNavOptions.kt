/*
 * Sets single-top launching, so navigating to the route already on top reuses it rather than
 * stacking a copy.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.navigation.NavOptionsBuilder

/**
 * NavOptions builder for single-top navigation.
 */
internal object SingleTopNavOptions : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.launchSingleTop = true
    }
}
