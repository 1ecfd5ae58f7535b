// Stand-in: Play services location (a device), as WebViewActivity.fnAppGetLocation reaches it:
// the request: its priority, interval and fastest interval, whether that was set explicitly, and whether to wait for an accurate fix.
package com.google.android.gms.location;

public final class LocationRequest {
    public int priority = 102;
    public long interval = 3600000L;
    public long fastestInterval = 600000L;
    public boolean explicitFastestInterval;
    public boolean waitForAccurateLocation;
}
