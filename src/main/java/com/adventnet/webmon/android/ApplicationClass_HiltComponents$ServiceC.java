/*
 * Defines the service-scoped component; extending FcmMessagingService's injector lets it inject
 * that service.
 */
package com.adventnet.webmon.android;

import com.adventnet.webmon.android.fcm.FcmMessagingService_GeneratedInjector;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ApplicationClass_HiltComponents$ServiceC implements FcmMessagingService_GeneratedInjector,
    ServiceComponent,
    GeneratedComponent {}
