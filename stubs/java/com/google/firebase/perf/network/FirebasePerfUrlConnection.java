// Stand-in: Firebase Performance's URL connection wrapper: hands back the connection as it is (no monitoring).
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
