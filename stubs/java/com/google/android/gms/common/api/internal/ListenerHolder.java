// Stand-in: Play services location (a device), as WebViewActivity.fnAppGetLocation reaches it:
// ListenerHolder: the listener, the looper it hears on, and its key.
package com.google.android.gms.common.api.internal;

import android.os.Looper;

public final class ListenerHolder<L> {
    public final Looper looper;
    public final L listener;
    public final String listenerKey;

    public ListenerHolder(Looper looper, L listener, String listenerType) {
        this.looper = looper;
        this.listener = listener;
        this.listenerKey = listenerType + "@" + System.identityHashCode(listener);
    }
}
