// Stand-in: Play services location (a device), as WebViewActivity.fnAppGetLocation reaches it under shortened names:
// the message (what 8) that carries an API call to the client's handler.
package apicall;

import com.google.android.gms.common.api.internal.r_2;

import locationclient.LocationClient;

public final class ApiCallMessage {
    public final r_2 call;
    public final int sequence;
    public final LocationClient client;

    public ApiCallMessage(r_2 call, int sequence, LocationClient client) {
        this.call = call;
        this.sequence = sequence;
        this.client = client;
    }
}
