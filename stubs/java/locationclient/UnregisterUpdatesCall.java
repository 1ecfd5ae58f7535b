// Stand-in: Play services location (a device), as WebViewActivity.fnAppGetLocation reaches it under shortened names:
// the call that removes the callback's updates.
package locationclient;

import com.google.android.gms.common.api.internal.c_2;

public final class UnregisterUpdatesCall implements Runnable {
    final LocationClient client;
    final c_2<LocationUpdateListener> holder;

    public UnregisterUpdatesCall(LocationClient client, c_2<LocationUpdateListener> holder) {
        this.client = client;
        this.holder = holder;
    }

    @Override
    public void run() {
        client.removeLocationUpdates(holder.listener);
    }
}
