// Stand-in: Play services location (a device), as WebViewActivity.fnAppGetLocation reaches it:
// what hears location batches.
package locationclient;

import com.google.android.gms.location.LocationResult;

public interface LocationUpdateListener {
    void onLocationResult(LocationResult result);
}
