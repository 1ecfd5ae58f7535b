// Stand-in: Play services location (a device), as WebViewActivity.fnAppGetLocation reaches it:
// the message (what 8) that carries an API call to the client's handler.
package apicall;

import com.google.android.gms.common.api.internal.RegistrationApiCall;

import locationclient.LocationClient;

public final class ApiCallMessage {
    public final RegistrationApiCall call;
    public final int sequence;
    public final LocationClient client;

    public ApiCallMessage(RegistrationApiCall call, int sequence, LocationClient client) {
        this.call = call;
        this.sequence = sequence;
        this.client = client;
    }
}
