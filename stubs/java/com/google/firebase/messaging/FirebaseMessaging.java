// Stand-in for com.google.firebase.messaging.FirebaseMessaging (push service not reachable here): hands out the local push token as a completed Task.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        try {
            return Tasks.forResult(LocalPushToken.get());
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    /** The push service can't be reached: the deletion completes at once and the local token stays. */
    public Task<Void> deleteToken() {
        return Tasks.forResult(null);
    }
}
