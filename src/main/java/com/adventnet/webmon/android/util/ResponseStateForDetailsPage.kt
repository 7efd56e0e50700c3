/*
 * States of a details request: SUCCESS wraps a details map kept private to this class, FAILURE
 * requires a non-null message, and LOADING and START carry no data.
 */
package com.adventnet.webmon.android.util

sealed class ResponseStateForDetailsPage(
    val message: String? = null,
    private val resultDetails: java.util.HashMap<*, *>? = null
) {
    class SUCCESS(resultDetails: java.util.HashMap<*, *>): ResponseStateForDetailsPage(resultDetails = resultDetails)
    class FAILURE(message: String) : ResponseStateForDetailsPage(message = message)
    class LOADING() : ResponseStateForDetailsPage()
    class START() : ResponseStateForDetailsPage()
}
