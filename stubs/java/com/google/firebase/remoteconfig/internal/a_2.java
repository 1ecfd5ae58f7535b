// Stand-in: Firebase Remote Config's fetch handler under a shortened name (a_3: a fetch response).
package com.google.firebase.remoteconfig.internal;

public final class a_2 {
    public static final class a_3 {
    }
}
