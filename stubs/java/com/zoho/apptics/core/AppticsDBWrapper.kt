// Stand-in for com.zoho.apptics.core.AppticsDBWrapper (outside analytics SDK, not served): runs an action on the analytics database and turns a database failure into a null result.
package com.zoho.apptics.core

import androidx.room.RoomDatabase
import com.zoho.apptics.DebugLogger
import kotlin.coroutines.cancellation.CancellationException

class AppticsDBWrapper(private val database: RoomDatabase) {

    suspend fun <T> safeDbCall(action: suspend (db: RoomDatabase) -> T): T? =
        try {
            action(database)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            DebugLogger.debug("AppticsDBWrapper: database call failed: $e")
            null
        }
}
