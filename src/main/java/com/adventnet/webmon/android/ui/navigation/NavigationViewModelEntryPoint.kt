package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.data.problems.ProblemsRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Lets NavigationViewModel fetch the ProblemsRepository from the application's Hilt graph. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface NavigationViewModelEntryPoint {
    fun problemsRepository(): ProblemsRepository
}
