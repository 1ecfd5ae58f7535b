// Stand-in: Play services location (a device), as WebViewActivity.fnAppGetLocation reaches it under shortened names:
// ListenerHolder: the listener, the looper it hears on, and its key (field c).
package com.google.android.gms.common.api.internal;

import android.os.Looper;

public final class c_2<L> {
    public final Looper looper;
    public final L listener;
    public final String c;

    public c_2(Looper looper, L listener, String listenerType) {
        this.looper = looper;
        this.listener = listener;
        this.c = listenerType + "@" + System.identityHashCode(listener);
    }
}
