// Stand-in for Firebase Cloud Messaging FirebaseMessagingService: the app's subclass (the manifest service with
// the com.google.firebase.MESSAGING_EVENT action) is made and handed each message by FirebaseMessaging.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    /**
     * Nothing here calls this; Firebase calls it with each new registration token.
     */
    public void onNewToken(String token) {
    }

    @Override public IBinder onBind(Intent intent) {
        return null;
    }

    /** One message, as the system would run the service for it: created, handed the message, destroyed. */
    void deliver(Context context, RemoteMessage message) {
        attachBaseContext(context);
        onCreate();
        try {
            onMessageReceived(message);
        } finally {
            onDestroy();
        }
    }
}
