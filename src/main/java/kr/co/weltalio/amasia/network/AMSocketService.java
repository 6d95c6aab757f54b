package kr.co.weltalio.amasia.network;

import a.c.a.b.a_2;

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

/**
 * Bound service that keeps one socket in a static field, so every instance shares it; each new
 * connection replaces the earlier reference.
 */
public class AMSocketService extends Service {
    public static a.c.a.g.a.e_2 socket;

    // Creates one instance when the class is loaded
    static {
        new AMSocketService();
    }

    public void connectSocket() {
        try {
            a.c.a.g.a.b_2.a_2 opt = new a.c.a.g.a.b_2.a_2();
            opt.w = true;
            opt.q = true;
            opt.s = 500L;
            opt.r = 10;
            opt.v = 5000L;
            socket = a.c.a.g.a.b_2.a(RetrofitClient.chatUrl, opt);
            // The same five events and listener objects are passed to d in onDisconnectListener;
            // keep the two lists in step.
            socket.e("connect",
                onConnectListener);
            socket.e("disconnect",
                onDisconnectListener);
            socket.e("connect_error",
                onConnectErrorListener);
            socket.e("connect_timeout",
                onConnectTimeoutListener);
            socket.e("login", onLoginListener);
            socket.z();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            // A malformed chatUrl leaves socket at its earlier value, so this acts on the previous
            // socket, or does nothing if there is none.
            disconnectSocket();
        }
    }

    public void disconnectSocket() {
        if (socket != null) {
            socket.C();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind opens a new connection and overwrites the static socket.
        connectSocket();
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disconnectSocket();
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        disconnectSocket();
        super.unbindService(conn);
    }

    public class LocalBinder extends Binder {
    }

    private final IBinder binder = new LocalBinder();

    private a_2.a_3 onConnectListener = new a_2.a_3() {
        @Override
        public void call(Object... args) {
            Log.d("socket", " -------------- socket on connect ------------");
        }
    };

    private a_2.a_3 onDisconnectListener = new a_2.a_3() {
        @Override
        public void call(Object... args) {
            Log.d("socket", " -------------- socket on disconnect ------------");

            socket.d("connect",
                    onConnectListener);
            socket.d("disconnect",
                    onDisconnectListener);
            socket.d("connect_error",
                    onConnectErrorListener);
            socket.d("connect_timeout",
                    onConnectTimeoutListener);
            socket.d("login", onLoginListener);

            // After this, disconnectSocket does nothing until connectSocket runs again.
            socket = null;

        }
    };

    private a_2.a_3 onConnectErrorListener = new a_2.a_3() {
        @Override
        public void call(Object... args) {
            Log.d("socket", " -------------- socket on connect error ------------");
        }
    };

    private a_2.a_3 onConnectTimeoutListener = new a_2.a_3() {
        @Override
        public void call(Object... args) {
            Log.d("socket", " -------------- socket on connect timeout ------------");
        }
    };

    private a_2.a_3 onLoginListener = new a_2.a_3() {
        @Override
        public void call(Object... args) {
            try {
                // args[0] must be a JSONObject with a "logout" key; a bad cast or a missing key is
                // caught below and ignored.
                JSONObject data = (JSONObject) args[0];

                if (data.getBoolean("logout")) {
                    // 로그아웃
                    AppSession.getInstance().reset();
                    AppPreferences.getInstance().resetPreferences();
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
