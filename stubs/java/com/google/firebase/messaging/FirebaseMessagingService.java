// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (push service not reachable here): a plain Service that hands a push it is started with to onMessageReceived, and a token to onNewToken.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Start it with action {@link #ACTION_RECEIVE} and the message as extras (data keys as they are,
 * "from" and "google.message_id" for the envelope) to deliver a push, or with action
 * {@link #ACTION_NEW_TOKEN} and extra "token" to announce a token (the local one when absent).
 * Both callbacks run on the thread that starts the service.
 */
public class FirebaseMessagingService extends Service {
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                String token = intent.getStringExtra("token");
                onNewToken(token != null ? token : LocalPushToken.get());
            } else if (ACTION_RECEIVE.equals(intent.getAction()) || intent.getAction() == null) {
                Bundle extras = intent.getExtras();
                onMessageReceived(new RemoteMessage(extras));
            }
        }
        stopSelfResult(startId);
        return START_NOT_STICKY;
    }
}
