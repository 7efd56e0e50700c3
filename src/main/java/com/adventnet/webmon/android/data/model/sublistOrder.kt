/*
 * Plain pair of a name and a route with no serialization mapping; both values are required.
 */
package com.adventnet.webmon.android.data.model

data class sublistOrder(
    val name: String,
    val route: String
)
