// Stand-in for com.facebook.FacebookSdk (facebook-core): the SDK needs an app id and Facebook's servers, which this
// machine has neither of; initialising only records the application context.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

}
