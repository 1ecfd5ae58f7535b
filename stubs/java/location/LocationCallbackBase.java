// Stand-in: Play services location (a device), as WebViewActivity.fnAppGetLocation reaches it:
// the callback base class.
package location;

import locationclient.LocationUpdateListener;

public abstract class LocationCallbackBase implements LocationUpdateListener {
}
