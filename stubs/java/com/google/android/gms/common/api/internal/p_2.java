// Stand-in: Play services location (a device), as WebViewActivity.fnAppGetLocation reaches it under shortened names:
// the unregistration of a listener key.
package com.google.android.gms.common.api.internal;

public final class p_2 {
    final e_2<?, ?> builder;
    public final String key;

    public p_2(e_2<?, ?> builder, String key) {
        this.builder = builder;
        this.key = key;
    }

    public void unregister() {
        builder.b.run();
    }
}
