// Stand-in: Play services location (a device), as WebViewActivity.fnAppGetLocation reaches it:
// the request as sent, with its client settings (only the request is read).
package locationrequest;

import com.google.android.gms.location.LocationRequest;

import java.util.Collections;
import java.util.List;

public final class LocationRequestConfig {
    public static final List<Object> DEFAULT_CLIENTS = Collections.emptyList();
    public final LocationRequest request;

    public LocationRequestConfig(LocationRequest request, List<Object> clients, String tag, boolean hideFromAppOps,
                                 boolean forceCoarse, boolean exemptFromBackgroundThrottle, String moduleId,
                                 boolean bypass, boolean inaccurateLocationsDelayed, String contextAttributionTag,
                                 long maxUpdateAge) {
        this.request = request;
    }
}
