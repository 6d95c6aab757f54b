/*
 * Asks Firebase for this device's token once per start command and stops itself when that request
 * ends; nothing binds to it.
 */
package kr.co.weltalio.amasia.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.session.AppSession;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Started by SplashActivity: fetches this device's push token and keeps it in the session
 * (AppSession.pushToken, which the chat socket sends as deviceToken), then stops.
 */
public class AMFirebaseInstanceIDService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        try {
            // The complete listener runs after success and failure alike, so the service does not
            // keep running; stopSelf(startId) stops only if no later start request is pending.
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(result -> AppSession.getInstance().pushToken = result.getToken())
                    .addOnCompleteListener(task -> stopSelf(startId));
        } catch (IllegalStateException e) {
            // Firebase is not initialised in this process: no token to fetch.
            Log.e("AMFirebaseIIDService", "no Firebase: " + e.getMessage());
            stopSelf(startId);
        }
        // Not restarted after being killed; the next start request fetches the token again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
