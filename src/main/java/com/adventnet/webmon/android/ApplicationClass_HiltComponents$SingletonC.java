/*
 * Defines the app-wide singleton component: it injects ApplicationClass and exposes the demo-mode
 * entry point. It also provides the builder entry points for activity-retained and service
 * components, so those child components are created from this one.
 */
package com.adventnet.webmon.android;

import com.adventnet.webmon.android.data.demo.DemoModeManagerEntryPoint;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ApplicationClass_HiltComponents$SingletonC implements ApplicationClass_GeneratedInjector,
    DemoModeManagerEntryPoint,
    ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    GeneratedComponent {}
