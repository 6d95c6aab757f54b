/*
 * Turns connectivity broadcasts into two listener callbacks, reporting a state only when it
 * differs from the last one seen. setListener clears the remembered state and queues a check, so a
 * new listener always hears the current state once. onReceive serves both the system broadcast and
 * that queued check, and reads the state from ConnectivityManager rather than from the intent.
 */
package kr.co.weltalio.amasia.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import kr.co.weltalio.amasia.util.GlobalApplication;

/**
 * Registered for ConnectivityManager.CONNECTIVITY_ACTION. The current state is passed on right
 * after setListener, and after that only changes: the listener hears onNetworkAvailable when a
 * connection comes up and onNetworkLost when it goes.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    public interface NetworkStateListener {
        void onNetworkAvailable();

        void onNetworkLost();
    }

    private NetworkStateListener listener;
    /** Last state passed on; null before the first broadcast. */
    private Boolean connected;

    /**
     * Also checks the state once, on the main thread after the caller's current work, as the sticky
     * broadcast does on a device; a host that sends no such broadcast still learns the state.
     */
    public void setListener(NetworkStateListener listener) {
        this.listener = listener;
        // Clearing the state makes the queued check report even when it matches what an earlier
        // listener heard.
        connected = null;
        final Context context = GlobalApplication.getInstance();
        // The intent is null here; onReceive never reads it.
        new Handler(Looper.getMainLooper()).post(() -> onReceive(context, null));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean nowConnected = info != null && info.isConnected();
        // Example: connected, then a second broadcast while still connected returns here, so
        // onNetworkAvailable is not repeated.
        if (connected != null && connected == nowConnected) return;
        connected = nowConnected;

        // The state is recorded even with no listener, so a later change is still measured against
        // it.
        if (listener == null) return;
        if (nowConnected) {
            listener.onNetworkAvailable();
        } else {
            listener.onNetworkLost();
        }
    }
}
