/*
 * Declares a ViewModel holding a Context and preference, URL, network and general utility helpers
 * from its constructor, with no methods.
 */
package com.adventnet.webmon.android.ui.splash

import android.content.Context

import androidx.lifecycle.ViewModel

import com.adventnet.webmon.android.data.network.RemoteDataSource
import com.adventnet.webmon.android.util.GeneralUtils
import com.adventnet.webmon.android.util.IAMUtils
import com.adventnet.webmon.android.util.UrlUtils
import com.adventnet.webmon.android.util.ZPreferenceUtils

/**
 * iamUtils lacks val, so it stays a constructor parameter rather than a stored property.
 */
class SplashViewModel(
    private val zPreferenceUtils: ZPreferenceUtils,
    private val context: Context,
    iamUtils: IAMUtils,
    private val urlUtils: UrlUtils,
    private val remoteDataSource: RemoteDataSource,
    private val zGeneralUtils: GeneralUtils
) : ViewModel() {

}
