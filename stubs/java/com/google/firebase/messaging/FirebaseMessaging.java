// Stand-in: Google's push client. The token is made once per process on this device (a random id);
// upstream messages are kept in memory (Google's service can't be reached from here).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;


public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final String token = UUID.randomUUID().toString().replace("-", "");
    public final List<RemoteMessage> sent = Collections.synchronizedList(new ArrayList<>());

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        // Already complete on return; the real client's token task usually completes later, in the
        // background.
        return Tasks.forResult(token);
    }

    /** Sends a message upstream. */
    public void send(RemoteMessage message) {
        sent.add(message);
    }
}
