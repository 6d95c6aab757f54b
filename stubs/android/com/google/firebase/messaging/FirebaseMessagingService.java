// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging): no push service reaches
// this machine; the service hands each message it is given to onMessageReceived, as the library's does.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /**
     * Nothing here calls it; Firebase calls it with each new token.
     */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
