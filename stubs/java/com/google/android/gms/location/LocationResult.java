// Stand-in: Play services location (a device), as WebViewActivity.fnAppGetLocation reaches it:
// a batch of fixes.
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public final class LocationResult {
    public final List<Location> locations;

    public LocationResult(List<Location> locations) {
        this.locations = locations;
    }
}
