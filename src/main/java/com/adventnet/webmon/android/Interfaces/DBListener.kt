package com.adventnet.webmon.android.Interfaces

/**
 * Notified when a database operation has been executed.
 */
interface DBListener {

    /**
     * Called after a database operation runs. It passes no result or error.
     */
    fun dbOperationExecuted()
}
