// Stand-in: Firebase's RemoteMessage under a shortened name: the message's bundle (field l).
package e5;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class v_2 {
    public final Bundle l;

    public v_2(Bundle bundle) {
        this.l = bundle;
    }

    /** The data payload: every entry that is not a google.* or notification key. */
    public Map<String, String> g() {
        Map<String, String> data = new HashMap<>();
        for (String key : l.keySet()) {
            if (key.startsWith("google.") || key.startsWith("gcm.") || key.equals("from") || key.equals("collapse_key")) continue;
            Object value = l.get(key);
            if (value instanceof String) data.put(key, (String) value);
        }
        return data;
    }

    /** The notification part, or null when the message has none (gcm.n.title). */
    public Notification h() {
        String title = l.getString("gcm.n.title");
        return title == null ? null : new Notification(title);
    }

    public static final class Notification {
        public final String a;

        Notification(String title) {
            this.a = title;
        }
    }
}
