package com.adventnet.webmon.android.di

import android.content.Context
import com.adventnet.webmon.android.data.db.AppDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Provides the Room database (data/db). AppDatabase.getInstance builds it once with
 * Room.databaseBuilder, so Hilt and the getInstance callers share the same database.
 */
@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): AppDatabase = AppDatabase.getInstance(context)
}
