// Stand-in: Play services location (a device), as WebViewActivity.fnAppGetLocation reaches it:
// the call that registers the callback for updates.
package locationclient;

import com.google.android.gms.common.api.internal.ListenerHolder;

import locationrequest.LocationRequestConfig;

public final class RegisterUpdatesCall implements Runnable {
    final LocationClient client;
    final LocationUpdateListener callback;
    final LocationRequestConfig config;
    final ListenerHolder<LocationUpdateListener> holder;

    public RegisterUpdatesCall(LocationClient client, UnregisterUpdatesCall unregister, LocationUpdateListener callback,
                               Object status, LocationRequestConfig config, ListenerHolder<LocationUpdateListener> holder) {
        this.client = client;
        this.callback = callback;
        this.config = config;
        this.holder = holder;
    }

    @Override
    public void run() {
        client.requestLocationUpdates(config.request, callback, holder.looper);
    }
}
