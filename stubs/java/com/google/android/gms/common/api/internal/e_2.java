// Stand-in: Play services location (a device), as WebViewActivity.fnAppGetLocation reaches it under shortened names:
// RegistrationMethods.Builder: a register call, b unregister call, c holder, d method key.
package com.google.android.gms.common.api.internal;

public final class e_2<A, L> {
    public Runnable a;
    public Runnable b;
    public c_2<L> c;
    public int d;

    public e_2(Object unused) {
    }
}
