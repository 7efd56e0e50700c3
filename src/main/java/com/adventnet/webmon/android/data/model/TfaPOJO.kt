/*
 * Holds one request record: an int id and six required strings, none with defaults.
 */
package com.adventnet.webmon.android.data.model

data class TfaPOJO(
    val id: Int,
    val zuid: String,
    val sessionId: String,
    val requestTime: String,
    val type: String,
    val duration: String,
    val message: String
)
