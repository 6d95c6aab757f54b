/*
 * Application class that holds process-wide UI state for the app: a static self reference, the
 * last resumed activity and a resumed flag that activities keep up to date. Background code such
 * as the messaging service and the socket layer uses that state to decide whether to show a
 * duplicate-login or suspended dialog right away on the current activity's UI thread or to record
 * it in a pending flag for later. It also provides helpers that reset the session and restart at
 * the intro screen or open a chat from a push. onCreate stores the instance and starts the
 * analytics, Firebase and AppsFlyer SDKs.
 */
package kr.co.weltalio.amasia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.multidex.MultiDexApplication;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.iid.FirebaseInstanceId;
import com.ncanvas.daytalk.R;

import app.session.AppSession;

import java.util.Map;

import kr.co.weltalio.amasia.account.IntroActivity;
import kr.co.weltalio.amasia.account.SplashActivity;
import kr.co.weltalio.amasia.main.MainActivity;
import kr.co.weltalio.amasia.network.ChatSocketManager;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

public class GlobalApplication extends MultiDexApplication {

    private static GlobalApplication instance;
    /**
     * Volatile because it is written from activity callbacks and read from other threads, such as
     * the messaging service and socket callbacks.
     */
    public static volatile Activity currentActivity;
    /**
     * True between activityResumed and markNotResumed; notifyDuplicateLogin and notifySuspended
     * rely on it meaning currentActivity can host a dialog.
     */
    private static boolean resumed;
    /**
     * Set when a duplicate-login or suspension notice arrives while no activity is resumed;
     * clearing it and showing the dialog is left to other code.
     */
    public static boolean pendingDuplicateLogin = false;
    public static boolean pendingSuspended = false;

    static void handleSuspended() {
        showSuspendedDialog();
    }

    public static void markNotResumed() {
        resumed = false;
    }

    /**
     * currentActivity is only ever replaced here, never cleared, so after markNotResumed it still
     * points to the last resumed activity.
     */
    public static void activityResumed(Activity activity) {
        currentActivity = activity;
        resumed = true;
    }

    /**
     * Can be called from any thread; the dialog is posted to the current activity's UI thread
     * because dialogs must be built there.
     */
    public static void notifyDuplicateLogin() {
        if (resumed) {
            currentActivity.runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    showDuplicateLoginDialog();
                }
            });
        } else {
            pendingDuplicateLogin = true;
        }
    }

    /**
     * Same pattern as notifyDuplicateLogin: show now when an activity is resumed, otherwise record
     * pendingSuspended.
     */
    public static void notifySuspended() {
        if (resumed) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleSuspended();
                }
            });
        } else {
            pendingSuspended = true;
        }
    }

    /**
     * Returns the simple class name, for example "MainActivity", or "" when no activity has been
     * resumed yet, so callers can compare without a null check.
     */
    public static String getCurrentActivityName() {
        return currentActivity == null ? "" : currentActivity.getClass().getSimpleName();
    }

    // Singleton 방식으로 Context 사용
    public static GlobalApplication getInstance() {
        // instance is set in onCreate, so this throws if called before the application object has
        // been created.
        if (instance == null) {
            throw new IllegalStateException("this application does not inherit GlobalApplication");
        }
        return instance;
    }

    public static boolean isResumed() {
        return resumed;
    }

    /**
     * Clears the session, the stored preferences and the chat connection before the intro screen
     * starts; CLEAR_TASK with NEW_TASK drops every existing activity, as an application context
     * needs NEW_TASK to start one.
     */
    public static void logoutToIntro() {
        AppSession.getInstance().reset();
        AppPreferences.getInstance().resetPreferences();
        ChatSocketManager.getExistingInstance().disconnect();

        Intent loginIntent = new Intent(getInstance(), IntroActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getInstance().startActivity(loginIntent);
    }

    /**
     * NEW_TASK is needed because the application context starts the activity; CLEAR_TOP with
     * SINGLE_TOP reuses a running MainActivity instead of stacking a new one.
     */
    public static void openChatFromNotification() {
        Intent fromIntent = new Intent(GlobalApplication.getInstance(), MainActivity.class);
        fromIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        fromIntent.putExtra("type", "chat");
        // pushSenderId is cleared after reading, so it is used once.
        fromIntent.putExtra("senderId", AppSession.getInstance().pushSenderId);
        AppSession.getInstance().pushSenderId = null;
        getInstance().startActivity(fromIntent);
    }

    private static void showDuplicateLoginDialog() {
        // Both socket links are shut before the dialog appears, so no more chat traffic arrives
        // while the user reads the notice.
        ChatSocketManager.getExistingInstance().closeRabbit();
        ChatSocketManager.getExistingInstance().disconnect();
        BasicDialog bd = BasicDialogFactory.createAlert(currentActivity,
                currentActivity.getResources().getString(R.string.dup_login));
        bd.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSession.getInstance().reset();
                AppPreferences.getInstance().resetPreferences();

                ChatSocketManager.getExistingInstance().disconnect();
                Intent loginIntent = new Intent(GlobalApplication.getInstance(), IntroActivity.class);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                GlobalApplication.getInstance().startActivity(loginIntent);
            }
        });
        // Not cancelable, so the only way out is the right button, which always resets state and
        // returns to the intro screen.
        bd.setCancelable(false);
        bd.show();
    }

    private static void showSuspendedDialog() {
        BasicDialog bd = BasicDialogFactory.createAlert(currentActivity,
                currentActivity.getResources().getString(R.string.suspended));
        bd.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the duplicate-login path, the stored preferences are kept here and the
                // app restarts at SplashActivity instead of the intro screen.
                AppSession.getInstance().reset();

                ChatSocketManager.getExistingInstance().disconnect();
                Intent loginIntent = new Intent(GlobalApplication.getInstance(), SplashActivity.class);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                GlobalApplication.getInstance().startActivity(loginIntent);
            }
        });
        bd.setCancelable(false);
        bd.show();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first so getInstance works for everything that runs during and after this method.
        instance = this;

        com.igaworks.IgawCommon.autoSessionTracking(this);

        com.facebook.FacebookSdk.sdkInitialize(getApplicationContext());

        com.facebook.appevents.AppEventsLogger.activateApp(this);

        com.google.firebase.FirebaseApp.initializeApp(this);

        // The token arrives asynchronously and is stored in the session only on success; until
        // then, or on failure, pushToken keeps its earlier value.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<com.google.firebase.iid.InstanceIdResult>(){
            @Override
            public void onSuccess(com.google.firebase.iid.InstanceIdResult instanceIdResult) {
                AppSession.getInstance().pushToken = instanceIdResult.getToken();
            }
        });

        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
            }
        };

        // All four conversion callbacks are empty, so attribution results are received but not
        // used; init has to come before start.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionDataListener, getApplicationContext());
        AppsFlyerLib.getInstance().start(this);
    }

}
