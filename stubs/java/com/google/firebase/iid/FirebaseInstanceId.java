// Stand-in for com.google.firebase.iid.FirebaseInstanceId (push service not reachable here): the old token call, answering with the same local push token.
package com.google.firebase.iid;

import com.google.firebase.messaging.LocalPushToken;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return LocalPushToken.get();
    }
}
