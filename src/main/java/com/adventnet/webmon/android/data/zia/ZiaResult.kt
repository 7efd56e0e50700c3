/*
 * Success carries data, and Failure carries a nullable message.
 */
package com.adventnet.webmon.android.data.zia

sealed interface ZiaResult<out T> {
    data class Success<T>(val data: T) : ZiaResult<T>
    data class Failure(val message: String?) : ZiaResult<Nothing>
}
