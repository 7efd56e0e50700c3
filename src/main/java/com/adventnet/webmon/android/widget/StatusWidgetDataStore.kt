/*
 * Keeps home-screen widget state in one Preferences DataStore as Gson JSON strings. One shared key
 * holds a list of (widget id, string) pairs, and each widget also gets its own
 * StatusWidgetDataClass record under a key built from its id. Readers take the current snapshot
 * with first(), and writers replace the whole value inside an edit block. addWidgetData and
 * removeWidgetData launch in the caller's scope and do their read-modify-write under a shared
 * mutex, so those two never interleave; the other methods do not take the lock.
 */
package com.adventnet.webmon.android.widget

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object StatusWidgetDataStore {

    /**
     * The property delegate yields a single DataStore per process for this file name, reachable
     * from any Context.
     */
    val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "statusWidgetDatastore")
    private val WIDGETS_INFO_KEY = stringPreferencesKey("widgets_info")
    private val gson = Gson()
    private val widgetsInfoMutex = Mutex()

    suspend fun saveWidgetData(
        context: Context,
        widgets: ArrayList<Pair<Int, String>>
    ) {
        // Replaces the whole stored list; nothing is merged with what was there.
        val serializedData = gson.toJson(widgets)
        context.dataStore.edit { preferences ->
            preferences[WIDGETS_INFO_KEY] = serializedData
        }
    }

    suspend fun getWidgetData(context: Context): ArrayList<Pair<Int, String>> {
        val values = context.dataStore.data.first()
        val serializedData = values[WIDGETS_INFO_KEY]
        if (serializedData != null) {
            val listType = object : TypeToken<ArrayList<Pair<Int, String>>>() {}.type
            return gson.fromJson(serializedData, listType)
        } else {
            // Nothing stored yet: a single placeholder entry with id 0
            return arrayListOf(Pair(0, ""))
        }
    }

    fun removeWidgetData(context: Context, widgetId: Int, coroutineScope: CoroutineScope) {
        coroutineScope.launch { widgetsInfoMutex.withLock {
            val currentDataList = getWidgetData(context)
            val updatedDataList = arrayListOf<Pair<Int, String>>()
            // Drops every entry with this id, duplicates included; e.g. [(3,a),(7,b),(3,c)] minus
            // 3 leaves [(7,b)].
            currentDataList.forEach {
                if (it.first != widgetId) {
                    updatedDataList.add(it)
                }
            }
            saveWidgetData(context, updatedDataList)
        } }
    }

    fun addWidgetData(context: Context, widgetData: Pair<Int, String>, coroutineScope: CoroutineScope) {
        coroutineScope.launch { widgetsInfoMutex.withLock {
            // On an empty store this returns the (0, "") placeholder, which stays in the list, so
            // adding (5,"x") saves [(0,""),(5,"x")]; there is no duplicate-id check.
            val dataList = getWidgetData(context)
            dataList.add(widgetData)
            saveWidgetData(context, dataList)
        } }
    }

    suspend fun getSpecificWidgetData(context: Context, widgetId: Int): Pair<Int, String>? {
        // Returns the first pair whose id matches, or null if none does.
        getWidgetData(context).forEach {
            if (it.first == widgetId) {
                return it
            }
        }
        return null
    }

    suspend fun saveWidgetData(context: Context, widgetId: Int, widgetData: StatusWidgetDataClass) {
        // The key is the id as text, e.g. widget 5 uses "5", separate from the list key.
        val key = stringPreferencesKey(widgetId.toString())
        val serializedData = gson.toJson(widgetData)
        context.dataStore.edit { dataStore ->
            dataStore[key] = serializedData
        }
    }

    suspend fun getWidgetData(context: Context, widgetId: Int): StatusWidgetDataClass? {
        val key = stringPreferencesKey(widgetId.toString())
        val values = context.dataStore.data.first()
        val serializedData = values[key]
        return serializedData?.let { gson.fromJson(it, StatusWidgetDataClass::class.java) }
    }

    fun clearWidgetData(context: Context, widgetId: Int, coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            // Removes only the per-widget record, not the widget's entry in the id list, and runs
            // outside the mutex.
            context.dataStore.edit { dataStore ->
                dataStore.remove(stringPreferencesKey(widgetId.toString()))
            }
        }
    }
}
