// Stand-in for com.igaworks.IgawCommon (IGAWorks attribution SDK, not served by any registry):
// attribution can't run here, so session and user calls are only written to the log.
package com.igaworks;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

public class IgawCommon {
    private static final String TAG = "IgawCommon";

    public static void autoSessionTracking(Application application) {
        Log.i(TAG, "autoSessionTracking");
    }

    public static void startSession(Activity activity) {
        Log.i(TAG, "startSession " + activity.getClass().getSimpleName());
    }

    public static void endSession() {
        Log.i(TAG, "endSession");
    }

    public static void setUserId(Context context, String userId) {
        Log.i(TAG, "setUserId " + userId);
    }
}
