// Stand-in: Play services location (a device), as WebViewActivity.fnAppGetLocation reaches it:
// RegistrationMethods.Builder: the register and unregister calls, the holder and the method key.
package com.google.android.gms.common.api.internal;

public final class RegistrationMethods {
    public static final class Builder<A, L> {
        public Runnable register;
        public Runnable unregister;
        public ListenerHolder<L> holder;
        public int methodKey;

        public Builder(Object unused) {
        }
    }
}
