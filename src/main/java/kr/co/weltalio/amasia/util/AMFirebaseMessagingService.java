/*
 * Firebase messaging service that turns incoming data messages into system notifications.
 * onMessageReceived reads the "isAdmin" flag: admin messages always go to showAdminNotification,
 * while chat messages are dropped when the app is resumed and showing MainActivity, and otherwise
 * go to showChatNotification. Both builders read the same preferences for the on/off switch and
 * for the sound and vibration mode, and both choose a launch target from
 * GlobalApplication.currentActivity. Admin notifications get a time-based id so that they stack,
 * while chat notifications share id 0, replace one another and also raise the launcher badge
 * count.
 */
package kr.co.weltalio.amasia.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ncanvas.daytalk.R;

import me.leolin.shortcutbadger.ShortcutBadger;

import java.util.Map;

import kr.co.weltalio.amasia.account.SplashActivity;
import kr.co.weltalio.amasia.main.MainActivity;

public class AMFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Reads the flag GlobalApplication sets in activityResumed and clears in markNotResumed.
     */
    private boolean isAppResumed() {
        return GlobalApplication.isResumed();
    }

    /**
     * Compares by simple class name; when no activity is recorded the name is "" and this returns
     * false.
     */
    private boolean isMainActivityShown() {
        return GlobalApplication.getCurrentActivityName().equals("MainActivity");
    }

    private void showAdminNotification(RemoteMessage remoteMessage) {
        // The preferences singleton is given this service as context before any read, since the
        // service may run while no activity has set it.
        AppPreferences.getInstance().setContext(this);

        // Despite its name, a false value here means notifications are switched off, so nothing is
        // built.
        boolean notExists = AppPreferences.getInstance().getBoolean2("PREF_NOTI_ON_");
        if(!notExists)
            return;

        Map<String, String> data = remoteMessage.getData();
        String title = data.get("title");
        String message = data.get("message");

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel")
                .setSmallIcon(R.mipmap.statusbar_noti_icon)
                .setColor(ContextCompat.getColor(this, R.color.maincolor))
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setLights(ContextCompat.getColor(this, R.color.maincolor), 3000, 3000);

        Intent fromIntent;
        // A missing or non-"true" isSuspended value parses to false; then the target is
        // SplashActivity when no activity is recorded and MainActivity brought to the front
        // otherwise.
        if(!Boolean.parseBoolean(data.get("isSuspended"))) {
            if(GlobalApplication.currentActivity == null) {
                fromIntent = new Intent(this, SplashActivity.class);
            }else{
                fromIntent = new Intent(this, MainActivity.class);
                fromIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        }else{
            fromIntent = new Intent(this, SplashActivity.class);
            fromIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        // Request code 0 is shared with chat notifications, and FLAG_UPDATE_CURRENT replaces the
        // extras of any matching pending intent; FLAG_ONE_SHOT lets it fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, fromIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        Uri alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        long[] vibrateArr = new long[2];
        vibrateArr[0] = 500;
        vibrateArr[1] = 500;
        // Mode 0 sets sound and vibration, 1 sound only (empty pattern), 2 vibration only; any
        // other value leaves the builder's defaults untouched. The pattern is 500 ms wait then 500
        // ms vibrate.
        int noti_mode = AppPreferences.getInstance().getInt2("PREF_NOTI_MODE");
        if (noti_mode == 0) {
            builder.setSound(alarmUri);
            builder.setVibrate(vibrateArr);
        } else if (noti_mode == 1) {
            builder.setSound(alarmUri);
            builder.setVibrate(new long[0]);
        } else if (noti_mode == 2) {
            builder.setSound(null);
            builder.setVibrate(vibrateArr);
        }

        long time = System.currentTimeMillis();
        String strID = String.valueOf(time);
        // Keeps the last six digits of the current millisecond time, so ids range from 0 to
        // 999999; for example a time ending in ...123456 gives id 123456, and two messages exactly
        // 1,000,000 ms apart would share an id.
        int intID = Integer.parseInt(strID.substring(strID.length() - 6, strID.length()));
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(intID, builder.build());
    }

    private void showChatNotification(RemoteMessage remoteMessage) {
        AppPreferences.getInstance().setContext(this);

        boolean notExists = AppPreferences.getInstance().getBoolean2("PREF_NOTI_ON_");
        if(!notExists)
            return;

        Map<String, String> data = remoteMessage.getData();

        // A message with no data fields produces no notification and leaves the badge count
        // unchanged.
        if (data == null || data.size() == 0) {
            return;
        }

        String nickname = data.get("senderNickname");
        String senderId = data.get("senderId");
        String chatMessage = data.get("message");
        String title = getString(R.string.app_name);
        String message = nickname + " : " + chatMessage;
        // Content mode 0, or any value not listed, shows "nickname : message"; 1 shows only who
        // sent it; 2 hides both sender and text.
        int set_enter = AppPreferences.getInstance().getInt2("PREF_NOTI_CONTENT");
        if (set_enter == 1) {
            message = String.format(getString(R.string.noti_messge_from_sender), nickname);
        } else if (set_enter == 2) {
            message = getString(R.string.noti_messge_from_hidden);
        }

        Intent intent = null;
        // A recorded activity means the app process has a UI, so MainActivity is reused; otherwise
        // the app starts from SplashActivity. Both carry type "chat" and the sender id for the
        // screen that opens.
        if (GlobalApplication.currentActivity != null) {
            intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            intent = new Intent(this, SplashActivity.class);
        }
        intent.putExtra("type", "chat");
        intent.putExtra("senderId", senderId);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel")
                .setSmallIcon(R.mipmap.statusbar_noti_icon)
                .setColor(ContextCompat.getColor(this, R.color.maincolor))
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setLights(ContextCompat.getColor(this, R.color.maincolor), 3000, 3000)
                .setContentIntent(pendingIntent);

        Uri alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        long[] vibrateArr = new long[2];
        vibrateArr[0] = 500;
        vibrateArr[1] = 500;
        int noti_mode = AppPreferences.getInstance().getInt2("PREF_NOTI_MODE");
        if (noti_mode == 0) {
            builder.setSound(alarmUri);
            builder.setVibrate(vibrateArr);
        } else if (noti_mode == 1) {
            builder.setSound(alarmUri);
            builder.setVibrate(new long[0]);
        } else if (noti_mode == 2) {
            builder.setSound(null);
            builder.setVibrate(vibrateArr);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 means each new chat notification replaces the previous one instead of
        // adding another entry.
        notificationManager.notify(0, builder.build());
        AppPreferences.getInstance().putString("PREF_NOTI_LAST_SENDER_ID", senderId);
        // The badge is the stored count plus one; for example a stored 3 shows 4 on the icon, and
        // 4 is written back on the line below.
        int mBadgeCount = AppPreferences.getInstance().getInt2("PREF_NOTI_APP_BADGE") + 1;
        ShortcutBadger.applyCount(this, mBadgeCount);
        AppPreferences.getInstance().putInt("PREF_NOTI_APP_BADGE", AppPreferences.getInstance().getInt2("PREF_NOTI_APP_BADGE") + 1);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LocalBroadcastManager.getInstance(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // A missing "isAdmin" key parses to false, so such messages are treated as chat messages.
        boolean isAdmin = Boolean.parseBoolean(data.get("isAdmin"));

        if (!isAdmin) {
            // isResumed() 조건을 단지 채팅용 메쎄쥐 들어올때만 적용
            // admin 메쎄쥐는 항상 쑈하는 방식
            if (isAppResumed() && isMainActivityShown()) {
                // app이 foreground이고 메인액티비티가 떠있다면 notification을 보여주지 않는다.
                return;
            }
            showChatNotification(remoteMessage);
        } else {
            showAdminNotification(remoteMessage);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Only logs; the parent handling runs first.
        Log.d("firebase", "task removed");
    }
}
