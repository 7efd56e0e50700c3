/*
 * Stores the alarms widget's state as one serialized Java object in a single DataStore file. The
 * serializer turns an unreadable file into an error state.
 */
package com.adventnet.webmon.android.widget

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import androidx.datastore.dataStoreFile
import androidx.glance.state.GlanceStateDefinition
import java.io.File
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AlarmsWidgetStateDefinition: GlanceStateDefinition<AlarmsWidgetState> {
    private const val DATASTORE_FILE = "Alarms_list_widget"
    /**
     * fileKey is ignored, so every widget instance shares this one store.
     */
    override suspend fun getDataStore(context: Context, fileKey: String): DataStore<AlarmsWidgetState> {
        return context.dataStore
    }

    /**
     * This is the same file name the delegate below uses, so the location and the store point at
     * one file.
     */
    override fun getLocation(context: Context, fileKey: String): File {
        return context.dataStoreFile(DATASTORE_FILE)
    }

    /**
     * The property delegate keeps one DataStore per process for this file.
     */
    val Context.dataStore : DataStore<AlarmsWidgetState> by dataStore(fileName = DATASTORE_FILE, serializer = ProjectInfoSerializer)

    object ProjectInfoSerializer : Serializer<AlarmsWidgetState> {
        // This is returned while no file has been written yet, so a new widget first shows
        // Loading.
        override val defaultValue: AlarmsWidgetState.Loading = AlarmsWidgetState.Loading

        // Any failure maps to ErrorState instead of propagating, including a bad stream or an
        // object that is not an AlarmsWidgetState.
        override suspend fun readFrom(input: InputStream): AlarmsWidgetState {
            return try {
                withContext(Dispatchers.IO) {
                    ObjectInputStream(input).readObject()
                } as AlarmsWidgetState
            } catch (e: Exception) {
                AlarmsWidgetState.ErrorState
            }
        }

        override suspend fun writeTo(t: AlarmsWidgetState, output: OutputStream) {
            withContext(Dispatchers.IO) {
                // This writes the whole state object graph each time.
                ObjectOutputStream(output).writeObject(t)
            }
        }
    }
}
