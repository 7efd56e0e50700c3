/*
 * Defines the activity-scoped Hilt component by extending the injector interfaces of six
 * activities together with Hilt's activity component, ViewModel factory entry points and
 * GeneratedComponent. Because it extends every listed injector, one component type carries an
 * inject method for each of those activities. ViewModels those activities request are reached
 * through the two ViewModel factory entry points. An activity whose injector interface is not in
 * this list gets no inject method from this component.
 */
package com.adventnet.webmon.android;

import com.adventnet.webmon.android.ui.splash.MainScreenActivity_GeneratedInjector;
import com.adventnet.webmon.android.ui.tracking.AlarmCommentActivity_GeneratedInjector;
import com.adventnet.webmon.android.ui.tracking.AssignTechnicianActivity_GeneratedInjector;
import com.adventnet.webmon.android.ui.tracking.TrackDurationActivity_GeneratedInjector;
import com.adventnet.webmon.android.widget.StatusWidgetActivity_GeneratedInjector;
import com.adventnet.webmon.android.widget.WidgetAssignTechnicianActivity_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ApplicationClass_HiltComponents$ActivityC implements MainScreenActivity_GeneratedInjector,
    AlarmCommentActivity_GeneratedInjector,
    AssignTechnicianActivity_GeneratedInjector,
    TrackDurationActivity_GeneratedInjector,
    StatusWidgetActivity_GeneratedInjector,
    WidgetAssignTechnicianActivity_GeneratedInjector,
    ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    GeneratedComponent {}
