/*
 * Wraps one private SharedPreferences file named "Amasia" behind a lazily created shared instance.
 * Every getter and putter opens that file through the stored Context, so setContext must be called
 * before any of them or they fail on a null context. Getters fall back to false, 0 or null for
 * missing keys, and putters write asynchronously with apply. resetPreferences wipes the file and
 * then writes back a fixed set of seven keys.
 */
package kr.co.weltalio.amasia.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    private static AppPreferences instance;
    private Context context;

    /**
     * Creates the instance on first call; it has no context until setContext is called on it.
     */
    public static AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    public boolean getBoolean2(String key) {
        SharedPreferences pref = context.getSharedPreferences("Amasia", Context.MODE_PRIVATE);
        return pref.getBoolean(key, false);
    }

    public int getInt2(String key) {
        SharedPreferences pref = context.getSharedPreferences("Amasia", Context.MODE_PRIVATE);
        return pref.getInt(key, 0);
    }

    /**
     * Null, not an empty string, means the key was never stored; Translator relies on that to tell
     * a cached translation from none.
     */
    public String getString2(String key) {
        SharedPreferences pref = context.getSharedPreferences("Amasia", Context.MODE_PRIVATE);
        return pref.getString(key, null);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Clears all preferences, keeping the notification, auto-delete and guide settings.
     */
    public void resetPreferences() {
        // All seven values are read before the clear, since afterwards every getter would only
        // return its default.
        boolean isNotiOn = AppPreferences.getInstance().getBoolean2("PREF_NOTI_ON_");
        boolean isAutoDeletePhoto = AppPreferences.getInstance().getBoolean2("PREF_AUTO_DELETE_PHOTO");
        boolean isAutoDeleteVoice = AppPreferences.getInstance().getBoolean2("PREF_AUTO_DELETE_VOICE");
        boolean isAutoDeleteVideo = AppPreferences.getInstance().getBoolean2("PREF_AUTO_DELETE_VIDEO");
        int notiMode = AppPreferences.getInstance().getInt2("PREF_NOTI_MODE");
        int notiContent = AppPreferences.getInstance().getInt2("PREF_NOTI_CONTENT");
        boolean isCheckedGuide = AppPreferences.getInstance().getBoolean2("IS_CHECKED_GUIDE");

        SharedPreferences pref = context.getSharedPreferences("Amasia", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = pref.edit();
        // commit writes synchronously, so the clear is on disk before the restoring puts below are
        // queued with apply.
        prefEditor.clear();
        prefEditor.commit();

        // Keys that were absent before the reset come back stored with their defaults, e.g. a
        // missing PREF_NOTI_MODE is written as 0.
        AppPreferences.getInstance().putBoolean("PREF_AUTO_DELETE_PHOTO", isAutoDeletePhoto);
        AppPreferences.getInstance().putBoolean("PREF_AUTO_DELETE_VOICE", isAutoDeleteVoice);
        AppPreferences.getInstance().putBoolean("PREF_AUTO_DELETE_VIDEO", isAutoDeleteVideo);
        AppPreferences.getInstance().putBoolean("PREF_NOTI_ON_", isNotiOn);
        AppPreferences.getInstance().putInt("PREF_NOTI_MODE", notiMode);
        AppPreferences.getInstance().putInt("PREF_NOTI_CONTENT", notiContent);
        AppPreferences.getInstance().putBoolean("IS_CHECKED_GUIDE", isCheckedGuide);
    }

    public void putBoolean(String key, Boolean value) {
        SharedPreferences pref = context.getSharedPreferences("Amasia", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = pref.edit();
        prefEditor.putBoolean(key, value);
        prefEditor.apply();
    }

    public void putInt(String key, int value) {
        SharedPreferences pref = context.getSharedPreferences("Amasia", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = pref.edit();
        prefEditor.putInt(key, value);
        prefEditor.apply();
    }

    public void putString(String key, String value) {
        SharedPreferences pref = context.getSharedPreferences("Amasia", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = pref.edit();
        prefEditor.putString(key, value);
        prefEditor.apply();
    }
}
