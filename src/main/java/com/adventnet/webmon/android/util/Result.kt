package com.adventnet.webmon.android.util

/**
 * value holds either the success value itself or a Failure that wraps the exception.
 */
class Result(private val value: Any?) {

    /**
     * Returns `true` if this instance represents successful outcome.
     * In this case [isFailure] returns `false`.
     */
    val isSuccess: Boolean get() = value !is Result.Failure

    /**
     * Returns `true` if this instance represents failed outcome.
     * In this case [isSuccess] returns `false`.
     */
    val isFailure: Boolean get() = value is Result.Failure

    /**
     * Returns the encapsulated exception if this instance represents [failure][isFailure] or `null`
     * if it is [success][isSuccess].
     */
    fun exceptionOrNull(): Throwable? =
        when (value) {
            is Result.Failure -> value.exception
            else -> null
        }


    /**
     * Returns the encapsulated value if this instance represents [success][Result.isSuccess] or `null`
     * if it is [failure][Result.isFailure].
     */
    fun getOrNull(): Any? =
        when {
            // Returns null both on failure and for a successful null value, so check isFailure to
            // tell them apart.
            isFailure -> null
            else -> value as Any?
        }

    /**
     * success() does not unwrap its argument; passing it a Failure makes isFailure true.
     */
    companion object {
        /**
         * Returns an instance that encapsulates the given [value] as successful value.
         */
        fun success(value: Any?): Result =
            Result(value)

        /**
         * Returns an instance that encapsulates the given [exception] as failure.
         */
        fun failure(exception: Throwable): Result =
            Result(createFailure(exception))
    }

    /**
     * Compared and hashed by its exception alone.
     */
    class Failure(
        @JvmField
        val exception: Throwable
    ) {
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }
}

// Wraps the exception the way exceptionOrNull() and isFailure read it.
private fun createFailure(exception: Throwable): Any = Result.Failure(exception)
