// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: there is no FCM host, so the device
// token is a fixed local one, which the app registers with its REST stand-in.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult("stand-in-fcm-token");
    }
}
