/*
 * Declares the hook through which FcmMessagingService receives its injected dependencies.
 */
package com.adventnet.webmon.android.fcm;

public interface FcmMessagingService_GeneratedInjector {
  void injectFcmMessagingService(FcmMessagingService fcmMessagingService);
}
