/*
 * Navigates the main controller directly to the deeplink destination route string.
 */
package com.adventnet.webmon.android.navigation

import androidx.navigation.NavHostController

fun navigateToDeeplink(mainNavController: NavHostController, deeplinkDestination: String) {
    mainNavController.navigate(deeplinkDestination)
}
