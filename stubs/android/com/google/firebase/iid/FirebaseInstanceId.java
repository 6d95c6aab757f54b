// Stand-in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid): Google's push service cannot be reached
// here, so the instance id is a random id made once per installation and kept in the app's preferences, and its
// token is derived from it. The answer comes through the real play-services Task, as the library's does.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private final Context context;

    private FirebaseInstanceId(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        SharedPreferences prefs = context.getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("id", id).apply();
        }
        final String instanceId = id;
        // The task is already complete when returned, whereas Firebase's completes only after its
        // servers answer.
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return instanceId;
            }

            @Override
            public String getToken() {
                return instanceId + ":" + context.getPackageName();
            }
        });
    }
}
