/*
 * Keeps one CounterWidgetState for the Glance widgets in a DataStore file, stored with Java object
 * serialization. Glance gets the store through getDataStore and its file through getLocation. Both
 * ignore fileKey, so every widget instance shares the same state. The nested serializer turns that
 * state into bytes and back.
 */
package com.adventnet.webmon.android.widget

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import androidx.datastore.dataStoreFile
import androidx.glance.state.GlanceStateDefinition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.OutputStream

object CounterWidgetStateDefinition : GlanceStateDefinition<CounterWidgetState> {

    /**
     * The dataStore delegate creates only one DataStore per process for this file name, so
     * repeated getDataStore calls share it.
     */
    private val Context.dataStore: DataStore<CounterWidgetState> by dataStore(
        fileName = "Counter_widget",
        serializer = ProjectInfoSerializer
    )

    override suspend fun getDataStore(context: Context, fileKey: String): DataStore<CounterWidgetState> {
        return context.dataStore
    }

    override fun getLocation(context: Context, fileKey: String): File {
        // Must name the same file as the delegate above, or Glance would look for state in a
        // different file.
        return context.dataStoreFile("Counter_widget")
    }

    object ProjectInfoSerializer : Serializer<CounterWidgetState> {
        /**
         * Returned when the file does not exist yet, so a new widget starts in Loading.
         */
        override val defaultValue: CounterWidgetState = CounterWidgetState.Loading

        override suspend fun readFrom(input: InputStream): CounterWidgetState {
            return try {
                withContext(Dispatchers.IO){
                    ObjectInputStream(input).readObject()
                } as CounterWidgetState

            } catch (exception: Exception) {
                CounterWidgetState.ErrorState
            }
        }

        override suspend fun writeTo(t: CounterWidgetState, output: OutputStream) {
            withContext(Dispatchers.IO) {
                ObjectOutputStream(output).writeObject(t)
            }
        }
    }
}
