/*
 * Bundles a received message, its context and the receiving PushService, so that PopupRunnable can
 * finish displaying the message once the "/mrc/android" answer arrives. It implements the
 * method-less ServiceCallback only to fit the callback field of PushHttpClient.
 */
package app.push;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

public class PushMessageCallback implements PushService.ServiceCallback {
    public final PushMessage pushMessage;
    public final Context context;
    public final RemoteMessage remoteMessage;
    public final PushService service;

    public PushMessageCallback(PushService service, PushMessage pushMessage, Context context, RemoteMessage remoteMessage) {
        this.service = service;
        this.pushMessage = pushMessage;
        this.context = context;
        this.remoteMessage = remoteMessage;
    }

}
