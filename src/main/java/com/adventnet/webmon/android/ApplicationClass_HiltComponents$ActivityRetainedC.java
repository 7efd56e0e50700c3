/*
 * Defines the component that survives activity recreation on configuration change. It exposes
 * entry points for building activity components and for reaching its retained lifecycle.
 */
package com.adventnet.webmon.android;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ApplicationClass_HiltComponents$ActivityRetainedC implements ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint,
    GeneratedComponent {}
