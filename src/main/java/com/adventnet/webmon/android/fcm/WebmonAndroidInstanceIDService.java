/*
 * Handles Firebase instance ID token refreshes: each refresh reads the current token and runs
 * FcmHelper's push notification step through sendRegistrationToServer.
 */
package com.adventnet.webmon.android.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class WebmonAndroidInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "S24x7FirebaseIdService";

    @Override
    public void onTokenRefresh() {

        String token = FirebaseInstanceId.getInstance().getToken();
        sendRegistrationToServer(token);        
    }

    private void sendRegistrationToServer(String token) {

        FcmHelper.INSTANCE.getPushNotificationInsid();

    }
    
}
