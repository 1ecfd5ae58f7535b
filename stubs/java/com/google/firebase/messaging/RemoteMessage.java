// Stand-in: Firebase's RemoteMessage: the message's bundle.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    public final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The data payload: every entry that is not a google.* or notification key. */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            if (key.startsWith("google.") || key.startsWith("gcm.") || key.equals("from") || key.equals("collapse_key")) continue;
            Object value = bundle.get(key);
            if (value instanceof String) data.put(key, (String) value);
        }
        return data;
    }

    /** The notification part, or null when the message has none (gcm.n.title). */
    public Notification getNotification() {
        // Only a title marks a notification here; the real class also returns one for a
        // notification message without a title.
        String title = bundle.getString("gcm.n.title");
        return title == null ? null : new Notification(title);
    }

    public static final class Notification {
        private final String title;

        Notification(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
