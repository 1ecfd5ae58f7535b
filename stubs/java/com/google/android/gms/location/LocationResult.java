// Stand-in: Play services location (a device), as WebViewActivity.fnAppGetLocation reaches it under shortened names:
// a batch of fixes (field l).
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public final class LocationResult {
    public final List<Location> l;

    public LocationResult(List<Location> locations) {
        this.l = locations;
    }
}
