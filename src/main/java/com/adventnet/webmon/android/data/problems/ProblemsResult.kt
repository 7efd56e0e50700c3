/*
 * Outcome of a repository call: parsed data, or a nullable message.
 */
package com.adventnet.webmon.android.data.problems

sealed interface ProblemsResult<out T> {
    data class Success<out T>(val data: T) : ProblemsResult<T>
    data class Failure(val message: String?) : ProblemsResult<Nothing>
}
