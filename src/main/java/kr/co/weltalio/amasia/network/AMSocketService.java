/*
 * A bound Android service that keeps one socket.io connection to the chat server in a static field
 * shared by every instance. Binding opens the connection, and the lifecycle listeners only log. A
 * "login" event whose data has logout set to true clears the session and preferences, relaunches
 * the app's launch activity in a fresh task and disconnects. When the socket reports a disconnect,
 * its listener removes all five handlers and clears the static field, so the next bind builds a
 * new socket from scratch.
 */
package kr.co.weltalio.amasia.network;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import app.session.AppSession;

import java.net.URISyntaxException;

import kr.co.weltalio.amasia.util.AppPreferences;
import kr.co.weltalio.amasia.util.GlobalApplication;

import org.json.JSONObject;

public class AMSocketService extends Service {
    /**
     * Shared by all instances and set back to null by onDisconnectListener, so any caller must
     * check for null before use.
     */
    public static Socket socket;

    // Creates one instance when the class is loaded
    static {
        new AMSocketService();
    }

    /**
     * forceNew gives each call its own manager; reconnection tries up to 10 times, 500 ms apart,
     * and each connect attempt times out after 5000 ms.
     */
    public void connectSocket() {
        try {
            IO.Options opt = new IO.Options();
            opt.forceNew = true;
            opt.reconnection = true;
            opt.reconnectionDelay = 500L;
            opt.reconnectionAttempts = 10;
            opt.timeout = 5000L;
            // If chatUrl cannot be parsed, IO.socket throws before the assignment, so the catch
            // below disconnects whatever socket was stored earlier.
            socket = IO.socket(RetrofitClient.chatUrl, opt);
            // The same five events and listener objects are passed to off in onDisconnectListener;
            // keep the two lists in step.
            socket.on("connect",
                onConnectListener);
            socket.on("disconnect",
                onDisconnectListener);
            socket.on("connect_error",
                onConnectErrorListener);
            socket.on("connect_timeout",
                onConnectTimeoutListener);
            socket.on("login", onLoginListener);
            // connect is asynchronous, so the handlers are registered first to make sure the
            // "connect" event is not missed.
            socket.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            disconnectSocket();
        }
    }

    public void disconnectSocket() {
        if (socket != null) {
            socket.disconnect();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        connectSocket();
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disconnectSocket();
    }

    /**
     * This runs only when unbindService is called on this service object itself; it drops the
     * socket before releasing the connection.
     */
    @Override
    public void unbindService(ServiceConnection conn) {
        disconnectSocket();
        super.unbindService(conn);
    }

    /**
     * Carries no methods; clients bind only to start the connection and reach the socket through
     * the static field.
     */
    public class LocalBinder extends Binder {
    }

    private final IBinder binder = new LocalBinder();

    private Emitter.Listener onConnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.d("socket", " -------------- socket on connect ------------");
        }
    };

    /**
     * Detaching every handler before disconnecting stops this socket from firing them again.
     * Setting the field to null makes disconnectSocket a no-op until connectSocket builds a new
     * socket.
     */
    private Emitter.Listener onDisconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.d("socket", " -------------- socket on disconnect ------------");

            socket.off("connect",
                    onConnectListener);
            socket.off("disconnect",
                    onDisconnectListener);
            socket.off("connect_error",
                    onConnectErrorListener);
            socket.off("connect_timeout",
                    onConnectTimeoutListener);
            socket.off("login", onLoginListener);
            socket.disconnect();

            socket = null;

        }
    };

    private Emitter.Listener onConnectErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.d("socket", " -------------- socket on connect error ------------");
        }
    };

    private Emitter.Listener onConnectTimeoutListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.d("socket", " -------------- socket on connect timeout ------------");
        }
    };

    private Emitter.Listener onLoginListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                // The event is expected to carry a JSONObject. A missing "logout" key or a
                // different payload type throws, and the catch below only logs it.
                JSONObject data = (JSONObject) args[0];

                if (data.getBoolean("logout")) {
                    // 로그아웃
                    AppSession.getInstance().reset();
                    AppPreferences.getInstance().resetPreferences();
                    // Relaunches the app's own launch activity. NEW_TASK is required because it
                    // starts from the application context, and CLEAR_TASK removes the activities
                    // that were open.
                    Intent i = GlobalApplication.getInstance().getPackageManager().getLaunchIntentForPackage(GlobalApplication.getInstance().getBaseContext().getPackageName());
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    GlobalApplication.getInstance().startActivity(i);
                    disconnectSocket();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
