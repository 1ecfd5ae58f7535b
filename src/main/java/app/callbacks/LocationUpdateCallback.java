/*
 * Location callback that passes each received fix to the web activity's page as latitude and
 * longitude strings under the LOCATION action. After reporting, it unregisters itself from the
 * activity's fused location client.
 */
package app.callbacks;

import android.location.Location;

import com.google.android.gms.location.LocationResult;

import kotlin.jvm.internal.Intrinsics;
import location.LocationCallbackBase;
import permission.JsActionName;

public final class LocationUpdateCallback
extends LocationCallbackBase {
    public final WebViewActivity owner;

    public LocationUpdateCallback(WebViewActivity webViewActivity) {
        super();
        this.owner = webViewActivity;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        if (result != null) {
            WebViewActivity activity = this.owner;
            // Each location in the batch is sent as decimal strings made by String.valueOf; for
            // example, 37.5 and 127.0 become "37.5" and "127.0".
            for (Location location : result.locations) {
                location.getLatitude();
                location.getLongitude();
                activity.runScript(JsActionName.LOCATION.getActionName(), String.valueOf(location.getLatitude()),
                        String.valueOf(location.getLongitude()));
                // The location client is a late-initialised property, so reaching this point
                // before it is set raises an uninitialised-property error, not a
                // NullPointerException.
                if (activity.locationClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fusedLocationProviderClient");
                    throw null;
                }
                // A single fix is enough; stop further updates.
                activity.locationClient.removeLocationUpdates(this);
            }
        }
    }
}
