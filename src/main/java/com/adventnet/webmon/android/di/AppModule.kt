/*
 * Tells Hilt how to build the app-wide objects that other classes inject. Six methods carry no
 * scope and return a getInstance result. UserSettings, InstanceClass and ProblemsRepository are
 * constructed here and marked @Singleton, so the component keeps one of each. ProblemsRepository
 * is the only one built from other bindings: it receives RemoteDataSource and UrlUtils from the
 * graph, plus the application context.
 */
package com.adventnet.webmon.android.di

import android.content.Context
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.network.AuthenticationHelper
import com.adventnet.webmon.android.data.network.RemoteDataSource
import com.adventnet.webmon.android.data.problems.ProblemsRepository
import com.adventnet.webmon.android.fcm.FcmHelper
import com.adventnet.webmon.android.util.GeneralUtils
import com.adventnet.webmon.android.util.IAMUtils
import com.adventnet.webmon.android.util.UrlUtils
import com.adventnet.webmon.android.util.UserSettings
import com.adventnet.webmon.android.util.UserSettingsImpl
import com.adventnet.webmon.android.util.ZPreferenceUtils
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The app's singletons for Hilt. Each comes from its class's own getInstance, so injected code and
 * the code that calls getInstance (InstanceClass, widgets, workers) share one object.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * Binds plain, unqualified Context to the application context, so a class asking for Context
     * never receives an activity.
     */
    @Provides
    fun provideContext(@ApplicationContext context: Context): Context = context

    @Provides
    fun provideZPreferenceUtils(@ApplicationContext context: Context): ZPreferenceUtils =
        ZPreferenceUtils.getInstance(context)

    @Provides
    @Singleton
    fun provideUserSettings(@ApplicationContext context: Context): UserSettings = UserSettingsImpl(context)

    @Provides
    fun provideIAMUtils(@ApplicationContext context: Context): IAMUtils = IAMUtils.getInstance(context)

    @Provides
    fun provideUrlUtils(@ApplicationContext context: Context): UrlUtils = UrlUtils.getInstance(context)

    @Provides
    fun provideFcmHelper(@ApplicationContext context: Context): FcmHelper = FcmHelper.getInstance(context)

    @Provides
    fun provideGeneralUtils(@ApplicationContext context: Context): GeneralUtils = GeneralUtils.getInstance(context)

    @Provides
    fun provideAuthenticationHelper(@ApplicationContext context: Context): AuthenticationHelper =
        AuthenticationHelper.getInstance(context)

    @Provides
    @Singleton
    fun provideInstanceClass(@ApplicationContext context: Context): InstanceClass = InstanceClass(context)

    /**
     * The UrlUtils argument comes from provideUrlUtils above, so the repository uses the same
     * getInstance object as the rest of the app.
     */
    @Provides
    @Singleton
    fun provideProblemsRepository(
        remoteDataSource: RemoteDataSource,
        urlUtils: UrlUtils,
        @ApplicationContext context: Context
    ): ProblemsRepository = ProblemsRepository(remoteDataSource, urlUtils, context)
}
