package com.adventnet.webmon.android.ui.onboarding

import android.content.Context
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.data.network.RemoteDataSource
import com.adventnet.webmon.android.util.UrlUtils
import com.adventnet.webmon.android.util.ZPreferenceUtils
import retrofit2.Response

/** The app's preferences for this context, as OnBoardingViewModel hands them to its repository. */
fun Context.getPreferences(): ZPreferenceUtils = ZPreferenceUtils.getInstance(this)

/**
 * The sign-in requests of OnBoardingViewModel: account settings, user role, monitor permissions
 * and the monitor type constants, each a GET through [RemoteDataSource].
 */
class OnBoardingRepository(private val preferences: ZPreferenceUtils) {

    private val context: Context = ApplicationClass.getInstance().applicationContext
    private val remoteDataSource = RemoteDataSource.getInstance(context)
    private val urlUtils = UrlUtils.getInstance(context)

    suspend fun monitorTypeConstantsApi(): Result<Response<String>> =
        runCatching { remoteDataSource.getResponseString(urlUtils.getMonitorTypeConstantsApi()) }

    suspend fun accountSettingsApi(): Response<String> =
        remoteDataSource.getResponseString(urlUtils.getAccountSettingsApi())

    suspend fun userRoleApi(): Response<String> =
        remoteDataSource.getResponseString(urlUtils.getUserRoleApi())

    suspend fun mobileMonitorPermissionApi(): Response<String> =
        remoteDataSource.getResponseString(urlUtils.getLoginData(null))
}
