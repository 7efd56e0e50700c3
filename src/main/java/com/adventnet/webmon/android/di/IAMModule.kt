/*
 * Supplies Hilt's singleton component with the IAM OAuth2 SDK, taken from its getInstance call
 * with the application context, so injected classes and direct getInstance callers use the same
 * entry point.
 */
package com.adventnet.webmon.android.di

import android.content.Context
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/**
 * Hilt module that provides the IAMOAuth2SDK instance.
 */
@Module
@InstallIn(SingletonComponent::class)
object IAMModule {
    @Provides
    fun provideIAMOAuth2SDK(@ApplicationContext context: Context): IAMOAuth2SDK =
        IAMOAuth2SDK.getInstance(context)
}
