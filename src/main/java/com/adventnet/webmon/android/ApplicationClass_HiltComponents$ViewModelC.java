/*
 * Defines the ViewModel-scoped component; its ViewModelFactoriesEntryPoint lets Hilt's ViewModel
 * factory reach this component's ViewModel bindings.
 */
package com.adventnet.webmon.android;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ApplicationClass_HiltComponents$ViewModelC implements ViewModelComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    GeneratedComponent {}
