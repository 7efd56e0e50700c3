/*
 * Supplies Glance with one DataStore of StatusWidgetState per file key, creating each store once
 * and caching it under a lock. Each store keeps its state in an app data-store file named from the
 * key and uses Java object serialization. A missing file reads as Loading, and an unreadable one
 * reads as ErrorState.
 */
package com.adventnet.webmon.android.widget

import android.annotation.SuppressLint
import android.content.Context
import androidx.datastore.dataStoreFile
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.glance.state.GlanceStateDefinition
import java.io.File
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object StatusWidgetStateDefinition : GlanceStateDefinition<StatusWidgetState> {

    private val dataStores = hashMapOf<String, DataStore<StatusWidgetState>>()

    @SuppressLint("RestrictedApi")
    override suspend fun getDataStore(context: Context, fileKey: String): DataStore<StatusWidgetState> {

        // The lock makes concurrent callers for the same key share a single store, since two
        // active DataStores on one file make DataStore fail.
        return synchronized(dataStores) {
            dataStores.getOrPut(fileKey) {
                // The application context is captured so that the cached store does not keep a
                // shorter-lived context alive.
                DataStoreFactory.create(
                    serializer = ProjectInfoSerializer,
                    produceFile = { getLocation(context.applicationContext, fileKey) },
                )
            }
        }
    }

    override fun getLocation(context: Context, fileKey: String): File {
        return context.dataStoreFile("Status_widget_$fileKey")
    }
    object ProjectInfoSerializer: Serializer<StatusWidgetState> {

        override val defaultValue = StatusWidgetState.Loading

        override suspend fun readFrom(input: InputStream): StatusWidgetState {
            // Any read failure, including a cast to the wrong type, becomes ErrorState instead of
            // being thrown.
            return try {
                withContext(Dispatchers.IO) {
                     ObjectInputStream(input)
                    .readObject()
                } as StatusWidgetState
            } catch (e: Exception) {
                e.message
                StatusWidgetState.ErrorState
            }
        }

        override suspend fun writeTo(t: StatusWidgetState, output: OutputStream) {
            withContext(Dispatchers.IO) {
                 ObjectOutputStream(output).writeObject(t);
            }
        }
    }
}
