// Stand-in: Play services location (a device), as WebViewActivity.fnAppGetLocation reaches it:
// the unregistration of a listener key.
package com.google.android.gms.common.api.internal;

public final class UnregisterListenerMethod {
    final RegistrationMethods.Builder<?, ?> builder;
    public final String key;

    public UnregisterListenerMethod(RegistrationMethods.Builder<?, ?> builder, String key) {
        this.builder = builder;
        this.key = key;
    }

    public void unregister() {
        builder.unregister.run();
    }
}
