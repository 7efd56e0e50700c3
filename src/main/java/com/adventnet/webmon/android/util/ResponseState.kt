/*
 * States of a list request: SUCCESS holds a list, FAILURE holds an optional message, and LOADING
 * and START carry neither.
 */
package com.adventnet.webmon.android.util

sealed class ResponseState(
    list: List<*>? = null,
    val message: String? = null
) {
    /**
     * Set only by init from the constructor argument, so it is null for every state but SUCCESS.
     */
    var list: List<*>? = null
        private set
    class SUCCESS(list: List<*>): ResponseState(list = list)
    class FAILURE(message: String?) : ResponseState(message = message)
    class LOADING() : ResponseState()
    class START() : ResponseState()
    init {
        this.list = list
    }
}
