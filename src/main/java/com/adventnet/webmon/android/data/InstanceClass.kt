/*
 * Gathers the app's shared helpers in one holder: each field is fetched through its class's
 * getInstance(context) when an InstanceClass is constructed, so callers reach all nine through one
 * object built from a Context.
 */
package com.adventnet.webmon.android.data

import android.content.Context
import com.adventnet.webmon.android.data.db.AppDatabase
import com.adventnet.webmon.android.data.demo.DemoModeManager
import com.adventnet.webmon.android.data.network.AuthenticationHelper
import com.adventnet.webmon.android.data.network.RemoteDataSource
import com.adventnet.webmon.android.fcm.FcmHelper
import com.adventnet.webmon.android.util.GeneralUtils
import com.adventnet.webmon.android.util.IAMUtils
import com.adventnet.webmon.android.util.UrlUtils
import com.adventnet.webmon.android.util.ZPreferenceUtils

/**
 *  This class contains instances of singleton classes
 *
 * */
class InstanceClass(val context: Context) {
    val remoteDataSource = RemoteDataSource.getInstance(context)
    val zPreferenceUtils = ZPreferenceUtils.getInstance(context)
    val urlUtils = UrlUtils.getInstance(context)
    val fcmHelper = FcmHelper.getInstance(context)
    val zGeneralUtils = GeneralUtils.getInstance(context)
    val iamUtils = IAMUtils.getInstance(context)
    /**
     * AppDatabase.getInstance returns one cached database per process, building it on the first
     * call, so every holder shares the same Room database.
     */
    val appDatabase = AppDatabase.getInstance(context)
    /**
     * Declared var, so code can swap the helper on this holder; other holders keep the instance
     * they fetched.
     */
    var authenticationHelper = AuthenticationHelper.getInstance(context)
    val demoModeManager = DemoModeManager.getInstance(context)
}
