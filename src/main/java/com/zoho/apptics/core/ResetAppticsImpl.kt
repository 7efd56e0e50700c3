/*
 * Wipes the SDK's local database and preferences, either unconditionally or only when the stored
 * base data-center URL differs from the current one. resetIfDCSwitched compares the saved
 * "base_dc" value and calls resetAll, which clears all tables and every module's preferences. It
 * then writes back randomId and key and records the new base URL. All work runs on the IO
 * dispatcher.
 */
package com.zoho.apptics.core

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.zoho.apptics.DebugLogger
import com.zoho.apptics.common.Apptics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResetAppticsImpl(
    private val context: Context,
    private val appticsDBWrapper: AppticsDBWrapper,
    private val preference: SharedPreferences,
) : ResetApptics {

    override suspend fun resetIfDCSwitched(){
        DebugLogger.debug("ResetApptics: resetIfDCSwitched called")
        if(!Apptics.resetOnDCSwitch)
            return
        withContext(Dispatchers.IO){
            val prevDC=preference.getString("base_dc",null)
            // A missing stored value, as on first run, also counts as a switch, so a reset runs
            // then too.
            if(prevDC!=null && prevDC==getBaseUrl(context)){// if dc not switched
                return@withContext
            }
            DebugLogger.debug("ResetApptics: Call to reset")
            // These are read before resetAll because clearAllPref wipes this preference file.
            val randomId=preference.getString("randomId",null)
            val key=preference.getString("key",null)
            resetAll()
            preference.edit{
                randomId?.let{putString("randomId",it)}
                key?.let{putString("key",it)}
                putString("base_dc", getBaseUrl(context))
            }
            DebugLogger.debug("ResetApptics: Reset done")
        }
    }

    suspend fun clearAllPref(){
        withContext(Dispatchers.IO){
            preference.edit {clear()}
            // Each registered module's own preferences are cleared as well.
            AppticsModule.modulesRegistry.forEach {module->
                module.preference.edit {clear()}
            }
        }
    }

    suspend fun resetAll() =
        withContext(Dispatchers.IO){
            appticsDBWrapper.safeDbCall(action = {db->
                db.clearAllTables()
                clearAllPref()
            })
        }

    override suspend fun reset(){
        withContext(Dispatchers.IO){
            // Unlike resetAll, this leaves all preferences untouched.
            appticsDBWrapper.safeDbCall(action = {db->
                db.clearAllTables()
            })
            DebugLogger.debug("ResetApptics: Reset completed")
        }
    }
}
