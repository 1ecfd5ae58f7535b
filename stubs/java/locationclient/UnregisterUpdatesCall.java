// Stand-in: Play services location (a device), as WebViewActivity.fnAppGetLocation reaches it:
// the call that removes the callback's updates.
package locationclient;

import com.google.android.gms.common.api.internal.ListenerHolder;

public final class UnregisterUpdatesCall implements Runnable {
    final LocationClient client;
    final ListenerHolder<LocationUpdateListener> holder;

    public UnregisterUpdatesCall(LocationClient client, ListenerHolder<LocationUpdateListener> holder) {
        this.client = client;
        this.holder = holder;
    }

    @Override
    public void run() {
        client.removeLocationUpdates(holder.listener);
    }
}
