// Stand-in: Play services location (a device), as WebViewActivity.fnAppGetLocation reaches it:
// the location API's key.
package locationclient;

public final class LocationApis {
    public static final LocationApis API = new LocationApis();
}
