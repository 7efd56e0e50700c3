/*
 * Sends the main controller to the deeplink destination route, with the same call as
 * navigateToDeeplink.
 */
package com.adventnet.webmon.android.navigation

import androidx.navigation.NavHostController

fun navigateToDeeplinkOnStart(mainNavController: NavHostController, deeplinkDestination: String) {
    mainNavController.navigate(deeplinkDestination)
}
