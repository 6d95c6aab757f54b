// Stand-in for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging): topic subscriptions are kept
// in memory, since no push service is reachable here.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        // Already complete, whereas Firebase's task completes once its servers confirm the
        // subscription.
        topics.add(topic);
        return Tasks.forResult(null);
    }

}
