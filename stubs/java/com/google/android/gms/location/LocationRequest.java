// Stand-in: Play services location (a device), as WebViewActivity.fnAppGetLocation reaches it under shortened names:
// the request: l priority, m interval, n fastest interval, o fastest set explicitly, t wait for an accurate fix.
package com.google.android.gms.location;

public final class LocationRequest {
    public int l = 102;
    public long m = 3600000L;
    public long n = 600000L;
    public boolean o;
    public boolean t;
}
